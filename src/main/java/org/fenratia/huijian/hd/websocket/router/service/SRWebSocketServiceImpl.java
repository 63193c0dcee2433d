/*
 * Drives one shared WebSocket connection from endpoint messages and reports what happens to it as
 * JSON on the event bus. handerMessage connects, reconnects or disconnects through a static
 * WebSocketServiceConnectManager. The first connect builds the manager with this object as its
 * listener, so the onConnect, onDisconnected and onMessage callbacks below come back here and are
 * republished. Because the manager is static, every instance of this class shares it until
 * onWebSocketDestory clears it.
 */
package org.fenratia.huijian.hd.websocket.router.service;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.Header;
import org.fenratia.huijian.hd.basemodule.entry.NetEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.RequestWebsocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.ResponseWebSocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.websocket.javawebsocket.ErrorResponse;
import org.fenratia.huijian.hd.websocket.javawebsocket.IWebSocketPage;
import org.fenratia.huijian.hd.websocket.javawebsocket.Response;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketServiceConnectManager;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketSetting;
import org.fenratia.huijian.hd.websocket.javawebsocket.request.RequestHelper;
import org.fenratia.pub.PubLogUtil;

@Route(path = "/srwebsocket/service")
public class SRWebSocketServiceImpl implements ISRWebSocketService, IWebSocketPage {

