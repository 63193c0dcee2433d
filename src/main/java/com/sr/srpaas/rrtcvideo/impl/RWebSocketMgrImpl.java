/*
 * Receives WebSocket traffic through the WsUtil singleton and passes it on to meeting and app
 * callbacks. connectWs registers this object as WsUtil's callback and then splits the URL into
 * address and port with ToolsUtil. disConnectWs sends a logout for the stored login suid before
 * closing the socket. Typed and raw pushes are switched on wsType and mapped either to
 * RMeetWebSocketCallback (audience list, presidium, guest upgrade) or to RWebSocketCallBack
 * (invitations). Generic push messages and common responses go to EventBusHander. Push types not
 * listed are ignored. A push that needs an unset callback is still logged, and any shared state it
 * updates is written, but nothing is delivered. The handlers read and write shared static state in
 * BaseConfiguration, SRVideoBaseConfigure and MeetSpUtil.
 */
package com.sr.srpaas.rrtcvideo.impl;

import com.sr.srpaas.rrtcvideo.RWebSocketMgr;
import com.sr.srpaas.rrtcvideo.callback.RMeetWebSocketCallback;
import com.sr.srpaas.rrtcvideo.callback.WsCallBack;
import com.sr.srpaas.rrtcvideo.util.WsSendUtil;
import com.sr.srpaas.rrtcvideo.util.WsUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

public class RWebSocketMgrImpl implements RWebSocketMgr, WsCallBack {
    String TAG = "RWebSocketMgrImpl";
    SRLog log = new SRLog("RWebSocketMgrImpl", BaseAppConfigure.LOG_LEVE);
    /**
     * Receives only meeting invitations that are not turned into a guest upgrade.
     */
    private RWebSocketCallBack callback;
    /**
     * Receives audience, presidium and guest-upgrade events; set through the setCallback overload
     * that takes an RMeetWebSocketCallback.
     */
    private RMeetWebSocketCallback meetWebSocketCallback;

