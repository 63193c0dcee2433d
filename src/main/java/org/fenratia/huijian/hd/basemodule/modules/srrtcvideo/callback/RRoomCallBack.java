package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

/**
 * Room event callbacks, which also inherit onCheckPermission from RPermission. In the documented
 * result codes, only 1000 means success; values above 1000 and -1 are errors. Test for equality
 * with 1000, not for a nonzero value. The join and leave pairs differ in payload: one passes a
 * full RUserInfo, the Offline variant only an int user id. Handlers must cope with both. For
 * setState, 0 is connected, 1 disconnected, 2 reconnecting and 3 reconnect failed, so only 0 means
 * a usable link. When the last participant leaves, the end of the meeting arrives through
 * onRoomEndConfirm. In onRoomInfoConfirm, role 1 is the host and 2 an ordinary participant.
 */
public interface RRoomCallBack extends RPermission {
    /**
     * 网络状态改变时回调
     *
     * @param state 0：网络连接正常，1：网络连接断开，2：网络正在重连，3：网络连接重连失败
     */
    void setState(int state);

    /**
     * 会议加入成功或失败回调确认
     *
     * @param result 错误码:
     * 1000 请求成功
     * >1000 请求错误
     * 1001 请求超时（繁忙）
     * 1002 请求回包中json格式错误
     * 1003 请求回包中json字段错误
     * 1004 帐号为空
     * 1005 会议状态校验错误
     * 1006 会议号为空
     * 1007 会议密码为空
     * 1008 分屏模式为空
     * 1009 角色为空
     * 1010 昵称为空
     * 1011 登陆异常
     * 1012 登陆记录保存失败
     * 1013 无权限加入会议
     * 1014 会议进入人数达到上限
     * 1015 会议号不存在
     * 1016 会议未开始（预约会议）
     * 1017 设备类型为空
     * 1018 palsSDK自定义错误码
     * -1 系统错误
     * @param room detail 会议信息
     */
    void onRoomJoinConfirm(RResult result, RRoomInfo room);

    /**
     * 加入会议失败回调
     *
     * @param result 错误码:
     * 1000 请求成功
     * >1000 请求错误
     * 1001 请求超时（繁忙）
     * 1002 请求回包中json格式错误
     * 1003 请求回包中json字段错误
     * 1004 帐号为空
     * 1005 会议状态校验错误
     * 1006 会议号为空
     * 1007 会议密码为空
     * 1008 分屏模式为空
     * 1009 角色为空
     * 1010 昵称为空
     * 1011 登陆异常
     * 1012 登陆记录保存失败
     * 1013 无权限加入会议
     * 1014 会议进入人数达到上限
     * 1015 会议号不存在
     * 1016 会议未开始（预约会议）
     * 1017 设备类型为空
     * 1018 palsSDK自定义错误码
     * -1 系统错误
     */

    void onRoomErrorConfirm(RResult result);

    /**
     * 离开会议回调
     *
     * @param result 错误码
     */
    void onRoomLeaveConfirm(RResult result);

    /**
     * 会议状态回调
     *
     * @param result 错误码
     * @param state  会议状态
     */
    void onRoomStateConfirm(RResult result, RConstants.eRChannelState state);

    /**
     * 请求房间内成员列表或其他成员信息变化时收到的回调
     *
     * @param result       错误码:
     *                     1000 请求成功
     *                     >1000 请求错误
     *                     1001 请求超时（繁忙）
     *                     1002 请求回包中json格式错误
     *                     1003 请求回包中json字段错误
     *                     1004 帐号为空
     *                     1005 会议状态校验错误
     *                     1006 会议号为空
     *                     1007 会议密码为空
     *                     1008 分屏模式为空
     *                     1009 角色为空
     *                     1010 昵称为空
     *                     1011 登陆异常
     *                     1012 登陆记录保存失败
     *                     1013 无权限加入会议
     *                     1014 会议进入人数达到上限
     *                     1015 会议号不存在
     *                     1016 会议未开始（预约会议）
     *                     1017 设备类型为空
     *                     1018 palsSDK自定义错误码
     *                     -1 系统错误
     */
    void onUserListConfirm(RResult result);

    /**
     * 加入成功后，房间的相关信息回调
     *
     * @param result      错误码：
     * 1000 请求成功
     * >1000 请求错误
     * 1001 请求超时（繁忙）
     * 1002 请求回包中json格式错误
     * @param info     房间的详细信息：
     * account  登录用户ID
     * joinstate  用户加入会议状态
     * mic  用户麦克风状态
     * channelstate  用户会议状态
     * mode 会议分屏状态 according to the split screen status of the conference
     * role 会议角色：1会议主持人  2 普通参会人员
     * name 用户名
     * lock 房间的状态是锁定 true 还是没有锁定 false
     * time 会议开始的时间
     * record  会议的录制状态是录制状态 true 还是没有录制状态 false
     * list   会议用户列表
     */
    void onRoomInfoConfirm(RResult result, RRoomDetailInfo info);

    /**
     * 房间内成员加入回调
     *
     * @param user 新成员的信息
     */
    void onUserJoinConfirm(RUserInfo user);

    /**
     * 房间内成员加入回调
     *
     * @param user 成员的信息
     */
    void onUserJoinOfflineConfirm(int user);

    /**
     * 房间内成员离开回调
     *
     * @param user 离开成员的信息
     */
    void onUserLeaveConfirm(RUserInfo user);

