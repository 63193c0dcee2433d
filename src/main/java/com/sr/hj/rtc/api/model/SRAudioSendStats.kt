package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRAudioCodecType

/**
 * RTC音频发送状态参数
 */
class  SRAudioSendStats
{

    //采样频率，单位为赫兹（Hz）。
    var sampleRate:Int=0 //采样频率，单位为赫兹（Hz）。

    //包总丢失量
    var packetsLost:Long=0 //包总丢失量

    //丢包比
    var lossRatio:Float=0f //丢包比

    //当前发送码率
    var sendBitrate:Long=0 //当前发送码率

    //发送的总字节数
    var bytesSent:Long=0 //发送的总字节数

    //延时（往返数据延时）
    var rtt:Int=0 //延时（往返数据延时）

    //音频采集设备的信号电平
    var inputLevel: Short = 0 //音频采集设备的信号电平

    //音频采集是否有输入活动，用于判断当前是否有说话声音。
    var inputActiveFlag: Boolean = false//音频采集输入活动标记

    // The type is inferred from the default, so only SRAudioCodecType values fit. It stays UNKNOWN
    // until a codec is set.
    var codecType = SRAudioCodecType.UNKNOWN  //音频编解码类型

}
