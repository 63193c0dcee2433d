/*
 * Wraps a native real-time audio/video engine behind the SRRtcEngine API and relays the engine's
 * events back to application listeners. The constructor builds the sub-managers, a Wi-Fi lock and
 * a network receiver, and loads saved preferences. initialize() must succeed before preview,
 * video, camera switching or stats observers work. joinChannel() and doJoinChannel() attach camera
 * sources, call the native join, start audio and register local stream 0. Native callbacks arrive
 * back on this instance and are forwarded either to the instance listener mCallback or to the
 * static mEngineCallback. The static mChannelJoined flag is shared state: it blocks a second join,
 * gates media input, and is cleared before leave, end and release.
 */
package com.sr.hj.rtc.api.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRNetworkManager;
import com.sr.hj.rtc.api.SRRoomControlMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoCustomDeviceMgr;
import com.sr.hj.rtc.api.SRVideoDeviceMgr;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRAudioIndication;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SRDeviceRating;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRGlobalConfig;
import com.sr.hj.rtc.api.contant.SRMediaProcessorType;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SROptionType;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRUserLeaveReason;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.impl.screen.SRRtcScreenCaptureAssistantActivity;
import com.sr.hj.rtc.api.impl.screen.SRScreenCaptureCallback;
import com.sr.hj.rtc.api.impl.screen.ScreenPermissionCallback;
import com.sr.hj.rtc.api.impl.video.SRRtcCameraUtils;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.impl.video.SRVideoHwHelper;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenConfig;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.SRVideoConfig;
import com.sr.hj.rtc.api.model.StreamInfo;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRDeviceInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.base.net.SRNetworkChangeObserver;
import com.sr.hj.rtc.base.net.SRNetworkChangeReceiver;
import com.sr.hj.rtc.base.net.SRNetworkUtils;
import com.sr.hj.rtc.sdk.RTCEngineNative;
import com.sr.hj.rtc.sdk.RTCRoomControlNative;
import com.sr.hj.rtc.sdk.RTCVideoStreamNative;
import com.sr.hj.rtc.util.AudioAec;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.hj.rtc.util.SRRtcUtil;
import com.sr.hj.rtc.util.SystemPermissionUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import com.google.gson.Gson;

/**
 * Implements every callback interface it hands out, so one instance receives events from several
 * sources. initialize() passes it twice to the native engine, the constructor registers it with
 * the room control manager and the network receiver, and the screen capture activity reaches it
 * through a static field.
 */
