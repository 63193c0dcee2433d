/*
 * A lazily created singleton that relays room events to one registered MeetingListener and
 * invite-button clicks to one OnClickInviteListener. User changes are converted from RUserInfo
 * into a TermInfo and reported twice: first raw, then through the join or leave callback. Room
 * status ints are mapped to RoomStateCode, while room errors pass through unchanged; both arrive
 * through onMeetingState. Each of these events carries the room id from SRVideoPresenter, or an
 * empty string when it has no room info. Listeners sit in plain fields, so setting one replaces
 * the last, and events with no listener set are dropped.
 */
package org.sr.srpaas.paasEvent;

import android.app.Application;
import android.os.Bundle;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rrtcvideo.util.WsUtil;
import com.sr.srpaas.rtcvideo.business.model.util.MeetModelUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.Observable;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.third.HuiJianSdk;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener.WsListener;
import org.fenratia.pub.PubLogUtil;

public class HuiJianSDKEvent extends Observable {
    private SRLog log = new SRLog(HuiJianSDKEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    private OnClickInviteListener mInviteListener;
    /**
     * Volatile is what makes the double-checked locking in getInstance sound: without it another
     * thread could read a reference to a partly constructed instance.
     */
    private static volatile HuiJianSDKEvent mInstance;


    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two racing threads from each creating one.
     */
    public static HuiJianSDKEvent getInstance() {
        if (mInstance == null) {
            synchronized (HuiJianSDKEvent.class) {
                if (mInstance == null) {
                    mInstance = new HuiJianSDKEvent();
                }
            }
        }
        return mInstance;
    }

    private HuiJianSDKEvent() {
    }

    /**
     * Only one listener is held, so addMeetingListener replaces any earlier listener rather than
     * adding to a list.
     */
    private MeetingListener mPaasSdkListener;

    public void addMeetingListener(MeetingListener listener) {
        mPaasSdkListener = listener;
    }

    /**
     * Clears the listener whoever registered it, so later events are dropped until a new one is
     * added.
     */
    public void reMoveMeetingListener() {
        mPaasSdkListener = null;
    }

    public void init(Application application) {
        HuiJianSdk.getInstance().init(application);
    }

    /**
     * userInfo and its device, term and user types must be non-null, since their getValue results
     * are read directly; a null here throws only after the raw callback has already fired.
     */
    public void onUserJoinOrLeave(boolean isJoin, RUserInfo userInfo) {
        if (mPaasSdkListener != null) {
            mPaasSdkListener.onUserJoinOrLeave(isJoin, userInfo);
            TermInfo termInfo = new TermInfo();
            termInfo.setDepartmentname(userInfo.getDeptName());
            termInfo.setDevicetype(userInfo.getDeviceType().getValue());
            // Term and user types are converted through MeetModelUtil, while the device type value
            // is copied as it is.
            termInfo.setTermtype(MeetModelUtil.getSREngineTermType(userInfo.getTermType().getValue()));
            termInfo.setSuid(userInfo.getUserId());
            termInfo.setTername(userInfo.getUserName());
            termInfo.setUsertype(MeetModelUtil.getSREngineUserType(userInfo.getUserType().getValue()));
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            termInfo.setIsonline(userInfo.isOnLine());
            termInfo.setIshandup(userInfo.isHandup());
            // The same TermInfo goes to exactly one of the two callbacks, chosen by isJoin.
            if (isJoin) {
                //new term join
                mPaasSdkListener.onNewTermJoinCallBack(roomInfo == null ? "" : roomInfo.getRoomId(), termInfo);
            } else {
                //term leave
                mPaasSdkListener.onTermLeaveCallBack(roomInfo == null ? "" : roomInfo.getRoomId(), termInfo);
            }
        }
    }

    /**
     * For example, statusCode 6 selects MEETING_RECONNECT_ING and sends (roomId, 6, its message);
     * statusCode 4 or 42 keeps the default and sends value 4.
     */
    public void onRoomState(int statusCode) {
        if (mPaasSdkListener == null) {
            log.I("mPaasSdkListener == null " + (mPaasSdkListener == null));
            return;
        }
        // This default covers status 4 and any code not listed, such as a negative value.
        PaasSdkConfigure.RoomStateCode code = PaasSdkConfigure.RoomStateCode.MEETING_LEAVE_OR_END_SUCCESS;
        switch (statusCode) {
            case 0:
                code = PaasSdkConfigure.RoomStateCode.MEETING_LOAD;
                break;
            case 1:
                code = PaasSdkConfigure.RoomStateCode.MEETING_ING;
                break;
            case 2:
                code = PaasSdkConfigure.RoomStateCode.MEETING_FAILER;
                break;
            case 3:
                code = PaasSdkConfigure.RoomStateCode.MEETING_LEAVE_ING;
                break;
            case 5:
                code = PaasSdkConfigure.RoomStateCode.MEETING_WAITING;
                break;
            case 6:
                code = PaasSdkConfigure.RoomStateCode.MEETING_RECONNECT_ING;
                break;
            case 7:
                code = PaasSdkConfigure.RoomStateCode.AGAIN_JOIN_GCAS;
                break;
            case 8:
                code = PaasSdkConfigure.RoomStateCode.AGAIN_JOIN_ACAS;
                break;
            case 9:
                code = PaasSdkConfigure.RoomStateCode.MEETING_LINEUP_ING;
                break;

        }
        RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
        mPaasSdkListener.onMeetingState(roomInfo == null ? "" : roomInfo.getRoomId(), code.getValue(), code.getMsg());

    }

    /**
     * Error codes share onMeetingState with the 0 to 9 state values, so a listener gets both on
     * one channel; unlike onRoomState, this drops the event without logging when no listener is
     * set.
     */
    public void onRoomError(int errorCode, String errorMsg) {
        if (mPaasSdkListener != null) {
            RRoomInfo roomInfo = SRVideoPresenter.getInstance().getRoomInfo();
            mPaasSdkListener.onMeetingState(roomInfo == null ? "" : roomInfo.getRoomId(), errorCode, errorMsg);
        }
    }

    public void addWsListener(WsListener listener) {
        WsUtil.getInstance().addWsListener(listener);
    }

    public void removeWsListener(WsListener listener) {
        WsUtil.getInstance().removeWsListener(listener);
    }

    /*****************************
     * 邀请回调
     *******************************/
    public interface OnClickInviteListener {
        void onInviteContacts(Bundle bundle);

        void onInviteOffline(Bundle bundle);
    }

    /**
     * Replaces any earlier invite listener; passing null makes clickInviteBtn ignore later clicks.
     */
    public void setOnClickInviteListener(OnClickInviteListener mInviteListener) {
        this.mInviteListener = mInviteListener;
    }

    /**
     * With no listener the click is only written to the file log; otherwise isOnline picks the
     * contacts or offline path and the bundle is passed on unchanged.
     */
    public void clickInviteBtn(boolean isOnline, Bundle bundle) {
        if (mInviteListener == null) {
            PubLogUtil.writeToFile("", "setInviteClickListener()::mInviteListener is null");
            return;
        }
        if (isOnline) {
            //跳转到通讯录界面并邀请
            mInviteListener.onInviteContacts(bundle);
        } else {
            mInviteListener.onInviteOffline(bundle);
        }
    }
}
