/*
 * Lazily created singleton that hands view containers to the engine's video stream manager. Local
 * rendering passes only the view. Remote rendering passes the int argument as the first value,
 * then a constant 0, the view and the profile type.
 */
package org.sr.present.business.videoStream;

import android.widget.FrameLayout;

import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * description: Interface of stream
 */
public class VideoStreamSubPresenter implements IVideoStreamSubPresenter {

    /**
     * Volatile together with the double-checked lock in getInstance, so threads that race on first
     * use still share one instance.
     */
    private static volatile VideoStreamSubPresenter mInstance = null;

    private VideoStreamSubPresenter() {
    }

    public static VideoStreamSubPresenter getInstance() {
        if (mInstance == null) {
            synchronized (VideoStreamSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new VideoStreamSubPresenter();
                }
            }
        }
        return mInstance;
    }


    /**
     *  渲染本地视频
     * @param view 渲染的view
     */
    @Override
    public void onRenderLocalView(FrameLayout view, int use) {
        RRtcVideoEngine.getInstance().getVideoStreamMgr().setLocalVideoRender(view);
    }


    @Override
    public void onRenderRemoteView(FrameLayout view, int index, RConstants.eRVideoProfileType type) {
        RRtcVideoEngine.getInstance().getVideoStreamMgr().setRemoteVideoRender(index,0,view,type);
    }
}
