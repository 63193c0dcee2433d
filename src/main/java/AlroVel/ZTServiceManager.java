/*
 * Runs the login, gateway and tunnel flows of a VPN client against a controller, keeping all
 * per-login data in one shared static ZTAccount. Each public entry point checks its arguments,
 * copies them into that account and starts a worker thread. The worker sends UDP knock packets and
 * HTTPS posts built by SpaPacketBuilder, then branches on the three-character "401" field of each
 * SpaResult. Outcomes become JSON text through makeMessageWithZTS, with localized reasons from
 * makeReason, and reach the UI only through sendMessage, which drops them until
 * setLoginActivityHandler has supplied a Handler. After the first stage, sendSecurityPolicyConfirm
 * turns the reply's gateway lists into gateWayMap, chooseGateWayByZTS probes the chosen gateway
 * through GmSSL and sets currentGateWay, and startVPNServiceWithGateWay later reads that field.
 * The nested SpaMessageType enum holds the field and type codes that responses are compared
 * against.
 */
package AlroVel;

import network.ConnectionSetup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import com.example.sslvpn_android_sdk.LogTool;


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
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import app.push.PushUtils;
import app.task.TaskHelpers;
import app.util.CommonUtils2;
import app.util2.AndroidUtils;
import archive.ZipUtils;
import com.example.sslvpn_android_sdk.GmSSL;
import com.example.sslvpn_android_sdk.Result;
import com.example.sslvpn_android_sdk.SSLVPNService;
import com.example.sslvpn_android_sdk.VPNServiceManager;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import net.dptechnology.sslvpn.util.FileUtil;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.EventCallback;
import unnamed.ServiceState;
import unnamed.SpaResult;
import unnamed.VpnSession;

/**
 * Holds the login account, connection state and auth configuration. The static methods reach the
 * current manager through the static instance field.
 *
 * Login entry points validate their input on the caller's thread. Network work then runs on a new
 * thread, and every outcome is reported through sendMessage.
 *
 * Holds the gateway and authentication settings given by the caller. Starts the background config,
 * detection and authentication threads and reports results through sendMessage.
 *
 * Reports client operation results to the controller and defines the string codes used in those
 * messages.
 */
public class ZTServiceManager {
    // Constants for service results and operations
    public static final int MSG_ZT_SSL_VPN_CODE = 11205;
    /**
     * Message codes in the 112xx range. Of these, 11229 also appears as a literal: the login
     * methods pass it as nextAuthentication when their intranet ping succeeds, and makeReason
     * gives it its own text.
     */
    public static final int MSG_ZT_SSL_VPN_REQUEST_CODE = 11206;
    public static final int MSG_ZT_SSL_VPN_RESULT_CODE = 11207;
    public static final int MSG_ZT_NO_NEED_AUTH_WITH_INTRANET_ENVIRONMENT = 11229;
    
    /**
     * Result codes go in the "result" field of each message. makeReason keys its text on the same
     * numbers, and some share one text; for example 100009, 100016 and 100026 all map to the
     * network-timeout text.
     */
    public static final int ZTS_RESULT_AUTH_SUCCESS_CODE = 100000;
    public static final int ZTS_RESULT_SPA_AUTH_FAILED_CODE = 100001;
    public static final int ZTS_RESULT_SERVER_SIGN_ERROR_CODE = 100002;
    public static final int ZTS_RESULT_ERROR_MESSAGE_CODE = 100004;
    public static final int ZTS_RESULT_HEARTBEAT_NO_RESPOND = 100005;
    public static final int ZTS_RESULT_GATEWAY_RESTART_NEED_LOGIN_AGAIN = 100006;
    public static final int ZTS_RESULT_LOGOUT_BY_CONTROLLER = 100007;
    
    /**
     * Operation codes use the 111xxx range, which keeps them apart from the 100xxx result codes
     * and the 110xxx next-step codes declared in this class.
     */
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
    /**
     * Type codes go in the "type" field and name the operation that produced a message. Several
     * methods pass the literal numbers, such as 103, 104, 119, 120 and 121, instead of these
     * constants, so a search by constant name misses those uses.
     */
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
     * -1 is the nextAuthentication value for a flow that ends with no further step. The failure
     * paths in this class pass it, either by this name or as the literal -1.
     */
    public static final int ZTS_NEXT_NO_STEP = -1;
    /**
     * Next-step codes share the 110xxx range with the block declared below, and makeReason keys
     * its text on the same values. For example, 110003 gives the choose-gateway text, which
     * sendSecurityPolicyConfirm sends when the reply lists more than one gateway.
     */
    public static final int ZTS_NEXT_NEED_CHANGE_PASSWORD = 110002;
    public static final int ZTS_NEXT_NEED_CHOOSE_GATE_WAY = 110003;
    /**
     * Types for the captcha and reset-password flows. They are used by getGraphicCaptcha and
     * getGraphicCaptchaByHttps (135), getSmsCodeForResetPwd (136), resetPwd (137) and
     * resetPwdForce (138).
     */
    public static final int ZTS_TYPE_GET_GRAPHIC_CAPTCHA = 135;
    public static final int ZTS_TYPE_GET_SMS_CODE_FOR_RESET_PWD = 136;
    public static final int ZTS_TYPE_RESET_PWD_REQUEST = 137;
    public static final int ZTS_TYPE_RESET_PWD_REQUEST_FORCE = 138;
   
    // Next step operations
    public static final int ZTS_NEXT_DYNAMIC_CODE_AUTH = 110000;
    public static final int ZTS_NEXT_OPEN_FINGER = 110001;
    public static final int ZTS_NEXT_NEED_CHOOSE_FIELD = 110004;
    /**
     * 110005 tells the caller that the VPN service can be started next. chooseFieldByZTS sends it
     * once the field is found in both lookups, and chooseGateWayByZTS sends it once the gateway's
     * SSL type has been read.
     */
    public static final int ZTS_NEXT_START_VPN_SERVICE = 110005;
    public static final int ZTS_NEXT_ADJUST_OPEN_FINGER = 110006;
    public static final int ZTS_NEXT_SMS_AUTH = 110007;

    // Service result and type identifiers
    public static int ZTS_TYPE_CHECK_STATE = 99;
    public static int ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION = 100;
    public static int ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION = 101;
    
    // Singleton instance
    public static ZTServiceManager instance;
    /**
     * The shared account record that the login flows read and write from their worker threads.
     * They reach it through getZtAccount or getAccount, and setZtAccount replaces it.
     */
    public static ZTAccount ztAccount;
    
    // Configuration and state variables
    public static long heartbeatPeriod = 20;
    public static int heartbeatIntervalSeconds = 75;
    
    /**
     * Read by isRunning and cleared by invalidateSession. startTask(3) returns early while it is
     * true and sets it otherwise, so the detection step runs at most once until the flag is
     * cleared. onlineSuccessToController checks it every second to abandon its retries.
     */
    public static volatile boolean initialized = false;
    
    // Returned by isIsUpdate()
    public static volatile boolean isUpdate = false;
    
    // Returned by isIsTipUpdated()
    public static volatile boolean isTipUpdated = false;
    
    /**
     * Returned by getIsBlock and written only by setEnabled. setIsBlock does not touch this field;
     * it forwards its flag to VPNServiceManager instead.
     */
    public boolean enabled = false;
    /**
     * Returned by isAuthenticated and written by setAutoRetry; the flows in this class do not read
     * it otherwise.
     */
    public boolean autoRetry = false;
    /**
     * Written by setServerAddress and returned by getCurrentName. chooseGateWayByZTS stores the
     * token-verify packet from SpaPacketBuilder here, and startVPNServiceWithGateWay passes that
     * value to VPNServiceManager.startVpn.
     */
    public String address;
    /**
     * Maps gateway name to connection details. sendSecurityPolicyConfirm replaces the whole map
     * through setTcpConfigs, and chooseGateWayByZTS looks names up in it and branches on its size.
     */
    public Map<String, ConnectInfo> gateWayMap = new HashMap<String, ConnectInfo>();
    /**
     * Set by setSpaConfig when chooseGateWayByZTS finds the requested name.
     * startVPNServiceWithGateWay and updateResource read it, so it must be set before either runs.
     */
    public ConnectInfo currentGateWay;
    /**
     * chooseFieldByZTS accepts a name only if it is in both this map and fieldList, and then uses
     * the mapped AuthInfo2 as the UDP config.
     */
    public Map<String, AuthInfo2> authMap = new HashMap<String, AuthInfo2>();
    /**
     * Written by setUdpConfig and created on demand by getPacketHelper, so it may be null until
     * one of those runs.
     */
    public AuthInfo2 authState;
    public boolean connected = false;
    public List<String> fieldList = new ArrayList<String>();
    /**
     * Replaced as a whole by setHostList from sendSecurityPolicyConfirm; it then holds the gateway
     * names in the order the server listed them.
     */
    public List<String> gateWayNameList = new LinkedList<String>();
    /**
     * startTask(3) passes this object to a new Thread, but only when the account's
     * illegalAuthBlocked flag is set at that moment.
     */
    public DetectionThread stateHolder = new DetectionThread();
    /**
     * startTask(4) passes this object to a new Thread each time it is called; nothing stops two
     * such threads from running together.
     */
    public UpdateCheckThread authConfig = new UpdateCheckThread();
    /**
     * Declared volatile so that worker threads calling sendMessage, through getMainHandler, see
     * the Handler written by setLoginActivityHandler on another thread.
     */
    public volatile Handler handler = null;
    /**
     * Set through setLoginContext by InitSDK. Worker threads read it through getContext both for
     * makeReason's language choice and as the context given to authAccountByZTS.
     */
    public Context context = null;

    static {
        new Message();
        // The manager is created when the class loads, so getZtServiceManager returns a usable
        // instance from the start; only setInstance replaces it.
        instance = new ZTServiceManager();
        // Default account values
        ZTAccount account = new ZTAccount();
        account.username = "";
        account.password = "";
        account.deviceId = "";
        account.serverIp = "";
        account.versionName = "";
        account.sessionId = "";
        account.serverPort = "";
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
        account.systemName = "";
        account.systemInfo = "";
        account.deviceMac = "";
        account.resultCode = "000";
        account.errorMessage = "";
        account.savePassword = true;
        account.clientIp = "";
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
        account.appList = new ArrayList<>();
        account.dnsList = new LinkedList<>();
        account.virtualIp = "";
        account.vpnMask = "";
        account.vpnGateway = "";
        account.vpnDns = "";
        account.routeList = new LinkedList<>();
        account.score = 0;
        account.heartbeatRunning = false;
        account.vpnConnected = false;
        // InitSDK overwrites this with its own argument. The login flows then use it as the ping
        // -w value and, multiplied by retryCount, as the timeout given to execWithTimeout.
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
        account.operationRecords = new ArrayList<>();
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
        account.lastLoginTime = 0L;
        account.extraInfo = "";
        account.blockedApps = new ArrayList<>();
        account.mfaCode = "";
        account.sslVpnTunnel = "";
        account.scoreHolder = new app.score.ScoreInfo();
        account.hyperlinkUrls = new LinkedList<>();
        account.noticeList = new LinkedList<>();
        // The record is published only after every field above has been filled, so the first
        // getZtAccount call sees the complete defaults.
        ztAccount = account;
    }

    /**
     * Static accessor that lets the anonymous Runnable in chooseGateWayByZTS read the enclosing
     * manager's map.
     */
    public static Map gateWayMapOf(ZTServiceManager manager) {
        return manager.gateWayMap;
    }

    /**
     * Returns its argument so the call can be used inline. authWithDynamicCode passes the current
     * instance, which leaves the field as it was.
     */
    public static ZTServiceManager setInstance(ZTServiceManager manager) {
        instance = manager;
        return manager;
    }

