// Stand-in for the certificate SDK vendor's GM-TLS library (closed, not served): the protocol
// families NetworkImpl chooses from, international TLS (GJ) and the Chinese national GM-TLS (GM).
package cn.com.brivotia.mobile.tls;

public enum SSL_PROTOCOL {
    GJ,
    GM
}
