/*
 * Singleton business layer for the local meeting's dual-video share (desktop capture, picture or
 * whiteboard), which both sends its own share and tracks shares from other members. A share
 * request stores the share type and asks the room-control manager to start sending. The engine's
 * start result then does one of two things: for desktop it launches the screen-capture service,
 * and for the other types it starts a main-looper loop that snapshots a view, converts it to ARGB
 * pixels and pushes them with putMediaData. Share flags and configs live in the shared share and
 * video model singletons. Remote notifications update those models and are forwarded to the
 * registered callback. destroy unregisters from the engine and drops the singleton.
 */
package com.sr.srpaas.rtcvideo.business.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioType;
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.impl.screen.IScreenCaptureListener;
import com.sr.hj.rtc.api.impl.screen.ScreenCaptureService;
import com.sr.hj.rtc.api.impl.screen.ScreenGlobalRef;
import com.sr.hj.rtc.api.model.SRAudioFormat;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.srpaas.rtcvideo.business.IMeetShareBusiness;
import com.sr.srpaas.rtcvideo.business.model.IMeetControlModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetShareModel;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetShareModelImpl;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.util.ShareBusinessUtil;
import com.sr.srpaas.rtcvideo.business.util.ShotScreen;
import com.sr.srpaas.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;
import com.sr.srpaas.rtcvideo.impl.callback.RtcShareEngineServiceCallback;
import com.sr.srpaas.rtcvideo.util.MyActivityManager;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Receives room-control events (SRCallBack), RTC events (SRRtcCallback) and screen-capture events;
 * the constructor registers the first two with RtcEngine and startShareDesktop adds the capture
 * listener.
 */
public class MeetShareBusinessImpl implements IMeetShareBusiness, SRCallBack, SRRtcCallback, IScreenCaptureListener {
    private static final String TAG = MeetShareBusinessImpl.class.getName();
    /**
     * Lazily built by getInstance and set back to null by destroy, so the next getInstance creates
     * a fresh object that registers again.
     */
    private static MeetShareBusinessImpl instance;
    /**
     * Read once in the constructor; every engine call below checks it for null and reports
     * SRResult.FAILED instead of calling.
     */
    private SRRtcEngine mRtcEngine;
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Stays null until the first onRspSendDualVideoCallBack and is then bound to the main looper
     * in both branches, so the snapshot loop runs on the UI thread; stopShareCallBack and destroy
     * guard against null.
     */
    private Handler mHandler;
    /**
     * Pixel buffer for one frame, reallocated on every sent tick at width*height ints and reset to
     * null when sending starts.
     */
    private int[] RGB = null;
    /**
     * Only written by setScreenLand and read by getScreenLand; nothing else here uses it.
     */
    boolean isScreenLand = false;
    /**
     * Latest capture of shareScreenView; it is recycled as soon as its pixels are copied, or when
     * the frame is skipped.
     */
    private Bitmap mBitmap = null;
    /**
     * Gates frame capture inside shotRunnable: set true by onRspSendDualVideoCallBack and false by
     * stopShareCallBack. The runnable keeps rescheduling while it is false until its callbacks are
     * removed.
     */
    private boolean isSendData = false;

    /**
     * Root view of the activity captured for picture and whiteboard shares, set after a successful
     * start request.
     */
    private View shareScreenView = null;

    /**
     * May be null; every notification path checks it before calling, so no callback means the
     * events are silently dropped.
     */
    private RtcShareEngineServiceCallback callback;
    /**
     * Set only by OnRecvDualVideoOpen (true for a nonzero user id or a supplied config) and
     * cleared by onUserScreenStop, which ignores stops while it is false.
     */
    private boolean isSharing = false;


    /**
     * Copied from the last share request; for a desktop share startShareDesktop refuses to start
     * the capture service when it is false, and stopShareDesktop resets it.
     */
    private boolean isOpenShareDesktopStream = false;
    /**
     * Last requested eRScreenType value; isDesktopCamera and therefore the avtype, screen-share
     * flag and teardown path all derive from it.
     */
    private int mShareType = 0;
    /**
     * True after a new view is set; the first tick after that sends nothing, so the first frame is
     * dropped.
     */
    private boolean isFirstShot = true;
    /**
     * Reused across frames and allocated once on the first sent frame; each tick overwrites their
     * fields.
     */
    private SRMediaFormat format = null;
    private SRVideoFormat videoFmt = null;
    private SRAudioFormat audioFmt = null;

