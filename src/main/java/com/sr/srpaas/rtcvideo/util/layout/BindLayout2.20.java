package com.sr.srpaas.rtcvideo.util.layout;

import android.os.Handler;

import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.srpaas.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Holds the binding state for one layout pass: which pane shows the local user, the focus, sharing
 * and speaker (-1 when none), the member lists used to fill panes, and the previous and current
 * layouts kept for comparison.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private String mLogStr = "";

    private int mPollingCurPage = 0;// 轮询时，记录当前轮询页的索引
    private int mPrePollingCurPage = 0;// 轮询时，记录上一次轮询页的索引,从而做比较来判断轮询翻页
    private List<RLayoutOptions> mPreBindLayouts = null;// 记录上次布局
    private List<RLayoutOptions> mCurBindLayouts = null;// 记录当前布局

    private RLayouts mPreLayouts = null;// 记录上次布局
    private RLayouts mCurLayouts = null;// 记录当前布局

    // 工作线程Handler
    private Handler mWorkHandler;
    // 本地视频面板rectId
    private int mLocalRectId = -1;
    // 焦点面板rectId
    private int mLockRectId = -1;
    // 共享视频面板rectId
    private int mShareRectId = -1;
    // 发言人面板rectId
    private int mSpeakingRectId = -1;
    // 是否是主席模式
    private boolean isChairmanMode = false;

    // 指定会议成员rect集合(要显示的成员集合)
    private List<RLayoutRectOptions> mAppointMemberList = null;
    // 会议成员rect列表
    private List<RLayoutRectOptions> mRTermList = null;

    // 发言人历史列表
    private List<MemberInfo> mSpeakHistoryList = null;
    // 当前所有成员列表
    private List<MemberInfo> mMemberInfoList = null;
    // 除分配好位置的成员以外的成员列表
    private List<MemberInfo> mAutomemberInfoList = null;
    // 轮询时成员列表(需要显示的成员)
    private List<MemberInfo> mPollingMemberList = null;
    // 共享终端
    private MemberInfo mSharingInfo;
    // 当前发言人
    private MemberInfo mSpeakInfo;
    // 焦点
    private MemberInfo mFocusInfo;

    // 本地成员信息
    private MemberInfo mLocalInfo;

    /**
     * Clears the first pane in rLayoutRectOptions that shows the same term as layoutRectOption,
     * and drops any role rect id that term held. Nothing is cleared when layoutRectOption is a
     * sharing rect or the term is bound on an auxiliary screen. Neither check depends on i, so in
     * those cases the loop finds nothing to clear.
     */
    private void removeRepeatInMainScreen(RLayoutRectOptions layoutRectOption,
                                          List<SRPaneInfo> panes, List<RLayoutRectOptions> rLayoutRectOptions) {
        if (layoutRectOption != null) {
            int reTermId = layoutRectOption.getTermid();
            boolean haveTerm = isAuxiliaryBindInMainSpecial(panes, reTermId);//辅屏有绑定该人
            if (rLayoutRectOptions != null) {
                // mLogStr only holds a message when isDebug is set; otherwise it is reset to an
                // empty string.
                mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更,主屏:" + rLayoutRectOptions);
                for (int i = 0; i < rLayoutRectOptions.size(); i++) {
                    RLayoutRectOptions rectOption = rLayoutRectOptions.get(i);
                    if (rectOption == null || reTermId != rectOption.getTermid()
                            || layoutRectOption.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        continue;
                    }
                    if (haveTerm) {
                        continue;
                    }
                    //在辅屏列表中不存在
                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更..删除主屏中辅屏的term:" + reTermId);
                    // A term id of -1 marks the pane as unbound, the same value setPanelToDefault
                    // writes.
                    rLayoutRectOptions.get(i).setTermid(-1);
                    // 得到最新人员分布信息
                    MemberInfo member = BindLayoutUtil2.getInstance().getMemberInfo(reTermId);
                    if (member != null) {
                        if (member.isSelf()) {
                            mLocalRectId = -1;
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId :mLocalRectId:" + mLocalRectId);
                        }
                        // The speaker id is kept when the speaker is the local user, because
                        // setPanelToSpeaker retypes that pane as LOCAL. That case is covered by
                        // clearing mLocalRectId above.
                        if (member.isSpeaking() && !member.isSelf()) {
                            mSpeakingRectId = -1;
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mSpeakingRectId:" + mSpeakingRectId);
                        }
                        if (member.isShare()) {
                            mShareRectId = -1;
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mShareRectId:" + mShareRectId);
                        }
                        if (member.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                            mLockRectId = -1;
                            if (member.isShare()) {
                                mLockRectId = -1;
                            }
                            mLogStr = this.isDebug ? printDebugLog("removeRepeatInMainScreen():setRectId:mLockRectId:" + mLockRectId) : "";
                        }
                    }
                    // Only the first matching pane is cleared. Any later pane with the same term
                    // id keeps it.
                    break;
                }
            }
        }
        log.E("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更.. 删除主屏中辅屏的term：rectList:" + rLayoutRectOptions);
    }

    /**
     * 把终端从指定成员列表中移除
     */
    private boolean removeTerm_FromAppointMemberList(int memberId) {
        // Ids of 0 or below are rejected. Only the first matching entry is removed; breaking right
        // after remove keeps the index loop valid. Null entries are skipped.
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }

        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                if (mAppointMemberList.get(i) == null) {
                    continue;
                }
                if (mAppointMemberList.get(i).getTermid() == memberId) {
                    log.E("removeTerm_FromAppointMemberList():" + "从列表移除 :" + "termName:" + mAppointMemberList.get(i).getNickname() + " termId:" + mAppointMemberList.get(i).getTermid());
                    mAppointMemberList.remove(i);
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * 把终端从AutoMemberList列表中移除
     */
    private boolean removeTerm_FromAutoMemberList(String tag, int memberId) {
        boolean isRemove = false;
        // Logged before the id check, so rejected ids still appear in the log with the caller's
        // tag.
        log.E("removeTerm_FromAutoMemberList():tag:" + tag + " 从列表移除 :" + "termId:" + memberId);
        if (memberId <= 0) {
            return false;
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                if (mAutomemberInfoList.get(i) == null) {
                    continue;
                }
                if (mAutomemberInfoList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromAutoMemberList():" + "从列表移除 :" + "termName:" + mAutomemberInfoList.get(i).getUserName() + " getUserId:" + mAutomemberInfoList.get(i).getUserId());
                    if (mAutomemberInfoList != null) {
                        mAutomemberInfoList.remove(i);
                    }
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * Same rules as the other removeTerm_ methods: ids of 0 or below return false, and at most one
     * entry is removed.
     */
    private boolean removeTerm_FromMemberList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                if (mMemberInfoList.get(i) == null) {
                    continue;
                }
                if (mMemberInfoList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromMemberList():" + "从mMemberList移除 :" + "termName:" + mMemberInfoList.get(i).getUserName() + " getUserId:" + mMemberInfoList.get(i).getUserId());
                    if (mMemberInfoList != null) {
                        mMemberInfoList.remove(i);
                    }
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * 把终端从轮询列表中移除
     */
    private boolean removeTerm_FromPollingMemberList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                if (mPollingMemberList.get(i) == null) {
                    continue;
                }
                if (mPollingMemberList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromPollingMemberList():" + "从mPollingMemberList列表移除:" + "termName:" + mPollingMemberList.get(i).getUserName() + " getUserId:" + mPollingMemberList.get(i).getUserId());
                    if (mPollingMemberList != null) {
                        mPollingMemberList.remove(i);
                    }
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }


    /**
     * 把终端从RTerm列表中移除
     */
    private boolean removeTerm_FromRTermList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                if (mRTermList.get(i) == null) {
                    continue;
                }
                if (mRTermList.get(i).getTermid() == memberId) {
                    log.E("removeTerm_FromRTermList():" + "从列表移除 :" + "termName:" + mRTermList.get(i).getNickname() + " termId:" + mRTermList.get(i).getTermid());
                    mRTermList.remove(i);
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * 把终端从发言人历史列表移除
     */
    private boolean removeTerm_FromSpeakHistoryList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                if (mSpeakHistoryList.get(i) == null) {
                    continue;
                }
                if (mSpeakHistoryList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromSpeakHistoryList():" + "从列表移除 :" + "termName:" + mSpeakHistoryList.get(i).getUserName() + " getUserId:" + mSpeakHistoryList.get(i).getUserId());
                    mSpeakHistoryList.remove(i);
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * Cancels any pending message 22100 on the work handler so a queued one does not run against
     * the reset state. Polling restarts at page 0 and all role rect ids go back to -1.
     */
    private void resetPollingData() {
        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(22100);
        }

        mPollingCurPage = 0;
        resetRectId();
    }

    private void resetRectId() {
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    /**
     * mPreBindLayouts is a plain reference assignment, so it is the same list object as
     * mCurBindLayouts and later in-place edits show through both. mPreLayouts goes through
     * deepCopyByJson instead. Both must be non-null here, since toString is called on them.
     */
    private void savePreLayout() {
        mPrePollingCurPage = mPollingCurPage;
        mPreBindLayouts = mCurBindLayouts;
        // The polling page is saved alongside the layouts so the next pass can compare
        // mPollingCurPage with mPrePollingCurPage and detect a page turn.
        mPreLayouts = deepCopyByJson(mCurLayouts);
        log.E("savePreLayout():mPreLayouts:" + mPreLayouts.toString());
        log.E("savePreLayout():mPreBindLayout2s:" + mPreBindLayouts.toString());
    }

    /**
     * 更新指定成员的摄像头状态，返回该成员信息的副本
     */
    private MemberInfo setCameraStatus(int userId, int videoId, int videoState) {
        String name = "setCameraStatus";
        MemberInfo memberInfo = getMemberInfo(userId);
        log.E("setCameraStatus11:  " + GsonUtil.gsonString(memberInfo));
        if (memberInfo == null) {
            log.E(name + "():member is null,return 无设备");
            return null;
        } else {
            if (memberInfo.getListVideoInfo() != null && memberInfo.getListVideoInfo().size() > 0) {
                RDeviceInfo rDeviceInfo = memberInfo.getListVideoInfo().get(0);
                if (rDeviceInfo.getVideoId() == videoId) {
                    rDeviceInfo.setCameraOn(videoState == 1 ? false : true);
                    memberInfo.setVideoState(videoState == 1 ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open);
                }
            }
        }
        log.E("setCameraStatus00:  " + GsonUtil.gsonString(memberInfo));
        // memberInfo is non-null here because the null case returned above. For the local user,
        // the new state is copied into mLocalInfo from a deepCopyByJson result rather than by
        // assigning memberInfo's own device list.
        if (mLocalInfo != null && mLocalInfo.getUserId() == memberInfo.getUserId()) {
            MemberInfo memberInfo1 = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
            if (memberInfo1 != null) {
                if (mLocalInfo != null) {
                    mLocalInfo.setVideoState(memberInfo1.getVideoState());
                }
                if (mLocalInfo != null) {
                    mLocalInfo.setListVideoInfo(memberInfo1.getListVideoInfo());
                }
            } else {
                printDebugLog(name + "()::: memberInfo1 ==null :");
            }
        }
        // Callers receive the deepCopyByJson result, not the object that was updated above.
        return BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
    }

    /**
     * Returns false when there is no focus member or it is someone else, and true only when the
     * focus is the local user.
     */
    private boolean setPaneInfoToFocus(int screenMoid, SRPaneInfo pane) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug) {
            printDebugLog("setPaneInfoToFocus():" + "Rectid:【" + pane.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        }
        pane.setTersuid(memberInfo.getUserId());
        // 布局分屏选项
        pane.setOptype(getRectOption(pane.getOptype()));
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the focus and speaker panes, the sharing pane's optype is left unchanged. Content
     * type is set to 3.
     */
    private void setPaneInfoToSharing(int screenId, SRPaneInfo pane) {
        MemberInfo sharingInfo = mSharingInfo;
        if (sharingInfo == null) {
            log.E("setPaneInfoToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPaneInfoToSharing():" + "Rectid:【" + pane.getPaneindex() + "】，memberInfo" + sharingInfo.toString());
        }
        pane.setTersuid(sharingInfo.getUserId());
        pane.setContenttype(3);
    }

    /**
     * Same contract as setPaneInfoToFocus, using the current speaker. Returns false when there is
     * none.
     */
    private boolean setPaneInfoToSpeaker(int screenMoid, SRPaneInfo pane) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = !isDebug ? "" : printDebugLog("setPaneInfoToSpeaker():" + "Rectid:【" + pane.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        pane.setTersuid(memberInfo.getUserId());
        pane.setOptype(getRectOption(pane.getOptype()));
        mLogStr = isDebug ? printDebugLog("setPaneInfoToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    private void setPaneInfoToTerm(int screenId, SRPaneInfo pane, int type, MemberInfo member) {
        if (member == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPaneInfoToTerm():" + "screenMoid:" + screenId + "Rectid:【" + pane.getPaneindex() + "】，memberInfo：" + member.toString());
        }
        pane.setTersuid(member.getUserId());
        // 布局分屏选项
        pane.setOptype(getRectOption(pane.getOptype()));
    }

    /**
     * memberInfo must be non-null. The video option and video id come from the camera status
     * result, as its first and second int.
     */
    private void setPanelCommonInfo(RLayoutRectOptions panel, MemberInfo memberInfo) {
        HandlerMsg msg = getCameraStatus("setPanelCommonInfo", memberInfo);
        panel.setNickname(memberInfo.getUserName());
        panel.setAudio_option(getAudioStatus(memberInfo));
        panel.setVideo_option(msg.getMsgInt1());
        panel.setTermid(memberInfo.getUserId());
        panel.setVideoid(msg.getMsgInt2());
    }

    /**
     * Resets a panel to the unbound state: term id and video id -1, rect type 5, empty name, audio
     * and video options 0. In chairman mode the rect option is kept; otherwise it is forced to 3.
     */
    private void setPanelToDefault(RLayoutRectOptions panel) {
        panel.setRectoption(isChairmanMode ?
                panel.getRectoption() : 3);
        panel.setSizeLevel(panel.getSizeLevel());
        panel.setRecttype(5);
        panel.setIsR(0);
        panel.setContenttype(BindLayoutUtil2.TermType.TYPE_unknow.getType());
        panel.setNickname("");
        panel.setAudio_option(0);
        panel.setVideo_option(0);
        panel.setTermid(-1);
        panel.setVideoid(-1);
    }

    private boolean setPanelToFocus(int screenMoid, RLayoutRectOptions panel) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPanelToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug) {
            printDebugLog("setPanelToFocus():" + "Rectid:【" + panel.getRectid() + "】，memberInfo" + memberInfo.toString());
        }
        panel.setRecttype(BindLayoutUtil2.RectType.FOCUS.getType());
        if (memberInfo.getTermType() == null) {
            panel.setContenttype(0);
        } else {
            panel.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(panel, memberInfo);
        setRectId(panel);
        mLogStr = !isDebug ? "" : printDebugLog("setPanelToFocus():setRectId :mLockRectId:" + mLockRectId);
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            // Retyped as LOCAL after the FOCUS binding. setRectId is called again so it sees the
            // LOCAL type. The method returns true only when the focus member is the local user.
            panel.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(panel);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no member is sharing. Video option 2 and video id 31 are fixed for shared
     * content, and content type is always 0. setPanelCommonInfo is not used, so the member's
     * camera status plays no part.
     */
    private void setPanelToSharing(int screenId, RLayoutRectOptions panel) {
        MemberInfo sharingInfo = mSharingInfo;
        if (sharingInfo == null) {
            log.E("setPanelToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPanelToSharing():" + "Rectid:【" + panel.getRectid() + "】，memberInfo" + sharingInfo.toString());
        }
        panel.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        panel.setContenttype(0);
        panel.setNickname(sharingInfo.getUserName());
        panel.setAudio_option(getAudioStatus(sharingInfo));
        panel.setVideo_option(2);
        panel.setTermid(sharingInfo.getUserId());
        panel.setVideoid(31);
        setRectId(panel);
        log.E("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
    }

    private boolean setPanelToSpeaker(int screenMoid, RLayoutRectOptions panel) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPanelToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = !isDebug ? "" : printDebugLog("setPanelToSpeaker():" + "Rectid:【" + panel.getRectid() + "】，memberInfo" + memberInfo.toString());
        panel.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        if (memberInfo.getTermType() == null) {
            panel.setContenttype(0);
        } else {
            panel.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(panel, memberInfo);
        setRectId(panel);
        mLogStr = isDebug ? printDebugLog("setPanelToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            // Same as the focus case: a local speaker ends up typed as LOCAL, and true tells the
            // caller the local user was placed.
            panel.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(panel);
            return true;
        }
        return false;
    }

    private void setPanelToTerm(int screenId, RLayoutRectOptions panel, int type, MemberInfo member) {
        if (member == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPanelToTerm():" + "screenMoid:" + screenId + "Rectid:【" + panel.getRectid() + "】，memberInfo：" + member.toString());
        }
        //size_level 画面大小等级
        panel.setSizeLevel(panel.getSizeLevel());
        //rect_type 画面类型
        panel.setRecttype(type);
        //is_r
        panel.setIsR(0);
        //content_type 成员类型
        if (member.getTermType() == null) {
            // A member with no term type is shown with content type 0.
            panel.setContenttype(0);
        } else {
            panel.setContenttype(member.getTermType().getValue());
        }
        //成员名、音频、视频、成员ID、视频通道ID
        setPanelCommonInfo(panel, member);
        setRectId(panel);
        // Only polling rects get a poll time of 15000. Other types keep whatever poll time the
        // panel already had.
        if (type == BindLayoutUtil2.RectType.POLLING.getType()) {
            panel.setPolltime(15000);
        }
    }

    /**
     * RECT信息变更.
     *
     * @param newPan 要更新的rect
     * @param pan    来源rect
     */
    private void setRect(RLayoutRectOptions newPan, RLayoutRectOptions pan) {
        if (newPan != null && pan != null) {
            //1.rect_id 即画面序号
            newPan.setRectid(pan.getRectid());
            //2.size_level 画面大小等级
            newPan.setSizeLevel(pan.getSizeLevel());
            //3.rect_option 布局分屏选项
            newPan.setRectoption(pan.getRectoption());
            //4.rect_type 画面类型
            newPan.setRecttype(pan.getRecttype());
            //5.content_type 成员类型
            newPan.setContenttype(pan.getContenttype());
            //6.nick_name 成员名
            newPan.setNickname(pan.getNickname());
            //7.audio 音频选择
            newPan.setAudio_option(pan.getAudio_option());
            //8.video 视频选择
            newPan.setVideo_option(pan.getVideo_option());
            //9.termid 成员ID
            newPan.setTermid(pan.getTermid());
            //10.videoid 成员视频通道ID
            newPan.setVideoid(pan.getVideoid());
        }
    }
}
