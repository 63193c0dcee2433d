package AlroVel;

import app.util.CommonUtils2;

import android.content.Context;

import com.example.sslvpn_android_sdk.GmSSL;
import com.example.sslvpn_android_sdk.LogTool;
import com.example.sslvpn_android_sdk.Result;

import app.util2.AndroidUtils;
import app.push.PushUtils;
import app.task.TaskHelpers;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import unnamed.AuthInfo2;
import unnamed.ConnectInfo;
import unnamed.ZTAccount;
import unnamed.SpaResult;
import unnamed.SpaPacketBuilder;
import unnamed.UpdateCheckThread;

public class ZTServiceManager {
    public static ZTAccount ztAccount;
    public static long lastTimestamp;
    public static volatile boolean initialized;
    public static volatile boolean isUpdate;
    public static volatile boolean isTipUpdated;
    public AuthInfo2 udpConfig;
    public ConnectInfo currentGateWay;
    public String address;
    public boolean autoRetry = false;
    public Map<String, ConnectInfo> gateWayMap = new HashMap<>();
    public Map<String, AuthInfo2> udpConfigMap = new HashMap<>();
    public boolean enabled = false;
    public List<String> fieldList = new ArrayList<>();
    public List<String> gateWayNameList = new LinkedList<>();
    public UpdateCheckThread updateCheckThread = new UpdateCheckThread();
    public Context context = null;

