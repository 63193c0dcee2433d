/*
 * Moves the wheel at a fixed 10 pixels per tick until it reaches targetItem, then posts 2000.
 */
package org.sr.srpaas.view.dialog.loop;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器，每隔一段时间，往handler发送一个消息
 * 在一段时间内慢慢移动
 */
final class MyTimerTask extends TimerTask{

    public MyTimerTask(LoopView loopView, int targetItem, Timer timer) {
        this.loopView = loopView;
        this.targetItem = targetItem;
        this.timer = timer;
        // Marks that the distance has not been computed; the first run replaces it.
        remainingDistance = 2.147484E+009F;
        scrollVelocity = 0.0F;
    }

    public final void run() {
         if (remainingDistance == 2.147484E+009F) {
            // Distance in pixels to the target row, signed by direction. Example: target 5,
            // current 3, multiplier 2 and textHeight 20 give a remaining distance of 80, a
            // velocity of -1000 and a step of -10. Each tick then adds 10 to totalScrollY and
            // lowers the remaining distance by 10, so it reaches 0 after eight ticks.
            remainingDistance = ((float) targetItem - LoopView.getSelectItem(loopView)) * loopView.lineSpacingMultiplier * loopView.textHeight;
            if (targetItem > LoopView.getSelectItem(loopView)) {
                scrollVelocity = -1000F;
            } else {
                scrollVelocity = 1000F;
            }
        }
        if (Math.abs(remainingDistance) < 1.0F) {
             timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }

        int step = (int) ((scrollVelocity * 10F) / 1000f);
        // The last step is clamped to what remains so the wheel lands exactly: with 5 remaining,
        // the step becomes -5.
        if (Math.abs(remainingDistance) < Math.abs(step)) {
               step = (int) -remainingDistance;
        }
        loopView.totalScrollY = loopView.totalScrollY - step;
        remainingDistance = step + remainingDistance;
        loopView.handler.sendEmptyMessage(1000);
    }

        float remainingDistance;
        float scrollVelocity;
        final int targetItem;
        final LoopView loopView;
        final Timer timer;

}
