/*
 * Each test begins a meeting through the demo's start against a new platform replacement and keeps
 * its meeting screen as the parent of the intents it builds; tearDown ends the meeting and stops
 * the platform. The settings activities are started directly with those intents rather than
 * through the more menu.
 */
package org.sr.srpaas;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.activity.ShareSetActivity;
import org.sr.srpaas.activity.StreamInfosActivity;
import org.sr.srpaas.view.dialog.loop.LoopViewDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The share settings and the stream statistics, which need a meeting going, opened from a meeting
 * that the demo's start began (the user is its chair).
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingShareSettingsScreensTest {
    private MeetServer server;
    private SRPaasVideoActivity meeting;

    @Before
    public void setUp() throws Exception {
        server = MeetingRoom.platform();
        meeting = MeetingRoom.demo(server, "p_btn_start_meet");
    }

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    @Test
    public void shareSettingsOpenFromTheMeeting() throws Exception {
        // With isOtherShare false the screen shows the first entry of srpaas_shareType by default.
        ShareSetActivity share = Screens.start(ShareSetActivity.class, new Intent(meeting, ShareSetActivity.class).putExtra("isOtherShare", false));
        assertEquals(meeting.getResources().getStringArray(R.array.srpaas_shareType)[0], Screens.<TextView>view("m_share_per").getText().toString());
        Screens.click("share_per_layout");
        assertTrue(Screens.dialog() instanceof LoopViewDialog);
        // Completing the wheel without turning it keeps that first entry.
        Screens.click("btnComplete");
        // The back button is searched inside the title view, so the title's own backLayout is the
        // one clicked.
        share.findViewById(Screens.id("title")).findViewById(Screens.id("backLayout")).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void streamStatisticsSwitchesBetweenVideoAndSound() throws Exception {
        StreamInfosActivity stats = Screens.start(StreamInfosActivity.class, new Intent(meeting, StreamInfosActivity.class));
        // The buttons are looked up under port_layout, so the portrait bar's copies are the ones
        // clicked.
        View port = stats.findViewById(Screens.id("port_layout"));
        port.findViewById(Screens.id("btnSound")).performClick();
        assertEquals(View.VISIBLE, Screens.view("sound_layout").getVisibility());
        // Only one of the two panels shows at a time.
        assertEquals(View.GONE, Screens.view("video_layout").getVisibility());
        port.findViewById(Screens.id("btnVideo")).performClick();
        assertEquals(View.VISIBLE, Screens.view("video_layout").getVisibility());
        port.findViewById(Screens.id("backLayout")).performClick();
        assertTrue(stats.isFinishing());
    }
}
