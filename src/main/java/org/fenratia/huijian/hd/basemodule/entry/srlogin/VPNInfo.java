package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * The VPN account handed to the login: address, port, user and password.
 */
public class VPNInfo {
    private String ip;
    private int port;
    private String user;
    private String pwd;

    public VPNInfo(String ip, int port, String user, String pwd) {
        this.ip = ip;
        this.port = port;
        this.user = user;
        this.pwd = pwd;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getUser() {
        return user;
    }

    public String getPwd() {
        return pwd;
    }
}
