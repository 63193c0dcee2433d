package org.sr.srpaas.activity;
import android.view.View;
import android.widget.ImageButton;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.manager.ShareScreenLabelManager;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.util.ChatSetUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.ScreenOritationChange;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.ApplyCASDialogUtil;
import org.sr.srpaas.view.share.OtherSharingDialog;
import org.sr.srpaas.view.share.ShareMeetingPopupWindow;
import org.sr.srpaas.view.stream.PadStreamInfosPopupWindow;
import org.sr.srpaas.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.log.LogControlUtil;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 功能说明:视频会议界面
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    private boolean isAudience;//判断是否是观众
    private VideoControlScene mControlVideoScene;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;//统计数据
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private String currentUserName;
    private ShareMeetingPopupWindow shareDialog;

    /**
     * Reset to 0 whenever subtitles stop.
     */
    private int msgPosition;


    private SRBindLayoutSelect mSRBindLayoutSelect;
    private MyLoadingDialog loadingDialog;//加载中dialog
    private OtherSharingDialog otherSharingDialog;
    private boolean mSubtitleStart;
    private RTerSubtitleBean mRTerSubtitleBean;

    private ImageButton mBtnUnLockConf;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private HeadFrameLayout mHeadLayout;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private ScrollLayout mScrollLayout;

    /**
     * Starts true. In this class it is only read by onSpeakerSwitch.
     */
    private boolean micOn = true;

    /**
     * While true, onSpeakerSwitch rewrites isToast. It is cleared on the first switch that is not
     * speakerphone with the mic off.
     */
    private boolean isInitSpeak;
    private static SRLog log;


    @Override
    public void onScreenRecvStats(RScreenRecvStats stats) {
        log.E("统计信息....已接收屏幕共享的统计信息onScreenRecvStats..." + GsonUtil.gsonString(stats));
        // Stats go only to popups currently shown. The pad and TV popups are checked separately,
        // so both may receive the same stats.
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setReceiveShareData(stats);
        }
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setRecShareData(stats);
        }
    }

    @Override
    public void onScreenSendStats(RScreenSendStats stats) {
        log.E("统计信息....已发送屏幕共享的统计信息onScreenSendStats..." + GsonUtil.gsonString(stats));
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setSendShareData(stats);
        }
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setSendShareData(stats);
        }
    }

    @Override
    public void onScreenChange(int orientation, int action) {
        // Box platforms ignore orientation changes.
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        ScreenOritationChange.change(this, orientation, action);
    }

    /**
     * During the initial phase (isInitSpeak) with the mic off, a switch to speakerphone suppresses
     * the toast and stays in that phase, while earpiece forces the toast and ends it. Any other
     * combination ends the phase and keeps isToast as passed.
     */
    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType eRPlayoutType, boolean isToast) {
        log.E("HeadsetReceiver....扬声器变化  " + eRPlayoutType + "  isToast:  " + isToast + "    "+PageModeUtil.isDriverMode()+"  micOn: "+this.micOn);
        // In driver mode the local speak-back state is reset on every playout change, before the
        // toast logic runs.
        if (PageModeUtil.isDriverMode()) {
            DriveChangeEvent.getInstance().localSpeakBack(false);
        }
        if (isInitSpeak) {
            if (!micOn && eRPlayoutType == RConstants.eRPlayoutType.Speakerphone) {
                isToast = false;
            } else if (!micOn && eRPlayoutType == RConstants.eRPlayoutType.Earpiece) {
                isToast = true;
                isInitSpeak = false;
            } else {
                isInitSpeak = false;
            }
        }
        if (mControlVideoScene != null)
            mControlVideoScene.updateImgSpeak("onSpeakerSwitch", isToast, eRPlayoutType);
    }

    /**
     * 用户列表确认
     */
    @Override
    public void onUserListConfirm(boolean isForceMute) {
        // Nothing happens unless the user list confirmation carries a force mute.
        if (isForceMute) {
            if (SRVideoPresenter.getInstance().getRoomInfo() != null)
                log.E("joinMeeting：onRoomJoinConfirm  isForceMute11:  " + SRVideoPresenter.getInstance().isForceMute());
            if (mControlVideoScene != null)
                mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
        }
    }
    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo rUserInfo) {
        handlerUserJoinOrLeave(isJoin, rUserInfo);
    }


    @Override
    public void onScreenShotConfirm(RScreenShotStats rScreenShotStats) {
        // Null stats are ignored. During a screen share the shot size resizes the label view;
        // otherwise isShot starts or stops capturing.
        if (rScreenShotStats != null)
            if (SRVideoPresenter.getInstance().isScreenShare()) {
                if (mShareScreenLabelManager != null)
                    mShareScreenLabelManager.updateScreen(rScreenShotStats.getShotWidth(), rScreenShotStats.getShotHeight());
            } else {
                //是否进行截图
                if (rScreenShotStats.isShot()) {
                    startShot();
                } else {
                    stopShot();
                }
            }
    }

    @Override
    public void onScreenShareResponseShare() {
        // The labeling flag is cleared before labeling stops and own share labels are removed. The
        // timer stops last.
        SRVideoPresenter.getInstance().setLabeling(false);
        //取消共享标注
        LabelEvent.getInstance().stopLabel();
        //清除共享标注
        SRLayoutManager.getInstance().clearOwnShareLabel(mScrollLayout);
        stopTimer(true);
    }

    /**
     * 主持人停止共享
     */
    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知");
        //清除共享标注
        SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        stopShare(true);
        showCommonToast(getResources().getString(R.string.srpaas_master_stop_share));
        setVisibilitySubTitle();
        DialogUtil.closeDialog(otherSharingDialog);
    }

    @Override
    public void onStartShare(boolean setShareSource) {
        if (!setShareSource) {
            // Checked before showLoadingDialog(false) hides the dialog, so the failure toast
            // appears only while a start is still pending.
            if (DialogUtil.dialogIsShow(loadingDialog)) {
                showCommonToast(getResources().getString(R.string.srpaas_fail_reason));
            }
        }
        setVisibilitySubTitle();
        showLoadingDialog(false);
        // Everything below needs both a scene and a successful source. A failed start only updates
        // the subtitle visibility and the loading dialog.
        if (mControlVideoScene != null && setShareSource) {
            mControlVideoScene.updateShareIcons(setShareSource);
            //屏幕共享时，创建标注控件
            if (SRVideoPresenter.getInstance().isScreenShare()) {
                log.E("创建共享标注view:  " + (mShareScreenLabelManager == null ? true : false));
                // The label manager is created once and reused, but init() runs on every screen
                // share start.
                if (mShareScreenLabelManager == null) {
                    mShareScreenLabelManager = new ShareScreenLabelManager(this);
                }
                mShareScreenLabelManager.init();
                int suid = SRVideoPresenter.getInstance().getShareUserId();
                MemberInfo memberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(suid);
                // Stays 0 when no member matches the share uid, and 0 is then passed as the share
                // terminal.
                int userId = 0;
                if (memberInfo != null) {
                    userId = memberInfo.getUserId();
                }
                log.E("创建共享标注view...shareUserId:" + suid + "  shareTermId:" + userId);
                mShareScreenLabelManager.setShareTerm(SRVideoPresenter.getInstance().getCurrentUserId(), userId);
            } else {
                //加载共享界面
                SRVideoPresenter.getInstance().startOrStopOwnShareVideoSence(true);
            }
            //限时共享
            if (ShareUtils.isOwnShare()
                    && SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes() != 0) {
                stopTimer(SRVideoPresenter.getInstance().isScreenShare());
                startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());
            }
        }

    }

    @Override
    public void onSensorEventChange(boolean isonSensorChanged) {
        log.E("onSensorEventChange....isonSensorChanged:" + isonSensorChanged);
    }

    @Override
    public void onShareConfigChange(ShareConfigChange change) {
        log.E("共享配置发生变化  " + change);
        if (change == ShareConfigChange.SAHRE_PAUSE_OR_RESUME) {
            // On mobile, pause/resume refreshes the layout only in large or audience mode. Box
            // platforms always refresh.
            if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode())) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
            if (PlatFormTypeUtil.isBox()) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
        } else if (change == ShareConfigChange.SHARE_TIME) {
            //限时共享
            stopTimer(SRVideoPresenter.getInstance().isScreenShare());
            if (SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes() != 0) {
                startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());
            }
        } else if (change == ShareConfigChange.SAHRE_LABEL_ENABLE) {
            // Label enable changes are handled only on mobile in large mode. The toast fires only
            // when marking is now disallowed while the user is labeling.
            if (PlatFormTypeUtil.isMobile() && PageModeUtil.isLargeMode()) {
                if (!SRVideoPresenter.getInstance().getShareConfig().isAllowMark()
                        && SRVideoPresenter.getInstance().isLabeling()) {
                    showCommonToast(getResources().getString(R.string.srpaas_forbid_label));
                }
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
            }
        } else {
            // Every other share config change closes the share popup.
            DialogUtil.closePopUpWindow(shareDialog);
        }
    }

    @Override
    public void onRoomStatusUpdateFail(String errr) {
        showCommonToast(errr);
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus srRoomStatus) {
        log.E("onRoomStatusUpdate():  " + srRoomStatus + "       " + (mHeadLayout != null) + (mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE));
        // Box status visibility is updated for every status before the branch for that status
        // runs.
        SRPaasVideoActivity.this.setBoxStatusVisible(srRoomStatus.getStatus(), srRoomStatus.isOn());
        if (srRoomStatus.getStatus() == 20221318) {
            log.E("直播： " + srRoomStatus.isOn());
            // In driver mode the button is left alone, but the status message and the more-setup
            // dialog still update.
            if (!PageModeUtil.isDriverMode())
                ViewUtils.setVisibility(mBtnMeetOnlive, srRoomStatus.isOn() ? View.VISIBLE : View.GONE);
            showStatusMsg(20220506, srRoomStatus.isOn(), srRoomStatus.isToast());
            updateMoreSetupDialog();
        } else if (srRoomStatus.getStatus() == 20221317) {
            log.E("录制： " + srRoomStatus.isOn() + "   isToast:" + srRoomStatus.isToast());
            if (!PageModeUtil.isDriverMode())
                ViewUtils.setVisibility(mBtnMeetRecord, srRoomStatus.isOn() ? View.VISIBLE : View.GONE);
            showStatusMsg(20220505, srRoomStatus.isOn(), srRoomStatus.isToast());
            updateMoreSetupDialog();
        } else if (srRoomStatus.getStatus() == 20221316) {
            log.E("锁定会议： " + srRoomStatus.isOn());
            if (!PageModeUtil.isDriverMode())
                ViewUtils.setVisibility(mBtnUnLockConf, srRoomStatus.isOn() ? View.VISIBLE : View.GONE);
            showStatusMsg(20220504, srRoomStatus.isOn(), srRoomStatus.isToast());
            updateMoreSetupDialog();
        } else if (srRoomStatus.getStatus() == 20221315) {
            // Only non-masters get the all-mute message. Local term mute states and the
            // participant list are updated for everyone.
            if (!SRVideoPresenter.getInstance().isMaster()) {
                showMsg(srRoomStatus.isOn() ? PaasUiConfigure.MsgFlag.ALL_MUTE : PaasUiConfigure.MsgFlag.ALL_UN_MUTE);
            }
            if (mControlVideoScene != null)
                mControlVideoScene.updateImgMuteStatus();
            log.E("全体静音： " + srRoomStatus.isOn());
            SRVideoPresenter.getInstance().updateAllTermMute(srRoomStatus.isOn());
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        } else if (srRoomStatus.getStatus() == 20221314
                || srRoomStatus.getStatus() == 20221322
                || srRoomStatus.getStatus() == 20221326
                || srRoomStatus.getStatus() == 20221325
                || srRoomStatus.getStatus() == 20221324) {
            // Only this status also pushes the new state to the local mic and mute.
            if (srRoomStatus.getStatus() == 20221324) {
                //更新本地麦克风状态
                DriveChangeEvent.getInstance().updateLocalMicState(srRoomStatus.isOn());
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), srRoomStatus.isOn());
            }
            log.E("强制静音/全体静音/放下所有手：  " + srRoomStatus.isOn() + "  getStatus: " + srRoomStatus.getStatus() + "   isToast: " + srRoomStatus.isToast());
            if (mControlVideoScene != null)
                mControlVideoScene.updateImgMuteStatus();
            if (srRoomStatus.getStatus() == 20221314) {
                //强制静音
                setMicToast();
                EventBusHander.getInstance().handMessageEvent("force_mic_state", srRoomStatus.isOn());
                //是否点名中
                boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();
                //提示强制静音状态变化
                if (srRoomStatus.isToast() && !isRollCall)
                    showMsg(srRoomStatus.isOn() ? PaasUiConfigure.MsgFlag.FORCE_MUTE : PaasUiConfigure.MsgFlag.UN_FORCE_MUTE);

                // A non-master's mic state is changed when the force is switched on, except during
                // a roll call. The current mic state is then re-applied to the mute either way.
                if (srRoomStatus.isOn() && !SRVideoPresenter.getInstance().isMaster()) {
                    if (isRollCall) {
                        log.E("强制静音：  有点名中不处理===");
                    } else {
                        SRVideoPresenter.getInstance().changeMicState(true);
                    }
                }
                log.E("强制静音：  " + SRVideoPresenter.getInstance().getMicState());
                //重新设置说话状态
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), SRVideoPresenter.getInstance().getMicState());
            }
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
            // Apply-speak visibility is refreshed only for these two statuses.
            if (srRoomStatus.getStatus() == 20221326 || srRoomStatus.getStatus() == 20221322)
                setApplySpeakVisiable();
        } else if (srRoomStatus.getStatus() == 20221320) {
            log.E("开始点名");
        } else if (srRoomStatus.getStatus() == 20221321) {
            log.E("结束点名");
        } else if (srRoomStatus.getStatus() == 20221319) {
            log.E("开始共享");
        } else if (srRoomStatus.getStatus() == 20221323) {
            boolean isOn = srRoomStatus.isOn();
            // When the state goes off, the stored presidium flag is cleared before the CAS dialog
            // closes. The toast goes only to audience users and only when isToast is set.
            if (PresentSpUtil.getInstance().getForPresidiumState()){
                if (!isOn){
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    if (mControlVideoScene != null)
                        mControlVideoScene.updateCASBtnState(true);

                }
            }
            if (!isOn){
                ApplyCASDialogUtil.getInstance().closeCASDialog();
                if (srRoomStatus.isToast()){
                    if (SRVideoPresenter.getInstance().isAudience()){
                        showCommonToast(getResources().getString(R.string.srpaas_hidden_apply_cas));
                    }
                }
            }
            if (mControlVideoScene != null)
                mControlVideoScene.updateCASBtnState(true);
        }
        // Icons are reset after every status, including ones no branch handles.
        resetIconStatus("onRoomStatusUpdate");
    }


    @Override
    public void onUserCASChangeNameConfirm(int mUserId, String user_name) {
        log.E("onUserCASChangeNameConfirm...cas改名...userId:" + mUserId + "    userName:" + user_name);
        SRVideoPresenter.getInstance().updateCasAudienceTermName(mUserId, user_name);
    }

    /**
     * 已经接受确认改名
     */
    @Override
    public void onUserChangeNameConfirm(int mUserId, String user_name) {
        //改名后需要刷新当前列表
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByChangeName();
        //更新信息
        SRVideoPresenter.getInstance().updateTermName(mUserId);
        //获取本地用户id
        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        // Only a rename of the local user updates currentUserName and the screen stream list. The
        // participant list, chat list and term name refresh for any rename.
        if (currentUserId == mUserId) {
            currentUserName = user_name;
            //本地修改了名称需要重新
            updateSelectScreenStreamList(mSRBindLayoutSelect);
        }
    }


    @Override
    public void onRoomSubtitles(boolean isStartSubtitle, RTerSubtitleBean rTerSubtitleBean, boolean isSowDualString) {
        log.E("字幕开启/关闭   isOpen: " + isStartSubtitle + "    terSubtitleBean: " + GsonUtil.gsonString(rTerSubtitleBean));
        // The subtitle bean is kept only while subtitles run. Stopping clears it and resets
        // msgPosition to 0.
        mSubtitleStart=isStartSubtitle;
        if(isStartSubtitle){
            mRTerSubtitleBean=rTerSubtitleBean;
            startTerSubtitle(rTerSubtitleBean);
        }else{
            mRTerSubtitleBean=null;
           stopTerSubtitle(isSowDualString);
            msgPosition=0;

        }

    }




    @Override
    public void onStart() {
        log.E("onStart(生命周期)" );
        super.onStart();
        //添加悬浮框
        FloatingView.get().attach(this);
        log.E("onStart(生命周期)..end" );
    }


    @Override
    public void onStop() {
        log.E("onStop(生命周期)" );
        super.onStop();
        //移除悬浮框
        FloatingView.get().detach(this);
        // Log cleanup runs on every stop: expired files first, then old files while the total size
        // is over the limit.
        LogControlUtil.delFileBySaveMaxTime();//删除保存时间超过过期时间的log
        LogControlUtil.delFileByFilesMaxSize();//文件总共存储的大小超过限额时删除旧文件
    }

}
