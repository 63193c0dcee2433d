package org.sr.srpaas;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.StreamInfosActivity;

import java.util.Arrays;
import java.util.List;

import camera.capture.CameraVideoCapture;
import camera2.CameraCapture;
import camera2.CameraHub;
import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting's video against the platform's replacement and the engine's stand-in: the camera
 * asked for on the demo's start, the own camera's frames in the statistics, a member's camera
 * video in its cell, a started meeting across a dropped link.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeetingVideoScreensTest {
    private MeetServer server;

    @Before
    public void setUp() {
        MeetingRoom.frontCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Screens.opened.clear();
        EntryScreensTest.states.clear();
    }

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    @Test
    public void cameraAskedForComesUpOnFromTheMeetingsSettings() throws Exception {
        server = MeetingRoom.platform();
        Screens.addMeeting(server, "alice", "86001234:4321");
        MeetingRoom.demo(server, "p_btn_join_meet", "86001234", "4321");
        EntryScreensTest.await("camera on", () -> SRVideoPresenter.getInstance().getVideoState().isCameraOn());
    }

    @Test
    public void ownCameraFramesShowInTheSentVideoStatistics() throws Exception {
        server = MeetingRoom.join("1", true);
        EntryScreensTest.await("camera on", () -> SRVideoPresenter.getInstance().getVideoState().isCameraOn());
        Camera camera = ((CameraCapture) ((CameraVideoCapture) CameraHub.getInstance().callback).getCameraController()).camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        MeetingRoom.more(R.string.srpaas_streamInfos);
        assertTrue(Screens.top() instanceof StreamInfosActivity);
        for (int i = 0; i < 12; i++) {
            shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
            Screens.idle(200);
        }
        assertEquals(size.width + "*" + size.height, Screens.<TextView>view("big_clarity_h264").getText().toString());
    }

    @Test
    public void membersCameraVideoIsSubscribedAndDrawnInItsCell() throws Exception {
        Screens.runServices();
        server = MeetingRoom.join("1", true);
        RtcEngineHost.memberJoins(2001, "Bob");
        Screens.idle(500);
        RtcEngineHost.memberCamera(2001, true);
        Screens.idle(1000);
        byte[] y = new byte[320 * 240], u = new byte[160 * 120], v = new byte[160 * 120];
        Arrays.fill(y, (byte) 120);
        Arrays.fill(u, (byte) 60);
        Arrays.fill(v, (byte) 200);
        RtcEngineHost.memberSendsVideo(2001, 0, 320, 240, y, u, v);
        Screens.idle(300);
        // Bob's cell (his name on it) shows his frame: orange, as y 120, u 60, v 200 is.
        View window = Screens.top().getWindow().getDecorView();
        View cell = (View) MeetingRoom.text(window, "Bob").getParent();
        assertEquals(Color.rgb(221, 92, 0), MeetingRoom.centre(Screens.picture(window), cell));
    }

    @Test
    public void startedMeetingGoesBackInAfterADroppedLink() throws Exception {
        server = MeetingRoom.platform();
        MeetingRoom.demo(server, "p_btn_start_meet");
        String room = SRVideoPresenter.getInstance().getRoomInfo().getRoomId();
        EntryScreensTest.states.clear();
        RtcEngineHost.connectionDrops();
        EntryScreensTest.await("back in", () -> EntryScreensTest.states.contains(1));
        assertEquals(List.of(6, 1), EntryScreensTest.states);
        assertEquals(room, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
    }

    /** On a phone, a bad link puts the network button's picture up, and an excellent one takes it down. */
    @Test
    public void networkButtonTellsABadLinkFromAnExcellentOne() throws Exception {
        server = MeetingRoom.platform();
        VideoPlugManage.getManager().setPlatformType(1);
        MeetingRoom.demo(server, "p_btn_start_meet");
        RtcEngineHost.linkQuality(1, 2);
        EntryScreensTest.await("bad link shown", () -> networkPicture() == R.drawable.srpaas_status_net3_icon);
        RtcEngineHost.linkQuality(5, 5);
        EntryScreensTest.await("excellent link shown", () -> networkPicture() == 0);
    }

    /** The drawable that the network button's background was made from, 0 for none. */
    private static int networkPicture() {
        android.graphics.drawable.Drawable shown = Screens.view("btnMeetNetwork").getBackground();
        return shown == null ? 0 : shadowOf(shown).getCreatedFromResId();
    }

    /**
     * Five members with their cameras on: a swipe to the left on the phone's video pages (below
     * the small window) brings the second page, four cells of which three name a member and show
     * that member's own frames; the last two members wait for the next page.
     */
    @Test
    public void eachCellOfTheSecondVideoPageShowsItsOwnMember() throws Exception {
        Screens.runServices();
        server = MeetingRoom.join("1", true);
        for (int i = 1; i <= 5; i++) {
            RtcEngineHost.memberJoins(2000 + i, "M" + i);
            Screens.idle(300);
            RtcEngineHost.memberCamera(2000 + i, true);
            Screens.idle(300);
        }
        View pages = Screens.view("srpaas_ui_scroll_layout");
        long t = SystemClock.uptimeMillis();
        SrLayoutShareWidgetsTest.touch(pages, t, MotionEvent.ACTION_DOWN, 280, 300);
        for (int i = 1; i <= 6; i++) SrLayoutShareWidgetsTest.touch(pages, t + 10 * i, MotionEvent.ACTION_MOVE, 280 - 40 * i, 300);
        SrLayoutShareWidgetsTest.touch(pages, t + 70, MotionEvent.ACTION_UP, 40, 300);
        Screens.idle(1500);
        // Each member sends a grey of its own (M1 40, M2 80 ...), which reaches only those subscribed to it.
        byte[] chroma = new byte[160 * 120];
        Arrays.fill(chroma, (byte) 128);
        for (int i = 1; i <= 5; i++) {
            byte[] y = new byte[320 * 240];
            Arrays.fill(y, (byte) (40 * i));
            RtcEngineHost.memberSendsVideo(2000 + i, 0, 320, 240, y, chroma, chroma);
        }
        Screens.idle(500);
        View window = Screens.top().getWindow().getDecorView();
        Bitmap shown = Screens.picture(window);
        assertTrue(MeetingRoom.text(window, "Alice") != null);
        for (int i = 1; i <= 3; i++) {
            View cell = (View) MeetingRoom.text(window, "M" + i).getParent();
            assertEquals("M" + i, Color.rgb(40 * i, 40 * i, 40 * i), MeetingRoom.centre(shown, cell));
        }
        assertNull(MeetingRoom.text(window, "M4"));
        assertNull(MeetingRoom.text(window, "M5"));
    }
}
