/*
 * Declares native RSA operations as instance methods: key pair and P10 request generation,
 * certificate import, two-step signing, random key generation and key deletion.
 */
package cn.com.brivotia.mobile.android;

import androidx.annotation.Keep;

@Keep
public class JointerRSA {

    @Keep
    public int errCode;

    @Keep
    public native String doSignForServerNative(String version, String src);

    @Keep
    public native String[] genRSAP10PubKeyNative(String version, int bits);

    @Keep
    public native byte[] genRSAP10RequestInfoNative(String str, String pin);

    /**
     * 导入RSA签名证书
     */
    @Keep
    public native boolean importHomoSignCertNative(String v, String w, String AllCert, String PIN);

    /** 生成RSA随机数
     */
    @Keep
    public native String genRandKeyNative(int keySize);

    @Keep
    public native String[] signPlainInitNative(String data, String u, String subAC, byte[] plain, String mechanism);

    @Keep
    public native String signFinalNative(String ctx, String ID, String subAC, String Pin, String sign, String ECCEncryptSign);

    @Keep
    public native String makeRSAP10Native(byte[] p10, String dn, String pin);

    /**
     * 删除RSA公私钥对
     * @return 删除结果
     */
    @Keep
    public native boolean deleteRSAP10KeyNative(String v, String w);

    @Keep
    public String xtsignCallback(byte[] sign) {
        return "";
    }
}
