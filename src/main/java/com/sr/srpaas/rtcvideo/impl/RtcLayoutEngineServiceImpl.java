/*
 * Answers meeting, sharing and select-video queries by delegating to three business singletons
 * that init fetches. Most queries check their singleton and return a default of null, 0 or false
 * when it is absent, which is the case before init and after destroy. getMemberInfoList builds a
 * fallback list instead. destroy tears each singleton down and drops the reference, so calls
 * return defaults until init runs again. Messages sent to handerMessage are ignored.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetEngineBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetShareBusiness;
import com.sr.srpaas.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutEngineService;
import org.fenratia.pub.PubLogUtil;

@Route(path = "/rtcvideo/layout/service")
public class RtcLayoutEngineServiceImpl implements IRtcLayoutEngineService {
    SRLog log = new SRLog(RtcLayoutEngineServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * These three are null until init and again after destroy; each method that uses one checks it
     * first.
     */
    private IMeetEngineBusiness meetVideoBusiness;
    private IMeetShareBusiness shareBusiness;
    private ILayoutSelectVideoBusiness selectVideoBusiness;


    @Override
    public void init(Context context) {
        // Logs the engine reference before it is replaced, so the file shows whether init ran
        // while an instance was already held.
        PubLogUtil.writeToFile("", "RtcLayoutEngineServiceImpl....init....meetVideoBusiness=" + meetVideoBusiness);
        // Each init re-fetches all three singletons without destroying any that are already held.
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        shareBusiness = MeetShareBusinessImpl.getInstance();
        selectVideoBusiness = LayoutSelectVideoBusinessImpl.getInstance();
    }

    @Override
    public RspJoinCasContent getCurrentCASContent() {
        if (meetVideoBusiness == null)
            return null;
        return meetVideoBusiness.getCurrentCASContent();
    }

    /**
     * Returns 0 when no share business is held.
     */
    @Override
    public int getDuoUserId() {
        if (shareBusiness == null)
            return 0;
        return shareBusiness.getDuoUserId();
    }

    @Override
    public MemberInfo getSpecialTypeMemberInfo() {
        if (shareBusiness == null)
            return null;
        return shareBusiness.getSpecialTypeMemberInfo();
    }

    @Override
    public void handerMessage(String endpoint, String json) {

    }

    @Override
    public boolean isAudience() {
        if (meetVideoBusiness == null)
            return false;
        return meetVideoBusiness.isAudience();
    }

    /**
     * Each business is destroyed and then nulled in turn, so a second destroy finds nothing left
     * and only writes the log entry.
     */
    @Override
    public void destroy() {
        if (meetVideoBusiness != null) {
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if (shareBusiness != null) {
            shareBusiness.destroy();
            shareBusiness = null;
        }
        if (selectVideoBusiness != null) {
            selectVideoBusiness.destroy();
            selectVideoBusiness = null;
        }
        PubLogUtil.writeToFile("RtcLayoutEngineServiceImpl", "RtcLayoutEngineServiceImpl........销毁RtcLayoutEngineServiceImpl.......");
    }

    /**
     * Forwarded only when both the list and the select-video business are present; otherwise the
     * call is dropped without notice.
     */
    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> rSelectOptionsExtenders) {
        if (rSelectOptionsExtenders != null)
            if (selectVideoBusiness != null)
                selectVideoBusiness.extendSendSelectToSdk(rSelectOptionsExtenders);
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        if (meetVideoBusiness == null)
            return null;
        return meetVideoBusiness.getMemberInfoBySuid(suid);
    }

    /**
     * An empty or missing member list falls back to a list holding only the current member,
     * exactly as the business returns it. The result is empty only when there is no current member.
     */
    @Override
    public List<MemberInfo> getMemberInfoList() {
        // A missing engine counts the same as an empty member list and leads to the fallback
        // below.
        List<MemberInfo> memberInfoList = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoList();
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile("getMemberInfoList", "memberInfoList:  " + (memberInfoList == null) +
                    "   " + (memberInfoList != null ? memberInfoList.size() : "空"));
            MemberInfo memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
            memberInfoList = new ArrayList<>();
            if (memberInfo != null)
                memberInfoList.add(memberInfo);
            return memberInfoList;
        }
        return memberInfoList;
    }

    @Override
    public SrcidMemeber getSelectCASStreamInfo() {
        if (meetVideoBusiness == null)
            return null;
        return meetVideoBusiness.getSelectCASStreamInfo();
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        if (selectVideoBusiness == null)
            return null;
        return selectVideoBusiness.getCacheSelectMeetInfos();
    }

    @Override
    public boolean isWaitArea() {
        // With no engine the state defaults to 0, so isWaitArea returns false.
        int state = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
        // meeting state 7 is the waiting area
        return state == 7;
    }
}
