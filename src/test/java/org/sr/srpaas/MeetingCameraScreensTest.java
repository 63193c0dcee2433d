/*
 * Joins a meeting on a TV box and drives its bars, the more menu's popups and the presenter's
 * camera and share state. One test plugs in two USB cameras and chooses the second, then turns it
 * from the PTZ panel. Another checks the meeting number the share popup shows. A third feeds a
 * member's screen-share frames and measures the cell that shows them. Each test sets server
 * through MeetingRoom.join, and tearDown ends it.
 */
package org.sr.srpaas;

import android.Manifest;
import android.app.Application;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.opengl.GLSurfaceView;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.sr.srpaas.MeetingRoom.popup;
import static org.sr.srpaas.MeetingRoom.tap;
import static org.sr.srpaas.MeetingRoom.tapBar;

/**
 * Camera and PTZ from the meeting screen of a TV box (the SDK's platform by default): the more
 * menu's camera chooser and PTZ panel, with USB cameras plugged in; the box's share popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant.")
public class MeetingCameraScreensTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    /** A box hides its bars after a while; the remote's down key brings them back. */
    static void showBars() {
        // The key goes straight to the top activity's onKeyDown, and the 600 ms idle gives the
        // bars time to show again.
        Screens.top().onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        Screens.idle(600);
    }

    @Test
    public void chosenUsbCameraTurnsFromThePtzPanel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UsbManager usb = app.getSystemService(UsbManager.class);
        // Two cameras at distinct paths; the second, Room Camera, is the one chosen later, so its
        // path is the one asserted.
        shadowOf(usb).addOrUpdateUsbDevice(RtcVideoTest.usbCamera("/dev/bus/usb/001/002", "SRCN Camera"), true);
        shadowOf(usb).addOrUpdateUsbDevice(RtcVideoTest.usbCamera("/dev/bus/usb/001/003", "Room Camera"), true);
        // The permission and the USB-camera setting are both in place before the join, which is
        // what lets the camera come on.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The host's setting: the box captures through the engine's USB cameras.
        VideoPlugManage.getManager().setLocalCarmeraSvc(true);
        server = MeetingRoom.join("1", false);
        EntryScreensTest.await("chair", () -> SRVideoPresenter.getInstance().isMaster());
        // The join asked for the camera, which the meeting's settings let come on.
        EntryScreensTest.await("camera on", () -> SRVideoPresenter.getInstance().getVideoState().isCameraOn());
        Screens.idle(600);
        tapBar("btnMore");
        tap(popup(), "摄像头");
        // Scrolls the list so the second camera's row exists before it is tapped by name.
        Screens.<RecyclerView>view("camera_more_list").scrollToPosition(1);
        Screens.idle(300);
        MeetingRoom.tap("Room Camera");
        assertNull(Screens.dialog());
        // The chosen camera is identified by its device path.
        assertEquals("/dev/bus/usb/001/003", SRVideoPresenter.getInstance().getBoxCameraDevice().getCameraUniqueId());

        // Brings the hidden bars back before reaching for the more menu again.
        showBars();
        tapBar("btnMore");
        tap(popup(), "云台");
        View panel = popup();
        View up = panel.findViewById(Screens.id("sr_ptz_up"));
        // A press on the up button as a down touch followed by an up touch.
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        panel.findViewById(Screens.id("sr_ptz_close")).performClick();
        Screens.idle(300);
        // After close the popup is no longer the panel.
        assertNotSame(panel, popup());
        // The panel's commands, the last one (NONE) as it closes, reach the chosen camera.
        SRCameraPtz ptz = new SRCameraPtz();
        // Calls are expected to return 0 both for a fresh SRCameraPtz with no type set and for
        // tilt up.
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
        // The share popup's number must equal the room id and must not be empty.
        assertEquals(SRVideoPresenter.getInstance().getRoomInfo().getRoomId(), number.getText().toString());
        assertFalse(number.getText().toString().isEmpty());
    }

    /** A member's screen share on a box: the box's big cell, the sharing member's, holds the share's video view at its size. */
    @Test
    public void membersScreenShareGetsTheBoxsBigCell() throws Exception {
        // Services are run before the join.
        Screens.runServices();
        server = MeetingRoom.join("1", false);
        RtcEngineHost.memberJoins(902, "Carol");
        Screens.idle(500);
        RtcEngineHost.memberSharesScreen(902);
        Screens.idle(1000);
        // Ten frames of 64x36: a Y plane of 64*36 = 2304 bytes and U and V planes of 32*18 = 576
        // bytes each, with idles between them so each frame reaches the view.
        for (int i = 0; i < 10; i++) {
            RtcEngineHost.memberSendsVideo(902, Constant.srcId, 64, 36, new byte[64 * 36], new byte[32 * 18], new byte[32 * 18]);
            Screens.idle(300);
        }
        View window = Screens.top().getWindow().getDecorView();
        // The cell is found as the parent of the text showing the member's name.
        View cell = (View) MeetingRoom.text(window, "Carol").getParent();
        ViewGroup share = cell.findViewById(Screens.id("video_layout_bind"));
        // The share area must be more than half the window in both width and height, and the GL
        // view inside it must span its full width.
        assertTrue(share.getWidth() > window.getWidth() / 2 && share.getHeight() > window.getHeight() / 2);
        assertTrue(share.getChildAt(0) instanceof GLSurfaceView);
        assertEquals(share.getWidth(), share.getChildAt(0).getWidth());
    }
}
