/*
 * Continues a certificate update. A prior result with ID "000000" leads to a fresh doGetCert for
 * the stored appId and userId with no certificate type, and the callback then receives whatever
 * doGetCert reports. A non-success result goes to the callback untouched, and the update failure
 * is noted through XLog.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

public final class CertUpdateListener implements Result.ResultListener {
    public final CertManager certManager;
    public final String appId;
    public final String userId;
    public final Result.ResultListener callback;

    public CertUpdateListener(CertManager certManager,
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
            certManager.doGetCert(appId, userId, null, callback);
        } else {
            // The callback sees the original failing result, so its ID and description are those
            // of the earlier step.
            callback.handleResult(result);
            XLog.d("更新证书失败");
        }
    }
}
