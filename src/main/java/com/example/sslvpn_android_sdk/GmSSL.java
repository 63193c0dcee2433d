package com.example.sslvpn_android_sdk;

/**
 * The SDK's GM-TLS client to the gateway, implemented in a native library; each call returns 0 on
 * success and fills the Result it is given.
 */
public class GmSSL {
    private static final GmSSL INSTANCE = new GmSSL();

    public static GmSSL getInstance() {
        return INSTANCE;
    }

    public native int sslvpn_set_config(String ip, int port, int sslType, int mode, String host);

    public native void sslvpn_set_timeout(int seconds);

    public native int getSSLType(Result result);

    public native int sslvpn_get_tunnel_info(String ip, int port, int sslType, int mode, String cert, long handle,
                                             Result result, String session);

    public native int sslvpn_get_resource(String ip, int port, int sslType, int mode, String cert, long handle,
                                          Result result, String resourceUrl, String data);

    public native int sslvpn_get_sa_info(String ip, int port, int sslType, int mode, String cert, long handle,
                                         Result result, String session);

    public native void sslvpn_close(long handle);
}
