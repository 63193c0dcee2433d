package org.sr.huijian.video.srlayout.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.sr.huijian.video.srlayout.entry.BindLayout;
import org.sr.huijian.video.srlayout.entry.SRLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.view.DriveModelSence;
import org.sr.huijian.video.srlayout.view.SRLayoutBindView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.Iframe;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service.ISRInitializebusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.PageLayout;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Used as one shared instance from getInstance; setBindChildView and setBindChildViewList are
 * synchronized on that instance, so two binding passes that go through it cannot interleave inside
 * those methods.
 */
public class SRVideoToolUtil {
    /**
     * Static so that the static removeBind and the instance methods write to the same log, tagged
     * with this class's name.
     */
    private static SRLog log = new SRLog(SRVideoToolUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static SRVideoToolUtil instance = null;
    private long cameraIframeTime = 1200;
    private long frameTime = System.currentTimeMillis();
    /**
     * Emptied and set to null at the start of every showNewLayout call; showLayout and
     * showNewLayout return this field to their callers.
     */
    private List<Iframe> iframes = null;
    private static int lastLayoutstyle = -1;
    private int shareModId = 0;
    private int shareRectId = 0;

    /**
     * Linear search that returns the first rect whose term id and video id both match, skipping
     * null entries. A null list or no match gives null. For example, with rects (term 5, video 0)
     * and (term 5, video 1), a call with 5 and 1 returns the second rect.
     */
    private RLayoutRectOptions getByBindViewTermId(List<RLayoutRectOptions> options, int termId, int videoId) {
        if (null == options) {
            return null;
        }
        for (RLayoutRectOptions rect : options) {
            if (null == rect) {
                continue;
            }
            if (rect.getTermid() == termId && rect.getVideoid() == videoId) {
                return rect;
            }
        }
        return null;
    }

    /**
     * Double-checked creation: the first check skips the lock once the instance exists, and the
     * second check inside the class lock stops a thread that waited on the lock from building a
     * second instance.
     */
    public static SRVideoToolUtil getInstance() {
        if (instance == null) {
            synchronized (SRVideoToolUtil.class) {
                if (instance == null) {
                    instance = new SRVideoToolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 找到原布局需要绑定的信息
     *
     * @param rayoutOptions
     * @param index
     * @return
     */
    private RLayoutRectOptions getRLayoutRectOptions(RLayoutOptions rayoutOptions, int index) {
        // Returns the first rect in the layout whose rect id equals index, or null when the
        // layout, its rect list or a match is missing. showNewLayout treats that null as "nothing
        // bound here" and unbinds the entry.
        if (null == rayoutOptions) {
            return null;
        }
        List<RLayoutRectOptions> optionList = rayoutOptions.getRects();
        if (optionList == null) {
            return null;
        }
        for (RLayoutRectOptions options : optionList) {
            if (options.getRectid() == index) {
                return options;
            }
        }
        return null;
    }

    /**
     * 根据区域id找要绑定的人的信息
     *
     * @param bindLayouts
     * @param rectId
     * @return
     */
    private RLayoutRectOptions getRectIdBindMember(List<RLayoutRectOptions> bindLayouts, int rectId) {
        // Same lookup by rect id as getRLayoutRectOptions, but it takes the rect list directly,
        // returns null early for an empty list and skips null entries; showBindLayoutYuv uses it
        // for each layout entry.
        if (null == bindLayouts) {
            return null;
        }
        if (bindLayouts.size() <= 0) {
            return null;
        }
        for (RLayoutRectOptions bindLayout : bindLayouts) {
            if (null == bindLayout) {
                continue;
            }
            if (bindLayout.getRectid() == rectId) {
                return bindLayout;
            }
        }
        return null;
    }

    /**
     * 获取srLayoutOptionEntryList中的childView
     *
     * @param srLayoutOptionEntryList
     * @param termId
     * @param videoId
     * @return
     */
    private SRLayoutBindChildView getSRLayoutOptionChildView(List<SRLayoutOptionEntry> srLayoutOptionEntryList, int termId, int videoId) {
        // Finds the child view bound to a given terminal and video pair by walking the entries and
        // skipping null entries and entries without a child. The pair (-1, -1) returns null at
        // once, because removeBind writes exactly that pair into children it unbinds, so an empty
        // window is never returned as a match.
        if (null == srLayoutOptionEntryList) {
            return null;
        }
        if (termId == -1 && videoId == -1) {
            return null;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            if (null == srLayoutOptionEntry) {
                continue;
            }
            SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntry.getChildView();
            if (null == srLayoutBindChildView) {
                continue;
            }
            if (srLayoutBindChildView.getTermId() == termId && srLayoutBindChildView.getVideoId() == videoId) {
                return srLayoutBindChildView;
            }
        }
        return null;
    }

    /**
     * 获取SRLayoutOptionEntry
     *
     * @param srLayoutOptionEntryList
     * @param termId
     * @return
     */
    private SRLayoutOptionEntry getSRLayoutOptionEntry(List<SRLayoutOptionEntry> srLayoutOptionEntryList, int termId) {
        // Matches on terminal id alone, so when one terminal has several windows (for example
        // camera and share video) the entry that comes first in list order is returned. A null or
        // empty list gives null.
        if (null == srLayoutOptionEntryList) {
            return null;
        }
        if (srLayoutOptionEntryList.size() == 0) {
            return null;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            if (null == srLayoutOptionEntry) {
                continue;
            }
            SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntry.getChildView();
            if (null == srLayoutBindChildView) {
                continue;
            }
            if (srLayoutBindChildView.getTermId() == termId) {
                return srLayoutOptionEntry;
            }
        }
        return null;
    }

    /**
     * 详情移除绑定
     *
     * @param srLayoutBindChildView
     */
    public static void removeBind(Context mContext, SRLayoutBindChildView srLayoutBindChildView, SRLayoutOptionEntry srLayoutOptionEntry, int modid) {
        // Static unbind of one window. In H264 render mode it acts only when the child's modid
        // equals modid; otherwise it always releases the child's media and resets its terminal and
        // video to -1. After that it hides the window (kept visible in debug builds), hides the
        // placeholder and name, clears the share flag and, in H264 mode, zeroes the entry's
        // geometry. A null child or context returns before anything changes.
        if (null == srLayoutBindChildView) {
            return;
        }
        if (null == mContext) {
            return;
        }
        log.E("removeBind：删除绑定...setBindChildView布局.... getTermId: " + srLayoutBindChildView.getTermId() + "   getRecId: " + srLayoutBindChildView.getRecId() + "   getVideoId:" + srLayoutBindChildView.getVideoId() + "   isShardScreen:" + srLayoutBindChildView.isShardScreen() + "   isDriverMode:" + PageModeUtil.isDriverMode() + "   isLargeMode:" + PageModeUtil.isLargeMode());
        log.E("removeBind：删除绑定...==removeBind====删除没有绑定的=" + srLayoutBindChildView.getTermId() + " getRecId: " + srLayoutBindChildView.getRecId() + " : " + srLayoutBindChildView.getModid() + " modId:" + modid + "====" + BaseConfiguration.isH264);
        // The modid check means a child bound under another modid keeps its media and ids in H264
        // mode, although the view-hiding steps below still run for it.
        if (BaseAppConfigure.isH264Render()) {
            if (srLayoutBindChildView.getModid() == modid) {
                log.E("render问题跟踪 removeBind：删除绑定...====清除=" + modid + " termid==" + srLayoutBindChildView.getTermId());
                srLayoutBindChildView.clearReleaseMedic();
                log.E("FloatingView...setTermVideoRectId....111111");
                // This branch passes the fixed rect values 100 and 100, while the branch below
                // passes the child's own rect ids.
                srLayoutBindChildView.setTermVideoRectId(-1, -1, 100, 100, modid, BaseAppConfigure.defaultLocalRects);
            }
        } else {
            // Both ids are read before setTermVideoRectId runs, so the child keeps its rect and
            // bind rect while its terminal and video become -1.
            int srBRecId = srLayoutBindChildView.getRecId();
            int bindRecId = srLayoutBindChildView.getBindRecId();
            log.E("render问题跟踪 render问题跟踪 removeBind：删除绑定...====删除没有绑定的==rectId: " + srBRecId + " bindId: " + bindRecId + " getTermId:" + srLayoutBindChildView.getTermId());
            srLayoutBindChildView.clearReleaseMedic();
            //此处删除取消了共享的人，需要重置掉
            if (PageModeUtil.isDriverMode() && srLayoutBindChildView.isShardScreen()) {
                srLayoutBindChildView.setReceiverShare(false);
            }
            log.E("FloatingView.....setTermVideoRectId....22222");
            srLayoutBindChildView.setTermVideoRectId(-1, -1, bindRecId, srBRecId, modid, BaseAppConfigure.defaultLocalRects);
        }
        // Any exception while changing visibility is printed and swallowed, so the placeholder,
        // name and share-flag resets below still run.
        try {
            if (srLayoutBindChildView.getView() != null) {
                // Debug builds leave the emptied window visible; release builds use GONE, so the
                // window also stops taking layout space.
                if (BaseAppConfigure.isDebug) {
                    srLayoutBindChildView.getView().setVisibility(View.VISIBLE);
                } else {
                    log.E("删除框===getRecId:" + srLayoutBindChildView.getRecId() + " getBindRecId: " + srLayoutBindChildView.getBindRecId() + " getTermId: " + srLayoutBindChildView.getTermId());
                    srLayoutBindChildView.getView().setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With the placeholder and name both hidden, an unbound rect shows neither an avatar nor a
        // label from its previous occupant.
        if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout()) {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
        }
        if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout()) {
            /*不显示昵称*/
            srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.GONE);
            // On mobile the name pill background is also dropped, which matches what updateName
            // does when nicknames are switched off.
            if (PlatFormTypeUtil.isMobile()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
            }
        }
        // Clearing the share flag keeps clearShareDataLayout from treating this window as the
        // sharing one later.
        srLayoutBindChildView.setShardScreen(false);
        // Only in H264 render mode is the entry's position and size set to 0, and only when an
        // entry was passed in.
        if (BaseAppConfigure.isH264Render()) {
            if (null != srLayoutOptionEntry) {
                srLayoutOptionEntry.setX(0);
                srLayoutOptionEntry.setY(0);
                srLayoutOptionEntry.setWidth(0);
                srLayoutOptionEntry.setHeight(0);
            }
        }
    }

    /**
     * Unbind used by showNewLayout. It differs from removeBind in four ways: it checks modid
     * without an H264 mode check, always passes the child's own rect ids, also hides the video
     * layout and its first child, and neither resets the receiver-share flag nor touches entry
     * geometry. The child must not be null, because its fields are read with no check.
     */
    private void removeNewBindLayout(SRLayoutBindChildView srLayoutBindChildView, int modid) {
        // Media are released and ids reset only for a child bound under the same modid; the
        // visibility resets below run for every child.
        if (srLayoutBindChildView.getModid() == modid) {
            log.E("render问题跟踪 ====清除=" + modid + " termid==" + srLayoutBindChildView.getTermId());
            srLayoutBindChildView.clearReleaseMedic();
            log.E("FloatingView....setTermVideoRectId...000");
            srLayoutBindChildView.setTermVideoRectId(-1, -1, srLayoutBindChildView.getBindRecId(), srLayoutBindChildView.getRecId(), modid, BaseAppConfigure.defaultLocalRects);
        }
        try {
            if (srLayoutBindChildView.getView() != null) {
                if (BaseAppConfigure.isDebug) {
                    srLayoutBindChildView.getView().setVisibility(View.VISIBLE);
                } else {
                    srLayoutBindChildView.getView().setVisibility(View.GONE);
                    if (null != srLayoutBindChildView.getVideoLayout().getChildAt(0) && null != srLayoutBindChildView.getVideoLayout()) {
                        // INVISIBLE, unlike GONE, keeps the video layout and its first child in
                        // the measured layout while nothing is drawn.
                        srLayoutBindChildView.getVideoLayout().getChildAt(0).setVisibility(View.INVISIBLE);
                        srLayoutBindChildView.getVideoLayout().setVisibility(View.INVISIBLE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout()) {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
        }
        if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout()) {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.GONE);
            /*隐藏昵称*/
            if (PlatFormTypeUtil.isMobile()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
            }
        }
        srLayoutBindChildView.setShardScreen(false);
    }

    /**
     * Scales a bitmap drawable down by dividing both intrinsic sizes by multiple and rounding; for
     * example, a 48x48 icon with multiple 3.0 becomes 16x16. A null or non-bitmap drawable comes
     * back unchanged. multiple must be positive. Passing false to createScaledBitmap turns off
     * bilinear filtering, so pixels are sampled without smoothing.
     */
    private Drawable scaleImage(Context mContext, Drawable drawable, float multiple) {
        if ((drawable == null) || !(drawable instanceof BitmapDrawable)) {
            return drawable;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int scaleHeight = Math.round(drawable.getIntrinsicHeight() / multiple);
        int scaleWidth = Math.round(drawable.getIntrinsicWidth() / multiple);
        bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, false);
        return new BitmapDrawable(mContext.getResources(), bitmap);
    }

    /**
     * Applies the share or non-share look to one window. It records isShare on the child, and on
     * box or mobile it shows or removes the watermark and the share observer and sets the share
     * overlay and its text. Last, it sets the window background. When the child has no view the
     * whole method does nothing.
     */
    private void setBackBg(Context mContext, int modeId, SRLayoutBindChildView srLayoutBindChildView, boolean isShare, boolean isPauseShare, Drawable drawable, WaterMarkEntry waterMarkEntry, int layoutstyle) {
        log.E("setBackBg():FloatingView:setBackBg......isShare：" + isShare + "  isPauseShare:" + isPauseShare);
        if (srLayoutBindChildView.getView() != null) {
            //判断是不是共享数据
            srLayoutBindChildView.setShardScreen(isShare);
            log.E("setBackBg():===" + isShare + "===isPauseShare:" + isPauseShare);
            // Other platforms skip the watermark and overlay logic and only get the background set
            // below.
            if (PlatFormTypeUtil.isBox() || PlatFormTypeUtil.isMobile()) {
                //显示隐藏水印
                if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()) {
                    log.E("setBackBg():WaterMarkBackground==waterMarkEntry===显示水印===" + isShare);
                    if (isShare) {
                        // Watermark size: modeId 10002 on 3c divides the default by the square of
                        // screen density, so a 24 px default at density 2.0 becomes 24 / 4 = 6 px.
                        // Other modes switch to the small dimension when the layout style is an
                        // overlay style and the window's bind rect is not 0. Mobile then replaces
                        // the result with 18.
                        float fontSize = mContext.getResources().getDimension(R.dimen.sr_tv_default_warter_size);
                        log.E("setBackBg():showShareWaterMark==waterMarkEntry===fontsize===" + fontSize);
                        boolean isSmall = false;
                        if (modeId == 10002) {
                            if (PlatFormTypeUtil.is3c()) {
                                float scV = mContext.getResources().getDisplayMetrics().density;
                                fontSize = fontSize / (scV * scV);
                            }
                        } else {
                            // A window on bind rect 0 keeps the default size even in an overlay
                            // style; only windows on other rects get the small watermark and the
                            // isSmall flag.
                            if (isSetOverLayout(layoutstyle)
                                    && srLayoutBindChildView.getBindRecId() != 0) {
                                //设置一个较小的水印
                                fontSize = mContext.getResources().getDimension(R.dimen.sr_tv_small_warter_size);
                                log.E("setBackBg():" + "showShareWaterMark===fontsize===isSmall===" + fontSize);
                                isSmall = true;
                            }
                        }
                        float downWidthWaterMark = fontSize;
                        if (PlatFormTypeUtil.isMobile()) {
                            downWidthWaterMark = 18;
                        }
                        log.E("setBackBg():showShareWaterMark===modeid:" + modeId + "   fontsize===" + downWidthWaterMark + " getBindRecId:" + srLayoutBindChildView.getBindRecId() + " layoutstyle: " + layoutstyle + " isSmall:" + isSmall);
                        // addObserver in this branch and deleteObserver in the other are called on
                        // every pass, so the observer follows the current isShare value.
                        SRWatermarkUtil.getInstance().showShareWaterMark(mContext, srLayoutBindChildView.getSrLayoutItemViewEntry().getWatermarkLayout(), waterMarkEntry, downWidthWaterMark, isSmall);
                        //增加监听事件
                        srLayoutBindChildView.addObserver();
                    } else {
                        SRWatermarkUtil.getInstance().dismissShareWaterMark(srLayoutBindChildView.getSrLayoutItemViewEntry().getWatermarkLayout());
                        srLayoutBindChildView.deleteObserver();
                    }
                    //暂停共享得显示出来
                    if (isShare && isPauseShare) {
                        if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render() && srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().isRendering()) {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                        } else {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.VISIBLE);
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getShareStopShareingTv().setText(mContext.getString(R.string.sr_srlayout_layout_pause_share));
                            if (PlatFormTypeUtil.isMobile() && !SRVideoPresenter.getInstance().isAudience() && SRVideoPresenter.getInstance().getShareConfig().isAllowMark()) {
                                srLayoutBindChildView.addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId(), srLayoutBindChildView.getTermId(), ShareUtils.shareConfigSwitch());
                            }
                        }
                    } else {
                        // Active share: the overlay shows the "accepting" text until the child's
                        // receiver-share flag is set, and is hidden once it is. On mobile,
                        // non-audience users with marks allowed also get label drawing.
                        if (isShare && !isPauseShare) {
                            if (PlatFormTypeUtil.isMobile()) {
                                log.E("setBackBg()::setShowOrDisPauseShare......:" + srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().getVisibility() + "   isReceiverShare:" + srLayoutBindChildView.isReceiverShare());
                                if (srLayoutBindChildView.isReceiverShare()) {
                                    log.E("setBackBg()::setShowOrDisPauseShare.....已经接收到共享数据了....");
                                    srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                                } else {
                                    log.E("setBackBg()::setShowOrDisPauseShare.....共享数据接收中....");
                                    srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.VISIBLE);
                                    srLayoutBindChildView.getSrLayoutItemViewEntry().getShareStopShareingTv().setText(mContext.getString(R.string.sr_srlayout_projection_accepting));
                                }
                                if (!SRVideoPresenter.getInstance().isAudience() && SRVideoPresenter.getInstance().getShareConfig().isAllowMark()) {
                                    srLayoutBindChildView.addDrawLabelLabel(SRVideoPresenter.getInstance().getCurrentUserId(), srLayoutBindChildView.getTermId(), ShareUtils.shareConfigSwitch());
                                }
                            } else {
                                if (srLayoutBindChildView.isReceiverShare()) {
                                    log.E("setBackBg()::setShowOrDisPauseShare.....已经接收到共享数据了....");
                                    srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                                } else {
                                    log.E("setBackBg()::setShowOrDisPauseShare.....共享数据接收中....");
                                    srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.VISIBLE);
                                    srLayoutBindChildView.getSrLayoutItemViewEntry().getShareStopShareingTv().setText(mContext.getString(R.string.sr_srlayout_projection_accepting));
                                }
                            }
                        } else {
                            // No share: annotation labels are cleared with the tag "noShare" and
                            // the overlay is hidden.
                            log.E("setBackBg()::.....没有共享....");
                            srLayoutBindChildView.clearLabelData("noShare");
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getShareLayout().setVisibility(View.GONE);
                        }
                    }
                }
            }
            // On mobile the touch listener follows the share flag, and a null drawable clears the
            // background through resource 0. Other platforms pass the drawable to setBackground as
            // it is.
            if (PlatFormTypeUtil.isMobile()) {
                if (PlatFormTypeUtil.isMobile()) {
                    srLayoutBindChildView.setTouchListener(isShare);
                }
                if (null == drawable) {
                    srLayoutBindChildView.getView().setBackgroundResource(0);
                } else {
                    srLayoutBindChildView.getView().setBackground(drawable);
                }
            } else {
                srLayoutBindChildView.getView().setBackground(drawable);
            }
        }
    }

    /**
     * Binds one window to the person in options. It records a switch into share video, rewrites
     * the child's terminal, video and rect ids, makes the video layout visible, refreshes its
     * decorations through updateChilderStatus and, in mobile large mode, may hide the small video.
     * A null child or null options return at once. Any exception is written to the log file and
     * swallowed, so a loop calling this keeps going with the next rect.
     */
    private synchronized void setBindChildView(String tag, Context mContext, WaterMarkEntry waterMarkEntry, int lockId, int shareId, int speakerId, boolean isPauseDsendDualVideo, int modid, List<Integer> localRects, SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions options, int layoutstyle) {
        try {
            log.E("setBindChildView  from: " + tag + "  lockId:" + lockId);
            if (null == srLayoutBindChildView) {
                return;
            }
            if (null == options) {
                return;
            }
            // Read before setTermVideoRectId replaces the child's ids; the bind rect id is passed
            // back in unchanged while the rect id from options becomes the child's new rect.
            int bindRecId = srLayoutBindChildView.getBindRecId();
            int srRecId = srLayoutBindChildView.getRecId();
            int curModid = srLayoutBindChildView.getModid();
            //之前的人的共享信息
            int oldVideoId = srLayoutBindChildView.getVideoId();
            int curVideoId = options.getVideoid();
            //由非共享变成共享时，重置接收到共享数据的标识
            if (oldVideoId != BaseAppConfigure.shareParam.shareSrcId && curVideoId == BaseAppConfigure.shareParam.shareSrcId) {
                srLayoutBindChildView.setReceiverShare(false);
            }
            log.E("FloatingView...setBindChildView options:  " + GsonUtil.gsonString(options));
            srLayoutBindChildView.setTermVideoRectId(options.getTermid(), options.getVideoid(), options.getRectid(), bindRecId, modid, localRects);
            log.E("20201202===srLayoutBindChildView==View.VISIBLE:" + options.getTermid() + " getRectid: " + options.getRectid());
            // The child, its video layout and that layout's first child are made visible before
            // addVideoLayout, so a window hidden by an earlier unbind shows again.
            srLayoutBindChildView.setVisibility(View.VISIBLE);
            if (null != srLayoutBindChildView.getVideoLayout() && null != srLayoutBindChildView.getVideoLayout().getChildAt(0)) {
                srLayoutBindChildView.getVideoLayout().getChildAt(0).setVisibility(View.VISIBLE);
                srLayoutBindChildView.getVideoLayout().setVisibility(View.VISIBLE);
            }
            //适配绑定区域变化
            srLayoutBindChildView.addVideoLayout(mContext);
            if (srLayoutBindChildView.getView() != null) {
                srLayoutBindChildView.getView().setVisibility(View.VISIBLE);
            }
            // Must run after setTermVideoRectId, because updateChilderStatus compares the child's
            // bind rect id with the share, lock and speaker rect ids to choose its background.
            updateChilderStatus(tag, mContext, waterMarkEntry, modid, layoutstyle, lockId, shareId, speakerId, isPauseDsendDualVideo, srLayoutBindChildView, options, localRects);
            // On mobile in large mode, when the floating layout is showing, a real terminal (id
            // above 0) that is not on the share video has its small video hidden.
            if (PlatFormTypeUtil.isMobile() && PageModeUtil.isLargeMode() && srLayoutBindChildView.getTermId() > 0 && srLayoutBindChildView.getVideoId() != BaseAppConfigure.shareParam.shareSrcId && FloatingView.get().isShowLayout()) {
                srLayoutBindChildView.HideSmallVideo(true);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("setBindChildView exception:", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 根据区域设置绑定信息
     *
     * @param bindLayouts
     */
    private synchronized void setBindChildViewList(Context mContext, WaterMarkEntry waterMarkEntry, List<BindLayout> bindLayouts, int layoutstyle, int modid) {
        // Sorts the caller's list in place by BindLayout's natural order before binding, so
        // binding runs in that order and the caller sees the sorted list afterwards. Null entries
        // and entries without a child view are skipped. Each remaining entry supplies its own
        // lock, share, speaker and local rect ids.
        if (null != bindLayouts && bindLayouts.size() > 0) {
            Collections.sort(bindLayouts);
            for (BindLayout bindLayout : bindLayouts) {
                if (bindLayout == null) {
                    continue;
                }
                if (bindLayout.getSrLayoutBindChildView() == null) {
                    continue;
                }
                log.E("开始绑定: setBindChildView====0000000000000000" + layoutstyle + " bindLayout: " + bindLayout.getSrLayoutBindChildView().getTermId() + " getTermid: " + bindLayout.getOptions().getTermid() + " modid:" + modid);
                setBindChildView("setBindChildViewList", mContext, waterMarkEntry, bindLayout.getLockId(), bindLayout.getShareId(), bindLayout.getSpeakerId(), bindLayout.isPauseSendDualVideo(), modid, bindLayout.getLocalRects(), bindLayout.getSrLayoutBindChildView(), bindLayout.getOptions(), layoutstyle);
            }
        }
    }

    /**
     * Main binding pass. It resets iframes, checks each input, and then for every layout entry
     * either unbinds the window (no rect, or a terminal id of -1) or binds it. Before binding, it
     * releases the old media when the terminal or video in that rect changed. Each failed check
     * writes a note to the log file and returns the field, which has already been set to null.
     */
    private List<Iframe> showNewLayout(Context mContext, WaterMarkEntry waterMarkEntry, SRLayoutBindView srLayoutBindView, RLayoutOptions rayoutOptions, boolean quitMeetingAndByOut, int modId) {
        if (iframes != null) {
            iframes.clear();
            iframes = null;
        }
        if (mContext == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=====  showLayout:mContext==null ");
            return iframes;
        }
        if (rayoutOptions == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=====  showLayout:rayoutOptions==null ");
            return iframes;
        }
        if (rayoutOptions.getRects() == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=====  showLayout:optionList==null ");
            return iframes;
        }
        // These ids apply to every rect in this pass; updateChilderStatus treats a negative share,
        // lock or speaker id as absent.
        int layoutstyle = rayoutOptions.getLayoutstyle();
        int lockId = rayoutOptions.getLock_rectid();
        int shareId = rayoutOptions.getShare_rectid();
        int speakerId = rayoutOptions.getSpeaker_rectid();
        List<Integer> localRects = rayoutOptions.getLocal_rectids();
        if (srLayoutBindView == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=======srLayoutBindView==null");
            return iframes;
        }
        SRLayoutEntry srLayoutEntry = srLayoutBindView.getSRLayoutEntry();
        if (srLayoutEntry == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局=srLayoutEntry==null");
            return iframes;
        }
        List<SRLayoutOptionEntry> srLayoutEntryList = srLayoutEntry.getSrLayoutOptionEntries();
        if (srLayoutEntryList == null) {
            PubLogUtil.writeToFile("", "setBindChildView布局==srLayoutEntryList==null");
            return iframes;
        }
        // For example, if the layout carries rects 0 and 1 while the view has an entry for rect 2,
        // the lookup for rect 2 gives null and that window is unbound.
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutEntryList) {
            SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntry.getChildView();
            int rectId = srLayoutOptionEntry.getRecId();
            srLayoutOptionEntry.getHeight();
            RLayoutRectOptions rectOptions = getRLayoutRectOptions(rayoutOptions, rectId);
            if (null == rectOptions || rectOptions.getTermid() == -1) {
                removeNewBindLayout(srLayoutBindChildView, modId);
                continue;
            }
            log.E("20201202===rectOptions.getTermid()===" + rectOptions.getTermid() + " childView.getTermId(): " + srLayoutBindChildView.getTermId() + " rectId:" + rectId + " childView: " + srLayoutBindChildView.toString());
            // A change in either terminal or video counts as a new occupant. For a local rect
            // under SVC capture with a cached size type above 0, the cached size type is posted as
            // a camera preview size event. A child that was bound (terminal not -1) releases its
            // media first, so the old stream is not drawn in the new person's window.
            if (srLayoutBindChildView.getTermId() != rectOptions.getTermid() || srLayoutBindChildView.getVideoId() != rectOptions.getVideoid()) {
                log.E("20201202====绑定的人发生了变化-=本地预览大小==" + srLayoutBindChildView.getTermId() + "  :" + rectOptions.getTermid() + " rectId: " + rectId + " isCamerCaptureSVC: " + BaseAppConfigure.isCamerCaptureSVC + " mCacheVideoSizeType: " + BaseAppConfigure.mCacheVideoSizeType);
                if (BaseAppConfigure.isCamerCaptureSVC && isLocalRect(localRects, rectId) && BaseAppConfigure.mCacheVideoSizeType > 0) {
                    log.E("本地I帧率测试：本地预览大小  ==是否是本地==切换本地选流");
                    EventBusHander.getInstance().handMessageEvent("sr_camera_change_pre_videosize", BaseAppConfigure.mCacheVideoSizeType);
                }
                if (srLayoutBindChildView.getTermId() != -1) {
                    log.E("render问题跟踪 === showNewLayout");
                    srLayoutBindChildView.clearReleaseMedic();
                }
            }

            // Runs even when the occupant is unchanged, so mic, name and background are refreshed
            // on every pass. quitMeetingAndByOut fills the isPauseDsendDualVideo parameter, so it
            // decides whether a share rect shows the paused state.
            setBindChildView("showNewLayout", mContext, waterMarkEntry, lockId, shareId, speakerId, quitMeetingAndByOut, modId, localRects, srLayoutBindChildView, rectOptions, layoutstyle);
        }
        return iframes;
    }

    /**
     * 布局出现变化，是否需要更新
     *
     * @param srLayoutBindView
     * @return
     */
    public boolean isUpdateBindLayout(SRLayoutBindView srLayoutBindView) {
        // Returns true as soon as one bound child (terminal not -1) has a bind rect id that
        // isHideLayout reports as held by an unbound child. It returns false for a null view, an
        // empty entry list or no such child.
        log.E("布局切换，更新绑定布局....");
        boolean isHideLayout = false;
        if (null == srLayoutBindView) {
            return isHideLayout;
        }
        List<SRLayoutOptionEntry> srLayoutOptionEntryList = srLayoutBindView.getSRLayoutOptionEntryList();
        if (srLayoutOptionEntryList == null || srLayoutOptionEntryList.size() <= 0) {
            return isHideLayout;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            if (null == srLayoutOptionEntry) {
                continue;
            }
            if (null == srLayoutOptionEntry.getChildView()) {
                continue;
            }
            if (srLayoutOptionEntry.getChildView().getTermId() == -1) {
                continue;
            }
            //判断当前人是否绑定在隐藏区域上了
            isHideLayout = isHideLayout(srLayoutOptionEntry.getChildView().getBindRecId(), srLayoutBindView);
            /*有一个人绑定到了隐藏区域就可以了*/
            if (isHideLayout) {
                log.E("更新绑定布局====当前的人绑在了隐藏布局上了==" + srLayoutOptionEntry.getChildView().getBindRecId() + " getTermId： " + srLayoutOptionEntry.getChildView().getTermId());
                break;
            }
        }
        return isHideLayout;
    }

    /**
     * 判断当前人是否绑定在隐藏区域上了
     *
     * @param rectId
     * @param srLayoutBindView
     * @return
     */
    private boolean isHideLayout(int rectId, SRLayoutBindView srLayoutBindView) {
        // True when any child whose bind rect equals rectId has terminal -1. For example, if
        // children A (terminal 7) and B (terminal -1) both have bind rect 3, a query for 3 returns
        // true; with only A on rect 3 it returns false. The view must not be null.
        SRLayoutEntry srLayoutEntry = srLayoutBindView.getSRLayoutEntry();
        if (null == srLayoutEntry) {
            return false;
        }
        List<SRLayoutOptionEntry> srLayoutOptionEntryList = srLayoutEntry.getSrLayoutOptionEntries();
        if (null == srLayoutOptionEntryList || srLayoutOptionEntryList.size() <= 0) {
            return false;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntryList) {
            if (null == srLayoutOptionEntry) {
                continue;
            }
            SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntry.getChildView();
            if (null == srLayoutBindChildView) {
                continue;
            }
            if (srLayoutBindChildView.getBindRecId() == rectId) {
                if (srLayoutBindChildView.getTermId() == -1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否是本地数据
     *
     * @param localRects
     * @param rectId
     * @return
     */
    public boolean isLocalRect(List<Integer> localRects, int rectId) {
        // Membership test of rectId in localRects; a null list gives false. For example, local
        // rects [0] with rectId 0 gives true and with rectId 1 gives false.
        if (null == localRects) {
            return false;
        }
        for (Integer local : localRects) {
            if (rectId == local.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 清除第一个共享中的窗口的共享数据信息
     *
     * @param srLayoutBindView
     */
    public void clearShareDataLayout(SRLayoutBindView srLayoutBindView) {
        // Looks for a child that is both on the share source video and flagged as shared, clears
        // its annotation labels and stops, so at most one window is cleared per call. A null view
        // or null entry list does nothing.
        if (null == srLayoutBindView) {
            return;
        }
        List<SRLayoutOptionEntry> srLayoutEntryList = srLayoutBindView.getSRLayoutOptionEntryList();
        if (srLayoutEntryList == null) {
            return;
        }
        SRLayoutBindChildView srLayoutBindChildView;
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutEntryList) {
            srLayoutBindChildView = srLayoutOptionEntry.getChildView();
            if (null == srLayoutBindChildView) {
                continue;
            }
            if (srLayoutBindChildView.getVideoId() != BaseAppConfigure.shareParam.shareSrcId) {
                continue;
            }
            if (!srLayoutBindChildView.isShardScreen()) {
                continue;
            }
            PubLogUtil.writeToFile("", "clearUILayoutData==退会了==删除共享数据...");
            srLayoutBindChildView.clearLabelData("clearShareDataLayout");
            break;
        }
    }

    /**
     * 释放所有窗口的解码器
     *
     * @param srLayoutBindView
     */
    public void releaseMediaRender(SRLayoutBindView srLayoutBindView) {
        // Calls releaseMediaCode(true) on every child that exists, whatever it is bound to; a null
        // view or entry list returns with nothing released.
        PubLogUtil.writeToFile("", "20201128====。。退会了。开始清除解码器...");
        if (null == srLayoutBindView) {
            PubLogUtil.writeToFile("", "====releaseMediaRender。。。开始清除解码器...绑定是null");
            return;
        }
        List<SRLayoutOptionEntry> srLayoutEntryList = srLayoutBindView.getSRLayoutOptionEntryList();
        if (srLayoutEntryList == null) {
            return;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutEntryList) {
            SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntry.getChildView();
            if (null != srLayoutBindChildView) {
                srLayoutBindChildView.releaseMediaCode(true);
            }
        }
    }

    /**
     * 设置本地区域的镜像
     *
     * @param srLayoutBindView
     * @param isMirror
     * @param localRects
     */
    public void setLocalCameraMirror(SRLayoutBindView srLayoutBindView, boolean isMirror, List<Integer> localRects) {
        // Sets mirroring on the H264 renderer of each child whose bind rect is local; other
        // children are not touched. A null localRects skips every child. Exceptions are printed
        // and swallowed.
        log.E("setMirror....setLocalCameraMirror:" + isMirror);
        if (null == srLayoutBindView) {
            return;
        }
        try {
            List<SRLayoutOptionEntry> srLayoutEntryList = srLayoutBindView.getSRLayoutOptionEntryList();
            if (srLayoutEntryList == null) {
                return;
            }
            for (int i = 0; i < srLayoutEntryList.size(); i++) {
                SRLayoutOptionEntry srLayoutOptionEntry = srLayoutEntryList.get(i);
                if (null == srLayoutOptionEntry) {
                    continue;
                }
                SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntry.getChildView();
                if (null == localRects || null == srLayoutBindChildView) {
                    continue;
                }
                if (!isLocalRect(localRects, srLayoutBindChildView.getBindRecId())) {
                    continue;
                }
                if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()
                        && null != srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render()) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().setMirror(isMirror);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新标签状态
     */
    public void updateChilderStatus(String tag, Context mContext, WaterMarkEntry waterMarkEntry, int modeId, int layoutstyle, int lockId, int shareId, int speakerId, boolean isPauseDsendDualVideo, SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions options, List<Integer> localRects) {
        // Refreshes one bound window in a fixed order: local registration, microphone icon, name,
        // no-video placeholder, then background through setBackBg. options must not be null,
        // because its fields are read straight away.
        if (null == srLayoutBindChildView) {
            return;
        }
        if (options.getTermid() == SRVideoPresenter.getInstance().getCurrentUserId()) {
            log.E(options.getVideo_option() + "    摄像头状态    " + SRVideoPresenter.getInstance().getVideoState().isCameraOn());
        }
        //当前的人是不是本地
        srLayoutBindChildView.registerLocal(isLocalRect(localRects, options.getRectid()) && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode() || PageModeUtil.isGalleryMode()));
        // updateMicStatus must run before updateName, because updateName reads the microphone
        // button's visibility to set the name padding, background and, for rect 1, the name
        // layout's visibility.
        updateMicStatus(mContext, modeId, srLayoutBindChildView, options);
        updateName(mContext, srLayoutBindChildView, options);
        // A video option of 2, or the window sitting on the share rect, hides the placeholder.
        // Option 1 shows it and clears stale frames from the renderers. Any other value shows it
        // without clearing.
        if (options.getVideo_option() == 2 || srLayoutBindChildView.getBindRecId() == shareId) {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
        } else {
            if (options.getVideo_option() == 1) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.VISIBLE);
                //关闭摄像头的时候需要清除一下上一帧
                if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()
                        && null != srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render()) {
                    // The H264 renderer keeps its view and only drops the last frame, while the GL
                    // decode and YUV renderers have their video layout removed.
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().clearBuffer();
                }
                if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()
                        && null != srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender()) {
                    srLayoutBindChildView.removeVideoLayout("updateChilderStatus_1");
                    log.E("开关摄像头后清除上一帧＝＝＝＝＝＝");
                }
                if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()
                        && null != srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer()) {

                    srLayoutBindChildView.removeVideoLayout("updateChilderStatus_2");
                }
                // Mobile uses a text avatar: in large or audience mode rect 0 gets the big
                // background at sp_40 and rect 1 the small one at sp_10, while every other case
                // gets the gallery one at sp_24. The text is the first character of the nickname
                // in upper case, so "alice" shows "A", and an empty or null nickname shows
                // nothing.
                if (PlatFormTypeUtil.isMobile()) {
                    if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && options.getRectid() == 0) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_large_big_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_40));
                    } else if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && options.getRectid() == 1) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_small_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_10));
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_gallery_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_24));
                    }
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.GONE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.VISIBLE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setText(StringUtil.isEmptyOrNull(options.getNickname()) ? "" : options.getNickname().substring(0, 1).toUpperCase());
                    //本地区域按本地摄像头状态显示或隐藏头像
                    if (isLocalRect(localRects, options.getRectid())) {
                        if (SRVideoPresenter.getInstance().getVideoState().isCameraOn()) {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.GONE);
                        } else {
                            srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Non-mobile platforms show the image avatar and hide the text one.
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.VISIBLE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.GONE);
                }
            } else {
                //头像显示
                srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_layout().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.isMobile()) {
                    if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && options.getRectid() == 0) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_large_big_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_40));
                    } else if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && options.getRectid() == 1) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_small_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_10));
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setBackgroundResource(R.drawable.srlayout_gallery_no_head_img);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.sr_srlayout_sp_24));
                    }
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.GONE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.VISIBLE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setText(StringUtil.isEmptyOrNull(options.getNickname()) ? "" : options.getNickname().substring(0, 1).toUpperCase());
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_img().setVisibility(View.VISIBLE);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getVideo_no_text().setVisibility(View.GONE);
                }
            }
        }
        log.E("FloatingView：newlayout=====布局绑定== getNickname: " + options.getNickname() + " isPauseSendDualVideo: " + isPauseDsendDualVideo + " speakerId: " + speakerId + " lockId: " + lockId + " shareId:" + shareId + " getRecId:" + srLayoutBindChildView.getRecId() + " getBindRecId: " + srLayoutBindChildView.getBindRecId() + " termId: " + srLayoutBindChildView.getTermId());
        log.E("setBackBg():...设置窗口......tag:" + tag);
        // Backgrounds are chosen in priority order: share rect, lock rect, speaker rect, then
        // everything else, and a negative id skips its branch. For example, with shareId -1,
        // lockId 2 and a window on bind rect 2, the lock branch runs. Only the share branch passes
        // isShare true, so watermark and overlay appear only there. Each branch except the last
        // also needs the child to have a view.
        if (shareId >= 0 && srLayoutBindChildView.getBindRecId() == shareId && srLayoutBindChildView.getView() != null) {
            if (PlatFormTypeUtil.isMobile()) {
                setBackBg(mContext, modeId, srLayoutBindChildView, true, isPauseDsendDualVideo, null, waterMarkEntry, layoutstyle);
            } else {
                setBackBg(mContext, modeId, srLayoutBindChildView, true, isPauseDsendDualVideo, mContext.getResources().getDrawable(R.drawable.sharebg), waterMarkEntry, layoutstyle);
            }
        } else if (lockId >= 0 && srLayoutBindChildView.getBindRecId() == lockId && srLayoutBindChildView.getView() != null) {
            if (PlatFormTypeUtil.isMobile()) {
                if (PageModeUtil.isGalleryMode()) {
                    setBackBg(mContext, modeId, srLayoutBindChildView, false, false, mContext.getResources().getDrawable(R.drawable.m_vedio_bk), waterMarkEntry, layoutstyle);
                } else {
                    setBackBg(mContext, modeId, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
                }
            } else {
                setBackBg(mContext, modeId, srLayoutBindChildView, false, false, mContext.getResources().getDrawable(R.drawable.yellow), waterMarkEntry, layoutstyle);
            }
        } else if (speakerId >= 0 && srLayoutBindChildView.getBindRecId() == speakerId && srLayoutBindChildView.getView() != null) {
            if (PlatFormTypeUtil.isMobile()) {
                if (PageModeUtil.isGalleryMode()) {
                    // In gallery mode a speaker window gets no background while any share rect
                    // exists, and the video background otherwise.
                    if (shareId >= 0) {
                        setBackBg(mContext, modeId, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
                    } else {
                        setBackBg(mContext, modeId, srLayoutBindChildView, false, false, mContext.getResources().getDrawable(R.drawable.m_vedio_bk), waterMarkEntry, layoutstyle);
                    }
                } else {
                    setBackBg(mContext, modeId, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
                }

            } else {
                setBackBg(mContext, modeId, srLayoutBindChildView, false, false, mContext.getResources().getDrawable(R.drawable.green), waterMarkEntry, layoutstyle);
            }
        } else {
            if (PlatFormTypeUtil.isMobile()) {
                setBackBg(mContext, modeId, srLayoutBindChildView, false, false, null, waterMarkEntry, layoutstyle);
            } else {
                setBackBg(mContext, modeId, srLayoutBindChildView, false, false, mContext.getResources().getDrawable(R.drawable.blue), waterMarkEntry, layoutstyle);
            }
        }
    }

    /**
     * 设置昵称
     *
     * @param mContext
     * @param srLayoutBindChildView
     * @param options
     */
    public void updateName(Context mContext, SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions options) {
        // Refreshes the name label. On mobile in large or audience mode rect 1 registers the hide
        // observer, and every other case removes it. On box, the item is enabled only for is4E15
        // audience on rect 1. The saved nickname preference then decides whether the name layout
        // is shown and styled or hidden.
        log.E("updateName:  " + GsonUtil.gsonString(options));
        boolean showNick = MeetingSpUtil.getInstance().getViewMeetingNickName(mContext);
        if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && options.getRectid() == 1) {
            srLayoutBindChildView.registerHideObserver();
        } else {
            srLayoutBindChildView.deleteHideObserver();
        }
        if (PlatFormTypeUtil.isBox()) {
            if (PlatFormTypeUtil.is4E15() && SRVideoPresenter.getInstance().isAudience() && options.getRectid() == 1) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getSrLayoutItem().setEnabled(true);
            } else {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getSrLayoutItem().setEnabled(false);
            }
        }
        srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setVisibility(View.VISIBLE);
        if (showNick) {
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.isBox()) {
                    LayoutViewUtil.setNickNameBg(mContext, srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName(), srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout());
                }
                if (PlatFormTypeUtil.isMobile()) {
                    log.E("PlatFormTypeUtil.isMobile() && Configure.VideoSenceMode000");
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackgroundResource(R.drawable.m_name_bg);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_10), 2, mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_10), 2);
                }
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().bringToFront();
                // Debug builds show nickname, terminal id and video id joined by underscores, for
                // example "Bob_12_0".
                if (BaseAppConfigure.isDebug) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setText(options.getNickname() + "_" + options.getTermid() + "_" + options.getVideoid());
                } else if (PlatFormTypeUtil.isMobile() && (PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && options.getRectid() == 1) {
                    log.E("PlatFormTypeUtil.isMobile() && Configure.VideoSenceMode222");
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setVisibility(View.GONE);
                    //记住麦克风显示的时候白色背景不能去掉
                    if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().getVisibility() != View.VISIBLE && PlatFormTypeUtil.isMobile()) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
                    }
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_5), 1, mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_5), 1);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().getVisibility());
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setText(options.getNickname());
                }
                if (PlatFormTypeUtil.isMobile()) {
                    // The 5 dp left padding separates the name from a visible mic icon; without
                    // the icon the name sits flush.
                    if (srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().getVisibility() == View.VISIBLE) {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_5), 0, 0, 0);
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getTermName().setPadding(0, 0, 0, 0);
                    }
                }
                // An empty nickname with no mic icon would leave an empty pill, so the background
                // is removed.
                if (StringUtil.isEmptyOrNull(options.getNickname()) && srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().getVisibility() != View.VISIBLE) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
                }
            }
        } else {
            //不显示昵称
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setVisibility(View.GONE);
                if (PlatFormTypeUtil.isMobile()) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout().setBackground(null);
                }
            }
        }
    }

    /**
     * 设置麦状态
     *
     * @param mContext
     * @param modeId
     * @param srLayoutBindChildView
     * @param options
     */
    public void updateMicStatus(Context mContext, int modeId, SRLayoutBindChildView srLayoutBindChildView, RLayoutRectOptions options) {
        // Sets the microphone icon from audio_option: 0 shows the unmike icon on mobile and the
        // no-device icon elsewhere, 2 hides the button, and any other value shows the mike or off
        // icon. Every branch first checks that the button exists.
        log.E("updateMicStatus: modeid: " + modeId + "  options:  " + GsonUtil.gsonString(options));
        if (options.getAudio_option() == 0) {
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.isMobile()) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.m_name_unmike_icon));
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.sr_video_audio_no_device));
                }
            }
        } else if (options.getAudio_option() == 2) {
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setVisibility(View.GONE);
            }
        } else {
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setVisibility(View.VISIBLE);
                if (PlatFormTypeUtil.is3c()) {
                    if (modeId == 10002) {
                        // On 3c with modeId 10002 the off icon is shrunk by screen density through
                        // scaleImage; for example, a 60 px icon at density 2.0 becomes 30 px.
                        float scV = mContext.getResources().getDisplayMetrics().density;
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.sr_video_audio_off);
                        drawable = scaleImage(mContext, drawable, scV);
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(drawable);
                    } else {
                        srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.sr_video_audio_off));
                    }

                } else if (PlatFormTypeUtil.isMobile()) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.m_name_mike_icon));
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getMic_audio_item_btn().setImageDrawable(mContext.getResources().getDrawable(R.drawable.sr_video_audio_off));
                }
            }
        }
    }

    /**
     * 多流绘制，优先交给H264渲染，否则绘制YUV数据
     */
    public boolean render(SRLayoutBindChildView srLayoutBindChildView, int termId, int videoId, int rectId, byte[] yData, byte[] uData, byte[] vData, int length, int des_width, int des_height, int decodeFormat) {
        // When the window has an H264 renderer, the frame goes to it (yData as the whole buffer
        // from offset 0) and its onFrame result is returned. Otherwise the three plane arrays go
        // to renderData and the method returns false, as it also does for a null child.
        if (null != srLayoutBindChildView) {
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()
                    && null != srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render()) {
                return srLayoutBindChildView.getSrLayoutItemViewEntry().getGlFrameH264Render().
                        onFrame(termId, videoId, yData, 0, des_width, des_height, length, decodeFormat);
            } else if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()) {
                getInstance().renderData(srLayoutBindChildView, des_width, des_height, yData, uData,
                        vData, false, null, null, null);
            }
        }
        return false;
    }

    /**
     * 多流绘制，接收ByteBuffer形式的YUV数据
     */
    public boolean render(SRLayoutBindChildView srLayoutBindChildView, int termId, int videoId, int rectId, ByteBuffer byteBuffer, ByteBuffer yData, ByteBuffer uData, int length, int des_width, int des_height, int decodeFormat) {
        // Always returns false. The three buffers are passed to renderData in the order
        // byteBuffer, yData, uData as its three plane buffers, and when a YUV renderer exists it
        // is also given the frame size and those buffers directly.
        if (null != srLayoutBindChildView) {
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()) {
                //如果回调的是null就绘制img吧
                getInstance().renderData(srLayoutBindChildView, des_width, des_height, null, null,
                        null, false, byteBuffer, yData, uData);
            }
            if (null != srLayoutBindChildView.getSrLayoutItemViewEntry()
                    && null != srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer()) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(des_width, des_height, false);
                srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().updateBuf(byteBuffer, yData, uData);
            }
        }
        return false;
    }

    /**
     * 把YUV数据交给窗口的渲染器，没有数据时绘制默认头像
     */
    public void renderData(SRLayoutBindChildView srLayoutBindChildView, int width, int height, byte[] yData, byte[] uData, byte[] vData, boolean updateFlag, ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer) {
        // Does nothing without a child or item entry. The GL decode renderer draws only when it
        // has three arrays with a non-empty second plane, or three buffers, and it prefers buffers
        // when yBuffer is set; otherwise it binds the default avatar image. The YUV renderer
        // always gets the size, and gets buffers only when yData is null and yBuffer is set, and
        // the arrays otherwise.
        if (null == srLayoutBindChildView || null == srLayoutBindChildView.getSrLayoutItemViewEntry()) {
            return;
        }
        if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender()) {
            if ((yData != null && uData != null && vData != null && uData.length > 0)
                    || (yBuffer != null && uBuffer != null && vBuffer != null)) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().update(width, height, updateFlag);
                if (yBuffer != null) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().updateBuf(yBuffer, uBuffer, vBuffer);
                } else {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().update(yData, uData, vData);
                }
            } else {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender().bindSurfaceText(R.drawable.sr_video_no_avatar);
            }
        }
        if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer()) {
            srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(width, height, updateFlag);
            if (yData == null && yBuffer != null) {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().updateBuf(yBuffer, uBuffer, vBuffer);
            } else {
                srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(yData, uData, vData);
            }
        }
    }

    /**
     * Second binding pass that matches rects with getRectIdBindMember. Unlike showNewLayout, it
     * binds only terminal ids above 0, so terminal 0 and -1 are both unbound. In driver or share
     * page mode it unbinds every window, even one with a person assigned. Failed checks only log
     * and return.
     */
    public void showBindLayoutYuv(Context mContext, WaterMarkEntry waterMarkEntry, SRLayoutBindView srLayoutBindView, RLayoutOptions rayoutOptions, boolean quitMeetingAndByOut, int modId) {
        if (mContext == null) {
            log.E("20201105==setBindChildView布局=====  showLayout:mContext==null ");
            return;
        }
        if (rayoutOptions == null) {
            log.E("20201105==setBindChildView布局=====  showLayout:rayoutOptions==null ");
            return;
        }
        if (srLayoutBindView == null) {
            log.E("20201105==setBindChildView布局=======srLayoutBindView==null");
            return;
        }
        SRLayoutEntry srLayoutEntry = srLayoutBindView.getSRLayoutEntry();
        if (srLayoutEntry == null) {
            log.E("20201105==setBindChildView布局=srLayoutEntry==null");
            return;
        }
        List<RLayoutRectOptions> optionList = rayoutOptions.getRects();
        if (optionList == null) {
            log.E("20201105==setBindChildView布局=====  showLayout:optionList==null ");
            return;
        }
        int layoutstyle = rayoutOptions.getLayoutstyle();
        int lockId = rayoutOptions.getLock_rectid();
        int shareId = rayoutOptions.getShare_rectid();
        int speakerId = rayoutOptions.getSpeaker_rectid();
        List<Integer> localRects = rayoutOptions.getLocal_rectids();
        List<SRLayoutOptionEntry> srLayoutEntryList = srLayoutEntry.getSrLayoutOptionEntries();
        if (srLayoutEntryList == null) {
            log.E("20201105==setBindChildView布局==srLayoutEntryList==null");
            return;
        }
        int rectId;
        /**详情布局*/
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutEntryList) {
            if (null == srLayoutOptionEntry) {
                continue;
            }
            rectId = srLayoutOptionEntry.getRecId();
            //当前区域绑定的人的信息
            RLayoutRectOptions rectOptions = getRectIdBindMember(optionList, rectId);
            if (null != rectOptions && rectOptions.getTermid() > 0) {
                // In driver and share page modes the windows are emptied even when the layout
                // assigns them a person.
                if (PageModeUtil.isDriverMode() || PageModeUtil.isShareMode()) {
                    removeBind(mContext, srLayoutOptionEntry.getChildView(), srLayoutOptionEntry, modId);
                } else {
                    log.E("开始绑定: setBindChildView====1111111111111111111" + quitMeetingAndByOut);
                    log.E("20201105==有绑定=layoutEntry: rectId:" + rectId + " getTermid：" + rectOptions.getTermid() + "    rayoutOptions:  " + GsonUtil.gsonString(rayoutOptions));
                    setBindChildView("showBindLayoutYuv", mContext, waterMarkEntry, lockId, shareId, speakerId, quitMeetingAndByOut, modId, localRects, srLayoutOptionEntry.getChildView(), rectOptions, layoutstyle);
                }
            } else {
                if (null != rectOptions) {
                    log.E("20201105===removeBind===当前区域没有绑定人getTermid:" + rectOptions.getTermid() + "  getRectid: " + rectOptions.getRectid() + "  rectId:" + rectId + "===h264:" + BaseConfiguration.isH264);
                }
                removeBind(mContext, srLayoutOptionEntry.getChildView(), srLayoutOptionEntry, modId);
            }
        }
    }

    /**
     * 显示绑定的布局
     */
    @SuppressLint("NewApi")
    public List<Iframe> showLayout(Context mContext, WaterMarkEntry waterMarkEntry, SRLayoutBindView srLayoutBindView, RLayoutOptions rayoutOptions, boolean quitMeetingAndByOut, int modId) {
        // Any exception from showNewLayout is printed, and the iframes field is returned instead.
        try {
            return showNewLayout(mContext, waterMarkEntry, srLayoutBindView, rayoutOptions, quitMeetingAndByOut, modId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iframes;
    }

    public void showOrHideVideoView(boolean showType, ScrollLayout mPager, int index) {
        // Finds the bind view of page index in the pager and forwards the show or hide flag to it.
        getSRLayoutBindView(mPager, index).showOrHideVideoView(showType);
    }

    /**
     * A null service gives modid 0; otherwise the service's own value is returned.
     */
    public int getModid(ISRInitializebusinessService service) {
        if (null == service) {
            return 0;
        }
        return service.getModId();
    }

    /**
     * 父布局转换
     *
     * @param mPager
     * @param index
     * @return
     */
    public FrameLayout getRootChildView(ScrollLayout mPager, int index) {
        // Returns the split-screen frame inside page index, or null when the pager is null, has no
        // page at that index, or the page is null. Exceptions, including a failed cast of the
        // found view, are printed and give null.
        try {
            if (mPager != null && mPager.getChildCount() > index) {
                View rootView = mPager.getChildAt(index);
                if (null != rootView) {
                    return rootView.findViewById(R.id.sr_screen_splite_screen_mode_child_view);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 父布局转换
     *
     * @param mPager
     * @param index
     * @return
     */
    public FrameLayout getRootLectureSmallChildView(ScrollLayout mPager, int index) {
        // Same page lookup as getRootChildView, but for the frame that holds the small lecture
        // view; exceptions are also logged with their message.
        try {
            if (mPager != null && mPager.getChildCount() > index) {
                View rootView = mPager.getChildAt(index);
                if (null != rootView) {
                    return rootView.findViewById(R.id.sr_screen_splite_screen_mode_child_view_lecture_small);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            log.E("exception  currentRootViewDrag1111111:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取提示图片
     *
     * @param mPager
     * @param index
     * @return
     */
    public ImageView getShowCasTipImage(ScrollLayout mPager, int index) {
        // Same page lookup, returning the image that shows or hides the cas tip, or null.
        try {
            if (mPager != null && mPager.getChildCount() > index) {
                View rootView = mPager.getChildAt(index);
                if (null != rootView) {
                    return rootView.findViewById(R.id.srlayout_cas_show_hide);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取提示文字
     *
     * @param mPager
     * @param index
     * @return
     */
    public TextView getShowCasViewTip(ScrollLayout mPager, int index) {
        // Same page lookup, returning the cas tip text view, or null.
        try {
            if (mPager != null && mPager.getChildCount() > index) {
                View rootView = mPager.getChildAt(index);
                if (null != rootView) {
                    return rootView.findViewById(R.id.srlayout_cas_show_hide_tip);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取驾驶模式对象
     *
     * @param mPager
     * @param index  索引
     * @return
     */
    public DriveModelSence getDriverView(ScrollLayout mPager, int index) {
        // Same page lookup, returning the driver-mode scene of that page, or null.
        try {
            if (mPager != null && mPager.getChildCount() > index) {
                View rootView = mPager.getChildAt(index);
                if (null != rootView) {
                    return rootView.findViewById(R.id.sr_layout_driver_layout);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取自己共享对象
     *
     * @param mPager
     * @param index  索引
     * @return
     */
    public ShareOwnVideoScene getOwnShareView(ScrollLayout mPager, int index) {
        // Same page lookup, returning the view that shows the user's own share, or null.
        try {
            if (mPager != null && mPager.getChildCount() > index) {
                View rootView = mPager.getChildAt(index);
                if (null != rootView) {
                    return rootView.findViewById(R.id.sr_layout_share_view);
                } else {
                    log.E("newlayout====getRootChildView===rootView==null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取BindView
     *
     * @param mPager
     * @param index  索引
     * @return BindView
     */
    public SRLayoutBindView getSRLayoutBindView(ScrollLayout mPager, int index) {
        // The bind view is taken as the first child of the page's split-screen frame; a missing
        // frame, an empty frame or a failed cast gives null, and the failure is written to the log
        // file.
        try {
            FrameLayout frameLayout = SRVideoToolUtil.this.getRootChildView(mPager, index);
            if (null != frameLayout && frameLayout.getChildCount() > 0) {
                View srLayoutBindView = frameLayout.getChildAt(0);
                if (null != srLayoutBindView) {
                    return (SRLayoutBindView) srLayoutBindView;
                } else {
                    PubLogUtil.writeToFile("", "newlayout===getSRLayoutBindView srLayoutBindView==null");
                }
            } else {
                PubLogUtil.writeToFile("", "newlayout===getSRLayoutBindView frameLayout==null==childCount:" + index);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("Exception", "getSRLayoutBindView:  " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取BindView
     *
     * @param mPager
     * @param parentLayout
     * @param index  索引
     * @return BindView
     */
    public SRLayoutBindView getSRLayoutBindViewLectureSmall(String mPager, ScrollLayout parentLayout, int index) {
        // Same as getSRLayoutBindView but inside the small lecture frame of parentLayout at index,
        // and failures are only printed.
        try {
            FrameLayout frameLayout = SRVideoToolUtil.this.getRootLectureSmallChildView(parentLayout, index);
            if (null != frameLayout && frameLayout.getChildCount() > 0) {
                View srLayoutBindView = frameLayout.getChildAt(0);
                if (null != srLayoutBindView) {
                    return (SRLayoutBindView) srLayoutBindView;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds size unit cells with rect ids 0 to size-1. Mobile with horizontal glide and all
     * non-mobile platforms place them in one row (x = a, y = 0); mobile otherwise places them in
     * one column at x 1. For example, size 3 in that column gives (1,0), (1,1), (1,2). A size of 0
     * or less gives an empty list.
     */
    public List<PageLayout> pageLayoutList(int size) {
        ArrayList<PageLayout> pageLayouts = new ArrayList<PageLayout>();
        for (int a = 0; a < size; a++) {
            PageLayout layout = new PageLayout();
            layout.setRecId(a);
            if (PlatFormTypeUtil.isMobile()) {
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
                    layout.setX(a);
                    layout.setY(0);
                } else {
                    layout.setX(1);
                    layout.setY(a);
                }
            } else {
                layout.setX(a);
                layout.setY(0);
            }
            layout.setWidth(1);
            layout.setHeight(1);
            pageLayouts.add(layout);
        }
        return pageLayouts;
    }

    /**
     * 获取页面布局区域
     *
     * @param rectId 区域id
     * @return 页面布局对象
     */
    public PageLayout getScreenPage(List<PageLayout> pageLayouts, int rectId) {
        // Returns the first page cell whose rect id equals rectId, skipping null cells; a null
        // list or no match gives null.
        if (null == pageLayouts) {
            return null;
        }
        for (PageLayout pageLayout : pageLayouts) {
            if (null == pageLayout) {
                continue;
            }
            if (pageLayout.getRecId() != rectId) {
                continue;
            }
            return pageLayout;
        }
        return null;
    }

    /**
     * Returns true when the child shows video and is bound to exactly this terminal and video,
     * even if nothing is drawn. Only with a USB camera are the frame size and the three buffers
     * pushed into the YUV renderer. Any mismatch, a missing item entry or an exception returns
     * false.
     */
    public boolean getChildLocalRender(SRLayoutBindChildView srLayoutBindChildView, int termId, int videoId, ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        if (null == srLayoutBindChildView) {
            return false;
        }
        try {
            if (!srLayoutBindChildView.isVideoLayout()) {
                return false;
            }
            if (null == srLayoutBindChildView.getSrLayoutItemViewEntry()
                    || srLayoutBindChildView.getTermId() != termId
                    || srLayoutBindChildView.getVideoId() != videoId) {
                return false;
            }
            log.E("setBingChildView===getChildLocalRender===setBingChildView===" + PlatFormTypeUtil.isUsbCamera() + " ==  width: " + width + " height: " + height);
            if (PlatFormTypeUtil.isUsbCamera()) {
                if (null != srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer()) {
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().update(width, height, false);
                    srLayoutBindChildView.getSrLayoutItemViewEntry().getYuvFrameRenderer().updateBuf(y, u, v);
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true when the ids differ and one of them is 0. Otherwise it returns isShow when
     * oldId is 0 and !isShow when it is not. For example, old 0, new 4 gives true; old 0, new 0
     * with isShow true gives true; old 2, new 3 with isShow true gives false.
     */
    private boolean isRemoveSurface(boolean isShow, int oldId, int newId) {
        if (newId != oldId && (oldId == 0 || newId == 0)) {
            return true;
        }
        if (oldId == 0) {
            return isShow;
        }
        return !isShow;
    }

    /**
     * True only for layout styles 104 and 5; setBackBg uses it to pick the small watermark for
     * windows off bind rect 0.
     */
    private boolean isSetOverLayout(int layoutstyle) {
        return layoutstyle == 104 || layoutstyle == 5;
    }

}
