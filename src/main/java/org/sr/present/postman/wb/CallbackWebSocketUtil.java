/*
 * Builds the JsonBean messages handed back to the application. onCallBackMessage creates a bean
 * with a fixed header and one data entry, and addParam can then add more entries to that bean's
 * data object. Each value goes through GsonUtil to JSON text and is parsed back into a Gson tree,
 * so any object ends up as nested JSON under its key.
 */
package org.sr.present.postman.wb;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.present.postman.wb.json.HeaderBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * 提供给应用 回调消息 封装工具类
 */
public class CallbackWebSocketUtil {

    static SRLog log = new SRLog(CallbackWebSocketUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * A null bean is ignored, and a bean with no data object gets a new one. Adding a key that
     * already exists replaces its earlier value, because JsonObject.add overwrites members.
     */
    public static void addParam(JsonBean jsonBean, String key, Object value) {
        if (jsonBean == null) {
            return;
        }
        JsonObject data = jsonBean.getData();
        if (data == null) {
            JsonObject _data = new JsonObject();
            JsonElement jsonElement = JsonParser.parseString(GsonUtil.gsonString(value));

            _data.add(key, jsonElement);
            jsonBean.setData(_data);
        } else {
            JsonElement jsonElement = JsonParser.parseString(GsonUtil.gsonString(value));
            data.add(key, jsonElement);
        }
    }

    /**
     *
     * @param endpoint 功能类型 RTCVIDEV2
     * @param key 功能类型 room/layout/handup/...ing
     * @param value 功能对应的约定数据对象
     */
    public static JsonBean onCallBackMessage(String endpoint, String key, Object value) {

        JsonBean sendBean = new JsonBean();

        HeaderBean headerBean = new HeaderBean();
        headerBean.setEndpoint(endpoint);
        /**
         * 业务类型定义
         * 0请求(request)
         * 1响应(response)
         * 2推送(push)
         * 3进度(progress)
         * 4通知(notify)
         * 5错误(error)
         * 6取消(cancel)
         * 7流量(stream)
         * 8操作(operator)
         * 9状态(state)
         *
         */
        headerBean.setAction(1);
        /**
         * 数据结构
         * 0埋点(buried)
         * 1数据(data)
         * 2消息(message)
         */
        headerBean.setSchema(1);
        // Every callback gets the same header: action 1 and schema 1 as listed above, id 2, sent
        // from and signed as paasui, and addressed to rtcvideo.
        headerBean.setId(2);
        headerBean.setSign(RRtcVideoV2.PASSUI);
        headerBean.setTo(RRtcVideoV2.RTCVIDEO);
        headerBean.setFrom(RRtcVideoV2.PASSUI);

        sendBean.setHeader(headerBean);
        JsonObject data = new JsonObject();
        JsonElement jsonElement = JsonParser.parseString(GsonUtil.gsonString(value));

        data.add(key,jsonElement);
        sendBean.setData(data);
        return sendBean;
    }
}
