/*
 * Declares the callbacks for screen sharing. These cover whether sharing may start, watermarking,
 * screenshots, annotation, edit time limits, mark permissions, pause and resume, entering sharing,
 * share level changes, and stopping the secondary video stream. Per-user events are keyed by an
 * int userId.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;

/**
 * 共享相关的回调
 */
public interface RMeetShareCallback {
    void onScreenShareConfigCallback(RScreenConfig config, boolean isOpenJudge);// 是否可以开启共享

    void onScreenShareStartCallback(RResult result);//用户是否可以共享

    void onScreenWaterMark(boolean isOpenWatermark, boolean watermarkState);//是否可以开启水印

    void onShareShotScreenIndication(RScreenShotStats config);//屏幕截图指示

    void onAnnotationCallback(RAnnotationInfo rAnnotationInfo);//画笔

    void onScreenChangeLimitTime(int userId, boolean isopen);// 编辑超时

    void onUserScreenAllowMark(int userId, boolean isopenMark, boolean isopen);// 标注权限管理

    /**
     * Two flags are passed: one for the user's share and one for the local side.
     */
    void onUserScreenPause(int userId, boolean isStopOrstart, boolean isLocalStopOrstart);//暂停或开始回调

    /**
     * isConfOpen reports the conference-level share state alongside the user's own isOpen.
     */
    void onRoomOpenOrCloseShareCallback(int userId, boolean isOpen, boolean isConfOpen);// 进入共享

    void onRoomRequestShareCallback(int type);// 共享用户升降等级

    void onStopSendShareDualVideoCallback();//停止发送辅流回调

}
