/*
 * Meeting-room view callbacks layered on ICommonBaseView, covering who is speaking, microphone and
 * speaker switching, locking a focused video, user video state changes, roll calls and room
 * status. Implementers must also provide every abstract method of ICommonBaseView.
 */
package org.sr.present.view;

import java.util.List;

import org.sr.present.configure.SRRoomStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IBaseView extends ICommonBaseView {

    /**
     * 监听用户说话
     *
     * @param speakUserId
     */
    public void onUserSpeakConfirm(int speakUserId);


    void onMicSwitch(boolean isLive, int confId, boolean mute);

    /**
     * The playout type comes from RConstants.eRPlayoutType and is reported together with whether
     * that output is on.
     */
    void onSpeakerSwitch(RConstants.eRPlayoutType eRPlayoutType, boolean on);

    /**
     * 锁定视频确认
     */
    public void onLockFocusVideoConfirm(RUserVideoInfo info, boolean isLock);

    /**
     * 通知用户状态更新
     *
     * @param isLive 加入还是退出
     * @param confId
     * @param uName
     * @param isHand
     * @param isMute
     */
    public void onVideoUpdate(boolean isLive, int confId, List<Integer> uName, boolean isHand, boolean isMute);


    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String callUserName);

    public void onRoomStatusUpdate(SRRoomStatus status);

}
