/*
 * Carries four string values for error, message, response and type, each readable and writable.
 * The response stays a raw string and is not parsed here.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

public class IMBaseEntry {

    /**
     * The fields start with a capital letter, so the setters can assign them without using this.
     */
    private String Err;
    private String Msg;
    private String Response;
    private String Type;
    public String getErr() {
        return Err;
    }
    public String getMsg() {
        return Msg;
    }
    public String getResponse() {
        return Response;
    }
    public String getType() {
        return Type;
    }
    public void setErr(String err) {
        Err = err;
    }
    public void setMsg(String msg) {
        Msg = msg;
    }
    public void setResponse(String response) {
        Response = response;
    }
    public void setType(String type) {
        Type = type;
    }
}
