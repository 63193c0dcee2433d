package com.sr.hj.rtc.api.model

import android.content.Context

import com.sr.hj.rtc.api.callback.SRRtcCallback
import com.sr.hj.rtc.api.contant.SRAudioAecType
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType

/**
 * RTC配置参数
 */
class  SRConfiguration
{
    //SDK运行的窗口上下文
    var context:Context? =null //SDK运行的窗口上下文

    //注册应用申请的APPID
    var appId:String="" //注册应用申请的APPID

    //事件回调函数
    var callback:SRRtcCallback? =null //事件回调函数

    // RTC接入地址
    var rtcServer:String="" //RTC接入地址

    //日志文件路径
    var logPath:String="" //日志文件路径

    //特殊配置文件路径
    var configPath:String="" //特殊配置文件路径

    //音频3A功能配置。
    var audioAecType: SRAudioAecType = SRAudioAecType.Default //音频3A功能配置。

    //音频模式配置
    var audioScenario:Int =0 //音频模式设置

    //视频硬件加速配置
    var videoHwAcceleration: SRVideoHwAccelerationType=SRVideoHwAccelerationType.None //视频硬件加速配置
}
