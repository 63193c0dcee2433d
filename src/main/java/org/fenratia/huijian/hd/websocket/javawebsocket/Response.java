/*
 * Pairs a response's raw text with an entity of type T.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket;

public interface Response <T>{
    String getResponseText();
    void setResponseText(String text);
    T getResponseEntity();
    void setResponseEntity(T response);
}
