/*
 * Abstract module that exposes three business service accessors (video chart, layout with XML
 * parsing, and initialization) for a concrete subclass to supply.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseModule;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service.ISRInitializebusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRVideoBusinessService;

/**
 * Subclasses decide how each service instance is created or shared, since nothing here caches
 * them.
 */
public abstract class SRBusinessModule extends BaseModule {


    //视频图表业务
    public abstract ISRVideoBusinessService getSRVideoBusinessService();

    // 实现xml解析以及视频布局业务
    public abstract IRtcLayoutBusinessService getSRLayoutBusinessService();

    //实现初始化业务
    public abstract ISRInitializebusinessService getSRInitializebusinessService();
}
