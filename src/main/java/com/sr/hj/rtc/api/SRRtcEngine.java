/*
 * Defines the RTC engine API as an abstract class whose only concrete code is two static helpers.
 * One checks permissions; the other is a factory that loads native libraries, builds and
 * initializes SRRtcEngineImpl, and saves connection settings on success. Everything else is
 * abstract, grouped into channel, audio, video, screen and device calls, with getters that hand
 * out separate managers for room control, network tests, audio and video devices, and video
 * streams.
 */
package com.sr.hj.rtc.api;

import android.content.Context;

import com.sr.hj.rtc.api.callback.SRAudioIndication;
import com.sr.hj.rtc.api.contant.SRDeviceRating;
import com.sr.hj.rtc.api.contant.SRGlobalConfig;
import com.sr.hj.rtc.api.contant.SRMediaProcessorType;
import com.sr.hj.rtc.api.contant.SROptionType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenConfig;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.SRVideoConfig;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.SPUtils;
import com.sr.hj.rtc.util.SystemPermissionUtils;

import java.util.List;

/**
 * Rtc主要类
 */
public abstract class SRRtcEngine {

    /**
     * 判断是否权限足够
     *
     * @return noPermission
     */
    public static List<String> checkPermission(Context context) {
        // Static, so it can run before any engine exists; the list comes straight from
        // SystemPermissionUtils with no filtering here.
        return SystemPermissionUtils.checkPermission(context);
    }

    /**
     * 获取SRRtcEngine的实例。
     */
    public static SRRtcEngine create(SRConfiguration config, SRExtendConfig extendConfig)
            throws Exception {
        // A missing Android context ends creation before any native loading, and the caller gets
        // null rather than an exception.
        if (config.getContext() == null) {
            return null;
        }
        // Native libraries are loaded before the implementation is constructed; if loading fails,
        // the caller also gets null.
        if (!SRRtcEngineImpl.initNativeLibs()) {
            // Native libraries could not be loaded.
            return null;
        }
        SRRtcEngineImpl mRtcEngine = new SRRtcEngineImpl(config);
        // The engine is returned whatever initialize reports; the result only decides the success
        // branch below, while the log line always prints it.
        SRResult result = mRtcEngine.initialize(config, extendConfig);
        LoggerUtil.printLog("", "mRtcEngine ===mInstance:"+mRtcEngine+"  result:"+result.getValue());
        // Compared by numeric value, so any SRResult whose value equals OK's counts as success.
        if (result.getValue() == SRResult.OK.getValue()) {
            // App id and RTC server are saved through SPUtils in the SPDATA group only after a
            // successful initialize, so a failed attempt leaves earlier saved values in place.
            SPUtils.put(SRGlobalConfig.SP.SPDATA, "appId", config.getAppId());
            SPUtils.put(SRGlobalConfig.SP.SPDATA, "rtcServer", config.getRtcServer());
            LoggerUtil.printLog("", "mRtcEngine===初始化成功保存 rtcServer: " + config.getRtcServer());
        }
        return mRtcEngine;
    }

    /**
     * 音视频通道相关
     */
    public abstract SRResult joinChannel(String token, String channelName, long uid, SRChannelConfiguration channelConfig, SRChannelExtendInfo channelExtendInfo);

    public abstract SRResult leaveChannel();

    public abstract void destroy();

    /**
     * 获取会议相关信息
     */
    public abstract SRRoomControlMgr getRoomControlMgr();


    /**
     * 网络相关信息
     */
    public abstract SRNetworkManager getNetworkManager();

    /**
     * 设备能力相关
     */
    public abstract SRDeviceRating queryDeviceRating();

    /**
     * 偏好设置
     */
    public abstract SRResult setOption(SROptionType type, Object value);

    public abstract SRResult setParameters(String data);

    /**
     * 音频相关
     */
    public abstract SRResult startAudio();

    /**
     * Two putMediaData overloads: this one takes an opaque data object with a type code and
     * SRMediaFormat; the next takes a byte array with beginSeek, size, a key-frame flag, a frame
     * index and a byte count.
     */
    public abstract SRResult putMediaData(Object data, int type, SRMediaFormat format);

    public abstract SRResult putMediaData(int streamUsage, int streamType, byte[] data,
                                          int format, int beginSeek, int size, boolean isKeyFrame, int frameIndex, Long numberOfBytesRead);

    public abstract SRResult setRemoteScreenRender(long remoteScreenId, SRRtcRenderView remoteVideoRender);

    public abstract SRResult setMediaProcessor(SRMediaProcessorType type, Object processor, Object mediaData);

    public abstract SRResult stopAudio();

    public abstract SRResult subscribeAudio(long userId);

    public abstract SRResult unsubscribeAudio(long userId);

    public abstract SRResult setAudioIndication(SRAudioIndication indication, int mask);

    public abstract SRResult sendAudioControlMessage(byte[] data);


    public abstract SRResult callout(String callId, boolean isVideo);

    public abstract SRResult dropCall(String callId);


    /**
     * 视频相关
     */
    public abstract SRResult startVideo(boolean video, SRVideoConfig videoConfig);

    /**
     * startPreview has the same profile-and-flag signature as the startVideo overload below; a
     * third variant, startVideo(boolean, SRVideoConfig), takes a full config.
     */
    public abstract SRResult startPreview(SRVideoProfileType width, boolean type);

    public abstract SRResult setRemoteVideoRender(long svcId, SRRtcRenderView remoteVideoRender);

    public abstract SRResult setLocalVideoRender(SRRtcRenderView localVideoRender);

    public abstract SRResult stopPreview();

    public abstract SRResult startVideo(SRVideoProfileType width, boolean type);

    public abstract SRResult subscribeVideo(long remoteScreenId, SRVideoProfileType fhd);

    public abstract SRResult unsubscribeVideo(long remoteScreenId);

    public abstract SRResult snapshotVideo(String svcId, long usage, SRSnapshotVideoOption videoOption);

    public abstract SRResult muteAudio();

    public abstract SRResult unmuteAudio();

    public abstract SRResult muteVideo();

    public abstract SRResult unmuteVideo();

    public abstract SRResult stopVideo();

    /**
     * 屏幕相关
     */
    public abstract SRResult startScreen(SRScreenConfig screenConfig);

    public abstract SRResult stopScreen();

    public abstract SRResult subscribeScreen(long remoteScreenId, int streamType);

    public abstract SRResult unsubscribeScreen(long remoteScreenId);

    public abstract SRResult updateScreenConfig(SRScreenConfig screenConfig);

    /**
     * 设备相关
     */
    public abstract boolean isLoudspeakerOn();

    public abstract SRResult setLoudspeakerStatus(boolean isOn);

    public abstract SRResult setMediaStatsObserver(SRMediaStatsObserver observer);

    /**
     * 切换摄像头
     */
    public abstract SRResult switchCamera();

    public abstract SRResult endChannel();

    /**
     * Overload of startScreen that takes no SRScreenConfig.
     */
    public abstract SRResult startScreen();

    /**
     * Device and stream managers are fetched from the engine rather than built by callers;
     * SRAudioDeviceMgr, for instance, carries its own Callback for device changes.
     */
    public abstract SRAudioDeviceMgr getAudioDevMgr();

    public abstract SRVideoDeviceMgr getVideoDevMgr();

    public abstract SRVideoCustomDeviceMgr getVideoCustomDeviceMgr();

    public abstract SRVideoStreamMgr getVideoStreamManager();
}
