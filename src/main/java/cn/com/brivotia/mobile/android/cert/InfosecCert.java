/*
 * Java side of a native certificate and key store. Most operations are JNI methods, and the public
 * wrappers add light argument checks or turn Base64 strings returned by native code into
 * X509Certificate objects. Entries are addressed by an alias or file-name string that is passed
 * straight to native code. getCerts and getCert share one decode path: Base64-decode each string,
 * parse it with an X.509 CertificateFactory, and return null when native code yields nothing or
 * parsing fails.
 */
package cn.com.brivotia.mobile.android.cert;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 证书管理类
 *
 */
@Keep
public class InfosecCert {

    /**
     * 加载证书令牌数据
     */
    @Keep
    private native boolean importCertNative(String fileName, String password);

    /**
     * 判断证书存在与否
     */
    @Keep
    private native boolean checkCertExistNative(String fileName);

    /**
     * 获取本地所有已加载的证书令牌(加载数据)，返回证书别名数组所有
     */
    @Keep
    private native String[] getAliasNative();

    /**
     * 清空指定证书令牌所有数据
     */
    @Keep
    private native boolean clearDataNative(String fileName);

    /**
     * 使用本地证书加密
     */
    @Keep
    public native byte[] certEncryptDataNative(String fileName, byte[] data);

    /**
     * 获取证书
     */
    @Keep
    private native String[] getCertNative(String fileName, int nFlag);

    /**
     * 对称加密操作
     */
    @Keep
    private native byte[] symmEncryptNative(byte[] input, byte[] key, int mode, int cipher, int color, boolean nTag,
            byte[] iv);

    /**
     * 删除证书
     */
    @Keep
    public native boolean deleteCertNative(String fileName);

    /**
     * 获取证书相关参数
     */
    @Keep
    public native String getCertInfoNative(String fileName, int subject);

    /**
     * 导入Pfx证书
     */
    @Keep
    private native boolean importPfxCertNative(String cert, String signKey, String encKey);

    /**
     * 导出Pfx证书
     */
    @Keep
    private native byte[] exportPFXNative(String fileNmae, String password);

    /**
     * 验证PIN值
     */
    @Keep
    public native int checkPINNative(String filename, String pwd);

    /**
     * 验证改变PIN值
     */
    @Keep
    public native boolean changePINNative(String filename, String oldPwd, String newPwd);

    /**
     * 签名端单验证书创建P10本地
     */
    @Keep
    public native String createP10Native(String filename, String pwd, String oid, int keyLen, boolean nFlag);

    /**
     * 引入双证书
     */
    @Keep
    private native boolean importDoubleCertNative(String filteName, String pri, String prb, String pe, String ee,
            String password);

    /**
     * 创建P10双证本地
     */
    @Keep
    private native String[] createP10DoubleNative(String filteName, String pwd, String sigClg, int len,
            boolean nFlag);

    /**
     * sm2加密接口
     */
    @Keep
    public native byte[] sm2EncryptDataNative(byte[] puk, byte[] data);

    /**
     * hash函数
     */
    @Keep
    private native byte[] hashNative(String clg, byte[] data);

    /**
     * hamc函数
     */
    @Keep
    private native byte[] hmacNative(byte[] clg, String hash, byte[] data);

    /**
     * 使用证书解密数据
     */
    @Keep
    public native byte[] certDecryptCipherNative(String fileName, String pwd, byte[] nCipher, boolean nFlag);

    /**
     * 获取加密证书
     */
    @Keep
    public native String getEncryptCertNative(String fileName);

    /**
     * 获取证书公钥
     */
    @Keep
    public native byte[] getPublicKeyWithCertNative(String fileName);

    /**
     * 获取P10请求公钥
     */
    @Keep
    private native byte[] getP10RequestPublicKeyNative(String fileName);

    /**
     * 检索证书是否存在
     */
    public boolean checkCertExist(@NonNull String alias) {
        // TextUtils.isEmpty also catches null, so a null alias returns false without reaching
        // native code, despite the @NonNull annotation.
        if (TextUtils.isEmpty(alias)) return false;
        return checkCertExistNative(alias);
    }

    /**
     * 清空指定证书令牌数据
     */
    public boolean clearData(@NonNull String alias) {
        // The alias goes straight to native code, with no emptiness check as in checkCertExist.
        return clearDataNative(alias);
    }

    /**
     * 获取本地所有证书别名
     */
    public String[] getAlias() {
        // Returns the native alias array as it comes, without the null checks that getCerts
        // applies.
        return getAliasNative();
    }

