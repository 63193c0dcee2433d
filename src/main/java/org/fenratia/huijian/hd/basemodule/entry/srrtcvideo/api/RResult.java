/*
 * Carries the outcome of an operation as a success flag, an int code and a text, built through the
 * static OK and error factories. Callers should test isbSuccess, because error stores whatever
 * code it is given, so error(0, "x") still reports failure with code 0.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

import androidx.annotation.NonNull;

public class RResult implements Cloneable {
    private  boolean isSuccess;

    private  String errorReason;

    private  int errorCode;
    /**
     * Object.clone does not throw here because the class implements Cloneable; the copy is field
     * by field, so both objects refer to the same reason String.
     */
    @Override
    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public static RResult OK() {
        RResult result = new RResult();
        result.setbSuccess(true);
        result.setStrErrorReason("");
        result.setiErrorCode(0);
        return result;
    }

    /**
     * The given text goes into the same field that error uses for its reason, so getStrErrorReason
     * returns it on success as well.
     */
    public static RResult OK(String strValue) {
        RResult result = new RResult();
        result.setbSuccess(true);
        result.setiErrorCode(0);
        result.setStrErrorReason(strValue);
        return result;
    }

    public static RResult error(final int iErrorCode, final String szReason) {
        RResult result = new RResult();
        result.setbSuccess(false);
        result.setiErrorCode(iErrorCode);
        result.setStrErrorReason(szReason);
        return result;
    }
    public String getStrErrorReason() {
        return errorReason;
    }

    public int getiErrorCode() {
        return errorCode;
    }

    public boolean isbSuccess() {
        return isSuccess;
    }

    public void setStrErrorReason(String strErrorReason) {
        this.errorReason = strErrorReason;
    }

    public void setbSuccess(boolean bSuccess) {
        this.isSuccess = bSuccess;
    }

    public void setiErrorCode(int iErrorCode) {
        this.errorCode = iErrorCode;
    }
}
