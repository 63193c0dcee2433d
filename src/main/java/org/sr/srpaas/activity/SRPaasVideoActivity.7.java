package org.sr.srpaas.activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R_2;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.listener.onTimeListener;
import org.sr.srpaas.manager.ShareScreenLabelManager;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.screencap.ShareTimeFloatView;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.DownTimeUtils;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.LiveSetUtil;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.srpaas.util.ShareScreenUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.ScrollTextView;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.ApplyCASDialogUtil;
import org.sr.srpaas.view.dialog.CameraPopupWindowUtil;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.pub.PubLogUtil;

public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener
        , OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG;
    private static SRLog log;
    private HeadFrameLayout mHeadLayout;// 会议相关信息
    private FootFrameLayout mFootLayout;// 底部工具菜单
    private RelativeLayout mRootViewGroup;// 全屏根布局
    private static MeetHandler mHandler;
    private Handler mWorkHandler;
    private HandlerThread mWorkThread = new HandlerThread(SRPaasVideoActivity.class.getName() + " work thread");
    private VideoControlScene mControlVideoScene;
    private DownTimeUtils downTimeUtils;
    private ScrollLayout mScrollLayout = null;// 布局视图
    private RLayout mainLayout = null;
    private int mScreenW, mScreenH;// 屏幕的宽和高

    //View
    private RelativeLayout meetWaiting;
    private RelativeLayout meetLoading;
    private RelativeLayout reconnectLayout = null;
    private ScrollTextView tvSubtitle = null;
    private ImageView mImgFloatView = null;

    //共享时标题+计时器
    private LinearLayout mSrpaasShareTimeLayout;
    private TextView mSrpaasToastShare;
    private TextView mSrpaasToastShareTime;
    private ShareTimeFloatView shareTimeFloatView;

    private RTerSubtitleBean mRTerSubtitleBean;
    private int msgPosition;

    //标注
    private ShareScreenLabelManager mShareScreenLabelManager;

    private boolean isAudience;// 是否是观众

    //进入研讨会loading提示+图标
    private LinearLayout casMeetTipLayout;

    //更多设置
    private MoreSetupPopupWindow moreSetupDialog;
    //底下悬浮view
    private ImageButton mBtnUnLockConf;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnApplySpeak;

    /**
     * These hold the visibility of the header, footer and status icons, and stopShot() restores
     * from them.
     */
    private boolean isVisibleShotScreen = false;
    private boolean isVisibleShotHeadScreen = false;
    private boolean isVisibleLockConfIcon = false;
    private boolean isVisibleRecordMeetIcon = false;
    private boolean isVisibleLiveMeetIcon = false;
    private boolean isVisibleNetWorkIcon = false;
    private boolean isVisibleApplySpeakIcon = false;

    private void startTimer(int limitTime) {
        try {
            log.E("SRVideoActivity....UPDATE_SHARE_LIMIT_TIME....startTimer....limitTime:" + limitTime);
            if (mSrpaasToastShare != null) {
                mSrpaasToastShare.setText(getResources().getString(R_2.string.srpaas_share_count_down));
            }
            if (mSrpaasToastShareTime != null) {
                mSrpaasToastShareTime.setTextColor(ContextCompat.getColor(this, R_2.color.srpaas_white));
            }
            downTimeUtils = new DownTimeUtils(limitTime);
            downTimeUtils.addTimeListener(new onTimeListener() {
                @Override
                public void onTick(String time, boolean isLastSecond) {
                    if (InMeetingUtil.isInMeeting()) {
                        if (ShareUtils.isOwnShare())
                            ViewUtils.setVisibility(mSrpaasShareTimeLayout, View.VISIBLE);
                        if (mSrpaasToastShareTime != null)
                            mSrpaasToastShareTime.setText(time);

                    // Once the countdown reads one second left, the label switches to the timeout
                    // text and the time turns red. Spaces are stripped first, so a padded string
                    // like "00 :00:01" also matches. The isLastSecond flag keeps this from firing
                    // on the final tick.
                    if ("00:00:01".equals(time.replaceAll(" ","")) && !isLastSecond) {
                        if (mSrpaasToastShare != null)
                            mSrpaasToastShare.setText(getResources().getString(R_2.string.srpaas_share_timeout));
                        if (mSrpaasToastShareTime != null)
                            mSrpaasToastShareTime.setTextColor(ContextCompat.getColor(SRPaasVideoActivity.this, R_2.color.srpaas_video_color_FF5D68));
                    }
                    if (shareTimeFloatView != null) {
                        shareTimeFloatView.updateShareTime(mSrpaasToastShare.getText().toString(), mSrpaasToastShareTime.getText().toString(), mSrpaasToastShareTime.getCurrentTextColor());
                    }
                    } else {
                        stopTimer(true);
                    }

                    return;
                }
            });
            //开始计时
            downTimeUtils.startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void startWorkThread() {
        // The thread has to be started before getLooper() is called. A HandlerThread can only be
        // started once, so a second call here throws.
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper(), this);
    }

    private void stopShare(boolean stopLet) {
        writeToFile("共享----------->  停止共享..." + "getName=" + Thread.currentThread().getName());
        //tongzhi 会议界面
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);
        SRPresenterConfigure.ShareType.SHARE_TYPE = -1;
        SRVideoPresenter.getInstance().setShareAllowMark(false);
        if (!ShareUtils.isOwnShare()) {
            if (mControlVideoScene != null)
                mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
            LabelEvent.getInstance().stopLabel();
        } else {
            // This is read before stopShare() runs, so the branches below act on the kind of share
            // that was active, not on the state after stopping.
            boolean screenShare = SRVideoPresenter.getInstance().isScreenShare();
            //停止共享
            boolean success = SRVideoPresenter.getInstance().stopShare();
            writeToFile("共享----------->  停止共享..." + "getName=" + Thread.currentThread().getName() + "  success:" + success);
            // If stopping fails, the share icons, the timer and the labels are all left unchanged.
            if (success) {
                // The floating label layout or the screen label manager is only torn down, and the
                // user only returned to this activity, when stopLet is true.
                if (stopLet) {
                    if (!screenShare) {
                        if (FloatingView.get().isShowLayout()) {
                            FloatingView.get().clear("stopScreenShare");
                            FloatingView.get().hideLabelLayout();
                        }
                        SRVideoPresenter.getInstance().startOrStopOwnShareVideoSence(false);
                    } else {
                        log.E("移除共享标注view...:" + mShareScreenLabelManager);
                        if (mShareScreenLabelManager != null) {
                            mShareScreenLabelManager.onDestroy();
                            mShareScreenLabelManager = null;
                        }
                        ShareScreenUtil.backToVideoActivity(getApplication());
                    }
                }
                if (mControlVideoScene != null)
                    mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());

                // Stopping a screen share also destroys the floating timer view. Other shares only
                // hide it.
                stopTimer(screenShare);
                LabelEvent.getInstance().stopLabel();
            }
        }
    }

    private void stopShot() {
        // The header, footer and status icons go back to the visibility saved in the isVisible*
        // flags. On box the icons are on mControlVideoScene, and on other platforms they are
        // separate buttons.
        ViewUtils.setVisibility(mHeadLayout, isVisibleShotHeadScreen ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibility(mFootLayout, isVisibleShotScreen ? View.VISIBLE : View.GONE);
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableUnLockConf(isVisibleLockConfIcon);
        } else {
            ViewUtils.setVisibility(mBtnUnLockConf, isVisibleLockConfIcon ? View.VISIBLE : View.GONE);
        }
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableMeetRecord(isVisibleRecordMeetIcon);
        } else {
            ViewUtils.setVisibility(mBtnMeetRecord, isVisibleRecordMeetIcon ? View.VISIBLE : View.GONE);
        }
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableMeetOnlive(isVisibleLiveMeetIcon);
        } else {
            ViewUtils.setVisibility(mBtnMeetOnlive, isVisibleLiveMeetIcon ? View.VISIBLE : View.GONE);
        }
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableMeetNetwork(isVisibleNetWorkIcon);
        } else {
            ViewUtils.setVisibility(mBtnMeetNetwork, isVisibleNetWorkIcon ? View.VISIBLE : View.GONE);
        }
        if (PlatFormTypeUtil.isBox()) {
            mControlVideoScene.setVisableApplySpeak(isVisibleApplySpeakIcon);
        } else {
            ViewUtils.setVisibility(mBtnApplySpeak, isVisibleApplySpeakIcon ? View.VISIBLE : View.GONE);
        }
        // The floating image is shown only while no marking is in progress.
        imgFloatViewVisibility(!SRVideoPresenter.getInstance().isLabeling());
    }

    /**
     * With stopAll false the floating timer is only hidden, so it can be shown again. With stopAll
     * true it is destroyed and the reference is dropped. downTimeUtils is nulled, so a repeated
     * call skips the counter.
     */
    private void stopTimer(boolean stopAll) {
        ViewUtils.setVisibility(mSrpaasShareTimeLayout, View.GONE);
        if (shareTimeFloatView != null) {
            shareTimeFloatView.hide();
        }
        if (downTimeUtils != null) {
            downTimeUtils.stopTimer();
            downTimeUtils = null;
        }
        //停止全部时
        if (stopAll) {
            if (shareTimeFloatView != null) {
                shareTimeFloatView.destroy();
            }
            shareTimeFloatView = null;
        }
    }

    private void trunLeftOrRightPage(boolean isPre) {
        int currentPage = mainLayout.getCurrentPage();
        // The page number is not clamped here. From page 0 with isPre, nextPage becomes -1.
        int nextPage = isPre ? currentPage - 1 : currentPage + 1;
        newChangeScreenPage(currentPage, mainLayout.getPage(), nextPage, mainLayout.getLayoutMode());
    }

    private void unRegisterObserver() {
        // This removes the activity from all four event sources it observes as an Observer.
        LabelEvent.getInstance().deleteObserver(this);
        DriveChangeEvent.getInstance().deleteObserver(this);
        ChangeBindEvent.getInstance().deleteObserver(this);
        DragViewEvent.getInstance().deleteObserver(this);

    }

    private void updateCasLayout(boolean isShare, boolean isAudienceHasShare, List<CasMemberInfo> casMemberInfos) {
        log.E("研讨会的观众信息casMembers:   " + GsonUtil.gsonString(casMemberInfos));
        int screenIndex = ScreenManage.getInstance().getDisplayScreen();
        RLayouts casRLayouts = null;
        // If the caller reports an audience share but the presenter does not, casRLayouts stays
        // null and null is passed to updateCASLayout. casMemberInfos must be non-null, because
        // size() is read in every layout branch.
        if (isAudienceHasShare) {
            if (SRVideoPresenter.getInstance().audienceHasShare()) {//有观众共享
                casRLayouts = SRLayoutManager.getInstance()
                        .getAudienceXmlRLayouts("SRPaasVideoActivity:updateCasLayout(0)", casMemberInfos.size(), screenIndex);
            }
        } else {
            if (PlatFormTypeUtil.isBox()) {
                // On box, a member count of exactly 2 is passed to the layout lookup as 104. Every
                // other count is passed through as is.
                casRLayouts = SRLayoutManager.getInstance()
                        .getAudienceXmlRLayouts("SRPaasVideoActivity:updateCasLayout(1)", casMemberInfos.size() == 2 ? 104 : casMemberInfos.size(), screenIndex);
            } else {
                casRLayouts = SRLayoutManager.getInstance()
                        .getAudienceXmlRLayouts("SRPaasVideoActivity:updateCasLayout(2)", casMemberInfos.size(), screenIndex);
            }
        }
        writeToFile("研讨会的观众布局layout:   " + GsonUtil.gsonString(casRLayouts));
        SRVideoPresenter.getInstance().updateCASLayout(isShare, casMemberInfos, casRLayouts);
    }

    private void updateCasView(int visiable, String content) {
        // Asking for the visibility the tip layout already has does nothing. Any value other than
        // GONE or VISIBLE always posts the message.
        if (visiable == View.GONE) {
            if (casMeetTipLayout.getVisibility() == View.GONE)
                return;
        } else if (visiable == View.VISIBLE) {
            if (casMeetTipLayout.getVisibility() == View.VISIBLE)
                return;
        }
        writeToFile("升级嘉宾/转移未观众过渡页visiable: " + visiable + "  tips:" + content);
        Message message = mHandler.obtainMessage();
        message.what = 221106;
        message.arg1 = visiable;
        message.obj = content;
        // On box, hiding is delayed by 500 ms and showing happens at once. All other platforms
        // post both right away.
        if (PlatFormTypeUtil.isBox()) {
            if (visiable == View.GONE) {
                mHandler.sendMessageDelayed(message, 500);
            } else {
                mHandler.sendMessage(message);
            }
        } else {
            mHandler.sendMessage(message);
        }

    }

    private void updateFloatViewLocation(int bootomOffset) {
        // This does nothing when the floating window is turned off in configuration.
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow)
            return;
        DisplayUtil.setViewLocation(mImgFloatView, bootomOffset, 10);
    }

    /**
     * Returns true only when the popup is showing and the settings list is non-empty. A null or
     * empty list closes the popup instead, and a popup that is not showing is left alone.
     */
    private boolean updateMoreSetupDialog() {
        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            log.E("停止自己的共享了，更新更多弹框.......moreSetupDialog:" + moreSetupDialog);
            String[] setList = SRCommonUtil.getMoreSetList();
            if (setList != null && setList.length > 0) {
                moreSetupDialog.updateSetUpAdapter(setList, SRVideoPresenter.getInstance().getLockStatus(), SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(), SRVideoPresenter.getInstance().isMaster());
                return true;
            } else {
                DialogUtil.closePopUpWindow(moreSetupDialog);
            }
        }
        return false;
    }

    private void updateOnConfigurationChanged(Configuration newConfig) {
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        log.E("onConfigurationChanged: mScreenH:   " + mScreenH + "  mScreenW:  " + mScreenW);
        // Marking on your own share is switched off when the orientation changes. Marks on another
        // user's share are cleared only if that share allows marking.
        if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isLabeling()) {
            SRVideoPresenter.getInstance().setLabeling(false);
            LabelEvent.getInstance().stopLabel();
        }
        if (ShareUtils.isOtherShare()) {
            if (ShareUtils.shareConfigSwitch() != null && ShareUtils.shareConfigSwitch().isAllowMark())
                SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        }
        //设置布局
        ScreenUtil.getScreenOrientation(this);
        // The layout is rebuilt for the new orientation. With no current layout, or no matching
        // xml layout, the orientation switch is skipped.
        RLayouts layouts = SRVideoPresenter.getInstance().getCurrentLayout();
        if (layouts != null) {
            RLayouts xmlRLayouts = SRLayoutManager.getInstance()
                    .getXmlRLayouts("SRPaasVideoActivity:updateOnConfigurationChanged()", this, layouts, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, SRVideoPresenter.getInstance().isAudience());
            if (xmlRLayouts != null)
                SRVideoPresenter.getInstance().switchScreenOrientation(xmlRLayouts);
        }

        DriveChangeEvent.getInstance().onScreenLand(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // The reconnect and waiting states are re-applied from the views' current visibility. Both
        // views must already exist at this point.
        setCurrentReconnectState(reconnectLayout.getVisibility());
        setCurrentWaitState(meetWaiting.getVisibility());
        // The subtitle is stopped now and started again in the delayed task below, but only if the
        // bean is still set and the user is not an audience member.
        if (mRTerSubtitleBean != null) {
            stopTerSubtitle(false);
        }
        // After 100 ms the controls are re-added and the screen size is read again, so the later
        // code works with the size at that point.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addControlView();
                mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
                mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
                isShowLoading(meetLoading.getVisibility() == View.VISIBLE);

                // In driver mode on mobile, icon state is handled through message 22032916 instead
                // of resetIconStatus.
                if (PageModeUtil.isDriverMode() && PlatFormTypeUtil.isMobile()) {
                    mHandler.sendEmptyMessage(22032916);
                } else {
                    resetIconStatus("onConfigurationChanged");
                }
                setVisibilitySubTitle();
                if (tvSubtitle != null && mRTerSubtitleBean != null && !SRVideoPresenter.getInstance().isAudience())
                    startTerSubtitle(mRTerSubtitleBean);
            }
        }, 100);

        CameraPopupWindowUtil.getInstance().changeCameraPopupWindow(this, mFootLayout, mHeadLayout, mControlVideoScene);
        changeSharePicPopupWindow();
        changeMoreSetupPopupWindow();
        EndOrLeaveMeetingDialogUtil.getInstance().onConfigurationChanged();
        LiveSetUtil.getInstance().onConfigurationChangedToStopLive();
        ApplyCASDialogUtil.getInstance().onConfigurationChanged();
        changeOtherShareDialog();
        changeJoinUrlDialog();

    }

    private void updateSelectScreenStreamList(SRBindLayoutSelect SRBindLayoutSelect) {
        // A null selection is ignored. Otherwise it goes to mHandler as message 221103.
        if (SRBindLayoutSelect != null) {
            Message message = Message.obtain();
            message.what = 221103;
            message.obj = SRBindLayoutSelect;
            mHandler.sendMessage(message);
        }
    }

    private void updateSubtitleLocation(boolean isOtherShare) {
        if (mRTerSubtitleBean != null) {
            // On non-box platforms the subtitle is placed using the root view's height and the
            // header and footer visibility. On box only its visibility changes: it is hidden for
            // audience members.
            if (!PlatFormTypeUtil.isBox()) {
                setVisibilitySubTitle();
                int verticalType = mRootViewGroup.getHeight();
                tvSubtitle.setLocation(msgPosition, mHeadLayout.getVisibility(), mFootLayout.getVisibility(), verticalType);
                resetIconStatus("updateSubtitleLocation");
            } else {

                if (SRVideoPresenter.getInstance().isAudience()) {
                    ViewUtils.setVisibility(tvSubtitle, View.GONE);
                } else {
                    if (mRTerSubtitleBean != null)
                        ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
                }
            }

        }
    }

    private static void writeToFile(String content) {
        PubLogUtil.writeToFile(TAG, content);
    }

}
