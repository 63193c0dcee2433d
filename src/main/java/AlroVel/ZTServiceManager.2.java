package AlroVel;

import app.task.TaskHelpers;
import app.push.PushUtils;
import app.util.CommonUtils2;
import app.util2.AndroidUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.example.sslvpn_android_sdk.LogTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dptechnology.sslvpn.util.FileUtil;
import unnamed.AuthInfo2;
import unnamed.ZTAccount;
import unnamed.SpaResult;
import unnamed.SpaPacketBuilder;
import unnamed.UpdateCheckThread;

/**
 * Holds the login account, connection state and auth configuration. The static methods reach the
 * current manager through the static instance field.
 */
public class ZTServiceManager {

    public AuthInfo2 authState;
    public UpdateCheckThread authConfig = new UpdateCheckThread();
    public boolean connected = false;
    public Map<String, AuthInfo2> authMap = new HashMap<>();
    /**
     * Both update flags are volatile, so a write from one thread is seen by other threads without
     * locking.
     */
    public static volatile boolean isUpdate;
    public static volatile boolean isTipUpdated;

    /**
     * 账号密码认证
     */
    public static int ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION;
    /**
     * The static helpers below read this field directly, so it must be assigned before any of them
     * runs.
     */
    public static ZTServiceManager instance;
    public static ZTAccount ztAccount;


