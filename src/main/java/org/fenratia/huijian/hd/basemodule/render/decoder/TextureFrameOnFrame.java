/*
 * Connects one decoder's SurfaceTexture to the GL drawing code and to any number of listening
 * renderers. When the decoder produces a frame, onFrameAvailable forwards it, together with the
 * size last given to setUpdateDataSize, to every registered GLDecodeDataFrameRender. A renderer
 * then calls onDrawFrame on its GL thread, which attaches the SurfaceTexture to that thread's
 * context, latches the newest frame, draws it as one quad and detaches again, so the next draw can
 * attach it to whichever context it runs on. After releaseMedia, attach, update and detach are
 * skipped and onDrawFrame only clears to black.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.pub.PubLogUtil;

/**
 * 解码绑定显示
 */
public class TextureFrameOnFrame implements SurfaceTexture.OnFrameAvailableListener {

    private String TAG = TextureFrameOnFrame.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Listeners told about each decoded frame; add skips nulls and renderers already present,
     * compared by identity hash, so each renderer is notified once per frame.
     */
    List<GLDecodeDataFrameRender> glDecodeDataFrameRenderList = new ArrayList<>();

    private SurfaceTexture mSurfaceTextureObj;
    private int mTextureID = 0;
    /**
     * Size passed with every frame notification; both stay 0 until setUpdateDataSize is called.
     */
    private int mcodecWith = 0;
    private int mcodecHeight = 0;
    private String logTite = "解码绑定：　";

    private int bindTemId;//解码器标记
    private int bindScrid;// 视频框索引位置


    /**
     * Cached list size, refreshed after every add and remove so getRenderSize does not touch the
     * list.
     */
    private int renderSize = 0;
    /**
     * Set at the start of onDrawFrame and cleared after the detach; only read in log messages.
     */
    private boolean isDrawing = false;
    int[] textures;
    /**
     * Set only by releaseMedia and never reset here; checked before every SurfaceTexture attach,
     * update and detach.
     */
    boolean isReleaseMedia;

    public TextureFrameOnFrame(int bindTemId, int bindScrid, SurfaceTexture surfaceTexture, int mTextureID, int[] textures) {
        this.bindTemId = bindTemId;
        this.bindScrid = bindScrid;
        this.mTextureID = mTextureID;
        this.textures = textures;
        mSurfaceTextureObj = surfaceTexture;
        isReleaseMedia = false;
        log.E(logTite + " new TextureFrameOnFrame mSurfaceTexture: " + System.identityHashCode(mSurfaceTextureObj));
    }

