/*
 * Carries participant control requests from the term page to the RTC engine's room control
 * manager, and carries room events back to the page. Each action fetches RRoomControlMgr from the
 * RRtcVideoEngine singleton, makes one call and logs the RResult as JSON. It usually reports that
 * result through WebSocketUtil or PostmanSendUtil, and returns true only for a non-null successful
 * result. User and audience lookups copy into two lazily created lists that each query clears and
 * refills. Event callbacks forward to the attached ITermPage on the calling thread and are dropped
 * when no view is attached; a single instance lives in a static field until onDestroy clears it.
 */
package org.sr.present.business.term;

import com.sr.srpaas.rrtcvideo.RRoomControlMgr;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.postman.WebSocketUtil;
import org.sr.present.view.term.ITermPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class TermPresenter extends BasePresenter<ITermPage> implements ITermPresenter {

    /**
     * Volatile so the unlocked check in getInstance never sees a half-built presenter.
     */
    private static volatile TermPresenter mInstance;
    private SRLog log;
    /**
     * Cached result of getAudientList: created on the first call, after which the same list object
     * is cleared and refilled on every call, so a list a caller kept changes under it.
     */
    private List<RAudientInfo> mRAudientInfos;
    /**
     * Cached result of getUserList, with the same reuse rule as the audience list.
     */
    private List<RUserInfo> mRUserInfos;

    /**
     * Private so instances come only from getInstance; sets up the logger at the app-wide log
     * level.
     */
    private TermPresenter() {
        log = new SRLog(TermPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    }

    /**
     * Double-checked locking: lock only while the instance is still null, and test again inside
     * the lock so that just one presenter is built.
     */
    public static TermPresenter getInstance() {
        if (mInstance == null) {
            synchronized (TermPresenter.class) {
                if (mInstance == null) {
                    mInstance = new TermPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Asks the manager to transfer the chair to termId; the result goes to WebSocketUtil before
     * the success test, so failures are reported too.
     */
    @Override
    public boolean changeMaster(int termId) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult result = roomControlMgr.chairTransfter(termId);
        log.E("切换主持人 termID: " + termId + "result：  " + GsonUtil.gsonString(result));
        WebSocketUtil.chairTransfter(result);
        return result != null && result.isbSuccess();
    }

    /**
     * isfocus picks the call: true locks userid's video of mediaType as focus, and false unlocks
     * it. WebSocketUtil.lockFocusVideo also receives the flag, so it is notified in both
     * directions; rResult starts null, but both branches assign it.
     */
    @Override
    public boolean changeTermFocus(int userid, boolean isfocus, int mediaType) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult rResult = null;
        if (isfocus) {
            rResult = roomControlMgr.lockFocusVideo(userid, mediaType);
        } else {
            rResult = roomControlMgr.unlockFocusVideo(userid, mediaType);
        }
        log.E("设置焦点视频： isFocus:   " + isfocus + "  result：  " + GsonUtil.gsonString(rResult));
        WebSocketUtil.lockFocusVideo(rResult, isfocus);
        return rResult != null && rResult.isbSuccess();
    }

    /**
     * Removes userId from the room and sends the result to WebSocketUtil whatever its outcome.
     */
    @Override
    public boolean dropUser(int userId) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult result = roomControlMgr.dropUser(userId);
        log.E("主持人踢人： " + GsonUtil.gsonString(result));
        WebSocketUtil.dropUser(result);
        return result != null && result.isbSuccess();
    }

    /**
     * Chooses forceMuteAudio or forceUnMuteAudio by isMute; it reports only through the log and
     * the return value, with no WebSocketUtil call.
     */
    @Override
    public boolean forceMute(boolean isMute) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult rResult = null;
        if (isMute) {
            rResult = roomControlMgr.forceMuteAudio();
        } else {
            rResult = roomControlMgr.forceUnMuteAudio();
        }
        log.E("强制静音： isMute:   " + isMute + "  result：  " + GsonUtil.gsonString(rResult));
        return rResult != null && rResult.isbSuccess();
    }

    /**
     * Refills the shared audience list from the manager. The old contents are cleared first, so a
     * missing manager or a null answer leaves the caller an empty list rather than stale entries.
     * addAll copies the entries, so later additions to or removals from the manager's list do not
     * show up here. synchronizedList locks single operations only; a caller iterating the list
     * must hold its lock itself.
     */
    @Override
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType eRUserListType) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (mRAudientInfos == null) {
            mRAudientInfos = Collections.synchronizedList(new ArrayList<RAudientInfo>());
        } else {
            mRAudientInfos.clear();
        }
        if (roomControlMgr != null) {
            List<RAudientInfo> rAudientInfos = roomControlMgr.getAudientList(eRUserListType);
            if (rAudientInfos != null) {
                mRAudientInfos.addAll(rAudientInfos);
            }
        }
        return mRAudientInfos;
    }

    /**
     * No caching: each call asks the manager directly for this user.
     */
    @Override
    public RUserInfo getUserInfo(int userId) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        return roomControlMgr.getUserInfo(userId);
    }

    /**
     * Same clear-and-refill contract as getAudientList, with extra file logging through
     * PubLogUtil.
     */
    @Override
    public List<RUserInfo> getUserList(RConstants.eRUserListType eUserType) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (mRUserInfos == null) {
            mRUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
        } else {
            mRUserInfos.clear();
        }
        if (roomControlMgr != null) {
            List<RUserInfo> userInfoList = roomControlMgr.getUserList(eUserType);
            // Logs the type and size, counting a null list as size 0.
            PubLogUtil.writeToFile("", "getUserList...." + "eUserType:" + eUserType + "  size;" + (userInfoList == null ? 0 : userInfoList.size()));
            if (userInfoList != null && userInfoList.size() > 0) {
                int len = userInfoList.size();
                // The loop walks the whole list but logs only the first ten entries: with 25
                // users, indices 0 to 9 are written and 10 to 24 are skipped. Null entries are
                // logged as a marker instead of calling toString.
                for (int i = 0; i < len; i++) {
                    if (i < 10) {
                        RUserInfo rUserInfo = userInfoList.get(i);
                        PubLogUtil.writeToFile("", "getUserList...." + ":【" + i + "】  rUserInfo:" + (rUserInfo == null ? "rUserInfo==null" : rUserInfo.toString()));
                    }
                }
            }
            // Copies every entry, null ones included, whatever the ten-entry logging limit.
            if (userInfoList != null) {
                mRUserInfos.addAll(userInfoList);
            }
        } else {
            // Without a manager the list stays empty after the clear, and only this log line
            // records why.
            PubLogUtil.writeToFile("", "getUserList...." + "eUserType:" + eUserType + "  roomControlMgr is null!!! ");
        }
        return mRUserInfos;
    }

    /**
     * Lowers every raised hand in one call and reports the result to WebSocketUtil.
     */
    @Override
    public boolean handDownAllUser() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult result = roomControlMgr.putAllHandDown();
        log.E("全体手放下  result：  " + GsonUtil.gsonString(result));
        WebSocketUtil.putAllHandDown(result);
        return result != null && result.isbSuccess();
    }

    /**
     * Invites userId with the given invite type. The outcome goes to PostmanSendUtil with the user
     * id and type, not to WebSocketUtil.
     */
    @Override
    public boolean inviteUser(int userId, RConstants.eRInviteType eRi) {
        log.E(".........邀请连接测试..inviteUser1111111111.：" + eRi);
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult result = roomControlMgr.inviteUser(userId, eRi);
        log.E("邀请  userId:  " + userId + "    result：  " + GsonUtil.gsonString(result));
        PostmanSendUtil.inviteUser(userId, eRi, result);
        return result != null && result.isbSuccess();
    }

    /**
     * Room-wide mute or unmute, chosen by isMute; like forceMute, it sends no WebSocketUtil
     * report.
     */
    @Override
    public boolean muteAllUser(boolean isMute) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult rResult = null;
        if (isMute) {
            rResult = roomControlMgr.allMuteAudio();
        } else {
            rResult = roomControlMgr.allUnMuteAudio();
        }
        log.E("全体静音： isMute:   " + isMute + "  result：  " + GsonUtil.gsonString(rResult));
        return rResult != null && rResult.isbSuccess();
    }

    /**
     * Mutes or unmutes one user by isMute, and reports to WebSocketUtil.muteTerm with the flag and
     * a fixed false third argument.
     */
    @Override
    public boolean muteAudio(int userId, boolean isMute) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult rResult = null;
        if (isMute) {
            rResult = roomControlMgr.muteAudio(userId);
        } else {
            rResult = roomControlMgr.unMuteAudio(userId);
        }
        log.E("静音某人： isMute:   " + isMute + "  result：  " + GsonUtil.gsonString(rResult));
        WebSocketUtil.muteTerm(rResult, isMute, false);
        return rResult != null && rResult.isbSuccess();
    }

    /**
     * The one callback declared in ITermPresenter; it passes the flag and audience entry on
     * unchanged.
     */
    @Override
    public void onAudientUpdate(boolean isOnlineOrLeave, RAudientInfo audientInfo) {
        if (getView() != null) {
            getView().onAudientUpdate(isOnlineOrLeave, audientInfo);
        }
    }

    /**
     * Clears the static reference; a presenter from the next getInstance starts with null cached
     * lists, so lists returned by the old instance are no longer refilled.
     */
    public void onDestroy() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    @Override
    public void onErrorDisplay(int depart, String errorMsg) {
        if (getView() != null) {
            getView().onErrorDisplay(depart, errorMsg);
        }
    }

    @Override
    public void onLiveOrEndMeet(String roomId) {
        if (getView() != null) {
            getView().onLiveOrEndMeet(roomId);
        }
    }

    /**
     * No-op, as is onSpeakerSwitch; every other event callback below is forwarded to the view.
     */
    @Override
    public void onLoadingDisplay(boolean isFirtsShow) {

    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean isfocus) {
        if (getView() != null) {
            getView().onLockFocusVideoConfirm(userVideoInfo, isfocus);
        }
    }

    @Override
    public void onMasterUpdate(int newMasterId) {
        if (getView() != null) {
            getView().onMasterUpdate(newMasterId);
        }
    }

    @Override
    public void onMicSwitch(boolean isHardSwitch, int audioid, boolean isOpenMic) {
        if (getView() != null) {
            getView().onMicSwitch(isHardSwitch, audioid, isOpenMic);
        }
    }

    @Override
    public void onMsgDisplay(String toastMsg) {
        if (getView() != null) {
            getView().onMsgDisplay(toastMsg);
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String operate) {
        if (getView() != null) {
            getView().onRollCallUpdate(rRollCallInfo, operate);
        }
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        if (getView() != null) {
            getView().onRoomStateConfirm(state);
        }
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus status) {
        if (getView() != null) {
            getView().onRoomStatusUpdate(status);
        }
    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType ePlayoutType, boolean isOpen) {

    }

    @Override
    public void onUserChangeNameConfirm(int actionResult, String name) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(actionResult, name);
        }
    }

    @Override
    public void onUserJoinOrLive(boolean isjion, RUserInfo uinfo) {
        if (getView() != null) {
            getView().onUserJoinOrLive(isjion, uinfo);
        }
    }

    @Override
    public void onUserSpeakConfirm(int actionResult) {
        if (getView() != null) {
            getView().onUserSpeakConfirm(actionResult);
        }
    }

    @Override
    public void onVideoUpdate(boolean isOpen, int mediaType, List<Integer> termID, boolean type, boolean localOpenVideo) {
        if (getView() != null) {
            getView().onVideoUpdate(isOpen, mediaType, termID, type, localOpenVideo);
        }
    }

    /**
     * Answers userId's hand-up request; agree goes to both the manager and
     * WebSocketUtil.replyHandUp, so the report shows whether the request was accepted or refused.
     */
    @Override
    public boolean replyHandUp(int userId, boolean agree) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RResult result = roomControlMgr.replyHandUp(userId, agree);
        log.E("举手申请  " + userId + "    agree: " + agree + "    result：  " + GsonUtil.gsonString(result));
        WebSocketUtil.replyHandUp(result, agree);
        return result != null && result.isbSuccess();
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean agree) {
        if (getView() != null) {
            getView().onUserReplyHandUpConfirm(agree);
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int deviceStatus) {
        if (getView() != null) {
            getView().onUserUpdateDeviceCallback(deviceStatus);
        }
    }

    /**
     * Forwards to the view under a different method name, onOfflineJoinOrLive.
     */
    @Override
    public void onOfflineUserJoinOrLive(boolean actionResult, int userId) {
        if (getView() != null) {
            getView().onOfflineJoinOrLive(actionResult, userId);
        }
    }

}
