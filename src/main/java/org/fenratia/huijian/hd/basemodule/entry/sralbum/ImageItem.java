/*
 * Holds one picture's id and path plus a selection flag that starts false. The fields are public,
 * so callers may read them directly or through the accessors, and both routes refer to the same
 * values.
 */
package org.fenratia.huijian.hd.basemodule.entry.sralbum;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
    /**
     * The flag is serialized with the item, so a restored copy keeps its selection state.
     */
    public boolean isSelected = false;

    public String getImageId() {
        return imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "imageId='" + imageId + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
