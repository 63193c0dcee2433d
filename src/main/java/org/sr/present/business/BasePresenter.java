/*
 * Holds a presenter's view of type V through a WeakReference, so the presenter does not keep the
 * view reachable, and supplies empty event hooks for subclasses to override. attachView replaces
 * any earlier reference, and detachView clears it and drops it. After detachView, getView returns
 * null and isViewAttached returns false until attachView is called again.
 */
package org.sr.present.business;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import org.sr.present.configure.SRRoomStatus;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class BasePresenter<V>{

    /**
     * Null until attachView and again after detachView; even when set, its referent can be
     * collected, so get() may still yield null.
     */
    protected Reference<V> mViewRef;


    /**
     * Each call wraps the view in a new WeakReference and drops the old one without clearing it;
     * passing null gives a reference whose get() is null.
     */
    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        // Null when no view is attached, has been detached or has been collected: callers check
        // for null, as engine callbacks still arrive after a page is gone.
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return mViewRef != null && mViewRef.get() != null;
    }

    /**
     * Every on* hook below is a no-op, so a subclass overrides only the events it handles, and
     * callers may invoke any hook on a plain BasePresenter.
     */
    public void onMicSwitch(boolean open, int userId, boolean isSelf){}

    public void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean open){}

    public void onLoadingDisplay(boolean isLoading){}

    public void onMsgDisplay(String msg){}

    public void onErrorDisplay(int errorCode, String msg){}

    public void onRoomStatusUpdate(SRRoomStatus status){}

    public void onVideoUpdate(boolean isStart, int type, List<Integer> uIds, boolean isAdd, boolean isMute){}

    public void onMasterUpdate(int suId){}

    public void onUserChangeNameConfirm(int suid, String name){}

    public void onUserJoinOrLive(boolean isJoin, RUserInfo userInfo){}

    public void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean islock){}

    public void onUserUpdateDeviceCallback(int isChairman){}

    public void onUserReplyHandUpConfirm(boolean isAgree){}

    public void onUserSpeakConfirm(int suid){}

    public void onLiveOrEndMeet(String url){}

    public void onRoomStateConfirm(RConstants.eRChannelState state){}

    public void onRoomStatusUpdateFail(String msg){}

    public void onJoinRoomFail(int state, String msg){}

    public void onPermissionDenied(String permission){}

    public void onPermissionGranted(String permission){}

    public void onOfflineUserJoinOrLive(boolean isJoin, int suid){}
    public void onUserCASChangeNameConfirm(int suid, String nameString){}
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String callGroup){}
    public void onStopSendShareDualVideoConfirm(){}
}
