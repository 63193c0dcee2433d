/*
 * Holds the state of one client session and converts it to and from the records exchanged with the
 * authentication server. Each record is a three-digit code, then the value's length as a
 * zero-padded three-digit number, then the value. The encode methods each read one field and build
 * one record, returning an empty string for optional fields that are unset, so callers can
 * concatenate their results into a packet. handleResponse walks a parsed response map keyed by the
 * same codes and writes values back into fields and lists; some of these, such as the random id
 * and the phone number, are later sent back by encode methods. buildUrl and parts of
 * handleResponse read the shared account from ZTServiceManager.getZtAccount() rather than this
 * instance, so setServerAddress must have run on that account before relative URLs can be
 * resolved. checkRootAccess and checkEmulatorDevice report device conditions as records in the
 * same format.
 */
package unnamed;

import AlroVel.ZTServiceManager;
import AlroVel.ZTServiceManager.SpaMessageType;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.location.BoundedQueue;
import app.score.ScoreInfo;
import app.task.TaskHelpers;
import app.util2.AndroidUtils;

import com.example.sslvpn_android_sdk.LogTool;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plain mutable holder whose fields are public, so other classes can write them directly as well
 * as through the setters. Only running and resourceChanged are volatile; this class gives no
 * cross-thread visibility guarantee for any other field.
 */
public final class ZTAccount {
    public String fingerprint;
    /**
     * Target of the score-change records in handleResponse. If it is null, that branch throws
     * inside its try and the elements of that response are dropped with only a log entry.
     */
    public ScoreInfo scoreHolder;
    /**
     * Filled by the online-terminal records, but never created here. It must be assigned before
     * handleResponse runs or the terminals are discarded, and nothing in this class clears it
     * between responses.
     */
    public LinkedList terminals;
    /**
     * Starts as an empty list, unlike most list fields, so getExtraList returns null only if
     * something reassigns the field.
     */
    public ArrayList extraList = new ArrayList();
    /**
     * Created on demand by handleResponse when the first login-after link arrives; later responses
     * append to the same list.
     */
    public LinkedList loginAfterLinks;
    public ArrayList userList;
    public String proxyPort;
    public long sessionTimeout;
    /**
     * volatile, so a write on one thread is visible to reads on other threads without further
     * locking.
     */
    public volatile boolean running;
    public String captchaPicture;
    /**
     * Read through getStatusCode, which turns it into record 628 with value 001 when true or 002
     * when false.
     */
    public boolean enabled;
    /**
     * Replaced by handleResponse only when the custom-parameter JSON carries a non-zero
     * illegalOutLinkTime; a zero or a missing key keeps the previous value.
     */
    public long illegalOutLinkTime;
    public String sessionKey;
    /**
     * Receives OperationRecord entries from handleResponse only when it is non-null; each response
     * appends without clearing earlier entries.
     */
    public ArrayList operationRecords;
    public String server4aRsp;
    public String verificationCode;
    public String authAction;
    /**
     * Set by setServerAddress. An IPv6 address is stored without brackets, and buildUrl adds them
     * when it finds a colon.
     */
    public String serverIp;
    public ArrayList candidateList;
    public int retryCount;
    public String versionName;
    /**
     * Created on demand when the first login-before link arrives; each link's resolved URL is also
     * appended to hyperlinkUrls.
     */
    public LinkedList loginBeforeLinks;
    public String password;
    public String serverSign;
    public String passwordRules;
    public String customMessage;
    public String securityCode;
    public boolean autoLogin;

    /**
     * Follows the same rule as illegalOutLinkTime: a zero or missing clientGatewayRetryTime in the
     * custom parameters leaves it unchanged.
     */
    public long clientGatewayRetryTime;

    public String extraInfo;
    public String passwordRules2;
    public String loginType;
    public String deviceId;
    public String smsVerId;
    public String smsVerifyCode;
    public String systemName;
    /**
     * Chooses the numeric client-address form in encodeClientIp and getClientIpLength. It also
     * makes handleResponse treat record 006 gateway addresses as numbers to convert with
     * AndroidUtils.longToIp.
     */
    public boolean encryptEnabled;
    /**
     * Set from record 404 of a response and sent back by encodeRandomId, which needs it to be
     * non-null.
     */
    public String randomId;
    public String clientGroup;
    public String pendingAction;
    public String server4aUrl;
    public String userNameDomain;
    public long lastLoginTime;
    public String clientCertificate;
    public String mfaCode;

    public String clientIp;
    public String gatewayName;
    /**
     * Holds the record 412 value. isSslVpnTunnel compares it with "001" and throws if it has not
     * been set.
     */
    public String sslVpnTunnel;
    public String gatewayUrl;
    /**
     * Kept as text; setServerAddress stores "61113" when the address names no port.
     */
    public String serverPort;
    public String systemInfo;
    /**
     * Comma-separated list rebuilt from record 006 or record 018. When a response holds both,
     * whichever entry the map yields later overwrites the other.
     */
    public String gatewayIp;
    /**
     * Receives one entry per approval element only when it is non-null; it is never created here.
     */
    public LinkedList approvalList;
    public String username;
    public String updateSituation;
    /**
     * Set from response record 201 and sent back under the same code by encodeToken.
     */
    public String token;
    public boolean locked;
    public ArrayList appList;
    public String appCode;
    /**
     * Must be non-null before encodeTimeStamp runs, because that method reads its current length
     * for the record and then replaces it with the current time.
     */
    public String timeStamp;
    public String phoneNumber;
    /**
     * Created on demand; gathers the resolved URLs of the login-before links alongside
     * loginBeforeLinks.
     */
    public LinkedList hyperlinkUrls;
    public String proxyAddress;
    /**
     * Only non-empty values from the response replace it; getWebPushResponseData returns it.
     */
    public String jiantongResponseData;
    public String wecomAuthCode;
    public int state;
    public long releaseTimeSeconds;
    /**
     * True only when the block record carries exactly "1"; any other value sets it back to false.
     */
    public boolean illegalAuthBlocked;
    /**
     * Not created here, so notices from a response are collected only if this list was assigned
     * beforehand.
     */
    public LinkedList noticeList;
    public String noticeSymbol;
    public String uuid;
    public String operatorCode;
    public String passwordLengthRules;
    public String gatewayPort;
    public String deviceMac;
    /**
     * Shared by the plain ad records and the login-after links. Whichever arrives first creates
     * it, and getAdUrls hands it out directly.
     */
    public LinkedList adUrls;
    public ArrayList terminalList;
    public boolean isOnline;
    public String virtualIp;
    public String clientIpLength;
    public String clientVirtualIp;
    public String captchaFlag;

