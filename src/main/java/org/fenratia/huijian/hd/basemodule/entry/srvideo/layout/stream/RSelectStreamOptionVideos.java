/*
 * Serializable wrapper around a list of RSelectStreamOptionVideo items, so the whole selection can
 * be stored or passed as one object. SRBindSelectsEntry holds one of these next to a layout
 * options list.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

import java.io.Serializable;
import java.util.List;

public class RSelectStreamOptionVideos implements Serializable {
    private List<RSelectStreamOptionVideo> selectStreamOptionVideos;

    public List<RSelectStreamOptionVideo> getSelectStreamOptionVideos() {
        return selectStreamOptionVideos;
    }

    public void setSelectStreamOptionVideos(List<RSelectStreamOptionVideo> selectStreamOptionVideos) {
        this.selectStreamOptionVideos = selectStreamOptionVideos;
    }

    @Override
    public String toString() {
        return "RSelectStreamOptionVideos{" +
                "selectStreamOptionVideos=" + selectStreamOptionVideos +
                '}';
    }

    /**
     * The list is stored by reference, and a null argument stays null.
     */
    public RSelectStreamOptionVideos(List<RSelectStreamOptionVideo> selectStreamOptionVideos) {
        this.selectStreamOptionVideos = selectStreamOptionVideos;
    }

    /**
     * Leaves selectStreamOptionVideos null until setSelectStreamOptionVideos is called.
     */
    public RSelectStreamOptionVideos() {
    }
}
