/*
 * Draws one straight stroked line over a bitmap, kept in a single shared instance and limited to a
 * rectangular region. After initPaint prepares a stroke paint and empty path and initPoint(PointF,
 * PointF) sets the region, each move checks both ends against the region. When both are inside it
 * records them, clears the path and appends one segment; otherwise it leaves the line and only
 * updates isSend. draw paints the background bitmap and then the line.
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

public class LabelLine extends BaseActionPath {

    SRLog log = new SRLog(LabelLine.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Starts true; once a region is set, move sets it true when the segment's start lies inside
     * the region and false otherwise.
     */
    private boolean isSend = true;
    private Path mPath;

    private Paint mPaint;

    // 当前绘制对象的Start point
    private PointF startPointF;
    private PointF endPointF;

    private static LabelLine instance;

    /**
     * Region corner and size as read by isAllowDrawLabel, held by reference.
     */
    private PointF startPoint;
    private PointF endPoint;

    public static LabelLine getInstance() {
        if (instance == null) {
            synchronized (LabelLine.class) {
                if (instance == null) {
                    instance = new LabelLine();
                }
            }
        }
        return instance;
    }

    /**
     * Appends to the path instead of replacing it, so repeated calls build several segments; move
     * resets first to keep a single line.
     */
    public BaseActionPath drawPath(float startx, float starty, float endx, float endy) {
        if (mPath != null) {
            mPath.moveTo(startx, starty);
            mPath.lineTo(endx, endy);
        }
        return this;
    }

    /**
     * The region spans startPoint.x to startPoint.x + endPoint.x, and likewise vertically,
     * excluding every edge: corner (0,0) and size (200,100) accept (199,99) but reject (200,50).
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
     * Returns a lazily created (0,0) point before any accepted move, so the result is never null.
     */
    public PointF getEndPointF() {
        if (endPointF == null) {
            endPointF = new PointF();
        }
        return endPointF;
    }

    // 获取画笔
    public Paint getPaint() {
        return mPaint;
    }

    // 路径的Path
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
     * Stroke style with round join and cap gives rounded line ends. Alpha after color gives 63 for
     * E_PEN and 255 otherwise. Must run before move, since drawPath adds nothing while the path is
     * null.
     */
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
        return this;
    }

    public BaseActionPath initPoint(float startx, float starty) {
        return this;
    }

    /**
     * The second argument is the region's width and height, not a corner.
     */
    public BaseActionPath initPoint(PointF startPoint, PointF startot) {
        this.startPoint = startPoint;
        this.endPoint = startot;
        return this;
    }

    public void move(float startx, float starty, float endx, float endy) {
        if (startPoint != null && endPoint != null) {
            boolean isContainstart = isAllowDrawLabel(startx, starty, startPoint, endPoint);
            boolean isContainend = isAllowDrawLabel(endx, endy, startPoint, endPoint);
            // Start inside with end outside keeps the previous line and reports true; start
            // outside reports false.
            if (isContainstart && isContainend) {
                setStartPointF(startx, starty);
                setEndPointF(endx, endy);
                if (mPath != null) {
                    mPath.reset();
                }
                drawPath(startx, starty, endx, endy);
                isSend = true;
            } else if (isContainstart && !isContainend) {
                isSend = true;
            } else {
                isSend = false;
            }
        }

    }


    /**
     * Nulls paint, path and the shared instance, so the next getInstance creates a new object.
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

    private LabelLine() {

    }

    /**
     * Paints the bitmap at the origin first so the line overlays it; with a null canvas or bitmap
     * nothing is drawn.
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
