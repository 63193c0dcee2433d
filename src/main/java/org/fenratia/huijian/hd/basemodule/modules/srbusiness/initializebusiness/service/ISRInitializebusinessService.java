/*
 * Router-provided service contract that, on top of BaseProviderService's init and message
 * handling, exposes the stored initialisation info, module id, UUID and version string, and lets a
 * host listener be attached or removed.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service;

import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener.ISRInitializeModuleListener;

/**
 * Extender initialisation: the init, getinfo and changemodeid messages and what they store.
 */
public interface ISRInitializebusinessService extends BaseProviderService {
    RExtenderInitInfo getInitInfo();

    int getModId();

    String getUUID();

    String getVersionNum();

    void removeISRInitializeModuleListener();

    void setISRInitializeModuleListener(ISRInitializeModuleListener isrInitializeModuleListener);
}
