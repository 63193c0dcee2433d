/*
 * Envelope that every audience and guest response is parsed into. RtcHttpServiceImpl treats an
 * empty or "200" code as success; otherwise it reports errorCode as the error number, or code when
 * errorCode is null, and never reads isSuccess.
 */
package com.sr.srpaas.rtcvideo.business.http.entry;

/**
 * Describe:此类用来作为响应的字段实体类
 *      code	string	返回码
 *      data	Object	返回项
 *      success	boolean	true：成功  false:失败
 *      errorCode	String	错误码：errorCode为5带表业务层错误
 */
public class ResponseBean {
    /**
     * Typed Object, so callers turn it back into JSON before reading fields from it.
     */
    private Object data;
    private String code;
    private boolean isSuccess;
    private String errorCode;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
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

    @Override
    public String toString() {
        return "ResponseEntry{" +
               ", data=" + data +
               ", code=" + code +
               ", isSuccess=" + isSuccess +
               ", errorCode=" + errorCode +
               '}';
    }
}
