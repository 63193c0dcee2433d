package org.fenratia.huijian.business.serverconfigure.dao;

import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;

/**
 * Persistence contract for server addresses, the proxy domain and company ID, the corporation code
 * and the restful version. The implementation keeps most of these in ServerSpUtil. Setting the
 * proxy company ID can also change the login company ID, and updateLocalProperties writes app-wide
 * flags to a separate shared preferences file.
 */
public interface ISRServerConfigureDao{

    /**
     * 获取LocalDomain
     * @return
     */
     String getLocalDomain();
    /**
     * 获取本地保存的服务器配置信息
     *
     * @return
     */
    ServerConfigureEntry getLocalServerDoMain();
    /**
     * 获取ProxyCompanyID
     *
     * @return
     */
     String getProxyCompanyID();

    /**
     * 获取ProxyDomain
     *
     * @return
     */
     String getProxyDomain();
    /**
     * 获取RestfulVersion
     *
     * @return
     */
     String getRestfulVersion();
    /**
     * 获取服务器地址
     *
     * @return
     */
     String getSharePreferDoMain();

    /**
     * 公司码
     *
     * @param corporationCode
     */
     void setCorporationCode(String corporationCode);

    /**
     * 保存服务器地址
     *
     * @param doMain
     */
     void setDoMain(String doMain);

    /**
     * 代理公司ID
     *
     * @param ProxyCompanyID
     */
     void setProxyCompanyID(String ProxyCompanyID);

    /**
     * restful version
     *
     * @param RestfulVersion
     */
     void setRestfulVersion(String RestfulVersion);
    /**
     * 更新本地server服务器地址返回信息
     * @param domain
     */
     void updateLocalDomain(String domain);
    /**
     * 更新本地SP信息
     */
     void updateLocalProperties();
    /**
     * 更新当前的proxyDomain
     * @param proDdomain
     * @param proxyCompanyId
     */
     void updateProxyDomain(String proDdomain, String proxyCompanyId);
}
