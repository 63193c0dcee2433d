/*
 * A lazily created shared helper that keeps at most one PTZ control popup open. showPtzControl
 * dismisses any popup it still holds, then creates a new one anchored at the bottom right of the
 * given view. openPtzControl does the same through the shared instance but prints exceptions
 * instead of throwing them. dismissPtzControl closes the popup and clears the reference.
 */
package org.sr.srpaas.view.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.srpaas.view.ptz.TVPtzControlDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class UvcPtzPopWindowUtil {

    private SRLog log = new SRLog(UvcPtzPopWindowUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static UvcPtzPopWindowUtil instance;

    public static UvcPtzPopWindowUtil getInstance() {
        // The second null check inside the lock stops a thread that was waiting on the lock from
        // creating a second instance.
        if (instance == null) {
            synchronized (UvcPtzPopWindowUtil.class) {
                if (instance == null) {
                    instance = new UvcPtzPopWindowUtil();
                }
            }
        }
        return instance;
    }

    public void dismissPtzControl() {
        if (ptzControlDialog != null) {
            ptzControlDialog.dismiss();
            // Clearing the reference makes later dismiss calls do nothing, and tells
            // showPtzControl there is no open popup.
            ptzControlDialog = null;
        }
    }

    public void openPtzControl(Activity activity, View anchorView) {
        try {
            // This goes through the shared instance rather than this one, so it replaces the popup
            // tracked there.
            getInstance().showPtzControl(activity, anchorView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TVPtzControlDialog ptzControlDialog = null;
    public void showPtzControl(Activity activity, View anchorView) {
        if(ptzControlDialog == null) {
            log.E("showPtzControl======");
        } else {
            dismissPtzControl();
            log.E("showPtzControl==="+"not=null==");
        }

        // A fresh popup is built on every call, so it always belongs to the activity passed in.
        ptzControlDialog = new TVPtzControlDialog(activity);
        ptzControlDialog.showPopupWindow(anchorView, Gravity.BOTTOM | Gravity.RIGHT);
    }

    private static final int HIDE_FOOT_VIEW = 141;

}
