/*
 * Wraps the app's SharedPreferences for the server configuration business as a lazily created
 * singleton. Most methods open the SPDATA file in multi-process mode and read or write one entry:
 * the meeting domain and its last and saved copies, the control domain, the local and proxy
 * servers, the proxy company IDs, IM server data, the REST version and video switches. Only the
 * corporation code lives in the PREFERENCE_NAME file. Setters mix apply, which writes to disk in
 * the background, with commit, which writes before returning. onSaveCorrectDoMain stores a domain
 * that restoreDoMain later copies into the main domain entry.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util;

import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.COMPANY_ID;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.COMPANY_ID_TV;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.DO_MAIN;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.DO_MAIN_LAST;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.CTRL_DO_MAIN;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.IM_DOMAIN;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.IM_TERRMID;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.PROXY_DO_MAIN;
import static org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData.SPDATA;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.File;

import org.sr.present.postman.PostmanHelper;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.SPData;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ServerSpUtil {
    private static final SRLog log = new SRLog(ServerSpUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    public static volatile ServerSpUtil instance = null;


    public static ServerSpUtil getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (ServerSpUtil.class) {
                if (instance == null) {
                    instance = new ServerSpUtil();
                }
            }
        }
        return instance;
    }
    /**
     * Deletes the SPDATA file directly from the app's shared_prefs directory, then writes
     * localDomain back so it survives the wipe; a null or empty localDomain is skipped by
     * updateLocalDomain, so nothing is written back.
     */
    public void clearAppData(String localDomain) {
        //第一种方式 ,直接读取,然后删除对应路径的文件
        File file = new File("/data/data/" + EnContext.get().getPackageName()
                + "/shared_prefs/"+ ServerBusinessConfigure.SPData.SPDATA+".xml");
        deleteFilesByDirectory(file);
        updateLocalDomain(localDomain);
    }
    /**
     * Despite its name it removes only a single regular file: a directory or missing path is left
     * alone, any exception is printed rather than thrown, and the boolean result of delete is
     * ignored.
     */
    private void deleteFilesByDirectory(File directory) {
        try {
            if (directory != null && directory.exists() && directory.isFile()) {
                directory.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取播放页面请求接口的代理服务器地址，当前播放页面是TV端不是移动端
     */
    public  String getProxyDomain() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        // Returns an empty string when the preferences object is null or no proxy domain is
        // stored.
        if (sp == null) {
            return "";
        } else {
            return sp.getString(PROXY_DO_MAIN, "");
        }
    }

    /**
     * 设置代理服务器企业ID，当前播放页面是TV端不是移动端
     */
    public void setProxyCompanyID(String companyId) {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        // This is the same COMPANY_ID entry that updateProDdomain writes and getProxyCompanyID
        // reads, so a later updateProDdomain call overwrites this value.
        ed.putString(COMPANY_ID, companyId);
        // apply updates the in-memory map at once and writes to disk in the background.
        ed.apply();
    }

    /**
     * 获取代理服务器企业ID，当前播放页面是TV端不是移动端
     */
    public String getProxyCompanyID() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            return sp.getString(COMPANY_ID, "");
        }
        return "";

    }

    /**
     * 切流使用 设置代理服务器企业ID，当前播放页面是TV端不是移动端
     */
    public void setProxyCompanyIDForTV(String companyId) {
        log.E("【代理服务器】setProxyCompanyIDForTV:" + companyId);
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        // Written to COMPANY_ID_TV, separate from COMPANY_ID, so this method and setProxyCompanyID
        // never overwrite each other.
        ed.putString(COMPANY_ID_TV, companyId);
        ed.apply();
    }

    /**
     * 获取代理服务器企业ID，当前播放页面是TV端不是移动端
     */
    public String getProxyCompanyIDForTV() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            String companyID =  sp.getString(COMPANY_ID_TV, "");
            log.E("【代理服务器】setProxyCompanyIDForTV:" + companyID);

            return companyID;
        }
        return "";
    }
    /**
     * 设置当前会议的域名
     */
    public void setDoMain(String doMain) {
        // A null or empty domain is ignored.
        if (!StringUtil.isEmptyOrNull(doMain)) {
            // getSplitServer only acts as a gate here: a non-empty result lets the full, unsplit
            // doMain be stored, and an empty one drops the call.
            String doMain_server = SRBusinessUtils.getSplitServer(doMain);
            if (!StringUtil.isEmptyOrNull(doMain_server)) {
                SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA, Context.MODE_MULTI_PROCESS);
                String dOMain_old = sp.getString(DO_MAIN, "");
                // Writes only when the stored value is empty or different, and uses commit so the
                // write finishes before the method returns.
                if (StringUtil.isEmptyOrNull(dOMain_old) || !dOMain_old.equals(doMain)) {
                    Editor e = sp.edit();
                    e.putString(DO_MAIN, doMain);
                    e.commit();
                }
                log.E("设置当前服务器的地址..保存..doMain:" + sp.getString(DO_MAIN, "") + "   doMain:" + doMain);
            }
        }
    }

    /**
     * 辅助界面播放直播视频时，推流没有设置域名；私有域名
     */
    public void setCtrlSharePreferDoMain(String doMain) {
        //获取主界面服务器地址，即快捷会议页服务器地址
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }

        //根据domain地址尾部是否携带“/”，做进一步处理
        String domain_str = doMain;
        String tmp_str = "";
        // Strips at most one trailing slash: for example "abc/" (length 4) keeps substring 0..3
        // and stores "abc", while "abc//" becomes "abc/".
        int tmp_len = TextUtils.isEmpty(domain_str) ? 0 : domain_str.length();
        if (tmp_len > 0) {
            tmp_str = domain_str.substring(tmp_len - 1, tmp_len);

            if (!TextUtils.isEmpty(tmp_str) && tmp_str.equals("/")) {
                domain_str = domain_str.substring(0, (tmp_len - 1));
            }
        } else {
            // Length 0 means the input was null or empty; null becomes an empty string so the
            // stored entry is never null.
            domain_str = domain_str == null ? "" : domain_str;
        }

        Editor ed = sp.edit();
        // An empty or null input still overwrites the stored control domain with an empty string,
        // which makes getHasEdgeGroup return false.
        ed.putString(CTRL_DO_MAIN, domain_str);
        ed.apply();

        log.E("ServerSpUtil.....setCtrlSharePreferDoMain...保存.....doMain:" + domain_str);
    }

    /**
     * 获取服务器域名
     */
    public  String getCtrlSharePreferDoMain() {
        // Reads through PostmanHelper with the same file name, mode and key that
        // setCtrlSharePreferDoMain uses.
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, SPData.SPDATA, SPData.CTRL_DO_MAIN, "");
    }
    public boolean getHasEdgeGroup(){
        // Goes through the singleton, which is this same object once created; returns true
        // whenever a non-empty control domain is stored.
        String returnValue =   ServerSpUtil.getInstance().getCtrlSharePreferDoMain();
        return !StringUtil.isEmptyOrNull(returnValue);
    }
    /**
     * 更新本地IM服务器(这里的本地指的是播放本地视频,设置的私有域名)
     *
     */
    public void updateIMDdomain(String imDomain, String imTermId) {
        log.E("updateIMDdomain..缓存IM服务器  imDomain: " + imDomain + " imTermId:  " + imTermId);
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        // Both IM entries are written in one edit and committed together, so getIMDomain and
        // getIMTermId both see the new values once the call returns.
        ed.putString(IM_DOMAIN, imDomain);
        ed.putString(IM_TERRMID, imTermId);
        ed.commit();
    }

    public String getIMDomain() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            return sp.getString(IM_DOMAIN, "");
        }
        return "";
    }

    public String getIMTermId() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            return sp.getString(IM_TERRMID, "");
        }
        return "";
    }
    /**
     * 设置TV客户端域名
     */
    public void setSharePreferDoMain(String doMain) {
        //获取主界面服务器地址，即快捷会议页服务器地址
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }

        // Unlike setDoMain, this stores doMain with no empty check, change check or split
        // validation, and uses apply; both methods write the DO_MAIN entry that
        // getSharePreferDoMain reads.
        Editor ed = sp.edit();
        ed.putString(DO_MAIN, doMain);
        ed.apply();

        log.E("ServerSpUtil.....setSharePreferDoMain...保存.....doMain:" + doMain);
    }

    /**
     * 获取TV客户端域名。用于请求Restful接口域名
     */
    public  String getSharePreferDoMain() {
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, SPData.SPDATA, SPData.DO_MAIN, "");
    }

    /**
     *  获取返回刷新的域名
     */
    public  String getSharePreferLastDoMain() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return "";
        } else {
            // DO_MAIN_LAST is separate from DO_MAIN; in this class only setSharePreferLastDoMain
            // writes it.
            return sp.getString(DO_MAIN_LAST, "");
        }
    }
    /**
     * 记录返回刷新的域名
     */
    public  void setSharePreferLastDoMain(String doMain) {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString(DO_MAIN_LAST, doMain);
        ed.apply();
    }
    /**
     * 获取媒体服务器类型WebSocket或TCP
     *
     */
    public  String getWsType() {
        // Returns an empty string when the entry is absent.
        return PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, SPData.SPDATA, SPData.WsType_Preferences, "");
    }

    /**
     * Despite the get prefix it returns nothing: it copies five stored booleans into the static
     * BaseConfiguration fields, passing each field's current value as the default so an absent key
     * leaves that field unchanged.
     */
    public void getVideoProperties() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp != null) {
            BaseConfiguration.isOnlive = sp.getBoolean(ServerBusinessConfigure.SPData.isOnlive, BaseConfiguration.isOnlive);
            BaseConfiguration.isRecord = sp.getBoolean(ServerBusinessConfigure.SPData.isRecord, BaseConfiguration.isRecord);
            BaseConfiguration.isChat = sp.getBoolean(ServerBusinessConfigure.SPData.isChat, BaseConfiguration.isChat);
            BaseConfiguration.isLockConference = sp.getBoolean(ServerBusinessConfigure.SPData.isLockConference, BaseConfiguration.isLockConference);
            BaseConfiguration.isStreamInfo = sp.getBoolean(ServerBusinessConfigure.SPData.isStreamInfo, BaseConfiguration.isStreamInfo);
        }
    }
    public String getCorporationCode() {
        // Reads from PREFERENCE_NAME, not SPDATA, so clearAppData does not remove this value.
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPData.PREFERENCE_NAME,
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return "";
        }
        return sp.getString(SPData.CORPORATIONCODE, "");
    }

    public void setCorporationCode(String corporationCode) {
        SharedPreferences setPreferences = EnContext.get().getSharedPreferences(
                SPData.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setPreferences.edit();
        editor.putString(SPData.CORPORATIONCODE, corporationCode);
        editor.commit();
    }

    public String getRestfulVersion() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return "v3";
        }
        // Falls back to "v3" both when the preferences object is null and when no version has been
        // stored.
        return sp.getString(ServerBusinessConfigure.SPData.RESFUL_VERSION, "v3");
    }

    public void setRestfulVersion(String version) {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString(ServerBusinessConfigure.SPData.RESFUL_VERSION, version);
        ed.commit();
    }

    /**
     * 获取缓存的本地服务器
     */
    public  String getLocalDomain() {
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return "";
        } else {
            return sp.getString(ServerBusinessConfigure.SPData.LOCAL_DO_MAIN, "");
        }
    }
    /**
     * 设置本地服务器
     */
    public void setLocalDomain(String doMain) {
        // Same effect as updateLocalDomain: null or empty input is ignored so an existing local
        // domain is kept; any other value is committed.
        if (StringUtil.isEmptyOrNull(doMain)) {
            return ;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString(ServerBusinessConfigure.SPData.LOCAL_DO_MAIN, doMain);
        ed.commit();
        log.E("updateLocalDomain........localDomain:" + doMain);
    }

    /**
     * 更新本地服务器(这里的本地指的是播放本地视频,设置的私有域名)
     *
     */
    public void updateLocalDomain(String localDomain) {
        // clearAppData relies on this early return to skip the rewrite when no local domain is
        // passed.
        if (StringUtil.isEmptyOrNull(localDomain)) {
            return ;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        Editor ed = sp.edit();
        ed.putString(ServerBusinessConfigure.SPData.LOCAL_DO_MAIN, localDomain);
        ed.commit();
        log.E("updateLocalDomain........localDomain:" + localDomain);
    }

    /**
     * 更新本地代理服务器(这里的本地指的是播放本地视频,设置的私有域名)
     *
     */
    public void updateProDdomain(String proxyDomain, String companyId) {
        log.E("updateProxyDomain..缓存代理服务器  proxydomain: " + proxyDomain + " companyId:  " + companyId);
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPDATA,
                Context.MODE_MULTI_PROCESS);
        // Both values must be non-empty to be stored; if either is null or empty, both entries are
        // committed as empty strings, so a proxy domain passed with a null company ID clears the
        // proxy domain as well.
        if (!StringUtil.isEmptyOrNull(proxyDomain)
                && !TextUtils.isEmpty(companyId)) {
            Editor ed = sp.edit();
            ed.putString(PROXY_DO_MAIN, proxyDomain);
            ed.putString(COMPANY_ID, companyId);
            ed.commit();
        } else {
            Editor ed = sp.edit();
            ed.putString(PROXY_DO_MAIN, "");
            ed.putString(COMPANY_ID, "");
            ed.commit();
        }
    }

    /**
     * Copies the domain saved by onSaveCorrectDoMain into DO_MAIN through setSharePreferDoMain;
     * when nothing was saved, DO_MAIN stays as it is and only a log line is written.
     */
    public  void restoreDoMain() { // 回放重新获取对应服务器地址
        //退出登录后的地址
        String return_domain = PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, SPData.SPDATA, ServerBusinessConfigure.SIGNData.domain, "");
        if (!StringUtil.isEmptyOrNull(return_domain)){
            //重置会中域名为退出时的服务器，而不是创建会议后的服务器
            log.I("ShareUtil........开始会议......0000000退出登录后，需要重新换回doMain......doMain:"+ return_domain);
            setSharePreferDoMain( return_domain);
        } else{
            log.I("ShareUtil......开始会议........1111111退出登录后，需要重新换回doMain......doMain:"+return_domain);
        }
    }

    /**
     * 获取存储的真实服务器地址
     */
    public  String getCorrectDoMain() {
        //退出登录后的地址
        String doMain = PostmanHelper.getSharedPreferenceString(Context.MODE_MULTI_PROCESS, SPData.SPDATA, ServerBusinessConfigure.SIGNData.domain, "");
        // Returns the saved entry as stored, or an empty string when absent; unlike restoreDoMain
        // it does not touch DO_MAIN.
        log.I("ShareUtil......getCorrectDoMain........获取真实的服务器地址......doMain:" + doMain);
        return doMain;
    }
    /**
     * 存储真实服务器地址
     *
     */
    public  void onSaveCorrectDoMain(String doMain) {
        log.I("ShareUtil........onSaveCorrectDoMain000.......doMain:"+ doMain);
        // There is no empty check: a null or empty doMain is committed too, which makes
        // restoreDoMain and getCorrectDoMain treat it as nothing saved.
        SharedPreferences sp = EnContext.get().getSharedPreferences(SPData.SPDATA, Context.MODE_MULTI_PROCESS);
        Editor editor = sp.edit();
        //退出登录后的地址,用户不登录退出
        editor.putString(ServerBusinessConfigure.SIGNData.domain, doMain);
        editor.commit();
    }


}
