package com.sr.hj.rtc.api;

import android.opengl.GLSurfaceView;

/**
 * Every renderer taken from getVideoRender should be handed back to removeRender once it is no
 * longer drawn.
 */
public interface ISRRtcRender {

    /**
     * 释放视频渲染
     *
     * @param render   GLSurfaceView.Renderer使用
     *                 {@link ISRRtcRender#getVideoRender()}
     */
    void removeRender(GLSurfaceView.Renderer render);

    /**
     * 设置是否开启水印
     *
     * @param show    true 开启,false 关闭
     */
    void setMediaOverlay(boolean show);

    /**
     * 设置本地视频是否开启镜像
     *
     * @param mirror true 开启,false 关闭
     */
    void setMirror(boolean mirror);

    /**
     * 获取GLSurfaceView.Renderer对象
     *
     * @return GLSurfaceView.Renderer
     */
    GLSurfaceView.Renderer getVideoRender();
}
