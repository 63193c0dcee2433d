/*
 * Chains a certificate download after a preceding step. When that step reports the result ID
 * "000000", it asks the certificate manager to fetch the certificate for the stored appId and
 * userId, and doGetCert then answers the callback. Any other result goes to the callback as is and
 * is noted through XLog.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

public final class CertDownloadListener implements Result.ResultListener {
    public final String appId;
    public final String userId;
    public final Result.ResultListener callback;
    public final CertManager certManager;

    public CertDownloadListener(CertManager certManager,
                                Result.ResultListener callback,
                                String appId,
                                String userId) {
        this.certManager = certManager;
        this.appId = appId;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void handleResult(Result result) {
        boolean resultOK = TextUtils.equals("000000", result.getResultID());
        if (resultOK) {
            String userId = this.userId;
            // A null certificate type is passed, so no specific type is requested.
            certManager.doGetCert(appId, userId, null, callback);
        } else {
            callback.handleResult(result);
            XLog.d("下证失败");
        }
    }


}
