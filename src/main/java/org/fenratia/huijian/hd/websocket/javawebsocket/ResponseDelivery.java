package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * The delivery that each IResponseDispatcher callback receives with its event.
 */
public class ResponseDelivery {
}
