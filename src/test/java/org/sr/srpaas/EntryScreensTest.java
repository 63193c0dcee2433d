package org.sr.srpaas;

import android.content.Intent;
import android.view.View;

import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.TermInfo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.srpaas.activity.MainActivityDemo;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.entry.SRConfProperty;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.paasEvent.MeetingListener;
import org.sr.srpaas.third.HuiJianSdk;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The demo's screens from its start (MainActivityDemo) against the meeting platform's replacement
 * and the engine's stand-in: log in, start and join, the meeting screen with its bars, leave.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {
    private MeetServer server;
    /** The meeting states the SDK reports to its listener. */
    static final List<Integer> states = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        Screens.addUser(server, "alice:Secret#1");
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + server.port());
        Screens.opened.clear();
        states.clear();
    }

    @After
    public void tearDown() throws Exception {
        leaveMeeting();
        HuiJianSdk.getInstance().disConnectWS(); // the push socket lets go of this test's context
        server.stop();
    }

    /** Leaves a meeting still on, as the host's endMeeting and the leave button of its prompt do. */
    static void leaveMeeting() {
        if (!SRUtil.isMeetConnecting()) return;
        HuiJianSdk.getInstance().endMeeting();
        Screens.idle(300);
        if (Screens.dialog() != null) Screens.click(org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil.isBox() ? "tv_leave_meeting_txt" : "btnLMeet");
        await("left", () -> !SRUtil.isMeetConnecting());
    }

    static void listen() {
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
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Screens.idle(50);
        assertTrue(what, condition.getAsBoolean());
    }

    private String logIn(String server, String password) {
        Screens.type("p_server_address_edit", server);
        Screens.type("p_user_name_edit", "alice");
        Screens.type("p_user_password_edit", password);
        String before = String.valueOf(Screens.<android.widget.TextView>view("p_log_tv").getText());
        Screens.click("p_btn_login");
        await("login answered", () -> !before.equals(String.valueOf(Screens.<android.widget.TextView>view("p_log_tv").getText())));
        return String.valueOf(Screens.<android.widget.TextView>view("p_log_tv").getText());
    }

    @Test
    public void logInRefusesEmptyServerAndWrongPassword() {
        Screens.start(MainActivityDemo.class, null);
        assertTrue(logIn("", "Secret#1").contains("request url is error"));
        assertTrue(logIn(server.domain(), "wrong").contains("16090402"));
        assertEquals(View.VISIBLE, Screens.view("srpaas_login_ll").getVisibility());
        logIn(server.domain(), "Secret#1");
        assertEquals(View.VISIBLE, Screens.view("srpaas_meet_ll").getVisibility());
        assertEquals(View.GONE, Screens.view("srpaas_login_ll").getVisibility());
    }

    @Test
    public void joinByNumberAndPasswordShowsMeetingWithBarsThenLeave() throws Exception {
        Screens.addMeeting(server, "alice", "86001234:4321");
        Screens.start(MainActivityDemo.class, null);
        logIn(server.domain(), "Secret#1");
        listen();
        Screens.type("p_user_conf_num_edit", "86001234");
        Screens.type("p_user_conf_psw_edit", "4321");
        Screens.click("srpaas_switch_mute");
        Screens.click("p_btn_join_meet");
        SRPaasVideoActivity meeting = (SRPaasVideoActivity) Screens.top();
        Intent intent = meeting.getIntent();
        assertEquals("86001234", intent.getStringExtra("confid"));
        assertEquals("4321", intent.getStringExtra("conf_pwd"));
        assertFalse(((SRConfProperty) intent.getSerializableExtra("SRConfProperty")).isMicOn());
        await("in the meeting", () -> states.contains(1));
        assertEquals(View.VISIBLE, Screens.view("foot").getVisibility());
        assertEquals(View.VISIBLE, Screens.view("head").getVisibility());

        HuiJianSdk.getInstance().endMeeting();
        Screens.idle(300);
        Screens.click("tv_leave_meeting_txt");
        await("left", () -> states.contains(3) && meeting.isDestroyed() && states.contains(4));
    }

    @Test
    public void joinRefusesAMeetingNobodyMadeAndAWrongPassword() throws Exception {
        Screens.addMeeting(server, "alice", "86001234:4321");
        Screens.start(MainActivityDemo.class, null);
        logIn(server.domain(), "Secret#1");
        listen();
        int notExist = SRResult.CHANNEL_NOTEXIST.getValue(), wrongPassword = SRResult.CHANNEL_PWD.getValue();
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
        Screens.start(MainActivityDemo.class, null);
        logIn(server.domain(), "Secret#1");
        listen();
        Screens.click("p_btn_start_meet");
        SRPaasVideoActivity meeting = (SRPaasVideoActivity) Screens.top();
        assertEquals("", meeting.getIntent().getStringExtra("confid"));
        await("in the meeting", () -> states.contains(1));
        HuiJianSdk.getInstance().endMeeting();
        Screens.idle(300);
        Screens.click("tv_end_meeting_txt");
        await("ended", () -> states.contains(3) && meeting.isDestroyed() && states.contains(4));
    }
}
