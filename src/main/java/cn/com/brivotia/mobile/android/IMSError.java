/*
 * Holds process-wide static error fields (code, function, line, message and detail) that @Keep
 * preserves by name during shrinking.
 */
package cn.com.brivotia.mobile.android;

import androidx.annotation.Keep;

public class IMSError {

    @Keep
    public static int errCode;
    @Keep
    public static String errFunction;
    @Keep
    public static int errLine;
    @Keep
    public static String errMessage;
    @Keep
    public static String errDetail;
}
