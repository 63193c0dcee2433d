package AlroVel;

import app.util.CommonUtils2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import com.example.sslvpn_android_sdk.LogTool;

import app.util2.AndroidUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import transport.SpaTransport;
import unnamed.AuthInfo2;
import unnamed.ConnectInfo;
import unnamed.DetectionThread;
import unnamed.SpaPacketBuilder;
import unnamed.SpaResult;
import unnamed.UpdateCheckThread;
import unnamed.ZTAccount;

/**
 * Holds the gateway and authentication settings given by the caller. Starts the background config,
 * detection and authentication threads and reports results through sendMessage.
 */
public class ZTServiceManager {

    public volatile Handler handler = null;
    public Handler getMainHandler(){
        return handler;
    }
    public static long heartbeatPeriod;

    public static volatile boolean initialized = false;

    public String address;
    public boolean autoRetry = false;


    public Map<String, ConnectInfo> gateWayMap = new HashMap<>(); //网关map
    public Map<String, AuthInfo2> authMap = new HashMap<>(); //认证map
    public List<String> fieldList = new ArrayList<>();

    public List<String> gateWayNameList = new LinkedList<>();


    public static volatile boolean isUpdate =false;
    public static volatile boolean isTipUpdated = false;

    public static int ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION;



    /**
     * Logs the reason, then sends a client-online packet with the flag false to the account's
     * server and waits up to 5000 ms. A failure in the first log returns without sending. Send
     * failures are swallowed, so the caller never learns the outcome.
     */
    public static void onlineSuccessToController(String str) {
        try{
            LogTool.Log(Log.INFO,"流程13", "通知控制器是否上线成功false reason is " + str);
        }catch (Exception e){
            LogTool.printStackTrace(e);
            return;
        }
        try {
            LogTool.Log(Log.INFO,"流程13", "通知控制器是否上线失败原因结果是"
                    + SpaTransport.sendUdpForResult(getZtAccount().serverIp,getZtAccount().serverPort,SpaPacketBuilder.buildClientOnlinePacket(str, false), 5000, true));
            }catch ( Exception e){}
    }

    public static ZTAccount ztAccount;
    /**
     * Returns the account just stored, so the call can be used inline.
     */
    public static ZTAccount setZtAccount(ZTAccount ztAccount) {
        return ZTServiceManager.ztAccount = ztAccount;
    }

    public void setServerAddress(String address) {
        this.address = address;
    }  //设置服务器地址
    public void setUdpConfig(AuthInfo2 config) {this.authState = config; } //udp认证配置
    public AuthInfo2 authState;

    public void setTcpConfigs(Map<String, ConnectInfo> gateWayMap) {
        this.gateWayMap = gateWayMap;
    } //网关配置


    public void setHostList(List<String> gateWayNameList) {
        this.gateWayNameList = gateWayNameList;
    }
    ////服务器host列表

    public void setSpaConfig(ConnectInfo spaConfig) {
        this.currentGateWay = spaConfig;
    } //spa配置



