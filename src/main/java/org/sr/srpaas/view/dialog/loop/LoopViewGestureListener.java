/*
 * Passes touch gestures from a GestureDetector to the LoopView it was built with.
 */
package org.sr.srpaas.view.dialog.loop;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Timer;

/**
 * 手势监听：按下时停止滚动计时器，快速滑动时按纵向速度滚动
 */
final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    public LoopViewGestureListener(LoopView loopview) {
        loopView = loopview;
    }

    /**
     * Returning true claims the gesture, so the detector goes on to report scrolls and flings.
     * Cancelling the timer stops any running animation so the finger takes over.
     */
    public final boolean onDown(MotionEvent motionevent) {
        Timer mTimer = loopView.mTimer;
        if (mTimer != null) mTimer.cancel();
        return true;
    }

    /**
     * Only the vertical velocity is used; both events and the horizontal velocity are ignored.
     */
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.startFling(velocityY);
        return true;
    }

}
