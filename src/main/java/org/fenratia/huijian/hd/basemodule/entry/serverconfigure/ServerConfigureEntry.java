/*
 * Six independent string fields, each with its own getter and setter and no checks, so a new
 * instance holds six nulls and any field can be set alone.
 */
package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

/**
 * The stored platform domain, its proxy and the company behind the proxy.
 */
public class ServerConfigureEntry {
    private String serverAdderss;
    private String serverHttp;
    /**
     * The proxy pair mirrors the direct pair, address and http, field for field; nothing links the
     * two pairs, so setting the proxy leaves serverAdderss and serverHttp as they were.
     */
    private String proxyServerAdderss;
    private String proxyServerHttp;
    /**
     * proxyCompanyId and corporationCode are separate values; neither is derived from the other.
     */
    private String proxyCompanyId;
    private String corporationCode;

    public String getServerAdderss() {
        return serverAdderss;
    }

    public void setServerAdderss(String serverAdderss) {
        this.serverAdderss = serverAdderss;
    }

    public String getServerHttp() {
        return serverHttp;
    }

    public void setServerHttp(String serverHttp) {
        this.serverHttp = serverHttp;
    }

    public String getProxyServerAdderss() {
        return proxyServerAdderss;
    }

    public void setProxyServerAdderss(String proxyServerAdderss) {
        this.proxyServerAdderss = proxyServerAdderss;
    }

    public String getProxyServerHttp() {
        return proxyServerHttp;
    }

    public void setProxyServerHttp(String proxyServerHttp) {
        this.proxyServerHttp = proxyServerHttp;
    }

    public String getProxyCompanyId() {
        return proxyCompanyId;
    }

    public void setProxyCompanyId(String proxyCompanyId) {
        this.proxyCompanyId = proxyCompanyId;
    }

    public String getCorporationCode() {
        return corporationCode;
    }

    public void setCorporationCode(String corporationCode) {
        this.corporationCode = corporationCode;
    }
}
