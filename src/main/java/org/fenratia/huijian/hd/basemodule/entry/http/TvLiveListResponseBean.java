/*
 * Mirrors ResponseBean field for field but types data as TvListData, so getData() needs no cast
 * and the live list is reached as getData().getList().
 */
package org.fenratia.huijian.hd.basemodule.entry.http;

public class TvLiveListResponseBean {

    private TvListData data;
    private String code;
    private boolean isSuccess;
    private String errorCode;
    /**
     * token is public and also has a getter and setter, so it can be read or changed either way.
     */
    public String token;

    public String getCode() {
        return code;
    }

    public TvListData getData() {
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

    public void setData(TvListData data) {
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
        // Reuses the ResponseEntry label and omits token, so log output does not tell it apart
        // from ResponseBean.
        return "ResponseEntry{" +
                " data=" + data +
                ", code=" + code +
                ", isSuccess=" + isSuccess +
                ", errorCode=" + errorCode +
                '}';
    }
}
