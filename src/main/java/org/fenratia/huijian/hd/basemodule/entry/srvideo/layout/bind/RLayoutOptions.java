/*
 * Carries one layout's option set as integer ids, the toSet string, a list of local rect ids and a
 * list of per-rect RLayoutRectOptions. The getters and setters read and write each field directly,
 * and the setters keep the caller's list references as given. clone() is the only method that
 * copies deeply, so callers that need an independent copy must use it rather than share the lists.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RLayoutOptions implements Serializable, Cloneable {
    private int modeid = 0;
    private int layoutstyle;
    private String toSet = "0";
    private int speaker_rectid = 0;
    private int share_rectid = 0;
    private int lock_rectid = 0;
    private List<Integer> local_rectids;
    private List<RLayoutRectOptions> rects;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone() copies the ints and the toSet reference; because String is immutable, only
        // the two lists need fresh copies afterwards.
        RLayoutOptions rLayoutOptions = (RLayoutOptions) super.clone();
        // A null rects list becomes an empty list in the copy, and null entries are dropped, so
        // rects [a, null, b] clones to [a', b'] with size 2 rather than 3.
        List<RLayoutRectOptions> rLayoutRectOptionsList = new ArrayList<>();
        if (rects != null) {
            for (int i = 0; i < rects.size(); i++) {
                RLayoutRectOptions rLayoutRect = rects.get(i);
                if (rLayoutRect != null) {
                    rLayoutRectOptionsList.add((RLayoutRectOptions) rLayoutRect.clone());
                }
            }
        }
        // local_rectids also gets a new ArrayList, so adding to or removing from the clone's list
        // leaves the original's list untouched; a null list likewise becomes an empty one.
        List<Integer> copyList = new ArrayList<>();
        if (local_rectids != null) {
            for (Integer integer : local_rectids) {
                copyList.add(new Integer(integer));
            }
        }
        rLayoutOptions.rects = rLayoutRectOptionsList;
        rLayoutOptions.local_rectids = copyList;
        return rLayoutOptions;
    }

    public int getLayoutstyle() {
        return layoutstyle;
    }

    public List<Integer> getLocal_rectids() {
        return local_rectids;
    }

    public int getLock_rectid() {
        return lock_rectid;
    }

    public int getModeid() {
        return modeid;
    }

    public List<RLayoutRectOptions> getRects() {
        return rects;
    }

    public int getShare_rectid() {
        return share_rectid;
    }

    public int getSpeaker_rectid() {
        return speaker_rectid;
    }

    public String getToSet() {
        return toSet;
    }

    public void setLayoutstyle(int layoutstyle) {
        this.layoutstyle = layoutstyle;
    }

    public void setLocal_rectids(List<Integer> local_rectids) {
        this.local_rectids = local_rectids;
    }

    public void setLock_rectid(int lock_rectid) {
        this.lock_rectid = lock_rectid;
    }

    public void setModeid(int modeid) {
        this.modeid = modeid;
    }

    public void setRects(List<RLayoutRectOptions> rects) {
        this.rects = rects;
    }

    public void setShare_rectid(int share_rectid) {
        this.share_rectid = share_rectid;
    }

    public void setSpeaker_rectid(int speaker_rectid) {
        this.speaker_rectid = speaker_rectid;
    }

    public void setToSet(String toSet) {
        this.toSet = toSet;
    }

    @Override
    public String toString() {
        return "RLayoutOptions{" +
                "modeid=" + modeid +
                ", layoutstyle=" + layoutstyle +
                ", toSet='" + toSet + '\'' +
                ", speaker_rectid=" + speaker_rectid +
                ", share_rectid=" + share_rectid +
                ", lock_rectid=" + lock_rectid +
                ", local_rectids=" + local_rectids +
                ", rects=" + rects +
                '}';
    }
}
