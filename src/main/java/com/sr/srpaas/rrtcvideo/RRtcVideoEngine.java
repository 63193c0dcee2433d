/*
 * Entry point that holds a single engine object. initialize builds an SRRtcEngine from an
 * RConfiguration and then creates, or re-initializes, one RRtcVideoEngineImpl. getInstance returns
 * that object, and destroy tears it down. Callers reach room actions (start, join, leave, end) and
 * the per-area managers through the abstract methods the Impl provides. initialize must run before
 * getInstance, which otherwise throws IllegalStateException.
 */
package com.sr.srpaas.rrtcvideo;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.srpaas.rrtcvideo.impl.RRtcVideoEngineImpl;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.pub.PubLogUtil;

public abstract class RRtcVideoEngine {
    /**
     * Static state shared by all callers; destroy clears mInstance but leaves mRtcEngine set.
     */
    private static RRtcVideoEngineImpl mInstance;
    private static SRRtcEngine mRtcEngine;

    public static RRtcVideoEngine getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("You must init before calling this method!");
        }
        return mInstance;
    }


    public static RRtcVideoEngineImpl initialize(RConfiguration configuration) {
        // The SDK engine is built only once, and later calls reuse it without reading the new
        // configuration for it.
        if (mRtcEngine == null) {
            // A null configuration makes getConfig return null, and that null is what createEngine
            // receives.
            mRtcEngine = RtcEngine.getIns().createEngine(getConfig(configuration));
        }
        if (mRtcEngine != null) {
            if (mInstance == null) {
                PubLogUtil.writeToFile("RRtcVideoEngine", "......初次初始化");
                mInstance = new RRtcVideoEngineImpl(configuration);
            } else {
                PubLogUtil.writeToFile("RRtcVideoEngine", "......重新初始化");
                // A repeat initialize keeps the same Impl object and calls doInitialize on it, so
                // earlier getInstance results still refer to the current instance.
                mInstance.doInitialize("RRtcVideoEngine.initialize........重新初始化");
            }
        } else {
            PubLogUtil.writeToFile("RRtcVideoEngine", "......mRtcEngine=null !!!!!!!!!!!!!!!");
            // This branch runs only while mRtcEngine is null, so mInstance is also null here;
            // getInstance keeps throwing, and the next initialize tries createEngine again.
            return null;
        }
        return mInstance;
    }

    private static SRConfiguration getConfig(RConfiguration configuration) {
        if (configuration == null) {
            return null;
        }
        SRConfiguration srConfig = new SRConfiguration();
        srConfig.setRtcServer(configuration.domains);
        srConfig.setAppId(configuration.appId);
        srConfig.setContext(configuration.context);

        // Every configuration gets the same fixed settings: built-in echo cancellation, hardware
        // acceleration for encoding only, and audio scenario 100.
        srConfig.setAudioAecType(SRAudioAecType.BuiltIn);
        srConfig.setVideoHwAcceleration(SRVideoHwAccelerationType.EncodeOnly);
        srConfig.setAudioScenario(100);

        return srConfig;
    }

    public static void destroy() {
        if (mInstance != null) {
            // After this, getInstance throws until initialize runs again; because mRtcEngine is
            // kept, that call skips createEngine and builds a new Impl.
            mInstance.doDestroy();
            mInstance = null;
        }
    }

    public abstract RResult startRoom(final String roomid, final String password, RChannelConfiguration config);

    /**
     * 加入房间
     *
     * @param roomid
     * @param password
     * @param config   房间属性
     * @return
     */
    public abstract RResult joinRoom(final String roomid, final String password, RChannelConfiguration config);

    /**
     * leaveroom
     */
    public abstract RResult leaveRoom();

    /**
     * endroom by host
     */
    public abstract RResult endRoom();

    public abstract RVideoDeviceMgr getVideoDeviceMgr();

    public abstract RNetWorkMgr getNetworkMgr();

    public abstract RVideoStreamMgr getVideoStreamMgr();

    /**
     * 会议布局控制
     *
     * @return
     */
    public abstract RLayoutMgr getLayoutMgr();

    /**
     * 共享控制
     *
     * @return
     */
    public abstract RScreenShareMgr getScreenShareMgr();

    /**
     * 权限处理类
     *
     * @return
     */
    public abstract RPermissionMgr getPermissionMgr();

    /**
     * 麦克风音频控制类
     *
     * @return
     */
    public abstract RAudioDeviceMgr getAudioDeviceMgr();

    /**
     * 会控秒根据角色，权限等操作，
     *
     * @return
     */
    public abstract RRoomControlMgr getRoomControlMgr();

    /**
     * 获取websocket 管理类
     *
     * @return
     */
    public abstract RWebSocketMgr getWebSocketMgr();

    /**
     * 获取usb摄像头管理类
     * @return
     */
    public abstract RRUsbCameraMgr getRRUsbCameraMgr();
}
