package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

/**
 * A websocket answer: code, meeting id, content and data.
 */
public class CommonResponse<T> {
    private int code;
    private String confid;
    private String content;
    private T data;

    public int getCode() {
        return code;
    }

    public String getConfid() {
        return confid;
    }

    public String getContent() {
        return content;
    }

    public T getData() {
        return data;
    }
}
