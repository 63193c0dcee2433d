package com.sr.srpaas.rtcvideo.util.layout;

import android.content.Context;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Fills layout windows by priority (sharing, focus, speaker, local), then speak history, then auto
 * members.
 */
public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;

    /**
     * -1 means no current auto page is known.
     */
    private int mAutoModeCurPage = -1;

    private RLayouts mCurLayouts = null;

    /**
     * Only a value of 2 makes the aux rect count as already bound.
     */
    private int mScreenSize = 0;

    private List<RList> mRList = null;

    // 是否为主席模式
    private boolean isChairmanMode = false;

    // 参会人列表
    private List<MemberInfo> mAllMemberList = null;
    // 焦点终端user_id
    private int mFocusTermID = -1;
    /**
     * This is the fallback id for finding the local member.
     */
    private int mSelfTermID = -1;

    // 点名人信息
    private MemberInfo mRollCallInfo;
    // 本地人信息
    private MemberInfo mLocalInfo;
    // 说话人信息
    private MemberInfo mSpeakInfo;
    /**
     * It is preferred over a member lookup when its id matches the aux rect.
     */
    private MemberInfo mSpecialTypeTerm;

    //指定布局成员
    private List<RLayoutRectOptions> mAppointMemberList = null;

    //保存绑定 R类型的窗口
    private List<RLayoutRectOptions> mRTermList = null;

    //语音激励历史记录列表
    private List<MemberInfo> mSpeakHistoryList = null;

    //自动绑定列表
    private List<MemberInfo> mMemberInfoList = null;

    //保存自动会场列表
    private List<MemberInfo> mAutomemberInfoList = null;
    private Context mContext;

    //debug
    private String mLogStr = "";

    /**
     * 将共享、焦点、语音激励、本地及其他参会人绑定到布局窗口
     *
     * @param isChairmanModeChange 是否主席模式切换
     * @param isLayoutClick        是否点击布局分屏数
     * @param isAuxiliaryScreen    是否为辅屏
     * @param isAutoLayout         是否为自动模式
     * @param changeLayout         当前改变的布局
     * @param messageInfo          当前传递过来的信息
     * @param curBindLayout        当前布局绑定的信息
     * @param curBindLayout2       当前辅屏布局绑定的信息
     */
    private List<RLayoutRectOptions> bindTermToLayout(boolean isChairmanModeChange, boolean isLayoutClick, boolean isAuxiliaryScreen, boolean isAutoLayout, RLayout changeLayout,
                                                      LayoutMessage messageInfo, RLayoutOptions curBindLayout, RLayoutOptions curBindLayout2) {
        mLogStr = isDebug ? printDebugLog("bindTermToLayout():isChangedChairMode:" + isChairmanModeChange + " isAuxiliaryScreen:" + isAuxiliaryScreen + " isAutoLayout:" + isAutoLayout) : "";
        // Null is returned when the layout or its rects are missing.
        if (changeLayout == null) {
            log.E("bindTermToLayout(): changeLayout is null");
            return null;
        }
        // Only auto layouts carry a page, and page 0 alone gets priority and speak-history
        // windows.
        int changePage = -1;//-1为改变布局，否则就是改变的自动模式布局分页
        if (isAutoLayout) {
            changePage = changeLayout.getCurrentPage();
        }
        mLogStr = isDebug ? printDebugLog("bindTermToLayout():changePage:" + changePage + " mAutoModeCurPage:" + mAutoModeCurPage) : "";

        List<MemberInfo> allMemberList = null;
        boolean isGetAllMember = false;
        boolean isrollCall = false;
        MemberInfo rocallInfo = null;
        // With no message there is no member list, no roll call and no full refresh.
        if (messageInfo != null) {
            allMemberList = messageInfo.getAllMemberList();
            isGetAllMember = messageInfo.getIsGetAllMember();
            isrollCall = messageInfo.isIsRollCall();
            rocallInfo = messageInfo.getRollCallInfo();
            writeLogToFile("bindTermToLayout():参会人个数:" + (allMemberList == null ? 0 : allMemberList.size()) + "  isrollCall:" + isrollCall
                    + "  rocallInfo:" + rocallInfo + " isGetAllMember:" + isGetAllMember);
        } else {
            printDebugLog("bindTermToLayout(): layoutMessage is null !!!");
        }

        int layoutStyle = changeLayout.getLayoutstyle();
        int modeId = changeLayout.getModeid();
        // Windows are filled in the order sortLayoutForSizeLevel returns, so priority types take
        // the first ones. A null result ends the call with null.
        List<RLayoutRect> changeLayoutRects = sortLayoutForSizeLevel(changeLayout.getRects());
        if (changeLayoutRects == null) {
            log.E("bindTermToLayout(): changeLayoutRects is null");
            return null;
        }

        // The priority list is loaded once and kept, and only the first RList's levels are used.
        if (mRList == null) {
            mRList = RListUtil.getInstance().getRList(mContext);
        }
        mLogStr = isDebug ? printDebugLog("bindTermToLayout():优先级类型：:" + mRList) : "";
        List<RLevel> rLevelList = null;
        if (mRList != null && mRList.size() > 0) {
            RList rList = mRList.get(0);
            if (rList != null) {
                rLevelList = rList.getRList();
            }
        }

        List<RLayoutRectOptions> rectList = new ArrayList<RLayoutRectOptions>();
        boolean isHasSharing = isHasSharing();
        boolean isHasFocus = isHasFocus();
        boolean isHasSpeaking = isHasSpeaking();
        writeLogToFile("bindTermToLayout():isHasSharing:" + isHasSharing + " isHasFocus:" + isHasFocus + " isHasSpeaking:" + isHasSpeaking);

        List<RLayoutRectOptions> RTermList = new ArrayList<RLayoutRectOptions>();
        List<MemberInfo> speakHistoryList2 = BindLayoutUtil2.getInstance().deepCopyByJson(mSpeakHistoryList);

        // It is 0 when the history is null or empty.
        int speakHistoryCount = 0;
        if (speakHistoryList2 != null && speakHistoryList2.size() > 0) {
            speakHistoryCount = speakHistoryList2.size();
        }
        RLayoutOptions curBindLayouts = null;

        List<RLayoutRectOptions> appointRRectList = new ArrayList<RLayoutRectOptions>();
        // 辅屏是否绑定
        printDebugLog("bindTermToLayout():优先级类型：检测 辅屏绑定");
        boolean isAlreadySeSharing = false;
        boolean isAlreadySetFocus = false;
        boolean isAlreadySetSpeaking = false;
        boolean isBindSelf = false;
        // It becomes 10002, the aux screen value, once local is shown on the aux rect, and local
        // bindings below go to that screen.
        int toScreen = 10001;
        // Only with two screens and a bound aux layout is the first aux rect checked. Its flags
        // stop the main screen from binding the same sharing, focus, speaker or local member
        // twice.
        if (mScreenSize == 2 && curBindLayout2 != null) {
            List<RLayoutRectOptions> auxiliaryScreen = curBindLayout2.getRects();
            if (auxiliaryScreen != null && auxiliaryScreen.size() > 0) {
                RLayoutRectOptions auxiliaryScreenRect = auxiliaryScreen.get(0);
                mLogStr = isDebug ? printDebugLog("bindTermToLayout():auxiliaryScreenRect:" + auxiliaryScreenRect.toString()) : "";
                if (auxiliaryScreenRect != null) {
                    MemberInfo auxiliaryScreenM = null;
                    // mSpecialTypeTerm is used before a lookup whenever its id matches the aux
                    // rect.
                    if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == auxiliaryScreenRect.getTermid()) {
                        auxiliaryScreenM = mSpecialTypeTerm;
                    } else {
                        auxiliaryScreenM = getMemberInfo(auxiliaryScreenRect.getTermid());
                    }
                    if (auxiliaryScreenM != null) {
                        mLogStr = isDebug ? printDebugLog("bindTermToLayout():auxiliaryScreenM:" + auxiliaryScreenM) : "";
                        if (auxiliaryScreenRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            isAlreadySeSharing = true;
                        } else if (auxiliaryScreenRect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
                            isBindSelf = true;
                            toScreen = 10002;
                        }
                        if (auxiliaryScreenRect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
                            isAlreadySetSpeaking = true;
                        }

                        if (auxiliaryScreenRect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                            isAlreadySetFocus = true;
                        }
                        // A sharing member never counts as local, focus or speaker. The speaker
                        // counts only when the aux rect isn't a sharing rect.
                        if (!auxiliaryScreenM.isShare()) {
                            if (auxiliaryScreenM.isSelf()) {
                                isBindSelf = true;
                                toScreen = 10002;
                            }
                            //更新说话人
                            if (mSpeakInfo != null && auxiliaryScreenM.getUserId() == mSpeakInfo.getUserId()) {
                                if (auxiliaryScreenRect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                                    isAlreadySetSpeaking = true;
                                }
                            }
                            if (auxiliaryScreenM.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                isAlreadySetFocus = true;
                            }
                        }

                    } else {
                        printDebugLog("bindTermToLayout():auxiliaryScreenM is null!!!");
                    }
                    // The aux rect is recorded as an R term even when its member can't be
                    // resolved.
                    RTermList.add(auxiliaryScreenRect);
                }
            }
        }
        writeLogToFile("bindTermToLayout():isAlreadySeSharing:" + isAlreadySeSharing + " isAlreadySetFocus:" + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf);
        // 10002 for the aux screen and 10001 otherwise, passed to each panel setter.
        int screenSize = 10001;
        if (isAuxiliaryScreen) {
            screenSize = 10002;
        }
        if (isAuxiliaryScreen) {
            curBindLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayout2);
        } else {
            curBindLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayout);
        }

        int layoutType;
        int autoRectCount = 0, pollingRectCount = 0, appointRectCount = 0;
        // The window options are kept only while the stored layout keeps the same style. Options
        // are counted as 1 appointed, 6 polling and 3 auto. On leaving chairman mode, every such
        // window is turned into an auto window and counted as auto.
        if (curBindLayouts != null && curBindLayouts.getLayoutstyle() == layoutStyle) {// 分屏未被变更
            layoutType = getLayoutModeRect(changeLayout.getLayoutstyle());
            writeLogToFile("bindTermToLayout():固定分屏数 未 被变更，检测被指定的窗口数量，isChairmanMode:" + isChairmanMode + " isChangedChairMode:" + isChairmanModeChange);
            List<RLayoutRectOptions> curLayoutRects = curBindLayouts.getRects();
            if (curLayoutRects != null && curLayoutRects.size() > 0) {
                for (int i = 0; i < curLayoutRects.size(); i++) {
                    RLayoutRectOptions curRect = curLayoutRects.get(i);
                    if (curRect == null) {
                        log.E("bindTermToLayout():窗口curRect 【" + i + "】 is null");
                        continue;
                    }
                    int rectoption = curRect.getRectoption();
                    if (isChairmanMode || !isChairmanModeChange) {
                        // 检测是否有指定窗口
                        if (rectoption == 1) {// 指定窗口
                            ++appointRectCount;
                            appointRRectList.add(curRect);
                            continue;
                        }

                        if (rectoption == 6) {// 轮询窗口
                            ++pollingRectCount;
                            continue;
                        }

                        if (rectoption == 3) {// 自动窗口
                            ++autoRectCount;
                            continue;
                        }
                    } else {// 退出主席模式 置为自动窗口
                        if (rectoption == 1 || rectoption == 3 || rectoption == 6) {
                            curRect.setRectoption(3);
                            ++autoRectCount;
                        }
                    }
                }
            } else {
                printDebugLog("bindTermToLayout():固定分屏数 未 被变更，布局窗口个数为0");
            }
            mAppointMemberList = appointRRectList;
        } else {
            writeLogToFile("bindTermToLayout():curBindLayout2 is null or 分屏被变更");
            layoutType = getLayoutModeRect(changeLayout.getLayoutstyle());
            resetRectId();
            autoRectCount = layoutType;
        }

        mLogStr = isDebug ? printDebugLog("bindTermToLayout():窗口类型数据：layoutType:" + layoutType + " autoRectCount:" + autoRectCount + " pollingRectCount:" + pollingRectCount + " appointRectCount:" + appointRectCount + " speakHistoryCount:" + speakHistoryCount) : "";

        List<RLayoutRectOptions> rLayoutRectOptionsList = null;
        if (curBindLayouts != null) {
            rLayoutRectOptionsList = curBindLayouts.getRects();
        }
        rLayoutRectOptionsList = sortBindRectsForSizeLevel(rLayoutRectOptionsList);
        // It stays true unless curBindLayout's style equals layoutType and the change didn't come
        // from a layout click.
        boolean isLayoutChangeBoolean = true;//布局窗口默认被变更
        if (curBindLayout != null && curBindLayout.getLayoutstyle() == layoutType) {
            if (!isLayoutClick) {
                isLayoutChangeBoolean = false;
            }
        }

        // This is the number of windows priority types may take, and it depends on the roll call.
        int rInRectCount = getRInRectCount(isrollCall, rocallInfo);

        writeLogToFile("bindTermToLayout():优先级类型：获取R占窗口个数 RInRectCount：" + rInRectCount + "  changePage:" + changePage + " layoutType:" + layoutType + " isLayoutChange:" + isLayoutChangeBoolean);
        writeLogToFile("bindTermToLayout():当前窗口绑定 curBindRects：" + (rLayoutRectOptionsList == null ? " is null " : rLayoutRectOptionsList.toString()));

        List<MemberInfo> autoMemberList = null;
        int appointRRectCount = 0;
        int RRRectBindCount = 0;
        int containlocalIndex = 0;
        boolean setAutoListFile = false;
        int cont = 0;
        int RTermcount = 0;
        int autoBindCount = 0;
        int rLevelIndex = 0;

        RBindCircleRect:
        for (int i = 0; i < layoutType; i++) {
            RLayoutRectOptions curRect = new RLayoutRectOptions();
            printDebugLog("bindTermToLayout():******* 窗口【" + i + "】");
            // Each rect is rebuilt from the new layout as an auto window, and a missing rect is
            // skipped with no entry.
            if (isLayoutChangeBoolean || rLayoutRectOptionsList == null || rLayoutRectOptionsList.size() <= 0) {// 布局变更
                printDebugLog("bindTermToLayout():布局变更 || 当前无绑定数据");
                curRect = new RLayoutRectOptions();
                RLayoutRect rLayoutRect = null;
                if (changeLayoutRects.size() > i) {
                    rLayoutRect = changeLayoutRects.get(i);
                }
                if (rLayoutRect == null) {
                    log.E("bindTermToLayout():窗口 rLayoutRect 【" + i + "】 is null");
                    continue;
                } else {
                    curRect.setRectid(rLayoutRect.getRectid());
                    curRect.setSizeLevel(rLayoutRect.getSizeLevel());
                    curRect.setRectoption(3);// 自动窗口
                }
            } else {
                printDebugLog("bindTermToLayout():布局未变更 || 当前有绑定数据");
                // When i runs past the stored rects, the empty rect from the top of the loop is
                // used.
                if (i < rLayoutRectOptionsList.size()) {
                    curRect = rLayoutRectOptionsList.get(i);
                }
                if (curRect == null) {
                    log.E("bindTermToLayout():窗口curRect 【" + i + "】 is null");
                    continue;
                }
                int rectoption = curRect.getRectoption();
                // Appointed windows aren't re-bound and get no entry here. Their type only marks
                // sharing, focus, speaker or local as placed and raises appointRRectCount.
                if (rectoption == 1) {
                    printDebugLog("bindTermToLayout():窗口 是 指定窗口 【" + i + "】");
                    if (curRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        ++appointRRectCount;
                        isAlreadySeSharing = true;
                    } else if (curRect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
                        ++appointRRectCount;
                        isAlreadySetFocus = true;
                    }
                    if (curRect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
                        ++appointRRectCount;
                        isAlreadySetSpeaking = true;
                    }
                    if (curRect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
                        ++appointRRectCount;
                        isBindSelf = true;
                    }
                    continue;

                } else if (rectoption == 6) {
                    printDebugLog("bindTermToLayout():窗口 是 轮询窗口 【" + i + "】");
                }
            }

            // Each window starts as non-R before the priority pass.
            curRect.setIsR(0);

            // These are the R windows still free after appointed windows took theirs. Example:
            // rInRectCount 3 with appointed sharing and focus windows leaves 1.
            int otherRInRectCount = rInRectCount - appointRRectCount;
            writeLogToFile("bindTermToLayout():111 RInRectCount:" + rInRectCount + " appointRRectCount:" + appointRRectCount + "  otherRInRectCount:" + otherRInRectCount);
            writeLogToFile("bindTermToLayout():111 allMemberList.size:" + (allMemberList == null ? 0 : allMemberList.size()));

            // The aux screen and a single-member meeting always enter the priority pass. Otherwise
            // a window enters only while R binds stay below otherRInRectCount and a level exists
            // at index i. The layout must also be fixed, or this must be page 0 of the auto
            // layout.
            if (isAuxiliaryScreen || (allMemberList != null && allMemberList.size() == 1)
                    || (RRRectBindCount < otherRInRectCount && rLevelList != null
                    && rLevelList.size() > 0 && i < rLevelList.size()
                    && (!isAutoLayout || // 不是自动模式的分屏
                    (isAutoLayout && changePage == 0)) // 自动模式的第1页
            )) {// 按优先级加载
                int levelni = rLevelList.size();
                mLogStr = isDebug ? printDebugLog("bindTermToLayout():RRectBindCount:" + RRRectBindCount + " autoRectCount:" + autoRectCount + " otherRInRectCount:" + otherRInRectCount) : "";
                // rLevelIndex carries over between windows, so each window resumes at the level
                // where the previous one stopped. A break leaves it on the level just bound. The
                // next window therefore retries that level, finds its already-set flag true, and
                // continues to the next level. Example: after sharing binds at level 0, the next
                // window skips level 0 and tries level 1.
                for (int g = rLevelIndex; g < levelni; g++) {
                    RLevel rLevel = rLevelList.get(g);
                    rLevelIndex = g;
                    if (rLevel == null) {
                        continue;
                    }
                    mLogStr = isDebug ? printDebugLog("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + g + "】") : "";
                    int levelType = rLevel.getType();
                    // A level binds only when its member isn't placed yet and R binds are below
                    // autoRectCount. Focus, speaker and local still join RTermList when the count
                    // is full, but sharing does not.
                    if (levelType == 0 && isHasSharing) {// 优先级 是 共享 && 检测是否有共享
                        if (isAlreadySeSharing) {
                            // 有 指定终端上优先级【共享】的窗口
                            continue;
                        }
                        if (RRRectBindCount < autoRectCount) {// 当前R类型绑定的窗口数小于当前窗口类型总数
                            writeLogToFile("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + g + "】...有共享，显示..共享");
                            setPanelToSharing(screenSize, curRect);
                            rectList.add(curRect);
                            ++RRRectBindCount;
                            isAlreadySeSharing = true;
                        }
                        break;

                    } else if (levelType == 1 && isHasFocus) {// 优先级 是 焦点 && 检测是否有焦点
                        if (isAlreadySetFocus) {
                            // 有 指定终端上优先级【焦点】的窗口
                            continue;
                        }
                        if (RRRectBindCount < autoRectCount) {// 当前R类型绑定的窗口数小于当前窗口类型总数
                            writeLogToFile("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + g + "】...有焦点，显示..焦点");
                            // The setter's result feeds isBindSelf before the flag is forced true.
                            isAlreadySetFocus = setPanelToFocus(screenSize, curRect);
                            // When focus and speaker are one member, the speaker level is later
                            // skipped.
                            if (isEquleFocusAndSpeaker()) {
                                // 焦点和语音激励是同一个人时，语音激励视为已绑定
                                isAlreadySetSpeaking = isEquleFocusAndSpeaker();
                            }
                            if (!isBindSelf) {
                                isBindSelf = isAlreadySetFocus;
                            }
                            rectList.add(curRect);
                            ++RRRectBindCount;
                            isAlreadySetFocus = true;
                        }
                        RTermList.add(curRect);
                        ++RTermcount;
                        break;

                    } else if (levelType == 2 && isHasSpeaking) {// 优先级 是 语音激励 && 检测是否有语音激励
                        if (isAlreadySetSpeaking) {
                            // 有 指定终端上优先级【语音激励】的窗口
                            continue;
                        }
                        if (RRRectBindCount < autoRectCount) {// 当前R类型绑定的窗口数小于当前窗口类型总数
                            writeLogToFile("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + g + "】...有语音激励，显示..语音激励 ");
                            isAlreadySetSpeaking = setPanelToSpeaker(screenSize, curRect);
                            if (!isBindSelf) {
                                isBindSelf = isAlreadySetSpeaking;
                            }
                            rectList.add(curRect);
                            ++RRRectBindCount;
                            isAlreadySetSpeaking = true;
                        }
                        RTermList.add(curRect);
                        ++RTermcount;
                        break;

                    } else if (levelType == 3) {// 优先级 是 本地
                        log.E("bindTermToLayout():isBindSelf:" + isBindSelf);
                        if (!isBindSelf) {
                            if (RRRectBindCount < autoRectCount) {// 当前R类型绑定的窗口数小于当前窗口类型总数
                                writeLogToFile("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + g + "】...，显示..本地 mSelfTermID:" + mSelfTermID);

                                // A missing local member or user id 0 falls back to the current
                                // member, then to mSelfTermID.
                                if (mLocalInfo == null || (mLocalInfo != null && mLocalInfo.getUserId() == 0)) {
                                    mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
                                }
                                if (mLocalInfo == null || (mLocalInfo != null && mLocalInfo.getUserId() == 0)) {
                                    mLocalInfo = getMemberInfo(mSelfTermID);
                                }
                                setPanelToTerm(toScreen, curRect, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                                rectList.add(curRect);
                                ++RRRectBindCount;
                                isBindSelf = true;
                                setAutoListFile = true;
                            }
                            RTermList.add(curRect);
                            ++RTermcount;
                            break;
                        } else if (toScreen == 10002 && !setAutoListFile && allMemberList != null
                                && allMemberList.size() == 1) {
                            //辅屏已绑定本地 & 只有一个参会人时，主屏同时显示本地
                            writeLogToFile("bindTermToLayout():辅屏已绑定本地 & 参会人只有自己时，主屏同时显示本地：mSelfTermID:" + mSelfTermID);
                            if (RRRectBindCount < autoRectCount) {
                                mLocalInfo = getMemberInfo(mSelfTermID);
                                if (mLocalInfo == null || (mLocalInfo != null && mLocalInfo.getUserId() == 0)) {
                                    mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
                                }
                                setPanelToTerm(10001, curRect, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
                                rectList.add(curRect);
                                ++RRRectBindCount;
                                setAutoListFile = true;
                            }
                            ++RTermcount;
                            break;
                        }
                    }
                }
                writeLogToFile("bindTermToLayout():RTermList:" + RTermList.toString());
                writeLogToFile("bindTermToLayout():RRectBindCount:" + RRRectBindCount + " autoRectCount:" + autoRectCount + " RTermCount:" + RTermcount + "  otherRInRectCount:" + otherRInRectCount);
                // The R terms are saved after every priority pass.
                mRTermList = RTermList;
                // Only the first window of a single-member meeting, or a state where the R count
                // is at most otherRInRectCount or has reached autoRectCount, ends here. A window
                // that found no matching level gets no entry here and may be padded at the end.
                if (allMemberList != null && allMemberList.size() == 1 && i == 0) {
                    writeLogToFile("bindTermToLayout(): 只有本地一个人!!!");
                    continue RBindCircleRect;
                } else if (RRRectBindCount <= otherRInRectCount) {
                    writeLogToFile("bindTermToLayout(): RRectBindCount <= otherRInRectCount !!!");
                    continue RBindCircleRect;
                } else if (RRRectBindCount >= autoRectCount) {
                    writeLogToFile("bindTermToLayout(): R 已绑定使用窗口 》=可以使用窗口 RList 绑定完成");
                    continue RBindCircleRect;
                }
            }

            // A single-member meeting shows the default panel in every window left.
            if (allMemberList != null && allMemberList.size() == 1) {
                writeLogToFile("bindTermToLayout(): 只有本地一个人");
                setPanelToDefault(curRect);
                rectList.add(curRect);
            } else {
                //#################### 按 语音激励历史记录 绑定 ####################
                writeLogToFile("bindTermToLayout(): speakHistoryList:" + (speakHistoryList2 == null ? "" : speakHistoryList2.toString()));
                // containlocalIndex becomes 1 after the first full walk of the history, so only
                // one window ever runs this block. The window falls through to auto binding only
                // when the last history entry is the focus or the roll-called member. In that case
                // one is taken off speakHistoryCount.
                if ((!isAutoLayout || (isAutoLayout && changePage == 0)) && speakHistoryList2 != null && speakHistoryList2.size() > 0 && containlocalIndex == 0) {
                    boolean isContainLocal = false;
                    for (int k = 0; k < speakHistoryList2.size(); k++) {
                        MemberInfo mm = speakHistoryList2.get(k);
                        if (mm == null
                                || (mm.getUserId() != mFocusTermID
                                && (mRollCallInfo == null || mRollCallInfo.getUserId() != mm.getUserId()))) {
                            setPanelToTerm(toScreen, curRect, BindLayoutUtil2.RectType.TERM.getType(), mm);
                            rectList.add(curRect);
                        } else {
                            log.E("语音激励历史记录 是焦点 || 是被点名人，continue");
                            if (speakHistoryList2.size() == 1 || k == speakHistoryList2.size() - 1) {
                                isContainLocal = true;
                                --speakHistoryCount;
                            }
                        }
                        cont = k;
                    }
                    if (cont == speakHistoryList2.size() - 1) {
                        containlocalIndex = 1;
                    }
                    if (!isContainLocal) {
                        continue RBindCircleRect;
                    }
                    log.E("语音激励历史记录时焦点，执行绑定 自动终端");
                } else {
                    log.E("bindTermToLayout()::speakHistoryList is null !!!");
                }

                // Only page 0 of an auto layout reserves windows for the speak history.
                if (isAutoLayout && changePage > 0) {
                    // 自动布局时，从第二页开始，不绑定 第一页 按激励排序的 成员
                    speakHistoryCount = 0;
                }
                // High-priority windows are the appointed, R-bound and speak-history ones, and the
                // rest are left for auto members. Example: layoutType 9, 1 appointed, 2 R and 3
                // history leave remainRectCount 3.
                int newRRectBindCount = appointRectCount + RRRectBindCount + speakHistoryCount;
                writeLogToFile("bindTermToLayout():highLevelCount:" + newRRectBindCount + " layoutType:" + layoutType + " appointRectCount:" + appointRectCount + " RRectBindCount:" + RRRectBindCount + " speakHistoryCount:" + speakHistoryCount + " pollingRectCount:" + pollingRectCount);

                // 　设置剩下的窗口
                int remainRectCount = layoutType - newRRectBindCount;
                // 当前主屏布局的分屏数
                int layoutTypeTemp = 0;
                // This is the style of the main-screen layout, modeid 10001, and only in auto
                // mode. It stays 0 when there is none, and the last match wins.
                if (mCurLayouts != null && isAutoLayout) {
                    List<RLayout> layouts = mCurLayouts.getLayouts();
                    RLayout mainLayout = null;
                    if (layouts != null) {
                        for (int k = 0; k < layouts.size(); k++) {
                            RLayout rLayout = layouts.get(k);
                            if (rLayout != null) {
                                List<RLayoutRect> layoutRectList = rLayout.getRects();
                                if (layoutRectList != null && layoutRectList.size() > 0) {
                                    if (rLayout.getModeid() == 10001) {
                                        mainLayout = rLayout;
                                    }
                                } else {
                                    log.E("bindTermToLayout():layoutRectList is null or size <= 0,so return.");
                                }
                            }
                        }
                    }
                    if (mainLayout != null) {
                        layoutTypeTemp = mainLayout.getLayoutstyle();
                    }
                }
                writeLogToFile("bindTermToLayout(): isrollCall:" + isrollCall + "  isGetAllMember:" + isGetAllMember
                        + "  isAutoLayout:" + isAutoLayout + "  changePage:" + changePage
                        + "  mAutoModeCurPage:" + mAutoModeCurPage + "  curLayoutType:" + layoutTypeTemp
                        + "  layoutType:" + layoutType + "  curBindRects== null:"
                        + (rLayoutRectOptionsList == null || rLayoutRectOptionsList.size() <= 0) + "  isLayoutChange:" + isLayoutChangeBoolean
                        + "  pollingRectCount:" + pollingRectCount
                        + "  mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!! " : mAutomemberInfoList.size()));

                // 不点名 && 会议内容无更新 && 当前有绑定数据时，沿用当前绑定
                boolean isKeepCurBind = false;
                // The current binding is kept only with no roll call (or a page other than 0) and
                // no full member refresh. It also needs a fixed layout, a later page, or a known
                // current page whose main-screen style equals layoutType. A fixed layout is
                // rebuilt after a layout change, or when it has no polling windows and more
                // remaining windows than saved auto members.
                if ((!isrollCall || changePage != 0) && !isGetAllMember
                        && (!isAutoLayout || changePage != 0 || (mAutoModeCurPage != -1 && layoutTypeTemp == layoutType))) {
                    if (rLayoutRectOptionsList != null && rLayoutRectOptionsList.size() > 0) {
                        if (isAutoLayout) {
                            isKeepCurBind = true;
                        } else if (!isLayoutChangeBoolean) {
                            isKeepCurBind = !(pollingRectCount == 0 && mAutomemberInfoList != null
                                    && remainRectCount > mAutomemberInfoList.size());
                        }
                    }
                }
                if (isKeepCurBind) {
                    writeLogToFile("bindTermToLayout():分屏 未 被变更，mMemberInfoList:" + ((mMemberInfoList == null ? 0 : mMemberInfoList.size())));

                    if (isDebug && mMemberInfoList != null) {
                        for (int m = 0; m < mMemberInfoList.size(); m++) {
                        }
                    }
                    if (isDebug && mAutomemberInfoList != null) {
                        for (int m = 0; m < mAutomemberInfoList.size(); m++) {
                        }
                    }
                    // The auto list is built once per call, and later windows walk it through
                    // autoBindCount.
                    if (autoMemberList == null) {
                        if (isAutoLayout) {// 自动布局
                            mLogStr = isDebug ? printDebugLog("bindTermToLayout(): 自动布局第【" + changePage + "】 页 mAutoModeCurPage:" + mAutoModeCurPage) : "";
                            // 从新设置其中的排序号
                            autoMemberList = getBindMemberListToAutoLayout(false, mAutoModeCurPage, layoutTypeTemp, changePage, layoutType, remainRectCount);

                        } else {// 固定布局
                            // Polling windows are not filled from the auto list, and the subList
                            // is capped at the saved list size. Example: remaining 5 and polling 1
                            // give 4; with 3 saved members only 3 are taken.
                            int autoListCount = remainRectCount - pollingRectCount;
                            int newAutomemberInfiCount = mAutomemberInfoList == null ? 0 : mAutomemberInfoList.size();
                            writeLogToFile("bindTermToLayout(): otherAutoRectCount：" + autoListCount + " autoMemberSize:" + newAutomemberInfiCount);
                            if (mAutomemberInfoList != null) {
                                if (autoListCount <= newAutomemberInfiCount) {
                                    autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mAutomemberInfoList.subList(0, autoListCount));
                                } else {
                                    autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(mAutomemberInfoList.subList(0, newAutomemberInfiCount));
                                }
                            } else {
                                writeLogToFile("bindTermToLayout():分屏 未 被变更，获取除高优先级外的参会人列表");
                                autoMemberList = getFirstAutoMemberList(isAutoLayout, mAutoModeCurPage, layoutTypeTemp, changePage, allMemberList, layoutType, newRRectBindCount, appointRRectList, RTermList, speakHistoryList2);
                                if (isDebug && autoMemberList != null) {
                                    for (int m = 0; m < autoMemberList.size(); m++) {
                                        log.E("bindTermToLayout()333333:autoMemberList:【" + m + " 】" + autoMemberList.get(m).getUserName() + " " + autoMemberList.get(m).getUserId());
                                    }
                                }
                                if (isDebug && mMemberInfoList != null) {
                                    for (int m = 0; m < mMemberInfoList.size(); m++) {
                                        log.E("BindMemberlist..bindTermToLayout()3333333:mMemberInfoList:【" + m + " 】" + mMemberInfoList.get(m).getUserName() + " " + mMemberInfoList.get(m).getUserId());
                                    }
                                }
                            }
                        }
                    }

                    if (isDebug && autoMemberList != null) {
                        for (int k = 0; k < autoMemberList.size(); k++) {
                            printDebugLog("bindTermToLayout()222222:autoMemberList:【" + k + " 】" + autoMemberList.get(k).getUserName() + " " + autoMemberList.get(k).getUserId());
                        }
                    }
                    if (isDebug && mMemberInfoList != null) {
                        for (int m = 0; m < mMemberInfoList.size(); m++) {
                            printDebugLog("bindTermToLayout()33333:mMemberInfoList:【" + m + " 】" + mMemberInfoList.get(m).getUserName() + " " + mMemberInfoList.get(m).getUserId());
                        }
                    }
                    // Only auto windows take the next member, and polling windows get no entry.
                    int categoryType = curRect.getRectoption();
                    log.E("bindTermToLayout():窗口 是 自动窗口 【" + i + "】,rectOption:" + categoryType + " autoBindIndex:" + autoBindCount);
                    if (categoryType == 3) {// 自动窗口
                        if (autoMemberList == null || autoMemberList.size() <= 0) {
                            setPanelToDefault(curRect);
                            mLogStr = isDebug ? printDebugLog("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】 ,显示..自动： " + curRect) : "";
                        } else {
                            // Once the list is used up, the remaining auto windows show the
                            // default panel.
                            if (autoBindCount >= autoMemberList.size()) {
                                setPanelToDefault(curRect);
                                rectList.add(curRect);
                                continue;
                            }
                            MemberInfo mInfo = autoMemberList.get(autoBindCount++);
                            if (mInfo == null) {
                                setPanelToDefault(curRect);
                                rectList.add(curRect);
                                continue;
                            }
                            setPanelToTerm(screenSize, curRect, BindLayoutUtil2.RectType.TERM.getType(), mInfo);
                            mLogStr = isDebug ? printDebugLog("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】 ,显示..自动： " + curRect) : "";
                        }
                        rectList.add(curRect);

                    } else if (categoryType == 6) {// 轮询窗口
                        mLogStr = isDebug ? printDebugLog("bindTermToLayout():窗口 是 轮询窗口 【" + i + "】") : "";

                    }// 指定窗口已在上面处理
                    continue;
                }

                // The list is fetched once, leaving out the high-priority members.
                if (autoMemberList == null || autoMemberList.size() <= 0) {
                    writeLogToFile("bindTermToLayout():获取除高优先级外的参会人列表");
                    autoMemberList = getFirstAutoMemberList(isAutoLayout, mAutoModeCurPage, layoutTypeTemp, changePage, allMemberList, layoutType, newRRectBindCount, appointRRectList, RTermList, speakHistoryList2);

                    if (isDebug && autoMemberList != null) {
                        for (int m = 0; m < autoMemberList.size(); m++) {
                            log.E("BindMemberlist..bindTermToLayout()11111111:autoMemberList:【" + m + " 】" + autoMemberList.get(m).getUserName() + " " + autoMemberList.get(m).getUserId());
                        }
                    }
                    if (isDebug && mMemberInfoList != null) {
                        for (int m = 0; m < mMemberInfoList.size(); m++) {
                            log.E("BindMemberlist..bindTermToLayout()11111111:mMemberInfoList:【" + m + " 】" + mMemberInfoList.get(m).getUserName() + " " + mMemberInfoList.get(m).getUserId());
                        }
                    }
                }

                // No auto windows remain, so this window gets no entry and may be padded at the
                // end.
                if (remainRectCount == 0) {// 没有剩余的自动窗口
                    continue;
                }
                if (autoMemberList == null || autoMemberList.size() <= 0) {
                    setPanelToDefault(curRect);
                    rectList.add(curRect);
                } else {
                    if (autoBindCount >= autoMemberList.size()) {
                        setPanelToDefault(curRect);
                        rectList.add(curRect);
                        continue;
                    }

                    MemberInfo mInfo = autoMemberList.get(autoBindCount);
                    // The member is refreshed by user id from mAllMemberList when found.
                    // autoBindCount advances even when the entry is null.
                    if (mAllMemberList != null && mAllMemberList.size() > 0 && mInfo != null) {
                        MemberInfo memberInfo = getMemberInfo(mAllMemberList, mInfo.getUserId());
                        if (memberInfo != null) {
                            mInfo = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
                        }
                    }
                    autoBindCount++;
                    if (mInfo == null) {
                        setPanelToDefault(curRect);
                        rectList.add(curRect);
                        continue;
                    }

                    mLogStr = isDebug ? printDebugLog("bindTermToLayout():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】 ,显示..自动： " + mInfo.getUserName()) : "";
                    setPanelToTerm(screenSize, curRect, BindLayoutUtil2.RectType.TERM.getType(), mInfo);
                    rectList.add(curRect);
                }
            }
        }

        mLogStr = isDebug ? printDebugLog("bindTermToLayout()::>>> rects:" + rectList.toString()) : "";
        // Padding runs only when something was bound, and an empty result stays empty. Indices
        // from rectList.size() up to layoutType take defaults from changeLayoutRects. Example:
        // layoutType 4 with 2 bound adds rects 2 and 3.
        if (rectList.size() > 0) {// 已绑定终端
            // 　设置剩下的窗口
            if (layoutType > rectList.size()) {
                for (int j = 0; j < layoutType; j++) {
                    if (j >= rectList.size()) {
                        RLayoutRectOptions curRect = new RLayoutRectOptions();
                        curRect.setRectid(j);
                        RLayoutRect rLayoutRect = changeLayoutRects.get(j);
                        if (rLayoutRect == null) {
                            log.E("bindTermToLayout():>>> 参会人 《 窗口,rLayoutRect is null");
                            continue;
                        } else {
                            curRect.setRectid(rLayoutRect.getRectid());
                            curRect.setSizeLevel(rLayoutRect.getSizeLevel());
                            setPanelToDefault(curRect);
                            rectList.add(curRect);
                        }
                    }
                }
                printDebugLog("bindTermToLayout()::>>> 参会人 《 窗口");
            }

        }
        mLogStr = isDebug ? printDebugLog("bindTermToLayout()::>>>end rects:" + rectList.toString()) : "";
        // Rect ids are mapped for modeId before the list is returned.
        changedBindLayoutsRectId(rectList, modeId);
        writeLogToFile("bindTermToLayout():::>>>  rects:" + rectList.toString());
        return rectList;
    }

}
