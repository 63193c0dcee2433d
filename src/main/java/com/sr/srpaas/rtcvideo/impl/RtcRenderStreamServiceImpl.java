/*
 * Connects a meeting's video streams to Android views and feeds decoded frames into their
 * renderers. init fetches the engine, stream-selection and share business singletons, registers
 * this object as the engine's render listener, caches the screen size and creates a main-looper
 * handler. SRRTCSetVideoUser binds a FrameLayout to the local or a remote user through
 * BindUserUtil, and its bind and unbind callbacks are posted to the UI thread.
 * SRRTCSelectVideoStream sends a one-entry term list to the selection business. Each frame
 * reaching onRenderCallBackCallBack goes first to an optional outside listener and then to the
 * renderer of the matching bound view, and destroy releases the businesses.
 */
package com.sr.srpaas.rtcvideo.impl;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.business.ILayoutSelectVideoBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetEngineBusiness;
import com.sr.srpaas.rtcvideo.business.IMeetShareBusiness;
import com.sr.srpaas.rtcvideo.business.impl.LayoutSelectVideoBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.srpaas.rtcvideo.business.impl.MeetShareBusinessImpl;
import com.sr.srpaas.rtcvideo.util.BindUserUtil;
import com.sr.srpaas.rtcvideo.util.EngineUtil;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.RTCLayoutView;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcRenderStreamService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Registered under this route path so callers can look the service up by path instead of by class.
 */
