/*
 * Wraps a server reply in an untyped data payload plus code, success flag, error code and token;
 * callers must cast getData() to the type they expect.
 */
package org.fenratia.huijian.hd.basemodule.entry.http;

public class ResponseBean {

    private Object data;
    private String code;
    /**
     * Accessors follow JavaBeans boolean naming, so the property is exposed as success through
     * isSuccess() and setSuccess() while the field itself is called isSuccess.
     */
    private boolean isSuccess;
    private String errorCode;
    public String token;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getToken() {
        return token;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Labels itself ResponseEntry and leaves out token.
        return "ResponseEntry{" +
                " data=" + data +
                ", code=" + code +
                ", isSuccess=" + isSuccess +
                ", errorCode=" + errorCode +
                '}';
    }
}
