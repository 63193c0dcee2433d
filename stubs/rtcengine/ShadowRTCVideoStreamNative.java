package rtcengine;

import com.sr.hj.rtc.api.callback.SRVideSteamCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.sdk.RTCVideoStreamNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static rtcengine.RtcEngineHost.*;

/**
 * Stand-in for the native half of RTCVideoStreamNative (the engine's video streams): frames put
 * on a stream are counted as sent while in a channel.
 */
@Implements(RTCVideoStreamNative.class)
public class ShadowRTCVideoStreamNative {
    static SRVideSteamCallback callback;

    @Implementation
    protected SRResult setCallback(SRVideSteamCallback cb) {
        callback = cb;
        return SRResult.OK;
    }

    @Implementation
    protected int putData(int streamId, byte[] data, int size, SRMediaFormat format) {
        SRResult r = inChannel(data == null || size <= 0 || streamId < 0 ? null : data);
        if (r == SRResult.OK) videoBytes += size;
        return r.getValue();
    }
}
