/*
 * Turns a JSON array of user ids into a list of ints. It reuses one static list that each call
 * empties and refills, so the list a caller gets back is shared and changes on the next call.
 */
package org.sr.present.postman.wb;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class Utils {
    static SRLog log = new SRLog(Utils.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static List<Integer> toUserIdList = new ArrayList<>();
    /**
     * 获取传参列表
     */
    public static List<Integer> getSendUserList(JsonArray jsonArray){
        // A null array gives null, not an empty list.
        if(jsonArray == null) return null;
        if(toUserIdList == null){
            toUserIdList = new ArrayList<>();
        }else{
            toUserIdList.clear();
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement jsonObject = jsonArray.get(i);
            if(jsonObject != null) {
                toUserIdList.add(jsonObject.getAsInt());
            }
        }
        return toUserIdList;
    }
}
