/*
 * Holds a pair of rect ids, the rect being changed and the rect id that replaces it, as a mutable
 * value with getters, setters and a printable toString.
 */
package org.sr.huijian.video.srlayout.entry;

public class ChangeLayoutEntry {

    private int rectId;
    private int replaceRectId;

    public ChangeLayoutEntry(int rectId, int replaceRectId) {
        this.rectId = rectId;
        this.replaceRectId = replaceRectId;
    }

    public int getRectId() {
        return rectId;
    }

    public int getReplaceRectId() {
        return replaceRectId;
    }

    public void setRectId(int rectId) {
        this.rectId = rectId;
    }

    public void setReplaceRectId(int replaceRectId) {
        this.replaceRectId = replaceRectId;
    }

    @Override
    public String toString() {
        return "ChangeLayoutEntry{" +
                "rectId=" + rectId +
                ", replaceRectId=" + replaceRectId +
                '}';
    }
}
