package org.sr.srpaas.activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;

import com.google.crypto.tink.aead.d_2;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.List;
import java.util.Observer;
import org.sr.huijian.video.srlayout.util.LayoutXmlUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.ScrollTextView;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.ConfirmDialog;
import org.sr.srpaas.view.stream.PadStreamInfosPopupWindow;
import org.sr.srpaas.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,
        View.OnClickListener,
        OrientationDetector.onOrientationChanged,
        Observer, onHdmiScreenListener {
    private static SRLog log;
    private static MeetHandler mHandler;
    private RLayout mainLayout = null;
    private RelativeLayout mRootViewGroup;
    private FootFrameLayout mFootLayout;
    private HeadFrameLayout mHeadLayout;
    private boolean isShowMicToast;


    //与会数据
    private MemberInfo mMemberInfo;
    private MemberInfo mBindMemberInfo;
    private SRBindLayoutSelect mSRBindLayoutSelect;
    private VideoControlScene mControlVideoScene;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private boolean isAudience;
    private ScrollTextView tvSubtitle;
    private int msgPosition;

    private ConfirmDialog cameraFailDialog;

    @Override
    public void onUserReplyHandUpConfirm(boolean isAgree) {
        if (isAgree) {
            showMsg(PaasUiConfigure.MsgFlag.AGREE_HAND_UP);
        } else {
            showMsg(PaasUiConfigure.MsgFlag.REFUSE_HAND_UP);
        }
        if (mControlVideoScene != null) {
            mControlVideoScene.updateImgMuteStatus();
        }
        // The participant list refresh carries the current count of all users, taken after the
        // mute icon update.
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        //如果同意,则发送解除静音
        if (isAgree) {
            // Once the hand-up is agreed, the current mic state is sent for the local user, as the
            // comment above describes.
            SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), SRVideoPresenter.getInstance().getMicState());
        }
    }

    @Override
    public void onUserRollCallConfirm(RUserInfo rUserInfo) {
        mMemberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(rUserInfo.getUserId());
        mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
        // The member info and its copy are set before roll-call mode is updated.
        SRVideoPresenter.getInstance().updateRollCallMode();
    }

    @Override
    public void onUserSpeakConfirm(int userId) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        // The list refresh is posted before the active voice changes.
        SRVideoPresenter.getInstance().setActiveVoice(userId);
    }

    //本地摄像头打开失败会回调
    @Override
    public void onUserStartVideoFailedConfirm() {
        // Clears the cached camera state so it does not report the camera as on after a failed
        // start.
        SRVideoPresenter.getInstance().setCacheVideoState(false);
        String content = getResources().getString(R.string.srpaas_camera_fail);
        String yes = getResources().getString(R.string.srpaas_imknow);
        // A new dialog replaces the field on every failure. Both buttons only close it.
        cameraFailDialog = new ConfirmDialog(SRPaasVideoActivity.this, R.style.srpaas_custom_dialog, content, yes, false);
        cameraFailDialog.show();
        cameraFailDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                DialogUtil.closeDialog(cameraFailDialog);
            }

            @Override
            public void doSubmit() {
                DialogUtil.closeDialog(cameraFailDialog);
            }
        });
        // On AM10 hardware the failure also triggers recovery. 5C units kill the camera server;
        // others reboot the device.
        if (PlatFormTypeUtil.isAM10()) {
            if (PlatFormTypeUtil.is5C()) {
                EventBusHander.getInstance().handMessageEvent("killCameraServer", "相机打开失败，killCameraServer");
            } else {
                EventBusHander.getInstance().handMessageEvent("reboot_device", "系统相机打开异常，重启设备");
            }
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int userId) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
    }

    @Override
    public void onVideoRecvStats(List<RVideoRecvStats> recvvideoInfo) {
        log.E("统计信息....已接收视频的统计信息onVideoRecvStats..." + GsonUtil.gsonString(recvvideoInfo));
        // Stats are forwarded only to popups that are currently showing. Otherwise they are just
        // logged.
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setReceiveVideoData(recvvideoInfo);
        }
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setRecVideoInfo(recvvideoInfo);
        }
    }

    @Override
    public void onVideoSendStats(RVideoSendStats sendvideoInfo) {
        log.E("统计信息....已发送视频的统计信息onVideoSendStats..." + GsonUtil.gsonString(sendvideoInfo));
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setSendVideoData(sendvideoInfo);
        }
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setSendVideoInfo(sendvideoInfo);
        }
    }

    //摄像头开关
    @Override
    public void onVideoUpdate(boolean isLocal, int userId, List<Integer> usersList, final boolean isOpen, boolean isMasterContrl) {
        //更新状态
        log.E("摄像头开关isLocal： " + isLocal + "    userId:   " + userId + "   isOpen:  " + isOpen + " isMasterControl:  " + isMasterContrl);
        if (isLocal) {
            d_2.y(d_2.h("本地相机状态更新:  isLocal: ", isLocal, "   isOpen: ", isOpen,
                    "   isMasterControl: "), isMasterContrl, "");
        }
        if (mControlVideoScene != null && isLocal) {
            mControlVideoScene.updateLoacalVideo(isOpen, "onVideoUpdate");
        }
        if (isLocal) {
            // Only local updates change the cached camera state. Remote updates just refresh the
            // participant list.
            SRVideoPresenter.getInstance().setCacheVideoState(isOpen);
            // The toast is shown only when the host changed this user's camera and this user is
            // not the master, and never on box devices.
            if (isMasterContrl && !SRVideoPresenter.getInstance().isMaster()) {
                if (!PlatFormTypeUtil.isBox()) {
                    showCommonToast(getResources().getString(isOpen ? R.string.srpaas_president_open_camera : R.string.srpaas_president_close_camera));
                }
            }
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
    }

    public void resetIconStatus(String from) {
        d_2.r("resetIconStatus:  ", from, log);
        // An INVISIBLE or null footer leaves the tag view positions as they are.
        if (mFootLayout != null && mFootLayout.getVisibility() == View.VISIBLE) {
            //底部控制栏时显示
            resetMainTagViewPosition(false);
        } else if (mFootLayout != null && mFootLayout.getVisibility() == View.GONE) {
            //底部控制栏时隐藏
            resetMainTagViewPosition(true);
        }
    }

    @Override
    public void selectByScreenStreamList(final SRBindLayoutSelect srBindLayoutSelect) {
        log.E("selectByScreenStreamList:.....srBindLayoutSelect=" + GsonUtil.gsonString(srBindLayoutSelect));
        // Keeps the latest selection before the update runs, replacing any earlier one.
        mSRBindLayoutSelect = srBindLayoutSelect;
        updateSelectScreenStreamList(srBindLayoutSelect);
    }

    @Override
    public int setStatusColor() {
        return ContextCompat.getColor(this, R.color.srpaas_video_color_21252D);
    }

    //通知提示信息
    public void showMsg(PaasUiConfigure.MsgFlag msgFlag) {
        // Only NullPointerException is caught here. Because switching on a null enum throws it, a
        // null msgFlag is logged rather than crashing.
        try {
            log.E("SRPaasVideoActivity  提示信息当前麦克风状态: " + SRVideoPresenter.getInstance().getMicState() + "   " + SRVideoPresenter.getInstance().getHandsUpStatus());
            log.E("SRPaasVideoActivity  提示信息点名: " + SRVideoPresenter.getInstance().isRollCall());
            log.E("SRPaasVideoActivity  提示信息msgFlag: " + msgFlag);

            String text = "";
            switch (msgFlag) {
                case MUTE:
                    if (PlatFormTypeUtil.isBox()) {
                        text = getResources().getString(R.string.srpaas_prestener_mute);
                    } else {
                        // On a non-box device a non-master only gets the centre message, gated by
                        // isShowMicToast, and never a tip-list entry. A master falls through with
                        // empty text, so nothing is shown.
                        if (!SRVideoPresenter.getInstance().isMaster()) {
                            log.E("当前麦克风状态: " + SRVideoPresenter.getInstance().getMicState());
                            text = getResources().getString(R.string.srpaas_prestener_close_mic);
                            if (isShowMicToast)
                                showMsgCenter(text);
                            return;
                        }
                    }
                    break;
                case UNMUTE:
                    if (PlatFormTypeUtil.isBox()) {
                        text = getResources().getString(R.string.srpaas_prestener_un_mute);
                    } else {
                        if (!SRVideoPresenter.getInstance().isMaster()) {
                            text = getResources().getString(R.string.srpaas_prestener_open_mic);
                            if (isShowMicToast)
                                showMsgCenter(text);
                            return;
                        }
                    }
                    break;
                case SETMASTER:
                    log.E("设置主持人  " + SRVideoPresenter.getInstance().isMaster());
                    String label = getResources().getString(R.string.srpaas_you) + getResources().getString(R.string.srpaas_prestener_set_master);
                    // For a non-master, text is still empty at this point, so an empty centre
                    // message is passed.
                    showMsgCenter(SRVideoPresenter.getInstance().isMaster() ? label : text);
                    return;
                case ALL_MUTE:
                    text = getResources().getString(R.string.srpaas_prestener_all_mute);
                    break;
                case ALL_UN_MUTE:
                    text = getResources().getString(R.string.srpaas_prestener_all_un_mute);
                    break;
                case FORCE_MUTE:
                    showCommonToast(getResources().getString(R.string.srpaas_chair_force_mute));
                    return;
                case UN_FORCE_MUTE:
                    showCommonToast(getResources().getString(R.string.srpaas_chair_cancel_force_mute));
                    return;
                case AGREE_HAND_UP:
                    text = getResources().getString(R.string.srpaas_master_agree_apply_speak);
                    break;
                case REFUSE_HAND_UP:
                    text = getResources().getString(R.string.srpaas_master_refuse_apply_speak);
                    break;
            }
            log.E("提示消息的:     " + StringUtil.isEmptyOrNull(text) + "   " + BaseConfiguration.isCheckBack + "    "
                    + ShareUtils.isOwnShare());
            // A tip is queued only for non-empty text, when isCheckBack is set and this device is
            // not sharing. Flags not listed above leave text empty and add nothing.
            if (!StringUtil.isEmptyOrNull(text) && BaseConfiguration.isCheckBack && !ShareUtils.isOwnShare()) {
                addTipList(text);
            }
        } catch (NullPointerException e) {
            log.E("提示消息的error:  " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 隐藏小窗口
     */
    public void showSmallWindow() {
        // Only acts in lectureMode for non-audience users. Other modes leave the flag untouched.
        if (mainLayout != null && mainLayout.getLayoutMode().equals("lectureMode")
                && !SRVideoPresenter.getInstance().isAudience()) {
            log.E("隐藏小窗口：更新布局");
            if (BaseAppConfigure.LayoutMode.isShowNoSmallView) {
                log.E("隐藏小窗口：显示");
                // Each call flips the global flag, so two calls in lecture mode restore the
                // original small-window state.
                BaseAppConfigure.LayoutMode.isShowNoSmallView = false;
            } else {
                log.E("隐藏小窗口：隐藏");
                BaseAppConfigure.LayoutMode.isShowNoSmallView = true;
            }
            SRVideoPresenter.getInstance().activeChangeVideoSence(mContext, "lectureMode",
                    104, 0, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... objects) {
                            // The first callback argument must be an RLayouts. The whole argument
                            // array is passed on to onLayoutUpdate unchanged.
                            RLayouts rLayouts = (RLayouts) objects[0];
                            rLayouts = LayoutXmlUtil.getInstance().getXmlRlayouts("SRPaasVideoActivity:showSmallWindow()", mContext, rLayouts);
                            SRVideoPresenter.getInstance().onLayoutUpdate("changeLayout", rLayouts, objects);
                        }
                    });
        }
    }

    public void startTerSubtitle(final RTerSubtitleBean rTerSubtitleBean) {
        try {
            if (tvSubtitle != null
                    && null != rTerSubtitleBean && null != rTerSubtitleBean.getSubtitleInfo()) {
                // Hidden while this device shares its own content or in driver mode, but still
                // configured so it is ready when shown.
                ViewUtils.setVisibility(tvSubtitle, ShareUtils.isOwnShare() ? View.GONE : PageModeUtil.isDriverMode() ? View.GONE : View.VISIBLE);
                if (tvSubtitle != null)
                    tvSubtitle.setResetLocation(true);
                msgPosition = rTerSubtitleBean.getSubtitleInfo().getMsgpos();
                // parseColor throws IllegalArgumentException on a malformed colour string. The
                // catch below swallows it, which leaves the subtitle visible but unconfigured and
                // skips the scroll and icon reset.
                tvSubtitle.setConfigure(Color.parseColor(rTerSubtitleBean.getSubtitleInfo().getMsgcolor())
                        , Color.parseColor(rTerSubtitleBean.getSubtitleInfo().getMsgbgcolor())
                        , rTerSubtitleBean.getSubtitleInfo().getMsgfontsize(), rTerSubtitleBean.getSubtitle());
                // Runs 50 ms later so the root view has been laid out and getHeight() is not still
                // zero. It reads msgPosition at run time, so a newer subtitle arriving first moves
                // both.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSubtitle.setLocation(msgPosition, mHeadLayout.getVisibility(), mFootLayout.getVisibility(), mRootViewGroup.getHeight());
                    }
                }, 50);

                tvSubtitle.setMsgScroll(mRootViewGroup.getMeasuredWidth(), rTerSubtitleBean.getSubtitleInfo().getEnablemsgroll());
                resetIconStatus("startTerSubtitle");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopTerSubtitle(boolean isSetErrorStatus) {
        if (tvSubtitle != null) {
            // Scrolling is stopped before hiding the view.
            tvSubtitle.stopRoll();
            ViewUtils.setVisibility(tvSubtitle, View.GONE);
        }
        if (!PlatFormTypeUtil.isBox()) {
            if (isSetErrorStatus) {
                // The toast appears only when the caller marks the stop as an error, and never on
                // box devices. The icon reset runs in every case.
                showCommonToast(getResources().getString(R.string.srpaas_master_close_subtitle));
            }
        }
        resetIconStatus("stopTerSubtitle");
    }
}
