/*
 * Plain holder for a terminal's user id, product type, name and domain.
 */
package com.sr.hj.rtc.api.model.room

class TermOnlyInfo {
    var m_usersuid_: Int = 0
    var m_producttype: Int = 0
    var m_tername_: String = ""
    var m_userDomain_: String  = ""
    constructor(){

    }
}
