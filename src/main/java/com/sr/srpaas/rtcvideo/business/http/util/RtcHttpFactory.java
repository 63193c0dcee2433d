/*
 * Fills a caller-supplied map with the request parameters for three HTTP calls: appId, token and
 * conference id under fixed keys, plus one call-specific value. When ServerSpUtil reports an edge
 * group, an "Authorization" entry carrying the same token is added. String values pass through
 * setValue, which turns null or empty into "", and then through setKeyValue, which writes nothing
 * if the map is null. A null map therefore yields no parameters and no error.
 */
package com.sr.srpaas.rtcvideo.business.http.util;

import android.text.TextUtils;

import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;

public class RtcHttpFactory {

    public static void getAskForPresidiumStatusParam(HashMap<String, String> map, String appId, String token, String conferenceid) {
        setKeyValue(map, "appId", setValue(appId));
        setKeyValue(map, "token", setValue(token));
        setKeyValue(map, "confId", setValue(conferenceid));

        // The edge-group flag is read from ServerSpUtil on every call, so the Authorization entry
        // follows the current setting rather than one captured earlier.
        if (ServerSpUtil.getInstance().getHasEdgeGroup()) {
            setKeyValue(map, "Authorization", setValue(token));
        }
    }

    public static void isApplyBecomeGuest(HashMap<String, String> map, String appId, String token, String conferenceid
            ,String deviceInfo) {
        setKeyValue(map, "appId", setValue(appId));
        setKeyValue(map, "token", setValue(token));
        setKeyValue(map, "confId", setValue(conferenceid));
        setKeyValue(map, "deviceInfo", setValue(deviceInfo));

        if (ServerSpUtil.getInstance().getHasEdgeGroup()) {
            setKeyValue(map, "Authorization", setValue(token));
        }
    }

    public static void requestAudienceList(HashMap<String, String> map, String appId, String token, String confId
            , int terId) {
        setKeyValue(map, "appId", setValue(appId));
        setKeyValue(map, "token", setValue(token));
        setKeyValue(map, "confId", setValue(confId));
        // terId is built by string concatenation instead of setValue, so a terminal id of 0 is
        // sent as "0", never as "".
        setKeyValue(map, "terId", "" + terId);

        if (ServerSpUtil.getInstance().getHasEdgeGroup()) {
            setKeyValue(map, "Authorization", setValue(token));
        }
    }

    /**
     * The value null check only matters for direct callers, because every value coming through
     * setValue is already non-null.
     */
    private static void setKeyValue(HashMap<String, String> map, String key, String value) {
        if (map == null || key == null || value == null) {
            return;
        }
        map.put(key, value);
    }

    private static String setValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }
}
