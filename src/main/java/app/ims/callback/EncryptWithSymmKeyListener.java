/*
 * Runs a symmetric-key operation after a preceding step reports "000000", and passes any other
 * result through unchanged. doCryptoData is called with cryptoKeyId, the stored algorithm, mode
 * and iv, and the boolean set to true, the opposite of DecryptWithSymmKeyListener. A non-empty
 * output replaces the result description as Base64, and a null or empty output becomes IE1061. No
 * cache lookup is made here.
 */
package app.ims.callback;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.SymmetricKeyManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

/**
 * <b>功能描述:</b>对称密钥加密回调<br>
 */
public final class EncryptWithSymmKeyListener implements ResultListener{

    public final ResultListener listener;
    public final byte[] iv;

    public final SymmetricKeyManager symmKeyManager;
    public final String data;
    public final String appId;
    public final String userId;
    public final String keyName;
    /**
     * cryptoKeyId, not keyName, is the name given to doCryptoData; keyName is used only in the
     * getSymmKey fetch.
     */
    public final String cryptoKeyId;
    public final int algorithm;
    public final int mode;

    public EncryptWithSymmKeyListener(SymmetricKeyManager symmKeyManager, String data,
                                      String appId,
                                      String userId,
                                      String keyName,
                                      String cryptoKeyId,
                                      int algorithm,
                                      int mode,
                                      byte[] iv,
                                      ResultListener listener)
    {
        this.symmKeyManager = symmKeyManager;
        this.data = data;
        this.appId = appId;
        this.userId = userId;
        this.keyName = keyName;
        this.cryptoKeyId = cryptoKeyId;
        this.algorithm = algorithm;
        this.mode = mode;
        this.iv = iv;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        if(TextUtils.equals("000000",result.getResultID())) {
            // Empty or null data selects the fetch path: getSymmKey(appId, userId, keyName)
            // supplies a value, which is passed to doCryptoData where data would otherwise go.
            if (TextUtils.isEmpty(data)) {
                Result tmp = symmKeyManager.getSymmKey(appId, userId, keyName);
                if (TextUtils.equals("000000", tmp.getResultID())) {
                    String keyValue = tmp.getResultDesc();
                    byte[] outcome = symmKeyManager.doCryptoData(appId, cryptoKeyId, algorithm, mode, true, keyValue, iv);
                    if (null != outcome && outcome.length > 0) {
                        tmp.setResultDesc(Base64.encodeToString(outcome, Base64.NO_WRAP));
                    } else {
                        tmp = new Result("IE1061");
                    }
                }
                // The getSymmKey Result takes the place of the incoming one, so a fetch whose ID
                // is not "000000" reaches the listener as it is.
                listener.handleResult(tmp);
            } else {
                // When data is present, no fetch happens; data itself is processed, and the
                // incoming success result carries the output.
                byte[] outcome = symmKeyManager.doCryptoData(appId, cryptoKeyId, algorithm, mode, true, data, iv);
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
