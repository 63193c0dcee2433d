package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * The local camera's settings that the layout needs.
 */
public interface ISRDeviceBinessService extends BaseProviderService {
    boolean getCameraMirror();
}
