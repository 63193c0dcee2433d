/*
 * Runs the in-meeting video screen for mobile, pad and box builds, picking layouts, view sets and
 * dialogs through PlatFormTypeUtil checks. initData turns the launch Intent into an
 * RChannelConfiguration and posts it to WorkHandler on a private HandlerThread, which calls
 * startRoom or joinRoom on the SRVideoPresenter singleton. The presenter then reports back through
 * the IMainPage callbacks for joining, room state, layouts, frames, statistics, sharing and roll
 * call. Touch, key, Observer and EventBus input mostly becomes message codes for the static
 * MeetHandler on the main looper, whose cases call showOrHideMenu, isShowLoading,
 * isVisibleLeftLayout, showEndDialog or layout updates. Much of the state these decisions read
 * lives outside the activity, in SRVideoPresenter, ShareUtils, PageModeUtil and static
 * configuration fields, while the activity keeps view references, dialog instances and flags such
 * as isSelfEndOrLeave and mLinkJoinOrInviteSameRoom.
 */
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
import android.text.InputFilter;
import android.util.TypedValue;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.srpaas.base.util.CommonUtils;
import java.util.Collections;
import java.util.List;
import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.util.SRVideoPubUntil;
import org.sr.srpaas.util.ChatSetUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.TextUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.AnimationUtil;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.RequiresApi;
import com.sr.srpaas.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.srpaas.rtcvideo.business.util.rom.MiuiUtils;
import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.common.permission.AndPermission;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.srpaas.util.LiveSetUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;
import org.fenratia.pub.SharedPreferencesUtil;
import android.content.DialogInterface;
import android.os.Message;
import android.view.ViewGroup;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.srpaas.util.InviteUtil;
import org.sr.srpaas.util.MeetAgainEnterSp;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.srpaas.view.dialog.UvcPtzPopWindowUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.widget.Toast;
import org.sr.srpaas.util.SRPaasTimeSpUtil;
import org.sr.srpaas.util.ScreenShareUtils;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.pub.PubShareConfigure;
import org.sr.present.callback.CallBack;
import org.sr.present.util.RequestPermissionsUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import androidx.core.content.ContextCompat;
import org.sr.srpaas.listener.onTimeListener;
import org.sr.srpaas.util.ShareScreenUtil;
import org.sr.srpaas.view.dialog.CameraPopupWindowUtil;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.sr.srpaas.listener.GetSRAvtivityListener;
import org.sr.srpaas.util.ResourceUtil;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.entry.NotificationBean;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.onNotificationListener;
import android.view.WindowManager;
import androidx.annotation.Nullable;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.util.PaasVideoUtil;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import android.view.KeyEvent;
import org.sr.present.configure.SRPresenterConst;
import org.sr.srpaas.util.LeaveMsgUtil;
import org.fenratia.huijian.business.util.MeetHistoryUtil;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CameraChangeBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import androidx.annotation.NonNull;
import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.receiver.NetUtils;
import org.sr.srpaas.config.PaasUiConfigure;
import org.sr.srpaas.util.RequestShareUtil;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import org.sr.present.configure.ChatConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.sr.present.configure.SRRoomStatus;
import org.sr.srpaas.util.ScreenOritationChange;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.log.LogControlUtil;
import android.content.Context;
import android.graphics.Color;
import org.sr.huijian.video.srlayout.util.LayoutXmlUtil;
import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import android.os.Looper;
import com.sr.hj.rtc.sdk.RTCRoomControlNative;
import com.sr.srpaas.rtcvideo.util.layout.phone.HandlerMsg;
import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.Observable;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.srpaas.util.FileWriteUtil;
import org.sr.srpaas.util.ListUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

