/*
 * Checks whether the app holds the Android permissions and device features used for calls. Each
 * single-permission check goes through the private checkPermission(Context, String), which first
 * asks the Context about this process's pid and uid and then falls back to hasPermission.
 * checkPermission(Context) starts from a fixed base set, adds the camera and write-storage entries
 * when the Constant flags ask for them, and returns the ones not granted. checkSelfPermission only
 * logs that list and requests nothing.
 */
package com.sr.hj.rtc.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import com.sr.hj.rtc.api.contant.Constant;

import java.util.ArrayList;
import java.util.List;

public class SystemPermissionUtils {
    private static String TAG = SystemPermissionUtils.class.getName();

    /**
     * This base set is always checked. CAMERA and WRITE_EXTERNAL_STORAGE are appended only when
     * the matching Constant flags are true.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH, Manifest.permission.MODIFY_AUDIO_SETTINGS};

    //摄像头
    private static final String CAMERA_PERMISSIONS = Manifest.permission.CAMERA;

    //写入权限
    private static final String WRITE_PERMISSIONS = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean checkAccessNetworkStatePermission(final Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    public static boolean checkAccessWifiStatePermission(final Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean checkAudioPermission(final Context context) {
        return checkPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkBluetoothPermission(final Context context) {
        return checkPermission(context, Manifest.permission.BLUETOOTH);
    }

    public static boolean checkCameraPermission(final Context context) {
        return checkPermission(context, Manifest.permission.CAMERA);
    }

    public static boolean checkInternetPermission(final Context context) {
        return checkPermission(context, Manifest.permission.INTERNET);
    }

    public static boolean checkModifyAudioSettingsPermission(final Context context) {
        return checkPermission(context, Manifest.permission.MODIFY_AUDIO_SETTINGS);
    }

    /**
     * Returns true if either Context.checkPermission for the current pid and uid or hasPermission
     * reports the permission as granted. The second check runs only when the first one fails.
     */
    private static boolean checkPermission(final Context context, final String permission) {
        boolean permissok = false;
        int status = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        if (status == PackageManager.PERMISSION_GRANTED)
            permissok = true;

        if (!permissok)
            permissok = hasPermission(context, permission);

        return permissok;
    }


    /**
     * Logs "Permission is OK" when nothing is missing, and otherwise logs one line for each
     * missing permission, skipping empty strings.
     */
    public static void checkSelfPermission(final Context context) {
        List<String> permission = checkPermission(context);

        if (permission.isEmpty()) {
            LoggerUtil.printLog(TAG, "Permission is OK");
        } else {
            for (String per : permission) {
                if (!TextUtils.isEmpty(per))
                    LoggerUtil.printLog(TAG, "Permission miss : " + per);
            }
        }
    }

    public static boolean checkWakeLockPermission(final Context context) {
        return checkPermission(context, Manifest.permission.WAKE_LOCK);
    }

    public static boolean checkWriteExternalStoragePermission(final Context context) {
        return checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean checkWriteSettingPermission(final Context context) {
        return checkPermission(context, Manifest.permission.WRITE_SETTINGS);
    }

    /**
     * Returns true without querying when Compatibility.runningOnLollipopOrHigher() is false.
     * Otherwise it returns whether the package manager reports the audio output feature.
     */
    public static boolean hasAudioOutputFeature(Context context) {
        return !Compatibility.runningOnLollipopOrHigher() || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
    }

    public static boolean hasMicrophoneFeature(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * The branch depends on the app's targetSdkVersion, not the device's SDK level. A target of M
     * or later uses Context.checkSelfPermission, and older targets use androidx PermissionChecker,
     * which also takes app-op state into account.
     */
    public static boolean hasPermission(Context context, String permission) {

        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return PermissionChecker.checkSelfPermission(context, permission)
                    == PermissionChecker.PERMISSION_GRANTED;
        }
    }

    /**
     * Returns a new array of old followed by new_data and leaves old unchanged. For example, the 7
     * base entries plus CAMERA give 8 entries with CAMERA last.
     */
    private static String[] insert(String[] old, String... new_data) {
        String[] result = new String[old.length + new_data.length];

        for (int i = 0; i < old.length; i++) {
            result[i] = old[i];
        }

        for (int i = old.length; i < result.length; i++) {
            result[i] = new_data[i - old.length];
        }
        return result;
    }

    /**
     * 权限检测
     */
    public static List<String> checkPermission(Context context) {
        // Missing permissions are collected in check order, and an empty list means every required
        // permission is granted.
        List<String> missPermission = new ArrayList<>();
        String[] permission = PERMISSIONS;
        // With both flags set the array grows from 7 to 9 entries, with camera placed before write
        // storage.
        if (Constant.isCameraPermission) {
            permission = insert(PERMISSIONS, CAMERA_PERMISSIONS);
        }

        if (Constant.isWritePermission) {
            // Appends to permission rather than PERMISSIONS, so a camera entry added above is
            // kept.
            permission = insert(permission, WRITE_PERMISSIONS);
        }

        for (String perm : permission) {
            if (!checkPermission(context, perm)) {
                missPermission.add(perm);
            }
        }


        return missPermission;
    }
}
