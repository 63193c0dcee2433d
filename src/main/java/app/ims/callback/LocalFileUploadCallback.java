/*
 * Handles the reply to a local file upload. A successful response is filtered and turned into a
 * Result by the PDF manager's imsPDFAction.toUploadResult, and a failure becomes a Result with
 * code IE1031. In both cases the listener gets the Result first; on failure the message is then
 * logged as severe.
 */
package app.ims.callback;

import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.PDFManager;
import cn.com.brivotia.mobile.android.net.NetworkInterface;
import cn.com.brivotia.mobile.android.result.Result;

import java.util.logging.Level;

import org.json.JSONObject;

/**
 * 本地文件上传
 */
public final class LocalFileUploadCallback extends NetworkInterface.NetworkCallback {
    public final PDFManager pdfManager;
    public final Result.ResultListener listener;

    public LocalFileUploadCallback(PDFManager pdfManager, Result.ResultListener listener) {
        this.pdfManager = pdfManager;
        this.listener = listener;
    }

    @Override
    public void onFailed(String msg) {
        Result result = new Result("IE1031", msg);
        listener.handleResult(result);
        TaskHelpers.logAndDebug("上传本地文件失败:", msg, IMSSdk.mLogger, Level.SEVERE, msg);
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = super.decodeFilter((JSONObject) response);
        // The listener receives this Result whatever its ID.
        Result result = pdfManager.imsPDFAction.toUploadResult(jsonObject);
        listener.handleResult(result);
    }
}
