/*
 * Holds the views and render objects for one tile of the video layout: container layouts, name and
 * size labels, a mic icon, views shown when there is no video, and four surface-and-renderer pairs
 * (H.264 frames, decoded data, YUV frames and the camera preview). The class only stores
 * references handed in through setters, and callers build and attach the views.
 * clearSRLayoutItemSurface is the one method with behavior. It releases the H.264, decoded-data
 * and YUV renderers and drops their surfaces. The camera pair and all plain views stay set.
 */
package org.sr.huijian.video.srlayout.entry;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.srpaas.capture.render.CameraGLSurfaceView;

import org.fenratia.huijian.hd.basemodule.render.GLFrameH264Render;
import org.fenratia.huijian.hd.basemodule.render.GLH264FrameSurface;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataFrameRender;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataSurface;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

import camera2.CameraRender;

public class SRLayoutItemViewEntry {

    /**
     * Fields without a modifier are visible to the whole package, so code in the same package can
     * read or replace them without the setters; only the share-stop label and the two no-video
     * views are private.
     */
    FrameLayout srLayoutItem;
    FrameLayout video_layout, video_no_layout;
    LinearLayout nameLayout;
    FrameLayout shareLayout;
    FrameLayout watermarkLayout;
    TextView termName, size;
    ImageView mic_audio_item_btn;
    /**
     * Public and set from outside; nothing in this class reads it, and clearSRLayoutItemSurface
     * leaves it unchanged, so after a clear it still holds whatever a caller last stored.
     */
    public boolean isRendering = false;//标识画面是否渲染

    private TextView shareStopShareingTv;
    private ImageView video_no_img;
    private TextView video_no_text;

    /**
     * Each renderer is paired with the surface declared just before it; all start null, and a
     * getter returns null until its setter runs or after a clear.
     */
    GLH264FrameSurface glh264FrameSurface = null;
    GLFrameH264Render glFrameH264Render = null;

    /**
     * clearSRLayoutItemSurface never touches this pair, so a camera surface and its renderer
     * survive a clear.
     */
    CameraGLSurfaceView cameraGLSurfaceView = null;
    CameraRender cameraRender = null;

    GLFrameSurface yuvSurfaceView = null;
    GLFrameRenderer yuvFrameRenderer = null;

    boolean isLocal = false;

    GLDecodeDataSurface glDecodeDataSurface = null;
    GLDecodeDataFrameRender glDecodeDataFrameRender = null;

    public FrameLayout getSrLayoutItem() {
        return srLayoutItem;
    }

    public void setSrLayoutItem(FrameLayout srLayoutItem) {
        this.srLayoutItem = srLayoutItem;
    }

    public FrameLayout getVideo_layout() {
        return video_layout;
    }

    public void setVideo_layout(FrameLayout video_layout) {
        this.video_layout = video_layout;
    }

    public LinearLayout getNameLayout() {
        return nameLayout;
    }

    public void setNameLayout(LinearLayout nameLayout) {
        this.nameLayout = nameLayout;
    }

    public TextView getTermName() {
        return termName;
    }

    public void setTermName(TextView termName) {
        this.termName = termName;
    }

    public ImageView getMic_audio_item_btn() {
        return mic_audio_item_btn;
    }

    public void setMic_audio_item_btn(ImageView mic_audio_item_btn) {
        this.mic_audio_item_btn = mic_audio_item_btn;
    }

    public GLH264FrameSurface getGlh264FrameSurface() {
        return glh264FrameSurface;
    }

    public void setGlh264FrameSurface(GLH264FrameSurface glh264FrameSurface) {
        this.glh264FrameSurface = glh264FrameSurface;
    }


    public GLFrameH264Render getGlFrameH264Render() {
        return glFrameH264Render;
    }

    public void setGlFrameH264Render(GLFrameH264Render glFrameH264Render) {
        this.glFrameH264Render = glFrameH264Render;
    }

    public CameraGLSurfaceView getCameraGLSurfaceView() {
        return cameraGLSurfaceView;
    }

