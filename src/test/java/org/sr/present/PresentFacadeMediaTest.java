/*
 * Drives the presenter's recording, live, camera, screen-share and media-statistics calls in a
 * meeting joined through PresentMeeting. Each test checks both the presenter's own getters and the
 * page calls logged in PresentMeeting.events. A test runs an action, then drains the main looper
 * with PresentMeeting.idle so that callbacks posted there are delivered, then asserts. Join in
 * @Before clears the log so only the test's own calls can match, and leave in @After closes the
 * shared meeting.
 */
package org.sr.present;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.sr.present.business.SRVideoPresenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The facade's record, live, camera, share and statistics calls as the meeting screens make them,
 * over the meeting SDK and the engine's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.sr.srpaas.rtcvideo.contant.")
public class PresentFacadeMediaTest {
    /**
     * The shared singleton presenter from PresentMeeting.join; it stays joined only until leave
     * runs after each test.
     */
    SRVideoPresenter presenter;
    /**
     * A real Robolectric activity, needed because the camera and share calls take an Activity
     * argument.
     */
    Activity screen;

    @Before
    public void join() throws Exception {
        presenter = PresentMeeting.join();
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared after joining so the join's own page calls cannot satisfy a later saw check.
        PresentMeeting.events.clear();
    }

    @After
    public void leave() throws Exception {
        PresentMeeting.leave();
    }

    /** The more menu's record switch and the live settings' start, then their stops. */
    @Test
    public void recordAndLiveReachTheEngine() throws Exception {
        // Toggles from the reported state instead of passing true; the assert below then expects
        // recording on, so the room must start with recording off.
        presenter.recordRoom(!presenter.getRecordStatus());
        PresentMeeting.idle();
        assertTrue(presenter.getRecordStatus());
        // saw matches by prefix, so only the status code and the isOn flag must match; the rest of
        // the SRRoomStatus text is ignored.
        assertTrue(PresentMeeting.saw("onRoomStatusUpdate[SRRoomStatus{status=20221317, isOn=true"));
        RLiveInfo live = new RLiveInfo();
        live.setSubject("weekly");
        live.setChairSuid(100);
        live.setLivePwd("");
        presenter.setOnLiveStatus(true, live);
        PresentMeeting.idle();
        assertTrue(presenter.getLiveStatus());
        assertTrue(PresentMeeting.saw("onRoomStatusUpdate[SRRoomStatus{status=20221318, isOn=true"));
        // Both stops are issued before one idle, so the final check covers both callbacks arriving
        // in the same drain.
        presenter.recordRoom(false);
        presenter.setOnLiveStatus(false, null);
        PresentMeeting.idle();
        assertFalse(presenter.getRecordStatus() || presenter.getLiveStatus());
    }

    /** The camera button, with a front camera and its permission: the own video on, then off. */
    @Test
    public void cameraReachesTheEngine() throws Exception {
        // The CAMERA permission and a front-facing ShadowCamera entry with id 0 exist only in this
        // test's Robolectric environment, so the other tests see no camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        // changeVideoState returns at once; the camera state itself is read only after idle
        // delivers the engine's callback.
        assertTrue(presenter.changeVideoState(screen, true));
        PresentMeeting.idle();
        assertTrue(presenter.getVideoState().isCameraOn());
        // The logged arguments carry user 100 and a list holding camera 0; the last flag tells the
        // on update from the off update, so the second check cannot match the first event.
        assertTrue(PresentMeeting.saw("onVideoUpdate[true, 100, [0], true"));
        assertTrue(presenter.changeVideoState(screen, false));
        PresentMeeting.idle();
        assertFalse(presenter.getVideoState().isCameraOn());
        assertTrue(PresentMeeting.saw("onVideoUpdate[true, 100, [0], false"));
    }

    /** A whiteboard share from the share menu, then its stop. */
    @Test
    public void shareReachesTheEngine() throws Exception {
        // Only the whiteboard share type is exercised; the call takes the activity and the share
        // kind.
        assertTrue(presenter.startShare(screen, RConstants.eRScreenType.Share_Whiteboard));
        PresentMeeting.idle();
        assertTrue(presenter.isOwnSendShare());
        assertTrue(presenter.stopShare());
        PresentMeeting.idle();
        assertFalse(presenter.isOwnSendShare());
    }

    /** The stream statistics page: reports come once started and stop with it. */
    @Test
    public void statisticsReachThePage() throws Exception {
        // Two idle passes advance the main looper by 2 s in total (10 × 100 ms each) before the
        // first report is looked for.
        presenter.startMediaStats();
        PresentMeeting.idle();
        PresentMeeting.idle();
        assertTrue(PresentMeeting.saw("onAudioSendStats"));
        presenter.stopMediaStats();
        // The idle after stopping drains anything already queued, and the log is then cleared, so
        // the later check sees only reports made after the stop.
        PresentMeeting.idle();
        PresentMeeting.events.clear();
        PresentMeeting.idle();
        // Another 2 s of looper time with no onAudioSendStats shows that the reports have stopped.
        PresentMeeting.idle();
        assertFalse(PresentMeeting.saw("onAudioSendStats"));
    }
}
