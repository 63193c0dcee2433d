/*
 * Declares storage for meeting layout data: a list of RLayout items, one RLayouts object, lookup
 * of a single layout by rect id, and clearLayoutData for dropping the stored data.
 */
package com.sr.srpaas.rtcvideo.dao;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public interface ISRMeetingVideoDao {

    /**
     * 保存队列 获取队列
     */
    public void setRLayoutsList(List<RLayout> rLayouts);

    /**
     * 申明画面布局信息对象
     * @param rlayouts
     */
    public void setRlayouts(RLayouts rlayouts);

    /**
     * 获取画面布局信息对象
     */
    public RLayouts getRLayouts();

    /**
     * 解绑接口 清除布局数据
     */
    public void clearLayoutData();

    public RLayout getRLayout(int rectId);
}
