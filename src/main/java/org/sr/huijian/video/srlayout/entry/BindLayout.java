/*
 * Records how one layout rect is bound: the lock, share and speaker ids, a temporary pause flag
 * for dual video sending, the positions the rect occupies in a split screen, the child view it is
 * bound to, and the rect options. The constructor and setters store the list and object references
 * as passed, without copying, so a caller that keeps and changes the localRects list also changes
 * this binding. Instances sort by the rect id held in their options through compareTo.
 */
package org.sr.huijian.video.srlayout.entry;

import java.util.List;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

public class BindLayout implements Comparable<BindLayout> {

    private int lockId;//锁定的ID
    private int shareId;//共享的ID
    private int speakerId;//发言人的ID
    private boolean isPauseSendDualVideo;//是否临时暂停

    private List<Integer> localRects; //分屏屏幕里的显示的位置

    private SRLayoutBindChildView srLayoutBindChildView;//绑定的view

    private RLayoutRectOptions options;//需要绑定的id的信息


    public BindLayout(int lockId, int shareId, int speakerId, boolean isPauseSendDualVideo, List<Integer> localRects, SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions options) {
        this.lockId = lockId;
        this.shareId = shareId;
        this.speakerId = speakerId;
        this.isPauseSendDualVideo = isPauseSendDualVideo;
        this.srLayoutBindChildView = srLayoutBindChildView;
        this.options = options;
        this.localRects = localRects;
    }

    public List<Integer> getLocalRects() {
        return localRects;
    }

    public int getLockId() {
        return lockId;
    }

    public RLayoutRectOptions getOptions() {
        return options;
    }

    public int getShareId() {
        return shareId;
    }

    public int getSpeakerId() {
        return speakerId;
    }

    public SRLayoutBindChildView getSrLayoutBindChildView() {
        return srLayoutBindChildView;
    }

    public boolean isPauseSendDualVideo() {
        return isPauseSendDualVideo;
    }

    public void setLocalRects(List<Integer> localRects) {
        this.localRects = localRects;
    }

    public void setLockId(int lockId) {
        this.lockId = lockId;
    }

    public void setOptions(RLayoutRectOptions options) {
        this.options = options;
    }

    public void setPauseSendDualVideo(boolean pauseSendDualVideo) {
        isPauseSendDualVideo = pauseSendDualVideo;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public void setSpeakerId(int speakerId) {
        this.speakerId = speakerId;
    }

    public void setSrLayoutBindChildView(SRLayoutBindChildView srLayoutBindChildView) {
        this.srLayoutBindChildView = srLayoutBindChildView;
    }

    @Override
    public String toString() {
        return "BindLayout{" +
                "lockId=" + lockId +
                ", shareId=" + shareId +
                ", speakerId=" + speakerId +
                ", isPauseSendDualVideo=" + isPauseSendDualVideo +
                ", localRects=" + localRects +
                ", srLayoutBindChildView=" + srLayoutBindChildView +
                ", options=" + options +
                '}';
    }

    @Override
    public int compareTo(BindLayout o) {
        // Sorts ascending by rect id: rect 2 against rect 5 gives 2 - 5 = -3, so rect 2 comes
        // first. When the other object is null, or when either side lacks options, the result is
        // 0, so such a binding compares equal to any other.
        if (o == null || o.getOptions() == null) {
            return 0;
        }
        if(options != null) {
            return options.getRectid() - o.getOptions().getRectid();
        } else{
            return 0;
        }
    }
}
