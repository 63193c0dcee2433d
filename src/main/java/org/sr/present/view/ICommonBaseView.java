/*
 * Callbacks shared by the meeting views and the chat page: user joins and leaves, master changes,
 * errors, messages, loading state, channel state, renames and hand-up replies. Five methods are
 * default no-ops, so an implementer overrides them only when it needs them; the rest are abstract.
 */
package org.sr.present.view;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface ICommonBaseView {

    default public void onPermissionGranted(String  permission){

    }

    default public void onPermissionDenied(String permission){

    }

    public void onUserJoinOrLive(boolean isJoinOrLive, RUserInfo userInfo);

    public void onMasterUpdate(int userId);

    public void onErrorDisplay(int errorCode, String error);

    public void onMsgDisplay(String msg);

    public void onLoadingDisplay(boolean isShowLoad);

    public void onRoomStateConfirm(RConstants.eRChannelState eRChannelState);

    public void onLiveOrEndMeet(String msg);

    public void onOfflineJoinOrLive(boolean isOn, int confId);

    public void onUserChangeNameConfirm(int confId, String uName);

    public void onUserReplyHandUpConfirm(boolean isHand);

    default public void onUserCASChangeNameConfirm(int confId, String uName){

    }

    default public void onStopSendShareDualVideoConfirm(){

    }


    default public void onUserUpdateDeviceCallback(int callbacktype){

    }
}
