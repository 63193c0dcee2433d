package org.sr.srpaas;

import android.content.Intent;
import android.view.Display;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.sr.huijian.video.srlayout.activity.SRVideoSplitScreen;
import org.sr.huijian.video.srlayout.business.ScreenManage;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The meeting screen on a 3C box with a second display: the box reports its screen count in a
 * system property and announces each plug with a broadcast; the meeting's screen goes onto the
 * second display and off it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.sr.huijian.video.srlayout.contant.")
public class SrLayoutSecondDisplayTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
        // The next test starts the app anew, so its screens are counted from scratch.
        Field instance = ScreenManage.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The box's HDMI service: the count goes into the property, then the broadcast goes out. */
    static void hdmi(String status) {
        ShadowSystemProperties.override("persist.mrservice.hdmi.status", status);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.HDMI_OUT_STATUS"), "org.fenratia.huijian.custom.permission");
        Screens.idle(300);
    }

    @Test
    public void meetingScreenFollowsTheScreenCount() throws Exception {
        int second = ShadowDisplayManager.addDisplay("w960dp-h540dp", Display.TYPE_EXTERNAL);
        server = MeetingRoom.join("1", 4);
        assertNull(ScreenManage.getInstance().getSRVideoSplitScreen());
        hdmi("active=2");
        SRVideoSplitScreen split = ScreenManage.getInstance().getSRVideoSplitScreen();
        assertTrue(split.isAttachedToWindow());
        assertEquals(second, split.getDisplay().getDisplayId());
        hdmi("active=1");
        assertNull(ScreenManage.getInstance().getSRVideoSplitScreen());
        assertFalse(split.isAttachedToWindow());
    }

    /** The second display is plugged in after the meeting began: the meeting's screen still goes onto it. */
    @Test
    public void meetingScreenGoesOntoADisplayPluggedInLater() throws Exception {
        server = MeetingRoom.join("1", 4);
        int second = ShadowDisplayManager.addDisplay("w960dp-h540dp", Display.TYPE_EXTERNAL);
        hdmi("active=2");
        SRVideoSplitScreen split = ScreenManage.getInstance().getSRVideoSplitScreen();
        assertTrue(split.isAttachedToWindow());
        assertEquals(second, split.getDisplay().getDisplayId());
    }
}
