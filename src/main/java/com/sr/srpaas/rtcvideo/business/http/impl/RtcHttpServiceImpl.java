/*
 * Sends the audience and guest REST calls as asynchronous form POSTs and reports each outcome
 * through a RouterCallBack. All three methods follow the same path: return silently on an empty
 * ruuid, read the login token and server base URL, let RtcHttpFactory fill a parameter map, log a
 * URL built from that map with the token masked, post the map, then turn the parsed ResponseBean
 * into one result or one error. They differ only in the path and in the result value: a status
 * string, true, or a list of AudienceBean. One lazily created instance is shared, and it holds no
 * per-request state.
 */
package com.sr.srpaas.rtcvideo.business.http.impl;

import com.sr.srpaas.rtcvideo.business.http.IRtcHttpService;
import com.sr.srpaas.rtcvideo.business.http.contant.RtcHttpConfigure;
import com.sr.srpaas.rtcvideo.business.http.entry.AudienceInfo;
import com.sr.srpaas.rtcvideo.business.http.entry.ResponseBean;
import com.sr.srpaas.rtcvideo.business.http.util.RtcHttpFactory;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.builder.PostFormBuilder;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import com.google.gson.Gson;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 观众/嘉宾相关的http服务实现
 */
public class RtcHttpServiceImpl implements IRtcHttpService {

