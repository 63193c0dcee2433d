/*
 * Routes each message received from the server to a handler by its header endpoint, and builds the
 * chat result reply sent back to the server. receiveMsg turns the message body into one JSON
 * string, then tests whether the endpoint contains the room, participant, share or chat marker in
 * that order, so the first match wins. Chat messages are handled inline and split into a targeted
 * or a broadcast form by their "action" value. setRoomChatMessage sends the chat outcome back only
 * when the test flag in TestConfigure is on.
 */
package org.sr.present.postman;

import android.app.Activity;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.present.postman.wb.Utils;
import org.sr.present.postman.wb.json.CommonParserBean;
import org.sr.present.postman.wb.json.HeaderBean;
import com.google.gson.JsonArray;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;

/**
 * @Desc: 从服务器收到的消息分发类
 */
public class ReceiveWebSocketUtil {
    static SRLog log = new SRLog(ReceiveWebSocketUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 接收到服务器发送的消息
     * @param commonParserBean
     */
    public static void receiveMsg(Activity activity, CommonParserBean commonParserBean) {
        // A missing bean or header ends processing silently.
        if (commonParserBean == null)
            return;
        HeaderBean headerBean = commonParserBean.getHeader();
        if (headerBean == null)
            return;
        // The data object is serialized with Gson and passed through JsonUtil.stringToJsonStr;
        // every handler reads its fields from this one string.
        String data = JsonUtil.stringToJsonStr(GsonUtil.gsonString(commonParserBean.getData()));
        // Matching uses contains, so an endpoint holding several markers goes to the first
        // matching branch; the handlers then compare exact endpoints themselves.
        if (headerBean.getEndpoint().contains(RRtcVideoV2.RRooms.ROOM)) {// 会议
            ReceiveRoomsUtil.RRtcVideoRoomsOption(headerBean.getEndpoint(), data);
        } else if (headerBean.getEndpoint().contains(RRtcVideoV2.RRooms.TERMS)) {// 与会者
            ReceiveTermsUtil.RRtcVideoTermsOption(activity,headerBean.getEndpoint(), data);
        } else if (headerBean.getEndpoint().contains(RRtcVideoV2.RRooms.SHARE)) {// 共享
            ReceiveShareUtil.RRtcVideoShareOption(activity,headerBean.getEndpoint(), data);
        } else if (headerBean.getEndpoint().contains(RRtcVideoV2.RRooms.CHAT)) {// 聊天
            // Only CHAT_ID_TERM is acted on; other chat endpoints enter this branch and are then
            // ignored.
            if (headerBean.getEndpoint().equals(RRtcVideoV2.RRooms.CHAT_ID_TERM)) {//聊天消息
                int action = JsonUtil.getJsonIntValue(data, "action");
                JsonArray toUserIdArray = JsonUtil.getJsonArrayByKey(data, "userId");
                String message = JsonUtil.getJsonValue(data, "message");
                log.E("RtcWsUtil...聊天....action:" + action + "  toUserIdArray:" + toUserIdArray + "  message:" + message);
                // Action on sends to the users listed in the userId array; action off passes a
                // null list in place of recipients.
                if (action == RRtcVideoV2.Action.on.getValue()) {
                    List<Integer> list = Utils.getSendUserList(toUserIdArray);
                    SRVideoPresenter.getInstance().setRoomChatMessage(list, message);
                } else if (action == RRtcVideoV2.Action.off.getValue()) {
                    SRVideoPresenter.getInstance().setRoomChatMessage(null, message);
                }
            }
        } else {
            log.E("RtcWsUtil...没有定义的Endpoint？？？？.... ");
        }
    }

    /**
     * 设置聊天信息
     *
     * @param result
     * @param sendList
     */
    public static void setRoomChatMessage(RResult result, List<Integer> sendList) {
        if (!TestConfigure.USER_POSTMAN_TEST)
            return;
        // A null sendList maps back to off and any list, even an empty one, to on, matching how
        // receiveMsg chose between them, so the reply echoes the form of the request.
        RRtcVideoV2.Action action = (sendList == null) ? RRtcVideoV2.Action.off : RRtcVideoV2.Action.on;
        JsonBean jsonBean = PostmanHelper.buildResultMessage(action.getValue(), RRtcVideoV2.RRooms.CHAT_ID_TERM, "action", "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.CHAT_ID_TERM, GsonUtil.gsonString(jsonBean));
    }
}
