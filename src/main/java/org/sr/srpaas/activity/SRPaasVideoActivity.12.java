package org.sr.srpaas.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.ChatConfigure;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.term.ParticipantListViewUtil;
import org.sr.srpaas.util.ChatSetUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.MeetAgainEnterSp;
import org.sr.srpaas.util.ShareScreenUtil;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.dialog.TVSelectLayoutPopDialog;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.sr.srpaas.view.share.OtherSharingDialog;
import org.sr.srpaas.view.share.ShareMeetingPopupWindow;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.Constant;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * Meeting video screen. It receives the room callbacks (join, state changes, roll call, chat) and
 * updates the controls, layout and the box's extra screens to match.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG;
    private ShareMeetingPopupWindow shareDialog;
    private OtherSharingDialog otherSharingDialog;
    private ScrollLayout mScrollLayout;
    private VideoControlScene mControlVideoScene;
    private MyLoadingDialog loadingDialog;
    private TextView landLoadTxt, loadTxt;
    private String companyID = "";
    private boolean micOn = true;
    private RRoomInfo roomInfo1 = null;
    /**
     * Set when RoomState_ToReJoin arrives and cleared when a join is confirmed.
     */
    private boolean isLineUp; // 是否在排队中
    private boolean isAudience; // 会议中是否是听众。

    private String currentUserName;
    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;
    /**
     * Set on RoomState_ToReconnection. It is also passed to the box's secondary screens when
     * joining into the waiting area.
     */
    private boolean isReconnect; // 否是断线重连了
    private MoreSetupPopupWindow moreSetupDialog;
    private static MeetHandler mHandler;
    private static SRLog log;
    private boolean isJoinRoomSuccess;
    /**
     * Cleared after the first confirmed join, so the speaker check in onRoomJoinConfirm runs only
     * once.
     */
    private boolean mIsInit; // 是否是初始化，初始化的话，会主动 关闭扬声器

    @Override
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String promptText) {
        SRLog log = SRPaasVideoActivity.log;
        d_2.w(new StringBuilder(".........updateRollControl.....收到点名开始和停止的回调...isRollCall:").append(rRollCallInfo.isRollCall()).append("   ").append(GsonUtil.gsonString(rRollCallInfo)).append("   rollCallMsg:  "), promptText, log);
        try {
            // The whole update runs inside one try. An exception in any step skips all the steps
            // after it, and is only logged.
            setMicToast();
            if (rRollCallInfo.isRollCall()) {
                if (StringUtil.isEmptyOrNull(promptText)) {
                    promptText = getResources().getString(R.string.srpaas_rollcall_is_begin);
                }
                log.E("SRVideoPresenter.getInstance().getHandsUpStatus():  "+ SRVideoPresenter.getInstance().getHandsUpStatus());
                // When a roll call starts, the hand status is set to true and the mute icon is
                // refreshed to match.
                SRVideoPresenter.getInstance().changeHandStatus(true);
                if (null != mControlVideoScene) {
                    mControlVideoScene.updateImgMuteStatus();
                }
            } else {
                if (StringUtil.isEmptyOrNull(promptText)) {
                    promptText = getResources().getString(R.string.srpaas_rollcall_is_over);
                }
            }
            showCommonToast(promptText);
            if (null != mScrollLayout) {
                mScrollLayout.setIsRollCall(rRollCallInfo.isRollCall());
            }
            // Mobile and box take separate paths. Mobile sends "roll_call_state", the box sends
            // "roll_call_state_box".
            if (PlatFormTypeUtil.isMobile()) {
                if (rRollCallInfo.isRollCall()) {
                    stopShare(true);
                }
                SRVideoPresenter.getInstance().isRollCallMode(rRollCallInfo.isRollCall());
                DialogUtil.closeDialog(loadingDialog);
                EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();
                if (null != shareDialog) {
                    shareDialog.setRollCall(rRollCallInfo.isRollCall());
                }
                DialogUtil.closeDialog(otherSharingDialog);
                EventBusHander.getInstance().handMessageEvent("roll_call_state", rRollCallInfo.isRollCall());
                if (rRollCallInfo.isRollCall()) {
                    if (ShareUtils.isOwnShare()) {
                        log.E("开启点名了，需要关闭共享,需要拒绝申请共享.......");
                        stopShare(false);
                    }
                    EventBusHander.getInstance().handMessageEvent("change_roll_call_state", rRollCallInfo.isRollCall());
                    updateConfMode(false, true);
                } else {
                    EventBusHander.getInstance().handMessageEvent("change_roll_call_state", rRollCallInfo.isRollCall());
                    //恢复模式
                    boolean confmode = SRVideoPresenter.getInstance().isChairmanConf();
                    log.E("......点名结束了，需要恢复之前的模式...testtesttest....confmode:"+confmode);
                    updateConfMode(confmode, true);
                }
            } else {
                if (rRollCallInfo.isRollCall()) {
                    SRVideoPresenter.getInstance().isRollCallMode(rRollCallInfo.isRollCall());
                    DialogUtil.closePopUpWindow(selectLayoutPopDialog);
                    TVRollCallLayout();
                } else {
                    // On the box, roll-call mode is cleared only with the new layout. All hands
                    // are lowered in either case.
                    if (BaseAppConfigure.isNewLayout) {
                        SRVideoPresenter.getInstance().isRollCallMode(rRollCallInfo.isRollCall());
                    }
                    SRVideoPresenter.getInstance().handDownAllUser();
                }
                EventBusHander.getInstance().handMessageEvent("roll_call_state_box", rRollCallInfo.isRollCall());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.E(".........updateRollControl....发生异常了:" + e.getMessage());
        }
    }

    @Override
    public void onRoomChatMessage(int i, String s) {
        log.E("接收到新消息  " + i + "    " + s);
        boolean isShow = ChatSetUtil.getInstance().isShowChat(SRPaasVideoActivity.this);
        // Red markers are set only while the chat is hidden. If the "more" popup is open, its chat
        // icon is updated directly. Otherwise the flag is stored and the "more" button is marked.
        if (!isShow) {
            SRVideoPresenter.getInstance().setChatRedIcon(true);
            if (DialogUtil.popUpIsShow(moreSetupDialog)) {
                moreSetupDialog.updateChatIcon(true);
            } else {
                SRVideoPresenter.getInstance().setMoreRedIcon(true);
                if (null != mControlVideoScene) {
                    mControlVideoScene.updateBtnMoreIcon(true);
                }
            }
        }

        SendChatMessage msg = GsonUtil.gsonToBean(s, SendChatMessage.class);
        // Group messages are counted under 0, private messages under the sender's id.
        if (msg.getType() == (ChatConfigure.Chat.GROUP.getType())) {
            ChatSetUtil.getInstance().updateChatMessage(0);
        } else {
            ChatSetUtil.getInstance().updateChatMessage(msg.getFrom_suid());
        }
    }

    @Override
    public void onRoomInfoConfirm(RRoomDetailInfo rRoomDetailInfo) {
        PubLogUtil.writeToFile("", "会议详情: " + GsonUtil.gsonString(rRoomDetailInfo));
        // A null detail or null mode leaves the layout's mode unchanged. Presentation mode is set
        // only for RoomMode_Pres.
        if (rRoomDetailInfo != null && rRoomDetailInfo.getRoomMode() != null) {
            mScrollLayout.setConfMmode(rRoomDetailInfo.getRoomMode() == RConstants.eChannelMode.RoomMode_Pres);
        }
    }


    @Override
    public void onRoomJoinConfirm(RRoomInfo joinInfo) {
        log.E("joinMeeting：onRoomJoinConfirm....加入会议成功." + Thread.currentThread());
        // Test-only path. It posts message 2020011 to mHandler after 5000 ms.
        if (BaseAppConfigure.TestData.isTestChangeLayout) {
            mHandler.sendEmptyMessageDelayed(2020011, 5000);
        }
        MeetAgainEnterSp.getInstance(EnContext.get()).setEnterMeetError(false);

        // Clears the queueing flag that RoomState_ToReJoin sets.
        isLineUp = false;
        isJoinRoomSuccess = true;
        // Joining into the waiting area tears down the box's secondary screens and reports state
        // 5, the same code used for RoomState_ToWait.
        if (joinInfo.isWaitArea()) {
            if (PlatFormTypeUtil.isBox()) {
                ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
                ScreenManage.getInstance().startorDestoryTVAppSecondActivity(SRPaasVideoActivity.this);
                if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
                    ScreenManage.getInstance().getAuxiliaryScreenDisplay().exitConfClearDataAuxillary(isReconnect);
                }
                if (ScreenManage.getInstance().getSRVideoSplitScreen() != null) {
                    ScreenManage.getInstance().getSRVideoSplitScreen().exitConfClearDataAuxillary(isReconnect);
                }
            }
            setCurrentWaitState(0);
            HuiJianSDKEvent.getInstance().onRoomState(5);

        } else {
            boolean isOpen = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);

            isAudience = joinInfo.isAudience();
            if (!isAudience) {
                SRVideoPresenter.getInstance().setAudioConnectStatus(isOpen);
            } else {
                // An audience member has connect_audio forced to false here. Because this write
                // comes before the second read below, closeAudio is always false for an audience
                // member, and the disconnect-audio tip is never shown to them.
                SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            }
            BaseConfiguration.defalutCamera.default_local_usb_camerID = SRVideoPresenter.getInstance().getCurrentUserId();
            d_2.u(new StringBuilder("当前固定default_local_usb_camerID: "), BaseConfiguration.defalutCamera.default_local_usb_camerID, log);
            addControlView();

            if (PlatFormTypeUtil.isBox()) {
                ScreenManage.getInstance().setCopyDisplay(false);
                ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(false);
                ScreenManage.getInstance().startorDestorySecondActivity(SRPaasVideoActivity.this);
            }

            // For seminars the role state goes out first, 8 for audience and 7 for guest, the same
            // codes onRoomStateConfirm uses for those changes. State 1 follows in every case.
            if (SRVideoPresenter.getInstance().isSeminar()) {
                if (joinInfo.isAudience()) {
                    HuiJianSDKEvent.getInstance().onRoomState(8);
                } else {
                    HuiJianSDKEvent.getInstance().onRoomState(7);
                }
            }
            HuiJianSDKEvent.getInstance().onRoomState(1);

            setCurrentWaitState(8);
            SRVideoPresenter.getInstance().onRoomInitAudio(SRPaasVideoActivity.this);
            log.E("joinMeeting：onRoomJoinConfirm....加入会议成功....isAudioPermission：" + PermissionTool.checkAudioPermission() + "   isAudience:" + joinInfo.isAudience() + "  isMute:" + joinInfo.isMute());
            isAudience = joinInfo.isAudience();
            boolean closeAudio = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            log.E("joinMeeting：onRoomJoinConfirm  isForceMute00:  " + SRVideoPresenter.getInstance().isForceMute() + "  closeAudio:" + closeAudio);
            // If audio was left disconnected, only the tip is shown and the microphone is not
            // touched. Otherwise the microphone is turned on only when audio permission is granted
            // and the user is neither audience, muted in the join info, nor force-muted.
            if (closeAudio) {
                log.E("joinMeeting：onRoomJoinConfirm....入会成功，断开音频设备....");
                if (null != mControlVideoScene)
                    mControlVideoScene.disConnectAudioTip();
            } else if (PermissionTool.checkAudioPermission() && !joinInfo.isAudience() && !joinInfo.isMute() && !SRVideoPresenter.getInstance().isForceMute()) {
                log.E("joinMeeting：onRoomJoinConfirm....入会成功，打开麦克风....");
                SRVideoPresenter.getInstance().changeMicState(false);
            }

            if (joinInfo.getRoomType() == RConstants.eRoomType.RoomType_Seminar && joinInfo.isAudience()) {
                log.E("joinMeeting：onRoomJoinConfirm....观众不打开相机...." + joinInfo.isCameraOn());
                if (null != mControlVideoScene) {
                    mControlVideoScene.updateImgSpeak("onRoomJoinConfirm", false, SRVideoPresenter.getInstance().getSpeakerStatus());
                    mControlVideoScene.setAudienceState();
                }
                if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is5C()) {
                    BaseAppConfigure.IS_CAS_SHOW_TIPS = true;
                }
            } else {
                if (joinInfo.isCameraOn()) {
                    log.E("joinMeeting：onRoomJoinConfirm..参会人列表.本地..入会成功，打开相机....");
                    SRVideoPresenter.getInstance().changeVideoState(SRPaasVideoActivity.this, true);
                } else {
                    log.E("joinMeeting：onRoomJoinConfirm....入会成功，不用打开相机....");
                }
                // A name changed before a reconnection is sent again only on the rejoin after it.
                // isReconnect is cleared only here, so it stays true when this branch is skipped,
                // for example for a seminar audience member or an empty name.
                if (!StringUtil.isEmptyOrNull(currentUserName)) {
                    if (isReconnect) {
                        log.E("断线重连前改名了");
                        isReconnect = false;
                        SRVideoPresenter.getInstance().changeUserName(currentUserName);
                    }
                }
            }

            if (null != mControlVideoScene) {
                mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), joinInfo.getRoomId());
            }
            // roomInfo1 holds the same object as joinInfo, so setRoomId also changes joinInfo.
            // From here on joinInfo.getRoomId() returns the suffixed id, e.g. room "123" with
            // companyID "9" gives "123@9". showConfId above still got the bare id, while the
            // history entry and setSubject below get the suffixed one. When companyID is empty, no
            // suffix is added.
            this.roomInfo1 = joinInfo;
            if (!TextUtils.isEmpty(companyID)) {
                this.roomInfo1.setRoomId(joinInfo.getRoomId() + "@" + companyID);
            }
            MeetHistoryUtil.saveMeetHistory(true, roomInfo1);
            MeetAgainEnterSp.getInstance(EnContext.get()).setSubject(joinInfo.getRoomId());

            // 进入的时候 关闭扬声器
            if (mIsInit) {
                if (PlatFormTypeUtil.isMobile()) {
                    if (!micOn && SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone) {
                        SRVideoPresenter.getInstance().changeSpeaker();
                    }
                }
                mIsInit = false;
            }
            log.E("外放状态: " + SRVideoPresenter.getInstance().getSpeakerStatus() + "     是不是扬声器" + (SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone));
            //3c 关闭扬声器
            if (SRVideoPresenter.getInstance().getSpeakerStatus() == RConstants.eRPlayoutType.Speakerphone && PlatFormTypeUtil.is3c()) {
                SRVideoPresenter.getInstance().changeSpeaker();
            }
        }
        // These steps run for both a normal join and a waiting-area join.
        setCurrentReconnectState(8);

        updateCasView(8, "");
        if (!SRVideoPresenter.getInstance().isAudience()) {
            resetIconStatus("onRoomJoinConfirm");
        }
    }

    @Override
    public void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> list) {
        log.E("主席模式变更布局的通知：   " + GsonUtil.gsonString(list));
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        // -1 means no state is reported. States not handled below send no onRoomState event.
        int roomState = -1;
        switch (state) {
            case RoomState_ToGuest:
                writeToFile(TAG + "  会议状态发生变化,升级为嘉宾");
                audienceOrGuestChange(Constant.CAS.upgraded.ordinal(), getResources().getString(R.string.srpaas_cas_upgrade_guest), 300);
                roomState = 7;
                DragViewPositionSpUtil.initPosition();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                break;
            case RoomState_ToAudience:
                audienceOrGuestChange(Constant.CAS.moved.ordinal(), getResources().getString(R.string.srpaas_cas_remove_guest), 100);
                roomState = 8;
                SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
                SRLayoutManager.getInstance().clearOwnShareLabel(mScrollLayout);
                // 设置允许共享的标记为false
                SRVideoPresenter.getInstance().setShareAllowMark(false);
                destroyScreenLabel();
                clearSubTitle();
                DragViewPositionSpUtil.initPosition();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                closeAllDialog();

                break;
            case RoomState_ToWait:
                roomState = 5;
                destroyScreenLabel();
                closeAllDialog();
                clearSubTitle();
                SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
                setCurrentWaitState(0);
                break;
            case RoomState_ToReJoin:
                isLineUp = true;
                isShowLoading(true);
                roomState = 9;
                break;
            case RoomState_ToReconnection:
                destroyScreenLabel();
                closeAllDialog();
                clearSubTitle();
                isReconnect = true;
                // Drops the current page layouts so the video area starts empty while
                // reconnecting.
                mScrollLayout.setPageLayoutList(null);
                setCurrentReconnectState(0);
                roomState = 6;
                int reConnectCountNum = SRVideoPresenter.getInstance().getReConnectCountNum();
                int reConnectCurrentNum = SRVideoPresenter.getInstance().getReConnectCurrentNum();
                // Shows progress as current/count after the prompt, e.g. "(2/5)" for the second of
                // five tries.
                String info = getResources().getString(R.string.srpaas_trying_meet) + "(" + reConnectCurrentNum + "/" + reConnectCountNum + ")";
                if (null != loadTxt)
                    loadTxt.setText(info);
                if (null != landLoadTxt)
                    landLoadTxt.setText(info);

                if (PlatFormTypeUtil.isBox()) {
                    if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
                        ScreenManage.getInstance().getAuxiliaryScreenDisplay().updateReconnectLayoutNum(reConnectCurrentNum);
                    }
                    if (ScreenManage.getInstance().getSRVideoSplitScreen() != null) {
                        ScreenManage.getInstance().getSRVideoSplitScreen().updateReconnectLayoutNum(reConnectCurrentNum);
                    }
                }
                break;
            default:
                break;
        }
        if (roomState != -1)
            HuiJianSDKEvent.getInstance().onRoomState(roomState);
        // Brings the video activity back to the front for every change except ReJoin, unless
        // isCheckBack is set.
        if (!BaseConfiguration.isCheckBack && RConstants.eRChannelState.RoomState_ToReJoin != state) {
            ShareScreenUtil.backToVideoActivity(getApplication());
        }

        // Every state change closes the participant list, including states that are not handled
        // above.
        ParticipantListViewUtil.getInstance().closeParticipantDialog();
    }
}
