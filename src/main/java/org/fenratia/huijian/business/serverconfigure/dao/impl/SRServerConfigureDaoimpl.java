/*
 * Singleton DAO that stores and reads server settings by delegating almost every call to the
 * ServerSpUtil singleton. getLocalServerDoMain combines four stored values into one
 * ServerConfigureEntry. setProxyCompanyID can also write the login company ID, depending on
 * LoginSpUtil's login state. updateLocalProperties writes the static BaseConfiguration values into
 * a separate SharedPreferences file named "sharedPreferences".
 */
package org.fenratia.huijian.business.serverconfigure.dao.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.business.serverconfigure.dao.ISRServerConfigureDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;

/**
 * @desc  服务器地址存储dao实现
 */
public class SRServerConfigureDaoimpl implements ISRServerConfigureDao {

    SRLog log = new SRLog(SRServerConfigureDaoimpl.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * volatile is what makes the double-checked locking in getInstance work: a thread that sees a
     * non-null instance also sees it fully constructed.
     */
    private volatile static SRServerConfigureDaoimpl instance = null;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static SRServerConfigureDaoimpl getInstance() {
        if (instance == null) {
            synchronized (SRServerConfigureDaoimpl.class) {
                if (instance == null) {
                    instance = new SRServerConfigureDaoimpl();
                }
            }
        }
        return instance;
    }

    @Override
    public String getLocalDomain() {
        return ServerSpUtil.getInstance().getLocalDomain();
    }
    @Override
    public ServerConfigureEntry getLocalServerDoMain() {
        // A fresh entry is built on every call from the values ServerSpUtil holds at that moment.
        // Both the raw address and the result of SRBusinessUtils.getSplitHttp on it are stored,
        // for the local domain and for the proxy domain alike.
        ServerConfigureEntry entry = new ServerConfigureEntry();
        String corporationCode = ServerSpUtil.getInstance().getCorporationCode();
        String domain = ServerSpUtil.getInstance().getLocalDomain();
        String proDdomain = ServerSpUtil.getInstance().getProxyDomain();
        String proxyCompanyId = ServerSpUtil.getInstance().getProxyCompanyID();
        entry.setProxyServerAdderss(proDdomain);
        entry.setProxyServerHttp(SRBusinessUtils.getSplitHttp(proDdomain));
        entry.setServerAdderss(domain);
        entry.setServerHttp(SRBusinessUtils.getSplitHttp(domain));
        entry.setProxyCompanyId(proxyCompanyId);
        entry.setCorporationCode(corporationCode);
        return entry;
    }

    @Override
    public String getProxyCompanyID() {
        return ServerSpUtil.getInstance().getProxyCompanyID();
    }

    @Override
    public String getProxyDomain() {
        return ServerSpUtil.getInstance().getProxyDomain();
    }

    @Override
    public String getRestfulVersion() {
        return ServerSpUtil.getInstance().getRestfulVersion();
    }

    @Override
    public String getSharePreferDoMain() {
        return ServerSpUtil.getInstance().getSharePreferDoMain();
    }

    @Override
    public void setCorporationCode(String corporationCode) {
        ServerSpUtil.getInstance().setCorporationCode(corporationCode);
    }

    @Override
    public void setDoMain(String doMain) {
        ServerSpUtil.getInstance().setDoMain(doMain);
    }

    @Override
    public void setProxyCompanyID(String ProxyCompanyID) {
        ServerSpUtil.getInstance().setProxyCompanyID(ProxyCompanyID);
        // The login company ID is overwritten only when LoginSpUtil reports login state 0. With
        // any other state, only the proxy company ID changes.
        if (LoginSpUtil.getInstance().getLoginState() == 0) {
            LoginSpUtil.getInstance().setLoginCompanyID(ProxyCompanyID);
        }
    }

    @Override
    public void setRestfulVersion(String RestfulVersion) {
        ServerSpUtil.getInstance().setRestfulVersion(RestfulVersion);
    }

    @Override
    public void updateLocalDomain(String domain) {
        // Writes through ServerSpUtil.setLocalDomain, the value that getLocalDomain and
        // getLocalServerDoMain read back. This is a different setter from the one setDoMain uses.
        ServerSpUtil.getInstance().setLocalDomain(domain);
    }

    @Override
    public void updateLocalProperties() {
        // MODE_MULTI_PROCESS makes other processes that open this file reload it, instead of
        // relying on a cached copy.
        SharedPreferences sharedPreferences = EnContext.get()
                .getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor e = sharedPreferences.edit();
        e.putString("appId", BaseConfiguration.appId);
        e.putString("secretKey", BaseConfiguration.secretKey);
        e.putString("WsPort", BaseConfiguration.pushServer_WSPort);
        e.putBoolean("isOnlive", BaseConfiguration.isOnlive);
        e.putBoolean("isRecord", BaseConfiguration.isRecord);
        e.putBoolean("isChat", BaseConfiguration.isChat);
        e.putBoolean("isLockConference", BaseConfiguration.isLockConference);
        e.putBoolean("isStreamInfo", BaseConfiguration.isStreamInfo);
        e.putBoolean("hasLicenceAuthorize", BaseConfiguration.
                hasLicenceAuthorize);
        e.putString("networkPassword", BaseConfiguration.networkPassword);
        // commit writes synchronously, so the values are on disk when this method returns. Its
        // boolean result is not checked.
        e.commit();

    }

    @Override
    public void updateProxyDomain(String proDdomain, String proxyCompanyId) {
        // Proxy domain and proxy company ID are updated together in one ServerSpUtil call. Unlike
        // setProxyCompanyID, this does not touch the login company ID.
        ServerSpUtil.getInstance().updateProDdomain(proDdomain, proxyCompanyId);
    }




}
