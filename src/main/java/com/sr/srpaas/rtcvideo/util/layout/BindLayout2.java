package com.sr.srpaas.rtcvideo.util.layout;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.srpaas.rtcvideo.contant.BindLayoutConst;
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
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import app.task.TaskHelpers;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import java.util.Iterator;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import android.os.Message;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;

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
            notifyUpdateBindLayout("addOrRemoveCameraDevices1", BindLayoutConst.ADD_OR_REMOVE_CAMERA_DEVICES, mCurBindLayouts, result, rLayoutOptionsList);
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


	/**
	 * 自动模式布局绑定
	 * @param isForce
	 * @param isChangedLayout
	 * @param screenNum
	 * @param layout
	 * @param message
	 * @param curBindMainScreen
	 * @param curBindSecondScreen
	 * @return
	 */
	private RLayoutOptions bindAutoModeLayout(boolean isForce, boolean isChangedLayout, int screenNum, RLayout layout,
											  LayoutMessage message, RLayoutOptions curBindMainScreen,
											  RLayoutOptions curBindSecondScreen) {
		mLogStr = this.isDebug ? printDebugLog("bindAutoModeLayout()::isChangedLayout :" + isChangedLayout) : "";
		List<MemberInfo> memberList = null;
		if (layout == null) {
			printDebugLog("bindAutoModeLayout():layout is null ");
			return null;
		}
		int modeid = layout.getModeid();
		int currentPage = layout.getCurrentPage();
		// 只处理单屏，或双屏下的 10001 模式
		if (screenNum != 1 && (screenNum != 2 || modeid != 10001)) {
			return null;
		}
		RLayoutOptions layoutOptions = new RLayoutOptions();
		// Speaker, share and lock start unset (-1); setRectIdForRLayoutOptions runs once the rects
		// are set.
		layoutOptions.setSpeaker_rectid(-1);
		layoutOptions.setShare_rectid(-1);
		layoutOptions.setLock_rectid(-1);
		layoutOptions.setModeid(modeid);
		layoutOptions.setLayoutstyle(0);
		layoutOptions.setToSet("1");
		List<RLayoutRectOptions> bindRects = new ArrayList<>();
		bindRects = bindTermToLayout(isForce, isChangedLayout, false, true, layout, message, curBindMainScreen,
				curBindSecondScreen);
		if (message != null) {
			memberList = message.getAllMemberList();
			boolean isGetAllMember = message.getIsGetAllMember();
			mLogStr = this.isDebug
					? printDebugLog("bindAutoModeLayout():参会人个数:" + (memberList == null ? 0 : memberList.size())
					+ " isGetAllMember:" + isGetAllMember)
					: "";
		} else {
			printDebugLog("bindAutoModeLayout(): layoutMessage is null !!!");
		}
		// True when the layout changed or the members fit the screens, e.g. 2 members on 2
		// screens; with a null message only isChangedLayout counts.
		List<RLayoutRectOptions> rects = compareBindLayout(
				isChangedLayout || (memberList != null && memberList.size() <= screenNum), modeid, bindRects,
				curBindMainScreen);
		mLogStr = this.isDebug
				? printDebugLog("bindAutoModeLayout(): 新的布局绑定完成 》》》： mShareRectId:" + mShareRectId
				+ " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId
				+ " mLocalRectId:" + mLocalRectId)
				: "";
		layoutOptions.setRects(rects);
		setRectIdForRLayoutOptions(layoutOptions);
		// The page is recorded only after a full bind; the early returns above leave the previous
		// page in place.
		mAutoModeCurPage = currentPage;
		return layoutOptions;
	}

	/**
	 * 级联模式下绑定单个终端
	 * @param msg
	 */
	private void bindCasLayout1(HandlerMsg msg) {
		if (msg == null) {
			log.E("bindCasLayout1():handlerMsg_cas is null,return.");
			return;
		}
		int termid = msg.getMsgInt1();
		int videoid = msg.getMsgInt2();
		String nickname = msg.getStr1();
		RLayouts layouts = (RLayouts) msg.getObject1();
		if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
			log.E("bindCasLayout1():layouts:" + layouts.toString());
			// Only the first layout is bound; any further layouts are ignored here.
			RLayout layout = layouts.getLayouts().get(0);
			if (layout == null) {
				log.E("bindCasLayout1():layout is null,return.");
				return;
			}
			int layoutstyle = layout.getLayoutstyle();
			RLayoutOptions layoutOptions = new RLayoutOptions();
			ArrayList<Integer> localRectIds = new ArrayList<>();
			layoutOptions.setModeid(layout.getModeid());
			layoutOptions.setLayoutstyle(layoutstyle);
			layoutOptions.setToSet("1");
			layoutOptions.setLocal_rectids(localRectIds);
			layoutOptions.setLock_rectid(-1);
			layoutOptions.setShare_rectid(-1);
			layoutOptions.setSpeaker_rectid(-1);
			RLayoutRectOptions rectOptions = new RLayoutRectOptions();
			rectOptions.setRectoption(3);
			rectOptions.setRectid(0);
			rectOptions.setSizeLevel(rectOptions.getSizeLevel());
			rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
			rectOptions.setIsR(0);
			rectOptions.setContenttype(0);
			rectOptions.setNickname(nickname);
			rectOptions.setAudio_option(2);
			rectOptions.setVideo_option(2);
			rectOptions.setTermid(termid);
			rectOptions.setVideoid(videoid);
			setRectId(rectOptions);
			ArrayList<RLayoutRectOptions> rects = new ArrayList<>();
			rects.add(rectOptions);
			layoutOptions.setRects(rects);
			ArrayList<RLayoutOptions> bindLayouts = new ArrayList<>();
			bindLayouts.add(layoutOptions);
			List<RLayoutOptions> newLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayouts);
			// Both deep copies must be taken before mCurBindLayouts is replaced below, so
			// closeRects compares the old binding with the new one without sharing objects with
			// the stored state.
			List<RLayoutOptions> curLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
			List<RLayoutRectOptions> closedRects = closeRects("bindCasLayout1", curLayoutsCopy, newLayoutsCopy);
			mCurLayouts = layouts;
			mCurBindLayouts = bindLayouts;
			notifyUpdateBindLayout("bindCasLayout1", BindLayoutConst.NOTIFY_DEFAULT, bindLayouts, closedRects,
					closeRects1("bindCasLayout1", curLayoutsCopy, bindLayouts));
			printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
			// Runs after mCurLayouts and mCurBindLayouts hold the new binding.
			changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, null);
			return;
		}
		log.E("bindCasLayout1():layouts is null,return.");
	}

	/**
	 * 级联模式下按成员绑定布局
	 * @param msg
	 */
	private void bindCasLayoutMember(HandlerMsg msg) {
		if (msg == null) {
			log.E("bindCasLayout1():handlerMsg_cas is null,return.");
			return;
		}
		List casMembers = (List) msg.getObject2();
		boolean msgBoolean1 = msg.getMsgBoolean1();
		// Members are deep copied, so the bound options never share objects with the message.
		List<CasMemberInfo> members = BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMembers);
		RLayouts layouts = (RLayouts) msg.getObject1();
		int screenNum = msg.getMsgInt1();
		if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
			log.E("bindCasLayout1():layouts:" + layouts.toString());
			ArrayList<RLayoutOptions> bindLayouts = new ArrayList<>();
			// With zero or more than two members no branch runs, and the empty bindLayouts is
			// still stored and notified.
			if (members.size() == 1) {
				bindLayouts.add(getCasBindOptions(layouts.getLayouts().get(0), members.get(0)));
				// A single member is also bound to the second layout, but only on two screens when
				// that layout exists.
				if (screenNum == 2 && layouts.getLayouts().size() > 1) {
					bindLayouts.add(getCasBindOptions(layouts.getLayouts().get(1), members.get(0)));
				}
			} else if (members.size() == 2) {
				if (layouts.getLayouts().size() == 2) {
					// 两个布局时交叉绑定
					bindLayouts.add(getCasBindOptions(layouts.getLayouts().get(0), members.get(1)));
					bindLayouts.add(getCasBindOptions(layouts.getLayouts().get(1), members.get(0)));
				} else {
					// With fewer or more than two layouts, both members go into the first layout.
					bindLayouts.add(getCasBindOptions(layouts.getLayouts().get(0), members.get(0), members.get(1)));
				}
			}
			List<RLayoutOptions> newLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayouts);
			List<RLayoutOptions> curLayoutsCopy = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
			List<RLayoutRectOptions> closedRects = closeRects("bindCasLayout1", curLayoutsCopy, newLayoutsCopy);
			mCurLayouts = layouts;
			mCurBindLayouts = bindLayouts;
			// The 22125 code is passed only when msgBoolean1 is false and there is exactly one
			// member; every other case passes 0.
			notifyUpdateBindLayout("bindCasLayout1", !msgBoolean1 && members.size() == 1 ? BindLayoutConst.BIND_CAS_MEMBER : BindLayoutConst.NOTIFY_DEFAULT, bindLayouts,
					closedRects, closeRects1("bindCasLayout1", curLayoutsCopy, mCurBindLayouts));
			printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
			changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, null);
			return;
		}
		log.E("bindCasLayout1():layouts is null,return.");
	}

	/**
	 * 主席模式布局绑定
	 * @param tag
	 * @param isChangedLayout
	 * @param screenNum
	 * @param layout
	 * @param rectOptions
	 * @param curBindMainScreen
	 * @param layoutInfoLists
	 * @param memberList
	 * @return
	 */
	private RLayoutOptions bindChairModeLayout(String tag, boolean isChangedLayout, int screenNum, RLayout layout,
											   RLayoutRectOptions rectOptions, RLayoutOptions curBindMainScreen,
											   List<SRLayoutInfo> layoutInfoLists, List<MemberInfo> memberList) {
		writeLogToFile(new StringBuilder("bindChairModeLayout(): 主席模式布局绑定 tag:").append(tag).append(
				"  layoutInfoLists:").append(layoutInfoLists == null ? " is null !!!" : layoutInfoLists.toString()).toString());
		RLayoutOptions layoutOptions = bindChairModeLayout1(screenNum, layout, rectOptions, layoutInfoLists, memberList,
				curBindMainScreen);
		// A null result returns before any state is touched.
		if (layoutOptions == null) {
			log.E("bindChairModeLayout(): 主席模式布局 》》》layoutOptions is null !!!");
			return null;
		}
		mLogStr = isDebug
				? printDebugLog("bindChairModeLayout(): 主席模式布局 》》》curBindMainScreen："
				+ (curBindMainScreen != null ? curBindMainScreen.toString() : ""))
				: "";
		mLogStr = isDebug
				? printDebugLog("bindChairModeLayout(): 主席模式布局 》》》layoutOptions：" + layoutOptions)
				: "";
		List<RLayoutRectOptions> rects = layoutOptions.getRects();
		int modeid = layoutOptions.getModeid();
		// Same rule as in auto mode: && binds tighter than ||, so this is isChangedLayout ||
		// (members not above screenNum).
		List<RLayoutRectOptions> comparedRects = compareBindLayout(
				isChangedLayout || memberList != null && memberList.size() <= screenNum, modeid, rects,
				curBindMainScreen);
		mLogStr = isDebug
				? printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成 》》》： mShareRectId:" + mShareRectId
				+ " mLockRectId:" + mLockRectId + " mSpeakingRectId:" + mSpeakingRectId
				+ " mLocalRectId:" + mLocalRectId)
				: "";
		// Order matters here: null rects are checked against the layout, then rect ids are changed
		// for the mode, then the list is set before setRectIdForRLayoutOptions runs on it.
		List<RLayoutRectOptions> checkedRects = checkedNullRect(comparedRects, layout);
		changedBindLayoutsRectId(checkedRects, modeid);
		layoutOptions.setRects(checkedRects);
		setRectIdForRLayoutOptions(layoutOptions);
		mLogStr = isDebug
				? printDebugLog("bindChairModeLayout(): 主席模式布局绑定完成 》》》：" + layoutOptions)
				: "";
		return layoutOptions;
	}

    /**
     * 主席模式布局绑定
     **/
    private RLayoutOptions bindChairModeLayout1(int isShouldPolling, RLayout layout, RLayoutRectOptions curBindMainScreen,
                                                List<SRLayoutInfo> layoutInfoList,  //最新的布局数据
                                                List<MemberInfo> memberList,//最新的参会人列表
                                                RLayoutOptions curBindLayouts) { //当前布局的绑定数据

        // Builds the chair-mode binding for one layout from the newest layout info, the member
        // list and the current binding. It returns null in roll-call state, when layout is null,
        // and where a chairman-mode check fails.
        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout()::  ") : "";
        // In roll-call state nothing is bound and both paths return null. The rect check only
        // picks which debug line is written.
        if (ismRollCall) {
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():") : "";
            if (layout == null || (layout != null && layout.getRects() == null) || (layout != null && (layout.getRects() != null && (layout.getRects() != null && layout.getRects().size() <= 0)))) {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():layout is null or layout.getRects is null or size of layout.getRects is null") : "";
                return null;
            }
            return null;
        }

        //预处理,避免原数据修改
        List<SRLayoutInfo> srLayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList);
        // This runs before the null check on layout, so polling data is reset even when the call
        // returns null right after.
        resetPollingData();
        List<RLayoutRectOptions> rectList = new ArrayList<RLayoutRectOptions>();
        if (layout == null) {
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout(layoutInfoList):layout is null") : "";
            return null;
        }

        //初始化默认
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;

        int modeId = layout.getModeid();
        RLayoutOptions layoutOptions = new RLayoutOptions();
        layoutOptions.setModeid(modeId);
        int layoutType = layout.getLayoutstyle();
        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: layoutType： " + layoutType) : "";
        layoutOptions.setLayoutstyle(layoutType);
        layoutOptions.setToSet("1");
        layoutOptions.setLock_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(-1);
        // Only the first entry of the layout info list is read; any others are ignored.
        if (srLayoutInfoList != null && srLayoutInfoList.size() > 0) {
            SRLayoutInfo srLayoutInfo = srLayoutInfoList.get(0);
            if (srLayoutInfo == null) {
                printDebugLog("bindChairModeLayout():: :srLayoutInfo is null ");
                // A null first entry returns the options with no rects, and only in chairman mode.
                return isChairmanMode ? layoutOptions : null;
            }
            List<SRPaneInfo> panes = srLayoutInfo.getPanes() == null ? new ArrayList<SRPaneInfo>() : srLayoutInfo.getPanes();
            // getLayoutmode() is read without a check, so the first entry must carry a mode.
            int changeLayoutType = srLayoutInfo.getLayoutmode().getValue();
            // Mode value 16 is replaced by 104 before it is compared with the previous style
            // below.
            if (changeLayoutType == 16) {
                changeLayoutType = 104;
            } else if (changeLayoutType >= BaseAppConfigure.LayoutMode.MaxLayout) {
                // The sort changes only the deep copy made above, never the caller's
                // layoutInfoList.
                Collections.sort(panes, new Comparator<SRPaneInfo>() {
                    @Override
                    public int compare(SRPaneInfo o1, SRPaneInfo o2) {
                        return Integer.valueOf(o1.getPaneindex()).compareTo(Integer.valueOf(o2.getPaneindex()));
                    }
                });
                writeLogToFile("bindChairModeLayout():: 主席模式:changeLayoutType:" + changeLayoutType +
                        " layoutType:" + layoutType + " 布局 panes 排序: " + panes.toString());
                try {
                    int changeType = getLayoutModeRect(layoutType);
                    panes = panes.subList(0, changeType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局 取出当前布局个数的changeLayoutType：" + layoutType + "  panes: " + panes) : "";
                changeLayoutType = layoutType;
            }
            //取出上次布局
            int curLayoutType = -1;
            // The previous style is taken from the first stored layout with mode id 10001. If
            // there is none, curLayoutType stays -1, so the new layout always counts as changed.
            if (mCurLayouts != null) {
                List<RLayout> curRLayoutsList = mCurLayouts.getLayouts();
                if (curRLayoutsList != null && curRLayoutsList.size() > 0) {
                    for (int i = 0; i < curRLayoutsList.size(); i++) {
                        RLayout rLayout = curRLayoutsList.get(i);
                        if (rLayout != null) {
                            int currModeId = rLayout.getModeid();
                            if (currModeId == 10001) {
                                curLayoutType = rLayout.getLayoutstyle();
                                break;
                            }
                        }
                    }
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局curLayoutType: " + curLayoutType + "  changeLayoutType:" + changeLayoutType) : "";
            boolean isChange = false;
            //上次布局与新布局不一致，则需要重新绑定
            if (curLayoutType != changeLayoutType) {
                isChange = true;
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：： " + isChange) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:srLayoutInfo " + srLayoutInfo.toString()) : "";
            // 轮询
            List<Integer> pollingList = srLayoutInfo.getConfpollTeridlist();
            if (pollingList != null && pollingList.size() > 0) {
                pollingList = getLinePollingList(pollingList);
            } else {
                pollingList = new ArrayList<Integer>();
                if (isDebug) {
                    printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：：pollingList is null   memberInfoList.size:" + (memberList == null ? 0 : memberList.size()));
                }
            }
            log.E("bindChairModeLayout():: pollingList:  " + pollingList.toString());

            // When there are fewer panes than layout rects, filler panes are appended with option
            // 3, content type 0, no user and the next indexes, so every rect has a pane. Example:
            // 2 panes and 4 rects add panes 2 and 3. The filler index is the loop position, so
            // existing panes are assumed to be indexed 0 to paneSize - 1.
            if (panes != null && panes.size() > 0) {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:panes 111: " + panes) : "";
                if (layout.getRects() != null) {
                    List<RLayoutRect> layoutRects = layout.getRects();
                    if (layoutRects != null && layoutRects.size() > 0) {
                        int paneSize = panes.size();
                        int rectSize = layoutRects.size();
                        if (paneSize < rectSize) {
                            for (int i = 0; i < rectSize; i++) {
                                if (i >= paneSize) {
                                    SRPaneInfo srPaneInfo = new SRPaneInfo();
                                    srPaneInfo.setOptype(3);
                                    srPaneInfo.setContenttype(0);
                                    srPaneInfo.setTersuid(0);
                                    srPaneInfo.setPaneindex(i);
                                    srPaneInfo.setTername("");
                                    panes.add(srPaneInfo);
                                }
                            }
                        }
                    }
                }
                writeLogToFile("bindChairModeLayout():: 主席模式:panes 补222: " + panes);
            } else {
                printDebugLog("bindChairModeLayout():: 主席模式:panes is null ");
                //自动布局 panes 需要自己构建
                if (changeLayoutType == 0) {
                    panes = new ArrayList<SRPaneInfo>();
                    int paneSize = pollingList.size();
                    if (paneSize == 0) {
                        paneSize = getLayoutModeRect(layoutType);
                    }
                    if (isHasSharing()) {
                        paneSize = paneSize + 1;
                    }
                    if (paneSize >= BaseAppConfigure.LayoutMode.MaxLayout) {
                        paneSize = BaseAppConfigure.LayoutMode.MaxLayout;
                    }

                    // An empty polling list is filled from a copy of the members, in member order.
                    // The size check runs before each add, so the list can reach paneSize + 6.
                    // Example: paneSize 4 stops at 10 ids.
                    if (pollingList.size() <= 0) {
                        printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist ");
                        List<MemberInfo> memberList2 = BindLayoutUtil2.getInstance().deepCopyByJson(memberList);
                        if (memberList2 != null && memberList2.size() > 0) {
                            for (int i = 0; i < memberList2.size(); i++) {
                                //参会人数量超过画面数 + 5 时不再添加
                                if (pollingList.size() > paneSize + 5) {
                                    log.E("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,break;;;; ");
                                    break;
                                }
                                MemberInfo memberInfo = memberList2.get(i);
                                if (memberInfo != null) {
                                    pollingList.add(memberInfo.getUserId());
                                }
                            }
                        } else {
                            printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,memberlist is null !!!: ");
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:：pollingList is null,use memberlist,pollingList: " + pollingList) : "";
                    }

                    for (int i = 0; i < paneSize; i++) {
                        SRPaneInfo srPaneInfo = new SRPaneInfo();
                        srPaneInfo.setOptype(3);
                        srPaneInfo.setContenttype(0);
                        srPaneInfo.setTersuid(0);
                        srPaneInfo.setPaneindex(i);
                        srPaneInfo.setTername("");
                        panes.add(srPaneInfo);
                    }
                    writeLogToFile("bindChairModeLayout():: 主席模式:panes : " + panes.toString());
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:绑定参会人 " + srLayoutInfoList) : "";

            RLayoutOptions curBindLayoutOptions2 = null;
            if (mCurBindLayouts == null) {
                printDebugLog("bindChairModeLayout():: 主席模式.....:mCurBindLayout2s is null ");
            } else {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  curBindMainScreen：" + curBindLayouts) : "";
            }
            // The current binding is deep copied, so edits to rectListcopy below never reach the
            // caller's curBindLayouts.
            curBindLayoutOptions2 = BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayouts);
            boolean isShareExist = isHasSharing();

            List<RLayoutRectOptions> rectListcopy = null;
            if (curBindLayoutOptions2 == null) {
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式.....:curBindLayout2s is null ") : "";
            }
            if (curBindLayoutOptions2 != null) {
                printDebugLog("bindChairModeLayout():: 主席模式:主屏：： ");
                rectListcopy = curBindLayoutOptions2.getRects();
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:主屏.. 当前布局绑定：rectList:" + rectListcopy) : "";
            }
            // The helper gets copies of the binding and the member list. The pane list it returns
            // drives every branch below and is read without a null check.
            List<SRPaneInfo> curBindLayoutOptions = bindPollingChairMain(false, layout, curBindMainScreen, BindLayoutUtil2.getInstance().deepCopyByJson(curBindLayouts), panes, BindLayoutUtil2.getInstance().deepCopyByJson(memberList));
            //只有本地一方 手动重新绑定下
            if (memberList != null && memberList.size() == 1 && curBindLayoutOptions.size() > 0) {
                printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人");
                List<RLayoutRect> layoutRects = layout.getRects();
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人:panes.size()" + curBindLayoutOptions.size()) : "";
                boolean isSetLocal = false;
                int localIndex = -1;
                // First look for an option 1 pane that already names the local user. Its index
                // becomes the only place the local user may go.
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (srPaneInfo != null && srPaneInfo.getOptype() == 1 && mLocalInfo != null && srPaneInfo.getTersuid() == mLocalInfo.getUserId()) {
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人:指定了本地.") : "";
                        isSetLocal = true;
                        localIndex = srPaneInfo.getPaneindex();
                        break;
                    }
                }
                boolean localSet = false;
                //本地只填充到一个窗口
                RLayoutRect rLayoutRect = null;
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (layoutRects != null && k < layoutRects.size()) {
                        rLayoutRect = layoutRects.get(k);
                    }
                    int sizeLevel = -1;
                    if (rLayoutRect != null) {
                        sizeLevel = rLayoutRect.getSizeLevel();
                    }
                    if (srPaneInfo != null) {
                        RLayoutRectOptions rect = new RLayoutRectOptions();
                        if (srPaneInfo.getOptype() == 6) {
                            rect.setRectid(srPaneInfo.getPaneindex());
                            rect.setRectoption(6);
                            rect.setSizeLevel(sizeLevel);
                            setPanelToDefault(rect);
                            rectList.add(rect);
                            continue;
                        }
                        if (srPaneInfo.getOptype() == 1) {
                            // An option 1 pane gets the local user only when it is the pane chosen
                            // above and the local user is not placed yet. Otherwise it becomes a
                            // default rect that keeps option 1.
                            if (!isSetLocal || localIndex != srPaneInfo.getPaneindex() || localSet) {
                                rect.setRectid(srPaneInfo.getPaneindex());
                                rect.setRectoption(1);
                                rect.setSizeLevel(sizeLevel);
                                setPanelToDefault(rect);
                                rectList.add(rect);
                                continue;
                            } else {
                                printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，1111111，指定窗口填充 本地");
                                rect.setRectid(srPaneInfo.getPaneindex());
                                rect.setIsR(0);
                                rect.setRectoption(srPaneInfo.getOptype());
                                setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                rectList.add(rect);
                            }
                        } else {
                            // For a pane with no user: if a pane was chosen above, only that index
                            // gets the local user. If none was chosen, the first empty pane gets
                            // it.
                            if (srPaneInfo.getTersuid() <= 0) {
                                if (isSetLocal) {
                                    if (localIndex == srPaneInfo.getPaneindex() && !localSet) {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，22222222，指定窗口填充 本地");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setIsR(0);
                                        rect.setRectoption(srPaneInfo.getOptype());
                                        setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                        rectList.add(rect);
                                    } else {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，3333333");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setRectoption(3);
                                        rect.setSizeLevel(sizeLevel);
                                        setPanelToDefault(rect);
                                        rectList.add(rect);
                                        continue;
                                    }
                                } else {
                                    if (!localSet) {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，2222222200000，指定窗口填充 本地");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setIsR(0);
                                        rect.setRectoption(srPaneInfo.getOptype());
                                        setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                        rectList.add(rect);
                                    } else {
                                        printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，3333333");
                                        rect.setRectid(srPaneInfo.getPaneindex());
                                        rect.setRectoption(3);
                                        rect.setSizeLevel(sizeLevel);
                                        setPanelToDefault(rect);
                                        rectList.add(rect);
                                    }
                                }
                            } else {
                                // A pane naming the local user binds it once; later duplicates are
                                // skipped and produce no rect. A pane naming anyone else becomes a
                                // default rect with option 3.
                                if (srPaneInfo.getTersuid() == mLocalInfo.getUserId()) {
                                    if (localSet) {
                                        continue;
                                    }
                                    printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，44444444");
                                    rect.setRectid(srPaneInfo.getPaneindex());
                                    rect.setIsR(0);
                                    rect.setRectoption(srPaneInfo.getOptype());
                                    setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                                    rectList.add(rect);
                                } else {
                                    printDebugLog("bindChairModeLayout():: 主席模式:  参会人 只有本地一人，555555");
                                    rect.setRectid(srPaneInfo.getPaneindex());
                                    rect.setRectoption(3);
                                    rect.setSizeLevel(sizeLevel);
                                    setPanelToDefault(rect);
                                    rectList.add(rect);
                                    continue;
                                }
                            }
                        }
                        // This is reached only after a rect was added without continue, which
                        // includes every rect that took the local user. From here on the local
                        // user is treated as placed.
                        localSet = true;
                    }
                }
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
                writeLogToFile("bindChairModeLayout():: 主席模式:layoutOptions: " + layoutOptions);
                return layoutOptions;
            }
            //过滤参会人或本地或共享
            int nullTersuidCount = 0;
            HashMap<Integer, Integer> alreadySpecialTermList = new HashMap<Integer, Integer>();
            HashMap<Integer, Integer> alreadyBindTermList = new HashMap<Integer, Integer>();
            for (int i = 0; i < curBindLayoutOptions.size(); i++) {
                SRPaneInfo pipInfo = curBindLayoutOptions.get(i);
                if (pipInfo == null) {
                    continue;
                }
                if (pipInfo.getTersuid() > 0) {
                    if (pipInfo.getOptype() != 6) {
                        alreadySpecialTermList.put(pipInfo.getTersuid(), pipInfo.getTersuid());
                    }
                    if (pipInfo.getContenttype() == 3) {
                        if (pipInfo.getContenttype() == 3) {
                            if (mSharingInfo != null && mSharingInfo.isProScreen()) {
                                alreadyBindTermList.put(pipInfo.getTersuid(), pipInfo.getTersuid());
                            }
                        }
                    } else {
                        alreadyBindTermList.put(pipInfo.getTersuid(), pipInfo.getTersuid());
                    }
                } else {
                    nullTersuidCount = nullTersuidCount + 1;
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  被指定的参会人：alreadySpecialTermList：" + alreadySpecialTermList.toString()) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  已绑定的窗口个数：alreadyBindTermList：" + alreadyBindTermList.toString()) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:  已绑定的窗口个数：未绑定轮询的个数：noBindingCount：" + nullTersuidCount) : "";
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:changeLayoutType:" + changeLayoutType + "  pollingList : " + pollingList) : "";
            writeLogToFile("bindChairModeLayout():: 主席模式:  changeLayoutType:" + changeLayoutType + "  pollingList : " + pollingList.toString() + " 被指定的参会人：alreadySpecialTermList：" + alreadySpecialTermList.toString() + " 已绑定的窗口个数：alreadyBindTermList：" + alreadyBindTermList.toString());
            //不需要轮询(都有指定的参会人员)
            if (nullTersuidCount <= 0) {
                printDebugLog("bindChairModeLayout():: 主席模式:主屏：： 当前布局无轮询窗口");
                rectList = new ArrayList<RLayoutRectOptions>();
                List<RLayoutRect> layoutRects = layout.getRects();
                RLayoutRect layoutRect = null;
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    RLayoutRectOptions rect = new RLayoutRectOptions();
                    if (srPaneInfo != null && srPaneInfo.getTersuid() > 0) {
                        if (layoutRects != null && layoutRects.size() > k) {
                            layoutRect = layoutRects.get(k);
                        }
                        int sizeLevel = -1;
                        if (layoutRect != null) {
                            sizeLevel = layoutRect.getSizeLevel();
                        }
                        rectList.add(getRect(layout.getModeid(), srPaneInfo,
                                BindLayoutUtil2.RectType.TERM.getType(), sizeLevel));
                    }
                }
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
                writeLogToFile("bindChairModeLayout():: 主席模式: 当前布局无轮询窗口,绑定完成 layoutOptions: " + layoutOptions);
                if (isChairmanMode) {
                    return layoutOptions;
                } else {
                    return null;
                }
            }

            //自动布局且无轮询列表 直接返回已绑定布局
            if (pollingList.size() <= 0 && changeLayoutType == 0) {
                log.E("自动布局 && pollingList ==0,return 已绑定布局");
                layoutOptions.setRects(rectListcopy);
                setRectIdForRLayoutOptions(layoutOptions);
                return layoutOptions;
            }

            // Because of how the condition groups, a rect is turned into an empty polling rect
            // when its user is named in any pane or when its type is TERM. After this step no TERM
            // rect keeps a user.
            if (rectListcopy != null) {
                //移除与指定的参会人重复的绑定
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null && rect2.getTermid() > 0) {
                        if (alreadySpecialTermList.containsValue(rect2.getTermid()) || rect2.getRecttype()
                                == BindLayoutUtil2.RectType.TERM.getType()
                                && !alreadySpecialTermList.containsValue(rect2.getTermid())) {
                            rect2.setTermid(-1);
                            rect2.setRecttype(BindLayoutUtil2.RectType.POLLING.getType());
                        }
                        if (alreadySpecialTermList.size() <= 0 && rect2.getRecttype() == BindLayoutUtil2.RectType.TERM.getType()) {
                            rect2.setTermid(-1);
                            rect2.setRecttype(BindLayoutUtil2.RectType.POLLING.getType());
                        }
                    }
                }
                //重新计算窗口类型
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null && rect2.getTermid() > 0) {
                        int termId = rect2.getTermid();
                        if (termId > 0) {
                            int recttype = BindLayoutUtil2.RectType.POLLING.getType();
                            MemberInfo memberInfo = getMemberInfo(termId);
                            if (memberInfo != null) {
                                int userId = memberInfo.getUserId();
                                if (mSpeakInfo != null && userId == mSpeakInfo.getUserId()) {
                                    recttype = BindLayoutUtil2.RectType.SPEAKER.getType();
                                }
                                if (mFocusInfo != null && userId == mFocusInfo.getUserId()) {
                                    recttype = BindLayoutUtil2.RectType.FOCUS.getType();
                                }
                                if (mLocalInfo != null && userId == mLocalInfo.getUserId()) {
                                    recttype = BindLayoutUtil2.RectType.LOCAL.getType();
                                }
                            }
                            rect2.setRecttype(recttype);
                        }
                    }
                }
                writeLogToFile("bindChairModeLayout():: 主席模式: .. 移除与指定的参会人重复的参会人后：rectList:" + rectListcopy);
                //设置 panes 的 rectOption
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null) {
                        for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                            SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                            if (srPaneInfo != null && rect2.getRectid() == srPaneInfo.getPaneindex()) {
                                rect2.setRectoption(srPaneInfo.getOptype());
                            }
                        }
                    }
                }
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: .... 设置pans 的rectOption 到rectList：rectList:" + rectListcopy) : "";
            }
            // A user already bound in a pane is cleared from the previous rects so the same user
            // is not shown twice. The rect type stays as computed.
            if (rectListcopy != null) {
                //移除与已绑定的参会人重复的绑定
                for (int i = 0; i < rectListcopy.size(); i++) {
                    RLayoutRectOptions rect2 = rectListcopy.get(i);
                    if (rect2 != null && rect2.getTermid() > 0 && alreadyBindTermList.containsValue(rect2.getTermid())) {
                        rect2.setTermid(-1);
                    }
                }
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: . 移除与高优先级的参会人重复的参会人后：rectList:" + rectListcopy) : "";
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: .. 轮询列表：pollingList:" + pollingList) : "";
            //轮询列表移除主画面参会人
            if (curBindMainScreen != null) {
                int mainTermId = curBindMainScreen.getTermid();
                for (int i = 0; i < pollingList.size(); i++) {
                    if (pollingList.get(i).intValue() == mainTermId
                            && curBindMainScreen.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()) {
                        pollingList.remove(i);
                    }
                }
            }
            //轮询列表移除已绑定的参会人
            for (int i = 0; i < pollingList.size() && i >= 0; i++) {
                int terId = pollingList.get(i);
                if (alreadyBindTermList.containsValue(terId)) {
                    pollingList.remove(i);
                    i--;
                }
            }
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: .. sdk轮询列表去除已绑定的参会人：pollingList:" + pollingList) : "";
            // When nothing is left to poll, every pane becomes a rect and repeats of the main
            // screen are removed. The options are returned only in chairman mode.
            if (pollingList.size() <= 0) {
                RLayoutRect layoutRect = null;
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (srPaneInfo != null) {
                        List<RLayoutRect> layoutRects = layout.getRects();
                        if (layoutRects != null && k < layoutRects.size()) {
                            layoutRect = layoutRects.get(k);
                        }
                        int sizeLevel = -1;
                        if (layoutRect != null) {
                            sizeLevel = layoutRect.getSizeLevel();
                        }
                        rectList.add(getRect(layout.getModeid(), srPaneInfo,
                                BindLayoutUtil2.RectType.POLLING.getType(), sizeLevel));
                    }
                }
                removeRepeatInMainScreen(curBindMainScreen, curBindLayoutOptions, rectList);
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:移除已绑定参会人，无窗口需要绑定； 绑定完成 layoutOptions: " + layoutOptions) : "";
                if (isChairmanMode) {
                    return layoutOptions;
                } else {
                    return null;
                }
            }

            //有轮询窗口 判断当前布局是否改变
            mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:布局是否改变：： " + isChange + "  isHasSharing:" + isShareExist) : "";
            // If the layout is unchanged and a previous binding exists, the previous rects are
            // kept. Rects whose pane names a user are refreshed, and the poll rects are refilled.
            // If the previous rects are missing, rectList stays as it was.
            if (!isChange && curBindLayoutOptions2 != null) {
                //布局未改变
                if (rectListcopy != null) {
                    printDebugLog("bindChairModeLayout():: 主席模式:主屏：： ");
                    // The copy is only walked. Entries are replaced in rectListcopy at the same
                    // index, and both lists have the same length.
                    List<RLayoutRectOptions> rectListcopy2 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(rectListcopy);
                    if (rectListcopy2 != null && rectListcopy2.size() > 0) {
                        if (isDebug) {
                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：rectListcopy:" + rectListcopy2);
                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：panes:" + curBindLayoutOptions);
                        }
                        //刷新 termid
                        for (int i = 0; i < rectListcopy2.size(); i++) {
                            RLayoutRectOptions rect2 = rectListcopy2.get(i);
                            if (rect2 == null) {
                                continue;
                            }
                            for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                                SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                                if (srPaneInfo != null) {
                                    if (rect2.getRectid() == srPaneInfo.getPaneindex()) {
                                        if (srPaneInfo.getTersuid() > 0) {
                                            // A pane that names a user replaces the rect with mode
                                            // id 10001, whatever modeId is.
                                            rectListcopy.set(i, getRect(10001, srPaneInfo,
                                                    BindLayoutUtil2.RectType.POLLING.getType(), rect2.getSizeLevel()));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 新的绑定优先级赋值到当前布局绑定：rectList:" + rectListcopy) : "";
                        //判断主画面是否有非轮询的参会人 底部移除重复画面
                        removeRepeatInMainScreen(curBindMainScreen, curBindLayoutOptions, rectListcopy);

                        HashMap<Integer, Integer> alreadySpeakTisTerm = new HashMap<Integer, Integer>();
                        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                                MemberInfo memberInfo = mSpeakHistoryList.get(i);
                                if (memberInfo != null) {
                                    int userId = memberInfo.getUserId();
                                    alreadySpeakTisTerm.put(userId, userId);
                                }
                            }
                        }

                        // Only rects with option 6 count as poll rects. The list holds the same
                        // objects as rectListcopy, so setting a term id on a poll rect below
                        // changes the result list. Removing an entry from pollRectList does not
                        // remove it from rectListcopy.
                        List<RLayoutRectOptions> pollRectList = new ArrayList<RLayoutRectOptions>();
                        //过滤非轮询
                        for (int i = 0; i < rectListcopy.size(); i++) {
                            RLayoutRectOptions rect2 = rectListcopy.get(i);
                            if (rect2 == null) {
                                continue;
                            }

                            int termId = rect2.getTermid();
                            if (rect2.getRectoption() == 6) {
                                pollRectList.add(rect2);
                                continue;
                            }
                        }

                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 需要轮询的窗口：pollRectList:" + pollRectList.toString()) : "";
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 可以轮询的参会人：pollingList:" + pollingList) : "";
                        int rollCallCount = 0;
                        if (pollRectList.size() <= 0) {
                            rollCallCount = 0;
                        } else {
                            rollCallCount = pollRectList.size();
                        }
                        // subList returns a view, so removing an id from subPollingList also
                        // removes it from pollingList. Example: 3 poll rects and 5 polling ids
                        // give a view of the first 3 ids. With 1 id the view holds just that id.
                        List<Integer> subPollingList = pollingList.subList(0,
                                pollingList.size() >= rollCallCount ? rollCallCount : pollingList.size());

                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 取出需要轮询的参会人：pollingList:" + subPollingList) : "";
                        // When there are fewer ids than poll rects, every poll rect is cleared
                        // first. The refill loop then gives the ids to the first rects in order.
                        // Example: 3 poll rects and 2 ids leave rects 0 and 1 bound and rect 2 at
                        // -1.
                        if (subPollingList.size() < rollCallCount) {
                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 需要轮询的窗口：pollRectList > pollingList");
                            //轮询窗口多于轮询参会人 清空轮询窗口
                            for (int k = 0; k < pollRectList.size(); k++) {
                                RLayoutRectOptions pollRect = pollRectList.get(k);
                                if (pollRect == null) {
                                    continue;
                                }
                                if (pollRect.getTermid() > 0) {
                                    pollRect.setTermid(-1);
                                }
                            }

                        } else {
                            //移除相同轮询 termId
                            for (int k = 0; k < pollRectList.size() && k >= 0; k++) {
                                RLayoutRectOptions pollRect = pollRectList.get(k);
                                if (pollRect == null) {
                                    continue;
                                }
                                if (pollRect.getTermid() > 0) {
                                    if (subPollingList.size() <= 0) {
                                        break;
                                    }
                                    for (int j = 0; j < subPollingList.size() && j >= 0; j++) {
                                        int pollTermId = subPollingList.get(j);
                                        if (pollRect.getTermid() == pollTermId) {
                                            printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更..pollingList 移除轮询temid :" + pollTermId);
                                            pollRectList.remove(k);
                                            k = k - 1;
                                            subPollingList.remove(j);
                                            j = j - 1;
                                        }
                                    }
                                }
                            }
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. pollingList 的参会人：pollingList:" + subPollingList) : "";
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. ：pollRectList:" + pollRectList.toString()) : "";
                        //轮询框重新绑定 参会人
                        for (int i = 0; i < pollRectList.size(); i++) {
                            RLayoutRectOptions pollrect = pollRectList.get(i);
                            if (pollrect == null) {
                                continue;
                            }
                            if (subPollingList.size() > 0 && i < subPollingList.size()) {
                                MemberInfo memberInfo = getMemberInfo(subPollingList.get(i));
                                if (memberInfo != null) {
                                    int recttype = BindLayoutUtil2.RectType.POLLING.getType();
                                    int userId = memberInfo.getUserId();
                                    if (mSpeakInfo != null && userId == mSpeakInfo.getUserId()) {
                                        recttype = BindLayoutUtil2.RectType.SPEAKER.getType();
                                    }
                                    if (mFocusInfo != null && userId == mFocusInfo.getUserId()) {
                                        recttype = BindLayoutUtil2.RectType.FOCUS.getType();
                                    }
                                    if (mLocalInfo != null && userId == mLocalInfo.getUserId()) {
                                        recttype = BindLayoutUtil2.RectType.LOCAL.getType();
                                    }
                                    setPanelToTerm(10001, pollrect, recttype, memberInfo);
                                }
                            } else {
                                pollrect.setTermid(-1);
                            }
                        }
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式: 布局分屏未变更.. pollingList 的参会人：pollRectList:" + pollRectList.toString()) : "";
                        writeLogToFile("bindChairModeLayout():: 主席模式: 布局分屏未变更.. 绑定完成：rectList:" + rectListcopy);
                    } else {
                        printDebugLog("bindChairModeLayout():: 主席模式:主屏：： rectListcopy is null or size 《=0");
                    }
                    rectList = rectListcopy;
                } else {
                    printDebugLog("bindChairModeLayout():: 主席模式:主屏：： main_LayoutOptions is null");
                }
            } else {
                //布局改变 重新绑定 轮询画面
                if (isShareExist && pollingList.size() > 0 && pollingList.size() < curBindLayoutOptions.size()) {
                    if (memberList != null) {
                        pollingList.clear();
                        for (int j = 0; j < memberList.size(); j++) {
                            MemberInfo memberInfo = memberList.get(j);
                            if (memberInfo != null) {
                                pollingList.add(memberInfo.getUserId());
                            }
                        }
                    } else {
                        printDebugLog("bindChairModeLayout():: 主席模式:memberList is null ");
                    }
                }
                List<RLayoutRect> layoutRects = layout.getRects();
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:：panes: " + curBindLayoutOptions) : "";
                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:：layoutRects: " + layoutRects) : "";
                RLayoutRect layoutRect = null;
                // Content type 3 panes are skipped. A pane naming a user removes that user's id
                // from polling. An empty pane takes the first remaining id and writes it into the
                // pane. The break allows at most one id per pane, so ids go out in polling order.
                for (int k = 0; k < curBindLayoutOptions.size(); k++) {
                    SRPaneInfo srPaneInfo = curBindLayoutOptions.get(k);
                    if (srPaneInfo != null && srPaneInfo.getContenttype() != 3 && pollingList.size() > 0) {
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:pollingList: " + pollingList + ">>>>>>>") : "";
                        mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:alreadyBindTermList: " + alreadyBindTermList + ">>>>>>>") : "";
                        for (int i = 0; i < pollingList.size() && i >= 0; i++) {
                            int terId = pollingList.get(i);
                            //已绑定的指定窗口
                            if (srPaneInfo.getTersuid() > 0) {
                                if (srPaneInfo.getTersuid() == terId) {
                                    pollingList.remove(i);
                                    mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:11111 remove terId: " + terId) : "";
                                    break;
                                }
                            } else {
                                //空闲画面赋值
                                srPaneInfo.setTersuid(terId);
                                pollingList.remove(i);
                                mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:22222 remove terId: " + terId) : "";
                                break;
                            }
                        }
                    }
                    mLogStr = (isDebug) ? printDebugLog("bindChairModeLayout():: 主席模式:窗口【 " + k + "】  " + srPaneInfo.toString()) : "";
                    if (layoutRects != null && layoutRects.size() > k) {
                        layoutRect = layoutRects.get(k);
                    }
                    int sizeLevel = -1;
                    if (layoutRect != null) {
                        sizeLevel = layoutRect.getSizeLevel();
                    }
                    rectList.add(getRect(modeId, srPaneInfo,
                            BindLayoutUtil2.RectType.POLLING.getType(), sizeLevel));
                }
                //判断主画面是否有非轮询的参会人 底部移除重复画面
                removeRepeatInMainScreen(curBindMainScreen, curBindLayoutOptions, rectList);
            }
            layoutOptions.setRects(rectList);
            //重新设置id
            changedBindLayoutsRectId(rectList, modeId);
            setRectIdForRLayoutOptions(layoutOptions);
            writeLogToFile("bindChairModeLayout():: 主席模式: 绑定完成 layoutOptions: " + layoutOptions);
        } else {
            printDebugLog("bindChairModeLayout():::layoutInfoList is null or size <=0");
            //只有本地一人 -》主屏显示本地
            if (memberList != null && memberList.size() == 1) {
                int layoutSize = getLayoutModeRect(layoutType);
                for (int k = 0; k < layoutSize; k++) {
                    if (k == 0) {
                        printDebugLog("bindChairModeLayout(): 主屏 显示..本地 3");
                        RLayoutRectOptions rect = new RLayoutRectOptions();
                        rect.setRectid(0);
                        rect.setIsR(0);
                        setPanelToTerm(10002, rect, BindLayoutUtil2.RectType.LOCAL.getType(), getCurrentMemberInfo());
                        rectList.add(rect);
                    } else {
                        RLayoutRectOptions rect = new RLayoutRectOptions();
                        setPanelToDefault(rect);
                        rectList.add(rect);
                    }
                }
                layoutOptions.setRects(rectList);
                setRectIdForRLayoutOptions(layoutOptions);
            } else {
                return null;
            }
        }
        // Every path that falls through to here returns the options only in chairman mode.
        if (isChairmanMode) {
            return layoutOptions;
        } else {
            return null;
        }
    }

    private RLayoutOptions bindFixedModeLayout(boolean isRefresh, boolean isChangedLayout,
                                                      int memberLimit, RLayout layout, LayoutMessage layoutMessage, RLayoutOptions compareOption,
                                                      RLayoutOptions wallOption) {
        RLayoutOptions layoutOptions;
        List<MemberInfo> allMemberList = null;
        // Callers get null when there is no layout.
        if (layout == null) {
            log.E("bindFixedModeLayout():layout is null");
            return null;
        }
        int layoutStyle = layout.getLayoutstyle();
        int modeId = layout.getModeid();
        // -1 means no speaker, share or lock rect; these stay unless a later step sets them.
        RLayoutOptions layoutOptions2 = new RLayoutOptions();
        layoutOptions2.setSpeaker_rectid(-1);
        layoutOptions2.setShare_rectid(-1);
        layoutOptions2.setLock_rectid(-1);
        layoutOptions2.setModeid(modeId);
        layoutOptions2.setLayoutstyle(layoutStyle);
        layoutOptions2.setToSet("1");
        List<RLayoutRectOptions> terms = bindTermToLayout(isRefresh, isChangedLayout, false, false, layout, layoutMessage, compareOption, wallOption);
        log.E("bindFixedModeLayout()布局是否变更 isChangedLayout" + isChangedLayout);
        int memberSize = 0;
        boolean isGetAllMember = false;
        // With no layoutMessage the member list stays null, so only isChangedLayout decides the
        // refresh flag.
        if (layoutMessage != null) {
            allMemberList = layoutMessage.getAllMemberList();
            isGetAllMember = layoutMessage.getIsGetAllMember();
            if (isDebug) {
                StringBuilder sb = new StringBuilder();
                sb.append("bindFixedModeLayout():参会人个数:");
                if (allMemberList != null) {
                    // The member count is only taken when debugging and is used just for the log.
                    memberSize = allMemberList.size();
                }
                sb.append(memberSize);
                sb.append(" isGetAllMember:");
                sb.append(isGetAllMember);
                mLogStr = printDebugLog(sb.toString());
            } else {
                mLogStr = "";
            }
        } else {
            printDebugLog("bindFixedModeLayout(): layoutMessage is null !!!");
        }
        String layoutMode;
        layoutMode = layout.getLayoutMode();
        layoutMode.equals("lectureMode");
        isHasSharing();
        // The refresh flag is true when the layout changed or the member list fits the limit, e.g.
        // 12 members with a limit of 16. A null list with an unchanged layout gives false.
        List<RLayoutRectOptions> rects = compareBindLayout(isChangedLayout || (allMemberList != null && allMemberList.size() <= memberLimit), modeId, terms, compareOption);
        if (isDebug) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("bindFixedModeLayout(): 新的布局绑定完成 》》》： mShareRectId:");
            sb2.append(mShareRectId);
            sb2.append(" mLockRectId:");
            sb2.append(mLockRectId);
            sb2.append(" mSpeakingRectId:");
            sb2.append(mSpeakingRectId);
            sb2.append(" mLocalRectId:");
            sb2.append(mLocalRectId);
            mLogStr = printDebugLog(sb2.toString());
        } else {
            mLogStr = "";
        }
        // Null rects are handled before the rect ids are rewritten for the mode, so the rewrite
        // sees the final list.
        List<RLayoutRectOptions> rects2 = checkedNullRect(rects, layout);
        changedBindLayoutsRectId(rects2,modeId);
        layoutOptions = layoutOptions2;
        layoutOptions.setRects(rects2);
        RLayoutOptions layoutOptions3 = layoutOptions;
        // Must run after setRects, because it works on the options that already hold the final
        // rects.
        setRectIdForRLayoutOptions(layoutOptions3);
        if (isDebug) {
            mLogStr = printDebugLog("bindFixedModeLayout(): 新的布局绑定完成 》》》：" + layoutOptions3);
        } else {
            mLogStr = "";
        }
        return layoutOptions3;
    }

    private RLayoutOptions bindLocalMember(RLayout layout) {
        MemberInfo memberInfo = getCurrentMemberInfo();
        RLayoutOptions layoutOptions = new RLayoutOptions();
        ArrayList<Integer> localRectIds = new ArrayList<>();
        Integer rectId = 0;

        localRectIds.add(rectId);
        layoutOptions.setModeid(10001);
        // A null layout falls back to style 0.
        layoutOptions.setLayoutstyle(layout == null ? 0 : layout.getLayoutstyle());
        layoutOptions.setToSet("1");
        layoutOptions.setLocal_rectids(localRectIds);
        layoutOptions.setLock_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(-1);

        RLayoutRectOptions rectOptions = new RLayoutRectOptions();
        rectOptions.setRectoption(3);
        rectOptions.setRectid(0);
        rectOptions.setIsR(0);
        // Without member info, the single rect 0 is still returned, with no panel set.
        if (memberInfo != null) {
            int rectType = BindLayoutUtil2.RectType.TERM.getType();
            if (memberInfo.getUserId() == mFocusTermID) {
                layoutOptions.setLock_rectid(0);
                rectType = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            if (!memberInfo.isSpeaking() && mSpeakInfo != null) {
                memberInfo.getUserId();
                mSpeakInfo.getUserId();
            }
            // The local type overrides focus and term, but a lock rect id of 0 set above is kept.
            if (memberInfo.isSelf()) {
                // The list holds only rect 0 whether or not the member is self.
                localRectIds.clear();
                localRectIds.add(rectId);
                rectType = BindLayoutUtil2.RectType.LOCAL.getType();
            }

            setPanelToTerm(10001, rectOptions, rectType, memberInfo);
        }
        ArrayList<RLayoutRectOptions> rects = new ArrayList<>();
        rects.add(rectOptions);

        layoutOptions.setRects(rects);
        return layoutOptions;
    }

    /**
     * 轮询主席模式
     */
    private List<SRPaneInfo> bindPollingChairMain(boolean isForceBind, RLayout changeLayout, RLayoutRectOptions auxiliaryScreenM,
                                                 RLayoutOptions curBindLayout2, List<SRPaneInfo> panes, List<MemberInfo> allMemberList) {
        String logStr;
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

        logStr = "bindPollingChairMain(): 2222 主席模式:panes:" + GsonUtil.gsonString(panes);
        writeLogToFile(logStr);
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
                        logStr = "bindPollingChairMain(）：参会人：" + paneInfo.getTername() + " temrId:" + terseretId + "  不在会中";
                        writeLogToFile(logStr);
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
            logStr = "bindPollingChairMain(): 主席模式 绑定优先级高的参会人:：panes:" + panes;
            writeLogToFile(logStr);
            for (i = 0; i < panes.size(); i++) {
                logStr = "bindPollingChairMain():speakHistoryList....窗口【" + i + "】";
                log.E(logStr);
                paneInfo = panes.get(i);
                if (paneInfo == null) continue;
                logStr = "bindPollingChairMain():speakHistoryList....主席模式:paneInfo:" + paneInfo.toString();
                log.E(logStr);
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
                    logStr = "bindPollingChairMain(): 只有本地一个人";
                    log.E(logStr);
                    continue;
                }
                logStr = "bindPollingChairMain():isAlreadySetSpeakHistory:" + isAlreadySetSpeakHistory + " speakHistoryList:" + (speakHistoryList == null ? "" : speakHistoryList.toString());
                log.E(logStr);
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
            logStr = "bindPollingChairMain(): 主席模式 绑定语音激励历史记录:：panes:" + panes;
            writeLogToFile(logStr);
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
                logStr = "bindPollingChairMain()11111111:autoList:autoRectCount::" + RRectBindCount;
                log.E("BindMemberlist.." + logStr);
                List<MemberInfo> autoList = getChairmainAutoMemberList(allMemberList, autoRectCount1, appointRectOptionList, RTermList, speakHistoryList);
                if (autoList != null && autoList.size() > 0) {
                    if (isDebug) {
                        for (int k = 0; k < autoList.size(); k++) {
                            logStr = "bindPollingChairMain()11111111:autoList:【" + k + " 】" + autoList.get(k).getUserName() + " " + autoList.get(k).getUserId();
                            log.E("BindMemberlist.." + logStr);
                        }
                    }
                    int autoIndex = 0;
                    for (i = 0; i < panes.size(); i++) {
                        logStr = "bindPollingChairMain():auto....窗口【" + i + "】";
                        log.E(logStr);
                        // Stops once autoList runs out. Auto panes after that keep tersuid -1.
                        if (autoIndex >= panes.size() || autoIndex >= autoList.size()) {
                            logStr = "bindPollingChairMain():autoIndex > panes.size() || autoIndex > autoList.size();;break;;;  autoIndex:" + autoIndex;
                            writeLogToFile(logStr);
                            break;
                        }
                        paneInfo = panes.get(i);
                        if (paneInfo == null) continue;
                        logStr = "bindPollingChairMain():auto....主席模式:paneInfo:" + paneInfo.toString();
                        log.E(logStr);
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
            logStr = "bindPollingChairMain(): 主席模式 绑定 自动:：panes:" + panes;
            writeLogToFile(logStr);
            appointTermIdList.clear();
        }
        //-------------------------------------------------------------------------------------------------------------
        logStr = "bindPollingChairMain(): 主席模式 优先级高的窗口绑定完成::panes:" + GsonUtil.gsonString(panes);
        writeLogToFile(logStr);
        // Returns the same panes list that was passed in, modified in place.
        return panes;
    }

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

	//设置主屏，辅屏布局的userid、tername等
	private void bindingLayoutData(String tag, boolean isRollCall, boolean isSpeaking, MemberInfo memberInfo, LayoutMessage message)
	{
		// The auxiliary screen (10002) is bound before the main screen (10001) because the
		// main-screen chairman binding receives the first auxiliary rect. Any early return skips
		// both the notification and changedLayoutMessage_forFinishBind.
		writeLogToFile(TaskHelpers.concat("bindingLayoutData():通知更新 开始绑定 tag:", tag));
		if (message == null) {
			log.E("bindingLayoutData():*********layoutMessage is null， so return");
			return;
		}
		// mLogStr keeps only the last debug line and is always "" when isDebug is false.
		mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():*********memberInfo：" + (memberInfo == null ? "is null !!!" : memberInfo.toString()));
		mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():*********" + message.toString());

		List<MemberInfo> list = message.getAllMemberList();//房间成员
		List<RLayoutOptions> curBindRectsList = message.getLayoutBindList();//当前布局新缓存的值
		RLayouts curLayouts = message.getCurRLayout();// 当前布局
		RLayouts changeLayouts = message.getChangeRLayout();

		boolean curChairManMoode = message.isChairmanMode();
		boolean changeChairManMode = message.isCurChairmanMode();
		// True only when the message's two chairman-mode flags disagree.
		boolean isCurChairmanMode = curChairManMoode != changeChairManMode;

		List<SRLayoutInfo> layoutInfoList = message.getSRLayoutInfoList();
		//deep copy
		List<SRLayoutInfo> layoutInfoList_forFinish = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(layoutInfoList);

		writeLogToFile("bindingLayoutData():通知更新 开始绑定 tag:" + tag + " isRollCall:" + isRollCall + " isSpeaking:" + isSpeaking
				+ " isChairmanMode:" + curChairManMoode + " isCurChairmanMode:" + changeChairManMode + " memberInfo:"
				+ (memberInfo == null ? " is null !!!" : memberInfo.toString()));
		writeLogToFile(TaskHelpers.concatToBuilder("bindingLayoutData():通知更新 开始绑定 tag:", tag, " changeLayouts:")
				.append(changeLayouts == null ? " is null !!! " : (Object) changeLayouts).toString());
		writeLogToFile(TaskHelpers.concatToBuilder("bindingLayoutData():通知更新 开始绑定 tag:", tag, " layoutInfoList：")
				.append(layoutInfoList != null ? layoutInfoList.toString() : " is null !!!").toString());
		if (curChairManMoode) {
			log.E("bindingLayoutData():主席模式: 布局绑定终端");
		}
		else {
			log.E("bindingLayoutData():自由模式: 布局绑定终端");
			// In free mode the stored chairman layout list is dropped so it cannot carry into
			// later bindings.
			if (mCurSRLayuotList != null) {
				mCurSRLayuotList.clear();
				mCurSRLayuotList = null;
			}
		}
		// The mode is recorded before the null checks below, so it is kept even when the call
		// returns early.
		isChairmanMode = curChairManMoode;

		if (changeLayouts == null) {
			log.E("bindingLayoutData():changeLayouts is null,so return.");
			return;
		}
		List<RLayout> layoutList = changeLayouts.getLayouts();
		if (layoutList == null || layoutList.size() <= 0) {
			log.E("bindingLayoutData():layoutList is null,so return.");
			return;
		}
		List<RLayout> changeLayoutList = changeLayouts.getLayouts();
		if (changeLayoutList == null || changeLayoutList.size() <= 0) {
			log.E("bindingLayoutData():changeLayoutList is null or size <= 0,so return.");
			return;
		}
		int changeLayoutSize = changeLayoutList.size();
		// Counts every layout, including ones skipped below for having no rects.
		mScreenSize = changeLayoutSize;
		List<RLayoutOptions> changeOptionsList = new ArrayList<RLayoutOptions>();

		boolean isChangedLayout = false;
		boolean isChangedBindLayout = false;

		// A changed screen count forces both flags, so every screen is rebound and treated as
		// changed. A null curLayouts leaves them false; the main-screen "000" path covers that
		// case.
		if (curLayouts == null) {
			log.E("bindingLayoutData(): curLayouts， curLayouts is null");
		}
		else if (curLayouts.getLayouts() != null && curLayouts.getLayouts().size() != mScreenSize) {
			log.E("bindingLayoutData(): mCurLayouts， 屏幕个数发生变化");
			isChangedLayout = true;
			isChangedBindLayout = true;
		}

		RLayout changeLayout_2 = null;
		RLayout changeLayout_1 = null;
		// Layouts with no rects leave their slot null; if two layouts share a mode id, the later
		// one wins.
		for (int i = 0; i < changeLayoutList.size(); i++) { //从布局里获得 辅屏or主屏
			RLayout changeLayout = changeLayoutList.get(i);
			if (changeLayout != null) {
				List<RLayoutRect> layoutRectList = changeLayout.getRects();
				if (layoutRectList != null && layoutRectList.size() > 0) {
					if (changeLayout.getModeid() == 10002) {
						changeLayout_2 = changeLayout;
					}
					else if (changeLayout.getModeid() == 10001) {
						changeLayout_1 = changeLayout;
					}
				}
				else {
					log.E("bindingLayoutData():layoutRectList is null or size <= 0,so return.");
				}
			}
		}

		// The copy keeps comparisons from touching the message's cached list. As above, the last
		// entry per mode id wins.
		List<RLayoutOptions> bindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRectsList);
		RLayoutOptions subBindOptions = null, mainBindOptions = null;
		if (bindLayouts != null && bindLayouts.size() > 0) {
			for (int k = 0; k < bindLayouts.size(); k++) {
				RLayoutOptions bOptions = bindLayouts.get(k);
				if (bOptions != null) {
					if (bOptions.getModeid() == 10002) {
						subBindOptions = bOptions;
					}
					else if (bOptions.getModeid() == 10001) {
						mainBindOptions = bOptions;
					}
				}
			}
		}

		RLayoutRectOptions auxiliaryRect;
		RLayoutOptions changeLayoutOptions;
		//双屏：辅屏
		if (changeLayoutSize == 2 && changeLayout_2 != null && changeLayout_2.getModeid() == 10002) {
			mLocalRectId = -1;
			mLockRectId = -1;
			mShareRectId = -1;
			mSpeakingRectId = -1;
			changeLayout_2.getLayoutMode();
			changeLayout_2.getLayoutstyle();

			changeLayoutOptions = new RLayoutOptions();
			List<Integer> localList = new ArrayList<Integer>();
			changeLayoutOptions.setModeid(10002); //设置辅屏模式
			changeLayoutOptions.setLayoutstyle(changeLayout_2.getLayoutstyle());
			changeLayoutOptions.setToSet("1");
			changeLayoutOptions.setLocal_rectids(localList);
			changeLayoutOptions.setLock_rectid(-1); //焦点画面
			changeLayoutOptions.setShare_rectid(-1); //共享画面
			changeLayoutOptions.setSpeaker_rectid(-1); //发言画面

			List<RLayoutRectOptions> rectOptionsList = new ArrayList<RLayoutRectOptions>();
			// A roll call puts the one member into rect 0. Later checks overwrite the type, so the
			// priority is LOCAL over SPEAKER over FOCUS over TERM. Lock and speaker rect ids stay
			// set even when overridden: a speaking self member gets the LOCAL type but
			// speaker_rectid 0.
			if (isRollCall) { //点名
				if (changeLayout_2.getModeid() == 10002) { //辅屏
					changeLayoutOptions = new RLayoutOptions();
					changeLayoutOptions.setModeid(10002);
					changeLayoutOptions.setLayoutstyle(changeLayout_2.getLayoutstyle());
					changeLayoutOptions.setToSet("1");
					changeLayoutOptions.setLocal_rectids(localList);
					changeLayoutOptions.setLock_rectid(-1);
					changeLayoutOptions.setShare_rectid(-1);
					changeLayoutOptions.setSpeaker_rectid(-1);

					RLayoutRectOptions options = new RLayoutRectOptions(); //初始化rectOptions
					options.setRectoption(3);
					options.setRectid(0);
					options.setIsR(0);
					if (memberInfo != null) {
						int value = BindLayoutUtil2.RectType.TERM.getType();
						if (memberInfo.getUserId() == mFocusTermID) {
							changeLayoutOptions.setLock_rectid(0);
							value = BindLayoutUtil2.RectType.FOCUS.getType();
						}
						if (memberInfo.isSpeaking() || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())) {
							value = BindLayoutUtil2.RectType.SPEAKER.getType();
							changeLayoutOptions.setSpeaker_rectid(0);
						}
						if (memberInfo.isSelf()) {
							localList.clear();
							localList.add(Integer.valueOf(0));
							value = BindLayoutUtil2.RectType.LOCAL.getType();
						}
						setPanelToTerm(10002, options, value, memberInfo);
					}
					rectOptionsList.add(options);
					changeLayoutOptions.setRects(rectOptionsList);

					if (subBindOptions != null) {
						mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData(点名):双屏-辅屏：curBind_AuxiliaryScreen:" + subBindOptions);
					}
					mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData(点名):双屏-辅屏：changeLayoutOptions:" + changeLayoutOptions);
					if (isChangedForBindLayout(subBindOptions, changeLayoutOptions)) {
						printDebugLog("bindingLayoutData(点名):双屏-辅屏：绑定窗口终端，检测选流：窗口数据有变更");
						isChangedBindLayout = true;
					}
				}
			}
			else if (!curChairManMoode) {
				// With the same split count the terminals are rebound and compared. With a changed
				// split count nothing is bound here and the options go out with an empty rect
				// list.
				if (curBindRectsList != null && curBindRectsList.size() > 0) {
					printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is not null");
					if (subBindOptions != null) {
						if (subBindOptions.getLayoutstyle() == changeLayout_2.getLayoutstyle()) { //分屏数
							printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 未 变更");
							rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
									changeLayout_2, message, null, null);
							setRectIdForRLayoutOptions(changeLayoutOptions);
							changeLayoutOptions.setRects(rectOptionsList);
							if (isChangedForBindLayout(subBindOptions, changeLayoutOptions)) {
								printDebugLog("bindingLayoutData():双屏-辅屏 绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
								isChangedBindLayout = true;
							}
						}
						else {
							printDebugLog("bindingLayoutData():双屏-辅屏 布局分屏数 变更为：" + changeLayout_2.getLayoutstyle());
						}
					}
					else {
						// No earlier auxiliary binding exists, so the new one always counts as
						// changed.
						printDebugLog("bindingLayoutData():双屏-辅屏 ,直接绑定 布局");
						rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
								changeLayout_2, message, null, null);
						setRectIdForRLayoutOptions(changeLayoutOptions); //终端绑定到布局，并置rect状态
						changeLayoutOptions.setRects(rectOptionsList);
						isChangedBindLayout = true;
					}
				}
				else {
					printDebugLog("bindingLayoutData():双屏-辅屏 curBindRects is null,直接绑定 布局");
					rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
							changeLayout_2, message, null, null);
					setRectIdForRLayoutOptions(changeLayoutOptions);
					changeLayoutOptions.setRects(rectOptionsList);
					isChangedBindLayout = true;
				}
			}
			else {//主席模式: 辅屏
				printDebugLog("bindingLayoutData(): 主席模式辅屏 ");
				if (layoutInfoList != null && layoutInfoList.size() > 0) {
					SRLayoutInfo layoutInf = layoutInfoList.get(0);
					if (layoutInf == null) {
						printDebugLog("bindingLayoutData():: 主席模式辅屏:srLayoutInfo is null ");
					}
					else {
						ArrayList<SRPaneInfo> panes = layoutInf.getPanes() == null ? new ArrayList<SRPaneInfo>() : layoutInf.getPanes();
						if (panes == null || panes.size() <= 0) {
							printDebugLog("bindingLayoutData():: 主席模式辅屏:panes is null ");
							// A fixed split with no panes gets one empty placeholder pane per
							// main-screen split. A layoutstyle of 4 adds panes with index 0 to 3,
							// optype 3 and tersuid 0.
							if (layoutInf.getLayoutmode().getValue() == 0) //固定分屏
							{
								int layoutStyle = changeLayout_1.getLayoutstyle();
								for (int index = 0; index < layoutStyle; index++) {
									SRPaneInfo paneInfo = new SRPaneInfo();
									paneInfo.setOptype(3);
									paneInfo.setContenttype(0);
									paneInfo.setTersuid(0);
									paneInfo.setPaneindex(index);
									paneInfo.setTername("");
									panes.add(paneInfo);
								}
								mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():: 主席模式辅屏:panes : " + panes.toString());
							}
						}
						// 3 shows local, 2 the speaker, 1 the focus and 0 sharing; any other value
						// leaves the auxiliary rect list empty.
						int auxiliaryScreenBindFlag = getAuxiliaryBindFlag(panes);
						printDebugLog(TaskHelpers.concatInt(auxiliaryScreenBindFlag, "bindingLayoutData(): 辅屏主席模式辅屏 显示..auxiliaryScreenBindFlag："));
						RLayoutRectOptions options = new RLayoutRectOptions(); //初始化rectOptions
						options.setRectid(0);
						options.setIsR(0);
						if (auxiliaryScreenBindFlag == 3) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");
							setPanelToTerm(10002, options, BindLayoutUtil2.RectType.LOCAL.getType(),
									mLocalInfo);
							rectOptionsList.add(options);
						}
						else if (auxiliaryScreenBindFlag == 2) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..语音激励 2");
							setPanelToSpeaker(10002, options);
							rectOptionsList.add(options);
						}
						else if (auxiliaryScreenBindFlag == 1) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..焦点 1");
							setPanelToFocus(10002, options);
							rectOptionsList.add(options);
						}
						else if (auxiliaryScreenBindFlag == 0) {
							printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..共享 0 ");
							setPanelToSharing(10002, options);
							rectOptionsList.add(options);
						}
						setRectIdForRLayoutOptions(changeLayoutOptions);
					}
				}
				else {
					printDebugLog("bindingLayoutData():: 主席模式辅屏:layoutInfoList is null or size <= 0");
					// When the room has only this one member, the auxiliary screen shows the local
					// picture.
					if (list != null && list.size() == 1) {
						printDebugLog("bindingLayoutData(): 主席模式辅屏 显示..本地 3");

						RLayoutRectOptions options = new RLayoutRectOptions();
						options.setRectid(0);
						options.setIsR(0);
						setPanelToTerm(10002, options, BindLayoutUtil2.RectType.LOCAL.getType(), mLocalInfo);
						rectOptionsList.add(options);
					}
					else {
						rectOptionsList = bindTermToLayout(isCurChairmanMode, isChangedLayout, true, false,
								changeLayout_2, message, null, null);
						setRectIdForRLayoutOptions(changeLayoutOptions);
						changeLayoutOptions.setRects(rectOptionsList);
					}

					setRectIdForRLayoutOptions(changeLayoutOptions);
				}

				changeLayoutOptions.setRects(rectOptionsList);
				if (isChangedForBindLayout(subBindOptions, changeLayoutOptions)) {
					printDebugLog("bindingLayoutData():主席 双屏-辅屏 ，检测选流：窗口数据有变更");
					isChangedBindLayout = true;
				}
			}
			changeLayoutOptions.setRects(rectOptionsList);
			changeOptionsList.add(changeLayoutOptions);
			printDebugLog("bindingLayoutData():双屏-辅屏 绑定终端数据：" + changeOptionsList.toString());
			// Only the first auxiliary rect is passed on, as a copy, to the main-screen chairman
			// binding.
			if (rectOptionsList.size() > 0) {
				auxiliaryRect = BindLayoutUtil2.getInstance().deepCopyByJson(rectOptionsList.get(0));
			}
			else {
				auxiliaryRect = null;
			}
		}
		else {
			changeLayoutOptions = null;
			auxiliaryRect = null;
		}

		//点名：单屏
		if (isRollCall && (changeLayoutSize == 1 && changeLayout_1 != null
				&& changeLayout_1.getModeid() == 10001)) {
			RLayoutOptions rollCallOptions = new RLayoutOptions();
			List<Integer> localRectIds = new ArrayList<Integer>();
			rollCallOptions.setModeid(10001);
			rollCallOptions.setLayoutstyle(changeLayout_1.getLayoutstyle());
			rollCallOptions.setToSet("1");
			rollCallOptions.setLocal_rectids(localRectIds);
			rollCallOptions.setLock_rectid(-1);
			rollCallOptions.setShare_rectid(-1);
			rollCallOptions.setSpeaker_rectid(-1);

			RLayoutRectOptions rectOption = new RLayoutRectOptions();
			rectOption.setRectoption(3);
			rectOption.setRectid(0);
			rectOption.setIsR(0);
			if (memberInfo != null) {
				int setPanelType = BindLayoutUtil2.RectType.TERM.getType();
				if (memberInfo.getUserId() == mFocusTermID) {
					rollCallOptions.setLock_rectid(0);
					setPanelType = BindLayoutUtil2.RectType.FOCUS.getType();
				}
				if (memberInfo.isSpeaking() || (mSpeakInfo != null
						&& memberInfo.getUserId() == mSpeakInfo.getUserId())) {
					setPanelType = BindLayoutUtil2.RectType.SPEAKER.getType();
					rollCallOptions.setSpeaker_rectid(0); // 发言
				}
				if (memberInfo.isSelf()) {
					localRectIds.clear();
					localRectIds.add(Integer.valueOf(0));
					setPanelType = BindLayoutUtil2.RectType.LOCAL.getType();
				}
				setPanelToTerm(10001, rectOption, setPanelType, memberInfo);
			}

			List<RLayoutRectOptions> rectOptionList = new ArrayList<RLayoutRectOptions>();
			rectOptionList.add(rectOption);
			rollCallOptions.setRects(rectOptionList);

			if (mainBindOptions != null) {
				mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + mainBindOptions);
			}
			mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + rollCallOptions);
			if (isChangedForBindLayout(mainBindOptions, rollCallOptions)) {
				printDebugLog("bindingLayoutData():点名 主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
				isChangedBindLayout = true;
			}
			changeOptionsList.add(rollCallOptions);
			mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名绑定完成 ::tag:" + rollCallOptions);
		}
		// The main screen is bound here unless this is a single-screen roll call, which was
		// handled above.
		if (!isRollCall || (isRollCall && changeLayoutSize > 1)) {
			// A two-screen roll call with isRollCallOneRect shows the local member on the main
			// screen.
			if (isRollCall && isRollCallOneRect && (changeLayoutSize == 2 && changeLayout_1 != null
					&& changeLayout_1.getModeid() == 10001)) {
				RLayoutOptions rollDambernOptions = bindLocalMember(changeLayout_1);
				if (mainBindOptions != null) {
					mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + mainBindOptions);
				}
				if (rollDambernOptions != null) {
					mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + rollDambernOptions);
				}
				if (isChangedForBindLayout(mainBindOptions, rollDambernOptions)) {
					printDebugLog("bindingLayoutData():点名 双屏-主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
					isChangedBindLayout = true;
				}
				changeOptionsList.add(rollDambernOptions);
				mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():点名 双屏-主屏 绑定完成 ::tag:" + rollDambernOptions);
			}
			else if (changeLayoutSize == 1
					|| changeLayoutSize == 2 && changeLayout_1 != null
					&& changeLayout_1.getModeid() == 10001) {
				// Returning here discards the auxiliary result: nothing is cached or notified and
				// the finish callback does not run.
				if (changeLayout_1 == null) {
					printDebugLog("bindingLayoutData():主屏：:changeLayout is null：");
					return;
				}

				boolean isAutoLayout_ = BindLayoutUtil2.getInstance().isAutoLayout(changeLayout_1);
				boolean isFixedLayout_ = BindLayoutUtil2.getInstance().isFixedLayout(changeLayout_1);
				boolean isSpeakerLayout_ = BindLayoutUtil2.getInstance().isSpeakerLayout(changeLayout_1);

				// preLayoutStyle is only used in a log below.
				int preLayoutStyle = changeLayout_1.getLayoutstyle();
				int tempPage = changeLayout_1.getCurrentPage();
				changeLayout_1.getPage();
				isAutoLayout = isAutoLayout_;
				RLayoutOptions options;

				if (curLayouts != null && curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0) {
					RLayout curLayout = curLayouts.getLayouts().get(0);
					// Same layout mode: the split counts as changed if the screen count changed or
					// the split count differs.
					if (StringUtil.isSameString(changeLayout_1.getLayoutMode(), curLayout.getLayoutMode())) {
						curLayout.getLayoutstyle();
						changeLayout_1.getLayoutstyle();
						boolean isChanged;
						if (isChangedLayout || curLayout.getLayoutstyle() != changeLayout_1.getLayoutstyle()) {
							isChanged = true;
						}
						else {
							isChanged = false;
						}
						printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更, 分屏数是否变："
								+ isChanged + "  isChangedBindLayout:" + isChangedBindLayout + "  curLayout.getLayoutstyle():"
								+ curLayout.getLayoutstyle()
								+ "  changeLayout.getLayoutstyle():"
								+ changeLayout_1.getLayoutstyle());

						// The chairman binding is tried first; a null result falls through to the
						// mode-specific binders. The string tags only label the call site.
						options = bindChairModeLayout("111", isChanged, changeLayoutSize, changeLayout_1, auxiliaryRect,
								mainBindOptions, layoutInfoList, list);
						if (options == null) {
							if (isFixedLayout_) { //保持分屏布局
								options = bindChairModeLayout("222", isChanged, changeLayoutSize, changeLayout_1,
										auxiliaryRect, mainBindOptions, layoutInfoList, list);
								if (options == null) {
									if (!isChanged) {
										printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏");
									}
									else {
										mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，切换分屏为 " + changeLayout_1.getLayoutstyle());
									}
									// Polling state is reset before a fixed-split rebind in the
									// same mode.
									resetPollingData();
									options = bindFixedModeLayout(isCurChairmanMode, isChanged,
											changeLayoutSize, changeLayout_1, message, mainBindOptions, changeLayoutOptions);
								}
							}
							else if (isSpeakerLayout_) {
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....演讲者模式,重新检测 绑定的 共享，焦点，参会人");
								// Pending message 22100 is removed before the speaker layout is
								// rebound.
								if (mWorkHandler != null) {
									mWorkHandler.removeMessages(BindLayoutConst.POLLING_RECT);
								}
								options = bindFixedModeLayout(isCurChairmanMode, isChanged, changeLayoutSize,
										changeLayout_1, message, mainBindOptions, changeLayoutOptions);
							}
							else if (isAutoLayout_) {
								// Auto mode recomputes isChanged without isChangedLayout, so a
								// page change alone counts as a change.
								if (curLayout.getLayoutstyle() != changeLayout_1.getLayoutstyle()) {
									isChanged = true;
								}
								else if (curLayout.getCurrentPage() != changeLayout_1.getCurrentPage()) {
									isChanged = true;
								}
								else {
									isChanged = false;
								}
								if (!isChanged) {
									if (mAutoModeCurPage != tempPage) {
										printDebugLog(TaskHelpers.concatInt(tempPage, "bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏,切换页码到："));
									}
									else {
										printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，未切换分屏，未切换页码");
									}
								}
								else {
									mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....自动模式，切换分屏为 " + changeLayout_1.getLayoutstyle());
								}
								// Returning to page 0 resets curPage0NeedSize to its -1 start
								// value.
								if (tempPage == 0) {
									curPage0NeedSize = -1;
								}
								resetPollingData();
								options = bindAutoModeLayout(isCurChairmanMode, isChanged, changeLayoutSize,
										changeLayout_1, message, mainBindOptions, changeLayoutOptions);
							}
						}
						printDebugLog("bindingLayoutData():主屏：检测选流：窗口数据有变更isChangedLayout:"
								+ isChanged + "  isChangedBindLayout:" + isChangedBindLayout);
						// The old and new bindings are compared only when neither flag is already
						// set; otherwise the binding is marked changed.
						if (!isChanged && !isChangedBindLayout) {
							if (mainBindOptions != null) {
								mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流mCurBindLayout2s:" + mainBindOptions);
							}
							if (options != null) {
								mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流:changeLayoutOptions:" + options);
							}
							if (isChangedForBindLayout(mainBindOptions, options)) {
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 未 被变更....固定分屏，未切换分屏，检测选流：窗口数据有变更");
								isChangedBindLayout = true;
							}
						}
						else {
							isChangedBindLayout = true;
						}
					}
					else {
						//主屏切换模式
						printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更");
						// A mode change clears all auto-mode page state.
						isChangeAutoLayoutPage2 = false;
						mAutoModeCurPage = -1;
						curPage0NeedSize = -1;
						options = bindChairModeLayout("333", true, changeLayoutSize,
								changeLayout_1, auxiliaryRect, mainBindOptions, layoutInfoList, list);
						if (options == null) {
							if (isFixedLayout_) {
								mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....固定 " + preLayoutStyle + " 分屏，默认轮训");
								// When an earlier layout was saved, pending message 22100 is
								// cancelled and the saved polling page is restored. The saved
								// layout is cleared after binding, so the restore happens only
								// once.
								if (mPreLayouts != null) {
									if (mWorkHandler != null) {
										mWorkHandler.removeMessages(BindLayoutConst.POLLING_RECT);
									}
									mPollingCurPage = mPrePollingCurPage;
								}
								else {
									resetPollingData();
								}
								options = bindFixedModeLayout(isCurChairmanMode, true,
										changeLayoutSize, changeLayout_1, message, mainBindOptions, changeLayoutOptions);
								//清除mPreLayouts数据
								if (mPreLayouts != null) {
									cleanPreLayout();
								}
							}
							else if (isSpeakerLayout_) { //演讲者
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....演讲者模式");
								resetPollingData();
								options = bindFixedModeLayout(isCurChairmanMode, true,
										changeLayoutSize, changeLayout_1, message, mainBindOptions, changeLayoutOptions);
							}
							else if (isAutoLayout_) { //自动
								printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 已 被变更为....自动模式");
								if (mPreLayouts != null) {
									if (mWorkHandler != null) {
										mWorkHandler.removeMessages(BindLayoutConst.POLLING_RECT);
									}
									mPollingCurPage = mPrePollingCurPage;
								}
								else {
									resetPollingData();
								}
								options = bindAutoModeLayout(isCurChairmanMode, true,
										changeLayoutSize, changeLayout_1, message, mainBindOptions, changeLayoutOptions);
								//清除mPreLayouts数据
								if (mPreLayouts != null) {
									cleanPreLayout();
								}
							}
						}
						isChangedBindLayout = true;
					}
				}
				else {
					printDebugLog("bindingLayoutData():主屏：mCurLyout is null or mCurLayouts.getLayouts().size() <=0," +
							"绑定窗口终端，会议未设置布局");
					options = bindChairModeLayout("000", true, changeLayoutSize,
							changeLayout_1, auxiliaryRect, mainBindOptions, layoutInfoList, list);
					// Fixed-split is checked after the else-if chain, so a fixed layout overrides
					// its result. If no mode matches, options stays null and is still added.
					if (options == null) {
						if (isAutoLayout_) {
							printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....自动布局,");
							options = bindAutoModeLayout(isCurChairmanMode, true,
									changeLayoutSize, changeLayout_1, message, mainBindOptions, changeLayoutOptions);
						}
						else if (isSpeakerLayout_) {
							printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....演讲者模式,");
							options = bindFixedModeLayout(isCurChairmanMode, true, changeLayoutSize,
									changeLayout_1, message, mainBindOptions, changeLayoutOptions);
						}
						if (isFixedLayout_) {
							printDebugLog("bindingLayoutData():主屏：绑定窗口终端，会议布局 模式 ....固定分屏,");
							options = bindFixedModeLayout(isCurChairmanMode, true, changeLayoutSize,
									changeLayout_1, message, mainBindOptions, changeLayoutOptions);
						}
					}
					isChangedBindLayout = true;
				}
				changeOptionsList.add(options);
				mLogStr = !isDebug ? "" : printDebugLog("bindingLayoutData():绑定完成 8888 ****** isChangedBindLayout2:" + isChangedBindLayout);
			}
		}

		// Deep copies keep closeRects and closeRects1 from altering the list that is cached and
		// notified below.
		List<RLayoutOptions> curOptions = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(changeOptionsList);
		List<RLayoutOptions> bindList1 = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRectsList);
		List<RLayoutRectOptions> closeRectList = closeRects("bindingLayout00", bindList1, curOptions); //对比rect
		List<RLayoutOptions> closeRectList1 = closeRects1("bindingLayout00", bindList1, curOptions); //对比mode
		// While a speaker change is delayed, the cached layouts are not replaced. Notification
		// happens only when the speaker is not already in the largest panel, and closeRects1 then
		// compares against the previous cached binding.
		if (!isSpeaking || !isSpeakDelay) {
			mCurLayouts = changeLayouts;
			mCurBindLayouts = changeOptionsList;
			if (isChangedBindLayout) {
				// mCurBindLayouts was just set to changeOptionsList, so this compares the old bind
				// list with the new one.
				notifyUpdateBindLayout("bindingLayoutData", BindLayoutConst.NOTIFY_DEFAULT, changeOptionsList, closeRectList, closeRects1("handleMessage", curBindRectsList, mCurBindLayouts));
			}
			else {
				writeLogToFile("bindingLayoutData():绑定完成 ****** 绑定数据未变更，不通知更新");
			}
			printDebugLog("bindingLayoutData():绑定完成 ****** end 。。end");
		}
		else {
			if (!isSpeakInLargestPanel(memberInfo, changeOptionsList, closeRectList, closeRectList1, changeLayout_1, changeLayout_2)) {
				printDebugLog("changedSpeakingTerm():调用内部 bindingLayout()");
				notifyUpdateBindLayout("bindingLayoutData", BindLayoutConst.NOTIFY_DEFAULT, changeOptionsList, closeRectList, closeRects1("handleMessage", curBindRectsList, mCurBindLayouts));
			}
		}
		// Runs on every path that reaches here, including when nothing was notified, and always
		// gets the snapshot taken on entry.
		changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts, layoutInfoList_forFinish);
	}

    /**
     * 绑定分屏数据
     */
    private void bindingLayout_forWithIn(RLayouts layout, List<SRLayoutInfo> srLayouts) {
        // Binding from here always uses the non-fixed path.
        boolean isFixed = false;
        // During roll call the layout message is not rebuilt. The existing mLayoutMessage is bound
        // with mRollCallInfo, since the ternary is always true in this branch.
        if (ismRollCall) {
            bindingLayoutData("bindingLayout_forWithIn(111)::内部调用", ismRollCall, isFixed, (ismRollCall ? mRollCallInfo : null), mLayoutMessage);
        } else {
            // Server layout info is passed only in chairman mode. In this branch the roll call
            // member passed below is always null.
            getLayoutMessage("bindingLayout_forWithIn(222)::内部调用", ismRollCall, layout, isChairmanMode, (isChairmanMode ? srLayouts : null));
            bindingLayoutData("bindingLayout_forWithIn(222)::内部调用", ismRollCall, isFixed, (ismRollCall ? mRollCallInfo : null), mLayoutMessage);
        }
    }

    /**
     * Releases the focus rect. It first returns the focused member to a member list, then either
     * retypes the freed rect in place or rebinds the whole layout.
     */
    private void cancledFocus(boolean isFixed, List<RLayoutOptions> curBindLayout2s, MemberInfo curFocusInfo) {
        writeLogToFile("cancledFocus()1:通知更新 取消焦点 curFocusInfo： term：" + ((curFocusInfo == null) ? " is null !!!" : curFocusInfo.toString()));
        // The previously focused member returns to mMemberInfoList (fixed) or mAutomemberInfoList
        // only when its user id is positive, it appears in neither the appointed list nor the
        // speaker history, and it is neither speaking nor self.
        if (curFocusInfo != null) {
            int termid = curFocusInfo.getUserId();
            if (termid > 0) {
                boolean isInMemberList = isInAppintMemberList(termid);
                boolean isInSpeakHistory = isInSpeakHistoryList(termid);
                if (!isInMemberList && !isInSpeakHistory) {
                    if (!curFocusInfo.isSpeaking() && !curFocusInfo.isSelf()) {
                        if (isFixed) {
                            if (mMemberInfoList == null) {
                                mMemberInfoList = new ArrayList<>();
                            }
                            mMemberInfoList.add(curFocusInfo);
                        } else {
                            if (mAutomemberInfoList == null) {
                                mAutomemberInfoList = new ArrayList<>();
                            }
                            mAutomemberInfoList.add(curFocusInfo);
                        }
                    }
                }
            }
        }

        RLayoutOptions bindLayout_previous = null;
        RLayoutOptions bindLayout_previous_withIn = null;
        if (curBindLayout2s != null && curBindLayout2s.size() > 0) {
            mLogStr = isDebug ? printDebugLog("cancledFocus():curBindLayout2s:" + curBindLayout2s) : "";

            for (int i = 0; i < curBindLayout2s.size(); i++) {
                RLayoutOptions rLayoutOptions = curBindLayout2s.get(i);
                if (rLayoutOptions != null) {
                    // If several entries share a mode id, the last one in the list is the one
                    // used.
                    if (rLayoutOptions.getModeid() == 10001) {
                        bindLayout_previous_withIn = rLayoutOptions;
                    }
                    if (rLayoutOptions.getModeid() == 10002) {
                        bindLayout_previous = rLayoutOptions;
                    }
                }
            }
        }
        boolean isInLargePanel = false;
        if (bindLayout_previous_withIn != null) {
            List<RLayoutRectOptions> rectLayouts = bindLayout_previous_withIn.getRects();
            if (rectLayouts != null && rectLayouts.size() > 0) {
                for (int i = 0; i < rectLayouts.size(); i++) {
                    RLayoutRectOptions rectOptions = rectLayouts.get(i);
                    // Only the first rect that is either a focus rect or the locked rect is
                    // rewritten. The break below stops the scan.
                    if (rectOptions != null && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() || rectOptions.getRectid() == bindLayout_previous_withIn.getLock_rectid())) {
                        if (isFixed) {
                            if (curFocusInfo != null && curFocusInfo.isSpeaking()) {
                                // A focus member who is speaking turns the freed rect into the
                                // speaker rect, and its id is stored as the speaker rect id.
                                // Otherwise the rect becomes an ordinary term rect.
                                rectOptions.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                bindLayout_previous_withIn.setSpeaker_rectid(rectOptions.getRectid());
                                mSpeakingRectId = rectOptions.getRectid();
                            } else {
                                rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                            }
                        } else {
                            if (bindLayout_previous_withIn.getLayoutstyle() == 7) {
                                // With sharing active or a non-empty speaker history, the rect is
                                // not retyped here. The whole layout is rebound instead.
                                if (isHasSharing() || mSpeakHistoryList != null && (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0)) {
                                    isInLargePanel = true;
                                } else {
                                    if (curFocusInfo != null && curFocusInfo.isSpeaking()) {
                                        rectOptions.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
                                        bindLayout_previous_withIn.setSpeaker_rectid(rectOptions.getRectid());
                                        mSpeakingRectId = rectOptions.getRectid();
                                    } else {
                                        rectOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
                                    }
                                }
                            } else {
                                // A focus rect at size level 0 also forces a full rebind rather
                                // than an in-place update.
                                if (rectOptions.getSizeLevel() == 0) {
                                    isInLargePanel = true;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // The lock is cleared whether or not a matching rect was found.
            bindLayout_previous_withIn.setLock_rectid(-1);
        }
        if (bindLayout_previous != null) {
            List<RLayoutRectOptions> rectLayouts = bindLayout_previous.getRects();
            if (rectLayouts != null && rectLayouts.size() > 0) {
                for (int i = 0; i < rectLayouts.size(); i++) {
                    RLayoutRectOptions rectOptions = rectLayouts.get(i);
                    // 焦点画面或锁定画面存在时需重新绑定
                    if (rectOptions != null && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() || rectOptions.getRectid() == bindLayout_previous.getLock_rectid())) {
                        // In the 10002 layout, any focus rect or locked rect forces a full rebind.
                        isInLargePanel = true;
                        break;
                    }
                }
            }
            bindLayout_previous.setLock_rectid(-1);
        }
        // A full rebind from mLayoutMessage replaces the rect-level update notification, which is
        // sent only when nothing required rebinding.
        if (isInLargePanel) {
            bindingLayoutData("cancledFocus:isInLargePanel",false,false,null,mLayoutMessage);
        } else {
            notifyUpdateBindLayout("cancledFocus", BindLayoutConst.CANCLED_FOCUS, curBindLayout2s, null, null);
        }

    }

    /**
     * 对已绑定终端的本地/发言/焦点/共享画面重新设置画面ID
     *
     * @param set
     */
    private void changedBindLayoutsRectId(List<RLayoutRectOptions> set, int localTermId) {

        log.E("changedBindLayoutsRectId(): ");
        if (set != null && set.size() > 0) {
            for (int i = 0; i < set.size(); i++) {
                RLayoutRectOptions rLayoutRectOptions = set.get(i);
                // Only rects bound to a positive term id and typed local, speaker, focus or
                // sharing get their rect id reassigned.
                if (rLayoutRectOptions != null
                        && rLayoutRectOptions.getTermid() > 0
                        && (rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                        || rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                        ||
                        rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                        ||
                        rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())) {

                    setRectId(rLayoutRectOptions);
                }
            }
        }
    }

    /**
     * 绑定完成更新 分屏绑定数据信息
     */
    private void changedLayoutMessage_forFinishBind(RLayouts layout, List<RLayoutOptions> curBindLayouts, List<SRLayoutInfo> srLayoutInfoList) {

        // mLayoutMessage receives the deepCopy results, not the caller's objects.
        List<RLayoutOptions> mList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindLayouts);
        RLayouts layout_yuan = deepCopyByJson(layout);
        List<SRLayoutInfo> srLayoutInfoList_yuan = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(srLayoutInfoList);
        // When mLayoutMessage is null nothing is stored, and only an error is logged.
        if (mLayoutMessage != null) {
            mLayoutMessage.setCurRLayout(layout_yuan);
            mLayoutMessage.setLayoutBindList(mList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
            mLayoutMessage.setSRLayoutInfoList(srLayoutInfoList_yuan);
        } else {
            log.E("changedLayoutMessage()::mLayoutMessage is null");
        }

        String logCurRectShow = "";
        if (isDebug) {
            logCurRectShow = "changedLayoutMessage2():绑定完成更新布局数据******" + " mLayoutMessage:" + ((mLayoutMessage == null) ? " is null !!!" : mLayoutMessage.toString());
            logCurRectShow = printDebugLog(logCurRectShow);
        }
        // With debug off mLogStr is reset to an empty string.
        mLogStr = logCurRectShow;
    }

    /**
     * 参会人入退会
     *
     * @param isJoin：true：加入会议中，false：退出会议中
     * @param memberInfo：参会人的会中信息
     */
    private void changedMemData_FromTermJoinOrLeave(RLayouts layout, boolean isJoin, MemberInfo memberInfo) {
        writeLogToFile("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin：" + isJoin + ",changeLayouts:" + ((layout == null) ? " is null !!!" : layout.toString()));
        // The utility is notified before the null check, so it also receives null members.
        BindLayoutUtil2.getInstance().termJoinOrLeave(isJoin, memberInfo);
        if (memberInfo != null) {

            // isFixed takes the value of isAutoLayout(layout). In changedMemList_FromAdd the true
            // branch reads the auto layout's page numbers.
            boolean isFixed = isAutoLayout(layout);

            int leave_termid;
            mLogStr = isDebug ? printDebugLog("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人：" + memberInfo) : "";
            leave_termid = memberInfo.getUserId();
            if (!isJoin) {
                //离会需要动 mSpeakInfo
                if (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId()) {
                    mSpeakInfo = null;
                }
                if (leave_termid == mFocusTermID) {
                    mFocusTermID = -1;
                    mFocusInfo = null;
                }
                if (mSharingInfo != null && mSharingInfo.getUserId() == memberInfo.getUserId()) {
                    mSharingInfo = null;
                }

            } else {
                if (memberInfo.isSpeaking()) {
                    mSpeakInfo = memberInfo;
                }
                // A rejoining member that still holds the focus id gets its focus info replaced
                // with the new object.
                if (leave_termid == mFocusTermID) {
                    mFocusTermID = leave_termid;
                    mFocusInfo = memberInfo;
                }
                if (memberInfo.isShare()) {
                    mSharingInfo = memberInfo;
                }
            }
            if (!isJoin) {
                changedMemList_FromLeave(isFixed, memberInfo);
            } else {
                changedMemList_FromAdd(isFixed, layout, geteLayoutType(layout), memberInfo);
            }
        }
    }

    /**
     * Adds a joining member to the list matching the current mode and keeps mAllMemberList free of
     * duplicate user ids. Any exception is caught and logged, so a failed add leaves the lists
     * partly updated.
     */
    private void changedMemList_FromAdd(boolean isFixed, RLayouts layout, int curLayoutCount, MemberInfo memberInfo) {
        try {
            if (memberInfo != null && memberInfo.getUserId() > 0) {
                if (isDebug) {
                    printDebugLog("changedMemList_FromAdd()::memberInfo:" + memberInfo.toString());
                    printDebugLog("changedMemList_FromAdd()::mFocusTermID:" + mFocusTermID);
                }
                // Self, a speaking member and the member holding mFocusTermID are never added to
                // any of the lists below.
                if (!memberInfo.isSelf() && !memberInfo.isSpeaking() && !(memberInfo.getUserId() == mFocusTermID)) {
                    int leave_termid = memberInfo.getUserId();

                    if (mMemberInfoList == null) {
                        mMemberInfoList = new ArrayList<>();
                    }

                    if (isFixed) {
                        // Page positions are computed only when the user id is not already in
                        // mMemberInfoList.
                        if (getMemberInfo(mMemberInfoList, leave_termid) == null) {
                            // 取自动分屏布局的当前页与总页数
                            int curPage = -1;
                            int countPage = -1;
                            if (layout != null && layout.getLayouts() != null && layout.getLayouts().size() > 0) {
                                log.E("isLastPageFromAutoLayout():layouts is null");
                                List<RLayout> rLayouts = layout.getLayouts();
                                int layoutSize = rLayouts.size();
                                if (layoutSize == 1) {
                                    RLayout rLayout = rLayouts.size() < 0 ? null : rLayouts.get(0);
                                    boolean autoLayout = BindLayoutUtil2.getInstance().isAutoLayout(rLayout);
                                    if (rLayout != null && autoLayout) {
                                        curPage = rLayout.getCurrentPage();
                                        countPage = rLayout.getPage();
                                    }
                                } else if (layoutSize == 2) {
                                    for (int i = 0; i < rLayouts.size(); i++) {
                                        RLayout rLayout = rLayouts.get(i);
                                        if (rLayout != null && rLayout.getModeid() == 10001) {
                                            if (BindLayoutUtil2.getInstance().isAutoLayout(rLayout)) {
                                                curPage = rLayout.getCurrentPage();
                                                countPage = rLayout.getPage();
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                            log.E("changedMemList_FromAdd()参会人入退会curPage" + curPage + ", countPage:" + countPage);
                            // Only an auto layout on its last page appends the new member at the
                            // end. With no auto layout both values stay -1, so this test and the
                            // next fail and the last branch runs.
                            if (curPage == (countPage - 1)) {
                                printDebugLog("BindMemberlist..changedMemList_FromAdd()参会人入退会..........:" + "mMemberInfoList last");
                                if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {

                                    mMemberInfoList.add(memberInfo);
                                }
                            } else if (curPage == (countPage - 2)) {

                                int countTerm = (mAllMemberList != null) ? mAllMemberList.size() : 0;
                                int level = 0;
                                int index = 0;
                                if (curLayoutCount == BaseAppConfigure.LayoutMode.MaxLayout) {
                                    level = curLayoutCount;
                                    // With two screens one member is left out of the count before
                                    // the insert index is computed. The count never drops below 0.
                                    if (mScreenSize == 2) {
                                        countTerm = countTerm > 0 ? countTerm - 1 : 0;
                                    }
                                    countTerm = countTerm > 0 ? countTerm : 0;
                                    // Example: with 20 members and mScreenSize 2, countTerm is 19.
                                    // On curPage 1 with a level of 6, the member is inserted at 19
                                    // - 2*6 = 7. An index above the list size appends at the end;
                                    // one below 0 makes add throw, and the catch at the end of the
                                    // method logs it.
                                    index = countTerm > 0 ? (countTerm - ((curPage + 1) * level)) : 0;
                                    log.E("BindMemberlist..changedMemList_FromAdd()::mMemberInfoList............" + "参会人入退会 000000000" + ":index:" + index);
                                    if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                                        mMemberInfoList.add(Math.min(index, mMemberInfoList.size()), memberInfo);
                                    }
                                }
                            } else {
                                int countTerm = (mAllMemberList != null) ? mAllMemberList.size() : 0;
                                int level = BaseAppConfigure.LayoutMode.MaxLayout;
                                if (mScreenSize == 2) {
                                    countTerm = countTerm > 0 ? countTerm - 1 : 0;
                                }
                                countTerm = countTerm > 0 ? countTerm : 0;
                                // When no auto layout page was found, curPage stays -1, so
                                // (curPage + 1) * level is 0 and the member is inserted at index
                                // countTerm. An index above the list size appends at the end.
                                int index = countTerm > 0 ? (countTerm - ((curPage + 1) * level)) : 0;
                                log.E("BindMemberlist..changedMemList_FromAdd()::mMemberInfoList............" + "参会人入退会 11111111" + ":index:" + index);
                                if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                                    mMemberInfoList.add(Math.min(index, mMemberInfoList.size()), memberInfo);
                                }
                            }
                        }
                    } else {
                        printDebugLog("BindMemberlist..changedMemList_FromAdd()" + " 固定分屏");
                        if (!isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                            mMemberInfoList.add(memberInfo);
                        }

                        // When the current layout has more cells than there are members, the new
                        // member goes to the auto split-screen list. Otherwise it goes to the
                        // polling list.
                        if (curLayoutCount > ((mAllMemberList != null) ? mAllMemberList.size() : 0)) {
                            if (mAutomemberInfoList == null) {
                                mAutomemberInfoList = new ArrayList<>();
                            }
                            if (getMemberInfo(mAutomemberInfoList, memberInfo.getUserId()) == null) {
                                if (!isInMemList(memberInfo.getUserId(), mAutomemberInfoList)) {
                                    mAutomemberInfoList.add(memberInfo);
                                }
                            }
                        } else {
                            if (mPollingMemberList == null) {
                                mPollingMemberList = new ArrayList<>();
                            }
                            if (getMemberInfo(mPollingMemberList, memberInfo.getUserId()) == null) {
                                if (!isInMemList(memberInfo.getUserId(), mPollingMemberList)) {
                                    mPollingMemberList.add(memberInfo);
                                }
                            }
                        }
                    }
                    if (mAllMemberList == null) {
                        mAllMemberList = new ArrayList<>();
                    }
                    // A member is added to the full member list at most once per user id.
                    if (getMemberInfo(mAllMemberList, memberInfo.getUserId()) == null) {
                        if (!isInMemList(memberInfo.getUserId(), mAllMemberList)) {
                            mAllMemberList.add(memberInfo);
                        }
                    }
                } else {
                    log.E("changedMemList_FromAdd()::memberInfo is isSelf || isSpeaking || focus !!!");
                }
            } else {
                log.E("changedMemList_FromAdd()::memberInfo is null !!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile("", "changedMemList_FromAdd==出错了.." + e.getMessage());
        }
    }


    // Replaces the matching member with the new one and refreshes the camera ids of its layout rects.
    private void changedMemList_FromCameraDevices(boolean addorRemove, MemberInfo memberInfo) {
        int userId = -1;
        if (memberInfo != null) {
            userId = memberInfo.getUserId();
        } else {
            return;
        }
        if (userId <= 0) {
            return;
        }
        // Each role field that holds this user is pointed at the caller's object itself; no copy
        // is taken.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo = memberInfo;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo = memberInfo;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo = memberInfo;
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo = memberInfo;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {
            mRollCallInfo = memberInfo;
        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {//参会列表
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions item = mAppointMemberList.get(i);
                // Only the first rect with this termid is refreshed in each list. Int2 of the
                // status result becomes the video id and Int1 the video option.
                if (item != null && item.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraDevices00", BindLayoutUtil2
                            .getInstance().deepCopyByJson(memberInfo));
                    item.setVideoid(mg.getMsgInt2());
                    item.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions item = mRTermList.get(i);
                if (item != null && item.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraDevices11", BindLayoutUtil2
                            .getInstance().deepCopyByJson(memberInfo));
                    item.setVideoid(mg.getMsgInt2());
                    item.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {//历史发言
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {
                    // The history slot is replaced with its own deep copy. The role fields above
                    // instead keep the very object passed in, so later changes to memberInfo reach
                    // those fields but not this history entry.
                    mSpeakHistoryList.set(i, BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {

            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {

            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {//轮询列表

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }
    }


    // Replaces the matching member with the new one and refreshes the camera ids of its layout rects.
    private void changedMemList_FromCameraPriority(MemberInfo info) {
        int userId = -1;
        MemberInfo item = null;
        if (info != null) {
            userId = info.getUserId();
        } else return;
        if (userId <= 0) {
            return;
        }

        // Role fields take the caller's object itself. Unlike the device handler, this one leaves
        // the speaking history entries as they were.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo = info;
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo = info;
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo = info;
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo = info;
        }
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {

            mRollCallInfo = info;

        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {

            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions rectItem = mAppointMemberList.get(i);
                // As in the device handler, only the first matching rect per list gets a new video
                // id from Int2 and video option from Int1.
                if (rectItem != null && rectItem.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraPriority appoint", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                    rectItem.setVideoid(mg.getMsgInt2());
                    rectItem.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions rectItem = mRTermList.get(i);
                if (rectItem != null && rectItem.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromCameraPriority  mtermlist", BindLayoutUtil2.getInstance().deepCopyByJson(info));
                    rectItem.setVideoid(mg.getMsgInt2());
                    rectItem.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }


        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {//历史发言
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    break;
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {

                    break;
                }
            }
        }
    }


    // Copies the member's video devices and video state into every stored entry for that member.
    private void changedMemList_FromCameraStatus(MemberInfo info) {
        MemberInfo item = null;
        int userId = -1;
        if (info != null) {
            userId = info.getUserId();
        } else return;
        if (userId <= 0) {
            return;
        }

        // The incoming member is deep-copied once. Its video list object is then handed to every
        // matching entry below, so all of those entries share one list instance, and changing that
        // list in place through one entry changes it for all of them.
        info = BindLayoutUtil2.getInstance().deepCopyByJson(info);
        List<RDeviceInfo> videoInfo = null;
        // A missing video state is stored as Dev_Close, but a missing video list is stored as
        // null, which clears whatever devices the entries held before.
        RConstants.eRDevSate videoState = RConstants.eRDevSate.Dev_Close;
        if (info.getListVideoInfo() != null) {
            videoInfo = info.getListVideoInfo();
        }
        if (info.getVideoState() != null) {
            videoState = info.getVideoState();
        }
        // Role entries are changed in place rather than replaced, so every other holder of the
        // same object sees the new video data too.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo.setListVideoInfo(videoInfo);
            mSharingInfo.setVideoState(videoState);
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo.setListVideoInfo(videoInfo);
            mFocusInfo.setVideoState(videoState);
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo.setListVideoInfo(videoInfo);
            mSpeakInfo.setVideoState(videoState);
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo.setListVideoInfo(videoInfo);
            mLocalInfo.setVideoState(videoState);
        }

        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {

            mRollCallInfo.setListVideoInfo(videoInfo);
            mRollCallInfo.setVideoState(videoState);

        }

        // Only the first entry with this user id gets the new video data.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                if (mAllMemberList == null || mAllMemberList.size() <= 0) {
                    break;
                }
                item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions rectItem = mAppointMemberList.get(i);
                if (rectItem != null && rectItem.getTermid() == userId) {
                    // Only the video option is refreshed here; the rect's video id keeps its old
                    // value, unlike in the device and priority handlers.
                    HandlerMsg mg = getCameraStatus("changedMemList_FromMicStatus appoint", info);
                    rectItem.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions rectItem = mRTermList.get(i);
                if (rectItem != null && rectItem.getTermid() == userId) {
                    HandlerMsg mg = getCameraStatus("changedMemList_FromMicStatus  mtermList", info);

                    rectItem.setVideo_option(mg.getMsgInt1());
                    break;
                }
            }
        }

        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);

                    break;
                }
            }
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setListVideoInfo(videoInfo);
                    item.setVideoState(videoState);
                    break;
                }
            }
        }
    }


    // Copies the member's audio state into every stored entry for that member.
    private void changedMemList_FromChangedTermAudioStatus(MemberInfo info) {
        RConstants.eRDevSate audioState = null;
        int userId = -1;
        if (info != null) {
            userId = info.getUserId();
        } else return;
        if (userId <= 0) {
            return;
        }
        // A null audio state is written through as null; no default is applied, unlike the
        // Dev_Close default for video.
        audioState = info.getAudioState();

        // Role entries are changed in place, so every other holder of the same object sees the new
        // audio state.
        if (mSharingInfo != null && mSharingInfo.getUserId() == userId) {//分享
            mSharingInfo.setAudioState(audioState);
        }
        if (mFocusInfo != null && mFocusInfo.getUserId() == userId) {//焦点
            mFocusInfo.setAudioState(audioState);
        }
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == userId) {//当前发言
            mSpeakInfo.setAudioState(audioState);
        }
        if (mLocalInfo != null && mLocalInfo.getUserId() == userId) {
            mLocalInfo.setAudioState(audioState);
        }

        if (mRollCallInfo != null && mRollCallInfo.getUserId() == userId) {

            mRollCallInfo.setAudioState(audioState);

        }
        if (mAllMemberList != null && mAllMemberList.size() > 0) {//参会人
            // every matching entry is updated, not only the first
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo item = mAllMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                }
            }
        }
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions item = mAppointMemberList.get(i);
                if (item != null && item.getTermid() == userId) {


                    // The audio option is computed from the caller's member as passed, not from a
                    // copy.
                    int audio_option = getAudioStatus(info);
                    item.setAudio_option(audio_option);
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions item = mRTermList.get(i);
                if (item != null && item.getTermid() == userId) {

                    int audio_option = getAudioStatus(info);
                    item.setAudio_option(audio_option);
                    break;
                }
            }
        }


        // From here on only the first entry with this user id in each list is updated.
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo item = mSpeakHistoryList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo item = mMemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }

        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo item = mAutomemberInfoList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {

            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo item = mPollingMemberList.get(i);
                if (item != null && item.getUserId() == userId) {
                    item.setAudioState(audioState);
                    break;
                }
            }
        }
    }//焦点


    //修改内存列表里人员的名称
    private void changedMemList_FromChangedTermName(MemberInfo termInfo) {

        // Null members and ids of zero or below are ignored, so no list is scanned.
        if (termInfo==null ||termInfo.getUserId() <= 0) {
            return;
        }

        int termId = termInfo.getUserId();
        String term_name = termInfo.getUserName();

        //更新共享源
        if (mSharingInfo != null && mSharingInfo.getUserId() == termId) {
            mSharingInfo.setUserName(term_name);
        }

        //更新焦点
        if (mFocusInfo != null && mFocusInfo.getUserId() == termId) {
            mFocusInfo.setUserName(term_name);
        }

        //主讲更新名称
        if (mSpeakInfo != null && mSpeakInfo.getUserId() == termId) {
            mSpeakInfo.setUserName(term_name);
        }

        //本地屏
        if (mLocalInfo != null && mLocalInfo.getUserId() == termId) {
            mLocalInfo.setUserName(term_name);
        }

        //点名
        if (mRollCallInfo != null && mRollCallInfo.getUserId() == termId) {
            mRollCallInfo.setUserName(term_name);
        }

        // Each list update stops at the first entry with this id, so a second entry with the same
        // id keeps the old name.
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo info = mAllMemberList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        // Layout rect lists carry the name as a nickname keyed by term id rather than as a
        // MemberInfo.
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                RLayoutRectOptions layoutRectOptions = mAppointMemberList.get(i);
                if (layoutRectOptions != null && layoutRectOptions.getTermid() == termId) {
                    layoutRectOptions.setNickname(term_name);
                    break;
                }
            }
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                RLayoutRectOptions memberInfo = mRTermList.get(i);
                if (memberInfo != null && memberInfo.getTermid() == termId) {
                    memberInfo.setNickname(term_name);
                    break;
                }
            }
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                MemberInfo info = mSpeakHistoryList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                MemberInfo info = mMemberInfoList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                MemberInfo info = mAutomemberInfoList.get(i);
                if (info != null && info.getUserId() == termId) {
                    info.setUserName(term_name);
                    break;
                }
            }
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                MemberInfo memberInfo = mPollingMemberList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == termId) {
                    memberInfo.setUserName(term_name);
                    break;
                }
            }
        }
    }

    //主焦点变化，通知参会人员列表变化
    private boolean changedMemList_FromFocus(boolean isWhiteBoard, List<RLayoutOptions> mCurBindLayout2s, MemberInfo curMemInfo, MemberInfo termInfo) {
        // Returns true only when the new focus member already sits in a rect of the main (10001)
        // or small-window (10002) layout. A null member or an id of zero or below logs an error
        // and returns false.
        boolean isShowMaxVideo = false;
        if (termInfo != null && termInfo.getUserId() > 0) {
            int termId = termInfo.getUserId();
            boolean isAppoint = isInAppintMemberList(termId);
            boolean isSpeakHistory = isInSpeakHistoryList(termId);
            boolean isRTerm = isInRTermList(termId);

            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::curMemInfo:" + (curMemInfo == null ? " is null !!!" : curMemInfo.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::memberInfo:" + termInfo) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::mMemberInfoList:" + (mMemberInfoList == null ? " is null !!!" : mMemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus():::mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!!" : mAutomemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus() :::mSpeakHistoryList:" + (mSpeakHistoryList == null ? "" : mSpeakHistoryList.toString())) : "";

            //主画面
            if (isWhiteBoard) {
                removeTerm_FromMemberList(termId);
            } else {
                if (!removeTerm_FromAutoMemberList("changedMemList_FromFocus",termId)) {
                    removeTerm_FromPollingMemberList(termId);
                }
            }

            RLayoutOptions main_mCurBindLayout2 = null;//主画面
            RLayoutOptions sub_mCurBindLayout2 = null;//小窗口
            if (mCurBindLayout2s != null) {
                if (mCurBindLayout2s.size() > 0) {
                    mLogStr = isDebug ? printDebugLog("changedMemList_FromFocus():mCurBindLayout2s:" + mCurBindLayout2s) : "";

                    // If several entries share a mode id, the last one in the list is used.
                    for (int j = 0; j < mCurBindLayout2s.size(); j++) {
                        RLayoutOptions info = mCurBindLayout2s.get(j);
                        if (info != null) {
                            if (info.getModeid() == 10001) {//主画面
                                main_mCurBindLayout2 = info;
                            }
                            if (info.getModeid() == 10002) {//小窗口
                                sub_mCurBindLayout2 = info;
                            }
                        }
                    }
                }
            }
            boolean isMain = false;
            boolean isSub = false;
            if (main_mCurBindLayout2 != null) {
                List<RLayoutRectOptions> lRectInfos = main_mCurBindLayout2.getRects();
                if (lRectInfos != null && lRectInfos.size() > 0) {
                    for (int i = 0; i < lRectInfos.size(); i++) {
                        RLayoutRectOptions rectInfo = lRectInfos.get(i);
                        if (rectInfo != null && rectInfo.getTermid() == termInfo.getUserId()) {
                            isMain = true;//主画面有此人
                            break;
                        }
                    }
                }
            }
            if (sub_mCurBindLayout2 != null) {
                List<RLayoutRectOptions> lRectInfos = sub_mCurBindLayout2.getRects();
                if (lRectInfos != null && lRectInfos.size() > 0) {
                    for (int i = 0; i < lRectInfos.size(); i++) {
                        RLayoutRectOptions rectInfo = lRectInfos.get(i);
                        if (rectInfo != null && rectInfo.getTermid() == termInfo.getUserId()) {
                            isSub = true;//小窗有此人
                            break;
                        }
                    }
                }
            }
            // An absent layout leaves its flag false, so every branch gives the same result as
            // isMain || isSub.
            if (main_mCurBindLayout2 == null && sub_mCurBindLayout2 == null) {
                isShowMaxVideo = false;
            } else if (main_mCurBindLayout2 != null && sub_mCurBindLayout2 == null) {
                isShowMaxVideo = isMain;
            } else if (main_mCurBindLayout2 == null && sub_mCurBindLayout2 != null) {
                isShowMaxVideo = isSub;
            } else {
                isShowMaxVideo = (isMain || isSub);
            }

            //小窗口
            if (curMemInfo != null && curMemInfo.getUserId() > 0) {
                int curTermId = curMemInfo.getUserId();
                boolean isCurAppoint = isInAppintMemberList(curTermId);
                boolean isCurSpeakHistory = isInSpeakHistoryList(curTermId);
                if (!isCurAppoint && !isCurSpeakHistory &&
                        !curMemInfo.isSpeaking() && !curMemInfo.isSelf()) {
                    if (mMemberInfoList == null) {
                        mMemberInfoList = new ArrayList<>();
                    }
                    if (isWhiteBoard) {
                        mMemberInfoList.add(curMemInfo);
                    } else {
                        if (mAutomemberInfoList == null) {
                            mAutomemberInfoList = new ArrayList<>();
                        }
                        mAutomemberInfoList.add(curMemInfo);
                    }
                }
            }


            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mMemberInfoList:" + (mMemberInfoList == null ? " is null !!!" : mMemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mAutomemberInfoList:" + (mAutomemberInfoList == null ? " is null !!!" : mAutomemberInfoList.toString())) : "";
            mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromFocus()::end:mSpeakHistoryList:" + (mSpeakHistoryList == null ? "" : mSpeakHistoryList.toString())) : "";
        } else {
            log.E("changedMemList_FromFocus():: memberInfo is null !!!");
        }
        return isShowMaxVideo;
    }

    //终端离开会议
    private void changedMemList_FromLeave(boolean notFocus, MemberInfo memberInfo) {
        // Removes the leaving member from the full list (first match only) and from every layout
        // list. Null members and ids of zero or below are ignored.
        if (memberInfo!=null &&memberInfo.getUserId() > 0) {

            int termId = memberInfo.getUserId();
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info = mAllMemberList.get(i);
                    if (info != null && info.getUserId() == termId) {
                        mAllMemberList.remove(i);
                        break;
                    }
                }
            }

            removeTerm_FromMemberList(termId);
            removeTerm_FromAppointMemberList(termId);

            removeTerm_FromRTermList(termId);
            removeTerm_FromSpeakHistoryList(termId);
            removeTerm_FromAutoMemberList("changedMemList_FromLeave",termId);
            removeTerm_FromPollingMemberList(termId);
        }
    }



    /**
     * Applies a mic change to every cached copy of the member. Nothing happens for an id of zero
     * or below, or when getMemberInfo returns null for it.
     */
    private void changedMemList_FromMicStatus(int termid, int audioOpt) {
        if(termid>0 ) {
            MemberInfo info = getMemberInfo(termid);
            if(info!=null) {
                RConstants.eRDevSate audioDeviceState =  info.getAudioState();

                // A member without a microphone is only logged, and its state is still overwritten
                // below.
                if (audioDeviceState == RConstants.eRDevSate.Dev_No) {
                    writeLogToFile("changedMemList_FromMicStatus()," + "termId：" + info.getUserId() + " name: " + info.getUserName()+"  AudioDeviceState："+info.getAudioState()+"  无麦克风");
                }

                boolean isAudioMute = false;
                // Only 1 means muted; 0 and any other value leave isAudioMute false.
                switch (audioOpt) {
                    case 0://不静音
                        isAudioMute = false;
                        break;
                    case 1://静音
                        isAudioMute = true;
                        break;
                    default:
                        break;
                }
                mLogStr = isDebug ? printDebugLog("changedMemList_FromMicStatus:变更麦克风状态："+ "audioDeviceState:"+audioDeviceState + " isAudioMute:" + isAudioMute) : "";
                BindLayoutUtil2.getInstance().changedMicStatus(termid, isAudioMute);

                //更新共享源
                if (mSharingInfo != null && mSharingInfo.getUserId() == termid) {
                    mSharingInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //更新焦点
                if (mFocusInfo != null && mFocusInfo.getUserId() == termid) {
                    mFocusInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //主讲
                if (mSpeakInfo != null && mSpeakInfo.getUserId() == termid) {
                    mSpeakInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //本地屏
                if (mLocalInfo != null && mLocalInfo.getUserId() == termid) {
                    mLocalInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                //点名
                if (mRollCallInfo != null && mRollCallInfo.getUserId() ==termid) {
                    mRollCallInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                }
                if (mAllMemberList != null && mAllMemberList.size() > 0) {
                    for (int i = 0; i < mAllMemberList.size(); i++) {
                        MemberInfo member = mAllMemberList.get(i);
                        if (member != null && member.getUserId() == termid) {
                            member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                // Rect lists store the raw audioOpt, while MemberInfo copies store the state
                // derived from isAudioMute. For audioOpt 2 the rects keep 2, while the members get
                // the state for isAudioMute false.
                if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
                    for (int i = 0; i < mAppointMemberList.size(); i++) {
                        RLayoutRectOptions layoutRectOptions = mAppointMemberList.get(i);
                        if (layoutRectOptions != null && layoutRectOptions.getTermid() == termid) {
                            layoutRectOptions.setAudio_option(audioOpt);
                            break;
                        }
                    }
                }
                if (mRTermList != null && mRTermList.size() > 0) {
                    for (int i = 0; i < mRTermList.size(); i++) {
                        RLayoutRectOptions memberInfo = mRTermList.get(i);
                        if (memberInfo != null && memberInfo.getTermid() == termid) {
                            memberInfo.setAudio_option(audioOpt);
                            break;
                        }
                    }
                }
                if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
                    for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                        MemberInfo member = mSpeakHistoryList.get(i);
                        if (member != null && member.getUserId() == termid) {
                            member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                    for (int i = 0; i < mMemberInfoList.size(); i++) {
                        MemberInfo member = mMemberInfoList.get(i);
                        if (member != null && member.getUserId() == termid) {
                            member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
                    for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                        MemberInfo member = mAutomemberInfoList.get(i);
                        if (member != null && member.getUserId() == termid) {
                            member.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
                if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
                    for (int i = 0; i < mPollingMemberList.size(); i++) {
                        MemberInfo memberInfo = mPollingMemberList.get(i);
                        if (memberInfo != null && memberInfo.getUserId() == termid) {
                            memberInfo.setAudioState(BindLayoutUtil2.getInstance().getMicState(isAudioMute));
                            break;
                        }
                    }
                }
            }
        }
    }

    //点名时更新布局数据
    private void changedMemList_FromRollCall(boolean isRollCall, MemberInfo rollCallMember, List<RLayoutOptions> mCurBindLayout2s) {
        // With a single large screen the roll call does not change the layout lists.
        if (mScreenSize == 1) { //一个大屏时不管
            return;
        }
        if (rollCallMember==null)return;
        // Only the end of a roll call is handled; starting one changes nothing here.
        if (!isRollCall) {
            RLayoutOptions bindLayout = null;
            RLayoutRectOptions rectOptions = null;
            if (mCurBindLayout2s != null && mCurBindLayout2s.size() > 0) {
                mLogStr = isDebug ? printDebugLog("BindMemberlist..changedMemList_FromRollCall():curBindLayout:" + mCurBindLayout2s) : "";
                // The last small-window (10002) layout in the list is used.
                for (int i = 0; i < mCurBindLayout2s.size(); i++) {
                    RLayoutOptions info = mCurBindLayout2s.get(i);
                    if (info != null) {
                        info.getModeid();
                        if (info.getModeid() == 10002) {//小窗口
                            bindLayout = info;
                        }
                    }
                }
            }
            if (bindLayout != null) {
                // Ending the roll call clears the small window's rect lock to -1 and reads the
                // member in its first rect.
                bindLayout.setLock_rectid(-1);
                List<RLayoutRectOptions> rectOptionsList = bindLayout.getRects();
                if (rectOptionsList != null && rectOptionsList.size() > 0) {
                    rectOptions = rectOptionsList.get(0);
                }
            }
            if (rectOptions != null) {
                MemberInfo aAuxiliaryMember = getMemberInfo(rectOptions.getTermid());
                if (aAuxiliaryMember != null) {
                    // That member goes back to the auto list only when it is the local member, is
                    // speaking, matches the current speaker (or there is none) and holds the
                    // focus.
                    if (aAuxiliaryMember.isSelf() && aAuxiliaryMember.isSpeaking()
                            && (mSpeakInfo == null || aAuxiliaryMember.getUserId() == mSpeakInfo.getUserId())
                            && aAuxiliaryMember.getUserId() == this.getFocusTermId()) {
                        if (mAutomemberInfoList == null) {
                            mAutomemberInfoList = new ArrayList<>();
                        }
                        mAutomemberInfoList.add(aAuxiliaryMember);
                    } else {
                        log.E("changedMemList_FromRollCall():aAuxiliaryMember：isSelf || isSpeaking || focus");
                    }
                }
            }
            // Runs after the add above, so when the small-window member is the roll-call member,
            // both steps act on the same id.
            removeTerm_FromAutoMemberList("changedMemList_FromRollCall",rollCallMember.getUserId());

        }
    }



    /**
     * Marks a member as sharing (share > 0) or not sharing in each of the five member lists. The
     * member is looked up by termId, or by share taken as a user id when termId <= 0. For example,
     * termId 0 and share 15 set user 15 to sharing. Only the first match in each list changes, and
     * null or empty lists are skipped.
     */
    private void changedMemList_FromShared( int termId, int share) {
         boolean isShare;
        if (share <= 0) {
            isShare = false;
        } else {
            isShare = true;
        }

        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mAllMemberList.size(); i++) {
                memberInfo = mAllMemberList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }



        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                memberInfo = mSpeakHistoryList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }

        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                memberInfo = mMemberInfoList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                memberInfo = mAutomemberInfoList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }

        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            MemberInfo memberInfo = null;
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                memberInfo = mPollingMemberList.get(i);
                if (memberInfo != null) {
                    if (termId <= 0) {
                        if (memberInfo.getUserId() == share) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    } else {
                        if (memberInfo.getUserId() == termId) {
                            memberInfo.setShare(isShare);
                            break;
                        }
                    }
                }
            }
        }

    }
    private void changedMemList_FromSpeaking(boolean isAutoLayout, MemberInfo curSpeakInfo, MemberInfo speakerInfo) {
        mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::isAutoLayout:" + isAutoLayout);

        mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::curInfo:" + (curSpeakInfo == null ? "" : curSpeakInfo.toString()));
        mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():::newInfo:" + (speakerInfo == null ? "" : speakerInfo.toString()));

        // When no current speaker is given, a speaking local member stands in for it. If that
        // member reports isSelf, the history step below still skips it.
        if(curSpeakInfo == null){//没有当前语音激励时，若本地正在讲话则以本地为当前语音激励
            if(mLocalInfo != null && mLocalInfo.isSpeaking()){
                curSpeakInfo = mLocalInfo;
            }
        }
        if (speakerInfo != null) {

            int newFocusTermId = speakerInfo.getUserId();
            if(mSharingInfo!=null && mSharingInfo.getUserId() == newFocusTermId){
                mSharingInfo.setSpeaking(true);
            }
            if(mFocusInfo != null && mFocusInfo.getUserId() == newFocusTermId){
                mFocusInfo.setSpeaking(true);
            }
            if(mSpeakInfo != null && mSpeakInfo.getUserId() == newFocusTermId){
                mSpeakInfo.setSpeaking(true);
            }
            if(mLocalInfo != null && mLocalInfo.getUserId() == newFocusTermId){
                mLocalInfo.setSpeaking(true);
            }
            // The roll-call member is the only one whose flag is cleared here when it is not the
            // new speaker. The other held members can only gain the flag.
            if(mRollCallInfo!=null){
                if(mRollCallInfo.getUserId() == newFocusTermId){
                    mRollCallInfo.setSpeaking(true);
                }else{
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }
        // These lists are created lazily so the steps below can add to them. The polling and
        // all-member lists are not created here and may stay null.
        if (mSpeakHistoryList == null) {
            mSpeakHistoryList = new ArrayList<>();
        }
        if (mAutomemberInfoList == null) {
            mAutomemberInfoList = new ArrayList<>();
        }
        if (mMemberInfoList == null) {
            mMemberInfoList = new ArrayList<>();
        }

        // History is kept to at most one entry. Its head is added to the auto and member lists,
        // skipping user ids already there, unless it is the new speaker or the focus terminal. The
        // list is then cleared, so after the next step it holds only the outgoing speaker.
        if (mSpeakHistoryList.size() > 0) {
            MemberInfo speakHistoryInfo = mSpeakHistoryList.get(0);
            if(speakHistoryInfo != null && speakerInfo != null && speakHistoryInfo.getUserId() == speakerInfo.getUserId()){
                mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::新的语音激励  是 语音激励历史记录:");
            }else if(speakHistoryInfo != null && speakHistoryInfo.getUserId() != mFocusTermID){
                mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:" + speakHistoryInfo);
                if(!isInMemList(speakHistoryInfo.getUserId(), mAutomemberInfoList)){
                    mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mAutomemberInfoList.add:");
                    mAutomemberInfoList.add(speakHistoryInfo);
                }
                if(!isInMemList(speakHistoryInfo.getUserId(), mMemberInfoList)){
                    mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():111::mMemberInfoList.add:");
                    mMemberInfoList.add(speakHistoryInfo);
                }
            }
            mSpeakHistoryList.clear();
        }

        // A member reporting isSelf is never put into history. Removing the outgoing speaker from
        // the member list keeps it from being both the history entry and a regular member.
        if (curSpeakInfo != null && !curSpeakInfo.isSelf()) {
            curSpeakInfo.setSpeaking(false); //当前语音激励置为false，并将当前语音激励加入历史列表
            mSpeakHistoryList.add(0, curSpeakInfo);
            removeTerm_FromMemberList(curSpeakInfo.getUserId());
        }
        if (speakerInfo != null) {
            int newTermId = speakerInfo.getUserId();
            boolean isInAppintMemberList = isInAppintMemberList(newTermId);
            boolean isInRTermList = isInRTermList(newTermId);
            boolean isInSpeakHistoryList = isInSpeakHistoryList(newTermId);
            mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList：" + isInAppintMemberList
                    + " isInRTermList：" + isInRTermList +" isInSpeakHistoryList:"+isInSpeakHistoryList);
            // This check only logs. It does not change what follows.
            if(!speakerInfo.isShare() && (isInAppintMemberList || isInRTermList || isInSpeakHistoryList)){
                log.E("BindMemberlist..changedMemList_FromSpeaking():newFocusTermId isInAppointList " +
                        "isInAppointList || isInRTermList || isInSpeakHistoryList:");
            }
            // Automatic layout only drops the new speaker from the member list. Fixed layout also
            // removes it from the auto list, and from the polling list only when that removal
            // returns false.
            if (isAutoLayout) {
                    mLogStr = !isDebug ? "" : printDebugLog("BindMemberlist..BindMemberlist..changedMemList_FromSpeaking():自动");
                    removeTerm_FromMemberList(newTermId);
            } else {
                mLogStr = !isDebug ? "" : printDebugLog("changedMemList_FromSpeaking():new 固定:");
                removeTerm_FromMemberList(newTermId);//从当前成员列表删除新的语音激励项
                if(!removeTerm_FromAutoMemberList("changedMemList_FromSpeaking",newTermId)){//从自动成员列表中删除新的语音激励
                    removeTerm_FromPollingMemberList(newTermId);//从轮询成员列表中删除新的语音激励
                }
            }
            // All speaking flags are cleared before the new one is set, so at most one member of
            // the all-member list ends up speaking. Only the first entry with the new id gets the
            // flag.
            List<MemberInfo> speakerInfoList = mAllMemberList;
            if (speakerInfoList != null && speakerInfoList.size() > 0) {
                MemberInfo memberInfo = null;
                for (int i = 0; i < speakerInfoList.size(); i++) {
                    memberInfo = speakerInfoList.get(i);
                    if (memberInfo != null && memberInfo.isSpeaking()) {
                        if (memberInfo.isSpeaking()) {
                            log.E("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；getUserId:" + memberInfo.getUserId());
                            memberInfo.setSpeaking(false);
                        }
                    }
                }
                for (int i = 0; i < speakerInfoList.size(); i++) {
                    memberInfo = speakerInfoList.get(i);
                    if (memberInfo != null && memberInfo.getUserId() == newTermId) {
                        log.E("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                        memberInfo.setSpeaking(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Updates the member lists first, then checks every bound rect of termId.
     */
    private void changedMicStatus1(int termId, int isMute) {
        writeLogToFile("changedMicStatus()1:通知更新 麦克风开关 userId：" + termId + " isMute:" + isMute);
        changedMemList_FromMicStatus(termId, isMute);

        List<RLayoutOptions> curBindLayout2s = mCurBindLayouts;
        if (curBindLayout2s != null) {
            int screenSize = curBindLayout2s.size();
            for (int i = 0; i < mCurBindLayouts.size(); i++) {
                RLayoutOptions rLayoutOptions = mCurBindLayouts.get(i);
                List<RLayoutRectOptions> rectOptionsList = null;
                if (rLayoutOptions != null) {
                    rectOptionsList = rLayoutOptions.getRects();
                    int modeId = rLayoutOptions.getLayoutstyle();
                    if (rectOptionsList != null && rectOptionsList.size() > 0) {
                        for (int j = 0; j < rectOptionsList.size(); j++) {
                            RLayoutRectOptions rectOptions = rectOptionsList.get(j);
                            if (rectOptions != null) {
                                if (rectOptions.getTermid() == termId) {
                                    // The audio option is overwritten only when it is above 0, so
                                    // rects at 0 or below keep their value. The 22103 notification
                                    // is sent for every rect whose option differs, even when it is
                                    // not overwritten, so one call can send several.
                                    if (rectOptions.getAudio_option() != isMute) {
                                        if (rectOptions.getAudio_option() > 0) {
                                            rectOptions.setAudio_option(isMute);
                                        }
                                        //更新麦克风开关
                                        notifyUpdateBindLayout("changedMicStatus", BindLayoutConst.CHANGE_MIC_STATUS, mCurBindLayouts, null, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * Handles a voice-activation change. It returns with no update when the new speaker is null,
     * is already the current speaker, or reports isSelf. Otherwise it records the speaker and
     * updates the member lists. It then either marks the speaker's rect in the bound layouts
     * (22115) or rebinds.
     */
    private void changedSpeakingTerm1(boolean isAutoLayout, MemberInfo curSpeakInfo, MemberInfo newSpeakInfo, LayoutMessage layoutMessage) {
        // Reset on every call, including calls that return early.
        isSDKSpeakLargeStream = false;

        // Set from the outgoing speaker before the early returns, so it changes even when no
        // update follows. A value of -1 means no current speaker.
        mCurSpeakingTermId = curSpeakInfo == null ? -1 : curSpeakInfo.getUserId();
        writeLogToFile("changedSpeakingTerm()1:通知更新 变更语音激励:当前 mCurSpeakingTermId:" + mCurSpeakingTermId);
        if (newSpeakInfo == null) {
            printDebugLog("changedSpeakingTerm():memberInfo is null");
            return;
        }
        if (mCurSpeakingTermId == newSpeakInfo.getUserId()) {
            writeLogToFile("changedSpeakingTerm():通知更新 变更语音激励: 新的语音激励为当前语音激励，不更新");
            return;
        }
        writeLogToFile("changedSpeakingTerm():通知更新 新的语音激励 Termid：" + newSpeakInfo.getUserId() + ", name:" + newSpeakInfo.getUserName() + ", isSpeaking:" + newSpeakInfo.isSpeaking());
        if (newSpeakInfo.isSelf()) {
            printDebugLog("changedSpeakingTerm():通知更新 变更语音激励: 新的语音激励 为 本地，不更新:");
            return;
        }
        // Set before the member lists are reworked. A member reporting isSelf never becomes
        // mSpeakInfo.
        mSpeakInfo = newSpeakInfo;
        writeLogToFile("changedSpeakingTerm():通知更新 变更语音激励: 新语音激励Info:"+mSpeakInfo);
        changedMemList_FromSpeaking(isAutoLayout, curSpeakInfo, newSpeakInfo);
        //测试用
        if (isTest) {
            bindingLayoutData("changedSpeakingTerm444", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, mLayoutMessage);
            return;
        }
        // With no bound layouts or no member list, the change is only logged and no update is
        // sent.
        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("changedSpeakingTerm():mCurBindLayout2s：" + mCurBindLayouts);
            int screenSize = mCurBindLayouts.size();
            List<MemberInfo> allMenberList = layoutMessage == null ? null : layoutMessage.getAllMemberList();
            if (allMenberList != null && allMenberList.size() > 0) {
                List<RLayoutOptions> bindLayout2s = mCurBindLayouts;
                // Rects are edited on the list returned here, and that list is what is passed with
                // the notification.
                List<RLayoutOptions> curBindLayout2s = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayout2s);
                RLayoutOptions nDLayoutOptions10001 = null, nDLayoutOptions10002 = null;
                RLayoutOptions layoutOptions = null;
                // If several layouts share a mode id, the last one found is used.
                for (int i = 0; i < curBindLayout2s.size(); i++) {
                    layoutOptions = curBindLayout2s.get(i);
                    if (layoutOptions != null) {
                        if (layoutOptions.getModeid() == 10001) {
                            nDLayoutOptions10001 = layoutOptions;
                        } else if (layoutOptions.getModeid() == 10002) {
                            nDLayoutOptions10002 = layoutOptions;
                        }
                    }
                }
                int meetingMenberSize = allMenberList.size();

                List<RLayoutRectOptions> rectOptionsList = null;
                int rectId = -1;
                RLayoutRectOptions rLayoutRectOptions = null;
                Iterator<RLayoutRectOptions> rIterator = null;
                //判断当前共享是否已经开启
                boolean isShareOpen = isHasSharing();
                // The member count comes from layoutMessage, while the screen count is the number
                // of bound layouts. Only the 10001 layout is marked here. Speaker_rectid changes
                // only on a match, so a speaker not found keeps the previous rect id, yet 22115 is
                // still sent. A present layout with no rects returns without notifying.
                if (meetingMenberSize == 2 && screenSize == 1 && !isShareOpen) {
                    printDebugLog("changedSpeakingTerm():新的语音激励在当前布局中: 当前参会人数量==2，screenNum == 1，变更语音激励区域id");
                    if (nDLayoutOptions10001 != null) {
                        rectOptionsList = nDLayoutOptions10001.getRects();
                        if (rectOptionsList == null || !(rectOptionsList.size() > 0)) {
                            return;
                        }
                        rIterator = rectOptionsList.iterator();
                        rectId = -1;
                        while (rIterator.hasNext()) {
                            rLayoutRectOptions = rIterator.next();
                            if (rLayoutRectOptions.getTermid() == newSpeakInfo.getUserId()) {
                                rectId = rLayoutRectOptions.getRectid();
                                nDLayoutOptions10001.setSpeaker_rectid(rectId);
                                break;
                            }
                        }
                    }
                    //更新区域信息
                    notifyUpdateBindLayout("changedSpeakingTerm11", BindLayoutConst.CHANGE_SPEAK_RECT_ID, curBindLayout2s, null, null);
                    return;
                } else if (meetingMenberSize == screenSize && !isShareOpen) {
                    // Marks the speaker in both layouts. An empty rect list in 10002 returns
                    // before 10001 is looked at.
                    printDebugLog("changedSpeakingTerm1():新的语音激励在当前布局中: 当前参会人数量 == screenNum，变更语音激励区域id");
                    //标记语音激励区域
                    if (nDLayoutOptions10002 != null) {
                        rectOptionsList = nDLayoutOptions10002.getRects();
                        if (rectOptionsList == null || !(rectOptionsList.size() > 0)) {
                            return;
                        }
                        rIterator = rectOptionsList.iterator();
                        rectId = -1;
                        while (rIterator.hasNext()) {
                            rLayoutRectOptions = rIterator.next();
                            if (rLayoutRectOptions.getTermid() == newSpeakInfo.getUserId()) {
                                rectId = rLayoutRectOptions.getRectid();
                                nDLayoutOptions10002.setSpeaker_rectid(rectId);
                                break;
                            }
                        }
                    }
                    if (nDLayoutOptions10001 != null) {
                        rectOptionsList = nDLayoutOptions10001.getRects();
                        if (rectOptionsList == null || !(rectOptionsList.size() > 0)) {
                            return;
                        }
                        rIterator = rectOptionsList.iterator();
                        rectId = -1;
                        while (rIterator.hasNext()) {
                            rLayoutRectOptions = rIterator.next();
                            if (rLayoutRectOptions.getTermid() == newSpeakInfo.getUserId()) {
                                rectId = rLayoutRectOptions.getRectid();
                                nDLayoutOptions10001.setSpeaker_rectid(rectId);
                                break;
                            }
                        }
                    }
                    //更新区域信息
                    notifyUpdateBindLayout("changedSpeakingTerm22", BindLayoutConst.CHANGE_SPEAK_RECT_ID, curBindLayout2s, null, null);
                    return;
                } else if (isAutoLayout) {
                    // 新的语音激励在某个布局的区域中时，只在该布局中标记语音激励区域
                    boolean isContain = false;
                    // Only one layout keeps a speaker rect: finding the speaker in one resets the
                    // other to -1. 10001 is checked second, so when the speaker is in both, 10001
                    // wins. An empty rect list in either layout returns with neither a
                    // notification nor a rebind.
                    if (nDLayoutOptions10002 != null) {
                        List<RLayoutRectOptions> rectOptionsListTemp = nDLayoutOptions10002.getRects();
                        if (rectOptionsListTemp == null || !(rectOptionsListTemp.size() > 0)) {
                            return;
                        }
                        Iterator<RLayoutRectOptions> rIteratorTemp = rectOptionsListTemp.iterator();
                        int rectIdTemp = -1;
                        RLayoutRectOptions rLayoutRectOptionsTemp = null;
                        while (rIteratorTemp.hasNext()) {
                            rLayoutRectOptionsTemp = rIteratorTemp.next();
                            if (rLayoutRectOptionsTemp.getTermid() == newSpeakInfo.getUserId()) {
                                rectIdTemp = rLayoutRectOptionsTemp.getRectid();
                                if (nDLayoutOptions10001 != null && nDLayoutOptions10001.getSpeaker_rectid() >= 0) {
                                    nDLayoutOptions10001.setSpeaker_rectid(-1);
                                }
                                nDLayoutOptions10002.setSpeaker_rectid(rectIdTemp);
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (nDLayoutOptions10001 != null) {
                        List<RLayoutRectOptions> rectOptionsListTemp = nDLayoutOptions10001.getRects();
                        if (rectOptionsListTemp == null || !(rectOptionsListTemp.size() > 0)) {
                            return;
                        }
                        Iterator<RLayoutRectOptions> rIteratorTemp = rectOptionsListTemp.iterator();
                        int rectIdTemp = -1;
                        RLayoutRectOptions rLayoutRectOptionsTemp = null;
                        while (rIteratorTemp.hasNext()) {
                            rLayoutRectOptionsTemp = rIteratorTemp.next();
                            if (rLayoutRectOptionsTemp.getTermid() == newSpeakInfo.getUserId()) {
                                rectIdTemp = rLayoutRectOptionsTemp.getRectid();
                                if (nDLayoutOptions10002 != null && nDLayoutOptions10002.getSpeaker_rectid() >= 0) {
                                    nDLayoutOptions10002.setSpeaker_rectid(-1);
                                }
                                nDLayoutOptions10001.setSpeaker_rectid(rectIdTemp);
                                isContain = true;
                                break;
                            }
                        }
                    }
                    mLogStr = !isDebug ? "" : printDebugLog("changedSpeakingTerm1():：isExist：：" + isContain);
                    // A rect-only update (22115) is sent when the layout type is not 7 and there
                    // is one screen, or two screens with sharing or focus. Any other case, or a
                    // speaker found in neither layout, triggers a full rebind.
                    if (isContain) {
                        int layoutType = geteLayoutType(layoutMessage == null ? null : layoutMessage.getCurRLayout());
                        boolean isLayoutType = layoutType != 7;
                        boolean isTitleScreen = (mScreenSize == 1 && isLayoutType);
                        boolean isScreenHasShare = (mScreenSize == 2 && (isHasSharing() || isHasFocus()))
                                && isLayoutType;
                        if (isTitleScreen || isScreenHasShare) {
                            //更新区域信息
                            notifyUpdateBindLayout("changedSpeakingTerm333", BindLayoutConst.CHANGE_SPEAK_RECT_ID, curBindLayout2s, null, null);
                        } else {
                            // During roll call, the roll-call member is passed instead of the new
                            // speaker.
                            bindingLayoutData("changedSpeakingTerm444", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, layoutMessage);
                        }
                    } else {
                        bindingLayoutData("changedSpeakingTerm555", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, layoutMessage);
                    }
                } else {
                    // A fixed layout that matches neither size case always rebinds.
                    bindingLayoutData("changedSpeakingTerm1", ismRollCall, true, ismRollCall ? mRollCallInfo : newSpeakInfo, layoutMessage);
                }
            } else {
                printDebugLog("changedSpeakingTerm():：allMenberList is null");
            }
        } else {
            printDebugLog("changedSpeakingTerm():mCurBindLayout2s：mCurBindLayout2s is null");
        }
    }

    /**
     * 检测null窗口并设置为-1或-2
     */
    private List<RLayoutRectOptions> checkedNullRect(List<RLayoutRectOptions> changeBind, RLayout layout) {
        // Everything below works in rect-id order, so list index i serves as the rect id and as
        // the index into layoutRects, which is sorted the same way. A null or empty input is
        // logged and yields null.
        changeBind = sortBindRectsForRectId(changeBind);
        if (changeBind != null && changeBind.size() > 0) {
            if(isDebug) {
                log.E("checkedNullRect():changeBind:" + changeBind.toString());
            }
            int mBindSize = changeBind.size();
            List<RLayoutRectOptions> filterSelfBind = new ArrayList<>();
            List<RLayoutRectOptions> filterAllBind = new ArrayList<>();
            List<RLayoutRectOptions> noAppointList = new ArrayList<>();
            // The terminals to move are read from a copy, because the next loop overwrites the
            // originals' termid with -2; reading the originals afterwards would find no terminal
            // to place.
            List<RLayoutRectOptions> copyChangeBind = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            List<RLayoutRectOptions> copyChangeBind2 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            if(copyChangeBind != null) {
                //筛选出自己的绑定信息
                for (int i = 0; i < copyChangeBind.size(); i++) {
                    if(i < 0) {
                       break;
                    }
                    RLayoutRectOptions rect = copyChangeBind.get(i);
                    // Entries that are null or have termid zero or below are not classified, so
                    // they are never moved. Option 1 and option 6 entries keep their slot.
                    if (rect != null && rect.getTermid() > 0) {
                        if(rect.getRectoption() == 1) {
                            filterSelfBind.add(rect);
                        } else if(rect.getRectoption() == 6){
                            filterAllBind.add(rect);
                        } else {
                            noAppointList.add(rect);
                        }
                    }
                }
                //非指定窗口设置为-2
                for(int i = 0; i < changeBind.size(); i++) {
                    if(i < 0) {
                       break;
                    }
                    RLayoutRectOptions rect = changeBind.get(i);
                    if(rect != null && rect.getTermid() > 0) {
                       if(rect.getRectoption() == 1) {
                          continue;
                       }else if(rect.getRectoption() == 6) {
                          continue;
                       }else {
                          // -2 marks the slot as free for the fill loop below; option 1 and 6
                          // rects are left as they are.
                          rect.setTermid(-2);
                       }
                    }
                 }
                int selfTerm = filterSelfBind.size();
                int noAppointTerm = noAppointList.size();
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，changeBind,:" + changeBind);
                mLogStr = !isDebug ? "" : printDebugLog(new StringBuilder("checkedNullRect()：非指定窗口设置为-2，copyChangeBind2,:")
                        .append(copyChangeBind2 == null ? "" : copyChangeBind2.toString()).toString());
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，noAppointList,:" + noAppointList.toString());
                List<RLayoutRect> layoutRects = null;
                if (layout != null) {
                    layoutRects = sortLayoutForRectId(layout.getRects());
                }
                //填入非指定窗口
                for (int i = 0, j = 0; i < changeBind.size(); i++) {
                   RLayoutRectOptions rect = changeBind.get(i);
                   if (rect != null) {
                      if(rect.getRectoption() == 1) {
                         continue;
                      }else if(rect.getRectoption() == 6) {
                         continue;
                      }
                      if (rect.getTermid() <= 0) {
                         if (j < noAppointTerm) {
                            RLayoutRectOptions appoint = noAppointList.get(j);
                            // The moved entry takes the new slot's rect id and, when the layout
                            // has a rect at that index, that rect's size level.
                            appoint.setRectid(i);
                            if (layoutRects != null && i < layoutRects.size() && layoutRects.get(i) != null) {
                               appoint.setSizeLevel(layoutRects.get(i).getSizeLevel());
                            }
                            j++;
                            // Each placement receives its own copy of the entry.
                            setRect(changeBind.get(i), BindLayoutUtil2.getInstance().deepCopyByJson(appoint));
                         }
                      }
                   }
                }
                //剩余未填入的窗口设置为-1
                for (int i = 0; i < changeBind.size(); i++) {
                   RLayoutRectOptions rect = changeBind.get(i);
                   if (rect != null) {
                      if (rect.getTermid() <= 0) {
                         if (rect.getTermid() != -1) {
                            rect.setTermid(-1);
                         }
                      }
                   }
                }
            }
            writeLogToFile("checkedNullRect()：完成，changeBind,:" + changeBind);
            return changeBind;
        } else {
            log.E("checkedNullRect()::changeBind is null !!!");
        }
        return null;
    }

    /**
     * Drops all state kept from the previous call, so the next comparison starts with no previous
     * layout and page 0.
     */
    private void cleanPreLayout() {
        mPrePollingCurPage = 0;
        mPreLayouts = null;
        mPreBindLayouts = null;
        mCurSRLayuotList = null;
    }

    /**
     * 过滤布局之间不相同的布局，得到需要关闭数据流的多余布局
     */
    private List<RLayoutRectOptions> closeRects(String curModeType, List<RLayoutOptions> curBindRects, List<RLayoutOptions> changeBindRects) {
        // Returns copies of the current rects that no changed binding still uses, with the 10002
        // leftovers first and then the 10001 leftovers. The result is never null; it is empty when
        // nothing needs closing. Rects are removed from the lists returned by getRects() on the
        // current layouts.
        printDebugLog(TaskHelpers.concat("closeRects(): 需要关闭数据流: type:", curModeType));
        if (isDebug) {
            if (curBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            } else {
                mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: curBindRects:" + curBindRects);
            }
            if (changeBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            } else {
                mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: changeBindRects:" + changeBindRects);
            }
        }
        List<RLayoutRectOptions> dapperCopyRect = new ArrayList<>();
        RLayoutOptions curBindSuzi = null;
        RLayoutOptions curBindJuzhong = null;
        // A null entry ends the scan, so later entries are ignored. When a mode id repeats, the
        // last match wins.
        if (curBindRects != null && curBindRects.size() > 0) {
             for (int i = 0; i < curBindRects.size(); i++) {
                 RLayoutOptions layout = curBindRects.get(i);
                 if(layout == null) {
                    break;
                 }
                 if(layout.getModeid() == 10002) {
                    curBindSuzi = layout;
                 }else if(layout.getModeid() == 10001) {
                    curBindJuzhong = layout;
                 }
             }
         }
        RLayoutOptions changeBindSuzi = null;
        RLayoutOptions changeBindJuzhong = null;
        if(changeBindRects != null && changeBindRects.size() > 0) {
            for (int i = 0; i < changeBindRects.size(); i++) {
                RLayoutOptions layout = changeBindRects.get(i);
                if(layout == null){
                    break;
                }
                if(layout.getModeid() == 10002) {
                    changeBindSuzi = layout;
                }else if(layout.getModeid() == 10001) {
                    changeBindJuzhong = layout;
                }
            }
        }
        List<RLayoutRectOptions> curSuziBind = curBindSuzi == null ? null : curBindSuzi.getRects();
        List<RLayoutRectOptions> curJuzhongBind = curBindJuzhong == null ? null : curBindJuzhong.getRects();
        List<RLayoutRectOptions> changeSuziBind = changeBindSuzi == null ? null: changeBindSuzi.getRects();
        List<RLayoutRectOptions> changeJuzhongBind = changeBindJuzhong == null ? null : changeBindJuzhong.getRects();
        // A current 10002 rect survives only if neither the changed 10001 rects nor the changed
        // 10002 rects show its terminal. Own-terminal rects are never closed.
        if (curSuziBind != null && curSuziBind.size() > 0) {
            for (int i = 0; i < curSuziBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curSuziBind.get(i);
               if (isSelf(rect.getTermid())) {
                  // Stepping i back after remove() keeps the next element from being skipped.
                  curSuziBind.remove(i);
                  i--;
               }else if (changeJuzhongBind != null && changeJuzhongBind.size() > 0) {
                  for (int j = 0; j < changeJuzhongBind.size(); j++) {
                      RLayoutRectOptions change = changeJuzhongBind.get(j);
                      if (change != null) {
                          // Only the first entry with the same terminal decides. A sharing rect is
                          // dropped only if that entry is also sharing; any other rect is dropped
                          // on a terminal match, whatever the entry's type.
                          if (change.getTermid() == rect.getTermid()
                                  && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:11111111111111:" + change);
                                  curSuziBind.remove(i);
                                  i--;
                                  break;
                              }
                              break;
                          }
                          if (change.getTermid() == rect.getTermid()) {
                              mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:22222222222:" + change);
                              curSuziBind.remove(i);
                              i--;
                              break;
                          }
                      }
                  }
               }
            }
            //过滤掉相同的布局，也就是不需要关闭的布局，在多余布局中一对一筛选
            for (int i = 0; i < curSuziBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curSuziBind.get(i);
               if (isSelf(rect.getTermid())) {
                  curSuziBind.remove(i);
                  i--;
               }else if (changeSuziBind != null && changeSuziBind.size() > 0) {
                  for (int j = 0; j < changeSuziBind.size(); j++) {
                      RLayoutRectOptions change = changeSuziBind.get(j);
                      if (change != null) {
                          if (change.getTermid() == rect.getTermid()
                                  && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:33333333333:" + change);
                                  curSuziBind.remove(i);
                                  i--;
                                  break;
                              }
                              break;
                          }
                          if (change.getTermid() == rect.getTermid()) {
                              mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:4444444444444:" + change);
                              curSuziBind.remove(i);
                              i--;
                              break;
                          }
                      }
                  }
               }
            }
            //过滤得到需要关闭的布局
            if (curSuziBind.size() > 0) {
               dapperCopyRect = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curSuziBind);
            }
        }
        // Same filtering for the current 10001 rects, checked first against the changed 10001
        // rects and then against the changed 10002 rects.
        if (curJuzhongBind != null && curJuzhongBind.size() > 0) {
            //过滤掉相同的布局，也就是不需要关闭的布局，在多余布局中一对一筛选
            for (int i = 0; i < curJuzhongBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curJuzhongBind.get(i);
               if (isSelf(rect.getTermid())) {
                  mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:555555555555:" + rect);
                  curJuzhongBind.remove(i);
                  i--;
               }else {
                  if(i < 0) {
                     break;
                  }
                  if (changeJuzhongBind != null && changeJuzhongBind.size() > 0) {
                      for (int j = 0; j < changeJuzhongBind.size(); j++) {
                          if(i < 0) {
                             break;
                          }
                          RLayoutRectOptions change = changeJuzhongBind.get(j);
                          if (change != null) {
                              if (change.getTermid() == rect.getTermid()
                                      && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                      mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:6666666666:" + change);
                                      curJuzhongBind.remove(i);
                                      i--;
                                      continue;
                                  }
                                  continue;
                              }
                              if (change.getTermid() == rect.getTermid()) {
                                  mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:777777777777:" + change);
                                  curJuzhongBind.remove(i);
                                  i--;
                                  break;
                              }
                          }
                      }
                   }
                }
            }
            for (int i = 0; i < curJuzhongBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curJuzhongBind.get(i);
               if (isSelf(rect.getTermid())) {
                  mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:88888888888:" + rect);
                  curJuzhongBind.remove(i);
                  i--;
               }else if (changeSuziBind != null && changeSuziBind.size() > 0) {
                  for (int j = 0; j < changeSuziBind.size(); j++) {
                      RLayoutRectOptions change = changeSuziBind.get(j);
                      if (change != null) {
                          if (change.getTermid() == rect.getTermid()
                                  && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:999999999999:" + change);
                                  curJuzhongBind.remove(i);
                                  i--;
                                  continue;
                              }
                              continue;
                          }
                          // In this pass the sharing type must agree on both sides. A non-sharing
                          // rect whose terminal first appears as a sharing entry is kept, and a
                          // sharing rect keeps scanning past non-sharing entries for a sharing
                          // one.
                          if (rect.getTermid() == change.getTermid()
                                  && change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  printDebugLog("closeRects(): 需要关闭数据流: closeRects:1010101010:" + change);
                                  curJuzhongBind.remove(i);
                                  i--;
                                  break;
                              }
                              break;
                          }
                          if (change.getTermid() == rect.getTermid()) {
                              mLogStr = !isDebug ? "" : printDebugLog("closeRects(): 需要关闭数据流: closeRects:AAAAAAAAAAAAAA:" + change);
                              curJuzhongBind.remove(i);
                              i--;
                              break;
                          }
                      }
                  }
               }
            }

            if (curJuzhongBind.size() > 0) {
               // Appended after the 10002 leftovers; both parts are copies, not the list entries
               // themselves.
               dapperCopyRect.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curJuzhongBind));
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:" + dapperCopyRect);
        return dapperCopyRect;
    }

    /**
     * Compares the old and new layouts screen by screen and gathers the old rects whose streams
     * must be closed. The local terminal is never queued. Either list may be null.
     */
    private List<RLayoutOptions> closeRects1(String type,
                                            List<RLayoutOptions> oldRLayoutOptions,
                                             List<RLayoutOptions> rLayoutOptions) {
        RLayoutOptions oldBindRectRLayout = null;
        RLayoutOptions oldSharingRectRLayout = null;
        RLayoutOptions curBindRectRLayout = null;
        RLayoutOptions curSharingRectRLayout = null;
        List<RLayoutRectOptions> oldBindRect = null;
        List<RLayoutRectOptions> curBindRect = null;
        List<RLayoutRectOptions> oldSharingRect = null;
        List<RLayoutRectOptions> curSharingRect = null;
        List<RLayoutRectOptions> closeRects = new ArrayList<>();
        printDebugLog(TaskHelpers.concat("closeRects(): 需要关闭数据流: type:", type));
        // Full dumps of both layouts are built only when isDebug is set, so the string building is
        // skipped otherwise.
        if (isDebug) {
            if (oldRLayoutOptions == null) {
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            } else {
                mLogStr = printDebugLog("closeRects(): 需要关闭数据流: curBindRects:" + oldRLayoutOptions);
            }
            if (rLayoutOptions == null) {
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            } else {
                mLogStr = printDebugLog("closeRects(): 需要关闭数据流: changeBindRects:" + rLayoutOptions);
            }

        }
        //旧布局：10001 为主屏，10002 为辅屏
        for( int i = 0;  oldRLayoutOptions != null && i <  oldRLayoutOptions.size(); i++) {
            RLayoutOptions layout = oldRLayoutOptions.get(i);
            // A null entry ends the scan, so layouts after it are ignored. If two layouts share a
            // modeid, the later one wins.
            if (layout == null) break;
            if (layout.getModeid() == 10002) {
                oldSharingRectRLayout = layout;
            } else if (layout.getModeid() == 10001) {
                oldBindRectRLayout = layout;
            }
        }
        //新布局：10001 为主屏，10002 为辅屏
        for( int i = 0;  rLayoutOptions != null && i <   rLayoutOptions.size(); i++) {
            RLayoutOptions layout = rLayoutOptions.get(i);
            if (layout == null) break;
            if (layout.getModeid() == 10002) {
                curSharingRectRLayout = layout;
            } else if (layout.getModeid() == 10001) {
                curBindRectRLayout = layout;
            }
        }
        if (oldBindRectRLayout == null){
            oldBindRect = null;
        }else {
            oldBindRect = oldBindRectRLayout.getRects();
        }
        if (oldSharingRectRLayout == null){
            oldSharingRect = null;
        }else {
            oldSharingRect = oldSharingRectRLayout.getRects();
        }
        if (curBindRectRLayout == null){
            curBindRect = null;
        }else {
            curBindRect = curBindRectRLayout.getRects();
        }
        if (curSharingRectRLayout == null){
            curSharingRect = null;
        }else {
            curSharingRect = curSharingRectRLayout.getRects();
        }

        if (oldSharingRect != null && oldSharingRect.size() > 0) {

            // After this loop, oldSharingRect holds the old secondary-screen rects with no termid
            // match in the new secondary layout, plus sharing rects whose match is not sharing.
            // Only termid is compared, never videoid.
            for ( int i = 0; i < oldSharingRect.size() && i >= 0; i++) {
                RLayoutRectOptions oldRect = oldSharingRect.get(i);
                if (isSelf(oldRect.getTermid())) {//去掉自己终端
                    // Removing shifts the next rect into index i. The decrement makes the loop's
                    // i++ land on that rect again, so none is skipped.
                    oldSharingRect.remove(i);
                    i--;
                    continue;
                }
                // With no new secondary layout, every old rect except the local terminal's stays
                // queued for closing.
                if (curSharingRect == null || curSharingRect.size() <= 0) continue;
                for ( int j = 0; j < curSharingRect.size(); j++) {
                    RLayoutRectOptions curRect = curSharingRect.get(j);
                    if (curRect == null) continue;
                    // For an old sharing rect with the same termid, a new sharing rect keeps the
                    // stream open. A new non-sharing rect breaks out without removing it, so that
                    // old sharing stream stays queued for closing.
                    if (curRect.getTermid() == oldRect.getTermid() && oldRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        if (curRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 不需要关闭数据流: closeRects:33333333333:" + curRect) : "";
                            oldSharingRect.remove(i);
                            i--;
                            break;
                        } else {
                            break;
                        }
                    }
                    if (curRect.getTermid() == oldRect.getTermid()) {
                        mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 不需要关闭数据流: closeRects:4444444444444:" + curRect) : "";
                        oldSharingRect.remove(i);
                        i--;
                        break;
                    }
                }

            }
            //得到要关闭的辅屏数据
            if (oldSharingRect.size() > 0) {
                // Secondary-screen rects fill closeRects first and main-screen rects are appended
                // after them below. When nothing is left, closeRects stays the empty list created
                // at the top.
                closeRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(oldSharingRect);
                mLogStr = isDebug ? printDebugLog("closeRects(): 辅屏 需要关闭数据流: closeRects:4444444444444:" + (closeRects == null ? "" : closeRects.toString())) : "";
            }
        }
        if (oldBindRect != null && oldBindRect.size() > 0) {

            for ( int m = 0; m < oldBindRect.size() && m >= 0; m++) {
                RLayoutRectOptions mbindRect = oldBindRect.get(m);
                if (isSelf(mbindRect.getTermid())) {//去掉自己终端
                    mLogStr = isDebug ? printDebugLog("closeRects(): 主屏 不需要关闭数据流: closeRects:555555555555:" + mbindRect) : "";
                    oldBindRect.remove(m);
                    m--;
                    continue;
                }
                if (m < 0) break;
                if (curBindRect == null || curBindRect.size() <= 0) continue;
                for ( int n = 0; n < curBindRect.size() && m >= 0; n++) {
                    RLayoutRectOptions curRect = curBindRect.get(n);
                    if (curRect == null) continue;
                    // Unlike the secondary-screen loop, a same-termid sharing mismatch here uses
                    // continue, so later new rects with that termid are still checked and can
                    // still keep the old rect open.
                    if (curRect.getTermid() == mbindRect.getTermid() && mbindRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        if (curRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                            mLogStr = isDebug ? printDebugLog("closeRects():  主屏 不需要关闭数据流: closeRects:6666666666:" + curRect) : "";

                            oldBindRect.remove(m);
                            m--;
                            continue;
                        } else {
                            continue;
                        }
                    }
                    if (curRect.getTermid() == mbindRect.getTermid()) {
                        mLogStr = isDebug ? printDebugLog("closeRects():  主屏 不需要关闭数据流: closeRects:777777777777:" + curRect) : "";
                        oldBindRect.remove(m);
                        m--;
                        break;
                    }
                }

            }

            if (oldBindRect.size() > 0) {
                mLogStr = isDebug ? printDebugLog("closeRects(): 主屏 需要关闭数据流: closeRects:9999999999:" + oldBindRect) : "";

                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(oldBindRect));
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:" + closeRects);
        printDebugLog("closeRects(): 需要关闭数据流: >>>>>>:" + (oldRLayoutOptions == null ? "  is null" : oldRLayoutOptions.toString()));

        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(oldRLayoutOptions);
    }
    /**
     * Adds close requests to oldBindRecords. termsrcidExtenders belongs to the caller and is only
     * appended to, so entries it already holds go out together with the close requests in
     * selectStream.
     */
    private void closeStream(List<RSelectStreamOptionVideo> oldBindRecords,
                             RSelectStreamOptionVideo selectStream,
                             List<RSelectOptionsExtender> termsrcidExtenders,
                             int isBind, int mainMode,
                             List<RLayoutRectOptions> closeRects,
                             List<RLayoutOptions> closeRects1) {
        // With isCloseRect false the flat closeRects list is used. In that case selectStream is
        // always added, but close entries are built only when mainMode is 10001.
        if (!isCloseRect) {
            if (mainMode == 10001) {
                if (closeRects != null) {
                    log.E("BindLayout2Stream():" + "选择视频流：  需要关闭的数据流：closeRects.size：" + closeRects.size() + ",需要关闭的数据流:" + closeRects.toString());
                    for (int i = 0; i < closeRects.size(); i++) {
                        RLayoutRectOptions closeRect = closeRects.get(i);
                        // Null rects and rects with termid -1 are skipped. Videoid 31 gets the
                        // desktop close type; any other videoid gets the video close type.
                        if (closeRect == null || closeRect.getTermid() == -1) continue;
                        RSelectOptionsExtender closeExtender = new RSelectOptionsExtender();
                        RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                        termsrcid.setTermid(closeRect.getTermid());
                        termsrcid.setVideoid(closeRect.getVideoid());
                        closeExtender.setTermsrcid(termsrcid);
                        if (closeRect.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                            closeExtender.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                        } else {
                            closeExtender.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                        }
                        termsrcidExtenders.add(closeExtender);
                    }
                }
            }
            selectStream.setExt_params(termsrcidExtenders);
            oldBindRecords.add(selectStream);
        } else {
            if (closeRects1 != null) {
                log.E("BindLayout2Stream():通知更新 布局 选择视频流：  需要关闭的数据流：closeRects.size：" + closeRects1.size() + ",需要关闭的数据流:" + closeRects1.toString());
                RLayoutOptions closeRectRLayout1 = null;
                RLayoutOptions closeRectRLayout2 = null;
                List<RLayoutRectOptions> oldRect = null;//主屏(10001)
                List<RLayoutRectOptions> oldRect2 = null;//辅屏(10002)
                if (closeRects1.size() > 0) {
                    for ( int i = 0; i < closeRects1.size(); i++) {
                        RLayoutOptions closeRectRLayout = closeRects1.get(i);
                        // As in closeRects1, a null entry stops the scan and a later layout with
                        // the same modeid replaces an earlier one.
                        if (closeRectRLayout == null) break;
                        if (closeRectRLayout.getModeid() == 10002) {
                            closeRectRLayout2 = closeRectRLayout;
                        } else if (closeRectRLayout.getModeid() == 10001) {
                            closeRectRLayout1 = closeRectRLayout;
                        }
                    }
                }
                if (closeRectRLayout1 == null) {
                    oldRect = null;
                } else {
                    oldRect = closeRectRLayout1.getRects();
                }

                if (closeRectRLayout2 == null) {
                    oldRect2 = null;
                } else {
                    oldRect2 = closeRectRLayout2.getRects();
                }
                // selectStream is added only for mainMode 10001 or 10002. Any other mode adds
                // nothing here, leaving only the isBind stream below.
                if (mainMode == 10001) {
                    if (oldRect != null) {
                        for ( int i = 0; i < oldRect.size(); i++) {
                            RLayoutRectOptions closeRect = oldRect.get(i);
                            if (closeRect == null || closeRect.getTermid() == -1)
                                continue;
                            RSelectOptionsExtender closeExtender = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                            termsrcid.setTermid(closeRect.getTermid());
                            termsrcid.setVideoid(closeRect.getVideoid());
                            closeExtender.setTermsrcid(termsrcid);
                            if (closeRect.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                                closeExtender.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                closeExtender.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            termsrcidExtenders.add(closeExtender);
                        }
                    }
                    selectStream.setExt_params(termsrcidExtenders);
                    oldBindRecords.add(selectStream);
                }
                // Same build as the main-screen case, but taken from the secondary-screen rects.
                if (mainMode == 10002) {
                    if (oldRect2 != null) {
                        for ( int i = 0; i < oldRect2.size(); i++) {
                            RLayoutRectOptions closeRect = oldRect2.get(i);
                            if (closeRect == null || closeRect.getTermid() == -1)
                                continue;
                            RSelectOptionsExtender closeExtender = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                            termsrcid.setTermid(closeRect.getTermid());
                            termsrcid.setVideoid(closeRect.getVideoid());
                            closeExtender.setTermsrcid(termsrcid);
                            if (closeRect.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                                closeExtender.setVideotype(
                                        VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                closeExtender.setVideotype(
                                        VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            termsrcidExtenders.add(closeExtender);
                        }
                    }
                    selectStream.setExt_params(termsrcidExtenders);
                    oldBindRecords.add(selectStream);
                }
                //关闭辅会场
                if (isBind == 1) {
                    List<RSelectOptionsExtender> termsrcidExtenders2 = new ArrayList<>();
                    RSelectStreamOptionVideo selectStream2 = new RSelectStreamOptionVideo();
                    selectStream2.setModid(10002);
                    if (oldRect2 != null) {
                        for ( int i = 0; i < oldRect2.size(); i++) {
                            RLayoutRectOptions closeRect = oldRect2.get(i);
                            if (closeRect == null || closeRect.getTermid() == -1)
                                continue;
                            RSelectOptionsExtender closeExtender = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termsrcid = new RTermVideoOptionsExtender();
                            termsrcid.setTermid(closeRect.getTermid());
                            termsrcid.setVideoid(closeRect.getVideoid());
                            closeExtender.setTermsrcid(termsrcid);
                            if (closeRect.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                                closeExtender.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            } else {
                                closeExtender.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }
                            termsrcidExtenders2.add(closeExtender);
                        }
                    }
                    selectStream2.setExt_params(termsrcidExtenders2);
                    oldBindRecords.add(selectStream2);
                }
            }else{
                // With closeRects1 null, selectStream still goes out, carrying the caller's
                // extenders unchanged.
                log.E("BindLayout2Stream():closeRects1 is null !!! ");
                selectStream.setExt_params(termsrcidExtenders);
                oldBindRecords.add(selectStream);
            }
        }
    }

    /*
     * Compares the new bind rects with the current layout's rects and works out which rects need to change.
     * Term id markers: -3 marks a matched change rect, -2 a matched current rect, -5 a member not in the meeting.
     */
    private List<RLayoutRectOptions> compareBindLayout(boolean localSelfFullRect, int layoutRectId,
            List<RLayoutRectOptions> changeBindRects, RLayoutOptions curRLayout) {
        writeLogToFile(new StringBuilder("compareBindLayout():\u65b0\u65e7\u6bd4\u8f83:\nchangeBind:")
                .append(changeBindRects == null ? " is null !!!" : changeBindRects.toString())
                .append("\ncurBind_MainScreen:")
                .append(curRLayout != null ? curRLayout.toString() : " is null !!!").toString());
        // True only when both lists exist and hold the same number of rects; any other case skips
        // the comparison and returns the change list as given.
        boolean isBindSizeEqule;
        if (changeBindRects != null && curRLayout != null && curRLayout.getRects() != null
                && changeBindRects.size() == curRLayout.getRects().size()) {
            isBindSizeEqule = true;
        } else {
            isBindSizeEqule = false;
        }
        this.log.E("compareBindLayout():\u65b0\u65e7\u6bd4\u8f83:isBindSizeEqule:" + isBindSizeEqule);
        List<RLayoutRectOptions> resultRects;
        // With the local view full screen or a different rect count, nothing is matched slot by
        // slot; the new list is used whole.
        if (!localSelfFullRect && isBindSizeEqule) {
            if (curRLayout == null) {
                changedBindLayoutsRectId(changeBindRects, layoutRectId);
                this.mLogStr = !this.isDebug ? ""
                        : printDebugLog("setPanelToTerm():setRectId :mShareRectId:" + this.mShareRectId + ",\uff1a"
                        + this.mLockRectId + "\uff0cmSpeakingRectId\uff1a" + this.mSpeakingRectId
                        + "\uff0cmLocalRectId\uff1a" + this.mLocalRectId);
                this.mLogStr = this.isDebug
                        ? printDebugLog(new StringBuilder("compareBindLayout(\uff09\uff1a\u65b0\u65e7 \u7ed1\u5b9a \u4e0d\u6bd4\u8f83\uff0c changeBind\uff1a")
                        .append(changeBindRects != null ? changeBindRects.toString() : " is null !!!!").toString())
                        : "";
                return changeBindRects;
            }
            this.log.E("compareBindLayout()\u65b0\u65e7\u6bd4\u8f83::");
            // Works on a deep copy so that the -2 and -5 marks never reach the caller's current
            // layout.
            List<RLayoutRectOptions> curBindRecs = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(curRLayout.getRects());
            if (curBindRecs != null && curBindRecs.size() > 0) {
                for (int ii = 0; ii < curBindRecs.size(); ii++) {
                    RLayoutRectOptions rloption = curBindRecs.get(ii);
                    // A rect whose term is no longer in the meeting gets -5. It can then never
                    // equal a real term id, so only the later passes that ignore term ids can fill
                    // that slot.
                    if (rloption != null && rloption.getTermid() > 0 && getMemberInfo(rloption.getTermid()) == null) {
                        curBindRecs.get(ii).setTermid(-5);
                        writeLogToFile("compareBindLayout(\uff09\uff1a\u53c2\u4f1a\u4eba\uff1a" + rloption.getNickname()
                                + " temrId:" + rloption.getTermid() + "  \u4e0d\u5728\u4f1a\u4e2d");
                    }
                }
            }
            // Rect ids of current slots that can stay as they are; its size decides below between
            // a partial, a full or no rewrite.
            List<Integer> updateBindRectIdList = new ArrayList<>();
            // changeBindCopy is kept for the final audio and video option sync.
            // copyChangeBindRects takes the -3 marks. fullChangeBindRects stays untouched so it
            // can be returned when every slot changes.
            List<RLayoutRectOptions> changeBindCopy = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(changeBindRects);
            List<RLayoutRectOptions> copyChangeBindRects = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(changeBindRects);
            List<RLayoutRectOptions> fullChangeBindRects = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(changeBindRects);
            BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curBindRecs);
            // resultRects starts as the current rects, -5 marks included, and is overwritten slot
            // by slot. Index j in resultRects and curBindRecs refers to the same slot, so both
            // lists must keep the same length and order.
            resultRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curBindRecs);
            if (curBindRecs != null && curBindRecs.size() > 0) {
                if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                    List<Integer> reservedRectIdList = new ArrayList<>();
                    // First pass: only a pair with the same size level and the same rect id is
                    // compared.
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && (changeBindRect.getTermid() != -3 && curBindRecs.size() > 0)) {
                            for (int j = 0; j < curBindRecs.size(); j++) {
                                RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                if (curBindRecord != null && curBindRecord.getTermid() != -2) {
                                    int changeBindTermId = changeBindRect.getTermid();
                                    int curBindTermId = curBindRecord.getTermid();
                                    int rectoption1 = changeBindRect.getRectoption();
                                    int rectoption2 = curBindRecord.getRectoption();
                                    int changeBindRectId = changeBindRect.getRectid();
                                    int curBindRectId = curBindRecord.getRectid();
                                    int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                    int curBindSizeLevel = curBindRecord.getSizeLevel();
                                    int changeBindRectType = changeBindRect.getRecttype();
                                    int curBindRectType = curBindRecord.getRecttype();
                                    if (changeBindSizeLevel == curBindSizeLevel && changeBindRectId == curBindRectId) {
                                        // Two empty slots (term -1) at the same rect id and size
                                        // level need no change.
                                        if (changeBindTermId == -1 && curBindTermId == -1) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(new StringBuilder("compareBindLayout(\u7a97\u53e3rectid \u76f8\u540c\u7684\uff09\uff1a1111 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a")
                                                    .append(curBindRectId).append(" i:").append(i).append(" j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        } else {
                                            // With different rect options the pair is never kept,
                                            // and the search goes on to other current rects. If
                                            // the new option is 1, 6 or 3, the current rect id is
                                            // also reserved. For example, new option 3 against
                                            // current option 2 at rect id 4 reserves id 4 so the
                                            // second pass cannot reuse it.
                                            if (rectoption2 != rectoption1) {
                                                if (rectoption1 != 1 && rectoption1 != 6 && rectoption1 != 3) {
                                                    continue;
                                                }
                                                reservedRectIdList.add(Integer.valueOf(curBindRectId));
                                                continue;
                                            }
                                            // Same option: the slot is kept only if term id and
                                            // rect type also match; otherwise the scan continues.
                                            if (changeBindTermId != curBindTermId || changeBindRectType != curBindRectType) {
                                                continue;
                                            }
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(new StringBuilder("compareBindLayout(\u7a97\u53e3rectid option\u76f8\u540c\u7684\uff09\uff1a222 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a")
                                                    .append(curBindRectId).append(" i:").append(i).append(" j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        }
                                        // Reached only after a keep; the continue statements above
                                        // skip it, so a failed pair does not end the search.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog("compareBindLayout(): copyChangeBindRects **\uff1a" + copyChangeBindRects);
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog("compareBindLayout(): curBindRecs **\uff1a" + curBindRecs);
                    // Second pass: rect ids may differ. Reserved and already kept current rects
                    // are skipped.
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && changeBindRect.getTermid() != -3 && curBindRecs.size() > 0) {
                            for (int j = 0; j < curBindRecs.size(); j++) {
                                RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                if (curBindRecord != null && curBindRecord.getTermid() != -2
                                        && !reservedRectIdList.contains(curBindRecord.getRectid())) {
                                    int changeBindTermId = changeBindRect.getTermid();
                                    int curBindTermId = curBindRecord.getTermid();
                                    int rectoption1 = changeBindRect.getRectoption();
                                    int rectoption2 = curBindRecord.getRectoption();
                                    changeBindRect.getRectid();
                                    int curBindRectId = curBindRecord.getRectid();
                                    int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                    int curBindSizeLevel = curBindRecord.getSizeLevel();
                                    int changeBindRectType = changeBindRect.getRecttype();
                                    int curBindRectType = curBindRecord.getRecttype();
                                    // Current slots with option 1 are left out here; option 1
                                    // rects are paired by rect id in the third pass.
                                    if (rectoption2 != 1 && changeBindSizeLevel == curBindSizeLevel && rectoption2 == rectoption1
                                            && changeBindTermId == curBindTermId) {
                                        if (changeBindRectType == curBindRectType) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(new StringBuilder("compareBindLayout(\u7a97\u53e3rectid \u4e0d \u76f8\u540c\u7684\uff09\uff1a444 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a")
                                                    .append(curBindRectId).append(" i:").append(i).append(" j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        } else if (changeBindRect.getVideoid() == curBindRecord.getVideoid()) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(new StringBuilder("compareBindLayout(\u7a97\u53e3rectid \u4e0d \u76f8\u540c\u7684\uff09\uff1a555 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a")
                                                    .append(curBindRectId).append(" i:").append(i).append(" j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout(\uff09\uff1a555\u53d8\u66f4rectType\uff1a" + curBindRectId);
                                            resultRects.get(j).setRecttype(changeBindRect.getRecttype());
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        }
                                        // The first current rect that passes the size, option and
                                        // term test ends the search for this change rect, even
                                        // when neither branch above marked it.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                writeLogToFile("compareBindLayout(\uff09\uff1a00000\u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1a"
                        + updateBindRectIdList.toString());
                // Some slots kept but not all: the remaining slots are filled by the passes below.
                if (updateBindRectIdList.size() > 0 && updateBindRectIdList.size() != curBindRecs.size()) {
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog("compareBindLayout(\uff09\uff1a\u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1a"
                            + updateBindRectIdList.toString());
                    boolean isDebug = this.isDebug;
                    if (isDebug) {
                        this.mLogStr = !isDebug ? ""
                                : printDebugLog("compareBindLayout(): copyCurBindLayout2\uff1a" + resultRects);
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog("compareBindLayout(): copyChangeBindRects **\uff1a" + copyChangeBindRects);
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog("compareBindLayout(): copyCurBindLayout **\uff1a" + curBindRecs);
                    }
                    // The kept ids were only needed for the branch choice above.
                    if (updateBindRectIdList.size() > 0) {
                        updateBindRectIdList.clear();
                    }
                    // Third pass: an unmatched change rect with option 1 takes the unmatched
                    // current slot with its own rect id, whatever the size level.
                    if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                        List<Integer> alreadyBindList = new ArrayList<>();
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3 && changeBindRect.getRectoption() == 1) {
                                if (curBindRecs.size() <= 0) {
                                    break;
                                }
                                int j = 0;
                                while (j < curBindRecs.size()) {
                                    RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                    if (curBindRecord.getTermid() == -2 || changeBindRect.getRectid() != curBindRecord.getRectid()) {
                                        j++;
                                        continue;
                                    }
                                    this.mLogStr = !this.isDebug ? ""
                                            : printDebugLog("compareBindLayout():\u6307\u5b9a \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1acurBindRect:i:"
                                            + i + " j:" + j + curBindRecord.toString());
                                    this.mLogStr = !this.isDebug ? ""
                                            : printDebugLog("compareBindLayout():\u6307\u5b9a >>>\u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1achangeBindRect:"
                                            + changeBindRect.toString());
                                    // The copy is taken before the -3 mark, so the result gets the
                                    // real term id and not the marker.
                                    RLayoutRectOptions changeBindCopyTerm = BindLayoutUtil2.getInstance().deepCopyByJson(changeBindRect);
                                    changeBindRect.setTermid(-3);
                                    curBindRecord.setTermid(-2);
                                    RLayoutRectOptions resultRect = resultRects.get(j);
                                    resultRect.setRectoption(changeBindCopyTerm.getRectoption());
                                    resultRect.setRecttype(changeBindCopyTerm.getRecttype());
                                    resultRect.setContenttype(changeBindCopyTerm.getContenttype());
                                    resultRect.setNickname(changeBindCopyTerm.getNickname());
                                    resultRect.setAudio_option(changeBindCopyTerm.getAudio_option());
                                    resultRect.setVideo_option(changeBindCopyTerm.getVideo_option());
                                    resultRect.setTermid(changeBindCopyTerm.getTermid());
                                    resultRect.setVideoid(changeBindCopyTerm.getVideoid());
                                    // Called after termid and videoid are set, on the slot that
                                    // now holds the new content.
                                    setRectId(resultRect);
                                    break;
                                }
                            }
                        }
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog("compareBindLayout(): \u6307\u5b9a copyChangeBindRects **\uff1a" + copyChangeBindRects);
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog("compareBindLayout(): \u6307\u5b9a copyCurBindLayout2 **\uff1a" + resultRects);
                        // Fourth pass: the remaining change rects are matched by size level and
                        // rect id only, ignoring option and term.
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (curBindRecs.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < curBindRecs.size(); j++) {
                                    RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                    if (curBindRecord.getTermid() != -2) {
                                        curBindRecord.getTermid();
                                        int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                        int curBindSizeLevel = curBindRecord.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRecord.getRectoption();
                                        int changeBindRectId = changeBindRect.getRectid();
                                        int curBindRectId = curBindRecord.getRectid();
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout():111 \uff1acurBindRect:i:" + i
                                                + " j:" + j + curBindRecord.toString());
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout():111 \uff1achangeBindRect::"
                                                + changeBindRect.toString());
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout():111 \uff1aalreadyBindList.contains(j)....:"
                                                + alreadyBindList.contains(Integer.valueOf(j)));
                                        // alreadyBindList keeps a current slot from being filled
                                        // twice.
                                        if (changeBindSizeLevel == curBindSizeLevel && !alreadyBindList.contains(j)
                                                && curBindRectId == changeBindRectId) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout():1111111 \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1acurBindRect:i:"
                                                    + i + " j:" + j + curBindRecord.toString());
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout():1111111 \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1a>>changeBindRect:"
                                                    + changeBindRect.toString());
                                            RLayoutRectOptions changeBindCopyTerm = BindLayoutUtil2.getInstance()
                                                    .deepCopyByJson(changeBindRect);
                                            changeBindRect.setTermid(-3);
                                            curBindRecord.setTermid(-2);
                                            RLayoutRectOptions resultRect = resultRects.get(j);
                                            resultRect.setRectoption(changeBindCopyTerm.getRectoption());
                                            resultRect.setRecttype(changeBindCopyTerm.getRecttype());
                                            resultRect.setContenttype(changeBindCopyTerm.getContenttype());
                                            resultRect.setNickname(changeBindCopyTerm.getNickname());
                                            resultRect.setAudio_option(changeBindCopyTerm.getAudio_option());
                                            resultRect.setVideo_option(changeBindCopyTerm.getVideo_option());
                                            resultRect.setTermid(changeBindCopyTerm.getTermid());
                                            resultRect.setVideoid(changeBindCopyTerm.getVideoid());
                                            setRectId(resultRect);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            curBindRecs.get(j).setTermid(-2);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog("compareBindLayout(): \u65b0\u8f6e\u8be2 copyChangeBindRects **\uff1a" + copyChangeBindRects);
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog("compareBindLayout(): \u65b0\u8f6e\u8be2 copyCurBindLayout2 **\uff1a" + resultRects);
                        // Fifth pass: any unmatched change rect takes the first free slot of the
                        // same size level. Nothing is marked -3 or -2 here; alreadyBindList alone
                        // keeps a slot from being filled twice. A change rect that finds no slot
                        // in any pass is dropped, and its slot keeps the current content.
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (curBindRecs.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < curBindRecs.size(); j++) {
                                    RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                    if (curBindRecord.getTermid() != -2) {
                                        curBindRecord.getTermid();
                                        int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                        int curBindSizeLevel = curBindRecord.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRecord.getRectoption();
                                        if (changeBindSizeLevel == curBindSizeLevel && !alreadyBindList.contains(j)) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout(): \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1acurBindRect:i:"
                                                    + i + " j:" + j + curBindRecord.toString());
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout(): \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1a>>changeBindRect:"
                                                    + changeBindRect.toString());
                                            RLayoutRectOptions resultRect = resultRects.get(j);
                                            // Copying straight from changeBindRect is fine here,
                                            // because in this pass it still holds its real term
                                            // id.
                                            resultRect.setRectoption(changeBindRect.getRectoption());
                                            resultRect.setRecttype(changeBindRect.getRecttype());
                                            resultRect.setContenttype(changeBindRect.getContenttype());
                                            resultRect.setNickname(changeBindRect.getNickname());
                                            resultRect.setAudio_option(changeBindRect.getAudio_option());
                                            resultRect.setVideo_option(changeBindRect.getVideo_option());
                                            resultRect.setTermid(changeBindRect.getTermid());
                                            resultRect.setVideoid(changeBindRect.getVideoid());
                                            setRectId(resultRect);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        alreadyBindList.clear();
                    } else {
                        printDebugLog("compareBindLayout(\uff09\uff1acopyChangeBindRects is null\uff1a");
                    }
                    printDebugLog("compareBindLayout()\u65b0\u65e7\u6bd4\u8f83.......... end::");
                } else if (updateBindRectIdList.size() == curBindRecs.size() && changeBindRects != null
                        && changeBindRects.size() == curBindRecs.size()) {
                    printDebugLog("compareBindLayout(\uff09\uff1a\u7a97\u53e3\u5168\u90e8 \u4e0d \u53d8\u66f4\uff1a\uff1a");
                } else {
                    // No slot could be kept, or the counts do not line up. The untouched full copy
                    // is used so that no -3 marks leak into the result.
                    printDebugLog("compareBindLayout(\uff09\uff1a\u7a97\u53e3\u5168\u90e8\u53d8\u66f4\uff1a");
                    resultRects = fullChangeBindRects;
                }
                // Final sync: a result rect with a real term takes the audio and video options of
                // the first new rect with the same term id and video id. In the full-rewrite
                // branch the two lists are equal, so nothing changes.
                if (resultRects != null && resultRects.size() > 0) {
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog("compareBindLayout(): changeBind\uff1a" + resultRects);
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog(new StringBuilder("compareBindLayout(): changeBindRects **\uff1a")
                            .append(changeBindCopy == null ? "is null !!!" : changeBindCopy.toString()).toString());
                    for (int i = 0; i < resultRects.size(); i++) {
                        RLayoutRectOptions rloption2 = resultRects.get(i);
                        if (rloption2 != null && rloption2.getTermid() > 0 && changeBindCopy != null && changeBindCopy.size() > 0) {
                            for (int j = 0; j < changeBindCopy.size(); j++) {
                                RLayoutRectOptions rloption3 = changeBindCopy.get(j);
                                if (rloption3 != null && rloption3.getTermid() > 0
                                        && rloption2.getTermid() == rloption3.getTermid()
                                        && rloption2.getVideoid() == rloption3.getVideoid()) {
                                    if (rloption2.getVideo_option() != rloption3.getVideo_option()) {
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout(\uff09\uff1a\u65b0\u65e7\u6bd4\u8f83............ video changeBind\uff1a"
                                                + rloption2.toString() + " \n" + rloption3.toString());
                                        rloption2.setVideo_option(rloption3.getVideo_option());
                                    }
                                    if (rloption2.getAudio_option() != rloption3.getAudio_option()) {
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout(\uff09\uff1a\u65b0\u65e7\u6bd4\u8f83............ audio changeBind\uff1a"
                                                + rloption2.toString() + " \n" + rloption3.toString());
                                        rloption2.setAudio_option(rloption3.getAudio_option());
                                    }
                                    // Marking the used entry -5 makes it fail the termid > 0 test.
                                    // With duplicate term and video pairs, each result rect then
                                    // syncs from a different new rect.
                                    changeBindCopy.get(j).setTermid(-5);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                printDebugLog("compareBindLayout():\u5f53\u524d\u5e03\u5c40\u7ed1\u5b9a\u4e3a\u7a7a");
                // The caller's own list is returned, not a copy.
                resultRects = changeBindRects;
            }
        } else {
            resultRects = changeBindRects;
        }
        // Runs on every path that reaches here, including the pass-through branches, so the result
        // always gets its rect ids reassigned.
        changedBindLayoutsRectId(resultRects, layoutRectId);
        writeLogToFile("setPanelToTerm():setRectId :mShareRectId:" + this.mShareRectId + ",\uff1a" + this.mLockRectId
                + "\uff0cmSpeakingRectId\uff1a" + this.mSpeakingRectId + "\uff0cmLocalRectId\uff1a" + this.mLocalRectId);
        writeLogToFile(new StringBuilder("compareBindLayout(\uff09\uff1a\u65b0\u65e7\u6bd4\u8f83\u5b8c\u6210\u7ed1\u5b9a changeBind\uff1a")
                .append(resultRects == null ? " is null !!!!" : resultRects.toString()).toString());
        return resultRects;
    }

    private RLayouts deepCopyByJson(RLayouts source) {
        return BindLayoutUtil2.getInstance().deepCopyByJson(source);
    }


    /**
     * Returns a deep copy of all members, minus those already placed by appointed terms, R terms
     * and speak history, so the caller's list is never changed. Returns null when the member list
     * is null or empty.
     */
    private List<MemberInfo> getAllCommonMemberList(List<MemberInfo> allMemberList, List<RLayoutRectOptions> appointedTermList, List<RLayoutRectOptions> RTermList, List<MemberInfo> speakHistoryList) {
        List<MemberInfo> allList = BindLayoutUtil2.getInstance().deepCopyByJson(allMemberList);
        if (allList != null && allList.size() > 0) {
            if (appointedTermList != null && appointedTermList.size() > 0) {
                log.E("getAllCommonMemberList:   appointedTermList:" + GsonUtil.gsonString(appointedTermList));
                for (int i = 0; i < appointedTermList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = appointedTermList.get(i);
                    if (rLayoutRectOptions != null) {
                        for (int j = 0; j < allList.size(); j++) {
                            MemberInfo member = allList.get(j);
                            // Only the first member with the matching user id is removed per
                            // appointed entry.
                            if (member != null && member.getUserId() == rLayoutRectOptions.getTermid()) {
                                mLogStr = isDebug ? printDebugLog("getAllCommonMemberList():appointedTermList：remove allMembers中index：【" + j + " 】" + member.getUserName() + "， " + member.getUserId()) : "";
                                allList.remove(j);
                                break;
                            }
                        }
                    }
                }
            }
            if (RTermList != null && RTermList.size() > 0) {
                log.E("getAllCommonMemberList:  RTermList: " + GsonUtil.gsonString(RTermList));
                for (int i = 0; i < RTermList.size(); i++) {
                    RLayoutRectOptions rLayoutRectOptions = RTermList.get(i);
                    if (rLayoutRectOptions != null) {
                        for (int j = 0; j < allList.size(); j++) {
                            MemberInfo member = allList.get(j);
                            if (member != null && member.getUserId() == rLayoutRectOptions.getTermid()) {
                                // An R-term entry with videoid 31 does not take its member out of
                                // the common list.
                                if (rLayoutRectOptions.getVideoid() != BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                                    mLogStr = isDebug ? printDebugLog("getAllCommonMemberList():RTermList：remove allMembers中index：【" + j + " 】" + member.getUserName() + "， " + member.getUserId()) : "";
                                    allList.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (speakHistoryList != null && speakHistoryList.size() > 0) {
                for (int i = 0; i < speakHistoryList.size(); i++) {
                    MemberInfo rLayoutRectOptions = speakHistoryList.get(i);
                    if (rLayoutRectOptions != null) {
                        for (int j = 0; j < allList.size(); j++) {
                            MemberInfo member = allList.get(j);
                            if (member != null && member.getUserId() == rLayoutRectOptions.getUserId()) {
                                mLogStr = isDebug ? printDebugLog("getAllCommonMemberList():speakHistoryList：remove allMembers中index：【" + j + " 】" + member.getUserName() + "， " + member.getUserId()) : "";
                                allList.remove(j);
                            }
                        }
                    }
                }
            }

            List<MemberInfo> memberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(allList);
            log.E("getAllCommonMemberList():获取除高优先级外的参会人列表 allList:" + memberInfoList.size());
            return memberInfoList;

        } else {
            //没有参会人
            return null;
        }
    }

    //获取音频状态
    private int getAudioStatus(MemberInfo member) {
        if (member == null) {
            log.E("getAudioStatus():member is null,return 无设备");
            return 0;
        }
        RConstants.eRDevSate audioState = member.getAudioState();
        if (audioState == RConstants.eRDevSate.Dev_No) {
            //无设备
            return 0;
        } else if (audioState == RConstants.eRDevSate.Dev_Open) {

            return 2;
        } else if (audioState == RConstants.eRDevSate.Dev_Close) {
            return 1;
        }
        return 0;
    }

    /**
     * Returns which content the auxiliary screen should show. It gives -1 when there are no slave
     * panes or fewer than two screens. Panes whose tersuid matches no member are ignored.
     */
    private int getAuxiliaryBindFlag(List<SRPaneInfo> slavePaneList) {
        if (slavePaneList != null && slavePaneList.size() > 0) {
            if (mScreenSize >= 2) {
                printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 ");
                boolean isAlreadySetSharing = false;
                boolean isAlreadySetFocus = false;
                boolean isAlreadySetSpeaking = false;
                boolean isBindSelf = false;
                int flag = 0;
                /** 是否有共享 */
                boolean isHasSharing = isHasSharing();
                /** 是否有焦点*/
                boolean isHasFocus = isHasFocus();
                /** 是否有语音激励*/
                boolean isHasSpeaking = isHasSpeaking();
                mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 主席模式:isHasSharing:" + isHasSharing + " isHasFocus:" + isHasFocus + " isHasSpeaking:" + isHasSpeaking) : "";

                mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag():双屏-辅屏 panes:" + slavePaneList) : "";
                //设置辅屏
                if (slavePaneList.size() > 0) {
                    for (int i = 0; i < slavePaneList.size(); i++) {
                        SRPaneInfo rLayoutOptions = slavePaneList.get(i);
                        if (rLayoutOptions != null) {
                            int optype = rLayoutOptions.getOptype();//1表示打开，2表示关闭
                            int contenttype = rLayoutOptions.getContenttype();
                            int tersuid = rLayoutOptions.getTersuid();
                            MemberInfo memberInfo1 = BindLayoutUtil2.getInstance().getMemberInfo(tersuid);
                            if (memberInfo1 != null) {
                                if (optype == 1) {
                                    // Content type 3 on an opened pane marks sharing as already on
                                    // the auxiliary screen.
                                    if (contenttype == 3) {
                                        isAlreadySetSharing = true;
                                    }
                                    if (memberInfo1.isSelf()) {
                                        isBindSelf = true;
                                    }
                                    if (memberInfo1.isSpeaking()) {
                                        isAlreadySetSpeaking = true;
                                    }
                                    if (memberInfo1.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                        isAlreadySetFocus = true;
                                    }
                                } else if (optype == 2) {
                                    if (memberInfo1.isSelf()) {
                                        isBindSelf = true;
                                    }
                                    if (memberInfo1.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                                        isAlreadySetFocus = true;
                                        isAlreadySetSpeaking = true;
                                    } else {
                                        isAlreadySetSpeaking = true;
                                    }

                                }


                            }
                        }
                    }
                    mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 主席模式 辅屏:isAlreadySetSharing:" + isAlreadySetSharing + " isAlreadySetFocus: " + isAlreadySetFocus + " isAlreadySetSpeaking:" + isAlreadySetSpeaking + " isBindSelf:" + isBindSelf) : "";
                    // Later checks overwrite flag, so the priority is sharing 0, then focus 1,
                    // then speaking 2, then local 3. A content type that is present but not yet on
                    // the auxiliary screen wins.
                    flag = -1;
                    if (!isBindSelf) { //本地是否进入辅屏
                        mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..本地 3") : "";
                        flag = 3;
                    }
                    if (isHasSpeaking) {//演讲者是否进入辅屏
                        if (!isAlreadySetSpeaking) {
                            printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..语音激励 2");
                            flag = 2;
                        }
                    }
                    if (isHasFocus) {//焦点是否进入辅屏
                        if (!isAlreadySetFocus) {
                            printDebugLog("getAuxiliaryBindFlag(): 辅屏 显示..焦点 1");
                            flag = 1;
                        }
                    }
                    if (isHasSharing) {//共享是否进入辅屏
                        if (!isAlreadySetSharing) {
                            flag = 0;
                            log.E("getAuxiliaryBindFlag(): 辅屏 显示..共享 0 ");
                        }
                    }
                    // Everything that is present is already on the auxiliary screen. The same
                    // priority then picks which of the bound contents the flag reports.
                    if (flag == -1) {
                        printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定");
                        if (isBindSelf) {
                            printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..本地 3");
                            flag = 3;
                        }
                        if (isHasSpeaking) {//演讲者是否已在辅屏
                            if (isAlreadySetSpeaking) {
                                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..语音激励 2");
                                flag = 2;
                            }
                        }
                        if (isHasFocus) {//焦点是否已在辅屏
                            if (isAlreadySetFocus) {
                                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..焦点 1");
                                flag = 1;
                            }
                        }
                        if (isHasSharing) {//共享是否已在辅屏
                            if (isAlreadySetSharing) {
                                printDebugLog("getAuxiliaryBindFlag(): 辅屏 已被指定 ，显示..共享 0 ");
                                flag = 0;
                            }
                        }
                    }

                    mLogStr = isDebug ? printDebugLog("getAuxiliaryBindFlag(): 屏 显示..flag :" + flag) : "";
                    return flag;
                }

            }
        }

        return -1;
    }


    // 获取自动布局下要绑定的参会人
    private List<MemberInfo> getBindMemberListToAutoLayout(boolean isFirst, int currentPage, int curLayoutType, int changePage, int changelayoutType, int curPage0NeedSize) {
        mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():自动布局当前页::isFirst" + isFirst + " curPage:" + currentPage + " curlayoutType:" + curLayoutType + "  changePage:" + changePage + " changelayoutType:" + changelayoutType + " isChangeAutoLayoutPage2:" + isChangeAutoLayoutPage2) : "";
        List<MemberInfo> autoBindList = null;
        if (mMemberInfoList != null) {
            int mMemberInfoListSize = mMemberInfoList.size();
            // Rotates mMemberInfoList so each call hands out the next block of members. Example:
            // [A,B,C,D,E] with a need of 2 and isFirst binds [A,B] and leaves [C,D,E,A,B]. The
            // list size never changes, so sizeToGetFrom stays valid after each rotation.
            if (curPage0NeedSize > mMemberInfoListSize) {
                curPage0NeedSize = mMemberInfoListSize;
            }
            // The page-0 need is kept in the field only when changing to page 0. The forward
            // branch checks it to tell whether page 0 was ever bound; it starts at -1.
            if (changePage == 0) {
                this.curPage0NeedSize = curPage0NeedSize;
            }

            int sizeToGetFrom = mMemberInfoList.size();
            // A negative changePage binds nothing and returns null.
            if (changePage >= 0) {
                if (changePage == currentPage) {
                    mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():== memberListSize:" + sizeToGetFrom + "  start:0 needSize: " + curPage0NeedSize) : "";
                    if (isFirst) {
                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, curPage0NeedSize));
                        mMemberInfoList.subList(0, curPage0NeedSize).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoBindList);

                    } else {
                        // When not first, the block bound last now sits at the tail after the
                        // rotation, so the tail is handed out again with no further rotation.
                        int fromIndex = sizeToGetFrom - curPage0NeedSize;
                        mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():== memberListSize:" + sizeToGetFrom + "  start:" + fromIndex + " needSize: " + curPage0NeedSize) : "";
                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex, sizeToGetFrom));
                    }

                } else if (changePage > currentPage) {
                    printDebugLog("getBindMemberListToAutoLayout():>>> memberListSize:" + sizeToGetFrom + "  start:0 needSize: " + curPage0NeedSize + " curPage0NeedSize:" + this.curPage0NeedSize);
                    // On the first move forward with no page-0 need recorded, the tail is bound
                    // without rotating, and isChangeAutoLayoutPage2 stops this from happening
                    // again until the next backward move.
                    if ((changePage >= 1) && (this.curPage0NeedSize < 0) && (!isChangeAutoLayoutPage2)) {
                        printDebugLog("getBindMemberListToAutoLayout():>>> 取对尾:" );
                        int fromIndex = sizeToGetFrom - curPage0NeedSize;
                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex, sizeToGetFrom));
                        isChangeAutoLayoutPage2 = true;
                    } else {

                        autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(0, curPage0NeedSize));
                        mMemberInfoList.subList(0, curPage0NeedSize).clear();
                        mMemberInfoList.addAll(mMemberInfoList.size(), autoBindList);
                    }

                } else {
                    mLogStr = isDebug ? printDebugLog("getBindMemberListToAutoLayout():<<< memberListSize:" + sizeToGetFrom + "  start:0 needSize: " + curPage0NeedSize) : "";
                    // Going back undoes one forward step. The last min(curLayoutType, MaxLayout)
                    // members move back to the front, then the tail of the need size is bound.
                    // Example: [C,D,E,A,B] with curLayoutType 2 becomes [A,B,C,D,E] and binds
                    // [D,E]. With fewer members than the capped layout count, the whole list
                    // moves.
                    isChangeAutoLayoutPage2 = false;
                    int maxLayout = BaseAppConfigure.LayoutMode.MaxLayout;
                    int fromIndex1 = Math.max(0, sizeToGetFrom - (curLayoutType >= maxLayout ? maxLayout : curLayoutType));
                    //把末尾移到开头
                    List<MemberInfo> autoBingList2 = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex1, sizeToGetFrom));
                    mMemberInfoList.subList(fromIndex1, sizeToGetFrom).clear();
                    mMemberInfoList.addAll(0, autoBingList2);

                    int fromIndex = sizeToGetFrom - curPage0NeedSize;
                    autoBindList = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfoList.subList(fromIndex, sizeToGetFrom));
                }
            }
        } else {
            printDebugLog("getBindMemberListToAutoLayout():mMemberInfoList is null !!! ");
        }
        if (isDebug && autoBindList != null) {
            for (int i = 0; i < autoBindList.size(); i++) {
                printDebugLog("getBindMemberListToAutoLayout():自动布局绑定的参会人 ：autoMemberList:【" + i + " 】" + (autoBindList.get(i)).getUserName() + " " + (autoBindList.get(i)).getUserId());
            }
        }

        return autoBindList;
    }

    // 获取视频状态
    private HandlerMsg getCameraStatus(String from, MemberInfo member) {
        log.E("getCameraStatus:  from:  " + from);

        HandlerMsg msgInt = new HandlerMsg();
        msgInt.setMsgInt1(0);
        msgInt.setMsgInt2(0);
        if (member == null) {
            log.E("getCameraStatus():member is null,return 无设备");
            msgInt.setMsgInt1(0);
            return msgInt;
        }
        RConstants.eRDevSate videoState = member.getVideoState();

        if (videoState == RConstants.eRDevSate.Dev_No) {
            //无设备
            msgInt.setMsgInt1(0);
        } else {
            boolean isOpen = false;
            boolean isOpenDecode = true;
            int videoId;
            msgInt.setMsgInt1(1);
            List<RDeviceInfo> deviceInfos = member.getListVideoInfo();
            if (deviceInfos != null && deviceInfos.size() > 0) {
                RDeviceInfo deviceInfo = deviceInfos.get(0);
                if (deviceInfo != null) {
                    isOpen = deviceInfo.isCameraOn();
                    videoId = deviceInfo.getVideoId();
                } else {
                    isOpen = false;
                    videoId = 0;
                }
                isOpenDecode = isOpen;


                if (isOpenDecode) {
                    msgInt.setMsgInt1(2);
                } else {
                    msgInt.setMsgInt1(1);
                }
                msgInt.setMsgInt2(videoId);

            } else {
                // With no device list, the member's video state alone decides open or closed.
                if (videoState == RConstants.eRDevSate.Dev_Open) {
                    msgInt.setMsgInt1(2);
                } else {
                    msgInt.setMsgInt1(1);
                }
                msgInt.setMsgInt2(0);
            }
        }
        log.E("getCameraStatus111  " + msgInt.getMsgInt1());
        return msgInt;
    }

    /**
     * 绑定主屏窗口和用户
     *
     * @param layout
     * @param members
     */
    private RLayoutOptions getCasBindOptions(RLayout layout, CasMemberInfo... members) {
        if (layout == null) {
            log.E("bindCasLayout1():layout is null,return.");
            return null;
        }

        RLayoutOptions autoBindParamter = new RLayoutOptions();
        List<RLayoutRectOptions> termOptionsList = new ArrayList<>();
        List<Integer> localRectIdList = new ArrayList<>();

        for (int i = 0; i < members.length; i++) {
            CasMemberInfo memberInfo = members[i];
            RLayoutRectOptions rOptions = new RLayoutRectOptions();
            rOptions.setRectoption(3);//1.画面为0或1时，窗口id有效。2.画面不为0或1时，窗口id无效。3.不指定窗口
            rOptions.setRectid(i);
            rOptions.setSizeLevel(rOptions.getSizeLevel());
            //窗号类型0-终端1-MCU选看 2-mcu全双工会议(0.1.2+30)3-共享4-字幕叠加
            if (memberInfo.getSrcid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                rOptions.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
            } else {
                rOptions.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            }

            rOptions.setIsR(0);//是否是R窗号 1是 0否
            rOptions.setContenttype(0);
            rOptions.setNickname(memberInfo.getName());
            //0-语音1-语音激励（广播）2-关闭音频3-开启音频4-全双工5-设备者广播音频 6-自由全双工
            rOptions.setAudio_option(2);
            //0-视频1-语音激励（广播）2-关闭视频3-开启视频4-选看
            rOptions.setVideo_option(2);
            rOptions.setTermid(memberInfo.getTermId());
            rOptions.setVideoid(memberInfo.getSrcid());

            termOptionsList.add(rOptions);

        }
        int layoutid = layout.getModeid();
        int layoutstyle = layout.getLayoutstyle();

        autoBindParamter.setModeid(layoutid);
        autoBindParamter.setLayoutstyle(layoutstyle);
        autoBindParamter.setToSet("1");
        // No rect is marked local, and lock and speaker stay unset at -1.
        autoBindParamter.setLocal_rectids(localRectIdList);
        autoBindParamter.setLock_rectid(-1);
        autoBindParamter.setSpeaker_rectid(-1);
        autoBindParamter.setShare_rectid(-1);
        autoBindParamter.setRects(termOptionsList);
        //  调整共享的位置
        for (int i = 0; i < termOptionsList.size(); i++) {
            RLayoutRectOptions rLayoutRectOptions = termOptionsList.get(i);
            if (rLayoutRectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                autoBindParamter.setShare_rectid(i);
                break;
            }

        }


        return autoBindParamter;
    }

    //获取主席自动布局下要绑定的参会人
    private List<MemberInfo> getChairmainAutoMemberList(List<MemberInfo> allMemberInfoList, int autoMemberNum, List<RLayoutRectOptions> appointedTermList, List<RLayoutRectOptions> RTermList, List<MemberInfo> speakHistoryList) {
        List<MemberInfo> allList = getAllCommonMemberList(allMemberInfoList, appointedTermList, RTermList, speakHistoryList);
        if (allList != null && allList.size() > 0) {
            // 取前 autoMemberNum 个参会人，不足时取全部
            List<MemberInfo> memberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(allList);
            log.E("getChairmainAutoMemberList():获取除高优先级外的参会人列表 allList:" + memberInfoList.size());
            List<MemberInfo> autoMemberList = null;
            if (isDebug) {
                for (int i = 0; i < memberInfoList.size(); i++) {
                    printDebugLog("getChairmainAutoMemberList():mMemberInfoList:【" + i + " 】" + (memberInfoList.get(i)).getUserName() + " " + (memberInfoList.get(i)).getUserId());
                }
            }
            if (autoMemberNum <= memberInfoList.size()) {
                autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList.subList(0, autoMemberNum));
            } else {
                autoMemberList = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfoList.subList(0, memberInfoList.size()));
            }
            if (isDebug && autoMemberList != null) {
                for (int i = 0; i < autoMemberList.size(); i++) {
                    printDebugLog("getChairmainAutoMemberList():autoMemberList:【" + i + " 】" + (autoMemberList.get(i)).getUserName() + " " + (autoMemberList.get(i)).getUserId());
                }
            }

            return autoMemberList;

        } else {
            //没有参会人
            return null;
        }

    }

    private MemberInfo getCurrentMemberInfo() {
        // Asks for the current member without requiring video.
        boolean needVideo = false;
        return BindLayoutUtil2.getInstance().getCurrentMemberInfo(needVideo);
    }// 测试日志

    /**
     * Picks the members that fill the auto rects, leaving out members already taken by rule
     * bindings or listed in exceptList. Returns null when no member is usable. The auto rect count
     * is returnAllRectCount minus notAutoRectCount and must not be negative, or subList throws.
     */
    private List<MemberInfo> getFirstAutoMemberList(boolean isAutoLayout,
                                                    int autoRectRem, int spkRectRem, int rollcallRectRem,
                                                    List<MemberInfo> mMemberInfoList,
                                                    int returnAllRectCount, int notAutoRectCount,
                                                    List<RLayoutRectOptions> ruleBindList,
                                                    List<RLayoutRectOptions> outRuleBindList,
                                                    List<MemberInfo> exceptList) {

        int autoRectCount = returnAllRectCount - notAutoRectCount;
        // mLogStr is set only in debug mode, and is otherwise reset to empty.
        mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList(): " + "otherAutoRectCount:" + autoRectCount) : "";
        List<MemberInfo> mCanUseMemberList = getAllCommonMemberList(mMemberInfoList, ruleBindList, outRuleBindList, exceptList);
        if (mCanUseMemberList == null) {
            return null;
        }
        if (mCanUseMemberList.size() > 0) {
            // The usable members are copied so later edits to the cached list do not reach the
            // caller's list.
            this.mMemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(mCanUseMemberList);
            log.E("getFirstAutoMemberList():布局变更 || 当前无绑定数据，获取除高优先级外的参会人列表 mMemberInfoList:" + this.mMemberInfoList.size());
            if (isDebug) {
                for (int i = 0; i < this.mMemberInfoList.size(); i++) {
                    printDebugLog("getFirstAutoMemberList():" + "mMemberInfoList:【" + i + " 】" + this.mMemberInfoList.get(i).getUserName() + " " + this.mMemberInfoList.get(i).getUserId());
                }
            }
        } else {
            return null;
        }
        int memberListSize = this.mMemberInfoList.size();
        if (isAutoLayout) {
            printDebugLog("getFirstAutoMemberList():自动布局第 0页，非高优先级绑定终端 ");
            return getBindMemberListToAutoLayout(true, autoRectRem, spkRectRem, rollcallRectRem, returnAllRectCount, autoRectCount);
        } else {
            // Takes the first min(autoRectCount, size) members. For example, 4 auto rects and 6
            // members give members 0 to 3, and 4 rects with 2 members give both.
            if (autoRectCount <= memberListSize) {
                this.mAutomemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(this.mMemberInfoList.subList(0, autoRectCount));
            } else {
                this.mAutomemberInfoList = BindLayoutUtil2.getInstance().deepCopyByJson(this.mMemberInfoList.subList(0, memberListSize));
            }
            mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据 || 布局未变更，参会人入会,自动窗口 > mAutoMemberList，获取除高优先级外的参会人列表 mAutomemberInfoList:" + (mAutomemberInfoList == null ? 0 : mAutomemberInfoList.size())) : "";
            mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据 || 布局未变更，参会人入会,自动窗口 > mAutoMemberList，获取除高优先级外的参会人列表 mMemberInfoList:" + (this.mMemberInfoList == null ? 0 : this.mMemberInfoList.size())) : "";
            if (isDebug && mAutomemberInfoList != null) {
                for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                    printDebugLog("bindTermToLayout():" + "mAutomemberInfoList:【" + i + " 】" + mAutomemberInfoList.get(i).getUserName() + " " + mAutomemberInfoList.get(i).getUserId());
                }
            }
            List<MemberInfo> autolist = BindLayoutUtil2.getInstance().deepCopyByJson(this.mMemberInfoList);
            autolist.subList(0, memberListSize).clear();
            mPollingMemberList = autolist;
            mLogStr = isDebug ? printDebugLog("getFirstAutoMemberList():布局变更 || 当前无绑定数据，获取除高优先级外的参会人列表 mPollingMemberList:" + (mPollingMemberList == null ? 0 : mPollingMemberList.size())) : "";
            // A further copy is returned so the caller cannot change mAutomemberInfoList.
            return BindLayoutUtil2.getInstance().deepCopyByJson(mAutomemberInfoList);
        }
    }

    /**
     * Returns the index of the widest rect in the layout, or -1 for a null layout or one without
     * rects.
     */
    private int getLargestPanel(RLayout mRLayout) {// 判断自动窗口中最大的panelIndex
        RectF mRect;
        int largestPanelIndex = -1;
        if (mRLayout == null) {
            return largestPanelIndex;
        }
        List<RLayoutRect> rectlist = mRLayout.getRects();

        if (rectlist != null && rectlist.size() > 0) {
            List<RSizeF> panelsListtmp = new ArrayList<RSizeF>();
            RSizeF rSizeFtmp = new RSizeF();
            int rowsingPanelsIndex = 0;//当前大窗口索引
            for (int i = 0; i < rectlist.size(); i++) {
                if (rectlist.get(i) == null) {
                    // A null rect repeats the last size seen, or a fresh default size if none was
                    // seen yet, so the list keeps one entry per rect.
                    panelsListtmp.add(rSizeFtmp);
                } else {
                    mRect = rectlist.get(i).getRectF();
                    if (mRect == null) {
                        panelsListtmp.add(rSizeFtmp);
                    } else {
                        rSizeFtmp = mRect.getSize();
                        panelsListtmp.add(rSizeFtmp);
                    }
                }
            }
            Collections.sort(panelsListtmp, new Comparator<RSizeF>() {
                @Override
                public int compare(RSizeF sizeF1, RSizeF sizeF2) {
                    // Widths are sorted widest first. The difference is scaled by 100 and cut to
                    // int, so widths closer than 0.01 compare as equal.
                    return (int) ((sizeF2.getW() - sizeF1.getW()) * 100.0F);
                }
            });
            if (panelsListtmp.size() > 0) {
                largestPanelIndex = 0;
            }
            // The widest size is looked up again among the rects, matching both width and height.
            // The first rect that matches gives the index, and the index stays 0 when none
            // matches.
            RSizeF mRSizeF = panelsListtmp.get(rowsingPanelsIndex);
            for (int i = 0; i < rectlist.size(); i++) {
                if (rectlist.get(i) != null) {
                    mRect = rectlist.get(i).getRectF();
                    if (mRect != null) {
                        RSizeF mRSizeFtmp = mRect.getSize();
                        if (mRSizeFtmp.getW() == mRSizeF.getW() && mRSizeFtmp.getH() == mRSizeF.getH()) {
                            largestPanelIndex = i;
                            break;
                        }
                    }
                }
            }
            mLogStr = isDebug ? printDebugLog("getLargestPanel()::: " + "大窗口 largestIndex :" + largestPanelIndex) : "";
        }
        return largestPanelIndex;
    }

    /**
     * Decides whether the member list must be fetched again for the incoming layouts, and stores
     * the result in mLayoutMessage.
     */
    private void getLayoutMessage(String type, boolean isRollcall, RLayouts inRLayouts,
                                  boolean controlChairmanMode, List<SRLayoutInfo> list) {

        printDebugLog("getLayoutMessage()::XXXXX 000000:" + "tag:" + type);
        boolean isChangeLayout = false;
        RLayout nextLayout = null;
        int curlayoutlen = 0;
        if (inRLayouts != null && inRLayouts.getLayouts() != null && inRLayouts.getLayouts().size() > 0) {
            int len = inRLayouts.getLayouts().size();
            for (int i = 0; i < len; i++) {
                RLayout mRLayout = inRLayouts.getLayouts().get(i);
                // Only the layout with mode id 10001 is used. If several match, the last one wins.
                if (mRLayout != null && mRLayout.getModeid() != 10002) {//排除小流布局
                    if (mRLayout.getModeid() == 10001) {
                        nextLayout = mRLayout;
                    }
                }
            }
            curlayoutlen = len;
        }

        RLayout currentLayout = null;
        int last = 0;
        if (mCurLayouts != null && mCurLayouts.getLayouts() != null && mCurLayouts.getLayouts().size() > 0) {
            int len = mCurLayouts.getLayouts().size();
            for (int i = 0; i < len; i++) {
                RLayout mRLayout = mCurLayouts.getLayouts().get(i);
                if (mRLayout != null && mRLayout.getModeid() != 10002) {//排除小流布局
                    if (mRLayout.getModeid() == 10001) {
                        currentLayout = mRLayout;
                    }
                }
            }
            last = len;
        }
        String nextlayoutMode = "";
        int nextlayoutstyle = 0;
        int nextPage = 0;
        if (nextLayout != null) {
            nextlayoutMode = nextLayout.getLayoutMode();
            nextlayoutstyle = nextLayout.getLayoutstyle();
            nextPage = nextLayout.getCurrentPage();
        }

        String curlayoutMode = "";
        int curlayoutstyle = 0;
        int curPage = 0;
        if (currentLayout != null) {
            curlayoutMode = currentLayout.getLayoutMode();
            curlayoutstyle = currentLayout.getLayoutstyle();
            curPage = currentLayout.getCurrentPage();
        }

        // Evaluates to false only when both layout sets have the same count, the same mode string
        // and the same style. Any difference in these counts as a layout change, and a page change
        // alone does not.
        isChangeLayout = curlayoutlen == last && StringUtil.isSameString(curlayoutMode, nextlayoutMode)
                && (!StringUtil.isSameString(curlayoutMode, nextlayoutMode) || nextlayoutstyle == curlayoutstyle) ? false : true;

        MemberInfo mSelfMemInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
        // The local member's id, or -1 when it is unknown.
        mSelfTermID = mSelfMemInfo != null ? mSelfMemInfo.getUserId() : -1;
        StringBuilder sb = new StringBuilder();
        sb.append("getLayoutMessage():");
        sb.append("tag:");
        sb.append(type);
        sb.append(" ");
        sb.append("isChangeLayout:");
        sb.append(isChangeLayout);
        sb.append(" ");
        sb.append("isChairmanMode:");
        sb.append(isChairmanMode);
        sb.append(" ");
        sb.append("ischairmanMode:");
        sb.append(controlChairmanMode);
        sb.append(" ");
        sb.append("isRollCall:");
        sb.append(isRollcall);
        sb.append(" ");
        sb.append(" changePage:");
        sb.append(nextPage);
        sb.append(" ");
        sb.append("mSelfTermID:");
        sb.append(mSelfTermID);
        writeLogToFile(sb.toString());
        // 翻页模式未变且布局未变更时，不重新获取参会人列表
        boolean issamePageTurnMode = isChairmanMode == controlChairmanMode ? true : false;
        // The cached member data is reused only when: the page-turn mode is unchanged and off,
        // there is no rollcall on page 0, and the layout is unchanged. The member list must also
        // be unknown, or hold at least as many members as the incoming layouts and not exactly
        // one.
        if (issamePageTurnMode && !controlChairmanMode
                && !(isRollcall && nextPage == 0)
                && !isChangeLayout && (mAllMemberList == null || !(mAllMemberList.size() < curlayoutlen || mAllMemberList.size() == 1))) {
            if (mLayoutMessage == null) {
                mLayoutMessage = new LayoutMessage();
            }
            mLayoutMessage.setIsGetAllMember(false);
            // When only the page differs, only the new layouts are passed on, and the member list
            // is not fetched again.
            if (StringUtil.isSameString(curlayoutMode, nextlayoutMode) && nextlayoutstyle == curlayoutstyle && curPage != nextPage) {
                mLayoutMessage.setChangeRLayout(deepCopyByJson(inRLayouts));
            }
        } else {//  重新获取绑定参会人
            writeLogToFile("getLayoutMessage()::数据重新获取:");
            log.E("getLayoutMessage()::数据重新获取:");
            // Cached member lists are dropped only when leaving page-turn mode for a layout that
            // isBindLayoutUtil2 does not report as auto.
            if (isChairmanMode != controlChairmanMode && !controlChairmanMode && !BindLayoutUtil2.getInstance().isAutoLayout(nextLayout)) {//转成适应布局需要清除
                log.E("getLayoutMessage()::清除当前使用缓存数据:");
                if (mMemberInfoList != null) {
                    mMemberInfoList.clear();
                    mMemberInfoList = null;
                }
                if (mAutomemberInfoList != null) {
                    mAutomemberInfoList.clear();
                    mAutomemberInfoList = null;
                }
                if (mPollingMemberList != null) {
                    mPollingMemberList.clear();
                    mPollingMemberList = null;
                }
            }
            List<MemberInfo> newlist = BindLayoutUtil2.getInstance().getMemberInfoList();
            // True when the previous fetch held a single member and the new list holds more, so
            // all members must be bound again.
            boolean isGetAllMember = mAllMemberList != null && mAllMemberList.size() == 1 && newlist != null && newlist.size() > mAllMemberList.size() ? true : false;
            mAllMemberList = newlist;
            mSharingInfo = BindLayoutUtil2.getInstance().getSharingMemberInfo();
            mFocusTermID = BindLayoutUtil2.getInstance().getFocusTermId();
            mFocusInfo = BindLayoutUtil2.getInstance().getFocusMemberInfo();
            MemberInfo mTmpSpeakInfo = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();
            // A null speaker or the local member leaves the previous speaker in place.
            if (mTmpSpeakInfo != null && !mTmpSpeakInfo.isSelf()) {
                mSpeakInfo = mTmpSpeakInfo;
            }
            mLocalInfo = BindLayoutUtil2.getInstance().getCurrentMemberInfo(false);
            writeLogToFile("getLayoutMessage()::mLocalInfo:" + (mLocalInfo != null ? mLocalInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSpeakInfo:" + (mSpeakInfo != null ? mSpeakInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mSharingInfo:" + (mSharingInfo != null ? mSharingInfo.toString() : ""));
            writeLogToFile("getLayoutMessage()::mFocusInfo:" + (mFocusInfo));
            List<RLayoutOptions> mtaskmCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayouts layouts = deepCopyByJson(mCurLayouts);
            RLayouts mInRLayouts = deepCopyByJson(inRLayouts);
            List<SRLayoutInfo> mSRLayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(list);
            // This local shadows the field, and the field is replaced at the end of the block.
            LayoutMessage mLayoutMessage = new LayoutMessage();
            mLayoutMessage.setCurRLayout(layouts);
            mLayoutMessage.setChangeRLayout(mInRLayouts);
            mLayoutMessage.setLayoutBindList(mtaskmCurBindLayouts);
            mLayoutMessage.setIsChairmanMode(controlChairmanMode);
            mLayoutMessage.setIsCurChairmanMode(isChairmanMode);
            mLayoutMessage.setSRLayoutInfoList(mSRLayoutInfoList);
            mLayoutMessage.setAllMemberList(mAllMemberList);
            mLayoutMessage.setIsGetAllMember(isGetAllMember);
            mLayoutMessage.setIsRollCall(isRollcall);
            mLayoutMessage.setRollCallInfo(mRollCallInfo);
            this.mLayoutMessage = mLayoutMessage;
        }
        mLogStr = isDebug ? printDebugLog("getLayoutMessage()::mLayoutMessage:" + mLayoutMessage.toString()) : "";
    }

    /**
     * Removes, in place, ids that are not positive or that getMemberInfo cannot resolve, and
     * returns the same list. Returns null for a null or empty list.
     */
    private List<Integer> getLinePollingList(List<Integer> termIDList) {// 删除无效终端号
        List<Integer> remList = termIDList;
        if (remList == null || remList.size() <= 0) {
            return null;
        }
        for (int i = 0; i < remList.size(); i++) {
            if (i < 0) {
                break;
            }
            int termID = remList.get(i);
            if (termID <= 0) {// 无效终端号也要删除
                remList.remove(i);
                // The step back makes up for the shift after remove, so the next element is not
                // skipped.
                i = i - 1;
            } else {
                MemberInfo termInfo = getMemberInfo(termID);
                if (termInfo == null) {
                    remList.remove(i);
                    i = i - 1;
                }
            }

        }
        return remList;
    }

    /**
     * Gives one size per rect in layout order. A null rect or null RectF repeats the previous size
     * object, or gets a default size if it comes first. Returns an empty list for a null layout.
     */
    private List<RSizeF> getPanelSizeList(RLayout mRLayout) {
        List<RSizeF> panelsList = new ArrayList<RSizeF>();

        if (mRLayout == null) {
            return panelsList;
        }
        List<RLayoutRect> rectlist = mRLayout.getRects();
        if (rectlist != null && rectlist.size() > 0) {

            RLayoutRect cacherect = null;
            RectF cacherectf = null;
            RSizeF rSizeFtmp = new RSizeF();
            for (int i = 0; i < rectlist.size(); i++) {
                cacherect = rectlist.get(i);
                if (cacherect == null) {
                    panelsList.add(rSizeFtmp);
                } else {
                    cacherectf = cacherect.getRectF();
                    if (cacherectf == null) {
                        panelsList.add(rSizeFtmp);
                    } else {
                        rSizeFtmp = cacherectf.getSize();
                        panelsList.add(rSizeFtmp);
                    }
                }
            }
        }
        return panelsList;
    }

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
            videoId = BindLayoutConst.SHARING_RECT_VIDEO_ID;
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
        if (videoId == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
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

    /**
     *  获取绑定布局时的分屏数：根据共享、焦点、语音激励以及自己是否是焦点/语音激励人计算屏数，
     *  再交给 pollingRectCount 按布局模式的矩形数换算。
     *
     * @param modeid    布局模式id
     */
    private int getSpeakingPollingCount(int modeid) {
        int count = 0;
        int framesCount = getLayoutModeRect(modeid);
        boolean showShare = isHasSharing();
        boolean showFocus = isHasFocus();
        boolean showSpeak = isHasSpeaking();

        String logStr = "";
        if(isDebug) {
            logStr = "getSpeakingPollingCount():isHasSharing:";
            logStr +=  showShare + " isHasFocus:" + showFocus + " isHasSpeaking:" + showSpeak;
            logStr = printDebugLog(logStr);
        }
        // mLogStr keeps only the most recent debug line. Each logging step overwrites it, and when
        // debugging is off it is reset to an empty string.
        mLogStr = logStr;

        // Focus and speaker come from BindLayoutUtil2 here, not from mFocusInfo and mSpeakInfo. So
        // this count and isEquleFocusAndSpeaker() can disagree if the two sources differ.
        MemberInfo focusMember = BindLayoutUtil2.getInstance().getFocusMemberInfo();
        MemberInfo speakMember = BindLayoutUtil2.getInstance().getCurrentSpeakInfo();

        if(isDebug) {
            logStr = "getSpeakingPollingCount():focusMember is null";
            if(focusMember != null) {
                logStr = "getSpeakingPollingCount():focusMember:";
                logStr += focusMember.toString();
            }
            logStr = printDebugLog(logStr);
        }
        mLogStr = logStr;


        if(isDebug) {
            logStr = "getSpeakingPollingCount():speakMember is null";
            if(speakMember != null) {
                logStr = "getSpeakingPollingCount():speakMember:";
                logStr += speakMember.toString();
            }
            logStr = printDebugLog(logStr);
        }
        mLogStr = logStr;
//--------共享+焦点+语音激励--------
        if (showShare && showFocus && showSpeak) {
            if(focusMember != null && speakMember != null) {
                if(focusMember.getUserId() == speakMember.getUserId()) {
                    // 共享 + 焦点  + 语音激励 + 自己，焦点-语音激励
                    if(isSelf(focusMember.getUserId()) ) {
                        count = 2; // 多一个自己的屏
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -2");
                    } else {
                        count = 3; // 多一个自己的屏
                        printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -3");
                    }
                } else if(isSelf(focusMember.getUserId())) {
                    count = 3; // 多一个自己的屏
                    printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，焦点-自己 是 同一个终端， -3");
                } else if(isSelf(speakMember.getUserId())) {
                    count = 3; // 多一个自己的屏
                    printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己，语音激励-自己 是 同一个终端， -3");
                } else {
                    count = 4; // 多一个自己的屏
                    printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
                }
            } else {
                count = 4; // 多一个自己的屏
                printDebugLog("getSpeakingPollingCount():共享 + 焦点  + 语音激励 + 自己， -4");
            }
        } else if ((!showSpeak && showShare && showFocus)||
                (!showFocus && showShare && showSpeak)) {
//--------共享+焦点,共享+语音激励--------
            // 要求至少两屏：焦点人屏和共享屏
            if(showFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                // 多一个自己的屏
                count = 2;
                printDebugLog("getSpeakingPollingCount():共享 + 焦点，焦点 是自己，-2");
            } else if(showSpeak && speakMember != null && isSelf(speakMember.getUserId())) {
                // 多一个自己的屏
                count = 2;
                printDebugLog("getSpeakingPollingCount():共享 + 语音激励，语音激励 是自己，-2");
            } else {
                // 多一个自己的屏
                count = 3;
                printDebugLog("getSpeakingPollingCount():共享 + （语音激励或者 焦点） + 自己，-3");
            }
        } else if (!showShare &&showFocus && showSpeak) {
//-------- 焦点+语音激励--------
            // 要求至少两屏：焦点人屏和语音激励人屏
            if(focusMember != null && speakMember != null &&
                    focusMember.getUserId() == speakMember.getUserId()) {
                if(isSelf(focusMember.getUserId())) {
                    count = 1;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，焦点-语音激励-自己 是 同一个终端， -1");
                } else {
                    count = 2;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，焦点-语音激励 是 同一个终端， -2");
                }
            } else {
                if(focusMember != null && isSelf(focusMember.getUserId())) {
                    count = 2;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，焦点-自己 是 同一个终端， -2");
                } else if(speakMember != null && isSelf(speakMember.getUserId())) {
                    count = 2;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己，语音激励-自己 是 同一个终端， -2");
                } else {
                    count = 3;
                    printDebugLog("getSpeakingPollingCount():焦点 + 语音激励 + 自己， -3");
                }
            }
        } else if ((showShare && !showFocus && !showSpeak) || (showFocus && !showShare && !showSpeak)
                || (showSpeak && !showFocus && !showShare)) {
//-------- 共享，焦点， 语音激励--------
            if (showFocus && focusMember != null && isSelf(focusMember.getUserId())) {
                count = 1;
                printDebugLog("getSpeakingPollingCount():焦点 + 自己，焦点 是自己，-1");
            } else if (showSpeak &&  speakMember != null && isSelf(speakMember.getUserId())) {
                count = 1;
                printDebugLog("getSpeakingPollingCount():语音激励 + 自己，语音激励 是自己，-1");
            } else {
                // 多一个自己的屏
                count = 2;
                printDebugLog("getSpeakingPollingCount():（语音激励 || 焦点） + 自己，-2");
            }
        } else {
            count = 1;
            printDebugLog("getSpeakingPollingCount():自己，-1");
        }
        // count is the number of panes reserved before polling: one per distinct holder of share,
        // focus and speaking, plus one for the local terminal unless it already holds focus or
        // speaking. For example, with share, focus and speaking active and focus and speaker being
        // two other people, count is 1 + 1 + 1 + 1 = 4. If focus and speaker are both the local
        // user, count is 1 + 1 = 2.
        return pollingRectCount(framesCount, count);
    }

    /**
     * 获取 modeid 为 10001 的布局的布局风格，没有时返回 -1
     */
    private int geteLayoutType(RLayouts rLayouts) {
        int styleId = -1;
        // Returns -1 when there is no layout, or when no layout has modeid 10001. Only the first
        // match is used.
        if (rLayouts == null || rLayouts.getLayouts() == null || rLayouts.getLayouts().size() <= 0) {
            return styleId;
        }
        RLayout mLayout = null;
        int size = rLayouts.getLayouts().size();
        for (int i = 0; i < size; i++) {
            RLayout layout = rLayouts.getLayouts().get(i);
            // The 10002 check never changes the result, because the modeid must also equal 10001.
            if (layout != null && layout.getModeid() != 10002 && layout.getModeid() == 10001) {
                mLayout = layout;
                break;
            }
        }
        if (mLayout != null) {
            return mLayout.getLayoutstyle();
        }
        return styleId;
    }

    /**
     * 是否是自动布局：只有一个布局时判断该布局，有两个布局时判断 modeid 为 10001 的布局
     */
    private boolean isAutoLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isAutoLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isAutoLayout():layoutList is null or size <= 0");
            return false;
        }
        RLayout layouts = null;
        // Only one or two layouts are handled. Three or more fall through and return false.
        int layoutDatasMax = layoutList.size();
        if (layoutDatasMax == 1) {
            layouts = layoutList.size() < 0 ? null : layoutList.get(0);
            return BindLayoutUtil2.getInstance().isAutoLayout(layouts);
        } else if (layoutDatasMax == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                layouts = layoutList.get(i);
                if (layouts != null && layouts.getModeid() == 10001) {
                    return BindLayoutUtil2.getInstance().isAutoLayout(layouts);
                }
            }
        }
        return false;
    }

    /**
     * 是否辅流绑定到主席下，特殊的情况（辅流人要在次屏上显示）
     */
    private boolean isAuxiliaryBindInMainSpecial(List<SRPaneInfo> panes, int chairman) {
        boolean isSpecial = false;
        // Empty panes, or a chairman id of zero or below, always give false.
        if (!(panes != null && panes.size() > 0 && chairman > 0))
            return isSpecial;

        String logStr = "";
        if(isDebug)
            logStr = printDebugLog("isAuxiliaryBindInMainSpecial():双屏-辅屏terId: " + chairman);
        mLogStr = logStr;

        boolean showShare = isHasSharing();
        boolean showFocus = isHasFocus();
        boolean showSpeak = isHasSpeaking();

        logStr = "";
        if(isDebug)
            logStr = printDebugLog("isAuxiliaryBindInMainSpecial(): 主席模式:"
                    + "isHasSharing:" + showShare + " isHasFocus:" + showFocus + " isHasSpeaking:" + showSpeak);
        mLogStr = logStr;

        logStr = "";
        if(isDebug)
            logStr = printDebugLog("isAuxiliaryBindInMainSpecial():双屏-主屏 panes:" + panes.toString());
        mLogStr = logStr;

        if (panes != null && panes.size() > 0) {
            SRPaneInfo paneInfo = null;
            int userId = 0;
            // Only the first non-null pane whose tersuid equals chairman decides. If no pane
            // matches, the result stays false.
            for (int i = 0; i < panes.size(); i++) {
                paneInfo = panes.get(i);
                if(paneInfo == null) continue;

                int pstyle = paneInfo.getOptype();
                paneInfo.getContenttype();
                userId = paneInfo.getTersuid();
                // Any optype other than 6 on that pane counts as special.
                if(userId != chairman) continue;
                // 该终端窗格的操作类型不为 6 时视为特殊
                isSpecial = pstyle == 6 ? false : true;
                break;

            }

            logStr = "";
            if(isDebug)
                logStr = printDebugLog("isAuxiliaryBindInMainSpecial():.isSpecial :" + isSpecial);
            mLogStr = logStr;
        }
        return isSpecial;
    }

    /**
     * @return boolean
     * @descirbe 比较两个 RLayoutOptions 是否有改变
     */
    private boolean isChangedForBindLayout(RLayoutOptions layoutOptions1, RLayoutOptions layoutOptions2) {
        // The null cases are not symmetric. Null to non-null counts as a change, but non-null to
        // null, or null to null, does not.
        if (layoutOptions1 == null && layoutOptions2 != null)
            return true;
        if (layoutOptions1 == null || layoutOptions2 == null)
            return false;
        List<RLayoutRectOptions> rectOptions1 = layoutOptions1.getRects();
        List<RLayoutRectOptions> rectOptions2 = layoutOptions2.getRects();
        // If either rect list is null, the result is "unchanged" without looking at local_rectids
        // or the speaker, lock and share rect ids.
        if (rectOptions1 == null || rectOptions2 == null)
            return false;
        boolean isChanged = false, isEqualRect = true;
        RLayoutRectOptions option1 = null, option2 = null;
        // Rects are paired only by rectid. A rect that exists in just one of the lists is never
        // compared, so adding or removing a rect alone does not count as a change.
        for (int i = 0; i < rectOptions1.size(); i++) {
            option1 = rectOptions1.get(i);
            for (int j = 0; j < rectOptions2.size(); j++) {
                option2 = rectOptions2.get(j);
                if (option1 == null || option2 == null || option1.getRectid() != option2.getRectid()) {
                    continue;
                }
                isEqualRect = isEquleForRLayoutRectOptions(option1, option2);
                if (!isEqualRect) {
                    isChanged = true;
                    break;
                }
            }
            // The outer loop stops at the first differing pair. The inner break only ends the
            // search for the current rect.
            if (!isEqualRect) {
                break;
            }
        }

        List<Integer> ifrontFrameInfoids1 = layoutOptions1.getLocal_rectids();
        List<Integer> ifrontFrameInfoids2 = layoutOptions2.getLocal_rectids();

        boolean isIfrontChanged = false;
        // A null list and an empty list are treated as equal here. Only a non-empty list set
        // against null counts as a change.
        if ((ifrontFrameInfoids1 != null && ifrontFrameInfoids1.size() > 0 && ifrontFrameInfoids2 == null)
                || (ifrontFrameInfoids1 == null && ifrontFrameInfoids2 != null && ifrontFrameInfoids2.size() > 0))
            isIfrontChanged = true;
        else if (ifrontFrameInfoids1 != null && ifrontFrameInfoids2 != null) {
            if (ifrontFrameInfoids1.size() != ifrontFrameInfoids2.size()) {
                isIfrontChanged = true;
            } else {
                // When the sizes match, only the first element is compared. Lists that differ only
                // in later elements count as unchanged.
                if (ifrontFrameInfoids1.size() != 0 && (ifrontFrameInfoids1.size() == ifrontFrameInfoids2.size())) {
                    isIfrontChanged = ifrontFrameInfoids1.get(0).intValue() != ifrontFrameInfoids2.get(0).intValue();
                }
            }
        }
        if (isIfrontChanged) {
            return true;
        }

        int speakerRectId1 = layoutOptions1.getSpeaker_rectid();
        int speakerRectId2 = layoutOptions2.getSpeaker_rectid();
        int lockRectId1 = layoutOptions1.getLock_rectid();
        int lockRectId2 = layoutOptions2.getLock_rectid();
        int shareRectId1 = layoutOptions1.getShare_rectid();
        int shareRectId2 = layoutOptions2.getShare_rectid();
        // Any move of the speaker, lock or share rect id counts as a change, even when every rect
        // matched.
        if (speakerRectId1 != speakerRectId2 || lockRectId1 != lockRectId2 ||  shareRectId1 != shareRectId2) {
            printDebugLog("isChangedForBindLayout()：local_rectids || Speaker_rectid || Share_rectid 变更 33333");
            return true;
        }

        return isChanged;
    }

    /**
     * 焦点人才和主讲人是否一致
     */
    private boolean isEquleFocusAndSpeaker() {
        boolean isEqule = false;
        MemberInfo focusMember = mFocusInfo;
        MemberInfo speakMember = mSpeakInfo;
        String logStr = "";
        if(focusMember != null) {
            if(isDebug) {
                logStr = "isEquleFocusAndSpeaker():焦点 focusMember:";
                logStr += focusMember.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;
        }
        if(speakMember != null) {
            if(isDebug) {
                logStr = "isEquleFocusAndSpeaker():speakMember:";
                logStr += speakMember.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;
        }
        // True only when both are known and share a user id. A missing focus or speaker always
        // gives false.
        isEqule = focusMember != null &&  speakMember != null
                && focusMember.getUserId() == speakMember.getUserId();

        return isEqule;
    }

    /**
     * 同一矩形下，其他属性是否一致
     */
    private boolean isEquleForRLayoutRectOptions(RLayoutRectOptions option1, RLayoutRectOptions option2) {
        int rid = option1.getRectid();
        int rid2 = option2.getRectid();

        // Options with different rect ids are reported as equal. Callers must pair rects by rectid
        // first, as isChangedForBindLayout() does.
        if (rid == rid2) {
            // Fields are checked in a fixed order, and only the first mismatch is logged before
            // returning.
            if (option2.getRecttype() != option1.getRecttype()) {
                log.E("isEquleForRLayoutRectOptions():getRecttype getRectid: " + option2.getRectid());
                return false;
            }
            if (option2.getContenttype() != option1.getContenttype()) {
                log.E("isEquleForRLayoutRectOptions():getContenttype getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getTermid() != option1.getTermid()) {
                log.E("isEquleForRLayoutRectOptions():getTermid getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getAudio_option() != option1.getAudio_option()) {
                log.E("isEquleForRLayoutRectOptions():getAudio_option getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getVideoid() != option1.getVideoid()) {
                log.E("isEquleForRLayoutRectOptions():getVideoid getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getVideo_option() != option1.getVideo_option()) {
                log.E("isEquleForRLayoutRectOptions():getVideo_option getRectid: " + option2.getRectid());
                return false;
            }

            // Nicknames are compared by content through StringUtil.isSameString, not by reference.
            if (!StringUtil.isSameString(option2.getNickname(), option1.getNickname())) {
                log.E("isEquleForRLayoutRectOptions():getNickname getRectid: " + option2.getRectid());
                return false;
            }

            if (option2.getRectoption() != option1.getRectoption()) {
                log.E("isEquleForRLayoutRectOptions():getRectoption getRectoption: " + option2.getRectoption());
                return false;
            }

        }
        return true;
    }

    /**
     * 是否是固定布局：只有一个布局时判断该布局，有两个布局时判断 modeid 为 10001 的布局
     */
    private boolean isFixedLayout(RLayouts rLayouts) {
        if (rLayouts == null) {
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }

        RLayout layouts = null;
        int layoutDatasMax = layoutList.size();
        // Same rule as isAutoLayout(): a single layout decides by itself, with two layouts the one
        // with modeid 10001 decides, and anything else gives false. The error logs here carry the
        // isSpeakLayout() tag.
        if (layoutDatasMax == 1) {
            layouts = layoutList.get(0);
            return BindLayoutUtil2.getInstance().isFixedLayout(layouts);
        } else if (layoutDatasMax == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                layouts = layoutList.get(i);
                if (layouts != null && layouts.getModeid() == 10001) {
                    return BindLayoutUtil2.getInstance().isFixedLayout(layouts);
                }
            }
        }
        return false;
    }

    /**
     * 是否在参会人列表中
     *
     * @param termId
     * @param paneInfos
     */
    private boolean isInMemList(int termId, List<MemberInfo> paneInfos) {
        boolean isIn = false;
        // A null or empty list gives false. Null entries are skipped, and the first user id equal
        // to termId ends the scan.
        if (paneInfos != null && paneInfos.size() > 0) {
            MemberInfo SRPaneInfo = null;
            for (int j = 0; j < paneInfos.size(); j++) {
                SRPaneInfo = paneInfos.get(j);
                if (SRPaneInfo == null) {
                    continue;
                }
                if (SRPaneInfo.getUserId() == termId) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * 是否在指定的RectOptionList中
     *
     * @param termid
     */
    private boolean isInRTermList(int termid) {
        boolean isIn = false;
        // Matches on termid in mRTermList. A null or empty list gives false, and null entries are
        // skipped.
        if (mRTermList != null && mRTermList.size() > 0) {
            String logStr = "";
            if(!isDebug) {
            } else {
                logStr = "isInRTermList():";
                logStr += mRTermList.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

            RLayoutRectOptions rLayoutOption = null;
            for (int j = 0; j < mRTermList.size(); j++) {
                rLayoutOption = mRTermList.get(j);
                if (rLayoutOption == null) {
                    continue;
                }
                if (rLayoutOption.getTermid() == termid) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * 是否在指定人列表中
     *
     * @param termid
     */
    private boolean isInAppintMemberList(int termid) {
        boolean isIn = false;
        // Matches on termid in mAppointMemberList. A null or empty list gives false, and null
        // entries are skipped.
        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            String logStr = "";
            if(!isDebug) {
            } else {
                logStr = "isInAppintMemberList():";
                logStr += mAppointMemberList.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

            RLayoutRectOptions rLayoutOption = null;
            for (int j = 0; j < mAppointMemberList.size(); j++) {
                rLayoutOption = mAppointMemberList.get(j);
                if (rLayoutOption == null) {
                    continue;
                }
                if (rLayoutOption.getTermid() == termid) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * 是否在发言历史列表中
     *
     * @param termId
     */
    private boolean isInSpeakHistoryList(int termId) {
        boolean isIn = false;
        // Matches on user id in mSpeakHistoryList. A null or empty list gives false, and null
        // entries are skipped.
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {

            String logStr = "";
            if(!isDebug) {
            } else {
                logStr = "mSpeakHistoryList():";
                logStr += mSpeakHistoryList.toString();
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

            MemberInfo memberBase = null;
            for (int j = 0; j < mSpeakHistoryList.size(); j++) {
                memberBase = mSpeakHistoryList.get(j);
                if (memberBase == null) {
                    continue;
                }
                if (memberBase.getUserId() == termId) {
                    isIn = true;
                    break;
                }
            }
        }
        return isIn;
    }

    /**
     * Decides whether the newly computed speaker binding lands on a large panel. When it does,
     * this sends a bind update or starts speakDelay and returns true. False means nothing was sent
     * from here. curBindLayout2s must not be null: a null list is logged and then iterated.
     */
    private boolean isSpeakInLargestPanel(MemberInfo memberInfo, List<RLayoutOptions> curBindLayout2s,
                                  List<RLayoutRectOptions> closeRects,List<RLayoutOptions> closeLayouts,
                                          RLayout layout, RLayout mLayout) {
        boolean isCurSpeakToLargestPanel = false;
        //判断是否是在主屏，大窗口
        RLayouts curLayouts = deepCopyByJson(this.mCurLayouts);
        if (curBindLayout2s == null) {
            printDebugLog("isSpeakToLargestPanel():绑定完成 ****** curBindLayout2s，curBindLayout2s is null");
        } else {
            printDebugLog("isSpeakToLargestPanel():绑定完成 ****** curBindLayout2s，curBindLayout2s:" + curBindLayout2s);
        }
        if (this.mCurBindLayouts == null) {
            printDebugLog("isSpeakToLargestPanel():绑定完成 ****** mCurBindLayouts，mCurBindLayouts is null");
        } else {
            printDebugLog("isSpeakToLargestPanel():绑定完成 ****** mCurBindLayouts，mCurBindLayouts:" + this.mCurBindLayouts);
        }
        // Kept before the scan so the auto-layout branch can rewrite and publish it.
        this.mNewSpeakBindLayouts = curBindLayout2s;
        int moditeId = -1;
        int newSpeakRectId = -1;
        int newSpeakRectSizeLevel = -1;
        // If several options share a mode id, the last one wins. For mode 10001 the size level
        // comes from the last non-null rect, so rects at levels 0, 1 and 2 give 2. For mode 10002
        // the level is always 0.
        for (int i=0; i< curBindLayout2s.size(); i++){
            RLayoutOptions rLayoutOption = curBindLayout2s.get(i);
            if (rLayoutOption == null) {
                continue;
            }
            if(rLayoutOption.getModeid() == 10001){
                newSpeakRectId = rLayoutOption.getSpeaker_rectid();
                List<RLayoutRectOptions> rects = rLayoutOption.getRects();
                if(rects != null && rects.size() > 0){
                    for(int j=0; j < rects.size(); j++){
                        RLayoutRectOptions mRect = rects.get(j);
                        if(mRect == null){
                            continue;
                        }
                        newSpeakRectSizeLevel = mRect.getSizeLevel();
                    }
                }
                moditeId = 10001;
            }else if(rLayoutOption.getModeid() == 10002){
                newSpeakRectId = rLayoutOption.getSpeaker_rectid();
                newSpeakRectSizeLevel = 0;
                moditeId = 10002;
            }
        }
        List<RLayoutRectOptions> hungListRLayoutRectOptions = null;
        RLayoutOptions curMainOption = null;
        RLayoutOptions curHungOption = null;
        // Current bindings can be null before the first update; the main and hung options then
        // stay null.
        if(this.mCurBindLayouts != null) {
            for (int i = 0; i < this.mCurBindLayouts.size(); i++) {
                RLayoutOptions rLayoutOption = this.mCurBindLayouts.get(i);
                if (rLayoutOption == null) {
                    continue;
                }
                if (rLayoutOption.getModeid() == 10001) {
                    curMainOption = rLayoutOption;
                } else if (rLayoutOption.getModeid() == 10002) {
                    curHungOption = rLayoutOption;
                }
            }
        }
        // Secondary screen: only the first rect of the current mode-10002 option is checked. A
        // null rect, an unknown member or no current option gives false with nothing sent.
        if(moditeId == 10002){
            printDebugLog("isSpeakToLargestPanel(): 新语音激励在辅屏:");
            if(curHungOption != null){
                hungListRLayoutRectOptions = curHungOption.getRects();
            }
            if(hungListRLayoutRectOptions != null && hungListRLayoutRectOptions.size() > 0){

                RLayoutRectOptions hungRect = hungListRLayoutRectOptions.get(0);
                if(hungRect == null){
                    return isCurSpeakToLargestPanel;
                }
                MemberInfo curMeberInfo = getMemberInfo(hungRect.getTermid());
                if(curMeberInfo == null){
                    return isCurSpeakToLargestPanel;
                }
                // When the terminal already on the secondary screen and the new speaker are both
                // the local terminal, the speaker rect id is set to 0 on the live hung option
                // inside mCurBindLayouts, and the update goes out at once instead of through
                // speakDelay.
                if(curMeberInfo.isSelf() && memberInfo.isSelf()){
                    curHungOption.setSpeaker_rectid(0);
                    notifyUpdateBindLayout("isSpeakToLargestPanel 11 ",BindLayoutConst.NOTIFY_DEFAULT, this.mCurBindLayouts, closeRects,closeLayouts);
                    return true;
                }
                // This path hands speakDelay mLayout, while the main-screen path hands it layout.
                speakDelay(memberInfo,this.mCurBindLayouts,curHungOption,mLayout,closeRects,closeLayouts);
                isCurSpeakToLargestPanel = true;
                return isCurSpeakToLargestPanel;
            }
            return isCurSpeakToLargestPanel;
        }else if(moditeId == 10001){
            int curSpeakLayoutstyle = layout.getLayoutstyle();
            String tag = "isSpeakToLargestPanel 22 ";
            // In auto layout the new speaker bindings are always applied and true is returned,
            // whatever the size level.
            if(isAutoLayout(curLayouts)){
                // With two screens, exactly two members and layout style 1, the new bindings are
                // rebuilt from a copy of the current ones by
                // noChangeBindScreen_DoubleScreenDoubleMem.
                if(this.mScreenSize == 2 && this.mAllMemberList != null
                        && this.mAllMemberList.size() == 2
                        && curSpeakLayoutstyle == 1){
                    // printDebugLog always returns an empty string, so mLogStr stays empty. The
                    // isDebug test only skips building the message.
                    mLogStr = (!this.isDebug)? "":printDebugLog(
                            "notifyUpdateBindLayout2()1:通知更新 双屏语音激励 1111  layoutOptionsList:" + this.mNewSpeakBindLayouts);
                    mLogStr = (!this.isDebug)? "":printDebugLog(
                            "notifyUpdateBindLayout2()1:通知更新 双屏语音激励 1111  mCurBindLayouts:" + this.mCurBindLayouts);
                    this.mNewSpeakBindLayouts = noChangeBindScreen_DoubleScreenDoubleMem(
                            BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(this.mCurBindLayouts),
                            this.mNewSpeakBindLayouts);
                }

                // The pending speak layouts are cleared after the update is sent.
                // notifyUpdateBindLayout replaces mCurBindLayouts again with its own copy.
                this.mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(this.mNewSpeakBindLayouts);
                notifyUpdateBindLayout(tag,BindLayoutConst.NOTIFY_DEFAULT, this.mCurBindLayouts, closeRects,closeLayouts);
                this.mNewSpeakBindLayouts = null;

                return true;
            }
            // Main screen counts only for a fixed layout in style 1, 5, 6 or 8, or for a speaker
            // layout, and only when the new speaker rect has size level 0. This method logs that
            // level as the large window.
            if((((isFixedLayout(this.mCurLayouts) &&
                    ((curSpeakLayoutstyle == 1) ||
                      (curSpeakLayoutstyle == 5)
                            || (curSpeakLayoutstyle == 6)
                            || (curSpeakLayoutstyle == 8)))
                            || (isSpeakerLayout(this.mCurLayouts)))
                    && newSpeakRectSizeLevel == 0)){
                mLogStr = (!this.isDebug)? "":printDebugLog(
                        "isSpeakToLargestPanel(): 新语音激励在主屏 大窗口:" + newSpeakRectId
                                + " newSpeakRectSizeLevel:" + newSpeakRectSizeLevel);
                // The terminal now speaking is taken out of closeRects, and out of the rects of
                // each mode-10001 entry in closeLayouts, before speakDelay gets them. closeLayouts
                // is only filtered when closeRects is non-empty.
                if(closeRects != null && closeRects.size() > 0){
                    for (int k=0; k < closeRects.size(); k++){
                        RLayoutRectOptions closeRect = closeRects.get(k);
                        int curTermId = closeRect.getTermid();
                        if(curTermId == this.mCurSpeakingTermId){
                            closeRects.remove(k);
                        }
                    }
                    if(closeLayouts != null && closeLayouts.size() > 0){
                        for (int j=0; j< closeLayouts.size(); j++){
                            RLayoutOptions closeLayout = closeLayouts.get(j);
                            if ((closeLayout == null) || (closeLayout.getModeid() != 10001)) {
                                continue;
                            }
                            List<RLayoutRectOptions> layoutRects = closeLayout.getRects();
                            if(layoutRects == null || layoutRects.size() <= 0){
                                // A mode-10001 close layout with no rects ends the whole scan of
                                // closeLayouts, not just this entry.
                                break;
                            }
                            for (int k=0; k< layoutRects.size(); k++){
                                RLayoutRectOptions closeRect = layoutRects.get(k);
                                int curTermId = closeRect.getTermid();
                                if(curTermId == this.mCurSpeakingTermId){
                                    layoutRects.remove(k);
                                }
                            }

                        }
                    }
                }
                mLogStr = (!this.isDebug)? "":printDebugLog(
                        "isSpeakToLargestPanel(): 新语音激励在主屏 大窗口  mCurBindLayouts::" + this.mCurBindLayouts);
                speakDelay(memberInfo,this.mCurBindLayouts,curMainOption,layout,closeRects,closeLayouts);
                isCurSpeakToLargestPanel = true;
            }
        }
        return isCurSpeakToLargestPanel;
    }

    /**
     * True when termId is in a rect of the last mode-10001 or last mode-10002 option of the
     * current bindings. Ids of 0 or below and empty bindings give false.
     */
    private boolean isTermExistInBindLayout2(int termId){
        if(termId <= 0){
            return false;
        }
        if(this.mCurBindLayouts == null || this.mCurBindLayouts.size() <= 0){
            return false;
        }

        RLayoutOptions mainOptions = null;
        RLayoutOptions speakerOptions = null;
        for(int i=0; i < this.mCurBindLayouts.size(); i++){
            RLayoutOptions layoutOption =  this.mCurBindLayouts.get(i);
            if(layoutOption == null){
                continue;
            }
            int layoutOptionId  = layoutOption.getModeid();
            if(layoutOptionId == 10001){
                mainOptions = layoutOption;
            }
            int moditeId = layoutOption.getModeid();
            if(moditeId == 10002){
                speakerOptions = layoutOption;
            }
        }
        if(mainOptions != null) {
            List<RLayoutRectOptions> mRLayoutRectOptions = mainOptions.getRects();
            if (mRLayoutRectOptions != null && mRLayoutRectOptions.size() > 0) {
                for (int i = 0; i < mRLayoutRectOptions.size(); i++) {
                    RLayoutRectOptions mRLayoutRectOption = mRLayoutRectOptions.get(i);
                    if (mRLayoutRectOption == null) {
                        continue;
                    }
                    if (mRLayoutRectOption.getTermid() == termId) {
                        return true;
                    }
                }
            }
        }
        if( speakerOptions != null) {
            List<RLayoutRectOptions> mRLayoutRectOptions = speakerOptions.getRects();
            if (mRLayoutRectOptions != null && mRLayoutRectOptions.size() > 0) {
                for (int i = 0; i < mRLayoutRectOptions.size(); i++) {
                    RLayoutRectOptions mRLayoutRectOption = mRLayoutRectOptions.get(i);
                    if (mRLayoutRectOption == null) {
                        continue;
                    }
                    if (mRLayoutRectOption.getTermid() == termId) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the main-screen layout is automatic and on its last page, found by comparing
     * currentPage with page - 1. For example, page 3 matches currentPage 2. With one layout that
     * layout is the main one; with two it is the mode-10001 one; any other count gives false.
     */
    private boolean isLastPageFromAutoLayout(RLayouts mLayouts){
        if(mLayouts == null){
            log.E("isLastPageFromAutoLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = mLayouts.getLayouts();

        if(layoutList == null || layoutList.size() <= 0){
            log.E("isLastPageFromAutoLayout():layoutList is null or size <= 0");
            return false;
        }
        //只判断主屏
        boolean isAutoLayout = false;
        int screenSize = layoutList.size();
        if(screenSize == 1){
            RLayout mLayoutTemp = null;
            if (layoutList.size() >= 0) {
                mLayoutTemp = layoutList.get(0);
            }
            isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(mLayoutTemp);
            if(mLayoutTemp != null && isAutoLayout && mLayoutTemp.getCurrentPage() == mLayoutTemp.getPage() - 1){
                return true;
            }
            return false;
        }
        if(screenSize == 2){
            for (int i=0; i<layoutList.size(); i++){
                RLayout mLayout = layoutList.get(i);
                if(mLayout == null){
                    continue;
                }
                if (mLayout.getModeid() == 10001) {
                    isAutoLayout = BindLayoutUtil2.getInstance().isAutoLayout(mLayout);
                    if(mLayout != null && isAutoLayout && mLayout.getCurrentPage() == mLayout.getPage() - 1){
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Starts from a deep copy of curBindLayouts. When the first main rect of the new bindings
     * holds a different terminal than the first current main rect, the copy's main option takes
     * the speaker, lock, local and share rect ids and the first rect from the new mode-10002
     * option. The copy's mode-10002 option takes the same values from the new main option.
     * Otherwise the copy comes back unchanged. When newMainOptions is found, the current main
     * option and both copied options must exist with at least one rect.
     */
    private List<RLayoutOptions> noChangeBindScreen_DoubleScreenDoubleMem(
            List<RLayoutOptions> curBindLayouts,List<RLayoutOptions> newBindLayouts){
        List<RLayoutOptions> copyCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindLayouts);
        RLayoutOptions curMainOptions = null;
        RLayoutOptions newMainOptions = null;
        RLayoutOptions newSpeakerOptions = null;
        RLayoutOptions copyMainOptions = null;
        RLayoutOptions copySpeakerOptions = null;
        List<RLayoutRectOptions> curRectList = null;
        List<RLayoutRectOptions> newRectList = null;
        if(copyCurBindLayouts != null && copyCurBindLayouts.size() > 0){
            mLogStr = (!isDebug)? "":printDebugLog(
                    "noChangeBindScreen_DoubleScreenDoubleMem():copyCurBindRects:" + copyCurBindLayouts);
            for(int i=0; i < copyCurBindLayouts.size(); i++){
                RLayoutOptions rLayoutOption = copyCurBindLayouts.get(i);
                if(rLayoutOption == null){
                    continue;
                }
                if(rLayoutOption.getModeid() == 10001){
                    copyMainOptions = rLayoutOption;
                }
                if(rLayoutOption.getModeid() == 10002){
                    copySpeakerOptions = rLayoutOption;
                }
            }
        }
        if(curBindLayouts != null && curBindLayouts.size() > 0){
            mLogStr = (!isDebug)? "":printDebugLog(
                    "noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:" + curBindLayouts);
            for(int i=0; i < curBindLayouts.size(); i++){
                RLayoutOptions rLayoutOption = curBindLayouts.get(i);
                if(rLayoutOption == null){
                    continue;
                }
                if(rLayoutOption.getModeid() == 10001){
                    curMainOptions = rLayoutOption;
                }
            }
        }
        if(newBindLayouts != null && newBindLayouts.size() > 0){
            mLogStr = (!isDebug)? "":printDebugLog(
                    "noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:" + curBindLayouts);
            for(int i=0; i < newBindLayouts.size(); i++){
                RLayoutOptions rLayoutOption = newBindLayouts.get(i);
                if(rLayoutOption == null){
                    continue;
                }
                if(rLayoutOption.getModeid() == 10001){
                    newMainOptions = rLayoutOption;
                }
                if(rLayoutOption.getModeid() == 10002){
                    newSpeakerOptions = rLayoutOption;
                }
            }
        }
        //新主屏终端与当前主屏终端不同时，交换主副屏的绑定
        if(newMainOptions != null){
            newRectList = newMainOptions.getRects();
            curRectList = curMainOptions.getRects();
            if(curRectList != null && curRectList.size() > 0){
                RLayoutRectOptions curRect = curRectList.get(0);
                if(newRectList != null && newRectList.size() > 0){
                    RLayoutRectOptions newRect = newRectList.get(0);
                    if(curRect != null && newRect != null &&
                            (curRect.getTermid() != newRect.getTermid())){
                        List<RLayoutRectOptions> newSpeakerRectList = newSpeakerOptions == null ? null:newSpeakerOptions.getRects();
                        if(newSpeakerOptions != null){
                            copyMainOptions.setSpeaker_rectid(newSpeakerOptions.getSpeaker_rectid());
                            copyMainOptions.setLock_rectid(newSpeakerOptions.getLock_rectid());
                            copyMainOptions.setLocal_rectids(newSpeakerOptions.getLocal_rectids());
                            copyMainOptions.setShare_rectid(newSpeakerOptions.getShare_rectid());
                            RLayoutRectOptions copyMainRect = copyMainOptions.getRects().get(0);
                            RLayoutRectOptions newRectTemp = newSpeakerRectList != null && newSpeakerRectList.size() > 0 ? newSpeakerRectList.get(0):null;
                            setRect(copyMainRect,newRectTemp);
                        }
                        copySpeakerOptions.setSpeaker_rectid(newMainOptions.getSpeaker_rectid());
                        copySpeakerOptions.setLock_rectid(newMainOptions.getLock_rectid());
                        copySpeakerOptions.setLocal_rectids(newMainOptions.getLocal_rectids());
                        copySpeakerOptions.setShare_rectid(newMainOptions.getShare_rectid());
                        RLayoutRectOptions copySpeakerRect = copySpeakerOptions.getRects().get(0);
                        RLayoutRectOptions newMainRect = newRectList.size() > 0 ? newRectList.get(0):null;
                        setRect(copySpeakerRect,newMainRect);
                    }
                }
            }
        }
        String logStr =  "noChangeBindScreen_DoubleScreenDoubleMem():通知更新 copyCurBindRects:";
        writeLogToFile(logStr + (copyCurBindLayouts == null ? " is null !!!":copyCurBindLayouts.toString()));
        return copyCurBindLayouts;
    }

    /**
     * Polling count is size minus maxCount, plus one on two screens. For example, size 10 and
     * maxCount 6 give 4 on one screen and 5 on two. Other screen counts use the one-screen result,
     * and the value is negative when size is below maxCount.
     */
    private int pollingRectCount(int size, int maxCount){
        if(this.mScreenSize == 1){
            return size - maxCount;
        }
        if(this.mScreenSize == 2){
            return size - maxCount + 1;
        }
        return size - maxCount;
    } //分辨率

    /**
     * Checks only the main screen: the sole layout when there is one, the mode-10001 layout when
     * there are two. Any other count gives false.
     */
    private boolean isSpeakerLayout(RLayouts mLayouts){
        if(mLayouts == null){
            log.E("isSpeakLayout():layouts is null");
            return false;
        }
        List<RLayout> layoutList = mLayouts.getLayouts();
        if(layoutList == null || layoutList.size() <= 0){
            log.E("isSpeakLayout():layoutList is null or size <= 0");
            return false;
        }
        int screenSize = layoutList.size();
        RLayout mRLayout = null;
        if(screenSize == 1){
            mRLayout = layoutList.get(0);
            return BindLayoutUtil2.getInstance().isSpeakerLayout(mRLayout);
        }
        if(screenSize == 2){
            for(int i=0; i < layoutList.size(); i++){
                mRLayout = layoutList.get(i);
                if(mRLayout == null){
                    continue;
                }
                if(mRLayout.getModeid() == 10001){
                    return BindLayoutUtil2.getInstance().isSpeakerLayout(mRLayout);
                }
            }
        }
        return false;
    }

    private boolean isSelf(int termid){
        return termid == this.mSelfTermID;
    }

    /**
     * 通知更新绑定布局，并向扩展端发送绑定和选流
     */
    private void notifyUpdateBindLayout(String tag, int option, List<RLayoutOptions> layoutOptionsList,
                                        List<RLayoutRectOptions> closeRects, List<RLayoutOptions> closeLayouts){
        writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新0000::"
                + GsonUtil.gsonString(layoutOptionsList));
        // After leaving the meeting nothing is stored or sent, not even mCurBindLayouts.
        if(!this.isInMeeting){
            writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新, 离开会议了，不用通知绑定了");
            return;
        }
        // Empty closeRects is only logged; the update still goes out.
        if(closeRects == null || closeRects.size() <= 0){
            printDebugLog(TaskHelpers.concat("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:",
                    tag, ",closeRects is null"));
        }
        if(layoutOptionsList == null || layoutOptionsList.size() <= 0){
            writeLogToFile(TaskHelpers.concat("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新,tag:",
                    tag, ",layoutOptionsList is null，不用通知绑定了"));
            return;
        }
        // mCurBindLayouts is replaced on every send. A caller that passes mCurBindLayouts in, like
        // onScreenRotation1, sees it swapped for the result of deepCopyRLayoutOptionsByJson.
        this.mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList);
        if(this.mLayoutMessage == null){
            this.mLayoutMessage = new LayoutMessage();
        }
        this.mLayoutMessage.setLayoutBindList(BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(layoutOptionsList));
        writeLogToFile("notifyUpdateBindLayout2():POLLING_RECT:***：通知更新布局刷新::" + layoutOptionsList);
        log.E("通知更新布局刷新:    closeRects: " + GsonUtil.gsonString(closeRects)
                + "   closeRects:  " + GsonUtil.gsonString(closeLayouts));
        // Stream selection is built from the same bindings and close lists. Both go out in one
        // sendBindSelectsToExtender call with the option code: 0 from the speaker paths, 22101 on
        // rotation.
        RSelectStreamOptionVideos streamOptionVideos = BindLayoutStream(layoutOptionsList, closeRects, closeLayouts);
        RLayoutOptionsList rLayoutOptionsList = new RLayoutOptionsList();
        rLayoutOptionsList.setLayouts(layoutOptionsList);
        writeLogToFile("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局绑定 ****** tag:"
                + tag + " option:" + option + ",layoutListStr:" + rLayoutOptionsList);
        writeLogToFile("notifyUpdateLayout(): write requestSelectRemoteVideo 通知更新 布局选流 ****** tag:"
                + tag + " option:" + option + ",layoutStreamStr:" + streamOptionVideos);
        BindLayoutUtil2.getInstance().sendBindSelectsToExtender(option, streamOptionVideos, rLayoutOptionsList);
        log.E("本地预览大小====更新前===:   " + BaseAppConfigure.mCacheVideoSizeType
                + "===更新后===" + this.srPreVideoSizeType);
        // On AM10, a positive cached size type that differs from srPreVideoSizeType is overwritten
        // and the method returns early. Every path ends with mCacheVideoSizeType equal to
        // srPreVideoSizeType.
        if(PlatFormTypeUtil.isAM10()){
            int cacheVideoSizeType = BaseAppConfigure.mCacheVideoSizeType;
            int preVideoSizeType = this.srPreVideoSizeType;
            if(cacheVideoSizeType != preVideoSizeType && cacheVideoSizeType > 0){
                BaseAppConfigure.mCacheVideoSizeType = preVideoSizeType;
                return;
            }
        }
        BaseAppConfigure.mCacheVideoSizeType = this.srPreVideoSizeType;
    }

    /**
     * Resends the current bindings with option 22101 and no close lists.
     */
    private void onScreenRotation1(RLayouts mLayouts){
        notifyUpdateBindLayout("onScreenChange", BindLayoutConst.BIND_RECT, this.mCurBindLayouts, null, null);
    }

    //仅在调试模式下输出日志，返回值始终为空串
    private String printDebugLog(String logStr){
        if(this.isDebug){
            log.E(logStr);
        }
        return "";
    }

    /**
     * Clears the first pane in rLayoutRectOptions that shows the same term as layoutRectOption,
     * and drops any role rect id that term held. Nothing is cleared when layoutRectOption is a
     * sharing rect or the term is bound on an auxiliary screen. Neither check depends on i, so in
     * those cases the loop finds nothing to clear.
     */
    private void removeRepeatInMainScreen(RLayoutRectOptions layoutRectOption,
                                          List<SRPaneInfo> panes, List<RLayoutRectOptions> rLayoutRectOptions) {
        if (layoutRectOption != null) {
            int reTermId = layoutRectOption.getTermid();
            boolean haveTerm = isAuxiliaryBindInMainSpecial(panes, reTermId);//辅屏有绑定该人
            if (rLayoutRectOptions != null) {
                // mLogStr only holds a message when isDebug is set; otherwise it is reset to an
                // empty string.
                mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更,主屏:" + rLayoutRectOptions);
                for (int i = 0; i < rLayoutRectOptions.size(); i++) {
                    RLayoutRectOptions rectOption = rLayoutRectOptions.get(i);
                    if (rectOption == null || reTermId != rectOption.getTermid()
                            || layoutRectOption.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                        continue;
                    }
                    if (haveTerm) {
                        continue;
                    }
                    //在辅屏列表中不存在
                    mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更..删除主屏中辅屏的term:" + reTermId);
                    // A term id of -1 marks the pane as unbound, the same value setPanelToDefault
                    // writes.
                    rLayoutRectOptions.get(i).setTermid(-1);
                    // 得到最新人员分布信息
                    MemberInfo member = BindLayoutUtil2.getInstance().getMemberInfo(reTermId);
                    if (member != null) {
                        if (member.isSelf()) {
                            mLocalRectId = -1;
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId :mLocalRectId:" + mLocalRectId);
                        }
                        // The speaker id is kept when the speaker is the local user, because
                        // setPanelToSpeaker retypes that pane as LOCAL. That case is covered by
                        // clearing mLocalRectId above.
                        if (member.isSpeaking() && !member.isSelf()) {
                            mSpeakingRectId = -1;
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mSpeakingRectId:" + mSpeakingRectId);
                        }
                        if (member.isShare()) {
                            mShareRectId = -1;
                            mLogStr = !isDebug ? "" : printDebugLog("removeRepeatInMainScreen():setRectId:mShareRectId:" + mShareRectId);
                        }
                        if (member.getUserId() == BindLayoutUtil2.getInstance().getFocusTermId()) {
                            mLockRectId = -1;
                            if (member.isShare()) {
                                mLockRectId = -1;
                            }
                            mLogStr = this.isDebug ? printDebugLog("removeRepeatInMainScreen():setRectId:mLockRectId:" + mLockRectId) : "";
                        }
                    }
                    // Only the first matching pane is cleared. Any later pane with the same term
                    // id keeps it.
                    break;
                }
            }
        }
        log.E("removeRepeatInMainScreen():: 主席模式: 布局分屏未变更.. 删除主屏中辅屏的term：rectList:" + rLayoutRectOptions);
    }

    /**
     * 把终端从指定成员列表中移除
     */
    private boolean removeTerm_FromAppointMemberList(int memberId) {
        // Ids of 0 or below are rejected. Only the first matching entry is removed; breaking right
        // after remove keeps the index loop valid. Null entries are skipped.
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }

        if (mAppointMemberList != null && mAppointMemberList.size() > 0) {
            for (int i = 0; i < mAppointMemberList.size(); i++) {
                if (mAppointMemberList.get(i) == null) {
                    continue;
                }
                if (mAppointMemberList.get(i).getTermid() == memberId) {
                    log.E("removeTerm_FromAppointMemberList():" + "从列表移除 :" + "termName:" + mAppointMemberList.get(i).getNickname() + " termId:" + mAppointMemberList.get(i).getTermid());
                    mAppointMemberList.remove(i);
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * 把终端从AutoMemberList列表中移除
     */
    private boolean removeTerm_FromAutoMemberList(String tag, int memberId) {
        boolean isRemove = false;
        // Logged before the id check, so rejected ids still appear in the log with the caller's
        // tag.
        log.E("removeTerm_FromAutoMemberList():tag:" + tag + " 从列表移除 :" + "termId:" + memberId);
        if (memberId <= 0) {
            return false;
        }
        if (mAutomemberInfoList != null && mAutomemberInfoList.size() > 0) {
            for (int i = 0; i < mAutomemberInfoList.size(); i++) {
                if (mAutomemberInfoList.get(i) == null) {
                    continue;
                }
                if (mAutomemberInfoList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromAutoMemberList():" + "从列表移除 :" + "termName:" + mAutomemberInfoList.get(i).getUserName() + " getUserId:" + mAutomemberInfoList.get(i).getUserId());
                    if (mAutomemberInfoList != null) {
                        mAutomemberInfoList.remove(i);
                    }
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * Same rules as the other removeTerm_ methods: ids of 0 or below return false, and at most one
     * entry is removed.
     */
    private boolean removeTerm_FromMemberList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
            for (int i = 0; i < mMemberInfoList.size(); i++) {
                if (mMemberInfoList.get(i) == null) {
                    continue;
                }
                if (mMemberInfoList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromMemberList():" + "从mMemberList移除 :" + "termName:" + mMemberInfoList.get(i).getUserName() + " getUserId:" + mMemberInfoList.get(i).getUserId());
                    if (mMemberInfoList != null) {
                        mMemberInfoList.remove(i);
                    }
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * 把终端从轮询列表中移除
     */
    private boolean removeTerm_FromPollingMemberList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mPollingMemberList != null && mPollingMemberList.size() > 0) {
            for (int i = 0; i < mPollingMemberList.size(); i++) {
                if (mPollingMemberList.get(i) == null) {
                    continue;
                }
                if (mPollingMemberList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromPollingMemberList():" + "从mPollingMemberList列表移除:" + "termName:" + mPollingMemberList.get(i).getUserName() + " getUserId:" + mPollingMemberList.get(i).getUserId());
                    if (mPollingMemberList != null) {
                        mPollingMemberList.remove(i);
                    }
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }


    /**
     * 把终端从RTerm列表中移除
     */
    private boolean removeTerm_FromRTermList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mRTermList != null && mRTermList.size() > 0) {
            for (int i = 0; i < mRTermList.size(); i++) {
                if (mRTermList.get(i) == null) {
                    continue;
                }
                if (mRTermList.get(i).getTermid() == memberId) {
                    log.E("removeTerm_FromRTermList():" + "从列表移除 :" + "termName:" + mRTermList.get(i).getNickname() + " termId:" + mRTermList.get(i).getTermid());
                    mRTermList.remove(i);
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * 把终端从发言人历史列表移除
     */
    private boolean removeTerm_FromSpeakHistoryList(int memberId) {
        boolean isRemove = false;
        if (memberId <= 0) {
            return false;
        }
        if (mSpeakHistoryList != null && mSpeakHistoryList.size() > 0) {
            for (int i = 0; i < mSpeakHistoryList.size(); i++) {
                if (mSpeakHistoryList.get(i) == null) {
                    continue;
                }
                if (mSpeakHistoryList.get(i).getUserId() == memberId) {
                    log.E("removeTerm_FromSpeakHistoryList():" + "从列表移除 :" + "termName:" + mSpeakHistoryList.get(i).getUserName() + " getUserId:" + mSpeakHistoryList.get(i).getUserId());
                    mSpeakHistoryList.remove(i);
                    isRemove = true;
                    break;
                }
            }
        }
        return isRemove;
    }

    /**
     * Cancels any pending message 22100 on the work handler so a queued one does not run against
     * the reset state. Polling restarts at page 0 and all role rect ids go back to -1.
     */
    private void resetPollingData() {
        if (mWorkHandler != null) {
            mWorkHandler.removeMessages(BindLayoutConst.POLLING_RECT);
        }

        mPollingCurPage = 0;
        resetRectId();
    }

    private void resetRectId() {
        mLocalRectId = -1;
        mLockRectId = -1;
        mShareRectId = -1;
        mSpeakingRectId = -1;
    }

    /**
     * mPreBindLayouts is a plain reference assignment, so it is the same list object as
     * mCurBindLayouts and later in-place edits show through both. mPreLayouts goes through
     * deepCopyByJson instead. Both must be non-null here, since toString is called on them.
     */
    private void savePreLayout() {
        mPrePollingCurPage = mPollingCurPage;
        mPreBindLayouts = mCurBindLayouts;
        // The polling page is saved alongside the layouts so the next pass can compare
        // mPollingCurPage with mPrePollingCurPage and detect a page turn.
        mPreLayouts = deepCopyByJson(mCurLayouts);
        log.E("savePreLayout():mPreLayouts:" + mPreLayouts.toString());
        log.E("savePreLayout():mPreBindLayout2s:" + mPreBindLayouts.toString());
    }

    /**
     * 更新指定成员的摄像头状态，返回该成员信息的副本
     */
    private MemberInfo setCameraStatus(int userId, int videoId, int videoState) {
        String name = "setCameraStatus";
        MemberInfo memberInfo = getMemberInfo(userId);
        log.E("setCameraStatus11:  " + GsonUtil.gsonString(memberInfo));
        if (memberInfo == null) {
            log.E(name + "():member is null,return 无设备");
            return null;
        } else {
            if (memberInfo.getListVideoInfo() != null && memberInfo.getListVideoInfo().size() > 0) {
                RDeviceInfo rDeviceInfo = memberInfo.getListVideoInfo().get(0);
                if (rDeviceInfo.getVideoId() == videoId) {
                    rDeviceInfo.setCameraOn(videoState == 1 ? false : true);
                    memberInfo.setVideoState(videoState == 1 ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open);
                }
            }
        }
        log.E("setCameraStatus00:  " + GsonUtil.gsonString(memberInfo));
        // memberInfo is non-null here because the null case returned above. For the local user,
        // the new state is copied into mLocalInfo from a deepCopyByJson result rather than by
        // assigning memberInfo's own device list.
        if (mLocalInfo != null && mLocalInfo.getUserId() == memberInfo.getUserId()) {
            MemberInfo memberInfo1 = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
            if (memberInfo1 != null) {
                if (mLocalInfo != null) {
                    mLocalInfo.setVideoState(memberInfo1.getVideoState());
                }
                if (mLocalInfo != null) {
                    mLocalInfo.setListVideoInfo(memberInfo1.getListVideoInfo());
                }
            } else {
                printDebugLog(name + "()::: memberInfo1 ==null :");
            }
        }
        // Callers receive the deepCopyByJson result, not the object that was updated above.
        return BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
    }

    /**
     * Returns false when there is no focus member or it is someone else, and true only when the
     * focus is the local user.
     */
    private boolean setPaneInfoToFocus(int screenMoid, SRPaneInfo pane) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug) {
            printDebugLog("setPaneInfoToFocus():" + "Rectid:【" + pane.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        }
        pane.setTersuid(memberInfo.getUserId());
        // 布局分屏选项
        pane.setOptype(getRectOption(pane.getOptype()));
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    /**
     * Unlike the focus and speaker panes, the sharing pane's optype is left unchanged. Content
     * type is set to 3.
     */
    private void setPaneInfoToSharing(int screenId, SRPaneInfo pane) {
        MemberInfo sharingInfo = mSharingInfo;
        if (sharingInfo == null) {
            log.E("setPaneInfoToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPaneInfoToSharing():" + "Rectid:【" + pane.getPaneindex() + "】，memberInfo" + sharingInfo.toString());
        }
        pane.setTersuid(sharingInfo.getUserId());
        pane.setContenttype(3);
    }

    /**
     * Same contract as setPaneInfoToFocus, using the current speaker. Returns false when there is
     * none.
     */
    private boolean setPaneInfoToSpeaker(int screenMoid, SRPaneInfo pane) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = !isDebug ? "" : printDebugLog("setPaneInfoToSpeaker():" + "Rectid:【" + pane.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        pane.setTersuid(memberInfo.getUserId());
        pane.setOptype(getRectOption(pane.getOptype()));
        mLogStr = isDebug ? printDebugLog("setPaneInfoToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    private void setPaneInfoToTerm(int screenId, SRPaneInfo pane, int type, MemberInfo member) {
        if (member == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPaneInfoToTerm():" + "screenMoid:" + screenId + "Rectid:【" + pane.getPaneindex() + "】，memberInfo：" + member.toString());
        }
        pane.setTersuid(member.getUserId());
        // 布局分屏选项
        pane.setOptype(getRectOption(pane.getOptype()));
    }

    /**
     * memberInfo must be non-null. The video option and video id come from the camera status
     * result, as its first and second int.
     */
    private void setPanelCommonInfo(RLayoutRectOptions panel, MemberInfo memberInfo) {
        HandlerMsg msg = getCameraStatus("setPanelCommonInfo", memberInfo);
        panel.setNickname(memberInfo.getUserName());
        panel.setAudio_option(getAudioStatus(memberInfo));
        panel.setVideo_option(msg.getMsgInt1());
        panel.setTermid(memberInfo.getUserId());
        panel.setVideoid(msg.getMsgInt2());
    }

    /**
     * Resets a panel to the unbound state: term id and video id -1, rect type 5, empty name, audio
     * and video options 0. In chairman mode the rect option is kept; otherwise it is forced to 3.
     */
    private void setPanelToDefault(RLayoutRectOptions panel) {
        panel.setRectoption(isChairmanMode ?
                panel.getRectoption() : 3);
        panel.setSizeLevel(panel.getSizeLevel());
        panel.setRecttype(5);
        panel.setIsR(0);
        panel.setContenttype(BindLayoutUtil2.TermType.TYPE_unknow.getType());
        panel.setNickname("");
        panel.setAudio_option(0);
        panel.setVideo_option(0);
        panel.setTermid(-1);
        panel.setVideoid(-1);
    }

    private boolean setPanelToFocus(int screenMoid, RLayoutRectOptions panel) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPanelToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug) {
            printDebugLog("setPanelToFocus():" + "Rectid:【" + panel.getRectid() + "】，memberInfo" + memberInfo.toString());
        }
        panel.setRecttype(BindLayoutUtil2.RectType.FOCUS.getType());
        if (memberInfo.getTermType() == null) {
            panel.setContenttype(0);
        } else {
            panel.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(panel, memberInfo);
        setRectId(panel);
        mLogStr = !isDebug ? "" : printDebugLog("setPanelToFocus():setRectId :mLockRectId:" + mLockRectId);
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            // Retyped as LOCAL after the FOCUS binding. setRectId is called again so it sees the
            // LOCAL type. The method returns true only when the focus member is the local user.
            panel.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(panel);
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no member is sharing. Video option 2 and video id 31 are fixed for shared
     * content, and content type is always 0. setPanelCommonInfo is not used, so the member's
     * camera status plays no part.
     */
    private void setPanelToSharing(int screenId, RLayoutRectOptions panel) {
        MemberInfo sharingInfo = mSharingInfo;
        if (sharingInfo == null) {
            log.E("setPanelToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPanelToSharing():" + "Rectid:【" + panel.getRectid() + "】，memberInfo" + sharingInfo.toString());
        }
        panel.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        panel.setContenttype(0);
        panel.setNickname(sharingInfo.getUserName());
        panel.setAudio_option(getAudioStatus(sharingInfo));
        panel.setVideo_option(BindLayoutConst.SHARING_RECT_VIDEO_STATUS);
        panel.setTermid(sharingInfo.getUserId());
        panel.setVideoid(BindLayoutConst.SHARING_RECT_VIDEO_ID);
        setRectId(panel);
        log.E("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
    }

    private boolean setPanelToSpeaker(int screenMoid, RLayoutRectOptions panel) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPanelToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = !isDebug ? "" : printDebugLog("setPanelToSpeaker():" + "Rectid:【" + panel.getRectid() + "】，memberInfo" + memberInfo.toString());
        panel.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        if (memberInfo.getTermType() == null) {
            panel.setContenttype(0);
        } else {
            panel.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(panel, memberInfo);
        setRectId(panel);
        mLogStr = isDebug ? printDebugLog("setPanelToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // 判断此人是否为本人
        if (memberInfo.isSelf()) {
            // Same as the focus case: a local speaker ends up typed as LOCAL, and true tells the
            // caller the local user was placed.
            panel.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(panel);
            return true;
        }
        return false;
    }

    private void setPanelToTerm(int screenId, RLayoutRectOptions panel, int type, MemberInfo member) {
        if (member == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug) {
            printDebugLog("setPanelToTerm():" + "screenMoid:" + screenId + "Rectid:【" + panel.getRectid() + "】，memberInfo：" + member.toString());
        }
        //size_level 画面大小等级
        panel.setSizeLevel(panel.getSizeLevel());
        //rect_type 画面类型
        panel.setRecttype(type);
        //is_r
        panel.setIsR(0);
        //content_type 成员类型
        if (member.getTermType() == null) {
            // A member with no term type is shown with content type 0.
            panel.setContenttype(0);
        } else {
            panel.setContenttype(member.getTermType().getValue());
        }
        //成员名、音频、视频、成员ID、视频通道ID
        setPanelCommonInfo(panel, member);
        setRectId(panel);
        // Only polling rects get a poll time of 15000. Other types keep whatever poll time the
        // panel already had.
        if (type == BindLayoutUtil2.RectType.POLLING.getType()) {
            panel.setPolltime(BindLayoutConst.POLLING_TIME);
        }
    }

    /**
     * RECT信息变更.
     *
     * @param newPan 要更新的rect
     * @param pan    来源rect
     */
    private void setRect(RLayoutRectOptions newPan, RLayoutRectOptions pan) {
        if (newPan != null && pan != null) {
            //1.rect_id 即画面序号
            newPan.setRectid(pan.getRectid());
            //2.size_level 画面大小等级
            newPan.setSizeLevel(pan.getSizeLevel());
            //3.rect_option 布局分屏选项
            newPan.setRectoption(pan.getRectoption());
            //4.rect_type 画面类型
            newPan.setRecttype(pan.getRecttype());
            //5.content_type 成员类型
            newPan.setContenttype(pan.getContenttype());
            //6.nick_name 成员名
            newPan.setNickname(pan.getNickname());
            //7.audio 音频选择
            newPan.setAudio_option(pan.getAudio_option());
            //8.video 视频选择
            newPan.setVideo_option(pan.getVideo_option());
            //9.termid 成员ID
            newPan.setTermid(pan.getTermid());
            //10.videoid 成员视频通道ID
            newPan.setVideoid(pan.getVideoid());
        }
    }

    private void setRectId(RLayoutRectOptions rect) {
        // Rects with no terminal (termid 0 or below) leave every stored id unchanged.
        if (rect == null || rect.getTermid() <= 0) {
            return;
        }
        int rectId = rect.getRectid();
        if (rect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()) {
            mLocalRectId = rectId;
            // mLogStr becomes empty when debugging is off.
            mLogStr = isDebug ? printDebugLog("setRectId :mLocalRectId:" + mLocalRectId) : "";
            // A local rect also becomes the lock rect when the locked terminal is this rect's
            // terminal. A later FOCUS rect in another call replaces it.
            if (mFocusTermID == rect.getTermid()) {
                mLockRectId = rectId;
                mLogStr = isDebug ? printDebugLog("setRectId :mLockRectId:" + mLockRectId) : "";
            }
        }
        if (rect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()) {
            mSpeakingRectId = rectId;
            mLogStr = isDebug ? printDebugLog("setRectId:mSpeakingRectId:" + mSpeakingRectId) : "";
        }
        if (rect.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
            mShareRectId = rectId;
            mLogStr = isDebug ? printDebugLog("setRectId:mShareRectId:" + mShareRectId) : "";
        }
        if (rect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()) {
            mLockRectId = rectId;
            mLogStr = isDebug ? printDebugLog("setRectId:mLockRectId:" + mLockRectId) : "";
        }
        // Runs after the speaker check, so when the speaking member is the local user the speaker
        // id is cleared even if this rect just set it. This applies on every call, whatever the
        // rect's type.
        if (mSpeakInfo != null && mLocalInfo != null && mSpeakInfo.getUserId() == mLocalInfo.getUserId()) {
            mSpeakingRectId = -1;
            mLogStr = isDebug ? printDebugLog("setRectId:mSpeakingRectId = -1,语音激励为本地") : "";
        }
    }

    private void setRectIdForRLayoutOptions(RLayoutOptions layoutOptions) {

        mLogStr = isDebug ? printDebugLog("setRectIdForRLayoutOptions(): mShareRectId:"
                + mShareRectId + " mLockRectId:" + mLockRectId
                + "  mSpeakingRectId:" + mSpeakingRectId
                + " mLocalRectId:" + mLocalRectId) : "";
        if (layoutOptions == null) {
            log.E("setRectIdForRLayoutOptions(): layoutOptions is null,so return.");
            return;
        }

        //有共享的话就设置共享的框
        if (mShareRectId != -1) {
            layoutOptions.setShare_rectid(mShareRectId);
        }
        //如果有锁定就设置锁定的框
        if (mLockRectId != -1) {
            layoutOptions.setLock_rectid(mLockRectId);
        }
        //有说话人员就设置说话的框
        if (mSpeakingRectId != -1) {
            layoutOptions.setSpeaker_rectid(mSpeakingRectId);
        }
        //本端有分配到框就设置本端的框
        if (mLocalRectId != -1) {
            // The local list only ever holds this single rect id.
            ArrayList list = new ArrayList<>();
            list.add(mLocalRectId);
            layoutOptions.setLocal_rectids(list);
        }

    }

    /**
     * Sorts ascending by rect id in place and returns the same list. Null gives null. The sort is
     * stable, so equal ids keep their order.
     */
    private List<RLayoutRectOptions> sortBindRectsForRectId(
            List<RLayoutRectOptions> rects) {
        if (rects == null) {
            return null;
        }
        Collections.sort(rects, new Comparator<RLayoutRectOptions>() {

            @Override
            public int compare(RLayoutRectOptions lhs, RLayoutRectOptions rhs) {
                return Integer.valueOf(lhs.getRectid()).compareTo(
                        Integer.valueOf(rhs.getRectid()));
            }
        });

        return rects;
    }

    /**
     * Sorts ascending by size level in place. Equal levels keep their input order.
     */
    private List<RLayoutRectOptions> sortBindRectsForSizeLevel(
            List<RLayoutRectOptions> rects) {
        if (rects == null) {
            return null;
        }
        Collections.sort(rects, new Comparator<RLayoutRectOptions>() {

            @Override
            public int compare(RLayoutRectOptions lhs, RLayoutRectOptions rhs) {
                return Integer.valueOf(lhs.getSizeLevel()).compareTo(
                        Integer.valueOf(rhs.getSizeLevel()));
            }
        });

        return rects;
    }

    private List<RLayoutRect> sortLayoutForRectId(List<RLayoutRect> rects) {
        if (rects == null) {
            return null;
        }
        // 排序 按id 去排序
        Collections.sort(rects, new Comparator<RLayoutRect>() {

            @Override
            public int compare(RLayoutRect lhs, RLayoutRect rhs) {
                return Integer.valueOf(lhs.getRectid()).compareTo(
                        Integer.valueOf(rhs.getRectid()));
            }
        });


        return rects;
    }

    private List<RLayoutRect> sortLayoutForSizeLevel(List<RLayoutRect> rects) {
        if (rects == null) {
            return null;
        }
        // 排序 按sizeLevel 去排序
        Collections.sort(rects, new Comparator<RLayoutRect>() {

            @Override
            public int compare(RLayoutRect lhs, RLayoutRect rhs) {
                return Integer.valueOf(lhs.getSizeLevel()).compareTo(
                        Integer.valueOf(rhs.getSizeLevel()));
            }
        });


        return rects;
    }

    // 为说话终端添加一个框，通知排版更新，并延时检查大画面
    private void speakDelay(MemberInfo memberInfo, final List<RLayoutOptions> curBindLayout2s, RLayoutOptions rLayoutOptions, RLayout rLayout, List<RLayoutRectOptions> sortRects, List<RLayoutOptions> updateRectOptions) {

        if (memberInfo == null) {
            printDebugLog("speakDelay(): memberInfo is null");
            return;
        }
        if (curBindLayout2s == null || curBindLayout2s.size() <= 0) {
            printDebugLog("speakDelay(): curBindLayout2s is null");
            return;
        }
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():speakDelay 0000:curBindLayout2s:" + curBindLayout2s) : "";

        if (rLayoutOptions == null || rLayoutOptions.getRects() == null
                || rLayoutOptions.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayoutOptions is null");
            return;
        }

        if (rLayout == null || rLayout.getRects() == null
                || rLayout.getRects().size() <= 0) {
            printDebugLog("speakDelay(): rLayout is null");
            return;
        }
        List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
        RLayoutRectOptions rectOp = new RLayoutRectOptions();
        // The new rect's id is the current count. With 4 rects numbered 0 to 3, it gets id 4, one
        // past the last.
        rectOp.setRectid(rects.size());
        // The rect is added to the caller's list in place, so the caller sees the extra speaker
        // rect.
        rects.add(rectOp);
        if (memberInfo.isSelf() == true) {
            rectOp.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
        } else {
            rectOp.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        }
        if (memberInfo.getTermType() == null) {
            rectOp.setContenttype(0);
        } else {
            rectOp.setContenttype(memberInfo.getTermType().getValue());
        }

        setPanelCommonInfo(rectOp, memberInfo);

        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout 需要添加 delay:curBindLayout2s:" + curBindLayout2s) : "";
        mLogStr = isDebug ? printDebugLog("changedSpeakingTerm():updateLayout 需要添加 delay:mCurBindLayouts:" + mCurBindLayouts) : "";

        List<RSizeF> panelSizes = getPanelSizeList(rLayout);
        // Only the first panel's size is used to pick the content type.
        RSizeF panelSize = panelSizes.get(0);
        int screenHeight = DisplayUtil.getScreenMetrics(mContext).y;
        int contentJZtoShare = VideoSizeType.getTypeByHeight(mScreenSize, panelSize.getW() * screenHeight);
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setObject(memberInfo);
        messageEvent.setMessageInt(contentJZtoShare);
        // This is false only when mScreenSize is 1.
        messageEvent.setMessageBoolean(mScreenSize == 1 ? false : true);
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        // The rect ids are copied into the options before the update is sent, so the update
        // carries them.
        setRectIdForRLayoutOptions(rLayoutOptions);
        notifyUpdateBindLayout("speakDelay", BindLayoutConst.NOTIFY_DEFAULT, curBindLayout2s, sortRects, updateRectOptions);

        if (mWorkHandler != null) {
            // isSDKSpeakLargeStream is read when the task runs, 1500 ms later. If the large stream
            // arrives first, the timeout path is skipped. With no handler there is no timeout at
            // all.
            mWorkHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSDKSpeakLargeStream) {
                        return;
                    }
                    printDebugLog("changedSpeakingTerm():updateLayout 语音激励 delay 超时::");
                    updateSpeakingDelay(false);

                }
            }, BindLayoutConst.SPEAK_DELAY_TIME);
        }
    }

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
                    case BindLayoutConst.POLLING_RECT://轮询窗口
                        // Chairman mode drops any pending poll and returns without rescheduling.
                        // The loop stays stopped until a new 22100 message is sent.
                        if (isChairmanMode) {//主席模式 不轮询
                            log.E("handleMessage():POLLING_RECT:主席模式不轮训");
                            mWorkHandler.removeMessages(BindLayoutConst.POLLING_RECT);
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
                        List<MemberInfo> allPollingMemberListForLayout = null;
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

                            notifyUpdateBindLayout("handleMessage():POLLING_RECT", BindLayoutConst.NOTIFY_DEFAULT,
                                    mCurBindLayouts, closeRects("handleMessage", mCurBindLayout2s, mCurBindLayouts),
                                    closeRects1("handleMessage", mCurBindLayout2s, mCurBindLayouts));


                        } else {
                            log.E("handleMessage():POLLING_RECT: " +
                                    "参会人数量：" + allPollingMemberListForLayout.size() +
                                    " < 轮询窗口 ：" + pollingRectCount + ", 不轮训");
                        }

                        //15秒后再次轮询
                        mWorkHandler.removeMessages(BindLayoutConst.POLLING_RECT);
                        Message message = new Message();
                        message.what = BindLayoutConst.POLLING_RECT;
                        // The count passed on is this round's reduced value, not the value the
                        // round started with.
                        message.arg1 = pollingRectCount;
                        message.arg2 = layoutType;
                        message.obj = rLayout;
                        mWorkHandler.sendMessageDelayed(message, 15 * 1000);
                        break;
                    case BindLayoutConst.BIND_RECT://绑定窗口
                        HandlerMsg msgBind = (HandlerMsg) msg.obj;
                        String bindFromMsgBind = msgBind.getStr1();
                        RLayouts bindRLayouts = (RLayouts) msgBind.getObject1();
                        List<SRLayoutInfo> srLayoutInfoList = (List<SRLayoutInfo>) msgBind.getObject2();
                        boolean isChairman = msgBind.getMsgBoolean1();
                        // The stored copy becomes the list that later focus, share and
                        // roll-call-end rebuilds start from.
                        mCurSRLayuotList = BindLayoutUtil2.getInstance()
                                .deepCopySRLayoutByJson(srLayoutInfoList);

                        // getLayoutMessage must run before bindingLayoutData, which reads
                        // mLayoutMessage.
                        getLayoutMessage(bindFromMsgBind + ":BIND_RECT", ismRollCall,
                                bindRLayouts, isChairman, srLayoutInfoList);

                        bindingLayoutData(bindFromMsgBind + ":BIND_RECT", ismRollCall, false, mRollCallInfo, mLayoutMessage);
                        break;
                    case BindLayoutConst.CHANGE_SPEAK_TERM://发言人变更
                        HandlerMsg speakMsg = (HandlerMsg) msg.obj;
                        List<SrcidMemeber> srcidMemebers = (List<SrcidMemeber>) speakMsg.getObject1();
                        MemberInfo speakInfo = (MemberInfo) speakMsg.getObject2();//最新的发言人

                        changedSpeakingTerm1(isAutoLayout, mSpeakInfo, speakInfo, mLayoutMessage);

                        break;
                    case BindLayoutConst.CHANGE_MIC_STATUS://麦克风状态
                        int temID = msg.arg1;
                        int status = msg.arg2;

                        changedMicStatus1(temID, status);
                        break;
                    case BindLayoutConst.CHANGE_CAMERA_STATUS://摄像头状态
                        int cameraTermId = msg.arg1;
                        List<Integer> cameraSrcids = (List<Integer>) msg.obj;
                        int cameraStatus = msg.arg2;

                        changedCameraStatus1(cameraTermId, cameraSrcids, cameraStatus);
                        break;
                    case BindLayoutConst.CHANGE_FOCUS_STATUS://焦点变更
                        SrcidMemeber srcidmemeber = (SrcidMemeber) msg.obj;

                        // A deep copy, so later changes to mFocusInfo, such as the share flags set
                        // in the share case, cannot reach the old focus value used below.
                        MemberInfo oldFocus = BindLayoutUtil2.getInstance().deepCopyByJson(mFocusInfo);

                        int focusTermId = 0;
                        boolean hasOldFocus = false;

                        if (oldFocus != null && oldFocus.getUserId() > 0) {
                            hasOldFocus = true;
                        }
                        // A null member or a user id of 0 or less means focus is cancelled, and it
                        // is carried on as -1.
                        if (srcidmemeber == null || srcidmemeber.getUserId() <= 0) {
                            printDebugLog("changedFocus():焦点变更，srcidmemeber is null ，or termid 《=0");
                            mLockRectId = -1;
                            focusTermId = -1;
                        } else {
                            printDebugLog("changedFocus()焦点变更:temID:" + srcidmemeber.getUserId());
                            focusTermId = srcidmemeber.getUserId();

                            // The same user as the current focus leaves without any rebind.
                            if (hasOldFocus && oldFocus.getUserId() == focusTermId) {
                                log.E("changedFocus():.变更的焦点 为当前 焦点，不处理");
                                return;
                            }
                        }

                        MemberInfo memberInfo = getMemberInfo(focusTermId);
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
                                mFocusTermID = focusTermId;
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
                    case BindLayoutConst.CHANGE_SHARE://共享变更
                        int shareTermId = msg.arg1;
                        MemberInfo temMember = (MemberInfo) msg.obj;
                        mSpecialTypeTerm = temMember;

                        //更新最新 共享成员
                        changedMemList_FromShared(mSharingInfo == null ? 0 : mSharingInfo.getUserId(), shareTermId);

                        // The member object sent with the message is used when its id matches;
                        // otherwise the member is looked up by id.
                        if (mSpecialTypeTerm != null && mSpecialTypeTerm.getUserId() == shareTermId) {
                            mSharingInfo = mSpecialTypeTerm;
                        } else {
                            mSharingInfo = getMemberInfo(shareTermId);
                        }
                        writeLogToFile("通知更新:CHANGE_SHARE：共享 mSharingInfo:" + (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));
                        mLogStr = isDebug == false ? "" :
                                printDebugLog("CHANGE_SHARE：共享:" + (mSharingInfo == null ? " is null !!!" : mSharingInfo.toString()));
                        // An id of 0 or less cancels sharing, and the share flag is cleared on
                        // every member reference held here.
                        if (shareTermId <= 0) {//取消共享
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
                            if (mFocusInfo != null && mFocusInfo.getUserId() == shareTermId) {
                                mFocusInfo.setShare(true);
                            }
                            if (mSpeakInfo != null && mSpeakInfo.getUserId() == shareTermId) {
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
                        } else if (mScreenSize != 2 && shareTermId <= 0) {
                            bindingLayoutData("CHANGE_SHARE", false, false,
                                    null, mLayoutMessage);
                        }
                        break;
                    case BindLayoutConst.UPDATE_ALL_TERM_MUTE://全体静音状态
                        updateAllTermMute1((Boolean) msg.obj, msg.arg1);
                        break;
                    case BindLayoutConst.UPDATE_CAS_TERM_NAME://级联会场名称变更
                        String currentOrgName = (String) msg.obj;
                        int orgId = msg.arg1;
                        updateCasTermName1(orgId, currentOrgName);
                        break;
                    case BindLayoutConst.BIND_CAS_MEMBER://级联布局成员绑定
                        HandlerMsg bindingMsg = (HandlerMsg) msg.obj;
                        bindCasLayoutMember(bindingMsg);
                        break;
                    case BindLayoutConst.BIND_CAS://级联布局绑定
                        bindingMsg = (HandlerMsg) msg.obj;
                        bindCasLayout1(bindingMsg);
                        break;
                    case BindLayoutConst.BIND_SCREEN_CHANGED://屏幕旋转
                        log.E("handleMessage():BIND_SCREEN_CHANGED:屏幕旋转");
                        RLayouts rLayouts = (RLayouts) msg.obj;

                        onScreenRotation1(rLayouts);

                        break;

                    case BindLayoutConst.BIND_ROLL_CALL_RECT://点名
                        HandlerMsg msgRollCall = (HandlerMsg) msg.obj;
                        RLayouts rollCallLayouts = (RLayouts) msgRollCall.getObject1();
                        MemberInfo rollCallInfo = (MemberInfo) msgRollCall.getObject2();
                        // Stored before the member list changes. The list change uses the bind
                        // list of the current layout message, before getLayoutMessage is called
                        // with rollCallLayouts.
                        mRollCallInfo = rollCallInfo;
                        if (rollCallInfo != null) {
                            writeLogToFile("BIND_ROLL_CALL_RECT()::isRollCall:" + ismRollCall + "  memberInfo:" + rollCallInfo.toString());
                        }
                        changedMemList_FromRollCall(isAutoLayout, rollCallInfo, mLayoutMessage == null ? null : mLayoutMessage.getLayoutBindList());
                        getLayoutMessage("BIND_ROLL_CALL_RECT", ismRollCall, rollCallLayouts, false, null);
                        bindingLayoutData("BIND_ROLL_CALL_RECT", ismRollCall, false,
                                rollCallInfo, mLayoutMessage);
                        break;
                    case BindLayoutConst.TERM_JOIN_OR_LEAVE://成员入会或离会
                        HandlerMsg joinLeaveMsg = (HandlerMsg) msg.obj;
                        RLayouts joinLeaveLayouts = (RLayouts) joinLeaveMsg.getObject1();
                        MemberInfo srcidmember = (MemberInfo) joinLeaveMsg.getObject2();
                        boolean isJoin = joinLeaveMsg.getMsgBoolean1();

                        changedMemData_FromTermJoinOrLeave(joinLeaveLayouts, isJoin, srcidmember);

                        // Member data is updated first, so the layout message gets a copy of the
                        // updated member list before termJoinOrLeave1 runs.
                        if (mLayoutMessage != null) {
                            mLayoutMessage.setChangeRLayout(joinLeaveLayouts);
                            mLayoutMessage.setAllMemberList(BindLayoutUtil2.getInstance().deepCopyByJson(mAllMemberList));
                        }
                        termJoinOrLeave1(joinLeaveLayouts, isJoin, srcidmember, mLayoutMessage);

                        break;
                    case BindLayoutConst.UPDATE_TERM_NAME://成员名称
                        MemberInfo memInfo = (MemberInfo) msg.obj;
                        updateTermName1(memInfo);
                        break;
                    case BindLayoutConst.UPDATE_TERM_AUDIO_DEVICES_STATUS:
                        //音频状态
                        memInfo = (MemberInfo) msg.obj;

                        updateTermAudioDevicesStatus1(memInfo);

                        break;
                    case BindLayoutConst.ADD_OR_REMOVE_CAMERA_DEVICES:
                        //添加或移除摄像头设备
                        memInfo = (MemberInfo) msg.obj;
                        // An arg1 of 1 adds the camera device; any other value removes it.
                        int isTrue = msg.arg1;
                        addOrRemoveCameraDevices1(isTrue == 1, memInfo);
                        break;
                    case BindLayoutConst.UPDATE_TERM_VIDEO_SOURCE_PRIORITY://视频源优先级
                        memInfo = (MemberInfo) msg.obj;
                        updateTermVideoSourcePriority1(memInfo);
                        break;

                    case BindLayoutConst.FINISH_ROllCALL_FOR_FOCUS_NOTIFY://点名结束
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

    /**
     * Handles one member joining or leaving. In chairman mode only a leaving member who is bound
     * in the main or sub layout triggers a rebind. Otherwise a layout style change, auto layout on
     * the last page, any join, or the leave of a bound member triggers one.
     */
    private void termJoinOrLeave1(RLayouts layouts, boolean isNewJoin, MemberInfo memberInfo, LayoutMessage data) {
        if (memberInfo == null) {
            printDebugLog("termJoinOrLeave():参会人入退会：memberInfo is null");
            return;
        }
        writeLogToFile("termJoinOrLeave()::"
                + "通知更新 参会人入退会：" + "isNewJoin：" + isNewJoin + "," + memberInfo.getUserName() + ", " + memberInfo.getUserId());
        List<RLayoutOptions> layoutBinds = null;
        List<SRLayoutInfo> srLayoutInfoList = null;
        RLayouts curRLayout = null;
        if (data != null) {
            layoutBinds = data.getLayoutBindList();
            curRLayout = data.getCurRLayout();
        }
        // The ternary only evaluates printDebugLog, and so only builds the message string, when
        // isDebug is true. Otherwise it stores "".
        mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave()" + ":" + "memberInfo:" + memberInfo);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (layoutBinds != null && layoutBinds.size() > 0) {//是否绑定了成员
            mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave()" + ":" + "mCurBindLayout2s:" + layoutBinds);
            // Mode 10001 is taken as the main bind and 10002 as the sub bind. If several items
            // share a modeid, the last one in the list wins.
            for (int i = 0; i < layoutBinds.size(); i++) {
                RLayoutOptions item = layoutBinds.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (isChairmanMode) {
            printDebugLog("termJoinOrLeave():主席模式:");
            int userid = memberInfo.getUserId();
            boolean isMember = false;
            if (mainBindLayout2 != null) {
                mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave():" + "主席模式:" + "  mainBindLayout2:" + mainBindLayout2);
                List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isMember = true;
                            break;
                        }
                    }
                }
            }
            if (subBindLayout2 != null) {
                List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isMember = true;
                            break;
                        }
                    }
                }
            }
            printDebugLog("termJoinOrLeave():主席模式:" + "isNewJoin：" + isNewJoin + " isExist:" + isMember);
            // A join in chairman mode never rebinds here, and neither does the leave of a member
            // who holds no bound rect.
            if (!isNewJoin && isMember) {
                if (data != null) {
                    srLayoutInfoList = data.getSRLayoutInfoList();
                    if (srLayoutInfoList != null && srLayoutInfoList.size() > 0) {
                        // Only the first SRLayoutInfo is edited, and it is changed in place inside
                        // the caller's LayoutMessage.
                        SRLayoutInfo info = srLayoutInfoList.get(0);
                        if (info != null) {
                            ArrayList<Integer> confpollTeridlist = info.getConfpollTeridlist();
                            ArrayList<SRPaneInfo> panes = info.getPanes();
                            if (confpollTeridlist != null && confpollTeridlist.size() > 0) {
                                for (int i = 0; i < confpollTeridlist.size(); i++) {
                                    // The Integer element is unboxed and compared by value with
                                    // the int userid. remove(i) takes an int, so it removes by
                                    // index, not by value. Only the first matching entry is
                                    // removed.
                                    if (confpollTeridlist.get(i) == userid) {
                                        confpollTeridlist.remove(i);
                                        break;
                                    }
                                }
                            }
                            if (panes != null && panes.size() > 0) {
                                // There is no break here, so every pane showing this user is
                                // cleared, not just the first.
                                for (int i = 0; i < panes.size(); i++) {
                                    SRPaneInfo pane = panes.get(i);
                                    if (pane != null && pane.getTersuid() == userid) {
                                        pane.setTersuid(-1);
                                        pane.setOptype(3);
                                        pane.setContenttype(0);
                                    }
                                }
                            }
                        }
                    }
                }
                // If data is null, this still runs, with a null layout and a null info list.
                bindingLayout_forWithIn(curRLayout, srLayoutInfoList);
            }
        } else {
            RLayout layouting = null;
            // Finds the main-mode (10001) layout in the incoming layouts, so its style can be
            // compared with the current one.
            if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
                for (int i = 0; i < layouts.getLayouts().size(); i++) {
                    RLayout layout = layouts.getLayouts().get(i);
                    if (layout != null) {
                        if (layout.getModeid() == 10001) {
                            layouting = layout;
                            break;
                        }
                    }
                }
            } else {
                printDebugLog("termJoinOrLeave():layouts is null");
            }
            RLayout curLayouting = null;
            boolean playIsLast = false;
            if (curRLayout != null && curRLayout.getLayouts() != null && curRLayout.getLayouts().size() > 0) {
                for (int i = 0; i < curRLayout.getLayouts().size(); i++) {
                    RLayout layout = curRLayout.getLayouts().get(i);
                    if (layout != null) {
                        if (layout.getModeid() == 10001) {
                            //mode有两种布局,按主mode来判断是否最后一页
                            int page = layout.getPage();
                            int currentPage = layout.getCurrentPage();
                            // The current page is zero-based against the page count. For example,
                            // page 3 and currentPage 2 count as the last page.
                            if (currentPage == page - 1) {
                                playIsLast = true;
                            }
                            curLayouting = layout;
                            break;
                        }
                    }
                }
            }
            // A missing main layout on either side gives style 0. So if both are missing, the
            // styles count as unchanged.
            int layoutTypeOld = 0;
            if (layouting != null) {
                layoutTypeOld = layouting.getLayoutstyle();
            }
            int layoutTypeCurrent = 0;
            if (curLayouting != null) {
                layoutTypeCurrent = curLayouting.getLayoutstyle();
            }
            mLogStr = !isDebug ? "" : printDebugLog("termJoinOrLeave():" + "layouts:" + "changeLayoutType：" + layoutTypeOld + " curLayoutType:" + layoutTypeCurrent);
            // A style change rebinds from the incoming layouts and returns early, so the join and
            // leave checks below are skipped.
            if (layoutTypeOld != layoutTypeCurrent) {
                printDebugLog("termJoinOrLeave():布局变更");
                bindingLayout_forWithIn(layouts, null);
                return;
            }
            boolean isHasMainBindLayout = false;
            boolean isHasNoBindMember = false;
            if (mainBindLayout2 != null) {
                List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isHasMainBindLayout = true;
                            break;
                        }
                    }
                }
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        // A rect whose termid is 0 or less counts as unbound. This flag only feeds
                        // the debug log below.
                        if (item != null && item.getTermid() <= 0) {
                            isHasNoBindMember = true;
                            break;
                        }
                    }
                }
            }
            // Existence covers both screens. It starts from the main-screen result, and a match in
            // the sub layout can also set it.
            boolean isExist = isHasMainBindLayout;
            if (subBindLayout2 != null) {
                List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
                if (termBinds != null && termBinds.size() > 0) {
                    for (int i = 0; i < termBinds.size(); i++) {
                        RLayoutRectOptions item = termBinds.get(i);
                        if (item != null && item.getTermid() == memberInfo.getUserId()) {
                            isExist = true;
                            break;
                        }
                    }
                }
            }
            boolean isAutoLayout_param = isAutoLayout(curRLayout);
            printDebugLog("termJoinOrLeave():" + "isAutoLayout:::" + isAutoLayout_param + "  isLastPage:" + playIsLast + "  isNewJoin:" + isNewJoin + "  isExist:" + isExist + "  isHasNoBindRect:" + isHasNoBindMember);
            // On the last page of an auto layout, any join or leave rebinds the current layout.
            if (isAutoLayout_param && playIsLast) {
                printDebugLog("termJoinOrLeave():自动布局最后一页");
                bindingLayout_forWithIn(curRLayout, null);
            } else {
                // A join rebinds whether or not the member is already bound. A leave rebinds only
                // when the member was bound.
                if (isNewJoin) {
                    printDebugLog("termJoinOrLeave():加入，有未绑定窗口");
                    bindingLayout_forWithIn(curRLayout, null);
                }
                if (!isNewJoin && isExist) {
                    printDebugLog("termJoinOrLeave():退出，在当前窗口");
                    bindingLayout_forWithIn(curRLayout, null);
                }
            }
        }
    }

    /**
     * Only the member list and the copied binds are updated; audio_option is 1 for muted and 2 for
     * audible. Member termid is kept out of a mute-all, but an unmute-all also unmutes termid.
     */
    private void updateAllTermMute1(boolean mute, int termid) {
        //[1:入会_静音 2:入会_有声]
        writeLogToFile("updateAllTermMute1()::通知更新 全部静音：");
        if (mAllMemberList != null && mAllMemberList.size() > 0) {
            for (int i = 0; i < mAllMemberList.size(); i++) {
                MemberInfo memberInfo = mAllMemberList.get(i);
                if (memberInfo != null) {
                    if (memberInfo.getUserId() == termid) {
                        // Inside this branch mute is false, so the status passed is always 2.
                        if (!mute) {
                            changedMemList_FromMicStatus(memberInfo.getUserId(), mute ? 1 : 2);
                        }
                    } else {
                        changedMemList_FromMicStatus(memberInfo.getUserId(), mute ? 1 : 2);
                    }
                }
            }
        }
        // Works on a deep copy, so mCurBindLayouts keeps its old values until the notified list is
        // applied elsewhere.
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("updateAllTermMute1()" + ":" + "curBindRects:" + curBindRects);
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        // Rects with no bound member (termid 0 or less) are skipped. So are rects
                        // whose audio_option is 0. The check below also keeps negative values
                        // unchanged.
                        if (item.getTermid() > 0 && item.getAudio_option() != 0) {//是否绑定了成员
                            if (item.getTermid() == termid) {
                                if (!mute) {
                                    if (item.getAudio_option() > 0)
                                        item.setAudio_option(mute ? 1 : 2);
                                }
                            } else {
                                if (item.getAudio_option() > 0)
                                    item.setAudio_option(mute ? 1 : 2);
                            }
                        }
                    }
                }
            }
        }
        // The sub layout gets the same mute rule as the main layout above.
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getAudio_option() != 0) {//是否绑定了成员
                            if (item.getTermid() == termid) {
                                if (!mute) {
                                    if (item.getAudio_option() > 0)
                                        item.setAudio_option(mute ? 1 : 2);
                                }
                            } else {
                                if (item.getAudio_option() > 0)
                                    item.setAudio_option(mute ? 1 : 2);
                            }
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateAllTermMute1", BindLayoutConst.UPDATE_ALL_TERM_MUTE, curBindRects, null, null);
    }

    /**
     * Renames a bound member in a copy of the binds and notifies it with code 22109, the same code
     * as updateTermName1. Non-positive ids are ignored.
     */
    private void updateCasTermName1(int termid, String name) {
        if (termid <= 0) {
            return;
        }
        writeLogToFile("updateCasTermName1()::通知更新 修改昵称：" + "term：" + termid + "   " + name);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("updateTermName1()" + ":" + "curBindRects:" + curBindRects);
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0) {//是否绑定了成员
                            if (item.getTermid() == termid) {
                                item.setNickname(name);
                                // The main layout stops at its first match. The sub layout below
                                // renames every match.
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0) {
                            if (item.getTermid() == termid) {//子屏通知昵称
                                item.setNickname(name);
                            }
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateTermName1", BindLayoutConst.UPDATE_TERM_NAME, curBindRects, null, null);
    }

    /**
     * Updates the shared audio state and the member list before copying the binds. That order lets
     * the copy be patched with getAudioStatus for this member.
     */
    private void updateTermAudioDevicesStatus1(MemberInfo memberInfo) {
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：" + "term：" + (memberInfo == null ? " is null !!!" : memberInfo.toString()));
        BindLayoutUtil2.getInstance().updateTermAudioDevicesStatus(memberInfo);
        changedMemList_FromChangedTermAudioStatus(memberInfo);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        writeLogToFile("updateTermAudioDevicesStatus1()::通知更新 音频设备：" + "curBindRects：" + (curBindRects != null ? curBindRects.toString() : " is null !!!"));
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        // Only the first matching rect in each layout is updated.
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {
                            item.setAudio_option(getAudioStatus(memberInfo));
                            break;
                        }
                    }
                }
            }
        }
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {
                            item.setAudio_option(getAudioStatus(memberInfo));
                            break;
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateTermAudioDevicesStatus1", BindLayoutConst.UPDATE_TERM_AUDIO_DEVICES_STATUS, curBindRects, null, null);
    }

    /**
     * Unlike updateCasTermName1, this also updates BindLayoutUtil2 and the member list. It then
     * renames every matching rect in both layouts, with no break.
     */
    private void updateTermName1(MemberInfo memberInfo) {
        if (memberInfo == null) {
            return;
        }
        if (memberInfo.getUserId() <= 0) {
            return;
        }
        // The log tag here reads updateAllTermMute1, but it is written by the rename path.
        writeLogToFile("updateAllTermMute1()::通知更新 修改昵称：" + "term：" + memberInfo);
        BindLayoutUtil2.getInstance().changedTermName(memberInfo);
        changedMemList_FromChangedTermName(memberInfo);
        List<RLayoutOptions> curBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions mainBindLayout2 = null;
        RLayoutOptions subBindLayout2 = null;
        if (curBindRects != null && curBindRects.size() > 0) {
            mLogStr = !isDebug ? "" : printDebugLog("updateTermName1()" + ":" + "curBindRects:" + curBindRects);
            for (int i = 0; i < curBindRects.size(); i++) {
                RLayoutOptions item = curBindRects.get(i);
                if (item != null) {
                    if (item.getModeid() == 10001)
                        mainBindLayout2 = item;
                    if (item.getModeid() == 10002)
                        subBindLayout2 = item;
                }
            }
        }
        if (mainBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = mainBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {//主屏通知昵称
                            item.setNickname(memberInfo.getUserName());
                        }
                    }
                }
            }
        }
        if (subBindLayout2 != null) {
            List<RLayoutRectOptions> termBinds = subBindLayout2.getRects();
            if (termBinds != null && termBinds.size() > 0) {
                for (int i = 0; i < termBinds.size(); i++) {
                    RLayoutRectOptions item = termBinds.get(i);
                    if (item != null) {
                        if (item.getTermid() > 0 && item.getTermid() == memberInfo.getUserId()) {
                            item.setNickname(memberInfo.getUserName());
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateTermName1", BindLayoutConst.UPDATE_TERM_NAME, curBindRects, null, null);
    }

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
            notifyUpdateBindLayout("updateTermVideoSourcePriority1", BindLayoutConst.UPDATE_TERM_VIDEO_SOURCE_PRIORITY, mCurBindLayouts, rects, null);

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
        msg.what = BindLayoutConst.ADD_OR_REMOVE_CAMERA_DEVICES;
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
        m.what = BindLayoutConst.BIND_CAS;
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
        m.what = BindLayoutConst.BIND_RECT;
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
        m.what = BindLayoutConst.BIND_ROLL_CALL_RECT;
        m.obj = msg;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(m);
        }

    }

    public void changedCameraStatus(int termId, List<Integer> srcids, int camStatus) {

        printDebugLog("changedCameraStatus()" + ":相机开关termId：" + termId + " camStatus:" + camStatus);
        Message msg = new Message();
        msg.what = BindLayoutConst.CHANGE_CAMERA_STATUS;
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
                        if (rect.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType() || rect.getVideoid() != BindLayoutConst.SHARING_RECT_VIDEO_ID) {
                            rect.setVideoid(videoId);
                        }
                        rect.setVideo_option(camStatus);
                        if (camStatus == 1) {
                            // When the camera turns on, the local term's rects are not collected.
                            // If mLocalInfo is null, no rect is collected at all.
                            if (mLocalInfo == null || rect.getTermid() == mLocalInfo.getUserId()) {
                                continue;
                            }
                            if (rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType() && rect.getVideoid() == BindLayoutConst.SHARING_RECT_VIDEO_ID) {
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

            notifyUpdateBindLayout("changedCameraStatus", BindLayoutConst.CHANGE_CAMERA_STATUS, mCurBindLayouts, rectList, curLayoutOptionslist);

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
        msg.what = BindLayoutConst.CHANGE_FOCUS_STATUS;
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
        msg.what = BindLayoutConst.CHANGE_MIC_STATUS;
        msg.arg1 = userId;
        msg.arg2 = isMute;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public void changedShare(int sharingTermId, MemberInfo member) {
        mLogStr = isDebug ? printDebugLog("changedShare2():共享: sharingTermId:" + sharingTermId) : "";
        Message msg = new Message();
        msg.what = BindLayoutConst.CHANGE_SHARE;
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
        m.what = BindLayoutConst.CHANGE_SPEAK_TERM;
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
            msg.what = BindLayoutConst.FINISH_ROllCALL_FOR_FOCUS_NOTIFY;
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
        msg.what = BindLayoutConst.BIND_SCREEN_CHANGED;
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
        m.what = BindLayoutConst.TERM_JOIN_OR_LEAVE;
        m.obj = msg;
        if (null != mWorkHandler) {
            mWorkHandler.sendMessage(m);
        }
    }

    /**
     * The mute flag travels boxed in obj and the user id in arg1.
     */
    public void updateAllTermMute(boolean isMute, int userId) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_ALL_TERM_MUTE;
        msg.arg1 = userId;
        msg.obj = isMute;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * The cascade level travels in arg1 and the name in obj.
     */
    public void updateCasTermName(int level, String casTermName) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_CAS_TERM_NAME;
        msg.arg1 = level;
        msg.obj = casTermName;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    // 使用多个画面模式，语音激励大流，改变绑定布局
    public void updateSpeakingDelay(boolean isSDKSpeakLargeStream) {
        // The bound and pending layouts belong to the work thread, so an outside call runs there.
        if (mWorkHandler != null && Thread.currentThread() != mWorkThread) {
            mWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    updateSpeakingDelay(isSDKSpeakLargeStream);
                }
            });
            return;
        }
        String logStr = "";
        printDebugLog("updateSpeakingDelay()::"+ (isSDKSpeakLargeStream ? " 语音激励大流" : " 语音激励超时"));

        if (mCurBindLayouts != null && mCurBindLayouts.size() > 0) {
            if (isDebug) {
                logStr = "updateSpeakingDelay():mCurBindLayout2s：";
                logStr = logStr + mCurBindLayouts;
                logStr = printDebugLog(logStr);
            }
            // When isDebug is false, logStr is still empty here, so mLogStr is reset to ""
            // whenever the list is non-empty.
            mLogStr = logStr;
        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s：mCurBindLayout2s is null");
        }
        if (mNewSpeakBindLayouts != null && mNewSpeakBindLayouts.size() > 0) {
            if (isDebug) {
                logStr = "mNewSpeakBindLayouts():mNewSpeakBindLayouts：";
                logStr = logStr + mNewSpeakBindLayouts;
                logStr = printDebugLog(logStr);
            }
            mLogStr = logStr;

        } else {
            printDebugLog("updateSpeakingDelay():mCurBindLayout2s：mNewSpeakBindLayouts is null");
        }

        this.isSDKSpeakLargeStream = isSDKSpeakLargeStream;
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setObject(null);
        messageEvent.setMessageInt(0);
        // True for any screen count other than exactly one, including 0 before any layout has been
        // bound.
        messageEvent.setMessageBoolean(mScreenSize != 1);
        EventBusHander.getInstance().handMessageEvent("isSpeakingDelay", messageEvent);

        // Both copies are taken before mCurBindLayouts is overwritten below, so closeRects and
        // closeRects1 compare the layout on screen before this change with the pending one. Both
        // calls receive the same two copies.
        List<RLayoutOptions> curLayout = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        List<RLayoutOptions> newLayout = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts);
        List<RLayoutRectOptions> changeRLayout = closeRects("updateSpeakingDelay",curLayout, newLayout);
        // The stored layout is a fresh copy of the pending list, not the list itself, so clearing
        // mNewSpeakBindLayouts afterwards leaves it intact.
        mCurBindLayouts = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mNewSpeakBindLayouts);
        notifyUpdateBindLayout("updateSpeakingDelay", BindLayoutConst.NOTIFY_DEFAULT, mCurBindLayouts, changeRLayout, closeRects1("updateSpeakingDelay",curLayout, newLayout));
        // The pending speak layout is used once. A later call without new pending data passes null
        // as the new layout.
        mNewSpeakBindLayouts = null;
    }

    /**
     * The member is sent as a JSON deep copy, so the handler thread never sees later edits to the
     * caller's object.
     */
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_TERM_AUDIO_DEVICES_STATUS;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }

    }

    public void updateTermName(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_TERM_NAME;
        msg.obj =  BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public void updateTermVideoSourcePriority(MemberInfo memberInfo) {
        Message msg = new Message();
        msg.what = BindLayoutConst.UPDATE_TERM_VIDEO_SOURCE_PRIORITY;
        msg.obj = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    public MemberInfo getMemberInfo(List<MemberInfo> members,int userId) {
        MemberInfo memberInfo = null;
        // Returns null and logs an error for a null or empty list or a userId of 0 or less. With
        // duplicate ids, the first match wins.
        if (members != null && members.size() > 0 && userId > 0) {
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i) != null &&  members.get(i).getUserId() == userId) {
                    memberInfo = members.get(i);
                    break;
                }
            }

            // Returns a copy, so callers cannot change the entry held in members.
            return  BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
        } else {
            log.E("getMemberInfo(,):list is null");
            return null;
        }
    }

    public void bindCasLayout(boolean isChairmanMode, List<CasMemberInfo> casMembers,  RLayouts layouts, int mainScreenSize) {

        if (layouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        } else {
            log.E("bindCasLayout1111111111: " + GsonUtil.gsonString(layouts));

        }

        int len = layouts.getLayouts().size();
        // The screen count is stored on the caller's thread before the message is posted, so
        // updateSpeakingDelay sees the new count even if the worker has not handled the bind yet.
        mScreenSize = len;
        HandlerMsg handlerMsg = new HandlerMsg();
        // The worker gets copies of the layouts and members, so later edits by the caller do not
        // reach it. obj1 holds the layouts, obj2 the members, int1 the main screen size and
        // boolean1 the chairman flag.
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(casMembers));
        handlerMsg.setMsgInt1(mainScreenSize);
        // The isChairmanMode parameter shadows the field. Only the message carries it, and the
        // field is not set here.
        handlerMsg.setMsgBoolean1(isChairmanMode);

        Message msg = new Message();
        msg.what = BindLayoutConst.BIND_CAS_MEMBER;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }


    }


    /**
     * Values above 100 lose the 100 offset, e.g. 104 gives 4. A value of 100 or less is returned
     * unchanged.
     */
    private  int getLayoutModeRect(int screenSize){
        if(screenSize > 100){
            return screenSize-100;
        }
        return screenSize;
    }

    /**
     * Only 1, 3 and 6 pass through. Every other type maps to 0, e.g. 4 gives 0.
     */
    private  int getRectOption(int type){

        if(type == 1){
            return 1;
        }else if(type == 3){
            return 3;
        }else if(type == 6){
            return 6;
        }

        return 0;
    }

    public static class RType {
        private static final int SHARING = 0;
        private static final int FOCUS = 1;
        private static final int SPEAK = 2;
        private static final int LOCAL = 3;

        private RType() {}
    }

    public static class LayoutMessage {
        private boolean isChairmanMode = false;
        private boolean isCurChairmanMode = false;

        // 轮训的模板
        private RLayouts curLayouts = null;
        // 改变后的模板
        private RLayouts changeLayouts = null;

        private List<RLayoutOptions> layoutBindList = null;

        List<MemberInfo> allMemberList = null;

        MemberInfo rocallInfo;
        boolean IsGetAllMember = false;

        boolean isRollCall = false;

        private List<SRLayoutInfo> layoutInfoList = null;

        public List<RLayoutOptions> getLayoutBindList() {
            return layoutBindList;
        }

        public void setLayoutBindList(List<RLayoutOptions> layoutBindList) {
            this.layoutBindList = layoutBindList;
        }

        public RLayouts getCurRLayout() {
            return curLayouts;
        }

        public void setCurRLayout(RLayouts curLayouts) {
            this.curLayouts = curLayouts;
        }


        public RLayouts getChangeRLayout() {
            return changeLayouts;
        }

        public void setChangeRLayout(RLayouts changeLayouts) {
            this.changeLayouts = changeLayouts;
        }


        public MemberInfo getRollCallInfo() {
            return rocallInfo;
        }

        public void setRollCallInfo(MemberInfo rocallInfo) {
            this.rocallInfo = rocallInfo;
        }

        public List<SRLayoutInfo> getSRLayoutInfoList() {
            return layoutInfoList;
        }

        public void setSRLayoutInfoList(List<SRLayoutInfo> layoutInfoList) {
            this.layoutInfoList = layoutInfoList;
        }

        public boolean getIsGetAllMember() {
            return IsGetAllMember;
        }

        public void setIsGetAllMember(boolean IsGetAllMember) {
            this.IsGetAllMember = IsGetAllMember;
        }

        public List<MemberInfo> getAllMemberList() {
            return allMemberList;
        }

        public void setAllMemberList(List<MemberInfo> allMemberList) {
            this.allMemberList = allMemberList;
        }

        public boolean isIsRollCall() {
            return isRollCall;
        }

        public void setIsRollCall(boolean isRollCall) {
            this.isRollCall = isRollCall;
        }

        public boolean isChairmanMode() {
            return isChairmanMode;
        }

        public void setIsChairmanMode(boolean isChairmanMode) {
            this.isChairmanMode = isChairmanMode;
        }

        public boolean isCurChairmanMode() {
            return isCurChairmanMode;
        }

        public void setIsCurChairmanMode(boolean isCurChairmanMode) {
            this.isCurChairmanMode = isCurChairmanMode;
        }

        public LayoutMessage() {

        }

        @Override
        public String toString() {
            // Only the size of allMemberList is printed, not its entries.
            return "LayoutMessage:{" +
                    "  isChairmanMode :" + isChairmanMode + " " +
                    "isCurChairmanMode :" + isCurChairmanMode + " " +
                    "isRollCall :" + isRollCall + " " +
                    "rocallInfo:" + rocallInfo + "】" + "," +
                    "\nallMemberList :【" + (allMemberList == null ? 0 : allMemberList.size()) + "】" + "," +
                    "\ncurLayouts :【" + curLayouts + "】" + "," +
                    "\nchangeLayouts :【" + changeLayouts + "】" + "," +
                    "\nlayoutBindList v【" + layoutBindList + "】" + "," +
                    "\nlayoutInfoList :【" + layoutInfoList + "】" +
                    '}';
        }
    }

    /**
     * A general carrier for Message.obj. The meaning of each slot depends on the message code it
     * is sent with.
     */
    public static class HandlerMsg {
        private Object obj1 = null;
        private Object obj2 = null;
        private boolean isboolean1 = false;
        private boolean isboolean2 = false;
        private int int1 = 0;
        private int int2 = 0;
        private String str1 = null;

        public String getStr1() {
            return str1;
        }

        public void setStr1(String str1) {
            this.str1 = str1;
        }

        public int getMsgInt1() {
            return int1;
        }

        public void setMsgInt1(int int1) {
            this.int1 = int1;
        }

        public int getMsgInt2() {
            return int2;
        }

        public void setMsgInt2(int int2) {
            this.int2 = int2;
        }

        public Object getObject1() {
            return obj1;
        }

        public void setObject1(Object obj1) {
            this.obj1 = obj1;
        }

        public Object getObject2() {
            return obj2;
        }

        public void setObject2(Object obj2) {
            this.obj2 = obj2;
        }

        public boolean getMsgBoolean1() {
            return isboolean1;
        }

        public void setMsgBoolean1(boolean isboolean1) {
            this.isboolean1 = isboolean1;
        }

        public boolean getMsgBoolean2() {
            return isboolean2;
        }

        public void setMsgBoolean2(boolean isboolean2) {
            this.isboolean2 = isboolean2;
        }

    }
}
