package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;

/**
 * Fires before any meeting is joined, so handlers cannot rely on room state. The inviter is a paas
 * id.
 */
public interface RWebSocketCallBack {

    /**
     * 邀请通知，该回调方法会在未加入会议前回调
     * @param inviter 邀请人paasId
     * @param info 会议信息
     */
    void onInviteToMeeting(String inviter, MeetingInfo info);
}
