/*
 * Contract for a provider service that records conferences a user has joined, turns that history
 * into SpinnerEntry items, and stores or clears the join-input conference id.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * 功能：会议功能服务
 */
public interface ISRJoinMeetHistoryBusinessService extends BaseProviderService {

    /**
     * 设置加入的历史会议记录
     */
    void setMeetHistory(RRoomInfo rRoomInfo);

    /**
     * 设置加入的历史会议记录
     */
    void saveJoinMeetHistory(RRoomInfo rRoomInfo, String userId);

    void setMeetHistoryBefore(List<RRoomInfo> rRoomInfos);


    List<SpinnerEntry> getSpinnerEntryMeetHistory();

    void setJoinInputConfid(String confid);


    /**
     * Takes no id argument, so the implementation has to know on its own which user's records to
     * delete.
     */
    void deleteMeetHistoryByUid();
}
