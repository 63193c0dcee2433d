/*
 * Runs the client side of one WebSocket session. connectWs stores the context, registers this
 * object on the default EventBus and asks the socket service to connect; the service's replies
 * then arrive as MessageEvents on the main thread. A successful connect reply triggers a login
 * built from the stored suid and token, and a successful login reply starts the heartbeat and
 * reports success. Later messages are sorted by type and passed to the single WsCallBack and,
 * through the inherited list, to every WsListener. disConnectWs destroys the service and
 * unregisters, so connectWs must run again before more events are handled.
 */
package com.sr.srpaas.rrtcvideo.util;

import android.content.Context;

import com.sr.srpaas.rrtcvideo.callback.WsCallBack;
import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.utils.NetworkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.PathConstants;
import org.fenratia.huijian.hd.basemodule.entry.Header;
import org.fenratia.huijian.hd.basemodule.entry.initialize.heartheat.PushServerHeartBeat;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.LoginWsEntry;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.WsParm;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.ResponseWebSocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.util.WsModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Inherits the listener list and the OnConnectWS and OnReceiveWSMessage notifiers, which fire
 * alongside the callback throughout the handler below.
 */
public class WsUtil extends WsUtilForThird {
    private final static String TAG = WsUtil.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private static WsUtil instance;
    /**
     * Holds a single receiver for routed pushes: setCallback replaces any earlier one, and while
     * it is null every callback call below is skipped.
     */
    private WsCallBack callback;
    /**
     * Fetched lazily by connectWs or sendWsText and set back to null by disConnectWs.
     */
    private ISRWebSocketService mSrWebSocketService;
    public static final int wsLoginType_pwd = 0;//websocket登录方式：密码
    public static final int wsLoginType_token = 1;//websocket登录方式：token
    /**
     * Set by connectWs and then used for the IP lookup in the heartbeat, the lazy fetch in
     * sendWsText and initializing routed services.
     */
    private Context mContext;
    private int wsLoginType = wsLoginType_token;
    private WsParm mWsParm;


    /**
     * Double-checked creation: the inner check stops a thread that waited for the lock from
     * replacing an instance another thread just made.
     */
    public static WsUtil getInstance() {
        if (instance == null) {
            synchronized (WsUtil.class) {
                if (instance == null) {
                    instance = new WsUtil();
                }
            }
        }
        return instance;
    }

    public WsUtil() {
    }



    private void printLog(String msg) {
        log.I(":: " + msg);
    }

    /**
     * 连接WebSocket
     * @param init
     * @param wsLoginType
     * @param wsUrl
     * @param port
     * @param companyId
     */
    public void connectWs(Context init, int wsLoginType, String wsUrl, String port, String companyId) {
        // Only wsUrl is checked, and an empty or null value throws before any state changes; port
        // and companyId are passed on unchecked.
        if (StringUtil.isEmptyOrNull(wsUrl)) {
            throw new NullPointerException("wsUrl or port  is not null !!!");
        }
        this.mContext = init;
        this.wsLoginType = wsLoginType;
        // EventBus rejects registering the same subscriber twice, so repeated connects check
        // first; this registration is what lets Event receive the service's replies.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // An existing service is kept across reconnects; only a null one, as left by disConnectWs,
        // is fetched again.
        if(mSrWebSocketService == null){
            mSrWebSocketService = ModuleUtil.getInstance().getSrWebSocketService(init);
        }
        /**
         * 建立websocket连接
         */
        log.I( "WsUtil....connectWs()::"+wsUrl+"  port:"+port+"   companyId:"+companyId);
        // The connect result does not come back as a return value but later through Event, as a
        // wsconnect endpoint.
        WsModuleUtil.connectWs(init, mSrWebSocketService,wsUrl , port, companyId);
    }

