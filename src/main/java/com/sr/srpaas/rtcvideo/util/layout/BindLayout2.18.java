package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.srpaas.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 主要针对绑定布局的处理
 */

public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;

    private MemberInfo mFocusInfo;// 焦点人
    private MemberInfo mSpeakInfo;// 主讲人

    private List<RLayoutRectOptions> mAppointMemberList = null;// 指定人列表
    private List<RLayoutRectOptions> mRTermList = null;// 指定的RectOptionList
    private List<MemberInfo> mSpeakHistoryList = null;// 主讲发言历史

    private boolean isAutoLayout = false;// 是否是自动布局

    private String mLogStr = "";

    /**
     *  获取绑定布局时的分屏数：根据共享、焦点、语音激励以及自己是否是焦点/语音激励人计算屏数，
     *  再交给 pollingRectCount 按布局模式的矩形数换算。
     *
     * @param modeid    布局模式id
     */
    private int getSpeakingPollingCount(int modeid) {
        int count = 0;
        int framesCount = getLayoutModeRect(modeid);
        boolean showShare = isHasSharing();
        boolean showFocus = isHasFocus();
        boolean showSpeak = isHasSpeaking();

        String logStr = "";
        if(isDebug) {
            logStr = "getSpeakingPollingCount():isHasSharing:";
            logStr +=  showShare + " isHasFocus:" + showFocus + " isHasSpeaking:" + showSpeak;
            logStr = printDebugLog(logStr);
        }
        // mLogStr keeps only the most recent debug line. Each logging step overwrites it, and when
        // debugging is off it is reset to an empty string.
        mLogStr = logStr;

        // Focus and speaker come from BindLayoutUtil2 here, not from mFocusInfo and mSpeakInfo. So
        // this count and isEquleFocusAndSpeaker() can disagree if the two sources differ.
        MemberInfo focusMember = BindLayoutUtil2.getInstance().getFocusMemberInfo();
        MemberInfo speakMember = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();

        if(isDebug) {
            logStr = "getSpeakingPollingCount():focusMember is null";
            if(focusMember != null) {
                logStr = "getSpeakingPollingCount():focusMember:";
                logStr += focusMember.toString();
            }
            logStr = printDebugLog(logStr);
        }
        mLogStr = logStr;


        if(isDebug) {
            logStr = "getSpeakingPollingCount():speakMember is null";
            if(speakMember != null) {
                logStr = "getSpeakingPollingCount():speakMember:";
                logStr += speakMember.toString();
            }
            logStr = printDebugLog(logStr);
        }
        mLogStr = logStr;
//--------共享+焦点+语音激励--------
        if (showShare && showFocus && showSpeak) {
            if(focusMember != null && speakMember != null) {
                if(focusMember.getUserId() == speakMember.getUserId()) {
                    // 共享 + 焦点  + 语音激励 + 自己，焦点-语音激励
                    if(isSelf(focusMember.getUserId()) ) {
                        count = 2; // 多一个自己的屏
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -2");
                    } else {
                        count = 3; // 多一个自己的屏
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -3");
                    }
                } else if(isSelf(focusMember.getUserId())) {
                    count = 3; // 多一个自己的屏
                    printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -3");
                } else if(isSelf(speakMember.getUserId())) {
                    count = 3; // 多一个自己的屏
                    printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -3");
                } else {
                    count = 4; // 多一个自己的屏
                    printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
                }
            } else {
                count = 4; // 多一个自己的屏
                printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
            }
        } else if ((!showSpeak && showShare && showFocus)||
                (!showFocus && showShare && showSpeak)) {
//--------共享+焦点,共享+语音激励--------
            // 要求至少两屏：焦点人屏和共享屏
            if(showFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                // 多一个自己的屏
                count = 2;
                printDebugLog("getSpeakingPollingCount():共享 + 焦点，焦点 是自己，-2");
            } else if(showSpeak && speakMember != null && isSelf(speakMember.getUserId())) {
                // 多一个自己的屏
                count = 2;
                printDebugLog("getSpeakingPollingCount():共享 + 语音激励，语音激励 是自己，-2");
            } else {
                // 多一个自己的屏
                count = 3;
                printDebugLog("getSpeakingPollingCount():共享 + （语音激励或者 焦点） + 自己，-3");
            }
        } else if (!showShare &&showFocus && showSpeak) {
//-------- 焦点+语音激励--------
            // 要求至少两屏：焦点人屏和语音激励人屏
            if(focusMember != null && speakMember != null &&
                    focusMember.getUserId() == speakMember.getUserId()) {
                if(isSelf(focusMember.getUserId())) {
                    count = 1;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -1");
                } else {
                    count = 2;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -2");
                }
            } else {
                if(focusMember != null && isSelf(focusMember.getUserId())) {
                    count = 2;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，焦点-自己 是 同一个终端， -2");
                } else if(speakMember != null && isSelf(speakMember.getUserId())) {
                    count = 2;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，语音激励-自己 是 同一个终端， -2");
                } else {
                    count = 3;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己， -3");
                }
            }
        } else if ((showShare && !showFocus && !showSpeak) || (showFocus && !showShare && !showSpeak)
                || (showSpeak && !showFocus && !showShare)) {
//-------- 共享，焦点， 语音激励--------
            if (showFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                count = 1;
                printDebugLog("getSpeakingPollingCount():焦点 + 自己，焦点 是自己，-1");
            } else if (showSpeak &&  speakMember != null && isSelf(speakMember.getUserId())) {
                count = 1;
                printDebugLog("getSpeakingPollingCount():语音激励 + 自己，语音激励 是自己，-1");
            } else {
                // 多一个自己的屏
                count = 2;
                printDebugLog("getSpeakingPollingCount():（语音激励 || 焦点） + 自己，-2");
            }
        } else {
            count = 1;
            printDebugLog("getSpeakingPollingCount():自己，-1");
        }
        // count is the number of panes reserved before polling: one per distinct holder of share,
        // focus and speaking, plus one for the local terminal unless it already holds focus or
        // speaking. For example, with share, focus and speaking active and focus and speaker being
        // two other people, count is 1 + 1 + 1 + 1 = 4. If focus and speaker are both the local
        // user, count is 1 + 1 = 2.
        return pollingRectCount(framesCount, count);
    }

    /**
     * 获取 modeid 为 10001 的布局的布局风格，没有时返回 -1
     */
    private int geteLayoutType(RLayouts rLayouts) {
        int styleId = -1;
        // Returns -1 when there is no layout, or when no layout has modeid 10001. Only the first
        // match is used.
        if (rLayouts == null || rLayouts.getLayouts() == null || rLayouts.getLayouts().size() <= 0) {
            return styleId;
        }
        RLayout mLayout = null;
        int size = rLayouts.getLayouts().size();
        for (int i = 0; i < size; i++) {
            RLayout layout = (RLayout) rLayouts.getLayouts().get(i);
            // The 10002 check never changes the result, because the modeid must also equal 10001.
            if (layout != null && layout.getModeid() != 10002 && layout.getModeid() == 10001) {
                mLayout = layout;
                break;
            }
        }
        if (mLayout != null) {
            return mLayout.getLayoutstyle();
        }
        return styleId;
    }

    /**
     * 是否是自动布局：只有一个布局时判断该布局，有两个布局时判断 modeid 为 10001 的布局
     */
    private boolean isAutoLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isAutoLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isAutoLayout():layoutList is null or size <= 0");
            return false;
        }
        RLayout layouts = null;
        // Only one or two layouts are handled. Three or more fall through and return false.
        int layoutDatasMax = layoutList.size();
        if (layoutDatasMax == 1) {
            layouts = layoutList.size() < 0 ? null : layoutList.get(0);
            return BindLayoutUtil2.getInstance().isAutoLayout(layouts);
        } else if (layoutDatasMax == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                layouts = (RLayout) layoutList.get(i);
                if (layouts != null && layouts.getModeid() == 10001) {
                    return BindLayoutUtil2.getInstance().isAutoLayout(layouts);
                }
            }
        }
        return false;
    }

    /**
     * 是否辅流绑定到主席下，特殊的情况（辅流人要在次屏上显示）
     */
    private boolean isAuxiliaryBindInMainSpecial(List<SRPaneInfo> panes, int chairman) {
        boolean isSpecial = false;
        // Empty panes, or a chairman id of zero or below, always give false.
        if (!(panes != null && panes.size() > 0 && chairman > 0))
            return isSpecial;

        String logStr = "";
        if(isDebug)
            logStr = printDebugLog("isAuxiliaryBindInMainSpecial():双屏-辅屏terId: " + chairman);
        mLogStr = logStr;

        boolean showShare = isHasSharing();
        boolean showFocus = isHasFocus();
        boolean showSpeak = isHasSpeaking();

        logStr = "";
        if(isDebug)
            logStr = printDebugLog("isAuxiliaryBindInMainSpecial(): 主席模式:"
                    + "isHasSharing:" + showShare + " isHasFocus:" + showFocus + " isHasSpeaking:" + showSpeak);
        mLogStr = logStr;

        logStr = "";
        if(isDebug)
            logStr = printDebugLog("isAuxiliaryBindInMainSpecial():双屏-主屏 panes:" + panes.toString());
        mLogStr = logStr;

        if (panes != null && panes.size() > 0) {
            SRPaneInfo paneInfo = null;
            int userId = 0;
            // Only the first non-null pane whose tersuid equals chairman decides. If no pane
            // matches, the result stays false.
            for (int i = 0; i < panes.size(); i++) {
                paneInfo = panes.get(i);
                if(paneInfo == null) continue;

                int pstyle = paneInfo.getOptype();
                paneInfo.getContenttype();
                userId = paneInfo.getTersuid();
                // Any optype other than 6 on that pane counts as special.
                if(userId != chairman) continue;
                // 该终端窗格的操作类型不为 6 时视为特殊
                isSpecial = pstyle == 6 ? false : true;
                break;

            }

            logStr = "";
            if(isDebug)
                logStr = printDebugLog("isAuxiliaryBindInMainSpecial():.isSpecial :" + isSpecial);
            mLogStr = logStr;
        }
        return isSpecial;
    }

    /**
     * @return boolean
     * @descirbe 比较两个 RLayoutOptions 是否有改变
     */
    private boolean isChangedForBindLayout(RLayoutOptions layoutOptions1, RLayoutOptions layoutOptions2) {
        // The null cases are not symmetric. Null to non-null counts as a change, but non-null to
        // null, or null to null, does not.
        if (layoutOptions1 == null && layoutOptions2 != null)
            return true;
        if (layoutOptions1 == null || layoutOptions2 == null)
            return false;
        List<RLayoutRectOptions> rectOptions1 = layoutOptions1.getRects();
        List<RLayoutRectOptions> rectOptions2 = layoutOptions2.getRects();
        // If either rect list is null, the result is "unchanged" without looking at local_rectids
        // or the speaker, lock and share rect ids.
        if (rectOptions1 == null || rectOptions2 == null)
            return false;
        boolean isChanged = false, isEqualRect = true;
        RLayoutRectOptions option1 = null, option2 = null;
        // Rects are paired only by rectid. A rect that exists in just one of the lists is never
        // compared, so adding or removing a rect alone does not count as a change.
        for (int i = 0; i < rectOptions1.size(); i++) {
            option1 = rectOptions1.get(i);
            for (int j = 0; j < rectOptions2.size(); j++) {
                option2 = rectOptions2.get(j);
                if (option1 == null || option2 == null || option1.getRectid() != option2.getRectid()) {
                    continue;
                }
                isEqualRect = isEquleForRLayoutRectOptions(option1, option2);
                if (!isEqualRect) {
                    isChanged = true;
                    break;
                }
            }
            // The outer loop stops at the first differing pair. The inner break only ends the
            // search for the current rect.
            if (!isEqualRect) {
                break;
            }
        }

        List<Integer> ifrontFrameInfoids1 = layoutOptions1.getLocal_rectids();
        List<Integer> ifrontFrameInfoids2 = layoutOptions2.getLocal_rectids();

        boolean isIfrontChanged = false;
        // A null list and an empty list are treated as equal here. Only a non-empty list set
        // against null counts as a change.
        if ((ifrontFrameInfoids1 != null && ifrontFrameInfoids1.size() > 0 && ifrontFrameInfoids2 == null)
                || (ifrontFrameInfoids1 == null && ifrontFrameInfoids2 != null && ifrontFrameInfoids2.size() > 0))
            isIfrontChanged = true;
        else if (ifrontFrameInfoids1 != null && ifrontFrameInfoids2 != null) {
            if (ifrontFrameInfoids1.size() != ifrontFrameInfoids2.size()) {
                isIfrontChanged = true;
            } else {
                // When the sizes match, only the first element is compared. Lists that differ only
                // in later elements count as unchanged.
                if (ifrontFrameInfoids1.size() != 0 && (ifrontFrameInfoids1.size() == ifrontFrameInfoids2.size())) {
                    isIfrontChanged = ifrontFrameInfoids1.get(0).intValue() != ifrontFrameInfoids2.get(0).intValue();
                }
            }
        }
        if (isIfrontChanged) {
            return true;
        }

        int speakerRectId1 = layoutOptions1.getSpeaker_rectid();
        int speakerRectId2 = layoutOptions2.getSpeaker_rectid();
        int lockRectId1 = layoutOptions1.getLock_rectid();
        int lockRectId2 = layoutOptions2.getLock_rectid();
        int shareRectId1 = layoutOptions1.getShare_rectid();
        int shareRectId2 = layoutOptions2.getShare_rectid();
        // Any move of the speaker, lock or share rect id counts as a change, even when every rect
        // matched.
        if (speakerRectId1 != speakerRectId2 || lockRectId1 != lockRectId2 ||  shareRectId1 != shareRectId2) {
            printDebugLog("isChangedForBindLayout()：local_rectids || Speaker_rectid || Share_rectid 变更 33333");
            return true;
        }

        return isChanged;
    }

    /**
     * 焦点人才和主讲人是否一致
     */
    private boolean isEquleFocusAndSpeaker() {
        boolean isEqule = false;
        MemberInfo focusMember = mFocusInfo;
        MemberInfo speakMember = mSpeakInfo;
        String logStr = "";
        if(focusMember != null) {
            if(isDebug) {
                logStr = "isEquleFocusAndSpeaker():焦点 focusMember:";
                logStr += focusMember.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;
        }
        if(speakMember != null) {
            if(isDebug) {
                logStr = "isEquleFocusAndSpeaker():speakMember:";
                logStr += speakMember.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;
        }
        // True only when both are known and share a user id. A missing focus or speaker always
        // gives false.
        isEqule = focusMember != null &&  speakMember != null
                && focusMember.getUserId() == speakMember.getUserId();

        return isEqule;
    }

    /**
     * 同一矩形下，其他属性是否一致
     */
    private boolean isEquleForRLayoutRectOptions(RLayoutRectOptions option1, RLayoutRectOptions option2) {
        int rid = option1.getRectid();
        int rid2 = option2.getRectid();

        // Options with different rect ids are reported as equal. Callers must pair rects by rectid
        // first, as isChangedForBindLayout() does.
        if (rid == rid2) {
            // Fields are checked in a fixed order, and only the first mismatch is logged before
            // returning.
            if (option2.getRecttype() != option1.getRecttype()) {
                log.E("isEquleForRLayoutRectOptions():getRecttype getRectid: " + option2.getRectid());
                return false;
            }
            if (option2.getContenttype() != option1.getContenttype()) {
                log.E("isEquleForRLayoutRectOptions():getContenttype getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getTermid() != option1.getTermid()) {
                log.E("isEquleForRLayoutRectOptions():getTermid getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getAudio_option() != option1.getAudio_option()) {
                log.E("isEquleForRLayoutRectOptions():getAudio_option getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getVideoid() != option1.getVideoid()) {
                log.E("isEquleForRLayoutRectOptions():getVideoid getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getVideo_option() != option1.getVideo_option()) {
                log.E("isEquleForRLayoutRectOptions():getVideo_option getRectid: " + option2.getRectid());
                return false;
            }

            // Nicknames are compared by content through StringUtil.isSameString, not by reference.
            if (!StringUtil.isSameString(option2.getNickname(), option1.getNickname())) {
                log.E("isEquleForRLayoutRectOptions():getNickname getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getRectoption() != option1.getRectoption()) {
                log.E("isEquleForRLayoutRectOptions():getRectoption getRectoption: " + option2.getRectoption());
                return false;
            }

        }
        return true;
    }

    /**
     * 是否是固定布局：只有一个布局时判断该布局，有两个布局时判断 modeid 为 10001 的布局
     */
    private boolean isFixedLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }

        RLayout layouts = null;
        int layoutDatasMax = layoutList.size();
        // Same rule as isAutoLayout(): a single layout decides by itself, with two layouts the one
        // with modeid 10001 decides, and anything else gives false. The error logs here carry the
        // isSpeakLayout() tag.
        if (layoutDatasMax == 1) {
            layouts = layoutList.get(0);
            return BindLayoutUtil2.getInstance().isFixedLayout(layouts);
        } else if (layoutDatasMax == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                layouts = (RLayout) layoutList.get(i);
                if (layouts != null && layouts.getModeid() == 10001) {
                    return BindLayoutUtil2.getInstance().isFixedLayout(layouts);
                }
            }
        }
        return false;
    }

    /**
     * 是否在参会人列表中
     *
     * @param termId
     * @param paneInfos
     */
    private boolean isInMemList(int termId, List<MemberInfo> paneInfos) {
        boolean isIn = false;
        // A null or empty list gives false. Null entries are skipped, and the first user id equal
        // to termId ends the scan.
        if (paneInfos != null && paneInfos.size() > 0) {
            MemberInfo SRPaneInfo = null;
            for (int j = 0; j < paneInfos.size(); j++) {
                SRPaneInfo = paneInfos.get(j);
                if (SRPaneInfo == null) {
                    continue;
                }
                if (SRPaneInfo.getUserId() == termId) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * 是否在指定的RectOptionList中
     *
     * @param termid
     */
    private boolean isInRTermList(int termid) {
        boolean isIn = false;
        // Matches on termid in mRTermList. A null or empty list gives false, and null entries are
        // skipped.
        if (mRTermList != null && mRTermList.size() > 0) {
            String logStr = "";
            if(!isDebug) {
            } else {
                logStr = "isInRTermList():";
                logStr += mRTermList.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

            RLayoutRectOptions rLayoutOption = null;
            for (int j = 0; j < mRTermList.size(); j++) {
                rLayoutOption = mRTermList.get(j);
                if (rLayoutOption == null) {
                    continue;
                }
                if (rLayoutOption.getTermid() == termid) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * 是否在指定人列表中
     *
     * @param termid
     */
    private boolean isInAppintMemberList(int termid) {
        boolean isIn = false;
        // Matches on termid in mAppointMemberList. A null or empty list gives false, and null
        // entries are skipped.
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            String logStr = "";
            if(!isDebug) {
            } else {
                logStr = "isInAppintMemberList():";
                logStr += mAppointMemberList.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

            RLayoutRectOptions rLayoutOption = null;
            for (int j = 0; j < mAppointMemberList.size(); j++) {
                rLayoutOption = mAppointMemberList.get(j);
                if (rLayoutOption == null) {
                    continue;
                }
                if (rLayoutOption.getTermid() == termid) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * 是否在发言历史列表中
     *
     * @param termId
     */
    private boolean isInSpeakHistoryList(int termId) {
        boolean isIn = false;
        // Matches on user id in mSpeakHistoryList. A null or empty list gives false, and null
        // entries are skipped.
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {

            String logStr = "";
            if(!isDebug) {
            } else {
                logStr = "mSpeakHistoryList():";
                logStr += mSpeakHistoryList.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

            MemberInfo memberBase = null;
            for (int j = 0; j < mSpeakHistoryList.size(); j++) {
                memberBase = mSpeakHistoryList.get(j);
                if (memberBase == null) {
                    continue;
                }
                if (memberBase.getUserId() == termId) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }


}
