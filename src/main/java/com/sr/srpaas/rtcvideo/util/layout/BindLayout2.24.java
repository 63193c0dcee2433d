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
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.pub.PubLogUtil;

/**
 * Holds the layout binding state for one meeting. Public calls package their arguments into a
 * Message and post it to mWorkHandler under a numeric code (for example 22101 for a layout, 22104
 * for a camera change). When mWorkHandler is null, the event is silently dropped.
 */
public class BindLayout2 {

    private static String TAG = "BindLayout2";
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private boolean isLogToFile = true;
    /**
     * Created once, with the instance. A Java thread cannot be started again after it ends, so
     * once cleanBindLayoutData() quits it, this instance can no longer run work on it.
     */
    private HandlerThread mWorkThread = new HandlerThread(BindLayout2.class.getName() + " work thread");
    private Handler mWorkHandler;

    private int mPollingCurPage = 0;
    private int mPrePollingCurPage = 0;
    //其它模式 当前 布局第几个
    private int mAutoModeCurPage = -1;

    private List<RLayoutOptions> mPreBindLayouts = null;
    private RLayouts mPreLayouts = null;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private RSelectStreamOptionVideos mCurStreams = null;

    private int mScreenSize = 0;//普通分屏大小(必定有1个分屏)

    private MemberInfo mLocalInfo;
    /**
     * -1 means no rect holds that role. cleanBindLayoutData() puts all four rect ids back to -1.
     */
    private int mLocalRectId = -1;//本地分屏
    //标识锁定的rect
    private int mLockRectId = -1;
    //标识共享的rect
    private int mShareRectId = -1;
    //标识语音激励的rect
    private int mSpeakingRectId = -1;
    private LayoutMessage mLayoutMessage;

    private MemberInfo mSharingInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mSpeakInfo;

    private boolean isInMeeting = false;

    private boolean ismRollCall = false;
    private MemberInfo mRollCallInfo;
    //会场列表 存储term信息
    private List<MemberInfo> mAllMemberList = null;
    private int mFocusTermID = -1;//焦点会场的termId
    private int mSelfTermID = -1;//本地termId

    //解绑警告 list 数据源
    private List<RLayoutRectOptions> mAppointMemberList = null;
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mMemberInfoList = null;

    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;

    private boolean isChangeAutoLayoutPage2 = false;

    private String mLogStr = "";
    private MemberInfo mSpecialTypeTerm;