    public void setCallback(RMeetWebSocketCallback callback) {
        this.meetWebSocketCallback = callback;
    }
    /**
     * Both invitation flags are stored in the WsUtil singleton, so they are shared with any other
     * user of WsUtil, not kept per instance.
     */
    @Override
    public void setInviteToMeetingToAutoAnswer(boolean isAutoAnswer) {
        WsUtil.getInstance().setIsAutoAnswer(isAutoAnswer);
    }
    @Override
    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb) {
        WsUtil.getInstance().setIsNotDisturb(isNotDisturb);
    }

    @Override
    public void setCallback(RWebSocketCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void connectWs(String url, String token) {
        log.E("RWebSocketMgrImpl::connectWs....开始ws连接");
        // The callback must be registered before connecting, or connection results and pushes from
        // this session would not reach this instance.
        WsUtil.getInstance().setCallback(this);
        String mPort = ToolsUtil.getWSPort(url);
        WsUtil.getInstance().connectWs(EnContext.get(), 1, ToolsUtil.getWSUrl(url), mPort, token);
    }

    @Override
    public void disConnectWs() {
        log.E("RWebSocketMgrImpl::disConnectWs....断开ws连接");
        // The logout is sent before the socket is closed, while the connection is still open.
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        WsSendUtil.getInstance().logout(suid);
        WsUtil.getInstance().disConnectWs();
    }


    /**
     * The connection result is only logged and is not forwarded to either callback.
     */
    @Override
    public void onSRRtcConnectWs(boolean isSuc, int retcode, String msg) {
        log.E("onSRRtcConnectWs...............isSuccess:" + isSuc + "  code:" + retcode + "  message:" + msg);
    }

    /**
     * Chat buffers are only logged.
     */
    @Override
    public void onSRChatTransBuffer(String json) {
        log.E("onSRChatTransBuffer.....示例公司的WebSocket消息..........json:" + json);
    }

    /**
     * 信息通知 RCV
     */
    @Override
    public void onReceiveWsPushResponse(String wsType, PushResponse pushResponse) {
        // The content object is turned back into JSON so that it can be parsed as an AudienceBean
        // or searched by key below.
        if (pushResponse != null) {
            final String confId = pushResponse.getConfid();
            final String content = GsonUtil.gsonString(pushResponse.getContent());

            log.E("onReceiveWsPushResponse....推送.....wsType:" + wsType + "   confId:" + confId + "   content:" + content);
            switch (wsType) {
                case "AudientStateChange":
                    final AudienceBean audienceBean = (AudienceBean) GsonUtil.parseObject(content, AudienceBean.class);
                    log.E("onReceiveWsPushResponse.......观众状态变化通知（入会/退会/举手/手放下）........confId:" + confId + "  audienceBean:" + GsonUtil.gsonString(audienceBean));
                    if (meetWebSocketCallback != null) {
                        meetWebSocketCallback.updateAudienceList(confId, audienceBean);
                    }
                    break;
                case "ApplyForPresidiumStatusChange"://是否禁止加入主席团申请状态变化通知
                    final String closeFlag = JsonUtil.getJsonValue(content, "askForPresidiumStatus");//是否禁止了加入主席团申请（"0" 允许；其他 禁止）
                    // "0" gives false, meaning applications are allowed. A null, empty or any
                    // other value, such as "1", gives true, meaning forbidden.
                    BaseConfiguration.askForPresidiumStatus = StringUtil.isEmptyOrNull(closeFlag) || !closeFlag.equals("0");
                    boolean isClick = MeetSpUtil.getInstance().getForPresidiumState();
                    log.E("askForPresidiumStatus.........ws............state:" + isClick + "   askForPresidiumStatus:" + BaseConfiguration.askForPresidiumStatus);
                    // onApplyForPresidium(false, confId) is called only when MeetSpUtil's stored
                    // application flag is true and the new status is "0". The inner check reads
                    // the same stored flag a second time.
                    if (isClick && !BaseConfiguration.askForPresidiumStatus) {
                        if(MeetSpUtil.getInstance().getForPresidiumState()) {
                            log.E("onReceiveWsPushResponse........被禁止了，要取消申请....confId:" + confId);
                            if (meetWebSocketCallback != null) {
                                meetWebSocketCallback.onApplyForPresidium(false, confId);
                            }
                        }
                    }

                    // The new status is forwarded on every message of this type, after the static
                    // field has been updated.
                    if(meetWebSocketCallback != null) {
                        meetWebSocketCallback.onAskForPresidiumStatus(BaseConfiguration.askForPresidiumStatus);
                    }
                    break;
                case "SameTerminalEnterRoom"://CAS同名终端入会
                    final AudienceBean enterRoomBean = (AudienceBean) GsonUtil.parseObject(content, AudienceBean.class);
                    // A missing or unparsable bean gives an empty deviceInfo instead of null.
                    final String deviceInfo = enterRoomBean == null ? "" : enterRoomBean.getDeviceInfo();
                    log.E("onReceiveWsPushResponse...CAS同名终端入会..............confId:" + confId + "  deviceInfo:" + deviceInfo);
                    if (meetWebSocketCallback != null) {
                        meetWebSocketCallback.onSameTerminalEnterCASRoom(confId, deviceInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 信息通知 WebSocket 主动推送RCV
     */
    @Override
    public void onReceiveWsPushMessage(final String wsType, final String content) {
        // Raw push content goes to EventBusHander unchanged, keyed by wsType.
        EventBusHander.getInstance().handMessageEvent(wsType, content);
    }


    /**
     * 信息通知 WebSocket 主动推送RCV
     */
    @Override
    public void onReceiveWsPushCommonResponse(final String wsType, final CommonResponse content) {
        // Only the conference id is passed on; a null response sends an empty string.
        String confid = (content == null ? "" : content.getConfid()); //会议id
        EventBusHander.getInstance().handMessageEvent(wsType, confid);
    }

    /**
     * 信息通知 WebSocket 主动推送RCV
     */
    @Override
    public void onReceiveWsPush(String wsType, String resPonseContent) {
        // Null or empty content is dropped before the type switch.
        if (!StringUtil.isEmptyOrNull(resPonseContent)) {
            log.E("onReceiveWsPush....推送.....wsType:" + wsType + "   resPonseContent:" + resPonseContent);
            switch (wsType) {
                case "DeviceOffline":
                    final String confId = JsonUtil.getJsonValue(resPonseContent, "confid");
                    // The conference id is read from the raw JSON separately from the bean. The
                    // bean's type is set to "3" before it goes to the same updateAudienceList used
                    // by AudientStateChange.
                    final AudienceBean audienceBean = GsonUtil.gsonToBean(resPonseContent, AudienceBean.class);
                    if (audienceBean != null) {
                        audienceBean.setType("3");
                    }

                    String logAudience = "onReceiveWsPush.......观众掉线........confid:" + confId + "   :" + GsonUtil.gsonString(audienceBean);
                    PubLogUtil.writeToFile(TAG, logAudience);

                    if (meetWebSocketCallback != null) {
                        meetWebSocketCallback.updateAudienceList(confId, audienceBean);//订阅者退会.............
                    }
                    break;
                case "InviteToMeeting": //被邀请
                    final CommonResponse callResult = GsonUtil.gsonToBean(resPonseContent, CommonResponse.class);
                    String json = (callResult == null ? "" : callResult.getContent());
                    // json is worked out before this check, but a failed parse ends the case here
                    // without calling any callback.
                    if (callResult == null) {
                        break;
                    }
                    final MeetingInfo meetingInfo = HttpMeetingResponseFactory.getMeetingInfo(callResult.getData());
                    final String inviteType = meetingInfo.getInviteType();

                    int meetingState = SRVideoBaseConfigure.meetingState;
                    String currentConfId = SRVideoBaseConfigure.confId;
                    boolean isAudience = SRVideoBaseConfigure.isAudience;

                    PubLogUtil.writeToFile(TAG, "RWebSocketMgrImpl::邀请...  meetingState：" + meetingState + "  currentConfId:  "
                            + currentConfId + " 被邀请进入 confId:" + meetingInfo.getConfId() + " isAudience:   " + isAudience + "  meetingState:    " + meetingState
                            + "  getSubject:    " + meetingInfo.getSubject() + "   inviteType:" + inviteType + "  content:" + json);

                    // An invitation becomes a guest upgrade only when the state is 1, this user is
                    // an audience member with a current confId, and the invite's subject equals
                    // that confId. For example, current "A" with subject "A" is an upgrade, while
                    // subject "B" or an empty subject is a normal invitation. The early return has
                    // the same effect as break, because the switch is the last statement.
                    if (meetingState == 1 && isAudience && !StringUtil.isEmptyOrNull(currentConfId)) {

                        if (StringUtil.isEmptyOrNull(meetingInfo.getSubject()) || !currentConfId.equals(meetingInfo.getSubject())) {
                            if (callback != null) {
                                callback.onInviteToMeeting(json, meetingInfo);
                            }
                            return;
                        }

                        PubLogUtil.writeToFile(TAG, "InviteToMeetingPush....邀请...观众收到邀请升级为嘉宾.....");
                        if (meetWebSocketCallback != null) {
                            meetWebSocketCallback.onUpgradeGuestIndication(false, meetingInfo.getSubject());//升级为嘉宾
                        }

                    } else {
                        if (callback != null) {
                            callback.onInviteToMeeting(json, meetingInfo);
                        }
                    }

                    break;
                // The whole raw content is passed as the second argument, whereas
                // AcceptToPresidium extracts confid. The first argument is false here and true
                // there.
                case "BeUpgradeGuest": //观众被升级为嘉宾
                    PubLogUtil.writeToFile(TAG, "onReceiveWsPush.......被升级为嘉宾........confId:" + resPonseContent);

                    if(meetWebSocketCallback != null) {
                        meetWebSocketCallback.onUpgradeGuestIndication(false, resPonseContent);//升级为嘉宾
                    }
                    break;
                case "AcceptToPresidium": //允许加入主席团
                    String json2 = JsonUtil.getJsonValue(resPonseContent, "confid");
                    final String confId2 = json2;
                    PubLogUtil.writeToFile(TAG, "onReceiveWsPush.......被允许进入主席团,升级为嘉宾........confId:" + confId2);
                    if(meetWebSocketCallback != null) {
                        /**升级为嘉宾*/
                        meetWebSocketCallback.onUpgradeGuestIndication(true, confId2);
                    }
                    break;
                case "RefuseToPresidium": //不允许加入主席团
                    // The stored application flag is cleared before the callback, so the
                    // ApplyForPresidiumStatusChange handling sees no pending application
                    // afterwards.
                    MeetSpUtil.getInstance().setForPresidiumState(false);
                    PubLogUtil.writeToFile(TAG, "onReceiveWsPush.......被拒绝进入主席团........");
                    if(meetWebSocketCallback != null) {
                        meetWebSocketCallback.onAcceptOrRefuseToPresidium(false);//拒绝进入主席团
                    }
                    break;
                case "flushCasAudience": //刷新观众列表
                    // Asks the meeting callback to fetch the audience list again; no list data
                    // comes with this push.
                    if(meetWebSocketCallback != null) {
                        meetWebSocketCallback.getAudienceList();
                    }
                    break;
                default:
                    break;
            }
        }
    }




}
