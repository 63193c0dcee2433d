/*
 * Declares how video streams reach the screen. Local and remote renders attach to Android
 * FrameLayout containers, and subscribeVideo and unsubscribeVideo choose which users' streams are
 * received. Each call returns an RResult.
 */
package com.sr.srpaas.rrtcvideo;

import android.widget.FrameLayout;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoStreamCallback;

public interface RVideoStreamMgr {

    /**
     * The local render needs only a container, remote camera renders and subscriptions are
     * addressed by streamIndex plus uid, and setRemoteScreenRender takes only a uid.
     */
    RResult setLocalVideoRender(final FrameLayout frameLayout);

    /**
     * 设置主窗口
     * @param container
     * @return
     */
    RResult setRemoteVideoRender(final int streamIndex, final int uid, final FrameLayout container, final RConstants.eRVideoProfileType eRVideoProfileType);

    /**
     * 设置辅流窗口
     * @param container
     * @return
     */
    RResult setRemoteScreenRender(final int uid, final FrameLayout container);

    /**
     * 选看某个人的码流，支持大小流
     * @param type
     * @param imageUids
     * @return 是否发送成功
     */
    RResult subscribeVideo(final int streamIndex, final List<Integer> imageUids, final RConstants.eRVideoProfileType type);

    /**
     * 取消选看某个人的码流
     * @param list
     */
    RResult unsubscribeVideo(final int streamIndex, List<Integer> list);

    /**
     * Unlike the void setCallback in the other managers, this one returns an RResult.
     */
    RResult setCallback(RVideoStreamCallback callback);
}
