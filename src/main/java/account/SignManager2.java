/*
 * Prepares request parameters for server-side signature verification, runs a two-phase
 * collaborative signature through a Jointer, and signs data or a hash locally through the shared
 * InfosecSign. Each collaborative init method chooses one of three paths from the inherited cosign
 * standard and collaborative-mode settings. It produces a session and init data, caches the
 * session under "COLLABORATE_SESSION" on the given Jointer (plus a key label under
 * "HOMO_KEY_LABEL" in collaborative mode), and returns a map whose "initdata" goes to the server.
 * Each finish method takes the server's JSON reply, reads those cached values back from the same
 * Jointer, and combines them into a signature, optionally wrapped with the user's certificate. An
 * init call must therefore come before its finish call on one Jointer, under the same mode
 * settings. The map builders and init methods report bad input by storing an IE1013 result in the
 * inherited lastResult and returning null; finish methods return a Result instead.
 */
package account;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.task.TaskHelpers;
import app.util.CommonUtils2;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.cert.InfosecCert;
import cn.com.brivotia.mobile.android.otp.InfosecOTP;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.sign.InfosecSign;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * lastResult, getCosignStandard(), isCollaborativeMode() and parseResult() are not declared here
 * and come from SdkConfig, so the branch taken in each init and finish method depends on that
 * inherited configuration.
 */
public final class SignManager2 extends SdkConfig
{
    /**
     * Shared signer used by every finish method and by signData and signHash, both to produce raw
     * signatures and to wrap them into attached or detached form.
     */
    public final InfosecSign signer = new InfosecSign();
    public final InfosecCert certTool = new InfosecCert();

    public SignManager2(Context context)
    {
        super(context);
    }

    /**
     * Returns a String-to-String map for password- and challenge-protected verification of
     * signedtext, or null when a required argument is empty.
     */
    public final HashMap buildVerifyMap(String type, String signedtext, String plainText, String cert, String pwd, String challenge)
    {
        HashMap<String, String> paramMap = null;

        // signedtext, pwd and challenge are required; plainText and cert are optional, so an empty
        // plainText or cert still yields a map, just without that key.
        if (TextUtils.isEmpty(signedtext) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(challenge))
        {
            // The password is written as "***" in this log entry, while signedtext and challenge
            // are logged as given.
            IMSSdk.mLogger.log(Level.SEVERE, "验签失败:参数不合法", new String[] {signedtext, "***", challenge});
            lastResult = TaskHelpers.logToResult(new StringBuilder("验签失败:参数不合法"), Arrays.toString(new String[] {signedtext}), "IE1013");
        }
        else
        {
            paramMap = new HashMap<>();

            // The "plaintext" key is added only for a non-empty plainText, so callers that verify
            // a signature carrying its own content can pass null or "".
            if (!TextUtils.isEmpty(plainText))
            {
                paramMap.put("plaintext", plainText);
            }

            paramMap.put("signedtext", signedtext);
            // "tsatext" is always set to the fixed value "EMP" in this map and in the attach,
            // detach and raw verify maps below.
            paramMap.put("tsatext", "EMP");

            if (!TextUtils.isEmpty(cert))
            {
                paramMap.put("cert", cert);
            }

            // type is stored under "signMode" unchecked, so a null type puts a null value into the
            // map; "needcert" and "flag" are constant for every call.
            paramMap.put("signMode", type);
            paramMap.put("needcert", "true");
            paramMap.put("flag", "0");
            paramMap.put("password", pwd);
            paramMap.put("challenge", challenge);
        }

        // null here means validation failed, and the reason is in lastResult rather than in the
        // return value.
        return paramMap;
    }

    /**
     * Builds the smallest verification map, holding just the signed text and the "tsatext" marker;
     * an empty or null signedtext records IE1013 in lastResult and returns null.
     */
    public final HashMap buildAttachVerifyMap(String signedtext)
    {
        HashMap<String, String> paramMap = null;

        if (TextUtils.isEmpty(signedtext))
        {
            IMSSdk.mLogger.log(Level.SEVERE, "attach验签失败:参数不合法", new String[] {signedtext});
            lastResult = TaskHelpers.logToResult(new StringBuilder("attach验签失败:参数不合法"), Arrays.toString(new String[] {signedtext}), "IE1013");
        }
        else
        {
            // TaskHelpers.newPairMap builds the map from two key/value pairs, here "signedtext"
            // and "tsatext".
            paramMap = TaskHelpers.newPairMap("signedtext", signedtext, "tsatext", "EMP");
        }

        return paramMap;
    }

