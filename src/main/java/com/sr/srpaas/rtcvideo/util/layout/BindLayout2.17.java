package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.srpaas.base.util.log.SRLog;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Turns pane info into layout rectangle options and counts rectangles from the sharing, focus,
 * speaking and local members held in the fields below.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    /**
     * Only the value 2 changes a result here: getRInRectCount then lowers its count, see below.
     */
    private int mScreenSize = 0;

    //语音激励的成员信息集合
    private List<MemberInfo> mSpeakHistoryList = null;

    private MemberInfo mLocalInfo;

    private MemberInfo mSpeakInfo;

    private MemberInfo mFocusInfo;

    private MemberInfo mSharingInfo;

    /**
     * Holds the last debug log return value, or an empty string whenever isDebug is false.
     */
    private String mLogStr = "";

    /**
     * Counts the distinct roles to show (sharing, focus, speaker and self), counting a role once
     * when it is held by the same user as another role or by the local user. Example: sharing,
     * focus and speaker all present, with focus and speaker the same remote user, gives 3; if that
     * user is self, it gives 2.
     */
    private int getRInRectCount(boolean rollCall, MemberInfo rocallInfo) {
        int flag = 3;

        boolean isHasSharing = isHasSharing();
        boolean isHasFocus = isHasFocus();
        boolean isHasSpeaking = isHasSpeaking();
        // The ternary calls printDebugLog only when isDebug is true; the plain printDebugLog calls
        // further down run either way.
        mLogStr = isDebug ? printDebugLog("getRInRectCount():isrollCall：" + rollCall +
                " isHasSharing:" + isHasSharing +
                " isHasFocus:" + isHasFocus +
                " isHasSpeaking:" + isHasSpeaking) : "";

        MemberInfo focusMember = mFocusInfo;
        MemberInfo speakMember = mSpeakInfo;
        if (mFocusInfo != null) {
            mLogStr = isDebug ? printDebugLog("getRInRectCount():焦点 focusMember:" + focusMember) : "";
        }
        if (mSpeakInfo != null) {
            mLogStr = isDebug ? printDebugLog("getRInRectCount():speakMember:" + speakMember) : "";
        }

        if (isHasSharing && isHasFocus && isHasSpeaking) {
            // With all three roles present but a member object missing, the full count of 4 is
            // kept because no overlap can be checked.
            if (focusMember == null || speakMember == null) {
                flag = 4;
                printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己， -4");
            } else if (focusMember.getUserId() == speakMember.getUserId()) {//焦点等于语音激励
                if (isSelf(focusMember.getUserId())) {//焦点是自己
                    flag = 2;
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -2");
                } else {
                    flag = 3;
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -3");
                }
            } else {//焦点和语音激励不是同一个
                if (isSelf(focusMember.getUserId())) {
                    flag = 3;
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -3");
                } else if (isSelf(speakMember.getUserId())) {
                    flag = 3;
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -3");
                } else {
                    flag = 4;
                    printDebugLog("getRInRectCount():共享 + 焦点  + 语音激励 + 自己， -4");
                }
            }
        } else if ((!isHasSpeaking && isHasSharing && isHasFocus) ||
                (!isHasFocus && isHasSharing && isHasSpeaking)) {
            if (isHasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                flag = 2;
                printDebugLog("getRInRectCount():共享 + 焦点，焦点 是自己， -2");
            } else if (isHasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                flag = 2;
                printDebugLog("getRInRectCount():共享 + 语音激励，语音激励 是自己，-2");
            } else {
                flag = 3;
                printDebugLog("getRInRectCount():共享 + （语音激励或者 焦点） + 自己，-3");
            }
        } else if (!isHasSharing && isHasFocus && isHasSpeaking) {
            if (focusMember != null && speakMember != null && focusMember.getUserId() == speakMember.getUserId()) {
                if (isSelf(focusMember.getUserId())) {
                    flag = 1;
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -1");
                } else {
                    flag = 2;
                    printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -2");
                }
            } else if (focusMember != null && isSelf(focusMember.getUserId())) {
                flag = 2;
                printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -2");
            } else if (speakMember != null && isSelf(speakMember.getUserId())) {
                flag = 2;
                printDebugLog("getRInRectCount():焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -2");
            } else {
                flag = 3;
                printDebugLog("getRInRectCount():焦点  + 语音激励+ 自己， -3");
            }
        } else if ((isHasSharing && !isHasFocus && !isHasSpeaking) ||
                (isHasFocus && !isHasSharing && !isHasSpeaking) ||
                (isHasSpeaking && !isHasFocus && !isHasSharing)) {
            printDebugLog("getRInRectCount():、、、、、、、、、、、、");
            if (isHasFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                printDebugLog("getRInRectCount():焦点 + 自己， 焦点 是自己，-1");
                flag = 1;
            } else if (isHasSpeaking && speakMember != null && isSelf(speakMember.getUserId())) {
                printDebugLog("getRInRectCount():语音激励 + 自己， 语音激励 是自己，-1");
                flag = 1;
            } else {
                printDebugLog("getRInRectCount():（语音激励 || 焦点） + 自己， -2");
                flag = 2;
            }
        } else {
            printDebugLog("getRInRectCount():自己， -1");
            flag = 1;
        }

        // Without a roll call, a screen size of 2 always lowers the count by one; for example, 3
        // becomes 2. With a roll call, it drops by one only when rocallInfo is null, or when the
        // roll-call member is also the focus or the speaker, or is the local user when there is
        // neither; otherwise the count is kept.
        if (mScreenSize == 2) {
            if (rollCall) {
                printDebugLog("getRInRectCount():点名 flag：" + flag);
                if (rocallInfo != null) {
                    printDebugLog("getRInRectCount():点名 rocallInfo：" + rocallInfo);
                    if (isHasFocus && isHasSpeaking) {
                        if (speakMember != null && mFocusInfo != null && (speakMember.getUserId() == mFocusInfo.getUserId())) {//语音激励是焦点
                            if (rocallInfo.getUserId() != speakMember.getUserId()) {
                                flag = flag - 0;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker == focus " + " -" + 0);
                            } else {
                                flag = flag - 1;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker == focus ==  rocall" + " -" + 1);
                            }
                        } else if ((speakMember != null) && (mFocusInfo != null)) {
                            if (mFocusInfo.getUserId() == rocallInfo.getUserId()) {
                                flag = flag - 1;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，focus  ==  rocall" + " -" + 0);
                            } else if (speakMember.getUserId() == rocallInfo.getUserId()) {
                                flag = flag - 1;
                                printDebugLog("getRInRectCount():点名 ，语音激励 + 焦点，speaker  ==  rocall" + " -" + 0);
                            }
                        }
                    } else if (isHasFocus && !isHasSpeaking) {
                        if (mFocusInfo != null && (mFocusInfo.getUserId() == rocallInfo.getUserId())) {//焦点是点名人
                            flag = flag - 1;
                            printDebugLog("getRInRectCount():点名 ，焦点，focus  ==  rocall" + " -" + 1);
                        } else {
                            flag = flag - 0;
                            printDebugLog("getRInRectCount():点名 ，焦点，focus  !=  rocall" + " -" + 0);
                        }
                    } else if (!isHasFocus && isHasSpeaking) {
                        if (speakMember != null && (speakMember.getUserId() == rocallInfo.getUserId())) {//语音激励是点名人
                            flag = flag - 1;
                            printDebugLog("getRInRectCount():点名 ，语音激励，speaker  ==  rocall" + " -" + 1);
                        } else {
                            flag = flag - 0;
                            printDebugLog("getRInRectCount():点名 ，语音激励，speaker  !=  rocall" + " -" + 0);
                        }
                    } else if (!isHasFocus && !isHasSpeaking) {//无焦点,无语音激励
                        if (mLocalInfo != null && rocallInfo.getUserId() == mLocalInfo.getUserId()) {//本地点名
                            flag = flag - 1;
                            printDebugLog("getRInRectCount():点名 ，无焦点,无语音激励，点名人为本地" + " -" + 1);
                        } else {
                            flag = flag - 0;
                            printDebugLog("getRInRectCount():点名 ，无焦点,无语音激励，点名人不为本地" + " -" + 0);
                        }
                    }
                } else {
                    flag = flag - 1;
                    printDebugLog("getRInRectCount():点名 ，" + " -" + 1);
                }
                printDebugLog("getRInRectCount():点名 ，-- flag:" + flag);
                return flag;
            } else {
                return --flag;
            }
        } else {
            return flag;
        }
    }

    /**
     * Returns null only for a null paneInfo. pauseinfoInx becomes the size level, and layouttype
     * stays the rect type when no rule below replaces it.
     */
    private RLayoutRectOptions getRect(int renderView, SRPaneInfo paneInfo, int layouttype, int pauseinfoInx) {
        if (paneInfo == null) {
            log.E("getRect():paneInfo is null");
            return null;
        }
        mLogStr = isDebug ? printDebugLog("getRect():paneInfo 窗口【" + paneInfo.getPaneindex() + " 】，" + paneInfo.toString()) : "";
        int tersuid = paneInfo.getTersuid();
        int paneindex = paneInfo.getPaneindex();
        MemberInfo memberInfo = null;
        // The sharing member is used only when it owns this pane and isProScreen is true;
        // otherwise the member is looked up by tersuid.
        if (mSharingInfo != null) {
            if (tersuid == mSharingInfo.getUserId() && mSharingInfo.isProScreen()) {
                memberInfo = mSharingInfo;
            } else {
                memberInfo = getMemberInfo(tersuid);
            }
        } else {
            memberInfo = getMemberInfo(tersuid);
        }
        // A member that cannot be found still yields options carrying the pane index, size level
        // and rect option, reset by setPanelToDefault, so the pane keeps an entry.
        if (memberInfo == null) {
            log.E("getRect():memberInfo is null");
            RLayoutRectOptions options = new RLayoutRectOptions();
            options.setRectid(paneindex);
            options.setSizeLevel(pauseinfoInx);
            int rectoption = getRectOption(paneInfo.getOptype());
            options.setRectoption(rectoption);
            setPanelToDefault(options);
            return options;
        }
        int focusTermId = getFocusTermId();
        mLogStr = isDebug ? printDebugLog("getRect():窗口【" + paneindex + " 】，focusTermId:" + focusTermId + ",memberInfo：" + memberInfo) : "";
        BindLayoutUtil2.TermType termType = BindLayoutUtil2.TermType.TYPE_unknow;
        int contentType = 0;
        termType.getType();
        // 窗口类型未被下面的判断覆盖时，沿用传入的类型
        int rectType = layouttype;

        int optype = paneInfo.getOptype();
        int videoId = 0;
        // Content type 3 marks a sharing pane: it gets video id 31 and the TYPE_unknow value as
        // content type instead of the member's terminal type.
        if (paneInfo.getContenttype() == 3) {
            rectType = BindLayoutUtil2.RectType.SHARING.getType();
            contentType = termType.getType();
            videoId = 31;
        } else {
            // Optype values other than 2, 1 and 6 keep layouttype here.
            if (optype == 2) {//窗口类型表示语音激励
                rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            } else if (optype == 1) {//窗口类型表示终端
                rectType = BindLayoutUtil2.RectType.TERM.getType();
                if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            } else if (optype == 6) {//轮询
                rectType = BindLayoutUtil2.RectType.POLLING.getType();
                if (memberInfo.isSpeaking()) {
                    rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                }
                if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            }
            contentType = memberInfo.getTermType() == null ? 0 : memberInfo.getTermType().getValue();
        }
        // These checks run after the optype branches and override them in order, so the final
        // precedence is local, then focus, then speaker, then the branch result.
        if (memberInfo.isSpeaking()) {//是语音激励
            rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
        } else if (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId()) {
            rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
        }
        if (memberInfo.getUserId() == getFocusTermId()) {//是焦点
            rectType = BindLayoutUtil2.RectType.FOCUS.getType();
        }
        if (memberInfo.isSelf()) {//是自己
            rectType = BindLayoutUtil2.RectType.LOCAL.getType();
        }
        RLayoutRectOptions options = new RLayoutRectOptions();
        options.setRectid(paneindex);
        options.setSizeLevel(pauseinfoInx);
        int rectoption = getRectOption(paneInfo.getOptype());
        options.setRectoption(rectoption);
        options.setRecttype(rectType);
        options.setContenttype(contentType);
        setPanelCommonInfo(options, memberInfo);
        options.setPolltime(paneInfo.getPolltime());
        // Sets SHARING again for a sharing pane, because the speaker, focus and local checks above
        // may have overwritten it.
        if (videoId == 31) {
            options.setVideoid(videoId);
            rectType = BindLayoutUtil2.RectType.SHARING.getType();
            options.setRecttype(rectType);
        }
        options.setIsR(0);
        setRectId(options);
        mLogStr = isDebug ? printDebugLog("getRect():窗口【" + paneindex + " 】，" + options.toString()) : "";
        return options;
    }

    /**
     * Returns the field itself, which stays null until it is assigned.
     */
    private List<MemberInfo> getSpeakHistoryList() {
        return this.mSpeakHistoryList;
    }
}
