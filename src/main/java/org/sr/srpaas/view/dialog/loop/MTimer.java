/*
 * Timer task that eases the wheel onto a row boundary after a drag. Each tick moves totalScrollY
 * by a tenth of the distance left and asks the handler to redraw. The tick that finds nothing left
 * cancels the timer and reports completion.
 */
package org.sr.srpaas.view.dialog.loop;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器，每隔一段时间，往handler发送一个消息
 * 如果没有大幅度偏移就恢复位置，如果有偏移就处理偏移
 */
final class MTimer extends TimerTask
{

    public MTimer(LoopView loopView, int startOffset, Timer timer)
    {
        this.loopView = loopView;
        this.startOffset = startOffset;
        this.timer = timer;
        // Integer.MAX_VALUE marks that the distance to travel has not been worked out yet; the
        // first run computes it.
        remainingOffset = 0x7fffffff;
        scrollStep = 0;
    }

    public final void run()
    {
        // With row height h = lineSpacingMultiplier * textHeight, an offset of more than half a
        // row carries on to the next row, and a smaller one returns to 0. For h = 40: offset 30
        // gives 40 - 30 = 10, offset 15 gives -15, and offset -30 gives -40 + 30 = -10.
        if(remainingOffset == 0x7fffffff){
            if (startOffset < 0) {
                if (-startOffset > loopView.textHeight * loopView.lineSpacingMultiplier / 2.0F){
                    remainingOffset = (int)(-loopView.lineSpacingMultiplier * loopView.textHeight - startOffset);
                } else{
                    remainingOffset = -startOffset;
                }
            } else {
                if (startOffset > loopView.textHeight * loopView.lineSpacingMultiplier / 2.0F){
                    remainingOffset = (int)(loopView.lineSpacingMultiplier * loopView.textHeight - startOffset);
                } else{
                    remainingOffset = -startOffset;
                }
            }
        }
        // Each step is 10% of what remains but never less than 1 in size, so the motion slows near
        // the end and still finishes. With 10 remaining, the wheel moves 1 pixel per tick.
        scrollStep = (int)(remainingOffset * 0.1F);
        if (scrollStep == 0)
            if (remainingOffset < 0) {
                scrollStep = -1;
            } else {
                scrollStep = 1;
            }
        // Code 3000 reports that the settle has finished; code 1000 asks for a redraw after the
        // step.
        if (Math.abs(remainingOffset) <= 0) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(3000);
            return;
        } else {
            loopView.totalScrollY = loopView.totalScrollY + scrollStep;
            loopView.handler.sendEmptyMessage(1000);
            remainingOffset = remainingOffset - scrollStep;
            return;
        }
    }

    int remainingOffset;
    int scrollStep;
    final int startOffset;
    final LoopView loopView;
    final Timer timer;
}
