/*
 * Holds one auto poll entry by name and id; parts stays null until a list is assigned.
 */
package com.sr.hj.rtc.api.model.room

import java.util.ArrayList

class SRAutoPollInfoTable {
    var apname : String = ""
    var apid : Int = 0
    var addordel : Int = 0
    var parts : ArrayList<Int>? = null
}
