/*
 * Callback interface the layout business calls into; every method returns void, so the host only
 * reacts and hands nothing back.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

/**
 * What the layout business tells its host: new layouts, bindings and stream selections.
 */
public interface ISRLayoutBusinessListener {
    void createOrUpdateScreenLayoutListener(RLayout mainRLayout, RLayout hiddenRLayout);

    /**
     * topScreenPos picks the screen; selections arrive here as RSelectStreamOptionVideo, while
     * updateScreenBindSelects sends them as RSelectOptionsExtender.
     */
    void selectByScreenStreamList(int topScreenPos, List<RLayoutOptions> attachRLayoutOptions,
                                  List<RSelectStreamOptionVideo> selectOptionsByScreenExtenderList);

    void updateScreenBind(List<RLayoutOptions> rLayoutOptions);

    void updateScreenBindSelects(int topScreenPos, List<RLayoutOptions> attachRLayoutOptions,
                                 List<RSelectOptionsExtender> selectOptionsByScreenExtenderList);

    /**
     * updateSelectStreams carries only a tag string and no lists.
     */
    void updateSelectStreams(String tag);
}
