/*
 * Mutable record for one layout pane; the id list stays null until assigned.
 */
package com.sr.hj.rtc.api.model.room

class SRPaneInfo {
    var paneindex = 0

    var contenttype = 0

    var optype = 0

    var terid = 0
    var tername = ""

    var vsrcid = 0

    var tersuid = 0

    var polltime = 0

    var autopulltableIds: ArrayList<Long>? = null
}
