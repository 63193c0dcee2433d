/*
 * Serializable record of one search: the list of ScheduleBean results, the query text, an int
 * label and a position. The constructor requires all four. The list reference is stored, not
 * copied, so later changes to the caller's list show through getObjectList.
 */
package org.fenratia.huijian.hd.basemodule.entry;

import java.io.Serializable;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;

/**
 * 搜索会议
 */

public class SearchEntry implements Serializable {
    private List<ScheduleBean> objectList;
    private String searchTxt;
    //判断是否是vr会议
    private int label;//0会议1直播
    /**
     * position is stored untouched; nothing here ties it to an index in objectList or checks its
     * range.
     */
    private int position;
    public SearchEntry(List<ScheduleBean> objectList,String searchTxt,int label,int position){
        this.objectList = objectList;
        this.searchTxt = searchTxt;
        this.label = label;
        this.position = position;
    }

    public int getLabel() {
        return label;
    }

    public List<ScheduleBean> getObjectList() {
        return objectList;
    }

    public int getPosition() {
        return position;
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public void setObjectList(List<ScheduleBean> objectList) {
        this.objectList = objectList;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }
}
