/*
 * Groups two integer ids, a status code and a list of source ids, set all at once through the
 * four-argument constructor or one by one through setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.util.List;

public class CameraChangeBean {
    private int suid;
    private List<Integer> srcids;
    private int termId;
    private int status;

    public CameraChangeBean() {
    }

    public List<Integer> getSrcids() {
        return this.srcids;
    }

    public int getStatus() {
        return this.status;
    }

    public int getSuid() {
        return this.suid;
    }

    public int getTermId() {
        return this.termId;
    }

    public void setSrcids(List<Integer> srcids) {
        this.srcids = srcids;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    /**
     * Parameters come in the order suid, termId, status, srcids, unlike the field order, and the
     * list is stored by reference, not copied.
     */
    public CameraChangeBean(int suid, int termId, int status, List<Integer> srcids) {
        this.suid = suid;
        this.srcids = srcids;
        this.termId = termId;
        this.status = status;
    }
}
