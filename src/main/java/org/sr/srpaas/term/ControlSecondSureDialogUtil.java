/*
 * Shows one confirmation dialog at a time before a host control action, "set_prestener" or
 * "kick_out", is applied to a participant. showSureDialog records the target user and action,
 * replaces any open dialog, builds the prompt text and wires the buttons. Confirming calls
 * MeetControlUtil.meetControl, and every button path then ends in sureCloseDialog. isCloseDialog
 * and setRollCall let outside events close the prompt early. The shared instance is dropped on
 * each close, so getInstance after a close returns a fresh object.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.app.Dialog;

import com.fenratia.videolib.R;

import org.sr.srpaas.util.MeetControlUtil;
import org.sr.srpaas.view.dialog.SecondSureDialog;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class ControlSecondSureDialogUtil {
    private SecondSureDialog secondSureDialog;
    private RUserInfo currentRUserInfo;
    private String controlName;
    /**
     * Created lazily by getInstance and set back to null by sureCloseDialog.
     */
    private static ControlSecondSureDialogUtil instance;

    private ControlSecondSureDialogUtil() {
        secondSureDialog = null;
        currentRUserInfo = null;
        controlName = "";
    }

    /**
     * The field is cleared after dismissing, so a second call does nothing; exceptions from
     * dismiss are only printed.
     */
    private void closeDialog() {
        try {
            if (secondSureDialog != null) {
                secondSureDialog.dismiss();
                secondSureDialog = null;
                PubLogUtil.writeToFile("", "showSureDialog====closeDialog=");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ControlSecondSureDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ControlSecondSureDialogUtil.class) {
                if (instance == null) {
                    instance = new ControlSecondSureDialogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 是否关闭对话框
     *
     * @param userid
     */
    public void isCloseDialog(final int userid) {
        // Only a pending "set_prestener" prompt for the same user id is closed: a prompt about
        // user 42 closes when 42 is passed, but not when 43 is passed, and a "kick_out" prompt
        // never closes here.
        if (secondSureDialog != null && currentRUserInfo != null && userid == currentRUserInfo.getUserId() &&
                controlName.equals("set_prestener")) {
            sureCloseDialog();
        }
    }

    public void onConfigurationChanged() {
        if (secondSureDialog != null) {
            secondSureDialog.onConfigurationChanged();
        }
    }

    /**
     * 点名时控制对话框是否显示
     *
     * @param callRoll
     */
    public void setRollCall(boolean callRoll) {
        // true closes whatever prompt is open; false leaves it as it is.
        if (callRoll) {
            sureCloseDialog();
        }
    }

    public void showSureDialog(Activity mContext, String controlName, RUserInfo rUserInfo, boolean isPrestener) {
        // The target and action are stored before the null-context check, so isCloseDialog sees
        // them even when no dialog ends up shown.
        this.currentRUserInfo = rUserInfo;
        this.controlName = controlName;
        closeDialog();
        PubLogUtil.writeToFile("", "showSureDialog====mContext=" + mContext);
        if (mContext == null) {
            PubLogUtil.writeToFile("", "showSureDialog==mContext==null");
            return;
        }
        String result = "";
        String ww = "";
        String deptname = rUserInfo.getDeptName();
        // A department, if present, is added after a dash: user "Li" in "Sales" gives
        // "...Li-Sales?", and with no department just "...Li?".
        if (!StringUtil.isEmptyOrNull(deptname))
            ww = "-" + deptname;

        // Any other action name leaves the message empty.
        switch (controlName) {
            case "set_prestener":
                result = mContext.getResources().getString(R.string.srpaas_second_sure_set_presenter)
                        + rUserInfo.getUserName() + ww + "?";
                break;
            case "kick_out":
                result = mContext.getResources().getString(R.string.srpaas_sure_remove_out)
                        + rUserInfo.getUserName() + ww + "?";
                break;

        }
        try {
            PubLogUtil.writeToFile("", "showSureDialog====msg=" + result + "    mContext:" + mContext + "  getName:" + Thread.currentThread().getName());
            secondSureDialog = new SecondSureDialog(mContext, rUserInfo.getUserId(),
                    R.style.srpaas_custom_dialog, result, "", controlName);
            secondSureDialog.setWindowType();
            PubLogUtil.writeToFile("", "showSureDialog====show====start");
            secondSureDialog.show();
            PubLogUtil.writeToFile("", "showSureDialog====show====end");
            // The listener is attached after show(), and each of its three callbacks closes the
            // dialog and resets the singleton.
            secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {

                @Override
                public void onSure() {
                    MeetControlUtil.meetControl(mContext, controlName, rUserInfo, isPrestener, "");
                    sureCloseDialog();
                }

                @Override
                public void onDismiss() {
                    PubLogUtil.writeToFile("", "showSureDialog====onDismiss=");
                    sureCloseDialog();
                }

                @Override
                public void onCancel() {
                    PubLogUtil.writeToFile("", "showSureDialog====onCancel=");
                    sureCloseDialog();
                }
            });
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "showSureDialog====Exception=" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The button callbacks and outside triggers use this close; unlike closeDialog, it also
     * discards the singleton.
     */
    public void sureCloseDialog() {
        closeDialog();
        instance = null;
    }
}