    //定时截取共享视图并推送画面
    private Runnable shotRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick either sends one frame or does nothing, then schedules the next tick. An
            // exception skips the postDelayed below, which ends the loop until it is posted again.
            try {
                if (isSendData) {
                    // Frames are captured only when this side is the sender, the share is not a
                    // desktop capture, and the model's shot flag is 0 (reset by
                    // onConfigurationChanged and onRspSendDualVideoCallBack).
                    if (shareModel.isOwnSendShare() && !shareModel.isScreenShare() && shareModel.getShotScreen() == 0) {
                        // The stats object is shared with sendScreenBitmapWH and cleared by
                        // stopShareCallBack, so it is recreated lazily here.
                        if (shotParams == null)
                            shotParams = new RScreenShotStats();
                        // The indication is sent twice per tick. The first is shot=true with 0x0
                        // before capturing. The second follows the capture: shot=false with the
                        // scaled size, or unchanged shot=true 0x0 again when capture returned
                        // null.
                        shotParams.setShot(true);
                        shotParams.setShotWidth(0);
                        shotParams.setShotHeight(0);
                        if (callback != null)
                            callback.onShareShotScreenIndication(shotParams);
                        mBitmap = ShotScreen.captureFromView(shareScreenView);
                        if (mBitmap != null && shotParams != null) {
                            shotParams.setShot(false);
                            // The reported size is the bitmap size times 3 on SDK 31 and above,
                            // otherwise times 2; a 360x640 bitmap is reported as 1080x1920 on SDK
                            // 31 and as 720x1280 on SDK 30.
                            if (android.os.Build.VERSION.SDK_INT >= 31)//Build.VERSION_CODES.S
                            {
                                shotParams.setShotWidth(mBitmap.getWidth() * 3);
                                shotParams.setShotHeight(mBitmap.getHeight() * 3);
                            } else {
                                shotParams.setShotWidth(mBitmap.getWidth() * 2);
                                shotParams.setShotHeight(mBitmap.getHeight() * 2);
                            }
                        }
                        if (callback != null)
                            callback.onShareShotScreenIndication(shotParams);
                        // A null capture also takes the else branch and clears isFirstShot. So
                        // after a new view, either the first real frame or one failed capture
                        // counts as the skipped first shot.
                        if (mBitmap != null && !isFirstShot) {
                            int w = mBitmap.getWidth();
                            int h = mBitmap.getHeight();
                            int ss = w * h;
                            // One int per pixel; for a 720x1280 bitmap this is 921,600 ints,
                            // allocated fresh each sent tick.
                            RGB = new int[ss];
                            // Copies the packed ARGB pixels row by row with stride w, which must
                            // happen before the bitmap is recycled on the next lines.
                            mBitmap.getPixels(RGB, 0, w, 0, 0, w, h);
                            if (mBitmap != null && !mBitmap.isRecycled()) {
                                mBitmap.recycle();
                                mBitmap = null;
                            }

                            // RGB.length > 0 excludes 0-sized bitmaps, and the length check ties
                            // the buffer to the w and h written into the video format.
                            if ((RGB != null && RGB.length > 0) && RGB.length == ss) {
                                if (format == null)
                                    format = new SRMediaFormat();
                                if (videoFmt == null)
                                    videoFmt = new SRVideoFormat();
                                if (audioFmt == null)
                                    audioFmt = new SRAudioFormat();
                                // The frame is tagged as share media with ARGB video of exactly w
                                // by h, so the engine can interpret the flat int array.
                                format.setMediaType(SRMediaType.Share.getValue());
                                videoFmt.setWidth(w);
                                videoFmt.setHeight(h);
                                videoFmt.setType(SRVideoType.ARGB.getValue());
                                format.setVideoFmt(videoFmt);
                                audioFmt.setType(SRAudioType.PCM.getValue());
                                format.setAudioFmt(audioFmt);
                                if (mRtcEngine != null) {
                                    // The length passed is the pixel count, not a byte count;
                                    // 921,600 for a 720x1280 frame.
                                    mRtcEngine.putMediaData(RGB, RGB.length, format);
                                }
                            }
                        } else {
                            isFirstShot = false;
                            if (mBitmap != null && !mBitmap.isRecycled()) {
                                mBitmap.recycle();
                                mBitmap = null;
                            }
                            PubLogUtil.writeToFile(TAG, "onRspSendDualVideoCallBack...图片共享mBitmap is null,或者第一帧...");
                        }
                    }
                }
                // Reschedules unconditionally after each tick, so stopping the loop needs
                // removeCallbacks as in stopShareCallBack and destroy.
                mHandler.postDelayed(shotRunnable, BaseConfiguration.shareTimeInterval);
            } catch (Exception e) {
                PubLogUtil.writeToFile(TAG, "onRspSendDualVideoCallBack...图片共享异常..." + e.getMessage());
                e.printStackTrace();
            }
        }
    };
    private RScreenShotStats shotParams;

    private Intent mScreenCaptureService;

    private IMeetShareModel shareModel;
    private IMeetVideoModel meetVideoModel;
    private IMeetControlModel meetControlModel;


    /**
     * Binds to the share, video and control model singletons and the engine, then registers for
     * room-control and RTC events; destroy reverses both registrations.
     */
    private MeetShareBusinessImpl() {
        log.E("MeetShareBusinessImpl....init....getName:" + Thread.currentThread().getName());
        shareModel = MeetShareModelImpl.getInstance();
        meetVideoModel = MeetVideoModelImpl.getInstance();
        meetControlModel = MeetControlModelImpl.getInstance();
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        RtcEngine.getIns().registerSRRoomControlEventHandler(this);
        RtcEngine.getIns().registerEventHandler(this);
    }

    /**
     * The method is synchronized and also double-checks the instance, so concurrent first calls
     * build only one object.
     */
    public static synchronized MeetShareBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (MeetShareBusinessImpl.class) {
                if (instance == null) {
                    instance = new MeetShareBusinessImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Resetting isFirstShot makes the first frame taken from the newly set view be dropped.
     */
    private void setTopWindowView(View view) {
        isFirstShot = true;
        shareScreenView = view;
    }

    /**
     * Runs only for a desktop share type. When the desktop stream is disabled it clears the
     * screen-share flag and throws, which the catch below swallows, so nothing is started.
     */
    private void startShareDesktop() {
        try {
            if (isDesktopCamera()) {
                if (!isOpenShareDesktopStream) {
                    if (shareModel != null) {
                        shareModel.setScreenShare(false);
                    }
                    throw new Exception("don't set RecordDesktop is true");
                }
                if (shareModel != null) {
                    shareModel.setScreenShare(true);
                }
                // The service Intent and the capture listener are created only once;
                // stopShareDesktop keeps the Intent, so later desktop shares reuse it and do not
                // add the listener again.
                if (null == mScreenCaptureService) {
                    PubLogUtil.writeToFile(TAG, "ScreenCaptureService..........开启录屏服务000...");
                    ScreenGlobalRef.setNotification(BaseConfiguration.Resource.appIcon,
                            BaseConfiguration.Resource.appLargeIcon, BaseConfiguration.Resource.appName
                                    + BaseConfiguration.Resource.recordingScreenStr, BaseConfiguration.Resource.meetingStr);

                    mScreenCaptureService = new Intent(EnContext.get(), ScreenCaptureService.class);
                    ScreenCaptureService.addScreenCaptureListener(this);
                }
                // Starting and stopping the service both go through the current activity; with no
                // current activity the service is not started, but the limit-time check below
                // still runs.
                Activity mActivity = MyActivityManager.getInstance().getCurrentActivity();
                PubLogUtil.writeToFile(TAG, "开始屏幕共享了......activity：" + mActivity);
                // From Android Q the service is started as a foreground service; older versions
                // use a plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PubLogUtil.writeToFile(TAG, "ScreenCaptureService..........开启录屏服务111...");

                    if (mActivity != null) {
                        mActivity.startForegroundService(mScreenCaptureService);
                    }

                } else {
                    PubLogUtil.writeToFile(TAG, "ScreenCaptureService..........开启录屏服务222...");
                    if (mActivity != null) {
                        mActivity.startService(mScreenCaptureService);
                    }
                }
                SRConfigureDualVideo curShareState = null;
                if (shareModel != null) {
                    curShareState = shareModel.getCurShareState();
                }
                if (null != curShareState) {
                    int shareLimitTimes = curShareState.getShareLimitTimes();
                    // A nonzero share limit on the current config (for example 30) triggers a
                    // _default config callback on non-box platforms; a limit of 0 sends nothing.
                    if (shareLimitTimes != 0) {
                        if (!PlatFormTypeUtil.isBox()) {
                            if (callback != null) {
                                callback.onShareConfigCallback(RConstants.eRShareDualFlag._default, curShareState, false);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空共享的内容
     */
    private void stopShareCallBack() {
        // Stops the picture/whiteboard frame loop. The pending tick is removed first, then sending
        // is disabled and the last bitmap is released.
        try {
            PubLogUtil.writeToFile(TAG, "stopShareCallBack.....停止.共享......注意了");
            if (null != shotRunnable && mHandler != null) {
                mHandler.removeCallbacks(shotRunnable);
            }
            isSendData = false;
            if (null != mBitmap && !mBitmap.isRecycled()) {
                PubLogUtil.writeToFile(TAG, "stopShareCallBack...mBitmap .....释放");
                mBitmap.recycle();
                mBitmap = null;
            } else {
                PubLogUtil.writeToFile(TAG, "stopShareCallBack...mBitmap .....已经释放了");
                // The bitmap was already recycled, so only the reference is dropped.
                if (mBitmap != null) {
                    mBitmap = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Even when stopping throws, the bitmap is still recycled so its pixel memory is not
            // held.
            if (null != mBitmap && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }
        // Reset outside the try so the next indication starts from a new stats object even after
        // an exception.
        shotParams = null;
    }

    private void stopShareDesktop(){
        // Acts only while this side is the current sender; the caller must run it before
        // clearShareData, which clears these flags and would make this a no-op.
        if (shareModel != null && shareModel.isBeingShared() && shareModel.isOwnSendShare()) {
            PubLogUtil.writeToFile(TAG, "stopShareDesktop():isOpenShareDesktopStream:" + isOpenShareDesktopStream + "   isScreenShare:" + shareModel.isScreenShare());
            // Only a desktop share with the stream enabled has a capture service to stop. The
            // flags are reset even when no current activity exists to stop the service through.
            if (isDesktopCamera() && isOpenShareDesktopStream) {
                Activity mActivity = MyActivityManager.getInstance().getCurrentActivity();
                if (null != mActivity && null != mScreenCaptureService) {
                    mActivity.stopService(mScreenCaptureService);
                }
                isOpenShareDesktopStream = false;
                shareModel.setScreenShare(false);
            }
        }
    }

    /**
     * CAS中 修改共享的属性
     *
     * @param flags
     * @param dualVideo
     */
    @Override
    public void OnCasRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo dualVideo) {
        // The CAS path stores the config as the CAS share state and reports with isAudience true.
        OnRecvConfSharePropertiesChange(flags, dualVideo, true);
    }

    @Override
    public void OnCasRecvDualVideoClose(int userId) {
        // Clears the sharer id (0), name ("") and config on the current CAS content and writes it
        // back, passing null when there is no CAS content; then clears the CAS share state and
        // reports Close_CAS.
        RspJoinCasContent casMember = null;
        if (meetVideoModel != null) {
            casMember = meetVideoModel.getCurrentCASContent();
        }
        if (casMember != null) {
            casMember.setDuovideoterid(0);
            casMember.setDuovideoname("");
            casMember.setDual_video_config(null);
        }
        if (meetVideoModel != null) {
            meetVideoModel.setCurrentCASContent(casMember);
        }
        log.E("CAS关闭共享.......终端共享...userId=" + userId + "   casMember:" + GsonUtil.gsonString(casMember));
        shareModel.setCurCASShareState(null);

        if (callback != null) {
            callback.onUserScreenShareCallback(SREnum.Share.Close_CAS, userId, false);
        }
    }

    @Override
    public void OnCasRecvDualVideoOpen(int userId, String userName, SRConfigureDualVideo dualVideo) {
        // Writes the sharing user's id, name and converted config into the current CAS content,
        // stores the config as the CAS share state, and reports Open_CAS.
        SRConfigureDualVideo casDualVideo = ShareBusinessUtil.getSRConfigureDualVideo(dualVideo);
        RspJoinCasContent casMember = null;
        if (meetVideoModel != null) {
            casMember = meetVideoModel.getCurrentCASContent();
        }
        if (casMember != null) {
            casMember.setDuovideoterid(userId);
            casMember.setDuovideoname(userName);
            casMember.setDual_video_config(casDualVideo);
        }
        if (meetVideoModel != null) {
            meetVideoModel.setCurrentCASContent(casMember);
        }
        log.E("OnCasRecvDualVideoOpen::CAS开启共享.......终端共享...userId=" + userId + "   casDualVideo:" + GsonUtil.gsonString(casDualVideo));
        if (shareModel != null) {
            shareModel.setCurCASShareState(casDualVideo);
        }
        if (callback != null) {
            callback.onUserScreenShareCallback(SREnum.Share.Open_CAS, userId, true);
        }
    }

    @Override
    public void OnIndStopSendShareDualVideo() {
        // Reports Chair_Close with the local user id (0 when the video model is gone); the share
        // flags are left for other events to change.
        int userId = 0;
        if (meetVideoModel != null) {
            userId = meetVideoModel.getCurrentUserId();
        }
        if (callback != null) {
            callback.onUserScreenShareCallback(SREnum.Share.Chair_Close, userId, false);
        }
    }

    /**
     * 修改共享的属性
     *
     * @param flags
     * @param dualVideo
     */
    @Override
    public void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo dualVideo) {
        // The regular path stores the config as the meeting's current share state and reports with
        // isAudience false.
        OnRecvConfSharePropertiesChange(flags, dualVideo, false);
    }

    /**
     * 收到共享通知
     *
     * @param userId
     * @param dualVideo
     */
    @Override
    public void OnRecvDualVideoOpen(int userId, SRConfigureDualVideo dualVideo) {
        // Without a config, the role is derived from userId. For example, with local id 1001:
        // userId 0 clears all three flags and sends no callback; 1001 marks an own share; 2002
        // marks another member's share.
        if (dualVideo == null) {
            int currentUserId = 0;
            if (meetVideoModel != null) {
                currentUserId = meetVideoModel.getCurrentUserId();
            }
            isSharing = userId != 0;
            if (userId == 0) {
                if (shareModel != null) {
                    shareModel.setBeingShared(false);
                    shareModel.setOwnSendShare(false);
                    shareModel.setOtherSendShare(false);
                }
            } else if (currentUserId == userId) {
                if (shareModel != null) {
                    shareModel.setBeingShared(true);
                    shareModel.setOwnSendShare(true);
                    shareModel.setOtherSendShare(false);
                }
            } else if (currentUserId != userId) {
                if (shareModel != null) {
                    shareModel.setBeingShared(true);
                    shareModel.setOwnSendShare(false);
                    shareModel.setOtherSendShare(true);
                }
            }
            log.E("OnRecvDualVideoOpen::加入有共享的会议，接收共享.........." + "duoUserId:" + userId + "  localUserId:" + currentUserId + "  isSharing:" + isSharing);
            if (null != meetVideoModel) {
                // The duo user id is written even when it is 0, which records that nobody is
                // sharing.
                meetVideoModel.setDuoUserId(userId);
            }
            if (callback != null && isSharing) {
                callback.onUserScreenShareCallback(SREnum.Share.Open, userId, true);
            }
        } else {
            // With a config supplied, the share is always recorded as another member's without
            // comparing userId to the local id, and the terminal list is marked as sharing for
            // that user.
            isSharing = true;
            SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo(dualVideo);
            log.E("OnRecvDualVideoOpen::收到终端打开共享..." + "duoUserId:" + userId + "  isSharing:" + isSharing + "  dualVideo:" + GsonUtil.gsonString(shareDual));
            if (shareModel != null) {
                shareModel.setCurShareState(shareDual, false);
                shareModel.setBeingShared(true);
                shareModel.setOwnSendShare(false);
                shareModel.setOtherSendShare(true);
            }
            if (null != meetVideoModel) {
                meetVideoModel.setDuoUserId(userId);
                meetVideoModel.updateTermListOpenOrCloseShare(true, userId);
            }
            if (callback != null) {
                callback.onUserScreenShareCallback(SREnum.Share.Open, userId, true);
            }
        }
    }

    /**
     * 参会者主动发起共享请求后，刷新共享的状态，给予相应的提示
     *
     * @param dualVideo
     */
    @Override
    public void OnRecvDualVideoStatusChange(SRConfigureDualVideo dualVideo) {
        // Syncs the stored share state with a status update. Pause is compared first and
        // allow-mark only when pause matches, so one call reports at most one change.
        SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo(dualVideo);
        SRConfigureDualVideo hasDualVideo = null;
        if (shareModel != null) {
            hasDualVideo = shareModel.getCurShareState();
        }
        // With no stored state both comparisons are false, so the incoming config is stored below
        // and the pause branch fires.
        boolean isPauseEquals = hasDualVideo != null && shareDual.isEqualsPauseSendDualVideo(hasDualVideo);
        boolean isAllowMarkEquals = hasDualVideo != null && shareDual.isEqualsAllowMark(hasDualVideo);
        log.E("OnRecvDualVideoStatusChange::修改共享属性....." + "shareDual:" + GsonUtil.gsonString(shareDual) + "  hasDualVideo:" + GsonUtil.gsonString(hasDualVideo) + "  isPauseEquals:"
                + isPauseEquals + "  " +
                "isAllowMarkEquals:" + isAllowMarkEquals);
        if (hasDualVideo == null) {
            if (shareModel != null) {
                shareModel.setCurShareState(shareDual, true);
            }
            hasDualVideo = shareDual;
        }
        // Example: stored pause=false, mark=false and incoming pause=true, mark=true. Only pause
        // is copied and reported, and mark is synced on a later update whose pause matches.
        if (!isPauseEquals) {
            hasDualVideo.setPauseSendDualVideo(shareDual.isPauseSendDualVideo());
            if (callback != null) {
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.pauseSendDualVideo, shareDual, false);
            }
        } else if (!isAllowMarkEquals) {
            hasDualVideo.setAllowMark(shareDual.isAllowMark());
            if (callback != null) {
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.allowMark, shareDual, false);
            }
        }

    }

    /**
     * 收到共享申请
     *
     * @param userId
     */
    @Override
    public void OnReqAssistVideoProxy(int userId) {
        // Looks up the requesting member through the video model for logging; the callback
        // receives only the user id with Response, and the reply is sent later by
        // resposeSendDualVideoProxy.
        MemberInfo shareMemberInfo = null;
        if (null != meetVideoModel) {
            shareMemberInfo = meetVideoModel.requestShareData(userId);
        }
        log.E("OnReqAssistVideoProxy::申请共享...........userId:" + userId + "   shareMemberInfo:" + GsonUtil.gsonString(shareMemberInfo));
        if (callback != null) {
            callback.onUserScreenShareCallback(SREnum.Share.Response, userId, true);
        }
    }


    @Override
    public void OnScreenDrawLabel(SRScreenLableAttr attr) {
        // Forwards a viewer's label attributes to the callback unchanged.
        log.E("OnScreenDrawLabel.....观看方添加标注....attr:" + GsonUtil.gsonString(attr));
        if (callback != null) {
            callback.onAcceptAddWatchLabelCallback(attr);
        }
    }

    /**
     * 结束屏幕共享
     * 0为成功 其他值为错误码
     */
    @Override
    public int SRRTCShareDesktopEnd() {
        // Only an own, active share is ended; otherwise it returns 0 without calling the engine.
        if (shareModel != null && shareModel.isBeingShared() && shareModel.isOwnSendShare()) {
            int requestStopSendDualVideo = requestStopSendDualVideo();
            // The duo user id is reset only when the engine stop succeeded, but the local teardown
            // below runs whatever the result; a failing code is still returned after local state
            // is cleared.
            if (requestStopSendDualVideo == 0) {
                if (meetVideoModel != null) {
                    meetVideoModel.setDuoUserId(0);
                }
            }
            if (mShareType == RConstants.eRScreenType.Share_DeskTop.getValue()) {
                // stopShareDesktop must run before clearShareData, because it checks the
                // being-shared and own-send flags that clearShareData resets.
                stopShareDesktop();
                clearShareData();
                return requestStopSendDualVideo;
            } else if (mShareType == RConstants.eRScreenType.Share_Picture.getValue()
                    || mShareType == RConstants.eRScreenType.Share_Whiteboard.getValue()) {
                // Picture and whiteboard shares stop the frame loop before the flags are cleared;
                // any other type only returns the engine result.
                if (shareModel != null && shareModel.isBeingShared() && shareModel.isOwnSendShare()) {
                    stopShareCallBack();
                    clearShareData();
                }
            }
            return requestStopSendDualVideo;
        }
        return 0;
    }

    /**
     * 屏幕录屏共享
     *
     * @param activity                当前的acticity
     * @param mShareType              屏幕录屏类型
     * @param isOpenShareDesktopStream 是否支持屏幕录屏
     * @param isShowPermissionUI      是否显示权限界面
     * @return 返回是否申请共享成功
     */
    @Override
    public boolean SRRTCShareDesktopRequest(Activity activity, int mShareType, boolean isOpenShareDesktopStream, boolean isShowPermissionUI) {

        // An existing share is only logged, so the request still goes ahead and is treated as a
        // request to share.
        boolean beingShared = false;
        if (shareModel != null) {
            beingShared = shareModel.isBeingShared();
        }
        if (beingShared) {
            log.E("MeetShareBusinessImpl...SRRTCShareDesktopRequest().....当前有共享者了，此时是[申请共享].....type:" + mShareType);
        }
        PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl...SRRTCShareDesktopRequest()：：屏幕共享者..type:" + mShareType + " isOpen:" + isOpenShareDesktopStream + "  isShowPermissionUI:" + isShowPermissionUI);

        // Both fields must be stored before branching, because isDesktopCamera and
        // requestStartSendDualVideo read mShareType.
        this.isOpenShareDesktopStream = isOpenShareDesktopStream;
        this.mShareType = mShareType;
        if (mShareType == RConstants.eRScreenType.Share_DeskTop.getValue())//屏幕共享
        {
            if (isOpenShareDesktopStream)//是支持共享
            {
                // With the permission UI this path returns true whatever happens. The start
                // request is sent when the permission helper passes and the float-window helper
                // either returns true or later confirms with false.
                if (isShowPermissionUI)//显示权限，需要先弹窗悬浮窗与录屏的权限
                {
                    if (ShareBusinessUtil.requestShareDesktopPerim(activity)) {
                        if (FloatWindowManager.getInstance().applyOrShowFloatWindow(activity, new FloatWindowManager.OnConfirmResult() {
                            @Override
                            public void confirmResult(boolean confirm) {
                                log.E("MeetShareBusinessImpl...requestShareDesktopPerim()...桌面共享.  confirm:" + confirm);
                                if (!confirm) {
                                    requestStartSendDualVideo();
                                }
                            }
                        })) {
                            requestStartSendDualVideo();
                        }
                    }
                    return true;
                } else {
                    // Without the permission UI the request is sent if recording is allowed, but
                    // this path, like a disabled desktop stream, reaches the final return false.
                    if (ShareBusinessUtil.requestRecordDesktop()) {
                        requestStartSendDualVideo();
                    }
                }
            }
        } else if (mShareType == RConstants.eRScreenType.Share_Picture.getValue() ||
                mShareType == RConstants.eRScreenType.Share_Whiteboard.getValue()) {
            int requestStartSendDualVideo = 0;
            try {
                //自定义参数申请共享
                requestStartSendDualVideo = requestStartSendDualVideo();
                // Only after a successful start request is the activity's root view stored as the
                // capture source; frames begin when onRspSendDualVideoCallBack starts the loop.
                if (requestStartSendDualVideo == 0) {
                    View topWindowView = DisplayUtil.getActivityRootView(activity);
                    if (topWindowView != null) {
                        setTopWindowView(topWindowView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return requestStartSendDualVideo == 0;
        }
        return false;
    }

    /**
     * 清空共享
     */
    @Override
    public void clearShareData() {
        // Resets only the four model share fields; isSharing, the duo user id and any running
        // frame loop are left as they are.
        PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl..instantiateItem.清除共享的数据");
        if (shareModel != null) {
            shareModel.setBeingShared(false);
            shareModel.setOwnSendShare(false);
            shareModel.setOtherSendShare(false);
            shareModel.setCurShareState(null, false);
        }
    }


    @Override
    public void destroy() {
        // A second call finds instance null and only logs.
        if (instance != null) {
            PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl::onChannelLeaveIndication.......stop...【start】...!!!!!!!!!!!!!!!!!!!!!!!!!!");
            clearShareData();
            if (mHandler != null) {
                // The loop is cancelled and the runnable dropped before the models are destroyed,
                // so no tick can run against nulled models.
                if (shotRunnable != null) {
                    mHandler.removeCallbacks(shotRunnable);
                    shotRunnable = null;
                }
                mHandler.removeCallbacksAndMessages(null);
            }
            if (shareModel != null) {
                shareModel.destroy();
                shareModel = null;
            }
            if (meetVideoModel != null) {
                meetVideoModel.destroy();
                meetVideoModel = null;
            }
            if (meetControlModel != null) {
                meetControlModel.destroy();
                meetControlModel = null;
            }
            ShareBusinessUtil.destroy();
            // After unregistering and clearing the singleton, this object's model fields are null,
            // so its getters fall back to null, 0 or false.
            RtcEngine.getIns().removeSRRoomControlEventHandler(this);
            RtcEngine.getIns().removeEventHandler(this);
            instance = null;
            PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl::onChannelLeaveIndication.......stop...【end】...!!!!!!!!!!!!!!!!!!!!!!!!!!");
        } else {
            log.E("MeetShareBusinessImpl::onChannelLeaveIndication........已经destroy()了");
        }
    }


    @Override
    public SRConfigureDualVideo getCASCurShareState() {
        if (shareModel == null)
            return null;
        return shareModel.getCASCurShareState();
    }

    @Override
    public SRConfigureDualVideo getCurShareState() {
        if (shareModel == null)
            return null;
        return shareModel.getCurShareState();
    }

    @Override
    public int getDuoUserId() {
        if (meetVideoModel == null)
            return 0;
        return meetVideoModel.getDuoUserId();
    }

    @Override
    public MemberInfo getRequestShareMemberInfo() {
        if (meetVideoModel == null)
            return null;
        return meetVideoModel.getRequestShareMemberInfo();
    }

    @Override
    public boolean getScreenLand() {
        return isScreenLand;
    }

    @Override
    public MemberInfo getSpecialTypeMemberInfo() {
        if (meetVideoModel == null)
            return null;

        return meetVideoModel.getSpecialTypeMemberInfo();
    }

    @Override
    public boolean isBeingShare() {
        if (shareModel == null)
            return false;
        return shareModel.isBeingShared();
    }

    @Override
    public boolean isDesktopCamera() {
        return mShareType == RConstants.eRScreenType.Share_DeskTop.getValue();
    }

    @Override
    public boolean isOtherSendShare() {
        if (shareModel == null)
            return false;
        return shareModel.isOtherSendShare();
    }

    @Override
    public boolean isOwnSendShare() {
        if (shareModel == null)
            return false;
        return shareModel.isOwnSendShare();
    }

    @Override
    public boolean isScreenShare() {
        if (shareModel == null)
            return false;
        return shareModel.isScreenShare();
    }

    /**
     * 修改共享状态的许可
     *
     * @param flags
     * @param dualVideo
     * @return 修改的结果  0表示成功  其他值表示错误码 可以自行翻阅SRResult的枚举了解
     */
    @Override
    public int onChangeConfShareProperties(int flags, SRConfigureDualVideo dualVideo) {
        // Returns -1 unless the meeting state is 1, 0 on SRResult.OK, and otherwise the engine's
        // result code.
        SRResult result = SRResult.FAILED;
        int meetState = 0;
        if (meetVideoModel != null) {
            meetState = meetVideoModel.getMeetingState();
        }
        log.E("onChangeConfShareProperties......flags:" + flags + "    dualVideo:" + GsonUtil.gsonString(dualVideo) + "  meetState:" + meetState);
        if (meetState == 1) {
            // Flags 0 and ALLOW_MARK_STATUS_CHANGE go through ChangeSendDualVideoStatus. Every
            // other flag value is converted to the enum and sent through
            // ChangeConfShareProperties.
            if (flags == 0 || flags == SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE.getValue()) {
                log.E("onChangeConfShareProperties......dualVideo:" + GsonUtil.gsonString(dualVideo));
                if (mRtcEngine == null) {
                    result = SRResult.FAILED;
                } else {
                    result = mRtcEngine.getRoomControlMgr().ChangeSendDualVideoStatus(dualVideo);
                }
            } else {
                SRConfigureDualVideoChangeFlags newFlags = ShareBusinessUtil.getSRConfigureDualVideoChangeFlag(flags);
                log.E("onChangeConfShareProperties......newFlags:" + newFlags + "   dualVideo:" + GsonUtil.gsonString(dualVideo));
                if (mRtcEngine == null) {
                    result = SRResult.FAILED;
                } else {
                    result = mRtcEngine.getRoomControlMgr().ChangeConfShareProperties(newFlags, dualVideo);
                }
            }

            if (result.getValue() == SRResult.OK.getValue()) {
                return 0;
            }
            return result.getValue();
        }
        return -1;
    }

    /**
     * 停止共享
     *
     * @return 停止的结果  0表示成功   其他值表示错误码 可以自行翻阅SRResult的枚举了解
     */
    @Override
    public int onCmdStopSendShareDualVideo() {
        // Builds the stop command for the current duo user id (0 when none is known). Local flags
        // change only when the resulting notifications arrive.
        int duoUserId = 0;
        if (meetVideoModel != null) {
            duoUserId = meetVideoModel.getDuoUserId();
        }
        SRConferenceCmdStopShareDualVideo srConferenceCmdStopShareDualVideo = ShareBusinessUtil.getSRConferenceCmdStopShareDualVideo(duoUserId);
        SRResult result = SRResult.FAILED;
        if (mRtcEngine == null) {
            result = SRResult.FAILED;
        } else {
            result = mRtcEngine.getRoomControlMgr().CmdStopSendShareDualVideo(srConferenceCmdStopShareDualVideo);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    @Override
    public void onConfigurationChanged() {
        // Resetting the shot flag to 0 lets shotRunnable capture again after a configuration
        // change.
        if (shareModel != null) {
            shareModel.setShotScreen(0);
        }
    }

    @Override
    public void onRspSendDualVideoCallBack() {
        PubLogUtil.writeToFile(TAG, "onRspSendDualVideoCallBack........准备开始共享.....");
        RGB = null;
        isSendData = true;
        if (shareModel != null) {
            shareModel.setShotScreen(0);
        }
        // Either branch yields a main-looper handler, because new Handler() on the main thread
        // binds to the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (null == mHandler) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        } else {
            if (null == mHandler) {
                mHandler = new Handler();
            }
        }
        //防止重复运行截图任务
        if (null != mHandler) {
            // Removing any pending tick before posting keeps a single self-rescheduling chain;
            // posting twice would start two chains and double the frame rate.
            mHandler.removeCallbacks(shotRunnable);
            mHandler.post(shotRunnable);
        }
    }

    @Override
    public void onScreenSize(int width, int height) {
        sendScreenBitmapWH(width, height);
    }

    @Override
    public void onScreenStartResult(SRResult result) {
        // On rejection the own-send flag (and, for desktop, the screen-share flag) set
        // optimistically by requestStartSendDualVideo are rolled back, and the error code is
        // reported with an empty message.
        if (result.getValue() != SRResult.OK.getValue()) {
            log.E("MeetShareBusinessImpl.....当前屏幕共享被拒绝.........result:" + result.getValue());
            if (shareModel != null) {
                shareModel.setOwnSendShare(false);
            }
            if (isDesktopCamera()) {
                if (shareModel != null) {
                    shareModel.setScreenShare(false);
                }
            }
            if (callback != null) {
                callback.onScreenShareStartCallback(RResult.error(result.getValue(), ""));
            }
        } else {
            if (meetVideoModel != null) {
                meetVideoModel.setDuoUserId(meetVideoModel.getCurrentUserId());
            }
            if (shareModel != null) {
                shareModel.setBeingShared(true);
                shareModel.setOwnSendShare(true);
                shareModel.setOtherSendShare(false);
            }

            // The screen-share flag, set from isDesktopCamera at request time, chooses between the
            // capture service and the view-snapshot loop.
            if (shareModel != null && shareModel.isScreenShare()) {
                PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl.....可以开始屏幕共享了.........");
                startShareDesktop();
            } else {
                PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl.....可以开始图片共享了.........");
                onRspSendDualVideoCallBack();
            }
            if (callback != null) {
                callback.onScreenShareStartCallback(RResult.OK());
            }
        }
    }

    @Override
    public void onUserScreenStop(long userId) {
        log.E("收到终端停止共享..........userId：" + userId + "  isSharing:" + isSharing + "  (int)userId:" + (int) userId);
        // Duplicate stop notifications are ignored once isSharing is false. The long user id is
        // narrowed to int for the model and callback.
        if (isSharing) {
            isSharing = false;
            if (shareModel != null) {
                shareModel.setCurShareState(null, false);
                shareModel.setBeingShared(false);
                shareModel.setOtherSendShare(false);
                shareModel.setOwnSendShare(false);
            }
            if (null != meetVideoModel) {
                meetVideoModel.updateTermListOpenOrCloseShare(false, (int) userId);
                meetVideoModel.setDuoUserId(0);
            }
            if (callback != null) {
                callback.onUserScreenShareCallback(SREnum.Share.Close, (int) userId, false);
            }
        }
    }

    /**
     * 申请发起共享
     *
     * @return 申请的结果  0表示成功   其他值表示错误码 可以自行翻阅SRResult的枚举了解
     */
    @Override
    public int requestStartSendDualVideo() {
        SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo();
        // The model flags below are set as soon as the engine accepts the request, before
        // onScreenStartResult confirms it; that handler rolls them back on rejection.
        shareDual.setAvtype(isDesktopCamera() ? -1 : 0);
        // 桌面共享为-1，其他共享为0
        SRResult result = SRResult.FAILED;
        if (mRtcEngine == null) {
            result = SRResult.FAILED;
        } else {
            result = mRtcEngine.getRoomControlMgr().StartSendDualVideo(false, shareDual);
        }
        PubLogUtil.writeToFile(TAG, "StartSendDualVideo.....开始共享结果.........result:" + result.getValue() + "   mShareType:" + mShareType);
        if (result.getValue() == SRResult.OK.getValue()) {
            if (shareModel != null) {
                shareModel.setBeingShared(true);
                shareModel.setOwnSendShare(true);
                shareModel.setScreenShare(isDesktopCamera());
                shareModel.setOtherSendShare(false);
            }
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * 申请停止共享
     * @return 申请的结果  0表示成功   其他值表示错误码 可以自行翻阅SRResult的枚举了解
     */
    @Override
    public int requestStopSendDualVideo() {
        // Stops through the engine's stopScreen rather than the room-control manager, and changes
        // no local state; callers such as SRRTCShareDesktopEnd do the cleanup.
        SRResult result = SRResult.FAILED;
        if (mRtcEngine == null) {
            result = SRResult.FAILED;
        } else {
            result = mRtcEngine.stopScreen();
        }
        PubLogUtil.writeToFile(TAG, "stopScreen.....结束共享结果.........result:" + result.getValue());
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * 回复共享的申请
     *
     * @param isAllowShare 是否允许分享
     * @return 回复申请之后 共享的状态  0表示成功   其他值表示错误码 可以自行翻阅SRResult的枚举了解
     */
    @Override
    public int resposeSendDualVideoProxy(boolean isAllowShare) {
        // With no pending requester the engine is not called and the FAILED code is returned. A
        // refusal sends a fixed reason text, while approval sends an empty one.
        SRResult result = SRResult.FAILED;
        MemberInfo memberInfo = null;
        if (meetVideoModel != null) {
            memberInfo = meetVideoModel.getRequestShareMemberInfo();
        }
        if (memberInfo != null) {
            if (isAllowShare) {
                if (mRtcEngine == null) {
                    result = SRResult.FAILED;
                } else {
                    result = mRtcEngine.getRoomControlMgr().RspSendDualVideoProxy(memberInfo.getUserId(), isAllowShare, "");
                }
                log.E("MeetVideoModelImpl..同意共享申请...getUserId:" + memberInfo.getUserId());
            } else {
                if (mRtcEngine == null) {
                    result = SRResult.FAILED;
                } else {
                    result = mRtcEngine.getRoomControlMgr().RspSendDualVideoProxy(memberInfo.getUserId(), isAllowShare, "拒绝");
                }
                log.E("MeetVideoModelImpl..拒绝共享申请...getUserId:" + memberInfo.getUserId());
            }
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * 发送共享的图片宽高尺寸
     *
     * @param widthBitmap  宽
     * @param heightBitmap 高
     */
    @Override
    public void sendScreenBitmapWH(int widthBitmap, int heightBitmap) {

        // Shares the stats object with the frame loop, so both report through the same instance.
        if (shotParams == null)
            shotParams = new RScreenShotStats();

        // Shot is true when either side is 0; for example (1080, 0) reports shot=true with width
        // 1080 and height 0 passed through.
        if (widthBitmap != 0 && heightBitmap != 0) {
            shotParams.setShot(false);
        } else {
            shotParams.setShot(true);
        }

        shotParams.setShotWidth(widthBitmap);
        shotParams.setShotHeight(heightBitmap);

        if (callback != null) {
            callback.onShareShotScreenIndication(shotParams);
        }
    }

    /**
     * 添加共享的批注标签
     * @param label
     * @return 标签的结果  0表示成功   其他值表示错误码 可以自行翻阅SRResult的枚举了解
     */
    @Override
    public int sendWatchScreenLabel(SRScreenLableAttr label) {
        // A null label returns the NOT_EXIST code without calling the engine.
        if (label == null) {
            return SRResult.NOT_EXIST.getValue();
        }
        SRResult result = SRResult.FAILED;
        if (mRtcEngine == null) {
            result = SRResult.FAILED;
        } else {
            result = mRtcEngine.getRoomControlMgr().AddScreenLabel(label);
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            return 0;
        }
        return result.getValue();
    }

    /**
     * 业务层该空回调的函数调用情况，添加绑定自己业务层的callback，回调给用户
     *
     * @param callback 回调函数
     */
    @Override
    public void setCallback(RtcShareEngineServiceCallback callback) {
        // Replaces any earlier callback; passing null turns off every notification, since all call
        // sites check for null.
        this.callback = callback;
    }

    @Override
    public void setScreenLand(boolean islandSpace) {
        this.isScreenLand = islandSpace;
    }

    /**
     * 共享图片的分辨率设置（宽高）
     *
     * @param width  宽
     * @param height 高
     */
    @Override
    public void setShareVideoWH(int width, int height) {
        // Stored in the share model only; the frame loop in this class sizes frames from the
        // captured bitmap instead.
        if (shareModel != null) {
            shareModel.setShareVideoWH(width, height);
        }
    }

    /**
     * 修改共享的属性
     *
     * @param flags
     * @param dualVideo
     * @param isAudience
     */
    private void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags flags,
                                                 SRConfigureDualVideo dualVideo, boolean isAudience) {
        // Shared by the CAS and regular paths. isAudience picks which share state receives the
        // converted config and is passed through to the callback.
        SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo(dualVideo);
        PubLogUtil.writeToFile(TAG, "OnRecvConfSharePropertiesChange::修改共享属性.....getValue :" + flags.getValue() + "   isAudience:" + isAudience + "  dualVideo:" + GsonUtil.gsonString(shareDual));
        if (!isAudience) {
            if (shareModel != null) {
                shareModel.setCurShareState(shareDual, true);
            }
        } else {
            if (shareModel != null) {
                shareModel.setCurCASShareState(shareDual);
            }
        }
        // Flag mapping: limit-times maps to limitTime and watermark to waterMark. Pause maps to
        // pauseSendDualVideo only on the CAS path and to _default on the regular path. Any other
        // flag maps to _default.
        if (flags.getValue() == SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE.getValue()) {
            if (callback != null) {
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.limitTime, shareDual, isAudience);
            }
        } else if (flags.getValue() == SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE.getValue()) {
            if (callback != null) {
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.waterMark, shareDual, isAudience);
            }
        } else if (flags.getValue() == SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE.getValue()) {
            if (!isAudience) {
                if (callback != null) {
                    callback.onShareConfigCallback(RConstants.eRShareDualFlag._default, shareDual, isAudience);
                }
            } else {
                if (callback != null) {
                    callback.onShareConfigCallback(RConstants.eRShareDualFlag.pauseSendDualVideo, shareDual, isAudience);
                }
            }
        } else {
            if (callback != null) {
                callback.onShareConfigCallback(RConstants.eRShareDualFlag._default, shareDual, isAudience);
            }
        }
    }
}
