/*
 * Records which TermGroupInfo left, with sponsortype inferred as Int and exitreason as String.
 */
package com.sr.hj.rtc.api.model.room

class SRConferenceCtrlTermSelfExitGroupMeetingRoom {
    var exitTerm : TermGroupInfo? = null
    var sponsortype=0
    var exitreason=""
}
