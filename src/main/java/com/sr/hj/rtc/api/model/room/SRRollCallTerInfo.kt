/*
 * Links a TermInfo to a roll-call table, with start and end times stored as strings.
 */
package com.sr.hj.rtc.api.model.room

class SRRollCallTerInfo {
    var term: TermInfo? = null
    var table: SRRollCallTable? = null
    var rcstarttime: String = ""
    var rcendtime: String = ""
}
