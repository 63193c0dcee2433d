package com.sr.srpaas.rrtcvideo;

import android.app.Activity;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;

/**
 * Host methods (watermark, marking, power, apply replies, limits, config) come first, followed by
 * the methods participants use to share and view.
 */
public interface RScreenShareMgr {


    /**
     * 参会者获取考试模式下的屏幕共享配置
     *
     * @return
     */
    RScreenConfig getCasAudienceScreenConfig();

    /***主持人屏幕共享相关API***/

    /**
     * 设置屏幕共享水印
     */
    RResult setScreenWaterMark(final boolean isAdd);

    /**
     * 设置是否允许标注
     */
    RResult setScreenAllowMark(final boolean isAllow);

    /**
     * 设置屏幕共享权限
     *
     * @param mode
     */
    RResult setScreenPower(final RConstants.eRScreenSharePower mode);

    /**
     * 同意/拒绝屏幕共享
     *
     * @param suid
     * @param agree
     * @return
     */
    RResult rspUserScreenApply(final int suid, final boolean agree);

    /**
     * 主动停止屏幕共享
     *
     * @return
     */
    RResult chairStopScreen();

    /**
     * 设置屏幕共享次数
     *
     * @param count
     * @return
     */
    RResult setScreenLimitTimes(final int count);

    /**
     * 屏幕共享设置相关API 码流等相关配置
     *
     * @param screenConfig
     * @return
     */
    RResult setScreenConfig(final RScreenConfig screenConfig);

    /**
     * Returns the screen config set through setScreenConfig.
     */
    RScreenConfig getScreenConfig();

    /***
     * 与会者屏幕共享相关API
     * 开始屏幕共享，停止屏幕共享，获取选看/取消选看屏幕共享的相关api
     */

    /**
     * 开启屏幕共享
     *
     * @return
     */
    RResult startScreen(Activity activity, final RConstants.eRScreenType eRScreenType);

    /**
     * 停止屏幕共享
     */
    RResult stopScreen();

    /**
     * 选看某个人的共享，支持大小流
     *
     * @param uid
     */
    RResult subscribeScreen(final int uid);

    /**
     * 取消选看某个人的共享流
     *
     * @param uid
     */
    RResult unsubscribeScreen(final int uid);

    /**
     * 发送标注信息
     *
     * @param mRAnnotationInfo
     * @return
     */
    RResult sendAnnotation(RAnnotationInfo mRAnnotationInfo);

    void setCallback(RScreenShareCallBack callback);

}
