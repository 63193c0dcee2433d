/*
 * Adapts a share engine service, fetched from ModuleUtil, to the RScreenShareMgr interface and
 * also serves as that engine's RMeetShareCallback. Outgoing calls such as start/stop capture,
 * share settings, annotation and stream selection are forwarded to the engine, and its results are
 * returned unchanged. Engine events come back through the callback methods and go to one
 * RScreenShareCallBack listener. Many events carry an isCAS flag that picks between a normal and a
 * CAS variant of the listener method. Once the engine is missing or destroy has run, engine-backed
 * calls return an Error_Invalid_Args result, or null for the config getters.
 */
package com.sr.srpaas.rrtcvideo.impl;

import android.app.Activity;

import com.sr.srpaas.rrtcvideo.RScreenShareMgr;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetShareCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcShareEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Implements both the manager API and the engine callback, so the engine reports events to this
 * same instance.
 */
public class RScreenShareMgrImpl implements RScreenShareMgr, RMeetShareCallback {
    SRLog log = new SRLog(RScreenShareMgrImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Null when ModuleUtil returned no service or after destroy; every engine-backed method checks
     * it first.
     */
    private IRtcShareEngineService rtcShareEngineSdk;
    /**
     * The single listener for engine events; while it is null, each event handler discards the
     * event.
     */
    private RScreenShareCallBack callback;

    public RScreenShareMgrImpl() {
        // The lookup may yield null, and the object is then only registered as the engine's
        // callback when a service exists.
        rtcShareEngineSdk = ModuleUtil.getInstance().getRtcShareEngineService(EnContext.get());
        if (rtcShareEngineSdk != null) {
            rtcShareEngineSdk.setCallBack(this);
        }
    }

    /**
     * 主持人结束共享
     *
     * @return
     */
    @Override
    public RResult chairStopScreen() {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        log.E("chairStopScreen......主持人结束共享....");
        // The engine's result is passed back to the caller as is.
        return rtcShareEngineSdk.SRRTCChairShareDesktopEnd();
    }

    /**
     * Releases the engine and clears the reference, so later calls take the error path; a second
     * call only writes the log line again.
     */
    public void destroy() {
        if (rtcShareEngineSdk != null) {
            rtcShareEngineSdk.destroy();
            rtcShareEngineSdk = null;
        }
        PubLogUtil.writeToFile("RScreenShareMgrImpl", "RScreenShareMgrImpl.....destroy.");
    }

    /**
     * 获取配置的观众的分辨率
     *
     * @return
     */
    @Override
    public RScreenConfig getCasAudienceScreenConfig() {
        if (rtcShareEngineSdk == null) {
            // Callers must handle null here, which also covers a missing engine.
            return null;
        }
        return rtcShareEngineSdk.getCasScreenConfig();
    }

    /**
     * 客户端配置信息
     *
     * @return
     */
    @Override
    public RScreenConfig getScreenConfig() {
        if (rtcShareEngineSdk == null) {
            return null;
        }
        return rtcShareEngineSdk.getScreenConfig();
    }

    /**
     * 标注回调确认
     *
     * @param annotionInfo
     */
    @Override
    public void onAnnotationCallback(RAnnotationInfo annotionInfo) {
        if (callback != null) {
            callback.onAnnotationConfirm(annotionInfo);
        }
    }

    /**
     * 房间内其他用户 开始共享/结束共享 回调
     *
     * @param userId
     * @param isOpen
     * @param isCAS
     */
    @Override
    public void onRoomOpenOrCloseShareCallback(int userId, boolean isOpen, boolean isCAS) {
        // Logged before the listener check, so events dropped for lack of a listener still appear
        // in the log file.
        PubLogUtil.writeToFile("", "其他用户开始共享/结束共享.....userId:" + userId + "   isOpen:"
                + isOpen + "   isCAS:" + isCAS + "   callback:" + callback);
        // Four-way dispatch in which isCAS selects the CAS method family and isOpen selects start
        // or close; for example, isCAS=true and isOpen=false calls
        // onUserCASScreenShareCloseConfirm(userId).
        if (!isCAS) {
            if (isOpen) {
                if (callback != null) {
                    callback.onUserScreenShareStartConfirm(userId);
                }
            } else {
                if (callback != null) {
                    callback.onUserScreenShareCloseConfirm(userId);
                }
            }
        } else {
            if (isOpen) {
                if (callback != null) {
                    callback.onUserCASScreenShareStartConfirm(userId);
                }
            } else {
                if (callback != null) {
                    callback.onUserCASScreenShareCloseConfirm(userId);
                }
            }
        }
    }

    /**
     * 用户申请共享回调，提供给主持人接受或者拒绝
     *
     * @param userId
     */
    @Override
    public void onRoomRequestShareCallback(int userId) {
        // Passes the applicant's id to the listener; the decision comes back through
        // rspUserScreenApply.
        if (callback != null) {
            callback.onUserScreenShareApplyConfirm(userId);
        }
    }

    /**
     * 共享时间限制
     *
     * @param time
     */
    @Override
    public void onScreenChangeLimitTime(int time, boolean isCAS) {
        // A non-CAS limit goes to onScreenShareLimitTimeConfirm and a CAS limit to
        // onCASScreenShareLimitTimeConfirm, and time is not changed.
        if (!isCAS) {
            if (callback != null) {
                callback.onScreenShareLimitTimeConfirm(time);
            }
        } else {
            if (callback != null) {
                callback.onCASScreenShareLimitTimeConfirm(time);
            }
        }
    }

    /**
     * 共享配置
     *
     * @param shareConfig
     */
    @Override
    public void onScreenShareConfigCallback(RScreenConfig shareConfig, boolean isCAS) {
        if (!isCAS) {
            if (callback != null) {
                callback.onScreenShareConfigConfirm(shareConfig);
            }
        } else {
            if (callback != null) {
                callback.onCASScreenShareConfigConfirm(shareConfig);
            }
        }
    }

    /**
     * 开始共享回调。
     *
     * @param result
     */
    @Override
    public void onScreenShareStartCallback(RResult result) {
        //深拷贝共享对象
        if (callback != null) {
            // The listener receives the copy rather than the engine's object, so the two never
            // share one instance.
            callback.onScreenShareStartConfirm(SRUtil.deepCopyByJson(result));
        }
    }

    /**
     * Routes the watermark enable state to the normal or CAS listener method, chosen by isCAS.
     */
    @Override
    public void onScreenWaterMark(boolean isEnable, boolean isCAS) {
        if (!isCAS) {
            if (callback != null) {
                callback.onScreenShareWaterMarkConfirm(isEnable);
            }
        } else {
            if (callback != null) {
                callback.onCASScreenShareWaterMarkConfirm(isEnable);
            }
        }
    }

    /**
     * 获取截屏回调
     *
     * @param screenShotStats
     */
    @Override
    public void onShareShotScreenIndication(RScreenShotStats screenShotStats) {
        // Forwards screenshot stats unchanged, and only when a listener is set.
        if (callback != null) {
            callback.onScreenShotConfirm(screenShotStats);
        }
    }

    @Override
    public void onStopSendShareDualVideoCallback() {
        if (callback != null) {
            callback.onStopSendShareDualVideoConfirm();
        }
    }

    /**
     * 允许/禁止屏幕标注回调
     *
     * @param userId
     * @param isAllow
     */
    @Override
    public void onUserScreenAllowMark(int userId, boolean isAllow, boolean isCAS) {
        // isAllow selects allow or forbid and isCAS selects the CAS variant; for example,
        // isAllow=false and isCAS=true calls onUserCASScreenShareForbidMarkConfirm(userId).
        if (isAllow) {
            if (!isCAS) {
                if (callback != null) {
                    callback.onUserScreenShareAllowMarkConfirm(userId);
                }
            } else {
                if (callback != null) {
                    callback.onUserCASScreenShareAllowMarkConfirm(userId);
                }
            }

        } else {
            if (!isCAS) {
                if (callback != null) {
                    callback.onUserScreenShareForbidMarkConfirm(userId);
                }
            } else {
                if (callback != null) {
                    callback.onUserCASScreenShareForbidMarkConfirm(userId);
                }
            }

        }
    }

    /**
     * 暂停是否确认回调
     *
     * @param userId
     * @param isPause
     */
    @Override
    public void onUserScreenPause(int userId, boolean isPause, boolean isCAS) {
        // isPause=false is reported as a resume, through either the normal or the CAS method.
        if (isPause) {
            if (!isCAS) {
                if (callback != null) {
                    callback.onUserScreenSharePauseConfirm(userId);
                }
            } else {
                if (callback != null) {
                    callback.onUserCASScreenSharePauseConfirm(userId);
                }
            }
        } else {
            if (!isCAS) {
                if (callback != null) {
                    callback.onUserScreenShareResumeConfirm(userId);
                }
            } else {
                if (callback != null) {
                    callback.onUserCASScreenShareResumeConfirm(userId);
                }
            }
        }
    }

    /**
     * 回复用户的申请，根据是否同意给不同的回调
     * <p>
     * 是否同意
     *
     * @param user    : 申请用户的uid
     * @param isAgree : true 同意，false 拒绝
     */
    @Override
    public RResult rspUserScreenApply(int user, boolean isAgree) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        log.E("rspUserScreenApply.....共享...是否同意屏幕采集....agree：" + isAgree);
        // Approving first ends the local desktop share. Approval is sent only if that end result
        // is non-null and successful; otherwise Error_Invalid_Args is returned and nothing is
        // applied. Rejecting sends false without ending anything.
        if (isAgree) {
            //同意共享
            RResult result = rtcShareEngineSdk.SRRTCShareDesktopEnd();
            log.E("rspUserScreenApply.....共享...是否同意屏幕采集....agree："
                    + isAgree + "  result;" + result);
            if (result != null && result.isbSuccess()) {
                return rtcShareEngineSdk.SRRTCShareDesktopApply(true);
            } else {
                return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
            }
        } else {
            return rtcShareEngineSdk.SRRTCShareDesktopApply(false);
        }
    }

