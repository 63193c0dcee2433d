/*
 * Lazily created singleton implementing IWebSocketPresenter; every caller gets the same instance.
 */
package org.sr.present.business.websocket;

public class WebSocketPresenter implements IWebSocketPresenter {
    /**
     * Volatile together with the double-checked lock below, so concurrent first calls create only
     * one instance.
     */
    private static volatile WebSocketPresenter mInstance;

    private WebSocketPresenter(){

    }

    public static WebSocketPresenter getInstance() {
        if (mInstance == null) {
            synchronized (WebSocketPresenter.class) {
                if (mInstance == null) {
                    mInstance = new WebSocketPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void connect(String url, String token) {

    }

    @Override
    public void disConnect() {

    }
}