    private String TAG = SRWebSocketServiceImpl.class.getSimpleName();
    /**
     * Static, so the connection outlives any single service instance; null means no connection has
     * been created, or it was destroyed.
     */
    private static WebSocketServiceConnectManager mConnectManager;
    private SRLog log = new SRLog(SRWebSocketServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private String noNameSpaceEndPoint = "";
    private Context mContext;
    /**
     * Holds the data part of the last forwarded endpoint message, which onMessageResponse uses to
     * drop repeats.
     */
    String messageJson = "";
    String wsDefaultMessageEndpoint = "";
    /**
     * Reports false while no manager exists.
     */
    @Override
    public boolean getConnstaus() {
         if(mConnectManager != null){
             return mConnectManager.isWsConnect();
         }
        return false;
    }

    @Override
    public int getWsConnectStatus() {
        if(mConnectManager != null){
            return mConnectManager.getConnectState();
        }
        return 0;
    }

    @Override
    public void handerMessage(String endpointName,String messageJson) {
        noNameSpaceEndPoint = ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:srwebsocket:", endpointName);
        log.E("WebSocketServer发送消息："+noNameSpaceEndPoint +"       json: "+messageJson);
        switch (noNameSpaceEndPoint) {
            case "wsconnect": //建立与重连
                Header header = EndPointUtil.getHeader(messageJson);
                if(header != null){
                    // Only action 0 is handled, and any other action leaves the connection
                    // untouched.
                    int action = header.getAction();
                    if(action == 0){
                        int wsStatus = getWsConnectStatus();
                        log.E("WebSocket...wsConnect_endpoint。。EndPointUtil.getData(json): "+EndPointUtil.getData(messageJson) +"   wsStatus: "+wsStatus);
                        // State 0 starts or restarts the connection and state 2 just reports
                        // success; any other state does nothing.
                        if(wsStatus == 0){
                            RequestWebsocketEntry requestWebsocketEntry = GsonUtil.gsonToBean(EndPointUtil.getData(messageJson), RequestWebsocketEntry.class);
                            String wsUrl ="";
                            String companyId ="";
                            if(requestWebsocketEntry != null){
                                wsUrl = requestWebsocketEntry.getWsUrl();
                                companyId = requestWebsocketEntry.getCompanyId();
                            }
                            // The timeout and URL are stored in the shared settings before the
                            // manager is built or told to reconnect, so that attempt runs with
                            // these values.
                            WebSocketSetting.setConnectTimeout(15 * 1000); // 15s超时配置
                            RequestHelper.getInstance().setWSUrl(wsUrl, "", companyId);
                            if(mConnectManager == null){
                                PubLogUtil.writeToFile(TAG, "WebSocket...mConnectManager 开始连接.....");
                                WebSocketSetting.setReconnectWithNetworkChanged(true); // 网络状态发生变化,自动重连.
                                // Passing this registers the service as the listener for every
                                // connection callback handled below.
                                mConnectManager = new WebSocketServiceConnectManager(EnContext.get(), this);
                                RequestHelper.getInstance().setWsManager(mConnectManager);
                                boolean wsConnect = mConnectManager.isWsConnect();
                                log.E("wwww...startWebSocket() 启动WebSocket...."+"isWsConnect:"+wsConnect);
                            }else{
                                PubLogUtil.writeToFile(TAG, "WebSocket...ws开始重连");
                                mConnectManager.reconnect();
                            }
                        } else if(wsStatus == 2){
                            PubLogUtil.writeToFile(TAG, "WebSocket...ws...已经连接成功的");
                            // Already connected, so nothing is opened; callers only receive a
                            // wsConnect_Status_success event.
                            String responseMessageData = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsConnect_Status_success"), null, EndPointUtil.getResultEntry());
                            // 通过事件总线返回原数据
                            EventBusHander.getInstance().handJsonMessage(responseMessageData);
                        }
                    }

                }
                 break;
            case "reconnect": // 重连
                PubLogUtil.writeToFile("", "wsReConnect_endpoint.....重连!!!....");
                NetEntry netEntry = GsonUtil.gsonToBean(EndPointUtil.getData(messageJson), NetEntry.class);
                if(netEntry != null){
                    String getWan = netEntry.getGateWay();
                    String wsPort = netEntry.getWsPort();
                    if(!StringUtil.isEmptyOrNull(getWan) && !StringUtil.isEmptyOrNull(wsPort)) {
                        RequestHelper.getInstance().setWSUrl(getWan, wsPort, "");
                    }
                    if (mConnectManager != null) {
                        mConnectManager.reconnect();
                    }
                }

                break;
            case  "disconnect": //断开
                // Reconnection is paused and auto-connect disabled before the socket is destroyed.
                // The manager reference is kept, so a later wsconnect goes through reconnect
                // instead of constructing a new manager.
                if (mConnectManager != null) {
                    mConnectManager.pauseReconnect(); // 暂停自动重连功能.
                    mConnectManager.setIsAutoConnect(false);
                    mConnectManager.webWsDestory();
                }
                break;
            default:
                break;
        }

    }


    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    @Override
    public void onConnectError(Throwable exception) {
        log.E("SRVideoBusinessServiceImpl...onConnectError:");
        try {
            // Errors are reported on the same wsconnect endpoint as successes, with the connected
            // flag false. A failure while building the message, for example a null exception, is
            // caught and printed.
            ResponseWebSocketEntry responseWebSocketEntry = new ResponseWebSocketEntry(16093222, false, exception.getMessage());
            String responseMessageData = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect"), GsonUtil.gsonString(responseWebSocketEntry), EndPointUtil.getResultEntry());
            // 通过事件总线返回原数据
            EventBusHander.getInstance().handJsonMessage(responseMessageData);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectSucceed() {
        boolean wsConnected = mConnectManager != null && mConnectManager.isWsConnect();
            log.E("TVApplication...SRVideoBusinessServiceImpl.连接成功回调..onConnectSucceed...isWsConnect:"+wsConnected);


        if(mConnectManager != null){
            // Turns auto-connect back on, which undoes the setting made by a disconnect request.
            mConnectManager.setIsAutoConnect(true);
        }

        ResponseWebSocketEntry responseWebSocketEntry = new ResponseWebSocketEntry();
        responseWebSocketEntry.setWsConnect(true);
        responseWebSocketEntry.setCode(200);
        // Reads the URL back from WebSocketSetting, so it is the one most recently set through
        // RequestHelper.
        responseWebSocketEntry.setWsUrl(WebSocketSetting.getConnectUrl());
        String responseMessageData = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect"), GsonUtil.gsonString(responseWebSocketEntry), EndPointUtil.getResultEntry());
        // 通过事件总线返回原数据
        EventBusHander.getInstance().handJsonMessage(responseMessageData);

    }

    @Override
    public void onDisconnected(int errorCode, String exception, boolean isNetWorkConnect) {
        // Code 900001 only adds a log line; every disconnect is reported the same way below.
        if(errorCode == 900001){
            log.E("心跳断开");
        }
        try {
            boolean isMobile = PlatFormTypeUtil.isMobile(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
            ResponseWebSocketEntry responseWebSocketEntry = new ResponseWebSocketEntry(16093222, false, exception);
            String responseMessageData = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect"), GsonUtil.gsonString(responseWebSocketEntry), EndPointUtil.getResultEntry());
            // 通过事件总线返回原数据
            EventBusHander.getInstance().handJsonMessage(responseMessageData);
        }catch(Exception e){
            e.printStackTrace();
        }

        boolean isMobile = PlatFormTypeUtil.isMobile(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
    }

    @Override
    public void onMessageResponse(Response response) {
        try {
            if (response != null) {
                String messageData = response.getResponseText();
                String endPoint = JsonUtil.getEndPoint(messageData);
                // Frames without an endpoint are either pushServer heartbeats of type "terstate",
                // which are dropped, or are wrapped under the wsdefaultpoint endpoint before being
                // published.
                if(StringUtil.isEmptyOrNull(endPoint)){
                    String type = JsonUtil.getJsonValue(messageData, "type");
                    PubLogUtil.writeToFile(TAG, "type: "+type);
                    if(!StringUtil.isEmptyOrNull(type) && type.equals("terstate")){//pushServer的心跳
                        log.E("发送分发...收到pushServer心跳");
                        return;
                    }
                    wsDefaultMessageEndpoint = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsdefaultpoint"), messageData, EndPointUtil.getResultEntry());
                    EventBusHander.getInstance().handJsonMessage(wsDefaultMessageEndpoint);
                    return;
                }
                // Endpoint frames are forwarded unless their data equals the previous forwarded
                // data. For example, two identical frames in a row publish once. The exception is
                // when the previous data contained "request:heartbeat", so a frame following a
                // heartbeat is always forwarded.
                if(StringUtil.isEmptyOrNull(messageJson) || !EndPointUtil.getData(messageData).equals(messageJson) || messageJson.contains("request:heartbeat")){
                    messageJson = EndPointUtil.getData(messageData);
                    EventBusHander.getInstance().handJsonMessage(messageData);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendMessageError(ErrorResponse error) {
        if(error != null){
            log.E("SRVideoBusinessServiceImpl...onSendMessageError:"+ error.getRequestText());
        }
        if(error != null){
            // The error's response text is published unchanged, with no endpoint wrapping.
            EventBusHander.getInstance().handJsonMessage(error.getResponseText());
        }

    }


    @Override
    public void onWebSocketDestory() {
        if (mConnectManager != null) {
            // Nulling the reference after destroying it makes the next wsconnect build a fresh
            // manager.
            mConnectManager.onDestroy();
            mConnectManager = null;
        }
    }

    @Override
    public void sendWsText(String sendText) {
        // Text is silently dropped when there is no manager or the text is empty.
        if(mConnectManager != null && !StringUtil.isEmptyOrNull(sendText)){
            mConnectManager.sendText(sendText);
        }
    }

    @Override
    public void startWsHeart(String message,int interval) {
        if(mConnectManager != null){
            // Does nothing before a connection manager exists.
            mConnectManager.startHeartBeat(message, interval); // 启动心跳检测机制
        }
    }

    @Override
    public ResponseWebSocketEntry getWsInfo() {
        // Without a manager, the returned entry keeps its constructor defaults and has no URL or
        // code set.
        ResponseWebSocketEntry responseWebSocketEntry = new ResponseWebSocketEntry();
        if(mConnectManager != null){
            responseWebSocketEntry.setWsConnect(mConnectManager.isWsConnect());
            responseWebSocketEntry.setWsUrl(RequestHelper.getInstance().getWsUrl());
            responseWebSocketEntry.setCode(200);
        }
        return responseWebSocketEntry;
    }
}
