package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoCodecType

/**
 * =========================================================================
 *
 *  @brief    RTC视频发送状态参数
 */
open class SRVideoSendStats
{

    //当前视频流ID
    var streamId:Int=0 //当前视频流ID


    // Width and height both start at 0. Guard any ratio or area derived from them against division
    // by zero.
    var width:Int=0 //视频流的宽

    var height:Int=0 //视频流的高


    //发送总字节数
    var bytesSent:Long=0 //发送总字节数

    //当前发送码率
    var sendBitrate:Long=0 //当前发送码率

    //网络延时
    var rtt:Int=0 //网络延时

    //丢包率
    var lossRatio:Float=0f //丢包率

    //总丢包数
    var packetsLost:Long=0 //总丢包数

    //视频帧率
    var framerate:Int=0 //视频帧率

    //编码类型
    var codecType= SRVideoCodecType.UNKNOWN //编码类型

    //发送方通过 PLI 收到的图像关键帧完整编码请求的总次数

    var plisReceived:Int=0 //发送方通过 PLI 收到的图像关键帧完整编码请求的总次数

}
