/*
 * Mutable record of a roll-call table id and name; the name is empty by default.
 */
package com.sr.hj.rtc.api.model.room

class SRRollCallTable {
    var rcid = 0
    var rcname: String = ""
}
