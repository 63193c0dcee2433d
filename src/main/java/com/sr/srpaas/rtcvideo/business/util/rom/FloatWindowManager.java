package com.sr.srpaas.rtcvideo.business.util.rom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * The floating-window (overlay) permission that screen share needs: checks it, and where it is
 * missing asks the user whether to open the system page that grants it. Also opens MIUI's page for
 * its background-start permission.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance;

    public interface OnConfirmResult {
        /** confirm: the user went to grant the permission; false: the user went on without it. */
        void confirmResult(boolean confirm);
    }

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public boolean applyOrShowFloatWindow(Context context) {
        return applyOrShowFloatWindow(context, null);
    }

    /**
     * True when the permission is held. Otherwise false, and a dialog asks the user; its answer
     * goes to the callback.
     */
    public boolean applyOrShowFloatWindow(final Context context, final OnConfirmResult result) {
        if (checkPermission(context)) {
            return true;
        }
        new AlertDialog.Builder(context)
                .setMessage("您的手机没有授予悬浮窗权限，请开启后再试")
                .setPositiveButton("现在去开启", (dialog, which) -> {
                    dialog.dismiss();
                    startSettings(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())));
                    if (result != null) result.confirmResult(true);
                })
                .setNegativeButton("暂不开启", (dialog, which) -> {
                    dialog.dismiss();
                    if (result != null) result.confirmResult(false);
                })
                .setCancelable(false)
                .show();
        return false;
    }

    public void applyOrShowBackgroundStartPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        startSettings(context, intent);
    }

    private void startSettings(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
