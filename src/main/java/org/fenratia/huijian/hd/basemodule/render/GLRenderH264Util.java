package org.fenratia.huijian.hd.basemodule.render;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.view.Surface;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.render.decoder.TextureFrameOnFrame;

import app.render.GlFilter;

/**
 * State of one H.264 view: the queue of encoded frames, the MediaCodec that decodes them into a
 * SurfaceTexture of the view's GL context, and the drawing of that texture.
 */
public class GLRenderH264Util {
    private final SRLog log = new SRLog("GLRenderH264Util", BaseAppConfigure.LOG_LEVE);
    private final GLFrameH264Render render;
    private final Queue<RenderH264FrameBean> mRendList = new LinkedBlockingQueue<>();
    private final OesProgram program = new OesProgram();
    private final float[] mMVPMatrix = new float[16];
    private final float[] mSTMatrix = new float[16];
    private GLH264FrameSurface surface;
    private MediaCodec mCodec;
    private Surface mSurface;
    private TextureFrameOnFrame textureFrame;
    private volatile boolean isMediaCodecError, stopMediaCoding, startCodec, isRendering;
    private volatile boolean isUnit = true, isReleaseBuffer, isReleaseDraw, mirror;
    private int updateWidth, updateHeight, viewWidth, viewHeight;

    public GLRenderH264Util(GLFrameH264Render render) {
        this.render = render;
    }

    public void setGLH264FrameSurface(GLH264FrameSurface surface) {
        this.surface = surface;
    }

    public GLH264FrameSurface getGLH264FrameSurface() {
        return surface;
    }

    /** The quad the decoded picture is drawn on. */
    public void createBuffers() {
        program.vertices = OesProgram.floats(OesProgram.VERTICES);
    }

    /** On the GL thread: the program, and a new SurfaceTexture for the decoder to draw into. */
    public synchronized void createSurface() {
        releaseCodec();
        releaseSurface();
        program.build();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        SurfaceTexture surfaceTexture = new SurfaceTexture(textures[0]);
        surfaceTexture.setOnFrameAvailableListener(render);
        textureFrame = new TextureFrameOnFrame(getCurrentRenderId(), getCurrentRendScid(), surfaceTexture, textures[0], textures);
        // drawn by attaching it for each frame
        textureFrame.drawdetachFromGLContext(surfaceTexture);
        mSurface = new Surface(surfaceTexture);
    }

    public Surface getMSurface() {
        return mSurface;
    }

    public MediaCodec getMCodec() {
        return mCodec;
    }

    /** A started decoder for format (H.264, else H.265) at width x height, drawing into the surface. */
    public synchronized void initDecoder(int format, int width, int height) {
        if (mSurface == null) {
            return;
        }
        String mime = format == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue() ? "video/avc" : "video/hevc";
        try {
            mCodec = MediaCodec.createDecoderByType(mime);
            mCodec.configure(MediaFormat.createVideoFormat(mime, width, height), mSurface, null, 0);
            startCodec = false;
            startMediaCode(width, height, viewWidth);
            log.E("initDecoder " + mime + " " + width + "*" + height + " started: " + startCodec);
        } catch (Exception e) {
            log.E("initDecoder " + mime + " failed: " + e.getMessage());
            isMediaCodecError = true;
        }
    }

    /** Starts the decoder made for width x height if it is not yet running. */
    public synchronized void startMediaCode(int width, int height, int viewW) {
        if (mCodec != null && !startCodec) {
            try {
                mCodec.start();
                startCodec = true;
            } catch (Exception e) {
                log.E("startMediaCode " + width + "*" + height + " view " + viewW + ": " + e.getMessage());
                isMediaCodecError = true;
            }
        }
    }

    public boolean isStartCodec() {
        return startCodec;
    }

    public boolean getMediaCodecError() {
        return isMediaCodecError;
    }

    public void setIsMediaCodecError(boolean error) {
        isMediaCodecError = error;
    }

    public boolean getStopMediaCoding() {
        return stopMediaCoding;
    }

    public boolean isUnit() {
        return isUnit;
    }

    public void setIsUnit(boolean unit) {
        isUnit = unit;
    }

    public boolean isRendering() {
        return isRendering;
    }

    public void setIsRendering(boolean rendering) {
        isRendering = rendering;
    }

    /** The term and stream the view shows. */
    public int getCurrentRenderId() {
        return surface == null ? 0 : surface.getTermId();
    }

    public int getCurrentRendScid() {
        return surface == null ? 0 : surface.getVideoId();
    }

    /** The next decoded picture is not shown (it is another stream's). */
    public void setIsReleaseBuffer(boolean releaseBuffer) {
        isReleaseBuffer = releaseBuffer;
    }

    /** The next render only clears the view. */
    public void setIsReleaseDraw(boolean releaseDraw) {
        isReleaseDraw = releaseDraw;
    }

    /** The size of the decoded pictures, to fit them to the view. */
    public void setUpdateWidth(int width) {
        updateWidth = width;
    }

    public void setUpdateHeight(int height) {
        updateHeight = height;
    }

