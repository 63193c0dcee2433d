package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRQualityRating

/**
 * =========================================================================
 *
 *  @brief    网络信息
 */
class  SRNetworkQuality
{
    //RTC服务的延迟时间，以毫秒为单位。时间越短，延迟越低。
    var rtt:Int=0 //RTC服务的延迟时间，以毫秒为单位。时间越短，延迟越低。

    //接收数据丢包率，0到1
    var rxLoss:Float=0f //接收数据丢包率，0到1

    //发送数据丢包率，0到1
    var txLoss:Float=0f //发送数据丢包率，0到1

    //SRSDK内部预先定义好的网络质量Level，请参考SRQualityRating
    var rating:SRQualityRating=SRQualityRating.Unavailable //SRSDK内部预先定义好的网络质量Level，请参考SRQualityRating
}
