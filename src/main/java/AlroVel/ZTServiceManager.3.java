package AlroVel;

import app.util.CommonUtils2;

import android.content.Context;
import com.example.sslvpn_android_sdk.LogTool;

import app.util2.AndroidUtils;
import app.push.PushUtils;
import app.task.TaskHelpers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import unnamed.AuthInfo2;
import unnamed.ConnectInfo;
import unnamed.ZTAccount;
import unnamed.SpaResult;
import unnamed.SpaPacketBuilder;
import unnamed.UpdateCheckThread;

public class ZTServiceManager {
    public static volatile boolean initialized = false;
    public static ZTServiceManager ztServiceManager;
    public static int heartbeatIntervalSeconds = 75;
    public static int ZTS_TYPE_CHECK_STATE;
    public static int ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION;

    public AuthInfo2 authState;
    public String fieldAuthPacket;
    public boolean connected = false;
    public Map<String,ConnectInfo> gateWayMap = new HashMap<>();
    public static ZTAccount ztAccount;
    public Map<String,AuthInfo2> authMap = new HashMap<>();
    public List<String> fieldList = new ArrayList<String>();
    public List<String> gateWayNameList = new LinkedList<String>();
    public UpdateCheckThread authConfig = new UpdateCheckThread();
    public Context context = null;

