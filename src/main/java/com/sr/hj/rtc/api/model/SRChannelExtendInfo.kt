package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SREngineTermType
import com.sr.hj.rtc.api.model.room.SRDeviceInfo

import java.util.ArrayList

/**
 * =========================================================================
 *
 *  @brief    多客户端扩展参数
 */

class  SRChannelExtendInfo
{
    //终端标识
    var termtype: SREngineTermType=SREngineTermType.SR_TERM_TYPE_ANDROID_ARM_MOBILE //终端标识

    //自定义字段
    var user_version:String?="" // 自定义字段

    //自定义字段
    var user_appendinfo:String?="" // 自定义字段

    //产品号
    var producttype:Int=0 //产品号

    //需要跨房写1，否则0
    var bEnableCross:Boolean=false //需要跨房写1，否则0

    //换为英语，默认为0，文字为中文，1则为英文
    var bEnableEn:Boolean=false //换为英语，默认为0，文字为中文，1则为英文

    //特殊类型，没有则填0，雷达填1
    var specialtype:Int=0 //特殊类型，没有则填0，雷达填1

    //域名
    var domainname:String?="" //域名

    // Null until assigned, with no list allocated. Check for null before iterating or adding.
    var devinfos:ArrayList<SRDeviceInfo>?= null

}
