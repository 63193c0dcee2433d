/*
 * Lazily creates one holder that builds, shows and refreshes a PartivipantControlDialog listing
 * the control actions available for one meeting participant. showParticipantControlDialog reads
 * the current meeting state from SRVideoPresenter, gets the action keys from
 * SRCommonUtil.getPritipantControl, and sends each clicked key to a sub-dialog holder or to
 * MeetControlUtil.meetControl. updateParControlDialog re-reads that state and pushes it into the
 * open dialog when the meeting changes. Closing the dialog also clears the static instance, so the
 * next getInstance call builds a fresh holder. Configuration changes and departed users are
 * forwarded to the open dialog and to the related sub-dialog holders.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.content.DialogInterface;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.util.DialogUtil;
import org.sr.srpaas.util.MeetControlUtil;
import org.sr.srpaas.util.SRCommonUtil;
import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.dialog.term.ChangeNameDialogUtil;
import org.sr.srpaas.view.dialog.term.InviteMcuDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class ParticipantControlDialogUtil {
    /**
     * Shared holder; set back to null whenever the dialog is closed, and also by an idle
     * isShowParticipantControlDialog query.
     */
    private static ParticipantControlDialogUtil instance;
    /**
     * Dialog currently shown by this holder, or null when none; closeDialog nulls it after
     * dismissing.
     */
    private PartivipantControlDialog partivipantControlView;
    /**
     * Logger tagged with the dialog class name rather than this holder's name.
     */
    SRLog log = new SRLog(PartivipantControlDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ParticipantControlDialogUtil() {
    }

    /**
     * Dismisses and drops the dialog reference; any exception from dismiss is printed and
     * swallowed so that callers still go on to reset the singleton.
     */
    private void closeDialog() {
        try {
            if (partivipantControlView != null) {
                partivipantControlView.dismiss();
                partivipantControlView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the holder on the first call, or on the first call after a close has cleared the
     * instance; the second null check inside the lock stops two racing threads from both creating
     * one.
     */
    public static ParticipantControlDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ParticipantControlDialogUtil.class) {
                if (instance == null) {
                    instance = new ParticipantControlDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Full teardown: the dialog goes away and the singleton is discarded, so holder state never
     * outlives the dialog.
     */
    public void closeParticipantControlDialog() {
        closeDialog();
        instance = null;

    }

    /**
     * Besides answering, this discards the singleton when no dialog exists, so asking an idle
     * holder also resets it.
     */
    public boolean isShowParticipantControlDialog() {
        if (partivipantControlView == null) {
            instance = null;
            return false;
        }
        return true;
    }

    /**
     * The open dialog is relaid out if present, but the four sub-dialog holders are always called,
     * which may create their instances through getInstance.
     */
    public void onConfigurationChanged() {
        if (partivipantControlView != null) {
            partivipantControlView.onConfigurationChanged();
        }
        ControlSecondSureDialogUtil.getInstance().onConfigurationChanged();
        MoreCameraSelectDialogUtil.getInstance().onConfigurationChanged();
        ChangeNameDialogUtil.getInstance().onConfigurationChanged();
        InviteMcuDialogUtil.getInstance().onConfigurationChanged();
    }

    public void showParticipantControlDialog(final Activity mActivity, final RUserInfo infoIn, final boolean isPrestener, final boolean isMoreVideo) {
        try {
            if (mActivity == null) {
                PubLogUtil.writeToFile("", "showParticipantControlDialog==mActivity==null");
                return;
            }
            // MeetUsers is the size of the full user list, and stays 0 when that list is null or
            // empty.
            List<RUserInfo> userList_All = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
            int MeetUsers = 0;
            if (userList_All != null && userList_All.size() > 0) {
                MeetUsers = userList_All.size();
            }
            String[] controlList = SRCommonUtil.getPritipantControl(infoIn, isPrestener);
            // A null action list means nothing can be offered for this user, so any existing
            // dialog and the holder are torn down instead of showing an empty one.
            if (controlList == null) {
                closeParticipantControlDialog();
                return;
            }
            PubLogUtil.writeToFile("", "getPritipantControl====mActivity：" + mActivity + "  controlList:" + GsonUtil.gsonString(controlList));
            final int finalMeetUsers = MeetUsers;
            boolean force_mute = SRVideoPresenter.getInstance().isForceMute();
            int chairSuid = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
            int currentID = SRVideoPresenter.getInstance().getCurrentUserId();
            // Meeting state is captured once here and passed to the dialog constructor; later
            // changes reach the dialog only through updateParControlDialog.
            RUserVideoInfo mMaxAutoVioce_video = SRVideoPresenter.getInstance().getLockId();
            boolean isRollcalling = SRVideoPresenter.getInstance().isRollCall();
            partivipantControlView = new PartivipantControlDialog(mActivity, DialogUtil.getDialStyle(), controlList, infoIn, mMaxAutoVioce_video, finalMeetUsers, force_mute, chairSuid, currentID, isRollcalling, SRVideoPresenter.getInstance().getRollCallMainUserId());
            partivipantControlView.setWindowType();
            partivipantControlView.show();
            // The listener is attached after show; each item click hands back the key and the user
            // the dialog was built for.
            partivipantControlView.setOnClicklistener(new PartivipantControlDialog.onClickListenerInterface() {
                @Override
                public void onClickItem(String key, RUserInfo info) {

                    // Inviting an MCU device outside a box platform needs a second-level choice,
                    // so the invite dialog opens instead of running the action directly.
                    if (key.equals("invite") && info.getDeviceType() == RConstants.eRDevType.Dev_MCU && !PlatFormTypeUtil.isBox()) {//邀请，判断子目录邀请Mcu二级目录必须出
                        InviteMcuDialogUtil.getInstance().showInviteMcuDialog(mActivity, key, info, isPrestener);
                    } else {
                        switch (key) {
                            case "cancel":
                                closeParticipantControlDialog();
                                break;
                            case "update_name":
                                ChangeNameDialogUtil.getInstance().showChangeDialog(mActivity, info);
                                break;
                            case "set_prestener":
                                // While a roll call runs, setting the presenter is refused with a
                                // centered toast; otherwise a confirmation dialog asks first.
                                if (SRVideoPresenter.getInstance().isRollCall()) {
                                    log.E("rollCall......如果是点名中，不可以设置主持人");
                                    String tip = mActivity.getResources().getString(R.string.srpaas_roll_calling_please_waiting);
                                    ToastUtil.getInstance().showCenterText(mActivity, tip);
                                }else{
                                    ControlSecondSureDialogUtil.getInstance().showSureDialog(mActivity, key, info, isPrestener);
                                }
                                break;
                            // Removing a participant always goes through a confirmation dialog.
                            case "kick_out":
                                ControlSecondSureDialogUtil.getInstance().showSureDialog(mActivity, key, info, isPrestener);
                                break;
                            case "set_locak_video":
                                PubLogUtil.writeToFile("", "SRVideoActivity...........onClickItem......设置焦点视频....isMoreVideo:" + isMoreVideo);
                                // During a roll call the focus video cannot be set; the break
                                // leaves the switch, but the control dialog is still closed below.
                                if (SRVideoPresenter.getInstance().isRollCall()) {
                                    log.E("rollCall......如果是点名中，不可以设置焦点视频");
                                    String tip = mActivity.getResources().getString(R.string.srpaas_roll_calling_please_waiting);
                                    ToastUtil.getInstance().showCenterText(mActivity, tip);
                                    break;
                                }
                                // With several cameras the user first picks which one to lock;
                                // with one, the lock request is sent directly.
                                if (isMoreVideo) {
                                    MoreCameraSelectDialogUtil.getInstance().showMoreCameraSelectDialog(mActivity, info);
                                } else {
                                    MeetControlUtil.meetControl(mActivity, key, info, isPrestener, "");
                                }
                                break;
                            // Every other key is handed straight to MeetControlUtil with an empty
                            // extra argument.
                            default:
                                MeetControlUtil.meetControl(mActivity, key, info, isPrestener, "");
                                break;
                        }
                    }
                    // Whatever branch ran, the control dialog closes and the singleton is cleared;
                    // sub-dialogs come from their own holders and stay open.
                    closeParticipantControlDialog();
                }
            });

            // However the dialog goes away (back key, outside touch or dismiss), the reference and
            // the singleton are cleared.
            partivipantControlView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeParticipantControlDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a user leaves; the open dialog and two sub-dialog holders each get the id and
     * decide through isCloseDialog whether they must close.
     */
    public void updateChildDialog(int leaveUserId) {
        log.E("ParticipantListView......updateChildDialog......leaveId:" + leaveUserId);
        if (partivipantControlView != null) {
            partivipantControlView.isCloseDialog(leaveUserId);
        }
        ControlSecondSureDialogUtil.getInstance().isCloseDialog(leaveUserId);
        MoreCameraSelectDialogUtil.getInstance().isCloseDialog(leaveUserId);
    }

    /**
     * Refreshes only a showing dialog, rebuilding its action list from the latest user record and
     * meeting state; MeetUsers is supplied by the caller rather than recounted.
     */
    public void updateParControlDialog(int MeetUsers, boolean isPrestener) {
        try {
            if (partivipantControlView != null && partivipantControlView.isShowing()) {
                RUserInfo rUserInfo = partivipantControlView.getRUserInfo();
                List<RUserInfo> usersList_select = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
                // The presenter's list is copied into a new list before searching; a null list
                // makes addAll throw, which lands in the catch and skips the event below.
                List<RUserInfo> userListFilter = Collections.synchronizedList(new ArrayList<RUserInfo>());
                userListFilter.addAll(usersList_select);
                // Starts from the user the dialog already shows, so if that id is missing from the
                // new list the old record is reused; it is null only when the dialog itself held a
                // null user.
                RUserInfo newUserInfo = rUserInfo;
                for (RUserInfo info : userListFilter) {
                    if (rUserInfo.getUserId() == info.getUserId()) {
                        newUserInfo = info;
                        break;
                    }
                }
                if (newUserInfo == null) {
                    closeParticipantControlDialog();
                    return;
                } else {
                    // Permissions may have changed (for example the presenter role), so actions
                    // are recomputed; a null result closes the dialog.
                    String[] controlList = SRCommonUtil.getPritipantControl(newUserInfo, isPrestener);
                    if (controlList != null) {
                        boolean mForceMute = SRVideoPresenter.getInstance().isForceMute();
                        int chairSuid = SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
                        int currentID = SRVideoPresenter.getInstance().getCurrentUserId();
                        boolean isRollcalling = SRVideoPresenter.getInstance().isRollCall();
                        int rollcallUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();
                        RUserVideoInfo mLockVideoInfo = SRVideoPresenter.getInstance().getLockId();
                        partivipantControlView.updateParticipantControl(newUserInfo, controlList, mLockVideoInfo, MeetUsers, mForceMute, chairSuid, currentID, isRollcalling, rollcallUserId);
                    } else {
                        closeParticipantControlDialog();
                    }
                }
            }
            // Posted after every refresh that throws nothing, even when no dialog was open.
            EventBusHander.getInstance().handMessageEvent("MEET_CHANGE_NAME", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
