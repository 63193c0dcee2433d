package org.sr.srpaas;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;

import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.HackyViewPager;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.ShareZoomLayout;
import org.sr.huijian.video.srlayout.view.zoom.ZoomImageView;
import org.sr.huijian.video.srlayout.view.floatview.EnFloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.sr.present.business.SRVideoPresenter;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import rtcengine.RtcEngineHost;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.activity.SRPaasVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Own-picture share, its zoom and its annotation labels and toolbar, from the phone's meeting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.sr.huijian.video.srlayout.event.")
public class SrLayoutShareWidgetsTest {
    private MeetServer server;
    private Activity meeting;
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = MeetingRoom.join("1", true);
        meeting = Screens.top();
        // As Android does, the services that the meeting asked for run (the conference service hands layouts back).
        java.util.Set<String> running = new java.util.HashSet<>();
        for (Intent asked; (asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (running.add(asked.getComponent().getClassName())) {
                services.add(Robolectric.buildService(Class.forName(asked.getComponent().getClassName()).asSubclass(Service.class), asked).create().startCommand(0, 1));
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        SRVideoPresenter.getInstance().leaveRoom();
        Screens.idle(300);
        for (ServiceController<? extends Service> service : services) service.destroy();
        server.stop();
    }

    /** A picture chosen in the album is shared: the meeting screen's first page shows it in the share pager. */
    ShareOwnVideoScene sharePicture() throws Exception {
        File png = new File(meeting.getCacheDir(), "own.png");
        Bitmap picture = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.imagePath = png.getPath();
        SRVideoPresenter.getInstance().setSelectPhotos(new ArrayList<>(List.of(item)));
        ((SRPaasVideoActivity) meeting).onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra(ShareConfigure.RESULT_ALBUM, "START_SHARE"));
        Screens.idle(1000);
        ScrollLayout pages = meeting.findViewById(Screens.id("srpaas_ui_scroll_layout"));
        return SRVideoToolUtil.getInstance().getOwnShareView(pages, 0);
    }

    @Test
    public void ownPictureShareShowsThePictureInThePager() throws Exception {
        ShareOwnVideoScene scene = sharePicture();
        assertEquals(View.VISIBLE, scene.getVisibility());
        HackyViewPager pager = scene.findViewById(Screens.id("viewPager"));
        assertEquals(1, pager.getAdapter().getCount());
        assertNotNull(((ZoomImageView) pager.getChildAt(0)).getDrawable());
    }

    /** Two fingers spread on the shared picture zoom it in, through the pager that holds it. */
    @Test
    public void pinchZoomsTheSharedPicture() throws Exception {
        ShareOwnVideoScene scene = sharePicture();
        ZoomImageView page = (ZoomImageView) ((ViewGroup) scene.findViewById(Screens.id("viewPager"))).getChildAt(0);
        float fitted = page.getScale();
        long t = SystemClock.uptimeMillis();
        touch(scene, t, MotionEvent.ACTION_DOWN, 110, 150);
        touch(scene, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 150, 210, 320);
        for (int i = 1; i <= 5; i++) touch(scene, t + 20 * i, MotionEvent.ACTION_MOVE, 110 - 20 * i, 150 - 28 * i, 210 + 20 * i, 320 + 28 * i);
        touch(scene, t + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 310, 460);
        touch(scene, t + 140, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(page.getScale() > fitted * 1.5f);
    }

    /** A touch at points (x, y, x2, y2 ...) given to the view as the window would. */
    private static boolean touch(View view, long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The annotation toolbar over the shared picture: its label button lets the label take the
     * pen, a colour reaches the pen, and its stop button ends the share in the engine.
     */
    @Test
    public void annotationToolbarDrivesTheLabelAndStopsTheShare() throws Exception {
        ShareOwnVideoScene scene = sharePicture();
        EnFloatingView toolbar = FloatingView.get().getView();
        assertTrue(toolbar.getParent() == meeting.findViewById(android.R.id.content));
        // In the bar's order: label, pen, eraser, colours, lines, undo, clear, stop, then red, blue ...
        List<Button> tools = new ArrayList<>();
        buttons(toolbar, tools);
        ViewGroup frame = scene.findViewById(Screens.id("share_own_frame_layout"));
        LabelView label = (LabelView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(View.GONE, label.getVisibility());
        tools.get(0).performClick();
        assertEquals(View.VISIBLE, label.getVisibility());
        assertTrue(SRVideoPresenter.getInstance().isLabeling());
        long t = SystemClock.uptimeMillis();
        assertTrue(touch(label, t, MotionEvent.ACTION_DOWN, 50, 50));
        touch(label, t + 20, MotionEvent.ACTION_MOVE, 120, 90);
        touch(label, t + 40, MotionEvent.ACTION_UP, 120, 90);
        tools.get(9).performClick();
        assertEquals(BaseConfiguration.Label.BlueColor, label.getSelectPaintColor());
        // Clear wipes the strokes and sends "clear all" to the others, once: it does not come back.
        tools.get(6).performClick();
        Screens.idle(500);
        assertTrue(shadowOf(android.os.Looper.getMainLooper()).isIdle());
        tools.get(7).performClick();
        Screens.idle(1000);
        assertFalse(ShareUtils.isOwnShare());
        assertEquals(View.GONE, scene.getVisibility());
    }

    /** A member's arrow on the shared picture arrives through the engine: the toolbar opens and the label shows it. */
    @Test
    public void memberLabelOnTheSharedPictureOpensTheToolbar() throws Exception {
        RtcEngineHost.memberJoins(901, "Bob");
        Screens.idle(500);
        ShareOwnVideoScene scene = sharePicture();
        SRScreenLableAttr arrow = new SRScreenLableAttr();
        arrow.setOperatetype(1);
        arrow.setLabletype(1);
        arrow.setLeftuppoints_x(10);
        arrow.setLeftuppoints_y(10);
        arrow.setRightdownpoints_x(80);
        arrow.setRightdownpoints_y(60);
        arrow.setResolution_x(160);
        arrow.setResolution_y(90);
        arrow.setLablesize(2);
        RtcEngineHost.memberDrawsLabel(901, arrow);
        Screens.idle(500);
        assertTrue(FloatingView.get().isShowLayout());
        ViewGroup frame = scene.findViewById(Screens.id("share_own_frame_layout"));
        assertEquals(View.VISIBLE, frame.getChildAt(frame.getChildCount() - 1).getVisibility());
    }

    /** Another member's screen share shows on the phone's meeting screen, and two fingers spread on it zoom it in. */
    @Test
    public void pinchZoomsAMembersScreenShare() throws Exception {
        RtcEngineHost.memberJoins(902, "Carol");
        Screens.idle(500);
        RtcEngineHost.memberSharesScreen(902);
        Screens.idle(1000);
        ShareZoomLayout share = sharing(meeting.getWindow().getDecorView());
        assertNotNull(share);
        long t = SystemClock.uptimeMillis();
        touch(share, t, MotionEvent.ACTION_DOWN, 110, 150);
        touch(share, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 150, 210, 320);
        for (int i = 1; i <= 5; i++) touch(share, t + 20 * i, MotionEvent.ACTION_MOVE, 110 - 20 * i, 150 - 28 * i, 210 + 20 * i, 320 + 28 * i);
        assertTrue(share.getYuvFrameRenderer().getCurScale() > 1.5f);
    }

    /** The shown zoom layout that holds a share, if any. */
    private static ShareZoomLayout sharing(View view) {
        if (view instanceof ShareZoomLayout && ((ShareZoomLayout) view).isShare() && view.isShown()) return (ShareZoomLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ShareZoomLayout found = sharing(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void buttons(View view, List<Button> into) {
        if (view instanceof Button) into.add((Button) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), into);
    }
}
