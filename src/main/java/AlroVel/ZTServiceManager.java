package AlroVel;

import network.ConnectionSetup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.example.sslvpn_android_sdk.LogTool;

import controller.ControllerClient;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import unnamed.AuthInfo2;
import unnamed.ConnectInfo;
import unnamed.ZTAccount;
import unnamed.DetectionThread;
import unnamed.SpaPacketBuilder;
import unnamed.UpdateCheckThread;

import push.PushReceiver;
import util.StringHelper;

public class ZTServiceManager {
    // Constants for service results and operations
    public static final int MSG_ZT_SSL_VPN_CODE = 11205;
    public static final int MSG_ZT_SSL_VPN_REQUEST_CODE = 11206;
    public static final int MSG_ZT_SSL_VPN_RESULT_CODE = 11207;
    public static final int MSG_ZT_NO_NEED_AUTH_WITH_INTRANET_ENVIRONMENT = 11229;
    
    /**
     * Result codes are in the 1000xx range, next-step codes in 1100xx and heartbeat operations in
     * 1110xx. Keep new values inside their range so the groups stay distinct.
     */
    public static final int ZTS_RESULT_AUTH_SUCCESS_CODE = 100000;
    public static final int ZTS_RESULT_SPA_AUTH_FAILED_CODE = 100001;
    public static final int ZTS_RESULT_SERVER_SIGN_ERROR_CODE = 100002;
    public static final int ZTS_RESULT_ERROR_MESSAGE_CODE = 100004;
    public static final int ZTS_RESULT_HEARTBEAT_NO_RESPOND = 100005;
    public static final int ZTS_RESULT_GATEWAY_RESTART_NEED_LOGIN_AGAIN = 100006;
    public static final int ZTS_RESULT_LOGOUT_BY_CONTROLLER = 100007;
    
    public static final int ZTS_OPERATION_OPEN_HEARTBEAT = 111000;
    public static final int ZTS_OPERATION_CLOSE_HEARTBEAT = 111001;
    public static final int ZTS_RESULT_REQUEST_GATEWAY_ONLINE_SUCCESS = 100008;
    public static final int ZTS_RESULT_REQUEST_GATEWAY_ONLINE_FAILED_CODE = 100009;
    public static final int ZTS_RESULT_REQUEST_GATEWAY_NOT_ONLINE_FAILED_CODE = 100010;
    public static final int ZTS_RESULT_START_VPN_FAILED_BY_NO_THIS_GATEWAY = 100011;
    public static final int ZTS_RESULT_DYNAMIC_CODE_IS_NULL = 100012;
    public static final int ZTS_RESULT_PASSWORD_NOT_BE_NULL = 100013;
    public static final int ZTS_RESULT_PASSWORD_NOT_BE_SAME = 100014;
    public static final int ZTS_RESULT_CHANGE_PASSWORD_SUCCESS = 100015;
    public static final int ZTS_RESULT_CHANGE_PASSWORD_NO_RESPOND = 100016;
    public static final int ZTS_RESULT_CHANGE_PASSWORD_FAILED = 100017;
    public static final int ZTS_RESULT_PASSWORD_CONTAIN_CHINESE = 100018;
    public static final int ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED = 100019;
    public static final int ZTS_RESULT_PASSWORD_CONTAIN_SPACE = 100020;
    public static final int ZTS_RESULT_PARAMETER_ERROR = 100021;
    public static final int ZTS_RESULT_NEED_UPDATE_NOTIFICATION = 100022;
    public static final int ZTS_RESULT_GET_RESOURCE_BY_SCORE_CHANGE = 100023;
    public static final int ZTS_RESULT_GET_SMS_REQUEST_SUCCESS = 100024;
    public static final int ZTS_RESULT_GET_SMS_REQUEST_FAILED = 100025;
    public static final int ZTS_RESULT_GET_SMS_REQUEST_NO_RESPOND = 100026;
    public static final int ZTS_RESULT_HEARTBEAT_USER_OFFLINE = 100027;
    public static final int ZTS_RESULT_SECURITY_ERROR = 100028;
    public static final int ZTS_RESULT_GET_SSL_TYPE_TIME_OUT = 100029;
    public static final int ZTS_RESULT_SECOND_AUTH_NO_RESPONSE = 100030;
    public static final int ZTS_RESULT_FIND_PW_GET_TYPE_NO_RESPONSE = 100031;
    public static final int ZTS_RESULT_FIND_PW_GET_TYPE_ERROR = 100032;
    public static final int ZTS_RESULT_FIND_PW_GET_TYPE_SUCCESS = 100033;
    public static final int ZTS_RESULT_FIND_PW_AUTH_CODE_NO_RESPONSE = 100034;
    public static final int ZTS_RESULT_FIND_PW_AUTH_CODE_SUCCESS = 100035;
    public static final int ZTS_RESULT_FIND_PW_AUTH_CODE_ERROR = 100036;
    public static final int ZTS_RESULT_RESET_PASSWORD_NO_RESPOND = 100037;
    public static final int ZTS_RESULT_RESET_PASSWORD_SUCCESS = 100038;
    public static final int ZTS_RESULT_REGISTER_NO_RESPONSE = 100039;
    public static final int ZTS_RESULT_REGISTER_SUCCESS = 100040;
    public static final int ZTS_RESULT_REGISTER_CODE_ERROR = 100041;
    public static final int ZTS_RESULT_CHECK_REGISTER_NO_RESPONSE = 100042;
    public static final int ZTS_RESULT_CHECK_REGISTER_SUCCESS = 100043;
    public static final int ZTS_RESULT_CHECK_REGISTER_CODE_ERROR = 100044;
    public static final int ZTS_RESULT_CHECK_STATE_SUCCESS = 100045;
    public static final int ZTS_RESULT_SIM_AUTH_TIME_OUT = 100046;
    public static final int ZTS_RESULT_NEED_UPDATE_NOTICE = 100047;
    public static final int ZTS_RESULT_FIND_OPERATION_RECORD_SUCCESS = 100048;
    public static final int ZTS_RESULT_FIND_OPERATION_RECORD_FAIL = 100049;
    public static final int ZTS_RESULT_SMS_AUTH_GET_CODE_SUCCESS = 100055;
    public static final int ZTS_RESULT_SMS_AUTH_SUCCESS = 100056;
    public static final int ZTS_RESULT_GET_GRAPHIC_CAPTCHA_SUCCESS = 100081;
    public static final int ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED = 100082;
    public static final int ZTS_RESULT_GET_SMS_CODE_SUCCESS_FOR_RESET_PWD = 100083;
    public static final int ZTS_RESULT_GET_SMS_CODE_FAILED_FOR_RESET_PWD = 100084;
    public static final int ZTS_RESULT_RESET_PWD_SUCCESS = 100085;
    public static final int ZTS_RESULT_RESET_PWD_FAILED = 100086;
    