    /**
     * 获取本地所有证书
     */
    public X509Certificate[] getCerts() {
        // Native code returns one Base64 certificate string per stored entry; null or an empty
        // array ends the call with null.
        String[] certStrings = getCertsNative();
        if (certStrings == null || certStrings.length <= 0) {
            XLog.d("getCerts: 本地证书获取失败");
            return null;
        }
        X509Certificate[] x509Certificates = new X509Certificate[certStrings.length];
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            // Each string is decoded with Base64.DEFAULT and parsed in order, so
            // x509Certificates[i] corresponds to certStrings[i].
            for (int i = 0; i < certStrings.length; i++) {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(
                        android.util.Base64.decode(certStrings[i], android.util.Base64.DEFAULT));
                x509Certificates[i] = (X509Certificate) certificateFactory.generateCertificate(inputStream);
            }
            return x509Certificates;
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        XLog.d("getCerts: 序列化证书失败");

        return null;
    }

    // 返回证书base64数组
    @Keep
    private native String[] getCertsNative();

    /**
     * 获取指定别名证书
     */
    public X509Certificate getCert(@NonNull String alias) {

        // Flag 0 is the only value used here, and only the first returned string is parsed; any
        // further entries are ignored.
        String[] certStrings = getCertNative(alias, 0);
        if (certStrings == null || certStrings.length <= 0) {
            return null;
        }

        String certBase64 = certStrings[0];
        CertificateFactory certificateFactory;
        try {
            certificateFactory = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream inputStream = new ByteArrayInputStream(
                    android.util.Base64.decode(certBase64, android.util.Base64.DEFAULT));
            return (X509Certificate) certificateFactory.generateCertificate(inputStream);
        } catch (CertificateException e) {
            e.printStackTrace();
            XLog.d("getCert: 序列化证书失败" + e);
            return null;
        }
    }

    /**
     * 获取公钥
     */
    public String getPublicKey(@NonNull String alias) {

        // An empty alias returns null before any native call, and an alias with no stored
        // certificate also returns null, so getPublicKeyNative only runs for existing entries.
        if (TextUtils.isEmpty(alias)) {
            return null;
        }

        if (!checkCertExist(alias)) {
            return null;
        }

        return getPublicKeyNative(alias);

    }

    @Keep
    private native String getPublicKeyNative(String filename);

    /**
     * 加载证书令牌数据
     *
     * @param pfxBase64 pfx base64
     */

    public boolean importCert(@NonNull String alias, @NonNull String pfxBase64) {
        // pfxBase64 is passed in the native method's password position.
        return importCertNative(alias, pfxBase64);
    }

    /**
     * 加载双证书
     */
    public boolean importDoubleCert(@NonNull String fileName, @NonNull String pri, @NonNull String prb,
            @NonNull String pe, @NonNull String ee, @NonNull String password) {
        // All six strings go to native code unchecked.
        return importDoubleCertNative(fileName, pri, prb, pe, ee, password);
    }

    /**
     * 解析证书信息
     *
     * @param infoType 信息类型
     */
    public String getCertInfo(@NonNull String fileName, int infoType) {

        return getCertInfoNative(fileName, infoType);
    }

    /**
     * 创建P10 双证
     *
     * @param fileName 证书文件名称
     * @param dn       证书主题
     * @param oid      签名算法
     * @param keyLen   RSA：1024， 2048； SM2 ：256
     */
    public String[] createP10DoubleCert(@NonNull String fileName, @NonNull String dn, @NonNull String oid, int keyLen) {

        // Any empty string, or a keyLen of 0, rejects the request before the key-length checks.
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(dn) || TextUtils.isEmpty(oid) || keyLen == 0) {
            XLog.d("createP10: 参数为空，无法创建P10");
            return null;
        }

        // The key length must match the oid suffix: an oid ending in RSA needs 1024 or 2048, and
        // one ending in SM2 needs 256. For example, an RSA oid with 4096 or an SM2 oid with 2048
        // returns null. An oid ending in neither suffix passes with any non-zero keyLen.
        if (oid.endsWith("RSA") & keyLen != 1024 & keyLen != 2048) {
            XLog.d("createP10: 算法与密钥长度不符");
            return null;
        } else if (oid.endsWith("SM2") & keyLen != 256) {
            XLog.d("createP10: 算法与密钥长度不符");
            return null;
        }

        // dn is passed in the native method's second position, and nFlag is fixed to false.
        return createP10DoubleNative(fileName, dn, oid, keyLen, false);
    }

    @Keep
    private native String[] genP10PubKeyNative(String fileName, int pwdInt, int keyLen, String dn, String alg);

    /**
     * 生成密码P10
     *
     * @param fileName 证书文件名称
     * @param pwd      密码
     * @param keyLen   密钥长度
     */

    public String[] genP10PubKey(String fileName, int pwd, int keyLen, String dn, String alg) {

        // Forwards all arguments unchanged and without validation, unlike createP10DoubleCert.
        return genP10PubKeyNative(fileName, pwd, keyLen, dn, alg);
    }
}
