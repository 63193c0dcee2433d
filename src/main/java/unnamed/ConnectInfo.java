/*
 * Mutable record of connection settings: address, name, protocol, timeout, credentials and
 * session.
 */
package unnamed;

public final class ConnectInfo {
    public String localAddress;
    public String name;
    public String protocol;
    public int timeout;
    public String username;
    public String password;

    public String session;
}
