/*
 * Builds and parses the JSON envelope used for endpoint messages. Endpoint names are formed by
 * prefixing a module namespace. Outgoing requests and responses are serialized through GsonUtil as
 * a header plus a data string, with a result added for responses. getData and getHeader pull those
 * two members back out of incoming JSON. Request building and getResultEntry reuse static objects,
 * so each call overwrites the previous contents.
 */
package org.fenratia.huijian.hd.basemodule.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.Header;
import org.fenratia.huijian.hd.basemodule.entry.RequestEntry;
import org.fenratia.huijian.hd.basemodule.entry.ResponseEntry;
import org.fenratia.huijian.hd.basemodule.entry.ResultEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.BaseRequestInfo;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

/**
 *端点处理
 */
public class EndPointUtil {
    static SRLog log = new SRLog(EndPointUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Shared by both getRequestData overloads; each call replaces its header and data before
     * serializing, so results from concurrent calls can mix.
     */
    private static RequestEntry requestEntry = null;
    private static String data = "";
    private static ResultEntry resultEntry = null;

    /**
     *视频 请求端点
     *
     */
    public static String getSRVideoModuleEndpoint(String endpoint) {
        // Each get*Endpoint method only prepends a fixed namespace prefix; the endpoint argument
        // is not checked, and null becomes the text null.
        return "action:conference:" + endpoint;
    }

    /**
     *app 请求端点
     *
     */
    public static String getSRAppModuleEndpoint(String endpoint) {
        return "Sr:RMessage:EndPoint:srapp:" + endpoint;
    }

    /**
     *设备 请求端点
     *
     */
    public static String getSRDeviceEndpoint(String endpoint) {
        return "action:device:" + endpoint;
    }

    /**
     *会议 请求端点
     *
     */
    public static String getConferenceModuleEndpoint(String endpoint) {
        return "conferences:" + endpoint;
    }

    /**
     *初始化 请求端点
     *
     */
    public static String getSRInitModuleEndpoint(String endpoint) {
        return "sr:rmessage:endpoint:rtcvideo:extender:" + endpoint;
    }

    /**
     *分配的布局 端点
     *
     */
    public static String getSRLayoutEndpoint(String endpoint) {
        return "sr:rmessage:endpoint:rtcvideo:layout:" + endpoint;
    }

    /**
     *websocket请求端点
     *
     */
    public static String getSRWebSocketModuleEndpoint(String endpoint) {
        return "sr:rmessage:endpoint:srwebsocket:" + endpoint;
    }

    /**
     *组装业务层请求数据
     *
     */
    public static String getRequestData(String endpoint, String data, int action) {
        if (requestEntry == null) {
            requestEntry = new RequestEntry();
        }
        // Action is taken from the caller, and from and to are passed empty so setHeader fills in
        // its defaults.
        requestEntry.setHeader(setHeader(endpoint, action, "", ""));
        // data must be non-null here, because it is logged with toString.
        log.E("getRequestData " + " endpoint11: " + " " + endpoint + "   data: " + data.toString());

        requestEntry.setData(data);
        return GsonUtil.gsonString(requestEntry);
    }

    /**
     *组装业务层请求数据
     *
     */
    public static String getRequestData(String endpoint, Object requestInfo, int action) {
        // Resetting the static data field means a null requestInfo sends an empty data string
        // rather than the previous call's payload.
        data = "";
        // The language code is written into the request object itself before serialization, so the
        // caller's object is changed.
        if (requestInfo instanceof BaseRequestInfo) {
            ((BaseRequestInfo) requestInfo).setI18n(MultiLanguageUtil.getInstance().getLanguageStringForGoParams());
        }
        if (requestInfo != null) {
            data = GsonUtil.gsonString(requestInfo);
        }
        if (requestEntry == null) {
            requestEntry = new RequestEntry();
        }
        log.E("getRequestData " + " endpoint00: " + " " + endpoint + "   data: " + data.toString());
        requestEntry.setHeader(setHeader(endpoint, action, "", ""));
        requestEntry.setData(data);
        return GsonUtil.gsonString(requestEntry);
    }

    /**
     *组装GO接口请求数据
     *
     */
    public static String getResponseData(String endpoint, String data, ResultEntry resultEntry) {
        ResponseEntry responseEntry = new ResponseEntry();
        // Responses always use the action_response code, and the result entry is serialized next
        // to the data.
        responseEntry.setHeader(setHeader(endpoint, BaseAppConfigure.HeaderParam.action_response, "", ""));
        responseEntry.setData(data);
        responseEntry.setResult(resultEntry);
        return GsonUtil.gsonString(responseEntry);
    }

    /**
     *头部信息
     *
     */
    public static Header setHeader(String endpoint, int parame, String from, String to) {
        Header header = new Header();
        // An empty or null endpoint leaves the header endpoint unset rather than empty.
        if (!StringUtil.isEmptyOrNull(endpoint)) {
            header.setEndpoint(endpoint);
        }
        header.setAction(parame);
        // Empty from and to fall back to client:android and client:7A respectively.
        if (StringUtil.isEmptyOrNull(from)) {
            header.setFrom("client:android");
        } else {
            header.setFrom(from);
        }
        if (StringUtil.isEmptyOrNull(to)) {
            header.setTo("client:7A");
        } else {
            header.setTo(to);
        }

        return header;
    }

    public static ResultEntry getResultEntry() {
        if (resultEntry == null) {
            resultEntry = new ResultEntry();
        }
        // The same static entry is reset to 200 and success on every call, so callers share a
        // single instance.
        resultEntry.setCode(200);
        resultEntry.setDes("success");
        return resultEntry;
    }

    /**
     *拿到data中的数据
     *
     */
    public static String getData(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        // A missing data member or a parse failure both return an empty string, while a null input
        // returns null.
        String data = "";
        try {
            JsonParser parser = new JsonParser();
            JsonObject rootobj = parser.parse(jsonStr).getAsJsonObject();
            if (rootobj.has("data")) {
                JsonElement element = rootobj.get("data");
                if (element != null) {
                    data = element.toString();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only non-empty extracted JSON goes through JsonUtil.stringToJsonStr; an empty result is
        // returned unchanged.
        if (!StringUtil.isEmptyOrNull(data)) {
            return JsonUtil.stringToJsonStr(data);
        }
        return data;
    }

    /**
     *解析出header
     *
     */
    public static Header getHeader(String jsonStr) {
        if (jsonStr == null) {
            return null;
        }
        Header header = null;
        try {
            JsonParser parser = new JsonParser();
            // A parse failure, a non-object root or a missing header member all leave the result
            // null.
            JsonObject rootobj = parser.parse(jsonStr)
                    .getAsJsonObject();// 最外层
            if (rootobj.has("header")) { // header
                JsonElement element = rootobj.get("header");
                if (element != null) {
                    header = GsonUtil.gsonToBean(element.toString(), Header.class);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return header;

    }


}
