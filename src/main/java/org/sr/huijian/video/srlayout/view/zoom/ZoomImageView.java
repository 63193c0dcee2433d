/*
 * Holds one Matrix as the picture's whole transform and applies it through setImageMatrix. fit
 * resets the matrix whenever the view size or drawable changes. Pinches post-scale it about the
 * focus point, one-finger drags post-translate it, and keepInside corrects each result. fitScale
 * keeps the fitted scale, so zoom stays between it and four times it.
 */
package org.sr.huijian.video.srlayout.view.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture fitted into the view that two fingers zoom (up to 4 times) and one finger then moves,
 * its edges kept at the view's. While it is zoomed the pager behind it does not take the touch.
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float fitScale = 1f;
    private float lastX, lastY;

    public ZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Bounds the factor so the new scale stays within fitScale and four times it. With
                // fitScale 0.5, scale 1.8 and a pinch of 1.5, the bound is 2 / 1.8, so the scale
                // ends at 2.
                float factor = Math.max(fitScale / scale, Math.min(detector.getScaleFactor(), fitScale * MAX_SCALE / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    /** The whole picture, centred. */
    private void fit() {
        Drawable d = getDrawable();
        // Skips the fit until there is a drawable with a width and the view has been laid out.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        // The smaller ratio fits the whole picture. A 1000x500 picture in a 400x400 view gets 0.4,
        // showing 400x200 with 100 pixels above and below.
        fitScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(fitScale, fitScale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fitScale) / 2, (getHeight() - d.getIntrinsicHeight() * fitScale) / 2);
        setImageMatrix(matrix);
    }

    public float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The 1 percent margin keeps rounding after a pinch back to fit from counting as zoomed.
        boolean zoomed = getScale() > fitScale * 1.01f;
        if (event.getPointerCount() == 1 && event.getActionMasked() == MotionEvent.ACTION_MOVE && zoomed) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInside();
        }
        // Updated on every event, including the first finger down, so each move adds only the
        // distance since the previous event.
        lastX = event.getX();
        lastY = event.getY();
        if (getParent() != null) {
            // Passes on the earlier decision: while zoomed or pinching, the parent is asked not to
            // take the gesture.
            getParent().requestDisallowInterceptTouchEvent(zoomed || event.getPointerCount() > 1);
        }
        return true;
    }

    /** A picture smaller than the view stays centred; a larger one leaves no gap at its edges. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(rect);
        // A picture narrower than the view is moved to its centre. A wider one is moved only as
        // far as needed to close a gap at either edge.
        float dx = rect.width() <= getWidth() ? getWidth() / 2f - rect.centerX()
                : Math.max(getWidth() - rect.right, Math.min(0, -rect.left));
        float dy = rect.height() <= getHeight() ? getHeight() / 2f - rect.centerY()
                : Math.max(getHeight() - rect.bottom, Math.min(0, -rect.top));
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
