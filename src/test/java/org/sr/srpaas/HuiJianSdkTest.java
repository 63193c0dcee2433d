/*
 * Runs the SDK's host-facing calls against a meeting platform server that setUp starts fresh for
 * each test, with the SDK's domain pointed at that server's loopback port. Each test logs in
 * through the server's login endpoint to get a suid and token. It hands them to an SDK entry
 * point, then checks the result through the started screen's Intent, shared preferences, listener
 * callbacks or the server's online table. The SDK singleton, the server and the static
 * Screens.opened and EntryScreensTest.states collections are shared between setUp, the tests and
 * tearDown. tearDown disconnects the push websocket before it ends the server.
 */
package org.sr.srpaas;

import android.app.Application;
import android.content.Intent;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.server.MeetServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sr.srpaas.activity.PushInviteDialogActivity;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.entry.Participant;
import org.sr.srpaas.entry.SRConfProperty;
import org.sr.srpaas.paasEvent.OnGetMeetingInfoListener;
import org.sr.srpaas.paasEvent.OnGetParticipantInfoListener;
import org.sr.srpaas.third.HuiJianSdk;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK surface the host app calls (HuiJianSdk, started by the Application through
 * HuiJianSDKEvent.init) against the meeting platform's replacement and the engine's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HuiJianSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getInstance returns the instance every test shares, and setUp resets nothing on it, so
     * switches a test sets, such as not-disturb and auto-answer, stay set afterwards.
     */
    private final HuiJianSdk sdk = HuiJianSdk.getInstance();
    private MeetServer server;

    @Before
    public void setUp() throws Exception {
        // A new platform per test; its port feeds the domain set two lines below.
        server = MeetingRoom.platform();
        Screens.addUser(server, "bob:Secret#2");
        // Points the SDK's requests at this test's server; it must run before any SDK call in a
        // test.
        org.sr.present.postman.wb.TestConfigure.setTestConfigureDomain("127.0.0.1:" + server.port());
        // Both collections are static, so they are cleared here; otherwise the opened-screen count
        // and state waits would see earlier tests' events.
        Screens.opened.clear();
        EntryScreensTest.states.clear();
        // The invite's ring plays on Robolectric's media player, which is told the sound's length.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    @After
    public void tearDown() throws Exception {
        HuiJianSdk.getInstance().disConnectWS(); // the push socket lets go of this test's context
        MeetingRoom.end(server);
    }

    /** The host's own login on the platform: {suid, token}. */
    private String[] logIn(String account, String password) throws Exception {
        // The password travels as its MD5 hash, and the appId and secretKey are the same pair the
        // tests later hand to the SDK.
        JSONObject data = Screens.post(server, "/api/v3/user/login", "appId=jtapp&secretKey=jtapp-secret&type=2&account=" + account
                + "&pwd=" + MeetServer.md5(password)).getJSONObject("data");
        // Index 0 is the suid and index 1 the token, which is the order the joins take them in.
        return new String[]{data.getString("suid"), data.getString("token")};
    }

    private String[] meetingInfo() {
        // On success got[0] holds the conference id, or "" when the info is null; on failure
        // got[1] holds the code as a string. The callers read the array as soon as this returns,
        // so they count on the listener having run by then.
        String[] got = new String[2];
        sdk.getMeetingInfo(new OnGetMeetingInfoListener() {
            public void onSuccess(MeetingInfo info) {
                got[0] = info == null ? "" : info.getConfId();
            }

            public void onFailed(int code, String msg) {
                got[1] = String.valueOf(code);
            }
        });
        return got;
    }

    @Test
    public void joinMeetingThenInfoAndParticipants() throws Exception {
        // With no meeting joined yet, the call is expected to fail with code 1001.
        assertEquals("1001", meetingInfo()[1]);
        EntryScreensTest.listen();
        // Registers meeting 86001234 with password 4321, which the join below uses.
        Screens.addMeeting(server, "alice", "86001234:4321");
        String[] alice = logIn("alice", "Secret#1");
        // The last two flags are false then true, and the asserts below show them arriving as
        // microphone off and camera on in the SRConfProperty extra.
        sdk.joinMeeting(app, "jtapp", "jtapp-secret", server.domain(), alice[0], alice[1], "Ann", "86001234", "4321", false, true);
        SRPaasVideoActivity meeting = (SRPaasVideoActivity) Screens.follow();
        Intent intent = meeting.getIntent();
        SRConfProperty property = (SRConfProperty) intent.getSerializableExtra("SRConfProperty");
        assertTrue(property.isCameraOn());
        assertFalse(property.isMicOn());
        assertEquals("4321", intent.getStringExtra("conf_pwd"));
        // Meeting info and the long conference id are only checked once state 1 has been recorded.
        EntryScreensTest.await("in the meeting", () -> EntryScreensTest.states.contains(1));
        assertEquals("86001234", meetingInfo()[0]);
        assertEquals("86001234", sdk.getLongConfId());
        List<Participant> participants = new ArrayList<>();
        sdk.getParticipantInfoList(new OnGetParticipantInfoListener() {
            public void onSuccess(List<Participant> list) {
                participants.addAll(list);
            }

            public void onFailed(int code, String msg) {
            }
        });
        // Only alice is in the meeting, so the list holds one participant; it is read right after
        // the call, like meetingInfo.
        assertEquals(1, participants.size());
    }

    @Test
    public void startMeetingStartsRoom() throws Exception {
        EntryScreensTest.listen();
        String[] alice = logIn("alice", "Secret#1");
        // An empty number and password start a new room, so the screen's confid extra is "", and a
        // conference id only exists once the meeting connects.
        sdk.startMeeting(app, "jtapp", "jtapp-secret", server.domain(), alice[0], alice[1], "Ann", "", "", false);
        SRPaasVideoActivity meeting = (SRPaasVideoActivity) Screens.follow();
        assertEquals("", meeting.getIntent().getStringExtra("confid"));
        EntryScreensTest.await("in the meeting", () -> EntryScreensTest.states.contains(1));
        assertFalse(sdk.getLongConfId().isEmpty());
    }

    @Test
    public void joinMeetingByInviteUsesAppAndSubject() throws Exception {
        String[] alice = logIn("alice", "Secret#1");
        // The screen this join opens is cleared next, so getNextStartedActivity below returns the
        // one the invite opens.
        sdk.joinMeeting(app, "jtapp", "jtapp-secret", server.domain(), alice[0], alice[1], "Ann", "", "", true, true);
        shadowOf(app).clearNextStartedActivities();
        MeetingInfo info = new MeetingInfo();
        // The subject becomes the confid extra, so 86005678 shows up there, and the confPwd of 99
        // shows up as conf_pwd.
        info.setSubject("86005678");
        info.setDomainName("2");
        info.setConfPwd("99");
        sdk.joinMeetingByInvite("jtapp", info, alice[1], "");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An invite join is expected to carry join_type 14.
        assertEquals(14, intent.getIntExtra("join_type", 0));
        assertEquals("86005678", intent.getStringExtra("confid"));
        assertEquals("99", intent.getStringExtra("conf_pwd"));
        assertEquals(server.domain() + "/portal/static/pages/srhuijianpro.html?id=", // the join page init set
                app.getSharedPreferences("sharedPreferences", 0).getString("invite_url", ""));
        android.content.SharedPreferences prefs = app.getSharedPreferences("sharedPreferences", 0);
        assertEquals("jtapp", prefs.getString("third_app_id", ""));
        assertEquals("jtapp-secret", prefs.getString("third_secretKey", ""));
    }

    @Test
    public void languageSwitches() {
        sdk.setIsEnglish(app, true);
        assertTrue(sdk.isEnglish(app));
        sdk.setIsEnglish(app, false);
        assertFalse(sdk.isEnglish(app));
    }

    /** An invite that bob sends to alice over the platform; the meeting's number. */
    private String invite(String[] bob, String[] alice) throws Exception {
        // bob's token creates the conference, and its confId is then invited to alice's suid.
        String confId = Screens.post(server, "/conference/create", "token=" + bob[1] + "&confName=Review").getJSONObject("data").getString("confId");
        Screens.post(server, "/conference/inviteOnline", "token=" + bob[1] + "&confId=" + confId + "&participants=" + alice[0]);
        return confId;
    }

    @Test
    public void invitesOverWebsocketAcceptRefuseNotDisturbAutoAnswer() throws Exception {
        String[] alice = logIn("alice", "Secret#1");
        String[] bob = logIn("bob", "Secret#2");
        // Loads the client configuration before connectWS.
        Screens.loadClientConfiguration(server.domain()); // the push websocket's port, as the demo's login loads it
        WsParm parm = new WsParm();
        parm.setDoMain(server.domain());
        parm.setSuid(alice[0]);
        parm.setToken(alice[1]);
        sdk.connectWS(app, parm);
        // The name the host's own login stored, which a join needs.
        org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil.getInstance().setLoginNikeName("Ann");
        // Invites are only sent once the server lists alice's suid as online.
        EntryScreensTest.await("online", () -> server.online.containsKey(alice[0]));

        BaseConfiguration.isCheckBack = false; // the app in the background, as its lifecycle tracking marks it once no screen is started
        String refused = invite(bob, alice);
        EntryScreensTest.await("invite shown", () -> Screens.follow() instanceof PushInviteDialogActivity);
        // Keeps the first invite screen, because a second one opens from the notification.
        android.app.Activity prompt = Screens.top();
        // From the background Android 10 shows the invite through the full-screen notification's intent.
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(1).fullScreenIntent.send();
        android.app.Activity notified = Screens.follow();
        assertEquals("bob", ((android.widget.TextView) notified.findViewById(com.fenratia.videolib.R.id.invite_name)).getText().toString());
        // The first refuse closes the notification's screen and the second closes the first
        // prompt, so the two taps must come in this order.
        MeetingRoom.tap(prompt.getString(com.fenratia.videolib.R.string.srpaas_refused));
        assertTrue(notified.isFinishing());
        MeetingRoom.tap(prompt.getString(com.fenratia.videolib.R.string.srpaas_refused));
        assertTrue(prompt.isFinishing());
        assertFalse(Screens.top() instanceof SRPaasVideoActivity);

        String accepted = invite(bob, alice);
        // Waits for an invite screen other than the one already refused.
        EntryScreensTest.await("invite shown", () -> Screens.top() instanceof PushInviteDialogActivity && Screens.top() != prompt);
        MeetingRoom.tap(prompt.getString(com.fenratia.videolib.R.string.srpaas_joinMeeting));
        assertTrue(Screens.top() instanceof SRPaasVideoActivity);
        // Checked with startsWith, and the next line checks that the two invites made different
        // conferences.
        assertTrue(Screens.top().getIntent().getStringExtra("confid").startsWith(accepted));
        assertFalse(refused.equals(accepted));
        // The test waits for the meeting to connect before it leaves.
        EntryScreensTest.await("in the meeting", com.sr.srpaas.rtcvideo.business.util.SRUtil::isMeetConnecting);
        EntryScreensTest.leaveMeeting();

        sdk.setInviteToMeetingToNotDisturb(true);
        int opened = Screens.opened.size();
        invite(bob, alice);
        // Gives a not-disturbed invite 1500 ms to open a screen, and the count check shows it
        // opened none.
        Screens.idle(1500);
        assertEquals(opened, Screens.opened.size());

        // Not-disturb is still on here, yet the auto-answered invite opens a meeting with
        // join_type 14.
        sdk.setInviteToMeetingToAutoAnswer(true);
        String auto = invite(bob, alice);
        EntryScreensTest.await("joined at once", () -> Screens.opened.size() > opened);
        Intent intent = Screens.top().getIntent();
        assertEquals(14, intent.getIntExtra("join_type", 0));
        assertTrue(intent.getStringExtra("confid").startsWith(auto));
        sdk.disConnectWS();
        // After the disconnect, the server drops alice's suid from its online table.
        EntryScreensTest.await("offline", () -> !server.online.containsKey(alice[0]));
    }

    /** The push server's invite screen, opened with an invite, shows who invites to which meeting; refuse closes it. */
    @Test
    public void pushServerInviteShowsInviterAndRefuses() {
        Intent intent = new Intent(app, org.sr.srpaas.pushserver.PushInviteDialogActivity.class).putExtra("nikename", "bob").putExtra("confName", "Review");
        android.app.Activity invite = Screens.start(org.sr.srpaas.pushserver.PushInviteDialogActivity.class, intent);
        assertEquals("bob", ((android.widget.TextView) invite.findViewById(com.fenratia.videolib.R.id.invite_name)).getText().toString());
        // The subject comes back wrapped in curly quotes.
        assertEquals("“Review”", ((android.widget.TextView) invite.findViewById(com.fenratia.videolib.R.id.invite_subject)).getText().toString());
        MeetingRoom.tap(invite.getString(com.fenratia.videolib.R.string.srpaas_refused));
        assertTrue(invite.isFinishing());
    }
}
