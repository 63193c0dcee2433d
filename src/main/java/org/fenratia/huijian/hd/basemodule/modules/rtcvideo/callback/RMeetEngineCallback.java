/*
 * Declares the callbacks through which the engine layer reports meeting events upward. These
 * include the user list, joining or leaving the room, network quality, member and device updates,
 * and camera source changes. They also include presidium requests, video lock time, server layout
 * changes, audio mute state, video layout changes, audience changes, being removed by the server,
 * and tearing down video scenes. Most member-level events carry a MemberInfo.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * 引擎层反馈接口回调
 */
public interface RMeetEngineCallback {

    void onUserListCallback(RResult result);  //用户列表

    /**
     * SREnum.MeetEnum gives the direction of the room event, and RResult gives its outcome.
     */
    void onRoomJoinOrLeaveCallback(SREnum.MeetEnum meetStatus, RResult result, RRoomInfo roomInfo);//加入会议回调

    void onNetWorkStateCallback(RNetWorkQuality netWorkQuality);//网络状态

    void onSameUserChangeDeviceInfoCallback(MemberInfo memberInfo);  //用户设备信息更新通知

    void onSameUserChangeInfoCallback(MemberInfo memberInfo); //更新用户信息通知

    void onUserChangeCameraCallback(SREnum.CameraSource type, MemberInfo memberInfo); //更改视频源回调

    void onUserUpdateDeviceCallback(MemberInfo memberInfo); //更新设备回调

    /**
     * Both the meeting member and the RTC user info are given; isJoin separates joining from
     * leaving.
     */
    void onUserJoinOrLeaveCallback(MemberInfo memberInfo, RUserInfo userInfo, boolean isJoin);//终端入/离会

    void onAskForPresidiumStatus(boolean isSuccess);//向与会者申请主席状态

    void onAcceptOrRefuseToPresidium(boolean isSuccess);//接受或拒绝

    /**
     * seconds is the lock duration reported for userId.
     */
    void onUserChangeLockVideoCallback(int userId, int seconds);//锁屏时长回调

    void onRoomChangeLayoutCallback(List<SRLayoutInfo> list);//服务器切换布局

    void onUserMuteAudioCallback(int state, boolean muteAudio);//当前音频设备状态

    /**
     * videoId lists the affected video ids, and addOrRemove tells whether they are added or
     * removed.
     */
    void onUserVideoChangeCallback(int type, List<Integer> videoId, boolean addOrRemove, boolean isMeAbnormal);//当前视频切换布局的回调

    void onAudientJoinOrLeaveConfirm(boolean isJoin,RAudientInfo audientInfo);//观众终端变换


    void onRoomConfServerKill(int confType); //接口被踢掉的通知

    void closeAllScene();//视频布局销毁

}
