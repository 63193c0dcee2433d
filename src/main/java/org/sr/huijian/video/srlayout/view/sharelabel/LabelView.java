/*
 * Draws screen-share annotations on a transparent offscreen bitmap and shows them over the shared
 * picture. A press starts a stroke from the tool object that currentDrawGraphics selects, moves
 * reshape it, and release draws it into the bitmap and records it in savePath. When the local user
 * is not the sharer, release also turns the stroke's end points into an RAnnotationInfo for the
 * listener. Undo and recover move records between savePath and deletePath and replay savePath onto
 * a cleared bitmap. Incoming annotations are mapped to local coordinates and drawn straight onto
 * the bitmap, and clear-all messages wipe it. updateWatchCanvasSize and updateScreen recompute the
 * drawing area, and each can drop every stroke.
 */
package org.sr.huijian.video.srlayout.view.sharelabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.util.ShareLabelUtil;
import org.sr.present.business.SRVideoPresenter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MarkSwitchUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Description:画布View
 **/
public class LabelView extends View {
    SRLog log = new SRLog(LabelView.class.getName(), BaseAppConfigure.LOG_LEVE);
    // 用来存储所有绘制的轨迹
    private List<DrawPath> savePath;
    // 用来存储所有删除（撤销）的轨迹
    private List<DrawPath> deletePath;
    // 触摸点的坐标位置
    private float mX;
    private float mY;
    // 可绘制区域左上角的偏移
    private float px = 0.0f;
    private float py = 0.0f;
    // 手指移动多少才构成一个有效移动距离
    private final float TOUCH_TOLERANCE = 4;

    // 创建画布
    private Canvas mCanvas;
    // 绘制图形
    private Bitmap mBitmap;
    /**
     * Record of the stroke being drawn, created on press and added to savePath on release; it
     * holds whatever getPath and getPaint returned at press time.
     */
    private DrawPath dp;
    private Context context;
    private int screenWidth; // 宽度
    private int screenHeight; // 高度
    private int currentColor = BaseConfiguration.Label.RedColor; // 绘制颜色
    private int currentSize = 4; // 绘制的宽度
    private int currentDrawGraphics = 0; // 绘制的图形（0:点或画线；1:箭头；2:直线；3:矩形）
    private int paintType = BaseConfiguration.Pen.PEN;
    private BaseActionPath myActionPath = null;
    private boolean isEmpty = true; // 是否有绘图内容
    private onWatchShareLabelListener labelListener;
    /**
     * Compared with currentTermId: when the two match, the local user is the sharer, strokes may
     * cover the whole view, and nothing is sent.
     */
    private int shareTermId = 0;
    private int currentTermId = 0;
    /**
     * When false, onTouchEvent returns false at once, so touches pass through and nothing is
     * drawn.
     */
    private boolean isTounch = true;
    private Point canvasSize = null;
    /**
     * Drawing-area size after scaling, computed in updateWatchCanvasSize and sent as the share
     * width and height of every outgoing annotation.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Far corner handed to the shape tools as their end bound when the local user is not the
     * sharer; set together with px and py.
     */
    private float bottomX;
    private float bottomY;
    /**
     * Cached bound points, reused on every call, so each caller gets the same PointF instances
     * that the next call overwrites.
     */
    private PointF startPoint;
    private PointF endPoint;
    private float[] matrix;
    private float[] openGlVer;

