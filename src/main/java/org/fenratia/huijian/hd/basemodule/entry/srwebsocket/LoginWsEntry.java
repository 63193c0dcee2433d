/*
 * Bean holding the login fields userid, pwd, op, clienttype and token, with getters, setters and
 * three constructors.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

public class LoginWsEntry {
    private String userid;
    private String pwd;
    private String op;
    private String clienttype;
    private String token;

    public String getClienttype() {
        return clienttype;
    }

    public String getOp() {
        return op;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // Token is left out of this string; the other four fields appear in declaration order.
        return "LoginWsEntry{" +
                "userid='" + userid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", op='" + op + '\'' +
                ", clienttype='" + clienttype + '\'' +
                '}';
    }

    public LoginWsEntry() {
    }

    /**
     * Sets four fields and leaves token null.
     */
    public LoginWsEntry(String userid, String pwd, String op, String clienttype) {
        this.userid = userid;
        this.pwd = pwd;
        this.op = op;
        this.clienttype = clienttype;
    }

    /**
     * Here token comes third, between pwd and op, which differs from field order. Because every
     * argument is a String, a misplaced argument still compiles.
     */
    public LoginWsEntry(String userid, String pwd, String token, String op, String clienttype) {
        this.userid = userid;
        this.pwd = pwd;
        this.token = token;
        this.op = op;
        this.clienttype = clienttype;
    }
}
