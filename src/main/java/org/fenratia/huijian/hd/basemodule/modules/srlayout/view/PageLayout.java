/*
 * A mutable data holder for one grid cell: every field is written and read independently, and each
 * setter stores its int as given without any checks.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.view;

/**
 * One page cell of the video grid, as parts of the screen size.
 */
public class PageLayout {
    private int recId;
    /**
     * Position and size are set by the caller with no range check, so nothing here stops a cell
     * from being zero, negative or larger than the screen.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    private int bindRectId;

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBindRectId(int bindRectId) {
        this.bindRectId = bindRectId;
    }
}
