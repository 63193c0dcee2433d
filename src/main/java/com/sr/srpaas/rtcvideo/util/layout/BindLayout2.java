package com.sr.srpaas.rtcvideo.util.layout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2.RectType;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * Binds meeting members to layout rects and picks the video stream size for each rect. Layout,
 * binding and stream state live in the fields and are replaced as a whole on each pass.
 */
public class BindLayout2 {
    private static String TAG = "BindLayout2";
    private static final int mSpeakHistoryCount = 1;
    private MemberInfo mFocusInfo;
    private LayoutMessage mLayoutMessage;
    private MemberInfo mLocalInfo;
    private MemberInfo mRollCallInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mSpeakInfo;
    private MemberInfo mSpecialTypeTerm;
    private Handler mWorkHandler;
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isTest = false;
    private boolean isDebug = false;
    private boolean isLogToFile = true;
    private boolean isRollCallOneRect = true;
    private boolean isSpeakDelay = false;
    private boolean isCloseRect = true;
    private HandlerThread mWorkThread = new HandlerThread(BindLayout2.class.getName().concat(" work thread"));
    private int mPollingCurPage = 0;
    private int mPrePollingCurPage = 0;
    private int mAutoModeCurPage = -1;
    private List<RLayoutOptions> mPreBindLayouts = null;
    private RLayouts mPreLayouts = null;
    private List<RLayoutOptions> mCurBindLayouts = null;
    private RLayouts mCurLayouts = null;
    private RSelectStreamOptionVideos mCurStreams = null;
    private int mScreenSize = 0;
    private List<SRLayoutInfo> mCurSRLayuotList = null;
    private List<RLayoutOptions> mNewSpeakBindLayouts = null;
    private List<RList> mRList = null;
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private int mCurSpeakingTermId = -1;
    private boolean isChairmanMode = false;
    private boolean isSDKSpeakLargeStream = false;
    private boolean isInMeeting = false;
    private boolean ismRollCall = false;
    private boolean isRollCallBroadcast = false;
    private List<MemberInfo> mAllMemberList = null;
    private int mFocusTermID = -1;
    private int mSelfTermID = -1;
    private List<RLayoutRectOptions> mAppointMemberList = null;
    private List<RLayoutRectOptions> mRTermList = null;
    private List<MemberInfo> mSpeakHistoryList = null;
    private List<MemberInfo> mMemberInfoList = null;
    private List<MemberInfo> mAutomemberInfoList = null;
    private List<MemberInfo> mPollingMemberList = null;
    private boolean isAutoLayout = false;
    private int mChairmode = 1;
    private boolean isChangeAutoLayoutPage1 = false;
    private boolean isChangeAutoLayoutPage2 = false;
    private String mLogStr = "";
    private int srPreVideoSizeType = 0;
    int curPage0NeedSize = -1;
    private Context mContext;

    /**
     * The work thread is started only if it is not already alive. The RList table is loaded once
     * here from the context.
     */
    public BindLayout2(Context context) {
        this.mContext = context;
        log.E("deadTest=====BindLayout2==new==" + mWorkThread.isAlive());
        if (!mWorkThread.isAlive()) {
            log.E("deadTest=====BindLayout2==startWorkThread");
            startWorkThread();
        }
        mRList = RListUtil.getInstance().getRList(mContext);
    }

    /**
     * Returns null when layoutList is empty or mCurLayouts holds no layouts. Otherwise the result
     * is also cached in mCurStreams.
     */
    private RSelectStreamOptionVideos BindLayoutStream(List<RLayoutOptions> layoutList, List<RLayoutRectOptions> layoutRectList, List<RLayoutOptions> curLayouts) {
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("BindLayout2Stream():layoutList is null,so return.");
            return null;
        }
        RSelectStreamOptionVideos rSelectStreamOptionVideoss = new RSelectStreamOptionVideos();
        List<RSelectStreamOptionVideo> layoutStreams = new ArrayList<>();

