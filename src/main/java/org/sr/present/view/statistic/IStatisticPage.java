package org.sr.present.view.statistic;

import java.util.List;

import org.sr.present.view.ICommonBaseView;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;

/**
 * description：统计信息列表的UI回调
 */
public interface IStatisticPage extends ICommonBaseView {
    /**
     *缓存音频参数
     * @param audioSendStats
     */
    void onAudioSendStats(RAudioSendStats audioSendStats);

    /**
     * 缓存视频发送参数
     * @param videoSendStats
     */
    void onVideoSendStats(RVideoSendStats videoSendStats);

    /**
     * 缓存共享端发送参数
     * @param screenSendStats
     */
    void onScreenSendStats(RScreenSendStats screenSendStats);

    /**
     *缓存音频接收参数
     * @param audioRecvStats
     */
    void onAudioRecvStats(List<RAudioRecvStats> audioRecvStats);

    /**
     * 缓存视频接收参数
     * @param videoRecvStats
     */
    void onVideoRecvStats(List<RVideoRecvStats> videoRecvStats);

    /**
     * 缓存共享接收参数
     * @param screenRecvStats
     */
    void onScreenRecvStats(RScreenRecvStats screenRecvStats);

    /**
     * 缓存接收码率统计参数
     * @param bandWidthRecvStats
     */
    void onBandWidthRecvStats(RQosKbpsStats bandWidthRecvStats);

}