    /**
     * Instance logger used inside the response callbacks to print each parsed response as JSON.
     */
    SRLog log = new SRLog(RtcHttpServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static RtcHttpServiceImpl instance;

    // 单例模式
    public static synchronized RtcHttpServiceImpl getInstance() {
        // The method is synchronized, so two threads making the first call at once still get one
        // instance.
        if (null == instance) {
            instance = new RtcHttpServiceImpl();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private RtcHttpServiceImpl() {

    }

    @Override
    public void getAskForPresidiumStatus(String ruuid, final RouterCallBack callBack) {
        // An empty or null ruuid ends the call without invoking callBack, so a caller waiting on
        // it hears nothing.
        if (StringUtil.isEmptyOrNull(ruuid)) {
            return;
        }
        // Read on every call, so a token saved after login is used by the next request.
        String loginToken = LoginSpUtil.getInstance().getLoginToken();
        String confServerUrl = PassSdkUtil.getInstance().initNewPassUrl();
        HashMap<String, String> map = new HashMap<String, String>();
        // The factory fills map in place; the same map is both logged and sent.
        RtcHttpFactory.getAskForPresidiumStatusParam(map, BaseConfiguration.appId, loginToken, ruuid);
        try {
            // param only feeds the log line below; the request itself sends map as form fields to
            // the bare path URL.
            String param = confServerUrl + RtcHttpConfigure.PaasHttpURL.APPLY_GUEST_PERMISSION + "?";
            // num counts down from map.size(), so only the first key is written without '&': keys
            // a and b give base?a=1&b=2, in HashMap iteration order.
            int num = map.size();
            for (String keys : map.keySet()) {
                // Any value equal to the login token, whichever key holds it, is logged as *** so
                // the token does not reach the log file.
                String value = loginToken != null && loginToken.equals(map.get(keys)) ? "***" : map.get(keys);
                if (num == map.size()) {
                    param = param + keys + "=" + value;
                } else {
                    param = param + "&" + keys + "=" + value;
                }
                num--;
            }
            // This uuid is the log tag here and the message text of the PARAM_ERROR and
            // RESTFUL_EXCEPTION errors below.
            String uuid = "";
            PubLogUtil.writeToFile(uuid,
                                   "getAskForPresidiumStatus" + "...url:" + param);
            // The URL carries no query string; builder.params attaches map as form fields.
            PostFormBuilder builder =
                    OkHttpUtils.post()
                                                 .url(confServerUrl + RtcHttpConfigure.PaasHttpURL.APPLY_GUEST_PERMISSION);
            //携带参数
            builder.params(map).build()
                        .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                            // Transport failure, reported as Error.eHttp (2) with the exception
                            // message.
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (callBack != null) {
                                    callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.Error.eHttp,
                                                                                    e.getMessage()));
                                }
                            }


                            @Override
                            public void onResponse(ResponseBean responseEntry, int id) {
                                log.E("getAskForPresidiumStatus.....=" + GsonUtil.gsonString(responseEntry));
                                // A body that parsed to null is reported as PARAM_ERROR (100).
                                if (responseEntry == null) { //todo 请求失败
                                    if (callBack != null) {
                                        callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.PARAM_ERROR,
                                                                                        uuid));
                                    }
                                } else {
                                    String code = responseEntry.getCode();
                                    // Only a non-empty code other than "200" is a failure; a null
                                    // or empty code falls through to the success branch.
                                    if (!StringUtil.isEmptyOrNull(code) &&
                                        !code.equals(RtcHttpConfigure.HttpCode.HTTP_SUCCESS_CODE)) { //todo http请求返回失败
                                        try {
                                            // errorCode wins over code: code "500" with errorCode
                                            // "5" gives RouterError(5), and with errorCode null
                                            // gives RouterError(500).
                                            if (responseEntry.getErrorCode() == null) {
                                                if (callBack != null) {
                                                    callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                                                                                    ""));
                                                }
                                            } else {
                                                if (callBack != null) {
                                                    callBack.onRouterCallBackError(new RouterError(Integer.valueOf(responseEntry.getErrorCode()), ""));
                                                }
                                            }
                                        } catch (NumberFormatException e) {
                                            // Reached when Integer.valueOf cannot parse the chosen
                                            // code, for example "E1"; reported as
                                            // RESTFUL_EXCEPTION (102).
                                            if (callBack != null) {
                                                callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.RESTFUL_EXCEPTION,
                                                                                                uuid));
                                            }
                                            e.printStackTrace();
                                        }
                                    } else { //todo http请求返回成功
                                        // data is typed Object, so it is written back to JSON
                                        // before the key lookup; a null data gives "".
                                        String data = GsonUtil.gsonString(responseEntry.getData());
                                        // The value stored under askForPresidiumStatus in data is
                                        // passed on as the result.
                                        String masterId =
                                                JsonUtil.getJsonValue(data, "askForPresidiumStatus");
                                        if (null != callBack) {
                                            // The result code here is the literal 200, not the
                                            // code the server sent.
                                            callBack.onRouterCallBackResult(EnContext.get(), 200, masterId);
                                        }
                                    }
                                }
                            }
                        });
        } catch (Exception e) {
            // Exceptions thrown while building the log line or starting the request are reported
            // as RESTFUL_EXCEPTION with their message.
            if (callBack != null) {
                callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            }
            e.printStackTrace();
        }
    }

    @Override
    public void isApplyBecomeGuest(String ruuid, String requestTerm, boolean isBecomeGuest, final RouterCallBack callBack) {
        if (StringUtil.isEmptyOrNull(ruuid)){
            return;
        }
        String loginToken = LoginSpUtil.getInstance().getLoginToken();
        String confServerUrl = PassSdkUtil.getInstance().initNewPassUrl();
        String resturl = "";
        HashMap<String, String> map = new HashMap<String, String>();
        // false posts to APPLY_GUEST and true to CANCEL_APPLY_GUEST.
        if (!isBecomeGuest) {
            resturl = RtcHttpConfigure.PaasHttpURL.APPLY_GUEST;
        } else {
            resturl = RtcHttpConfigure.PaasHttpURL.CANCEL_APPLY_GUEST;
        }
        // Both paths are sent the same parameters, requestTerm included.
        RtcHttpFactory.isApplyBecomeGuest(map, BaseConfiguration.appId, loginToken, ruuid, requestTerm);
        try {
            String param = confServerUrl + resturl + "?";
            // Same masked log URL as in getAskForPresidiumStatus, built over this method's path.
            int num = map.size();
            for (String keys : map.keySet()) {
                String value = loginToken != null && loginToken.equals(map.get(keys)) ? "***" : map.get(keys);
                if (num == map.size()) {
                    param = param + keys + "=" + value;
                } else {
                    param = param + "&" + keys + "=" + value;
                }
                num--;
            }
            String uuid = "";
            PubLogUtil.writeToFile(uuid, "isApplyBecomeGuest" + "....url:" + param);
            PostFormBuilder builder =
                    OkHttpUtils.post().url(confServerUrl + resturl);
            //携带参数
            builder.params(map).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (callBack != null) {
                        // Transport failure, reported as Error.eHttp (2).
                        callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.Error.eHttp, e.getMessage()));
                    }
                }

                @Override
                public void onResponse(ResponseBean responseEntry, int id) {
                    log.E("isApplyBecomeGuest.....=" + GsonUtil.gsonString(responseEntry));
                    if (responseEntry == null) { //todo 请求失败
                        if (callBack != null) {
                            // A body that parsed to null is reported as PARAM_ERROR (100).
                            callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.PARAM_ERROR, uuid));
                        }
                    } else {
                        String code = responseEntry.getCode();
                        if (!StringUtil.isEmptyOrNull(code) &&
                            !code.equals(RtcHttpConfigure.HttpCode.HTTP_SUCCESS_CODE)) { //todo http请求返回失败
                            try {
                                // errorCode, else code, becomes the error number; a non-numeric
                                // one lands in the catch as RESTFUL_EXCEPTION.
                                if (responseEntry.getErrorCode() == null) {
                                    if (callBack != null) {
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                                                                        ""));
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(responseEntry.getErrorCode()), ""));
                                    }
                                }
                            } catch (NumberFormatException e) {
                                if (callBack != null) {
                                    callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.RESTFUL_EXCEPTION,
                                                                                    uuid));
                                }
                                e.printStackTrace();
                            }
                        } else { //todo http请求返回成功
                            if (null != callBack) {
                                // Success passes Boolean true with code 200; the response data is
                                // not read.
                                callBack.onRouterCallBackResult(EnContext.get(), 200, true);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            }
            e.printStackTrace();
        }
    }

    @Override
    public void requestAudienceList(String ruuid, int pageSize, final RouterCallBack callBack) {
        if (StringUtil.isEmptyOrNull(ruuid)){
            return;
        }
        String loginToken = LoginSpUtil.getInstance().getLoginToken();
        String confServerUrl = PassSdkUtil.getInstance().initNewPassUrl();
        HashMap<String, String> map = new HashMap<String, String>();
        // pageSize goes into the parameter map unchanged; this call passes no page index.
        RtcHttpFactory.requestAudienceList(map, BaseConfiguration.appId, loginToken, ruuid, pageSize);
        try {
            String param = confServerUrl + RtcHttpConfigure.PaasHttpURL.GET_AUDIENCE_LIST + "?";
            // Same masked log URL as in the other two methods.
            int num = map.size();
            for (String keys : map.keySet()) {
                String value = loginToken != null && loginToken.equals(map.get(keys)) ? "***" : map.get(keys);
                if (num == map.size()) {
                    param = param + keys + "=" + value;
                } else {
                    param = param + "&" + keys + "=" + value;
                }
                num--;
            }
            String uuid = "";
            PubLogUtil.writeToFile(uuid, "requestAudienceList" + "....url:" + param);
            PostFormBuilder builder =
                    OkHttpUtils.post().url(confServerUrl + RtcHttpConfigure.PaasHttpURL.GET_AUDIENCE_LIST);
            //携带参数
            builder.params(map).build().execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (callBack != null) {
                        // Transport failure, reported as Error.eHttp (2).
                        callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.Error.eHttp, e.getMessage()));
                    }
                }

                @Override

                public void onResponse(ResponseBean responseEntry, int id) {

                    log.E("requestAudienceList.....=" + GsonUtil.gsonString(responseEntry));
                    if (responseEntry == null) { //todo 请求失败
                        if (callBack != null) {
                            // A body that parsed to null is reported as PARAM_ERROR (100).
                            callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.PARAM_ERROR, uuid));
                        }
                    } else {
                        String code = responseEntry.getCode();
                        if (!StringUtil.isEmptyOrNull(code) &&
                            !code.equals(RtcHttpConfigure.HttpCode.HTTP_SUCCESS_CODE)) { //todo http请求返回失败
                            try {
                                // errorCode, else code, becomes the error number, as in the other
                                // two methods.
                                if (responseEntry.getErrorCode() == null) {
                                    if (callBack != null) {
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(code),
                                                                                        ""));
                                    }
                                } else {
                                    if (callBack != null) {
                                        callBack.onRouterCallBackError(new RouterError(Integer.valueOf(responseEntry.getErrorCode()), ""));
                                    }
                                }
                            } catch (NumberFormatException e) {
                                if (callBack != null) {
                                    callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.RESTFUL_EXCEPTION,
                                                                                    uuid));
                                }
                                e.printStackTrace();
                            }
                        } else { //todo http请求返回成功
                            // data is written back to JSON and read into AudienceInfo; a null data
                            // gives "" here, Gson then returns null, and bean stays null.
                            String data = GsonUtil.gsonString(responseEntry.getData());
                            AudienceInfo audienceInfo = new Gson().fromJson(data, AudienceInfo.class);
                            List<AudienceBean> bean = null;
                            if(audienceInfo != null){
                                bean = audienceInfo.getList();
                            }
                            if (null != callBack) {
                                // The callback can receive null as its result together with code
                                // 200; total is dropped.
                                callBack.onRouterCallBackResult(EnContext.get(), 200, bean);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            if (callBack != null) {
                // Exceptions thrown while building the log line or starting the request are
                // reported as RESTFUL_EXCEPTION with their message.
                callBack.onRouterCallBackError(new RouterError(RtcHttpConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            }
            e.printStackTrace();
        }
    }


}
