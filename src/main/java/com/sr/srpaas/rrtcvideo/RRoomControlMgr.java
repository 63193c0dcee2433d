/*
 * Declares in-meeting control. It reads participants, auditors, room details and roll-call state,
 * and it issues commands such as mute, hand raising, video start and stop, removing users,
 * locking, live streaming, recording, chair changes and renaming. Commands return an RResult,
 * apart from setCallback and closeCurrentUsbCamera, which return nothing. Calls aimed at one
 * participant take an int uid, and calls aimed at the whole room take none.
 */
package com.sr.srpaas.rrtcvideo;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;

public interface RRoomControlMgr {
            /***
             * 获取与会者信息，所有的与会者信息全部获取
             * @return
             */
            List<RUserInfo> getUserList(final RConstants.eRUserListType type);
            /***
             * 获取旁听信息，旁听信息获取
             * @return
             */
            List<RAudientInfo> getAudientList(final RConstants.eRUserListType type);

            /**
             * 获取指定用户信息
             *
             * @param suid
             * @return
             */
            RUserInfo getUserInfo(final int suid);

            /**
             * 获取指定用户信息
             *
             * @param srid
             * @return
             */
            MemberInfo getMemberInfoBySuid(final int srid);

            /***
             * 获取房间信息
             * @return
             */
            RRoomInfo getRoomInfo();

            /***
             * 获取房间的相关信息，包括配置，开启等
             * @return
             */
            RRoomDetailInfo getRoomDetailInfo();

            /***
             * 获取当前点名信息
             * @return
             */
            RRollCallInfo getRollCallInfo();

            /***
             * 设置房间内要用到的聊天信息，全局初始化结束之后，设置一次就好
             */
            RResult setRoomChatMessage(List<Integer> list, String string);

            /***
             * 会控相关API
             * 本人戴麦/摘麦，切换视频，举手/放下，关闭/开启摄像头，获取/设置画面分辨率，驳回麦，全体静音，全体驳回麦克风
             */
            RResult muteAudio(final int uid);

            /**
             * Pairs with muteAudio, and both target one user by uid, whereas startAudio and
             * stopAudio take no uid.
             */
            RResult unMuteAudio(final int uid);

            RResult startAudio();

            RResult stopAudio();

            RResult switchVideo();

            RResult handUp();

            RResult handDown();

            /**
             * 撤销举手
             *
             * @return
             */
            RResult replyHandUp(final int uid, boolean isAllow);

            /**
             * The allMute/allUnMute and forceMute/forceUnMute pairs all act on the whole room and
             * take no id.
             */
            RResult allMuteAudio();

            RResult allUnMuteAudio();

            RResult forceMuteAudio();

            RResult forceUnMuteAudio();

            /**
             * Starting video needs a mirror flag and a video profile, while stopVideo, muteVideo
             * and unmuteVideo take no arguments.
             */
            RResult startVideo(final boolean isMirror, final RConstants.eRVideoProfileType eVideoProfile);

            RResult stopVideo();

            /**
             * Targets one participant by uid, as do replyHandUp, inviteUser and chairTransfter.
             */
            RResult dropUser(final int uid);

            RResult lockRoom();

            RResult unlockRoom();

            RResult setRoomReConnectInfo(RReConnectInfo reConnectInfo);

            /**
             * Takes one RRoomCallBack; the other managers each have their own setCallback for
             * their own callback types.
             */
            void setCallback(RRoomCallBack callback);

            RResult mutePlayOutAudio();

            RResult unMutePlayOutAudio();

            RResult startRoomLive(RLiveInfo liveInfo);

            RResult stopRoomLive();

            RResult startRoomRecord();

            RResult stopRoomRecord();

            /**
             * Media statistics use three calls: start, stop, and setMediaStatsObserver to register
             * the RMediaStatsObserver.
             */
            RResult startMediaStats();

            RResult stopMediaStats();

            RResult setMediaStatsObserver(RMediaStatsObserver value);

            /***
             * 开启音频回声等级
             * @param eRAudioNoiseLevel
             * @return
             */
            RResult setAudioNoiseStatus(RConstants.eRAudioNoiseStatus eRAudioNoiseLevel);

            String getMeetLiveUrlAndCopyPasteBoard();

            List<Map<String, String>> getMeetingUrlAndCopyPasteBoard();

            RResult unmuteVideo();

            RResult muteVideo();

            /**
             * Interval is a long, and the interface fixes no unit for it.
             */
            RResult setProbeInfo(String key, String requestBody, boolean isShow, long Interval);

            /**
             * Read together with getReConnectCountNum; both return plain ints rather than RResult.
             */
            int getReConnectCurrentNum();

            int getReConnectCountNum();


            /**
             * 选看layout给sdk
             *
             * @param list
             */
            RResult SetUserCmdToEngine(String[] list);

            /**
             * Takes an SRCameraDevice, the same type that RVideoDeviceMgr.getSRSdkCameraDevices
             * returns.
             */
            void closeCurrentUsbCamera(SRCameraDevice srCameraDevice);

            RResult putAllHandDown();

            /**
             * 外呼与会者
             *
             * @return
             */
            RResult inviteUser(int id, RConstants.eRInviteType mInviteType);


            /**
             * 锁定视频(主动选看)
             *
             * @return
             */
            RResult lockFocusVideo(int uid,int streamtype);

            /**
             * 取消锁定视频(主动选看)
             *
             * @return
             */
            RResult unlockFocusVideo(int uid,int streamtype);

            /**
             * 申请为主席
             *
             * @return
             */
            RResult askForPresidium();

            /**
             * 取消切换主席申请 (主席申请完或许想不换主席)
             *
             * @return
             */
            RResult cancelForPresidium();

            /**
             * 转换主席模式
             *
             * @return
             */
            RResult chairTransfter(int uid);

            /**
             * @param ChannelMode
             * @return
             */
            RResult switchRoomMode(RConstants.eChannelMode ChannelMode);

            /**
             * 会议内改名
             * @param list
             * @return
             */
            RResult changeUserName(String list);

            /**
             * Returns the SDK's SRRollCallTerInfo directly, while getRollCallInfo returns the
             * basemodule's RRollCallInfo.
             */
            SRRollCallTerInfo getSrRollCallTerInfo();
}
