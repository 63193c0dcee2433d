/*
 * Debounces clicks: onClick forwards to onMultiClick only when at least 500 ms of elapsed realtime
 * separate it from the last forwarded click.
 */
package org.sr.huijian.video.srlayout.listener;

import android.os.SystemClock;
import android.view.View;

public  abstract class OnMultiClickListener implements View.OnClickListener{
    /**
     * Static, so all listener instances share one window, and a click on one view also blocks
     * clicks on another view for 500 ms.
     */
    private static long lastClickTime;
    //防多点的时间间隔
    private static final int MIN_CLICK_DELAY_TIME = 500;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);

}
