/*
 * Starts the QR login chain after an earlier step. When the Result ID is 000000, it calls
 * QRManager.doQRLogin synchronously with the stored QR code and parameters, the earlier Result's
 * description and index 0, and passes the returned Result on. Other Results are forwarded
 * unchanged, then logged to the SDK logger and XLog.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.QRManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.logging.Level;

// 成功后以 index 0 继续二维码登录
public final class QrLoginListener implements Result.ResultListener {
    public final QRManager qrManager;
    public final Result.ResultListener listener;
    public final String qrCode;
    public final String[] loginParams;

    public QrLoginListener(QRManager qrManager, Result.ResultListener listener, String qrCode,
                           String[] loginParams) {
        this.qrManager = qrManager;
        this.listener = listener;
        this.qrCode = qrCode;
        this.loginParams = loginParams;
    }

    @Override
    public void handleResult(Result result) {
        if (TextUtils.equals("000000", result.getResultID())) {
            // 接下去doQRLogin(with index)
            Result retResult = qrManager.doQRLogin(qrCode, loginParams, result.getResultDesc(), 0);
            listener.handleResult(retResult);
        } else {
            listener.handleResult(result);
            IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
            XLog.d("二维码登录失败:" + result.toString());
        }
    }
}
