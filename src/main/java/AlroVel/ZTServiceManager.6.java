package AlroVel;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import com.example.sslvpn_android_sdk.LogTool;

import app.push.PushUtils;
import app.util2.AndroidUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import unnamed.AuthInfo2;
import unnamed.ServiceState;
import unnamed.SpaPacketBuilder;
import unnamed.SpaResult;
import unnamed.ZTAccount;

/**
 * Login entry points validate their input on the caller's thread. Network work then runs on a new
 * thread, and every outcome is reported through sendMessage.
 */
public class ZTServiceManager {
    public static ZTAccount ztAccount;
    public static int ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION;
    public AuthInfo2 authState;
    public Map<String, AuthInfo2> authMap = new HashMap<>();
    public boolean connected = false;
    public List<String> entryList = new ArrayList<>();
    public ServiceState serviceState = new ServiceState();

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public  void ztsAuthLogin(final String username, final String password, final String server_url, final String service_id) {
        // The account fields are overwritten before the arguments are checked, so even a rejected
        // call replaces the stored credentials and clears customMessage.
        getZtAccount().username = username;
        getZtAccount().password = password;
        getZtAccount().pendingAction = server_url;
        getZtAccount().appCode = service_id;
        getZtAccount().customMessage = "";
        // A null or empty URL or service id reports 100021 and returns at once, without starting a
        // thread.
        if (server_url == null || server_url.equals("")||service_id == null || service_id.equals("")) {
            sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100021, -1, makeReason(getZtServiceManager().getContext(), 100021)));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // exitValue starts at -1. So if autoLogin is off or the command throws, the ping
                // counts as failed and full authentication goes ahead.
                int exitValue = -1;
                String pingCommand = "";