    // Session, resource and controller state that the manager, the VPN service and the packet
    // builders keep here.
    public boolean ztsLogin;
    public String ztsSession;
    public boolean vpnOnly;
    /**
     * volatile, so a change flagged on one thread is seen by readers on other threads.
     */
    public volatile boolean resourceChanged;
    public String offlineReason;
    public String jenkinsStatus;
    public String ssoToken;
    // Seconds between the gateway heartbeats of the VPN service.
    public long gatewayHeartbeatInterval = 5;
    public String responseData;
    /**
     * The three resource lists start empty, so callers can add to them without a null check.
     */
    public ArrayList webResourceList = new ArrayList();
    public ArrayList webAppResourceList = new ArrayList();
    public ArrayList ipResourceList = new ArrayList();
    public String loginNote;
    public String loginName;
    public String sessionCookie;
    public boolean isNeedUpdate;
    public String loginInfo;
    public long updateTimes;
    public int zts_state;

    // Defaults that ZTServiceManager's static block gives the account.
    public String userId;
    public String sessionId;
    public String spaKey;
    public String spaSeed;
    public ArrayList gatewayList;
    public LinkedList gatewayNames;
    public LinkedList fieldNames;
    public String fieldName;
    public String dynamicCode;
    public String newPassword;
    public String confirmPassword;
    public String smsCode;
    public String email;
    public String registerCode;
    public String authType;
    public String resultCode;
    public String errorMessage;
    public boolean savePassword;
    public String publicIp;
    public boolean fingerprintEnabled;
    public push.PushReceiver pushReceiver;
    public LinkedList resourceList;
    public LinkedList dnsList;
    public String vpnMask;
    public String vpnGateway;
    public String vpnDns;
    public LinkedList routeList;
    public int score;
    public boolean heartbeatRunning;
    public boolean vpnConnected;
    public ArrayList domainWhiteList;
    public ArrayList domainBlackList;
    public ArrayList ipWhiteList;
    public String captchaId;
    public String captchaCode;
    public String resetToken;
    public String findPwdType;
    public String findPwdAccount;
    public String findPwdCode;
    public boolean needUpdate;
    public String updateUrl;
    public String updateVersion;
    public String updateNotice;
    public String tenantId;
    public String tenantName;
    public ArrayList certificateList;
    public long heartbeatInterval;
    public long reconnectInterval;
    public long connectTimeout;
    public int maxRetries;
    public String simNumber;
    public String carrier;
    public String imei;
    public String imsi;
    public String userAgent;
    public String language;
    public boolean showNotice;
    public ArrayList blockedApps;

    /**
     * Yields "602000": code 602 with a zero length and no value.
     */
    public static String getDefaultCode() {
        return "602" + String.format("%03d", Integer.valueOf(0));
    }

    /**
     * Prefixes a relative path with the configured server address; absolute URLs are returned unchanged.
     */
    public static String buildUrl(String url) {
        try {
            // Only non-empty paths without an http or https scheme are rewritten; null, empty and
            // absolute URLs fall through to the final return unchanged.
            if (url != null && url.length() != 0 && !url.startsWith("http://") && !url.startsWith("https://")) {
                return "https://" + (ZTServiceManager.getZtAccount().serverIp.contains(":")
                        ? "[" + ZTServiceManager.getZtAccount().serverIp + "]" : ZTServiceManager.getZtAccount().serverIp) + ":"
                        + ZTServiceManager.getZtAccount().serverPort + url;
            }
        } catch (Exception e) {
            // Any failure, such as a shared account without a server address, is logged and the
            // input URL is returned as it came.
            LogTool.printStackTrace(e);
        }
        return url;
    }

