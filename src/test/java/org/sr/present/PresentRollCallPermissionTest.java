package org.sr.present;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;

import java.util.Arrays;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Permissions and roll call through the presenter facade, as the meeting screen calls it, in a meeting over the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.sr.srpaas.rrtcvideo.contant.")
public class PresentRollCallPermissionTest {
    @After
    public void leave() throws Exception {
        PresentMeeting.leave();
    }

    /** The meeting screen asks for what the engine lacks; the user's answer reaches the main page. */
    @Test
    public void permissionsAskedAndTheAnswerReachesThePage() throws Exception {
        SRVideoPresenter presenter = PresentMeeting.join();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        presenter.checkPermission(screen);
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        presenter.onRequestPermissionsResult(screen, 106, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(PresentMeeting.saw("onPermissionDenied[" + Manifest.permission.RECORD_AUDIO));
        presenter.onRequestPermissionsResult(screen, 106, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(PresentMeeting.saw("onPermissionGranted[" + Manifest.permission.CAMERA));
        // One answer for two permissions: each is reported with its own result.
        PresentMeeting.events.clear();
        presenter.onRequestPermissionsResult(screen, 106, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(PresentMeeting.saw("onPermissionGranted[" + Manifest.permission.CAMERA));
        assertTrue(PresentMeeting.saw("onPermissionDenied[" + Manifest.permission.RECORD_AUDIO));
    }

    /** A roll call that alice, the chair, runs from the console: carol is called, then the roll call ends. */
    @Test
    public void rollCallReachesThePageAndItsState() throws Exception {
        SRVideoPresenter presenter = PresentMeeting.join();
        RtcEngineHost.memberJoins(300, "carol");
        PresentMeeting.idle();
        PresentMeeting.events.clear();
        RtcEngineHost.rollCall(100, 300);
        PresentMeeting.idle();
        assertTrue(presenter.isRollCall());
        assertEquals(100, presenter.getRollCallMainUserId());
        assertTrue(presenter.isRollCallMainUser());
        assertTrue(PresentMeeting.saw("onRollCallUpdate["));
        assertTrue(PresentMeeting.events.stream().anyMatch(e -> e.startsWith("onUserRollCallConfirm[") && e.contains("carol")));
        RtcEngineHost.rollCall(0, 0);
        PresentMeeting.idle();
        assertFalse(presenter.isRollCall());
        assertFalse(presenter.isRollCallMainUser());
    }
}
