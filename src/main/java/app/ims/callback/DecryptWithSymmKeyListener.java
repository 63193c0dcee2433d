/*
 * Runs a symmetric-key operation after a preceding step reports "000000", and forwards any other
 * result unchanged. The data key is first looked up with getDekFromCache for userId and certId. If
 * that returns empty, the key is fetched with getSymmKey. Either way, doCryptoData is then called
 * with the boolean set to false (EncryptWithSymmKeyListener passes true), along with the stored
 * algorithm, mode and iv. A non-empty output replaces the result description as Base64, and a null
 * or empty output becomes IE1061.
 */
package app.ims.callback;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.SymmetricKeyManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

/**
 * <b>功能描述:</b>对称密钥解密回调<br>
 */
public final class DecryptWithSymmKeyListener implements ResultListener {
    public final ResultListener listener;
    public final byte[] iv;
    public final SymmetricKeyManager symmKeyManager;
    public final String userId;
    public final String certId;
    public final String appId;
    public final String keyName;
    public final int algorithm;
    public final int mode;

    public DecryptWithSymmKeyListener(SymmetricKeyManager symmKeyManager, String userId, String certId,String appId,String keyName,int algorithm,int mode,byte[] iv,ResultListener listener)
    {
        super();
        this.symmKeyManager = symmKeyManager;
        this.userId = userId;
        this.certId = certId;
        this.appId = appId;
        this.keyName = keyName;
        this.algorithm = algorithm;
        this.mode = mode;
        this.iv = iv;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        if(TextUtils.equals("000000",result.getResultID())) {
            String keyValue = symmKeyManager.imsSymmKeyAction.getDekFromCache(userId, certId);
            // On a cache miss, the Result from getSymmKey replaces the incoming one. A fetch whose
            // ID is not "000000" therefore reaches the listener with its own ID, and doCryptoData
            // is never called.
            if (TextUtils.isEmpty(keyValue)) {
                Result tmp = symmKeyManager.getSymmKey(appId, certId, userId);
                if (TextUtils.equals("000000", tmp.getResultID())) {
                    keyValue = tmp.getResultDesc();
                    byte[] outcome = symmKeyManager.doCryptoData(appId, keyName, algorithm, mode, false, keyValue, iv);
                    if (null != outcome && outcome.length > 0) {
                        tmp.setResultDesc(Base64.encodeToString(outcome, Base64.NO_WRAP));
                    } else {
                        tmp = new Result("IE1061");
                    }
                }
                listener.handleResult(tmp);
            } else {
                // On a cache hit, the incoming success result is reused; it keeps its ID and only
                // its description is swapped.
                byte[] outcome = symmKeyManager.doCryptoData(appId, keyName, algorithm, mode, false, keyValue, iv);
                if (null != outcome && outcome.length > 0) {
                    result.setResultDesc(Base64.encodeToString(outcome, Base64.NO_WRAP));
                } else {
                    result = new Result("IE1061");
                }
                listener.handleResult(result);
            }
        } else {
            listener.handleResult(result);
        }

    }
}
