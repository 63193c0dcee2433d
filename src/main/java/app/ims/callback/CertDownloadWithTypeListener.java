/*
 * Runs after a preceding step, and only when that step's result ID equals "000000". It then
 * requests the certificate of the stored certType for appId and userId, handing the callback to
 * doGetCert so that the final outcome reaches the callback from there. Any other result is
 * forwarded unchanged, and the download failure is noted through XLog.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

public final class CertDownloadWithTypeListener implements Result.ResultListener {
    public final String appId;
    public final String userId;
    public final String certType;
    public final Result.ResultListener callback;
    public final CertManager certManager;

    public CertDownloadWithTypeListener(CertManager certManager,
                                        String appId,
                                        String userId,
                                        String certType,
                                        Result.ResultListener callback) {
        this.certManager = certManager;
        this.appId = appId;
        this.userId = userId;
        this.certType = certType;
        this.callback = callback;
    }

    @Override
    public void handleResult(Result result) {
        boolean resultOK = TextUtils.equals("000000", result.getResultID());
        if (resultOK) {
            String userId = this.userId;
            String certType = this.certType;
            // The caller's certType is passed through exactly as given, including null.
            certManager.doGetCert(appId, userId, certType, callback);
        } else {
            callback.handleResult(result);
            XLog.d("下证失败");
        }
    }
}
