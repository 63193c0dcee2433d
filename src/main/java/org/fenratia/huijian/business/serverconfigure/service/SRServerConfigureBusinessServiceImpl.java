/*
 * Fetches a conference client's remote settings and works out which server domain and REST API
 * version the client should use, saving the outcome through a shared DAO that init must supply
 * first. The settings path runs loadHuiJianProperties, then getServerConf (a POST that returns a
 * file URL), then downLoadProperties (a GET of that file), then getProperties, which copies the
 * values into static BaseConfiguration and BaseAppConfigure fields. The version path runs
 * loadRestfulVersion, which validates and saves the local and proxy domains, and then
 * getServerVersion. On a network error getServerVersion retries once against the proxy domain,
 * steered by the isProxy field and the stored companyID and proxyDomain. checkEnterpriseCode posts
 * an enterprise code on its own, and every outcome reaches the caller asynchronously through a
 * RouterCallBack, mostly as RouterError codes.
 */
package org.fenratia.huijian.business.serverconfigure.service;

import android.content.Context;
import android.text.TextUtils;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Properties;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.Call;

import org.fenratia.huijian.business.serverconfigure.dao.ISRServerConfigureDao;
import org.fenratia.huijian.business.serverconfigure.dao.impl.SRServerConfigureDaoimpl;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.CertcodeBean;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ConfProPertiesBean;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersionBean;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Implements the server configure business interface and is registered with the router under the
 * given path. The instance keeps the proxy retry state in its fields, so both version attempts of
 * one loadRestfulVersion call share isProxy, companyID and proxyDomain, and a later call
 * overwrites companyID and proxyDomain.
 */
@Route(path = "/srbusiness/server/configure/service")
/**
 *@Description 服务配置service
 */
public class SRServerConfigureBusinessServiceImpl implements ISRServerConfigureBusinessService {
    /**
     * Fully qualified class name, used as the tag for every PubLogUtil.writeToFile entry except
     * the one in setRestfulVersion, which passes an empty tag.
     */
    String TAG = SRServerConfigureBusinessServiceImpl.class.getName();
    /**
     * The level is read from BaseAppConfigure.LOG_LEVE once, when the instance is built, so a
     * level loaded later by getProperties is not handed to this logger by this class.
     */
    SRLog log = new SRLog("SRServerConfigureBusinessServiceImpl", BaseAppConfigure.LOG_LEVE);
    /**
     * Set by init and handed back in success callbacks and onErrors calls; it stays null until
     * init runs.
     */
    private Context mContext;
    /**
     * Obtained once in init from the DAO singleton; it stores the active domain, proxy domain,
     * company id, REST version and corporation code. loadRestfulVersion returns without any
     * callback while it is null, and getProxyCompanyID and the proxy branch of checkEnterpriseCode
     * use it without a null check, so init must come first.
     */
    private ISRServerConfigureDao serverConfigureDao;
    /**
     * Retry flag for getServerVersion: false on the first attempt against the local domain, set
     * true just before the retry against proxyDomain, and set back to false after a successful
     * response, in every onErrors call, or when the proxy attempt also fails. It is separate from
     * the isProxy() method, which inspects stored domains instead.
     */
    private boolean isProxy = false;
    /**
     * Company id from the latest loadRestfulVersion call; only the proxy retry sends it, because
     * the first attempt passes an empty company id.
     */
    private String companyID = "";
    /**
     * Proxy domain derived from the configured URL; when it is empty, a network failure on the
     * local domain is reported at once with no proxy retry.
     */
    private String proxyDomain = "";
    /**
     * Fallback REST version, stored when the version request fails, when the server returns no
     * version, or when onErrors gets result code 15798277.
     */
    private static final String defaultServer = "v3";
    /**
     * This class only resets it to 0, in both version callbacks, and prints it in the error log
     * line.
     */
    int getServerVersion = 0;

    /**
     * Stores the context on every call but fetches the DAO only while it is still null, so
     * repeated calls keep the same DAO instance.
     */
    @Override
    public void init(Context context) {
        mContext = context;
        if (serverConfigureDao == null) {
            serverConfigureDao = SRServerConfigureDaoimpl.getInstance();
        }
    }


