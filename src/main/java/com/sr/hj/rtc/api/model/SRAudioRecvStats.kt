package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRAudioCodecType

/**
 * RTC音频接收状态参数
 */
class  SRAudioRecvStats
{
    //RTC底层分配的用户ID
    var userId:Long=0 //RTC底层分配的用户ID

    //包总丢失量
    var packetsLost:Long=0 //包总丢失量

    //丢包比
    var lossRatio:Float=0f  //丢包比

    //码率
    var recvBitrate:Long=0 //码率

    //当前接收的总字节数
    var bytesRecv:Long=0 //当前接收的总字节数

    //延时（往返数据延时）
    var rtt:Int=0 //延时（往返数据延时）

    //端到端的延时
    var endToEndDelay:Int=0 //端到端的延时

    //jitter-buffer延时
    var jitterBufferDelay:Int=0 //jitter-buffer延时


    //音频播放设备的电平值
    var outputLevel: Short = 0//音频播放设备的电平值



    //音频的采样频率，单位为赫兹（Hz）。
    var sampleRate:Int=0 //音频的采样频率，单位为赫兹（Hz）。


    // Stutter score, 0 until filled in. Being a Short, it holds only -32768 to 32767.
    var stutterScore:Short = 0 //卡顿评分
    // The type is inferred from this default, so only SRAudioCodecType values fit. It stays
    // UNKNOWN until set.
    var codecType = SRAudioCodecType.UNKNOWN  //音频编解码类型


}