    // Types for service operations
    public static final int ZTS_TYPE_CHANGE_PASSWORD = 102;
    public static final int ZTS_TYPE_CHOOSE_GATEWAY = 103;
    public static final int ZTS_TYPE_CHOOSE_FIELD = 104;
    public static final int ZTS_TYPE_SWITCH_GATEWAY_AFTER_LOGIN = 105;
    public static final int ZTS_TYPE_SWITCH_FIELD_AFTER_LOGIN = 106;
    public static final int ZTS_TYPE_CHOOSE_GATEWAY_AFTER_LOGIN = 107;
    public static final int ZTS_TYPE_CHOOSE_FIELD_AFTER_LOGIN = 108;
    public static final int ZTS_TYPE_GET_SMS_CODE_REQUEST = 109;
    public static final int ZTS_TYPE_FIND_PWD_TO_GET_TYPE = 110;
    public static final int ZTS_TYPE_FIND_PWD_WITH_AUTH_CODE = 111;
    public static final int ZTS_TYPE_FIND_PWD_WITH_RESET_PW = 112;
    public static final int ZTS_TYPE_REGISTER = 113;
    public static final int ZTS_TYPE_REGISTER_APPROVAL_SITUATION = 114;
    public static final int ZTS_TYPE_FIND_OPERATION_RECORD = 115;
    public static final int ZTS_TYPE_CONNECT_GET_LOGIN_TYPE = 119;
    public static final int ZTS_TYPE_SMS_LOGIN_GET_CODE = 120;
    public static final int ZTS_TYPE_SMS_LOGIN = 121;
    /**
     * -1 sits outside every other code range here, so it can mark "no further step" without
     * colliding with them.
     */
    public static final int ZTS_NEXT_NO_STEP = -1;
    public static final int ZTS_NEXT_NEED_CHANGE_PASSWORD = 110002;
    public static final int ZTS_NEXT_NEED_CHOOSE_GATE_WAY = 110003;
    public static final int ZTS_TYPE_GET_GRAPHIC_CAPTCHA = 135;
    public static final int ZTS_TYPE_GET_SMS_CODE_FOR_RESET_PWD = 136;
    public static final int ZTS_TYPE_RESET_PWD_REQUEST = 137;
    public static final int ZTS_TYPE_RESET_PWD_REQUEST_FORCE = 138;
   
