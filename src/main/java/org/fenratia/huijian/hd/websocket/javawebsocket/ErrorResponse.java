package org.fenratia.huijian.hd.websocket.javawebsocket;

/**
 * A text that could not be sent: the text, the reply text the server gave (null when none) and
 * the cause.
 */
public class ErrorResponse {
    private final String requestText;
    private final String responseText;
    private final Throwable cause;

    public ErrorResponse(String requestText, String responseText, Throwable cause) {
        this.requestText = requestText;
        this.responseText = responseText;
        this.cause = cause;
    }

    public String getRequestText() {
        return requestText;
    }

    public String getResponseText() {
        return responseText;
    }

    public Throwable getCause() {
        return cause;
    }
}