    /**
     * Starts the settings chain. An empty or null base URL fails synchronously with domain_null
     * and sends no request; otherwise the base URL and the path from getConfServerAdress go to
     * getServerConf, and the result arrives later on the callback. The video flag selects both the
     * clientmodel parameter and which group of settings getProperties applies.
     */
    @Override
    public void loadHuiJianProperties(String confAdressUrl, boolean video, final RouterCallBack back) {
        if (StringUtil.isEmptyOrNull(confAdressUrl)) {
            if (back != null) {
                back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.domain_null, ""));
            }
            return;
        }
        String confServerAdress = getConfServerAdress();
        getServerConf(confAdressUrl, confServerAdress, video, back);
    }

    /**
     * Builds the relative path of the client-config endpoint. When isProxy() reports that the
     * stored domain is the proxy and a current company id exists, the id becomes the first path
     * segment, so company "c1" yields "/c1" followed by the plain path; otherwise the plain path
     * is returned.
     */
    private String getConfServerAdress() {
        String companyId = SRBusinessUtils.getCurrCompanyId();
        if (isProxy() && !StringUtil.isEmptyOrNull(companyId)) {
            return "/" + companyId + "/huijian4/v1/clientconf/path";
        } else {
            return "/huijian4/v1/clientconf/path";
        }
    }


    /**
     * ipurl holds the base URL and confAdressUrl the relative path built by getConfServerAdress.
     * The method POSTs client details to base plus path, expects JSON with a url field, and passes
     * that url on to downLoadProperties; every failure is reported on back with a
     * ServerBusinessConfigure.Code value.
     */
    private void getServerConf(final String ipurl, final String confAdressUrl, boolean video, final RouterCallBack back) {
        try {
            // The request URL is the plain concatenation of base and path, and this combined
            // string, not the base alone, is what the isIP check below inspects.
            String ip = ipurl + confAdressUrl;
            HashMap<String, String> map = new HashMap();
            // Form parameters are the app version, the fixed type "android", the language string
            // for the request, and "video" or "all" depending on the video flag.
            map.put("clientversion", BaseConfiguration.Resource.versionNum);
            map.put("clienttype", "android");
            map.put("i18n", MultiLanguageUtil.getInstance().getLanguageStringForGoParams());
            map.put("clientmodel", video ? "video" : "all");

            // Derived from the base URL alone, not from the full endpoint. The callback captures
            // it and downLoadProperties combines it with the returned url. It holds something
            // different from the same-named variable in loadHuiJianProperties, which is a path.
            String confServerAdress = SRBusinessUtils.getServerConfigUrl(ipurl);
            //判断输入的IP地址是否符合规则
            if (StringUtil.isIP(ip)) {
                log.E("......loadProperties......getServerConf..wwwwwww....confServerAdress: " + ip + "   adressIpUrl:" + confServerAdress);
                // Asynchronous POST whose JSON body is turned into a ConfProPertiesBean by
                // JsonGenericsSerializator before onResponse runs.
                OkHttpUtils.post().url(ip).params(map)
                        .build().execute(new GenericsCallback<ConfProPertiesBean>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Reports http_error with the exception message, and the download
                                // step is never reached.
                                if (back != null) {
                                    back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.http_error, e.getMessage()));
                                }
                            }

                            @Override
                            public void onResponse(ConfProPertiesBean jsonBean, int id) {
                                log.E("......loadProperties......getServerConf......onResponse...jsonBean:" + GsonUtil.gsonString(jsonBean) + "  getName:" + Thread.currentThread().getName());
                                try {
                                    // A null bean, a null url or an empty url ends the chain with
                                    // url_null; only a non-empty url moves on to the download.
                                    if (jsonBean == null || jsonBean.url == null || jsonBean.url.equals("")) {
                                        if (back != null) {
                                            back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.url_null, ""));
                                        }
                                        return;
                                    } else {
                                        // The video flag is captured from the outer call, so the
                                        // mode chosen by the caller still decides which settings
                                        // group is applied after the download.
                                        downLoadProperties(jsonBean.url, confServerAdress, video, back);
                                    }
                                } catch (Exception e) {
                                    // Catches exceptions thrown while starting the download, such
                                    // as while building its request, and reports them as exception
                                    // with the message.
                                    if (back != null) {
                                        back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.exception, e.getMessage()));
                                    }
                                    e.printStackTrace();
                                }
                            }
                        });

            } else {
                //无正确的ip地址，直接走本地配置文件
                log.E("......loadProperties......getServerConf......ip地址错误，走本地配置文件.....");
                // An address that fails StringUtil.isIP gets ip_format_error and no request is
                // sent; the callback is the only signal of this outcome.
                if (back != null) {
                    back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.ip_format_error, ""));
                }
            }
        } catch (Exception e) {
            // Covers exceptions thrown synchronously while building the parameters or the request.
            // Failures after the request has started arrive through the callback instead.
            if (back != null) {
                back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.exception, e.getMessage()));
            }
            e.printStackTrace();
        }
    }


    /**
     * Second request of the settings chain. SRBusinessUtils.downLoadUrl combines the url returned
     * by the server with the server config address, and the file is fetched by a plain GET on the
     * OkHttpClient shared through OkHttpUtils, without the form parameters of the first request.
     */
    private void downLoadProperties(String HJProPertiesUrl, final String confAdressUrl, boolean video, final RouterCallBack back) {
        String downloadUrl = SRBusinessUtils.downLoadUrl(HJProPertiesUrl, confAdressUrl);
        log.E("downLoadProperties......getServerConf....end..onResponse......."
                +"downLoadUrl: "+downloadUrl+"  getName:"+Thread.currentThread().getName());
        Request.Builder builder = new Request.Builder();
        builder.url(downloadUrl);
        Request request = builder.build();
        OkHttpClient okHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        // enqueue returns immediately and OkHttp runs onFailure or onResponse on its own
        // background thread, so getProperties updates the static configuration fields off the
        // caller's thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors such as a failed connection arrive here as an IOException and
                // are reported as url_request_failure.
                log.E("downLoadProperties::onFailure...." + e.getMessage());
                if (back != null) {
                    back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.url_request_failure, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Success is judged from the text of OkHttp's Response.toString(), which
                    // includes the status as "code=NNN". A 404 reply gives a string containing
                    // "code=404", so it is reported as properties_null with that whole string as
                    // the message.
                    String respStr = response == null ? "" : response.toString();
                    PubLogUtil.writeToFile(TAG, "downLoadProperties::onResponse...." + respStr);
                    if (!TextUtils.isEmpty(respStr) && respStr.contains("code=200")) {
                        Properties properties = new Properties();
                        // Properties.load reads key=value lines from the body stream; an I/O error
                        // or a malformed escape here is caught below and reported as exception.
                        properties.load(response.body().byteStream());
                        // properties is never null at this point, so getProperties returns true
                        // once loading succeeds, and the callback gets 200 with an empty string as
                        // payload.
                        if (getProperties(properties, video)) {
                            if (back != null) {
                                back.onRouterCallBackResult(mContext, 200, "");
                            }
                        } else {
                            if (back != null) {
                                back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.properties_null, ""));
                            }
                        }
                    } else {
                        //无数据
                        if (back != null) {
                            // Any status other than 200 lands here, and the response description
                            // becomes the error message.
                            back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.properties_null, respStr));
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Exceptions from reading the body, from parsing or from applying settings are
                    // reported as exception. Static fields assigned before the exception keep
                    // their new values.
                    if (back != null) {
                        back.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Code.exception, e.getMessage()));
                    }
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Applies one of two groups of keys to the static configuration. isMix, which is the video
     * flag from loadHuiJianProperties, selects the feature switches (IM, chat, recording,
     * reconnect timing and others) when true, and the app, update, layout and credential keys when
     * false. Each value goes through an SRBusinessUtils converter with the field's current value,
     * or a fixed literal, as the second argument, and LOG_LEVE is read in both groups. Afterwards
     * debug logging is toggled from LOG_LEVE and the DAO's updateLocalProperties runs. It returns
     * false only for null input.
     */
    private boolean getProperties(Properties properties,boolean isMix) {
        if (properties != null) {
            if(isMix){
                // Video-mode group: every key here passes the field's own current value as the
                // second argument.
                BaseConfiguration.isSupportIM = SRBusinessUtils.getBoolean(properties.getProperty("isSupportIM"), BaseConfiguration.isSupportIM);
                BaseConfiguration.isNativeFile = SRBusinessUtils.getBoolean(properties.getProperty("isNativeFile"), BaseConfiguration.isNativeFile);
                BaseConfiguration.isLogFile = SRBusinessUtils.getBoolean(properties.getProperty("isLogFile"), BaseConfiguration.isLogFile);
                BaseAppConfigure.LOG_LEVE = SRBusinessUtils.getInt(properties.getProperty("LOG_LEVE"), BaseAppConfigure.LOG_LEVE);
                BaseConfiguration.isCheckBack = SRBusinessUtils.getBoolean(properties.getProperty("isCheckBack"), BaseConfiguration.isCheckBack);
                BaseConfiguration.isStreamInfo = SRBusinessUtils.getBoolean(properties.getProperty("isStreamInfo"), BaseConfiguration.isStreamInfo);
                BaseConfiguration.isOpenImChat = SRBusinessUtils.getBoolean(properties.getProperty("isOpenImChat"), BaseConfiguration.isOpenImChat);
                BaseConfiguration.isSDKFile = SRBusinessUtils.getBoolean(properties.getProperty("isSDKFile"), BaseConfiguration.isSDKFile);
                BaseConfiguration.isRecord = SRBusinessUtils.getBoolean(properties.getProperty("isRecord"), BaseConfiguration.isRecord);
                BaseConfiguration.isOnlive = SRBusinessUtils.getBoolean(properties.getProperty("isOnlive"), BaseConfiguration.isOnlive);
                BaseConfiguration.isChat = SRBusinessUtils.getBoolean(properties.getProperty("isChat"), BaseConfiguration.isChat);
                BaseConfiguration.isLockConference = SRBusinessUtils.getBoolean(properties.getProperty("isLockConference"), BaseConfiguration.isLockConference);
                BaseConfiguration.isGalleryPort = SRBusinessUtils.getBoolean(properties.getProperty("isGalleryPort"), BaseConfiguration.isGalleryPort);
                // These counts and timings, like LOG_LEVE, go through getInt; every other key in
                // this group is a boolean read through getBoolean.
                BaseConfiguration.reconnectTime = SRBusinessUtils.getInt(properties.getProperty("reconnectTime"), BaseConfiguration.reconnectTime);
                BaseConfiguration.reconnectNum = SRBusinessUtils.getInt(properties.getProperty("reconnectNum"), BaseConfiguration.reconnectNum);
                BaseConfiguration.ScreenLabelRemoveAllTimer = SRBusinessUtils.getInt(properties.getProperty("ScreenLabelRemoveAllTimer"), BaseConfiguration.ScreenLabelRemoveAllTimer);
                BaseConfiguration.isDeveloperOptions=SRBusinessUtils.getBoolean(properties.getProperty("isDeveloperOptions"), BaseConfiguration.isDeveloperOptions);
                BaseConfiguration.isJoinOrLeaveMeetingMsg=SRBusinessUtils.getBoolean(properties.getProperty("isJoinOrLeaveMeetingMsg"), BaseConfiguration.isJoinOrLeaveMeetingMsg);
                BaseConfiguration.isShowDeptName=SRBusinessUtils.getBoolean(properties.getProperty("isShowDeptName"), BaseConfiguration.isShowDeptName);
                BaseConfiguration.isHideEditName=SRBusinessUtils.getBoolean(properties.getProperty("isHideEditName"), BaseConfiguration.isHideEditName);
                BaseConfiguration.shareTimeInterval=SRBusinessUtils.getInt(properties.getProperty("shareTimeInterval"), BaseConfiguration.shareTimeInterval);
                // Writes each value just applied in this group to the log file, so the file shows
                // the configuration in effect after the update.
                PubLogUtil.writeToFile(TAG, "SRServerConfigureBusinessServiceImpl::配置文件获取成功，"
                        + "正在解析中..."
                        + "    LOG_LEVE=" + BaseAppConfigure.LOG_LEVE
                        + "    isSupportIM=" + BaseConfiguration.isSupportIM
                        + "    isOpenImChat=" + BaseConfiguration.isOpenImChat
                        + "    isCheckBack=" + BaseConfiguration.isCheckBack
                        + "    isLogFile=" + BaseConfiguration.isLogFile
                        + "    isNativeFile=" + BaseConfiguration.isNativeFile
                        + "    isSDKFile=" + BaseConfiguration.isSDKFile
                        + "    isStreamInfo=" + BaseConfiguration.isStreamInfo
                        + "    isRecord=" + BaseConfiguration.isRecord
                        + "    isOnlive=" + BaseConfiguration.isOnlive
                        + "    isChat=" + BaseConfiguration.isChat
                        + "    isLockConference=" + BaseConfiguration.isLockConference
                        + "    isGalleryPort=" + BaseConfiguration.isGalleryPort
                        + "    reconnectTime=" + BaseConfiguration.reconnectTime
                        + "    reconnectNum=" + BaseConfiguration.reconnectNum
                        + "    ScreenLabelRemoveAllTimer=" + BaseConfiguration.ScreenLabelRemoveAllTimer
                        + "    isDeveloperOptions=" + BaseConfiguration.isDeveloperOptions
                        + "    isShowDeptName=" + BaseConfiguration.isShowDeptName
                        + "    isHideEditName=" + BaseConfiguration.isHideEditName
                        + "    isJoinOrLeaveMeetingMsg=" + BaseConfiguration.isJoinOrLeaveMeetingMsg
                        + "    shareTimeInterval=" + BaseConfiguration.shareTimeInterval);
            }else{
                // Non-video group. Unlike the video group, several keys pass fixed literals
                // instead of the current value: false for isVpnModule, isDebug, setVideoLayoutNum,
                // isTestChangeLayout and hasLicenceAuthorize; 7 and 4 for the two layout maxima;
                // true for isBlankScreen; and 0 for changeLayoutTime.
                BaseAppConfigure.LOG_LEVE = SRBusinessUtils.getInt(properties.getProperty("LOG_LEVE"), BaseAppConfigure.LOG_LEVE);
                // The file key AUDIO_MODEL feeds the isOpenAudioDenoise field, so the key name and
                // the field name differ.
                BaseConfiguration.isOpenAudioDenoise  = SRBusinessUtils.getBoolean(properties.getProperty("AUDIO_MODEL"), BaseConfiguration.isOpenAudioDenoise);
                BaseConfiguration.VERSION_UPDATE = SRBusinessUtils.getBoolean(properties.getProperty("VERSION_UPDATE"), BaseConfiguration.VERSION_UPDATE);
                BaseConfiguration.HOT_FIX = SRBusinessUtils.getBoolean(properties.getProperty("HOT_FIX"), BaseConfiguration.HOT_FIX);
                BaseConfiguration.appId = SRBusinessUtils.getString(properties.getProperty("appId"), BaseConfiguration.appId);
                BaseConfiguration.secretKey = SRBusinessUtils.getString(properties.getProperty("secretKey"), BaseConfiguration.secretKey);
                BaseConfiguration.isVpnModule = SRBusinessUtils.getBoolean(properties.getProperty("isVpnModule"), false);
                // pushServer_WSPort is set twice from the same WS_PORT key: first through
                // getString here, then again below with the raw string whenever it is non-empty.
                BaseConfiguration.pushServer_WSPort =SRBusinessUtils.getString(properties.getProperty("WS_PORT"),BaseConfiguration.pushServer_WSPort);
                BaseAppConfigure.isDebug = SRBusinessUtils.getBoolean(properties.getProperty("isDebug"), false);
                BaseAppConfigure.LayoutMode.setVideoLayoutNum =SRBusinessUtils.getBoolean(properties.getProperty("setVideoLayoutNum"), false);
                BaseAppConfigure.LayoutMode.canSetMaxLayout_3C =SRBusinessUtils.getInt(properties.getProperty("canSetMaxLayout_3C"), 7);
                BaseAppConfigure.LayoutMode.canSetMaxLayout_3288 =SRBusinessUtils.getInt(properties.getProperty("canSetMaxLayout_3288"), 4);
                BaseAppConfigure.Render.isBlankScreen =SRBusinessUtils.getBoolean(properties.getProperty("isBlankScreen"), true);
                BaseAppConfigure.TestData.isTestChangeLayout  = SRBusinessUtils.getBoolean(properties.getProperty("isTestChangeLayout"), false);
                BaseAppConfigure.TestData.changeLayoutTime= SRBusinessUtils.getInt(properties.getProperty("changeLayoutTime"), 0);
                BaseConfiguration.hasLicenceAuthorize = SRBusinessUtils.getBoolean(properties.getProperty("hasLicenceAuthorize"), false);
                BaseConfiguration.networkPassword = SRBusinessUtils.getString(properties.getProperty("networkPassword"), BaseConfiguration.networkPassword);
                // The raw value is assigned only when non-empty, so a missing or empty WS_PORT
                // entry leaves the result of the getString call above in place.
                String wsPort =properties.getProperty("WS_PORT");
                if(!StringUtil.isEmptyOrNull(wsPort)) {
                    BaseConfiguration.pushServer_WSPort = wsPort;
                }
                // secretKey and networkPassword are masked in the log
                PubLogUtil.writeToFile(TAG, "SRServerConfigureBusinessServiceImpl::配置文件获取成功，"
                        + "正在解析中..."
                        + "    appId=" + BaseConfiguration.appId
                        + "    secretKey=***"
                        + "    VERSION_UPDATE=" + BaseConfiguration.VERSION_UPDATE
                        + "    HOT_FIX=" + BaseConfiguration.HOT_FIX
                        + "    LOG_LEVE=" + BaseAppConfigure.LOG_LEVE
                        + "    isVpnModule=" + BaseConfiguration.isVpnModule
                        + "    pushServer_WSPort=" + BaseConfiguration.pushServer_WSPort
                        + "    pushServer_WSType=" + BaseConfiguration.pushServer_WSType
                        + "    canSetMaxLayout_3C=" + BaseAppConfigure.LayoutMode.canSetMaxLayout_3C
                        + "    canSetMaxLayout_3288=" + BaseAppConfigure.LayoutMode.canSetMaxLayout_3288
                        + "    setVideoLayoutNum=" + BaseAppConfigure.LayoutMode.setVideoLayoutNum
                        + "    isBlankScreen=" + BaseAppConfigure.Render.isBlankScreen
                        + "    isTestChangeLayout=" + BaseAppConfigure.TestData.isTestChangeLayout
                        + "    changeLayoutTime=" + BaseAppConfigure.TestData.changeLayoutTime
                        + "    networkPassword=***"
                        + "    isOpenAudioDenoise="+BaseConfiguration.isOpenAudioDenoise
                        + "    isDebug="+BaseAppConfigure.isDebug
                        + "    hasLicenceAuthorize=" + BaseConfiguration.hasLicenceAuthorize);
            }
            // 这里判断日志状态
            SRLog.DebugType.setSRLog(BaseAppConfigure.LOG_LEVE == 5 ? false : true);
            // The line above turns SRLog debug output off only when LOG_LEVE is 5 and on for every
            // other level. The DAO's updateLocalProperties then runs after either group, once the
            // static fields already hold the new values.
            if (serverConfigureDao != null) {
                serverConfigureDao.updateLocalProperties();
            }
            return true;
        } else {
            // Reached only for a null argument, which downLoadProperties never passes because it
            // always creates a new Properties object.
            log.E("SRServerConfigureBusinessServiceImpl........properties  is null");
            return false;
        }
    }

    //-----------------------------------代理服务器逻辑------------------------------------------

    @Override
    public void loadRestfulVersion(String confUrl, String secretKey, String token, String companyId, String path, RouterCallBack back) {
        // Before init the DAO is null, and the call returns without invoking the callback.
        if (serverConfigureDao == null) return;
        // An empty URL marks the server as not set and reports proxy code 16090393 with error code
        // 10000, without touching the stored domains.
        if (StringUtil.isEmptyOrNull(confUrl)) {
            ServerBusinessConfigure.isSetServer = false;
            onPostError(null, 16090393, 10000, "", back);
            return;
        }
        // isSetServer becomes true before either domain is validated, so it stays true even when a
        // format error is reported below.
        ServerBusinessConfigure.isSetServer = true;
        // Both values feed the later proxy retry: companyID is sent only on that retry, and
        // proxyDomain decides whether a retry happens at all.
        this.companyID = companyId;
        proxyDomain = SRBusinessUtils.getProxyDomain(confUrl);
        // The local domain is taken from the same confUrl as the proxy domain, both through
        // SRBusinessUtils.
        String localDomain = SRBusinessUtils.getLocalDomain(confUrl);
        log.E("【代理服务器】....loadRestfulVersion...11.."
                + "localDomain: " + localDomain + " proxyDomain: " + proxyDomain
                + " companyId: " + companyId + "  getName:" + Thread.currentThread().getName());
        // The local domain must pass isUrlPort; if it fails, nothing is saved and error 107 is
        // reported with proxy code 15794180.
        if (SRBusinessUtils.isUrlPort(localDomain)) {
            log.E("【代理服务器】....loadRestfulVersion..33..loadRestfulVersion....localDomain:"
                    + "保存.....localDomain:" + localDomain);
            // The local domain is saved before the proxy is checked, so it stays saved even when
            // the proxy check below rejects the call.
            serverConfigureDao.updateLocalDomain(localDomain);
            if (!SRBusinessUtils.isUrlPort(proxyDomain)) {
                log.E("【代理服务器】....loadRestfulVersion.44...loadRestfulVersion...."
                        + "proxyDomain: 代理不符合规则，不保存...1");
                // A non-empty proxy that fails isUrlPort aborts with proxy code 15794182. An empty
                // proxy is accepted and clears the stored proxy domain and company id.
                if (!StringUtil.isEmptyOrNull(proxyDomain)) {
                    log.E("【代理服务器】....loadRestfulVersion..55..loadRestfulVersion...."
                            + "proxyDomain: 不保存, 返回错误...2");
                    onPostError(null, 15794182, 107, "代理服务器格式错误", back);
                    return;
                } else {
                    log.E("【代理服务器】....loadRestfulVersion..66...loadRestfulVersion...."
                            + "proxyDomain:保存, 代理保存为空");
                    serverConfigureDao.updateProxyDomain("", "");
                }
            } else {
                log.E("【代理服务器】....loadRestfulVersion.77...loadRestfulVersion...."
                        + "proxyDomain: 符合规则保存proxyDomain,companyId" + proxyDomain + "..............." + companyID);
                // A valid proxy is saved together with the company id passed to this call.
                serverConfigureDao.updateProxyDomain(proxyDomain, companyID);
            }
            // The first attempt targets the local domain with an empty company id, so it sends the
            // token; only a proxy retry sends companyID.
            getServerVersion(localDomain, secretKey, token, "", path, back);
        } else {
            log.E("【代理服务器】....loadRestfulVersion.22...loadRestfulVersion...."
                    + "localDomain: 不保存, 返回错误");
            onPostError(null, 15794180, 107, "服务器格式错误", back);
        }
    }

    /**
     * Requests the REST version from doMain + urlPath. The first call comes from
     * loadRestfulVersion. On a network error with a proxy configured, onError calls this method
     * again with proxyDomain and companyID while isProxy is true, so one load makes at most two
     * attempts. Successful responses go to setRestfulVersion and server-side failures to onErrors.
     */
    private void getServerVersion(String doMain, String secretKey, String token, String companyId, String urlPath, final RouterCallBack callback) {
        // secretKey and token are masked in the log
        String param = "SRServerConfigureBusinessServiceImpl domain:" + (StringUtil.isEmptyOrNull(doMain) ? "" : doMain)
                + " secretKey:" + (StringUtil.isEmptyOrNull(secretKey) ? "" : "***")
                + " token:" + (StringUtil.isEmptyOrNull(token) ? "" : "***")
                + " companyId:" + (StringUtil.isEmptyOrNull(companyId) ? "" : companyId)
                + " urlPath:" + (StringUtil.isEmptyOrNull(secretKey) ? "" : urlPath);
        PubLogUtil.writeToFile(TAG, "【代理服务器】getServerVersion():获取V2v3:parm:" + param);
        try {
            //密钥
            if (secretKey == null || secretKey.equals("")) {
                //代理错误参数，数据还原
                onErrors(15798273, 107, "", mContext,
                        doMain, companyId, callback);
                return;
            }
            //域名
            if (doMain == null || doMain.equals("")) {
                // An empty domain is handled like an empty secret key above: it goes through
                // onErrors, which also stores the default version, here with proxy code 15798274.
                onErrors(15798274, 107, "", mContext,
                        doMain, companyId, callback);
                return;
            }
            // Plain concatenation; this full URL is both what isIP checks and where the POST goes.
            String url = doMain +urlPath;
            //获取version
            HashMap<String, String> map = new HashMap<String, String>();
            // The secret key is always sent. The request carries companyID when one is given,
            // which is the proxy retry, and the token otherwise, never both.
            map.put("secretKey", secretKey);
            if (!TextUtils.isEmpty(companyId)) {
                map.put("companyID", companyId);
                log.E("【代理服务器】" + "....loadRestfulVersion..1010...setVersion...."
                        + "URL: " + url + "?secretKey=***" + "&companyID=" + companyId);
            } else {
                map.put("token", token);
                log.E("【代理服务器】" + "....loadRestfulVersion.11111...setVersion...."
                        + "URL: " + url + "?secretKey=***" + "&token=***");
            }
            //判断输入的IP地址是否符合规则
            if (StringUtil.isIP(url)) {
                // Builds a log-only copy of the query with secretKey and token replaced by "***";
                // the first key gets "?" and later keys "&". HashMap order decides the sequence,
                // so a proxy retry may log "url?companyID=c1&secretKey=***" or the same pairs in
                // reverse order.
                int i = 0;
                String urlStr="";
                for (String key : map.keySet()) {
                    String value = map.get(key).toString();
                    if (key.equals("secretKey") || key.equals("token")) {
                        value = "***";
                    }
                    if (i == 0) {
                        urlStr += url+"?" + key + "=" + value;
                    } else {
                        urlStr += "&" + key + "=" + value;
                    }
                    i++;
                }
                PubLogUtil.writeToFile(TAG, "getServerVersion():获取V2v3:"
                        + "url:"+urlStr
                        +"  getName:"+Thread.currentThread().getName());

                // Asynchronous POST with the connection timeout
                // ServerBusinessConfigure.TimeOut.DEFAULT_TIMEOUT; the response JSON is turned
                // into a RestfulVersionBean.
                OkHttpUtils.post().url(url).params(map)
                        .build().connTimeOut(ServerBusinessConfigure.TimeOut.DEFAULT_TIMEOUT).execute(
                        new GenericsCallback<RestfulVersionBean>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id1) {
                                String msg = e.getMessage();
                                PubLogUtil.writeToFile(TAG, "getServerVersion():获取V2v3:onError():" + msg + " getServerVersion:" + getServerVersion);

                                //超时
                                if (e instanceof SocketTimeoutException) {
                                    PubLogUtil.writeToFile(TAG, "【代理服务器】getServerVersion():获取V2v3:onError(): 超时:");
                                }
                                //无法解析主机地址
                                if (e instanceof UnknownHostException){
                                    PubLogUtil.writeToFile(TAG, "【代理服务器】getServerVersion():获取V2v3:onError(): 无法解析主机地址:");
                                }
                                //服务访问中断
                                if (e instanceof SocketException){
                                    PubLogUtil.writeToFile(TAG, "【代理服务器】getServerVersion():获取V2v3:onError(): 服务访问中断:");
                                }
                                //由于防火墙介入，主机无法访问，或 如果中间路由器坏了
                                if(e instanceof NoRouteToHostException){
                                    // NoRouteToHostException is a subclass of SocketException, so
                                    // such an error writes both this line and the SocketException
                                    // line. These type checks only log and never change the flow
                                    // below.
                                    PubLogUtil.writeToFile(TAG,"【代理服务器】getServerVersion():获取V2v3:onError(): 由于防火墙介入，主机无法访问，或 如果中间路由器坏了");
                                }
                                getServerVersion = 0;
                                // On the first attempt with no proxy domain, the error is reported
                                // as 16090402/107, and on non-box platforms the default version,
                                // this domain and an empty company id are stored. With a proxy
                                // domain, the flag is raised and the request is repeated against
                                // the proxy instead.
                                if (!isProxy) {
                                    if (StringUtil.isEmptyOrNull(proxyDomain)) {
                                        onPostError(e, 16090402, 107, msg, callback);
                                        if (!PlatFormTypeUtil.isBox()) {
                                            serverConfigureDao.setRestfulVersion(defaultServer);
                                            serverConfigureDao.setDoMain(doMain);
                                            serverConfigureDao.setProxyCompanyID("");
                                        }
                                    } else {
                                        // Must be set before the recursive call, so that a second
                                        // failure takes the else branch below instead of retrying
                                        // again.
                                        isProxy = true;
                                        log.E("【代理服务器】" + "....loadRestfulVersion......161616...."
                                                + "开始走代理....." + "proxyDomain:" + proxyDomain);
                                        getServerVersion(proxyDomain, secretKey, token, companyID, urlPath,callback);
                                    }
                                } else {
                                    // The proxy attempt also failed, so the flag is cleared and
                                    // the error is reported without storing defaults.
                                    isProxy = false;
                                    onPostError(e, 16090402, 107, msg, callback);
                                }
                            }

                            @Override
                            public void onResponse(RestfulVersionBean jsonBean, int id) {
                                PubLogUtil.writeToFile(TAG, "【代理服务器】getServerVersion():获取V2v3:onResponse():" + "jsonBean:" + jsonBean);
                                getServerVersion = 0;
                                try {
                                    // A non-null bean with a non-empty code decides the outcome; a
                                    // null bean or an empty code falls through to onErrors with
                                    // 16090392.
                                    if (jsonBean != null && !StringUtil.isEmptyOrNull(jsonBean.code)) {
                                        String version = "";
                                        // Only the string "200" counts as success. A non-empty
                                        // version is stored here and stored again by
                                        // setRestfulVersion. An empty or missing version makes
                                        // setRestfulVersion store the default and post no
                                        // callback.
                                        if (jsonBean.code.equals("200")) {
                                            if (jsonBean.data != null) {
                                                version = jsonBean.data.version;
                                                if (!StringUtil.isEmptyOrNull(version)) {
                                                    serverConfigureDao.setRestfulVersion(version);
                                                }
                                            }
                                            log.E("【代理服务器】" + "....loadRestfulVersion...onResponse.."
                                                    + "doMain:" + doMain + "    companyId:" + companyId);
                                            setRestfulVersion(version, doMain, companyId, callback);
                                            // Cleared only after setRestfulVersion has run.
                                            isProxy = false;
                                        } else {
                                            // A failure code without errorCode maps to
                                            // 16090392/10000. Otherwise the numeric errorCode
                                            // becomes the result code with error code 100, so
                                            // errorCode "15798277" makes onErrors accept the
                                            // default version instead of failing.
                                            if (jsonBean.errorCode == null) {
                                                onErrors(16090392, 10000, "",
                                                        mContext, doMain, companyId, callback);
                                            } else {
                                                int resultCode = Integer.parseInt(jsonBean.errorCode);
                                                onErrors(resultCode, 100, "",
                                                        mContext, doMain, companyId, callback);
                                            }
                                        }
                                    } else {
                                        onErrors(16090392, 10000, "",
                                                mContext, doMain, companyId, callback);
                                    }
                                } catch (NumberFormatException e) {
                                    // A non-numeric errorCode such as "E1" makes parseInt throw,
                                    // and the failure is reported as 16090391.
                                    onErrors(16090391, 10000, "",
                                            mContext, doMain, companyId, callback);
                                    e.printStackTrace();
                                }
                            }

                        });
            } else {
                // A URL that fails isIP gets no request and no proxy retry: error 16090402/107 is
                // reported, and on non-box platforms the default version is stored with this
                // domain and an empty company id.
                log.E("【代理服务器】" + "....loadRestfulVersion...121212....." + "ip地址是否包含特殊字符...");
                onPostError(null, 16090402, 107, "", callback);
                if (!PlatFormTypeUtil.isBox()) {
                    serverConfigureDao.setRestfulVersion(defaultServer);
                    serverConfigureDao.setDoMain(doMain);
                    serverConfigureDao.setProxyCompanyID("");
                }
            }
        } catch (Exception e) {
            // Synchronous exceptions while preparing the request go through onErrors with
            // 16090392.
            onErrors(16090392, 10000, "",
                    mContext, doMain, companyId, callback);
            e.printStackTrace();
        }
    }

    /**
     * Central failure handler. Any code except 15798277 stores the default version. During the
     * proxy attempt it also stores the proxy domain and company id and reports the given codes;
     * otherwise it reports the generic 16090402/107. Code 15798277 is treated as success with the
     * default version: for example, an errorCode "15798277" reaches setRestfulVersion("v3", ...),
     * which saves "v3", the domain and the company id and posts a success result. isProxy is
     * cleared in every case.
     */
    private void onErrors(int resultCode, int errorCode, String msg, Context mContext, String doMain, String companyId, RouterCallBack callback) {
        if (resultCode != 15798277) {
            serverConfigureDao.setRestfulVersion(defaultServer);
            if (isProxy) {
                log.E("【代理服务器】" + "....onErrors....292929....."
                        + "代理也失败了......" + "doMain:" + doMain
                        + " companyId:" + companyId);
                serverConfigureDao.setDoMain(doMain);
                serverConfigureDao.setProxyCompanyID(companyId);
                onPostError(null, resultCode, errorCode, msg, callback);
            } else {
                onPostError(null, 16090402, 107, msg, callback);
            }
        } else {
            log.E("【代理服务器】" + "....onErrors...282828..request....." + " failed....." + " 404");
            setRestfulVersion(defaultServer, doMain, companyId, callback);
        }
        isProxy = false;
    }


    //获取到正确V2V3版本号,保存doMail,companyID
    private void setRestfulVersion(String version, String doMain, String companyId, RouterCallBack callback) {
        // Must run before setDoMain and setProxyCompanyID below, because it compares the new
        // domain and company id with the values still stored from the previous run.
        isDisConnectWS(doMain, companyId);
        if (TextUtils.isEmpty(version)) {
            serverConfigureDao.setRestfulVersion(defaultServer);
        } else {
            serverConfigureDao.setRestfulVersion(version);
        }
        //决定后面走那套数据接口
        if (!TextUtils.isEmpty(version)) {
            serverConfigureDao.setDoMain(doMain);
            serverConfigureDao.setProxyCompanyID(companyId);
            // Logs the company id as read back both from the stored entry and from the DAO getter,
            // right after saving it.
            PubLogUtil.writeToFile("", "【代理服务器】保存真正的...." + "SRServerConfigureBusinessServiceImpl...242424.....onVersion.....保存companyId：" + companyId + " getCompanyID: " + serverConfigureDao.getLocalServerDoMain().getProxyCompanyId()
                    + " getProxyCompanyID:" + serverConfigureDao.getProxyCompanyID()
                    + " doMain:" + doMain);
            onPostVersion(version, doMain, companyId, callback);
        } else {
            log.E("【代理服务器】" + "setRestfulVersion...setVersion..错误..26262626." + "version为空.");
        }
        return;
    }

    /**
     * companyID 改变重连socket
     */
    private void isDisConnectWS(String doMain, String companyId) {
        // Posts a "disconnect_ws" event through EventBusHander when the connection target changes.
        // With a stored proxy domain, either a different domain or, for the same domain, a
        // different company id triggers it; without one, only a domain change does. For example,
        // stored domain "A", stored company "c1", a proxy set, and new domain "A" with company ""
        // posts the event.
        if (serverConfigureDao != null) {
            String oldDoMain = serverConfigureDao.getSharePreferDoMain();
            String proxyDoMain = serverConfigureDao.getProxyDomain();
            log.E("setupWebSocket........doMain:" + doMain + "   oldDoMain:" + oldDoMain + "   proxyDoMain:" + proxyDoMain);
            if (!StringUtil.isEmptyOrNull(proxyDoMain)) {
                String oldCompanyId = serverConfigureDao.getProxyCompanyID();
                log.E("setupWebSocket.......companyId:" + companyId + "  oldCompanyId:" + oldCompanyId);
                if (oldDoMain.equals(doMain)) {
                    if (!oldCompanyId.equals(companyId)) {
                        EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
                    }
                } else {
                    EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
                }
            } else {
                if (!oldDoMain.equals(doMain)) {
                    EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
                }
            }
        }
    }

    /**
     * 错误回调
     */
    private void onPostError(Exception e, int proxyCode, int errorCode, String msg, RouterCallBack callback) {
        // The RouterError constructor takes errorCode first and proxyCode second, the reverse of
        // this method's parameter order. With a null callback the error is dropped.
        if (callback != null) {
            callback.onRouterCallBackError(new RouterError(errorCode, proxyCode, msg, e));
        }
    }

    /**
     * 成功回调
     */
    private void onPostVersion(String version, String doMail, String companyId, RouterCallBack callback) {
        // The success payload bundles version, domain and company id in a RestfulVersioSuccess,
        // with result code 200.
        if (callback != null) {
            callback.onRouterCallBackResult(mContext, 200, new RestfulVersioSuccess(version, doMail, companyId));
        }
    }

    @Override
    public ServerConfigureEntry getLocalServerDoMain() {
        // Returns null before init.
        if (serverConfigureDao != null) {
            return serverConfigureDao.getLocalServerDoMain();
        }
        return null;
    }



    @Override
    public boolean isProxy() {
        // True only when the stored active domain equals the stored proxy domain and the local
        // domain is null or different. Example: active "P", proxy "P", local "L" gives true; with
        // local also "P" it gives false; before init it is always false.
        if (serverConfigureDao != null) {
            String doMain = serverConfigureDao.getSharePreferDoMain();
            String portDoMain = serverConfigureDao.getProxyDomain();
            String localDoMain = serverConfigureDao.getLocalDomain();
            log.E("【代理服务器】" + ".....isProxy...isProxyDoMain...."
                    + "真正成功的doMain:" + doMain + " 代理的doMain:" + portDoMain + " localDoMain: " + localDoMain);
            return doMain != null && portDoMain != null && doMain.equals(portDoMain) &&
                    (localDoMain == null || !localDoMain.equals(portDoMain));
        }
        return false;
    }

    /**
     * No-op: any tag and message passed here are ignored.
     */
    @Override
    public void handerMessage(String tag, String message) {
    }

    @Override
    public String getSharePreferDoMain() {
        // Returns an empty string before init rather than null.
        if (serverConfigureDao == null) {
            return "";
        }
        return serverConfigureDao.getSharePreferDoMain();
    }

    /**
     * Posts appId, company id and the code to domain + "/user/checkCertcode" with a 10000 ms
     * connection timeout. callBack is used without a null check, so it must be non-null. Success
     * passes the CertcodeBean with 200; failures carry a numeric code from the server or
     * ServerBusinessConfigure.Certcode.errorCode.
     */
    @Override
    public void checkEnterpriseCode(String domain, String appId, String corporationCode, RouterCallBack callBack) {
        // If any argument is empty, the callback gets error 100.
        if (StringUtil.isEmptyOrNull(domain) || StringUtil.isEmptyOrNull(appId) ||
                StringUtil.isEmptyOrNull(corporationCode)) {
            callBack.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Certcode.errorCode, ""));
            return;
        }
        String companyId = "";
        // For a proxy domain a stored company id is required, and without one the callback gets
        // error 100. Otherwise companyID is sent as an empty string.
        if (SRBusinessUtils.isProxyDoMain()) {
            // Reads the DAO directly, so this branch needs init to have run.
            companyId = serverConfigureDao.getProxyCompanyID();
            if (StringUtil.isEmptyOrNull(companyId)) {
                callBack.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Certcode.errorCode, ""));
                return;
            }
        }
        try {
            HashMap<String, String> map = new HashMap();
            map.put("appId", appId);
            map.put("companyID", companyId);
            map.put("corporationCode", "" + corporationCode);
            log.E("...checkEnterpriseCode.............appId:" + appId + "  companyId：" + companyId + "  companyCode:" + corporationCode);
            OkHttpUtils.post().url(domain + "/user/checkCertcode").params(map).build().connTimeOut(10000).execute(new GenericsCallback<CertcodeBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    log.E("......checkEnterpriseCode.....onError....." + "getMessage:" + e.getMessage());
                    if (serverConfigureDao != null) {
                        // The code is stored even when the request fails, and likewise on every
                        // response below, whatever its result.
                        serverConfigureDao.setCorporationCode(corporationCode);
                    }
                    callBack.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Certcode.errorCode, ""));
                }

                @Override
                public void onResponse(CertcodeBean jsonBean, int id) {
                    log.E("..checkEnterpriseCode..........onResponse..." + jsonBean.toString());
                    if (serverConfigureDao != null) {
                        serverConfigureDao.setCorporationCode(corporationCode);
                    }
                    String errorCode = jsonBean.code;
                    // Success only when code equals Certcode.HTTP_SUCCESS_CODE.
                    if (errorCode != null && errorCode.equals(ServerBusinessConfigure.Certcode.HTTP_SUCCESS_CODE)) {
                        callBack.onRouterCallBackResult(mContext, 200, jsonBean);
                    } else {
                        try {
                            if (jsonBean.errorCode == null) {
                                // Without errorCode, the code string itself becomes the error
                                // code, so "403" gives 403. A null or non-numeric code makes
                                // Integer.valueOf throw NumberFormatException, which is caught
                                // below.
                                callBack.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), ""));
                                return;
                            }
                            int resultCode = Integer.valueOf(jsonBean.errorCode);
                            callBack.onRouterCallBackError(new RouterError(resultCode, ""));
                        } catch (NumberFormatException e) {
                            // Any code that cannot be parsed falls back to Certcode.errorCode.
                            callBack.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Certcode.errorCode, ""));
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers synchronous failures while building or starting the request.
            callBack.onRouterCallBackError(new RouterError(ServerBusinessConfigure.Certcode.errorCode, ""));
            e.printStackTrace();
        }
    }

    @Override
    public String getProxyCompanyID() {
        // Uses the DAO without a null check, so init must have run.
        log.E("【代理服务器】" + "...getProxyCompanyID..." + "ProxyCompanyID:" + serverConfigureDao.getProxyCompanyID());
        return serverConfigureDao.getProxyCompanyID();
    }

}
