/*
 * Serializable container that bundles a stream selection (RSelectStreamOptionVideos), a layout
 * options list (RLayoutOptionsList) and an integer tag into one object. Only the three-argument
 * constructor exists, so a caller must supply all three values at creation, though each can be
 * replaced later through its setter. toString nests the toString output of both held objects.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptionsList;

public class  SRBindSelectsEntry implements Serializable {
    private RSelectStreamOptionVideos rSelectStreamOptionVideos;
    private RLayoutOptionsList rLayoutOptionsList;
    private int tag;

    /**
     * Takes tag first even though the field declares it last. Both object references are stored as
     * passed, so changes made to them elsewhere show through this entry.
     */
    public SRBindSelectsEntry(int tag, RSelectStreamOptionVideos rSelectStreamOptionVideos, RLayoutOptionsList rLayoutOptionsList){
        this.rSelectStreamOptionVideos = rSelectStreamOptionVideos;
        this.rLayoutOptionsList = rLayoutOptionsList;
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * The lowercase r after get mirrors the field name, so code that works out property names from
     * getters sees the name rLayoutOptionsList.
     */
    public RLayoutOptionsList getrLayoutOptionsList() {
        return rLayoutOptionsList;
    }

    public RSelectStreamOptionVideos getrSelectStreamOptionVideos() {
        return rSelectStreamOptionVideos;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setrLayoutOptionsList(RLayoutOptionsList rLayoutOptionsList) {
        this.rLayoutOptionsList = rLayoutOptionsList;
    }

    public void setrSelectStreamOptionVideos(RSelectStreamOptionVideos rSelectStreamOptionVideos) {
        this.rSelectStreamOptionVideos = rSelectStreamOptionVideos;
    }

    @Override
    public String toString() {
        return "SRBindSelectsEntry{" +
                "rSelectStreamOptionVideos=" + rSelectStreamOptionVideos +
                ", rLayoutOptionsList=" + rLayoutOptionsList +
                ", tag=" + tag +
                '}';
    }
}