    /**
     * Ignores a null info or a userId of 0 or below. Member data and the related lists are updated
     * before the check for whether the term is bound, so they change even when no rect does.
     */
    private void updateTermVideoSourcePriority1(MemberInfo info) {
        printDebugLog("updateTermVideoSourcePriority1()1:变更相机优先级：");
        if (null == info || info.getUserId() <= 0) {
            printDebugLog("updateTermVideoSourcePriority1()1:变更相机优先级：term is null !!!");
            return;
        }
        StringBuilder strBuffer = new StringBuilder();
        strBuffer.append("updateTermVideoSourcePriority1()1:通知更新 变更相机优先级：");
        strBuffer = strBuffer.append("term：").append(info);
        writeLogToFile(strBuffer.toString());
        final int userId = info.getUserId();

        //更新参会人信息
        BindLayoutUtil2.getInstance().changedCameraPriority(info);

        //更新与静帧有关的list信息
        changedMemList_FromCameraPriority(info);

        //如果 该视频源 没有被绑定
        if (!isTermExistInBindLayout2(userId)) {
            printDebugLog("updateTermVideoSourcePriority1():变更相机优先级:参会人不在当前布局");
            return;
        }
        if (null != mCurBindLayouts) {
            printDebugLog("updateTermVideoSourcePriority1():mCurBindLayout2s is not null");
            ArrayList<RLayoutRectOptions> rects = new ArrayList<>();
            int sfSize = mCurBindLayouts.size();
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions curLayoutOptions = mCurBindLayouts.get(i);
                if (null == curLayoutOptions) {
                    continue;
                }
                List<RLayoutRectOptions> currentRectList = curLayoutOptions.getRects();
                int layoutstyle = curLayoutOptions.getLayoutstyle();
                if (null != currentRectList && currentRectList.size() > 0) {
                    for (int j = 0; j < currentRectList.size(); j++) {
                        RLayoutRectOptions rect = currentRectList.get(j);
                        // Only rects bound to this user are touched, and they are changed in place
                        // inside mCurBindLayouts.
                        if (null == rect || rect.getTermid() != userId) {
                            continue;
                        }
                        HandlerMsg msg = getCameraStatus("updateTermVideoSourcePriority1", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                        //实时更新的的相机 开关, 当前布局的数据
                        //不需要更新 共享的视频 打开相机
                        int msgInt1 = msg.getMsgInt1();
                        // SHARING rects keep their video option and video id. Only the other rects
                        // take the new camera state.
                        if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                            rect.setVideo_option(msgInt1);
                            rect.setVideoid(msg.getMsgInt2());
                        }
                        // Only rects whose camera state is 1 go into the update list. The full
                        // mCurBindLayouts is still passed along with it.
                        if (msgInt1 == 1 && rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                            //打开相机，只需要设置会场信息
                            mLogStr = isDebug ? printDebugLog("updateTermVideoSourcePriority1():curLayoutOptions：rect：" + rect) : "";
                            rects.add(rect);
                        }
                    }
                }
            }
            notifyUpdateBindLayout("updateTermVideoSourcePriority1", 22112, mCurBindLayouts, rects, null);

        }

    }

    /**
     * Writes only when isLogToFile is set. Each line gets TAG plus "." as a prefix.
     */
    private void writeLogToFile(String log) {
        if (isLogToFile) {
            PubLogUtil.writeToFile(TAG, TAG + "." + log);
        }
    }

    /**
     * arg1 is 1 for add and 2 for remove.
     */
    public void addOrRemoveCameraDevices(boolean isAdd, MemberInfo info) {

        Message msg = new Message();
        msg.what = 22111;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(info);
        msg.arg1 = isAdd ? 1 : 2;

        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * 原始码流布局情况
     */
    public void bindCasLayout(int companyID, int confID, String pswTower, RLayouts layouts) {

        // A null layouts is logged and ignored. A non-null layouts whose getLayouts() is null
        // would throw on the next line.
        if (layouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }
        // mScreenSize is set on the caller's thread before the message is posted. It changes even
        // if mWorkHandler is null.
        mScreenSize = layouts.getLayouts().size();
        HandlerMsg msg = new HandlerMsg();
        msg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        msg.setMsgInt1(companyID);
        msg.setMsgInt2(confID);
        msg.setStr1(pswTower);
        Message m = new Message();
        m.what = 22123;
        m.obj = msg;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(m);
        }
    }

    /**
     * @param layouts 新布局
     */
    public void bindingLayout(String way, RLayouts layouts, boolean returnLayoutId,List<SRLayoutInfo> layoutInfoList) {
        // An empty or null layoutInfoList is only logged. The bind still goes ahead.
        if (null == layoutInfoList || layoutInfoList.size() <= 0) {
            printDebugLog("bindingLayout()::*****SRLayoutInfo..from :" + way + "， layoutInfoList is null");
        }else{
            mLogStr = isDebug ? printDebugLog("bindingLayout()::*****SRLayoutInfo..from :" + way + "，" + layoutInfoList) : "";
        }
        mLogStr = isDebug ? "bindingLayout()::通知更新 布局绑定开始:" + "tag:" + way + " changeLayouts:"
                + ((null != layouts && null != layouts.getLayouts() && layouts.getLayouts().size() > 0) ? layouts.toString() : " is null !!!")
                : "";
        HandlerMsg msg = new HandlerMsg();
        msg.setStr1(way);
        msg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        msg.setObject2(BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList));
        msg.setMsgBoolean1(returnLayoutId);
        Message m = new Message();
        m.what = 22101;
        m.obj = msg;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(m);
        }
        log.E("bindingLayout()::*****布局绑定开始:" + "changeLayouts:tag:" + way);
    }
    /**
     * 绑定点名布局
     */
    public void bindingRollCallLayout(MemberInfo rollCallTerm, RLayouts layouts) {
        printDebugLog("bindingRollCallLayout(点名)::");
        HandlerMsg msg = new HandlerMsg();
        // Unlike the other calls, layouts and rollCallTerm are posted as given, without
        // deepCopyByJson.
        msg.setObject1(layouts);
        msg.setObject2(rollCallTerm);
        Message m = new Message();
        m.what = 22120;
        m.obj = msg;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(m);
        }

    }

    public void changedCameraStatus(int termId, List<Integer> srcids, int camStatus) {

        printDebugLog("changedCameraStatus()" + ":相机开关termId：" + termId + " camStatus:" + camStatus);
        Message msg = new Message();
        msg.what = 22104;
        msg.arg1 = termId;
        msg.arg2 = camStatus;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyListInteger(srcids);
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Only the first entry of srcids is used as the video id. A null or empty list ends the call.
     */
    public void changedCameraStatus1(int termId, List<Integer> srcids, int camStatus) {

        printDebugLog("changedCameraStatus()" + "1:相机开关termId：" + termId);
        if (null == srcids || srcids.size() <= 0) {
            printDebugLog("changedCameraStatus():srcids is null or size <= 0");
            return;
        }
        int videoId = srcids.get(0);

        StringBuilder strBuffer = new StringBuilder();
        strBuffer.append("changedCameraStatus1()1:通知更新 相机开关");
        strBuffer = strBuffer.append(" termId：").append(termId).append(" videoId:").append(videoId).append(" camStatus").append(camStatus);
        strBuffer.append("  isInMeeting: ").append(isInMeeting);
        writeLogToFile(strBuffer.toString());

        // Camera changes that arrive outside a meeting are dropped before any member data changes.
        // joinMeetingStatus() sets this flag.
        if (!isInMeeting) {
            writeLogToFile("changedCameraStatus1()1:通知更新 相机开关 不在会中不处理");
            return;
        }

        //更新参会人信息
        final MemberInfo info = setCameraStatus(termId, videoId, camStatus);
        BindLayoutUtil2.getInstance().changedCameraStatus(info);

        //更新与静帧有关的list信息
        changedMemList_FromCameraStatus(info);

        //如果 该视频源 没有被绑定
        if (!isTermExistInBindLayout2(termId)) {
            writeLogToFile("changedCameraStatus():相机开关:参会人不在当前布局");
            return;
        }
        mLogStr = isDebug ? printDebugLog("changedCameraStatus():termId：" + termId + " videoId:" + videoId + " camStatus" + camStatus) : "";
        if (null != mCurBindLayouts) {
            printDebugLog("changedCameraStatus():mCurBindLayout2s is not null");
            ArrayList<RLayoutRectOptions> rectList = new ArrayList<>();
            ArrayList<RLayoutOptions> curLayoutOptionslist = new ArrayList<RLayoutOptions>();
            int sfSizeList = 0;
            if (null != mCurBindLayouts) {
                sfSizeList = mCurBindLayouts.size();
            }
            for (int i = 0; i < sfSizeList; i++) {
                RLayoutOptions curLayoutOptions = null;
                if (null != mCurBindLayouts) {
                    curLayoutOptions = mCurBindLayouts.get(i);
                }
                if (null == curLayoutOptions) {
                    continue;
                }
                List<RLayoutRectOptions> currentRectList = curLayoutOptions.getRects();
                int modeid = curLayoutOptions.getModeid();
                int layoutstyle = curLayoutOptions.getLayoutstyle();
                if (null != currentRectList && currentRectList.size() > 0) {
                    RLayoutOptions curLayoutOptions_t = new RLayoutOptions();
                    curLayoutOptions_t.setModeid(modeid);
                    for (int j = 0; j < currentRectList.size(); j++) {
                        RLayoutRectOptions rect = currentRectList.get(j);
                        if (null == rect || rect.getTermid() != termId) {
                            continue;
                        }
                        // A SHARING rect whose video id is 31 keeps its id. All other matching
                        // rects take videoId. Every matching rect takes camStatus.
                        if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType() || rect.getVideoid() != 31) {
                            rect.setVideoid(videoId);
                        }
                        rect.setVideo_option(camStatus);
                        if (camStatus == 1) {
                            // When the camera turns on, the local term's rects are not collected.
                            // If mLocalInfo is null, no rect is collected at all.
                            if (mLocalInfo == null || rect.getTermid() == mLocalInfo.getUserId()) {
                                continue;
                            }
                            if (rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType() && rect.getVideoid() == 31) {
                                continue;
                            }
                            //打开相机，只需要设置会场信息
                            mLogStr = isDebug ? printDebugLog("changedCameraStatus():curLayoutOptions：rect：" + rect) : "";
                            // All layouts share one rectList. Each curLayoutOptions_t that gets
                            // rects points at that same list, which holds everything collected so
                            // far.
                            rectList.add(rect);
                            curLayoutOptions_t.setRects(rectList);
                        }

                    }
                    // One entry is added for each layout that has rects, even when none matched.
                    // Such an entry carries only modeid.
                    curLayoutOptionslist.add(curLayoutOptions_t);
                }
            }

            notifyUpdateBindLayout("changedCameraStatus", 22104, mCurBindLayouts, rectList, curLayoutOptionslist);

        }


    }


    public void changedFocus(SrcidMemeber memeber) {
        mLogStr = isDebug ? printDebugLog("changedFocus():焦点变更") : "";
        // Only srcid and userId are copied into the new object. A null memeber posts a null obj.
        SrcidMemeber srcidMemeber = new SrcidMemeber();
        if (null != memeber) {
            srcidMemeber.setSrcid(memeber.getSrcid());
            srcidMemeber.setUserId(memeber.getUserId());
        } else {
            srcidMemeber = null;
        }

        Message msg = new Message();
        msg.what = 22105;
        msg.obj = srcidMemeber;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * arg1 carries userId and arg2 carries isMute.
     */
    public void changedMicStatus(int userId, int isMute) {
        mLogStr = isDebug ? printDebugLog("changedMicStatus():userId：" + userId + " isMute:" + isMute) : "";
        Message msg = new Message();
        msg.what = 22103;
        msg.arg1 = userId;
        msg.arg2 = isMute;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public void changedShare(int sharingTermId, MemberInfo member) {
        mLogStr = isDebug ? printDebugLog("changedShare2():共享: sharingTermId:" + sharingTermId) : "";
        Message msg = new Message();
        msg.what = 22107;
        msg.arg1 = sharingTermId;
        // member is posted as given.
        msg.obj = member;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public void changedSpeakingTerm(List<MemberInfo> mListshortSpeaktName, MemberInfo info) {

        mLogStr = "";
        if (isDebug) {
            mLogStr = printDebugLog("changedSpeakingTerm():通知更新 变更语音激励::" + ((null != info) ? info.toString() : ""));
        }

        HandlerMsg msg = new HandlerMsg();
        msg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(mListshortSpeaktName));
        msg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(info));
        Message m = new Message();
        m.what = 22102;
        m.obj = msg;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(m);
        }
    }

    /**
     * Resets every field to its empty state and quits the work thread. After this, every public
     * call that posts work is dropped, because mWorkHandler is null.
     */
    public void cleanBindLayoutData() {

        PubLogUtil.writeToFile("", "cleanBindLayoutData()..BindLayout2....清除 布局绑定 数据");

        isInMeeting = false;
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;

        mPollingCurPage = 0;
        mPrePollingCurPage = 0;
        // Reset to 0 here, while the field starts at -1.
        mAutoModeCurPage = 0;

        mPreBindLayouts = null;
        mPreLayouts = null;
        mCurBindLayouts = null;
        mCurStreams = null;
        mCurLayouts = null;

        mScreenSize = 0;

        if (null != mAllMemberList) {
            mAllMemberList.clear();
            mAllMemberList = null;
        }

        if (null != mMemberInfoList) {
            mMemberInfoList.clear();
            mMemberInfoList = null;
        }
        if (null != mAppointMemberList) {
            mAppointMemberList.clear();
            mAppointMemberList = null;
        }


        if (null != mRTermList) {
            mRTermList.clear();
            mRTermList = null;
        }

        if (null != mAutomemberInfoList) {
            mAutomemberInfoList.clear();
            mAutomemberInfoList = null;
        }

        if (null != mPollingMemberList) {
            mPollingMemberList.clear();
            mPollingMemberList = null;
        }

        mLayoutMessage = null;
        mSharingInfo = null;


        mFocusTermID = -1;
        mFocusInfo = null;
        mSpeakInfo = null;
        mLocalInfo = null;
        mSelfTermID = -1;

        ismRollCall = false;
        mRollCallInfo = null;


        resetPollingData();
        BindLayoutUtil2.getInstance().cleanData();
        // quit() throws away any messages still waiting in the queue.
        mWorkThread.quit();
        mWorkHandler = null;
        isChangeAutoLayoutPage2 = false;
        mSpecialTypeTerm = null;
        mLogStr = null;
    }

    /**
     * Returns -1 when there is no focus member.
     */
    public int getFocusTermId() {
        int focusTermid = -1;
        if (null == mFocusInfo) {
            return focusTermid;
        }
        focusTermid = mFocusInfo.getUserId();
        return focusTermid;
    }

    /**
     * Returns the first member with a matching userId. Returns null when the list is null or
     * empty. When nothing matches, the deepCopyByJson result of null is returned.
     */
    public MemberInfo getMemberInfo(int id) {
        MemberInfo temp = null;
        List<MemberInfo> t = mAllMemberList;
        log.E("getMemberInfo(): " + (t == null) + "    " + ((t != null) ? t.size() : "list is null"));
        if (null == t || t.size() <= 0) {
            log.E("getMemberInfo():list is null");
            return null;
        }
        for (int i = 0; i < t.size(); i++) {
            MemberInfo info = t.get(i);
            if (null != info && info.getUserId() == id) {
                temp = info;
                break;
            }
        }
        return BindLayoutUtil2.getInstance().deepCopyByJson(temp);
    }

    public boolean isHasFocus() {
        // A focus counts only when the userId is above 0. A focus object with userId 0 or below
        // does not count.
        return null != mFocusInfo && mFocusInfo.getUserId() > 0;

    }

    public boolean isHasSharing() {
        return (null != mSharingInfo) && mSharingInfo.isShare();
    }

    public boolean isHasSpeaking() {
        return (null != mSpeakInfo) && mSpeakInfo.isSpeaking();
    }

    public void isRollCallMode(final boolean isRollCall) {
        ismRollCall = isRollCall;
        mLogStr = isDebug ? " is null !!! " : printDebugLog("isRollCallMode(点名):isRollCall:" + isRollCall);
        if (!isRollCall) {
            Message msg = new Message();
            msg.what = 22113;
            if (null != mWorkHandler) {
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Gates changedCameraStatus1(). While this is false, camera changes are ignored.
     */
    public void joinMeetingStatus(boolean isJoinMeeting) {

        log.E("joinMeetingStatus()：：加入会议状态：" + isJoinMeeting);
        isInMeeting = isJoinMeeting;
    }

    /**
     * 屏幕旋转
     */
    public void onScreenRotation(RLayouts newBindlayout) {
        Message msg = new Message();
        msg.what = 22121;
        // newBindlayout is posted as given.
        msg.obj = newBindlayout;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public void termJoinOrLeave(RLayouts preLayout, boolean isJoin, MemberInfo memberTerm) {
        HandlerMsg msg = new HandlerMsg();
        msg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(preLayout));
        msg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(memberTerm));
        // true for a join and false for a leave. The message also carries preLayout and the
        // member.
        msg.setMsgBoolean1(isJoin);
        Message m = new Message();
        m.what = 22106;
        m.obj = msg;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(m);
        }
    }

}
