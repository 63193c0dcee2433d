/*
 * GLSurfaceView renderer for the local preview. The constructor registers the view in
 * OrientationState. onSurfaceCreated makes an OES filter with a new texture, compiles its vertex
 * shader, gives it the quad buffers and this renderer's matrix array, and publishes it as
 * OesTextureFilter.instance. onSurfaceChanged sets the viewport and rebuilds the matrix. Each
 * frame is drawn by SurfaceTextureHolder through the filter. release removes the view from
 * OrientationState.
 */
package camera2;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.push.CaptureConfig;
import app.push.PushUtils;
import app.render.GlFilter;
import app.render.OesTextureFilter;
import app.render.ShowMatrixHelper;
import app.render.SurfaceTextureHolder;

/**
 * Draws the local camera preview (the shared OES SurfaceTexture) into its view, cropped to the
 * view and mirrored as the capture settings say. The view is registered in OrientationState so
 * that each camera frame asks it to render.
 */
public final class CameraRender implements GLSurfaceView.Renderer {
    /**
     * A full-screen quad in normalised device coordinates, as x,y pairs: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private static final float[] VERTICES = {-1f, 1f, 1f, 1f, 1f, -1f, -1f, -1f};

    public final SRLog log = new SRLog(CameraRender.class.getName(), 0);
    public GLSurfaceView surfaceView;
    public final Context context;
    /**
     * The filter holds this same array as its mvpMatrix, so updateMatrix's in-place changes reach
     * it without reassignment.
     */
    public final float[] matrix = new float[16];
    public OesTextureFilter filter;
    public int viewWidth;
    public int viewHeight;
    public boolean fullScreen = true;

    public CameraRender(GLSurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        this.context = context;
        // The view stays registered in OrientationState until release is called.
        OrientationState.getInstance().glSurfaceViews.add(surfaceView);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        filter = new OesTextureFilter();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        filter.textureId = textures[0];
        // The texture-coordinate attribute has a different name on the camera2 path than on the
        // other capture path.
        String coord = CaptureConfig.camera2Enabled ? "inputTextureCoordinate" : "vCoord";
        filter.createProgram("attribute vec4 vPosition;attribute vec2 " + coord + ";uniform mat4 vMatrix;"
                + "varying vec2 textureCoordinate;void main(){gl_Position=vMatrix*vPosition;textureCoordinate=" + coord + ";}");
        filter.vertexBuffer = buffer(VERTICES);
        filter.texCoordBuffer = buffer(GlFilter.TEXTURE_COORDS);
        filter.mvpMatrix = matrix;
        // Process-wide: a later renderer's surface creation replaces this filter as the shared
        // instance.
        OesTextureFilter.instance = filter;
        // The view size may still be 0 at this point; onSurfaceChanged rebuilds the matrix with
        // the real size.
        updateMatrix();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        setViewSize(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // GLSurfaceView calls onSurfaceCreated before any onDrawFrame, so filter is set by the
        // time this runs.
        SurfaceTextureHolder.drawFrame(filter, filter.textureId);
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        updateMatrix();
    }

    public void setRenderSize(int width, int height) {
        // Same as setViewSize; it does not change the GL viewport.
        setViewSize(width, height);
    }

    /** Full screen crops the frame to the view; otherwise the whole frame is stretched over it. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        updateMatrix();
    }

    public void release() {
        OrientationState.getInstance().glSurfaceViews.remove(surfaceView);
    }

    private void updateMatrix() {
        // Reset first so the crop and mirror do not pile up over repeated calls; two mirror scales
        // would otherwise cancel out.
        Matrix.setIdentityM(matrix, 0);
        Point preview = OrientationState.getInstance().previewPoint;
        // With fullScreen off, or before a preview size is known, the identity stretches the whole
        // frame over the view.
        if (fullScreen && preview != null) {
            ShowMatrixHelper.computeShowMatrix(preview.x, preview.y, viewWidth, viewHeight, matrix);
        }
        // The x scale of -1 mirrors the picture horizontally; it is skipped while PushUtils has no
        // context.
        if (PushUtils.context != null && PushUtils.isCameraMirrorEnabled()) {
            Matrix.scaleM(matrix, 0, -1f, 1f, 1f);
        }
    }

    private static FloatBuffer buffer(float[] values) {
        // Four bytes per float, in native byte order as GL expects; the position is reset so GL
        // reads from the start.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
