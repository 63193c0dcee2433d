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
    public final int stamperType;
    public final String random;
    public final String fileHash;
    public final int page;
    public final Rect rect;
    public final String reason;

    public PinVerifiedCallback(PDFManager pdfManager, Result.ResultListener listener, String userName, String pin, int stamperType,
                               String random, String fileHash, int page, Rect rect, String reason) {
        this.pdfManager = pdfManager;
        this.listener = listener;
        this.userName = userName;
        this.pin = pin;
        this.stamperType = stamperType;
        this.random = random;
        this.fileHash = fileHash;
        this.page = page;
        this.rect = rect;
        this.reason = reason;
    }

    @Override
    public void handleResult(Result result) {
        if (!"000000".equals(result.getResultID())) {
            listener.handleResult(result);
            return;
        }
        new Thread(() -> listener.handleResult(pdfManager.doPDFDigest(userName, pin, stamperType, random, fileHash, page, rect, reason))).start();
    }
}
