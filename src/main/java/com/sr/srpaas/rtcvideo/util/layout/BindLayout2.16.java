package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class BindLayout2{
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;// 测试用
    private List<RLayoutOptions> mCurBindLayouts = null;// 绑定的布局信息
    private RLayouts mCurLayouts = null;// 当前布局信息

    /**
     * Changing this flag at runtime is compared against controlChairmanMode in getLayoutMessage.
     */
    private boolean isChairmanMode = false;// true 代表换页状态
    private List<MemberInfo> mAllMemberList = null;
    private int mFocusTermID = -1;
    private int mSelfTermID = -1;

    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;
    private String mLogStr = "";// 测试日志

    /**
     * Picks the members that fill the auto rects, leaving out members already taken by rule
     * bindings or listed in exceptList. Returns null when no member is usable. The auto rect count
     * is returnAllRectCount minus notAutoRectCount and must not be negative, or subList throws.
     */
    private List<MemberInfo> getFirstAutoMemberList(boolean isAutoLayout,
                                                    int autoRectRem, int spkRectRem, int rollcallRectRem,
                                                    List<MemberInfo> mMemberInfoList,
                                                    int returnAllRectCount, int notAutoRectCount,
                                                    List<RLayoutRectOptions> ruleBindList,
                                                    List<RLayoutRectOptions> outRuleBindList,
                                                    List<MemberInfo> exceptList) {

        int autoRectCount = returnAllRectCount - notAutoRectCount;
        // mLogStr is set only in debug mode, and is otherwise reset to empty.
        mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList(): " + "otherAutoRectCount:" + autoRectCount) : "";
        List<MemberInfo> mCanUseMemberList = getAllCommonMemberList(mMemberInfoList, ruleBindList, outRuleBindList, exceptList);
        if (mCanUseMemberList == null) {
            return null;
        }
        if (mCanUseMemberList.size() > 0) {
            // The usable members are copied so later edits to the cached list do not reach the
            // caller's list.
            this.mMemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(mCanUseMemberList);
            log.E("getFirstAutoMemberList():布局变更 || 当前无绑定数据，获取除高优先级外的参会人列表 mMemberInfoList:" + this.mMemberInfoList.size());
            if (isDebug) {
                for (int i = 0; i < this.mMemberInfoList.size(); i++) {
                    printDebugLog("getFirstAutoMemberList():" + "mMemberInfoList:【" + i + " 】" + this.mMemberInfoList.get(i).getUserName() + " " + this.mMemberInfoList.get(i).getUserId());
                }
            }
        } else {
            return null;
        }
        int memberListSize = this.mMemberInfoList.size();
        if (isAutoLayout) {
            printDebugLog("getFirstAutoMemberList():自动布局第 0页，非高优先级绑定终端 ");
            return getBindMemberListToAutoLayout(true, autoRectRem, spkRectRem, rollcallRectRem, returnAllRectCount, autoRectCount);
        } else {
            // Takes the first min(autoRectCount, size) members. For example, 4 auto rects and 6
            // members give members 0 to 3, and 4 rects with 2 members give both.
            if (autoRectCount <= memberListSize) {
                this.mAutomemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(this.mMemberInfoList.subList(0, autoRectCount));
            } else {
                this.mAutomemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(this.mMemberInfoList.subList(0, memberListSize));
            }
            mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据 || 布局未变更，参会人入会,自动窗口 > mAutoMemberList，获取除高优先级外的参会人列表 mAutomemberInfoList:" + (mAutomemberInfoList == null ? 0 : mAutomemberInfoList.size())) : "";
            mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据 || 布局未变更，参会人入会,自动窗口 > mAutoMemberList，获取除高优先级外的参会人列表 mMemberInfoList:" + (this.mMemberInfoList == null ? 0 : this.mMemberInfoList.size())) : "";
            if (isDebug && mAutomemberInfoList != null) {
                for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                    printDebugLog("bindTermToLayout():" + "mAutomemberInfoList:【" + i + " 】" + mAutomemberInfoList.get(i).getUserName() + " " + mAutomemberInfoList.get(i).getUserId());
                }
            }
            List<MemberInfo> autolist = BindLayoutUtil2.getInstance().deepCopyByJson(this.mMemberInfoList);
            autolist.subList(0, memberListSize).clear();
            mPollingMemberList = autolist;
            mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据，获取除高优先级外的参会人列表 mPollingMemberList:" + (mPollingMemberList == null ? 0 : mPollingMemberList.size())) : "";
            // A further copy is returned so the caller cannot change mAutomemberInfoList.
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAutomemberInfoList);
        }
    }

    /**
     * Returns the index of the widest rect in the layout, or -1 for a null layout or one without
     * rects.
     */
    private int getLargestPanel(RLayout mRLayout) {// 判断自动窗口中最大的panelIndex
        RectF mRect;
        int largestPanelIndex = -1;
        if (mRLayout == null) {
            return largestPanelIndex;
        }
        List<RLayoutRect> rectlist = mRLayout.getRects();

        if (rectlist != null && rectlist.size() > 0) {
            List<RSizeF> panelsListtmp = new ArrayList<RSizeF>();
            RSizeF rSizeFtmp = new RSizeF();
            int rowsingPanelsIndex = 0;//当前大窗口索引
            for (int i = 0; i < rectlist.size(); i++) {
                if (rectlist.get(i) == null) {
                    // A null rect repeats the last size seen, or a fresh default size if none was
                    // seen yet, so the list keeps one entry per rect.
                    panelsListtmp.add(rSizeFtmp);
                } else {
                    mRect = rectlist.get(i).getRectF();
                    if (mRect == null) {
                        panelsListtmp.add(rSizeFtmp);
                    } else {
                        rSizeFtmp = mRect.getSize();
                        panelsListtmp.add(rSizeFtmp);
                    }
                }
            }
            Collections.sort(panelsListtmp, new Comparator<RSizeF>() {
                @Override
                public int compare(RSizeF sizeF1, RSizeF sizeF2) {
                    // Widths are sorted widest first. The difference is scaled by 100 and cut to
                    // int, so widths closer than 0.01 compare as equal.
                    return (int) ((sizeF2.getW() - sizeF1.getW()) * 100.0F);
                }
            });
            if (panelsListtmp.size() > 0) {
                largestPanelIndex = 0;
            }
            // The widest size is looked up again among the rects, matching both width and height.
            // The first rect that matches gives the index, and the index stays 0 when none
            // matches.
            RSizeF mRSizeF = panelsListtmp.get(rowsingPanelsIndex);
            for (int i = 0; i < rectlist.size(); i++) {
                if (rectlist.get(i) != null) {
                    mRect = rectlist.get(i).getRectF();
                    if (mRect != null) {
                        RSizeF mRSizeFtmp = mRect.getSize();
                        if (mRSizeFtmp.getW() == mRSizeF.getW() && mRSizeFtmp.getH() == mRSizeF.getH()) {
                            largestPanelIndex = i;
                            break;
                        }
                    }
                }
            }
            mLogStr = isDebug ? printDebugLog("getLargestPanel()::: " + "大窗口 largestIndex :" + largestPanelIndex) : "";
        }
        return largestPanelIndex;
    }

    /**
     * Decides whether the member list must be fetched again for the incoming layouts, and stores
     * the result in mLayoutMessage.
     */
    private void getLayoutMessage(String type, boolean isRollcall, RLayouts inRLayouts,
                                  boolean controlChairmanMode, List<SRLayoutInfo> list) {

        printDebugLog("getLayoutMessage()::XXXXX 000000:" + "tag:" + type);
        boolean isChangeLayout = false;
        RLayout nextLayout = null;
        int curlayoutlen = 0;
        if (inRLayouts != null && inRLayouts.getLayouts() != null && inRLayouts.getLayouts().size() > 0) {
            int len = inRLayouts.getLayouts().size();
            for (int i = 0; i < len; i++) {
                RLayout mRLayout = inRLayouts.getLayouts().get(i);
                // Only the layout with mode id 10001 is used. If several match, the last one wins.
                if (mRLayout != null && mRLayout.getModeid() != 10002) {//排除小流布局
                    if (mRLayout.getModeid() == 10001) {
                        nextLayout = mRLayout;
                    }
                }
            }
            curlayoutlen = len;
        }

        RLayout currentLayout = null;
        int last = 0;
        if (mCurLayouts != null && mCurLayouts.getLayouts() != null && mCurLayouts.getLayouts().size() > 0) {
            int len = mCurLayouts.getLayouts().size();
            for (int i = 0; i < len; i++) {
                RLayout mRLayout = mCurLayouts.getLayouts().get(i);
                if (mRLayout != null && mRLayout.getModeid() != 10002) {//排除小流布局
                    if (mRLayout.getModeid() == 10001) {
                        currentLayout = mRLayout;
                    }
                }
            }
            last = len;
        }
        String nextlayoutMode = "";
        int nextlayoutstyle = 0;
        int nextPage = 0;
        if (nextLayout != null) {
            nextlayoutMode = nextLayout.getLayoutMode();
            nextlayoutstyle = nextLayout.getLayoutstyle();
            nextPage = nextLayout.getCurrentPage();
        }

        String curlayoutMode = "";
        int curlayoutstyle = 0;
        int curPage = 0;
        if (currentLayout != null) {
            curlayoutMode = currentLayout.getLayoutMode();
            curlayoutstyle = currentLayout.getLayoutstyle();
            curPage = currentLayout.getCurrentPage();
        }

        // Evaluates to false only when both layout sets have the same count, the same mode string
        // and the same style. Any difference in these counts as a layout change, and a page change
        // alone does not.
        isChangeLayout = curlayoutlen == last && StringUtil.isSameString(curlayoutMode, nextlayoutMode)
                && (!StringUtil.isSameString(curlayoutMode, nextlayoutMode) || nextlayoutstyle == curlayoutstyle) ? false : true;

        MemberInfo mSelfMemInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
        // The local member's id, or -1 when it is unknown.
        mSelfTermID = mSelfMemInfo != null ? mSelfMemInfo.getUserId() : -1;
        StringBuilder sb = new StringBuilder();
        sb.append("getLayoutMessage():");
        sb.append("tag:");
        sb.append(type);
        sb.append(" ");
        sb.append("isChangeLayout:");
        sb.append(isChangeLayout);
        sb.append(" ");
        sb.append("isChairmanMode:");
        sb.append(isChairmanMode);
        sb.append(" ");
        sb.append("ischairmanMode:");
        sb.append(controlChairmanMode);
        sb.append(" ");
        sb.append("isRollCall:");
        sb.append(isRollcall);
        sb.append(" ");
        sb.append(" changePage:");
        sb.append(nextPage);
        sb.append(" ");
        sb.append("mSelfTermID:");
        sb.append(mSelfTermID);
        writeLogToFile(sb.toString());
        // 翻页模式未变且布局未变更时，不重新获取参会人列表
        boolean issamePageTurnMode = isChairmanMode == controlChairmanMode ? true : false;
        // The cached member data is reused only when: the page-turn mode is unchanged and off,
        // there is no rollcall on page 0, and the layout is unchanged. The member list must also
        // be unknown, or hold at least as many members as the incoming layouts and not exactly
        // one.
        if (issamePageTurnMode && !controlChairmanMode
                && !(isRollcall && nextPage == 0)
                && !isChangeLayout && (mAllMemberList == null || !(mAllMemberList.size() < curlayoutlen || mAllMemberList.size() == 1))) {
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            mLayoutMessage.setIsGetAllMember(false);
            // When only the page differs, only the new layouts are passed on, and the member list
            // is not fetched again.
            if (StringUtil.isSameString(curlayoutMode, nextlayoutMode) && nextlayoutstyle == curlayoutstyle && curPage != nextPage) {
                mLayoutMessage.setChangeRLayout(deepCopyByJson(inRLayouts));
            }
        } else {//  重新获取绑定参会人
            writeLogToFile("getLayoutMessage()::数据重新获取:");
            log.E("getLayoutMessage()::数据重新获取:");
            // Cached member lists are dropped only when leaving page-turn mode for a layout that
            // isBindLayoutUtil2 does not report as auto.
            if (isChairmanMode != controlChairmanMode && !controlChairmanMode && !BindLayoutUtil2.getInstance().isAutoLayout(nextLayout)) {//转成适应布局需要清除
                log.E("getLayoutMessage()::清除当前使用缓存数据:");
                if (mMemberInfoList != null) {
                    mMemberInfoList.clear();
                    mMemberInfoList = null;
                }
                if (mAutomemberInfoList != null) {
                    mAutomemberInfoList.clear();
                    mAutomemberInfoList = null;
                }
                if (mPollingMemberList != null) {
                    mPollingMemberList.clear();
                    mPollingMemberList = null;
                }
            }
            List<MemberInfo> newlist = BindLayoutUtil2.getInstance().getMemberInfoList();
            // True when the previous fetch held a single member and the new list holds more, so
            // all members must be bound again.
            boolean isGetAllMember = mAllMemberList != null && mAllMemberList.size() == 1 && newlist != null && newlist.size() > mAllMemberList.size() ? true : false;
            mAllMemberList = newlist;
            mSharingInfo = BindLayoutUtil2.getInstance().getSharingMemberInfo();
            mFocusTermID = BindLayoutUtil2.getInstance().getFocusTermId();
            mFocusInfo = BindLayoutUtil2.getInstance().getFocusMemberInfo();
            MemberInfo mTmpSpeakInfo = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();
            // A null speaker or the local member leaves the previous speaker in place.
            if (mTmpSpeakInfo != null && !mTmpSpeakInfo.isSelf()) {
                mSpeakInfo = mTmpSpeakInfo;
            }
            mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
            writeLogToFile("getLayoutMessage()::mLocalInfo:" + (mLocalInfo != null ? mLocalInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSpeakInfo:" + (mSpeakInfo != null ? mSpeakInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSharingInfo:" + (mSharingInfo != null ? mSharingInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mFocusInfo:" + (mFocusInfo));
            List<RLayoutOptions> mtaskmCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayouts layouts = deepCopyByJson(mCurLayouts);
            RLayouts mInRLayouts = deepCopyByJson(inRLayouts);
            List<SRLayoutInfo> mSRLayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(list);
            // This local shadows the field, and the field is replaced at the end of the block.
            LayoutMessage mLayoutMessage = new LayoutMessage();
            mLayoutMessage.setCurRLayout(layouts);
            mLayoutMessage.setChangeRLayout(mInRLayouts);
            mLayoutMessage.setLayoutBindList(mtaskmCurBindLayouts);
            mLayoutMessage.setIsChairmanMode(controlChairmanMode);
            mLayoutMessage.setIsCurChairmanMode(isChairmanMode);
            mLayoutMessage.setSRLayoutInfoList(mSRLayoutInfoList);
            mLayoutMessage.setAllMemberList(mAllMemberList);
            mLayoutMessage.setIsGetAllMember(isGetAllMember);
            mLayoutMessage.setIsRollCall(isRollcall);
            mLayoutMessage.setRollCallInfo(mRollCallInfo);
            this.mLayoutMessage = mLayoutMessage;
        }
        mLogStr = isDebug ? printDebugLog("getLayoutMessage()::mLayoutMessage:" + mLayoutMessage.toString()) : "";
    }

    /**
     * Removes, in place, ids that are not positive or that getMemberInfo cannot resolve, and
     * returns the same list. Returns null for a null or empty list.
     */
    private List<Integer> getLinePollingList(List<Integer> termIDList) {// 删除无效终端号
        List<Integer> remList = termIDList;
        if (remList == null || remList.size() <= 0) {
            return null;
        }
        for (int i = 0; i < remList.size(); i++) {
            if (i < 0) {
                break;
            }
            int termID = remList.get(i);
            if (termID <= 0) {// 无效终端号也要删除
                remList.remove(i);
                // The step back makes up for the shift after remove, so the next element is not
                // skipped.
                i = i - 1;
            } else {
                MemberInfo termInfo = getMemberInfo(termID);
                if (termInfo == null) {
                    remList.remove(i);
                    i = i - 1;
                }
            }

        }
        return remList;
    }

    /**
     * Gives one size per rect in layout order. A null rect or null RectF repeats the previous size
     * object, or gets a default size if it comes first. Returns an empty list for a null layout.
     */
    private List<RSizeF> getPanelSizeList(RLayout mRLayout) {
        List<RSizeF> panelsList = new ArrayList<RSizeF>();

        if (mRLayout == null) {
            return panelsList;
        }
        List<RLayoutRect> rectlist = mRLayout.getRects();
        if (rectlist != null && rectlist.size() > 0) {

            RLayoutRect cacherect = null;
            RectF cacherectf = null;
            RSizeF rSizeFtmp = new RSizeF();
            for (int i = 0; i < rectlist.size(); i++) {
                cacherect = rectlist.get(i);
                if (cacherect == null) {
                    panelsList.add(rSizeFtmp);
                } else {
                    cacherectf = cacherect.getRectF();
                    if (cacherectf == null) {
                        panelsList.add(rSizeFtmp);
                    } else {
                        rSizeFtmp = cacherectf.getSize();
                        panelsList.add(rSizeFtmp);
                    }
                }
            }
        }
        return panelsList;
    }

    private MemberInfo mSharingInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mRollCallInfo;// 当前点名人
    private LayoutMessage mLayoutMessage;
}
