package org.sr.srpaas.activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.sr.hj.rtc.sdk.RTCRoomControlNative;
import com.sr.srpaas.rtcvideo.util.layout.phone.HandlerMsg;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R_2;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.business.ScreenManage;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.srpaas.orientation.OrientationDetector;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.util.FileWriteUtil;
import org.sr.srpaas.util.InMeetingUtil;
import org.sr.srpaas.util.ListUtil;
import org.sr.srpaas.util.ViewUtils;
import org.sr.srpaas.view.VideoControlScene;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * This activity turns observer events and presenter callbacks into UI actions. MeetHandler applies
 * them on the main looper, and WorkHandler starts or joins the room and takes network status.
 */
public class SRPaasVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged,
        Observer,onHdmiScreenListener{

    public static final String TAG;
    private static MeetHandler mHandler;
    private ScrollLayout mScrollLayout;
    private PageControlView mPageControl;
    private static SRLog log;

    private String confId = "";

    private LinearLayout casMeetTipLayout;
    private TextView casMeetTipTv;
    private ImageButton mBtnMeetNetwork;
    private boolean isAudience;
    private Handler mWorkHandler;

    @Override
    public void update(Observable observable, Object data) {
        // Every event path sits inside this catch. A wrong NotifyCmd type, a null Boolean in
        // cmd.data or a null layout mode is printed, and the UI is left unchanged.
        try {
            if (observable instanceof LabelEvent) {
                LabelEvent.NotifyCmd cmd = (LabelEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case SHOW_LABEL_SENCE:
                        if(InMeetingUtil.isInMeeting()) {
                            writeToFile("SHOW_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()+"    "+SRVideoPresenter.getInstance().handUpCount()+"  Driver: "+PageModeUtil.isDriverMode()+"  master: "+SRVideoPresenter.getInstance().isMaster());
                        }
                        // hide the menu, then the left layout
                        mHandler.sendEmptyMessage(22032916);
                        mHandler.sendEmptyMessage(22032917);
                        mScrollLayout.setShareAndScroll(true);
                        break;
                    case STOP_LABEL_SENCE:
                        // In driver mode the menu and left layout stay hidden, and scrolling is
                        // turned back off only for our own screen share. Outside driver mode our
                        // own share shows the menu again, scrolling is turned off for our screen
                        // share or for any share that is not our own, and the left layout is
                        // always shown.
                        if (PageModeUtil.isDriverMode()) {
                            if(InMeetingUtil.isInMeeting()) {
                                writeToFile("STOP_LABEL_SENCE HIDE_LEFT_MENU   mBtnApplySpeak   isInmeeting: "+InMeetingUtil.isInMeeting()+"    "+SRVideoPresenter.getInstance().handUpCount()+"  Driver: "+PageModeUtil.isDriverMode()+"  master: "+SRVideoPresenter.getInstance().isMaster());
                            }
                            mHandler.sendEmptyMessage(22032916);
                            mHandler.sendEmptyMessage(22032917);
                            if (ShareUtils.isOwnShare() && ShareUtils.isScreenShare()) {
                                mScrollLayout.setShareAndScroll(false);
                            }

                        } else {
                            if (ShareUtils.isOwnShare()) {
                                // show the menu
                                mHandler.sendEmptyMessage(22032915);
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
                            mHandler.sendEmptyMessage(22032918);
                        }
                        break;
                }
            } else if (observable instanceof DriveChangeEvent) {
                DriveChangeEvent.NotifyCmd cmd = (DriveChangeEvent.NotifyCmd) data;
                if (cmd.type == DriveChangeEvent.NotifyType.END_OR_LEAVEMEETING) {
                    // show the end dialog
                    mHandler.sendEmptyMessage(22032919);
                }
            } else if (observable instanceof ChangeBindEvent) {
                ChangeBindEvent.NotifyCmd cmd = (ChangeBindEvent.NotifyCmd) data;
                switch (cmd.type) {
                    case CHANGE_BIND:
                        // exchange the bound views only when exactly two users are online
                        if(!SRVideoPresenter.getInstance().isAudience()) {
                            // The online list is copied before it is counted. The bound views are
                            // exchanged only when exactly 2 users are online, and never for an
                            // audience member.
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
                        // cmd.data must hold a Boolean for both drag types. The value is kept in
                        // dragSmallView and passed on to the scroll layout.
                        dragSmallView = (Boolean) cmd.data;
                        mScrollLayout.setDrag(dragSmallView);
                        break;
                    case SHOW_SMALL_WINDOW:
                        showSmallWindow();
                        break;
                    case UPDATE_SMALL_WINDOW:
                        // The small-window button shows only when a main layout has arrived
                        // through 221104, that layout is lectureMode, and the user is not in the
                        // audience. In every other case it is GONE.
                        boolean isShow = mainLayout != null && mainLayout.getLayoutMode().equals("lectureMode") && !SRVideoPresenter.getInstance().isAudience();
                        VideoControlScene.getInstance(mContext).hideSmallWindowButton(isShow ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean mIsInit;
    private boolean isCancelLineUp;
    private boolean isInitSpeak;

    private String customWaterMark;


    @Override
    public void updateConfMode(boolean confMode) {
        if (confMode) {
            String msg1 = getResources().getString(R_2.string.srpaas_start_chairman_model);
            // Chairman-mode start is announced 1000 ms later, and only when confMode is true. The
            // scroll layout and presenter are updated in both cases.
            showCenterToastDelay(1000, msg1);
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

    /**
     * With isUpdateView set, the toast is scheduled after 2500 ms and only if someone is online.
     * Without it, the delay is 3500 ms. The public overload is called either way.
     */
    private void updateConfMode(boolean confMode, boolean isUpdateView) {
        try {
            log.E(".......\u4f1a\u8bae\u6a21\u5f0f......confmode:" + confMode + "  isUpdateView:" + isUpdateView);
            if (confMode) {
                String msg1 = getResources().getString(R_2.string.srpaas_start_chairman_model);
                if (isUpdateView) {
                    final List<RUserInfo> userInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
                    userInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_OnLine));
                    if (ListUtil.isNotNull(userInfos)) {
                        showCenterToastDelay(2500, msg1);
                    }
                } else {
                    showCenterToastDelay(3500, msg1);
                }
            }

            updateConfMode(confMode);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // These flags are reset on every initData, before observers are registered and the room is
        // started.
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
        // mHandler is static and is replaced on each initData with a handler bound to this
        // activity on the main looper.
        mHandler = new MeetHandler(Looper.getMainLooper(), this);
        if (PlatFormTypeUtil.isBox())
            mHandler.sendEmptyMessage(20230204);

        RChannelConfiguration configuration = initData(getIntent());

        HuiJianSDKEvent.getInstance().onRoomState(0);
        log.E("Thread::::" + mHandler.getLooper().getThread().getName() + "   " + mHandler.getLooper().getThread().getId());
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(confId);
        handlerMsg.setObject2(configuration);
        // startRoom or joinRoom is handed to mWorkHandler and runs on that handler's looper, not
        // inside initData. confId and configuration travel in the message because they are read
        // only when the message is handled.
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

    /**
     * Each message code maps to one UI action. The activity is reached through a weak reference.
     */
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
                    String tips = mSRPaasVideoActivity.get().getResources().getString(R_2.string.srpaas_using_mobile);
                    mSRPaasVideoActivity.get().addTipList(tips);
                    break;
                case 221105:
                    // arg1 carries the background resource id for the network button.
                    mBtnMeetNetwork.setBackgroundResource(msg.arg1);
                    break;
                case 221103:
                    Object obj = msg.obj;
                    // 221103 expects an SRBindLayoutSelect, and a null obj binds nothing. An
                    // audience member binds with empty watermark, name and account. Anyone else
                    // needs the current RUserInfo, and the handler returns early when it is
                    // missing.
                    SRBindLayoutSelect selectLayout = null;
                    if (obj != null)
                        selectLayout = (SRBindLayoutSelect) obj;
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
                // arg1 is the visibility for the cascade tip layout, and obj is an optional tip
                // string that defaults to "". The text is set only when it differs from what is
                // shown.
                case 221106: {
                    String tips1 = "";
                    if (msg.obj != null) {
                        tips1 = (String) msg.obj;
                    }
                    log.E("updateCasView\uff1a    " + msg.arg1 + "   tips\uff1a " + tips1);
                    ViewUtils.setVisibility(casMeetTipLayout, msg.arg1);
                    if (casMeetTipTv != null && !casMeetTipTv.getText().toString().equals(tips1)) {
                        casMeetTipTv.setText(tips1);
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
                    // obj must be a non-null RenderEntry, because its fields are read for the file
                    // write.
                    RenderEntry renderEntry = (RenderEntry) msg.obj;
                    FileWriteUtil.getInstance().writeFile(renderEntry, renderEntry.getTermId(), renderEntry.getY(), renderEntry.getLength());
                    break;
                case 221104:
                    Object obj2 = msg.obj;
                    RLayoutScreenData object2 = null;
                    if (obj2 != null)
                        object2 = (RLayoutScreenData) obj2;
                    if (object2 != null) {
                        // Both layouts are stored before the screen layout is rebuilt, so
                        // UPDATE_SMALL_WINDOW sees the latest main layout. A null payload is only
                        // logged.
                        mainLayout = object2.getMainLayout();
                        auxiliaryLayout = object2.getAuxiliaryLayout();
                        SRLayoutManager.getInstance().updateScreenLayout(SRPaasVideoActivity.this, mScrollLayout, mPageControl, 10001, object2);
                    } else
                        PubLogUtil.writeToFile(TAG, "UIHandler_UPDATE_LAYOUT...RLayoutScreenData is null,not updateScreenLayout !!!");
                    break;
                case 221101:
                    Object object3 = msg.obj;
                    // obj carries a Boolean that is passed to isShowLoading.
                    boolean isAutoMode1 = (boolean) object3;
                    mSRPaasVideoActivity.get().isShowLoading(isAutoMode1);
                   break;
                case 221102:
                    Object object4 = msg.obj;
                    // true shows the share cascade members, and false shows the regular cascade
                    // members.
                    boolean isShareCas1 = (boolean) object4;
                    mSRPaasVideoActivity.get().updateCasLayout(false, isShareCas1, isShareCas1 ? SRVideoPresenter.getInstance().getShareCasMembers() : SRVideoPresenter.getInstance().getCasMembers());
                    break;
                case 2020011:
                    // test mode: switch to a random layout periodically
                    int mode = new SecureRandom().nextInt(10);
                    String layoutMode1 = "";
                    int layoutType = 1;
                    if(mode<=0){
                        layoutType = 1;
                        layoutMode1 = "autoMode";
                    }else if(mode> BaseAppConfigure.LayoutMode.MaxLayout){
                        layoutType = 0;
                        layoutMode1 = "lectureMode";
                    }else{
                        layoutType = mode;
                        layoutMode1 = "fixedScreen";
                    }
                    SRVideoPresenter.getInstance().changeLayout(layoutMode1, layoutType, 0);
                    // The case re-sends itself after changeLayoutTime, so the random switching
                    // repeats until 2020011 is removed from the queue.
                    mHandler.sendEmptyMessageDelayed(2020011, BaseAppConfigure.TestData.changeLayoutTime);
                    break;
                case 220817:
                    mSRPaasVideoActivity.get().showCommonToast(mSRPaasVideoActivity.get().getResources().getString(R_2.string.srpaas_meeting_busy_please_try_later));
                    // The busy toast is shown, then reconnecting is cancelled.
                    mSRPaasVideoActivity.get().cancelReconnect();
                    break;
                case 22032915:
                    mSRPaasVideoActivity.get().showOrHideMenu(true);
                    break;
                case 22032916:
                    mSRPaasVideoActivity.get().showOrHideMenu(false);
                    break;
                case 22032917:
                    mSRPaasVideoActivity.get().isVisibleLeftLayout(false);
                    break;
                case 22032918:
                    mSRPaasVideoActivity.get().isVisibleLeftLayout(true);
                    break;
                case 22032919:
                    mSRPaasVideoActivity.get().showEndDialog(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles room start or join and network-status confirmation away from the UI messages.
     */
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
                    // disabled even when obj is null and nothing is started.
                    RTCRoomControlNative.INSTANCE.setNativeCallbackEnable(false);
                    HandlerMsg obj = (HandlerMsg) msg.obj;
                    if (obj == null)
                        break;
                    String confId = (String) obj.getObject1();
                    RChannelConfiguration configuration = (RChannelConfiguration) obj.getObject2();
                    // A null or empty confId starts a new room and is passed through unchanged.
                    // Any other value joins that room.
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
                    // obj must be an RNetWorkQuality.
                    SRPaasVideoActivity.this.onNetworkStatusConfirm1((RNetWorkQuality) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Written only by 221104 and null until the first layout update. mainLayout is read when the
     * small-window button is updated.
     */
    private RLayout mainLayout = null;
    private RLayout auxiliaryLayout = null;
    /**
     * Holds the last value received from a DRAG_VIEW or DRAG_SCALE_VIEW event.
     */
    private boolean dragSmallView;
}
