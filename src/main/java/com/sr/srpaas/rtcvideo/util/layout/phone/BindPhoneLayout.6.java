package com.sr.srpaas.rtcvideo.util.layout.phone;

import app.task.TaskHelpers;
import android.os.Handler;
import android.os.HandlerThread;

import com.google.crypto.tink.aead.d_2;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Per-meeting layout binding state for the phone layout. cleanBindLayoutData1 resets all of it,
 * and the work handler must be replaced before that method can run again.
 */
public class BindPhoneLayout {

    private Handler mWorkHandler;
    private HandlerThread mWorkThread;
    private List<RLayoutOptions> mCurBindLayouts;
    private List<MemberInfo> mAllMemberList;//人员列表（包含 与会者、浏览者）
    private List<MemberInfo> mMemberInfoList;//与会者列表
    private List<MemberInfo> mBrowserMemberInfoList;//浏览者列表
    private RSelectStreamOptionVideos mCurStreams;
    private MemberInfo mSharingInfo;//当前共享
    private MemberInfo mFocusInfo;//焦点
    private MemberInfo mSpeakInfo;//当前扬声者
    private MemberInfo mLocalInfo;//当前自己
    private MemberInfo mMasterInfo;//当前主办者
    private MemberInfo mRollCallInfo;//点名的人
    private MemberInfo mSpecialTypeTerm;
    private int mCurSpeakingTermId;//「当前」 语音激励ID
    private RLayouts mCurLayouts;
    private LayoutMessage mLayoutMessage;
    private int mSpeakingRectId;//当前 语音激励 框体id
    private int mLockRectId;//当前锁定框体id
    private int mShareRectId;//当前双流共享或桌面共享框体id
    private int mLocalRectId;//当前我的画面的frameId
    private int mSelfTermID;
    private int mFocusTermID;
    private boolean isInMeeting;
    private boolean ismRollCall;//当前是否点名了


