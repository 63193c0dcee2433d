/*
 * Holds one meeting room's settings and join state as plain mutable fields with no logic, so each
 * value is whatever a caller last assigned. Strings start empty rather than null, numbers at zero,
 * flags at false, and the room type at RoomType_General.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SRoomType

class GroupMeetingRoomInfo {
    /**
     * 服务器ip
     */
    var m_conf_domain_: String? = ""

    /**
     * Zero until assigned; RequestVideoParam's replaceterid comment says its sterm_id takes
     * m_userEId from this class.
     */
    var m_userId: Int = 0
    var m_userEId: Int = 0
    /**
     * m_confid_ is a Long, while m_confId below is a String documented as ctrleid_confid; they are
     * separate fields and nothing here keeps them in step.
     */
    var m_confid_: Long = 0
    var m_gmrid_: Int = 0
    var m_gmrname_: String? = ""
    var m_gmrtype_: Int = 0

    var m_ctrlDomain: String? = ""
    var m_ctrlId: String? = ""
    var m_edgeId: String? = ""

    /**
     * 会议室成员Id
     */
    var m_roomId: String? = ""

    /**
     * 会议号 ctrleid_confid
     */
    var m_confId: String? = ""

    /**
     * 会议室名称
     */
    var m_roomName: String? = ""

    /**
     * 开始时间 yyyyMMddHHmm
     */
    var m_startTime: String? = ""

    /**
     * 结束时间 yyyyMMddHHmm
     */
    var m_endTime: String? = ""

    /**
     * 会议室类型
     */
    var m_roomType: SRoomType = SRoomType.RoomType_General

    /**
     * 是否开启全员音频
     */
    var m_bAudioMeeting: Boolean = false

    /**
     * 是否开启全员视频
     */
    var m_bVideoMeeting: Boolean = false

    /**
     * 是否开启加密
     */
    var m_bEncryptAlg: Boolean = false

    /**
     * 是否静音 true:静音
     */
    var m_bIsMute: Boolean = false

    /**
     * 是否打开视频 true:开启
     */
    var m_bIsOpenVideo: Boolean = false

    /**
     * 是否有主持人和申请发言权限
     */
    var bAskForPresidium: Boolean = false

    /**
     * 入会是否纯旁听
     */
    var m_IsAudience: Boolean = false

    /**
     * Edge服务地址
     */
    var m_strPlayAddrPrefix: String? = ""

    /**
     * 推送到Edge地址
     */
    var m_strPullAddrPrefix: String? = ""
}
