/*
 * Builds one video tile for a conference layout. It inflates a child layout, registers its
 * subviews in an SRLayoutItemViewEntry, and places one OpenGL surface with its renderer into
 * video_layout: a local camera surface, an H.264 frame surface, a decoded-data surface or a YUV
 * surface. Which one it picks depends on BaseAppConfigure flags, the platform type and whether the
 * bound rectangle is local. setTermVideoRectId must run first to set termId, videoId, bindRecId
 * and the local-rect list; addVideoLayout then removes a mismatched surface and adds a new one
 * only when video_layout is empty. While a share is shown, the tile also drives an annotation
 * canvas (LabelView), the shared FloatingView toolbar and a repeating handler task that wipes
 * strokes every BaseConfiguration.ScreenLabelRemoveAllTimer milliseconds. It observes LabelEvent,
 * AcceptShareHideEvent and DriveChangeEvent and applies their commands on the UI thread.
 */
package org.sr.huijian.video.srlayout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.srpaas.capture.render.CameraGLSurfaceView;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import app.push.PushUtils;

import org.sr.huijian.video.srlayout.entry.SRLayoutItemViewEntry;
import org.sr.huijian.video.srlayout.event.AcceptShareHideEvent;
import org.sr.huijian.video.srlayout.event.ChangeBindEvent;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.event.DriveChangeEvent;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.ShareZoomLayout;
import org.sr.huijian.video.srlayout.view.floatview.EnFloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingViewCallBack;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.render.GLFrameH264Render;
import org.fenratia.huijian.hd.basemodule.render.GLH264FrameSurface;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataFrameRender;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataSurface;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

import camera2.CameraRender;

import camera.capture.CameraVideoCapture;

/**
 * This class acts as a holder rather than as the drawn content: what appears on screen is
 * bindChildView, returned by getView(). getVisibility() checks in setAddWatchLabel and
 * updateWatchCanvas therefore read this holder's state, while HideSmallVideo and
 * setGlSurfaceViewVisible change bindChildView and frameLayout.
 */
public class SRLayoutBindChildView extends View implements EnFloatingView.FloatViewListener, onWatchShareLabelListener, Observer {
    public static final String TAG = "SRLayoutBindChildView";
    private Context mContext = null;
    /**
     * Root of the inflated layout. It is inflated with a null parent, so it carries no layout
     * params until the caller of getView() adds it to a container.
     */
    private View bindChildView = null;
    FrameLayout frameLayout = null;
    private FrameLayout video_layout = null;
    private FrameLayout video_no_layout = null;
    private FrameLayout pauseShareLayout, watermarkLayout;
    private TextView video_no_layout_name, share_stop_shareing_tv;
    private ImageView video_no_layout_img;
    /**
     * termId and videoId stay -1 until setTermVideoRectId binds the tile. They are passed to every
     * renderer created afterwards, so a surface built before binding gets -1.
     */
    private int termId = -1;
    private int videoId = -1;
    /**
     * Defaults to a nonzero value, so setSurfaceZOrderMediaOverlay puts surfaces in the
     * media-overlay layer until a bindRecId of 0 arrives through setTermVideoRectId.
     */
    private int bindRecId = 100;
    private int recId;
    private boolean isShardScreen = false;
    /**
     * Rectangle ids that SRVideoToolUtil.isLocalRect checks against bindRecId to decide whether
     * this tile shows the local camera or a remote stream.
     */
    private List<Integer> locaRectList;
    private int screenId;
    /**
     * The four surface/renderer pairs below are created by the add* methods and released and
     * nulled by the removeClear* methods. setSurfaceZOrderMediaOverlay, setGlSurfaceViewVisible
     * and HideSmallVideo act only on the first non-null surface, in the order camera, YUV, H.264,
     * decode.
     */
    private GLH264FrameSurface glh264FrameSurface = null;
    private GLFrameH264Render glFrameH264Render = null;

    private CameraGLSurfaceView cameraGLSurfaceView = null;
    private CameraRender cameraRender = null;

    private GLFrameSurface yuvSurfaceView = null;
    private GLFrameRenderer yuvFrameRenderer = null;

    private GLDecodeDataSurface glDecodeDataSurface = null;
    private GLDecodeDataFrameRender glDecodeDataFrameRender = null;

    /**
     * Last value chosen by setSurfaceZOrderMediaOverlay: false only when bindRecId is 0.
     */
    private boolean isZOrderMediaOverlay = false;
    SRLayoutItemViewEntry srLayoutItemViewEntry = null;
    /**
     * Time of the last accepted tile click, used for the 500 ms debounce in init.
     */
    private long lastOnClickTime = 0;
    /**
     * Decides whether setNameLayout shows the pause-share overlay for non-audience users.
     * setTermVideoRectId resets it to false whenever the bound video is not the share source.
     */
    private boolean isReceiverShare = false;
    boolean isExitMeeting = false;  //是否是退会操作

    /**
     * 画板
     */
    private boolean isLabelStatus = false; // 标注是否开启,控制触摸是否可用和画板绘制线条
    /**
     * User and sharer ids handed to the LabelView each time createFloatingView runs;
     * addDrawLabelLabel sets them.
     */
    private int currentTermId = 0;  //当前用户Id
    private int currentShareTermId = 0;//共享用户
    private LabelView labelView = null;

    /**
     * 各种状态标识
     */
    private boolean isMove;
    /**
     * Canvas size reused by getCurrentLabelSize. The same Point object is overwritten on each call
     * instead of being replaced.
     */
    private Point viewP;
    /**
     * Last share stream size seen by updateWatchCanvasSize. A change resets the YUV renderer's
     * transform matrix.
     */
    private int shareVideoW, shareVideoH;
    private SRConfigureDualVideo mDualVideo = null;
    /**
     * Toolbar state passed to FloatingView.updateLabelLayout: 0 after clearLabelData, 2 while
     * receiving, 3 while paused, as set by getCurrentShareState.
     */
    private int shareType = 0;//共享状态
    /**
     * True while the wipe task is scheduled, so addDrawLabelLabel does not post it twice;
     * removeHandler sets it back to false.
     */
    private boolean isCreateHandler = false;// 是否创建handler
    SRLog log = new SRLog(SRLayoutBindChildView.class.getName(), BaseAppConfigure.LOG_LEVE);

    private void logs(String msg) {
        log.E("render问题跟踪:" + msg);
    }

    public SRLayoutBindChildView(Context context) {
        super(context);
        this.init(context);
    }

    public SRLayoutBindChildView(Context context, int recId) {
        super(context);
        this.recId = recId;
        this.init(context);
    }

