/*
 * Static helpers for dialogs and popup windows. They pick a dialog style by platform type, dismiss
 * or check the showing state of PopupWindow and Dialog references, treating null as not showing,
 * and size dialogs from the screen's pixel width and height read through EnContext.get().
 */
package org.sr.srpaas.util;

import android.app.Dialog;
import android.util.Log;
import android.widget.PopupWindow;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class DialogUtil {

    public static int getDialStyle() {
        // Box platforms get srpaas_custom_dialog instead of the bottom action dialog style.
        int dialogStyle = R.style.srpaas_ActionBottomDialogStyle;
        if(PlatFormTypeUtil.isBox()){
            dialogStyle = R.style.srpaas_custom_dialog;
        }
        return dialogStyle;
    }

    /**
     * Skips null entries and dismisses every later showing window in the list.
     */
    public static void closeAllPopUpWindow(PopupWindow... popupWindows) {
        // The try surrounds the whole loop, so an exception from one dismiss ends it and later
        // windows stay showing.
        try {
            for (PopupWindow popupWindow : popupWindows) {
                if (popupWindow == null) {
                    continue;
                }
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closePopUpWindow(
            PopupWindow mPop) {
        try {
            if (mPop == null) {
                return;
            }
            if (mPop.isShowing()) {
                mPop.dismiss();
            }
        } catch (Exception e) {
            Log.e("closePopUpWindow", e.getMessage());
            e.printStackTrace();
        }
    }

    public static void closeDialogs(Dialog... dialogs) {
        try {
            // Like the popup variant, null dialogs are skipped and the loop continues.
            for (Dialog dialog : dialogs) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeDialog(Dialog dialog) {
        try {
            if (dialog == null) {
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e("closeDialog", e.getMessage());
            e.printStackTrace();
        }
    }

    public static boolean popUpIsShow(PopupWindow mPop) {
        if (mPop == null) {
            return false;
        }
        return mPop.isShowing() ? true : false;
    }
    public static boolean dialogIsShow(Dialog dialog){
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing() ? true : false;
    }

    public static int getPadSecondDialogWidth() {
        int screenWidthPix = DisplayUtil.getScreenWidthPixels(EnContext.get());
        // A third of the width is taken with a divisor of 2.7, truncated, plus 10 px: 1920 / 2.7 =
        // 711.1 → 711, + 10 = 721.
        return (int) (screenWidthPix / 2.7) + 10;
    }

    public static int getMobileDialogWidth() {
        int screenWidthPix = DisplayUtil.getScreenWidthPixels(EnContext.get());
        int screenHeightPix = DisplayUtil
                .getScreenHeightPixels(EnContext.get());
        // In portrait the dialog fills the width less 50 px, so 1080×2340 gives 1030; in landscape
        // or on a square screen it takes half the width, so 2340×1080 gives 1170.
        if (screenWidthPix < screenHeightPix) {
            return screenWidthPix - 50;
        } else {
            return screenWidthPix / 2;
        }
    }
}
