/*
 * Fades a TextView in or out by attaching a one-second AlphaAnimation between near-transparent
 * 0.01 and fully opaque 1.0, and does nothing for a null or GONE view.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

public class AnimationUtil {

    /**
     *view：所要设置动画的控件
     */
    public static void fadeInAnimation(TextView view) {
        // Null views and views set to GONE are skipped, while INVISIBLE views still get the
        // animation.
        if (view != null && view.getVisibility() != View.GONE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.01f, 1.0f);
            alphaAnimation.setDuration(1000);
            view.setAnimation(alphaAnimation);
            alphaAnimation.start();
            view.clearAnimation();
            alphaAnimation.cancel();
        }
    }

    /**
     *view：所要设置动画的控件
     */
    public static void fadeOutAnimation(TextView view) {
        if (view != null && view.getVisibility() != View.GONE) {
            // The alpha runs in reverse compared with fadeInAnimation, from opaque down to 0.01.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.01f);
            alphaAnimation.setDuration(1000);
            view.setAnimation(alphaAnimation);
            alphaAnimation.start();
            view.clearAnimation();
            alphaAnimation.cancel();
        }
    }
}
