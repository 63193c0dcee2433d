package com.sr.srpaas;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SR_CONFERENCE_LAYOUT_MODE;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rtcvideo.util.layout.BindLayout2;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.huijian.video.srlayout.util.LayoutXmlUtil;
import org.sr.huijian.video.srlayout.util.ReadLayoutXmlUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Multi-screen layouts: the scene built, members bound to its rectangles, the binder's messages in order. */
@RunWith(RobolectricTestRunner.class)
public class SrpaasLayoutTest extends SrpaasEngineCase {
    final List<String> bus = new CopyOnWriteArrayList<>();
    final List<Object[]> scenes = new CopyOnWriteArrayList<>();

    @Subscribe
    public void on(MessageEvent event) {
        if (event.getHandle().startsWith("sr:rmessage:endpoint:rtcvideo:layout:")) bus.add(event.getEndpoint() + " " + event.getMessage());
    }

    @Test
    public void membersAreBoundToTheRectsOfTheScene() throws Exception {
        // Plays the meeting screen: the scene it is told of is read from its layout file and handed back to bind.
        engine.getLayoutMgr().setCallback(new RLayoutCallBack() {
            public void onLayoutCallBackResult(Context context, String tag, Object result, Object... args) {
                scenes.add(new Object[]{tag, args});
            }

            public void selectByScreenStreamList(int count, List<RLayoutOptions> binds, List<RSelectStreamOptionVideo> selects) {
            }

            public void createOrUpdateScreenLayoutListener(RLayout screenLayout, RLayout local) {
            }

            public void clearBindLayout(boolean isShare) {
            }
        });
        EventBus.getDefault().register(this);
        try {
            join();
            RtcEngineHost.memberJoins(200, "bob");
            // the scene for two: the one told before bob's join may still come first
            await(() -> !scenes.isEmpty() && ((RLayouts) ((Object[]) scenes.get(scenes.size() - 1)[1])[0]).getLayouts().get(0).getLayoutstyle() == 2);
            Object[] scene = scenes.get(scenes.size() - 1);
            RLayouts told = null;
            Object member = null;
            for (Object a : (Object[]) scene[1]) {
                if (a instanceof RLayouts) told = (RLayouts) a;
                else member = a;
            }
            RLayouts drawn = LayoutXmlUtil.getInstance().getXmlRlayouts("SrpaasLayoutTest", app, told);
            bus.clear();
            engine.getLayoutMgr().bindAndUpdateRLayout((String) scene[0], drawn, member);
            await(() -> bus.size() >= 2);
            assertTrue(bus.get(0), bus.get(0).startsWith("layouts:rects "));
            // bob on the big rectangle, the local user's own video on the small one
            assertTrue(bus.get(1), bus.get(1).startsWith("layouts:id:layoutbindselects ") && bus.get(1).contains("\\\"termid\\\":200")
                    && bus.get(1).contains("\\\"local_rectids\\\":[1]"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The box's fixed layouts of the given styles, main screen first, read from their layout files and told to the renderer as the service does. */
    RLayouts screens(int... styles) {
        RLayouts given = new RLayouts();
        given.setLayouts(new ArrayList<>());
        for (int i = 0; i < styles.length; i++) {
            RLayout layout = new RLayout();
            layout.setModeid(10001 + i);
            layout.setLayoutMode("fixedScreen");
            layout.setLayoutstyle(styles[i]);
            given.getLayouts().add(layout);
        }
        RLayouts drawn = LayoutXmlUtil.getInstance().getXmlRlayouts("SrpaasLayoutTest", app, given);
        BindLayoutUtil2.getInstance().sendSRLayoutsToExtender(drawn);
        return drawn;
    }

    @Test
    public void chairmanLayoutInfoWithoutPanesOrPollingListIsBound() throws Exception {
        EventBus.getDefault().register(this);
        try {
            join();
            RtcEngineHost.memberJoins(200, "bob");
            idle();
            BindLayout2 binder = new BindLayout2(app);
            binder.joinMeetingStatus(true);
            // the chair's layout of two on one screen, then its auto layout on two screens: no panes, no polling list
            SRLayoutInfo two = new SRLayoutInfo();
            two.setLayoutmode(SR_CONFERENCE_LAYOUT_MODE.SR_CONFERENCE_LAYOUT_TWO);
            bus.clear();
            binder.bindingLayout("chair", screens(2), true, new ArrayList<>(List.of(two)));
            await(() -> bus.size() >= 2);
            assertTrue(bus.get(1), bus.get(1).startsWith("layouts:id:layoutbindselects "));
            bus.clear();
            binder.bindingLayout("chair", screens(2, 1), true, new ArrayList<>(List.of(new SRLayoutInfo())));
            await(() -> bus.size() >= 2);
            // bob on the main screen, the local user's own video on the second
            assertTrue(bus.get(1), bus.get(1).contains("\\\"termid\\\":200") && bus.get(1).contains("\\\"local_rectids\\\":[0]"));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /** The box's auto layout of four on that page, told to the renderer as the service does. */
    RLayouts autoPage(int pages, int page) {
        RLayouts drawn = new RLayouts();
        drawn.setLayouts(new ArrayList<>(List.of(ReadLayoutXmlUtil.getBoxLayoutFileXml(app, 10001, "autoMode", 4, pages, page))));
        BindLayoutUtil2.getInstance().sendSRLayoutsToExtender(drawn);
        return drawn;
    }

    @Test
    public void membersLeaveWhileTheAutoLayoutIsOnItsSecondPage() throws Exception {
        EventBus.getDefault().register(this);
        try {
            join();
            for (int i = 0; i < 8; i++) RtcEngineHost.memberJoins(200 + i, "m" + i);
            idle();
            BindLayout2 binder = new BindLayout2(app);
            binder.joinMeetingStatus(true);
            for (int page = 0; page < 2; page++) {
                bus.clear();
                binder.bindingLayout("auto", autoPage(3, page), false, null);
                await(() -> bus.size() >= 2);
            }
            // five leave, and the four left fit on one page
            for (int i = 0; i < 5; i++) binder.termJoinOrLeave(autoPage(3, 1), false, binder.getMemberInfo(200 + i));
            idle();
            bus.clear();
            binder.bindingLayout("auto", autoPage(1, 0), false, null);
            // page one again: the local user's own video and the three others
            await(() -> bus.stream().anyMatch(b -> b.startsWith("layouts:id:layoutbindselects ") && b.contains("\\\"local_rectids\\\":[0]")
                    && b.contains("\\\"termid\\\":205") && b.contains("\\\"termid\\\":206") && b.contains("\\\"termid\\\":207")));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aLayoutComparedWithNoneBeforeItIsNoChange() {
        RLayout first = new RLayout();
        assertFalse(BindLayoutUtil2.getInstance().isChangedLayout(null, first));
        assertFalse(BindLayoutUtil2.getInstance().isChangedLayoutMode(null, first));
    }

    @Test
    public void aPanelOf400PixelsAsksForThe360PStreamAndSizesIt() {
        int type = VideoSizeType.getTypeByHeight(400f);
        assertEquals(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue(), type);
        assertEquals(360, VideoSizeType.getWHByType(type, true));
    }
}
