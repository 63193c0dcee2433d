/*
 * Receives a network test's status, UDP loss ratio, latency and quality.
 */
package com.sr.hj.rtc.api.callback;

public interface SRRtcNetworkMgrCallback {
    /**
     * 网络测试完成回调
     */
    void onNetworkTestComplete(int status, float udpLossRatio, float latency, int quality);
}
