/*
 * Adds no methods; a page type that receives SocketListener callbacks.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket;

public interface IWebSocketPage extends SocketListener {
}
