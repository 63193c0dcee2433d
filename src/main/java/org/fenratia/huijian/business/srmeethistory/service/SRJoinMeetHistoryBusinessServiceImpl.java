/*
 * Manages the logged-in user's history of joined meetings and is registered under the route
 * /srbusiness/srmeethistory/join/service. Most operations follow the same steps: read the current
 * suid from LoginSpUtil, obtain the shared SRMeetHistoryDaoimpl if it is not yet held, and load
 * the stored RRoomInfo list. They then change that list in memory and write it back whole, as one
 * string from CommonUtils.SceneList2String, or as an empty string when nothing remains.
 * setMeetHistory merges a newly joined room using the pending conference id and suid kept by the
 * DAO, and clears that pending pair when it uses it.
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
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant.SRMeetHistoryBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRJoinMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

@Route(path = "/srbusiness/srmeethistory/join/service")
public class SRJoinMeetHistoryBusinessServiceImpl implements ISRJoinMeetHistoryBusinessService {
    /**
     * log
     */
    SRLog log = new SRLog(SRJoinMeetHistoryBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Filled lazily by init and by most operations. setJoinInputConfid is the exception: it never
     * assigns this field and relies on it already being set.
     */
    private ISRMeetHistoryDao isrMeetHistoryDao;
    /**
     * Reused across calls to getSpinnerEntryMeetHistory. It is cleared and refilled each time, so
     * a list returned earlier changes on the next call.
     */
    private List<SpinnerEntry> spinnerHistoryList = null;
    /**
     * Returns null when no user is logged in; otherwise it returns the DAO's join history for that
     * suid.
     */
    private List<RRoomInfo> getMeetHistoryJoin(){
        String suid= LoginSpUtil.getInstance().getLoginSuid();
        if (StringUtil.isEmptyOrNull(suid)){
            return null;
        }
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
         return isrMeetHistoryDao.getMeetHistoryJoin(EnContext.get(), suid);
    }

    @Override
    public void handerMessage(final String msgType, String msgInfo) {
    }

    @Override
    public List<SpinnerEntry> getSpinnerEntryMeetHistory() {
        List<RRoomInfo> bookNoticeList = getMeetHistoryJoin();
        if(bookNoticeList !=null && bookNoticeList.size() >0){
            if(spinnerHistoryList ==null){
                spinnerHistoryList = new ArrayList<SpinnerEntry>();
            }else{
                spinnerHistoryList.clear();
            }
            // Each entry pairs a room id with its position in the history list, and null entries
            // are skipped without renumbering. For example, [A, null, C] gives (A,0) and (C,2).
            for(int i=0;i<  bookNoticeList.size();i++){
                RRoomInfo bookNoticeInfo = bookNoticeList.get(i);
                if(bookNoticeInfo !=null){
                    SpinnerEntry spinnerEntry = new SpinnerEntry(bookNoticeInfo.getRoomId(), i);
                    spinnerHistoryList.add(spinnerEntry);
                }
            }
            return spinnerHistoryList;
        }
        // Returns null rather than an empty list when there is no history. In that case the cached
        // list keeps its previous contents.
        return null;
    }

    @Override
    public void init(Context context) {
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
    }

    /**
     * Sets endTime on every stored entry whose room id equals bookNoticeInfo's and keeps the
     * order, then writes the list back. Any exception thrown before the write is caught and
     * printed, so storage stays as it was.
     */
    @Override
    public void saveJoinMeetHistory(RRoomInfo bookNoticeInfo, String endTime) {
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if (!StringUtil.isEmptyOrNull(suid)) {
                if (isrMeetHistoryDao == null) {
                    isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
                }
                List<RRoomInfo> bookNoticeList = isrMeetHistoryDao.getMeetHistoryJoin(EnContext.get(),suid);
                if (bookNoticeList != null && bookNoticeList.size() > 0) {
                    List<RRoomInfo> new_list = new ArrayList<RRoomInfo>();
                    new_list.clear();
                    int bookNoticeSize = bookNoticeList.size();
                    for (int i = 0; i < bookNoticeSize; i++) {
                        RRoomInfo bookNotice = bookNoticeList.get(i);
                        if (bookNotice != null && bookNoticeInfo.getRoomId().equals(bookNotice.getRoomId())) {
                            bookNotice.setEndTime(endTime);
                        }
                        new_list.add(bookNotice);
                    }
                    if (bookNoticeList.size() > 0) {
                        String meethistoryListStr = CommonUtils.SceneList2String(new_list);
                        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), meethistoryListStr);
                    } else {
                        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteMeetHistoryByUid() {
        try {
            String suid = LoginSpUtil.getInstance().getLoginSuid();
            if (!StringUtil.isEmptyOrNull(suid)) {
                if (isrMeetHistoryDao == null) {
                    isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
                }
                List<RRoomInfo> bookNoticeList = isrMeetHistoryDao.getMeetHistoryJoin(EnContext.get(),suid);
                if (bookNoticeList != null && bookNoticeList.size() > 0) {
                   int bookNoticeSize = bookNoticeList.size();
                    List<RRoomInfo> sameUserList = new ArrayList<>();
                    for (int i = 0; i < bookNoticeSize; i++) {
                        RRoomInfo bookNotice = bookNoticeList.get(i);
                        if (bookNotice != null && (bookNotice.getUserId() + "").equals(suid)) {
                           sameUserList.add(bookNotice);
                        }
                    }
                    bookNoticeList.removeAll(sameUserList);
                    if (bookNoticeList.size() > 0) {
                        String meethistoryListStr = CommonUtils.SceneList2String(bookNoticeList);
                        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), meethistoryListStr);
                    } else {
                        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), "");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until the DAO field has been set by init or another method. Otherwise it
     * records meethistory as the pending join input, paired with the logged-in suid.
     */
    @Override
    public void setJoinInputConfid(String meethistory) {
        if (isrMeetHistoryDao == null) {
            return;
        }
        String loginSuid = LoginSpUtil.getInstance().getLoginSuid();
        isrMeetHistoryDao.setJoinInputConfid(meethistory,loginSuid);
    }

    @Override
    public void setMeetHistory(RRoomInfo bookNoticeInfo) {
        // Nothing is read or written for a null room.
        if (bookNoticeInfo != null) {
            if (isrMeetHistoryDao == null) {
                isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
            }
            String suid= LoginSpUtil.getInstance().getLoginSuid();
            List<RRoomInfo> sceneList = new ArrayList<RRoomInfo>();
            List<RRoomInfo> meetingInfoList = new ArrayList<RRoomInfo>();
            List<RRoomInfo> sameUserList = new ArrayList<RRoomInfo>();//相同的用户
            List<RRoomInfo> otherUserList = new ArrayList<RRoomInfo>();//不相同的用户
            // Holds the pending conference id, its suid and the current serialized join history
            // under the keys read below. When the map is null, the method ends without writing.
            Map  confid_join_data = isrMeetHistoryDao.getJoinTempConfid(EnContext.get());
            String confid_join_ ="";
            String suid_join_ ="";
            String meetHistoryList_join_="";
            if(confid_join_data!=null){
                confid_join_ =(String) confid_join_data.get("joinTempConfid");
                // When no pending id was stored, the user's exclusive conference id is used
                // instead.
                if(TextUtils.isEmpty(confid_join_)){
                    confid_join_ = LoginSpUtil.getInstance().getExclusiveConf();
                }
                suid_join_ =(String) confid_join_data.get("joinTempSuid");
                meetHistoryList_join_ =(String) confid_join_data.get("meetHistoryList_join_6");
                // A conference id and a pending suid are both required; without either, the method
                // returns without saving anything.
                if(!TextUtils.isEmpty(confid_join_) && !TextUtils.isEmpty(suid_join_)){
                    // When no history is stored yet, the list starts with just this room, but only
                    // if its id matches the pending conference id. For any other room, sceneList
                    // stays empty and the stored history is set to an empty string.
                    if(StringUtil.isEmptyOrNull(meetHistoryList_join_)){
                        if(confid_join_.equals(bookNoticeInfo.getRoomId())){
                            bookNoticeInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                            // suid must parse as an int here and in the later branches; otherwise
                            // NumberFormatException propagates and nothing is saved.
                            bookNoticeInfo.setUserId(Integer.parseInt(suid));
                            bookNoticeInfo.setRoomId(bookNoticeInfo.getRoomId());
                            sceneList.add(bookNoticeInfo);
                            // Each branch that records the room clears the pending id and suid by
                            // passing empty strings to setJoinInputConfid.
                            isrMeetHistoryDao.setJoinInputConfid("", "");
                        }
                    }else{
                        // The list is merged only when the pending suid is the logged-in one and
                        // the room is the pending one. In every other case the stored list is
                        // saved back unchanged.
                        if(suid.equals(suid_join_) && confid_join_.equals(bookNoticeInfo.getRoomId())) {
                               List<RRoomInfo> single_list = CommonUtils.String2SceneList(meetHistoryList_join_);
                              List<RRoomInfo> new_list = new ArrayList<RRoomInfo>();
                              // A null result from parsing is treated as an empty list. Both
                              // partitions then stay empty and the history is saved as an empty
                              // string.
                              if(single_list==null){
                                  single_list= new_list;
                              }
                               int meetHistorySize = single_list.size();
                              boolean isVisible = false;//是否存在有suid的用户
                               // Splits the stored list by owner. Entries whose user id equals
                               // suid go to sameUserList, and all others, including null entries,
                               // go to otherUserList.
                               for (int i = 0; i < meetHistorySize; i++) {
                                   RRoomInfo murrInfo = single_list.get(i);
                                   if (murrInfo != null && (murrInfo.getUserId() + "").equals(suid)) {
                                       isVisible=true;
                                       sameUserList.add(murrInfo);
                                   }else{
                                       otherUserList.add(murrInfo);
                                   }
                               }
                               if(sameUserList.size()>  0){
                                   int sameUserList_size = sameUserList.size();
                                   boolean isUpdate = false;
                                   // If the user already has this room, that entry is refreshed in
                                   // place instead of a duplicate being added. It gets the current
                                   // start time, the new end time only when one is given, and the
                                   // new room name.
                                   for (int i = 0; i < sameUserList_size; i++) {
                                       RRoomInfo murrInfo = sameUserList.get(i);
                                       if (murrInfo != null && murrInfo.getRoomId().equals(confid_join_)) {
                                           isUpdate = true;
                                           murrInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                                           if(!StringUtil.isEmptyOrNull(bookNoticeInfo.getEndTime())){
                                               murrInfo.setEndTime(bookNoticeInfo.getEndTime());
                                           }
                                           murrInfo.setUserId(Integer.parseInt(suid));
                                           murrInfo.setRoomName(bookNoticeInfo.getRoomName());
                                           murrInfo.setRoomId(confid_join_);
                                           isrMeetHistoryDao.setJoinInputConfid("", "");
                                           break;
                                       }
                                   }
                                   // For a room this user does not have yet: when the user's list
                                   // already holds history_size or more entries, the element at
                                   // index 19 is removed before the new room is added.
                                   if (!isUpdate) {
                                       if (sameUserList_size >= SRMeetHistoryBusinessConfigure.history_size) {
                                           sameUserList.remove(19);
                                       }
                                       bookNoticeInfo.setUserId(Integer.parseInt(suid));
                                       bookNoticeInfo.setRoomId(confid_join_);
                                       bookNoticeInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                                       sameUserList.add(bookNoticeInfo);
                                       isrMeetHistoryDao.setJoinInputConfid("", "");
                                   }
                                   // Sorts the user's entries by start-time string in descending
                                   // order. With a time format that orders lexicographically, the
                                   // latest join comes first.
                                   Collections.sort(sameUserList, new Comparator<RRoomInfo>() {
                                       @Override
                                       public int compare(RRoomInfo lhs, RRoomInfo rhs) {
                                           return rhs.getStartTime().compareTo(lhs.getStartTime());
                                       }
                                   });
                                   // The user's entries come before other users' entries in the
                                   // saved list. For example, with stored [A(7), B(7), C(9)], suid
                                   // 7 and pending room B, B is refreshed, sorting gives B then A,
                                   // C is left alone, and [B, A, C] is saved.
                                   sceneList.addAll(sameUserList);
                               }
                              if(otherUserList.size()>0){
                                  // Covers a stored list that has other users but none for this
                                  // suid. The room is appended after the other users' entries.
                                  if (!isVisible) {
                                      bookNoticeInfo.setUserId(Integer.parseInt(suid));
                                      bookNoticeInfo.setRoomId(confid_join_);
                                      bookNoticeInfo.setStartTime(CommonUtils.getFormatTime(System.currentTimeMillis()));
                                      otherUserList.add(bookNoticeInfo);
                                      isrMeetHistoryDao.setJoinInputConfid("", "");
                                  }
                                  sceneList.addAll(otherUserList);
                              }
                        }else{
                            // On a mismatch, the pending pair is dropped and the existing history
                            // is saved again as it is.
                            isrMeetHistoryDao.setJoinInputConfid("", "");
                            sceneList = CommonUtils.String2SceneList(meetHistoryList_join_);
                        }
                    }
                    // An empty or null result writes an empty string, which clears the stored join
                    // history.
                    if (sceneList != null && sceneList.size() > 0) {
                        log.E("SRJoinMeetHistoryBusinessServiceImpl....保存历史记录.....size:" + sceneList.size()+"  confid_list_:"+ GsonUtil.gsonString( sceneList));
                        String meethistoryListStr = CommonUtils.SceneList2String(sceneList);
                        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), meethistoryListStr);
                    } else {
                        log.E("SRJoinMeetHistoryBusinessServiceImpl....保存历史记录空.....");
                        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), "");
                    }
                }
            }
        }
    }

    /**
     * Replaces the stored join history with only those entries of MeetHistoryBefore whose user id
     * equals the logged-in suid, sorted by descending start-time string. Entries for other users
     * are dropped, and if none match, the empty list is still serialized and written. A null or
     * empty argument leaves storage untouched.
     */
    @Override
    public void setMeetHistoryBefore(List<RRoomInfo> MeetHistoryBefore) {
        if (MeetHistoryBefore == null || MeetHistoryBefore.size() == 0) {
            return;
        }
        log.E("MeetHistory......setMeetHistory.....开始保存记录...");
        if (isrMeetHistoryDao == null) {
            isrMeetHistoryDao = SRMeetHistoryDaoimpl.getInstance();
        }
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        List<RRoomInfo> bookNoticeList = new ArrayList<>();
        for (RRoomInfo bookNotice : MeetHistoryBefore) {
            if ((bookNotice.getUserId()+"").equals(suid)) {
                bookNoticeList.add(bookNotice);
            }
        }
        Collections.sort(bookNoticeList, new Comparator<RRoomInfo>() {
            @Override
            public int compare(RRoomInfo lhs, RRoomInfo rhs) {
                return rhs.getStartTime().compareTo(lhs.getStartTime());
            }
        });
        String meethistoryListStr = CommonUtils.SceneList2String(bookNoticeList);
        isrMeetHistoryDao.setMeetHistoryJoin(EnContext.get(), meethistoryListStr);
    }
}
