/*
 * Handles participant-related commands from the server, chosen by exact endpoint match, and
 * applies them through the SRVideoPresenter singleton or, for the loudspeaker, directly through
 * the RRtcVideoEngine audio device manager. Renaming, hand raising, dropping a user, host
 * transfer, forced focus and camera control each read their fields from the JSON data string. The
 * loudspeaker branch is the only one that replies, sending its RResult back to the server over
 * RtcWsUtil on the same endpoint. The bare TERMS endpoint, an empty endpoint and unmatched
 * endpoints or actions produce no effect.
 */
package org.sr.present.postman;

import android.app.Activity;

import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RtcWsUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * @Desc: 从服务器收到的与会人员请求处理类
 */
public class ReceiveTermsUtil {

    /**
     * Shared logger for this class, created once at class load with the app-wide log level.
     */
    static SRLog log = new SRLog(ReceiveTermsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 与会人员选项
     *
     * @param endpoint
     * @param data
     */
    public static void RRtcVideoTermsOption(Activity activity, String endpoint, String data) {

        // 与会人员总节点不做处理
        if (StringUtil.isEmptyOrNull(endpoint) || endpoint.equals(RRtcVideoV2.RRooms.TERMS))
            return;
        // userName is passed on as read, with no empty check.
        if (endpoint.equals(RRtcVideoV2.RRooms.TERMS_ID_NAME)) {//改名
            String userName = JsonUtil.getJsonValue(data, "userName");
            SRVideoPresenter.getInstance().changeUserName(userName);
        } else if (endpoint.equals(RRtcVideoV2.RRooms.TERMS_ID_HAND)) {//举手
            // Hand actions are compared with RHandAction values: the first two only change the
            // local hand state, the reply branches carry a target userId, and put-all-down reads
            // no further field.
            int action = JsonUtil.getJsonIntValue(data, "action");
            if (action == RRtcVideoV2.RHandAction.Hand_Up.getValue()) {//举手
                SRVideoPresenter.getInstance().changeHandStatus(false);
            } else if (action == RRtcVideoV2.RHandAction.Hand_Down.getValue()) {//放下
                SRVideoPresenter.getInstance().changeHandStatus(true);
            } else if (action == RRtcVideoV2.RHandAction.Hand_ReplyHandUp.getValue()) {//允许
                // Here userId is read directly as an int through getJsonIntValue, not parsed from
                // a string as in the share handler.
                int userId = JsonUtil.getJsonIntValue(data, "userId");
                SRVideoPresenter.getInstance().replyHandUp(userId, true);
            } else if (action == RRtcVideoV2.RHandAction.Hand_RefuseHandUp.getValue()) {//拒绝
                int userId = JsonUtil.getJsonIntValue(data, "userId");
                SRVideoPresenter.getInstance().replyHandUp(userId, false);
            } else if (action == RRtcVideoV2.RHandAction.Hand_PutAllHandDown.getValue()) {//全部放下
                SRVideoPresenter.getInstance().handDownAllUser();
            }
        } else if (endpoint.equals(RRtcVideoV2.RRooms.TERMS_ID_DROP)) {//踢人
            int userId = JsonUtil.getJsonIntValue(data, "userId");
            SRVideoPresenter.getInstance().dropUser(userId);
        } else if (endpoint.equals(RRtcVideoV2.RRooms.TERMS_ID_TRANSFER)) {//转移主持人
            int userId = JsonUtil.getJsonIntValue(data, "userId");
            SRVideoPresenter.getInstance().changeMaster(userId);
        } else if (endpoint.equals(RRtcVideoV2.RRooms.TERMS_ID_LOCK)) {//强制焦点
            // Both action and userId are read before branching; this handler always passes 0 as
            // the third argument to changeTermFocus.
            int action = JsonUtil.getJsonIntValue(data, "action");
            int userId = JsonUtil.getJsonIntValue(data, "userId");
            if (action == RRtcVideoV2.Action.on.getValue()) {//开启
                SRVideoPresenter.getInstance().changeTermFocus(userId, true, 0);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {//关闭
                SRVideoPresenter.getInstance().changeTermFocus(userId, false, 0);
            }
        } else if (endpoint.equals(RRtcVideoV2.RRooms.TERMS_ID_CAMERA)) {//控制视频
            int action = JsonUtil.getJsonIntValue(data, "action");
            if (action == RRtcVideoV2.Action.on.getValue()) {//开启
                RVideoInfo videoInfo = RRtcVideoEngine.getInstance().getVideoDeviceMgr().getCurrentDevice();
                if (videoInfo != null)
                    videoInfo.getVideoId();
                int value = JsonUtil.getJsonIntValue(data, "value");
                // Turning the camera on or off needs an Activity and is skipped when it is null;
                // the camera switch branch below has no such check.
                if (activity != null)
                    SRVideoPresenter.getInstance().changeVideoState(activity, true);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {//关闭
                if (activity != null)
                    SRVideoPresenter.getInstance().changeVideoState(activity, false);
            } else if (action == 2) {//切换摄像头
                SRVideoPresenter.getInstance().changeVideo();
            }
        } else if (endpoint.equals(RRtcVideoV2.RRooms.TERMS_ID_LOUD)) {//扬声器
            int action = JsonUtil.getJsonIntValue(data, "action");
            if (action == RRtcVideoV2.Action.on.getValue()) {//开启
                // On selects the speakerphone as playout device and off selects the earpiece; the
                // RResult of that call is logged and reported back.
                RResult result = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setPlayoutDevice(RConstants.eRPlayoutType.Speakerphone);
                log.E("RtcWsUtil...打开扬声器....result:" + result);
                // The reply echoes the received action and this endpoint, with the result under
                // the key names "action" and "rResult"; it is then serialized with Gson and sent
                // to the server on TERMS_ID_LOUD.
                JsonBean jsonBean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms.TERMS_ID_LOUD, "action", "rResult", result);
                RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOUD, GsonUtil.gsonString(jsonBean));
            } else if (action == RRtcVideoV2.Action.off.getValue()) {//关闭
                RResult result = RRtcVideoEngine.getInstance().getAudioDeviceMgr().setPlayoutDevice(RConstants.eRPlayoutType.Earpiece);
                log.E("RtcWsUtil...关闭扬声器....result:" + result);
                JsonBean jsonBean = PostmanHelper.buildResultMessage(action, RRtcVideoV2.RRooms.TERMS_ID_LOUD, "action", "rResult", result);
                RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOUD, GsonUtil.gsonString(jsonBean));
            }
        }
    }

}