    public ConnectInfo currentGateWay;
    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry; //自动认证  默认false
    }
    public DetectionThread stateHolder = new DetectionThread();
    public UpdateCheckThread authConfig = new UpdateCheckThread();//获取服务器配置

    // 4：启动获取服务器配置线程；3：只启动一次检测线程
    public void startTask(int type) {
        switch (type) {
            case 4:
                // Each call starts another thread running the same authConfig instance.
                new Thread(authConfig).start();
               return;
            case 3:
                if (initialized) {
                    return;
                }
                // The flag is set even when detection is disabled, so a later call with 3 will not
                // start the thread after detection is enabled.
                initialized = true;
                if (getZtAccount().detectionEnabled) {
                    new Thread(stateHolder).start();
                }
                return;

            // Any type other than 3 or 4 does nothing.
            default:
                return;
        }
    }

    /**
     * Returns at once. All work runs on a new thread, and each path ends with at most one result
     * message, plus the update tip if one is shown.
     */
    public void authenticate(final Context main) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorCode;
                LogTool.Log(Log.INFO, "authByZTS", "-------进入authByZTS--------");
                int k = -1 ;/////判断网络是否连通
                boolean hasTriedAuth = false; //是否已发送过更新提示，已提示过时后续结果不再发送

                SpaResult result = null;
                ZTAccount account = ZTServiceManager.getZtAccount();
                account.passwordLengthRules = ""; //每次认证前清空
                account.passwordRules = "";
                account.releaseTimeSeconds = 120L;
                account.isOnline = false;
                account.resetLastLoginTime();
                if (account.loginAfterLinks != null) {
                    account.loginAfterLinks.clear();
                }

                if (account.getAdUrls() != null) {
                    account.getAdUrls().clear();
                }

                // For states 0 and 2 the phone number is cleared before the knock. It is cleared
                // again after the HTTPS reply.
                if (account.getState() == 0 ||
                        account.getState() == 2) {
                    account.phoneNumber = "";
                }
                account.setDeviceId(CommonUtils2.getOsVersionName());
                account.setAppList(CommonUtils2.getAppList());
                account.setSystemName(CommonUtils2.getDeviceModelName());
                account.setVersionName(CommonUtils2.getAppVersionName(main));
                account.setTimeStamp(AndroidUtils.currentTimeSeconds());

                account.locked = true;
                try {
                  /////判断当前网络能否连接网络
                  if(account.isIllegalAuthBlocked()){
                      k = -1;
                  }else{
                      try {
                          k = AndroidUtils.execWithTimeout("ping -c 1 -w 4 www.baidu.com",3000);
                      } catch (Exception e) {
                          e.printStackTrace();
                      }
                  }
                    boolean connectNetWork  = false;
                    if(k==0){ connectNetWork = true;}
                    LogTool.Log(Log.INFO, "第一次Spa敲门前" , "ping 结果是 "+connectNetWork+"当前类型"+account.getState());
                    account.setEnabled(connectNetWork);  ///是否连接网网络，true和 false
                    // State 2 sends no UDP knock, so result stays null until the HTTPS step. Other
                    // states retry up to 3 times with a 1500 ms wait each, stopping once the break
                    // condition holds.
                    if (account.getState() != 2) {   //判断认证方式
                        for (int i = 0; i < 3; i++) {
                            if (account.getState() == 0) {
                             result =  SpaTransport.sendUdpForResult(account.getServerIp(),account.getPasswordRules2(),  SpaPacketBuilder.buildKnockPacketForState0(main), 1500, true);
                            } else if (account.getState() == 1){ result = SpaTransport.sendUdpForResult(account.getServerIp(),account.getPasswordRules2(), SpaPacketBuilder.buildKnockPacketForState1(main), 1500, true);}
                            else if (account.getState() == 5){ result = SpaTransport.sendUdpForResult(account.getServerIp(),account.getPasswordRules2(), SpaPacketBuilder.buildKnockPacketForState5(main), 1500, true);}
                            else if (account.getState() == 6){ result = SpaTransport.sendUdpForResult(account.getServerIp(),account.getPasswordRules2(), SpaPacketBuilder.buildKnockPacketForState6(main), 1500, true);}
                            else if (account.getState() == 7){ result = SpaTransport.sendUdpForResult(account.getServerIp(),account.getPasswordRules2(),  SpaPacketBuilder.buildKnockPacketForState7(main), 1500, true); }
                            Objects.toString(result);
                            assert result != null;
                            if(!result.isEmpty()
                                    || result.getField("401").equals(ResultCode.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                    || result.getField("401").equals(ResultCode.UDP_SPA_RESPONSE_SUCCESS.getCode())
                                    || result.getField("401").equals("007")
                            )break;  //udp敲门成功才退出循环
                        }
                    }
                    LogTool.Log(Log.INFO,"authByZTS","udp结果是"+result);
                    if (result != null && !result.isEmpty() && account.getState()!=2) {
                        if(result.getField("401").equals("007")){
                            errorCode  = result.getField(ResultCode.ERROR_CODE.getCode());
                            LogTool.Log(Log.INFO,"authByZTS","udp errorcode 结果是"+errorCode);
                            final String phone = result.getField("415");
                            // A non-empty error code must be numeric or parseInt throws and the
                            // catch sends 100001. An empty one falls back to 100004. Field 415 is
                            // sent wrapped in double quotes.
                            sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION,  errorCode.length() != 0? Integer.parseInt(errorCode) : 100004,-1,"\""+phone+"\""));
                            return;
                        }
                        // Only state 6 applies the UDP reply to the account before the HTTPS
                        // phase.
                        if(account.getState()==6 ){
                            account.handleResponse(result);
                        }
                    }





                    //第二次spa 敲门
                    result = SpaTransport.sendHttpsPost(account.getServerIp(),account.getPasswordRules2(),  SpaPacketBuilder.buildSecondaryConfirmPacket());
                    LogTool.Log(Log.INFO,"authAccountByZTS"+account.getState(),"ZTService_SPA - SecondaryCertificationConfirm:" + result.toString());
                    String value = result.getField("401");
                    if (account.getState() == 0 || account.getState() == 2) {
                        account.phoneNumber = "";
                    }
                    if (account.getState() == 0) {
                        value = result.getField("401");
                        int i = 0;
                        // Up to 3 retries, 2 s apart, about 6 s extra. Each reply is applied to
                        // the account. If the status is still unchanged after that, 100001 is
                        // reported and authentication stops.
                        while (value.equals(ResultCode.UPDATE_WITH_AUTH_ASK_STATUS.getCode()) && i < 3) {
                            Thread.sleep(2000);
                            result = SpaTransport.sendHttpsPost(account.getServerIp(),account.getPasswordRules2(),   SpaPacketBuilder.buildSecondaryConfirmPacket());
                            value = result.getField("401");
                            account.handleResponse(result);
                            i++;
                        }
                        if (value.equals(ResultCode.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                            sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, makeReason(main, 100001)));
                            return;
                        }
                    }

                    if (account.getState() == 1) {
                        int j = 1;
                        // An empty poll reply breaks out of the loop with value still holding the
                        // last status. If that status was the in-progress code, the check below
                        // reports 100046 rather than taking the empty-result branch. At most 45
                        // polls of 2 s each, about 90 s.
                        while (value.equals(ResultCode.SERVER_HTTPS_TYPE_IS_HANDING.getCode()) && j <= 45) {
                            Thread.sleep(2000);
                            result = SpaTransport.sendHttpsPost(account.getServerIp(),account.getPasswordRules2(),  SpaPacketBuilder.buildSecondaryConfirmPacket());
                            if(result.isEmpty())break;
                            value = result.getField("401");
                            j++;
                        }
                    }
                    if (account.getState() == 1 && value.equals(ResultCode.SERVER_HTTPS_TYPE_IS_HANDING.getCode())) {
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100046, -1, makeReason(main, 100046)));
                        return;
                    }
                    // The update check only runs once the VPN is started. It is skipped while an
                    // update is running or after the tip was already shown. A forced update
                    // reports 11223 and stops. A tip reports 11224 and continues.
                    if (getZtServiceManager().getVpnStarted()) {
                        String updateResult = result.getField(ResultCode.AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION.getCode());
                        if (!(updateResult == null || updateResult.length() == 0)) {
                            getZtAccount().handleResponse(result);
                            LogTool.Log(Log.INFO, "判断是否需要更新", "更新情况：" + updateResult);
                            LogTool.Log(Log.INFO, "登录","是否处于更新："+ZTServiceManager.isIsUpdate()+"是否已经提示更新过了："+ZTServiceManager.isIsTipUpdated());
                            if(ZTServiceManager.isIsUpdate() || ZTServiceManager.isIsTipUpdated()){

                            }else if (getZtAccount().getUpdateSituation().equals(ResultCode.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())) {
                                LogTool.Log(Log.INFO, "判断是否需要更新", "不需要更新000");

                            } else if (getZtAccount().getUpdateSituation().equals(ResultCode.AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE.getCode())) {
                                LogTool.Log(Log.INFO, "判断是否需要更新", "需要提示更新");
                                // 提示更新后继续处理认证结果
                                hasTriedAuth = true;
                                sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100045, 11224, makeReason(main, 11224)));
                            } else if (getZtAccount().getUpdateSituation().equals(ResultCode.AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE.getCode())) {
                                LogTool.Log(Log.INFO, "判断是否需要更新", "认证终止，需要强制更新");
                                hasTriedAuth = true;
                                sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100045, 11223, makeReason(main, 11223)));
                                return;
                            }

                        }
                    }
                    if (value.equals("003") || value.equals("132")) {
                        account.handleResponse(result);
                        String second_auth = result.getField(ResultCode.AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH.getCode());
                        String second_auth_choosen = result.getField(ResultCode.SECOND_AUTH_CHOOSES.getCode());
                        if (second_auth_choosen.length() != 0) {
                            account.getExtraList().clear();
                            // A comma list keeps only the types 1, 2, 3, 5 and 6. For example,
                            // "1,4,6" gives [1, 6]. A single value is added without that filter,
                            // and a non-numeric one makes parseInt throw.
                            if (second_auth_choosen.contains(",")) {
                                String[] aa = second_auth_choosen.split(",");
                                for (String str : aa) {
                                    if (str.equals("1") || str.equals("2") || str.equals("3") || str.equals("5") || str.equals("6")) {
                                        account.getExtraList().add(Integer.parseInt(str));
                                    }
                                }
                            } else {
                                account.getExtraList().add(Integer.parseInt(second_auth_choosen));
                            }
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(main, 110012));
                            // Every result message below is skipped when the update tip was
                            // already sent while the VPN is started. Only the return is kept.
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        }
                        account.getExtraList().clear();
                        // second_auth is parsed before it is compared, so an empty or non-numeric
                        // value throws here and ends in the catch block's generic 100001 message.
                        account.getExtraList().add(Integer.parseInt(second_auth));
                        if (second_auth.equals("1")) {
                            // The detail code stays 110012 for every type. Only the reason text
                            // differs: 1 uses 110000, 2 uses 110007, 3 uses 110008, 5 uses 110009,
                            // 6 uses 110011. Any other type gets the unsupported message.
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(main, 110000));
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        } else if (second_auth.equals("2")) {
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(main, 110007));
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        } else if (second_auth.equals("3")) {
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(main, 110008));
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        } else if (second_auth.equals("5")) {
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(main, 110009));
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        } else if (second_auth.equals("6")) {
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(main, 110011));
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        }
                        String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, "暂不支持此认证方式，详情请咨询管理员");
                        if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                            return;
                        }
                        sendMessage(message);
                        return;
                    } else if (value.equals("007")) {  //错误码的处理
                        account.handleResponse(result);
                        errorCode  = result.getField(ResultCode.ERROR_CODE.getCode());
                        LogTool.Log(Log.INFO,"authByZTS","udp errorcode 结果是" + errorCode);
                        final String reason = result.getField("415");
                        String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, errorCode.length() != 0? Integer.parseInt(errorCode) : 100004,-1,"\""+reason+"\"");

                        if(hasTriedAuth && getZtServiceManager().getVpnStarted()){

                        }else{
                            sendMessage(message);
                        }
                        return ;
                    }else if (result.code == 11400 || result.isEmpty()) {
                        String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, makeReason(main, 100001));
                        if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                            return;
                        }
                        sendMessage(message);
                        return;
                    } else if (result.code == 11100 && result.isEmpty()) {
                        String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, "暂不支持此认证方式，详情请咨询管理员");
                        if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                            return;
                        }
                        sendMessage(message);
                        return;
                    } else if (value.equals("004")) {
                        account.handleResponse(result);
                        // Fingerprint "000" leads to the security policy confirmation instead of a
                        // plain result message. Anything else reports 110001.
                        if (account.fingerprint.equals("000")) {
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendSecurityPolicyConfirm(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, main);
                            return;
                        }else {
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110001, makeReason(main, 110001));
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        }
                    } else if (value.equals("027")){
                        account.handleResponse(result);
                        // Only this result carries the web push data from the account in the
                        // message.
                        String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110002, makeReason(main, 110002), null, null, null, getZtAccount().getWebPushResponseData());
                        if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                            return;
                        }
                        sendMessage(message);
                        return;
                    }

                    // Any value not handled above is reported as 100001.
                    String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, makeReason(main, 100001));
                    if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                        return;
                    }
                    sendMessage(message);
                    return;
                } catch (Exception  e) {
                    LogTool.printStackTrace(e);
                    String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, makeReason(main, 100001));
                    if(hasTriedAuth && getZtServiceManager().getVpnStarted()){

                    }else{
                        sendMessage(message);
                    }
                }
            }
        }).start();
    }



}