    public void authWithDynamicCode(final Context context, final String verificationCode){
        if (verificationCode == null || verificationCode.length() == 0){
            TaskHelpers.sendZtsMessage(context, 100012, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100012, -1);
            return;
        }
        getZtAccount().verificationCode = verificationCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZTServiceManager.setZtServiceManager(getZtServiceManager());
                ZTServiceManager.setZtAccount(getZtAccount());
                SpaResult resultFromServer = null;
                for (int i = 0; i < 3; i++) {
                    String prefixStr = "";
                    String serverAddress = getAccount().serverIp;
                    String serverPort = getAccount().serverPort;
                    if (getZtAccount().securityCode != null && getZtAccount().securityCode.length() != 0) {
                        prefixStr = TaskHelpers.appendAccountInfo(new StringBuilder());
                    }

                    getZtAccount().timeStamp = AndroidUtils.currentTimeSeconds();
                    String randomNumber = AndroidUtils.randomSixDigitCode();
                    String srcData = randomNumber + getZtAccount().encodeVersionName()
                            + getAuthInterationType("200")
                            + getZtAccount().encodeTimeStamp() + getZtAccount().encodeLoginUser()
                            + getZtAccount().encodePassword() + getZtAccount().encodeClientIp()
                            + getZtAccount().encodeLoginType() + getZtAccount().encodeUuid()
                            + getZtAccount().encodeSystemInfo() + getZtAccount().getDefaultCode()
                            + getZtAccount().encodeSystemName() + getZtAccount().checkEmulatorDevice(context)
                            +getZtAccount().checkRootAccess() +getZtAccount().encodeMfaCode()
                            + AndroidUtils.getNetworkOperatorCode(context);
                    if(getZtAccount().securityCode != null && getZtAccount().securityCode.length() != 0){
                        StringBuilder builder = TaskHelpers.newBuilderWith(prefixStr);
                        srcData = TaskHelpers.combineWithBuilder(srcData,TaskHelpers.appendAndGetAccount(ResultCode.NEW_SPA_MSG_KEY,builder).securityCode,"1234567890abcdef",builder);
                    }else {
                        srcData = AndroidUtils.aesEncryptBase64(srcData, "1234567890abcdef");
                    }
                    resultFromServer = PushUtils.sendUdpForResult2(serverAddress, serverPort, srcData, 1500, true);
                    resultFromServer.toString();
                    if (!resultFromServer.isEmpty() || resultFromServer.getValue("401").equals(ResultCode.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode()) || resultFromServer.getValue("401").equals(ResultCode.UDP_SPA_RESPONSE_SUCCESS.getCode()) || resultFromServer.getValue("401").equals("007")){
                        break;
                    }
                }
                LogTool.Log(4,"authWithDynamicCode","udp结果是" + resultFromServer);

                SpaResult resultFromServer2 = PushUtils.sendHttpsPost(ZTServiceManager.getAccount().serverIp, ZTServiceManager.getAccount().serverPort, SpaPacketBuilder.buildSecondAuthChoicePacket());
                LogTool.Log(4,"ZTService_SPA - 二次认证结果发送-SecondaryCertificationConfirmReceive:", resultFromServer2.toString());
                String authType = resultFromServer2.getValue("401");
                try {
                    if (ZTServiceManager.getAccount().state == 0) {
                        //重试次数
                        int i = 0;
                        while (authType.equals(ResultCode.UPDATE_WITH_AUTH_ASK_STATUS.getCode()) && i < 3) {
                            i++;
                            Thread.sleep(2000);
                            resultFromServer2 = PushUtils.sendHttpsPost(ZTServiceManager.getAccount().serverIp, ZTServiceManager.getAccount().serverPort, SpaPacketBuilder.buildSecondAuthChoicePacket());
                            authType = resultFromServer2.getValue("401");
                            ZTServiceManager.getAccount().handleResponse(resultFromServer2);
                        }
                    }
                    //判断二次认证结果
                    if (ZTServiceManager.getAccount().state == 0 && authType.equals(ResultCode.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                        LogTool.Log(4,"询问二次认证","3次后 还是收到询问075---authType is" + authType);
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION,100030, -1, makeReason(context,100030)));
                        LogTool.Log(4,"询问二次认证：","二次认证结束----");
                        return;
                    }
                } catch (Exception e){
                    LogTool.printStackTrace(e);
                }
                if( authType.equals("003") || authType.equals("132")){
                    ZTServiceManager.getAccount().handleResponse(resultFromServer2);
                    TaskHelpers.sendZtsMessage(context, 110000, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100004, 110000);
                }else if(authType.equals("007")){
                    ZTServiceManager.getAccount().handleResponse(resultFromServer2);
                    TaskHelpers.sendZtsMessage(context, 100004, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100004, -1);
                }else if (resultFromServer2.code == 11400 || resultFromServer2.isEmpty()){
                    TaskHelpers.sendZtsMessage(context, 100030, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100030, -1);
                }else if(authType.equals("006")){
                    ZTServiceManager.getAccount().handleResponse(resultFromServer2);
                    //判断转到哪个认证域
                    if(ZTServiceManager.getAccount().authDomainType.equals("000")){
                        sendSecurityPolicyConfirm(ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION,context);
                    }else{
                        TaskHelpers.sendZtsMessage(context, 110001, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100000, 110001);
                    }
                }else if(authType.equals("027")){
                    ZTServiceManager.getAccount().handleResponse(resultFromServer2);
                    TaskHelpers.sendZtsMessage(context, 110002, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100000, 110002);
                }else{
                    TaskHelpers.sendZtsMessage(context, 100030, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100030, -1);
                }
            }
        }).start();
    }

    public AuthInfo2 getDefaultField() {
        if(null == authState) {
            authState = new AuthInfo2();
        }
        return authState;
    }

    public void changePasswordByZTS(final Context context, final String oldPassword, final String newPassword){
        if (newPassword == null || oldPassword == null) {
            TaskHelpers.sendZtsMessage(context, 100013, 102, 100017, -1);
            return;
        }
        if (isIllegal(newPassword)||isIllegal(oldPassword)){
            TaskHelpers.sendZtsMessage(context, 100020, 102, 100017, -1);
            return;
        }
        if (isChinese(newPassword)||isChinese(oldPassword)){
            TaskHelpers.sendZtsMessage(context, 100018, 102, 100017, -1);
            return;
        }
        int passwordType = 0;
        int length = 10;
        String s1 = "";
        try {
            String xss = ZTServiceManager.ztAccount.passwordRules2;
            if (xss!=null&&xss.length()!=0){
                char[] chars = xss.toCharArray();
                for (char c : chars){
                    if (newPassword.contains(""+c)){
                        sendMessage(makeMessageWithZTS(102,100017,-1,makeReason(context,100019)));
                        return;
                    }
                }
            }

            s1 = ztAccount.passwordLengthRules;
            if (s1.length() != 0) {
                length = Integer.parseInt(s1);
            } else {
                length = 10;
            }
            s1 = ztAccount.passwordRules;
            if (s1.length() != 0) {
                passwordType = Integer.parseInt(s1);
            } else {
                passwordType = 0x0f;
            }
        } catch (Exception e) {
            TaskHelpers.sendZtsMessage(context, 100019, 102, 100017, -1);
            return;
        }
        int digitMask = 0x01 & passwordType;
        int lowercaseMask = 0x02 & passwordType;
        int uppercaseMask = 0x04 & passwordType;
        int symbolMask = 0x08 & passwordType;
        Pattern pattern1 = Pattern.compile(".*\\d+.*");
        Pattern pattern2 = Pattern.compile(".*[a-z]+.*");
        Pattern pattern3 = Pattern.compile(".*[A-Z]+.*");
        Pattern pattern4 = Pattern.compile(".*[~!@#$%^&*()_+`=\\[\\]\\\\{\\}\\|;\':\",.\\/<>?-]+.*");
        Matcher matcher1 = pattern1.matcher(newPassword);
        Matcher matcher2 = pattern2.matcher(newPassword);
        Matcher matcher3 = pattern3.matcher(newPassword);
        Matcher matcher4 = pattern4.matcher(newPassword);
        try {
            if (digitMask == 1) {
                if (!matcher1.matches()) {
                    s1 = makeReason(context,100019);
                    sendMessage(makeMessageWithZTS(102,100017,-1,s1));
                    return;
                }
            }
            if (lowercaseMask == 2) {
                if (!matcher2.matches()) {
                    s1 = makeReason(context,100019);
                    sendMessage(makeMessageWithZTS(102,100017,-1,s1));
                    return;
                }
            }
            if (uppercaseMask == 4) {
                if (!matcher3.matches()) {
                    s1 = makeReason(context,100019);
                    sendMessage(makeMessageWithZTS(102,100017,-1,s1));
                    return;
                }
            }
            if (symbolMask == 8) {
                if (!matcher4.matches()) {
                    s1 = makeReason(context,100019);
                    sendMessage(makeMessageWithZTS(102,100017,-1,s1));
                    return;
                }
            }

            if (newPassword.length() < length || newPassword.length() > 0xff) {
                s1 = makeReason(context,100019);
                sendMessage(makeMessageWithZTS(102,100017,-1,s1));
                return;
            }
        } catch (Exception e) {
            TaskHelpers.sendZtsMessage(context, 100019, 102, 100017, -1);
            return;
        }
        if (oldPassword.equals(newPassword)) {
            TaskHelpers.sendZtsMessage(context, 100014, 102, 100017, -1);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String srcData ="";
                String str1;
                String str2;
                String str3;
                String serverAddress = ZTServiceManager.getZtAccount().serverIp;
                String serverPort = ZTServiceManager.getZtAccount().serverPort;
                String strpasswordnew = newPassword;
                String strpasswordold = oldPassword;
                if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
                 srcData = TaskHelpers.appendAccountInfo(new StringBuilder());
                }
                str1 = AndroidUtils.randomSixDigitCode();
                str2 = ZTServiceManager.getZtAccount().encodeLoginUser() + ZTServiceManager.getZtAccount().encodeRandomId();
                str3 = str1 + str2 + "401003028002"
                        + String.format("%03d",strpasswordnew.length()) + strpasswordnew
                        + "023" + String.format("%03d",strpasswordold.length()) + strpasswordold;
                if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
                    StringBuilder builder = TaskHelpers.newBuilderWith(srcData);
                    srcData = TaskHelpers.combineWithBuilder(str3,TaskHelpers.appendAndGetAccount(ResultCode.NEW_SPA_MSG_KEY,builder).securityCode,"1234567890abcdef",builder);
                }else{
                    srcData = AndroidUtils.aesEncryptBase64(str3,"1234567890abcdef");
                }

                SpaResult resultFromServer = PushUtils.sendUdpForResult2(serverAddress, serverPort, srcData, 5000,false);
                LogTool.Log(4, "ChangePassword", "修改密码结果是" + resultFromServer);
                if (resultFromServer.isEmpty()) {
                    TaskHelpers.sendZtsMessage(context, 100016, 102, 100017, -1);
                    return;
                }
                srcData = resultFromServer.getValue("401");
                if (srcData.equals(ResultCode.AUTH_COMMUNICATE_TYPE_029.getCode())) {
                    TaskHelpers.sendZtsMessage(context, 100015, 102, 100015, -1);
                    return;
                }else if(srcData.equals(ResultCode.AUTH_COMMUNICATE_TYPE_030.getCode())) {
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(102, 100017, -1,
                            TaskHelpers.concat("\"", resultFromServer.getValue("415"), "\"")));
                    return;
                }
                TaskHelpers.sendZtsMessage(context, 100016, 102, 100017, -1);
            }
        }).start();

    }

    public void checkStateByZTS(Context context, String serverAdress, String mServerPort, String mCheckPhoneNumber) {
        if (serverAdress == null || serverAdress.equals("")
                || mServerPort == null || mServerPort.equals("")
                || mCheckPhoneNumber == null || mCheckPhoneNumber.equals("")
                || context == null) {
            TaskHelpers.sendZtsMessage(context, 100021, ZTS_TYPE_CHECK_STATE, 100021, -1);
            return;
        }
        String address = serverAdress + ":" + mServerPort;
        getZtAccount().encryptEnabled = !serverAdress.contains(":");
        getZtAccount().setServerAddress(address);
        getZtAccount().clientIp = CommonUtils2.getLocalIpAddress(!serverAdress.contains(":"));
        getZtAccount().phoneNumber = mCheckPhoneNumber;
        getZtAccount().username = "";
        getZtAccount().password = "";
        getZtAccount().userNameDomain = "";
        getZtAccount().state = 1;
        checkUpdate(context);

    }

    public void chooseFieldByZTS(Context context, String mGateWayName) {
        if (context == null || mGateWayName == null) {
            TaskHelpers.sendZtsMessage(context, 100021, 104, 100021, -1);
            return;
        }
        if (fieldList.contains(mGateWayName) && authMap.containsKey(mGateWayName)) {
            String str = "";
            String gateway1 = "";
            int gatewayLength = 0;
            AuthInfo2 udpConfig = authMap.get(mGateWayName);
            try {
                gatewayLength = "".getBytes("utf-8").length;
                gateway1 = "204" + String.format("%03d", gatewayLength) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            str = SpaPacketBuilder.buildTokenVerifyPacket() + gateway1;
            setFieldAuthPacket(str);
            setAuthState(udpConfig);
            TaskHelpers.sendZtsMessage(context, 110005, 104, 100000, 110005);
        } else {
            TaskHelpers.sendZtsMessage(context, 100021, 104, 100021, -1);
        }
    }

}
