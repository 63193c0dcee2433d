/*
 * Keeps a stored meeting history list in which each entry carries the account id that joined it,
 * reading and writing it through a lazily obtained singleton DAO and taking the current account
 * from LoginSpUtil. setMeetHistory is the main path: it reads a pending conference id and account
 * id, together with the serialized history, from one DAO map. If the room matches, it refreshes or
 * appends that account's entry, clears the pending pair with setJoinConfid("", "") and writes the
 * merged list back. The other methods filter entries to the current account, sort them newest
 * start time first, update an end time, or delete entries, and each rewrites the stored string.
 */
package org.fenratia.huijian.business.srmeethistory.service;

import android.content.Context;
import android.text.TextUtils;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.business.srmeethistory.dao.ISRMeetHistoryDao;
import org.fenratia.huijian.business.srmeethistory.dao.impl.SRMeetHistoryDaoimpl;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant.SRMeetHistoryBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.util.HistorySpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 会议历史相关
 */
@Route(path = "/srbusiness/srmeethistory/service")
public class SRMeetHistoryBusinessServiceImpl implements ISRMeetHistoryBusinessService {
    SRLog log = new SRLog(SRMeetHistoryBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Shared by every method; most of them fetch the singleton on first use, but setJoinConfid
     * does not and silently does nothing until some other method has set it.
     */
    private ISRMeetHistoryDao isrMeetHistoryDao;

    /**
     * Only fills the DAO field if it is still empty, so repeated calls keep the same instance.
     */
    @Override
    public void init(Context context) {

        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
    }

    @Override
    public void handerMessage(String confid, String suid) {

    }

    /**
     * 获取会议历史记录
     */
    @Override
    public List<RRoomInfo> getMeetHistory() {
        // Returns null rather than an empty list when no account is logged in, so callers must
        // check for null.
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        if (StringUtil.isEmptyOrNull(suid)) {
            log.E("MeetHistory...getMeetHistory.....登录账号uid为空.............");
            return null;
        }
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
        List<RRoomInfo> storedList = isrMeetHistoryDao.getMeetHistory(EnContext.get(), suid);
        if (storedList != null) {
            for (int i = 0; i < storedList.size(); i++) {
                RRoomInfo rRoomInfo = storedList.get(i);
            }
        }
        return storedList;
    }

    /**
     * 更新同一会议同一用户记录的结束时间、会议名称和会议号
     */
    @Override
    public void saveJoinMeetHistory(RRoomInfo rRoomInfo, String endTime) {
        try {
            if (!StringUtil.isEmptyOrNull(LoginSpUtil.getInstance().getLoginSuid())) {
                if (isrMeetHistoryDao == null) {
                    isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
                }
                List<RRoomInfo> allMeetHistory = HistorySpUtil.getInstance().getAllMeetHistory();
                if (allMeetHistory != null && allMeetHistory.size() > 0) {
                    for (int i = 0; i < allMeetHistory.size(); i++) {
                        RRoomInfo storedInfo = allMeetHistory.get(i);
                        // An entry matches on equal room id and equal user id; each match, not
                        // just the first, gets the new end time and room name.
                        if (storedInfo != null && rRoomInfo.getRoomId().equals(storedInfo.getRoomId())
                                && storedInfo.getUserId() == rRoomInfo.getUserId()) {
                            storedInfo.setEndTime(endTime);
                            storedInfo.setRoomName(rRoomInfo.getRoomName());
                            storedInfo.setRoomId(rRoomInfo.getRoomId());
                        }
                    }
                    if (allMeetHistory.size() > 0) {
                        log.E("MeetHistory....加入时间重新保存" + allMeetHistory.size());
                        isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(allMeetHistory));
                    } else {
                        log.E("MeetHistory....加入时间重新保存null");
                        isrMeetHistoryDao.setMeetHistory(EnContext.get(), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只保留当前用户的记录，按开始时间倒序保存
     */
    @Override
    public void saveJoinMeetHistoryBefroe(List<RRoomInfo> newList) {
        if (newList == null || newList.size() == 0) {
            return;
        }
        log.E("MeetHistory......setMeetHistory.....开始保存记录...");
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        List<RRoomInfo> sceneInfoList = new ArrayList<RRoomInfo>();
        for (RRoomInfo rRoomInfo : newList) {
            // The int user id is turned into a string by concatenation so it can be compared with
            // the string login id.
            if (("" + rRoomInfo.getUserId()).equals(suid)) {
                sceneInfoList.add(rRoomInfo);
            }
        }
        // Descending by start-time string: with "09:00" and "10:30", compare returns a positive
        // value for ("09:00", "10:30"), so "10:30" comes first. Order is by string comparison, and
        // a null start time throws here.
        Collections.sort(sceneInfoList, new Comparator<RRoomInfo>() {
            @Override
            public int compare(RRoomInfo o1, RRoomInfo o2) {
                return (o2.getStartTime().compareTo(o1.getStartTime()));
            }
        });
        isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(sceneInfoList));
    }

    /**
     * 保存历史记录
     * 只保留当前用户的记录，按开始时间倒序保存
     */
    @Override
    public void setMeetHistoryBefore(List<RRoomInfo> newList) {
        if (newList == null || newList.size() == 0) {
            return;
        }
        log.E("MeetHistory......setMeetHistory.....开始保存记录...");
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        List<RRoomInfo> sceneInfoList = new ArrayList<RRoomInfo>();
        for (RRoomInfo rRoomInfo : newList) {
            if (("" + rRoomInfo.getUserId()).equals(suid)) {
                sceneInfoList.add(rRoomInfo);
            }
        }
        Collections.sort(sceneInfoList, new Comparator<RRoomInfo>() {
            @Override
            public int compare(RRoomInfo o1, RRoomInfo o2) {
                return (o2.getStartTime().compareTo(o1.getStartTime()));
            }
        });
        isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(sceneInfoList));
    }

    @Override
    public void setJoinConfid(String confid) {
        if (isrMeetHistoryDao == null) {
            return;
        }
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        isrMeetHistoryDao.setJoinConfid(EnContext.get(), confid, suid);
    }

    @Override
    public void setMeetHistory(final RRoomInfo rRoomInfo) {

        if (rRoomInfo == null) {
            return;
        }
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        String companyId = rRoomInfo.getCompanyId();
        // On the box platform, a room of the logged-in company has its id replaced by
        // StringUtil.getConfId of itself before any comparison below.
        if (PlatFormTypeUtil.isBox()) {
            if (!StringUtil.isEmptyOrNull(companyId) && companyId.equals(LoginSpUtil.getInstance().getLoginCompanyID())) {
                rRoomInfo.setRoomId(StringUtil.getConfId(rRoomInfo.getRoomId()));
            }
        }
        log.E("MeetHistory......setMeetHistory.....开始保存记录...suid:" + suid + "  rRoomInfo: " + GsonUtil.gsonString(rRoomInfo));
        // sceneInfoList holds the current account's stored entries, otherUsersList holds null
        // entries and other accounts' entries, and result is what finally gets written.
        List<RRoomInfo> sceneInfoList = new ArrayList<RRoomInfo>();
        List<RRoomInfo> storedList = new ArrayList<RRoomInfo>();
        List<RRoomInfo> otherUsersList = new ArrayList<RRoomInfo>();
        List<RRoomInfo> result = new ArrayList<RRoomInfo>();
        // 1、取出tempSuid, tempConfid
        Map<String, Object> tempConfidMap = isrMeetHistoryDao.getTempConfid(EnContext.get());
        // With no pending-join map, the method returns without writing history or clearing the
        // pending join.
        if (tempConfidMap == null) {
            log.E("MeetHistory......setMeetHistory.....开始保存记录...map is null");
            return;
        }
        String tempConfid = (String) tempConfidMap.get("tempConfid");
        String tempSuid = (String) tempConfidMap.get("tempSuid");
        String meetHistoryList = (String) tempConfidMap.get("meetHistoryList_6");
        String newtempConfid = tempConfid;
        log.E("MeetHistory......setMeetHistory.....开始保存记录...tempConfid:" + tempConfid + "  newTempConfid:" + newtempConfid + " tempSuid:" + tempSuid + "  suid:" + suid);
        boolean isAdd = false;
        // Nothing is written unless both a pending id and a pending account exist. Once inside,
        // every path ends by rewriting the stored history below.
        if (!TextUtils.isEmpty(tempConfid) && !TextUtils.isEmpty(tempSuid)) {
            String roomId = rRoomInfo.getRoomId();
            String companyID = rRoomInfo.getCompanyId();
            if (!TextUtils.isEmpty(roomId) && roomId.contains("@")) {
            }
            boolean hasAtCmpyConfId = false;
            // 输入的入会信息带@符
            boolean hasAtTempConfId = false;
            if (!TextUtils.isEmpty(tempConfid)) {
                if (tempConfid.contains("@")) {
                    hasAtTempConfId = true;
                }
            }
            // True when the room id has no '@' but a company id exists, so "roomId@companyId" can
            // be built to compare against an '@'-form pending id.
            if (!TextUtils.isEmpty(roomId) && !roomId.contains("@") && !TextUtils.isEmpty(rRoomInfo.getCompanyId())) {
                hasAtCmpyConfId = true;
            }
            boolean isSameConfId = false;
            // 入会信息带@且会议号可拼接企业ID时，才按“会议号@企业ID”比较
            if (hasAtTempConfId && hasAtCmpyConfId) {
                // Example: pending "1234@77", room id "1234", company "77" builds "1234@77", which
                // matches.
                isSameConfId = StringUtil.isSameString(tempConfid, rRoomInfo.getRoomId() + "@" + rRoomInfo.getCompanyId());
            }
            log.E("roomId:  " + roomId + "    companyId: " + companyID + "   getLoginCompanyID:  " + LoginSpUtil.getInstance().getLoginCompanyID()
                    + "   isSameConfId: " + isSameConfId);
            if (StringUtil.isEmptyOrNull(meetHistoryList)) {
                log.E("MeetHistory......setMeetHistory.....开始保存记录...当前的历史记录为空...getM_subject:" + rRoomInfo.getRoomId() + "  suid;" + suid);
                // On empty history, the room is stored only if it is the pending one, stamped with
                // the current time and the parsed login id. Otherwise result stays empty, an empty
                // string is stored and the pending join is kept.
                if (tempConfid.equals(rRoomInfo.getRoomId()) || isSameConfId) {
                    rRoomInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                    // Integer.parseInt throws if the login id is not numeric, and no catch exists
                    // in this method.
                    rRoomInfo.setUserId(Integer.parseInt(suid));
                    result.add(rRoomInfo);
                    // 记录保存完毕后清空
                    isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");
                }
            } else {
                // Merging happens only when the pending join belongs to the logged-in account and
                // names this room. Any other case falls to the else branch, which clears the
                // pending join and writes the stored list back unchanged.
                if (StringUtil.isSameString(suid, tempSuid) && (StringUtil.isSameString(tempConfid, rRoomInfo.getRoomId()) || isSameConfId)) {
                    log.E("MeetHistory......setMeetHistory.....同一账号(加入会议)");
                    storedList = CommonUtils.String2SceneList(meetHistoryList);
                    if (storedList == null) {
                        storedList = new ArrayList<>();
                    }
                    int size = storedList.size();
                    for (int i = 0; i < size; i++) {
                        RRoomInfo storedInfo = storedList.get(i);
                        // Null entries and entries of other accounts go to otherUsersList
                        // untouched.
                        if (storedInfo != null && ("" + storedInfo.getUserId()).equals(suid)) {
                            sceneInfoList.add(storedInfo);
                            isAdd = true;
                            log.E("MeetHistory.....setMeetHistory...相同");
                        } else {
                            otherUsersList.add(storedInfo);
                            log.E("MeetHistory.....setMeetHistory...不同");
                        }
                    }
                    String tempRoomCompangID = SRBusinessUtils.getConfCompanyID(tempConfid);
                    if (sceneInfoList.size() > 0) {
                        int userCount = sceneInfoList.size();
                        for (int i = 0; i < userCount; i++) {
                            RRoomInfo storedInfo = sceneInfoList.get(i);
                            // The company id taken from the pending id must equal the stored
                            // entry's, and getConfId of both ids must match. Alternatively, the
                            // raw stored room id must equal the pending id.
                            boolean isComapnyIDSame = tempRoomCompangID.equals(storedInfo.getCompanyId());
                            boolean isConfIdSame = StringUtil.getConfId(tempConfid).equals(StringUtil.getConfId(storedInfo.getRoomId()));
                            // A match refreshes the existing entry instead of adding a duplicate:
                            // new start time, cleared end time, and the incoming name and id. The
                            // break then skips the append branch.
                            if (storedInfo.getRoomId().equals(tempConfid) || (isComapnyIDSame && isConfIdSame)) {
                                // 更新为最新的一次会议
                                storedInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                                storedInfo.setUserId(Integer.parseInt(suid));
                                storedInfo.setRoomName(rRoomInfo.getRoomName());
                                storedInfo.setRoomId(rRoomInfo.getRoomId());
                                storedInfo.setEndTime(null);
                                // 记录保存完毕后清空
                                isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");
                                log.E("MeetHistory.....setMeetHistory...相同账号...isAdd:true :   "
                                        + GsonUtil.gsonString(storedInfo));
                                break;
                            }
                            // Reached only on the last entry with no match, so the new room is
                            // appended once. userCount was captured before the append, so the
                            // appended item is never revisited.
                            if (i == userCount - 1) {
                                log.E("MeetHistory.....setMeetHistory...相同账号...isAdd:false");
                                // At or over the limit, index 9 is dropped before appending. When
                                // the stored order is newest-first, as this method writes it, that
                                // is the tenth-newest entry. With ten entries, the tenth is
                                // removed and the new one restores ten.
                                if (userCount >= SRMeetHistoryBusinessConfigure.history_size) {
                                    sceneInfoList.remove(9);
                                }
                                rRoomInfo.setUserId(Integer.parseInt(suid));
                                rRoomInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                                sceneInfoList.add(rRoomInfo);
                                // 记录保存完毕后清空
                                isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");
                            }
                        }
                        // The refreshed or new entry carries the current time and sorts to the
                        // front when formatted times compare in time order.
                        Collections.sort(sceneInfoList, new Comparator<RRoomInfo>() {
                            @Override
                            public int compare(RRoomInfo o1, RRoomInfo o2) {
                                {
                                    return (o2.getStartTime().compareTo(o1.getStartTime()));
                                }
                            }
                        });
                        // The written list holds this account's sorted entries first, followed by
                        // the other accounts' entries in stored order.
                        result.addAll(sceneInfoList);
                        log.E("MeetHistory.....setMeetHistory.....存储会议信息00:  " + GsonUtil.gsonString(sceneInfoList));
                    }
                    if (otherUsersList.size() > 0) {
                        // isAdd false means no stored entry belonged to this account, so the room
                        // is appended after the other accounts' entries, unsorted. If the parsed
                        // list was empty as well, result stays empty and an empty string is
                        // stored.
                        if (!isAdd) {
                            rRoomInfo.setUserId(Integer.parseInt(suid));
                            rRoomInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                            otherUsersList.add(rRoomInfo);
                            // 记录保存完毕后清空
                            isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");
                        }
                        result.addAll(otherUsersList);
                    }
                } else {
                    log.E("MeetHistory......setMeetHistory.....不同账号(加入会议)");
                    // 记录保存完毕后清空
                    isrMeetHistoryDao.setJoinConfid(EnContext.get(), "", "");
                    // The stored string is parsed back unchanged. A null parse result is handled
                    // by the null check below, which then stores an empty string.
                    result = CommonUtils.String2SceneList(meetHistoryList);
                }
            }
            if (result != null && result.size() > 0) {
                log.E("MeetHistory..........setMeetHistory......保存正式的会议历史记录.....size:" + result.size() + "   " + result.toString());
                isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(result));
            } else {
                log.E("MeetHistory..........setMeetHistory......保存正式的会议历史记录.....000000");
                isrMeetHistoryDao.setMeetHistory(EnContext.get(), "");
            }
        }
    }

    /**
     * 删除会议进入记录
     */
    @Override
    public void deleteMeetHistoryByConfId(final String confId) {
        // Removes at most one entry: the first one of the current account whose room id equals
        // confId exactly.
        if (TextUtils.isEmpty(confId)) {
            return;
        }
        //删除进入会议保存的该会议的记录
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if (!StringUtil.isEmptyOrNull(suid)) {
                if (isrMeetHistoryDao == null) {
                    isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
                }
                // Unlike the other readers, this one passes an empty account id to the DAO, and
                // matching entries to the account is done by the loop below.
                List<RRoomInfo> storedList = isrMeetHistoryDao.getMeetHistory(EnContext.get(), "");
                if (storedList != null && storedList.size() > 0) {
                    int size = storedList.size();
                    for (int i = 0; i < size; i++) {
                        RRoomInfo rRoomInfo = storedList.get(i);
                        if (rRoomInfo != null && ("" + rRoomInfo.getUserId()).equals(suid)) {
                            if(rRoomInfo.getRoomId().equals(confId)) {
                                storedList.remove(rRoomInfo);
                                // Stopping after the removal keeps the loop, bounded by the
                                // original size, from indexing past the shortened list.
                                break;
                            }
                        }
                    }

                    log.E("MeetHistory....clearMeetHistoryByConfId..." + "confId:" + confId + "    suid:" + suid + "    移除前size:" + size + "   移除后size:" + storedList.size());
                    // The list is written back even when nothing matched. Exceptions, such as a
                    // null stored room id, are printed and swallowed.
                    isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(storedList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当前用户的历史记录
     */
    @Override
    public void deleteMeetHistoryByUid() {
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if (!StringUtil.isEmptyOrNull(suid)) {
                if (isrMeetHistoryDao == null) {
                    isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
                }
                List<RRoomInfo> storedList = isrMeetHistoryDao.getMeetHistory(EnContext.get(), suid);
                if (storedList != null && storedList.size() > 0) {
                    int size = storedList.size();
                    List<RRoomInfo> tempList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        RRoomInfo rRoomInfo = storedList.get(i);
                        if (rRoomInfo != null && ("" + rRoomInfo.getUserId()).equals(suid)) {
                            tempList.add(rRoomInfo);
                        }
                    }
                    // removeAll uses equals, so any remaining entry equal to a collected one is
                    // removed as well.
                    storedList.removeAll(tempList);
                    if (storedList.size() > 0) {
                        log.E("MeetHistory....deleteMeetHistoryByUid.." + "suid:" + suid + "    移除前size:" + size + "   移除后size:" + storedList.size());
                        isrMeetHistoryDao.setMeetHistory(EnContext.get(), CommonUtils.SceneList2String(storedList));
                    } else {
                        log.E("MeetHistory....deleteMeetHistoryByUid.." + "suid:" + suid + "    移除前size:" + size + "   移除后null");
                        isrMeetHistoryDao.setMeetHistory(EnContext.get(), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
