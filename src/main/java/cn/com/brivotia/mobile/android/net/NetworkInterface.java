/*
 * Base class for the SDK's HTTP layer. Subclasses supply the transport through the abstract do*
 * methods, while the httpGet/httpPost wrappers prepare the parameters first. Each wrapper may add
 * appIndex, logs the call, then runs doAuthentication unless the URL ends with an exempt suffix.
 * The API_CHECK_TYPE preference picks OTP fields, an HMAC-SHA256 signature, or a signature plus
 * encryption of the parameters. In that last mode, responses carry an encrypted data field that
 * decodeFilter decrypts with a key derived from the app secret. Parameter maps are written to in
 * place, so callers must pass mutable maps.
 */
package cn.com.brivotia.mobile.android.net;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cipher.BigIntUtils;
import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.xlog.XLog;
import sm2.Sm3Digest;
import sm2.Sm4;
import app.task.TaskHelpers;
import app.util2.AndroidUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public abstract class NetworkInterface {
    @Keep
    public abstract static class NetworkCallback<T> {
        public abstract void onFailed(@NonNull String errorMessage);

        public abstract void onSucceed(@NonNull T result);

        /**
         * Applies the same mode-3 decryption as the outer decodeFilter, for callbacks that receive
         * raw responses. In other modes the object passes through unchanged.
         */
        public JSONObject decodeFilter(JSONObject result) {
            int apiCheckType = TaskHelpers.getPreferenceInt(IMSSdk.mContext, "API_CHECK_TYPE", 0);
            if (3 == apiCheckType) {
                return NetworkInterface.handleHMacDecodeAuth(result);
            }
            return result;
        }
    }

    @Keep
    public abstract static class NetworkDownloadCallback extends NetworkCallback<File> {
        public abstract void onStart();

        public abstract void onProgress(int current, int total);
    }

    @Keep
    public abstract static class NetworkUploadCallback extends NetworkCallback<String> {
        public abstract void onStart();

        public abstract void onProgress(int current, int total);
    }

    /**
     * Transport hooks implemented by subclasses; the wrappers below call them after the parameters
     * have been prepared.
     */
    public abstract void doHTTPGet(String url, Map<String, String> map, NetworkCallback<JSONObject> networkCallback);

    public abstract void doDownload(String url, String fileName, File fileDir, NetworkDownloadCallback networkCallback);

    public abstract void doUpload(String url, String fileName, File file, Map<String, String> map, NetworkUploadCallback networkUploadCallback);

    public abstract void doHTTPPost(String url, Map<String, String> map, NetworkCallback<JSONObject> networkCallback);

    public abstract JSONObject doHTTPGet(String url, Map<String, String> map) throws InterruptedException, ExecutionException;

    public abstract JSONObject doHTTPPost(String url, Map<String, String> map);

    public abstract boolean doDownload(String url, String fileName) throws InterruptedException, ExecutionException;

    public abstract String getSSLTrustCert();

    public abstract String getExactHost();

    public void download(String url, String fileName, File fileDir, NetworkDownloadCallback callback) {
        doDownload(url, fileName, fileDir, callback);
    }

    public void upload(String url, String fileName, File file, Map<String, String> parameters, NetworkUploadCallback callback) {
        doUpload(url, fileName, file, parameters, callback);
    }

    /**
     * Builds a form body of key=value& pairs, keeping the trailing '&'. Empty or null values give
     * "key=". For example, {a:"x y"} in UTF-8 gives "a=x+y&". An unknown encoding name is rethrown
     * as a RuntimeException.
     */
    public byte[] encodeParametersForPost(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    encodedParams.append(URLEncoder.encode(value, paramsEncoding));
                }
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException(TaskHelpers.concat("不支持的编码格式: ", paramsEncoding), uee);
        }
    }

    /**
     * Uses the same layout as the POST body, but the one-argument URLEncoder uses the platform
     * default charset.
     */
    public String encodeParametersForGet(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            encodedParams.append(URLEncoder.encode(entry.getKey()));
            encodedParams.append('=');
            String value = entry.getValue();
            if (!TextUtils.isEmpty(value)) {
                encodedParams.append(URLEncoder.encode(value));
            }
            encodedParams.append('&');
        }
        return encodedParams.toString();
    }

    /**
     * Signs params in place. It adds a 32-hex-character nonce, the app id and the current time in
     * ms, then sorts all keys and concatenates only the values in that order, with no separators.
     * For example, {b:"2", a:"1"} signs "1"+"2"+appid+time+nonce, because a < b < s_appid <
     * s_clienttime < s_random.
     */
    private Map<String, String> handleHMacAuth(Map<String, String> params) {
        try {
            if (null == params) {
                params = new HashMap<>(4);
            }
            // Returns null when the app id or secret is missing, and the callers treat that as an
            // encoding failure.
            if (TextUtils.isEmpty(IMSSdk.appIDentifier) || TextUtils.isEmpty(IMSSdk.appSecretKey)) {
                return null;
            }
            String clientTime = String.valueOf(System.currentTimeMillis());
            params.put("s_random", UUID.randomUUID().toString().replace("-", ""));
            params.put("s_appid", IMSSdk.appIDentifier);
            params.put("s_clienttime", clientTime);
            List<String> keys = new ArrayList<>(params.size() + 3);
            keys.addAll(params.keySet());
            Collections.sort(keys);
            StringBuilder signSource = new StringBuilder();
            for (String key : keys) {
                signSource.append(params.get(key));
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.decode(IMSSdk.appSecretKey, 2), "HmacSHA256"));
            // Flag 2 is NO_WRAP, which keeps the hash on one line. s_hash is stored after signing,
            // so it is never part of its own input.
            String hash = Base64.encodeToString(mac.doFinal(signSource.toString().getBytes()), 2);
            params.put("s_hash", hash);
        } catch (IllegalArgumentException e) {
            XLog.d("handleHMacAuth 失败：" + e);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            IMSSdk.mLogger.log(Level.SEVERE, "handleHMacAuth 失败", params);
            XLog.d("handleHMacAuth 失败：" + e);
        }
        return params;
    }

    /**
     * Decrypts the response's Base64 "data" field with SM4 in CBC mode. The SM3 digest of the app
     * secret supplies the key (bytes 0-15) and the IV (bytes 16-31). The parsed plaintext JSON
     * replaces the response. A response without data is returned as is, and so is the original
     * when the plaintext fails to parse.
     */
    public static JSONObject handleHMacDecodeAuth(JSONObject result) {
        String encData = result.optString("data");
        if (TextUtils.isEmpty(encData)) {
            return result;
        }
        byte[] sm3 = cn.com.brivotia.mobile.android.algorithm.Sm3Digest.digest(IMSSdk.appSecretKey.getBytes());
        byte[] encBytes = Base64.decode(encData, 2);
        byte[] key = Arrays.copyOf(sm3, 16);
        byte[] iv = Arrays.copyOfRange(sm3, 16, 32);
        byte[] decData;
        // CBC 模式分组解密，并去除末尾填充
        if (encBytes != null && encBytes.length > 0 && key != null && key.length == 16 && iv != null && iv.length == 16) {
            byte[] block = new byte[16];
            byte[] chain = new byte[16];
            int[] roundKeys = new int[32];
            int length = encBytes.length;
            byte[] plain = new byte[length];
            // Counts whole 16-byte blocks, so 48 bytes give 3 blocks.
            int blockCount = encBytes.length >>> 4;
            // The round keys are expanded once and reused for every block.
            Sm4.expandKey(key, roundKeys);
            for (int i = 0; i < 16; i++) {
                chain[i] = iv[i];
            }
            for (int n = 0; n < blockCount; n++) {
                for (int i = 0; i < 16; i++) {
                    block[i] = encBytes[n * 16 + i];
                }
                int[] words = new int[4];
                for (int w = 0; w < 4; w++) {
                    // Packs four bytes into one big-endian int. The masks remove the sign
                    // extension Java applies to negative bytes; without them a 0x80 byte would
                    // fill the upper bits with ones.
                    words[w] = block[w * 4] << 24 & ~0xffffff | block[w * 4 + 1] << 16 & 0xff0000
                            | block[w * 4 + 2] << 8 & 0xff00 | block[w * 4 + 3] & 0xff;
                }
                // Decryption runs the 32 rounds with the round keys in reverse order. Each round
                // updates one of the four words in rotation from the other three.
                for (int round = 0; round < 32; round++) {
                    words[round & 3] ^= Sm4.transform(words[round + 1 & 3] ^ words[round + 2 & 3]
                            ^ words[round + 3 & 3] ^ roundKeys[31 - round]);
                }
                // Writes the words out in reverse order, which is the cipher's final swap.
                for (int w = 0; w < 4; w++) {
                    int word = words[3 - w];
                    block[w * 4] = (byte) (word >>> 24 & 0xff);
                    block[w * 4 + 1] = (byte) (word >>> 16 & 0xff);
                    block[w * 4 + 2] = (byte) (word >>> 8 & 0xff);
                    block[w * 4 + 3] = (byte) (word & 0xff);
                }
                // CBC step: XOR with the previous ciphertext block (the IV for block 0), then keep
                // this ciphertext block for the next one.
                for (int i = 0; i < 16; i++) {
                    int pos = n * 16 + i;
                    plain[pos] = (byte) (block[i] ^ chain[i]);
                    chain[i] = encBytes[pos];
                }
            }
            // The last plaintext byte gives the number of padding bytes to drop. If it is 4, a
            // 48-byte plaintext keeps 44 bytes.
            decData = Arrays.copyOfRange(plain, 0, length - plain[length - 1]);
        } else {
            decData = null;
        }
        try {
            result = new JSONObject(new String(decData));
        } catch (JSONException e) {
            XLog.d("handleHMacDecodeAuth 失败：" + e);
        }
        return result;
    }

    /**
     * Signs first, then builds a key=value& string from every non-signature parameter,
     * URL-encoding the values but not the keys. It encrypts that string and returns a new map
     * holding only the four signature fields and Base64 encdata. The hash therefore covers the
     * plaintext parameters. If only signature fields exist, the signed map is sent unencrypted.
     */
    private Map<String, String> handleHMacEncodeAuth(Map<String, String> params) {
        params = handleHMacAuth(params);
        if (null == params || TextUtils.isEmpty(IMSSdk.appIDentifier) || TextUtils.isEmpty(IMSSdk.appSecretKey)) {
            return null;
        }
        String encodedParams = "";
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (TextUtils.equals("s_random", param.getKey()) || TextUtils.equals("s_appid", param.getKey())
                    || TextUtils.equals("s_clienttime", param.getKey()) || TextUtils.equals("s_hash", param.getKey())) {
                continue;
            }
            encodedParams = encodedParams.concat(param.getKey()).concat("=").concat(URLEncoder.encode(param.getValue())).concat("&");
        }
        if (TextUtils.isEmpty(encodedParams)) {
            return params;
        }
        // Unlike response decryption, this key and IV change per request, because s_random is
        // appended to the secret before hashing.
        byte[] sm3 = cn.com.brivotia.mobile.android.algorithm.Sm3Digest.digest(IMSSdk.appSecretKey.concat(params.get("s_random")).getBytes());
        byte[] encData = BigIntUtils.encrypt(encodedParams.getBytes(), Arrays.copyOf(sm3, 16), Arrays.copyOfRange(sm3, 16, 32));
        HashMap<String, String> hMapParams = new HashMap<>();
        hMapParams.put("s_random", params.get("s_random"));
        hMapParams.put("s_appid", params.get("s_appid"));
        hMapParams.put("s_clienttime", params.get("s_clienttime"));
        hMapParams.put("s_hash", params.get("s_hash"));
        hMapParams.put("encdata", Base64.encodeToString(encData, 2));
        return hMapParams;
    }

    /**
     * API url 后缀，以这些后缀结尾的 url 不做认证处理，也不增加 appIndex
     */
    private final String[] urlSuffix = {
            "/mobile/register",
            "/mobile/registerNew",
            "/config/verifyAppId"
    };

    /**
     * otp认证
     *
     * @param params 真正的请求参数
     * @return 增加otp后的参数
     */
    private Map<String, String> handleOTPAuth(Map<String, String> params) {
        // A null map is replaced, so this method never returns null.
        if (params == null) {
            params = new HashMap<>(2);
        }
        // Only missing fields are filled, so any otptype or otpnum the caller supplied is kept.
        if (!params.containsKey("otptype")) {
            params.put("otptype", "2");
        }
        if (!params.containsKey("otpnum")) {
            // Derives an 8-digit code that changes each minute. The minute count becomes 8
            // big-endian bytes, is hex-encoded, left-padded to 16 and zero-filled to 32
            // characters, then prefixed by the hex of a fixed string. The result is turned back
            // into bytes and hashed with SM3.
            byte[] A = "2017infosecAND".getBytes();
            long t = System.currentTimeMillis();
            // Converts milliseconds to whole minutes. For example, 125000 ms gives 2, written as
            // bytes 00..02, which is "0000000000000002" in hex.
            t = t / 60 / 1000;
            byte[] b = new byte[8];
            for (int i = b.length - 1; i >= 0; i--) {
                b[i] = (byte) (t & 0XFF);
                t >>= 8;
            }
            StringBuilder cStr = new StringBuilder(AndroidUtils.bytesToHex(b));
            while (cStr.length() < 16) {
                cStr.insert(0, "0");
            }
            String hexA = AndroidUtils.bytesToHex(A);
            cStr.append("");
            // With a 16-character counter this appends 16 '0's, which is eight zero bytes once
            // parsed.
            while (cStr.length() < 32) {
                cStr.append("0");
            }
            String xStr = hexA + cStr.toString();
            // Parses each hex pair back into one byte to feed the digest.
            byte[] tmpBData = new byte[xStr.length() / 2];
            for (int i = 0; i < xStr.length() / 2; i++) {
                tmpBData[i] = Integer.valueOf(xStr.substring(i * 2, i * 2 + 2), 16).byteValue();
            }
            Sm3Digest sm3 = new Sm3Digest(1);
            for (byte bData : tmpBData) {
                sm3.updateByte(bData);
            }
            byte[] hash = new byte[32];
            // 补位并追加消息长度后输出摘要
            long messageLength = sm3.byteCount;
            sm3.updateByte((byte) -128);
            while (sm3.xOff != 56) {
                sm3.updateByte((byte) 0);
            }
            sm3.updateByte((byte) (messageLength >> 56));
            sm3.updateByte((byte) (messageLength >> 48));
            sm3.updateByte((byte) (messageLength >> 40));
            sm3.updateByte((byte) (messageLength >> 32));
            sm3.updateByte((byte) (messageLength >> 24));
            sm3.updateByte((byte) (messageLength >> 16));
            sm3.updateByte((byte) (messageLength >> 8));
            sm3.updateByte((byte) messageLength);
            // Copies the state words into the 32-byte hash from index 7 down to 0. reset then
            // clears the digest.
            int[] state = sm3.state;
            Sm3Digest.putInt(0, state[7], hash);
            Sm3Digest.putInt(4, state[6], hash);
            Sm3Digest.putInt(8, state[5], hash);
            Sm3Digest.putInt(12, state[4], hash);
            Sm3Digest.putInt(16, state[3], hash);
            Sm3Digest.putInt(20, state[2], hash);
            Sm3Digest.putInt(24, state[1], hash);
            Sm3Digest.putInt(28, state[0], hash);
            sm3.reset();
            // Sums the eight 32-bit big-endian words as unsigned values, keeps the low 32 bits,
            // then the last 8 decimal digits. A result of 1234567 is padded to "01234567".
            BigInteger bigInteger = BigInteger.ZERO;
            for (int i = 0; i < 8; i++) {
                byte[] codeNum = new byte[4];
                System.arraycopy(hash, i * 4, codeNum, 0, 4);
                bigInteger = bigInteger.add(new BigInteger(1, codeNum));
            }
            String otp = String.valueOf(bigInteger.mod(BigInteger.valueOf(2).pow(32)).mod(BigInteger.valueOf(10).pow(8)).intValue());
            while (otp.length() < 8) {
                otp = "0".concat(otp);
            }
            params.put("otpnum", otp);
        }
        return params;
    }

    /**
     * Returns true when the URL ends with none of the exempt suffixes. The match is literal, so
     * ".../mobile/register?x=1" is not exempt.
     */
    private boolean notContainUrl(String url) {
        boolean contains = false;
        for (String suffix : urlSuffix) {
            if (url.endsWith(suffix)) {
                contains = true;
                break;
            }
        }
        return !contains;
    }

    /**
     * 请求参数串加密，返回时需要解密
     *
     * @param params 请求参数
     * @return 加密后的参数
     */
    public Map<String, String> doAuthentication(Map<String, String> params) {
        // The mode comes from the API_CHECK_TYPE preference, default 0: 3 signs and encrypts, 2
        // signs, 1 adds OTP fields, and any other value leaves params unchanged. Modes 2 and 3 can
        // return null when app credentials are missing.
        int apiCheckType = TaskHelpers.getPreferenceInt(IMSSdk.mContext, "API_CHECK_TYPE", 0);
        if (3 == apiCheckType) {
            return handleHMacEncodeAuth(params);
        }
        if (2 == apiCheckType) {
            return handleHMacAuth(params);
        }
        if (1 == apiCheckType) {
            return handleOTPAuth(params);
        }
        return params;
    }

    /**
     * 返回解密后的 json
     *
     * @param result 请求返回体
     * @return 解密后的 json
     */
    public JSONObject decodeFilter(JSONObject result) {
        // Only mode-3 responses need decrypting; a null response stays null.
        if (null == result) {
            return null;
        }
        int apiCheckType = TaskHelpers.getPreferenceInt(IMSSdk.mContext, "API_CHECK_TYPE", 0);
        if (3 == apiCheckType) {
            return handleHMacDecodeAuth(result);
        }
        return result;
    }

    public void httpGet(String url, Map<String, String> params, NetworkCallback<JSONObject> callback) {
        // appIndex is added before authentication so that it is signed or encrypted with the rest.
        // params must therefore be non-null whenever appIndex is enabled.
        if (IMSSdk.isAppIndex) {
            if (notContainUrl(url)) {
                params.put("appIndex", IMSSdk.appIndex);
            }
        }

        TaskHelpers.logConcat("开始请求接口 ", url);

        if (IMSSdk.enableDebugLog) {
            XLog.d("请求参数 " + params);
        }

        // Exempt URLs skip authentication entirely and send params as given.
        if (notContainUrl(url)) {
            params = doAuthentication(params);
        }
        // A null map means the credentials were missing, so the callback gets a failure message
        // and no request is sent.
        if (null == params) {
            callback.onFailed("请求数据编码失败");
            return;
        }
        // The response reaches the callback without decodeFilter; NetworkCallback.decodeFilter
        // exists to decrypt it there.
        doHTTPGet(url, params, callback);
    }

    /**
     * Blocking version of the same preparation. It returns null instead of calling a callback, and
     * its result is not passed through decodeFilter.
     */
    public JSONObject httpGet(String url, Map<String, String> params) throws InterruptedException, ExecutionException {
        if (IMSSdk.isAppIndex) {
            if (notContainUrl(url)) {
                params.put("appIndex", IMSSdk.appIndex);
            }
        }

        TaskHelpers.logConcat("开始请求接口 ", url);

        if (IMSSdk.enableDebugLog) {
            XLog.d("请求参数 " + params);
        }

        if (notContainUrl(url)) {
            params = doAuthentication(params);
        }
        if (null == params) {
            return null;
        }
        return doHTTPGet(url, params);
    }

    /**
     * Same preparation as the callback GET, ending in the POST transport.
     */
    public void httpPost(String url, Map<String, String> params, NetworkCallback<JSONObject> callback) {
        if (IMSSdk.isAppIndex) {
            if (notContainUrl(url)) {
                params.put("appIndex", IMSSdk.appIndex);
            }
        }

        TaskHelpers.logConcat("开始请求接口 ", url);

        if (IMSSdk.enableDebugLog) {
            XLog.d("请求参数 " + params);
        }

        if (notContainUrl(url)) {
            params = doAuthentication(params);
        }
        if (null == params) {
            callback.onFailed("请求数据编码失败");
            return;
        }
        doHTTPPost(url, params, callback);
    }

    /**
     * Blocking POST. Unlike the blocking GET, its result passes through decodeFilter, so mode-3
     * responses come back decrypted.
     */
    public JSONObject httpPost(String url, Map<String, String> params) {
        if (IMSSdk.isAppIndex) {
            if (notContainUrl(url)) {
                params.put("appIndex", IMSSdk.appIndex);
            }
        }

        TaskHelpers.logConcat("开始请求接口 ", url);

        if (IMSSdk.enableDebugLog) {
            XLog.d("请求参数 " + params);
        }

        if (notContainUrl(url)) {
            params = doAuthentication(params);
        }
        if (null == params) {
            return null;
        }
        return decodeFilter(doHTTPPost(url, params));
    }

    public boolean download(String url, String fileName) throws InterruptedException, ExecutionException {
        return doDownload(url, fileName);
    }
}
