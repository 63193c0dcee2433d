/*
 * Declares the biometrics provider service: a callback-driven authenticate call, plus calls to
 * cancel authentication and release its resources.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbiometrics.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface IBiometricsService extends BaseProviderService {
    //生物特征
    void authenticate(RouterCallBack callBack);

    //释放提供的生物特征资源
    void onDestroy();

    //取消生物特征
    void resetAuthenticate();
}
