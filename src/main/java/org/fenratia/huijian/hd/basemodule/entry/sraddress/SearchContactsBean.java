/*
 * Holds one search result: a status string, a description, a numeric error code, a success flag
 * and the list of matched members. It only stores values and derives or checks none of them, so
 * callers must read the flag and the code themselves.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class SearchContactsBean {

    private String code;
    private String des;
    private int errorCode;
    private boolean isSuccess;
    /**
     * Stays null until setSubmembers runs, and the setter keeps the list by reference rather than
     * copying it.
     */
    private List<MemberBean> submembers;

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public List<MemberBean> getSubmembers() {
        return submembers;
    }

    /**
     * This is the getter for the isSuccess field, and it returns false until setIsSuccess has run.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setSubmembers(List<MemberBean> submembers) {
        this.submembers = submembers;
    }

}
