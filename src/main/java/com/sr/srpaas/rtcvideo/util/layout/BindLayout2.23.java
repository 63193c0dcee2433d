package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Keeps the current bind layouts, the member list and the mode flags. The update methods patch a
 * deep copy of the binds and pass that copy on, so mCurBindLayouts is never edited in place here.
 */
public class BindLayout2 {
    private boolean isDebug = false;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private boolean isChairmanMode = false;
    private List<MemberInfo> mAllMemberList = null;
    private boolean isAutoLayout = false;
    private String mLogStr = "";

    /**
     * Handles one member joining or leaving. In chairman mode only a leaving member who is bound
     * in the main or sub layout triggers a rebind. Otherwise a layout style change, auto layout on
     * the last page, any join, or the leave of a bound member triggers one.
     */
    private void termJoinOrLeave1(RLayouts layouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage data) {
        if (memberInfo == null) {
            printDebugLog("termJoinOrLeave():参会人入退会：memberInfo is null");
            return;
        }
        writeLogToFile("termJoinOrLeave()::"
                + "通知更新 参会人入退会：" + "isNewJoin：" + isNewJoin + "," + memberInfo.getUserName() + ", " + memberInfo.getUserId());
        List<RLayoutOptions> layoutBinds = null;
        List<SRLayoutInfo> srLayoutInfoList = null;
        RLayouts curRLayout = null;
        if (data != null) {
            layoutBinds = data.getLayoutBindList();
            curRLayout = data.getCurRLayout();
        }
        // The ternary only evaluates printDebugLog, and so only builds the message string, when
        // isDebug is true. Otherwise it stores "".
        mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave()" + ":" + "memberInfo:" + memberInfo);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (layoutBinds != null && layoutBinds.size() > 0) {//是否绑定了成员
            mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave()" + ":" + "mCurBindLayout2s:" + layoutBinds);
            // Mode 10001 is taken as the main bind and 10002 as the sub bind. If several items
            // share a modeid, the last one in the list wins.
            for (int i = 0; i < layoutBinds.size(); i++) {
                RLayoutOptions item = layoutBinds.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (isChairmanMode) {
            printDebugLog("termJoinOrLeave():主席模式:");
            int userid = memberInfo.getUserId();
            boolean isMember = false;
            if (mainBindLayout2 != null) {
                mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave():" + "主席模式:" + "  mainBindLayout2:" + mainBindLayout2);
                List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isMember = true;
                            break;
                        }
                    }
                }
            }
            if (subBindLayout2 != null) {
                List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isMember = true;
                            break;
                        }
                    }
                }
            }
            printDebugLog("termJoinOrLeave():主席模式:" + "isNewJoin：" + isNewJoin + " isExist:" + isMember);
            // A join in chairman mode never rebinds here, and neither does the leave of a member
            // who holds no bound rect.
            if (!isNewJoin && isMember) {
                if (data != null) {
                    srLayoutInfoList = data.getSRLayoutInfoList();
                    if (srLayoutInfoList != null && srLayoutInfoList.size() > 0) {
                        // Only the first SRLayoutInfo is edited, and it is changed in place inside
                        // the caller's LayoutMessage.
                        SRLayoutInfo info = srLayoutInfoList.get(0);
                        if (info != null) {
                            ArrayList<Integer> confpollTeridlist = info.getConfpollTeridlist();
                            ArrayList<SRPaneInfo> panes = info.getPanes();
                            if (confpollTeridlist != null && confpollTeridlist.size() > 0) {
                                for (int i = 0; i < confpollTeridlist.size(); i++) {
                                    // The Integer element is unboxed and compared by value with
                                    // the int userid. remove(i) takes an int, so it removes by
                                    // index, not by value. Only the first matching entry is
                                    // removed.
                                    if (confpollTeridlist.get(i) == userid) {
                                        confpollTeridlist.remove(i);
                                        break;
                                    }
                                }
                            }
                            if (panes != null && panes.size() > 0) {
                                // There is no break here, so every pane showing this user is
                                // cleared, not just the first.
                                for (int i = 0; i < panes.size(); i++) {
                                    SRPaneInfo pane = panes.get(i);
                                    if (pane != null && pane.getTersuid() == userid) {
                                        pane.setTersuid(-1);
                                        pane.setOptype(3);
                                        pane.setContenttype(0);
                                    }
                                }
                            }
                        }
                    }
                }
                // If data is null, this still runs, with a null layout and a null info list.
                bindingLayout_forWithIn(curRLayout, srLayoutInfoList);
            }
        } else {
            RLayout layouting = null;
            // Finds the main-mode (10001) layout in the incoming layouts, so its style can be
            // compared with the current one.
            if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
                for (int i = 0; i < layouts.getLayouts().size(); i++) {
                    RLayout layout = (RLayout) layouts.getLayouts().get(i);
                    if (layout != null) {
                        if (layout.getModeid() == 10001) {
                            layouting = layout;
                            break;
                        }
                    }
                }
            } else {
                printDebugLog("termJoinOrLeave():layouts is null");
            }
            RLayout curLayouting = null;
            boolean playIsLast = false;
            if (curRLayout != null && curRLayout.getLayouts() != null && curRLayout.getLayouts().size() > 0) {
                for (int i = 0; i < curRLayout.getLayouts().size(); i++) {
                    RLayout layout = (RLayout) curRLayout.getLayouts().get(i);
                    if (layout != null) {
                        if (layout.getModeid() == 10001) {
                            //mode有两种布局,按主mode来判断是否最后一页
                            int page = layout.getPage();
                            int currentPage = layout.getCurrentPage();
                            // The current page is zero-based against the page count. For example,
                            // page 3 and currentPage 2 count as the last page.
                            if (currentPage == page - 1) {
                                playIsLast = true;
                            }
                            curLayouting = layout;
                            break;
                        }
                    }
                }
            }
            // A missing main layout on either side gives style 0. So if both are missing, the
            // styles count as unchanged.
            int layoutTypeOld = 0;
            if (layouting != null) {
                layoutTypeOld = layouting.getLayoutstyle();
            }
            int layoutTypeCurrent = 0;
            if (curLayouting != null) {
                layoutTypeCurrent = curLayouting.getLayoutstyle();
            }
            mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave():" + "layouts:" + "changeLayoutType：" + layoutTypeOld + " curLayoutType:" + layoutTypeCurrent);
            // A style change rebinds from the incoming layouts and returns early, so the join and
            // leave checks below are skipped.
            if (layoutTypeOld != layoutTypeCurrent) {
                printDebugLog("termJoinOrLeave():布局变更");
                bindingLayout_forWithIn(layouts, null);
                return;
            }
            boolean isHasMainBindLayout = false;
            boolean isHasNoBindMember = false;
            if (mainBindLayout2 != null) {
                List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isHasMainBindLayout = true;
                            break;
                        }
                    }
                }
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        // A rect whose termid is 0 or less counts as unbound. This flag only feeds
                        // the debug log below.
                        if (item != null && item.getTermid() <= 0) {
                            isHasNoBindMember = true;
                            break;
                        }
                    }
                }
            }
            // Existence covers both screens. It starts from the main-screen result, and a match in
            // the sub layout can also set it.
            boolean isExist = isHasMainBindLayout;
            if (subBindLayout2 != null) {
                List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            boolean isAutoLayout_param = isAutoLayout(curRLayout);
            printDebugLog("termJoinOrLeave():" + "isAutoLayout:::" + isAutoLayout_param + "  isLastPage:" + playIsLast + "  isNewJoin:" + isNewJoin + "  isExist:" + isExist + "  isHasNoBindRect:" + isHasNoBindMember);
            // On the last page of an auto layout, any join or leave rebinds the current layout.
            if (isAutoLayout_param && playIsLast) {
                printDebugLog("termJoinOrLeave():自动布局最后一页");
                bindingLayout_forWithIn(curRLayout, null);
            } else {
                // A join rebinds whether or not the member is already bound. A leave rebinds only
                // when the member was bound.
                if (isNewJoin) {
                    printDebugLog("termJoinOrLeave():加入，有未绑定窗口");
                    bindingLayout_forWithIn(curRLayout, null);
                }
                if (!isNewJoin && isExist) {
                    printDebugLog("termJoinOrLeave():退出，在当前窗口");
                    bindingLayout_forWithIn(curRLayout, null);
                }
            }
        }
    }

    /**
     * Only the member list and the copied binds are updated; audio_option is 1 for muted and 2 for
     * audible. Member termid is kept out of a mute-all, but an unmute-all also unmutes termid.
     */
    private void updateAllTermMute1(boolean mute, int termid) {
        //[1:入会_静音 2:入会_有声]
        writeLogToFile("updateAllTermMute1()::通知更新 全部静音：");
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo memberInfo = mAllMemberList.get(i);
                if (memberInfo != null) {
                    if (memberInfo.getUserId() == termid) {
                        // Inside this branch mute is false, so the status passed is always 2.
                        if (!mute) {
                            changedMemList_FromMicStatus(memberInfo.getUserId(), mute ? 1 : 2);
                        }
                    } else {
                        changedMemList_FromMicStatus(memberInfo.getUserId(), mute ? 1 : 2);
                    }
                }
            }
        }
        // Works on a deep copy, so mCurBindLayouts keeps its old values until the notified list is
        // applied elsewhere.
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("updateAllTermMute1()" + ":" + "curBindRects:" + curBindRects);
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        // Rects with no bound member (termid 0 or less) are skipped. So are rects
                        // whose audio_option is 0. The check below also keeps negative values
                        // unchanged.
                        if (item.getTermid() > 0 && item.getAudio_option() != 0) {//是否绑定了成员
                            if (item.getTermid() == termid) {
                                if (!mute) {
                                    if (item.getAudio_option() > 0)
                                        item.setAudio_option(mute ? 1 : 2);
                                }
                            } else {
                                if (item.getAudio_option() > 0)
                                    item.setAudio_option(mute ? 1 : 2);
                            }
                        }
                    }
                }
            }
        }
        // The sub layout gets the same mute rule as the main layout above.
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getAudio_option() != 0) {//是否绑定了成员
                            if (item.getTermid() == termid) {
                                if (!mute) {
                                    if (item.getAudio_option() > 0)
                                        item.setAudio_option(mute ? 1 : 2);
                                }
                            } else {
                                if (item.getAudio_option() > 0)
                                    item.setAudio_option(mute ? 1 : 2);
                            }
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateAllTermMute1", 22108, curBindRects, null, null);
    }

    /**
     * Renames a bound member in a copy of the binds and notifies it with code 22109, the same code
     * as updateTermName1. Non-positive ids are ignored.
     */
    private void updateCasTermName1(int termid, String name) {
        if (termid <= 0) {
            return;
        }
        writeLogToFile("updateCasTermName1()::通知更新 修改昵称：" + "term：" + termid + "   " + name);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("updateTermName1()" + ":" + "curBindRects:" + curBindRects);
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0) {//是否绑定了成员
                            if (item.getTermid() == termid) {
                                item.setNickname(name);
                                // The main layout stops at its first match. The sub layout below
                                // renames every match.
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0) {
                            if (item.getTermid() == termid) {//子屏通知昵称
                                item.setNickname(name);
                            }
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateTermName1", 22109, curBindRects, null, null);
    }

    /**
     * Updates the shared audio state and the member list before copying the binds. That order lets
     * the copy be patched with getAudioStatus for this member.
     */
    private void updateTermAudioDevicesStatus1(MemberInfo memberInfo) {
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：" + "term：" + (memberInfo == null ? " is null !!!" : memberInfo.toString()));
        BindLayoutUtil2.getInstance().updateTermAudioDevicesStatus(memberInfo);
        changedMemList_FromChangedTermAudioStatus(memberInfo);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：" + "curBindRects：" + (curBindRects != null ? curBindRects.toString() : " is null !!!"));
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        // Only the first matching rect in each layout is updated.
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {
                            item.setAudio_option(getAudioStatus(memberInfo));
                            break;
                        }
                    }
                }
            }
        }
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {
                            item.setAudio_option(getAudioStatus(memberInfo));
                            break;
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateTermAudioDevicesStatus1", 22110, curBindRects, null, null);
    }

    /**
     * Unlike updateCasTermName1, this also updates BindLayoutUtil2 and the member list. It then
     * renames every matching rect in both layouts, with no break.
     */
    private void updateTermName1(MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        if (memberInfo.getUserId() <= 0) {
            return;
        }
        // The log tag here reads updateAllTermMute1, but it is written by the rename path.
        writeLogToFile("updateAllTermMute1()::通知更新 修改昵称：" + "term：" + memberInfo);
        BindLayoutUtil2.getInstance().changedTermName(memberInfo);
        changedMemList_FromChangedTermName(memberInfo);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("updateTermName1()" + ":" + "curBindRects:" + curBindRects);
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {//主屏通知昵称
                            item.setNickname(memberInfo.getUserName());
                        }
                    }
                }
            }
        }
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {
                            item.setNickname(memberInfo.getUserName());
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateTermName1", 22109, curBindRects, null, null);
    }

}
