/*
 * Connects an app-facing video-stream manager to two module services: a render-stream service and
 * a video engine service. The render-stream service attaches FrameLayouts to the local or remote
 * streams and chooses which remote streams to receive. The constructor looks up both services and
 * registers this object as the listener of each. Decoded remote frames and local camera preview
 * buffers then come back through this class to the one RVideoStreamCallback stored by setCallback.
 * After destroy the render service is released and nulled, and every render or subscription method
 * then returns an invalid-args error instead of calling it.
 */
package com.sr.srpaas.rrtcvideo.impl;

import android.widget.FrameLayout;

import com.sr.srpaas.rrtcvideo.RVideoStreamMgr;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RCameraCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcRenderStreamService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoStreamCallback;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

public class RVideoStreamMgrImpl implements RVideoStreamMgr, ISRVideoRenderListener, RCameraCallback {
    SRLog log = new SRLog("RRtcEngine..." + RVideoStreamMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    private IRtcRenderStreamService rtcRenderStreamService;
    private IRtcVideoEngineService rtcVideoEngineSdk;

    private RVideoStreamCallback callback;

    /**
     * Listeners are registered here, before any callback can be set, so frames that arrive before
     * setCallback are dropped by the null checks in the forwarding methods.
     */
    public RVideoStreamMgrImpl() {
        if (rtcRenderStreamService == null) {
            rtcRenderStreamService = ModuleUtil.getInstance().getRtcRenderStreamService(EnContext.get());
        }
        rtcRenderStreamService.setVideoRenderListener(this);
        if (rtcVideoEngineSdk == null) {
            rtcVideoEngineSdk = ModuleUtil.getInstance().getRtcVideoEngineService(EnContext.get());
        }
        rtcVideoEngineSdk.setCallBack(this);
    }

    /**
     * Only the render service is released and nulled; the engine service and the stored callback
     * are left as they are, so camera preview callbacks can still be forwarded afterwards.
     */
    public void destroy() {
        if (rtcRenderStreamService != null) {
            rtcRenderStreamService.destroy();
            rtcRenderStreamService = null;
        }

        PubLogUtil.writeToFile("RVideoStreamMgrImpl", "RVideoStreamMgrImpl.....destroy.");
    }

    @Override
    public RResult setLocalVideoRender(final FrameLayout frameLayout) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // The local view uses the same service call as a remote view, with user 0, device 0 and a
        // null profile.
        return rtcRenderStreamService.SRRTCSetVideoUser(frameLayout, 0, 0, null);
    }

    @Override
    public RResult setRemoteVideoRender(final int userID, final int deviceID, final FrameLayout frameLayout, final RConstants.eRVideoProfileType profile) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rtcRenderStreamService.SRRTCSetVideoUser(frameLayout, userID, deviceID, profile);
    }

    @Override
    public RResult setRemoteScreenRender(final int userID, final FrameLayout frameLayout) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // The device id comes from the shared BaseAppConfigure.shareParam.shareSrcId, not from the
        // caller. A null layout is sent with a null profile, and a real layout asks for the Lowest
        // profile.
        if (frameLayout == null) {
            return rtcRenderStreamService.SRRTCSetVideoUser(frameLayout, userID, BaseAppConfigure.shareParam.shareSrcId, null);
        } else {
            return rtcRenderStreamService.SRRTCSetVideoUser(frameLayout, userID, BaseAppConfigure.shareParam.shareSrcId, RConstants.eRVideoProfileType.Lowest);
        }
    }

    @Override
    public RResult setCallback(final RVideoStreamCallback callback) {
        this.callback = callback;
        return RResult.OK();
    }

    /**
     * Passes the remote Y, U and V planes and their per-plane line sizes through unchanged, along
     * with the ids of the device and user that sent them.
     */
    @Override
    public void onRenderCallBackCallBack(int deviceId, int userId,
                                         int width, int height, byte[] dataY, byte[] dataU, byte[] dataV,
                                         int linesizeY, int linesizeU, int linesizeV) {
        if (callback != null) {
            callback.onRemoteVideoRenderCallback(deviceId, userId, width, height, dataY, dataU, dataV, linesizeY, linesizeU, linesizeV);
        }
    }

    /**
     * Called by the engine service for local camera frames, which arrive as ByteBuffers rather
     * than byte arrays.
     */
    @Override
    public void onPreviewCallback(ByteBuffer yBuffer,
                                  ByteBuffer uBuffer,
                                  ByteBuffer vBuffer,
                                  int width,
                                  int height) {
        if (callback != null) {
            callback.onLocalVideoRenderCallback(yBuffer, uBuffer, vBuffer, width, height);
        }
    }

    @Override
    public RResult subscribeVideo(int userId, List<Integer> deviceIds, RConstants.eRVideoProfileType profile) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        log.E("XXXX::subscribeVideo.....选流....userId:" + userId + "  deviceId:" + GsonUtil.gsonString(deviceIds));
        // With a non-empty list, each device is selected in turn, the per-device results are
        // discarded and OK is returned. For example, [3, 5] makes two calls. A null or empty list
        // selects device 0 and returns the service's own result.
        if (deviceIds != null && deviceIds.size() > 0) {
            for (Integer deviceId : deviceIds) {
                rtcRenderStreamService.SRRTCSelectVideoStream(userId, deviceId, profile);
            }
            return RResult.OK();
        } else {
            return rtcRenderStreamService.SRRTCSelectVideoStream(userId, 0, profile);
        }

    }

    @Override
    public RResult unsubscribeVideo(int userId, List<Integer> deviceIds) {
        if (rtcRenderStreamService == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // Unsubscribing uses the same selection call as subscribing, with a null profile, and
        // follows the same list rules.
        log.E("XXXX::unsubscribeVideo.....取消选流....userId：" + userId + "  deviceId:" + GsonUtil.gsonString(deviceIds));
        if (deviceIds != null && deviceIds.size() > 0) {
            for (Integer deviceId : deviceIds) {
                rtcRenderStreamService.SRRTCSelectVideoStream(userId, deviceId, null);
            }
            return RResult.OK();
        } else {
            return rtcRenderStreamService.SRRTCSelectVideoStream(userId, 0, null);
        }
    }
}
