/*
 * Contract for selecting remote video. A request takes TermInfo entries and a callback and returns
 * an int. The cached selection can be read back or closed all at once, and a CAS list is set from
 * TermInfo.
 */
package com.sr.srpaas.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.impl.callback.onMemberCallback;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.SelectVideo;

public interface ISelectVideoModel {
    int requestSelectRemoteVideo(List<TermInfo> meetInfos, onMemberCallback mOnMemberUpdateNotify);

    List<TermInfo> getCacheSelectMeetInfos();

    void destroy();

    List<TermInfo> closeExtendAllSelectRemoteVideo();

    List<SelectVideo> getSelectCASVideoList();

    /**
     * Takes TermInfo entries, while getSelectCASVideoList returns SelectVideo items, so the
     * element type differs between set and get.
     */
    void setSelectCASVideoList(List<TermInfo> casVideoList);
}
