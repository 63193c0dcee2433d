package com.sr.srpaas.rtcvideo.util.layout.phone;

import android.os.Handler;
import android.os.Message;

import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Front end for phone layout binding. Most public methods only pack their arguments into a Message
 * and post it to mWorkHandler. The layout work runs later, on that handler's thread. When
 * mWorkHandler is null the event is dropped without a log entry.
 */
public class BindPhoneLayout {

    private List<MemberInfo> mAllMemberList;
    private List<RLayoutOptions> mCurBindLayouts;
    private RLayouts mCurLayouts;
    private MemberInfo mLocalInfo;
    private MemberInfo mMasterInfo;
    private Handler mWorkHandler;
    private boolean ismRollCall;
    private boolean isInMeeting;
    private int mLockRectId;
    private LayoutMessage mLayoutMessage;

    public void changedCameraStatus(int userId, List<Integer> videoIds, int camStatus, RLayouts newLayouts) {
        // With exactly one member in the list, a camera event for anyone other than the local user
        // is ignored before it is logged or queued.
        if((mAllMemberList != null && mAllMemberList.size() == 1) && (mLocalInfo != null && userId != mLocalInfo.getUserId())){
            writeLogToFile("changedCameraStatus():相机开关.mAllMemberList.size() == 1.."
                +"userId != localUserId,return!!!");
            return;
        }
        writeLogToFile("changedCameraStatus():相机开关"+"userId："+userId+" camStatus:"
                + camStatus+"  rLayouts:  "+GsonUtil.gsonString(newLayouts));
        // Tells the handler side whether the caller supplied layouts. That choice selects the
        // browse-layout branch in changedCameraStatus1.
        boolean isLayouts = false;
        if(newLayouts == null) {
            isLayouts = false;
        }else{
            isLayouts = true;
        }
        Message msg = new Message();
        msg.what = 22104;
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setMsgInt1(userId);
        handlerMsg.setMsgInt2(camStatus);
        handlerMsg.setMsgBoolean1(isLayouts);//是否是传过来的Layouts
        // Copies are queued instead of the caller's list and layouts, so the caller can keep
        // changing its objects after this call returns.
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyListInteger(videoIds));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(newLayouts));
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the handler thread for message 22104 and reads back the slots filled by
     * changedCameraStatus.
     */
    public void changedCameraStatus1(HandlerMsg handlerMsg) {
        boolean isLayouts = handlerMsg.getMsgBoolean1();
        int userId = handlerMsg.getMsgInt1();
        List<Integer> videoIds = (List<Integer>) handlerMsg.getObject1();
        RLayouts newLayouts = (RLayouts) handlerMsg.getObject2();
        int camStatus = handlerMsg.getMsgInt2();
        printDebugLog("changedCameraStatus()1:相机开关 userId："+userId);
        // Only the first video id is used. A null or empty list returns before any member state is
        // changed.
        if (videoIds == null || videoIds.size() <= 0) {
            writeLogToFile("changedCameraStatus():srcids is null or size <= 0,so return !!!");
            return;
        }
        int videoId = videoIds.get(0);
        writeLogToFile("changedCameraStatus1()1:通知更新 相机开关 userId：" + userId + " videoId:" + videoId
                + " camStatus:" + camStatus+"  isInMeeting:"+isInMeeting);
        boolean isBindCurPage_BrowserLayout;
        // Snapshot of the current layouts, used below for the page comparison against newLayouts.
        RLayouts curLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mCurLayouts);
        //修改相机开关状态
        MemberInfo memberInfo = BindPhoneLayoutUtil.getInstance().setCameraStatus(mAllMemberList, userId, videoId, camStatus);
        //相机状态改变
        BindLayoutUtil2.getInstance().changedCameraStatus(memberInfo);
        changedMemList_FromCameraStatus(curLayouts, newLayouts, memberInfo, camStatus);
        //判断用户是否存在当前布局
        boolean isTermExist = BindPhoneLayoutUtil.getInstance().isTermExistInBindLayout2(mCurBindLayouts, userId);
        if(isLayouts){
            // 浏览布局，判断页码是否有变更
            isBindCurPage_BrowserLayout = BindPhoneLayoutMode.getInstance().isChangedBindCurPage_BrowserLayout(curLayouts, newLayouts);
            // When the page changed, the rebind is followed by the rect update below, because this
            // branch has no return.
            if (isBindCurPage_BrowserLayout){  // 浏览布局，页码有变更
                writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码已变更 ");
                String tag = "changedCameraStatus(isVerticalSlid)";
                int what  = 22104;
                bindingLayout_forWithIn(tag,what,newLayouts);
            } else {  // 浏览布局，页码无变更
                // Unchanged page: any camStatus other than 2 triggers a rebind and stops. A
                // camStatus of 2 stops without any rebind.
                if (camStatus != 2){
                    writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码未变更，相机是关闭的 ");
                    String tag = "changedCameraStatus(isVerticalSlid)";
                    int what  = 22104;
                    bindingLayout_forWithIn(tag,what,newLayouts);
                    return;
                }else{
                    writeLogToFile("changedCameraStatus():相机开关:浏览布局，页码未变更，so return !!!! ");
                    return;
                }
            }
        }else {
            // Without supplied layouts, rects are only touched when the user is already in the
            // bound layout.
            if(!isTermExist){
                writeLogToFile("changedCameraStatus():相机开关:非浏览布局，参会人不在当前布局 return.!!!!");
                return;
            }
        }
        printDebugLog("changedCameraStatus():userId："+userId+" videoId:" + videoId
                + " camStatus"+camStatus);
        if(mCurBindLayouts != null) {
            printDebugLog("changedCameraStatus():mCurBindLayout2s is not null");
            List<RLayoutRectOptions> curRects = new ArrayList<>();
            List<RLayoutOptions> curLayoutOptions = new ArrayList<>();
            RLayoutOptions curLayoutOptions1;
            int size = mCurBindLayouts == null ? 0 : mCurBindLayouts.size();
            // The rects changed here belong to mCurBindLayouts itself. They are edited in place,
            // not copied.
            for (int i = 0; i < size; i ++){
                RLayoutOptions layoutOptions = mCurBindLayouts.get(i);
                if(layoutOptions == null){
                    continue;
                }
                List<RLayoutRectOptions> rects = layoutOptions.getRects();
                int modeId = layoutOptions.getModeid();
                layoutOptions.getLayoutstyle();
                // Layouts without rects get no entry in curLayoutOptions. Every other layout gets
                // one, even if none of its rects match.
                if (rects == null || rects.size() <= 0) {
                    continue;
                }
                //过滤当前布局中的数据
                curLayoutOptions1 = new RLayoutOptions();
                curLayoutOptions1.setModeid(modeId);
                for (int ii = 0;ii < rects.size();ii ++){
                    RLayoutRectOptions rectOptions = rects.get(ii);
                    if(rectOptions == null){
                        continue;
                    }
                    if(rectOptions.getTermid() == userId){
                        //Rect区域赋值
                        if(rectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()
                                || (rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()
                                && rectOptions.getVideoid() != 31)) {
                            rectOptions.setVideoid(videoId);
                        }
                        rectOptions.setVideo_option(camStatus);
                        // This check reads the video id after the assignment above. A sharing rect
                        // that has just been given video id 31 is therefore also left out of
                        // curRects.
                        if(camStatus == 1 && mLocalInfo != null
                                && rectOptions.getTermid() != mLocalInfo.getUserId()
                                && (rectOptions.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()
                                || rectOptions.getVideoid() != 31)) {
                            printDebugLog("changedCameraStatus():curLayoutOptions：rect："+rectOptions);
                            curRects.add(rectOptions);
                            // setRects is only called on a match. Every entry that receives it
                            // shares the same curRects list, which holds matches from all layouts.
                            curLayoutOptions1.setRects(curRects);
                        }
                    }
                }
                curLayoutOptions.add(curLayoutOptions1);
            }
            notifyUpdateBindLayout("changedCameraStatus",22104,
                    mCurBindLayouts,curRects,curLayoutOptions);
        }
    }

    /**
     * The SrcidMemeber object itself is queued, not a copy. Changes made to it before the handler
     * runs are seen there.
     */
    public void changedFocus(SrcidMemeber memberInfo){
        printDebugLog("changedFocus():焦点变更");
        Message msg = new Message();
        msg.what = 22105;
        msg.obj = memberInfo;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void changedMicStatus(int userId, int isMute) {
        printDebugLog("changedMicStatus():userId："+userId+" isMute:"+isMute);
        Message msg = new Message();
        msg.what = 22103;
        msg.arg1 = userId;
        msg.arg2 = isMute;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void changedShare(int sharingTermId,MemberInfo memberInfo) {
        printDebugLog("changedShare():共享: sharingTermId:" + sharingTermId);
        Message msg = new Message();
        msg.what = 22107;
        msg.arg1 = sharingTermId;
        msg.obj = memberInfo;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void changedSpeakingTerm(List<MemberInfo> memberInfoList, MemberInfo curMemInfo) {
        printDebugLog("changedSpeakingTerm():通知更新 变更语音激励::"+ (curMemInfo != null ? curMemInfo.toString() : ""));
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(curMemInfo));
        Message msg = new Message();
        msg.what = 22102;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void cleanBindLayoutData() {
        mWorkHandler.sendEmptyMessage(22129);
    }

    public void exchangeBindData(RLayouts exchangeLayouts) {
        Message msg = new Message();
        msg.what = 22124;
        msg.obj = exchangeLayouts;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * The flag is set at once on the calling thread. A message is queued only when roll call is
     * turned off.
     */
    public void isRollCallMode(boolean isRollCall) {
        this.ismRollCall = isRollCall;
        printDebugLog("isRollCallMode(点名):isRollCall:"+isRollCall);
        if(!isRollCall){
            Message msg = new Message();
            msg.what = 22113;
            if(mWorkHandler != null){
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Set directly, not through the handler. changedCameraStatus1 reads it on the handler thread
     * for its log.
     */
    public void joinMeetingStatus(boolean isInMeeting) {
        writeLogToFile("joinMeetingStatus()：：加入会议状态："+isInMeeting);
        this.isInMeeting = isInMeeting;
    }

    public void onScreenRotation(RLayouts rLayouts) {
        Message msg = new Message();
        msg.what = 22121;
        msg.obj = rLayouts;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void termJoinOrLeave(RLayouts rLayouts, boolean isLocal, MemberInfo curMemInfo) {
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(curMemInfo));
        handlerMsg.setMsgBoolean1(isLocal);
        Message msg = new Message();
        msg.what = 22106;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateAllTermMute(boolean isEnableMute, int muteMode) {
        Message msg = new Message();
        msg.what = 22108;
        msg.arg1 = muteMode;
        // The mute flag travels boxed in obj, and the mute mode travels in arg1.
        msg.obj = Boolean.valueOf(isEnableMute);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateCasTermName(int userId, String userName) {
        Message msg = new Message();
        msg.what = 22126;
        msg.arg1 = userId;
        msg.obj = userName;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateMaster(MemberInfo memberInfo){
        Message msg = new Message();
        msg.what = 22128;
        msg.obj = memberInfo;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Handler-side step for 22128. mMasterInfo is overwritten even with null, before the null
     * check returns.
     */
    public void updateMaster1(MemberInfo memberInfo){
        mMasterInfo = memberInfo;
        writeLogToFile("updateMaster()1:变更主持人");
        if(memberInfo == null){
            writeLogToFile("updateMaster()1:变更主持人:memberInfo is null,not bindVideo,so return !!!");
            return;
        }
        RLayouts curLayouts = BindDataClone.getInstance().deepCopyByJson(mCurLayouts);
        // Only the lecture layout depends on the master, so other layouts are not rebound.
        if(BindPhoneLayoutMode.getInstance().isLectureLayout(curLayouts)){//主持人变更时，若是演讲者布局则重新绑定数据
            String tag = "updateMaster";
            bindingLayout_forWithIn(tag,22128,curLayouts);
        }
    }

    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = 22110;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateTermList(String tag, RLayouts rLayouts, boolean isLocal) {
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setStr1(tag);
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts));
        handlerMsg.setMsgBoolean1(isLocal);
        Message msg = new Message();
        msg.what = 22127;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateTermName(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = 22109;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateTermVideoSourcePriority(MemberInfo memberInfo){
        Message msg = new Message();
        msg.what = 22112;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }
    /**
     * A user id of 0 or less counts as no member. A lecture layout gets a full rebind. Browse and
     * gallery layouts only move the lock rect. Any other layout does nothing.
     */
    private void changedFocus(List<RLayoutOptions> newBindLayouts,MemberInfo curMemInfo,MemberInfo memberInfo){
        if(memberInfo == null || memberInfo.getUserId() <= 0){
            writeLogToFile("changedFocus():: memberInfo is null,so return!!!");
            return;
        }
        printDebugLog("changedFocus():::curMemInfo:"+(curMemInfo == null ? " is null !!!" : curMemInfo.toString()));
        printDebugLog("changedFocus():::memberInfo:"+memberInfo.toString());
        if(BindPhoneLayoutMode.getInstance().isLectureLayout(mCurLayouts)){
            writeLogToFile("changedFocus()::当前是演讲者布局,走重新绑定流程");
           bindingLayoutData("changedFocus",22105,false,false,null, mLayoutMessage);
            return;
        }
        if(BindPhoneLayoutMode.getInstance().isBrowseLayout(mCurLayouts) || BindPhoneLayoutMode.getInstance().isGalleryLayout(mCurLayouts)){
           writeLogToFile("changedFocus()::当前是画廊||浏览布局,变更焦点rectid");
            RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(newBindLayouts);
            if(curLayoutOptions != null){
                List<RLayoutRectOptions> rects = curLayoutOptions.getRects();
                if(rects != null  && rects.size() > 0){
                    for(int i = 0;i < rects.size();i ++){
                        RLayoutRectOptions rLayoutRectOptions = rects.get(i);
                        if(rLayoutRectOptions == null){
                            continue;
                        }
                        // The first rect of the member wins. If none matches, mLockRectId keeps
                        // its previous value and the notification is still sent.
                        if(rLayoutRectOptions.getTermid() == memberInfo.getUserId()){
                            mLockRectId = rLayoutRectOptions.getRectid();
                            curLayoutOptions.setLock_rectid(mLockRectId);
                            break;
                        }
                    }
                }
            }
            notifyUpdateBindLayout("changedFocus",22105,
                    newBindLayouts,null,null);
            return;
        }
    }

    /**
     * Null layouts are rejected here, before anything is queued. The factor travels in msgInt1.
     */
    public void bindCasLayout(boolean isEnable, List<CasMemberInfo> memberInfos, RLayouts rLayouts, int factor) {
        if(rLayouts == null){
           writeLogToFile("bindCasLayout():layouts is null,return.");
            return;
        }
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(rLayouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(memberInfos));
        handlerMsg.setMsgInt1(factor);
        handlerMsg.setMsgBoolean1(isEnable);
        Message msg = new Message();
        msg.what = 22125;
        msg.obj = handlerMsg;
        if(mWorkHandler != null){
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * Types 12 and above are clamped to 11, except 15 and 16. For example, 13 becomes 11, 15 stays
     * 15 and 10 stays 10.
     */
    private int limitVideoType(int localVideoType) {
        if(localVideoType >= 12 && localVideoType != 15
                && localVideoType != 16){
            localVideoType = 11;
        }
        return localVideoType;
    }

}
