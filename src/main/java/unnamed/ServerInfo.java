package unnamed;

public final class ServerInfo {
    public String name;
    public String address;
    public String key;
    public String token;
    public int port;

    // The tunnel's address settings as the gateway hands them to the VPN service.
    public String virIp;
    public String virMask;
    public int onlyVpn;
    public String mainDns;
    public String spareDns;
}
