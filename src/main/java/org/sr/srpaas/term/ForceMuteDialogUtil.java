/*
 * Shows a confirmation dialog that toggles conference-wide forced mute. showForceMuteDialog picks
 * its texts from the current state. On confirm, it requests the opposite state through
 * SRVideoPresenter and calls handDownAllUser when force mute was lifted successfully. It then
 * refreshes the participant list with the presenter's resulting state. Every button and outside
 * trigger goes through closeForceDialog, which dismisses the dialog and drops the shared instance.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.app.Dialog;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.view.dialog.SecondSureDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.PubLogUtil;

public class ForceMuteDialogUtil {
    private SRLog log;
    private String TAG;
    /**
     * Created by getInstance and cleared by closeForceDialog.
     */
    private static ForceMuteDialogUtil instance;
    private SecondSureDialog secondSureDialog;

    private ForceMuteDialogUtil() {
        TAG = ForceMuteDialogUtil.class.getName();
        log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
        secondSureDialog = null;
    }

    private void closeDialog() {
        try {
            if (secondSureDialog != null) {
                secondSureDialog.dismiss();
                secondSureDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ForceMuteDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ForceMuteDialogUtil.class) {
                if (instance == null) {
                    instance = new ForceMuteDialogUtil();
                }
            }
        }
        return instance;
    }

    public void closeForceDialog() {
        closeDialog();
        instance = null;
    }

    public void onConfigurationChanged() {
        if (secondSureDialog != null) {
            secondSureDialog.onConfigurationChanged();
        }
    }

    /***
     * 点名和强制静音
     *
     * @param isForce
     */
    public void setRollCall(boolean isForce) {

        // Only a true argument closes the dialog; false is ignored.
        if (isForce) {
            closeForceDialog();
        }
    }

    public void showForceMuteDialog(Activity mContext, final boolean isForce) {
        try {
            if (mContext == null) {
                PubLogUtil.writeToFile("", "shoForceMuteDialog==mContext==null");
                return;
            }
            closeDialog();
            String tips = "";
            String okTxt = "";
            // isForce is the state currently in effect: true offers to cancel force mute, false
            // offers to turn it on.
            if (isForce) {
                tips = mContext.getResources().getString(R.string.srpaas_cancel_force_mute_tips);
                okTxt = mContext.getResources().getString(R.string.srpaas_cancel_force_txt);
            } else {
                tips = mContext.getResources().getString(R.string.srpaas_force_mute_tips);
                okTxt = mContext.getResources().getString(R.string.srpaas_tv_force_mute);
            }
            // closeDialog has just set the field to null, so a new dialog is built on each call.
            if (secondSureDialog == null)
                secondSureDialog = new SecondSureDialog(mContext, R.style.srpaas_custom_dialog, tips, okTxt);
            secondSureDialog.setWindowType();
            secondSureDialog.show();
            secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {

                @Override
                public void onSure() {
                    // Closing first resets the singleton; isForce is still read afterwards from
                    // the captured parameter.
                    closeForceDialog();
                    // Confirming requests the opposite state: isForce true sends forceMute(false).
                    boolean f = !isForce;

                    boolean is = SRVideoPresenter.getInstance().forceMute(f);
                    PubLogUtil.writeToFile("", "SRVideoActivity......主持人强制静音......isForce:" + f + "   state:" + is);
                    if (is && isForce) {
                        SRVideoPresenter.getInstance().handDownAllUser();
                    }
                    // The list is refreshed from isForceMute() rather than from f, so it shows the
                    // presenter's state even when the request returned false.
                    BaseParticipantViewImpl.getInstance().updateParticipantListView(SRVideoPresenter.getInstance().isForceMute());
                }

                @Override
                public void onDismiss() {
                    closeForceDialog();
                }

                @Override
                public void onCancel() {
                    closeForceDialog();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
