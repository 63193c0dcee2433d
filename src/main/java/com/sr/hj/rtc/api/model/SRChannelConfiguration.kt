/*
 * Holds the settings for joining or creating a channel. Every field has a default, so a caller
 * sets only what differs. serviceFlags defaults to the bitwise OR of the media, whiteboard and
 * message service flags.
 */
package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRChannelMode
import com.sr.hj.rtc.api.contant.SRGlobalDefs.INSTANCE as SRGlobalDefs
import com.sr.hj.rtc.api.contant.SRMaxEncodeType

/**
 * =========================================================================
 *
 *  @brief    channel配置参数
 */
class  SRChannelConfiguration
{

    var create:Boolean =false //是否创建

    //通话模式1v1、小会议和大讲堂
    var mode: SRChannelMode=SRChannelMode.Mode_1v1 //通话模式1v1、小会议和大讲堂

    //频道最大分辨率。
    var encodeType: SRMaxEncodeType=SRMaxEncodeType.Encode540P //频道最大分辨率。

    //服务标记位
    var serviceFlags:Int= SRGlobalDefs.g_kChannelServiceMedia or SRGlobalDefs.g_kChannelServiceWhiteboard or SRGlobalDefs.g_kChannelServiceMessage //服务标记位

    //音频全接收标记
   var subscribeAudioAll:Boolean=true  //音频全接收标记

    //用户名
    var userName:String?="" //用户名

    var attendeeId:Int=-1

    // These nullable strings default to empty rather than null, so readers must handle both empty
    // and null values.
    var rtcServer:String?=""
    var companyid:String?=""
    var channelPwd:String?=""

}
