/*
 * Validates a scanned QR payload and turns it into the request parameters for a QR login, together
 * with the user's name, signed data and a flag. parseQrData splits the payload on "|", and
 * buildLoginParams takes that array. On bad input, both set lastResult to an IE1013 result and
 * return null. Parsing accepts three or more fields, but building requires exactly three.
 */
package account;

import android.content.Context;
import android.text.TextUtils;

import app.util.CommonUtils2;
import app.task.TaskHelpers;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.result.Result;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.logging.Level;

/**
 * 解析二维码信息;
 * 构建二维码登录的请求参数.
 */
public final class QrLoginParser extends SdkConfig {
    public final String[] parseQrData(String qrData) {
        if (TextUtils.isEmpty(qrData)) {
            IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:参数不合法", new String[]{ qrData });
            XLog.d("解析二维码数据失败:参数不合法 qrData = " + qrData);
            // 参数不合法
            lastResult = new Result("IE1013");
            return null;
        }
        // split takes a regex, so the pipe is escaped. Trailing empty fields are dropped, so
        // "a|b|" yields only two parts and is rejected.
        String[] qrInfo = qrData.split("\\|");
        if (qrInfo.length < 3) {
            IMSSdk.mLogger.log(Level.SEVERE, "解析二维码数据失败:二维码不合法", new String[]{ qrData });
            XLog.d("解析二维码数据失败:二维码不合法 qrData = " + qrData);
            lastResult = new Result("IE1013");
            return null;
        }
        return qrInfo;
    }

    /**
     * @param userName 用户名
     * @param qrInfo 二维码信息
     * @param signedData 签名数据
     * @param flag 标志, 取值 0 ~ 3
     * @return 二维码登录请求参数, 参数不合法时为 null
     */
    public final HashMap buildLoginParams(String userName, String[] qrInfo, String signedData, int flag) {
        // Requires exactly three QR parts, so a payload of four or more fields that parseQrData
        // accepted is rejected here. flag must lie between 0 and 3 inclusive.
        if (TextUtils.isEmpty(userName) || 3 != qrInfo.length
                || TextUtils.isEmpty(signedData) || flag < 0 || flag > 3) {
            IMSSdk.mLogger.log(Level.SEVERE, "二维码登录失败:参数不合法",
                    new String[]{userName, signedData, String.valueOf(flag)});
            // 参数不合法
            lastResult = TaskHelpers.logToResult(new StringBuilder("二维码登录失败:参数不合法"),
                    Arrays.toString(new String[]{userName, signedData, String.valueOf(flag)}),
                    "IE1013");
            return null;
        }
        HashMap params = new HashMap();
        params.put("business", qrInfo[0]);
        params.put("random", qrInfo[1]);
        params.put("time", qrInfo[2]);
        params.put("signeddata", signedData);
        params.put("username", userName);
        // The device identifier comes from the SDK's global context, not from the context passed
        // to the constructor.
        params.put("imei", CommonUtils2.getDeviceIdentifier(IMSSdk.mContext));
        params.put("flag", String.valueOf(flag));
        return params;
    } // End of buildLoginParams(String,String[],String,int)

    public QrLoginParser(Context context) {
        super(context);
    }
} // End of QrLoginParser
