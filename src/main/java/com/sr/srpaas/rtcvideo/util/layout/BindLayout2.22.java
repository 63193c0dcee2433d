package com.sr.srpaas.rtcvideo.util.layout;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Holds the layout binding state and applies every layout event as a message on one background
 * HandlerThread.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private HandlerThread mWorkThread = new HandlerThread(BindLayout2.class.getName()
            + " work thread");

    private MemberInfo mFocusInfo;//焦点信息，只焦点变更，才变更
    private MemberInfo mSpeakInfo;//发言人信息，只说话人变更，才变更
    private MemberInfo mSharingInfo;//共享成员信息，只共享变更，才变更
    private MemberInfo mRollCallInfo;//点名成员信息，只点名时，才变更 null:未点名
    private int mPollingCurPage = 0;
    private Handler mWorkHandler;
    private LayoutMessage mLayoutMessage;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private int mScreenSize = 0;
    private List<SRLayoutInfo> mCurSRLayuotList = null;
    private List<MemberInfo> mAllMemberList = null;
    /**
     * Reset to -1 when focus is cancelled.
     */
    private int mLockRectId = -1;
    /**
     * Reset to -1 when sharing ends.
     */
    private int mShareRectId = -1;
    private MemberInfo mSpecialTypeTerm;
    private boolean isChairmanMode = false;
    private boolean ismRollCall = false;
    /**
     * -1 while there is no focus, and reset to -1 when focus is cancelled.
     */
    private int mFocusTermID = -1;
    private String mLogStr = "";
    private boolean isAutoLayout = false;

    /**
     * This can run only once per instance, because a HandlerThread cannot be started a second
     * time.
     */
    private void startWorkThread() {
        mWorkThread.start();

        log.E("deadTest=====BindLayout2==startWorkThreadstartWorkThreadstartWorkThreadstartWorkThread");
        // Every case below runs one at a time on this looper, so no two layout events are ever
        // handled at the same time. getLooper() waits until the thread is running, so start() has
        // to come first.
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // This copy is taken before the switch. The focus, share and roll-call-end cases
                // rebuild from it, so the bind case replacing mCurSRLayuotList later does not
                // change what they use.
                List<SRLayoutInfo> mCurSRLayuotList2 = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(mCurSRLayuotList);
                log.E("deadTest=====BindLayout2==startWorkThread==" + msg.what);

                writeLogToFile("handleMessage()::......msg.what:" + msg.what);

                switch (msg.what) {
                    case 22100://轮询窗口
                        // Chairman mode drops any pending poll and returns without rescheduling.
                        // The loop stays stopped until a new 22100 message is sent.
                        if (isChairmanMode) {//主席模式 不轮询
                            log.E("handleMessage():POLLING_RECT:主席模式不轮训");
                            mWorkHandler.removeMessages(22100);
                            return;
                        }

                        List<RLayoutOptions> mCurBindLayout2s = BindLayoutUtil2.getInstance()
                                .deepCopyRLayoutOptionsByJson(mCurBindLayouts);

                        printDebugLog("handleMessage():POLLING_RECT:*************：15000ms 轮询一次");
                        int pollingRectCount = msg.arg1;
                        int layoutType = msg.arg2;
                        RLayout rLayout = (RLayout) msg.obj;

                        printDebugLog("handleMessage():POLLING_RECT:*************：15000ms 轮询一次   pollingRectCount:" + pollingRectCount);

                        RLayouts mCurLayouts2 = deepCopyByJson(mCurLayouts);
                        if (isSpeakerLayout(mCurLayouts2)) {//演讲者布局
                            // For speaker and fixed layouts the count is recomputed from
                            // layoutType every round, and arg1 is ignored. For other layouts, the
                            // arg1 carried from the previous round is used as it is.
                            pollingRectCount = getSpeakingPollingCount(layoutType);
                            printDebugLog("handleMessage():POLLING_RECT:*************：演讲者布局，pollingRectCount" + pollingRectCount);
                        } else if (isFixedLayout(mCurLayouts2)) {//固定分屏
                            pollingRectCount = getSpeakingPollingCount(layoutType);
                            printDebugLog("handleMessage():POLLING_RECT:*************：固定分屏，pollingRectCount" + pollingRectCount);
                        }

                        //当前布局 已经绑定的人员列表
                        List<RLayoutRectOptions> mCurBindLayout2List = new ArrayList<>();
                        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
                            int size = mCurBindLayouts.size();
                            RLayoutRectOptions curRect;
                            RLayoutOptions rLayoutOptions = null;
                            // After this loop, rLayoutOptions is the entry to check. With one
                            // entry it is that entry. With two, it is the first non-null entry
                            // whose modeid is 10001. Otherwise the loop runs to the end and leaves
                            // the last entry, which may be null and is then rejected below.
                            for (int i = 0; i < size; i++) {
                                rLayoutOptions = mCurBindLayouts.get(i);
                                if (rLayoutOptions == null) {
                                    continue;
                                }
                                int curModeid = rLayoutOptions.getModeid();
                                if (size == 1 || (size == 2 && curModeid == 10001)) {
                                    break;
                                }
                            }

                            if (rLayoutOptions != null && rLayoutOptions.getLayoutstyle() == layoutType) {//还是之前的分屏样式
                                // When isDebug is false the ternary never calls printDebugLog, so
                                // the log text is not built at all. mLogStr only keeps the last
                                // debug text.
                                mLogStr = isDebug == false ? "" :
                                        printDebugLog("handleMessage():POLLING_RECT:分屏数 未 被变更，检测需要轮训的窗口数量:rLayoutOptions:" + rLayoutOptions.toString());

                                List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
                                if (rects != null && rects.size() > 0) {
                                    for (int i = 0; i < rects.size(); i++) {
                                        curRect = rects.get(i);
                                        if (curRect == null) {
                                            log.E("handleMessage():POLLING_RECT:窗口curRect 【" + i + "】 is null");
                                        } else {
                                            if (curRect.getRecttype() == BindLayoutUtil2.RectType.TERM.getType()) {
                                                mLogStr = isDebug == false ? "" :
                                                        printDebugLog("handleMessage():POLLING_RECT:窗口curRect:" + curRect.toString());
                                                mCurBindLayout2List.add(curRect);
                                                // Each TERM rect already bound removes one window
                                                // from the polling count; other rect types leave it
                                                // alone. For example, a count of 4 with one TERM
                                                // rect leaves 3 windows to poll.
                                                pollingRectCount--;
                                            }
                                        }
                                    }

                                } else {
                                    printDebugLog("handleMessage():POLLING_RECT:分屏数 未 被变更，布局窗口个数为0");
                                }
                            }else {
                                printDebugLog("handleMessage():POLLING_RECT:rLayoutOptions is null or 分屏被变更");
                            }
                        } else {
                            log.E("bindSpeakerModeLayout():mCurBindLayout2s is null or size <=0");
                        }
                        printDebugLog("handleMessage():POLLING_RECT: 检测需要轮训的参会人::pollingRectCount:" + pollingRectCount);
                        List<SrcidMemeber> allPollingMemberListForLayout = null;
                        if (pollingRectCount > 0) {
                            // The third argument is layoutType minus the windows still free. With
                            // layoutType 4 and 3 free windows it is 1.
                            allPollingMemberListForLayout = BindLayoutUtil2.getInstance()
                                    .getAllPollingMemberListForLayout(false, mCurBindLayout2List,
                                            layoutType - pollingRectCount);
                        }

                        printDebugLog("handleMessage():POLLING_RECT:轮询窗口 pollingRectCount：" + pollingRectCount);

                        if (allPollingMemberListForLayout == null || allPollingMemberListForLayout.size() <= 0
                                || pollingRectCount <= 0) {
                            log.E("handleMessage():POLLING_RECT: " + "参会人为 0 or pollingRectCount <= 0,不轮训");
                        } else if (allPollingMemberListForLayout.size() > pollingRectCount) {
                            // The page advances only when there are more members than free
                            // windows. With equal or fewer members the page stays where it is.
                            mPollingCurPage++;
                            printDebugLog("handleMessage():POLLING_RECT:轮询的参会人数量：" +
                                    allPollingMemberListForLayout.size() +
                                    " > 轮询窗口 ：" + pollingRectCount + ", layoutType:" + layoutType
                                    + " mPollingCurPage:" + mPollingCurPage);

                            //检测绑定的人员
                            RLayoutRectOptions option = null;
                            RLayoutRectOptions opt;
                            if (mScreenSize == 2 && mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
                                for (int i = 0; i < mCurBindLayouts.size(); i++) {
                                    RLayoutOptions options = mCurBindLayouts.get(i);
                                    if (options != null && options.getRects() != null
                                            && options.getRects().size() > 0) {
                                        if (options.getModeid() == 10002) {
                                            opt = options.getRects().get(0);
                                            option = opt;
                                            break;
                                        }

                                    }
                                }
                            }

                            notifyUpdateBindLayout("handleMessage():POLLING_RECT", 0,
                                    mCurBindLayouts, closeRects("handleMessage", mCurBindLayout2s, mCurBindLayouts),
                                    closeRects1("handleMessage", mCurBindLayout2s, mCurBindLayouts));


                        } else {
                            log.E("handleMessage():POLLING_RECT: " +
                                    "参会人数量：" + allPollingMemberListForLayout.size() +
                                    " < 轮询窗口 ：" + pollingRectCount + ", 不轮训");
                        }

                        //15秒后再次轮询
                        mWorkHandler.removeMessages(22100);
                        Message message = new Message();
                        message.what = 22100;
                        // The count passed on is this round's reduced value, not the value the
                        // round started with.
                        message.arg1 = pollingRectCount;
                        message.arg2 = layoutType;
                        message.obj = rLayout;
                        mWorkHandler.sendMessageDelayed(message, 15 * 1000);
                        break;
                    case 22101://绑定窗口
                        HandlerMsg msgBind = (HandlerMsg) msg.obj;
                        String bindFromMsgBind = msgBind.getStr1();
                        RLayouts rLayouts1 = (RLayouts) msgBind.getObject1();
                        List<SRLayoutInfo> srLayoutInfoList = (List<SRLayoutInfo>) msgBind.getObject2();
                        boolean isChairman = msgBind.getMsgBoolean1();
                        // The stored copy becomes the list that later focus, share and
                        // roll-call-end rebuilds start from.
                        mCurSRLayuotList = BindLayoutUtil2.getInstance()
                                .deepCopySRLayoutByJson(srLayoutInfoList);

                        // getLayoutMessage must run before bindingLayoutData, which reads
                        // mLayoutMessage.
                        getLayoutMessage(bindFromMsgBind + ":BIND_RECT", ismRollCall,
                                rLayouts1, isChairman, srLayoutInfoList);

                        bindingLayoutData(bindFromMsgBind + ":BIND_RECT", ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;
                    case 22102://发言人变更
                        HandlerMsg msg2 = (HandlerMsg) msg.obj;
                        List<SrcidMemeber> srcidMemebers = (List<SrcidMemeber>) msg2.getObject1();
                        MemberInfo speakInfo = (MemberInfo) msg2.getObject2();//最新的发言人

                        changedSpeakingTerm1(isAutoLayout, mSpeakInfo, speakInfo, mLayoutMessage);

                        break;
                    case 22103://麦克风状态
                        int temID = msg.arg1;
                        int status = msg.arg2;

                        changedMicStatus1(temID, status);
                        break;
                    case 22104://摄像头状态
                        int temID1 = msg.arg1;
                        srLayoutInfoList = (List<SRLayoutInfo>) msg.obj;
                        int status1 = msg.arg2;

                        changedCameraStatus1(temID1, srLayoutInfoList, status1);
                        break;
                    case 22105://焦点变更
                        SrcidMemeber srcidmemeber = (SrcidMemeber) msg.obj;

                        // A deep copy, so later changes to mFocusInfo, such as the share flags set
                        // in the share case, cannot reach the old focus value used below.
                        MemberInfo oldFocus = BindLayoutUtil2.getInstance().deepCopyByJson(mFocusInfo);

                        int temID2 = 0;
                        boolean hasOldFocus = false;

                        if (oldFocus != null && oldFocus.getUserId() > 0) {
                            hasOldFocus = true;
                        }
                        // A null member or a user id of 0 or less means focus is cancelled, and it
                        // is carried on as -1.
                        if (srcidmemeber == null || srcidmemeber.getUserId() <= 0) {
                            printDebugLog("changedFocus():焦点变更，srcidmemeber is null ，or termid 《=0");
                            mLockRectId = -1;
                            temID2 = -1;
                        } else {
                            printDebugLog("changedFocus()焦点变更:temID:" + srcidmemeber.getUserId());
                            temID2 = srcidmemeber.getUserId();

                            // The same user as the current focus leaves without any rebind.
                            if (hasOldFocus && oldFocus.getUserId() == temID2) {
                                log.E("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                return;
                            }
                        }

                        MemberInfo memberInfo = getMemberInfo(temID2);
                        List<RLayoutOptions> layoutBindList = null;
                        LayoutMessage layoutMessagel = mLayoutMessage;
                        if (layoutMessagel != null) {
                            layoutBindList = layoutMessagel.getLayoutBindList();
                        }
                        if (memberInfo != null) {
                            writeLogToFile("通知更新：焦点变更 newFocusInfo：" + memberInfo.toString());
                            // In chairman mode mFocusInfo and mFocusTermID stay unchanged, and the
                            // whole layout is rebuilt from the current layouts and the snapshot.
                            if (isChairmanMode) {//主席模式
                                printDebugLog("CHANGE_FOCUS_STATUS():焦点变更:主席模式：调用内部 重新绑定" + (mCurSRLayuotList == null ? "mCurSRLayuotList is null !!!" : mCurSRLayuotList.toString()));
                                getLayoutMessage(":CHANGE_FOCUS_STATUS 主席模式",
                                        ismRollCall, mCurLayouts, isChairmanMode, mCurSRLayuotList2);
                                bindingLayoutData(":CHANGE_FOCUS_STATUS 主席模式", ismRollCall, false,
                                        mRollCallInfo, mLayoutMessage);
                            }else {//非主席模式
                                // The focus fields are set before the list changes and the rebind
                                // below, so anything reading them during those calls sees the new
                                // focus.
                                mFocusInfo = memberInfo;
                                mFocusTermID = temID2;
                                changedMemList_FromFocus(isAutoLayout, layoutBindList, oldFocus, memberInfo);
                                removeTerm_FromAutoMemberList("CHANGE_FOCUS_STATUS", memberInfo.getUserId());
                                bindingLayoutData("CHANGE_FOCUS_STATUS", ismRollCall, false,
                                        mRollCallInfo, layoutMessagel);
                            }

                        } else {
                            mFocusInfo = null;
                            mFocusTermID = -1;
                            cancledFocus(isAutoLayout, layoutBindList, oldFocus);
                        }

                        break;
                    case 22107://共享变更
                        int temID3 = msg.arg1;
                        MemberInfo temMember = (MemberInfo) msg.obj;
                        mSpecialTypeTerm = temMember;

                        //更新最新 共享成员
                        changedMemList_FromShared(mSharingInfo == null ? 0 : mSharingInfo.getUserId(), temID3);

                        // The member object sent with the message is used when its id matches;
                        // otherwise the member is looked up by id.
                        if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == temID3) {
                            mSharingInfo = mSpecialTypeTerm;
                        } else {
                            mSharingInfo = getMemberInfo(temID3);
                        }
                        writeLogToFile("通知更新:CHANGE_SHARE：共享 mSharingInfo:" + (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));
                        mLogStr = isDebug == false ? "" :
                                printDebugLog("CHANGE_SHARE：共享:" + (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));
                        // An id of 0 or less cancels sharing, and the share flag is cleared on
                        // every member reference held here.
                        if (temID3 <= 0) {//取消共享
                            mShareRectId = -1;
                            if (mSharingInfo != null) {
                                mSharingInfo.setShare(false);
                            }
                            if (mFocusInfo != null && mFocusInfo.isShare()) {
                                mFocusInfo.setShare(false);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.isShare()) {
                                mSpeakInfo.setShare(false);
                            }
                        } else {
                            if (mSharingInfo != null) {
                                mSharingInfo.setShare(true);
                            }
                            if (mFocusInfo != null && mFocusInfo.getUserId() == temID3) {
                                mFocusInfo.setShare(true);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.getUserId() == temID3) {
                                mSpeakInfo.setShare(true);
                            }
                        }

                        // Outside chairman mode, a rebind happens here only when sharing ends and
                        // mScreenSize is not 2. Starting a share causes no rebind on that path.
                        if (isChairmanMode) {
                            getLayoutMessage(":changedShare",
                                    ismRollCall, mCurLayouts, isChairmanMode, mCurSRLayuotList2);
                            bindingLayoutData(":changedShare", false, false,
                                    null, mLayoutMessage);
                        } else if (mScreenSize != 2 && temID3 <= 0) {
                            bindingLayoutData("CHANGE_SHARE", false, false,
                                    null, mLayoutMessage);
                        }
                        break;
                    case 22108://全体静音状态
                        updateAllTermMute1((Boolean) msg.obj, msg.arg1);
                        break;
                    case 22126://级联会场名称变更
                        String currentOrgName = (String) msg.obj;
                        int orgId = msg.arg1;
                        updateCasTermName1(orgId, currentOrgName);
                        break;
                    case 22125://级联布局成员绑定
                        HandlerMsg bindingMsg = (HandlerMsg) msg.obj;
                        bindCasLayoutMember(bindingMsg);
                        break;
                    case 22123://级联布局绑定
                        bindingMsg = (HandlerMsg) msg.obj;
                        bindCasLayout1(bindingMsg);
                        break;
                    case 22121://屏幕旋转
                        log.E("handleMessage():BIND_SCREEN_CHANGED:屏幕旋转");
                        RLayouts rLayouts = (RLayouts) msg.obj;

                        onScreenRotation1(rLayouts);

                        break;

                    case 22120://点名
                        HandlerMsg msgRollCall = (HandlerMsg) msg.obj;
                        RLayouts rLayouts2 = (RLayouts) msgRollCall.getObject1();
                        MemberInfo rollCallInfo = (MemberInfo) msgRollCall.getObject2();
                        // Stored before the member list changes. The list change uses the bind
                        // list of the current layout message, before getLayoutMessage is called
                        // with rLayouts2.
                        mRollCallInfo = rollCallInfo;
                        if (rollCallInfo != null) {
                            writeLogToFile("BIND_ROLL_CALL_RECT()::isRollCall:" + ismRollCall + "  memberInfo:" + rollCallInfo.toString());
                        }
                        changedMemList_FromRollCall(isAutoLayout, rollCallInfo, mLayoutMessage == null ? null : mLayoutMessage.getLayoutBindList());
                        getLayoutMessage("BIND_ROLL_CALL_RECT", ismRollCall, rLayouts2, false, null);
                        bindingLayoutData("BIND_ROLL_CALL_RECT", ismRollCall, false,
                                rollCallInfo, mLayoutMessage);
                        break;
                    case 22106://成员入会或离会
                        HandlerMsg handlerMsg1 = (HandlerMsg) msg.obj;
                        RLayouts rLayouts3 = (RLayouts) handlerMsg1.getObject1();
                        MemberInfo srcidmember = (MemberInfo) handlerMsg1.getObject2();
                        boolean isJoin = handlerMsg1.getMsgBoolean1();

                        changedMemData_FromTermJoinOrLeave(rLayouts3, isJoin, srcidmember);

                        // Member data is updated first, so the layout message gets a copy of the
                        // updated member list before termJoinOrLeave1 runs.
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setChangeRLayout(rLayouts3);
                            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
                        }
                        termJoinOrLeave1(rLayouts3, isJoin, srcidmember, mLayoutMessage);

                        break;
                    case 22109://成员名称
                        MemberInfo memInfo = (MemberInfo) msg.obj;
                        updateTermName1(memInfo);
                        break;
                    case 22110:
                        //音频状态
                        memInfo = (MemberInfo) msg.obj;

                        updateTermAudioDevicesStatus1(memInfo);

                        break;
                    case 22111:
                        //添加或移除摄像头设备
                        memInfo = (MemberInfo) msg.obj;
                        // An arg1 of 1 adds the camera device; any other value removes it.
                        int isTrue = msg.arg1;
                        addOrRemoveCameraDevices1(isTrue == 1, memInfo);
                        break;
                    case 22112://视频源优先级
                        memInfo = (MemberInfo) msg.obj;
                        updateTermVideoSourcePriority1(memInfo);
                        break;

                    case 22113://点名结束
                        writeLogToFile("BindMemberlist..通知更新：点名结束");
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setIsRollCall(false);
                            mLayoutMessage.setRollCallInfo(null);
                        }
                        // The roll-called member is added back to the list. It is skipped only
                        // when it is the focus and is also the speaker, or there is no speaker.
                        if (mRollCallInfo != null && (mRollCallInfo.getUserId() != mFocusTermID ||
                                (mSpeakInfo != null && mRollCallInfo.getUserId() != mSpeakInfo.getUserId()))) {

                            RLayouts copyCurLayouts = BindLayoutUtil2.getInstance()
                                    .deepCopyByJson(mCurLayouts);
                            // This local hides the isAutoLayout field inside this block.
                            boolean isAutoLayout = isAutoLayout(copyCurLayouts);
                            changedMemList_FromAdd(isAutoLayout, copyCurLayouts, getLayoutModeRect(
                                    geteLayoutType(mCurLayouts)), mRollCallInfo);
                        }
                        // Cleared before the rebind, so bindingLayoutData receives null as the
                        // roll-call member.
                        mRollCallInfo = null;

                        {
                            getLayoutMessage(":点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY",
                                    ismRollCall, mCurLayouts, isChairmanMode, mCurSRLayuotList2);
                            bindingLayoutData("点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", ismRollCall, false,
                                    mRollCallInfo, mLayoutMessage);
                        }
                        break;

                    default:
                        break;
                }
            }
        };
    }

}
