/*
 * Wraps an audio engine service that is looked up through ModuleUtil when the object is built.
 * Each public method forwards to that service. When the reference is null, for example after
 * destroy, the getters fall back to None or false, and the setters return an Error_Invalid_Args
 * result with an empty message. Callers should call destroy last, because later calls only reach
 * these fallbacks.
 */
package com.sr.srpaas.rrtcvideo.impl;

import com.sr.srpaas.rrtcvideo.RAudioDeviceMgr;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcAudioEngineService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RAudioDeviceMgrImpl implements RAudioDeviceMgr {
    /**
     * The log tag is the class name prefixed with "RRtcEngine...".
     */
    SRLog log = new SRLog("RRtcEngine...".concat(RAudioDeviceMgrImpl.class.getName()), BaseAppConfigure.LOG_LEVE);
    private IRtcAudioEngineService rtcAudioEngineSdk;

    public RAudioDeviceMgrImpl() {
        if (rtcAudioEngineSdk == null) {
            rtcAudioEngineSdk = ModuleUtil.getInstance().getRtcAudioEngineService(EnContext.get());
        }
    }

    public void destroy() {
        // Destroys the service first and then drops the reference, so a second destroy call finds
        // null and only writes the log line.
        if(rtcAudioEngineSdk != null){
            rtcAudioEngineSdk.destroy();
            rtcAudioEngineSdk = null;
        }
        PubLogUtil.writeToFile("RAudioDeviceMgrImpl", "RAudioDeviceMgrImpl.....destroy.");
    }

    @Override
    public RConstants.eRPlayoutType getPlayoutDevice() {
        // Returns None instead of throwing when the service is missing.
        if (rtcAudioEngineSdk == null) {
            return RConstants.eRPlayoutType.None;
        }
        return rtcAudioEngineSdk.getPlayoutDevice();
    }

    @Override
    public boolean isLoudspeakerOn() {
        if (rtcAudioEngineSdk == null) {
            return false;
        }
        return rtcAudioEngineSdk.isLoudspeakerOn();
    }

    public RResult resetAudioDevice() {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rtcAudioEngineSdk.resetAudioDevice();
    }
    @Override
    public RResult setLoudspeakerStatus(boolean enable) {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rtcAudioEngineSdk.setLoudspeakerStatus(enable);
    }

    @Override
    public RResult setPlayoutDevice(RConstants.eRPlayoutType playoutType) {
        if (rtcAudioEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // Forwards to switchSpeakerControl, not to a method named after the playout device, and
        // passes the enum through unchanged.
        return rtcAudioEngineSdk.switchSpeakerControl(playoutType);
    }
}
