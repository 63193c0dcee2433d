/*
 * Keeps the wheel's place as a base row (positon) plus a pixel offset (totalScrollY), and works
 * out the selection from both whenever it is asked for or drawn. Finger drags change the offset
 * directly in onTouchEvent. Releases and flings hand the motion to a java.util.Timer task that
 * ticks every 10 ms. Only one timer lives at a time, since every new one cancels the last through
 * cancelTimer. setCurrentItem and setArrayList replace the state outright, and looping or clamping
 * decides how an index beyond the list is treated.
 */
package org.sr.srpaas.view.dialog.loop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.sr.srpaas.listener.LoopListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * A wheel picker: the entries' titles in a column, the middle row being the selected one. A drag
 * moves the wheel and snaps it to the nearest row (MTimer), a fling slows down row by row
 * (LoopTimerTask); MessageHandler repaints and reports the stop.
 * <p>
 * The scroll position totalScrollY counts pixels past the row positon; each row is
 * lineSpacingMultiplier * textHeight pixels high.
 */
public class LoopView extends View {
    /**
     * Sets both the measured height (five rows) and the draw loop. Since 5 / 2 is 2 in integer
     * division, onDraw paints rows -3 to 3, which is seven rows, so the half-visible rows at the
     * top and bottom edges are also filled while the wheel moves.
     */
    private static final int VISIBLE_ROWS = 5;

    Context context;
    Handler handler;
    Timer mTimer;
    LoopListener loopListener;
    List<SpinnerEntry> arrayList = new ArrayList<>();
    boolean isLoop = true;
    /**
     * Grows when the finger moves up (dy is lastY minus the new y), which brings later rows to the
     * middle; it may be negative.
     */
    int totalScrollY;
    /**
     * The row index that a zero totalScrollY centres; it is stored unchecked, and getSelectItem
     * wraps or clamps it.
     */
    int positon;
    /**
     * With 2.0 a row is twice the text height, so the text sits in a band of equal padding above
     * and below.
     */
    float lineSpacingMultiplier = 2.0F;
    int textHeight;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint otherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private String loopUnit = "";
    private boolean addWidth;
    private float lastY;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        // 18 sp is turned into pixels for this display's density. Both paints get the same size,
        // so the one textHeight measured below serves both.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        otherPaint.setTextSize(textSize);
        otherPaint.setColor(Color.GRAY);
        otherPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = selectedPaint.getFontMetrics();
        // ascent is negative, so descent minus ascent is the full line height, rounded up to whole
        // pixels.
        textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    private float itemHeight() {
        return lineSpacingMultiplier * textHeight;
    }

    /**
     * The row in the middle of the wheel.
     */
    static int getSelectItem(LoopView loopView) {
        int size = loopView.arrayList.size();
        // An empty list returns 0 here, which keeps the modulo below from dividing by zero.
        if (size == 0) {
            return 0;
        }
        // Rounds to the nearest row. Example: row height 100, positon 3 and totalScrollY 260 give
        // round(2.6) = 3, so index 6.
        int index = loopView.positon + Math.round(loopView.totalScrollY / loopView.itemHeight());
        if (loopView.isLoop) {
            // Java's % keeps the dividend's sign, so adding size before the second % turns -1 into
            // 4 for size 5. Index 6 with size 5 becomes 1.
            return ((index % size) + size) % size;
        }
        // Without looping the index is clamped, so index 6 with size 5 gives 4.
        return Math.max(0, Math.min(size - 1, index));
    }

    /**
     * A fling or a scroll to a row has stopped: the wheel snaps onto the row.
     */
    static void onScrollToItemFinished(LoopView loopView) {
        loopView.smoothScroll();
    }

    /**
     * The wheel rests on a row; the listener, if any, hears which one.
     */
    void onSmoothScrollFinished() {
        // With no listener nothing is posted. Otherwise the report runs 200 ms later on the view's
        // message queue.
        if (loopListener != null) {
            postDelayed(new LoopRunnable(this), 200L);
        }
    }

