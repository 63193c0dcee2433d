/*
 * Callbacks for meeting state, camera rotation and user join or leave. HuiJianSDKEvent calls
 * onUserJoinOrLeave first and then one term callback, passing the room id, or an empty string, as
 * confId; stateCode may be a room state or a raw error code.
 */
package org.sr.srpaas.paasEvent;

import com.sr.hj.rtc.api.model.room.TermInfo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;

public interface MeetingListener {


    /**
     * 会议状态监听
     */
    public void onMeetingState(String callId, int stateCode, String stateMsg);

    /**
     * 摄像头状态监听
     */
    public void onCameraRotation(int cameraId, int rotation);

    public void onUserJoinOrLeave(boolean isJoin, RUserInfo userInfos);

    /**
     * 有终端进入会议
     *
     * @param termInfo
     */
    public void onNewTermJoinCallBack(String confId, TermInfo termInfo);

    /**
     * 有终端离开会议
     *
     * @param termInfo
     */
    public void onTermLeaveCallBack(String confId, TermInfo termInfo);
}
