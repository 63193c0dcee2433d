/*
 * Contract for the MediaP data model: it takes a list of SRMediaPInfo with a Map, and exposes a
 * channel id, screen info, and a SrcidMemeber chosen from CAS info.
 */
package com.sr.srpaas.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPScreenInfo;

import java.util.List;
import java.util.Map;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;

public interface IMediaPModel {

    /**
     * The Map parameter is a raw type, so its key and value types are not fixed by this contract.
     */
    void setMeetMPInfo(List<SRMediaPInfo> sRMediaPInfo, Map refreshMediaPList);

    void destroy();

    int getChannelId();

    SrcidMemeber getChannelCasContent(List<SRMediaPInfo> mediaPCASInfo);

    List<SRMediaPScreenInfo> getMediaPScreenInfo();
}
