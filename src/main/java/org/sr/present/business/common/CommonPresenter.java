/*
 * Keeps one shared presenter for meeting events and passes part of them on to the attached
 * ICommonBaseView. Errors, meeting live or end status, master changes, room state and user renames
 * reach the view only when getView() returns a non-null view. The other callbacks accept the event
 * and do nothing. getInstance creates the instance lazily and onDestroy drops it, so the next
 * getInstance after onDestroy builds a new presenter object.
 */
package org.sr.present.business.common;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.view.ICommonBaseView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * 功能：会议各种数据及界面展示实现类
 */
public class CommonPresenter extends BasePresenter<ICommonBaseView> {

    private SRLog log = new SRLog(CommonPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * volatile so that, under the double-checked locking in getInstance, no thread can see a
     * reference to a presenter whose construction has not finished.
     */
    private static volatile CommonPresenter mInstance;

    /**
     * Private so that getInstance is the only way to obtain a presenter.
     */
    private CommonPresenter() {

    }

    public static CommonPresenter getInstance() {
        // The outer null check avoids taking the class lock on every call. The inner check stops
        // two threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (CommonPresenter.class) {
                if (mInstance == null) {
                    mInstance = new CommonPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only clears the shared reference: an object already handed out keeps working for whoever
     * holds it, and the next getInstance creates a different one.
     */
    public void onDestroy() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * This and the other empty overrides swallow their events, so the view never receives them
     * through this presenter.
     */
    @Override
    public void onLoadingDisplay(boolean isDis) {

    }

    @Override
    public void onErrorDisplay(int errCode, String errMsg) {
        // An event that arrives while no view is attached is dropped, not queued for later.
        if (getView() != null) {
            getView().onErrorDisplay(errCode, errMsg);
        }
    }

    @Override
    public void onMsgDisplay(final String msg) {

    }

    @Override
    public void onUserSpeakConfirm(int sn) {

    }

    @Override
    public void onLiveOrEndMeet(String status) {
        if (getView() != null) {
            getView().onLiveOrEndMeet(status);
        }
    }

    @Override
    public void onMasterUpdate(int sn) {
        if (getView() != null) {
            getView().onMasterUpdate(sn);
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo info, String opType) {

    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState state) {
        if (getView() != null) {
            getView().onRoomStateConfirm(state);
        }
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus status) {

    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType up, boolean open) {

    }

    @Override
    public void onMicSwitch(boolean open, int strId, boolean main) {

    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo info, boolean lock) {

    }

    @Override
    public void onUserJoinOrLive(boolean live, RUserInfo info) {

    }

    @Override
    public void onVideoUpdate(boolean share, int type, List<Integer>cnt, boolean audience, boolean automatic) {

    }

    @Override
    public void onUserChangeNameConfirm(int sn, String name) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(sn, name);
        }
    }

}