    /**
     * glGetError returns one error flag per call, so the loop keeps reading until GL_NO_ERROR and
     * writes each pending error to the log file tagged with op.
     */
    private void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GL10.GL_NO_ERROR) {
            PubLogUtil.writeToFile(TAG, op + "_解码问题跟踪：GLH264FrameSurface有: glError " + error);
        }
    }

    /**
     * 绑定到当前GL上下文并更新纹理
     */
    private void drawSurfaceText(SurfaceTexture mTextureSurface) {
        // Attach and update failures are caught separately and only logged, so a failed attach
        // still tries updateTexImage and the draw that follows still runs.
        try {
            if (!isReleaseMedia) {
                mTextureSurface.attachToGLContext(mTextureID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "解码绑定 surfaceTexture跟踪======attachToGLContext ==drawSurfaceText: " + e.getMessage() + " currentThread: " + Thread.currentThread());
        }
        // 确保每次都获取最新的帧
        try {
            if (!isReleaseMedia) {
                mTextureSurface.updateTexImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "解码绑定 surfaceTexture跟踪======updateTexImage ==drawSurfaceText: " + e.getMessage() + " currentThread: " + Thread.currentThread());
        }
    }

    /**
     * Compares System.identityHashCode values, not equals, against the hash the caller computed;
     * null entries are skipped.
     */
    private boolean isFind(int value) {
        for (GLDecodeDataFrameRender render : glDecodeDataFrameRenderList) {
            if (render != null) {
                int inValue = System.identityHashCode(render);
                if (inValue == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Messages are dropped when this instance is bound to the default local USB camera id, so only
     * other decoders are traced.
     */
    private void logs(String value) {
        if (bindTemId != BaseConfiguration.defalutCamera.default_local_usb_camerID) {
            log.E("surfaceTexture跟踪 解码绑定：" + value);
        }
    }


    /**
     * termId and scrId appear only in the log line; renderSize is refreshed even when render was
     * null or already present.
     */
    public void addGLDecodeDataFrameRender(GLDecodeDataFrameRender render, int termId, int scrId) {
        if (render != null) {
            int inValue = System.identityHashCode(render);
            if (!isFind(inValue)) {
                glDecodeDataFrameRenderList.add(render);
                log.E(logTite + "surfaceTexture跟踪: glDecodeDataFrameRenderList.add  " + inValue + "==" + isFind(inValue)
                        + " : " + glDecodeDataFrameRenderList.size() + "==绑定的解码器=" + bindTemId + "_" + bindScrid + "===" + termId + "_" + scrId + "===isDrawing: " + isDrawing);
            }
        }
        renderSize = glDecodeDataFrameRenderList.size();
    }


    /**
     * Deletes the single texture name held in textures; as a GL call it needs a current GL context
     * on the calling thread.
     */
    public void clearTexture() {
        log.E("GLES20.glDeleteTextures======surfaceTexture跟踪====== ");
        GLES20.glDeleteTextures(1, textures, 0);
    }

    /**
     * Exceptions are logged and swallowed, so callers can detach without checking the attach state
     * first.
     */
    public void drawdetachFromGLContext(SurfaceTexture mTextureSurface) {
        try {
            if (!isReleaseMedia) {
                mTextureSurface.detachFromGLContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("TAG", "解码绑定 surfaceTexture跟踪======drawdetachFromGLContext ==drawSurfaceText: " + e.getMessage());
        }
    }

    public int getRenderSize() {
        return renderSize;
    }

    /**
     * Must run on a thread with a current GL context; the caller supplies the program, attribute
     * and uniform handles, the interleaved vertex buffer and both matrices, and mSTMatrix is
     * overwritten with the SurfaceTexture's transform before upload.
     */
    public void onDrawFrame(GL10 gl, float[] mSTMatrix,
                            int mProgram, float[] mMVPMatrix,
                            FloatBuffer mTriangleVertices,
                            int mTriangleVerticesDataPosOffset,
                            int maPosition,
                            int mTriangleVerticesDataStrideBytes,
                            int mTriangleVerticesDataTexCoordOffset,
                            int maTextureHandle, int muMVPMatrix, int muSTMatrix) {
        // Locking on this instance keeps two renderers from attaching and detaching the same
        // SurfaceTexture at once.
        synchronized (this) {
            isDrawing = true;
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            // The screen was already cleared, so a released or missing texture leaves a black
            // frame.
            if (mSurfaceTextureObj == null || isReleaseMedia) {
                logs("解码绑定：mTextureSurface ==null null===" + mSurfaceTextureObj + " termid:" + bindTemId + "_" + bindScrid + " isReleaseMedia: " + isReleaseMedia);
                return;
            }
            drawSurfaceText(mSurfaceTextureObj);//跟新文理
            // Read after updateTexImage because the transform belongs to the frame just latched.
            mSurfaceTextureObj.getTransformMatrix(mSTMatrix);

            GLES20.glUseProgram(mProgram);
            checkGlError("glUseProgram");

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureID);

            // Position and texture coordinates share one interleaved buffer: the same stride is
            // used twice and only the buffer's start offset changes.
            mTriangleVertices.position(mTriangleVerticesDataPosOffset);
            GLES20.glVertexAttribPointer(maPosition, 3, GLES20.GL_FLOAT, false,
                    mTriangleVerticesDataStrideBytes, mTriangleVertices);
            checkGlError("glVertexAttribPointer maPosition");
            GLES20.glEnableVertexAttribArray(maPosition);
            checkGlError("glEnableVertexAttribArray maPositionHandle");

            mTriangleVertices.position(mTriangleVerticesDataTexCoordOffset);
            GLES20.glVertexAttribPointer(maTextureHandle, 3, GLES20.GL_FLOAT, false,
                    mTriangleVerticesDataStrideBytes, mTriangleVertices);
            checkGlError("glVertexAttribPointer maTextureHandle");
            GLES20.glEnableVertexAttribArray(maTextureHandle);
            checkGlError("glEnableVertexAttribArray maTextureHandle");

            GLES20.glUniformMatrix4fv(muMVPMatrix, 1, false, mMVPMatrix, 0);
            GLES20.glUniformMatrix4fv(muSTMatrix, 1, false, mSTMatrix, 0);

            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            checkGlError("glDrawArrays");
            GLES20.glFinish();

            // A SurfaceTexture can be attached to one GL context at a time, so detaching here lets
            // the next onDrawFrame attach it again, possibly in another context.
            drawdetachFromGLContext(mSurfaceTextureObj);
            isDrawing = false;
        }

    }

    /**
     * 解码有数据返回时
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {

        // Does no GL work itself; it only notifies listeners, passing the size last set by
        // setUpdateDataSize, or 0 by 0 before that.
        for (GLDecodeDataFrameRender render : glDecodeDataFrameRenderList) {
            if (render != null) {
                render.onDecodeFrameAvailable(surfaceTexture, mcodecWith, mcodecHeight);
            } else {
                log.E(logTite + ":TextureFrameOnFrame onFrameAvailable: null=====" + render.getTermid());
            }
        }
    }

    public void releaseMedia() {
        isReleaseMedia = true;//标记后不再绑定数据显示
    }

    /**
     * 移除
     */
    public void removeGLDecodeDataFrameRender(GLDecodeDataFrameRender render, int termId, int scrId) {
        // Scans from the end so removing by index does not shift entries still to be visited;
        // there is no break, so every entry with the same identity hash is removed.
        if (render != null) {
            int inValue = System.identityHashCode(render);
            if (glDecodeDataFrameRenderList != null) {
                log.E(logTite + ":removeGLDecodeDataFrameRender ===textureFameEntryList.size():" + glDecodeDataFrameRenderList.size() + " == " + inValue + "==绑定的解码器=" + bindTemId + "_" + bindScrid + "===" + termId + "_" + scrId);
                for (int index = glDecodeDataFrameRenderList.size() - 1; index >= 0; index--) {// 倒询
                    GLDecodeDataFrameRender renderIn = glDecodeDataFrameRenderList.get(index);
                    if (renderIn != null) {
                        int value = System.identityHashCode(renderIn);
                        if (value == inValue) {
                            glDecodeDataFrameRenderList.remove(index);
                            log.E(logTite + "surfaceTexture跟踪:removeGLDecodeDataFrameRender ===remove:" + inValue + "===isDrawing: " + isDrawing + " bindTemId : " + bindTemId + "_" + bindScrid);
                        }
                    }
                }
            }
        }
        renderSize = glDecodeDataFrameRenderList.size();
        log.E(logTite + "surfaceTexture跟踪:removeGLDecodeDataFrameRender ===renderSize:" + renderSize + "===isDrawing: " + isDrawing + " bindTemId : " + bindTemId + "_" + bindScrid);
    }

    /**
     * Only stores the size for later notifications; for example, after 1280 by 720, a call with
     * 1920 and 1080 makes the next frames report 1920 by 1080.
     */
    public void setUpdateDataSize(int itemWidth, int itemHeight) {
        log.E("setUpdateDataSize == mcodecWith*mcodecHeight : " + mcodecWith + " * " + mcodecHeight + " dataW*dataH: " + itemWidth + "*" + itemHeight);
        if (mcodecWith != itemWidth || mcodecHeight != itemHeight) {
            this.mcodecWith = itemWidth;
            this.mcodecHeight = itemHeight;
        }
    }


}
