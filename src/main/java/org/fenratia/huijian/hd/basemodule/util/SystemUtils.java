/*
 * Static helpers that ask the system anew on each call, keeping no state: device and OS identity,
 * display rotation, SIM and running-service checks, a probe for an su file, and showing or hiding
 * the soft keyboard for an activity or dialog.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.fenratia.srpaas.base.util.EnContext;

import java.io.File;

public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The SDK level the app was built against. */
    public static int getCompileSdkVersion() {
        // Needs EnContext to hold the application context before this is called.
        return EnContext.get().getApplicationInfo().compileSdkVersion;
    }

    /** Surface.ROTATION_* of the default display. */
    public static int getScreenRotation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Values 0 to 3 stand for 0, 90, 180 and 270 degrees from the display's natural
        // orientation.
        return windowManager.getDefaultDisplay().getRotation();
    }

    /** Whether an su binary sits in one of the usual places. */
    public static boolean CheckRootPathSU() {
        // Only these five folders are looked at, and only for a file named su existing, not for
        // whether it runs.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        for (String path : paths) {
            if (new File(path + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSimCard(TelephonyManager telephonyManager) {
        int state = telephonyManager.getSimState();
        // Only absent and unknown count as no card, so a card waiting for its PIN or
        // network-locked still gives true.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** Whether a service of this class name runs in the app. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The full class name must match exactly, so a simple name never matches;
        // Integer.MAX_VALUE asks for every entry.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * No model list of the 5C box's USB cameras ships with the code: every named camera counts as
     * supported.
     */
    public static boolean isSupportedCameraBy5c(String cameraName) {
        // An empty name gives false, the same as null.
        return cameraName != null && !cameraName.isEmpty();
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles, so called while the keyboard is already up it hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideKeyboard(Activity activity) {
        // With nothing focused the decor view stands in, since hideSoftInputFromWindow needs a
        // token from some view of this window.
        hide(activity, activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, Dialog dialog) {
        if (dialog != null && dialog.getWindow() != null) {
            // The dialog's own window token is used, not the activity's; a null dialog or window
            // makes this do nothing.
            hide(context, dialog.getCurrentFocus() != null ? dialog.getCurrentFocus() : dialog.getWindow().getDecorView());
        }
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Whether the soft keyboard covers part of the window. */
    public static boolean isSoftShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decor.getWindowVisibleDisplayFrame(rect);
        // Uses rect.bottom, so a frame cut at the top by the status bar doesn't count; e.g. decor
        // 1920, bottom 1200 gives 720 > 480, true. The line is a quarter here against a fifth in
        // SoftKeyboardStateHelperUtil.
        return decor.getHeight() - rect.bottom > decor.getHeight() / 4;
    }
}