@Route(path = "/rtcvideo/render/service")
public class RtcRenderStreamServiceImpl  implements IRtcRenderStreamService, ISRVideoRenderListener {
    SRLog log = new SRLog(RtcMeetEngineServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set in init and cleared in destroy; while it is null, SRRTCSetVideoUser treats the local
     * user id as 0.
     */
    private IMeetEngineBusiness meetVideoBusiness = null;
    //选流管理类
    private ILayoutSelectVideoBusiness layoutSelectVideoBusiness = null;
    //辅流相关管理类（本地共享，远端共享）
    private IMeetShareBusiness shareBusiness = null;

    /**
     * Optional outside receiver that gets every frame before this class renders it; null turns
     * forwarding off.
     */
    private ISRVideoRenderListener listener;
    /**
     * Reused for every selection, so it only ever holds the most recent request.
     */
    private List<TermInfo> termInfoList = new ArrayList<>();

    /**
     * Cached in init and used as the render area when a remote surface view has no parent to
     * measure.
     */
    private int sw;
    private int sh;
    /**
     * Created in init, so init has to run before any bind or unbind callback fires, or the post
     * fails on a null handler.
     */
    private Handler mHandler;
    /**
     * 设置选流
     */
    @Override
    public RResult SRRTCSelectVideoStream(int srcid, int videoid, RConstants.eRVideoProfileType profileType) {
        // The same EngineUtil derivation is used for remote binding, so selection and rendering
        // agree on the video type.
        int videoType = EngineUtil.getSelectVideoType(videoid, profileType);
        //选流请求，将当前的需要显示的term列表发送到底层
        if (termInfoList != null) {
            // Clearing rather than appending means each call replaces the previous selection with
            // exactly one term.
            termInfoList.clear();
        } else {
            termInfoList = new ArrayList<>();
        }
        TermInfo termInfo = new TermInfo();
        termInfo.setSuid(srcid);
        termInfo.setCameraVideoId(videoid);
        termInfo.setVideoType(videoType);
        termInfoList.add(termInfo);
        log.E("XXXX::SRRTCSelectVideoStream.....选流....userId:"+srcid+"  srcid:"+videoid+"   videoType:" +videoType);
        // Before init or after destroy nothing is sent, yet the method still reports OK.
        if(layoutSelectVideoBusiness != null){
            layoutSelectVideoBusiness.extendSendSelectVideoToSdk(termInfoList);
        }
        return RResult.OK();
    }

    /**
     * 加载本地或远端视频窗口
     */
    @Override
    public RResult SRRTCSetVideoUser(final FrameLayout layout, final int userId, final int videoId, RConstants.eRVideoProfileType profileType) {
        // With no engine business the local id is 0, so a userId of 0 then still takes the local
        // path.
        int localUserId = (meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId());
        int setUserId = userId;
        // A userId of 0 stands for the local user: with userId 0 and current user 1005, setUserId
        // becomes 1005 and the local branch runs.
        if(setUserId == 0){
            setUserId = localUserId;
        }
        //设置本地终端渲染方法
        if (localUserId == setUserId) {
            log.E("XXXX::setLocalVideoRender.......加载本地视频窗口.....localUserId:" + localUserId + "   userId :" + setUserId);
            BindUserUtil.getInstance().setBindLocalLayout(EnContext.get(),layout, localUserId, videoId, new BindUserUtil.onBindCallBack() {
                @Override
                public void onBindResult(final GLSurfaceView glSurfaceView) {
                    // The bind result can arrive on any thread, so adding the view is posted to
                    // the main-looper handler.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (glSurfaceView != null) {
                                layout.addView(glSurfaceView);
                                log.E("XXXX::setLocalVideoRender......本地窗口绑定成功....");
                                // Orientation is refreshed only after the local surface is
                                // attached, and the remote branch does not do this.
                                BindUserUtil.getInstance().updateOrientation();
                            }
                        }
                    });
                }

                @Override
                public void onRemoveBindResult(RTCLayoutView removeLocalView) {
                    // A null view means there is nothing to detach, so no UI work is posted.
                    if (removeLocalView != null) {
                        final RTCLayoutView localView = removeLocalView;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup views = localView.getLayout();
                                // The container's children are removed before the view leaves the
                                // render tree, so no stale surface stays on screen.
                                if (views != null && views.getChildCount() != 0) {
                                    views.removeAllViews();
                                }
                                //移除渲染树
                                BindUserUtil.getInstance().removeBindLocalView(localView);
                                log.E("XXXX::setLocalVideoRender...移除本地视频窗口...");
                            }
                        });
                    }
                }
            });
            return RResult.OK();
        }
        log.E("XXXX::setRemoteVideoRender.......加载远端视频窗口.....userId:" + setUserId);
       // Computed only for remote users and made final so the callbacks below can log it.
       final int videoType = EngineUtil.getSelectVideoType(videoId, profileType);

        BindUserUtil.getInstance().setBindUserViewLayout(EnContext.get(), layout, setUserId, videoId, videoType, new BindUserUtil.onBindCallBack() {

            @Override
            public void onBindResult(final GLSurfaceView glSurfaceView) {
                //切换到ui线程处理

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (glSurfaceView != null) {
                           layout.addView(glSurfaceView);
                           log.E("XXXX::setRemoteVideoRender......远端窗口绑定成功....videoType:"+videoType);
                        }
                    }
                });

            }
            @Override
            public void onRemoveBindResult(RTCLayoutView remoteView) {
                log.E("XXXX::onRemoveBindResult...移除远端视频窗口...remoteView:"+remoteView);
                //切换到ui线程处理
                if(remoteView != null){
                    final RTCLayoutView removeRemoteView = remoteView;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ViewGroup views = removeRemoteView.getLayout();
                            if (views != null && views.getChildCount() != 0) {
                                views.removeAllViews();
                            }
                            //移除渲染树
                            BindUserUtil.getInstance().removeBindRemoteView(removeRemoteView);
                            log.E("XXXX::setRemoteVideoRender...移除远端视频窗口...videoType:"+videoType);
                        }
                    });
                }
            }
        });
        return RResult.OK();
    }

    @Override
    public void destroy() {
        // The listener is cleared before destroy so the engine stops calling back into this
        // instance.
        if (meetVideoBusiness != null) {
            meetVideoBusiness.setVideoRenderListener(null);
            meetVideoBusiness.destroy();
            meetVideoBusiness = null;
        }
        if(layoutSelectVideoBusiness != null){
            layoutSelectVideoBusiness.destroy();
            layoutSelectVideoBusiness = null;
        }
        if(shareBusiness != null){
            shareBusiness.destroy();
            shareBusiness = null;
        }
        PubLogUtil.writeToFile("RtcRenderStreamServiceImpl", "RtcRenderStreamServiceImpl........销毁RtcRenderStreamServiceImpl.......");
    }

    @Override
    public void init(Context context) {
        PubLogUtil.writeToFile("", "RtcRenderStreamServiceImpl.....init...meetVideoBusiness:" + meetVideoBusiness);
        // Each business is a singleton, so calling init again rebinds the same instances.
        meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
        layoutSelectVideoBusiness =  LayoutSelectVideoBusinessImpl.getInstance();
        if (meetVideoBusiness != null) {
            meetVideoBusiness.setVideoRenderListener(this);
        }
        shareBusiness =  MeetShareBusinessImpl.getInstance();
        sw = DisplayUtil.getScreenHeightPixels(EnContext.get());
        sh = DisplayUtil.getScreenWidthPixels(EnContext.get());
        // Both branches give a handler on the main looper: a no-argument Handler on the main
        // thread uses that thread's looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler = new Handler(Looper.getMainLooper());
        } else {
            mHandler = new Handler();
        }
    }

    @Override
    public void onRenderCallBackCallBack(int srcId, int videoId, int mVideoMediaType, int mVideoSubType, byte[] rotatedYuv, byte[] rotatedUV, byte[] mBuffer,int mVideoWidth, int mVideoHeight, int mVideoRotationAngle) {
        try {
            // Forwarding happens first, so the outside listener also sees frames for streams with
            // no bound view.
            if (listener != null) {
                listener.onRenderCallBackCallBack(srcId, videoId, mVideoMediaType, mVideoSubType, rotatedYuv, rotatedUV, mBuffer, mVideoWidth, mVideoHeight, mVideoRotationAngle);
            }
            // Media type 4 takes the second branch, which reports the frame size to the share
            // business and skips the camera and audio checks.
            if(mVideoMediaType != 4){
                RTCLayoutView rtcLayoutView = BindUserUtil.getInstance().getBindRemoteViewByTermId(srcId,videoId);
                if(rtcLayoutView != null && rtcLayoutView.getRemoteRender() != null && rtcLayoutView.getSurfaceView() != null){
                    View surfaceView = rtcLayoutView.getSurfaceView();
                    // Camera frames are drawn only when the source camera is on and the meeting is
                    // not audio-only; otherwise the frame is dropped.
                    boolean carmera_on = meetVideoBusiness.getIsCamera_on(srcId, videoId);
                    if (carmera_on && !meetVideoBusiness.isAudioMeet()) {
                        ViewParent viewParent = surfaceView.getParent();
                        // The parent's measured size becomes the render area, and it can be 0 by 0
                        // before the first layout pass.
                        if (viewParent != null) {
                            View parentView = (View) viewParent;
                            rtcLayoutView.getRemoteRender().updateScreenData(parentView.getMeasuredWidth(), parentView.getMeasuredHeight());
                        } else {
                            rtcLayoutView.getRemoteRender().updateScreenData(sw, sh);
                        }
                        // The frame size is set before the pixel data so the renderer can size its
                        // buffers for this frame.
                        rtcLayoutView.getRemoteRender().update(mVideoWidth, mVideoHeight,false);
                        rtcLayoutView.getRemoteRender().update(rotatedYuv, rotatedUV, mBuffer);
                    }
                }
            }else{
                if(shareBusiness != null){
                    shareBusiness.setShareVideoWH(mVideoWidth,mVideoHeight);
                }
                RTCLayoutView rtcLayoutView = BindUserUtil.getInstance().getBindRemoteViewByTermId(srcId,videoId);
                // Unlike the camera path, no surface view is required here, only a renderer.
                if(rtcLayoutView != null && rtcLayoutView.getRemoteRender() != null){
                    rtcLayoutView.getRemoteRender().update(mVideoWidth, mVideoHeight,false);
                    rtcLayoutView.getRemoteRender().update(rotatedYuv, rotatedUV, mBuffer);
                }
            }
        }catch (Exception e){
            // Any exception from one frame is printed and swallowed, so it never reaches the
            // caller delivering the frames.
            e.printStackTrace();
        }
    }

    @Override
    public void setVideoRenderListener(ISRVideoRenderListener listener) {
        // Replaces any earlier listener, and passing null stops forwarding.
        this.listener = listener;
    }

    @Override
    public void handerMessage(String handler, String message) {
    }
}
