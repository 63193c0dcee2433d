/*
 * Binds one video window to its FrameLayout, GLSurfaceView and renderer, tagged with a window
 * number, suid and video type. Each constructor fills only one of the two renderer fields, so an
 * instance holds either a CameraRender or a GLFrameRenderer and the other stays null until its
 * setter is called.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

import android.opengl.GLSurfaceView;
import android.widget.FrameLayout;

import java.io.Serializable;

import org.fenratia.srpass.render.GLFrameRenderer;

import camera2.CameraRender;

public class RTCLayoutView implements Serializable {
    private FrameLayout layout; // FrameLayout
    private GLSurfaceView surfaceView; // GLSurfaceView
    private GLFrameRenderer remoteRender; // 渲染器
    private CameraRender cameraRender;// 渲染器
    private int srcid;// 窗口编号
    private int suid;// suid
    private int videoType;
    /**
     * Takes suid before srcid, the reverse of the GLFrameRenderer constructor, so both ints must
     * be passed in this constructor's order.
     */
    public RTCLayoutView(FrameLayout layout, GLSurfaceView surfaceView, CameraRender render, int suid, int srcid, int videoType) {
        this.layout = layout;
        this.surfaceView = surfaceView;
        this.cameraRender = render;
        this.srcid = srcid;
        this.suid = suid;
        this.videoType = videoType;
    }

    /**
     * Returns null for instances built with the GLFrameRenderer constructor unless setCameraRender
     * was called.
     */
    public CameraRender getCameraRender() {
        return cameraRender;
    }

    public FrameLayout getLayout() {
        return layout;
    }

    public GLFrameRenderer getRemoteRender() {
        return remoteRender;
    }

    public int getSrcid() {
        return srcid;
    }

    public int getSuid() {
        return suid;
    }

    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setCameraRender(CameraRender cameraRender) {
        this.cameraRender = cameraRender;
    }

    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }

    public void setRemoteRender(GLFrameRenderer remoteRender) {
        this.remoteRender = remoteRender;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }

    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    /**
     * Takes srcid before suid, unlike the CameraRender constructor; remoteRender is set and
     * cameraRender stays null.
     */
    public RTCLayoutView(FrameLayout layout, GLSurfaceView surfaceView, GLFrameRenderer renderer, int srcid, int suid, int videoType) {
        this.layout = layout;
        this.surfaceView = surfaceView;
        this.remoteRender = renderer;
        this.srcid = srcid;
        this.suid = suid;
        this.videoType = videoType;
    }
}
