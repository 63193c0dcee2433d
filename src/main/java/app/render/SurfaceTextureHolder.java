/*
 * Keeps one shared SurfaceTexture for camera frames and renders it. getSurfaceTexture creates it
 * lazily on an external OES texture and detaches it straight away. drawFrame attaches it to the
 * given texture id on the calling GL thread, latches the newest frame, draws it through the
 * filter, then detaches it again. Both methods need a current GL context.
 */
package app.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.fenratia.srpaas.base.util.log.SRLog;

public final class SurfaceTextureHolder {

    public static final SRLog log = new SRLog(SurfaceTextureHolder.class.getName(), 1);
    public static SurfaceTextureHolder instance;
    public static SurfaceTexture surfaceTexture;

    /**
     * Synchronized so that two threads cannot interleave attach and detach on the shared
     * SurfaceTexture. draw samples oesFilter.textureId, so textureId should equal it for the
     * latched frame to be the one drawn.
     */
    public static synchronized void drawFrame(OesTextureFilter oesFilter, int textureId) {// 摄像头渲染 Holder
        try {
            GLES20.glClearColor(0f, 0f, 0f, 0f);
            // 2. 通知OpenGL渲染面，使背景透明
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // 3. 获取配置的纹理id ；  交给 SurfaceTexture 持有， 并提供获取方法
            surfaceTexture.attachToGLContext(textureId);
            // The finally block detaches even if updateTexImage or draw throws, so the next attach
            // does not find the texture still attached.
            try {
                //4. SurfaceTexture 跟随摄像头更新
                surfaceTexture.updateTexImage();
                // 5. 渲染自己
                oesFilter.draw();
            } finally {
                // 6. 解除与GL上下文的绑定
                surfaceTexture.detachFromGLContext();
            }
        } catch (Exception ex) {
            // Any failure, including a null surfaceTexture before getSurfaceTexture has run, is
            // printed and the frame is skipped without rethrowing.
            ex.printStackTrace();
        }
    }

    public static SurfaceTexture getSurfaceTexture() {
        log.E("20210601=======getSurfaceTexture===" + surfaceTexture);
        // The check is not synchronized, so the first call must come from a single thread to
        // create only one instance.
        if (surfaceTexture == null) {
            // 创建纹理
            int[] textures = new int[1];
            // Generating the texture requires a current GL context on the calling thread.
            GLES20.glGenTextures(textures.length, textures, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);

            // 设置过滤模式 纹理缩小时修改
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            // 设置过滤采样 纹理放大时修改。
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Clamping keeps samples near the quad's edges from wrapping to the opposite side of
            // the frame.
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);// 边缘剪裁
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);// 边缘剪裁

            int textureId = textures[0];
            surfaceTexture = new SurfaceTexture(textureId);
            try {
                // Detaching leaves the SurfaceTexture unbound, so drawFrame can attach it to
                // whichever texture id it is given; a detach failure is only printed.
                surfaceTexture.detachFromGLContext();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return surfaceTexture;
    }
}
