package org.sr.srpaas.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import org.sr.srpaas.util.FunctionViewUtil;

/**
 * The meeting subtitle: one line in the host's colours, placed at the top, middle or bottom of the
 * screen clear of the visible bars, and rolling from right to left when the host asks for it.
 */
public class ScrollTextView extends TextView {
    private static final int STEP_PX = 3;
    private static final long FRAME_MS = 30L;

    private boolean resetLocation = true;
    private boolean rolling;
    private int parentWidth;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (!rolling) {
                return;
            }
            float x = getTranslationX() - STEP_PX;
            if (x < -getWidth()) {
                x = parentWidth;
            }
            setTranslationX(x);
            postDelayed(this, FRAME_MS);
        }
    };

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /**
     * The next roll starts again from the right edge.
     */
    public void setResetLocation(boolean resetLocation) {
        this.resetLocation = resetLocation;
    }

    public void setConfigure(int textColor, int backgroundColor, int fontSize, String text) {
        setTextColor(textColor);
        setBackgroundColor(backgroundColor);
        if (fontSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }
        setText(text);
    }

    /**
     * position 0 is the top, 1 the middle, anything else the bottom; a visible head or foot bar
     * pushes the line clear of it.
     */
    public void setLocation(int position, int headVisibility, int footVisibility, int parentHeight) {
        float y;
        if (position == 0) {
            y = headVisibility == View.VISIBLE ? FunctionViewUtil.getHeadViewHeight() : 0;
        } else if (position == 1) {
            y = (parentHeight - getHeight()) / 2f;
        } else {
            int foot = footVisibility == View.VISIBLE ? FunctionViewUtil.getFootViewHeight() : 0;
            y = parentHeight - getHeight() - foot;
        }
        setY(Math.max(0, y));
    }

    public void setMsgScroll(int parentWidth, boolean enable) {
        this.parentWidth = parentWidth;
        removeCallbacks(roll);
        rolling = enable;
        if (enable) {
            if (resetLocation) {
                setTranslationX(parentWidth);
                resetLocation = false;
            }
            post(roll);
        } else {
            setTranslationX(0);
        }
    }

    public void stopRoll() {
        rolling = false;
        removeCallbacks(roll);
        setTranslationX(0);
    }
}
