package org.sr.srpaas.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.Observer;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.RequestPermissionsUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.ToastCommom;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.AudioDialogWholeForMeeting;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.dialog.TVSelectLayoutPopDialog;
import org.sr.srpaas.view.share.OtherSharingDialog;
import org.sr.srpaas.view.share.ShareMeetingPopupWindow;
import org.sr.srpaas.view.share.TVShareMeetingPopupWindow;
import org.sr.srpaas.view.stream.PadStreamInfosPopupWindow;
import org.sr.srpaas.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Meeting video screen: it drives the head and foot menus, the share popups, the stream-statistics
 * views and the end or leave flow. It also listens for orientation, Observer and HDMI-screen
 * events.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener,
        OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    private VideoControlScene mControlVideoScene;
    private ShareMeetingPopupWindow shareDialog;
    private TVShareMeetingPopupWindow tvshareDialog;
    private MyLoadingDialog loadingDialog;
    private HeadFrameLayout mHeadLayout;
    private OtherSharingDialog otherSharingDialog;
    /**
     * Static, so every instance of this activity shares one handler, and all delayed work posted
     * here runs on it.
     */
    private static MeetHandler mHandler;
    private AudioDialogWholeForMeeting mAudioDialog;
    private boolean isSelfEndOrLeave = false;
    private FootFrameLayout mFootLayout;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private RelativeLayout reconnectLayout;
    private LinearLayout casMeetTipLayout;
    /**
     * Set by startShot to the head and foot visibility from before the screenshot, so it can be
     * restored afterwards.
     */
    private boolean isVisibleShotScreen = false;
    private boolean isVisibleShotHeadScreen = false;

    private ImageButton mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive, mBtnMeetNetwork, mBtnApplySpeak;
    /**
     * Set by startShot; unlike the head and foot flags, an icon counts as visible when it is
     * INVISIBLE, since only GONE counts as hidden.
     */
    private boolean isVisibleLockConfIcon = false, isVisibleRecordMeetIcon = false, isVisibleLiveMeetIcon = false,
            isVisibleNetWorkIcon = false, isVisibleApplySpeakIcon = false;

    private static SRLog log;

    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;


    /**
     * Box builds the TV popup from the room id. Other platforms rebuild the share popup each time,
     * so it reflects the current master, other-share and config state. Any exception is printed
     * and swallowed, which leaves no popup shown.
     */
    private void sharePopupWindow() {
        try {
            if (PlatFormTypeUtil.isBox()) {
                tvshareDialog = new TVShareMeetingPopupWindow(SRPaasVideoActivity.this,
                        SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
                tvshareDialog.showPopupWindow(mFootLayout);
            } else {
                // Close the previous popup before replacing it, so two never stack.
                DialogUtil.closePopUpWindow(shareDialog);
                log.E("shareDialog: " + (shareDialog == null));
                shareDialog = null;
                log.E("shareDialog:11 " + (shareDialog == null));
                shareDialog = new ShareMeetingPopupWindow(SRPaasVideoActivity.this,
                        SRVideoPresenter.getInstance().isMaster(), ShareUtils.isOtherShare(),
                        SRVideoPresenter.getInstance().getShareConfig());
                shareDialog.showPopupWindow(mFootLayout);
                shareDialog.setRollCall(SRVideoPresenter.getInstance().isRollCall());
                shareDialog.setClicklistener(new ShareMeetingPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onCancel() {
                        DialogUtil.closePopUpWindow(shareDialog);
                    }

                    @Override
                    public void onStopOtherShare() {
                        SRVideoPresenter.getInstance().chairStopScreen();
                    }

                    @Override
                    public void onDesktopSharing(int type) {
                        // When sharing is not allowed, every type only shows the forbid toast;
                        // types other than 1 to 3 do nothing.
                        if (ShareUtils.isAllowShare()) {
                            switch (type) {
                                case 1: //共享图片
                                    RequestPermissionsUtil.getInstance().initSharePicPermission(
                                            SRPaasVideoActivity.this,
                                            AlbumPhotoListActivity.class);
                                    break;
                                case 2: //桌面共享
                                    // While another terminal is sharing, ask through
                                    // otherSharingDialog instead of starting directly.
                                    if (ShareUtils.isOtherShare()) {
                                        log.E("....申请共享屏幕");
                                        otherSharingDialog(2);
                                    } else {
                                        requestScreenShare();
                                    }
                                    break;
                                case 3: //共享白板
                                    if (ShareUtils.isOtherShare()) {
                                        log.E("....申请共享白板");
                                        otherSharingDialog(3);
                                    } else {
                                        startShare(RConstants.eRScreenType.Share_Whiteboard);
                                    }
                                    break;
                            }
                        } else {
                            showCommonToast(getResources().getString(R.string.srpaas_forbid_par_share));
                        }
                    }
                });
                CommonUtils.isPad();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAudioDialog() {
        mAudioDialog = new AudioDialogWholeForMeeting(this);
        mAudioDialog.show();
    }

    /**
     * millis is the delay in milliseconds; an empty msg is still dropped when the runnable fires.
     */
    private void showCenterToastDelay(int millis, final String msg) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCommonToast(msg);
            }
        }, millis);
    }

    private void showCommonToast(String msg) {
        if (StringUtil.isEmptyOrNull(msg)) {
            return;
        }
        ToastCommom.getInstance().showCenterText(SRPaasVideoActivity.this, msg);
    }

    /**
     * finish() does not return from this method, so the dialog and end or leave logic below still
     * runs after it.
     */
    private void showEndDialog(boolean showEndDialog) {
        if (reconnectLayout.getVisibility() == View.VISIBLE || DialogUtil.dialogIsShow(loadingDialog)) {
            finish();
        }

        log.E("结束或离开会议......isOpenDialog..." +
                "getMeetingState:" + SRVideoPresenter.getInstance().getMeetState());
        // With dialogs enabled, the user's choice arrives through a callback and is stored in
        // isSelfEndOrLeave.
        if (VideoPlugManage.getManager().isOpenDialog) {
            if (InMeetingUtil.isInMeetWait()) {
                log.E("ON_BACK_PRESS...." + "离开等候区....");
                //离开等候区
                EndOrLeaveMeetingDialogUtil.getInstance().leaveMeetingWaitingDialog(SRPaasVideoActivity.this, new
                        CallBack<Boolean>() {

                            @Override
                            public void getResult(Boolean object) {
                                log.E("离开等候区: " + "  ");
                                // The waiting area is left whatever the callback returned.
                                SRVideoPresenter.getInstance().leaveRoom();
                                isSelfEndOrLeave = (boolean) object;
                            }
                        });
            } else {
                log.E("ON_BACK_PRESS...." + "离开会议....showEndOrLeaveMeetingDialog.....");
                EndOrLeaveMeetingDialogUtil.getInstance().showEndOrLeaveMeetingDialog(SRPaasVideoActivity.this, new
                        CallBack<Boolean>() {

                            @Override
                            public void getResult(Boolean object) {
                                // A false result stops this device's own share first. The callback
                                // must pass a non-null Boolean, because the cast unboxes it.
                                if (!(boolean) object) {
                                    if (ShareUtils.isOwnShare()) {
                                        stopShare(true);
                                    }
                                }
                                isSelfEndOrLeave = (boolean) object;
                            }
                        });
                // Pads post the same message id that showStreamInfos posts after opening the pad
                // stats popup.
                if (CommonUtils.isPad()) {
                    mHandler.sendEmptyMessage(22032916);
                }
            }
        }
        // Skipped whenever dialogs are enabled, because the callbacks decide then; with
        // showEndDialog false, nothing ends here.
        if (showEndDialog && !VideoPlugManage.getManager().isOpenDialog) {
            if (SRVideoPresenter.getInstance().isMaster()) {
                SRVideoPresenter.getInstance().endRoom();  //结束会议
            } else {
                SRVideoPresenter.getInstance().leaveRoom(); //离开会议
            }
        }
    }

    /**
     * The loading prompt only appears while another terminal is sharing; the old one is closed
     * first so only one exists. An IllegalArgumentException from show or close is written to file
     * instead of propagating.
     */
    private void showLoadingDialog(boolean isShow) {
        try {
            // isShow true with no other share does nothing.
            if (isShow){
                if (ShareUtils.isOtherShare()) {
                    DialogUtil.closeDialog(loadingDialog);
                    loadingDialog = new MyLoadingDialog(this, R.style.srpaas_custom_dialog, R.layout
                            .srpaas_load_dialog, getResources().getString(R.string.srpaas_wait_for_share_term_is_agree),
                            "dialog_prompt",
                            "dialog_load_img", true, R.drawable.srpaas_chat_chang_type_anim);
                    loadingDialog.show();
                }
            }else{
                DialogUtil.closeDialog(loadingDialog);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            writeToFile("showLoadingDialog: " + e.getMessage());
        }
    }

    /**
     * Also suppressed unless BaseConfiguration.isCheckBack is set.
     */
    private void showMsgCenter(String msg) {
        if (StringUtil.isEmptyOrNull(msg) || !BaseConfiguration.isCheckBack) {
            return;
        }
        showCommonToast(msg);
    }

    /**
     * Priority: driver mode and not-in-meeting always hide. Screen share follows show. Own share
     * hides while labeling or the floating layout is shown, and otherwise shows regardless of
     * show. Any other case shows only when the cascade tip is not visible. A NullPointerException
     * is printed and swallowed.
     */
    private void showOrHideMenu(boolean show) {
        try {
            log.E("showOrHideMenu" + "   isShow: " + show +
                    "    " + PageModeUtil.isDriverMode());
            //如果是驾驶模式，底部工具栏和顶部工具栏隐藏
            if (PageModeUtil.isDriverMode()) {
                HideOrShowMenuLayout("DriverMode", false, mFootLayout, mHeadLayout);
            }else if (InMeetingUtil.isInMeeting()) {
                if (ShareUtils.isScreenShare()) {
                    HideOrShowMenuLayout("isScreenShare", show, mFootLayout, mHeadLayout);
                } else if (ShareUtils.isOwnShare()) {
                    if (SRVideoPresenter.getInstance().isLabeling() || FloatingView.get().isShowLayout()) {
                        HideOrShowMenuLayout("isOwnShare00", false, mFootLayout, mHeadLayout);
                    } else {
                        HideOrShowMenuLayout("isOwnShare11", true, mFootLayout, mHeadLayout);
                    }
                } else {
                    if (show) {
                        // A null tip layout counts as not visible, so the menus may show.
                        HideOrShowMenuLayout("casMeetTipLayout00", casMeetTipLayout == null ? true :
                                casMeetTipLayout.getVisibility() != View.VISIBLE, mFootLayout, mHeadLayout);
                    }else{
                        HideOrShowMenuLayout("casMeetTipLayout11", false, mFootLayout, mHeadLayout);
                    }
                }
            }else{
                HideOrShowMenuLayout("showOrHideMenu00", false, mFootLayout, mHeadLayout);
            }

            // Receives the requested flag, even when the branch above forced the menus hidden.
            updateSubtitleLocation(show);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocked during roll call and in chairman mode; the popup is created once and reused.
     */
    private void showSelectLayout() {
        if (SRVideoPresenter.getInstance().isRollCall()) {
            log.E("showSelectLayout():rollCall......如果是点名中，不可以切换布局");
            showCommonToast(getResources().getString(R.string.srpaas_roll_calling_please_waiting));
            return;
        }
        //主席模式后不允许切换布局
        if (SRVideoPresenter.getInstance().isChairmanConf()) {
            showCommonToast(getResources().getString(R.string.srpaas_meeting_start_chairman_model));
            return;
        }
        if (selectLayoutPopDialog == null) {
            selectLayoutPopDialog = new TVSelectLayoutPopDialog(SRPaasVideoActivity.this);
        }
        selectLayoutPopDialog.showPopupWindow(mFootLayout);
    }

    /**
     * Unknown entities, and the recording start, leave msg empty, so no toast appears. A toast
     * needs isShow, master and a non-empty msg.
     */
    private void showStatusMsg(int entity, boolean status, boolean isShow) {
        String msg = "";
        if (entity == 20220506) { //云直播
            if (status) {
                msg = getResources().getString(R.string.srpaas_start_onlive_success);
            } else {
                msg = getResources().getString(R.string.srpaas_stop_onlive_success);
            }
        } else if (entity == 20220505) { //录制会议
            if (!status) {
                msg = getResources().getString(R.string.srpaas_stop_recording_tips);
            }
        } else if (entity == 20220504) { //锁会议
            if (status) {
                msg = getResources().getString(R.string.srpaas_lock_meeting_tips);
            } else {
                msg = getResources().getString(R.string.srpaas_unlock_meeting_tips);
            }
        }
        log.E("showStatusMsg" + "::onRoomStatusUpdate...type:" + entity + "   status:" + status + "  isShow:" +
                isShow);
        if (isShow && SRVideoPresenter.getInstance().isMaster() && !StringUtil.isEmptyOrNull(msg)) {
            showCommonToast(msg);
            return;
        }
    }

    /**
     * Platform order matters: box is checked before mobile, and mobile before pad.
     */
    private void showStreamInfos() {
        try {
            log.E("ShareUtil.getInstance().getLocalDomain(mContext):" + ServerSpUtil.getInstance()
                    .getLocalDomain());
            if (PlatFormTypeUtil.isBox()) {
                // Stats start on every call, even when the popup is already showing.
                SRVideoPresenter.getInstance().startMediaStats();
                if (!DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
                    tvStreamInfosPopupWindow = new TVStreamInfosPopupWindow(this);
                    tvStreamInfosPopupWindow.setTerminalInfo(SRVideoPresenter.getInstance().getCurrentRUserInfo(),
                            ServerSpUtil.getInstance()
                                    .getLocalDomain());
                    tvStreamInfosPopupWindow.showPopupWindow(mFootLayout);
                    tvStreamInfosPopupWindow.setClicklistener(new TVStreamInfosPopupWindow.ClickListenerInterface() {
                        @Override
                        public void onCancel() {
                            // Box stops the stats only under this flag; the pad popup stops them
                            // unconditionally.
                            if (BaseConfiguration.isStreamInfo){ //打开了状态视瞄
                                log.E("......关闭统计信息");
                                SRVideoPresenter.getInstance().stopMediaStats();
                            }
                            DialogUtil.closePopUpWindow(tvStreamInfosPopupWindow);
                        }
                    });
                }
            } else if (PlatFormTypeUtil.isMobile()) {
                // Mobile opens a separate screen and does not start the stats here.
                Intent intent = new Intent(this, StreamInfosActivity.class);
                startActivity(intent);
            } else if (CommonUtils.isPad()) {
                SRVideoPresenter.getInstance().startMediaStats();
                if (!DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
                    streamInfosPopupWindow = new PadStreamInfosPopupWindow(this);
                    streamInfosPopupWindow.showPopupWindow(getWindow().getDecorView());
                    streamInfosPopupWindow.setClicklistener(new PadStreamInfosPopupWindow.ClickListenerInterface() {
                        @Override
                        public void onCancel() {
                            SRVideoPresenter.getInstance().stopMediaStats();
                            DialogUtil.closePopUpWindow(streamInfosPopupWindow);
                        }
                    });
                    mHandler.sendEmptyMessage(22032916);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isBack is only logged. The task moves to the background only when the float window is
     * enabled and no screen share is running.
     */
    private void startFloatingVideoService(boolean isBack) {
        log.E("SRVideoActivity.....startFloatingVideoService.........isBack:" + isBack + "  " +
                "isShowFloatWindow:" + BaseAppConfigure.FloatViewDipValue.isShowFloatWindow);
        if (BaseAppConfigure.FloatViewDipValue.isShowFloatWindow && !SRVideoPresenter
                .getInstance().isScreenShare()) {
            moveTaskToBack(true);
        }
    }

    private void startShare(RConstants.eRScreenType type) {
        SRVideoPresenter.getInstance().startShare(this, type);
    }

    /*隐藏底部和头部*/
    private void startShot() {
        // Record the head and foot states before hiding them, so the later restore reapplies only
        // what was visible.
        isVisibleShotHeadScreen = mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE;
        isVisibleShotScreen = mFootLayout != null && mFootLayout.getVisibility() == View.VISIBLE;
        ViewUtils.setVisibility(mHeadLayout, View.GONE);
        ViewUtils.setVisibility(mFootLayout, View.GONE);
        isVisibleLockConfIcon = mBtnUnLockConf != null && mBtnUnLockConf.getVisibility() != View.GONE;
        isVisibleRecordMeetIcon = mBtnMeetRecord != null && mBtnMeetRecord.getVisibility() != View.GONE;
        isVisibleLiveMeetIcon = mBtnMeetOnlive != null && mBtnMeetOnlive.getVisibility() != View.GONE;
        isVisibleNetWorkIcon = mBtnMeetNetwork != null && mBtnMeetNetwork.getVisibility() != View.GONE;
        isVisibleApplySpeakIcon = mBtnApplySpeak != null && mBtnApplySpeak.getVisibility() != View.GONE;
        // On box the icons are hidden through the control scene; elsewhere the buttons are hidden
        // directly.
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableUnLockConf(false);
            mControlVideoScene.setVisableMeetRecord(false);
            mControlVideoScene.setVisableMeetOnlive(false);
            mControlVideoScene.setVisableMeetNetwork(false);
            mControlVideoScene.setVisableApplySpeak(false);
        } else {
            ViewUtils.setVisibility(View.GONE, mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive, mBtnMeetNetwork, mBtnApplySpeak);
        }
        imgFloatViewVisibility(false);
    }


}
