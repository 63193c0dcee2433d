/*
 * Pair of layouts, one for the main screen and one for the auxiliary screen, fixed by the
 * constructor with no setters; the getters return the very objects passed in, null included.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

/**
 * The layouts of the main and the auxiliary screen.
 */
public class RLayoutScreenData {
    private RLayout mainLayout;
    private RLayout auxiliaryLayout;

    public RLayoutScreenData(RLayout mainLayout, RLayout auxiliaryLayout) {
        this.mainLayout = mainLayout;
        this.auxiliaryLayout = auxiliaryLayout;
    }

    public RLayout getMainLayout() {
        return mainLayout;
    }

    public RLayout getAuxiliaryLayout() {
        return auxiliaryLayout;
    }
}
