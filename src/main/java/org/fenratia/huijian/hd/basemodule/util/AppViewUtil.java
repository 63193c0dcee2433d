/*
 * Stateless view helpers that set formatted text, show long toasts, and start or stop frame
 * animations held as an ImageView background.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class AppViewUtil {
    /**
     *使用setText的操作类
     */
    public static void setText(Context context, TextView view, String str, int txt) {
        // Treats txt as a string resource id and passes str as its single format argument, so the
        // resource needs a matching placeholder.
        view.setText(context.getString(txt, str));
    }

    public static void showToast(Context context, String toastStr) {
        if (context != null) {
            // Empty or null text is dropped silently, as is a null context, so no blank toast
            // appears.
            if (!StringUtil.isEmptyOrNull(toastStr)) {
                Toast.makeText(context, toastStr, Toast.LENGTH_LONG).show();
            }
        }
    }

    public static void startLoadImage(ImageView loading) {
        if (loading != null) {
            // The background must be an AnimationDrawable or null; any other drawable fails this
            // cast with ClassCastException.
            AnimationDrawable drawable = (AnimationDrawable) loading
                    .getBackground();
            if (drawable != null) {
                drawable.start();
            }
        }
    }

    public static void stopLoadImage(ImageView loading) {
        if (loading != null) {
            AnimationDrawable drawable = (AnimationDrawable) loading
                    .getBackground();
            if (drawable != null) {
                drawable.stop();
            }
        }
    }

    public static boolean isUseHardEncode() {
        // Returns a constant true; no device or setting is checked.
        return true;
    }
}
