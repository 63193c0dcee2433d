package rtcengine;

import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.room.SRUserSetParam;
import com.sr.hj.rtc.sdk.RTCNetworkNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static rtcengine.RtcEngineHost.*;

/**
 * Stand-in for the native half of RTCNetworkNative (the engine's network test and network-change
 * handling): the test probes the address it is given; a network change is taken while in a
 * channel, where it counts as one reconnection.
 */
@Implements(RTCNetworkNative.class)
public class ShadowRTCNetworkNative {
    static SRUserSetParam userSetParam;

    @Implementation
    protected SRResult SetUsrNotify(SRUserSetParam param) {
        SRResult r = inChannel(param);
        if (r == SRResult.OK) userSetParam = param;
        return r;
    }

    @Implementation
    protected SRResult NotifyNetworkChanged() {
        SRResult r = inChannel();
        if (r == SRResult.OK) connectNum++;
        return r;
    }

    @Implementation
    protected SRResult startNetworkTest(String address, SRRtcNetworkMgrCallback callback) {
        return RtcEngineHost.startNetworkTest(address, callback);
    }

    @Implementation
    protected SRResult stopNetworkTest() {
        return RtcEngineHost.stopNetworkTest();
    }
}
