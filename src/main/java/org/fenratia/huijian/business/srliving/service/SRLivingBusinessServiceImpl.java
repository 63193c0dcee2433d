package org.fenratia.huijian.business.srliving.service;

import android.content.Context;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;


import okhttp3.Call;

import org.fenratia.huijian.business.srliving.bean.LivingRecordBean;
import org.fenratia.huijian.business.srliving.util.HttpLivingServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.http.TvLiveListResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingAddress;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant.SRLivingBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

/**
 * All requests report through RouterCallBack: 200 with the payload on success, RouterError 2 on
 * transport failure, 102 on local exceptions or non-numeric server codes, otherwise the server's
 * numeric errorCode or code.
 */
@Route(path = "/srbusiness/srliving/service")
public class SRLivingBusinessServiceImpl implements ISRLivingBusinessService {

    /**
     * Set only by init and handed back as the context of every success result, so a success
     * delivered before init carries null.
     */
    private Context mContext;
    SRLog log = new SRLog(SRLivingBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);


    @Override
    public void getLivingList(String domain, String appId, String token, String clientType, RouterCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        // Parameters include the current language string and travel as a plain form post, without
        // VSafe encryption.
        HttpLivingServiceImplFactory.getLivingListParam(params, appId, token, clientType, MultiLanguageUtil.getInstance().getLanguageStringForGoParams()
        );
        try {
            String utl = domain + "/live/list?";
            // count equals params.size() only on the first pass, so only the first key lacks a
            // leading &; e.g. {a=1, b=2} gives /live/list?a=1&b=2, in HashMap iteration order
            // rather than insertion order.
            int count = params.size();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                log.E("直播列表 count:" + count + " key= " + key + " and value= " + params.get(key));
                if (count == params.size()) {
                    utl += key + "=" + params.get(key);
                } else {
                    utl += "&" + key + "=" + params.get(key);
                }
                count--;
            }
            log.E("直播列表：utl:::" + utl);
            // The request goes to the path without a query string; params are sent as form fields.
            String url = domain + "/live/list";
            OkHttpUtils.post().url(url)
                    .params(params)
                    .build()
                    .execute(new GenericsCallback<TvLiveListResponseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            callback.onRouterCallBackError(new RouterError(2,
                                    e.getMessage()));
                        }


                        @Override
                        public void onResponse(TvLiveListResponseBean response, int id) {
                            log.E("直播列表.....onResponse=" + response.toString());
                            String code = response.getCode();
                            // The list is read from data.list, so data must be non-null whenever
                            // the code signals success.
                            if (code == null || code.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                List<LivingInfo> infoList = GsonUtil.jsonToArrayList(GsonUtil.gsonString(response.getData().getList()), LivingInfo.class);
                                log.E("SRMeetingBusinessServiceImpl::直播列表end.....info=" + GsonUtil.gsonString(infoList));
                                callback.onRouterCallBackResult(mContext, 200, infoList);
                            } else {
                                try {
                                    if (response.getErrorCode() == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void getLivingRecord(String domain, String appId, String token, String confId, String meetingAcc, String clientType, RouterCallBack callback) {
        log.E("getLivingRecord...." +
                "appId:" + appId +
                "  domain:" + domain +
                "  confId:" + confId +
                " liveId: " + meetingAcc +
                " clientType: " + clientType);
        HashMap<String, String> params = new HashMap<>();
        // domain is handed to the parameter builder as well as used for the URL.
        HttpLivingServiceImplFactory.getLivingRecordParam(params, domain, appId, token, confId, meetingAcc, clientType);
        try {
            String utl = domain + "/live/terWatchIt?";
            // Same first-key rule as the live list: only the first pass omits the & separator.
            int count = params.size();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                if (count == params.size()) {
                    utl += key + "=" + params.get(key);
                } else {
                    utl += "&" + key + "=" + params.get(key);
                }
                count--;
            }
            log.E("观看直播记录：utl:::" + utl);
            String url = domain + "/live/terWatchIt";
            OkHttpUtils.post().url(url)
                    .params(params)
                    .build()
                    .execute(new GenericsCallback<LivingRecordBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            callback.onRouterCallBackError(new RouterError(2,
                                    e.getMessage()));
                        }

                        @Override
                        public void onResponse(LivingRecordBean response, int id) {
                            log.E("HttpLivingServiceImplFactory.....getLivingRecord=" + response.errorCode);
                            String code = response.code;
                            // Success here is judged by the login module's success constant, so
                            // changing the living module's constant does not affect this request.
                            if (code == null || code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                // The payload is always true; the isSuccess field in the body
                                // plays no part in the outcome.
                                callback.onRouterCallBackResult(mContext, 200, true);
                            } else {
                                try {
                                    String errorCode = response.errorCode;
                                    if (errorCode == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        // errorCode overrides code when present; a non-numeric
                                        // value of either falls through to 102.
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(102, e.getMessage()));
            e.printStackTrace();
        }

    }

    @Override
    public void getSingleLivingAddress(String domain, String appId, String code, String token, String clientType, String confId, String protocol, RouterCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpLivingServiceImplFactory.getSingleLivingAddressParam(params, appId, token, confId, protocol, code, clientType);
        try {
            String utl = domain + "/live/streamAddr?";
            // Same first-key rule as the live list: only the first pass omits the & separator.
            int count = params.size();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                log.E("直播流地址 count:" + count + " key= " + key + " and value= " + params.get(key));
                if (count == params.size()) {
                    utl += key + "=" + params.get(key);
                } else {
                    utl += "&" + key + "=" + params.get(key);
                }
                count--;
            }
            log.E("直播流地址：utl:::" + utl);
            String url = domain + "/live/streamAddr";
            OkHttpUtils.post().url(url)
                    .params(params)
                    .build()
                    .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            callback.onRouterCallBackError(new RouterError(2,
                                    e.getMessage()));
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            log.E("直播流地址.....onResponse=" + response.toString());

                            String code = response.getCode();
                            // Success requires a null code or the living module's success
                            // constant; anything else goes to the error branch below.
                            if (code == null || code.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                // data is round-tripped through JSON into a single LivingAddress.
                                LivingAddress livingAddress = GsonUtil.gsonToBean(GsonUtil.gsonString(response.getData()), LivingAddress.class);
                                log.E("SRMeetingBusinessServiceImpl::直播流地址end.....livingAddress=" + GsonUtil.gsonString(livingAddress));
                                callback.onRouterCallBackResult(mContext, 200, livingAddress);
                            } else {
                                try {
                                    // errorCode overrides code when present; both must parse as
                                    // integers, otherwise 102 is reported.
                                    if (response.getErrorCode() == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(102, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handerMessage(String msg, String data) {

    }


    @Override
    public void init(Context context) {
        mContext = context;
    }
}
