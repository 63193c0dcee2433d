package org.sr.srpaas.util;

import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.sr.present.rtc.SRRtcEngine;

/**
 * The meeting platform's push websocket as the SDK's invite route uses it: connects through the
 * RTC engine's websocket manager and hands each invite on.
 */
public class SRPaasWsConnect {

    public interface PushInvite {
        void onInviteToConf(String from, MeetingInfo conferenceInfo);
    }

    public void connectWs(final PushInvite pushInvite) {
        SRRtcEngine.getIns().connect(new RWebSocketCallBack() {
            @Override
            public void onInviteToMeeting(String inviter, MeetingInfo info) {
                if (pushInvite != null) {
                    pushInvite.onInviteToConf(inviter, info);
                }
            }
        });
    }

    public void disConnectWs() {
        SRRtcEngine.getIns().disConnect();
    }

    public void setInviteToMeetingToAutoAnswer(boolean isAuto) {
        SRRtcEngine.getIns().setInviteToMeetingToAutoAnswer(isAuto);
    }

    public void setInviteToMeetingToNotDisturb(boolean isNotDisturb) {
        SRRtcEngine.getIns().setInviteToMeetingToNotDisturb(isNotDisturb);
    }
}
