/*
 * Builds and maintains the video pages of a ScrollLayout during a meeting, each page hosting a
 * main SRLayoutBindView and a second bind view for the small window used in the big-small and
 * audience modes. createOrUpdateLayout first syncs the page count and page geometry through
 * setPageLayout, then fills, resets or tears down the two bind views by page mode and, on phones,
 * toggles the driving and own-share scenes. The bind, status, label, mirror and render methods
 * later look up those bind views, match child views by terminal id and video id, and hand streams,
 * annotations and frames to SRVideoToolUtil. clearUILayoutData empties the pages so the next
 * layout pass starts again from nothing.
 */
package org.sr.huijian.video.srlayout.router;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.srpaas.rtcvideo.util.layout.phone.BindPhoneLayoutMode;
import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.List;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.sr.huijian.video.srlayout.entry.GetLayoutUtil;
import org.sr.huijian.video.srlayout.entry.SRLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.DriveModelSence;
import org.sr.huijian.video.srlayout.view.SRLayoutBindView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.SpliteScreenVideoScence;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRVideoRenderListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRDeviceBinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.service.ISRVideoUILayoutService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.PageLayout;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/****
 * 界面布局
 * introduction : 视频中的页面业务处理
 */
@Route(path = "/srlayout/service",group = "srlayout")
public class SRVideoUILayoutServiceImpl implements ISRVideoUILayoutService {

    /**
     * Set only by init. setPageLayout passes it to every SpliteScreenVideoScence it creates, so
     * init must run before the first layout pass that adds pages.
     */
    private Context mContext;
    private final String TAG = SRVideoUILayoutServiceImpl.class.getName();
    /**
     * Logger tagged with the class name, at the level configured in BaseAppConfigure.
     */
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Receiver for onRenderTest. It is installed by setISRVideoRenderListener and cleared by
     * removeISRVideoRenderListener, and test frames are dropped while it is null.
     */
    ISRVideoRenderListener isrVideoRenderListener = null;


    /**
     * Only stores the context and logs. No views or pages are created here.
     */
    @Override
    public void init(Context cnt) {
        this.mContext = cnt;
        log.E("SRVideoUILayoutServiceImpl....init 视频中的页面业务处理");
    }

