/*
 * Records a freehand stroke as a chain of quadratic curves in a single shared instance.
 * initPoint(float, float) stores the first touch point, initPaint resets the path and moves it
 * there, and each move appends one curve. The stroke has no region limit and always reports isSend
 * as true. draw paints a background bitmap and then the stroke.
 */
package org.sr.huijian.video.srlayout.view.sharelabel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;

/**
 *
 * 画笔
 */
public class LabelPath extends BaseActionPath {

    SRLog log = new SRLog(LabelPath.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Path mPath;

    private Paint mPaint;
    private static LabelPath instance;
    /**
     * Stroke origin read by initPaint, so initPoint must be called first; otherwise the stroke
     * starts at the earlier origin, (0,0) on a new instance.
     */
    private float startX;
    private float startY;

    public static LabelPath getInstance() {
        if (instance == null) {
            synchronized (LabelPath.class) {
                if (instance == null) {
                    instance = new LabelPath();
                }
            }
        }
        return instance;
    }

    /**
     * Adds nothing; the stroke grows through move.
     */
    public BaseActionPath drawPath(float startx, float starty, float endx, float endy) {
        return this;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public Path getPath() {
        return mPath;
    }

    public boolean isSend() {
        return true;
    }

    public BaseActionPath initPaint(int penColor, int penWidth, int pentype) {
        if (null == mPath) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(penWidth);
        mPaint.setColor(penColor);
        if (pentype == BaseConfiguration.Pen.E_PEN) {
            mPaint.setAlpha(63);
        } else {
            mPaint.setAlpha(255);
        }
        mPath.moveTo(startX, startY);
        return this;
    }

    /**
     * Ignores the region, so freehand strokes are not clipped to it.
     */
    public BaseActionPath initPoint(PointF startPoint, PointF startot) {
        return this;
    }

    /**
     * Uses the previous sample as control point and ends at the midpoint to the new one, so
     * consecutive curves join smoothly. Example: start (10,10), end (20,30) appends
     * quadTo(10,10,15,20).
     */
    public void move(float startx, float starty, float endx, float endy) {
        if (mPath != null) {
            mPath.quadTo(startx, starty, (endx + startx) / 2,
                    (endy + starty) / 2);
        }
    }

    /**
     * Nulls paint, path and the shared instance; move then does nothing until initPaint creates a
     * path.
     */
    public void clear() {
        if (mPaint != null) {
            mPaint = null;
        }
        if (mPath != null) {
            mPath = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Returns null, not a point, so callers that handle every tool must check for it.
     */
    @Override
    public PointF getEndPointF() {
        return null;
    }

    @Override
    public void setEndPointF(PointF endPoint) {

    }


    @Override
    public PointF getStartPointF() {
        return null;
    }

    /**
     * Paints the bitmap first so the stroke overlays it; with a null canvas or bitmap nothing is
     * drawn.
     */
    public void draw(Canvas canvas, Bitmap b) {
        if (canvas != null && b != null) {
            canvas.drawBitmap(b, 0, 0, null);
            if (mPath != null) {
                if (mPaint != null) {
                    canvas.drawPath(mPath, mPaint);
                }

            }
        }
    }

    @Override
    public void setPath(Path mPath) {
        this.mPath = mPath;
    }

    @Override
    public BaseActionPath initPoint(float startx, float starty) {
        this.startX = startx;
        this.startY = starty;
        return this;
    }
}
