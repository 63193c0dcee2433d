/*
 * Callbacks for websocket events: connection success or failure, disconnect details, incoming
 * responses and failed sends.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket;

public interface SocketListener {

    void onConnectSucceed();

    void onConnectError(Throwable exception);

    void onDisconnected(int code, String reason, boolean remote);

    void onMessageResponse(Response response);

    void onSendMessageError(ErrorResponse errorResponse);
}
