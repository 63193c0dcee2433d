/*
 * Handles the reply to a seal download. The filtered JSON is turned into a Result by
 * imsPDFAction.toSignedPdfResult and passed to the listener. A failed request gives the listener a
 * Result with code IE1033, and the message is then logged as severe.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.PDFManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

/**
 * 下载签章
 */
public final class SealDownloadCallback extends NetworkInterface.NetworkCallback {
    public final PDFManager pdfManager;
    public final Result.ResultListener listener;

    public SealDownloadCallback(PDFManager pdfManager, Result.ResultListener listener) {
        this.pdfManager = pdfManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1033", msg);
        listener.handleResult(result);
        IMSSdk.mLogger.log(Level.SEVERE, "签章下载失败:" + msg);
    }

    @Override
    public void onSucceed(Object response) {
        // A response that is not a JSONObject throws here, before any Result exists.
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        Result result = pdfManager.imsPDFAction.toSignedPdfResult(jsonObject);
        listener.handleResult(result);
    }
}