        int mScreenWidth = DisplayUtil.getScreenMetrics(mContext).x;
        int mScreenHeight = DisplayUtil.getScreenMetrics(mContext).y;
        if (mCurLayouts == null || mCurLayouts.getLayouts() == null || mCurLayouts.getLayouts().size() <= 0) {
            return null;
        }
        RLayout rmainLayout = null;//RLayouts中mode = 10001 主界面布局
        RLayout rsideLayout = null;//RLayouts中mode = 10002 边框在布局
        // Takes the last non-empty layout of each mode, so a later 10001 or 10002 entry overwrites
        // an earlier one. Either may stay null if no such layout has rects.
        for (int i_ = 0; i_ < mCurLayouts.getLayouts().size(); i_++) {
            RLayout rLayoutTemp = mCurLayouts.getLayouts().get(i_);
            if (rLayoutTemp == null) {
                continue;
            }
            List<RLayoutRect> rectList = rLayoutTemp.getRects();
            if (rectList == null || rectList.size() <= 0) {
                log.E("isSpeakToLargestPanel():layoutRectList is null or size <= 0,so return.");
                continue;
            }
            if (rLayoutTemp.getModeid() == 10002) {//边框在布局
                rsideLayout = rLayoutTemp;
            } else if (rLayoutTemp.getModeid() == 10001) {//主界面布局
                rmainLayout = rLayoutTemp;
            }
        }
        for (int i = 0; i < layoutList.size(); i++) {
            RLayoutOptions rLayoutTemp = layoutList.get(i);
            if (rLayoutTemp == null) {
                continue;
            }
            List<RSelectOptionsExtender> rSelectOptionsExtenders = new ArrayList<>();//选择视频流的extender参数
            RSelectStreamOptionVideo rSelectStreamOptionVideo = new RSelectStreamOptionVideo();//选择视频流  单个本地大区域
            rSelectStreamOptionVideo.setModid(rLayoutTemp.getModeid());
            List<RLayoutRectOptions> rLayoutRectOptionsList = rLayoutTemp.getRects();
            if (rLayoutRectOptionsList == null || rLayoutRectOptionsList.size() <= 0) {
                continue;
            }

            // closeStream fills layoutStreams before this mode's sizes are computed.
            closeStream(layoutStreams, rSelectStreamOptionVideo, rSelectOptionsExtenders, layoutList.size(), rLayoutTemp.getModeid(), layoutRectList, curLayouts);
            log.E("BindLayout2Stream():选择视频流 closeStream：  layoutStreams:" + layoutStreams.toString());

            List<RSizeF> panelSizeList = new ArrayList<>();
            // Any mode other than 10001 is sized from the 10002 layout.
            if (rLayoutTemp.getModeid() == 10001) {//主界面布局
                panelSizeList = getPanelSizeList(rmainLayout);
                log.E("BindLayout2Stream():通知更新 布局 。。。主屏：");
            } else {//边框在布局
                panelSizeList = getPanelSizeList(rsideLayout);
                log.E("BindLayout2Stream():通知更新 布局 。。。辅屏：");
            }
            // With no panel sizes there is nothing to size against, so the whole mode is skipped.
            if (panelSizeList == null || panelSizeList.size() <= 0) {
                log.E("BindLayout2Stream():通知更新 布局 。。。panelSizeList is null, return.");
                continue;
            }
            // Updates srPreVideoSizeType from this mode's local rects before the remote rects are
            // handled.
            RChangePreVideoSizeType(rLayoutTemp, panelSizeList, mScreenHeight);
            //判断正在发言的人是否出现在真实区域外的1个点的区域上，如果在，则判断为点名
            int zhuangtaiIndex = -1;
            if (rLayoutRectOptionsList.size() > panelSizeList.size()) {
                // This pass only logs the roll-call rect and changes no state.
                for (int j = 0; j < rLayoutRectOptionsList.size(); j++) {
                    RLayoutRectOptions rLayoutRectTemp = rLayoutRectOptionsList.get(j);
                    if (rLayoutRectTemp != null && rLayoutRectTemp.getRectid() == rLayoutRectOptionsList.size() - 1) {
                        log.E("BindLayout2Stream():选择视频流：  addRect：" + rLayoutRectTemp.toString());
                        break;
                    }
                }
                for (int j = 0; j < rLayoutRectOptionsList.size(); j++) {
                    RLayoutRectOptions rLayoutRectTemp = rLayoutRectOptionsList.get(j);
                    if (rLayoutRectTemp != null && rLayoutRectTemp.getTermid() == mCurSpeakingTermId && rLayoutRectTemp.getRectid() != rLayoutRectOptionsList.size() - 1) {
                        zhuangtaiIndex = j;
                        break;
                    }
                }
            }
            // Rects showing this device (local, or focus/speaker bound to self) need no remote
            // stream and are skipped.
            for (int j = 0; j < rLayoutRectOptionsList.size(); j++) {
                RLayoutRectOptions rLayoutRectOptions = rLayoutRectOptionsList.get(j);
                if (rLayoutRectOptions.getRecttype() == RectType.LOCAL.getType() || (rLayoutRectOptions.getRecttype() == RectType.FOCUS.getType() && isSelf(rLayoutRectOptions.getTermid()))
                        || (rLayoutRectOptions.getRecttype() == RectType.SPEAKER.getType() && isSelf(rLayoutRectOptions.getTermid()))) {
                    if (mLayoutMessage != null) {
                        mLayoutMessage.getAllMemberList();
                    }
                    continue;
                }
                // Only real terms (id > 0) get a request. Those whose video_option is 1 are
                // dropped, except sharing rects, which always pass.
                if (rLayoutRectOptions.getTermid() > 0 && (rLayoutRectOptions.getVideo_option() != 1 || rLayoutRectOptions.getRecttype() == RectType.SHARING.getType())) {//判断该区域是否为远端打开了,如果为1 的时候如果是辅流区域 也要走
                    RSelectOptionsExtender rSelectOptionsExtender = new RSelectOptionsExtender();
                    RTermVideoOptionsExtender rTermid = new RTermVideoOptionsExtender();
                    rTermid.setTermid(rLayoutRectOptions.getTermid());
                    rTermid.setVideoid(rLayoutRectOptions.getVideoid());
                    rSelectOptionsExtender.setTermsrcid(rTermid);

                    // The roll-call rect has no panel of its own, so it borrows the speaker's
                    // panel. If the speaker is not found, the video type stays unset.
                    if (rLayoutRectOptionsList.size() > panelSizeList.size() && rLayoutRectOptions.getRectid() == rLayoutRectOptionsList.size() - 1) {//处在算法边界外 即处在点名区域
                        if (zhuangtaiIndex != -1 && panelSizeList.size() > zhuangtaiIndex) {
                            RSizeF rSizeF = panelSizeList.get(zhuangtaiIndex);
                            // This uses panel width times screen height, unlike the normal rects,
                            // which use height.
                            int videoSizeType = VideoSizeType.getTypeByHeight(mScreenSize, rSizeF.getW() * mScreenHeight);
                            rSelectOptionsExtender.setVideotype(videoSizeType);
                        }
                    } else {
                        // j indexes panelSizeList, so rect order must match panel order. Rects
                        // past the panel count get no stream.
                        if (j < panelSizeList.size()) {
                            // While the speaker is also shown in the roll-call slot, their normal
                            // rect's stream is marked delayed.
                            if (rLayoutRectOptions.getTermid() == mCurSpeakingTermId && zhuangtaiIndex != -1 && rLayoutRectOptionsList.size() > panelSizeList.size()) {//点名状态
                                rSelectOptionsExtender.setDelay(true);
                            } else {
                                rSelectOptionsExtender.setDelay(false);
                            }
                        } else {
                            log.E("BindLayout2Stream(): j >= panelSizeList.size(): j:" + j + " panelSizeList.size():" + panelSizeList.size());
                            continue;
                        }

                        RSizeF rSizeF = panelSizeList.get(j);
                        int videoSizeType;
                        // Sharing always asks for the desktop size, whatever the panel size.
                        if (rLayoutRectOptions.getRecttype() == RectType.SHARING.getType()) {
                            videoSizeType = VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
                        } else {
                            // Panel height times screen height. For example, h 0.5 on a 1080-pixel
                            // screen passes 540.
                            videoSizeType = VideoSizeType.getTypeByHeight(mScreenSize, rSizeF.getH() * mScreenHeight);
                        }

                        rSelectOptionsExtender.setVideotype(videoSizeType);
                    }
                    rSelectOptionsExtender.setReplaceid(null);
                    rSelectOptionsExtenders.add(rSelectOptionsExtender);
                }
            }

        }
        rSelectStreamOptionVideoss.setSelectStreamOptionVideos(layoutStreams);
        mCurStreams = rSelectStreamOptionVideoss;
        return rSelectStreamOptionVideoss;
    }

    /**
     * Each in-range local rect id overwrites srPreVideoSizeType, so the last one wins.
     * Out-of-range ids are only logged. A null id list leaves the value unchanged.
     */
    private void RChangePreVideoSizeType(RLayoutOptions rLayoutTemp, List<RSizeF> panelSizeList, int mScreenHeight) {
        List<Integer> local_rectids = rLayoutTemp.getLocal_rectids();
        if (local_rectids != null) {
            for (int j = 0; j < local_rectids.size(); j++) {
                int localrectid = local_rectids.get(j);
                if (localrectid < panelSizeList.size()) {
                    RSizeF rSizeF1 = panelSizeList.get(localrectid);
                    int videoSizeType2 = VideoSizeType.getTypeByHeight(mScreenSize, rSizeF1.getW() * mScreenHeight);
                    log.E("本地预览大小  videoSizeType:  " + videoSizeType2 + "    panelSize: " + rSizeF1.toString());
                    srPreVideoSizeType = videoSizeType2;
                    log.E("本地预览变更=====srPreVideoSizeType====" + srPreVideoSizeType);
                } else {
                    log.E("异常了***本地区域布局文件不存在****");
                }
            }
        }
    }

    /**
     * Handles a camera being added or removed for a member. A null term or a user id <= 0 is
     * ignored.
     */
    private void addOrRemoveCameraDevices1(boolean isCtr, MemberInfo term) {
        printDebugLog("addOrRemoveCameraDevices1()1:相机插拔：" + isCtr);
        if (term == null || term.getUserId() <= 0) {
            printDebugLog("addOrRemoveCameraDevices1()1:相机插拔：term is null !!!");
            return;
        }
        writeLogToFile("addOrRemoveCameraDevices1()1:通知更新 相机插拔：isAdd:" + isCtr + " term：" + term.toString());
        int termId = term.getUserId();

        // The util and member list are updated before the layout check, so camera state changes
        // even when the term is not on screen.
        BindLayoutUtil2.getInstance().changedCameraDevices(term);
        changedMemList_FromCameraDevices(isCtr, term);

        if (!isTermExistInBindLayout2(termId)) {
            printDebugLog("addOrRemoveCameraDevices1():相机插拔:参会人不在当前布局");
            return;
        }
        // mLogStr stays empty unless isDebug is set.
        mLogStr = !isDebug ? "" : printDebugLog("addOrRemoveCameraDevices1():term：" + term);
        if (mCurBindLayouts != null) {
            printDebugLog("addOrRemoveCameraDevices1():mCurBindLayout2s is not null");
            List<RLayoutRectOptions> result = new ArrayList<>();
            List<RLayoutOptions> rLayoutOptionsList = new ArrayList<>();
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions mode = mCurBindLayouts.get(i);
                if (mode == null) {
                    continue;
                }
                int modeId = mode.getModeid();
                List<RLayoutRectOptions> rectList = mode.getRects();
                int layoutstyle = mode.getLayoutstyle();
                if (rectList != null && rectList.size() > 0) {
                    RLayoutOptions newLayout = new RLayoutOptions();
                    newLayout.setModeid(modeId);
                    for (int j = 0; j < rectList.size(); j++) {
                        RLayoutRectOptions rect = rectList.get(j);
                        if (rect == null) {
                            continue;
                        }
                        if (rect.getTermid() == termId) {
                            // A deep copy of the term is passed in. MsgInt1 is the video state and
                            // MsgInt2 the video id.
                            HandlerMsg msg = getCameraStatus("addOrRemoveCameraDevices1", BindLayoutUtil2.getInstance().deepCopyByJson(term));
                            int hasVideo = msg.getMsgInt1();    //视频状态
                            // Sharing rects keep their video fields across camera changes.
                            if (rect.getRecttype() != RectType.SHARING.getType()) {//辅流应当不变化
                                rect.setVideo_option(msg.getMsgInt1());
                                rect.setVideoid(msg.getMsgInt2());
                            }
                            // Only remote, non-sharing rects whose video is now on are collected.
                            // result is one list shared by all modes, so every layout given it
                            // sees matches from every mode.
                            if (hasVideo == 1 && mLocalInfo != null && rect.getTermid() != mLocalInfo.getUserId() && rect.getRecttype() != RectType.SHARING.getType()) {
                                mLogStr = !isDebug ? "" : printDebugLog("addOrRemoveCameraDevices1():curLayoutOptions：rect：" + rect);
                                result.add(rect);
                                newLayout.setRects(result);
                            }
                        }
                    }
                    // A layout entry is added for every mode with rects, even when no rect
                    // matched. It then carries only the mode id.
                    rLayoutOptionsList.add(newLayout);
                }
            }
            // mCurBindLayouts has already been changed in place above.
            notifyUpdateBindLayout("addOrRemoveCameraDevices1", 22111, mCurBindLayouts, result, rLayoutOptionsList);
        }
    }

    /***
     * 该方法单独绑定区域  多画面页，区域 --》与会者
     */
    private List<RLayoutRectOptions> bind2TermsToLayout(RLayout rLayout) {
        printDebugLog("bind2TermsToLayout...双人模式优化");
        List<RLayoutRectOptions> rLayoutOptionsList = new ArrayList<>();
        List<MemberInfo> allMemberList = BindLayoutUtil2.getInstance().getMemberInfoList();
        MemberInfo localMem = getCurrentMemberInfo();
        if (rLayout != null) {
            List<RLayoutRect> rectList = rLayout.getRects();
            RLayoutOptions mCurBindLayout2 = new RLayoutOptions();
            List<Integer> mlocalRecIds = new ArrayList<>();
            // Local rect ids default to [0] until a self member changes them.
            mlocalRecIds.add(0);
            mCurBindLayout2.setModeid(10001);
            mCurBindLayout2.setLayoutstyle(rLayout.getLayoutstyle());
            mCurBindLayout2.setToSet("1");
            mCurBindLayout2.setLocal_rectids(mlocalRecIds);
            mCurBindLayout2.setLock_rectid(-1);
            mCurBindLayout2.setShare_rectid(-1);
            mCurBindLayout2.setSpeaker_rectid(-1);

            for (int i = 0; i < allMemberList.size(); i++) {
                MemberInfo stTermMemBerInfo = allMemberList.get(i);
                if (stTermMemBerInfo.getUserId() == localMem.getUserId()) {//本地
                    RLayoutRectOptions rectOptions = new RLayoutRectOptions();
                    rectOptions.setRectoption(3);//固定
                    rectOptions.setRectid(1);//本地设置为1
                    rectOptions.setSizeLevel(1);
                    rectOptions.setIsR(1);

                    int rectType = RectType.TERM.getType();
                    if (localMem.getUserId() == mFocusTermID) {//本地焦点
                        mCurBindLayout2.setLock_rectid(0);// 设置锁屏
                        rectType = RectType.FOCUS.getType();
                    }
                    // The speaker type overrides focus, and self overrides speaker. Priority is
                    // LOCAL > SPEAKER > FOCUS > TERM.
                    if (localMem.isSpeaking() || (mSpeakInfo != null && localMem.getUserId() == mSpeakInfo.getUserId())) {//本地发言人
                        rectType = RectType.SPEAKER.getType();
                        mCurBindLayout2.setSpeaker_rectid(0);//设置发言区域
                    }

                    if (localMem.isSelf()) {
                        mlocalRecIds.clear();
                        mlocalRecIds.add(0);
                        rectType = RectType.LOCAL.getType();
                        mCurBindLayout2.setLocal_rectids(mlocalRecIds);//本地区域
                        // For self, these overwrite the lock and speaker ids set above with the
                        // stored field values.
                        mCurBindLayout2.setLock_rectid(mLockRectId);
                        mCurBindLayout2.setShare_rectid(mShareRectId);
                        mCurBindLayout2.setSpeaker_rectid(mSpeakingRectId);//设置主画面区域
                    }

                    setPanelToTerm(10001, rectOptions, rectType, localMem);
                    rLayoutOptionsList.add(rectOptions);
                } else {
                    RLayoutRectOptions rectOptions = new RLayoutRectOptions();//非本地
                    rectOptions.setRectoption(3);//固定
                    rectOptions.setRectid(0);//非本地设置为0
                    rectOptions.setSizeLevel(0);
                    rectOptions.setIsR(0);

                    int rectType = RectType.TERM.getType();
                    if (stTermMemBerInfo.getUserId() == mFocusTermID) {//与会者焦点
                        mCurBindLayout2.setLock_rectid(mLockRectId);// 设置锁屏
                        rectType = RectType.FOCUS.getType();
                    }
                    if (stTermMemBerInfo.isSpeaking() || (mSpeakInfo != null && stTermMemBerInfo.getUserId() == mSpeakInfo.getUserId())) {//发言人
                        rectType = RectType.SPEAKER.getType();
                        mCurBindLayout2.setSpeaker_rectid(mSpeakingRectId);//设置发言区域
                    }
                    if (stTermMemBerInfo.isSelf()) {//本地人

                        mlocalRecIds.clear();
                        mlocalRecIds.add(mLocalRectId);
                        rectType = RectType.LOCAL.getType();
                    }

                    // Runs for every non-local member, replacing anything set earlier. The final
                    // ids therefore come from the fields, not from who is focus or speaker.
                    mCurBindLayout2.setLocal_rectids(mlocalRecIds);//本地区域
                    mCurBindLayout2.setLock_rectid(mLockRectId);
                    mCurBindLayout2.setShare_rectid(mShareRectId);
                    mCurBindLayout2.setSpeaker_rectid(mSpeakingRectId);//设置主画面区域

                    setPanelToTerm(10001, rectOptions, rectType, stTermMemBerInfo);
                    rLayoutOptionsList.add(rectOptions);
                }
                // The same list is set on each pass. Only the rect list is returned, not
                // mCurBindLayout2.
                mCurBindLayout2.setRects(rLayoutOptionsList);
            }

        }
        return rLayoutOptionsList;
    }
}