    /**
     * Looks up every subview before setNameLayout runs, because setNameLayout stores these same
     * fields into the item entry and styles share_stop_shareing_tv.
     */
    private void init(Context context) {
        this.mContext = context;
        this.bindChildView = LayoutInflater.from(this.mContext).inflate(R.layout.sr_video_layout_bind_child, null);
        this.frameLayout = this.bindChildView
                .findViewById(R.id.sr_screen_layout_bind_child_view);
        this.video_layout = this.bindChildView
                .findViewById(R.id.video_layout_bind);
        this.video_no_layout = this.bindChildView
                .findViewById(R.id.video_no_layout_bind);
        this.watermarkLayout = this.bindChildView.findViewById(R.id.sr_screen_share_watermark_layout);
        this.video_no_layout_name = this.bindChildView.findViewById(R.id.video_no_layout_name);
        this.video_no_layout_img = this.bindChildView.findViewById(R.id.video_no_layout_img);
        this.share_stop_shareing_tv = this.bindChildView.findViewById(R.id.share_stop_shareing_tv);
        // Also creates srLayoutItemViewEntry. Later public methods such as addVideoLayout and
        // deleteHideObserver dereference it without a null check, relying on this call.
        this.setNameLayout();
        this.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logs("点击了小窗口" + SRVideoPresenter.getInstance().isAudience());
                // Debounce: a click within 500 ms of the last accepted one is dropped. Example:
                // accepted at 1000, a click at 1400 is ignored, and one at 1600 is accepted and
                // becomes the new reference time.
                if ((System.currentTimeMillis() - lastOnClickTime) > 500) {
                    lastOnClickTime = System.currentTimeMillis();
                    // Audience members on the 4E15 platform with an active audience share send the
                    // small-window release event. Non-audience users on mobile ask ChangeBindEvent
                    // to swap this tile's termId into the main view; all other cases do nothing.
                    if(PlatFormTypeUtil.is4E15() && SRVideoPresenter.getInstance().isAudience() && SRVideoPresenter.getInstance().audienceHasShare()){
                        EventBusHander.getInstance().handMessageEvent("cas_share_release_small_window", true);
                    }else if(PlatFormTypeUtil.isMobile() && !SRVideoPresenter.getInstance().isAudience()){
                        ChangeBindEvent.getInstance().clickChangeBind(termId);
                    }
                }
            }
        });
        if (PlatFormTypeUtil.isMobile()) {
            video_no_layout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_color_111111));
        }
    }

    /**
     * Shows the annotation toolbar and canvas for the current share. It returns early on box
     * devices, and it removes the toolbar when the share is video or audio or marking is not
     * allowed. A null config skips those checks and goes on to create the toolbar.
     */
    private void isShowLabel(){
        try {
            if(PlatFormTypeUtil.isBox()){//盒子不允许标注
                return;
            }

            final SRConfigureDualVideo dualVideo = ShareUtils.shareConfigSwitch();

            if(dualVideo!=null){
                if (dualVideo.getAvtype() == 1 || dualVideo.getSharedaudio()== 1) {// 视频共享/音频共享
                    FloatingView.get().remove("isShowLabel00",null);
                    return;
                }
                if(!dualVideo.isAllowMark()){//不允许标注
                    FloatingView.get().remove("isShowLabel11",null);
                    return;
                }
            }

            // Posted to video_layout's queue so getWidth and getHeight are read on a later
            // UI-thread pass instead of now. If they are still 0, getCurrentLabelSize falls back
            // to the content view's size.
            video_layout.post(new Runnable() {
                @Override
                public void run() {
                    logs("FloatingView:createFloatingView.......000000000........");
                    createFloatingView(video_layout.getWidth(),video_layout.getHeight());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tears down whatever surface the previous binding used before the tile switches between local
     * and remote. With isNewLocal true it drops the camera surface plus the YUV/decode or H.264
     * surface, chosen by isH264Render. Otherwise the USB-capture, SVC and H.264 flags pick one
     * kind to remove. The return value is always true.
     */
    private boolean removeLocalOrRemoteVideoLayout(boolean isNewLocal) {
        if (isNewLocal) {//本地渲染
            removeClearLocalCamera();
            if (BaseAppConfigure.isH264Render()) {
                logs("ANR排查 removeLocalOrRemoteVideoLayout ==removeClearYUV");
                removeClearYUV();
            } else {
                logs("===上次是本地，当前是远端====删除远端");
                removeH264Remote();
            }
        } else if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {
            if (BaseAppConfigure.isLocalSVCRender()) {//SVC渲染
                logs("ANR排查 isLocalSVCRender ==removeClearYUV");
                removeClearYUV();
            } else
            {
                logs("===删除H264====1");
                removeH264Remote();
            }
        } else if (BaseAppConfigure.isH264Render()) {//H264渲染
            logs("===删除H264====2");
            removeH264Remote();
        } else {//yuv渲染
            logs("==removeClearYUV===当前是本地，删除之前的本地");
            removeClearYUV();
        }
        return true;
    }

    /**
     * With true it releases every surface kind this class can hold: camera, H.264 and YUV, the
     * last of which also removes the decode surface. With false it removes only the kinds the
     * current capture configuration would have created for a local view.
     */
    private void removeLocal(boolean isLocal) {
        if (isLocal) {
            removeClearLocalCamera();
            removeH264Remote();
            removeClearYUV();
        } else{
            if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                logs("localTest...uvcCameraCapture=true");
                removeClearLocalCamera();
                if (BaseAppConfigure.isLocalSVCRender()) {//SVC渲染
                    logs("ANR排查 removeClearYUV ");
                    removeClearYUV();
                } else{
                    logs("===删除本地===删除H264===");
                    removeH264Remote();
                }
         } else{
            removeH264Remote();
            // A USB camera platform renders locally through addLocalUsbCamera, so the camera
            // branch is cleared here; otherwise the YUV and decode surfaces are removed.
            if(PlatFormTypeUtil.isUsbCamera()){
                removeClearLocalCamera();
            }else{
                logs("ANR排查 removeClearYUV ===2");
                removeClearYUV();
            }
        }
    }
    }

    private void removeH264Remote() {
    }

    /**
     * Sets the initial visibility of the overlays and records every subview in
     * srLayoutItemViewEntry so other classes can reach them through getSrLayoutItemViewEntry. The
     * name bar is always hidden here.
     */
    private void setNameLayout() {
        pauseShareLayout=this.bindChildView.findViewById(R.id.share_stop_or_shareing_layout);
        // Audience members never see the pause-share overlay; other users see it only when
        // isReceiverShare is already true.
        if(SRVideoPresenter.getInstance().isAudience()){
            pauseShareLayout.setVisibility(View.GONE);
        }else{
            pauseShareLayout.setVisibility(isReceiverShare?View.VISIBLE:View.GONE);
        }
        if (PlatFormTypeUtil.isMobile()) {
            pauseShareLayout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_color_111111));
            share_stop_shareing_tv.setTextColor(mContext.getResources().getColor(R.color.sr_srlayout_color_28b4d7));
            share_stop_shareing_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_13));
        }
        LinearLayout nameLayout = (LinearLayout) this.bindChildView
                .findViewById(R.id.lable_layout_bind);
        nameLayout.setVisibility(View.GONE);
        TextView termName = (TextView) this.bindChildView.findViewById(R.id.tv_termName_bind);
        if (PlatFormTypeUtil.isMobile()) {
            termName.setTextSize(13);
            nameLayout.setBackgroundResource(R.drawable.m_name_bg);
        }
        TextView size = this.bindChildView.findViewById(R.id.tv_recId_bind);
        ImageView mic_audio_item_btn = this.bindChildView.findViewById(R.id.mic_audio_item_bind_btn);
        if (srLayoutItemViewEntry == null) {
            srLayoutItemViewEntry = new SRLayoutItemViewEntry();
        }
        srLayoutItemViewEntry.setSrLayoutItem(frameLayout);
        srLayoutItemViewEntry.setVideo_layout(video_layout);
        srLayoutItemViewEntry.setVideo_no_layout(video_no_layout);
        srLayoutItemViewEntry.setWatermarkLayout(watermarkLayout);
        srLayoutItemViewEntry.setNameLayout(nameLayout);
        srLayoutItemViewEntry.setShareLayout(pauseShareLayout);
        srLayoutItemViewEntry.setVideo_no_img(video_no_layout_img);
        srLayoutItemViewEntry.setVideo_no_text(video_no_layout_name);
        srLayoutItemViewEntry.setShareStopShareingTv(share_stop_shareing_tv);
        srLayoutItemViewEntry.setTermName(termName);
        srLayoutItemViewEntry.setSize(size);
        srLayoutItemViewEntry.setMic_audio_item_btn(mic_audio_item_btn);
    }

    /**
     * Entry point for creating a surface once addVideoLayout has found video_layout empty. Local
     * tiles use the H.264 surface only when USB capture and SVC rendering are both on, and
     * otherwise use addLocalSurfaceView. Remote tiles go through addRemoteSurface.
     */
    private void surfaceView(Context context, boolean isLocal) {
        logs("SurfaceFlinger:     living igbp=SurfaceView==create==" + isLocal + "=" + termId + "==rectid: " + recId);
        if (isLocal) {
            if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {//如果是外置usb摄像头
                if (BaseAppConfigure.isLocalSVCRender()) {//SVC渲染
                    logs("svcCamera====本地用H264===");
                    addH264(context, isLocal);
                } else {
                    addLocalSurfaceView(context);
                }
            } else {
                addLocalSurfaceView(context);
            }
        } else {
            addRemoteSurface(context);
        }
    }

    /**
     * isH264Render chooses between the H.264 frame surface and the YUV or decode surface, and the
     * tile is marked non-local either way.
     */
    private void addRemoteSurface(Context context) {
        if (BaseAppConfigure.isH264Render()) {
            addH264(context, false);
        } else {
            addYUVSurface(context, false, false);
        }
    }

    /**
     * Builds an H.264 surface for OpenGL ES 2 with an RGBA 8-8-8-8 config, a 16-bit depth buffer
     * and no stencil, attaches its renderer, adds it to video_layout and stores both in the entry.
     */
    private void addH264(Context context, boolean isLocal) {
        if ((glh264FrameSurface != null)) {
            logs("20201130====GLFrameH264Render==glh264FrameSurface !=null==" + termId);
        }

        glh264FrameSurface = new GLH264FrameSurface(context,termId,videoId);
        glh264FrameSurface.setEGLContextClientVersion(2);
        glh264FrameSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        // At this point glFrameH264Render still holds the previous renderer or null, so only the
        // new surface is bound here. The second call after the renderer is built binds the new
        // renderer too.
        setBindTermIdVideoId(termId, videoId, isLocal);

        logs("20201130====GLFrameH264Render==开始创建==" + termId);
        // Runs before the surface is added to video_layout because Android only applies
        // setZOrderMediaOverlay before the surface's window is attached.
        setSurfaceZOrderMediaOverlay();

        glFrameH264Render = new GLFrameH264Render(mContext, glh264FrameSurface,termId);
        logs("20201130===setRenderer.....开始绑定render=====" + termId);
        if (isLocal) {
            new CameraVideoCapture(context);
            if (PushUtils.context == null && PushUtils.context == null) {
                PushUtils.context = context;
            }
            // For the local camera the renderer mirrors frames according to the stored mirror
            // setting read through PushUtils.
            boolean isMirror = PushUtils.isCameraMirrorEnabled();
            logs("20201130===setRenderer.....开始绑定render,Local,isMirror:"+isMirror);
            glFrameH264Render.setMirror(isMirror);
        }
        glh264FrameSurface.setRenderer(glFrameH264Render);
        // In this mode frames are drawn only when requestRender is called, not continuously.
        glh264FrameSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        video_layout.addView(glh264FrameSurface);
        if (srLayoutItemViewEntry == null) {
            srLayoutItemViewEntry = new SRLayoutItemViewEntry();
        }
        setBindTermIdVideoId(termId, videoId, isLocal);
        srLayoutItemViewEntry.setGlFrameH264Render(glFrameH264Render);
        srLayoutItemViewEntry.setGlh264FrameSurface(glh264FrameSurface);
        srLayoutItemViewEntry.setLocal(isLocal);
    }

    /**
     * A USB camera on the local tile is drawn through the YUV or decode path, marked local and
     * mirrored as requested.
     */
    private void addLocalUsbCamera(Context context, boolean isSetMirror) {
        logs("20201105==setBingChildView....本地。。。openGL渲染");
        addYUVSurface(context, true, isSetMirror);
    }

    /**
     * PushUtils.context must be set before isCameraMirrorEnabled is read, so it is filled from
     * this context when empty.
     */
    private void addLocalSurfaceView(Context context) {
        if (PushUtils.context == null) {
            PushUtils.context = context;
        }
        boolean isMirror = PushUtils.isCameraMirrorEnabled();
        if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {//如果是外置usb摄像头
            addYUVSurface(context,true,isMirror);
        }else if(PlatFormTypeUtil.isUsbCamera()){
            logs("localTest..addLocalUsbCamera...add本地");
            addLocalUsbCamera(context,isMirror);
        }
        else{
            // Built-in camera path: the camera surface gets its own renderer and is stored in the
            // entry as the local view. removeClearLocalCamera later uses these two fields to
            // release it.
            cameraGLSurfaceView = new CameraGLSurfaceView(context);
            cameraRender = new CameraRender(cameraGLSurfaceView,context);
            cameraGLSurfaceView.setRenderer(cameraRender);
            video_layout.addView(cameraGLSurfaceView);

            setSurfaceZOrderMediaOverlay();
            if (srLayoutItemViewEntry == null) {
                srLayoutItemViewEntry = new SRLayoutItemViewEntry();
            }
            srLayoutItemViewEntry.setCameraGLSurfaceView(cameraGLSurfaceView);
            srLayoutItemViewEntry.setCameraRender(cameraRender);
            srLayoutItemViewEntry.setLocal(true);
        }

    }

    /**
     * Box devices that only decode H.264 use the decoded-data surface; all others use the YUV
     * frame surface. Either way the renderer is stored in the entry and the tile's local flag is
     * updated.
     */
    private void addYUVSurface(Context context, boolean isLocal, boolean isMirror) {
        if (BaseAppConfigure.isBoxDecodecH264Only()) {
            glDecodeDataSurface = new GLDecodeDataSurface(context);
            glDecodeDataSurface.setEGLContextClientVersion(2);
            glDecodeDataSurface.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glDecodeDataFrameRender = new GLDecodeDataFrameRender(glDecodeDataSurface,context,termId, videoId, isLocal );
            glDecodeDataSurface.setRenderer(glDecodeDataFrameRender);
            glDecodeDataSurface.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

            setSurfaceZOrderMediaOverlay();
            setBindTermIdVideoId(termId, videoId, isLocal);
            if (isLocal) {
                glDecodeDataFrameRender.setMirror(isMirror);
            }

            if (srLayoutItemViewEntry == null) {
                srLayoutItemViewEntry = new SRLayoutItemViewEntry();
            }
            srLayoutItemViewEntry.setGlDecodeDataSurface(glDecodeDataSurface);
            srLayoutItemViewEntry.setGlDecodeDataFrameRender(glDecodeDataFrameRender);
            logs("绑定跟踪：addYUVSurface====glDecodeDataFrameRender==setLocal:" + isLocal + "====termId:" + termId + " videoId: " + videoId + " recId:" + recId);
            srLayoutItemViewEntry.setLocal(isLocal);
            // Clears any existing children so the decode surface becomes the only child of
            // video_layout, which isVideoLayout and addVideoLayout treat as the tile's content.
            if (video_layout.getChildCount() > 0) {
                logs("绑定跟踪： video_layout.removeAllViews()");
                video_layout.removeAllViews();
            }
            video_layout.addView(glDecodeDataSurface);
        } else {
            yuvSurfaceView = new GLFrameSurface(context);
            yuvSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_srlayout_transparents));
            yuvFrameRenderer = new GLFrameRenderer(yuvSurfaceView, context);
            yuvSurfaceView.setRenderer(yuvFrameRenderer);

            setSurfaceZOrderMediaOverlay();
            if (isLocal) {
                yuvFrameRenderer.setMirror(isMirror);
            }

            video_layout.addView(yuvSurfaceView);
            if (srLayoutItemViewEntry == null) {
                srLayoutItemViewEntry = new SRLayoutItemViewEntry();
            }
            srLayoutItemViewEntry.setYuvSurfaceView(yuvSurfaceView);
            srLayoutItemViewEntry.setYuvFrameRenderer(yuvFrameRenderer);
            // A YUV tile bound to the share source id shows the share overlay layout as soon as
            // its surface is created.
            if (videoId == BaseAppConfigure.shareParam.shareSrcId) {
                if (srLayoutItemViewEntry.getShareLayout().getVisibility() != View.VISIBLE) {
                    srLayoutItemViewEntry.getShareLayout().setVisibility(View.VISIBLE);
                }
            }
            logs("20201105====addYUVSurface==setLocal:" + isLocal + "====termId:" + termId + " recId:" + recId + "  videoId:" + videoId);
            srLayoutItemViewEntry.setLocal(isLocal);
        }
    }

    private int getItemHeight(int count) {
        int gridW = DisplayUtil.getScreenWidthPixels(mContext);
        int height = DisplayUtil.getScreenHeightPixels(mContext) / count;
        int gridH = gridW * 9 / 16; //指定宽度时，计算宽高比为16：9时对应的高度
        logs("getItemH gridW:   " + gridW + "  gridH:  " + gridH + "   height: " + height);
        if (gridH <= height) {
            height = gridH;
        }
        View v = (ViewGroup) this.getParent();
        if (v != null) {
            int measuredHeight = v.getMeasuredHeight();
            int measuredWidth = v.getMeasuredWidth();
            logs("SRLayoutBindChildView00001111:    " + measuredHeight + "    measuredWidth:  " + measuredWidth);
        }

        return height;
    }

    private int getItemH() {
        int gridW = DisplayUtil.getScreenWidthPixels(mContext);
        int height = DisplayUtil.getScreenHeightPixels(mContext) / 4;
        int gridH = gridW * 9 / 16;
        logs("getItemH gridW:   " + gridW + "  gridH:  " + gridH + "   height: " + height);
        if (gridH <= height) {
            height = gridH;
        }
        View v = (ViewGroup) this.getParent();
        if (v != null) {
            int measuredHeight = v.getMeasuredHeight();
            int measuredWidth = v.getMeasuredWidth();
            logs("SRLayoutBindChildView0000:    " + measuredHeight + "    measuredWidth:  " + measuredWidth);
        }
        return height;
    }

    /**
     * Creates or refreshes the annotation toolbar and canvas for a tile of the given size. An
     * existing canvas passes its pen type (PEN maps to 8, anything else to 7), color and shape to
     * the toolbar. A first canvas starts the toolbar at color 1, shape 2, type 8.
     */
    private void createFloatingView(int width, int height) {
        try {
            viewP = this.getCurrentLabelSize(width, height);
            if (labelView != null) {
                logs("FloatingView:createFloatingView......已经创建过画布了.....");

                FloatingView.get().selectPaintType((labelView.getSelectPaintType() == BaseConfiguration.Pen.PEN) ? 8 : 7);
                FloatingView.get().selectPaintColor(labelView.getSelectPaintColor());
                FloatingView.get().selectPaintGraphics(labelView.getSelectPaintGraphics());
            } else {
                logs("FloatingView:createFloatingView......首次创建画布.....");

                FloatingView.get().selectPaintColor(1);
                FloatingView.get().selectPaintGraphics(2);
                FloatingView.get().selectPaintType(8);
            }

            // The toolbar is added with the canvas size and this view as its listener, so toolbar
            // actions come back through undo, redo, onChooese and the related methods.
            FloatingView.get().add(true, viewP, this);
            FloatingView.get().updateLabelLayout(shareType);

            if(labelView==null&&viewP==null) {
                PubLogUtil.writeToFile(TAG, "createFloatingView...创建画布大小失败了.....");
                return;
            }
            // The canvas is created once at the measured size and layered into frameLayout above
            // the video. Later calls reuse it until clearLabelData removes and nulls it.
            if (labelView == null) {
                labelView = new LabelView(mContext, viewP.x, viewP.y);
                frameLayout.addView(labelView);
            }
            labelView.setWatchTermId(currentTermId);
            labelView.setShareId(currentShareTermId);
            labelView.drawGraphics(2);
            labelView.setAddWatchShareLabelListener(this);

            // Maps the canvas onto the current share stream size so strokes line up with the
            // scaled video.
            this.updateWatchCanvasSize(SRVideoPresenter.getInstance().getShareVideoWidth(), SRVideoPresenter.getInstance().getShareVideoHeight());

            // A new or reused canvas becomes visible only if onLabelTouch last turned annotation
            // on, so creating the toolbar alone does not show it.
            if (isLabelStatus) {
                labelView.setVisibility(VISIBLE);
            } else {
                labelView.setVisibility(GONE);
            }
        } catch (Exception e) {
            logs("exception:   " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Hides the canvas, turns annotation off and removes the toolbar. With reDraw true the strokes
     * are also wiped via redo(false); box devices return at once.
     */
    public void isHideLabel(boolean reDraw) {
        try {
            if(PlatFormTypeUtil.isBox()){//盒子不允许标注
                return;
            }

            logs("labelView:  " + (labelView == null));
            if (labelView != null) {
                labelView.setVisibility(GONE);
            }

            isLabelStatus = false;
            if (reDraw) {
                if (labelView != null) {
                    labelView.redo(false);
                    labelView.setVisibility(GONE);
                }
            }

            FloatingView.get().remove("isHideLabel",null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws an annotation received for the watched share. This happens only on mobile, only while
     * this holder view is visible and only once a canvas exists; otherwise the annotation is
     * dropped.
     */
    public void setAddWatchLabel(RAnnotationInfo RAnnotationInfo, int shareVideoW, int shareVideoH) {
        if (RAnnotationInfo == null) return;
        if (PlatFormTypeUtil.isMobile() && this.getVisibility() == VISIBLE) {
            if (labelView != null) {
                labelView.setWatchScreenLabel(RAnnotationInfo, shareVideoW, shareVideoH, false, true);
            }
        }
    }

    public void clearWatchLabel() {
        if (labelView != null) {
            labelView.redo(false);
        }
    }

    /**
     * Rebinds the tile after setTermVideoRectId and returns true only when a new surface was
     * added. A local rectangle first removes the old content, whichever kind it was. A remote
     * rectangle removes content only if it was local, so a remote-to-remote change keeps the
     * existing surface and just rebinds it to the new termId and videoId.
     */
    public boolean addVideoLayout(Context context) {
        logs("20210420====addVideoLayout===" + termId + "==recId:" + recId + "====bindRecId:" + bindRecId + "===" + srLayoutItemViewEntry.isLocal());
        if (video_layout != null) {
            boolean addlocal;
            if (SRVideoToolUtil.getInstance().isLocalRect(locaRectList, this.getBindRecId())) {
                addlocal = true;
                if (video_layout.getChildCount() > 0 && srLayoutItemViewEntry != null) {
                    if (srLayoutItemViewEntry.isLocal()) {//上一次是本地
                        logs("20210420====删除本地======本次和上一次都是本地==getChildCount:" + video_layout.getChildCount() + " recId: " + recId + " termId: " + termId);
                        removeLocal(false);
                    } else {//上一次显示的是远端
                        removeLocalOrRemoteVideoLayout(false);
                    }
                }
            } else {
                addlocal = false;
                if (video_layout.getChildCount() > 0) {
                    if (srLayoutItemViewEntry.isLocal()) {//当前区域是远端
                        logs("20210420====当前区域是远端删除本地===termId: " + termId + " getBindRecId():" + this.getBindRecId() + " 上一次isLocal: " + srLayoutItemViewEntry.isLocal());
                        removeLocalOrRemoteVideoLayout(true);
                    }
                }
            }
            // The binding and the entry's local flag are updated even when no new surface is
            // created, so an existing renderer starts following the new ids.
            setBindTermIdVideoId(termId, videoId, addlocal);
            if (srLayoutItemViewEntry != null) {
                srLayoutItemViewEntry.setLocal(addlocal);
            }
            // Example: remote tile rebound to another remote stream leaves one child, so this logs
            // and returns false. A local tile whose old surface was removed has zero children and
            // gets a new surface from surfaceView.
            if (video_layout.getChildCount() <= 0) {
                logs("20210420====新增布局===" + addlocal);
                surfaceView(context, addlocal);
                return true;
            } else {
                logs("20210420====video_layout.getChildCount()==addVideoLayout=不需要处理=:" + video_layout.getChildCount());
            }
        }
        return false;
    }

    /**
     * Stops showing media without the exit flow. On decode-only boxes a local tile is torn down,
     * while a remote tile keeps its surface and only clears render data. Elsewhere an H.264
     * renderer keeps its surface and only clears its buffer; otherwise every surface is removed.
     */
    public void clearReleaseMedic() {
       if(BaseAppConfigure.isBoxDecodecH264Only()){
           if(srLayoutItemViewEntry!=null&&srLayoutItemViewEntry.isLocal()){
               logs("删除本地的数据====="+srLayoutItemViewEntry.getTermName().getText());
               removeLocal(true);
           }else{
               logs("clearReleaseMedic == 非本地 清除数据====");
               if(glDecodeDataFrameRender!=null){
                   glDecodeDataFrameRender.clearRenderData(false);
               }
           }
       }else {
           if (video_layout == null || video_layout.getChildCount() <= 0) return;
           logs("20210420::clearReleaseMedic===删除远端本地所有的render=====" + cameraRender);
           if (glFrameH264Render != null) {
               glFrameH264Render.clearBuffer();
           } else {
               logs("removeLocal(true)");
               removeLocal(true);
           }
       }
    }

    /**
     * Only the meeting-exit case tears down; the flag is stored first so removeDecodeDataSurface's
     * log reflects it.
     */
    public void releaseMediaCode(boolean isExitMeeting) {
        if (isExitMeeting) {
            logs("20210420::releaseMediaCode===退会了，删除远端本地所有的render=====" + cameraRender + " isExit: " + isExitMeeting + " isExitMeeting: " + this.isExitMeeting);
            this.isExitMeeting = isExitMeeting;
            removeLocal(true);
        }
    }

    /**
     * Acts only when video_layout has children. It releases the renderer, pauses the GL thread,
     * signals the surface as destroyed, removes the view and nulls both fields so later calls and
     * the first-non-null lookups skip the camera branch.
     */
    private void removeClearLocalCamera() {
        if (video_layout != null && video_layout.getChildCount() > 0) {
            if (cameraRender != null) {
                cameraRender.release();
            }
            if (cameraGLSurfaceView != null) {
                logs("living igbp===removeClearLocalCamera===删除本地相机==recId:" + recId + " termId: " + termId);
                cameraGLSurfaceView.onPause();
                cameraGLSurfaceView.surfaceDestroyed(null);
                video_layout.removeView(cameraGLSurfaceView);
            }
            cameraGLSurfaceView = null;
            cameraRender = null;
        }
    }

    /**
     * Also removes the decoded-data surface, so one call clears both YUV and decode rendering.
     * Nothing happens when video_layout has no children, even if renderer fields are still set.
     */
    private void removeClearYUV() {
        if (video_layout != null && video_layout.getChildCount() > 0) {
            if (yuvFrameRenderer != null) {
                yuvFrameRenderer.freeRender();
            }
            if (yuvSurfaceView != null) {
                logs("20201105===。。===video_layout.removeView==" + termId);
                video_layout.removeView(yuvSurfaceView);
            }
            yuvFrameRenderer = null;
            yuvSurfaceView = null;
            removeDecodeDataSurface("removeClearYUV");
        }
    }

    private void removeDecodeDataSurface(String flag) {
        if(glDecodeDataFrameRender!=null){
            logs("ANR排查 删除显示render==removeDecodeDataSurface="+flag+" isExitMeeting: "+isExitMeeting+"=="+termId);
            // Called with true here when the surface is being removed; clearReleaseMedic uses
            // false when the surface stays.
            glDecodeDataFrameRender.clearRenderData(true);
            glDecodeDataFrameRender = null;
        }
        if(glDecodeDataSurface!=null){
            video_layout.removeView(glDecodeDataSurface);
            glDecodeDataSurface = null;
            logs("ANR排查===removeDecodeDataSurface end=="+termId);
        }
    }

    public int getBindRecId() {
        return bindRecId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getTermId() {
        return termId;
    }

    public int getRecId() {
        return recId;
    }

    public SRLayoutItemViewEntry getSrLayoutItemViewEntry() {
        return this.srLayoutItemViewEntry;
    }

    /**
     * When H.264 rendering is configured this returns without removing anything; otherwise every
     * surface kind is released.
     */
    public void removeVideoLayout(String tag) {
        if (BaseAppConfigure.isH264Render()) return;
        logs("删除所有的布局======removeVideoLayout====" + termId + " recId:" + recId+" tag: "+tag);
        removeLocal(true);
        removeH264Remote();
    }

    /**
     * The H.264 renderer is rebound only while its surface exists. The decode renderer also
     * receives the local flag, which the other renderers do not take.
     */
    private void setBindTermIdVideoId(int currentTermId, int currentVideoId, boolean isLocal) {
        if (glh264FrameSurface != null) {
            glh264FrameSurface.setBindVideoId(currentTermId, currentVideoId);
            if (glFrameH264Render != null) {
                glFrameH264Render.setBindVideoId(currentTermId, currentVideoId);
            }
        }
        if (glDecodeDataFrameRender != null) {
            logs("setBindTermIdVideoId＝＝＝" + currentTermId + "_" + currentVideoId + "_" + isLocal);
            glDecodeDataFrameRender.setBindVideoId(currentTermId, currentVideoId,isLocal);
        }
    }

    public FrameLayout getVideoLayout() {
        return video_layout;
    }

    /**
     * True when video_layout holds any child, which addVideoLayout also uses to decide whether a
     * new surface is needed.
     */
    public boolean isVideoLayout() {
        return video_layout != null && video_layout.getChildCount() > 0;
    }

    /**
     * Only the tile with bindRecId 0 stays in the normal surface layer; every other tile is raised
     * to the media-overlay layer so it draws above that tile's SurfaceView. Example: bindRecId 0
     * gives false, bindRecId 3 gives true. Only the first non-null surface receives the flag.
     */
    public void setSurfaceZOrderMediaOverlay() {
        if (bindRecId == 0) {
            isZOrderMediaOverlay = false;
        } else {
            isZOrderMediaOverlay = true;
        }
        if (cameraGLSurfaceView != null) {
            cameraGLSurfaceView.setZOrderMediaOverlay(isZOrderMediaOverlay);
        } else if (yuvSurfaceView != null) {
            yuvSurfaceView.setZOrderMediaOverlay(isZOrderMediaOverlay);
        } else if (glh264FrameSurface != null) {
            glh264FrameSurface.setZOrderMediaOverlay(isZOrderMediaOverlay);
        }else if (glDecodeDataSurface != null) {
            glDecodeDataSurface.setZOrderMediaOverlay(isZOrderMediaOverlay);
        }
        logs("20201130===addSurface==bindRecId:" + bindRecId + "  termId==" + termId + " recId: " + recId + "  this.isZOrderMediaOverlay: " + isZOrderMediaOverlay);
    }

    public boolean getZOrderMediaOverlay() {
        return isZOrderMediaOverlay;
    }

    public int getModid() {
        return screenId;
    }

    /**
     * The share check compares the old this.videoId before it is overwritten, so leaving the share
     * source clears its annotations. Example: old videoId equals shareSrcId and the new one
     * differs, so clearLabelData runs. Binding the same share id again keeps the canvas.
     */
    public void setTermVideoRectId(int termId, int videoId, int bindRecId, int recId, int screenId, List<Integer> rectlist) {
        this.termId = termId;
        if (this.videoId == BaseAppConfigure.shareParam.shareSrcId && videoId != BaseAppConfigure.shareParam.shareSrcId){
            clearLabelData("setTermVideoRectId");
        }
        this.videoId = videoId;
        this.bindRecId = bindRecId;
        this.recId = recId;
        this.locaRectList = rectlist;
        this.screenId = screenId;
        // Only a non-share video resets the pause flag; rebinding to the share source keeps the
        // current value.
        if (videoId != BaseAppConfigure.shareParam.shareSrcId) {
            isReceiverShare = false;
        }
        logs("videoId:  " + videoId + "    locaRectList: " + GsonUtil.gsonString(locaRectList) + "  termId:  " + termId + "   recId: " + recId + "  bindRecId: " + bindRecId);
    }

    public View getView() {
        return bindChildView;
    }

    public void setShardScreen(boolean isShardScreen) {
        this.isShardScreen = isShardScreen;
    }

    public boolean isShardScreen() {
        return isShardScreen;
    }

    /**
     * When the saved share_window_state preference is true, show requests are ignored while hide
     * requests still apply. Only the first non-null of camera, YUV and H.264 surfaces changes,
     * plus the inflated root and frameLayout.
     */
    public void setGlSurfaceViewVisible(boolean isShow) {
        Boolean boolParam = (Boolean) SharedPreferencesUtil.getParam(EnContext.get(), "sharedPreferences", "share_window_state", false);
        if (boolParam && isShow) {
            return;
        }
        int visible = View.VISIBLE;
        if (!isShow) {
            visible = View.GONE;
        }
        if (cameraGLSurfaceView != null) {
            cameraGLSurfaceView.setVisibility(visible);
            logs("20230307=====setGlSurfaceViewVisible本地视频...show="+visible);
        } else if (yuvSurfaceView != null) {
            yuvSurfaceView.setVisibility(visible);
        } else if (glh264FrameSurface != null) {
            glh264FrameSurface.setVisibility(visible);
        }
        bindChildView.setVisibility(visible);
        frameLayout.setVisibility(visible);
    }

    /**
     * Box devices and gallery mode return early. Otherwise the camera surface is reset to fill its
     * parent, and only when it is not already MATCH_PARENT in both directions.
     */
    public void setViewWH() {
        if(PlatFormTypeUtil.isBox())return;
        DisplayUtil.isLandScape(mContext);
        logs("BaseConfiguration.VideoSenceMode.Current_Mode  "+BaseConfiguration.VideoSenceMode.Current_Mode);
        if(PageModeUtil.isGalleryMode()){
            return;
        }
        if (cameraGLSurfaceView != null && (cameraGLSurfaceView.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT || cameraGLSurfaceView.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT)) {
            cameraGLSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Acts only in gallery mode on non-box devices and only on the camera surface. For canvas
     * sharing it fills the parent; otherwise it centers a portrait 9:16 box whose height is w.
     * Example: w = 640 gives width 360 and height 640.
     */
    public void setLocalSurfaceViewWH(double w,double H,boolean isCanvasShare) {
        if(PlatFormTypeUtil.isBox())return;
        logs("BaseConfiguration.VideoSenceMode.Current_Mode  "+BaseConfiguration.VideoSenceMode.Current_Mode);
        if(PageModeUtil.isGalleryMode()){
            logs(isCanvasShare+"  getItemHeight  setViewWH  countView: 4");
            if(isCanvasShare){
                if(cameraGLSurfaceView!=null){
                    cameraGLSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }else {
                logs((cameraGLSurfaceView == null)+" cameraGLSurfaceView == null   ");
                if(cameraGLSurfaceView!=null) {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cameraGLSurfaceView.getLayoutParams();
                    video_layout.getLayoutParams();
                    if (lp != null) {
                        if(!BaseConfiguration.isGalleryPort){
                            lp.width = (int) ((w) * 9 / 16);
                            lp.height = (int) (w);
                        }else{
                            lp.width = (int) ((w) * 9 / 16);
                            lp.height = (int) (w);
                        }

                        lp.gravity= Gravity.CENTER;

                        cameraGLSurfaceView.setLayoutParams(lp);
                    }
                }
            }
        }
    }

    /**
     * Cancels the wipe task and every other pending callback or message on mHandler, and clears
     * isCreateHandler so createHandler can schedule again.
     */
    private void removeHandler(String from) {
        logs("removeHandler  from:"+from);
        if (mHandler != null) {
            logs("LabelView.....CLEAR_LABEL.......11111...ScreenLabelRemoveAllTimer="+BaseConfiguration.ScreenLabelRemoveAllTimer);
            isCreateHandler = false;
            mHandler.removeCallbacks(task);
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * A 0x0 request falls back to the app content view's size, or 0x0 if that view is null. The
     * returned Point is the shared viewP, so it changes on the next call.
     */
    private Point getCurrentLabelSize(int requestedWidth,int requestedHeight) {
        int width = 0;
        int height = 0;
            View android = null;
            if (requestedWidth == 0 && requestedHeight == 0) {
                android = DisplayUtil.getAndroidContent(getContext());
                if (android != null) {
                    width = android.getWidth();
                    height = android.getHeight();
                }
                PubLogUtil.writeToFile("WatchShareVideoSence", "WatchShareVideoSence....createFloatingView...异常...width:" + width + "  height:" + height);
            } else {
                width = requestedWidth;
                height = requestedHeight;
                PubLogUtil.writeToFile("WatchShareVideoSence", "WatchShareVideoSence...createFloatingView...正常....width:" + width + "  height:" + height);
            }
        if (viewP == null) {
            viewP = new Point(width, height);
        } else {
            viewP.set(width, height);
        }
        return viewP;
    }

    /**
     * Toolbar undo and redo are forwarded to the canvas and do nothing before it exists.
     */
    @Override
    public void undo() {
        if (labelView != null) {
            labelView.undo();
        }
    }

    @Override
    public void redo(boolean isclear) {
        if (labelView != null) {
            labelView.redo(isclear);
        }
    }

    /**
     * Strokes drawn locally are sent to the other participants through the presenter.
     */
    @Override
    public void onPaintLabel(RAnnotationInfo RAnnotationInfo) {
        if (RAnnotationInfo == null) return;
        SRVideoPresenter.getInstance().sendAnnotation(RAnnotationInfo);
    }

    /**
     * Records the annotation state so createFloatingView can restore the canvas visibility later,
     * and turns canvas touch input on or off.
     */
    @Override
    public void onLabelTouch(String tag, boolean isTouch) {
        if (labelView == null) return;
        isLabelStatus = isTouch;
        labelView.setOnTouch(isTouch);
        PubLogUtil.writeToFile(TAG,"WatchShareVideoSence...wwww-MM...onLabelTouch.......isTouch:"+isTouch);
        if (isTouch) {
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }
    }

    /**
     * Keeps the toolbar and the canvas on the same pen type.
     */
    @Override
    public void setPanType(int type) {
        FloatingView.get().selectPaintType(type);
        if (labelView != null) {
            labelView.selectPaintType(type);
        }
    }

    /**
     * Keeps the toolbar and the canvas on the same shape.
     */
    @Override
    public void onChooese(int lineType) {
        logs("FloatingView:onChooese......."+"lineType:"+lineType);
        FloatingView.get().selectPaintGraphics(lineType);
        if (labelView != null) {
            labelView.drawGraphics(lineType);
        }
    }

    /**
     * As the inline comments show, code 7 selects the eraser and 8 the pen; either returns without
     * changing color. Nothing happens before a canvas exists.
     */
    @Override
    public void onChooese(int color, int lineType) {
        logs("onChooese  color:" + color + "    colorType: " + lineType);
        if (labelView != null) {
            if (lineType == 7) {//橡皮擦
                labelView.selectPaintType(7);
                FloatingView.get().selectPaintType(7);
                return;
            }
            if (lineType == 8) {// 画笔
                labelView.selectPaintType(8);
                FloatingView.get().selectPaintType(8);
                return;
            }
            labelView.selectPaintColor(color);
            FloatingView.get().selectPaintColor(lineType);
        }
    }

    /**
     * Stops reacting to no-share hide commands and makes the tile visible again.
     */
    public void deleteAcceptShareHideObserver() {
        AcceptShareHideEvent.getInstance().deleteObserver(this);//监听无人共享隐藏显示状态
        HideSmallVideo(false);
    }

    /**
     * Disabling the tile root blocks the click handler set up in init while the tile is not
     * observing.
     */
    public void deleteHideObserver() {
        LabelEvent.getInstance().deleteObserver(this);
        srLayoutItemViewEntry.getSrLayoutItem().setEnabled(false);
        deleteAcceptShareHideObserver();
    }

    /**
     * Re-enables the tile click and subscribes again to annotation and share-hide events.
     */
    public void registerHideObserver() {
        LabelEvent.getInstance().addObserver(this);
        srLayoutItemViewEntry.getSrLayoutItem().setEnabled(true);
        registerAcceptShareHideObserver();
    }

    /**
     * A positive share user id means a share is active, so the tile subscribes and applies the
     * saved share_window_state. Without a share it unsubscribes and stays shown.
     */
    public void registerAcceptShareHideObserver() {
        if (SRVideoPresenter.getInstance().getShareUserId() > 0) {
            AcceptShareHideEvent.getInstance().addObserver(this);//监听无人共享隐藏显示状态
            HideSmallVideo((Boolean)SharedPreferencesUtil.getParam(EnContext.get(),"sharedPreferences", "share_window_state", false));
        } else {
            deleteAcceptShareHideObserver();
            HideSmallVideo(false);
        }
    }

    /**
     * Subscribes to or unsubscribes from screen-change events, which lead to resetLocal in update.
     */
    public void registerLocal(boolean isRegister) {
        if (isRegister) {
            DriveChangeEvent.getInstance().addObserver(this);
        } else {
            DriveChangeEvent.getInstance().deleteObserver(this);
        }
    }

    /**
     * Unlike setGlSurfaceViewVisible this ignores the saved preference. It changes the first
     * non-null of camera, YUV and H.264 surfaces plus the inflated root and frameLayout.
     */
    public void HideSmallVideo(boolean isHide) {
        int visible = View.VISIBLE;
        if (isHide) {
            visible = View.GONE;
        }
        if (cameraGLSurfaceView != null) {
            cameraGLSurfaceView.setVisibility(visible);
            logs("20230307=====HideSmallVideo本地视频...show="+visible);
        } else if (yuvSurfaceView != null) {
            yuvSurfaceView.setVisibility(visible);
        } else if (glh264FrameSurface != null) {
            glh264FrameSurface.setVisibility(visible);
        }
        bindChildView.setVisibility(visible);
        frameLayout.setVisibility(visible);
    }

    public boolean isReceiverShare() {
        return isReceiverShare;
    }

    /**
     * Sets the flag only; setNameLayout reads it when deciding whether to show the pause overlay.
     */
    public void setShowOrDisPauseShare(boolean isShowOrDisPauseShare) {
        setReceiverShare(isShowOrDisPauseShare);
    }

    public void setReceiverShare(boolean isReceiverShare) {
        this.isReceiverShare = isReceiverShare;
    }

    /**
     * With an active own or other share and a config that allows marking, this starts annotation
     * for the current user on this tile's termId. Marking forbidden, or no share, hides and wipes
     * the canvas, turns labeling off, cancels the wipe timer and resets the YUV renderer's
     * transform, storing whether it moved. A null config with an active share does nothing in this
     * block.
     */
    public void setEnableLabel() {
        if (ShareUtils.isOtherShare() || ShareUtils.isOwnShare()) {
            SRConfigureDualVideo dualVideo = ShareUtils.shareConfigSwitch();
            if (dualVideo != null) {
                if (dualVideo.isAllowMark()) {//允许标注
                    logs("FloatingView：addDrawLabelLabel：允许标注...");
                    this.addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId(), termId, ShareUtils.shareConfigSwitch());
                } else {//禁止标注
                    logs("FloatingView：addDrawLabelLabel：禁止标注...");
                    isHideLabel(true);
                    SRVideoPresenter.getInstance().setLabeling(false);
                    removeHandler("setEnableLabel11");

                    if (yuvFrameRenderer != null) {//禁止到初始位置
                        isMove = yuvFrameRenderer.matrix(0, 0, 0);
                    }
                }
            }
        } else {
            logs("FloatingView：addDrawLabelLabel：禁止标注...");
            isHideLabel(true);
            SRVideoPresenter.getInstance().setLabeling(false);
            removeHandler("setEnableLabel00");

            if (yuvFrameRenderer != null) {//禁止到初始位置
                isMove = yuvFrameRenderer.matrix(0, 0, 0);
            }
        }

        // A non-audience user whose share config forbids marking also has the canvas destroyed,
        // not just hidden.
        if(!SRVideoPresenter.getInstance().isAudience() && ShareUtils.shareConfigSwitch() != null && !ShareUtils.shareConfigSwitch().isAllowMark()){//共享端不允许标注
            clearLabelData("setEnableLabel");
        }

    }

    /**
     * Hides the pause overlay when no config exists or sending is not paused. The change is run
     * through UIThreadUtil so callers may be on any thread.
     */
    private void showAcceptShare() {
        if (pauseShareLayout != null) {
            SRConfigureDualVideo dualVideo = ShareUtils.shareConfigSwitch();
            if (dualVideo == null || !dualVideo.isPauseSendDualVideo()) {
                UIThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pauseShareLayout.getVisibility() == VISIBLE) {
                            pauseShareLayout.setVisibility(GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * A paused share shows the pause overlay with its text and wipes current strokes. The toolbar
     * then gets state 3 when paused or 2 when receiving; a null config keeps the stored shareType.
     */
    public void setPauseOrResume() {
        if (pauseShareLayout != null) {
            SRConfigureDualVideo dual = ShareUtils.shareConfigSwitch();
            if (dual != null && dual.isPauseSendDualVideo()) {
                srLayoutItemViewEntry.getShareLayout().setVisibility(VISIBLE);
                share_stop_shareing_tv.setText(mContext.getString(R.string.sr_srlayout_layout_pause_share));
            } else {
                srLayoutItemViewEntry.getShareLayout().setVisibility(GONE);
            }
            if (dual != null && dual.isPauseSendDualVideo())
                redo(false);
            FloatingView.get().updateLabelLayout(getCurrentShareState(dual));
        }
    }

    /**
     * Audience members never annotate, so their canvas is destroyed. Otherwise the ids and toolbar
     * state are stored and the real work is posted 50 ms later. new Handler() binds to the calling
     * thread's Looper, so this must be called from a thread that has one.
     */
    public void addDrawLabelLabel(final int currentTermId, final int currentShareTermId, final SRConfigureDualVideo dualVideo) {
        try {
            if(PlatFormTypeUtil.isBox()){//盒子不允许标注
                return;
            }

            if (SRVideoPresenter.getInstance().isAudience()) {
                clearLabelData("addDrawLabelLabel");
                return;
            }

            this.currentTermId = currentTermId;
            this.currentShareTermId = currentShareTermId;
            mDualVideo = dualVideo;
            shareType = getCurrentShareState(dualVideo);

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs only if, 50 ms later, the tile still shows the share source in large
                    // mode and no toolbar view exists. Video or audio shares and forbidden marking
                    // stop here.
                    if (videoId == BaseAppConfigure.shareParam.shareSrcId && PageModeUtil.isLargeMode()) {
                        logs("FloatingView:addDrawLabelLabel.....creatLabel...mDualVideo:"+String.valueOf(mDualVideo)+"   dualVideo;"+ GsonUtil.gsonString(dualVideo)+"  isCreateHandler: "+isCreateHandler);
                        if (dualVideo!=null&&(dualVideo.getAvtype() == 1 || dualVideo.getSharedaudio() == 1)) {// 视频共享/音频共享
                            return;
                        }

                        if(dualVideo!=null&&!dualVideo.isAllowMark()){//不允许标注
                            return;
                        }

                        if (FloatingView.get().getView() == null) {
                            logs("FloatingView:addDrawLabelLabel.....creatLabel");
                            // With an existing canvas the toolbar is shown directly. Otherwise any
                            // old toolbar is removed first and isShowLabel runs in its completion
                            // callback, so the new one is not added before the removal finishes.
                            if (labelView != null) {
                                isShowLabel();
                            } else {
                                FloatingView.get().remove("addDrawLabelLabel", new FloatingViewCallBack() {
                                    @Override
                                    public void onComplete() {
                                        isShowLabel();
                                    }
                                });
                            }

                            // Starts the periodic wipe once; isCreateHandler stays true until
                            // removeHandler clears it.
                            if(!isCreateHandler){
                                createHandler();
                            }
                        }
                    }
                }
            }, 50);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A ScreenLabelRemoveAllTimer of 0 disables the periodic wipe. Video or audio shares cancel
     * any scheduled wipe instead of starting one.
     */
    private void createHandler() {
        logs("LabelView...........createHandler.......ScreenLabelRemoveAllTimer:"+BaseConfiguration.ScreenLabelRemoveAllTimer);
        if (BaseConfiguration.ScreenLabelRemoveAllTimer != 0) {
            SRConfigureDualVideo dual = ShareUtils.shareConfigSwitch();
            if (dual != null && (dual.getAvtype() == 1 || dual.getSharedaudio()== 1)) {// 视频共享或者音频共享的时候
                removeHandler("createHandler");
            } else {
                logs("LabelView...........createHandler.......");
                isCreateHandler = true;
                mHandler.postDelayed(task, BaseConfiguration.ScreenLabelRemoveAllTimer);// in millisecond
            }
        }
    }

    //比较共享状态
    private int getCurrentShareState(SRConfigureDualVideo dualVideo) {
        // A null config returns the stored shareType unchanged; otherwise 3 means paused and 2
        // means receiving.
        if (dualVideo == null) return shareType;
        int state;
        if (dualVideo.isPauseSendDualVideo()) {
            logs("LabelView.......getCurrentShareState......共享暂停中.");
            state = 3;
        } else {
            logs("LabelView.......getCurrentShareState......共享接收中....");
            state = 2;
        }
        return state;
    }

    //清除画板数据
    public void clearLabelData(String from) {
        // Without a canvas this returns before touching the toolbar or the timer. Afterwards the
        // canvas is removed and nulled, so the next createFloatingView builds a fresh one with the
        // default pen settings.
        if (labelView == null) return;
        logs("FloatingView:clearLabelData======清除共享标注数据....videoId:"+videoId+"  from: "+from);
        shareType = 0;
        if (labelView != null) {
            labelView.clear();
        }
        if (labelView != null) {
            labelView.setVisibility(GONE);
        }

        FloatingView.get().hideLabelLayout();

        FloatingView.get().clear("clearLabelData");
        FloatingView.get().remove("clearLabelData: "+from,null);

        PubLogUtil.writeToFile("", "关闭标注悬浮窗: " + from);

        if (frameLayout != null && labelView != null) {
            frameLayout.removeView(labelView);
            labelView = null;
        }

        removeHandler("clearLabelData");
    }

    /**
     * Runs only while this holder view is visible; it refreshes the pause overlay and, on mobile,
     * realigns the canvas with the share stream size.
     */
    public void updateWatchCanvas() {
        if (getVisibility() == VISIBLE) {
            showAcceptShare();
            if (PlatFormTypeUtil.isMobile()) {
                updateWatchCanvasSize(SRVideoPresenter.getInstance().getShareVideoWidth(), SRVideoPresenter.getInstance().getShareVideoHeight());
            }
        }
    }

    /**
     * mobile端拐点数据的更新
     * 共享过来的宽高 + 画布的宽高
     */
    public void updateWatchCanvasSize(int w, int h) {
        try {
            if (labelView != null) {
                int textWidth = 0, textHeight = 0;

                if (shareVideoW != w || shareVideoH != h) {//宽高发生变了
                    PubLogUtil.writeToFile(TAG, "....流的宽高变化了,重置共享...");
                    if (yuvFrameRenderer != null) {//禁止到初始位置
                        isMove = yuvFrameRenderer.matrix(0, 0, 0);
                    }
                }
                shareVideoW = w;
                shareVideoH = h;

                if (video_layout != null) {
                    textWidth = video_layout.getWidth();
                    textHeight = video_layout.getHeight();
                }

                if (yuvFrameRenderer != null) {
                    if (textWidth != 0 || textHeight != 0) {
                        labelView.updateWatchCanvasSize(w, h, textWidth, textHeight, yuvFrameRenderer.getMMatrix(), yuvFrameRenderer.getOpenGlPm());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Acts only when the registered video layout is a ShareZoomLayout. It reports drag-scaling
     * off, resets zoom on both the renderer and the layout, then sets whether touch zoom is active
     * and gives the layout the current YUV renderer.
     */
    public void setTouchListener(boolean isOnTouch) {
        if (srLayoutItemViewEntry != null) {
            if (srLayoutItemViewEntry.getVideo_layout() != null && srLayoutItemViewEntry.getVideo_layout() instanceof ShareZoomLayout) {
                DragViewEvent.getInstance().dragScaleEvent(false);
                logs("共享控件的处理");

                ShareZoomLayout video_layout = (ShareZoomLayout) srLayoutItemViewEntry.getVideo_layout();
                if (yuvFrameRenderer != null) {
                    this.yuvFrameRenderer.clearScale();
                }
                video_layout.clearScale();
                video_layout.setShare(isOnTouch);
                video_layout.setYuvFrameRenderer(yuvFrameRenderer);
            }
        }
    }

    /**
     * Same local test that addVideoLayout uses, based on the list and bindRecId from
     * setTermVideoRectId.
     */
    public boolean isLocalRect() {
        return SRVideoToolUtil.getInstance().isLocalRect(locaRectList, this.getBindRecId());
    }

    @Override
    public String toString() {
        return "SRLayoutBindChildView{" +
                "termId=" + termId +
                ", videoId=" + videoId +
                ", recId=" + recId +
                ", bindRecId=" + bindRecId +
                ", modid=" + screenId +
                '}';
    }

    // 横竖屏切换后按本地相机控件的实际宽高重设渲染尺寸
    private void resetLocal() {
        if (cameraRender != null && cameraGLSurfaceView != null) {
            int measuredWidth = cameraGLSurfaceView.getMeasuredWidth();
            int measuredHeight = cameraGLSurfaceView.getMeasuredHeight();
            if (DisplayUtil.isLandScape(EnContext.get())) {
                if (measuredWidth > measuredHeight) {
                    PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture..本地橫屏00...width:" + measuredWidth + "  height:" + measuredHeight);
                    cameraRender.setViewSize(measuredWidth, measuredHeight);
                } else {
                    PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture.本地橫屏11...width:" + measuredHeight + "  height:" + measuredWidth);
                    cameraRender.setViewSize(measuredHeight, measuredWidth);
                }
            } else if (measuredWidth < measuredHeight) {
                PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture..本地竖屏22...width:" + measuredWidth + "  height:" + measuredHeight);
                cameraRender.setViewSize(measuredWidth, measuredHeight);
            } else {
                PubLogUtil.writeToFile(TAG, "LargeVideoScene..onConfigurationChanged..VideoCapture.本地竖屏33...width:" + measuredHeight + "  height:" + measuredWidth);
                cameraRender.setViewSize(measuredHeight, measuredWidth);
            }
        }
    }

    @Override
    public void update(Observable observable, final Object arg) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (observable instanceof LabelEvent) {
                    LabelEvent.NotifyCmd cmd = (LabelEvent.NotifyCmd) arg;
                    switch (cmd.type) {
                        case SHOW_LABEL_SENCE:
                            // Hides the video surface when the annotation scene opens and shows it
                            // again when that scene stops, subject to the saved preference in
                            // setGlSurfaceViewVisible.
                            setGlSurfaceViewVisible(false);
                            break;
                        case STOP_LABEL_SENCE://共享完毕后的处理
                            setGlSurfaceViewVisible(true);
                            break;
                    }
                }else if (observable instanceof AcceptShareHideEvent) {
                    AcceptShareHideEvent.NotifyCmd cmd = (AcceptShareHideEvent.NotifyCmd) arg;
                    switch (cmd.type) {
                        case HIDE_OR_SHOW:
                            boolean isHide=(boolean)(((AcceptShareHideEvent.NotifyCmd) arg).data);
                            logs("AcceptShareHideEvent:   "+isHide);
                            HideSmallVideo(isHide);
                            break;
                    }
                }else if (observable instanceof DriveChangeEvent) {
                    DriveChangeEvent.NotifyCmd cmd = (DriveChangeEvent.NotifyCmd) arg;
                    switch (cmd.type) {
                        case SCREEN_CHANGE:
                            resetLocal();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Holds the tile through a WeakReference, so a message still in the queue does not keep the
     * tile reachable; a cleared reference makes handleMessage return.
     */
    public static class ChildViewHandler extends Handler {
        private WeakReference<SRLayoutBindChildView> srLayoutBindChildViewWeakReference;

        public ChildViewHandler(SRLayoutBindChildView srLayoutBindChildView) {
            this.srLayoutBindChildViewWeakReference = new WeakReference<>(srLayoutBindChildView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SRLayoutBindChildView childView = srLayoutBindChildViewWeakReference.get();
            if (childView == null) {
                return;
            }
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so mHandler and task exist before init.
     * The handler uses the Looper of the thread that constructs the tile.
     */
    private Handler mHandler = new ChildViewHandler(this);

    /**
     * Each run wipes the canvas strokes and reposts itself while ScreenLabelRemoveAllTimer is
     * nonzero. Example: 30000 wipes every 30 seconds until removeHandler cancels it.
     */
    private Runnable task = new Runnable() {
        public void run() {
            logs("WatchShareVideoSence.......Runnable.....redo.....ScreenLabelRemoveAllTimer:"+BaseConfiguration.ScreenLabelRemoveAllTimer);
            if (labelView != null) {
                labelView.redo(false);
            }
            if (BaseConfiguration.ScreenLabelRemoveAllTimer != 0) {
                mHandler.postDelayed(this, BaseConfiguration.ScreenLabelRemoveAllTimer);// in millisecond
            }
        }
    };

    @Override
    public void stopScreenShare() {
    }

    public void addObserver() {
    }

    public void deleteObserver() {
    }

}