    /**
     * Fire-and-forget report: a new thread wraps the reason with SpaPacketBuilder.buildDataPacket
     * and sends it to the account's server address with 5000 as the timeout argument. The reply is
     * only logged, so the caller continues at once and never learns the outcome.
     * chooseGateWayByZTS calls this after a gateway probe fails.
     */
    public static void clientMsgToController(String reason) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogTool.Log(4, "\u4e0a\u4f20\u7528\u6237\u53d6\u6d88\u64cd\u4f5c\u7684\u65e5\u5fd7", " reason is " + reason);
                try {
                    LogTool.Log(4, "\u4e0a\u4f20\u7528\u6237\u53d6\u6d88\u64cd\u4f5c\u7684\u65e5\u5fd7",
                            "\u901a\u77e5\u63a7\u5236\u5668\u7ed3\u679c" + PushUtils.sendUdpForResult2(
                            ZTServiceManager.getZtAccount().serverIp,
                            ZTServiceManager.getZtAccount().serverPort,
                            SpaPacketBuilder.buildDataPacket(reason), 5000, true));
                } catch (Exception e) {
                    // Failures are only logged; no message reaches the Handler.
                    LogTool.printStackTrace(e);
                }
            }
        }).start();
    }

    /**
     * Pairs the prefix "401003" with the given value through StringHelper.combine. Packets in this
     * class write each field as a three-digit tag, a three-digit length and the value, so the type
     * codes passed here ("200", "050", "202", "406") are three characters long, matching the
     * length 003.
     */
    public static String getAuthInterationType(String value) {
        return StringHelper.combine("401003", value);
    }

    // Posts the body to the url and returns the response stream, or null on failure
    public static InputStream getConnInfo(String url, String body) {
        BufferedInputStream stream = null;
        HttpURLConnection connection = null;
        try {
            LogTool.Log(4, "getConnInfo", url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            ConnectionSetup.prepare(connection);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("POST");
            // Content-Length is the UTF-8 byte count rather than the character count, so non-ASCII
            // bodies declare the right size. For example, two CJK characters take 6 bytes.
            connection.setRequestProperty("Content-Length", "" + body.getBytes("utf-8").length);
            connection.setDoOutput(true);
            // The body is encoded with the same charset as the length above, so the bytes written
            // match the declared Content-Length.
            connection.getOutputStream().write(body.getBytes("utf-8"));
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            LogTool.Log(6, "getConnInfo", responseCode + " " + responseMessage);
            // A stream is returned only for status 200 with a status message other than
            // "login_again". Any other status, or that message, leaves stream null, and the
            // connection is closed below.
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
        // This runs only when no stream is returned, after any exception has been caught. A
        // returned stream still reads from the open connection.
        if (connection != null && stream == null) {
            connection.disconnect();
        }
        return stream;
    }

    public static ZTAccount getZtAccount() {
        return ztAccount;
    }

    public static ZTServiceManager getZtServiceManager() {
        return instance;
    }

    /**
     * Range test on the CJK Unified Ideographs base block, U+4E00 to U+9FA5. CJK punctuation,
     * full-width forms and the extension blocks fall outside it and count as non-Chinese.
     */
    public static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    // True when the text starts or ends with whitespace
    public static boolean isIllegal(String text) {
        // Only the first and last characters are checked, so spaces inside the text pass. For
        // example, " ab" and "ab " are rejected, while "a b" is accepted.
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

    /**
     * Assembles the message text by hand and appends reason verbatim, so reason must already be a
     * quoted JSON string. makeReason returns its texts with the quotes included, and callers wrap
     * server text as "\"" + text + "\"". The eight-argument overload below builds a JSONObject
     * instead.
     */
    public static String makeMessageWithZTS(int type, int result, int nextAuthentication, String reason) {
        return StringHelper.startBuilder("{\"type\":", type, result, ",\"result\":", ",\"nextAuthentication\":").append(nextAuthentication)
                .append(",\"reason\":").append(reason).append("}").toString();
    }

    /**
     * 根据结果码生成提示信息，[0]为英文，[1]为中文
     */
    public static String makeReason(Context context, int id) {
        // Each text carries its own surrounding double quotes, so the chosen entry can be passed
        // straight to the four-argument makeMessageWithZTS as a JSON string value.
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
            // 100004 has no fixed text. It echoes the account's extraInfo in both language slots,
            // so the message shows whatever server text was last stored there.
            case 100004:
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
            // Timeout results from many flows share this one text. The list includes codes such as
            // 100074, 100077 and 100079, which have no constant in this class.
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
            // Timeouts from the find-password and register flows use a variant that also asks the
            // user to check the server address.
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
                content = new String[]{"\"Modify failed\"", "\"\u4fee\u6539\u5931\u8d25\""};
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
            // Any code without a case falls here, including declared constants such as 100008,
            // 100023 and 100029. A new result code therefore needs its own case to get a specific
            // text.
            default:
                content = new String[]{"\"Connection is unusual, please check the network Settings or the address is correct\"",
                        "\"\u8fde\u63a5\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u6216\u5730\u5740\u662f\u5426\u6b63\u786e\""};
                break;

        }
        // A null context selects the Chinese text. Otherwise isChinese(Context) picks a language
        // from the configured locale.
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
     * Prepares the shared account for a session. It records the ping and retry settings and the
     * server address, stores the context, clears the per-login rule and link data, fills in the
     * device and version fields, and points LogTool at a log directory under the app's external
     * files directory. Any exception is logged and swallowed, so a failure part-way leaves the
     * earlier assignments in place.
     */
    public void InitSDK(String proxyPort, long sessionTimeout, int retryCount, int clientGatewayRetryTime,
                        Context context, String appId, String fd, boolean autoLogin) {
        try {
            getZtAccount().proxyPort = proxyPort;
            getZtAccount().sessionTimeout = sessionTimeout;
            getZtAccount().retryCount = retryCount;
            getZtAccount().clientGatewayRetryTime = clientGatewayRetryTime;
            // encryptEnabled is false when the address contains ':'. uploadLogs treats such
            // addresses as IPv6 literals by wrapping them in brackets. The other entry points that
            // set the server address repeat the same test.
            getZtAccount().encryptEnabled = !appId.contains(":");
            // Address and port are joined with ':' before being handed to the account, as in
            // authAccountByZTS, checkStateByZTS, connectGetLoginType and simAuthByZTS.
            getZtAccount().setServerAddress(appId + ":" + fd);
            getZtServiceManager().setLoginContext(context);
            // 是否自登录
            getZtAccount().autoLogin = autoLogin;
            //清理数据
            ZTAccount ztAccount = getZtAccount();
            ztAccount.passwordLengthRules = "";
            ztAccount.passwordRules = "";
            ztAccount.releaseTimeSeconds = 120L;
            ztAccount.isOnline = false;
            ztAccount.lastLoginTime = 0L;
            ztAccount.customMessage = "";
            // The static initializer does not create these two lists, so they are cleared only
            // when they already exist.
            if (null != ztAccount.loginAfterLinks) {
                ztAccount.loginAfterLinks.clear();
            }
            if (null != ztAccount.adUrls) {
                ztAccount.adUrls.clear();
            }
            // The phone number is kept only outside states 0 and 2. simAuthByZTS and
            // checkStateByZTS set state 1, and ztsSmsLogin sets state 3.
            if (ztAccount.state == 0 || ztAccount.state == 2) {
                ztAccount.phoneNumber = "";
            }
            ztAccount.systemInfo = CommonUtils2.getOsVersionName();
            ztAccount.appList = new ArrayList<>();
            ztAccount.systemName = CommonUtils2.getDeviceModelName();
            ztAccount.versionName = CommonUtils2.getAppVersionName(context);
            ztAccount.timeStamp = AndroidUtils.currentTimeSeconds();
            ztAccount.locked = true;
            //初始化日志
            //初始化存储路径
            StringBuffer stringFalse = new StringBuffer();
            StringBuffer stringTrue = new StringBuffer();
            // The inner availability check repeats the outer one. Without external storage the
            // base stays empty, so the log path starts with the separator.
            if (FileUtil.isSDCardAvailable()) {
                //sd卡可用时写入应用外部存储目录
                if (FileUtil.isSDCardAvailable()) {
                    stringTrue.append(context.getExternalFilesDir(""));
                } else {
                    stringTrue.append(".");
                }
            }
            stringTrue.append(File.separator)
                    .append("DPConnect")
                    .append(File.separator);
            // stringFalse starts as a copy of the base path before "log" is appended, so the log
            // directory lies under the same base.
            stringFalse.append(stringTrue);
            stringFalse.append("log")
                    .append(File.separator);
            //如果路径不存在，创建路径
            FileUtil.createDir(stringFalse.toString());
            // The log directory is created first, then LogTool is given the directory and the file
            // name separately.
            LogTool.setLogFilePath(stringFalse.toString(), "sslvpn.log");

            stringFalse.append("sslvpn.log");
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
        // A missing address, port or account, or a null context, ends here with 100001. An empty
        // or null password passes this check.
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(port) ||
                TextUtils.isEmpty(account) || null == context) {
            TaskHelpers.sendZtsMessage(context, 100001, ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1);
            return;
        }
        // Null and empty domains are both stored as "", so the account never holds a null domain
        // after this call.
        if (null == userNameDomain || userNameDomain.length() == 0) {
            getZtAccount().userNameDomain = "";
        } else {
            getZtAccount().userNameDomain = userNameDomain;
        }
        getZtAccount().encryptEnabled = !address.contains(":");
        getZtAccount().setServerAddress(address + ":" + port);
        getZtAccount().clientIp = CommonUtils2.getLocalIpAddress(!address.contains(":"));
        getZtAccount().username = account;
        getZtAccount().password = password;
        getZtAccount().wecomAuthCode = "";
        // The device identifier is computed once and reused on later logins. CommonUtils2 is asked
        // only while uuid is null or empty.
        if (null == getZtAccount().uuid || getZtAccount().uuid.length() == 0) {
            getZtAccount().uuid = CommonUtils2.getDeviceIdentifier(context);
        }
        // A new value from AndroidUtils.randomSixDigitCode for every login attempt.
        getZtAccount().sessionKey = AndroidUtils.randomSixDigitCode();
        // State 3 is set by ztsSmsLogin. An account/password login after an SMS login switches it
        // back to 0, but state 1, set by simAuthByZTS or checkStateByZTS, is left unchanged. That
        // means authenticate then sends that flow's knock packet instead.
        if (getZtAccount().state == 3) {
            getZtAccount().state = 0;
        }
        // All network work happens on authenticate's worker thread, so this method returns before
        // any result is sent.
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
        // Up to three sends in all: one before the loop and at most two more as num goes from 1 to
        // 3. After each empty reply the loop waits five one-second steps. An exception inside the
        // loop also advances num.
        SpaResult spaResult = null;
        try {
            //同步：先发送上线成功客户端日志给控制器，再开始心跳线程
            spaResult = PushUtils.sendUdpForResult2(instance.getZtAccount().serverIp,
                    instance.getZtAccount().serverPort,
                    SpaPacketBuilder.buildClientOnlinePacket("vpn连接成功", true), 5000, true);
            LogTool.Log(android.util.Log.INFO, "ZTService_HeartBeat - isOnlineSuccessMsg (0):",
                    "同步：先发送上线成功客户端日志给控制器，再开始心跳线程" + spaResult);
            int num = 1;
            while (spaResult.isEmpty() && num < 3) {
                try {
                    spaResult = PushUtils.sendUdpForResult2(instance.getZtAccount().serverIp,
                            instance.getZtAccount().serverPort,
                            SpaPacketBuilder.buildClientOnlinePacket("vpn连接成功", true), 5000, true);
                    LogTool.Log(android.util.Log.INFO, "ZTService_HeartBeat - isOnlineSuccessMsg(" + num + "):", "通知控制器上线成功结果是" + spaResult);
                    if (spaResult.isEmpty()) {
                        num++;
                        int count = 0;
                        while (count < 5) {
                            Thread.sleep(1000);
                            // invalidateSession clears the flag that isRunning reads, which ends
                            // the wait early and returns from inside the loop.
                            if (!instance.isRunning()) {
                                LogTool.Log(android.util.Log.ERROR, "ZTService_HeartBeat - isOnlineSuccessMsg (" + num + "):",
                                        "flag为true，上线线程退出");
                                return spaResult.isEmpty();
                            }
                            count++;
                        }
                    }
                } catch (Exception e) {
                    LogTool.Log(android.util.Log.ERROR, "ZTService_HeartBeat - isOnlineSuccessMsg (" + num + "):", "通知控制器上线成功异常" + e);
                    num++;
                }
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
        // Returns isEmpty() of the last reply, so true means the controller never answered.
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
                // Unlike clientMsgToController, the name is sent as the packet itself, without
                // SpaPacketBuilder, and 3 is passed as the timeout argument.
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

    /**
     * Results leave this class through here. The call takes a Message bound to the current
     * Handler, stores the text in obj and sends it; the Handler then delivers it on its own
     * looper. With no Handler set, or a null text, nothing is sent and nothing is logged.
     */
    public static void sendMessage(String msg) {
        try {
            Handler handler = instance.getMainHandler();
            if (null != handler && null != msg) {
                Message message = Message.obtain(handler);
                message.obj = msg;
                message.sendToTarget();
            }
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    public static ZTServiceManager ztServiceManager;

    /**
     * Set by chooseFieldByZTS to the token-verify packet followed by the chosen field's 204 tag.
     */
    public String fieldAuthPacket;

    public void authWithDynamicCode(final Context context, final String verificationCode){
        // A null or empty code reports 100012 on the caller's thread. Otherwise the code is stored
        // in the account before the worker starts.
        if (verificationCode == null || verificationCode.length() == 0){
            TaskHelpers.sendZtsMessage(context, 100012, ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION, 100012, -1);
            return;
        }
        getZtAccount().verificationCode = verificationCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                ZTServiceManager.setInstance(getZtServiceManager());
                ZTServiceManager.setZtAccount(getZtAccount());
                SpaResult resultFromServer = null;
                // Up to three UDP knocks, each with 1500 as the timeout. The loop stops early when
                // a reply is non-empty or its 401 field is 201, 315 or "007".
                for (int i = 0; i < 3; i++) {
                    String prefixStr = "";
                    String serverAddress = getAccount().serverIp;
                    String serverPort = getAccount().serverPort;
                    // With a security code set, a prefix is built from account info and the packet
                    // is encrypted through TaskHelpers.combineWithBuilder using the
                    // NEW_SPA_MSG_KEY field. Without one, the whole text goes through
                    // aesEncryptBase64 with the fixed key.
                    if (getZtAccount().securityCode != null && getZtAccount().securityCode.length() != 0) {
                        prefixStr = TaskHelpers.appendAccountInfo(new StringBuilder());
                    }

                    getZtAccount().timeStamp = AndroidUtils.currentTimeSeconds();
                    String randomNumber = AndroidUtils.randomSixDigitCode();
                    // The random value comes first, then the 401 field for type "200", then the
                    // encoded account fields and device checks in a fixed order, and last the
                    // network operator code.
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
                        srcData = TaskHelpers.combineWithBuilder(srcData,TaskHelpers.appendAndGetAccount(SpaMessageType.NEW_SPA_MSG_KEY,builder).securityCode,"1234567890abcdef",builder);
                    }else {
                        srcData = AndroidUtils.aesEncryptBase64(srcData, "1234567890abcdef");
                    }
                    resultFromServer = PushUtils.sendUdpForResult2(serverAddress, serverPort, srcData, 1500, true);
                    resultFromServer.toString();
                    if (!resultFromServer.isEmpty() || resultFromServer.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode()) || resultFromServer.getField("401").equals(SpaMessageType.UDP_SPA_RESPONSE_SUCCESS.getCode()) || resultFromServer.getField("401").equals("007")){
                        break;
                    }
                }
                LogTool.Log(4,"authWithDynamicCode","udp结果是" + resultFromServer);

                // The HTTPS second-auth choice request is sent whatever the UDP loop produced; the
                // UDP reply is only logged.
                SpaResult resultFromServer2 = PushUtils.sendHttpsPost(ZTServiceManager.getAccount().serverIp, ZTServiceManager.getAccount().serverPort, SpaPacketBuilder.buildSecondAuthChoicePacket());
                LogTool.Log(4,"ZTService_SPA - 二次认证结果发送-SecondaryCertificationConfirmReceive:", resultFromServer2.toString());
                String authType = resultFromServer2.getField("401");
                try {
                    // In state 0, a "075" reply (UPDATE_WITH_AUTH_ASK_STATUS) is polled up to
                    // three more times, two seconds apart. If it is still "075" afterwards, the
                    // flow ends with 100030.
                    if (ZTServiceManager.getAccount().state == 0) {
                        //重试次数
                        int i = 0;
                        while (authType.equals(SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode()) && i < 3) {
                            i++;
                            Thread.sleep(2000);
                            resultFromServer2 = PushUtils.sendHttpsPost(ZTServiceManager.getAccount().serverIp, ZTServiceManager.getAccount().serverPort, SpaPacketBuilder.buildSecondAuthChoicePacket());
                            authType = resultFromServer2.getField("401");
                            ZTServiceManager.getAccount().handleResponse(resultFromServer2);
                        }
                    }
                    //判断二次认证结果
                    if (ZTServiceManager.getAccount().state == 0 && authType.equals(SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                        LogTool.Log(4,"询问二次认证","3次后 还是收到询问075---authType is" + authType);
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_DYNAMIC_CODE_AUTHENTICATION,100030, -1, makeReason(context,100030)));
                        LogTool.Log(4,"询问二次认证：","二次认证结束----");
                        return;
                    }
                } catch (Exception e){
                    LogTool.printStackTrace(e);
                }
                // Branches on the reply's 401 field. "003" and "132" lead to the dynamic-code step
                // 110000. "007" reports the server's error as 100004. An empty reply or code 11400
                // gives 100030. "006" leads to the policy confirm or biometrics. "027" leads to a
                // forced password change. Anything else gives 100030.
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
                    if(ZTServiceManager.getAccount().fingerprint.equals("000")){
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

    /**
     * Creates authState on first use, so callers always get an object. After setUdpConfig(null),
     * the next call creates a fresh one.
     */
    public AuthInfo2 getPacketHelper() {
        if(null == authState) {
            authState = new AuthInfo2();
        }
        return authState;
    }

    public void changePasswordByZTS(final Context context, final String oldPassword, final String newPassword){
        // Checks run on the caller's thread in this order: null (100013), leading or trailing
        // whitespace (100020), Chinese characters (100018), forbidden characters, the class rules
        // and the length (all 100019), and finally reuse of the old password (100014). Only then
        // does the worker thread start.
        if (newPassword == null || oldPassword == null) {
            TaskHelpers.sendZtsMessage(context, ZTS_RESULT_PASSWORD_NOT_BE_NULL, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
            return;
        }
        if (isIllegal(newPassword)||isIllegal(oldPassword)){
            TaskHelpers.sendZtsMessage(context, ZTS_RESULT_PASSWORD_CONTAIN_SPACE, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
            return;
        }
        if (isChinese(newPassword)||isChinese(oldPassword)){
            TaskHelpers.sendZtsMessage(context, ZTS_RESULT_PASSWORD_CONTAIN_CHINESE, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
            return;
        }
        int passwordType = 0;
        int length = 10;
        String s1 = "";
        try {
            // passwordRules2 lists forbidden characters; only the new password is checked against
            // it. For example, the rule "&<" rejects "ab&cd".
            String xss = ZTServiceManager.ztAccount.passwordRules2;
            if (xss!=null&&xss.length()!=0){
                char[] chars = xss.toCharArray();
                for (char c : chars){
                    if (newPassword.contains(""+c)){
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_CHANGE_PASSWORD,ZTS_RESULT_CHANGE_PASSWORD_FAILED,ZTS_NEXT_NO_STEP,makeReason(context,ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED)));
                        return;
                    }
                }
            }

            // The minimum length defaults to 10 when the rule text is empty. Non-numeric rule text
            // makes parseInt throw, and the catch below reports that as 100019.
            s1 = ztAccount.passwordLengthRules;
            if (s1.length() != 0) {
                length = Integer.parseInt(s1);
            } else {
                length = 10;
            }
            // passwordRules is a bit mask and defaults to 0x0f, which requires all four classes: 1
            // digit, 2 lowercase, 4 uppercase, 8 symbol. For example, the rule "5" (1|4) requires
            // a digit and an uppercase letter but neither lowercase letters nor symbols.
            s1 = ztAccount.passwordRules;
            if (s1.length() != 0) {
                passwordType = Integer.parseInt(s1);
            } else {
                passwordType = 0x0f;
            }
        } catch (Exception e) {
            TaskHelpers.sendZtsMessage(context, ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
            return;
        }
        // Each mask equals its bit value when set and 0 otherwise, which is why the tests below
        // compare against 1, 2, 4 and 8.
        int digitMask = 0x01 & passwordType;
        int lowercaseMask = 0x02 & passwordType;
        int uppercaseMask = 0x04 & passwordType;
        int symbolMask = 0x08 & passwordType;
        // Each pattern only tests that at least one character of its class occurs somewhere.
        // matches() is used, so the surrounding .* must cover the rest of the text.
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
                    s1 = makeReason(context,ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED);
                    sendMessage(makeMessageWithZTS(ZTS_TYPE_CHANGE_PASSWORD,ZTS_RESULT_CHANGE_PASSWORD_FAILED,ZTS_NEXT_NO_STEP,s1));
                    return;
                }
            }
            if (lowercaseMask == 2) {
                if (!matcher2.matches()) {
                    s1 = makeReason(context,ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED);
                    sendMessage(makeMessageWithZTS(ZTS_TYPE_CHANGE_PASSWORD,ZTS_RESULT_CHANGE_PASSWORD_FAILED,ZTS_NEXT_NO_STEP,s1));
                    return;
                }
            }
            if (uppercaseMask == 4) {
                if (!matcher3.matches()) {
                    s1 = makeReason(context,ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED);
                    sendMessage(makeMessageWithZTS(ZTS_TYPE_CHANGE_PASSWORD,ZTS_RESULT_CHANGE_PASSWORD_FAILED,ZTS_NEXT_NO_STEP,s1));
                    return;
                }
            }
            if (symbolMask == 8) {
                if (!matcher4.matches()) {
                    s1 = makeReason(context,ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED);
                    sendMessage(makeMessageWithZTS(ZTS_TYPE_CHANGE_PASSWORD,ZTS_RESULT_CHANGE_PASSWORD_FAILED,ZTS_NEXT_NO_STEP,s1));
                    return;
                }
            }

            // Length must lie between the minimum and 255 inclusive. For example, with the default
            // minimum of 10, the 8-character "Abc1!xyz" fails.
            if (newPassword.length() < length || newPassword.length() > 0xff) {
                s1 = makeReason(context,ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED);
                sendMessage(makeMessageWithZTS(ZTS_TYPE_CHANGE_PASSWORD,ZTS_RESULT_CHANGE_PASSWORD_FAILED,ZTS_NEXT_NO_STEP,s1));
                return;
            }
        } catch (Exception e) {
            TaskHelpers.sendZtsMessage(context, ZTS_RESULT_PASSWORD_RULE_MATCH_FAILED, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
            return;
        }
        // The reuse check comes last, so a reused password that also breaks a rule reports the
        // rule failure first.
        if (oldPassword.equals(newPassword)) {
            TaskHelpers.sendZtsMessage(context, ZTS_RESULT_PASSWORD_NOT_BE_SAME, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String srcData ="";
                String randomCode;
                String userFields;
                String packet;
                String serverAddress = ZTServiceManager.getZtAccount().serverIp;
                String serverPort = ZTServiceManager.getZtAccount().serverPort;
                String strpasswordnew = newPassword;
                String strpasswordold = oldPassword;
                if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
                 srcData = TaskHelpers.appendAccountInfo(new StringBuilder());
                }
                randomCode = AndroidUtils.randomSixDigitCode();
                userFields = ZTServiceManager.getZtAccount().encodeLoginUser() + ZTServiceManager.getZtAccount().encodeRandomId();
                // The packet is the random value, the encoded user and random-id fields, then
                // field 401 with type "028", field 002 with the new password and field 023 with
                // the old one. Each length is three digits of char count; for example, the new
                // password "Abc123!x" gives "002008Abc123!x".
                packet = randomCode + userFields + "401003028002"
                        + String.format("%03d",strpasswordnew.length()) + strpasswordnew
                        + "023" + String.format("%03d",strpasswordold.length()) + strpasswordold;
                if(ZTServiceManager.getZtAccount().securityCode != null && ZTServiceManager.getZtAccount().securityCode.length() != 0){
                    StringBuilder builder = TaskHelpers.newBuilderWith(srcData);
                    srcData = TaskHelpers.combineWithBuilder(packet,TaskHelpers.appendAndGetAccount(SpaMessageType.NEW_SPA_MSG_KEY,builder).securityCode,"1234567890abcdef",builder);
                }else{
                    srcData = AndroidUtils.aesEncryptBase64(packet,"1234567890abcdef");
                }

                // Sent once, with 5000 as the timeout argument. The last argument is false here,
                // while most other calls in this class pass true.
                SpaResult resultFromServer = PushUtils.sendUdpForResult2(serverAddress, serverPort, srcData, 5000,false);
                LogTool.Log(4, "ChangePassword", "修改密码结果是" + resultFromServer);
                if (resultFromServer.isEmpty()) {
                    TaskHelpers.sendZtsMessage(context, ZTS_RESULT_CHANGE_PASSWORD_NO_RESPOND, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
                    return;
                }
                srcData = resultFromServer.getField("401");
                // "029" means success. "030" shows the server's text from field 415. Any other
                // non-empty reply is reported like a missing reply, as 100016.
                if (srcData.equals(SpaMessageType.AUTH_COMMUNICATE_TYPE_029.getCode())) {
                    TaskHelpers.sendZtsMessage(context, ZTS_RESULT_CHANGE_PASSWORD_SUCCESS, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_SUCCESS, ZTS_NEXT_NO_STEP);
                    return;
                }else if(srcData.equals(SpaMessageType.AUTH_COMMUNICATE_TYPE_030.getCode())) {
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP,
                            TaskHelpers.concat("\"", resultFromServer.getField("415"), "\"")));
                    return;
                }
                TaskHelpers.sendZtsMessage(context, ZTS_RESULT_CHANGE_PASSWORD_NO_RESPOND, ZTS_TYPE_CHANGE_PASSWORD, ZTS_RESULT_CHANGE_PASSWORD_FAILED, ZTS_NEXT_NO_STEP);
            }
        }).start();

    }

    public void checkStateByZTS(Context context, String serverAdress, String mServerPort, String mCheckPhoneNumber) {
        // All four inputs must be non-null and non-empty. The account then switches to state 1
        // with user, password and domain cleared, and checkUpdate runs the knock and the update
        // query on its own thread.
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
        // State 1 makes checkUpdate send the SIM-auth update packet and the non-client update
        // query.
        getZtAccount().state = 1;
        checkUpdate(context);

    }

    public void chooseFieldByZTS(Context context, String mGateWayName) {
        if (context == null || mGateWayName == null) {
            TaskHelpers.sendZtsMessage(context, 100021, 104, 100021, -1);
            return;
        }
        // The name must appear in both fieldList and authMap; otherwise the result is 100021.
        if (fieldList.contains(mGateWayName) && authMap.containsKey(mGateWayName)) {
            String gateway1 = "";
            int gatewayLength = 0;
            AuthInfo2 udpConfig = authMap.get(mGateWayName);
            try {
                // The length counts UTF-8 bytes. For example, a name of two CJK characters gives
                // "204006" followed by the name. If encoding throws, the tag stays empty and the
                // packet holds only the token-verify part.
                gatewayLength = mGateWayName.getBytes("utf-8").length;
                gateway1 = "204" + String.format("%03d", gatewayLength) + mGateWayName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nothing is sent over the network here. The packet is stored, the field's AuthInfo2
            // becomes the UDP config, and 110005 is reported on the caller's thread.
            fieldAuthPacket = SpaPacketBuilder.buildTokenVerifyPacket() + gateway1;
            setUdpConfig(udpConfig);
            TaskHelpers.sendZtsMessage(context, 110005, 104, 100000, 110005);
        } else {
            TaskHelpers.sendZtsMessage(context, 100021, 104, 100021, -1);
        }
    }

    public static long lastTimestamp;
    public AuthInfo2 udpConfig;
    public Map<String, AuthInfo2> udpConfigMap = new HashMap<>();
    public UpdateCheckThread updateCheckThread = new UpdateCheckThread();

    public void chooseGateWayByZTS(final Context context, final String url) {
        // A null map does nothing. A name that is not in the map reports 100010 with type 8 on the
        // caller's thread.
        if (gateWayMap != null) {
            // ConnectInfo fields are reused as filled by sendSecurityPolicyConfirm: localAddress
            // is the gateway IP, protocol its port, username the port of its URL, session the URL
            // path, password the full URL and timeout the SSL type.
            final ConnectInfo gateway = gateWayMap.get(url);
            if (gateway != null) {
                // currentGateWay is set before the probe starts, so it names the chosen gateway
                // even if the probe later fails.
                setSpaConfig(gateway);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // With a single gateway the controller is not asked to switch. With
                        // several, an address packet is sent first, and the probe runs only on a
                        // "054" reply.
                        if (ZTServiceManager.gateWayMapOf(ZTServiceManager.this).size() == 1) {
                            try {
                                // Parsing the stored URL makes a malformed one throw here, before
                                // any packet is sent. The catch below only logs it.
                                new URL(gateway.password);
                                PushUtils.sendUdp2(gateway.localAddress, gateway.protocol, SpaPacketBuilder.buildCommunicatePacket());
                                GmSSL ssl = GmSSL.getInstance();
                                // The first config call passes 0 as the SSL type. getSSLType then
                                // leaves the gateway's type in result.getRet(), which is stored in
                                // gateway.timeout, and the config is set again with that type.
                                ssl.sslvpn_set_config(gateway.localAddress, Integer.parseInt(gateway.username), 0, 0, gateway.localAddress);
                                ssl.sslvpn_set_timeout(5);
                                Result result = new Result();
                                result.setRet(0);
                                int sslType = ssl.getSSLType(result);
                                LogTool.Log(4, "请求网关加密类型", " getSSLType ret is" + sslType);
                                // A return value of 0 from getSSLType means the type was read. Any
                                // other value is reported as a 2004 timeout with result 100029,
                                // the SSL session is closed, and the controller is told through
                                // clientMsgToController.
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
                                // The same failure text goes both to the Handler, as a quoted
                                // reason, and to the controller.
                                String timeoutReason = gateway.name + "连接网关超时(2004)";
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
                            // At most three address packets, one second apart, each with 5000 as
                            // the timeout. The loop ends early on the first non-empty reply.
                            while (true) {
                                if (retry >= 3) {
                                    break;
                                }
                                spaResult = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildAddressPacket(gateway.localAddress, "0"), 5000, true);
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
                            // An empty reply after three tries gives 100009. "054" repeats the
                            // single-gateway probe. "055" reports that the gateway is offline,
                            // under type 8.
                            if (spaResult.isEmpty()) {
                                TaskHelpers.sendZtsMessage(context, 100009, 103, 100009, -1);
                            } else if (spaResult.getField("401").equals("054")) {
                                try {
                                    new URL(gateway.password);
                                    PushUtils.sendUdp2(gateway.localAddress, gateway.protocol, SpaPacketBuilder.buildCommunicatePacket());
                                    GmSSL ssl = GmSSL.getInstance();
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
                                    String timeoutReason = gateway.name + "连接网关超时(2004)";
                                    String message = ZTServiceManager.makeMessageWithZTS(103, 100029, -1, "\"" + timeoutReason + "\"");
                                    ssl.sslvpn_close(0L);
                                    ZTServiceManager.sendMessage(message);
                                    ZTServiceManager.clientMsgToController(timeoutReason);
                                } catch (Exception e) {
                                    LogTool.printStackTrace(e);
                                }
                            } else if (spaResult.getField("401").equals("055")) {
                                ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(8, 100010, -1, "\"" + gateway.name + "网关不在线，请稍后重试\""));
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
        // Both URL parts must be non-empty. The domain and password may be empty, and they are
        // stored as given on the worker thread.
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
                    // A null or empty password clears securityCode. The packet builders in this
                    // class check that field to choose between combineWithBuilder and plain
                    // fixed-key aesEncryptBase64.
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
                                // Java bytes are signed, so negative values get 256 added; for
                                // example, byte -1 becomes 255 and prints as "ff".
                                int value = digest[index];
                                if (value < 0) {
                                    value += 256;
                                }
                                // Values below 16 get a leading zero so every byte gives two hex
                                // digits; for example, 10 becomes "0a".
                                if (value < 16) {
                                    stringBuffer.append("0");
                                }
                                stringBuffer.append(Integer.toHexString(value));
                            }
                            // substring(8, 24) is end-exclusive, so it keeps indices 8 through 23,
                            // 16 of the 32 digits.
                            securityCode = stringBuffer.toString().substring(8, 24);
                        } catch (NoSuchAlgorithmException e) {
                            // If MD5 is unavailable, the code stays "" and is stored as such.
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
                        account.uuid = CommonUtils2.getDeviceIdentifier(context);
                    }
                    account.sessionKey = AndroidUtils.randomSixDigitCode();
                    LogTool.Log(4, "连接，获取登录方式:", "线程开始,当前登录方式为：" + account.zts_state);
                    SpaResult spaResult = null;
                    try {
                        // Up to three knocks, each with 1500 as the timeout, stopping on a
                        // non-empty reply or a 401 field of 201, 315 or "007".
                        for (int retry = 0; retry < 3; retry++) {
                            spaResult = PushUtils.sendUdpForResult2(account.serverIp, account.serverPort, SpaPacketBuilder.buildAuthPacket(), 1500, true);
                            spaResult.toString();
                            if (!spaResult.isEmpty() || spaResult.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode()) || spaResult.getField("401").equals(SpaMessageType.UDP_SPA_RESPONSE_SUCCESS.getCode()) || spaResult.getField("401").equals("007")) {
                                break;
                            }
                        }
                        LogTool.Log(4, "connectGetLoginType", "udp结果是" + spaResult);
                        SpaResult spaResult2 = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, SpaPacketBuilder.buildLoginTypePacket());
                        spaResult2.toString();
                        // An empty reply with code 11100 is taken as a controller without this
                        // query, and the login continues through authAccountByZTS with the stored
                        // username and password. Any other empty reply ends with 100001 under type
                        // 119.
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
                        // The reply is stored in the account before its 401 field is examined, so
                        // update information from it is kept on every branch below.
                        account.handleResponse(spaResult2);
                        String retCode = spaResult2.getField("401");
                        // "088" (CONNECT_GET_LOGIN_TYPE_HTTP_FROM_SERVER) continues the login
                        // through authAccountByZTS. "007" shows the server's text. Any other value
                        // gives 100001.
                        if (retCode.equals(SpaMessageType.CONNECT_GET_LOGIN_TYPE_HTTP_FROM_SERVER.getCode())) {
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

    public ConnectInfo getCurrentGateWay() {
        return this.currentGateWay;
    }

    public String getCurrentName() {
        return this.address;
    }

    public boolean isRunning() {
        return initialized;
    }

    public boolean isAuthenticated() {
        return this.autoRetry;
    }

    /** Set while the tunnel is being rebuilt or the resources fetched again; the VPN service waits. */
    public volatile boolean reconnecting;
    public volatile boolean refreshingResource;

    public boolean isReconnecting() {
        return reconnecting;
    }

    public boolean isRefreshingResource() {
        return refreshingResource;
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
                    // The picture and flag are cleared first, so a failed request leaves no
                    // captcha from an earlier call.
                    ZTServiceManager.getZtAccount().captchaFlag = "";
                    ZTServiceManager.getZtAccount().captchaPicture = "";
                    SpaResult spaResult = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildGraphicCaptchaPacket(), 3000, true);
                    LogTool.Log(4, "getGraphicCaptcha", "获取图形验证码结果是" + spaResult);
                    // An empty reply gives 100082. A "407" reply is stored through handleResponse,
                    // and its picture and flag go out as jpegString and kaptcha through the JSON
                    // overload. Any other reply reports the 462 error code, or 100082, with the
                    // 415 text.
                    if (spaResult.isEmpty()) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED)));
                    } else if (spaResult.getField("401").equals(SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_SUCCESS.getCode())) {
                        ZTServiceManager.getZtAccount().handleResponse(spaResult);
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, ZTS_RESULT_GET_GRAPHIC_CAPTCHA_SUCCESS, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), ZTS_RESULT_GET_GRAPHIC_CAPTCHA_SUCCESS), ZTServiceManager.getZtAccount().captchaPicture, ZTServiceManager.getZtAccount().captchaFlag, null, null));
                    } else {
                        String field = spaResult.getField(SpaMessageType.ERROR_CODE.getCode());
                        LogTool.Log(4, "ZTS_TYPE_GET_GRAPHIC_CAPTCHA", "code 结果是" + field);
                        int code = ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED;
                        // A non-numeric 462 field makes parseInt throw, and the catch reports
                        // 100082.
                        if (field.length() != 0) {
                            code = Integer.parseInt(field);
                        }
                        String field2 = spaResult.getField("415");
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, code, ZTS_NEXT_NO_STEP, "\"" + field2 + "\""));
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED)));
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
                    // The request is the random value followed by field 401 with type "406", sent
                    // over HTTPS with 5000 as the timeout.
                    String jianTongType = ZTServiceManager.getAuthInterationType(SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA.getCode());
                    SpaResult spaResult = PushUtils.sendHttpsRequest(5000, account.serverIp, account.serverPort, randomSixDigitCode + jianTongType);
                    LogTool.Log(4, "getGraphicCaptchaByHttps", "获取图形验证码(HTTPS)结果是" + spaResult);
                    if (spaResult.isEmpty()) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED)));
                    } else {
                        // Only a "007" reply takes its result code from field 462. Other failures
                        // keep 100082 and show the 415 text when there is one, otherwise the
                        // localized text.
                        String field = spaResult.getField("401");
                        if (SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_SUCCESS.getCode().equals(field)) {
                            account.handleResponse(spaResult);
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, ZTS_RESULT_GET_GRAPHIC_CAPTCHA_SUCCESS, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), ZTS_RESULT_GET_GRAPHIC_CAPTCHA_SUCCESS), account.captchaPicture, account.captchaFlag, null, null));
                        } else if ("007".equals(field)) {
                            String field2 = spaResult.getField(SpaMessageType.ERROR_CODE.getCode());
                            String field3 = spaResult.getField("415");
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, field2.length() != 0 ? Integer.parseInt(field2) : ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED, ZTS_NEXT_NO_STEP, "\"" + field3 + "\""));
                        } else {
                            String field4 = spaResult.getField("415");
                            ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED, ZTS_NEXT_NO_STEP, field4.length() != 0 ? "\"" + field4 + "\"" : ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED)));
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_GRAPHIC_CAPTCHA, ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.this.getContext(), ZTS_RESULT_GET_GRAPHIC_CAPTCHA_FAILED)));
                }
            }
        }).start();
    }

    public void getSmsCodeForResetPwd(final String phone, final String kaptchaCode, final String kaptcha) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // No input checks are made here, unlike getSmsCodeForSmsAuth. The request gets
                    // 40000 as the timeout, and "409" means the code was sent.
                    SpaResult spaResult = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildResetPwdSmsPacket(phone, kaptchaCode, kaptcha), 40000, true);
                    LogTool.Log(4, "getSmsCodeForResetPwd", "找回密码-获取短信验证码结果是" + spaResult);
                    if (spaResult.isEmpty()) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_SMS_CODE_FOR_RESET_PWD, ZTS_RESULT_GET_SMS_CODE_FAILED_FOR_RESET_PWD, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), ZTS_RESULT_GET_SMS_CODE_FAILED_FOR_RESET_PWD)));
                    } else if (spaResult.getField("401").equals(SpaMessageType.JIANTONG_GET_SMS_CODE_RESET_PWD_SUCCESS.getCode())) {
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_SMS_CODE_FOR_RESET_PWD, ZTS_RESULT_GET_SMS_CODE_SUCCESS_FOR_RESET_PWD, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), ZTS_RESULT_GET_SMS_CODE_SUCCESS_FOR_RESET_PWD)));
                    } else {
                        String field = spaResult.getField(SpaMessageType.ERROR_CODE.getCode());
                        LogTool.Log(4, "ZTS_TYPE_SMS_LOGIN_GET_CODE", "code 结果是" + field);
                        int code = ZTS_RESULT_GET_SMS_CODE_FAILED_FOR_RESET_PWD;
                        if (field.length() != 0) {
                            code = Integer.parseInt(field);
                        }
                        String field2 = spaResult.getField("415");
                        ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_SMS_CODE_FOR_RESET_PWD, code, ZTS_NEXT_NO_STEP, "\"" + field2 + "\""));
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                    ZTServiceManager.sendMessage(ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_GET_SMS_CODE_FOR_RESET_PWD, ZTS_RESULT_GET_SMS_CODE_FAILED_FOR_RESET_PWD, ZTS_NEXT_NO_STEP, ZTServiceManager.makeReason(ZTServiceManager.getZtServiceManager().getContext(), ZTS_RESULT_GET_SMS_CODE_FAILED_FOR_RESET_PWD)));
                }
            }
        }).start();
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCodeForSmsAuth(final String phone, final String kaptchaCode, final String kaptcha) {
        // Phone, captcha code and captcha value must all be non-empty; otherwise the result is
        // 100021 under type 120.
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
                ZTAccount account = getZtAccount();
                // smsVerId and username are cleared before the request, so a failed attempt keeps
                // neither value from an earlier one.
                account.smsVerId = "";
                account.username = "";
                account.phoneNumber = phone;
                account.sessionKey = AndroidUtils.randomSixDigitCode();

                LogTool.Log(Log.INFO, "短信登录之获取短信验证码", "线程开始,phone" + phone + " kaptchaCode " + kaptchaCode + " kaptcha  " + kaptcha);

                try {
                    //重试3次udp请求
                    SpaResult ret = null;
                    for (int i = 0; i < 3; i++) {
                        ret = PushUtils.sendUdpForResult2(account.serverIp, account.serverPort, SpaPacketBuilder.buildAuthPacket(), 1500, true);
                        ret.toString();
                        if (!ret.isEmpty() || ret.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                || ret.getField("401").equals(SpaMessageType.UDP_SPA_RESPONSE_SUCCESS.getCode())
                                || ret.getField("401").equals("007")
                        ) {
                            break;
                        }
                    }

                    LogTool.Log(Log.INFO, "getSmsCodeForSmsAuth", "udp结果是" + ret);

                    //http获取短信验证码
                    ret = PushUtils.sendHttpsRequest(40000, account.serverIp, account.serverPort, SpaPacketBuilder.buildSmsCodeRequestPacket(kaptchaCode, kaptcha));
                    // The UDP knock above only opens the way; the SMS request itself goes over
                    // HTTPS with 40000 as the timeout.
                    LogTool.Log(Log.INFO, "getSmsCodeForSmsAuth", " ret is :" + ret.toString());

                    //如果为空,网络连接超时
                    if (ret.isEmpty()) {
                        // An empty reply with code 11100 means this method is not supported. Other
                        // empty replies give 100001.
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
                    if (responseCode.equals(SpaMessageType.JIANGTONG_SMS_AUTH_GET_SMS_CODE_RESULT.getCode())) {
                        // "413" means the code was sent. The username comes from field 001, and
                        // smsVerId, filled by handleResponse, goes out as verid.
                        account.username = ret.getField("001");
                        sendMessage(makeMessageWithZTS(120,
                                100055, -1,
                                makeReason(getZtServiceManager().getContext(), 100055),
                                null, null, getZtAccount().smsVerId, null));
                    }
                    //检测出错
                    else if (responseCode.equals("007")) {
                        String code = ret.getField(SpaMessageType.ERROR_CODE.getCode());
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

    /**
     * Reads SSLVPNService's static flag. stopVPNServiceByZTS clears it on the non-tunnel path, and
     * the login flows check it before handling update notices.
     */
    public boolean getVpnStarted() {
        return SSLVPNService.vpnConnected;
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

        // Clearing the static flag lets the next startTask(3) run again and stops the retry wait
        // in onlineSuccessToController.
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

                    // The gateway fields hold comma-separated lists in matching order, and the
                    // position of VPNServiceManager.IP in the IP list picks the port and URL. For
                    // example, with IPs "a,b" and current IP b the index is 1. If the IP is not
                    // found, the index equals the list length and both values become null.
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
                        // VPNServiceManager.IP is passed as both addresses. There are up to three
                        // tries, one second apart, each with 3000 as the timeout.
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

                    // No reply starts the detection step, marks the account offline and reports
                    // 100051 under type 8.
                    if (ret.isEmpty()) {
                        getZtServiceManager().startTask(3);
                        getZtAccount().isOnline = false;
                        sendMessage(makeMessageWithZTS(8,
                                100051, -1, "\"网络连接超时，变更资源失败\""));

                        return;
                    }
                    //服务器需要重新登录校验
                    if (ret.getField("401").equals("054")) {

                        // On "054" the session flag is cleared and the tunnel stopped before
                        // reconnecting, so startTask(3) can run again later.
                        ZTServiceManager.getZtServiceManager().invalidateSession();

                        getZtAccount().isSslVpnTunnel();
                        //关闭隧道
                        getZtServiceManager().stopVPNServiceByZTS(getZtServiceManager().getContext());
                        //等待隧道服务断开
                        if (getZtAccount().isSslVpnTunnel()) {
                            // Only in tunnel mode does this wait, polling once a second until
                            // VPNServiceManager reports offline.
                            while (VPNServiceManager.getVpnServiceManager().isOnline()) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    LogTool.printStackTrace(e);
                                }
                            }
                        }

                        // Up to three communicate knocks, each with 1500 as the timeout, with the
                        // same exit test as the login flows.
                        for (int i = 0; i < 3; i++) {
                            ret = PushUtils.sendUdpForResult2(ZTServiceManager.getAccount().serverIp, ZTServiceManager.getAccount().serverPort, SpaPacketBuilder.buildCommunicatePacket(), 1500,true);
                            ret.toString();
                            if (!ret.isEmpty() || ret.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                    || ret.getField("401").equals(SpaMessageType.UDP_SPA_RESPONSE_SUCCESS.getCode())
                                    || ret.getField("401").equals("007")) {
                                break;
                            }
                        }

                        LogTool.Log(Log.INFO, "updateResource", "udp结果是" + ret);


                        URL url = null;
                        try {
                            url = new URL(proxyPort);
                        } catch (MalformedURLException e) {
                            LogTool.printStackTrace(e);
                        }
                        // Host, port and path come from the URL picked by index above. The SSL
                        // type stored in the current gateway's timeout field is passed last.
                        VPNServiceManager.startVpn(getZtServiceManager().getContext(), url.getHost(), String.valueOf(url.getPort()),
                                VPNServiceManager.data, url.getPath(), getZtAccount().randomId, getZtAccount().isSslVpnTunnel(),
                                getZtAccount().serverIp, String.valueOf(gatewayPort), getZtServiceManager().getCurrentGateWay().timeout);

                        //保存连接信息
                        String address = url.getHost();
                        String port = String.valueOf(url.getPort());
                        String path = url.getPath();
                        String serverAddress = getZtServiceManager().getCurrentGateWay().name;

                        // Connection details are saved in the same argument order that
                        // startVPNServiceWithGateWay uses.
                        VPNServiceManager.saveConnectionInfo(address, port, path, serverAddress, "", gatewayPort, "");
                    }
                    //服务器端网关不在线
                    else if (ret.getField("401").equals("055")) {
                        // "055" means the gateway is offline; it is handled like a missing reply.
                        // Other replies send no message.
                        getZtServiceManager().startTask(3);
                        getZtAccount().isOnline = false;
                        sendMessage(makeMessageWithZTS(8,
                                100051, -1, "\"网关不在线，变更资源失败\""));
                    }
                } catch (Exception e1) {
                    LogTool.printStackTrace(e1);
                    getZtServiceManager().startTask(3);
                    getZtAccount().isOnline = false;
                    sendMessage(makeMessageWithZTS(8,
                            100051, -1, "\"变更资源失败\""));
                }

            }
        }).start();
    }

    /**
     * 刷新令牌后重新认证
     */
    public void refreshToken(String authCode, String username) {
        // The account is updated before the check, so a rejected call still leaves username set to
        // authCode and clears the phone number, password, pending action and app code.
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
                // ret stays -1 when autoLogin is off or the ping throws, and -1 counts as outside
                // the intranet.
                int ret = -1;
                if (getZtAccount().autoLogin) {
                    try {
                        // proxyPort holds the host to ping and is resolved to an address first. -c
                        // is retryCount and -w is sessionTimeout, and execWithTimeout gets their
                        // product; for example, 3 tries with a timeout of 5 give 15.
                        String pingTarget = InetAddress.getByName(String.valueOf(getZtAccount().proxyPort).trim()).getHostAddress();
                        String addressArray = "ping -c " + getZtAccount().retryCount + " -w " + getZtAccount().sessionTimeout + " " + pingTarget;
                        LogTool.Log(Log.INFO, "refreshToken", "准备授权登录ping命令行是" + addressArray + "线程超时" + getZtAccount().sessionTimeout * getZtAccount().retryCount);
                        ret = AndroidUtils.execWithTimeout(addressArray, getZtAccount().sessionTimeout * getZtAccount().retryCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                boolean localNetwork = ret == 0 ? true : false;

                LogTool.Log(Log.INFO, "refreshToken", "ping 结果是 " + localNetwork);
                // On the intranet no login is needed. The VPN is stopped, and 100045 is reported
                // with 11229 as the next step under type 119.
                if (localNetwork) {
                    LogTool.Log(Log.INFO, "refreshToken", "内网，返回认证成功，不需要继续认证");
                    getZtServiceManager().stopVPNServiceByZTS(getZtServiceManager().getContext());
                    sendMessage(makeMessageWithZTS(119,
                            100045, 11229,
                            makeReason(getZtServiceManager().getContext(), 11229)));
                } else if (!localNetwork) {
                    // Outside the intranet the login restarts in state 0 through authAccountByZTS,
                    // with authCode as the username and an empty password.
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
                    // A single send with 5000 as the timeout; there is no retry. "411" means the
                    // password was reset.
                    ret = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildResetPwdPhonePacket(phone, captcha, password, confirmPassword), 5000,true);
                    LogTool.Log(Log.INFO, "resetPwd", "找回密码-重置密码结果是" + ret);
                    // An empty reply gives 100086 with the no-response text of 100037. Other
                    // failures carry the 462 code when present.
                    if (ret.isEmpty()) {
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST,
                                ZTS_RESULT_RESET_PWD_FAILED, ZTS_NEXT_NO_STEP,
                                makeReason(getZtServiceManager().getContext(), ZTS_RESULT_RESET_PASSWORD_NO_RESPOND)));
                    }
                    //重置成功
                    else if (ret.getField("401").equals(SpaMessageType.JIANTONG_RESERT_PWD_RESULT.getCode())) {
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST,
                                ZTS_RESULT_RESET_PWD_SUCCESS, ZTS_NEXT_NO_STEP,
                                makeReason(getZtServiceManager().getContext(), ZTS_RESULT_RESET_PWD_SUCCESS)));
                    } else {
                        String code = ret.getField(SpaMessageType.ERROR_CODE.getCode());
                        LogTool.Log(Log.INFO, "ZTS_TYPE_RESET_PWD_REQUEST", "code 结果是" + code);
                        String message = ret.getField("415");
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST, (code.length() != 0 ? Integer.parseInt(code) : ZTS_RESULT_RESET_PWD_FAILED),
                                ZTS_NEXT_NO_STEP,
                                "\"" + message + "\""));
                    }
                } catch (Exception e1) {
                    LogTool.printStackTrace(e1);
                    sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST,
                            ZTS_RESULT_RESET_PWD_FAILED, ZTS_NEXT_NO_STEP,
                            makeReason(getZtServiceManager().getContext(), ZTS_RESULT_RESET_PASSWORD_NO_RESPOND)));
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
                    // Same structure as resetPwd, but the success code is the literal "417" and
                    // the type is 138.
                    ret = PushUtils.sendUdpForResult2(ZTServiceManager.getZtAccount().serverIp, ZTServiceManager.getZtAccount().serverPort, SpaPacketBuilder.buildResetPasswordPacket(userName,oldPwd,serPaswd,newPwd,invoiceCode), 5000,true);
                    LogTool.Log(Log.INFO, "resetPwdForce", "强制修改密码-重置密码结果是" + ret);
                    if (ret.isEmpty()) {
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST_FORCE,
                                ZTS_RESULT_RESET_PWD_FAILED, ZTS_NEXT_NO_STEP,
                                makeReason(getZtServiceManager().getContext(), ZTS_RESULT_RESET_PASSWORD_NO_RESPOND)));
                    }
                    else if(ret.getField("401").equals("417")){
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST_FORCE,
                                ZTS_RESULT_RESET_PWD_SUCCESS, ZTS_NEXT_NO_STEP,
                                makeReason(getZtServiceManager().getContext(), ZTS_RESULT_RESET_PWD_SUCCESS)));
                    }
                    else {
                        String code = ret.getField(SpaMessageType.ERROR_CODE.getCode());
                        LogTool.Log(Log.INFO, "ZTS_TYPE_RESET_PWD_REQUEST", "code 结果是" + code);
                        String message = ret.getField("415");
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST_FORCE, (code.length() != 0 ? Integer.parseInt(code) : ZTS_RESULT_RESET_PWD_FAILED),
                                ZTS_NEXT_NO_STEP,
                                "\"" + message + "\""));
                    }
                } catch (Exception e1) {
                    LogTool.printStackTrace(e1);
                    sendMessage(makeMessageWithZTS(ZTS_TYPE_RESET_PWD_REQUEST_FORCE,
                            ZTS_RESULT_RESET_PWD_FAILED, ZTS_NEXT_NO_STEP,
                            makeReason(getZtServiceManager().getContext(), ZTS_RESULT_RESET_PASSWORD_NO_RESPOND)));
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
        // Only VPNServiceManager is told; this class's enabled field is unchanged.
        VPNServiceManager.setIsBlock(flag);
    }


    public void setLoginActivityHandler(Handler handler) {
        // The same Handler goes to VPNServiceManager and to this manager's sendMessage.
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
        // Server address, port, phone and context must all be present; otherwise the result is
        // 100021 under type 100.
        if (serverIp == null || serverIp.equals("") || serverPort == null || serverPort.equals("") || phone == null
                || phone.equals("") || context == null) {
            TaskHelpers.sendZtsMessage(context, 100021, ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100021, -1);
            return;
        }
        //数据保存到acount
        getZtAccount().userNameDomain = "";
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
            getZtAccount().uuid = CommonUtils2.getDeviceIdentifier(context);
        }

        // With state 1 set above, authenticate sends the state-1 knock packet and polls "223"
        // replies until the phone side answers.
        getZtAccount().sessionKey = AndroidUtils.randomSixDigitCode();


        //授权登陆
        authenticate(context);
    }

    /**
     * 使用当前网关启动VPNService
     */
    public void startVPNServiceWithGateWay(Context context) {
        try {
            // Returns without a message when the context, the current gateway or the stored
            // address is missing. Exceptions below are only logged.
            if (context == null || getCurrentGateWay() == null || getCurrentName() == null) {
                return;
            }
            // The stored address, which chooseGateWayByZTS sets to the token-verify packet, fills
            // the argument that updateResource fills with VPNServiceManager.data.
            VPNServiceManager.startVpn(context, getCurrentGateWay().localAddress, getCurrentGateWay().username,
                    getCurrentName(), getCurrentGateWay().session,
                    getZtAccount().randomId, getZtAccount().isSslVpnTunnel(),
                    getZtAccount().serverIp, getCurrentGateWay().protocol, getCurrentGateWay().timeout);

            String localAddress = getCurrentGateWay().localAddress;
            String username = getCurrentGateWay().username;
            String session = getCurrentGateWay().session;
            String serverAddress = getCurrentGateWay().name;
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
        // Tunnel mode asks VPNServiceManager to stop, passing true. Otherwise the heartbeat timers
        // stop and the session and connected flag are cleared here. stopVpnService differs: it
        // passes false and, outside tunnel mode, only stops the timers.
        if (getZtAccount().isSslVpnTunnel()) {
            VPNServiceManager.getVpnServiceManager().stopVpn(context, true);
        } else {
            //停止心跳并清除连接状态
            SSLVPNService.stopHeartBeatTimers();
            VpnSession.clear();
            SSLVPNService.vpnConnected = false;
        }
    }

    public List<String> entryList = new ArrayList<>();
    public ServiceState serviceState = new ServiceState();

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public  void ztsAuthLogin(final String username, final String password, final String server_url, final String service_id) {
        // Credentials, pending action and app code are stored before the check, so a rejected call
        // still overwrites them.
        getZtAccount().username = username;
        getZtAccount().password = password;
        getZtAccount().pendingAction = server_url;
        getZtAccount().appCode = service_id;
        getZtAccount().customMessage = "";
        // Both server_url and service_id must be non-empty; otherwise the result is 100021.
        if (server_url == null || server_url.equals("")||service_id == null || service_id.equals("")) {
            sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100021, -1, makeReason(getZtServiceManager().getContext(), 100021)));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int exitValue = -1;
                String pingCommand = "";

                // Unlike refreshToken, proxyPort goes into the ping command as given, without
                // being resolved to an address first.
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

                // Exit code 0 is taken to mean the device is on the intranet. Any other exit code,
                // or -1 when autoLogin is off, continues with the state-0 login.
                if (pingSuccess) {
                    LogTool.Log(4, "ztsAuthLogin", "内网，返回认证成功，不需要继续认证");
                    getZtServiceManager().stopVPNServiceByZTS(getZtServiceManager().getContext());
                    sendMessage(makeMessageWithZTS(119, 100045, 11229, makeReason(getZtServiceManager().getContext(), 11229)));
                } else {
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
        // Key, code and session id must all be non-empty; otherwise the result is 100021 under
        // type 121.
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

               // Each SMS login attempt gets a new session key, like the other entry points.
               account.sessionKey = AndroidUtils.randomSixDigitCode();

                LogTool.Log(4, "ztsSmsLogin", "线程开始,当前登录方式为短信登录");

                try {
                    int exitValue = -1;
                    String pingCommand = "";

                    // The same intranet ping as ztsAuthLogin. A successful ping skips the SMS
                    // login entirely.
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
                        // Up to three knocks with the SMS login packet, each with 1500 as the
                        // timeout, using the same exit test as the other flows.
                        for (int i = 0; i < 3; i++) {
                             udpResult = PushUtils.sendUdpForResult2(account.serverIp,
                                    account.serverPort, SpaPacketBuilder.buildSmsLoginPacket(getZtServiceManager().getContext()), 1500,true);

                             udpResult.toString();
                            if (!udpResult.isEmpty() || udpResult.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                    ||udpResult.getField("401").equals(SpaMessageType.UDP_SPA_RESPONSE_SUCCESS.getCode())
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

                        // An empty HTTPS reply with code 11100 means the method is not supported.
                        // Other empty replies give 100001.
                        if (httpResult.isEmpty()) {
                            if (httpResult.code == 11100) {
                                LogTool.Log(4, "ztsSmsLogin", httpResult.toString());
                                sendMessage(makeMessageWithZTS(121, 100001, -1, "暂不支持此认证方式，详情请咨询管理员"));
                            } else {
                                LogTool.Log(4, "ztsSmsLogin", httpResult.toString());
                                sendMessage(makeMessageWithZTS(121, 100001, -1, makeReason(getZtServiceManager().getContext(), 100001)));
                            }
                        } else {
                            account.handleResponse(httpResult);
                            String auth_code = httpResult.getField("401");
                            // "415" (JIANGTONG_SMS_AUTH_SUCCESS) means the code was accepted, and
                            // the user-check post then decides the next step.
                            if (auth_code.equals(SpaMessageType.JIANGTONG_SMS_AUTH_SUCCESS.getCode())) {
                                SpaResult httpResultSecond = PushUtils.sendHttpsPost(account.serverIp,
                                        account.serverPort, SpaPacketBuilder.buildUserCheckPacket());

                                LogTool.Log(4, "ztsSmsLogin" + account.state, "ZTService_SPA - SecondaryCertificationConfirm:" + httpResultSecond.toString());
                                String auth_code_second = httpResultSecond.getField("401");

                                // isNeedUpdate becomes true once a tip-update notice has been
                                // sent. The result messages below are then built but withheld
                                // while the VPN runs.
                                boolean isNeedUpdate=false;
                                // Update notices are handled only while the VPN is already up, and
                                // are skipped when isUpdate or isTipUpdated is set. "001" sends
                                // 11224 and continues; "002" sends 11223 and stops.
                                if (getZtServiceManager().getVpnStarted()) {
                                    //  判断是否需要继续更新
                                    String update=httpResultSecond.getField(SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION.getCode());
                                    if (update!=null&&update.length()!=0){
                                        getZtAccount().handleResponse(httpResultSecond);
                                        LogTool.Log(4, "判断是否需要更新","更新情况："+update);
                                        LogTool.Log(4, "登录","是否处于更新："+isIsUpdate()+"是否已经提示更新过了："+isIsTipUpdated());
                                        if (isIsUpdate()||isIsTipUpdated()){
                                            //处于更新状态或者是否已经提示更新过了
                                        }else {
                                            if (getZtAccount().updateSituation.equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())){
                                                //不需要更新
                                                LogTool.Log(4, "判断是否需要更新","不需要更新000");
                                            }else if (getZtAccount().updateSituation.equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE.getCode())){
                                                isNeedUpdate=true;
                                                LogTool.Log(4, "判断是否需要更新","需要提示更新");
                                                sendMessage(makeMessageWithZTS(121, 100045, 11224, makeReason(getZtServiceManager().getContext(), 11224)));
                                            }else if (getZtAccount().updateSituation.equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE.getCode())){
                                                LogTool.Log(4, "判断是否需要更新","认证终止，需要强制更新");
                                                sendMessage(makeMessageWithZTS(121, 100045, 11223, makeReason(getZtServiceManager().getContext(), 11223)));
                                                return;
                                            }
                                        }
                                    }

                                }

                                // 已提示更新时，不再发送后续结果
                                if (auth_code_second.equals("003") || auth_code_second.equals("132")) {
                                    account.handleResponse(httpResultSecond);
                                    String type = httpResultSecond.getField(SpaMessageType.AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH.getCode());

                                    // Field 726 lists the offered second factors. In a comma list
                                    // only 1, 2, 3, 5 and 6 are kept; for example, "1,4,2" gives
                                    // [1, 2]. A single value is stored as given, and a non-number
                                    // makes parseInt throw into the outer catch.
                                    String chooseString=httpResultSecond.getField(SpaMessageType.SECOND_AUTH_CHOOSES.getCode());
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


                                    // Without a choice list, field 646 names the single factor: 1
                                    // dynamic code, 2 SMS, 3 email, 5 RADIUS and 6 verification
                                    // code, each with its makeReason text. A type-6 message goes
                                    // out under type 100, not 121.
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
                                        // Any other factor type uses reason 110010, which has no
                                        // case in makeReason, so the default text is sent.
                                        message = makeMessageWithZTS(121, 100000, -1, makeReason(getZtServiceManager().getContext(), 110010));
                                    }
                                    if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                        return;
                                    }
                                    sendMessage(message);
                                } else if (auth_code_second.equals("007")) {
                                    // A "007" at this stage reports the 462 code, or 100004 when
                                    // it is empty, with the 415 text.
                                    account.handleResponse(httpResultSecond);
                                    String code=httpResultSecond.getField(SpaMessageType.ERROR_CODE.getCode());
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
                                    // "004" goes to the security policy confirm when fingerprint
                                    // is "000" and to biometrics otherwise. "027" asks for a
                                    // password change. Other codes give 100001.
                                    if (auth_code_second.equals("004")) {
                                        account.handleResponse(httpResultSecond);
                                        if (account.fingerprint.equals("000")) {
                                            if (isNeedUpdate && getZtServiceManager().getVpnStarted()) {
                                                return;
                                            }
                                            sendSecurityPolicyConfirm(121, getZtServiceManager().getContext());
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
                                // A "007" from the SMS request itself reports the same way, but
                                // always sends the message, since no update check has run yet.
                                String code=httpResult.getField(SpaMessageType.ERROR_CODE.getCode());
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
                        // On the intranet the VPN is stopped and 100045 is reported with 11229
                        // under type 121.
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
        // Any language code ending in "zh" counts as Chinese, so Chinese locales for every region
        // get the Chinese text.
        if (locale.getLanguage().endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    public void sendSecurityPolicyConfirm(int type, Context context) {
        String ser_ip = getZtAccount().serverIp;
        String ser_port = getZtAccount().serverPort;
        // The request type is "050", put in field 401 through getAuthInterationType.
        String tempMsg401 = getAuthInterationType("050");

        String proxyAddress = getZtAccount().proxyAddress;
        String proxyAddressStr = "";
        // Optional fields are added only when non-empty, each as tag, three-digit length and
        // value. For example, sessionCookie "abc" gives "668003abc". proxyAddress uses the fixed
        // prefix "414003" instead of its own length.
        if(proxyAddress != null && proxyAddress.length() != 0) {
            proxyAddressStr = "414003" + proxyAddress;
        }
        String sessionCookie = getZtAccount().sessionCookie;
        String sessionCookieStr = "";
        if(sessionCookie != null && sessionCookie.length() != 0) {
            sessionCookieStr = SpaMessageType.TERMINAL_BRAND_MODEL.getCode() + String.format("%03d", sessionCookie.length()) + sessionCookie;
        }
        String deviceId = getZtAccount().deviceId;
        String deviceIdStr = "";
        if(deviceId != null && deviceId.length() != 0) {
            deviceIdStr = SpaMessageType.TERMINAL_CPU_MODEL.getCode() + String.format("%03d", deviceId.length()) + deviceId;
        }
        String deviceMac = getZtAccount().deviceMac;
        String deviceMacStr = "";
        if(deviceMac != null && deviceMac.length() != 0) {
            deviceMacStr = SpaMessageType.TERMINAL_MEMORY_SIZE.getCode() + String.format("%03d", deviceMac.length()) + deviceMac;
        }

        String clientGroup = getZtAccount().clientGroup;
        String clientGroupStr = "";
        if(clientGroup != null && clientGroup.length() != 0) {
            clientGroupStr = SpaMessageType.TERMINAL_SYSTEM_SET_TIME.getCode() + String.format("%03d", clientGroup.length()) + clientGroup;
        }

        // The field order is random id, user, type, then the optional fields, with the constant
        // field "608004NULL" in the middle.
        String msg = getZtAccount().encodeRandomId() + getZtAccount().encodeLoginUser() + tempMsg401
                + proxyAddressStr + "608004NULL" + sessionCookieStr + deviceIdStr + deviceMacStr + clientGroupStr;

        // Called on the caller's thread. In this class every caller is already a worker thread.
        SpaResult spaResult = PushUtils.sendHttpsPost(ser_ip, ser_port, msg);

        // Score items, hyperlinks and notices are cleared before handleResponse, so after the call
        // they hold only what this reply supplies.
        getZtAccount().scoreHolder.items.clear();
        getZtAccount().hyperlinkUrls.clear();
        getZtAccount().noticeList.clear();

        getZtAccount().handleResponse(spaResult);

        // proxyAddress is cleared after this one request, so a later call omits field 414 unless
        // the address is set again.
        getZtAccount().proxyAddress = "";

        LogTool.Log(4, "ZTService_SPA - SecurityPolicyConfirmSend:", spaResult.toString());

        // An empty reply and a "007" reply both report 100028, the first with a fixed timeout text
        // and the second with the server's 415 text.
        if(spaResult.isEmpty()) {
            String _msg = ZTServiceManager.makeMessageWithZTS(type, 100028, -1, "网络连接超时，请检查服务器地址是否正确，网络是否畅通");
            sendMessage(_msg);
        } else if(spaResult.getField("401").equals("007")) {
            String _msg = ZTServiceManager.makeMessageWithZTS(type, 100028, -1, TaskHelpers.concatThree("\"", spaResult.getField("415"), "\""));
            sendMessage(_msg);
        } else {
            try {
                String gatewayName = getZtAccount().gatewayName;
                String gatewayUrl = getZtAccount().gatewayUrl;
                String gatewayIp = getZtAccount().gatewayIp;
                String gatewayPort = getZtAccount().gatewayPort;

                Map<String, ConnectInfo> tcpConfigs = new HashMap<>();
                List<String> gateWays = new LinkedList<>();

                // A comma in gatewayIp means several gateways. The name, URL, IP and port lists
                // are paired by index, and the caller is asked to choose with 110003. A single
                // gateway goes straight to chooseGateWayByZTS.
                if(getZtAccount().gatewayIp.contains(",")) {
                    String[] gateNames = gatewayName.split(",");
                    String[] gateUrls = gatewayUrl.split(",");
                    String[] gateIps = gatewayIp.split(",");
                    String[] gatePorts = gatewayPort.split(",");

                    for(int i = 0; i < gateNames.length; i++) {
                        String gateName = gateNames[i];
                        ConnectInfo entity = new ConnectInfo();
                        entity.name = gateName;
                        entity.localAddress = gateIps[i];
                        // For example, a URL with port 4433 and path /vpn gives username "4433"
                        // and session "/vpn". A URL without a port gives "-1". A malformed URL, or
                        // a list shorter than the name list, throws into the catch, which reports
                        // 100001.
                        URL url = new URL(gateUrls[i]);
                        int port = url.getPort();
                        entity.username = String.valueOf(port);
                        entity.session = url.getPath();
                        entity.protocol = gatePorts[i];
                        entity.password = gateUrls[i];

                        tcpConfigs.put(gateName, entity);
                        gateWays.add(gateName);
                    }

                    ZTServiceManager.getZtServiceManager().setHostList(gateWays);
                    ZTServiceManager.getZtServiceManager().setTcpConfigs(tcpConfigs);

                    String message = ZTServiceManager.makeMessageWithZTS(type, 100000, 110003, ZTServiceManager.makeReason(context, 110003));
                    ZTServiceManager.sendMessage(message);
                } else {
                    ConnectInfo entity = new ConnectInfo();
                    entity.name = gatewayName;
                    entity.localAddress = gatewayIp;
                    URL url = new URL(gatewayUrl);
                    int port = url.getPort();
                    entity.username = String.valueOf(port);
                    entity.session = url.getPath();
                    entity.protocol = gatewayPort;
                    entity.password = gatewayUrl;

                    tcpConfigs.put(gatewayName, entity);
                    gateWays.add(gatewayName);

                    ZTServiceManager.getZtServiceManager().setHostList(gateWays);
                    ZTServiceManager.getZtServiceManager().setTcpConfigs(tcpConfigs);

                    // The lone gateway is probed at once, on a further thread started by
                    // chooseGateWayByZTS.
                    ZTServiceManager.getZtServiceManager().chooseGateWayByZTS(context, entity.name);
                }
            } catch (Exception e) {
                LogTool.printStackTrace(e);
                TaskHelpers.sendZtsMessage(context, 100001, type, 100001, -1);
            }
        }
    }

    public void setEnabled(boolean status) {
        this.enabled = status;
    }

    /**
     * The method is synchronized, but the lock is held only while the thread is started, not
     * during compression or upload.
     */
    public synchronized void uploadLogs(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Upload goes ahead if either the main log or the crash log exists; an exists()
                // call that throws counts as missing.
                File file = new File(context.getExternalFilesDir("") + "/DPConnect/log/sslvpn.log");

                File file2 = new File(context.getExternalFilesDir("") + "/DPConnect/crash/crash.log");

                boolean isFileExist1 = false;
                boolean isFileExist2 = false;
                try {

                    if (file.exists()) {
                        isFileExist1 = true;
                    } else {
                        isFileExist1 = false;
                    }
                } catch (Exception E) {
                    isFileExist1 = false;
                }

                try {

                    if (file2.exists()) {
                        isFileExist2 = true;
                    } else {
                        isFileExist2 = false;
                    }
                } catch (Exception E) {
                    isFileExist2 = false;
                }

                // When neither file exists, the method only logs and returns.
                if(!isFileExist1 && !isFileExist2) {
                    LogTool.Log(6, "上传日志", "没有日志文件");
                    return;
                }

                // The whole app log directory is compressed, not only the two files checked above,
                // into ZTSClientLog.zip in the external files directory, overwriting any earlier
                // archive.
                File logFile = new File(context.getExternalFilesDir("") + "/DPConnect/");
                File targetFile = new File(context.getExternalFilesDir(""), "ZTSClientLog.zip");
                try {
                    targetFile.createNewFile();
                } catch (IOException e) {
                    LogTool.printStackTrace(e);
                }
                String srcPath = logFile.getAbsolutePath();
                String zipPath = targetFile.getAbsolutePath();
                File srcFile = new File(srcPath);
                try {
                    FileOutputStream out = new FileOutputStream(zipPath);
                    ZipOutputStream zout = new ZipOutputStream(new BufferedOutputStream(out));
                    // A plain file becomes one entry named after its last path segment. A
                    // directory is passed to ZipUtils.compressFiles together with the length of
                    // its parent path.
                    if (!srcFile.isDirectory()) {
                        byte[] buffer = new byte[2048];
                        FileInputStream in = new FileInputStream(srcPath);
                        BufferedInputStream bin = new BufferedInputStream(in, 2048);
                        String[] fileName = srcPath.split("/");
                        if(fileName.length == 0)
                            zout.putNextEntry(new ZipEntry(""));
                        else
                            zout.putNextEntry(new ZipEntry(fileName[fileName.length - 1]));
                        int b;
                        while ((b = bin.read(buffer, 0, 2048)) != -1) {
                            zout.write(buffer, 0, b);
                        }
                    } else {
                        ZipUtils.compressFiles(zout, srcFile, srcFile.getParent().length());
                    }
                    zout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogTool.Log(4, "compress", "压缩失败！！！");
                    LogTool.Log(6, "上传日志", "压缩日志失败");
                    return;
                }
                LogTool.Log(4, "compress", "压缩成功！！！");
                SpaResult ret = null;
                int count = 0;
                // Up to three knocks with type 202 (NOTICE_SPA_RESPONSE_FROM_CLIENT), one second
                // apart, each with 2000 as the timeout. They are encrypted as in the login flows.
                while (count < 3) {
                    String ser_ip = getZtAccount().serverIp;
                    String ser_port = getZtAccount().serverPort;
                    String securityCodeTemp = "";
                    if(getZtAccount().securityCode != null && getZtAccount().securityCode.length() != 0) {
                        securityCodeTemp = TaskHelpers.appendAccountInfo(new StringBuilder());
                    }
                    String msg = AndroidUtils.randomSixDigitCode() + getAuthInterationType(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CLIENT.getCode()) + getZtAccount().encodeLoginUser();

                    if(getZtAccount().securityCode != null && getZtAccount().securityCode.length() != 0) {
                        StringBuilder builder = TaskHelpers.newBuilderWith(securityCodeTemp);
                        msg = TaskHelpers.combineWithBuilder(msg, TaskHelpers.appendAndGetAccount(SpaMessageType.NEW_SPA_MSG_KEY, builder).securityCode, "1234567890abcdef", builder);
                    } else {
                        msg = AndroidUtils.aesEncryptBase64(msg, "1234567890abcdef");
                    }

                    ret = PushUtils.sendUdpForResult2(ser_ip, ser_port, msg, 2 * 1000, true);

                    if(!ret.isEmpty()) {
                        LogTool.Log(4, "上传日志敲门", "result is " + ret.toString());
                        break;
                    } else {
                        LogTool.Log(4, "上传日志敲门", "result is empty " + ret);
                    }
                    count++;
                    try {
                        TimeUnit.SECONDS.sleep(1);
                    } catch (InterruptedException e) {
                        LogTool.printStackTrace(e);
                    }

                }

                LogTool.Log(4, "上传日志结果", "ret is " + ret);

                // The upload runs only when the knock reply's 401 field is 201. Any other reply,
                // or none, is only logged.
                if(ret.isEmpty()) {
                    LogTool.Log(4, "上传日志结果", "服务器没有响应 ");
                } else if(ret.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())) {
                    try {
                        File zipFile=new File(context.getExternalFilesDir("") + "/ZTSClientLog.zip");
                        String sysName = getZtAccount().systemInfo ;
                        String deviec = getZtAccount().systemName;
                        String loginName = getZtAccount().loginName;
                        String fileName = "Log-" + sysName + "-" + deviec + "-" + loginName + ".zip";

                        // Addresses containing ':' are wrapped in brackets so the URL keeps them
                        // apart from the port.
                        String serverIpTemp = getZtAccount().serverIp.contains(":") ? "[" + getZtAccount().serverIp + "]" : getZtAccount().serverIp;
                        String url = "https://" + serverIpTemp + ":" + getZtAccount().serverPort + "/UMC/zts/ZtsHttpsRequest4Log";
                        Map<String, String> params = new HashMap<>();
                        String xml = SpaPacketBuilder.buildUploadLogsPacket();
                        params.put("info", xml);
                        // The zip goes up with the upload packet as the "info" parameter. The
                        // outcome is only logged and never reaches the Handler.
                        CommonUtils2.uploadFile(url, zipFile, params, fileName, new EventCallback() {

                            @Override
                            public void onSample(long l, double v) {
                            }

                            @Override
                            public void onResponse(int code, String response, Map<String, List<String>> map) {
                                LogTool.Log(4, "上传日志", "code is " + code + "res is " + response);

                                // Success needs HTTP 200, a parsable non-empty body, and field 305
                                // equal to 306.
                                if(code == 200) {
                                    SpaResult tempRet = new SpaResult("HTTPS", false);
                                    tempRet.parseBody(response);

                                    LogTool.Log(4, "上传日志", "结果是" + tempRet);
                                    if(tempRet.isEmpty()) {
                                        LogTool.Log(4, "上传日志", "失败");
                                        return;
                                    }

                                    String codeTemp = tempRet.getField(SpaMessageType.UPLOAD_LOGS_FROM_SERVER_RESPONSE.getCode());
                                    LogTool.Log(4, "上传日志", "code is" + codeTemp);
                                    if(codeTemp.equals(SpaMessageType.UPLOAD_LOGS_FROM_SERVER_RESPONSE_OK.getCode())) {
                                        LogTool.Log(4, "上传日志", "成功");
                                        return;
                                    }
                                }
                                LogTool.Log(4, "上传日志", "失败");
                            }


                        });
                    } catch (Exception e) {
                        LogTool.printStackTrace(e);
                    }
                } else {
                    LogTool.Log(4, "上传日志", "失败，msg is 敲门包回复不是201");
                }
            }
        }).start();
    }

    public Context getContext() {
        return this.context;
    }

    public void checkUpdate(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                ZTServiceManager serviceManager = ZTServiceManager.getZtServiceManager();
                ZTAccount account = ZTServiceManager.getZtAccount();

                // extraInfo feeds makeReason's 100004 text, so clearing it drops error text left
                // from an earlier flow.
                account.extraInfo = "";
                ZTAccount.buildUrl("");

                account.illegalAuthBlocked = false;

                account.systemInfo = CommonUtils2.getOsVersionName();
                account.appList = new ArrayList<>();
                account.systemName = CommonUtils2.getDeviceModelName();
                account.versionName = CommonUtils2.getAppVersionName(context);
                account.timeStamp = AndroidUtils.currentTimeSeconds();
                String uuid = account.uuid;
                if(uuid == null || uuid.length() == 0)
                    account.uuid = CommonUtils2.getDeviceIdentifier(context);

                account.sessionKey = AndroidUtils.randomSixDigitCode();

                SpaResult ret = null;

                LogTool.Log(4, "ZTService_SPA - 检测更新线程:", "线程开始,当前登录方式为：" + account.state);

                try {
                    // Each of up to three rounds sends a UDP packet (client update in state 0,
                    // SIM-auth update in state 1, none in other states), waits 500 ms, then posts
                    // the update query. States 0 and 2 use the client variant. The first non-empty
                    // reply ends the loop.
                    for(int i = 0; i < 3; i++) {
                        if(account.state == 0) {
                            PushUtils.sendUdp2(account.serverIp, account.serverPort, SpaPacketBuilder.buildClientUpdatePacket(serviceManager.getContext()));
                        } else if(account.state == 1) {
                            PushUtils.sendUdp2(account.serverIp, account.serverPort, SpaPacketBuilder.buildSimAuthUpdatePacket(serviceManager.getContext()));
                        }

                        Thread.sleep(500);

                        if(account.state == 0 || account.state == 2) {
                            String url = SpaPacketBuilder.buildClientUpdateByClientPacket();
                            ret = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, url);
                        } else {
                            String url = SpaPacketBuilder.buildUpdateByClientPacket();
                            ret = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, url);
                        }

                        if(!ret.isEmpty()){
                            break;
                        }
                    }

                    // 重置

                    ZTAccount.buildUrl("");
                    // updateSituation is cleared before handleResponse, so the value compared
                    // below comes only from this reply.
                    account.updateSituation = "";

                    if(ret.isEmpty()) {
                        LogTool.Log(4, "ZTService_SPA - 检测更新线程:", ret.toString());
                        String msg = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100001, -1, ZTServiceManager.makeReason(context, 100001));
                        ZTServiceManager.sendMessage(msg);
                        return;
                    } else {
                        account.handleResponse(ret);


                        String authType = ret.getField("401");

                        if(account.state == 0) {
                            // In state 0, a "075" reply is polled up to three more times, two
                            // seconds apart, and each new reply is stored in the account.
                            for(int i = 0; i < 3; i++) {
                                if(!authType.equals(SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                                    break;
                                }
                                Thread.sleep(2000);
                                String url = SpaPacketBuilder.buildClientUpdateByClientPacket();
                                ret = PushUtils.sendHttpsPost(account.serverIp, account.serverPort, url);
                                authType = ret.getField("401");
                                account.handleResponse(ret);
                            }
                        }

                        // A reply still "075" after those polls ends with 100001, whatever the
                        // state.
                        if(authType.equals(SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                            LogTool.Log(4, "check更新3次询问状态后", "3次后 还是收到询问075---authType is" + authType);
                            String msg = ZTServiceManager.makeMessageWithZTS(ZTS_TYPE_CHECK_STATE, 100001, -1, ZTServiceManager.makeReason(context, 100001));
                            ZTServiceManager.sendMessage(msg);
                            LogTool.Log(4, "判断是否需要更新：", "判断更新线程结束----");
                            return;
                        }

                        LogTool.Log(4, "ZTService_SPA - 查询更新结果", ret.toString());

                        // "033" carries the update situation: "000" sends 11225, "001" sends 11224
                        // and "002" sends 11223, each with result 100045. Any other value sends no
                        // message.
                        if(authType.equals(SpaMessageType.AUTH_COMMUNICATE_TYPE_UPDATE_BY_SERVER.getCode())) {
                            LogTool.Log(4, "判断是否需要更新", "更新情况：" + ZTServiceManager.getZtAccount().updateSituation);
                            if(ZTServiceManager.getZtAccount().updateSituation.equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())) {
                                LogTool.Log(4, "判断是否需要更新", "不需要更新000");

                                String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100045, 11225, ZTServiceManager.makeReason(context, 11225));

                                ZTServiceManager.sendMessage(message);
                            } else if(ZTServiceManager.getZtAccount().updateSituation.equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE.getCode())) {
                                LogTool.Log(4, "判断是否需要更新", "需要提示更新");

                                String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100045, 11224, ZTServiceManager.makeReason(context, 11224));
                                ZTServiceManager.sendMessage(message);
                            } else if(ZTServiceManager.getZtAccount().updateSituation.equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE.getCode())) {
                                LogTool.Log(4, "判断是否需要更新", "认证终止，需要强制更新");

                                String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100045  , 11223, ZTServiceManager.makeReason(context, 11223));
                                ZTServiceManager.sendMessage(message);
                            } else {
                                LogTool.Log(4, "判断是否需要更新：", "判断更新线程结束----");
                            }
                        } else if(authType.equals("007")){
                            // A "007" reports the 462 code, or 100004 when it is empty, with the
                            // 415 text.
                            String code = ret.getField(SpaMessageType.ERROR_CODE.getCode());
                            LogTool.Log(4, "ZTS_TYPE_CHECK_STATE", "code 结果是" + code);
                            String info = ret.getField("415");

                            String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, code.length() != 0 ? Integer.parseInt(code): 100004, -1, "\"" + info + "\"");

                            ZTServiceManager.sendMessage(message);
                        } else {
                            String message = ZTServiceManager.makeMessageWithZTS(ZTServiceManager.ZTS_TYPE_CHECK_STATE, 100001, -1, ZTServiceManager.makeReason(context, 100001));
                            ZTServiceManager.sendMessage(message);
                        }
                    }
                } catch (Exception e) {
                    // An exception is logged and the URL reset, but no message is sent.
                    LogTool.printStackTrace(e);
                    ZTAccount.buildUrl("");
                }

            }
        }).start();
    }

    public static boolean isChinese(String str) {
        // null gives false. Otherwise the result is true as soon as one character is in the
        // isChinese(char) range, so a single ideograph among ASCII letters is enough.
        if (str == null) {
            return false;
        }
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (isChinese(c)) {
                return true;
            }
        }
        return false;
    }

    public void reportSwitchResult(boolean flag, String gatewayName, String ip) {
        try {
            LogTool.Log(4, "switchResultToController", "登录后切换域成功失败结果" + flag + " field is " + ip);
            // The gateway name, address and flag go into one packet, sent with 3000 as the
            // timeout. The reply is only logged, and exceptions are swallowed.
            String fddd = SpaPacketBuilder.buildSwitchGateWayPacket(gatewayName, ip, flag);
            SpaResult fdd = PushUtils.sendUdpForResult2(getZtAccount().serverIp, getZtAccount().serverPort, fddd, 3 * 1000, true);
            LogTool.Log(4, "流程7", "登录后切换域成功失败结果" + fdd);
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    public void stopVpnService(Context context) {
        // Unlike stopVPNServiceByZTS, this passes false to stopVpn and, outside tunnel mode,
        // leaves the session and connected flag unchanged.
        if(ZTServiceManager.getZtAccount().isSslVpnTunnel()) {
            VPNServiceManager.getVpnServiceManager().stopVpn(context, false);
        } else {
            SSLVPNService.stopHeartBeatTimers();
        }
    }

    public static String makeMessageWithZTS(int type, int code, int nextAuthentication, String reason, String jpegString, String kaptcha, String verid, String data) {
        // A real JSONObject is built here, so reason is escaped as a JSON string value rather than
        // inserted raw as in the four-argument overload.
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("result", code);
            object.put("nextAuthentication", nextAuthentication);
            object.put("reason", reason);
            // Optional fields appear only when non-null. The captcha flows pass jpegString and
            // kaptcha, the SMS flow verid, and authenticate data.
            if(jpegString != null) {
                object.put("jpegString", jpegString);
            }
            if(kaptcha != null) {
                object.put("kaptcha", kaptcha);
            }
            if(verid != null) {
                object.put("verid", verid);
            }
            if(data != null) {
                object.put("data", data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public Handler getMainHandler(){
        return handler;
    }











    public static void onlineSuccessToController(String reason) {
        try{
            LogTool.Log(Log.INFO,"流程13", "通知控制器是否上线成功false reason is " + reason);
        }catch (Exception e){
            LogTool.printStackTrace(e);
            return;
        }
        // One send with 5000 as the timeout, carrying the reason and false. There is no retry, and
        // any exception is discarded.
        try {
            LogTool.Log(Log.INFO,"流程13", "通知控制器是否上线失败原因结果是"
                    + PushUtils.sendUdpForResult2(getZtAccount().serverIp,getZtAccount().serverPort,SpaPacketBuilder.buildClientOnlinePacket(reason, false), 5000, true));
            }catch ( Exception e){}
    }

    public static ZTAccount setZtAccount(ZTAccount ztAccount) {
        // Returns the new record so a caller can assign and use it in one expression.
        return ZTServiceManager.ztAccount = ztAccount;
    }

    public void setServerAddress(String address) {
        this.address = address;
    }  //设置服务器地址
    public void setUdpConfig(AuthInfo2 config) {this.authState = config; } //udp认证配置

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



    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry; //自动认证  默认false
    }

    // 4：启动获取服务器配置线程；3：只启动一次检测线程
    public void startTask(int type) {
        // Only types 4 and 3 do anything; other values return at once.
        switch (type) {
            case 4:
                new Thread(authConfig).start();
               return;
            case 3:
                // initialized is set even when no thread starts, so an account that becomes
                // illegalAuthBlocked later still gets no detection thread until invalidateSession
                // clears the flag.
                if (initialized) {
                    return;
                }
                initialized = true;
                if (getZtAccount().illegalAuthBlocked) {
                    new Thread(stateHolder).start();
                }
                return;

            default:
                return;
        }
    }

    public void authenticate(final Context main) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String errorCode;
                LogTool.Log(Log.INFO, "authByZTS", "-------进入authByZTS--------");
                // k holds the ping exit code and stays -1 when the ping is skipped or throws,
                // which marks the network as unreachable.
                int k = -1 ;/////判断网络是否连通
                boolean hasTriedAuth = false; //是否已发送过更新提示，已提示过时后续结果不再发送

                SpaResult result = null;
                ZTAccount account = ZTServiceManager.getZtAccount();
                account.passwordLengthRules = ""; //每次认证前清空
                account.passwordRules = "";
                account.releaseTimeSeconds = 120L;
                account.isOnline = false;
                // Like InitSDK, this clears the rule, link and ad data left from an earlier login
                // before the new one starts.
                account.resetLastLoginTime();
                if (account.loginAfterLinks != null) {
                    account.loginAfterLinks.clear();
                }

                if (account.getAdUrls() != null) {
                    account.getAdUrls().clear();
                }

                if (account.getState() == 0 ||
                        account.getState() == 2) {
                    account.phoneNumber = "";
                }
                account.setDeviceId(CommonUtils2.getOsVersionName());
                // Here the app list is filled from CommonUtils2.getAppList, whereas InitSDK and
                // checkUpdate reset it to an empty list.
                account.setAppList(CommonUtils2.getAppList());
                account.setSystemName(CommonUtils2.getDeviceModelName());
                account.setVersionName(CommonUtils2.getAppVersionName(main));
                account.setTimeStamp(AndroidUtils.currentTimeSeconds());

                account.locked = true;
                // With illegalAuthBlocked set the reachability ping is skipped. Otherwise a single
                // ping to a public host runs with a 4-second deadline and 3000 as the exec
                // timeout.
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
                    // Only the ping result is recorded on the account; the login goes on whether
                    // or not the ping succeeded.
                    account.setEnabled(connectNetWork);  ///是否连接网网络，true和 false
                    // State 2 skips the knock. States 0, 1, 5, 6 and 7 each send their own knock
                    // packet, up to three tries with 1500 as the timeout. The loop stops on a
                    // non-empty reply or a 401 field of 201, 315 or "007".
                    if (account.getState() != 2) {   //判断认证方式
                        for (int i = 0; i < 3; i++) {
                            if (account.getState() == 0) {
                             result =  PushUtils.sendUdpForResult2(account.getServerIp(),account.getServerPort(),  SpaPacketBuilder.buildKnockPacketForState0(main), 1500, true);
                            } else if (account.getState() == 1){ result = PushUtils.sendUdpForResult2(account.getServerIp(),account.getServerPort(), SpaPacketBuilder.buildKnockPacketForState1(main), 1500, true);}
                            else if (account.getState() == 5){ result = PushUtils.sendUdpForResult2(account.getServerIp(),account.getServerPort(), SpaPacketBuilder.buildKnockPacketForState5(main), 1500, true);}
                            else if (account.getState() == 6){ result = PushUtils.sendUdpForResult2(account.getServerIp(),account.getServerPort(), SpaPacketBuilder.buildKnockPacketForState6(main), 1500, true);}
                            else if (account.getState() == 7){ result = PushUtils.sendUdpForResult2(account.getServerIp(),account.getServerPort(),  SpaPacketBuilder.buildKnockPacketForState7(main), 1500, true); }
                            Objects.toString(result);
                            assert result != null;
                            if(!result.isEmpty()
                                    || result.getField("401").equals(SpaMessageType.NOTICE_SPA_RESPONSE_FROM_CONTROLLER.getCode())
                                    || result.getField("401").equals(SpaMessageType.UDP_SPA_RESPONSE_SUCCESS.getCode())
                                    || result.getField("401").equals("007")
                            )break;  //udp敲门成功才退出循环
                        }
                    }
                    LogTool.Log(Log.INFO,"authByZTS","udp结果是"+result);
                    // A "007" knock reply ends the login with the 462 code, or 100004, and the 415
                    // text. In state 6 the knock reply is stored through handleResponse before the
                    // HTTPS stage.
                    if (result != null && !result.isEmpty() && account.getState()!=2) {
                        if(result.getField("401").equals("007")){
                            errorCode  = result.getField(SpaMessageType.ERROR_CODE.getCode());
                            LogTool.Log(Log.INFO,"authByZTS","udp errorcode 结果是"+errorCode);
                            final String phone = result.getField("415");
                            sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION,  errorCode.length() != 0? Integer.parseInt(errorCode) : 100004,-1,"\""+phone+"\""));
                            return;
                        }
                        if(account.getState()==6 ){
                            account.handleResponse(result);
                        }
                    }





                    //第二次spa 敲门
                    result = PushUtils.sendHttpsPost(account.getServerIp(),account.getServerPort(),  SpaPacketBuilder.buildUserCheckPacket());
                    // The user-check HTTPS post decides the outcome. It is sent even when every
                    // knock came back empty.
                    LogTool.Log(Log.INFO,"authAccountByZTS"+account.getState(),"ZTService_SPA - SecondaryCertificationConfirm:" + result.toString());
                    String value = result.getField("401");
                    if (account.getState() == 0 || account.getState() == 2) {
                        account.phoneNumber = "";
                    }
                    // In state 0, a "075" reply is polled up to three more times, two seconds
                    // apart. A reply still "075" afterwards ends with 100001.
                    if (account.getState() == 0) {
                        value = result.getField("401");
                        int i = 0;
                        while (value.equals(SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode()) && i < 3) {
                            Thread.sleep(2000);
                            result = PushUtils.sendHttpsPost(account.getServerIp(),account.getServerPort(),   SpaPacketBuilder.buildUserCheckPacket());
                            value = result.getField("401");
                            account.handleResponse(result);
                            i++;
                        }
                        if (value.equals(SpaMessageType.UPDATE_WITH_AUTH_ASK_STATUS.getCode())) {
                            sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, makeReason(main, 100001)));
                            return;
                        }
                    }

                    // State 1 waits for the phone side. While the reply is "223", it polls every
                    // two seconds, up to 45 polls or about 90 seconds. An empty reply ends the
                    // wait early.
                    if (account.getState() == 1) {
                        int j = 1;
                        while (value.equals(SpaMessageType.SERVER_HTTPS_TYPE_IS_HANDING.getCode()) && j <= 45) {
                            Thread.sleep(2000);
                            result = PushUtils.sendHttpsPost(account.getServerIp(),account.getServerPort(),  SpaPacketBuilder.buildUserCheckPacket());
                            if(result.isEmpty())break;
                            value = result.getField("401");
                            j++;
                        }
                    }
                    // A reply still "223" after the polls ends with 100046, the SIM server
                    // timeout.
                    if (account.getState() == 1 && value.equals(SpaMessageType.SERVER_HTTPS_TYPE_IS_HANDING.getCode())) {
                        sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100046, -1, makeReason(main, 100046)));
                        return;
                    }
                    // Update notices are considered only while the VPN runs. "001" sets
                    // hasTriedAuth and continues; "002" sends 11223 and stops the login.
                    if (getZtServiceManager().getVpnStarted()) {
                        String updateResult = result.getField(SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION.getCode());
                        if (!(updateResult == null || updateResult.length() == 0)) {
                            getZtAccount().handleResponse(result);
                            LogTool.Log(Log.INFO, "判断是否需要更新", "更新情况：" + updateResult);
                            LogTool.Log(Log.INFO, "登录","是否处于更新："+ZTServiceManager.isIsUpdate()+"是否已经提示更新过了："+ZTServiceManager.isIsTipUpdated());
                            if(ZTServiceManager.isIsUpdate() || ZTServiceManager.isIsTipUpdated()){

                            }else if (getZtAccount().getUpdateSituation().equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE.getCode())) {
                                LogTool.Log(Log.INFO, "判断是否需要更新", "不需要更新000");

                            } else if (getZtAccount().getUpdateSituation().equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE.getCode())) {
                                LogTool.Log(Log.INFO, "判断是否需要更新", "需要提示更新");
                                // 提示更新后继续处理认证结果
                                hasTriedAuth = true;
                                sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100045, 11224, makeReason(main, 11224)));
                            } else if (getZtAccount().getUpdateSituation().equals(SpaMessageType.AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE.getCode())) {
                                LogTool.Log(Log.INFO, "判断是否需要更新", "认证终止，需要强制更新");
                                hasTriedAuth = true;
                                sendMessage(makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100045, 11223, makeReason(main, 11223)));
                                return;
                            }

                        }
                    }
                    // "003" and "132" mean a second factor is needed. Field 726, when present,
                    // offers a choice filtered as in ztsSmsLogin, and field 646 otherwise names
                    // one factor. All these messages use type 100.
                    if (value.equals("003") || value.equals("132")) {
                        account.handleResponse(result);
                        String second_auth = result.getField(SpaMessageType.AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH.getCode());
                        String second_auth_choosen = result.getField(SpaMessageType.SECOND_AUTH_CHOOSES.getCode());
                        if (second_auth_choosen.length() != 0) {
                            account.getExtraList().clear();
                            if (second_auth_choosen.contains(",")) {
                                String[] authTypes = second_auth_choosen.split(",");
                                for (String authType : authTypes) {
                                    if (authType.equals("1") || authType.equals("2") || authType.equals("3") || authType.equals("5") || authType.equals("6")) {
                                        account.getExtraList().add(Integer.parseInt(authType));
                                    }
                                }
                            } else {
                                account.getExtraList().add(Integer.parseInt(second_auth_choosen));
                            }
                            String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110012, makeReason(main, 110012));
                            if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                                return;
                            }
                            sendMessage(message);
                            return;
                        }
                        // Without a choice list, 646 must be numeric; otherwise parseInt throws
                        // and the catch reports 100001.
                        account.getExtraList().clear();
                        account.getExtraList().add(Integer.parseInt(second_auth));
                        if (second_auth.equals("1")) {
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
                        // Factor types other than 1, 2, 3, 5 and 6 report 100001 with a fixed text
                        // saying the method is not supported.
                        String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, "暂不支持此认证方式，详情请咨询管理员");
                        if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                            return;
                        }
                        sendMessage(message);
                        return;
                    } else if (value.equals("007")) {  //错误码的处理
                        // A "007" from the HTTPS stage reports the 462 code, or 100004, with the
                        // 415 text, unless a tip notice was already sent while the VPN runs.
                        account.handleResponse(result);
                        errorCode  = result.getField(SpaMessageType.ERROR_CODE.getCode());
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
                        // A forced password change also carries the web push response data as the
                        // "data" field of the JSON message.
                        String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100000, 110002, makeReason(main, 110002), null, null, null, getZtAccount().getWebPushResponseData());
                        if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                            return;
                        }
                        sendMessage(message);
                        return;
                    }

                    // Any other 401 value falls through to 100001.
                    String message = makeMessageWithZTS(ZTS_TYPE_ACCOUNT_PASSWORD_AUTHENTICATION, 100001, -1, makeReason(main, 100001));
                    if (hasTriedAuth && getZtServiceManager().getVpnStarted()) {
                        return;
                    }
                    sendMessage(message);
                    return;
                } catch (Exception  e) {
                    // Any exception in the flow, including a failed parseInt, reports 100001
                    // unless a tip notice was already sent while the VPN runs.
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

    /**
     * 登录后将切换网关的结果上报控制器
     */
    public void switchGatewayAfterLogin(boolean switchResult, String tipMsg, String needUpdate) {
        // Sends the tip text, the update flag and the switch result in one packet with 3000 as the
        // timeout. The reply is only logged.
        try {
            LogTool.Log(4, "switchResultToController", "登录后切换网关成功失败结果" + switchResult);
            SpaResult value = PushUtils.sendUdpForResult2(getZtAccount().serverIp,
                    getZtAccount().serverPort, SpaPacketBuilder.buildOperationResultPacket(tipMsg, needUpdate, switchResult), 3000, true);
            LogTool.Log(4, "流程13", "登录后切换网关成功失败结果" + value);
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    /**
     * Codes are compared as strings against SpaResult fields. Some names share one code, such as
     * "033" for MANUAL_UPDATE_SUCCESS, AUTH_COMMUNICATE_TYPE_UPDATE_BY_SERVER and PHOTO_URL, or
     * "735" twice. Lookups must therefore go from constant to code, not from code to constant.
     */
    public enum SpaMessageType {
        CAS_SPA_FROM_CLIENT("018"),
        CAS_SPA_FROM_SERVER("019"),
        CUSTOM_PARAMETER("034"),
        CANCEL_ACCOUNT_SUCCESS("091"),
        CANCEL_ACCOUNT_FAIL("090"),
        CANCEL_ACCOUNT("137"),
        SSO_4A_CLIENT_REQUEST("135"),
        SSO_4A_SERVER_RESPONSE("136"),
        /**
         * "201" is the controller's reply that several flows accept as a knock success and that
         * uploadLogs requires before uploading.
         */
        NOTICE_SPA_RESPONSE_FROM_CONTROLLER("201"),
        NOTICE_SPA_RESPONSE_FROM_CLIENT("202"),
        GATE_WAY_FILED("204"),
        ILLEGAL_AUTH_BLOCK_FLOW_TO_GATE_WAY("205"),
        ILLEGAL_AUTH_RELEASE_FLOW_TO_GATE_WAY("206"),
        ILLEGAL_AUTH_HANDLE_SUCCESS_FROM_GATE_WAY("207"),
        CLIENT_UPDATE_SPA_TYPE("222"),//客户端更新spa004
        SERVER_HTTPS_TYPE_IS_HANDING("223"),//服务器响应正在响应
        CANCEL_OPERATION_WITH_RESET_PWD("224"),//用户取消操作开启修改密码
        UPDATE_SPA_DATA_WITH_SIM_AUTH("225"),//拿到实名认证code后更新spa
        SMS_AUTH_WITH_GET_CODE("226"),//短信认证页面获取验证码
        SMS_AUTH_WITH_GET_CODE_SUCCESS("227"),//服务端获取验证码成功
        SMS_AUTH_HTTP_TYPE("228"),//短信认证请求type
        SMS_AUTH_SUCCESS("229"),//短信认证成功
        SMS_AUTH_LOGIN_SPA_TYPE("230"),//登录spa008
        EMAIL_AUTH_GET_CODE_HTTP_TYPE("231"),//邮箱获取验证码
        EMAIL_AUTH_GET_CODE_SUCCESS("232"),//邮箱获取验证码成功
        EMAIL_AUTH_SPA_TYPE("233"),//邮箱spa009
        EMAIL_AUTH_HTTP_TYPE("234"),//邮箱认证
        EMAIL_AUTH_LOGIN_SPA_TYPE("235"),//邮箱登录spa
        GET_TOP_TYPE("236"),//获取令牌请求type
        GET_TOP_TYPE_SUCCESS("237"),
        GET_TOP_TYPE_WITH_GET_CODE_FROM_CLIENT("238"),
        GET_TOP_TYPE_WITH_GET_CODE_FROM_SERVER("239"),
        GET_TOP_TYPE_WITH_VERIFY_CODE_FROM_CLIENT("240"),
        GET_TOP_TYPE_WITH_VERIFY_CODE_SUCCESS_FROM_SERVER("241"),
        GET_TOP_TYPE_FAIL("242"),
        SCAN_CODE_SPA_TYPE("243"),
        WECOM_AUTH_TYPE("246"),
        SCAN_CODE_WAIT_REQUEST_TYPE("244"),
        DING_DING_SPA_AUTH_TYPE("253"),
        DING_DING_AUTH_TYPE("257"),
        SCAN_CODE_WAIT_REQUEST_STATE("483"),
        REGISTER_TYPE("495"),
        REGISTER_URL("496"),
        EXTERNAL_TRADE("499"),
        SCAN_CODE_WAIT_RESPONSE_TYPE("089"),
        AUTH_COMMUNICATE_GM_OR_SM_TYPE_025("025"),
        AUTH_COMMUNICATE_TYPE_029("029"),
        AUTH_COMMUNICATE_TYPE_030("030"),
        AUTH_USER_NAME_DOMAIN_031("031"),
        USER_DISPLAY_NAME("011"),
        USER_JOB("012"),
        USER_ADDRESS("032"),
        MANUAL_UPDATE_SUCCESS("033"),
        AUTH_COMMUNICATE_TYPE_036_SMS_AUTH("036"),
        AUTH_COMMUNICATE_TYPE_037_SMS_AUTH("037"),
        AUTH_COMMUNICATE_TYPE_038_SMS_AUTH("038"),
        HEART_BEAT_WITH_NETWORK_CHANGE_FROM_SERVER("074"),
        AUTH_COMMUNICATE_TYPE_039_USER_OFFLINE("039"),
        AUTH_COMMUNICATE_TYPE_647_SECOND_AUTH("646"),
        AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER("647"),
        USER_LOG_OUT_REASON("662"),
        CUSTOM_TIPS_MSG("699"),//客户端提示信息
        AUTH_COMMUNICATE_TYPE_059("059"),
        AUTH_COMMUNICATE_TYPE_627("627"),
        AUTH_COMMUNICATE_SECOND_AUTH_LOG_OUT("060"),
        /**
         * These three values are compared with the account's updateSituation, not with field 401:
         * "000" means no update, "001" a tip and "002" a forced update.
         */
        AUTH_COMMUNICATE_RESULT_NO_NEED_UPDATE("000"),
        AUTH_COMMUNICATE_RESULT_TIP_NEED_UPDATE("001"),
        AUTH_COMMUNICATE_RESULT_FORCE_NEED_UPDATE("002"),
        AUTH_COMMUNICATE_TYPE_UPDATE_BY_CLIENT("032"),
        AUTH_COMMUNICATE_TYPE_UPDATE_BY_SERVER("033"),
        GET_NOTICE_FROM_CLIENT_TYPE("302"),
        RESPONSE_NOTICE_FROM_SERVER("303"),
        UPLOAD_LOGS_TO_SERVER("304"),
        UPLOAD_LOGS_FROM_SERVER_RESPONSE("305"),
        UPLOAD_LOGS_FROM_SERVER_RESPONSE_OK("306"),
        UPLOAD_LOGS_FROM_SERVER_RESPONSE_error("307"),
        USER_END_TIME("308"),//用户到期时间
        CONNECT_GET_LOGIN_TYPE_HTTP("309"),
        CLIENT_OPERATION_RESULT_KEY("310"),//弹框时的提示
        GET_ONLINE_TERMINAL_CLIENT("311"),
        GET_ONLINE_TERMINAL_SERVER("312"),
        OFFLINE_ONLINE_TERMINAL_CLIENT("313"),
        OFFLINE_ONLINE_TERMINAL_SERVER("314"),
        UDP_SPA_RESPONSE_SUCCESS("315"),
        CLIENT_OPERATION_RESULT_KEY_SWITCH_FILED("322"),
        MODIFY_USER_INFO("328"),//修改信息设置key，选择哪些
        MODIFY_USER_INFO_SUCCESS("329"),
        MODIFY_USER_INFO_FAIL("330"),
        SMS_SECOND_AUTH_GET_CODE("331"),//获取短信二次验证码http
        SMS_SECOND_AUTH_GET_CODE_RESPONSE("332"),//获取短信二次验证码响应
        UPLOAD_PHOTO_TO_SERVER("333"),//上传照头像http
        UPLOAD_PHOTO_TYPE("334"),//上传照头像type
        UPLOAD_PHOTO_FROM_SERVER_RESPONSE_OK("335"),
        UPLOAD_PHOTO_FROM_SERVER_RESPONSE_error("336"),
        WEB_APP_TOKEN_REQUEST("337"),//获取WEB应用token
        WEB_APP_TOKEN_REQUEST_SUCCESS("338"),//获取WEB应用token成功
        WEB_APP_TOKEN_REQUEST_FAIL("339"),//获取WEB应用token失败
        SECOND_AUTH_TYPE_SELECT("340"),//二次认证多种方式选择
        SECOND_AUTH_TYPE_SELECT_SUCCESS("341"),//二次认证多种方式选择成功
        SECOND_AUTH_TYPE_SELECT_FAILED("342"),//二次认证多种方式选择失败
        PHOTO_URL("033"),
        FIND_PW_TYPE_BY_CLIENT("069"),
        FIND_PW_TYPE_FROM_SERVER("070"),
        /**
         * "075" is the reply that makes authWithDynamicCode, checkUpdate and authenticate poll
         * again, two seconds apart.
         */
        UPDATE_WITH_AUTH_ASK_STATUS("075"),
        SECOND_AUTH_WITH_EMAIL("076"),
        FIND_PW_TYPE("461"),
        /**
         * Field carrying the numeric error code that the flows parse with Integer.parseInt on
         * failure replies.
         */
        ERROR_CODE("462"),
        PASSWORD_RULES_THIRD("500"),
        ACCOUNT_PASSWORD_RULES("652"),
        ACCOUNT_PASSWORD_LENGTH_RULES("653"),
        FIND_PW_TYPE_EMAIL_KEY("654"),
        UPDATE_NOTICE_SYMBOL("656"),
        NOTICE_OPEN_RED_DOT_SYMBOL("657"),
        USER_SEND_BYTES("658"), //上传流量
        USER_RECEIVE_BYTES("659"), //下载流量
        USER_GET_OPERATION_RECORD_DATE_PARAMETER("663"),
        USER_GET_OPERATION_RECORD_DATA("664"),
        CLIENT_VERSION_FROM_SERVER("665"),
        USER_LAST_LOGIN_INFO("667"), //上次登录信息
        TERMINAL_BRAND_MODEL("668"),//终端品牌型号
        TERMINAL_CPU_MODEL("669"), //终端CPU型号
        TERMINAL_MEMORY_SIZE("670"), //终端内存大小
        TERMINAL_SYSTEM_SET_TIME("671"), //终端系统设置时间
        USER_SECURITY_CODE_KEY("672"), //安全码
        /**
         * Field tag passed to TaskHelpers.appendAndGetAccount when a security code is set,
         * selecting the combineWithBuilder encryption path.
         */
        NEW_SPA_MSG_KEY("673"), //新版spa通信key
        CLIENT_OPERATION_RESULT_TO_SERVER("674"),
        NEED_UDP_RESPONSE("677"),
        ZTS_CLIENT_HEART_BEAT_UDP_FLAG("678"), // 控制器发送心跳flag
        GET_TOP_CODE_TYPE_SMS_OR_EMAIL("680"), //获取验证码初始化 短信或者邮箱
        VIRTUAL_IP("681"),  //分配的虚拟地址
        OPERATION_LOG_TYPE("684"),
        SSO_4A_TOKEN("686"),
        SPEED_RATES_SEND("695"),//上传速率
        SPEED_RATES_RECV("696"),//下传速率
        NEW_PASSWORD_RULES_1("703"),// 密码规则有效期
        NEW_PASSWORD_RULES_2("704"),//账号规则长度
        DING_DING_AUTH_CODE("705"),//钉钉授权码
        PERSON_INFO("706"),
        SECOND_TIPS("711"),
        IS_OPEN_CODE_JUDGE("712"),
        IS_OPEN_CODE_JUDGE_NUMBERS("713"),
        IS_OPEN_SMS_GET_CODE_BUTTON("714"),//是否开启短信或者邮箱验证码按钮
        POINT_CODE("715"),
        THIRD_SMS_AUTH_TIPS("716"),
        WEB_RESOURCE_APP_TOKEN("720"),
        SECOND_AUTH_CHOOSES("726"),
        FIND_PW_WITH_GET_SMS_OR_EMAIL_CODE("071"),//找回密码时获取验证码
        FIND_PW_WITH_AUTH_SMS_OR_EMAIL_CODE("072"),//找回密码时验证验证码 spa
        FIND_PW_WITH_RESET_PWD("073"),//找回密码修改用户的密码
        REGISTER_COMMUNICATE_FROM_CLIENT_TO_SERVER("081"),
        REGISTER_CHECK_COMMUNICATE_FROM_SERVER_TO_CLIENT("082"),
        USER_OUT_REASON_COMMUNICATE_TYPE("083"),//用户踢出原因
        USER_GET_OPERATION_RECORD_TYPE("084"),//用户获取操作记录
        USER_RESPONSE_OPERATION_RECORD_TYPE("085"), //操作记录返回
        CONNECT_GET_LOGIN_TYPE_HTTP_FROM_SERVER("088"),//证书登录反馈type
        SPA_AUTH_TYPE_FROM_SERVER_TO_CLIENT_SIM_AUTH("208"),//获取实名认证code
        JIANTONG_GET_GRAPHIC_CAPTCHA("406"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_SUCCESS("407"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_PICTURRE("732"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_FLAG("733"),
        JIANTONG_GET_GRAPHIC_CAPTCHA_VALUE("734"), //图形验证码验证值
        JIANTONG_SMS_AUTH_VERID("735"), //图形验证码验证值 短信认证
        JIANTONG_RESPONSE_DATA("738"), //无差错的json返回体
        JIANGTONG_REFRESH_TOKEN("741"),
        JIANTONG_GET_SMS_CODE_RESET_PWD("408"),//获验证码重置密码
        JIANTONG_GET_SMS_CODE_RESET_PWD_SUCCESS("409"),//获验证码成功
        JIANTONG_RESERT_PWD("410"),
        JIANTONG_RESERT_PWD_CONFIRM_PWD_VALUE("736"), //重置密码确认新密码的值
        JIANTONG_RESERT_PWD_RESULT("411"),//重置密码结果
        JIANGTONG_SMS_AUTH_GET_SMS_CODE("412"),//短信认证获取验证码
        JIANGTONG_SMS_AUTH_SMS_CODE_VERID("735"),//短信认证验证码值 和图形验证码验证值是同一个
        JIANGTONG_SMS_AUTH_GET_SMS_CODE_RESULT("413"),//短信认证获取验证码结果
        JIANGTONG_SMS_AUTH_REQUEST("414"),//短信认证请求
        JIANGTONG_SMS_AUTH_SUCCESS("415"),//短信认证成功
        REGISTER_REGISTER_ACCOUNT("463"),
        REGISTER_REGISTER_REASON("464"),
        REGISTER_DEPARTMENT("465"),
        REGISTER_PERSON_LIABLE("466"),
        REGISTER_END_TIME("467"),
        REGISTER_ACCOUNT_ACCESS("468"),
        REGISTER_DEPARTMENT_OPINION("469"),
        REGISTER_REMARKS("470"),
        REGISTER_REGISTER_PASSWORD("471"),
        REGISTER_ENTRY_NAME("472"),
        REGISTER_APPROVAL_DETAIL("473"),
        CAS_LOGIN_TYPE_VALUE("475"),//cas登录 json 包含cas_login_type
        AUTH_LOGIN_TYPE("477"),//认证登录
        FIRST_LOGIN_TYPE("478"),//首次登录
        WE_CHAT_APP_ID("479"),
        WE_CHAT_AGENT_ID("480"),
        WE_CHAT_HTML_STR("481"),
        ONLINE_TERMINAL_LIST("482"),
        IS_SHOW_PWD("485"),
        MANUAL_CHECK_UPDATE("501"),//手动检查更新
        AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION("629"), //更新状态
        AUTH_COMMUNICATE_CLIENT_UPDATE_URL("630"),//更新地址
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE("631"),  //认证类型
        AUTH_COMMUNICATE_CLIENT_SCORE_RANG_TYPE("013"),// 评分分对评分项
        AUTH_COMMUNICATE_CLIENT_SCORE_CHANGE_TYPE("640"),  //分数变化
        AUTH_COMMUNICATE_CLIENT_NOTICE_TYPE("641"),  //公告
        AUTH_COMMUNICATE_CLIENT_AD_TYPE("642"),  //广告
        AUTH_COMMUNICATE_SCORE_SITUATION_651_TYPE("651"),
        WECOM_SCHEMA("700"),//企业微信json
        WECOM_AUTH_CODE("701"),//企业微信授权集合
        DING_DING_APP_CODE("708"),//登录钉钉applicationMes
        DING_DING_AUTH_CALL_BACK_URL("709"),//登录钉钉authCallBackUrl
        AUTH_COMMUNICATE_CLIENT_AD_TYPE_LOGIN_BEFORE("717"),
        AUTH_COMMUNICATE_CLIENT_AD_TYPE_LOGIN_AFTER("718"),
        THIRD_DOWNLOAD_ADDRESS("722"),


        /**
         * Auth-type values reuse the strings "001" to "004", which other constants also use; they
         * are told apart only by the field they are read from.
         */
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_LOCAL_AUTH("001"),
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_RADIUS_AUTH("002"),
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_4A_AUTH("003"),
        AUTH_COMMUNICATE_CLIENT_AUTH_TYPE_LDAP_AUTH("004"),

        //用户操作结果
        USER_CANCEL_WITH_CHOOSE_GATEWAY("4001"),
        /**
         * Cancellation codes have four digits, unlike the three-digit field and type codes above.
         */
        USER_CANCEL_WITH_CHOOSE_FIELD("4002"),
        USER_CANCEL_WITH_CHOOSE_SECOND_AUTH("4003"),
        USER_CANCEL_WITH_FORCE_CHANGE_PASSWORD("4004"),
        USER_CANCEL_WITH_BIOMETRICS("4005"),
        USER_CANCEL_WITH_RESET_PWD("4008");



        public String code;

        SpaMessageType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
