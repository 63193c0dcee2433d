/*
 * Contract for opening a socket connection with a URL and token, and closing it.
 */
package org.sr.present.business.websocket;

public interface IWebSocketPresenter {

    /**
     * 建立socket连接
     */
    void connect(String url, String token);

    void disConnect();
}
