package com.sr.srpaas.rtcvideo.util.layout.phone;

import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Binds member video to layout rects for phone layouts. mCurLayouts and mCurBindLayouts hold the
 * last finished binding, and each bind compares against it to find which rects to close.
 */
public class BindPhoneLayout {

    private MemberInfo mFocusInfo;
    private LayoutMessage mLayoutMessage;
    private MemberInfo mSpeakInfo;
    // 当前正在使用的布局
    private List<RLayoutOptions> mCurBindLayouts;
    // 当前正在使用布局的布局参数
    private RLayouts mCurLayouts;
    private int mFocusTermID;
    private int mSelfTermID;

    private void bindCasLayout1(HandlerMsg handlerMsg_cas) {
        writeLogToFile("bindCasLayout1():");

        if (handlerMsg_cas == null) {
            writeLogToFile("bindCasLayout1():handlerMsg_cas is null,return.!!!");
            return;
        }
        int termId_ren = handlerMsg_cas.getMsgInt1();
        int videoId_ren = handlerMsg_cas.getMsgInt2();
        String userName_ren = handlerMsg_cas.getStr1();
        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();

        // An empty or missing layouts returns before any state is touched, so the previous binding
        // stays in force.
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("bindCasLayout1():layouts is null,return.!!!");
            return;
        }
        printDebugLog("bindCasLayout1():layouts:" + layouts.toString());
        // Only the first layout is bound; any further layouts in the message are ignored here.
        RLayout layout = layouts.getLayouts().get(0);
        if (layout == null) {
            writeLogToFile("bindCasLayout1():layout is null,return.!!!");
            return;
        }
        int layoutstyle = layout.getLayoutstyle();
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        List<Integer> local_rectids = new ArrayList<>();
        rLayoutOptions.setModeid(layout.getModeid());
        rLayoutOptions.setLayoutstyle(layoutstyle);
        // Lock, share and speaker rect stay at -1, and only one TERM rect with rectid 0 is built,
        // holding the member from the message ints and string.
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(local_rectids);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);
        RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
        rLayoutRectOptions.setRectoption(3);
        rLayoutRectOptions.setRectid(0);
        rLayoutRectOptions.setSizeLevel(rLayoutRectOptions.getSizeLevel());
        rLayoutRectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
        rLayoutRectOptions.setIsR(0);
        rLayoutRectOptions.setContenttype(0);
        rLayoutRectOptions.setNickname(userName_ren);
        rLayoutRectOptions.setAudio_option(2);
        rLayoutRectOptions.setVideo_option(2);
        rLayoutRectOptions.setTermid(termId_ren);
        rLayoutRectOptions.setVideoid(videoId_ren);
        // setRectId gets the fully filled options, after rectid 0 has already been set.
        setRectId("bindCasLayout1", rLayoutRectOptions);
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<>();
        rLayoutRectOptionsList.add(rLayoutRectOptions);
        rLayoutOptions.setRects(rLayoutRectOptionsList);
        List<RLayoutOptions> rLayoutOptionsList = new ArrayList<>();
        rLayoutOptionsList.add(rLayoutOptions);
        List<RLayoutOptions> rLayoutOptions_cur =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(rLayoutOptionsList);
        // Both snapshots must be taken before mCurBindLayouts is replaced below. Otherwise
        // closeRects would compare the new binding with itself.
        List<RLayoutOptions> rLayoutOptions_brfore =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);

        List<RLayoutRectOptions> closeRects = closeRects("bindCasLayout1", rLayoutOptions_brfore, rLayoutOptions_cur);

        // State is replaced only after closeRects has used the old snapshot. closeRects1 then
        // receives mCurBindLayouts, which is already the new list.
        mCurLayouts = layouts;
        mCurBindLayouts = rLayoutOptionsList;
        notifyUpdateBindLayout("bindCasLayout1", 0, rLayoutOptionsList, closeRects,
                closeRects1("bindCasLayout1", rLayoutOptions_brfore, mCurBindLayouts));
        printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
        // Runs last, so it sees the state that was just stored.
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }

    private void bindCasLayoutMember(HandlerMsg handlerMsg_cas) {
        if (handlerMsg_cas == null) {
            writeLogToFile("bindCasLayoutMember():handlerMsg_cas is null,return.");
            return;
        }
        // getObject2 is cast unchecked to a CasMemberInfo list. All further reads use the JSON
        // deep copy, not the passed list.
        List<CasMemberInfo> casMemberInfoList = (List<CasMemberInfo>) handlerMsg_cas.getObject2();
        boolean isClearCas = handlerMsg_cas.getMsgBoolean1();
        List<CasMemberInfo> casMemberInfoList_local =
                BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMemberInfoList);
        RLayouts layouts = (RLayouts) handlerMsg_cas.getObject1();
        int num = handlerMsg_cas.getMsgInt1();
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("bindCasLayoutMember():layouts is null,return.!!!");
            return;
        }
        printDebugLog("bindCasLayoutMember():layouts:" + layouts.toString() + "     casMembers: "
                + GsonUtil.gsonString(casMemberInfoList_local));
        int callType = 0;
        List<RLayoutOptions> casBindOptions = new ArrayList<>();
        // One member is bound to layout 0, and also to layout 1 when num is 2. Two members over
        // two layouts are crossed: member 1 goes to layout 0 and member 0 to layout 1. Two members
        // over one layout both go into layout 0. Any other member count leaves casBindOptions
        // empty, and that empty list still becomes the new binding.
        if (casMemberInfoList_local.size() == 1) {
            RLayoutOptions casBindOption =
                    getCasBindOptions(layouts.getLayouts().get(0), casMemberInfoList_local.get(0));
            casBindOptions.add(casBindOption);
            if (num == 2) {
                casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(1), casMemberInfoList_local.get(0));
                casBindOptions.add(casBindOption);
            }
        } else if (casMemberInfoList_local.size() == 2) {
            if (layouts.getLayouts().size() == 2) {
                RLayoutOptions casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(0), casMemberInfoList_local.get(1));
                casBindOptions.add(casBindOption);
                casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(1), casMemberInfoList_local.get(0));
                casBindOptions.add(casBindOption);
            } else {
                RLayoutOptions casBindOption =
                        getCasBindOptions(layouts.getLayouts().get(0), casMemberInfoList_local.get(0),
                                casMemberInfoList_local.get(1));
                casBindOptions.add(casBindOption);
            }
        }
        printDebugLog("bindCasLayoutMember  casBindOptions:" + GsonUtil.gsonString(casBindOptions) + "  casMembers: "
                + GsonUtil.gsonString(casMemberInfoList_local));
        List<RLayoutOptions> rLayoutOptions_cur =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(casBindOptions);
        // Snapshot of the previous binding, taken before mCurBindLayouts is reassigned below.
        List<RLayoutOptions> rLayoutOptions =
                BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        List<RLayoutRectOptions> closeRects = closeRects("bindCasLayoutMember", rLayoutOptions, rLayoutOptions_cur);
        mCurLayouts = layouts;
        mCurBindLayouts = casBindOptions;
        // callType is 22125 only for a single member when isClearCas is false; every other case
        // notifies with 0.
        if (!isClearCas && casMemberInfoList_local.size() == 1) {
            callType = 22125;
        }

        notifyUpdateBindLayout("bindCasLayoutMember", callType, casBindOptions, closeRects,
                closeRects1("bindCasLayout1", rLayoutOptions, mCurBindLayouts));
        printDebugLog("bindCasLayoutMember():绑定完成 ****** end 。。end");
        changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
    }

    /**
     * Returns null when changeLayout has no rects, the member list is empty, or no member is found
     * for the page, so callers must handle null. One member is bound to every rect of
     * changeLayout.
     */
    private List<RLayoutRectOptions> bindBrowserLayout(RLayout layout, RLayout changeLayout,
                                                        List<MemberInfo> list) {
        printDebugLog("bindBrowserLayout():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            String dataStr = "bindBrowserLayout():changeLayout is null or layout.getRects() is null,not bind " +
                    "term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        if (list == null || list.size() <= 0) {
            String dataStr = "bindBrowserLayout():memberInfoList is null or memberInfoList.size <= 0," +
                    "not bind term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        int changePage = changeLayout.getBindCurPage();
        int curPage = -1;
        // When there is no previous layout or the page mode changed, curPage stays -1 and the
        // browser member list is rebuilt from all members before the page lookup.
        if (layout != null && !BindPhoneLayoutMode.getInstance().isChangedPageMode(layout, changeLayout)) {
            curPage = layout.getBindCurPage();
        } else {
            printDebugLog("getBindMemberList_BrowserLayout():变更为浏览布局了..........................");
            initBrowserLayoutMemberinfos("getBindMemberList_BrowserLayout", mLayoutMessage.getAllMemberList());
        }
        printDebugLog("getBindMemberList_BrowserLayout():当前页.." + ":: curPage:" + curPage + "  changePage:" + changePage);
        MemberInfo bindMemberInfo = getBindMemberList_BrowserLayout("bindBrowserLayout", curPage, changePage);
        if (bindMemberInfo == null) {
            String dataStr = "bindBrowserLayout():bindMemberInfo is null,not bind video,so return null!!!";
            writeLogToFile(dataStr);
            return null;
        }
        List<RLayoutRect> rLayoutRectList = changeLayout.getRects();
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<>();
        // Null rects are skipped, so the result can be shorter than changeLayout.getRects().
        for (int i1 = 0; i1 < rLayoutRectList.size(); i1++) {
            RLayoutRect rLayoutRect = rLayoutRectList.get(i1);
            if (rLayoutRect == null) {
                printDebugLog("bindBrowserLayout():窗口 rLayoutRect 【" + i1 + "】 is null");
                continue;
            }
            RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
            rLayoutRectOptions.setRectid(rLayoutRect.getRectid());
            rLayoutRectOptions.setSizeLevel(rLayoutRect.getSizeLevel());
            // Role order for the same member: self (LOCAL) wins over focus, focus over speaking,
            // and anything else is TERM.
            if (bindMemberInfo.isSelf()) {
                setPanelToTerm("bindBrowserLayout(Local)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.LOCAL.getType(), bindMemberInfo);
            } else if (mFocusInfo != null && bindMemberInfo.getUserId() == mFocusInfo.getUserId()) {
                setPanelToTerm("bindBrowserLayout(FOCUS)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.FOCUS.getType(), bindMemberInfo);
            } else if (bindMemberInfo.isSpeaking()) {
                setPanelToTerm("bindBrowserLayout(SPEAKER)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.SPEAKER.getType(), bindMemberInfo);
            } else {
                setPanelToTerm("bindBrowserLayout(TERM)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.TERM.getType(), bindMemberInfo);
            }
            rLayoutRectOptionsList.add(rLayoutRectOptions);
        }
        String dataStr = "bindBrowserLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" :
                rLayoutRectOptionsList.toString());
        printDebugLog(dataStr);
        return rLayoutRectOptionsList;
    }

    private List<RLayoutRectOptions> bindGalleryLayout(RLayout layout, RLayout changeLayout,
                                                       List<MemberInfo> list) {
        printDebugLog("bindGalleryLayout():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            String dataStr = "bindGalleryLayout():changeLayout is null or layout.getRects() is null," +
                    "not bind term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        if (list == null || list.size() <= 0) {
            String dataStr = "bindGalleryLayout():memberInfoList is null or memberInfoList.size<=0," +
                    "not bind term,so return !!!";
            writeLogToFile(dataStr);
            return null;
        }
        // curPage and curStyle stay -1 when the page mode changed, so the lookup has no previous
        // page to start from.
        int curPage = -1;
        int curStyle = -1;
        int changePage = changeLayout.getBindCurPage();
        int changeStyle = changeLayout.getLayoutstyle();
        if (!BindPhoneLayoutMode.getInstance().isChangedPageMode(layout, changeLayout)) {
            curStyle = layout.getLayoutstyle();
            curPage = layout.getBindCurPage();
        }
        printDebugLog("getBindMemberList_GalleryLayout():当前页..." + ":: curPage:" + curPage + "  changePage:" + changePage);
        List<MemberInfo> bindMemberList = getBindMemberList_GalleryLayout("bindGalleryLayout", curPage, curStyle, changePage, changeStyle);
        if (bindMemberList == null || bindMemberList.size() <= 0) {
            String dataStr = "bindGalleryLayout():bindMemberList is null,not bind video,so return null!!!";
            writeLogToFile(dataStr);
            return null;
        }
        List<RLayoutRect> rLayoutRectList = changeLayout.getRects();
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<>();
        for (int i1 = 0; i1 < rLayoutRectList.size(); i1++) {
            RLayoutRect rLayoutRect = rLayoutRectList.get(i1);
            if (rLayoutRect == null) {
                printDebugLog("bindGalleryLayout():窗口 rLayoutRect 【" + i1 + "】 is null");
                continue;
            }
            RLayoutRectOptions rLayoutRectOptions = new RLayoutRectOptions();
            rLayoutRectOptions.setRectid(rLayoutRect.getRectid());
            rLayoutRectOptions.setSizeLevel(rLayoutRect.getSizeLevel());
            // Members are paired with rects by index: rect i1 gets member i1. A null rect skips
            // its member as well, so later pairs do not shift.
            MemberInfo bindMemberInfo = bindMemberList.get(i1);
            // Same role order as the browser layout: self, then focus, then speaking, then TERM.
            if (bindMemberInfo.isSelf()) {
                setPanelToTerm("bindGalleryLayout(Local)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.LOCAL.getType(), bindMemberInfo);
            } else if (mFocusInfo != null && bindMemberInfo.getUserId() == mFocusInfo.getUserId()) {
                setPanelToTerm("bindGalleryLayout(FOCUS)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.FOCUS.getType(), bindMemberInfo);
            } else if (bindMemberInfo.isSpeaking()) {
                setPanelToTerm("bindGalleryLayout(SPEAKER)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.SPEAKER.getType(), bindMemberInfo);
            } else {
                setPanelToTerm("bindGalleryLayout(TERM)", rLayoutRectOptions,
                        BindLayoutUtil2.RectType.TERM.getType(), bindMemberInfo);
            }
            rLayoutRectOptionsList.add(rLayoutRectOptions);
        }
        String dataStr = "bindGalleryLayout():绑定结果：rects：" + (rLayoutRectOptionsList.size() <= 0 ? " is null !!!!" :
                rLayoutRectOptionsList.toString());
        printDebugLog(dataStr);
        return rLayoutRectOptionsList;
    }

    private List<RLayoutRectOptions> bindLectureLayout_forNormal(RLayout changeLayout,
                                                                 List<MemberInfo> memberInfoList) {
        printDebugLog("bindLectureLayout_forNormal():");
        if (changeLayout == null || changeLayout.getRects() == null || changeLayout.getRects().size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():changeLayout is null or layout.getRects() is null," +
                    "not bind term,so return !!!");
            return null;
        }
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "bindLectureLayout_forNormal():memberInfoList is null or memberInfoList.size<=0," +
                    "not bind term,so return !!!");
            return null;
        }

        List<RLayoutRect> layoutRectList = changeLayout.getRects();
        // After sorting, only index 0 (big) and index 1 (small1) are used; further rects get no
        // binding. If either of those two entries is null, that slot stays null.
        List<RLayoutRect> sortLayoutRectList =
                BindPhoneLayoutUtil.getInstance().sortLayoutForSizeLevel(layoutRectList);
        boolean hasShare = isHasSharing(changeLayout);
        boolean hasFocus = isHasFocus();
        boolean hasSpeaking = isHasSpeaking();
        List<RLayoutRectOptions> rects = new ArrayList<>();

        RLayoutRectOptions rLayoutRectOptions_big = null;
        RLayoutRectOptions rLayoutRectOptions_small1 = null;
        for (int i1 = 0; i1 < sortLayoutRectList.size(); i1++) {
            RLayoutRect rLayoutRect = sortLayoutRectList.get(i1);
            if (rLayoutRect == null) {
                printDebugLog("bindLectureLayout_forNormal():窗口 rLayoutRect 【" + i1 + "】 is null");
                continue;
            }
            if (i1 == 0) {
                rLayoutRectOptions_big = new RLayoutRectOptions();
                rLayoutRectOptions_big.setRectid(rLayoutRect.getRectid());
                rLayoutRectOptions_big.setSizeLevel(rLayoutRect.getSizeLevel());
            }
            if (i1 == 1) {
                rLayoutRectOptions_small1 = new RLayoutRectOptions();
                rLayoutRectOptions_small1.setRectid(rLayoutRect.getRectid());
                rLayoutRectOptions_small1.setSizeLevel(rLayoutRect.getSizeLevel());
            }
        }
        // 只有自己
        if (memberInfoList.size() == 1 && !hasShare) {
            if (rLayoutRectOptions_big != null) {
                rLayoutRectOptions_big = bindRectLocal(rLayoutRectOptions_big);
                rects.add(rLayoutRectOptions_big);
            }
            if (rLayoutRectOptions_small1 != null) {
                rects.add(setPanelToDefault(rLayoutRectOptions_small1));
            }
            return rects;
        } else if (hasShare) {
            bindLectureLayout_forNormal_Share(rects, rLayoutRectOptions_big, rLayoutRectOptions_small1, hasFocus, hasSpeaking);
        } else {
            bindLectureLayout_forNormal_NoShare(rects, rLayoutRectOptions_big, rLayoutRectOptions_small1, hasFocus, hasSpeaking,
                    memberInfoList);
        }
        return rects;
    }

    // 无共享时候 多布局绑定
    private void bindLectureLayout_forNormal_NoShare(List<RLayoutRectOptions> rects,
                                                     RLayoutRectOptions rLayoutRectOptions_big,
                                                     RLayoutRectOptions rLayoutRectOptions_small1,
                                                     boolean hasFocus, boolean hasSpeaking,
                                                     List<MemberInfo> memberInfoList) {
        printDebugLog("bindLectureLayout_forNormal_NoShare():::");
        if (rects == null) {
            printDebugLog("bindLectureLayout_forNormal_NoShare():::rects is null,not add item,so return");
            return;
        }

        // 判断有无焦点的时候  优先焦点
        if (hasFocus) {
            if (mFocusInfo.getUserId() != mSelfTermID) {
                rects.add(setPanelToFocus(rLayoutRectOptions_big));
                rects.add(bindRectLocal(rLayoutRectOptions_small1));
            } else {
                bindRect_forCheckSpeaker(hasSpeaking, rects, rLayoutRectOptions_big, rLayoutRectOptions_small1,
                        memberInfoList);
            }
        } else {
            bindRect_forCheckSpeaker(hasSpeaking, rects, rLayoutRectOptions_big, rLayoutRectOptions_small1,
                    memberInfoList);
        }
    }

    // 有共享时候 多布局绑定
    private void bindLectureLayout_forNormal_Share(List<RLayoutRectOptions> rects,
                                                   RLayoutRectOptions rLayoutRectOptions_big,
                                                   RLayoutRectOptions rLayoutRectOptions_small1,
                                                   boolean hasFocus, boolean hasSpeaking) {
        printDebugLog("bindLectureLayout_forNormal_Share():::");
        if (rects == null) {
            printDebugLog("bindLectureLayout_forNormal_Share():::rects is null,not add item,so return");
            return;
        }

        rects.add(setPanelToSharing(rLayoutRectOptions_big));
        // 判断有无焦点的时候  优先焦点
        if (hasFocus) {
            // small1 gets a focused other user first, else the speaker, else self. A focus on self
            // is treated the same as no focus.
            if (mFocusInfo.getUserId() != mSelfTermID) {
                rects.add(setPanelToFocus(rLayoutRectOptions_small1));
            } else {
                if (hasSpeaking) {
                    rects.add(setPanelToSpeaker(rLayoutRectOptions_small1));
                } else {
                    rLayoutRectOptions_small1 = bindRectLocal(rLayoutRectOptions_small1);
                    rects.add(rLayoutRectOptions_small1);
                }
            }
        } else {
            if (hasSpeaking) {
                rects.add(setPanelToSpeaker(rLayoutRectOptions_small1));
            } else {
                rLayoutRectOptions_small1 = bindRectLocal(rLayoutRectOptions_small1);
                rects.add(rLayoutRectOptions_small1);
            }
        }
    }

    /**
     * rLayout_roll must not be null, since its rects are read before any check. Returns null when
     * memberInfo is null or the roll layout has no rects.
     */
    private RLayoutOptions bindLectureLayout_forRollCall(MemberInfo memberInfo,
                                                         RLayout rLayout_roll) {
        printDebugLog("bindLectureLayout_forRollCall(点名)");
        List<RLayoutRect> rollLayoutRects = rLayout_roll.getRects();
        if (memberInfo == null) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::memberInfo" +
                    " is null,return null !!!");
            return null;
        }
        if (rollLayoutRects == null || rollLayoutRects.size() <= 0) {
            writeLogToFile("bindLectureLayout_forRollCall(点名)::rollLayoutRects is null or size <=0,return null !!!");
            return null;
        }
        RLayoutOptions rLayoutOptions = new RLayoutOptions();
        List<Integer> local_rectids = new ArrayList<>();
        // Roll-call options always use modeid 10001 and the roll layout's style.
        rLayoutOptions.setModeid(10001);
        rLayoutOptions.setLayoutstyle(rLayout_roll.getLayoutstyle());
        rLayoutOptions.setToSet("1");
        rLayoutOptions.setLocal_rectids(local_rectids);
        rLayoutOptions.setLock_rectid(-1);
        rLayoutOptions.setShare_rectid(-1);
        rLayoutOptions.setSpeaker_rectid(-1);
        List<RLayoutRectOptions> rLayoutRectsNew = new ArrayList<>();
        for (int i = 0; i < rollLayoutRects.size(); i++) {
            RLayoutRect rRollLayoutRect = rollLayoutRects.get(i);
            if (rRollLayoutRect == null) {
                continue;
            }
            RLayoutRectOptions rLayoutRectOptions_roll = new RLayoutRectOptions();
            // The size level 0 rect gets the called member. Later checks override earlier ones, so
            // the final order is self over speaker over focus over TERM. Lock_rectid and
            // speaker_rectid still stay at 0 once set, even when a later check changes signType.
            if (rRollLayoutRect.getSizeLevel() == 0) {
                rLayoutRectOptions_roll.setRectoption(3);
                rLayoutRectOptions_roll.setRectid(rRollLayoutRect.getRectid());
                rLayoutRectOptions_roll.setIsR(0);
                int signType = BindLayoutUtil2.RectType.TERM.getType();
                if (memberInfo.getUserId() == mFocusTermID) {
                    rLayoutOptions.setLock_rectid(0);
                    signType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                // The member counts as speaking either by its own flag or by matching the stored
                // speaker's user id.
                if (memberInfo.isSpeaking() || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())) {
                    signType = BindLayoutUtil2.RectType.SPEAKER.getType();
                    rLayoutOptions.setSpeaker_rectid(0);
                }
                if (memberInfo.isSelf()) {
                    // A called member who is self resets local_rectids to only [0]. Level 1 rects
                    // handled after this still append their ids.
                    local_rectids.clear();
                    local_rectids.add(0);
                    signType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
                setPanelToTerm("bindLectureLayout_forRollCall", rLayoutRectOptions_roll,
                        signType, memberInfo);
            } else if (rRollLayoutRect.getSizeLevel() == 1) {
                // Size level 1 rects get the local member, and isR carries the rect id. When there
                // is no local member, the rect still goes into the list with only rectoption,
                // rectid and isR set.
                int rWrd = rRollLayoutRect.getRectid();
                local_rectids.add(rWrd);
                MemberInfo memberInfo1 = BindLayoutUtil2.getInstance().getLocalMemberInfo();
                rLayoutRectOptions_roll.setRectoption(3);
                rLayoutRectOptions_roll.setRectid(rRollLayoutRect.getRectid());
                rLayoutRectOptions_roll.setIsR(rWrd);
                if (memberInfo1 != null) {
                    int signType = BindLayoutUtil2.RectType.TERM.getType();
                    if (memberInfo1.getUserId() == mFocusTermID) {
                        rLayoutOptions.setLock_rectid(0);
                        signType = BindLayoutUtil2.RectType.FOCUS.getType();
                    }
                    if (memberInfo1.isSelf()) {
                        local_rectids.clear();
                        local_rectids.add(rWrd);
                        signType = BindLayoutUtil2.RectType.LOCAL.getType();
                    }
                    setPanelToTerm("bindLectureLayout_forRollCall", rLayoutRectOptions_roll, signType,
                            memberInfo1);
                }
            }
            // Every non-null rect is added, including those with size levels other than 0 or 1,
            // which stay as empty options.
            rLayoutRectsNew.add(rLayoutRectOptions_roll);
        }
        rLayoutOptions.setRects(rLayoutRectsNew);
        return rLayoutOptions;
    }

}
