package com.sr.srpaas.rtcvideo.util.layout.phone;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.appcompat.widget.b_2;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.pub.PubLogUtil;

/**
 * Layout binding state for the phone layout. Every field change in handleMessage runs on the one
 * work thread, so the message cases never overlap each other.
 */
public class BindPhoneLayout {
    private Handler mWorkHandler;
    private HandlerThread mWorkThread;
    private LayoutMessage mLayoutMessage;
    private MemberInfo mSpeakInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mRollCallInfo;
    private boolean ismRollCall;
    private int mFocusTermID;
    private MemberInfo mSpecialTypeTerm;
    private MemberInfo mFocusInfo;
    private MemberInfo mLocalInfo;
    private RLayouts mCurLayouts;
    private int mLockRectId;
    private int mShareRectId;
    private boolean isChairmanMode;
    private List<MemberInfo> mAllMemberList;

    /**
     * start() has to run before getLooper(); the looper only exists once the thread runs, so
     * reversing the two leaves the Handler without a looper. Calling this twice throws, because a
     * thread can be started only once.
     */
    private void startWorkThread() {
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper()) {
            @Override
            public void handleMessage(Message util2) {
                super.handleMessage(util2);
                writeLogToFile("handleMessage()::-----------------msg.what:" + util2.what);
                switch (util2.what) {

                    case 22120: // BIND_ROLL_CALL_RECT
                        HandlerMsg util = (HandlerMsg) util2.obj;
                        RLayouts rayout = (RLayouts) util.getObject1();
                        MemberInfo memberInfo = (MemberInfo) util.getObject2();
                        mRollCallInfo = memberInfo;
                        if (memberInfo != null) {
                            writeLogToFile("handleMessage(BIND_ROLL_CALL_RECT)::isRollCall:" + ismRollCall + "  memberInfo:" + memberInfo.toString());
                        }
                        // The roll-call member is stored before the message is built. ismRollCall
                        // itself is not changed here.
                        getLayoutMessage("BIND_ROLL_CALL_RECT", 22120, ismRollCall, rayout, false);
                        bindingLayoutData("BIND_ROLL_CALL_RECT", 22120, ismRollCall, false, memberInfo, mLayoutMessage);
                        break;
                    case 22102: // CHANGE_SPEAK_TERM
                        //切换语音激励，收到返回的绑定数据
                        MemberInfo speakMemInfo = (MemberInfo) ((HandlerMsg) util2.obj).getObject2();
                        // Checks the stored speaker, not the incoming one. The return leaves
                        // handleMessage, so nothing is rebound.
                        if (mSpeakInfo != null && mLocalInfo != null && mSpeakInfo.getUserId() == mLocalInfo.getUserId()) { //语音激励的是本地，不处理
                            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "CHANGE_SPEAK_TERM,语音激励是本地，不处理，so return !!!");
                            return;
                        }
                        // Kept before changedSpeakingTerm1 runs, so the previous speaker is still
                        // known.
                        MemberInfo oldSpeakInfo = BindPhoneLayout.this.mSpeakInfo;
                        // The layout message is rebuilt only if one already exists. Otherwise
                        // changedSpeakingTerm1 receives null.
                        if (mLayoutMessage != null)
                            getLayoutMessage("CHANGE_SPEAK_TERM::内部调用", 22102, ismRollCall, mCurLayouts, isChairmanMode);
                        changedSpeakingTerm1(oldSpeakInfo, speakMemInfo, mLayoutMessage);

                        break;
                    case 22103:
                        int status = util2.arg1;
                        int userId = util2.arg2;
                        changedMicStatus1(status, userId);

                        break;
                    case 22104: // CHANGE_CAMERA_STATUS
                        HandlerMsg camMsg = (HandlerMsg) util2.obj;
                        // A message without a payload is dropped before any camera state changes.
                        if (camMsg == null) {
                            writeLogToFile("CHANGE_CAMERA_STATUS:camMsg is null!!!,so return.");
                            return;
                        }
                        changedCameraStatus1(camMsg);

                        break;
                    case 22105: //切换焦点，

                        SrcidMemeber srcmem = (SrcidMemeber) util2.obj;
                        // Taken before mFocusInfo is reassigned below, so cancledFocus and
                        // changedFocus receive the previous focus.
                        MemberInfo oldFocusInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mFocusInfo);
                        boolean isHasFocus = oldFocusInfo != null && oldFocusInfo.getUserId() > 0;
                        int temID = -1;
                        // A null source or a user id of zero or less clears the focus: temID stays
                        // -1 and the lock rect is reset. Refocusing the current focus returns
                        // early with no rebinding.
                        if (srcmem == null || srcmem.getUserId() <= 0) {
                            printDebugLog("changedFocus():焦点变更，srcidmemeber is null ，or termid 《=0");
                            mLockRectId = -1;
                        } else {
                            printDebugLog("changedFocus()焦点变更:temID:" + srcmem.getUserId());
                            temID = srcmem.getUserId();
                            if (isHasFocus && oldFocusInfo.getUserId() == temID) {
                                writeLogToFile("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                return;
                            }
                        }
                        // A null result, whether from a cleared focus or an id missing from
                        // mAllMemberList, cancels the focus and sets mFocusTermID to -1.
                        MemberInfo newFocusInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, temID);
                        // Without a layout message, the focus handlers get a null bind list.
                        List<RLayoutOptions> layoutOptionLists = mLayoutMessage == null ? null : mLayoutMessage.getLayoutBindList();
                        if (newFocusInfo == null) {
                            BindPhoneLayout.this.mFocusInfo = null;
                            mFocusTermID = -1;
                            cancledFocus(layoutOptionLists, oldFocusInfo);

                        } else {
                            writeLogToFile("通知更新：焦点变更 newFocusInfo：" + newFocusInfo.toString());
                            mFocusInfo = newFocusInfo;
                            mFocusTermID = temID;
                            changedFocus(layoutOptionLists, oldFocusInfo, newFocusInfo);
                        }

                        break;
                    case 22106:    //多方通话   data change to curlayout
                        HandlerMsg staMsg = (HandlerMsg) util2.obj;
                        RLayouts layoutData = (RLayouts) staMsg.getObject1();
                        MemberInfo termInfo = (MemberInfo) staMsg.getObject2();
                        boolean isJoin = staMsg.getMsgBoolean1();
                        // Member data is updated first, so the layout message gets the new layout
                        // and the updated member list before termJoinOrLeave1 runs.
                        changedMemData_FromTermJoinOrLeave(layoutData, mCurLayouts, isJoin, termInfo);
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setChangeRLayout(layoutData);
                            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
                        }
                        termJoinOrLeave1(layoutData, isJoin, termInfo, mLayoutMessage);

