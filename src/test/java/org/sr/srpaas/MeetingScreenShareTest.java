package org.sr.srpaas;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.sr.hj.rtc.api.impl.screen.SRRtcScreenCaptureAssistantActivity;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.screencap.ShareMenuFloatView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing the screen and the whiteboard from a phone's meeting screen: the bar's share popup, the
 * system's consent to capture the screen, and the float menu that the screen share shows over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.")
public class MeetingScreenShareTest {
    private MeetServer server;

    @Before
    public void setUp() throws Exception {
        // The phone lets the app draw over others and has the system's screen capture consent.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.android.systemui", "com.android.systemui.media.MediaProjectionPermissionActivity"));
        server = MeetingRoom.join("1", true);
    }

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    @Test
    public void screenShareWithItsFloatMenuThenWhiteboard() throws Exception {
        MeetingRoom.tapBar("btnShare");
        MeetingRoom.tap(MeetingRoom.popup(), "共享屏幕");
        // The system's consent screen answers the assistant's request (code 100): allowed.
        ((SRRtcScreenCaptureAssistantActivity) Screens.top()).onActivityResult(100, Activity.RESULT_OK, new Intent());
        EntryScreensTest.await("sharing", () -> MeetingRoom.popup() instanceof ShareMenuFloatView);
        assertTrue(ShareUtils.isScreenShare());

        View menu = MeetingRoom.popup();
        MeetingRoom.tap(menu, "标注");
        assertEquals(View.VISIBLE, menu.findViewById(Screens.id("label_util_layout")).getVisibility());
        MeetingRoom.tap(menu, "停止共享");
        EntryScreensTest.await("stopped", () -> !ShareUtils.isOwnShare());
        assertFalse(menu.isAttachedToWindow());

        MeetingRoom.tapBar("btnShare");
        MeetingRoom.tap(MeetingRoom.popup(), "共享白板");
        EntryScreensTest.await("sharing", ShareUtils::isOwnShare);
        assertFalse(ShareUtils.isScreenShare());
    }
}
