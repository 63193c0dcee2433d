package com.sr.srpaas.rtcvideo.business.util.rom;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * MIUI's own permission to open screens from the background (app op 10021), checked through
 * AppOpsManager. Other systems have no such permission: it counts as held there.
 */
public class MiuiUtils {
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean hasBackgroundStartPermissionInMIUI(Context context) {
        if (!RomUtils.checkIsMiuiRom()) {
            return true;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(ops, OP_BACKGROUND_START_ACTIVITY, Process.myUid(), context.getPackageName());
            return mode != null && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
