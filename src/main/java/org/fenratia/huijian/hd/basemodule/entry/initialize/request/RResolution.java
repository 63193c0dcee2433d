/*
 * Both values come from the constructor and may be changed later through the setters; being
 * Serializable, an instance can be written with Java serialization.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.request;

import java.io.Serializable;

/**
 * A resolution in pixels.
 */
public class RResolution implements Serializable {
    private int width;
    private int height;

    public RResolution(int width, int height) {
        this.width = width;
        this.height = height;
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
}
