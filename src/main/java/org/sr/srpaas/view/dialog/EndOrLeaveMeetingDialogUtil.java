/*
 * Keeps one lazily created instance that opens, refreshes and closes three dialogs: the
 * end-or-leave meeting dialog, a leave-waiting confirmation, and a second confirmation used on box
 * platforms during roll call. showEndOrLeaveMeetingDialog builds the end dialog with a title
 * chosen by getLeaveTitle, then sends button presses to SRVideoPresenter endRoom or leaveRoom and
 * reports room state 3 through HuiJianSDKEvent. The callback gets false before the room call and
 * true after it. isOpen records that the dialog was requested so updateEndOrLeaveMeetingDialog can
 * rebuild or refresh it. The close methods reset isOpen and clear the static instance, so the next
 * getInstance call returns a fresh object with empty fields.
 */
package org.sr.srpaas.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CallBack;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class EndOrLeaveMeetingDialogUtil {
    /**
     * Confirmation shown by leaveMeetingWaitingDialog; replaced on each call after closeWDialog
     * closes the previous one.
     */
    private SecondSureDialog leaveWaitingDialog;
    private SecondSureDialog secondSureDialog;
    /**
     * Cleared by the close methods and by isShowEndOrLeaveDialog, so a later getInstance builds a
     * new object while listeners created earlier keep using the old one.
     */
    private static EndOrLeaveMeetingDialogUtil instance;
    private EndMeetingDialog endDialog;
    /**
     * Set when showEndOrLeaveMeetingDialog gets a non-null context; updateEndOrLeaveMeetingDialog
     * acts only while it is true.
     */
    private boolean isOpen = false;

    private EndOrLeaveMeetingDialogUtil() {
    }

    /**
     * Exceptions from closing are printed and swallowed, so callers never see a failure here.
     */
    private void closeWDialog() {
        try {
            DialogUtil.closeDialog(leaveWaitingDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void closeDialog() {
        try {
            DialogUtil.closeDialog(endDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Dismisses and nulls the field so the next second confirmation starts clean; called before
     * each new one is built, so at most one is referenced at a time.
     */
    private void closeSecondSureDialog() {
        try {
            if (secondSureDialog != null) {
                secondSureDialog.dismiss();
                secondSureDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the waiting and end dialogs, then resets isOpen and the singleton.
     */
    public void closeAllDialog() {
        closeWDialog();
        closeDialog();
        isOpen = false;
        instance = null;
    }

    public void closeEndOrLeaveDialog() {
        closeDialog();
        isOpen = false;
        instance = null;
    }

    /**
     * With false the instance survives; with true it is cleared too, while isOpen is left as it is
     * in both cases.
     */
    public void closeWaitingDialog(boolean isClearInstance) {
        if (!isClearInstance) {
            closeWDialog();
            return;
        }
        closeWDialog();
        instance = null;
    }

    /**
     * Reports whether the endDialog field is set, not whether its window is showing; when unset it
     * also resets isOpen and the singleton as a side effect.
     */
    public boolean isShowEndOrLeaveDialog() {
        if (endDialog == null) {
            isOpen = false;
            instance = null;
            return false;
        }
        return true;
    }

    /**
     * Any earlier waiting dialog is closed before the context check, so a null context still
     * closes it but shows nothing.
     */
    public void leaveMeetingWaitingDialog(Activity mContext, final CallBack<Boolean> callBack) {
        try {
            closeWDialog();
            if (mContext == null) {
                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..leaveMeetingWaitingDialog==mContext==null");
                return;
            }
            String content = mContext.getResources().getString(R.string.srpaas_leave_meeting_waiting);
            String button = mContext.getResources().getString(R.string.srpaas_sure_again);
            leaveWaitingDialog = new SecondSureDialog(mContext, R.style.srpaas_custom_dialog, content, button);
            leaveWaitingDialog.setWindowType();
            leaveWaitingDialog.show();
            // Sure closes the dialog and then reports true; cancel and dismiss only close it and
            // never call the callback.
            leaveWaitingDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    closeWaitingDialog(true);
                    callBack.getResult(true);
                }

                @Override
                public void onCancel() {
                    closeWaitingDialog(true);
                }

                @Override
                public void onDismiss() {
                    closeWaitingDialog(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows no dialog: with a context it reports true to the callback first and then asks the
     * presenter to leave the room; a null context only logs, and the callback is not called.
     */
    public void exitMeetWaiting(Context mContext, final CallBack<Boolean> callBack) {
        if (mContext == null) {
            PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..exitMeetWaiting==mContext==null");
            return;
        }
        callBack.getResult(true);
        SRVideoPresenter.getInstance().leaveRoom();
    }

    /**
     * Forwards a configuration change to whichever of the end and waiting dialogs currently
     * exists.
     */
    public void onConfigurationChanged() {
        if (endDialog != null) {
            endDialog.onConfigurationChanged();
        }

        if (leaveWaitingDialog != null) {
            leaveWaitingDialog.onConfigurationChanged();
        }
    }

    /**
     * The null check is repeated inside the class lock so two threads that both saw null cannot
     * each create an instance.
     */
    public static EndOrLeaveMeetingDialogUtil getInstance() {
        if (instance == null) {
            synchronized (EndOrLeaveMeetingDialogUtil.class) {
                if (instance == null) {
                    instance = new EndOrLeaveMeetingDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 显示结束会议/离开会议弹框
     */
    public void showEndOrLeaveMeetingDialog(final Activity mContext, final CallBack<Boolean> callBack) {
        try {
            // The previous end dialog is closed before the context check, so a repeated call
            // replaces it rather than stacking a second one.
            closeDialog();

            if (mContext == null) {
                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..showChangeDialog==mContext==null");
                return;
            }
            boolean isMaster = SRVideoPresenter.getInstance().isMaster();
            // Set before the dialog is built, so if construction throws, the catch below leaves
            // isOpen true and a later update call tries to open it again.
            isOpen = true;
            PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..showEndOrLeaveMeetingDialog====结束会议/离开会议弹框show");
            endDialog = new EndMeetingDialog(mContext, DialogUtil.getDialStyle(), isMaster, getLeaveTitle(mContext, isMaster));
            endDialog.setWindowType();
            endDialog.show();
            if (endDialog != null) {
                endDialog.setClicklistener(new EndMeetingDialog.ClickListenerInterface() {

                    @Override
                    public void onEndMeeting() {
                        // During roll call a box platform gets a second confirmation, and other
                        // platforms end the meeting at once; without roll call it ends at once
                        // everywhere.
                        if(SRVideoPresenter.getInstance().isRollCall()){//点名中，盒子端需二次确认
                            if(PlatFormTypeUtil.isBox()){
                                // closeEndOrLeaveDialog clears the singleton, so the second dialog
                                // below is stored on this old object; its listener reaches it
                                // through this same reference, not through getInstance.
                                closeEndOrLeaveDialog();
                                closeSecondSureDialog();
                                secondSureDialog =new SecondSureDialog(mContext, R.style.srpaas_custom_dialog, mContext.getResources().getString(R.string.srpaas_rollcall_end_sure),"");
                                secondSureDialog.setWindowType();
                                secondSureDialog.show();
                                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......点名中，确定结束会议？");
                                secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                                    @Override
                                    public void onDismiss() {
                                        closeSecondSureDialog();
                                    }

                                    @Override
                                    public void onSure() {
                                        // Same order as the direct path: false, end the room,
                                        // report state 3, close, then true.
                                        callBack.getResult(false);
                                        SRVideoPresenter.getInstance().endRoom();
                                        HuiJianSDKEvent.getInstance().onRoomState(3);
                                        closeSecondSureDialog();
                                        callBack.getResult(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        closeSecondSureDialog();
                                    }
                                });
                            }else {
                                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......onEndMeeting...结束会议");
                                // Ends the room before closing the end dialog, so the closing step
                                // runs after the presenter call has returned.
                                callBack.getResult(false);
                                SRVideoPresenter.getInstance().endRoom();
                                HuiJianSDKEvent.getInstance().onRoomState(3);
                                closeEndOrLeaveDialog();
                                callBack.getResult(true);
                            }
                        }else {
                            PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......onEndMeeting...结束会议");
                            callBack.getResult(false);
                            SRVideoPresenter.getInstance().endRoom();
                            HuiJianSDKEvent.getInstance().onRoomState(3);
                            closeEndOrLeaveDialog();
                            callBack.getResult(true);
                        }
                    }

                    @Override
                    public void onLeaveMeeting() {
                        PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......本人UserId："+SRVideoPresenter.getInstance().getCurrentUserId()+".....点名人ID:"+SRVideoPresenter.getInstance().getRollCallMainUserId());
                        // Unlike onEndMeeting, this branch tests whether the current user is the
                        // roll-call main user, not whether a roll call is running.
                        if(SRVideoPresenter.getInstance().isRollCallMainUser()){
                            if(PlatFormTypeUtil.isBox()){
                                closeEndOrLeaveDialog();
                                closeSecondSureDialog();
                                secondSureDialog =new SecondSureDialog(mContext, R.style.srpaas_custom_dialog, mContext.getResources().getString(R.string.srpaas_rollcall_leave_sure),"");
                                secondSureDialog.setWindowType();
                                secondSureDialog.show();
                                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......点名中，确定离开？");
                                secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                                    @Override
                                    public void onDismiss() {
                                        closeSecondSureDialog();
                                    }

                                    @Override
                                    public void onSure() {
                                        // Leaves rather than ends the room, with the same false,
                                        // report, close, true order as the end path.
                                        callBack.getResult(false);
                                        SRVideoPresenter.getInstance().leaveRoom();
                                        HuiJianSDKEvent.getInstance().onRoomState(3);
                                        closeSecondSureDialog();
                                        callBack.getResult(true);
                                    }

                                    @Override
                                    public void onCancel() {
                                        closeSecondSureDialog();
                                    }
                                });
                            }else {
                                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[start]");
                                callBack.getResult(false);
                                SRVideoPresenter.getInstance().leaveRoom();
                                HuiJianSDKEvent.getInstance().onRoomState(3);
                                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[end]");
                                closeEndOrLeaveDialog();
                                callBack.getResult(true);
                            }
                        }else {
                            PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[start]");
                            callBack.getResult(false);
                            SRVideoPresenter.getInstance().leaveRoom();
                            HuiJianSDKEvent.getInstance().onRoomState(3);
                            PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......onLeaveMeeting...离开会议[end]");
                            closeEndOrLeaveDialog();
                            callBack.getResult(true);
                        }
                    }

                    @Override
                    public void onCancelMeeting() {
                        PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil......onCancelMeeting...离开会议");
                        closeEndOrLeaveDialog();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is written to the log file; isOpen keeps whatever value it had
            // when the failure occurred.
            PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..showEndOrLeaveMeetingDialog====结束会议/离开会议弹框show....getMessage:"+e.getMessage());
        }
    }

    /**
     * 主持人显示结束会议提示，其他人显示离开会议提示；点名人显示点名中离开提示
     */
    private String getLeaveTitle(Context mContext, boolean isMaster) {
        // A roll-call main user gets the roll-call leave text whatever isMaster is; otherwise a
        // master gets the end text and anyone else the leave text. For example, isMaster true with
        // no roll-call main user gives srpaas_endMeetingContent.
        if (mContext == null) {
            PubLogUtil.writeToFile("", "getLeaveTitle():context is null,so return ‘’");
            return "";
        }
        if (isMaster) {
            if(SRVideoPresenter.getInstance().isRollCallMainUser()){
                return mContext.getResources().getString(R.string.srpaas_rollcall_leave_sure);
            }
            return mContext.getResources().getString(R.string.srpaas_endMeetingContent);
        } else {
            if(SRVideoPresenter.getInstance().isRollCallMainUser()){
                return mContext.getResources().getString(R.string.srpaas_rollcall_leave_sure);
            }
            return mContext.getResources().getString(R.string.srpaas_leaveMeetingContent);
        }

    }

    /**
     * 判断是否需要更新结束会议/离开会议的Dialog
     */
    public void updateEndOrLeaveMeetingDialog(final Activity mContext, final CallBack<Boolean> callBack) {
        // With isOpen false nothing happens; otherwise a missing dialog is rebuilt, a showing one
        // is refreshed in place, and one that exists but is hidden is closed and rebuilt.
        if (isOpen) {
            //未关闭需要更新
            if (endDialog == null) {//已关闭重新打开
                PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..updateEndOrLeaveMeetingDialog.....需要更新,重新打开弹框.....");
                showEndOrLeaveMeetingDialog(mContext, callBack);
            } else {
                if (endDialog != null && endDialog.isShowing()) {//打开正在显示
                    PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..updateEndOrLeaveMeetingDialog.....弹框正在显示，直接更新.....");
                    boolean isMaster = SRVideoPresenter.getInstance().isMaster();
                    // Recomputes master status and title so a change in host or roll-call state
                    // shows without recreating the dialog.
                    endDialog.updateEndOrLeaveMeetingDialog(isMaster, getLeaveTitle(mContext, isMaster));
                } else {//未显示，关闭后重新打开
                    PubLogUtil.writeToFile("", "EndOrLeaveMeetingDialogUtil..updateEndOrLeaveMeetingDialog.....未显示弹框，且弹框未关闭.....");
                    // showEndOrLeaveMeetingDialog closes the dialog again itself, so this call is
                    // repeated rather than required.
                    closeDialog();
                    showEndOrLeaveMeetingDialog(mContext, callBack);
                }
            }
        }


    }

}
