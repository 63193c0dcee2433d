package org.sr.srpaas.activity;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.RequiresApi;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.listener.GetSRAvtivityListener;
import org.sr.srpaas.listener.SRPaasTouchEventListener;
import org.sr.srpaas.manager.ShareScreenLabelManager;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.term.ParticipantListViewUtil;
import org.sr.srpaas.util.ResourceUtil;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.srpaas.util.ShareScreenUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.ApplyCASDialogUtil;
import org.sr.srpaas.view.dialog.CameraPopupWindowUtil;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.NotificationBean;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.listener.onNotificationListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareConfigure;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * Meeting video screen. It takes bus events, presenter callbacks, orientation and HDMI callbacks
 * and touch input, and forwards most UI work to the static mHandler by message code.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,
        View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    public final static String TAG = SRPaasVideoActivity.class.getSimpleName();
    private static SRLog log = SRLog.getLogger(TAG);
    private ScrollLayout mScrollLayout;
    private HeadFrameLayout mHeadLayout;
    private FootFrameLayout mFootLayout;
    private LinearLayout btnBackSpeaker;
    private ImageButton mBtnApplySpeak;
    private boolean cameraOn = true;
    private boolean isJoinRoomSuccess;
    private RLayout mainLayout = null;
    private boolean dragSmallView;
    private SRPaasTouchEventListener mSRPaasTouchEventListener;
    private VideoControlScene mControlVideoScene;//底部菜单栏
    private RelativeLayout meetLoading;
    private RelativeLayout meetWaiting;
    private RelativeLayout reconnectLayout;
    private LinearLayout lineupLayout;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private static MeetHandler mHandler;
    private MoreSetupPopupWindow moreSetupDialog;

    /**
     * Runs on the main thread. Only events whose handle is "sr:huijian:event:message" are acted
     * on. Any exception thrown by a branch is caught and printed, so one failing event never
     * reaches the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 23)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            boolean messageBoolean = event.isMessageBoolean();
            int messageInt = event.getMessageInt();
            Object object = event.getObject();
            if (!"sr:huijian:event:message".equals(handle)) {
                return;
            }
            // A null endpoint makes the String switch throw NullPointerException, which ends up in
            // the catch below.
            switch (endpoint) {
                case "sr_camera_change_pre_videosize": {
                    log.E("本地I帧率测试：本地预览大小===stopRenderDecodec==" + messageInt);
                    SRVideoPresenter.getInstance().changeCurVideoDeviceVideoSize(messageInt);
                }
                break;
                case "change_screen_page": {
                    // mainLayout starts as null; until it is assigned, this branch throws and the
                    // catch swallows the event.
                    int currentPage = mainLayout.getCurrentPage();
                    int page = mainLayout.getPage();
                    String layoutMode = mainLayout.getLayoutMode();
                    newChangeScreenPage(currentPage, page, event.getMessageInt(), layoutMode);
                }
                break;
                case "stop_screen_share_float_finish":
                case "stop_pic_share_float_finish": {
                    log.E("悬浮按钮点击结束屏幕共享");
                    stopShare(true);
                }
                break;
                case "AppForntOrBack": {
                    log.E("....前后台操作了.......messageBoolean:" + messageBoolean
                            + "   getName:" + Thread.currentThread().getName());
                    // True means the app came to the foreground: reconnect checks and remote
                    // selection run, and the background steps below are skipped.
                    if (messageBoolean) {
                        checkLinkMeeting();
                        onResumeOpenRemoteSelect();
                        break;
                    }
                    // Going home only happens while a screen share is running and
                    // BaseConfiguration.isCheckBack is set.
                    if (SRVideoPresenter.getInstance().isScreenShare() && BaseConfiguration.isCheckBack) {
                        log.E("ScreenCaptureService...屏幕共享，回到桌面...");
                        ShareScreenUtil.startHome(EnContext.get());
                    }
                    onPuseCloseSelecet();
                    // The floating video window is started only when overlay permission is
                    // granted; otherwise the app just goes to the background without it.
                    if (Settings.canDrawOverlays(this)) {
                        startFloatingVideoService(true);
                    }
                }
                break;
                case "backgroundNotice": {
                    if (object instanceof onNotificationListener) {
                        onNotificationListener listener = (onNotificationListener) object;
                        String noticeTitle = getResources().getString(R.string.srpaas_show_notif_title);
                        String content = getResources().getString(R.string.srpaas_click_back_app)
                                + ResourceUtil.getNotificationAppName();
                        listener.onNotification(new NotificationBean(getClass().getName(),
                                ResourceUtil.getNotificationIcon(), ResourceUtil.getNotificationLargeIcon(),
                                content, noticeTitle));
                    }
                }
                break;
                case "padInvite": {
                    if (object instanceof GetSRAvtivityListener) {
                        ((GetSRAvtivityListener) object).onActivity(this);
                        showOrHideMenu(false);
                    }
                }
                break;
                case "reply_apply_sharing": {
                    // Only an agreeing reply (messageBoolean true) changes anything; a refusal
                    // leaves the share state as it is.
                    if (messageBoolean) {
                        if (!ShareUtils.isShareScreen()) {
                            log.E("同意别人共享了....移除共享标注view...:" + mShareScreenLabelManager);
                            if (mShareScreenLabelManager != null) {
                                mShareScreenLabelManager.onDestroy();
                                // Nulled after onDestroy so a later event cannot destroy the same
                                // label manager twice.
                                mShareScreenLabelManager = null;
                            }
                            if (!ShareUtils.isOwnShare()) {
                                log.E("停止自己的共享了，更新更多弹框.......moreSetupDialog:" + moreSetupDialog);
                                updateMoreSetupDialog();
                            }
                        }
                        if (mControlVideoScene != null) {
                            mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
                        }
                        stopTimer(SRVideoPresenter.getInstance().isScreenShare());
                    }
                }
                break;
                case "camer_hide_view": {
                    // 摄像头视图显示或隐藏时通知界面
                    mHandler.sendEmptyMessage(messageBoolean ? 22032915 : 22032916);
                    mHandler.sendEmptyMessage(messageBoolean ? 22032918 : 22032917);
                }
                break;
                case "cas_share_release_small_window": {
                    Message message = mHandler.obtainMessage();
                    // The flag travels as a boxed Boolean in message.obj, so the handler has to
                    // cast it back.
                    message.obj = messageBoolean;
                    message.what = 221102;
                    mHandler.sendMessage(message);
                }
                break;
                case "audio_permission_rejected": {
                    SRCommonUtil.onMicPermission(EnContext.get());
                }
                break;
                case "sdk_api_leave_meet": {
                    // 离开会议
                    mHandler.sendEmptyMessage(22032919);
                }
                break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkPermission() {
        log.E("checkPermission...");
        SRVideoPresenter.getInstance().checkPermission(this);
    }

    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("清除多布局 isReconnect：   " + isReconnect);
        // Subtitles, icons and dialogs are torn down before the layout manager drops its bindings.
        // The share icons are reset after that, whatever the previous share state was.
        stopTerSubtitle(false);
        hideMeetIcon();
        onDestroyDialog();
        SRLayoutManager.getInstance().clearBindLayout(isReconnect, mScrollLayout);
        if (mControlVideoScene != null) {
            mControlVideoScene.updateShareIcons(false);
        }
    }

    @Override
    public void createOrUpdateScreenLayoutCallBack(RLayoutScreenData obj) {
        // The layout data goes through mHandler as message 221104 instead of being applied here
        // directly.
        Message message = Message.obtain();
        message.what = 221104;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public void finish() {
        log.E("finish(生命周期)");
        super.finish();
        PubLogUtil.writeToFile(TAG, "SRPaasVideoActivity...finish()");
        // Cleared after super.finish(). It is set back to true in getLayoutId when the layout is
        // inflated again.
        PubShareConfigure.isMeetingActivity = false;
    }

    @Override
    public int getLayoutId() {
        PubShareConfigure.isMeetingActivity = true;
        // Box devices get the TV layout; every other platform gets the standard one.
        if (PlatFormTypeUtil.isBox()) {
            return R.layout.srpaas_tv_activity_video_layout;
        } else {
            return R.layout.srpaas_activity_video;
        }
    }

    @Override
    public void initListener() {
        // 初始化方向变量监听
        initOrientationListener();

        btnBackSpeaker.setOnClickListener(this);

        // Not every layout has the apply-speak button, so this one may be null. btnBackSpeaker is
        // used without a check.
        if (null != mBtnApplySpeak) {
            mBtnApplySpeak.setOnClickListener(this);
        }
        // Page-swipe tracking is registered only on mobile.
        if (PlatFormTypeUtil.isMobile()) {//移动端才需要
            mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
                @Override
                public void onMoveScreen() {
                }

                @Override
                public void onScreenChange(int screen) {
                    int CURRENT_GLIDE_DIRECTION = BaseAppConfigure.CurrentGlideDirection;
                    // The back-to-speaker button threshold depends on the glide direction: 10086
                    // shows it from screen index 4, 10000 from index 1. Any other value leaves its
                    // visibility unchanged.
                    if (CURRENT_GLIDE_DIRECTION == 10086) {
                        ViewUtils.setVisibility(btnBackSpeaker, screen >= 4 ? View.VISIBLE : View.GONE);
                    } else if (CURRENT_GLIDE_DIRECTION == 10000) {
                        ViewUtils.setVisibility(btnBackSpeaker, screen >= 1 ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onDefaultScreen() {
                }
            });
        }

        mSRPaasTouchEventListener = new SRPaasTouchEventListener(new SRPaasTouchEventListener.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(MotionEvent event) {
                // Double taps do nothing in share or driver mode, while single taps always toggle
                // the controls.
                if (PageModeUtil.isShareMode() || PageModeUtil.isDriverMode()) {
                    return;
                }
                setMobileControlVisibility(event);
            }

            @Override
            public void onSingleClick(MotionEvent event) {
                setMobileControlVisibility(event);
            }

            @Override
            public void onMoveClick(MotionEvent event) {
                // A move that is not dragging the small view sends the same 22032916 code used
                // elsewhere.
                if (!dragSmallView) {
                    mHandler.sendEmptyMessage(22032916);
                }
            }
        });

        //底部控制item条目的点击事件
        mControlVideoScene.setControlItemClick(new VideoControlScene.ControlItemClick() {

            //更改布局模式
            @Override
            public void changeMode() {
                log.E("ControlVideoScene  changeMode");
                showSelectLayout();
            }

            //请求申请发言
            @Override
            public void applyGuest() {
                log.E("ControlVideoScene  applyGuest");
                boolean isAllowForPresidium = PresentSpUtil.getInstance().getForPresidiumState();
                ApplyCASDialogUtil.getInstance().showApplyGuestDialog(SRPaasVideoActivity.this, isAllowForPresidium, false, new CallBack<String>() {
                    @Override
                    public void getResult(String pResult) {
                        // An empty result is ignored. parseBoolean gives true only for "true" (any
                        // case), so any other text counts as not guest.
                        if (!TextUtils.isEmpty(pResult) && mControlVideoScene != null) {
                            boolean isGuest = Boolean.parseBoolean(pResult);
                            mControlVideoScene.updateCASBtnState(isGuest);
                        }
                    }
                });
            }

            //麦克风闭麦
            @Override
            public void changeMicState() {
                // When the stored connect_audio flag is true, the dialog opens and the mic is not
                // toggled. If the key is missing, it defaults to false.
                Boolean isOpenConnectAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
                if (isOpenConnectAudio) {
                    openConnectAudioDialog();
                } else {
                    // This is read before the toggle, so the tip is given the previous mic state.
                    boolean mMicIsOn = SRVideoPresenter.getInstance().getMicState();
                    log.E("SRVideoPresenter.getInstance().getMicState() " + mMicIsOn);
                    boolean mResult = SRVideoPresenter.getInstance().changeMicState();
                    // The mic icon and tip change only if the presenter reports that the toggle
                    // worked.
                    if (mResult) {
                        if (mControlVideoScene != null) {
                            log.E("成功...SRVideoPresenter.getInstance().getMicState() " + SRVideoPresenter.getInstance().getMicState());
                            mControlVideoScene.updateImgMuteStatus();
                            mControlVideoScene.showMicChangeTips(mMicIsOn);
                        }
                    }
                }
            }

            //更改扬声器的状态
            @Override
            public void changeSpeaker() {
                log.E("ControlVideoScene  changeSpeaker " + SRVideoPresenter.getInstance().getSpeakerStatus());
                SRVideoPresenter.getInstance().changeSpeaker();
            }

            //切换摄像头
            @Override
            public void changeVideo() {
                log.E("ControlVideoScene  changeVideo");
                if (PlatFormTypeUtil.isBox()) {
                    CameraPopupWindowUtil.getInstance().openCameraPopupWindow(SRPaasVideoActivity.this, mFootLayout, mHeadLayout, mControlVideoScene);
                } else {
                    SRVideoPresenter.getInstance().changeVideo();
                }
            }

            //更改视频状态
            @Override
            public void changeVideoState() {
                boolean isVideo = SRVideoPresenter.getInstance().getVideoState().isCameraOn();
                // The inverse of the current camera state is requested.
                SRVideoPresenter.getInstance().changeVideoState(SRPaasVideoActivity.this, !isVideo);
            }

            //打开参会人列表页面
            @Override
            public void openTermList() {
                log.E("打开参会人页面  openTermList");
                ParticipantListViewUtil.getInstance().showParticipantListDialog(SRPaasVideoActivity.this, SRVideoPresenter.getInstance().isChairmanHost());
                // On pads, opening the list also posts 22032916.
                if (CommonUtils.isPad()) {
                    mHandler.sendEmptyMessage(22032916);
                }
            }

            //离开会议
            @Override
            public void clickLeave() {
                log.E("ControlVideoScene  clickLive");
                mHandler.sendEmptyMessage(22032919);
            }

            //共享屏幕
            @Override
            public void changeShareState(boolean isShare) {
                log.E("ControlVideoScene  changeShareState   share:  " + isShare);
                // isShare means a share is already running, so the button stops it.
                if (isShare) {
                    log.E("停止共享。。。。。");
                    stopShare(true);
                } else {
                    // Sharing is refused during a roll call, before the share permission is even
                    // checked.
                    if (SRVideoPresenter.getInstance().isRollCall()) {
                        log.E("rollCall......如果是点名中，不可以共享");
                        showCommonToast(getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                        return;
                    }
                    boolean isAllowShare = ShareUtils.isAllowShare();
                    if (isAllowShare) {//允许共享的权限
                        // The head and foot bars are hidden before the share popup opens.
                        HideOrShowMenuLayout("changeShareState", false, mFootLayout, mHeadLayout);
                        sharePopupWindow();
                    } else {
                        showCommonToast(getResources().getString(R.string.srpaas_forbid_par_share));
                    }
                }
            }

            //更多
            @Override
            public void clickMore() {
                log.E("ControlVideoScene  clickMore");
                //如果有未读的操作
                if (SRVideoPresenter.getInstance().isMoreRedIcon()) {
                    SRVideoPresenter.getInstance().setMoreRedIcon(false);
                    if (mControlVideoScene != null) {
                        mControlVideoScene.updateBtnMoreIcon(false);
                    }
                }
                openMoreSetupDialog();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The gesture listener sees every event first, including ones that are swallowed
            // below.
            if (mSRPaasTouchEventListener != null) {
                mSRPaasTouchEventListener.dispatchTouchEvent(ev);
            }
            // While any loading, waiting, queue or reconnect overlay is showing, touches pass
            // through normally so those screens stay usable.
            boolean isShow = ViewUtils.isVisibility(meetLoading) || ViewUtils.isVisibility(lineupLayout)
                    || ViewUtils.isVisibility(reconnectLayout) || ViewUtils.isVisibility(meetWaiting);
            if (isShow) {
                log.E("展示loading");
                return super.dispatchTouchEvent(ev);
            } else if (!isJoinRoomSuccess) {
                log.E("未入会成功,不允许滑动");
                // With no overlay showing and the room not joined yet, returning true consumes the
                // touch so nothing below reacts.
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        // Reached only after an IllegalArgumentException; the event is reported as not handled.
        return false;
    }
}