                // The command timeout is sessionTimeout * retryCount. For example, 3 retries with
                // a timeout of 5 give 15.
                if(getZtAccount().autoLogin) {
                    try {
                        // 构建 ping 命令，使用 ZTAccount 中的配置
                        pingCommand = "ping -c " + getZtAccount().retryCount + " -w " + getZtAccount().sessionTimeout
                                + " " + getZtAccount().proxyPort;

                        // 记录 ping 命令行（调试用）
                        LogTool.Log(4, "ztsAuthLogin", "准备授权登录ping命令行是" + pingCommand + "线程超时" + getZtAccount().sessionTimeout * getZtAccount().retryCount);

                        // 执行 ping 命令
                        exitValue = AndroidUtils.execWithTimeout(pingCommand, getZtAccount().sessionTimeout * getZtAccount().retryCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // 判断 ping 是否成功（退出码为 0 表示成功）
                boolean pingSuccess = (exitValue == 0);
                LogTool.Log(4, "ztsAuthLogin", "ping 结果是 " + pingSuccess);

                // Exit code 0 is treated as being on the internal network. The VPN service is
                // stopped and 11229 is reported, and no credentials are sent.
                if (pingSuccess) {
                    LogTool.Log(4, "ztsAuthLogin", "内网，返回认证成功，不需要继续认证");
                    getZtServiceManager().stopVPNServiceByZTS(getZtServiceManager().getContext());
                    sendMessage(makeMessageWithZTS(119, 100045, 11229, makeReason(getZtServiceManager().getContext(), 11229)));
                } else {
                    // State and the previous response data are reset so that authAccountByZTS
                    // starts from a clean account.
                    getZtAccount().state = 0;
                    getZtAccount().jiantongResponseData = "";
                    LogTool.Log(4, "ztsAuthLogin", "ping失败，判定外网，需要继续认证，ip: " + getZtAccount().serverIp + " port : " + getZtAccount().serverPort);
                    authAccountByZTS(getZtServiceManager().getContext(), getZtAccount().serverIp, getZtAccount().serverPort, getZtAccount().username, getZtAccount().password, "");
                }
            }
        }).start();
    }

    /**
     * 短信登录
     *
     * @param key               密钥
     * @param smsCode           验证码
     * @param securitySessionId session对象
     */
    public void ztsSmsLogin(final String key, final String smsCode, final String securitySessionId) {
        // All three values must be non-null and non-empty, or 100021 is reported under message
        // type 121 and no thread starts.
        if (key == null || key.equals("") || smsCode == null || smsCode.equals("") || securitySessionId == null || securitySessionId.equals("")) {
            sendMessage(makeMessageWithZTS(121, 100021, -1, makeReason(getZtServiceManager().getContext(), 100021)));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 短信登录独立逻辑，不调用 authAccountByZTS

                ZTAccount account = getZtAccount();
                //锁定
                account.locked=true;
                // 状态改为短信登录中
                account.state = 3;
                account.jiantongResponseData = "";
                account.customMessage = "";

               // A new six-digit session key is made on each attempt, before the UDP packet is
               // built.
               account.sessionKey = AndroidUtils.randomSixDigitCode();

                LogTool.Log(4, "ztsSmsLogin", "线程开始,当前登录方式为短信登录");

                // Any exception in the flow below is only logged, and the caller receives no
                // message for that attempt.
                try {
                    int exitValue = -1;
                    String pingCommand = "";

                    if (account.autoLogin) {
                        try {
                            // 构建 ping 命令，使用 ZTAccount 中的配置
                            pingCommand = "ping -c " + getZtAccount().retryCount + " -w " + getZtAccount().sessionTimeout
                                    + " " + getZtAccount().proxyPort;

                            // 记录 ping 命令行（调试用）
                            LogTool.Log(4, "ztsSmsLogin", "准备授权登录ping命令行是" + pingCommand + "线程超时" + getZtAccount().sessionTimeout * getZtAccount().retryCount);

                            // 执行 ping 命令
                            exitValue = AndroidUtils.execWithTimeout(pingCommand, getZtAccount().sessionTimeout * getZtAccount().retryCount);
                        } catch (Exception e) {
                            LogTool.printStackTrace(e);
                        }
                    }

                    // 判断 ping 是否成功（退出码为 0 表示成功）
                    boolean pingSuccess = (exitValue == 0);
                    LogTool.Log(4, "ztsSmsLogin", "ping 结果是 " + pingSuccess);

                    if (!pingSuccess){
                        LogTool.Log(4, "ztsSmsLogin", "判定外网，继续认证");
                        // 1. UDP 链路打开
                        SpaResult udpResult = null;
                        // There are at most three UDP attempts. After the loop udpResult holds the
                        // last reply, which is only logged here.
                        for (int i = 0; i < 3; i++) {
                             udpResult = PushUtils.sendUdpForResult2(account.serverIp,
                                    account.serverPort, SpaPacketBuilder.buildSmsLoginPacket(getZtServiceManager().getContext()), 1500,true);

                             udpResult.toString();
                            // A non-empty reply ends the retries. An empty reply also ends them if
                            // field 401 holds one of the listed codes. The HTTP step runs either
                            // way.
                            if (!udpResult.isEmpty() || udpResult.getField("401").equals(ResultCode.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                    ||udpResult.getField("401").equals(ResultCode.UDP_SPA_RESPONSE_SUCCESS.getCode())
                                    ||udpResult.getField("401").equals("007")) {
                                break;
                            }
                        }

                        // UDP 结果日志
                        LogTool.Log(4, "smsLogin", "udp结果是" + udpResult);

                        // 2.短信登录认证
                        SpaResult httpResult = PushUtils.sendHttpsPost(account.serverIp,
                                account.serverPort, SpaPacketBuilder.buildSmsAuthRequestPacket(key, smsCode,
                                        securitySessionId));
                        httpResult.toString();

                        // An empty HTTP result with code 11100 gets a fixed "method not supported"
                        // text. Any other empty result reports 100001.
                        if (httpResult.isEmpty()) {
                            if (httpResult.code == 11100) {
                                LogTool.Log(4, "ztsSmsLogin", httpResult.toString());
                                sendMessage(makeMessageWithZTS(121, 100001, -1, "暂不支持此认证方式，详情请咨询管理员"));
                            } else {
                                LogTool.Log(4, "ztsSmsLogin", httpResult.toString());
                                sendMessage(makeMessageWithZTS(121, 100001, -1, makeReason(getZtServiceManager().getContext(), 100001)));
                            }
                        } else {
                            // The response is applied to the account before field 401 is read, so
                            // account fields reflect this reply in every branch.
                            account.handleResponse(httpResult);
                            String auth_code = httpResult.getField("401");
                            if (auth_code.equals(ResultCode.JIANGTONG_SMS_AUTH_SUCCESS.getCode())) {
                                // SMS success is not the end of login. A user-check request
                                // decides whether a second factor, an error or completion follows.
                                SpaResult httpResultSecond = PushUtils.sendHttpsPost(account.serverIp,
                                        account.serverPort, SpaPacketBuilder.buildUserCheckPacket());

                                LogTool.Log(4, "ztsSmsLogin" + account.state, "ZTService_SPA - SecondaryCertificationConfirm:" + httpResultSecond.toString());
                                String auth_code_second = httpResultSecond.getField("401");

                                // isNeedUpdate becomes true only when the VPN is running and the
                                // server asks to prompt for an update. Once it is true, every
                                // later branch returns before sending, so the update prompt
                                // (11224) is the only message the caller gets.
                                boolean isNeedUpdate=false;
                                if (getZtServiceManager().getVpnStarted()) {
                                    //  判断是否需要继续更新
                                    String update=httpResultSecond.getField(ResultCode.AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION.getCode());
                                    if (update!=null&&update.length()!=0){
                                        getZtAccount().handleResponse(httpResultSecond);
                                        LogTool.Log(4, "判断是否需要更新","更新情况："+update);
                                        LogTool.Log(4, "登录","是否处于更新："+isIsUpdate()+"是否已经提示更新过了："+isIsTipUpdated());
                                        // If an update is already in progress or the prompt was
                                        // already shown, no update message is sent here and the
                                        // result codes below are reported as usual.
                                        if (isIsUpdate()||isIsTipUpdated()){
                                            //处于更新状态或者是否已经提示更新过了
                                        }else {
                                            if (getZtAccount().updateSituation.equals(ResultCode.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())){
                                                //不需要更新
                                                LogTool.Log(4, "判断是否需要更新","不需要更新000");
                                            }else if (getZtAccount().updateSituation.equals(ResultCode.AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE.getCode())){
                                                isNeedUpdate=true;
                                                LogTool.Log(4, "判断是否需要更新","需要提示更新");
                                                sendMessage(makeMessageWithZTS(121, 100045, 11224, makeReason(getZtServiceManager().getContext(), 11224)));
                                            }else if (getZtAccount().updateSituation.equals(ResultCode.AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE.getCode())){
                                                LogTool.Log(4, "判断是否需要更新","认证终止，需要强制更新");
                                                // A forced update ends the login here. No result for
                                                // the second request is ever reported.
                                                sendMessage(makeMessageWithZTS(121, 100045, 11223, makeReason(getZtServiceManager().getContext(), 11223)));
                                                return;
                                            }
                                        }
                                    }

                                }

                                // 已提示更新时，不再发送后续结果
                                if (auth_code_second.equals("003") || auth_code_second.equals("132")) {
                                    account.handleResponse(httpResultSecond);
                                    String type = httpResultSecond.getField(ResultCode.AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH.getCode());

                                    // A non-empty choice list takes priority over the single type
                                    // field. With a comma list only 1, 2, 3, 5 and 6 are kept, so
                                    // "1,4,5" gives [1, 5]. A single value is added unchecked, so
                                    // "4" gives [4]. Non-numeric text makes parseInt throw, which
                                    // the outer catch only logs, so no message is sent.
                                    String chooseString=httpResultSecond.getField(ResultCode.SECOND_AUTH_CHOOSES.getCode());
                                    if (chooseString.length()!=0){
                                        account.extraList.clear();
                                        if (chooseString.contains(",")) {
                                            String[] chooseArray=chooseString.split(",");
                                            for (String s : chooseArray) {
                                                if (s.equals("1")||s.equals("2")||s.equals("3")||s.equals("5")||s.equals("6")){
                                                    account.extraList.add(Integer.parseInt(s));
                                                }
                                            }
                                        }else {
                                            account.extraList.add(Integer.parseInt(chooseString));
                                        }
                                        String message = makeMessageWithZTS(121, 100000, 110012, makeReason(getZtServiceManager().getContext(), 110012));
                                        if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                            return;
                                        }
                                        sendMessage(message);
                                        return;
                                    }


                                    // parseInt runs before the type checks, so a non-numeric type
                                    // throws and nothing is reported. An empty extraList never
                                    // reaches sendMessage.
                                    account.extraList.clear();
                                    account.extraList.add(Integer.parseInt(type));
                                    String message;
                                    if (type.equals("1")) {
                                        message = makeMessageWithZTS(121, 100000, 110012, makeReason(getZtServiceManager().getContext(), 110000));
                                    } else if (type.equals("2")) {
                                        message = makeMessageWithZTS(121, 100000, 110012, makeReason(getZtServiceManager().getContext(), 110007));
                                    } else if (type.equals("3")) {
                                        message = makeMessageWithZTS(121, 100000, 110012, makeReason(getZtServiceManager().getContext(), 110008));
                                    } else if (type.equals("5")) {
                                        message = makeMessageWithZTS(121, 100000, 110012, makeReason(getZtServiceManager().getContext(), 110009));
                                    } else if (type.equals("6")) {
                                        message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(getZtServiceManager().getContext(), 110011));
                                    } else {
                                        // For an unrecognised type the detail code is -1 instead
                                        // of 110012, with reason 110010.
                                        message = makeMessageWithZTS(121, 100000, -1, makeReason(getZtServiceManager().getContext(), 110010));
                                    }
                                    if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                        return;
                                    }
                                    sendMessage(message);
                                } else if (auth_code_second.equals("007")) {
                                    // For "007", a non-empty ERROR_CODE becomes the message code,
                                    // otherwise 100004 is used. Field 415 is sent wrapped in
                                    // double quotes. Non-numeric ERROR_CODE text makes parseInt
                                    // throw.
                                    account.handleResponse(httpResultSecond);
                                    String code=httpResultSecond.getField(ResultCode.ERROR_CODE.getCode());
                                    LogTool.Log(4, "ZTS_TYPE_EMAIL_LOGIN_GET_CODE", "code 结果是"+code);
                                    String result = httpResultSecond.getField("415");
                                    String message;
                                    if (code.length()!=0){
                                        message=makeMessageWithZTS(121, Integer.parseInt(code), -1, "\"" +result+ "\"");
                                    }else {
                                        message=makeMessageWithZTS(121, 100004, -1, "\"" +result+ "\"");
                                    }
                                    if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                        return;
                                    }
                                    sendMessage(message);
                                }else if (httpResultSecond.code != 11400 && !httpResultSecond.isEmpty()){
                                    if (auth_code_second.equals("004")) {
                                        account.handleResponse(httpResultSecond);
                                        // Login finishes only when fingerprint is "000". Any other
                                        // value reports 110001 instead.
                                        if (account.fingerprint.equals("000")) {
                                            if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                                return;
                                            }
                                            finishLogin(121, getZtServiceManager().getContext());
                                        } else {
                                            String message = makeMessageWithZTS(121, 100000, 110001, makeReason(getZtServiceManager().getContext(), 110001));
                                            if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                                return;
                                            }
                                            sendMessage(message);
                                        }
                                    } else if (auth_code_second.equals("027")) {
                                        account.handleResponse(httpResultSecond);
                                        String message = makeMessageWithZTS(121, 100000, 110002, makeReason(getZtServiceManager().getContext(), 110002));
                                        if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                            return;
                                        }
                                        sendMessage(message);
                                    } else {
                                        String message = makeMessageWithZTS(121, 100001, -1, makeReason(getZtServiceManager().getContext(), 100001));
                                        if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                            return;
                                        }
                                        sendMessage(message);
                                    }
                                } else {
                                    String message = makeMessageWithZTS(121, 100001, -1, makeReason(getZtServiceManager().getContext(), 100001));
                                    if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                        return;
                                    }
                                    sendMessage(message);
                                }
                            } else if (auth_code.equals("007")) {
                                String code=httpResult.getField(ResultCode.ERROR_CODE.getCode());
                                LogTool.Log(4, "ZTS_TYPE_EMAIL_LOGIN_GET_CODE", "code 结果是"+code);
                                String result = httpResult.getField("415");
                                String message;
                                if (code.length()!=0){
                                    message=makeMessageWithZTS(121, Integer.parseInt(code), -1, "\"" +result+ "\"");
                                }else {
                                    message=makeMessageWithZTS(121, 100004, -1, "\"" +result+ "\"");
                                }
                                sendMessage(message);
                                LogTool.Log(4, "ztsSmsLogin", "----结束----");
                            } else {
                                sendMessage(makeMessageWithZTS(121, 100001, -1, makeReason(getZtServiceManager().getContext(), 100001)));
                            }
                        }
                    }else {
                        // The internal-network path works as it does in ztsAuthLogin, but reports
                        // under message type 121.
                        LogTool.Log(4, "ztsSmsLogin", "内网，返回认证成功，不需要继续认证");
                        getZtServiceManager().stopVPNServiceByZTS(getZtServiceManager().getContext());
                        sendMessage(makeMessageWithZTS(121, 100045, 11229, makeReason(getZtServiceManager().getContext(), 11229)));
                    }

                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            }
        }).start();
    }

    //需要上下文
    public static  boolean isChinese(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        // Returns true only for a language code ending in "zh". This needs a Context because it
        // reads the current resource configuration.
        if (locale.getLanguage().endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }


}