    /**
     * 发送标注
     *
     * @param RAnnotationInfo
     * @return
     */
    @Override
    public RResult sendAnnotation(RAnnotationInfo RAnnotationInfo) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // Logs the annotation serialized to JSON before it is sent.
        log.E("sendScreenLabel.....发送标注：" + GsonUtil.gsonString(RAnnotationInfo));
        return rtcShareEngineSdk.sendShareLabel(RAnnotationInfo);
    }

    @Override
    public void setCallback(RScreenShareCallBack callback) {
        // Replaces any earlier listener, and passing null stops event delivery.
        this.callback = callback;
        log.E("RScreenShareMgrImpl....setCallback..." + this.callback);
    }

    /**
     * 设置共享标注功能
     *
     * @param isAllow
     * @return RResult 设置结果
     */
    @Override
    public RResult setScreenAllowMark(boolean isAllow) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // Every share setting goes through the single engine setScreenConfig entry, keyed by an
        // eRShareDualFlag value; here the allowMark key carries the boolean.
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.allowMark.getValue(), isAllow);
    }

    /**
     * 设置共享配置信息
     *
     * @param shareConfig RResult 设置结果
     * @return
     */
    @Override
    public RResult setScreenConfig(RScreenConfig shareConfig) {
        // A null config is rejected here, unlike the boolean and int setters, which have no value
        // to check.
        if (rtcShareEngineSdk == null || shareConfig == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag._default.getValue(), shareConfig);
    }

    /**
     * 设置共享时长，时间为0不限时长
     *
     * @param time
     * @return RResult 设置结果
     */
    @Override
    public RResult setScreenLimitTimes(int time) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // The time is passed unchanged under the limitTime key, with no range check here; per the
        // method doc, 0 means unlimited.
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.limitTime.getValue(), time);
    }

    /**
     * 设置共享优先级
     *
     * @param power
     * @return RResult 设置结果
     */
    @Override
    public RResult setScreenPower(RConstants.eRScreenSharePower power) {
        // A null priority is refused before it reaches the engine.
        if (rtcShareEngineSdk == null || power == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.sharePower.getValue(), power);
    }

    /**
     * 共享水印配置
     *
     * @param power
     * @return
     */
    @Override
    public RResult setScreenWaterMark(boolean power) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // power is the watermark on/off value, sent under the waterMark key.
        return rtcShareEngineSdk.setScreenConfig(RConstants.eRShareDualFlag.waterMark.getValue(), power);
    }

    /**
     * 请求屏幕采集
     *
     * @param activity
     * @return
     */
    @Override
    public RResult startScreen(Activity activity, RConstants.eRScreenType screenType) {
        // Only the activity and the engine are checked before the request is made.
        if (activity == null || rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        log.E("startScreen........开启屏幕采集....activity：" + activity);
        // The two trailing flags are passed as fixed values (true, false) on every request.
        return rtcShareEngineSdk.SRRTCShareDesktopRequest(activity, screenType.getValue(), true, false);
    }

    /**
     * 停止屏幕采集.
     */
    @Override
    public RResult stopScreen() {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        log.E("stopScreen.....停止屏幕采集....");
        // Uses the same engine end call that rspUserScreenApply issues before approving an
        // application.
        return rtcShareEngineSdk.SRRTCShareDesktopEnd();
    }

    @Override
    public RResult subscribeScreen(int userId) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        // Subscribing and unsubscribing use one engine call with the shared source id from
        // BaseAppConfigure.shareParam. They differ only in the select type taken from
        // BaseConfiguration.
        return rtcShareEngineSdk.SRRTCSelectShareStream(userId, BaseAppConfigure.shareParam.shareSrcId, BaseConfiguration.selectVideoType.selectShareVideoType);
    }

    @Override
    public RResult unsubscribeScreen(int userId) {
        if (rtcShareEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.Error_Invalid_Args.getValue(), "");
        }
        return rtcShareEngineSdk.SRRTCSelectShareStream(userId, BaseAppConfigure.shareParam.shareSrcId, BaseConfiguration.selectVideoType.closeShareVideoType);
    }

}
