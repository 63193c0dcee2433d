package com.fenratia.srpaas.base.util.receiver;

import com.fenratia.srpaas.base.NetBean;

/** Told by NetStateReceiver when the network comes (with its type) or goes. */
public class NetChangeObserver {
    public void onNetConnected(NetBean netType) {
    }

    public void onNetDisConnect() {
    }
}
