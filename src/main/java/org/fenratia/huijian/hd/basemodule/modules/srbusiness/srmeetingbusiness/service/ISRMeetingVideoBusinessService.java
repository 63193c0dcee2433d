/*
 * Contract for a provider service that manages the video layout during a meeting: binding RLayouts
 * to pages or source ids, reacting to members joining, leaving, muting, sharing or rotating the
 * screen, and switching roll-call, focus and chairman modes. Methods that rebuild the scene take a
 * Context and report through an OnLayoutCallBack; the others take no callback and either return
 * nothing or return a layout directly.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * 功能：会议功能服务
 */
public interface ISRMeetingVideoBusinessService extends BaseProviderService {
    /**
     * Overloaded with the String srcId version below; which one runs depends on whether an int
     * page index or a String source id is passed.
     */
    void bindAndUpdateRLayout(int pageIndex, RLayouts rLayoutInfo);

    void bindRollCallRLayout(MemberInfo memberInfo, RLayouts rLayoutInfo);

    void bindExchange();

    /**
     * Returns the whole layout set, while getRLayout picks a single page by index.
     */
    RLayouts getAllRLayouts();

    RLayout getRLayout(int pageIndex);

    void bindAndUpdateRLayout(String srcId, RLayouts rLayoutInfo);

    /**
     * The boolean type chooses between adding and removing; the signature alone does not say which
     * value means which.
     */
    void addOrRemoveCameraDevices(boolean type, MemberInfo memberInfo, List<MemberInfo> memberInfoList);

    void setLayoutDuoTermId(int pageIndex, MemberInfo memberInfo);

    void reConnectMeeting(Context context);

    /**
     * Takes only a boolean; what each value means is left to the implementation.
     */
    void joinMeetingStatus(boolean type);

    void initVideoSence(Context context, List<MemberInfo> memberInfoList, final OnLayoutCallBack callBack);

    /**
     * mevoCount is passed as a String while the other counts are ints.
     */
    void changeVideoSence(Context context, String mevoCount, int rollcallMode, int focuspageCount, final OnLayoutCallBack callBack);

    void updateTermVideoSourcePriority(MemberInfo memberInfo, List<MemberInfo> memberInfoList);

    void updateMemberVideoSence(Context context, boolean isNotMute, MemberInfo memberInfo, List<MemberInfo> memberInfoList, final OnLayoutCallBack callBack);

    void updateMobileRollCallMode(Context context, int mobileRollCallId,
                                  final OnLayoutCallBack callBack);

    void isRollCallMode(Context context, boolean isRollCall);

    /**
     * openOrCloseCameraFromVerticalSlid takes the same first five arguments plus the RLayouts and
     * a callback.
     */
    void openOrCloseCamera(Context context, int duoCount, int srcid, List<Integer> openCameraSrcidList, List<MemberInfo> allMemberList);

    void updateShareVideoSence(Context context, int shareUserCount, List<MemberInfo> sharememberInfoList, final OnLayoutCallBack callBack);

    void onScreenRotation(RLayouts rLayouts);

    void updateTermAudioDevicesStatus(MemberInfo vDevicesStatusInfo, List<MemberInfo> memberInfoList);

    void setActiveVoice(Context context, final MemberInfo memberInfo1, List<MemberInfo> memberInfos);

    /**
     * Takes SRLayoutInfo from the com.sr.hj.rtc.api model rather than the module's own RLayout
     * types.
     */
    void setChairmanVideoSence(Context context, List<SRLayoutInfo> srLayoutInfos, final OnLayoutCallBack callBack);

    void updateRollCallMode(Context context, final OnLayoutCallBack callBack);

    void updateConfMode(Context context, boolean isNotMute, final OnLayoutCallBack callBack);

    void startOrStopOwnShareVideoSence(Context context, int duoCount, List<MemberInfo> memberInfoList, boolean isNotFaceEqu, final OnLayoutCallBack callBack);

    void updateFocusVideoSence(Context context, SrcidMemeber srcidMember, final OnLayoutCallBack callBack);

    void updateCASLayout(SrcidMemeber srcidMember, String publicId, RLayouts rLayouts);

    void updateDisplayCount(Context context, int layoutCount, final OnLayoutCallBack callBack);

    void updateAllTermMute(Context context, boolean isNotMute, int srcId, List<MemberInfo> memberInfoList);

    void openOrCloseMute(Context context, int duoCount, int srcid, List<MemberInfo> memberInfoList);

    void openOrCloseCameraFromVerticalSlid(Context context, int duoCount, int srcid, List<Integer> openCameraSrcidList,
                                           List<MemberInfo> allMemberList, RLayouts rLayouts, OnLayoutCallBack onLayoutCallBack);

    /**
     * As in addOrRemoveCameraDevices, a boolean type chooses between the two cases.
     */
    void termJoinOrLeave(RLayouts rLayout, boolean type, MemberInfo memberInfo);

    void updateSpeakingDelay();

    void setCurPage(int curPage);

    void clearLayoutUIData();

    void updateTermName(Context context, MemberInfo memberInfo, List<MemberInfo> memberInfoList);

    void testBindLayout(int memberId);
}
