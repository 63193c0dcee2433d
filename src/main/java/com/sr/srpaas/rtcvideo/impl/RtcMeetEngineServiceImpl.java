/*
 * Acts as the routed meeting service that sits between callers and the meeting business layers.
 * Caller requests such as enter, leave, lock, record, live, invite, chat and user lists are
 * forwarded to singleton layers for video, control, share, layout and audience. Those layers
 * report back through the RtcMeetEngineServiceCallback methods here, which fan out to two
 * caller-set callbacks and an optional media-stats observer. init must run first: it starts a
 * HandlerThread for delayed rejoins, wires the layers, registers with EventBus and starts
 * RtcConfServer. destroy undoes all of this.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.srpaas.rtcvideo.business.IAudienceBusiness;
import com.sr.srpaas.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetControlBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetEngineBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetShareBusiness;
import com.sr.srpaas.rtcvideo.business.http.IRtcHttpService;
import com.sr.srpaas.rtcvideo.business.http.impl.RtcHttpServiceImpl;
import com.sr.srpaas.rtcvideo.business.impl.AudienceBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.util.RtcMediaStatsUtil;
import com.sr.srpaas.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.srpaas.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.srpaas.rtcvideo.business.util.RRUtil;
import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.sr.srpaas.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.sr.srpaas.rtcvideo.server.RtcConfServer;
import com.sr.srpaas.rtcvideo.util.EngineUtil;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.ChatModel;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.InviteInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetControlCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetEngineCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * 会议服务实现类
 */
@Route(path = "/rtcvideo/meet/service")
public class RtcMeetEngineServiceImpl implements IRtcMeetEngineService, RtcMeetEngineServiceCallback {

