/*
 * Declares the layout-business contract: layouts are looked up by int as RLayout and
 * RLayoutOptions, and a cached List<RLayoutOptions> is read and replaced through a getter/setter
 * pair. Stream selections come back as lists of RSelectOptionsExtender. One
 * ISRLayoutBusinessListener is set, and the remove method takes no argument.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRLayoutBusinessListener;

public interface IRtcLayoutBusinessService extends BaseProviderService
{

    void setISRLayoutBusinessListener(ISRLayoutBusinessListener listener);

    void removeISRLayoutBusinessListener();

    /**
     * Keyed by an int layout mode, while getRLayoutOptions is keyed by an int layout id; the two
     * ints are separate parameters.
     */
    RLayout getRLayout(int layoutMode);

    RLayoutOptions getRLayoutOptions(int layoutId);

    List<RLayoutOptions> getCacheRLayoutOption();

    /**
     * Setter paired with getCacheRLayoutOption for the same cached list.
     */
    void setCacheRLayoutOption(List<RLayoutOptions> cacheLayoutOption);
    List<RLayoutOptions> getAllRLayoutOptionsList();
    /**
     * 布局分页选择视频流
     */
    List<RSelectOptionsExtender> selectVideos();

    /**
     * getSelectStreams and getSdkSelectStreams return the same element type as selectVideos,
     * RSelectOptionsExtender.
     */
    List<RSelectOptionsExtender> getSelectStreams();

    List<RSelectOptionsExtender> getSdkSelectStreams();

    /**
     * 退出清除布局数据
     */
    void exitClearLayoutAllData();

    void sendRquestIframe(List<Iframe> iFrameInfo);

}
