package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRImageFileFormat

/**
 * =========================================================================
 *
 *  @brief    截图设置参数
 */
class  SRSnapshotVideoOption
{
    //截图格式，默认JPEG。
    var format: SRImageFileFormat=SRImageFileFormat.JPEG //截图格式，默认JPEG。

    //截图是否翻转 ，开启翻转为true，关闭false
    var mirror:Boolean=false //截图是否翻转
}
