/*
 * Reports the active network as one of three strings. It returns "WIFI" for a connected Wi-Fi
 * network and "WWAN" for a connected mobile one. It returns "NONE" when there is no connectivity
 * service, no active network, or a network that is not connected, and also for any other connected
 * type, such as Ethernet.
 */
package com.sr.srpaas.rtcvideo.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the active network: "WIFI", "WWAN" (cellular) or "NONE".
 */
public class NetworkUtils {

    public static String getNetworkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "WWAN";
        }
        return "NONE";
    }
}
