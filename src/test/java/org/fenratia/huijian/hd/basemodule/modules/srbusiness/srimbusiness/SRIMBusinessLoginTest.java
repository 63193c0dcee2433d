package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.srpaas.Screens;
import org.sr.srpaas.activity.MainActivityDemo;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The IM login that MainActivityDemo runs, against the IM login of the meeting platform's replacement. */
@RunWith(RobolectricTestRunner.class)
public class SRIMBusinessLoginTest {
    private MeetServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        EnContext.init(app);
        HuiJianSDKEvent.getInstance().init(app);
        BaseConfiguration.appId = ""; // a new install: the demo's login loads it with the client configuration
        IMLoginSpUtil.instance = null; // its preferences are this test's application's
        IMAppConfigure.cookieToken = "";
        server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        Screens.addUser(server, "13800000011:Im#Pass11");
        // The screen's test websocket (on after a login) goes to this machine, as its setting allows.
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + server.port());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void loginOnMainActivityDemoLogsIntoImOnResume() {
        ActivityController<MainActivityDemo> demo = Robolectric.buildActivity(MainActivityDemo.class).setup();
        Screens.opened.add(demo.get());
        Screens.logIn(server.domain(), "13800000011", "Im#Pass11");
        for (int i = 0; i < 200 && Screens.view("srpaas_meet_ll").getVisibility() != View.VISIBLE; i++) Screens.idle(50);
        assertEquals(View.VISIBLE, Screens.view("srpaas_meet_ll").getVisibility());
        // The login's client configuration is in once its push socket is online.
        String suid = server.users.get("13800000011").get("suid");
        for (int i = 0; i < 200 && !server.online.containsKey(suid); i++) Screens.idle(50);
        // Back on the screen, logged in: joinUrl's auto-login runs the IM login with the kept account.
        demo.pause().resume();
        for (int i = 0; i < 200 && IMLoginSpUtil.getInstance().getIMUserName().isEmpty(); i++) Screens.idle(50);
        assertEquals("13800000011", IMLoginSpUtil.getInstance().getIMUserName());
        assertEquals(suid, IMLoginSpUtil.getInstance().getIMUserId());
        assertFalse(IMAppConfigure.cookieToken.isEmpty());
    }

    /** A wrong password (RMM_LoginV3) or platform token (RMM_LoginV2) is refused; the right token logs in. */
    @Test
    public void wrongPasswordOrTokenIsRefused() {
        ISRIMBusinessService im = ModuleUtil.getInstance().getSrIMBusinessService(app);
        AuthInfo auth = new AuthInfo();
        auth.setAccount("13800000011");
        auth.setPwd("wrong");
        assertEquals("401", login(cb -> im.RMM_LoginV3(server.domain(), auth, cb)));
        server.users.get("13800000011").put("token", "platform-session");
        LoginSpUtil.getInstance().setLoginToken("stale-session");
        assertEquals("401", login(cb -> im.RMM_LoginV2(server.domain(), auth, cb)));
        LoginSpUtil.getInstance().setLoginToken("platform-session");
        assertEquals("200", login(cb -> im.RMM_LoginV2(server.domain(), auth, cb)));
        assertEquals("13800000011", IMLoginSpUtil.getInstance().getIMUserName());
    }

    /** The code the RouterCallBack was given: a result's, or an error's. */
    private static String login(java.util.function.Consumer<RouterCallBack> request) {
        String[] code = {null};
        request.accept(new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int c, Object... objects) {
                code[0] = String.valueOf(c);
            }

            @Override
            public void onRouterCallBackError(RouterError error) {
                code[0] = String.valueOf(error.getErrorCode());
            }
        });
        for (int i = 0; i < 200 && code[0] == null; i++) Screens.idle(50);
        return code[0];
    }
}
