/*
 * Server configuration service with three asynchronous calls that report through a RouterCallBack
 * (enterprise code check, brand properties, REST version), plus synchronous getters for proxy
 * state and stored domains.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRServerConfigureBusinessService extends BaseProviderService {
    //检测域名否是正常
    void checkEnterpriseCode(String enterpriseCode, String privatedomain, String id, RouterCallBack callBack);
    //获取品牌配置信息
    void loadHuiJianProperties(String locale, boolean privatedomain, RouterCallBack callBack);
    //配置restful版本
    void loadRestfulVersion(String apiVersion, String doMain, String locale, String netType, String companyid, RouterCallBack callBack);
    // 是否开启代理服务器
    boolean isProxy();

    /**
     * Returns the company ID tied to the proxy server directly, without a callback.
     */
    String getProxyCompanyID();

    //获取登录私有域名界面设置的私有域名
    String getSharePreferDoMain();

    //获取播放本地视频的私有域名,私有域名用于拼接预览图片地址和拉地址
    ServerConfigureEntry getLocalServerDoMain();
}
