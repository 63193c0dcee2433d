package callback;

import android.graphics.Rect;

import cn.com.brivotia.mobile.android.managers.PDFManager;
import cn.com.brivotia.mobile.android.result.Result;

/**
 * Answer of the PIN check before a PDF is signed: a verified PIN goes on to the PDF digest and
 * signing (on a worker thread, since it blocks on the network); any other result is passed on.
 */
public final class PinVerifiedCallback implements Result.ResultListener {
    public final PDFManager pdfManager;
    public final Result.ResultListener listener;
    public final String userName;
    public final String pin;
    public final int page;
    public final String fileId;
    public final String sealId;
    public final int signType;
    public final Rect rect;
    public final String remark;

    public PinVerifiedCallback(PDFManager pdfManager, Result.ResultListener listener, String userName, String pin, int page,
                               String fileId, String sealId, int signType, Rect rect, String remark) {
        this.pdfManager = pdfManager;
        this.listener = listener;
        this.userName = userName;
        this.pin = pin;
        this.page = page;
        this.fileId = fileId;
        this.sealId = sealId;
        this.signType = signType;
        this.rect = rect;
        this.remark = remark;
    }

    @Override
    public void handleResult(Result result) {
        if (!"000000".equals(result.getResultID())) {
            listener.handleResult(result);
            return;
        }
        new Thread(() -> listener.handleResult(pdfManager.doPDFDigest(userName, pin, page, fileId, sealId, signType, rect, remark))).start();
    }
}
