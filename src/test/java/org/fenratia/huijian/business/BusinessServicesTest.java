/*
 * Robolectric integration tests that drive the business services against MeetServer, an in-process
 * HTTP server that also serves the push websocket on the next port. setUp must initialise
 * EnContext and ZRouter before any service is looked up. setUp then starts a fresh server and
 * registers the test on the default EventBus, and tearDown undoes both. call wraps a request in a
 * RouterCallBack, pumps the main looper until an answer arrives, and returns a Result that the
 * test asserts on. register and login create and sign in accounts through the login service. post
 * sends raw form requests so tests can create conferences and invitations without a service call.
 * Tests also read the server's recorded state, such as sent codes, messages and uploads.
 */
package org.fenratia.huijian.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.fenratia.videolib.R;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.business.srRegister.service.SRRegisterBusinessServiceImpl;
import org.fenratia.huijian.business.srliving.service.SRLivingBusinessServiceImpl;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.PathConstants;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.InviteInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingAddress;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener.ISRInitializeModuleListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service.ISRInitializebusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.service.ISRDeveloperBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util.HistorySpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.LogZipUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.log.LogUploadUtil;
import org.sr.srpaas.activity.SRPaasLoginActivity;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.util.PaasVideoUtil;
import org.fenratia.huijian.server.MeetServer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.sr.srpaas.rrtcvideo.impl.RWebSocketMgrImpl;
import com.sr.srpaas.rrtcvideo.util.WsUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener.WsListener;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The business services against the meeting platform's replacement, reached as the program reaches
 * them: through ModuleUtil's getters, or through the router by path where ModuleUtil has none.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessServicesTest {
    /**
     * Created anew for each test and stopped in tearDown; its public collections let tests see
     * what the services sent.
     */
    private MeetServer server;
    /**
     * The application context, used to initialise routed services and passed to the ModuleUtil
     * getters.
     */
    private Context context;

    /** What a RouterCallBack was given. */
    static class Result {
        int code;
        Object[] objs;
        RouterError error;
        /**
         * Set by a result, or by any error other than code 1; await in call polls this flag.
         */
        boolean done;
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EnContext.init(RuntimeEnvironment.getApplication());
        // Routing must be ready before routed() and the service getters are used.
        ZRouter.init(context);
        // Port 0 leaves the choice of port to the server, so tests never hardcode it and use
        // domain() and port() instead. The other arguments are the appid, secret key and
        // enterprise code the tests send ("8888" is accepted below).
        server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        // Lets onEvent record MessageEvents; without the unregister in tearDown, this instance
        // would stay subscribed to the shared default bus in later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** The app's bus events (MessageEvent), as "endpoint message". */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Recorded as text, e.g. "conference_leave {...}", which is the form the tests search for.
        events.add(event.getEndpoint() + " " + event.getMessage());
    }

    /** Runs the main looper, its clock included, until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper's clock by 20 ms, so delayed posts fire, and sleeps 20 ms
        // of real time so network threads progress. That gives 500 rounds, about 10 s, before the
        // final assert fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The service routed under path, as ModuleUtil hands one out. */
    @SuppressWarnings("unchecked")
    private <T extends BaseProviderService> T routed(String path) {
        // An unchecked cast: a path that routes to another service type fails where the caller
        // assigns the result.
        T service = (T) ZRouter.navigation(path);
        // Routed instances are initialised with the context before any call, as ModuleUtil hands
        // them out.
        service.init(context);
        return service;
    }

    /**
     * Hands a fresh callback to the request, waits until it reports, and returns what it got;
     * callers decide whether code, objs or error is expected.
     */
    static Result call(Consumer<RouterCallBack> request) throws InterruptedException {
        Result r = new Result();
        request.accept(new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int code, Object... objs) {
                r.code = code;
                r.objs = objs;
                r.done = true;
            }

            @Override
            public void onRouterCallBackError(RouterError error) {
                r.error = error;
                // Error code 1 does not end the call, so waiting continues for the final answer.
                r.done = error.getErrorCode() != 1; // 1: the log upload's progress note
            }
        });
        await(() -> r.done);
        // An error is only printed here, not failed on, because several tests expect one.
        if (r.error != null) System.out.println("router error: " + r.error);
        return r;
    }

    private static AuthInfo auth(String json) {
        return GsonUtil.gsonToBean(json, AuthInfo.class);
    }

    private UserInfo register(String phone, String pwd) throws Exception {
        ISRLoginBusinessService login = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        // The account uses the server's appid and secret, with nickname "n" plus the phone number.
        Result r = call(cb -> login.register(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',phone:'" + phone
                + "',nickname:'n" + phone + "',pwd:'" + pwd + "'}"), cb));
        assertEquals(200, r.code);
        // A successful registration carries the new UserInfo as the first result object.
        return (UserInfo) r.objs[0];
    }

    private UserInfo login(String account, String pwd) throws Exception {
        ISRLoginBusinessService login = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        // Account and password login with type '2', the same type the AD login below uses.
        Result r = call(cb -> login.reqLogin(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',account:'" + account
                + "',pwd:'" + pwd + "',type:'2'}"), cb));
        // A refused login yields null rather than failing, so tests can assert that a wrong
        // password is rejected.
        return r.error == null ? (UserInfo) r.objs[0] : null;
    }

    @Test
    public void versionLookupAndClientConfiguration() throws Exception {
        ISRServerConfigureBusinessService configure = ModuleUtil.getInstance().getSRServerConfigureBusinessService(context);
        // The correct secret key yields version "v3" and stores the domain; a different key yields
        // an error.
        Result version = call(cb -> configure.loadRestfulVersion(server.domain(), "jtapp-secret", "", "", "/api/version/get", cb));
        assertEquals("v3", ((RestfulVersioSuccess) version.objs[0]).getRestfulVersion());
        assertEquals(server.domain(), configure.getSharePreferDoMain());
        Result wrongKey = call(cb -> configure.loadRestfulVersion(server.domain(), "other", "", "", "/api/version/get", cb));
        assertNotNull(wrongKey.error);

        // Cleared first so the assertion below shows that loading the properties filled appId from
        // the server.
        BaseConfiguration.appId = "";
        Result properties = call(cb -> configure.loadHuiJianProperties(server.domain(), false, cb));
        assertEquals(200, properties.code);
        assertEquals("jtapp", BaseConfiguration.appId);
        // The server reports its push websocket port as its HTTP port plus one.
        assertEquals(String.valueOf(server.port() + 1), BaseConfiguration.pushServer_WSPort);

        // The enterprise code given to the server's constructor passes; any other code is refused.
        assertEquals(200, call(cb -> configure.checkEnterpriseCode(server.domain(), "jtapp", "8888", cb)).code);
        assertNotNull(call(cb -> configure.checkEnterpriseCode(server.domain(), "jtapp", "1234", cb)).error);
    }

    @Test
    public void registerLoginResetAndUpdate() throws Exception {
        UserInfo user = register("13800000001", "Secret#1");
        assertNotNull(user.getSuid());
        // A wrong password gets a refusal, and the right one returns the suid that registration
        // gave.
        assertNull("a wrong password is refused", login("13800000001", "wrong"));
        UserInfo logged = login("13800000001", "Secret#1");
        assertEquals(user.getSuid(), logged.getSuid());

        ISRLoginBusinessService service = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        // One token-bearing AuthInfo serves both the password reset and the profile update, which
        // sets the nickname "Ann".
        AuthInfo withToken = auth("{appid:'jtapp',secretKey:'jtapp-secret',token:'" + logged.getToken() + "',nickname:'Ann'}");
        assertEquals(200, call(cb -> service.resetLoginPwd(server.domain(), withToken, "", "", "Secret#1", "Secret#2", cb)).code);
        // After the reset only the new password is tried, and it logs in.
        assertNotNull(login("13800000001", "Secret#2"));
        assertEquals("Ann", ((UserInfo) call(cb -> service.updateUser(server.domain(), withToken, cb)).objs[0]).getNickname());

        // Seeds a directory account on the server; the loginType '0' and adDomain login below
        // succeeds for it without any registration.
        server.adDirectory.put("ad.user", "Domain#Pass");
        Result ad = call(cb -> service.reqLogin(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',account:'ad.user',"
                + "pwd:'Domain#Pass',type:'2',loginType:'0',adDomain:'corp'}"), cb));
        assertEquals(200, ad.code);
    }

    @Test
    public void registrationWithVerifyCodeAndPasswordRules() throws Exception {
        SRRegisterBusinessServiceImpl register = routed(PathConstants.subRegister.REGISTER_BUSINESS_PATH_SERVICE);
        // Type 1 asks for a code that the server records in sentCodes, where the test reads it
        // instead of receiving it.
        assertEquals(200, call(cb -> register.getVerifyCode(server.domain(), "13900000002", 1, "jtapp", cb)).code);
        String code = server.sentCodes.get("13900000002");
        // Picks a code that cannot match the sent one: "111111" if the server sent "000000",
        // otherwise "000000". The check must fail with it.
        assertNotNull(call(cb -> register.checkVerifyCode(server.domain(), "13900000002", 1, "jtapp", "000000".equals(code) ? "111111" : "000000", cb)).error);
        assertEquals(200, call(cb -> register.checkVerifyCode(server.domain(), "13900000002", 1, "jtapp", code, cb)).code);
        // Registration carries the checked code and the enterprise code "8888".
        Result registered = call(cb -> register.register(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',phone:'13900000002',"
                + "nickname:'Bo',pwd:'Pass#word9',vc:1,verifyType:1,verifyCode:'" + code + "',corporationCode:'8888'}"), cb));
        assertEquals(200, registered.code);
        assertNotNull(login("13900000002", "Pass#word9"));
        assertEquals(200, call(cb -> register.getVerifyCode(server.domain(), "13900000002", 2, "jtapp", cb)).code);
        // Type 2 makes the server send a new code, which replaces the earlier entry and is then
        // used to change the password.
        String reset = server.sentCodes.get("13900000002");
        assertEquals(200, call(cb -> register.changePwd(server.domain(), "jtapp", "jtapp-secret", "Pass#word10", "13900000002", reset, 1, cb)).code);
        assertNotNull(login("13900000002", "Pass#word10"));

        // The server's password rules report a minimum length of 8; an empty enterprise code is
        // refused.
        PwdCheckInfo rules = (PwdCheckInfo) call(cb -> register.getSystemConfigRules(server.domain(), "jtapp", "jtapp-secret", "1", cb)).objs[0];
        assertEquals(8, rules.getMinLength());
        assertEquals(200, call(cb -> register.checkEnterpriseCode(server.domain(), "jtapp", "8888", cb)).code);
        assertNotNull(call(cb -> register.checkEnterpriseCode(server.domain(), "jtapp", "", cb)).error);
    }

    @Test
    public void meetingsListGetPasswordInviteAndMessage() throws Exception {
        register("13700000003", "Meet#1234");
        UserInfo host = login("13700000003", "Meet#1234");
        // Created directly on the server with the host's token; the confPwd is why
        // getMeetingHasPwd reports TRUE below.
        JSONObject created = post("/conference/create", "token=" + host.getToken() + "&confName=Weekly&confPwd=42");
        String confId = created.getJSONObject("data").getString("confId");

        ISRMeetingBusinessService meetings = ModuleUtil.getInstance().getSrMeetingBusinessService(context);
        Result list = call(cb -> meetings.getMeetingList(server.domain(), "jtapp", "jtapp-secret", host.getToken(), "1", "10", cb));
        // An unchecked cast: the list service puts a List<MeetingInfo> first.
        List<MeetingInfo> infos = (List<MeetingInfo>) list.objs[0];
        assertEquals(1, infos.size());
        assertEquals("Weekly", infos.get(0).getConfName());
        Result one = call(cb -> meetings.getMeetDetailInfo(server.domain(), "jtapp", "jtapp-secret", host.getToken(), confId, "", cb));
        assertEquals(confId, ((MeetingInfo) one.objs[0]).getConfId());
        assertEquals(Boolean.TRUE, call(cb -> meetings.getMeetingHasPwd(server.domain(), "jtapp", "jtapp-secret", host.getToken(), confId, "", "", cb)).objs[0]);

        InviteInfo invite = new InviteInfo();
        invite.setConfId(confId);
        invite.setParticipants(host.getSuid());
        assertEquals(200, call(cb -> meetings.getMeetInvite(server.domain(), "jtapp", "jtapp-secret", host.getToken(), invite, cb)).code);
        // Sent with no callback, so there is nothing for call to wait on; the loop polls the
        // server for up to 100 × 20 ms = 2 s instead.
        meetings.sendMessage(server.domain(), "jtapp", "jtapp-secret", host.getToken(), "0", "0", "0", "hello", host.getSuid(), "", "", null);
        for (int i = 0; i < 100 && server.messages.isEmpty(); i++) Thread.sleep(20);
        assertTrue(server.messages.get(0).contains("hello"));
        // The same send with a callback reports 200.
        assertEquals(200, call(cb -> meetings.sendMessage(server.domain(), "jtapp", "jtapp-secret", host.getToken(), "0", "0", "0", "bye", host.getSuid(), "", "", cb)).code);

        UrlConfInfo update = GsonUtil.gsonToBean("{appId:'jtapp',token:'" + host.getToken() + "',thirdConfId:'" + confId
                + "',confName:'Monthly',confCategory:'1'}", UrlConfInfo.class);
        ISRLoginBusinessService login = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        assertEquals(200, call(cb -> login.updateConference(server.domain(), update, cb)).code);
        assertEquals("Monthly", server.meetings.get(confId).getString("confName"));
    }

    @Test
    public void startMeetingLooksUpVersionAndKeepsLocalHistory() throws Exception {
        register("13500000007", "Hist#1234");
        UserInfo user = login("13500000007", "Hist#1234");
        String confId = post("/conference/create", "token=" + user.getToken() + "&confName=Standup").getJSONObject("data").getString("confId");
        // Starting a meeting looks up the server version first, so the started activity appears
        // only after the request answers.
        PaasVideoUtil.getInstance().startMeeting(context, "jtapp", "jtapp-secret", server.domain(), user.getSuid(), user.getToken(), "Ann", confId, "", true);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SRPaasVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(confId, started.getStringExtra("confid"));
        // The "v3" version from the server ends up as the path of the base URL.
        assertEquals(server.domain() + "/api/v3", PassSdkUtil.getInstance().initPassUrl());
        // As the meeting screen records entering and leaving the meeting.
        RRoomInfo room = GsonUtil.gsonToBean("{roomId:'" + confId + "',roomName:'Standup'}", RRoomInfo.class);
        // Saved once on entering and once on leaving, so the history entry ends up with an end
        // time.
        MeetHistoryUtil.saveMeetHistory(true, room);
        MeetHistoryUtil.saveMeetHistory(false, room);
        List<RRoomInfo> history = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(context).getMeetHistory();
        assertEquals("Standup", history.get(0).getRoomName());
        assertEquals(user.getSuid(), String.valueOf(history.get(0).getUserId()));
        assertNotNull(history.get(0).getEndTime());
        // The join-history entry's title is the conference id, not its name.
        assertEquals(confId, ModuleUtil.getInstance().getSrJoinMeetHistoryBusinessService(context).getSpinnerEntryMeetHistory().get(0).getTitle());
        assertNotNull(HistorySpUtil.getInstance().getMeetHistoryJoin(user.getSuid()).get(0).getEndTime());
    }

    /** A single sign-on link (with a token) to start a meeting starts it (10), one to join joins it (11). */
    @Test
    public void singleSignOnLinkStartsOrJoins() throws Exception {
        ISRLoginBusinessService login = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        // Pairs each link kind with the join_type it should produce: start with 10, join with 11.
        for (String[] link : new String[][]{{"start", "10"}, {"join", "11"}}) {
            login.initUrlConf(server.domain(), new Intent(Intent.ACTION_VIEW, Uri.parse("jtapp://meet/" + link[0]
                    + "?meetingnumber=86001234&token=tok&uid=900&nickname=Ann")), false, null);
            PaasVideoUtil.getInstance().joinUrlConf(login.getUrlCofInfo());
            // getNextStartedActivity also removes the intent, so the second round reads its own
            // start and not the first.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Integer.parseInt(link[1]), started.getIntExtra("join_type", 0));
        }
    }

    @Test
    public void loginScreenRefusesWrongPasswordThenLogsIn() throws Exception {
        register("13200000009", "Screen#12");
        // Set directly, since this test does not load the server properties that fill appId in
        // versionLookupAndClientConfiguration.
        BaseConfiguration.appId = "jtapp";
        SRPaasLoginActivity screen = Robolectric.buildActivity(SRPaasLoginActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.p_server_address_edit)).setText(server.domain());
        ((TextView) screen.findViewById(R.id.p_user_name_edit)).setText("13200000009");
        ((TextView) screen.findViewById(R.id.p_user_password_edit)).setText("Screen#13");
        screen.findViewById(R.id.p_btn_login).performClick();
        TextView log = screen.findViewById(R.id.p_log_tv);
        // "Screen#13" is one character off the registered password, so the log view shows the
        // login-failure text.
        await(() -> log.getText().toString().startsWith("登录失败"));
        ((TextView) screen.findViewById(R.id.p_user_password_edit)).setText("Screen#12");
        screen.findViewById(R.id.p_btn_login).performClick();
        // A successful login finishes the screen; the saved domain then has the "/api/v3" path
        // appended.
        await(screen::isFinishing);
        assertEquals(server.domain() + "/api/v3", ServerSpUtil.getInstance().getSharePreferDoMain());
    }

    @Test
    public void pushWebsocketConnectsDeliversAndReconnects() throws Exception {
        register("13400000006", "Push#1234");
        UserInfo user = login("13400000006", "Push#1234");
        // The websocket is reached on this port, so it must be set before connecting.
        BaseConfiguration.pushServer_WSPort = String.valueOf(server.port() + 1);
        List<String> seen = new CopyOnWriteArrayList<>();
        // Records each connection state change as "connected true/false"; incoming messages are
        // ignored here.
        WsUtil.getInstance().addWsListener(new WsListener() {
            @Override
            public void OnConnectWS(boolean isConnect, int code, String message) {
                seen.add("connected " + isConnect);
            }

            @Override
            public void OnReceiveWSMessage(String json) {
            }
        });
        RWebSocketMgrImpl websocket = new RWebSocketMgrImpl();
        // Invitations reach this callback and are recorded as "invited " plus the conference id.
        websocket.setCallback((RWebSocketCallBack) (inviter, info) -> seen.add("invited " + info.getConfId()));
        websocket.connectWs(server.domain(), server.companyId);
        await(() -> seen.contains("connected true"));

        String confId = post("/conference/create", "token=" + user.getToken() + "&confName=Sync").getJSONObject("data").getString("confId");
        post("/conference/inviteOnline", "token=" + user.getToken() + "&confId=" + confId + "&participants=" + user.getSuid());
        await(() -> seen.contains("invited " + confId));

        // Cleared so the next await can only pass on a new connection, not the first one.
        seen.clear();
        // Closing the server's side of the user's socket forces a disconnect; the client must
        // report false and then reconnect by itself.
        server.online.get(user.getSuid()).close();
        await(() -> seen.contains("connected true"));
        assertTrue(seen.contains("connected false"));
        // A second invitation shows that the reconnected socket delivers again.
        post("/conference/inviteOnline", "token=" + user.getToken() + "&confId=" + confId + "&participants=" + user.getSuid());
        await(() -> seen.contains("invited " + confId));
        websocket.disConnectWs();
    }

    @Test
    public void boxMeetingStateAndExtenderInitOverThePushWebsocket() throws Exception {
        register("13100000010", "Box#12345");
        UserInfo user = login("13100000010", "Box#12345");
        BaseConfiguration.pushServer_WSPort = String.valueOf(server.port() + 1);
        RWebSocketMgrImpl websocket = new RWebSocketMgrImpl();
        websocket.connectWs(server.domain(), server.companyId);
        // The server lists the user as online once the websocket is up; pushing earlier would have
        // no socket to reach.
        await(() -> server.online.containsKey(user.getSuid()));
        // An enter action with code 200 is posted on the bus as "conference_enter_or_rejoin_wait
        // null" and sets the box meeting status to 1.
        server.push(user.getSuid(), new JSONObject("{header:{endpoint:'action:conference:enter',action:3},data:{code:200}}"));
        await(() -> events.contains("conference_enter_or_rejoin_wait null"));
        ISRVideoBusinessService video = routed(PathConstants.subSRVideo.VIDEO_BUSINESS_PATH_SERVICE);
        assertEquals(1, video.getExtenderMeetingStatus());
        assertTrue(video.getMeetingStatus());
        // An extender init pushed with modeid 7 is applied asynchronously, so the mode id is
        // awaited.
        server.push(user.getSuid(), new JSONObject("{header:{endpoint:'sr:rmessage:endpoint:rtcvideo:extender:init',action:3},"
                + "data:{options:{name:'box',modeid:7}}}"));
        ISRInitializebusinessService extender = routed(PathConstants.subInitialize.INITIALIZE_BUSINESS_PATH_SERVICE);
        await(() -> extender.getModId() == 7);
        websocket.disConnectWs();
    }

    @Test
    public void boxMeetingStateAndExtenderInit() throws Exception {
        ISRVideoBusinessService video = routed(PathConstants.subSRVideo.VIDEO_BUSINESS_PATH_SERVICE);
        // Triples of endpoint suffix, message data and expected status: enter with code 200 gives
        // 1, enterwait gives 2, state:change gives 3, and id gives 0.
        String[] states = {"enter", "{\"code\":200}", "1", "enterwait", "{}", "2", "state:change", "{}", "3", "id", "{\"confid\":\"86005678\"}", "0"};
        for (int i = 0; i < states.length; i += 3) {
            String endpoint = "action:conference:" + states[i];
            video.handerMessage(endpoint, EndPointUtil.getResponseData(endpoint, states[i + 1], EndPointUtil.getResultEntry()));
            // The endpoint suffix is the failure message, so a failure names the state that went
            // wrong.
            assertEquals(states[i], Integer.parseInt(states[i + 2]), video.getExtenderMeetingStatus());
        }
        // The id message also posts a conference_leave event that carries the conference id.
        assertTrue(events.toString(), events.contains("conference_leave {\"confid\":\"86005678\"}"));

        ISRInitializebusinessService extender = routed(PathConstants.subInitialize.INITIALIZE_BUSINESS_PATH_SERVICE);
        List<String> calls = new CopyOnWriteArrayList<>();
        extender.setISRInitializeModuleListener(new ISRInitializeModuleListener() {
            public void sendWsHeartBeat() { calls.add("heartbeat"); }
            public void sendUboxGetInfo(boolean isMeeting) { calls.add("getinfo " + isMeeting); }
            public void versionUpdateCallBack(String version) { calls.add("version " + version); }
            public void changeNetScreen() { calls.add("screen"); }
        });
        // Saved and put back around the messages, so whatever the handlers set on these statics
        // does not carry into other tests.
        int logLevel = BaseAppConfigure.LOG_LEVE;
        boolean logFile = BaseConfiguration.isLogFile;
        // Pairs of message name and data: init, two getinfo replies with versions 4.2 and 4.3,
        // then a mode change to 2.
        String[] messages = {"init", "{\"options\":{\"name\":\"box\",\"modeid\":1}}", "getinfo", "{\"version\":\"4.2\",\"isinmeeting\":true}",
                "getinfo", "{\"version\":\"4.3\",\"isinmeeting\":true}", "changemodeid", "{\"modeid\":2}"};
        for (int i = 0; i < messages.length; i += 2) {
            String endpoint = EndPointUtil.getSRInitModuleEndpoint(messages[i]);
            extender.handerMessage(endpoint, EndPointUtil.getResponseData(endpoint, messages[i + 1], EndPointUtil.getResultEntry()));
        }
        BaseAppConfigure.LOG_LEVE = logLevel;
        BaseConfiguration.isLogFile = logFile;
        // The listener calls are exactly these, in this order: one heartbeat, one getinfo for a
        // running meeting, only the 4.3 version, and one screen change.
        assertEquals(List.of("heartbeat", "getinfo true", "version 4.3", "screen"), calls);
        assertEquals(2, extender.getModId());
        assertEquals("4.3", extender.getVersionNum());
        assertTrue(video.getMeetingStatus());
    }

    @Test
    public void logUpload() throws Exception {
        register("13300000008", "Logs#1234");
        UserInfo user = login("13300000008", "Logs#1234");
        // Mounts the external storage and grants the storage permissions so the upload can read
        // the log written below.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File log = new File(Environment.getExternalStorageDirectory(), "logs/sr/sdk.log");
        log.getParentFile().mkdirs();
        Files.writeString(log.toPath(), "joined");
        ISRDeveloperBusinessService developer = routed(PathConstants.developer.DEVELOPER_BUSINESS_PATH_SERVICE);
        assertEquals(200, call(cb -> developer.onUploadLog(server.domain(), user.getToken(), "/logs", "", cb)).code);
        // ISO-8859-1 maps each byte to one char, so the zip's ASCII signature "PK" and its entry
        // names can be searched as text.
        String zip = new String(server.uploadedLogs.get(0), StandardCharsets.ISO_8859_1);
        assertTrue(zip.contains("PK") && zip.contains("logs/sr/sdk.log"));
        // The same upload without a token is refused.
        assertNotNull(call(cb -> developer.onUploadLog(server.domain(), "", "/logs", "", cb)).error);
    }

    /** A folder zipped whole keeps each file under its path, so a name that two subfolders share is no duplicate entry. */
    @Test
    public void folderZipKeepsSubfolderPaths() throws Exception {
        // Two subfolders each hold a file named sdk.log.
        File logs = new File(context.getFilesDir(), "zipped/logs");
        for (String sub : new String[]{"a", "b"}) {
            new File(logs, sub).mkdirs();
            Files.writeString(new File(logs, sub + "/sdk.log").toPath(), sub);
        }
        String zip = LogZipUtil.ZipFolder(logs.getPath(), context.getCacheDir().getPath(), "logs.zip");
        // The b entry is found under its full path, so the second file with the same name was kept
        // with its folder.
        assertTrue(new String(Files.readAllBytes(new File(zip).toPath()), StandardCharsets.ISO_8859_1).contains("logs/b/sdk.log"));
    }

    /** The base module's upload zips the logs of the time range and sends them to the saved domain with the login token. */
    @Test
    public void baseModuleLogUpload() throws Exception {
        register("13300000009", "Logs#1234");
        UserInfo user = login("13300000009", "Logs#1234");
        // The upload takes its domain and token from these saved preferences, not from its
        // arguments.
        ServerSpUtil.getInstance().setSharePreferDoMain(server.domain());
        LoginSpUtil.getInstance().setLoginToken(user.getToken());
        File log = new File(context.getFilesDir(), "logs/ui/log_1.log");
        log.getParentFile().mkdirs();
        Files.writeString(log.toPath(), "joined");
        // The time range from 2000 to 2100 takes in the file just written, whatever its date.
        LogUploadUtil.uploadLogs(log.getParent(), "log_", "2000-01-01 00:00:00", "2100-01-01 00:00:00", 5);
        // The upload runs in the background, so the test waits for the server to receive it.
        await(() -> !server.uploadedLogs.isEmpty());
        String body = new String(server.uploadedLogs.get(0), StandardCharsets.ISO_8859_1);
        // The body must hold the zip signature, the log's file name and the login token.
        assertTrue(body.contains("PK") && body.contains("log_1.log") && body.contains(user.getToken()));
    }

    @Test
    public void liveListWatchAndStreamAddress() throws Exception {
        register("13600000004", "Live#1234");
        UserInfo user = login("13600000004", "Live#1234");
        // Created as a live conference, which is why it appears in the live list with its name as
        // the subject.
        String confId = post("/conference/create", "token=" + user.getToken() + "&confName=Town&live=1").getJSONObject("data").getString("confId");
        SRLivingBusinessServiceImpl living = routed(PathConstants.subLiving.LIVING_BUSINESS_PATH_SERVICE);
        List<LivingInfo> lives = (List<LivingInfo>) call(cb -> living.getLivingList(server.domain(), "jtapp", user.getToken(), "rtmp", cb)).objs[0];
        assertEquals("Town", lives.get(0).getSubject());
        String liveId = String.valueOf(lives.get(0).liveId);
        assertEquals(200, call(cb -> living.getLivingRecord(server.domain(), "jtapp", user.getToken(), confId, liveId, "android", cb)).code);
        LivingAddress address = (LivingAddress) call(cb -> living.getSingleLivingAddress(server.domain(), "jtapp", "", user.getToken(), "android", confId, "rtmp", cb)).objs[0];
        // The stream address ends in the live id from the list.
        assertTrue(address.getStreamAddr().endsWith("/live/" + liveId));
    }

    @Test
    public void licenceActivationRefusedWithoutKey() throws Exception {
        // The sign field carries the server's activation URL; the server refuses the activation
        // with error code 619.
        LicenseRequestBean licence = GsonUtil.gsonToBean("{cpu_id:'c',disk_id:'d',uu_id:'u',sign:'" + server.domain() + "/terlicense/api/active'}", LicenseRequestBean.class);
        ISRLoginBusinessService login = ModuleUtil.getInstance().getSrLoginBusinessService(context);
        assertEquals(619, call(cb -> login.terminalLicenceAuthorize(server.domain(), licence, cb)).error.getErrorCode());
    }

    private JSONObject post(String path, String form) throws Exception {
        // A bare form post: setDoOutput makes the request a POST, and the reply is parsed as JSON;
        // callers read data.confId from it.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.domain() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        return new JSONObject(new String(c.getInputStream().readAllBytes()));
    }
}
