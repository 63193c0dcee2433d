/*
 * Carries the content of a successful join reply as plain fields. String ids start empty and ints
 * at zero, while casinfo, mpis and dual_video_config stay null until filled.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

/**
 * @desc   :消息 Joincas成功回应c2mp
 */
class RspJoinCasContent {
    var m_ctrlDomain : String = ""
    var m_ctrlId : String = ""
    var m_edgeId : String = ""
    var strRoomId : String = ""
    var strConfId : String = ""
    var strConfName : String = ""
    var stermid: Int = 0

    var casinfo : SRCasInfo? = null

    var mpis : ArrayList<SRMediaPInfo>? = null

    var dual_video_config : SRConfigureDualVideo? = null
    var duovideoterid : Int = 0
    var duovideoname : String = ""

    var bAskForPresidium:Boolean = false
}
