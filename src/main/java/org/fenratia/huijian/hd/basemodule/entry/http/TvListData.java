/*
 * Carries the list of LivingInfo entries that TvLiveListResponseBean returns as its data.
 */
package org.fenratia.huijian.hd.basemodule.entry.http;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingInfo;

public class TvListData {
    private List<LivingInfo> list;

    public List<LivingInfo> getList() {
        return list;
    }

    public void setList(List<LivingInfo> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // Prints under the label Data; an unset list shows as list=null.
        return "Data{" +
                "list=" + list +
                '}';
    }
}
