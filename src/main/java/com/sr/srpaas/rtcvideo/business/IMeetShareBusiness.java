/*
 * Declares screen and dual-video sharing. A share is requested from an Activity with a type,
 * cursor and orientation flags, then ended through SRRTCShareDesktopEnd. Dual-video sending is
 * requested, stopped or granted through int-returning calls. Share state is read as
 * SRConfigureDualVideo, both locally and across a cascade, and boolean queries report who is
 * sharing. An RtcShareEngineServiceCallback is attached through setCallback.
 */
package com.sr.srpaas.rtcvideo.business;

import android.app.Activity;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.srpaas.rtcvideo.impl.callback.RtcShareEngineServiceCallback;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public interface IMeetShareBusiness {

    void setCallback(RtcShareEngineServiceCallback callback);

    /****************************共享**************************/

    int SRRTCShareDesktopEnd();

    /**
     * Returns a boolean rather than an int, unlike the other share calls.
     */
    boolean SRRTCShareDesktopRequest( Activity mainActivity, int shareType, boolean isAddCursor, boolean isLandscape);

    void onRspSendDualVideoCallBack();

    void sendScreenBitmapWH(int width, int height);

    int onCmdStopSendShareDualVideo();

    int requestStartSendDualVideo();//申请 发送双路视频

    int requestStopSendDualVideo();//申请 停止发送双路视频

    int resposeSendDualVideoProxy(boolean isAccept);//授予 转发双路视频权限

    /**
     * Takes the user id that getDuoUserId later returns, together with the share configuration.
     */
    void OnRecvDualVideoOpen(int mDuoUserId, SRConfigureDualVideo configure);

    int getDuoUserId();

    //获取当前会议共享状态
    SRConfigureDualVideo getCurShareState();

    //获取级联当前会议共享状态
    SRConfigureDualVideo getCASCurShareState();

    /**
     * Applies a new SRConfigureDualVideo to a given user id and returns an int.
     */
    int onChangeConfShareProperties(int userId, SRConfigureDualVideo configure);

    int sendWatchScreenLabel(SRScreenLableAttr labelAttr);

    /************************************************/
    void setShareVideoWH(int width, int height);

    void clearShareData();

    boolean isDesktopCamera();

    boolean isOwnSendShare();

    boolean isOtherSendShare();

    boolean isScreenShare();

    boolean isBeingShare();

    MemberInfo getRequestShareMemberInfo();

    MemberInfo getSpecialTypeMemberInfo();

    /**
     * Reads the orientation flag written by setScreenLand.
     */
    boolean getScreenLand();

    void setScreenLand(boolean isScreenLand);

    void onConfigurationChanged();

    /**
     * Takes a long delay to apply to the stop.
     */
    void onUserScreenStop(long delay);

    void destroy();
}
