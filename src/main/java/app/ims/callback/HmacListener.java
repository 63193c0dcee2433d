/*
 * Computes an HMAC after a preceding step reports "000000", and forwards any other result
 * unchanged. The key value comes from getDekFromCache for userId and certId, or from getSymmKey
 * when the cache returns empty. doHmacData then runs with keyName, the algorithm name and iv. A
 * non-empty output becomes the result description in Base64, while a null or empty output is
 * reported as IE1061.
 */
package app.ims.callback;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.SymmetricKeyManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

/**
 * <b>功能描述:</b>Hmac计算回调<br>
 */
public final class HmacListener implements ResultListener{

    public final ResultListener listener;
    public final byte[] iv;
    public final SymmetricKeyManager symmKeyManager;
    public final String userId;
    public final String certId;
    public final String appId;
    public final String keyName;
    /**
     * Unlike the cipher listeners, the algorithm is a String and no mode is kept.
     */
    public final String algorithm;

    public HmacListener(SymmetricKeyManager symmKeyManager,String userId,String certId,String appId,String keyName,String algorithm,byte[] iv, ResultListener listener){
        this.symmKeyManager = symmKeyManager;
        this.userId = userId;
        this.certId = certId;
        this.appId = appId;
        this.keyName = keyName;
        this.algorithm = algorithm;
        this.iv = iv;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        if(TextUtils.equals("000000",result.getResultID())) {
            String keyValue = symmKeyManager.imsSymmKeyAction.getDekFromCache(userId, certId);
            if(TextUtils.isEmpty(keyValue)) {
                // The fetched Result replaces the incoming one. If its ID is not "000000", it goes
                // to the listener untouched and no HMAC is computed.
                Result tmp = symmKeyManager.getSymmKey(appId, certId, userId);
                if (TextUtils.equals("000000", tmp.getResultID())) {
                    keyValue = tmp.getResultDesc();
                    byte[] outcome = symmKeyManager.doHmacData(appId, keyName, algorithm, keyValue, iv);
                    if (null != outcome && outcome.length > 0) {
                        tmp.setResultDesc(Base64.encodeToString(outcome, Base64.NO_WRAP));
                    } else {
                        tmp = new Result("IE1061");
                    }
                }
                listener.handleResult(tmp);
            } else {
                // The cached key path reuses the incoming success result and replaces only its
                // description.
                byte[] outcome = symmKeyManager.doHmacData(appId, keyName, algorithm, keyValue, iv);
                if(null != outcome && outcome.length > 0) {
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
