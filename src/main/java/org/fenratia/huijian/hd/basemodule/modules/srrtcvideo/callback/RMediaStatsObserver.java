package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;

/**
 * Send callbacks get one stats object, while receive callbacks get a list with one entry per
 * received stream. Audio and video kbrate is documented in KB, but the bandwidth figure is in
 * kbit/s. For example, 100 KB/s equals 800 kbit/s, so convert before comparing the two. Send and
 * receive jitter describe different buffers: occupancy before sending versus space taken on packet
 * loss.
 */
public interface RMediaStatsObserver {

    /**
     * 视频统计信息回调
     *
     * @param stats v_qos.reserve 视频流的类型
     *              v_qos.rate 视频实际发送帧率
     *              v_qos.kbrate 视频实际发送码率(KB)
     *              v_qos.jitter 发送缓存器，发送前占用的缓存空间
     *              v_qos.resolution 视频实际发送的分辨率
     *              v_qos.encodename 实际发送所串通的编码器名称
     */
    void onVideoSendStats(RVideoSendStats stats);

    /**
     * 视频统计信息回调
     *
     * @param stats v_qos.reserve 视频流的类型
     *              v_qos.rate 视频实际接收帧率
     *              v_qos.kbrate 视频实际接收码率(KB)
     *              v_qos.jitter 接收缓存器，丢包时占用的缓存空间
     *              v_qos.resolution 视频实际接收的分辨率
     *              v_qos.decodename 实际接收所串通的解码器名称
     *              v_qos.sequence 视频数据的发言者信息
     */
    void onVideoRecvStats(List<RVideoRecvStats> stats);

    /**
     * 音频统计信息回调
     *
     * @param stats a_qos.kbrate 音频实际发送码率(KB)
     */
    void onAudioSendStats(RAudioSendStats stats);

    /**
     * 音频统计信息回调
     *
     * @param stats a_qos.kbrate 音频实际接收码率(KB)
     *              a_qos.jitter 接收缓存器，丢包时占用的缓存空间
     *              a_qos.energy 音频接收能量
     *              a_qos.sequence 音频数据的发言者信息
     */
    void onAudioRecvStats(List<RAudioRecvStats> stats);

    /**
     * 辅流统计信息回调
     *
     * @param stats p_qos.rate 辅流实际发送帧率
     *              p_qos.resolution 辅流实际发送分辨率
     *              p_qos.kbrate 辅流实际发送码
     *              p_qos.encodename 辅流实际发送所使用的编码名称
     */
    void onScreenSendStats(RScreenSendStats stats);

    /**
     * 辅流统计信息回调
     *
     * @param stats p_qos.rate 辅流实际接收帧率
     *              p_qos.kbrate 辅流实际接收码率(KB)
     *              p_qos.resolution 辅流实际接收分辨率
     *              p_qos.decodename 辅流实际接收所使用的解码名称
     */
    void onScreenRecvStats(RScreenRecvStats stats);



    /**
     * 下行网络带宽统计信息
     *
     * @param stats n_qos.kbrate 当前实时的下行网络带宽(单位为kbit/s)
     */
    void onBandWidthRecvStats(RQosKbpsStats stats);

}
