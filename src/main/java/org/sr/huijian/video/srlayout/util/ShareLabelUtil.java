/*
 * Converts the two endpoints of an RAnnotationInfo label between coordinate spaces.
 * getScreenRealPosition and getRealPosition rescale from the sender's share size to the local view
 * or bitmap. getShareScreenPoint goes the other way: it removes the centring margin or zoom
 * overflow, then adds pan offsets from getLeftOffset and getTopOffset. getCanvasRealArea gives the
 * aspect-fitted canvas size that step expects. Each conversion mutates and returns the same info
 * object.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MarkSwitchUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class ShareLabelUtil {
    static SRLog log = new SRLog(ShareLabelUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Reused result of getCanvasRealArea; each successful call overwrites it, so holders see later
     * results. It stays null until a call with all sizes nonzero.
     */
    static Point point = null;

    /**
     * 颜色值转换
     *
     * @param color
     * @return
     */
    public static int changeColor(int color) {
        // Rebuilding from the RGB channels forces alpha to 255, e.g. 0x80FF0000 becomes
        // 0xFFFF0000.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.rgb(red, green, blue);
    }

    // 将标注坐标从共享尺寸换算到屏幕尺寸
    public static RAnnotationInfo getScreenRealPosition(Context context, RAnnotationInfo info, int shareBitmapW, int shareBitmapH, int sw, int sh) {
        // A null info is returned as is; otherwise both endpoints must be set.
        if (info == null) {
            return info;
        }
        double _sX = info.getLeftPoint().getPointX();
        double _sY = info.getLeftPoint().getPointY();
        double _toX = info.getRightPoint().getPointX();
        double _toY = info.getRightPoint().getPointY();
        int rX = info.getShareWidth();
        int rY = info.getShareHeight();
        int labelSize = info.getLineWidth();
        // Bar and navigation heights are only logged; they do not enter the position math.
        int barHeight = getBarHeight(context, shareBitmapW, shareBitmapH);
        int navigationHeight = ScreenUtils.getNavigationHeight(context);
        log.E("LabelView.....getRealPosition....mShareBitmapW:" + shareBitmapW + "     mShareBitmapH:" + shareBitmapH + "     sw:" + sw + "     sh:" + sh + "  barHeight:" + barHeight + " navigationHeight:" + navigationHeight + "     labelSize:" + labelSize + "     sX:" + _sX + "     sY:" + _sY + "     toX:" + _toX + "     toY:" + _toY
                        + "     rX:" + rX + "     rY:" + rY);
        double scaleW = shareBitmapW * 1.0f / rX;// 手机端bitmap宽度和传过来宽度的比例
        double scaleH = shareBitmapH * 1.0f / rY;// 手机端bitmap高度和传过来宽度的比例

        // scaleW * sw / shareBitmapW reduces to sw / rX, so the bitmap size cancels out: share
        // width 1920, view width 960, x 100 gives 50.
        double x1 = _sX * scaleW * sw / shareBitmapW;
        double y1 = _sY * scaleH * sh / shareBitmapH;
        double x2 = _toX * scaleW * sw / shareBitmapW;
        double y2 = _toY * scaleH * sh / shareBitmapH;
        info.setLeftPoint(MarkSwitchUtil.getPoint(x1,y1));
        info.setRightPoint(MarkSwitchUtil.getPoint(x2,y2));
        // Line width is written back unchanged, not scaled.
        info.setLineWidth(labelSize);
        return info;
    }

    /**
     * Pads get 0 when BaseConfiguration.isCheckBack is set, else the status bar height. Phones get
     * 0 for a bitmap wider than tall, and the status bar height otherwise, including square
     * bitmaps.
     */
    private static int getBarHeight(Context context, int mShareBitmapW, int mShareBitmapH) {
        int barHeight = 0;
        if (CommonUtils.isPad()) {
            if (BaseConfiguration.isCheckBack) {
                barHeight = 0;
            } else {
                barHeight = ScreenUtils.getStatusBarHeight(context);
            }
        } else {
            if (mShareBitmapW > mShareBitmapH) {//横屏
                barHeight = 0;
            } else {//竖屏
                barHeight = ScreenUtils.getStatusBarHeight(context);
            }
        }
        return barHeight;
    }


    /**
     * Maps share coordinates onto the local bitmap only, with no view scaling, using float ratios:
     * share 1280x720, bitmap 640x360, point (200,100) becomes (100,50).
     */
    public static RAnnotationInfo getRealPosition(RAnnotationInfo info, int shareBitmapw, int shareBitmapH, int sw, int sh) {
        if (info == null) {
            return info;
        }
        double _sX = info.getLeftPoint().getPointX();
        double _sY = info.getLeftPoint().getPointY();
        double _toX = info.getRightPoint().getPointX();
        double _toY = info.getRightPoint().getPointY();
        int rX = info.getShareWidth();
        int rY = info.getShareHeight();
        int labelSize = info.getLineWidth();
        log.E("LabelView.....getRealPosition....mShareBitmapW:" + shareBitmapw + "     mShareBitmapH:" + shareBitmapH + "     sw:" + sw + "     sh:" + sh + "   labelSize:" + labelSize + "     sX:" + _sX + "     sY:" + _sY + "     toX:" + _toX + "     toY:" + _toY
                + "     rX:" + rX + "     rY:" + rY);
        float scaleW = shareBitmapw * 1.0f / rX;// 手机端bitmap宽度和传过来宽度的比例
        float scaleH = shareBitmapH * 1.0f / rY;// 手机端bitmap高度和传过来宽度的比例
        log.E("LabelView.....getRealPosition....scaleW:" + scaleW + "     scaleH:" + scaleH);
        double _sX_s = scaleW * _sX;// 根据比例缩放后的X
        double _sY_s = scaleH * _sY;
        double _toX_s = scaleW * _toX;// 根据比例缩放后toX
        double _toY_s = scaleH * _toY;
        log.E("LabelView.....getRealPosition...._sX:" + _sX_s + "     _sY:" + _sY_s + "  _toX:" + _toX_s + "  _toY:" + _toY_s);
        info.setLeftPoint(MarkSwitchUtil.getPoint(_sX_s,_sY_s));
        info.setRightPoint(MarkSwitchUtil.getPoint(_toX_s,_toY_s));
        info.setLineWidth(labelSize);
        return info;
    }

    /**
     * 半藏半露矩阵旋转,接收发送共享的点
     */
    public static RAnnotationInfo getShareScreenPoint(RAnnotationInfo info, Point mCanvasRealArea, int sw, int sh, float[] matrix, float[] openGlVer) {
        // mCanvasRealArea and matrix must be non-null. matrix[0] and [5] are read as x and y
        // scale, and [12] and [13] as translation.
        if (info == null) {
            return info;
        }
        double sX = info.getLeftPoint().getPointX();
        double sY = info.getLeftPoint().getPointY();
        double toX = info.getRightPoint().getPointX();
        double toY = info.getRightPoint().getPointY();
        // A label with all four coordinates zero is returned untouched.
        if (sX == 0 && sY == 0 && toX == 0 && toY == 0) {
            return info;
        }
        log.E("LabelView....setMoveDistance......getShareScreenPoint.........sX:" + sX + "     sY:" + sY + "     toX:" + toX + "     toY:" + toY + "  cW:" + mCanvasRealArea.x * matrix[0] + "   cH:" + mCanvasRealArea.y * matrix[5] + "    sw:" + sw + "    sh:" + sh + "    openGlVer:" + GsonUtil.gsonString(openGlVer) + "    matrix:" + GsonUtil.gsonString(matrix));

        double original_sX;// 计算原点
        double original_sY;
        double original_toX;
        double original_toY;
        /*倍率*/
        if (matrix[0] <= 1) {//表示图片没有放大
            // The unzoomed case subtracts the centring margin, computed with integer division. For
            // view width 1080 and canvas width 720 the margin is 180, so x 300 becomes 120; abs
            // folds points inside the margin to positive.
            original_sX = Math.abs(sX - (sw - mCanvasRealArea.x) / 2);
            original_sY = Math.abs(sY - (sh - mCanvasRealArea.y) / 2);
            original_toX = Math.abs(toX - (sw - mCanvasRealArea.x) / 2);
            original_toY = Math.abs(toY - (sh - mCanvasRealArea.y) / 2);
            log.E("LabelView....setMoveDistance......getShareScreenPoint.........original_sX:" + original_sX + "     original_sY:" + original_sY + "     original_toX:" + original_toX + "     original_toY:" + original_toY);
            info.setLeftPoint(MarkSwitchUtil.getPoint(original_sX,original_sY));
            info.setRightPoint(MarkSwitchUtil.getPoint(original_toX,original_toY));
            // Returning here means pan offsets are never applied at scale 1 or below.
            return info;
        }else {
            /**半隐半露*/
            //计算原点
            if (mCanvasRealArea.x * matrix[0] > sw) {
                // Both branches add half the overflow of the scaled canvas over the view. Canvas
                // 720 at scale 2 is 1440; minus 1080 gives 360, half is 180, so x 100 becomes 280.
                // A smaller scaled canvas makes the term negative.
                original_sX = sX + (mCanvasRealArea.x * matrix[0] - sw) / 2;
                original_toX = toX + (mCanvasRealArea.x * matrix[0] - sw) / 2;
            } else {
                original_sX = sX + (mCanvasRealArea.x * matrix[0] - sw) / 2;
                original_toX = toX + (mCanvasRealArea.x * matrix[0] - sw) / 2;
            }

            if (mCanvasRealArea.y * matrix[5] > sh) {

                original_sY = sY + (mCanvasRealArea.y * matrix[5] - sh) / 2;
                original_toY = toY + (mCanvasRealArea.y * matrix[5] - sh) / 2;
            } else {

                original_sY = sY + (mCanvasRealArea.y * matrix[5] - sh) / 2;
                original_toY = toY + (mCanvasRealArea.y * matrix[5] - sh) / 2;
            }
            log.E("LabelView....setMoveDistance......getShareScreenPoint.........original_sX:" + original_sX + "     original_sY:" + original_sY + "     original_toX:" + original_toX + "     original_toY:" + original_toY);

        }

        double _sX;
        double _sY;
        double _toX;
        double _toY;
        // 计算移动距离
        float moveLeft = 0;
        float moveTop = 0;
        // Each axis is handled independently; the helpers return 0 for an axis whose translation
        // is 0.
        if (matrix[12] != 0 || matrix[13] != 0) {// 有移动
            moveLeft = getLeftOffset(matrix, openGlVer, mCanvasRealArea.x * matrix[0]);
            moveTop = getTopOffset(matrix, openGlVer, mCanvasRealArea.y * matrix[5]);
            log.E("LabelView..........getShareScreenPoint...有移动.....moveLeft:" + moveLeft + "  moveTop:" + moveTop);
        }
        // 加移动距离
        _sX = original_sX + moveLeft;
        _sY = original_sY + moveTop;
        _toX = original_toX + moveLeft;
        _toY = original_toY + moveTop;
        log.E("LabelView..........getShareScreenPoint........_sX:" + _sX + "     _sY:" + _sY + "     _toX:" + _toX + "     _toY:" + _toY + "  getShareWidth:" + info.getShareWidth() + "" +
                "    getShareHeight:" + info.getShareHeight());

        info.setLeftPoint(MarkSwitchUtil.getPoint(_sX,_sY));
        info.setRightPoint(MarkSwitchUtil.getPoint(_toX,_toY));
        return info;
    }

    /**
     * 获取左边移动的距离
     */
    public static float getLeftOffset(float[] matrix, float[] openGlVer, float cW) {
        // Scaled vertex v0 = matrix[0] * openGlVer[4], and v1 adds the translation. The offset is
        // cW * |t| / |2 * v0|, negative when |v0| > |v1|. Scale 2, vertex 1 and translation -0.5
        // give v0 2 and v1 1.5, so the ratio is 8; cW 1440 then yields -180.
        float moveLeft = 0;
        if (matrix[12] != 0) {// 有移动
            float zoomVex0 = matrix[0] * openGlVer[4];
            float zoomVex1 = matrix[0] * openGlVer[4] + matrix[12];
            if (Math.abs(zoomVex0) > Math.abs(zoomVex1)) {// 移出来的x
                float zoomRealVex = Math.abs(zoomVex0 - zoomVex1);
                float zoomRatiox = Math.abs(zoomVex0 * 2 / zoomRealVex);
                log.E("LabelView..........getShareScreenPoint...有移动..1...zoomVex0:" + zoomVex0 + "  zoomVex1:" + zoomVex1 + " zoomRealVex:" + zoomRealVex + "  zoomRatiox;" + zoomRatiox);
                moveLeft = -Math.abs(cW / zoomRatiox);
                log.E("LabelView..........getShareScreenPoint...有移动...1..moveLeft:" + moveLeft + "  canvasWidth:" + cW);
            } else {
                float zoomRealVex = Math.abs(zoomVex1 - zoomVex0);
                float zoomRatiox = Math.abs(zoomVex0 * 2 / zoomRealVex);
                log.E("LabelView..........getShareScreenPoint...有移动...2..zooVex0:" + zoomVex0 + "  zoomVex1:" + zoomVex1 + " zoomRealVex:" + zoomRealVex + "  zoomRatiox;" + zoomRatiox);
                moveLeft = Math.abs(cW / zoomRatiox);
                log.E("LabelView..........getShareScreenPoint...有移动...2..moveLeft:" + moveLeft + "  canvasWidth:" + cW);
            }
        }
        return moveLeft;
    }

    /**
     * 获取上移移动的距离
     */
    public static float getTopOffset(float[] matrix, float[] openGlVer, float cH) {
        // Same math as getLeftOffset on y, using openGlVer[5] with matrix[5] and [13]; zoomVey2,
        // built from openGlVer[1], is only logged.
        float moveTop = 0;
        if (matrix[13] != 0) {// 有移动
            float zoomVey0 = matrix[5] * openGlVer[5];
            float zoomVey1 = matrix[5] * openGlVer[5] + matrix[13];
            log.E("LabelView..........getShareScreenPoint...openGlVer=" + openGlVer[1]);
            float zoomVey2 = matrix[5] * openGlVer[1] + matrix[13];
            log.E("LabelView..........getShareScreenPoint...zoomVey2=" + zoomVey2);
            if (Math.abs(zoomVey0) > Math.abs(zoomVey1)) {
                float zoomRealVey = Math.abs(zoomVey0 - zoomVey1);
                float zoomRatioy = Math.abs(zoomVey0 * 2 / zoomRealVey);
                log.E("LabelView..........getShareScreenPoint...有移动...3..zooVey0:" + zoomVey0 + " zoomVey1:" + zoomVey1 + "  zoomRealVey;" + zoomRealVey + " zoomRatioy;" + zoomRatioy);
                moveTop = -Math.abs(cH / zoomRatioy);
                log.E("LabelView..........getShareScreenPoint...有移动...3..moveTop:" + moveTop + "  canvasHeight:" + cH);
            } else {
                float zoomRealVey = Math.abs(zoomVey1 - zoomVey0);
                float zoomRatioy = Math.abs(zoomVey0 * 2 / zoomRealVey);
                log.E("LabelView..........getShareScreenPoint...有移动...4..zooVey0:" + zoomVey0 + " zoomVey1:" + zoomVey1 + "  zoomRealVey;" + zoomRealVey + " zoomRatioy;" + zoomRatioy);
                moveTop = Math.abs(cH / zoomRatioy);
                log.E("LabelView..........getShareScreenPoint...有移动...4..moveTop:" + moveTop + "  canvasHeight:" + cH);
            }
        }
        return moveTop;
    }

    /**
     * 获得缩放之后的画布宽高
     */
    public static Point getCanvasRealArea(int mShareBitmapw, int mShareBitmapH, int measuredWidth, int measuredHeight) {
        // Any zero size returns the shared point unchanged, which may be null. Otherwise the
        // height/width ratios are compared to fit the bitmap inside the view: bitmap 1920x1080
        // (0.5625) in view 1000x800 (0.8) keeps width 1000, and height becomes 800*0.5625/0.8,
        // truncated to 562.
        if (mShareBitmapw == 0 || mShareBitmapH == 0 || measuredWidth == 0 || measuredHeight == 0) {
            return point;
        }
        if (point == null) {
            point = new Point();
        }
        float bitmapScale = mShareBitmapH * 1.0F / mShareBitmapw;
        float viewScale = measuredHeight * 1.0F / measuredWidth;
        // Exact float equality; near-equal ratios take the else branch and end up almost full
        // size.
        if (bitmapScale == viewScale) {
            log.E("LabelView..........getCanvasRealArea......不用缩放...");
            point.set(measuredWidth, measuredHeight);
        } else {
            if (viewScale < bitmapScale) {// 按高比例取，此时高度正好
                point.set((int) (measuredWidth * (viewScale / bitmapScale)), measuredHeight);
            } else {
                point.set(measuredWidth, (int) (measuredHeight * (bitmapScale / viewScale)));
            }
        }
        return point;
    }
}
