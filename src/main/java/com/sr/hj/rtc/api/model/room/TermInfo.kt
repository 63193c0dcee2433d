/*
 * Mutable record of one participant terminal, extending TermBase with ids, a name, type enums and
 * status flags; every field has a default except devinfos, which stays null until a list is
 * assigned.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineTermType
import com.sr.hj.rtc.api.contant.SREngineUserType
import com.sr.hj.rtc.api.contant.STDEngineTermType

/**
 * 参会终端信息
 */
class TermInfo : TermBase() {
    var suid = 0
    var termid = 0
    var tername: String = ""
    var usertype = SREngineUserType.SR_FROMTERM_FENRATIA_USER_TEMP
    var termtype = SREngineTermType.SR_TERM_TYPE_UNKNOW
    var std_termtype = STDEngineTermType.STD_TERM_TYPE_AUTO_TER
    var devicetype = 0
    var specialtype = 0
    var isonline = false
    var ishandup = false
    var ismuted = false
    var devinfos: ArrayList<SRDeviceInfo>? = null
}
