/*
 * On each broadcast it asks ConnectivityManager for the VPN network's state. It never reads the
 * intent, so any action the receiver is registered for triggers the check.
 */
package com.example.sslvpn_android_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Watches connectivity changes and tells the VPN service's handler (20012) once the VPN network
 * is up.
 */
public class DeviceStateReceiver extends BroadcastReceiver {
    private final Handler handler;

    public DeviceStateReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // getNetworkInfo returns null when there is no VPN network, hence the null check below.
        NetworkInfo vpn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_VPN);
        if (vpn != null && vpn.isConnected()) {
            // The message is sent on every broadcast while the VPN stays connected, so the handler
            // may receive it more than once.
            handler.sendEmptyMessage(20012);
        }
    }
}
