package org.sr.srpaas;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.srpaas.activity.MainActivityDemo;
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
    MeetServer server;

    SRPaasVideoActivity startMeeting() throws Exception {
        server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        Screens.addUser(server, "alice:Secret#1");
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + server.port());
        Screens.opened.clear();
        EntryScreensTest.states.clear();
        Screens.start(MainActivityDemo.class, null);
        Screens.type("p_server_address_edit", server.domain());
        Screens.type("p_user_name_edit", "alice");
        Screens.type("p_user_password_edit", "Secret#1");
        Screens.click("p_btn_login");
        EntryScreensTest.await("logged in", () -> Screens.view("srpaas_meet_ll").isShown());
        EntryScreensTest.listen();
        Screens.click("p_btn_start_meet");
        EntryScreensTest.await("in the meeting", () -> EntryScreensTest.states.contains(1));
        return (SRPaasVideoActivity) Screens.top();
    }

    @After
    public void tearDown() throws Exception {
        EntryScreensTest.leaveMeeting();
        if (server != null) server.stop();
    }

    @Test
    public void shareSettingsOpenFromTheMeeting() throws Exception {
        SRPaasVideoActivity meeting = startMeeting();
        ShareSetActivity share = Screens.start(ShareSetActivity.class, new Intent(meeting, ShareSetActivity.class).putExtra("isOtherShare", false));
        assertEquals(meeting.getResources().getStringArray(R.array.srpaas_shareType)[0], Screens.<TextView>view("m_share_per").getText().toString());
        Screens.click("share_per_layout");
        assertTrue(Screens.dialog() instanceof LoopViewDialog);
        Screens.click("btnComplete");
        share.findViewById(Screens.id("title")).findViewById(Screens.id("backLayout")).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void streamStatisticsSwitchesBetweenVideoAndSound() throws Exception {
        SRPaasVideoActivity meeting = startMeeting();
        StreamInfosActivity stats = Screens.start(StreamInfosActivity.class, new Intent(meeting, StreamInfosActivity.class));
        View port = stats.findViewById(Screens.id("port_layout"));
        port.findViewById(Screens.id("btnSound")).performClick();
        assertEquals(View.VISIBLE, Screens.view("sound_layout").getVisibility());
        assertEquals(View.GONE, Screens.view("video_layout").getVisibility());
        port.findViewById(Screens.id("btnVideo")).performClick();
        assertEquals(View.VISIBLE, Screens.view("video_layout").getVisibility());
        port.findViewById(Screens.id("backLayout")).performClick();
        assertTrue(stats.isFinishing());
    }
}