    /**
     * Message code posted to the work handler to trigger a delayed rejoin. onJoinMeeting sends it
     * after a delay, and SRRTCLeaveRoom removes it so that a rejoin still queued cannot run after
     * the user has left.
     */
    private static final int START_OR_JOIN_MEETING = 201;
    private static final String TAG = "RtcMeetEngineServiceImpl_多布局_MeetEngineService:";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);// 日志

    /**
     * Receives room-control results such as lock, record, live, chat, roll call and user lists.
     * Every use is null-checked, so indications that arrive before
     * setCallBack(RMeetControlCallback) is called are dropped.
     */
    private RMeetControlCallback callback;// 会议控制的回调
    /**
     * Receives engine and layout events such as join or leave results, camera changes, audience
     * changes and layout lists. It is set by the other setCallBack overload and is null-checked at
     * every use.
     */
    private RMeetEngineCallback engineCallback;// 会议引擎的回调
    /**
     * Created once by getRoomInfo and refilled on every call, so every caller shares one instance
     * that changes underneath them.
     */
    private RRoomInfo info;
    private RRoomDetailInfo detailInfo;
    /**
     * Holds at most one entry, because onAudioRecvStats clears it before each add.
     */
    private List<RAudioRecvStats> audioRecvStatsList;// 音频接收
    private RMediaStatsObserver mediaStatsObserver;// 音视频相关数据回调
    /**
     * The business layers are all null until init and are reset to null by destroy. The methods
     * below fall back to 0, false, null or an error result when a layer is missing.
     */
    private IAudienceBusiness audienceBusiness = null;// 观众业务层
    private IMeetEngineBusiness meetVideoBusiness = null;// 会议的视频业务层
    private IMeetControlBusiness meetControlBusiness = null;//会议控制
    private ILayoutSelectVideoBusiness layoutSelectVideoBusiness = null;//选中视频
    private IMeetShareBusiness shareBusiness = null;//共享
    /**
     * Obtained in init through ModuleUtil. When it is null, invites and meeting-detail fetches are
     * skipped without any error.
     */
    private ISRMeetingBusinessService isrMeetingBusinessService;
    private IRtcHttpService httpService;
    /**
     * Base delay in milliseconds for the JOIN_Lineup rejoin. The actual delay is random in [base,
     * 2*base), so the default of 5000 gives 5000 to 9999 ms.
     */
    public static int njReconnectEndTime = 5000;

    /**
     * Started by startWorkThread and quit by quitSafely. mHandler is assigned only after this
     * thread starts, so it stays null before init and again after destroy.
     */
    private HandlerThread mWorkThread;
    private Handler mHandler;

    /**
     * Unregisters from EventBus first, so that no ConfServer-destroy event reaches this object in
     * the middle of teardown. It then stops the service and destroys and nulls each business
     * layer, so later calls take their null fallbacks. Finally it clears the util state and stops
     * the work thread, which also discards any pending rejoin.
     */
    @Override
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        stopConfServer();
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl....destroy....");
        if (audioRecvStatsList != null) {
            audioRecvStatsList.clear();
            audioRecvStatsList = null;
        }
        if (meetVideoBusiness != null) {
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if (meetControlBusiness != null) {
            meetControlBusiness.destroy();
            meetControlBusiness = null;
        }
        if (shareBusiness != null) {
            shareBusiness.destroy();
            shareBusiness = null;
        }

        if (audienceBusiness != null) {
            audienceBusiness.destroy();
            audienceBusiness = null;
        }
        EngineUtil.destroy();
        MeetModelUtil.destroy();
        quitSafely();
        PubLogUtil.writeToFile(TAG,"RtcMeetEngineServiceImpl::RRtcVideoEngineImpl........销毁RtcMeetEngineSdkImpl.......mHandler="+mHandler+"  mWorkThread ="+mWorkThread);
    }

    /**
     * Does nothing until init has set the audience layer; the request itself is made there.
     */
    @Override
    public void getAskForPresidiumStatus() {
        if (audienceBusiness != null) {
            audienceBusiness.requestAskForPresidiumStatus();
        }
    }

    @Override
    public void getAudienceList() {
        if (audienceBusiness != null) {
            audienceBusiness.requestAudienceList();
        }
    }

    /**
     * Runs on the work thread's looper and refers to the service only through a WeakReference. A
     * delayed message therefore does not keep the service reachable. START_OR_JOIN_MEETING calls
     * onJoinMeeting(JOIN), which reads the saved credentials again and enters the room directly.
     */
    public static class WorkHandler extends Handler {
        private WeakReference<RtcMeetEngineServiceImpl> mWeakReference;
        public WorkHandler(@NonNull Looper looper,RtcMeetEngineServiceImpl mRtcMeetEngineService) {
            super(looper);
            mWeakReference = new WeakReference(mRtcMeetEngineService);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_OR_JOIN_MEETING:
                    PubLogUtil.writeToFile(TAG, "START_OR_JOIN_MEETING.....再次入会.....");
                    mWeakReference.get().onJoinMeeting(SREnum.MeetEnum.JOIN);
                    break;
            }
        }
    }
    /**
     * Removes every pending message, including a queued rejoin, before quitting, because
     * HandlerThread.quitSafely still delivers messages that are already due. Both fields are
     * nulled so that the next startWorkThread builds a fresh thread.
     */
    private void quitSafely() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mWorkThread != null) {
            mWorkThread.quitSafely();
        }
        mHandler = null;
        mWorkThread = null;
    }

    /**
     * Only asks Android to start RtcConfServer when it is not already running, and sets the
     * package on the intent so it resolves inside this app.
     */
    private void startConfServer() {
        if (!SystemUtils.isServiceRunning(EnContext.get(), RtcConfServer.class.getName())) {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl.......启动RtcConfServer......");
            Intent intent = new Intent(EnContext.get(), RtcConfServer.class);
            intent.setPackage(EnContext.get().getPackageName());
            EnContext.get().startService(intent);
        } else {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl.......已经启动RtcConfServer了？？？......");
        }
    }

    /**
     * A HandlerThread can be started only once, so the isAlive check stops a repeated init from
     * calling start again. The handler is created only after start because getLooper waits until
     * the thread has prepared its looper.
     */
    private void startWorkThread() {
        log.I("startWorkThread():.." + "mWorkThread == null:" + (mWorkThread == null) + "  mHandler == null:" + (mHandler == null));
        if (mWorkThread == null) {
            mWorkThread = new HandlerThread(RtcMeetEngineServiceImpl.class.getName() + " work thread");
        }
        if (!mWorkThread.isAlive()) {
            mWorkThread.start();
            mHandler = new WorkHandler(mWorkThread.getLooper(), this);
        }
    }

    /**
     * Mirror of startConfServer: stops the service only when it is reported as running, and
     * otherwise only logs.
     */
    private void stopConfServer() {
        if (SystemUtils.isServiceRunning(EnContext.get(), RtcConfServer.class.getName())) {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl......停止RtcConfServer.......");
            EnContext.get().stopService(new Intent(EnContext.get(), RtcConfServer.class));
        } else {
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::RRtcVideoEngineImpl......已经停止RtcConfServer了？？？.......");
        }
    }

    /**
     * Only the ConfServer-destroy message on the message handle is acted on. It becomes a
     * ConfServerKill error whose code is the event's int value. A null handle or endpoint makes
     * the string switch throw, and that exception, like any other, is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//ThreadMode.MAIN，不管在哪个线程发射的消息，都在UI线程接收
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "confserver_destroy":
                            onRoomErrorIndication(SREnum.Error.ConfServerKill, event.getMessageInt(), "confserver_destroy");
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When state is true, the share layer opens dual video of the given type with no extra data.
     * When it is false, the share layer stops screen receive for that type.
     */
    @Override
    public void OnRecvShareDualVideoCallBack(int type, boolean state) {
        if (state) {
            if (shareBusiness != null) {
                shareBusiness.OnRecvDualVideoOpen(type, null);
            }
        } else {
            if (shareBusiness != null) {
                shareBusiness.onUserScreenStop(type);
            }
        }
    }

    /**
     * Both branches read the same audience list. The boolean asks RRUtil to keep only raised hands
     * for UserList_HandUp, and every other type returns the full list. With no audience layer,
     * null is passed to RRUtil.
     */
    @Override
    public List<RAudientInfo> SRRTCAudientList(RConstants.eRUserListType listType) {
        List<RAudientInfo> list = null;
        switch (listType) {
            case UserList_HandUp:
                list = RRUtil.getAudientList(audienceBusiness != null ? audienceBusiness.getAudienceList() : null, true);
                break;
            default:
                list = RRUtil.getAudientList(audienceBusiness != null ? audienceBusiness.getAudienceList() : null, false);
                break;
        }
        return list;
    }

    /**
     * An empty name or a missing control layer is rejected before any call. The current user id
     * falls back to 0 without the video layer. A non-zero code from changeName is returned as the
     * error code.
     */
    @Override
    public RResult SRRTCChangeTermName(String name) {
        if (TextUtils.isEmpty(name) || meetControlBusiness == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        int susid = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        int i = meetControlBusiness.changeName(name, susid);
        return i == 0 ? RResult.OK() : RResult.error(i, "");
    }

    /**
     * A refresh calls stop and then start, so stats collection restarts. Otherwise it stops
     * collection and also clears RtcMediaStatsUtil, even when there is no control layer.
     */
    @Override
    public void SRRTCConferenceStreamInfo(boolean isRefresher) {
        if (isRefresher) {
            if (meetControlBusiness != null) {
                meetControlBusiness.stopMediaStats();
                meetControlBusiness.startMediaStats();
            }
        } else {
            if (meetControlBusiness != null) {
                meetControlBusiness.stopMediaStats();
            }
            RtcMediaStatsUtil.destroy();
        }
    }

    /**
     * User id 0 is invalid, and the local user cannot drop itself. For example, with current user
     * 12, a request for 12 returns Error_Failed, while a request for 30 goes to delParticipants. A
     * missing control layer gives -1 as the error code.
     */
    @Override
    public RResult SRRTCDropTerm(int userId) {
        if (userId == 0) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        int susid = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
        if (susid != userId) {
            PubLogUtil.writeToFile(TAG, "SRRTCDropTerm....踢参会人....userId:" + userId);
            int i = meetControlBusiness == null ? -1 : meetControlBusiness.delParticipants(userId);
            return i == 0 ? RResult.OK() : RResult.error(i, "");
        }
        PubLogUtil.writeToFile(TAG, "SRRTCDropTerm....不能踢本人....userId:" + userId);
        return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
    }

    /**
     * A user name in the configuration is required. START goes to startMeeting, and JOIN,
     * JOIN_CONF_ACAS and JOIN_CONF_GCAS go to joinMeeting. Any other enum leaves the result null,
     * and null is what the caller receives.
     */
    @Override
    public RResult SRRTCEnterRoom(SREnum.MeetEnum meetEnum, String token, String confID, int userId, RChannelConfiguration configuration) {
        String nikeName = configuration == null ? "" : configuration.getUserName();
        PubLogUtil.writeToFile(TAG, "SRRTCEnterRoom....meetEnum：" + meetEnum + "  nikeName:" + nikeName);
        if (TextUtils.isEmpty(nikeName)) {
            return RResult.error(RConstants.eRErrorType.Error_UserName_empty.getValue(), "");
        }
        RResult result = null;
        if (meetEnum == SREnum.MeetEnum.START) {//开会
            result = meetVideoBusiness != null ? meetVideoBusiness.startMeeting(token, confID, userId, configuration) : RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        } else if (meetEnum == SREnum.MeetEnum.JOIN || meetEnum == SREnum.MeetEnum.JOIN_CONF_ACAS || meetEnum == SREnum.MeetEnum.JOIN_CONF_GCAS) {//加入会议
            result = meetVideoBusiness != null ? meetVideoBusiness.joinMeeting(token, confID, userId, configuration) : RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        }
        PubLogUtil.writeToFile(TAG, "SRRTCEnterRoom::joinMeeting....result：" + GsonUtil.gsonString(result));
        return result;
    }

    /**
     * Strips the configured domain, from its start up to one character past the "//" and also its
     * final character, and tests the remainder as an IPv6 address. Only in that case is the live
     * URL's prefix before "live" replaced by the whole domain; otherwise the control layer's URL
     * is returned unchanged.
     */
    @Override
    public String SRRTCGetLiveUrlAndCopyPasteBoard() {
        String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
        int index = doMain.indexOf("//") + 3;
        String doMainIp = doMain.substring(index, doMain.length() - 1);
        String livePalyUrl = meetControlBusiness == null ? "" : meetControlBusiness.getLivePalyUrl();
        if (ToolsVideoUtil.isIPv6Address(doMainIp)) {
            livePalyUrl = livePalyUrl.replace(livePalyUrl.substring(0,  livePalyUrl.indexOf("live")-1), doMain);
        } else {
            livePalyUrl = meetControlBusiness != null ? meetControlBusiness.getLivePalyUrl() : "";
        }
        PubLogUtil.writeToFile(TAG, "LiveSetUtil.......复制直播地址....getLivePalyUrl=" + livePalyUrl + "  doMain:" + doMain);
        return livePalyUrl;
    }

    /**
     * Builds the shareable meeting text from the current meeting's subject and password, the login
     * company id and both invite URLs. Without meeting info, subject and password are empty.
     */
    @Override
    public List<Map<String, String>> SRRTCGetMeetingUrlAndCopyPasteBoard() {
        MeetingInfo meetingInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
        String subject = meetingInfo == null ? "" : meetingInfo.getSubject();
        String confPwd = meetingInfo == null ? "" : meetingInfo.getConfPwd();
        String inviteUrl = SRBusinessUtils.getInviteURL();
        String proxyUrl = SRBusinessUtils.getProxyInviteURL();
        return EngineUtil.getMeetingUrl(subject, confPwd, LoginSpUtil.getInstance().getLoginCompanyID(), inviteUrl, proxyUrl);
    }

    /**
     * Needs the video layer and a non-empty reason. onExitClearIndication runs before anything is
     * sent, so the camera, desktop share and selected streams are released first. END ends the
     * meeting for everyone. LEAVE either exits the waiting area or ends the meeting locally. Any
     * other enum only clears and returns OK.
     */
    @Override
    public RResult SRRTCLeaveRoom(SREnum.MeetEnum meetEnum, String reason) {
        if (meetVideoBusiness == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        RResult result = null;
        if (TextUtils.isEmpty(reason)) {
            return result = RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        onExitClearIndication();
        if (meetEnum == SREnum.MeetEnum.END) {//结束会议
            reason = TextUtils.isEmpty(reason) ? "chair close conf" : reason;
            result = meetVideoBusiness.endMeeting(true, reason);
            PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....结束会议....exitReason:" + reason + "   result:" + GsonUtil.gsonString(result));
        } else if (meetEnum == SREnum.MeetEnum.LEAVE) {//离开会议
            int meetingState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
            // Because && binds tighter than ||, this reads as (reason is "Exit Wait Area") OR
            // state 7, the same state that getRoomInfo reports as waitArea.
            if (!StringUtil.isEmptyOrNull(reason) && reason.equals("Exit Wait Area") || meetingState == 7) {//离开等待区
                String userDomain = LoginSpUtil.getInstance().getLoginCompanyID();
                String confDomain = meetVideoBusiness.getConfCompanyID();
                result = meetVideoBusiness.exitMeetWaiting(userDomain, confDomain);
                PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....离开等候区....exitReason:" + reason + "    userDomain:" + userDomain + "   confDomain:" + confDomain + "   result:" + GsonUtil.gsonString(result));
            } else {//离开会议
                PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....准备离开会议....meetState:" + meetingState + "  exitReason:" + reason);
                // A leave in state 9, or one whose reason is a reconnect-join text, cancels the
                // pending rejoin. The reason is then rewritten by role: an audience member gets
                // "Exit Cas Room" and a guest gets "Exit Room".
                boolean isRemoveReconectJoin = meetingState == 9 ||
                        (!StringUtil.isEmptyOrNull(reason) && reason.equals("Reconnect Join")) ||
                        (!StringUtil.isEmptyOrNull(reason) && reason.equals("Reconnect Cas Join"));
                if (isRemoveReconectJoin) {//移除重连消息
                    if (mHandler != null) {
                        mHandler.removeMessages(START_OR_JOIN_MEETING);
                    }
                    boolean isAudient = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
                    reason = isAudient ? "Exit Cas Room" : "Exit Room";
                    PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....退出会议，移除重连消息....meetState:" + meetingState + "  exitReason:" + reason);
                }
                // An incoming "Exit Room" reason is also switched to "Exit Cas Room" for audience
                // members, so both exit paths send the role-specific text.
                if (!StringUtil.isEmptyOrNull(reason) && reason.equals("Exit Room")) {
                    boolean isAudient = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
                    reason = isAudient ? "Exit Cas Room" : "Exit Room";
                }
                // Cancels a queued rejoin on every local leave, not only the reconnect cases, so a
                // delayed START_OR_JOIN_MEETING cannot bring the user back into the room.
                if (mHandler != null) {
                    mHandler.removeMessages(START_OR_JOIN_MEETING);
                }
                result = meetVideoBusiness == null ? RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "") : meetVideoBusiness.endMeeting(false, reason);
                PubLogUtil.writeToFile(TAG, "SRRTCLeaveRoom.....离开会议....exitReason:" + reason + "   result:" + GsonUtil.gsonString(result));
            }
        } else {
            result = RResult.OK();
        }
        return result;
    }

    /**
     * Results follow the pattern used throughout this class: -1 means the control layer is
     * missing, 0 means success, and any other code is passed through as the error.
     */
    @Override
    public RResult SRRTCLockConf(boolean isLock) {
        int configCode = meetControlBusiness == null ? -1 : meetControlBusiness.setlockOrUnLockConf(isLock);
        return configCode == 0 ? RResult.OK() : RResult.error(configCode, "");
    }

    @Override
    public RResult SRRTCLockVideo(boolean isLock, int userid, int videoId) {
        int lockCode = meetControlBusiness == null ? -1 : meetControlBusiness.setLockVideo(isLock, userid, videoId);
        return lockCode == 0 ? RResult.OK() : RResult.error(lockCode, "");
    }

    /**
     * Redundant requests are rejected using the control layer's live state: 0 with live=false
     * returns "Live is over", and 1 with live=true returns "Has begun to live". Recording starts
     * first when the live info asks for it, and its result is not checked. The current channel id
     * and MP screen layout go with the request.
     */
    @Override
    public RResult SRRTCMeetingLive(boolean live, RLiveInfo liveInfo) {
        int state = meetControlBusiness == null ? 0 : meetControlBusiness.getOnliveConfState();
        if ((state == 0 && live == false)) {//当前没有直播，却又尝试去没播
            return RResult.error(RConstants.eRErrorType.Error_alreadyExist.getValue(), "Live is over");
        }
        if ((state == 1 && live == true)) {//当前正在直播，却又尝试去直播
            return RResult.error(RConstants.eRErrorType.Error_alreadyExist.getValue(), "Has begun to live");
        }
        LiveSetting liveSetting = EngineUtil.getLiveSetting(liveInfo);
        if (liveInfo != null && liveInfo.isRecord() == true) {
            SRRTCMeetingRecord(true);
        }
        int channelId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getChannelId();
        List mpList = meetVideoBusiness == null ? null : meetVideoBusiness.getMediaPScreenInfo();
        PubLogUtil.writeToFile(TAG, "直播....setting:" + GsonUtil.gsonString(liveSetting) + "   channelid:" + channelId + "   mpList:" + GsonUtil.gsonString(mpList));
        int setCode = meetControlBusiness == null ? -1 : meetControlBusiness.startOrStopOnlive(liveSetting, channelId, mpList);
        return setCode == 0 ? RResult.OK() : RResult.error(setCode, "");
    }

    /**
     * Sends the current channel id and MP screen info to the control layer. Without a video layer,
     * these are 0 and null.
     */
    @Override
    public RResult SRRTCMeetingRecord(boolean record) {
        int channelId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getChannelId();
        List mpList = meetVideoBusiness == null ? null : meetVideoBusiness.getMediaPScreenInfo();
        int setCode = meetControlBusiness == null ? -1 : meetControlBusiness.setStartOrStopRecordingMeet(channelId, mpList);
        return setCode == 0 ? RResult.OK() : RResult.error(setCode, "");
    }

    /**
     * Maps the invite kind to the message-type string "1" for SMS, "2" for Email or "0" for
     * Invite; other kinds leave it empty. OK is returned as soon as the request is issued. The
     * real outcome arrives later through callback.onRoomInviteCallback, and nothing is sent when
     * the meeting business service is missing.
     */
    @Override
    public RResult SRRTCOffLineInvite(SREnum.Invite invite, int susId) {
        String param = "";
        if (invite == SREnum.Invite.SMS) {
            param = 1 + "";
        } else if (invite == SREnum.Invite.Email) {
            param = 2 + "";
        } else if (invite == SREnum.Invite.Invite) {
            param = 0 + "";
        }

        MeetingInfo currentMeetInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
        MemberInfo currentMember = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoBySuid(susId);
        // An unknown member is treated as a plain terminal when the call option is chosen.
        RConstants.eRDevType eRDevType = currentMember == null ? RConstants.eRDevType.Dev_Term : currentMember.getDeviceType();
        String option = MeetModelUtil.getCallOption(eRDevType, currentMeetInfo);
        String confId = currentMeetInfo == null ? "" : currentMeetInfo.getConfId();
        String companyId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfCompanyID();
        String token = LoginSpUtil.getInstance().getLoginToken();
        InviteInfo info = new InviteInfo();
        info.setConfId(confId);
        info.setTermName(LoginSpUtil.instance.getLoginNikeName());
        // UBox members are invited as rooms and everyone else as participants. The message type is
        // set only when the member was found.
        if (currentMember != null) {
            if (currentMember.getUsertype() == RConstants.eRUserType.User_UBox) {//召节点
                info.setRooms(String.valueOf(currentMember.getUserId()));
            } else {//呼参会人
                info.setParticipants(String.valueOf(currentMember.getUserId()));
            }
            info.setMsgType(param);
        }
        // The term id comes straight from the MeetVideoModelImpl singleton, not from the
        // meetVideoBusiness field.
        info.setTermId(MeetVideoModelImpl.getInstance().getCurrentMemberInfo().getTermid());
        info.setCallOption(option);
        info.setCompanyID(companyId);
        info.setI18n(MultiLanguageUtil.getInstance().getLanguageStringForGoParams());

        if (isrMeetingBusinessService != null) {
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            isrMeetingBusinessService.getMeetInvite(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, info, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int code, Object... object) {
                    log.I("会议邀请::onRouterCallBackResult....code:" + code);
                    if (callback != null) {
                        callback.onRoomInviteCallback(RResult.OK());
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError error) {
                    int errorCode = error == null ? 0 : error.getErrorCode();
                    String errorMessage = error == null ? "" : error.getErrorMsg();
                    log.E("会议邀请::onRouterCallBackError....errorCode:" + errorCode + "  message:" + errorMessage);
                    if (callback != null) {
                        callback.onRoomInviteCallback(RResult.error(errorCode, errorMessage));
                    }
                }
            });
        }

        return RResult.OK();
    }

    /**
     * User id 0 is invalid. The video layer's master is updated only after a 0 result from
     * setMasterId.
     */
    @Override
    public RResult SRRTCSetMaster(int userId) {
        if (userId == 0) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        int code = meetControlBusiness == null ? -1 : meetControlBusiness.setMasterId(userId);
        if (code == 0 && meetVideoBusiness != null) {
            meetVideoBusiness.OnMasterTransfer(userId);
        }
        return code == 0 ? RResult.OK() : RResult.error(code, "");
    }

    /**
     * Online and hand-up both start from the online member list, and hand-up is filtered by
     * RRUtil.getTermHandUpList. All uses the full participant list and offline uses the not-online
     * list. An unknown type returns null.
     */
    @Override
    public List<RUserInfo> SRRTCUserList(RConstants.eRUserListType listType) {
        List<RUserInfo> termList;
        switch (listType) {
            case UserList_All:
                List<MemberInfo> allMember = meetVideoBusiness == null ? null : meetVideoBusiness.getAllParticipantList();
                termList = RRUtil.getTermList(allMember);
                break;
            case UserList_OnLine:
                List<MemberInfo> memberList = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoList();
                termList = RRUtil.getTermList(memberList);
                break;
            case UserList_OffLine:
                List<MemberInfo> allNotOnlineMemberList = meetVideoBusiness == null ? null : meetVideoBusiness.getAllNotOnlineMemberList();
                termList = RRUtil.getTermList(allNotOnlineMemberList);
                break;
            case UserList_HandUp:
                List<MemberInfo> memberInfoList = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoList();
                termList = RRUtil.getTermHandUpList(memberInfoList);
                break;
            default:
                termList = null;
                break;
        }
        return termList;
    }

    /**
     * Passes the raw command array to the engine through the control layer, using the usual -1, 0
     * and other-code result mapping.
     */
    @Override
    public RResult SetUserCmdToEngine(String[] cmd) {
        int code = meetControlBusiness == null ? -1 : meetControlBusiness.SetUserCmdToEngine(cmd);
        return code == 0 ? RResult.OK() : RResult.error(code, "");
    }

    /*******************
     * RMeetEngineService
     ********************************************************************************************************************************************/
    @Override
    public void init(Context context) {
        // Must run before the request methods. The work thread starts first so that mHandler
        // exists for delayed rejoins. This object is set as callback on the video, control and
        // audience layers, so their indications arrive in the on* methods below. The layout, share
        // and HTTP layers are used without a callback.
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl....init....meetVideoBusiness=" + meetVideoBusiness + "  mHandler：" + mHandler);
        startWorkThread();
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        if (meetVideoBusiness != null) {
            meetVideoBusiness.setCallback(this);
        }
        meetControlBusiness = MeetControlBusinessImpl.getInstance();
        if (meetControlBusiness != null) {
            meetControlBusiness.setCallback(this);
        }
        layoutSelectVideoBusiness = LayoutSelectVideoBusinessImpl.getInstance();
        shareBusiness = MeetShareBusinessImpl.getInstance();
        httpService = RtcHttpServiceImpl.getInstance();
        isrMeetingBusinessService = ModuleUtil.getInstance().getSrMeetingBusinessService(EnContext.get());
        audienceBusiness = AudienceBusinessImpl.getInstance();
        if (audienceBusiness != null) {
            audienceBusiness.setCallback(this);
        }
        // The guard makes a repeated init safe, because EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅事件
        }
        startConfServer();
    }

    @Override
    public boolean isAudioMeet() {
        return meetVideoBusiness == null ? false : meetVideoBusiness.isAudioMeet();
    }

    /**
     * Only relays the decision to the engine callback; it is also called from
     * onUpgradeGuestIndication when the long conference id matches.
     */
    @Override
    public void onAcceptOrRefuseToPresidium(boolean isAccept) {
        if (engineCallback != null) {
            engineCallback.onAcceptOrRefuseToPresidium(isAccept);
        }
    }

    /**
     * Proceeds when either id is empty or the ids are equal; a different conference returns null
     * rather than an error. The stored presidium flag tells who applies (true for audience, false
     * for guest). After a successful reply the flag is flipped, so a guest request (false) stores
     * true. The OK result only means the HTTP request was issued or skipped.
     */
    @Override
    public RResult onApplyForPresidium(boolean isAudient, String currentConfId) {
        String currentLongConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getLongConfId();
        if (StringUtil.isEmptyOrNull(currentConfId) || StringUtil.isEmptyOrNull(currentLongConfId) || currentConfId.equals(currentLongConfId)) {
            boolean isAudienceApply = MeetSpUtil.getInstance().getForPresidiumState();//true观众申请，false嘉宾申请
            String currentDeviceInfo = meetVideoBusiness == null ? "" : meetVideoBusiness.deviceInfo();
            PubLogUtil.writeToFile(TAG, "isApplyBecomeGuest.......是否观众申请升级为嘉宾.....isAudienceApply:" + isAudienceApply + "  currentConfId:" + currentLongConfId
                    + "  deviceInfo:" + currentDeviceInfo);
            if (httpService != null) {
                httpService.isApplyBecomeGuest(currentLongConfId, currentDeviceInfo, isAudienceApply, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... object) {
                        if (!isAudienceApply) {
                            MeetSpUtil.getInstance().setForPresidiumState(true);
                        } else {
                            MeetSpUtil.getInstance().setForPresidiumState(false);
                        }
                        PubLogUtil.writeToFile(TAG, "isApplyBecomeGuest.....onRouterCallBackResult....." + isAudienceApply);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        PubLogUtil.writeToFile(TAG, "isApplyBecomeGuest.....onRouterCallBackResult.....false...");
                    }
                });
            }
        } else {
            return null;
        }
        return RResult.OK();
    }

    /**
     * Keeps one list across reports. An observer that stores the list will see it replaced by the
     * next single entry.
     */
    @Override
    public void onAudioRecvStats(RAudioRecvStats audioRecvStats) {
        if (audioRecvStatsList == null) {
            audioRecvStatsList = new ArrayList<>();
        } else {
            audioRecvStatsList.clear();
        }
        audioRecvStatsList.add(audioRecvStats);
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onAudioRecvStats(audioRecvStatsList);
        }
    }

    @Override
    public void onAudioSendStats(RAudioSendStats audioSendStats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onAudioSendStats(audioSendStats);
        }
    }

    /**
     * Shared clean-up used before leaving, waiting, reconnecting and role changes. It closes the
     * local camera, ends desktop share, restores selected streams and resets scene prompts, in
     * that order. The camera is closed unconditionally without a video layer (state -1) or without
     * a known video state, and otherwise only when the video state was Dev_Open.
     */
    @Override
    public void onExitClearIndication() {
        int meetState = meetVideoBusiness == null ? -1 : meetVideoBusiness.getMeetingState();
        PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl::onExitClearIndication...清除数据...meetState=" + meetState + "   isManyLayout:" + (BaseConfiguration.isManyLayout == true));
        //取消本地采集的视频
        if (meetState == -1) {//本地没保存相关数据，直接取消
            if (callback != null) {
                callback.openOrCloseCamera(false);
            }
        } else {
            // Reached only with a non-null video layer, because a missing layer yields state -1
            // and takes the first branch.
            MemberInfo memberInfo = meetVideoBusiness.getCurrentMemberInfo();
            if (memberInfo != null && memberInfo.getVideoState() != null) {
                if (memberInfo.getVideoState() == RConstants.eRDevSate.Dev_Open) {//之前打开视频才关闭
                    if (callback != null) {
                        callback.openOrCloseCamera(false);
                    }
                }
            } else {
                if (callback != null) {
                    callback.openOrCloseCamera(false);
                }
            }
        }
        //关闭辅流
        if (shareBusiness != null) {
            shareBusiness.SRRTCShareDesktopEnd();
        }
        //恢复选看的视频，如果有选中视频，而且当前可以选看
        if (layoutSelectVideoBusiness != null) {
            layoutSelectVideoBusiness.closeExtendClearSelectStream();
        }
        //重置提示数据
        if (engineCallback != null) {
            engineCallback.closeAllScene();
        }
    }

    /**
     * Rebuilds a join request from the local_* values saved in the "sharedPreferences" file and
     * chooses mute and camera from the current meeting state. The meetingState argument then
     * decides whether the join happens now, after reconnectTime, or after a random delay.
     */
    @Override
    public void onJoinMeeting(SREnum.MeetEnum meetingState) {
        int localUserId = (int) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_userid", 0);
        String confId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_roomid", "");
        String confPwd = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_roompwd", "");
        String token = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_token", "");
        String nikeName = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_nikename", "");
        String companyId = (String) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_companyid", "");
        RChannelConfiguration configuration = new RChannelConfiguration();
        configuration.setUserId(localUserId);
        configuration.setUserName(nikeName);
        int meetState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
        log.I("joinMeeting....重新加入会议......" + "localUserId:" + localUserId + "  confId:" + confId + "  confPwd:" + !StringUtil.isEmptyOrNull(confPwd) + "  nikeName:"
                + nikeName + "  companyId:" + companyId + "  meetState:" + meetState + " meetEnum:" + meetingState + "  token:" + !StringUtil.isEmptyOrNull(token));
        // States 9 and 12 restore the cached member's devices. Force mute always wins: mute
        // becomes isForceMute or mic-not-open. With a cached audio state of Dev_Close and no force
        // mute, mute is true. A missing cache counts as mic open and, for guests, camera open.
        // Audience members take the meeting's camera flag instead.
        if (meetState == 9 || meetState == 12) {//断线重连
            MemberInfo cacheMemberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCacheMemberInfo();
            RConstants.eRDevSate audioState = cacheMemberInfo == null ? RConstants.eRDevSate.Dev_Open : cacheMemberInfo.getAudioState();
            boolean isForceMute = meetControlBusiness == null ? false : meetControlBusiness.isForceMute();
            boolean isMic = audioState == RConstants.eRDevSate.Dev_Open ? false : true;
            configuration.setMute(isForceMute ? true : isMic);
            boolean isAudienct = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
            boolean isCameraOn = false;
            if (isAudienct) {
                isCameraOn = meetVideoBusiness == null ? false : meetVideoBusiness.isMeetCameraOn();
                log.E("joinMeeting.....观众.断线重连，重新加入会议...isForceMute:" + isForceMute + "  isMic:" + isMic + "  micSate:" + audioState + "    isCameraOn:" + isCameraOn);
            } else {
                RConstants.eRDevSate videState = cacheMemberInfo == null ? RConstants.eRDevSate.Dev_Open : cacheMemberInfo.getVideoState();
                isCameraOn = videState == RConstants.eRDevSate.Dev_Open ? true : false;
                log.I("joinMeeting....嘉宾.断线重连，重新加入会议...isForceMute:" + isForceMute + "  isMic:" + isMic + "  micSate:" + audioState + "  videSate:" + videState + "    isCameraOn:" + isCameraOn);
            }
            configuration.setCameraOn(isCameraOn);
            configuration.setAudioRoom(false);
        } else if (meetState == 10 || meetingState == SREnum.MeetEnum.JOIN_CONF_ACAS) {//观众升嘉宾/嘉宾移观众
            boolean mCameraOn = meetVideoBusiness == null ? false : meetVideoBusiness.isMeetCameraOn();
            boolean mMicState = meetVideoBusiness == null ? true : meetVideoBusiness.isMeetMicState();
            log.E("onJoinMeeting::观众升嘉宾/嘉宾移观众........mCameraOn:" + mCameraOn + "  mMicState:" + mMicState);
            configuration.setMute(mMicState);
            configuration.setCameraOn(mCameraOn);
            configuration.setAudioRoom(false);
        } else {
            configuration.setMute(true);
            configuration.setCameraOn(false);
            configuration.setAudioRoom(false);
        }
        configuration.setRoomPwd(confPwd);
        configuration.setCompanyid(companyId);
        //重新加入会议
        if (meetingState== SREnum.MeetEnum.JOIN_Again){
            log.E("joinMeeting.....断线重连，重新加入会议...confId:" + confId + "  localUserId:" + localUserId + "   reconnectTime:" + BaseConfiguration.reconnectTime
                    +"   configuration:"+GsonUtil.gsonString(configuration)+"  mHandler:"+mHandler);
            if (BaseConfiguration.reconnectTime > 0) {
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(START_OR_JOIN_MEETING, BaseConfiguration.reconnectTime);
                } else {
                    PubLogUtil.writeToFile(TAG,"joinMeeting....mHandler == null");
                }
            } else {
                SRRTCEnterRoom(SREnum.MeetEnum.JOIN, token, confId, localUserId, configuration);
            }
        }else if(meetingState==SREnum.MeetEnum.JOIN_Lineup){
            Random random = new Random();
            int time = random.nextInt(njReconnectEndTime) + njReconnectEndTime;
            PubLogUtil.writeToFile(TAG,"joinMeeting........大并发重连入会.......confId:"+confId
                    +"   configuration:"+GsonUtil.gsonString(configuration)+"      time:"+time+"  mHandler:"+mHandler);
            mHandler.sendEmptyMessageDelayed(START_OR_JOIN_MEETING, time);
        } else {
            log.E("joinMeeting.....重新加入会议...confId:" + confId + "   localUserId:" + localUserId + "  configuration:"+GsonUtil.gsonString(
                    configuration));
            SRRTCEnterRoom(meetingState, token, confId, localUserId, configuration);
        }
    }

    @Override
    public void onLocalCameraChangeConfirm(int chairSuid, List<Integer> videoId, boolean isOpen, boolean isChairControler) {
        if (engineCallback != null) {
            engineCallback.onUserVideoChangeCallback(chairSuid, videoId, isOpen, isChairControler);
        }
    }

    /**
     * Acts only when confId equals the current short conference id. It clears local media, resets
     * the presidium flag to false and reports RoomState_ToAudience, which runs
     * onExitClearIndication a second time.
     */
    @Override
    public void onMoveAudienceIndication(String confId) {
        if (StringUtil.isEmptyOrNull(confId)) return;
        String currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        PubLogUtil.writeToFile(TAG, "onUpgradeGuestIndication...被移为观众........confId:" + confId + "   currentConfId:" + currentConfId);
        if (StringUtil.isEmptyOrNull(confId) || StringUtil.isEmptyOrNull(currentConfId) || !confId.equals(currentConfId)) return;
        onExitClearIndication();//关闭相机，停止共享等
        MeetSpUtil.getInstance().setForPresidiumState(false);
        onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToAudience);
    }

    @Override
    public void onNetWorkStateCallback(RNetWorkQuality netWorkQuality) {
        if (engineCallback != null) {
            engineCallback.onNetWorkStateCallback(netWorkQuality);
        }
    }

    /**
     * Layout lists are forwarded only on non-mobile platforms and only when they are non-empty.
     */
    @Override
    public void onRoomChangeLayoutCallback(List<SRLayoutInfo> list) {
        if (!PlatFormTypeUtil.isMobile()) {//移动端没有多布局功能
            if (list != null && list.size() > 0) {
                if (engineCallback != null) {
                    engineCallback.onRoomChangeLayoutCallback(list);
                }
            }
        }
    }

    @Override
    public void onRoomChatMessageIndication(int fromUserId, String msg) {
        if (callback != null) {
            callback.onRoomChatMessageCallback(fromUserId, msg);
        }
    }

    /**
     * Routes each error kind to one callback. Start and join failures clear local media and report
     * a failed JOIN, with no room info, to the engine callback. ConfServerKill, which the EventBus
     * handler raises, goes to the engine callback. JNI, record, live and roll-call errors go to
     * the control callback with false or null data. Any other kind is only logged.
     */
    @Override
    public void onRoomErrorIndication(SREnum.Error error, int code, String message) {
        PubLogUtil.writeToFile(TAG, "onRoomErrorIndication......会议错误通知..........error：" + error + "  code:" + code + "   message:" + message);
        if (error == SREnum.Error.Start || error == SREnum.Error.Join) {
            onExitClearIndication();
            if (engineCallback != null) {
                engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.JOIN, RResult.error(code, message), null);
            }
        } else if (error == SREnum.Error.ConfServerKill) {
            if (engineCallback != null) {
                engineCallback.onRoomConfServerKill(code);
            }
        } else if (error == SREnum.Error.JNIExcaption) {
            if (callback != null) {
                callback.onRoomErrorCallback(RResult.error(code, message));
            }
        } else if (error == SREnum.Error.Record) {
            if (callback != null) {
                callback.onRoomRecordCallback(RResult.error(code, message), false);
            }
        } else if (error == SREnum.Error.OnLine) {
            if (callback != null) {
                callback.onRoomLiveCallback(RResult.error(code, message), false);
            }
        } else if (error == SREnum.Error.RollName) {
            if (callback != null) {
                callback.onRoomRollCallStateCallback(RResult.error(code, message), null);
            }
        }
    }

    /**
     * Converts the server conference status into room detail, tagged with the current short
     * conference id.
     */
    @Override
    public void onRoomInfoIndication(RResult result, ConfStatus conf_status) {
        PubLogUtil.writeToFile(TAG, "onRoomInfoIndication....会议详情通知....." + GsonUtil.gsonString(result) + "   :" + GsonUtil.gsonString(conf_status));
        String currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        if (callback != null) {
            callback.onRoomInfoCallback(result, EngineUtil.getRoomDetailInfo(conf_status, currentConfId));
        }
    }

    /**
     * JOIN reports success together with a freshly built getRoomInfo. Every other state counts as
     * an exit: local media are cleared, and a reason containing "chair close conf" (the default
     * SRRTCLeaveRoom uses for END) is reported as END, while any other reason is reported as
     * LEAVE.
     */
    @Override
    public void onRoomJoinOrExitIndication(SREnum.MeetEnum meetingState, String exitReason) {
        PubLogUtil.writeToFile(TAG, "onRoomJoinOrExitIndication....meetingState...入会成功/退会成功...meetEnum：" + meetingState + "  reason:" + exitReason + "   callback:" + callback + "   engineCallback:" + engineCallback);
        if (meetingState == SREnum.MeetEnum.JOIN) {//入会成功
            if (engineCallback != null) {
                engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.JOIN, RResult.OK(), getRoomInfo());
            }
        } else {//退会
            onExitClearIndication();
            if (exitReason.contains("chair close conf")) {//结束会议
                if (engineCallback != null) {
                    engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.END, RResult.OK(exitReason), null);
                }
            } else { //离开会议
                if (engineCallback != null) {
                    engineCallback.onRoomJoinOrLeaveCallback(SREnum.MeetEnum.LEAVE, RResult.OK(exitReason), null);
                }
            }
        }
    }

    /**
     * Waiting, reconnecting and rejoin states clear local media and also close the microphone if
     * the current member's audio is Dev_Open. Audience and guest changes only clear. The control
     * callback receives the state afterwards in every case, including states not listed.
     */
    @Override
    public void onRoomLoadingModeIndication(RConstants.eRChannelState state) {
        PubLogUtil.writeToFile(TAG, "onRoomLoadingModeIndication....会议模式...." + state);
        switch (state) {
            case RoomState_ToWait:
            case RoomState_ToReconnection:
            case RoomState_ToReJoin:
                onExitClearIndication();//等待区、重连中、重新加入会议，需要关闭视频，包括本地和远程的
                //如果正在说话，关闭麦克风
                MemberInfo memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
                RConstants.eRDevSate micState = memberInfo == null ? RConstants.eRDevSate.Dev_No : memberInfo.getAudioState();
                if (micState == RConstants.eRDevSate.Dev_Open) {//正在说话
                    int susId = memberInfo == null ? 0 : memberInfo.getUserId();
                    // Closes the current member's microphone; the user id is 0 when the member is
                    // unknown.
                    meetControlBusiness.openOrCloseMicAudio(susId, RConstants.eRDevSate.Dev_Close);
                }
                break;
            case RoomState_ToAudience:
                onExitClearIndication();
                break;
            case RoomState_ToGuest:
                onExitClearIndication();
                break;

        }
        if (callback != null) {
            callback.onRoomStateCallback(RResult.OK(), state);
        }
    }

    /**
     * Every property except Mode is read as a boolean through StringUtil.IntToBoolean, and Mode is
     * mapped through EngineUtil.getRoomMode. ForceMute and AllMute both become mute callbacks for
     * user 0, told apart only by MicEnum. AskForPresidiumStatus goes to the engine callback.
     * isChairRequestSet is only logged.
     */
    @Override
    public void onRoomPropertyChangeIndication(SREnum.MeetProperty property, final int type, boolean isChairRequestSet) {
        PubLogUtil.writeToFile(TAG, "onRoomPropertyChangeIndication......会议属性更改通知..........property：" + property + "  state:" + type + "  isMaster:" + isChairRequestSet + "  callback:" + callback);
        if (property == SREnum.MeetProperty.Lock) {//会议锁定
            boolean flag = StringUtil.IntToBoolean(type);
            if (callback != null) {
                callback.onRoomLockCallback(flag);
            }
        } else if (property == SREnum.MeetProperty.Record) {//录制
            boolean flag = StringUtil.IntToBoolean(type);
            if (callback != null) {
                callback.onRoomRecordCallback(RResult.OK(), flag);
            }
        } else if (property == SREnum.MeetProperty.OnLine) {//直播
            boolean flag = StringUtil.IntToBoolean(type);
            if (callback != null) {
                callback.onRoomLiveCallback(RResult.OK(), flag);
            }
        } else if (property == SREnum.MeetProperty.ForceMute) {//主席全体静音
            boolean flag = StringUtil.IntToBoolean(type);
            if (callback != null) {
                callback.onUserMuteAudioCallback(SREnum.MicEnum.FORCE, 0, flag);
            }
        } else if (property == SREnum.MeetProperty.Mode) {//会议模式
            if (callback != null) {
                callback.onRoomModeCallback(EngineUtil.getRoomMode(type));
            }
        } else if (property == SREnum.MeetProperty.AllMute) {//全体静音/解除
            boolean flag = StringUtil.IntToBoolean(type);
            if (callback != null) {
                callback.onUserMuteAudioCallback(SREnum.MicEnum.ALL, 0, flag);
            }
        } else if (property == SREnum.MeetProperty.AskForPresidiumStatus) {
            boolean flag = StringUtil.IntToBoolean(type);
            if (engineCallback != null) {
                engineCallback.onAskForPresidiumStatus(flag);
            }
        }
    }

    /**
     * A non-zero cur_error turns the result into that error with its brief reason; otherwise the
     * result is OK. Starting a roll call stops the local secondary stream first. Ending one sends
     * roll-call info with chair 0 and both flags false. The lock term read at the end is only
     * logged.
     */
    @Override
    public void onRoomRollControlIndication(boolean isStart, boolean isBroadCastRoll, final int chairSuid, SRConferenceAbnormal abnormal) {
        int errorCode = abnormal == null ? 0 : abnormal.getCur_error();
        RResult result = errorCode == 0 ? RResult.OK() : RResult.error(abnormal.getCur_error(), abnormal.getBrief_reason());
        if (isStart) {//开启点名
            PubLogUtil.writeToFile(TAG, "onRoomRollControlIndication............开启点名了....");
            if (shareBusiness != null) {
                shareBusiness.resposeSendDualVideoProxy(false);//开启点名停止辅流
            }
            if (callback != null) {
                callback.onRoomRollCallStateCallback(result, EngineUtil.getRollCallInfo(chairSuid, isStart, isBroadCastRoll));
            }
        } else {//点名结束
            SrcidMemeber lockMember = meetVideoBusiness == null ? null : meetVideoBusiness.getLockTerm();
            PubLogUtil.writeToFile(TAG, "RtcMeetEngineServiceImpl......点名结束了，恢复之前的焦点视频.......lockMember:" + GsonUtil.gsonString(lockMember));
            if (callback != null) {
                callback.onRoomRollCallStateCallback(result, EngineUtil.getRollCallInfo(0, false, false));
            }
        }
    }

    /**
     * Logs the subtitle payload and passes it unchanged to the control callback.
     */
    @Override
    public void onRoomSubtitlesIndication(RTerSubtitleBean subtitleBean, boolean isOpen) {
        PubLogUtil.writeToFile(TAG, new StringBuilder().append("onRoomSubtitlesIndication......字幕..........").append("isOpen：").append(isOpen).append("  subtitleBean:").append(GsonUtil.gsonString(subtitleBean)).toString());
        if (callback != null) {
            callback.onRoomSubtitlesIndication(subtitleBean, isOpen);
        }
    }

    /**
     * The engine (multi-layout) callback is skipped while the local user is the sharer. With share
     * user 15 and current user 15 it is skipped, and a share user of 0 never matches. The control
     * callback always receives the list.
     */
    @Override
    public void onRoomTermListIndication(RResult termList) {
        PubLogUtil.writeToFile(TAG, "onRoomTermListIndication............参会人列表....rResult:" + GsonUtil.gsonString(termList));
        //本人正在共享辅流时不回调多布局
        if (shareBusiness != null && shareBusiness.getDuoUserId() != 0 && getCurrentMemberInfo() != null &&
                shareBusiness.getDuoUserId() == getCurrentMemberInfo().getUserId()) {
            log.E("onRoomTermListIndication::参会人列表....00000");
        } else {
            log.E("onRoomTermListIndication::参会人列表....11111");
            if (engineCallback != null) {//多布局的回调处理
                engineCallback.onUserListCallback(termList);
            }
        }

        if (callback != null) {
            callback.onUserListCallback(termList);
        }
    }

    /**
     * Lock and unlock go to the control callback. Camera changes go to the engine callback with a
     * local flag, and local operations report user id 0 instead of the sender.
     */
    @Override
    public void onRoomTermPropertyIndication(SREnum.TermEnum termEnum, int fromUserId, List<Integer> videoId) {
        switch (termEnum) {
            case LockVideo://锁定视频，终端的焦点视频
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...焦点视频..." + "userId:" + fromUserId + " srcid:" + GsonUtil.gsonString(videoId));
                if (callback != null) {
                    callback.onRoomLockVideoCallback(EngineUtil.getUserVideoInfo(fromUserId, videoId), true);
                }
                break;
            case UnLockVideo://取消焦点视频
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...取消焦点视频..." + "userId:" + fromUserId + " srcid:" + GsonUtil.gsonString(videoId));
                if (callback != null) {
                    callback.onRoomLockVideoCallback(EngineUtil.getUserVideoInfo(fromUserId, videoId), false);
                }
                break;
            case OpenCamera://远程摄像头打开
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...相机打开..." + "userId:" + fromUserId + " srcid:" + GsonUtil.gsonString(videoId));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(fromUserId, videoId, true, false);
                }
                break;
            case LocalCloseCamera://本地操作关闭摄像头
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...相机关闭..." + "userId:" + fromUserId + " srcid:" + GsonUtil.gsonString(videoId));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(0, videoId, false, true);
                }
                break;
            case CloseCamera://远程摄像头关闭
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...相机关闭..." + "userId:" + fromUserId + " srcid:" + GsonUtil.gsonString(videoId));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(fromUserId, videoId, false, false);
                }
                break;
            case LocalOpenCamera://本地操作打开摄像头
                PubLogUtil.writeToFile(TAG, "onRoomTermPropertyIndication...相机打开..." + "userId:" + fromUserId + " srcid:" + GsonUtil.gsonString(videoId));
                if (engineCallback != null) {
                    engineCallback.onUserVideoChangeCallback(0, videoId, true, true);
                }
                break;
        }
    }

    /**
     * Null members are ignored, and Speak changes skip the log line. Mute reports muted whenever
     * the audio state is anything other than Dev_Open. updateLockVideo uses only the first video
     * entry and does nothing for an empty list. Change kinds not listed are dropped.
     */
    @Override
    public void onRoomUpdateTermIndication(SREnum.ChangeEnum changeEnum, MemberInfo memberInfo, boolean isMaster) {
        if (memberInfo == null) {
            return;
        }
        if (changeEnum != SREnum.ChangeEnum.Speak) {
            PubLogUtil.writeToFile(TAG, "onRoomChangeMaterIndication......会中更新终端信息通知.........." + "changeEnum：" + changeEnum + "    memberInfo：" + GsonUtil.gsonString(memberInfo) + "  isMaster:" + isMaster + "  callback:" + callback);
        }
        if (changeEnum == SREnum.ChangeEnum.Master) {//主席被转换
            if (callback != null) {
                callback.onChairTransferCallback(memberInfo.getUserId());
            }
        } else if (changeEnum == SREnum.ChangeEnum.ChangeName) {//用户昵称被改变回调
            if (callback != null) {
                callback.onUserChangeNameCallback(memberInfo.getUserId(), memberInfo.getUserName());
            }
        } else if (changeEnum == SREnum.ChangeEnum.CASChangeName) {//CAS用户昵称被改变回调
            if (callback != null) {
                callback.onUserCASChangeNameCallback(memberInfo.getUserId(), memberInfo.getUserName());
            }
        } else if (changeEnum == SREnum.ChangeEnum.Mute) {//麦克风被静音/解除
            boolean isMute = memberInfo.getAudioState() == RConstants.eRDevSate.Dev_Open ? false : true;
            if (engineCallback != null) {
                engineCallback.onUserMuteAudioCallback(memberInfo.getUserId(), isMute);
            }
        } else if (changeEnum == SREnum.ChangeEnum.Hand) {//手被举起/放下
            if (callback != null) {
                callback.onUserHandUpCallback(SREnum.MicEnum.HANDUP, memberInfo.getUserId(), memberInfo.isHandup());
            }
        } else if (changeEnum == SREnum.ChangeEnum.Speak) {//本人正在说话
            if (callback != null) {
                callback.onUserSpeakCallback(memberInfo.getUserId());
            }
        } else if (changeEnum == SREnum.ChangeEnum.Device) {//更新用户设别型号
            if (engineCallback != null) {
                engineCallback.onUserUpdateDeviceCallback(memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.CameraSrcid) {//更新用户摄像头状态
            if (engineCallback != null) {
                engineCallback.onUserChangeCameraCallback(SREnum.CameraSource.update, memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.addCamera) {//新增用户摄像头状态
            if (engineCallback != null) {
                engineCallback.onUserChangeCameraCallback(SREnum.CameraSource.add, memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.removeCamera) {//删除用户摄像头状态
            if (engineCallback != null) {
                engineCallback.onUserChangeCameraCallback(SREnum.CameraSource.remove, memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.updateLockVideo) {//焦点视频
            if (memberInfo.getListVideoInfo() != null && memberInfo.getListVideoInfo().size() > 0) {
                RDeviceInfo rDeviceInfo = memberInfo.getListVideoInfo().get(0);
                if (engineCallback != null && rDeviceInfo != null) {
                    engineCallback.onUserChangeLockVideoCallback(memberInfo.getUserId(), rDeviceInfo != null ? rDeviceInfo.getVideoId() : 0);
                }
            }
        } else if (changeEnum == SREnum.ChangeEnum.sameTerm) {//用户相同回调
            if (engineCallback != null) {
                engineCallback.onSameUserChangeInfoCallback(memberInfo);
            }
        } else if (changeEnum == SREnum.ChangeEnum.sameTermDevice) {//用户更新设备信息
            if (engineCallback != null) {
                engineCallback.onSameUserChangeDeviceInfoCallback(memberInfo);
            }
        }
    }

    /**
     * Acts only in meeting state 1 and only when the reported id equals the current long
     * conference id. If the other device info differs from the local one, this device leaves:
     * audience members with "same terminal enter cas conf" and guests with "Exit Room". Equal or
     * empty device info leaves nothing to do.
     */
    @Override
    public void onSameTerminalEnterCASRoom(String currentConfId, String currentDeviceInfo) {
        int currentState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
        if (currentState != 1) {
            PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....当前不在会议中....");
            return;
        }
        String currentConfId2 = meetVideoBusiness == null ? null : meetVideoBusiness.getLongConfId();
        PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....设备信息deviceInfo:" + currentDeviceInfo + "  confId:" + currentConfId
                + "  currentConfId:" + currentConfId2);
        if (StringUtil.isEmptyOrNull(currentConfId) || StringUtil.isEmptyOrNull(currentConfId2) || !currentConfId.equals(currentConfId2)) {
            PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....不是同一个会议");
        } else {
            String localDeviceInfo = meetVideoBusiness == null ? "" : meetVideoBusiness.deviceInfo();
            PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....deviceInfo:" + currentDeviceInfo + "  currentDeviceInfo:" + localDeviceInfo);
            if (!StringUtil.isEmptyOrNull(currentDeviceInfo) && !StringUtil.isEmptyOrNull(localDeviceInfo) && !currentDeviceInfo.equals(localDeviceInfo)) {
                boolean isAudience = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();//是否观众
                String reason = isAudience == true ? "same terminal enter cas conf" : "Exit Room";
                PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....isAudience：" + isAudience + "  exitReason:" + reason);
                SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, reason);
            } else {
                PubLogUtil.writeToFile(TAG, "sameTerminalEnterRoom........同名终端入会了....设备信息相同....");
            }
        }
    }

    @Override
    public void onScreenRecvStats(RScreenRecvStats screenRecvStats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onScreenRecvStats(screenRecvStats);
        }
    }

    @Override
    public void onScreenSendStats(RScreenSendStats screenRecvSendStats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onScreenSendStats(screenRecvSendStats);
        }
    }

    @Override
    public void onSystemStats(RSystemStats systemStats) {
    }

    /**
     * Null members are dropped, and any state other than JOIN is reported as a leave.
     */
    @Override
    public void onTermJoinOrLeaveIndication(SREnum.MeetEnum meetingState, MemberInfo memberInfo) {
        if (memberInfo != null) {
            PubLogUtil.writeToFile(TAG, "onTermJoinOrLeaveIndication......终端加入/离开..........meetEnum：" + meetingState + "   memberInfo:" + GsonUtil.gsonString(memberInfo));
            boolean isJoin = meetingState == SREnum.MeetEnum.JOIN ? true : false;
            if (engineCallback != null) {
                engineCallback.onUserJoinOrLeaveCallback(memberInfo, RRUtil.getUserInfo(memberInfo), isJoin);
            }
        }
    }

    @Override
    public void onTermPutAllHandDown() {
        PubLogUtil.writeToFile(TAG, "onTermPutAllHandDown......放下所有的手..........");
        if (callback != null) {
            callback.onUserHandUpCallback(SREnum.MicEnum.ALLHAND, 0, false);
        }
    }

    @Override
    public void onTermRollControlIndication(MemberInfo memberInfo) {
        PubLogUtil.writeToFile(TAG, "onRoomRollControlIndication............某人点名或被点名...memberInfo:" + GsonUtil.gsonString(memberInfo));
        if (callback != null) {
            callback.onUserRollCallCallback(RRUtil.getUserInfo(memberInfo));
        }
    }

    /**
     * isConfId chooses the comparison: the long conference id when true, the short one when false.
     * On a match the presidium flag is reset. Then either the engine callback hears an acceptance
     * (long id) or the room moves to RoomState_ToGuest (short id). Last, the current room is left
     * with "Audient To Guest".
     */
    @Override
    public void onUpgradeGuestIndication(boolean isConfId, String confId) {
        if (StringUtil.isEmptyOrNull(confId)) return;
        String currentConfId = "";
        if (isConfId) {
            currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getLongConfId();
        } else {
            currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        }
        PubLogUtil.writeToFile(TAG, "onUpgradeGuestIndication...升级为嘉宾........currentConfId:" + currentConfId + "  confId:" + confId + "  isConfId:" + isConfId);
        if (StringUtil.isEmptyOrNull(confId) || StringUtil.isEmptyOrNull(currentConfId) || !confId.equals(currentConfId)) {
            return;
        }
        MeetSpUtil.getInstance().setForPresidiumState(false);
        if (isConfId) {//用长会议号匹配成功
            onAcceptOrRefuseToPresidium(true);
        } else {
            onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToGuest);
        }
        SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, "Audient To Guest");
    }

    @Override
    public void onUserReplyHandUpCallback(boolean isHandUp) {
        if (callback != null) {
            callback.onUserReplyHandUpCallback(isHandUp);
        }
    }

    @Override
    public void onVideoRecvBweStats(RVideoRecvBweStats bweStats) {
        // Receive-side bandwidth fills the first argument of the QoS converter;
        // onVideoSendBweStats fills the second. Both report through onBandWidthRecvStats.
        RQosKbpsStats qosKbpsStats = EngineUtil.getRQosKbpsStats(bweStats, null);
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onBandWidthRecvStats(qosKbpsStats);
        }
    }

    @Override
    public void onVideoRecvStats(List<RVideoRecvStats> videoRecvStatsList) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onVideoRecvStats(videoRecvStatsList);
        }
    }

    @Override
    public void onVideoSendBweStats(RVideoSendBweStats videoSendBweStats) {
        RQosKbpsStats qosKbpsStats = EngineUtil.getRQosKbpsStats(null, videoSendBweStats);
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onBandWidthRecvStats(qosKbpsStats);
        }
    }

    @Override
    public void onVideoSendStats(RVideoSendStats videoSendStats) {
        if (mediaStatsObserver != null) {
            mediaStatsObserver.onVideoSendStats(videoSendStats);
        }
    }

    /**
     * This getter and those after it return null, 0 or false before init or after destroy.
     */
    @Override
    public MemberInfo getCurrentMemberInfo() {
        if (meetVideoBusiness == null) return null;
        return meetVideoBusiness.getCurrentMemberInfo();
    }

    @Override
    public int getLineupNum() {
        if (meetVideoBusiness == null) return 0;
        return meetVideoBusiness.getLineupNum();
    }

    @Override
    public List<Integer> getLocalCameraList() {
        if (meetVideoBusiness == null) return null;
        return meetVideoBusiness.getLocalCameraList();
    }

    /**
     * Skipped for an empty id or a missing business service. On success the first result object is
     * cast to MeetingInfo and stored in the video layer. On error the stored info is reset to
     * null. Both replies use meetVideoBusiness as it is when the reply arrives.
     */
    @Override
    public void getMeetDetailInfo(String currentConfId) {
        if (!StringUtil.isEmptyOrNull(currentConfId)) {
            String passUrl = PassSdkUtil.getInstance().initPassUrl();
            String token = LoginSpUtil.getInstance().getLoginToken();
            String companyId = LoginSpUtil.getInstance().getLoginCompanyID();
            PubLogUtil.writeToFile(TAG, "getMeetDetailInfo::joinMeeting...加入会议成功，获取会议详情....passUrl：" + passUrl + "  m_confid_：" + currentConfId + "  companyid:" + companyId + "  getName:" + Thread.currentThread().getName());
            if (isrMeetingBusinessService != null)
                isrMeetingBusinessService.getMeetDetailInfo(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, currentConfId, companyId, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... object) {
                        PubLogUtil.writeToFile(TAG, "getMeetDetailInfo::joinMeeting...加入会议成功，获取会议详情成功...");
                        if (object != null && object.length > 0) {
                            MeetingInfo info = (MeetingInfo) object[0];
                            if (info != null) {
                                meetVideoBusiness.setMeetingInfo(info);
                            }
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        PubLogUtil.writeToFile(TAG, "getMeetDetailInfo::joinMeeting...加入会议成功，获取会议详情失败..." + GsonUtil.gsonString(error));
                        meetVideoBusiness.setMeetingInfo(null);
                    }

                });
        }
    }

    @Override
    public int getMeetingState() {
        if (meetVideoBusiness == null) return 0;
        return meetVideoBusiness.getMeetingState();
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        if (meetVideoBusiness == null) return null;
        return meetVideoBusiness.getMemberInfoBySuid(suid);
    }

    /**
     * Reads the static count written by setRoomReConnectInfo.
     */
    @Override
    public int getReConnectCountNum() {
        return BaseConfiguration.reconnectNum;
    }

    @Override
    public int getReConnectCurrentNum() {
        if (meetVideoBusiness == null) return 0;
        return meetVideoBusiness.getReconnectionNum();
    }

    /**
     * Builds roll-call info from the video layer, with defaults of no roll call, chair 0 and no
     * broadcast.
     */
    @Override
    public RRollCallInfo getRollCallInfo() {
        boolean rollCall = meetVideoBusiness == null ? false : meetVideoBusiness.getRollCall();
        int mainUserId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getRollCallMainUserId();
        boolean broadCast = meetVideoBusiness == null ? false : meetVideoBusiness.getRollCallBroadCast();
        return EngineUtil.getRollCallInfo(mainUserId, rollCall, broadCast);
    }

    /**
     * Needs all three layers. It refills the single cached detailInfo on each call, so a caller
     * holding an earlier result sees it change.
     */
    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        if (meetVideoBusiness == null || meetControlBusiness == null || shareBusiness == null) return null;
        if (detailInfo == null) {
            detailInfo = new RRoomDetailInfo();
        }
        detailInfo.setRoomMode(EngineUtil.getRoomMode(meetVideoBusiness.getConfMode()));
        detailInfo.setRoomId(meetVideoBusiness.getConfId());
        int sendUserId = shareBusiness == null ? 0 : shareBusiness.getDuoUserId();
        int chairId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMasterId();
        detailInfo.setForceMute(meetControlBusiness.isForceMute());
        detailInfo.setHasRecord(StringUtil.IntToBoolean(meetControlBusiness.getMeetingRecord()));
        detailInfo.setShareSuid(sendUserId);
        detailInfo.setLock(meetControlBusiness.isLockConfState());
        detailInfo.setHaslive(StringUtil.IntToBoolean(meetControlBusiness.getOnliveConfState()));
        detailInfo.setChairSuid(chairId);
        detailInfo.setRollTitiles(meetControlBusiness.isRollTitiles());
        detailInfo.setDisplayRoomName(meetControlBusiness.isDisplayRoomName());
        detailInfo.setHasShare(shareBusiness.isBeingShare());
        return detailInfo;
    }

    /**
     * Audience members are always reported muted with the camera off, whatever the video layer's
     * flags say. User id, name, room name and encryption come from MeetModelUtil, combining member
     * or meeting info with the group room info. Meeting state 7 sets waitArea.
     */
    @Override
    public RRoomInfo getRoomInfo() {
        if (meetVideoBusiness == null) return null;

        MemberInfo currentMemberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
        MeetingInfo currentMeetInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
        //多点配置信息
        GroupMeetingRoomInfo groupMeetingRoomInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getGroupMeetingRoomInfo();
        if (info == null) {
            info = new RRoomInfo();
        }
        info.setRoomId(meetVideoBusiness.getConfId());
        info.setCompanyId(meetVideoBusiness.getConfCompanyID());
        info.setRoomType(EngineUtil.getRoomType(meetVideoBusiness.getConfType()));
        info.setAudioRoom(meetVideoBusiness.isAudioMeet());
        boolean isAudient = meetVideoBusiness.isAudience();
        info.setAudience(isAudient);
        info.setMute(isAudient ? true : meetVideoBusiness.isMeetMicState());
        info.setCameraOn(isAudient ? false : meetVideoBusiness.isMeetCameraOn());
        info.setTermId(currentMemberInfo == null ? 0 : currentMemberInfo.getTermid());
        info.setTermName(MeetModelUtil.getUserName(currentMemberInfo));
        info.setUserId(MeetModelUtil.getUserId(currentMemberInfo, groupMeetingRoomInfo));
        info.setRoomName(MeetModelUtil.getRoomName(currentMeetInfo, groupMeetingRoomInfo));
        info.setEncryptAlg(MeetModelUtil.getEncryptAlg(currentMeetInfo, groupMeetingRoomInfo));
        if (meetVideoBusiness.getMeetingState() == 7) {
            info.setWaitArea(true);
        } else {
            info.setWaitArea(false);
        }
        return info;
    }

    @Override
    public RConstants.eChannelMode getRoomMode() {
        int mode = meetVideoBusiness == null ? 0 : meetVideoBusiness.getConfMode();
        return EngineUtil.getRoomMode(mode);
    }

    /**
     * For audience members the userId is ignored and the info comes from the current meeting.
     * Guests get their own member when the id matches, and otherwise a lookup by suid, which may
     * yield info built from null.
     */
    @Override
    public RUserInfo getSRUserInfo(int userId) {
        boolean isAudience = meetVideoBusiness == null ? false : meetVideoBusiness.isAudience();
        if (isAudience) {
            MeetingInfo info = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMeetInfo();
            return EngineUtil.getUserInfo(info);
        } else {
            MemberInfo memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
            if (memberInfo != null && memberInfo.getUserId() == userId) {
                return RRUtil.getUserInfo(memberInfo);
            } else {
                memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getMemberInfoBySuid(userId);
                return RRUtil.getUserInfo(memberInfo);
            }
        }
    }

    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        if (meetVideoBusiness == null) return null;
        return meetVideoBusiness.getSrRollCallTerInfo();
    }


    /**
     * Replaces the engine callback; passing null stops delivery, because every use checks it.
     */
    @Override
    public void setCallBack(RMeetEngineCallback engineCallback) {
        this.engineCallback = engineCallback;
    }

    /**
     * Replaces the stats observer; with null, the stats callbacks still run but report nothing.
     */
    @Override
    public void setMediaStatsObserver(RMediaStatsObserver mediaStatsObserver) {
        this.mediaStatsObserver = mediaStatsObserver;
    }

    /**
     * A null message fails. With recipients, the first id becomes the direct target and the list
     * must be an ArrayList because of the cast. Without recipients the model is built with no
     * target and a final argument of 1. The control layer sends the model's target list and
     * content.
     */
    @Override
    public RResult setRoomChatMessage(List<Integer> terIds, String msg) {
        if (msg == null) {
            return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        }
        MemberInfo memberInfo = meetVideoBusiness == null ? null : meetVideoBusiness.getCurrentMemberInfo();
        int formUserId = memberInfo == null ? 0 : memberInfo.getUserId();
        ChatModel model = null;
        if (terIds != null && terIds.size() > 0) {
            int toUserId = terIds.size() <= 0 ? 0 : terIds.get(0);
            model = EngineUtil.getChatModel(msg, toUserId, formUserId, (ArrayList<Integer>) terIds, 0);
        } else {
            model = EngineUtil.getChatModel(msg, 0, formUserId, null, 1);
        }
        if (model == null) {
            return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        }
        int sendCode = meetControlBusiness == null ? -1 : meetControlBusiness.sendConfMessage(model.getToTermIdList(), model.getContent());
        return sendCode == 0 ? RResult.OK() : RResult.error(sendCode, "");
    }

    /**
     * A null info sets both values to 2. reconnectTime is later used by onJoinMeeting as the
     * JOIN_Again delay in milliseconds, and reconnectNum is what getReConnectCountNum returns.
     */
    @Override
    public RResult setRoomReConnectInfo(RReConnectInfo reConnectInfo) {
        if (reConnectInfo == null) {
            BaseConfiguration.reconnectNum = 2;
            BaseConfiguration.reconnectTime = 2;
        } else {
            BaseConfiguration.reconnectNum = reConnectInfo.getCountNum();
            BaseConfiguration.reconnectTime = reConnectInfo.getTimeNum();
        }
        return RResult.OK();
    }

    @Override
    public void setSRRTCLogConsole(boolean isopen) {
        SRLog.DebugType.setSRLog(isopen);
    }

    /**
     * Replaces the control callback; passing null silences all control-side results.
     */
    @Override
    public void setCallBack(RMeetControlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handerMessage(final String attrtype, final String attrmsg) {

    }

    /**
     * Only forwards the offline-term change to the control callback.
     */
    @Override
    public void updateAddOrDelOfflineTerm(final int triggerid, final boolean isAdd) {
        if (callback != null) {
            callback.updateAddOrDelOfflineTermCallback(triggerid, isAdd);
        }
    }

    /**
     * Type "3" compares against the short conference id, and every other type against the long
     * one. A mismatch returns before the audience layer is touched. The engine callback is told
     * only when the audience layer reports it handled the bean: type "1" is a join, and any other
     * non-empty type is a leave.
     */
    @Override
    public void updateAudienceList(String confId, AudienceBean audienceBean) {
        if (StringUtil.isEmptyOrNull(confId)) return;
        String type = audienceBean.getType();
        String currentConfId = "";
        if (!StringUtil.isEmptyOrNull(type) && type.equals("3")) {
            currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getConfId();
        } else {
            currentConfId = meetVideoBusiness == null ? "" : meetVideoBusiness.getLongConfId();
        }
        PubLogUtil.writeToFile(TAG, "updateAudienceList.....更新观众列表...currentConfId:" + currentConfId + "   confId:" + confId + "   audienceBean:" + GsonUtil.gsonString(audienceBean));
        if (StringUtil.isEmptyOrNull(confId) || StringUtil.isEmptyOrNull(currentConfId) || !confId.equals(currentConfId)) return;
        boolean isHandle = audienceBusiness == null ? false : audienceBusiness.updateAudienceList(audienceBean);
        if (isHandle && !StringUtil.isEmptyOrNull(type)) {
            if (type.equals("1")) {//观众加入
                if (engineCallback != null) {
                    engineCallback.onAudientJoinOrLeaveConfirm(true, RRUtil.getAudientInfo(audienceBean));
                }
            } else {//观众退出，或者被升为嘉宾
                if (engineCallback != null) {
                    engineCallback.onAudientJoinOrLeaveConfirm(false, RRUtil.getAudientInfo(audienceBean));
                }
            }
        }

    }

    /**
     * Forwards the running-status update unchanged to the video layer when it exists.
     */
    @Override
    public void updateTermRunningStatus(int triggerid, int accesslevel, int intransitmode, String recvmsg) {
        if (meetVideoBusiness != null)
            meetVideoBusiness.updateTermRunningStatus(triggerid, accesslevel, intransitmode, recvmsg);
    }

}
