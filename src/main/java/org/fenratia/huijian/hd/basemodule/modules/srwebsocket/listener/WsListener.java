package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener;

/**
 * Receives server messages as raw String text; parsing is left to the implementer.
 */
public interface WsListener {

    /**
     * WebSocket连接状态回调
     * @param isConnect 连接是否成功
     * @param code
     * @param message
     */
    void OnConnectWS(boolean isConnect,int code, String message);

    /**
     * 服务器返回的消息
     * @param jsonStr
     */
    void OnReceiveWSMessage(String jsonStr);
}
