/*
 * Builds REST base URLs from values saved in ServerSpUtil: a lazily created singleton joins the
 * saved domain to an API path chosen by the edge-group flag and the stored restful version.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.SharedPreferences;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

/**
 * sdk调通行
 */

public class PassSdkUtil {
    /**
     * volatile together with the double null check in getInstance keeps other threads from seeing
     * a partly built instance, and the lock is taken only while it is still null.
     */
    public static volatile PassSdkUtil instance = null;
    private SharedPreferences sp  = null;

    public static PassSdkUtil getInstance() {
        if (instance == null) {
            synchronized (PassSdkUtil.class) {
                if (instance == null) {
                    instance = new PassSdkUtil();
                }
            }
        }
        return instance;
    }


    /**
     * With an edge group the dispatcher path is used whatever the version; otherwise "/api/" plus
     * the stored version, or "/api/v3" when none is stored.
     */
    public String getNewServerUrl() {
        PlatFormTypeUtil.isBox();
        String rv = ServerSpUtil.getInstance().getRestfulVersion();
        if (ServerSpUtil.getInstance().getHasEdgeGroup()) {
            return "/ctrl/api/dispatcher/v3/app";
        }
        if (StringUtil.isEmptyOrNull(rv)) {
            return "/api/v3";
        }
        return "/api/" + rv;
    }

    public String getServerUrl() {
        String retful = "/api/v3";
        PlatFormTypeUtil.isBox();
        String rv = ServerSpUtil.getInstance().getRestfulVersion();
        if (!StringUtil.isEmptyOrNull(rv)) {
            retful = "/api/" + rv;

        }
        return retful;
    }
    /**
     * For login only the bare stored domain is returned; otherwise the full base URL from
     * initPassUrl.
     */
    public String initLoginPassUrl(boolean isLogin) {
        String loginDomian =  ServerSpUtil.getInstance().getSharePreferDoMain();
        if(isLogin){
            return loginDomian;
        }
        return initPassUrl();
    }

    public String initNewPassUrl() {
        String httpUrl = getNewServerUrl();
        String loginDomian = "";
        // An edge group takes the control domain instead of the usual one.
        if (!ServerSpUtil.getInstance().getHasEdgeGroup()) {
            loginDomian = ServerSpUtil.getInstance().getSharePreferDoMain();
        } else {
            loginDomian = ServerSpUtil.getInstance().getCtrlSharePreferDoMain();
        }
        // The domain is prefixed unless the path already contains it, so domain D with version
        // "v4" gives D + "/api/v4"; with no stored domain the result is "".
        if (StringUtil.isEmptyOrNull(httpUrl)
                ||StringUtil.isEmptyOrNull(loginDomian)
                || !httpUrl.contains(loginDomian)){
            if(!StringUtil.isEmptyOrNull(loginDomian))
                httpUrl = loginDomian + httpUrl;
            else {
                httpUrl = "";
            }
        }
        return httpUrl;
    }

    public String initPassUrl() {
        String httpUrl = getServerUrl();
        String loginDomian = ServerSpUtil.getInstance().getSharePreferDoMain();
        if (StringUtil.isEmptyOrNull(httpUrl)
                ||StringUtil.isEmptyOrNull(loginDomian)
                || !httpUrl.contains(loginDomian)){
            if(!StringUtil.isEmptyOrNull(loginDomian))
                httpUrl = loginDomian + httpUrl;
            else {
                httpUrl = "";
            }
        }
        return httpUrl;
    }

}
