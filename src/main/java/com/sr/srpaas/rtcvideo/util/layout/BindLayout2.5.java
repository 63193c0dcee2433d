package com.sr.srpaas.rtcvideo.util.layout;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Binds meeting members to layout panes. It uses the priority list, speaker history, focus id and
 * screen count held in these fields.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private String mLogStr = "";
    private int mScreenSize = 0;
    private List<RList> mRList = null;
    private Context mContext;
    private int mFocusTermID = -1;//焦点人 userId
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    private int mChairmode = 1;
    private MemberInfo mSpeakInfo;
    private MemberInfo mSpecialTypeTerm;

    /**
     * 轮询主席模式
     */
    private List<SRPaneInfo> bindPollingChairMain(boolean isForceBind, RLayout changeLayout, RLayoutRectOptions auxiliaryScreenM,
                                                 RLayoutOptions curBindLayout2, List<SRPaneInfo> panes, List<MemberInfo> allMemberList) {
        String str;
        printDebugLog("bindPollingChairMain(): 主席模式 绑定终端");
        // With no target layout nothing is bound; null is returned and panes is left untouched.
        if (changeLayout == null) {
            log.E("bindPollingChairMain(): 主席模式: changeLayout is null");
            return null;
        }
        int changelayoutType = changeLayout.getLayoutstyle();
        List<RLayoutRectOptions> bindTermList = new ArrayList<>();
        boolean isAlreadySetSharing = false;
        boolean isAlreadySetSpeaking = false;
        boolean isAlreadySetFocus = false;
        boolean isBindSelf = false;
        boolean isLargestPanelAlreadySet = false;

        boolean isHasSharing = isHasSharing();
        boolean isHasFocus = isHasFocus();
        boolean isHasSpeaking = isHasSpeaking();
        mLogStr = isDebug ? printDebugLog("bindPollingChairMain(): 主席模式:" +
                "isHasSharing:" + isHasSharing +
                " isHasFocus:" + isHasFocus +
                " isHasSpeaking:" + isHasSpeaking) : "";

        int largestScreen = getLargestPanel(changeLayout);
        int RRectBindCount = 0;
        int RTermCount = 0;
        int autoRectCount = 0;

        // rectID is the first argument of the setPanelToTerm and setPaneInfoToTerm calls below. It
        // stays 10001 unless the auxiliary screen holds the local member (rect type LOCAL, or a
        // non-sharing self member); then it is 10002.
        int rectID = 10001;
        List<RLayoutRectOptions> RTermList = new ArrayList<>();
        List<MemberInfo> speakHistoryList = BindLayoutUtil2.getInstance().deepCopyByJson(mSpeakHistoryList);
        if (speakHistoryList != null && speakHistoryList.size() > 0) {
            int speakHistoryTempSize = speakHistoryList.size();
        }
        int pollingType = BindLayoutUtil2.RectType.POLLING.getType();
        int pollingTerType = BindLayoutUtil2.TermType.TYPE_unknow.getType();
        MemberInfo mem;
        RLayoutRect changeRect = null;
        if (isDebug)
            printDebugLog("bindPollingChairMain(): 主席模式:panes:" + (panes == null ? " is null " : panes.toString()));
        SRPaneInfo paneInfo;
        // First pass, before anything is bound: record what is already shown (sharing, focus,
        // speaker, self) and count auto slots. panes is dereferenced here, so it must not be null.
        // The check above only affects the log text.
        for (int i = 0; i < panes.size(); i++) {
            paneInfo = panes.get(i);
            if (paneInfo == null) continue;
            int optype = paneInfo.getOptype(); //什么类型
            int contentype = paneInfo.getContenttype();
            int terseretId = paneInfo.getTersuid();
            mem = getMemberInfo(terseretId);
            mLogStr = isDebug ? printDebugLog("bindPollingChairMain(): 主席模式:memberInfo:" + (mem == null ? " is null !!!" : mem.toString())) : "";
            // Tested first, so a sharing pane with optype 1 is neither counted as an auto slot nor
            // checked for focus, self or speaker.
            if (contentype == 3 && optype == 1) {
                isAlreadySetSharing = true;
            } else if (optype == 2) {
                if (terseretId <= 0 || mem == null) {
                    autoRectCount++;
                }
                if (mem != null) {
                    if(mem.isSelf()) {
                        isBindSelf = true;
                    }
                    int userId = mem.getUserId();
                    if (userId == getFocusTermId()) {
                        isAlreadySetFocus = true;
                    }
                }
                // Any optype 2 pane marks the speaker as shown, even when it has no member.
                isAlreadySetSpeaking = true;
            } else if (optype == 1) {
                if (terseretId <= 0 || mem == null) {
                    autoRectCount++;
                }
                // largestScreen is compared with the pane index, so this only matches when panes
                // and the layout's panels use the same order.
                if (largestScreen == i) {
                    isLargestPanelAlreadySet = true;
                }
                if (mem != null) {
                    if (mem.isSelf()) {
                        isBindSelf = true;
                    }
                    if (!mem.isSpeaking()) {
                        if (mSpeakInfo != null && mSpeakInfo.getUserId() == mem.getUserId()) {
                            isAlreadySetSpeaking = true;
                        }
                    } else {
                        isAlreadySetSpeaking = true;
                    }
                    int userId = mem.getUserId();
                    if (userId == getFocusTermId()) {
                        isAlreadySetFocus = true;
                    }
                }
            } else if (optype == 6 || optype == 3) {
                mLogStr = isDebug ? printDebugLog("bindPollingChairMain(): 主席模式:轮询窗口:" + autoRectCount) : "";
                if (optype == 3) {
                    autoRectCount++;
                }
                if (terseretId > 0) {
                    paneInfo.setTersuid(-1); //-1代表自动终端
                    paneInfo.setContenttype(0);
                }
            }
        }
        mLogStr = isDebug ? printDebugLog("bindPollingChairMain(): 主席模式:autoRectCount:" + autoRectCount) : "";
        writeLogToFile("bindPollingChairMain(): 主席模式:isAlreadySetSharing:" + isAlreadySetSharing + " isAlreadySetFocus: " + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf + "  isLargestPanelAlreadySet:" + isLargestPanelAlreadySet);
        // The auxiliary screen is considered only when mScreenSize is 2. Its rect options go into
        // RTermList so auto selection sees that terminal, and its rect type and member pre-set the
        // flags so the main screen does not repeat them.
        if (mScreenSize == 2 && auxiliaryScreenM != null) { //存在辅屏，且有辅屏的
            MemberInfo auxiliaryMember = null;
            if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == auxiliaryScreenM.getTermid()) {
                auxiliaryMember = mSpecialTypeTerm;
            } else {
                auxiliaryMember = getMemberInfo(auxiliaryScreenM.getTermid());
            }
            if (auxiliaryMember != null) {
                mLogStr = isDebug ? printDebugLog("bindPollingChairMain():auxiliaryScreenM:" + auxiliaryMember) : "";
                int auxiliaryRectype = auxiliaryScreenM.getRecttype();
                if (auxiliaryRectype == BindLayoutUtil2.RectType.SHARING.getType()) {
                    rectID = 10001;
                    isAlreadySetSharing = true;
                } else {
                    if (auxiliaryRectype == BindLayoutUtil2.RectType.LOCAL.getType()) {
                        rectID = 10002;
                        isBindSelf = true;
                    } else {
                        rectID = 10001;
                    }
                    if (auxiliaryRectype == BindLayoutUtil2.RectType.SPEAKER.getType()) {
                        isAlreadySetSpeaking = true;
                    }
                    if (auxiliaryRectype == BindLayoutUtil2.RectType.FOCUS.getType()) {
                        isAlreadySetFocus = true;
                    }
                }
                if (!auxiliaryMember.isShare()) { //非共享用户
                    if (auxiliaryMember.isSelf()) {
                        isBindSelf = true;
                        rectID = 10002;
                    }
                    if (auxiliaryMember.isSpeaking()) {
                        // A speaking member on an auxiliary screen that shows sharing does not
                        // count as the shown speaker, so a main-screen pane can still take the
                        // speaker. On any other auxiliary rect type it does count.
                        if (auxiliaryRectype == BindLayoutUtil2.RectType.SHARING.getType()) {
                            isAlreadySetSpeaking = false;
                        } else {
                            isAlreadySetSpeaking = true;
                        }
                    }
                    if (mSpeakInfo != null && auxiliaryMember.getUserId() == mSpeakInfo.getUserId()) {
                        if (auxiliaryRectype == BindLayoutUtil2.RectType.SHARING.getType()) {
                            isAlreadySetSpeaking = false;
                        } else {
                            isAlreadySetSpeaking = true;
                        }
                    }
                    if (auxiliaryMember.getUserId() == (BindLayoutUtil2.getInstance().getFocusTermId())) {
                        isAlreadySetFocus = true;
                    }
                }
            } else {
                printDebugLog("bindPollingChairMain():auxiliaryScreenM is null!!!");
                rectID = 10001;
            }
            RTermList.add(auxiliaryScreenM);
        } else {
            rectID = 10001;
        }
        writeLogToFile("bindPollingChairMain(): 主席模式:111:isAlreadySetSharing:" + isAlreadySetSharing + " isAlreadySetFocus: " + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf);
        List<Integer> appointTermIdList = new ArrayList<>();
        //--------------------------------------------------------------------------------------------------
        if (curBindLayout2 == null || curBindLayout2.getLayoutstyle() != changelayoutType) { //当前布屏为空或分屏发生改变
            mLogStr = isDebug ? printDebugLog("bindPollingChairMain():curBindLayout2 is null or 分屏被变更:" + "changelayoutType:" + changelayoutType + "" + "  curlayouttype" + (curBindLayout2 == null ? -1 : curBindLayout2.getLayoutstyle())) : "";

            autoRectCount = getLayoutModeRect(changeLayout.getLayoutstyle());
            resetRectId();
        }

        str = "bindPollingChairMain(): 2222 主席模式:panes:" + GsonUtil.gsonString(panes);
        writeLogToFile(str);
        //获取被指定窗口的id
        for (int i = 0; i < panes.size(); i++) {
            paneInfo = panes.get(i);
            if (paneInfo == null) continue;
            int paneInfoOptype = paneInfo.getOptype();
            int optype = paneInfo.getOptype();
            if (paneInfoOptype == 1) {
                if (optype == 1) { //指定窗口
                    int terseretId = paneInfo.getTersuid(); //终端id
                    MemberInfo memberInfo = getMemberInfo(terseretId);
                    if (memberInfo == null) {
                        str = "bindPollingChairMain(）：参会人：" + paneInfo.getTername() + " temrId:" + terseretId + "  不在会中";
                        writeLogToFile(str);
                        continue;
                    }
                    if (paneInfo.getContenttype() != 3) {
                        appointTermIdList.add(paneInfo.getTersuid());
                    }
                }
            }
        }
        if(isDebug)
          printDebugLog("bindPollingChairMain(111):被指定窗口appointTermIdList:"+appointTermIdList.toString());

        int otherRInRectCount = getRInRectCount(false, null);
        // The priority list is loaded once and cached in mRList. Only its first RList is used.
        if (mRList == null) {
            mRList = RListUtil.getInstance().getRList(mContext);
        }

        mLogStr = isDebug ? printDebugLog("bindPollingChairMain():优先级类型：:" + mRList) : "";
        RList rList = null;
        if (mRList != null && mRList.size() > 0) {
            rList = mRList.get(0);
        }
        List<RLevel> rListlst = null;
        if (rList != null) {
            rListlst = rList.getRList();
        }

        List<RLayoutRect> changeLayoutRects = changeLayout.getRects();
        // Rects are ordered by size level and then matched to panes by list index.
        changeLayoutRects = sortLayoutForSizeLevel(changeLayoutRects);
        if (changeLayoutRects == null) {
            printDebugLog("bindTermToLayout(): changeLayoutRects is null");
        }

        // Only chair mode 1 binds. Otherwise the panes come back with just the first-pass resets.
        if (mChairmode == 1) {
            int level = 0; //优先级列表起始下标
            boolean isAlreadySetSpeakHistory = false;//是否已经绑定语音激励 发言人记录
            boolean isAlreadySetTerm = false; //主屏是否已同时显示本地
            int i = 0;
            for (i = 0; i < panes.size(); i++) {
                printDebugLog("bindPollingChairMain():******* 窗口【" + i + "】");
                paneInfo = panes.get(i);
                if (paneInfo == null) continue;
                mLogStr = isDebug ? printDebugLog("bindPollingChairMain(): 主席模式:paneInfo:" + paneInfo.toString()) : "";
                if (paneInfo.getOptype() != 3) continue; //只要自动窗口
                if (changeLayoutRects != null && changeLayoutRects.size() > i) {
                    // changeRect is not cleared between panes. When panes outnumber rects, a pane
                    // takes the size level of the last rect matched.
                    changeRect = changeLayoutRects.get(i);
                }
                RLayoutRectOptions rectoptions = new RLayoutRectOptions();
                rectoptions.setRectid(paneInfo.getPaneindex());
                paneInfo.setTersuid(-1); //-1代表自动终端
                paneInfo.setContenttype(0);
                if (changeRect != null) {
                    rectoptions.setSizeLevel(changeRect.getSizeLevel());
                }
                rectoptions.setIsR(0);
                rectoptions.setRectoption(paneInfo.getOptype());

                log.E("bindPollingChairMain():RInRectCount:" + otherRInRectCount + " RRectBindCount" + RRectBindCount + " appointRRectCount:0  otherRInRectCount:" + otherRInRectCount);
                writeLogToFile("bindPollingChairMain(): 主席模式:222:isAlreadySetSharing:" + isAlreadySetSharing + " isAlreadySetFocus: " + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf);

                // rListlst.size() is read right after this test. When isForceBind is true or there
                // is exactly one member, rListlst must therefore be non-null. Inside each branch
                // the binding is still capped by autoRectCount.
                if (isForceBind || (allMemberList != null && allMemberList.size() == 1)
                        || (RRectBindCount < otherRInRectCount && rListlst != null && rListlst.size() > 0 && (i < rListlst.size()))) {
                    int RListSize = rListlst.size();
                    log.E("bindPollingChairMain():RRectBindCount:" + RRectBindCount + " autoRectCount:" + autoRectCount + " otherRInRectCount:" + otherRInRectCount);
                    // The scan starts at level, not at 0. Each auto pane resumes from the priority
                    // entry where the previous pane stopped, and earlier entries are never
                    // revisited. If no entry breaks the loop, level is left at the last index, so
                    // later panes look only at that entry.
                    for (int k = level; k < RListSize; k++) {
                        RLevel rLevel = rListlst.get(k);
                        if (rLevel != null) {
                            log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】");

                            int type = rLevel.getType(); //0共享 ；1焦点； 2语音激励 3本地
                            if (type == 0 && isHasSharing) { //共享
                                if (!isAlreadySetSharing) {
                                    if (RRectBindCount < autoRectCount) {
                                        log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...有共享，显示..共享");
                                        setPanelToSharing(10001, rectoptions);
                                        setPaneInfoToSharing(10001, paneInfo);
                                        bindTermList.add(rectoptions);
                                        isAlreadySetSharing = true;
                                        RRectBindCount++;
                                        level = k;
                                        break;
                                    } else {
                                        level = k;
                                        break;
                                    }
                                }
                            } else if (type == 1 && isHasFocus) { //焦点
                                if (!isAlreadySetFocus) {
                                    if (RRectBindCount < autoRectCount) {
                                        log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...有焦点，显示..焦点");
                                        setPanelToFocus(10001, rectoptions);
                                        boolean isSetFocus = setPaneInfoToFocus(10001, paneInfo);
                                        // When focus and speaker are the same member, binding the
                                        // focus also counts as showing the speaker.
                                        if (isEquleFocusAndSpeaker())
                                            isAlreadySetSpeaking = isEquleFocusAndSpeaker();
                                        if (isBindSelf) {
                                            isSetFocus = isBindSelf;
                                        }
                                        bindTermList.add(rectoptions);
                                        isAlreadySetFocus = true;
                                        RRectBindCount++;
                                        // isBindSelf never drops from true to false here. If it
                                        // was true it stays true; otherwise it takes what
                                        // setPaneInfoToFocus returned.
                                        isBindSelf = isSetFocus;
                                    }
                                    // Focus, speaker and local entries are added to RTermList and
                                    // counted even when the autoRectCount cap blocks the binding.
                                    // Sharing entries never are. RTermList is later passed to
                                    // getChairmainAutoMemberList.
                                    RTermList.add(rectoptions);
                                    RTermCount++;
                                    level = k;
                                    break;
                                }
                            } else if (type == 2 && isHasSpeaking) { //语音激励
                                if (!isAlreadySetSpeaking) {
                                    if (RRectBindCount < autoRectCount) {
                                        log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...有语音激励，显示..语音激励 ");
                                        setPanelToSpeaker(10001, rectoptions);
                                        boolean isSetSpeaker = setPaneInfoToSpeaker(10001, paneInfo);
                                        if (isBindSelf) {
                                            isSetSpeaker = isBindSelf;
                                        }
                                        bindTermList.add(rectoptions);
                                        isAlreadySetSpeaking = true;
                                        RRectBindCount++;
                                        // Same rule as for focus: isBindSelf stays true once true,
                                        // otherwise it takes what setPaneInfoToSpeaker returned.
                                        isBindSelf = isSetSpeaker;
                                    }
                                    RTermList.add(rectoptions);
                                    RTermCount++;
                                    level = k;
                                    break;
                                }
                            } else if (type == 3) { //本地参会人
                                if (!isBindSelf) {
                                    if (RRectBindCount < autoRectCount) {
                                        log.E("bindPollingChairMain():mScreenSize:" + mScreenSize + ", 窗口【" + i + "】优先级【" + k + "】...，显示..本地 ");
                                        setPanelToTerm(rectID, rectoptions, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                        setPaneInfoToTerm(rectID, paneInfo, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                        bindTermList.add(rectoptions);
                                        isBindSelf = true;
                                        RRectBindCount++;
                                    }
                                    RTermList.add(rectoptions);
                                    RTermCount++;
                                    level = k;
                                    break;
                                }
                                //其他方式绑定本地
                                if (rectID == 10002 && !isAlreadySetTerm) { //条件1 ： 辅屏绑定本地
                                    log.E("bindPollingChairMain():辅屏已绑定本地 & 参会人只有自己时，主屏同时显示本地：");
                                    if (allMemberList != null && allMemberList.size() == 1) //条件2  与会人只有一个人，你自己
                                    {
                                        if (RRectBindCount < autoRectCount) {
                                            setPanelToTerm(10001, rectoptions, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                            setPaneInfoToTerm(rectID, paneInfo, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                            bindTermList.add(rectoptions);
                                            isAlreadySetTerm = true;
                                            RRectBindCount++;
                                        }
                                        RTermList.add(rectoptions);
                                        RTermCount++;
                                        level = k;
                                        break;
                                    }
                                }
                            }
                        }
                        level = k;
                    }
                    log.E("bindPollingChairMain():RTermList:" + RTermList.toString());
                    log.E("bindPollingChairMain():RRectBindCount:" + RRectBindCount + " autoRectCount:"
                            + autoRectCount + " RTermCount:" + RTermCount + "  otherRInRectCount:" + otherRInRectCount);
                    mRTermList = RTermList;
                    if ((RRectBindCount > otherRInRectCount) && RRectBindCount >= autoRectCount) {
                        log.E("bindPollingChairMain(): R 已绑定使用窗口 》=可以使用窗口 RList 绑定完成");
                    }
                }
            }

            //绑定语音激励历史记录用户
            str = "bindPollingChairMain(): 主席模式 绑定优先级高的参会人:：panes:" + panes;
            writeLogToFile(str);
            for (i = 0; i < panes.size(); i++) {
                str = "bindPollingChairMain():speakHistoryList....窗口【" + i + "】";
                log.E(str);
                paneInfo = panes.get(i);
                if (paneInfo == null) continue;
                str = "bindPollingChairMain():speakHistoryList....主席模式:paneInfo:" + paneInfo.toString();
                log.E(str);
                if (paneInfo.getOptype() != 3)
                    continue;
                // The first loop reset every auto pane to -1. Between that reset and here, only
                // the setPaneInfoTo* calls of the priority pass can give an auto pane a positive
                // id, so panes that pass filled are left as they are.
                if (paneInfo.getOptype() == 3 && paneInfo.getTersuid() > 0) continue; //当时被指定窗口 则continue
                if (changeLayoutRects != null && changeLayoutRects.size() > i) {
                    changeRect = changeLayoutRects.get(i);
                }
                RLayoutRectOptions rectoptions = new RLayoutRectOptions();
                rectoptions.setRectid(paneInfo.getPaneindex());
                paneInfo.setTersuid(-1); //-1代表自动终端
                paneInfo.setContenttype(0);
                if (changeRect != null)
                    rectoptions.setSizeLevel(changeRect.getSizeLevel());
                rectoptions.setIsR(0);
                rectoptions.setRectoption(paneInfo.getOptype());
                // With a single member, every pane is skipped and no history binding happens.
                if (allMemberList != null && allMemberList.size() == 1) {
                    str = "bindPollingChairMain(): 只有本地一个人";
                    log.E(str);
                    continue;
                }
                str = "bindPollingChairMain():isAlreadySetSpeakHistory:" + isAlreadySetSpeakHistory + " speakHistoryList:" + (speakHistoryList == null ? "" : speakHistoryList.toString());
                log.E(str);
                if (speakHistoryList != null && speakHistoryList.size() > 0 && !isAlreadySetSpeakHistory) { //语音激励历史记录
                    int speakHistoryIndex = 0;
                    boolean isContinue = false;
                    int size = speakHistoryList.size();

                    // Every path through this loop, a null entry included, ends by setting
                    // speakHistoryIndex to k. It therefore finishes at size - 1, and the check
                    // below always marks the history as set. Only the first eligible auto pane
                    // gets history bindings. Each member that is neither the focus nor appointed
                    // goes to setPanelToTerm and setPaneInfoToTerm for this same pane, and
                    // rectoptions is added to bindTermList once per such member.
                    for (int k = 0; k < size; k++) { //绑定语音激励历史记录显示
                        MemberInfo speakHistoryMember = speakHistoryList.get(k);
                        if (speakHistoryMember != null) {
                            if (speakHistoryMember.getUserId() == mFocusTermID) { //因焦点是语音历史记录过的人之一，此处不再显示
                                log.E("bindPollingChairMain:: 语音激励历史记录时焦点，continue");
                                if (speakHistoryList.size() == 1 || k == size - 1) {
                                    isContinue = true;
                                }
                                speakHistoryIndex = k;
                                continue;
                            }
                            if (appointTermIdList.contains(speakHistoryMember.getUserId())) { //被指定的
                                log.E("bindPollingChairMain:: 语音激励历史记录 已被 指定，continue");
                                if (speakHistoryList.size() == 1 || k == size - 1) {
                                    isContinue = true;
                                }
                                speakHistoryIndex = k;
                                continue;
                            }
                        }
                        setPanelToTerm(rectID, rectoptions, BindLayoutUtil2.RectType.TERM.getType(), speakHistoryMember);
                        setPaneInfoToTerm(rectID, paneInfo, BindLayoutUtil2.RectType.TERM.getType(), speakHistoryMember);
                        bindTermList.add(rectoptions);
                        speakHistoryIndex = k;
                    }
                    if (speakHistoryIndex == speakHistoryList.size() - 1) {
                        isAlreadySetSpeakHistory = true;
                    }
                    if (isContinue) {
                        log.E("bindPollingChairMain::语音激励历史记录时焦点，执行绑定 自动终端");
                    }
                }else{
                    log.E("bindPollingChairMain()::speakHistoryList is null !!!");
                }
            }
            str = "bindPollingChairMain(): 主席模式 绑定语音激励历史记录:：panes:" + panes;
            writeLogToFile(str);
            //--------------------------------绑定自动终端-----------------
            if (allMemberList != null && allMemberList.size() == 1) { //只有本地一个人
                log.E("bindPollingChairMain(): 只有本地一个人");
            } else {
                List<RLayoutRectOptions> appointRectOptionList = new ArrayList<>();
                if (appointTermIdList.size() > 0) { //指定窗口
                    for (i = 0; i < appointTermIdList.size(); i++) {
                        int terId = appointTermIdList.get(i);
                        RLayoutRectOptions appointRectOptions = new RLayoutRectOptions();
                        appointRectOptions.setTermid(terId);
                        appointRectOptionList.add(appointRectOptions);
                    }
                }
                // Auto slots left after the priority bindings. For example, autoRectCount 4 with 1
                // priority binding asks for 3 members. History bindings do not lower this count.
                int autoRectCount1 = autoRectCount - RRectBindCount;
                //生成自动终端
                str = "bindPollingChairMain()11111111:autoList:autoRectCount::" + RRectBindCount;
                log.E("BindMemberlist.." + str);
                List<MemberInfo> autoList = getChairmainAutoMemberList(allMemberList, autoRectCount1, appointRectOptionList, RTermList, speakHistoryList);
                if (autoList != null && autoList.size() > 0) {
                    if (isDebug) {
                        for (int k = 0; k < autoList.size(); k++) {
                            str = "bindPollingChairMain()11111111:autoList:【" + k + " 】" + autoList.get(k).getUserName() + " " + autoList.get(k).getUserId();
                            log.E("BindMemberlist.." + str);
                        }
                    }
                    int autoIndex = 0;
                    for (i = 0; i < panes.size(); i++) {
                        str = "bindPollingChairMain():auto....窗口【" + i + "】";
                        log.E(str);
                        // Stops once autoList runs out. Auto panes after that keep tersuid -1.
                        if (autoIndex >= panes.size() || autoIndex >= autoList.size()) {
                            str = "bindPollingChairMain():autoIndex > panes.size() || autoIndex > autoList.size();;break;;;  autoIndex:" + autoIndex;
                            writeLogToFile(str);
                            break;
                        }
                        paneInfo = panes.get(i);
                        if (paneInfo == null) continue;
                        str = "bindPollingChairMain():auto....主席模式:paneInfo:" + paneInfo.toString();
                        log.E(str);
                        if (paneInfo.getOptype() != 3) continue;
                        // Auto panes already given a positive id by the priority or history pass
                        // are kept.
                        if (paneInfo.getOptype() == 3 && paneInfo.getTersuid() > 0) continue;
                        if (changeLayoutRects != null && changeLayoutRects.size() > i) {
                            changeRect = changeLayoutRects.get(i);
                        }
                        RLayoutRectOptions rectoptions = new RLayoutRectOptions();
                        rectoptions.setRectid(paneInfo.getPaneindex());
                        paneInfo.setTersuid(-1); //-1代表自动终端
                        paneInfo.setContenttype(0);
                        if (changeRect != null)
                            rectoptions.setSizeLevel(changeRect.getSizeLevel());
                        rectoptions.setIsR(0);
                        rectoptions.setRectoption(paneInfo.getOptype());
                        mem = autoList.get(autoIndex);
                        autoIndex++;
                        setPanelToTerm(rectID, rectoptions, BindLayoutUtil2.RectType.TERM.getType(), mem);
                        setPaneInfoToTerm(rectID, paneInfo, BindLayoutUtil2.RectType.TERM.getType(), mem);
                        bindTermList.add(rectoptions);
                    }
                }
            }
            str = "bindPollingChairMain(): 主席模式 绑定 自动:：panes:" + panes;
            writeLogToFile(str);
            appointTermIdList.clear();
        }
        //-------------------------------------------------------------------------------------------------------------
        str = "bindPollingChairMain(): 主席模式 优先级高的窗口绑定完成::panes:" + GsonUtil.gsonString(panes);
        writeLogToFile(str);
        // Returns the same panes list that was passed in, modified in place.
        return panes;
    }

}
