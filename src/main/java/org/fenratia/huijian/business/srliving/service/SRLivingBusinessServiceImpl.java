/*
 * Implements the live-broadcast business service registered with the router: each public request
 * builds a parameter map through HttpLivingServiceImplFactory, posts it as a form to a path under
 * the given domain, and maps the parsed reply onto the RouterCallBack. All request paths share one
 * reply rule: a null or success code yields onRouterCallBackResult with 200 and a payload;
 * otherwise errorCode, or code when errorCode is null, is parsed into an integer RouterError. init
 * supplies mContext, which every success callback passes along, so it is null until init runs. A
 * private variant encrypts appId, token and protocol with VSafe, sends them as one Base64 data
 * field and decrypts the reply before applying the same rule.
 */
package org.fenratia.huijian.business.srliving.service;

import android.content.Context;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;
import com.westone.vsafe.VSafe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.fenratia.huijian.business.srliving.bean.LivingRecordBean;
import org.fenratia.huijian.business.srliving.util.Base64Utils;
import org.fenratia.huijian.business.srliving.util.HttpLivingServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.http.TvLiveListResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingAddress;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.LivingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.VSafeResponseBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant.SRLivingBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

/**
 * The router annotation exposes this implementation under this path, so callers reach it through
 * ISRLivingBusinessService rather than by constructing it.
 */
@Route(path = "/srbusiness/srliving/service")
public class SRLivingBusinessServiceImpl implements ISRLivingBusinessService {

    /**
     * Set only in init and handed back as the first argument of every onRouterCallBackResult; it
     * stays null if a request runs before init.
     */
    private Context mContext;
    /**
     * One logger per instance, tagged with the full class name and filtered by
     * BaseAppConfigure.LOG_LEVE; every diagnostic here goes through log.E.
     */
    SRLog log = new SRLog(SRLivingBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);


