/*
 * Draws a stroked rectangle between two touch points over a bitmap, kept in a single shared
 * instance and limited to a region. After initPaint and initPoint(PointF, PointF), each move
 * clears the path and rebuilds the rectangle: from both ends when both lie inside the region,
 * otherwise from the current start and the last accepted end if that end is still inside. Once a
 * region is set, move sets isSend to tell whether it drew a rectangle. draw paints the background
 * bitmap with the rectangle over it.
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

public class LabelRect extends BaseActionPath {

    SRLog log = new SRLog(LabelRect.class.getName(), BaseAppConfigure.LOG_LEVE);

    private boolean isSend = true;
    /**
     * Created up front, so drawPath can add to it even before initPaint.
     */
    private Path mPath = new Path();

    /**
     * 画笔
     */
    private Paint mPaint;
    // 当前绘制对象的Start point
    private PointF startPointF;
    /**
     * Last accepted end corner; move falls back to it when a new end leaves the region and clears
     * it when it lies outside.
     */
    private PointF endPointF;

    private static LabelRect instance;

    /**
     * Region corner and size, held by reference.
     */
    private PointF startPoint;
    private PointF endPoint;

    public static LabelRect getInstance() {
        if (instance == null) {
            synchronized (LabelRect.class) {
                if (instance == null) {
                    instance = new LabelRect();
                }
            }
        }
        return instance;
    }

    /**
     * Orders the corners so addRect gets left < right and top < bottom whatever the drag
     * direction. Example: start (50,80), end (10,20) takes the last branch, addRect(10,20,50,80).
     * Appends to the path, so callers reset first.
     */
    public BaseActionPath drawPath(float startx, float starty, float endx, float endy) {
        if (mPath != null) {
            // Equal x or y falls into the else branches and yields a zero-width or zero-height
            // rectangle.
            if (startx < endx) {
                if (starty < endy) {
                    mPath.addRect(startx, starty, endx, endy, Path.Direction.CCW);
                } else {
                    mPath.addRect(startx, endy, endx, starty, Path.Direction.CCW);
                }
            } else {
                if (starty < endy) {
                    mPath.addRect(endx, starty, startx, endy, Path.Direction.CCW);
                } else {
                    mPath.addRect(endx, endy, startx, starty, Path.Direction.CCW);
                }
            }
        }
        return this;
    }

    /**
     * 是否允许画标注
     *
     * @param actionX    触点 x
     * @param actionY    触点 y
     * @param startPoint 区域左上角
     * @param endPoint   区域宽高
     * @return 触点在区域内时为 true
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

    /**
     * 触点是否在区域内，右、下边界各内缩 2。
     *
     * @param actionX    触点 x
     * @param actionY    触点 y
     * @param startPoint 区域左上角
     * @param endPoint   区域宽高
     * @return 触点在区域内时为 true
     */
    private boolean isAllowEndLabel(float actionX, float actionY, PointF startPoint, PointF endPoint) {
        if (startPoint != null && endPoint != null) {
            float left = startPoint.x;
            float right = left + endPoint.x;
            float top = startPoint.y;
            float bottom = top + endPoint.y;
            if (actionY > top && actionY < bottom - 2 && actionX > left && actionX < right - 2) {
                return true;
            }
        }
        return false;
    }

    private void setEndPointF(float endx, float endy) {
        if (endPointF == null) {
            endPointF = new PointF(endx, endy);
        } else {
            endPointF.set(endx, endy);
        }
    }

    private void setStartPointF(float endx, float endy) {
        if (startPointF == null) {
            startPointF = new PointF(endx, endy);
        } else {
            startPointF.set(endx, endy);
        }
    }

    @Override
    public PointF getEndPointF() {
        if (endPointF == null) {
            endPointF = new PointF();
        }
        return endPointF;
    }


    public Paint getPaint() {
        return mPaint;
    }

    public Path getPath() {
        return mPath;
    }


    /**
     * Returns a lazily created (0,0) point, so the result is never null.
     */
    public PointF getStartPointF() {
        if (startPointF == null) {
            startPointF = new PointF();
        }
        return startPointF;
    }

    public boolean isSend() {
        return isSend;
    }

    /**
     * Miter join and butt cap keep the corners square. Alpha after color gives 63 for E_PEN and
     * 255 otherwise.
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

        mPaint.setStrokeJoin(Paint.Join.MITER);

        mPaint.setStrokeCap(Paint.Cap.BUTT);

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

    public BaseActionPath initPoint(PointF startPoint, PointF startot) {
        this.startPoint = startPoint;
        this.endPoint = startot;
        return this;
    }

    public void move(float startx, float starty, float endx, float endy) {
        if (mPath != null) {
            // Reset comes before every check, so with no region set, or with no usable fallback
            // end, the path stays empty.
            mPath.reset();
            if (startPoint != null && endPoint != null) {
                boolean isContainstart = isAllowDrawLabel(startx, starty, startPoint, endPoint);
                boolean isContainend = isAllowDrawLabel(endx, endy, startPoint, endPoint);
                if (isContainstart && isContainend) {
                    setStartPointF(startx, starty);
                    setEndPointF(endx, endy);
                    drawPath(startx, starty, endx, endy);
                    isSend = true;
                } else {
                    // Fallback when either end is outside, reusing the last accepted end; the
                    // current start is not rechecked. Example: region (0,0) size (100,100), stored
                    // end (60,60), move from (10,10) to (150,40) draws from (10,10) to (60,60).
                    if (endPointF != null) {
                        // A stored end outside the region is discarded, so later moves cannot fall
                        // back to it.
                        if (!isAllowDrawLabel(endPointF.x, endPointF.y, startPoint, endPoint)) {
                            endPointF = null;
                            isSend = false;
                            return;
                        }
                        drawPath(startx, starty, endPointF.x, endPointF.y);
                        isSend = true;
                        return;
                    }
                    isSend = false;
                }
            }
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

    private LabelRect() {
        isSend = true;
    }

    /**
     * Paints the bitmap first so the rectangle overlays it; with a null canvas or bitmap nothing
     * is drawn.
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
        // Copies the coordinates rather than keeping the caller's object, giving move a fallback
        // end; a null argument throws NullPointerException.
        if (this.endPointF == null) {
            this.endPointF = new PointF(endPoint.x, endPoint.y);
        } else {
            this.endPointF.set(endPoint);
        }
    }
}
