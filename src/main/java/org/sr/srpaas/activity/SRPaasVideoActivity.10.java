package org.sr.srpaas.activity;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.SRPresenterConst;
import org.sr.present.util.PageModeUtil;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.term.ParticipantListViewUtil;
import org.sr.srpaas.util.LeaveMsgUtil;
import org.sr.srpaas.util.MeetAgainEnterSp;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.dialog.UvcPtzPopWindowUtil;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CameraChangeBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * This is the meeting video screen. It receives layout, join, leave and HDMI callbacks from the
 * presenter and handles remote-control keys for the TV, box and mobile platforms.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener,
        OrientationDetector.onOrientationChanged , Observer,onHdmiScreenListener {

    public static final String TAG;
    private static SRLog log;
    /**
     * The handler is static and shared by every instance of this activity.
     */
    private static MeetHandler mHandler;

    private ScrollLayout mScrollLayout;

    private PageControlView mPageControl;
    /**
     * 是否是观众
     */
    private boolean isAudience;
    /**底部条状图菜单**/
    private FootFrameLayout mFootLayout;

    private VideoControlScene mControlVideoScene;

    private int mScreenW, mScreenH;

    private MemberInfo mMemberInfo;
    /**
     * This is the member bound in roll-call mode. It stays set across layout callbacks once it has
     * been chosen.
     */
    private MemberInfo mBindMemberInfo;

    private RTerSubtitleBean mRTerSubtitleBean;

    private RRoomInfo roomInfo1 = null;

    /**
     * 自己方的结束或离开会议
     */
    private boolean isSelfEndOrLeave = false;
    /**
     * This holds the first layout from the last closeCamera callback.
     */
    private RLayout mainLayout = null;

    /**
     * 布局回调，读取xml布局后更新视频会议布局。
     *
     * @param rLayouts 视频会议层给出的布局
     */
    @Override
    public void onLayoutCallBack(String from, RLayouts rLayouts, Object obj) {
        PubLogUtil.writeToFile(TAG, "onLayoutCallBack():通知video层去读取xml: tag:" + from);
        if (rLayouts != null) {
            // The layouts passed in are replaced by the ones read from XML for this tag, and every
            // branch below works on that result.
            rLayouts = SRLayoutManager.getInstance().getXmlRLayouts(from, SRPaasVideoActivity.this, rLayouts);
            log.E("onLayoutCallBack(通知video层去读取xml，读取到布局): tag:" + from + "    rLayouts: " + GsonUtil.gsonString(rLayouts) + "  obj: " + GsonUtil.gsonString(obj));
            if (PlatFormTypeUtil.isMobile()) {
                if ("SRVideoActivity:initVideoSence()".equals(from)) {
                    mPageControl.setMoBileInitData(2, 1);
                }
            }
            // Callers are told apart only by exact tag strings. A caller whose tag differs by even
            // one character falls into the generic onLayoutUpdate branch.
            if ("SRVideoActivity:openCamera()".equals(from) || "SRVideoActivity:closeCamera()".equals(from)) {
                if (obj instanceof CameraChangeBean) {
                    CameraChangeBean cameraChangeBean = (CameraChangeBean) obj;
                    SRVideoPresenter.getInstance().openOrCloseCameraFromVerticalSlid(from, cameraChangeBean.getSuid(),
                            cameraChangeBean.getStatus(), cameraChangeBean.getSrcids(), rLayouts);
                }
                if (from.equals("SRVideoActivity:closeCamera()")) {
                    // This assumes the XML layouts hold at least one entry. The first entry's
                    // current page drives the vertical page number.
                    mainLayout = rLayouts.getLayouts().get(0);
                    mScrollLayout.updatePageNumY(mainLayout.getCurrentPage());
                }
            } else if ("SRVideoActivity:updateRollCallMode()".equals(from) || "SRVideoActivity:updateMobileRollCallMode()".equals(from)) {
                if (mMemberInfo != null) {
                    log.E("initOrUpdateLayout:   updateRollCallMode  " + from + "     " + GsonUtil.gsonString(mMemberInfo));
                }
                // A member is picked at random only once. Later roll-call layout updates keep the
                // same bound member until the field is cleared elsewhere.
                if (mBindMemberInfo == null) {
                    mBindMemberInfo = getRadomBindMemberInfo();
                }
                log.E("initOrUpdateLayout:   updateRollCallMode  " + from + "   点名模式绑定的人:  " + GsonUtil.gsonString(mBindMemberInfo));
                SRVideoPresenter.getInstance().onLayoutUpdate(from, rLayouts, mBindMemberInfo);
            } else {
                log.E("initOrUpdateLayout:   onLayoutUpdate  ");
                SRVideoPresenter.getInstance().onLayoutUpdate(from, rLayouts, obj);
            }
            if (PageModeUtil.isDriverMode()) {
                log.E("语音模式开启了...tag:" + from);
            } else {
                log.E("语音模式关闭了...tag:" + from);
            }
        } else {
            // A null layout resets the mobile page control to (1, 0) and rebuilds the cascade
            // layout instead of dispatching any update.
            PubLogUtil.writeToFile(TAG, "onLayoutCallBack(): rLayout == null:tag:" + from);
            log.E("onLayoutUpdate   " + from);
            mPageControl.setMoBileInitData(1, 0);
            updateCasLayout(true,false,SRVideoPresenter.getInstance().getCasMembers());
        }
    }

    @Override
    public void onLiveOrEndMeet(String msg) {
        PubLogUtil.writeToFile(TAG, "离开或者结束会议：  " + msg + "   离会时间间隔: " + (System.currentTimeMillis() - SRPresenterConst.LEAVE_MEETING_TIME));
        log.E("离开或结束会议  onLiveOrEndMeet");
        if (mRTerSubtitleBean != null) {
            stopTerSubtitle(false);
        }
        // Both an empty message and the raw "Join Room Failure" text are replaced by the localized
        // failure string before LeaveMsgUtil maps the message.
        if (StringUtil.isEmptyOrNull(msg) || "Join Room Failure".equals(msg)) {
            msg = getResources().getString(R.string.srpaas_enter_room_failer);
        }
        msg = LeaveMsgUtil.getLeaveOrEndMsg(msg);
        // Room state 3 is reported for leave or end, and onJoinRoomFail reports 2.
        HuiJianSDKEvent.getInstance().onRoomState(3);
        // 会议状态更新，发更新会议通知
        if (!PlatFormTypeUtil.isBox() && roomInfo1 != null) {
            EventBusHander.getInstance().handMessageEvent("update_conf", roomInfo1);
        }
        if (roomInfo1 != null) {
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(roomInfo1));
            MeetHistoryUtil.saveMeetHistory(false, roomInfo1);
        }
        if (PlatFormTypeUtil.isBox()) {
            // 释放辅屏显示
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
            ScreenManage.getInstance().startorDestoryTVAppSecondActivity(SRPaasVideoActivity.this);
        }
        // Cleanup and finish run only once. A second callback that arrives while the activity is
        // already finishing is ignored.
        if (!isFinishing()) {
            PubLogUtil.writeToFile(TAG, "离开或者结束会议：  " + msg + "  :" + isSelfEndOrLeave);
            // A leave or end started on this side shows no toast. The flag is cleared afterwards
            // so that a later remote end is reported again.
            if (!isSelfEndOrLeave) {
                showCommonToast(msg);
            }
            isSelfEndOrLeave = false;
            ParticipantListViewUtil.getInstance().closeParticipantDialog();
            finish();
        }
    }

    /**
     * 获取屏幕的宽高，并通知显示或隐藏加载进度。
     *
     * @param loading 加载
     */
    @Override
    public void onLoadingDisplay(boolean loading) {
        log.E("displayLoading  " + loading);
        // The screen size is cached on every call before the loading state is posted. The boolean
        // travels as the obj of message 221101.
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        Message message = new Message();
        message.what = 221101;
        message.obj = loading;
        mHandler.sendMessage(message);
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo info, boolean isLock) {
        // The participant count is refreshed before the roll-call check, so it still updates when
        // the focus video is left unchanged.
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        // 点名模式下不更新焦点视频
        if (SRVideoPresenter.getInstance().isRollCall()) {
            return;
        }
        SRVideoPresenter.getInstance().updateFocusVideoSence(info, isLock);
    }

    @Override
    public void onJoinRoomFail(int errorCode, String msg) {
        if (StringUtil.isEmptyOrNull(msg)) {
            msg = getResources().getString(R.string.srpaas_enter_room_failer);
        }
        HuiJianSDKEvent.getInstance().onRoomState(2);
        // 设置入会失败
        MeetAgainEnterSp.getInstance(EnContext.get()).setEnterMeetError(true);
        log.E("onJoinRoomFail入会结果:  " + isFinishing());
        if (roomInfo1 != null) {
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(roomInfo1));
            MeetHistoryUtil.saveMeetHistory(false, roomInfo1);
        }
        // The SDK error callback, the toast and finish happen only while the activity is not yet
        // finishing.
        if (!isFinishing()) {
            HuiJianSDKEvent.getInstance().onRoomError(errorCode, msg);
            if (!StringUtil.isEmptyOrNull(msg)) {
                showCommonToast(msg);
            }
            ParticipantListViewUtil.getInstance().closeParticipantDialog();
            finish();
        }
    }

    @Override
    public void onHdmiScreenChange() {
        writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....");
        int screenNum = ScreenManage.getInstance().getDisplayScreen();
        log.E("会中双屏......onHdmiScreenChange......screenNum：" + screenNum);

        if (SRVideoPresenter.getInstance().isAudience()) {
            log.E("20210817.会中双屏......onHdmiScreenChange......当前观众，不处理，return。");
            // For an audience the cascade layout is refreshed 300 ms later. The method then
            // continues with the screen-count handling below.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateCasLayout(false,false, SRVideoPresenter.getInstance().getCasMembers());
                }
            },300);
        }
        // 只剩一个屏时清除辅屏的数据
        if (screenNum <= 1) {
            log.E("清除辅屏的解码器===========");
            if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
                ScreenManage.getInstance().getAuxiliaryScreenDisplay().exitConfClearDataAuxillary(false);
            }
            if (ScreenManage.getInstance().getSRVideoSplitScreen() != null) {
                ScreenManage.getInstance().getSRVideoSplitScreen().exitConfClearDataAuxillary(false);
            }
        }
        // This runs for every plug or unplug, after any auxiliary data has been cleared. The
        // presenter learns the new count last.
        ScreenManage.getInstance().startorDestorySecondActivity(SRPaasVideoActivity.this);
        writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....屏幕个数......screenNum:" + screenNum);
        SRVideoPresenter.getInstance().updateDisplayCount(screenNum);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int curPageScreen = mScrollLayout.getCurScreen();
        // 22032915 / 22032916：通知 MeetHandler 记录遥控操作时间
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENDCALL:
                if (PlatFormTypeUtil.isHikTV()) {
                    showEndDialog(true);
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                log.E("按3c遥控器视频键.....");
                if (PlatFormTypeUtil.is3c()) {
                    mHandler.sendEmptyMessage(22032915);
                    if (VideoControlScene.getInstance(SRPaasVideoActivity.this).getIsCanClickBtnVideo()) {
                        VideoControlScene.getInstance(SRPaasVideoActivity.this).changeVideoState();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mFootLayout.getVisibility() == View.VISIBLE) {
                    boolean muteBtnFocus = mControlVideoScene.isMuteBtnFocus();
                    log.E("mControlVideoScene....focusId: " + muteBtnFocus);
                    if (muteBtnFocus) {
                        // While the footer is shown and the mute button has focus, the left key is
                        // consumed so focus stays on the mute button.
                        return true;
                    }
                } else {
                    // On page 0 the left key opens the TV control bar instead of turning the page.
                    if (curPageScreen > 0) {
                        writeToFile("翻页翻页......ON_KEY_DOWN_LEFT::");
                        trunLeftOrRightPage(true);
                    } else {
                        setTvControlVisibility();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // The right key turns the page only while the footer is hidden. When the footer is
                // visible, it goes to the default handling.
                if (mFootLayout.getVisibility() != View.VISIBLE) {
                    writeToFile("翻页翻页......ON_KEY_DOWN_RIGHT::");
                    trunLeftOrRightPage(false);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                setTvControlVisibility();
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                setTvControlVisibility();
                break;
            case KeyEvent.KEYCODE_ALT_LEFT:
            case 278:
                // Both key codes are ignored unless PTZ control is enabled. The PTZ window opens
                // only while the local camera is on, and otherwise a toast is shown.
                if (BaseAppConfigure.isControlPtz) {
                    mHandler.sendEmptyMessage(22032916);
                    log.E("本地相机状态...getOpenOrCloseCamera:" + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
                    if (SRVideoPresenter.getInstance().getVideoState().isCameraOn()) {
                        UvcPtzPopWindowUtil.getInstance().openPtzControl(this, mFootLayout);
                    } else {
                        showCommonToast(getResources().getString(R.string.srpaas_tv_camera_no_open));
                    }
                }
                break;
            case KeyEvent.KEYCODE_ALT_RIGHT:
                if (PlatFormTypeUtil.isAm10()) {
                    log.E("按am10遥控器共享.....");
                    mHandler.sendEmptyMessage(22032915);
                    VideoControlScene.getInstance(SRPaasVideoActivity.this).changeShareState();
                }
                break;
            case KeyEvent.KEYCODE_MENU:// 菜单键
                /***遥控器上的菜单键**/
                if (PlatFormTypeUtil.isHikTV()) {
                    setTvControlVisibility();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (PlatFormTypeUtil.isAm10()) {
                    showAudioDialog();
                }
                break;
            case KeyEvent.KEYCODE_F1:
            case KeyEvent.KEYCODE_F2:
                if (PlatFormTypeUtil.isAm10()) {
                    ScreenManage.getInstance().updateAm10Screen(SRPaasVideoActivity.this);
                }
                break;
            case KeyEvent.KEYCODE_F3:/***am10按视频键**/
                log.E("按am10遥控器视频键.....");
                if (PlatFormTypeUtil.isAm10()) {
                    mHandler.sendEmptyMessage(22032915);
                    if (VideoControlScene.getInstance(SRPaasVideoActivity.this).getIsCanClickBtnVideo()) {
                        VideoControlScene.getInstance(SRPaasVideoActivity.this).changeVideoState();
                    }
                }
                break;
            case KeyEvent.KEYCODE_F4: {
                if (PlatFormTypeUtil.isAm10()) {
                    RLayouts rLayoutsData = SRVideoPresenter.getInstance().getCurrentLayout();
                    log.E("按am10遥控器布局键....." + GsonUtil.gsonString(rLayoutsData));
                    // An audience member has no layout choice, so this key creates or releases the
                    // cascade instead. Only the layout picker path notifies the handler.
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(22032915);
                        showSelectLayout();
                    }
                } else if (PlatFormTypeUtil.is3c()) {
                    mHandler.sendEmptyMessage(22032915);
                    log.E("按3c遥控器电脑键.....");
                    VideoControlScene.getInstance(SRPaasVideoActivity.this).changeShareState();
                }
                break;
            }
            case KeyEvent.KEYCODE_F5: {
                if (PlatFormTypeUtil.isAm10()) {
                    log.E("按am10遥控器静音键.....");
                    mHandler.sendEmptyMessage(22032915);
                    VideoControlScene.getInstance(SRPaasVideoActivity.this).changeMuteState();
                } else if (PlatFormTypeUtil.is3c()) {
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(22032915);
                        showSelectLayout();
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_F6:
                if (PlatFormTypeUtil.isAm10()) {
                    showStreamInfos();
                }
                // F6 is always consumed here and never reaches super.onKeyDown, even on platforms
                // other than am10. Every other key falls through to the default handling after its
                // branch.
                return true;
            case KeyEvent.KEYCODE_F7: {
                if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAm10()) {
                    log.E("SRVideoActivity...按红色按钮..离开或结束会议....");
                    showEndDialog(true);
                }
                break;
            }
            case KeyEvent.KEYCODE_F10:
            case KeyEvent.KEYCODE_F11:
                // F10 and F11 open the audio dialog on every platform except am10, which uses the
                // volume keys instead.
                if (!PlatFormTypeUtil.isAm10()) {
                    showAudioDialog();
                }
                break;
            case KeyEvent.KEYCODE_F12:
                if (PlatFormTypeUtil.is3c()) {
                    log.E("按3c遥控器静音键.....");
                    mHandler.sendEmptyMessage(22032915);
                    VideoControlScene.getInstance(SRPaasVideoActivity.this).changeMuteState();
                }
                break;
            case 279:
                if (PlatFormTypeUtil.isHikTV()) {
                    showSelectLayout();
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