    public void setCameraGLSurfaceView(CameraGLSurfaceView cameraGLSurfaceView) {
        this.cameraGLSurfaceView = cameraGLSurfaceView;
    }

    public CameraRender getCameraRender() {
        return cameraRender;
    }

    public void setCameraRender(CameraRender cameraRender) {
        this.cameraRender = cameraRender;
    }

    public GLFrameSurface getYuvSurfaceView() {
        return yuvSurfaceView;
    }

    public void setYuvSurfaceView(GLFrameSurface yuvSurfaceView) {
        this.yuvSurfaceView = yuvSurfaceView;
    }

    public GLFrameRenderer getYuvFrameRenderer() {
        return yuvFrameRenderer;
    }

    public void setYuvFrameRenderer(GLFrameRenderer yuvFrameRenderer) {
        this.yuvFrameRenderer = yuvFrameRenderer;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public GLDecodeDataSurface getGlDecodeDataSurface() {
        return glDecodeDataSurface;
    }

    public void setGlDecodeDataSurface(GLDecodeDataSurface glDecodeDataSurface) {
        this.glDecodeDataSurface = glDecodeDataSurface;
    }

    public GLDecodeDataFrameRender getGlDecodeDataFrameRender() {
        return glDecodeDataFrameRender;
    }

    public void setGlDecodeDataFrameRender(GLDecodeDataFrameRender glDecodeDataFrameRender) {
        this.glDecodeDataFrameRender = glDecodeDataFrameRender;
    }

    public TextView getSize() {
        return size;
    }

    public void setSize(TextView size) {
        this.size = size;
    }

    public FrameLayout getShareLayout() {
        return shareLayout;
    }

    public void setShareLayout(FrameLayout shareLayout) {
        this.shareLayout = shareLayout;
    }

    public TextView getShareStopShareingTv() {
        return shareStopShareingTv;
    }

    public void setShareStopShareingTv(TextView shareStopShareingTv) {
        this.shareStopShareingTv = shareStopShareingTv;
    }

    public FrameLayout getVideo_no_layout() {
        return video_no_layout;
    }

    public void setVideo_no_layout(FrameLayout video_no_layout) {
        this.video_no_layout = video_no_layout;
    }

    public ImageView getVideo_no_img() {
        return video_no_img;
    }

    public void setVideo_no_img(ImageView video_no_img) {
        this.video_no_img = video_no_img;
    }

    public TextView getVideo_no_text() {
        return video_no_text;
    }

    public void setVideo_no_text(TextView video_no_text) {
        this.video_no_text = video_no_text;
    }

    public FrameLayout getWatermarkLayout() {
        return watermarkLayout;
    }

    public void setWatermarkLayout(FrameLayout watermarkLayout) {
        this.watermarkLayout = watermarkLayout;
    }

    /**
     * Every step is guarded by a null check, so a second call, or a call on a tile that never got
     * a renderer, does nothing.
     */
    public void clearSRLayoutItemSurface(){
        // The renderer is uninitialized before its reference is dropped; nulling first would lose
        // the only handle this object has to release it.
        if(glFrameH264Render != null){
            glFrameH264Render.unInit();
            setGlFrameH264Render(null);
        }
        // The surface gets no release call, only its reference is cleared; this method does not
        // detach it from any parent view.
        if(glh264FrameSurface != null){
            setGlh264FrameSurface(null);
        }
        if(glDecodeDataFrameRender != null){
            // Same release-then-null order as the H.264 pair: the decoded-data renderer has
            // clearRenderData(true) run on it before the field is cleared.
            glDecodeDataFrameRender.clearRenderData(true);
            setGlDecodeDataFrameRender(null);
        }
        if(glDecodeDataSurface != null){
            setGlDecodeDataSurface(null);
        }
        if(yuvFrameRenderer != null){
            // clearyuvData runs on the renderer object itself, so it is emptied even for any other
            // holder that still keeps a reference to it.
            yuvFrameRenderer.clearyuvData();
            setYuvFrameRenderer(null);
        }
        if(yuvSurfaceView != null){
            setYuvSurfaceView(null);
        }
    }
}
