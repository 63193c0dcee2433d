/*
 * Declares audience handling for a meeting. A meeting-engine callback is attached, the audience
 * list is requested and then read back as AudienceBean entries, single entries are updated with a
 * boolean result, and destroy ends use.
 */
package com.sr.srpaas.rtcvideo.business;

import com.sr.srpaas.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;

public interface IAudienceBusiness {
    void setCallback(RtcMeetEngineServiceCallback callback);

    void requestAudienceList();

    List<AudienceBean> getAudienceList();

    boolean updateAudienceList(AudienceBean audienceBean);

    void requestAskForPresidiumStatus();

    void destroy();

}
