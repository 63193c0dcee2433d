/*
 * Presents the main meeting screen as one process-wide instance that sits between the RTC engine
 * and the attached IMainPage view. Engine and room events arrive through the on* callbacks and
 * reach the view only while one is attached; otherwise they are dropped. Commands and queries go
 * the other way through RRtcVideoEngine's room control manager, which is fetched fresh on each
 * call; when it is absent these methods return null, false, 0 or -1. Media statistics flow only
 * after startMediaStats registers this instance as observer, and each sample is then handed to the
 * view and PostmanSendUtil on the UI thread. Several actions also report their RResult through
 * WebSocketUtil.
 */
package org.sr.present.business.main;

import android.content.Context;
import android.os.Looper;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;
import java.util.Map;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRPresenterConst;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.postman.WebSocketUtil;
import org.sr.present.util.ErrorUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.view.main.IMainPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.pub.PubLogUtil;

/**
* 主页面presenter层 实现类
 *
*/
public class MainPresenter extends BasePresenter<IMainPage> implements IMainPresenter,RMediaStatsObserver {
    /**
     * Instance tag used for the PubLogUtil file log entries; the static log below is built from
     * the same simple class name.
     */
    String TAG = MainPresenter.class.getSimpleName();

    private static SRLog log = new SRLog(MainPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Shared presenter, created lazily by getInstance and cleared by onDestroy, so the lockId and
     * mSpeakingId values last only until the next onDestroy.
     */
    private static MainPresenter mInstance;

    /**
     * Video entry the view has marked as locked focus; stored and returned as-is, null until
     * setLockId is called.
     */
    private RUserVideoInfo lockId = null;
    /**
     * Id of the member marked as speaking; 0 until setSpeakingId stores a value.
     */
    private int mSpeakingId = 0;

    /**
     * Private so that instances come only from getInstance.
     */
    private MainPresenter() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once an instance exists, and the
     * inner check under the class lock stops two threads that both saw null from building two
     * presenters.
     */
    public static MainPresenter getInstance() {
        if (mInstance == null) {
            synchronized (MainPresenter.class) {
                if (mInstance == null) {
                    mInstance = new MainPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Drops only the shared reference; a later getInstance builds a fresh presenter with lockId
     * null and mSpeakingId 0. The view attachment kept by BasePresenter is not changed by this
     * method.
     */
    public void onDestroy() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    @Override
    public void SetUserCmdToEngine(String[] cmds) {
        RRtcVideoEngine mEngine = RRtcVideoEngine.getInstance();
        if (mEngine != null && mEngine.getRoomControlMgr() != null) {
            mEngine.getRoomControlMgr().SetUserCmdToEngine(cmds);
        }
    }

    /**
     * The permission, error and event callbacks from here on share one shape: forward to the view
     * if one is attached, else drop the event without logging.
     */
    @Override
    public void checkPermission() {
        if (getView() != null) {
            getView().checkPermission();
        }
    }

    @Override
    public void checkPermission(String... permissions) {
        if (getView() != null) {
            getView().checkPermission(permissions);
        }
    }

    @Override
    public void onErrorDisplay(int errorcode, String msg) {
        if (getView() != null) {
            getView().onErrorDisplay(errorcode, msg);
        }
    }

    @Override
    public void onJoinRoomFail(int errorcode, String msg) {
        if (getView() != null) {
            getView().onJoinRoomFail(errorcode, msg);
        }
    }

    /**
     * Logs the reconnect flag before forwarding, so layout clearing is recorded even when no view
     * is attached.
     */
    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("清除多布局 :      isReconnect:   " + isReconnect);
        if (getView() != null) {
            getView().clearBindLayout(isReconnect);
        }
    }

    /**
     * The call reaches the view under a different name, createOrUpdateScreenLayoutCallBack.
     */
    @Override
    public void createOrUpdateScreenLayoutListener(RLayoutScreenData mLayoutScreenData) {
        if (getView() != null) {
            getView().createOrUpdateScreenLayoutCallBack(mLayoutScreenData);
        }
    }

    /**
     * The layouts arrive as the first extra. With at least one extra, extras[0] is cast to
     * RLayouts, which throws ClassCastException for any other type, and is passed to the view with
     * the tag and info. With no extras, the presidium state flag is set to false and the view gets
     * null layouts and null info; both of those happen only while a view is attached.
     */
    @Override
    public void onLayoutCallBackResult(Context context, String logTAG, Object info,
                                       Object... extras) {

        PubLogUtil.writeToFile(TAG,"onLayoutCallBackResult():");
        if (extras.length > 0) {
            // Only the first extra is read; any further extras are ignored.
            RLayouts rLayouts = (RLayouts) extras[0];
            log.E("onLayoutCallBackResult():创建布局 :       tag: " + logTAG + "  rLayouts:  " + GsonUtil.gsonString(rLayouts));
            if (getView() != null) {
                getView().onLayoutCallBack(logTAG, rLayouts, info);
            } else {
                PubLogUtil.writeToFile(TAG,"onLayoutCallBackResult():" + "getView() is null,not ->getView().onLayoutCallBack");
            }
        } else {
            PubLogUtil.writeToFile(TAG,"onLayoutCallBackResult():" + "objects.length < 0,->getView().onLayoutCallBack(obj = null)");
            if (getView() != null) {
                PresentSpUtil.getInstance().setForPresidiumState(false);
                getView().onLayoutCallBack(logTAG, null, null);
            }
        }
    }

    /**
     * CAS share changes go to onCASShareConfigChange on the view, kept apart from the plain
     * onShareConfigChange further down.
     */
    @Override
    public void onCASShareConfigChange(ShareConfigChange type) {
        if (getView() != null) {
            getView().onCASShareConfigChange(type);
        }
    }

    @Override
    public void onScreenShareResponseShare() {
        if (getView() != null) {
            getView().onScreenShareResponseShare();
        }
    }

    @Override
    public void onOtherShare(int suid, boolean isSharing) {
        if (getView() != null) {
            getView().onOtherShare(suid, isSharing);
        }
    }

    @Override
    public void onOtherCASShare(int suid, boolean isSharing) {
        if (getView() != null) {
            getView().onOtherCASShare(suid, isSharing);
        }
    }

    @Override
    public void onMasterUpdate(int suid) {
        if (getView() != null) {
            getView().onMasterUpdate(suid);
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String reason) {
        if (getView() != null) {
            getView().onRollCallUpdate(rollCallInfo, reason);
        }
    }

    @Override
    public void onPermissionGranted(String permission) {
        if (getView() != null) {
            getView().onPermissionGranted(permission);
        }
    }

    @Override
    public void onPermissionDenied(String permission) {
        if (getView() != null) {
            getView().onPermissionDenied(permission);
        }
    }

    @Override
    public void onRoomChatMessage(int suid, String chatMessage) {
        if (getView() != null) {
            getView().onRoomChatMessage(suid, chatMessage);
        }
    }

    @Override
    public void onMsgDisplay(String msg) {
        if (getView() != null) {
            getView().onMsgDisplay(msg);
        }
    }

    @Override
    public void onLoadingDisplay(boolean isDispaly) {
        // Logs whether the caller is on the main looper, because joinRoom and startRoom call this
        // from whatever thread invoked them; the view call itself is not moved to the UI thread.
        log.E("displayLoading: " + isDispaly + "    " + (Looper.myLooper() == Looper.getMainLooper()));
        if (getView() != null) {
            getView().onLoadingDisplay(isDispaly);
        }
    }

    @Override
    public void onAcceptToPresidiumConfirm(boolean isAgree) {
        if (getView() != null) {
            getView().onAcceptToPresidiumConfirm(isAgree);
        }
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState eRoomChannelEngine) {
        if (getView() != null) {
            getView().onRoomStateConfirm(eRoomChannelEngine);
        }
    }

    /**
     * Raw planar frame: the three byte arrays and their strides go to the view exactly as
     * received, with no size checks here.
     */
    @Override
    public void onRenderCallBack(int iVideoType, int iVideoChannelType, int iVideoWidth, int iVideoHeight,
                                 byte[] yData, byte[] uData, byte[] vData,
                                 int yStride, int uStride, int vStride) {
        if (getView() != null) {
            getView().onRenderCallBack(iVideoType, iVideoChannelType, iVideoWidth, iVideoHeight, yData, uData, vData, yStride, uStride, vStride);
        }
    }

    @Override
    public void onRoomInfoConfirm(RRoomDetailInfo info) {
        if (getView() != null) {
            getView().onRoomInfoConfirm(info);
        }
    }

    @Override
    public void onRoomJoinConfirm(RRoomInfo info) {
        if (getView() != null) {
            getView().onRoomJoinConfirm(info);
        }
    }

    @Override
    public void onCameraChange(boolean open, SRCameraDevice cameraDev) {
        if (getView() != null) {
            getView().onCameraChange(open, cameraDev);
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int errorcode) {
        if (getView() != null) {
            getView().onUserUpdateDeviceCallback(errorcode);
        }
    }

    @Override
    public void onUserRollCallConfirm(RUserInfo info) {
        if (getView() != null) {
            getView().onUserRollCallConfirm(info);
        }
    }

    /**
     * The suid list reference is passed through as received; the presenter neither reads nor
     * changes it.
     */
    @Override
    public void onVideoUpdate(boolean isVideo, int suid, List<Integer> suids, boolean isUpdate, boolean isStartVideo) {
        if (getView() != null) {
            getView().onVideoUpdate(isVideo, suid, suids, isUpdate, isStartVideo);
        }
    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType playoutType, boolean isSpeaker) {
        if (getView() != null) {
            getView().onSpeakerSwitch(playoutType, isSpeaker);
        }
    }

    @Override
    public void onMicSwitch(boolean isOn, int userId, boolean isLocal) {
        if (getView() != null) {
            getView().onMicSwitch(isOn, userId, isLocal);
        }
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus status) {
        if (getView() != null) {
            getView().onRoomStatusUpdate(status);
        }
    }

    @Override
    public void onRoomStatusUpdateFail(String msg) {
        if (getView() != null) {
            getView().onRoomStatusUpdateFail(msg);
        }
    }

    @Override
    public void onLiveOrEndMeet(String roomId) {
        if (getView() != null) {
            getView().onLiveOrEndMeet(roomId);
        }
    }

    @Override
    public void onUserListConfirm(boolean isCorrect) {
        if (getView() != null) {
            getView().onUserListConfirm(isCorrect);
        }
    }

    @Override
    public void onUserChangeNameConfirm(int suid, String name) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(suid, name);
        }
    }

    @Override
    public void onScreenShotConfirm(RScreenShotStats mScreenStats) {
        if (getView() != null) {
            getView().onScreenShotConfirm(mScreenStats);
        }
    }

    @Override
    public void onNetworkStatusConfirm(RNetWorkQuality rNetWorkQuality) {
        if (getView() != null) {
            getView().onNetworkStatusConfirm(rNetWorkQuality);
        }
    }


    @Override
    public void onUserCASChangeNameConfirm(int suid, String name) {
        if (getView() != null) {
            getView().onUserCASChangeNameConfirm(suid, name);
        }
    }

    @Override
    public void onAudientUpdate(boolean isAdd, RAudientInfo audient) {
        if (getView() != null) {
            getView().onAudientUpdate(isAdd, audient);
        }
    }

    @Override
    public void onRoomSubtitles(boolean isOpen, RTerSubtitleBean mCaption, boolean bFinish) {
        if (getView() != null) {
            getView().onRoomSubtitles(isOpen, mCaption, bFinish);
        }
    }

    @Override
    public void onAnnotationConfirm(RAnnotationInfo info) {
        if (getView() != null) {
            getView().onAnnotationConfirm(info);
        }
    }

    /**
     * Forwarded under a different view name, onOfflineJoinOrLive.
     */
    @Override
    public void onOfflineUserJoinOrLive(boolean isLive, int suid) {
        if (getView() != null) {
            getView().onOfflineJoinOrLive(isLive, suid);
        }
    }

    @Override
    public void onShareConfigChange(ShareConfigChange type) {
        if (getView() != null) {
            getView().onShareConfigChange(type);
        }
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo mRUserVideoInfo, boolean bLock) {
        if (getView() != null) {
            getView().onLockFocusVideoConfirm(mRUserVideoInfo, bLock);
        }
    }


    @Override
    public void onStartShare(boolean isStartShare) {
        if (getView() != null) {
            getView().onStartShare(isStartShare);
        }
    }

    @Override
    public void updateConfMode(boolean isConfMode) {
        if (getView() != null) {
            getView().updateConfMode(isConfMode);
        }
    }

    @Override
    public void onUserSpeakConfirm(int suid) {
        if (getView() != null) {
            getView().onUserSpeakConfirm(suid);
        }
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean bconfirm) {
        if (getView() != null) {
            getView().onUserReplyHandUpConfirm(bconfirm);
        }
    }

    @Override
    public void onUserStartVideoFailedConfirm() {
        if (getView() != null) {
            getView().onUserStartVideoFailedConfirm();
        }
    }

    @Override
    public void onRequestShare(int ndestuser) {
        if (getView() != null) {
            getView().onRequestShare(ndestuser);
        }
    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        if (getView() != null) {
            getView().onStopSendShareDualVideoConfirm();
        }
    }

    @Override
    public void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> mLayoutInfo) {
        if (getView() != null) {
            getView().onRoomScreenLayoutChangeConfirm(mLayoutInfo);
        }
    }

    /**
     * Looks up the manager on each call instead of caching it, so the answer follows whatever room
     * the engine holds right now; null with a file log when the manager is missing.
     */
    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            return roomControlMgr.getRoomDetailInfo();
        } else {
            PubLogUtil.writeToFile(TAG,"getRoomDetailInfo():roomControlMgr is null,can't -> getRoomDetailInfo(),so return null !!!");
            return null;
        }
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"getMemberInfoBySuid():roomControlMgr is null,can't -> getMemberInfoBySuid(),so return null !!!");
            return null;
        }
        return roomControlMgr.getMemberInfoBySuid(suid);
    }

    /**
     * True only when isSeminar and isMaster are both true, so a chair in a non-seminar room gives
     * false.
     */
    @Override
    public boolean isChairmanHost() {
        return isSeminar() && isMaster() ? true : false;
    }

    /**
     * Reads the type from RRoomInfo; missing room info counts as not a seminar.
     */
    @Override
    public boolean isSeminar() {
        RRoomInfo info = getRoomInfo();
        if (info != null) {
            return info.getRoomType() == RConstants.eRoomType.RoomType_Seminar;
        }
        return false;
    }

    /**
     * Unlike isSeminar, reads the mode from RRoomDetailInfo and compares it with RoomMode_Pres;
     * missing detail gives false.
     */
    @Override
    public boolean isChairmanConf() {
        RRoomDetailInfo info = getRoomDetailInfo();
        if (info != null) {
            return info.getRoomMode() == RConstants.eChannelMode.RoomMode_Pres;
        }
        return false;
    }

    /**
     * Missing room info counts as not an audience member.
     */
    @Override
    public boolean isAudience() {
        RRoomInfo info = getRoomInfo();
        return info != null && info.isAudience();

    }

    @Override
    public boolean isRollCall() {
        RRollCallInfo info = getRollCallInfo();
        if (info == null) {
            return false;
        }

        return info.isRollCall();
    }

    /**
     * Logs the fetched info as JSON, null included, before returning it; the null check hands back
     * the same value either way.
     */
    @Override
    public RRollCallInfo getRollCallInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"getRollCallInfo():roomControlMgr is null,can't -> getRollCallInfo(),so return null !!!");
            return null;
        }
        RRollCallInfo info = roomControlMgr.getRollCallInfo();
        log.E("获取点名详情   " + GsonUtil.gsonString(info));
        if (info == null) {
            return null;
        }

        return info;
    }

    /**
     * Returns 0 when no roll call info is available, for example when the manager is missing;
     * otherwise returns the chair user id of the roll call.
     */
    @Override
    public int getRollCallMainUserId() {
        RRollCallInfo info = getRollCallInfo();
        if (info == null) {
            return 0;
        }
        int id = info.getChairUserId();

        return id;
    }

    /**
     * Returns 0 when room detail is unavailable; isMaster reads 0 as "unknown" rather than as a
     * real id.
     */
    @Override
    public int getMasterId() {
        RRoomDetailInfo roomDetailInfo = getRoomDetailInfo();
        if(roomDetailInfo == null){
            return 0;
        }
        int masterId =roomDetailInfo.getChairSuid();

        return masterId;
    }

    /**
     * The result is reported to WebSocketUtil with the requested name before the boolean is worked
     * out, so the report also goes out on a failed or null result. True only for a non-null
     * successful result.
     */
    @Override
    public boolean changeUserName(String strName) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"changeUserName():roomControlMgr is null,can't -> changeUserName(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.changeUserName(strName);
        log.E("改名： result：  " + GsonUtil.gsonString(result));
        WebSocketUtil.changeUserName(result, strName);

        return (result != null && result.isbSuccess()) ? true : false;
    }

    /**
     * Takes the local suid from room info when it exists, then asks the manager for that user;
     * null with a file log when the manager is missing.
     */
    @Override
    public RUserInfo getCurrentRUserInfo() {
        int suid = 0;
        if(getRoomInfo() != null){
            suid = getRoomInfo().getUserId();
        }else{
            LoginSpUtil.getInstance().getLoginSuid();
        }
        log.E("获取当前参会人信息：  suid=" + suid);
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            return roomControlMgr.getUserInfo(suid);
        } else {
            PubLogUtil.writeToFile(TAG,"getCurrentRUserInfo():roomControlMgr is null,can't -> getUserInfo(),so return null !!!");
            return null;
        }

    }

    @Override
    public RRoomInfo getRoomInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            return roomControlMgr.getRoomInfo();
        } else {
            PubLogUtil.writeToFile(TAG,"getRoomInfo():roomControlMgr is null,can't -> getRoomInfo(),so return null !!!");
        }

        return null;
    }

    /**
     * Wraps the screen number, layout options and sensitive streams into SRBindLayoutSelect with
     * its flag set to true; the wrapper is built even when no view is attached.
     */
    @Override
    public void selectByScreenStreamList(int screenNum, List<RLayoutOptions> options, List<RSelectStreamOptionVideo> sensitiveStreams) {
        SRBindLayoutSelect bindMenberClickCallBackInfo = new SRBindLayoutSelect(screenNum, options, sensitiveStreams, true);
        if (getView() != null) {
            getView().selectByScreenStreamList(bindMenberClickCallBackInfo);
        }
    }

    /**
     * A missing manager and missing room info both give false, so false can mean either "not an
     * audio room" or "not known yet".
     */
    @Override
    public boolean isAudioRoom() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"isAudioRoom():roomControlMgr is null,can't -> getRoomInfo(),so return false !!!");
            return false;
        }
        RRoomInfo info = roomControlMgr.getRoomInfo();
        if (info == null) {
            return false;
        }
        return info.isAudioRoom();
    }

    /**
     * Shows the loading indicator first, then calls the engine on the caller's thread. Only an
     * explicit failure is handled: ErrorUtil turns the code and reason into text, and the failure
     * is posted to the UI thread. A null or successful result leaves the indicator as set here.
     */
    @Override
    public void joinRoom(String userName, String roomID, String pwd, RChannelConfiguration channelConfiguration) {
        onLoadingDisplay(true);
        RResult mResult = RRtcVideoEngine.getInstance().joinRoom(userName, roomID, channelConfiguration);
        log.E("入会结果：  " + mResult);
        if (mResult != null && !mResult.isbSuccess()) {
            final int errorCode = mResult.getiErrorCode();
            final String errorReason = mResult.getStrErrorReason();
            final String msg = ErrorUtil.getErrorMsg(errorCode, errorReason);
            // The Runnable reads the code from mResult again, which is the same value as
            // errorCode.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onJoinRoomFail(mResult.getiErrorCode(), msg);
                }
            });
        }
    }

    /**
     * Same flow as joinRoom, except that a failure reaches onJoinRoomFail directly on the calling
     * thread instead of being posted to the UI thread. The first log records whether the engine
     * singleton is null.
     */
    @Override
    public void startRoom(String userName, String roomID, String pwd, RChannelConfiguration channelConfiguration) {
        log.E(new StringBuilder().append("开始会议：  startRoom  ").append(RRtcVideoEngine.getInstance() == null).toString());
        onLoadingDisplay(true);
        RResult mResult = RRtcVideoEngine.getInstance().startRoom(userName, roomID, channelConfiguration);
        log.E("入会结果：  " + mResult);
        if (mResult != null && !mResult.isbSuccess()) {
            final int errorCode = mResult.getiErrorCode();
            final String errorReason = mResult.getStrErrorReason();
            final String msg = ErrorUtil.getErrorMsg(errorCode, errorReason);
            onJoinRoomFail(mResult.getiErrorCode(), msg);
        }
    }


    /**
     * Stamps the shared leave time before asking the engine to end the room; unlike leaveRoom it
     * leaves the hand state alone.
     */
    @Override
    public void endRoom() {
        SRPresenterConst.LEAVE_MEETING_TIME = System.currentTimeMillis();
        RResult mResult = RRtcVideoEngine.getInstance().endRoom();
        log.E("结束会议： liveRoom:   result：  " + GsonUtil.gsonString(mResult) + "   离会时间: " + SRPresenterConst.LEAVE_MEETING_TIME);
    }

    /**
     * changeHandStatus(true) takes its handDown branch, which lowers the local hand first; its
     * result is ignored, so a failed hand-down does not block the leave.
     */
    @Override
    public void leaveRoom() {
        //离会时取消举手
        changeHandStatus(true);

        // The time is taken before the engine call, so it marks when leaving began whatever the
        // engine returns.
        SRPresenterConst.LEAVE_MEETING_TIME = System.currentTimeMillis();
        RResult mResult = RRtcVideoEngine.getInstance().leaveRoom();
        log.E("离开会议： liveRoom:   result：  " + GsonUtil.gsonString(mResult) + "   离会时间: " + SRPresenterConst.LEAVE_MEETING_TIME);
    }


    /**
     * isLive picks startRoomLive with liveInfo or stopRoomLive, in which case liveInfo is not
     * used. The result goes to WebSocketUtil with the flag whether it is null, failed or
     * successful; true only for a non-null success.
     */
    @Override
    public boolean changeLiveRoom(boolean isLive, RLiveInfo liveInfo) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"changeLiveRoom():roomControlMgr is null,can't -> startRoomLive() or stopRoomLive(),so return false !!!");
            return false;
        }
        RResult hjResult = null;
        if (isLive) {
            log.E("直播： liveInfo: " + GsonUtil.gsonString(liveInfo));
            hjResult = roomControlMgr.startRoomLive(liveInfo);
        } else {
            hjResult = roomControlMgr.stopRoomLive();
        }
        WebSocketUtil.startOnLive(hjResult, isLive);
        log.E("直播： isLive:   " + isLive + "   result：  " + hjResult);

        return (hjResult != null && hjResult.isbSuccess()) ? true : false;
    }


    /**
     * Passes through to the manager; null with a file log when the manager is missing.
     */
    @Override
    public String getMeetLiveUrl() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"getMeetLiveUrl():getRoomControlMgr is null,can't -> getMeetLiveUrlAndCopyPasteBoard(),so return null !!!");
            return null;
        } else {
            return roomControlMgr.getMeetLiveUrlAndCopyPasteBoard();
        }
    }

    /**
     * Returns the manager's list of string maps as-is; null with a file log when the manager is
     * missing.
     */
    @Override
    public List<Map<String, String>> getMeetInviteUrl() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"getMeetInviteUrl():roomControlMgr is null,can't -> getMeetingUrlAndCopyPasteBoard(),so return null !!!");
            return null;
        }
        return roomControlMgr.getMeetingUrlAndCopyPasteBoard();
    }

    /**
     * Reads the static meeting state from SRVideoBaseConfigure rather than from the engine, so it
     * answers even when no room control manager exists.
     */
    @Override
    public int getMeetState() {

        return SRVideoBaseConfigure.meetingState;
    }

    /**
     * Returns what setLockId last stored on this instance.
     */
    @Override
    public RUserVideoInfo getLockId() {
        return lockId;
    }

    @Override
    public void setLockId(RUserVideoInfo id) {
        lockId = id;
    }

    /**
     * False when the current user can't be found, which includes a missing manager.
     */
    @Override
    public boolean getHandsUpStatus() {
        RUserInfo rUserInfo = getCurrentRUserInfo();
        if(rUserInfo == null){
            return false;
        }
        return rUserInfo.isHandup();
    }

    /**
     * This getter and the two after it follow one rule: missing room detail reads as false.
     */
    @Override
    public boolean getLockStatus() {
        RRoomDetailInfo info = getRoomDetailInfo();
        return info != null && info.isLock();
    }

    @Override
    public boolean getRecordStatus() {
        RRoomDetailInfo info = getRoomDetailInfo();
        return info != null && info.isHasRecord();
    }

    @Override
    public boolean getLiveStatus() {
        RRoomDetailInfo info = getRoomDetailInfo();
        return info != null && info.isHaslive();
    }

    @Override
    public int getSpeakingId() {
        return this.mSpeakingId;
    }

    @Override
    public void setSpeakingId(int id) {
        this.mSpeakingId = id;
    }

    /**
     * The chair id comes from RRoomDetailInfo and the local id from RRoomInfo, and 0 marks either
     * one as unknown. Example: chair 1005 and self 1005 gives true; missing detail gives masterId
     * 0 and false even when self is 1005; two zeros never match.
     */
    @Override
    public boolean isMaster() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"isMaster():roomControlMgr is null,can't -> getRoomDetailInfo(),so return false !!!");
            return false;
        }
        RRoomDetailInfo info = roomControlMgr.getRoomDetailInfo();
        int masterId = 0;
        if (info != null) {
            masterId = info.getChairSuid();
        }
        RRoomInfo roomInfo = getRoomInfo();
        int selfId = roomInfo != null ? roomInfo.getUserId() : 0;
        boolean isMaster = ((masterId != 0 && selfId != 0) && (masterId == selfId)) ? true : false;
        return isMaster;
    }

    /**
     * Passes the probe settings on; the result is only logged, and the caller gets nothing back
     * whether or not the manager exists.
     */
    @Override
    public void setProbeInfo(String probeIp, String probeParam, boolean isProbe, long probeTime) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            RResult result = roomControlMgr.setProbeInfo(probeIp, probeParam, isProbe, probeTime);
            log.E("setProbeInfo....探测结束..." + result);
            return;
        }
        log.E("setProbeInfo....探测结束.getRoomControlMgr null");
    }

    /**
     * Logs on the calling thread, then posts to the UI thread. The view check runs when the
     * Runnable executes, so a view detached in between drops the sample. The same sample goes to
     * PostmanSendUtil only while a view is attached; the parameter is final so the anonymous
     * Runnable can capture it.
     */
    @Override
    public void onVideoRecvStats(final List<RVideoRecvStats> vStats) {
        log.E("统计信息....onVideoRecvStats..." + GsonUtil.gsonString(vStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onVideoRecvStats(vStats);
                    PostmanSendUtil.onVideoRecvStats(MainPresenter.this,vStats);
                }
            }
        });
    }

    @Override
    public void onVideoSendStats(final RVideoSendStats stats) {
        log.E("统计信息....onVideoSendStats..." + GsonUtil.gsonString(stats));

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onVideoSendStats(stats);
                    PostmanSendUtil.onVideoSendStats(MainPresenter.this,stats);
                }
            }
        });
    }

    /**
     * Same path as the other stats callbacks, but audio receive samples are not logged.
     */
    @Override
    public void onAudioRecvStats(final List<RAudioRecvStats> aStats) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onAudioRecvStats(aStats);
                    PostmanSendUtil.onAudioRecvStats(MainPresenter.this,aStats);
                }
            }
        });
    }

    @Override
    public void onAudioSendStats(final RAudioSendStats stats) {
        log.E("统计信息....onAudioSendStats..." + GsonUtil.gsonString(stats));

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onAudioSendStats(stats);
                    PostmanSendUtil.onAudioSendStats(MainPresenter.this,stats);
                }
            }
        });
    }

    @Override
    public void onScreenRecvStats(final RScreenRecvStats stats) {
        log.E("统计信息....onScreenRecvStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onScreenRecvStats(stats);
                    PostmanSendUtil.onScreenRecvStats(MainPresenter.this,stats);
                }
            }
        });
    }

    @Override
    public void onScreenSendStats(final RScreenSendStats stats) {
        log.E("统计信息....onScreenSendStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onScreenSendStats(stats);
                    PostmanSendUtil.onScreenSendStats(MainPresenter.this,stats);
                }
            }
        });
    }

    /**
     * Upload and download bandwidth figures take the same UI-thread path and the same view check.
     */
    @Override
    public void onBandWidthRecvStats(final RQosKbpsStats bStats) {
        log.E("....上下行网络数据..." + GsonUtil.gsonString(bStats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onBandWidthRecvStats(bStats);
                    PostmanSendUtil.onBandWidthRecvStats(MainPresenter.this,bStats);
                }
            }
        });

    }

    /**
     * Null when the manager is missing; unlike the other getters it writes no file log.
     */
    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            return roomControlMgr.getSrRollCallTerInfo();
        }
        return null;
    }

    /**
     * Two-step start: register this presenter as the stats observer, then start stats only if
     * registration succeeded. The registration result goes to WebSocketUtil with true whatever it
     * is, while the start result is only logged. Returns true only when both steps succeed; if
     * registration works and start fails, this instance stays registered.
     */
    @Override
    public boolean startMediaStats() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"startMediaStats(统计信息):roomControlMgr is null,can't -> setMediaStatsObserver(),so return false !!!");
            return false;
        }
        RResult resulst = roomControlMgr.setMediaStatsObserver(this);
        log.E("打开统计信息监听:  result: " + GsonUtil.gsonString(resulst));
        WebSocketUtil.setMediaStatsObserver(resulst,true);
        if (resulst != null && resulst.isbSuccess()) {
            RResult resusltStart = roomControlMgr.startMediaStats();
            log.E("打开统计信息:  result: " + resusltStart);
            if (resusltStart != null && resusltStart.isbSuccess()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stops stats without removing the observer registration; the stop result is reported to
     * WebSocketUtil with false.
     */
    @Override
    public boolean stopMediaStats() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"stopMediaStats(统计信息):roomControlMgr is null,can't -> stopMediaStats(),so return false !!!");
            return false;
        }
        RResult resulst = roomControlMgr.stopMediaStats();
        log.E("关闭统计信息:  result: " + GsonUtil.gsonString(resulst));
        WebSocketUtil.setMediaStatsObserver(resulst,false);
        return (resulst != null && resulst.isbSuccess()) ? true : false;
    }


    /**
     * Here true calls handDown and false calls handUp, the opposite of handUp(boolean); leaveRoom
     * depends on true lowering the hand. WebSocketUtil receives the flag exactly as passed.
     */
    @Override
    public boolean changeHandStatus(boolean isUp) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"changeHandStatus():roomControlMgr is null,can't -> handDown() or handUp(),so return false !!!");
            return false;
        }
        RResult result = null;
        if (isUp) {
            result = roomControlMgr.handDown();
        } else {
            result = roomControlMgr.handUp();
        }

        log.E("举手........result:" + GsonUtil.gsonString(result));
        WebSocketUtil.handUpOrDown(result,isUp);
        return (result != null && result.isbSuccess()) ? true : false;
    }

    /**
     * True raises the hand and false lowers it; the result is reported before logging, and the
     * method returns true only for a non-null success.
     */
    @Override
    public boolean handUp(boolean isUp) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"handUp():roomControlMgr is null,can't -> handUp() or handDown(),so return false !!!");
            return false;
        }
        RResult result = null;
        if (isUp) {
            result = roomControlMgr.handUp();
        } else {
            result = roomControlMgr.handDown();
        }
        WebSocketUtil.handUpOrDown(result, isUp);
        log.E("举手： isUp:   " + isUp + "    result：  " + result);

        return (result != null && result.isbSuccess()) ? true : false;
    }

    /**
     * Locks or unlocks the room; the result is only logged, with no WebSocketUtil report, and the
     * method returns true only for a non-null success.
     */
    @Override
    public boolean lockRoom(boolean isLock) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"lockRoom():roomControlMgr is null,can't -> lockRoom() or unlockRoom(),so return false !!!");
            return false;
        }
        RResult result = null;
        if (isLock) {
            result = roomControlMgr.lockRoom();
        } else {
            result = roomControlMgr.unlockRoom();
        }

        log.E("锁定会议：isLock: " + isLock + "     result：  " + result);
        return (result != null && result.isbSuccess()) ? true : false;
    }

    /**
     * Passes the reconnect settings on; with no manager it writes a file log and returns without
     * storing them.
     */
    @Override
    public void setRoomReConnectInfo(RReConnectInfo info) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"setRoomReConnectInfo(断线重连):roomControlMgr is null,can't -> setRoomReConnectInfo(),so return !!!");
            return;
        }
        roomControlMgr.setRoomReConnectInfo(info);
    }

    /**
     * -1 signals a missing manager; any other value comes straight from the manager.
     */
    @Override
    public int getReConnectCountNum() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"getReConnectCountNum(断线重连):roomControlMgr is null,can't -> getReConnectCountNum(),so return -1，!!!");
            return -1;
        }
        return roomControlMgr.getReConnectCountNum();
    }

    @Override
    public int getReConnectCurrentNum() {

        // Same -1 rule as getReConnectCountNum, here for the current attempt number.
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"getReConnectCurrentNum(断线重连):roomControlMgr is null,can't -> getReConnectCurrentNum(),so return -1，!!!");
            return -1;
        }
        return roomControlMgr.getReConnectCurrentNum();
    }

    /**
     * Asks to join the presidium; the result is reported with true, and cancelForPresidium reports
     * through the same WebSocketUtil call with false.
     */
    @Override
    public boolean askForPresidium() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"askForPresidium():roomControlMgr is null,can't -> askForPresidium(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.askForPresidium();
        log.E("请求申请成为嘉宾  " + GsonUtil.gsonString(result));
        WebSocketUtil.askForPresidium(result, true);
        return (result != null && result.isbSuccess()) ? true : false;
    }

    @Override
    public boolean cancelForPresidium() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"cancelForPresidium():roomControlMgr is null,can't -> cancelForPresidium(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.cancelForPresidium();
        log.E("取消请求申请成为嘉宾  " + GsonUtil.gsonString(result));
        WebSocketUtil.askForPresidium(result, false);
        return (result != null && result.isbSuccess()) ? true : false;
    }

    /**
     * Lowers every hand through the manager; the result is reported to WebSocketUtil before the
     * success check.
     */
    @Override
    public boolean putAllHandDown() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"putAllHandDown():roomControlMgr is null,can't -> putAllHandDown(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.putAllHandDown();
        WebSocketUtil.putAllHandDown(result);

        return (result != null && result.isbSuccess()) ? true : false;
    }


}
