/*
 * Listener for terminal and member updates; every method is an empty default, so an implementer
 * overrides only the notifications it needs.
 */
package com.sr.srpaas.rtcvideo.business.impl.callback;

import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public interface onMemberCallback {

    /**
     * 设置Id获取到的与终端成员表信息一致
     * @param termInfo 终端信息
     */
    default void onTerm(TermInfo termInfo) {}

    /**
     * 获取到的当前房间所有得成员
     * @param termInfoList 终端列表
     */
    default void onTermInfoList(List<TermInfo> termInfoList) {}


    /**
     * Delivers a single member's details; ignored unless overridden.
     */
    default void onMember(MemberInfo memberInfo) {}


}
