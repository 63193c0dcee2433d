/*
 * Declares a mostly read-only query contract over meeting state: role flags, the current CAS
 * content, member lookups by list, by int suid or by special type, and cached TermInfo entries.
 * The one write, extendSendSelectToSdk, takes a full RSelectOptionsExtender list, the same element
 * type that IRtcLayoutBusinessService.selectVideos returns.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface IRtcLayoutEngineService extends BaseProviderService{

    boolean isAudience();
    boolean isWaitArea();
    RspJoinCasContent getCurrentCASContent();
    int getDuoUserId();

    /**
     * 更新布局视频流信息
     * @param selectOptionsList 最新的布局流数据
     */
    void extendSendSelectToSdk(List<RSelectOptionsExtender> selectOptionsList);

    /**
     * 获取会中成员信息
     * @return
     */
    List<MemberInfo> getMemberInfoList();
    /**
     * Same signature as IRtcMeetEngineService.getMemberInfoBySuid, looking up a MemberInfo by an
     * int suid.
     */
    MemberInfo getMemberInfoBySuid(int suid);
    MemberInfo getSpecialTypeMemberInfo();

    SrcidMemeber getSelectCASStreamInfo();

    List<TermInfo> getCacheSelectMeetInfos();

    void destroy();
}
