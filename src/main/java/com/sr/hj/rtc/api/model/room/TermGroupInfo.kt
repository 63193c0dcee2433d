/*
 * Mutable record tying a GroupMeetingRoomInfo to a product type, domain, suid and name.
 */
package com.sr.hj.rtc.api.model.room

class TermGroupInfo {
    var m_userGroup_: GroupMeetingRoomInfo? = null
    var m_producttype = 0
    var m_userDomain_ = ""

    var m_usersuid_ = 0

    var m_tername_ = ""
}
