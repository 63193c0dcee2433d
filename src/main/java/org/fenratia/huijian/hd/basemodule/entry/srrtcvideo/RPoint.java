package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

/**
 * A point of an annotation on the shared screen.
 */
public class RPoint {
    private double pointX;
    private double pointY;

    public RPoint(double pointX, double pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public double getPointX() {
        return pointX;
    }

    public double getPointY() {
        return pointY;
    }
}
