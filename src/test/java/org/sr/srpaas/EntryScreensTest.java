/*
 * Runs the demo's screens through the Screens helpers against a local meeting platform. It covers
 * login refusals and success, the client configuration loaded at login, test-platform reports, and
 * joining, starting and leaving meetings. Meeting progress is read from a MeetingListener that
 * collects states into the static states list, and await polls a condition while idling the
 * looper. Each test gets a fresh platform whose port the test-configuration domain points at;
 * tearDown disconnects the push socket and ends the platform. listen, await and leaveMeeting are
 * static so other test classes reuse them.
 */
package org.sr.srpaas;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.TermInfo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.server.MeetServer;
import org.fenratia.huijian.server.TestPlatformServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.srpaas.activity.MainActivityDemo;
import org.sr.srpaas.activity.SRPaasLoginActivity;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.entry.SRConfProperty;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.paasEvent.MeetingListener;
import org.sr.srpaas.third.HuiJianSdk;
import org.sr.srpaas.util.SRCommonUtil;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.sr.srpaas.rtcvideo.server.RtcConfServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The demo's screens from its start (MainActivityDemo) against the meeting platform's replacement
 * and the engine's stand-in: log in, start and join, the meeting screen with its bars, leave.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {
    /**
     * A fresh server for each test from setUp; its users and online maps are read in assertions.
     */
    private MeetServer server;
    /** The meeting states the SDK reports to its listener. */
    static final List<Integer> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = MeetingRoom.platform();
        // Points the test-configuration domain at this test's server port, so configuration
        // requests reach it.
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + server.port());
        // Both lists are static and outlive a test, so they are cleared here.
        Screens.opened.clear();
        states.clear();
    }

    @After
    public void tearDown() throws Exception {
        HuiJianSdk.getInstance().disConnectWS(); // the push socket lets go of this test's context
        MeetingRoom.end(server);
    }

    /** Leaves a meeting still on, as the host's endMeeting and the leave button of its prompt do. */
    static void leaveMeeting() {
        // Returns at once when no meeting is connecting, which lets a finally block call it after
        // a test has already left.
        if (!SRUtil.isMeetConnecting()) return;
        HuiJianSdk.getInstance().endMeeting();
        Screens.idle(300);
        // The leave button's id differs between the box layout and the others, so the platform
        // check picks one; with no dialog shown nothing is clicked.
        if (Screens.dialog() != null) Screens.click(org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil.isBox() ? "tv_leave_meeting_txt" : "btnLMeet");
        await("left", () -> !SRUtil.isMeetConnecting());
    }

    static void listen() {
        // Only meeting-state changes are kept; each call adds another listener.
        HuiJianSDKEvent.getInstance().addMeetingListener(new MeetingListener() {
            public void onMeetingState(String roomId, int state, String reason) {
                states.add(state);
            }

            public void onTermLeaveCallBack(String roomId, TermInfo termInfo) {
            }

            public void onNewTermJoinCallBack(String roomId, TermInfo termInfo) {
            }

            public void onCameraRotation(int rotation, int termId) {
            }

            public void onUserJoinOrLeave(boolean join, RUserInfo userInfo) {
            }
        });
    }

    static void await(String what, java.util.function.BooleanSupplier condition) {
        // Polls up to 300 times with 50 ms idles, about 15 s in all, then asserts with the
        // description as the failure message.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Screens.idle(50);
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void logInRefusesEmptyServerAndWrongPassword() {
        Screens.start(MainActivityDemo.class, null);
        // logIn returns the message shown, so checking part of its text tells the two refusals
        // apart.
        assertTrue(Screens.logIn("", "alice", "Secret#1").contains("request url is error"));
        assertTrue(Screens.logIn(server.domain(), "alice", "wrong").contains("16090402"));
        // After both refusals the login panel is still showing; only the right password swaps it
        // for the meeting panel.
        assertEquals(View.VISIBLE, Screens.view("srpaas_login_ll").getVisibility());
        Screens.logIn(server.domain(), "alice", "Secret#1");
        assertEquals(View.VISIBLE, Screens.view("srpaas_meet_ll").getVisibility());
        assertEquals(View.GONE, Screens.view("srpaas_login_ll").getVisibility());
    }

    /** A login loads the client configuration: the app's id, the push socket's port (the socket is online there), the audio model. */
    @Test
    public void logInLoadsClientConfigurationAndConnectsPushSocket() {
        // As a new install starts.
        BaseConfiguration.appId = "";
        BaseConfiguration.secretKey = "";
        BaseConfiguration.pushServer_WSPort = "";
        BaseConfiguration.isOpenAudioDenoise = false;
        // The login that demo performs refills the cleared values from the server's client
        // configuration, as the appId check below shows.
        MeetingRoom.demo(server);
        // The push socket counts as online once the server's online map has the user's suid as a
        // key.
        await("push socket online", () -> server.online.containsKey(server.users.get("alice").get("suid")));
        assertEquals("jtapp", BaseConfiguration.appId);
        assertTrue("the more menu offers the audio settings", java.util.Arrays.asList(SRCommonUtil.getMoreSetList()).contains("audio_set"));
    }

    /** The test client's name, saved with the test platform's address, is in what the app reports there. */
    @Test
    public void savedTestClientNameReachesTestPlatformReports() throws Exception {
        TestPlatformServer platform = new TestPlatformServer(0);
        try {
            MeetingRoom.demo(server);
            // The client name and platform address are saved before the meeting starts, so the
            // report sent from the meeting carries the saved name.
            Screens.type("srpaas_test_client_edt", "box-1");
            Screens.type("p_postman_addr", platform.domain());
            Screens.click("p_btn_save");
            Screens.click("p_btn_start_meet");
            await("a report", () -> !platform.received.isEmpty());
            // The report text is the failure message, so a mismatch shows what was sent.
            assertTrue(platform.received.get(0), platform.received.get(0).contains("\"clientName\":\"box-1\""));
        } finally {
            platform.stop();
        }
    }

    /** The box's meeting screen: the pager fills it under its bars, its cell the own video; the head shows the meeting's number. */
    @Test
    public void joinByNumberAndPasswordShowsMeetingWithBarsThenLeave() throws Exception {
        Screens.addMeeting(server, "alice", "86001234:4321");
        Screens.runServices();
        // The conference service, which the engine starts when it is made (in an earlier test, if so), runs.
        RuntimeEnvironment.getApplication().startService(new Intent(RuntimeEnvironment.getApplication(), RtcConfServer.class));
        MeetingRoom.demo(server);
        Screens.type("p_user_conf_num_edit", "86001234");
        Screens.type("p_user_conf_psw_edit", "4321");
        // Clicking the mute switch turns the mic off for the join, as the false isMicOn in the
        // intent's SRConfProperty shows.
        Screens.click("srpaas_switch_mute");
        Screens.click("p_btn_join_meet");
        // The meeting screen is the top activity right after the click, and its intent carries the
        // typed number and password.
        SRPaasVideoActivity meeting = (SRPaasVideoActivity) Screens.top();
        Intent intent = meeting.getIntent();
        assertEquals("86001234", intent.getStringExtra("confid"));
        assertEquals("4321", intent.getStringExtra("conf_pwd"));
        assertFalse(((SRConfProperty) intent.getSerializableExtra("SRConfProperty")).isMicOn());
        // State 1 marks being in the meeting; leaving is later awaited as states 3 and 4.
        await("in the meeting", () -> states.contains(1));
        assertEquals(View.VISIBLE, Screens.view("foot").getVisibility());
        assertEquals(View.VISIBLE, Screens.view("head").getVisibility());
        await("own video cell", () -> Screens.view("tv_termName_bind") != null && "alice".contentEquals(Screens.<TextView>view("tv_termName_bind").getText()));
        // The scroll layout fills the video root's height, and the bars sit apart from each other:
        // the foot starts below the bottom of the head.
        assertEquals(Screens.view("video_root_rl").getHeight(), Screens.view("srpaas_ui_scroll_layout").getHeight());
        assertTrue(Screens.view("video_layout_bind").getHeight() > 0);
        assertTrue(Screens.<TextView>view("tvLoading").getText().toString().contains("86001234"));
        assertTrue(Screens.view("head").getHeight() > 0);
        assertTrue(Screens.view("footLayout").getTop() > Screens.view("headLayout").getBottom());

        // endMeeting shows a prompt, and its leave choice closes the screen; the await needs
        // states 3 and 4 and a destroyed activity.
        HuiJianSdk.getInstance().endMeeting();
        Screens.idle(300);
        Screens.click("tv_leave_meeting_txt");
        await("left", () -> states.contains(3) && meeting.isDestroyed() && states.contains(4));
    }

    @Test
    public void joinRefusesAMeetingNobodyMadeAndAWrongPassword() throws Exception {
        Screens.addMeeting(server, "alice", "86001234:4321");
        MeetingRoom.demo(server);
        // The engine's result codes for a missing meeting and a wrong password are reported as
        // meeting states, so the loop waits for them directly.
        int notExist = SRResult.CHANNEL_NOTEXIST.getValue(), wrongPassword = SRResult.CHANNEL_PWD.getValue();
        // Three attempts in order: an unknown number, the right number with a wrong password, then
        // both right. Each waits for its expected state, then idles 300 ms so the screen's closing
        // is logged before the next attempt.
        for (Object[] join : new Object[][]{{"99990000", "0000", notExist}, {"86001234", "0000", wrongPassword}, {"86001234", "4321", 1}}) {
            Screens.type("p_user_conf_num_edit", (String) join[0]);
            Screens.type("p_user_conf_psw_edit", (String) join[1]);
            Screens.click("p_btn_join_meet");
            await("answered " + join[2], () -> states.contains(join[2]));
            Screens.idle(300);
        }
        // A refused join fails (2) with the engine's code and closes the meeting screen (4).
        assertEquals(List.of(0, 2, notExist, 4, 0, 2, wrongPassword, 4, 0, 1), states);
    }

    @Test
    public void startMeetingOpensMeetingScreenThenEnd() {
        MeetingRoom.demo(server);
        // The video switch is clicked before starting, so the meeting intent carries the camera
        // off.
        Screens.click("srpaas_switch_video");
        Screens.click("p_btn_start_meet");
        SRPaasVideoActivity meeting = (SRPaasVideoActivity) Screens.top();
        // Starting a new meeting passes an empty meeting number.
        assertEquals("", meeting.getIntent().getStringExtra("confid"));
        // The video switch says what checking it does.
        assertFalse(((SRConfProperty) meeting.getIntent().getSerializableExtra("SRConfProperty")).isCameraOn());
        assertEquals("关闭视频", String.valueOf(Screens.opened.get(0).<TextView>findViewById(Screens.id("srpaas_switch_video")).getText()));
        await("in the meeting", () -> states.contains(1));
        HuiJianSdk.getInstance().endMeeting();
        Screens.idle(300);
        // The host's prompt is answered with the end button rather than leave, and the await then
        // needs states 3 and 4.
        Screens.click("tv_end_meeting_txt");
        await("ended", () -> states.contains(3) && meeting.isDestroyed() && states.contains(4));
    }

    /** The login alone names each field and hides the password; the run goes on after its screen closes. */
    @Test
    public void loginAloneNamesItsFieldsAndTheRunEndsWhenItCloses() throws Exception {
        // Started alone, the login screen is the only activity, so once it closes no top screen is
        // left.
        Screens.start(SRPaasLoginActivity.class, null);
        java.util.Set<String> hints = new java.util.HashSet<>();
        for (String field : new String[]{"p_server_address_edit", "p_user_name_edit", "p_user_password_edit"}) hints.add(String.valueOf(Screens.<TextView>view(field).getHint()));
        // Three distinct hints show that each field has its own name.
        assertEquals(3, hints.size());
        assertTrue(Screens.<TextView>view("p_user_password_edit").getTransformationMethod() instanceof PasswordTransformationMethod);
        // Screens.run takes a JSON script of typing steps and a login click followed by a 2000 ms
        // wait; after it no activity is open.
        Screens.run("[{\"type\":\"p_server_address_edit\",\"text\":\"" + server.domain() + "\"},{\"type\":\"p_user_name_edit\",\"text\":\"alice\"},"
                + "{\"type\":\"p_user_password_edit\",\"text\":\"Secret#1\"},{\"click\":\"p_btn_login\",\"after\":2000}]");
        assertNull(Screens.top());
    }
}
