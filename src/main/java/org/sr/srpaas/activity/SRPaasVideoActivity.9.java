package org.sr.srpaas.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.listener.SRPaasTouchEventListener;
import org.sr.srpaas.manager.ShareScreenLabelManager;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.term.ParticipantListViewUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.PaasVideoUtil;
import org.sr.srpaas.util.SRPaasTimeSpUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.ScrollTextView;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.CameraPopupWindowUtil;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.sr.srpaas.view.pullrefresh.PullToRefreshLayout;
import org.sr.srpaas.view.share.OtherSharingDialog;
import org.sr.srpaas.view.stream.PadStreamInfosPopupWindow;
import org.sr.srpaas.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.Constant;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener,
        OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    public static final String TAG;
    private static SRLog log;
    private static MeetHandler mHandler;


    private ScrollLayout mScrollLayout;
    private PageControlView mPageControl;
    private TextView toastTxt;
    private ScrollTextView tvSubtitle;
    private boolean mSubtitleStart;
    private RTerSubtitleBean mRTerSubtitleBean;
    private LinearLayout meetStateLayout;

    private ImageView mImgFloatView;
    private TextView mMeetPrompt;
    private LinearLayout lineupLayout;
    private RelativeLayout meetWaiting;
    private RelativeLayout reconnectLayout;

    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnUnLockConf;
    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnApplySpeak;

    private RelativeLayout mRootViewGroup;
    private HeadFrameLayout mHeadLayout;
    private FootFrameLayout mFootLayout;
    private VideoControlScene mControlVideoScene;
    private PullToRefreshLayout mRefreshView;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private LinearLayout btnBackSpeaker;
    private LinearLayout mSrpaasShareTimeLayout;
    private TextView mSrpaasToastShare;
    private TextView mSrpaasToastShareTime;


    private MoreSetupPopupWindow moreSetupDialog;
    private OtherSharingDialog otherSharingDialog;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private SRPaasTouchEventListener mSRPaasTouchEventListener;

    private String confId = "";
    private String confPwd = "";
    private boolean cameraOn = true;
    private boolean micOn = true;

    /**
     * Stays true unless something clears it; when false at onDestroy the activity joins the
     * meeting held in confId/confPwd after teardown.
     */
    private boolean mLinkJoinOrInviteSameRoom = true;
    private boolean isSelfEndOrLeave = false;   //true:结束或者离开，false:没有结束或者离开
    private boolean isCancelLineUp;
    private Handler mWorkHandler;
    private HandlerThread mWorkThread = new HandlerThread(SRPaasVideoActivity.class.getName() + " work thread");

    @Override
    public void initView() {
        PubLogUtil.writeToFile(TAG, "initView(生命周期)...start");
        initWriteUILog();
        // Guards against starting the same thread twice, which throws IllegalThreadStateException.
        if (!mWorkThread.isAlive()) {
            log.E("initView(生命周期)..............111");
            startWorkThread();
        } else {
            log.E("initView(生命周期)..............222");
        }
        PubLogUtil.writeToFile(TAG, "initView(生命周期)00000");
        SRRtcEngine.getIns().refresh();
        PubLogUtil.writeToFile(TAG, "initView(生命周期)11111");
        initSetUserCmdToEngine();
        // Keeps the display on while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mScrollLayout = (ScrollLayout) findViewById(R.id.srpaas_ui_scroll_layout);
        mPageControl = (PageControlView) findViewById(R.id.srpaas_ui_pageControl);

        // These buttons exist only on mobile; on other platforms the fields stay null.
        if (PlatFormTypeUtil.isMobile()) {
            mBtnMeetRecord = (ImageButton) findViewById(R.id.btnMeetRecord);
            mBtnMeetOnlive = (ImageButton) findViewById(R.id.btnMeetOnlive);
            mBtnUnLockConf = (ImageButton) findViewById(R.id.btnUnLockConf);
            mBtnMeetNetwork = (ImageButton) findViewById(R.id.btnMeetNetwork);
            mBtnApplySpeak = (ImageButton) findViewById(R.id.btnApplySpeak);
        }
        toastTxt = (TextView) findViewById(R.id.toast_txt);
        tvSubtitle = findViewById(R.id.tv_subtitle);

        //总布局
        mRootViewGroup = (RelativeLayout) findViewById(R.id.video_root_rl);
        //头部会议信息显示
        mHeadLayout = (HeadFrameLayout) findViewById(R.id.headLayout);
        //菜单栏
        mFootLayout = (FootFrameLayout) findViewById(R.id.footLayout);
        //悬浮窗
        if (PlatFormTypeUtil.isMobile()) {
            mImgFloatView = (ImageView) findViewById(R.id.img_float_view);
            // Float view starts hidden and is shown only on demand.
            imgFloatViewVisibility(false);
            mImgFloatView.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onClick(View view) {
                    onClickFloatSmallWindowEvent();
                }
            });
        }
        //CAS
        findMobileCASView();
        // Box and mobile load different wait, reconnect and lineup views; mRefreshView and the
        // share time views are set only off box, hence the null checks in onDestroy.
        if (PlatFormTypeUtil.isBox()) {
            //提示view
            findTvWaitView();
            //重连view
            findTvReconnectView();
            //排队view
            findTvLineupView();
        } else {
            mSrpaasShareTimeLayout = (LinearLayout) findViewById(R.id.srpaas_share_time_layout);
            mSrpaasToastShare = (TextView) findViewById(R.id.srpaas_toast_share);
            mSrpaasToastShareTime = (TextView) findViewById(R.id.srpaas_toast_share_time);
            ViewUtils.setVisibility(mSrpaasShareTimeLayout, View.GONE);
            //提示view
            findMobileWaitView();
            //重连view
            findMobileReconnectView();
            //排队view
            findMobileLineupView();
            mRefreshView = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        }
        //大图模式与演讲者模式 默认切换按钮
        btnBackSpeaker = (LinearLayout) findViewById(R.id.btnBackSpeaker);
        ViewUtils.setVisibility(btnBackSpeaker, View.GONE);
        meetStateLayout = findViewById(R.id.meetStateLayout);
        // Page control must be bound to the scroll layout before onClick can call setPageControl.
        mPageControl.setScroollLayout(mScrollLayout);
        mControlVideoScene = VideoControlScene.getInstance(this);

        // Start time is reset here and again in onDestroy, so each meeting page counts from its
        // own start.
        SRPaasTimeSpUtil.getInstance().initStartTime();//初始化会议开始时长

        // Drag positions are reset on entry, on becoming a guest and on destroy.
        DragViewPositionSpUtil.initPosition();
        PubLogUtil.writeToFile(TAG, "initView(生命周期)..end");

    }

    @Override
    public void onAcceptToPresidiumConfirm(boolean accept) {
        // On accept the drag positions and presidium flag are reset before the guest switch, with
        // a 300 delay argument; a refusal passes empty text and 0.
        if (accept) {
            DragViewPositionSpUtil.initPosition();
            PresentSpUtil.getInstance().setForPresidiumState(false);
            audienceOrGuestChange(Constant.CAS.agree.ordinal(), getResources().getString(R.string.srpaas_cas_apply_guest_success), 300);
        } else {
            audienceOrGuestChange(Constant.CAS.refuse.ordinal(), "", 0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                String resultStr = data.getStringExtra(ShareConfigure.RESULT_ALBUM);
                log.E("图片共享回调结果： " + resultStr);
                if ("REQUEST_SHARE".equals(resultStr)) {
                    log.E("相册请求共享");
                    //图片请求共享
                    otherSharingDialog(1);
                } else if ("START_SHARE".equals(resultStr)) {
                    log.E("相册开始共享");
                    startShare(RConstants.eRScreenType.Share_Picture);
                }
            }
        } else if (requestCode == 101) {
        } else if (requestCode == 666) {
            // A cancelled capture request comes back with null data and result code 0; only the
            // loading dialog is dismissed and the presenter is not told.
            if (null == data && resultCode == 0) {
                //桌面数据...权限未开启,不能屏幕共享
                log.E("桌面数据...权限未开启,不能屏幕共享");
                showLoadingDialog(false);
            } else {
                SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 2038) {
            // Runs regardless of resultCode or data.
            requestScreenShare();
        } else {
            // Every request code not handled above goes to the presenter unchanged.
            SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAnnotationConfirm(RAnnotationInfo rAnnotationInfo) {
        // Routing depends only on whether a screen share is active; otherwise the annotation is
        // treated as a picture share mark.
        if (SRVideoPresenter.getInstance().isScreenShare()) {
            //此为屏幕共享..收到标注
            log.E("SRVideoActivity.....OnScreenDrawLabelCallBack....屏幕共享收到标注.......");
            // With no label manager the annotation is dropped.
            if (null != mShareScreenLabelManager) {
                mShareScreenLabelManager.addLabel(rAnnotationInfo);
            }
        } else {
            log.E("SRVideoActivity....OnScreenDrawLabelCallBack.....图片共享收到标注.......");
            //此为图片共享..收到标注
            SRLayoutManager.getInstance().acceptAddWatchLabel(rAnnotationInfo, mScrollLayout);
        }

    }

    @Override
    public void onAudientUpdate(boolean isIn, RAudientInfo audientInfo) {
        ParticipantListViewUtil.getInstance().updateAudience();
        EventBusHander.getInstance().handMessageEvent("update_audience", "");
    }

    @Override
    public void onAudioRecvStats(List<RAudioRecvStats> audioRecvStatsList) {
        log.E("统计信息....已接收音频的统计信息onAudioRecvStats..." + GsonUtil.gsonString(audioRecvStatsList));
        // Stats reach only popups currently shown; otherwise they are logged and discarded.
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setReceiveAudioData(audioRecvStatsList);
        }
        //已接收音频的统计信息
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setRecAudioInfo(audioRecvStatsList);
        }
    }

    @Override
    public void onAudioSendStats(RAudioSendStats audioSendStats) {
        log.E("统计信息....已发送音频的统计信息onAudioSendStats..." + GsonUtil.gsonString(audioSendStats));
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setSendAudioData(audioSendStats);
        }
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setSendAudioInfo(audioSendStats);
        }
    }


    @Override
    public void onBackPressed() {
        writeToFile("SRPaasVideoActivity   onBackPressed");
        // super is not called, so Back never finishes the activity directly; leaving is decided by
        // the handler message.
        mHandler.sendEmptyMessage(22032919);
    }

    @Override
    public void onBandWidthRecvStats(RQosKbpsStats qosKbpsStats) {
        log.E("统计信息....带宽信息..." + GsonUtil.gsonString(qosKbpsStats));
        // Bandwidth stats go only to the pad popup, never to the TV one.
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setNetBandWidth(qosKbpsStats);
        }
    }

    @Override
    public void onCASShareConfigChange(ShareConfigChange type) {
        log.E("CAS共享配置发生变化  " + type);
        // Other change types are ignored; on mobile the layout refreshes only in large or audience
        // mode, on box always.
        if (type == ShareConfigChange.SAHRE_PAUSE_OR_RESUME) {
            if (PlatFormTypeUtil.isMobile()) {
                if (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) {
                    SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
                }
            }
            if (PlatFormTypeUtil.isBox()) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }

        }
    }

    @Override
    public void onCameraChange(boolean isAdd, SRCameraDevice camera) {
        log.E("usb镜头热插拔:  isAdd:  " + isAdd + "    camera:  " + GsonUtil.gsonString(camera));
        //添加或删除usb摄像头
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The setup dialog is reopened only when already showing; a closed one stays
                // closed.
                if (DialogUtil.popUpIsShow(moreSetupDialog)) {
                    openMoreSetupDialog();
                }
                CameraPopupWindowUtil.getInstance().closeMoreCameraPopupWindow();
                SRVideoPresenter.getInstance().closeCurrentUsbCamera(camera);
            }
        }, 500);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btnBackSpeaker) {
            //切换模式
            if (mScrollLayout != null) {
                int index = 0;
                // Only the value 10086 selects page 1; any other value snaps to page 0.
                if (BaseAppConfigure.CurrentGlideDirection == 10086) {
                    index = 1;
                } else {
                    index = 0;
                }

                mScrollLayout.snapToScreen(index);
                if (null != mPageControl) {
                    // Page indicator is updated with the new index and the current child count so
                    // it matches the snapped page.
                    mPageControl.setPageControl(index, mScrollLayout.getChildCount());

                }
            }
            ViewUtils.setVisibility(btnBackSpeaker, View.GONE);
        } else if (i == R.id.onExit) {
            //断线重连退出
            log.E("serverError........断线重连退出...");
            cancelReconnect();
        } else if (i == R.id.mCancelWait) {
            //退出呼叫等待
            PubLogUtil.writeToFile("", "退出呼叫等待...");
            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean aBoolean) {
                    isSelfEndOrLeave = aBoolean;
                    PubLogUtil.writeToFile("", "退出呼叫等待...aBoolean:" + aBoolean);
                }
            });
        } else if (i == R.id.btnApplySpeak) {
            log.E("打开参会人页面  openTermList");
            ParticipantListViewUtil.getInstance().showParticipantListDialog(this, SRVideoPresenter.getInstance().isChairmanHost());
            if (CommonUtils.isPad()) {
                mHandler.sendEmptyMessage(22032916);
            }
        } else if (i == R.id.btn_cancel) {
            //取消排队
            ViewUtils.setVisibility(lineupLayout, View.INVISIBLE);
            //取消入会排队
            mMeetPrompt.setText(getResources().getString(R.string.srpaas_cancel_joining_meet));
            isCancelLineUp = true;
            // The cancel prompt stays visible for 5000 ms before message 220817 is handled;
            // isCancelLineUp is set first so the handler sees it.
            mHandler.sendEmptyMessageDelayed(220817, 5000);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOnConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        log.E("onDestroy(生命周期)");
        super.onDestroy();
        // State resets run before the presenter is destroyed; views are cleared after it.
        DragViewPositionSpUtil.initPosition();
        if (null != tvSubtitle) {
            tvSubtitle.stopRoll();
        }
        if (mRefreshView != null) {
            mRefreshView.clear();
        }
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().unRegisterHdmi(this);
        }
        mSubtitleStart = false;
        mRTerSubtitleBean = null;
        SRPaasTimeSpUtil.getInstance().initStartTime();//初始化会议开始时长
        if (null != mControlVideoScene) {
            mControlVideoScene.clearData();
            mControlVideoScene = null;
        }

        SRVideoPresenter.getInstance().onDestroyMainPage();
        SRVideoPresenter.getInstance().onDestroy();
        if (reconnectLayout != null) {
            setCurrentReconnectState(View.GONE);
        }
        if (meetWaiting != null) {
            // The wait state is recorded from the view's current visibility rather than forced to
            // GONE like the reconnect state.
            setCurrentWaitState(meetWaiting.getVisibility());

        }
        if (mScrollLayout != null) {
            SRLayoutManager.getInstance().clearBindLayout(false, mScrollLayout);
            mScrollLayout.onDestroy();
        }
        if (mSRPaasTouchEventListener != null) {
            mSRPaasTouchEventListener.onDestroy();
        }
        closeAllDialog();
        // mHandler is static and shared by every instance, so this drops all pending work,
        // including the delayed 220817 message and the 500 ms camera runnable, not only this
        // instance's.
        mHandler.removeCallbacksAndMessages(null);
        // The work thread is quit only if its handler was created; the handler is nulled so later
        // checks skip it.
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            // A HandlerThread can be started only once; after quit a new activity instance must
            // create its own, which the field initializer does.
            mWorkThread.quit();
            mWorkHandler = null;
        }
        destroyOrientationListener();
        unRegisterObserver();
        stopTimer(true);
        // Room state 4 is reported on every destroy, whether the meeting ended, errored or is
        // being rejoined.
        HuiJianSDKEvent.getInstance().onRoomState(4);
        PubLogUtil.writeToFile(TAG, "joinMeetDelay:  " + mLinkJoinOrInviteSameRoom);
        if (mLinkJoinOrInviteSameRoom == false) {
            // Rejoining is deferred to the end of teardown, after the presenter, layouts, handlers
            // and work thread are released, so the new meeting starts with the old page already
            // torn down; the stored confId, confPwd, cameraOn and micOn are reused.
            PaasVideoUtil.getInstance().joinMeet(confId, confPwd, cameraOn, micOn);
            // Reset so a second pass through onDestroy cannot trigger another join.
            mLinkJoinOrInviteSameRoom = true;
        }
        PubLogUtil.writeToFile(TAG, "离开或结束会议  :ondestory");
        log.E("onDestroy(生命周期)..end");
    }

    @Override
    public void onErrorDisplay(int code, String msg) {
        // The error and room state 2 are reported before finish, so onDestroy later also reports
        // state 4.
        HuiJianSDKEvent.getInstance().onRoomError(code, msg);
        HuiJianSDKEvent.getInstance().onRoomState(2);
        finish();
    }
}
