package cn.com.brivotia.mobile.android.otp;

import app.task.TaskHelpers;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.com.brivotia.mobile.android.IMSSdk;
import cn.com.brivotia.mobile.android.xlog.XLog;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * IMS OTP SDK的接口类，用以调用OTP功能
 */
@Keep
public class InfosecOTP {
    @Keep
    private native boolean writeSeedNative(String alias, String pin, String seed);

    /**
     * 校验OTP的种子是否有效
     * @param alias OTP seed的别名
     */
    @Keep
    public native boolean checkSeedNative(String alias);

    @Keep
    private native boolean clearDataNative(String alias);

    /**
     * 获取Alias对应的OTP seed产生的公钥
     * @param alias OTP seed的别名
     */
    @Keep
    private native String getPubKeyNative(String alias);

    /**
     * 调用Native代码实现OTP计算
     * @param pin OTP seed的PIN
     * @param otpBuf 以十进制字符串形式返回动态口令
     * @param errBuf 错误时的错误信息
     * @return 成功返回0，失败返回其他
     */
    @Keep
    public native int getOTPNative(String alias, String pin, String seed, long timestamp, String data, int digits, int period, ByteArrayOutputStream otpBuf, ByteArrayOutputStream errBuf);

    @Keep
    public native boolean changePINNative(String alias, String oldPin, String newPin);

    /**
     * 校验PIN是否有效
     * @param alias OTP seed的别名
     * @param pin OPT seed的PIN
     */
    @Keep
    public native int verifyPINNative(String alias, String pin);

    /**
     * 日志中隐藏敏感内容，空值原样保留
     */
    private static String mask(String value) {
        // Null or empty stays as is, so a log shows whether a value was given without revealing
        // it.
        return TextUtils.isEmpty(value) ? value : "***";
    }

    /**
     * 写入OTP的种子
     * @param alias OTP seed的别名
     * @param pin OTP seed的PIN
     * @param seed OTP seed内容
     * @return 写入成功true
     */
    public boolean writeSeed(@NonNull String alias, @NonNull String pin, @NonNull String seed) {
        boolean result;
        if (IMSSdk.enableDebugLog) {
            final StringBuilder sb = new StringBuilder("writeSeedNative");
            // Only the alias is logged in plain text.
            TaskHelpers.appendAndLog(sb, Arrays.toString(new String[]{alias, mask(pin), mask(seed)}));
        }
        result = writeSeedNative(alias, pin, seed);
        if (IMSSdk.enableDebugLog) XLog.d("writeSeedNative " + result);
        return result;
    }

    /**
     * 获取OTP动态口令
     * @param alias OTP seed的别名
     * @param pin OTP seed的PIN
     * @param seed OTP seed内容
     * @param timestamp 要产生动态口令使用的时间戳
     * @param modeKey 传给Native计算的附加参数
     * @param digits 动态口令位数，8位指定为8
     * @param period 动态口令多少秒变化状态
     * @return 获取到OTP动态口令字符串，若失败返回null
     */
    public String getOTP(@NonNull String alias, @NonNull String pin, @NonNull String seed, long timestamp, String modeKey, int digits, int period) {
        int stat;
        ByteArrayOutputStream otpBuf;
        ByteArrayOutputStream errBuf;
        // Empty seed or a zero timestamp, digits or period returns null without calling native
        // code; negative values still pass this check.
        if (!TextUtils.isEmpty(seed) && 0L != timestamp && digits != 0 && period != 0) {
            if (IMSSdk.enableDebugLog) {
                final StringBuilder sb = new StringBuilder("getOTP");
                TaskHelpers.appendAndLog(sb, Arrays.toString(new String[]{alias, mask(pin), mask(seed), String.valueOf(timestamp),
                        modeKey, String.valueOf(digits), String.valueOf(period)}));
            }
            otpBuf = new ByteArrayOutputStream();
            errBuf = new ByteArrayOutputStream();
            stat = getOTPNative(alias, pin, seed, timestamp, modeKey, digits, period, otpBuf, errBuf);
            // The error buffer is logged on success too, where it may be empty.
            if (IMSSdk.enableDebugLog)
                XLog.d("getOTP " + errBuf.toString());
            // Any nonzero status becomes null, so callers cannot tell one native failure from
            // another; the error text only reaches the debug log.
            if (0 == stat) {
                // The buffer is decoded with the platform default charset; the native side writes
                // the code as decimal digits.
                return otpBuf.toString();
            } else {
                return null;
            }
        }
        // Unlike the other logs, this one runs even when debug logging is off, with the PIN and
        // seed masked.
        TaskHelpers.appendAndLog(new StringBuilder("getOTP: 参数不符合要求"), Arrays.toString(new String[]{alias, mask(pin), mask(seed), String.valueOf(timestamp),
                modeKey, String.valueOf(digits), String.valueOf(period)}));
        return null;
    }

    /**
     * 获得指定OTP的公钥
     * @param alias OTP seed的别名
     * @return 公钥
     */
    public String getPubKey(@NonNull String alias) {
        if (IMSSdk.enableDebugLog) TaskHelpers.logConcat("getPubKey alias = ", alias);
        final String s = getPubKeyNative(alias);
        // The public key is logged in full.
        if (IMSSdk.enableDebugLog) TaskHelpers.logConcat("getPubKey ", s);
        return s;
    }

    /**
     * 清除OTP种子数据
     * @param alias OTP seed的别名
     * @return 成功true
     */
    public boolean clearData(@NonNull String alias) {
        return clearDataNative(alias);
    }
}
