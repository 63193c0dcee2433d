/*
 * Handles the reply to a PDF signature verification. The filtered JSON is parsed by
 * imsPDFAction.parseResultSafely and the Result goes to the listener. A failed request yields a
 * Result with code IE1035, which is reported to the listener and then logged as severe.
 */
package app.ims.callback;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.PDFManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

public final class PdfVerifyCallback extends NetworkInterface.NetworkCallback {
    public final PDFManager pdfManager;
    public final Result.ResultListener listener;

    public PdfVerifyCallback(PDFManager pdfManager, Result.ResultListener listener) {
        this.pdfManager = pdfManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1035", msg);
        listener.handleResult(result);
        IMSSdk.mLogger.log(Level.SEVERE, "PDF验签失败:" + msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        // The Result is forwarded without inspecting its ID.
        Result result = pdfManager.imsPDFAction.parseResultSafely(jsonObject);
        listener.handleResult(result);
    }
}
