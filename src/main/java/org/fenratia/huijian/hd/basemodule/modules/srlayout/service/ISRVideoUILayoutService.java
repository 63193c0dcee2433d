/*
 * Declares the contract for laying out and rendering meeting video on a ScrollLayout: building or
 * updating layouts and their stream bindings, routing decoded frames to a position, mirroring the
 * local preview, reacting to share-screen changes, drawing annotations and clearing everything at
 * the end. Most methods take the ScrollLayout and an IRtcLayoutBusinessService as explicit
 * arguments, so an implementation works on whatever view and layout state the caller passes in.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.service;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;

import java.nio.ByteBuffer;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRDeviceBinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;

public interface ISRVideoUILayoutService extends BaseProviderService {
    /**
     * Delivers a frame in direct buffers, and each plane has its own stride, so a row of Y starts
     * every ystride bytes. For example, width 638 with ystride 640 leaves 2 padding bytes per row.
     */
    boolean onLayoutRenderCallBack(ScrollLayout scrollLayout, IRtcLayoutBusinessService rtcLayoutBusinessService, int position, int type, int format, int width, int height,
                                   ByteBuffer planeY, ByteBuffer planeU, ByteBuffer planeV, int ystride, int ustride, int vstride);

    /**
     * The array form of the same call, with parameters in the order of
     * RVideoStreamCallback.onRemoteVideoRenderCallback: format, size, three planes, then three
     * line sizes. That callback documents U and V as null unless the format is YUV_I420.
     */
    boolean onLayoutRenderCallBack(ScrollLayout scrollLayout, IRtcLayoutBusinessService rtcLayoutBusinessService, int position, int type, int format, int width, int height,
                                   byte[] planeY, byte[] planeU, byte[] planeV, int nLineSizeY, int nLineSizeU, int nLineSizeV);

    void removeISRVideoRenderListener();

    void setISRVideoRenderListener(ISRVideoRenderListener videoRenderListener);

    void setLocalMirror(Context context, boolean flag, int mirrorMode, ScrollLayout scrollLayout, IRtcLayoutBusinessService rtcLayoutBusinessService, ISRDeviceBinessService deviceBusinessService);

    void addOrUpdateLayoutVideoSence(Context context,ScrollLayout scrollLayout, RLayout rLayout,int mirrorMode);

    /**
     * Here scale is a String and streamCount is passed separately from the RLayout.
     */
    boolean createOrUpdateLayout(String scale, Context context, ScrollLayout scrollLayout, RLayout rLayout, int streamCount,int mirrorMode);

    void onShareConfigChange(ScrollLayout scrollLayout, int wight, String scale);

    void updateScreenLayoutBind(Context context,WaterMarkEntry waterMark, int mirrorMode, ScrollLayout scrollLayout, IRtcLayoutBusinessService rtcLayoutBusinessService, ISRDeviceBinessService deviceBusinessService, SRConfigureDualVideo dualVideo, RLayoutOptions rLayoutOptions);

    void updateScreenLayoutBindStatus(Context context,int streamCount, ScrollLayout scrollLayout, RLayoutOptions rLayoutOptions);

    /**
     * Returns a List of RSelectOptionsExtender, the same type that
     * ISRVideoBusinessService.sendSdkSelect takes, so the result can be handed straight to it.
     */
    List<RSelectOptionsExtender> updateSelectStreams(IRtcLayoutBusinessService rtcLayoutBusinessService);

    void stopShareClearLabel(ScrollLayout scrollLayout);

    void createOrUpdateScreenLayout(Context context, ScrollLayout scrollLayout, IRtcLayoutBusinessService rtcLayoutBusinessService, ISRDeviceBinessService deviceBusinessService, int mirrorMode, int streamCount);

    void updateScreenBind(Context context, WaterMarkEntry waterMark, int mirrorMode,ScrollLayout scrollLayout, IRtcLayoutBusinessService rtcLayoutBusinessService, ISRDeviceBinessService deviceBusinessService, SRConfigureDualVideo dualVideo);

    void showOrHideVideoView(boolean isLocalStream,ScrollLayout scrollLayout,int position);

    /**
     * Here scale is an int, while createOrUpdateLayout and onShareConfigChange take scale as a
     * String.
     */
    void OnScreenDrawLabelCallBack(ScrollLayout scrollLayout, IRtcLayoutBusinessService rtcLayoutBusinessService,int scale, RAnnotationInfo rAnnotationInfo);

    void clearUILayoutData(ScrollLayout scrollLayout,IRtcLayoutBusinessService rtcLayoutBusinessService, int screenWidth, boolean flag);

    /**
     * Unlike the remote calls, it has no stride or format parameters, and it adds a mirror value
     * to the plane and size arguments of the local render callback.
     */
    void onLayoutLocalPreviewRendeer(ScrollLayout scrollLayout,IRtcLayoutBusinessService rtcLayoutBusinessService, int mirror, ByteBuffer planeY, ByteBuffer planeU, ByteBuffer planeV, int width, int height);

    boolean isRLayoutBindEqual(IRtcLayoutBusinessService rtcLayoutBusinessService);

    void onRenderTest(RenderEntry renderEntry);
}