    public void chooseGateWayByZTS(final Context context, final String url) {
        if (gateWayMap != null) {
            final ConnectInfo gateway = gateWayMap.get(url);
            if (gateway != null) {
                setSpaConfig(gateway);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (ZTServiceManager.getGatewayMap(ZTServiceManager.this).size() == 1) {
                            try {
                                new URL(gateway.password);
                                PushUtils.sendUdp2(gateway.localAddress, gateway.protocol, SpaPacketBuilder.buildCommunicatePacket());
                                GmSSL ssl = GmSSL.a();
                                ssl.sslvpn_set_config(gateway.localAddress, Integer.parseInt(gateway.username), 0, 0, gateway.localAddress);
                                ssl.sslvpn_set_timeout(5);
                                Result result = new Result();
                                result.setRet(0);
                                int sslType = ssl.getSSLType(result);
                                LogTool.Log(4, "请求网关加密类型", " getSSLType ret is" + sslType);
                                if (sslType == 0) {
                                    LogTool.Log(4, "请求网关加密类型", " SSLType ret is" + result.getRet());
                                    gateway.timeout = result.getRet();
                                    LogTool.Log(4, "请求域", " 判断是否要域选择,当前网关sslType is" + gateway.timeout);
                                    ssl.sslvpn_set_config(gateway.localAddress, Integer.parseInt(gateway.username), gateway.timeout, 0, gateway.localAddress);
                                    ssl.sslvpn_set_timeout(5);
                                    result.setRes("1");
                                    LogTool.Log(4, "请求域", "sslvpn_get_resource is null null");
                                    AuthInfo2 authInfo = new AuthInfo2();
                                    ZTServiceManager.this.setUdpConfig(authInfo);
                                    ZTServiceManager.this.setServerAddress(SpaPacketBuilder.buildTokenVerifyPacket());
                                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(103, 100000, 110005, ZTServiceManager.makeReason(context, 110005)));
                                    return;
                                }
                                String timeoutReason = gateway.serverAddress + "连接网关超时(2004)";
                                String message = ZTServiceManager.makeMessageWithZTS(103, 100029, -1, "\"" + timeoutReason + "\"");
                                ssl.sslvpn_close(0L);
                                ZTServiceManager.sendMessage(message);
                                ZTServiceManager.clientMsgToController(timeoutReason);
                            } catch (Exception e) {
                                LogTool.printStackTrace(e);
                            }
                        } else {
                            SpaResult spaResult = null;
                            int retry = 0;
                            while (true) {
                                if (retry >= 3) {
                                    break;
                                }
                                spaResult = PushUtils.sendUdpForResult2(ZTServiceManager.getAccountInfo().serverIp, ZTServiceManager.getAccountInfo().serverPort, SpaPacketBuilder.buildAddressPacket(gateway.localAddress, "0"), 5000, true);
                                if (!spaResult.isEmpty()) {
                                    LogTool.Log(4, "自动登录客户端请求控制器切换网关:", "result is " + spaResult.toString());
                                    break;
                                }
                                LogTool.Log(4, "自动登录客户端请求控制器切换网关:", "result is empty " + spaResult);
                                retry++;
                                try {
                                    TimeUnit.SECONDS.sleep(1L);
                                } catch (InterruptedException e) {
                                    LogTool.printStackTrace(e);
                                }
                            }
                            if (spaResult.isEmpty()) {
                                TaskHelpers.sendZtsMessage(context, 100009, 103, 100009, -1);
                            } else if (spaResult.getField("401").equals("054")) {
                                try {
                                    new URL(gateway.password);
                                    PushUtils.sendUdp2(gateway.localAddress, gateway.protocol, SpaPacketBuilder.buildCommunicatePacket());
                                    GmSSL ssl = GmSSL.a();
                                    ssl.sslvpn_set_config(gateway.localAddress, Integer.parseInt(gateway.username), 0, 0, gateway.localAddress);
                                    ssl.sslvpn_set_timeout(5);
                                    Result result = new Result();
                                    result.setRet(0);
                                    int sslType = ssl.getSSLType(result);
                                    LogTool.Log(4, "请求网关加密类型", " getSSLType ret is" + sslType);
                                    if (sslType == 0) {
                                        LogTool.Log(4, "请求网关加密类型", " SSLType ret is" + result.getRet());
                                        gateway.timeout = result.getRet();
                                        LogTool.Log(4, "请求域", " 判断是否要域选择,当前网关sslType is" + gateway.timeout);
                                        ssl.sslvpn_set_config(gateway.localAddress, Integer.parseInt(gateway.username), gateway.timeout, 0, gateway.localAddress);
                                        ssl.sslvpn_set_timeout(5);
                                        result.setRes("1");
                                        LogTool.Log(4, "请求域", "sslvpn_get_resource is null " + spaResult);
                                        AuthInfo2 authInfo = new AuthInfo2();
                                        ZTServiceManager.this.setUdpConfig(authInfo);
                                        ZTServiceManager.this.setServerAddress(SpaPacketBuilder.buildTokenVerifyPacket());
                                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(103, 100000, 110005, ZTServiceManager.makeReason(context, 110005)));
                                        return;
                                    }
                                    String timeoutReason = gateway.serverAddress + "连接网关超时(2004)";
                                    String message = ZTServiceManager.makeMessageWithZTS(103, 100029, -1, "\"" + timeoutReason + "\"");
                                    ssl.sslvpn_close(0L);
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.clientMsgToController(timeoutReason);
                                } catch (Exception e) {
                                    LogTool.printStackTrace(e);
                                }
                            } else if (spaResult.getField("401").equals("055")) {
                                ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(8, 100010, -1, gateway.serverAddress + "网关不在线，请稍后重试"));
                            }
                        }
                    }
                }).start();
                return;
            }
            TaskHelpers.sendZtsMessage(context, 100010, 8, 100010, -1);
        }
    }

    public void connectGetLoginType(final Context context, final String url1, final String url2, final String domain, final String password) {
        if (url1 == null || url1.equals("") || url2 == null || url2.equals("")) {
            TaskHelpers.sendZtsMessage(context, 100021, 119, 100021, -1);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ZTAccount account = ZTServiceManager.getZtAccount();
                    ZTServiceManager.getZtAccount().encryptEnabled = !url1.contains(":");
                    ZTServiceManager.getZtAccount().setServerAddress(url1 + ":" + url2);
                    ZTServiceManager.getZtAccount().userNameDomain = domain;
                    String securityCode = "";
                    ZTServiceManager.getZtAccount().loginInfo = "";
                    ZTServiceManager.setIsUpdate(false);
                    ZTServiceManager.setIsTipUpdated(false);
                    ZTServiceManager.getZtAccount().updateTimes = 20L;
                    ZTAccount.buildUrl("");
                    if (password == null || password.length() == 0) {
                        account.securityCode = "";
                    } else {
                        // 16 hex chars taken from the middle of the MD5 digest
                        try {
                            MessageDigest instance = MessageDigest.getInstance("MD5");
                            instance.update(password.getBytes());
                            byte[] digest = instance.digest();
                            StringBuffer stringBuffer = new StringBuffer("");
                            for (int index = 0; index < digest.length; index++) {
                                int value = digest[index];
                                if (value < 0) {
                                    value += 256;
                                }
                                if (value < 16) {
                                    stringBuffer.append("0");
                                }
                                stringBuffer.append(Integer.toHexString(value));
                            }
                            securityCode = stringBuffer.toString().substring(8, 24);
                        } catch (NoSuchAlgorithmException e) {
                            System.out.println(e);
                        }
                        account.securityCode = securityCode;
                    }
                    ZTServiceManager.getZtAccount().clientIp = CommonUtils2.getLocalIpAddress(!url1.contains(":"));
                    account.systemInfo = CommonUtils2.getOsVersionName();
                    account.systemName = CommonUtils2.getDeviceModelName();
                    account.versionName = CommonUtils2.getAppVersionName(context);
                    account.timeStamp = AndroidUtils.currentTimeSeconds();
                    if (account.uuid == null || account.uuid.length() == 0) {
                        account.uuid = CommonUtils2.getDeviceUniqueId(context);
                    }
                    account.sessionKey = AndroidUtils.randomSixDigitCode();
                    LogTool.Log(4, "连接，获取登录方式:", "线程开始,当前登录方式为：" + account.zts_state);
                    SpaResult spaResult = null;
                    try {
                        for (int retry = 0; retry < 3; retry++) {
                            spaResult = PushUtils.sendUdpForResult2(account.serverIp, account.serverPort, SpaPacketBuilder.buildAuthPacket(), 1500, true);
                            spaResult.toString();
                            if (!spaResult.isEmpty() || spaResult.getField("401").equals(ResultCode.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode()) || spaResult.getField("401").equals(ResultCode.UDP_SPA_RESPONSE_SUCCESS.getCode()) || spaResult.getField("401").equals("007")) {
                                break;
                            }
                        }
                        LogTool.Log(4, "connectGetLoginType", "udp结果是" + spaResult);
                        SpaResult spaResult2 = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, SpaPacketBuilder.buildLoginTypePacket());
                        spaResult2.toString();
                        if (spaResult2.isEmpty()) {
                            if (spaResult2.code == 11100) {
                                LogTool.Log(4, "判断是否需要更新", "---有包回复但是空包，识别为旧控制器，跳过更新--");
                                ZTServiceManager.this.authAccountByZTS(ZTServiceManager.getZtServiceManager().getContext(), url1, url2, ZTServiceManager.getZtAccount().username, ZTServiceManager.getZtAccount().password, "");
                                return;
                            }
                            LogTool.Log(4, "连接，获取登录方式:", spaResult2.toString());
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(119, 100001, -1, ZTServiceManager.makeReason(context, 100001)));
                            return;
                        }
                        account.handleResponse(spaResult2);
                        String retCode = spaResult2.getField("401");
                        if (retCode.equals(ResultCode.CONNECT_GET_LOGIN_TYPE_HTTP_FROM_SERVER.getCode())) {
                            LogTool.Log(4, "ZTService_SPA - 查询更新结果", spaResult2.toString());
                            LogTool.Log(4, "判断是否需要更新", "更新情况：" + ZTServiceManager.getZtAccount().isNeedUpdate);
                            LogTool.Log(4, "连接成功", "继续下一步认证");
                            ZTServiceManager.this.authAccountByZTS(ZTServiceManager.getZtServiceManager().getContext(), url1, url2, ZTServiceManager.getZtAccount().username, ZTServiceManager.getZtAccount().password, "");
                        } else if (retCode.equals("007")) {
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(119, 100001, -1, "\"" + spaResult2.getField("415") + "\""));
                            LogTool.Log(4, "连接，获取登录方式：", "连接线程结束----");
                        } else {
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(119, 100001, -1, ZTServiceManager.makeReason(context, 100001)));
                            LogTool.Log(4, "连接，获取登录方式：", "连接线程结束----");
                        }
                    } catch (Exception e) {
                        LogTool.printStackTrace(e);
                    }
                }
            }).start();
        }
    }

    public ConnectInfo d() {
        return this.currentGateWay;
    }

    public String e() {
        return this.address;
    }

    public boolean f() {
        return initialized;
    }

    public boolean g() {
        return this.autoRetry;
    }

    public List<String> getFieldList() {
        return this.fieldList;
    }

    public List<String> getGateWayNameList() {
        return this.gateWayNameList;
    }

    public void getGraphicCaptcha() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZTServiceManager.getZtAccount().captchaFlag = "";
                    ZTServiceManager.getZtAccount().captchaPicture = "";
                    SpaResult spaResult = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildGraphicCaptchaPacket(), 3000, true);
                    LogTool.Log(4, "getGraphicCaptcha", "获取图形验证码结果是" + spaResult);
                    if (spaResult.isEmpty()) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, 100082, -1, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), 100082)));
                    } else if (spaResult.getField("401").equals(ResultCode.JIANTONG_GET_GRAPHIC_CAPTCHA_SUCCESS.getCode())) {
                        ZTServiceManager.getAccountInfo().handleResponse(spaResult);
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, 100081, -1, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), 100081), ZTServiceManager.getZtAccount().captchaPicture, ZTServiceManager.getZtAccount().captchaFlag, null, null));
                    } else {
                        String field = spaResult.getField(ResultCode.ERROR_CODE.getCode());
                        LogTool.Log(4, "ZTS_TYPE_GET_GRAPHIC_CAPTCHA", "code 结果是" + field);
                        int code = 100082;
                        if (field.length() != 0) {
                            code = Integer.parseInt(field);
                        }
                        String field2 = spaResult.getField("415");
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, code, -1, "\"" + field2 + "\""));
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, 100082, -1, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), 100082)));
                }
            }
        }).start();
    }

    public void getGraphicCaptchaByHttps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZTAccount account = ZTServiceManager.getZtAccount();
                    account.captchaFlag = "";
                    account.captchaPicture = "";
                    String randomSixDigitCode = AndroidUtils.randomSixDigitCode();
                    String jianTongType = ZTServiceManager.getAuthInterationType(ResultCode.JIANTONG_GET_GRAPHIC_CAPTCHA.getCode());
                    SpaResult spaResult = PushUtils.sendHttpsRequest(5000, account.serverIp, account.serverPort, randomSixDigitCode + jianTongType);
                    LogTool.Log(4, "getGraphicCaptchaByHttps", "获取图形验证码(HTTPS)结果是" + spaResult);
                    if (spaResult.isEmpty()) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, 100082, -1, ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), 100082)));
                    } else {
                        String field = spaResult.getField("401");
                        if (ResultCode.JIANTONG_GET_GRAPHIC_CAPTCHA_SUCCESS.getCode().equals(field)) {
                            account.handleResponse(spaResult);
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, 100081, -1, ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), 100081), account.captchaPicture, account.captchaFlag, null, null));
                        } else if ("007".equals(field)) {
                            String field2 = spaResult.getField(ResultCode.ERROR_CODE.getCode());
                            String field3 = spaResult.getField("415");
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, field2.length() != 0 ? Integer.parseInt(field2) : 100082, -1, "\"" + field3 + "\""));
                        } else {
                            String field4 = spaResult.getField("415");
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, 100082, -1, field4.length() != 0 ? "\"" + field4 + "\"" : ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), 100082)));
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(135, 100082, -1, ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), 100082)));
                }
            }
        }).start();
    }

    public void getSmsCodeForResetPwd(final String captchaFlag, final String captchaCode, final String encryptType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SpaResult spaResult = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildResetPwdSmsPacket(captchaFlag, captchaCode, encryptType), 40000, true);
                    LogTool.Log(4, "getSmsCodeForResetPwd", "找回密码-获取短信验证码结果是" + spaResult);
                    if (spaResult.isEmpty()) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(136, 100084, -1, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), 100084)));
                    } else if (spaResult.getField("401").equals(ResultCode.JIANTONG_GET_SMS_CODE_RESET_PWD_SUCCESS.getCode())) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(136, 100083, -1, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), 100083)));
                    } else {
                        String field = spaResult.getField(ResultCode.ERROR_CODE.getCode());
                        LogTool.Log(4, "ZTS_TYPE_SMS_LOGIN_GET_CODE", "code 结果是" + field);
                        int code = 100084;
                        if (field.length() != 0) {
                            code = Integer.parseInt(field);
                        }
                        String field2 = spaResult.getField("415");
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(136, code, -1, "\"" + field2 + "\""));
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(136, 100084, -1, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), 100084)));
                }
            }
        }).start();
    }
}
