/*
 * Getters only, no setters: fields are filled by code writing them directly, such as reflection,
 * and a plain new instance reports a null version and three false flags.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

/**
 * The extender state of a getinfo message.
 */
public class GetInfo {
    private String version;
    private boolean enablelog;
    private boolean isinmeeting;
    private boolean isinwaitgroup;

    public String getVersion() {
        return version;
    }

    public boolean isEnablelog() {
        return enablelog;
    }

    public boolean isIsinmeeting() {
        return isinmeeting;
    }

    public boolean isIsinwaitgroup() {
        return isinwaitgroup;
    }
}
