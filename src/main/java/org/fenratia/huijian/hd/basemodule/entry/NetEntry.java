/*
 * Serializable bundle for one network configuration: IP address, subnet mask, gateway, DNS, port
 * and MAC address. Every value is held as a String with no parsing or validation, so whatever
 * format the caller stores is kept as given.
 */
package org.fenratia.huijian.hd.basemodule.entry;

import java.io.Serializable;

public class NetEntry implements Serializable {

    private String ipAdress;//IP地址
    private String netMask;//子网掩码
    private String gateWay;//网关
    private String dns;//dns
    /**
     * The port is a String like the other fields, so a caller needing a number must parse it; a
     * null or non-numeric value is not caught here.
     */
    private String wsPort;//端口号
    private String macAdress;//MAC地址

    public String getDns() {
        return dns;
    }

    public String getGateWay() {
        return gateWay;
    }

    public String getIpAdress() {
        return ipAdress;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public String getNetMask() {
        return netMask;
    }

    public String getWsPort() {
        return wsPort;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public void setIpAdress(String ipAdress) {
        this.ipAdress = ipAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public void setWsPort(String wsPort) {
        this.wsPort = wsPort;
    }

    /**
     * macAdress is printed before wsPort, the reverse of the field order.
     */
    @Override
    public String toString() {
        return "NetEntry{" +
                "ipAdress='" + ipAdress + '\'' +
                ", netMask='" + netMask + '\'' +
                ", gateWay='" + gateWay + '\'' +
                ", dns='" + dns + '\'' +
                ", macAdress='" + macAdress + '\'' +
                ", wsPort='" + wsPort + '\'' +
                '}';
    }
}
