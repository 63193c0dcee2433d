/*
 * Serializable value object holding a WebSocket address, port and company identifier, each as a
 * String.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry;

import java.io.Serializable;

public class RequestWebsocketEntry implements Serializable {
    /*连接地址*/
    private String wsUrl;

    /**
     * Port kept as a String; it stays null when the two-argument constructor is used.
     */
    private String wsPort;

    private String companyId;//公司编号/链接参数


    public String getCompanyId() {
        return companyId;
    }

    public String getWsPort() {
        return wsPort;
    }

    public String getWsUrl() {
        return wsUrl;
    }


    public RequestWebsocketEntry() {
    }

    public RequestWebsocketEntry(String wsUrl, String wsPort, String companyId) {
        this.wsUrl = wsUrl;
        this.wsPort = wsPort;
        this.companyId = companyId;
    }

    /**
     * Leaves wsPort null, so toString prints wsPort='null' until setWsPort is called.
     */
    public RequestWebsocketEntry(String wsUrl, String companyId) {
        this.wsUrl = wsUrl;
        this.companyId = companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setWsPort(String wsPort) {
        this.wsPort = wsPort;
    }

    public void setWsUrl(String wsUrl) {
        this.wsUrl = wsUrl;
    }

    @Override
    public String toString() {
        // Wraps each field in single quotes; a null field prints as the text null inside them.
        return "RequestWebsocketEntry{" +
                "wsUrl='" + wsUrl + '\'' +
                ", wsPort='" + wsPort + '\'' +
                ", companyId='" + companyId + '\'' +
                '}';
    }
}
