/*
 * A ViewPager whose height follows the page currently shown. onMeasure measures normally, then
 * finds the current page's child by reading the private position field of ViewPager.LayoutParams
 * through reflection. It remeasures that child with the pager's own specs, and measureHeight turns
 * the child's height and the height spec into the final height.
 */
package org.sr.srpaas.view.popwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoHeightViewPager extends ViewPager {
    public AutoHeightViewPager(Context context,AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * EXACTLY returns the spec size. UNSPECIFIED returns the child's measured height, and AT_MOST
     * caps it at the spec size, so under AT_MOST 500 a 320 px child gives 320 and a 700 px child
     * gives 500. A null view yields 0 in those two modes.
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
        // The child laid out for the current page: child indices shift as pages past the
        // offscreen limit are destroyed and made again, so the index is no page number.
        View view = null;
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < getChildCount() && view == null; i++) {
                ViewPager.LayoutParams lp = (ViewPager.LayoutParams) getChildAt(i).getLayoutParams();
                if (!lp.isDecor && position.getInt(lp) == getCurrentItem()) {
                    view = getChildAt(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int height = measureHeight(heightMeasureSpec, view);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
