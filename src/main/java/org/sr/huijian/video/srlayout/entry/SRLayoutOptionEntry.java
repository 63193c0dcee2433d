/*
 * Describes one rectangle of a video layout: position and size as doubles, a priority, a mode
 * string, a flag for the big view, a z value for stacking, and the child view bound to it. Its
 * natural ordering puts the highest z first. Sorting a list of these with Collections.sort or
 * List.sort therefore yields the topmost rectangle at index 0.
 */
package org.sr.huijian.video.srlayout.entry;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;

public class SRLayoutOptionEntry implements Comparable<SRLayoutOptionEntry> {

    private int recId;
    private double x;
    private double y;
    private double width;
    private double height;
    private boolean isBig;
    private int pri;
    private String mode;
    private float z;
    /**
     * Starts null, so getChildView returns null until a view is bound with setChildView.
     */
    private SRLayoutBindChildView childView = null;

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public boolean isBig() {
        return isBig;
    }

    public void setBig(boolean big) {
        isBig = big;
    }

    public int getPri() {
        return pri;
    }

    public void setPri(int pri) {
        this.pri = pri;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public SRLayoutBindChildView getChildView() {
        return childView;
    }

    public void setChildView(SRLayoutBindChildView childView) {
        this.childView = childView;
    }

    public float getZ() {
        return z;
    }

    public void setZ(float z) {
        this.z = z;
    }

    @Override
    public String toString() {
        // childView is appended through its own toString, so the output for that part depends on
        // that class and prints null when no view is bound.
        return "SRLayoutOptionEntry{" +
                "recId=" + recId +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", isBig=" + isBig +
                ", pri=" + pri +
                ", mode='" + mode + '\'' +
                ", z=" + z +
                ", childView=" + childView +
                '}';
    }

    /**
     * Float.compare treats NaN as larger than every value and -0.0 as smaller than 0.0, so with
     * the arguments reversed a NaN z sorts first and 0.0 sorts before -0.0.
     */
    @Override
    public int compareTo(SRLayoutOptionEntry entry) {
        if (entry != null) {
            // Sorts in descending z order. For example, this.z 1.0 and entry.z 3.0 give a positive
            // result, so this entry sorts after. The z values are compared exactly, so fractional
            // differences are kept (2.5 against 2.0 gives a negative result). A null entry
            // also compares equal.
            return Float.compare(entry.z, this.z);
        }
        return 0;
    }

}
