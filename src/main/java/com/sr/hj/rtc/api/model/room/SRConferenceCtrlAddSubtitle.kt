/*
 * Holds a subtitle message, an optional SubtitleInfo and an integer sponsortype that starts at
 * zero.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlAddSubtitle {
    var subtitlemsg : String = ""
    var subtitle_info : SubtitleInfo? = null
    var sponsortype = 0
}
