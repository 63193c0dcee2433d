/*
 * Answers whether screen sharing can run at this API level, and picks the window type that its
 * floating views use at this level.
 */
package org.sr.srpaas.util;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenratia.videolib.R;

/**
 * Screen sharing needs MediaProjection (Android 5.0); its float windows are overlays.
 */
public class ScreenShareUtils {

    public static boolean isSupport(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        // When sharing is not supported, a toast is shown on every call.
        Toast.makeText(context, context.getString(R.string.srpaas_no_support_share), Toast.LENGTH_SHORT).show();
        return false;
    }

    public static void getWindowLayoutParamsType(Context context, WindowManager.LayoutParams params) {
        // From API 26, overlays must use TYPE_APPLICATION_OVERLAY; older levels use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
    }
}
