package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.render.GLRenderH264Util;

/**
 * Renderer of one view on a decode-only box. It draws YUV frames (YuvRenderUtil), or, once bound
 * with bindSurfaceText, the pictures that VideoFramesUtil decodes for its term and stream into
 * TextureSurface's texture, showing the given picture until the first one arrives.
 */
public class GLDecodeDataFrameRender implements GLSurfaceView.Renderer {
    private final SRLog log = new SRLog("GLDecodeDataFrameRender", BaseAppConfigure.LOG_LEVE);
    private final GLDecodeDataSurface surface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final YuvRenderUtil yuvRenderUtil = new YuvRenderUtil();
    private final GLRenderH264Util.OesProgram program = new GLRenderH264Util.OesProgram();
    private final float[] mMVPMatrix = new float[16];
    private final float[] mSTMatrix = new float[16];
    private int termId, videoId;
    private boolean isLocal, mirror;
    private volatile boolean isBindDecode, isDecoded;
    private int decodeWidth, decodeHeight, viewWidth, viewHeight;

    public GLDecodeDataFrameRender(GLDecodeDataSurface surface, Context context, int termId, int videoId, boolean isLocal) {
        this.surface = surface;
        this.termId = termId;
        this.videoId = videoId;
        this.isLocal = isLocal;
        yuvRenderUtil.initProgram();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        yuvRenderUtil.createSurface();
        program.build();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        yuvRenderUtil.onSurfaceChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        TextureFrameOnFrame frame = TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId);
        if (isBindDecode && isDecoded && frame != null) {
            Matrix.setIdentityM(mMVPMatrix, 0);
            program.fit(mMVPMatrix, decodeWidth, decodeHeight, viewWidth, viewHeight, mirror);
            program.draw(frame, gl, mSTMatrix, mMVPMatrix);
        } else {
            yuvRenderUtil.onDrawFrame(gl);
        }
    }

    public int getTermid() {
        return termId;
    }

    /** A new stream for the view: the old one's pictures are no longer drawn. */
    public void setBindVideoId(int termId, int videoId, boolean isLocal) {
        if (termId != this.termId || videoId != this.videoId) {
            unbindDecode();
            this.termId = termId;
            this.videoId = videoId;
        }
        this.isLocal = isLocal;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        yuvRenderUtil.setMirror(mirror);
    }

    /** The size of the YUV frames that follow; flag fills the view. */
    public void update(int width, int height, boolean flag) {
        yuvRenderUtil.update(width, height, flag);
    }

    public void update(byte[] y, byte[] u, byte[] v) {
        unbindDecode();
        yuvRenderUtil.update(y, u, v, surface);
    }

    public void updateBuf(ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        unbindDecode();
        yuvRenderUtil.updateBuf(y, u, v, surface);
    }

    /**
     * Shows the decoder's pictures of this term and stream (once its texture exists), and the
     * drawable resId until the first of them.
     */
    public void bindSurfaceText(int resId) {
        TextureFrameOnFrame frame = TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId);
        if (frame != null) {
            frame.addGLDecodeDataFrameRender(this, termId, videoId);
        }
        if (!isBindDecode) {
            isBindDecode = true;
            log.E("bindSurfaceText " + termId + "_" + videoId + " local: " + isLocal);
            mainHandler.post(() -> {
                if (!isDecoded) {
                    surface.setBackgroundResource(resId);
                }
            });
        }
    }

    /** Called by the decoder's texture when it holds a new width x height picture. */
    public void onDecodeFrameAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        decodeWidth = width;
        decodeHeight = height;
        if (!isDecoded) {
            isDecoded = true;
            mainHandler.post(() -> surface.setBackground(null));
        }
        surface.requestRender();
    }

    /** Drops the frame; release when the view goes away, else it is cleared at once. */
    public void clearRenderData(boolean release) {
        unbindDecode();
        yuvRenderUtil.stopRenderYUVData(0);
        if (!release) {
            surface.requestRender();
        }
    }

    private void unbindDecode() {
        if (isBindDecode) {
            TextureFrameOnFrame frame = TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId);
            if (frame != null) {
                frame.removeGLDecodeDataFrameRender(this, termId, videoId);
            }
            isBindDecode = false;
            isDecoded = false;
            mainHandler.post(() -> surface.setBackground(null));
        }
    }
}
