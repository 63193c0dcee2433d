/*
 * Callback contract with one method that receives an SRNetworkUtils.SRNetworkType value when it is
 * called.
 */
package com.sr.hj.rtc.base.net;

public interface SRNetworkChangeObserver {
    void onNetworkChanged(SRNetworkUtils.SRNetworkType type);
}
