/*
 * Serializable result of a WebSocket connection attempt, holding a connected flag, an int code,
 * the URL and a message.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry;

import java.io.Serializable;

public class ResponseWebSocketEntry implements Serializable {
    private boolean isWsConnect; //连接是否成功
    private int code;
    private String wsUrl;
    private String msg;

    /**
     * Fields default to false, 0 and null.
     */
    public ResponseWebSocketEntry() {
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getWsUrl() {
        return wsUrl;
    }

    public boolean isWsConnect() {
        return isWsConnect;
    }

    /**
     * Parameter order (code, isWsConnect, msg) differs from field order. wsUrl stays null unless
     * setWsUrl is called.
     */
    public ResponseWebSocketEntry(int code, boolean isWsConnect, String msg) {
        this.msg = msg;
        this.code = code;
        this.isWsConnect = isWsConnect;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Named setWsConnect for the isWsConnect field, matching the boolean getter isWsConnect.
     */
    public void setWsConnect(boolean wsConnect) {
        isWsConnect = wsConnect;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    @Override
    public String toString() {
        return "ResponseWebSocketEntry{" +
                "isWsConnect=" + isWsConnect +
                ", code=" + code +
                ", wsUrl='" + wsUrl + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