                        break;

                    case 22107: // CHANGE_SHARE

                        int shareTermID = util2.arg1;
                        MemberInfo shareTerm = (MemberInfo) util2.obj;
                        mSpecialTypeTerm = shareTerm;

                        // Called before mSharingInfo is replaced, so it gets the previous sharer
                        // id (0 when there is none) and the new one.
                        changedMemList_FromShared(mSharingInfo == null ? 0 : mSharingInfo.getUserId(), shareTermID);

                        // Uses the member carried in the message when its id matches. Otherwise
                        // the sharer is looked up in the member list.
                        if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == shareTermID) {
                            mSharingInfo = mSpecialTypeTerm;
                        } else {
                            mSharingInfo = BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, shareTermID);
                        }
                        writeLogToFile("通知更新:CHANGE_SHARE：共享 mSharingInfo:" + (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));
                        printDebugLog("CHANGE_SHARE：共享:" + (mSharingInfo != null ? mSharingInfo.toString() : " is null !!!"));
                        // An id of zero or less means sharing ended, so the share flag is cleared
                        // on the sharer, focus and speaker. A positive id sets the flag only on
                        // those whose user id matches.
                        if (shareTermID <= 0) {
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
                            if (mSharingInfo != null) mSharingInfo.setShare(true);
                            if (mFocusInfo != null && mFocusInfo.getUserId() == shareTermID) {
                                mFocusInfo.setShare(true);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.getUserId() == shareTermID) {
                                mSpeakInfo.setShare(true);
                            }

                        }
                        getLayoutMessage("changedShare", 22107, ismRollCall, mCurLayouts, isChairmanMode);
                        // Always binds with roll call off and no member, whatever ismRollCall is.
                        bindingLayoutData("changedShare", 22107, false, false, null, mLayoutMessage);
                        break;
                    case 22108:
                        // obj must be a non-null Boolean; unboxing null throws
                        // NullPointerException.
                        boolean isAudioMute = (boolean) util2.obj;
                        int allAudioStatus = util2.arg1;
                        updateAllTermMute1(isAudioMute, allAudioStatus);
                        break;
                    case 22109:  // 更新终端昵称
                        MemberInfo updateTerm = (MemberInfo) util2.obj;
                        updateTermName1(updateTerm);
                        break;

                    case 22110: // 麦克风改变
                        MemberInfo mem = (MemberInfo) util2.obj;
                        updateTermAudioDevicesStatus1(mem);
                        break;

                    case 22111: //摄像头改变
                        // Only arg1 == 1 adds a camera. Any other value removes it.
                        boolean isAdd = util2.arg1 == 1;
                        MemberInfo info = (MemberInfo) util2.obj;
                        addOrRemoveCameraDevices1(isAdd, info);
                        break;
                    case 22112:
                        MemberInfo mInfo = (MemberInfo) util2.obj;
                        updateTermVideoSourcePriority1(mInfo);
                        break;

                    case 22113:  //通知完成全员点名消息
                        writeLogToFile("BindMemberlist..通知更新：点名结束");
                        if (mLayoutMessage != null) {
                            // Roll call is switched off in the existing message before it is
                            // rebuilt below.
                            mLayoutMessage.setIsRollCall(false);
                            mLayoutMessage.setRollCallInfo(null);
                        }
                        if (mRollCallInfo != null) {
                            // The roll-called member is added to the current layout if it is not
                            // the focus, or if a speaker exists with a different id.
                            if (mRollCallInfo.getUserId() != mFocusTermID ||
                                    (mSpeakInfo != null && mRollCallInfo.getUserId() != mSpeakInfo.getUserId())) { //新增人时，加到当前布局中

                                RLayouts newlayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
                                changedMemList_FromAdd(newlayouts, mCurLayouts, mRollCallInfo);
                            }
                        }
                        // Cleared before binding, so bindingLayoutData below always gets a null
                        // member for this case.
                        mRollCallInfo = null;
                        getLayoutMessage(":点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", 22113, ismRollCall, mCurLayouts, isChairmanMode);
                        bindingLayoutData("点名 FINISH_ROllCALL_FOR_FOCUS_NOTIFY", 22113, ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;

                    case 22121:
                        // 屏幕旋转
                        writeLogToFile("handleMessage():BIND_SCREEN_CHANGED:屏幕旋转");
                        RLayouts rµlayout = (RLayouts) util2.obj;
                        onScreenRotation1(rµlayout);
                        break;
                    case 22128: {
                        MemberInfo mMasterInfo = (MemberInfo) util2.obj;
                        updateMaster1(mMasterInfo);
                        break;
                    }
                    case 22123: {
                        HandlerMsg msg = (HandlerMsg) util2.obj;
                        bindCasLayout1(msg);
                        break;
                    }
                    case 22125: {
                        HandlerMsg msg = (HandlerMsg) util2.obj;
                        bindCasLayoutMember(msg);
                        break;
                    }
                    case 22124:
                        RLayouts rµlayout2 = (RLayouts) util2.obj;
                        exchangeBindData1(rµlayout2);
                        break;
                    case 22126:
                        String casTermName = (String) util2.obj;
                        int casTermId = util2.arg1;
                        updateCasTermName1(casTermId, casTermName);
                        break;
                    case 22129:
                        cleanBindLayoutData1();
                        break;

                    case 22127:
                        HandlerMsg staMsg1 = (HandlerMsg) util2.obj;
                        RLayouts layoutData1 = (RLayouts) staMsg1.getObject1();

                        getLayoutMessage(staMsg1.getStr1(), 22127, ismRollCall, layoutData1, staMsg1.getMsgBoolean1());
                        bindingLayoutData(b_2.i(staMsg1.getStr1(), ":BIND_RECT_TERM_LIST"), 22127, ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;
                    case 22101:
                        HandlerMsg staMsg2 = (HandlerMsg) util2.obj;
                        RLayouts layoutData2 = (RLayouts) staMsg2.getObject1();

                        getLayoutMessage(staMsg2.getStr1(), 22101, ismRollCall, layoutData2, staMsg2.getMsgBoolean1());
                        bindingLayoutData(b_2.i(staMsg2.getStr1(), ":BIND_RECT"), 22101, ismRollCall, false, mRollCallInfo, mLayoutMessage);

                        break;
                }
            }
        };
    }

}