    /**
     * 断开WS
     */
    public  void disConnectWs() {
        try {
            // Destroying and nulling the service means the next connectWs or sendWsText fetches a
            // fresh one.
            if(mSrWebSocketService != null){
                mSrWebSocketService.onWebSocketDestory();
                mSrWebSocketService = null;
            }
            mWsParm = null;
            // After this, no events reach Event until connectWs registers again; any exception in
            // this block is printed and swallowed.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. Events with handle "sr:rmessage:endpoint:srwebsocket:" are handled
     * here; the box's conference and extender handles are handed on; other handles are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        // action is used without a null check, so every event posted to this subscriber must carry
        // a handle.
        String action = event.getHandle();
        String wsJson = event.getMessage();
        if (action.equals("sr:rmessage:endpoint:srwebsocket:")) {
            String srwsEndpoint = event.getEndpoint();
            printLog("webSocket...Event:srwsEndpoint:"  + srwsEndpoint);
            // An endpoint other than wsconnect or wsdefaultpoint matches no case and is ignored.
            switch (srwsEndpoint) {
                case "wsconnect"://websocket连接返回
                    printLog("webSocket...=====ws连接返回==" + "wsJson: " + wsJson);
                    Header header = EndPointUtil.getHeader(wsJson);
                    if (header != null) {
                        // Only header action 3 is treated as a connect result; other actions and
                        // an unparseable header are dropped without a report.
                        if (3 == header.getAction()) {
                            String wsconnectData = EndPointUtil.getData(wsJson);
                            // isWsConnect is read from the raw data text, while code and msg come
                            // from the parsed entry; a failed parse ends handling with no report.
                            ResponseWebSocketEntry resPonseWebSocketEntry = GsonUtil.gsonToBean(wsconnectData, ResponseWebSocketEntry.class);
                            if (resPonseWebSocketEntry == null) {
                                return;
                            }
                            // A reply whose isWsConnect flag is false tears the session down
                            // without notifying listeners or callback. The one exception is code
                            // 16093222, which goes on to the code check below.
                            if(!JsonUtil.getJsonBooleanValue(wsconnectData, "isWsConnect") && resPonseWebSocketEntry.getCode() != 16093222)  {
                                PubLogUtil.writeToFile(TAG, "webSocket...异常断开了.....");
                                disConnectWs();
                                return;
                            }
                            // Any code other than 200 is reported to listeners and callback as
                            // failure 1004, with the server's message or a default text.
                            if (resPonseWebSocketEntry.getCode() != 200) {
                                //连接失败
                                String errorMsg = resPonseWebSocketEntry.getMsg();
                                if (StringUtil.isEmptyOrNull(errorMsg)) {
                                    errorMsg = "ws connect fail";
                                }
                                PubLogUtil.writeToFile(TAG, "webSocket...连接不成功....errorMsg:" + errorMsg);
                                OnConnectWS(false, 1004, errorMsg);
                                if (callback != null) {
                                    callback.onSRRtcConnectWs(false, 1004, errorMsg);
                                }
                            } else {
                                //连接成功，开始登录
                                String client = "android";
                                // Credentials come from the stored login state, not from
                                // connectWs. An empty token or suid throws NullPointerException
                                // out of this main-thread handler, and then no login is sent.
                                String suid = LoginSpUtil.getInstance().getLoginSuid();
                                printLog("webSocket...=====ws登录==client: " + client + "  suid:" + suid + "  wsLoginType:" + wsLoginType);
                                String token = LoginSpUtil.getInstance().getLoginToken();
                                String  pwd = "";
                                if (StringUtil.isEmptyOrNull(token)) {
                                    throw new NullPointerException("token can not null !!!");
                                }
                                if (StringUtil.isEmptyOrNull(suid)) {
                                    throw new NullPointerException("suid can not null !!!");
                                }
                                // The password is always empty here, so the login depends on the
                                // token.
                                LoginWsEntry wsLogin = new LoginWsEntry(suid, pwd, token, "login", client);
                                // If the service has been cleared meanwhile, the login is skipped
                                // and no result is ever reported.
                                if (mSrWebSocketService != null) {
                                    printLog("webSocket...===准备发送登录==client: " + client + "  suid:" + suid);
                                    // The login result arrives later as a wsdefaultpoint message
                                    // of type Login.
                                    mSrWebSocketService.sendWsText(GsonUtil.gsonString(wsLogin));
                                }
                            }
                        }
                    }
                    break;
                case "wsdefaultpoint":
                    // The payload is normalized before use: a data value that arrives as a quoted
                    // JSON string is turned back into JSON text.
                    String data = EndPointUtil.getData(wsJson);
                    data = JsonUtil.stringToJsonStr(GsonUtil.isDoubleQuotes(data) ? GsonUtil.toJsonString(data) : data);
                    // The type is read from the whole message, while the content used below comes
                    // from the normalized data.
                    String wsType = JsonUtil.getJsonDataValue(wsJson, "type");
                    printLog("WebSocket......askForPresidiumStatus......Event:wsType:" + wsType);
                    // An empty payload throws instead of being skipped, even for types that would
                    // not use it.
                    if (StringUtil.isEmptyOrNull(data)) {
                        throw new NullPointerException("WebSocket............ws  resPonseContent is not null !!!");
                    }
                    if (StringUtil.isSameString(wsType, "Login")) {
                        CommonResponse commonResponse = GsonUtil.gsonToBean(data, CommonResponse.class);
                        // In the login reply, code 200 means success; any other code is reported
                        // as failure 1004.
                        if (commonResponse.getCode() == 200) {
                            //登录成功
                            printLog("WebSocket............WS login success ");
                            if (mSrWebSocketService != null) {
                                String suid = LoginSpUtil.getInstance().getLoginSuid();
                                PushServerHeartBeat heart = new PushServerHeartBeat();
                                heart.setUserid(suid);
                                heart.setClienttype("android");
                                heart.setTerip(NetworkUtil.getInstance(mContext).getIpAddress());
                                String strLiveType = "terstate";
                                heart.setOp(strLiveType);
                                // The conference id is sent only while meetingState is 1, the same
                                // in-meeting test used for invites below; otherwise an empty
                                // string goes out.
                                String confId = SRVideoBaseConfigure.meetingState == 1 ? MeetSpUtil.getInstance().getConfId() : "";
                                heart.setConfid(confId);
                                printLog("WebSocket............WS login success....send heartBeat");
                                // The heartbeat payload built above goes to the service to repeat
                                // at interval 60000; success is still reported below even when the
                                // service is null and no heartbeat starts.
                                mSrWebSocketService.startWsHeart(GsonUtil.gsonString(heart), 60000);
                            }
                           // Listeners are told before the callback, in both the success and the
                           // failure branch.
                           OnConnectWS(true, 200, "");
                            if (callback != null) {
                                callback.onSRRtcConnectWs(true, 200, "");
                            }
                        } else {
                            //登录失败
                           OnConnectWS(false, 1004, "login ws fail");
                            if (callback != null) {
                                callback.onSRRtcConnectWs(false, 1004, "login ws fail");
                            }
                        }
                    }else if (StringUtil.isSameString(wsType, "Logout")) {
                        //登出
                       OnConnectWS(false, 1005, "ws loginout success");
                        if (callback != null) {
                            callback.onSRRtcConnectWs(false, 1005, "ws loginout success");
                        }
                        log.E("WebSocket.................disconnect..........");
                        // The logout is reported as code 1005 before teardown, so listeners hear
                        // of it while the service still exists.
                        disConnectWs();
                    }else if (StringUtil.isSameString(wsType, "messageTran")) {//收到自定义透传消息
                        // messageType comes from the normalized data. Snapshots sent by
                        // WsSendUtil.sendSnapshot carry type 1 and are kept from the chat
                        // callback; every other value is forwarded.
                        String messageType = JsonUtil.getJsonDataValue(data, "messageType");
                        if (!StringUtil.isSameString(messageType, "1")) {//"1"为截图，不转发
                            if (callback != null) {
                                callback.onSRChatTransBuffer(data);
                            }
                        }
                    }else {//收到WebSocket消息
                        // Every type not handled above reaches the listeners first, including
                        // types that none of the branches below match.
                        OnReceiveWSMessage(data);
                        if (StringUtil.isSameString(wsType, "InviteToMeeting")) {
                            CommonResponse commonResponse = GsonUtil.gsonToBean(data, CommonResponse.class);
                            MeetingInfo meetingInfo = HttpMeetingResponseFactory.getMeetingInfo( commonResponse.getData());
                            // A null meetingInfo yields invite type 0, so the upgrade branch
                            // below, which calls getSubject, only runs when meetingInfo is
                            // non-null.
                            String inviteType = meetingInfo == null ? "0" : meetingInfo.getInviteType();
                            int meetingState = SRVideoBaseConfigure.meetingState;
                            boolean isAudience = SRVideoBaseConfigure.isAudience;

                            // Invite type 1 is forwarded as BeUpgradeGuest with the meeting
                            // subject only for an audience member who is in a meeting. In every
                            // case it returns before the ordinary invite handling.
                            if (!StringUtil.isEmptyOrNull(inviteType) && inviteType.equals("1")) {
                                PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...观众收到邀请升级为嘉宾...meetingState："
                                        + meetingState + "   inviteType:" + inviteType
                                        + "  isAudience:" + isAudience);

                                if (meetingState == 1) {//在会中
                                    if (isAudience) {//观众
                                        if (callback != null) {
                                            callback.onReceiveWsPush("BeUpgradeGuest", meetingInfo.getSubject());
                                        }
                                    }
                                }
                                return;
                            }
                            // An ordinary invite is forwarded during a meeting. Outside one, it is
                            // forwarded unless MeetUtil reports a video connection still in
                            // progress.
                            if (meetingState == 1) {//在会中
                                PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...当前正在会.....meetingState：" + meetingState);
                                if (callback != null) {
                                    callback.onReceiveWsPush(wsType, data);
                                }
                            } else {//不在会中
                                if(MeetUtil.isVideoConnecting()) {
                                    //正在退会中不处理
                                    PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...当前正在退会不处理.....meetingState：" + meetingState);
                                    return;
                                }
                                PubLogUtil.writeToFile(TAG, "onInviteToMeetingPush....会中邀请...当前不在会议中.....meetingState：" + meetingState);
                                if (callback != null) {
                                    callback.onReceiveWsPush(wsType, data);
                                }
                            }
                        } else if (StringUtil.isSameString(wsType, "AcceptToPresidium")
                                || StringUtil.isSameString(wsType, "RefuseToPresidium")
                                || StringUtil.isSameString(wsType, "DeviceOffline")) {
                            if (callback != null) {
                                callback.onReceiveWsPush(wsType, data);
                            }
                        } else if (StringUtil.isSameString(wsType, "AudientStateChange")
                                || StringUtil.isSameString(wsType, "ApplyForPresidiumStatusChange")
                                || StringUtil.isSameString(wsType, "SameTerminalEnterRoom")) {
                            // These three types are parsed into a PushResponse before delivery,
                            // even when no callback is set.
                            PushResponse pushResponse = GsonUtil.gsonToBean(data, PushResponse.class);
                            if (callback != null) {
                                callback.onReceiveWsPushResponse(wsType, pushResponse);
                            }
                        } else if (StringUtil.isSameString(wsType, "ReservationMeeting")
                                || StringUtil.isSameString(wsType, "StartMeeting")
                                || StringUtil.isSameString(wsType, "UpdateMeeting")
                                || StringUtil.isSameString(wsType, "LiveSettingChange")
                                || StringUtil.isSameString(wsType, "LiveStatusChange")
                                || StringUtil.isSameString(wsType, "UserOnline")
                                || StringUtil.isSameString(wsType, "EndMeeting")
                                || StringUtil.isSameString(wsType, "UserOffline")) {
                            log.I("收到WebSocket消息.....................wsType:" + wsType);
                            if (callback != null) {
                                // Unlike the other branches, these types receive the raw wsJson,
                                // header included, rather than the normalized data.
                                callback.onReceiveWsPushMessage(wsType, wsJson);
                            }
                        } else if (StringUtil.isSameString(wsType, "RemovedInMeeting")
                                || StringUtil.isSameString(wsType, "DeleteMeeting")) {
                            // Parsed into CommonResponse, the same class used for the login and
                            // invite replies, before it goes to the callback.
                            CommonResponse commonResponse = GsonUtil.gsonToBean(data, CommonResponse.class);
                            if (callback != null) {
                                callback.onReceiveWsPushCommonResponse(wsType, commonResponse);
                            }
                        } else if (StringUtil.isSameString(wsType, "flushCasAudience")) {
                            if (callback != null) {
                                // Delivered with its own type name as the payload; the message
                                // data is not passed on.
                                callback.onReceiveWsPush(wsType, "flushCasAudience");
                            }
                        }
                    }
                    break;
            }
        } else if (action.equals("action:conference:") || action.equals("sr:rmessage:endpoint:rtcvideo:extender:")) {
            // The box's meeting state and the extender's init go to the services routed for them.
            BaseProviderService service = (BaseProviderService) ZRouter.navigation(action.startsWith("action:")
                    ? PathConstants.subSRVideo.VIDEO_BUSINESS_PATH_SERVICE : PathConstants.subInitialize.INITIALIZE_BUSINESS_PATH_SERVICE);
            // mContext was stored by connectWs, which is also what registered this handler. The
            // routed service is looked up and initialized on every such event before it handles
            // the endpoint and raw JSON.
            service.init(mContext);
            service.handerMessage(event.getEndpoint(), wsJson);
        }
    }

    public  void sendWsText(String content) {
        // Falls back to fetching the service with the context stored by connectWs, so a send after
        // disConnectWs gets a new service built from that same context.
        if(mSrWebSocketService == null){
            mSrWebSocketService = ModuleUtil.getInstance().getSrWebSocketService(mContext);
        }
        printLog("sendWsText():"+content);
        mSrWebSocketService.sendWsText(content);
    }

    /**
     * Only one callback is kept; more receivers can be added through the inherited addWsListener.
     */
    public void setCallback(WsCallBack callback) {
        this.callback = callback;
    }

}
