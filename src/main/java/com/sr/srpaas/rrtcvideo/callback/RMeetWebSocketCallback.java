/*
 * Interface for meeting events arriving over the room's socket channel: entering a room, presidium
 * status, requests and answers, a same-terminal entry, audience list changes and guest upgrades.
 * All methods return void, so every result reaches the implementer only as arguments.
 */
package com.sr.srpaas.rrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

public interface RMeetWebSocketCallback {
	 void SRRTCEnterRoom(SREnum.MeetEnum event,String type, String devId, int userId, RChannelConfiguration info);
     void onAskForPresidiumStatus(boolean flag);

    void onApplyForPresidium(boolean request,String userID);

    void onAcceptOrRefuseToPresidium(boolean resultFlag);

    void onSameTerminalEnterCASRoom(String user_name,String type);

    void updateAudienceList(String oprType, AudienceBean user);
    /**
     * Returns void and takes no arguments, so it acts as a prompt to the implementer rather than a
     * getter.
     */
    void getAudienceList();
    void onUpgradeGuestIndication(boolean isUpgrade,String conferenceID);

}
