package org.fenratia.huijian.hd.basemodule.statusbarutil;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** The screen's status bar drawn over by the content, in the given colour and icon tone. */
public class StatusBarUtil {

    /**
     * @param dark  dark icons (for a light bar)
     * @param color the bar's colour; 0 leaves it transparent
     */
    public static void setImmersiveStatusBar(Activity activity, boolean dark, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
