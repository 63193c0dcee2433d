package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

/**
 * What the extender sends on init: its id and screen options.
 */
public class RExtenderInitInfo {
    private String uid;
    private RInitOptions options;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public RInitOptions getOptions() {
        return options;
    }

    public void setOptions(RInitOptions options) {
        this.options = options;
    }
}