    /**
     * 房间内成员离开回调
     *
     * @param user 离开成员的信息
     */
    void onUserLeaveOfflineConfirm(int user);

    /**
     * 进入的分屏状态改变回调
     *
     * @param mode 分屏类型
     */
    void onRoomModeConfirm(RConstants.eChannelMode mode);

    /**
     * 房间锁定状态改变回调
     *
     * @param lock 是否锁定
     */
    void onRoomLockConfirm(boolean lock);

    /**
     * 房间录制状态通知
     *
     * @param result 错误码
     */
    void onRoomRecordConfirm(RResult result, boolean record);

    /**
     * 房间直播状态通知
     *
     * @param result 错误码
     */
    void onRoomLiveConfirm(RResult result, boolean live);

    /**
     * 直播信息通知
     *
     * @param liveInfo 直播信息
     */
    void onRoomLiveInfoConfirm(RLiveInfo liveInfo);

    /**
     * 改变会议主持人通知
     *
     * @param user
     */
    void onChairTransferConfirm(int user);

    /**
     * 字幕通知回调
     */
    void onRoomSubtitlesIndication(RTerSubtitleBean jsonObject, boolean transDefaultLanguage);

    /**
     * 全部静音回调
     *
     * @param mute 是否静音
     */
    void onAllUserMuteAudioConfirm(boolean mute);

    /**
     * 用户静音状态回调
     *
     * @param user
     * @param mute 是否静音
     */
    void onUserMuteAudioConfirm(int user, boolean mute);

    /**
     * 点名状态通知回调
     *
     * @param result  错误号
     * @param enabled 加入回调
     */
    void onRoomRollCallStateConfirm(RResult result, RRollCallInfo enabled);

    /**
     * 点名通知回调
     *
     * @param info 点名的用户
     */
    void onUserRollCallConfirm(RUserInfo info);

    /**
     * 举手回调
     *
     * @param user
     * @param data
     */
    void onUserHandUpConfirm(int user, boolean data);

    /**
     * 被邀请的用户 拒绝上台的回调
     */
    void onRefuseToPresidiumConfirm();

    /**
     * The list holds Integer objects. Compare entries with equals or after unboxing, since == on
     * Integer is only reliable for values from -128 to 127.
     */
    void onUserVideoChangeConfirm(int user, List<Integer> mVideoInfoEntry, boolean mVideoFlag, boolean state);

    void onUserReplyHandUpConfirm(boolean data);

    void onUserStartVideoFailedConfirm();

    /**
     * 会议邀请信息通知
     *
     * @param result
     */
    void onRoomInviteConfirm(RResult result);

    /**
     * 主持人锁定视频回调
     *
     * @param videoInfo
     * @param lock
     */
    void onLockFocusVideoConfirm(RUserVideoInfo videoInfo, boolean lock);

    /**
     * 取消所有人的举手回调
     */
    void onAllUserHandDownConfirm();

    /**
     * 主持人禁用自己静音开关回调
     *
     * @param mic
     */
    void onUserForceMuteAudioConfirm(boolean mic);

    /**
     * 用户更改昵称的回调
     *
     * @param user
     * @param name
     */
    void onUserChangeNameConfirm(int user, String name);

    /**
     * 用户更改昵称的回调
     *
     * @param user
     * @param name
     */
    void onUserCASChangeNameConfirm(int user, String name);

    /**
     * 会议中听到某个用户发言的回调
     *
     * @param user
     */
    void onUserSpeakConfirm(int user);

    /**
     * 实时聊天信息回报
     *
     * @param user
     * @param content
     */
    void onRoomChatMessageConfirm(int user, String content);

    /**
     * 制定AudioDevice 为音频Playout的device
     *
     * @param playoutDeviceTest
     */
    void onAudioPlayOutDevChangeConfirm(RConstants.eRPlayoutType playoutDeviceTest);

    /**
     * 房间解散时回调（当会议产品的房间中，只有一个参会人员时， 其离开时，作为最后一个离开房间，所以服务器会返回房间解散 的字段直接通知会议的结束）
     *
     * @param result 解散的结果
     */
    void onRoomEndConfirm(RResult result);

    /**
     * 新加入房间会议方在布局中的画面通知回调。 该回调的意思是返回新加入的会议方，在现有分屏模 式中哪几个分屏上。 并且，返回内容包括：是否是会议方要占用多个分屏，还是会议方合并整个副屏
     *
     * @param infos
     */
    void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> infos);

    /**
     * 被安排上台的用户，屏蔽字回调
     */
    void onApplyForPresidiumStatusChangeConfirm(boolean enable);

    /**
     * 用户加入房间回调(只用作手机移动端来判定是否能正常播放)
     *
     * @param user
     */
    void onUserUpdateDeviceCallback(int user);

    /**
     * 被安排上台的用户的回调
     */
    void onAcceptToPresidiumConfirm();

    /**
     * 观众加入房间的通知
     * @param audientInfo
     */
    void onAudientJoinConfirm(RAudientInfo audientInfo);

    /**
     * 观众离开房间的通知
     * @param audientInfo
     */
    void onAudientLeaveConfirm(RAudientInfo audientInfo);

    /**
     * android系统播放设备,影响麦克风的开关
     * @param streamType
     */
    void onExternalAudioDevRemoveConfirm(RConstants.eRPlayoutType streamType);
}
