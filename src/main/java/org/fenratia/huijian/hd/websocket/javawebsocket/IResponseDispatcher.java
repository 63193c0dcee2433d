package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * Mirrors SocketListener, but every callback also receives the ResponseDelivery for that event.
 */
public interface IResponseDispatcher {

    /**
     * connect to server success.
     */
    void onConnected(ResponseDelivery delivery);

    /**
     * The socket was closed.
     *
     * @param code   for more information about the close codes.
     * @param reason why the socket was closed.
     * @param remote checks who initiated the termination of the connection.
     */
    void onDisconnected(int code, String reason, boolean remote, ResponseDelivery delivery);

    /**
     * normal response.
     */
    void onMessageResponse(Response response, ResponseDelivery delivery);

    /**
     * Called when sending a message failed.
     */
    void onSendMessageError(ErrorResponse errorResponse, ResponseDelivery delivery);

    /**
     * Called when an error occurred while connecting.
     *
     * @param exception containing the last exception
     */
    void onConnectError(Throwable exception, ResponseDelivery delivery);

}
