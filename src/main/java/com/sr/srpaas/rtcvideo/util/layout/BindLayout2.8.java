package com.sr.srpaas.rtcvideo.util.layout;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.pub.PubLogUtil;

/**
 * Tracks speaker, focus, sharing and roll call state, along with the member lists, and rebinds
 * split-screen layouts as these change.
 */
public class BindLayout2 {
    /**
     * 日志
     */
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * 是否输出调试日志
     */
    private boolean isDebug = false;
    /**
     * A value of 2 makes index calculations leave one member out of the count.
     */
    private int mScreenSize = 0;
    /**
     * 调试日志内容
     */
    private String mLogStr = "";

    /**
     * 发言者信息
     */
    private MemberInfo mSpeakInfo;
    /**
     * -1 means no speaker rect has been recorded.
     */
    private int mSpeakingRectId = -1;

    /**
     * 共享者信息
     */
    private MemberInfo mSharingInfo;
    /**
     * 焦点者信息
     */
    private MemberInfo mFocusInfo;
    /**
     * 点名者信息
     */
    private MemberInfo mRollCallInfo;
    private boolean isChairmanMode = false;
    private boolean ismRollCall = false;
    /**
     * 全部会中成员列表
     */
    private List<MemberInfo> mAllMemberList = null;

    /**
     * 当前焦点成员ID
     */
    private int mFocusTermID = -1;
    /**
     * 当前发言者的历史记录
     */
    private List<MemberInfo> mSpeakHistoryList = null;

    private List<MemberInfo> mMemberInfoList = null;

    /**
     * 自动分屏成员列表
     */
    private List<MemberInfo> mAutomemberInfoList = null;

    /**
     * 轮询成员列表
     */
    private List<MemberInfo> mPollingMemberList = null;

    /**
     * 当前会议的分屏布局数据
     */

    private LayoutMessage mLayoutMessage;
    private boolean isAutoLayout = false;

    /**
     * 绑定分屏数据
     */
    private void bindingLayout_forWithIn(RLayouts layout, List<SRLayoutInfo> srLayouts) {
        // Binding from here always uses the non-fixed path.
        boolean isFixed = false;
        // During roll call the layout message is not rebuilt. The existing mLayoutMessage is bound
        // with mRollCallInfo, since the ternary is always true in this branch.
        if (ismRollCall) {
            bindingLayoutData("bindingLayout_forWithIn(111)::内部调用", ismRollCall, isFixed, (ismRollCall ? mRollCallInfo : null), mLayoutMessage);
        } else {
            // Server layout info is passed only in chairman mode. In this branch the roll call
            // member passed below is always null.
            getLayoutMessage("bindingLayout_forWithIn(222)::内部调用", ismRollCall, layout, isChairmanMode, (isChairmanMode ? srLayouts : null));
            bindingLayoutData("bindingLayout_forWithIn(222)::内部调用", ismRollCall, isFixed, (ismRollCall ? mRollCallInfo : null), mLayoutMessage);
        }
    }

