package org.sr.srpaas.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;

import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.srpaas.rtcvideo.business.util.rom.MiuiUtils;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.permission.AndPermission;
import com.fenratia.videolib.R;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.entry.SRConfProperty;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.term.ParticipantListViewUtil;
import org.sr.srpaas.util.ChatSetUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.LiveSetUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.dialog.JoinUrlConfirmDialog;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.sr.srpaas.view.share.ShareMeetingPopupWindow;
import org.sr.srpaas.view.stream.PadStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    private static SRLog log;
    private String confId = "";
    private String confPwd = "";
    private String nickName = "";
    private String channelId = "";
    private String token = "";
    private String companyID = "";
    private int joinType = 0;
    private int suid = 0;
    private SRConfProperty property = null;
    private boolean cameraOn = true;
    private boolean micOn = true;
    private boolean mLinkJoinOrInviteSameRoom = true;
    private boolean isSelfEndOrLeave = false;

    private static MeetHandler mHandler;
    private LinearLayout lineupLayout;

    private ShareMeetingPopupWindow shareDialog;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private MoreSetupPopupWindow moreSetupDialog;
    private String customWaterMark;
    private Button mMeetLineupCancel;
    private boolean isCancelLineUp;

    private SRConfigureDualVideo dualVideo;
    private ImageButton mBtnApplySpeak;
    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnUnLockConf;
    private FootFrameLayout mFootLayout;
    private HeadFrameLayout mHeadLayout;
    private ImageView mImgFloatView;
    private OrientationDetector mOrientationDetector;
    private ScrollLayout mScrollLayout;
    private RelativeLayout meetLoading;
    private ImageView meetLoadingImg;
    private LinearLayout meetStateLayout;

    private void imgFloatViewVisibility(boolean isVideo) {
        // The global float-window switch overrides isVideo. When it is off, the float button is
        // always hidden.
        boolean isFloatWindow = BaseAppConfigure.FloatViewDipValue.isShowFloatWindow;
        if (!isFloatWindow) {
            ViewUtils.setVisibility(mImgFloatView, View.GONE);
            return;
        }
        ViewUtils.setVisibility(mImgFloatView, isVideo ? View.VISIBLE : View.GONE);
    }

    private RChannelConfiguration initData(Intent intent) {
        if (intent != null) {
            confId = intent.getStringExtra("confid"); //会议Id
            confPwd = intent.getStringExtra("conf_pwd"); //会议密码
            nickName = intent.getStringExtra("nickName"); //显示名称
            channelId = intent.getStringExtra("channel_id");
            companyID = intent.getStringExtra("companyID"); //公司ID
            joinType = intent.getIntExtra("join_type", 0);
            token = intent.getStringExtra("token");
            property = (SRConfProperty) intent.getSerializableExtra("SRConfProperty");
            customWaterMark = intent.getStringExtra("CONF_WATER_MARK");
            // The id arrives as a string. Integer.parseInt throws on non-numeric text. An empty or
            // missing value leaves suid at its previous value, 0 by default.
            String suid_str = intent.getStringExtra("suid"); //用户id
            boolean audioClose = intent.getBooleanExtra("audioClose", false);
            // The audio preference is stored before the suid parse, so it is saved even if that
            // parse throws.
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", audioClose);
            if (!StringUtil.isEmptyOrNull(suid_str)) {
                suid = Integer.parseInt(suid_str);
            }
        }

        // Without a property extra, camera and mic keep their current values, which start as on.
        if (property != null) {
            cameraOn = property.isCameraOn();
            micOn = property.isMicOn();
        }
        RChannelConfiguration configuration = new RChannelConfiguration();
        // The engine takes a mute flag, the inverse of micOn.
        configuration.setMute(!micOn);
        configuration.setCameraOn(cameraOn);
        configuration.setAudioRoom(false);
        // A missing or empty password is always sent as "", never null.
        if (!StringUtil.isEmptyOrNull(confPwd)) {
            configuration.setRoomPwd(confPwd);
        } else {
            configuration.setRoomPwd("");
        }

        // The user name is set only when a non-empty nick name was passed.
        if (!StringUtil.isEmptyOrNull(nickName)) {
            configuration.setUserName(nickName);
        }

        configuration.setCompanyid(companyID);
        configuration.setUserId(suid);
        log.I("joinMeeting::configuration(nickName)   nickName:  " + nickName + "  cameraOn:" + cameraOn + "  suid:" + suid);

        return configuration;
    }

    /**
     * OrientationDetector监听
     */
    private void initOrientationListener() {
        // The detector is used only on box devices or devices that are not pads. It is created
        // once and reused, and enabled only when the sensor can report orientation.
        try {
            boolean isBox = PlatFormTypeUtil.isBox();
            boolean isPad = CommonUtils.isPad();
            if (isBox || !isPad) {
                if (mOrientationDetector == null) {
                    mOrientationDetector = new OrientationDetector(getApplicationContext());
                }
                mOrientationDetector.addOnOrientationChanged(this);
                if (mOrientationDetector.canDetectOrientation()) {
                    mOrientationDetector.enable();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void initSetUserCmdToEngine() {
        VideoPlugManage manage = VideoPlugManage.getManager();
        boolean isFileLog = manage.isFileLog;
        if (isFileLog) {
            // Engine logging is configured only when file logging is on and both storage
            // permissions are granted.
            if (AndPermission.hasPermission(SRPaasVideoActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // This local log string shadows the static log field inside this block.
                String log = PubShareUtil.getSdkLog(EnContext.get());
                SRVideoPresenter.getInstance().SetUserCmdToEngine(log);
            }
        }
    }

    private void initWriteUILog() {
        VideoPlugManage manage = VideoPlugManage.getManager();
        boolean isFileLog = manage.isFileLog;
        if (isFileLog) {
            // UI log files go to the "/logs/ui" path, under the same conditions as engine logging.
            if (AndPermission.hasPermission(SRPaasVideoActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                String relativePath = "/logs/ui";
                PubLogUtil.initWriteLogToFile(this, relativePath);
            }
        }
    }

    private void isAgreeShare(boolean isOpenShare, boolean isShowToast) {
        // The dual-video object is created once and reused. Its av type, shared audio and pause
        // flag are reset on every call.
        if (dualVideo == null) {
            dualVideo = new SRConfigureDualVideo();
        }
        dualVideo.setAvtype(0);
        dualVideo.setSharedaudio(0);
        dualVideo.setPauseSendDualVideo(false);
        // Opening share forbids marking; closing it allows marking. A toast is shown only when
        // isShowToast is set.
        if (isOpenShare) {
            log.E("..........isAgreeShare.......禁止标注");
            SRVideoPresenter.getInstance().setShareAllowMark(false);
            if (isShowToast) {
                showCommonToast(getResources().getString(R.string.srpaas_forbid_share_label));
            }
        } else {
            log.E("..........isAgreeShare.......允许标注");
            SRVideoPresenter.getInstance().setShareAllowMark(true);
            if (isShowToast) {
                showCommonToast(getResources().getString(R.string.srpaas_allow_share_label));
            }

        }
    }

    /**
     * The first matching check returns. Each check covers a dialog that can be open over the
     * meeting.
     */
    private boolean isHaveDialog() {
        if (ParticipantListViewUtil.getInstance().isPadParticipantDialogState()) {
            /* 成员列表对话框是否显示 */
            return true;
        } else if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            /* 流信息对话框是否显示 */
            return true;
        } else if ( LiveSetUtil.getInstance().isShowPadOnliveDialog()) {
            /* 直播对话框是否显示 */
            return true;
        } else if (ChatSetUtil.getInstance().isShowPadChatDialog()) {
            /* 聊天对话框是否显示 */
            return true;
        }
        return false;
    }

    /**
     * A non-null share or more-setup window counts as open whether or not it is showing.
     */
    private boolean isHaveFootDialog() {
        if (EndOrLeaveMeetingDialogUtil.getInstance().isShowEndOrLeaveDialog()) {
            /* 离开或者结束会议对话框是否显示 */
            return true;
        } else if(shareDialog != null) {
            return true;
        }else if(moreSetupDialog != null) {
            return true;
        }
        return false;
    }

    private int isMediaCodec(int isTerm, int temp){
        //如果存在数组就比对是否匹配，再对模式进行返回
        List<TermInfo> cacheSelectMeetInfos = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        // The first entry matching both id and camera id decides the result. Close types and an
        // empty or missing list all give 0, meaning video mode is not open.
        if(cacheSelectMeetInfos != null && cacheSelectMeetInfos.size() > 0){
            for(TermInfo info : cacheSelectMeetInfos){
                if(info != null){
                    //传送过来的isTerm不一定是termid 也有可能是suid值
                    if(((info.getTermid() == isTerm) || (info.getSuid() == isTerm)) && info.getCameraVideoId() == temp){
                        if(info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue() || info.getVideoType() == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()){
                            return 0; //视频模式未开启
                        }else{
                            return info.getVideoType();
                        }
                    }
                }
            }
        }
        return 0; //没有数组就默认视频模式未开启;
    }

    /**
     * 设置是否显示加载loading界面
     *
     * @param isShow
     */
    private void isShowLoading(boolean isShow) {
        log.E("SRPaasVideoActivity:isShowLoading....." + isShow + ",meetState=" + SRVideoPresenter.getInstance().getMeetState()
                + "   " + (lineupLayout != null ? (lineupLayout.getVisibility() == View.VISIBLE) : "为空"));
        ViewUtils.setVisibility(meetLoading, isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            SRVideoPubUntil.getInstance().startLoadingAnimation(SRPaasVideoActivity.this, meetLoadingImg);
            //进入正常会议才关闭排队界面
            if ((InMeetingUtil.isInMeetLineUp() && !isCancelLineUp)|| lineupLayout.getVisibility() == View.VISIBLE) {
                log.E("SRPaasVideoActivity:isShowLoading...排队入会..");
                ViewUtils.setVisibility(lineupLayout, View.VISIBLE);
                // Lineup margins depend on orientation: landscape uses the smaller bottom and top
                // offsets.
                boolean isLand = DisplayUtil.isLandScape(EnContext.get());
                if (isLand) {
                    ViewUtils.setRelativeLayoutMarginBottom(lineupLayout, R.dimen.srpaas_dp_15);
                    ViewUtils.setLinearLayoutMarginTop(mMeetLineupCancel, R.dimen.srpaas_dp_20);
                } else {
                    ViewUtils.setRelativeLayoutMarginBottom(lineupLayout, R.dimen.srpaas_dp_124);
                    ViewUtils.setLinearLayoutMarginTop(mMeetLineupCancel, R.dimen.srpaas_dp_56);
                }
            } else {
                log.E("SRPaasVideoActivity:isShowLoading...正常会议..");
                ViewUtils.setVisibility(lineupLayout, View.GONE);
            }
        } else {
            SRVideoPubUntil.getInstance().stopLoadingAnimation(meetLoadingImg);

            // In driving mode the head and foot bars stay hidden when loading ends. Otherwise both
            // are shown. The lineup view is hidden in either case.
            if (PageModeUtil.isDriverMode()) {
                String page = "DriverMode";
                HideOrShowMenuLayout(page,false,mFootLayout,mHeadLayout);
            } else {
                ViewUtils.setVisibility(View.VISIBLE,mFootLayout,mHeadLayout);
            }
            ViewUtils.setVisibility(lineupLayout, View.GONE);
        }
    }

    private void isVisibleLeftLayout(boolean show) {
        try {
            // A missing view throws NullPointerException, which is caught here, so the call never
            // fails the caller.
            ViewUtils.setVisibility(meetStateLayout, show ? View.VISIBLE : View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 外部URL链接转换连接对话框
     */
    private JoinUrlConfirmDialog joinUrlConfirmDialog;

    private void joinURLRoomDialog() {
        String content = getResources().getString(R.string.srpaas_join_url_propt_msg);
        String submit = getResources().getString(R.string.srpaas_leaveMeeting);
        try {
            // Any earlier dialog is closed first, so only one confirm dialog exists at a time.
            DialogUtil.closeDialog(joinUrlConfirmDialog);
            joinUrlConfirmDialog = new JoinUrlConfirmDialog(SRPaasVideoActivity.this, R.style.srpaas_custom_dialog, content, submit);
            joinUrlConfirmDialog.show();
            joinUrlConfirmDialog.setClicklistener(new JoinUrlConfirmDialog.ClickListenerInterface() {

                @Override
                public void doCancel() {
                    //取消
                    log.E("------取消连接入会-------");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                    // Cancelling keeps the current room, so the same-room flag is restored to
                    // true.
                    mLinkJoinOrInviteSameRoom = true;

                }

                @Override
                public void doSubmit() {
                    //离开会议
                    log.E("------加入会议离开-------");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                    leaveRoomBySelfInInviteOrLink();
                }

                @Override
                public void onDismiss() {
                    log.E("SRVideoActivity....JoinUrlConfirmDialog.......关闭弹框.");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isSelfEndOrLeave marks the leave as self-initiated. The same-room flag is cleared because
     * the user chose to leave.
     */
    private void leaveRoomBySelfInInviteOrLink() {
        SRVideoPresenter.getInstance().leaveRoom();
        isSelfEndOrLeave = true;
        mLinkJoinOrInviteSameRoom = false;
    }

    private long onKeyDownTime_forPage = 0;

    private void newChangeScreenPage(int requirePage, int curPage, int totalPage, String mode) {
        log.E("分页处理===curPage:" + requirePage + " totalPage:" + curPage + " 翻页：" + totalPage + " mode: " + mode + "    " + PageModeUtil.isDriverMode());

        if (PlatFormTypeUtil.isMobile()) {
            // The driving-mode state is read before the layout calls below, which may change it.
            // Reading it first lets the check further down detect a switch out of driving mode.
            boolean isDrivingMode = PageModeUtil.isDriverMode();
            SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
            if (StringUtil.isSameString(mode, "autoMode")) {
                // The layout only changes when totalPage is at most curPage. Otherwise only the
                // button and subtitle updates below run.
                if (totalPage <= curPage) {
                    SRVideoPresenter.getInstance().changeLayout("autoMode", 0, totalPage);
                }
            } else if (StringUtil.isSameString(mode, "lectureMode")) {
                if (totalPage <= curPage) {
                    if (SRVideoPresenter.getInstance().isRollCall()) {
                        SRVideoPresenter.getInstance().updateMobileRollCallMode(totalPage);
                    } else {
                        SRVideoPresenter.getInstance().changeLayout("lectureMode", 0, totalPage);
                    }
                }
            }
            //驾驶模式下，则隐藏很多功能按钮
            if (PageModeUtil.isDriverMode()) {
                ViewUtils.setVisibility(View.GONE, mBtnMeetNetwork, mBtnMeetOnlive, mBtnMeetRecord, mBtnUnLockConf, mBtnApplySpeak);
            }
            // Driving mode was on before the layout change and is off after it. If video was
            // cached as on, the preview is reopened.
            if (isDrivingMode && !PageModeUtil.isDriverMode() && SRVideoPresenter.getInstance().getCacheVideoState()) {
                SRVideoPresenter.getInstance().openPreview();
            }

            setVisibilitySubTitle();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            // Page changes are throttled to one per 800 ms. The first call always passes because
            // the stored time starts at 0. For example, calls at 10000 and 10500 give a gap of
            // 500, so the second call is not applied.
            long dTimerForPage = currentTimeMillis - onKeyDownTime_forPage;
            log.I("pageTime: onKeyDownTime_forPage====:" + (dTimerForPage > 800l));
            if (dTimerForPage > 800l) {
                onKeyDownTime_forPage = currentTimeMillis;
                if (StringUtil.isSameString(mode, "autoMode")) {
                    if (totalPage <= curPage) {
                        SRVideoPresenter.getInstance().changeLayout("autoMode", 0, totalPage);
                    }
                }
            } else {
                log.I("pageTime: onKeyDownTime_for稍后处理=====curPage:" + requirePage + " page:" + totalPage);
                if (requirePage != totalPage) {
                    mScrollLayout.setToScreen(requirePage);
                }
            }
        }
    }

    private void noActionHideFootView() {
        // The head and foot bars are hidden 5 seconds after this call. The handler is static and
        // shared across instances.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String currentPage = "1111";
                HideOrShowMenuLayout(currentPage,false,mFootLayout,mHeadLayout);
            }
        }, 5 * 1000);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void onClickFloatSmallWindowEvent() {
        // Without overlay permission, the system settings page for this package opens, using
        // request code 2.
        if (!Settings.canDrawOverlays(this)) {
            log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...无悬浮窗权限");
            startActivityForResult
                    (new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), 2);
        } else {
            //小米手机判断后台弹出界面权限
            boolean canBackgroundStart = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);
            // On MIUI the background pop-up permission is also needed. Without it, the user is
            // sent to apply for it instead of starting the floating window.
            if (RomUtils.checkIsMiuiRom() && !canBackgroundStart) {
                log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...小米手机，无后台弹出界面权限");
                FloatWindowManager.getInstance().applyOrShowBackgroundStartPermission(this);
            } else {
                // The app is brought back to the front before the floating video service starts.
                DisplayUtil.returnToCurrentApplication(this, getPackageName());
                startFloatingVideoService(false);
            }
        }
    }

    private void onDestroyDialog() {
        // Local dialogs and the floating view are removed first, then the shared dialog helpers
        // close theirs.
        closeAllDialog();
        FloatingView.get().remove("onDestroyDialog", null);

        EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();
        ChatSetUtil.getInstance().closePadChatDialog();
        LiveSetUtil.getInstance().closeLiveDialog();
    }


}
