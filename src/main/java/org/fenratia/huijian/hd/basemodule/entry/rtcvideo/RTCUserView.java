/*
 * Stores the original FrameLayout together with the rebind suid, srcid, video type and a
 * media-overlay flag, with no behaviour beyond constructors and accessors.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

import android.widget.FrameLayout;

public class RTCUserView {
    private FrameLayout originalLayout;// 最原始的布局界面还原用的
    private int rebindSuid;
    private int rebindSrcid;
    private int rebindVideoType;
    /**
     * Exposed through isMediaOverlay() and setMediaOverlay(), giving the JavaBeans property name
     * mediaOverlay.
     */
    private boolean isMediaOverlay;

    /**
     * Does not take a srcid, so rebindSrcid stays 0 until setRebindSrcid is called; use the
     * five-argument constructor when the window number is known.
     */
    public RTCUserView(FrameLayout originalLayout, int rebindSuid, int rebindVideoType, boolean isMediaOverlay) {
        this.originalLayout = originalLayout;
        this.rebindSuid = rebindSuid;
        this.rebindVideoType = rebindVideoType;
        this.isMediaOverlay = isMediaOverlay;
    }

    public FrameLayout getOriginalLayout() {
        return originalLayout;
    }

    public int getRebindSrcid() {
        return rebindSrcid;
    }

    public int getRebindSuid() {
        return rebindSuid;
    }

    public int getRebindVideoType() {
        return rebindVideoType;
    }

    public boolean isMediaOverlay() {
        return isMediaOverlay;
    }

    public void setMediaOverlay(boolean mediaOverlay) {
        isMediaOverlay = mediaOverlay;
    }

    public void setOriginalLayout(FrameLayout originalLayout) {
        this.originalLayout = originalLayout;
    }

    public void setRebindSrcid(int rebindSrcid) {
        this.rebindSrcid = rebindSrcid;
    }

    public void setRebindSuid(int rebindSuid) {
        this.rebindSuid = rebindSuid;
    }

    public void setRebindVideoType(int rebindVideoType) {
        this.rebindVideoType = rebindVideoType;
    }

    /**
     * Parameter order is suid, srcid, video type, overlay flag; the three ints share a type, so
     * swapped arguments still compile.
     */
    public RTCUserView(FrameLayout originalLayout, int rebindSuid, int srcid, int rebindVideoType, boolean isMediaOverlay) {
        this.originalLayout = originalLayout;
        this.rebindSuid = rebindSuid;
        this.rebindSrcid = srcid;
        this.rebindVideoType = rebindVideoType;
        this.isMediaOverlay = isMediaOverlay;
    }
}
