/*
 * Holds a flag for whether a shot was taken, with its width and height, set through setters; the
 * flag reads false and both sizes read 0 until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RScreenShotStats {
    private boolean isShot;
    private int shotWidth;
    private int shotHeight;
    public RScreenShotStats() {
    }

    public int getShotHeight() {
        return shotHeight;
    }

    public int getShotWidth() {
        return shotWidth;
    }

    public boolean isShot() {
        return isShot;
    }

    public void setShot(boolean shot) {
        isShot = shot;
    }

    public void setShotHeight(int shotHeight) {
        this.shotHeight = shotHeight;
    }

    public void setShotWidth(int shotWidth) {
        this.shotWidth = shotWidth;
    }
}
