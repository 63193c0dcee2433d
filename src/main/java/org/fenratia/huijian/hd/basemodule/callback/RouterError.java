/*
 * Carries a routing failure back through callbacks as an error code, an optional prefix that
 * groups codes, a message and an optional exception. These are set through one of several
 * constructors or through the setters afterwards. Any field a constructor leaves out keeps its
 * Java default, so prefix and errorCode read 0 and errorMsg or exception read null. toString
 * prints the code, prefix and message but not the exception.
 */
package org.fenratia.huijian.hd.basemodule.callback;

/**
 * 网络路由错误码
 *
 */
public class RouterError {
    //错误码
    private int errorCode;
    //错误说明
    private String errorMsg;
    //异常
    private Exception exception;
    //错误码qian缀
    private int prefix;


    public RouterError() {

    }

    public RouterError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Used when the failure is a thrown exception; errorMsg stays null here, so callers that need
     * text must read getException instead.
     */
    public RouterError(int errorCode, Exception exception) {
        this.errorCode = errorCode;
        this.exception = exception;
    }

    public RouterError(int prefix, int errorCode, String errorMsg) {
        this.prefix = prefix;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public RouterError(int prefix, int errorCode, String errorMsg, Exception exception) {
        this.prefix = prefix;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.exception = exception;
    }

    /**
     * 获取业务错误码
     * @return
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 错误信息
     * @return
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * 异常
     * @return
     */
    public Exception getException() {
        return exception;
    }

    /**
     * 错误码前缀
     * @return
     */
    public int getPrefix() {
        return prefix;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    @Override
    public String toString() {
        // The exception field is left out of this text, so a failure built only from an exception
        // prints errorMsg='null'.
        return "RouterError{" +
                "errorCode=" + errorCode +
                ", prefix=" + prefix +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
