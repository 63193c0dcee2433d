/*
 * Exposes native key, certificate, signing and decryption operations as instance methods, next to
 * a small per-instance cache and a stored user name and PIN. The only Java-side signing logic is
 * xtsignCallback, a private method that @Keep preserves by name. It passes bytes to SignManager
 * using the stored user and PIN, so setUser and setPIN must be called before it runs. The cache is
 * a plain HashMap keyed by string that holds values of any type.
 */
package cn.com.brivotia.mobile.android;

import app.task.TaskHelpers;

import android.text.TextUtils;

import androidx.annotation.Keep;

import cn.com.brivotia.mobile.android.managers.SignManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@Keep
public class Jointer {
    @Keep
    public int errCode;
    /**
     * Per-instance and unsynchronized; values live only as long as this Jointer.
     */
    private Map<String, Object> cacheMap = new HashMap<>();
    @Keep
    private String userName;
    /**
     * Read only by xtsignCallback; it stays set on the instance until setPIN replaces it.
     */
    private String PIN;

    public native boolean deleteHomoP10KeyNative(String version, String uid);

    public native String doSignForServerNative(String version, String src, String mechanism, String hash, boolean isP10);

    public native String[] genHomoP10PubKeyNative(String version, String uid);

    /**
     * Returns a long, the same type that deleteHomoKeyNative and both sign-init methods take for
     * their key argument.
     */
    public native long createHomoKeyNative(int type);

    public native void deleteHomoKeyNative(long addr);

    public native String setServerKeyNative(String version, String uid, String key);

    public native String doDecryptInitNative(String version, String Keyid, String Caid, String Pin, String ID);

    public native String signFinalNative(String ctx, String ID, long key, String Pin, byte[] iv, String ECCEncryptSign, boolean hasTag);

    public native byte[][] signPlainInitNative(long skf_pkey, byte[] plain, String u, String subAC, String ALIAS);

    public native byte[][] signHashInitNative(long skf_pkey, byte[] hash, String u, String subAC);

    public native String doDecryptForServerNative(String keyName, String caID, String subAC);

    public native boolean importHomoEncCertNative(String certPart, String certAllPart, String subAC, String PIN, String base64Pubkey, byte[] tek);

    public native boolean importHomoSignCertNative(String certPart, String certAllPart, String subAC, String PIN, String base64Pubkey);

    @Keep
    public native byte[] genSM2P10RequestInfoNative(String dn, String pin, boolean isP10);

    @Keep
    public native String makeSM2P10Native(byte[] p10, String dn);

    @Keep
    public native String PKCS7GetC1WithEnvelopeNative(String cert, String envelope);

    @Keep
    public native byte[] PKCS7DecryptWithPINNative(String pin, String cert, String caPub ,String envelope);

    @Keep
    public native byte[] cryptoHmacWithDekNative(String algo, String iv, String key, String data, byte[] plain);

    @Keep
    public native byte[] cryptoEncryptWithDekNative(String algo, String iv, int keyName, int outparam, int padding, boolean isCloudkey, String pin, byte[] plain);

    public native byte[] decryptCipherNative(String data, String subAC, String keyalg, String caAlias, byte[] cipher, boolean ec);

    /**
     * Builds a new SignManager on IMSSdk.mContext and calls signHash with the stored user and PIN,
     * 0 and "sm3". A "000000" result yields its description; anything else yields null rather than
     * an exception, so the caller has to check for null.
     */
    @Keep
    private String xtsignCallback(byte[] sign) {
        XLog.d("Jointer xt native signCallback");
        SignManager signManager = new SignManager(IMSSdk.mContext);
        Result result = signManager.signHash(userName, PIN, sign, 0, "sm3");
        if(TextUtils.equals("000000", result.getResultID())) {
            return result.getResultDesc();
        } else {
            return null;
        }
    }

    /**
     * The cast is unchecked: a missing key gives null, and a wrong type fails with
     * ClassCastException only where the caller assigns the value.
     */
    public <T> T readCacheData(String key) {
        return (T) cacheMap.get(key);
    }

    /**
     * Overwrites any earlier value stored under the same key.
     */
    public <T> void writeCacheData(String key, T object) {
        cacheMap.put(key, object);
    }

    public void setPIN(String pin) {
        this.PIN = pin;
    }

    public void setUser(String user) {
        this.userName = user;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(TaskHelpers.concatStrings("不支持的编码格式: ", paramsEncoding), uee);
        }
    }

}