    /*****
     * 添加或者更新已经绑定的界面区域
     *
     * @param tag
     * @param context
     * @param mScrollLayout
     * @param rLayout
     * @param modid
     * @param curScrolllPage
     * @return true
     */
    @Override
    public boolean createOrUpdateLayout(String tag,Context context, final ScrollLayout mScrollLayout, RLayout rLayout, int modid, int curScrolllPage) {
        // The whole pass runs inside one try block. Any exception thrown by the view helpers is
        // printed and logged, and the method still returns true, so a half-applied layout is
        // possible after a failure.
        try {
            // 更新布局
            if (rLayout == null) {
                // A null layout leaves the pages, the bind views and cacheCurrentPage untouched.
                // The method still reports true.
                log.E("20201130===新布局更新==createOrUpdateLayout===布局出现异常了");
                return true;
            }
            // isChangePage compares the layout's current page with the page seen on the previous
            // call. With cacheCurrentPage 0 and a layout on page 1 it becomes true, and the cache
            // becomes 1, so a repeat call for page 1 gives false. Because the cache starts at 0,
            // the very first call on page 0 counts as no change.
            boolean isChangePage = false;
            if (cacheCurrentPage != rLayout.getCurrentPage()) {
                isChangePage = true;
            } else {
                isChangePage = false;
            }
            cacheCurrentPage = rLayout.getCurrentPage();
            // The file log records the scroll layout child count, the layout page counts and the
            // scroll position before any page is added or removed. This makes mismatches between
            // layout and screen traceable afterwards.
            PubLogUtil.writeToFile(TAG, "20201130==newlayout==开始绑定 setBindChildView布局==newlayout..更新界面布局。。。获取当前模式的布局 getChildCount: " + mScrollLayout.getChildCount() + " layout: 当前布局getPage: " + rLayout.getPage()
                    + " getCurrentPage: " + rLayout.getCurrentPage() + " getCurScreen: " + mScrollLayout.getCurScreen() + " modid : " + modid
                    + " 总页码：" + rLayout.getPage() + "  curScrollLayoutPage:" + curScrolllPage);

            // page:  当前布局的总页码
            int page = rLayout.getPage();
            // Per-page geometry list built from the total page count. setPageLayout uses it to add
            // or remove scroll pages and to swap the rect of page 0 with the current page.
            final List<PageLayout> layoutList;
            layoutList = SRVideoToolUtil.getInstance().pageLayoutList(page);

            //分屏处理
            setPageLayout(layoutList, mScrollLayout, curScrolllPage, rLayout);
            // Logged after setPageLayout so the count reflects any pages added or removed above.
            log.E("20201130===newlayout=== mScrollLayout.getChildCount()===" + mScrollLayout.getChildCount());
            // Bind views are only touched when at least one page exists. With no pages the method
            // goes straight to hiding the small-window drag event.
            if (mScrollLayout.getChildCount() > 0) {
                // All four lookups use page index 0, not the layout's current page. The root view
                // hosts the main bind view, and the drag root hosts the small-window bind view.
                SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
                SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("createOrUpdateLayout", mScrollLayout, 0);
                ViewGroup currentRootView = SRVideoToolUtil.getInstance().getRootChildView(mScrollLayout, 0);
                ViewGroup currentRootViewDrag = SRVideoToolUtil.getInstance().getRootLectureSmallChildView(mScrollLayout, 0);
                log.E("currentRootViewDrag1111111：  " + (currentRootViewDrag == null));

                // On the first pass no bind view is attached yet, so a new one is created with
                // custom drawing order enabled. It is only added to the page root further down,
                // and only when that root is still empty.
                if (currentSRLayoutBindView == null) {
                    log.E("20201130===newlayout==ScrollLayout.第一次..布局更新。。。。SRLayoutBindView-======");
                    currentSRLayoutBindView = new SRLayoutBindView(context);
                    currentSRLayoutBindView.setChildrenDrawingOrderEnabled(true);
                } else {
                    //当前模式不为大小屏模式时则清除标注
                    if (!"Mode_Big_Small".equals(rLayout.getPageMode())) {
                        // Labels are cleared on both views whenever the page mode is not
                        // Mode_Big_Small, so annotations drawn in big-small mode do not survive a
                        // switch to another mode.
                        log.E("当前非大小屏模式");
                        currentSRLayoutBindView.clearLabel();
                        if (currentSrLayoutBindViewLectureSmall != null) {
                            currentSrLayoutBindViewLectureSmall.clearLabel();
                        }
                    }
                    // The cleanup below runs only on the non-H264 path and only when the page
                    // changed. Every child is hidden first. Children backed by a YUV renderer, or
                    // by a camera GL surface on non-box devices, also get their inner view made
                    // invisible and their video layout removed.
                    if (!BaseConfiguration.isH264) {
                        if (isChangePage && currentSRLayoutBindView.getSRLayoutEntry() != null) {
                            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSRLayoutBindView.getSRLayoutEntry().getSrLayoutOptionEntries();
                            if (srLayoutOptionEntryList != null && srLayoutOptionEntryList.size() > 0) {
                                for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
                                    if (srLayoutOptionEntry != null && srLayoutOptionEntry.getChildView() != null) {
                                        srLayoutOptionEntry.getChildView().setVisibility(View.GONE);
                                        // Renderer-backed children are unbound with a distinct tag
                                        // string, which only identifies which of the four call
                                        // sites triggered the removal.
                                        if (srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry() != null && srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                                            log.E("20201130====删除所有的布局======removeVideoLayout:" + srLayoutOptionEntry.getChildView().getTermId());
                                            srLayoutOptionEntry.getChildView().setVisibility(View.GONE);
                                            srLayoutOptionEntry.getChildView().getView().setVisibility(View.INVISIBLE);
                                            srLayoutOptionEntry.getChildView().removeVideoLayout("createOrUpdateLayout_1");
                                        }
                                        // The camera GL surface check is skipped on box platforms,
                                        // so on a box a child that has only a camera surface is
                                        // hidden but keeps its video layout.
                                        if (!PlatFormTypeUtil.isBox() && srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry() != null && srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getCameraGLSurfaceView() != null) {
                                            log.E("20201130====清除上一次的数据:" + srLayoutOptionEntry.getChildView().getTermId());
                                            srLayoutOptionEntry.getChildView().setVisibility(View.GONE);
                                            srLayoutOptionEntry.getChildView().getView().setVisibility(View.INVISIBLE);
                                            srLayoutOptionEntry.getChildView().removeVideoLayout("createOrUpdateLayout_2");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // The small-window bind view is created the same way on first use. This gives
                // later steps a non-null view even when the page has no drag root yet.
                if (currentSrLayoutBindViewLectureSmall == null) {
                    log.E("20201130===newlayout==ScrollLayout大小屏.第一次..布局更新。。。。SRLayoutBindView-======currentSrLayoutBindViewLectureSmall");
                    currentSrLayoutBindViewLectureSmall = new SRLayoutBindView(context);
                    currentSrLayoutBindViewLectureSmall.setChildrenDrawingOrderEnabled(true);
                } else {
                    // Same page-change cleanup as for the main view, applied to the small-window
                    // children.
                    if (!BaseConfiguration.isH264) {
                        if (isChangePage && currentSrLayoutBindViewLectureSmall.getSRLayoutEntry() != null) {
                            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutEntry().getSrLayoutOptionEntries();
                            if (srLayoutOptionEntryList != null && srLayoutOptionEntryList.size() > 0) {
                                for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
                                    if (srLayoutOptionEntry != null && srLayoutOptionEntry.getChildView() != null) {
                                        srLayoutOptionEntry.getChildView().setVisibility(View.GONE);
                                        if (srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry() != null && srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                                            log.E("20201130====大小屏清除上一次的数据currentSrLayoutBindViewLectureSmall:" + srLayoutOptionEntry.getChildView().getTermId());
                                            srLayoutOptionEntry.getChildView().setVisibility(View.GONE);
                                            srLayoutOptionEntry.getChildView().getView().setVisibility(View.INVISIBLE);
                                            srLayoutOptionEntry.getChildView().removeVideoLayout("createOrUpdateLayout_3");
                                        }
                                        if (!PlatFormTypeUtil.isBox() && srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry() != null && srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getCameraGLSurfaceView() != null) {
                                            log.E("20201130====大小屏清除上一次的数据currentSrLayoutBindViewLectureSmall:" + srLayoutOptionEntry.getChildView().getTermId());
                                            srLayoutOptionEntry.getChildView().setVisibility(View.GONE);
                                            srLayoutOptionEntry.getChildView().getView().setVisibility(View.INVISIBLE);
                                            srLayoutOptionEntry.getChildView().removeVideoLayout("createOrUpdateLayout_4");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //普通窗口布局更新
                if (!"Mode_Big_Small".equals(rLayout.getPageMode()) && (!"Mode_Audience".equals(rLayout.getPageMode()))) {
                    // In every mode except big-small and audience, the small window is fully
                    // dismantled. Its location observer is removed first, then releaseCode runs,
                    // the small window and its data are removed, and its views are dropped.
                    // Emptying the drag root afterwards lets a later big-small pass attach the
                    // view again.
                    if (currentSrLayoutBindViewLectureSmall != null) {
                        currentSrLayoutBindViewLectureSmall.deleteLocationObserver();
                        currentSrLayoutBindViewLectureSmall.releaseCode();
                        currentSrLayoutBindViewLectureSmall.removeLectureSmallWindow();
                        currentSrLayoutBindViewLectureSmall.clearDataLayout();
                        currentSrLayoutBindViewLectureSmall.removeAllViews();
                    }
                    if (currentRootViewDrag != null) {
                        currentRootViewDrag.removeAllViews();
                        log.E("20201130===newlayout==ScrollLayout大小屏小窗口 currentSrLayoutBindViewLectureSmall    removeAllViews1111");
                    }

                    // In the normal modes a single entry is built from the whole layout. A null
                    // entry skips the rebinding and the share hints for this pass.
                    SRLayoutEntry layoutEntry = GetLayoutUtil.getInstance().getLayoutView(rLayout);
                    if (layoutEntry != null) {
                        log.E("20201130========布局...开始更新布局ScrollLayout===layoutcurrentSrLayoutBindViewLectureSmall: " + layoutEntry.toString());
                        //设置是否大窗口小窗口
                        currentSRLayoutBindView.setSRLayoutEntry(layoutEntry, false);
                        log.E("20201130========布局.. : " + (currentRootView == null));
                        // The bind view is attached only while the root is empty, so repeated
                        // passes reuse the view that is already attached instead of stacking
                        // duplicates. In these modes the location observer is removed right after
                        // attaching, whereas the big-small branch registers it.
                        if (currentRootView != null) {//根一次添加一个布局显示页
                            if (currentRootView.getChildCount() <= 0) {
                                log.E("20201130===newlayout==ScrollLayout 第一次currentSrLayoutBindViewLectureSmall。。。。SRLayoutBindView-==222====");
                                currentRootView.addView(currentSRLayoutBindView);
                                currentSRLayoutBindView.deleteLocationObserver();
                            }

                            //3C盒子投屏提示 观看到投屏时 需要显示投屏提示视图
                            if (PlatFormTypeUtil.isBox() && SRVideoPresenter.getInstance().isAudience()) {
                                // Share hints apply only to box devices in audience role. When the
                                // audience sees a share the hint depends on the device family,
                                // otherwise both hint views are hidden.
                                if (SRVideoPresenter.getInstance().audienceHasShare()) {
                                    // The 3c, AM10 and 5C families use a text tip placed over the
                                    // share window. The 4E15 family uses an image hint chosen by
                                    // layout mode.
                                    if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is5C()) {
                                        // The tip is placed over the second option entry, so at
                                        // least two entries are required. Entry x and width are
                                        // fractions of the screen width: with screenWidth 1920, x
                                        // 0.5 and width 0.5 the tip gets translationX 960 and
                                        // width 960.
                                        int screenWidth = currentSRLayoutBindView.getScreenWidth();
                                        List<SRLayoutOptionEntry> srLayoutOptionEntry = layoutEntry.getSrLayoutOptionEntries();
                                        if (srLayoutOptionEntry != null && srLayoutOptionEntry.size() >= 2) {
                                            SRLayoutOptionEntry srLayoutOptionEntryShare = srLayoutOptionEntry.get(1);

                                            final TextView showCasViewTip = SRVideoToolUtil.getInstance().getShowCasViewTip(mScrollLayout, 0);
                                            if (showCasViewTip != null) {
                                                // IS_CAS_SHOW_TIPS is a one-shot flag. It is cleared
                                                // as soon as the tip is shown, so later passes hide
                                                // the tip until something sets the flag again. The
                                                // posted runnable hides the shown tip after 3000 ms.
                                                if (BaseAppConfigure.IS_CAS_SHOW_TIPS) {
                                                    showCasViewTip.setVisibility(View.VISIBLE);
                                                    showCasViewTip.setTranslationY(0);
                                                    showCasViewTip.setTranslationX((float) (screenWidth * srLayoutOptionEntryShare.getX()));
                                                    BaseAppConfigure.IS_CAS_SHOW_TIPS = false;
                                                    ViewGroup.LayoutParams layoutParams = showCasViewTip.getLayoutParams();
                                                    layoutParams.width = (int) (screenWidth * srLayoutOptionEntryShare.getWidth());
                                                    showCasViewTip.setLayoutParams(layoutParams);
                                                    showCasViewTip.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Runs on the view's message queue after the delay.
                                                            // It only hides the tip and does not touch the flag.
                                                            if (showCasViewTip != null) {
                                                                showCasViewTip.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }, 3000);
                                                } else {
                                                    showCasViewTip.setVisibility(View.GONE);
                                                }
                                            }
                                        }

                                    } else if (PlatFormTypeUtil.is4E15()) {
                                        ImageView showCasView = SRVideoToolUtil.getInstance().getShowCasTipImage(mScrollLayout, 0);
                                        if (showCasView != null) {
                                            // Only fixedScreen shows the image hint. lectureMode
                                            // and every other mode keep it invisible rather than
                                            // gone, so it keeps its place in the layout.
                                            if ("lectureMode".equals(layoutEntry.getLayoutMode())) {//演讲者模式
                                                showCasView.setVisibility(View.INVISIBLE);
                                            } else if ("fixedScreen".equals(layoutEntry.getLayoutMode())) {  //固定屏模式
                                                showCasView.setVisibility(View.VISIBLE);
                                            } else {//其他模式隐藏投屏提示
                                                showCasView.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    }
                                } else {
                                    // Without an active share both hints are hidden. The text tip
                                    // is set to GONE and the image to INVISIBLE, matching how each
                                    // is hidden above.
                                    View showCasView = SRVideoToolUtil.getInstance().getShowCasViewTip(mScrollLayout, 0);
                                    if (showCasView != null) {
                                        showCasView.setVisibility(View.GONE);
                                    }
                                    ImageView showCasTipImage = SRVideoToolUtil.getInstance().getShowCasTipImage(mScrollLayout, 0);
                                    if (showCasTipImage != null) {
                                        showCasTipImage.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } else {
                            // The main root is missing for page 0, so the bind view keeps its new
                            // entry but is not attached anywhere.
                            log.E("20201130===newlayout==ScrollLayout 出错了====currentSrLayoutBindViewLectureSmall");
                        }
                    }
                } else {//大小屏  布局更新
                    // This branch covers Mode_Big_Small and Mode_Audience. Separate big and small
                    // entries are derived from the same layout, and either may be null
                    // independently.
                    SRLayoutEntry layoutEntryBig = GetLayoutUtil.getInstance().getBigLayoutView(rLayout);
                    SRLayoutEntry layoutEntrySmall = GetLayoutUtil.getInstance().getSmallLayoutView(rLayout);
                    if (layoutEntryBig != null) {
                        log.E("20201130========布局大小屏大窗口...开始更新布局ScrollLayout===layout: " + layoutEntryBig.toString());
                        // Big entry on the main view with the small-window flag false.
                        currentSRLayoutBindView.setSRLayoutEntry(layoutEntryBig, false);
                        if (currentRootView != null) {//根一次添加一个布局显示页
                            if (currentRootView.getChildCount() <= 0) {
                                log.E("20201130===newlayout==ScrollLayout 第一次大小屏大窗口。。。。SRLayoutBindView-==222====");
                                currentRootView.addView(currentSRLayoutBindView);
                                // Unlike the normal branch, the observer is registered when the
                                // big view is first attached. A view that is already attached is
                                // left as it is.
                                currentSRLayoutBindView.registerLocationObserver();
                            }
                        } else {
                            log.E("20201130===newlayout==ScrollLayout大小屏大窗口 出错了====");
                        }
                    }
                    if (layoutEntrySmall != null) {
                        log.E("20201130========布局大小屏小窗口...开始更新布局ScrollLayout===layoutcurrentSrLayoutBindViewLectureSmall: " + layoutEntrySmall.toString());
                        // The small entry goes to the small-window view with the flag true. That
                        // view was created earlier if it did not yet exist.
                        currentSrLayoutBindViewLectureSmall.setSRLayoutEntry(layoutEntrySmall, true);
                        if (currentRootViewDrag != null) {//根一次添加一个布局显示页
                            if (currentRootViewDrag.getChildCount() <= 0) {
                                log.E("20201130===newlayout==ScrollLayout 第一次大小屏小窗口。。。。SRLayoutBindView-==222====currentSrLayoutBindViewLectureSmall");
                                // Attached to the drag root only while that root is empty, and its
                                // location observer is registered at the same time.
                                currentRootViewDrag.addView(currentSrLayoutBindViewLectureSmall);
                                currentSrLayoutBindViewLectureSmall.registerLocationObserver();
                            }
                        } else {
                            log.E("20201130===newlayout==ScrollLayout大小屏小窗口 出错了====currentSrLayoutBindViewLectureSmall");
                        }
                    } else {
                        // Without a small entry, the small window is dismantled in the same order
                        // as in the normal modes, so a layout that drops its small window clears
                        // it from the screen.
                        if (currentSrLayoutBindViewLectureSmall != null) {
                            currentSrLayoutBindViewLectureSmall.deleteLocationObserver();
                            currentSrLayoutBindViewLectureSmall.releaseCode();
                            currentSrLayoutBindViewLectureSmall.removeLectureSmallWindow();
                            currentSrLayoutBindViewLectureSmall.clearDataLayout();
                            currentSrLayoutBindViewLectureSmall.removeAllViews();
                        }
                        if (currentRootViewDrag != null) {
                            currentRootViewDrag.removeAllViews();
                            log.E("20201130===newlayout==ScrollLayout大小屏小窗口 currentSrLayoutBindViewLectureSmall    removeAllViews");
                        }

                    }
                }

                // Phone-only handling of the full-page overlays. In audience mode both overlays
                // are left as they are.
                if (PlatFormTypeUtil.isMobile()) {//手机特殊处理
                    if ((!"Mode_Audience".equals(rLayout.getPageMode()))) {
                        // The driving scene is looked up on page 0. Only Mode_Driver can show it,
                        // and every other non-audience mode hides it.
                        DriveModelSence driveModelSence = SRVideoToolUtil.getInstance().getDriverView(mScrollLayout, 0);
                        if ("Mode_Driver".equals(rLayout.getPageMode())) {
                            //添加手机的控制驾驶
                            if (driveModelSence != null) {
                                // The driving scene is shown only when the scroll layout holds a
                                // non-empty page list, and it is hidden otherwise. Visibility is
                                // changed only when it differs from the wanted state.
                                if (mScrollLayout.getPageLayoutList() != null && mScrollLayout.getPageLayoutList().size() > 0) {
                                    if (driveModelSence.getVisibility() != View.VISIBLE) {
                                        log.E("20201130===newlayout==ScrollLayout 驾驶模式 driveModelSence: getCurScreen:" + mScrollLayout.getCurScreen() + " " + mScrollLayout.getScrollX());
                                        driveModelSence.setVisible(View.VISIBLE);//驾驶模式显示出来
                                    }
                                } else {
                                    if (driveModelSence.getVisibility() != View.GONE) {
                                        driveModelSence.setVisible(View.GONE);
                                    }
                                }
                            }
                        } else {
                            // Any non-driver, non-audience mode hides the driving scene if it is
                            // still showing.
                            if (driveModelSence != null) {
                                if (driveModelSence.getVisibility() != View.GONE) {
                                    driveModelSence.setVisible(View.GONE);
                                }
                            }
                        }

                        //手机共享界面显示
                        ShareOwnVideoScene shareOwnView = SRVideoToolUtil.getInstance().getOwnShareView(mScrollLayout, 0);
                        // With pages present, the share scene is reset before it is refilled. It
                        // then receives the presenter's selected photos, the share config for its
                        // timer, and a label layer for the current user, and finally the scroll
                        // layout is told a share is active.
                        if ("Mode_Share".equals(rLayout.getPageMode())) {
                            if (shareOwnView != null) {
                                if (mScrollLayout.getPageLayoutList() != null && mScrollLayout.getPageLayoutList().size() > 0) {
                                    if (shareOwnView.getVisibility() != View.VISIBLE) {
                                        shareOwnView.setVisibility(View.VISIBLE);
                                    }
                                    log.E("ShareOwnVideoScene..标注.................tag:" + tag);
                                    log.E("ShareOwnVideoScene..标注.................remove");
                                    shareOwnView.resetShareState("SRVideoUILayoutServiceImpl");//重置 共享状态
                                    shareOwnView.setRemoveShareView(false);
                                    shareOwnView.setImageData(SRVideoPresenter.getInstance().getSelectPhotos());
                                    shareOwnView.addShareTimeToView(SRVideoPresenter.getInstance().getShareConfig());
                                    log.E("ShareOwnVideoScene..标注.................add");
                                    shareOwnView.addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId());
                                    mScrollLayout.setShareAndScroll(true);
                                } else {
                                    // Share mode without a page list hides the scene, removes the
                                    // share content and clears the share flag on the scroll
                                    // layout.
                                    if (shareOwnView.getVisibility() != View.GONE) {
                                        shareOwnView.setVisibility(View.GONE);
                                    }
                                    shareOwnView.removeShare();
                                    mScrollLayout.setShareAndScroll(false);
                                }
                            }
                        } else {
                            // In other modes the share content is removed and hidden only while
                            // the scene is still visible. The scroll layout's share flag is reset
                            // whenever the scene exists.
                            if (shareOwnView != null) {
                                if (shareOwnView.getVisibility() != View.GONE) {
                                    shareOwnView.removeShare();
                                    shareOwnView.setVisibility(View.GONE);
                                }
                                mScrollLayout.setShareAndScroll(false);
                            }
                        }
                    }
                }


            }
            // Reached on every pass that does not throw, including passes with no pages, and asks
            // DragViewEvent to hide the small window.
            DragViewEvent.getInstance().hideSmallWindowEvent();
        } catch (Exception e) {
            // Failures are only printed and logged. The caller still gets true.
            e.printStackTrace();
            log.E("exception:   " + e.getMessage());
        }

        // The result is always true, so callers cannot use it to detect failure or a null layout.
        return true;
    }

    @Override
    public void createOrUpdateScreenLayout(Context context, ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, ISRDeviceBinessService srDeviceBinessService, int modId, int curScrolllPage) {
        // Both the business service and the scroll layout must be present. Otherwise only an error
        // is logged and no layout pass runs.
        if (srRtcLayoutBusinessService != null && mScrollLayout != null) {
            try {
                // The layout is fetched for modId and passed on with the same modId and scroll
                // page. The tag string only marks the caller in createOrUpdateLayout's logs.
                createOrUpdateLayout("createOrUpdateScreenLayout()", context, mScrollLayout, srRtcLayoutBusinessService.getRLayout(modId), modId, curScrolllPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        log.E("newlayout==newlayout......createOrUpdateScreenLayout...异常了 " + modId);
    }

    /*****
     * 清除布局数据
     *
     * @param mScrollLayout
     * @param srRtcLayoutBusinessService
     * @param modId
     * @param isEndMeeting
     */
    @Override
    public void clearUILayoutData(final ScrollLayout mScrollLayout, final IRtcLayoutBusinessService srRtcLayoutBusinessService, int modId,
                                  boolean isEndMeeting) {
        // The end-of-meeting flag and modId are written to the file log before anything is
        // removed.
        PubLogUtil.writeToFile("", "clearUILayoutData====清除会中的数据..." + modId + " isEndMeeting: " + isEndMeeting);


        // The binding cleanup needs the layout for modId. When it is missing the method returns
        // early and skips the page removal further down, so the pages stay in place.
        if (mScrollLayout != null) {
            RLayout rLayout = srRtcLayoutBusinessService.getRLayout(modId);
            if (rLayout == null) {
                PubLogUtil.writeToFile("", "clearUILayoutData===layout==null===清除会中的数据 modid:" + modId);
                return;
            }
            log.E("clearUILayoutData=====退会了===mScrollLayout.getChildCount:" + mScrollLayout.getChildCount() + "  getLayoutMode:" + rLayout.getLayoutMode() + "   getPageMode:" + rLayout.getPageMode());

            // For the main view, media renderers are released before the share data, the bind data
            // and finally the child views are cleared. Renderers are therefore freed while their
            // views still exist.
            SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSRLayoutBindView != null) {
                PubLogUtil.writeToFile("", "clearUILayoutData===退会了，清除绑定====currentPage:" + rLayout.getCurrentPage() + " modid:" + modId);
                SRVideoToolUtil.getInstance().releaseMediaRender(currentSRLayoutBindView);
                SRVideoToolUtil.getInstance().clearShareDataLayout(currentSRLayoutBindView);
                currentSRLayoutBindView.clearDataLayout();
                currentSRLayoutBindView.removeAllViews();
            } else {
                PubLogUtil.writeToFile("", "clearUILayoutData==退会了，清除绑定=====绑定为null====currentPage:" + rLayout.getCurrentPage() + " modid:" + modId);
            }
            // The small-window view of page 0 gets the same release sequence when it exists.
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("clearUILayoutData", mScrollLayout, 0);
            if (currentSrLayoutBindViewLectureSmall != null) {
                PubLogUtil.writeToFile("", "clearUILayoutData===退会了，清除绑定====currentPage:" + rLayout.getCurrentPage() + " modid:" + modId);
                SRVideoToolUtil.getInstance().releaseMediaRender(currentSrLayoutBindViewLectureSmall);
                SRVideoToolUtil.getInstance().clearShareDataLayout(currentSrLayoutBindViewLectureSmall);
                currentSrLayoutBindViewLectureSmall.clearDataLayout();
                currentSrLayoutBindViewLectureSmall.removeAllViews();
            } else {
                PubLogUtil.writeToFile("", "clearUILayoutData==退会了，清除绑定=====绑定为null====currentPage:" + rLayout.getCurrentPage() + " modid:" + modId);
            }
            // The own-share scene is only dismantled when the layout is in Mode_Share, and the
            // scroll layout's share flag is reset with it.
            if ("Mode_Share".equals(rLayout.getPageMode())) {
                PubLogUtil.writeToFile("", "clearUILayoutData===layout=====清除会中共享数据");
                ShareOwnVideoScene shareOwnView = SRVideoToolUtil.getInstance().getOwnShareView(mScrollLayout, 0);
                if (shareOwnView != null) {
                    log.E("clearUILayoutData===layout====移除共享...");
                    if (shareOwnView.getVisibility() != View.GONE) {
                        shareOwnView.setVisibility(View.GONE);
                    }
                    shareOwnView.removeShare();//清除共享按钮等画板数据
                    mScrollLayout.setShareAndScroll(false);
                }
            }
        }

        // Clearing the page list, jumping to screen 0 and removing every page means the next
        // createOrUpdateLayout finds no cached pages. setPageLayout then takes its first-layout
        // branch and rebuilds all pages.
        if (mScrollLayout != null) {
            mScrollLayout.clearPageLayoutList();
            mScrollLayout.setToScreen(0);
            int size = mScrollLayout.getChildCount();
            mScrollLayout.removeAllViews();
            PubLogUtil.writeToFile("", "clearUILayoutData==移除所有的布局removeAllViews==1==size：" + size + " modid:" + modId + " getChildCount: " + mScrollLayout.getChildCount() + " getCurScreen:" + mScrollLayout.getCurScreen());
        }
    }

    @Override
    public boolean isRLayoutBindEqual(IRtcLayoutBusinessService srRtcLayoutBusinessService) {
        // isEqual becomes true only when both the current and the cached option lists are non-null
        // and equal element by element under List.equals. A non-null current list that differs
        // replaces the cache, so an immediate second call with unchanged data returns true. A null
        // current list returns false and leaves the cache as it was.
        boolean isEqual = false;
        try {
            List<RLayoutOptions> allRLayoutOptionsList = srRtcLayoutBusinessService.getAllRLayoutOptionsList();
            List<RLayoutOptions> cacheRLayoutOption = srRtcLayoutBusinessService.getCacheRLayoutOption();
            if (allRLayoutOptionsList != null && cacheRLayoutOption != null && allRLayoutOptionsList.equals(cacheRLayoutOption)) {
                isEqual = true;
            }
            //绑定数据有变化时更新缓存
            if (allRLayoutOptionsList != null && !isEqual) {
                srRtcLayoutBusinessService.setCacheRLayoutOption(allRLayoutOptionsList);
            }
            // A thrown exception returns the value isEqual held at that point.
            return isEqual;
        } catch (Exception e) {
            e.printStackTrace();
            return isEqual;
        }
    }

    @Override
    public void setLocalMirror(Context context, boolean mirror, int modId, ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, ISRDeviceBinessService srDeviceBinessService) {//扩展器本地镜像
        try {
            // Both the layout and the option set for modId are required, and a missing one only
            // logs and returns. Unlike most methods here, the bind views are taken at the layout's
            // current page instead of page 0.
            RLayout rLayout = srRtcLayoutBusinessService.getRLayout(modId);
            if (rLayout == null) {
                log.E("newlayout==updateScreenBind: layout==null");
                return;
            }
            RLayoutOptions srLayoutBindMember = srRtcLayoutBusinessService.getRLayoutOptions(modId);
            if (srLayoutBindMember == null) {
                log.E("newlayout==updateScreenBind: srLayoutBindMember==null");
                return;
            }
            //扩展器本地镜像
            SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, rLayout.getCurrentPage());
            // Mirroring applies only on extend devices that have a device service. The rect ids
            // listed in local_rectids receive the requested mirror state on the main view, and the
            // small-window view below is handled the same way.
            if (PlatFormTypeUtil.isExtend() && srDeviceBinessService != null) {
                log.E("扩展器本地镜像或非镜像===" + mirror);
                List<Integer> local_rectids = srLayoutBindMember.getLocal_rectids();
                SRVideoToolUtil.getInstance().setLocalCameraMirror(currentSRLayoutBindView, mirror, local_rectids);
            }
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("setLocalMirror", mScrollLayout, rLayout.getCurrentPage());
            if (PlatFormTypeUtil.isExtend() && srDeviceBinessService != null) {
                log.E("扩展器本地镜像或非镜像===" + mirror);
                List<Integer> local_rectids = srLayoutBindMember.getLocal_rectids();
                SRVideoToolUtil.getInstance().setLocalCameraMirror(currentSrLayoutBindViewLectureSmall, mirror, local_rectids);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*****
     * 绑定视频视图
     */
    @Override
    public synchronized void updateScreenBind(Context context, WaterMarkEntry waterMarkEntry, int indexScreen, ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, ISRDeviceBinessService srDeviceBinessService, SRConfigureDualVideo srConfigureDualVideo) {
        try {
            // The parameter named indexScreen is used as the mode id when looking up the options.
            // The synchronized modifier serialises this call with the other synchronized binding,
            // status and byte-array render methods on this instance.
            RLayoutOptions srLayoutBindMember = srRtcLayoutBusinessService.getRLayoutOptions(indexScreen);
            //绑定视频视图
            updateScreenLayoutBind(context, waterMarkEntry, indexScreen, mScrollLayout, srRtcLayoutBusinessService, srDeviceBinessService, srConfigureDualVideo, srLayoutBindMember);
        } catch (Exception e) {
            log.E("setBindChildView布局=====开始绑定。。。异常");
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void updateScreenLayoutBind(Context context, WaterMarkEntry waterMarkEntry, int modId, ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, ISRDeviceBinessService srDeviceBinessService, SRConfigureDualVideo srConfigureDualVideo, RLayoutOptions srLayoutBindMember) {
        try {
            // Without an option set nothing is bound, and the mode id is written to the file log.
            if (srLayoutBindMember == null) {
                PubLogUtil.writeToFile("", "newlayout==updateScreenBind: srLayoutBindMember==null===" + modId);
                return;
            }

            // Logs the requested mode id next to the one the scroll layout holds, so mismatches
            // can be spotted.
            log.E("updateScreenLayoutBind==modid=" + modId + ": " + mScrollLayout.getModId());
            //绑定视频视图 修改为rect_list中的video_id,
            SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSRLayoutBindView != null) {
                // The pause flag is false when no dual-video config is passed. Otherwise it is
                // read from the config and forwarded to the display helper.
                boolean isPauseSendDualVideo = false;
                if (srConfigureDualVideo != null) {
                    isPauseSendDualVideo = srConfigureDualVideo.isPauseSendDualVideo();
                }
                // On the H264 path showLayout binds the streams and returns Iframe entries. Only a
                // non-empty list is forwarded through sendRquestIframe. The YUV path binds through
                // showBindLayoutYuv and returns nothing.
                if (BaseConfiguration.isH264) {
                    List<Iframe> iframes = SRVideoToolUtil.getInstance().showLayout(context, waterMarkEntry, currentSRLayoutBindView, srLayoutBindMember, isPauseSendDualVideo, modId);//显示选看
                    if (iframes != null) {
                        if (iframes.size() > 0) {
                            srRtcLayoutBusinessService.sendRquestIframe(iframes);
                        }
                    }
                } else {
                    SRVideoToolUtil.getInstance().showBindLayoutYuv(context, waterMarkEntry, currentSRLayoutBindView, srLayoutBindMember, isPauseSendDualVideo, modId);//显示选看
                }
            }
            // The small-window view is bound with the same options. On H264 it can issue its own
            // separate Iframe request.
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("updateScreenLayoutBind", mScrollLayout, 0);
            if (currentSrLayoutBindViewLectureSmall != null) {
                boolean isPauseSendDualVideo = false;
                if (srConfigureDualVideo != null) {
                    isPauseSendDualVideo = srConfigureDualVideo.isPauseSendDualVideo();
                }
                if (BaseConfiguration.isH264) {
                    List<Iframe> iframes = SRVideoToolUtil.getInstance().showLayout(context, waterMarkEntry, currentSrLayoutBindViewLectureSmall, srLayoutBindMember, isPauseSendDualVideo, modId);//显示选看
                    if (iframes != null) {
                        if (iframes.size() > 0) {
                            srRtcLayoutBusinessService.sendRquestIframe(iframes);
                        }
                    }
                } else {
                    SRVideoToolUtil.getInstance().showBindLayoutYuv(context, waterMarkEntry, currentSrLayoutBindViewLectureSmall, srLayoutBindMember, isPauseSendDualVideo, modId);//显示选看
                }
            }
            //扩展器本地镜像
            if (PlatFormTypeUtil.isExtend() && srDeviceBinessService != null) {
                boolean mirror = srDeviceBinessService.getCameraMirror();
                List<Integer> local_rectids = srLayoutBindMember.getLocal_rectids();
                SRVideoToolUtil.getInstance().setLocalCameraMirror(currentSRLayoutBindView, mirror, local_rectids);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "setBindChildView布局=====开始绑定。。。异常" + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onShareConfigChange(ScrollLayout scrollLayout, int modId, final String tag) {//共享相关属性更新
        // Share config changes go to the first child in each bind view that shows a share with the
        // current share source id. The tag picks pause/resume or label enabling, and any other tag
        // stops at the match without acting.
        log.E("FloatingView:onShareConfigChange....tag:" + tag);
        SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(scrollLayout, 0);
        if (currentSRLayoutBindView != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSRLayoutBindView.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        // The logged boolean is the same match condition tested on the next line.
                        log.E("接收到共享属性更新: " + (child != null && child.isShardScreen() && child.getVideoId() == BaseAppConfigure.shareParam.shareSrcId));
                        if (child != null && child.isShardScreen() && child.getVideoId() == BaseAppConfigure.shareParam.shareSrcId) {
                            log.E("20220804===layout=====接收到共享属性更新...tag:" + tag);

                            // tag.equals is only reached after a match, so a null tag fails only
                            // when a matching child exists.
                            if (tag.equals("onShareConfigChange:pauseOrResume")) {
                                child.setPauseOrResume();
                            } else if (tag.equals("onShareConfigChange:labelEnable")) {
                                log.E("FloatingView:20220804===layout=====接收到共享属性更新..setEnableLabel....tag:" + tag);
                                child.setEnableLabel();
                            }
                            break;
                        }
                    }
                }
            }
        }
        // The small-window view is searched separately, so a share shown in both views is updated
        // in both.
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onShareConfigChange", scrollLayout, 0);
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        if (child != null && child.isShardScreen() && child.getVideoId() == BaseAppConfigure.shareParam.shareSrcId) {
                            log.E("20220804===layout=====接收到共享属性更新...tag:" + tag);

                            if (tag.equals("onShareConfigChange:pauseOrResume")) {
                                child.setPauseOrResume();
                            } else if (tag.equals("onShareConfigChange:labelEnable")) {
                                log.E("FloatingView:20220804===layout=====接收到共享属性更新..setEnableLabel....tag:" + tag);
                                child.setEnableLabel();
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Page seen on the previous createOrUpdateLayout call, starting at 0. Only that method reads
     * and writes it, to decide whether the page changed.
     */
    int cacheCurrentPage = 0;


    @Override
    public void OnScreenDrawLabelCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, int modId, RAnnotationInfo annotationInfo) {
        // A missing service or layout is logged to file and the annotation is dropped.
        RLayout layout = srRtcLayoutBusinessService == null ? null : srRtcLayoutBusinessService.getRLayout(modId);
        if (layout == null) {
            PubLogUtil.writeToFile("", "20220804===layout==null==接收到共享标注= modid:" + modId);
            return;
        }
        // While this device shares in Mode_Share, the annotation is drawn on the own-share scene
        // together with the presenter's send bitmap width and height.
        if ("Mode_Share".equals(layout.getPageMode())) {
            PubLogUtil.writeToFile("", "20220804===layout=====接收到共享标注，处理...");
            ShareOwnVideoScene shareOwnVideoScene = SRVideoToolUtil.getInstance().getOwnShareView(mScrollLayout, 0);
            if (shareOwnVideoScene != null) {
                shareOwnVideoScene.setAddWatchLabel(annotationInfo, SRVideoPresenter.getInstance().getShareSendBitmapW(), SRVideoPresenter.getInstance().getShareSendBitmapH());
            }

        } else {
            // In other modes, the annotation goes to the first child in each bind view whose
            // shared-screen video id equals the share source id.
            SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSRLayoutBindView != null) {
                List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSRLayoutBindView.getSRLayoutOptionEntryList();
                if (srLayoutOptionEntryList != null) {
                    for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                        final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                        if (srLayoutOptionEntry != null) {
                            SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                            if (child != null && child.isShardScreen() && child.getVideoId() == BaseAppConfigure.shareParam.shareSrcId) {
                                PubLogUtil.writeToFile("", "20220804===layout=====接收到共享标注，处理...观看共享方...");
                                child.setAddWatchLabel(annotationInfo, SRVideoPresenter.getInstance().getShareSendBitmapW(), SRVideoPresenter.getInstance().getShareSendBitmapH());
                                break;
                            }
                        }
                    }
                }
            }
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("OnScreenDrawLabelCallBack", mScrollLayout, 0);
            if (currentSrLayoutBindViewLectureSmall != null) {
                List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
                if (srLayoutOptionEntryList != null) {
                    for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                        final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                        if (srLayoutOptionEntry != null) {
                            SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                            if (child != null && child.isShardScreen() && child.getVideoId() == BaseAppConfigure.shareParam.shareSrcId) {
                                PubLogUtil.writeToFile("", "20220804===layout=====接收到共享标注，处理...观看共享方...");
                                child.setAddWatchLabel(annotationInfo, SRVideoPresenter.getInstance().getShareSendBitmapW(), SRVideoPresenter.getInstance().getShareSendBitmapH());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onLayoutLocalPreviewRendeer(ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, int modId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // Local preview frames are only handled while a layout exists for modId.
        if (srRtcLayoutBusinessService == null || srRtcLayoutBusinessService.getRLayout(modId) == null) {
            return;
        }
        SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSRLayoutBindView != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSRLayoutBindView.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        //本地预览渲染到本地窗口
                        if (child != null && child.isLocalRect() && SRVideoToolUtil.getInstance().getChildLocalRender(child, child.getTermId(), child.getVideoId(), y, u, v, width, height)) {
                            break;
                        }
                    }
                }
            }
        }
        //加载大小屏小的窗口
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onLayoutLocalPreviewRendeer", mScrollLayout, 0);
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        if (child != null && child.isLocalRect() && SRVideoToolUtil.getInstance().getChildLocalRender(child, child.getTermId(), child.getVideoId(), y, u, v, width, height)) {
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public boolean onLayoutRenderCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, int modId, int termId, int videoId, int flag, int svcMode, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, int length) {
        // A missing service or layout returns false without touching any view.
        if (srRtcLayoutBusinessService == null) {
            return false;
        }
        RLayout layout = srRtcLayoutBusinessService.getRLayout(modId);
        if (layout == null) {
            return false;
        }

        // isDraw is assigned only when a matching child is rendered, so it holds the result of the
        // last such render, and it stays false when nothing matched.
        boolean isDraw = false;
        SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSRLayoutBindView != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSRLayoutBindView.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        if (child != null) {
                            // Frames from the default local USB camera id look only at local rect
                            // children, and other children are skipped entirely. The first local
                            // rect ends the loop even when capture conditions fail and nothing is
                            // drawn.
                            if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {
                                if (child.isLocalRect()) {//本地
                                    if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                        if (child.getSrLayoutItemViewEntry() != null) {
                                            // The planes are passed in the ByteBuffer slots of
                                            // renderData, with the byte-array slots null.
                                            SRVideoToolUtil.getInstance().renderData(child, width, height, null, null, null, false, y, u, v);//本地不编码渲染
                                        }
                                    }
                                    break;
                                }
                            } else if (!child.isLocalRect()) {
                                // For remote frames, flag 4 turns on the pause-share display on
                                // every non-local child the loop visits before the match, not only
                                // on the matching one.
                                if (flag == 4) {
                                    child.setShowOrDisPauseShare(true);
                                }
                                // A remote frame is drawn on the first video-layout child whose
                                // terminal id and video id both match. The loop breaks after it,
                                // so at most one child per bind view is drawn.
                                if (child.isVideoLayout() && child.getSrLayoutItemViewEntry() != null && child.getTermId() == termId && child.getVideoId() == videoId) {
                                    isDraw = SRVideoToolUtil.getInstance().render(child, termId, videoId, flag, y, u, v, length, width, height, svcMode);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
//加载大小屏小的窗口
        SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onLayoutRenderCallBack00", mScrollLayout, 0);
        if (currentSrLayoutBindViewLectureSmall != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        if (child != null) {
                            if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {
                                if (child.isLocalRect()) {//本地
                                    if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                        if (child.getSrLayoutItemViewEntry() != null) {
                                            SRVideoToolUtil.getInstance().renderData(child, width, height, null, null, null, false, y, u, v);//本地不编码渲染
                                        }
                                    }
                                    break;
                                }
                            } else if (!child.isLocalRect()) {
                                if (flag == 4) {
                                    child.setShowOrDisPauseShare(true);
                                }
                                if (child.isVideoLayout() && child.getSrLayoutItemViewEntry() != null && child.getTermId() == termId && child.getVideoId() == videoId) {
                                    isDraw = SRVideoToolUtil.getInstance().render(child, termId, videoId, flag, y, u, v, length, width, height, svcMode);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return isDraw;
    }

    /**
     * Unlike the ByteBuffer overload, this one is synchronized, also requires the child's mode id
     * to equal modId, and does not break after a remote match. Every matching child is therefore
     * drawn, and isDraw keeps the last result.
     */
    @Override
    public synchronized boolean onLayoutRenderCallBack(ScrollLayout mScrollLayout, IRtcLayoutBusinessService srRtcLayoutBusinessService, int modId, int termId, int videoId, int flag, int svcMode, byte[] y, byte[] u, byte[] v, int width, int height, int length) {
        if (srRtcLayoutBusinessService == null) {
            return false;
        }
        RLayout layout = srRtcLayoutBusinessService.getRLayout(modId);
        if (layout == null) {
            return false;
        }

        boolean isDraw = false;

        SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
        if (currentSRLayoutBindView != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSRLayoutBindView.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        if (child != null) {
                            if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {
                                if (child.isLocalRect()) {//本地
                                    if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                        if (child.getSrLayoutItemViewEntry() != null) {
                                            // When local SVC rendering is enabled, the local USB
                                            // frame goes through the full render path with flag
                                            // and svcMode. Otherwise renderData draws the byte
                                            // arrays directly.
                                            if (BaseAppConfigure.isLocalSVCRender()) {//本地预览也需要编码
                                                SRVideoToolUtil.getInstance().render(child, termId, videoId, flag, y, u, v, length, width, height, svcMode);
                                            } else {
                                                SRVideoToolUtil.getInstance().renderData(child, width, height, y, u, v, false, null, null, null);//本地不编码渲染
                                            }
                                        }
                                    }
                                    break;
                                }
                            } else if (!child.isLocalRect()) {
                                // Flag 4 also refreshes the watch canvas before the pause-share
                                // display is switched on, again for every visited non-local child.
                                if (flag == 4) {
                                    child.updateWatchCanvas();
                                    child.setShowOrDisPauseShare(true);
                                }
                                if (child.isVideoLayout() && child.getSrLayoutItemViewEntry() != null && child.getTermId() == termId && child.getVideoId() == videoId && modId == child.getModid()) {
                                    isDraw = SRVideoToolUtil.getInstance().render(child, termId, videoId, flag, y, u, v, length, width, height, svcMode);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Same search on the small-window view. A match there overwrites isDraw from the main
        // view.
        SRLayoutBindView lectureSmallBindView = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("onLayoutRenderCallBack", mScrollLayout, 0);
        if (lectureSmallBindView != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntryList = lectureSmallBindView.getSRLayoutOptionEntryList();
            if (srLayoutOptionEntryList != null) {
                for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                    final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                    if (srLayoutOptionEntry != null) {
                        SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                        if (child != null) {
                            if (termId == BaseConfiguration.defalutCamera.default_local_usb_camerID) {
                                if (child.isLocalRect()) {//本地
                                    if (BaseAppConfigure.cameraCaptureSdk && SRVideoPresenter.getInstance().isUsbVideoCapture()) {
                                        if (child.getSrLayoutItemViewEntry() != null) {
                                            if (BaseAppConfigure.isLocalSVCRender()) {//本地预览也需要编码
                                                SRVideoToolUtil.getInstance().render(child, termId, videoId, flag, y, u, v, length, width, height, svcMode);
                                            } else {
                                                SRVideoToolUtil.getInstance().renderData(child, width, height, y, u, v, false, null, null, null);//本地不编码渲染
                                            }
                                        }
                                    }
                                    break;
                                }
                            } else if (!child.isLocalRect()) {
                                if (flag == 4) {
                                    child.updateWatchCanvas();
                                    child.setShowOrDisPauseShare(true);
                                }
                                if (child.isVideoLayout() && child.getSrLayoutItemViewEntry() != null && child.getTermId() == termId && child.getVideoId() == videoId && modId == child.getModid()) {
                                    isDraw = SRVideoToolUtil.getInstance().render(child, termId, videoId, flag, y, u, v, length, width, height, svcMode);
                                }
                            }
                        }
                    }
                }
            }
        }

        return isDraw;
    }


    @Override
    public void showOrHideVideoView(boolean isShowOrHide, ScrollLayout mScrollLayout, int modId) {
        // Delegates entirely to SRVideoToolUtil with the same arguments.
        SRVideoToolUtil.getInstance().showOrHideVideoView(isShowOrHide, mScrollLayout, modId);
    }

    @Override
    public void stopShareClearLabel(ScrollLayout mScrollLayout) {
        // Clears labels on the page 0 main and small-window views. A null scroll layout does
        // nothing.
        if (mScrollLayout != null) {
            SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSRLayoutBindView != null) {
                currentSRLayoutBindView.clearLabel();
            }
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("clearUILayoutData", mScrollLayout, 0);
            if (currentSrLayoutBindViewLectureSmall != null) {
                currentSrLayoutBindViewLectureSmall.clearLabel();
            }
        }
    }

    @Override
    public void onRenderTest(RenderEntry renderEntry) {
        // A RenderEntry is replayed through the render listener with the fixed value 6 placed
        // between the flag and the Y plane. Nothing happens while no listener is set.
        if (isrVideoRenderListener != null) {
            isrVideoRenderListener.onRenderCallBackCallBack(renderEntry.getTermId(), renderEntry.getVideoId(), renderEntry.getFlag(), 6, renderEntry.getY(), renderEntry.getU(), renderEntry.getV(), renderEntry.getWidth(), renderEntry.getHeight(), renderEntry.getLength());
        }

    }

    @Override
    public void setISRVideoRenderListener(ISRVideoRenderListener cb) {
        this.isrVideoRenderListener = cb;
    }

    @Override
    public void removeISRVideoRenderListener() {
        this.isrVideoRenderListener = null;
    }

    /****
     * 绑定布局更新(绘制图层更新)
     * @param context
     * @param modId
     * @param mScrollLayout
     * @param srLayoutBindMember
     */
    @Override
    public synchronized void updateScreenLayoutBindStatus(Context context,int modId,ScrollLayout mScrollLayout,RLayoutOptions srLayoutBindMember) {
        // Status changes such as mic state and nickname are pushed onto already bound children
        // without rebinding any video.
        log.E("updateScreenLayoutBindStatus.....modid:"+modId);
        if (srLayoutBindMember == null) {
            return;
        }
        List<RLayoutRectOptions> rectOptions = null;
        // The rects are used only when the option set belongs to the requested mode. Otherwise
        // rectOptions stays null and nothing is updated.
        if (srLayoutBindMember.getModeid() == modId) {
            rectOptions = srLayoutBindMember.getRects();
        }
        if (rectOptions != null && rectOptions.size() >= 0) {
            srLayoutBindMember.getShare_rectid();
            srLayoutBindMember.getLock_rectid();
            srLayoutBindMember.getSpeaker_rectid();
            //绑定视频视图 修改为rect_list中的video_id,
            SRLayoutBindView currentSRLayoutBindView = SRVideoToolUtil.getInstance().getSRLayoutBindView(mScrollLayout, 0);
            if (currentSRLayoutBindView != null) {
                List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSRLayoutBindView.getSRLayoutOptionEntryList();
                if (srLayoutOptionEntryList != null&&srLayoutOptionEntryList.size() > 0) {
                    // Each rect updates the first video-layout child with matching terminal id and
                    // video id, then moves to the next rect. With three rects and four children
                    // this makes at most twelve comparisons per bind view.
                    for (RLayoutRectOptions r : rectOptions) {
                        if (r == null) {
                            continue;
                        }
                        for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                            final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                            if (srLayoutOptionEntry != null) {
                                SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                                if (child != null && child.isVideoLayout() && child.getSrLayoutItemViewEntry() != null) {
                                    if (child.getTermId() == r.getTermid() && child.getVideoId() == r.getVideoid()) {
                                        SRVideoToolUtil.getInstance().updateMicStatus(context, modId, child, r);//更新麦克风状态
                                        SRVideoToolUtil.getInstance().updateName(context, child, r);//更新昵称
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The small-window view gets the same per-rect status update, so a participant shown
            // there is updated too.
            SRLayoutBindView currentSrLayoutBindViewLectureSmall = SRVideoToolUtil.getInstance().getSRLayoutBindViewLectureSmall("updateScreenLayoutBindStatus", mScrollLayout, 0);
            if (currentSrLayoutBindViewLectureSmall != null) {
                List<SRLayoutOptionEntry> srLayoutOptionEntryList = currentSrLayoutBindViewLectureSmall.getSRLayoutOptionEntryList();
                if (srLayoutOptionEntryList != null&&srLayoutOptionEntryList.size() > 0) {
                    for (RLayoutRectOptions r : rectOptions) {
                        if (r == null) {
                            continue;
                        }
                        for (int j = 0; j < srLayoutOptionEntryList.size(); j++) {
                            final SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntryList.get(j);
                            if (srLayoutOptionEntry != null) {
                                SRLayoutBindChildView child = srLayoutOptionEntry.getChildView();
                                if (child != null && child.isVideoLayout() && child.getSrLayoutItemViewEntry() != null) {
                                    if (child.getTermId() == r.getTermid() && child.getVideoId() == r.getVideoid()) {
                                        SRVideoToolUtil.getInstance().updateMicStatus(context, modId, child, r);//更新麦克风状态
                                        SRVideoToolUtil.getInstance().updateName(context, child, r);//更新昵称
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public List<RSelectOptionsExtender> updateSelectStreams(IRtcLayoutBusinessService layoutBusinessService) {
        // Returns the service's selected-stream list, or null when no service is given.
        if (layoutBusinessService != null) {
            return layoutBusinessService.selectVideos();
        }
        return null;
    }

    @Override
    public void handerMessage(String msgStr, String option) {
    }

    @Override
    public void addOrUpdateLayoutVideoSence(Context context, ScrollLayout layout, RLayout rLayout, int modId) {
    }

    //分层处理
    public void setPageLayout(List<PageLayout> layoutList, ScrollLayout mScrollLayout, int curScrolllPage, RLayout rLayout) {
        // Both the page list and the layout are serialised to JSON for the log on every call.
        log.E("setPageLayout():0000000: " + GsonUtil.gsonString(layoutList) + "    " + (mScrollLayout == null) + "    " + GsonUtil.gsonString(rLayout));
        // Without a scroll layout or a layout nothing is added, removed or repositioned.
        if (mScrollLayout == null || rLayout == null) {
            return;
        }
        //layout : 可控的布局对象, 当前总页码, 模式, 表示正在使用的页码布局模式
        int currentLayoutPage = rLayout.getCurrentPage();
        int layoutPage = rLayout.getPage();
        // A page count of 0 is treated as one page, so page 0 is always kept.
        if (layoutPage == 0) {
            layoutPage = 1;
        }
        log.E("setPageLayout():====layout.getCurrentPage():" + currentLayoutPage + " page:" + layoutPage + " mScrollLayout当前页码:" + mScrollLayout.getCurScreen()
                + " mScrollLayout 当前总页码: " + mScrollLayout.getChildCount() + " curScrolllPage: " + curScrolllPage);//总页码
        // A scroll page that differs from the layout's current page, or lies beyond the last page,
        // is only logged here. The page switch happens further down.
        if (curScrolllPage != currentLayoutPage) {
            log.E("setPageLayout():===页面与布局不相等...curScrolllPage" + curScrolllPage + "  currentPage:" + currentLayoutPage);
        } else if (curScrolllPage > (layoutPage - 1)) {
            log.E("setPageLayout():===布局数据出现异常了...");
        }
        if (layoutList != null) {
            // The cached list is read before the own-share reset below. The local copy therefore
            // still holds the previous pages for the rest of this call.
            List<PageLayout> cachePageLayoutList = mScrollLayout.getPageLayoutList();
            if (cachePageLayoutList != null) {
                log.E("setPageLayout():====cachePageLayoutList====" + cachePageLayoutList.toString());
            }
            // While this device shares, the scroll layout's stored list is cleared. It is set
            // again at the end only if a rect swap or a page change happened.
            if (ShareUtils.isOwnShare()) {
                mScrollLayout.setPageLayoutList(null);
            }
            boolean isBack = false;
            // A non-empty cached list means pages already exist, so only the difference in page
            // count is applied. Otherwise every page is built from scratch.
            if (cachePageLayoutList != null && cachePageLayoutList.size() > 0) {//判断是否有分页处理
                int mscreenPage = mScrollLayout.getChildCount();//mScrollLayout 当前总页码
                // Missing pages are appended after the existing ones. With layoutPage 3 and two
                // existing pages, one scene is inserted at index 2, provided layoutList has an
                // entry for that index.
                if (layoutPage > mscreenPage) {//增加分页
                    log.E("setPageLayout():==ScrollLayout===需要增加页码===" + (layoutPage - mscreenPage) + " page: " + layoutPage + " mscreenPage: " + mscreenPage);
                    for (int i = 0; i < (layoutPage - mscreenPage); i++) {
                        if (SRVideoToolUtil.getInstance().getScreenPage(layoutList, (mscreenPage + i)) != null) {
                            isBack = true;
                            SpliteScreenVideoScence view = new SpliteScreenVideoScence(mContext, i, SRVideoPresenter.getInstance().isAudience());
                            mScrollLayout.addView(view.getSpliteVideoScence(), mscreenPage + i);
                        }
                    }
                } else if (layoutPage < mscreenPage) {//减少分页
                    log.E("setPageLayout():===需要删除===" + (mscreenPage - layoutPage));
                    // Surplus pages are removed from the highest index down, so lower indexes stay
                    // valid while removing. With four pages and layoutPage 2, indexes 3 and 2 are
                    // dropped from both the cached list and the scroll views. Index 0 is never
                    // removed.
                    for (int i = mscreenPage - 1; i >= layoutPage; i--) {
                        if (i != 0) {
                            isBack = true;
                            if (cachePageLayoutList.size() > i) {//界面布局数据删除多余的页码
                                cachePageLayoutList.remove(i);
                            }
                            if (mScrollLayout.getChildCount() > i) {//滚动界面删除多余的页码
                                mScrollLayout.removeViewAt(i);
                            }
                        }
                    }
                }
                //判断是否切换页码
                if (curScrolllPage != currentLayoutPage) {
                    int scrolIndex = mScrollLayout.getCurScreen();
                    PubLogUtil.writeToFile("", "setPageLayout(mScrollLayout):==分页处理=翻页==布局与当前的页码不匹配。。需要自动切换页码==布局当前页currentPage：" + currentLayoutPage + "  当前页码getCurScreen:" + mScrollLayout.getCurScreen()
                            + "  scrolIndex:" + scrolIndex
                            + " 总页码getChildCount()：" + mScrollLayout.getChildCount() + " curScrolllPage:" + curScrolllPage + " layout.getLayoutMode(): " + rLayout.getLayoutMode());
                    PubLogUtil.writeToFile("", "setPageLayout():====是自动分页处理====scrolIndex: " + scrolIndex + " mScrollLayout.getChildCount():" + mScrollLayout.getChildCount());
                    mScrollLayout.setToScreen(currentLayoutPage);
                }
                log.E("setPageLayout():width0000:    " + mScrollLayout.getMeasuredWidth() + "    " + mScrollLayout.getMeasuredHeight() + "   " + mScrollLayout.getWidth() + "   " + mScrollLayout.getHeight());
            } else {//第一次登录会议时绑定视图布局   首次布局界面更新 ！！！
                log.E("setPageLayout():==ScrollLayout====第一次布局 layoutList:" + layoutList.toString() + "  layout: " + GsonUtil.gsonString(rLayout));
                // First layout: one scene is added per non-null page entry, and the entry whose
                // rect id is 0 is bound to rect 0.
                for (int i = 0; i < layoutList.size(); i++) {
                    PageLayout layoutPageObj = layoutList.get(i);
                    if (layoutPageObj != null) {
                        SpliteScreenVideoScence view = new SpliteScreenVideoScence(mContext, i, SRVideoPresenter.getInstance().isAudience());
                        if (layoutPageObj.getRecId() == 0) {//表示操作页码为当前页码
                            layoutPageObj.setBindRectId(0);
                        }
                        mScrollLayout.addView(view.getSpliteVideoScence());
                    }
                }
                //初始化布局分页列表
                mScrollLayout.setPageLayoutList(layoutList);
                boolean audienceLayout = BindPhoneLayoutMode.getInstance().isAudienceLayout(rLayout);
                log.E("setPageLayout():==isAudienceLayout:" + audienceLayout);
                // The local cached list is refreshed only when the scroll page is not 0 or the
                // layout is an audience layout. Otherwise it stays null or empty, and the rect
                // swap below changes nothing.
                if (curScrolllPage != 0 || audienceLayout) {
                    cachePageLayoutList = mScrollLayout.getPageLayoutList();
                }
            }

            // The rect of page 0 and the rect of the layout's current page are taken from the
            // freshly built list.
            PageLayout defaultPageLayout = SRVideoToolUtil.getInstance().getScreenPage(layoutList, 0);//获取默认索引数据
            PageLayout currPageLayout = SRVideoToolUtil.getInstance().getScreenPage(layoutList, currentLayoutPage);

            log.E("setPageLayout():==lastPageLayout: " + defaultPageLayout.toString() + " \n currentPageLayout: " + currPageLayout.toString());

            if (cachePageLayoutList != null) {
                log.E("setPageLayout():===cacheBindRectId: 0 currentPage: " + currentLayoutPage + " cachePageLayoutList: " + cachePageLayoutList.toString());
                int updateCount = 0;
                // Rects are swapped between the entry with rect id 0 and the entry whose rect id
                // equals the current page. With current page 2, rect 0 takes page 2's position and
                // size, and rect 2 takes page 0's. The loop stops once two entries are updated.
                for (PageLayout pageObj : cachePageLayoutList) {
                    if (pageObj == null) continue;
                    if (pageObj.getRecId() == 0) {
                        log.E("setPageLayout(): 切换坐标cacheBindRectId===0  x:" + currPageLayout.getX() + "  y: " + currPageLayout.getY());
                        pageObj.setX(currPageLayout.getX());
                        pageObj.setY(currPageLayout.getY());
                        pageObj.setWidth(currPageLayout.getWidth());
                        pageObj.setHeight(currPageLayout.getHeight());
                        updateCount++;
                    } else if (pageObj.getRecId() == currentLayoutPage) {
                        log.E("setPageLayout(): 切换坐标===" + pageObj.getRecId() +
                                "  x:" + defaultPageLayout.getX() + "  y: " + currPageLayout.getY());
                        pageObj.setX(defaultPageLayout.getX());
                        pageObj.setY(defaultPageLayout.getY());
                        pageObj.setWidth(defaultPageLayout.getWidth());
                        pageObj.setHeight(defaultPageLayout.getHeight());
                        updateCount++;
                    }
                    //默认页与当前页都已更新
                    if (updateCount > 1) {
                        break;
                    }
                }
                // The list is stored again, then the scroll layout is re-laid out and redrawn when
                // rects were swapped or pages were added or removed.
                if (updateCount >= 1 || isBack) {
                    mScrollLayout.setPageLayoutList(cachePageLayoutList);
                    log.E("setPageLayout():=====更新布局");
                    mScrollLayout.requestLayout();
                    mScrollLayout.invalidate();
                }
            }
        } else {
            // Reached only when no page list could be built from the page count. Pages and rects
            // are left unchanged.
            log.E("20201130====数据异常布局===");
        }
    }

}
