/*
 * Builds and owns one SRRtcEngine for the process, reached through the holder singleton in getIns.
 * Engine-wide settings and the engine callback are set as statics on SRRtcEngineImpl before
 * SRRtcEngine.create. The per-manager callback objects in the fields are then attached to the new
 * engine. Those callback objects are created once with this instance and are reused for every
 * engine, so listeners added through the register methods stay in place across clear and refresh.
 * createEngine returns an existing engine, and refresh destroys it and builds a new one from the
 * default configuration.
 */
package com.sr.srpaas.rtcvideo.engine.api;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRNetworkManager;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SREngineCreateType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.impl.SRRtcEngineConfigImpl;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.util.LoggerUtil;
import com.sr.srpaas.rtcvideo.engine.callback.SRRtcAudioDeviceCallback;
import com.sr.srpaas.rtcvideo.engine.callback.SRRtcChannelCallback;
import com.sr.srpaas.rtcvideo.engine.callback.SRRtcEngineCallback;
import com.sr.srpaas.rtcvideo.engine.callback.SRRtcMediaStatsObserver;
import com.sr.srpaas.rtcvideo.engine.callback.SRRtcNetworkCallback;
import com.sr.srpaas.rtcvideo.engine.callback.SRRtcRoomControlCallback;
import com.sr.srpaas.rtcvideo.engine.callback.SRRtcVideSteamCallback;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.Config;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;

/**
 * Description 初始化Engine engine
 */

public class RtcEngine {
    /**
     * Null until createEngine succeeds, and null again after clear or a failed initEngine.
     */
    private SRRtcEngine mRtcEngine = null;
    private SRRtcChannelCallback mRtcChannelCallback = new SRRtcChannelCallback();
    private SRRtcVideSteamCallback mRtcStreamCallBack = new SRRtcVideSteamCallback();
    private SRRtcMediaStatsObserver mMediaStatsObserver = new SRRtcMediaStatsObserver();
    private SRRtcRoomControlCallback mRtcRoomControlCallback = new SRRtcRoomControlCallback();
    private SRRtcAudioDeviceCallback mRtcAudioDeviceCallback = new SRRtcAudioDeviceCallback();
    private SRRtcNetworkCallback mRtcNetworkCallback = new SRRtcNetworkCallback(); // 同时请求测试网络吞吐量
    private SRRtcEngineCallback mRtcEngineCallback = new SRRtcEngineCallback();

    /**
     * Default configuration, used only when createEngine gets no arguments; app id and server come
     * from Config and the context from Utils.getApp.
     */
    private SRConfiguration getConfig() {
        SRConfiguration configuration = new SRConfiguration();
        configuration.setAppId(Config.APPID);
        configuration.setCallback(mRtcChannelCallback);
        configuration.setRtcServer(Config.doMain);
        configuration.setAudioAecType(SRAudioAecType.BuiltIn);
        configuration.setVideoHwAcceleration(SRVideoHwAccelerationType.EncodeOnly);
        configuration.setAudioScenario(100);
        configuration.setContext(Utils.getApp());
        return configuration;
    }

    /**
     * The nested Holder class is initialised on the first call, and JVM class initialisation
     * guarantees that exactly one RtcEngine is created.
     */
    public static RtcEngine getIns() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        private final static RtcEngine INSTANCE = new RtcEngine();

