package com.sr.srpaas.rtcvideo.impl.callback;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * 共享引擎回调
 */
public interface RtcShareEngineServiceCallback {
    /*** 共享引擎回调***/

    /**
     * 共享回调
     *
     * @param shareDual（共享回调参数）
     */
    void onShareConfigCallback(RConstants.eRShareDualFlag eRShareDual, SRConfigureDualVideo shareDual, boolean isMod);

    /**
     * 用户共享回调
     *
     * @param emshare
     * @param term_id
     * @param shareDualSize
     */
    void onUserScreenShareCallback(SREnum.Share emshare, int term_id, boolean shareDualSize);

    /**
     * 开启共享回调
     */
    void onScreenShareStartCallback(RResult result);

    /**
     * 同意用户对主会场进行同屏
     * @param accept
     */
    void onAcceptAddWatchLabelCallback(SRScreenLableAttr accept);

    /**
     * 房间截屏统计。截屏通知方。
     */
    void onShareShotScreenIndication(RScreenShotStats stats);
}
