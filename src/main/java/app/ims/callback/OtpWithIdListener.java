/*
 * Produces a one-time password through the native OTP routine after a prior step succeeds, using a
 * password supplied by the caller. On a result ID of "000000" it builds the seed key from appId
 * and userId and calls getOTPNative with two output buffers. The OTP is then put into the incoming
 * Result's description for the callback. A non-zero error code or empty output becomes IE1046, and
 * any other prior result is forwarded unchanged.
 */
package app.ims.callback;

import android.text.TextUtils;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.managers.TokenManager;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import account.OtpSeedManager;
import app.task.TaskHelpers;

public final class OtpWithIdListener implements Result.ResultListener {
    public final TokenManager tokenManager;
    public final String appId;
    public final String userId;
    public final String serialNumber;
    public final String password;
    public final long timeStamp;
    public final String challenge;
    public final int otpType;
    public final int otpLength;
    public final Result.ResultListener callback;

    public OtpWithIdListener(TokenManager tokenManager,
                             String appId,
                             String userId,
                             String serialNumber,
                             String password,
                             long timeStamp,
                             String challenge,
                             int otpType,
                             int otpLength,
                             Result.ResultListener callback) {
        this.tokenManager = tokenManager;
        this.appId = appId;
        this.userId = userId;
        this.serialNumber = serialNumber;
        this.password = password;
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
            // This stays null unless the native call returns 0, which sends both kinds of failure
            // to IE1046 below.
            String otp = null;

            if (IMSSdk.enableDebugLog) {
                StringBuilder sb = new StringBuilder("getOTPWithID");
                // the password is masked so it never reaches the log
                TaskHelpers.appendAndLog(sb, Arrays.toString(new String[]{appId, userId, serialNumber, "***", String.valueOf(timeStamp), challenge, String.valueOf(otpType), String.valueOf(otpLength)}));
            }

            // getOTPNative writes the OTP into the first buffer and a text into the second. That
            // second text is only read for debug logging.
            ByteArrayOutputStream otpBAOS = new ByteArrayOutputStream();
            ByteArrayOutputStream messageBAOS = new ByteArrayOutputStream();
            // The seed key joins appId and userId with an underscore, so "app1" and "u9" give
            // "app1_u9". Both must be non-null, because String.concat throws on null.
            String key = appId.concat("_").concat(userId);
            OtpSeedManager imsTokenAction = tokenManager.imsTokenAction;
            int errorCode = imsTokenAction.otp.getOTPNative(key, serialNumber, password, timeStamp, challenge, otpType, otpLength, otpBAOS, messageBAOS);
            if (IMSSdk.enableDebugLog)
                XLog.d("getOTPWithID " + messageBAOS.toString());
            if (errorCode == 0) {
                // The bytes are decoded with the platform default charset.
                otp = otpBAOS.toString();
            }

            if (!TextUtils.isEmpty(otp)) {
                result.setResultDesc(otp);
                callback.handleResult(result);
            } else {
                TaskHelpers.deliverResult("IE1046", callback);
            }
        } else {
            callback.handleResult(result);
        }
    }
}
