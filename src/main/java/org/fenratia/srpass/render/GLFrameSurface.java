package org.fenratia.srpass.render;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/** The GL ES 2 view of a GLFrameRenderer; it draws when a frame asks for it. */
public class GLFrameSurface extends GLSurfaceView {

    public GLFrameSurface(Context context) {
        this(context, null);
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