    /**
     * First phase of collaborative signing. It derives the user's public key from the stored
     * certificate, starts a hash-based or plain-data signature on the jointer depending on isFile,
     * caches the session on that jointer, and returns the parameters to send to the server.
     * finishCollaborateSign completes the signature once the server replies.
     */
    public final HashMap initCollaborateSign(String userName, byte[] data, boolean isFile, Jointer jointer)
    {
        HashMap<String, String> paramsMap = null;

        byte[] session = null;
        byte[] signInitData = null;

        // Only null data is rejected; an empty array passes validation and goes on to the native
        // init call, since the later length checks only gate debug logging.
        if (TextUtils.isEmpty(userName) || data == null)
        {
            // new String(data) decodes the bytes with the platform default charset purely for the
            // log entry.
            IMSSdk.mLogger.log(Level.SEVERE, "协同签名失败:参数不合法", new String[] {userName, data == null ? null : new String(data)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("协同签名失败:参数不合法"), Arrays.toString(new String[] {userName, data == null ? null : new String(data)}), "IE1013");
        }
        else
        {
            InfosecCert infosecCert = new InfosecCert();

            if (IMSSdk.enableDebugLog)
            {
                TaskHelpers.logConcat("infosecCert.getPublicKeyWithCertNative ", userName);
            }

            HashMap<String, String> certMap = new HashMap<String, String>();

            Jointer jointer1 = new Jointer();

            String publicKey = null;

            String userCert = null;

            InfosecCert infosecCert1 = new InfosecCert();

            // Looks up the user's certificate by userName and keeps it Base64 without line breaks;
            // when none is found or encoding fails, userCert stays null and is still passed on to
            // getPublicKeyWithCertNative.
            try
            {
                Certificate certificate = infosecCert1.getCert(userName);

                if (certificate != null)
                {
                    byte[] source = certificate.getEncoded();
                    userCert = Base64.encodeToString(source, Base64.NO_WRAP);
                }
            }
            catch (CertificateEncodingException e)
            {
                e.printStackTrace();
            }

            // The public key from the certificate is Base64-encoded without wrapping so it can go
            // into the native plain-init call and the debug log as a single string.
            publicKey = Base64.encodeToString(infosecCert.getPublicKeyWithCertNative(userCert), Base64.NO_WRAP);

            if (IMSSdk.enableDebugLog)
            {
                TaskHelpers.logConcat("infosecCert.getPublicKeyWithCertNative, publicKey = ", publicKey);
            }

            // Cosign standard 1 takes priority over collaborative mode; the two flags are checked
            // in this order, and the finish methods use the same order to pick the matching final
            // call.
            if (1 == getCosignStandard())
            {
                // A fresh request id per init: a UUID such as 123e4567-e89b-12d3-a456-426614174000
                // becomes the 32-character string 123e4567e89b12d3a456426614174000 once the dashes
                // are removed.
                String requestId = UUID.randomUUID().toString().replace("-", "");

                // With isFile the data goes to the hash-init call, which takes no public key;
                // otherwise the plain-init call also receives publicKey.
                if (isFile)
                {
                    // The debug log is skipped for empty data and whenever debug logging is off,
                    // so this check has no effect on the signature itself.
                    if (data.length > 0 && IMSSdk.enableDebugLog)
                    {
                        TaskHelpers.appendAndLog(new StringBuilder("jointer.signHashInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP)}));
                    }

                    // The native init returns two arrays: index 0 is the session kept on the
                    // device, and index 1 is the init data sent to the server.
                    byte[][] signHashInit = jointer.signHashInitNative(0, data, requestId, null);
                    session = signHashInit[0];
                    signInitData = signHashInit[1];
                }
                else
                {
                    if (data.length > 0 && IMSSdk.enableDebugLog)
                    {
                        TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                    }

                    byte[][] signPlainInit = jointer.signPlainInitNative(0, data, publicKey, requestId, null);
                    session = signPlainInit[0];
                    signInitData = signPlainInit[1];
                }
            }
            else if (isCollaborativeMode())
            {
                // The label returned here must outlive this call, because the finish method passes
                // it to signFinalNative and then deletes the key by the same label.
                long homoKeyLabel = jointer.createHomoKeyNative(1024);

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.createHomoKeyNative " + homoKeyLabel);
                }

                if (isFile)
                {
                    if (data.length > 0 && IMSSdk.enableDebugLog)
                    {
                        TaskHelpers.appendAndLog(new StringBuilder("jointer.signHashInitNative"), Arrays.toString(new String[] {String.valueOf(homoKeyLabel), Base64.encodeToString(data, Base64.NO_WRAP)}));
                    }

                    byte[][] signHashInit = jointer.signHashInitNative(homoKeyLabel, data, null, null);
                    session = signHashInit[0];
                    signInitData = signHashInit[1];
                }
                else
                {
                    if (data.length > 0 && IMSSdk.enableDebugLog)
                    {
                        TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {String.valueOf(homoKeyLabel), Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                    }

                    byte[][] signPlainInit = jointer.signPlainInitNative(homoKeyLabel, data, publicKey, null, null);
                    session = signPlainInit[0];
                    signInitData = signPlainInit[1];
                }

                // The label is cached only on this path, so the finish methods read
                // "HOMO_KEY_LABEL" only when collaborative mode is still on at finish time.
                jointer.writeCacheData("HOMO_KEY_LABEL", homoKeyLabel);
            }
            else
            {
                if (isFile)
                {
                    if (data.length > 0 && IMSSdk.enableDebugLog)
                    {
                        TaskHelpers.appendAndLog(new StringBuilder("jointer.signHashInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP)}));
                    }

                    byte[][] signHashInit = jointer.signHashInitNative(0, data, null, null);
                    session = signHashInit[0];
                    signInitData = signHashInit[1];
                }
                else
                {
                    if (data.length > 0 && IMSSdk.enableDebugLog)
                    {
                        TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                    }

                    byte[][] signPlainInit = jointer.signPlainInitNative(0, data, publicKey, null, null);
                    session = signPlainInit[0];
                    signInitData = signPlainInit[1];
                }
            }

            // session and signInitData are null-checked here only for logging; both are then used
            // unconditionally when caching and building the map.
            if (IMSSdk.enableDebugLog)
            {
                if (session != null && session.length > 0)
                {
                    XLog.d("jointer.signPlainInitNative, session = " + Base64.encodeToString(session, Base64.NO_WRAP));
                }

                if (signInitData != null && signInitData.length > 0)
                {
                    XLog.d("jointer.signPlainInitNative, signInitData = " + Base64.encodeToString(signInitData, Base64.NO_WRAP));
                }
            }

            // The session is never returned to the caller; it lives only in the jointer's cache
            // under this fixed key, so the same Jointer instance has to be passed to the finish
            // method.
            jointer.writeCacheData("COLLABORATE_SESSION", session);

            // The returned map holds the user name, the Base64 init data and a device identifier
            // from CommonUtils2 under "imei".
            paramsMap = new HashMap<String, String>();
            paramsMap.put("username", userName);
            paramsMap.put("initdata", Base64.encodeToString(signInitData, Base64.NO_WRAP));
            paramsMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        }

        return paramsMap;
    }

    /**
     * Second phase of collaborative signing. When the server reply parses as success (ID
     * "000000"), it merges the reply's "data" with the cached session into a signature and, for
     * type 1 or 2, wraps that signature with the user's certificate. It returns that signature
     * string in a "000000" Result, IE1007 when merging yields nothing, IE1008 on a JSON error, or
     * the parsed non-success result unchanged.
     */
    public final Result finishCollaborateSign(String userName, String plainText, byte[] data, int type, JSONObject jsonObject, Jointer jointer)
    {
        Result result = null;
        String finalSign = "";

        byte[] session = null;

        try
        {
            // Any non-"000000" ID from parseResult skips all signing work, and that parsed result
            // is returned to the caller as is.
            result = parseResult(jsonObject);

            if (TextUtils.equals("000000", result.getResultID()))
            {
                // Reads back the session cached by an init method on this same jointer; the cast
                // assumes the cached value is a byte array.
                session = (byte[]) jointer.readCacheData("COLLABORATE_SESSION");
                // getString throws JSONException when "data" is missing from the reply, which
                // lands in the IE1008 branch below.
                String signInitData2 = jsonObject.getString("data");

                if (session != null && session.length > 0 && IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.signFinalNative" + Arrays.toString(new String[] {userName, null, plainText, Base64.encodeToString(session, Base64.NO_WRAP), signInitData2}));
                }

                // These branches mirror the init methods. Standard 1 and the default path both
                // finalise with label 0, and collaborative mode uses the cached label.
                if (1 == getCosignStandard())
                {
                    finalSign = jointer.signFinalNative(userName, null, 0, plainText, session, signInitData2, true);
                }
                else if (isCollaborativeMode())
                {
                    // The cached label is unboxed to a long, so this path needs a
                    // collaborative-mode init to have written "HOMO_KEY_LABEL" on this jointer
                    // first.
                    long homoKeyLabel = (long) jointer.readCacheData("HOMO_KEY_LABEL");

                    finalSign = jointer.signFinalNative(userName, null, homoKeyLabel, plainText, session, signInitData2, true);

                    // The key is deleted right after it is used for the final signature, unless
                    // its label is 0, so it is released on this success path.
                    if (0 != homoKeyLabel)
                    {
                        jointer.deleteHomoKeyNative(homoKeyLabel);
                    }
                }
                else
                {
                    finalSign = jointer.signFinalNative(userName, null, 0, plainText, session, signInitData2, true);
                }

                // An empty merged signature becomes IE1007, and the certificate wrapping below is
                // skipped.
                if (TextUtils.isEmpty(finalSign))
                {
                    IMSSdk.mLogger.log(Level.SEVERE, "协同签名失败:合成签名失败", new String[] {userName, plainText, Base64.encodeToString(session, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP), String.valueOf(type)});
                    XLog.d("协同签名失败:合成签名失败" + Arrays.toString(new String[] {userName, plainText, Base64.encodeToString(session, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP), String.valueOf(type)}));
                    result = new Result("IE1007", "协同签名失败");
                }
                else
                {
                    String base64 = null;

                    HashMap<String, String> certMap = new HashMap<String, String>();

                    Jointer jointer1 = new Jointer();

                    InfosecCert infosecCert2 = new InfosecCert();

                    // Same certificate lookup as in the init method; a missing certificate or an
                    // encoding failure leaves base64 null, and it is still passed to the wrapping
                    // calls.
                    try
                    {
                        Certificate certificate = infosecCert2.getCert(userName);

                        if (certificate != null)
                        {
                            byte[] source = certificate.getEncoded();
                            base64 = Base64.encodeToString(source, Base64.NO_WRAP);
                        }
                    }
                    catch (CertificateEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    if (IMSSdk.enableDebugLog)
                    {
                        XLog.d("签名type = " + type);
                        XLog.d("参数 " + Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), base64, finalSign}));
                    }

                    InfosecSign infosecSign = signer;

                    // type 1 wraps the signature together with the original data as an attached
                    // signature, type 2 builds a detached signature from the certificate alone,
                    // and any other type returns the raw merged signature unchanged.
                    if (type == 1)
                    {
                        finalSign = infosecSign.makeAttachedSignNative(data, base64, finalSign, null);
                    }
                    else if (type == 2)
                    {
                        finalSign = infosecSign.makeDetachedSignNative(base64, finalSign, null);
                    }

                    // On success the Result's second field is the signature string itself, unlike
                    // the FrontAuth and SignWithToken variants, which return a JSON object.
                    result = new Result("000000", finalSign);
                }

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("签名结果 " + finalSign);
                }

                XLog.d("协同签名成功");
            }
        }
        catch (JSONException e)
        {
            result = new Result("IE1008", jsonObject.toString());
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "协同签名失败:JSON异常", e, "协同签名失败:JSON异常").append(e).toString());
        }

        return result;
    }