    /**
     * Reports whether a root shell can be started, as record 605 with a three-character value. The
     * command "su" is run, told to exit, and awaited. Exit status 0 yields "605003002"; a non-zero
     * status, or any exception such as the command not existing, yields "605003001".
     */
    public static String checkRootAccess() {
        DataOutputStream dataOutputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            // Without this exit line the shell would keep reading its input, and waitFor would not
            // return.
            dataOutputStream.writeBytes("exit\n");
            // Pushes the buffered exit line to the shell before the method waits for it to finish.
            dataOutputStream.flush();
            int exitValue = process.waitFor();
            if (exitValue == 0) {
                return "605003002";
            }
            return "605003001";
        } catch (Exception e) {
            LogTool.Log(4, "checkEmulator:", "checkEmulatorUnknown");
            return "605003001";
        } finally {
            // Cleanup failures are only printed, so they never change the value already chosen for
            // return.
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
                process.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void applyUpdateUrl(String url) {
        buildUrl(url);
    }

    /**
     * Record 002 with the password's length in UTF-16 characters, so "abc" gives "002003abc". The
     * password must be non-null. Three digits cover lengths up to 999; a longer value widens the
     * length field to four digits.
     */
    public final String encodePassword() {
        return "002" + String.format("%03d", Integer.valueOf(password.length())) + password;
    }

    /**
     * Optional record: a null or empty phone number adds nothing to the packet. The value may come
     * from the same record code in an earlier response.
     */
    public final String encodePhoneNumber() {
        if (phoneNumber != null && phoneNumber.length() != 0) {
            return SpaMessageType.AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER.getCode()
                    + String.format("%03d", Integer.valueOf(phoneNumber.length())) + phoneNumber;
        }
        return "";
    }

    /**
     * Optional record built the same way as encodePhoneNumber, from virtualIp.
     */
    public final String encodeVirtualIp() {
        if (virtualIp != null && virtualIp.length() != 0) {
            return SpaMessageType.VIRTUAL_IP.getCode() + String.format("%03d", Integer.valueOf(virtualIp.length()))
                    + virtualIp;
        }
        return "";
    }

    /**
     * Optional record built the same way from its own field; a null or empty value adds nothing.
     */
    public final String encodeWecomUser() {
        if (wecomAuthCode != null && wecomAuthCode.length() != 0) {
            return SpaMessageType.WECOM_AUTH_CODE.getCode() + String.format("%03d", Integer.valueOf(wecomAuthCode.length()))
                    + wecomAuthCode;
        }
        return "";
    }

    /**
     * versionName must be set first; the length counts characters.
     */
    public final String encodeVersionName() {
        return "010" + String.format("%03d", Integer.valueOf(versionName.length())) + versionName;
    }

    /**
     * Record 402; sessionKey must be non-null or the length read throws.
     */
    public final String encodeSessionKey() {
        return "402" + String.format("%03d", Integer.valueOf(sessionKey.length())) + sessionKey;
    }

    /**
     * The length is fixed at three, so loginType is expected to be exactly three characters: "001"
     * gives "408003001". A null or empty loginType adds nothing.
     */
    public final String encodeLoginType() {
        if (loginType != null && loginType.length() != 0) {
            return "408003" + loginType;
        }
        return "";
    }

    public final String encodeClientIp() {
        if (encryptEnabled) {
            return "004" + getClientIpLength() + AndroidUtils.parseIpv4Strict(clientIp);
        }
        return "016" + getClientIpLength() + clientIp;
    }

    /**
     * Record 604; systemName must be non-null.
     */
    public final String encodeSystemName() {
        return "604" + String.format("%03d", Integer.valueOf(systemName.length())) + systemName;
    }

    /**
     * Record 603 from uuid, the same value handleResponse uses to find this device in the
     * online-terminal list.
     */
    public final String encodeUuid() {
        return "603" + String.format("%03d", Integer.valueOf(uuid.length())) + uuid;
    }

    /**
     * Unlike encodeLoginUser, the length counts UTF-8 bytes while the value is appended as text.
     * So "é" gives "001002é": two bytes, one character. No domain record is appended here.
     */
    public final String encodeUsernameUtf8() {
        StringBuilder builder = new StringBuilder("001");
        String length;
        try {
            length = String.format("%03d", Integer.valueOf(username.getBytes("utf-8").length));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            length = "";
        }
        return builder.append(length).append(username).toString();
    }

    /**
     * Same code as encodeUsernameUtf8, but the length counts characters and the
     * encodeUserNameDomain record follows directly when a domain is set. For example, "bob" gives
     * "001003bob" followed by the domain record.
     */
    public final String encodeLoginUser() {
        return "001" + String.format("%03d", Integer.valueOf(username.length())) + username + encodeUserNameDomain();
    }

    /**
     * The call also stores the new time, so the next call takes its length from that value. The
     * length matches the value sent only when the old and new timestamps have the same number of
     * characters, and timeStamp must be non-null beforehand.
     */
    public final String encodeTimeStamp() {
        // The length prefix is taken from the stored timestamp before it is refreshed.
        return "203" + String.format("%03d", Integer.valueOf(timeStamp.length()))
                + (timeStamp = AndroidUtils.currentTimeSeconds());
    }

    /**
     * Returns the token stored from response record 201 under the same code; token must be set
     * first.
     */
    public final String encodeToken() {
        return "201" + String.format("%03d", Integer.valueOf(token.length())) + token;
    }

    /**
     * Sends a SHA-256 digest of the security code, never the code itself. The 32-byte digest
     * becomes 64 lowercase hex characters, so the length field is always "064". A null or empty
     * code adds nothing.
     */
    public final String encodeSecurityCode() {
        if (securityCode != null && securityCode.length() != 0) {
            String digestHex;
            try {
                MessageDigest instance = MessageDigest.getInstance("SHA-256");
                instance.update(securityCode.getBytes("utf-8"));
                byte[] digest = instance.digest();
                StringBuilder sb = new StringBuilder();
                // Each byte is masked to the range 0 to 255 and padded to two digits, so 0x0a
                // becomes "0a" rather than "a" and the hex string keeps all 64 characters.
                for (byte b : digest) {
                    String hexString = Integer.toHexString(b & 0xff);
                    if (hexString.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(hexString);
                }
                digestHex = sb.toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return SpaMessageType.USER_SECURITY_CODE_KEY.getCode()
                    + String.format("%03d", Integer.valueOf(digestHex.length())) + digestHex;
        }
        return "";
    }

    /**
     * Only an empty string skips the record. mfaCode must not be null, since its length is read
     * directly.
     */
    public final String encodeMfaCode() {
        if ("".equals(mfaCode)) {
            return "";
        }
        return "614" + String.format("%03d", Integer.valueOf(mfaCode.length())) + mfaCode;
    }

    /**
     * Record 404 echoes the random id stored from the server's last 404 record; randomId must be
     * set.
     */
    public final String encodeRandomId() {
        return "404" + String.format("%03d", Integer.valueOf(randomId.length())) + randomId;
    }

    /**
     * Optional domain record that encodeLoginUser appends. The inner check repeats the outer one,
     * so inside this branch the length is always included.
     */
    public final String encodeUserNameDomain() {
        if (userNameDomain != null && userNameDomain.length() != 0) {
            StringBuilder builder = new StringBuilder().append(SpaMessageType.AUTH_USER_NAME_DOMAIN_031.getCode());
            return builder.append(userNameDomain != null && userNameDomain.length() != 0
                    ? String.format("%03d", Integer.valueOf(userNameDomain.length())) : "").append(userNameDomain).toString();
        }
        return "";
    }

    /**
     * General record builder for callers with their own code. A null or empty value gives an empty
     * string, so the record is left out. Otherwise the three-digit length and the value are
     * appended to the builder TaskHelpers.newBuilder gives for the code.
     */
    public static String encodeValue(String code, String value) {
        if (value != null && value.length() != 0) {
            return TaskHelpers.newBuilder(code).append(String.format("%03d", Integer.valueOf(value.length())))
                    .append(value).toString();
        }
        return "";
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Record 628 with a three-character value: "001" when enabled, "002" otherwise.
     */
    public final String getStatusCode() {
        return enabled ? "628003001" : "628003002";
    }

    /**
     * Applies each entry of a parsed response to this account by comparing its key with each known
     * code in turn; keys that match nothing are ignored. Most branches catch and log their own
     * parse errors. However, number parsing in the 006 branch and the split in the score-range
     * branch are not caught, and a failure there ends the whole loop, leaving later entries
     * unapplied. Lists are only appended to here, never cleared.
     */
    public final void handleResponse(SpaResult spaResult) {
        // Read once, before the loop, from the shared account, so every 006 entry in this response
        // uses the same setting.
        boolean isEncryptEnabled = ZTServiceManager.getZtAccount().isEncryptEnabled();
        for (Map.Entry entry : spaResult.getMap().entrySet()) {
            if (((String) entry.getKey()).equals("404")) {
                setRandomId((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("006")) {
                // Gateway addresses, possibly comma-separated. With encryption on, each part must
                // be a decimal number: it is parsed with Long.parseLong and rendered with
                // AndroidUtils.longToIp. The parts are rejoined with commas in their original
                // order.
                String value = (String) entry.getValue();
                StringBuffer buffer = new StringBuffer();
                if (value.contains(",")) {
                    int index = 0;
                    for (String part : value.split(",")) {
                        // The first part gets no leading comma and every later part is prefixed
                        // with one, so the separators match the input.
                        if (index > 0) {
                            if (isEncryptEnabled) {
                                buffer.append(",");
                                buffer.append(AndroidUtils.longToIp(Long.parseLong(part)));
                            } else {
                                buffer.append(",");
                                buffer.append(part);
                            }
                        } else if (isEncryptEnabled) {
                            buffer.append(AndroidUtils.longToIp(Long.parseLong(part)));
                        } else {
                            buffer.append(part);
                        }
                        index++;
                    }
                } else if (isEncryptEnabled) {
                    buffer.append(AndroidUtils.longToIp(Long.parseLong(value)));
                } else {
                    buffer.append(value);
                }
                gatewayIp = buffer.toString();
            } else if (((String) entry.getKey()).equals("018")) {
                // Plain-text gateway list. The parts are rejoined unchanged, so the stored value
                // equals the input except for empty trailing parts, which split drops: "a,b,"
                // becomes "a,b".
                String value = (String) entry.getValue();
                StringBuffer buffer = new StringBuffer();
                if (value.contains(",")) {
                    int index = 0;
                    for (String part : value.split(",")) {
                        if (index > 0) {
                            buffer.append(",");
                            buffer.append(part);
                        } else {
                            buffer.append(part);
                        }
                        index++;
                    }
                } else {
                    buffer.append(value);
                }
                gatewayIp = buffer.toString();
            } else if (((String) entry.getKey()).equals("007")) {
                setGatewayPort((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("405")) {
                setGatewayUrl((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("201")) {
                setToken((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("202")) {
                setServerSign((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("412")) {
                setSslVpnTunnel((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("413")) {
                setAuthAction((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("411")) {
                setServer4aUrl((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("409")) {
                setServer4aRsp((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("415")) {
                setExtraInfo((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("414")) {
                LogTool.Log(6, "222", "Finger is " + ((String) entry.getValue()));
                setFingerprint((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("019")) {
                LogTool.Log(6, "222", "gateway name is " + ((String) entry.getValue()));
                setGatewayName((String) entry.getValue());
            } else if (((String) entry.getKey()).equals("627")) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_SITUATION.getCode())) {
                updateSituation = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_UPDATE_URL.getCode())) {
                String value = (String) entry.getValue();
                applyUpdateUrl((String) entry.getValue());
            } else if (((String) entry.getKey()).equals(SpaMessageType.THIRD_DOWNLOAD_ADDRESS.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_AUTH_TYPE.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_SCORE_CHANGE_TYPE.getCode())) {
                // Score changes arrive as a JSON array, and each element adds one new BoundedQueue
                // to scoreHolder's score list. Any failure is logged by the catch below, which
                // skips the remaining elements and keeps those already added.
                String value = (String) entry.getValue();
                try {
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            String score = jsonObject.optString("score");
                            jsonObject.optInt("behaviorId");
                            jsonObject.optString("detail");
                            long time = jsonObject.optLong("time");
                            jsonObject.optString("behavior");
                            BoundedQueue scoreItem = new BoundedQueue(27);
                            score.contains("-");
                            // AndroidUtils.formatDateTime must return the date and the time
                            // separated by a space; otherwise indexing the second part throws and
                            // ends this array.
                            String[] dateTime = AndroidUtils.formatDateTime(time).split(" ");
                            String date = dateTime[0];
                            date.substring(date.indexOf("-") + 1);
                            String clock = dateTime[1];
                            // scoreHolder must be non-null here; a null holder throws into the
                            // catch below on the first element.
                            scoreHolder.getScoreList().add(scoreItem);
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_SCORE_RANG_TYPE.getCode())) {
                // The range value must contain a colon: "0:100" splits into two parts. A value
                // without a colon makes range[1] throw, and this method does not catch that
                // exception.
                String[] range = ((String) entry.getValue()).split(":");
                String rangeStart = range[0];
                String rangeEnd = range[1];
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_NOTICE_TYPE.getCode())) {
                String value = (String) entry.getValue();
                try {
                    // Each notice object becomes a NoticeInfo whose url goes through buildUrl, so
                    // a relative path gains the server's scheme, host and port. org.json's
                    // optString gives "" for a missing key, and buildUrl returns "" unchanged.
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            String preview = jsonObject.optString("preview");
                            String title = jsonObject.optString("title");
                            String url = jsonObject.optString("url");
                            String modifyTime = jsonObject.optString("latestModifyTime");
                            NoticeInfo noticeInfo = new NoticeInfo();
                            noticeInfo.setUrl(buildUrl(url));
                            noticeInfo.setTitle(title);
                            noticeInfo.setPreview(preview);
                            noticeInfo.setModifyTime(modifyTime);
                            // noticeList is not created on demand, so notices are dropped when it
                            // is null.
                            if (this.noticeList != null) {
                                this.noticeList.add(noticeInfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_AD_TYPE.getCode())) {
                String value = (String) entry.getValue();
                try {
                    // Ad records are a JSON array of URL strings. Each string is resolved through
                    // buildUrl and appended to adUrls.
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            String url = array.getString(index);
                            if (getAdUrls() != null) {
                                // A null adUrls is replaced by a new list holding this URL, and
                                // later elements then take the non-null branch.
                                getAdUrls().add(buildUrl(url));
                            } else {
                                LinkedList urls = new LinkedList();
                                urls.add(buildUrl(url));
                                adUrls = urls;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_TYPE_648_PHONE_NUMBER.getCode())) {
                // Stored so that encodePhoneNumber sends it back in later requests.
                this.phoneNumber = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.FIND_PW_TYPE.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.ACCOUNT_PASSWORD_RULES.getCode())) {
                this.passwordRules = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.ACCOUNT_PASSWORD_LENGTH_RULES.getCode())) {
                this.passwordLengthRules = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.FIND_PW_TYPE_EMAIL_KEY.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.REGISTER_APPROVAL_DETAIL.getCode())) {
                String value = (String) entry.getValue();
                try {
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            jsonObject.optString("endTime");
                            jsonObject.optString("approvalUserName");
                            jsonObject.optString("approvalTypeStr");
                            jsonObject.optString("approvalComments");
                            jsonObject.optString("createTime");
                            jsonObject.optInt("approvalType");
                            BoundedQueue approval = new BoundedQueue(19);
                            // Like noticeList, approvalList is never created here, so approvals
                            // are dropped when it is null.
                            if (this.approvalList != null) {
                                this.approvalList.add(approval);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals("001")) {
                setUsername((String) entry.getValue());
            } else if (((String) entry.getKey()).equals(SpaMessageType.ILLEGAL_AUTH_BLOCK_FLOW_TO_GATE_WAY.getCode())) {
                String value = (String) entry.getValue();
                if (((String) entry.getValue()).equals("1")) {
                    illegalAuthBlocked = true;
                } else {
                    illegalAuthBlocked = false;
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.ILLEGAL_AUTH_RELEASE_FLOW_TO_GATE_WAY.getCode())) {
                String value = (String) entry.getValue();
                try {
                    // Uses integer arithmetic: "2" with a heartbeat interval of 5 gives 2 * 60 / 5
                    // = 24. A non-numeric value or a zero interval throws, and 120 is stored
                    // instead.
                    this.releaseTimeSeconds = Long.parseLong((String) entry.getValue()) * 60L / ZTServiceManager.heartbeatIntervalSeconds;
                } catch (Exception e) {
                    e.printStackTrace();
                    this.releaseTimeSeconds = 120L;
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.UPDATE_NOTICE_SYMBOL.getCode())) {
                setNoticeSymbol((String) entry.getValue());
            } else if (((String) entry.getKey()).equals(SpaMessageType.NOTICE_OPEN_RED_DOT_SYMBOL.getCode())) {
                ((String) entry.getValue()).equals("1");
            } else if (((String) entry.getKey()).equals(SpaMessageType.USER_END_TIME.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.USER_GET_OPERATION_RECORD_DATA.getCode())) {
                // Each JSON object becomes an OperationRecord. optInt and optLong give 0 and
                // optString gives "" for absent keys, so missing fields do not fail the element.
                // Records are kept only when operationRecords was assigned beforehand.
                try {
                    String value = (String) entry.getValue();
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            OperationRecord operationRecord = new OperationRecord();
                            operationRecord.setUsername(jsonObject.optString("username"));
                            operationRecord.setLogType(Integer.valueOf(jsonObject.optInt("logType")));
                            operationRecord.setTermiLocation(jsonObject.optString("termiLocation"));
                            operationRecord.setPublicIp(jsonObject.optString("publicIp"));
                            operationRecord.setInternalIp(jsonObject.optString("internalIp"));
                            operationRecord.setSpaGateway(jsonObject.optString("spaGateway"));
                            operationRecord.setMacAddr(jsonObject.optString("macAddr"));
                            operationRecord.setTerminalInfo(jsonObject.optString("terminalInfo"));
                            operationRecord.setLoginTimeStr(jsonObject.optString("loginTimeStr"));
                            operationRecord.setLoginTime(Long.valueOf(jsonObject.optLong("loginTime")));
                            operationRecord.setFailReason(jsonObject.optString("failReason"));
                            operationRecord.setLoginResult(jsonObject.optString("loginResult"));
                            operationRecord.setShowName(jsonObject.optString("showName"));
                            operationRecord.setClientVersion(jsonObject.optString("clientVersion"));
                            operationRecord.setClientVirtualIp(jsonObject.optString("clientVirtualIp"));
                            if (this.operationRecords != null) {
                                this.operationRecords.add(operationRecord);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.CLIENT_VERSION_FROM_SERVER.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.USER_LAST_LOGIN_INFO.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_LOGIN_TYPE.getCode())) {
                String value = (String) entry.getValue();
                try {
                    Integer.parseInt((String) entry.getValue());
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.FIRST_LOGIN_TYPE.getCode())) {
                String value = (String) entry.getValue();
                try {
                    Integer.parseInt((String) entry.getValue());
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.ONLINE_TERMINAL_LIST.getCode())) {
                // Each online terminal becomes a CameraHost carrying the element's serial number,
                // and it is appended only when terminals is non-null.
                try {
                    String value = (String) entry.getValue();
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject jsonObject = array.getJSONObject(index);
                            CameraHost terminal = new CameraHost();
                            jsonObject.optInt("bindModel");
                            jsonObject.optString("bindTime");
                            jsonObject.optString("bindUser");
                            jsonObject.optString("boundProperty");
                            jsonObject.optString("brand");
                            jsonObject.optString("clientVersion");
                            jsonObject.optString("cpu");
                            jsonObject.optString("deviceInfo");
                            jsonObject.optString("deviceIp");
                            jsonObject.optString("deviceMac");
                            jsonObject.optString("deviceName");
                            jsonObject.optBoolean("deviceState");
                            jsonObject.optString("domainId");
                            jsonObject.optString("firstLoginTime");
                            jsonObject.optString("memory");
                            terminal.setSerialNumber(jsonObject.optString("serialNumber"));
                            jsonObject.optInt("status");
                            jsonObject.optString("systemInstallDate");
                            jsonObject.optInt("userOnlineId");
                            jsonObject.optInt("termType");
                            jsonObject.optString("termLocation");
                            jsonObject.optString("termTypeStr");
                            jsonObject.optString("lastLoginTime");
                            if (this.terminals != null) {
                                this.terminals.add(terminal);
                            }
                        }
                        // Move the terminal whose serial number matches this device's UUID to the front.
                        try {
                            // Collections.swap exchanges two slots rather than moving one element:
                            // serials [A, B, C] with uuid C give position 2 and then [C, B, A].
                            // When no serial matches, position equals the list size and swap
                            // throws; the catch logs it and leaves the order unchanged. A null
                            // list or a null serial number is caught the same way.
                            LinkedList terminalLinks = this.terminals;
                            Iterator iterator = terminalLinks.iterator();
                            int position = 0;
                            while (iterator.hasNext()) {
                                CameraHost current = (CameraHost) iterator.next();
                                if (current.serialNumber.equals(getUuid())) {
                                    break;
                                }
                                position++;
                            }
                            Collections.swap(terminalLinks, position, 0);
                        } catch (Exception e) {
                            LogTool.printStackTrace(e);
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.IS_SHOW_PWD.getCode())) {
                String value = (String) entry.getValue();
                try {
                    Integer.parseInt((String) entry.getValue());
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.SPEED_RATES_RECV.getCode())) {
                try {
                    String value = (String) entry.getValue();
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        Double.parseDouble((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.SPEED_RATES_SEND.getCode())) {
                try {
                    String value = (String) entry.getValue();
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        Double.parseDouble((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.WE_CHAT_APP_ID.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.WE_CHAT_AGENT_ID.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.WE_CHAT_HTML_STR.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.WECOM_SCHEMA.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.NEW_PASSWORD_RULES_1.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.NEW_PASSWORD_RULES_2.getCode())) {
                String value = (String) entry.getValue();
                setPasswordRules2((String) entry.getValue());
            } else if (((String) entry.getKey()).equals(SpaMessageType.CUSTOM_TIPS_MSG.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.REGISTER_TYPE.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.REGISTER_URL.getCode())) {
                try {
                    String value = (String) entry.getValue();
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        buildUrl((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.USER_DISPLAY_NAME.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.USER_ADDRESS.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.USER_JOB.getCode())) {
                try {
                    String value = (String) entry.getValue();
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.SECOND_TIPS.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.IS_OPEN_CODE_JUDGE.getCode())) {
                String value = (String) entry.getValue();
                try {
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        Integer.parseInt((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.IS_OPEN_SMS_GET_CODE_BUTTON.getCode())) {
                String value = (String) entry.getValue();
                try {
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        ((String) entry.getValue()).equals("001");
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.THIRD_SMS_AUTH_TIPS.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.PHOTO_URL.getCode())) {
                String value = (String) entry.getValue();
                try {
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        buildUrl((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.POINT_CODE.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.EXTERNAL_TRADE.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.DING_DING_APP_CODE.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.DING_DING_AUTH_CALL_BACK_URL.getCode())) {
                String value = (String) entry.getValue();
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_AD_TYPE_LOGIN_BEFORE.getCode())) {
                // Login-before links: each JSON object becomes an AngleWrapper whose url is the
                // object's url resolved through buildUrl. The link is added to loginBeforeLinks
                // and its url to hyperlinkUrls, and the first element creates either list when it
                // is null. An element that is not an object makes optJSONObject return null, and
                // the resulting exception is logged and ends the loop.
                String value = (String) entry.getValue();
                try {
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject object = array.optJSONObject(index);
                            LinkedList links = this.loginBeforeLinks;
                            AngleWrapper link = new AngleWrapper();
                            object.optString("hyperlinkUrl");
                            buildUrl(object.optString("url"));
                            object.optString("hyperlinkUrl");
                            link.url = buildUrl(object.optString("url"));
                            if (links != null) {
                                this.loginBeforeLinks.add(link);
                            } else {
                                LinkedList newLinks = new LinkedList();
                                newLinks.add(link);
                                setLoginBeforeLinks(newLinks);
                            }
                            LinkedList urls = this.hyperlinkUrls;
                            if (urls != null) {
                                urls.add(link.url);
                            } else {
                                LinkedList newUrls = new LinkedList();
                                newUrls.add(link.url);
                                setHyperlinkUrls(newUrls);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.AUTH_COMMUNICATE_CLIENT_AD_TYPE_LOGIN_AFTER.getCode())) {
                // Works like the login-before branch, except the links go to loginAfterLinks and
                // their URLs go to adUrls, the list the plain ad records also fill.
                String value = (String) entry.getValue();
                try {
                    JSONArray array = new JSONArray(value);
                    if (array.length() != 0) {
                        for (int index = 0; index < array.length(); index++) {
                            JSONObject object = array.optJSONObject(index);
                            LinkedList links = this.loginAfterLinks;
                            AngleWrapper link = new AngleWrapper();
                            object.optString("hyperlinkUrl");
                            buildUrl(object.optString("url"));
                            object.optString("hyperlinkUrl");
                            link.url = buildUrl(object.optString("url"));
                            if (links != null) {
                                this.loginAfterLinks.add(link);
                            } else {
                                LinkedList newLinks = new LinkedList();
                                newLinks.add(link);
                                setLoginAfterLinks(newLinks);
                            }
                            if (getAdUrls() != null) {
                                getAdUrls().add(link.url);
                            } else {
                                LinkedList newUrls = new LinkedList();
                                newUrls.add(link.url);
                                adUrls = newUrls;
                            }
                        }
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.CUSTOM_PARAMETER.getCode())) {
                // Custom parameters come as one JSON object. optInt returns 0 for a missing or
                // non-numeric key, so 0 is treated as not given and the current value is kept:
                // {"illegalOutLinkTime": 30} updates only illegalOutLinkTime. The values go to the
                // shared account from ZTServiceManager, not necessarily this instance.
                String value = (String) entry.getValue();
                try {
                    JSONObject object = new JSONObject(value);
                    object.optString("illegalOutLinkTime");
                    object.optString("clientGatewayRetryTime");
                    object.optString("isScreenCaptureEnable");
                    if (object.optInt("illegalOutLinkTime") != 0) {
                        ZTServiceManager.getZtAccount().setIllegalOutLinkTime(object.optInt("illegalOutLinkTime"));
                    }
                    if (object.optInt("clientGatewayRetryTime") != 0) {
                        ZTServiceManager.getZtAccount().setClientGatewayRetryTime(object.optInt("clientGatewayRetryTime"));
                    }
                    ZTServiceManager.getZtAccount();
                    object.optBoolean("isScreenCaptureEnable");
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_PICTURRE.getCode())) {
                // The captcha picture, captcha flag, SMS id and response-data branches store only
                // non-empty values, so an empty record leaves the previous value in place.
                String value = (String) entry.getValue();
                try {
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        setCaptchaPicture((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.JIANTONG_GET_GRAPHIC_CAPTCHA_FLAG.getCode())) {
                String value = (String) entry.getValue();
                try {
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        setCaptchaFlag((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.JIANTONG_SMS_AUTH_VERID.getCode())) {
                String value = (String) entry.getValue();
                try {
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        setSmsVerId((String) entry.getValue());
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            } else if (((String) entry.getKey()).equals(SpaMessageType.JIANTONG_RESPONSE_DATA.getCode())) {
                String value = (String) entry.getValue();
                try {
                    if (entry.getValue() != null && ((String) entry.getValue()).length() != 0) {
                        this.jiantongResponseData = (String) entry.getValue();
                    }
                } catch (Exception e) {
                    LogTool.printStackTrace(e);
                }
            }
        }
    }

    public final boolean isVpnOnly() {
        return vpnOnly;
    }

    public final ArrayList getExtraList() {
        return extraList;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setAppList(ArrayList list) {
        this.appList = list;
    }

    public final boolean isEncryptEnabled() {
        return encryptEnabled;
    }

    public final String getServerIp() {
        return serverIp;
    }

    /**
     * Splits a server address into serverIp and serverPort; the address must not be null. Two or
     * more colons mean an IPv6 address, and the text after the last colon is always taken as the
     * port. Such an address must therefore end with ":port", or with a bare ":" for the default:
     * "fe80::1:443" gives "fe80::1" and "443", and "fe80::1:" gives "fe80::1" and "61113".
     */
    public final void setServerAddress(String address) {
        int colonCount = 0;
        for (int index = 0; index < address.length(); index++) {
            if (":".equals(String.valueOf(address.charAt(index)))) {
                colonCount++;
            }
        }
        if (colonCount >= 2) {
            int lastIndexOf = address.lastIndexOf(":");
            this.serverIp = address.substring(0, lastIndexOf);
            if (lastIndexOf == address.length() - 1) {
                this.serverPort = "61113";
            } else {
                this.serverPort = address.substring(lastIndexOf + 1);
            }
        } else if (address.contains(":") && address != "" && address.split("\\:").length == 2) {
            this.serverIp = address.split("\\:")[0];
            this.serverPort = address.split("\\:")[1];
        } else {
            this.serverIp = address;
            this.serverPort = "61113";
        }
        try {
            String parsedIp;
            if (ZTServiceManager.getZtAccount().serverIp.contains(":")) {
                parsedIp = ZTServiceManager.getZtAccount().serverIp;
            } else {
                parsedIp = ZTServiceManager.getZtAccount().serverIp;
            }
            String parsedPort = ZTServiceManager.getZtAccount().serverPort;
        } catch (Exception e) {
            LogTool.printStackTrace(e);
        }
    }

    public final String getServerPort() {
        return serverPort;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setGatewayPort(String gatewayPort) {
        this.gatewayPort = gatewayPort;
    }

    public final void setGatewayUrl(String gatewayUrl) {
        this.gatewayUrl = gatewayUrl;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final void setServerSign(String serverSign) {
        this.serverSign = serverSign;
    }

    public final void setSslVpnTunnel(String sslVpnTunnel) {
        this.sslVpnTunnel = sslVpnTunnel;
    }

    /**
     * True only for exactly "001". Call it only after record 412 has set sslVpnTunnel, since a
     * null value throws.
     */
    public final boolean isSslVpnTunnel() {
        if (sslVpnTunnel.equals("001")) {
            return true;
        }
        return false;
    }

    public final void setAuthAction(String authAction) {
        this.authAction = authAction;
    }

    public final void setServer4aUrl(String server4aUrl) {
        this.server4aUrl = server4aUrl;
    }

    public final void setServer4aRsp(String server4aRsp) {
        this.server4aRsp = server4aRsp;
    }

    public final String getClientIpLength() {
        if (encryptEnabled) {
            return String.format("%03d", Integer.valueOf(String.valueOf(AndroidUtils.parseIpv4Strict(clientIp)).length()));
        }
        return String.format("%03d", Integer.valueOf(clientIp.length()));
    }

    public final void setSystemInfo(String systemInfo) {
        this.systemInfo = systemInfo;
    }

    public final void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public final String getUpdateSituation() {
        return updateSituation;
    }

    public final void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public final String getUuid() {
        return uuid;
    }

    public final ArrayList getCandidateList() {
        return candidateList;
    }

    public final void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public final void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public final boolean isIllegalAuthBlocked() {
        return this.illegalAuthBlocked;
    }

    public final void setSmsVerId(String smsVerId) {
        this.smsVerId = smsVerId;
    }

    public final void setIllegalOutLinkTime(long illegalOutLinkTime) {
        this.illegalOutLinkTime = illegalOutLinkTime;
    }

    public final void setClientGatewayRetryTime(long clientGatewayRetryTime) {
        this.clientGatewayRetryTime = clientGatewayRetryTime;
    }

    public final void setPasswordRules2(String passwordRules2) {
        this.passwordRules2 = passwordRules2;
    }

    public final void setNoticeSymbol(String noticeSymbol) {
        this.noticeSymbol = noticeSymbol;
    }

    public final void setLoginBeforeLinks(LinkedList linkedList) {
        this.loginBeforeLinks = linkedList;
    }

    public final void setHyperlinkUrls(LinkedList linkedList) {
        this.hyperlinkUrls = linkedList;
    }

    public final void setLoginAfterLinks(LinkedList linkedList) {
        this.loginAfterLinks = linkedList;
    }

    /**
     * Returns the list itself, so a caller that adds to it changes the same list handleResponse
     * appends to. It is null until something assigns it or the first ad URL arrives.
     */
    public final List getAdUrls() {
        return this.adUrls;
    }

    public final void resetLastLoginTime() {
        lastLoginTime = 0L;
    }

    /**
     * Returns the value that handleResponse stored from its last non-empty response-data record.
     */
    public final String getWebPushResponseData() {
        return this.jiantongResponseData;
    }

    public final void setCaptchaPicture(String captchaPicture) {
        this.captchaPicture = captchaPicture;
    }

    public final void setCaptchaFlag(String captchaFlag) {
        this.captchaFlag = captchaFlag;
    }

    /**
     * Record 601; systemInfo must be set first.
     */
    public final String encodeSystemInfo() {
        return "601" + String.format("%03d", Integer.valueOf(systemInfo.length())) + systemInfo;
    }

    public final int getState() {
        return this.state;
    }

    /**
     * Returns the system name record when the device looks like an emulator, otherwise an empty string.
     */
    public final String checkEmulatorDevice(Context context) {
        // Any one sign makes the device count as an emulator. The signs are: no activity handles a
        // dial intent; a build fingerprint starting with "generic" or containing "vbox" or
        // "test-keys"; one of several model, serial, manufacturer or product values; brand and
        // device both starting with "generic"; or a network operator named "android".
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction("android.intent.action.DIAL");
        // resolveActivity returns null when nothing can handle the dial intent, as on a device
        // without a dialer, and that alone marks the device.
        boolean canDial = intent.resolveActivity(context.getPackageManager()) != null;
        String buildFingerprint = Build.FINGERPRINT;
        if (!buildFingerprint.startsWith("generic") && !buildFingerprint.toLowerCase().contains("vbox")
                && !buildFingerprint.toLowerCase().contains("test-keys")) {
            String model = Build.MODEL;
            // "phone" is the system-service name under which Android provides TelephonyManager;
            // the operator name is compared in lower case.
            if (!model.contains("google_sdk") && !model.contains("Emulator") && !model.contains("MuMu")
                    && !model.contains("virtual") && !Build.SERIAL.equalsIgnoreCase("android")
                    && !Build.MANUFACTURER.contains("Genymotion")
                    && (!Build.BRAND.startsWith("generic") || !Build.DEVICE.startsWith("generic"))
                    && !"google_sdk".equals(Build.PRODUCT) && !((TelephonyManager) context.getSystemService("phone"))
                    .getNetworkOperatorName().toLowerCase().equals("android") && canDial) {
                return "";
            }
        }
        // The record carries systemName under code 615 rather than a yes/no flag: systemName
        // "Android 13" gives "615010Android 13". systemName must be non-null on this path.
        return "615" + String.format("%03d", Integer.valueOf(systemName.length())) + systemName;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ZTAccount{username='");
        sb.append(username);
        sb.append('\'');
        sb.append(", password='");
        sb.append(password);
        sb.append('\'');
        sb.append(", systemInfo='");
        sb.append(systemInfo);
        sb.append('\'');
        sb.append(", diskInfo='");
        sb.append("");
        sb.append('\'');
        sb.append(", serverIp='");
        sb.append(serverIp);
        sb.append('\'');
        sb.append(", clientIp='");
        sb.append(clientIp);
        sb.append('\'');
        sb.append(", gatewayIp='");
        sb.append(gatewayIp);
        sb.append('\'');
        sb.append(", serverPort='");
        sb.append(serverPort);
        sb.append('\'');
        sb.append(", gatewayPort='");
        sb.append(gatewayPort);
        sb.append('\'');
        sb.append(", randomID='");
        sb.append(randomId);
        sb.append('\'');
        sb.append(", token='");
        sb.append(token);
        sb.append('\'');
        sb.append(", appList=");
        sb.append(appList);
        sb.append(", versionName='");
        sb.append(versionName);
        sb.append('\'');
        sb.append(", systemName='");
        sb.append(systemName);
        sb.append('\'');
        sb.append(", timeStamp='");
        sb.append(timeStamp);
        sb.append('\'');
        sb.append(", verificationCode='");
        sb.append(verificationCode);
        sb.append('\'');
        sb.append(", gatewayURL='");
        sb.append(gatewayUrl);
        sb.append('\'');
        sb.append(", UUID='");
        sb.append(uuid);
        sb.append('\'');
        sb.append(", loginType='");
        sb.append(loginType);
        sb.append('\'');
        sb.append(", serverSign='");
        sb.append(serverSign);
        sb.append('\'');
        sb.append(", server4AURL='");
        sb.append(server4aUrl);
        sb.append('\'');
        sb.append(", server4ARsp='");
        sb.append(server4aRsp);
        sb.append('\'');
        sb.append(", sslVpnTunnel='");
        sb.append(sslVpnTunnel);
        sb.append('\'');
        sb.append(", authAction='");
        sb.append(authAction);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
