/*
 * Continues a QR login after an earlier step. A Result with ID 000000 triggers QRManager.doQRLogin
 * with the stored QR code and parameters, the earlier Result's description and index plus one, and
 * the returned Result goes to the listener. Any other Result is forwarded unchanged and logged to
 * both the SDK logger and XLog.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.QRManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.logging.Level;

// 成功后以 index + 1 继续二维码登录
public final class QrLoginIndexedListener implements Result.ResultListener {
    public final QRManager qrManager;
    /**
     * This is the base index; the follow-up doQRLogin call receives index + 1, so a listener built
     * with 2 passes 3.
     */
    public final int index;
    public final Result.ResultListener listener;
    public final String qrCode;
    public final String[] loginParams;

    public QrLoginIndexedListener(QRManager qrManager, int index,
                           Result.ResultListener listener, String qrCode,
                           String[] loginParams) {
        this.qrManager = qrManager;
        this.index = index;
        this.listener = listener;
        this.qrCode = qrCode;
        this.loginParams = loginParams;
    }

    @Override
    public void handleResult(Result result) {
        if (TextUtils.equals("000000", result.getResultID())) {
            // 接下去doQRLogin(with index)
            Result retResult = qrManager.doQRLogin(qrCode, loginParams, result.getResultDesc(), index + 1);
            listener.handleResult(retResult);
        } else {
            listener.handleResult(result);
            IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
            XLog.d("二维码登录失败:" + result.toString());
        }
    }
}
