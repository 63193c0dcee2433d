package rtcengine;

import com.sr.hj.rtc.api.callback.SRVideSteamCallback;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.api.model.subVideoParam;
import com.sr.hj.rtc.sdk.RTCVideoStreamNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

import static rtcengine.RtcEngineHost.*;

/**
 * Stand-in for the native half of RTCVideoStreamNative (the engine's video streams): local
 * streams start, mute and send the frames put on them while in a channel; members' streams are
 * subscribed and their frames delivered (RtcEngineHost); snapshots are taken of the last frame.
 */
@Implements(RTCVideoStreamNative.class)
public class ShadowRTCVideoStreamNative {

    @Implementation
    protected SRResult setCallback(SRVideSteamCallback cb) {
        videoCallback = cb;
        return SRResult.OK;
    }

    /** Options the engine knows take a value; an unknown option (-1) is not supported. */
    @Implementation
    protected SRResult setOption(int streamId, int option, Object value) {
        return value == null ? SRResult.INVALID_ARGS : option < 0 ? SRResult.NOT_SUPPORTED : SRResult.OK;
    }

    @Implementation
    protected SRResult startVideo(int streamId) {
        return RtcEngineHost.startVideo(streamId, true);
    }

    @Implementation
    protected SRResult stopVideo(int streamId) {
        return RtcEngineHost.startVideo(streamId, false);
    }

    @Implementation
    protected SRResult muteVideo(int streamId) {
        return RtcEngineHost.muteVideo(streamId, true);
    }

    @Implementation
    protected SRResult unmuteVideo(int streamId) {
        return RtcEngineHost.muteVideo(streamId, false);
    }

    @Implementation
    protected int putData(int streamId, byte[] data, int size, SRMediaFormat format) {
        return putVideo(streamId, data, size, format).getValue();
    }

    /**
     * A frame of the local video forwarded as it is, as the meeting SDK sends its camera's: the
     * video type (SRVideoType) comes as the media source; sent as putData sends it on stream 0.
     */
    @Implementation
    protected int putMediaData(int dstChannelId, int mediaSource, byte[] data, int size, int width, int height,
                               boolean keyFrame, int flag, long timestamp) {
        SRVideoFormat video = new SRVideoFormat();
        video.setType(mediaSource);
        video.setWidth(width);
        video.setHeight(height);
        SRMediaFormat format = new SRMediaFormat();
        format.setVideoFmt(video);
        return putVideo(0, data, size, format).getValue();
    }

    @Implementation
    protected SRResult snapshotVideo(long userId, int streamId, String fileName, SRSnapshotVideoOption option) {
        return snapshot(userId, streamId, fileName, option);
    }

    @Implementation
    protected SRResult subscribeVideo(long userId, int streamId, int resolution) {
        return RtcEngineHost.subscribeVideo(userId, streamId, true);
    }

    @Implementation
    protected SRResult unsubscribeVideo(long userId, int streamId) {
        return RtcEngineHost.subscribeVideo(userId, streamId, false);
    }

    @Implementation
    protected SRResult subscribeVideo(ArrayList<subVideoParam> params) {
        return each(params, true);
    }

    @Implementation
    protected SRResult unsubscribeVideo(ArrayList<subVideoParam> params) {
        return each(params, false);
    }

    /** Every stream of the list is tried; the first failure is the answer. */
    private static SRResult each(ArrayList<subVideoParam> params, boolean subscribe) {
        SRResult result = SRResult.OK;
        for (subVideoParam p : params) {
            SRResult r = RtcEngineHost.subscribeVideo(p.getUserId(), p.getStreamId(), subscribe);
            if (result == SRResult.OK) result = r;
        }
        return result;
    }
}
