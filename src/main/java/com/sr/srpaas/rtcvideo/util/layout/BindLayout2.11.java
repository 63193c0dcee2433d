package com.sr.srpaas.rtcvideo.util.layout;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

public class BindLayout2 {

    private MemberInfo mFocusInfo;
    private MemberInfo mSharingInfo;

    private MemberInfo mLocalInfo;

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

    private boolean isTest = false;
    private boolean isDebug = false;

    private List<RLayoutOptions> mCurBindLayouts = null;

    private int mScreenSize = 0;

    private MemberInfo mRollCallInfo;
    private MemberInfo mSpeakInfo;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    private List<MemberInfo> mAllMemberList = null;
    private List<MemberInfo> mPollingMemberList = null;
    private LayoutMessage mLayoutMessage;
    private int mFocusTermID = -1;
    private int mCurSpeakingTermId = -1;
    private boolean isSDKSpeakLargeStream = false;
    private boolean ismRollCall = false;
    private String mLogStr = "";



    /**
     * Marks a member as sharing (share > 0) or not sharing in each of the five member lists. The
     * member is looked up by termId, or by share taken as a user id when termId <= 0. For example,
     * termId 0 and share 15 set user 15 to sharing. Only the first match in each list changes, and
     * null or empty lists are skipped.
     */
    private void changedMemList_FromShared( int termId, int share) {
         boolean isShare;
        if (share <= 0) {
            isShare = false;
        } else {
            isShare = true;
        }

        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mAllMemberList.size(); i++) {
                memberInfo = mAllMemberList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }



        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                memberInfo = mSpeakHistoryList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                memberInfo = mMemberInfoList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                memberInfo = mAutomemberInfoList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }

        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                memberInfo = mPollingMemberList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }

    }
    private void changedMemList_FromSpeaking(boolean isAutoLayout, MemberInfo curSpeakInfo, MemberInfo speakerInfo) {
        mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::isAutoLayout:" + isAutoLayout);

        mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::curInfo:" + (curSpeakInfo == null ? "" : curSpeakInfo.toString()));
        mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::newInfo:" + (speakerInfo == null ? "" : speakerInfo.toString()));

        // When no current speaker is given, a speaking local member stands in for it. If that
        // member reports isSelf, the history step below still skips it.
        if(curSpeakInfo == null){//没有当前语音激励时，若本地正在讲话则以本地为当前语音激励
            if(mLocalInfo != null && mLocalInfo.isSpeaking()){
                curSpeakInfo = mLocalInfo;
            }
        }
        if (speakerInfo != null) {

            int newFocusTermId = speakerInfo.getUserId();
            if(mSharingInfo!=null && mSharingInfo.getUserId() == newFocusTermId){
                mSharingInfo.setSpeaking(true);
            }
            if(mFocusInfo != null && mFocusInfo.getUserId() == newFocusTermId){
                mFocusInfo.setSpeaking(true);
            }
            if(mSpeakInfo != null && mSpeakInfo.getUserId() == newFocusTermId){
                mSpeakInfo.setSpeaking(true);
            }
            if(mLocalInfo != null && mLocalInfo.getUserId() == newFocusTermId){
                mLocalInfo.setSpeaking(true);
            }
            // The roll-call member is the only one whose flag is cleared here when it is not the
            // new speaker. The other held members can only gain the flag.
            if(mRollCallInfo!=null){
                if(mRollCallInfo.getUserId() == newFocusTermId){
                    mRollCallInfo.setSpeaking(true);
                }else{
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }
        // These lists are created lazily so the steps below can add to them. The polling and
        // all-member lists are not created here and may stay null.
        if (mSpeakHistoryList == null) {
            mSpeakHistoryList = new ArrayList<>();
        }
        if (mAutomemberInfoList == null) {
            mAutomemberInfoList = new ArrayList<>();
        }
        if (mMemberInfoList == null) {
            mMemberInfoList = new ArrayList<>();
        }

        // History is kept to at most one entry. Its head is added to the auto and member lists,
        // skipping user ids already there, unless it is the new speaker or the focus terminal. The
        // list is then cleared, so after the next step it holds only the outgoing speaker.
        if (mSpeakHistoryList.size() > 0) {
            MemberInfo speakHistoryInfo = mSpeakHistoryList.get(0);
            if(speakHistoryInfo != null && speakerInfo != null && speakHistoryInfo.getUserId() == speakerInfo.getUserId()){
                mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::新的语音激励  是 语音激励历史记录:");
            }else if(speakHistoryInfo != null && speakHistoryInfo.getUserId() != mFocusTermID){
                mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:" + speakHistoryInfo);
                if(!isInMemList(speakHistoryInfo.getUserId(), mAutomemberInfoList)){
                    mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:");
                    mAutomemberInfoList.add(speakHistoryInfo);
                }
                if(!isInMemList(speakHistoryInfo.getUserId(), mMemberInfoList)){
                    mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mMemberInfoList.add:");
                    mMemberInfoList.add(speakHistoryInfo);
                }
            }
            mSpeakHistoryList.clear();
        }

        // A member reporting isSelf is never put into history. Removing the outgoing speaker from
        // the member list keeps it from being both the history entry and a regular member.
        if (curSpeakInfo != null && !curSpeakInfo.isSelf()) {
            curSpeakInfo.setSpeaking(false); //当前语音激励置为false，并将当前语音激励加入历史列表
            mSpeakHistoryList.add(0, curSpeakInfo);
            removeTerm_FromMemberList(curSpeakInfo.getUserId());
        }
        if (speakerInfo != null) {
            int newTermId = speakerInfo.getUserId();
            boolean isInAppintMemberList = isInAppintMemberList(newTermId);
            boolean isInRTermList = isInRTermList(newTermId);
            boolean isInSpeakHistoryList = isInSpeakHistoryList(newTermId);
            mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList：" + isInAppintMemberList
                    + " isInRTermList：" + isInRTermList +" isInSpeakHistoryList:"+isInSpeakHistoryList);
            // This check only logs. It does not change what follows.
            if(!speakerInfo.isShare() && (isInAppintMemberList || isInRTermList || isInSpeakHistoryList)){
                log.E("BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList " +
                        "isInAppointList || isInRTermList || isInSpeakHistoryList:");
            }
            // Automatic layout only drops the new speaker from the member list. Fixed layout also
            // removes it from the auto list, and from the polling list only when that removal
            // returns false.
            if (isAutoLayout) {
                    mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..BindMemberlist..changedMemList_FromSpeaking():自动");
                    removeTerm_FromMemberList(newTermId);
            } else {
                mLogStr = !isDebug ? "" : printDebugLog("changedMemList_FromSpeaking():new 固定:");
                removeTerm_FromMemberList(newTermId);//从当前成员列表删除新的语音激励项
                if(!removeTerm_FromAutoMemberList("changedMemList_FromSpeaking",newTermId)){//从自动成员列表中删除新的语音激励
                    removeTerm_FromPollingMemberList(newTermId);//从轮询成员列表中删除新的语音激励
                }
            }
            // All speaking flags are cleared before the new one is set, so at most one member of
            // the all-member list ends up speaking. Only the first entry with the new id gets the
            // flag.
            List<MemberInfo> speakerInfoList = mAllMemberList;
            if (speakerInfoList != null && speakerInfoList.size() > 0) {
                MemberInfo memberInfo = null;
                for (int i = 0; i < speakerInfoList.size(); i++) {
                    memberInfo = speakerInfoList.get(i);
                    if (memberInfo != null && memberInfo.isSpeaking()) {
                        if (memberInfo.isSpeaking()) {
                            log.E("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；getUserId:" + memberInfo.getUserId());
                            memberInfo.setSpeaking(false);
                        }
                    }
                }
                for (int i = 0; i < speakerInfoList.size(); i++) {
                    memberInfo = speakerInfoList.get(i);
                    if (memberInfo != null && memberInfo.getUserId() == newTermId) {
                        log.E("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                        memberInfo.setSpeaking(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Updates the member lists first, then checks every bound rect of termId.
     */
    private void changedMicStatus1(int termId, int isMute) {
        writeLogToFile("changedMicStatus()1:通知更新 麦克风开关 userId：" + termId + " isMute:" + isMute);
        changedMemList_FromMicStatus(termId, isMute);

        List<RLayoutOptions> curBindLayout2s = mCurBindLayouts;
        if (curBindLayout2s != null) {
            int screenSize = curBindLayout2s.size();
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions rLayoutOptions = mCurBindLayouts.get(i);
                List<RLayoutRectOptions> rectOptionsList = null;
                if (rLayoutOptions != null) {
                    rectOptionsList = rLayoutOptions.getRects();
                    int modeId = rLayoutOptions.getLayoutstyle();
                    if (rectOptionsList != null && rectOptionsList.size() > 0) {
                        for (int j = 0; j < rectOptionsList.size(); j++) {
                            RLayoutRectOptions rectOptions = rectOptionsList.get(j);
                            if (rectOptions != null) {
                                if (rectOptions.getTermid() == termId) {
                                    // The audio option is overwritten only when it is above 0, so
                                    // rects at 0 or below keep their value. The 22103 notification
                                    // is sent for every rect whose option differs, even when it is
                                    // not overwritten, so one call can send several.
                                    if (rectOptions.getAudio_option() != isMute) {
                                        if (rectOptions.getAudio_option() > 0) {
                                            rectOptions.setAudio_option(isMute);
                                        }
                                        //更新麦克风开关
                                        notifyUpdateBindLayout("changedMicStatus", 22103, mCurBindLayouts, null, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * Handles a voice-activation change. It returns with no update when the new speaker is null,
     * is already the current speaker, or reports isSelf. Otherwise it records the speaker and
     * updates the member lists. It then either marks the speaker's rect in the bound layouts
     * (22115) or rebinds.
     */
    private void changedSpeakingTerm1(boolean isAutoLayout, MemberInfo curSpeakInfo, MemberInfo newSpeakInfo, LayoutMessage layoutMessage) {
        // Reset on every call, including calls that return early.
        isSDKSpeakLargeStream = false;

        // Set from the outgoing speaker before the early returns, so it changes even when no
        // update follows. A value of -1 means no current speaker.
        mCurSpeakingTermId = curSpeakInfo == null ? -1 : curSpeakInfo.getUserId();
        writeLogToFile("changedSpeakingTerm()1:通知更新 变更语音激励:当前 mCurSpeakingTermId:" + mCurSpeakingTermId);
        if (newSpeakInfo == null) {
            printDebugLog("changedSpeakingTerm():memberInfo is null");
            return;
        }
        if (mCurSpeakingTermId == newSpeakInfo.getUserId()) {
            writeLogToFile("changedSpeakingTerm():通知更新 变更语音激励: 新的语音激励为当前语音激励，不更新");
            return;
        }
        writeLogToFile("changedSpeakingTerm():通知更新 新的语音激励 Termid：" + newSpeakInfo.getUserId() + ", name:" + newSpeakInfo.getUserName() + ", isSpeaking:" + newSpeakInfo.isSpeaking());
        if (newSpeakInfo.isSelf()) {
            printDebugLog("changedSpeakingTerm():通知更新 变更语音激励: 新的语音激励 为 本地，不更新:");
            return;
        }
        // Set before the member lists are reworked. A member reporting isSelf never becomes
        // mSpeakInfo.
        mSpeakInfo = newSpeakInfo;
        writeLogToFile("changedSpeakingTerm():通知更新 变更语音激励: 新语音激励Info:"+mSpeakInfo);
        changedMemList_FromSpeaking(isAutoLayout, curSpeakInfo, newSpeakInfo);
        //测试用
        if (isTest) {
            bindingLayoutData("changedSpeakingTerm444", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, mLayoutMessage);
            return;
        }
        // With no bound layouts or no member list, the change is only logged and no update is
        // sent.
        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("changedSpeakingTerm():mCurBindLayout2s：" + mCurBindLayouts);
            int screenSize = mCurBindLayouts.size();
            List<MemberInfo> allMenberList = layoutMessage == null ? null : layoutMessage.getAllMemberList();
            if (allMenberList != null && allMenberList.size() > 0) {
                List<RLayoutOptions> bindLayout2s = mCurBindLayouts;
                // Rects are edited on the list returned here, and that list is what is passed with
                // the notification.
                List<RLayoutOptions> curBindLayout2s = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayout2s);
                RLayoutOptions nDLayoutOptions10001 = null, nDLayoutOptions10002 = null;
                RLayoutOptions layoutOptions = null;
                // If several layouts share a mode id, the last one found is used.
                for (int i = 0; i < curBindLayout2s.size(); i++) {
                    layoutOptions = curBindLayout2s.get(i);
                    if (layoutOptions != null) {
                        if (layoutOptions.getModeid() == 10001) {
                            nDLayoutOptions10001 = layoutOptions;
                        } else if (layoutOptions.getModeid() == 10002) {
                            nDLayoutOptions10002 = layoutOptions;
                        }
                    }
                }
                int meetingMenberSize = allMenberList.size();

                List<RLayoutRectOptions> rectOptionsList = null;
                int rectId = -1;
                RLayoutRectOptions rLayoutRectOptions = null;
                Iterator<RLayoutRectOptions> rIterator = null;
                //判断当前共享是否已经开启
                boolean isShareOpen = isHasSharing();
                // The member count comes from layoutMessage, while the screen count is the number
                // of bound layouts. Only the 10001 layout is marked here. Speaker_rectid changes
                // only on a match, so a speaker not found keeps the previous rect id, yet 22115 is
                // still sent. A present layout with no rects returns without notifying.
                if (meetingMenberSize == 2 && screenSize == 1 && !isShareOpen) {
                    printDebugLog("changedSpeakingTerm():新的语音激励在当前布局中: 当前参会人数量==2，screenNum == 1，变更语音激励区域id");
                    if (nDLayoutOptions10001 != null) {
                        rectOptionsList = nDLayoutOptions10001.getRects();
                        if (rectOptionsList == null || !(rectOptionsList.size() > 0)) {
                            return;
                        }
                        rIterator = rectOptionsList.iterator();
                        rectId = -1;
                        while (rIterator.hasNext()) {
                            rLayoutRectOptions = rIterator.next();
                            if (rLayoutRectOptions.getTermid() == newSpeakInfo.getUserId()) {
                                rectId = rLayoutRectOptions.getRectid();
                                nDLayoutOptions10001.setSpeaker_rectid(rectId);
                                break;
                            }
                        }
                    }
                    //更新区域信息
                    notifyUpdateBindLayout("changedSpeakingTerm11", 22115, curBindLayout2s, null, null);
                    return;
                } else if (meetingMenberSize == screenSize && !isShareOpen) {
                    // Marks the speaker in both layouts. An empty rect list in 10002 returns
                    // before 10001 is looked at.
                    printDebugLog("changedSpeakingTerm1():新的语音激励在当前布局中: 当前参会人数量 == screenNum，变更语音激励区域id");
                    //标记语音激励区域
                    if (nDLayoutOptions10002 != null) {
                        rectOptionsList = nDLayoutOptions10002.getRects();
                        if (rectOptionsList == null || !(rectOptionsList.size() > 0)) {
                            return;
                        }
                        rIterator = rectOptionsList.iterator();
                        rectId = -1;
                        while (rIterator.hasNext()) {
                            rLayoutRectOptions = rIterator.next();
                            if (rLayoutRectOptions.getTermid() == newSpeakInfo.getUserId()) {
                                rectId = rLayoutRectOptions.getRectid();
                                nDLayoutOptions10002.setSpeaker_rectid(rectId);
                                break;
                            }
                        }
                    }
                    if (nDLayoutOptions10001 != null) {
                        rectOptionsList = nDLayoutOptions10001.getRects();
                        if (rectOptionsList == null || !(rectOptionsList.size() > 0)) {
                            return;
                        }
                        rIterator = rectOptionsList.iterator();
                        rectId = -1;
                        while (rIterator.hasNext()) {
                            rLayoutRectOptions = rIterator.next();
                            if (rLayoutRectOptions.getTermid() == newSpeakInfo.getUserId()) {
                                rectId = rLayoutRectOptions.getRectid();
                                nDLayoutOptions10001.setSpeaker_rectid(rectId);
                                break;
                            }
                        }
                    }
                    //更新区域信息
                    notifyUpdateBindLayout("changedSpeakingTerm22", 22115, curBindLayout2s, null, null);
                    return;
                } else if (isAutoLayout) {
                    // 新的语音激励在某个布局的区域中时，只在该布局中标记语音激励区域
                    boolean isContain = false;
                    // Only one layout keeps a speaker rect: finding the speaker in one resets the
                    // other to -1. 10001 is checked second, so when the speaker is in both, 10001
                    // wins. An empty rect list in either layout returns with neither a
                    // notification nor a rebind.
                    if (nDLayoutOptions10002 != null) {
                        List<RLayoutRectOptions> rectOptionsListTemp = nDLayoutOptions10002.getRects();
                        if (rectOptionsListTemp == null || !(rectOptionsListTemp.size() > 0)) {
                            return;
                        }
                        Iterator<RLayoutRectOptions> rIteratorTemp = rectOptionsListTemp.iterator();
                        int rectIdTemp = -1;
                        RLayoutRectOptions rLayoutRectOptionsTemp = null;
                        while (rIteratorTemp.hasNext()) {
                            rLayoutRectOptionsTemp = rIteratorTemp.next();
                            if (rLayoutRectOptionsTemp.getTermid() == newSpeakInfo.getUserId()) {
                                rectIdTemp = rLayoutRectOptionsTemp.getRectid();
                                if (nDLayoutOptions10001 != null && nDLayoutOptions10001.getSpeaker_rectid() >= 0) {
                                    nDLayoutOptions10001.setSpeaker_rectid(-1);
                                }
                                nDLayoutOptions10002.setSpeaker_rectid(rectIdTemp);
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (nDLayoutOptions10001 != null) {
                        List<RLayoutRectOptions> rectOptionsListTemp = nDLayoutOptions10001.getRects();
                        if (rectOptionsListTemp == null || !(rectOptionsListTemp.size() > 0)) {
                            return;
                        }
                        Iterator<RLayoutRectOptions> rIteratorTemp = rectOptionsListTemp.iterator();
                        int rectIdTemp = -1;
                        RLayoutRectOptions rLayoutRectOptionsTemp = null;
                        while (rIteratorTemp.hasNext()) {
                            rLayoutRectOptionsTemp = rIteratorTemp.next();
                            if (rLayoutRectOptionsTemp.getTermid() == newSpeakInfo.getUserId()) {
                                rectIdTemp = rLayoutRectOptionsTemp.getRectid();
                                if (nDLayoutOptions10002 != null && nDLayoutOptions10002.getSpeaker_rectid() >= 0) {
                                    nDLayoutOptions10002.setSpeaker_rectid(-1);
                                }
                                nDLayoutOptions10001.setSpeaker_rectid(rectIdTemp);
                                isContain = true;
                                break;
                            }
                        }
                    }
                    mLogStr = !isDebug ? "" : printDebugLog("changedSpeakingTerm1():：isExist：：" + isContain);
                    // A rect-only update (22115) is sent when the layout type is not 7 and there
                    // is one screen, or two screens with sharing or focus. Any other case, or a
                    // speaker found in neither layout, triggers a full rebind.
                    if (isContain) {
                        int layoutType = geteLayoutType(layoutMessage == null ? null : layoutMessage.getCurRLayout());
                        boolean isLayoutType = layoutType != 7;
                        boolean isTitleScreen = (mScreenSize == 1 && isLayoutType);
                        boolean isScreenHasShare = (mScreenSize == 2 && (isHasSharing() || isHasFocus()))
                                && isLayoutType;
                        if (isTitleScreen || isScreenHasShare) {
                            //更新区域信息
                            notifyUpdateBindLayout("changedSpeakingTerm333", 22115, curBindLayout2s, null, null);
                        } else {
                            // During roll call, the roll-call member is passed instead of the new
                            // speaker.
                            bindingLayoutData("changedSpeakingTerm444", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, layoutMessage);
                        }
                    } else {
                        bindingLayoutData("changedSpeakingTerm555", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, layoutMessage);
                    }
                } else {
                    // A fixed layout that matches neither size case always rebinds.
                    bindingLayoutData("changedSpeakingTerm1", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, layoutMessage);
                }
            } else {
                printDebugLog("changedSpeakingTerm():：allMenberList is null");
            }
        } else {
            printDebugLog("changedSpeakingTerm():mCurBindLayout2s：mCurBindLayout2s is null");
        }
    }
}
