/*
 * Generates a one-time password once a preceding check has passed. A result ID of "000000"
 * triggers imsTokenAction.getOtp with the token parameters stored at construction. A non-empty OTP
 * is written into that same Result's description before the Result goes to the callback. An empty
 * OTP becomes an IE1046 result, and a failed check is logged and forwarded unchanged.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import app.task.TaskHelpers;

public final class OtpListener implements Result.ResultListener {
    public final TokenManager tokenManager;
    public final String appId;
    public final String userId;
    public final String serialNumber;
    public final long timeStamp;
    public final String challenge;
    public final int otpType;
    public final int otpLength;
    public final Result.ResultListener callback;

    public OtpListener(int otpType,
                       int otpLength,
                       long timeStamp,
                       TokenManager tokenManager,
                       Result.ResultListener callback,
                       String appId,
                       String useId,
                       String serialNumber,
                       String challenge) {
        this.tokenManager = tokenManager;
        this.appId = appId;
        this.userId = useId;
        this.serialNumber = serialNumber;
        this.timeStamp = timeStamp;
        this.challenge = challenge;
        this.otpType = otpType;
        this.otpLength = otpLength;
        this.callback = callback;
    }

    @Override
    public void handleResult(Result result) {
        boolean resultOK = TextUtils.equals("000000", result.getResultID());
        if (resultOK) {
            String otp = tokenManager.imsTokenAction.getOtp(appId, userId, serialNumber, timeStamp, challenge, otpType, otpLength);
            if (!TextUtils.isEmpty(otp)) {
                // The incoming Result object is reused, so its ID stays "000000" and only its
                // description changes to the OTP.
                result.setResultDesc(otp);
                callback.handleResult(result);
            } else {
                // TextUtils.isEmpty treats null and "" alike, so either outcome of getOtp lands
                // here.
                TaskHelpers.deliverResult("IE1046", callback);
            }
        } else {
            XLog.d("getOTP，密码错误");
            callback.handleResult(result);
        }
    }
}
