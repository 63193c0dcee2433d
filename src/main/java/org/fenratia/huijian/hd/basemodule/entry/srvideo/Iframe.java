/*
 * Identifies one video stream by terminal id and video id, with equality decided by both numbers.
 * It is Serializable, so it can be stored or passed whole.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

import java.io.Serializable;

public class Iframe implements Serializable {
    /**
     * Starts at -1 when the no-argument constructor is used, while videoid starts at 0.
     */
    private int termid = -1;
    private int videoid = 0;

    /**
     * Two instances are equal only when both ids match: (3,0) equals (3,0), but not (3,1) or
     * (4,0).
     */
    @Override
    public boolean equals(Object obj) {
        Iframe temInfo = (Iframe) obj;
        boolean is = false;
        if (this.termid == temInfo.termid && this.videoid == temInfo.videoid) {
            is = true;
        }
        return is;
    }

    public Iframe() {
    }

    public Iframe(int termid, int videoid) {
        this.termid = termid;
        this.videoid = videoid;
    }

    public int getTermid() {
        return termid;
    }

    public void setTermid(int termid) {
        this.termid = termid;
    }

    public int getVideoid() {
        return videoid;
    }

    public void setVideoid(int videoid) {
        this.videoid = videoid;
    }

    @Override
    public String toString() {
        return "Iframe{" +
                "termid=" + termid +
                ", videoid=" + videoid +
                '}';
    }
}