    /**
     * Walks up to seven ancestor levels and asks each not to intercept touches, so the drawing
     * gesture is not taken over by a scrolling or zooming parent. Nothing is done while the
     * presenter reports a screen share. isLog has an empty body, so these trace calls print
     * nothing.
     */
    private void customRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        isLog("onTouchEvent......a:" + getParent());
        if (!SRVideoPresenter.getInstance().isScreenShare()) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            if (getParent().getParent() != null){
                isLog("onTouchEvent......b:" + getParent().getParent());
                getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            if(getParent().getParent().getParent() != null) {
                isLog("onTouchEvent......c:" + getParent().getParent().getParent());
                getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            if(getParent().getParent().getParent().getParent() != null) {
                isLog("onTouchEvent.....d:" + getParent().getParent().getParent().getParent());
                getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            if(getParent().getParent().getParent().getParent().getParent() != null) {
                isLog("onTouchEvent......e:" + getParent().getParent().getParent().getParent().getParent());
                getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            if (getParent().getParent().getParent().getParent().getParent().getParent() != null) {
                isLog("onTouchEvent......f:"+getParent().getParent().getParent().getParent().getParent().getParent());
                getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            if(getParent().getParent().getParent().getParent().getParent().getParent().getParent() != null) {
                isLog("onTouchEvent......f:" + getParent().getParent().getParent().getParent().getParent().getParent().getParent());
                getParent().getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    /**
     * The bitmap is created at once at the given size; software layering is set before drawing
     * starts.
     */
    public LabelView(Context c, int w, int h) {
        super(c);
        context = c;
        screenWidth = w;
        screenHeight = h;
        log.E("LabelView.....init..LabelView宽高...screenWidth:"+screenWidth+"  screenHeight:"+screenHeight);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initCanvas();
        savePath = new ArrayList<DrawPath>();
        deletePath = new ArrayList<DrawPath>();
    }

    /**
     *  设置共享标注监听
     */
    public void setAddWatchShareLabelListener(onWatchShareLabelListener labelListener) {
        this.labelListener = labelListener;
    }

    /**
     *  设置共享者
     */
    public void setShareId(int shareId){
        shareTermId = shareId;
    }

    /**
     *  设置参会者id
     */
    public void setWatchTermId(int id){
        currentTermId = id;
    }

    /**
     *  设置手势事件
     */
    public void setOnTouch(boolean isTounch) {
        this.isTounch = isTounch;
    }

    /**
     *  更新标注画布大小
     */
    public void updateWatchCanvasSize(int shareWidth, int shareHeight, int mSurfaceW,
                                      int mSurfaceH, float[] mMatrix, float[] opengVer) {
        // The matrix and vertex arrays are kept for later coordinate conversion in
        // updateShareLabelPosition, not only for this calculation.
        openGlVer = opengVer;
        matrix = mMatrix;
        canvasSize = ShareLabelUtil.getCanvasRealArea(shareWidth, shareHeight, mSurfaceW, mSurfaceH);
        screenHeight = mSurfaceH;
        screenWidth = mSurfaceW;
        // initCanvas only allocates when no canvas exists, so the new surface size does not resize
        // an existing bitmap here; updateScreen does that.
        initCanvas();
        if (canvasSize != null) {
            // matrix[0] and matrix[5] act as horizontal and vertical multipliers of canvasSize. At
            // 1 or below, the unscaled area is centred: for a 1920x1080 surface and a 1600x900
            // area, px=160, py=90, bottomX=1600, bottomY=900.
            if(matrix[0] <= 1) {
                if (canvasWidth != canvasSize.x || canvasHeight != canvasSize.y) {
                    // Strokes are wiped only when the area actually changes, since their
                    // coordinates belong to the old area; redo(false) sends no clear message.
                    redo(false);
                    // This is integer division before the value is widened to float, so an odd
                    // margin loses its half pixel: (1921-1600)/2 gives 160.
                    px = (screenWidth - canvasSize.x) / 2;
                    py = (screenHeight - canvasSize.y) / 2;
                    canvasWidth = canvasSize.x;
                    canvasHeight = canvasSize.y;
                    bottomX = canvasSize.x;
                    bottomY = canvasSize.y;
                    log.E("LabelView...updateWatchCanvasSize....onTouchEvent..可以画线的区域....canvasWidth:"+canvasWidth+"   canvasHeight:"+canvasHeight+"  px:"+px+"  py:"+py+"    bottomX:"+bottomX+"     bottomY:"+bottomY+"   sw:"+mSurfaceW+"    sh:"+mSurfaceH);
                }
            }else {
                // Zoomed case: with matrix[0]=2 and canvasSize.x=1600 the scaled width 3200
                // exceeds a 1920 surface, so px=0, bottomX=1920 and canvasWidth=3200. A scaled
                // size that fits is centred instead. The vertical offset is also shifted by the
                // value from getTopOffset.
                if (canvasWidth != (int) (canvasSize.x * matrix[0]) || canvasHeight != (int) (canvasSize.y * matrix[5])) {
                    redo(false);
                    float topOffset = ShareLabelUtil.getTopOffset(matrix, openGlVer, canvasSize.y * matrix[5]);
                    if (canvasSize.x * matrix[0] <= mSurfaceW) {
                        px = (mSurfaceW - canvasSize.x * matrix[0]) / 2;
                        bottomX = canvasSize.x * matrix[0];
                    } else {
                        px = 0;
                        bottomX = mSurfaceW;
                    }
                    if (canvasSize.y * matrix[5] <= mSurfaceH) {
                        py = (mSurfaceH - canvasSize.y * matrix[5]) / 2 - topOffset;
                        bottomY = canvasSize.y * matrix[5];
                    } else {
                        py = 0;
                        bottomY = mSurfaceH;
                    }
                    canvasWidth = (int) (canvasSize.x * matrix[0]);
                    canvasHeight = (int) (canvasSize.y * matrix[5]);
                    log.E("LabelView...updateWatchCanvasSize..onTouchEvent....放大后可画线的区域..canvasWidth:" + canvasWidth + "   canvasHeight:" + canvasHeight + "  px:" + px + "  py:" + py + "    bottomX:" + bottomX + "     bottomY:" + bottomY + "   sw:" + mSurfaceW + "    sh:" + mSurfaceH);
                }
            }
        }
    }

    /** 重绘函数 */
    @Override
    public void invalidate() {
        super.invalidate();
    }

    public void initCanvas() {
        // Guarded by mCanvas rather than mBitmap, so after clear() nulls both, the next call
        // rebuilds them at the current screen size.
        if(mCanvas == null) {
            mBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below for every other case makes this view consume the whole gesture once
        // touching is enabled.
        if (!isTounch) {
            return false;
        }
        customRequestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The drag-scale flag is true only while a move is in progress; down, up and
                // cancel all reset it.
                DragViewEvent.getInstance().dragScaleEvent(false);
                // The press point anchors every shape: touch_move reshapes arrows, lines and
                // rectangles from here to the current point.
                startX = event.getX();
                startY = event.getY();
                touch_start(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                DragViewEvent.getInstance().dragScaleEvent(true);
                touch_move(x, y);
                break;
            case MotionEvent.ACTION_UP:
                DragViewEvent.getInstance().dragScaleEvent(false);
                touch_up();
                // 没有绘制内容时清空已保存的轨迹
                if (isEmpty) {
                    savePath.clear();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                DragViewEvent.getInstance().dragScaleEvent(false);
                break;
        }
        // Runs for every action so the live stroke follows the finger.
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null == mBitmap) {
            return;
        }
        // Drawing is delegated to the current tool, which receives the view canvas and the
        // offscreen bitmap. Before the first stroke only the default view drawing runs.
        if (null != myActionPath) {
            myActionPath.draw(canvas, mBitmap);
        }

        super.onDraw(canvas);
    }

    /**
     * 按下
     */
    private void touch_start(float x, float y) {
        // Freehand strokes start at the touch point. Shapes get the allowed drawing bounds
        // instead, and the rectangle also has its end point zeroed. Any other value leaves
        // myActionPath as it was.
        switch (currentDrawGraphics){
            case 0:
                myActionPath = LabelPath.getInstance().initPoint(x, y)
                        .initPaint(currentColor, DisplayUtil.dip2px(currentSize), paintType);
                mX = x;
                mY = y;
                break;
            case 1:
                myActionPath = LabelArrow.getInstance().initPoint(getStartPoint(), getEndPoint())
                        .initPaint( currentColor,DisplayUtil.dip2px(currentSize), paintType);
                break;
            case 2:
                myActionPath = LabelLine.getInstance().initPoint(getStartPoint(), getEndPoint())
                        .initPaint( currentColor,DisplayUtil.dip2px(currentSize), paintType);
                break;
            case 3:
                myActionPath =  LabelRect.getInstance().initPoint(getStartPoint(), getEndPoint())
                        .initPaint(currentColor,DisplayUtil.dip2px(currentSize), paintType);
                myActionPath.setEndPointF(new PointF(0, 0));
                break;
        }
        dp = new DrawPath();
        dp.path = myActionPath.getPath();
        dp.paint = myActionPath.getPaint();
        dp.termId = currentTermId;
        // The id is random and is not checked against ids already in savePath.
        dp.lineId = random();
    }

    private int random() {
        SecureRandom r = new SecureRandom();
        // The product can wrap on int overflow, so the id may take any sign.
        return r.nextInt()*1000;
    }

    private PointF getStartPoint() {
        // The sharer may draw over the whole view, from (0,0) to (screenWidth, screenHeight); a
        // watcher is limited to the area starting at (px, py).
        if (currentTermId == shareTermId) {
            if (startPoint == null) {
                startPoint = new PointF(0, 0);
            } else {
                startPoint.set(0, 0);
            }
        } else {
            if (startPoint == null) {
                startPoint = new PointF(px, py);
            } else {
                startPoint.set(px, py);
            }
        }
        return startPoint;
    }

    private PointF getEndPoint() {
        if (currentTermId == shareTermId) {
            if (endPoint == null) {
                endPoint = new PointF(screenWidth, screenHeight);
            } else {
                endPoint.set(screenWidth, screenHeight);
            }
        } else {
            if (endPoint == null) {
                endPoint = new PointF(bottomX, bottomY);
            } else {
                endPoint.set(bottomX, bottomY);
            }
        }
        return endPoint;
    }

    /**
     * 手指 拖动
     */
    private void touch_move(float x, float y) {
        // Movement counts once either axis changes by at least TOUCH_TOLERANCE pixels: from
        // (100,100), a move to (103,102) is ignored while (104,100) is drawn.
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Freehand extends the path from the last accepted point and advances it. Shapes
            // always span from the press point to the finger. For shapes mX and mY are not
            // updated, so the tolerance is measured against whatever point they last held.
            if (currentDrawGraphics == 0) {
                if (null != myActionPath) {
                    myActionPath.move(mX, mY, x, y);
                }
                mX = x;
                mY = y;
            }else{
                if (myActionPath != null) {
                    myActionPath.move(startX, startY, x, y);
                }
            }
            isEmpty = false;
        }
    }

    /**
     * 手指 抬起
     */
    private void touch_up() {
        try {
            if (currentDrawGraphics == 0) {
                if (null != myActionPath && null != myActionPath.getPath()) {
                    // Closes the freehand path at the last accepted point, so a tap with no
                    // accepted move still leaves a dot-length path.
                    myActionPath.getPath().lineTo(mX, mY);
                }
            }
            if (null != myActionPath && null != myActionPath.getPath()) {
                log.E("LabelView...touch_up...mCanvas:" + mCanvas);
                if(mCanvas == null) {
                    initCanvas();
                }
                // Drawing into mCanvas makes the stroke part of the bitmap; later redraws rely on
                // savePath, not on this bitmap content.
                mCanvas.drawPath(myActionPath.getPath(), myActionPath.getPaint());// 将路线绘制到画布上去了
            }
            log.E("LabelView.....savePath:"+ GsonUtil.gsonString(savePath));
            // The record is added even when the finger never moved. deletePath is not cleared
            // here, so recover can still bring back undone strokes after a new one.
            savePath.add(dp);
            if (null != myActionPath) {
                // Detaching the path from the tool means the next press builds a fresh path, and
                // the finished one lives on only through the record in savePath.
                myActionPath.setPath(null);
            }
            log.E("LabelView......参会人 :"+currentTermId+"    "+shareTermId);
            if (currentTermId != shareTermId) {
                if (myActionPath.isSend()) {
                    PointF startF = myActionPath.getStartPointF();
                    PointF endF = myActionPath.getEndPointF();
                    log.E("LabelView......参会人发送标注.......LabelRect.....startF:" + GsonUtil.gsonString(startF) + "  endF:" + GsonUtil.gsonString(endF));
                    // Action type 1 is sent with the tool's own start and end points. The all-zero
                    // case is dropped inside updateShareLabelPosition.
                    updateShareLabelPosition(1,
                            currentDrawGraphics, currentSize, currentColor, paintType, startF.x, startF.y,
                            endF.x, endF.y);
                } else {
                    log.E("LabelView......不能发送标注.......LabelRect.....");
                }
            }
        } catch (Exception e) {
            log.E("labelView exception " + e.getMessage());
            e.printStackTrace();
        }
    }

    // 设置画笔的颜色
    public void selectPaintColor(int color) {
        currentColor = color;
    }

    // 获取当前画笔的颜色
    public int getSelectPaintColor() {
        return currentColor;
    }

    public void selectPaintType(int type) {
        // Type 7 selects E_PEN with a width of 10 dp-units; every other value falls back to PEN at
        // width 4, converted by dip2px on the next press.
        if (type == 7) {
            currentSize = 10;
            paintType = BaseConfiguration.Pen.E_PEN;
        } else {
            currentSize = 4;
            paintType = BaseConfiguration.Pen.PEN;
        }
    }

    public int getSelectPaintType() {
        return paintType;
    }

    // 设置当前画笔的图形
    public void drawGraphics(int drawType) {
        currentDrawGraphics = drawType;
    }

    // 获取当前画笔的图形
    public int getSelectPaintGraphics() {
        return currentDrawGraphics;
    }

    // 撤销的核心思想就是将画布清空，将保存下来的Path路径最后一个移除掉，重新将路径画在画布上面。
    public void undo() {
        try {
            if (savePath != null && savePath.size() > 0) {
                DrawPath dp = savePath.get(savePath.size() - 1);
                // 记录撤销的顶点路径
                deletePath.add(dp);
                savePath.remove(savePath.size() - 1);
                resetdrawOnBitmap();
                invalidate();// 刷新
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 恢复核心思想就是将撤销的路径保存到另外一个集合里面(栈)，然后从删除的集合里面取出最顶端对象，
    // 画在画布上面即可
    public void recover() {
        if (deletePath.size() > 0) {
            // 将删除的路径列表中最后一个，也就是最顶端路径取出（栈）,并加入路径保存列表中
            DrawPath dp = deletePath.get(deletePath.size() - 1);
            savePath.add(dp);
            resetdrawOnBitmap();
            // 将该路径从删除的路径列表中去除
            deletePath.remove(deletePath.size() - 1);
            invalidate();
        }
    }

    /**
     * Only LabelView can create instances, through the private constructor. Redrawing reads only
     * path and paint; lineId and termId are stored with them.
     */
    public static class DrawPath {
        public int lineId;
        public Paint paint;
        public Path path;
        public int termId;

        private DrawPath() {}
    }

    /**
     * Plain drawColor with a transparent color blends onto existing pixels and changes nothing, so
     * CLEAR mode is needed to wipe the bitmap. Replaying savePath in order keeps later strokes on
     * top. Annotations drawn by onDrawGraphics are not in savePath and vanish on the replay.
     */
    private void resetdrawOnBitmap() {
        try {
            if (null != myActionPath && null != myActionPath.getPath()) {
                myActionPath.getPath().reset();
            }
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            Iterator<DrawPath> iter = savePath.iterator();
            while (iter.hasNext()) {
                DrawPath draw = iter.next();
                mCanvas.drawPath(draw.path, draw.paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the bitmap and empties the shared tool objects and both stroke lists. onDraw then
     * draws nothing until initCanvas runs again, which touch_up and onDrawGraphics do on demand.
     */
    public void clear() {
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        LabelLine.getInstance().clear();
        LabelArrow.getInstance().clear();
        LabelPath.getInstance().clear();
        LabelRect.getInstance().clear();

        if (null != savePath) {
            savePath.clear();
        }
        if (deletePath != null) {
            deletePath.clear();
        }
        dp = null;
        mCanvas = null;
        myActionPath = null;
    }

    /**
     *  全部删除
     *  isShare为true时发送清除标注
     */
    public void redo(boolean isShare){
        try {
            if (savePath != null && savePath.size() > 0) {
                savePath.clear();
            }
            if (null != myActionPath && null != myActionPath.getPath()) {
                myActionPath.getPath().reset();
            }
            if (null != mCanvas) {
                mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            }
            invalidate();
            if (isShare) {
                PubLogUtil.writeToFile("","LabelView......redo....清除...发送清除了.......");
                updateShareLabelPosition(3, 0, 0, 0, 0, 0, 0, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 更新屏幕宽高*/
    public void updateScreen(int width, int height) {
        // Zero sizes are refused before Bitmap.createBitmap, which rejects non-positive
        // dimensions; an unchanged size keeps the current bitmap and strokes.
        if (width == 0 || height == 0) {
            PubLogUtil.writeToFile("LabelView","LabelView..创建画布大小失败了..w:"+width+"  h:"+height);
            return;
        }
        if (screenWidth == width && screenHeight == height) {
            return;
        }
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        screenWidth = width;
        screenHeight = height;
        log.E("LabelView.....updateScreen..LabelView宽高...screenWidth:"+screenWidth+"  screenHeight:"+screenHeight);
        mBitmap = Bitmap.createBitmap(screenWidth,
                screenHeight, Bitmap.Config.ARGB_8888);
        log.E("LabelView.....updateScreen...start....mCanvas:" + mCanvas);
        if(mCanvas != null) {
            // An existing canvas is rebound to the new bitmap rather than replaced, so the mCanvas
            // reference stays the same.
            mCanvas.setBitmap(mBitmap);
        }else{
            mCanvas = new Canvas(mBitmap);
        }
        log.E("LabelView.....updateScreen...end....mCanvas:" + mCanvas);
        mCanvas.drawColor(Color.TRANSPARENT);
        // A resize drops both undo history and saved strokes, since their coordinates were taken
        // at the old size.
        if(deletePath == null){
            deletePath = new ArrayList<DrawPath>();
        }else{
            deletePath.clear();
        }
        redo(false);
    }

    /**
     * 更新标注位置
     */
    private void updateShareLabelPosition(int actionType, int mCurrentLineType,
                                          int mCurrentSize, int mCurrentColor, int mPaintType, float sX, float sY, float toX, float toY) {
        try {
            log.E("LabelView.....updateShareLabelPosition........发送标注.......shareTermId:" + shareTermId + "  currentTermId:" + currentTermId
                    + "   operateType:" + actionType
                    + "  currentLineType:" + mCurrentLineType
                    + "  currentSize:" + mCurrentSize
                    + "   currentColor:" + mCurrentColor
                    + "    paintType:" + mPaintType
                    + "    sX:" + sX
                    + "    sY:" + sY
                    + "    toX:" + toX
                    + "    toY:" + toY
            );
            // Nothing is sent until a participant id is set with setWatchTermId; a zero id means
            // no annotation leaves this view.
            if (currentTermId != 0) {
                if (actionType == 1 && sX == 0 && sY == 0 && toX == 0 && toY == 0) {
                    log.E("LabelView.....updateShareLabelPosition........发送的标注为空...");
                    return;
                }
                RAnnotationInfo raInfo = new RAnnotationInfo();
                raInfo.setUserId(currentTermId);
                raInfo.setActionType(MarkSwitchUtil.getAnnoActionType(actionType));
                raInfo.setLeftPoint(MarkSwitchUtil.getPoint(sX, sY));
                raInfo.setRightPoint(MarkSwitchUtil.getPoint(toX, toY));
                raInfo.setShareWidth(canvasWidth);
                raInfo.setShareHeight(canvasHeight);
                raInfo.setLineColor(mCurrentColor);
                raInfo.setLineStyle(MarkSwitchUtil.getToolStyle(mPaintType));
                raInfo.setToolType(MarkSwitchUtil.getToolType(mCurrentLineType));
                raInfo.setLineWidth(mCurrentSize);
                // The local coordinates and canvas size are converted to shared-screen positions
                // using the stored matrix and vertices. Without a listener the result is built and
                // then dropped.
                raInfo = ShareLabelUtil.getShareScreenPoint(raInfo, canvasSize, screenWidth, screenHeight, matrix, openGlVer);
                if (labelListener != null) {
                    labelListener.onPaintLabel(raInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Press position kept for the whole gesture and used by touch_move as the fixed corner of a
     * shape.
     */
    private float startX;
    private float startY;
    // 收到标注后将共享位置转换为本地屏幕位置再绘制
    public void setWatchScreenLabel(RAnnotationInfo raInfo, int mShareBitmapW, int mShareBitmapH, boolean isScreenShare, boolean isShareParty) {
        if (raInfo != null) {
            // isShareParty false means the message comes from a participant: additions are drawn,
            // and a clear-all wipes this view and re-sends a clear through redo(true). From the
            // sharer only clear-all is handled, and it is not re-sent.
            if (!isShareParty) {
                log.E("LabelView...收到参会方标注....getUserId:" + raInfo.getUserId() + "   getActionType:" + raInfo.getActionType().getValue()
                        + "     mShareBitmapW:" + mShareBitmapW
                        + "     mShareBitmapH:" + mShareBitmapH
                        + "  isScreenShare:" + isScreenShare
                        + "     getShareWidth:" + raInfo.getShareWidth()
                        + "     getShareHeight:" + raInfo.getShareHeight()
                        + "     screenWidth:" + screenWidth
                        + "    screenHeight:" + screenHeight
                        + "  getLineColor;" + raInfo.getLineColor()
                        + "   getLineStyle:" + raInfo.getLineStyle()
                        + "    getLabletype:" + raInfo.getToolType()
                        + "  isShareParty:" + isShareParty
                );
                switch (raInfo.getActionType()) {
                    case AnnoAction_Add:
                        RAnnotationInfo realInfo;
                        // Camera-style shares and screen shares use different conversions from the
                        // sender's bitmap size to this view's screen size.
                        if (!isScreenShare) {
                            realInfo = ShareLabelUtil.getRealPosition(raInfo, mShareBitmapW, mShareBitmapH, screenWidth, screenHeight);
                        } else {
                            realInfo = ShareLabelUtil.getScreenRealPosition(context, raInfo, mShareBitmapW, mShareBitmapH, screenWidth, screenHeight);
                        }
                        int lineWidth = realInfo.getLineWidth();
                        // Thin lines are widened: widths 1 and 2 become 2 and 4, while 3 and above
                        // stay unchanged.
                        if(lineWidth <= 2) {
                             lineWidth = lineWidth*2;
                        }
                        onDrawGraphics(MarkSwitchUtil.getLabelType(realInfo.getToolType()), realInfo.getLineColor(), lineWidth,
                                MarkSwitchUtil.getLineTypeOnDraw(realInfo.getLineStyle()),
                                realInfo.getLeftPoint().getPointX(),
                                realInfo.getLeftPoint().getPointY(),
                                realInfo.getRightPoint().getPointX(),
                                realInfo.getRightPoint().getPointY());
                        break;
                    case AnnoAction_AllDel:
                        log.E("LabelView.........收到全部删除的消息..........getLabelterid:" + raInfo.getUserId()
                                + "  currentTermId:" + currentTermId
                                + "   shareTermId:" + shareTermId);
                        redo(true);
                        break;
                    default:
                        break;
                }
            } else {
                log.E("LabelView...收到共享方的标注....getUserId:" + raInfo.getUserId()
                        + "   getActionType:" + raInfo.getActionType().getValue()
                        + "     mShareBitmapW:" + mShareBitmapW
                        + "     mShareBitmapH:" + mShareBitmapH
                        + "     getShareWidth:" + raInfo.getShareWidth()
                        + "     getShareHeight:" + raInfo.getShareHeight()
                        + "     screenWidth:" + screenWidth
                        + "    screenHeight:" + screenHeight
                        + "  getLineColor;" + raInfo.getLineColor()
                        + "     getLinetype:" + raInfo.getLineStyle()
                );
                switch (raInfo.getActionType()) {
                    case AnnoAction_AllDel:
                        redo(false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The argument passed as currentLineType carries the annotation's line color, converted by
     * ShareLabelUtil.changeColor. Only arrow, line and rectangle (1 to 3) are drawn; freehand and
     * unknown types return without drawing. The result replaces myActionPath and goes straight to
     * the bitmap without a savePath record.
     */
    private void onDrawGraphics(int type, int currentLineType, int mCurrentSize, int lineStyle, double leftX, double leftY, double rightX, double rightY) {
        float sX =(float) leftX;
        float sY = (float) leftY;
        float toX = (float) rightX;
        float toY = (float) rightY;
            switch (type) {
                case 1:
                    myActionPath = LabelArrow.getInstance().initPaint(ShareLabelUtil.changeColor(currentLineType), mCurrentSize, lineStyle).drawPath(sX, sY, toX, toY);//箭头
                    break;
                case 2:
                    myActionPath = LabelLine.getInstance().initPaint(ShareLabelUtil.changeColor(currentLineType), mCurrentSize, lineStyle).drawPath(sX, sY, toX, toY);//直线
                    break;
                case 3:
                    myActionPath = LabelRect.getInstance().initPaint(ShareLabelUtil.changeColor(currentLineType), mCurrentSize, lineStyle).drawPath(sX, sY, toX, toY);//矩形
                    break;
                default:
                    return;
            }
            if (mCanvas == null) {
                initCanvas();
            }
            mCanvas.drawPath(myActionPath.getPath(), myActionPath.getPaint());
            invalidate();
    }

    private void isLog(String msg) {
    }
}
