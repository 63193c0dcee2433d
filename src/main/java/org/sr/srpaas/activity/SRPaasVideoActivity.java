package org.sr.srpaas.activity;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;
import java.util.ArrayList;
import java.util.Observer;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.entry.SRConfProperty;
import org.sr.srpaas.listener.SRPaasTouchEventListener;
import org.sr.srpaas.manager.ShareScreenLabelManager;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.screencap.ShareTimeFloatView;
import org.sr.srpaas.term.ParticipantListViewUtil;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.DownTimeUtils;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.FootFrameLayout;
import org.sr.srpaas.view.HeadFrameLayout;
import org.sr.srpaas.view.ScrollTextView;
import org.sr.srpaas.view.VideoControlScene;
import org.sr.srpaas.view.audio.PadCommonAudioSetDialog;
import org.sr.srpaas.view.dialog.ApplyCASDialogUtil;
import org.sr.srpaas.view.dialog.AudioDialogWholeForMeeting;
import org.sr.srpaas.view.dialog.ConfirmDialog;
import org.sr.srpaas.view.dialog.ConnectAudioDialog;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.srpaas.view.dialog.JoinUrlConfirmDialog;
import org.sr.srpaas.view.dialog.TVSelectLayoutPopDialog;
import org.sr.srpaas.view.popwindow.MoreSetupPopupWindow;
import org.sr.srpaas.view.pullrefresh.PullToRefreshLayout;
import org.sr.srpaas.view.share.OtherSharingDialog;
import org.sr.srpaas.view.share.ShareMeetingPopupWindow;
import org.sr.srpaas.view.share.TVShareMeetingPopupWindow;
import org.sr.srpaas.view.stream.PadStreamInfosPopupWindow;
import org.sr.srpaas.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.contant.Constant;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,
        View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    public static final String TAG = "SRPaasVideoActivity_多布局_会中";
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Work-thread message codes are offsets from one base and UI codes from another, so a handler
     * can switch on them. Every code a single handler receives must stay distinct.
     */
    private static final int WorkHandler_defaultValue = 20230200;
    private static final int WorkHandler_JOIN_MEETING = WorkHandler_defaultValue + 2;
    private static final int WorkHandler_UPDATE_NETWORK_STATUS = WorkHandler_defaultValue + 3;
    private static final int WS_STATUS_CHECK = WorkHandler_defaultValue + 4;
    private static final int WRITE_LOG = WorkHandler_defaultValue + 5;

    private static final int UIHandler_defaultValue = 221100;
    private static final int UIHandler_SHOW_JOIN_LOADING = UIHandler_defaultValue + 1;
    private static final int UPDATE_SELECT_STREAM_BIND = UIHandler_defaultValue + 3;
    private static final int UIHandler_UPDATE_LAYOUT = UIHandler_defaultValue + 4;
    private static final int UIHandler_UPDATE_NETWORK_STATUS = UIHandler_defaultValue + 5;
    private static final int UIHandler_UPDATE_CAS_VIEW = UIHandler_defaultValue + 6;
    private static final int REQUEST_SHARE = 220926;
    /**
     * This fills the +2 slot that the UI list above skips. Any new UI code needs an unused offset.
     */
    private static final int CAS_RELEASE_SMALL_WINDOW = UIHandler_defaultValue + 2;
    private static final int CHANGE_NETWORK_4G = UIHandler_defaultValue + 16;
    private static final int HIDE_MENU = 22032916;
    private static final int SHOW_MENU = 22032915;
    private static final int HIDE_LEFT_MENU = 22032917;
    private static final int SHOW_LEFT_MENU = 22032918;
    private static final int END_OR_LEAVE = 22032919;
    private static final int LINEUP_LEAVE = 220817;
    public static final int LOCK = 20220504;
    public static final int RECORD = 20220505;
    public static final int LIVE = 20220506;

    /**
     * This is static, so its value outlives this activity and is shared by every instance.
     */
    private static boolean hasShowRequestDialog = false;
    private ArrayList<String> tipList = new ArrayList<String>();
    private boolean dragSmallView = false;
    private boolean isInitSpeak = true;

    /**
     * This is static and shared across instances. The runnables posted from this class dereference
     * it without a null check, so it must be assigned before they run.
     */
    private static MeetHandler mHandler;

    private PadCommonAudioSetDialog audioSetDialog;
    private LinearLayout btnBackSpeaker;
    private ConfirmDialog cameraFailDialog;
    private LinearLayout casMeetTipLayout;
    private TextView casMeetTipTv;
    private TextView confIdTv;
    private TextView confNameTv;
    private ConnectAudioDialog connectAudioDialog;
    private String currentUserName;
    private String customWaterMark;
    private DownTimeUtils downTimeUtils;
    private SRConfigureDualVideo dualVideo;
    private boolean isAudience;
    private boolean isJoinRoomSuccess;
    private ISRLoginBusinessService isrLoginBusinessService;
    private JoinUrlConfirmDialog joinUrlConfirmDialog;
    private TextView landConfIdTv;
    private TextView landConfNameTv;
    private TextView landLoadTxt;
    private RelativeLayout landMeetWaiting;
    private RelativeLayout landReconnectLayout;
    private LinearLayout lineupLayout;
    private TextView loadTxt;
    private MyLoadingDialog loadingDialog;
    private AudioDialogWholeForMeeting mAudioDialog;
    private MemberInfo mBindMemberInfo;
    private ImageButton mBtnApplySpeak;
    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnUnLockConf;
    private VideoControlScene mControlVideoScene;
    private int mFootH;
    private FootFrameLayout mFootLayout;
    private int mHeadH;
    private HeadFrameLayout mHeadLayout;
    private ImageView mImgFloatView;
    private Button mMeetLineupCancel;
    private TextView mMeetPrompt;
    private OrientationDetector mOrientationDetector;
    private PageControlView mPageControl;
    private RTerSubtitleBean mRTerSubtitleBean;
    private PullToRefreshLayout mRefreshView;
    private RenderEntry mRenderEntry;
    private RelativeLayout mRootViewGroup;
    private SRBindLayoutSelect mSRBindLayoutSelect;
    private int mScreenH;
    private int mScreenW;
    private ScrollLayout mScrollLayout;
    private ShareScreenLabelManager mShareScreenLabelManager;
    private LinearLayout mSrpaasShareTimeLayout;
    private TextView mSrpaasToastShare;
    private TextView mSrpaasToastShareTime;
    private boolean mSubtitleStart;
    private Handler mWorkHandler;
    private RelativeLayout meetLoading;
    private ImageView meetLoadingImg;
    private LinearLayout meetStateLayout;
    private RelativeLayout meetWaiting;
    private MoreSetupPopupWindow moreSetupDialog;
    private OtherSharingDialog otherSharingDialog;
    private RelativeLayout portMeetWaiting;
    private RelativeLayout portReconnectLayout;
    private RelativeLayout reconnectLayout;
    private ShareMeetingPopupWindow shareDialog;
    private ShareTimeFloatView shareTimeFloatView;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private TextView toastTxt;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;
    private ScrollTextView tvSubtitle;
    private TVShareMeetingPopupWindow tvshareDialog;
    /**
     * These default to empty strings rather than null, so string calls on them need no null guard.
     */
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
    private RRoomInfo roomInfo1 = null;
    private boolean isSelfEndOrLeave = false;
    private boolean isVisibleShotScreen = false;
    private boolean isVisibleShotHeadScreen = false;
    private boolean isVisibleLockConfIcon = false;
    private boolean isVisibleRecordMeetIcon = false;
    private boolean isVisibleLiveMeetIcon = false;
    private boolean isVisibleNetWorkIcon = false;
    private boolean isVisibleApplySpeakIcon = false;
    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;

    /**
     * This is created with the activity but does nothing until start() is called. Before start(),
     * getLooper() returns null, so a Handler cannot be built on it.
     */
    private HandlerThread mWorkThread = new HandlerThread(SRPaasVideoActivity.class.getName() + " work thread");

    private RLayout mainLayout = null;
    private RLayout auxiliaryLayout = null;
    private long onKeyDownTime_forPage = 0L;
    /**
     * This is the minimum gap, in milliseconds, between two key presses counted for paging.
     */
    private final long onKeyDownSpace_forPage = 800L;
    private SRPaasTouchEventListener mSRPaasTouchEventListener = null;
    private int msgPosition = 0;
    private boolean isReconnect = false;
    private boolean isLineUp = false;
    private boolean mIsInit = true;
    private MemberInfo mMemberInfo = null;
    private boolean isCancelLineUp = false;
    private boolean isShowMicToast = true;

    /**
     * This can be called from any thread, because the work is posted to the UI thread. The catch
     * only covers the posting; an exception inside run() is not caught here.
     */
    private void HideOrShowMenuLayout(final String Mode, final boolean isShow,
                                      final FootFrameLayout mFootLayout, final HeadFrameLayout mHeadLayout) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isShow) {

                        // Box platforms toggle only the footer; the header is left as it is.
                        if (PlatFormTypeUtil.isBox()) {
                            ViewUtils.setVisibility(View.GONE, mFootLayout);
                        } else {
                            ViewUtils.setVisibility(View.GONE, mFootLayout, mHeadLayout);
                        }
                        if (mControlVideoScene != null) {
                            mControlVideoScene.setHideFocus();
                        }
                        resetIconStatus("HideOrShowMenuLayout00");
                        // 隐藏小图标
                        imgFloatViewVisibility(false);
                    } else {
                        if (PlatFormTypeUtil.isBox()) {
                            ViewUtils.setVisibility(View.VISIBLE, mFootLayout);
                        } else {
                            // In driver mode the bars stay hidden even when asked to show.
                            ViewUtils.setVisibility((PageModeUtil.isDriverMode() ? View.GONE : View.VISIBLE),
                                    mFootLayout, mHeadLayout);
                        }
                        if (mControlVideoScene != null) {
                            mControlVideoScene.setFocus();
                        }
                        resetIconStatus("HideOrShowMenuLayout11");
                        // 显示小图标
                        imgFloatViewVisibility(true);
                    }
                    // The float button follows the requested state on every platform.
                    setFloatButtonVisibility(isShow);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void TVRollCallLayout() {
        log.E("TVRollCallLayout:  " + GsonUtil.gsonString(mMemberInfo));
        SRVideoPresenter.getInstance().updateRollCallMode();
    }

    private void addControlView() {
        try {
            // The scene is a per-activity singleton, fetched lazily and reused after the first
            // call.
            if (mControlVideoScene == null)
                mControlVideoScene = VideoControlScene.getInstance(this);
            boolean isLandscape = DisplayUtil.isLandScape(EnContext.get());
            // This passes true in portrait and false in landscape.
            ScreenUtil.setWindowBarStatus(this, !isLandscape);
            // 更新VideoControlScene的头部尾部不同方向状态
            mControlVideoScene.updateHeadAndFootView(DisplayUtil.isLandScape(EnContext.get()));

            // 将VideoControlScene的头部添加到对应的HeadFrameLayout布局中
            if (mHeadLayout != null) {
                mHeadLayout.addView(mControlVideoScene.getHeadView());
            }
            // 将VideoControlScene的脚部添加到对应的FootFrameLayout布局中
            if (mFootLayout != null) {
                mFootLayout.addView(mControlVideoScene.getFootView());
            }
            // 更新VideoControlScene的角色状态，设置为观众状态
            mControlVideoScene.setAudienceState();

            // 获取VideoControlScene的脚部高度
            mFootH = mControlVideoScene.getFootHeight();

            // 获取VideoControlScene的头部高度
            mHeadH = mControlVideoScene.getHeadHeight();

            // 获取当前视频状态
            RVideoInfo videoState = SRVideoPresenter.getInstance().getVideoState();
            boolean isCameraOn = false;
            // A missing video state counts as camera off.
            if (videoState == null) {
                isCameraOn = false;
            } else {
                isCameraOn = videoState.isCameraOn();
            }
            // 更新VideoControlScene的本地视频状态
            mControlVideoScene.updateLoacalVideo(isCameraOn, "addControlView");
            mControlVideoScene.updateMeetTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void addTipList(String info) {
        // Tips are kept only when the share type is not 3 and the local user is not the one
        // sharing.
        d_2.x(new StringBuilder("addTipList  提示信息：是否是白板： ")
                        .append(SRPresenterConfigure.ShareType.SHARE_TYPE).append("     ")
                        .append(SRPresenterConfigure.ShareType.SHARE_TYPE != 3).append("   isOwnShare: "),
                !ShareUtils.isOwnShare(), log);
        // 不是白板提示
        if (SRPresenterConfigure.ShareType.SHARE_TYPE != 3 && !ShareUtils.isOwnShare()) {
            // Null or empty tips are dropped, and the list is recreated if it was cleared to null.
            if (!StringUtil.isEmptyOrNull(info)) {
                if (tipList == null) {
                    tipList = new ArrayList<String>();
                }
                tipList.add(info);
                // The toast text is refreshed after every added tip.
                getToastTxt();
            }
        }
    }

    /**
     * Type is compared with Constant.CAS ordinals, so reordering that enum changes which branch
     * runs. Values that match no branch are ignored.
     */
    private void audienceOrGuestChange(final int type, final String showName, final int shareType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                d_2.w(new StringBuilder("audienceOrGuestChange：   "), showName, log);
                if (type == Constant.CAS.agree.ordinal() || type == Constant.CAS.upgraded.ordinal()) {
                    // Only an upgrade closes the apply dialog and hides the meeting icons; agree
                    // and upgrade otherwise share the same path.
                    if (type == Constant.CAS.upgraded.ordinal()) {
                        ApplyCASDialogUtil.getInstance().closeCASDialog();
                        hideMeetIcon();
                    }
                    mHandler.sendEmptyMessage(HIDE_MENU);
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    updateCasView(0, showName);
                } else if (type == Constant.CAS.refuse.ordinal()) {
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    showCommonToast(getResources().getString(R.string.srpaas_refuse_apply));
                    if (mControlVideoScene != null) {
                        // After a refusal the apply button is enabled again, so the user can apply
                        // once more.
                        mControlVideoScene.updateCASBtnState(true);
                    }
                } else if (type == Constant.CAS.moved.ordinal()) {
                    // Being moved also stops subtitles and closes open dialogs before the menu is
                    // hidden.
                    stopTerSubtitle(false);
                    onDestroyDialog();
                    hideMeetIcon();
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    mHandler.sendEmptyMessage(HIDE_MENU);
                    updateCasView(0, showName);
                }

            }
        });
    }

    // 取消重连
    private void cancelReconnect() {
        // The flag is set before leaving, so anything that runs as a result of leaveRoom() already
        // sees the leave as the user's own.
        isSelfEndOrLeave = true;
        SRVideoPresenter.getInstance().leaveRoom();
    }

    private void changeJoinUrlDialog() {
        if (DialogUtil.dialogIsShow(joinUrlConfirmDialog)) {
            joinUrlConfirmDialog.onConfigurationChanged();
        }
    }

    // 改变更多设置对话框
    private void changeMoreSetupPopupWindow() {
        log.E("changeMoreSetupPopupWindow...........0000000000");
        // Nothing is rebuilt unless the popup is currently showing.
        if (!(DialogUtil.popUpIsShow(moreSetupDialog))) {
            return;
        }
        log.E("changeMoreSetupPopupWindow...........11111111111");
        DialogUtil.closePopUpWindow(moreSetupDialog);
        // The field is cleared so that openMoreSetupDialog() builds a new popup for the new
        // orientation. That call must assign moreSetupDialog, or the next line throws.
        moreSetupDialog = null;
        openMoreSetupDialog();
        moreSetupDialog.onConfigurationChanged();

    }

    // 改变分享对话框
    private void changeOtherShareDialog() {
        if (DialogUtil.dialogIsShow(otherSharingDialog)) {
            otherSharingDialog.onConfigurationChanged();
        }
    }

    private void changeSharePicPopupWindow() {
        if (!DialogUtil.popUpIsShow(shareDialog)) {
            return;
        }
        // The share popup is closed and reopened rather than adjusted in place, and only when it
        // was already showing.
        DialogUtil.closePopUpWindow(shareDialog);
        sharePopupWindow();
    }

    /**
     * 检查链接入会
     */
    private void checkLinkMeeting() {
        // The login service is looked up once and then reused.
        if (isrLoginBusinessService == null) {
            isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        }
        UrlConfInfo urlConfInfo = isrLoginBusinessService.getUrlCofInfo();
        // Nothing happens when there is no link info, or when either the link ID or the current
        // room ID is empty.
        if (urlConfInfo != null) {
            String id = urlConfInfo.getConfId();
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String oldId = roomInfo == null ? "" : roomInfo.getRoomId();
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(oldId)) {
                // The same room only shows a toast. A different room asks for confirmation before
                // switching.
                if (id.equals(oldId)) {//当前会议与链接的会议相同
                    log.E("链接入会..................相同的会议.....不操作...");
                    showCommonToast(getResources().getString(R.string.srpaas_you_are_in_meeting));
                } else {
                    log.E("链接入会..................不同的会议.....");
                    joinURLRoomDialog();
                }
            }
        }
    }

    private void clearSubTitle() {
        // The null check makes repeat calls no-ops, so subtitles are stopped only once.
        if (mRTerSubtitleBean != null) {
            mRTerSubtitleBean = null;
            mSubtitleStart = false;
            stopTerSubtitle(false);
        }
    }

    //关闭所有的对话框
    private void closeAllDialog() {
        // Each DialogUtil call receives a field that may still be null or not showing.
        DialogUtil.closeDialog(audioSetDialog);
        DialogUtil.closeDialog(otherSharingDialog);
        DialogUtil.closeDialog(cameraFailDialog);
        DialogUtil.closeDialog(loadingDialog);
        DialogUtil.closePopUpWindow(moreSetupDialog);
        DialogUtil.closePopUpWindow(tvStreamInfosPopupWindow);
        DialogUtil.closePopUpWindow(tvshareDialog);
        DialogUtil.closePopUpWindow(shareDialog);
        DialogUtil.closePopUpWindow(streamInfosPopupWindow);
        DialogUtil.closePopUpWindow(selectLayoutPopDialog);
        DialogUtil.closeDialog(joinUrlConfirmDialog);
        DialogUtil.closeDialog(mAudioDialog);
        DialogUtil.closeDialog(connectAudioDialog);
        ParticipantListViewUtil.getInstance().closeParticipantDialog();
        EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();
        // Windows outside this activity are closed through these events rather than through direct
        // references.
        EventBusHander.getInstance().handMessageEvent("finish", "");
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);
    }
}
