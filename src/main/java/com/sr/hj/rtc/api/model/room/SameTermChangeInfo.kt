/*
 * Records whether a terminal's fromtype, termtype and producttype changed, with each has_ flag
 * paired with the value field of the same name; std_termtype holds a separate type.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SREngineTermType
import com.sr.hj.rtc.api.contant.STDEngineTermType

class SameTermChangeInfo {
    var has_fromtype_change: Boolean = false
    var has_termtype_change: Boolean = false
    var has_producttype_change: Boolean = false

    var fromtype: Int = 0
    var termtype = SREngineTermType.SR_TERM_TYPE_UNKNOW

    var producttype: Int = 0

    var std_termtype = STDEngineTermType.STD_TERM_TYPE_AUTO_TER
}
