/*
 * Target type for the data part of an audience list response: requestAudienceList writes data back
 * to JSON, parses it into this class and passes on only list; total is not read.
 */
package com.sr.srpaas.rtcvideo.business.http.entry;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;

public class AudienceInfo {

    private List<AudienceBean> list;
    private String total;

    public List<AudienceBean> getList() {
        return list;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<AudienceBean> list) {
        this.list = list;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "AudienceInfo{" +
               ", list=" + list +
               ", total=" + total +
               '}';
    }
}
