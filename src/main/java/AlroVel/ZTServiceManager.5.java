package AlroVel;

import app.push.PushUtils;
import app.task.TaskHelpers;
import app.util.CommonUtils2;
import app.util2.AndroidUtils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.example.sslvpn_android_sdk.LogTool;
import com.example.sslvpn_android_sdk.SSLVPNService;
import com.example.sslvpn_android_sdk.VPNServiceManager;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import unnamed.AuthInfo2;
import unnamed.ConnectInfo;
import unnamed.SpaPacketBuilder;
import unnamed.SpaResult;
import unnamed.UpdateCheckThread;
import unnamed.VpnSession;
import unnamed.ZTAccount;

public class ZTServiceManager {
    public boolean enabled = false;
    public Map<String, ConnectInfo> gateWayMap = new HashMap<>();
    public Map<String, AuthInfo2> authMap = new HashMap<>();
    public boolean connected = false;
    public List<String> fieldList = new ArrayList<>();
    public List<String> gateWayNameList = new LinkedList<>();
    public UpdateCheckThread authConfig = new UpdateCheckThread();
    public static int ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION;
    public volatile Handler handler = null;
    public Context context = null;
    public AuthInfo2 authState;
    public String address;

    public static ZTAccount ztAccount = null;
    /**
     * Static and volatile, so every thread and instance sees one flag; invalidateSession() clears
     * it through an instance.
     */
    public static volatile boolean initialized = false;
    public static ZTServiceManager instance = null;


