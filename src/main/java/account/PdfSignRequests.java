/*
 * Builds the parameter maps sent to a PDF-signing server and turns the server's JSON replies into
 * Result objects. Each build method checks its inputs and the user's certificate, and on failure
 * logs, stores an error in the inherited lastResult and returns null, so callers must read
 * lastResult whenever they get null. Two-step signing shares state between calls:
 * buildSignInitParams stores the native session under "COLLABORATE_SESSION" and, in collaborative
 * mode, caches a key handle under "HOMO_KEY_LABEL", and buildFinalSignParams reads both back, so
 * it must run after a successful init for the same user. The static to*Result methods pass a
 * non-"000000" parsed result through unchanged, or else wrap selected reply fields.
 */
package account;

import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.Jointer;
import cn.com.brivotia.mobile.android.cert.InfosecCert;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import app.util.CommonUtils2;
import app.task.TaskHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;

import org.json.JSONException;
import org.json.JSONObject;

public final class PdfSignRequests extends SdkConfig {
    /**
     * Native engine for the hash-init, final-sign and server-sign paths; this class's constructor
     * does not assign it, so it must be set before any method that calls it.
     */
    public Jointer jointer;
    /**
     * Used for certificate existence checks, certificate text and Base64 export; it must be set
     * before the upload, download, digest and server-sign builders run.
     */
    public CollabCertClient certManager;
    /**
     * Local signer used only by buildServerSignParams.
     */
    public SignManager2 signServer;

    public PdfSignRequests(Context context) {
        super(context);
    }

