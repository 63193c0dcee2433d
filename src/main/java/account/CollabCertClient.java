/*
 * Builds the request parameter maps and handles the JSON responses for a certificate client. It
 * covers certificate application, collaborative P10 signing, status queries, envelope and cipher
 * decryption, and certificate import. The actual cryptography is done by native calls on Jointer,
 * InfosecCert and InfosecSign. Each build method returns a HashMap to send, or null after storing
 * a failure Result in the inherited lastResult; each handle method returns a Result directly.
 * Multi-step flows pass data through the inherited pendingValues under keys such as PUB_KEY_LABEL,
 * FINAL_PUB_KEY, P10_REQ_INFO, COLLABORATE_SESSION, HOMO_KEY_LABEL and SERVER_PUB_KEY.
 * buildCollabSignInitParams must therefore run before buildCollabP10Params, and a PUB_KEY_LABEL
 * writer must run before buildServerSignParams and handleCollabCertResult.
 */
package account;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import app.task.TaskHelpers;
import app.util.CommonUtils2;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.cert.InfosecCert;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.sign.InfosecSign;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class CollabCertClient extends SdkConfig {

    /**
     * One Jointer instance is shared by every collaborative step of this client. The homo key it
     * creates during sign init is deleted through this same instance after the final signature,
     * and makeSignAndEnvelope sets the user and PIN on it before handing it to the native call.
     */
    public final Jointer jointer = new Jointer();
    /**
     * Serves local certificate lookup, P10 generation for non-collaborative applications,
     * certificate import, existence checks and cipher decryption; all of these are keyed by user
     * name.
     */
    public final InfosecCert cert = new InfosecCert();

    /**
     * The context goes to SdkConfig; the preference reads below use the inherited context field
     * rather than IMSSdk.mContext.
     */
    public CollabCertClient(Context ctx) {
        super(ctx);
    }

    /**
     * 获取证书相关信息
     *
     * @param userName 用户名
     * @param infoName 证书属性
     * @return String
     */
    public final String getCertInfo(String userName, int infoName) {
        //flag 6证书生效时间 7证书失效时间
        if (6 == infoName) {
            // For start and end time the X509 certificate is read directly instead of going
            // through the native lookup; a missing certificate returns null at once, without
            // trying the native path.
            X509Certificate x509Certificate = cert.getCert(userName);
            if (x509Certificate == null) {
                return null;
            }
            Date startTime = x509Certificate.getNotBefore();
            if (startTime != null) {
                // The pattern gives year, month and day, each followed by its Chinese unit
                // character, then a 24-hour time, formatted in the device's default time zone. A
                // null date falls through to the native lookup below with the same infoName.
                return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(startTime);
            }
        } else if (7 == infoName) {
            X509Certificate x509Certificate = cert.getCert(userName);
            if (x509Certificate == null) {
                return null;
            }
            Date endTime = x509Certificate.getNotAfter();
            if (endTime != null) {
                return new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(endTime);
            }
        }
        // Every other infoName (and 6 or 7 with a null date) is answered natively from the Base64
        // DER of the user's certificate. When no certificate exists, getCertBase64 returns null
        // and that null is what gets passed to the native call.
        String certString = cert.getCertInfoNative(this.getCertBase64(userName), infoName);
        if (!TextUtils.isEmpty(certString)) {
            // 原生层以 \x 形式返回的编码字节按 URL 编码解出
            if (certString.contains("\\x")) {
                try {
                    // Each "\x" is turned into "%" so that URLDecoder treats the hex pairs as
                    // UTF-8 bytes. For example, "\x41" becomes "%41" and decodes to "A". Strings
                    // without "\x" are returned as the native layer gave them.
                    certString = URLDecoder.decode(certString.replace("\\x", "%"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is a charset every Java platform must support, so this branch only
                    // exists to satisfy the checked exception.
                    certString = null;
                }
            }
        }
        return certString;
    }

    /**
     * 获取证书的base64编码
     */
    public final String getCertBase64(String userName) {
        try {
            final Certificate certificate= cert.getCert(userName);
            // NO_WRAP yields one unbroken Base64 line of the DER encoding, which is the form
            // getCertInfo hands to the native layer. A missing certificate returns null.
            return (certificate == null) ? null : Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Static and independent of instance state: a fresh InfosecSign opens the envelope with the
     * PIN, user name and tier flag. The decrypted bytes come back unchanged, or null/empty exactly
     * as the native call returns them.
     */
    public static byte[] openEnvelope(String pin, String envelope, boolean isSingleTier, String userName) {
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("openEnvelopeNative "), Arrays.toString(new String[]{envelope, pin, userName, String.valueOf(isSingleTier)}));
        }
        // Note that the native argument order (envelope, pin, user, tier) differs from this
        // method's parameter order.
        byte[] data = new InfosecSign().openEnvelopeNative(envelope, pin, userName, isSingleTier);
        if (data != null && data.length > 0 && IMSSdk.enableDebugLog) {
            XLog.d("openEnvelopeNative " + Base64.encodeToString(data, Base64.NO_WRAP));
        }
        return data;
    }


    /**
     * 使用账号证书签名、加密并封发。
     *
     * @return 返回签名加密封发后的结果字符串。
     */
    public final String makeSignAndEnvelope(String user, String pin, String sessionKey,
                                String appDatas, String randomKeyData, byte[] signResult) {
        // A fresh InfosecSign is created per call, while the collaborative path also relies on the
        // shared jointer field.
        InfosecSign sign = new InfosecSign();
        String result;
        // Collaborative configuration uses the XT native variant and passes the jointer after
        // setting the user and PIN on it. Otherwise the plain native variant is used, with the
        // same arguments minus the jointer. Either way, the native string result is returned as
        // is.
        if (this.isCollaborative()) {
            jointer.setUser(user);
            jointer.setPIN(pin);
            // signResult.length is read on every call, even with debug logging off, so callers
            // must pass a non-null array; an empty array only suppresses this log line.
            if (signResult.length > 0 && IMSSdk.enableDebugLog) {
                TaskHelpers.appendAndLog(new StringBuilder("makeXTSignAndEnvelopeNative "),
                        Arrays.toString(new String[] { pin, user, sessionKey, randomKeyData,
                                Base64.encodeToString(signResult, Base64.NO_WRAP), appDatas }));
            }
            result = sign.makeXTSignAndEnvelopeNative(pin, user, sessionKey, randomKeyData, signResult, appDatas, jointer);
            if (IMSSdk.enableDebugLog) {
                TaskHelpers.logConcat("makeXTSignAndEnvelopeNative ", result);
            }
        } else {
            if (signResult.length > 0 && IMSSdk.enableDebugLog) {
                TaskHelpers.appendAndLog(new StringBuilder("makeSignAndEnvelopeNative "),
                        Arrays.toString(new String[] { pin, user, sessionKey, randomKeyData,
                                Base64.encodeToString(signResult, Base64.NO_WRAP), appDatas }));
            }
            result = sign.makeSignAndEnvelopeNative(pin, user, sessionKey, randomKeyData, signResult, appDatas);
            if (IMSSdk.enableDebugLog) {
                TaskHelpers.logConcat("makeSignAndEnvelopeNative ", result);
            }
        }
        return result;
    }

    public HashMap buildCertRequestParams(String userName, String pin) {
        // A PIN is required here because the native P10 generation binds the new key to it. The
        // PIN is masked as "***" in both log and result detail.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pin)) {
            IMSSdk.mLogger.log(Level.SEVERE, "证书申请失败:参数不合法", new String[]{userName, "***"});
            lastResult = TaskHelpers.logToResult(new StringBuilder("证书申请失败:参数不合法"), Arrays.toString(new String[]{userName, "***"}), "IE1013");
            return null;
        }

        // PINs of up to 255 characters pass; 256 or more are rejected with the same code as
        // missing parameters.
        if (pin.length() >= 256) {
            lastResult = TaskHelpers.logToResult(new StringBuilder("证书申请失败:PIN过长"), Arrays.toString(new String[]{"***"}), "IE1013");
            return null;
        }

        // Algorithm and key length come from the default shared preferences under these exact key
        // names. A missing algorithm or a length of 0 aborts before any key is generated.
        String certAlg = PreferenceManager.getDefaultSharedPreferences(context).getString("CERT_ALGORITHM", null);
        int keyLength = PreferenceManager.getDefaultSharedPreferences(context).getInt("CERT_KEY_LENGTN", 0);
        if (TextUtils.isEmpty(certAlg) || keyLength == 0) {
            IMSSdk.mLogger.log(Level.SEVERE, "证书申请失败:没有正确配置证书算法或者密钥长度", new String[]{userName, "***", certAlg, String.valueOf(keyLength)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("证书申请失败:没有正确配置证书算法或者密钥长度"), Arrays.toString(new String[]{userName, "***", certAlg, String.valueOf(keyLength)}), "IE1013");
            return null;
        }

        // The subject DN is built as base DN, then the user, then "@", then the device identifier,
        // optionally followed by the app separator and app index. For example, with base DN
        // "O=Org", user "u1", device "D1", separator "#" and index "2", the result is
        // "O=Org,CN=u1@D1#2". buildCollabSignInitParams repeats these rules, so both places must
        // change together.
        final String baseDN = PreferenceManager.getDefaultSharedPreferences(context).getString("BASE_DN", "");
        String dn;
        if (!TextUtils.isEmpty(baseDN)) {
            String temp;
            // When the base DN already contains "CN=", the user name is appended directly. Such a
            // base DN is expected to end where the name belongs, as in "O=Org,CN=" giving
            // "O=Org,CN=u1@D1".
            if (baseDN.contains("CN=")) {
                temp = baseDN.concat(userName).concat("@");
            } else {
                temp = baseDN.concat(",CN=").concat(userName).concat("@");
            }

            // An empty appIndex yields the same DN as isAppIndex being false; only a non-empty
            // index adds the separator and the index.
            if (IMSSdk.isAppIndex) {
                if (TextUtils.isEmpty(IMSSdk.appIndex)) {
                    dn = temp.concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
                } else {
                    dn = temp.concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext)).concat(IMSSdk.appSep).concat(IMSSdk.appIndex);
                }
            } else {
                dn = temp.concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            }
        } else {
            // Without a configured base DN, the DN is just "user@device", with the same optional
            // app index suffix.
            if (IMSSdk.isAppIndex) {
                if (TextUtils.isEmpty(IMSSdk.appIndex)) {
                    dn = userName.concat("@").concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
                } else {
                    dn = userName.concat("@").concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext)).concat(IMSSdk.appSep).concat(IMSSdk.appIndex);
                }
            } else {
                dn = userName.concat("@").concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            }
        }

        final HashMap params = TaskHelpers.newSingleMap("username", userName);
        // In paired-certificate mode the native call returns an array: element 0 is the P10, and
        // element 1 is sent as "protectionpubkey". Only element 0 is checked for emptiness.
        if (this.isPairedCert()) {
            String[] p10Strings = cert.createP10DoubleCert(dn, pin, certAlg, keyLength);
            String p10Result = p10Strings[0];
            if (TextUtils.isEmpty(p10Result)) {
                IMSSdk.mLogger.log(Level.SEVERE, "证书申请失败:生成P10失败", new String[]{userName, "***", certAlg, String.valueOf(keyLength)});
                lastResult = TaskHelpers.logToResult(new StringBuilder("证书申请失败:生成P10失败"), Arrays.toString(new String[]{userName, "***", certAlg, String.valueOf(keyLength)}), "IE1002");
                return null;
            }
            params.put("p10", p10Result);
            params.put("protectionpubkey", p10Strings[1]);
        } else {
            // The single-certificate path produces only a P10; the trailing false is passed
            // through unchanged to the native generator.
            String p10Result = cert.createP10Native(dn, pin, certAlg, keyLength, false);
            if (TextUtils.isEmpty(p10Result)) {
                IMSSdk.mLogger.log(Level.SEVERE, "证书申请失败:生成P10失败", new String[]{userName, "***", certAlg, String.valueOf(keyLength)});
                lastResult = TaskHelpers.logToResult(new StringBuilder("证书申请失败:生成P10失败"), Arrays.toString(new String[]{userName, "***", certAlg, String.valueOf(keyLength)}), "IE1002");
                return null;
            }
            params.put("p10", p10Result);
        }
        // The device identifier is added last, after either branch has succeeded, so a failed P10
        // never reaches this point.
        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));

        return params;
    }

    public final HashMap buildServerPubKeyParams(String userName, String loginReq) {
        // Fetching the server public key only makes sense in collaborative configuration, so a
        // non-collaborative client fails here with the same code as an empty user name.
        if (TextUtils.isEmpty(userName) || !this.isCollaborative()) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:参数不合法", new String[]{userName});
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取服务器公钥失败:参数不合法"), Arrays.toString(new String[]{userName}), "IE1013");
            return null;
        }

        String certAlg = PreferenceManager.getDefaultSharedPreferences(context).getString("CERT_ALGORITHM", null);
        // A missing algorithm, or one whose name ends in "rsa" or "RSA", is rejected with its own
        // code. Any other value, such as one ending in "SM2", continues. The check is a plain
        // suffix match, so "Rsa" is not caught.
        if (certAlg == null || certAlg.endsWith("rsa") || certAlg.endsWith("RSA")) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取服务器公钥失败:错误的算法", new String[]{userName, certAlg});
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取服务器公钥失败:错误的算法"), Arrays.toString(new String[]{userName, certAlg}), "IE1047");
            return null;
        }

        String deviceID = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
        // "isnew" is always "1" here. loginReq is added only when it is non-empty, which keeps the
        // key absent rather than blank.
        HashMap params = TaskHelpers.newPairMap("username", userName, "isnew", "1");
        params.put("imei", deviceID);
        if (!TextUtils.isEmpty(loginReq)) {
            params.put("loginReq", loginReq);
        }

        return params;
    }

    public final HashMap buildCollabSignInitParams(String userName, String pin, String loginReq, JSONObject jsonResult) {
        try {
            // Receives the server's answer to the public-key request built above. Any result ID
            // other than "000000" is stored as lastResult and stops the flow.
            final Result result = parseResult(jsonResult);
            if (!TextUtils.equals("000000", result.getResultID())) {
                lastResult = result;
                return null;
            }

            // The PIN is checked only after the server result, and pin must be non-null because
            // its length is read directly.
            if (pin.length() >= 256) {
                XLog.d("获取服务器公钥失败:PIN过长" + Arrays.toString(new String[]{"***"}));
                lastResult = new Result("IE1013");
                return null;
            }

            // A missing "publickey" throws JSONException, which the catch below turns into IE1008.
            String serverPubKey = jsonResult.getString("publickey");
            final String baseDN = PreferenceManager.getDefaultSharedPreferences(context).getString("BASE_DN", "");
            String dn;
            if (!TextUtils.isEmpty(baseDN)) {
                String temp;
                if (baseDN.contains("CN=")) {
                    temp = baseDN.concat(userName).concat("@");
                } else {
                    temp = baseDN.concat(",CN=").concat(userName).concat("@");
                }

                if (IMSSdk.isAppIndex) {
                    if (TextUtils.isEmpty(IMSSdk.appIndex)) {
                        dn = temp.concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
                    } else {
                        dn = temp.concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext)).concat(IMSSdk.appSep).concat(IMSSdk.appIndex);
                    }
                } else {
                    dn = temp.concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
                }
            } else {
                if (IMSSdk.isAppIndex) {
                    if (TextUtils.isEmpty(IMSSdk.appIndex)) {
                        dn = userName.concat("@").concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
                    } else {
                        dn = userName.concat("@").concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext)).concat(IMSSdk.appSep).concat(IMSSdk.appIndex);
                    }
                } else {
                    dn = userName.concat("@").concat(CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
                }
            }

            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.genHomoP10PubKeyNative" + Arrays.toString(new String[]{pin, serverPubKey}));
            }
            // With a server key, the native call returns three strings: a key label, the client
            // public key (only logged), and the combined final public key. The P10 is built on the
            // final key.
            String[] pubKeyStrings = jointer.genHomoP10PubKeyNative(pin, serverPubKey);
            String homoKeyString = pubKeyStrings[0];
            String clientPubKey = pubKeyStrings[1];
            String finalPubKey = pubKeyStrings[2];
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.genHomoP10PubKeyNative pubKeyLable " + homoKeyString);
                XLog.d("jointer.genHomoP10PubKeyNative clientPubKey " + clientPubKey);
                XLog.d("jointer.genHomoP10PubKeyNative finalPubKey " + finalPubKey);
            }
            // These three values are read back from pendingValues later: the label and final key
            // by buildCollabP10Params, the label and server key by handleCollabCertResult.
            putValue("PUB_KEY_LABEL", homoKeyString);
            putValue("SERVER_PUB_KEY", serverPubKey);
            putValue("FINAL_PUB_KEY", finalPubKey);

            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.genSM2P10RequestInfoNative" + Arrays.toString(new String[]{dn, finalPubKey}));
            }
            // The unsigned P10 request info is built from the DN and the final public key, and
            // stored raw because buildCollabP10Params needs it to assemble the signed P10.
            byte[] p10ReqInfo = jointer.genSM2P10RequestInfoNative(dn, finalPubKey, false);
            if (p10ReqInfo != null && p10ReqInfo.length > 0 && IMSSdk.enableDebugLog) {
                XLog.d("jointer.genSM2P10RequestInfoNative, p10ReqInfo = " + Base64.encodeToString(p10ReqInfo, Base64.NO_WRAP));
            }
            putValue("P10_REQ_INFO", p10ReqInfo);

            if (p10ReqInfo != null && p10ReqInfo.length > 0 && IMSSdk.enableDebugLog) {
                XLog.d("jointer.signPlainInitNative" + Arrays.toString(new String[]{Base64.encodeToString(p10ReqInfo, Base64.NO_WRAP), finalPubKey}));
            }
            byte[][] signInitResult;
            // There are three init modes. Cosign standard 1 adds a random factor and no homo key.
            // Collaborative mode creates a 1024 homo key and passes its handle. Otherwise, neither
            // is used. buildCollabP10Params checks the same two settings in the same order, so
            // they must not change between the two calls.
            int singleCosignMode = this.getCosignStandard();
            if (1 == singleCosignMode) {
                // A random UUID with dashes removed gives 32 hex characters. For example,
                // "123e4567-e89b-12d3-a456-426614174000" becomes
                // "123e4567e89b12d3a456426614174000".
                String randomFactor = UUID.randomUUID().toString().replace("-", "");
                signInitResult = jointer.signPlainInitNative(0L, p10ReqInfo, finalPubKey, randomFactor, null);
            } else if (this.isCollaborativeMode()) {
                long l = jointer.createHomoKeyNative(1024);
                signInitResult = jointer.signPlainInitNative(l, p10ReqInfo, finalPubKey, null, null);
                // The handle is stored as a boxed Long. buildCollabP10Params unboxes it with a
                // cast, so in collaborative mode this key must exist before that call, and the
                // native key is deleted there once signing ends.
                putValue("HOMO_KEY_LABEL", l);
            } else {
                signInitResult = jointer.signPlainInitNative(0L, p10ReqInfo, finalPubKey, null, null);
            }

            // A null init result stops here. A non-null array is assumed to hold the session at
            // index 0 and the init data at index 1.
            if (signInitResult == null) {
                XLog.d("jointer.signPlainInitNative, signInitResult = null");
                lastResult = new Result("IE1007", "证书P10协同签名初始化失败");
                return null;
            }

            byte[] session = signInitResult[0];
            byte[] signInitData = signInitResult[1];
            if (IMSSdk.enableDebugLog) {
                if (session != null && session.length > 0) {
                    XLog.d("jointer.signPlainInitNative, session = " + Base64.encodeToString(session, Base64.NO_WRAP));
                }
                if (signInitData != null && signInitData.length > 0) {
                    XLog.d("jointer.signPlainInitNative, signInitData = " + Base64.encodeToString(signInitData, Base64.NO_WRAP));
                }
            }
            // The session bytes stay on the device for signFinalNative. Only the init data goes to
            // the server, Base64 encoded without line breaks.
            putValue("COLLABORATE_SESSION", session);

            HashMap params = new HashMap();
            params.put("username", userName);
            params.put("initdata", Base64.encodeToString(signInitData, Base64.NO_WRAP));
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            if (!TextUtils.isEmpty(loginReq)) {
                params.put("loginReq", loginReq);
            }
            return params;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取服务器公钥失败:JSON异常", e, "获取服务器公钥失败:JSON异常").append(e).toString());
            lastResult = new Result("IE1008");
            return null;
        }
    }

    public final HashMap buildHomoCertParams(String userName, String pin, String loginReq) {
        // pin must be non-null; lengths of 256 and over are rejected before any key material is
        // generated.
        if (pin.length() >= 256) {
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取服务器公钥失败:PIN过长"), Arrays.toString(new String[]{"***"}), "IE1013");
            return null;
        }

        if (IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("jointer.genHomoP10PubKeyNative"), Arrays.toString(new String[]{pin, null}));
        }
        // A null server key makes the native call produce a client-side key pair. Only its label
        // and client public key (elements 0 and 1) are used.
        String[] keyStrings = jointer.genHomoP10PubKeyNative(pin, null);
        String pubKeyLabel = keyStrings[0];
        String clientPubKey = keyStrings[1];
        if (IMSSdk.enableDebugLog) {
            XLog.d("jointer.genHomoP10PubKeyNative pubKeyLable " + pubKeyLabel);
            XLog.d("jointer.genHomoP10PubKeyNative clientPubKey " + clientPubKey);
        }
        // The label is kept for buildServerSignParams and handleCollabCertResult, which read
        // PUB_KEY_LABEL back from pendingValues.
        putValue("PUB_KEY_LABEL", pubKeyLabel);

        final HashMap params= new HashMap();
        params.put("username", userName);
        // The client public key travels to the server as "cpub", alongside the user name and
        // device identifier.
        params.put("cpub", clientPubKey);
        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        if (!TextUtils.isEmpty(loginReq)) {
            params.put("loginReq", loginReq);
        }

        return params;
    }

    public final void clearBiometricCipher(String userName) {
        // Both biometric cipher entries are removed in one edit from the preferences that getPrefs
        // returns for this user. apply() writes to disk asynchronously, so a read right after
        // returns the in-memory state.
        this.getPrefs(userName).edit().remove("biometricCipherDataForCert").remove("biometricCipherIVForCert").apply();
    }

    /**
     * A thin wrapper over the native certificate decryption. Note that the native call takes the
     * PIN before the user name. The result is returned unchanged, including null or empty.
     */
    public final byte[] certDecryptCipher(String userName, String pin, byte[] cipher, boolean useTempKey) {
        if (cipher != null && cipher.length > 0 && IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("certDecryptCipherNative "),
                    Arrays.toString(new String[]{userName, pin, Base64.encodeToString(cipher, Base64.NO_WRAP), String.valueOf(useTempKey)}));
        }
        byte[] decryPlain = cert.certDecryptCipherNative(pin, userName, cipher, useTempKey);
        if (decryPlain != null && decryPlain.length > 0  && IMSSdk.enableDebugLog) {
            XLog.d("certDecryptCipherNative " + Base64.encodeToString(decryPlain, Base64.NO_WRAP));
        }
        return decryPlain;
    }

    public final HashMap buildEncCertParams(String certDN) {
        // The DN is the only input checked; the map holds just "dn" and the device identifier.
        if (TextUtils.isEmpty(certDN)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取服务器加密证书:参数不合法", new String[]{certDN});
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取服务器加密证书:参数不合法"), Arrays.toString(new String[]{certDN}), "IE1013");
            return null;
        }

        final HashMap params= TaskHelpers.newSingleMap("dn", certDN);
        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        return params;
    }

    /**
     * Static, because it uses only the response. On "000000", the encrypted certificate string
     * replaces the result description; any other result ID is returned untouched.
     */
    public static Result handleEncCertResult(JSONObject jsonObject) {
        try {
            Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                return result;
            }
            String encCert = jsonObject.getString("encCert");
            result.setResultDesc(encCert);
            XLog.d("获取服务器加密证书成功");
            return result;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取服务器加密证书:JSON异常", e, "获取服务器加密证书:JSON异常").append(e).toString());
            // A missing "encCert" returns IE1008 with the whole response JSON as its description.
            return new Result("IE1008", jsonObject.toString());
        }
    }

    public final HashMap buildHomoP10Params(String userName, String pin, String loginReq) {
        // This builds the same keys as buildHomoCertParams, only inserted in a different order,
        // which a HashMap does not preserve anyway. Both store PUB_KEY_LABEL the same way.
        if (pin.length() >= 256) {
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取服务器公钥失败:PIN过长"), Arrays.toString(new String[]{"***"}), "IE1013");
            return null;
        }

        if (IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("jointer.genHomoP10PubKeyNative"), Arrays.toString(new String[]{pin, null}));
        }
        String[] homoP10PubKeyStrings = jointer.genHomoP10PubKeyNative(pin, null);
        String labelResult = homoP10PubKeyStrings[0];
        String param2 = homoP10PubKeyStrings[1];
        if (IMSSdk.enableDebugLog) {
            XLog.d("jointer.genHomoP10PubKeyNative pubKeyLable " + labelResult);
            XLog.d("jointer.genHomoP10PubKeyNative clientPubKey " + param2);
        }
        putValue("PUB_KEY_LABEL", labelResult);

        final HashMap params= new HashMap();
        params.put("username", userName);
        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        params.put("cpub", param2);
        if (!TextUtils.isEmpty(loginReq)) {
            params.put("loginReq", loginReq);
        }

        return params;
    }

    public final Result handleCollabDecryptResult(String userName, String pin, String cipher, JSONObject jsonObject) {
        // The server's answer carries "cdata", which, together with the local key and the PIN,
        // lets the native layer decrypt the caller's Base64 cipher.
        try {
            Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                return result;
            }

            if (pin.length() >= 256) {
                XLog.d("协同解密失败,PIN过长" + Arrays.toString(new String[]{"***"}));
                return new Result("IE1013");
            }

            // The first decoded byte is dropped and the rest is decrypted. For example, 97 decoded
            // bytes leave 96 bytes starting at index 1. An empty decode makes copyOfRange throw,
            // because index 1 is past the end.
            byte[] allCipher = Base64.decode(cipher, Base64.NO_WRAP);
            byte[] cipherData = Arrays.copyOfRange(allCipher, 1, allCipher.length);
            String cdata = jsonObject.getString("cdata");
            if (cipherData != null && cipherData.length > 0 && IMSSdk.enableDebugLog) {
                XLog.d("jointer.decryptCipherNative" + Arrays.toString(new String[] { userName, null, pin, cdata,
                        Base64.encodeToString(cipherData, Base64.NO_WRAP) }));
            }
            // A null key label and false are passed here, whereas handleCollabCertResult passes
            // the stored PUB_KEY_LABEL for its own decryption.
            byte[] decryContent = jointer.decryptCipherNative(userName, null, pin, cdata, cipherData, false);
            if (decryContent != null && decryContent.length > 0 && IMSSdk.enableDebugLog) {
                XLog.d("jointer.decryptCipherNative" + Base64.encodeToString(decryContent, Base64.NO_WRAP));
            }

            // On success the server's result object is reused, with the plaintext placed in its
            // description as Base64. Null or empty output is replaced by IE1062.
            if (decryContent != null && decryContent.length > 0) {
                result.setResultDesc(Base64.encodeToString(decryContent, Base64.NO_WRAP));
            } else {
                result = new Result("IE1062");
            }
            XLog.d("协同解密成功");
            return result;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "协同解密失败:JSON异常", e, "协同解密失败:JSON异常").append(e).toString());
            return new Result("IE1008", jsonObject.toString());
        }
    }

    public final HashMap buildStatusParams(String userName) {
        // Only the user name is required, and the device identifier is added as "imei".
        if (TextUtils.isEmpty(userName)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取状态失败:参数不合法", new String[]{userName});
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取状态失败:参数不合法"), Arrays.toString(new String[]{userName}), "IE1013");
            return null;
        }

        final HashMap params = TaskHelpers.newSingleMap("username", userName);
        String deviceID = CommonUtils2.getDeviceIdentifier(IMSSdk.mContext);
        params.put("imei", deviceID);

        return params;
    }

    public final Result handleCertStatusResult(String userName, JSONObject jsonObject) {
        try {
            // On "000000", a fresh JSON object replaces the result description. Fields the server
            // omits or leaves empty are left out, because optString yields "" for missing keys.
            Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                return result;
            }

            JSONObject jSONObject = new JSONObject();
            // "localCertExist" always appears, reporting whether this device holds a certificate
            // for the user, independent of what the server says.
            jSONObject.put("localCertExist", this.cert.checkCertExist(userName) ? "1" : "0");

            String optString = jsonObject.optString("userstate");
            if (!TextUtils.isEmpty(optString)) {
                jSONObject.put("userstate", optString);
            }

            optString = jsonObject.optString("certstate");
            if (!TextUtils.isEmpty(optString)) {
                jSONObject.put("certstate", optString);
            }

            // The server's camel-case key is copied under the lower-case key "certnotafter". It is
            // also parsed as "yyyy-MM-dd HH:mm:ss" in the device time zone, and "isexpired" is "1"
            // only when the current time is strictly after it. A value that does not match the
            // pattern raises ParseException, which is handled below.
            optString = jsonObject.optString("certNotAfter");
            if (!TextUtils.isEmpty(optString)) {
                jSONObject.put("certnotafter", optString);
                Date certNotAfter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(optString);
                boolean isExpired = new Date().after(certNotAfter);
                jSONObject.put("isexpired", isExpired ? "1" : "0");
            }

            // The server serial number is compared case-insensitively with the local one from
            // getCertInfo(userName, 1). For example, "0a1b" against "0A1B" gives "isSame" "1".
            optString = jsonObject.optString("sn");
            if (!TextUtils.isEmpty(optString)) {
                jSONObject.put("sn", optString);
                String nativeSN = this.getCertInfo(userName, 1);
                boolean isSame = nativeSN.equalsIgnoreCase(optString);
                jSONObject.put("isSame", isSame ? "1" : "0");
            }

            result.setResultDesc(jSONObject.toString());
            XLog.d("获取状态成功：" + result.getResultID());
            return result;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取状态失败:JSON异常", e, "获取状态失败:JSON异常").append(e).toString());
            return new Result("IE1008", jsonObject.toString());
        } catch (ParseException e) {
            // An unparsable expiry date is reported with the same IE1008 code and raw JSON as a
            // JSON error.
            IMSSdk.mLogger.log(Level.SEVERE, "获取状态失败:日期格式化异常", e);
            XLog.d("获取状态失败:日期格式化异常" + e);
            return new Result("IE1008", jsonObject.toString());
        }
    }

    public final HashMap buildPkcs7C1Params(String userName, String envelope) {
        // Both values are required, and the envelope is included verbatim in the log and result
        // detail when missing.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(envelope)) {
            IMSSdk.mLogger.log(Level.SEVERE, "协同解密信封失败:参数不合法", new String[]{userName, envelope});
            lastResult = TaskHelpers.logToResult(new StringBuilder("协同解密信封失败:参数不合法"), Arrays.toString(new String[]{userName, envelope}), "IE1013");
            return null;
        }

        if (IMSSdk.enableDebugLog) {
            TaskHelpers.appendAndLog(new StringBuilder("jointer.PKCS7GetC1WithEnvelopeNative"), Arrays.toString(new String[]{userName, envelope}));
        }
        // The native layer extracts C1, the part of the envelope the server must process, from the
        // envelope for this user. An empty C1 stops the flow with IE1020 before any request is
        // built.
        String c1 = jointer.PKCS7GetC1WithEnvelopeNative(userName, envelope);
        if (IMSSdk.enableDebugLog) {
            TaskHelpers.logConcat("jointer.PKCS7GetC1WithEnvelopeNative,C1 = ", c1);
        }
        if (TextUtils.isEmpty(c1)) {
            IMSSdk.mLogger.log(Level.SEVERE, "协同解密信封失败:解密C1失败", new String[]{userName, envelope, c1});
            lastResult = TaskHelpers.logToResult(new StringBuilder("协同解密信封失败:解密C1失败"), Arrays.toString(new String[]{userName, envelope, c1}), "IE1020");
            return null;
        }

        final HashMap params= TaskHelpers.newSingleMap("username", userName);
        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        params.put("c1", c1);
        return params;
    }

    public final HashMap buildDecryptC1Params(String userName, String cipher) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(cipher)) {
            IMSSdk.mLogger.log(Level.SEVERE, "协同解密失败:参数不合法", new String[]{userName, cipher});
            lastResult = TaskHelpers.logToResult(new StringBuilder("协同解密失败:参数不合法"), Arrays.toString(new String[]{userName, cipher}), "IE1013");
            return null;
        }

        // Unlike buildPkcs7C1Params, C1 here is cut straight from the decoded cipher rather than
        // computed natively.
        byte[] allCipher = Base64.decode(cipher, Base64.NO_WRAP);
        // 跳过首字节，取其后 64 字节作为 C1
        byte[] c1= Arrays.copyOfRange(allCipher, 1, 65);
        // copyOfRange always returns an array of exactly 64 bytes, padding with zeros when the
        // decoded cipher is shorter than 65 bytes. It throws when the decoded cipher is empty.
        if (c1 == null || c1.length <= 0) {
            IMSSdk.mLogger.log(Level.SEVERE, "协同解密失败:解密C1失败", new String[]{userName, cipher, "C1 is null"});
            lastResult = TaskHelpers.logToResult(new StringBuilder("协同解密失败:解密C1失败"), Arrays.toString(new String[]{userName, cipher, "C1 is null"}), "IE1062");
            return null;
        }

        final HashMap params= TaskHelpers.newSingleMap("username", userName);
        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        // C1 goes to the server re-encoded as Base64 without line breaks.
        params.put("c1", Base64.encodeToString(c1, Base64.NO_WRAP));
        return params;
    }

    public final Result handlePkcs7DecryptResult(String userName, String pin, String envelope, JSONObject jsonObject) {
        // The server's "cdata", computed from the C1 sent by buildPkcs7C1Params, is combined
        // natively with the PIN and the envelope to recover the plaintext.
        try {
            final Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                return result;
            }

            final String cdata = jsonObject.getString("cdata");
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.PKCS7DecryptWithPINNative" + Arrays.toString(new String[]{userName, pin, envelope, cdata}));
            }
            final byte[] plainBytes = jointer.PKCS7DecryptWithPINNative(userName, pin, envelope, cdata);
            final Result result1;
            // Null or empty plaintext returns IE1020, the same code as a failed C1 extraction.
            if (plainBytes == null || plainBytes.length == 0) {
                XLog.d("协同解密信封失败， jointer.PKCS7DecryptWithPINNative 返回 null");
                result1 = new Result("IE1020");
                return result1;
            }

            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.PKCS7DecryptWithPINNative,plainBytes = " + Base64.encodeToString(plainBytes, Base64.NO_WRAP));
            }
            // The plaintext is returned Base64 encoded in the description of the server's own
            // result object, keeping its "000000" ID.
            result.setResultDesc(Base64.encodeToString(plainBytes, Base64.NO_WRAP));
            XLog.d("协同解密信封成功");
            return result;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "协同解密信封失败:JSON异常", e, "协同解密信封失败:JSON异常").append(e).toString());
            return new Result("IE1008", jsonObject.toString());
        }
    }

    public Result handleImportCertResult(String userName, String pin, JSONObject jsonObject) {
        try {
            final Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                return result;
            }

            // Only when all three of "p7dataenc", "encprivatekey" and "tempukey" are present is
            // the response treated as a sign and encryption pair, imported with the PIN. With any
            // of them missing, just "p7b" is imported.
            final boolean isRet;
            String p7b = jsonObject.getString("p7b");
            if (!jsonObject.has("p7dataenc") || !jsonObject.has("encprivatekey") || !jsonObject.has("tempukey")) {
                isRet = cert.importCert(p7b, userName);
            } else {
                String p7dataEnc = jsonObject.getString("p7dataenc");
                String encPrivateKey = jsonObject.getString("encprivatekey");
                String tempUKeyEnced = jsonObject.getString("tempukey");
                isRet = cert.importDoubleCert(p7b, p7dataEnc, encPrivateKey, tempUKeyEnced, userName, pin);
            }
            // On a successful import, the server's "resultcode" becomes the returned ID; a failed
            // import yields IE1003. A missing "resultcode" throws and ends in IE1008.
            XLog.d("证书申请结果 " + (isRet ? jsonObject.getString("resultcode") : "IE1003"));
            return new Result(isRet ? jsonObject.getString("resultcode") : "IE1003");
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "证书申请失败:JSON异常", e, "证书申请失败:JSON异常").append(e).toString());
            return new Result("IE1008", jsonObject.toString());
        }
    }

    public HashMap buildCollabP10Params(String userName, String pin, JSONObject jsonObject) {
        try {
            final Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                this.lastResult = result;
                return null;
            }
            // These values were stored by buildCollabSignInitParams and are read without null
            // checks, so that method must have succeeded for the same client first.
            final String pubKeyLabel = (String) pendingValues.get("PUB_KEY_LABEL");
            final byte[] sessionId = (byte[]) pendingValues.get("COLLABORATE_SESSION");
            final byte[] p10ReqInfo = (byte[]) pendingValues.get("P10_REQ_INFO");
            final String finalPubKey = (String) pendingValues.get("FINAL_PUB_KEY");
            // "data" is the server's half of the collaborative signature, completed locally with
            // the stored session and the PIN.
            final String signAllData = jsonObject.getString("data");
            if (sessionId != null && sessionId.length > 0 && IMSSdk.enableDebugLog) {
                XLog.d("jointer.signFinalNative" + Arrays.toString(new String[] { pubKeyLabel, pin,
                        Base64.encodeToString(sessionId, Base64.NO_WRAP), signAllData }));
            }
            String finalSign;
            final int cosignStandard = this.getCosignStandard();
            // Mode selection mirrors the init step. Standard 1 and plain mode pass a homo key
            // handle of 0, while collaborative mode passes the stored handle.
            if (1 == cosignStandard) {
                finalSign = jointer.signFinalNative(null, pubKeyLabel, 0L, pin, sessionId, signAllData, true);
            } else {
                boolean isCollabMode = this.isCollaborativeMode();
                if (isCollabMode) {
                    // Unboxing the stored Long requires HOMO_KEY_LABEL to be present, which holds
                    // only if init also ran in collaborative mode.
                    final long homoKeyLabel = (Long) pendingValues.get("HOMO_KEY_LABEL");
                    finalSign = jointer.signFinalNative(null, pubKeyLabel, homoKeyLabel, pin, sessionId, signAllData, true);
                    // The native homo key is released right after its one use, and handle 0 is
                    // never deleted.
                    if (0L != homoKeyLabel) {
                        jointer.deleteHomoKeyNative(homoKeyLabel);
                    }
                } else {
                    finalSign = jointer.signFinalNative(null, pubKeyLabel, 0L, pin, sessionId, signAllData, true);
                }
            }
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.signFinalNative finalSign = " + finalSign);
            }
            if (p10ReqInfo != null && p10ReqInfo.length > 0 && IMSSdk.enableDebugLog) {
                XLog.d("jointer.makeSM2P10Native" + Arrays.toString(new String[] {
                        Base64.encodeToString(p10ReqInfo, Base64.NO_WRAP), finalSign }));
            }
            // The stored request info plus the finished signature form the signed P10, which is
            // sent as "p10" together with the user name and device identifier.
            final String p10Result = jointer.makeSM2P10Native(p10ReqInfo, finalSign);
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.makeSM2P10Native, p10 = " + p10Result);
            }

            HashMap params = new HashMap();
            params.put("username", userName);
            params.put("p10", p10Result);
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            return params;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "协同P10失败:JSON异常", e, "协同P10失败:JSON异常").append(e).toString());
            this.lastResult = new Result("IE1008");
            return null;
        }
    }

    public final HashMap buildServerSignParams(String userName, String pin, JSONObject jsonObject) {
        try {
            final Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                lastResult = result;
                return null;
            }
            // This reads the label stored by buildHomoCertParams or buildHomoP10Params, so one of
            // those must have run first.
            final String pubKeyLabel = (String) pendingValues.get("PUB_KEY_LABEL");
            String serverPubKey = jsonObject.getString("spub");
            // The server public key from this response is saved, and handleCollabCertResult reads
            // it back unless genP10Model() is 2.
            putValue("SERVER_PUB_KEY", serverPubKey);
            String nativeCdata = jsonObject.getString("cdata");
            boolean flag = false;
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.doSignForServerNative" + Arrays.toString(new String[] { pubKeyLabel, pin, nativeCdata }));
            }
            final int cosignStandard = this.getCosignStandard();
            // The native flag is true only for cosign standard 1, while the request's "flag"
            // parameter below is always "1".
            if (1 == cosignStandard) {
                flag = true;
            }
            // The native layer signs the server's "cdata" with the labelled key and the PIN, and
            // the resulting string is sent back as "cdata".
            String signData = jointer.doSignForServerNative(null, pubKeyLabel, pin, nativeCdata, flag);
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.doSignForServerNative, signData = " + signData);
            }

            HashMap params = new HashMap();
            params.put("username", userName);
            params.put("cdata", signData);
            params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            params.put("flag", "1");
            return params;
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "协同P10失败:JSON异常", e, "协同P10失败:JSON异常").append(e).toString());
            lastResult = new Result("IE1008");
            return null;
        }
    }

    public Result handleCollabCertResult(String userName, String pin, JSONObject jsonObject) {
        try {
            Result result = parseResult(jsonObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                XLog.d("collaborateCertFinal 协同证书失败： " + result.getResultID());
                return result;
            }
            final String pubKeyLabel = (String) pendingValues.get("PUB_KEY_LABEL");
            String serverPubKey;
            // With genP10Model() equal to 2, the server key comes from this response's "spub";
            // optString gives "" when it is absent. Otherwise the stored SERVER_PUB_KEY is used.
            if (IMSSdk.genP10Model() == 2) {
                serverPubKey = jsonObject.optString("spub");
            } else {
                serverPubKey = (String) pendingValues.get("SERVER_PUB_KEY");
            }
            boolean importResult;
            String p7b = jsonObject.getString("p7b");
            // Double-certificate mode requires all four of "p7dataenc", "encprivatekey",
            // "tempukey" and "cdata". If any is missing, only the signing certificate is imported.
            if (jsonObject.has("p7dataenc") && jsonObject.has("encprivatekey") && jsonObject.has("tempukey") && jsonObject.has("cdata")) {
                if (IMSSdk.enableDebugLog) {
                    XLog.d("双证模式");
                }

                final String p7dataenc = jsonObject.getString("p7dataenc");
                final String encPrivatekey = jsonObject.getString("encprivatekey");
                final String tempukey = jsonObject.getString("tempukey");
                final String cdata = jsonObject.getString("cdata");

                if (IMSSdk.enableDebugLog) {
                    XLog.d("jointer.importHomoSignCertNative" + Arrays.toString(new String[] { p7b, userName, pin,
                            pubKeyLabel, serverPubKey }));
                }
                // The signing certificate must import first. On failure, the method returns IE1003
                // before anything is decrypted.
                boolean importHomoSignCertResult = jointer.importHomoSignCertNative(p7b, userName, pin, pubKeyLabel,
                        serverPubKey);
                if (IMSSdk.enableDebugLog) {
                    XLog.d("jointer.importHomoSignCertNative" + importHomoSignCertResult);
                }
                if (!importHomoSignCertResult) {
                    IMSSdk.mLogger.log(Level.SEVERE, "协同证书失败:导入协同签名证书失败", new String[] { p7b, p7dataenc,
                            tempukey, cdata });
                    XLog.d(
                            "协同证书失败:导入协同签名证书失败" + Arrays.toString(new String[] { p7b, p7dataenc, tempukey, cdata }));
                    return new Result("IE1003", "导入协同签名证书失败");
                } else {
                    if (IMSSdk.enableDebugLog) {
                        XLog.d("jointer.decryptCipherNative" + Arrays.toString(new String[] { userName, pubKeyLabel,
                                pin, cdata, tempukey }));
                    }
                    // "tempukey" is Base64-decoded and decrypted with the server's "cdata". The
                    // output is the key material importHomoEncCertNative needs to import the
                    // encryption certificate and its encrypted private key.
                    byte[] db = Base64.decode(tempukey, Base64.NO_WRAP);
                    byte[] importHomoCertData = jointer.decryptCipherNative(userName, pubKeyLabel, pin, cdata, db,
                            false);
                    if (importHomoCertData != null && importHomoCertData.length > 0 && IMSSdk.enableDebugLog) {
                        XLog.d("jointer.decryptCipherNative" + Base64.encodeToString(importHomoCertData, Base64.NO_WRAP));
                    }
                    if (IMSSdk.enableDebugLog) {
                        XLog.d("jointer.importHomoEncCertNative" + Arrays.toString(new String[] { userName, pubKeyLabel,
                                pin, p7dataenc, encPrivatekey }));
                    }
                    // A null decryption result is passed on unchanged, and only this import's
                    // boolean decides the outcome.
                    importResult = jointer.importHomoEncCertNative(userName, pubKeyLabel, pin, p7dataenc, encPrivatekey,
                            importHomoCertData);
                    if (IMSSdk.enableDebugLog) {
                        XLog.d("jointer.importHomoEncCertNative" + importResult);
                    }
                    if (!importResult) {
                        IMSSdk.mLogger.log(Level.SEVERE, "协同证书失败:导入协同加密证书失败", new String[] { p7b, p7dataenc,
                                tempukey, cdata });
                        XLog.d("协同证书失败:导入协同加密证书失败"
                                + Arrays.toString(new String[] { p7b, p7dataenc, tempukey, cdata }));
                        return new Result("IE1003", "导入协同加密证书失败");
                    }
                }
            } else {
                if (IMSSdk.enableDebugLog) {
                    XLog.d("jointer.importHomoSignCertNative" + Arrays.toString(new String[] { p7b, userName, pin,
                            pubKeyLabel, serverPubKey }));
                }
                importResult = jointer.importHomoSignCertNative(p7b, userName, pin, pubKeyLabel, serverPubKey);
                if (IMSSdk.enableDebugLog) {
                    XLog.d("jointer.importHomoSignCertNative" + importResult);
                }
            }
            XLog.d("协同证书结果：" + (importResult ? jsonObject.getString("resultcode") : "IE1003"));
            // On a successful import, the server's "resultcode" becomes the returned ID; a failed
            // single-certificate import yields IE1003.
            return new Result(importResult ? jsonObject.getString("resultcode") : "IE1003");
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "协同证书失败:JSON异常", e, "协同证书失败:JSON异常").append(e).toString());
            return new Result("IE1008", jsonObject.toString());
        }
    }
}
