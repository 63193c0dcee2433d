package com.sr.srpaas.rtcvideo.util.layout;

import com.google.crypto.tink.aead.d_2;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Holds the member lists behind the bound video layouts and keeps every cached copy of a member in
 * step when that member's name, focus, mic state, presence or roll-call state changes. A member is
 * identified by its positive user id, and every handler here ignores ids of zero or below.
 */
public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * When false, every debug log line below is skipped, including building its message string.
     */
    private boolean isDebug = false;
    /**
     * A value of 1 makes roll-call handling return without touching any list.
     */
    private int mScreenSize=0;

    private List<MemberInfo> mAllMemberList = null;//所有参会人员列表
    private List<RLayoutRectOptions> mAppointMemberList = null;//指定人员列表
    private List<RLayoutRectOptions> mRTermList = null;//轮询人员列表
    private MemberInfo mSpeakInfo, mLocalInfo;//主讲、本地屏
    private MemberInfo mSharingInfo;//共享源
    private MemberInfo mRollCallInfo;//点名人
    private List<MemberInfo> mSpeakHistoryList = null;//最近说话人员列表
    private List<MemberInfo> mMemberInfoList = null;//主画面参会人员列表
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;//主画面轮询人员列表

    /**
     * Holds only the last debug line written, and is reset to an empty string whenever isDebug is
     * false.
     */
    private String mLogStr = "";

    private MemberInfo mFocusInfo;//焦点


    //修改内存列表里人员的名称
    private void changedMemList_FromChangedTermName(MemberInfo termInfo) {

        // Null members and ids of zero or below are ignored, so no list is scanned.
        if (termInfo==null ||termInfo.getUserId() <= 0) {
            return;
        }

        int termId = termInfo.getUserId();
        String term_name = termInfo.getUserName();

        //更新共享源
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo.setUserName(term_name);
        }

        //更新焦点
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo.setUserName(term_name);
        }

        //主讲更新名称
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            mSpeakInfo.setUserName(term_name);
        }

        //本地屏
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo.setUserName(term_name);
        }

        //点名
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo.setUserName(term_name);
        }

        // Each list update stops at the first entry with this id, so a second entry with the same
        // id keeps the old name.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo info = mAllMemberList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        // Layout rect lists carry the name as a nickname keyed by term id rather than as a
        // MemberInfo.
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions layoutRectOptions = mAppointMemberList.get(i);
                if (layoutRectOptions != null && layoutRectOptions.getTermid() == termId) {
                    layoutRectOptions.setNickname(term_name);
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions memberInfo = mRTermList.get(i);
                if (memberInfo != null && memberInfo.getTermid() == termId) {
                    memberInfo.setNickname(term_name);
                    break;
                }
            }
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo info = mSpeakHistoryList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo info = mMemberInfoList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo info = mAutomemberInfoList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo memberInfo = mPollingMemberList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == termId) {
                    memberInfo.setUserName(term_name);
                    break;
                }
            }
        }
    }

    //主焦点变化，通知参会人员列表变化
    private boolean changedMemList_FromFocus(boolean isWhiteBoard, List<RLayoutOptions> mCurBindLayout2s, MemberInfo curMemInfo, MemberInfo termInfo) {
        // Returns true only when the new focus member already sits in a rect of the main (10001)
        // or small-window (10002) layout. A null member or an id of zero or below logs an error
        // and returns false.
        boolean isShowMaxVideo = false;
        if (termInfo != null && termInfo.getUserId() > 0) {
            int termId = termInfo.getUserId();
            boolean isAppoint = isInAppintMemberList(termId);
            boolean isSpeakHistory = isInSpeakHistoryList(termId);
            boolean isRTerm = isInRTermList(termId);

            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::curMemInfo:" + (curMemInfo == null ? " is null !!!" : curMemInfo.toString())) : "";
            mLogStr = isDebug ? printDebugLog(d_2.d(termInfo, new StringBuilder("BindMemberlist..changedMemList_FromFocus():::memberInfo:"))) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::mMemberInfoList:" + (mMemberInfoList == null ? " is null !!!" : mMemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!!" : mAutomemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus() :::mSpeakHistoryList:" + (mSpeakHistoryList == null ? "" : mSpeakHistoryList.toString())) : "";

            //主画面
            if (isWhiteBoard) {
                removeTerm_FromMemberList(termId);
            } else {
                if (!removeTerm_FromAutoMemberList("changedMemList_FromFocus",termId)) {
                    removeTerm_FromPollingMemberList(termId);
                }
            }

            RLayoutOptions main_mCurBindLayout2 = null;//主画面
            RLayoutOptions sub_mCurBindLayout2 = null;//小窗口
            if (mCurBindLayout2s != null) {
                if (mCurBindLayout2s.size() > 0) {
                    mLogStr = isDebug ? printDebugLog(d_2.c(mCurBindLayout2s, new StringBuilder("changedMemList_FromFocus():mCurBindLayout2s:"))) : "";

                    // If several entries share a mode id, the last one in the list is used.
                    for (int j = 0; j < mCurBindLayout2s.size(); j++) {
                        RLayoutOptions info = mCurBindLayout2s.get(j);
                        if (info != null) {
                            if (info.getModeid() == 10001) {//主画面
                                main_mCurBindLayout2 = info;
                            }
                            if (info.getModeid() == 10002) {//小窗口
                                sub_mCurBindLayout2 = info;
                            }
                        }
                    }
                }
            }
            boolean isMain = false;
            boolean isSub = false;
            if (main_mCurBindLayout2 != null) {
                List<RLayoutRectOptions> lRectInfos = main_mCurBindLayout2.getRects();
                if (lRectInfos != null && lRectInfos.size() > 0) {
                    for (int i = 0; i < lRectInfos.size(); i++) {
                        RLayoutRectOptions rectInfo = lRectInfos.get(i);
                        if (rectInfo != null && rectInfo.getTermid() == termInfo.getUserId()) {
                            isMain = true;//主画面有此人
                            break;
                        }
                    }
                }
            }
            if (sub_mCurBindLayout2 != null) {
                List<RLayoutRectOptions> lRectInfos = sub_mCurBindLayout2.getRects();
                if (lRectInfos != null && lRectInfos.size() > 0) {
                    for (int i = 0; i < lRectInfos.size(); i++) {
                        RLayoutRectOptions rectInfo = lRectInfos.get(i);
                        if (rectInfo != null && rectInfo.getTermid() == termInfo.getUserId()) {
                            isSub = true;//小窗有此人
                            break;
                        }
                    }
                }
            }
            // An absent layout leaves its flag false, so every branch gives the same result as
            // isMain || isSub.
            if (main_mCurBindLayout2 == null && sub_mCurBindLayout2 == null) {
                isShowMaxVideo = false;
            } else if (main_mCurBindLayout2 != null && sub_mCurBindLayout2 == null) {
                isShowMaxVideo = isMain;
            } else if (main_mCurBindLayout2 == null && sub_mCurBindLayout2 != null) {
                isShowMaxVideo = isSub;
            } else {
                isShowMaxVideo = (isMain || isSub);
            }

            //小窗口
            if (curMemInfo != null && curMemInfo.getUserId() > 0) {
                int curTermId = curMemInfo.getUserId();
                boolean isCurAppoint = isInAppintMemberList(curTermId);
                boolean isCurSpeakHistory = isInSpeakHistoryList(curTermId);
                if (!isCurAppoint && !isCurSpeakHistory &&
                        !curMemInfo.isSpeaking() && !curMemInfo.isSelf()) {
                    if (mMemberInfoList == null) {
                        mMemberInfoList = new ArrayList<>();
                    }
                    if (isWhiteBoard) {
                        mMemberInfoList.add(curMemInfo);
                    } else {
                        if (mAutomemberInfoList == null) {
                            mAutomemberInfoList = new ArrayList<>();
                        }
                        mAutomemberInfoList.add(curMemInfo);
                    }
                }
            }


            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mMemberInfoList:" + (mMemberInfoList == null ? " is null !!!" : mMemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!!" : mAutomemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mSpeakHistoryList:" + (mSpeakHistoryList == null ? "" : mSpeakHistoryList.toString())) : "";
        } else {
            log.E("changedMemList_FromFocus():: memberInfo is null !!!");
        }
        return isShowMaxVideo;
    }

    //终端离开会议
    private void changedMemList_FromLeave(boolean notFocus, MemberInfo memberInfo) {
        // Removes the leaving member from the full list (first match only) and from every layout
        // list. Null members and ids of zero or below are ignored.
        if (memberInfo!=null &&memberInfo.getUserId() > 0) {

            int termId = memberInfo.getUserId();
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info = mAllMemberList.get(i);
                    if (info != null && info.getUserId() == termId) {
                        mAllMemberList.remove(i);
                        break;
                    }
                }
            }

            removeTerm_FromMemberList(termId);
            removeTerm_FromAppointMemberList(termId);

            removeTerm_FromRTermList(termId);
            removeTerm_FromSpeakHistoryList(termId);
            removeTerm_FromAutoMemberList("changedMemList_FromLeave",termId);
            removeTerm_FromPollingMemberList(termId);
        }
    }



    /**
     * Applies a mic change to every cached copy of the member. Nothing happens for an id of zero
     * or below, or when getMemberInfo returns null for it.
     */
    private void changedMemList_FromMicStatus(int termid, int audioOpt) {
        if(termid>0 ) {
            MemberInfo info = getMemberInfo(termid);
            if(info!=null) {
                RConstants.eRDevSate audioDeviceState =  info.getAudioState();

                // A member without a microphone is only logged, and its state is still overwritten
                // below.
                if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
                    writeLogToFile("changedMemList_FromMicStatus()," + "termId：" + info.getUserId() + " name: " + info.getUserName()+"  AudioDeviceState："+info.getAudioState()+"  无麦克风");
                }

                boolean isAudioMute = false;
                // Only 1 means muted; 0 and any other value leave isAudioMute false.
                switch (audioOpt) {
                    case 0://不静音
                        isAudioMute = false;
                        break;
                    case 1://静音
                        isAudioMute = true;
                        break;
                    default:
                        break;
                }
                mLogStr = isDebug ? printDebugLog("changedMemList_FromMicStatus:变更麦克风状态："+ "audioDeviceState:"+audioDeviceState + " isAudioMute:" + isAudioMute) : "";
                BindLayoutUtil2.getInstance().changedMicStatus(termid, isAudioMute);

                //更新共享源
                if (mSharingInfo != null && mSharingInfo.getUserId() == termid) {
                    mSharingInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //更新焦点
                if (mFocusInfo != null && mFocusInfo.getUserId() == termid) {
                    mFocusInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //主讲
                if (mSpeakInfo != null && mSpeakInfo.getUserId() == termid) {
                    mSpeakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //本地屏
                if (mLocalInfo != null && mLocalInfo.getUserId() == termid) {
                    mLocalInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //点名
                if (mRollCallInfo != null && mRollCallInfo.getUserId() ==termid) {
                    mRollCallInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                if (mAllMemberList != null && mAllMemberList.size() > 0) {
                    for (int i = 0; i < mAllMemberList.size(); i++) {
                        MemberInfo info1 = mAllMemberList.get(i);
                        if (info1 != null && info1.getUserId() == termid) {
                            info1.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                // Rect lists store the raw audioOpt, while MemberInfo copies store the state
                // derived from isAudioMute. For audioOpt 2 the rects keep 2, while the members get
                // the state for isAudioMute false.
                if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
                    for (int i = 0; i < mAppointMemberList.size(); i++) {
                        RLayoutRectOptions layoutRectOptions = mAppointMemberList.get(i);
                        if (layoutRectOptions != null && layoutRectOptions.getTermid() == termid) {
                            layoutRectOptions.setAudio_option(audioOpt);
                            break;
                        }
                    }
                }
                if (mRTermList != null && mRTermList.size() > 0) {
                    for (int i = 0; i < mRTermList.size(); i++) {
                        RLayoutRectOptions memberInfo = mRTermList.get(i);
                        if (memberInfo != null && memberInfo.getTermid() == termid) {
                            memberInfo.setAudio_option(audioOpt);
                            break;
                        }
                    }
                }
                if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                    for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                        MemberInfo info1 = mSpeakHistoryList.get(i);
                        if (info1 != null && info1.getUserId() == termid) {
                            info1.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                    for (int i = 0; i < mMemberInfoList.size(); i++) {
                        MemberInfo info1 = mMemberInfoList.get(i);
                        if (info1 != null && info1.getUserId() == termid) {
                            info1.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
                    for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                        MemberInfo info1 = mAutomemberInfoList.get(i);
                        if (info1 != null && info1.getUserId() == termid) {
                            info1.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
                    for (int i = 0; i < mPollingMemberList.size(); i++) {
                        MemberInfo memberInfo = mPollingMemberList.get(i);
                        if (memberInfo != null && memberInfo.getUserId() == termid) {
                            memberInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
            }
        }
    }

    //点名时更新布局数据
    private void changedMemList_FromRollCall(boolean isRollCall, MemberInfo rollCallMember, List<RLayoutOptions> mCurBindLayout2s) {
        // With a single large screen the roll call does not change the layout lists.
        if (mScreenSize == 1) { //一个大屏时不管
            return;
        }
        if (rollCallMember==null)return;
        // Only the end of a roll call is handled; starting one changes nothing here.
        if (!isRollCall) {
            RLayoutOptions bindLayout = null;
            RLayoutRectOptions rectOptions = null;
            if (mCurBindLayout2s != null && mCurBindLayout2s.size() > 0) {
                mLogStr = isDebug ? printDebugLog(d_2.c(mCurBindLayout2s, new StringBuilder("BindMemberlist..changedMemList_FromRollCall():curBindLayout:"))) : "";
                // The last small-window (10002) layout in the list is used.
                for (int i = 0; i < mCurBindLayout2s.size(); i++) {
                    RLayoutOptions info = mCurBindLayout2s.get(i);
                    if (info != null) {
                        info.getModeid();
                        if (info.getModeid() == 10002) {//小窗口
                            bindLayout = info;
                        }
                    }
                }
            }
            if (bindLayout != null) {
                // Ending the roll call clears the small window's rect lock to -1 and reads the
                // member in its first rect.
                bindLayout.setLock_rectid(-1);
                List<RLayoutRectOptions> rectOptionsList = bindLayout.getRects();
                if (rectOptionsList != null && rectOptionsList.size() > 0) {
                    rectOptions = rectOptionsList.get(0);
                }
            }
            if (rectOptions != null) {
                MemberInfo aAuxiliaryMember = getMemberInfo(rectOptions.getTermid());
                if (aAuxiliaryMember != null) {
                    // That member goes back to the auto list only when it is the local member, is
                    // speaking, matches the current speaker (or there is none) and holds the
                    // focus.
                    if (aAuxiliaryMember.isSelf() && aAuxiliaryMember.isSpeaking()
                            && (mSpeakInfo == null || aAuxiliaryMember.getUserId() == mSpeakInfo.getUserId())
                            && aAuxiliaryMember.getUserId() == this.getFocusTermId()) {
                        if (mAutomemberInfoList == null) {
                            mAutomemberInfoList = new ArrayList<>();
                        }
                        mAutomemberInfoList.add(aAuxiliaryMember);
                    } else {
                        log.E("changedMemList_FromRollCall():aAuxiliaryMember：isSelf || isSpeaking || focus");
                    }
                }
            }
            // Runs after the add above, so when the small-window member is the roll-call member,
            // both steps act on the same id.
            removeTerm_FromAutoMemberList("changedMemList_FromRollCall",rollCallMember.getUserId());

        }
    }

}
