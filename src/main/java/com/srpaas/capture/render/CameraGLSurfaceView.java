package com.srpaas.capture.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The view that shows the local camera preview through a CameraRender (OpenGL ES 2).
 */
public class CameraGLSurfaceView extends GLSurfaceView {
    public CameraGLSurfaceView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }
}
