package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

/**
 * The screen mode of a changemodeid message.
 */
public class RNetScreen {
    private int modeid;

    public int getModeid() {
        return modeid;
    }
}
