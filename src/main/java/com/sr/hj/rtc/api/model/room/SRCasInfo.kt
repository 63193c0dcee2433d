/*
 * Pairs a cas id with its token; RspJoinCasContent holds one in casinfo.
 */
package com.sr.hj.rtc.api.model.room

class SRCasInfo {
    var casid : Int = 0
    var castoken : String = ""
}
