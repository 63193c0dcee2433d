/*
 * Contract for a provider service that saves, lists and deletes meeting-history RRoomInfo records,
 * with separate calls for a single entry, for older lists and for the joined history.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * 功能：会议功能服务
 */
public interface ISRMeetHistoryBusinessService extends BaseProviderService {

    /**
     * 设置加入的历史会议记录
     */
    void setMeetHistory(RRoomInfo rRoomInfo);

    /**
     * 设置加入的历史会议记录
     */
    void saveJoinMeetHistory(RRoomInfo rRoomInfo, String userId);

    void setMeetHistoryBefore(List<RRoomInfo> rRoomInfos);

    void setJoinConfid(String confid);

    List<RRoomInfo> getMeetHistory();

    void saveJoinMeetHistoryBefroe(List<RRoomInfo> rRoomInfos);

    void deleteMeetHistoryByUid();

    /**
     * Removes by conference id, while deleteMeetHistoryByUid takes no argument.
     */
    void deleteMeetHistoryByConfId(String confid);
}
