/*
 * Turns a participant-menu action string into calls on the meeting presenter singleton.
 * meetControl switches on the action. For the local user, mic and camera changes wait for the
 * matching runtime permission; for other users, presenter methods are called directly.
 * openOrCloseUserMicAudio toggles a participant's microphone, and under force-mute it answers a
 * raised hand instead of unmuting. setLockVideo toggles the focus video: calling it again for the
 * user and source already in focus sends a non-change request, and on success the resulting lock
 * state is reported back to the presenter.
 */
package org.sr.srpaas.util;

import org.sr.huijian.video.srlayout.util.ToastUtil;
import android.app.Activity;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.RequestPermissionsUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;

public class MeetControlUtil {
    private static SRLog log = new SRLog(MeetControlUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * item must not be null: the log line before the try dereferences it, and a
     * NullPointerException there leaves this method. An unmatched action falls to default and does
     * nothing.
     */
    public static void meetControl (Activity activity,String action, RUserInfo item, boolean mark, String callOption){
        log.E("MeetControlPrestenerImpl....meetControl : " + action + " getTername: " + item.getUserName() + "  getSuid:" + item.getUserId() + " callOption:" + callOption);
        try {
            switch (action) {
                case "apply_speak": //申请发言(举手)
                    // All three conditions must hold (force-mute on, the user's mic closed, hand
                    // raised) before the raised hand is answered with false.
                    if ((SRVideoPresenter.getInstance().isForceMute()) && (item.getAudioState() == RConstants.eRDevSate.Dev_Close) && item.isHandup()) {
                        SRVideoPresenter.getInstance().replyHandUp(item.getUserId(), false);
                    }
                    break;
                case "meet_control_hand_up"://举手状态
                    // Passes the item's current hand-up state straight to the presenter.
                    SRVideoPresenter.getInstance().changeHandStatus(item.isHandup());
                    break;
                case "update_name"://修改昵称

                    break;
                case "mute_control"://麦克风控制
                    // The local user's mic is toggled only after audio permission is granted
                    // (request code 103). If permission is refused, the mic-permission prompt in
                    // SRCommonUtil runs instead.
                    int self = SRVideoPresenter.getInstance().getCurrentUserId();
                    if (item.getUserId() == self) {
                        //判断录音权限是否打开
                        RequestPermissionsUtil.getInstance().initAudioPermission(activity, 103, new RequestPermissionsUtil.AudioPermissionsListener() {
                            @Override
                            public void onAudio() {
                                SRVideoPresenter.getInstance().changeMicState();
                            }

                            @Override
                            public void onRejected() {
                                SRCommonUtil.onMicPermission(activity);
                            }
                        });
                    } else {//(他人(关闭、开启)和全员(关闭、开启))
                        openOrCloseUserMicAudio(item);
                    }
                    break;
                case "video_control"://摄像头控制
                    // Only the local user's camera is handled; video_control for any other user
                    // does nothing.
                    if (item.getUserId() == SRVideoPresenter.getInstance().getCurrentUserId()) {
                        //权限控制
                        RequestPermissionsUtil.getInstance().initCameraPermission(activity, 104, new RequestPermissionsUtil.CameraPermissionsListener() {
                            @Override
                            public void onOpenOrCloseCamera(boolean isOpen) {
                                // Acts only when isOpen is true, and then inverts the camera: an
                                // open camera is closed and any other state is opened.
                                if (isOpen) {
                                    if (item.getVideoState() == RConstants.eRDevSate.Dev_Open) {
                                        SRVideoPresenter.getInstance().changeVideoState(activity, false);
                                    } else {
                                        SRVideoPresenter.getInstance().changeVideoState(activity, true);
                                    }
                                }
                            }

                            @Override
                            public void onRejected() {
                                SRCommonUtil.onCameraPermission(activity);
                            }
                        });


                    }
                    break;
                case "set_prestener"://设置主持人
                    SRVideoPresenter.getInstance().changeMaster(item.getUserId());
                    break;
                case "set_locak_video"://焦点
                    List<RDeviceInfo> listVideoInfo = item.getListVideoInfo();
                    // The focus source defaults to 0 when the user has no video devices; otherwise
                    // the first device's video id is used.
                    int setLockSrcid = 0;
                    if (listVideoInfo != null && listVideoInfo.size() > 0) {
                        setLockSrcid = listVideoInfo.get(0).getVideoId();
                    }
                    setLockVideo(item.getUserId(), setLockSrcid);
                    break;
                case "kick_out"://踢出成员
                    SRVideoPresenter.getInstance().dropUser(item.getUserId());
                    break;
                case "set_lock_conf"://锁定会场
                    // Toggles the room lock by sending the inverse of the current status.
                    boolean lockStatus = SRVideoPresenter.getInstance().getLockStatus();
                    SRVideoPresenter.getInstance().lockRoom(!lockStatus);
                    break;
                case "sms_invite"://短信邀请
                    log.E(".....邀请连接测试..SMS_INVITE...短信邀请");
                    boolean smsresult = SRVideoPresenter.getInstance().inviteUser(item.getUserId(), RConstants.eRInviteType.InviteType_SMS);
                    ToastUtil.getInstance().showCenterText(activity,
                            smsresult ? EnContext.get().getResources().getString(R.string.srpaas_invite_success) :
                                    EnContext.get().getResources().getString(R.string.srpaas_invite_fail));
                    break;
                case "email_invite"://邮件邀请
                    log.E(".....邀请连接测试..EMAIL_INVITE...邮件邀请");
                    boolean emailreuslt = SRVideoPresenter.getInstance().inviteUser(item.getUserId(), RConstants.eRInviteType.InviteType_Email);
                    ToastUtil.getInstance().showCenterText(activity,
                            emailreuslt ? EnContext.get().getResources().getString(R.string.srpaas_invite_success) :
                                    EnContext.get().getResources().getString(R.string.srpaas_invite_fail));
                    break;
                case "invite"://邀请与会者
                    log.E(".....邀请连接测试..INVITE...邀请");
                    // When the configuration enables participant invites, a default-type invite is
                    // sent and its result is shown as a toast. Otherwise the plugin manager's flag
                    // decides whether InviteUtil takes over. If neither flag is set, nothing
                    // happens.
                    if (BaseConfiguration.isParticipantsInvite) {
                        boolean result = SRVideoPresenter.getInstance().inviteUser(item.getUserId(), RConstants.eRInviteType.InviteType_default);
                        ToastUtil.getInstance().showCenterText(activity,
                                result ? EnContext.get().getResources().getString(R.string.srpaas_invite_success) :
                                        EnContext.get().getResources().getString(R.string.srpaas_invite_fail));


                    } else {
                        if (VideoPlugManage.getManager().isParticipantsInvite) {
                            //预留第三方插件邀请
                            InviteUtil.toInvite(activity, false);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (NullPointerException e) {
            log.E("exception111：   " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 用户主麦静音控制
     */
    public static void openOrCloseUserMicAudio(RUserInfo item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        // A closed mic is opened. Under force-mute with a raised hand, the hand-up is answered
        // with true instead of calling muteAudio(false). An open mic is always muted.
        if (item.getAudioState() == RConstants.eRDevSate.Dev_Close) {
            //关闭的，需要开启
            if (SRVideoPresenter.getInstance().isForceMute() && item.isHandup()) {
                SRVideoPresenter.getInstance().replyHandUp(item.getUserId(), true);
            } else {
                SRVideoPresenter.getInstance().muteAudio(item.getUserId(), false);
            }
        } else {
            SRVideoPresenter.getInstance().muteAudio(item.getUserId(), true);
        }
    }

    private static void setLockVideo(int setLockId, int setLockSrcid) {
        log.E("..setLockVideo............setLockId=" + setLockId + "      setLockSrcid:" + setLockSrcid);
        RUserVideoInfo lockId = SRVideoPresenter.getInstance().getLockId();
        // Becomes false only when the existing lock has the same user id and its first video id
        // equals the requested source. That lock's video id list must therefore be non-empty, or
        // get(0) throws.
        boolean isChangeTermFocus = true;
        if (lockId != null) {
            log.E("..setLockVideo............已经存在焦点视频....." + "getTermId=" + lockId.getUserid() + "    getSrcid:" + lockId.getVideoid());
            // Example: the current lock is user 7 with video list [3]. setLockVideo(7, 3) gives
            // false and confirms the video list [0]. setLockVideo(7, 4) gives true and confirms
            // [4].
            if ((lockId.getUserid() == setLockId) && (lockId.getVideoid().get(0) == setLockSrcid)) {
                isChangeTermFocus = false;
            }
        }
        boolean result = SRVideoPresenter.getInstance().changeTermFocus(setLockId, isChangeTermFocus, setLockSrcid);
        // The presenter is told about the new lock state only when changeTermFocus succeeds; the
        // confirmed info always uses the Lowest video profile.
        if (result) {
            RUserVideoInfo rLockVideoInfo = new RUserVideoInfo();
            rLockVideoInfo.setUserid(setLockId);
            ArrayList list = new ArrayList<Integer>();
            if (isChangeTermFocus) {
                list.add(setLockSrcid);
                rLockVideoInfo.setVideoid(list);
            } else {
                list.add(0);
                rLockVideoInfo.setVideoid(list);
            }
            rLockVideoInfo.setVideoType(RConstants.eRVideoProfileType.Lowest);
            SRVideoPresenter.getInstance().onLockFocusVideoConfirm(rLockVideoInfo, isChangeTermFocus);
        }

    }
}
