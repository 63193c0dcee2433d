/*
 * Declares the video-rendering contract: a stream is chosen by duoId, srcId and an
 * RConstants.eRVideoProfileType, and SRRTCSetVideoUser also binds it to an Android FrameLayout.
 * Render events go to the ISRVideoRenderListener that is set.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import android.widget.FrameLayout;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;

public interface IRtcRenderStreamService extends BaseProviderService
{
    void setVideoRenderListener(ISRVideoRenderListener listener);
    /**
     * Takes the same three stream values as SRRTCSetVideoUser but no view, and in a different
     * order: duoId, srcId, then profile.
     */
    RResult SRRTCSelectVideoStream(int duoId, int srcId, RConstants.eRVideoProfileType videoProfileType);
    /** @param duoId  参会者
     *  @param view   视频流对应的显示区域
     *  @param videoProfileType  视频流分辨率{@link RConstants.eRVideoProfileType}
     *  @param srcId 主副码流
     * @return
     */
    RResult SRRTCSetVideoUser(FrameLayout view, int duoId, int srcId, RConstants.eRVideoProfileType videoProfileType);
    void destroy();
}
