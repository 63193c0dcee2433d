package org.sr.srpaas.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R_2;
import java.util.List;
import java.util.Observer;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.screencap.ShareTimeFloatView;
import org.sr.srpaas.util.ChatSetUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.InviteUtil;
import org.sr.srpaas.util.LiveSetUtil;
import org.sr.srpaas.util.MeetAgainEnterSp;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.audio.PadCommonAudioSetDialog;
import org.sr.srpaas.view.dialog.ConnectAudioDialog;
import org.sr.srpaas.view.dialog.UvcPtzPopWindowUtil;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.sr.srpaas.view.share.OtherSharingDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * The in-meeting video screen. It receives event changes through Observer, and orientation and
 * HDMI changes through its listeners.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener,
                                                                                   OrientationDetector.onOrientationChanged,
                                                                                   Observer, onHdmiScreenListener {

    private static SRLog log;

    private VideoControlScene mControlVideoScene;

    private ImageButton mBtnMeetNetwork, mBtnMeetOnlive, mBtnMeetRecord, mBtnUnLockConf,
            mBtnApplySpeak;
    private FootFrameLayout mFootLayout;
    private PadCommonAudioSetDialog audioSetDialog;
    private TextView mSrpaasToastShare, mSrpaasToastShareTime;
    private ShareTimeFloatView shareTimeFloatView;
    /**
     * The handler is static, so every instance of this activity posts to the same one.
     */
    private static MeetHandler mHandler;
    private ConnectAudioDialog connectAudioDialog;
    private MoreSetupPopupWindow moreSetupDialog;

    private OtherSharingDialog otherSharingDialog;

    private RelativeLayout meetLoading;

    /**
     * Refreshes the meeting indicators from the latest network quality. Null quality or a
     * background activity changes nothing. Exceptions are printed and swallowed, so a failure
     * partway keeps earlier visibility changes.
     */
    private void onNetworkStatusConfirm1(RNetWorkQuality startNetworkQuality) {
        try {
            if (startNetworkQuality == null || !isForeground) {
                return;
            }
            if (InMeetingUtil.isInMeeting()) { //在会中
                // Seminar audience returns early. This skips the network drawable message, the
                // left layout update and the cache timestamp update that other in-meeting paths
                // reach.
                if (SRVideoPresenter.getInstance().isSeminar() && SRVideoPresenter.getInstance().isAudience()) {
                    // H5讲堂观众隐藏一些接口
                    if (PlatFormTypeUtil.isBox()) {
                        // On box the control scene hides its own indicators; other platforms set
                        // the button visibility directly. The same split repeats below.
                        mControlVideoScene.setSignGone();
                    } else {
                        ViewUtils.setVisibility(View.GONE,
                                mBtnMeetNetwork, mBtnMeetOnlive, mBtnMeetRecord, mBtnUnLockConf);
                    }
                    return;
                } else {
                    if (PageModeUtil.isDriverMode()) { // 驱动模式
                        if (PlatFormTypeUtil.isBox()) {
                            mControlVideoScene.setSignGone();
                        } else {
                            // Driver mode also hides mBtnApplySpeak, which the audience branch
                            // leaves as it is.
                            ViewUtils.setVisibility(View.GONE,
                                    mBtnMeetNetwork, mBtnMeetOnlive, mBtnMeetRecord, mBtnUnLockConf, mBtnApplySpeak);
                        }
                    } else {
                        // A null room detail throws here and is caught, leaving every indicator
                        // unchanged.
                        boolean hasOnlive = SRVideoPresenter.getInstance().getRoomDetailInfo().isHaslive();
                        boolean hasRecord = SRVideoPresenter.getInstance().getRoomDetailInfo().isHasRecord();
                        boolean lock = SRVideoPresenter.getInstance().getRoomDetailInfo().isLock();
                        SRVideoPresenter.getInstance().isMaster();
                        // The apply-speak button is shown only for a count above zero.
                        int hands = SRVideoPresenter.getInstance().handUpCount();
                        if (PlatFormTypeUtil.isBox()) {
                            mControlVideoScene.setVisableMeetNetwork(true);
                            mControlVideoScene.setVisableMeetOnlive(hasOnlive);
                            mControlVideoScene.setVisableMeetRecord(hasRecord);
                            mControlVideoScene.setVisableUnLockConf(lock);
                            mControlVideoScene.setVisableApplySpeak(hands > 0);
                        } else {
                            // The network button is always visible in a meeting, while the others
                            // follow room state.
                            ViewUtils.setVisibility(mBtnMeetNetwork, View.VISIBLE);
                            ViewUtils.setVisibility(mBtnUnLockConf, lock ? View.VISIBLE : View.GONE);
                            ViewUtils.setVisibility(mBtnMeetOnlive, hasOnlive ? View.VISIBLE : View.GONE);
                            ViewUtils.setVisibility(mBtnMeetRecord, hasRecord ? View.VISIBLE : View.GONE);
                            ViewUtils
                                    .setVisibility(mBtnApplySpeak, hands > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }

                if (!PlatFormTypeUtil.isBox()) {
                    // The drawable id is worked out from the upload and download status values on
                    // every call. It is only posted to the handler while
                    // BaseConfiguration.isCheckBack is set.
                    int resId = SRCommonUtil
                            .getNetWorkDrawable(startNetworkQuality.getUpLoadStatus().getValue(),
                                    startNetworkQuality.getDownLoadStatus().getValue());
                    if (BaseConfiguration.isCheckBack) {
                        // The drawable id travels in arg1 under what 221105. The receiving case
                        // must read it from arg1. If the static handler is null, the exception is
                        // caught and the timestamp update below is skipped.
                        Message msg = mHandler.obtainMessage();
                        msg.what = 221105;
                        msg.arg1 = resId;
                        mHandler.sendMessage(msg);
                    }
                }


                // The left layout is hidden only while labeling, and only during the user's own
                // non-screen share or another member's share. Own screen share and no share always
                // show it.
                if ((ShareUtils.isOwnShare() && !ShareUtils.isScreenShare()) || ShareUtils
                        .isOtherShare()) {
                    if (SRVideoPresenter.getInstance().isLabeling()) { //标注时隐藏左边布局
                        isVisibleLeftLayout(false);
                    } else {
                        isVisibleLeftLayout(true);
                    }
                } else {
                    isVisibleLeftLayout(true);
                }


            } else {
                // Outside a meeting only the network indicator is hidden; the others keep their
                // last state.
                if (PlatFormTypeUtil.isBox()) {
                    mControlVideoScene.setVisableMeetNetwork(false);
                } else {
                    ViewUtils.setVisibility(mBtnMeetNetwork, View.GONE);
                }

            }

            // 一直跟踪记录最新的时间
            MeetAgainEnterSp.getInstance(EnContext.get()).setCacheTimeStamp(
                    System.currentTimeMillis());


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 在后台时显示共享计时悬浮窗
     */
    private void onPuseCloseSelecet() {
        // A single float view is created lazily and reused. Its texts and color are copied from
        // the share toast views at this moment, so later changes to them need another call.
        try {
            if (!PlatFormTypeUtil.isBox()) {
                //分享
                if (ShareUtils.isOwnShare()) { //自己共享
                    if (ShareUtils.isScreenShare()) { //屏幕共享
                        SRConfigureDualVideo shareConfigDual = ShareUtils.shareConfigSwitch();
                        // A null config or a share limit of 0 means no float view is shown.
                        if (shareConfigDual != null && shareConfigDual.getShareLimitTimes() != 0) {
                            if (shareTimeFloatView == null) {
                                shareTimeFloatView = new ShareTimeFloatView(this);
                            }
                            shareTimeFloatView.updateShareTime(mSrpaasToastShare.getText().toString(),
                                    mSrpaasToastShareTime.getText().toString(),
                                    mSrpaasToastShareTime.getCurrentTextColor());
                            shareTimeFloatView.show();
                        }
                    }
                }
            }
            // If meetLoading is null, the exception is caught after the float view has already
            // been shown.
            log.E("...后台..onConfigurationChanged..meet_loading=" + meetLoading.getVisibility());

            SRVideoPresenter.getInstance().getRoomInfo().isAudioRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On return to foreground, the screen orientation is re-read and the share float view shown in
     * the background is hidden. The speaker icon is refreshed on every platform.
     */
    private void onResumeOpenRemoteSelect() {
        try {
            log.E("SRVideoActivity...前台onConfigurationChanged...需要更新下屏幕的方向，防止变形....");
            ScreenUtil.getScreenOrientation(SRPaasVideoActivity.this);
            if (!PlatFormTypeUtil.isBox()) {
                if (InMeetingUtil.isInMeeting()) {
                    if (ShareUtils.isOwnShare()) { //自己共享
                        boolean isScreenShare = SRVideoPresenter.getInstance().isScreenShare();
                        if (isScreenShare) { //屏幕共享
                            //分享标记隐藏
                            if (shareTimeFloatView != null) {
                                shareTimeFloatView.hide();
                            }
                        }
                    }
                }
            }

            mControlVideoScene.updateImgSpeak("onResumeOpenRemoteSelect",false,SRVideoPresenter.getInstance().getSpeakerStatus());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openConnectAudioDialog() {
        try {
            // Any earlier dialog is closed first so only one instance is shown. The reference is
            // nulled again on cancel.
            DialogUtil.closeDialog(connectAudioDialog);
            connectAudioDialog = null;
            connectAudioDialog = new ConnectAudioDialog(this,
                    R_2.style.srpaas_custom_dialog);
            connectAudioDialog.show();
            connectAudioDialog
                    .setClicklistener(new ConnectAudioDialog.ClickListenerInterface() {
                        @Override
                        public void onCancel() {
                            DialogUtil.closeDialog(connectAudioDialog);
                            connectAudioDialog = null;
                        }

                        @Override
                        public void onSure(boolean isAllow) {
                            // The connect-audio flag is cleared on both choices, before any mic
                            // change.
                            SRVideoPresenter.getInstance().setAudioConnectStatus(false);
                            // Allowing passes false to changeMicState unless a roll call or forced
                            // mute is active; in those cases the mic is left alone. Refusing
                            // always passes true.
                            if (isAllow) {
                                if (!SRVideoPresenter.getInstance().isRollCall()) { // 非点名语音
                                    if (!SRVideoPresenter.getInstance().isForceMute()) { // 非强制静音
                                        SRVideoPresenter.getInstance().changeMicState(false);
                                    } else {
                                        log.E("openConnectAudioDialog::onSure....强制静音中，不处理麦克风....");
                                    }
                                } else {
                                    log.E("openConnectAudioDialog::onSure....点名中，不处理麦克风....");
                                }
                            } else {
                                SRVideoPresenter.getInstance().changeMicState(true);
                            }
                            // The scene may be null when the callback runs, so icons update only
                            // when it is set.
                            if (null != mControlVideoScene) {
                                mControlVideoScene.updateImgMuteStatus();
                                mControlVideoScene.updateImgSpeak("openConnectAudioDialog",false,SRVideoPresenter.getInstance().getSpeakerStatus());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty setup list closes any open popup instead of showing one. Only
     * NullPointerException is caught, so other runtime exceptions reach the caller.
     */
    private void openMoreSetupDialog() {
        try {
            log.E("显示更多弹框===");
            String[] moreSets = SRCommonUtil.getMoreSetList();
            if (moreSets != null && moreSets.length > 0) {
                DialogUtil.closePopUpWindow(moreSetupDialog);
                boolean showCamera = false;
                // The camera switch entry needs the scene to allow changing camera and more than
                // one video device. A null or single-entry device list leaves it off.
                if (mControlVideoScene != null && mControlVideoScene.getIsCanChangeCamera()) {
                    List<RVideoInfo> videoDevices = SRVideoPresenter.getInstance().getVideoDevices();
                    showCamera = videoDevices != null && videoDevices.size() > 1;
                }
                // Lock, record, live and master state are read once, when the popup is built.
                moreSetupDialog = new MoreSetupPopupWindow(SRPaasVideoActivity.this,
                        moreSets, SRVideoPresenter.getInstance().getLockStatus(),
                        SRVideoPresenter.getInstance().getRecordStatus(),
                        SRVideoPresenter.getInstance().getLiveStatus(),
                        SRVideoPresenter.getInstance().isMaster(), showCamera);
                // The popup is shown anchored to the foot layout before its listeners are set. The
                // chat icon is set after showing.
                moreSetupDialog.showPopupWindow(mFootLayout);
                moreSetupDialog.updateChatIcon(SRVideoPresenter.getInstance().isChatRedIcon());
                moreSetupDialog.setTVClicklistener(new MoreSetupPopupWindow.TVClickListenerInterface() {
                    @Override
                    public void onCancel() {
                        DialogUtil.closePopUpWindow(moreSetupDialog);
                    }

                    @Override
                    public void stopMeetLive() {
                        SRVideoPresenter.getInstance().setOnLiveStatus(false, null);
                    }

                });
                moreSetupDialog
                        .setClicklistener(new MoreSetupPopupWindow.ClickListenerInterface() {
                            @Override
                            public void onSetUp() {
                                // Pad opens the audio setup as a dialog over the meeting; other
                                // devices start CommonAudioSetActivity.
                                if (CommonUtils.isPad()) {
                                    DialogUtil.closeDialog(audioSetDialog);
                                    audioSetDialog = new PadCommonAudioSetDialog(SRPaasVideoActivity.this);
                                    audioSetDialog.show();
                                    audioSetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            DialogUtil.closeDialog(audioSetDialog);
                                        }
                                    });
                                } else {
                                    startActivity(new Intent(SRPaasVideoActivity.this,
                                            CommonAudioSetActivity.class));
                                }
                            }

                            @Override
                            public void onInvite() {
                                InviteUtil.toInvite(SRPaasVideoActivity.this, true);
                            }

                            @Override
                            public void onChat() {
                                if (!PlatFormTypeUtil.isBox()) {
                                    if (CommonUtils.isPad()) {
                                        ChatSetUtil.getInstance().padOpenChat(SRPaasVideoActivity.this);
                                        // Pad paths post 22032916 after opening the panel; the
                                        // mobile and box paths do not.
                                        mHandler.sendEmptyMessage(22032916);
                                    } else {
                                        ChatSetUtil.getInstance().mobileOpenChat(SRPaasVideoActivity.this);
                                    }
                                } else {
                                    ChatSetUtil.getInstance().mobileOpenChat(SRPaasVideoActivity.this);
                                }

                                // Opening chat clears the red chat marker in both the presenter
                                // and the popup.
                                if (null != moreSetupDialog) {
                                    if (SRVideoPresenter.getInstance().isChatRedIcon()) {
                                        SRVideoPresenter.getInstance().setChatRedIcon(false);
                                        moreSetupDialog
                                                .updateChatIcon(false);
                                    }
                                }
                            }

                            @Override
                            public void onLockOrUnlockConf(boolean status) {
                                // A chairman host cannot lock or unlock. A toast is shown and the
                                // popup stays open.
                                if (SRVideoPresenter.getInstance().isChairmanHost()) {
                                    showCommonToast(getResources().getString(
                                            R_2.string.srpaas_cas_not_lock_meet));
                                    return;
                                }

                                SRVideoPresenter.getInstance().lockRoom(status);
                                // this is the anonymous listener, so this calls its onCancel,
                                // which closes the popup.
                                this.onCancel();
                            }


                            @Override
                            public void onCancel() {
                                DialogUtil.closePopUpWindow(moreSetupDialog);
                            }

                            @Override
                            public void openPtzUvc() {
                                // PTZ control exists only on box and needs the camera on. On other
                                // platforms this does nothing.
                                if (PlatFormTypeUtil.isBox()) {
                                    boolean isCameraOn = SRVideoPresenter.getInstance()
                                            .getVideoState().isCameraOn();
                                    if (isCameraOn) {
                                        UvcPtzPopWindowUtil.getInstance()
                                                .openPtzControl(SRPaasVideoActivity.this, mFootLayout);
                                    } else {
                                        showCommonToast(getResources().getString(
                                                R_2.string.srpaas_tv_camera_no_open));
                                    }
                                }

                            }

                            @Override
                            public void startMeetLive() { //开始会议直播
                                if (!PlatFormTypeUtil.isBox()) {
                                    if (CommonUtils.isPad()) {
                                        LiveSetUtil.getInstance()
                                                .padStartMeetLive(SRPaasVideoActivity.this);
                                        if (CommonUtils.isPad()) {
                                            mHandler.sendEmptyMessage(22032916);
                                        }
                                    } else {
                                        LiveSetUtil.getInstance().startMeetLive(SRPaasVideoActivity.this);
                                    }
                                } else {
                                    LiveSetUtil.getInstance().startMeetLive(SRPaasVideoActivity.this);
                                }
                            }

                            @Override
                            public void openStreamInfos() {
                                showStreamInfos();
                            }


                            @Override
                            public void stopMeetLive() {
                                LiveSetUtil.getInstance()
                                        .stopMeetLive(SRPaasVideoActivity.this,
                                                (ViewGroup) findViewById(R_2.id.success_tips_layout));
                                if (CommonUtils.isPad()) {
                                    mHandler.sendEmptyMessage(22032916);
                                }
                            }

                            @Override
                            public void toChangeCamera() {
                                mControlVideoScene.changeCamera();
                            }

                            @Override
                            public void onAudioConnect() {
                                // The connect_audio preference defaults to false. When it is true,
                                // the confirm dialog decides the mic. Otherwise the mic and
                                // connect status are changed right away.
                                boolean isTip = (boolean) SharedPreferencesUtil
                                        .getParam(EnContext.get(), "sharedPreferences",
                                                "connect_audio", false);
                                if (isTip) {
                                    openConnectAudioDialog();
                                } else {
                                    // changeHandStatus(true) runs only when hand-up status is set,
                                    // and it runs before the mic change.
                                    if (SRVideoPresenter.getInstance().getHandsUpStatus()) {
                                        SRVideoPresenter.getInstance().changeHandStatus(true);
                                    }
                                    SRVideoPresenter.getInstance().changeMicState(true);
                                    SRVideoPresenter.getInstance().setAudioConnectStatus(true);
                                    if (null != mControlVideoScene) {
                                        mControlVideoScene.disConnectAudioTip();
                                        mControlVideoScene.updateImgMuteStatus();
                                        mControlVideoScene.updateImgSpeak("moreSetupDialog.setClicklistener",false,SRVideoPresenter.getInstance().getSpeakerStatus());
                                    }
                                }
                            }

                            @Override
                            public void onAllowLabel() { // 允许他人标注
                                // The current allow-mark value from the share config is passed
                                // through unchanged.
                                boolean markStatus = SRVideoPresenter.getInstance().getShareConfig().isAllowMark();
                                isAgreeShare(markStatus, true);
                            }

                        });

                // On pad the menu layout is hidden once the popup is open.
                if (CommonUtils.isPad()) {
                    HideOrShowMenuLayout("2222", false, mFootLayout, null);
                }

            } else {
                DialogUtil.closePopUpWindow(moreSetupDialog);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * sharingType 1 starts a picture share, 2 asks for screen share and 3 starts a whiteboard. Any
     * other value still shows the loading indicator and closes the dialog without starting a
     * share.
     */
    private void otherSharingDialog(final int sharingType) {
        // This is resolved outside the try, so a failed resource lookup is not caught here.
        String message = getResources().getString(R_2.string.srpaas_is_sure_share_projector);
        try {
            DialogUtil.closeDialog(otherSharingDialog);

            otherSharingDialog = new OtherSharingDialog(this, R_2.style.srpaas_custom_dialog, message);
            otherSharingDialog.show();
            otherSharingDialog.setClicklistener(new OtherSharingDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
                    // Cancelling clears the images selected in the presenter.
                    SRVideoPresenter.getInstance().clearSelectImgs();
                    DialogUtil.closeDialog(otherSharingDialog);
                }

                @Override
                public void onSure() {

                    showLoadingDialog(true);
                    switch (sharingType) {
                        case 1: //图片
                            startShare(RConstants.eRScreenType.Share_Picture);
                            break;
                        case 2: //屏幕共享
                            requestScreenShare();
                            break;
                        case 3: //白板
                            startShare(RConstants.eRScreenType.Share_Whiteboard);
                            break;
                        default:
                            break;
                    }
                    DialogUtil.closeDialog(otherSharingDialog);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers this activity with four singleton events: label permission, driver mode, bind
     * state and floating mark. The singletons keep a reference to the activity until it is
     * removed.
     */
    private void registerObserver() {
        LabelEvent.getInstance().addObserver(this);//标注权限
        DriveChangeEvent.getInstance().addObserver(this);//驱动
        ChangeBindEvent.getInstance().addObserver(this);//绑定状态
        DragViewEvent.getInstance().addObserver(this);//悬浮mark
    }

}
