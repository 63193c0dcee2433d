package unnamed;

public final class ServerInfo {
    public String name;
    public String address;
    public String key;
    public String token;
    public int port;
}