    // Next step operations
    public static final int ZTS_NEXT_DYNAMIC_CODE_AUTH = 110000;
    public static final int ZTS_NEXT_OPEN_FINGER = 110001;
    public static final int ZTS_NEXT_NEED_CHOOSE_FIELD = 110004;
    public static final int ZTS_NEXT_START_VPN_SERVICE = 110005;
    public static final int ZTS_NEXT_ADJUST_OPEN_FINGER = 110006;
    public static final int ZTS_NEXT_SMS_AUTH = 110007;

    // Service result and type identifiers
    public static int ZTS_TYPE_CHECK_STATE = 99;
    public static int ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION = 100;
    public static int ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION = 101;
    
    // Singleton instance
    public static ZTServiceManager instance;
    public static ZTAccount ztAccount;
    
    // Configuration and state variables
    public static long heartbeatPeriod = 20;
    public static int heartbeatIntervalSeconds = 75;
    
    /**
     * These flags are volatile because other threads set and read them without locking.
     */
    public static volatile boolean initialized = false;
    
    // Returned by isIsUpdate()
    public static volatile boolean isUpdate = false;
    
    // Returned by isIsTipUpdated()
    public static volatile boolean isTipUpdated = false;
    
    public boolean enabled = false;
    public boolean autoRetry = false;
    public String address;
    public Map<String, ConnectInfo> gateWayMap = new HashMap<String, ConnectInfo>();
    public ConnectInfo currentGateWay;
    public Map<String, AuthInfo2> authMap = new HashMap<String, AuthInfo2>();
    public AuthInfo2 authState;
    public boolean connected = false;
    public List<String> fieldList = new ArrayList<String>();
    public List<String> gateWayNameList = new LinkedList<String>();
    public DetectionThread stateHolder = new DetectionThread();
    public UpdateCheckThread authConfig = new UpdateCheckThread();
    /**
     * This field is volatile so a handler assigned on one thread is seen by background threads
     * that post to it.
     */
    public volatile Handler handler = null;
    public Context context = null;