/**
 * The in-meeting video screen. It receives event changes through Observer, and orientation and
 * HDMI changes through its listeners.
 *
 * Meeting video screen: it drives the head and foot menus, the share popups, the stream-statistics
 * views and the end or leave flow. It also listens for orientation, Observer and HDMI-screen
 * events.
 *
 * Meeting video screen. It takes bus events, presenter callbacks, orientation and HDMI callbacks
 * and touch input, and forwards most UI work to the static mHandler by message code.
 *
 * This is the meeting video screen. It receives layout, join, leave and HDMI callbacks from the
 * presenter and handles remote-control keys for the TV, box and mobile platforms.
 *
 * Meeting screen that receives conference callbacks from MainPresenter and other sources and
 * routes them to the layout, dialogs and SRVideoPresenter state. Most callbacks post to
 * EventBusHander so other views refresh.
 *
 * Meeting video screen. It receives the room callbacks (join, state changes, roll call, chat) and
 * updates the controls, layout and the box's extra screens to match.
 *
 * 功能说明:视频会议界面
 *
 * This activity turns observer events and presenter callbacks into UI actions. MeetHandler applies
 * them on the main looper, and WorkHandler starts or joins the room and takes network status.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,
        View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    /**
     * Used as the SRLog tag and as the tag handed to PubLogUtil.writeToFile, so both console and
     * file logs of this screen are grouped under it.
     */
    public static final String TAG = "SRPaasVideoActivity_多布局_会中";
    /**
     * Static, so every instance of this screen shares one logger with the level from
     * BaseAppConfigure.LOG_LEVE.
     */
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Work-thread codes are offsets from this base: JOIN_MEETING is 20230202 and
     * UPDATE_NETWORK_STATUS is 20230203. initData and onNetworkStatusConfirm use those literal
     * numbers and WorkHandler switches on them. Changing the base without changing the literals
     * stops the join and the network updates without any error.
     */
    private static final int WorkHandler_defaultValue = 20230200;
    private static final int WorkHandler_JOIN_MEETING = WorkHandler_defaultValue + 2;
    private static final int WorkHandler_UPDATE_NETWORK_STATUS = WorkHandler_defaultValue + 3;
    /**
     * Value 20230204, but MeetHandler on the main looper handles it, not WorkHandler. On box
     * builds initData sends the literal to start a websocket status poll that repeats every 5000
     * ms.
     */
    private static final int WS_STATUS_CHECK = WorkHandler_defaultValue + 4;
    /**
     * Value 20230205, also handled by MeetHandler. onRenderCallBack sends the literal when
     * BaseAppConfigure.isWriteH264 is on, and the handler writes the frame bytes through
     * FileWriteUtil.
     */
    private static final int WRITE_LOG = WorkHandler_defaultValue + 5;

    /**
     * UI codes by offset: SHOW_JOIN_LOADING 221101, CAS_RELEASE_SMALL_WINDOW 221102,
     * UPDATE_SELECT_STREAM_BIND 221103, UPDATE_LAYOUT 221104, UPDATE_NETWORK_STATUS 221105,
     * UPDATE_CAS_VIEW 221106 and CHANGE_NETWORK_4G 221116. Senders and MeetHandler use the numbers
     * rather than these names, so a changed value must be changed in both places.
     */
    private static final int UIHandler_defaultValue = 221100;
    private static final int UIHandler_SHOW_JOIN_LOADING = UIHandler_defaultValue + 1;
    private static final int UPDATE_SELECT_STREAM_BIND = UIHandler_defaultValue + 3;
    private static final int UIHandler_UPDATE_LAYOUT = UIHandler_defaultValue + 4;
    private static final int UIHandler_UPDATE_NETWORK_STATUS = UIHandler_defaultValue + 5;
    private static final int UIHandler_UPDATE_CAS_VIEW = UIHandler_defaultValue + 6;
    private static final int REQUEST_SHARE = 220926;
    private static final int CAS_RELEASE_SMALL_WINDOW = UIHandler_defaultValue + 2;
    private static final int CHANGE_NETWORK_4G = UIHandler_defaultValue + 16;
    /**
     * These codes are fixed literals rather than offsets. MeetHandler maps SHOW_MENU and HIDE_MENU
     * to showOrHideMenu(true/false), the two LEFT_MENU codes to isVisibleLeftLayout, and
     * END_OR_LEAVE to showEndDialog(false). They share one switch with every other code family, so
     * no two values may collide.
     */
    private static final int HIDE_MENU = 22032916;
    private static final int SHOW_MENU = 22032915;
    private static final int HIDE_LEFT_MENU = 22032917;
    private static final int SHOW_LEFT_MENU = 22032918;
    private static final int END_OR_LEAVE = 22032919;
    /**
     * Posted with a 5000 ms delay when the user cancels queueing. The handler then shows a busy
     * toast and leaves through cancelReconnect. If the screen closes first, onDestroy removes the
     * message.
     */
    private static final int LINEUP_LEAVE = 220817;
    /**
     * Public entity tags that showStatusMsg compares against to choose between the live, recording
     * and lock toasts. Only the fact that the three values differ matters.
     */
    public static final int LOCK = 20220504;
    public static final int RECORD = 20220505;
    public static final int LIVE = 20220506;

    private static boolean hasShowRequestDialog = false;
    /**
     * Queue of pending notices. getToastTxt shows only the head, and each display schedules
     * hideToastTxt 2000 ms later, which removes the head and shows the next. Notices therefore
     * appear one after another in arrival order.
     */
    private ArrayList<String> tipList = new ArrayList<String>();
    /**
     * Set by DragViewEvent while a small view is dragged or scaled, and mirrored into
     * mScrollLayout.setDrag. While it is true, a finger move does not post HIDE_MENU.
     */
    private boolean dragSmallView = false;
    /**
     * Stays true until the first speaker-route report after joining that is not the
     * speakerphone-with-mic-off case. onSpeakerSwitch uses it to hold back that first speakerphone
     * toast. initData sets it back to true.
     */
    private boolean isInitSpeak = true;

    /**
     * Static and reassigned in initData for each new instance, so a newer screen replaces the
     * handler an older one posted to. It always runs on the main looper.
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
    /**
     * Set when the local user's rename is confirmed. If a reconnect follows, onRoomJoinConfirm
     * sends the name again through changeUserName so the new session keeps it.
     */
    private String currentUserName;
    /**
     * Watermark from the launch Intent. MeetHandler uses an empty string instead when it is null
     * or empty before building bound stream layouts.
     */
    private String customWaterMark;
    /**
     * Countdown for time-limited sharing. startTimer replaces it and stopTimer stops and clears
     * it; callers call stopTimer first, so at most one countdown runs at a time.
     */
    private DownTimeUtils downTimeUtils;
    private SRConfigureDualVideo dualVideo;
    /**
     * 是否是观众
     */
    private boolean isAudience;
    /**
     * Set once in onRoomJoinConfirm. Until then dispatchTouchEvent swallows every touch unless a
     * loading, queue, reconnect or waiting layer is visible.
     */
    private boolean isJoinRoomSuccess;
    private ISRLoginBusinessService isrLoginBusinessService;
    /**
     * 外部URL链接转换连接对话框
     */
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
    /**
     * Member bound into the roll-call layout. It comes from getRadomBindMemberInfo or is copied
     * from the roll-called member, always through deepCopyByJson, and is passed to onLayoutUpdate
     * for roll-call layout tags.
     */
    private MemberInfo mBindMemberInfo;
    /**
     * initView looks up the five status buttons only on mobile builds. On box builds they stay
     * null, and the same icons are switched through the mControlVideoScene.setVisable* calls
     * instead.
     */
    private ImageButton mBtnApplySpeak;
    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnUnLockConf;
    /**
     * Obtained from VideoControlScene.getInstance, so the head and foot views belong to a shared
     * scene. onDestroy clears and nulls this reference, which is why so many callbacks check it
     * for null.
     */
    private VideoControlScene mControlVideoScene;
    /**
     * Read from the control scene in addControlView each time the scene is attached.
     */
    private int mFootH;
    /**底部条状图菜单**/
    private FootFrameLayout mFootLayout;
    private int mHeadH;
    private HeadFrameLayout mHeadLayout;
    private ImageView mImgFloatView;
    private Button mMeetLineupCancel;
    private TextView mMeetPrompt;
    /**
     * Created only on box builds and on phones. Pads that are not boxes never get one, and
     * destroyOrientationListener returns early for the same case.
     */
    private OrientationDetector mOrientationDetector;
    private PageControlView mPageControl;
    /**
     * Non-null while subtitles are running. It holds the last configuration so a rotation can
     * restart them, and several visibility checks treat it as the "subtitles on" flag.
     */
    private RTerSubtitleBean mRTerSubtitleBean;
    private PullToRefreshLayout mRefreshView;
    /**
     * Reused for every frame dumped while isWriteH264 is on, instead of a new object per frame.
     */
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
    /**
     * Copies the start/stop flag of the last subtitle callback. The reconnect overlay and the icon
     * margins read it.
     */
    private boolean mSubtitleStart;
    /**
     * Bound to mWorkThread's looper in startWorkThread. onDestroy drains it and sets it to null.
     */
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
     * Launch parameters filled by initData(Intent). onNewIntent overwrites them for a link or
     * invite, and onDestroy reuses confId and confPwd to join that room when
     * mLinkJoinOrInviteSameRoom is false.
     */
    private String confId = "";
    private String confPwd = "";
    private String nickName = "";
    private String channelId = "";
    private String token = "";
    private String companyID = "";
    /**
     * onNewIntent acts only on 13 and 14: 13 asks before leaving, 14 leaves at once. 0 is the
     * default when the extra is missing, and it makes onNewIntent return.
     */
    private int joinType = 0;
    private int suid = 0;
    /**
     * Optional property object from the launch Intent. When present, its camera and mic flags
     * replace the defaults below.
     */
    private SRConfProperty property = null;
    /**
     * Both default to on. initData overrides them from SRConfProperty, and micOn false makes the
     * join configuration muted.
     */
    private boolean cameraOn = true;
    private boolean micOn = true;
    /**
     * True means no rejoin is pending. Leaving for a link or invite sets it false; onDestroy then
     * calls PaasVideoUtil.joinMeet with the stored launch values and sets it back to true.
     */
    private boolean mLinkJoinOrInviteSameRoom = true;
    private RRoomInfo joinedRoomInfo = null;
    /**
     * 自己方的结束或离开会议
     */
    private boolean isSelfEndOrLeave = false;
    /**
     * Snapshot filled by startShot of which bars and icons were showing, so stopShot can restore
     * exactly that state after the screenshot.
     */
    private boolean isVisibleShotScreen = false;
    private boolean isVisibleShotHeadScreen = false;
    private boolean isVisibleLockConfIcon = false;
    private boolean isVisibleRecordMeetIcon = false;
    private boolean isVisibleLiveMeetIcon = false;
    private boolean isVisibleNetWorkIcon = false;
    private boolean isVisibleApplySpeakIcon = false;
    /**
     * Built on first use in showSelectLayout and reused afterwards.
     */
    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;

    /**
     * Created with the instance, started once by initView and quit in onDestroy. Like any Thread
     * it cannot be started a second time.
     */
    private HandlerThread mWorkThread = new HandlerThread(SRPaasVideoActivity.class.getName() + " work thread");

    /**
     * Main-screen layout from the last RLayoutScreenData, or the first layout after a camera
     * close. Paging reads its current page, page count and mode, and trunLeftOrRightPage returns
     * early while it is null.
     */
    private RLayout mainLayout = null;
    private RLayout auxiliaryLayout = null;
    /**
     * Time of the last accepted page change on non-mobile builds. newChangeScreenPage accepts a
     * new change only when more than 800 ms have passed since then.
     */
    private long onKeyDownTime_forPage = 0L;
    private final long onKeyDownSpace_forPage = 800L;
    private SRPaasTouchEventListener mSRPaasTouchEventListener = null;
    /**
     * Subtitle position from the current subtitle config. Value 1 moves btnBackSpeaker down to 45
     * dp instead of 7 dp. onRoomSubtitles resets it to 0 when subtitles stop.
     */
    private int msgPosition = 0;
    /**
     * Set when the room enters reconnection. It is cleared once a rejoin has sent the stored user
     * name again.
     */
    private boolean isReconnect = false;
    /**
     * Set on RoomState_ToReJoin and cleared on a successful join.
     */
    private boolean isLineUp = false;
    /**
     * True until the first successful non-waiting join, the only one that switches a mobile
     * speakerphone off for a muted start. initData resets it.
     */
    private boolean mIsInit = true;
    /**
     * Member most recently named by the roll call. handlerUserJoinOrLeave compares leavers and
     * joiners with it.
     */
    private MemberInfo mMemberInfo = null;
    /**
     * Set by the queue cancel button. After that, isShowLoading stops showing the queue panel even
     * while the meeting still reports line-up.
     */
    private boolean isCancelLineUp = false;
    /**
     * setMicToast clears it for 1000 ms. While it is false, showMsg drops the MUTE and UNMUTE
     * centre toasts that a roll-call or forced-mute change triggers.
     */
    private boolean isShowMicToast = true;

    /**
     * Shows or hides the head and foot bars on the UI thread; runOnUiThread runs the block at once
     * when already there and posts it otherwise. Mode only names the caller and is never read. The
     * two layout parameters shadow the fields, so callers pick which bars change, and
     * openMoreSetupDialog passes null for the head. Box builds never touch the head, and elsewhere
     * driver mode turns a show into GONE for both bars.
     */
    private void HideOrShowMenuLayout(final String Mode, final boolean isShow,
                                      final FootFrameLayout mFootLayout, final HeadFrameLayout mHeadLayout) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isShow) {

                        if (PlatFormTypeUtil.isBox()) {
                            ViewUtils.setVisibility(View.GONE, mFootLayout);
                        } else {
                            ViewUtils.setVisibility(View.GONE, mFootLayout, mHeadLayout);
                        }
                        if (mControlVideoScene != null) {
                            mControlVideoScene.setHideFocus();
                        }
                        // Runs after the visibility change so that resetIconStatus, which reads
                        // the foot bar's new visibility, moves the status icons to the top offset.
                        resetIconStatus("HideOrShowMenuLayout00");
                        // 隐藏小图标
                        imgFloatViewVisibility(false);
                    } else {
                        if (PlatFormTypeUtil.isBox()) {
                            ViewUtils.setVisibility(View.VISIBLE, mFootLayout);
                        } else {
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
                    // Called after imgFloatViewVisibility on the same view because it also moves
                    // the float button to match the orientation.
                    setFloatButtonVisibility(isShow);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Box entry for a roll call: asks the presenter to redo the roll-call layout. onLayoutCallBack
     * has a branch for roll-call tags that binds mBindMemberInfo to the result.
     */
    private void TVRollCallLayout() {
        log.E("TVRollCallLayout:  " + GsonUtil.gsonString(mMemberInfo));
        SRVideoPresenter.getInstance().updateRollCallMode();
    }

    /**
     * Attaches the shared VideoControlScene's head and foot views to this screen's frames, then
     * syncs role, bar heights, camera icon and meeting time. It runs after a non-waiting join and
     * 100 ms after every configuration change. It fetches the scene again if onDestroy already
     * nulled the reference.
     */
    private void addControlView() {
        try {
            if (mControlVideoScene == null)
                mControlVideoScene = VideoControlScene.getInstance(this);
            // The scene rebuilds its views for the current orientation before they are added, so
            // after a rotation the bars get the landscape or portrait variant.
            boolean isLandscape = DisplayUtil.isLandScape(EnContext.get());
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
            // A null video state counts as camera off, so the scene never shows the camera as on
            // without a state to back it.
            boolean isCameraOn = false;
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
        // Tips are kept only when the share type is not WHITE_BOARD and the local user is not the one
        // sharing.
        log.E("addTipList  提示信息：是否是白板： " + SRPresenterConfigure.ShareType.SHARE_TYPE + "     "
                + (SRPresenterConfigure.ShareType.SHARE_TYPE != SRPresenterConfigure.ShareType.WHITE_BOARD) + "   isOwnShare: "
                + !ShareUtils.isOwnShare());
        // 不是白板提示
        if (SRPresenterConfigure.ShareType.SHARE_TYPE != SRPresenterConfigure.ShareType.WHITE_BOARD && !ShareUtils.isOwnShare()) {
            // Null or empty info is dropped. The list is recreated if it was nulled, and
            // getToastTxt then shows the head, which is this tip only when nothing was queued
            // before.
            if (!StringUtil.isEmptyOrNull(info)) {
                if (tipList == null) {
                    tipList = new ArrayList<String>();
                }
                tipList.add(info);
                getToastTxt();
            }
        }
    }

    /**
     * Applies a webinar role change on the main looper. agree and upgraded clear any pending
     * presidium request and hide the menu; upgraded also closes the apply dialog and the status
     * icons. refuse clears the request, toasts and re-enables the apply button, and moved also
     * stops subtitles and closes every dialog. Every path except refuse calls updateCasView(0,
     * showName); 0 is View.VISIBLE, so the transition page shows showName. shareType is never
     * read.
     */
    private void audienceOrGuestChange(final int type, final String showName, final int shareType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                log.E("audienceOrGuestChange：   " + showName);
                if (type == Constant.CAS.agree.ordinal() || type == Constant.CAS.upgraded.ordinal()) {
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
                        mControlVideoScene.updateCASBtnState(true);
                    }
                } else if (type == Constant.CAS.moved.ordinal()) {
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
        // Marks the leave as the user's own before asking to leave, so onLiveOrEndMeet later skips
        // the leave toast. The reconnect exit button and the delayed LINEUP_LEAVE message both end
        // here.
        isSelfEndOrLeave = true;
        SRVideoPresenter.getInstance().leaveRoom();
    }

    /**
     * Passes the new configuration to the link-join confirm dialog, and only while that dialog is
     * showing.
     */
    private void changeJoinUrlDialog() {
        if (DialogUtil.dialogIsShow(joinUrlConfirmDialog)) {
            joinUrlConfirmDialog.onConfigurationChanged();
        }
    }

    // 改变更多设置对话框
    private void changeMoreSetupPopupWindow() {
        log.E("changeMoreSetupPopupWindow...........0000000000");
        if (!(DialogUtil.popUpIsShow(moreSetupDialog))) {
            return;
        }
        log.E("changeMoreSetupPopupWindow...........11111111111");
        // The popup is closed and rebuilt rather than resized, so after a rotation it is anchored
        // to the foot bar that addControlView attaches again.
        DialogUtil.closePopUpWindow(moreSetupDialog);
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

    /**
     * Rebuilds the share chooser after rotation when it is open. Only the ShareMeetingPopupWindow
     * held in shareDialog is checked, not the box popup held in tvshareDialog.
     */
    private void changeSharePicPopupWindow() {
        if (!DialogUtil.popUpIsShow(shareDialog)) {
            return;
        }
        DialogUtil.closePopUpWindow(shareDialog);
        sharePopupWindow();
    }

    /**
     * 检查链接入会
     */
    private void checkLinkMeeting() {
        // Runs when the app returns to the foreground. If the pending URL conference id equals the
        // current room id, a toast says the user is already in it; a different id opens
        // joinURLRoomDialog. Nothing happens without URL info or when either id is empty.
        if (isrLoginBusinessService == null) {
            isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        }
        UrlConfInfo urlConfInfo = isrLoginBusinessService.getUrlCofInfo();
        if (urlConfInfo != null) {
            String id = urlConfInfo.getConfId();
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String oldId = roomInfo == null ? "" : roomInfo.getRoomId();
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(oldId)) {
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

    /**
     * Acts only while a subtitle is active. It clears the stored config and flag so rotation and
     * overlays stop restoring the subtitle.
     */
    private void clearSubTitle() {
        if (mRTerSubtitleBean != null) {
            mRTerSubtitleBean = null;
            mSubtitleStart = false;
            stopTerSubtitle(false);
        }
    }

    //关闭所有的对话框
    private void closeAllDialog() {
        // Dismisses every dialog and popup this screen can hold, then broadcasts "finish" and
        // "share_dialog_close" on the event bus so dialogs owned by other classes close too. The
        // fields keep their references afterwards.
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
        EventBusHander.getInstance().handMessageEvent("finish", "");
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);
    }

    /**
     * Hides both bars and all status icons, using the plain buttons on mobile and pad or the
     * control scene on box. The file log records hand-up count, driver mode and host state only
     * while in a meeting.
     */
    private void hideMeetIcon() {
        try {
            if(InMeetingUtil.isInMeeting()){
                writeToFile("hideMeetIcon    mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()
                        +"    "+ SRVideoPresenter.getInstance().handUpCount()+"  Driver: "+ PageModeUtil.isDriverMode()+"  master: "+SRVideoPresenter.getInstance().isMaster());
            }
            ViewUtils.setVisibility(mFootLayout, View.GONE);
            ViewUtils.setVisibility(mHeadLayout, View.GONE);
            if (!PlatFormTypeUtil.isBox()) {
                log.E("隐藏图标    ");
                ViewUtils.setVisibility(
                        View.GONE,
                        mBtnUnLockConf, mBtnMeetRecord, mBtnMeetOnlive,
                        mBtnApplySpeak, mBtnMeetNetwork, btnBackSpeaker);
            } else {
                if(mControlVideoScene!=null){
                    mControlVideoScene.setVisableUnLockConf(false);
                    mControlVideoScene.setVisableMeetRecord(false);
                    mControlVideoScene.setVisableMeetOnlive(false);
                    mControlVideoScene.setVisableApplySpeak(false);
                    mControlVideoScene.setVisableMeetNetwork(false);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the head of tipList and schedules hideToastTxt 2000 ms later; with an empty list it
     * fades the toast out instead. When VideoSenceMode.Current_Mode is 3 the text is still set but
     * the view stays hidden, so the queue keeps draining on the same timer.
     */
    private void getToastTxt() {
       try{
           if (tipList != null && tipList.size() > 0) {
               String tip = tipList.get(0);
               if (BaseConfiguration.VideoSenceMode.Current_Mode != 3) {
                   AnimationUtil.fadeInAnimation(toastTxt);
                   ViewUtils.setVisibility(toastTxt, View.VISIBLE);
               }
               else {
                   ViewUtils.setVisibility(toastTxt, View.GONE);
               }

               // Limit given to InputLengthFilterUtil on mobile: 20 for non-English and 400 for
               // English, while other platforms always use 100. Join and leave tips override this
               // with 32 on mobile. For example, an English join tip on a phone is limited to 32,
               // not 400.
               int length = 20;
               boolean isEn = MultiLanguageUtil.getInstance().isEnglish(SRPaasVideoActivity.this);
               if(isEn){
                   length = 400;
               }else{
                   length = 20;
               }

               // The match uses the localized join and leave strings. A tip counts as join/leave
               // only when it was built with the current locale's text, as handlerUserJoinOrLeave
               // builds it.
               if (!TextUtils.isEmpty(tip)) {
                   if (tip.contains(getResources().getString(R.string.srpaas_leaveMeeting))
                           || tip.contains(getResources().getString(R.string.srpaas_joinMeeting))) {
                       if (PlatFormTypeUtil.isMobile()) {
                           InputFilter[] filters = {new InputLengthFilterUtil(32, true)};
                           toastTxt.setFilters(filters);

                       } else {
                           InputFilter[] filters = {new InputLengthFilterUtil(100, true)};
                           toastTxt.setFilters(filters);
                       }
                   } else {
                       if (PlatFormTypeUtil.isMobile()) {
                           InputFilter[] filters = {new InputLengthFilterUtil(length, true)};
                           toastTxt.setFilters(filters);
                       } else {
                           InputFilter[] filters = {new InputLengthFilterUtil(100, true)};
                           toastTxt.setFilters(filters);
                       }
                   }
               } else {
                   if (PlatFormTypeUtil.isMobile()) {
                       InputFilter[] filters = {new InputLengthFilterUtil(length, true)};
                       toastTxt.setFilters(filters);
                   } else {
                       InputFilter[] filters = {new InputLengthFilterUtil(100, true)};
                       toastTxt.setFilters(filters);
                   }
               }
               toastTxt.setText(tip);
               // Each display posts its own hide, and this chain of delays is what moves the queue
               // forward.
               mHandler.postDelayed(new Runnable() {

                   @Override
                   public void run() {
                       hideToastTxt();
                   }
               }, 2000);

           } else {
               AnimationUtil.fadeOutAnimation(toastTxt);
               ViewUtils.setVisibility(toastTxt, View.GONE);
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Removes the tip that was showing, fades the view out and calls getToastTxt. That call either
     * shows the next tip and schedules another hide, or stops when the list is empty.
     */
    private void hideToastTxt() {
        try{
            if (tipList != null && tipList.size() > 0) {
                tipList.remove(0);
            }
            AnimationUtil.fadeOutAnimation(toastTxt);
            ViewUtils.setVisibility(toastTxt, View.GONE);
            getToastTxt();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Handles a participant joining or leaving: an optional notice, roll-call rebinding, a
     * participant-list and chat refresh, and a label reset when no one else is sharing.
     */
    private void handlerUserJoinOrLeave(boolean isJoin, RUserInfo info) {
        log.E("有人加入或离开   " + isJoin + "  user: " + GsonUtil.gsonString(info));
        String joinOrLeave = getResources().getString(isJoin ? R.string.srpaas_joinMeeting : R.string.srpaas_leaveMeeting);
        // Notices are queued only while isCheckBack and isJoinOrLeaveMeetingMsg are both true, and
        // only when VideoPlugManage.isOpenMessage is set. Non-box builds hide the menu first.
        if (BaseConfiguration.isCheckBack && BaseConfiguration.isJoinOrLeaveMeetingMsg) {
            if (!PlatFormTypeUtil.isBox()) {
                mHandler.sendEmptyMessage(HIDE_MENU);
            }
            String userName = TextUtil.getCurrentFilterStr(info.getUserName());
            // shortened names are marked with "..."
            String tip = userName.equals(info.getUserName()) ? userName + joinOrLeave
                    : userName + "..." + joinOrLeave;
            if (VideoPlugManage.getManager().isOpenMessage) {
                addTipList(tip);
            }
        }
        // Roll-call rebinding. On a leave: if the leaver is the roll-called terminal (its suid
        // equals the user id), a new bound member is always picked; otherwise only when the leaver
        // was the bound member. On a join: a returning roll-called member is copied and bound, and
        // anyone else triggers a fresh pick. The roll-call layout is then rebuilt in every case.
        if (SRVideoPresenter.getInstance().isRollCall()) {
            if (!isJoin) {
                log.E("TVRollCallLayoutmMemberInfo:  " + GsonUtil.gsonString(mMemberInfo) + "    "
                        + info.getUserId() + "     "
                        + (mMemberInfo != null ? "" + mMemberInfo.getUserId() : "mMemberInfo = null"));
                TermInfo term = SRVideoPresenter.getInstance().getSrRollCallTerInfo().getTerm();
                log.E("term:   " + (term == null) + "    term: " + term.getSuid());
                if (term.getSuid() != info.getUserId()) {
                    if (mBindMemberInfo != null && mBindMemberInfo.getUserId() == info.getUserId()) {
                        mBindMemberInfo = getRadomBindMemberInfo();
                    }
                } else {
                    mBindMemberInfo = getRadomBindMemberInfo();
                }
            } else {
                if (mMemberInfo != null && mMemberInfo.getUserId() == info.getUserId()) {
                    mMemberInfo = BindLayoutUtil2.getInstance()
                            .deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(info.getUserId()));
                    mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
                } else {
                    mBindMemberInfo = getRadomBindMemberInfo();
                }
            }
            SRVideoPresenter.getInstance().updateRollCallMode();
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list",
                SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByJoinOrLeave();
        // With no remote share active, labeling is turned off and the layout applies the label
        // setting again, so annotation UI does not outlive a share.
        if (!ShareUtils.isOtherShare()) {
            SRVideoPresenter.getInstance().setLabeling(false);
            SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
        }
    }

    /**
     * Audience layout key on box remotes. It acts only with a single display while an audience
     * member is sharing. A lecture-mode main layout (screen 10001) uses the share CAS members with
     * the audience-share layout, fixed-screen mode uses the regular CAS members, and other modes
     * change nothing.
     */
    private void createOrReleaseCas() {
        int screen = ScreenManage.getInstance().getDisplayScreen();
        if (screen == 1 && SRVideoPresenter.getInstance().audienceHasShare()) {
            RLayout rLayout = SRVideoPresenter.getInstance().getRLayout(10001);
            log.E("布局键更新小窗口....:   rLayout: " + GsonUtil.gsonString(rLayout));
            if ("lectureMode".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, true, SRVideoPresenter.getInstance().getShareCasMembers());
            } else if ("fixedScreen".equals(rLayout.getLayoutMode())) {
                updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());
            }
        }
    }

    /**
     * Mobile and pad waiting rooms have portrait and landscape copies. Both get text fields and a
     * cancel listener so setWaitLayoutLandOrPort can switch between them on rotation.
     */
    private void findMobileWaitView() {
        meetWaiting = (RelativeLayout) findViewById(R.id.meet_waiting);
        portMeetWaiting = (RelativeLayout) findViewById(R.id.wait_port_layout);
        landMeetWaiting = (RelativeLayout) findViewById(R.id.wait_land_layout);
        // Runs before the text views are looked up. This works because the GONE branch of
        // setCurrentWaitState only closes the waiting dialog and never touches them.
        setCurrentWaitState(View.GONE);
        confNameTv = (TextView) portMeetWaiting.findViewById(R.id.confNameTv);
        confIdTv = (TextView) portMeetWaiting.findViewById(R.id.confIdTv);
        Button mCancelWait = (Button) portMeetWaiting.findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);

        landConfNameTv = (TextView) landMeetWaiting.findViewById(R.id.confNameTv);
        landConfIdTv = (TextView) landMeetWaiting.findViewById(R.id.confIdTv);
        Button landCancelWait = (Button) landMeetWaiting.findViewById(R.id.mCancelWait);
        landCancelWait.requestFocus();
        landCancelWait.setOnClickListener(this);

    }

    /**
     * Runs on every platform despite its name. Box builds get the larger text size, set in pixels
     * from the dimension resource.
     */
    private void findMobileCASView() {
        casMeetTipLayout = (LinearLayout) findViewById(R.id.cas_meet);
        casMeetTipTv = (TextView) findViewById(R.id.srpaas_meet_cas_tv);
        if (PlatFormTypeUtil.isBox()) {
            casMeetTipTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.srpaas_tv_sp_13));
        }
        ViewUtils.setVisibility(casMeetTipLayout, View.GONE);
    }

    /**
     * The queue panel and cancel button live inside the loading layer, so they can only be seen
     * while meetLoading is visible.
     */
    private void findMobileLineupView() {
        meetLoading = (RelativeLayout) findViewById(R.id.meet_loading);
        meetLoadingImg = (ImageView) meetLoading.findViewById(R.id.load_img);
        lineupLayout = (LinearLayout) meetLoading.findViewById(R.id.lineup_layout);
        mMeetLineupCancel = (Button) meetLoading.findViewById(R.id.btn_cancel);
        mMeetPrompt = (TextView) meetLoading.findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
    }

    /**
     * Starts the loading animation on both reconnect variants at once, even though the overlay
     * starts hidden.
     */
    private void findMobileReconnectView() {
        reconnectLayout = (RelativeLayout) findViewById(R.id.reconnect_meet);
        portReconnectLayout = (RelativeLayout) findViewById(R.id.port_layout);
        landReconnectLayout = (RelativeLayout) findViewById(R.id.land_layout);
        setCurrentReconnectState(View.GONE);
        ImageView reconnectImg = (ImageView) portReconnectLayout.findViewById(R.id.reconnect_load_img);
        loadTxt = (TextView) portReconnectLayout.findViewById(R.id.load_txt);
        Button onExit = (Button) portReconnectLayout.findViewById(R.id.onExit);
        onExit.setOnClickListener(this);
        SRVideoPubUntil.getInstance().startLoadingAnimation(this, reconnectImg);
        ImageView reconnectLandImg = (ImageView) landReconnectLayout.findViewById(R.id.reconnect_load_img);
        landLoadTxt = (TextView) landReconnectLayout.findViewById(R.id.load_txt);
        Button landOnExit = (Button) landReconnectLayout.findViewById(R.id.onExit);
        landOnExit.setOnClickListener(this);
        SRVideoPubUntil.getInstance().startLoadingAnimation(this, reconnectLandImg);
    }

    /**
     * Box variant of the queue view. Its prompt includes the conference id when one was passed, as
     * the now-entering text, then the id, then the room suffix.
     */
    private void findTvLineupView() {
        meetLoading = (RelativeLayout) findViewById(R.id.meet_loading);
        meetLoadingImg = (ImageView) meetLoading.findViewById(R.id.load_img);
        lineupLayout = (LinearLayout) meetLoading.findViewById(R.id.lineup_layout);
        mMeetLineupCancel = (Button) meetLoading.findViewById(R.id.btn_cancel);
        mMeetPrompt = (TextView) meetLoading.findViewById(R.id.dialog_prompt);
        mMeetLineupCancel.setOnClickListener(this);
        if (StringUtil.isEmptyOrNull(confId)) {
            mMeetPrompt.setText(getResources().getString(R.string.srpaas_meet_enter_loading));
        } else {
            mMeetPrompt.setText(getResources().getString(R.string.srpaas_now_enter) + confId + getResources().getString(R.string.srpaas_meet_room));
        }
    }

    /**
     * Box has one waiting layout without orientation copies. landMeetWaiting and portMeetWaiting
     * stay null, so setWaitLayoutLandOrPort changes nothing there.
     */
    private void findTvWaitView() {
        meetWaiting = (RelativeLayout) findViewById(R.id.meet_waiting);
        confNameTv = (TextView) meetWaiting.findViewById(R.id.confNameTv);
        confIdTv = (TextView) meetWaiting.findViewById(R.id.confIdTv);
        Button mCancelWait = (Button) meetWaiting.findViewById(R.id.mCancelWait);
        mCancelWait.requestFocus();
        mCancelWait.setOnClickListener(this);
    }

    /**
     * The box reconnect overlay has a single layout, so loadTxt is the only progress text updated
     * on reconnection and landLoadTxt stays null.
     */
    private void findTvReconnectView() {
        reconnectLayout = (RelativeLayout) findViewById(R.id.reconnect_meet);
        ImageView reconnectImg = (ImageView) findViewById(R.id.reconnect_load_img);
        loadTxt = (TextView) findViewById(R.id.load_txt);
        Button onExit = (Button) findViewById(R.id.onExit);
        setCurrentReconnectState(View.GONE);
        SRVideoPubUntil.getInstance().startLoadingAnimation(this, reconnectImg);
        onExit.setOnClickListener(this);
    }

    /**
     * Hides and destroys the screen-share annotation overlay and drops the reference, so
     * onStartShare builds a new one next time.
     */
    private void destroyScreenLabel() {
        if (mShareScreenLabelManager != null) {
            mShareScreenLabelManager.onScreenShareHideLabel();
            mShareScreenLabelManager.onDestroy();
            mShareScreenLabelManager = null;
        }
    }

    /**
     * Mirrors initOrientationListener: pads that are not boxes never created a detector, so they
     * return early.
     */
    private void destroyOrientationListener() {
        if (!PlatFormTypeUtil.isBox() && CommonUtils.isPad()
                ) {
            return;
        }
        if (mOrientationDetector != null) {
            if (mOrientationDetector.canDetectOrientation()) {
                mOrientationDetector.disable();
            }
            mOrientationDetector.removeOnOrientationChanged();
            mOrientationDetector = null;
        }
    }

    /**
     * Asks the SDK to close a desktop stream. share names the sender: onOtherCASShare passes a
     * user id and onOtherShare a terminal id, while shareSrcId names the share source. The list
     * always holds exactly one entry.
     */
    private void closeShare(int share) {
        ArrayList<RSelectOptionsExtender> termSelect = new ArrayList<>();
        RSelectOptionsExtender options = new RSelectOptionsExtender();
        RTermVideoOptionsExtender videorc = new RTermVideoOptionsExtender(share, BaseAppConfigure.shareParam.shareSrcId);
        options.setTermsrcid(videorc);
        options.setVideotype(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue());
        termSelect.add(options);
        if(termSelect.size()>0){
            log.E("异常保护====");
            SRVideoPresenter.getInstance().extendSendSelectToSdk(termSelect);
        }
    }

    /**
     * Chooses whom the roll-call layout shows. During a non-broadcast roll call led by someone
     * else, the chair is returned. Otherwise it takes the first online user who is not local,
     * falling back to the local user. Example: online users 5 (self), 9 and 12 with no private
     * roll call return member 9. The result is a JSON deep copy, so edits to it do not reach
     * presenter data.
     */
    private MemberInfo getRadomBindMemberInfo() {
        ArrayList<RUserInfo> userList = new ArrayList<RUserInfo>();
        final List<RUserInfo> userInfos = Collections.synchronizedList(userList);
        int userId = -1;
        userInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
        log.E("点名模式绑定的人.......userList:" + GsonUtil.gsonString(userInfos));
        RRollCallInfo callInfo = SRVideoPresenter.getInstance().getRollCallInfo();
        // A null roll-call info skips the chair rule and falls through to the online-user pick.
        if (callInfo!=null && callInfo.isRollCall() && callInfo.isBroadCast() == false) {
            int chairUserId = callInfo.getChairUserId();
            if (chairUserId != SRVideoPresenter.getInstance().getCurrentUserId()) {
                return BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(chairUserId));
            }
        }
        if (userInfos.size() > 0) {
            for (RUserInfo info : userInfos) {
                if (info.getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                    continue;
                }
                userId = info.getUserId();
                break;
            }
        } else {
            userId = -1;
        }
        if (userId != -1) {
            return BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(userId));
        } else {
            return BindLayoutUtil2.getInstance().deepCopyByJson(SRVideoPresenter.getInstance().getMemberInfoBySuid(SRVideoPresenter.getInstance().getCurrentUserId()));
        }
    }

    /**
     * The global float-window switch wins over the request; while it is off, the button is always
     * hidden.
     */
    private void imgFloatViewVisibility(boolean isVideo) {
        boolean isFloatWindow = BaseAppConfigure.FloatViewDipValue.isShowFloatWindow;
        if (!isFloatWindow) {
            ViewUtils.setVisibility(mImgFloatView, View.GONE);
            return;
        }
        ViewUtils.setVisibility(mImgFloatView, isVideo ? View.VISIBLE : View.GONE);
    }

    /**
     * Copies launch extras into the fields and builds the join configuration from them. Missing
     * string extras become null. A missing suid keeps the previous value, and a missing property
     * leaves cameraOn and micOn unchanged. The audioClose extra is stored as the 'connect_audio'
     * preference that later join and mic code reads.
     */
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
            String suid_str = intent.getStringExtra("suid"); //用户id
            boolean audioClose = intent.getBooleanExtra("audioClose", false);
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", audioClose);
            // Integer.parseInt throws NumberFormatException for a non-numeric suid, and no caller
            // here catches it.
            if (!StringUtil.isEmptyOrNull(suid_str)) {
                suid = Integer.parseInt(suid_str);
            }
        }

        if (property != null) {
            cameraOn = property.isCameraOn();
            micOn = property.isMicOn();
        }
        RChannelConfiguration configuration = new RChannelConfiguration();
        // Mute is the inverse of micOn, so joining with the mic off starts muted.
        configuration.setMute(!micOn);
        configuration.setCameraOn(cameraOn);
        configuration.setAudioRoom(false);
        // A null or empty password is sent as an empty string rather than left unset.
        if (!StringUtil.isEmptyOrNull(confPwd)) {
            configuration.setRoomPwd(confPwd);
        } else {
            configuration.setRoomPwd("");
        }

        // Without a nickname the configuration keeps whatever default name it already has.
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
        // Registers this activity as orientation listener on boxes and phones, never on pads. The
        // detector is created once and enabled only when the sensor can report orientation. The
        // catch only covers NullPointerException.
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

    /**
     * With file logging on and storage permission held, passes the SDK log command strings to the
     * engine. onPermissionGranted calls it again once write permission is granted.
     */
    private void initSetUserCmdToEngine() {
        VideoPlugManage manage = VideoPlugManage.getManager();
        boolean isFileLog = manage.isFileLog;
        if (isFileLog) {
            if (AndPermission.hasPermission(SRPaasVideoActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // This local log array shadows the static log field inside this block.
                String[] log = PubShareUtil.getSdkLog(EnContext.get());
                SRVideoPresenter.getInstance().SetUserCmdToEngine(log);
            }
        }
    }

    /**
     * With file logging on and storage permission held, starts writing UI logs under the relative
     * path "/logs/ui".
     */
    private void initWriteUILog() {
        VideoPlugManage manage = VideoPlugManage.getManager();
        boolean isFileLog = manage.isFileLog;
        if (isFileLog) {
            if (AndPermission.hasPermission(SRPaasVideoActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                String relativePath = "/logs/ui";
                PubLogUtil.initWriteLogToFile(this, relativePath);
            }
        }
    }

    /**
     * Flips whether others may annotate the local share. The argument is the current allow-mark
     * state, so true turns marking off and false turns it on; this is why onAllowLabel passes
     * isAllowMark. Example: marking is allowed, so the call gets true, which leads to
     * setShareAllowMark(false) and, with isShowToast, the forbid toast.
     */
    private void isAgreeShare(boolean isOpenShare, boolean isShowToast) {
        if (dualVideo == null) {
            dualVideo = new SRConfigureDualVideo();
        }
        dualVideo.setAvtype(0);
        dualVideo.setSharedaudio(0);
        dualVideo.setPauseSendDualVideo(false);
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
     * True when a pad side dialog is open: participants, stream info, live or chat.
     * setMobileControlVisibility then hides the bars on pads.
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
     * True when the end/leave dialog is showing, or when shareDialog or moreSetupDialog is
     * non-null. It tests the references, not whether the popups are showing, and closing a popup
     * does not clear its field.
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

    /**
     * Returns the selected video type of the cached stream for a terminal and source, or 0 when
     * that stream is closed or not cached. isTerm may be a terminal id or a suid, and the first
     * match wins. Example: a cached entry with termid 3, suid 30 and camera video id 1 matches the
     * calls (3,1) and (30,1); (30,2) finds nothing and returns 0.
     */
    private int isMediaCodec(int isTerm, int temp){
        //如果存在数组就比对是否匹配，再对模式进行返回
        List<TermInfo> cacheSelectMeetInfos = SRVideoPresenter.getInstance().getCacheSelectMeetInfos();
        if(cacheSelectMeetInfos != null && cacheSelectMeetInfos.size() > 0){
            for(TermInfo info : cacheSelectMeetInfos){
                if(info != null){
                    //传送过来的isTerm不一定是termid 也有可能是suid值
                    if(((info.getTermid() == isTerm) || (info.getSuid() == isTerm)) && info.getCameraVideoId() == temp){
                        // Closed video and closed desktop selections both count as off, so
                        // onRenderCallBack drops their frames.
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
        // Shows or hides the join loading layer. While it shows, the queue panel appears when the
        // meeting is in line-up and the user has not cancelled, or when the panel is already
        // visible; its margins are 15/20 dp in landscape and 124/56 dp in portrait. Hiding stops
        // the animation, restores the bars (hidden in driver mode) and hides the queue panel. The
        // cancel button sets the panel INVISIBLE, so a cancelled queue fails both tests.
        log.E("SRPaasVideoActivity:isShowLoading....." + isShow + ",meetState=" + SRVideoPresenter.getInstance().getMeetState()
                + "   " + (lineupLayout != null ? (lineupLayout.getVisibility() == View.VISIBLE) : "为空"));
        ViewUtils.setVisibility(meetLoading, isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            SRVideoPubUntil.getInstance().startLoadingAnimation(SRPaasVideoActivity.this, meetLoadingImg);
            //进入正常会议才关闭排队界面
            if ((InMeetingUtil.isInMeetLineUp() && !isCancelLineUp)|| lineupLayout.getVisibility() == View.VISIBLE) {
                log.E("SRPaasVideoActivity:isShowLoading...排队入会..");
                ViewUtils.setVisibility(lineupLayout, View.VISIBLE);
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

            if (PageModeUtil.isDriverMode()) {
                String page = "DriverMode";
                HideOrShowMenuLayout(page,false,mFootLayout,mHeadLayout);
            } else {
                ViewUtils.setVisibility(View.VISIBLE,mFootLayout,mHeadLayout);
            }
            ViewUtils.setVisibility(lineupLayout, View.GONE);
        }
    }

    /**
     * Shows or hides the status strip (meetStateLayout). The catch only covers
     * NullPointerException.
     */
    private void isVisibleLeftLayout(boolean show) {
        try {
            ViewUtils.setVisibility(meetStateLayout, show ? View.VISIBLE : View.GONE);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to leave the current room for a different linked one. Submit leaves through
     * leaveRoomBySelfInInviteOrLink, whose cleared flag makes onDestroy join confId. Cancel sets
     * mLinkJoinOrInviteSameRoom back to true, so no rejoin happens.
     */
    private void joinURLRoomDialog() {
        String content = getResources().getString(R.string.srpaas_join_url_propt_msg);
        String submit = getResources().getString(R.string.srpaas_leaveMeeting);
        try {
            DialogUtil.closeDialog(joinUrlConfirmDialog);
            joinUrlConfirmDialog = new JoinUrlConfirmDialog(SRPaasVideoActivity.this, R.style.srpaas_custom_dialog, content, submit);
            joinUrlConfirmDialog.show();
            joinUrlConfirmDialog.setClicklistener(new JoinUrlConfirmDialog.ClickListenerInterface() {

                @Override
                public void doCancel() {
                    //取消
                    log.E("------取消连接入会-------");
                    DialogUtil.closeDialog(joinUrlConfirmDialog);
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
     * Leaves and records the leave as the user's own. The false flag is what makes onDestroy call
     * PaasVideoUtil.joinMeet with the new room's launch values.
     */
    private void leaveRoomBySelfInInviteOrLink() {
        SRVideoPresenter.getInstance().leaveRoom();
        isSelfEndOrLeave = true;
        mLinkJoinOrInviteSameRoom = false;
    }

    /**
     * Call sites pass the current page, the page count and the target page in that order, so here
     * curPage holds the count and totalPage the target. Mobile builds first stop share labels,
     * then accept auto and lecture changes only when the target does not exceed the count; during
     * a roll call, lecture changes use the mobile roll-call layout. Other builds accept at most
     * one auto-mode change per 800 ms.
     */
    private void newChangeScreenPage(int requirePage, int curPage, int totalPage, String mode) {
        log.E("分页处理===curPage:" + requirePage + " totalPage:" + curPage + " 翻页：" + totalPage + " mode: " + mode + "    " + PageModeUtil.isDriverMode());

        if (PlatFormTypeUtil.isMobile()) {
            boolean isDrivingMode = PageModeUtil.isDriverMode();
            SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
            if (StringUtil.isSameString(mode, "autoMode")) {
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
            // isDrivingMode was read before the change, so a change that ends driver mode reopens
            // the local preview when the camera was cached as on.
            if (isDrivingMode && !PageModeUtil.isDriverMode() && SRVideoPresenter.getInstance().getCacheVideoState()) {
                SRVideoPresenter.getInstance().openPreview();
            }

            setVisibilitySubTitle();
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long dTimerForPage = currentTimeMillis - onKeyDownTime_forPage;
            log.I("pageTime: onKeyDownTime_forPage====:" + (dTimerForPage > 800l));
            // Example: a press 900 ms after the last accepted one is taken and starts a new
            // window. A press after 300 ms is rejected, and the layout scrolls back to the current
            // page when that page differs from the target.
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

    /**
     * Hides both bars 5000 ms after it is called, with a fixed mode label.
     */
    private void noActionHideFootView() {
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
        // Float button. Without overlay permission, the system overlay settings open with request
        // code 2, which onActivityResult forwards to the presenter. When checkIsMiuiRom is true
        // and background start is not allowed, that permission is requested instead. Otherwise the
        // app is brought to the front and then moved to the back, so the floating view takes over.
        if (!Settings.canDrawOverlays(this)) {
            log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...无悬浮窗权限");
            startActivityForResult
                    (new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), 2);
        } else {
            //小米手机判断后台弹出界面权限
            boolean canBackgroundStart = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);
            if (RomUtils.checkIsMiuiRom() && !canBackgroundStart) {
                log.E("SRVideoActivity.....【悬浮窗】onClickFloatSmallWindowEvent...小米手机，无后台弹出界面权限");
                FloatWindowManager.getInstance().applyOrShowBackgroundStartPermission(this);
            } else {
                DisplayUtil.returnToCurrentApplication(this, getPackageName());
                startFloatingVideoService(false);
            }
        }
    }

    /**
     * Covers more than closeAllDialog: it also removes the floating view and closes the chat and
     * live dialogs, which role changes and layout clears need.
     */
    private void onDestroyDialog() {
        closeAllDialog();
        FloatingView.get().remove("onDestroyDialog", null);

        EndOrLeaveMeetingDialogUtil.getInstance().closeAllDialog();
        ChatSetUtil.getInstance().closePadChatDialog();
        LiveSetUtil.getInstance().closeLiveDialog();
    }

    /**
     * Refreshes the status icon strip from a network-quality report. Reports reach it only through
     * onNetworkStatusConfirm.
     */
    private void handleNetworkStatusConfirm(RNetWorkQuality startNetworkQuality) {
        try {
            // Null reports are ignored, and so is every report while the app is in the background.
            if (startNetworkQuality == null || !isForeground) {
                return;
            }
            if (InMeetingUtil.isInMeeting()) { //在会中
                // Seminar audiences hide the network, live, record and lock icons (box builds call
                // setSignGone) and return before the timestamp below is stored. Driver mode hides
                // every icon. Otherwise the network icon always shows, and live, record, lock and
                // the hand-up badge follow the room details and the raised-hand count.
                if (SRVideoPresenter.getInstance().isSeminar() && SRVideoPresenter.getInstance().isAudience()) {
                    // H5讲堂观众隐藏一些接口
                    if (PlatFormTypeUtil.isBox()) {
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
                            ViewUtils.setVisibility(View.GONE,
                                    mBtnMeetNetwork, mBtnMeetOnlive, mBtnMeetRecord, mBtnUnLockConf, mBtnApplySpeak);
                        }
                    } else {
                        boolean hasOnlive = SRVideoPresenter.getInstance().getRoomDetailInfo().isHaslive();
                        boolean hasRecord = SRVideoPresenter.getInstance().getRoomDetailInfo().isHasRecord();
                        boolean lock = SRVideoPresenter.getInstance().getRoomDetailInfo().isLock();
                        SRVideoPresenter.getInstance().isMaster();
                        int hands = SRVideoPresenter.getInstance().handUpCount();
                        if (PlatFormTypeUtil.isBox()) {
                            mControlVideoScene.setVisableMeetNetwork(true);
                            mControlVideoScene.setVisableMeetOnlive(hasOnlive);
                            mControlVideoScene.setVisableMeetRecord(hasRecord);
                            mControlVideoScene.setVisableUnLockConf(lock);
                            mControlVideoScene.setVisableApplySpeak(hands > 0);
                        } else {
                            ViewUtils.setVisibility(mBtnMeetNetwork, View.VISIBLE);
                            ViewUtils.setVisibility(mBtnUnLockConf, lock ? View.VISIBLE : View.GONE);
                            ViewUtils.setVisibility(mBtnMeetOnlive, hasOnlive ? View.VISIBLE : View.GONE);
                            ViewUtils.setVisibility(mBtnMeetRecord, hasRecord ? View.VISIBLE : View.GONE);
                            ViewUtils
                                    .setVisibility(mBtnApplySpeak, hands > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                }

                // The drawable is chosen from the upload and download levels and posted as 221105
                // (UIHandler_UPDATE_NETWORK_STATUS), so the button background changes on the main
                // looper. This happens only while isCheckBack is true and never on box.
                if (!PlatFormTypeUtil.isBox()) {
                    int resId = SRCommonUtil
                            .getNetWorkDrawable(startNetworkQuality.getUpLoadStatus().getValue(),
                                    startNetworkQuality.getDownLoadStatus().getValue());
                    if (BaseConfiguration.isCheckBack) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 221105;
                        msg.arg1 = resId;
                        mHandler.sendMessage(msg);
                    }
                }


                // The status strip is hidden only while annotating on one's own non-screen share
                // or on someone else's share; it shows in every other case.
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
                // Outside a meeting only the network icon is hidden; the other icons keep their
                // state.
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
        // App moved to the background. During one's own time-limited screen share on non-box
        // builds, the countdown text and colour are copied into a ShareTimeFloatView so the limit
        // stays visible.
        try {
            if (!PlatFormTypeUtil.isBox()) {
                //分享
                if (ShareUtils.isOwnShare()) { //自己共享
                    if (ShareUtils.isScreenShare()) { //屏幕共享
                        SRConfigureDualVideo shareConfigDual = ShareUtils.shareConfigSwitch();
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
            log.E("...后台..onConfigurationChanged..meet_loading=" + meetLoading.getVisibility());

            SRVideoPresenter.getInstance().getRoomInfo().isAudioRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onResumeOpenRemoteSelect() {
        // App returned to the foreground: reads the orientation again, hides the share countdown
        // float of one's own screen share and refreshes the speaker icon. Exceptions are printed
        // and swallowed.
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

    /**
     * Asks whether to reconnect audio that was disconnected. Confirming passes false to
     * setAudioConnectStatus. With isAllow, the mic opens unless a roll call or forced mute is
     * active; without it, the mic stays muted. The icons refresh after either choice.
     */
    private void openConnectAudioDialog() {
        try {
            DialogUtil.closeDialog(connectAudioDialog);
            connectAudioDialog = null;
            connectAudioDialog = new ConnectAudioDialog(this,
                    R.style.srpaas_custom_dialog);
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
                            SRVideoPresenter.getInstance().setAudioConnectStatus(false);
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
     * Builds the more-settings popup from SRCommonUtil.getMoreSetList with the lock, record, live
     * and host state. It adds a camera-switch entry only when the scene allows switching and more
     * than one video device exists. An empty list closes any open popup instead. The listeners
     * route each entry to presenter calls, and on pads the foot bar is hidden while the popup is
     * open.
     */
    private void openMoreSetupDialog() {
        try {
            log.E("显示更多弹框===");
            String[] moreSets = SRCommonUtil.getMoreSetList();
            if (moreSets != null && moreSets.length > 0) {
                DialogUtil.closePopUpWindow(moreSetupDialog);
                boolean showCamera = false;
                // Example: two video devices and a switchable camera give showCamera true; one
                // device, or a scene that forbids switching, gives false.
                if (mControlVideoScene != null && mControlVideoScene.getIsCanChangeCamera()) {
                    List<RVideoInfo> videoDevices = SRVideoPresenter.getInstance().getVideoDevices();
                    showCamera = videoDevices != null && videoDevices.size() > 1;
                }
                moreSetupDialog = new MoreSetupPopupWindow(SRPaasVideoActivity.this,
                        moreSets, SRVideoPresenter.getInstance().getLockStatus(),
                        SRVideoPresenter.getInstance().getRecordStatus(),
                        SRVideoPresenter.getInstance().getLiveStatus(),
                        SRVideoPresenter.getInstance().isMaster(), showCamera);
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
                                        // Pad paths post HIDE_MENU after opening the panel; the
                                        // mobile and box paths do not.
                                        mHandler.sendEmptyMessage(HIDE_MENU);
                                    } else {
                                        ChatSetUtil.getInstance().mobileOpenChat(SRPaasVideoActivity.this);
                                    }
                                } else {
                                    ChatSetUtil.getInstance().mobileOpenChat(SRPaasVideoActivity.this);
                                }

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
                                // A chairman host cannot lock the room from here. The toast is
                                // shown and the popup stays open.
                                if (SRVideoPresenter.getInstance().isChairmanHost()) {
                                    showCommonToast(getResources().getString(
                                            R.string.srpaas_cas_not_lock_meet));
                                    return;
                                }

                                SRVideoPresenter.getInstance().lockRoom(status);
                                // this is the anonymous listener, so this.onCancel() calls the
                                // listener's own onCancel below, which closes the popup after
                                // locking.
                                this.onCancel();
                            }


                            @Override
                            public void onCancel() {
                                DialogUtil.closePopUpWindow(moreSetupDialog);
                            }

                            @Override
                            public void openPtzUvc() {
                                // Pan-tilt-zoom control exists only on box builds and needs the
                                // camera on; otherwise a toast explains why it did not open.
                                if (PlatFormTypeUtil.isBox()) {
                                    boolean isCameraOn = SRVideoPresenter.getInstance()
                                            .getVideoState().isCameraOn();
                                    if (isCameraOn) {
                                        UvcPtzPopWindowUtil.getInstance()
                                                .openPtzControl(SRPaasVideoActivity.this, mFootLayout);
                                    } else {
                                        showCommonToast(getResources().getString(
                                                R.string.srpaas_tv_camera_no_open));
                                    }
                                }

                            }

                            @Override
                            public void startMeetLive() { //开始会议直播
                                // On pads, starting a live stream opens the pad dialog and hides
                                // the menu; phones and boxes use the standard live flow.
                                if (!PlatFormTypeUtil.isBox()) {
                                    if (CommonUtils.isPad()) {
                                        LiveSetUtil.getInstance()
                                                .padStartMeetLive(SRPaasVideoActivity.this);
                                        if (CommonUtils.isPad()) {
                                            mHandler.sendEmptyMessage(HIDE_MENU);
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
                                                (ViewGroup) findViewById(R.id.success_tips_layout));
                                // Stopping a live stream reports the result inside the
                                // success_tips_layout container. Pads also hide the menu.
                                if (CommonUtils.isPad()) {
                                    mHandler.sendEmptyMessage(HIDE_MENU);
                                }
                            }

                            @Override
                            public void toChangeCamera() {
                                mControlVideoScene.changeCamera();
                            }

                            @Override
                            public void onAudioConnect() {
                                // With audio already marked disconnected ('connect_audio' true),
                                // the confirm dialog opens. Otherwise this disconnects audio: it
                                // calls changeHandStatus(true) while a hand is up, mutes the mic,
                                // passes true to setAudioConnectStatus and shows the disconnected
                                // tip.
                                boolean isTip = (boolean) SharedPreferencesUtil
                                        .getParam(EnContext.get(), "sharedPreferences",
                                                "connect_audio", false);
                                if (isTip) {
                                    openConnectAudioDialog();
                                } else {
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
                                // isAgreeShare receives the current allow-mark state and reverses
                                // it.
                                boolean markStatus = SRVideoPresenter.getInstance().getShareConfig().isAllowMark();
                                isAgreeShare(markStatus, true);
                            }

                        });

                // Pads hide only the foot bar while the popup is open; the head is passed as null.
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
     * Asks to take over while someone else is sharing. Confirming shows the waiting dialog, which
     * appears only while another share is active. It then starts a picture share (1), requests a
     * screen share (2) or starts a whiteboard share (3); any other value only closes the dialog.
     * Cancelling also clears the images chosen in the album.
     */
    private void otherSharingDialog(final int sharingType) {
        String message = getResources().getString(R.string.srpaas_is_sure_share_projector);
        try {
            DialogUtil.closeDialog(otherSharingDialog);

            otherSharingDialog = new OtherSharingDialog(this, R.style.srpaas_custom_dialog, message);
            otherSharingDialog.show();
            otherSharingDialog.setClicklistener(new OtherSharingDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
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
     * unRegisterObserver undoes each registration during onDestroy. Notifications arrive in
     * update().
     */
    private void registerObserver() {
        LabelEvent.getInstance().addObserver(this);//标注权限
        DriveChangeEvent.getInstance().addObserver(this);//驱动
        ChangeBindEvent.getInstance().addObserver(this);//绑定状态
        DragViewEvent.getInstance().addObserver(this);//悬浮mark
    }

	/**
	 * Brings this screen forward when a share request arrives while the app is in the background
	 * (isCheckBack false). Devices that are both is3288 and is3c are skipped.
	 */
	private void requestBackFront(int leavingRequestUserId) {
		if (!BaseConfiguration.isCheckBack) {
			if (!(PlatFormTypeUtil.is3288() && PlatFormTypeUtil.is3c())) {
				log.E("SRVideoActivity..后台收到申请....返回前台....");
				if (!PlatFormTypeUtil.isRedMi6Pro()) {
					// On Android P and later, except on isRedMi6Pro devices, the request is
					// refused at once when the ROM check finds no background-start permission or
					// when the overlay permission is missing. The screen is brought forward either
					// way.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
						boolean hasPermission = MiuiUtils.hasBackgroundStartPermissionInMIUI(this);

						if (RomUtils.checkIsMiuiRom() && !hasPermission) {
							writeToFile("SRVideoActivity..后台收到申请....小米系列手机:如果在无权限情况下，默认拒绝共享申请");

							SRVideoPresenter.getInstance().rspUserShareApply(leavingRequestUserId, false);
						} else {
							if (!FloatWindowManager.getInstance().checkPermission(this)) {
								SRVideoPresenter.getInstance().rspUserShareApply(leavingRequestUserId, false);
							}

						}
					}
				}
				// 返回前台
				Intent mIntent = new Intent(getApplicationContext(), SRPaasVideoActivity.class);
				mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				mIntent.setAction(Intent.ACTION_MAIN);
				// NEW_TASK is required when starting from the application context.
				// REORDER_TO_FRONT brings the existing instance forward instead of creating
				// another.
				mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				getApplicationContext().startActivity(mIntent);
			}
		}
	}

	/**
	 * Starts screen sharing when ScreenShareUtils reports support. On Android 12 (S) and later the
	 * overlay permission is needed first; without it the settings page opens with request code
	 * 2038. onActivityResult then calls this method again, which reopens the settings if
	 * permission is still missing. An exception shows the not-supported toast, and unsupported
	 * devices get no feedback.
	 */
	private void requestScreenShare() {
		boolean isSupport = ScreenShareUtils.isSupport(this);
		if (isSupport) {
			try {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
					if (!Settings.canDrawOverlays(this)) {
						log.E("ScreenCaptureService.....【悬浮窗】...无悬浮窗权限");
						Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivityForResult(intent, 2038);
					} else {
						startShare(RConstants.eRScreenType.Share_DeskTop);
					}
				} else {
					startShare(RConstants.eRScreenType.Share_DeskTop);
				}
			} catch (Exception e) {
				Toast.makeText(EnContext.get(), getResources().getString(R.string.srpaas_no_support_share), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Shows or hides the waiting room. Callers pass raw 0 and 8, which are View.VISIBLE and
	 * View.GONE. GONE closes the waiting dialog. Any other value clears the page layouts, fills
	 * the room name and id into both orientation variants and restarts the meeting timer.
	 */
	private void setCurrentWaitState(int visible) {
		try {
			ViewUtils.setVisibility(meetWaiting, visible);
			setWaitLayoutLandOrPort();
			if (visible == View.GONE) {
				EndOrLeaveMeetingDialogUtil.getInstance().closeWaitingDialog(false);
			} else {
				mScrollLayout.setPageLayoutList(null);
				RRoomInfo netInfo = SRVideoPresenter.getInstance().getRoomInfo();
				log.E("获取当前会议信息： " + GsonUtil.gsonString(netInfo));
				if (netInfo != null) {
					confNameTv.setText(netInfo.getRoomName());
					confIdTv.setText(getResources().getString(R.string.srpaas_current_confid) + netInfo.getRoomId());
					if (landConfNameTv != null) {
						landConfNameTv.setText(netInfo.getRoomName());
					}
					if (landConfIdTv != null) {
						landConfIdTv.setText(getResources().getString(R.string.srpaas_current_confid) + netInfo.getRoomId());
					}
				}
				SRPaasTimeSpUtil.getInstance().initStartTime();
			}
		} catch (Exception e) {
			log.E("横竖屏切换显示问题： " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Suppresses mic toasts for one second by clearing isShowMicToast and posting the reset on the
	 * main handler. Before the handler exists, nothing changes.
	 */
	private void setMicToast() {
		if (mHandler != null) {
			isShowMicToast = false;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isShowMicToast = true;
				}
			}, 1000);
		}
	}

	private void setTvControlVisibility() {
		// Remote-key menu toggle. It is ignored while the loading or waiting layer is visible and
		// outside a meeting.
		try {
			if (!ViewUtils.isVisibility(meetLoading) && !ViewUtils.isVisibility(meetWaiting)) {
				if (InMeetingUtil.isInMeeting()) {
					// Only a foot layout that is present and hidden can lead to SHOW_MENU. A
					// visible or null foot layout always sends HIDE_MENU. An open share or
					// more-setup popup also forces HIDE_MENU.
					if (this.mFootLayout != null && this.mFootLayout.getVisibility() != View.VISIBLE) {
						if (!DialogUtil.popUpIsShow(shareDialog) && !DialogUtil.popUpIsShow(moreSetupDialog)) {
							if (SRVideoPresenter.getInstance().isLabeling()) {
								mHandler.sendEmptyMessage(HIDE_MENU);
							} else {
								mHandler.sendEmptyMessage(SHOW_MENU);
							}
						} else {
							mHandler.sendEmptyMessage(HIDE_MENU);
						}
						return;
					}
					mHandler.sendEmptyMessage(HIDE_MENU);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a tap into SHOW_MENU or HIDE_MENU. Taps outside both bars toggle them: hide when both
	 * bars are visible (a null bar counts as visible), show otherwise, but active annotation
	 * always hides. Taps on a bar keep the bars, unless a pad popup or side dialog is open.
	 */
	private void setMobileControlVisibility(MotionEvent event) {
		try {
			log.E("setMobileControlVisibility:  " + (event == null) + "     " + ViewUtils.isVisibility(meetLoading) + "   " + ViewUtils.isVisibility(meetWaiting) + "    " + (!InMeetingUtil.isInMeeting()));
			if (event != null && !ViewUtils.isVisibility(meetLoading) && !ViewUtils.isVisibility(meetWaiting)) {
				if (InMeetingUtil.isInMeeting()) {
					if (mControlVideoScene != null) {
						boolean isInHead = mControlVideoScene.getCurrentHeadFocusable(event);
						boolean isInFoot = mControlVideoScene.getCurrentFootFocusable(event);
						// Example: with no share and both bars visible, a tap on the video area
						// gives HIDE_MENU; a second tap with both hidden gives SHOW_MENU.
						if (!isInHead && !isInFoot) {
							// One's own picture or whiteboard share never toggles; the bars always
							// show unless annotating.
							if (ShareUtils.isOwnShare()) {
								if (!ShareUtils.isScreenShare()) {
									if (SRVideoPresenter.getInstance().isLabeling()) {
										mHandler.sendEmptyMessage(HIDE_MENU);
									} else {
										mHandler.sendEmptyMessage(SHOW_MENU);
									}
								} else if (SRVideoPresenter.getInstance().isLabeling()) {
									mHandler.sendEmptyMessage(HIDE_MENU);
								} else if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) {
									mHandler.sendEmptyMessage(HIDE_MENU);
								} else {
									mHandler.sendEmptyMessage(SHOW_MENU);
								}
							} else if (ShareUtils.isOtherShare()) {
								if (SRVideoPresenter.getInstance().isLabeling()) {
									mHandler.sendEmptyMessage(HIDE_MENU);
								} else if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) {
									mHandler.sendEmptyMessage(HIDE_MENU);
								} else {
									mHandler.sendEmptyMessage(SHOW_MENU);
								}
							} else {
								// When someone else annotates a share (shareUserId above 0 and not
								// the local user), the bars are hidden.
								int shareUserId = SRVideoPresenter.getInstance().getShareUserId();
								if (SRVideoPresenter.getInstance().getShareUserId() > 0 && SRVideoPresenter.getInstance().getCurrentUserId() != shareUserId && SRVideoPresenter.getInstance().isLabeling()) {
									mHandler.sendEmptyMessage(HIDE_MENU);
								} else if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) {
									mHandler.sendEmptyMessage(HIDE_MENU);
								} else {
									mHandler.sendEmptyMessage(SHOW_MENU);
								}
							}
						} else if (CommonUtils.isPad() && isHaveFootDialog()) {
							// On pads an open end/leave, share or more-settings popup keeps both
							// bars hidden.
							HideOrShowMenuLayout("0000",false,mFootLayout,mHeadLayout);
						} else if (CommonUtils.isPad() && isHaveDialog() && !PlatFormTypeUtil.isBox()) {
							mHandler.sendEmptyMessage(HIDE_MENU);
						} else {
							if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isLabeling()) {
								mHandler.sendEmptyMessage(HIDE_MENU);
							} else {
								mHandler.sendEmptyMessage(SHOW_MENU);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			StringUtil.Exceptionex(TAG, "....setMobileControlVisibility...Exception...", e);
		}
	}

	/**
	 * Shows or hides the reconnect overlay, including its copies on the box's auxiliary and split
	 * screens, and copies the state to PubShareConfigure.isReconnecting. Showing also closes
	 * pan-tilt-zoom control on box and hides the waiting room.
	 */
	private void setCurrentReconnectState(int visible) {
		try {
			if (PlatFormTypeUtil.isBox() && visible == View.VISIBLE) {
				UvcPtzPopWindowUtil.getInstance().dismissPtzControl();
			}
			ViewUtils.setVisibility(reconnectLayout, visible);
			if (PlatFormTypeUtil.isBox()) {
				if(ScreenManage.getInstance().getAuxiliaryScreenDisplay() !=null){
					ScreenManage.getInstance().getAuxiliaryScreenDisplay().reconnectLayout(visible);
				}
				if(ScreenManage.getInstance().getSRVideoSplitScreen() !=null){
					ScreenManage.getInstance().getSRVideoSplitScreen().reconnectLayout(visible);
				}
			}
			setReconnectLayoutLandOrPort();
			if (visible == View.GONE) {
				PubShareConfigure.isReconnecting = false;
			} else {
				PubShareConfigure.isReconnecting = true;
				setCurrentWaitState(View.GONE);
			}
			// Subtitles are hidden for audiences and while reconnecting. They come back when the
			// overlay hides and subtitles are on.
			updateSubtitleLocation(mSubtitleStart);
			if
			(SRVideoPresenter.getInstance().isAudience()) {
				ViewUtils.setVisibility(tvSubtitle, View.GONE);
				return;
			}
			if (visible== View.VISIBLE){
				ViewUtils.setVisibility(tvSubtitle, View.GONE);
				return;
			}
			if (tvSubtitle != null && mSubtitleStart) {
				ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The bottom offset given to DisplayUtil.setViewLocation is 10 on pads and in landscape, and
	 * 60 on phones in portrait.
	 */
	private void setFloatButtonVisibility(boolean isShowFloat) {
		if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
			ViewUtils.setVisibility(mImgFloatView, View.GONE);
		} else {
			ViewUtils.setVisibility(mImgFloatView, isShowFloat ? View.VISIBLE : View.GONE);
			if (CommonUtils.isPad()) {
				updateFloatViewLocation(10);
			} else {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// 设置浮动小球的位置
					updateFloatViewLocation(10);
				} else {
					updateFloatViewLocation(60);
				}
			}
		}
	}

	/**
	 * The subtitle shows only in a meeting, outside one's own share and driver mode, for
	 * non-audiences, and only while a subtitle config exists. Outside a meeting the view is left
	 * as it is.
	 */
	private void setVisibilitySubTitle() {
		if (InMeetingUtil.isInMeeting()) {
			if (!ShareUtils.isOwnShare() && !PageModeUtil.isDriverMode() && !SRVideoPresenter.getInstance().isAudience()) {
				if (mRTerSubtitleBean != null) {
					ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
				} else {
					ViewUtils.setVisibility(tvSubtitle, View.GONE);
				}
			} else {
				ViewUtils.setVisibility(tvSubtitle, View.GONE);
			}
		}
	}

	/**
	 * The hand-up badge shows only in a meeting, outside driver mode, with at least one raised
	 * hand: a count of 2 shows it and 0 hides it.
	 */
	private void setApplySpeakVisiable() {
		if (!InMeetingUtil.isInMeeting()) {
			setVisibleApplyBtn(false);
			return;
		}
		int count = SRVideoPresenter.getInstance().handUpCount();
		writeToFile("setApplySpeakVisiable    mBtnApplySpeak   " + "isInmeeting: " + InMeetingUtil.isInMeeting() + "  Driver: " + PageModeUtil.isDriverMode() + "   count: " + count + "  master: " + SRVideoPresenter.getInstance().isMaster());
		if (PageModeUtil.isDriverMode()) {
			setVisibleApplyBtn(false);
		} else {
			setVisibleApplyBtn(count > 0);
		}
	}

	/**
	 * Box builds switch the badge inside the control scene. Other builds use the plain button,
	 * which initView looks up only on mobile builds.
	 */
	private void setVisibleApplyBtn(boolean isVisible) {
		if (PlatFormTypeUtil.isBox()) {
			mControlVideoScene.setVisableApplySpeak(isVisible);
			return;
		}
		ViewUtils.setVisibility(mBtnApplySpeak, isVisible ? View.VISIBLE : View.GONE);

	}

	/**
	 * Positions the status strip, share-time bar, toast and back-to-speaker button. isTop (foot
	 * bar hidden) adds the status-bar height; false puts them at 0 with fixed small margins.
	 * btnBackSpeaker moves to 45 dp while a top subtitle (msgPosition 1) runs and to 7 dp
	 * otherwise. The status-bar height is added to it only in portrait with isTop.
	 */
	private void resetMainTagViewPosition(boolean isTop) {
		log.E("resetMainTagViewPosition:  " + isTop + "   mSubtitleStart: " + mSubtitleStart + "   msgPosition:  " + msgPosition + " isLand: " + DisplayUtil.isLandScape(EnContext.get()));
		log.E("resetMainTagViewPosition: mScreenH: " + mScreenH + "   mScreenW: " + mScreenW);
		if (isTop) {
			ViewUtils.setTitleMarginTop(meetStateLayout, ScreenUtils.getStatusBarHeight(this));
			ViewUtils.setTitleMarginTop(mSrpaasShareTimeLayout, ScreenUtils.getStatusBarHeight(this) + getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_2));

			ViewUtils.setTitleMarginTop(toastTxt, ScreenUtils.getStatusBarHeight(this));
			if (mSubtitleStart && msgPosition == 1) {
				if (DisplayUtil.isLandScape(EnContext.get())) {
					ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_45));
				} else {
					ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_45));
				}
			} else if (DisplayUtil.isLandScape(EnContext.get())) {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
			} else {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
			}
		} else {
			ViewUtils.setTitleMarginTop(meetStateLayout, 0);
			ViewUtils.setTitleMarginTop(mSrpaasShareTimeLayout, getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_2));
			ViewUtils.setTitleMarginTop(toastTxt, 0);

			if (mSubtitleStart && msgPosition == 1) {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_45));
			} else {
				ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.srpaas_dp_7));
			}
		}
	}

	/**
	 * Box only: switches the lock, record or live icon in the control scene. Other builds and
	 * other status types are ignored.
	 */
	private void setBoxStatusVisible(int type, boolean visible) {
		if (mControlVideoScene == null) {
			return;
		}
		if (PlatFormTypeUtil.isBox()) {
			switch (type) {
				case SRRoomStatus.Lock_SRConfStatus:
					mControlVideoScene.setVisableUnLockConf(visible);
					break;
				case SRRoomStatus.Rec_SRConfStatus:
					mControlVideoScene.setVisableMeetRecord(visible);
					break;
				case SRRoomStatus.Live_SRConfStatus:
					mControlVideoScene.setVisableMeetOnlive(visible);
					break;
			}
		}
	}

	/**
	 * Only one orientation variant is visible at a time; the parent meetWaiting decides whether
	 * either one can be seen.
	 */
	private void setWaitLayoutLandOrPort() {
		if (DisplayUtil.isLandScape(EnContext.get())) {
			ViewUtils.setVisibility(landMeetWaiting, View.VISIBLE);
			ViewUtils.setVisibility(portMeetWaiting, View.GONE);
		} else {
			ViewUtils.setVisibility(portMeetWaiting, View.VISIBLE);
			ViewUtils.setVisibility(landMeetWaiting, View.GONE);
		}
	}

	private void setReconnectLayoutLandOrPort() {
		if (DisplayUtil.isLandScape(EnContext.get())) {
			ViewUtils.setVisibility(landReconnectLayout, View.VISIBLE);
			ViewUtils.setVisibility(portReconnectLayout, View.GONE);
		} else {
			ViewUtils.setVisibility(portReconnectLayout, View.VISIBLE);
			ViewUtils.setVisibility(landReconnectLayout, View.GONE);
		}
	}


    /**
     * Opens the share chooser. Box builds show a TV popup for the room id; other builds rebuild
     * ShareMeetingPopupWindow on every call with the host, remote-share and share-config state.
     * Entry types: 1 picture through the album permission flow, 2 screen and 3 whiteboard. While
     * another share runs, 2 and 3 ask to take over first, and with sharing forbidden only a toast
     * appears.
     */
    private void sharePopupWindow() {
        try {
            if (PlatFormTypeUtil.isBox()) {
                tvshareDialog = new TVShareMeetingPopupWindow(SRPaasVideoActivity.this,
                        SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
                tvshareDialog.showPopupWindow(mFootLayout);
            } else {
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
                        if (ShareUtils.isAllowShare()) {
                            switch (type) {
                                case 1: //共享图片
                                    RequestPermissionsUtil.getInstance().initSharePicPermission(
                                            SRPaasVideoActivity.this,
                                            AlbumPhotoListActivity.class);
                                    break;
                                case 2: //桌面共享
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
     * Posts the toast on the main handler after millis ms.
     */
    private void showCenterToastDelay(int millis, final String msg) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showCommonToast(msg);
            }
        }, millis);
    }

    /**
     * Null or empty messages are ignored, so callers may pass optional text straight through.
     */
    private void showCommonToast(String msg) {
        if (StringUtil.isEmptyOrNull(msg)) {
            return;
        }
        ToastUtil.getInstance().showCenterText(SRPaasVideoActivity.this, msg);
    }

    /**
     * Entry point for the back key, the leave button and leave events. With the reconnect overlay
     * shown or the share waiting dialog open, it calls finish. With isOpenDialog on, the
     * waiting-room or end/leave dialog opens, and its boolean result goes into isSelfEndOrLeave; a
     * false result also stops one's own share first.
     */
    private void showEndDialog(boolean showEndDialog) {
        if (reconnectLayout.getVisibility() == View.VISIBLE || DialogUtil.dialogIsShow(loadingDialog)) {
            finish();
        }

        log.E("结束或离开会议......isOpenDialog..." +
                "getMeetingState:" + SRVideoPresenter.getInstance().getMeetState());
        if (VideoPlugManage.getManager().isOpenDialog) {
            // In the waiting room a separate leave dialog is used. leaveRoom is requested before
            // its result is stored.
            if (InMeetingUtil.isInMeetWait()) {
                log.E("ON_BACK_PRESS...." + "离开等候区....");
                //离开等候区
                EndOrLeaveMeetingDialogUtil.getInstance().leaveMeetingWaitingDialog(SRPaasVideoActivity.this, new
                        CallBack<Boolean>() {

                            @Override
                            public void getResult(Boolean object) {
                                log.E("离开等候区: " + "  ");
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
                                if (!(boolean) object) {
                                    if (ShareUtils.isOwnShare()) {
                                        stopShare(true);
                                    }
                                }
                                isSelfEndOrLeave = (boolean) object;
                            }
                        });
                // Pads also hide the bars under the end/leave dialog.
                if (CommonUtils.isPad()) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                }
            }
        }
        // Without dialogs, only a caller passing true acts: the remote end keys do this, and then
        // hosts end the room and others leave. END_OR_LEAVE passes false, so it does nothing in
        // that mode.
        if (showEndDialog && !VideoPlugManage.getManager().isOpenDialog) {
            if (SRVideoPresenter.getInstance().isMaster()) {
                SRVideoPresenter.getInstance().endRoom();  //结束会议
            } else {
                SRVideoPresenter.getInstance().leaveRoom(); //离开会议
            }
        }
    }

    /**
     * The waiting dialog is shown only while another share is active; hiding always closes it. An
     * IllegalArgumentException from the window is written to the file log.
     */
    private void showLoadingDialog(boolean isShow) {
        try {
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
     * Shown only while isCheckBack is true; empty text is dropped.
     */
    private void showMsgCenter(String msg) {
        if (StringUtil.isEmptyOrNull(msg) || !BaseConfiguration.isCheckBack) {
            return;
        }
        showCommonToast(msg);
    }

    /**
     * Single decision point for SHOW_MENU and HIDE_MENU. Driver mode always hides. In a meeting, a
     * screen share follows the request, and one's own other share ignores it and shows unless
     * annotating or the floating label layout is up; otherwise a show only happens while the CAS
     * tip page is not visible. Outside a meeting it always hides. Example: during one's own
     * picture share without annotation, HIDE_MENU still shows the bars.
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
                        HideOrShowMenuLayout("casMeetTipLayout00", casMeetTipLayout == null ? true :
                                casMeetTipLayout.getVisibility() != View.VISIBLE, mFootLayout, mHeadLayout);
                    }else{
                        HideOrShowMenuLayout("casMeetTipLayout11", false, mFootLayout, mHeadLayout);
                    }
                }
            }else{
                HideOrShowMenuLayout("showOrHideMenu00", false, mFootLayout, mHeadLayout);
            }

            // Subtitles are repositioned after every toggle, because their place depends on which
            // bars are visible.
            updateSubtitleLocation(show);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changing the layout is blocked during a roll call and in chairman mode, each with its own
     * toast.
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
     * Only hosts see these toasts, and only when isShow is true. Starting a recording has no text,
     * so RECORD with status true shows nothing while RECORD with false announces the stop.
     */
    private void showStatusMsg(int entity, boolean status, boolean isShow) {
        String msg = "";
        if (entity == LIVE) { //云直播
            if (status) {
                msg = getResources().getString(R.string.srpaas_start_onlive_success);
            } else {
                msg = getResources().getString(R.string.srpaas_stop_onlive_success);
            }
        } else if (entity == RECORD) { //录制会议
            if (!status) {
                msg = getResources().getString(R.string.srpaas_stop_recording_tips);
            }
        } else if (entity == LOCK) { //锁会议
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
     * Box builds start media stats and show the TV popup. Mobile builds open StreamInfosActivity.
     * Pads start stats, show a popup over the decor view and hide the bars.
     */
    private void showStreamInfos() {
        try {
            log.E("ShareUtil.getInstance().getLocalDomain(mContext):" + ServerSpUtil.getInstance()
                    .getLocalDomain());
            if (PlatFormTypeUtil.isBox()) {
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
                            // Closing the TV popup stops stats only when
                            // BaseConfiguration.isStreamInfo is set; closing the pad popup always
                            // stops them.
                            if (BaseConfiguration.isStreamInfo){ //打开了状态视瞄
                                log.E("......关闭统计信息");
                                SRVideoPresenter.getInstance().stopMediaStats();
                            }
                            DialogUtil.closePopUpWindow(tvStreamInfosPopupWindow);
                        }
                    });
                }
            } else if (PlatFormTypeUtil.isMobile()) {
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
                    mHandler.sendEmptyMessage(HIDE_MENU);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Minimizes to the floating window by moving the task to the back, but not during one's own
     * screen share. isBack is only logged.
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
        // Each flag is true only for a non-null view in the required state, so absent buttons are
        // restored as hidden.
        isVisibleShotHeadScreen = mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE;
        isVisibleShotScreen = mFootLayout != null && mFootLayout.getVisibility() == View.VISIBLE;
        ViewUtils.setVisibility(mHeadLayout, View.GONE);
        ViewUtils.setVisibility(mFootLayout, View.GONE);
        isVisibleLockConfIcon = mBtnUnLockConf != null && mBtnUnLockConf.getVisibility() != View.GONE;
        isVisibleRecordMeetIcon = mBtnMeetRecord != null && mBtnMeetRecord.getVisibility() != View.GONE;
        isVisibleLiveMeetIcon = mBtnMeetOnlive != null && mBtnMeetOnlive.getVisibility() != View.GONE;
        isVisibleNetWorkIcon = mBtnMeetNetwork != null && mBtnMeetNetwork.getVisibility() != View.GONE;
        isVisibleApplySpeakIcon = mBtnApplySpeak != null && mBtnApplySpeak.getVisibility() != View.GONE;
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

    /**
     * Starts a countdown of limitTime for one's own share, with white text at the start. Each tick
     * in a meeting shows the bar (own share only), writes the time and copies it into the float
     * view. When the tick text reads "00:00:01" with spaces removed and isLastSecond is false, the
     * label changes to the timeout text in red. A tick after leaving the meeting stops the timer
     * and its float view.
     */
    private void startTimer(int limitTime) {
        try {
            log.E("SRVideoActivity....UPDATE_SHARE_LIMIT_TIME....startTimer....limitTime:" + limitTime);
            if (mSrpaasToastShare != null) {
                mSrpaasToastShare.setText(getResources().getString(R.string.srpaas_share_count_down));
            }
            if (mSrpaasToastShareTime != null) {
                mSrpaasToastShareTime.setTextColor(ContextCompat.getColor(this, R.color.srpaas_white));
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

                    if ("00:00:01".equals(time.replaceAll(" ","")) && !isLastSecond) {
                        if (mSrpaasToastShare != null)
                            mSrpaasToastShare.setText(getResources().getString(R.string.srpaas_share_timeout));
                        if (mSrpaasToastShareTime != null)
                            mSrpaasToastShareTime.setTextColor(ContextCompat.getColor(SRPaasVideoActivity.this, R.color.srpaas_video_color_FF5D68));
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

    /**
     * initData posts the join to mWorkHandler, so this must have run first; initView calls it only
     * while the thread is not alive.
     */
    private void startWorkThread() {
        mWorkThread.start();
        mWorkHandler = new WorkHandler(mWorkThread.getLooper(), this);
    }

    /**
     * Stops a share and resets the share UI. The share type is set to NONE and marking is
     * forbidden first. Without one's own share, only icons and labels reset. For one's own share,
     * once stopShare succeeds and stopLet is set, picture and whiteboard shares clear the floating
     * label layout and leave the share scene, and screen shares drop the label overlay and bring
     * this activity back. Icons, timer and labeling reset last.
     */
    private void stopShare(boolean stopLet) {
        writeToFile("共享----------->  停止共享..." + "getName=" + Thread.currentThread().getName());
        //tongzhi 会议界面
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);
        SRPresenterConfigure.ShareType.SHARE_TYPE = SRPresenterConfigure.ShareType.NONE_SHARE;
        SRVideoPresenter.getInstance().setShareAllowMark(false);
        if (!ShareUtils.isOwnShare()) {
            if (mControlVideoScene != null)
                mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
            LabelEvent.getInstance().stopLabel();
        } else {
            boolean screenShare = SRVideoPresenter.getInstance().isScreenShare();
            //停止共享
            boolean success = SRVideoPresenter.getInstance().stopShare();
            writeToFile("共享----------->  停止共享..." + "getName=" + Thread.currentThread().getName() + "  success:" + success);
            if (success) {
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

                // stopTimer destroys the countdown float view only for screen shares, the one case
                // where onPuseCloseSelecet created it.
                stopTimer(screenShare);
                LabelEvent.getInstance().stopLabel();
            }
        }
    }

    /**
     * Restores what startShot recorded. The float button comes back only when no annotation is in
     * progress.
     */
    private void stopShot() {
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
        imgFloatViewVisibility(!SRVideoPresenter.getInstance().isLabeling());
    }

    /**
     * Always hides the bar and the float copy and stops the countdown. With stopAll the float view
     * is also destroyed and dropped; otherwise it is kept for reuse.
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

    /**
     * Sets the target to the current page plus or minus one (2 becomes 1 or 3), and
     * newChangeScreenPage decides whether that target is within the page count.
     */
    private void trunLeftOrRightPage(boolean isPre) {
        if (mainLayout == null) {
            return;
        }
        int currentPage = mainLayout.getCurrentPage();
        int nextPage = isPre ? currentPage - 1 : currentPage + 1;
        newChangeScreenPage(currentPage, mainLayout.getPage(), nextPage, mainLayout.getLayoutMode());
    }

    private void unRegisterObserver() {
        LabelEvent.getInstance().deleteObserver(this);
        DriveChangeEvent.getInstance().deleteObserver(this);
        ChangeBindEvent.getInstance().deleteObserver(this);
        DragViewEvent.getInstance().deleteObserver(this);

    }

    /**
     * Builds the webinar audience layout for the display in use and hands it, with the members, to
     * the presenter. With isAudienceHasShare, a layout is built only while an audience member
     * shares; otherwise null is passed. Box builds use the lecture style for exactly two members:
     * three members pass 3, two pass leture_style.
     */
    private void updateCasLayout(boolean isShare, boolean isAudienceHasShare, List<CasMemberInfo> casMemberInfos) {
        log.E("研讨会的观众信息casMembers:   " + GsonUtil.gsonString(casMemberInfos));
        int screenIndex = ScreenManage.getInstance().getDisplayScreen();
        RLayouts casRLayouts = null;
        if (isAudienceHasShare) {
            if (SRVideoPresenter.getInstance().audienceHasShare()) {//有观众共享
                casRLayouts = SRLayoutManager.getInstance()
                        .getAudienceXmlRLayouts("SRPaasVideoActivity:updateCasLayout(0)", casMemberInfos.size(), screenIndex);
            }
        } else {
            if (PlatFormTypeUtil.isBox()) {
                casRLayouts = SRLayoutManager.getInstance()
                        .getAudienceXmlRLayouts("SRPaasVideoActivity:updateCasLayout(1)", casMemberInfos.size() == 2 ? BaseAppConfigure.LayoutMode.leture_style : casMemberInfos.size(), screenIndex);
            } else {
                casRLayouts = SRLayoutManager.getInstance()
                        .getAudienceXmlRLayouts("SRPaasVideoActivity:updateCasLayout(2)", casMemberInfos.size(), screenIndex);
            }
        }
        writeToFile("研讨会的观众布局layout:   " + GsonUtil.gsonString(casRLayouts));
        SRVideoPresenter.getInstance().updateCASLayout(isShare, casMemberInfos, casRLayouts);
    }

    /**
     * Posts 221106 (UIHandler_UPDATE_CAS_VIEW) to show or hide the CAS transition page, and skips
     * the post when the page is already in that state. onRenderCallBack calls this for every
     * frame, so that early return keeps those calls cheap. Callers pass raw 0 and 8 for VISIBLE
     * and GONE, and box hides wait 500 ms.
     */
    private void updateCasView(int visiable, String content) {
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
        if (!BaseAppConfigure.FloatViewDipValue.isShowFloatWindow)
            return;
        DisplayUtil.setViewLocation(mImgFloatView, bootomOffset, 10);
    }

    /**
     * Refreshes an open more-settings popup with the current lock, record, live and host state, or
     * closes it when the list is now empty. Returns true only when it refreshed the popup.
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

    /**
     * Rotation handling. It stops annotation on one's own share, clears labels on a remote share
     * that allows marking, and re-reads the current layout's XML for the new orientation. It also
     * re-applies the reconnect and waiting overlays, stops subtitles and rebuilds open popups. 100
     * ms later it re-attaches the controls, re-applies the loading and icon state and, for
     * non-audiences, restarts subtitles.
     */
    private void updateOnConfigurationChanged(Configuration newConfig) {
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        log.E("onConfigurationChanged: mScreenH:   " + mScreenH + "  mScreenW:  " + mScreenW);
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
        RLayouts layouts = SRVideoPresenter.getInstance().getCurrentLayout();
        if (layouts != null) {
            // Runs only when a layout already exists; before the first layout nothing is switched.
            RLayouts xmlRLayouts = SRLayoutManager.getInstance()
                    .getXmlRLayouts("SRPaasVideoActivity:updateOnConfigurationChanged()", this, layouts, newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE, SRVideoPresenter.getInstance().isAudience());
            if (xmlRLayouts != null)
                SRVideoPresenter.getInstance().switchScreenOrientation(xmlRLayouts);
        }

        DriveChangeEvent.getInstance().onScreenLand(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        // Passing each overlay's own visibility re-runs its orientation-variant choice without
        // changing whether it is shown.
        setCurrentReconnectState(reconnectLayout.getVisibility());
        setCurrentWaitState(meetWaiting.getVisibility());
        if (mRTerSubtitleBean != null) {
            stopTerSubtitle(false);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addControlView();
                mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
                mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
                isShowLoading(meetLoading.getVisibility() == View.VISIBLE);

                // In driver mode on mobile, icon state is handled through message HIDE_MENU instead
                // of resetIconStatus.
                if (PageModeUtil.isDriverMode() && PlatFormTypeUtil.isMobile()) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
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

    /**
     * Posts 221103 (UPDATE_SELECT_STREAM_BIND) so stream binding runs on the main looper. A null
     * selection is ignored.
     */
    private void updateSelectScreenStreamList(SRBindLayoutSelect SRBindLayoutSelect) {
        if (SRBindLayoutSelect != null) {
            Message message = Message.obtain();
            message.what = 221103;
            message.obj = SRBindLayoutSelect;
            mHandler.sendMessage(message);
        }
    }

    /**
     * Acts only while a subtitle is configured, and the parameter is never read. Non-box builds
     * position the subtitle from the bars' visibility and the root height. Box builds only show or
     * hide it by audience role.
     */
    private void updateSubtitleLocation(boolean isOtherShare) {
        if (mRTerSubtitleBean != null) {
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

    /**
     * Appends to the file log under TAG. It is static so the handlers can call it.
     */
    private static void writeToFile(String content) {
        PubLogUtil.writeToFile(TAG, content);
    }

    /**
     * EventBus entry on the main thread. Only events whose handle is "sr:huijian:event:message"
     * are acted on, switched by endpoint. Settings.canDrawOverlays, used in the background branch,
     * is an API 23 call. Exceptions in any case are printed and swallowed.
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
            switch (endpoint) {
                case "sr_camera_change_pre_videosize": {
                    log.E("本地I帧率测试：本地预览大小===stopRenderDecodec==" + messageInt);
                    SRVideoPresenter.getInstance().changeCurVideoDeviceVideoSize(messageInt);
                }
                break;
                // Paging request from another view. The current page and page count come from
                // mainLayout and the target from messageInt.
                case "change_screen_page": {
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
                // true means the app came to the foreground: check a pending link, restore the UI
                // and stop. false means background: a screen share with isCheckBack set goes to
                // the home screen, the share countdown float appears, and with overlay permission
                // the task moves to the back.
                case "AppForntOrBack": {
                    log.E("....前后台操作了.......messageBoolean:" + messageBoolean
                            + "   getName:" + Thread.currentThread().getName());
                    if (messageBoolean) {
                        checkLinkMeeting();
                        onResumeOpenRemoteSelect();
                        break;
                    }
                    if (SRVideoPresenter.getInstance().isScreenShare() && BaseConfiguration.isCheckBack) {
                        log.E("ScreenCaptureService...屏幕共享，回到桌面...");
                        ShareScreenUtil.startHome(EnContext.get());
                    }
                    onPuseCloseSelecet();
                    if (Settings.canDrawOverlays(this)) {
                        startFloatingVideoService(true);
                    }
                }
                break;
                case "backgroundNotice": {
                    // Builds the notification texts for the asking listener, with this class name
                    // as the screen to reopen.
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
                    // The listener receives this activity, and then the menu is hidden.
                    if (object instanceof GetSRAvtivityListener) {
                        ((GetSRAvtivityListener) object).onActivity(this);
                        showOrHideMenu(false);
                    }
                }
                break;
                case "reply_apply_sharing": {
                    // Runs after the local user agreed to someone else's request. Unless screen
                    // sharing is still running, the annotation overlay is dropped and, when no own
                    // share remains, the more-settings list is refreshed. Share icons and the
                    // timer are reset either way.
                    if (messageBoolean) {
                        if (!ShareUtils.isShareScreen()) {
                            log.E("同意别人共享了....移除共享标注view...:" + mShareScreenLabelManager);
                            if (mShareScreenLabelManager != null) {
                                mShareScreenLabelManager.onDestroy();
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
                    mHandler.sendEmptyMessage(messageBoolean ? SHOW_MENU : HIDE_MENU);
                    mHandler.sendEmptyMessage(messageBoolean ? SHOW_LEFT_MENU : HIDE_LEFT_MENU);
                }
                break;
                // Posts 221102 (CAS_RELEASE_SMALL_WINDOW). In MeetHandler, true selects the share
                // CAS members and the audience-share layout.
                case "cas_share_release_small_window": {
                    Message message = mHandler.obtainMessage();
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
                    mHandler.sendEmptyMessage(END_OR_LEAVE);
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

    /**
     * Clears bound layouts for a reconnect or role change. It first stops subtitles, hides icons
     * and closes every dialog, and afterwards resets the share icons.
     */
    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("清除多布局 isReconnect：   " + isReconnect);
        stopTerSubtitle(false);
        hideMeetIcon();
        onDestroyDialog();
        SRLayoutManager.getInstance().clearBindLayout(isReconnect, mScrollLayout);
        if (mControlVideoScene != null) {
            mControlVideoScene.updateShareIcons(false);
        }
    }

    /**
     * Posted as 221104 (UIHandler_UPDATE_LAYOUT) so the layout is applied on the main looper.
     * MeetHandler stores mainLayout and auxiliaryLayout before applying them.
     */
    @Override
    public void createOrUpdateScreenLayoutCallBack(RLayoutScreenData rLayoutScreenData) {
        Message message = Message.obtain();
        message.what = 221104;
        message.obj = rLayoutScreenData;
        mHandler.sendMessage(message);
    }

    @Override
    public void finish() {
        log.E("finish(生命周期)");
        super.finish();
        PubLogUtil.writeToFile(TAG, "SRPaasVideoActivity...finish()");
        // Cleared after super.finish; getLayoutId sets it again when the screen asks for its
        // layout.
        PubShareConfigure.isMeetingActivity = false;
    }

    @Override
    public int getLayoutId() {
        // Set whenever the layout id is requested; finish clears it.
        PubShareConfigure.isMeetingActivity = true;
        if (PlatFormTypeUtil.isBox()) {
            return R.layout.srpaas_tv_activity_video_layout;
        } else {
            return R.layout.srpaas_activity_video;
        }
    }

    /**
     * Needs initView to have run, since it uses btnBackSpeaker, mScrollLayout and
     * mControlVideoScene.
     */
    @Override
    public void initListener() {
        // 初始化方向变量监听
        initOrientationListener();

        btnBackSpeaker.setOnClickListener(this);

        if (null != mBtnApplySpeak) {
            mBtnApplySpeak.setOnClickListener(this);
        }
        // Only mobile builds react to screen changes by showing or hiding the back-to-speaker
        // button.
        if (PlatFormTypeUtil.isMobile()) {//移动端才需要
            mScrollLayout.setOnScreenChangeListener(new ScrollLayout.OnScreenChangeListener() {
                @Override
                public void onMoveScreen() {
                }

                @Override
                public void onScreenChange(int screen) {
                    int CURRENT_GLIDE_DIRECTION = BaseAppConfigure.CurrentGlideDirection;
                    if (CURRENT_GLIDE_DIRECTION == BaseAppConfigure.GlideDirection.Horizontal) {
                        ViewUtils.setVisibility(btnBackSpeaker, screen >= 4 ? View.VISIBLE : View.GONE);
                    } else if (CURRENT_GLIDE_DIRECTION == BaseAppConfigure.GlideDirection.Vertical) {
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
                // A move that is not dragging the small view sends the same HIDE_MENU code used
                // elsewhere.
                if (!dragSmallView) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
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
                Boolean isOpenConnectAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
                if (isOpenConnectAudio) {
                    openConnectAudioDialog();
                } else {
                    boolean mMicIsOn = SRVideoPresenter.getInstance().getMicState();
                    log.E("SRVideoPresenter.getInstance().getMicState() " + mMicIsOn);
                    boolean mResult = SRVideoPresenter.getInstance().changeMicState();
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
                SRVideoPresenter.getInstance().changeVideoState(SRPaasVideoActivity.this, !isVideo);
            }

            //打开参会人列表页面
            @Override
            public void openTermList() {
                log.E("打开参会人页面  openTermList");
                ParticipantListViewUtil.getInstance().showParticipantListDialog(SRPaasVideoActivity.this, SRVideoPresenter.getInstance().isChairmanHost());
                // On pads, opening the list also posts HIDE_MENU.
                if (CommonUtils.isPad()) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
                }
            }

            //离开会议
            @Override
            public void clickLeave() {
                log.E("ControlVideoScene  clickLive");
                mHandler.sendEmptyMessage(END_OR_LEAVE);
            }

            //共享屏幕
            @Override
            public void changeShareState(boolean isShare) {
                log.E("ControlVideoScene  changeShareState   share:  " + isShare);
                if (isShare) {
                    log.E("停止共享。。。。。");
                    stopShare(true);
                } else {
                    if (SRVideoPresenter.getInstance().isRollCall()) {
                        log.E("rollCall......如果是点名中，不可以共享");
                        showCommonToast(getResources().getString(R.string.srpaas_roll_calling_please_waiting));
                        return;
                    }
                    boolean isAllowShare = ShareUtils.isAllowShare();
                    if (isAllowShare) {//允许共享的权限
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
            if (mSRPaasTouchEventListener != null) {
                mSRPaasTouchEventListener.dispatchTouchEvent(ev);
            }
            boolean isShow = ViewUtils.isVisibility(meetLoading) || ViewUtils.isVisibility(lineupLayout)
                    || ViewUtils.isVisibility(reconnectLayout) || ViewUtils.isVisibility(meetWaiting);
            if (isShow) {
                log.E("展示loading");
                return super.dispatchTouchEvent(ev);
            } else if (!isJoinRoomSuccess) {
                log.E("未入会成功,不允许滑动");
                return true;
            }
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public void initView() {
        PubLogUtil.writeToFile(TAG, "initView(生命周期)...start");
        initWriteUILog();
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mScrollLayout = (ScrollLayout) findViewById(R.id.srpaas_ui_scroll_layout);
        mPageControl = (PageControlView) findViewById(R.id.srpaas_ui_pageControl);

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
        mPageControl.setScroollLayout(mScrollLayout);
        mControlVideoScene = VideoControlScene.getInstance(this);

        SRPaasTimeSpUtil.getInstance().initStartTime();//初始化会议开始时长

        DragViewPositionSpUtil.initPosition();
        PubLogUtil.writeToFile(TAG, "initView(生命周期)..end");

    }

    @Override
    public void onAcceptToPresidiumConfirm(boolean accept) {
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
            if (null == data && resultCode == 0) {
                //桌面数据...权限未开启,不能屏幕共享
                log.E("桌面数据...权限未开启,不能屏幕共享");
                showLoadingDialog(false);
            } else {
                SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 2038) {
            requestScreenShare();
        } else {
            SRVideoPresenter.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAnnotationConfirm(RAnnotationInfo rAnnotationInfo) {
        if (SRVideoPresenter.getInstance().isScreenShare()) {
            //此为屏幕共享..收到标注
            log.E("SRVideoActivity.....OnScreenDrawLabelCallBack....屏幕共享收到标注.......");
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
        mHandler.sendEmptyMessage(END_OR_LEAVE);
    }

    @Override
    public void onBandWidthRecvStats(RQosKbpsStats qosKbpsStats) {
        log.E("统计信息....带宽信息..." + GsonUtil.gsonString(qosKbpsStats));
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setNetBandWidth(qosKbpsStats);
        }
    }

    @Override
    public void onCASShareConfigChange(ShareConfigChange type) {
        log.E("CAS共享配置发生变化  " + type);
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
        int id = view.getId();
        if (id == R.id.btnBackSpeaker) {
            //切换模式
            if (mScrollLayout != null) {
                int index = 0;
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                    index = 1;
                } else {
                    index = 0;
                }

                mScrollLayout.snapToScreen(index);
                if (null != mPageControl) {
                    mPageControl.setPageControl(index, mScrollLayout.getChildCount());

                }
            }
            ViewUtils.setVisibility(btnBackSpeaker, View.GONE);
        } else if (id == R.id.onExit) {
            //断线重连退出
            log.E("serverError........断线重连退出...");
            cancelReconnect();
        } else if (id == R.id.mCancelWait) {
            //退出呼叫等待
            PubLogUtil.writeToFile("", "退出呼叫等待...");
            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean aBoolean) {
                    isSelfEndOrLeave = aBoolean;
                    PubLogUtil.writeToFile("", "退出呼叫等待...aBoolean:" + aBoolean);
                }
            });
        } else if (id == R.id.btnApplySpeak) {
            log.E("打开参会人页面  openTermList");
            ParticipantListViewUtil.getInstance().showParticipantListDialog(this, SRVideoPresenter.getInstance().isChairmanHost());
            if (CommonUtils.isPad()) {
                mHandler.sendEmptyMessage(HIDE_MENU);
            }
        } else if (id == R.id.btn_cancel) {
            //取消排队
            ViewUtils.setVisibility(lineupLayout, View.INVISIBLE);
            //取消入会排队
            mMeetPrompt.setText(getResources().getString(R.string.srpaas_cancel_joining_meet));
            isCancelLineUp = true;
            // The cancel prompt stays visible for 5000 ms before message LINEUP_LEAVE is handled;
            // isCancelLineUp is set first so the handler sees it.
            mHandler.sendEmptyMessageDelayed(LINEUP_LEAVE, 5000);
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
        // including the delayed LINEUP_LEAVE message and the 500 ms camera runnable, not only this
        // instance's.
        mHandler.removeCallbacksAndMessages(null);
        if (mWorkHandler != null) {
            mWorkHandler.removeCallbacksAndMessages(null);
            mWorkThread.quit();
            mWorkHandler = null;
        }
        destroyOrientationListener();
        unRegisterObserver();
        stopTimer(true);
        HuiJianSDKEvent.getInstance().onRoomState(4);
        PubLogUtil.writeToFile(TAG, "joinMeetDelay:  " + mLinkJoinOrInviteSameRoom);
        if (mLinkJoinOrInviteSameRoom == false) {
            PaasVideoUtil.getInstance().joinMeet(confId, confPwd, cameraOn, micOn);
            mLinkJoinOrInviteSameRoom = true;
        }
        PubLogUtil.writeToFile(TAG, "离开或结束会议  :ondestory");
        log.E("onDestroy(生命周期)..end");
    }

    @Override
    public void onErrorDisplay(int code, String msg) {
        HuiJianSDKEvent.getInstance().onRoomError(code, msg);
        HuiJianSDKEvent.getInstance().onRoomState(2);
        finish();
    }

    /**
     * 布局回调，读取xml布局后更新视频会议布局。
     *
     * @param rLayouts 视频会议层给出的布局
     */
    @Override
    public void onLayoutCallBack(String from, RLayouts rLayouts, Object info) {
        PubLogUtil.writeToFile(TAG, "onLayoutCallBack():通知video层去读取xml: tag:" + from);
        if (rLayouts != null) {
            rLayouts = SRLayoutManager.getInstance().getXmlRLayouts(from, SRPaasVideoActivity.this, rLayouts);
            log.E("onLayoutCallBack(通知video层去读取xml，读取到布局): tag:" + from + "    rLayouts: " + GsonUtil.gsonString(rLayouts) + "  obj: " + GsonUtil.gsonString(info));
            if (PlatFormTypeUtil.isMobile()) {
                if ("SRVideoActivity:initVideoSence()".equals(from)) {
                    mPageControl.setMoBileInitData(2, 1);
                }
            }
            if ("SRVideoActivity:openCamera()".equals(from) || "SRVideoActivity:closeCamera()".equals(from)) {
                if (info instanceof CameraChangeBean) {
                    CameraChangeBean cameraChangeBean = (CameraChangeBean) info;
                    SRVideoPresenter.getInstance().openOrCloseCameraFromVerticalSlid(from, cameraChangeBean.getSuid(),
                            cameraChangeBean.getStatus(), cameraChangeBean.getSrcids(), rLayouts);
                }
                if (from.equals("SRVideoActivity:closeCamera()")) {
                    mainLayout = rLayouts.getLayouts().get(0);
                    mScrollLayout.updatePageNumY(mainLayout.getCurrentPage());
                }
            } else if ("SRVideoActivity:updateRollCallMode()".equals(from) || "SRVideoActivity:updateMobileRollCallMode()".equals(from)) {
                if (mMemberInfo != null) {
                    log.E("initOrUpdateLayout:   updateRollCallMode  " + from + "     " + GsonUtil.gsonString(mMemberInfo));
                }
                if (mBindMemberInfo == null) {
                    mBindMemberInfo = getRadomBindMemberInfo();
                }
                log.E("initOrUpdateLayout:   updateRollCallMode  " + from + "   点名模式绑定的人:  " + GsonUtil.gsonString(mBindMemberInfo));
                SRVideoPresenter.getInstance().onLayoutUpdate(from, rLayouts, mBindMemberInfo);
            } else {
                log.E("initOrUpdateLayout:   onLayoutUpdate  ");
                SRVideoPresenter.getInstance().onLayoutUpdate(from, rLayouts, info);
            }
            if (PageModeUtil.isDriverMode()) {
                log.E("语音模式开启了...tag:" + from);
            } else {
                log.E("语音模式关闭了...tag:" + from);
            }
        } else {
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
        if (StringUtil.isEmptyOrNull(msg) || "Join Room Failure".equals(msg)) {
            msg = getResources().getString(R.string.srpaas_enter_room_failer);
        }
        msg = LeaveMsgUtil.getLeaveOrEndMsg(msg);
        HuiJianSDKEvent.getInstance().onRoomState(3);
        // 会议状态更新，发更新会议通知
        if (!PlatFormTypeUtil.isBox() && joinedRoomInfo != null) {
            EventBusHander.getInstance().handMessageEvent("update_conf", joinedRoomInfo);
        }
        if (joinedRoomInfo != null) {
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(joinedRoomInfo));
            MeetHistoryUtil.saveMeetHistory(false, joinedRoomInfo);
        }
        if (PlatFormTypeUtil.isBox()) {
            // 释放辅屏显示
            ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(true);
            ScreenManage.getInstance().startorDestoryTVAppSecondActivity(SRPaasVideoActivity.this);
        }
        if (!isFinishing()) {
            PubLogUtil.writeToFile(TAG, "离开或者结束会议：  " + msg + "  :" + isSelfEndOrLeave);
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
        mScreenW = DisplayUtil.getScreenWidthPixels(EnContext.get());
        mScreenH = DisplayUtil.getScreenHeightPixels(EnContext.get());
        Message message = new Message();
        message.what = 221101;
        message.obj = loading;
        mHandler.sendMessage(message);
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo info, boolean isLock) {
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
        if (joinedRoomInfo != null) {
            log.E("MeetHistory...saveMeetHistory...onLiveOrEndMeet..." + GsonUtil.gsonString(joinedRoomInfo));
            MeetHistoryUtil.saveMeetHistory(false, joinedRoomInfo);
        }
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
        ScreenManage.getInstance().startorDestorySecondActivity(SRPaasVideoActivity.this);
        writeToFile(TAG + "..onHdmiScreenChange()....屏幕插拔....屏幕个数......screenNum:" + screenNum);
        SRVideoPresenter.getInstance().updateDisplayCount(screenNum);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int curPageScreen = mScrollLayout.getCurScreen();
        // SHOW_MENU / HIDE_MENU：通知 MeetHandler 记录遥控操作时间
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENDCALL:
                if (PlatFormTypeUtil.isHikTV()) {
                    showEndDialog(true);
                }
                break;
            case KeyEvent.KEYCODE_DEL:
                log.E("按3c遥控器视频键.....");
                if (PlatFormTypeUtil.is3c()) {
                    mHandler.sendEmptyMessage(SHOW_MENU);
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
                        return true;
                    }
                } else {
                    if (curPageScreen > 0) {
                        writeToFile("翻页翻页......ON_KEY_DOWN_LEFT::");
                        trunLeftOrRightPage(true);
                    } else {
                        setTvControlVisibility();
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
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
                if (BaseAppConfigure.isControlPtz) {
                    mHandler.sendEmptyMessage(HIDE_MENU);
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
                    mHandler.sendEmptyMessage(SHOW_MENU);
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
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    if (VideoControlScene.getInstance(SRPaasVideoActivity.this).getIsCanClickBtnVideo()) {
                        VideoControlScene.getInstance(SRPaasVideoActivity.this).changeVideoState();
                    }
                }
                break;
            case KeyEvent.KEYCODE_F4: {
                if (PlatFormTypeUtil.isAm10()) {
                    RLayouts rLayoutsData = SRVideoPresenter.getInstance().getCurrentLayout();
                    log.E("按am10遥控器布局键....." + GsonUtil.gsonString(rLayoutsData));
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(SHOW_MENU);
                        showSelectLayout();
                    }
                } else if (PlatFormTypeUtil.is3c()) {
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    log.E("按3c遥控器电脑键.....");
                    VideoControlScene.getInstance(SRPaasVideoActivity.this).changeShareState();
                }
                break;
            }
            case KeyEvent.KEYCODE_F5: {
                if (PlatFormTypeUtil.isAm10()) {
                    log.E("按am10遥控器静音键.....");
                    mHandler.sendEmptyMessage(SHOW_MENU);
                    VideoControlScene.getInstance(SRPaasVideoActivity.this).changeMuteState();
                } else if (PlatFormTypeUtil.is3c()) {
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        createOrReleaseCas();
                    } else {
                        mHandler.sendEmptyMessage(SHOW_MENU);
                        showSelectLayout();
                    }
                }
                break;
            }
            case KeyEvent.KEYCODE_F6:
                if (PlatFormTypeUtil.isAm10()) {
                    showStreamInfos();
                }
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
                if (!PlatFormTypeUtil.isAm10()) {
                    showAudioDialog();
                }
                break;
            case KeyEvent.KEYCODE_F12:
                if (PlatFormTypeUtil.is3c()) {
                    log.E("按3c遥控器静音键.....");
                    mHandler.sendEmptyMessage(SHOW_MENU);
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

    /**
     * @Description:主持人变化回调
     */
    @Override
    public void onMasterUpdate(final int userId) {
        log.E("有人加入或离开   更新主持人  " + userId);

        if (DialogUtil.popUpIsShow(moreSetupDialog)) {
            String[] setUpList = SRCommonUtil.getMoreSetList();
            if (setUpList == null || setUpList.length <= 0) {
                DialogUtil.closePopUpWindow(moreSetupDialog);
                return;
            }
            moreSetupDialog.updateSetUpAdapter(setUpList, SRVideoPresenter.getInstance().getLockStatus(), SRVideoPresenter.getInstance().getRecordStatus(), SRVideoPresenter.getInstance().getLiveStatus(), SRVideoPresenter.getInstance().isMaster());

            resetIconStatus("onMasterUpdate");
            setApplySpeakVisiable();
        }

        if (userId == SRVideoPresenter.getInstance().getCurrentUserId()) {
            if (DialogUtil.popUpIsShow(shareDialog)) {
                shareDialog.updateShareDialog();
            }
        } else {
            DialogUtil.closePopUpWindow(shareDialog);
            if (mControlVideoScene != null) {
                mControlVideoScene.updateImgMuteStatus();
            }
        }

        EventBusHander.getInstance().handMessageEvent("finish", "");
        //刷新与会者列表
        EventBusHander.getInstance().handMessageEvent("set_master", userId);

        SRVideoPresenter.getInstance().updateMaster(userId);
        showMsg(PaasUiConfigure.MsgFlag.SETMASTER);

        //如果是主持人变化，需要更新下离开弹框里的内容
        EndOrLeaveMeetingDialogUtil.getInstance().updateEndOrLeaveMeetingDialog(SRPaasVideoActivity.this, new CallBack<Boolean>() {
            @Override
            public void getResult(Boolean isMaster) {
                if (!isMaster) {
                    if (ShareUtils.isOwnShare()) {
                        stopShare(true);
                    }
                }
                isSelfEndOrLeave = isMaster;
            }
        });

        if(mControlVideoScene != null){
            mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
        }
    }

    /**
     * 麦克风变化回调
     */
    @Override
    public void onMicSwitch(boolean isSelf, int termId, boolean isOpen) {
        log.E("麦克风状态：  " + isOpen + "   isLocal:" + isSelf);
        if (mControlVideoScene != null && isSelf) {
            mControlVideoScene.updateImgMuteStatus();
        }

        int size = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", size);

        if (isSelf) {
            DriveChangeEvent.getInstance().updateLocalMicState(isOpen);
            if (isOpen) {
                showMsg(PaasUiConfigure.MsgFlag.MUTE);
            } else {
                showMsg(PaasUiConfigure.MsgFlag.UNMUTE);
            }
        }

        SRVideoPresenter.getInstance().openOrCloseMute(termId, isOpen);
    }

    /**
     * 消息回调
     */
    @Override
    public void onMsgDisplay(String msg) {
        Toast.makeText(SRPaasVideoActivity.this, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * 网络连接成功情况
     *
     * @param netBean 网络类型、网络状态的描述信息
     */
    @Override
    public void onNetworkConnected(NetBean netBean) {
        log.E("onNetworkConnected::网络连接成功...netBean:" + GsonUtil.gsonString(netBean));
        if (netBean == null) {
            return;
        }
        NetUtils.NetType netType = netBean.getType();
        if (netType != NetUtils.NetType.WIFI && !PlatFormTypeUtil.isBox()) {
            //非wifi情况下提示
            mHandler.sendEmptyMessage(221116);
        }
    }

    @Override
    public void onNetworkDisConnected() {
        log.E("onNetworkDisConnected::网络断开...");
        if (InMeetingUtil.isInMeetWait()) {
            PubLogUtil.writeToFile("", "onNetworkDisConnected...网络断开退出呼叫等待...");
            EndOrLeaveMeetingDialogUtil.getInstance().exitMeetWaiting(SRPaasVideoActivity.this, new CallBack<Boolean>() {
                @Override
                public void getResult(Boolean isMaster) {
                    isSelfEndOrLeave = isMaster;
                }
            });
        }

    }

    @Override
    public void onNetworkStatusConfirm(RNetWorkQuality qualityEntry) {
        Message msg = mWorkHandler.obtainMessage();
        msg.what = 20230203;
        msg.obj = qualityEntry;

        mWorkHandler.handleMessage(msg);
    }

    /**
     * 链接或邀请入会时再次启动
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (intent.getIntExtra("join_type", 0) == 0) {
                log.E("onNewIntent:不是链接入会..................");
                return;
            }
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            String currentConfId;
            if (roomInfo == null) {
                currentConfId = "";
            } else {
                currentConfId = roomInfo.getRoomId();
            }
            RChannelConfiguration configuration = initData(intent);
            log.E("onNewIntent:  rChannelConfiguration: confId:  " + confId + "    confPwd:  " + confPwd + "  nickName:  " + nickName
                    + "    channelId:  " + channelId + "   joinType: " + joinType + "   token:  " + token + "  currentConfId:" + currentConfId
                    + "    property: " + GsonUtil.gsonString(property) + "   rChannelConfiguration:" + GsonUtil.gsonString(configuration));
            if (joinType == 13 || joinType == 14) {
                log.E("onNewIntent:   链接入会");
                if (!TextUtils.isEmpty(confId) && !TextUtils.isEmpty(currentConfId)) {
                    if (confId.equals(currentConfId)) {
                        log.E("onNewIntent:链接入会..................相同的会议.....不操作");
                        showCommonToast(getResources().getString(R.string.srpaas_you_are_in_meeting));
                        mLinkJoinOrInviteSameRoom = true;
                        return;
                    }
                    log.E("onNewIntent:链接入会..................不同的会议.....");
                    if (joinType == 13) {
                        joinURLRoomDialog();
                        return;
                    }
                    if (joinType == 14) {
                        leaveRoomBySelfInInviteOrLink();
                    }
                }
            }
        }
    }

    /**
     * 与会人上下线回调
     */
    @Override
    public void onOfflineJoinOrLive(boolean isJoin, int termId) {
        int size = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", size);
        EventBusHander.getInstance().handMessageEvent("term_leave", termId);
        ChatSetUtil.getInstance().updateOfflineChatUserListByJoinOrLeave(isJoin, termId);
    }

    /**
     * @Description:渲染回调
     */
    @Override
    public void onRenderCallBack(int termId, int type, int ver, int format, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        if (type == BaseAppConfigure.shareParam.shareSrcId) {
            SRVideoPresenter.getInstance().setShareVideoSize(width, height);
        }
        updateCasView(View.GONE, "");
        if(SRVideoPresenter.getInstance().isLeaveOrEndMeet() || !SRUtil.isMeetConnecting()){
            log.E("ANR排查===已经离会");
            return;
        }
        if (BaseAppConfigure.isWriteH264) {
            if (mRenderEntry == null) {
                mRenderEntry = new RenderEntry();
            }
            mRenderEntry.setTermId(termId);
            mRenderEntry.setFlag(ver);
            mRenderEntry.setFormat(format);
            mRenderEntry.setY(y);
            mRenderEntry.setLength(length);

            Message msg = new Message();
            msg.what = 20230205;
            msg.obj = mRenderEntry;
            mHandler.sendMessage(msg);
        }

        int selectType = isMediaCodec(termId, type);
        if (selectType <= 0 && termId != BaseConfiguration.defalutCamera.default_local_usb_camerID) {
            log.V("ANR排查===码流跟踪：解码器个数====该流已经关闭，不渲染了===" + termId + "_" + type + "===selectType: " + selectType);
            return;
        }

        if (format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue() || format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_265.getValue()) {
            //底层能力解码，做录制及文件转码能力
            VideoFramesUtil.getInstance().onRenderDecodeData(termId, type, ver, format, y, u, v, width, height, length, selectType);
        }
        SRLayoutManager.getInstance().onRender(mScrollLayout, 10001, termId, type, ver, format, y, u, v, width, height, length);
    }

    /**
     * 权限获取失败
     */
    @Override
    public void onPermissionDenied(String permissions) {
        log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取权限失败...permission：" + permissions);
    }

    /**
     * 权限获取成功
     */
    @Override
    public void onPermissionGranted(String permissions) {
        int meetState = SRVideoPresenter.getInstance().getMeetState();
        if (!StringUtil.isEmptyOrNull(permissions) && (permissions.equals(Manifest.permission.CAMERA)) && meetState == 1) {
            //获取相机权限，打开相机
            log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取相机权限，打开相机...");
            SRVideoPresenter.getInstance().changeVideoState(SRPaasVideoActivity.this, true);
        }
        if (!StringUtil.isEmptyOrNull(permissions) && (permissions.equals(Manifest.permission.RECORD_AUDIO)) && meetState == 1) {
            boolean isConnectAudio = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "connect_audio", false);

            if (isConnectAudio) {
                log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限，设置了断开音频，只需要调startAudio就可以了...");
            } else {
                //获取音频权限，设置音频相关
                RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
                if (!roomInfo.isAudience()) {
                    boolean isOpen = roomInfo.isMute();
                    log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,isOpen:" + isOpen);
                    if (!isOpen) {
                        boolean micState = SRVideoPresenter.getInstance().getMicState();
                        boolean result = SRVideoPresenter.getInstance().changeMicState();
                        log.E("onPermissionGranted::PermissionTool(joinMeeting)...获取音频权限,success " + result);
                        if (result && mControlVideoScene != null) {
                            mControlVideoScene.showMicChangeTips(micState);
                        }
                    }
                }
            }
        }
        if (!StringUtil.isEmptyOrNull(permissions) && (permissions.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            initSetUserCmdToEngine();
        }

    }

    //申请权限的回调。
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log.E("onRequestPermissionsResult::SetUserCmdToEngine...requestCode:" + requestCode + "  permissions:" + GsonUtil.gsonString(permissions) + "   grantResults:" + GsonUtil.gsonString(grantResults));
        if (InMeetingUtil.isInMeeting()) {
            SRVideoPresenter.getInstance().onRequestPermissionsResult(SRPaasVideoActivity.this, requestCode, permissions, grantResults);
        }
    }

    /**
     * @Description:其他人共享的cas
     */
    @Override
    public void onOtherCASShare(int userId, final boolean isShare) {
        PubLogUtil.writeToFile(TAG, "onOtherCASShare...cas共享逻辑..userId:" + userId + "   isStart:" + isShare);
        if (isShare) {
            //CAS共享开始逻辑
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMembers());

        } else {
            //cas关闭
            closeShare(userId);
            updateCasLayout(false, false, SRVideoPresenter.getInstance().getCasMember());
        }
    }

    /**
     * @Description:有人请求共享
     */
    @Override
    public void onRequestShare(final int userId) {
        if (PlatFormTypeUtil.isBox()) {
            return;
        }

        if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
            if (mShareScreenLabelManager != null) {
                mShareScreenLabelManager.onScreenShareHideLabel();
            }
        }
        log.E("有人请求共享  " + userId + "  " + (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()));
        //弹出确认对话框
        if (BaseConfiguration.isCheckBack) {
            String shareMessage = SRPaasVideoActivity.this.getResources().getString(R.string.srpaas_request_project_is_agree);
            RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), shareMessage, userId, 10);
        } else {
            requestBackFront(userId);
            String shareMessage = SRPaasVideoActivity.this.getResources().getString(R.string.srpaas_request_project_is_agree);
            RequestShareUtil.requestShare(SRVideoPresenter.getInstance().getUserInfo(userId).getUserName(), shareMessage, userId, 10);
        }
    }

    /**
     * @Description:其他人共享状态变化回调
     */
    @Override
    public void onOtherShare(int shareUserId, final boolean isShare) {
        SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        if (DialogUtil.popUpIsShow(shareDialog)) {
            if (shareDialog != null) {
                shareDialog.updateShareDialog();
            }
        }
        if (!isShare) {
            SRVideoPresenter.getInstance().setLabeling(false);
            LabelEvent.getInstance().stopLabel();
            MemberInfo memberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(shareUserId);
            if (memberInfo != null) {
                closeShare(memberInfo.getTermid());
            }
        }

        SRVideoPresenter.getInstance().updateShareVideoScene(shareUserId, isShare);
        setVisibilitySubTitle();
        DialogUtil.closeDialog(otherSharingDialog);
    }

    @Override
    public void onPause() {
        log.E("onPause(生命周期)");
        super.onPause();
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(true);
    }


    @Override
    public void onResume() {
        log.E("onResume(生命周期)");
        super.onResume();
        MeetAgainEnterSp.getInstance(EnContext.get()).setStopMeetingSuccess(false);
    } // 是否是初始化，初始化的话，会主动 关闭扬声器

    @Override
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String promptText) {
        log.E(".........updateRollControl.....收到点名开始和停止的回调...isRollCall:" + rRollCallInfo.isRollCall() + "   " + GsonUtil.gsonString(rRollCallInfo) + "   rollCallMsg:  " + promptText);
        try {
            setMicToast();
            if (rRollCallInfo.isRollCall()) {
                if (StringUtil.isEmptyOrNull(promptText)) {
                    promptText = getResources().getString(R.string.srpaas_rollcall_is_begin);
                }
                log.E("SRVideoPresenter.getInstance().getHandsUpStatus():  "+ SRVideoPresenter.getInstance().getHandsUpStatus());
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
    public void onRoomChatMessage(int userId, String message) {
        log.E("接收到新消息  " + userId + "    " + message);
        boolean isShow = ChatSetUtil.getInstance().isShowChat(SRPaasVideoActivity.this);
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

        SendChatMessage msg = GsonUtil.gsonToBean(message, SendChatMessage.class);
        if (msg.getType() == (ChatConfigure.Chat.GROUP.getType())) {
            ChatSetUtil.getInstance().updateChatMessage(0);
        } else {
            ChatSetUtil.getInstance().updateChatMessage(msg.getFrom_suid());
        }
    }

    @Override
    public void onRoomInfoConfirm(RRoomDetailInfo rRoomDetailInfo) {
        PubLogUtil.writeToFile("", "会议详情: " + GsonUtil.gsonString(rRoomDetailInfo));
        if (rRoomDetailInfo != null && rRoomDetailInfo.getRoomMode() != null) {
            mScrollLayout.setConfMmode(rRoomDetailInfo.getRoomMode() == RConstants.eChannelMode.RoomMode_Pres);
        }
    }


    @Override
    public void onRoomJoinConfirm(RRoomInfo joinInfo) {
        log.E("joinMeeting：onRoomJoinConfirm....加入会议成功." + Thread.currentThread());
        // Test-only path. It posts message AUTO_CHANGE_LAYOUT to mHandler after 5000 ms.
        if (BaseAppConfigure.TestData.isTestChangeLayout) {
            mHandler.sendEmptyMessageDelayed(ScreenManage.AUTO_CHANGE_LAYOUT, 5000);
        }
        MeetAgainEnterSp.getInstance(EnContext.get()).setEnterMeetError(false);

        isLineUp = false;
        isJoinRoomSuccess = true;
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
                SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "connect_audio", false);
            }
            BaseConfiguration.defalutCamera.default_local_usb_camerID = SRVideoPresenter.getInstance().getCurrentUserId();
            log.E("当前固定default_local_usb_camerID: " + BaseConfiguration.defalutCamera.default_local_usb_camerID);
            addControlView();

            if (PlatFormTypeUtil.isBox()) {
                ScreenManage.getInstance().setCopyDisplay(false);
                ScreenManage.getInstance().destoryAuxiliaryScreenDisplay(false);
                ScreenManage.getInstance().startorDestorySecondActivity(SRPaasVideoActivity.this);
            }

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
            // joinedRoomInfo holds the same object as joinInfo, so setRoomId also changes joinInfo.
            // From here on joinInfo.getRoomId() returns the suffixed id, e.g. room "123" with
            // companyID "9" gives "123@9". showConfId above still got the bare id, while the
            // history entry and setSubject below get the suffixed one. When companyID is empty, no
            // suffix is added.
            this.joinedRoomInfo = joinInfo;
            if (!TextUtils.isEmpty(companyID)) {
                this.joinedRoomInfo.setRoomId(joinInfo.getRoomId() + "@" + companyID);
            }
            MeetHistoryUtil.saveMeetHistory(true, joinedRoomInfo);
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
                mScrollLayout.setPageLayoutList(null);
                setCurrentReconnectState(0);
                roomState = 6;
                int reConnectCountNum = SRVideoPresenter.getInstance().getReConnectCountNum();
                int reConnectCurrentNum = SRVideoPresenter.getInstance().getReConnectCurrentNum();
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
        if (!BaseConfiguration.isCheckBack && RConstants.eRChannelState.RoomState_ToReJoin != state) {
            ShareScreenUtil.backToVideoActivity(getApplication());
        }

        ParticipantListViewUtil.getInstance().closeParticipantDialog();
    }


    @Override
    public void onScreenRecvStats(RScreenRecvStats stats) {
        log.E("统计信息....已接收屏幕共享的统计信息onScreenRecvStats..." + GsonUtil.gsonString(stats));
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setReceiveShareData(stats);
        }
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setRecShareData(stats);
        }
    }

    @Override
    public void onScreenSendStats(RScreenSendStats stats) {
        log.E("统计信息....已发送屏幕共享的统计信息onScreenSendStats..." + GsonUtil.gsonString(stats));
        if (DialogUtil.popUpIsShow(streamInfosPopupWindow)) {
            streamInfosPopupWindow.setSendShareData(stats);
        }
        if (DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)) {
            tvStreamInfosPopupWindow.setSendShareData(stats);
        }
    }

    @Override
    public void onScreenChange(int orientation, int action) {
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        ScreenOritationChange.change(this, orientation, action);
    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType eRPlayoutType, boolean isToast) {
        log.E("HeadsetReceiver....扬声器变化  " + eRPlayoutType + "  isToast:  " + isToast + "    "+PageModeUtil.isDriverMode()+"  micOn: "+this.micOn);
        if (PageModeUtil.isDriverMode()) {
            DriveChangeEvent.getInstance().localSpeakBack(false);
        }
        if (isInitSpeak) {
            if (!micOn && eRPlayoutType == RConstants.eRPlayoutType.Speakerphone) {
                isToast = false;
            } else if (!micOn && eRPlayoutType == RConstants.eRPlayoutType.Earpiece) {
                isToast = true;
                isInitSpeak = false;
            } else {
                isInitSpeak = false;
            }
        }
        if (mControlVideoScene != null)
            mControlVideoScene.updateImgSpeak("onSpeakerSwitch", isToast, eRPlayoutType);
    }

    /**
     * 用户列表确认
     */
    @Override
    public void onUserListConfirm(boolean isForceMute) {
        if (isForceMute) {
            if (SRVideoPresenter.getInstance().getRoomInfo() != null)
                log.E("joinMeeting：onRoomJoinConfirm  isForceMute11:  " + SRVideoPresenter.getInstance().isForceMute());
            if (mControlVideoScene != null)
                mControlVideoScene.showConfId(SRVideoPresenter.getInstance().getMeetState(), SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
        }
    }
    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo rUserInfo) {
        handlerUserJoinOrLeave(isJoin, rUserInfo);
    }


    @Override
    public void onScreenShotConfirm(RScreenShotStats rScreenShotStats) {
        if (rScreenShotStats != null)
            if (SRVideoPresenter.getInstance().isScreenShare()) {
                if (mShareScreenLabelManager != null)
                    mShareScreenLabelManager.updateScreen(rScreenShotStats.getShotWidth(), rScreenShotStats.getShotHeight());
            } else {
                //是否进行截图
                if (rScreenShotStats.isShot()) {
                    startShot();
                } else {
                    stopShot();
                }
            }
    }

    @Override
    public void onScreenShareResponseShare() {
        SRVideoPresenter.getInstance().setLabeling(false);
        //取消共享标注
        LabelEvent.getInstance().stopLabel();
        //清除共享标注
        SRLayoutManager.getInstance().clearOwnShareLabel(mScrollLayout);
        stopTimer(true);
    }

    /**
     * 主持人停止共享
     */
    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知");
        //清除共享标注
        SRLayoutManager.getInstance().stopShareClearLabel(mScrollLayout);
        stopShare(true);
        showCommonToast(getResources().getString(R.string.srpaas_master_stop_share));
        setVisibilitySubTitle();
        DialogUtil.closeDialog(otherSharingDialog);
    }

    @Override
    public void onStartShare(boolean setShareSource) {
        if (!setShareSource) {
            if (DialogUtil.dialogIsShow(loadingDialog)) {
                showCommonToast(getResources().getString(R.string.srpaas_fail_reason));
            }
        }
        setVisibilitySubTitle();
        showLoadingDialog(false);
        if (mControlVideoScene != null && setShareSource) {
            mControlVideoScene.updateShareIcons(setShareSource);
            //屏幕共享时，创建标注控件
            if (SRVideoPresenter.getInstance().isScreenShare()) {
                log.E("创建共享标注view:  " + (mShareScreenLabelManager == null ? true : false));
                if (mShareScreenLabelManager == null) {
                    mShareScreenLabelManager = new ShareScreenLabelManager(this);
                }
                mShareScreenLabelManager.init();
                int suid = SRVideoPresenter.getInstance().getShareUserId();
                MemberInfo memberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(suid);
                int userId = 0;
                if (memberInfo != null) {
                    userId = memberInfo.getUserId();
                }
                log.E("创建共享标注view...shareUserId:" + suid + "  shareTermId:" + userId);
                mShareScreenLabelManager.setShareTerm(SRVideoPresenter.getInstance().getCurrentUserId(), userId);
            } else {
                //加载共享界面
                SRVideoPresenter.getInstance().startOrStopOwnShareVideoSence(true);
            }
            //限时共享
            if (ShareUtils.isOwnShare()
                    && SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes() != 0) {
                stopTimer(SRVideoPresenter.getInstance().isScreenShare());
                startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());
            }
        }

    }

    @Override
    public void onSensorEventChange(boolean isonSensorChanged) {
        log.E("onSensorEventChange....isonSensorChanged:" + isonSensorChanged);
    }

    @Override
    public void onShareConfigChange(ShareConfigChange change) {
        log.E("共享配置发生变化  " + change);
        if (change == ShareConfigChange.SAHRE_PAUSE_OR_RESUME) {
            if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode())) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
            if (PlatFormTypeUtil.isBox()) {
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:pauseOrResume");
            }
        } else if (change == ShareConfigChange.SHARE_TIME) {
            //限时共享
            stopTimer(SRVideoPresenter.getInstance().isScreenShare());
            if (SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes() != 0) {
                startTimer(SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes());
            }
        } else if (change == ShareConfigChange.SAHRE_LABEL_ENABLE) {
            if (PlatFormTypeUtil.isMobile() && PageModeUtil.isLargeMode()) {
                if (!SRVideoPresenter.getInstance().getShareConfig().isAllowMark()
                        && SRVideoPresenter.getInstance().isLabeling()) {
                    showCommonToast(getResources().getString(R.string.srpaas_forbid_label));
                }
                SRLayoutManager.getInstance().onShareConfigChange(mScrollLayout, "onShareConfigChange:labelEnable");
            }
        } else {
            DialogUtil.closePopUpWindow(shareDialog);
        }
    }

    @Override
    public void onRoomStatusUpdateFail(String errr) {
        showCommonToast(errr);
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus srRoomStatus) {
        log.E("onRoomStatusUpdate():  " + srRoomStatus + "       " + (mHeadLayout != null) + (mHeadLayout != null && mHeadLayout.getVisibility() == View.VISIBLE));
        SRPaasVideoActivity.this.setBoxStatusVisible(srRoomStatus.getStatus(), srRoomStatus.isOn());
        if (srRoomStatus.getStatus() == SRRoomStatus.Live_SRConfStatus) {
            log.E("直播： " + srRoomStatus.isOn());
            if (!PageModeUtil.isDriverMode())
                ViewUtils.setVisibility(mBtnMeetOnlive, srRoomStatus.isOn() ? View.VISIBLE : View.GONE);
            showStatusMsg(LIVE, srRoomStatus.isOn(), srRoomStatus.isToast());
            updateMoreSetupDialog();
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Rec_SRConfStatus) {
            log.E("录制： " + srRoomStatus.isOn() + "   isToast:" + srRoomStatus.isToast());
            if (!PageModeUtil.isDriverMode())
                ViewUtils.setVisibility(mBtnMeetRecord, srRoomStatus.isOn() ? View.VISIBLE : View.GONE);
            showStatusMsg(RECORD, srRoomStatus.isOn(), srRoomStatus.isToast());
            updateMoreSetupDialog();
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Lock_SRConfStatus) {
            log.E("锁定会议： " + srRoomStatus.isOn());
            if (!PageModeUtil.isDriverMode())
                ViewUtils.setVisibility(mBtnUnLockConf, srRoomStatus.isOn() ? View.VISIBLE : View.GONE);
            showStatusMsg(LOCK, srRoomStatus.isOn(), srRoomStatus.isToast());
            updateMoreSetupDialog();
        } else if (srRoomStatus.getStatus() == SRRoomStatus.AllMute_SRConfStatus) {
            if (!SRVideoPresenter.getInstance().isMaster()) {
                showMsg(srRoomStatus.isOn() ? PaasUiConfigure.MsgFlag.ALL_MUTE : PaasUiConfigure.MsgFlag.ALL_UN_MUTE);
            }
            if (mControlVideoScene != null)
                mControlVideoScene.updateImgMuteStatus();
            log.E("全体静音： " + srRoomStatus.isOn());
            SRVideoPresenter.getInstance().updateAllTermMute(srRoomStatus.isOn());
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        } else if (srRoomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus
                || srRoomStatus.getStatus() == SRRoomStatus.All_HandsDown
                || srRoomStatus.getStatus() == SRRoomStatus.Other_HandsDown
                || srRoomStatus.getStatus() == SRRoomStatus.Local_HandsUp
                || srRoomStatus.getStatus() == SRRoomStatus.Local_Mic_Change) {
            if (srRoomStatus.getStatus() == SRRoomStatus.Local_Mic_Change) {
                //更新本地麦克风状态
                DriveChangeEvent.getInstance().updateLocalMicState(srRoomStatus.isOn());
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), srRoomStatus.isOn());
            }
            log.E("强制静音/全体静音/放下所有手：  " + srRoomStatus.isOn() + "  getStatus: " + srRoomStatus.getStatus() + "   isToast: " + srRoomStatus.isToast());
            if (mControlVideoScene != null)
                mControlVideoScene.updateImgMuteStatus();
            if (srRoomStatus.getStatus() == SRRoomStatus.ForceMute_SRConfStatus) {
                //强制静音
                setMicToast();
                EventBusHander.getInstance().handMessageEvent("force_mic_state", srRoomStatus.isOn());
                //是否点名中
                boolean isRollCall = SRVideoPresenter.getInstance().isRollCall();
                //提示强制静音状态变化
                if (srRoomStatus.isToast() && !isRollCall)
                    showMsg(srRoomStatus.isOn() ? PaasUiConfigure.MsgFlag.FORCE_MUTE : PaasUiConfigure.MsgFlag.UN_FORCE_MUTE);

                if (srRoomStatus.isOn() && !SRVideoPresenter.getInstance().isMaster()) {
                    if (isRollCall) {
                        log.E("强制静音：  有点名中不处理===");
                    } else {
                        SRVideoPresenter.getInstance().changeMicState(true);
                    }
                }
                log.E("强制静音：  " + SRVideoPresenter.getInstance().getMicState());
                //重新设置说话状态
                SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), SRVideoPresenter.getInstance().getMicState());
            }
            EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
            if (srRoomStatus.getStatus() == SRRoomStatus.Other_HandsDown || srRoomStatus.getStatus() == SRRoomStatus.All_HandsDown)
                setApplySpeakVisiable();
        } else if (srRoomStatus.getStatus() == SRRoomStatus.RollcallStart_SRConfStatus) {
            log.E("开始点名");
        } else if (srRoomStatus.getStatus() == SRRoomStatus.RollcallEnd_SRConfStatus) {
            log.E("结束点名");
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Share_SRConfStatus) {
            log.E("开始共享");
        } else if (srRoomStatus.getStatus() == SRRoomStatus.Webinar_SRConfStatus) {
            boolean isOn = srRoomStatus.isOn();
            if (PresentSpUtil.getInstance().getForPresidiumState()){
                if (!isOn){
                    PresentSpUtil.getInstance().setForPresidiumState(false);
                    if (mControlVideoScene != null)
                        mControlVideoScene.updateCASBtnState(true);

                }
            }
            if (!isOn){
                ApplyCASDialogUtil.getInstance().closeCASDialog();
                if (srRoomStatus.isToast()){
                    if (SRVideoPresenter.getInstance().isAudience()){
                        showCommonToast(getResources().getString(R.string.srpaas_hidden_apply_cas));
                    }
                }
            }
            if (mControlVideoScene != null)
                mControlVideoScene.updateCASBtnState(true);
        }
        resetIconStatus("onRoomStatusUpdate");
    }


    @Override
    public void onUserCASChangeNameConfirm(int mUserId, String user_name) {
        log.E("onUserCASChangeNameConfirm...cas改名...userId:" + mUserId + "    userName:" + user_name);
        SRVideoPresenter.getInstance().updateCasAudienceTermName(mUserId, user_name);
    }

    /**
     * 已经接受确认改名
     */
    @Override
    public void onUserChangeNameConfirm(int mUserId, String user_name) {
        //改名后需要刷新当前列表
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        ChatSetUtil.getInstance().updateChatUserListByChangeName();
        //更新信息
        SRVideoPresenter.getInstance().updateTermName(mUserId);
        //获取本地用户id
        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        if (currentUserId == mUserId) {
            currentUserName = user_name;
            //本地修改了名称需要重新
            updateSelectScreenStreamList(mSRBindLayoutSelect);
        }
    }


    @Override
    public void onRoomSubtitles(boolean isStartSubtitle, RTerSubtitleBean rTerSubtitleBean, boolean isSowDualString) {
        log.E("字幕开启/关闭   isOpen: " + isStartSubtitle + "    terSubtitleBean: " + GsonUtil.gsonString(rTerSubtitleBean));
        mSubtitleStart=isStartSubtitle;
        if(isStartSubtitle){
            mRTerSubtitleBean=rTerSubtitleBean;
            startTerSubtitle(rTerSubtitleBean);
        }else{
            mRTerSubtitleBean=null;
           stopTerSubtitle(isSowDualString);
            msgPosition=0;

        }

    }




    @Override
    public void onStart() {
        log.E("onStart(生命周期)" );
        super.onStart();
        //添加悬浮框
        FloatingView.get().attach(this);
        log.E("onStart(生命周期)..end" );
    }


    @Override
    public void onStop() {
        log.E("onStop(生命周期)" );
        super.onStop();
        //移除悬浮框
        FloatingView.get().detach(this);
        LogControlUtil.delFileBySaveMaxTime();//删除保存时间超过过期时间的log
        LogControlUtil.delFileByFilesMaxSize();//文件总共存储的大小超过限额时删除旧文件
    }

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
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        //如果同意,则发送解除静音
        if (isAgree) {
            SRVideoPresenter.getInstance().openOrCloseMute(SRVideoPresenter.getInstance().getCurrentUserId(), SRVideoPresenter.getInstance().getMicState());
        }
    }

    @Override
    public void onUserRollCallConfirm(RUserInfo rUserInfo) {
        mMemberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(rUserInfo.getUserId());
        mBindMemberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(mMemberInfo);
        SRVideoPresenter.getInstance().updateRollCallMode();
    }

    @Override
    public void onUserSpeakConfirm(int userId) {
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
        SRVideoPresenter.getInstance().setActiveVoice(userId);
    }

    //本地摄像头打开失败会回调
    @Override
    public void onUserStartVideoFailedConfirm() {
        SRVideoPresenter.getInstance().setCacheVideoState(false);
        String content = getResources().getString(R.string.srpaas_camera_fail);
        String yes = getResources().getString(R.string.srpaas_imknow);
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
            PubLogUtil.writeToFile("", "本地相机状态更新:  isLocal: " + isLocal + "   isOpen: " + isOpen
                    + "   isMasterControl: " + isMasterContrl);
        }
        if (mControlVideoScene != null && isLocal) {
            mControlVideoScene.updateLoacalVideo(isOpen, "onVideoUpdate");
        }
        if (isLocal) {
            SRVideoPresenter.getInstance().setCacheVideoState(isOpen);
            if (isMasterContrl && !SRVideoPresenter.getInstance().isMaster()) {
                if (!PlatFormTypeUtil.isBox()) {
                    showCommonToast(getResources().getString(isOpen ? R.string.srpaas_president_open_camera : R.string.srpaas_president_close_camera));
                }
            }
        }
        EventBusHander.getInstance().handMessageEvent("refresh_par_list", SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size());
    }

    public void resetIconStatus(String from) {
        log.E("resetIconStatus:  " + from);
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
        mSRBindLayoutSelect = srBindLayoutSelect;
        updateSelectScreenStreamList(srBindLayoutSelect);
    }

    @Override
    public int setStatusColor() {
        return ContextCompat.getColor(this, R.color.srpaas_video_color_21252D);
    }

    //通知提示信息
    public void showMsg(PaasUiConfigure.MsgFlag msgFlag) {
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
        if (mainLayout != null && mainLayout.getLayoutMode().equals("lectureMode")
                && !SRVideoPresenter.getInstance().isAudience()) {
            log.E("隐藏小窗口：更新布局");
            if (BaseAppConfigure.LayoutMode.isShowNoSmallView) {
                log.E("隐藏小窗口：显示");
                BaseAppConfigure.LayoutMode.isShowNoSmallView = false;
            } else {
                log.E("隐藏小窗口：隐藏");
                BaseAppConfigure.LayoutMode.isShowNoSmallView = true;
            }
            SRVideoPresenter.getInstance().activeChangeVideoSence(mContext, "lectureMode",
                    BaseAppConfigure.LayoutMode.leture_style, 0, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... objects) {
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
                ViewUtils.setVisibility(tvSubtitle, ShareUtils.isOwnShare() ? View.GONE : PageModeUtil.isDriverMode() ? View.GONE : View.VISIBLE);
                if (tvSubtitle != null)
                    tvSubtitle.setResetLocation(true);
                msgPosition = rTerSubtitleBean.getSubtitleInfo().getMsgpos();
                tvSubtitle.setConfigure(Color.parseColor(rTerSubtitleBean.getSubtitleInfo().getMsgcolor())
                        , Color.parseColor(rTerSubtitleBean.getSubtitleInfo().getMsgbgcolor())
                        , rTerSubtitleBean.getSubtitleInfo().getMsgfontsize(), rTerSubtitleBean.getSubtitle());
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
            tvSubtitle.stopRoll();
            ViewUtils.setVisibility(tvSubtitle, View.GONE);
        }
        if (!PlatFormTypeUtil.isBox()) {
            if (isSetErrorStatus) {
                showCommonToast(getResources().getString(R.string.srpaas_master_close_subtitle));
            }
        }
        resetIconStatus("stopTerSubtitle");
    }

    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof LabelEvent) {
                LabelEvent.NotifyCmd cmd = (LabelEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case SHOW_LABEL_SENCE:
                        if(InMeetingUtil.isInMeeting()) {
                            writeToFile("SHOW_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()+"    "+SRVideoPresenter.getInstance().handUpCount()+"  Driver: "+PageModeUtil.isDriverMode()+"  master: "+SRVideoPresenter.getInstance().isMaster());
                        }
                        // hide the menu, then the left layout
                        mHandler.sendEmptyMessage(HIDE_MENU);
                        mHandler.sendEmptyMessage(HIDE_LEFT_MENU);
                        mScrollLayout.setShareAndScroll(true);
                        break;
                    case STOP_LABEL_SENCE:
                        if (PageModeUtil.isDriverMode()) {
                            if(InMeetingUtil.isInMeeting()) {
                                writeToFile("STOP_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()+"    "+SRVideoPresenter.getInstance().handUpCount()+"  Driver: "+PageModeUtil.isDriverMode()+"  master: "+SRVideoPresenter.getInstance().isMaster());
                            }
                            mHandler.sendEmptyMessage(HIDE_MENU);
                            mHandler.sendEmptyMessage(HIDE_LEFT_MENU);
                            if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
                                mScrollLayout.setShareAndScroll(false);
                            }

                        } else {
                            if (ShareUtils.isOwnShare()) {
                                // show the menu
                                mHandler.sendEmptyMessage(SHOW_MENU);
                                if (ShareUtils.isScreenShare()) {
                                    mScrollLayout.setShareAndScroll(false);
                                }
                            } else {
                                mScrollLayout.setShareAndScroll(false);
                            }
                            if(InMeetingUtil.isInMeeting()) {
                                writeToFile("STOP_LABEL_SENCE SHOW_LEFT_MENU   mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()+"    "+SRVideoPresenter.getInstance().handUpCount()+"  Driver: "+PageModeUtil.isDriverMode()+"  master: "+SRVideoPresenter.getInstance().isMaster());
                            }
                            // show the left layout
                            mHandler.sendEmptyMessage(SHOW_LEFT_MENU);
                        }
                        break;
                }
            } else if (observable instanceof DriveChangeEvent) {
                DriveChangeEvent.NotifyCmd cmd = (DriveChangeEvent.NotifyCmd) data;
                if (cmd.type == DriveChangeEvent.NotifyType.END_OR_LEAVEMEETING) {
                    // show the end dialog
                    mHandler.sendEmptyMessage(END_OR_LEAVE);
                }
            } else if (observable instanceof ChangeBindEvent) {
                ChangeBindEvent.NotifyCmd cmd = (ChangeBindEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case CHANGE_BIND:
                        // exchange the bound views only when exactly two users are online
                        if(!SRVideoPresenter.getInstance().isAudience()) {
                            final List<RUserInfo> userInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
                            userInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                            if (userInfos.size() == 2)
                                SRVideoPresenter.getInstance().bindExchange();
                        }
                        break;
                }
            } else if (observable instanceof DragViewEvent) {
                DragViewEvent.NotifyCmd cmd = (DragViewEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case DRAG_VIEW:
                    case DRAG_SCALE_VIEW:
                        dragSmallView = (Boolean) cmd.data;
                        mScrollLayout.setDrag(dragSmallView);
                        break;
                    case SHOW_SMALL_WINDOW:
                        showSmallWindow();
                        break;
                    case UPDATE_SMALL_WINDOW:
                        boolean isShow = mainLayout != null && mainLayout.getLayoutMode().equals("lectureMode") && !SRVideoPresenter.getInstance().isAudience();
                        VideoControlScene.getInstance(mContext).hideSmallWindowButton(isShow ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateConfMode(boolean confMode) {
        if (confMode) {
            String msg = getResources().getString(R.string.srpaas_start_chairman_model);
            showCenterToastDelay(1000, msg);
        }
        if (mScrollLayout != null) {
            mScrollLayout.setConfMmode(confMode);
        }
        SRVideoPresenter.getInstance().updateConfMode(confMode);
    }

    @Override
    public MainPresenter createPresenter() {
        return SRVideoPresenter.getInstance().getMainPresenter();
    }


    @Override
    public void checkPermission(String... permissions) {
        log.E("checkPermission...permissions:  " + GsonUtil.gsonString(permissions));
        SRVideoPresenter.getInstance().checkPermission(this, permissions);
    }

    private void updateConfMode(boolean confMode, boolean isUpdateView) {
        try {
            log.E(".......\u4f1a\u8bae\u6a21\u5f0f......confmode:" + confMode + "  isUpdateView:" + isUpdateView);
            if (confMode) {
                String msg = getResources().getString(R.string.srpaas_start_chairman_model);
                if (isUpdateView) {
                    final List<RUserInfo> userInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
                    userInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                    if (ListUtil.isNotNull(userInfos)) {
                        showCenterToastDelay(2500, msg);
                    }
                } else {
                    showCenterToastDelay(3500, msg);
                }
            }

            updateConfMode(confMode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        BaseAppConfigure.LayoutMode.isShowNoSmallView=false;
        mIsInit = true;
        isInitSpeak = true;
        isCancelLineUp = false;

        PubLogUtil.writeToFile(TAG,"initData:......refresh()...");
        RtcWsUtil.getInstance().onCreateWebSocket(this, new CallBack<String>() {
            @Override
            public void getResult(String result) {
                if (result != null) {
                    log.E("\u6d4b\u8bd5\u5e73\u53f0\u8fde\u63a5\u7ed3\u679c\uff1a ".concat(result));
                }
            }
        });

        registerObserver();
        if (PlatFormTypeUtil.isBox()) {
            ScreenManage.getInstance().onHdmiScreen(this, this);
        }
        mHandler = new MeetHandler(Looper.getMainLooper(), this);
        if (PlatFormTypeUtil.isBox())
            mHandler.sendEmptyMessage(20230204);

        RChannelConfiguration configuration = initData(getIntent());

        HuiJianSDKEvent.getInstance().onRoomState(0);
        log.E("Thread::::" + mHandler.getLooper().getThread().getName() + "   " + mHandler.getLooper().getThread().getId());
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(confId);
        handlerMsg.setObject2(configuration);
        Message message = new Message();
        // start or join the room on the work handler
        message.what = 20230202;
        message.obj = handlerMsg;
        mWorkHandler.sendMessage(message);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    public class MeetHandler extends Handler {
        private WeakReference<SRPaasVideoActivity> mSRPaasVideoActivity;

        public MeetHandler(@NonNull Looper looper, SRPaasVideoActivity meetActivity) {
            super(looper);
            this.mSRPaasVideoActivity = new WeakReference<>(meetActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 221116:
                    String tips = mSRPaasVideoActivity.get().getResources().getString(R.string.srpaas_using_mobile);
                    mSRPaasVideoActivity.get().addTipList(tips);
                    break;
                case 221105:
                    if (mBtnMeetNetwork != null) {
                        mBtnMeetNetwork.setBackgroundResource(msg.arg1);
                    }
                    break;
                case 221103:
                    SRBindLayoutSelect selectLayout = null;
                    if (msg.obj != null)
                        selectLayout = (SRBindLayoutSelect) msg.obj;
                    if (selectLayout != null) {
                        if (SRVideoPresenter.getInstance().isAudience()) {
                            log.E("selectByScreenStreamList....\u89c2\u4f17\u9009\u6d41\uff1a  ");
                            SRLayoutManager.getInstance().updateBindSelectLayouts(SRPaasVideoActivity.this,
                                    "", "", "", selectLayout, mScrollLayout, ShareUtils.shareConfigSwitch(),
                                    SRVideoPresenter.getInstance().getCurrentUserId());
                        } else {
                            RUserInfo mRUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
                            if (mRUserInfo == null) {
                                SRPaasVideoActivity.log.E("selectByScreenStreamList......RUserInfo  is null!!!");
                                return;
                            }
                            SRPaasVideoActivity.log.E("selectByScreenStreamList....\u5609\u5bbe\u9009\u6d41\uff1a  " + GsonUtil.gsonString(mRUserInfo));
                            String showName = mRUserInfo.getUserName();
                            String account = LoginSpUtil.getInstance().getAccount();
                            SRLayoutManager.getInstance().updateBindSelectLayouts(SRPaasVideoActivity.this,
                                    StringUtil.isEmptyOrNull(customWaterMark) ? "" : customWaterMark, showName, account, selectLayout, mScrollLayout, ShareUtils.shareConfigSwitch(),
                                    SRVideoPresenter.getInstance().getCurrentUserId());
                        }

                    }
                    break;
                case 221106: {
                    String casTips = "";
                    if (msg.obj != null) {
                        casTips = (String) msg.obj;
                    }
                    log.E("updateCasView\uff1a    " + msg.arg1 + "   tips\uff1a " + casTips);
                    ViewUtils.setVisibility(casMeetTipLayout, msg.arg1);
                    if (casMeetTipTv != null && !casMeetTipTv.getText().toString().equals(casTips)) {
                        casMeetTipTv.setText(casTips);
                    }
                }
                   break;
                case 20230204:
                    // poll the websocket status every 5 seconds
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHander.getInstance().handMessageEvent("ws_status", "");
                            mHandler.sendEmptyMessage(20230204);
                        }
                    }, 5000);
                    break;
                case 20230205:
                    RenderEntry renderEntry = (RenderEntry) msg.obj;
                    FileWriteUtil.getInstance().writeFile(renderEntry, renderEntry.getTermId(), renderEntry.getY(), renderEntry.getLength());
                    break;
                case 221104:
                    RLayoutScreenData screenData = null;
                    if (msg.obj != null)
                        screenData = (RLayoutScreenData) msg.obj;
                    if (screenData != null) {
                        mainLayout = screenData.getMainLayout();
                        auxiliaryLayout = screenData.getAuxiliaryLayout();
                        SRLayoutManager.getInstance().updateScreenLayout(SRPaasVideoActivity.this, mScrollLayout, mPageControl, 10001, screenData);
                    } else
                        PubLogUtil.writeToFile(TAG, "UIHandler_UPDATE_LAYOUT...RLayoutScreenData is null,not updateScreenLayout !!!");
                    break;
                case 221101:
                    boolean showLoading = (boolean) msg.obj;
                    mSRPaasVideoActivity.get().isShowLoading(showLoading);
                   break;
                case 221102:
                    boolean isShareCas = (boolean) msg.obj;
                    mSRPaasVideoActivity.get().updateCasLayout(false, isShareCas, isShareCas ? SRVideoPresenter.getInstance().getShareCasMembers() : SRVideoPresenter.getInstance().getCasMembers());
                    break;
                case ScreenManage.AUTO_CHANGE_LAYOUT:
                    // test mode: switch to a random layout periodically
                    int mode = new SecureRandom().nextInt(10);
                    String layoutMode = "";
                    int layoutType = 1;
                    if(mode<=0){
                        layoutType = 1;
                        layoutMode = "autoMode";
                    }else if(mode> BaseAppConfigure.LayoutMode.MaxLayout){
                        layoutType = 0;
                        layoutMode = "lectureMode";
                    }else{
                        layoutType = mode;
                        layoutMode = "fixedScreen";
                    }
                    SRVideoPresenter.getInstance().changeLayout(layoutMode, layoutType, 0);
                    // The case re-sends itself after changeLayoutTime, so the random switching
                    // repeats until AUTO_CHANGE_LAYOUT is removed from the queue.
                    mHandler.sendEmptyMessageDelayed(ScreenManage.AUTO_CHANGE_LAYOUT, BaseAppConfigure.TestData.changeLayoutTime);
                    break;
                case LINEUP_LEAVE:
                    mSRPaasVideoActivity.get().showCommonToast(mSRPaasVideoActivity.get().getResources().getString(R.string.srpaas_meeting_busy_please_try_later));
                    mSRPaasVideoActivity.get().cancelReconnect();
                    break;
                case SHOW_MENU:
                    mSRPaasVideoActivity.get().showOrHideMenu(true);
                    break;
                case HIDE_MENU:
                    mSRPaasVideoActivity.get().showOrHideMenu(false);
                    break;
                case HIDE_LEFT_MENU:
                    mSRPaasVideoActivity.get().isVisibleLeftLayout(false);
                    break;
                case SHOW_LEFT_MENU:
                    mSRPaasVideoActivity.get().isVisibleLeftLayout(true);
                    break;
                case END_OR_LEAVE:
                    mSRPaasVideoActivity.get().showEndDialog(false);
                    break;
                default:
                    break;
            }
        }
    }

    public class WorkHandler extends Handler {
        private WeakReference<SRPaasVideoActivity> mSRPaasVideoActivity;

        public WorkHandler(@NonNull Looper looper, SRPaasVideoActivity meetActivity) {
            super(looper);
            this.mSRPaasVideoActivity = new WeakReference<>(meetActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20230202:
                    // Native callbacks are switched off before the message is checked, so they are
                    // disabled even when handlerMsg is null and nothing is started.
                    RTCRoomControlNative.INSTANCE.setNativeCallbackEnable(false);
                    HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                    if (handlerMsg == null)
                        break;
                    String confId = (String) handlerMsg.getObject1();
                    RChannelConfiguration configuration = (RChannelConfiguration) handlerMsg.getObject2();
                    if (StringUtil.isEmptyOrNull(confId)) {
                        // no conference id: start a new room
                        SRVideoPresenter.getInstance().startRoom(confId, configuration);
                        writeToFile("\u5f00\u59cb\u4f1a\u8bae===> configuration(companyID): " + GsonUtil.gsonString(configuration) + "   ");
                    } else {
                        SRVideoPresenter.getInstance().joinRoom(confId, configuration);
                        writeToFile("\u52a0\u5165\u4f1a\u8bae===> configuration(companyID): " + GsonUtil.gsonString(configuration) + "  confId: " + confId);
                    }
                    break;
                case 20230203:
                    SRPaasVideoActivity.this.handleNetworkStatusConfirm((RNetWorkQuality) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
