/*
 * Wraps data in an envelope once a preceding step reports "000000". The result description is
 * Base64-decoded to bytes and passed to certManager.makeEnvelop for appId and userId, and the
 * returned string replaces the description. Results with any other ID skip this and reach the
 * listener unchanged.
 */
package app.ims.callback;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.result.Result.ResultListener;

/**
 * <b>功能描述:</b>信封加密回调<br>
 */
public final class MakeEnvelopeListener implements ResultListener{
    public final CertManager certManager;
    public final ResultListener listener;
    public final String appId;
    public final String userId;

    public MakeEnvelopeListener(CertManager certManager,ResultListener listener,String appId,String userId){
        this.certManager = certManager;
        this.appId = appId;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void handleResult(Result result) {
        if(TextUtils.equals("000000",result.getResultID())) {
            byte[] plain = Base64.decode(result.getResultDesc(), Base64.NO_WRAP);
            String cipher = certManager.makeEnvelop(appId, userId,plain);
            result.setResultDesc(cipher);
        }
        // Both the enveloped and the passed-through result reach the listener through this single
        // call.
        listener.handleResult(result);
    }
}
