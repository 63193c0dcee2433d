package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;

/**
 * The start result reuses room codes 1000 to 1003, and adds 2001 to 2003 for share conflicts:
 * sharing forbidden, a higher-level sharer, or a same-level sharer. For apply and start bodies, 0
 * means agree and 1 refuse, so 0 is the positive answer. In the time limit, -1 means unlimited and
 * positive values are minutes, for example 30 for a half-hour cap. Check for -1 before using the
 * value as a duration. Config values are 1 for unrestricted (the default), 2 for admin and 3 for
 * host. The CAS methods mirror the plain ones for the cross-enterprise case.
 */
public interface RScreenShareCallBack {
    /**
     * 共享开启的结果回调
     *
     * @param rs rd 错误码
     * 1000 请求成功
     * >1000 请求错误
     * 1001 请求超时（繁忙）
     * 1002 请求回包中json格式错误
     * 1003 请求回包中json字段错误
     * 2001 当前会议禁止共享双流
     * 2002 当前有更高级别人员正在共享双流
     * 2003 当前有同级别人员在共享双流
     * id 共享的类型 htype
     * 0 本地设备ID
     * 1 本地的采集数据
     */
    void onScreenShareStartConfirm(RResult rs);

    /**
     * 双流共享端收到此回调， 表示自己的共享被其他人请求停止了
     */
    void onStopSendShareDualVideoConfirm();

    /**
     * 其他人申请共享自己的屏回调
     * @param body sharereq 其他人请求的结果参数
     * 0 同意共享
     * 1 拒绝共享
     *
     */
    void onUserScreenShareApplyConfirm(int body);

    /**
     * 其他人申请停止共享屏回调
     *
     * @param body 0
     */
    void onUserScreenShareCloseConfirm(int body);

    /**
     * 其他人申请暂停共享屏回调
     *
     * @param body 0
     */
    void onUserScreenSharePauseConfirm(int body);

    /**
     * 其他人申请继续共享屏回调
     *
     * @param body 0
     */
    void onUserScreenShareResumeConfirm(int body);

    /**
     * 其他人申请禁用共享水印回调
     *
     * @param body 0
     */
    void onUserScreenShareForbidMarkConfirm(int body);

    /**
     * 其他人申请允许待机共享水印回调
     *
     * @param body 0
     */
    void onUserScreenShareAllowMarkConfirm(int body);

    /**
     * 其他人申请共享自己的屏回调
     *
     * @param body 其他人请求的结果参数：
     * 0 同意共享
     * 1 拒绝共享
     */
    void onUserScreenShareStartConfirm(int body);

    /**
     * 共享水印回调
     *
     * @param mark 是否设置水印
     */
    void onScreenShareWaterMarkConfirm(boolean mark);

    /**
     * 双流配置结果回调
     *
     * @param result 参数：
     * 1 不限制（默认）
     * 2 管理员
     * 3 主持人
     */
    void onScreenShareConfigConfirm(RScreenConfig result);

    /**
     * 共享时长限制设置更改通知回调
     *
     * @param result 参数:
     * -1 不限制（默认）,
     * >0 设定分钟数
     */
    void onScreenShareLimitTimeConfirm(int result);
    void onScreenShotConfirm(RScreenShotStats screenShotObserve);
    /**
     * 其他成员批注回调
     *
     * @param annotationInfo 批注信息
     * anno_type:默认是1（1画笔，2矩形，3圆形）
     */
    void onAnnotationConfirm(RAnnotationInfo annotationInfo);

    /**
     * 是否允许共享待机水印
     *
     * @param enter
     */
    void onCASScreenShareWaterMarkConfirm(boolean enter);

    /**
     * 设置跨企业共享时长
     *
     * @param enter
     */
    void onCASScreenShareLimitTimeConfirm(int enter);

    /**
     * 设置跨企业共享权限
     *
     * @param enter
     */
    void onCASScreenShareConfigConfirm(RScreenConfig enter);

    /**
     * 主持人设置其他人允许共享自己的屏回调
     *
     * @param body 其他人请求的结果参数：
     *             0 同意共享
     *             1 拒绝共享
     */
    void onUserCASScreenShareStartConfirm(int body);

    /**
     * 暂停共享屏回调
     *
     * @param body 0
     */
    void onUserCASScreenSharePauseConfirm(int body);

    /**
     * 跨企业其他人申请禁用共享水印回调
     *
     * @param body 0
     */
    void onUserCASScreenShareForbidMarkConfirm(int body);

    /**
     * 跨企业双流共享端收到此回调， 表示自己的共享被其他人请求停止了
     *
     * @param body
     */
    void onUserCASScreenShareCloseConfirm(int body);

    /**
     * 跨企业其他人申请继续共享屏回调
     *
     * @param body 0
     */
    void onUserCASScreenShareResumeConfirm(int body);

    /**
     * 跨企业其他人申请允许共享水印回调
     *
     * @param body 0
     */
    void onUserCASScreenShareAllowMarkConfirm(int body);
}
