/*
 * Distinct integer codes 0 to 5 naming websocket operations: connect, disconnect, quit, send,
 * receive, pause.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket;

public class MessageType {
    public static final int CONNECT = 0;
    public static final int DISCONNECT = 1;
    public static final int QUIT = 2;
    public static final int SEND_MESSAGE = 3;
    public static final int RECEIVE_MESSAGE = 4;
    public static final int PAUSE_CONNECT = 5;
}
