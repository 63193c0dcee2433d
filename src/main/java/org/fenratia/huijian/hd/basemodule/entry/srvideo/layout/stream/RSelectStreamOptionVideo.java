/*
 * Serializable bean tying a module id to a list of RSelectOptionsExtender parameters.
 * RSelectStreamOptionVideos collects several of these, and SRBindSelectsEntry reaches them through
 * that collection.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;
import java.util.List;

public class RSelectStreamOptionVideo implements Serializable {
    private int modid;
    private List<RSelectOptionsExtender> ext_params;

    public List<RSelectOptionsExtender> getExt_params() {
        return ext_params;
    }

    public int getModid() {
        return modid;
    }

    public void setExt_params(List<RSelectOptionsExtender> ext_params) {
        this.ext_params = ext_params;
    }

    public void setModid(int modid) {
        this.modid = modid;
    }

    @Override
    public String toString() {
        return "ESelectStreamOptionVideo{" +
                "modid=" + modid +
                ", ext_params=" + ext_params +
                '}';
    }

    /**
     * Stores the ext_params reference as given, without copying or checking for null.
     */
    public RSelectStreamOptionVideo(int modid, List<RSelectOptionsExtender> ext_params) {
        this.modid = modid;
        this.ext_params = ext_params;
    }

    /**
     * Leaves modid at 0 and ext_params null until the setters run.
     */
    public RSelectStreamOptionVideo() {
    }
}
