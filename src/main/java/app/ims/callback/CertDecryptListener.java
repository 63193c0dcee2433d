/*
 * Chains a certificate decryption onto a preceding step. Once that step reports "000000", it
 * decrypts the Base64 cipherText with the key named by appId and certId and reports the Base64
 * plaintext through the wrapped listener. Any other incoming result ID is passed on untouched.
 * useLocal picks between two paths: local decryption, which may be routed through collaborative
 * decryption, and a non-local path allowed only for paired certificates, which otherwise yields
 * IE1056.
 */
package app.ims.callback;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

/**
 * <b>功能描述:</b>证书解密回调<br>
 */
public final class CertDecryptListener implements ResultListener{
    public final CertManager certManager;
    public final ResultListener listener;
    public final String cipherText;
    public final String certId;
    public final String appId;
    public final boolean useLocal;

    public CertDecryptListener(CertManager certManager, ResultListener listener, String appId, String certId, String cipherText, boolean useLocal)
    {
        this.certManager = certManager;
        this.useLocal = useLocal;
        this.appId = appId;
        this.certId = certId;
        this.cipherText = cipherText;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        if(TextUtils.equals("000000",result.getResultID())) {
            if (useLocal) {
                if(certManager.imsCertAction.isCollaborative()) {
                    // In this branch the outcome is left to decryptByCertCollaborative, which
                    // receives the listener; this method does not notify the listener itself.
                    certManager.decryptByCertCollaborative(appId, certId, cipherText, listener);
                } else {
                    byte[] plain = certManager.imsCertAction.certDecryptCipher(appId, certId, Base64.decode(cipherText, Base64.NO_WRAP), true);
                    // The incoming success result is reused, so its ID stays "000000" and only the
                    // description is replaced by the plaintext.
                    result.setResultDesc(Base64.encodeToString(plain, Base64.NO_WRAP));
                    listener.handleResult(result);
                }
            } else {
                if(certManager.imsCertAction.isPairedCert()) {
                    byte[] plain = certManager.imsCertAction.certDecryptCipher(appId, certId, Base64.decode(cipherText, Base64.NO_WRAP), false);
                    result.setResultDesc(Base64.encodeToString(plain, Base64.NO_WRAP));
                    listener.handleResult(result);
                } else {
                    result = new Result("IE1056");
                    listener.handleResult(result);
                }
            }
        } else {
            listener.handleResult(result);
        }
    }

}
