/*
 * Builds a filled arrow as one closed Path and draws it over a bitmap, kept in a single shared
 * instance. A caller sets color, width and pen type with initPaint, sets the allowed region with
 * initPoint(PointF, PointF), then calls move for each touch update. move accepts a segment when
 * both ends lie inside the region, rebuilds the arrow through drawAL and sets isSend. draw paints
 * the background bitmap at the origin and the arrow over it; paint, path, recorded endpoints and
 * isSend persist between calls.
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
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * 箭头
 */
public class LabelArrow extends BaseActionPath {

    SRLog log = new SRLog(LabelArrow.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Starts true; once a region is set, move sets it true when the segment's start lies inside
     * the region and false otherwise.
     */
    private boolean isSend = true;

    private Path mPath;

    private Paint mPaint;

    /**
     * Last segment accepted by move; a rejected segment leaves both unchanged.
     */
    private PointF startPointF;
    private PointF endPointF;
    private static LabelArrow instance;

    /**
     * Allowed region: top-left corner in startPoint and width and height in endPoint, as read by
     * isAllowDrawLabel.
     */
    private PointF startPoint;
    private PointF endPoint;

    /**
     * Lazily creates the shared arrow; after clear drops it, the next call builds a fresh object
     * with no paint or path.
     */
    public static LabelArrow getInstance() {
        if (instance == null) {
            synchronized (LabelArrow.class) {
                if (instance == null) {
                    instance = new LabelArrow();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the path with an arrow from start to end without the region check that move
     * applies.
     */
    public BaseActionPath drawPath(float startx, float starty, float endx, float endy) {
        drawAL(startx, starty, endx, endy);
        return this;
    }

    /**
     * Reads endPoint as a size, not a corner, and excludes every edge. Example: corner (10,10) and
     * size (100,50) accept (60,30) but reject (10,30) and (110,30). A null point gives false.
     */
    private boolean isAllowDrawLabel(float actionX, float actionY, PointF startPoint, PointF endPoint) {
        if (startPoint != null && endPoint != null) {
            float left = startPoint.x;
            float right = left + endPoint.x;
            float top = startPoint.y;
            float bottom = top + endPoint.y;
            if (actionY > top && actionY < bottom && actionX > left && actionX < right) {
                return true;
            }
        }
        return false;
    }

    private void setStartPointF(float endx, float endy) {
        if (startPointF == null) {
            startPointF = new PointF(endx, endy);
        } else {
            startPointF.set(endx, endy);
        }
    }

    private void setEndPointF(float endx, float endy) {
        if (endPointF == null) {
            endPointF = new PointF(endx, endy);
        } else {
            endPointF.set(endx, endy);
        }
    }

    /**
     * Creates a (0,0) point on first use so the result is never null; the returned object is the
     * field itself.
     */
    public PointF getEndPointF() {
        if (endPointF == null) {
            endPointF = new PointF();
        }
        return endPointF;
    }

    public Paint getPaint() {
        return mPaint;
    }

    @Override
    public Path getPath() {
        return mPath;
    }

    public PointF getStartPointF() {
        if (startPointF == null) {
            startPointF = new PointF();
        }
        return startPointF;
    }

    @Override
    public boolean isSend() {
        return isSend;
    }

    /**
     * Uses fill style because drawAL builds a closed outline that must be filled. Alpha is set
     * after color, so it replaces the color's own alpha: 63 for E_PEN, 255 otherwise.
     */
    public BaseActionPath initPaint(int penColor, int penWidth, int penType) {
        if (null == mPath) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        if (mPaint == null) {
            mPaint = new Paint();
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(penColor);
        mPaint.setStrokeWidth(penWidth);
        if (penType == BaseConfiguration.Pen.E_PEN) {
            mPaint.setAlpha(63);
        } else {
            mPaint.setAlpha(255);
        }
        return this;
    }

    public BaseActionPath initPoint(float startx, float starty) {
        return this;
    }

    /**
     * Keeps the caller's objects by reference, so later changes to them move the region.
     */
    public BaseActionPath initPoint(PointF startPoint, PointF endPoint) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        return this;
    }

    /**
     * Does nothing until initPoint(PointF, PointF) has set the region.
     */
    public void move(float startx, float starty, float endx, float endy) {
        if (startPoint != null && endPoint != null) {
            boolean isContainstart = isAllowDrawLabel(startx, starty, startPoint, endPoint);
            boolean isContainend = isAllowDrawLabel(endx, endy, startPoint, endPoint);

            // Both ends inside: record the segment and rebuild the arrow. Start inside only: keep
            // the previous arrow and still report true. Start outside: report false.
            if (isContainstart && isContainend) {
                setStartPointF(startx, starty);
                setEndPointF(endx, endy);
                drawAL(startx, starty, endx, endy);
                isSend = true;
            } else if (isContainstart && !isContainend) {
                isSend = true;
            } else {
                isSend = false;
            }
        }
    }


    /**
     * Drops paint, path and the shared instance; until initPaint runs again on this object, drawAL
     * and draw produce nothing.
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

    private LabelArrow() {

    }

    /**
     * Head length AL comes from the stroke width, or 15 without a paint; widths under 6 pass
     * through DisplayUtil.dip2px. B is half the head width.
     */
    public void drawAL(float startx, float starty, float endx, float endy) {
        //箭头长度
        double AL = 15;
        if (this.mPaint != null) {
            AL = this.mPaint.getStrokeWidth();
        }
        if (AL < 6) {
            AL = DisplayUtil.dip2px((int) AL);
        }
        double index = 2;
        double B = AL / index;
        // Example: start (0,0), end (100,0), AL 15 give angle 0 and B 7.5, so p1 (85,7), p2
        // (85,-7), p3 (85,2), p4 (85,-2); the int casts truncate toward zero, turning 7.5 into 7.
        double aa = Math.atan2(endy - starty, endx - startx);
        double cosa = Math.cos(aa);
        double sina = Math.sin(aa);

        // p1 and p2 sit AL back from the tip, B to either side of the line.
        PointF p1 = new PointF((int) (-AL * (cosa) - B * sina) + endx, (int) (-AL * (sina) + B * cosa) + endy);
        PointF p2 = new PointF((int) (-AL * (cosa) + B * sina) + endx, (int) (-AL * (sina) - B * cosa) + endy);

        // p3 and p4 are the barbs pulled AL/3 toward the axis, leaving a shaft base AL/3 wide that
        // tapers to the start point.
        int p3x = (int) (sina * AL / 3);
        int p3y = (int) (AL * cosa / 3);
        PointF p3 = new PointF(p1.x + p3x, p1.y - p3y);
        PointF p4 = new PointF((int) (-AL * (cosa) + B * sina - p3x) + endx, p2.y + p3y);
        // Resetting first keeps only the latest arrow; the outline runs tip, barb, shaft edge,
        // tail, shaft edge, barb, tip.
        if (mPath != null) {
            mPath.reset();
            mPath.moveTo(endx, endy);
            mPath.lineTo(p1.x, p1.y);
            mPath.lineTo(p3.x, p3.y);
            mPath.lineTo(startx, starty);
            mPath.lineTo(p4.x, p4.y);
            mPath.lineTo(p2.x, p2.y);
            mPath.lineTo(endx, endy);
            mPath.close();
        }
    }

    /**
     * Paints the bitmap first so the arrow overlays it; with a null canvas or bitmap nothing is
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
    public void setEndPointF(PointF endPoint) {

    }
}
