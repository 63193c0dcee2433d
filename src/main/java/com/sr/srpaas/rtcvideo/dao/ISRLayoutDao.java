/*
 * Declares storage for the layout state of a video meeting: the list of layouts, options for each
 * layout rect and a cached copy of them, several lists of selected video streams, and the ids of
 * local rects. Callers store whole lists through the set methods and read them back through the
 * get and select methods. Single layouts and options are looked up by an integer rect id.
 * exitClearLayoutUIData is the one call named for clearing this state.
 */
package com.sr.srpaas.rtcvideo.dao;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionsExtender;

public interface ISRLayoutDao {

    /**
     * 保存队列 获取队列
     */
    public void setRLayoutsList(List<RLayout> rLayouts);

    /**
     * 保存对应画面中的布局属性list
     *
     * @param rLayoutOptions
     */
    public void setRLayoutOptionsList(List<RLayoutOptions> rLayoutOptions);

    public List<RLayoutOptions> getAllRLayoutOptionsList();

    /**
     * Looks up options by rect id; the result when no entry has that id is left to the
     * implementation.
     */
    public RLayoutOptions getRLayoutOptions(int rectId);

    public void updateRLayoutOptions(RLayoutOptions rLayoutOptions);

    public void setCacheRLayoutOption(List<RLayoutOptions> cacheRLayoutOptions);

    public List<RLayoutOptions> getCacheRLayoutOption();

    public void exitClearLayoutUIData();

    public void setSelectStreamvideos(List<RSelectStreamOptionVideo> streamOptionVideos);

    public List<RSelectStreamOptionVideo> getSdkMainAuxSelectStream();

    public void setScreenRSelectStreamOptionVideo(List<RSelectStreamOptionVideo> streamOptionVideos);

    public List<RSelectStreamOptionVideo> selectbyScreenVideos();

    public List<RSelectOptionsExtender> selectVideos();

    public void setSelectStreams(RSelectStreamOptionsExtender rSelectStreamOptionsExtender);

    public List<RSelectOptionsExtender> getSelectStreams();

    /**
     * The only method here that takes Iframe objects.
     */
    public void sendIFrames(List<Iframe> iFrames);

    /**
     * Layouts are keyed by the same integer rect id as layout options.
     */
    public RLayout getRLayout(int rectId);

    public void addOrUpdateRLayout(RLayout layout);

    public List<RSelectOptionsExtender> getSdkSelectStreams();

    public void setLocalRectId(List<Integer> localRectIds);

    public List<Integer> getLocalRectId();

}
