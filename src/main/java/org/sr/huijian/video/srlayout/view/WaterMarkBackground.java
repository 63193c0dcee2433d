/*
 * Tiles the given label lines across a rotated canvas as a watermark drawable. Each constructor
 * records a watermark time through SPUtil once. On draw, the area spans three times the bounds'
 * width, and its height is extended in landscape. Rows are spaced evenly by the row count,
 * alternate rows are shifted by one text width, and each tile stacks every label 20 px apart.
 * Alpha and color filter requests are ignored, and opacity is reported as translucent.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.sr.huijian.video.srlayout.util.SPUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 水印的背景设置
 */
public class WaterMarkBackground extends Drawable {

    String TAG = WaterMarkBackground.class.getSimpleName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private List<String> labels;
    private int degrees;
    private float fontSize;
    private Paint paint = new Paint();
    private Context context;

    // 设置水印背景的默认属性
    private int rows = 5;//多少行
    private int defaultSpace = 100;

    /**
     * Uses 5 rows and a box-platform vertical offset of 100; labels must hold at least one entry,
     * since draw measures the first label.
     */
    public WaterMarkBackground(Context context, List<String> markInfo, int degrees, float fontSize) {

        this.labels = markInfo;
        this.context = context;
        this.degrees = degrees;
        this.fontSize = fontSize;
        saveDate(context);
        log.E("WaterMarkBackground===" + this.context);
    }

    /**
     * Same as the first constructor but sets the row count and the offset used on box platforms.
     */
    public WaterMarkBackground(Context context, List<String> markInfo, int degrees, float fontSize, int rows, int defaultSpace) {
        this.labels = markInfo;
        this.context = context;
        this.degrees = degrees;
        this.fontSize = fontSize;
        this.rows = rows;
        this.defaultSpace = defaultSpace;
        saveDate(context);
        log.E("WaterMarkBackground===" + this.context);
    }

    /**
     * 判断当前方向是竖屏还是横屏 true为竖屏、false为横屏
     *
     * @return
     */
    public static boolean isScreenOrientationPortrait(Context context) {
        int mConfiguration = context.getResources().getConfiguration().orientation; //获取屏幕方向
        Log.e("", "isScreenOrientationPortrait:  " + (mConfiguration == Configuration.ORIENTATION_PORTRAIT) + "    " + DisplayUtil.isLandScape(EnContext.get()));
        return !DisplayUtil.isLandScape(EnContext.get());
    }

    private void saveDate(Context context) {
        SPUtil util = SPUtil.getInstance(context);
        util.putWaterMarkTime();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; example: 12 sp at scaledDensity
     * 2.75 gives 33.5, which becomes 33.
     */
    public static int sp2px(Context context, float sp) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        log.E("WaterMarkBackground===draw: " + this.context);

        int width = getBounds().right * 3;//会固定尺寸，不受转屏的影响

        int height;
        // Landscape adds 400 px so the rotated rows still reach the lower part of the wider
        // screen.
        if (isScreenOrientationPortrait(context)) {
            //竖屏时 为重新设置的View宽高
            height = getBounds().bottom;
        } else {
            //横屏时 为重新设置的View宽高
            height = getBounds().bottom + 400;
        }

        log.E("draw...width:" + width + "...height:" + height);

        canvas.drawColor(Color.parseColor("#00000000"));
        paint.setColor(Color.parseColor("#50B1B1B1"));
        paint.setAntiAlias(true);
        paint.setTextSize(sp2px(context, fontSize));
        // Saving before rotating lets restore at the end undo the rotation for anything else drawn
        // on this canvas.
        canvas.save();
        //是旋转后的位置决定canvas能画到哪里
        canvas.rotate(degrees);

        int drawCount = 0;

        // Horizontal tile spacing comes from the first label only, so longer later labels may
        // overlap the next tile.
        float textWidth = paint.measureText(labels.get(0));
        log.E("draw...textWidth:" + width);
        float fromX = 0;
        // Example: height 1000 with 5 rows puts rows at y 200, 400, 600, 800 and 1000. The
        // height/rows > 0 guard stops the loop when height is below rows, where the step would be
        // 0 and positionY would never grow.
        for (int positionY = height / rows; height / rows > 0 && positionY <= height; positionY += height / rows) {
            // Starting at -width covers the area the rotation swings into view on the left; odd
            // rows start one text width further right. Example: width 3000 and textWidth 150 give
            // -3000 and -2850.
            fromX = -width + (drawCount % 2) * textWidth;
            float positionX = fromX;
            while (positionX < width) {
                int space = 0;
                // On phones and tablets labels drop 100 px only in landscape; on box platforms the
                // configured offset is used.
                if (!PlatFormTypeUtil.isBox()) {//移动端、平板
                    if (isScreenOrientationPortrait(context)) {
                        space = 0;
                    } else {
                        space = 100;
                    }
                } else {//拼接屏
                    space = defaultSpace;
                }
                log.E("draw...positionY:" + positionY + "...positionX:" + positionX + "...fromX:" + fromX);
                for (String label : labels) {
                    canvas.drawText(label, positionX, positionY + space, paint);
                    space = space + 20;//行间距
                }
                // Tiles advance by 1.1 text widths, leaving a gap of one tenth of a label's width.
                positionX += textWidth * 1.1;//横向间距
            }
            drawCount++;
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public float getFontSize() {
        return fontSize;
    }
}