    /**
     * 获取短信验证码
     */
    public void getSmsCodeForSmsAuth(final String phone, final String kaptchaCode, final String kaptcha) {
        // Any null or empty argument is rejected with code 100021 before a thread is started or
        // the account is touched.
        if (phone == null || phone.equals("") || kaptchaCode == null || kaptchaCode.equals("")
                || kaptcha == null || kaptcha.equals("")) {
            sendMessage(makeMessageWithZTS(120,
                    100021, -1,
                    makeReason(getZtServiceManager().getContext(), 100021)));
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The shared account is reset for this flow. smsVerId and username are cleared and
                // a fresh sessionKey is drawn on every request, so earlier SMS state is discarded
                // even if this request fails.
                ZTAccount account = getZtAccount();
                account.smsVerId = "";
                account.username = "";
                account.phoneNumber = phone;
                account.sessionKey = AndroidUtils.randomSixDigitCode();

                LogTool.Log(Log.INFO, "短信登录之获取短信验证码", "线程开始,phone" + phone + " kaptchaCode " + kaptchaCode + " kaptcha  " + kaptcha);

                try {
                    //重试3次udp请求
                    SpaResult ret = null;
                    for (int i = 0; i < 3; i++) {
                        // Up to three UDP attempts of 1500 ms each, stopping at the first
                        // non-empty reply. The result is only logged, because ret is overwritten
                        // by the HTTPS call below, which runs whatever the UDP outcome.
                        ret = PushUtils.sendUdpForResult2(account.serverIp, account.serverPort, SpaPacketBuilder.buildAuthPacket(), 1500, true);
                        ret.toString();
                        if (!ret.isEmpty() || ret.getField("401").equals(ResultCode.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                || ret.getField("401").equals(ResultCode.UDP_SPA_RESPONSE_SUCCESS.getCode())
                                || ret.getField("401").equals("007")
                        ) {
                            break;
                        }
                    }

                    LogTool.Log(Log.INFO, "getSmsCodeForSmsAuth", "udp结果是" + ret);

                    //http获取短信验证码
                    ret = PushUtils.sendHttpsRequest(40000, account.serverIp, account.serverPort, SpaPacketBuilder.buildSmsCodeRequestPacket(kaptchaCode, kaptcha));
                    LogTool.Log(Log.INFO, "getSmsCodeForSmsAuth", " ret is :" + ret.toString());

                    //如果为空,网络连接超时
                    if (ret.isEmpty()) {
                        // Code 11100 on an empty result means the server does not offer this
                        // method, so it gets its own message. Any other empty result is reported
                        // as a timeout (100001).
                        if (ret.code == 11100) {
                            LogTool.Log(Log.INFO, "短信登录之获取短信验证码", ret.toString());
                            sendMessage(makeMessageWithZTS(120,
                                    100001, -1,
                                    "暂不支持此认证方式，详情请咨询管理员"));
                            return;
                        }
                        LogTool.Log(Log.INFO, "短信登录之获取短信验证码", ret.toString());
                        sendMessage(makeMessageWithZTS(120,
                                100001, -1,
                                makeReason(getZtServiceManager().getContext(), 100001)));
                        return;
                    }

                    //保存响应数据
                    account.handleResponse(ret);

                    //判断服务器响应的代码
                    String responseCode = ret.getField("401");
                    //短信获取成功
                    if (responseCode.equals(ResultCode.JIANGTONG_SMS_AUTH_GET_SMS_CODE_RESULT.getCode())) {
                        account.username = ret.getField("001");
                        sendMessage(makeMessageWithZTS(120,
                                100055, -1,
                                makeReason(getZtServiceManager().getContext(), 100055),
                                null, null, getZtAccount().smsVerId, null));
                    }
                    //检测出错
                    else if (responseCode.equals("007")) {
                        // An empty error code falls back to 100001. A non-numeric code makes
                        // parseInt throw, and the outer catch then sends the generic 100001
                        // instead.
                        String code = ret.getField(ResultCode.ERROR_CODE.getCode());
                        LogTool.Log(Log.INFO, "ZTS_TYPE_SMS_LOGIN_GET_CODE", "code 结果是" + code);
                        String message = ret.getField("415");
                        sendMessage(makeMessageWithZTS(120,
                                (code.length() != 0 ? Integer.parseInt(code) : 100001), -1,
                                "\"" + message + "\""));
                        LogTool.Log(Log.INFO, "短信登录之获取短信验证码", "----结束----");
                    } else {
                        sendMessage(makeMessageWithZTS(120,
                                100001, -1,
                                makeReason(getZtServiceManager().getContext(), 100001)));
                    }

                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    sendMessage(makeMessageWithZTS(120,
                            100001, -1,
                            makeReason(getZtServiceManager().getContext(), 100001)));
                }
            }
        }).start();
    }

    public boolean getIsBlock() {
        return enabled;
    }

    public boolean getVpnStarted() {
        return connected;
    }

    /**
     * app 在前后台的切换
     */
    public void isAPPBackGround(boolean bg) {
        setIsBlock(bg);
    }

    /**
     * 清除初始化标志
     */
    public void invalidateSession() {

        this.initialized = false;
    }

    /**
     * 更新资源
     */
    public void updateResource() {

        //更新线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LogTool.Log(Log.INFO, "updateResource", "---准备开始更新资源---");

                    String gatewayArray = getZtAccount().gatewayIp;
                    String gatewayPort = getZtAccount().gatewayPort;
                    String proxyPort = getZtAccount().gatewayUrl;
                    String gatewayName = getZtAccount().gatewayName;
                    if (gatewayArray.contains(",")) {
                        String[] gatewayNameArray = gatewayName.split(",");
                        String[] gatewayPortArray = gatewayPort.split(",");
                        String[] proxyPortArray = proxyPort.split(",");
                        String[] strings = gatewayArray.split(",");
                        int i = 0;
                        for (String ip : strings) {
                            if (ip.equals(VPNServiceManager.IP)) {
                                break;
                            }
                            i++;
                        }
                        String gateway = VPNServiceManager.currentIp;
                        if (gatewayPortArray.length - 1 >= i) {
                            gatewayPort = gatewayPortArray[i];
                        } else {
                            gatewayPort = null;
                        }
                        if (gatewayNameArray.length - 1 >= i) {
                            String name = gatewayNameArray[i];
                        }
                        if (proxyPortArray.length - 1 >= i) {
                            proxyPort = proxyPortArray[i];
                        } else {
                            proxyPort = null;
                        }
                    }


                    //先发个udp数据
                    SpaResult ret = null;
                    //重试3次udp请求
                    for (int i = 0; i < 3; i++) {
                        String serverIp = ZTServiceManager.getZtAccount().serverIp;
                        String serverPort = ZTServiceManager.getZtAccount().serverPort;
                        String localIP = VPNServiceManager.IP;
                        // Up to three attempts with a 3000 ms timeout, and a one-second pause
                        // after each empty reply, including the last one.
                        ret = PushUtils.sendUdpForResult2(serverIp, serverPort, SpaPacketBuilder.buildAddressPacket(localIP, localIP), 3000, true);
                        if (!ret.isEmpty()) {
                            LogTool.Log(Log.INFO, "资源变更切换下线上线同一个网关:", "result is " + ret.toString());
                            break;
                        } else {
                            LogTool.Log(Log.INFO, "资源变更切换下线上线同一个网关:", "result is empty " + ret);
                        }
                        try {
                            TimeUnit.SECONDS.sleep(1L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    LogTool.Log(Log.INFO, "资源变更切换下线上线同一个网关", " ret is " + ret);

                    // Three empty replies mark the account offline, start task 3 and report 100051
                    // with message type 8.
                    if (ret.isEmpty()) {
                        getZtServiceManager().startTask(3);
                        getZtAccount().isOnline = false;
                        sendMessage(makeMessageWithZTS(8,
                                100051, -1, "网络连接超时，变更资源失败"));

                        return;
                    }
                    //服务器需要重新登录校验
                    if (ret.getField("401").equals("054")) {

                        ZTServiceManager.getZtServiceManager().invalidateSession();

                        getZtAccount().isSslVpnTunnel();
                        //关闭隧道
                        getZtServiceManager().closeTunnel(getZtServiceManager().getContext());
                        //等待隧道服务断开
                        if (getZtAccount().isSslVpnTunnel()) {
                            while (VPNServiceManager.getVpnServiceManager().isOnline()) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    LogTool.printStackTrace(e);
                                }
                            }
                        }

                        for (int i = 0; i < 3; i++) {
                            ret = PushUtils.sendUdpForResult2(ZTServiceManager.getAccount().serverIp, ZTServiceManager.getAccount().serverPort, SpaPacketBuilder.buildCommunicatePacket(), 1500,true);
                            ret.toString();
                            if (!ret.isEmpty() || ret.getField("401").equals(ResultCode.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                    || ret.getField("401").equals(ResultCode.UDP_SPA_RESPONSE_SUCCESS.getCode())
                                    || ret.getField("401").equals("007")) {
                                break;
                            }
                        }

                        LogTool.Log(Log.INFO, "updateResource", "udp结果是" + ret);


                        // A null or malformed proxyPort leaves url null. The url.getHost() call
                        // then throws, and the outer catch reports 变更资源失败. url.getPort() is -1
                        // when the URL has no explicit port.
                        URL url = null;
                        try {
                            url = new URL(proxyPort);
                        } catch (MalformedURLException e) {
                            LogTool.printStackTrace(e);
                        }
                        VPNServiceManager.startVpn(getZtServiceManager().getContext(), url.getHost(), String.valueOf(url.getPort()),
                                VPNServiceManager.data, url.getPath(), getZtAccount().randomId, getZtAccount().isSslVpnTunnel(),
                                getZtAccount().serverIp, String.valueOf(gatewayPort), getZtServiceManager().getCurrentGateWay().timeout);

                        //保存连接信息
                        String address = url.getHost();
                        String port = String.valueOf(url.getPort());
                        String path = url.getPath();
                        String serverAddress = getZtServiceManager().getCurrentGateWay().serverAddress;

                        VPNServiceManager.saveConnectionInfo(address, port, path, serverAddress, "", gatewayPort, "");
                    }
                    //服务器端网关不在线
                    else if (ret.getField("401").equals("055")) {
                        getZtServiceManager().startTask(3);
                        getZtAccount().isOnline = false;
                        sendMessage(makeMessageWithZTS(8,
                                100051, -1, "网关不在线，变更资源失败"));
                    }
                } catch (Exception e1) {
                    LogTool.printStackTrace(e1);
                    getZtServiceManager().startTask(3);
                    getZtAccount().isOnline = false;
                    sendMessage(makeMessageWithZTS(8,
                            100051, -1, "变更资源失败"));
                }

            }
        }).start();
    }

    /**
     * 刷新令牌后重新认证
     */
    public void refreshToken(String authCode, String username) {
        // Account fields are overwritten before the arguments are validated, so a rejected call
        // still clears phoneNumber, password, pendingAction and appCode. authCode is stored as
        // username, and username as customMessage.
        getZtAccount().username = authCode;
        getZtAccount().phoneNumber = "";
        getZtAccount().password = "";
        getZtAccount().pendingAction = "";
        getZtAccount().appCode = "";
        getZtAccount().customMessage = username;

        //判断条件是否满足
        if (authCode == null || authCode.equals("") || username == null || username.equals("")) {
            sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION,
                    100021, -1,
                    makeReason(getZtServiceManager().getContext(), 100021)));
            return;
        }

        //开启线程判断是内网还是外网
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = -1;
                if (getZtAccount().autoLogin) {
                    try {
                        // The ping only runs when autoLogin is set. Its count and -w deadline come
                        // from retryCount and sessionTimeout, and the exec timeout is their
                        // product. For example, retryCount 3 and sessionTimeout 2 give "ping -c 3
                        // -w 2 host" with a timeout of 6.
                        String pingTarget = InetAddress.getByName(String.valueOf(getZtAccount().proxyPort).trim()).getHostAddress();
                        String addressArray = "ping -c " + getZtAccount().retryCount + " -w " + getZtAccount().sessionTimeout + " " + pingTarget;
                        LogTool.Log(Log.INFO, "refreshToken", "准备授权登录ping命令行是" + addressArray + "线程超时" + getZtAccount().sessionTimeout * getZtAccount().retryCount);
                        ret = AndroidUtils.execWithTimeout(addressArray, getZtAccount().sessionTimeout * getZtAccount().retryCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Only an exit status of 0 counts as the internal network. autoLogin off, a
                // resolve failure or a failed ping all leave ret at -1, so the external path is
                // taken.
                boolean localNetwork = ret == 0 ? true : false;

                LogTool.Log(Log.INFO, "refreshToken", "ping 结果是 " + localNetwork);
                if (localNetwork) {
                    LogTool.Log(Log.INFO, "refreshToken", "内网，返回认证成功，不需要继续认证");
                    // On the internal network the tunnel is stopped and success (119/100045/11229)
                    // is reported without contacting the server.
                    getZtServiceManager().stopVPNServiceByZTS(getZtServiceManager().getContext());
                    sendMessage(makeMessageWithZTS(119,
                            100045, 11229,
                            makeReason(getZtServiceManager().getContext(), 11229)));
                } else if (!localNetwork) {
                    getZtAccount().state = 0;
                    getZtAccount().jiantongResponseData = "";

                    LogTool.Log(Log.INFO, "refreshToken", "ping失败，判定外网，需要继续认证，ip: " + getZtAccount().serverIp + " port : " + getZtAccount().serverPort);
                    //未认证,重新认证
                    authAccountByZTS(getZtServiceManager().getContext(), ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort,
                            ZTServiceManager.getZtAccount().username, ZTServiceManager.getZtAccount().password, "");
                }

            }
        }).start();
    }


    /**
     * 找回密码-设置新的密码
     */
    public void resetPwd(String phone, String captcha, String password, String confirmPassword) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SpaResult ret = null;
                    // This is a single UDP attempt with a 5000 ms timeout and no retry. An empty
                    // reply or an exception reports 100086 with the reason text for 100037.
                    ret = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildResetPwdPhonePacket(phone, captcha, password, confirmPassword), 5000,true);
                    LogTool.Log(Log.INFO, "resetPwd", "找回密码-重置密码结果是" + ret);
                    if (ret.isEmpty()) {
                        sendMessage(makeMessageWithZTS(137,
                                100086, -1,
                                makeReason(getZtServiceManager().getContext(), 100037)));
                    }
                    //重置成功
                    else if (ret.getField("401").equals(ResultCode.JIANTONG_RESERT_PWD_RESULT.getCode())) {
                        sendMessage(makeMessageWithZTS(137,
                                100085, -1,
                                makeReason(getZtServiceManager().getContext(), 100085)));
                    } else {
                        String code = ret.getField(ResultCode.ERROR_CODE.getCode());
                        LogTool.Log(Log.INFO, "ZTS_TYPE_RESET_PWD_REQUEST", "code 结果是" + code);
                        String message = ret.getField("415");
                        // A non-numeric error code throws here and ends in the catch, giving the
                        // same 100086 result as an empty reply.
                        sendMessage(makeMessageWithZTS(137, (code.length() != 0 ? Integer.parseInt(code) : 100086),
                                -1,
                                "\"" + message + "\""));
                    }
                } catch (Exception e1) {
                    LogTool.printStackTrace(e1);
                    sendMessage(makeMessageWithZTS(137,
                            100086, -1,
                            makeReason(getZtServiceManager().getContext(), 100037)));
                }

            }
        }).start();
    }

    //强制修改密码
    public void resetPwdForce(String userName,String oldPwd,String serPaswd,String newPwd,String invoiceCode) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SpaResult ret = null;
                    // Same flow as resetPwd, but with message type 138 and with "417" in field 401
                    // as the success code.
                    ret = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildResetPasswordPacket(userName,oldPwd,serPaswd,newPwd,invoiceCode), 5000,true);
                    LogTool.Log(Log.INFO, "resetPwdForce", "强制修改密码-重置密码结果是" + ret);
                    if (ret.isEmpty()) {
                        sendMessage(makeMessageWithZTS(138,
                                100086, -1,
                                makeReason(getZtServiceManager().getContext(), 100037)));
                    }
                    else if(ret.getField("401").equals("417")){
                        sendMessage(makeMessageWithZTS(138,
                                100085, -1,
                                makeReason(getZtServiceManager().getContext(), 100085)));
                    }
                    else {
                        String code = ret.getField(ResultCode.ERROR_CODE.getCode());
                        LogTool.Log(Log.INFO, "ZTS_TYPE_RESET_PWD_REQUEST", "code 结果是" + code);
                        String message = ret.getField("415");
                        sendMessage(makeMessageWithZTS(138, (code.length() != 0 ? Integer.parseInt(code) : 100086),
                                -1,
                                "\"" + message + "\""));
                    }
                } catch (Exception e1) {
                    LogTool.printStackTrace(e1);
                    sendMessage(makeMessageWithZTS(138,
                            100086, -1,
                            makeReason(getZtServiceManager().getContext(), 100037)));
                }

            }
        }).start();
    }

    /**
     * 设置APP是否处于后台
     *
     * @param flag :true 表示APP处于后台
     */

    public void setIsBlock(boolean flag) {
        LogTool.Log(Log.INFO, "setIsBlock", "----APP 是否处于后台----" + flag);
        VPNServiceManager.setIsBlock(flag);
    }


    public void setLoginActivityHandler(Handler handler) {
        // The handler is also passed to the VPN manager, so both report to the same receiver. The
        // field is volatile because worker threads read it.
        VPNServiceManager.getVpnServiceManager().setHandler(handler);
        this.handler = handler;
    }

    public void setLoginContext(Context context) {
        this.context = context;
    }

    /**
     * 短信认证登录
     */
    public void simAuthByZTS(Context context, String serverIp, String serverPort, String phone) {
        if (serverIp == null || serverIp.equals("") || serverPort == null || serverPort.equals("") || phone == null
                || phone.equals("") || context == null) {
            // The context passed here may be the null value that caused the rejection.
            TaskHelpers.sendZtsMessage(context, 100021, ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100021, -1);
            return;
        }
        //数据保存到acount
        getZtAccount().userNameDomain = "";
        // A server address containing ':' turns off encryptEnabled, and the same test selects
        // which local IP is looked up.
        getZtAccount().encryptEnabled = serverIp.contains(":") ? false : true;
        //设置服务器地址,含有端口
        getZtAccount().setServerAddress(serverIp + ":" + serverPort);
        //IP
        getZtAccount().clientIp = CommonUtils2.getLocalIpAddress(serverIp.contains(":") ? false : true);
        //手机号
        getZtAccount().phoneNumber = phone;
        //userNameDomain
        getZtAccount().userNameDomain = "";
        //企业微信
        getZtAccount().wecomAuthCode = "";
        //状态
        getZtAccount().state = 1;

        //唯一标识
        if (getZtAccount().uuid == null || getZtAccount().uuid.length() == 0) {
            getZtAccount().uuid = CommonUtils2.getDeviceUniqueId(context);
        }

        getZtAccount().sessionKey = AndroidUtils.randomSixDigitCode();


        //授权登陆
        authenticate(context);
    }

    /**
     * 使用当前网关启动VPNService
     */
    public void startVPNServiceWithGateWay(Context context) {
        try {
            // This returns silently when there is no context, gateway or gateway name. Exceptions
            // are only logged, so callers get no message on failure.
            if (context == null || getCurrentGateWay() == null || getCurrentName() == null) {
                return;
            }
            VPNServiceManager.startVpn(context, getCurrentGateWay().localAddress, getCurrentGateWay().username,
                    getCurrentName(), getCurrentGateWay().session,
                    getZtAccount().randomId, getZtAccount().isSslVpnTunnel(),
                    getZtAccount().serverIp, getCurrentGateWay().protocol, getCurrentGateWay().timeout);

            String localAddress = getCurrentGateWay().localAddress;
            String username = getCurrentGateWay().username;
            String session = getCurrentGateWay().session;
            String serverAddress = getCurrentGateWay().serverAddress;
            String protocol = getCurrentGateWay().protocol;
            VPNServiceManager.saveConnectionInfo(localAddress, username, session, serverAddress, "", protocol, "");
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }


    }


    /**
     * 关闭隧道
     */
    public void stopVPNServiceByZTS(Context context) {
        // An SSL VPN tunnel is stopped through the service manager. Otherwise the heartbeat
        // timers, session and connected flag are reset directly.
        if (getZtAccount().isSslVpnTunnel()) {
            VPNServiceManager.getVpnServiceManager().stopVpn(context, true);
        } else {
            //停止心跳并清除连接状态
            SSLVPNService.stopHeartBeatTimers();
            VpnSession.clear();
            SSLVPNService.vpnConnected = false;
        }
    }


}
