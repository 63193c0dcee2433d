package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.ResponseWebSocketEntry;

/**
 * The push websocket: connect, reconnect and disconnect arrive through handerMessage; inbound frames
 * go out on the app event bus.
 */
public interface ISRWebSocketService extends BaseProviderService {
    boolean getConnstaus();

    int getWsConnectStatus();

    void onWebSocketDestory();

    void sendWsText(String sendText);

    void startWsHeart(String message, int interval);

    ResponseWebSocketEntry getWsInfo();
}
