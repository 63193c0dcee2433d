/*
 * Holds, for one screen, the layout options bound to it and the video streams selected for it; the
 * constructor fixes these values and there are no setters afterwards.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

/**
 * A screen's binding and stream selection as the layout module hands it to the view.
 */
public class SRBindLayoutSelect {
    /**
     * tag is the only key telling which screen this data is for; nothing here checks it against
     * existing screens.
     */
    private int tag;
    private List<RLayoutOptions> rLayoutOptions;
    private List<RSelectStreamOptionVideo> rSelectStreamOptionVideoList;
    private List<RSelectOptionsExtender> selectOptionsExtenderList;
    private boolean isBind;

    /**
     * The lists are stored by reference, not copied, so later changes the caller makes to them
     * also show through the getters.
     */
    public SRBindLayoutSelect(int tag, List<RLayoutOptions> rLayoutOptions,
                              List<RSelectStreamOptionVideo> rSelectStreamOptionVideoList, boolean isBind) {
        this.tag = tag;
        this.rLayoutOptions = rLayoutOptions;
        this.rSelectStreamOptionVideoList = rSelectStreamOptionVideoList;
        this.isBind = isBind;
    }

    public int getTag() {
        return tag;
    }

    public List<RLayoutOptions> getrLayoutOptions() {
        return rLayoutOptions;
    }

    public List<RSelectStreamOptionVideo> getRSelectStreamOptionVideoList() {
        return rSelectStreamOptionVideoList;
    }

    public List<RSelectOptionsExtender> getSelectOptionsExtenderList() {
        return selectOptionsExtenderList;
    }
}
