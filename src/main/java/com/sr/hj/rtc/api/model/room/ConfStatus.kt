/*
 * Mutable holder of a conference's state; every field starts non-null, with flags false, ids 0,
 * the message empty and each nested info object newly built.
 */
package com.sr.hj.rtc.api.model.room

/**
 * 会议状态
 */
class ConfStatus {
    var confmode = 0
    var chairmansuid = 0
    var duovideoterid = 0
    var isconflocked = false
    var isforcemute = false
    var isdisplaytername = false
    var isduovideostart = false
    var issubtitlestart = false
    var subtitlemsg: String = ""
    var subtitle = SubtitleInfo()
    var has_record = false
    var recordinfo = RecInfo()
    var has_live = false
    var liveinfo = LiveInfo()
    var dual_video_config = SRConfigureDualVideo()
}
