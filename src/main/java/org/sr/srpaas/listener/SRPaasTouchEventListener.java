/*
 * Sorts the MotionEvents fed to dispatchTouchEvent into single taps, double taps and moves, and
 * reports each one to an OnDoubleClickListener. A first DOWN schedules a timer task that fires 350
 * ms later. That task reports a single tap unless a second DOWN within 300 ms marked a double tap
 * or a MOVE beyond 20 px marked a move, and then it resets the shared counters. These counters and
 * flags are written both on the thread that delivers events and on the Timer thread. onDestroy
 * cancels the timer and any pending task.
 */
package org.sr.srpaas.listener;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.Timer;
import java.util.TimerTask;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SRPaasTouchEventListener {
    SRLog      log                 = new SRLog(SRPaasTouchEventListener.class.getName(), BaseAppConfigure.LOG_LEVE);
    private OnDoubleClickListener listener;
    //点击的次数
    private int                   clickCount;
    //第一次点击 DOWN 时间
    private long                  firstClickTime;
    //连击的最长时间
    private int                   CLICK_DELAY         = 300;
    private Timer                 cleanClickTimer     = new Timer();
    /**
     * Set when a second DOWN lands within CLICK_DELAY, so the pending timer task does not also
     * report a single tap.
     */
    private boolean               isDoubleClick       = false;
    /**
     * Set by a MOVE past MOVE_OFFSET. It is cleared by a small MOVE, by an UP that directly
     * follows a DOWN, or by the timer task.
     */
    private boolean               isMoveClick         = false;
    /**
     * The last action seen: 0 after DOWN, 2 after MOVE, 1 after UP. The UP branch reads it to tell
     * a plain tap from the end of a move.
     */
    private int                   mLastAction         = 0;
    private       TimerTask mTimerTask;
    /**
     * Position of the latest DOWN, so MOVE offsets are measured from the press point and not from
     * the previous MOVE.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private static final int DRAG        = 1;
    private static final int ZOOM        = 2;
    private static final int MOVE_OFFSET = 20;

    public interface OnDoubleClickListener {
        void onSingleClick(MotionEvent event);

        void onDoubleClick(MotionEvent event);

        void onMoveClick(MotionEvent event);
    }

    public SRPaasTouchEventListener(OnDoubleClickListener onDoubleClickListener) {
        this.listener = onDoubleClickListener;
    }

    /**
     * Cancels the Timer and its pending task and drops both references.
     */
    private void clearTimer() {
        if (cleanClickTimer != null) {
            cleanClickTimer.cancel();
            cleanClickTimer.purge();
            cleanClickTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void dispatchTouchEvent(final MotionEvent event) {
        float y = event.getY();
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mLastAction = 2;
                // Distances are truncated to int before the comparison with MOVE_OFFSET, so a 20.9
                // px shift becomes 20 and still counts as no move.
                int offsetY = (int) Math.abs((y - mLastMotionY));
                int offsetX = (int) Math.abs((x - mLastMotionX));
                boolean moveForY = offsetY > MOVE_OFFSET;
                boolean moveForX = offsetX > MOVE_OFFSET;
                if (moveForY || moveForX) {
                    isLog("dispatchTouchEvent...onSingleClick===4444444444444");
                    // 移动事件
                    if (listener != null) {
                        listener.onMoveClick(event);
                    }
                    isMoveClick = true;
                    // Resetting the count makes the next DOWN start a fresh sequence. A task that
                    // is already scheduled still runs, but it skips the single-tap report while
                    // isMoveClick holds.
                    clickCount = 0;
                    firstClickTime = 0;
                } else if (!moveForY && !moveForX) {
                    isLog("dispatchTouchEvent...onSingleClick===55555555555555");
                    isMoveClick = false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mLastAction = 0;
                mLastMotionY = y;
                mLastMotionX = x;
                // Counts DOWNs in the current sequence. Only the values 1 and 2 are acted on, and
                // both paths reset it to 0.
                clickCount++;
                if (clickCount == 1) {
                    firstClickTime = SystemClock.elapsedRealtime();
                    isLog("dispatchTouchEvent...onSingleClick===11111111111firstClickTime==:" + firstClickTime);
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            isLog("dispatchTouchEvent...onSingleClick===11111111111isDoubleClick==:" + isDoubleClick + "    isMoveClick:" + isMoveClick + "    listener:" + listener);
                            if (listener != null && !isDoubleClick && !isMoveClick) {
                                // Runs on the Timer's background thread, not on the thread that
                                // delivered the event.
                                listener.onSingleClick(event);
                            }
                            clickCount = 0;
                            firstClickTime = 0;
                            isDoubleClick = false;
                            isMoveClick = false;
                        }
                    };
                    // Fires 50 ms after the double-tap window closes, so a second DOWN within 300
                    // ms has already set isDoubleClick by the time the task runs.
                    cleanClickTimer.schedule(mTimerTask, CLICK_DELAY + 50);
                } else if (clickCount == 2) {
                    isLog("dispatchTouchEvent...onSingleClick===2222222222222");
                    // Example: a first DOWN at 1000 ms and a second at 1250 ms gives 250 ≤ 300,
                    // which is a double tap. A second DOWN at 1320 ms gives 320, which is neither,
                    // so the task at 1350 ms still reports the first press as a single tap.
                    if (SystemClock.elapsedRealtime() - firstClickTime <= CLICK_DELAY) {
                        if (listener != null) {
                            listener.onDoubleClick(event);
                        }
                        isDoubleClick = true;
                        isLog("dispatchTouchEvent...onSingleClick===333333333");
                    }
                    clickCount = 0;
                    firstClickTime = 0;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A DOWN followed directly by an UP means there was no MOVE in between, so any
                // leftover move flag is cleared.
                if (mLastAction == 0) {
                    isLog("dispatchTouchEvent...onSingleClick===77777777777777....上次是按下事件，没有移动...");
                    isMoveClick = false;
                }
                mLastAction = 1;
                break;
            default:
                break;
        }
    }

    /**
     * The body is empty, so every log call in this class has no effect.
     */
    private void isLog(String msg) {
    }

    /**
     * Stops the timer so that no pending single-tap report fires after teardown.
     */
    public void onDestroy() {
        clearTimer();
    }

}
