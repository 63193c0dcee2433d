/*
 * Collects the fields of one video stream request with no logic of its own. Every field keeps its
 * default until a caller sets it: the stream type starts at SR_CFG_VIDEO_CLOSE, raw data mode at
 * YUV, and the dual size at none.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM
import com.sr.hj.rtc.api.contant.SR_CFG_VIDEO_RAWDATA_STREAM_MODE
import com.sr.hj.rtc.api.contant.SR_SELECT_DUAL_VIDEO_STREAM_SIZE

/**
 * low_wnd and wnd are typed Any?, so nothing here limits what they hold. delayflag starts at 0,
 * which is none of the documented levels 1 to 3, so an unset request carries no documented delay
 * level.
 */
class RequestVideoParam {
    /**
     * 选择的视频类型
     */
    var video_type: SR_CFG_SELECT_VIDEO_STREAM = SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE

    /**
     * 期望的codecType
     */
    var expectCodecType: Int = 0

    /**
     * 期望的fps
     */
    var expectfps: Int = 0
    /**
     * 如果选择的是小流，则该字段有效，否则为NULL
     */
    var low_wnd: Any? = null
    /**
     * 当前选择的视频流对应的media IP地址及端口
     */
    var screen: NetWorkScreen? = null

    /**
     * 发送该消息的终端ID
     */
    var sterm_id: Int = 0
    /**
     * 媒体分析器的屏幕id，配合sterm_id使用
     */
    var mp_screen_id: Int = 0
    /**
     * 回放服务器nat映射接收的信息 ,sterm_id为会议室的info的m_userEId，
     */
    var replaceterid: Int = 0
    /**
     * 请求哪一路视频流
     */
    var wnd: Any? = null
    /**
     * 延时需求1：高  2：中 3：低
     */
    var delayflag: Int = 0

    /**
     * 视频数据格式
     */
    var stream_mode:SR_CFG_VIDEO_RAWDATA_STREAM_MODE = SR_CFG_VIDEO_RAWDATA_STREAM_MODE.SR_CFG_VIDEO_RAWDATA_YUV

    /**
     * 双流的配置样式(高帧率和高清晰度)
     */
    var recv_dual_video_size : SR_SELECT_DUAL_VIDEO_STREAM_SIZE = SR_SELECT_DUAL_VIDEO_STREAM_SIZE.SR_CFG_DUAL_VIDEO_SIZE_NONE
}
