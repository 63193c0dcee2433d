package rtcengine;

import com.sr.hj.rtc.api.callback.SRAudioDeviceCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.sdk.RTCAudioDeviceNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native half of RTCAudioDeviceNative (the engine's own audio devices): it keeps
 * the volumes, in 0..255, and the microphone mute it is given. Level reads answer with a result
 * code only, as the engine gives nothing back through a primitive argument.
 */
@Implements(RTCAudioDeviceNative.class)
public class ShadowRTCAudioDeviceNative {
    static SRAudioDeviceCallback callback;
    static int playoutVolume = 255, recordVolume = 255;
    static boolean microphoneMuted;

    @Implementation
    protected SRResult setCallback(SRAudioDeviceCallback cb) {
        callback = cb;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult getPlayoutLevel(short audioLevel) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult getRecordingLevel(short audioLevel) {
        return SRResult.OK;
    }

    @Implementation
    protected SRResult getRecordDeviceVolume(int index) {
        return index == 0 ? SRResult.OK : SRResult.INVALID_INDEX;
    }

    @Implementation
    protected SRResult setPlayoutDeviceVolume(int volume) {
        if (volume < 0 || volume > 255) return SRResult.INVALID_ARGS;
        playoutVolume = volume;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setRecordDeviceVolume(int volume) {
        if (volume < 0 || volume > 255) return SRResult.INVALID_ARGS;
        recordVolume = volume;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult setMicrophoneMuteStatus(boolean mute) {
        microphoneMuted = mute;
        return SRResult.OK;
    }
}
