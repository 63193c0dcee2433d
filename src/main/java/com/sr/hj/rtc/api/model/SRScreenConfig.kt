package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoProfileType

/**
 * =========================================================================
 *
 *  @brief    屏幕共享配置参数
 */
class  SRScreenConfig
{
    //屏幕共享的分辨率，默认为1080P ，可参考SRVideoProfileType
    var profileType:SRVideoProfileType= SRVideoProfileType.HD1080P //屏幕共享的分辨率，默认为1080P ，可参考SRVideoProfileType

    //屏幕共享的帧率
    var frameRate:Int=5 //屏幕共享的帧率
}
