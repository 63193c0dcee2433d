package org.sr.huijian;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.rtc.PresentRtcConfig;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.present.PresentMeeting;
import org.sr.present.business.SRVideoPresenterCallBack;
import org.sr.huijian.video.srlayout.view.SRLayoutBindView;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The layout service as the meeting screen drives it: layouts from the SDK, read from the asset XML, bound into ScrollLayout. */
@RunWith(RobolectricTestRunner.class)
public class SrLayoutServiceTest {
    final List<String> events = PresentMeeting.events;

    static int count(View v, Class<?> type) {
        int n = type.isInstance(v) ? 1 : 0;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) n += count(((ViewGroup) v).getChildAt(i), type);
        return n;
    }

    /**
     * The SDK's layout reaches the meeting screen, which reads its asset XML and hands it back;
     * the screen layout that follows is paged into the screen's ScrollLayout with a view per rect.
     */
    @Test
    public void layoutFromAssetXmlIsPagedIntoScrollLayout() throws Exception {
        PresentMeeting.screen = Robolectric.buildActivity(Activity.class).setup().get();
        PresentMeeting.scrollLayout = new ScrollLayout(PresentMeeting.screen, null);
        PresentMeeting.pageControl = new PageControlView(PresentMeeting.screen);
        PresentMeeting.screen.setContentView(PresentMeeting.scrollLayout);
        PresentMeeting.join();
        RLayout auto = new RLayout();
        auto.setModeid(10001);
        auto.setLayoutMode("autoMode");
        auto.setLayoutstyle(1);
        auto.setPage(2);
        auto.setCurrentPage(1);
        RLayouts given = new RLayouts();
        given.setLayouts(new ArrayList<>(List.of(auto)));
        RLayouts xml = SRLayoutManager.getInstance().getXmlRLayouts("SRVideoActivity:termList()", PresentMeeting.screen, given);
        assertEquals(2, xml.getLayouts().get(0).getRects().size());
        SRVideoPresenterCallBack.getInstance().getRLayoutCallBack().createOrUpdateScreenLayoutListener(xml.getLayouts().get(0), null);
        PresentMeeting.idle();
        assertTrue(PresentMeeting.saw("createOrUpdateScreenLayoutCallBack"));
        assertTrue(PresentMeeting.scrollLayout.getChildCount() > 0);
        assertTrue(count(PresentMeeting.scrollLayout, SRLayoutBindView.class) >= 2);
    }
}
