/*
 * Declares stream selection sent to the SDK. Selections arrive as RSelectOptionsExtender or
 * TermInfo lists, a TermInfo selection can be read back from a cache, and a separate call clears
 * selected streams.
 */
package com.sr.srpaas.rtcvideo.business;

import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;

public interface ILayoutSelectVideoBusiness {
    void extendSendSelectToSdk(List<RSelectOptionsExtender> selectVideoInfos);

    void extendSendSelectVideoToSdk(List<TermInfo> meetInfos);

    List<TermInfo> getCacheSelectMeetInfos();

    void closeExtendClearSelectStream();

    void destroy();

    /**
     * Names the stream by an int type and an int source id, and returns an int.
     */
    int requestIframe(int streamType, int srcId);
}
