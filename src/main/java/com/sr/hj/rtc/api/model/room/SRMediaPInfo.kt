/*
 * Holds a channel id and a screen list; clone copies the list, but the screen objects stay shared
 * with the original.
 */
package com.sr.hj.rtc.api.model.room

class SRMediaPInfo : Cloneable {
    var channelid = 0
    var screens: ArrayList<SRMediaPScreenInfo>? = null

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        val mediainfo = super.clone() as SRMediaPInfo
        mediainfo.screens =
            (if (screens == null) null else screens?.clone()) as ArrayList<SRMediaPScreenInfo>?
        return mediainfo
    }
}
