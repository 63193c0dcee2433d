/*
 * Logs a user in from a scanned QR code. The QR string is parsed into parameters, and the second
 * one is used in one of two ways: it is signed with a certificate, or it is the challenge for a
 * one-time password. The signature or OTP is then posted with the QR parameters to the login
 * endpoint. Each flow has a blocking form that returns a Result and a listener form that passes
 * the parameters to callback objects holding this manager. If parsing or parameter building
 * returns null, the caller gets the parser's lastResult instead.
 */
package cn.com.brivotia.mobile.android.managers;

import app.task.TaskHelpers;

import account.SdkConfig;
import account.QrLoginParser;

import app.ims.callback.QrLoginIndexedListener;
import app.ims.callback.QrLoginListener;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.HashMap;
import java.util.logging.Level;

import org.json.JSONObject;

/**
 * 二维码登录
 */
@Keep
public class QRManager {

    private TokenManager tokenManager;

    private SignManager signManager;

    /**
     * Parses the QR string and builds login parameters. When one of its calls returns null, its
     * lastResult holds the error, so that field is read right after the failing call.
     */
    private QrLoginParser imsQRAction;

    public QRManager(Context context) {
        imsQRAction = new QrLoginParser(context);
        signManager = new SignManager(context);
        tokenManager = new TokenManager(context);
    }

    /**
     * 二维码登录
     */
    public final Result doQRLogin(@NonNull String userId, String[] qrParams,
                                  String signOrOTP, int loginType) {
        try {
            // A null map means the inputs could not be turned into request parameters. The
            // parser's lastResult is returned and no request is sent.
            HashMap<String, String> params = imsQRAction.buildLoginParams(userId, qrParams, signOrOTP,
                    loginType);
            if (params == null) {
                return imsQRAction.lastResult;
            }
            // The path is "/" plus APP_NAME plus "/qrcode/loginByQRCode", so an APP_NAME of "demo"
            // gives "/demo/qrcode/loginByQRCode".
            JSONObject response = IMSSdk.networkInterface.httpPost("/".concat(IMSSdk.APP_NAME)
                    .concat("/qrcode/loginByQRCode"), params);
            return SdkConfig.parseResultSafely(response);
        } catch (Exception e) {
            // Any exception, including a network failure, is mapped to a Result with code IE1015.
            return TaskHelpers.exceptionResult(e, "IE1015", e);
        }
    }


    /**
     * 快捷登录（证书版）
     *
     * @param userId    用户id
     * @param pin       PIN码
     * @param qrData    二维码图片识别出的字符串
     * @param certIndex 证书列表中的证书索引
     * @param listener  异步回调
     */
    public void qrLoginByCert(@NonNull String userId, @NonNull String pin, @NonNull String qrData, int certIndex,
                              @NonNull Result.ResultListener listener) {
        String[] qrParams = imsQRAction.parseQrData(qrData);
        if (qrParams == null) {
            listener.handleResult(imsQRAction.lastResult);
            return;
        }
        // Signs the bytes of qrParams[1] (platform default charset) with the certificate at
        // certIndex. The listener keeps certIndex, userId and qrParams so it can complete the
        // login when the signature arrives.
        signManager.sign(userId, pin, qrParams[1].getBytes(), certIndex,
                new QrLoginIndexedListener(this, certIndex, listener, userId, qrParams));
    }

    /**
     * 快捷登录（OTP版）
     *
     * @param userId   用户id
     * @param pin      PIN码
     * @param qrData   二维码图片识别出的字符串
     * @param listener 异步回调
     */
    public void qrLoginByToken(@NonNull String userId, @NonNull String pin, @NonNull String qrData,
                               @NonNull Result.ResultListener listener) {
        String[] qrParams = imsQRAction.parseQrData(qrData);
        if (qrParams == null) {
            listener.handleResult(imsQRAction.lastResult);
            return;
        }
        // The time argument is the current Unix time in seconds (milliseconds divided by 1000),
        // and qrParams[1] is passed as the challenge. The listener keeps userId and qrParams to
        // finish the login.
        tokenManager.getOTP(userId, pin, "GUOMI", System.currentTimeMillis() / 1000,
                qrParams[1], 6, 60,
                new QrLoginListener(this, listener, userId, qrParams));
    }

    /**
     * 二维码登录（证书版）
     *
     * @param userId    用户id
     * @param pin       PIN码
     * @param qrData    二维码图片识别出的字符串
     * @param certIndex 证书列表中的证书索引
     */
    public Result qrLoginByCert(@NonNull String userId, @NonNull String pin, @NonNull String qrData, int certIndex) {
        String[] qrParams = imsQRAction.parseQrData(qrData);
        if (qrParams == null) {
            return imsQRAction.lastResult;
        }

        Result result = signManager.sign(userId, pin, qrParams[1].getBytes(), certIndex);
        // "000000" is the success code, and the signature is carried in resultDesc. loginType is
        // certIndex + 1, so certificate index 2 is sent as loginType 3. The OTP flow sends 0.
        if (TextUtils.equals("000000", result.getResultID())) {
            return doQRLogin(userId, qrParams, result.getResultDesc(), certIndex + 1);
        }
        // A signing failure is logged to both the SDK logger and XLog, then returned unchanged.
        IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
        XLog.d("二维码登录失败:" + result.toString());
        return result;
    }

    /**
     * 二维码登录（OTP）
     *
     * @param userId 用户id
     * @param pin    PIN码
     * @param qrData 二维码图片识别出的字符串
     */
    public Result qrLoginByToken(@NonNull String userId, @NonNull String pin, @NonNull String qrData) {
        String[] qrParams = imsQRAction.parseQrData(qrData);
        if (qrParams == null) {
            return imsQRAction.lastResult;
        }
        Result result = tokenManager.getOTP(userId, pin, "GUOMI",
                System.currentTimeMillis() / 1000, qrParams[1], 6, 60);
        if (TextUtils.equals("000000", result.getResultID())) {
            String signOrOTP = result.getResultDesc();
            // loginType 0 marks an OTP login, in contrast to the certIndex + 1 values used by the
            // certificate flow.
            return doQRLogin(userId, qrParams, signOrOTP, 0);
        }
        IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:" + result.toString());
        XLog.d("二维码登录失败:" + result.toString());
        return result;
    }

}
