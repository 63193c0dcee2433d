/*
 * Links seal update to seal upload. When the update Result has ID 000000, its description becomes
 * the request data for PDFManager.doSealerUpload, called with the stored user, picture, seal type
 * and company and a final argument of true. That Result goes to the listener; any other Result is
 * forwarded unchanged and logged as severe.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.PDFManager;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

// 签章更新 -> 签章上传
public final class SealerUpdateListener implements Result.ResultListener {
    public final PDFManager pdfManager;
    public final Result.ResultListener listener;
    public final String userId;
    public final String picData;
    public final int sealType;
    public final String companyName;

    public SealerUpdateListener(PDFManager pdfManager, Result.ResultListener listener, String userId
            , String picData, int sealType, String companyName) {
        this.pdfManager = pdfManager;
        this.listener = listener;
        this.userId = userId;
        this.picData = picData;
        this.sealType = sealType;
        this.companyName = companyName;
    }

    @Override
    public void handleResult(Result result) {
        if (TextUtils.equals("000000", result.getResultID())) {
            // Only the description travels on; the rest of the earlier Result is dropped.
            String requestBase64 = result.getResultDesc();
            // 接着上传
            Result uploadResult = pdfManager.doSealerUpload(userId, picData, requestBase64, sealType, companyName, true);
            listener.handleResult(uploadResult);
        } else {
            listener.handleResult(result);
            IMSSdk.mLogger.log(Level.SEVERE, "签章更新失败:" + result.toString());
        }
    }
}