    /**
     * 根据结果码生成提示信息，[0]为英文，[1]为中文
     */
    public static String makeReason(Context context, int id) {
        // Every branch except 100004 assigns a two-element array. Index 0 is English and index 1
        // is Chinese, each wrapped in literal double quotes.
        String content[] = null;
        switch (id) {
            case 11223:
                content = new String[]{"\"Next need to force to update client\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u5f3a\u5236\u66f4\u65b0\u5ba2\u6237\u7aef\""};
                break;
            case 11224:
                content = new String[]{"\"Next need to tip to update client\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u63d0\u793a\u66f4\u65b0\u5ba2\u6237\u7aef\""};
                break;
            case 11225:
                content = new String[]{"\"Next no need update client\"",
                        "\"\u4e0b\u4e00\u6b65\u4e0d\u9700\u8981\u66f4\u65b0\u5ba2\u6237\u7aef\""};
                break;
            case 11229:
                content = new String[]{"\"The current internal network environment does not require authentication\"",
                        "\"\u5f53\u524d\u5185\u7f51\u73af\u5883\u65e0\u9700\u8fdb\u884c\u8ba4\u8bc1\""};
                break;
            case 100000:
                content = new String[]{"\"Authentication Successful\"", "\"\u8ba4\u8bc1\u6210\u529f\""};
                break;
            case 100001:
                content = new String[]{"\"Please check whether the login information is correct and whether the network is unblocked\"",
                        "\"\u8bf7\u68c0\u67e5\u767b\u5f55\u4fe1\u606f\u662f\u5426\u6b63\u786e\uff0c\u7f51\u7edc\u662f\u5426\u7545\u901a\""};
                break;
            case 100002:
                content = new String[]{"\"erver signature verification failed\"",
                        "\"\u670d\u52a1\u5668\u7b7e\u540d\u9a8c\u8bc1\u4e0d\u901a\u8fc7\""};
                break;
            case 100004:
                // Both languages show the account's extraInfo text, so this code has no fixed
                // wording of its own. The array is filled only when an account exists.
                if (null != getZtAccount()) {
                    content = new String[]{TaskHelpers.buildString(new StringBuilder("\""), getZtAccount().extraInfo, "\""),
                            TaskHelpers.buildString(new StringBuilder("\""), getZtAccount().extraInfo, "\"")};
                }
                break;
            case 100005:
                content = new String[]{"\"Abnormal heartbeat of server\"", "\"\u670d\u52a1\u5668\u5fc3\u8df3\u5f02\u5e38\""};
                break;
            case 100006:
                content = new String[]{"\"GateWay restart,need login again\"",
                        "\"\u7f51\u5173\u91cd\u542f\uff0c\u9700\u8981\u91cd\u65b0\u767b\u5f55\""};
                break;
            case 100007:
                content = new String[]{"\"The user is forced offline by the server\"",
                        "\"\u7528\u6237\u88ab\u670d\u52a1\u5668\u4e0b\u7ebf\""};
                break;
            // These codes share one message. Adding a code to this group gives it the timeout text
            // in both languages.
            case 100009:
            case 100016:
            case 100026:
            case 100034:
            case 100037:
            case 100049:
            case 100074:
            case 100077:
            case 100079:
            case 100082:
            case 100084:
                content = new String[]{"\"Network connect timeout, please try again later\"",
                        "\"\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\""};
                break;
            case 100010:
                content = new String[]{"\"Gateway is not online,switch failed,try later\"",
                        "\"\u7f51\u5173\u4e0d\u5728\u7ebf\uff0c\u5207\u6362\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\""};
                break;
            case 100011:
                content = new String[]{"\"Failed to open vpn,the current gateway does not exist\"",
                        "\"\u5f00\u542fvpn\u5931\u8d25\uff0c\u5f53\u524d\u7f51\u5173\u4e0d\u5b58\u5728\""};
                break;
            case 100012:
                content = new String[]{"\"verification code must be filled\"",
                        "\"\u9a8c\u8bc1\u7801\u4e0d\u80fd\u4e3a\u7a7a\""};
                break;
            case 100013:
                content = new String[]{"\"The password can not be null\"", "\"\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\""};
                break;
            case 100014:
                content = new String[]{"\"The original password is consistent with the new password\"",
                        "\"\u65b0\u5bc6\u7801\u4e0d\u80fd\u548c\u539f\u5bc6\u7801\u4e00\u6837\""};
                break;
            case 100015:
                content = new String[]{"\"Change password successful\"", "\"\u4fee\u6539\u5bc6\u7801\u6210\u529f\""};
                break;
            case 100018:
                content = new String[]{"\"The password cannot contain Chinese\"",
                        "\"\u5bc6\u7801\u4e0d\u80fd\u542b\u6709\u4e2d\u6587\""};
                break;
            case 100019:
                content = new String[]{"\"Password does not meet the rules\"",
                        "\"\u5bc6\u7801\u4e0d\u7b26\u5408\u89c4\u5219\""};
                break;
            case 100020:
                content = new String[]{"\"password cannot contain spaces before and after\"",
                        "\"\u5bc6\u7801\u4e0d\u80fd\u524d\u540e\u5305\u542b\u7a7a\u683c\""};
                break;
            case 100021:
                content = new String[]{"\"Please check your parameter\"",
                        "\"\u53c2\u6570\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u8f93\u5165\u53c2\u6570\""};
                break;
            case 100022:
                content = new String[]{"\"The client is need update\"", "\"\u5ba2\u6237\u7aef\u9700\u8981\u66f4\u65b0\""};
                break;
            case 100024:
            case 100083:
                content = new String[]{"\"Request verification code successful\"",
                        "\"\u8bf7\u6c42\u9a8c\u8bc1\u7801\u6210\u529f\""};
                break;
            case 100027:
                content = new String[]{"\"Abnormal heartbeat, online users aging and offline\"",
                        "\"\u5fc3\u8df3\u5f02\u5e38\uff0c\u5728\u7ebf\u7528\u6237\u8001\u5316\u4e0b\u7ebf\""};
                break;
            case 100030:
                content = new String[]{"\"Auth failed,please check your network\"",
                        "\"\u9a8c\u8bc1\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u914d\u7f6e\""};
                break;
            case 100031:
            case 100039:
            case 100042:
                content = new String[]{"\"Network connect timeout, please check your ip address and network\"",
                        "\" \u7f51\u7edc\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u68c0\u67e5\u670d\u52a1\u5668\u5730\u5740\u662f\u5426\u6b63\u786e\uff0c\u7f51\u7edc\u662f\u5426\u7545\u901a\""};
                break;
            case 100033:
                content = new String[]{"\"Request successful\"", "\"\u8bf7\u6c42\u6210\u529f\""};
                break;
            case 100035:
                content = new String[]{"\"Verify code successful\"", "\"\u9a8c\u8bc1\u6210\u529f\""};
                break;
            case 100038:
            case 100085:
                content = new String[]{"\"Reset password successful\"", "\"\u91cd\u7f6e\u5bc6\u7801\u6210\u529f\""};
                break;
            case 100040:
                content = new String[]{"\"Register successful\"", "\"\u6ce8\u518c\u6210\u529f\""};
                break;
            case 100043:
                content = new String[]{"\"Query successful\"", "\"\u67e5\u8be2\u6210\u529f\""};
                break;
            case 100046:
                content = new String[]{"\"SIM card server connection timeout\"",
                        "\"SIM\u5361\u670d\u52a1\u5668\u8fde\u63a5\u8d85\u65f6\""};
                break;
            case 100047:
                content = new String[]{"\"Need update notice\"", "\"\u66f4\u65b0\u516c\u544a\""};
                break;
            case 100048:
                content = new String[]{"\"Find operation record successful\"",
                        "\"\u67e5\u8be2\u64cd\u4f5c\u65e5\u5fd7\u6210\u529f\""};
                break;
            case 100050:
                content = new String[]{"\"Resource updating\"", "\"\u8d44\u6e90\u66f4\u65b0\u4e2d\""};
                break;
            case 100052:
                content = new String[]{"\"CAS auth success\"", "\"CAS \u8ba4\u8bc1\u6210\u529f\""};
                break;
            case 100054:
                content = new String[]{"\"Please enter the correct and legal mobile phone number\"",
                        "\"\u8bf7\u8f93\u5165\u6b63\u786e\u5408\u6cd5\u7684\u624b\u673a\u53f7\""};
                break;
            case 100055:
                content = new String[]{"\"Get sms code success\"", "\"\u83b7\u53d6\u9a8c\u8bc1\u7801\u6210\u529f\""};
                break;
            case 100057:
                content = new String[]{"\"Please enter the correct and legal email\"",
                        "\"\u8bf7\u8f93\u5165\u6b63\u786e\u5408\u6cd5\u7684\u90ae\u7bb1\u5730\u5740\""};
                break;
            case 100058:
                content = new String[]{"\"Get top type success\"", "\"\u83b7\u53d6\u4ee4\u724c\u65b9\u5f0f\u6210\u529f\""};
                break;
            case 100059:
                content = new String[]{"\"Get top type fail\"", "\"\u83b7\u53d6\u4ee4\u724c\u65b9\u5f0f\u5931\u8d25\""};
                break;
            case 100061:
                content = new String[]{"\"Get top type success\"", "\"\u91cd\u65b0\u83b7\u53d6\u6210\u529f\""};
                break;
            case 100062:
                content = new String[]{"\"Get top type success\"", "\"\u91cd\u65b0\u83b7\u53d6\u5931\u8d25\""};
                break;
            case 100063:
                content = new String[]{"\"Bind success\"", "\"\u7ed1\u5b9a\u6210\u529f\""};
                break;
            case 100064:
                content = new String[]{"\"Bind failed\"", "\"\u7ed1\u5b9a\u5931\u8d25\""};
                break;
            case 100065:
                content = new String[]{"\"Successfully obtained the online terminal list\"",
                        "\"\u83b7\u53d6\u5728\u7ebf\u7ec8\u7aef\u5217\u8868\u6210\u529f\""};
                break;
            case 100067:
                content = new String[]{"\"Successfully offline the online terminal\"",
                        "\"\u4e0b\u7ebf\u5728\u7ebf\u7ec8\u7aef\u6210\u529f\""};
                break;
            case 100069:
                content = new String[]{"\"GateWay return retry,need login again\"",
                        "\"\u7f51\u5173\u901a\u77e5\u5ba2\u6237\u7aef\u8fdb\u884c\u96a7\u9053\u91cd\u5efa\""};
                break;
            case 100072:
                content = new String[]{"\"Modify success\"", "\"\u4fee\u6539\u6210\u529f\""};
                break;
            case 100073:
                content = new String[]{"\"Modify success\"", "\"\u4fee\u6539\u5931\u8d25\""};
                break;
            case 100078:
                content = new String[]{"\"Successfully get ding Ding userinfo\"",
                        "\"\u83b7\u53d6\u9489\u9489\u7528\u6237\u4fe1\u606f\u6210\u529f\""};
                break;
            case 100081:
                content = new String[]{"\" Graphic captcha obtained successfully\"",
                        "\"\u83b7\u53d6\u56fe\u5f62\u9a8c\u8bc1\u7801\u6210\u529f\""};
                break;
            case 110000:
                content = new String[]{"\"The next step requires dynamic verification code authentication for secondary authentication\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u4e8c\u6b21\u8ba4\u8bc1\u4e4b\u52a8\u6001\u9a8c\u8bc1\u7801\u8ba4\u8bc1\""};
                break;
            case 110001:
                content = new String[]{"\"Next step requires biometric authentication\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u751f\u7269\u8bc6\u522b\u8ba4\u8bc1\""};
                break;
            case 110002:
                content = new String[]{"\"The next step is to force a password change\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u5f3a\u5236\u4fee\u6539\u5bc6\u7801\""};
                break;
            case 110003:
                content = new String[]{"\"Next step is to choose a gateway\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u9009\u62e9\u7f51\u5173\""};
                break;
            case 110004:
                content = new String[]{"\"The next step is to select a domain\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u9009\u62e9\u57df\""};
                break;
            case 110005:
                content = new String[]{"\"The next step is to enable the vpn service\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u5f00\u542fvpn service\""};
                break;
            case 110006:
                content = new String[]{"\"The next step is to determine whether biometric authentication is required\"",
                        "\"\u4e0b\u4e00\u6b65\u5224\u65ad\u662f\u5426\u9700\u8981\u751f\u7269\u8bc6\u522b\u8ba4\u8bc1\""};
                break;
            case 110007:
                content = new String[]{"\"The next step requires SMS authentication\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u77ed\u4fe1\u8ba4\u8bc1\""};
                break;
            case 110008:
                content = new String[]{"\"The next step requires EMAIL authentication\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u90ae\u7bb1\u8ba4\u8bc1\""};
                break;
            case 110009:
                content = new String[]{"\"The next step requires radius authentication for secondary authentication\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u4e8c\u6b21\u8ba4\u8bc1\u4e4bRADIUS\u8ba4\u8bc1\""};
                break;
            case 110011:
                content = new String[]{"\"The next step requires verification code authentication for secondary authentication\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u4e8c\u6b21\u8ba4\u8bc1\u4e4b\u9a8c\u8bc1\u7801\u8ba4\u8bc1\""};
                break;
            case 110012:
                content = new String[]{"\"The next step requires multiple choices for secondary authentication\"",
                        "\"\u4e0b\u4e00\u6b65\u9700\u8981\u4e8c\u6b21\u8ba4\u8bc1\u4e4b\u591a\u9009\u4e00\""};
                break;
            // Any code not listed falls back to the generic connection-error text.
            default:
                content = new String[]{"\"Connection is unusual, please check the network Settings or the address is correct\"",
                        "\"\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u6216\u5730\u5740\u662f\u5426\u6b63\u786e\""};
                break;

        }
        // Without a context the language cannot be checked, so Chinese is the default.
        if (null == context) {
            return content[1];
        }
        if (isChinese(context)) {
            return content[1];
        } else {
            return content[0];
        }
    }