    /**
     * Releases the focus rect. It first returns the focused member to a member list, then either
     * retypes the freed rect in place or rebinds the whole layout.
     */
    private void cancledFocus(boolean isFixed, List<RLayoutOptions> curBindLayout2s, MemberInfo curFocusInfo) {
        writeLogToFile("cancledFocus()1:通知更新 取消焦点 curFocusInfo： term：" + ((curFocusInfo == null) ? " is null !!!" : curFocusInfo.toString()));
        // The previously focused member returns to mMemberInfoList (fixed) or mAutomemberInfoList
        // only when its user id is positive, it appears in neither the appointed list nor the
        // speaker history, and it is neither speaking nor self.
        if (curFocusInfo != null) {
            int termid = curFocusInfo.getUserId();
            if (termid > 0) {
                boolean isInMemberList = isInAppintMemberList(termid);
                boolean isInSpeakHistory = isInSpeakHistoryList(termid);
                if (!isInMemberList && !isInSpeakHistory) {
                    if (!curFocusInfo.isSpeaking() && !curFocusInfo.isSelf()) {
                        if (isFixed) {
                            if (mMemberInfoList == null) {
                                mMemberInfoList = new ArrayList<>();
                            }
                            mMemberInfoList.add(curFocusInfo);
                        } else {
                            if (mAutomemberInfoList == null) {
                                mAutomemberInfoList = new ArrayList<>();
                            }
                            mAutomemberInfoList.add(curFocusInfo);
                        }
                    }
                }
            }
        }

        RLayoutOptions bindLayout_previous = null;
        RLayoutOptions bindLayout_previous_withIn = null;
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            mLogStr = isDebug ? printDebugLog(d_2.c(curBindLayout2s, new StringBuilder("cancledFocus():curBindLayout2s:"))) : "";

            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions rLayoutOptions = curBindLayout2s.get(i);
                if (rLayoutOptions != null) {
                    // If several entries share a mode id, the last one in the list is the one
                    // used.
                    if (rLayoutOptions.getModeid() == 10001) {
                        bindLayout_previous_withIn = rLayoutOptions;
                    }
                    if (rLayoutOptions.getModeid() == 10002) {
                        bindLayout_previous = rLayoutOptions;
                    }
                }
            }
        }
        boolean isInLargePanel = false;
        if (bindLayout_previous_withIn != null) {
            List<RLayoutRectOptions> rectLayouts = bindLayout_previous_withIn.getRects();
            if (rectLayouts != null && rectLayouts.size() > 0) {
                for (int i = 0; i < rectLayouts.size(); i++) {
                    RLayoutRectOptions rectOptions = rectLayouts.get(i);
                    // Only the first rect that is either a focus rect or the locked rect is
                    // rewritten. The break below stops the scan.
                    if (rectOptions != null && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() || rectOptions.getRectid() == bindLayout_previous_withIn.getLock_rectid())) {
                        if (isFixed) {
                            if (curFocusInfo != null && curFocusInfo.isSpeaking()) {
                                // A focus member who is speaking turns the freed rect into the
                                // speaker rect, and its id is stored as the speaker rect id.
                                // Otherwise the rect becomes an ordinary term rect.
                                rectOptions.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                bindLayout_previous_withIn.setSpeaker_rectid(rectOptions.getRectid());
                                mSpeakingRectId = rectOptions.getRectid();
                            } else {
                                rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                            }
                        } else {
                            if (bindLayout_previous_withIn.getLayoutstyle() == 7) {
                                // With sharing active or a non-empty speaker history, the rect is
                                // not retyped here. The whole layout is rebound instead.
                                if (isHasSharing() || mSpeakHistoryList != null && (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0)) {
                                    isInLargePanel = true;
                                } else {
                                    if (curFocusInfo != null && curFocusInfo.isSpeaking()) {
                                        rectOptions.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                        bindLayout_previous_withIn.setSpeaker_rectid(rectOptions.getRectid());
                                        mSpeakingRectId = rectOptions.getRectid();
                                    } else {
                                        rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                                    }
                                }
                            } else {
                                // A focus rect at size level 0 also forces a full rebind rather
                                // than an in-place update.
                                if (rectOptions.getSizeLevel() == 0) {
                                    isInLargePanel = true;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // The lock is cleared whether or not a matching rect was found.
            bindLayout_previous_withIn.setLock_rectid(-1);
        }
        if (bindLayout_previous != null) {
            List<RLayoutRectOptions> rectLayouts = bindLayout_previous.getRects();
            if (rectLayouts != null && rectLayouts.size() > 0) {
                for (int i = 0; i < rectLayouts.size(); i++) {
                    RLayoutRectOptions rectOptions = rectLayouts.get(i);
                    // 焦点画面或锁定画面存在时需重新绑定
                    if (rectOptions != null && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() || rectOptions.getRectid() == bindLayout_previous.getLock_rectid())) {
                        // In the 10002 layout, any focus rect or locked rect forces a full rebind.
                        isInLargePanel = true;
                        break;
                    }
                }
            }
            bindLayout_previous.setLock_rectid(-1);
        }
        // A full rebind from mLayoutMessage replaces the rect-level update notification, which is
        // sent only when nothing required rebinding.
        if (isInLargePanel) {
            bindingLayoutData("cancledFocus:isInLargePanel",false,false,null,mLayoutMessage);
        } else {
            notifyUpdateBindLayout("cancledFocus", 22114, curBindLayout2s, null, null);
        }

    }

    /**
     * 对已绑定终端的本地/发言/焦点/共享画面重新设置画面ID
     *
     * @param set
     */
    private void changedBindLayoutsRectId(List<RLayoutRectOptions> set, int localTermId) {

        log.E("changedBindLayoutsRectId(): ");
        if (set != null && set.size() > 0) {
            for (int i = 0; i < set.size(); i++) {
                RLayoutRectOptions rLayoutRectOptions = set.get(i);
                // Only rects bound to a positive term id and typed local, speaker, focus or
                // sharing get their rect id reassigned.
                if (rLayoutRectOptions != null
                        && rLayoutRectOptions.getTermid() > 0
                        && (rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                        || rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                        ||
                        rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                        ||
                        rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())) {

                    setRectId(rLayoutRectOptions);
                }
            }
        }
    }

    /**
     * 绑定完成更新 分屏绑定数据信息
     */
    private void changedLayoutMessage_forFinishBind(RLayouts layout, List<RLayoutOptions> curBindLayouts, List<SRLayoutInfo> srLayoutInfoList) {

        // mLayoutMessage receives the deepCopy results, not the caller's objects.
        List<RLayoutOptions> mList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindLayouts);
        RLayouts layout_yuan = deepCopyByJson(layout);
        List<SRLayoutInfo> srLayoutInfoList_yuan = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(srLayoutInfoList);
        // When mLayoutMessage is null nothing is stored, and only an error is logged.
        if (mLayoutMessage != null) {
            mLayoutMessage.setCurRLayout(layout_yuan);
            mLayoutMessage.setLayoutBindList(mList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
            mLayoutMessage.setSRLayoutInfoList(srLayoutInfoList_yuan);
        } else {
            log.E("changedLayoutMessage()::mLayoutMessage is null");
        }

        String logCurRectShow = "";
        if (isDebug) {
            logCurRectShow = "changedLayoutMessage2():绑定完成更新布局数据******" + " mLayoutMessage:" + ((mLayoutMessage == null) ? " is null !!!" : mLayoutMessage.toString());
            logCurRectShow = printDebugLog(logCurRectShow);
        }
        // With debug off mLogStr is reset to an empty string.
        mLogStr = logCurRectShow;
    }

    /**
     * 参会人入退会
     *
     * @param isJoin：true：加入会议中，false：退出会议中
     * @param memberInfo：参会人的会中信息
     */
    private void changedMemData_FromTermJoinOrLeave(RLayouts layout, boolean isJoin, MemberInfo memberInfo) {
        writeLogToFile(d_2.g("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin：", ",changeLayouts:", isJoin).append((layout == null) ? " is null !!!" : layout.toString()).toString());
        // The utility is notified before the null check, so it also receives null members.
        BindLayoutUtil2.getInstance().termJoinOrLeave(isJoin, memberInfo);
        if (memberInfo != null) {

            // isFixed takes the value of isAutoLayout(layout). In changedMemList_FromAdd the true
            // branch reads the auto layout's page numbers.
            boolean isFixed = isAutoLayout(layout);

            int leave_termid;
            mLogStr = isDebug ? printDebugLog(d_2.d(memberInfo, new StringBuilder("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人："))) : "";
            leave_termid = memberInfo.getUserId();
            if (!isJoin) {
                //离会需要动 mSpeakInfo
                if (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId()) {
                    mSpeakInfo = null;
                }
                if (leave_termid == mFocusTermID) {
                    mFocusTermID = -1;
                    mFocusInfo = null;
                }
                if (mSharingInfo != null && mSharingInfo.getUserId() == memberInfo.getUserId()) {
                    mSharingInfo = null;
                }

            } else {
                if (memberInfo.isSpeaking()) {
                    mSpeakInfo = memberInfo;
                }
                // A rejoining member that still holds the focus id gets its focus info replaced
                // with the new object.
                if (leave_termid == mFocusTermID) {
                    mFocusTermID = leave_termid;
                    mFocusInfo = memberInfo;
                }
                if (memberInfo.isShare()) {
                    mSharingInfo = memberInfo;
                }
            }
            if (!isJoin) {
                changedMemList_FromLeave(isFixed, memberInfo);
            } else {
                changedMemList_FromAdd(isFixed, layout, geteLayoutType(layout), memberInfo);
            }
        }
    }

    /**
     * Adds a joining member to the list matching the current mode and keeps mAllMemberList free of
     * duplicate user ids. Any exception is caught and logged, so a failed add leaves the lists
     * partly updated.
     */
    private void changedMemList_FromAdd(boolean isFixed, RLayouts layout, int curLayoutCount, MemberInfo memberInfo) {
        try {
            if (memberInfo != null && memberInfo.getUserId() > 0) {
                if (isDebug) {
                    printDebugLog("changedMemList_FromAdd()::memberInfo:" + memberInfo.toString());
                    printDebugLog("changedMemList_FromAdd()::mFocusTermID:" + mFocusTermID);
                }
                // Self, a speaking member and the member holding mFocusTermID are never added to
                // any of the lists below.
                if (!memberInfo.isSelf() && !memberInfo.isSpeaking() && !(memberInfo.getUserId() == mFocusTermID)) {
                    int leave_termid = memberInfo.getUserId();

                    if (mMemberInfoList == null) {
                        mMemberInfoList = new ArrayList<>();
                    }

                    if (isFixed) {
                        // Page positions are computed only when the user id is not already in
                        // mMemberInfoList.
                        if (getMemberInfo(mMemberInfoList, leave_termid) == null) {
                            // 取自动分屏布局的当前页与总页数
                            int curPage = -1;
                            int countPage = -1;
                            if (layout != null && layout.getLayouts() != null && layout.getLayouts().size() > 0) {
                                log.E("isLastPageFromAutoLayout():layouts is null");
                                List<RLayout> rLayouts = layout.getLayouts();
                                int layoutSize = rLayouts.size();
                                if (layoutSize == 1) {
                                    RLayout rLayout = rLayouts.size() < 0 ? null : rLayouts.get(0);
                                    boolean autoLayout = BindLayoutUtil2.getInstance().isAutoLayout(rLayout);
                                    if (rLayout != null && autoLayout) {
                                        curPage = rLayout.getCurrentPage();
                                        countPage = rLayout.getPage();
                                    }
                                } else if (layoutSize == 2) {
                                    for (int i = 0; i < rLayouts.size(); i++) {
                                        RLayout rLayout = rLayouts.get(i);
                                        if (rLayout != null && rLayout.getModeid() == 10001) {
                                            if (BindLayoutUtil2.getInstance().isAutoLayout(rLayout)) {
                                                curPage = rLayout.getCurrentPage();
                                                countPage = rLayout.getPage();
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            log.E("changedMemList_FromAdd()参会人入退会curPage" + curPage + ", countPage:" + countPage);
                            // Only an auto layout on its last page appends the new member at the
                            // end. With no auto layout both values stay -1, so this test and the
                            // next fail and the last branch runs.
                            if (curPage == (countPage - 1)) {
                                printDebugLog("BindMemberlist..changedMemList_FromAdd()参会人入退会..........:" + "mMemberInfoList last");
                                if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {

                                    mMemberInfoList.add(memberInfo);
                                }
                            } else if (curPage == (countPage - 2)) {

                                int countTerm = (mAllMemberList != null) ? mAllMemberList.size() : 0;
                                int level = 0;
                                int index = 0;
                                if (curLayoutCount == BaseAppConfigure.LayoutMode.MaxLayout) {
                                    level = curLayoutCount;
                                    // With two screens one member is left out of the count before
                                    // the insert index is computed. The count never drops below 0.
                                    if (mScreenSize == 2) {
                                        countTerm = countTerm > 0 ? countTerm - 1 : 0;
                                    }
                                    countTerm = countTerm > 0 ? countTerm : 0;
                                    // Example: with 20 members and mScreenSize 2, countTerm is 19.
                                    // On curPage 1 with a level of 6, the member is inserted at 19
                                    // - 2*6 = 7. An index below 0 or above the list size makes add
                                    // throw, and the catch at the end of the method logs it.
                                    index = countTerm > 0 ? (countTerm - ((curPage + 1) * level)) : 0;
                                    log.E("BindMemberlist..changedMemList_FromAdd()::mMemberInfoList............" + "参会人入退会 000000000" + ":index:" + index);
                                    if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                                        mMemberInfoList.add(index, memberInfo);
                                    }
                                }
                            } else {
                                int countTerm = (mAllMemberList != null) ? mAllMemberList.size() : 0;
                                int level = BaseAppConfigure.LayoutMode.MaxLayout;
                                if (mScreenSize == 2) {
                                    countTerm = countTerm > 0 ? countTerm - 1 : 0;
                                }
                                countTerm = countTerm > 0 ? countTerm : 0;
                                // When no auto layout page was found, curPage stays -1, so
                                // (curPage + 1) * level is 0 and the member is inserted at index
                                // countTerm.
                                int index = countTerm > 0 ? (countTerm - ((curPage + 1) * level)) : 0;
                                log.E("BindMemberlist..changedMemList_FromAdd()::mMemberInfoList............" + "参会人入退会 11111111" + ":index:" + index);
                                if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                                    mMemberInfoList.add(index, memberInfo);
                                }
                            }
                        }
                    } else {
                        printDebugLog("BindMemberlist..changedMemList_FromAdd()" + " 固定分屏");
                        if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                            mMemberInfoList.add(memberInfo);
                        }

                        // When the current layout has more cells than there are members, the new
                        // member goes to the auto split-screen list. Otherwise it goes to the
                        // polling list.
                        if (curLayoutCount > ((mAllMemberList != null) ? mAllMemberList.size() : 0)) {
                            if (mAutomemberInfoList == null) {
                                mAutomemberInfoList = new ArrayList<>();
                            }
                            if (getMemberInfo(mAutomemberInfoList, memberInfo.getUserId()) == null) {
                                if (!isInMemList(memberInfo.getUserId(), mAutomemberInfoList)) {
                                    mAutomemberInfoList.add(memberInfo);
                                }
                            }
                        } else {
                            if (mPollingMemberList == null) {
                                mPollingMemberList = new ArrayList<>();
                            }
                            if (getMemberInfo(mPollingMemberList, memberInfo.getUserId()) == null) {
                                if (!isInMemList(memberInfo.getUserId(), mPollingMemberList)) {
                                    mPollingMemberList.add(memberInfo);
                                }
                            }
                        }
                    }
                    if (mAllMemberList == null) {
                        mAllMemberList = new ArrayList<>();
                    }
                    // A member is added to the full member list at most once per user id.
                    if (getMemberInfo(mAllMemberList, memberInfo.getUserId()) == null) {
                        if (!isInMemList(memberInfo.getUserId(), mAllMemberList)) {
                            mAllMemberList.add(memberInfo);
                        }
                    }
                } else {
                    log.E("changedMemList_FromAdd()::memberInfo is isSelf || isSpeaking || focus !!!");
                }
            } else {
                log.E("changedMemList_FromAdd()::memberInfo is null !!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile("", "changedMemList_FromAdd==出错了.." + e.getMessage());
        }
    }
}
