package org.fenratia.huijian.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.business.serverconfigure.service.SRServerConfigureBusinessServiceImpl;
import org.fenratia.huijian.business.srRegister.service.SRRegisterBusinessServiceImpl;
import org.fenratia.huijian.business.srliving.service.SRLivingBusinessServiceImpl;
import org.fenratia.huijian.business.srlogin.service.SRLoginBusinessServiceImpl;
import org.fenratia.huijian.business.srmeeting.service.SRMeetingBusinessServiceImpl;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LicenseRequestBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.InviteInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingAddress;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.server.MeetServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Consumer;

/**
 * The business services against the meeting platform's replacement. The services of the
 * srbusiness route group are made as the router makes them (its table waits for the layout dao of
 * the meeting SDK); the error-code service comes through ModuleUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessServicesTest {
    private MeetServer server;
    private Context context;

    /** What a RouterCallBack was given. */
    static class Result {
        int code;
        Object[] objs;
        RouterError error;
        boolean done;
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EnContext.init(RuntimeEnvironment.getApplication());
        server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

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
                r.done = error.getErrorCode() != 1; // 1: the log upload's progress note
            }
        });
        for (int i = 0; i < 500 && !r.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer", r.done);
        if (r.error != null) System.out.println("router error: " + r.error);
        return r;
    }

    private <T extends org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService> T make(T service) {
        service.init(context);
        return service;
    }

    private static AuthInfo auth(String json) {
        return GsonUtil.gsonToBean(json, AuthInfo.class);
    }

    private UserInfo register(String phone, String pwd) throws Exception {
        SRLoginBusinessServiceImpl login = make(new SRLoginBusinessServiceImpl());
        Result r = call(cb -> login.register(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',phone:'" + phone
                + "',nickname:'n" + phone + "',pwd:'" + pwd + "'}"), cb));
        assertEquals(200, r.code);
        return (UserInfo) r.objs[0];
    }

    private UserInfo login(String account, String pwd) throws Exception {
        SRLoginBusinessServiceImpl login = make(new SRLoginBusinessServiceImpl());
        Result r = call(cb -> login.reqLogin(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',account:'" + account
                + "',pwd:'" + pwd + "',type:'2'}"), cb));
        return r.error == null ? (UserInfo) r.objs[0] : null;
    }

    @Test
    public void versionLookupAndClientConfiguration() throws Exception {
        SRServerConfigureBusinessServiceImpl configure = make(new SRServerConfigureBusinessServiceImpl());
        Result version = call(cb -> configure.loadRestfulVersion(server.domain(), "jtapp-secret", "", "", "/api/version/get", cb));
        assertEquals("v3", ((RestfulVersioSuccess) version.objs[0]).getRestfulVersion());
        assertEquals(server.domain(), configure.getSharePreferDoMain());
        Result wrongKey = call(cb -> configure.loadRestfulVersion(server.domain(), "other", "", "", "/api/version/get", cb));
        assertNotNull(wrongKey.error);

        BaseConfiguration.appId = "";
        Result properties = call(cb -> configure.loadHuiJianProperties(server.domain(), false, cb));
        assertEquals(200, properties.code);
        assertEquals("jtapp", BaseConfiguration.appId);
        assertEquals(String.valueOf(server.port() + 1), BaseConfiguration.pushServer_WSPort);

        assertEquals(200, call(cb -> configure.checkEnterpriseCode(server.domain(), "jtapp", "8888", cb)).code);
        assertNotNull(call(cb -> configure.checkEnterpriseCode(server.domain(), "jtapp", "1234", cb)).error);
    }

    @Test
    public void registerLoginResetAndUpdate() throws Exception {
        UserInfo user = register("13800000001", "Secret#1");
        assertNotNull(user.getSuid());
        assertNull("a wrong password is refused", login("13800000001", "wrong"));
        UserInfo logged = login("13800000001", "Secret#1");
        assertEquals(user.getSuid(), logged.getSuid());

        SRLoginBusinessServiceImpl service = make(new SRLoginBusinessServiceImpl());
        AuthInfo withToken = auth("{appid:'jtapp',secretKey:'jtapp-secret',token:'" + logged.getToken() + "',nickname:'Ann'}");
        assertEquals(200, call(cb -> service.resetLoginPwd(server.domain(), withToken, "", "", "Secret#1", "Secret#2", cb)).code);
        assertNotNull(login("13800000001", "Secret#2"));
        assertEquals("Ann", ((UserInfo) call(cb -> service.updateUser(server.domain(), withToken, cb)).objs[0]).getNickname());

        server.adDirectory.put("ad.user", "Domain#Pass");
        Result ad = call(cb -> service.reqLogin(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',account:'ad.user',"
                + "pwd:'Domain#Pass',type:'2',loginType:'0',adDomain:'corp'}"), cb));
        assertEquals(200, ad.code);
    }

    @Test
    public void registrationWithVerifyCodeAndPasswordRules() throws Exception {
        SRRegisterBusinessServiceImpl register = make(new SRRegisterBusinessServiceImpl());
        assertEquals(200, call(cb -> register.getVerifyCode(server.domain(), "13900000002", 1, "jtapp", cb)).code);
        String code = server.sentCodes.get("13900000002");
        assertNotNull(call(cb -> register.checkVerifyCode(server.domain(), "13900000002", 1, "jtapp", "000000".equals(code) ? "111111" : "000000", cb)).error);
        assertEquals(200, call(cb -> register.checkVerifyCode(server.domain(), "13900000002", 1, "jtapp", code, cb)).code);
        Result registered = call(cb -> register.register(server.domain(), auth("{appid:'jtapp',secretKey:'jtapp-secret',phone:'13900000002',"
                + "nickname:'Bo',pwd:'Pass#word9',vc:1,verifyType:1,verifyCode:'" + code + "',corporationCode:'8888'}"), cb));
        assertEquals(200, registered.code);
        assertNotNull(login("13900000002", "Pass#word9"));

        PwdCheckInfo rules = (PwdCheckInfo) call(cb -> register.getSystemConfigRules(server.domain(), "jtapp", "jtapp-secret", "1", cb)).objs[0];
        assertEquals(8, rules.getMinLength());
        assertEquals(200, call(cb -> register.checkEnterpriseCode(server.domain(), "jtapp", "8888", cb)).code);
    }

    @Test
    public void meetingsListGetPasswordInviteAndMessage() throws Exception {
        register("13700000003", "Meet#1234");
        UserInfo host = login("13700000003", "Meet#1234");
        JSONObject created = post("/conference/create", "token=" + host.getToken() + "&confName=Weekly&confPwd=42");
        String confId = created.getJSONObject("data").getString("confId");

        SRMeetingBusinessServiceImpl meetings = make(new SRMeetingBusinessServiceImpl());
        Result list = call(cb -> meetings.getMeetingList(server.domain(), "jtapp", "jtapp-secret", host.getToken(), "1", "10", cb));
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
        meetings.sendMessage(server.domain(), "jtapp", "jtapp-secret", host.getToken(), "0", "0", "0", "hello", host.getSuid(), "", "", null);
        for (int i = 0; i < 100 && server.messages.isEmpty(); i++) Thread.sleep(20);
        assertTrue(server.messages.get(0).contains("hello"));
    }

    @Test
    public void liveListWatchAndStreamAddress() throws Exception {
        register("13600000004", "Live#1234");
        UserInfo user = login("13600000004", "Live#1234");
        String confId = post("/conference/create", "token=" + user.getToken() + "&confName=Town&live=1").getJSONObject("data").getString("confId");
        SRLivingBusinessServiceImpl living = make(new SRLivingBusinessServiceImpl());
        List<LivingInfo> lives = (List<LivingInfo>) call(cb -> living.getLivingList(server.domain(), "jtapp", user.getToken(), "rtmp", cb)).objs[0];
        assertEquals("Town", lives.get(0).getSubject());
        String liveId = String.valueOf(lives.get(0).liveId);
        assertEquals(200, call(cb -> living.getLivingRecord(server.domain(), "jtapp", user.getToken(), confId, liveId, "android", cb)).code);
        LivingAddress address = (LivingAddress) call(cb -> living.getSingleLivingAddress(server.domain(), "jtapp", "", user.getToken(), "android", confId, "rtmp", cb)).objs[0];
        assertTrue(address.getStreamAddr().endsWith("/live/" + liveId));
    }

    @Test
    public void licenceActivationRefusedWithoutKey() throws Exception {
        LicenseRequestBean licence = GsonUtil.gsonToBean("{cpu_id:'c',disk_id:'d',uu_id:'u',sign:'" + server.domain() + "/terlicense/api/active'}", LicenseRequestBean.class);
        SRLoginBusinessServiceImpl login = make(new SRLoginBusinessServiceImpl());
        assertEquals(619, call(cb -> login.terminalLicenceAuthorize(server.domain(), licence, cb)).error.getErrorCode());
    }

    @Test
    public void errorCodeTexts() {
        ZRouter.init(context);
        String text = ModuleUtil.getInstance().getISRErrorCodeService(context).getErrorCodeMsg(context, true, 303, 100);
        assertTrue(text, text.equals("Server error") || text.equals("服务器错误"));
    }

    private JSONObject post(String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.domain() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        return new JSONObject(new String(c.getInputStream().readAllBytes()));
    }
}
