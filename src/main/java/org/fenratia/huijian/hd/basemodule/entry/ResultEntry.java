/*
 * Result holder with a general code, a description and a more specific business error code. The
 * three constructors differ only in how many fields they fill, and any field they skip stays 0 or
 * null.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class ResultEntry {

    /**错误码 参数错误1，未登陆2**/
    private int code;
    /**错误描述**/
    private String des;
    /**业务返回具体错误码 有此类应用创建菜单1**/
    private int errorcode;

    /**
     * The empty constructor leaves code and errorcode at 0 and des null, for callers that fill the
     * result through setters.
     */
    public ResultEntry(){}

    public ResultEntry(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public ResultEntry(int code, String des, int errorcode) {
        this.code = code;
        this.des = des;
        this.errorcode = errorcode;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * errorcode is printed inside quotes even though it is an int, for example errorcode='0'.
     */
    @Override
    public String toString() {
        return "ResultEntry{" +
                "code=" + code +
                ", des='" + des + '\'' +
                ", errorcode='" + errorcode + '\'' +
                '}';
    }
}