    /**
     * Stores connection settings on the shared account, resets per-session account data and sets
     * up the log directory. All steps share one try block. An exception, for example from a null
     * appId or context, stops the remaining steps. Steps already applied stay in place.
     */
    public void InitSDK(String proxyPort, long sessionTimeout, int retryCount, int clientGatewayRetryTime,
                        Context context, String appId, String fd, boolean autoLogin) {
        try {
            getZtAccount().proxyPort = proxyPort;
            getZtAccount().sessionTimeout = sessionTimeout;
            getZtAccount().retryCount = retryCount;
            getZtAccount().clientGatewayRetryTime = clientGatewayRetryTime;
            getZtAccount().encryptEnabled = !appId.contains(":");
            getZtAccount().setServerAddress(appId + ":" + fd);
            getZtServiceManager().setLoginContext(context);
            // 是否自登录
            getZtAccount().autoLogin = autoLogin;
            //清理数据
            ZTAccount ztAccount = getZtAccount();
            // These are the values a fresh session starts from, with releaseTimeSeconds reset to
            // 120.
            ztAccount.passwordLengthRules = "";
            ztAccount.passwordRules = "";
            ztAccount.releaseTimeSeconds = 120L;
            ztAccount.isOnline = false;
            ztAccount.lastLoginTime = 0L;
            ztAccount.customMessage = "";
            // Both lists are cleared in place rather than replaced, so anything else holding the
            // same list sees it emptied. A null list stays null.
            if (null != ztAccount.loginAfterLinks) {
                ztAccount.loginAfterLinks.clear();
            }
            if (null != ztAccount.adUrls) {
                ztAccount.adUrls.clear();
            }
            // The phone number is cleared only when state is 0 or 2 and kept for every other
            // state.
            if (ztAccount.state == 0 || ztAccount.state == 2) {
                ztAccount.phoneNumber = "";
            }
            ztAccount.systemInfo = CommonUtils2.getOsVersionName();
            // Unlike the two lists above, appList is replaced by a new empty list.
            ztAccount.appList = new ArrayList<>();
            ztAccount.systemName = CommonUtils2.getDeviceModelName();
            ztAccount.versionName = CommonUtils2.getAppVersionName(context);
            ztAccount.timeStamp = AndroidUtils.currentTimeSeconds();
            ztAccount.locked = true;
            //初始化日志
            //初始化存储路径
            StringBuffer stringFalse = new StringBuffer();
            StringBuffer stringTrue = new StringBuffer();
            // When the SD card check fails nothing is prepended, so the log path starts at the
            // separator, as in "/DPConnect/log/".
            if (FileUtil.isSDCardAvailable()) {
                //sd卡可用时写入应用外部存储目录
                if (FileUtil.isSDCardAvailable()) {
                    stringTrue.append(context.getExternalFilesDir(""));
                } else {
                    stringTrue.append(".");
                }
            }
            // With an external files directory "<dir>", the base becomes "<dir>/DPConnect/" and
            // the log directory "<dir>/DPConnect/log/".
            stringTrue.append(File.separator)
                    .append("DPConnect")
                    .append(File.separator);
            // stringFalse starts as a copy of the base path and then gains the log subdirectory.
            // Later changes to stringTrue do not reach the log path.
            stringFalse.append(stringTrue);
            stringFalse.append("log")
                    .append(File.separator);
            //如果路径不存在，创建路径
            FileUtil.createDir(stringFalse.toString());
            LogTool.setLogFilePath(stringFalse.toString(), "sslvpn.log");

            stringFalse.append("sslvpn.log");
            // The flag is set last, so it stays unchanged if any earlier step threw.
            LogTool.flag = true;
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    /**
     * zts账号密码认证接口
     *
     * @param context
     * @param address              服务器ip地址
     * @param port                 端口号
     * @param account              账号
     * @param password             密码
     * @param userNameDomain       域
     */
    public void authAccountByZTS(Context context, String address, String port, String account, String password, String userNameDomain) {
        // Only address, port, account and context are required; the password and domain may be
        // empty. On failure, code 100001 is sent and no account field is changed.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(port) ||
                TextUtils.isEmpty(account) || null == context) {
            TaskHelpers.sendZtsMessage(context, 100001, ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1);
            return;
        }
        // Null and empty domains are both stored as "".
        if (null == userNameDomain || userNameDomain.length() == 0) {
            getZtAccount().userNameDomain = "";
        } else {
            getZtAccount().userNameDomain = userNameDomain;
        }
        // This uses the same colon rule as InitSDK, and the local IP lookup receives the same
        // flag.
        getZtAccount().encryptEnabled = !address.contains(":");
        getZtAccount().setServerAddress(address + ":" + port);
        getZtAccount().clientIp = CommonUtils2.getLocalIpAddress(!address.contains(":"));
        getZtAccount().username = account;
        getZtAccount().password = password;
        getZtAccount().wecomAuthCode = "";
        // The device ID is generated only once and reused on every later login.
        if (null == getZtAccount().deviceID || getZtAccount().deviceID.length() == 0) {
            getZtAccount().deviceID = CommonUtils2.getDeviceUniqueId(context);
        }
        // Each call makes a new session key, so a retried login never reuses the previous one.
        getZtAccount().sessionKey = AndroidUtils.randomSixDigitCode();
        // authenticate runs only after every account field above has been filled in.
        authenticate(context);
    }

    public static void setIsUpdate(boolean isUpdateClient) {
        isUpdate = isUpdateClient;
    }

    public static void setIsTipUpdated(boolean isTipUpdate) {
        isTipUpdated = isTipUpdate;
    }

    /**
     * 向控制器发送vpn上线成功日志，失败时重试
     */
    public static boolean onlineSuccessToController() {
        // Returns true when the controller's last reply was empty, meaning the online report was
        // never confirmed. False means a reply arrived.
        SpaResult spaResult = null;
        try {
            //同步：先发送上线成功客户端日志给控制器，再开始心跳线程
            spaResult = PushUtils.sendUdpForResult2(instance.getZtAccount().serverIp,
                    instance.getZtAccount().serverPort,
                    SpaPacketBuilder.buildClientOnlinePacket("vpn连接成功", true), 5000, true);
            LogTool.Log(android.util.Log.INFO, "ZTService_HeartBeat - isOnlineSuccessMsg (0):",
                    "同步：先发送上线成功客户端日志给控制器，再开始心跳线程" + spaResult);
            // num counts the sends made so far. The loop allows at most three sends in all: the
            // first one above, then retries while num is 1 and 2.
            int num = 1;
            while (spaResult.isEmpty() && num < 3) {
                try {
                    spaResult = PushUtils.sendUdpForResult2(instance.getZtAccount().serverIp,
                            instance.getZtAccount().serverPort,
                            SpaPacketBuilder.buildClientOnlinePacket("vpn连接成功", true), 5000, true);
                    LogTool.Log(android.util.Log.INFO, "ZTService_HeartBeat - isOnlineSuccessMsg(" + num + "):", "通知控制器上线成功结果是" + spaResult);
                    // After an empty reply the loop waits five one-second steps before sending
                    // again. This wait also runs after the third empty reply, before the loop
                    // ends.
                    if (spaResult.isEmpty()) {
                        num++;
                        int count = 0;
                        while (count < 5) {
                            Thread.sleep(1000);
                            // If the manager stops while waiting, the method returns at once with
                            // the result of the last send.
                            if (!instance.isRunning()) {
                                LogTool.Log(android.util.Log.ERROR, "ZTService_HeartBeat - isOnlineSuccessMsg (" + num + "):",
                                        "flag为true，上线线程退出");
                                return spaResult.isEmpty();
                            }
                            count++;
                        }
                    }
                } catch (Exception e) {
                    // A thrown exception uses up an attempt but skips the wait, so the next send
                    // goes out immediately.
                    LogTool.Log(android.util.Log.ERROR, "ZTService_HeartBeat - isOnlineSuccessMsg (" + num + "):", "通知控制器上线成功异常" + e);
                    num++;
                }
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
        return spaResult.isEmpty();
    }

    /**
     * 发送用户取消操作的日志给控制器
     */
    public static void operationMsgToController(String name) {
        /**
         * 新开一个线程发送日志
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This runs on its own thread so the caller is not held up by the send. The name
                // goes out as the packet payload exactly as given. The result is only logged and
                // never returned to the caller.
                String reason = name;
                LogTool.Log(android.util.Log.INFO, "上传用户取消操作的日志", " reason is " + reason);
                try {
                    SpaResult spaResult = PushUtils.sendUdpForResult2(instance.getZtAccount().serverIp,
                            instance.getZtAccount().serverPort, reason, 3, true);
                    LogTool.Log(android.util.Log.INFO, "上传用户取消操作的日志", "通知控制器结果" + spaResult);
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            }
        }).start();
    }

    public static void sendMessage(String msg) {
        try {
            // Nothing is sent when the handler or the message is null. The message carries only
            // obj, so what keeps its default of 0 and the handler must tell messages apart by obj.
            Handler handler = instance.getMainHandler();
            if (null != handler && null != msg) {
                // Obtaining the message with the handler sets its target, which is where
                // sendToTarget delivers it.
                Message message = Message.obtain(handler);
                message.obj = msg;
                message.sendToTarget();
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }


}