    void startFling(float velocityY) {
        // Stopping the old timer first keeps two tasks from changing totalScrollY at the same
        // time.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new LoopTimerTask(this, velocityY, mTimer), 0L, 10L);
    }

    private void smoothScroll() {
        cancelTimer();
        mTimer = new Timer();
        // Float % keeps the sign and the cast truncates. With row height 100, 260 gives 60 and
        // -260 gives -60, so the snap task gets the distance past the last row boundary.
        int offset = (int) (totalScrollY % itemHeight());
        mTimer.schedule(new MTimer(this, offset, mTimer), 0L, 10L);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setArrayList(List<SpinnerEntry> list) {
        // A null list becomes an empty one. Any other list is kept as given, not copied, and the
        // layout is redone because the width depends on the titles.
        arrayList = list == null ? new ArrayList<SpinnerEntry>() : list;
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        // Nothing here turns looping back on; the flag then clamps both the drag and the
        // selection.
        isLoop = false;
    }

    public void setLoopUnit(String unit) {
        loopUnit = unit == null ? "" : unit;
        invalidate();
    }

    /**
     * Wider rows for long titles.
     */
    public void setAddWidth(boolean addWidth) {
        this.addWidth = addWidth;
        requestLayout();
    }

    public void setCurrentItem(int position) {
        // Cancelling here stops a running fling or snap from moving the wheel off the row that was
        // just set.
        cancelTimer();
        positon = position;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return getSelectItem(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (SpinnerEntry entry : arrayList) {
            widest = Math.max(widest, selectedPaint.measureText(entry.getTitle() + loopUnit));
        }
        // The widest title plus a margin of two text heights, or four with addWidth. Example: a
        // widest title of 200 px and textHeight 25 give 250 px, or 300 px.
        int width = (int) (widest + (addWidth ? 4 : 2) * textHeight);
        int height = (int) (itemHeight() * VISIBLE_ROWS);
        // resolveSize takes the spec's size when it is exact, and the smaller of the two when the
        // spec gives a maximum.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        float rowHeight = itemHeight();
        // floor, not truncation, keeps shift in [0, rowHeight) when the offset is negative. -30
        // with rows of 100 gives rows -1 and shift 70.
        int rows = (int) Math.floor(totalScrollY / rowHeight);
        float shift = totalScrollY - rows * rowHeight;
        float centerY = getHeight() / 2f;
        // Moves the text baseline so the glyphs are centred on y rather than sitting on it.
        float baseline = -(selectedPaint.descent() + selectedPaint.ascent()) / 2f;
        int selected = getSelectItem(this);
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = positon + rows + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * rowHeight - shift;
            // A looped list shorter than seven rows can show the same index twice, so the distance
            // check limits the black paint to the copy within half a row of the centre.
            Paint paint = index == selected && Math.abs(y - centerY) < rowHeight / 2 ? selectedPaint : otherPaint;
            canvas.drawText(arrayList.get(index).getTitle() + loopUnit, getWidth() / 2f, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector reports as handled are not used for dragging. A handled DOWN
        // still records lastY, so the first MOVE measures from the touch point.
        if (gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastY = event.getRawY();
            }
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                // The cast drops the fraction of each move's delta, so a drag of 0.6 px per event
                // does not move the wheel.
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float rowHeight = itemHeight();
                    // Keeps the middle row inside the list. Example: positon 2, size 5 and rows of
                    // 100 limit the offset to [-200, 200], which is rows 0 to 4.
                    totalScrollY = (int) Math.max(-positon * rowHeight,
                            Math.min((arrayList.size() - 1 - positon) * rowHeight, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling always starts the snap, even after a drag that ended
                // exactly on a row.
                smoothScroll();
                break;
            default:
                break;
        }
        return true;
    }
}
