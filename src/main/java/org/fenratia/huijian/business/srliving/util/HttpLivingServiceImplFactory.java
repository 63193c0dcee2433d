/*
 * Fills a caller-supplied HashMap with the string parameters for four request kinds: a single data
 * field, a list query, a record query and a single-address query. Each public method writes a
 * fixed set of keys through setKeyValue, after setValue has turned null or empty input into "".
 * With a non-null map, every key is therefore written, possibly as an empty string. The results
 * exist only in the passed map, and any existing entry with the same key is overwritten.
 */
package org.fenratia.huijian.business.srliving.util;

import android.text.TextUtils;

import java.util.HashMap;

public class HttpLivingServiceImplFactory {

    public static void getVSafeParam(HashMap<String, String> params, String data){
        setKeyValue(params,"data",setValue(data));
    }

    public static void getLivingListParam(HashMap<String, String> params, String appId, String token, String protocol, String i18n){
        setKeyValue(params,"appId",setValue(appId));
        setKeyValue(params,"token",setValue(token));
        setKeyValue(params,"protocol",setValue(protocol));
        setKeyValue(params,"i18n",setValue(i18n));
    }

    public static void getLivingRecordParam(HashMap<String, String> params, String ip, String appId, String token, String confId,
                                            String liveId, String clientType){
        // The ip argument is stored under the key domain, not ip.
        setKeyValue(params,"domain",setValue(ip));
        setKeyValue(params,"appId",setValue(appId));
        setKeyValue(params,"token",setValue(token));
        setKeyValue(params,"confId",setValue(confId));
        setKeyValue(params,"liveId",setValue(liveId));
        setKeyValue(params,"clientType",setValue(clientType));
    }

    public static void getSingleLivingAddressParam(HashMap<String, String> params, String appId, String token, String confId,
                                                   String protocol, String useSSL, String signId){
        setKeyValue(params,"appId",setValue(appId));
        setKeyValue(params,"token",setValue(token));
        setKeyValue(params,"confId",setValue(confId));
        setKeyValue(params,"protocol",setValue(protocol));
        setKeyValue(params,"useSSL",setValue(useSSL));
        setKeyValue(params,"signId",setValue(signId));
    }



    private static void setKeyValue(HashMap<String, String> params, String key, String value){
        // A null map makes the call a no-op. Values coming from setValue are never null, so for
        // the callers in this class only the map check matters.
        if(params==null||key==null||value==null){
            return;
        }
        params.put(key, value);
    }

    private static String setValue(String str){
        if(TextUtils.isEmpty(str))
            return "";

        return str;
    }

}
