/*
 * Mutable, serializable holder from which a stream request is built; both terminal references
 * start null, the type starts at 0 and the flag starts false until the setters run.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;

/**
 * One stream selection: the terminal video wanted, the one it replaces, the stream type and whether it waits.
 */
public class RSelectOptionsExtender implements Serializable {
    /**
     * termsrcid and replaceid share one type, so the same kind of object describes both the video
     * wanted and the video it takes over from.
     */
    private RTermVideoOptionsExtender termsrcid;
    private RTermVideoOptionsExtender replaceid;
    private int videotype;
    /**
     * delay reads as false unless setDelay(true) is called.
     */
    private boolean delay;

    public RTermVideoOptionsExtender getTermsrcid() {
        return termsrcid;
    }

    public void setTermsrcid(RTermVideoOptionsExtender termsrcid) {
        this.termsrcid = termsrcid;
    }

    public RTermVideoOptionsExtender getReplaceid() {
        return replaceid;
    }

    public void setReplaceid(RTermVideoOptionsExtender replaceid) {
        this.replaceid = replaceid;
    }

    public int getVideotype() {
        return videotype;
    }

    public void setVideotype(int videotype) {
        this.videotype = videotype;
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }
}
