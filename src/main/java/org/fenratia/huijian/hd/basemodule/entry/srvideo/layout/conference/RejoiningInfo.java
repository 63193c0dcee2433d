/*
 * Bundles the string warninttext with the ints currentrejoincount and rejoincount; the constructor
 * sets all three, and the setters can change them afterwards.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.conference;

public class RejoiningInfo {
    private String warninttext;
    private int currentrejoincount;
    private int rejoincount;

    /**
     * The values are stored as given, with no range check between the two counters and no null
     * check on the text.
     */
    public RejoiningInfo(String warninttext, int currentrejoincount, int rejoincount) {
        this.warninttext = warninttext;
        this.currentrejoincount = currentrejoincount;
        this.rejoincount = rejoincount;
    }

    public int getCurrentrejoincount() {
        return currentrejoincount;
    }

    public int getRejoincount() {
        return rejoincount;
    }

    public String getWarninttext() {
        return warninttext;
    }

    public void setCurrentrejoincount(int currentrejoincount) {
        this.currentrejoincount = currentrejoincount;
    }

    public void setRejoincount(int rejoincount) {
        this.rejoincount = rejoincount;
    }

    public void setWarninttext(String warninttext) {
        this.warninttext = warninttext;
    }

    @Override
    public String toString() {
        // The text is wrapped in quotes, so a null text prints as 'null'.
        return "RejoiningInfo{" +
                "warninttext='" + warninttext + '\'' +
                ", currentrejoincount=" + currentrejoincount +
                ", rejoincount=" + rejoincount +
                '}';
    }
}
