/*
 * A timer task that animates a fling on LoopView. On each run it moves totalScrollY by a step
 * taken from the current velocity and moves the velocity 20 closer to zero. It then posts message
 * 1000 to the view's handler. When the velocity reaches 20 or less, it cancels its timer and posts
 * message 2000 instead.
 */
package org.sr.srpaas.view.dialog.loop;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: LoopTimerTask
 */
final class LoopTimerTask extends TimerTask {
    final LoopView loopView;
    float velocity;
    final float initialVelocity;
    final Timer timer;

    public LoopTimerTask(LoopView loopView, float initialVelocity, Timer timer) {
        this.loopView = loopView;
        this.initialVelocity = initialVelocity;
        this.timer = timer;
        velocity = 2.147484E09F;
    }

    public final void run() {
        // the sentinel value marks that the initial velocity has not been taken yet
        if (velocity == 2.147484E09F) {
            // Caps the starting speed at 2000 in either direction, so an initial velocity of 5000
            // becomes 2000 and -3000 becomes -2000.
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // For example, a velocity of 1500 gives a step of 15 pixels, and the velocity then drops
        // to 1480.
        int step = (int) ((velocity * 10F) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - step;
        // Without looping, the scroll is pinned at the first or last item, where an item is
        // lineSpacingMultiplier × textHeight tall. The velocity is then set to ±40, which the step
        // below reduces to ±20, so the next run stops.
        if (!loopView.isLoop) {
            float itemHeight = loopView.lineSpacingMultiplier * loopView.textHeight;
            if (loopView.totalScrollY <= (int) ((-loopView.positon) * itemHeight)) {
                velocity = 40F;
                loopView.totalScrollY = (int) ((-loopView.positon) * itemHeight);
            } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon) * itemHeight)) {
                loopView.totalScrollY = (int) ((loopView.arrayList.size() - 1 - loopView.positon) * itemHeight);
                velocity = -40F;
            }
        }
        if (velocity < 0.0F) {
            velocity = velocity + 20F;
        } else {
            velocity = velocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
