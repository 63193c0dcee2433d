/*
 * Draws a RadioButton's compound drawable and its text as one block centred in the button instead
 * of pinned to the drawable's side. onLayout caches the drawables, sets the gravity toward the
 * drawable's side and, for a top or bottom drawable, measures the line height. onDraw then shifts
 * the canvas by half the free space before the normal drawing runs, so onLayout has to run before
 * onDraw.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

public class DrawableCenterRadioButton extends AppCompatRadioButton {

    /**
     * Cached at layout in left, top, right, bottom order; only the first non-null one in the order
     * left, right, top, bottom is used.
     */
    private Drawable[] mDrawables;

    /**
     * Text line height, ceil(descent - ascent); set only when there is a top or bottom drawable.
     */
    private float mFontHeight;

    private float mOffSize;

    public DrawableCenterRadioButton(Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    public DrawableCenterRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterRadioButton(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float w, h;
        int gap = getCompoundDrawablePadding();

        // Gravity pins the content left, so shifting right by half the free width centres it, e.g.
        // width 300, text 100, icon 40, gap 10 gives w = 150 and a shift of 75.
        if (mDrawables[0] != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float width = mDrawables[0].getIntrinsicWidth();
            if (!TextUtils.isEmpty(getText())) {
                w = textWidth + width + gap;
            } else {
                w = width;
            }
            mOffSize = (getWidth() - w) / 2;
            canvas.translate(mOffSize, 0);
        } else if (mDrawables[2] != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float width = mDrawables[2].getIntrinsicWidth();
            if (!TextUtils.isEmpty(getText())) {
                w = textWidth + width + gap;
            } else {
                w = width;
            }
            // Gravity pins the content right, so the negative offset (w - width)/2 shifts it left
            // by half the free width.
            mOffSize = (w - getWidth()) / 2;
            canvas.translate(mOffSize, 0);
        } else if (mDrawables[1] != null) {
            float height = mDrawables[1].getIntrinsicHeight();
            if (!TextUtils.isEmpty(getText())) {
                h = mFontHeight + height + gap;
            } else {
                h = height;
            }
            // Gravity pins the content to the top, so it shifts down by half the free height; the
            // bottom case below mirrors this with a negative offset.
            mOffSize = (getHeight() - h) / 2;
            canvas.translate(0, mOffSize);
        } else if (mDrawables[3] != null) {
            float height = mDrawables[3].getIntrinsicHeight();
            if (!TextUtils.isEmpty(getText())) {
                h = mFontHeight + height + gap;
            } else {
                h = height;
            }
            mOffSize = (h - getHeight()) / 2;
            canvas.translate(0, mOffSize);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mDrawables = getCompoundDrawables();
        if (mDrawables[0] != null || mDrawables[2] != null) {
            setGravity(Gravity.CENTER_VERTICAL | (mDrawables[0] != null ? Gravity.LEFT : Gravity.RIGHT));
        } else if (mDrawables[1] != null || mDrawables[3] != null) {
            setGravity(Gravity.CENTER_HORIZONTAL | (mDrawables[1] != null ? Gravity.TOP : Gravity.BOTTOM));
            Paint.FontMetrics fm = getPaint().getFontMetrics();
            // Rounded up so the height used for centring is never smaller than the actual line
            // height.
            mFontHeight = (float) Math.ceil(fm.descent - fm.ascent);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
