/*
 * Declares the push websocket's operations: connection status queries, sending text, a periodic
 * heartbeat, the connection info entry and teardown. Callers obtain an implementation through
 * ModuleUtil's router lookup.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.ResponseWebSocketEntry;

/**
 * The push websocket: handerMessage takes the connect, reconnect and disconnect endpoints.
 */
public interface ISRWebSocketService extends BaseProviderService {
    boolean getConnstaus();

    int getWsConnectStatus();

    void sendWsText(String sendText);

    void startWsHeart(String message, int interval);

    ResponseWebSocketEntry getWsInfo();

    void onWebSocketDestory();
}