    static {
        new Message();
        // The singleton exists as soon as the class loads, so getManager and getZtServiceManager
        // never return null unless setInstance is passed null.
        instance = new ZTServiceManager();
        // Default account values
        ZTAccount account = new ZTAccount();
        account.userName = "";
        account.password = "";
        account.deviceId = "";
        account.controllerAddress = "";
        account.clientVersion = "";
        account.sessionId = "";
        account.controllerPort = "";
        account.spaKey = "";
        account.token = "";
        account.userId = "";
        account.gatewayList = new ArrayList<>();
        account.gatewayName = "";
        account.fieldName = "";
        account.dynamicCode = "";
        account.newPassword = "";
        account.confirmPassword = "";
        account.smsCode = "";
        account.phoneNumber = "";
        account.email = "";
        account.registerCode = "";
        account.authType = "";
        account.loginType = "";
        account.deviceName = "";
        account.osVersion = "";
        account.macAddress = "";
        // The result code starts as "000", not "", so it is never empty before the first response.
        account.resultCode = "000";
        account.errorMessage = "";
        account.savePassword = true;
        account.localIp = "";
        account.publicIp = "";
        account.fingerprintEnabled = false;
        account.autoLogin = true;
        account.spaSeed = "";
        PushReceiver receiver = new PushReceiver(10, false);
        receiver.entries = new LinkedList<>();
        account.pushReceiver = receiver;
        account.gatewayNames = new LinkedList<>();
        account.fieldNames = new LinkedList<>();
        account.resourceList = new LinkedList<>();
        account.appList = new LinkedList<>();
        account.dnsList = new LinkedList<>();
        account.vpnAddress = "";
        account.vpnMask = "";
        account.vpnGateway = "";
        account.vpnDns = "";
        account.routeList = new LinkedList<>();
        account.score = 0;
        account.heartbeatRunning = false;
        account.vpnConnected = false;
        account.sessionTimeout = 120L;
        account.domainWhiteList = new ArrayList<>();
        account.domainBlackList = new ArrayList<>();
        account.ipWhiteList = new ArrayList<>();
        account.captchaId = "";
        account.captchaCode = "";
        account.resetToken = "";
        account.findPwdType = "";
        account.findPwdAccount = "";
        account.findPwdCode = "";
        account.needUpdate = false;
        account.updateUrl = "";
        account.updateVersion = "";
        account.updateNotice = "";
        account.operationRecords = new LinkedList<>();
        account.tenantId = "";
        account.tenantName = "";
        account.certificateList = new ArrayList<>();
        account.heartbeatInterval = 20L;
        account.reconnectInterval = 5L;
        account.serverSign = "";
        account.connectTimeout = 2000L;
        account.maxRetries = 5;
        account.simNumber = "";
        account.carrier = "";
        account.imei = "";
        account.imsi = "";
        account.userAgent = "";
        account.language = "";
        account.showNotice = true;
        account.lastLoginTime = "";
        account.extraInfo = "";
        account.blockedApps = new ArrayList<>();
        ztAccount = account;
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect this manager.
     */
    public static Map gateWayMapOf(ZTServiceManager manager) {
        return manager.gateWayMap;
    }

    /**
     * This replaces the shared instance for every caller of getManager and getZtServiceManager.
     * Both return the same field.
     */
    public static ZTServiceManager setInstance(ZTServiceManager manager) {
        instance = manager;
        return manager;
    }

    public static void clientMsgToController(String reason) {
        // The send goes on its own thread so the caller never waits on the network. The controller
        // address and port are read when the thread runs, not when this method is called.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogTool.Log(4, "\u4e0a\u4f20\u7528\u6237\u53d6\u6d88\u64cd\u4f5c\u7684\u65e5\u5fd7", " reason is " + reason);
                try {
                    LogTool.Log(4, "\u4e0a\u4f20\u7528\u6237\u53d6\u6d88\u64cd\u4f5c\u7684\u65e5\u5fd7",
                            "\u901a\u77e5\u63a7\u5236\u5668\u7ed3\u679c" + ControllerClient.sendMessage(
                            ZTServiceManager.getZtAccount().controllerAddress,
                            ZTServiceManager.getZtAccount().controllerPort,
                            SpaPacketBuilder.buildClientMessage(reason), 5000, true));
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            }
        }).start();
    }

    public static String getAuthInterationType(String value) {
        return StringHelper.combine("401003", value);
    }

    // Posts the body to the url and returns the response stream, or null on failure
    public static InputStream getConnInfo(String url, String body) {
        BufferedInputStream stream = null;
        HttpURLConnection connection = null;
        // A null body or url throws inside the try and is caught below, so callers see null rather
        // than an exception.
        try {
            ConnectionSetup.prepare();
            LogTool.Log(4, "getConnInfo", url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The connect and read timeouts are each 5000 ms, so a stalled server makes this call
            // block for up to about ten seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            // Content-Length is the UTF-8 byte count, not body.length(), so it matches what is
            // written. For example, a two-character body of CJK text is six bytes, not two.
            connection.setRequestProperty("Content-Length", "" + body.getBytes("utf-8").length);
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("utf-8"));
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            LogTool.Log(6, "getConnInfo", responseCode + " " + responseMessage);
            // The stream is returned only for HTTP 200 with a status message other than
            // "login_again". Any other code, or that message, leaves the result null. If the
            // server sends no status message, equals throws, the catch below logs it, and the
            // result is also null.
            if (responseCode == 200 && !responseMessage.equals("login_again")) {
                stream = new BufferedInputStream(connection.getInputStream());
                stream.toString();
            }
        } catch (MalformedURLException e) {
            LogTool.Log(6, "getConnInfo", "getConnInfo MalformedURLException " + e.toString());
        } catch (Exception e) {
            LogTool.Log(6, "getConnInfo", "getConnInfo IOException " + e.toString());
            e.printStackTrace();
        }
        // This runs on both the success and the failure paths, after any exception has been
        // caught.
        if (connection != null) {
            connection.disconnect();
        }
        return stream;
    }

    /**
     * getZtAccount and getAccount return the same shared account object.
     */
    public static ZTAccount getZtAccount() {
        return ztAccount;
    }

    public static ZTServiceManager getZtServiceManager() {
        return instance;
    }

    public static boolean isChinese(char c) {
        // Covers U+4E00 to U+9FA5 inclusive, the basic CJK Unified Ideographs range. Characters
        // outside it, such as 'A' (U+0041) or full-width punctuation, return false.
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    // True when the text starts or ends with whitespace
    public static boolean isIllegal(String text) {
        // Throws StringIndexOutOfBoundsException on an empty string and NullPointerException on
        // null, so callers must check length first. A single space " " counts as illegal because
        // it is both the first and the last character.
        return Character.isWhitespace(text.charAt(0)) || Character.isWhitespace(text.charAt(text.length() - 1));
    }

    public static boolean isIsTipUpdated() {
        return isTipUpdated;
    }

    public static boolean isIsUpdate() {
        return isUpdate;
    }

    public static ZTAccount getAccount() {
        return ztAccount;
    }

    public static ZTServiceManager getManager() {
        return instance;
    }

    public static String makeMessageWithZTS(int type, int result, int nextAuthentication, String reason) {
        // nextAuthentication is appended as a bare number, and reason is appended exactly as
        // given.
        return StringHelper.startBuilder("{\"type\":", type, result, ",\"result\":", ",\"nextAuthentication\":").append(nextAuthentication)
                .append(",\"reason\":").append(reason).append("}").toString();
    }
}
