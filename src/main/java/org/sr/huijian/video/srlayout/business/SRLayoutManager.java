/*
 * Routes layout and video events from the conference screen to a UI layout service, a layout
 * business service, and optional auxiliary and PC split screens, looking each one up through
 * ModuleServiceUtil or ScreenManage on every call. One process-wide instance is created lazily
 * with double-checked locking, and creating it initializes the module services with the global
 * context. Render frames go to every target that is present, and share config changes and screen
 * layout updates also reach the auxiliary screens. clearBindLayout tears down UI data, the
 * auxiliary screens, the share watermark and then business data. XML layout lookups and bind
 * selection are thin pass-throughs to LayoutXmlUtil and ModuleServiceUtil.
 */
package org.sr.huijian.video.srlayout.business;

import android.content.Context;
import android.util.Log;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.fenratia.srpaas.base.util.EnContext;

import org.sr.huijian.video.srlayout.util.LayoutXmlUtil;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.util.SRWatermarkUtil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class SRLayoutManager {

    /**
     * Volatile so the unlocked read in getInstance cannot see a partly constructed manager
     * published by another thread.
     */
    private volatile static SRLayoutManager mInstance;

    /**
     * Private so instances come only from getInstance; building one calls
     * ModuleServiceUtil.initModuleService, so the module services are set up before any instance
     * method can run.
     */
    private SRLayoutManager() {
        //init initModuleService
        ModuleServiceUtil.initModuleService(EnContext.get());
    }

    public static SRLayoutManager getInstance() {
        // The first, unlocked check skips the lock once the instance exists; the second check
        // inside the lock stops two racing threads from each building a manager and initializing
        // the module services twice.
        if (mInstance == null) {
            synchronized (SRLayoutManager.class) {
                if (mInstance == null) {
                    mInstance = new SRLayoutManager();
                }
            }
        }
        return mInstance;
    }

    public void acceptAddWatchLabel(RAnnotationInfo annotationInfo,
                                    ScrollLayout scrollLayout) {
        // Nothing is drawn when the annotation is null or the UI layout service is absent;
        // otherwise the label goes to the scroll layout together with the business service and the
        // fixed screen value 10001.
        if (annotationInfo != null && ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            //add label to play win
            //add label to master main screen
            ModuleServiceUtil.getIsrVideoUILayoutService()
                    .OnScreenDrawLabelCallBack(scrollLayout,
                            ModuleServiceUtil.getIsrLayoutBusinessService(),
                            10001, annotationInfo);
        }
    }

    /**
     * exits to clear layout data
     * 退出清空绑定布局数据
     * wrap SRVideoUILayoutService.clearUILayoutData method
     *
     * @param isShowToastInfo reminder message
     */
    public void clearBindLayout(boolean isShowToastInfo, ScrollLayout scrollLayout) {
        //clears UI data
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            // The UI clear is given the literal true as its last argument, independent of
            // isShowToastInfo, which only reaches the two auxiliary screens below.
            ModuleServiceUtil.getIsrVideoUILayoutService().clearUILayoutData(scrollLayout,
                    ModuleServiceUtil.getIsrLayoutBusinessService(),
                    10001,
                    true);
        }

        //子窗口清空布局
        if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
            ScreenManage.getInstance().getAuxiliaryScreenDisplay()
                    .exitConfClearDataAuxillary(isShowToastInfo);
        }
        // The auxiliary display and the PC split screen are checked independently, so both are
        // cleared when both exist.
        if (ScreenManage.getInstance().getSRVideoSplitScreen() != null) {//pc分屏
            ScreenManage.getInstance().getSRVideoSplitScreen()
                    .exitConfClearDataAuxillary(isShowToastInfo);
        }

        //关闭水印dismiss
        SRWatermarkUtil.getInstance().dismissShareWaterMark(null);

        //clear business data
        if (ModuleServiceUtil.getIsrLayoutBusinessService() != null) {
            // Business data is cleared last, after the UI clear that was handed this same business
            // service as an argument.
            ModuleServiceUtil.getIsrLayoutBusinessService().exitClearLayoutAllData();
        }
    }

    /**
     * Clear your own share label
     * 清楚自己本地共享label
     */
    public void clearOwnShareLabel(ScrollLayout scrollLayout) {
        if (scrollLayout != null) {
            // Looks up the own-share view at position 0; a null layout or no such view makes the
            // method do nothing.
            ShareOwnVideoScene shareOwnVideoScene = SRVideoToolUtil.getInstance().getOwnShareView(scrollLayout,
                    0);
            if (shareOwnVideoScene != null) {
                // The label is hidden before the share state is reset, and the reset receives this
                // method's name as its string argument.
                shareOwnVideoScene.hideLabel();
                shareOwnVideoScene.resetShareState("clearOwnShareLabel");
            }
        }
    }

    /**
     * Audience gets xml layout
     * 观众getXmlRLayouts
     *
     * @param audienceMultiName
     * @param getUns
     * @param termTotalNum
     * @return
     */
    public RLayouts getAudienceXmlRLayouts(String audienceMultiName, int getUns,
                                           int termTotalNum) {
        return LayoutXmlUtil.getInstance().getAudienceXmlRlayouts(audienceMultiName, getUns,
                termTotalNum);
    }

    /**
     * Gets the xml layout
     * 获取xml 布局
     *
     * @param name
     * @param context
     * @return
     */
    public RLayouts getXmlRLayouts(String name, Context context) {
        // Despite its name, this two-argument form loads through LayoutXmlUtil's
        // getAudienceXmlRlayouts overload, while the three- and five-argument getXmlRLayouts forms
        // call getXmlRlayouts.
        return LayoutXmlUtil.getInstance().getAudienceXmlRlayouts(name, context);
    }

    public void onRender(ScrollLayout scrollLayout, int modId, int termId, int length, int width,
                         int height, byte[] y, byte[] u, byte[] v, int yStride, int uStride,
                         int vStride) {
        // One YUV frame, given as separate y, u and v planes with their strides, goes to the main
        // layout with its module id, then to the auxiliary display and PC split screen, which
        // receive only the terminal id and frame data.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService()
                    .onLayoutRenderCallBack(scrollLayout,
                            ModuleServiceUtil.getIsrLayoutBusinessService(), modId, termId,
                            length, width, height, y, u, v, yStride, uStride, vStride);
        }

        //子窗口
        if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null) {
            ScreenManage.getInstance().getAuxiliaryScreenDisplay()
                    .onLayoutAuxillaryRenderCallBack(termId, length, width, height, y, u, v,
                            yStride,
                            uStride, vStride);
        }
        if (ScreenManage.getInstance().getSRVideoSplitScreen() != null) {//PC分屏
            ScreenManage.getInstance().getSRVideoSplitScreen()
                    .onLayoutAuxillaryRenderCallBack(termId, length, width, height, y, u, v,
                            yStride,
                            uStride, vStride);
        }
    }

    public void onShareConfigChange(ScrollLayout scrollLayout, String config) {
        // The config string reaches the UI layout service with screen 10001; the PC split screen
        // also receives it for pause or resume, but only when PlatFormTypeUtil.isBox() is true.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService()
                    .onShareConfigChange(scrollLayout,
                            10001, config);
        }
        if (PlatFormTypeUtil.isBox()) { // 分屏模式副屏共享配置暂停/继续
            if (ScreenManage.getInstance().getSRVideoSplitScreen() != null) {
                ScreenManage.getInstance().getSRVideoSplitScreen().setPauseOrResumeLayout(config);
            }
        }
    }

    /**
     * Stop your own sharing label
     * 停止自己共享label
     */
    public void stopShareClearLabel(ScrollLayout scrollLayout) {
        // Clearing happens only on mobile platforms, and only when both the UI service and the
        // scroll layout exist; elsewhere the call does nothing.
        if (ModuleServiceUtil.getIsrVideoUILayoutService() != null
                && PlatFormTypeUtil.isMobile()
                && scrollLayout != null) {
            ModuleServiceUtil.getIsrVideoUILayoutService()
                    .stopShareClearLabel(scrollLayout);
        }
    }

    public boolean updateBindSelectLayouts(Context context, String roomId, String userId,
                                           String sessionId, SRBindLayoutSelect selectedContents,
                                           ScrollLayout scrollLayout,
                                           SRConfigureDualVideo srConfigureDualVideo, int modCode) {
        // Returns ModuleServiceUtil's result directly, with no null checks made here.
        return ModuleServiceUtil.updateBindSelectLayouts(context, roomId, userId,
                sessionId, selectedContents, scrollLayout,
                srConfigureDualVideo, modCode);
    }

    public void updateScreenLayout(Context context, ScrollLayout scrollLayout,
                                   PageControlView pageControlView, int modId,
                                   RLayoutScreenData screenData) {
        Log.e("screenData:::::::", "" + GsonUtil.gsonString(screenData));
        // The auxiliary layout is pushed to the auxiliary display and the PC split screen before
        // the main update, and only when screenData carries one; with neither screen present, the
        // && short-circuits and getAuxiliaryLayout is never called.
        if (ScreenManage.getInstance().getAuxiliaryScreenDisplay() != null
                && screenData.getAuxiliaryLayout() != null) {//子窗口
            ScreenManage.getInstance().getAuxiliaryScreenDisplay()
                    .updateAuxillaryScreenLayout(screenData.getAuxiliaryLayout());
        }
        if (ScreenManage.getInstance().getSRVideoSplitScreen() != null
                && screenData.getAuxiliaryLayout() != null) {//分屏（PC）
            ScreenManage.getInstance().getSRVideoSplitScreen()
                    .updateAuxillaryScreenLayout(screenData.getAuxiliaryLayout());
        }

        Log.e("",
                "getAuxiliaryScreenDisplay == null: " +
                        (ScreenManage.getInstance().getAuxiliaryScreenDisplay() == null) +
                        "\n   " + GsonUtil.gsonString(screenData));
        Log.e("updateScreenLayout", "modId: " + modId);

        // The main layout update runs unconditionally, after the auxiliary screens, and has no
        // null guard here.
        ModuleServiceUtil
                .updateScreenLayout(context, scrollLayout, pageControlView, modId, screenData);
    }

    /**
     * Passes an existing RLayouts into LayoutXmlUtil.getXmlRlayouts and returns whatever it
     * yields.
     */
    public RLayouts getXmlRLayouts(String name, Context context, RLayouts rLayouts) {
        return LayoutXmlUtil.getInstance().getXmlRlayouts(name, context, rLayouts);
    }

    /**
     * Works like the three-argument form and also forwards the multi-show and presence flags
     * unchanged.
     */
    public RLayouts getXmlRLayouts(String name, Context context, RLayouts rLayouts,
                                   boolean muitiShowLayout, boolean isPresenceState) {
        return LayoutXmlUtil.getInstance().getXmlRlayouts(name, context, rLayouts,
                muitiShowLayout, isPresenceState);
    }
}
