package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRMediaType
import com.sr.hj.rtc.api.contant.SRVideoCodecType

/**
 * RTC远程用户视频接收状态参数
 */
open class SRVideoRecvStats
{

    //视频流ID
    var streamId:Int=0 //视频流ID

    //媒体类型
    var mediaType:SRMediaType=SRMediaType.Video //媒体类型

    //视频流的宽
    var width:Int=0 //视频流的宽

    //视频流的高
    var height:Int=0 //视频流的高

    //接收的总字节数
    var bytesRecv:Long=0 //接收的总字节数

    //总丢包数
    var packetsLost:Long=0 //总丢包数

    //接收的码率
    var recvBitrate:Long=0 //接收的码率

    //丢包率
    var lossRatio:Float=0f //丢包率

    //视频帧率
    var framerate:Int=0 //视频帧率

    //编码类型
    var codecType= SRVideoCodecType.UNKNOWN //编码类型

    //接收方发送给发送方的发送图像关键帧完整编码的请求次数 PLISent
    var plisSent:Int=0 //接收方发送给发送方的发送图像关键帧完整编码的请求次数 PLISent

    //远端用户的用户ID
    var userId:Long=0 //远端用户的用户ID


}
