/*
 * Dispatches share-related commands received from the server and applies them to the
 * SRVideoPresenter singleton, picking a branch by exact endpoint string. The SHARE endpoint
 * carries an "action" code that selects start, stop, approving or refusing a share apply, chair
 * stop, subscribe or unsubscribe. The mark, watermark, power and time endpoints each toggle or set
 * one share setting. Starting a share first maps the payload "type" to a screen type through
 * getSRScreenType. Unmatched endpoints and unmatched action codes produce no effect.
 */
package org.sr.present.postman;

import android.app.Activity;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * @Desc: 从服务器收到的共享的请求处理类
 */
public class ReceiveShareUtil {

    /**
     * Shared logger for this class, created once at class load with the app-wide log level from
     * BaseAppConfigure.
     */
    static SRLog log = new SRLog(ReceiveShareUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 会议中共享选项
     *
     * @param endpoint
     * @param data
     */
    public static void RRtcVideoShareOption(Activity activity, String endpoint, String data) {

        // Endpoints below are compared with equals, so each branch matches one exact endpoint; an
        // endpoint StringUtil reports as empty or null ends processing before any comparison.
        if (StringUtil.isEmptyOrNull(endpoint))
            return;
        if (endpoint.equals(RRtcVideoV2.RRooms.SHARE)) {
            // All fields are read from the same JSON text in data; the action is compared with
            // RShareAction values, and a code matching none of them falls through every branch and
            // does nothing.
            int action = JsonUtil.getJsonIntValue(data, "action");
            if (action == RRtcVideoV2.RShareAction.Share_Start.getValue()) {//开始共享
                int type = JsonUtil.getJsonIntValue(data, "type");
                RConstants.eRScreenType rScreen = getSRScreenType(type);
                // Starting a share needs an Activity; with a null activity the request is dropped
                // silently, after the screen type has already been resolved.
                if (activity != null)
                    SRVideoPresenter.getInstance().startShare(activity, rScreen);
            } else if (action == RRtcVideoV2.RShareAction.Share_Stop.getValue()) {//停止共享
                SRVideoPresenter.getInstance().stopShare();
            } else if (action == RRtcVideoV2.RShareAction.Share_AgreeUserScreen.getValue()) {//同意共享
                // userId arrives as a string and is converted with Integer.parseInt, so an empty
                // or missing id returns early, while a non-numeric one throws
                // NumberFormatException out of this method.
                String userId = JsonUtil.getJsonValue(data, "userId");
                log.E("RtcWsUtil....同意申请共享.....userId:" + userId + "  action:" + action);
                if (StringUtil.isEmptyOrNull(userId))
                    return;
                SRVideoPresenter.getInstance().rspUserShareApply(Integer.parseInt(userId), true);
            } else if (action == RRtcVideoV2.RShareAction.Share_RefuseUserScreen.getValue()) {//拒绝共享
                String userId = JsonUtil.getJsonValue(data, "userId");
                if (StringUtil.isEmptyOrNull(userId))
                    return;
                SRVideoPresenter.getInstance().rspUserShareApply(Integer.parseInt(userId), false);
            } else if (action == RRtcVideoV2.RShareAction.Share_ChairStopScreen.getValue()) {//主持人停止共享
                SRVideoPresenter.getInstance().chairStopScreen();
            } else if (action == RRtcVideoV2.RShareAction.Share_Subscribe.getValue()) {//订阅
                // Subscribe and unsubscribe use the same string-to-int userId handling as the
                // approve and refuse branches.
                String userId = JsonUtil.getJsonValue(data, "userId");
                if (StringUtil.isEmptyOrNull(userId))
                    return;
                SRVideoPresenter.getInstance().subscribeShare(Integer.parseInt(userId));
            } else if (action == RRtcVideoV2.RShareAction.Share_UnSubscribe.getValue()) {//取消订阅
                String userId = JsonUtil.getJsonValue(data, "userId");
                if (StringUtil.isEmptyOrNull(userId))
                    return;
                SRVideoPresenter.getInstance().unsubscribeShare(Integer.parseInt(userId));
            }
        } else if (endpoint.equals(RRtcVideoV2.RRooms.SHARE_ID_MARK)) {//标记
            int action = JsonUtil.getJsonIntValue(data, "action");
            // The mark, watermark and power endpoints use the generic on/off Action values rather
            // than RShareAction; any other action value leaves the setting unchanged.
            if (action == RRtcVideoV2.Action.on.getValue()) {
                SRVideoPresenter.getInstance().setShareAllowMark(true);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                SRVideoPresenter.getInstance().setShareAllowMark(false);
            }
        } else if (endpoint.equals(RRtcVideoV2.RRooms.SHARE_ID_WATER)) {//水印
            int action = JsonUtil.getJsonIntValue(data, "action");
            if (action == RRtcVideoV2.Action.on.getValue()) {
                SRVideoPresenter.getInstance().setShareWaterMark(true);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                SRVideoPresenter.getInstance().setShareWaterMark(false);
            }
        } else if (endpoint.equals(RRtcVideoV2.RRooms.SHARE_ID_POWER)) {//权限
            int action = JsonUtil.getJsonIntValue(data, "action");
            // Power on restricts sharing to Share_ChairAllow, and power off opens it with
            // Share_AllinAllow.
            if (action == RRtcVideoV2.Action.on.getValue()) {
                SRVideoPresenter.getInstance().setSharePower(RConstants.eRScreenSharePower.Share_ChairAllow);
            } else if (action == RRtcVideoV2.Action.off.getValue()) {
                SRVideoPresenter.getInstance().setSharePower(RConstants.eRScreenSharePower.Share_AllinAllow);
            }
        } else if (endpoint.equals(RRtcVideoV2.RRooms.SHARE_ID_TIME)) {//时间
            // The time value is passed on unchecked, as whatever JsonUtil returns for the "time"
            // key.
            int time = JsonUtil.getJsonIntValue(data, "time");
            SRVideoPresenter.getInstance().setShareLimitTimes(time);
        }
    }

    /**
     * 切换到对应的共享类型
     *
     * @param type
     * @return
     */
    private static RConstants.eRScreenType getSRScreenType(int type) {
        // Maps the numeric share type from the payload: 1 gives desktop, 2 picture and 3
        // whiteboard; any other value, for example 0 or 7, falls back to desktop, so the null
        // start value is never returned.
        RConstants.eRScreenType rScreen = null;
        if (type == 1) {//桌面
            rScreen = RConstants.eRScreenType.Share_DeskTop;
        } else if (type == 2) {//图片
            rScreen = RConstants.eRScreenType.Share_Picture;
        } else if (type == 3) {//白板
            rScreen = RConstants.eRScreenType.Share_Whiteboard;
        } else {
            rScreen = RConstants.eRScreenType.Share_DeskTop;
        }
        return rScreen;
    }

}
