/*
 * Holds the state of one conference in a single shared object: room and meeting details, the local
 * user's id, the starting camera and microphone states, and the online and offline participant
 * lists with the host, sharer, locked terminal, screen-projection terminal, active speaker and
 * roll-call data. Server callbacks feed it in a fixed order. OnRspJoinConfSuccess or
 * OnRspTerJoinCASSuccess stores room info and the local id, then OnRspConfTermListSuccess sets
 * host and sharer ids before building the lists through termList and termToMember. Later join,
 * leave, mute, camera, source and hand-up events change the lists in place. Most lookups first
 * reassign the online list to the sorted result of getMemberInfoList. Several values are also
 * copied into the static SRVideoBaseConfigure and Constant fields and into MeetSpUtil, and destroy
 * drops the shared instance.
 */
package com.sr.srpaas.rtcvideo.business.model.impl;

import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.SRoomType;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRCasInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.contant.Configure;
import com.sr.srpaas.rtcvideo.business.contant.SRState;
import com.sr.srpaas.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.srpaas.rtcvideo.business.model.IMeetVideoModel;
import com.sr.srpaas.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.srpaas.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.srpaas.rtcvideo.business.util.SRUtil;
import com.sr.srpaas.rtcvideo.util.layout.BindDataClone;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class MeetVideoModelImpl implements IMeetVideoModel {

    /**
     * Shared model. getInstance creates it on demand and destroy sets it back to null, so the next
     * getInstance after destroy builds a fresh model with empty lists and zeroed ids.
     */
    private static MeetVideoModelImpl instance = null;
    private SRLog log;
    private static final String TAG = MeetVideoModelImpl.class.getName()+"_多布局_";

    /**
     * confId holds the room or subject id and longConfId the full conference id. getConfId,
     * getProxyConfId and getLongConfId prefer values taken from currentMeetInfo whenever it is
     * set. The constructor and destroy reset confId and longConfId to empty strings.
     */
    private String confId, longConfId, confCompanyId;
    /**
     * meetingState is copied into SRVideoBaseConfigure by setMeetingState. This class sets it to 0
     * on destroy, 1 after a normal join or term list and 7 for the waiting join, and
     * OnRspJoinConfSuccess refuses to proceed when it is 8. meetType is 1 for an audio-only
     * meeting and 2 otherwise, and only updateMeetType sets it.
     */
    private int meetingState, meetType, confMode;
    private GroupMeetingRoomInfo meetingRoomInfo;
    /**
     * isCameraOn and isMicState are the starting local device states that updateMeetType derives
     * from meeting settings and stored preferences. While rollCall is true,
     * onActiveSpeakerListUpdatedSuccess ignores speaker updates.
     */
    private boolean isCameraOn, isMicState, isUpdateLocalMute, rollCall, rollCallBroadCast;
    /**
     * Becomes true once the server's participant list arrives. Until then getCurrentMemberInfo
     * builds a placeholder for the local user and OnNewTermJoinConfSuccess ignores joins.
     * clearModelData resets it.
     */
    private boolean isTermListSuccess;
    private MeetingInfo currentMeetInfo;
    /**
     * Content of an audience join into a seminar room. deviceInfo builds its string from this
     * value, and OnRspJoinConfSuccess clears it for a normal join.
     */
    private RspJoinCasContent casMember;

    /**
     * allNotOnlineMemberList holds offline participants, and getAllParticipantList appends them
     * after the sorted online part. allList is scratch space that termList refills from each full
     * server list before copying it into the online list.
     */
    private List<MemberInfo> allNotOnlineMemberList, allList;
    /**
     * Holds the result of updateAddOrDelTermInfoList. The list is cleared at the start of each
     * call, so a caller that kept an earlier result sees it replaced.
     */
    private List<Integer> updateOffLineMemberList;
    private List<MemberInfo> allOnLineMemberList = null;// 在线与会人
    private List<MemberInfo> allParticipantsList = null;// 所有参会人

    /**
     * requestShareMemberInfo keeps the last participant found by requestShareData and is cleared
     * when that user leaves. shareMemberInfo is set by termList to the entry whose userId equals
     * duo_user_id.
     */
    private MemberInfo requestShareMemberInfo, shareMemberInfo;
    /**
     * specialTypeTermInfo is the screen-projection terminal. It is kept outside the online list
     * and added only to the participant view. currentMemberInfo is the local user's entry.
     * cacheMemberInfo is only stored and returned.
     */
    private MemberInfo specialTypeTermInfo, currentMemberInfo, cacheMemberInfo;
    private MemberInfo currentSpeakInfo; //当前语音激励人员信息
    private SRRollCallTerInfo srRollCallTerInfo;

    /**
     * User ids in which 0 means unknown: master_id is the host, duo_user_id the sharing user and
     * current_userId the local user. listSort, isMaster and termToMember each treat 0 as a special
     * case.
     */
    private int master_id = 0, duo_user_id = 0, current_userId = 0;
    private int lineupNum; //排队序号

    /**
     * Locked terminal, held as a user id and source id. Its user id becomes listSort's isLock
     * argument, so a locked user is ranked just after self and host. The lock is cleared when that
     * user leaves or setUnLockTerm is called.
     */
    private SrcidMemeber lockMemeber;
    private boolean isSelfHandUp = false, isReconnection;
    private int reconnectTryNum,rollCallMainUserId;

    /**
     * Creates the model on the first call. The method is already synchronized on the class, so the
     * inner block runs under the same lock. Every call writes a line to the log file.
     */
    public static synchronized MeetVideoModelImpl getInstance() {
        PubLogUtil.writeToFile(TAG,"MeetVideoModelImpl.......getInstance....instance："+instance);
        if (instance == null) {
            synchronized (MeetVideoModelImpl.class) {
                if (instance == null) {
                    instance = new MeetVideoModelImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Starts with empty ids, state 0 and empty online, offline and participant lists. allList and
     * updateOffLineMemberList stay null until termList and updateAddOrDelTermInfoList first create
     * them.
     */
    private MeetVideoModelImpl() {
        log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
        confId = "";longConfId = ""; confCompanyId = "";
        meetingState = 0;
        currentMemberInfo = null; currentMeetInfo = null;
        specialTypeTermInfo = null; lockMemeber = null;
        requestShareMemberInfo = null; isTermListSuccess = false;
        isSelfHandUp = false; duo_user_id = 0; shareMemberInfo = null;
        isCameraOn = false; isMicState = false; isUpdateLocalMute = false;
        meetType = 0;  currentSpeakInfo = null;
        master_id = 0; duo_user_id = 0; current_userId = 0;
        rollCall = false; rollCallMainUserId = 0; rollCallBroadCast = false;
        confMode = 0; lineupNum = 0; cacheMemberInfo = null;
        reconnectTryNum = 0;
        PubLogUtil.writeToFile(TAG,"MeetVideoModelImpl.......init....初始化");
        allOnLineMemberList = new ArrayList<>();
        allNotOnlineMemberList = new ArrayList<>();
        allParticipantsList = new ArrayList<>();
    }

    /**
     * Empties the three lists in place rather than replacing them, so objects that still reference
     * these lists see them empty. clearModelData calls it.
     */
    private void clearList() {
        if (allOnLineMemberList != null) {
            allOnLineMemberList.clear();
        }
        if (allNotOnlineMemberList != null) {
            allNotOnlineMemberList.clear();
        }
        if (allParticipantsList != null) {
            allParticipantsList.clear();
        }
    }

    /**
     * Looks up userId in the offline list and returns true when an entry matches. With isJoin true
     * it also removes that entry. getAllNotOnlineMemberList guarantees a non-null list first. Only
     * the first match is handled, so a second entry for the same user survives one call.
     */
    private boolean deleteNotOnlineMemberList(int userId, boolean isJoin) {

        allNotOnlineMemberList = getAllNotOnlineMemberList();
        if (allNotOnlineMemberList != null && allNotOnlineMemberList.size() > 0) {
            for (Iterator<MemberInfo> it = (allNotOnlineMemberList == null ? null : allNotOnlineMemberList.iterator()); it != null && it.hasNext(); ) {
                MemberInfo infoItem = it.next();
                if (infoItem == null) {
                    continue;
                }
                if(infoItem.getUserId() == userId) {
                    if(isJoin) {
                        it.remove();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Finds the user through getOnlineMemberInfo, then removes the entry with that userId from the
     * online list field and returns the object that was found. It returns null, removing nothing,
     * when the user is not online. getOnlineMemberInfo reassigns the field to the result of
     * getMemberInfoList, so the removal acts on that returned list.
     */
    private MemberInfo deleteOnlineMemberList(int userId) {
        MemberInfo memberInfo = getOnlineMemberInfo(userId);
        if(memberInfo == null)
            return null;

        for (Iterator<MemberInfo> it = (allOnLineMemberList == null ? null : allOnLineMemberList.iterator()); it != null && it.hasNext(); ) {
            MemberInfo infoItem = it.next();
            if (infoItem == null) {
                continue;
            }
            if(infoItem.getUserId() == memberInfo.getUserId()) {
                it.remove();
                break;
            }
        }
        return memberInfo;
    }

    /**
     * Linear search for the first non-null online entry with this userId. It returns null when the
     * list is empty or nothing matches. The field is first refreshed through getMemberInfoList,
     * which also re-sorts it.
     */
    private MemberInfo getOnlineMemberInfo(int userId) {
        MemberInfo memberInfo = null;
        boolean isOnlineExist = false;
        allOnLineMemberList = getMemberInfoList();
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int numCount = allOnLineMemberList.size();
            for (int i = 0; i < numCount; i++) {
                memberInfo = allOnLineMemberList.get(i);
                if (memberInfo != null && memberInfo.getUserId() == userId) {
                    isOnlineExist = true;
                    break;
                }
            }
            if(!isOnlineExist){
                return null;
            }
        } else {
            return null;
        }
        return memberInfo;
    }
    /**
     * 解析参会人信息
     */
    private MemberInfo termToMember(TermInfo info, MemberInfo memberInfo) {
        // Routes one server TermInfo into the model and returns a MemberInfo only for an online,
        // non-special participant. A special-type terminal that is not the local user is written
        // into specialTypeTermInfo and removed from the offline list. An offline participant goes
        // to updateNotOnlineMemberList. Both of those paths return null. A null info returns null
        // at once.
        if (info == null)
            return null;
        // The local user never becomes the screen-projection terminal, even with the special type,
        // and falls through to the normal path instead.
        if (info.getSpecialtype() == Configure.Special.SPECIALTYPE && info.getSuid() != current_userId) {
            // The held special entry is reused and overwritten field by field. If a different
            // projection terminal arrives, it replaces the previous one.
            if (specialTypeTermInfo == null) {
                specialTypeTermInfo = new MemberInfo();
            }
            specialTypeTermInfo.setTermid(info.getTermid());
            specialTypeTermInfo.setUserName(info.getTername());
            specialTypeTermInfo.setAudioState(MeetModelUtil.getAudioDeviceState(info.getIsmuted()));
            specialTypeTermInfo.setHandup(info.getIshandup());
            specialTypeTermInfo.setUserId(info.getSuid());
            specialTypeTermInfo.setOnLine(info.getIsonline());
            specialTypeTermInfo.setUsertype(MeetModelUtil.getUserType(info.getUsertype().getValue()));
            specialTypeTermInfo.setProScreen(MeetModelUtil.isProScreen(info.getSpecialtype()));
            specialTypeTermInfo.setDeviceType(MeetModelUtil.getDevType(info.getDevicetype()));
            specialTypeTermInfo.setShare(false);
            specialTypeTermInfo.setSelf(false);
            specialTypeTermInfo.setSpeaking(false);
            specialTypeTermInfo.setTermType(MeetModelUtil.getUserTermType(info.getTermtype().getValue(), info.getStd_termtype().getValue()));
            List<RDeviceInfo> cameraList = DeviceSourceUtil.getCameraDeviceList(info.getDevinfos());
            specialTypeTermInfo.setListVideoInfo(cameraList);
            // A projection terminal always starts with video Dev_Close. A normal member's video
            // state is instead derived from its camera list.
            RConstants.eRDevSate videoState = RConstants.eRDevSate.Dev_Close;
            specialTypeTermInfo.setVideoState(videoState);
            specialTypeTermInfo.setDeptName(info.getDepartmentname());
            log.E("termToMember.....获取投屏终端...getUserName:"+specialTypeTermInfo.getUserName()+" getUserId:"+specialTypeTermInfo.getUserId());
            //投屏终端从不在线列表中删除
            deleteNotOnlineMemberList(info.getSuid(), true);
            return null;
        } else {
            if (!info.getIsonline()) {
                updateNotOnlineMemberList(info);
            } else {
                // Stale online and offline entries for this suid are removed before the entry is
                // filled. A repeated TermInfo for an online user therefore replaces the existing
                // entry when the caller adds the result, instead of duplicating it.
                deleteOnlineMemberList(info.getSuid());
                deleteNotOnlineMemberList(info.getSuid(), true);
                // Both termList and OnNewTermJoinConfSuccess pass null here, so a fresh MemberInfo
                // is created for each online term.
                if (memberInfo == null) {
                    memberInfo = new MemberInfo();
                }
                memberInfo.setTermid(info.getTermid());
                memberInfo.setUserName(info.getTername());
                RConstants.eRDevSate audioState = MeetModelUtil.getAudioDeviceState(info.getIsmuted());
                memberInfo.setAudioState(audioState);
                memberInfo.setHandup(info.getIshandup());
                memberInfo.setUserId(info.getSuid());
                memberInfo.setOnLine(info.getIsonline());
                memberInfo.setUsertype(MeetModelUtil.getUserType(info.getUsertype().getValue()));
                memberInfo.setProScreen(MeetModelUtil.isProScreen(info.getSpecialtype()));
                memberInfo.setDeviceType(MeetModelUtil.getDevType(info.getDevicetype()));
                memberInfo.setTermType(MeetModelUtil.getUserTermType(info.getTermtype().getValue(), info.getStd_termtype().getValue()));
                memberInfo.setDeptName(info.getDepartmentname());
                List<RDeviceInfo> cameraList = DeviceSourceUtil.getCameraDeviceList(info.getDevinfos());
                memberInfo.setListVideoInfo(cameraList);
                // The main camera state comes from the device list, together with the term's suid
                // and the local user id.
                RConstants.eRDevSate videoState = DeviceSourceUtil.getMainCameraDeviceState(cameraList, info.getSuid(), current_userId);
                memberInfo.setVideoState(videoState);
                // A non-zero duo_user_id marks the sharing user. With 0, no sharer is known and no
                // entry is flagged.
                if (duo_user_id == info.getSuid() && duo_user_id != 0) {
                    memberInfo.setShare(true);
                }
                // The local entry is flagged as self and is never marked as a projection screen,
                // whatever its specialtype says.
                if (info.getSuid() == current_userId) {
                    memberInfo.setSelf(true);
                    memberInfo.setProScreen(false);
                }
                // Keeps the speaking flag when a known active speaker's entry is rebuilt, for
                // example after a full list refresh.
                if (currentSpeakInfo != null && currentSpeakInfo.getUserId() == info.getSuid()) {
                    memberInfo.setSpeaking(true);
                }

                return memberInfo;
            }
        }
        return null;
    }

    /**
     * 对参会列表进行排序
     *
     * @param isLock 被锁定终端的userId
     */
    private void listSort(List<MemberInfo> memberInfoList, int master_id, int isLock, int userId) {
        // Assigns each member an order rank and then sorts, so the viewer's own entry comes first.
        // isLock is the locked user id, or 0 when nothing is locked. A local user who is also
        // host, both ids non-zero, takes the first branch. Ranks are fixed for the self, host,
        // locked and projection entries. Every other member gets its index plus an offset, so the
        // rest keep their current relative order behind the fixed ranks. Entries that match
        // several roles take the first matching rank in the if-chain.
        if (memberInfoList != null) {
            boolean isMaster = master_id == userId && master_id != 0 && userId != 0;
            if (isMaster) {
                int numCount = memberInfoList.size();
                try {
                    for (int i = 0; i < numCount; i++) {
                        MemberInfo info = memberInfoList.get(i);
                        if (info != null) {
                            // The host view with no lock, or a self-lock: self 0, projection 1,
                            // others i+2. Example: list [B, self, C] with C projecting gives B
                            // 0+2=2, self 0 and C 1. If the sort follows these ranks, the result
                            // is self, C, B.
                            if (userId == isLock || isLock == 0) {
                                if (info.getUserId() == userId) {
                                    info.setOrder(0);
                                    // The separately held currentMemberInfo and
                                    // specialTypeTermInfo objects get the same rank, so they agree
                                    // with the entries in the sorted list.
                                    if (currentMemberInfo != null) {
                                        currentMemberInfo.setOrder(0);
                                    }
                                } else if (info.isProScreen()) {
                                    info.setOrder(1);
                                    if (specialTypeTermInfo != null) {
                                        specialTypeTermInfo.setOrder(1);
                                    }
                                } else {
                                    info.setOrder(i + 2);
                                }
                            } else {
                                if (info.getUserId() == userId) {
                                    info.setOrder(0);
                                    if (currentMemberInfo != null) {
                                        currentMemberInfo.setOrder(0);
                                    }
                                }else if(info.getUserId() == isLock){
                                    info.setOrder(1);
                                } else if (info.isProScreen()) {
                                    info.setOrder(2);
                                    if (specialTypeTermInfo != null) {
                                        specialTypeTermInfo.setOrder(2);
                                    }
                                } else {
                                    info.setOrder(i + 3);
                                }
                            }
                        }
                    }
                    // Collections.sort relies on MemberInfo's own comparison. Any exception during
                    // ranking or sorting is printed and may leave the list ranked but unsorted.
                    Collections.sort(memberInfoList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // The local user is not the host, and there is no lock or the lock is on self:
                    // self 0, host 1, projection 2, others i+3. When master_id is 0, a member with
                    // userId 0 would match the host test.
                    if (userId == isLock || isLock == 0) {
                        int numCount = memberInfoList.size();
                        for (int i = 0; i < numCount; i++) {
                            MemberInfo info = memberInfoList.get(i);
                            if (info != null) {
                                boolean isCurrent = userId == info.getUserId();
                                boolean isMaster1 = master_id == info.getUserId();
                                if (isCurrent) {
                                    info.setOrder(0);
                                    if (currentMemberInfo != null) {
                                        currentMemberInfo.setOrder(0);
                                    }
                                } else if (isMaster1) {
                                    info.setOrder(1);
                                } else if (info.isProScreen()) {
                                    info.setOrder(2);
                                    if (specialTypeTermInfo != null) {
                                        specialTypeTermInfo.setOrder(2);
                                    }
                                } else {
                                    info.setOrder(i + 3);
                                }
                            }
                        }
                    } else if (master_id == isLock || isLock == 0) {
                        int numCount = memberInfoList.size();
                        for (int i = 0; i < numCount; i++) {
                            MemberInfo info = memberInfoList.get(i);
                            if (info != null) {
                                boolean isCurrent = userId == info.getUserId();
                                boolean isMaster1 = master_id == info.getUserId();
                                if (isCurrent) {
                                    info.setOrder(0);
                                    if (currentMemberInfo != null) {
                                        currentMemberInfo.setOrder(0);
                                    }
                                } else if (isMaster1) {
                                    info.setOrder(1);
                                } else if (info.isProScreen()) {
                                    info.setOrder(2);
                                    if (specialTypeTermInfo != null) {
                                        specialTypeTermInfo.setOrder(2);
                                    }
                                } else {
                                    info.setOrder(i + 3);
                                }
                            }
                        }
                    } else {
                        // A third user is locked: self 0, host 1, locked 2, projection 3, others
                        // i+4. Example: self 10, host 20, lock 30, list [30, 40, 20, 10]. Ranks
                        // become 30→2, 40→1+4=5, 20→1 and 10→0. If the sort follows the ranks, the
                        // order is 10, 20, 30, 40.
                        int numCount = memberInfoList.size();
                        for (int i = 0; i < numCount; i++) {
                            MemberInfo info = memberInfoList.get(i);
                            if (info != null) {
                                boolean isCurrent = userId == info.getUserId();
                                boolean isMaster1 = master_id == info.getUserId();
                                boolean isLock1 = isLock == info.getUserId();
                                if (isCurrent) {
                                    info.setOrder(0);
                                    if (currentMemberInfo != null) {
                                        currentMemberInfo.setOrder(0);
                                    }
                                } else if (isMaster1) {
                                    info.setOrder(1);
                                } else if (isLock1) {
                                    info.setOrder(2);
                                } else if (info.isProScreen()) {
                                    info.setOrder(3);
                                    if (specialTypeTermInfo != null) {
                                        specialTypeTermInfo.setOrder(3);
                                    }
                                } else {
                                    info.setOrder(i + 4);
                                }
                            }
                        }
                    }
                    Collections.sort(memberInfoList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Publishes the audience flag globally, and an audience member also loses camera permission. A
     * non-audience value leaves Constant.isCameraPermission as it was.
     */
    private void setAudience(int isAudient) {
        SRVideoBaseConfigure.isAudience = isAudient == 1;
        if (SRVideoBaseConfigure.isAudience) { //视频权限配置
            Constant.isCameraPermission = false;
        }
    }

    /**
     * Rebuilds the lists from a full server list. The online and offline lists are cleared, and
     * each TermInfo passes through termToMember, which fills offline and special entries as side
     * effects. The online results collect in allList and are then copied into the online list. The
     * method always returns true. An empty or null input leaves both lists empty.
     */
    private boolean termList(ArrayList<TermInfo> tmrlist) {
        if (allOnLineMemberList != null) {
            allOnLineMemberList.clear();//在线列表
        }
        if (allNotOnlineMemberList != null) {
            allNotOnlineMemberList.clear();//不在线列表
        }
        if (allList == null) {
            allList = new ArrayList<MemberInfo>();
        } else {
            allList.clear();
        }
        if (tmrlist != null && tmrlist.size() > 0) {
            log.E("termList::joinMeeting..................master_id:" + master_id + "   duo_term_id:" + duo_user_id + "   current_userId:" + current_userId);
            for (TermInfo info : tmrlist) {
                MemberInfo memberInfo = null;
                if (info != null) {
                    memberInfo = termToMember(info, memberInfo);
                    if (memberInfo != null) {
                        //若参会列表有自己，存在当前列表
                        if (memberInfo.getUserId() == current_userId) {
                            currentMemberInfo = memberInfo;
                            isSelfHandUp = memberInfo.isHandup();
                            PubLogUtil.writeToFile("termList", "termList  参会人列表: 当前参会人信息:  "+GsonUtil.gsonString(memberInfo));
                        }
                        // Matches the sharer. This relies on duo_user_id being set before termList
                        // runs, which OnRspConfTermListSuccess does.
                        if (memberInfo.getUserId() == duo_user_id) {
                            shareMemberInfo = memberInfo;
                        }
                        allList.add(memberInfo);
                    }
                }
            }
        }
        // allList is copied rather than kept, so the next termList call can clear and refill
        // allList without touching the online list.
        if (allList != null && allList.size() > 0) {//当前列表有成员
            if (allOnLineMemberList == null) {
                PubLogUtil.writeToFile(TAG,"termList 00  参会人列表 null !!!");
                allOnLineMemberList = new ArrayList<MemberInfo>();
            }
            if (allOnLineMemberList != null) {
                allOnLineMemberList.addAll(allList);//添加allList中的元素到allOnLineMemberList(在线列表)
            }else {
                PubLogUtil.writeToFile(TAG,"termList 11  参会人列表 null !!!");
            }
        }else {
            PubLogUtil.writeToFile(TAG,"allList  参会人列表 null !!!");
        }
        return true;
    }

    /**
     * Merges one offline TermInfo into the offline list. A matching entry that is still marked
     * offline is kept as it is. A matching entry whose TermInfo is online is removed. If no entry
     * is kept, addNotOnlineMember builds one from the last entry the loop looked at and the
     * TermInfo, and a non-null result is appended. An empty list goes straight to
     * addNotOnlineMember with null.
     */
    private void updateNotOnlineMemberList(TermInfo info) {
        if (info == null) {
            return;
        }
        allNotOnlineMemberList = getAllNotOnlineMemberList();

        if (allNotOnlineMemberList != null && allNotOnlineMemberList.size() > 0) {
            boolean isUpdate = false;
            MemberInfo memberInfo = null;
            for (Iterator<MemberInfo> it = (allNotOnlineMemberList == null ? null : allNotOnlineMemberList.iterator()); it != null && it.hasNext(); ) {
                memberInfo = it.next();
                if (memberInfo == null) {
                    continue;
                }
                if (info.getSuid() == (memberInfo.getUserId())) {
                    // termToMember calls this only for offline terms, so the usual outcome on a
                    // match is isUpdate true, with no new entry added.
                    if (info.getIsonline()) {
                        isUpdate = false;
                        it.remove();
                    } else {
                        isUpdate = true;
                    }
                    break;
                }
            }
            if (!isUpdate) {
                MemberInfo addMember = MeetModelUtil.addNotOnlineMember(memberInfo, info);
                if (addMember != null) {
                    allNotOnlineMemberList.add(addMember);
                }
            }
        } else {
            MemberInfo addMember = MeetModelUtil.addNotOnlineMember(null, info);
            if (addMember != null) {
                allNotOnlineMemberList.add(addMember);
            }
        }
    }

    /**
     * With a null member, the held specialTypeTermInfo is edited in place, so the held entry must
     * already exist. Otherwise the given member becomes the held special entry. Either way the
     * entry is marked shared, not self and not speaking, and its projection flag is recomputed
     * from nspcltype.
     */
    private void updateSpecialMemberInfo(MemberInfo memberInfo, int nspcltype, int userId) {
        if (memberInfo == null) {
            specialTypeTermInfo.setProScreen(MeetModelUtil.isProScreen(nspcltype));
            specialTypeTermInfo.setUserId(userId);
            specialTypeTermInfo.setShare(true);
            specialTypeTermInfo.setSelf(false);
            specialTypeTermInfo.setSpeaking(false);
        } else {
            memberInfo.setUserId(userId);
            memberInfo.setProScreen(MeetModelUtil.isProScreen(nspcltype));
            memberInfo.setShare(true);
            memberInfo.setSelf(false);
            memberInfo.setSpeaking(false);
            specialTypeTermInfo = memberInfo;
        }
    }

    @Override
    public void setConfMode(int confMode) {
        this.confMode = confMode;
    }

    @Override
    public int getConfMode() {
        return confMode;
    }


    @Override
    public int getReconnectionNum() {
        return reconnectTryNum;
    }

    @Override
    public void setReconnectionNum(int reconnectTryNum) {
        this.reconnectTryNum = reconnectTryNum;
    }

    @Override
    public void setReconnection(boolean reconnection) {
        isReconnection = reconnection;
    }

    @Override
    public boolean isReconnection() {
        return isReconnection;
    }

    @Override
    public int getLineupNum() {
        return lineupNum;
    }

    @Override
    public void setLineupNum(int lineupNum) {
        this.lineupNum = lineupNum;
    }

    @Override
    public boolean getRollCall() {
        return rollCall;
    }

    @Override
    public boolean getRollCallBroadCast() {
        return rollCallBroadCast;
    }

    @Override
    public int getRollCallMainUserId() {
        return rollCallMainUserId;
    }

    @Override
    public SRRollCallTerInfo getSRRollCallTerInfo() {
        return srRollCallTerInfo;
    }

    @Override
    public void setSRRollCallTerInfo(SRRollCallTerInfo srRollCallTerInfo) {
        this.srRollCallTerInfo = srRollCallTerInfo;
    }

    @Override
    public void setCacheMemberInfo(MemberInfo cacheMemberInfo) {
        this.cacheMemberInfo = cacheMemberInfo;
    }

    @Override
    public MemberInfo getCacheMemberInfo() {
        return cacheMemberInfo;
    }

    @Override
    public void setConfId(String confId) {
        this.confId = confId;
    }

    /**
     * Stores the roll-call flag and main user. While rollCall is true,
     * onActiveSpeakerListUpdatedSuccess returns an error without changing speaker state.
     */
    @Override
    public void setRollCall(boolean rollCall, int rollCallMainUserId) {
        this.rollCall = rollCall;
        this.rollCallMainUserId = rollCallMainUserId;
        log.E( "setRollCall...当前是否是点名....rollCall:" + rollCall +"  rollCallMainUserId:"+rollCallMainUserId);
    }

    @Override
    public void setBroadCast(boolean rollCallBroadCast) {
        this.rollCallBroadCast = rollCallBroadCast;
    }

    @Override
    public void clearRollCallData() {
        rollCall = false;
        rollCallBroadCast = false;
        rollCallMainUserId = 0;
        srRollCallTerInfo = null;
    }

    @Override
    public void setConfCompanyID(String confCompanyId) {
        this.confCompanyId = confCompanyId;
    }

    @Override
    public String getConfCompanyID() {
        return confCompanyId;
    }

    /**
     * When meeting details exist, confId is derived from the subject and third-party id and
     * written back as the meeting's subject. Otherwise the room id from the join response is used.
     * Each call also stores the result through MeetSpUtil, so this getter has side effects.
     */
    @Override
    public String getConfId() {
        if (currentMeetInfo != null) {
            confId = MeetModelUtil.getConfId(MeetModelUtil.getSubject(currentMeetInfo.getSubject(),currentMeetInfo.getThirdConfId()));
            currentMeetInfo.setSubject(confId);
        } else {
            if(meetingRoomInfo != null){
                confId = meetingRoomInfo.getM_roomId();
            }
        }
        MeetSpUtil.getInstance().setConfId(confId);
        return confId;
    }

    @Override
    public String getProxyConfId() {
        String conf;
        if(currentMeetInfo == null){
            conf = confId;
        }else {
            conf = currentMeetInfo.getSubject();
        }
        if (!conf.contains("@") && !StringUtil.isEmptyOrNull(getConfCompanyID())) {
            conf = new StringBuilder().append(conf).append("@").append(getConfCompanyID()).toString();
        }
        return conf;
    }

    @Override
    public void setLongConfId(String longConfId) {
        this.longConfId = longConfId;
    }

    @Override
    public String getLongConfId() {
        // Prefers the conference id from meeting details and falls back to the value set by
        // setLongConfId.
        if (currentMeetInfo == null) {
            return longConfId;
        }else {
            return currentMeetInfo.getConfId();
        }
    }

    @Override
    public void destroy() {
        setMeetingState(0);
        clearModelData();
        confId = longConfId = "";
        currentMeetInfo = null;
        allParticipantsList = null;
        allNotOnlineMemberList = null;
        allOnLineMemberList = null;
        instance = null;
        PubLogUtil.writeToFile(TAG,"MeetVideoModelImpl.......清除数据....destroy");
        lineupNum = 0;
    }

    @Override
    public void clearModelData() {
        PubLogUtil.writeToFile(TAG,"OnSRRTCLeaveRoomMessage...20201125====MeetVideoModelImpl.....clearModelData...");
        clearList();
        master_id = 0; duo_user_id = 0; current_userId = 0;
        specialTypeTermInfo = null;
        requestShareMemberInfo = null;
        currentSpeakInfo = null;
        isTermListSuccess = false;
        clearRollCallData();
    }

    @Override
    public void clearActiveVoice() {
        // Clears the speaking flag on the local entry and on the first online entry of the current
        // speaker, then forgets the speaker. With no current speaker, nothing changes.
        if (currentSpeakInfo != null) { //清除之前的语音激励
            if (currentMemberInfo != null && currentMemberInfo.getUserId() == currentSpeakInfo.getUserId()) {
                currentMemberInfo.setSpeaking(false);
            }
            // Refreshing through getMemberInfoList re-sorts the list and reassigns the field, so
            // the flag is cleared on the list the field now holds.
            allOnLineMemberList = getMemberInfoList();
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                int dataCount = allOnLineMemberList.size();
                try {
                    for (int i = 0; i < dataCount; i++) {
                        MemberInfo memberInfo = allOnLineMemberList.get(i);
                        if (memberInfo == null) {
                            continue;
                        }
                        if (memberInfo.getUserId() == currentSpeakInfo.getUserId()) {
                            memberInfo.setSpeaking(false);
                            break;
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
            currentSpeakInfo = null;
        }
    }

    @Override
    public MemberInfo getCurrentSpeakInfo() {
        return currentSpeakInfo;
    }

    @Override
    public boolean isTermListSuccess() {
        return isTermListSuccess;
    }

    @Override
    public void setTermListSuccess(boolean isTermListSuccess) {
        this.isTermListSuccess = isTermListSuccess;
    }

    @Override
    public GroupMeetingRoomInfo getGroupMeetingRoomInfo() {
        return meetingRoomInfo;
    }

    @Override
    public MemberInfo getCurrentMemberInfo() {
        // A placeholder is built only when no local entry exists and the server list has not
        // arrived. It is then kept, and termList later replaces it with the server's entry. The
        // user id falls back to the stored login suid, read with Integer.parseInt, which throws
        // NumberFormatException for a non-numeric value. Termid is copied from current_userId,
        // which may still be 0.
        if (currentMemberInfo == null && !isTermListSuccess) {
            currentMemberInfo = new MemberInfo();
            currentMemberInfo.setTermid(current_userId);
            if (current_userId == 0) {
                String userIdInfo = LoginSpUtil.getInstance().getLoginSuid();
                currentMemberInfo.setUserId(TextUtils.isEmpty(userIdInfo) ? 0 : Integer.parseInt(userIdInfo));
            } else {
                currentMemberInfo.setUserId(current_userId);
            }
            currentMemberInfo.setUserName(LoginSpUtil.getInstance().getLoginNikeName());
            RConstants.eRDevSate videoState = RConstants.eRDevSate.Dev_Close;
            currentMemberInfo.setVideoState(videoState);
            RConstants.eRDevSate audioState = RConstants.eRDevSate.Dev_Close;
            currentMemberInfo.setAudioState(audioState);
            RConstants.eRDevType deviceType = RConstants.eRDevType.Dev_Term;
            currentMemberInfo.setDeviceType(deviceType);
            RConstants.eRTermType termType = RConstants.eRTermType.Term_Mobile;
            currentMemberInfo.setTermType(termType);
            currentMemberInfo.setOrder(0);
            currentMemberInfo.setSelf(true);
            currentMemberInfo.setOnLine(true);
            log.E( "getCurrentMemberInfo()::参会人列表还没有回来....设置默认的参会人信息...");
        } else if (currentMemberInfo != null) {
            return currentMemberInfo;
        }
        return currentMemberInfo;
    }

    @Override
    public int getCurrentUserId() {
        // Fallback order: for an audience member with nothing known locally, the stored login suid
        // is used, or 0 if it is empty. Otherwise a zero current_userId falls back to the local
        // entry's id, or 0. Any non-zero current_userId is returned as is. isAudience is evaluated
        // only when the first two tests pass, and it updates global flags.
        if (current_userId == 0 && currentMemberInfo == null && isAudience()) {
            String uid = LoginSpUtil.getInstance().getLoginSuid();
            if(StringUtil.isEmptyOrNull(uid)){
                return 0;
            }
            return Integer.parseInt(uid);
        }
        if(current_userId == 0){
            if(currentMemberInfo == null){
                return 0;
            }
            return currentMemberInfo.getUserId();
        }
        return current_userId;
    }

    @Override
    public void setCurrentUserId(int userId) {
        current_userId = userId;
    }

    @Override
    public SRoomType getConfType() {
        // Without meeting details, the room type from the join response is used, or
        // RoomType_General before any join. With details, confType 5 maps to RoomMode_Seminar and
        // every other value maps to RoomType_General.
        SRoomType sRoomType = SRoomType.RoomType_General;
        if (currentMeetInfo == null) {
            if(meetingRoomInfo == null){
                return sRoomType;
            }
            return meetingRoomInfo.getM_roomType();
        }
        int confType = currentMeetInfo.getConfType();
        if (confType == 5) {
            sRoomType = SRoomType.RoomMode_Seminar;
        }
        return sRoomType;
    }

    @Override
    public boolean isAudience() {
        // Not a pure query: each call writes the result to SRVideoBaseConfigure.isAudience and,
        // for an audience member, clears Constant.isCameraPermission. With no room info it reports
        // false.
        boolean isAudience =  meetingRoomInfo == null ? false : meetingRoomInfo.getM_IsAudience();
        SRVideoBaseConfigure.isAudience = isAudience;
        if (SRVideoBaseConfigure.isAudience) { //视频权限配置
            Constant.isCameraPermission = false;
        }
        return isAudience;
    }

    @Override
    public int getMeetingState() {
        return meetingState;
    }

    @Override
    public void setMeetingState(int meetingState) {
        // The static copies in SRVideoBaseConfigure pick up the current confId, so confId should
        // be set before state changes that other code reads.
        this.meetingState = meetingState;
        SRVideoBaseConfigure.meetingState = meetingState;
        SRVideoBaseConfigure.confId = confId;
        log.E( "MeetVideoModelImpl::setMeetingState....meetingState:" + this.meetingState + "   meetingState:" + SRVideoBaseConfigure.meetingState);
    }

    @Override
    public boolean isMaster() {
        // A master_id of 0 means no host is known, for example before the list arrives or after
        // the host leaves, and in that case every local user counts as host. Once a host exists,
        // an unknown local id (0) is never host.
        log.E( "isMaster()::audioConnectState....master_id=" + master_id + "  current_userId:" + current_userId);
        if (master_id == 0) {
            return true;
        }
        if (current_userId == 0) {
            return false;
        }
        return current_userId == master_id;
    }

    @Override
    public void setMeetingInfo(MeetingInfo info) {
        // getCurrentUserId runs for its side effects: it may build nothing, but through isAudience
        // it can write global flags, which setAudience then overwrites from the meeting info. A
        // null info gives a non-audience meeting with empty conference ids. updateMeetType runs
        // after the ids are set so that it reads the new details.
        currentMeetInfo = info;
        getCurrentUserId();
        setAudience(info == null ? 0 : info.getIsAudient());
        setConfId(MeetModelUtil.getConfId(info == null ? "" : MeetModelUtil.getSubject(info.getSubject(),info.getThirdConfId())));
        setLongConfId(info == null ? "" : info.getConfId());
        log.E( "【setMeetingInfo】::joinMeeting.....保存会议详情.......confId："+confId+"   detailInfo:"+GsonUtil.gsonString(info)+"  meetingState:"+meetingState);
        updateMeetType();
        MeetModelUtil.updateExclusiveConf(info);
    }

    private void updateMeetType() {
        // Derives meetType and the starting camera and mic states. It prefers meeting details and
        // falls back to room info, and when neither exists every setting stays -1. Values from
        // getParam are cast to boolean, so a stored value of another type would throw
        // ClassCastException, which the final catch prints.
        try {

            int audioEnable = -1;
            int videoEnable = -1;
            int camaraautoenable = -1;
            int micautoenable = -1;
            if (currentMeetInfo != null) {
                audioEnable = currentMeetInfo.getAudioEnable();
                videoEnable = currentMeetInfo.getVideoEnable();
                camaraautoenable = currentMeetInfo.getCamaraAutoEnable();
                micautoenable = currentMeetInfo.getMicAutoEnable();
            } else if(meetingRoomInfo != null){
                    audioEnable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bAudioMeeting());
                    videoEnable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bVideoMeeting());
                    camaraautoenable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bIsOpenVideo());
                    micautoenable = StringUtil.BooleanToInt(meetingRoomInfo.getM_bIsMute());
            }

            // 1: 语音会议 2: 视频会议
            if (audioEnable == 1 && videoEnable == 0) {
                meetType = 1;
            } else {
                meetType = 2;
            }
            log.E( "updateMeetType::joinMeeting成功【start】...camaraautoenable:" + camaraautoenable + " micautoenable:" + micautoenable + "    this.meetType:" + meetType+"  isAudience:"+(meetingRoomInfo != null ? isAudience() : SRVideoBaseConfigure.isAudience));
            // An audio meeting never starts with the camera on. Otherwise the meeting's camera
            // auto-enable value is the starting point.
            isCameraOn = meetType == 1 ? false : StringUtil.IntToBoolean(camaraautoenable);
            //根据会议信息 和 本地的缓存，初始化相机状态
            boolean isReconnection = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "reconnect", false);
            boolean local_on = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_camera", false);

            // During a reconnect, the stored local_camera preference alone decides the camera
            // state.
            if (isReconnection) { //重连服务器,从缓存获取
                isCameraOn = local_on;
            } else {
                // Outside a reconnect, the camera stays on only if the meeting enables it and
                // local_camera is true. Example: camaraautoenable 1 with local_camera false gives
                // false, and camaraautoenable 0 with local_camera true also gives false.
                isCameraOn = local_on ? isCameraOn : local_on;
            }
            // Camera permission follows the computed camera state for later code.
            Constant.isCameraPermission = isCameraOn;
            PubLogUtil.writeToFile(TAG,"updateMeetType::joinMeeting成功【相机状态】......isCameraOn="+isCameraOn + "  reconnect:" + isReconnection + "  cameraOn:" + local_on);
            //根据会议信息 和 本地的缓存，初始化麦克风状态
            boolean mic_on = (boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "local_mic", false);
            boolean audiostate = StringUtil.IntToBoolean(micautoenable);
            if (isReconnection) {
                isMicState = mic_on;
            } else {
                // Outside a reconnect, a stored local_mic of true wins. Otherwise the meeting's
                // mic auto-enable value is used, where -1 passes through IntToBoolean.
                isMicState = mic_on ? mic_on : audiostate;
            }
            // State 7 forces the mic state on. When called from OnRspJoinConfSuccess, this test
            // sees the state from before that call, because setMeetingState(7) runs after
            // updateMeetType there.
            if (meetingState == 7) {
                isMicState = true;
            }

            // With room info stored, isAudience() inside this log text is not read-only. For an audience member it sets
            // Constant.isCameraPermission back to false after the camera state was copied into it
            // above.
            PubLogUtil.writeToFile(TAG,"updateMeetType::joinMeeting成功【麦克风状态】...micOn:" + mic_on + "  micState:" + audiostate + "  isMicState:" + isMicState+"  isAudience:"+(meetingRoomInfo != null ? isAudience() : SRVideoBaseConfigure.isAudience)+"  reconnect:"+isReconnection);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAudioMeet() {
        return meetType == 1;
    }

    @Override
    public boolean isUpdateLocalMuteState() {
        return isUpdateLocalMute;
    }

    @Override
    public void setUpdateLocalMuteState(boolean isUpdateLocalMute) {
        this.isUpdateLocalMute = isUpdateLocalMute;
    }

    @Override
    public boolean isMeetCameraOn() {
        return isCameraOn;
    }

    @Override
    public boolean isMeetMicState() {
        return isMicState;
    }

    @Override
    public boolean isChairmanConf() {
        return getConfType() == SRoomType.RoomMode_Seminar;
    }

    @Override
    public boolean isChairmanHost() {
        return getConfType() == SRoomType.RoomMode_Seminar && isMaster();
    }

    @Override
    public MeetingInfo getCurrentMeetInfo() {
        return currentMeetInfo;
    }

    @Override
    public SrcidMemeber getLockTerm() {
        return lockMemeber;
    }

    @Override
    public MemberInfo setLockTerm(int userId,int srcid) {
        if (lockMemeber == null) {
            lockMemeber = new SrcidMemeber();
        }
        MemberInfo lockInfo = null;
        if(allOnLineMemberList != null){
            for (Iterator<MemberInfo> it = (allOnLineMemberList == null ? null : allOnLineMemberList.iterator()); it.hasNext(); ) {
                MemberInfo memberInfo = it.next();
                if (memberInfo == null) {
                    continue;
                }
                if(memberInfo.getUserId() == userId) {
                    lockInfo = memberInfo;
                    srcid = DeviceSourceUtil.getMainSrcid(memberInfo.getListVideoInfo());
                    break;
                }
            }
        }
        if(lockMemeber != null){
            lockMemeber.setSrcidMemeber(userId,srcid);
        }
        return lockInfo;
    }

    @Override
    public MemberInfo setUnLockTerm(int userId,int srcid) {
        lockMemeber = null;
        MemberInfo lockInfo = null;
        if(allOnLineMemberList != null){
            for (Iterator<MemberInfo> it = (allOnLineMemberList == null ? null : allOnLineMemberList.iterator()); it.hasNext(); ) {
                MemberInfo memberInfo = it.next();
                if (memberInfo == null) {
                    continue;
                }
                if(memberInfo.getUserId() == userId) {
                    lockInfo = memberInfo;
                    break;
                }
            }
        }
        return lockInfo;
    }

    @Override
    public void setMeetMicState(boolean isMicState) {
        this.isMicState = isMicState;
    }

    @Override
    public int getDuoUserId() {
        return duo_user_id;
    }

    @Override
    public void setDuoUserId(int duo_user_id) {
        this.duo_user_id = duo_user_id;
    }

    @Override
    public MemberInfo getShareMemberInfo() {
        return shareMemberInfo;
    }

    @Override
    public boolean getIsCamera_on(int userId, int srcid) {
        allOnLineMemberList = getMemberInfoList();
        MemberInfo tmpInfo = null;
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int listSize = allOnLineMemberList.size();
            try {
                for (int i = 0; i < listSize; i++) {
                    tmpInfo = allOnLineMemberList.get(i);
                    if (tmpInfo == null) {
                        continue;
                    }
                    if (userId == (tmpInfo.getUserId())) {
                        return getIsCamera_on(tmpInfo.getListVideoInfo(), srcid);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean getIsCamera_on(List<RDeviceInfo> source, int srcid) {
        if (source != null && source.size() > 0) {
            int sListSize = source.size();
            for (int i = 0; i < sListSize; i++) {
                RDeviceInfo sInfo = source.get(i);
                if (sInfo == null) {
                    continue;
                }
                if (sInfo.getVideoId() == srcid) {
                    return sInfo.isCameraOn();
                }
            }
        }
        return false;
    }

    @Override
    public boolean isHandUp() {
        return isSelfHandUp;
    }

    @Override
    public List<MemberInfo> getAllNotOnlineMemberList() {
        if (allNotOnlineMemberList == null) {
            allNotOnlineMemberList = new ArrayList<>();
        }
        return allNotOnlineMemberList;
    }

    @Override
    public List<Integer> updateAddOrDelTermInfoList(List<TermInfo> infoList, boolean isAdd) {//true：新参会人加入 false：参会人被删除
        if (infoList != null && infoList.size() > 0) {
            if (updateOffLineMemberList == null) {
                updateOffLineMemberList = new ArrayList<>();
            } else {
                updateOffLineMemberList.clear();
            }
            int count = infoList.size();
            TermInfo info = null;
            allNotOnlineMemberList = getAllNotOnlineMemberList();
            boolean isUpdate = false;
            MemberInfo infoItem = null;
            for (int i = 0; i < count; i++) {
                info = infoList.get(i);
                if (info == null) {
                    continue;
                }
                isUpdate = false;
                for (Iterator<MemberInfo> it = (allNotOnlineMemberList == null ? null : allNotOnlineMemberList.iterator()); it != null && it.hasNext(); ) {
                    infoItem = it.next();
                    if (infoItem == null) {
                        continue;
                    }
                    if (info.getSuid() == (infoItem.getUserId())) {
                        // On add, a matching offline entry is removed if the TermInfo is online
                        // and kept otherwise. Either way isUpdate prevents a second entry from
                        // being added.
                        if(isAdd){
                            if (info.getIsonline()) {
                                it.remove();
                                isUpdate = true;
                            } else {
                                isUpdate = true;
                            }
                        }else{
                            it.remove();
                            isUpdate = true;
                        }
                        break;
                    }
                }
                // A joining user not yet in the offline list gets an offline entry from
                // addNotOnlineMember, whatever the TermInfo's online flag says.
                if(isAdd && !isUpdate){
                    MemberInfo addMember = MeetModelUtil.addNotOnlineMember(null, info);
                    if (addMember != null) {
                        allNotOnlineMemberList.add(addMember);
                    }
                }

                // On delete, an offline TermInfo also removes the user from the online list. That
                // call refreshes the field through getMemberInfoList.
                if(!isAdd && !info.getIsonline()){
                    deleteOnlineMemberList(info.getSuid());
                }

                // Deleting the user held as projection terminal drops that held entry, so it also
                // disappears from getAllParticipantList.
                if(!isAdd && specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == info.getSuid()){
                        specialTypeTermInfo = null;
                }
                int suid = info.getSuid();
                if (updateOffLineMemberList != null) {
                    updateOffLineMemberList.add(suid);
                }
            }
            return updateOffLineMemberList;
        }
        return null;
    }

    @Override //投屏终端类型变更
    public void updateTermInfoSpecialtypeTransfer(int userId, int nspcltype, onMemberCallback callback) {
        // Handles a change of a user's specialtype. If no special entry is held, one is created
        // for this user, so the userId test below passes. If the held entry belongs to this user,
        // the result depends on whether the user is in the online list. If another user holds the
        // slot, the held entry is relabelled with this user.
        log.E( "updateTermInfoSpecialtypeTransfer......nspcltype:"+nspcltype+" userId:"+userId);
        if (specialTypeTermInfo == null) {
            specialTypeTermInfo = new MemberInfo();
            updateSpecialMemberInfo(null, nspcltype, userId);
        }
        if (specialTypeTermInfo.getUserId() == userId) {
            MemberInfo findSpecialTypeTermInfo = getOnlineMemberInfo(userId);
            // User not in the online list: a non-special type with an online held entry moves that
            // entry into the online list as a normal member. The callback receives it marked
            // online, and the held special entry is then dropped.
            if (findSpecialTypeTermInfo == null) { //在线列表中设置投屏终端
                if(nspcltype != Configure.Special.SPECIALTYPE && specialTypeTermInfo.isOnLine()){
                    specialTypeTermInfo.setProScreen(MeetModelUtil.isProScreen(nspcltype));
                    allOnLineMemberList.add(specialTypeTermInfo);
                    if(allOnLineMemberList != null){
                        log.E( "updateTermInfoSpecialtypeTransfer...投屏终端....allOnLineMemberList:"+allOnLineMemberList.size()+"   specialTypeTermInfo:"+GsonUtil.gsonString(specialTypeTermInfo));
                    }
                    if (callback != null) {
                        specialTypeTermInfo.setOnLine(true);
                        callback.onMember(specialTypeTermInfo);
                    }
                    specialTypeTermInfo = null;
                }

            } else { //不是投屏终端
                // User in the online list but flagged offline: only the held special entry is
                // dropped.
                if(!findSpecialTypeTermInfo.isOnLine()){
                    specialTypeTermInfo = null;
                    return;
                }
                // User becoming special: the user is removed from the online list, reported
                // offline through the callback, and its entry becomes the held special entry with
                // the share flag set.
                if(nspcltype == Configure.Special.SPECIALTYPE){ //设置投屏终端
                    MemberInfo deleteMember = deleteOnlineMemberList(findSpecialTypeTermInfo.getUserId());
                    if (deleteMember != null && callback != null) {
                        deleteMember.setOnLine(false);
                        callback.onMember(deleteMember);
                    }
                    updateSpecialMemberInfo(findSpecialTypeTermInfo, nspcltype, userId);
                }
            }
        } else { //投屏终端userId改变
            // A different user now holds the special slot. The existing held entry is relabelled
            // in place with the new user id and type, keeping its other fields.
            updateSpecialMemberInfo(null, nspcltype, userId);
        }
    }

    @Override
    public void OnTermLeaveIndication(int userId, onMemberCallback callback) {
        log.E( "MeetVideoModelImpl....参会人离开....userId=" + userId);
        if (allOnLineMemberList == null) {
            allOnLineMemberList = new ArrayList<>();
        }
        synchronized (allOnLineMemberList) {
            allOnLineMemberList = getMemberInfoList();
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                boolean isExist = false;
                MemberInfo memberInfo = null;
                for (Iterator<MemberInfo> it = (allOnLineMemberList == null ? null : allOnLineMemberList.iterator()); it != null && it.hasNext(); ) {
                    memberInfo = it.next();
                    if (memberInfo == null) {
                        continue;
                    }
                    if (userId == (memberInfo.getUserId())) {
                        // Flags are reset before the entry moves to the offline list, so the
                        // offline entry shows no hand-up, speaking or self state.
                        memberInfo.setOnLine(false);
                        memberInfo.setSelf(false);
                        memberInfo.setHandup(false);
                        memberInfo.setSpeaking(false);
                        it.remove();
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    memberInfo = null;
                }
                updateToLeaveMemberList(isExist, userId, memberInfo);
                // When the host leaves, master_id drops to 0, and isMaster then returns true for
                // every local user until a new host is set.
                if (userId == master_id) {
                    master_id = 0;
                }
                if(currentSpeakInfo != null && currentSpeakInfo.getUserId() == userId){
                    currentSpeakInfo = null;
                }
                // With at most one online entry left, assumed to be the local user, the local
                // speaking flag is cleared.
                if(allOnLineMemberList.size() <= 1 && currentMemberInfo != null){ //只剩自己
                    currentMemberInfo.setSpeaking(false);
                }
                if ((lockMemeber == null ? 0 : lockMemeber.getUserId()) == userId) {
                    lockMemeber = null;
                }
                // This test finds a held projection entry for the user only when the user was
                // absent from the online list, because otherwise updateToLeaveMemberList has
                // already cleared the held entry. The callback then gets the projection entry, and
                // isExist false skips the second callback below.
                if (specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {
                    isExist = false;
                    if (callback != null) {
                        callback.onMember(specialTypeTermInfo);
                    }
                    specialTypeTermInfo = null;
                    log.E("MeetVideoModelImpl.....termLeave..投屏终端离开...");
                }
                if (requestShareMemberInfo != null && requestShareMemberInfo.getUserId() == userId) {
                    requestShareMemberInfo = null;
                    log.E("MeetVideoModelImpl.....termLeave..上一个申请共享者离开..");
                }
                log.E("MeetVideoModelImpl.....termLeave...userId:"+userId+" isExist:"+isExist);
                if (isExist && callback != null) {
                    callback.onMember(memberInfo);
                }
            }
        }
    }

    @Override
    public void OnOtherTermRunningStatusSuccess(int userId, int nStaType, final int stateValue, String staSubCls, onMemberCallback callback) {
        allOnLineMemberList = getMemberInfoList();
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int listSize = allOnLineMemberList.size();
            MemberInfo termInfo = null;
            if (nStaType == SRState.eSRSdkStateType.eSRSdkStateType_ConferenceState.getState()) {// 通知设备状态
                for (int i = 0; i < listSize; i++) {
                    termInfo = allOnLineMemberList.get(i);
                    if (termInfo == null) {
                        continue;
                    }
                    if (termInfo.getUserId() == userId ) {
                        log.E("MeetVideoModelImpl...SREngineRunningStatusNotifyCallBack(更新设备信息000)..getStaSubCls:" + stateValue + "    termInfo:" + GsonUtil.gsonString(termInfo));
                        if (callback != null) {
                            callback.onMember(termInfo);
                        }
                        break;
                    }
                }
                if (specialTypeTermInfo != null) {
                    if (specialTypeTermInfo.getUserId() == userId ) {
                        log.E("MeetVideoModelImpl...SREngineRunningStatusNotifyCallBack(更新设备信息111)..getStaSubCls:" + stateValue + "    termInfo:" + GsonUtil.gsonString(termInfo));
                        if (callback != null) {
                            callback.onMember(specialTypeTermInfo);
                        }
                    }
                }
            } else if (nStaType == SRState.eSRSdkStateType.eSRSdkStateType_TerminalHasAudioDevice.getState()) {// 用户是否存麦克

                for (int i = 0; i < listSize; i++) {
                    termInfo = allOnLineMemberList.get(i);
                    if (termInfo == null) {
                        continue;
                    }
                    if (termInfo.getUserId() == userId ) {
                        if (stateValue == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_Exist.getState()) {
                            log.E("MeetVideoModelImpl::getUserInfo00.."+"SREngineRunningStatusNotifyCallBack..有设备..getAudioState: " + termInfo.getAudioState());
                            // A device-present notice only turns Dev_No into Dev_Close, so an
                            // existing open or closed state is kept.
                            if(termInfo.getAudioState() == RConstants.eRDevSate.Dev_No){
                                termInfo.setAudioState(RConstants.eRDevSate.Dev_Close);
                            }
                        } else if (stateValue == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()) {
                            termInfo.setAudioState(RConstants.eRDevSate.Dev_No);
                        }
                        log.E("MeetVideoModelImpl::getUserInfo11...SREngineRunningStatusNotifyCallBack(更新设备信息222)..getStaSubCls:" + stateValue + "    termInfo:" + GsonUtil.gsonString(termInfo));
                        if(currentMemberInfo != null && currentMemberInfo.getUserId() == userId){
                            // The local entry's audio becomes Dev_No or Dev_Close. Unlike the list
                            // entry, an open state is also reset to Dev_Close here.
                            currentMemberInfo.setAudioState(stateValue == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState() ?RConstants.eRDevSate.Dev_No :RConstants.eRDevSate.Dev_Close);
                            log.E("getUserInfo...SREngineRunningStatusNotifyCallBack...更新自己..."+currentMemberInfo.getAudioState());
                        }
                        if (callback != null) {
                            callback.onMember(termInfo);
                        }
                        break;
                    }
                }
                if (specialTypeTermInfo != null) {
                    if (specialTypeTermInfo.getUserId() == userId ) {
                        // The projection entry is only ever marked Dev_No. A device-present notice
                        // leaves its state unchanged.
                        if (stateValue == SRState.eSRSdkTerminalAudioDeviceState.eSRSdkTerminalAudioDevice_UnExist.getState()) {
                            specialTypeTermInfo.setAudioState(RConstants.eRDevSate.Dev_No);
                        }
                        log.E("MeetVideoModelImpl...SREngineRunningStatusNotifyCallBack(更新设备信息333)..getStaSubCls:" + stateValue + "    termInfo:" + GsonUtil.gsonString(termInfo));
                        if (callback != null) {
                            callback.onMember(specialTypeTermInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * 离开会议列表更新
     */
    private void updateToLeaveMemberList(boolean isExist, int userId, MemberInfo info) {
        // Moves a departed user's entry to the offline list. It needs a positive userId and an
        // entry whose id matches. For the held projection terminal, the held entry is marked
        // offline, its type is reset to 0, it is added to the offline list if no entry exists, and
        // it is then dropped. For other users, the entry is added unless an offline entry already
        // exists.
        if (userId > 0 && info != null) {
            if (info.getUserId() != userId) {
                info = null;
            }
            if (specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {
                specialTypeTermInfo.setOnLine(false);
                info = specialTypeTermInfo;
                // Type 0 passed with a null member rewrites the held entry in place before it is
                // stored in the offline list.
                updateSpecialMemberInfo(null, 0, userId);
                log.E(".....更新投屏终端...getTername:"+info.getUserName()+" getUserId:"+info.getUserId()+" getSpecialtype:"+info.isProScreen()+" getUsertype:"+info.getUsertype());
                // 加入不在线列表
                if (!deleteNotOnlineMemberList(userId, false)) {
                    log.E( "...投屏终端加入不在线列表...getUsertype:"+info.getUsertype()+" getSpecialtype:"+info.isProScreen());
                    allNotOnlineMemberList.add(info);
                }
                info = null;
                specialTypeTermInfo = null;
            } else if (info != null) {
                log.E("updateToLeaveMemberList......当前离开会议的终端...getUserId:" + info.getUserId() + " Tername:" + info.getUserName());
                // 加入不在线列表
                allNotOnlineMemberList = getAllNotOnlineMemberList();
                if (allNotOnlineMemberList.size() <= 0) {
                    if (isExist) {
                        allNotOnlineMemberList.add(info);
                    }
                } else {
                    // With isExist true, an existing offline entry is only detected and kept. With
                    // isExist false, any existing entry is removed and nothing new is added.
                    boolean isUpdate = deleteNotOnlineMemberList(info.getUserId(), isExist ? false : true);
                    if (isExist && !isUpdate) {
                        allNotOnlineMemberList.add(info);
                    }
                }
            }
        }
    }

    @Override
    public MemberInfo getMemberInfoBySuid(int nuserId) {
        // userId 0 returns null at once. The search covers the full participant view, which
        // getAllParticipantList rebuilds and sorts on every call, so the projection entry and
        // offline users are found too.
        if(nuserId == 0){
            return null;
        }
        allParticipantsList = getAllParticipantList();
        if (allParticipantsList != null && allParticipantsList.size() > 0) {
            int numcount = allParticipantsList.size();
            for (int i = 0; i < numcount; i++) {
                MemberInfo memberInfo = allParticipantsList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                boolean isSelf = memberInfo.getUserId() == nuserId;
                if (isSelf) {
                    return memberInfo;
                }
            }
        }
        return null;
    }

    @Override
    public RspJoinCasContent getCurrentCASContent() {
        return casMember;
    }

    @Override
    public void setCurrentCASContent(RspJoinCasContent casMember) {
        this.casMember = casMember;
    }

    @Override
    public RResult OnRspJoinConfSuccess(int nuserId, GroupMeetingRoomInfo confInfoData) {
        // Handles a successful join. Room info and local id are stored first so that
        // updateMeetType and the conference-id setters can read them. An m_gmrid_ of 1 is the
        // waiting path: mic on, camera permission off and state 7. Any other value is a normal
        // join with state 1, unless state is already 8, which returns an error and leaves the
        // state unchanged. A null room returns an error after the ids are cleared.
        PubLogUtil.writeToFile(TAG,"OnRspJoinConfSuccess::joinMeeting....加入会议成功...roomInfo:" + GsonUtil.gsonString(confInfoData)+"   userId:"+nuserId);
        casMember = null;
        meetingRoomInfo = MeetModelUtil.getGroupMeetingRoomInfo(confInfoData);
        current_userId = nuserId;
        // Runs before any state change, so the state-7 mic rule inside it sees the previous state.
        // The waiting path sets the mic on explicitly afterwards.
        updateMeetType();
        setConfId(confInfoData == null ? "" : confInfoData.getM_roomId());
        setLongConfId(confInfoData == null ? "" : confInfoData.getM_confId());
        if (confInfoData != null && confInfoData.getM_gmrid_() == 1) {
            setMeetMicState(true);
            Constant.isCameraPermission = false;
            PubLogUtil.writeToFile(TAG,"OnRspJoinConfSuccess::joinMeeting....加入会议成功(呼叫等待).....");
            setMeetingState(7);
        } else if (confInfoData != null && confInfoData.getM_gmrid_() != 1) {
            PubLogUtil.writeToFile(TAG,"OnRspJoinConfSuccess::joinMeeting....加入会议成功(正常会议).....");
            if(meetingState == 8){
                PubLogUtil.writeToFile(TAG,"OnRspJoinConfSuccess::joinMeeting......当前正在离开等候区中.....不做任何的操作！！！");
                return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
            }
            setMeetingState(1);
        } else {
            return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        }
        return RResult.OK();
    }

    /**
     * 获取参会人列表
     */
    @Override
    public RResult OnRspConfTermListSuccess(int chairUserId, int duoUserId, ArrayList<TermInfo> termList) {
        // Handles the full participant list. The ready flag, host and sharer are set before
        // termList, because termToMember and termList read duo_user_id and current_userId.
        // termList always returns true, so this always returns OK.
        PubLogUtil.writeToFile(TAG,"OnRspConfTermListSuccess::onJoinMeeting....参会人列表...chairUserId:"+chairUserId+"   duoUserId:"+duoUserId+"   size:"+(termList == null?0: termList.size()));
        if(termList != null){
            for(int i= 0;i < termList.size();i++){
                // Only the first seven entries (indexes 0 to 6) are written to the log file, which
                // keeps large lists from flooding it.
                if(i <= 6){
                    TermInfo info = termList.get(i);
                    PubLogUtil.writeToFile(TAG,"OnRspConfTermListSuccess::onJoinMeeting....参会人列表...info:"+GsonUtil.gsonString(info));
                }
            }
        }
        isTermListSuccess = true;
        setMeetingState(1);
        master_id = chairUserId;
        duo_user_id = duoUserId;
        if (termList(termList)) {
            return RResult.OK();
        }
        return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
    }


    @Override
    public RResult OnRspTerJoinCASSuccess(RspJoinCasContent content) {
        // An audience join into a seminar. Room info is created or updated as audience and seminar
        // type, conference ids are stored, and state becomes 1. A null content returns an error
        // with nothing changed.
        if (content == null) {
            return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
        }
        casMember = content;
        if (meetingRoomInfo == null) {
            meetingRoomInfo = new GroupMeetingRoomInfo();
        }
        meetingRoomInfo.setM_IsAudience(true);
        meetingRoomInfo.setM_roomType(SRoomType.RoomMode_Seminar);
        meetingRoomInfo.setM_roomName(content.getStrConfName());
        // Long.parseLong throws NumberFormatException for a non-numeric conference id, and this
        // method does not catch it.
        meetingRoomInfo.setM_confid_(Long.parseLong(content.getStrConfId()));
        meetingRoomInfo.setM_confId(content.getStrConfId());
        meetingRoomInfo.setM_roomId(content.getStrRoomId());
        setConfId(content.getStrRoomId());
        setLongConfId(content.getStrConfId());
        PubLogUtil.writeToFile(TAG,"OnRspTerJoinCASSuccess::onJoinMeeting.....观众加入主席团的会议...casContent:"+GsonUtil.gsonString(content));
        setMeetingState(1);
        return RResult.OK();
    }

    @Override
    public RResult onActiveSpeakerListUpdatedSuccess(long[] activeSpeakerArray) {
        try {
            if (rollCall) return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), ""); //当前是点名，不做回调
            if (activeSpeakerArray != null && activeSpeakerArray.length > 0) {
                // The field is used without re-sorting, and at least two online entries are
                // required. With one or none, the speaker is cleared and an error is returned.
                if (allOnLineMemberList != null && allOnLineMemberList.size() > 1) {//有活动人并且有参会人
                    long activeUserId = activeSpeakerArray[0];
                    if (activeUserId <= 0) {
                        return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
                    }
                    if (currentSpeakInfo != null && activeUserId == currentSpeakInfo.getUserId()) { //当前语音激励用户与之前的语音激励用户一样
                        return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
                    }
                    // -1 stands for no current speaker, and the speakUserId > 0 test then skips
                    // the clearing step.
                    int speakUserId = currentSpeakInfo != null ? currentSpeakInfo.getUserId() : -1; //当前语音激励用户
                    boolean isClearPre = false, isUpdateNew = false;
                    for (int i = 0; i < allOnLineMemberList.size(); i++) {
                        MemberInfo info = allOnLineMemberList.get(i);
                        if (info == null) {
                            continue;
                        }
                        if (speakUserId > 0) {
                            if (speakUserId == info.getUserId()) { //清除当前语音激励用户
                                info.setSpeaking(false);
                                isClearPre = true;
                            }
                        }

                        if (info.getUserId() == activeUserId) {
                            // The local entry is marked speaking only when its own audio is
                            // Dev_Open.
                            if (currentMemberInfo != null && info.getUserId() == currentMemberInfo.getUserId()) { //更新自己语音激励状态
                                if (currentMemberInfo.getAudioState() == RConstants.eRDevSate.Dev_Open) {
                                    currentMemberInfo.setSpeaking(true);
                                } else {
                                    currentMemberInfo.setSpeaking(false);
                                }
                            }
                            // A muted (Dev_Close) active user clears the current speaker instead
                            // of becoming it. Other states, such as Dev_No or Dev_Open, make the
                            // user the speaker.
                            if (info.getAudioState() == RConstants.eRDevSate.Dev_Close) { //静音
                                currentSpeakInfo = null;
                                info.setSpeaking(false);
                            } else { //更新新的语音激励
                                info.setSpeaking(true);
                                currentSpeakInfo = info;
                            }
                            isUpdateNew = true;
                        }
                        // The loop stops early only when both the old speaker was cleared and the
                        // new one was found. Otherwise it scans to the end.
                        if (isClearPre && isUpdateNew) {
                            break;
                        }
                    }
                    if (!isUpdateNew) {
                        currentSpeakInfo = null;
                    }
                    return RResult.OK();
                }
                currentSpeakInfo = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
    }

    @Override
    public MemberInfo OnNewTermJoinConfSuccess(TermInfo info) {
        MemberInfo newMember = null;
        if (allOnLineMemberList == null) {
            allOnLineMemberList = new ArrayList<>();
        }
        synchronized (allOnLineMemberList) {
            allOnLineMemberList = getMemberInfoList();
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0 ) {
                // Joins arriving before the full list are ignored, because the later list from
                // OnRspConfTermListSuccess includes them.
                if(!isTermListSuccess){
                    PubLogUtil.writeToFile(TAG,"allOnLineMemberList...newTermJoin..........参会人列表空....有新终端入会了...111.");
                    return null;
                }
                newMember = termToMember(info, newMember);
                if (newMember == null) {
                    if (specialTypeTermInfo != null) {
                        log.E( "newTermJoin.......投屏终端入会....getUserId:"+specialTypeTermInfo.getUserId()+" getTername:"+specialTypeTermInfo.getUserName());
                        return specialTypeTermInfo;
                    }
                    return null;
                } else if(allOnLineMemberList != null){
                    // termToMember has already removed older copies of this user, so this add
                    // leaves a single entry.
                    allOnLineMemberList.add(newMember);
                    log.E("allOnLineMemberList...newTermJoin():" + newMember.getUserName()+"  isIsmuted:"+newMember.getAudioState());
                    return newMember;
                }
            }else {
                PubLogUtil.writeToFile(TAG,"allOnLineMemberList...newTermJoin..........参会人列表空....有新终端入会了...000.");
            }
        }
        return null;
    }

    @Override
    public MemberInfo mute(boolean ismute, int userId) {
        MemberInfo memberInfo = null;
        try {
            boolean isChange = false;
            if (currentMemberInfo != null && currentMemberInfo.getUserId() == userId) {
                log.E("MeetVideoModelImpl：：mute...本地麦克风...isMute=" + ismute);
                currentMemberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(ismute));
            }
            allOnLineMemberList = getMemberInfoList();
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                int numCount = allOnLineMemberList.size();
                for (int i = 0; i < numCount; i++) {
                    memberInfo = allOnLineMemberList.get(i);
                    if (memberInfo == null) {
                        continue;
                    }
                    if (memberInfo.getUserId() == userId) {
                        memberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(ismute));
                        isChange = true;
                        break;
                    }
                }
                if (!isChange) {
                    return null;
                }
            } else {
                log.E("MeetVideoModelImpl..updateImgMuteStatus...mute()...allOnLineMemberList is null!!!");
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return memberInfo;
    }

    @Override
    public RResult OnMuteAudioAllTermNotifySuccess(boolean ismute) {
        allOnLineMemberList = getMemberInfoList();
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            log.E("OnMuteAudioAllTermNotifySuccess...ismute:" + ismute + "  master_id:" + master_id + " current_userId:" + current_userId);
            int listNum = allOnLineMemberList.size();
            for (int i = 0; i < listNum; i++) {
                MemberInfo memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (master_id != memberInfo.getUserId()) {// 除主持人不变,其它都改
                    if (memberInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                        log.E( "OnMuteAudioAllTermNotifySuccess...无设备");
                        continue;
                    }
                    memberInfo.setAudioState(MeetModelUtil.getAudioDeviceState(ismute));
                    if (current_userId == memberInfo.getUserId()) {
                        currentMemberInfo = memberInfo;
                    }
                } else { // 主持人
                    if (!ismute) {
                        if (memberInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
                            log.E( "OnMuteAudioAllTermNotifySuccess...无设备");
                            continue;
                        }
                        memberInfo.setAudioState(RConstants.eRDevSate.Dev_Open);
                        if (current_userId == memberInfo.getUserId()) {
                            currentMemberInfo = memberInfo;
                        }
                    }
                }
            }
            return RResult.OK();
        }
        log.E( "OnMuteAudioAllTermNotifySuccess...allOnLineMemberList is null!!!");
        return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
    }

    @Override
    public MemberInfo OnMasterTransferIndication(int userId) {
        if(!isTermListSuccess){
            PubLogUtil.writeToFile(TAG,"MeetVideoModelImpl...设置主持人......参会人列表还没有返回，此时suid为空....");
            if (allOnLineMemberList != null) {
                allOnLineMemberList.clear();
            }
        }
        PubLogUtil.writeToFile(TAG,"OnMasterTransfer...设置新主持人...."+"userId:"+userId+"  isTermListSuccess:"+isTermListSuccess);
        master_id = userId;
        int member_count = 0;
        MemberInfo memberInfo = null;
        allOnLineMemberList = getMemberInfoList();
        if (allOnLineMemberList != null) {
            member_count = allOnLineMemberList.size();
        }
        boolean selfIsHost = false;

        for (int i = 0; i < member_count; i++) {
            memberInfo = allOnLineMemberList.get(i);
            if (memberInfo == null) {
                continue;
            }
            if (userId == (memberInfo.getUserId())) {
                selfIsHost = true;
                break;
            }
        }
        if (!selfIsHost) {
            memberInfo = null;
        }
        if (!selfIsHost && userId == current_userId) {
            memberInfo = currentMemberInfo;
            log.E( "MeetVideoModelImpl...自己是主持人....master_id:" + master_id);
        } else {
            log.E( "MeetVideoModelImpl...设置主持人...." + "master_id:" + master_id);
        }
        return memberInfo;
    }

    @Override
    public MemberInfo changeMemberListToChangeSource(int nuserId, ArrayList<SRSourceInfo> sourceList) {
        // Updates the main camera, the first entry of the device list, of one online user from a
        // source list. Only a source whose srcid equals the main device's video id applies: it
        // updates name, camera flag and the member's video state. Local and speaker references are
        // repointed to the updated entry, which is returned, or null when the user is not online.
        allOnLineMemberList = getMemberInfoList();
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int sourceCount = sourceList != null && sourceList.size() > 0 ? sourceList.size() : 0;
            int listNum = allOnLineMemberList.size();
            for (int i = 0; i < listNum; i++) {
                MemberInfo termInfo = allOnLineMemberList.get(i);
                if (termInfo == null) {
                    continue;
                }
                if (termInfo.getUserId() != nuserId) {
                    continue;
                }
                List<RDeviceInfo> videoList = termInfo.getListVideoInfo();
                if (videoList != null && videoList.size() > 0) {
                    RDeviceInfo mainDevice = videoList.get(0);
                    if (mainDevice != null) {
                        for (int j = 0; j < sourceCount; j++) {
                            SRSourceInfo sourceInfo = sourceList.get(j);
                            if (sourceInfo != null && mainDevice.getVideoId() == sourceInfo.getSrcid()) {
                                mainDevice.setVideoName(sourceInfo.getName());
                                mainDevice.setVideoId(sourceInfo.getSrcid());
                                mainDevice.setCameraOn(sourceInfo.isOnLive());
                                termInfo.setVideoState(sourceInfo.isOnLive() ? RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
                                break;
                            }
                        }
                    }
                }
                if (currentMemberInfo != null && currentMemberInfo.getUserId() == nuserId) {
                    currentMemberInfo = termInfo;
                }
                if (currentSpeakInfo != null && currentSpeakInfo.getUserId() == nuserId) {
                    currentSpeakInfo = termInfo;
                }
                termInfo.setListVideoInfo(videoList);
                return termInfo;
            }
            return null;
        }
        log.E("MeetVideoModelImpl....changeMemberListToChangeSource...allOnLineMemberList is null!!!");
        return null;
    }

    @Override
    public MemberInfo updateMemberListToChangeSource(int nuserId, ArrayList<SRSourceInfo> dataList, ArrayList<SRSourceInfo> videoSources, boolean isAdd, onMemberCallback callback) {
        allOnLineMemberList = getMemberInfoList();
        MemberInfo changeTerm = null;
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int listNum = allOnLineMemberList.size();
            for (int i = 0; i < listNum; i++) {
                MemberInfo termInfo = allOnLineMemberList.get(i);
                if (termInfo == null) {
                    continue;
                }
                if (termInfo.getUserId() != nuserId) {
                    continue;
                }
                if (termInfo.getListVideoInfo() != null && termInfo.getListVideoInfo().size() > 0) {
                    termInfo.setListVideoInfo(DeviceSourceUtil.getVideoDeviceList(videoSources));
                    if(videoSources != null && videoSources.size() > 0) {
                        termInfo.setVideoState(MeetModelUtil.getVideoDeviceState(videoSources.get(0).isOnLive()));
                    }else {
                        termInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                    }
                    log.E( "updateMemberListToChangeSource.....有相机列表.......getUserName:"+termInfo.getUserName()+"    getVideoState:"+termInfo.getVideoState());
                } else {
                    if (isAdd) {
                        // The existing list object is cleared and refilled, or created if null,
                        // and then set back on the member.
                        List<RDeviceInfo> list = termInfo.getListVideoInfo();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.clear();
                        List<RDeviceInfo> infoList = DeviceSourceUtil.getVideoDeviceList(videoSources);
                        list.addAll(infoList);
                        termInfo.setListVideoInfo(list);
                        if(infoList != null && infoList.size() > 0) {
                            termInfo.setVideoState(MeetModelUtil.getVideoDeviceState(infoList.get(0).isCameraOn()));
                        }else {
                            termInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                        }
                    } else {
                        termInfo.setVideoState(RConstants.eRDevSate.Dev_No);
                    }
                    log.E( "updateMemberListToChangeSource....无相机列表........."+"getTername:"+termInfo.getUserName()+"    getVideoState:"+termInfo.getVideoState());
                }
                changeTerm = termInfo;

                if (currentMemberInfo != null && currentMemberInfo.getUserId() == nuserId) {
                    currentMemberInfo = changeTerm;
                }
                if (currentSpeakInfo != null && currentSpeakInfo.getUserId() == nuserId) { //当前语音激励更新
                    currentSpeakInfo = changeTerm;
                }
                if(isAdd){
                    log.E( "updateMemberListToChangeSource(增加)........updateAddCameraSrcid");
                    return changeTerm;
                }
                log.E( "updateMemberListToChangeSource(删除)........updateRemoveCameraSrcid");
                updateLockMember(changeTerm,dataList,callback);
                return changeTerm;
            }
            return null;
        } else {
            log.E("MeetVideoModelImpl.....updateMemberListToChangeSource....allOnLineMemberList is null!!!");
        }
        return null;
    }

    /**
     * Reports a member through the callback when it is the locked user, the removed sources in
     * dataList include the locked srcid, and the member still has a non-null first camera. It does
     * nothing otherwise.
     */
    private void updateLockMember(MemberInfo memberInfo,List<SRSourceInfo> dataList,onMemberCallback callback) {
        if(memberInfo == null || dataList == null){
            return;
        }
        if(lockMemeber == null || lockMemeber.getUserId() != memberInfo.getUserId()) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            SRSourceInfo dataTmp = dataList.get(i);
            if (dataTmp == null) {
                continue;
            }
            if(lockMemeber.getSrcid() == dataTmp.getSrcid()) {
                if (memberInfo.getListVideoInfo() != null && memberInfo.getListVideoInfo().size() > 0) {
                    RDeviceInfo info = memberInfo.getListVideoInfo().get(0);
                    if (info != null) {
                        if (callback != null) {
                            callback.onMember(memberInfo);
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public int getMasterId() {
        return master_id;
    }

    @Override
    public void updateCameraTermList(int userId, int srcid, boolean isCameraOn) {
        allOnLineMemberList = getMemberInfoList();

        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int listNum = allOnLineMemberList.size();
            log.E("updateCameraTermList....在线参会人列表数....size"+listNum);
            MemberInfo memberInfo = null;
            for (int i = 0; i < listNum; i++) {
                memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (userId == memberInfo.getUserId()) {
                    // The local user is recognised by current_userId, so before
                    // OnRspJoinConfSuccess sets it, the local user takes the other-user path.
                    if (memberInfo.getUserId() == current_userId) {
                        if (userId == (memberInfo.getUserId())) {
                            // 直接更新
                            memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isCameraOn));
                            List<RDeviceInfo> sourceList = memberInfo.getListVideoInfo();
                            log.E("MeetVideoModelImpl::VideoState....."+"getVideoState:" + memberInfo.getVideoState()+"   sourceList:"+GsonUtil.gsonString(sourceList));
                            if (sourceList != null) {
                                for (int j = 0; j < sourceList.size(); j++) {
                                    RDeviceInfo sourceInfo = sourceList.get(j);
                                    if (sourceInfo == null) {
                                        continue;
                                    }
                                    if (sourceInfo.getVideoId() == srcid) {
                                        log.E( "MeetVideoModelImpl::VideoState..通知更新 变更相机状态...打开或者关闭(本人)...."+ "isOpenCamera:" + isCameraOn
                                                + "   getSrcid:"
                                                + sourceInfo.getVideoId());
                                        sourceInfo.setCameraOn(isCameraOn);
                                        break;
                                    }
                                }
                            }
                            if (currentMemberInfo != null && currentMemberInfo.getUserId() == current_userId && currentMemberInfo.getUserId() == userId) {
                                    currentMemberInfo = memberInfo;
                                    memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isCameraOn));
                                    log.E( "MeetVideoModelImpl::VideoState.....打开或者关闭(本人).通知更新 变更相机状态......getVideoState:" + currentMemberInfo.getVideoState()+"    getUserId:"+currentMemberInfo.getUserId());
                                }
                            break;
                        }
                    } else {
                        if (userId == (memberInfo.getUserId())) {
                            List<RDeviceInfo> sourceList = memberInfo.getListVideoInfo();
                            if (sourceList != null) {
                                for (int j = 0; j < sourceList.size(); j++) {
                                    RDeviceInfo sourceInfo = sourceList.get(j);
                                    if (sourceInfo == null) {
                                        continue;
                                    }
                                    if (sourceInfo.getVideoId() == srcid) {
                                        log.E( "MeetVideoModelImpl..通知更新 变更相机状态...打开或者关闭(参会人)...." + "isOpenCamera:"
                                                + isCameraOn + "   getSrcid:"
                                                + sourceInfo.getVideoId());
                                        //直接更新
                                        sourceInfo.setCameraOn(isCameraOn);
                                        memberInfo.setVideoState(MeetModelUtil.getVideoDeviceState(isCameraOn));
                                        if (lockMemeber != null) {
                                            log.E( "lockMemeber====getUserId:" + lockMemeber.getUserId() + " getSrcid: " + lockMemeber.getSrcid());
                                            if (lockMemeber.getUserId() == memberInfo.getUserId()) {
                                                lockMemeber.setSrcid(sourceInfo.getVideoId());
                                            }
                                        }
                                        break;
                                    }
                                }
                            }

                            break;
                        }
                    }
                }
            }
        } else {
            log.E( "updateCameraTermList....在线参会人列表为空了？？...." + userId + "  isOpenCamera:"
                    + isCameraOn);
        }

    }

    @Override
    public MemberInfo updateTermListChangeName(int nuserId, String name) {
        allOnLineMemberList = getMemberInfoList();
        MemberInfo changeTerm = null;
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int numCount = allOnLineMemberList.size();
            for (int i = 0; i < numCount; i++) {
                MemberInfo memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (nuserId == memberInfo.getUserId()) {
                    if (nuserId == current_userId && currentMemberInfo != null) {
                        currentMemberInfo.setUserName(name);
                    }
                    memberInfo.setUserName(name);
                    log.E("MeetVideoModelImpl.....termListRefresh....修改名称...." + memberInfo.getUserName());
                    changeTerm = memberInfo;
                    break;
                }
            }
            return SRUtil.deepCopyByJson(changeTerm);
        }
        log.E("MeetVideoModelImpl....updateTermListChangeName....allOnLineMemberList is null!!!");
        return null;
    }

    @Override
    public void updateTermListOpenOrCloseShare(boolean isOpenShare, int nuserId) {
        if (allOnLineMemberList != null) {
            for (int i = 0; i < allOnLineMemberList.size(); i++) {
                MemberInfo termInfo = allOnLineMemberList.get(i);
                if (termInfo == null) {
                    continue;
                }
                if (termInfo.getUserId() == nuserId) {
                    termInfo.setShare(isOpenShare);
                    break;
                }
            }
        }
        if (currentMemberInfo != null && currentMemberInfo.getUserId() == nuserId) {
            currentMemberInfo.setShare(isOpenShare);
        }

    }

    @Override
    public void updateMemberList(final int nuserId, SameTermChangeInfo sameTermInfo, onMemberCallback callback) {

        if (sameTermInfo == null) {
            return;
        }
        allOnLineMemberList = getMemberInfoList();
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int numCount = allOnLineMemberList.size();
            MemberInfo memberInfo = null;
            for (int i = 0; i < numCount; i++) {
                memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (nuserId == memberInfo.getUserId()) {
                    memberInfo.setTermType(MeetModelUtil.getUserTermType(sameTermInfo.getTermtype().getValue(), sameTermInfo.getStd_termtype().getValue()));
                    if (callback != null) {
                        callback.onMember(memberInfo);
                    }
                    break;
                }
            }
        } else {
            log.E("MeetVideoModelImpl....updateMemberList....allOnLineMemberList is null!!!");
        }
    }

    @Override
    public void updateMemberListDeviceInfo(final int userId, SameTermChangeVideoDeviceInfo changeVideoDeviceInfo, onMemberCallback callback) {
        if (changeVideoDeviceInfo == null) {
            return;
        }
        allOnLineMemberList = getMemberInfoList();
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            List<RDeviceInfo> updateList = DeviceSourceUtil.getVideoDeviceList(changeVideoDeviceInfo.getNewsrcinfos());
            int numCount = allOnLineMemberList.size();
            MemberInfo memberInfo = null;
            for (int i = 0; i < numCount; i++) {
                 memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (userId == memberInfo.getUserId()) {
                    memberInfo.setListVideoInfo(updateList);
                    if (callback != null) {
                        callback.onMember(memberInfo);
                    }
                    break;
                }
            }
        } else {
            log.E("MeetVideoModelImpl....updateMemberListDeviceInfo....allOnLineMemberList is null!!!");
        }
    }

    @Override
    public RResult OnIndTerPutAllHandDownSuccess() { //所有终端取消举手
        if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
            int termNum = allOnLineMemberList.size();
            for (int i = 0; i < termNum; i++) {
                MemberInfo memberInfo = allOnLineMemberList.get(i);
                if (memberInfo == null) {
                    continue;
                }
                if (memberInfo.isHandup()) {
                    memberInfo.setHandup(false);
                }
                if (memberInfo.getUserId() == current_userId) {
                    if (currentMemberInfo != null) {
                        currentMemberInfo.setHandup(false);
                    }
                    isSelfHandUp = false;
                }
            }
            return RResult.OK();
        }

        return RResult.error(RConstants.eRErrorType.Error_Failed.getValue(), "");
    }

    @Override
    public MemberInfo updateHandUp(boolean isHandUp, int nuserId) {
        MemberInfo memberInfo = null;

        try {
            allOnLineMemberList = getMemberInfoList();
            boolean isUpdate = false;
            if (allOnLineMemberList != null && allOnLineMemberList.size() > 0) {

                int numCount = allOnLineMemberList.size();
                for (int i = 0; i < numCount; i++) {
                    memberInfo = allOnLineMemberList.get(i);
                    if (memberInfo == null) {
                        continue;
                    }
                    if (memberInfo.getUserId() == nuserId) {
                        if (nuserId == current_userId) {
                            if (currentMemberInfo != null) {
                                currentMemberInfo.setHandup(isHandUp);
                            }
                            isSelfHandUp = isHandUp;
                        }
                        memberInfo.setHandup(isHandUp);
                        isUpdate = true;
                        break;
                    }
                }
                if (!isUpdate) {
                    return null;
                }
            } else {
                log.E("MeetVideoModelImpl.....updateHandUp....allOnLineMemberList is null!!!");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return memberInfo;
    }


    @Override
    public List<MemberInfo> getAllParticipantList() {
        if (allParticipantsList != null) {
            allParticipantsList.clear();
        } else {
            allParticipantsList = new ArrayList<MemberInfo>();
        }

        if(allOnLineMemberList != null) {
            allParticipantsList.addAll(allOnLineMemberList);//添加在线
        }else {
            PubLogUtil.writeToFile(TAG,"getAllParticipantList.....在线终端为null!!!");
        }
        if (specialTypeTermInfo != null) { //添加投屏
            allParticipantsList.add(specialTypeTermInfo);
        }
        int lockUserId = lockMemeber == null ? 0 : lockMemeber.getUserId();
        // Sorting happens before offline entries are appended, so offline participants always come
        // after the online ones, in their stored order.
        listSort(allParticipantsList, master_id, lockUserId, current_userId);

        if (allNotOnlineMemberList != null) {
            allParticipantsList.addAll(allNotOnlineMemberList);
        }

        PubLogUtil.writeToFile(TAG,"getAllParticipantList....."+"size:"+(allParticipantsList == null ? 0 : allParticipantsList.size())+"  :"+(allParticipantsList == null ? true : false));


        return allParticipantsList;
    }

    @Override
    public List<MemberInfo> getMemberInfoList() {
        int lockUserId = lockMemeber == null ? 0 : lockMemeber.getUserId();
        PubLogUtil.writeToFile(TAG,"getMemberInfoList...."+"size:"+(allOnLineMemberList == null ? 0 : allOnLineMemberList.size())+"  ;"+(allOnLineMemberList == null ? true : false));
        listSort(allOnLineMemberList, master_id, lockUserId, current_userId);

        //返回深拷贝数据
        return BindDataClone.getInstance().deepCopyByJson(allOnLineMemberList);
    }

    @Override
    public MemberInfo getSpecialTypeMemberInfo() {
        return specialTypeTermInfo;
    }

    @Override
    public MemberInfo getRequestShareMemberInfo() {
        return requestShareMemberInfo;
    }

    @Override
    public MemberInfo requestShareData(int userId) {
        try {
            allOnLineMemberList = getMemberInfoList();
            if (userId != 0 && allOnLineMemberList != null && allOnLineMemberList.size() > 0) {
                MemberInfo membertmp = null;
                for (int i = 0; i < allOnLineMemberList.size(); i++) {
                    membertmp = allOnLineMemberList.get(i);
                    if (membertmp == null) {
                        continue;
                    }
                    if (membertmp.getUserId() == userId) {
                        requestShareMemberInfo = membertmp;
                        break;
                    }
                }
            }

            if (requestShareMemberInfo == null && specialTypeTermInfo != null && specialTypeTermInfo.getUserId() == userId) {
                log.I( "requestShareData.....投屏终端申请共享了......");
                requestShareMemberInfo = specialTypeTermInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestShareMemberInfo;
    }

    @Override
    public String deviceInfo() {
        SRCasInfo info = casMember == null ? null : casMember.getCasinfo();
        if(info == null){
            return "";
        }
        return new StringBuilder().append(info.getCasid()).append("_").append(info.getCastoken()).toString();
    }

}
