/*
 * Declares the notification socket: connect with an address and a token, disconnect, set the
 * invitation do-not-disturb and auto-answer flags, and register an RWebSocketCallBack.
 */
package com.sr.srpaas.rrtcvideo;

import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;

public interface RWebSocketMgr {


    //开启与服务器的链接通道，开启会议通知，弹窗
    void connectWs(String wssInfo, String token);

    //与服务器断开通道
    void disConnectWs();

    //邀请入会弹窗提醒（接受会议不打扰）
    void setInviteToMeetingToNotDisturb(boolean isNoDisturb);

    //是否自动接受会议邀请
    void setInviteToMeetingToAutoAnswer(boolean isAutoAnswer);

    void setCallback(RWebSocketCallBack callBack);
}
