/*
 * Serializable, cloneable source record ordered by priority.
 */
package com.sr.hj.rtc.api.model.room

import java.io.Serializable

class SRSourceInfo : Serializable, Comparable<SRSourceInfo>, Cloneable {
    var srcid = 0
    var isOnLive = false
    var name: String? = ""

    var priority = 0

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun compareTo(sourceInfo: SRSourceInfo): Int {
        // Sorts ascending by priority: priorities 1 and 3 give -2, so a sort puts the priority-1
        // source first.
        return priority - sourceInfo.priority
    }
}
