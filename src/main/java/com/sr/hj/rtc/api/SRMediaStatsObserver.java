/*
 * Receives media statistics from the RTC engine through callbacks: send and receive figures for
 * video, audio and screen sharing, plus system status and bandwidth estimation for each direction.
 * An observer is registered with SRRtcEngine.setMediaStatsObserver. The video and audio receive
 * overloads take either one stats object or a list covering all participants.
 */
package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenRecvStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;

import java.util.ArrayList;

/**
 * Only five callbacks are abstract: audio send, screen send, system, and the two
 * bandwidth-estimation ones. Implementers must supply these, while every other overload defaults
 * to doing nothing.
 */
public interface SRMediaStatsObserver {
    //发送的视频数据
    default void onVideoSendStats(SRVideoSendStats videoSendStats) {
    }
    //发送的音频数据
    void onAudioSendStats(SRAudioSendStats audioSendStats);

    //按流类型发送的视频数据
    default void onVideoSendStats(SRStreamType componentType, SRVideoSendStats srVideoSendStats) {
    }

    //发送的屏幕共享的数据
    void onScreenSendStats(SRScreenSendStats screenSendStats);

    //接收的视频数据
    default void onVideoRecvStats(SRVideoRecvStats videoRecvStats) {
    }
    //接收所有参与者的视频数据
    default void onVideoRecvStats(ArrayList<SRVideoRecvStats> stats) {
    }

    //接收的音频数据
    default void onAudioRecvStats(SRAudioRecvStats audioRecvStats) {
    }

    //接收所有参与者的音频数据
    default void onAudioRecvStats(ArrayList<SRAudioRecvStats> audioRecvStats) {
    }

    //接收的屏幕共享的数据
    default void onScreenRecvStats(SRScreenRecvStats screenRecvStats) {
    }

    //状态打印
    void onSystemStats(SRSystemStats systemStats);
    //发送的Bwe相关
    void onVideoSendBweStats(SRVideoSendBweStats videoSendBweStats);
    //接收的Bwe相关
    void onVideoRecvBweStats(SRVideoRecvBweStats videoRecvBweStats);
}
