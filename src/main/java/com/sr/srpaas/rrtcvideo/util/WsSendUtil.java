/*
 * Builds JSON messages and sends them as text over the shared WsUtil socket. A snapshot is packed
 * as an inner message and wrapped in a messageTran envelope. A logout request goes out as a flat
 * object.
 */
package com.sr.srpaas.rrtcvideo.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import com.google.gson.JsonObject;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.TimeToolUtil;

public class WsSendUtil {

    private final static String TAG = WsSendUtil.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private static  WsSendUtil instance;

    /**
     * Creates the single shared instance on first use; the check is repeated inside the lock so
     * two threads cannot both create one.
     */
    public static WsSendUtil getInstance() {
        if (instance == null) {
            synchronized (WsSendUtil.class) {
                if (instance == null) {
                    instance = new WsSendUtil();
                }
            }
        }
        return instance;
    }

    public void sendSnapshot(String content) {
        JsonObject object = new JsonObject();
        // Type 1 marks a snapshot, and WsUtil does not forward incoming messageTran messages with
        // this type to its chat callback.
        object.addProperty("messageType", "1");
        // The file name is the current time in yyyyMMddHHmmss form followed by .png.
        object.addProperty("fileName", TimeToolUtil.getInstance().getCurrentData_yyyyMMddHHmmss() + ".png");
        object.addProperty("fileContent", content);
        // The inner object is serialized first, so the envelope's content field holds a JSON
        // string rather than a nested object.
        JsonObject jsonObject = getShanghaiBank(object.toString());
        WsUtil.getInstance().sendWsText(jsonObject.toString());
    }

    private JsonObject getShanghaiBank(String content) {
        JsonObject object = new JsonObject();
        object.addProperty("type", "messageTran");
        object.addProperty("content", content);
        return object;
    }

    /**
     *  退出登录WebSocket
     */
    public  void logout(String userSuid) {
        // The client type is always android, and userid goes out exactly as passed.
        JsonObject object = new JsonObject();
        object.addProperty("op", "logout");
        String client = "android";
        object.addProperty("clienttype", client);
        object.addProperty("userid", userSuid);
        WsUtil.getInstance().sendWsText(object.toString());
    }
}
