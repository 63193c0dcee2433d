/*
 * Under Robolectric, each @Implementation method here replaces the matching RTCEngineNative
 * method, and most forward to static helpers of RtcEngineHost, whose state the network and
 * room-control shadows also read and write. The three load methods only record a label in
 * RtcEngineHost.library and report true. Calls that only check their arguments answer INVALID_ARGS
 * or OK and leave that state alone. startScreen sets the sharing flag and posts
 * onScreenStartResult through RtcEngineHost.post only when inChannel gives OK, so stopScreen
 * before such a start gives INVALID_STATE.
 */
package rtcengine;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.callback.SRAudioIndication;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl;
import com.sr.hj.rtc.api.contant.SRDeviceRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenConfig;
import com.sr.hj.rtc.sdk.RTCEngineNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static rtcengine.RtcEngineHost.*;

/**
 * Stand-in for the native half of RTCEngineNative (the closed engine library): loading the
 * library loads this stand-in, and each native method is answered by RtcEngineHost.
 */
@Implements(RTCEngineNative.class)
public class ShadowRTCEngineNative {

    @Implementation
    protected boolean loadNativeLibrary() {
        library = "hard";
        return true;
    }

    @Implementation
    protected boolean loadNativeLibrarySoft() {
        library = "soft";
        return true;
    }

    @Implementation
    protected boolean loadNativeLibraryBox() {
        library = "box";
        return true;
    }

    @Implementation
    protected SRResult initSRRtcEngine(SRConfiguration config, SRExtendConfig extendConfig, SRRtcCallbackImpl callback, SREngineCallback engineCallback) {
        return init(config, callback, engineCallback);
    }

    @Implementation
    protected SRResult destroy() {
        return RtcEngineHost.destroy();
    }

    @Implementation
    protected SRResult joinChannel(String token, String channelId, long userId, SRChannelConfiguration config, SRChannelExtendInfo extendInfo) {
        return join(token, channelId, userId, config);
    }

    @Implementation
    protected SRResult leaveChannel() {
        return RtcEngineHost.leaveChannel();
    }

    @Implementation
    protected SRResult endChannel() {
        return RtcEngineHost.endChannel();
    }

    @Implementation
    protected SRResult setParameters(String options) {
        return options == null || options.isEmpty() ? SRResult.INVALID_ARGS : SRResult.OK;
    }

    @Implementation
    protected SRResult startAudio() {
        return RtcEngineHost.startAudio();
    }

    @Implementation
    protected SRResult stopAudio() {
        return RtcEngineHost.stopAudio();
    }

    @Implementation
    protected SRResult muteAudio() {
        return muteSelf(true);
    }

    @Implementation
    protected SRResult unmuteAudio() {
        return muteSelf(false);
    }

    @Implementation
    protected SRResult subscribeAudio(long userId) {
        return RtcEngineHost.subscribeAudio(userId, true);
    }

    @Implementation
    protected SRResult unsubscribeAudio(long userId) {
        return RtcEngineHost.subscribeAudio(userId, false);
    }

    @Implementation
    protected SRResult setAudioIndication(SRAudioIndication indication, int interval) {
        return interval < 0 ? SRResult.INVALID_ARGS : SRResult.OK;
    }

    @Implementation
    protected SRResult sendAudioControlMessage(byte[] message) {
        return inChannel(message == null || message.length == 0 ? null : message);
    }

    @Implementation
    protected SRResult mutePlayOut() {
        playoutMuted = true;
        return inChannel();
    }

    @Implementation
    protected SRResult unmutePlayOut() {
        playoutMuted = false;
        return inChannel();
    }

    @Implementation
    protected SRResult callout(String roomNumber, boolean videoMute) {
        return inChannel(roomNumber);
    }

    @Implementation
    protected SRResult dropCall(String accNumber) {
        return inChannel(accNumber);
    }

    @Implementation
    protected SRResult startScreen(SRScreenConfig config) {
        SRResult r = inChannel(config);
        if (r == SRResult.OK) {
            sharing = true;
            post(() -> rtcCallback.onScreenStartResult(SRResult.OK));
        }
        return r;
    }

    @Implementation
    protected SRResult stopScreen() {
        if (!sharing) return SRResult.INVALID_STATE;
        sharing = false;
        return SRResult.OK;
    }

    @Implementation
    protected SRResult updateScreenConfig(SRScreenConfig config) {
        return config == null ? SRResult.INVALID_ARGS : SRResult.OK;
    }

    @Implementation
    protected SRResult subscribeScreen(long userId, int regionId) {
        return RtcEngineHost.subscribeScreen(userId, true);
    }

    @Implementation
    protected SRResult unsubscribeScreen(long userId) {
        return RtcEngineHost.subscribeScreen(userId, false);
    }

    @Implementation
    protected int putMediaData(int[] data, int length, SRMediaFormat format) {
        return putScreen(data, length, format).getValue();
    }

    @Implementation
    protected SRResult setMediaStatsObserver(SRMediaStatsObserver observer) {
        return setStatsObserver(observer);
    }

    @Implementation
    protected SRResult setMediaProcessor(int type, Object processor, Object mediaData) {
        return processor == null ? SRResult.INVALID_ARGS : SRResult.OK;
    }

    /** Rates the device by its processor count: 8 or more high, 4 or more medium, else low. */
    @Implementation
    protected SRDeviceRating queryDeviceRating() {
        int cores = Runtime.getRuntime().availableProcessors();
        return cores >= 8 ? SRDeviceRating.High : cores >= 4 ? SRDeviceRating.Medium : SRDeviceRating.Low;
    }

    @Implementation
    protected SRResult setCurrentConnectNum(int num) {
        if (num < 0) return SRResult.INVALID_ARGS;
        connectNum = num;
        return SRResult.OK;
    }

    @Implementation
    protected int getCurrentConnectNum() {
        return connectNum;
    }

    @Implementation
    protected SRResult setIsReConnect(boolean isReConnect) {
        reConnect = isReConnect;
        return SRResult.OK;
    }

    @Implementation
    protected boolean getIsReConnect() {
        return reConnect;
    }

    @Implementation
    protected SRResult setProbeInfo(String token, String rtcServer, boolean playUrlIsSingleLoop, long preConnectTime) {
        return token == null || token.isEmpty() || rtcServer == null || rtcServer.isEmpty() ? SRResult.INVALID_ARGS : SRResult.OK;
    }
}
