package org.sr.huijian;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.DragFloatView;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.PresentMeeting;
import org.sr.present.business.SRVideoPresenterCallBack;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Page control and the dragged small window, on the pages the layout facade builds for the meeting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srlayout.event.")
public class SrLayoutPagingDragTest {

    @Before
    public void meetingScreen() throws Exception {
        // The SDK's init makes this a TV box; the phone host sets platform 1.
        VideoPlugManage.getManager().setPlatformType(1);
        PresentMeeting.screen = Robolectric.buildActivity(Activity.class).setup().get();
        PresentMeeting.scrollLayout = new ScrollLayout(PresentMeeting.screen, null);
        PresentMeeting.pageControl = new PageControlView(PresentMeeting.screen);
        // As SRPaasVideoActivity binds them.
        PresentMeeting.pageControl.setScroollLayout(PresentMeeting.scrollLayout);
        PresentMeeting.screen.setContentView(PresentMeeting.scrollLayout);
        PresentMeeting.join();
    }

    @After
    public void leave() throws Exception {
        PresentMeeting.leave();
    }

    /** The SDK's auto layout of two pages on that page, read from the asset XML and handed back as the meeting screen does. */
    static void layout(int style, int currentPage) throws Exception {
        RLayout auto = new RLayout();
        auto.setModeid(10001);
        auto.setLayoutMode("autoMode");
        auto.setLayoutstyle(style);
        auto.setPage(2);
        auto.setCurrentPage(currentPage);
        RLayouts given = new RLayouts();
        given.setLayouts(new ArrayList<>(List.of(auto)));
        RLayouts xml = SRLayoutManager.getInstance().getXmlRLayouts("SRVideoActivity:termList()", PresentMeeting.screen, given);
        SRVideoPresenterCallBack.getInstance().getRLayoutCallBack().createOrUpdateScreenLayoutListener(xml.getLayouts().get(0), null);
        PresentMeeting.idle();
    }

    static int selectedDot() {
        for (int i = 0; i < PresentMeeting.pageControl.getChildCount(); i++) {
            ImageView dot = (ImageView) PresentMeeting.pageControl.getChildAt(i);
            if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.srlayout_page_icon_selected) return i;
        }
        return -1;
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The layout moves from its first page to the second: the scroll layout follows and the page dots mark it. */
    @Test
    public void layoutPageChangeMovesThePageDots() throws Exception {
        layout(1, 0);
        assertEquals(2, PresentMeeting.scrollLayout.getChildCount());
        assertEquals(2, PresentMeeting.pageControl.getChildCount());
        assertEquals(0, selectedDot());
        layout(1, 1);
        assertEquals(1, PresentMeeting.scrollLayout.getCurScreen());
        assertEquals(1, selectedDot());
        // Of ten pages, the fourth already marks the middle of five dots, as the fifth does next.
        PresentMeeting.pageControl.setPageControl(10, 3);
        assertEquals(2, selectedDot());
    }

    /** The big picture with a small window over it: the small window follows the finger and settles at the left edge, where it is remembered. */
    @Test
    public void smallWindowDraggedToTheLeftEdge() throws Exception {
        layout(2, 1);
        View small = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("test", PresentMeeting.scrollLayout, 0);
        DragFloatView window = (DragFloatView) find(small, DragFloatView.class);
        assertTrue(DragViewPositionSpUtil.isDragViewPositionRight());
        int before = window.getLeft();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 160, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 160, 0));
        PresentMeeting.idle();
        assertTrue(window.getLeft() < before);
        assertFalse(DragViewPositionSpUtil.isDragViewPositionRight());
        assertEquals(window.getTop(), DragViewPositionSpUtil.getDragViewPositionY());
    }
}
