/*
 * Layout entry with three int fields and a string mode. The int fields are public as well as
 * wrapped by accessors, so direct writes skip the setters; only layoutMode is private.
 */
package org.sr.srpaas.entry;

public class RLayoutData {

    public int modeName;
    public int imgSrc;
    public int layoutstyle;
    private String layoutMode;

    public int getImgSrc() {
        return imgSrc;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public int getLayoutstyle() {
        return layoutstyle;
    }

    public int getModeName() {
        return modeName;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setLayoutstyle(int layoutstyle) {
        this.layoutstyle = layoutstyle;
    }

    public void setModeName(int modeName) {
        this.modeName = modeName;
    }
}
