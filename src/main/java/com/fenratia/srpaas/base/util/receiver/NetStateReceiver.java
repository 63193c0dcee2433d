/*
 * Shares one connectivity receiver among all observers: the first registration creates it and
 * registers it with the Application, and removing the last observer unregisters it. Each broadcast
 * re-reads the active network and sends connected or disconnected to a snapshot of the observers.
 * EnContext must be initialised before any registration or query.
 */
package com.fenratia.srpaas.base.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.EnContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the connectivity broadcasts while an observer is registered and tells each observer
 * when the network comes or goes.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static NetStateReceiver receiver;
    private static final List<NetChangeObserver> observers = new ArrayList<>();

    public static NetBean getNetType() {
        return NetUtils.getNetType(EnContext.get());
    }

    public static boolean isNetworkAvailable() {
        // False only when there is no connected active network; any other type, VPN included,
        // counts as available.
        return getNetType().getType() != NetUtils.NetType.NONE;
    }

    public static synchronized void registerObserver(NetChangeObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
        if (receiver == null) {
            receiver = new NetStateReceiver();
            EnContext.get().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void removeRegisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
        // Clearing receiver once the list empties lets a later registerObserver register a fresh
        // one.
        if (observers.isEmpty() && receiver != null) {
            EnContext.get().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetBean netType = NetUtils.getNetType(context);
        List<NetChangeObserver> copy;
        synchronized (NetStateReceiver.class) {
            // The copy is taken under the class lock, so observers can register or remove
            // themselves from inside a callback without disturbing the loop.
            copy = new ArrayList<>(observers);
        }
        for (NetChangeObserver observer : copy) {
            if (netType.getType() == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(netType);
            }
        }
    }
}
