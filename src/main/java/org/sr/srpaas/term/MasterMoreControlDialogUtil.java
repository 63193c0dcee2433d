/*
 * Owns the single open host "more control" menu. showControlDialog replaces any open menu with a
 * new one and handles its "putAllHandDown" and "cancel" items. isShowDialog refreshes an open
 * menu's items, or closes the menu when no items remain. Closing drops the shared instance, so the
 * next getInstance creates a new one.
 */
package org.sr.srpaas.term;

import android.app.Activity;
import android.app.Dialog;

import com.fenratia.videolib.R;

import org.sr.present.business.SRVideoPresenter;
import org.fenratia.pub.PubLogUtil;

public class MasterMoreControlDialogUtil {
    private MasterMoreControlDialog masterMoreControlDialog;
    private static MasterMoreControlDialogUtil instance;

    private MasterMoreControlDialogUtil() {
        masterMoreControlDialog = null;
    }

    private void closeDialog() {
        try {
            if (masterMoreControlDialog != null) {
                masterMoreControlDialog.dismiss();
                masterMoreControlDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MasterMoreControlDialogUtil getInstance() {
        if (instance == null) {
            synchronized (MasterMoreControlDialogUtil.class) {
                if (instance == null) {
                    instance = new MasterMoreControlDialogUtil();
                }
            }
        }
        return instance;
    }

    public void closeMasterMoreControlDialog() {
        closeDialog();
        instance = null;
    }

    /**
     * 是否显示
     *
     * @param list
     */
    public void isShowDialog(final String[] list) {
        if (masterMoreControlDialog != null) {
            // A null or empty list closes the menu, for example when the last control item goes
            // away.
            if (list != null && list.length > 0) {
                masterMoreControlDialog.updateParticipantControl(list);
            } else {
                closeMasterMoreControlDialog();
            }
        }

    }

    public void onConfigurationChanged() {
        // Only a menu that is showing is resized.
        if (masterMoreControlDialog != null && masterMoreControlDialog.isShowing())
            masterMoreControlDialog.onConfigurationChanged();
    }

    public void showControlDialog(Activity mContext, String[] list) {
        try {
            if (mContext == null) {
                PubLogUtil.writeToFile("", "showControlDialog==mContext==null");
                return;
            }
            // A null list stops here, but an empty array still shows an empty menu.
            if (list == null) {
                PubLogUtil.writeToFile("", "showControlDialog==controlList==null");
                return;
            }
            closeDialog();
            masterMoreControlDialog = new MasterMoreControlDialog(mContext, R.style.srpaas_ActionBottomDialogStyle, list);
            masterMoreControlDialog.show();
            masterMoreControlDialog.setOnClicklistener(new MasterMoreControlDialog.onClickListenerInterface() {
                @Override
                public void onClickItem(String name) {
                    // Item names not matched here do nothing and leave the menu open.
                    switch (name) {
                        case "putAllHandDown":
                            SRVideoPresenter.getInstance().handDownAllUser();
                            closeMasterMoreControlDialog();
                            break;
                        case "cancel":
                            closeMasterMoreControlDialog();
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
