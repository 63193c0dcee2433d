package org.fenratia.srpass.render;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fenratia.srpass.render.matrix.GLMatrixProgram;

/**
 * Draws YUV 4:2:0 frames into its GLSurfaceView, fitted to the view (or filling it, cropped, in
 * full screen). Per frame the size comes first (update(w, h, flag)), then the planes (update or
 * updateBuf), which ask the view for a render. matrix zooms and pans the picture.
 */
public class GLFrameRenderer implements GLSurfaceView.Renderer {
    private static final float MAX_SCALE = 4f;
    private final GLSurfaceView mTargetSurface;
    private final GLMatrixProgram prog = new GLMatrixProgram(0, 0);
    private final Object lock = new Object();
    private ByteBuffer y, u, v;
    private int mScreenWidth, mScreenHeight;
    private int mVideoWidth, mVideoHeight;
    private boolean isFullScreen;
    private boolean fillFlag;
    private float[] mP = GLProgram.squareVertices0;
    private int mZoom;

    public GLFrameRenderer(GLSurfaceView surface, Context context) {
        mTargetSurface = surface;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        prog.buildProgram();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        updateScreenData(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (lock) {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            if (y == null || u == null || v == null) {
                return;
            }
            // Chroma rows of odd widths are not multiples of 4 bytes.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            y.position(0);
            u.position(0);
            v.position(0);
            prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight);
            prog.drawFrame();
        }
    }

    /** The size the picture is fitted to, normally the view's. */
    public void updateScreenData(int width, int height) {
        synchronized (lock) {
            if (width != mScreenWidth || height != mScreenHeight) {
                mScreenWidth = width;
                mScreenHeight = height;
                fit();
            }
        }
    }

    /**
     * The size of the frames that follow; flag fills the view whatever the ratio. The planes are
     * made anew when the size changes.
     */
    public void update(int width, int height, boolean flag) {
        if (width <= 0 || height <= 0) {
            return;
        }
        synchronized (lock) {
            fillFlag = flag;
            if (width != mVideoWidth || height != mVideoHeight || y == null) {
                mVideoWidth = width;
                mVideoHeight = height;
                int chroma = ((width + 1) / 2) * ((height + 1) / 2);
                y = ByteBuffer.allocate(width * height);
                u = ByteBuffer.allocate(chroma);
                v = ByteBuffer.allocate(chroma);
            }
            fit();
        }
    }

    /** Copies the planes of one frame (as much as the size given last holds) and asks for a render. */
    public void update(byte[] ydata, byte[] udata, byte[] vdata) {
        synchronized (lock) {
            if (y == null || ydata == null || udata == null || vdata == null) {
                return;
            }
            copy(y, ydata);
            copy(u, udata);
            copy(v, vdata);
        }
        mTargetSurface.requestRender();
    }

    /** Draws from the caller's buffers themselves, read at the next render. */
    public void updateBuf(ByteBuffer ydata, ByteBuffer udata, ByteBuffer vdata) {
        synchronized (lock) {
            y = ydata;
            u = udata;
            v = vdata;
        }
        mTargetSurface.requestRender();
    }

    private static void copy(ByteBuffer plane, byte[] data) {
        plane.clear();
        plane.put(data, 0, Math.min(data.length, plane.capacity()));
    }

    /** Fits the quad to the view: letterboxed, or cropped in full screen. */
    private void fit() {
        float x = 1f, yv = 1f;
        if (!fillFlag && mScreenWidth > 0 && mScreenHeight > 0 && mVideoWidth > 0 && mVideoHeight > 0) {
            // above 1 the picture is taller than the view, below 1 wider
            float r = ((float) mVideoHeight / mVideoWidth) / ((float) mScreenHeight / mScreenWidth);
            if (r > 1f) {
                if (isFullScreen) yv = r; else x = 1f / r;
            } else if (r < 1f) {
                if (isFullScreen) x = 1f / r; else yv = r;
            }
        }
        mP = new float[]{-x, -yv, x, -yv, -x, yv, x, yv};
        prog.createBuffers(mP);
    }

    /** Drops the frame; the view shows nothing until the next one. */
    public void clearyuvData() {
        synchronized (lock) {
            y = null;
            u = null;
            v = null;
        }
        mTargetSurface.requestRender();
    }

    public void freeRender() {
        clearyuvData();
        synchronized (lock) {
            mVideoWidth = 0;
            mVideoHeight = 0;
        }
    }

    public void setMirror(boolean mirror) {
        prog.setMirror(mirror);
    }

    public void setFullScreen(boolean fullScreen) {
        synchronized (lock) {
            isFullScreen = fullScreen;
            fit();
        }
    }

    /** 1 while a pinch grows the picture, -1 while it shrinks it, 0 for a drag. */
    public void setZoom(int zoom) {
        mZoom = zoom;
    }

    public float getCurScale() {
        return prog.mMatrix[0];
    }

    /** Back to the fitted picture. */
    public void clearScale() {
        synchronized (lock) {
            Matrix.setIdentityM(prog.mMatrix, 0);
            mZoom = 0;
        }
    }

    /**
     * Scales the picture by scale (0 resets it) and moves it by dx, dy view pixels, its edges kept
     * beyond the view's. While it shrinks, its offset shrinks with it. Returns whether it is
     * zoomed in, so that the view keeps the touch events.
     */
    public boolean matrix(float scale, float dx, float dy) {
        if (scale == 0f) {
            clearScale();
        } else {
            synchronized (lock) {
                float[] m = prog.mMatrix;
                float s = Math.min(m[0] * scale, MAX_SCALE);
                if (mZoom < 0) {
                    m[12] *= s / m[0];
                    m[13] *= s / m[0];
                }
                m[0] = s;
                m[5] = s;
                if (mScreenWidth > 0 && mScreenHeight > 0) {
                    m[12] += 2f * dx / mScreenWidth;
                    m[13] -= 2f * dy / mScreenHeight;
                }
                float limitX = Math.max(s * mP[2] - 1f, 0f);
                float limitY = Math.max(s * mP[5] - 1f, 0f);
                m[12] = Math.max(-limitX, Math.min(limitX, m[12]));
                m[13] = Math.max(-limitY, Math.min(limitY, m[13]));
            }
        }
        mTargetSurface.requestRender();
        return getCurScale() > 1f;
    }

    /** The model matrix, column-major: [0] and [5] the scale, [12] and [13] the offset. */
    public float[] getMMatrix() {
        return prog.mMatrix;
    }

    /** The fitted quad, four x,y pairs: bottom-left, bottom-right, top-left, top-right. */
    public float[] getOpenGlPm() {
        return mP;
    }
}
