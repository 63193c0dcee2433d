/*
 * Builds a matrix that fits a dataWidth×dataHeight frame into a width×height view, scaling the
 * frame to fill the view and cropping the overflowing axis equally on both sides. The matrix is an
 * orthographic projection multiplied by a view matrix that looks from z=1 toward the origin.
 */
package app.render;

import android.opengl.Matrix;

import com.fenratia.srpaas.base.util.log.SRLog;

public final class ShowMatrixHelper {
    public static final SRLog log = new SRLog(ShowMatrixHelper.class.getName(), 0);
    public static ShowMatrixHelper instance = null;
    public static boolean ready = false;

    /**
     * The result is written into mShowMatrix, which must hold at least 16 floats.
     */
    public static void computeShowMatrix(int dataWidth, int dataHeight, int width, int height, float[] mShowMatrix) {
        log.E("VideoCapture....getShowMatrix..dataWidth:" + dataWidth +
                "  dataHeight:" + dataHeight +
                "  width:" + width +
                "  height：" + height);
        // Any non-positive size returns early and leaves mShowMatrix unchanged.
        if (dataHeight <= 0 || dataWidth <= 0 || width <= 0 || height <= 0) {
            return;
        }

        float sWhView, sWhImg;
        sWhView = (float) width / (float) height;
        sWhImg = (float) dataWidth / (float) dataHeight;
        log.E("VideoCapture...getShowMatrix: 屏幕:" + sWhView + "  sWhImg: " + sWhImg);
        float[] projectionMatrix = new float[16];
        float[] viewMatrix = new float[16];

        // Example: a 1080×1920 view (0.5625) and a 1280×720 frame (1.778) take this branch. The x
        // range becomes ±0.5625/1.778 ≈ ±0.316, so only the middle third of the frame's width is
        // shown.
        if (sWhImg > sWhView) {// 图像选择按高度缩放，需要在宽度进行均分裁剪
            log.E("VideoCapture...getShowMatrix: 11111屏幕:" + sWhView + "  sWhImg: " + sWhImg);
            // 显示时按高度进行拉伸，仅显示中间宽度部分
            if (sWhView == 1) {
                if (sWhImg > 1) {
                    float dx = (float) dataHeight / (float) dataWidth;
                    Matrix.orthoM(projectionMatrix, 0, -dx, dx, -1, 1, -1, 1);
                }
            } else {
                // A square view takes the branch above instead, with the same x range (1/sWhImg)
                // but a near/far range of -1..1 rather than 1..3.
                Matrix.orthoM(projectionMatrix, 0, -sWhView / sWhImg, sWhView / sWhImg, -1.0f, 1.0f, 1f, 3f);
            }
        } else {
            log.E("VideoCapture.....getShowMatrix: 3333屏幕:" + sWhView + "  sWhImg: " + sWhImg);
            //图像选择按宽度缩放，需要在高度进行均分裁剪
            if (sWhView == 1) {
                if (!(sWhImg > 1)) {
                    Matrix.orthoM(projectionMatrix, 0, -1, 1, -sWhImg, sWhImg, -1, 1);
                }
            } else {
                // This is the mirror case: the frame is relatively taller than the view, so the y
                // range shrinks to sWhImg/sWhView and the top and bottom are cropped.
                Matrix.orthoM(projectionMatrix, 0, -1, 1, -sWhImg / sWhView, sWhImg / sWhView, 1f, 3f);

            }
        }
        //设置相机位置(视图矩阵)
        Matrix.setLookAtM(viewMatrix, 0,
                0f, 0f, 1f,  //摄像机的位置
                0f, 0f, 0f,  //目前指向的地方
                0f, 1.0f, 0.0f/*设置相机的旋转角度0f,1.0f,0.0f绕y轴转*/);
        // The projection is applied after the view transform, so a point maps as projection × view
        // × point.
        Matrix.multiplyMM(mShowMatrix, 0,
                projectionMatrix, 0,
                //乘
                viewMatrix, 0);
    }
}
