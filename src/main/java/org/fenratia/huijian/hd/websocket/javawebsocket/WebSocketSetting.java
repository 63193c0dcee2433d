package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * The push websocket's settings, shared by the connect manager: the address, the connect timeout
 * in ms and whether a change of network reconnects.
 */
public class WebSocketSetting {
    private static String connectUrl;
    private static int connectTimeout = 15 * 1000;
    private static boolean reconnectWithNetworkChanged;

    public static String getConnectUrl() {
        return connectUrl;
    }

    public static void setConnectUrl(String url) {
        connectUrl = url;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static void setConnectTimeout(int timeout) {
        connectTimeout = timeout;
    }

    public static boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public static void setReconnectWithNetworkChanged(boolean reconnect) {
        reconnectWithNetworkChanged = reconnect;
    }
}