    /**
     * Both arguments must be non-empty; on failure lastResult gets IE1013 with the two values
     * listed, otherwise the map also carries random and the fixed business value "infosec".
     */
    public final HashMap buildUrlParams(String userName, String random) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(random)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取URL失败:参数不合法", new String[]{userName, random});
            lastResult = TaskHelpers.logToResult(new StringBuilder("获取URL失败:参数不合法"), Arrays.toString(new String[]{userName, random}), "IE1013");
            return null;
        }
        // The same value userName is sent as both username and companyid.
        HashMap newPairMap = TaskHelpers.newPairMap("username", userName, "companyid", userName);
        newPairMap.put("random", random);
        newPairMap.put("business", "infosec");
        return newPairMap;
    }

    /**
     * First step of two-step signing: checks the server reply, decodes its Base64 "data", runs the
     * native hash init in the mode the config selects, and keeps the returned session for
     * buildFinalSignParams.
     */
    public final HashMap buildSignInitParams(String userName, JSONObject jSONObject) {
        byte[][] sessionAndInitData;
        try {
            Result result = SdkConfig.parseResult(jSONObject);
            // Any result ID other than "000000" is handed back to the caller as lastResult
            // unchanged, and no native call runs.
            if (!TextUtils.equals("000000", result.getResultID())) {
                lastResult = result;
                return null;
            }
            InfosecCert infosecCert = new InfosecCert();
            X509Certificate cert = infosecCert.getCert(userName);
            // A certificate whose public key reports no algorithm name stops here with IE1047,
            // before any native work or key creation.
            if (TextUtils.isEmpty(cert.getPublicKey().getAlgorithm())) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:无法获取证书算法", userName);
                lastResult = new Result("IE1047");
                return null;
            }
            HashMap hashMap = new HashMap();
            String string = jSONObject.getString("data");
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.signHashInitNative" + Arrays.toString(new String[]{string}));
            }
            // Cosign standard 1 is checked before collaborative mode, so when both hold, this
            // branch runs. It passes key handle 0 and a fresh 32-character hex UUID (dashes
            // removed) as an extra argument.
            if (1 == getCosignStandard()) {
                String replace = UUID.randomUUID().toString().replace("-", "");
                if (!string.isEmpty() && IMSSdk.enableDebugLog) {
                    XLog.d("jointer.signHashInitNative" + Arrays.toString(new String[]{string}));
                }
                sessionAndInitData = jointer.signHashInitNative(0, Base64.decode(string, Base64.NO_WRAP), replace, null);
            } else if (isCollaborativeMode()) {
                // Creates a native key handle sized 1024 for this signature. It must outlive this
                // call, so it is cached below rather than released.
                long createHomoKeyNative = jointer.createHomoKeyNative(1024);
                if (IMSSdk.enableDebugLog) {
                    XLog.d("jointer.createHomoKeyNative " + createHomoKeyNative);
                }
                if (!string.isEmpty() && IMSSdk.enableDebugLog) {
                    XLog.d("jointer.signHashInitNative" + Arrays.toString(new String[]{String.valueOf(createHomoKeyNative), string}));
                }
                sessionAndInitData = jointer.signHashInitNative(createHomoKeyNative, Base64.decode(string, Base64.NO_WRAP), null, null);
                // Cached so that buildFinalSignParams can pass the same handle to signFinalNative
                // and delete it afterwards.
                jointer.writeCacheData("HOMO_KEY_LABEL", createHomoKeyNative);
            } else {
                if (!string.isEmpty() && IMSSdk.enableDebugLog) {
                    XLog.d("jointer.signHashInitNative" + Arrays.toString(new String[]{string}));
                }
                sessionAndInitData = jointer.signHashInitNative(0, Base64.decode(string, Base64.NO_WRAP), null, null);
            }
            // The native init returns a pair: index 0 is the session and index 1 the init data
            // sent to the server.
            byte[] session = sessionAndInitData[0];
            byte[] signInitData = sessionAndInitData[1];
            if (IMSSdk.enableDebugLog) {
                if (session != null && session.length > 0) {
                    XLog.d("jointer.signPlainInitNative, session = " + Base64.encodeToString(session, Base64.NO_WRAP));
                }
                if (signInitData != null && signInitData.length > 0) {
                    XLog.d("jointer.signPlainInitNative, signInitData = " + Base64.encodeToString(signInitData, Base64.NO_WRAP));
                }
            }
            // Kept in pendingValues for the final step; a later init call replaces it.
            putValue("COLLABORATE_SESSION", session);
            hashMap.put("username", userName);
            // The init data goes back to the server as Base64 without line breaks, the same
            // encoding used to decode "data".
            hashMap.put("initdata", Base64.encodeToString(signInitData, Base64.NO_WRAP));
            hashMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:JSON解析失败", jSONObject);
            lastResult = new Result("IE1008");
            return null;
        }
    }

    /**
     * Second step of two-step signing: merges the server's reply "data" with the session saved by
     * buildSignInitParams into a final signature, then returns it with the certificate's key
     * algorithm for upload.
     */
    public final HashMap buildFinalSignParams(String userName, String pin, String random, JSONObject jSONObject) {
        String finalSign;
        try {
            // random is only checked for being non-empty. It is forwarded unchanged as "random".
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pin) || TextUtils.isEmpty(random)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:参数为空", jSONObject);
                lastResult = new Result("IE1013");
                return null;
            }
            Result result = SdkConfig.parseResult(jSONObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                lastResult = result;
                return null;
            }
            // Session saved by buildSignInitParams; if no init ran, this is null and null is
            // passed on to the native call.
            byte[] session = (byte[]) pendingValues.get("COLLABORATE_SESSION");
            String string = jSONObject.getString("data");
            if (session != null && session.length > 0 && IMSSdk.enableDebugLog) {
                XLog.d("jointer.signFinalNative" + Arrays.toString(new String[]{userName, null, pin, Base64.encodeToString(session, Base64.NO_WRAP), string}));
            }
            // The branch order must match buildSignInitParams: if the cosign standard or
            // collaborative mode changes between the two calls, the cached key handle and session
            // no longer line up.
            if (1 == getCosignStandard()) {
                finalSign = jointer.signFinalNative(userName, null, 0, pin, session, string, true);
            } else {
                if (isCollaborativeMode()) {
                    // The cached value is cast to Long and unboxed, so the init step must have
                    // stored a handle before this branch runs.
                    long longValue = (Long) jointer.readCacheData("HOMO_KEY_LABEL");
                    finalSign = jointer.signFinalNative(userName, null, longValue, pin, session, string, true);
                    // The handle is released once the final signature is computed; 0 is treated as
                    // no key and skipped.
                    if (0 != longValue) {
                        jointer.deleteHomoKeyNative(longValue);
                    }
                } else {
                    finalSign = jointer.signFinalNative(userName, null, 0, pin, session, string, true);
                }
            }
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.signFinalNative finalSign = " + finalSign);
            }
            // An empty or null final signature gives IE1048, and the request map is not built.
            if (TextUtils.isEmpty(finalSign)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:合成签名失败", new String[]{userName, pin, String.valueOf(session), random});
                lastResult = new Result("IE1048");
                return null;
            }
            // The certificate check comes after signing here, so a certificate without an
            // algorithm name gives IE1047 even though a signature was already produced.
            InfosecCert infosecCert = new InfosecCert();
            X509Certificate cert = infosecCert.getCert(userName);
            if (TextUtils.isEmpty(cert.getPublicKey().getAlgorithm())) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:无法获取证书算法", userName);
                lastResult = new Result("IE1047");
                return null;
            }
            HashMap hashMap = new HashMap();
            // "signalg" is the public key's algorithm name as Java reports it, for example "RSA"
            // for an RSA key.
            hashMap.put("signalg", cert.getPublicKey().getAlgorithm());
            hashMap.put("random", random);
            hashMap.put("username", userName);
            hashMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            hashMap.put("data", finalSign);
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:JSON解析失败", jSONObject);
            lastResult = new Result("IE1008");
            return null;
        }
    }

    /**
     * Single-step signing on the device: the server's Base64 "data" is decoded and signed with
     * signServer, choosing the method from the certificate text.
     */
    public final HashMap buildServerSignParams(String userName, String pin, String random, JSONObject jSONObject) {
        String signature;
        try {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pin) || TextUtils.isEmpty(random)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:参数为空", jSONObject);
                lastResult = new Result("IE1013");
                return null;
            }
            Result result = SdkConfig.parseResult(jSONObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                lastResult = result;
                return null;
            }
            InfosecCert infosecCert = new InfosecCert();
            X509Certificate cert = infosecCert.getCert(userName);
            if (TextUtils.isEmpty(cert.getPublicKey().getAlgorithm())) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:无法获取证书算法", userName);
                lastResult = new Result("IE1047");
                return null;
            }
            HashMap hashMap = new HashMap();
            String string = jSONObject.getString("data");
            // If the certificate text from getCertInfo contains "SM3" or "sm3", the data is signed
            // through signHash with SM3; any other text goes to signData.
            String certInfo = certManager.getCertInfo(userName, 8);
            if (certInfo.contains("SM3") || certInfo.contains("sm3")) {
                signature = signServer.signHash(userName, pin, Base64.decode(string, Base64.NO_WRAP), 0, "SM3");
            } else {
                signature = signServer.signData(userName, pin, Base64.decode(string, Base64.NO_WRAP), 0);
            }
            // An empty signature gives IE1007; the map built above is dropped.
            if (TextUtils.isEmpty(signature)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:签名失败", result.getResultID());
                lastResult = new Result("IE1007");
                return null;
            }
            hashMap.put("signalg", cert.getPublicKey().getAlgorithm());
            hashMap.put("random", random);
            hashMap.put("username", userName);
            hashMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            hashMap.put("data", signature);
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Single-step signing through the native engine: passes the reply's "data" string to
     * doSignForServerNative as received, with a flag that is true only when the cosign standard is
     * 1.
     */
    public final HashMap buildJointerSignParams(String userName, String pin, String random, JSONObject jSONObject) {
        try {
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pin) || TextUtils.isEmpty(random)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:参数为空", jSONObject);
                lastResult = new Result("IE1013");
                return null;
            }
            Result result = SdkConfig.parseResult(jSONObject);
            if (!TextUtils.equals("000000", result.getResultID())) {
                lastResult = result;
                return null;
            }
            InfosecCert infosecCert = new InfosecCert();
            X509Certificate cert = infosecCert.getCert(userName);
            String algorithm = cert.getPublicKey().getAlgorithm();
            if (TextUtils.isEmpty(algorithm)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:无法获取证书算法", userName);
                lastResult = new Result("IE1047");
                return null;
            }
            // The map is filled before signing but is returned only once the native call gives a
            // non-empty signature.
            HashMap hashMap = new HashMap();
            hashMap.put("signalg", algorithm);
            hashMap.put("random", random);
            hashMap.put("username", userName);
            hashMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            String string = jSONObject.getString("data");
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.doSignForServerNative" + Arrays.toString(new String[]{userName, pin, string}));
            }
            String signData = jointer.doSignForServerNative(userName, null, pin, string, 1 == getCosignStandard());
            if (IMSSdk.enableDebugLog) {
                XLog.d("jointer.doSignForServerNative, signData = " + signData);
            }
            if (TextUtils.isEmpty(signData)) {
                IMSSdk.mLogger.log(Level.SEVERE, "PDF签章失败:签名失败", result.getResultID());
                lastResult = new Result("IE1007");
                return null;
            }
            hashMap.put("data", signData);
            return hashMap;
        } catch (JSONException e) {
            // As in buildServerSignParams, a JSON failure returns null without setting lastResult.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the upload request for a signature image together with the user's certificate in
     * Base64.
     */
    public final HashMap buildUploadSignParams(String userName, String picData, String picSignature, int stamperType, String companyName) {
        // stamperType must be in 0..4. 0 means no stamper type is sent.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(picData) || TextUtils.isEmpty(picSignature) || stamperType < 0 || stamperType > 4) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传签章失败:参数不合法", new String[]{userName, picData, picSignature, String.valueOf(stamperType)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("上传签章失败:参数不合法"), Arrays.toString(new String[]{userName, picData, picSignature, String.valueOf(stamperType)}), "IE1013");
            return null;
        } else if (!certManager.cert.checkCertExist(userName)) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传签章失败:证书不存在", new String[]{userName, picData, picSignature, String.valueOf(stamperType)});
            lastResult = TaskHelpers.logToResult(new StringBuilder("上传签章失败:证书不存在"), Arrays.toString(new String[]{userName, picData, picSignature, String.valueOf(stamperType)}), "IE1005");
            return null;
        } else {
            String certBase64 = certManager.getCertBase64(userName);
            HashMap newSingleMap = TaskHelpers.newSingleMap("username", userName);
            // companyname is sent only when companyName is non-empty.
            if (!TextUtils.isEmpty(companyName)) {
                newSingleMap.put("companyname", companyName);
            }
            // The certificate goes up in the same request as the picture and its signature.
            newSingleMap.put("cert", certBase64);
            newSingleMap.put("picdata", picData);
            if (stamperType != 0) {
                // 1..4 becomes "001".."004", for example stamperType = 3 gives "003".
                newSingleMap.put("stampertype", "00".concat(String.valueOf(stamperType)));
            }
            newSingleMap.put("picsignature", picSignature);
            newSingleMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            return newSingleMap;
        }
    }

    /**
     * Reads a local PDF into a Base64 string and builds a request carrying it and its encoded
     * length.
     */
    public final HashMap buildSignedPdfParams(File file, String userName) {
        String pdfBase64;
        if (TextUtils.isEmpty(userName) || !file.exists()) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:参数不合法", new String[]{userName, file.getPath()});
            lastResult = new Result("IE1013");
            return null;
        }
        // The PDF check uses only the path's extension, looked up through MimeTypeMap; the file
        // contents are not inspected.
        if (!TextUtils.equals("application/pdf", MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getPath())))) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:非PDF文件", new String[]{userName, file.getPath()});
            lastResult = new Result("IE1013");
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads 1 KB at a time until read returns 0 or -1, collecting all bytes in memory
            // before encoding.
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            fileInputStream.close();
            pdfBase64 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:IO读写异常", e);
            lastResult = new Result("IE1015", e);
            return null;
        }
        // The limit is a count of kilobytes from default shared preferences and is compared with
        // the Base64 length, not the file size. For example, a limit of 500 allows 512000
        // characters, so a 400000-byte PDF (533336 Base64 characters) is rejected with IE1052. If
        // the key is absent the limit is 0 and every non-empty file fails.
        long limitKb = PreferenceManager.getDefaultSharedPreferences(context).getLong("FILE_UPLOAD_PDF_SIZE", 0L);
        if (TextUtils.isEmpty(pdfBase64) || limitKb * 1024 < pdfBase64.length()) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:PDF文件过大", pdfBase64);
            lastResult = new Result("IE1052");
            return null;
        }
        HashMap newSingleMap = TaskHelpers.newSingleMap("signedpdfinhex", pdfBase64);
        // "filelength" is the number of Base64 characters, not the byte count of the file.
        newSingleMap.put("filelength", String.valueOf(pdfBase64.length()));
        return newSingleMap;
    }

    /**
     * Builds the request to fetch a user's signature image; stamperType follows the same 0..4 rule
     * as uploads, with 0 sending no type.
     */
    public final HashMap buildDownloadParams(int stamperType, String userName) {
        if (TextUtils.isEmpty(userName) || stamperType < 0 || stamperType > 4) {
            IMSSdk.mLogger.log(Level.SEVERE, "下载签章失败:参数不合法", new String[]{userName});
            lastResult = TaskHelpers.logToResult(new StringBuilder("下载签章失败:参数不合法"), Arrays.toString(new String[]{userName, String.valueOf(stamperType)}), "IE1013");
            return null;
        } else if (!certManager.cert.checkCertExist(userName)) {
            IMSSdk.mLogger.log(Level.SEVERE, "下载签章失败:证书不存在", new String[]{userName});
            XLog.d("下载签章失败:证书不存在" + userName);
            lastResult = new Result("IE1005");
            return null;
        } else {
            // "identification" is the certificate text certManager returns for this user with
            // selector 0.
            HashMap newPairMap = TaskHelpers.newPairMap("username", userName, "identification", certManager.getCertInfo(userName, 0));
            if (stamperType != 0) {
                newPairMap.put("stampertype", "00".concat(String.valueOf(stamperType)));
            }
            return newPairMap;
        }
    }

    /**
     * Like buildSignedPdfParams, but URL-encodes the path before taking its extension and adds the
     * user name, the fixed business code "infosec" and the file name.
     */
    public final HashMap buildFileUploadParams(File file, String userName) {
        String str2;
        if (TextUtils.isEmpty(userName) || !file.exists()) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:参数不合法", new String[]{userName, file.getPath()});
            lastResult = TaskHelpers.logToResult(new StringBuilder("上传本地文件失败:参数不合法"), Arrays.toString(new String[]{userName, file.getPath()}), "IE1013");
            return null;
        }
        try {
            // URL-encoding turns separators and spaces into escapes before the extension is read.
            // UTF-8 is a charset every Java runtime must support, so the catch leaves str2 null
            // only in theory, and a null extension fails the PDF check below.
            str2 = MimeTypeMap.getFileExtensionFromUrl(URLEncoder.encode(file.getPath(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            str2 = null;
        }
        if (!TextUtils.equals("application/pdf", MimeTypeMap.getSingleton().getMimeTypeFromExtension(str2))) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:非PDF文件", new String[]{userName, file.getPath()});
            lastResult = TaskHelpers.logToResult(new StringBuilder("上传本地文件失败:非PDF文件"), Arrays.toString(new String[]{userName, file.getPath()}), "IE1013");
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[1024];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            fileInputStream.close();
            str2 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e2) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:IO读写异常", e2);
            XLog.d("上传本地文件失败:IO读写异常" + e2);
            lastResult = new Result("IE1015", e2);
            return null;
        }
        long limitKb = PreferenceManager.getDefaultSharedPreferences(context).getLong("FILE_UPLOAD_PDF_SIZE", 0L);
        // Same size rule as buildSignedPdfParams: the preference in kilobytes times 1024 must be
        // at least the Base64 length.
        if (TextUtils.isEmpty(str2) || limitKb * 1024 < str2.length()) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:PDF文件过大", str2);
            lastResult = TaskHelpers.logToResult(new StringBuilder("上传本地文件失败:PDF文件过大"), str2, "IE1052");
            return null;
        }
        // The file goes up as Base64 text under "file", with the original file name kept under
        // "filename".
        HashMap newPairMap = TaskHelpers.newPairMap("username", userName, "businesscode", "infosec");
        newPairMap.put("filename", file.getName());
        newPairMap.put("file", str2);
        return newPairMap;
    }

    /**
     * Builds the request for a PDF digest to sign: the digest algorithm derived from the
     * certificate, the certificate itself, the file hash, reason, page and signature box.
     */
    public final HashMap buildDigestParams(String userName, String random, int stamperType, String fileHash, int page, Rect rect, String reason) {
        // Page numbers start at 1, and the box must have top greater than bottom and right greater
        // than left. For example, left 10, top 200, right 110, bottom 50 passes, while a box with
        // top 50 and bottom 200 is rejected with IE1013.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(random) || TextUtils.isEmpty(fileHash) || TextUtils.isEmpty(reason) || stamperType < 0 || stamperType > 4 || page <= 0 || rect == null || (rect.top - rect.bottom) <= 0 || (rect.right - rect.left) <= 0) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取PDF摘要失败:参数不合法", new String[]{userName, random, String.valueOf(page), reason});
            lastResult = new Result("IE1013");
            return null;
        } else if (!certManager.cert.checkCertExist(userName)) {
            IMSSdk.mLogger.log(Level.SEVERE, "获取PDF摘要失败:证书不存在", new String[]{userName, random, String.valueOf(page), reason});
            lastResult = new Result("IE1005");
            return null;
        } else {
            InfosecCert infosecCert = new InfosecCert();
            X509Certificate cert = infosecCert.getCert(userName);
            String sigAlgName = cert.getSigAlgName();
            // Only RSA signature names keep their own digest: "SHA256withRSA" ends with "RSA" and
            // splits to "SHA256"; any other name, such as "SM3withSM2", or an empty one, gives
            // "SM3".
            String digestAlg = (TextUtils.isEmpty(sigAlgName) || !(sigAlgName.endsWith("RSA") || sigAlgName.endsWith("rsa"))) ? "SM3" : sigAlgName.split("with")[0];
            String certBase64 = null;
            try {
                // An encoding failure sets IE1013 in the catch, and the empty check below then
                // returns null.
                certBase64 = Base64.encodeToString(cert.getEncoded(), Base64.NO_WRAP);
            } catch (CertificateEncodingException e) {
                IMSSdk.mLogger.log(Level.SEVERE, "获取PDF摘要失败:无法解析证书", cert.getSubjectDN());
                lastResult = new Result("IE1013");
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(certBase64)) {
                return null;
            }
            HashMap newPairMap = TaskHelpers.newPairMap("digestalg", digestAlg, "random", random);
            newPairMap.put("cert", certBase64);
            newPairMap.put("fileHash", fileHash);
            newPairMap.put("reason", reason);
            // The position is left@bottom@right@top, so the box above becomes "10@50@110@200".
            StringBuilder sb = new StringBuilder();
            sb.append(rect.left);
            sb.append("@");
            sb.append(rect.bottom);
            sb.append("@");
            sb.append(rect.right);
            sb.append("@");
            sb.append(rect.top);
            newPairMap.put("pos", sb.toString());
            newPairMap.put("username", userName);
            newPairMap.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
            newPairMap.put("page", String.valueOf(page));
            // As in buildUrlParams, the user name doubles as the company id.
            newPairMap.put("companyid", userName);
            // 1..4 becomes "001".."004"; 0 leaves the key out.
            if (stamperType != 0) {
                newPairMap.put("stampertype", "00".concat(String.valueOf(stamperType)));
            }
            return newPairMap;
        }
    }

    /**
     * On success returns the reply's resultcode with its "random" value as the payload; a missing
     * field gives IE1008 with the raw reply text.
     */
    public static Result toUploadResult(JSONObject jSONObject) {
        try {
            Result parseResult = SdkConfig.parseResult(jSONObject);
            if (!TextUtils.equals("000000", parseResult.getResultID())) {
                return parseResult;
            }
            String string = jSONObject.getString("random");
            XLog.d("上传本地文件成功");
            return new Result(jSONObject.getString("resultcode"), string);
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "上传本地文件失败:JSON异常", e, "上传本地文件失败:JSON异常").append(e).toString());
            return new Result("IE1008", jSONObject.toString());
        }
    }

    /**
     * Reads a signature image into Base64 and enforces the image size preference; it returns the
     * string itself and builds no map.
     */
    public final String encodeSignImage(File file, boolean isUpdate) {
        if (file == null || !file.exists()) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:签章图片不存在", "");
            XLog.d("上传本地文件失败:签章图片不存在");
            // isUpdate only selects the error code for a missing image: IE1064 when isUpdate is true, IE1032
            // otherwise.
            if (isUpdate) {
                lastResult = new Result("IE1064");
                return null;
            }
            lastResult = new Result("IE1032");
            return null;
        }
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in 2 KB blocks; the stream is closed and the data encoded once read returns 0
            // or -1.
            byte[] bArr = new byte[2048];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read > 0) {
                    byteArrayOutputStream.write(bArr, 0, read);
                } else {
                    fileInputStream.close();
                    String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
                    // The image limit is read as kilobytes from "NETSEAL_IMAGE_SIZE" and compared
                    // with the Base64 length: a limit of 64 allows 65536 characters. With the key
                    // absent the limit is 0, so any non-empty image gives IE1051.
                    if (PreferenceManager.getDefaultSharedPreferences(context).getInt("NETSEAL_IMAGE_SIZE", 0) * 1024 < encodeToString.length()) {
                        IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:签章图片过大", encodeToString);
                        XLog.d("上传本地文件失败:签章图片过大" + encodeToString);
                        lastResult = new Result("IE1051");
                        return null;
                    }
                    return encodeToString;
                }
            }
        } catch (IOException e) {
            IMSSdk.mLogger.log(Level.SEVERE, "上传本地文件失败:签章图片解析失败", e);
            XLog.d("上传本地文件失败:签章图片解析失败" + e);
            lastResult = new Result("IE1032");
            return null;
        }
    }

    /**
     * On success the payload is a JSON string holding the full download URL, the file hash and, if
     * present, the random value.
     */
    public static Result toPdfUrlResult(JSONObject jSONObject) {
        try {
            Result parseResult = SdkConfig.parseResult(jSONObject);
            if (!TextUtils.equals("000000", parseResult.getResultID())) {
                return parseResult;
            }
            String string = jSONObject.getString("pdfurl");
            JSONObject jSONObject2 = new JSONObject();
            // The URL is the exact host, then "/MAuthServer/", then the reply's pdfurl, so host H
            // and pdfurl P give H/MAuthServer/P.
            jSONObject2.put("url", IMSSdk.networkInterface.getExactHost().concat("/MAuthServer/").concat(string));
            jSONObject2.put("fileHash", jSONObject.getString("fileHash"));
            // "random" is optional here; it is copied only when the reply has it.
            if (jSONObject.has("random")) {
                jSONObject2.put("random", jSONObject.optString("random"));
            }
            XLog.d("获取URL成功");
            return new Result(jSONObject.getString("resultcode"), jSONObject2.toString());
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, "获取URL失败:JSON异常", e, "获取URL失败:JSON异常").append(e).toString());
            return new Result("IE1008", jSONObject.toString());
        }
    }

    /**
     * On success the payload is the reply's "stamperImg" value, returned as received.
     */
    public static Result toSignedPdfResult(JSONObject jSONObject) {
        String str = "下载签章失败:JSON异常";
        try {
            Result parseResult = SdkConfig.parseResult(jSONObject);
            if (!TextUtils.equals("000000", parseResult.getResultID())) {
                return parseResult;
            }
            XLog.d("下载签章成功");
            return new Result(jSONObject.getString("resultcode"), jSONObject.getString("stamperImg"));
        } catch (JSONException e) {
            XLog.d(TaskHelpers.logJsonException(IMSSdk.mLogger, Level.SEVERE, str, e, str).append(e).toString());
            return new Result("IE1008", jSONObject.toString());
        }
    }

    /**
     * Like toPdfUrlResult, but the host and the reply's "url" are joined with no path between
     * them, and "random" is required: a reply without it ends in IE1008.
     */
    public static Result toSignUrlResult(JSONObject jSONObject) {
        String str = "url";
        String str2 = "PDF签章失败:JSON异常";
        try {
            Result parseResult = SdkConfig.parseResult(jSONObject);
            if (!TextUtils.equals("000000", parseResult.getResultID())) {
                return parseResult;
            }
            String string = jSONObject.getString(str);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(str, IMSSdk.networkInterface.getExactHost().concat(string));
            jSONObject2.put("fileHash", jSONObject.getString("fileHash"));
            jSONObject2.put("random", jSONObject.getString("random"));
            return new Result(jSONObject.getString("resultcode"), jSONObject2.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            IMSSdk.mLogger.log(Level.SEVERE, str2, e);
            return new Result("IE1008", jSONObject.toString());
        }
    }
}
