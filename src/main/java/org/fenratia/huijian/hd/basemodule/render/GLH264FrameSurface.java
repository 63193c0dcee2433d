package org.fenratia.huijian.hd.basemodule.render;

import android.content.Context;
import android.opengl.GLSurfaceView;

/** The GL view of one term's video stream, decoded from H.264 by its GLFrameH264Render. */
public class GLH264FrameSurface extends GLSurfaceView {
    private int termId;
    private int videoId;

    public GLH264FrameSurface(Context context, int termId, int videoId) {
        super(context);
        setBindVideoId(termId, videoId);
    }

    /** The stream shown here; decoded frames of another one are not drawn. */
    public void setBindVideoId(int termId, int videoId) {
        this.termId = termId;
        this.videoId = videoId;
    }

    public int getTermId() {
        return termId;
    }

    public int getVideoId() {
        return videoId;
    }
}
