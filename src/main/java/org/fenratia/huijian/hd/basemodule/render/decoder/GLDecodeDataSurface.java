package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The GL view of a GLDecodeDataFrameRender (decode-only boxes). */
public class GLDecodeDataSurface extends GLSurfaceView {

    public GLDecodeDataSurface(Context context) {
        super(context);
    }
}
