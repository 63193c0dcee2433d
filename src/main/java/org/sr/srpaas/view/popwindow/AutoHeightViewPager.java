package org.sr.srpaas.view.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose height follows the current page's child instead of filling the height spec.
 */
public class AutoHeightViewPager extends ViewPager {
    public AutoHeightViewPager(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * AT_MOST 500 with a 320 child gives 320, and with a 700 child gives 500. UNSPECIFIED gives
     * the child height. EXACTLY gives the spec size. No child gives 0.
     */
    private int measureHeight(int measureSpec, View view) {
        int result = 0;
        int hSize = MeasureSpec.getSize(measureSpec);
        int hMode = MeasureSpec.getMode(measureSpec);
        switch (hMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                int h = 0;
                if (view != null) {
                    h = view.getMeasuredHeight();
                }
                result = h;
                if (hMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, hSize);
                }
                break;
            case MeasureSpec.EXACTLY:
                result = hSize;
                break;
        }
        return result;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The child index is taken as the page index.
        View view = getChildAt(getCurrentItem());
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = measureHeight(heightMeasureSpec, view);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
