/*
 * Keeps a process-wide registry of video views bound to layouts. There is one list for the local
 * camera preview and one for remote streams, and each RTCLayoutView entry ties a FrameLayout to a
 * GL surface, its renderer and a user/source id pair. The setBind methods create the surface and
 * renderer, record the entry through the matching updateBind method, and hand the surface to a
 * callback for the caller to attach. The updateBind methods either skip a duplicate or move an
 * existing entry to another layout. Lookups find entries by id pair, removals release renderers,
 * and removeAllBindUserView tears everything down and drops the singleton, so the next getInstance
 * starts empty.
 */
package com.sr.srpaas.rtcvideo.util;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sr.srpaas.rtcvideo.business.util.ScreenUtil;
import com.srpaas.capture.render.CameraGLSurfaceView;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.RTCLayoutView;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.RTCUserView;
import org.fenratia.srpass.render.GLFrameRenderer;

import camera2.OrientationState;
import camera2.CameraRender;

public class BindUserUtil {
    SRLog log = new SRLog(BindUserUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Reset to null by clear(), so after a full teardown getInstance builds a fresh instance with
     * new, empty lists.
     */
    private static BindUserUtil instance;
    /**
     * Entries for the local camera preview; clear() sets this to null, and updateBindLocalView
     * creates it again when needed.
     */
    private List<RTCLayoutView> rtcLocalLayoutViewList = new ArrayList<>();
    /**
     * Entries for remote streams; clear() sets this to null, and updateBindRemoteView creates it
     * again when needed.
     */
    private List<RTCLayoutView> rtcRemoteLayoutViewList = new ArrayList<>();

    private BindUserUtil() {
    }

    /**
     * Empties and nulls both lists and drops the singleton, so callers still holding this old
     * instance see null lists from then on.
     */
    private void clear() {
        if (rtcLocalLayoutViewList != null) {
            rtcLocalLayoutViewList.clear();
            rtcLocalLayoutViewList = null;
        }
        if (rtcRemoteLayoutViewList != null) {
            rtcRemoteLayoutViewList.clear();
            rtcRemoteLayoutViewList = null;
        }
        instance = null;

        log.E("BindUserUtil.........clear..........解除绑定");
    }

    /**
     * Lazily creates the single instance and checks again inside the class lock, so two threads
     * that both pass the first null test do not each construct one.
     */
    public static BindUserUtil getInstance() {
        if (instance == null) {
            synchronized (BindUserUtil.class) {
                if (instance == null) {
                    instance = new BindUserUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Stops an entry's rendering without removing its surface from the layout. The surface is
     * hidden; then a local entry's CameraRender is released and the shared preview-view list in
     * OrientationState is emptied, while a remote entry's GLFrameRenderer is freed. The entry
     * itself is not taken out of either list here.
     */
    private void removeGLSurfaceView(RTCLayoutView rtcLayoutView, boolean isLocal) {
        if (rtcLayoutView != null) {
            View surfaceView = rtcLayoutView.getSurfaceView();
            if (surfaceView != null) {
                surfaceView.setVisibility(View.GONE);
            }
            if (isLocal) {
                CameraRender cameraRender = rtcLayoutView.getCameraRender();
                if (cameraRender != null) {
                    cameraRender.release();

                    cameraRender.log.E("VideoCapture::CameraRender..........clear.....");
                    // Detaches the released renderer from its surface.
                    cameraRender.surfaceView = null;
                    OrientationState instances = OrientationState.getInstance();
                    // The shared list of preview views is emptied.
                    if (instances.glSurfaceViews.size() > 0) {
                        instances.glSurfaceViews.clear();
                    }
                }
            } else {
                GLFrameRenderer renderer = rtcLayoutView.getRemoteRender();
                if (renderer != null) {
                    renderer.freeRender();
                }
            }
        }
    }

    public List<RTCLayoutView> getBindLocalView() {
        return rtcLocalLayoutViewList;
    }

    /**
     * Returns the first local entry whose user id and source id both match, or null when none
     * match or the list is empty or was cleared.
     */
    public RTCLayoutView getBindLocalViewBySuid(int userId, int srcId) {
        if (rtcLocalLayoutViewList != null && rtcLocalLayoutViewList.size() > 0) {
            for (RTCLayoutView rtcLayoutView : rtcLocalLayoutViewList) {
                if (rtcLayoutView != null && rtcLayoutView.getSuid() == userId && rtcLayoutView.getSrcid() == srcId) {
                    return rtcLayoutView;
                }
            }
        }
        return null;
    }

    /**
     * Logs each remote entry and then returns the live list, not a copy, so changes made by
     * callers change the registry.
     */
    public List<RTCLayoutView> getBindRemoteView() {
        for (RTCLayoutView rtcLayoutView : rtcRemoteLayoutViewList) {
            log.E("XXXX::绑定...远端....." + rtcLayoutView.getLayout() + "  getSrcid:" + rtcLayoutView.getSrcid() + "   getSuid:" + rtcLayoutView.getSuid());
        }
        return rtcRemoteLayoutViewList;
    }


    /**
     * Returns the first remote entry matching both ids, or null when none match or the list is
     * empty or was cleared.
     */
    public RTCLayoutView getBindRemoteViewBySuid(int userId, int srcId) {
        if (rtcRemoteLayoutViewList != null && rtcRemoteLayoutViewList.size() > 0) {
            for (RTCLayoutView rtcLayoutView : rtcRemoteLayoutViewList) {
                if (rtcLayoutView != null && rtcLayoutView.getSuid() == userId && rtcLayoutView.getSrcid() == srcId) {
                    return rtcLayoutView;
                }
            }
        }
        return null;
    }


    /**
     * Matches the term id against each entry's source id. This loop does not stop at a hit, so
     * when several entries match, the last one in the list is returned.
     */
    public RTCLayoutView getBindRemoteViewByTermId(int userId, int termID) {
        RTCLayoutView rtc = null;
        if (rtcRemoteLayoutViewList != null && rtcRemoteLayoutViewList.size() > 0) {
            for (RTCLayoutView rtcLayoutView : rtcRemoteLayoutViewList) {
                if (rtcLayoutView != null && rtcLayoutView.getSuid() == userId && rtcLayoutView.getSrcid() == termID) {
                    rtc = rtcLayoutView;
                }
            }
        }
        return rtc;
    }


    /**
     * Releases every local and remote renderer and then calls clear(); afterwards this instance
     * holds no lists and getInstance returns a new one.
     */
    public void removeAllBindUserView() {
        if (rtcLocalLayoutViewList != null) {
            for (RTCLayoutView rtcLayoutView : rtcLocalLayoutViewList) {
                removeGLSurfaceView(rtcLayoutView, true);
            }
        }
        if (rtcRemoteLayoutViewList != null) {
            for (RTCLayoutView rtcLayoutView : rtcRemoteLayoutViewList) {
                removeGLSurfaceView(rtcLayoutView, false);
            }
        }
        clear();
    }

    /**
     * Removes only the first entry that is the same object as the argument, then releases its
     * renderer even if the entry was not in the list.
     */
    public void removeBindLocalView(RTCLayoutView rtcLocalLayoutView) {
        if (rtcLocalLayoutView == null) return;

        if (rtcLocalLayoutViewList != null) {
            for (int i = 0; i < rtcLocalLayoutViewList.size(); i++) {
                RTCLayoutView rtcLayoutView = rtcLocalLayoutViewList.get(i);
                if (rtcLayoutView != null) {
                    if (rtcLayoutView == rtcLocalLayoutView) {
                        rtcLocalLayoutViewList.remove(i);
                        break;
                    }
                }
            }
        }
        removeGLSurfaceView(rtcLocalLayoutView, true);
    }

    /**
     * Same as removeBindLocalView but for the remote list, so it frees the GLFrameRenderer instead
     * of the camera renderer.
     */
    public void removeBindRemoteView(RTCLayoutView rtcRemoteLayoutView) {
        if (rtcRemoteLayoutView == null) return;
        if (rtcRemoteLayoutViewList != null) {
            for (int i = 0; i < rtcRemoteLayoutViewList.size(); i++) {
                RTCLayoutView rtcLayoutView = rtcRemoteLayoutViewList.get(i);
                if (rtcLayoutView != null) {
                    if (rtcLayoutView == rtcRemoteLayoutView) {
                        rtcRemoteLayoutViewList.remove(i);
                        break;
                    }
                }
            }
        }
        removeGLSurfaceView(rtcRemoteLayoutView, false);
    }

    /**
     * Creates a GLES 2.0 CameraGLSurfaceView with a CameraRender, records it as a local entry with
     * video type 0, and passes the surface to the callback to be added to a layout. A null layout
     * or context returns without calling the callback; callBack itself must not be null.
     */
    public void setBindLocalLayout(Context context, FrameLayout layout, int userId, int srcId, onBindCallBack callBack) {
        if (layout == null) return;
        if (context == null) return;
        CameraGLSurfaceView glAiSurfaceView = new CameraGLSurfaceView(context);
        // The client version has to be set before setRenderer, because GLSurfaceView fixes its EGL
        // setup once a renderer is attached.
        glAiSurfaceView.setEGLContextClientVersion(2);
        glAiSurfaceView.setBackgroundColor(Color.parseColor("#00000000"));
        CameraRender aiRender = new CameraRender(glAiSurfaceView, context);
        glAiSurfaceView.setRenderer(aiRender);
        glAiSurfaceView.setZOrderMediaOverlay(false);
        log.E("setLocalVideoRender........开始本地窗口绑定...");
        // If an equal entry is already listed, updateBindLocalView does not add this one, but the
        // new surface is still returned through the callback.
        updateBindLocalView(new RTCLayoutView(layout, glAiSurfaceView, aiRender, userId, srcId, 0));
        callBack.onBindResult(glAiSurfaceView);
    }

    /**
     * 远端窗口绑定
     *
     * @param rtcLayoutView
     */
    public void setBindUserViewLayout(Context context, FrameLayout rtcLayoutView, int userId, int srcId, int videoType, onBindCallBack callBack) {
        if (context == null) return;
        // For a close type nothing is removed here. The entry bound to this user and source, or
        // null if there is none, goes to onRemoveBindResult so the caller can detach it;
        // rtcLayoutView may be null on this path.
        if (videoType == BaseConfiguration.selectVideoType.closeType || videoType == BaseConfiguration.selectVideoType.closeShareVideoType) {  // 关闭
            RTCLayoutView remoteView = getBindRemoteViewBySuid(userId, srcId);
            log.E("XXXX::setBindUserViewLayout....解除界面绑定...userId:" + userId + "  srcid:" + srcId + "  remoteView:" + remoteView);
            callBack.onRemoveBindResult(remoteView);
        } else {
            if (rtcLayoutView == null) return;
            // When this FrameLayout is already bound, the existing entry is reused. Its ids and
            // video type are replaced only if the user id differs, and the method returns without
            // creating a surface or calling the callback.
            if (rtcRemoteLayoutViewList != null && rtcRemoteLayoutViewList.size() >= 0) {
                for (RTCLayoutView view : rtcRemoteLayoutViewList) {
                    if (view != null) {
                        if (rtcLayoutView == view.getLayout()) {
                            if (userId != view.getSuid()) {
                                view.setSrcid(srcId);
                                view.setSuid(userId);
                                view.setVideoType(videoType);
                            }
                            log.E("XXXX::setBindUserViewLayout........远端视频窗口已经存在...userId:" + userId + "  srcid:" + srcId);
                            return;
                        }
                    }
                }
            }
            GLSurfaceView glAiSurfaceView = new GLSurfaceView(context);
            glAiSurfaceView.setEGLContextClientVersion(2);
            glAiSurfaceView.setBackgroundColor(Color.parseColor("#00000000"));
            GLFrameRenderer aiRender = new GLFrameRenderer(glAiSurfaceView, context);
            glAiSurfaceView.setRenderer(aiRender);
            // Remote surfaces are media overlays, unlike the local preview, so they draw above a
            // non-overlay surface in the same window.
            glAiSurfaceView.setZOrderMediaOverlay(true);
            aiRender.setFullScreen(false);

            log.E("XXXX::setBindUserViewLayout........绑定远端视频窗口..." + "userId:" + userId + "  srcid:" + srcId);
            updateBindRemoteView(new RTCLayoutView(rtcLayoutView, glAiSurfaceView, aiRender, srcId, userId, videoType));
            callBack.onBindResult(glAiSurfaceView);
        }
    }

    /**
     * Accepts either an RTCUserView or an RTCLayoutView; any other type is ignored. An RTCUserView
     * moves an existing entry back to another layout. An RTCLayoutView is appended unless an entry
     * with the same layout object and the same user and source ids is already present. The list is
     * recreated if clear() had set it to null.
     */
    public void updateBindLocalView(Object rtcLocalLayoutView) {
        if (rtcLocalLayoutView == null) return;
        if (rtcLocalLayoutViewList == null) {
            rtcLocalLayoutViewList = new ArrayList<>();
        }
        int size = rtcLocalLayoutViewList.size();
        if (rtcLocalLayoutView instanceof RTCUserView) {
            RTCUserView localLayoutView = (RTCUserView) rtcLocalLayoutView;
            for (int i = 0; i < size; i++) {
                RTCLayoutView rtcLayoutView = rtcLocalLayoutViewList.get(i);
                if (rtcLayoutView != null) {
                    // Rebinding clears every child of the entry's current layout, points the entry
                    // at the original layout and applies the overlay flag; the surface is not
                    // re-added to the new layout here. If no entry matches, nothing changes.
                    if (rtcLayoutView.getSuid() == localLayoutView.getRebindSuid() && rtcLayoutView.getSrcid() == localLayoutView.getRebindSrcid()) {
                        rtcLayoutView.getLayout().removeAllViews();
                        rtcLayoutView.setLayout(localLayoutView.getOriginalLayout());
                        rtcLayoutView.getSurfaceView().setZOrderMediaOverlay(localLayoutView.isMediaOverlay());
                        return;
                    }
                }
            }
        } else if (rtcLocalLayoutView instanceof RTCLayoutView) {
            RTCLayoutView localLayoutView = (RTCLayoutView) rtcLocalLayoutView;
            // Duplicate check example: with the same FrameLayout already listed for suid 5 and
            // srcid 1, that pair leaves the list unchanged, while suid 5 with srcid 2 on that
            // layout is appended.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    RTCLayoutView rtcLayoutView = rtcLocalLayoutViewList.get(i);
                    if (rtcLayoutView != null && rtcLayoutView.getLayout() == localLayoutView.getLayout() && rtcLayoutView.getSuid() == localLayoutView.getSuid() && rtcLayoutView.getSrcid() == localLayoutView.getSrcid()) {
                        return;
                    }
                }
                rtcLocalLayoutViewList.add(localLayoutView);
            } else {
                rtcLocalLayoutViewList.add(localLayoutView);
            }
        }


    }

    /**
     * Mirrors updateBindLocalView for remote entries, with an extra removal pass before an
     * RTCUserView rebind.
     */
    public void updateBindRemoteView(Object rtcRemoteLayoutView) {
        if (rtcRemoteLayoutView == null) return;
        if (rtcRemoteLayoutViewList == null) {
            rtcRemoteLayoutViewList = new ArrayList<>();
        }
        int size = rtcRemoteLayoutViewList.size();
        if (rtcRemoteLayoutView instanceof RTCUserView) {
            RTCUserView remoteLayoutView = (RTCUserView) rtcRemoteLayoutView;
            // First pass drops the first entry with the rebind ids whose layout is not the
            // original layout, and frees its renderer. Example: suid 7 srcid 1 is bound on layouts
            // A and O, and O is the original; the A entry is removed, and the second pass then
            // rebinds the O entry. The pass stops at its first removal, so it never steps past the
            // index shifted by remove(i).
            for (int i = 0; i < size; i++) {
                RTCLayoutView rtcLayoutView = rtcRemoteLayoutViewList.get(i);
                if (rtcLayoutView != null) {
                    if (rtcLayoutView.getSuid() == remoteLayoutView.getRebindSuid() && rtcLayoutView.getSrcid() == remoteLayoutView.getRebindSrcid()) {
                        if (rtcLayoutView.getLayout() != remoteLayoutView.getOriginalLayout()) {
                            rtcRemoteLayoutViewList.remove(i);
                            removeGLSurfaceView(rtcLayoutView, false);
                            break;
                        }
                    }
                }
            }
            // Second pass rebinds the first remaining matching entry as in the local case; if the
            // first pass removed the only match, nothing is rebound.
            for (RTCLayoutView rtcLayoutView : rtcRemoteLayoutViewList) {
                if (rtcLayoutView != null) {
                    if (rtcLayoutView.getSuid() == remoteLayoutView.getRebindSuid() && rtcLayoutView.getSrcid() == remoteLayoutView.getRebindSrcid()) {
                        rtcLayoutView.getLayout().removeAllViews();
                        rtcLayoutView.setLayout(remoteLayoutView.getOriginalLayout());
                        rtcLayoutView.getSurfaceView().setZOrderMediaOverlay(remoteLayoutView.isMediaOverlay());
                        return;
                    }
                }
            }
        } else if (rtcRemoteLayoutView instanceof RTCLayoutView) {
            RTCLayoutView remoteLayoutView = (RTCLayoutView) rtcRemoteLayoutView;
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    RTCLayoutView rtcLayoutView = rtcRemoteLayoutViewList.get(i);
                    if (rtcLayoutView != null && rtcLayoutView.getLayout() == remoteLayoutView.getLayout() && rtcLayoutView.getSuid() == remoteLayoutView.getSuid() && rtcLayoutView.getSrcid() == remoteLayoutView.getSrcid()) {
                        return;
                    }
                }
                rtcRemoteLayoutViewList.add(remoteLayoutView);
            } else {
                rtcRemoteLayoutViewList.add(remoteLayoutView);
            }
        }
    }

    /**
     * 根据横竖屏判断调整渲染大小
     *
     * @param aiGLSurfaceView
     */
    public void updateLandscapeRender(GLSurfaceView aiGLSurfaceView, CameraRender aiRender) {
        // Passes the renderer the longer side first, so landscape rendering has width >= height;
        // for example, a surface measured 720x1280 gives setRenderSize(1280, 720). A view not yet
        // measured, with either side 0, is skipped.
        if (aiGLSurfaceView == null) return;
        if (aiRender == null) return;
        int w = aiGLSurfaceView.getMeasuredWidth();
        int h = aiGLSurfaceView.getMeasuredHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (w > h) {
            aiRender.setRenderSize(w, h);

        } else {
            aiRender.setRenderSize(h, w);
        }
    }

    /**
     * Sets the layout params so the width is the longer measured side, swapping the sides when the
     * layout is taller than wide; for example, 1080x1920 becomes width 1920, height 1080.
     * Unmeasured layouts, or layouts without params, are left alone.
     */
    public void updateLandscapeView(ViewGroup layout) {
        if (layout == null) return;
        int w = layout.getMeasuredWidth();
        int h = layout.getMeasuredHeight();
        if (w == 0 || h == 0) {
            return;
        }
        ViewGroup.LayoutParams vlp = layout.getLayoutParams();
        if (vlp != null) {
            if (w < h) {
                vlp.width = h;
                vlp.height = w;
            } else {
                vlp.width = w;
                vlp.height = h;
            }
            layout.setLayoutParams(vlp);
        }

    }

    /**
     * 根据横竖屏判断调整渲染大小
     *
     * @param aiGLSurfaceView
     */
    public void updatePortraitRender(GLSurfaceView aiGLSurfaceView, CameraRender aiRender) {
        // Portrait counterpart that passes the shorter side first; for example, a surface measured
        // 1280x720 gives setRenderSize(720, 1280).
        if (aiGLSurfaceView == null) return;
        if (aiRender == null) return;
        int w = aiGLSurfaceView.getMeasuredWidth();
        int h = aiGLSurfaceView.getMeasuredHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (w < h) {
            aiRender.setRenderSize(w, h);

        } else {
            aiRender.setRenderSize(h, w);
        }
    }

    /**
     * 根据横竖屏判断调整渲染大小
     */
    public void updatePortraitView(ViewGroup layout) {
        // Portrait counterpart that makes the width the shorter measured side; for example,
        // 1920x1080 becomes width 1080, height 1920.
        if (layout == null) return;
        int w = layout.getMeasuredWidth();
        int h = layout.getMeasuredHeight();
        if (w == 0 || h == 0) {
            return;
        }
        ViewGroup.LayoutParams vlp = layout.getLayoutParams();
        if (vlp != null) {
            if (w < h) {
                vlp.width = w;
                vlp.height = h;
            } else {
                vlp.width = h;
                vlp.height = w;
            }
            layout.setLayoutParams(vlp);
        }
    }


    /**
     * 更新基上本地窗口横竖屏方向
     */
    public void updateOrientation() {
        // Reads the registry through the singleton rather than this instance, so after clear() it
        // acts on the freshly created instance.
        List<RTCLayoutView> localViews = BindUserUtil.getInstance().getBindLocalView();
        if (localViews != null && localViews.size() > 0) {
            boolean isOrientation = ScreenUtil.getScreenOrientation(EnContext.get());
            // A true (landscape) result from ScreenUtil maps to 2, the landscape path below, and
            // false maps to 1, the portrait path.
            int orientation = isOrientation ? 2 : 1;
            log.E("BindUserUtil.....更新本地视频方向....isOrientation:" + isOrientation + "    orientation:" + orientation);
            // Each local entry gets both its layout params and its render size reoriented. Both
            // helpers order the sides by length, so the result does not depend on whether the view
            // has been laid out again since the rotation.
            for (RTCLayoutView localView : localViews) {
                if (orientation == 1) {
                    updatePortraitView(localView.getLayout());
                    updatePortraitRender(localView.getSurfaceView(), localView.getCameraRender());
                } else if (orientation == 2) {
                    updateLandscapeView(localView.getLayout());
                    updateLandscapeRender(localView.getSurfaceView(), localView.getCameraRender());
                }
            }
        }
    }

    /**
     * Receives the results of the bind methods: onBindResult gets a new surface to attach, and
     * onRemoveBindResult gets the entry, possibly null, to detach when a remote stream closes.
     */
    public interface onBindCallBack {

        void onBindResult(GLSurfaceView surfaceView);

        void onRemoveBindResult(RTCLayoutView surfaceView);
    }
}
