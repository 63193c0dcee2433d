/*
 * Immutable pair of the connection kind and the engine's network code, built by
 * NetUtils.getNetType and handed to network observers.
 */
package com.fenratia.srpaas.base;

import com.fenratia.srpaas.base.util.receiver.NetUtils;

/**
 * 当前网络：连接类型和引擎的网络类型码（SREngineNetworkType的值）
 */
public class NetBean {
    private final NetUtils.NetType type;
    private final int netType;

    public NetBean(NetUtils.NetType type, int netType) {
        this.type = type;
        this.netType = netType;
    }

    public NetUtils.NetType getType() {
        return type;
    }

    public int getNetType() {
        return netType;
    }
}
