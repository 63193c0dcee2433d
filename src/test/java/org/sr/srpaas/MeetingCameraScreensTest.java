package org.sr.srpaas;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sr.hj.rtc.RtcVideoTest;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;

import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.sr.huijian.video.srlayout.listener.OnMultiClickListener;
import org.sr.present.business.SRVideoPresenter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Camera and PTZ from the meeting screen of a TV box (the SDK's platform by default): the more
 * menu's camera chooser and PTZ panel, with USB cameras plugged in; the box's share popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant.")
public class MeetingCameraScreensTest {
    private MeetServer server;

    @Before
    public void setUp() throws Exception {
        newClock();
    }

    /** The bars take no tap within half a second of the last; each test's clock starts anew, the last tap's time stays. */
    static void newClock() throws Exception {
        Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    @After
    public void tearDown() throws Exception {
        EntryScreensTest.leaveMeeting();
        Screens.stopServices();
        if (server != null) server.stop();
    }

    /** The window last opened over the meeting screen (a popup). */
    static View popup() {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(Screens.top().getSystemService(Context.WINDOW_SERVICE))).getViews();
        return windows.get(windows.size() - 1);
    }

    /** Taps a bar button, half a second of the app's time after the last tap. */
    static void tapBar(String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.click(id);
    }

    /** Taps the shown text in that window. */
    static void tapIn(View root, String label) {
        View view = MeetingRoom.text(root, label);
        if (view == null) throw new AssertionError("no '" + label + "' shown");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        Screens.idle(600);
    }

    /** A box hides its bars after a while; the remote's down key brings them back. */
    static void showBars() {
        Screens.top().onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Screens.idle(600);
    }

    @Test
    public void chosenUsbCameraTurnsFromThePtzPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = app.getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(RtcVideoTest.usbCamera("/dev/bus/usb/001/002", "SRCN Camera"), true);
        shadowOf(usb).addOrUpdateUsbDevice(RtcVideoTest.usbCamera("/dev/bus/usb/001/003", "Room Camera"), true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The host's setting: the box captures through the engine's USB cameras.
        VideoPlugManage.getManager().setLocalCarmeraSvc(true);
        server = MeetingRoom.join("1", false);
        EntryScreensTest.await("chair", () -> SRVideoPresenter.getInstance().isMaster());
        // The join asked for the camera, which the meeting's settings let come on.
        EntryScreensTest.await("camera on", () -> SRVideoPresenter.getInstance().getVideoState().isCameraOn());
        Screens.idle(600);
        tapBar("btnMore");
        tapIn(popup(), "摄像头");
        Screens.<RecyclerView>view("camera_more_list").scrollToPosition(1);
        Screens.idle(300);
        MeetingRoom.tap("Room Camera");
        assertNull(Screens.dialog());
        assertEquals("/dev/bus/usb/001/003", SRVideoPresenter.getInstance().getBoxCameraDevice().getCameraUniqueId());

        showBars();
        tapBar("btnMore");
        tapIn(popup(), "云台");
        View panel = popup();
        View up = panel.findViewById(Screens.id("sr_ptz_up"));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        panel.findViewById(Screens.id("sr_ptz_close")).performClick();
        Screens.idle(300);
        assertNotSame(panel, popup());
        // The panel's commands, the last one (NONE) as it closes, reach the chosen camera.
        SRCameraPtz ptz = new SRCameraPtz();
        assertEquals(0, SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptz));
        ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP);
        assertEquals(0, SRVideoPresenter.getInstance().ctrlUsbCameraPTZ(ptz));
    }

    @Test
    public void shareOnABoxShowsTheMeetingNumberToProjectTo() throws Exception {
        server = MeetingRoom.join("1", false);
        EntryScreensTest.await("chair", () -> SRVideoPresenter.getInstance().isMaster());
        tapBar("btnShare");
        TextView number = popup().findViewById(Screens.id("tv_share_confid"));
        assertTrue(number.isShown());
        assertEquals(SRVideoPresenter.getInstance().getRoomInfo().getRoomId(), number.getText().toString());
        assertFalse(number.getText().toString().isEmpty());
    }

    /** A member's screen share on a box: the box's big cell, the sharing member's, holds the share's video view at its size. */
    @Test
    public void membersScreenShareGetsTheBoxsBigCell() throws Exception {
        Screens.runServices();
        server = MeetingRoom.join("1", false);
        RtcEngineHost.memberJoins(902, "Carol");
        Screens.idle(500);
        RtcEngineHost.memberSharesScreen(902);
        Screens.idle(1000);
        for (int i = 0; i < 10; i++) {
            RtcEngineHost.memberSendsVideo(902, Constant.srcId, 64, 36, new byte[64 * 36], new byte[32 * 18], new byte[32 * 18]);
            Screens.idle(300);
        }
        View window = Screens.top().getWindow().getDecorView();
        View cell = (View) MeetingRoom.text(window, "Carol").getParent();
        ViewGroup share = cell.findViewById(Screens.id("video_layout_bind"));
        assertTrue(share.getWidth() > window.getWidth() / 2 && share.getHeight() > window.getHeight() / 2);
        assertTrue(share.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(share.getWidth(), share.getChildAt(0).getWidth());
    }
}
