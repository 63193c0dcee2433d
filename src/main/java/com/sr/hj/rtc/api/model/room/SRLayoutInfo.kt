/*
 * Describes a conference layout, with a clone that copies one level deeper than a shallow copy.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CONFERENCE_LAYOUT_MODE

class SRLayoutInfo : Cloneable {
    var layouttype = 0
    var mpinfo: SRMediaPInfo? = null
    var chairfollow = 0
    var confpollTeridlist: ArrayList<Int>? = null

    var panes: ArrayList<SRPaneInfo>? = null
    var layoutmode = SR_CONFERENCE_LAYOUT_MODE.SR_CONFERENCE_LAYOUT_AUDO

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        val layout = super.clone() as SRLayoutInfo
        // The lists and media info are copied so that changing the clone's collections leaves the
        // original alone, but list elements stay shared because ArrayList.clone is shallow.
        layout.panes = (if (panes == null) null else panes?.clone()) as ArrayList<SRPaneInfo>?
        layout.confpollTeridlist =
            (if (confpollTeridlist == null) null else confpollTeridlist?.clone()) as ArrayList<Int>?
        layout.mpinfo = (if (mpinfo == null) null else mpinfo?.clone()) as SRMediaPInfo?
        return layout
    }
}
