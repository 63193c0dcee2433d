package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.conference;

/**
 * The result of an RMessage: a code and its description.
 */
public class RMessageResult {
    private int code;
    private String des;

    public RMessageResult(int code, String des) {
        this.code = code;
        this.des = des;
    }
}