    /**
     * @param url      调用请求的地址
     * @param paramsHm 通过VSafe加密之前的参数集合(包含appId、protocol、token)
     */
    private void requestVSafeLivingList(RouterCallBack callback, String url, HashMap<String, String> paramsHm) {
        // Anything thrown while assembling, encrypting or enqueuing is reported synchronously as
        // RESTFUL_EXCEPTION with the exception message; failures after enqueue arrive through the
        // Callback instead.
        try {
            //通过请求集合(包含appId、protocol、token)拼接待加密的字符串
            //注意：使用&拼接，进行加密
            String assembleParamsString = "appId=" + paramsHm.get("appId")
                    + "&token=" + paramsHm.get("token")
                    + "&protocol=" + paramsHm.get("protocol");
            // The plain string always uses the fixed key order appId, token, protocol, e.g.
            // "appId=a1&token=t9&protocol=p"; a key absent from paramsHm becomes the literal text
            // "null" through string concatenation.
            log.E("HttpServiceImpl...requestVSafeLivingList...卫士通...组装后待加密字符串...assembleParamsString assembled");

            //通过VSafe加密接口加密，再进行Base64编码
            //注意：不要把"data="也加密
            byte[] safeData = VSafe.safeData(5, null, assembleParamsString.getBytes(), null);
            String encodeParamsString = Base64Utils.encode(safeData);

            //再把加密的字符串赋值给paramsHm集合里对应的值
            HttpLivingServiceImplFactory.getVSafeParam(paramsHm, encodeParamsString);
            log.E("HttpServiceImpl...requestVSafeLivingList...卫士通...加密后的字符串...paramsString:" + encodeParamsString);

            // A fresh client is built for this single request, separate from the OkHttpUtils
            // client used by the public methods.
            OkHttpClient mOkHttpClient = new OkHttpClient();

            //拼接请求集合
            //注意：分别添加key和value
            FormBody.Builder formBuilder = new FormBody.Builder();
            // The body carries one form field, data, holding only the Base64 ciphertext, so appId,
            // token and protocol never appear in plain form on the wire.
            formBuilder.add("data", encodeParamsString);

            FormBody formBody = formBuilder.build();

            //构建request对象
            Request.Builder requestBuilder = new Request.Builder();
            //校验请求头的名称和值后再添加
            requestBuilder.addHeader("Signature-Alg", "1");
            // Builder calls may come in any order, since build reads the header, URL and method
            // together.
            requestBuilder.url(url);
            // OkHttp requires a non-null body for POST, which the single-field form supplies.
            requestBuilder.method("POST", formBody);

            Request req = requestBuilder.build();

            Call call = mOkHttpClient.newCall(req);
            // enqueue returns at once, so this method finishes before any reply; onFailure and
            // onResponse later run on an OkHttp background thread, not the caller's thread.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport-level failures such as a refused connection or a timeout map to
                    // Error.eHttp with the IOException message.
                    log.E("HttpServiceImpl...startMeetingThird...onError:" + e.toString());
                    if (callback != null)
                        callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.Error.eHttp,
                                e.getMessage()));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The body can be read only once; the whole text is read here and then
                        // logged and parsed.
                        String responseText = response.body().string();
                        log.E("HttpServiceImpl...onResponse...卫士通请求...onResponse..." + responseText);
                        // The reply is a JSON wrapper whose data field holds the encrypted payload
                        // as Base64.
                        if (!StringUtil.isEmptyOrNull(responseText)) {//判空
                            //先获取得到加密的VSafeResponseBean
                            VSafeResponseBean vSafeResponseBean = GsonUtil.gsonToBean(responseText, VSafeResponseBean.class);
                            //从VSafeResponseBean取得加密的data
                            String encodeDataString = vSafeResponseBean.getData();
                            log.E("HttpServiceImpl...onResponse...卫士通请求...加密的data..." + encodeDataString);

                            //通过VSafe解密接口解密，得到未加密时的Json字符串
                            byte[] decodeByte = Base64Utils.decode(encodeDataString);
                            byte[] decodeString = VSafe.safeData(6, null, decodeByte, null);
                            String jsonString = StringUtil.bytesToString(decodeString);
                            log.E("HttpServiceImpl...onResponse...卫士通请求...解密后是一个Json字符串..." + jsonString);

                            // The decrypted JSON is parsed into the same ResponseBean shape used
                            // by getSingleLivingAddress.
                            ResponseBean ResponseBean = GsonUtil.gsonToBean(jsonString, ResponseBean.class);
                            log.E("HttpServiceImpl: " + ResponseBean.toString());
                            String LivingList = ResponseBean.toString();
                            log.E("HttpServiceImpl.....LivingList=" + LivingList);
                            String code = ResponseBean.getCode();
                            // A missing code counts as success; the null test comes first so
                            // equals is never called on null.
                            if (code == null || code.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                // Serialising data back to JSON and parsing it as a list yields
                                // typed LivingInfo items from the generic data value.
                                List<LivingInfo> infoList = GsonUtil.gsonToList(GsonUtil.gsonString(ResponseBean.getData()), LivingInfo.class);
                                log.E("SRMeetingBusinessServiceImpl::直播列表end.....info=" + GsonUtil.gsonString(infoList));
                                callback.onRouterCallBackResult(mContext, 200, infoList);
                            } else {
                                try {
                                    // errorCode wins over code: code "500" with errorCode "40001"
                                    // gives RouterError(40001); with errorCode null it gives
                                    // RouterError(500).
                                    if (ResponseBean.getErrorCode() == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(ResponseBean.getErrorCode()), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    // A non-numeric value, e.g. errorCode "E01", makes
                                    // Integer.valueOf throw, and the caller gets RESTFUL_EXCEPTION
                                    // with a server-field-error text instead.
                                    callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (Exception e) {
                        // Catches reading, decryption and JSON failures inside the reply handler,
                        // so the caller still gets exactly one error callback for them.
                        callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * Requests the live list: factory-built parameters, including the current language string, are
     * posted to domain + "/live/list", and the list under data.list is returned as
     * List<LivingInfo>.
     */
    @Override
    public void getLivingList(String domain, String appId, String token, String clientType, RouterCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpLivingServiceImplFactory.getLivingListParam(params, appId, token, clientType, MultiLanguageUtil.getInstance().getLanguageStringForGoParams()
        );
        try {
            String utl = domain + "/live/list?";
            // count equals the map size only on the first key, so only that key is written without
            // a leading "&": keys a and b give "…?a=1&b=2". HashMap iteration order decides the
            // key order in this log string.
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
            // The actual request URL has no query string; OkHttpUtils.post sends the same map as
            // form parameters.
            String url = domain + "/live/list";
            OkHttpUtils.post().url(url)
                    .params(params)
                    .build()
                    .execute(new GenericsCallback<TvLiveListResponseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call request, Exception e, int id) {
                            // Network or parse failures reported by OkHttpUtils map to Error.eHttp
                            // with the exception message.
                            callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.Error.eHttp,
                                    e.getMessage()));
                        }


                        @Override
                        public void onResponse(TvLiveListResponseBean response, int id) {
                            log.E("直播列表.....onResponse=" + response.toString());
                            String code = response.getCode();
                            if (code == null || code.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                // The items sit one level deeper here than in the encrypted
                                // variant, under data.list, and are re-serialised to JSON so they
                                // parse as typed LivingInfo.
                                List<LivingInfo> infoList = GsonUtil.jsonToArrayList(GsonUtil.gsonString(response.getData().getList()), LivingInfo.class);
                                log.E("SRMeetingBusinessServiceImpl::直播列表end.....info=" + GsonUtil.gsonString(infoList));
                                callback.onRouterCallBackResult(mContext, 200, infoList);
                            } else {
                                try {
                                    if (response.getErrorCode() == null) {
                                        // Same precedence as elsewhere: errorCode when present,
                                        // otherwise the numeric code.
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            // Only exceptions thrown while building or starting the request land here; reply
            // outcomes come through the callback.
            callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * Reports that the terminal is watching a live broadcast: parameters built from confId,
     * meetingAcc and the client data are posted to domain + "/live/terWatchIt", and success
     * returns true with no further payload.
     */
    @Override
    public void getLivingRecord(String domain, String appId, String token, String confId, String meetingAcc, String clientType, RouterCallBack callback) {
        log.E("getLivingRecord...." +
                "appId:" + appId +
                "  domain:" + domain +
                "  confId:" + confId +
                " liveId: " + meetingAcc +
                " clientType: " + clientType);
        HashMap<String, String> params = new HashMap<>();
        // The factory receives domain as well, unlike the list and address requests.
        HttpLivingServiceImplFactory.getLivingRecordParam(params, domain, appId, token, confId, meetingAcc, clientType);
        try {
            String utl = domain + "/live/terWatchIt?";
            int count = params.size();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // Same first-key rule as in getLivingList, giving a readable query string for the
                // log line below.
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
                            callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.Error.eHttp,
                                    e.getMessage()));
                        }

                        @Override
                        public void onResponse(LivingRecordBean response, int id) {
                            log.E("HttpLivingServiceImplFactory.....getLivingRecord=" + response.errorCode);
                            String code = response.code;
                            // Success here is tested against
                            // SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE, and a null code
                            // again counts as success.
                            if (code == null || code.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                // The payload is Boolean true; the reply holds no data beyond its
                                // codes.
                                callback.onRouterCallBackResult(mContext, 200, true);
                            } else {
                                try {
                                    String errorCode = response.errorCode;
                                    if (errorCode == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        // errorCode "403" gives RouterError(403); a value such as
                                        // "x1" falls into the NumberFormatException branch below.
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(errorCode), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }

    }

    /**
     * Fetches the stream address of one live broadcast from domain + "/live/streamAddr" and
     * returns the data field as a single LivingAddress.
     */
    @Override
    public void getSingleLivingAddress(String domain, String appId, String code, String token, String clientType, String confId, String protocol, RouterCallBack callback) {
        HashMap<String, String> params = new HashMap<>();
        // The factory's argument order (appId, token, confId, protocol, code, clientType) differs
        // from this method's parameter order, so a change to either must keep them matched.
        HttpLivingServiceImplFactory.getSingleLivingAddressParam(params, appId, token, confId, protocol, code, clientType);
        try {
            String utl = domain + "/live/streamAddr?";
            int count = params.size();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                log.E("直播流地址 count:" + count + " key= " + key + " and value= " + params.get(key));
                // On the first key count equals the map size, so "?" is followed directly by that
                // key; every later key is prefixed with "&".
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
                            callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.Error.eHttp,
                                    e.getMessage()));
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            log.E("直播流地址.....onResponse=" + response.toString());

                            // This local code is the reply's status and shadows the request
                            // parameter code inside the handler.
                            String code = response.getCode();
                            if (code == null || code.equals(SRLivingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                // data is re-serialised to JSON and parsed into one LivingAddress
                                // rather than a list.
                                LivingAddress livingAddress = GsonUtil.gsonToBean(GsonUtil.gsonString(response.getData()), LivingAddress.class);
                                log.E("SRMeetingBusinessServiceImpl::直播流地址end.....livingAddress=" + GsonUtil.gsonString(livingAddress));
                                callback.onRouterCallBackResult(mContext, 200, livingAddress);
                            } else {
                                try {
                                    // errorCode takes precedence; with errorCode null the reply's
                                    // code, e.g. "500", becomes RouterError(500).
                                    if (response.getErrorCode() == null) {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(code), ""));
                                    } else {
                                        callback.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()), ""));
                                    }
                                } catch (NumberFormatException e) {
                                    // A non-numeric status value ends here as RESTFUL_EXCEPTION
                                    // with the server-field-error text.
                                    callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, "服务器字段错误"));
                                    e.printStackTrace();
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            // Exceptions raised while building or starting the request are reported with their
            // message as RESTFUL_EXCEPTION.
            callback.onRouterCallBackError(new RouterError(SRLivingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION, e.getMessage()));
            e.printStackTrace();
        }
    }


    @Override
    public void handerMessage(String msg, String data) {

    }


    /**
     * Stores the context that every later success callback passes back, so it should run before
     * any request.
     */
    @Override
    public void init(Context context) {
        mContext = context;
    }
}
