/*
 * Holds one error-code record as eight plain fields, built either empty and filled through setters
 * or all at once through the eight-argument constructor; it implements Serializable and adds
 * nothing beyond accessors and a debug string.
 */
package org.fenratia.huijian.hd.basemodule.entry.errorcode;

import java.io.Serializable;

public class ErrCodeInfo implements Serializable {
    private String reason;
    private String code;
    /**
     * prefix and errorCode are primitive ints, so an instance built with the empty constructor
     * reports 0 for both rather than null, while every String field starts as null.
     */
    private int prefix;
    private String description;
    private int errorCode;
    private String message;
    private String englishdec;
    private String accept;

    public ErrCodeInfo() {

    }

    public String getAccept() {
        return accept;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getEnglishdec() {
        return englishdec;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public int getPrefix() {
        return prefix;
    }

    public String getReason() {
        return reason;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnglishdec(String englishdec) {
        this.englishdec = englishdec;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the two int fields are not, so an unset
        // reason prints as reason='null' while an unset prefix prints as prefix=0.
        return "ErrCodeInfo{" +
                "reason='" + reason + '\'' +
                ", code='" + code + '\'' +
                ", prefix=" + prefix +
                ", description='" + description + '\'' +
                ", errorCode=" + errorCode +
                ", message='" + message + '\'' +
                ", englishdec='" + englishdec + '\'' +
                ", accept='" + accept + '\'' +
                '}';
    }

    /**
     * Six of the eight parameters are Strings and two are ints, so swapping two String arguments
     * still compiles; the parameter order matches the field declaration order.
     */
    public ErrCodeInfo(String reason, String code, int prefix, String description, int errorCode, String message, String englishdec, String accept) {
        this.reason = reason;
        this.code = code;
        this.prefix = prefix;
        this.description = description;
        this.errorCode = errorCode;
        this.message = message;
        this.englishdec = englishdec;
        this.accept = accept;
    }
}
