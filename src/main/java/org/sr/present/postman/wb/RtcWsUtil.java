/*
 * Runs a test WebSocket connection that is active only while TestConfigure.USER_POSTMAN_TEST is
 * true. onCreateWebSocket builds a client for the address from TestConfigure.getWsUri and
 * connects. Each incoming text message goes from the client's thread to a Handler, which parses it
 * with GJsonParserUtil and passes the result to ReceiveWebSocketUtil.receiveMsg.
 * sendMessageToServer wraps outgoing content in a JSON envelope, but only while the isConnected
 * flag set by onOpen is true. A shared StringBuilder collects a running text log of events that
 * callers read through getSb.
 */
package org.sr.present.postman.wb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.net.URI;

import org.sr.present.callback.CallBack;
import org.sr.present.postman.ReceiveWebSocketUtil;
import org.sr.present.postman.wb.json.CommonParserBean;
import com.google.gson.JsonObject;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * websocket工具类
 */
public class RtcWsUtil {

    private WebSocketClient webSocketClient;
    private SRLog log = new SRLog(RtcWsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The client callbacks, the handler and sendMessageToServer all append to this builder, and
     * nothing here clears it; getSb returns this same builder, not a copy.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * Set true in onOpen and false in onClose and onError; sendMessageToServer does nothing while
     * it is false.
     */
    private boolean isConnected = false;

    private static volatile RtcWsUtil instance = null;

    public static RtcWsUtil getInstance() {
        if (instance == null) {
            synchronized (RtcWsUtil.class) {
                if (instance == null) {
                    instance = new RtcWsUtil();
                }
            }
        }
        return instance;
    }

    private RtcWsUtil() {

    }

    private Activity activity;
    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this object, which
     * happens on the first getInstance call, so that thread must have a Looper. Messages are
     * handled there, not on the socket's thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The flag is checked again here, so messages handled after test mode is switched off
            // are dropped.
            if (TestConfigure.USER_POSTMAN_TEST) {
                CommonParserBean jsonData = GJsonParserUtil.getInstance().getAllJsonParserData(msg.obj.toString());
                ReceiveWebSocketUtil.receiveMsg(activity,jsonData);

                sb.append("收到服务器数据：");
                sb.append(msg.obj.toString());
                sb.append("\n");
                // Each received message also triggers a reconnect check, which does nothing while
                // the socket is open.
                reconnectWebSocket();

            }
            return true;
        }
    });

    /**
     * Acts only on an existing client that is not open. A never-started client gets its first
     * connect. CLOSING or CLOSED leads to a new connect call whose IllegalStateException is caught here.
     */
    private void reconnectWebSocket() {
        if (webSocketClient != null && !webSocketClient.isOpen()) {
            if (webSocketClient.getReadyState().equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                try {
                    webSocketClient.connect();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                return;
            } else if (webSocketClient.getReadyState().equals(WebSocket.READYSTATE.CLOSING) || webSocketClient.getReadyState().equals(WebSocket.READYSTATE.CLOSED)) {
                try {
                    webSocketClient.connect();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public StringBuilder getSb() {
        return sb;
    }

    /**
     * 接收服务器端测试websocket回调，判断是否连接服务器成功
     * @param activity
     * @param stateCallBack
     */
    public void onCreateWebSocket(Activity activity, CallBack<String> stateCallBack) {
        if (TestConfigure.USER_POSTMAN_TEST) {

            // The activity is kept so the handler can pass it to receiveMsg for later messages.
            this.activity = activity;

            String wsUri = TestConfigure.getWsUri();

            log.E("onCreateWebSocket............wsUri：" + wsUri);
            URI uri = URI.create(wsUri);
            // Each call builds a new client and replaces the previous reference. The four
            // callbacks run on the library's own threads, so stateCallBack receives its strings
            // there, not on the UI thread.
            webSocketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake handshakedata) {
                    sb.append("onOpen");
                    sb.append("已连接");
                    sb.append("服务器状态：");
                    sb.append(handshakedata.getHttpStatusMessage());
                    sb.append("\n");

                    log.E("onCreateWebSocket............onOpen：" + sb.toString());
                    isConnected = true;
                    stateCallBack.getResult("已连接 "+"服务器状态：StatusMessage:"+handshakedata.getHttpStatusMessage() + "\n HttpStatus" +handshakedata.getHttpStatus());
                }

                @Override
                public void onMessage(String message) {
                    log.E("onCreateWebSocket............onMessage：" + message);
                    Message msg = Message.obtain();
                    msg.obj = message;
                    handler.sendMessage(msg);
                }

                @Override
                public void onClose(int code, String reason, boolean remote) {
                    sb.append("onClose已关闭");
                    sb.append("onClose info:");
                    sb.append(code);
                    sb.append(reason);
                    sb.append(remote);
                    sb.append("\n");

                    log.E("onCreateWebSocket............onClose：" +sb.toString());
                    isConnected = false;
                    stateCallBack.getResult("已关闭 " + "code: " + code +"\nreason: "+reason +"\nremote: "+remote);

                }

                @Override
                public void onError(Exception ex) {
                    sb.append("onError发生错误");
                    sb.append(ex);
                    sb.append("\n");

                    log.E("onCreateWebSocket............onError：" +sb.toString());
                    isConnected = false;
                    stateCallBack.getResult("发生错误 : " + ex.getMessage());

                }
            };

            // connect returns at once and opens the socket in the background; the outcome arrives
            // through onOpen or onError.
            webSocketClient.connect();

        }else {
            // With test mode off, the singleton and client references are dropped, so the next
            // getInstance builds a fresh object.
            release();
        }
    }

    public void release() {
        instance = null;
        webSocketClient = null;
    }

    /**
     * 发送消息
     */
    public void sendMessageToServer(String msgName, String content) {
        // Example: sendMessageToServer("join", "ok") sends {"clientName":<stored
        // name>,"messageName":"join","messageDes":"消息描述","messageContent":"ok"}.
        if (isConnected) {

            try {
                JsonObject jsonObject = new JsonObject();
                // getClientName also refreshes TestConfigure.clientName from stored preferences,
                // which is why the log line below can read the static field directly.
                jsonObject.addProperty("clientName",TestConfigure.getClientName());
                jsonObject.addProperty("messageName",msgName);
                jsonObject.addProperty("messageDes","消息描述");
                jsonObject.addProperty("messageContent",content);

                String gsonString = GsonUtil.gsonString(jsonObject);

                log.E("RtcWsUtil.....【发送】.............."
                        + "clientName:" + TestConfigure.clientName
                        + "   json:" + gsonString);
                if (webSocketClient != null)
                    webSocketClient.send(gsonString);
                sb.append("客户端发送消息：");
                sb.append("");
                sb.append("\n");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public RtcWsUtil setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }
}
