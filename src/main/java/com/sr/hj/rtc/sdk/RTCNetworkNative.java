/*
 * Singleton wrapper over four native network calls, with INSTANCE as its only object;
 * startNetworkTest takes an address string and a callback object, while stopNetworkTest, like
 * NotifyNetworkChanged, takes no arguments.
 */
package com.sr.hj.rtc.sdk;

import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRUserSetParam;

public final class RTCNetworkNative {

    public static final RTCNetworkNative INSTANCE = new RTCNetworkNative();

    private RTCNetworkNative() {
    }

    public final native SRResult SetUsrNotify(SRUserSetParam param);

    public final native SRResult NotifyNetworkChanged();

    public final native SRResult startNetworkTest(String magulRegionAddress, SRRtcNetworkMgrCallback callback);

    public final native SRResult stopNetworkTest();

}