public class SRRtcEngineImpl extends SRRtcEngine implements SRRtcCallbackImpl, SREngineCallback,
        ScreenPermissionCallback, SRNetworkChangeObserver, SRScreenCaptureCallback {
    /**
     * Static so that the static initNativeLibs() can log with the same tag.
     */
    private static String Tag = SRRtcEngineImpl.class.getName() + "核心";

    /**
     * Sub-managers are created in the constructor and set to null by doDestroy(), except the
     * custom device manager, which is only reset. Methods that use them check for null and usually
     * return INVALID_ARGS when a manager is gone.
     */
    private SRRtcVideoStreamMgrImpl mVideoStreamMgr;
    private SRRtcAudioDeviceMgrImpl mAudioDeviceMgr;
    private SRRtcNetworkManagerImpl mNetworkMgr;
    private SRRtcVideoDeviceMgrImpl mVideoDeviceMgr;
    private SRRtcRoomControlMgrImpl mRoomControlMgr;
    private SRRtcVideoCustomDeviceMgrImpl mVideoCustomDeviceMgr;

    private SRAudioAecType mUserAudioAecType;  //user specified audio AEC type
    private SRVideoHwAccelerationType mUserVideoHwAcceleration;  //user specified video hw acceleration

    /**
     * Set to 3 in the constructor and then replaced by the saved preference, which also defaults
     * to 3. After a successful join it is passed to the audio device manager's start().
     */
    private int mAudioMode;
    /**
     * Raw preference strings. Only the exact value "false" vetoes hardware encoding or decoding in
     * getVideoHwAccelerationType(). The empty-string default leaves the user's choice in place.
     */
    private String mVideoHwEncoder;
    private String mVideoHwDecoder;
    /**
     * Set by joinChannel() just before doJoinChannel() passes it to the native join.
     */
    private long mLocalUserId;

    /**
     * Static, so the libraries load at most once per process. A load that returns false leaves it
     * false, and the next initNativeLibs() call tries again.
     */
    private static boolean sNativeInited = false;
    /**
     * Public static and shared by all instances. It becomes true only through a join confirmation
     * carrying OK, and it is cleared by leave, end, the listed leave reasons and "Exit Cas Room".
     * joinChannel(), putMediaData() and setMediaStatsObserver() all read it.
     */
    public static boolean mChannelJoined = false;
    /**
     * Holds the last config passed to startScreen(config) or updateScreenConfig(). If it is still
     * null when screen permission is granted, a 1080p, 5 fps default is created and kept here.
     */
    private SRScreenConfig mRtcScreenConfig;
    /**
     * Static listener that receives the (result, userId) join confirmation and the string-based
     * leave indication. It is replaced by every setRtcEngineCallback() call.
     */
    private static SREngineCallback mEngineCallback;
    private int mAudioScenario = 0;
    /**
     * Static configuration read by initNativeLibs(). It must be set through
     * setRtcEngineConfigImpl() before the libraries load, or Android and hardware-encode defaults
     * apply.
     */
    private static SRRtcEngineConfigImpl mRtcEngineConfigImpl;
    /**
     * True only after the native init returns OK. It gates startPreview(), startVideo(),
     * switchCamera() and setMediaStatsObserver().
     */
    private boolean isInitialize = false;
    /**
     * Written from the camera open and close callbacks. startVideo() and stopVideo() return
     * whatever value it holds when startCamera() or closeCamera() returns. It starts as FAILED.
     */
    private SRResult cameraResult = SRResult.FAILED;
    /**
     * Created in the constructor, told the join state on confirmation and on release(), and
     * unregistered in doDestroy().
     */
    private SRNetworkChangeReceiver mNetworkChangeReceiver;
    private SRNetworkUtils networkUtils = new SRNetworkUtils();
    /**
     * High-performance Wi-Fi lock. It is acquired on a successful join confirmation and released
     * by release().
     */
    private WifiManager.WifiLock mWifiLock;
    /**
     * Collects the app id, server URI, hardware acceleration, AEC type and audio scenario during
     * initialize(), then the token and user name after a successful native join.
     */
    private SRRtcChannelConfigImpl mChannelConfig = new SRRtcChannelConfigImpl();


    private String rtcServer;

    /**
     * Application listener taken from the configuration in initialize(). It is null until then, so
     * every forwarding callback checks it before calling.
     */
    private SRRtcCallback mCallback;

    /**
     * Chooses what happens when screen permission is granted. Null starts a plain screen share;
     * non-null sends dual video through room control. startScreenShare() sets it and startScreen()
     * clears it.
     */
    private SRConfigureDualVideo dualVideo = null;

    /**
     * The application context from the configuration initialises GlobalRef. Every later step reads
     * the context back through getApplicationCtx(), so a config without a context relies on
     * GlobalRef having been initialised by an earlier call.
     */
    public SRRtcEngineImpl(SRConfiguration config) {
        if (config != null && config.getContext() != null) {
            LoggerUtil.printLog(Tag, "getApplicationCtx ===new SRRtcEngineImpl : " + config.getContext());
            Context context = config.getContext();
            context = context.getApplicationContext();
            LoggerUtil.printLog(Tag, "SRRtcEngineImpl ====getApplicationCtx():" + context);
            GlobalRef.init(context);
        }
        // Provisional value; loadEngineSettings() below overwrites it from preferences.
        mAudioMode = 3;
        this.mVideoStreamMgr = new SRRtcVideoStreamMgrImpl();
        this.mAudioDeviceMgr = new SRRtcAudioDeviceMgrImpl();
        this.mNetworkMgr = new SRRtcNetworkManagerImpl();
        this.mVideoDeviceMgr = new SRRtcVideoDeviceMgrImpl();
        this.mRoomControlMgr = new SRRtcRoomControlMgrImpl();
        // Routes screen-capture callbacks raised by the room control manager back to this
        // instance.
        this.mRoomControlMgr.setScreenCaptureCallback(this);
        this.mVideoCustomDeviceMgr = new SRRtcVideoCustomDeviceMgrImpl();
        WifiManager wm = (WifiManager)getApplicationCtx().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "SRRtcWifiLock");
        // Runs after the managers exist, so the preference values are in place before initialize()
        // computes hardware acceleration from them.
        loadEngineSettings();
        setupNetworkChangeReceiver(getApplicationCtx());

    }

    /**
     * Builds the device list and then joins. If the custom device manager yields camera sources,
     * they are wrapped in one camera-type SRDeviceInfo; otherwise the list stays empty. The list
     * replaces extendInfo's device infos, so extendInfo must be non-null. On OK the token and user
     * name are saved, audio starts and local stream 0 is ensured; mChannelJoined waits for the
     * native confirmation callback. On failure the result goes straight through
     * onChannelJoinConfirm(), so the flag is cleared and the listener is told.
     */
    private SRResult doJoinChannel(String token, String channelId, SRChannelConfiguration config, SRChannelExtendInfo extendInfo) {
        SRResult ret = null;
        ArrayList<SRSourceInfo> deviceList = SRRtcCameraUtils.getSRDeviceInfoList(mVideoCustomDeviceMgr);
        boolean bHave = deviceList != null && deviceList.size() > 0;
        ArrayList<SRDeviceInfo> devList = new ArrayList<>();
        if (bHave) {
            SRDeviceInfo srDeviceInfo = new SRDeviceInfo();
            srDeviceInfo.setType(SR_DEVICETYPE.SR_DEVICE_CAMERA);
            srDeviceInfo.setSrcinfos(deviceList);
            devList.add(srDeviceInfo);
        }
        LoggerUtil.printLog(Tag,"devList===:"+devList.toString());
        // Overwrites any device infos the caller supplied. With no camera sources the native side
        // receives an empty list.
        extendInfo.setDevinfos(devList);
        LoggerUtil.printLog(Tag, "RtcEngine...joinChannel::getDefaultVideoDev....:  bHave:" + bHave);
        ArrayList<SRDeviceInfo> srDeviceInfos = extendInfo.getDevinfos();
        LoggerUtil.printLog(Tag, "RtcEngine...joinChannel::getDevinfos is null:" + (srDeviceInfos == null));
        // Logging only. extendInfo's list is the same object as devList, so indexing devList with
        // the same i stays in bounds.
        for (int i = 0; i < extendInfo.getDevinfos().size(); i++) {
            LoggerUtil.printLog(Tag, "RtcEngine220...joinMeeting to sdk........ ");
            LoggerUtil.printLog(Tag, "RtcEngine221...joinMeeting to sdk.......... ");
            ArrayList<SRSourceInfo> SRSourceInfo = devList.get(i).getSrcinfos();
            for (int j = 0; j < SRSourceInfo.size(); j++) {
                LoggerUtil.printLog(Tag, "RtcEngine222...joinMeeting to sdk..........video name:" + SRSourceInfo.get(j).getName() + "  srcid:" + SRSourceInfo.get(j).getSrcid() + " Priority:" + SRSourceInfo.get(j).getPriority());
            }
        }
        ret = RTCEngineNative.INSTANCE.joinChannel(token, channelId, mLocalUserId, config, extendInfo);
        LoggerUtil.printLog(Tag, "RtcEngine...joinMeeting.......... " + ret.getValue());
        // Compares numeric values, so any non-OK code, not just FAILED, takes the failure branch.
        if (ret.getValue() == SRResult.OK.getValue()) {
            LoggerUtil.printLog(Tag, "RtcEngine...joinMeeting.....success..... ");
            if (mChannelConfig != null) {
                mChannelConfig.setToken(token);
                mChannelConfig.setUserName(config.getUserName());
            }

            if (this.mAudioDeviceMgr != null) {
                this.mAudioDeviceMgr.start(0, mAudioMode);
            }

            if (mVideoStreamMgr != null) {
                // Stream id 0 is the local stream used throughout this class. It is added only
                // when absent, so a rejoin keeps the existing StreamInfo.
                if (mVideoStreamMgr.getStream(0) == null) {
                    StreamInfo localStream = new StreamInfo();
                    localStream.setStreamId(0);
                    mVideoStreamMgr.addStream(localStream.getStreamId(), localStream);
                }
            }
        } else {
            LoggerUtil.printLog(Tag, "RtcEngine...joinMeeting.....failer..... ");
            onChannelJoinConfirm(ret);
        }
        return ret;
    }

    /**
     * Full teardown, used by destroy() after the native destroy. It releases video devices, clears
     * streams, releases audio, drops the room and network managers, unregisters the network
     * receiver and resets custom device data. Afterwards the getters return null for every manager
     * except the custom device manager.
     */
    private void doDestroy() {
        LoggerUtil.printLog(Tag, "SRRtcEngineImpl::doDestroy.......");
        if (mVideoDeviceMgr != null) {
            mVideoDeviceMgr.releaseDeviceManager();
            mVideoDeviceMgr = null;
        }
        if (mVideoStreamMgr != null) {
            mVideoStreamMgr.clearForLeave();
            mVideoStreamMgr = null;
        }
        if (mAudioDeviceMgr != null) {
            mAudioDeviceMgr.releaseDeviceManager();
            mAudioDeviceMgr = null;
        }
        mRoomControlMgr = null;
        mNetworkMgr = null;
        if (this.mNetworkChangeReceiver != null) {
            this.mNetworkChangeReceiver.unregisterReceiver();
        }
        if (this.mVideoCustomDeviceMgr != null) {
            this.mVideoCustomDeviceMgr.resetData();
        }
    }

    /**
     * Combines three inputs: the user's requested mode, the "false" preference vetoes, and whether
     * the device has H.264 hardware codecs. For example, a request of Both with an encoder
     * preference of "false" and a device that has a hardware decoder gives DecodeOnly. A null user
     * choice gives None.
     */
    private SRVideoHwAccelerationType getVideoHwAccelerationType() {
        boolean encodeSupported = mUserVideoHwAcceleration == SRVideoHwAccelerationType.EncodeOnly ||
                mUserVideoHwAcceleration == SRVideoHwAccelerationType.Both;
        boolean decodeSupported = mUserVideoHwAcceleration == SRVideoHwAccelerationType.DecodeOnly ||
                mUserVideoHwAcceleration == SRVideoHwAccelerationType.Both;
        if (mVideoHwEncoder != null && mVideoHwEncoder.equals("false")) {
            encodeSupported = false;
        }
        if (mVideoHwDecoder != null && mVideoHwDecoder.equals("false")) {
            decodeSupported = false;
        }

        SRVideoHwHelper helper = new SRVideoHwHelper();
        encodeSupported = encodeSupported && helper.hasH264HwEncoder();
        decodeSupported = decodeSupported && helper.hasH264HwDecoder();

        if (encodeSupported && decodeSupported) {
            return SRVideoHwAccelerationType.Both;
        } else if (encodeSupported) {
            return SRVideoHwAccelerationType.EncodeOnly;
        } else if (decodeSupported) {
            return SRVideoHwAccelerationType.DecodeOnly;
        }
        return SRVideoHwAccelerationType.None;
    }

    /**
     * Picks the native library set once per process. The box platform type loads the box
     * libraries; any other type loads the hardware-encode or software set depending on
     * isUseHardEncode(). Without a config, the Android platform and hardware encoding are assumed.
     */
    public static boolean initNativeLibs() {
        if (!sNativeInited) {
            boolean useHardEncode;
            int platformType = mRtcEngineConfigImpl == null? SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue() : mRtcEngineConfigImpl.getPlatformType();
            if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue()) {
                LoggerUtil.printLog(Tag, "initSdk.....3A加载库");
                sNativeInited = RTCEngineNative.INSTANCE.loadNativeLibraryBox();
            } else {
                useHardEncode = mRtcEngineConfigImpl == null ? true : mRtcEngineConfigImpl.isUseHardEncode();
                LoggerUtil.printLog(Tag, "initSdk.....加载手机或3c的库==useHardEncode: " + useHardEncode);
                if (useHardEncode) {
                    sNativeInited = RTCEngineNative.INSTANCE.loadNativeLibrary();
                } else {
                    sNativeInited = RTCEngineNative.INSTANCE.loadNativeLibrarySoft();
                }
            }
        }
        return sNativeInited;
    }


    private Context getApplicationCtx() {
        return GlobalRef.INSTANCE.getApplicationContext();
    }

    /**
     * Reads the private SPDATA preferences. Missing keys give audio mode 3 and empty codec
     * strings, which veto nothing.
     */
    private void loadEngineSettings() {
        SharedPreferences p = getApplicationCtx().getSharedPreferences(SRGlobalConfig.SP.SPDATA, Context.MODE_PRIVATE);
        mAudioMode = p.getInt(SRGlobalConfig.SP.audioMode, 3);
        mVideoHwEncoder = p.getString(SRGlobalConfig.SP.videoHwEncoder, "");
        mVideoHwDecoder = p.getString(SRGlobalConfig.SP.videoHwDecoder, "");
    }

    /**
     * Per-call cleanup after leaving, ending or "Exit Cas Room". Callers clear mChannelJoined
     * first, so the receiver is told the channel is left. Streams are cleared, the audio device is
     * stopped and the Wi-Fi lock is released, but the managers stay alive for a later join.
     */
    private void release() {
        if (this.mNetworkChangeReceiver != null) {
            this.mNetworkChangeReceiver.setChannelJoinState(mChannelJoined);
        }
        if (mVideoStreamMgr != null) {
            mVideoStreamMgr.clearForLeave();
        }
        if (this.mAudioDeviceMgr != null) {
            this.mAudioDeviceMgr.stop();
        }
        releaseWifiLock();
    }

    /**
     * The isHeld() check avoids releasing a lock that was never acquired, for example after a
     * failed join. Any exception from release() is logged and swallowed.
     */
    private void releaseWifiLock() {
        if (mWifiLock.isHeld()) {
            try {
                mWifiLock.release();
            } catch (Exception e) {
                LoggerUtil.printLog(Tag, "releaseWifiLock error: " + e.getMessage());
            }
        }
    }

    public static void setRtcEngineCallback(SREngineCallback callback) {
        mEngineCallback = callback;
    }

    /**
     * Besides storing the config, this writes process-wide values into Constant: the service
     * version, whether the SDK captures, and the platform type. A null config gives version name
     * "v5", no SDK capture and the Android platform.
     */
    public static void setRtcEngineConfigImpl(SRRtcEngineConfigImpl engineConfigImpl) {
        mRtcEngineConfigImpl = engineConfigImpl;
        String versionName = mRtcEngineConfigImpl == null?"v5":mRtcEngineConfigImpl.getVersionName();
        Constant.serviceVersion = SRRtcUtil.getServiceVersion(versionName);
        Constant.useSdkCapture = mRtcEngineConfigImpl == null ? false : mRtcEngineConfigImpl.isUseSdkCapture();
        Constant.platformType = mRtcEngineConfigImpl == null ? SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue() : mRtcEngineConfigImpl.getPlatformType();
    }


    /**
     * 网络
     */
    private void setupNetworkChangeReceiver(Context ctx) {
        // Uses the application context passed in by the constructor. Network changes are reported
        // to onNetworkChanged(), which only logs them.
        this.mNetworkChangeReceiver = new SRNetworkChangeReceiver(ctx);
        this.mNetworkChangeReceiver.setNetworkChangeObserver(this);
    }

    /**
     * engine 提供的回调
     */
    @Override
    public void onActiveSpeakerListUpdated(@NonNull long[] userIds) {
        // Logs the first speaker id, or " null" when the array is null or empty, before forwarding
        // the array unchanged.
        Log.e("", "====onActiveSpeakerListUpdated==userIds[0] = " + ((userIds != null && userIds.length > 0) ? userIds[0] : " null"));
        if (mCallback != null) {
            mCallback.onActiveSpeakerListUpdated(userIds);
        }
    }

    //Indicates the result of audio start
    @Override
    public void onAudioStartResult(SRResult result) {
        if (mCallback != null) {
            mCallback.onAudioStartResult(result);
        }
    }

    //会议倒计时
    @Override
    public void onChannelCountDown(long remainMs) {
        if (mCallback != null) {
            mCallback.onChannelCountDown(remainMs);
        }
    }

    //media-server failover
    @Override
    public void onChannelFailover(@NonNull SRFailoverState state) {
        if (mCallback != null) {
            mCallback.onChannelFailover(state);
        }
    }

    //Result of channel join request
    @Override
    public void onChannelJoinConfirm(@NonNull SRResult result) {
        // Reached from the native engine and from doJoinChannel()'s failure path. The flag is true
        // only for OK. The receiver learns the state, and the Wi-Fi lock is acquired only on
        // success; the isHeld() check prevents a second acquire. Lock errors are logged so the
        // listener is still called.
        mChannelJoined = (result.getValue() == SRResult.OK.getValue());
        LoggerUtil.printLog(Tag, "onChannelJoinConfirm====入会成功回调...." + "result:" + result.getValue() + "  OK:" + SRResult.OK.getValue() + "  FAILED:" + SRResult.FAILED.getValue() + "  USER_EXPELED:" + SRResult.USER_EXPELED.getValue() + "  USER_DUPLICATE:" + SRResult.USER_DUPLICATE.getValue() + "  CHANNEL_UNBEGIN:" + SRResult.CHANNEL_UNBEGIN.getValue() + "  CHANNEL_NOTEXIST:" + SRResult.CHANNEL_NOTEXIST.getValue() + "  CHANNEL_CLOSED:" + SRResult.CHANNEL_CLOSED.getValue() + "  CHANNEL_CLOSED_EX1:" + SRResult.CHANNEL_CLOSED_EX1.getValue() + "  CHANNEL_CLOSED_EX2:" + SRResult.CHANNEL_CLOSED_EX2.getValue() + "  CHANNEL_PWD:" + SRResult.CHANNEL_PWD.getValue() + "  mChannelJoined:" + mChannelJoined);
        if (this.mNetworkChangeReceiver != null) {
            this.mNetworkChangeReceiver.setChannelJoinState(mChannelJoined);
        }

        if (mChannelJoined) {
            try {
                if (!mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
            } catch (Exception e) {
                LoggerUtil.printLog(Tag, "onChannelJoinConfirm, Error getting WIFI Lock: " + e.getMessage());
            }
        }
        if (mCallback != null) {
            mCallback.onChannelJoinConfirm(result);
        }
    }

    //会议结束了
    @Override
    public void onChannelLeaveIndication(String errorInfo, int iErrorCode) {
        LoggerUtil.printLog(Tag, "onChannelLeaveIndication====退会了...." + "result:" + errorInfo + "  iErrorCode:" + iErrorCode + "  getName:" + Thread.currentThread().getName() + "  mEngineCallback:" + mEngineCallback);
        // A null or empty reason is ignored entirely, including by the engine listener. For the
        // eight exact reason strings below, the channel is marked left, the stats observer is
        // cleared (the flag is already false, so null reaches the native side) and native audio
        // stops; release() is not called here. Any other non-empty reason only reaches the static
        // engine listener.
        if (!TextUtils.isEmpty(errorInfo)) {
            boolean isFailureJoinChannel =
                    errorInfo.equals("ter Join Conf twice") ||
                            errorInfo.equals("chair del participants") ||
                            errorInfo.equals("exit main room then to waiting room") ||
                            errorInfo.equals("Ter HeartBeat Stopped") ||
                            errorInfo.equals("chair close conf") ||
                            errorInfo.equals("mc chair close conf") ||
                            errorInfo.equals("ccs del participants and join cas conf") ||
                            errorInfo.equals("chair del participants and join cas conf");
            if (isFailureJoinChannel) {
                mChannelJoined = false;
                setMediaStatsObserver(null);
                this.stopAudio();
            }
            if (mEngineCallback != null) {
                mEngineCallback.onChannelLeaveIndication(errorInfo, iErrorCode);
            }
        }
    }

    //首帧音频到达
    @Override
    public void onFirstAudioDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstAudioDataReceived(userId);
        }
    }

    //Remote user's first screen frame arrived
    @Override
    public void onFirstScreenDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstScreenDataReceived(userId);
        }
    }

    //首帧视频到达
    @Override
    public void onFirstVideoDataReceived(long userId) {
        if (mCallback != null) {
            mCallback.onFirstVideoDataReceived(userId);
        }
    }

    //首帧视频渲染
    @Override
    public void onFirstVideoFrameRendered(long userId) {
        if (mCallback != null) {
            mCallback.onFirstVideoFrameRendered(userId);
        }
    }

    //网络变化时
    @Override
    public void onNetworkChanged(@NonNull SRNetworkUtils.SRNetworkType curNetworkType) {
        // Only logs. initialize() and joinChannel() also call it directly with the current
        // connectivity type.
        LoggerUtil.printLog(Tag, "NNNNN....onNetworkChanged....当前网络状态...." + curNetworkType.getValue());
    }

    //网络质量
    @Override
    public void onNetworkQuality(long userId, int uplinkRating, int downlinkRating) {
        if (mCallback != null) {
            // Converts the raw uplink and downlink integers into SRQualityRating values before
            // forwarding.
            mCallback.onNetworkQuality(userId, SRQualityRating.fromInt(uplinkRating), SRQualityRating.fromInt(downlinkRating));
        }
    }



    //有人开启共享
    @Override
    public void onUserScreenStart(long userId) {
        LoggerUtil.printLog(Tag, "onUserScreenStart====收到别人开启共享了...." + "userId:" + userId);
        if (mCallback != null) {
            mCallback.onUserScreenStart(userId);
        }
    }

    //关闭了屏幕共享
    @Override
    public void onUserScreenStop(long userId) {
        LoggerUtil.printLog(Tag, "onUserScreenStop====收到别人关闭共享了...." + "userId:" + userId);
        if (mCallback != null) {
            mCallback.onUserScreenStop(userId);
        }
    }

    //onUserMediaStart :Announcement of start receiving a remote user's screen
    @Override
    public void onUserScreenSubscribe(long userId, @NonNull SRMediaSubscribeResult result) {
        LoggerUtil.printLog(Tag, "onUserScreenSubscribe......" + "userId:" + userId + "  result:" + result.getValue());
        if (mCallback != null) {
            mCallback.onUserScreenSubscribe(userId, result);
        }
    }

    //视频共享暂停了
    @Override
    public void onUserScreenMute(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenMute(userId);
        }
    }

    @Override
    public void onUserScreenUnmute(long userId) {
        if (mCallback != null) {
            mCallback.onUserScreenUnmute(userId);
        }
    }

    //参会人麦克风静音
    //onUserAudioMute :The user stops sending the audio stream
    @Override
    public void onUserAudioMute(long userId) {
        LoggerUtil.printLog(Tag, "onUserAudioMute====参会人麦克风静音...." + "userId:" + userId);
        if (mCallback != null) {
            mCallback.onUserAudioMute(userId);
        }
    }

    //禁言后又开启麦克风
    //onUserAudioUnmute :The user resumes sending the audio stream @param[in] userId The userId
    @Override
    public void onUserAudioUnmute(long userId) {
        LoggerUtil.printLog(Tag, "onUserAudioUnmute====参会人麦克风非静音...." + "userId:" + userId);
        if (mCallback != null) {
            mCallback.onUserAudioUnmute(userId);
        }
    }

    //onUserAudioStart :Start receiving a remote user's audio stream
    @Override
    public void onUserAudioStart(long userId) {
        if (mCallback != null) {
            mCallback.onUserAudioStart(userId);
        }
    }

    //onUserAudioStop :Stop receiving a remote user's audio stream
    @Override
    public void onUserAudioStop(long userId) {
        if (mCallback != null) {
            mCallback.onUserAudioStop(userId);
        }
    }

    //onUserAudioSubscribe :Announcement of start receiving a remote user's audio
    @Override
    public void onUserAudioSubscribe(long userId, SRMediaSubscribeResult result) {
        if (mCallback != null) {
            mCallback.onUserAudioSubscribe(userId, result);
        }
    }

    //参会人入会了
    @Override
    public void onUserJoinIndication(long userId, String name) {
        LoggerUtil.printLog(Tag, "onUserJoinIndication====参会人入会了...." + "userId：" + userId + "  userName:" + name);
        if (mCallback != null) {
            mCallback.onUserJoinIndication(userId, name);
        }
    }

    //参会人离开了
    @Override
    public void onUserLeaveIndication(long userId, SRUserLeaveReason reason) {
        LoggerUtil.printLog(Tag, "onUserLeaveIndication====参会人离开了...." + "userId：" + userId);
        if (mCallback != null) {
            mCallback.onUserLeaveIndication(userId, reason);
        }
    }

    //视频暂停
    @Override
    public void onUserVideoMute(long userId) {
        if (mCallback != null) {
            mCallback.onUserVideoMute(userId);
        }

    }

    //视频解除暂停
    @Override
    public void onUserVideoUnmute(long userId) {

        if (mCallback != null) {
            mCallback.onUserVideoUnmute(userId);

        }
    }

    //参会人相机打开
    @Override
    public void onUserVideoStart(long userId, SRVideoProfileType maxProfile) {
        LoggerUtil.printLog(Tag, "onUserVideoStart====参会人相机打开...." + "userId：" + userId + "  maxProfile:" + maxProfile.getValue());
        if (mCallback != null) {
            mCallback.onUserVideoStart(userId, maxProfile);
        }
    }

    //参会人相机关闭
    @Override
    public void onUserVideoStop(long userId) {
        LoggerUtil.printLog(Tag, "onUserVideoStop====参会人相机关闭...." + "userId:" + userId);
        if (mCallback != null) {
            mCallback.onUserVideoStop(userId);
        }
    }

    @Override
    public void onUserVideoSubscribe(long userId, SRMediaSubscribeResult result) {
        if (mCallback != null) {
            mCallback.onUserVideoSubscribe(userId, result);
        }
    }

    //Indicates the result of video start
    @Override
    public void onVideoStartResult(SRResult result) {
        if (mCallback != null) {
            mCallback.onVideoStartResult(result);
        }
    }

    //Device report a video frame
    @Override
    public void onUserVideoStream(long userId, int format, int width, int height, @Nullable byte[] dataY,
            @Nullable byte[] dataU, @Nullable byte[] dataV, int strideY, int strideU, int strideV) {

    }


    //共享开启结果
    @Override
    public void onScreenStartResult(SRResult result) {
        LoggerUtil.printLog(Tag, "onScreenStartResult.....result=" + result.getValue() + "  Callback:" + mCallback);
        if (mCallback != null) {
            mCallback.onScreenStartResult(result);
        }
    }

    /**
     * 申请权限回调
     */
    @Override
    public void onScreenPermissionRequest(boolean isConfirm) {
        // Called by the screen capture activity. On grant with no dual video, a default of 1080p
        // at 5 fps is used if no config was given, and the native screen share starts. With dual
        // video, room control's StartSendDualVideo(false, dualVideo) runs. Both results are only
        // logged; the listener hears through onScreenStartResult(). On denial the listener
        // receives AUTH_FAILED.
        if (isConfirm) {
            if(dualVideo ==null) {
                if (mRtcScreenConfig == null) {
                    mRtcScreenConfig = new SRScreenConfig();
                    mRtcScreenConfig.setProfileType(SRVideoProfileType.HD1080P);
                    mRtcScreenConfig.setFrameRate(5);
                }
                SRResult mRet = RTCEngineNative.INSTANCE.startScreen(mRtcScreenConfig);
                LoggerUtil.printLog(Tag, "onScreenPermissionRequest...屏幕共享...result:" + mRet.getValue());
            }else {
                SRResult mRet = RTCRoomControlNative.INSTANCE.StartSendDualVideo(false,dualVideo);
                LoggerUtil.printLog(Tag, "onScreenPermissionRequest...会控屏幕共享...result:" + mRet.getValue());
            }

        } else {
            if (mCallback != null) {
                mCallback.onScreenStartResult(SRResult.AUTH_FAILED);
            }
        }
    }

    @Override
    public void onChannelJoinConfirm(SRResult result, int userid) {
        // Overload from SREngineCallback. It updates the shared flag the same way, but it forwards
        // only to the static engine listener and touches neither the Wi-Fi lock nor the network
        // receiver.
        LoggerUtil.printLog(Tag, "onChannelJoinConfirm.....result: " + result.getValue() + "    userId:" + userid + "  mEngineCallback:" + mEngineCallback);
        mChannelJoined = (result.getValue() == SRResult.OK.getValue());
        if (mEngineCallback != null) {
            mEngineCallback.onChannelJoinConfirm(result, userid);
        }
    }

    @Override
    public void onChannelLeaveIndication(SRResult result) {
        // Marks the channel left before release(), so the network receiver is told false, then
        // notifies the instance listener.
        LoggerUtil.printLog(Tag, "onChannelLeaveIndication====退会回调...." + result.getValue() + "  getName:" + Thread.currentThread().getName());
        mChannelJoined = false;
        release();
        if (mCallback != null) {
            LoggerUtil.printLog(Tag, "onChannelLeaveIndication====退会回调发给监听器了...." + "getName:" + Thread.currentThread().getName());
            mCallback.onChannelLeaveIndication(result);
        }
    }

    //结束会议
    @Override
    public SRResult endChannel() {
        // Same order as leaveChannel(). Clearing the flag first makes setMediaStatsObserver(null)
        // pass null to the native side. Audio stops before the native end, and release() runs
        // afterwards whatever the result.
        mChannelJoined = false;
        setMediaStatsObserver(null);
        stopAudio();
        SRResult result = RTCEngineNative.INSTANCE.endChannel();
        release();
        LoggerUtil.printLog(Tag, "点击结束会议了............result:" + result.getValue());
        return result;
    }

    @Override
    public SRResult callout(String roomNumber, boolean videoMute) {
        // An empty or null room number makes no native call: the audio manager is told
        // AUDIOFOCUS_LOSS_TRANSIENT and OK is returned. dropCall() mirrors this with
        // AUDIOFOCUS_GAIN.
        SRResult result = SRResult.FAILED;
        if (TextUtils.isEmpty(roomNumber)) {
            if (this.mAudioDeviceMgr != null) {
                this.mAudioDeviceMgr.setAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
            }
            result = SRResult.OK;
        } else {
            result = RTCEngineNative.INSTANCE.callout(roomNumber, videoMute);
        }
        return result;
    }

    @Override
    public void destroy() {
        LoggerUtil.printLog(Tag, "SRRtcEngineImpl::destroy.......");
        // Destroys the native engine before the Java managers, so native code stops before the
        // objects it may call are released.
        RTCEngineNative.INSTANCE.destroy();
        doDestroy();
    }

    @Override
    public SRResult dropCall(String accNumber) {
        SRResult result = SRResult.FAILED;
        if (TextUtils.isEmpty(accNumber)) {
            if (this.mAudioDeviceMgr != null) {
                this.mAudioDeviceMgr.setAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
            }
            result = SRResult.OK;
        } else {
            result = RTCEngineNative.INSTANCE.dropCall(accNumber);
        }
        return result;
    }

    @Override
    public SRAudioDeviceMgr getAudioDevMgr() {
        // Null after destroy(), like the other manager getters except the custom device one.
        return mAudioDeviceMgr;
    }

    @Override
    public SRNetworkManager getNetworkManager() {
        return mNetworkMgr;
    }

    @Override
    public SRRoomControlMgr getRoomControlMgr() {
        return mRoomControlMgr;
    }

    @Override
    public SRVideoCustomDeviceMgr getVideoCustomDeviceMgr() {
        return mVideoCustomDeviceMgr;
    }

    @Override
    public SRVideoDeviceMgr getVideoDevMgr() {
        return mVideoDeviceMgr;
    }

    @Override
    public SRVideoStreamMgr getVideoStreamManager() {
        return mVideoStreamMgr;
    }


    /**
     * Needs a non-null config with a context, or returns INVALID_ARGS with nothing stored. It
     * records user settings, logs current connectivity and fills the channel configuration. The
     * hardware acceleration stored there is computed now from the user choice, the loaded
     * preferences and the device's codecs. The native init then receives this instance as both
     * callback targets, and isInitialize mirrors whether it returned OK.
     */
    public SRResult initialize(SRConfiguration config,SRExtendConfig srExtendConfig) {
        if (config == null) {
            return SRResult.INVALID_ARGS;
        }
        if (config.getContext() == null) {
            return SRResult.INVALID_ARGS;
        }
        mUserAudioAecType = config.getAudioAecType();
        mUserVideoHwAcceleration = config.getVideoHwAcceleration();
        mAudioScenario = config.getAudioScenario();
        rtcServer = config.getRtcServer();
        mCallback = config.getCallback();

        if (networkUtils != null) onNetworkChanged(networkUtils.getConnectivityStatus(getApplicationCtx()));
        if (mChannelConfig != null) {
            mChannelConfig.setAppId(config.getAppId());
            mChannelConfig.setServerURI(config.getRtcServer());
            mChannelConfig.setVideoHwAcceleration(getVideoHwAccelerationType().getValue());
            // Translates the user AEC choice through AudioAec into the engine's numeric value.
            mChannelConfig.setAudioAecType(AudioAec.toRTCAudioAecType(mUserAudioAecType).getValue());
            mChannelConfig.setAudioScenario(config.getAudioScenario());
        }
        LoggerUtil.printLog(Tag, "initialize: " + config.getVideoHwAcceleration());
        SRResult result = RTCEngineNative.INSTANCE.initSRRtcEngine(config,srExtendConfig, this, this);
        if (result.getValue() == SRResult.OK.getValue()) {
            LoggerUtil.printLog(Tag, "resultSSS===initialize==success");
            isInitialize = true;
        } else {
            LoggerUtil.printLog(Tag, "resultSSS===initialize==failer");
            isInitialize = false;
        }
        return result;
    }

    @Override
    public boolean isLoudspeakerOn() {
        if (mAudioDeviceMgr == null) {
            return false;
        } else {
            return mAudioDeviceMgr.isLoudspeakerOn();
        }
    }


    @Override
    public SRResult joinChannel(String token, String channelId, long userId, SRChannelConfiguration config, SRChannelExtendInfo extInfo) {
        // The config is logged as JSON through Gson, so a null config is logged before the null
        // check rejects it.
        LoggerUtil.printLog(Tag, "RtcEngine...joinChannel...00, InvalidState, token: " + token + "  channelId:" + channelId + "  userid:" + userId + "    config:" + new Gson().toJson(config));
        // Checks run in this order: missing token or config, then a user name containing '/' or
        // '\', then an existing join. A name such as "a/b" gives INVALID_ARGS; a second join while
        // joined gives INVALID_STATE.
        if (token == null || token.isEmpty() || config == null) {
            LoggerUtil.printLog(Tag, "RtcEngine...joinChannel...44, InvalidState, channelId: ");
            return SRResult.INVALID_ARGS;
        }
        // Surrounding whitespace is removed from the channel id, so " 123 " joins as "123".
        String roomName = channelId.trim();
        if (config.getUserName() != null && (config.getUserName().contains("/") || config.getUserName().contains("\\"))) {
            LoggerUtil.printLog(Tag, "RtcEngine...joinChannel...11, InvalidState, username: ");
            return SRResult.INVALID_ARGS;
        }
        if (mChannelJoined) {
            LoggerUtil.printLog(Tag, "RtcEngine...joinChannel...22, InvalidState, mChannelJoined==true: ");
            return SRResult.INVALID_STATE;
        }

        SystemPermissionUtils.checkSelfPermission(getApplicationCtx());
        LoggerUtil.printLog(Tag, "joinChannel...33, " + "manu=" + Build.MANUFACTURER + ", model=" + Build.MODEL + ", product=" + Build.PRODUCT + ", board=" + Build.BOARD + ", sdkver=" + Build.VERSION.SDK_INT + ", relver=" + Build.VERSION.RELEASE);
        SRResult result = null;
        // Stored before the join because doJoinChannel() reads it rather than taking it as a
        // parameter.
        this.mLocalUserId = userId;

        if (networkUtils != null)
            onNetworkChanged(networkUtils.getConnectivityStatus(getApplicationCtx()));

        result = doJoinChannel(token, roomName, config, extInfo);
        return result;
    }

    @Override
    public SRResult leaveChannel() {
        // Same sequence as endChannel(), but it ends with the native leave instead of the native
        // end.
        mChannelJoined = false;
        setMediaStatsObserver(null);
        stopAudio();
        SRResult result = RTCEngineNative.INSTANCE.leaveChannel();
        release();
        LoggerUtil.printLog(Tag, "点击离开会议了............result:" + result.getValue());
        return result;
    }

    @Override
    public SRResult muteAudio() {
        return RTCEngineNative.INSTANCE.muteAudio();
    }

    @Override
    public SRResult muteVideo() {
        // Acts on local stream 0. Without a stream manager, for example after destroy(), it
        // returns INVALID_ARGS.
        SRResult result = SRResult.INVALID_ARGS;
        if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.muteVideo(0);
        }
        return result;
    }

    @Override
    public SRResult putMediaData(Object data, int length, SRMediaFormat format) {
        // Accepted only while joined. The payload is dispatched by its runtime type: int[] goes to
        // the engine's native putMediaData, byte[] goes to stream 0's native putData, and a
        // ByteBuffer is first converted to a byte array. Null or any other type returns FAILED.
        if (!mChannelJoined) {
            return SRResult.FAILED;
        }
        SRResult result = SRResult.FAILED;
        if (data != null && data instanceof int[]) {
            int[] srcData = ((int[]) data);
            int value = RTCEngineNative.INSTANCE.putMediaData(srcData, length, format);
            result = SRResult.fromInt(value);
        } else if (data != null && data instanceof byte[]) {
            byte[] srcData = ((byte[]) data);
            int value = RTCVideoStreamNative.INSTANCE.putData(0, srcData, length, format);
            result = SRResult.fromInt(value);
        } else if (data != null && data instanceof ByteBuffer) {
            ByteBuffer srcData = ((ByteBuffer) data);
            byte[] byteData = SRRtcUtil.conver(srcData);
            int value = RTCVideoStreamNative.INSTANCE.putData(0, byteData, length, format);
            result = SRResult.fromInt(value);
        }
        return result;
    }

    @Override
    public SRDeviceRating queryDeviceRating() {
        return RTCEngineNative.INSTANCE.queryDeviceRating();
    }

    @Override
    public SRResult sendAudioControlMessage(byte[] message) {
        return RTCEngineNative.INSTANCE.sendAudioControlMessage(message);
    }

    @Override
    public SRResult setAudioIndication(SRAudioIndication indication, int interval) {
        return RTCEngineNative.INSTANCE.setAudioIndication(indication, interval);
    }

    @Override
    public SRResult setLocalVideoRender(SRRtcRenderView view) {
        // A null view returns FAILED here, whereas the remote render setters pass null on to the
        // stream manager.
        if (view == null) {
            return SRResult.FAILED;
        }
        SRResult result = SRResult.INVALID_ARGS;
        if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.setLocalVideoRender(0, view);
        }
        return result;
    }

    @Override
    public SRResult setLoudspeakerStatus(boolean isOn) {
        if (this.mAudioDeviceMgr != null) {
            this.mAudioDeviceMgr.setLoudspeakerStatus(isOn);
            return SRResult.OK;
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult setMediaProcessor(SRMediaProcessorType type, Object processor, Object mediaData) {
        return RTCEngineNative.INSTANCE.setMediaProcessor(type.getValue(), processor, mediaData);
    }

    @Override
    public SRResult setMediaStatsObserver(SRMediaStatsObserver observer) {
        // Returns FAILED without any native call before a successful initialize(). When not
        // joined, the native observer is cleared even if a non-null observer was passed.
        SRResult ret = SRResult.FAILED;
        if (isInitialize) {
            if (mChannelJoined) {
                ret = RTCEngineNative.INSTANCE.setMediaStatsObserver(observer);
            } else {
                ret = RTCEngineNative.INSTANCE.setMediaStatsObserver(null);
            }
        }
        return ret;
    }

    @Override
    public SRResult setOption(SROptionType optionType, Object val) {
        if (this.mVideoStreamMgr != null) {
            this.mVideoStreamMgr.setOption(0, optionType, val);
        }
        return SRResult.INVALID_ARGS;
    }

    //"Exit Cas Room" 时本地退会，其余参数交给引擎
    @Override
    public SRResult setParameters(String options) {
        // The exact string "Exit Cas Room" is handled locally: the channel is marked left, audio
        // stops, release() runs and OK is returned without reaching the native side. Every other
        // value, including empty or null, goes to the native engine.
        if (!TextUtils.isEmpty(options)) {
            if (options.equals("Exit Cas Room")) {
                mChannelJoined = false;
                stopAudio();
                release();
                return SRResult.OK;
            }
        }
        return RTCEngineNative.INSTANCE.setParameters(options);
    }

    @Override
    public SRResult setRemoteScreenRender(long userId, SRRtcRenderView view) {
        // A null view is still forwarded to createProxyRender() when the stream manager exists.
        // FAILED comes only from a null view with no manager; a non-null view with no manager
        // gives INVALID_ARGS.
        SRResult result = SRResult.INVALID_ARGS;
        if (view == null) {
            if (this.mVideoStreamMgr != null) {
                return this.mVideoStreamMgr.createProxyRender(userId, view);
            }
            result = SRResult.FAILED;
        } else if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.createProxyRender(userId, view);
        }
        return result;
    }

    @Override
    public SRResult setRemoteVideoRender(long userId, SRRtcRenderView view) {
        // Same result rules as setRemoteScreenRender(), applied to the remote user's video on
        // stream index 0.
        SRResult result = SRResult.INVALID_ARGS;
        if (view == null) {
            if (this.mVideoStreamMgr != null) {
                return this.mVideoStreamMgr.setRemoteVideoRender(userId, 0, view);
            }
            result = SRResult.FAILED;
        } else if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.setRemoteVideoRender(userId, 0, view);
        }
        return result;
    }

    @Override
    public SRResult snapshotVideo(String filePath, long userId, SRSnapshotVideoOption option) {
        if (this.mVideoStreamMgr != null) {
            this.mVideoStreamMgr.snapshotVideo(userId, 0, filePath, option);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult startAudio() {
        return RTCEngineNative.INSTANCE.startAudio();
    }

    @Override
    public SRResult startPreview(SRVideoProfileType mProfileType, boolean mIsFront) {
        // Returns INVALID_ARGS until initialize() has succeeded.
        if (!isInitialize) {
            return SRResult.INVALID_ARGS;
        }
        SRResult result = SRResult.INVALID_ARGS;
        if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.startPreview(mProfileType, mIsFront);
        }
        return result;
    }

    @Override
    public SRResult startScreen() {
        // Clears dual video so a later grant starts a plain screen share. The static callback
        // field lets the activity report back here. NEW_TASK is required because the activity is
        // started from the application context. OK means only that the permission activity
        // launched; FATAL means it could not be found.
        LoggerUtil.printLog(Tag, "RtcEngine...startScreen...开始屏幕共享....");
        SRResult ret = SRResult.OK;
        dualVideo = null;
        SRRtcScreenCaptureAssistantActivity.mScreenPermissionCallback = this;
        Context context = this.getApplicationCtx();
        Intent intent = new Intent(context, SRRtcScreenCaptureAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggerUtil.printLog(Tag, "RtcEngine...ActivityNotFoundException...开始屏幕共享....e:" + e.getMessage());
            ret = SRResult.FATAL;
        }
        return ret;
    }

    @Override
    public void startScreenShare(SRConfigureDualVideo dualVideo) {
        LoggerUtil.printLog(Tag, "RtcEngine...startScreen...开始屏幕共享....");
        // Stores the dual-video settings read at permission grant. It has no result, so a missing
        // activity is only logged.
        this.dualVideo = dualVideo;
        SRRtcScreenCaptureAssistantActivity.mScreenPermissionCallback = this;
        Context context = this.getApplicationCtx();
        Intent intent = new Intent(context, SRRtcScreenCaptureAssistantActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LoggerUtil.printLog(Tag, "RtcEngine...ActivityNotFoundException...开始屏幕共享....e:" + e.getMessage());
        }
    }

    @Override
    public SRResult startVideo(SRVideoProfileType profileType, boolean isFront) {
        // Builds a video config carrying only the profile type, then uses the config-based
        // overload.
        SRVideoConfig videoConfig = new SRVideoConfig();
        videoConfig.setProfileType(profileType);
        return startVideo(isFront, videoConfig);
    }

    @Override
    public SRResult stopAudio() {
        return RTCEngineNative.INSTANCE.stopAudio();
    }

    @Override
    public SRResult stopPreview() {
        if (this.mVideoStreamMgr != null) {
            return this.mVideoStreamMgr.stopPreview();
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult stopScreen() {
        LoggerUtil.printLog(Tag, "stopScreen...点击关闭共享.........");
        return RTCEngineNative.INSTANCE.stopScreen();
    }

    @Override
    public SRResult stopVideo() {
        // Closing the camera comes first. Only when the close callback reports success is video on
        // stream 0 stopped; otherwise cameraResult becomes FAILED.
        SRResult result = SRResult.INVALID_ARGS;
        if (this.mVideoStreamMgr != null) {
            this.mVideoStreamMgr.closeCamera(new SRRtcVideoStreamMgrImpl.closeCameraManagerEvent() {
                @Override
                public void onCameraState(boolean isSuccess) {
                    if (isSuccess) {
                        cameraResult = mVideoStreamMgr.stopVideo(0);
                        LoggerUtil.printLog(Tag, "RtcEngine...stopVideo...关闭相机成功...." + cameraResult.getValue());
                    } else {
                        cameraResult = SRResult.FAILED;
                        LoggerUtil.printLog(Tag, "RtcEngine...stopVideo...关闭相机失败了....");
                    }
                }
            });
            result = cameraResult;
        }

        return result;
    }

    @Override
    public SRResult subscribeAudio(long userId) {
        return RTCEngineNative.INSTANCE.subscribeAudio(userId);
    }

    @Override
    public SRResult subscribeScreen(long userId, int regionId) {
        return RTCEngineNative.INSTANCE.subscribeScreen(userId, regionId);
    }

    @Override
    public SRResult subscribeVideo(long userId, SRVideoProfileType profileType) {
        SRResult result = SRResult.INVALID_ARGS;
        // A null profile is rejected before the stream manager is consulted.
        if (profileType == null) {
            return result;
        }
        if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.subscribeVideo(userId, 0, profileType);
        }
        return result;
    }

    @Override
    public SRResult switchCamera() {
        // Camera switching requires a successful initialize().
        if (!isInitialize) return SRResult.INVALID_ARGS;
        SRResult result = SRResult.INVALID_ARGS;
        if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.switchCamera();
        }
        return result;
    }

    @Override
    public SRResult unmuteAudio() {
        return RTCEngineNative.INSTANCE.unmuteAudio();
    }

    @Override
    public SRResult unmuteVideo() {
        SRResult result = SRResult.INVALID_ARGS;
        if (this.mVideoStreamMgr != null) {
            result = this.mVideoStreamMgr.unmuteVideo(0);
        }
        return result;
    }

    @Override
    public SRResult unsubscribeAudio(long userId) {
        return RTCEngineNative.INSTANCE.unsubscribeAudio(userId);
    }

    @Override
    public SRResult unsubscribeScreen(long userId) {
        return RTCEngineNative.INSTANCE.unsubscribeScreen(userId);
    }

    @Override
    public SRResult unsubscribeVideo(long userId) {
        if (this.mVideoStreamMgr != null) {
            this.mVideoStreamMgr.unsubscribeVideo(userId, 0);
        }
        return SRResult.INVALID_ARGS;
    }

    @Override
    public SRResult updateScreenConfig(SRScreenConfig config) {
        // A null config is rejected and leaves the stored config alone. A valid one is kept before
        // the native update, so a later permission grant uses it.
        SRResult ret = SRResult.INVALID_ARGS;
        if (config == null) {
            return ret;
        }
        mRtcScreenConfig = config;
        return RTCEngineNative.INSTANCE.updateScreenConfig(config);
    }

    @Override
    public SRResult startVideo(boolean isFront, SRVideoConfig config) {
        if (!isInitialize) {
            return SRResult.INVALID_ARGS;
        } else {
            if (mVideoStreamMgr != null) {
                mVideoStreamMgr.startCamera(config,isFront, new SRRtcVideoStreamMgrImpl.openCameraManagerEvent() {
                    @Override
                    public void onCameraState(boolean isOpen) {
                        if (isOpen) {
                            cameraResult = mVideoStreamMgr.startVideo(0, config.getProfileType());
                            LoggerUtil.printLog(Tag, "RtcEngine...startVideo...打开相机成功...." + cameraResult.getValue());
                        } else {
                            cameraResult = SRResult.FAILED;
                            LoggerUtil.printLog(Tag, "RtcEngine...startVideo...打开相机失败了....");
                        }
                    }
                });
                return cameraResult;
            }
            return SRResult.INVALID_ARGS;
        }
    }

    @Override
    public SRResult putMediaData(int type, int l_format, byte[] data, int l_length, int w, int h, boolean isKeyFrame, int trackData, Long pts) {
        // Unlike the Object-based overload, this does no join check and passes every argument
        // straight to the native video stream.
        return SRResult.fromInt(RTCVideoStreamNative.INSTANCE.putMediaData(type, l_format, data, l_length, w, h, isKeyFrame, trackData, pts));
    }

    @Override
    public SRResult startScreen(SRScreenConfig config) {
        if (config == null) {
            return SRResult.INVALID_ARGS;
        }
        mRtcScreenConfig = config;
        LoggerUtil.printLog(Tag, "startScreen...点击打开屏幕共享.........");
        return startScreen();
    }

}
