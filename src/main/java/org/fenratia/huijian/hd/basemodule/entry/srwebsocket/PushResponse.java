package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

/**
 * A websocket push: meeting id and content.
 */
public class PushResponse<T> {
    private String confid;
    private T content;

    public String getConfid() {
        return confid;
    }

    public T getContent() {
        return content;
    }
}
