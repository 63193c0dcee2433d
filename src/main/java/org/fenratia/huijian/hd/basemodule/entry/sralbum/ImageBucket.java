/*
 * Groups pictures from one folder: the folder, its name, a cover image path, a count and the list
 * of ImageItem entries. The count is stored separately and is not derived from allPhoto.
 */
package org.fenratia.huijian.hd.basemodule.entry.sralbum;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class ImageBucket implements Serializable {
    public int count;
    public String bucketName;
    public String topImagePath;
    public boolean isScanPhoto;
    public File albumFolder; //文件夹节点
    public ArrayList<ImageItem> allPhoto; //图片对象

    /**
     * Prints the name, cover path, scan flag and count, leaving out albumFolder and allPhoto.
     */
    @Override
    public String toString() {
        return "ImageBucket{" +
                "bucketName='" + bucketName + '\'' +
                ", topImagePath='" + topImagePath + '\'' +
                ", isScanPhoto='" + isScanPhoto + '\'' +
                ", count=" + count +
                '}';
    }
}