        private Holder() {
        }
    }


    private SRRtcEngineConfigImpl getRtcEngineConfig() {
        SRRtcEngineConfigImpl cfg = new SRRtcEngineConfigImpl();
        cfg.setH264Decode(BaseConfiguration.isH264);
        cfg.setOpenSDKLog(BaseConfiguration.isSDKFile);
        // On a Huawei TV the Android platform type is forced, whatever
        // BaseConfiguration.platformType holds.
        if (PlatFormTypeUtil.isHuaWeiTV()) {
            cfg.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
        } else {
            cfg.setPlatformType(BaseConfiguration.platformType);
        }
        cfg.setUseSdkCapture(BaseAppConfigure.cameraCaptureSdk);
        cfg.setUseHardEncode(BaseConfiguration.EncodeType.IS_HARD_ENCODE);
        LoggerUtil.printLog("TAG", "RtcEngine...." + BaseConfiguration.EncodeType.IS_HARD_ENCODE + "  软硬编码");
        cfg.setSrengineType(SREngineCreateType.SR_CREATE_TYPE_DEFAULT.getValue());
        cfg.setVersionName(BaseConfiguration.Resource.versionNum);
        LoggerUtil.printLog("TAG", "RtcEngine....开始initialize。。。是否sdk采集：" + BaseAppConfigure.cameraCaptureSdk +
                "   versionNum:" + BaseConfiguration.Resource.versionNum + "  mEngineCallback:" + mRtcEngineCallback);
        return cfg;
    }

    private SRExtendConfig getSRExtendConfig() {
        SRExtendConfig config = new SRExtendConfig();
        // Only a box with SDK camera capture turned on gets inside capture true and inside
        // source-id creation false; every other case, including every non-box device, gets the
        // reverse.
        if (PlatFormTypeUtil.isBox()) {
            if (!BaseAppConfigure.cameraCaptureSdk) {
                config.setBUseInsideCaputer(false);
                config.setBUseInsideCreateSrcid(true);
            } else {
                config.setBUseInsideCaputer(true);
                config.setBUseInsideCreateSrcid(false);
            }
        } else {
            config.setBUseInsideCaputer(false);
            config.setBUseInsideCreateSrcid(true);
        }
        return config;
    }

    /**
     * 初始化多媒体引擎并注册回调，失败时返回null
     */
    private SRRtcEngine initEngine(SRConfiguration... params) {
        try {
            // A caller's first configuration has its callback replaced by mRtcChannelCallback, and
            // any further configurations are ignored.
            if (params != null && params.length > 0) {
                params[0].setCallback(mRtcChannelCallback);
            } else {
                params = new SRConfiguration[]{getConfig()};
            }
            // These static settings are applied before create is called, and they are applied
            // again on every initEngine.
            SRRtcEngineImpl.setRtcEngineConfigImpl(getRtcEngineConfig());
            SRRtcEngineImpl.setRtcEngineCallback(mRtcEngineCallback);
            // Any exception from create or from the attach steps below is caught, and null is
            // returned; createEngine stores that null, so a later call tries again.
            mRtcEngine = SRRtcEngine.create(params[0], getSRExtendConfig());
            mRtcEngine.getVideoStreamManager().setCallback(mRtcStreamCallBack);
            mRtcEngine.setMediaStatsObserver(mMediaStatsObserver);
            mRtcEngine.getRoomControlMgr().setCallBack(mRtcRoomControlCallback);
            mRtcEngine.getAudioDevMgr().setCallback(mRtcAudioDeviceCallback);
            // The network test starts as soon as the engine exists, and its results go to
            // mRtcNetworkCallback.
            mRtcEngine.getNetworkManager().startNetworkTest("",mRtcNetworkCallback);
            return mRtcEngine;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Can be called more than once; the callback objects and their listeners are left untouched.
     */
    public void clear() {
        if (mRtcEngine != null) {
            mRtcEngine.destroy();
        }
        mRtcEngine = null;
    }

    /**
     * 创建RTCEngine，已存在时直接返回
     */
    public SRRtcEngine createEngine(SRConfiguration... params) {
        if (mRtcEngine == null) {
            // The field is checked again under the class lock so that two threads racing here do
            // not both run initEngine.
            synchronized (RtcEngine.class) {
                if (mRtcEngine == null) {
                    mRtcEngine = initEngine(params);
                }
            }
        }
        return mRtcEngine;
    }

    public SRRtcEngine getRtcEngine() {
        return this.mRtcEngine;
    }

    /**
     * No configuration is passed, so the new engine always uses getConfig, not any configuration
     * given to an earlier createEngine.
     */
    public void refresh() {
        clear();
        createEngine();
    }

    /**
     * Listeners go to the long-lived dispatcher objects, so they can be registered before any
     * engine exists and still receive events from later engines.
     */
    public void registerEngineEventHandler(SREngineCallback handler) {
        mRtcEngineCallback.addListener(handler);
    }

    public void registerEventHandler(SRRtcCallback handler) {
        mRtcChannelCallback.addListener(handler);
    }

    public void registerSRAudioDeviceEventHandler(SRAudioDeviceMgr.Callback handler) {
        mRtcAudioDeviceCallback.addListener(handler);
    }

    public void registerSRMediaStatsObserver(SRMediaStatsObserver observer) {
        mMediaStatsObserver.addListener(observer);
    }

    public void registerSRNetworkEventHandler(SRNetworkManager.Callback callback) {
        mRtcNetworkCallback.addListener(callback);
    }

    public void registerSRRoomControlEventHandler(SRCallBack handler) {
        mRtcRoomControlCallback.addListener(handler);
    }

    public void registerSRVideSteamEventHandler(SRVideoStreamMgr.Callback handler) {
        mRtcStreamCallBack.addListener(handler);
    }

    /**
     * Each remove method undoes the matching register method on the same dispatcher object; no
     * engine needs to exist.
     */
    public void removeEngineEventHandler(SREngineCallback handler) {
        mRtcEngineCallback.removeListener(handler);
    }

    public void removeEventHandler(SRRtcCallback handler) {
        mRtcChannelCallback.removeListener(handler);
    }

    public void removeSRAudioDeviceEventHandler(SRAudioDeviceMgr.Callback handler) {
        mRtcAudioDeviceCallback.removeListener(handler);

    }

    public void removeSRMediaStatsObserver(SRMediaStatsObserver observer) {
        mMediaStatsObserver.removeListener(observer);
    }

    public void removeSRNetworkEventHandler(SRNetworkManager.Callback callback) {
        mRtcNetworkCallback.removeListener(callback);
    }

    public void removeSRRoomControlEventHandler(SRCallBack handler) {
        mRtcRoomControlCallback.removeListener(handler);
    }

    public void removeSRVideSteamEventHandler(SRVideoStreamMgr.Callback handler) {
        mRtcStreamCallBack.removeListener(handler);
    }

}