    /**
     * Plain-data-only variant of initCollaborateSign with no isFile option. It also computes a
     * one-time password from plainText, eventTime and challenge, adds it to the request as
     * "password", and puts the challenge alongside it.
     */
    public final HashMap initCollaborateSignWithOtp(String userName, String plainText, byte[] data, long eventTime, String challenge, Jointer jointer)
    {
        HashMap<String, String> paramsMap = null;

        byte[] session = null;
        byte[] signInitData = null;

        if (TextUtils.isEmpty(userName) || data == null)
        {
            IMSSdk.mLogger.log(Level.SEVERE, "协同签名失败:参数不合法", new String[] {userName, data == null ? null : new String(data)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("协同签名失败:参数不合法"), Arrays.toString(new String[] {userName, data == null ? null : new String(data)}), "IE1013");
            // Returns at once on bad input, whereas initCollaborateSign reaches the same null
            // result by falling through to its final return.
            return null;
        }
        else
        {
            InfosecCert infosecCert = new InfosecCert();

            if (IMSSdk.enableDebugLog)
            {
                TaskHelpers.logConcat("infosecCert.getPublicKeyWithCertNative ", userName);
            }

            HashMap<String, String> certMap = new HashMap<String, String>();

            Jointer jointer1 = new Jointer();

            String publicKey = null;

            String userCert = null;

            InfosecCert infosecCert1 = new InfosecCert();

            try
            {
                Certificate certificate = infosecCert1.getCert(userName);

                if (certificate != null)
                {
                    byte[] source = certificate.getEncoded();
                    userCert = Base64.encodeToString(source, Base64.NO_WRAP);
                }
            }
            catch (CertificateEncodingException e)
            {
                e.printStackTrace();
            }

            publicKey = Base64.encodeToString(infosecCert.getPublicKeyWithCertNative(userCert), Base64.NO_WRAP);

            if (IMSSdk.enableDebugLog)
            {
                TaskHelpers.logConcat("infosecCert.getPublicKeyWithCertNative, publicKey = ", publicKey);
            }

            // Same three-way mode choice as initCollaborateSign, but every path calls
            // signPlainInitNative with the public key.
            if (1 == getCosignStandard())
            {
                String requestId = UUID.randomUUID().toString().replace("-", "");

                if (data.length > 0 && IMSSdk.enableDebugLog)
                {
                    TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                }

                byte[][] signPlainInit = jointer.signPlainInitNative(0, data, publicKey, requestId, null);
                session = signPlainInit[0];
                signInitData = signPlainInit[1];
            }
            else if (isCollaborativeMode())
            {
                long homoKeyLabel = jointer.createHomoKeyNative(1024);

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.createHomoKeyNative " + homoKeyLabel);
                }

                if (data.length > 0 && IMSSdk.enableDebugLog)
                {
                    TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {String.valueOf(homoKeyLabel), Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                }

                byte[][] signPlainInit = jointer.signPlainInitNative(homoKeyLabel, data, publicKey, null, null);
                session = signPlainInit[0];
                signInitData = signPlainInit[1];

                // The label must be cached before returning, because finishFrontAuthSign and the
                // other finish methods read it back and delete the key by it.
                jointer.writeCacheData("HOMO_KEY_LABEL", homoKeyLabel);
            }
            else
            {
                if (data.length > 0 && IMSSdk.enableDebugLog)
                {
                    TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                }

                byte[][] signPlainInit = jointer.signPlainInitNative(0, data, publicKey, null, null);
                session = signPlainInit[0];
                signInitData = signPlainInit[1];
            }

            if (IMSSdk.enableDebugLog)
            {
                // Unlike initCollaborateSign, session and signInitData are encoded here without a
                // null check whenever debug logging is on.
                XLog.d("jointer.signPlainInitNative, session = " + Base64.encodeToString(session, Base64.NO_WRAP));
                XLog.d("jointer.signPlainInitNative, signInitData = " + Base64.encodeToString(signInitData, Base64.NO_WRAP));
            }

            jointer.writeCacheData("COLLABORATE_SESSION", session);

            paramsMap = new HashMap<String, String>();
            paramsMap.put("username", userName);
            paramsMap.put("initdata", Base64.encodeToString(signInitData, Base64.NO_WRAP));

            // A configured OTP length of 0 falls back to 6 digits; any other value, such as 8, is
            // passed through unchanged.
            int otpLength = IMSSdk.getOTPLength();
            // eventTime is divided by 1000 with integer division before use, so 1234567 becomes
            // 1234; the remaining arguments are the user, plain text, the fixed "GUOMI" value, the
            // challenge, the length and 60.
            String otp = new InfosecOTP().getOTP(userName, plainText, "GUOMI", eventTime / 1000, challenge, otpLength == 0 ? 6 : otpLength, 60);

            // The "password" key is omitted when no OTP comes back, so the server then receives
            // the init data without it.
            if (!TextUtils.isEmpty(otp))
            {
                paramsMap.put("password", otp);
            }

            // The challenge is stored even when it is null or empty, since it is not validated on
            // entry to this method.
            paramsMap.put("challenge", challenge);

            paramsMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        }

        return paramsMap;
    }

    /**
     * Finishes a signature started by initCollaborateSignWithOtp or another init method, following
     * the same steps as finishCollaborateSign. On success it returns JSON with "signData" and,
     * when the sign-and-token mode is 3, an "otpCode" computed the same way as at init.
     */
    public final Result finishFrontAuthSign(String userName, String plainText, byte[] data, int type, long eventTime, String challenge, JSONObject jsonObject, Jointer jointer)
    {
        Result result = null;
        String finalSign = "";

        byte[] session = null;

        try
        {
            result = parseResult(jsonObject);

            if (TextUtils.equals("000000", result.getResultID()))
            {
                session = (byte[]) jointer.readCacheData("COLLABORATE_SESSION");
                String signInitData2 = jsonObject.getString("data");

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.signFinalNative" + Arrays.toString(new String[] {userName, null, plainText, Base64.encodeToString(session, Base64.NO_WRAP), signInitData2}));
                }

                if (1 == getCosignStandard())
                {
                    finalSign = jointer.signFinalNative(userName, null, 0, plainText, session, signInitData2, true);
                }
                else if (isCollaborativeMode())
                {
                    // As in finishCollaborateSign, this unboxing relies on the collaborative-mode
                    // init having cached the label on this jointer.
                    long homoKeyLabel = (long) jointer.readCacheData("HOMO_KEY_LABEL");

                    finalSign = jointer.signFinalNative(userName, null, homoKeyLabel, plainText, session, signInitData2, true);

                    if (0 != homoKeyLabel)
                    {
                        jointer.deleteHomoKeyNative(homoKeyLabel);
                    }
                }
                else
                {
                    finalSign = jointer.signFinalNative(userName, null, 0, plainText, session, signInitData2, true);
                }

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.signFinalNative finalSign = " + finalSign);
                }

                if (TextUtils.isEmpty(finalSign))
                {
                    IMSSdk.mLogger.log(Level.SEVERE, "协同签名失败:合成签名失败", new String[] {userName, plainText, Base64.encodeToString(session, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP), String.valueOf(type)});
                    XLog.d("协同签名失败:合成签名失败" + Arrays.toString(new String[] {userName, plainText, Base64.encodeToString(session, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP), String.valueOf(type)}));
                    result = new Result("IE1007", "协同签名失败");
                }
                else
                {
                    String base64 = null;

                    HashMap<String, String> certMap = new HashMap<String, String>();

                    Jointer jointer1 = new Jointer();

                    InfosecCert infosecCert2 = new InfosecCert();

                    try
                    {
                        Certificate certificate = infosecCert2.getCert(userName);

                        if (certificate != null)
                        {
                            byte[] source = certificate.getEncoded();
                            base64 = Base64.encodeToString(source, Base64.NO_WRAP);
                        }
                    }
                    catch (CertificateEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    if (IMSSdk.enableDebugLog)
                    {
                        XLog.d("签名type = " + type);
                        XLog.d("参数 " + Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), base64, finalSign}));
                    }

                    InfosecSign infosecSign = signer;

                    if (type == 1)
                    {
                        finalSign = infosecSign.makeAttachedSignNative(data, base64, finalSign, null);
                    }
                    else if (type == 2)
                    {
                        finalSign = infosecSign.makeDetachedSignNative(base64, finalSign, null);
                    }

                    // The success payload is a JSON string such as
                    // {"signData":"abc","otpCode":"123456"}; signData holds the signature after
                    // any type 1 or 2 wrapping.
                    JSONObject resultObj = new JSONObject();
                    resultObj.put("signData", finalSign);

                    // The OTP is recomputed from the same userName, plainText, eventTime and
                    // challenge as the init call, so callers must pass identical values to get the
                    // same code.
                    if (3 == IMSSdk.getSignAndTokenMode())
                    {
                        int otpLength = IMSSdk.getOTPLength();
                        String otp = new InfosecOTP().getOTP(userName, plainText, "GUOMI", eventTime / 1000, challenge, otpLength == 0 ? 6 : otpLength, 60);

                        if (!TextUtils.isEmpty(otp))
                        {
                            resultObj.put("otpCode", otp);
                        }
                    }

                    // The Result carries the JSON text, not the bare signature, so callers must
                    // parse it to extract "signData".
                    result = new Result("000000", resultObj.toString());
                }

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("签名结果 " + finalSign);
                }

                XLog.d("FrontAuth协同签名成功");
            }
        }
        catch (JSONException e)
        {
            result = new Result("IE1008", jsonObject.toString());
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "FrontAuth协同签名失败:JSON异常", e, "FrontAuth协同签名失败:JSON异常").append(e).toString());
        }

        return result;
    }

    /**
     * Token-flow init. It starts a plain-data collaborative signature like
     * initCollaborateSignWithOtp but adds no OTP or challenge to the request; finishSignWithToken
     * adds the OTP to its result instead.
     */
    public final HashMap initSignWithToken(String userName, byte[] data, Jointer jointer)
    {
        HashMap<String, String> paramsMap = null;

        byte[] session = null;
        byte[] signInitData = null;

        if (TextUtils.isEmpty(userName) || data == null)
        {
            IMSSdk.mLogger.log(Level.SEVERE, "SignWithToken协同签名失败:参数不合法", new String[] {userName, data == null ? null : new String(data)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("SignWithToken协同签名失败:参数不合法"), Arrays.toString(new String[] {userName, data == null ? null : new String(data)}), "IE1013");
            return null;
        }
        else
        {
            InfosecCert infosecCert = new InfosecCert();

            if (IMSSdk.enableDebugLog)
            {
                TaskHelpers.logConcat("infosecCert.getPublicKeyWithCertNative ", userName);
            }

            HashMap<String, String> certMap = new HashMap<String, String>();

            Jointer jointer1 = new Jointer();

            String publicKey = null;
            String userCert = null;

            InfosecCert infosecCert1 = new InfosecCert();

            try
            {
                Certificate certificate = infosecCert1.getCert(userName);

                if (certificate != null)
                {
                    byte[] source = certificate.getEncoded();
                    userCert = Base64.encodeToString(source, Base64.NO_WRAP);
                }
            }
            catch (CertificateEncodingException e)
            {
                e.printStackTrace();
            }

            publicKey = Base64.encodeToString(infosecCert.getPublicKeyWithCertNative(userCert), Base64.NO_WRAP);

            if (IMSSdk.enableDebugLog)
            {
                TaskHelpers.logConcat("infosecCert.getPublicKeyWithCertNative, publicKey = ", publicKey);
            }

            // Same three-way mode choice as the other init methods, with signPlainInitNative on
            // every path.
            if (1 == getCosignStandard())
            {
                String requestId = UUID.randomUUID().toString().replace("-", "");

                if (data.length > 0 && IMSSdk.enableDebugLog)
                {
                    TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                }

                byte[][] signPlainInit = jointer.signPlainInitNative(0, data, publicKey, requestId, null);
                session = signPlainInit[0];
                signInitData = signPlainInit[1];
            }
            else if (isCollaborativeMode())
            {
                long homoKeyLabel = jointer.createHomoKeyNative(1024);

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.createHomoKeyNative " + homoKeyLabel);
                }

                if (data.length > 0 && IMSSdk.enableDebugLog)
                {
                    TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {String.valueOf(homoKeyLabel), Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                }

                byte[][] signPlainInit = jointer.signPlainInitNative(homoKeyLabel, data, publicKey, null, null);
                session = signPlainInit[0];
                signInitData = signPlainInit[1];

                // The cached label is read and then deleted by the finish method, so each
                // collaborative-mode init should be matched by exactly one finish on this jointer.
                jointer.writeCacheData("HOMO_KEY_LABEL", homoKeyLabel);
            }
            else
            {
                if (data.length > 0 && IMSSdk.enableDebugLog)
                {
                    TaskHelpers.appendAndLog(new StringBuilder("jointer.signPlainInitNative"), Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), publicKey}));
                }

                byte[][] signPlainInit = jointer.signPlainInitNative(0, data, publicKey, null, null);
                session = signPlainInit[0];
                signInitData = signPlainInit[1];
            }

            if (IMSSdk.enableDebugLog)
            {
                XLog.d("jointer.signPlainInitNative, session = " + Base64.encodeToString(session, Base64.NO_WRAP));
                XLog.d("jointer.signPlainInitNative, signInitData = " + Base64.encodeToString(signInitData, Base64.NO_WRAP));
            }

            // Caches the session under the shared "COLLABORATE_SESSION" key, so any of the finish
            // methods can complete a signature started here.
            jointer.writeCacheData("COLLABORATE_SESSION", session);

            paramsMap = new HashMap<String, String>();
            paramsMap.put("username", userName);
            paramsMap.put("initdata", Base64.encodeToString(signInitData, Base64.NO_WRAP));

            paramsMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        }

        return paramsMap;
    }

    /**
     * Completes a signature started by initSignWithToken and returns the same JSON shape as
     * finishFrontAuthSign. Here the OTP is added when the sign-and-token mode is 1 instead of 3.
     */
    public final Result finishSignWithToken(String userName, String plainText, byte[] data, int type, long eventTime, String challenge, JSONObject jsonObject, Jointer jointer)
    {
        Result result = null;
        String finalSign = "";

        byte[] session = null;

        try
        {
            result = parseResult(jsonObject);

            if (TextUtils.equals("000000", result.getResultID()))
            {
                session = (byte[]) jointer.readCacheData("COLLABORATE_SESSION");
                String signInitData2 = jsonObject.getString("data");

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.signFinalNative" + Arrays.toString(new String[] {userName, null, plainText, Base64.encodeToString(session, Base64.NO_WRAP), signInitData2}));
                }

                if (1 == getCosignStandard())
                {
                    finalSign = jointer.signFinalNative(userName, null, 0, plainText, session, signInitData2, true);
                }
                else if (isCollaborativeMode())
                {
                    long homoKeyLabel = (long) jointer.readCacheData("HOMO_KEY_LABEL");

                    // The collaborative-mode final call uses the cached label, and the key is then
                    // deleted below when that label is non-zero.
                    finalSign = jointer.signFinalNative(userName, null, homoKeyLabel, plainText, session, signInitData2, true);

                    if (0 != homoKeyLabel)
                    {
                        jointer.deleteHomoKeyNative(homoKeyLabel);
                    }
                }
                else
                {
                    finalSign = jointer.signFinalNative(userName, null, 0, plainText, session, signInitData2, true);
                }

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("jointer.signFinalNative finalSign = " + finalSign);
                }

                // An empty merged signature yields IE1007 with a fixed message, and no JSON
                // payload is built.
                if (TextUtils.isEmpty(finalSign))
                {
                    IMSSdk.mLogger.log(Level.SEVERE, "SignWithToken协同签名失败:合成签名失败", new String[] {userName, plainText, Base64.encodeToString(session, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP), String.valueOf(type)});
                    XLog.d("SignWithToken协同签名失败:合成签名失败" + Arrays.toString(new String[] {userName, plainText, Base64.encodeToString(session, Base64.NO_WRAP), Base64.encodeToString(data, Base64.NO_WRAP), String.valueOf(type)}));
                    result = new Result("IE1007", "协同签名失败");
                }
                else
                {
                    String base64 = null;

                    HashMap<String, String> certMap = new HashMap<String, String>();

                    Jointer jointer1 = new Jointer();

                    InfosecCert infosecCert2 = new InfosecCert();

                    try
                    {
                        Certificate certificate = infosecCert2.getCert(userName);

                        if (certificate != null)
                        {
                            byte[] source = certificate.getEncoded();
                            base64 = Base64.encodeToString(source, Base64.NO_WRAP);
                        }
                    }
                    catch (CertificateEncodingException e)
                    {
                        e.printStackTrace();
                    }

                    if (IMSSdk.enableDebugLog)
                    {
                        XLog.d("签名type = " + type);
                        XLog.d("参数 " + Arrays.toString(new String[] {Base64.encodeToString(data, Base64.NO_WRAP), base64, finalSign}));
                    }

                    InfosecSign infosecSign = signer;

                    if (type == 1)
                    {
                        finalSign = infosecSign.makeAttachedSignNative(data, base64, finalSign, null);
                    }
                    else if (type == 2)
                    {
                        finalSign = infosecSign.makeDetachedSignNative(base64, finalSign, null);
                    }

                    JSONObject resultObj = new JSONObject();
                    resultObj.put("signData", finalSign);

                    // Mode 1 gates the OTP here, while finishFrontAuthSign checks for 3. eventTime
                    // and challenge matter only when this condition holds.
                    if (1 == IMSSdk.getSignAndTokenMode())
                    {
                        int otpLength = IMSSdk.getOTPLength();
                        String otp = new InfosecOTP().getOTP(userName, plainText, "GUOMI", eventTime / 1000, challenge, otpLength == 0 ? 6 : otpLength, 60);

                        if (!TextUtils.isEmpty(otp))
                        {
                            resultObj.put("otpCode", otp);
                        }
                    }

                    // The returned JSON holds "signData" and, when an OTP was produced, "otpCode".
                    result = new Result("000000", resultObj.toString());
                }

                if (IMSSdk.enableDebugLog)
                {
                    XLog.d("签名结果 " + finalSign);
                }

                XLog.d("SignWithToken协同签名成功");
            }
        }
        catch (JSONException e)
        {
            result = new Result("IE1008", jsonObject.toString());
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "SignWithToken协同签名失败:JSON异常", e, "SignWithToken协同签名失败:JSON异常").append(e).toString());
        }

        return result;
    }

    /**
     * Detached verification needs both the signature and the original plain text; if either is
     * empty, IE1013 is recorded in lastResult and null is returned.
     */
    public final HashMap buildDetachVerifyMap(String signedtext, String plainText)
    {
        HashMap<String, String> paramMap = null;

        if (TextUtils.isEmpty(signedtext) || TextUtils.isEmpty(plainText))
        {
            IMSSdk.mLogger.log(Level.SEVERE, "detach验签失败:参数不合法", new String[] {signedtext, plainText});
            lastResult = TaskHelpers.logToResult(new StringBuilder("detach验签失败:参数不合法"), Arrays.toString(new String[] {signedtext, plainText}), "IE1013");
        }
        else
        {
            // Starts from the two-pair map and then adds the same "tsatext" marker the other
            // verify builders use.
            paramMap = TaskHelpers.newPairMap("plaintext", plainText, "signedtext", signedtext);
            paramMap.put("tsatext", "EMP");
        }

        return paramMap;
    }

    /**
     * Raw verification also requires the certificate, since a raw signature has no certificate
     * embedded; the map holds plaintext, signedtext, tsatext and cert.
     */
    public final HashMap buildRawVerifyMap(String signedtext, String plainText, String cert)
    {
        HashMap<String, String> paramMap = null;

        if (TextUtils.isEmpty(signedtext) || TextUtils.isEmpty(plainText) || TextUtils.isEmpty(cert))
        {
            IMSSdk.mLogger.log(Level.SEVERE, "raw验签失败:参数不合法", new String[] {signedtext, plainText, cert});
            lastResult = TaskHelpers.logToResult(new StringBuilder("raw验签失败:参数不合法"), Arrays.toString(new String[] {signedtext, plainText, cert}), "IE1013");
        }
        else
        {
            paramMap = TaskHelpers.newPairMap("plaintext", plainText, "signedtext", signedtext);
            paramMap.put("tsatext", "EMP");
            paramMap.put("cert", cert);
        }

        return paramMap;
    }


    /**
     * Signs plaintext on the device with the user's stored key and password, then wraps the result
     * with the user's certificate when signType is 1 or 2. The signature string is returned
     * directly, with no Result or lastResult involved.
     */
    public final String signData(String userName, String pwd, byte[] plaintext, int signType)
    {
        String finalSign = "";

        if (IMSSdk.enableDebugLog)
        {
            // The plain text is logged Base64-encoded and the password is masked as "***".
            TaskHelpers.appendAndLog(new StringBuilder("signNative "), Arrays.toString(new String[] {Base64.encodeToString(plaintext, Base64.NO_WRAP), userName, "***"}));
        }

        InfosecSign infosecSign = signer;
        // Produces the raw signature; a wrong password or an unknown user shows up only through
        // what signNative returns, because this method has no validation of its own.
        finalSign = infosecSign.signNative(plaintext, userName, pwd, null);

        if (IMSSdk.enableDebugLog)
        {
            TaskHelpers.logConcat("signNative signResult ", finalSign);
        }

        String base64 = null;

        HashMap<String, String> certMap = new HashMap<String, String>();

        Jointer jointer = new Jointer();

        InfosecCert infosecCert = new InfosecCert();

        // A missing certificate or an encoding failure leaves base64 null, and it is still passed
        // to the wrapping calls below.
        try
        {
            Certificate certificate = infosecCert.getCert(userName);

            if (certificate != null)
            {
                byte[] source = certificate.getEncoded();
                base64 = Base64.encodeToString(source, Base64.NO_WRAP);
            }
        }
        catch (CertificateEncodingException e)
        {
            e.printStackTrace();
        }

        // 1 wraps the signature with the plain text as an attached signature, 2 as a detached
        // signature, and any other value returns the raw signature from signNative.
        if (signType == 1)
        {
            finalSign = infosecSign.makeAttachedSignNative(plaintext, base64, finalSign, null);
        }
        else if (signType == 2)
        {
            finalSign = infosecSign.makeDetachedSignNative(base64, finalSign, null);
        }

        if (IMSSdk.enableDebugLog)
        {
            XLog.d("签名type = " + signType);
            XLog.d("签名结果 " + finalSign);
        }

        XLog.d("签名成功");

        // The returned string is not checked for emptiness here, so an empty value from the native
        // calls reaches the caller unchanged.
        return finalSign;
    }

    /**
     * Signs a precomputed hash with the named algorithm, then applies the same certificate
     * wrapping as signData. It returns the resulting string, which may be empty.
     */
    public final String signHash(String userName, String pwd, byte[] hash, int signType, String algorithm)
    {
        String finalSign = "";

        if (IMSSdk.enableDebugLog)
        {
            TaskHelpers.appendAndLog(new StringBuilder("signHashNative "), Arrays.toString(new String[] {Base64.encodeToString(hash, Base64.NO_WRAP), userName, "***", algorithm}));
        }

        InfosecSign infosecSign = signer;

        // Unlike signData, the hash and the algorithm name go to signHashNative, and the fourth
        // argument is the algorithm rather than null.
        finalSign = infosecSign.signHashNative(hash, userName, pwd, algorithm);

        String base64 = null;

        HashMap<String, String> certMap = new HashMap<String, String>();

        Jointer jointer = new Jointer();

        InfosecCert infosecCert = new InfosecCert();

        try
        {
            Certificate certificate = infosecCert.getCert(userName);

            if (certificate != null)
            {
                byte[] source = certificate.getEncoded();
                base64 = Base64.encodeToString(source, Base64.NO_WRAP);
            }
        }
        catch (CertificateEncodingException e)
        {
            e.printStackTrace();
        }

        // For type 1 the attached signature embeds the hash bytes as its content, because no plain
        // text is available to this method.
        if (signType == 1)
        {
            finalSign = infosecSign.makeAttachedSignNative(hash, base64, finalSign, null);
        }
        else if (signType == 2)
        {
            finalSign = infosecSign.makeDetachedSignNative(base64, finalSign, null);
        }

        if (IMSSdk.enableDebugLog)
        {
            XLog.d("签名type = " + signType);
            XLog.d("签名结果 " + finalSign);
        }

        // An empty result is only logged as a failure; the empty string is still returned, so
        // callers have to check it themselves.
        if (TextUtils.isEmpty(finalSign))
        {
            XLog.d("签名失败");
        }
        else
        {
            XLog.d("签名成功");
        }

        return finalSign;
    }
}
