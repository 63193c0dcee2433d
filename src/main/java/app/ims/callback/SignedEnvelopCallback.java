package app.ims.callback;

import android.os.Handler;
import android.os.Looper;

import cn.com.brivotia.mobile.android.managers.CertManager;
import cn.com.brivotia.mobile.android.result.Result;

/**
 * Answer of the receiver's PIN check before a signed envelope is made. A verified PIN hands the
 * signing to HashSignCallback on the main thread, whose outcome ResultHandler reports; any other
 * result goes to the listener as it is.
 */
public final class SignedEnvelopCallback implements Result.ResultListener {
    public final CertManager certManager;
    public final Result.ResultListener listener;
    public final String certId;
    public final String appId;
    public final String userId;
    public final byte[] data;
    public final String message;

    public SignedEnvelopCallback(CertManager certManager, Result.ResultListener listener, String certId, String appId, String userId, byte[] data, String message) {
        this.certManager = certManager;
        this.listener = listener;
        this.certId = certId;
        this.appId = appId;
        this.userId = userId;
        this.data = data;
        this.message = message;
    }

    @Override
    public void handleResult(Result result) {
        if (!"000000".equals(result.getResultID())) {
            listener.handleResult(result);
            return;
        }
        new Handler(Looper.getMainLooper(), new HashSignCallback(this, new ResultHandler(this))).sendEmptyMessage(0);
    }
}
