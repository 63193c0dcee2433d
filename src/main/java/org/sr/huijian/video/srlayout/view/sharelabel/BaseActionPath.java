/*
 * Declares the contract shared by the freehand, line, arrow and rectangle annotation tools: a
 * caller configures paint and points through the chaining init methods, feeds touch segments to
 * move, reads back path, paint and endpoints, and calls draw to paint a background bitmap with the
 * current path on top.
 */
package org.sr.huijian.video.srlayout.view.sharelabel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 *
 * 标注
 */
public abstract class BaseActionPath {

    public abstract void draw(Canvas canvas, Bitmap picture);

    public abstract BaseActionPath initPaint(int penColor, int penWidth, int penType);

    public abstract BaseActionPath initPoint(float startx, float starty);

    public abstract BaseActionPath initPoint(PointF startPoint, PointF startot);

    public abstract void move(float startx, float starty, float endx, float endy);

    public abstract BaseActionPath drawPath(float startx, float starty, float endx, float endy);

    /**
     * Tells the caller whether the last move produced something to show and pass on.
     */
    public abstract boolean isSend();


    public abstract Path getPath();

    public abstract Paint getPaint();

    public abstract void setPath(Path path);

    public abstract PointF getStartPointF();

    public abstract PointF getEndPointF();

    public abstract void setEndPointF(PointF endPoint);
}
