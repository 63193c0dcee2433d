/*
 * Declares the meeting video-scene contract, which updates on-screen layouts for meeting events:
 * members joining or leaving, renames, mute, master changes, camera add or remove, sharing, focus,
 * roll call, CAS layouts, rotation and page changes. Most methods take an Android Context, the
 * current List<MemberInfo> and an OnLayoutCallBack, so each update receives the whole member list
 * and the click callback. Layouts are passed in as RLayouts and read back through getAllRLayouts
 * and getRLayout.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface IRtcMeetingVideoBusinessService extends BaseProviderService
{

    void initDelayMessage();

    /**
     * The String tag and Context come with the starting member list and callback;
     * activeChangeVideoSence and changeVideoSence take a String tag as well.
     */
    void initVideoSence(String tag, Context context, List<MemberInfo> termList, OnLayoutCallBack onItemClick);

    /**
     * The page is an int, the same type activeChangeVideoSence and changeVideoSence take as
     * curPage.
     */
    void setCurPage(int page);

    void setActiveVoice(Context context,MemberInfo activeVoice, List<MemberInfo> termList);

    void bindRollCallRLayout(MemberInfo premiser,RLayouts layouts);

    /**
     * The boolean selects one of two directions for the single MemberInfo meet, and termList is
     * the full member list.
     */
    void addOrRemoveCameraDevices(boolean isOpenOrOrClose,MemberInfo meet,List<MemberInfo> termList);

    void updateTermName(Context context,MemberInfo meet,List<MemberInfo> termList);

    void joinMeetingStatus(boolean is);

    /**
     * duoId is an int passed next to the mute flag and the full member list.
     */
    void updateAllTermMute(Context context,boolean isMute,int duoId,List<MemberInfo> termList);

    void updateTermAudioDevicesStatus(MemberInfo meet,List<MemberInfo> termList);

    void updateMaster(MemberInfo meet,List<MemberInfo> allTermList);

    void reConnectMeeting(Context context);

    void setOwnShare(boolean isOpenOrOrClose);

    void testBindLayout(int layoutId);

    void bindExchange();

    /*分布局*/
    void updateCASLayout(boolean isCasModel, List<CasMemberInfo> casMemberInfoList, RLayouts layouts);
    /**
     * Overload of updateCASLayout: the other form takes a boolean mode and a CasMemberInfo list,
     * and this one takes a SrcidMemeber and a JSON string; both take RLayouts.
     */
    void updateCASLayout(SrcidMemeber srcidMember,String cycyleJson, RLayouts layouts);
    void updateRollCallMode(Context context, OnLayoutCallBack onItemClick);
    void updateConfMode(Context context,boolean isChairManModel, OnLayoutCallBack onItemClick);
    void updateCasShareTermName(int termId,String termName);
    void setLayoutDuoTermId(int termId,MemberInfo localMember);
    void updateMemberVideoSence(Context context,boolean isUpdateShareTerm,MemberInfo curMember,List<MemberInfo> allTermList, OnLayoutCallBack onItemClick);
    /**
     * The final on isFlag is not part of the method signature, so implementations need not repeat
     * it.
     */
    void startOrStopOwnShareVideoSence(Context context, int shareSrcid, List<MemberInfo> allTermList, final boolean isFlag, OnLayoutCallBack onItemClick);
    void updateShareVideoSence(Context context, int shareSrcid, List<MemberInfo> allTermList, OnLayoutCallBack onItemClick);
    void updateFocusVideoSence(Context context, SrcidMemeber srcidMember,OnLayoutCallBack onItemClick);
    /**
     * activeChangeVideoSence and changeVideoSence share the same parameters: Context, tag, page,
     * an int switchId and the callback.
     */
    void activeChangeVideoSence(Context context, String tag, int curPage, int switchId, OnLayoutCallBack onItemClick);
    void changeVideoSence(Context context, String tag, int curPage, int switchId, OnLayoutCallBack onItemClick);
    void isRollCallMode(Context context,boolean isRollCall);
    void updateMobileRollCallMode(Context context,int duoId, OnLayoutCallBack onItemClick);
    void setChairmanVideoSence(Context context,List<SRLayoutInfo> sRLayoutInfoList, OnLayoutCallBack onItemClick);

    void clearLayoutUIData();
    /**
     * 发起者状态信息
     */
    void updateTermVideoSourcePriority(MemberInfo meet,List<MemberInfo> termList);

    void updateSpeakingDelay();

    void openOrCloseCamera(Context context, int srcid, int duoId, List<Integer> localstream,List<MemberInfo> allTermList);

    /**
     * Takes the same five inputs as openOrCloseCamera, plus RLayouts and an OnLayoutCallBack.
     */
    void openOrCloseCameraFromVerticalSlid(Context context, int srcid, int duoId, List<Integer> localstream, List<MemberInfo> allTermList,RLayouts layouts, OnLayoutCallBack onItemClick);

    void openOrCloseMute(Context context, int srcid, int muteId, List<MemberInfo> allTermList);

    void onScreenRotation(RLayouts layouts);

    RLayouts getAllRLayouts();

    /**
     * Keyed by an int layout id; IRtcLayoutBusinessService.getRLayout also takes an int, but names
     * it a layout mode.
     */
    RLayout getRLayout(int layoutId);

    /**
     * isJoin selects join or leave for the single member meet within the given layouts.
     */
    void termJoinOrLeave(RLayouts layouts,boolean isJoin,MemberInfo meet);

    void bindAndUpdateRLayout(String cycleJson, RLayouts layouts);

    /**
     * Overload that adds an int layout id to the cycle JSON and layouts.
     */
    void bindAndUpdateRLayout(String cycleJson,int layotId, RLayouts layouts);

    /**
     * 更新显示个数
     */
    void updateDisplayCount(Context context, int displayCount, OnLayoutCallBack onItemClick);

}
