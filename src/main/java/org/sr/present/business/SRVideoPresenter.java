/*
 * Provides one process-wide entry point for meeting screens, lazily created through getInstance.
 * Most of its calls forward to the singleton sub-presenters for main, term, layout, share, audio,
 * video, video stream, chat, permission, statistic and websocket, each fetched with its own
 * getInstance. It also keeps a small amount of state of its own: a request id, a leave flag, a
 * subtitle bean, and references to page presenters. Each page reference is filled by its
 * getXxxPresenter method, which also registers it with SRVideoPresenterCallBack, and cleared by
 * the matching onDestroyXxxPage method. Mic-state changes notify the main and term page presenters
 * only while those references are non-null, so a page hears local status updates only after it has
 * been obtained through this class.
 */
package org.sr.present.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.FrameLayout;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.sr.present.business.audio.AudioSubPresenter;
import org.sr.present.business.chat.ChatPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.business.chat.model.MeetChatModelImpl;
import org.sr.present.business.common.CommonPresenter;
import org.sr.present.business.layout.LayoutSubPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.business.permission.PermissionSubPresenter;
import org.sr.present.business.share.ShareSubPresenter;
import org.sr.present.business.statistic.StatisticPresenter;
import org.sr.present.business.term.TermPresenter;
import org.sr.present.business.video.VideoSubPresenter;
import org.sr.present.business.videoStream.VideoStreamSubPresenter;
import org.sr.present.business.websocket.WebSocketPresenter;
import org.sr.present.callback.CommonCallBack;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.entry.AboutCamera;
import org.sr.present.util.ConfigureUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class SRVideoPresenter implements ISRVideoPresenter {
    /**
     * Filled on the first getInstance call; nothing in this class ever sets it back to null, so
     * the same object outlives every meeting and carries its fields from one meeting to the next.
     */
    private static SRVideoPresenter mInstance;

    /**
     * The callback hub, taken once in the constructor; page registration, the destroy methods and
     * several status setters all go through it.
     */
    private SRVideoPresenterCallBack mSRVideoPresenterCallBack;
    /**
     * Set by getMainPresenter and cleared by onDestroyMainPage; the mic-change paths and the
     * permission callback check it for null before notifying.
     */
    private MainPresenter mMainPresenter;
    /**
     * Set by getTermPresenter and cleared by onDestroyTermPage; receives the same mic and hands-up
     * notifications as mMainPresenter whenever it is non-null.
     */
    private TermPresenter mTermPresenter;
    /**
     * Only written by getCommonPresenter and onDestroyInvitePage; onDestroy does not clear it.
     */
    private CommonPresenter mCommonPresenter;
    private StatisticPresenter mStatisticPresenter;
    private ChatPresenter mChatPresenter;
    /**
     * Every log line in this class goes through this logger, which is tagged with the simple class
     * name and uses the app-wide log level.
     */
    SRLog log = new SRLog(SRVideoPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Starts at 0 and is set back to 0 by onDestroy and by every rspUserShareApply call; between
     * those points it holds whatever value setRequestId was given.
     */
    private int requestId = 0;
    /**
     * Becomes true in leaveRoom and endRoom and false again after startRoom or joinRoom has handed
     * off to MainPresenter; isLeaveOrEndMeet reads it.
     */
    private boolean isLeaveMeet = false;
    /**
     * Stored only in this object and never forwarded to a sub-presenter; onDestroy clears it back
     * to null.
     */
    private RTerSubtitleBean mRTerSubtitleBean = null;

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from both constructing
     * one.
     */
    public static SRVideoPresenter getInstance() {
        if (null == mInstance) {
            synchronized (SRVideoPresenter.class) {
                if (null == mInstance) {
                    mInstance = new SRVideoPresenter();
                }
            }
        }
        return mInstance;
    }


    /**
     * Private, so getInstance is the only way to obtain the object; the callback hub must already
     * be obtainable at this point because it is fetched here rather than lazily.
     */
    private SRVideoPresenter() {
        mSRVideoPresenterCallBack = SRVideoPresenterCallBack.getInstance();
        requestId = 0;
    }

    @Override
    public RScreenConfig getShareConfig() {
        // Audience members get the cascade-audience share configuration, and every other role gets
        // the share presenter's own configuration.
        if (SRVideoPresenter.getInstance().isAudience()) {
            return getCasAudienceShareConfig();
        } else {
            return ShareSubPresenter.getInstance().getShareConfig();
        }

    }

    @Override
    public void SetUserCmdToEngine(String[] cmd) {
        // The command array goes to MainPresenter unchanged, and nothing is returned to the
        // caller.
        MainPresenter.getInstance().SetUserCmdToEngine(cmd);
    }

    @Override
    public void setSpeakingId(int id) {
        // Speaking id is held by MainPresenter; the setter here and the getter below both delegate
        // to it.
        MainPresenter.getInstance().setSpeakingId(id);
    }

    @Override
    public int getSpeakingId() {
        return MainPresenter.getInstance().getSpeakingId();
    }

    /**
     * 初始化WebSocket
     */
    @Override
    public void connect(String url, String inviteKey) {
        // Both the url and the invite key are passed to WebSocketPresenter as given; disConnect
        // below closes through the same presenter.
        WebSocketPresenter.getInstance().connect(url, inviteKey);
    }

    @Override
    public void disConnect() {
        WebSocketPresenter.getInstance().disConnect();
    }

    @Override
    public int getRequestId() {
        // Plain field read; no sub-presenter is consulted for the request id.
        return requestId;
    }

    @Override
    public void setRequestId(int id) {
        this.requestId = id;
    }

    /*******************************************
     * 主持人操作
     ***********************************************/
    @Override
    public boolean askForPresidium() {
        // Returns MainPresenter's result directly, so false reaches the caller unchanged;
        // cancelForPresidium below follows the same pattern.
        return MainPresenter.getInstance().askForPresidium();
    }

    @Override
    public boolean cancelForPresidium() {
        return MainPresenter.getInstance().cancelForPresidium();
    }

    @Override
    public void changeMaster(int userId) {
        // Master change is sent through TermPresenter, while updateMaster below is handled by
        // LayoutSubPresenter instead.
        TermPresenter.getInstance().changeMaster(userId);
    }

    @Override
    public void updateMaster(int userId) {
        LayoutSubPresenter.getInstance().updateMaster(userId);
    }

    @Override
    public void switchScreenOrientation(RLayouts rLayouts) {
        LayoutSubPresenter.getInstance().switchScreenOrientation(rLayouts);
    }

    /**
     * Display count and the cascade-audience term-name update below are both handled by the layout
     * presenter.
     */
    @Override
    public void updateDisplayCount(int displayCount) {
        LayoutSubPresenter.getInstance().updateDisplayCount(displayCount);
    }

    @Override
    public void updateCasAudienceTermName(int userId, String termName) {
        LayoutSubPresenter.getInstance().updateCasAudienceTermName(userId, termName);
    }
    /*******************************************
     *共享的操作
     ***********************************************/

    @Override
    public void isRollCallMode(boolean roll) {
        // The roll-call mode flag is handed to the layout presenter, not to the share presenter
        // that the section heading above suggests.
        LayoutSubPresenter.getInstance().isRollCallMode(roll);
    }

    @Override
    public void setLabeling(boolean isLableing) {
        // The labeling flag is stored in the share presenter; isLabeling reads it back from there.
        ShareSubPresenter.getInstance().setLabeling(isLableing);
    }

    @Override
    public boolean isLabeling() {
        return ShareSubPresenter.getInstance().isLabeling();
    }

    @Override
    public boolean startShare(Activity context, RConstants.eRScreenType type) {
        // The Activity and the screen type pass straight through to the share presenter, and its
        // boolean comes back unchanged; stopShare works the same way.
        return ShareSubPresenter.getInstance().startShare(context, type);
    }

    @Override
    public boolean stopShare() {
        return ShareSubPresenter.getInstance().stopShare();
    }

    @Override
    public void setShareConfig(RScreenConfig shareConfigLevel) {
        // The size, power, mark, watermark and limit setters in this group all store their values
        // in ShareSubPresenter.
        ShareSubPresenter.getInstance().setShareConfig(shareConfigLevel);
    }

    @Override
    public void setShareSendSize(int videoWidth, int videoHeight) {
        ShareSubPresenter.getInstance().setShareSendSize(videoWidth, videoHeight);
    }


    @Override
    public void setSharePower(RConstants.eRScreenSharePower power) {
        ShareSubPresenter.getInstance().setSharePower(power);
    }

    /**
     * 是否是本方投屏
     */
    @Override
    public boolean isOwnSendShare() {
        return ShareSubPresenter.getInstance().isOwnSendShare();
    }

    /**
     * 是否是他方投屏
     */
    @Override
    public boolean isOtherSendShare() {
        return ShareSubPresenter.getInstance().isOtherSendShare();
    }

    @Override
    public void startOrStopOwnShare(boolean open) {
        // Starting or stopping one's own share at this entry point goes to the layout presenter,
        // unlike startShare and stopShare above.
        LayoutSubPresenter.getInstance().startOrStopOwnShare(open);
    }

    @Override
    public void sendAnnotation(RAnnotationInfo rAnnotationInfo) {
        ShareSubPresenter.getInstance().sendAnnotation(rAnnotationInfo);
    }

    @Override
    public void setShareAllowMark(boolean isAllowMark) {
        ShareSubPresenter.getInstance().setShareAllowMark(isAllowMark);
    }

    @Override
    public void setShareWaterMark(boolean isWaterMark) {
        ShareSubPresenter.getInstance().setShareWaterMark(isWaterMark);
    }

    /**
     * 更新共享限制方式
     */
    @Override
    public void setShareLimitTimes(int limitMode) {
        ShareSubPresenter.getInstance().setShareLimitTimes(limitMode);
    }

    @Override
    public int getShareSendBitmapW() {
        // The bitmap and video dimensions in this group are read from ShareSubPresenter each time
        // they are called; nothing is cached here.
        return ShareSubPresenter.getInstance().getShareSendBitmapW();
    }

    @Override
    public int getShareSendBitmapH() {
        return ShareSubPresenter.getInstance().getShareSendBitmapH();
    }

    @Override
    public int getShareVideoWidth() {
        return ShareSubPresenter.getInstance().getShareVideoWidth();
    }

    @Override
    public int getShareVideoHeight() {
        return ShareSubPresenter.getInstance().getShareVideoHeight();
    }

    @Override
    public boolean isBeingShared() {
        return ShareSubPresenter.getInstance().isBeingShared();
    }

    @Override
    public void setScreenShare(boolean isScreenShare) {
        ShareSubPresenter.getInstance().setScreenShare(isScreenShare);
    }

    @Override
    public void subscribeShare(int userId) {
        // Subscribing and unsubscribing to a remote share are both keyed by that user's id.
        ShareSubPresenter.getInstance().subscribeShare(userId);
    }

    /**
     * 停止订阅共享
     */
    @Override
    public void unsubscribeShare(int userId) {
        ShareSubPresenter.getInstance().unsubscribeShare(userId);
    }

    @Override
    public boolean rspUserShareApply(int nuShareMember, boolean agree) {
        // When this side agrees and currently owns the share, MainPresenter is told before the
        // reply goes out, so its own share handling runs first.
        if (agree && ShareUtils.isOwnShare()) {
            MainPresenter.getInstance().onScreenShareResponseShare();
        }
        // The request id is cleared whether the answer is agree or refuse, so the pending apply is
        // forgotten before the share presenter is asked to send the reply.
        SRVideoPresenter.getInstance().setRequestId(0);
        // The returned boolean is the share presenter's result for sending the reply; the
        // MainPresenter call above does not affect it.
        return ShareSubPresenter.getInstance().rspUserShareApply(nuShareMember, agree);
    }

    @Override
    public RScreenConfig getCasAudienceShareConfig() {
        // getShareConfig uses this value whenever the local user is an audience member.
        return ShareSubPresenter.getInstance().getCasAudienceShareConfig();
    }

    @Override
    public List<ImageBucket> getImagesBucketList() {
        return ShareSubPresenter.getInstance().getImagesBucketList();
    }

    @Override
    public void achieveAllPicList(Context context, CommonCallBack callBack) {
        // Loading the picture list is asynchronous through the caller's CommonCallBack;
        // getImagesBucketList reads whatever the share presenter has gathered so far.
        ShareSubPresenter.getInstance().achieveAllPicList(context, callBack);
    }

    @Override
    public List<ImageItem> getSelectPhotos() {
        // The selected-photo list is held by the share presenter; set and clear below act on the
        // same store.
        return ShareSubPresenter.getInstance().getSelectPhotos();
    }

    @Override
    public void setSelectPhotos(List<ImageItem> photos) {
        ShareSubPresenter.getInstance().setSelectPhotos(photos);
    }

    @Override
    public void clearSelectImgs() {
        ShareSubPresenter.getInstance().clearSelectImgs();
    }

    @Override
    public void setShareVideoSize(int width, int height) {
        ShareSubPresenter.getInstance().setShareVideoSize(width, height);
    }

    /**
     * 主席取消共享
     */
    @Override
    public void chairStopScreen() {
        ShareSubPresenter.getInstance().chairStopScreen();
    }

    @Override
    public int getShareUserId() {
        // Reads the share owner's suid from MainPresenter's room detail info; getChairUserId does
        // the same for the chair suid.
        return getRoomDetailInfo().getShareSuid();
    }

    @Override
    public int getChairUserId() {
        return getRoomDetailInfo().getChairSuid();
    }


    //************************************** LAYOUT***********************************

    @Override
    public void onLayoutUpdate(String layoutId, RLayouts rLayouts, Object eventType) {
        // The layout update is bound and applied by LayoutSubPresenter, with eventType passed
        // through untyped.
        LayoutSubPresenter.getInstance().bindAndUpdateRLayout(layoutId, rLayouts, eventType);
    }

    @Override
    public void updateShareVideoScene(int shareId, boolean isAdd) {
        LayoutSubPresenter.getInstance().updateShareVideoScene(shareId, isAdd);
    }

    @Override
    public void changeLayout(String layoutId, int modeType, int decode) {
        LayoutSubPresenter.getInstance().changeLayout(layoutId, modeType, decode);
    }

    @Override
    public RLayout getRLayout(int layoutNode) {
        // Layouts are looked up by node number in the layout presenter.
        return LayoutSubPresenter.getInstance().getRLayout(layoutNode);
    }

    @Override
    public RLayouts getCurrentLayout() {
        return LayoutSubPresenter.getInstance().getCurrentLayout();
    }

    @Override
    public List<CasMemberInfo> getCasMembers() {
        return LayoutSubPresenter.getInstance().getCasMembers();
    }

    @Override
    public List<CasMemberInfo> getShareCasMembers() {
        // The filter runs on the list object that getCasMembers returned, before any copy has been
        // made.
        List<CasMemberInfo> list = getCasMembers();
        Iterator<CasMemberInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            CasMemberInfo item = iterator.next();
            // 只保留共享成员
            if (item.getSrcid() != 31) {
                iterator.remove();
            }
        }
        // A new ArrayList is returned, so the caller can change it without touching the list that
        // was filtered.
        return new ArrayList<>(list);
    }

    @Override
    public List<CasMemberInfo> getCasMember() {
        return LayoutSubPresenter.getInstance().getCasMember();
    }

    @Override
    public boolean audienceHasShare() {
        // Asks the layout presenter whether an audience-side share is present.
        return LayoutSubPresenter.getInstance().audienceHasShare();
    }

    @Override
    public void updateRollCallMode() {
        LayoutSubPresenter.getInstance().updateRollCallMode();
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> mExtenderList) {
        // The extender list goes to the layout presenter, which forwards the selection to the SDK.
        LayoutSubPresenter.getInstance().extendSendSelectToSdk(mExtenderList);
    }

    @Override
    public void updateTermName(int userId) {
        LayoutSubPresenter.getInstance().updateTermName(userId);
    }

    @Override
    public void bindRollCallRLayout(int mainId, RLayouts rLayouts) {
        // Roll-call binding uses the main speaker id together with the layouts; the mobile variant
        // below takes only a roll-call id.
        LayoutSubPresenter.getInstance().bindRollCallRLayout(mainId, rLayouts);
    }

    @Override
    public void updateMobileRollCallMode(int mRollCallId) {
        LayoutSubPresenter.getInstance().updateMobileRollCallMode(mRollCallId);
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        return LayoutSubPresenter.getInstance().getCacheSelectMeetInfos();
    }

    @Override
    public void updateMemberVideoScene(boolean isMobile, RUserInfo rUserInfo) {
        LayoutSubPresenter.getInstance().updateMemberVideoScene(isMobile, rUserInfo);
    }

    @Override
    public void activeChangeVideoSence(Context context, String layoutId, int modeType, int decode, OnLayoutCallBack callBack) {
        // The caller's OnLayoutCallBack is passed along, so the result of the scene change arrives
        // there rather than as a return value.
        LayoutSubPresenter.getInstance().activeChangeVideoSence(context, layoutId, modeType, decode, callBack);
    }


    @Override
    public void updateFocusVideoSence(RUserVideoInfo info, boolean isMobile) {
        LayoutSubPresenter.getInstance().updateFocusVideoSence(info, isMobile);
    }

    @Override
    public void openOrCloseCameraFromVerticalSlid(String layoutId, int modeType, int decode, List<Integer> groupUsers, RLayouts rLayouts) {
        // The group user ids and the layouts travel together to the layout presenter for the
        // vertical-slide camera toggle.
        LayoutSubPresenter.getInstance().openOrCloseCameraFromVerticalSlid(layoutId, modeType, decode, groupUsers, rLayouts);
    }

    @Override
    public void updateAllTermMute(boolean mute) {
        // The chair suid from the room detail info is supplied with the mute flag, so the layout
        // presenter knows which member is the chair.
        LayoutSubPresenter.getInstance().updateAllTermMute(mute, getRoomDetailInfo().getChairSuid());
    }

    @Override
    public void updateCASLayout(String layoutId, RLayouts rLayouts) {
        LayoutSubPresenter.getInstance().updateCASLayout(layoutId, rLayouts);
    }

    /**
     * Overload taking the member list and a mobile flag, used in place of the layout-id form
     * above.
     */
    @Override
    public void updateCASLayout(boolean isMobile, List<CasMemberInfo> list, RLayouts layouts) {
        LayoutSubPresenter.getInstance().updateCASLayout(isMobile, list, layouts);
    }

    @Override
    public void changeHandStatus(boolean handUp) {
        // The hand state goes to MainPresenter, and any result it produces is dropped here.
        MainPresenter.getInstance().changeHandStatus(handUp);
    }

    /**
     * 切换发言状态
     */
    @Override
    public boolean changeMicState() {
        // Dumps the current user info as JSON on every call, before any branch is chosen.
        log.E("当前状态：   " + GsonUtil.gsonString(SRVideoPresenter.getInstance().getCurrentRUserInfo()));
        // Masters skip the forced-mute handling below and fall through to the plain toggle at the
        // end.
        if (!SRVideoPresenter.getInstance().isMaster()) {
            // The special path runs only for a non-master under forced mute whose current
            // RUserInfo id matches the room info's user id.
            if (SRVideoPresenter.getInstance().isForceMute()
                    && SRVideoPresenter.getInstance().getCurrentRUserInfo().getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                log.E("getHandsUpStatus():  " + SRVideoPresenter.getInstance().getHandsUpStatus() + "   getMicState(): " + SRVideoPresenter.getInstance().getMicState()
                        + "SRVideoPresenter.getInstance().isRollCall():" + SRVideoPresenter.getInstance().isRollCall() + "  "
                        + (SRVideoPresenter.getInstance().getRollCallMainUserId() == SRVideoPresenter.getInstance().getCurrentRUserInfo().getUserId()));
                // Under forced mute the roll-call main user may still toggle the mic freely, just
                // as in the plain path.
                if (SRVideoPresenter.getInstance().isRollCall() && SRVideoPresenter.getInstance().getRollCallMainUserId() == SRVideoPresenter.getInstance().getCurrentRUserInfo().getUserId()) {
                    boolean ret = SRVideoPresenter.getInstance().getMicState();
                    // Requests the opposite of the current mic state; for example, a current state
                    // of false sends true to the audio presenter.
                    boolean state = AudioSubPresenter.getInstance().changeMicState(!ret);
                    // Pages are notified only if the audio presenter reports success, and the mic
                    // state is read again after the change rather than reusing ret.
                    if (state) {
                        if (null != mMainPresenter) {
                            mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                                    SRVideoPresenter.getInstance().getMicState()));
                        }
                        if (null != mTermPresenter) {
                            mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                                    SRVideoPresenter.getInstance().getMicState()));
                        }
                    }
                    return state;
                }
                // With mic state true, the hand status is changed through MainPresenter instead of
                // touching audio, and pages receive Local_HandsUp with the re-read hands-up
                // status.
                if (SRVideoPresenter.getInstance().getMicState()) {
                    boolean ret = MainPresenter.getInstance().changeHandStatus(SRVideoPresenter.getInstance().getHandsUpStatus());
                    if (ret) {
                        if (null != mMainPresenter) {
                            mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_HandsUp,
                                    SRVideoPresenter.getInstance().getHandsUpStatus()));
                        }
                        if (null != mTermPresenter) {
                            mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_HandsUp,
                                    SRVideoPresenter.getInstance().getHandsUpStatus()));
                        }
                    }
                    return ret;
                } else {
                    // With mic state false, true is always passed rather than a toggle; for
                    // example, a non-master under forced mute with the mic false outside roll call
                    // gets changeMicState(true), and Local_Mic_Change goes out on success.
                    boolean state = AudioSubPresenter.getInstance().changeMicState(true);
                    if (state) {
                        if (null != mMainPresenter) {
                            mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                                    SRVideoPresenter.getInstance().getMicState()));
                        }
                        if (null != mTermPresenter) {
                            mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                                    SRVideoPresenter.getInstance().getMicState()));
                        }
                    }
                    return state;
                }

            }
        }
        // Plain toggle, reached by masters, by users not under forced mute, and when the two user
        // ids differ.
        boolean ret = SRVideoPresenter.getInstance().getMicState();
        boolean state = AudioSubPresenter.getInstance().changeMicState(!ret);
        if (state) {
            if (null != mMainPresenter) {
                mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                        SRVideoPresenter.getInstance().getMicState()));
            }
            if (null != mTermPresenter) {
                mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                        SRVideoPresenter.getInstance().getMicState()));
            }
        }
        return state;
    }

    @Override
    public int getMasterId() {
        // The master id is read from MainPresenter; isMaster below comes from the same source.
        return MainPresenter.getInstance().getMasterId();
    }

    @Override
    public void bindExchange() {
        LayoutSubPresenter.getInstance().bindExchange();
    }

    @Override
    public void updateConfMode(boolean isConf) {
        // The conference-mode flag is passed to the layout presenter.
        LayoutSubPresenter.getInstance().updateConfMode(isConf);
    }


    //************************************** AUDIO***********************************
    @Override
    public void setAudioConnectStatus(boolean isConnect) {
        // The audio connect flag is stored in the audio presenter and is not checked here.
        AudioSubPresenter.getInstance().setAudioConnectStatus(isConnect);
    }

    @Override
    public boolean changeMicState(boolean isMute) {
        // Unlike the no-argument version, the value sent is the caller's own, with no role or
        // forced-mute checks; success triggers the same two page notifications.
        boolean state = AudioSubPresenter.getInstance().changeMicState(isMute);
        if (state) {
            if (null != mMainPresenter) {
                mMainPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                        SRVideoPresenter.getInstance().getMicState()));
            }
            if (null != mTermPresenter) {
                mTermPresenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Local_Mic_Change,
                        SRVideoPresenter.getInstance().getMicState()));
            }
        }
        return state;
    }

    @Override
    public void updateSpeakerQueue(RConstants.eRPlayoutType type, boolean isOperator) {
        // The playout type and the operator flag go to the audio presenter, which keeps the
        // speaker queue.
        AudioSubPresenter.getInstance().updateSpeakerQueue(type, isOperator);
    }

    @Override
    public void setActiveVoice(int suid) {
        // The active-voice suid is handed to the audio presenter.
        AudioSubPresenter.getInstance().setActiveVoice(suid);
    }


    @Override
    public void setCameraType(int type) {
        VideoSubPresenter.getInstance().setCameraType(type);
    }

    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz cameraPtz) {
        // Returns the video presenter's int result for the USB camera PTZ command as is.
        return VideoSubPresenter.getInstance().ctrlUsbCameraPTZ(cameraPtz);
    }

    @Override
    public void setAudioNoiseStatus(RConstants.eRAudioNoiseStatus noiseStatus) {
        AudioSubPresenter.getInstance().setAudioNoiseStatus(noiseStatus);
    }

    @Override
    public void openOrCloseMute(int userId, boolean mute) {
        // An unknown user (null) is not rejected; only a found user whose audio device state is
        // Dev_No stops the call, and a null audio state also lets it through.
        RUserInfo rUserInfo = getUserInfo(userId);
        log.E("openOrCloseMute:   " + GsonUtil.gsonString(rUserInfo));
        if (null != rUserInfo) {
            if (rUserInfo.getAudioState() != null && rUserInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                return;
            }
        }
        AudioSubPresenter.getInstance().openOrCloseMute(userId, mute);
    }

    @Override
    public void closeCurrentUsbCamera(SRCameraDevice mCurSelectDevice) {
        VideoSubPresenter.getInstance().closeCurrentUsbCamera(mCurSelectDevice);
    }

    @Override
    public void onRoomInitAudio(Activity activity) {
        AudioSubPresenter.getInstance().onRoomInitAudio(activity);
    }

    @Override
    public boolean setLoudspeakerStatus(boolean isOpenLoudspeaker) {
        // Returns the audio presenter's result for the loudspeaker change; isLoudspeakerOn reads
        // the state back from there.
        return AudioSubPresenter.getInstance().setLoudspeakerStatus(isOpenLoudspeaker);
    }

    @Override
    public boolean isLoudspeakerOn() {
        return AudioSubPresenter.getInstance().isLoudspeakerOn();
    }

    @Override
    public void changeSpeaker() {
        AudioSubPresenter.getInstance().changeSpeaker();
    }

    @Override
    public RConstants.eRPlayoutType getSpeakerStatus() {
        return AudioSubPresenter.getInstance().getSpeakerStatus();
    }

    @Override
    public boolean getMicState() {
        // Mic state and forced mute are both read from AudioSubPresenter; changeMicState relies on
        // these two getters.
        return AudioSubPresenter.getInstance().getMicState();
    }

    @Override
    public boolean isForceMute() {
        return AudioSubPresenter.getInstance().isForceMute();
    }


    //************************************** VIDEO***********************************

    @Override
    public void setSRCameraDevice(SRCameraDevice mCurSelectDevice) {
        // The selected USB device is stored in the video presenter; closeCurrentUsbCamera above
        // takes the same device type.
        VideoSubPresenter.getInstance().setSRCameraDevice(mCurSelectDevice);
    }

    @Override
    public int changeCurVideoDeviceVideoSize(int size) {
        // Returns the video presenter's int result for the new capture size.
        return VideoSubPresenter.getInstance().changeCurVideoDeviceVideoSize(size);
    }

    @Override
    public void openPreview() {
        VideoSubPresenter.getInstance().openPreview();
    }

    @Override
    public void stopPreview() {
        VideoSubPresenter.getInstance().stopPreview();
    }

    @Override
    public boolean changeVideoState(Activity mActivity, boolean isOpen) {
        // The Activity goes along with the open flag, and the video presenter's boolean is
        // returned.
        return VideoSubPresenter.getInstance().changeVideoState(mActivity, isOpen);
    }

    @Override
    public boolean isUsbVideoCapture() {
        // 2: USB摄像头采集
        return VideoSubPresenter.getInstance().getCameraMode() == 2;
    }

    @Override
    public void setDeviceId(int sdkDeviceId) {
        VideoSubPresenter.getInstance().setDeviceId(sdkDeviceId);
    }

    @Override
    public void changeVideo() {
        // A null video state counts as camera off, so nothing switches.
        RVideoInfo rVideoInfo = SRVideoPresenter.getInstance().getVideoState();
        boolean isopen = false;
        if (rVideoInfo != null) {
            isopen = rVideoInfo.isCameraOn();
        }
        // The switch happens only while the camera reports on; otherwise it is only logged.
        if (isopen) {
            VideoSubPresenter.getInstance().changeVideo();
        } else {
            log.E("changeVideo    camera is close");
        }
    }

    @Override
    public void changeCamera(Context context, CamerasEntry mCameraEntrySelect) {
        // Camera choice by CamerasEntry goes to the video presenter with the Context.
        VideoSubPresenter.getInstance().changeCamera(context, mCameraEntrySelect);
    }

    @Override
    public boolean setRoomChatMessage(List<Integer> selectUsers, String message) {
        // Chat sending and the chat lists in this group are all kept by ChatPresenter.
        return ChatPresenter.getInstance().setRoomChatMessage(selectUsers, message);
    }

    @Override
    public List<RChatUserInfo> getChatUserList() {
        return ChatPresenter.getInstance().getChatUserList();
    }

    @Override
    public void setNewChatMessage(ChatMessage message) {
        ChatPresenter.getInstance().setNewChatMessage(message);
    }

    @Override
    public List<ChatMessage> getAllChatMessageList() {
        return ChatPresenter.getInstance().getAllChatMessageList();
    }

    @Override
    public void updateChatUserList(RChatUserInfo rUserInfo, boolean isUpdate) {
        ChatPresenter.getInstance().updateChatUserList(rUserInfo, isUpdate);
    }

    @Override
    public void setChatUserList(List<RChatUserInfo> rChatUserInfoList) {
        ChatPresenter.getInstance().setChatUserList(rChatUserInfoList);
    }

    @Override
    public void setOnLiveStatus(boolean isLive, RLiveInfo info) {
        // The recording state is set first, and only when the info is non-null and flagged for
        // recording.
        if (info != null && info.isRecord()) {
            SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Rec_SRConfStatus);
        }
        // The live state is set on every call, including when isLive is false.
        SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Live_SRConfStatus);
        // The info object reaches MainPresenter only while going live; ending a live session
        // passes null.
        MainPresenter.getInstance().changeLiveRoom(isLive, isLive ? info : null);
    }

    @Override
    public void setRTerSubtitleBean(RTerSubtitleBean rTerSubtitleBean) {
        // Only stored here; getRTerSubtitleBean returns the same reference until onDestroy clears
        // it.
        this.mRTerSubtitleBean = rTerSubtitleBean;
    }

    @Override
    public RTerSubtitleBean getRTerSubtitleBean() {
        return mRTerSubtitleBean;
    }

    @Override
    public AboutCamera getBoxCameraDevice() {
        return VideoSubPresenter.getInstance().getBoxCameraDevice();
    }

    @Override
    public List<SRCameraDevice> getSRSdkCameraDevices() {
        // The SDK camera list and the box camera both come from the video presenter.
        return VideoSubPresenter.getInstance().getSRSdkCameraDevices();
    }

    @Override
    public void setCameraMode(int cameraMode) {
        VideoSubPresenter.getInstance().setCameraMode(cameraMode);
    }

    @Override
    public void setCacheVideoState(boolean videoState) {
        // The cached video flag is kept in the video presenter, separate from the live state
        // returned by getVideoState.
        VideoSubPresenter.getInstance().setCacheVideoState(videoState);
    }

    @Override
    public boolean getCacheVideoState() {
        return VideoSubPresenter.getInstance().getCacheVideoState();
    }

    @Override
    public List<RVideoInfo> getVideoDevices() {
        return VideoSubPresenter.getInstance().getVideoDevices();
    }

    @Override
    public RVideoInfo getVideoState() {
        return VideoSubPresenter.getInstance().getVideoState();
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo rUserVideoInfo, boolean lock) {
        // Goes straight to the callback hub, not to any sub-presenter.
        if (null != mSRVideoPresenterCallBack) {
            mSRVideoPresenterCallBack.onLockFocusVideoConfirm(rUserVideoInfo, lock);
        }
    }

    @Override
    public void onRenderViewLocal(FrameLayout localview, int userid) {
        // Local and remote rendering both go to the video stream presenter with the given
        // FrameLayout; remote views also take a profile type.
        VideoStreamSubPresenter.getInstance().onRenderLocalView(localview, userid);
    }

    @Override
    public void onRenderViewRemote(FrameLayout videoView, int userId, RConstants.eRVideoProfileType type) {
        VideoStreamSubPresenter.getInstance().onRenderRemoteView(videoView, userId, type);
    }


    //************************************** MEET***********************************

    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        // Room detail info comes from MainPresenter; getShareUserId, getChairUserId and
        // updateAllTermMute all read from it.
        return MainPresenter.getInstance().getRoomDetailInfo();
    }

    @Override
    public void deleteOfflineUser(int deleteUser) {
        // Removing an offline user is handled by the chat presenter.
        ChatPresenter.getInstance().deleteOfflineUser(deleteUser);
    }

    @Override
    public void setRoomReConnectInfo(RReConnectInfo info) {
        // The reconnect info is stored in MainPresenter, and the two count getters below read from
        // it.
        MainPresenter.getInstance().setRoomReConnectInfo(info);
    }

    @Override
    public int getReConnectCurrentNum() {
        return MainPresenter.getInstance().getReConnectCurrentNum();
    }

    @Override
    public int getReConnectCountNum() {
        return MainPresenter.getInstance().getReConnectCountNum();
    }

    @Override
    public List<Map<String, String>> getMeetInviteUrl() {
        // Each map in the list is one invite entry as built by MainPresenter.
        return MainPresenter.getInstance().getMeetInviteUrl();
    }

    @Override
    public String getMeetLiveUrl() {
        return MainPresenter.getInstance().getMeetLiveUrl();
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        return MainPresenter.getInstance().getMemberInfoBySuid(suid);
    }

    @Override
    public RUserVideoInfo getLockId() {
        // The lock target is held by MainPresenter; the setter below replaces it there.
        return MainPresenter.getInstance().getLockId();
    }

    @Override
    public void setLockId(RUserVideoInfo lockId) {
        MainPresenter.getInstance().setLockId(lockId);
    }

    @Override
    public List<ChatMessage> getChatMessageList(int toUserId, boolean isSelectPublicCard) {
        // The public-card flag selects which message set the chat presenter returns for toUserId.
        return ChatPresenter.getInstance().getChatMessageList(toUserId, isSelectPublicCard);
    }

    @Override
    public ChatMessage updateChatMessage(ChatMessage updateChatMessage, boolean isSelectPublicCard) {
        return ChatPresenter.getInstance().updateChatMessage(updateChatMessage, isSelectPublicCard);
    }

    @Override
    public boolean changeTermFocus(int termId, boolean bIsFocus, int NuFocusType) {
        // Focus changes are sent through TermPresenter, with its boolean returned.
        return TermPresenter.getInstance().changeTermFocus(termId, bIsFocus, NuFocusType);
    }

    @Override
    public List<RUserInfo> getUserList(RConstants.eRUserListType type) {
        return TermPresenter.getInstance().getUserList(type);
    }

    @Override
    public RUserInfo getUserInfo(int userId) {
        // User lookup by id goes to TermPresenter; openOrCloseMute relies on this lookup.
        return TermPresenter.getInstance().getUserInfo(userId);
    }

    @Override
    public void replyHandUp(int accept, boolean userId) {
        // Both arguments are passed through in their original order.
        TermPresenter.getInstance().replyHandUp(accept, userId);
    }

    @Override
    public boolean isChatRedIcon() {
        // The red-icon flags in this group are kept in ChatPresenter.
        return ChatPresenter.getInstance().isChatRedIcon();
    }

    @Override
    public void setChatRedIcon(boolean isChatRedIcon) {
        ChatPresenter.getInstance().setChatRedIcon(isChatRedIcon);
    }

    @Override
    public boolean isMoreRedIcon() {
        return ChatPresenter.getInstance().isMoreRedIcon();
    }

    @Override
    public void setMoreRedIcon(boolean isMoreRed) {
        ChatPresenter.getInstance().setMoreRedIcon(isMoreRed);
    }

    @Override
    public void startRoom(String pitchName, RChannelConfiguration configuration) {
        // The converted configuration only feeds the log line; MainPresenter receives the caller's
        // configuration together with the token and suid read from LoginSpUtil.
        RChannelConfiguration rRoomConfiguration = ConfigureUtil.getRRoomConfiguration(configuration);
        String loginToken = LoginSpUtil.getInstance().getLoginToken();
        String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
        log.E("开始会议...."
                + "  userId: " + loginSuid
                + "   RRoomConfiguration:" + GsonUtil.gsonString(rRoomConfiguration)
        );
        MainPresenter.getInstance().startRoom(loginToken, pitchName, loginSuid, configuration);
        // The leave flag is cleared only after the start request has been handed off, so
        // isLeaveOrEndMeet reports false for the new meeting.
        isLeaveMeet = false;
    }

    @Override
    public void checkPermission(Activity mActivity, String... permission) {
        // The varargs overload checks the named permissions, while the one below takes no list.
        PermissionSubPresenter.getInstance().checkPermission(mActivity, permission);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is forwarded to the permission presenter only.
        PermissionSubPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void checkPermission(Activity mActivity) {
        PermissionSubPresenter.getInstance().checkPermission(mActivity);
    }

    @Override
    public void onRequestPermissionsResult(Activity mActivity, int requestCode, String[] permissions, int[] grantResults) {
        // The permission presenter sees the result first; only after that does MainPresenter get
        // per-permission callbacks.
        PermissionSubPresenter.getInstance().onRequestPermissionsResult(mActivity, requestCode, permissions, grantResults);
        log.E("onRequestPermissionsResult::PermissionTool...获取权限(joinMeeting)...." +
                "mMainPresenter:" + mMainPresenter);
        // Null or empty arrays produce no callbacks at all.
        if (null != permissions && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                String permissionStr = permissions[i];
                // Results are matched to permissions by index, and a permission with no result
                // entry is skipped; for example, permissions [A, B] with one granted result report
                // only A as granted.
                if (null != grantResults && grantResults.length > i) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // The callbacks reach MainPresenter only while it is registered through
                        // getMainPresenter.
                        if (null != mMainPresenter) {
                            mMainPresenter.onPermissionGranted(permissionStr);
                        }
                    } else {
                        if (null != mMainPresenter) {
                            mMainPresenter.onPermissionDenied(permissionStr);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void joinRoom(String pitchName, RChannelConfiguration configuration) {
        // Same steps as startRoom, but MainPresenter is asked to join the room instead of starting
        // it.
        RChannelConfiguration rRoomConfiguration = ConfigureUtil.getRRoomConfiguration(configuration);
        String loginToken = LoginSpUtil.getInstance().getLoginToken();
        String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
        log.E("加入会议...."
                + "  userId: " + loginSuid
                + "   RRoomConfiguration:" + GsonUtil.gsonString(rRoomConfiguration)
        );
        MainPresenter.getInstance().joinRoom(loginToken, pitchName, loginSuid, configuration);
        // Cleared for the joined meeting in the same way as in startRoom.
        isLeaveMeet = false;
    }

    @Override
    public boolean isScreenShare() {
        // Reads the screen-share flag held by the share presenter.
        return ShareSubPresenter.getInstance().isScreenShare();
    }

    @Override
    public void startOrStopOwnShareVideoSence(boolean isStartShare) {
        // The local user id from the room info is supplied as the sharer.
        LayoutSubPresenter.getInstance().startOrStopOwnShareVideoSence(SRVideoPresenter.getInstance().getCurrentUserId(), isStartShare);
    }

    @Override
    public int getCurrentTermId() {
        // Reads the term id from room info with no null check, while getCurrentUserId below
        // returns 0 when room info is null.
        return getRoomInfo().getTermId();
    }

    @Override
    public int getCurrentUserId() {
        // With no room info yet, 0 is returned as the user id.
        if (getRoomInfo() == null) {
            return 0;
        }
        return getRoomInfo().getUserId();
    }

    @Override
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType type) {
        // The audience list is filtered by type in TermPresenter.
        return TermPresenter.getInstance().getAudientList(type);
    }

    /******************会议成员操作************************/
    @Override
    public boolean inviteUser(int userId, RConstants.eRInviteType type) {
        // The member actions in this group all go to TermPresenter.
        return TermPresenter.getInstance().inviteUser(userId, type);
    }

    @Override
    public void handDownAllUser() {
        TermPresenter.getInstance().handDownAllUser();
    }

    @Override
    public void muteAudio(int userId, boolean isMute) {
        TermPresenter.getInstance().muteAudio(userId, isMute);
    }

    @Override
    public void dropUser(int userId) {
        TermPresenter.getInstance().dropUser(userId);
    }

    @Override
    public boolean forceMute(boolean handstatus) {
        // The hand-status flag is passed through, and TermPresenter's boolean is returned.
        return TermPresenter.getInstance().forceMute(handstatus);
    }

    @Override
    public void muteAllUser(boolean isMute) {
        TermPresenter.getInstance().muteAllUser(isMute);
    }

    @Override
    public RRollCallInfo getRollCallInfo() {
        // The role and room queries in this group are answered by MainPresenter.
        return MainPresenter.getInstance().getRollCallInfo();
    }

    @Override
    public boolean isMaster() {
        return MainPresenter.getInstance().isMaster();
    }

    @Override
    public boolean isAudience() {
        return MainPresenter.getInstance().isAudience();
    }

    @Override
    public boolean isChairmanHost() {
        return MainPresenter.getInstance().isChairmanHost();
    }

    @Override
    public boolean isSeminar() {
        return MainPresenter.getInstance().isSeminar();
    }

    @Override
    public boolean isChairmanConf() {
        return MainPresenter.getInstance().isChairmanConf();
    }

    @Override
    public boolean isLeaveOrEndMeet() {
        // True from leaveRoom or endRoom until the next startRoom or joinRoom.
        return isLeaveMeet;
    }

    @Override
    public void leaveRoom() {
        log.E("离开会议:leaveRoom");
        // The flag is set before stopping the share and leaving, so isLeaveOrEndMeet already
        // reports true during those calls.
        isLeaveMeet = true;
        // The local share is stopped before MainPresenter leaves the room.
        if (ShareUtils.isOwnShare()) {
            getInstance().stopShare();
        }
        MainPresenter.getInstance().leaveRoom();
    }

    @Override
    public void endRoom() {
        log.E("结束会议:endRoom");
        // Same order as leaveRoom, but the last step ends the room for everyone.
        isLeaveMeet = true;
        if (ShareUtils.isOwnShare()) {
            getInstance().stopShare();
        }
        MainPresenter.getInstance().endRoom();
    }

    @Override
    public void onDestroy() {
        // Clears the subtitle, audio, callback hub and chat model, then four page references, and
        // resets the request id last; the common presenter reference is left for
        // onDestroyInvitePage.
        mRTerSubtitleBean = null;
        AudioSubPresenter.getInstance().onDestroy();
        mSRVideoPresenterCallBack.onDestroy();
        MeetChatModelImpl.getInstance().destroy();
        onDestroyMainPage();
        onDestroyTermPage();
        onDestroyStatisticPage();
        onDestroyChatPage();
        requestId = 0;
    }

    @Override
    public void recordRoom(boolean isRecord) {
        // The recording state is set on the callback hub for both start and stop, before the audio
        // presenter acts.
        SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Rec_SRConfStatus);
        AudioSubPresenter.getInstance().recordRoom(isRecord);
    }

    @Override
    public void lockRoom(boolean isLock) {
        // Marks the lock state on the callback hub before MainPresenter changes the lock.
        SRVideoPresenterCallBack.getInstance().setState(SRRoomStatus.Lock_SRConfStatus);
        MainPresenter.getInstance().lockRoom(isLock);
    }

    @Override
    public int handUpCount() {
        int handUpCounnt = 0;
        // Non-masters always get 0; for a master, a null hand-up list also gives 0, and otherwise
        // the count is the list's size, such as 3 for three raised hands.
        if (SRVideoPresenter.getInstance().isMaster()) {
            List<RUserInfo> list = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_HandUp);
            if (list == null) {
                return 0;
            }
            handUpCounnt = list.size();
        }
        return handUpCounnt;
    }

    @Override
    public void startMediaStats() {
        // Mobile platforms collect statistics through StatisticPresenter, and others through
        // MainPresenter.
        if(PlatFormTypeUtil.isMobile()){
            StatisticPresenter.getInstance().startMediaStats();
        }else{
            MainPresenter.getInstance().startMediaStats();
        }

    }

    @Override
    public void stopMediaStats() {
        // Stops through the same presenter that startMediaStats chose for this platform.
        if(PlatFormTypeUtil.isMobile()){
            StatisticPresenter.getInstance().stopMediaStats();
        }else{
            MainPresenter.getInstance().stopMediaStats();
        }


    }


    @Override
    public void onDestroyInvitePage() {
        // The callback hub is told first, then the local reference is dropped.
        mSRVideoPresenterCallBack.onDestroyInvitePage();
        mCommonPresenter = null;
    }

    @Override
    public void onDestroyTermPage() {
        mSRVideoPresenterCallBack.onDestroyTermPage();
        // After this, mic and hands-up changes are no longer pushed to the term page.
        mTermPresenter = null;
    }

    @Override
    public void onDestroyChatPage() {
        mSRVideoPresenterCallBack.onDestroyChatPage();
        mChatPresenter = null;
    }

    @Override
    public void onDestroyStatisticPage() {
        mSRVideoPresenterCallBack.onDestroyStatisticPage();
        mStatisticPresenter = null;
    }

    @Override
    public void onDestroyMainPage() {
        mSRVideoPresenterCallBack.onDestroyMainPage();
        // After this, mic changes and permission results are no longer pushed to the main page.
        mMainPresenter = null;
    }

    public MainPresenter getMainPresenter() {
        // Each call fetches the singleton again and registers it, so calling this after
        // onDestroyMainPage restores the notifications.
        mMainPresenter = MainPresenter.getInstance();
        mSRVideoPresenterCallBack.setMainPresenter(mMainPresenter);
        return mMainPresenter;
    }

    public TermPresenter getTermPresenter() {
        // Same re-registration pattern as getMainPresenter, applied to the term page.
        mTermPresenter = TermPresenter.getInstance();
        mSRVideoPresenterCallBack.setTermPresenter(mTermPresenter);
        return mTermPresenter;
    }

    public CommonPresenter getCommonPresenter() {
        // Sets the field that onDestroyInvitePage later clears.
        mCommonPresenter = CommonPresenter.getInstance();
        mSRVideoPresenterCallBack.setCommonPresenter(mCommonPresenter);
        return mCommonPresenter;
    }

    public StatisticPresenter getStatisticPresenter() {
        // Registers the statistic page with the callback hub; onDestroyStatisticPage undoes it.
        mStatisticPresenter = StatisticPresenter.getInstance();
        mSRVideoPresenterCallBack.setStatisticPresenter(mStatisticPresenter);
        return mStatisticPresenter;
    }

    public ChatPresenter getChatPresenter() {
        // Registers the chat page; onDestroyChatPage undoes it.
        mChatPresenter = ChatPresenter.getInstance();
        mSRVideoPresenterCallBack.setChatPresenter(mChatPresenter);
        return mChatPresenter;
    }

    @Override
    public RUserInfo getCurrentRUserInfo() {
        // changeMicState compares this user's id with the room info's id.
        return MainPresenter.getInstance().getCurrentRUserInfo();
    }

    @Override
    public boolean isAudioMeet() {
        // Backed by MainPresenter's audio-room flag, although the name here says meet.
        return MainPresenter.getInstance().isAudioRoom();
    }

    @Override
    public boolean isRollCall() {
        return MainPresenter.getInstance().isRollCall();
    }

    @Override
    public boolean getRecordStatus() {
        return MainPresenter.getInstance().getRecordStatus();
    }

    @Override
    public boolean getHandsUpStatus() {
        return MainPresenter.getInstance().getHandsUpStatus();
    }

    @Override
    public boolean getLockStatus() {
        return MainPresenter.getInstance().getLockStatus();
    }

    @Override
    public boolean changeUserName(String userName) {
        // On success, the id and name sent on are read back from the room info, not taken from the
        // argument.
        boolean ret = MainPresenter.getInstance().changeUserName(userName);
        if (ret) {
            RRoomInfo rRoomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            int userId = rRoomInfo.getUserId();
            String name = rRoomInfo.getTermName();
            // The confirmation goes out through the callback hub only when MainPresenter reports
            // success.
            SRVideoPresenterCallBack.getInstance().onUserChangeNameConfirm(userId, name);
        }
        return ret;
    }

    @Override
    public RRoomInfo getRoomInfo() {
        // Room info backs getCurrentUserId, getCurrentTermId and changeUserName.
        return MainPresenter.getInstance().getRoomInfo();
    }

    @Override
    public int getMeetState() {
        return MainPresenter.getInstance().getMeetState();
    }

    @Override
    public boolean getLiveStatus() {
        return MainPresenter.getInstance().getLiveStatus();
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        return MainPresenter.getInstance().getSrRollCallTerInfo();
    }

    @Override
    public void setProbeInfo(String probeAddress, String inviteCode, boolean isHttps, long activity) {
        // The probe address, invite code, https flag and activity value are all passed to
        // MainPresenter.
        MainPresenter.getInstance().setProbeInfo(probeAddress, inviteCode, isHttps, activity);
    }

    @Override
    public int getRollCallMainUserId() {
        // changeMicState compares this id with the current user's id.
        return MainPresenter.getInstance().getRollCallMainUserId();
    }

    @Override
    public boolean isRollCallMainUser() {
        log.E("获取当前是不是点名人： " + SRVideoPresenter.getInstance().getCurrentUserId() + "        " + SRVideoPresenter.getInstance().getRollCallMainUserId());
        // True only while roll call is active and the two ids match; for example, with no room
        // info the current id is 0, so a main id of 0 still gives false outside roll call.
        return (SRVideoPresenter.getInstance().getCurrentUserId()
                == SRVideoPresenter.getInstance().getRollCallMainUserId() && isRollCall());
    }

}