    /**
     * 变更语音激励
     * @param oldmemberInfo 当前语音激励
     * @param memberInfo 新的语音激励
     * @param layoutMessage
     */
    private void changedSpeakingTerm1(MemberInfo oldmemberInfo, MemberInfo memberInfo,
                                      LayoutMessage layoutMessage ) {

        int speakerTermId = -1;
        String oldTermName = "";
        if(null != oldmemberInfo){
            speakerTermId = oldmemberInfo.getUserId();
            oldTermName = oldmemberInfo.getUserName();
        }
        // At this point this field holds the previous speaker's id, or -1 when there was none, not
        // the new one. The duplicate check below depends on that.
        mCurSpeakingTermId = speakerTermId ;
        if (null != mFocusInfo){
            // The focus member loses its speaking flag only when a previous speaker exists and is
            // a different member.
            if (oldmemberInfo != null && oldmemberInfo.getUserId() != mFocusInfo.getUserId()) {
                mFocusInfo.setSpeaking(false);
            }
        }
        writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励:当前 mCurSpeakingTermId:" + mCurSpeakingTermId
                + " curSpeakingTermName:"+ oldTermName);
        if (memberInfo == null) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "changedSpeakingTerm1()::memberInfo is null");
            return;
        }
        // A repeated speaker is skipped only when mLocalInfo is set. With mLocalInfo null, the
        // same speaker is processed again.
        if (mCurSpeakingTermId == memberInfo.getUserId() &&
                mLocalInfo != null && mCurSpeakingTermId != mLocalInfo.getUserId()) {
            //语音激励为他人
            writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励为当前语音激励，不更新");
            return;
        }
        writeLogToFile("changedSpeakingTerm1():通知更新 新的语音激励 Termid："+ memberInfo.getUserId() +
                ", name:"+ memberInfo.getUserName() +  ", isSpeaking:"+ memberInfo.isSpeaking());
        // A local speaker never replaces mSpeakInfo. mCurSpeakingTermId has still been moved to
        // the old speaker's id above.
        if (memberInfo.isSelf()) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::", "changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励 为 本地，不更新:");
            return;
        }
        this.mSpeakInfo = memberInfo;
        writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新语音激励Info:" + GsonUtil.gsonString(mSpeakInfo));


        // Member states are updated before any layout check, so they change even when the layout
        // branches below return without notifying.
        changedMemList_FromSpeaking(oldmemberInfo, memberInfo);//通知更新 人员状态
        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            printDebugLog(d_2.c(mCurBindLayouts,
                    new StringBuilder("changedSpeakingTerm1()::mCurBindLayout2s：")));
            // This uses the layoutMessage argument, not the mLayoutMessage field.
            List<MemberInfo> allMembers = layoutMessage == null ? null : layoutMessage.getAllMemberList();
            if (allMembers != null && allMembers.size() > 0){
                RLayouts curLayouts = layoutMessage == null ? null : layoutMessage.getCurRLayout();
                if (curLayouts != null && curLayouts.getLayouts().size() > 0){
                    if (BindPhoneLayoutMode.getInstance().isLectureLayout(curLayouts)){
                        //演讲者布局
                        writeLogToFile("changedSpeakingTerm1()::当前是演讲者布局执行演讲者布局绑定流程");
                        // While a roll call is active, the roll-call member is bound instead of
                        // the new speaker.
                        bindingLayoutData("changedSpeakingTerm001",
                                22102, ismRollCall, true,
                                ismRollCall ? mRollCallInfo : memberInfo, layoutMessage);
                        return;
                    } else if (BindPhoneLayoutMode.getInstance().isBrowseLayout(curLayouts) ||
                            BindPhoneLayoutMode.getInstance().isGalleryLayout(curLayouts)){
                        writeLogToFile("changedSpeakingTerm1()::当前是 画廊 || 浏览 布局");

                        boolean isExist = false;
                        // The work is done on a deep copy so that mCurBindLayouts stays untouched
                        // unless the update is actually sent.
                        List<RLayoutOptions> bindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
                        //构造语音激励数据，变更语音激励数据
                        RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayouts);
                        if (curLayoutOptions != null){
                            List<RLayoutRectOptions> rrLists = curLayoutOptions.getRects();
                            if (rrLists == null || rrLists.size() <= 0) {
                                // An empty rect list leaves without the isExist log.
                                return;
                            }
                            for (int j = 0; j < rrLists.size(); j++) {
                                RLayoutRectOptions rectOptions = rrLists.get(j);
                                if (rectOptions.getTermid() == memberInfo.getUserId()) {
                                    curLayoutOptions.setSpeaker_rectid(rectOptions.getRectid());//重新赋值
                                    isExist = true;
                                    break;
                                }
                            }
                        }
                        printDebugLog("changedSpeakingTerm1()::isExist：："+ isExist);
                        // Nothing is sent when the new speaker has no rect in the main layout, or
                        // when there are no main layout options at all.
                        if (isExist){
                            notifyUpdateBindLayout("changedSpeakingTerm333", 22115, bindLayouts, null, null);
                        }
                    }
                }else {
                    writeLogToFile("changedSpeakingTerm1()::curLayouts is null,so return !!!!");
                }
            }else {
                writeLogToFile("changedSpeakingTerm1()::allMenberList is null,so return.!!!");
            }
        }else {
            writeLogToFile("changedSpeakingTerm1()::mCurBindLayout2s：mCurBindLayout2s is null");
        }
    }

    /**
     * 清除 布局绑定 数据
     */
    private void cleanBindLayoutData1() {
        PubLogUtil.writeToFile("", "cleanBindLayoutData()"

                + "..BindLayout2...." + "清除 布局绑定 数据");
        isInMeeting = false;
        // This removes only callbacks and messages posted with this object as token. quit() below
        // then drops whatever is still queued on the looper.
        mWorkHandler.removeCallbacksAndMessages(this);
        mWorkThread.quit();
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
        mCurBindLayouts = null;
        mCurStreams = null;
        mCurLayouts = null;
        // The lists are cleared before being dropped, so any other holder of the same list
        // instance also sees them empty.
        if (null != mAllMemberList) {
            mAllMemberList.clear();
            mAllMemberList = null;
        }
        if (null != mMemberInfoList) {
            mMemberInfoList.clear();
            mMemberInfoList = null;
        }
        if (null != mBrowserMemberInfoList){
            mBrowserMemberInfoList.clear();
            mBrowserMemberInfoList = null;
        }
        mLayoutMessage = null;

        mSharingInfo = null;
        printDebugLog("共享为空了  cleanBindLayoutData   00");

        mFocusTermID = -1;
        mFocusInfo = null;
        mSpeakInfo = null;
        mLocalInfo = null;
        mMasterInfo = null;
        mSelfTermID = -1;
        ismRollCall = false;
        mRollCallInfo = null;
        resetPollingData();//清除 轮询数据
        BindLayoutUtil2.getInstance().cleanData();
        // The handler is nulled last. Calling this method again before a new handler is assigned
        // throws NullPointerException at removeCallbacksAndMessages.
        mWorkHandler = null;
        mSpecialTypeTerm = null;
    }




    /**
     * 关闭不需要的数据流
     */
    private List<RLayoutRectOptions> closeRects(String type, List<RLayoutOptions> bindLayout, List<RLayoutOptions> curBindLayout) {
        printDebugLog(TaskHelpers.concat("closeRects(): 需要关闭数据流: type:", type));
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        // The rects from the bindLayout argument are the candidates to close, and those from
        // curBindLayout are the ones to keep. The names are the other way round. Removals happen
        // on the list returned by getRects(); no copy is made here.
        RLayoutOptions mainCurRlay = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayout);
        RLayoutOptions mainBindRlay = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayout);
        List<RLayoutRectOptions> mainCurs = mainCurRlay == null ? null : mainCurRlay.getRects();
        List<RLayoutRectOptions> mainBinds = mainBindRlay == null ? null : mainBindRlay.getRects();
        //1.去重，过滤本地数据流
        if (mainCurs != null && mainCurs.size() > 0) {
            for (int i = 0; i < mainCurs.size(); i++) {
                if (i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = mainCurs.get(i);
                if (isSelf(rectOptions.getTermid())) {//我自己数据流 删除
                    printDebugLog(d_2.f(rectOptions,
                            new StringBuilder("closeRects(): 需要关闭数据流: closeRects:555555555555:")));
                    // Removing at i and then decrementing i makes the loop revisit the element
                    // that shifted into slot i. After removing index 0, i becomes -1, which is why
                    // the loop and the inner loop both check i >= 0.
                    mainCurs.remove(i);
                    i--;
                }else {
                    if (i < 0){
                        break;
                    }
                    //绑定的数据流是否有存在当前的实体ID
                    if (mainBinds != null && mainBinds.size() > 0) {
                        for (int j = 0; j < mainBinds.size() && i >= 0; j++) {
                            RLayoutRectOptions bindRectOptions = mainBinds.get(j);
                            if (bindRectOptions == null) {
                                continue;
                            }
                            // A SHARING rect is dropped only when a bind rect with the same term
                            // is also SHARING. A non-SHARING rect is dropped when any bind rect
                            // has the same term. A SHARING rect whose term appears in the bind
                            // side only as a non-SHARING rect is kept and later closed.
                            if (bindRectOptions.getTermid() == rectOptions.getTermid() &&
                                    rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (bindRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    printDebugLog(d_2.f(bindRectOptions,
                                            new StringBuilder("closeRects(): 需要关闭数据流: closeRects:6666666666:")));
                                    mainCurs.remove(i);
                                    i--;
                                }
                            } else if (bindRectOptions.getTermid() == rectOptions.getTermid()) {
                                printDebugLog(d_2.f(bindRectOptions,
                                        new StringBuilder("closeRects(): 需要关闭数据流: closeRects:777777777777:")));
                                mainCurs.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < mainCurs.size(); i++) {
                if (i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = mainCurs.get(i);
                if (isSelf(rectOptions.getTermid())) {//我自己数据流 删除
                    printDebugLog(d_2.f(rectOptions,
                            new StringBuilder("closeRects(): 需要关闭数据流: closeRects:88888888888:")));
                    mainCurs.remove(i);
                    i--;
                }
            }
            if (mainCurs.size() > 0){
                // The deep copy detaches the result from mainCurs. The result is never null: it is
                // empty when either input has no main rects or everything was filtered out.
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(mainCurs));
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:"+ closeRects.toString());
        return closeRects;
    }


    /**
     * 关闭不需要的数据流
     */
    private List<RLayoutOptions> closeRects1(String type,
                                   List<RLayoutOptions> curBindLayoutDatas,
                                   List<RLayoutOptions> bindLayoutDatas) {
        printDebugLog(TaskHelpers.concat("closeRects1(): 需要关闭数据流: type:", type));
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        RLayoutOptions otherLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindLayoutDatas);
        RLayoutOptions curLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(bindLayoutDatas);
        List<RLayoutRectOptions> otherRects = otherLayoutOptions == null ? null : otherLayoutOptions.getRects();
        List<RLayoutRectOptions> curRects = curLayoutOptions == null ? null : curLayoutOptions.getRects();
        //1.去重，过滤本地数据流
        if (otherRects != null && otherRects.size() > 0) {
            for (int i = 0; i < otherRects.size(); i++) {
                if (i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = otherRects.get(i);
                if (isSelf(rectOptions.getTermid())) {//我自己数据流 删除
                    printDebugLog(d_2.f(rectOptions,
                            new StringBuilder("closeRects1(): 主屏 不需要关闭数据流: closeRects:555555555555:")));
                    otherRects.remove(i);
                    i--;
                }else {
                    if (i < 0){
                        break;
                    }
                    //绑定的数据流是否有存在当前的实体ID
                    if (curRects != null && curRects.size() > 0) {
                        for (int j = 0; j < curRects.size() && i >= 0; j++) {
                            RLayoutRectOptions bindRectOptions = curRects.get(j);
                            if (bindRectOptions == null) {
                                continue;
                            }
                            // These are the same matching rules as in closeRects: SHARING needs
                            // SHARING on both sides, and any other type needs only the same term.
                            if (bindRectOptions.getTermid() == rectOptions.getTermid() &&
                                    rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                if (bindRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                    printDebugLog(d_2.f(bindRectOptions,
                                            new StringBuilder("closeRects1():  主屏 不需要关闭数据流: closeRects:6666666666:")));
                                    otherRects.remove(i);
                                    i--;
                                }
                            } else if (bindRectOptions.getTermid() == rectOptions.getTermid()) {
                                printDebugLog(d_2.f(bindRectOptions,
                                        new StringBuilder("closeRects1():  主屏 不需要关闭数据流: closeRects:777777777777:")));
                                otherRects.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }
            if (otherRects.size() > 0){
                printDebugLog(d_2.c(otherRects,
                        new StringBuilder("closeRects1(): 主屏 需要关闭数据流: closeRects:9999999999:")));
                closeRects.addAll(
                        BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(otherRects));
            }
        }
        printDebugLog("closeRects1(): 需要关闭数据流: closeRects:"+ closeRects.toString());
        printDebugLog("closeRects1(): 需要关闭数据流: >>>>>>:"+ (curBindLayoutDatas == null ? "  is null": curBindLayoutDatas.toString()));
        // The return value is a deep copy of curBindLayoutDatas, taken after the in-place removals
        // on otherRects. It is not the closeRects list, which only feeds the log above.
        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindLayoutDatas);
    }




    /**
     * 关闭无用流（过滤）
     * @param videoStreams 选择的视频流列表
     * @param curStreamVideo 当前视频流
     * @param usrestens 扩展参数列表
     * @param recttype 屏幕模式
     * @param closeRects1 需要关闭的布局数据
     */
    private void closeStream(List<RSelectStreamOptionVideo> videoStreams,
                             RSelectStreamOptionVideo curStreamVideo,
                             List<RSelectOptionsExtender> usrestens,
                             int recttype,
                             List<RLayoutOptions> closeRects1){
        if (closeRects1 != null) {
            printDebugLog("closeStream():通知更新 布局 选择视频流：" +
                    "  需要关闭的数据流：closeRects.size："+ closeRects1.size()
                    + ",需要关闭的数据流:"+ closeRects1.toString());
            RLayoutOptions mainLayoutOptions = null;
            if (closeRects1.size() > 0) {
                for (int i = 0; i < closeRects1.size(); i++) {
                    RLayoutOptions layoutOptions = closeRects1.get(i);
                    if (layoutOptions == null) {
                        // The scan stops at the first null entry, so layouts after it are never
                        // examined.
                        break;
                    }
                    if (layoutOptions.getModeid() == 10001) {//主屏
                        // If several layouts have mode 10001, the last one before any null wins.
                        mainLayoutOptions = layoutOptions;
                    }
                }
            }
            List<RLayoutRectOptions> rLayoutRectOptions = mainLayoutOptions == null ?
                    null : mainLayoutOptions.getRects();
            // When closeRects1 is non-null but recttype is not 10001, curStreamVideo is not added
            // to videoStreams at all.
            if (recttype == 10001) {//主屏
                if (rLayoutRectOptions != null) {
                    for (int i = 0; i < rLayoutRectOptions.size(); i++) {
                        RLayoutRectOptions rectOptions = rLayoutRectOptions.get(i);
                        // Rects with term -1 produce no close entry.
                        if (rectOptions != null && rectOptions.getTermid() != -1){
                            RSelectOptionsExtender usrenten = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();

                            termsrcid.setTermid(rectOptions.getTermid());//结束终端ID
                            termsrcid.setVideoid(rectOptions.getVideoid());//结束终端 视频方向
                            usrenten.setTermsrcid(termsrcid);
                            // Videoid 31 gets the desktop close type; every other videoid gets the
                            // video close type.
                            if (rectOptions.getVideoid() == 31) {
                                usrenten.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                usrenten.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            // Entries are appended to the caller's usrestens, and that same list
                            // becomes the stream's ext params.
                            usrestens.add(usrenten);
                        }
                    }
                }else{
                    printDebugLog("closeStream():需要关闭的端 is null");
                }
                curStreamVideo.setExt_params(usrestens);
                videoStreams.add(curStreamVideo);
            }
        }else{
            printDebugLog("closeStream():closeRects1 is null !!! ");
            // With no close data, the stream is still added, carrying whatever the caller already
            // put in usrestens, regardless of recttype.
            curStreamVideo.setExt_params(usrestens);
            videoStreams.add(curStreamVideo);
        }

    }


}