    public Queue<RenderH264FrameBean> getmRendList() {
        return mRendList;
    }

    /** The frames a second the queue is drained at; a longer backlog is dropped. */
    public int getRenderFps() {
        return 25;
    }

    public void putRenderCallBack(int id, int srcid, byte[] data, int offset, int width, int height, int length, int format) {
        mRendList.offer(new RenderH264FrameBean(id, srcid, data, offset, width, height, length, format));
    }

    public float[] getMMVPMatrix() {
        return mMVPMatrix;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    /** A decoded picture is ready: the view draws it. */
    public void onFrameAvailable(SurfaceTexture surfaceTexture, int viewW, int viewH) {
        viewWidth = viewW;
        viewHeight = viewH;
        if (surface != null) {
            surface.requestRender();
        }
    }

    public synchronized void onDrawFrame(GL10 gl) {
        if (textureFrame == null || isUnit) {
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }
        float[] matrix = mMVPMatrix.clone();
        if (isReleaseDraw || isReleaseBuffer) {
            // nothing to show: the quad shrinks to nothing over the black background
            Matrix.scaleM(matrix, 0, 0f, 0f, 1f);
            isReleaseDraw = false;
        } else {
            program.fit(matrix, updateWidth, updateHeight, viewWidth, viewHeight, mirror);
        }
        program.draw(textureFrame, gl, mSTMatrix, matrix);
    }

    /** Drops the queued frames and what the decoder holds; the view goes black. */
    public synchronized void clearOrStopBuffer() {
        stopMediaCoding = true;
        mRendList.clear();
        if (mCodec != null && startCodec) {
            try {
                mCodec.flush();
            } catch (Exception e) {
                log.E("clearOrStopBuffer: " + e.getMessage());
            }
        }
        stopMediaCoding = false;
        isReleaseDraw = true;
        if (surface != null) {
            surface.requestRender();
        }
    }

    public synchronized void unInit() {
        isUnit = true;
        isRendering = false;
        mRendList.clear();
        releaseCodec();
        releaseSurface();
    }

    private void releaseCodec() {
        if (mCodec != null) {
            try {
                if (startCodec) {
                    mCodec.stop();
                }
                mCodec.release();
            } catch (Exception e) {
                log.E("releaseCodec: " + e.getMessage());
            }
        }
        mCodec = null;
        startCodec = false;
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (textureFrame != null) {
            textureFrame.releaseMedia();
            textureFrame = null;
        }
    }

    /** The program that draws a decoder's SurfaceTexture (an external OES texture) on a quad. */
    public static class OesProgram {
        /** x, y, z, then s, t and a padding 0, per corner of the strip. */
        static final float[] VERTICES = {
                -1f, -1f, 0f, 0f, 0f, 0f,
                1f, -1f, 0f, 1f, 0f, 0f,
                -1f, 1f, 0f, 0f, 1f, 0f,
                1f, 1f, 0f, 1f, 1f, 0f};
        private static final String VERTEX = "uniform mat4 uMVPMatrix;\nuniform mat4 uSTMatrix;\n"
                + "attribute vec4 aPosition;\nattribute vec4 aTextureCoord;\nvarying vec2 vTextureCoord;\n"
                + "void main() {\ngl_Position = uMVPMatrix * aPosition;\n"
                + "vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n}\n";
        private static final String FRAGMENT = "#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\nvarying vec2 vTextureCoord;\nuniform samplerExternalOES sTexture;\n"
                + "void main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n";
        FloatBuffer vertices = floats(VERTICES);
        private int program, position, textureCoord, mvp, st;

        public void build() {
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, GlFilter.loadShader(GLES20.GL_VERTEX_SHADER, VERTEX));
            GLES20.glAttachShader(program, GlFilter.loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT));
            GLES20.glLinkProgram(program);
            position = GLES20.glGetAttribLocation(program, "aPosition");
            textureCoord = GLES20.glGetAttribLocation(program, "aTextureCoord");
            mvp = GLES20.glGetUniformLocation(program, "uMVPMatrix");
            st = GLES20.glGetUniformLocation(program, "uSTMatrix");
        }

        /** Letterboxes a width x height picture in a viewW x viewH view, mirrored if asked. */
        public void fit(float[] matrix, int width, int height, int viewW, int viewH, boolean mirror) {
            float sx = 1f, sy = 1f;
            if (width > 0 && height > 0 && viewW > 0 && viewH > 0) {
                float r = ((float) height / width) / ((float) viewH / viewW);
                if (r > 1f) sx = 1f / r; else sy = r;
            }
            Matrix.scaleM(matrix, 0, mirror ? -sx : sx, sy, 1f);
        }

        /** Draws frame's latest picture through matrix. */
        public void draw(TextureFrameOnFrame frame, GL10 gl, float[] stMatrix, float[] matrix) {
            frame.onDrawFrame(gl, stMatrix, program, matrix, vertices, 0, position, 24, 3, textureCoord, mvp, st);
        }

        static FloatBuffer floats(float[] values) {
            FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            buffer.put(values).position(0);
            return buffer;
        }
    }
}
