/*
 * Shows the user's own shared images in a swipeable pager and lays an annotation canvas
 * (LabelView) over the inner frame. setImageData builds the pager, and addDrawLabelLabel posts a
 * task that sizes and attaches the hidden canvas, then removes the FloatingView toolbar singleton
 * and re-adds it bound to this scene. Toolbar callbacks (tool, colour and graphics choices,
 * undo/redo) are mirrored onto both the singleton and the canvas, and finished strokes go out
 * through SRVideoPresenter. The isRemoveShareView flag, set by removeShare, stops deferred steps
 * from attaching anything after teardown, and the single labelPoint instance is reused for every
 * sizing pass.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;

import org.sr.huijian.video.srlayout.adapter.SharePagerViewAdapter;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.view.floatview.EnFloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingViewCallBack;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.huijian.video.srlayout.view.zoom.ZoomImageView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.img.BitUtils;
import org.fenratia.pub.PubLogUtil;

public class ShareOwnVideoScene extends FrameLayout implements EnFloatingView.FloatViewListener, onWatchShareLabelListener {
    SRLog log = new SRLog(ShareOwnVideoScene.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private View view;
    private FrameLayout frameLayout; //主要是用来添加标注
    HackyViewPager viewPager;
    private SharePagerViewAdapter sharePagerViewAdapter; //页卡视图管理数组
    private List<ImageItem> imageData;
    /**
     * Written only by PageChangeListener.onPageSelected when the pager settles on a page.
     */
    private int currentPosition = 0; //记录历史图片位置
    private int screenWidth;
    private int screenHeight;
    /**
     * One Point object reused by getCurrentLabelSize, which mutates it in place; this same
     * instance is handed to FloatingView.add and updateScreenChange.
     */
    private Point labelPoint = null;
    private LabelView labelView; //图片或者屏幕共享标注
    /**
     * Checked again inside the deferred tasks of addDrawLabelLabel and addFloatView, because
     * removeShare may run after a task is posted but before it executes.
     */
    private boolean isRemoveShareView = false; //点击删除共享图片
    private boolean isAddLabel = false;
    /**
     * Makes addShareTimeToView act once per share; removeShare sets it back to false.
     */
    private boolean isAddShareTime = false; //显示共享时间

    public ShareOwnVideoScene(Context context) {
        super(context);
        init(context);
    }

    public ShareOwnVideoScene(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShareOwnVideoScene(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. Inflating with this as the root attaches the layout
     * directly, so view is this scene itself, and both child lookups must succeed before any other
     * method runs.
     */
    private void init(Context context) {
        this.mContext = context.getApplicationContext();
        isRemoveShareView = false;
        LayoutInflater tInflater = LayoutInflater.from(mContext);
        view = tInflater.inflate(R.layout.sr_share_meeting_layout, this);
        frameLayout = view.findViewById(R.id.share_own_frame_layout);

        viewPager = view.findViewById(R.id.viewPager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    public View getView() {

        return view;
    }

    /**
     * Deferring the work by 1 ms gives the frame a chance to be laid out; if its size is still
     * 0x0, getCurrentLabelSize falls back to the content view's size. Toolbar defaults are set
     * before the removal check, so they apply even when no canvas is made.
     */
    public void addDrawLabelLabel(final int currentTermId) {
        frameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatingView.get().selectPaintColor(1);
                FloatingView.get().selectPaintGraphics(0);
                FloatingView.get().selectPaintType(8);
                if (!isRemoveShareView) {
                    log.E("ShareOwnVideoScene...addDrawLabelLabel.....addFloatView...getWidth:" + frameLayout.getWidth() + "    getHeight:" + frameLayout.getHeight() + "  currentTermId:   " + currentTermId);
                    createLabelView(frameLayout.getWidth(), frameLayout.getHeight(), currentTermId);
                } else {
                    log.E("ShareOwnVideoScene...addDrawLabelLabel.....addFloatView.....已经移除共享了");
                }
            }
        }, 1);

    }

    /**
     * 设置图片数据
     *
     */
    public void setImageData(List<ImageItem> imageData) {
        // Stores the caller's list itself, not a copy, so stopScreenShare later empties that same
        // list. The adapter is built only while none exists, so later calls replace imageData
        // without rebuilding the pages.
        this.imageData = imageData;
        if (sharePagerViewAdapter == null) {
            if (imageData != null) {
                log.E("setImageData....共享图片........000000000000000");
                setSharePagerViewAdapter();
                viewPager.setAdapter(sharePagerViewAdapter);
            }
        }
        // Runs on every call, so each call registers one more listener on the pager.
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // On mobile with share type 3 the pager is hidden behind a white frame; in every other
        // case the frame is transparent over a visible pager.
        if (PlatFormTypeUtil.isMobile() && SRPresenterConfigure.ShareType.SHARE_TYPE == 3) {
            log.E("setImageData....共享图片........111111111111");
            frameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_white));
            viewPager.setVisibility(View.GONE);
        } else {
            log.E("setImageData....共享图片........22222222222222");
            frameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.sr_srlayout_transparents));
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: size first, then build the canvas hidden and attach it, then remove the
     * toolbar and re-add it only in the removal callback, so the new toolbar is bound to this
     * scene. The canvas stays GONE until onLabelTouch(true). Any exception is only printed, which
     * can leave the canvas attached without a toolbar.
     */
    private void createLabelView(int width, int height, final int currentTermId) {
        log.E("createLabelView()：......start");
        try {
            labelPoint = getCurrentLabelSize(width, height);

            if (labelPoint == null) {
                PubLogUtil.writeToFile("ShareOwnVideoScene", "ShareOwnVideoScene....createFloatingView...设置画布大小失败了..testtesttest....");
                return;
            }
            labelView = new LabelView(mContext, labelPoint.x, labelPoint.y);
            labelView.setWatchTermId(currentTermId);
            labelView.setShareId(currentTermId);
            labelView.drawGraphics(0);
            labelView.setVisibility(View.GONE);

            labelView.setAddWatchShareLabelListener(this);
            frameLayout.addView(labelView);
            FloatingView.get().remove("createLabelView", new FloatingViewCallBack() {
                @Override
                public void onComplete() {
                    addFloatView(labelPoint);
                }
            });
            // Copies the toolbar's current type onto the canvas; after addDrawLabelLabel this is
            // the type 8 it just selected.
            labelView.selectPaintType(FloatingView.get().getCurrentPaintType());
            log.E("createLabelView()：......end");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addFloatView(Point labelPoint) {
        if (!isRemoveShareView) {
            FloatingView.get().add(false, labelPoint, this);
        } else {
            log.E("ShareOwnVideoScene...addFloatView.....addShareOwnSence.....已经移除共享了");
        }
    }

    @Override
    public void onLabelTouch(String tag, final boolean isTouch) {
        if (labelView == null) return;
        labelView.setOnTouch(isTouch);
        labelView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isTouch) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    view.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    view.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
        if (isTouch) {
            labelView.setVisibility(View.VISIBLE);
        } else {
            log.E("labelView.......gone...tag:" + tag);
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void redo(boolean isSaveHistory) {
        // Always passes true to the canvas, whatever isSaveHistory is.
        if (labelView != null) {
            labelView.redo(true);
        }
    }

    @Override
    public void undo() {
        if (labelView != null) {
            labelView.undo();
        }
    }

    @Override
    public void onChooese(int graphics) {
        // The toolbar singleton is updated even when no canvas exists, so the choice still holds
        // for a canvas created later.
        FloatingView.get().selectPaintGraphics(graphics);
        //刚选择画布
        if (labelView != null) {
            labelView.drawGraphics(graphics);
        }
    }

    @Override
    public void onPaintLabel(RAnnotationInfo laberInfo) {
        // Null info is dropped; otherwise the stroke is sent out as this user's own share
        // annotation.
        if (laberInfo == null) return;
        //发送自己共享视频的看共享标注信息
        SRVideoPresenter.getInstance().sendAnnotation(laberInfo);
    }

    @Override
    public void onChooese(int color, int panWidth) {
        //刚选择画笔等
        if (labelView != null) {
            // A panWidth of 7 or 8 is treated as a paint-type switch on both canvas and toolbar.
            // Any other value sets the canvas colour to color and passes panWidth to the toolbar's
            // selectPaintColor. Nothing changes when there is no canvas.
            if (panWidth == 7) {
                labelView.selectPaintType(7);
                FloatingView.get().selectPaintType(7);
            } else if (panWidth == 8) {
                labelView.selectPaintType(8);
                FloatingView.get().selectPaintType(8);
            } else {
                labelView.selectPaintColor(color);
                FloatingView.get().selectPaintColor(panWidth);

            }
        }
    }

    @Override
    public void setPanType(int penType) {
        FloatingView.get().selectPaintType(penType);
        if (labelView != null) {
            labelView.selectPaintType(penType);
        }
    }

    /**
     * Hides the canvas at once, then re-measures the frame on a posted task after the layout
     * change. The canvas stays hidden until the next onLabelTouch(true). labelView is checked
     * again inside the task because resetShareState may null it before the task runs.
     */
    public void updateScreen() {
        try {
            if (labelView != null) {
                labelView.setVisibility(View.GONE);
                frameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        labelPoint = getCurrentLabelSize(frameLayout.getWidth(), frameLayout.getHeight());
                        FloatingView.get().updateScreenChange(labelPoint);
                        if(labelPoint!=null && labelView!=null) {
                            log.E("updateScreen....labelView....addShareOwnSence....width:" + labelPoint.x + "    height:" + labelPoint.y);
                            labelView.updateScreen(labelPoint.x, labelPoint.y);
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early when already done, when config is null, when the limit is 0, or on box
     * platforms; otherwise it only sets the flag.
     */
    public void addShareTimeToView(RScreenConfig screenConfig) {
        if (isAddShareTime) return;
        if (screenConfig == null || screenConfig.getShareLimitTimes() == 0 || PlatFormTypeUtil.isBox())
            return;
        isAddShareTime = true;
    }

    /**
     * Builds one ZoomImageView per item, in list order, so page index equals list index. A failed
     * decode still adds an empty view, which keeps the page count equal to the list size. Screen
     * pixel dimensions are the decode target size.
     */
    private void setSharePagerViewAdapter() {
        screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        screenHeight = DisplayUtil.getScreenHeightPixels(mContext);
        if (imageData != null) {
            //定义页卡视图数组变量
            final ArrayList<View> viewContainter = new ArrayList<View>();
            for (int i = 0; i < imageData.size(); i++) {
                ZoomImageView zoomImageView = new ZoomImageView(mContext);
                Bitmap bitMap = getBitMap(imageData.get(i), screenWidth, screenHeight);
                if (bitMap != null) {
                    zoomImageView.setImageBitmap(bitMap);
                }
                viewContainter.add(zoomImageView);
            }
            sharePagerViewAdapter = new SharePagerViewAdapter(mContext, viewContainter);
        } else {
            log.E("setSharePagerViewAdapter........图片是空的，默认是白板....");
        }
    }

    /**
     * Returns null for a null item, an empty or null path, or any exception thrown while decoding.
     */
    private Bitmap getBitMap(ImageItem imageItem, int screenWidth, int screenHeight) {
        try {
            if (imageItem != null) {
                String uri = imageItem.imagePath;
                if (!StringUtil.isEmptyOrNull(uri)) {
                    return BitUtils.decodeSampledBitmapFromUrl(uri, screenWidth, screenHeight);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isRemoveShareView() {
        return isRemoveShareView;
    }

    public void setRemoveShareView(boolean removeShareView) {
        isRemoveShareView = removeShareView;
    }

    /**
     * Clears strokes and toolbar and drops the image list, but keeps the canvas attached and the
     * adapter alive; full teardown is removeShare.
     */
    @Override
    public void stopScreenShare() {
        log.E("ShareOwnVideoScene....stopScreenShare....testtesttest...");
        if (labelView != null) {
            labelView.clear();
        }
        FloatingView.get().clear("stopScreenShare");
        if (imageData != null) {
            imageData.clear();
            imageData = null;
        }
        EventBusHander.getInstance().handMessageEvent("stop_pic_share_float_finish", "");
    }

    public void removeShare() {
        log.E("ShareOwnVideoScene....removeShare....testtesttest...");
        resetShareState("removeShare");
        if (sharePagerViewAdapter != null) {
            sharePagerViewAdapter.clearData();
            sharePagerViewAdapter = null;
        }
        isRemoveShareView = true;
        isAddShareTime = false;
    }

    /**
     * remove is given a null callback, so unlike createLabelView the toolbar is not re-added. The
     * canvas is detached and nulled only when both frame and canvas exist.
     */
    public void resetShareState(String tag) {
        log.E("ShareOwnVideoScene...LabelView.removeShare....tag:" + tag);
        if (labelView != null) {
            labelView.clear();
        }
        FloatingView.get().clear("resetShareState");
        FloatingView.get().remove("resetShareState", null);
        if (frameLayout != null && labelView != null) {
            frameLayout.removeView(labelView);
            labelView = null;
            log.E("ShareOwnVideoScene...LabelView.removeShare....testtesttest..end.");
        } else {
            log.E("ShareOwnVideoScene...LabelView == null....testtesttest..end.");
        }
    }

    /**
     * The fallback applies only when both sides are 0; one zero side is kept as is. The shared
     * labelPoint is mutated and returned, so callers that assign it back get the same object.
     * Example: a 0x0 frame in a 1080x1920 content view yields (1080, 1920).
     */
    private Point getCurrentLabelSize(int width, int height) {
        if (width == 0 && height == 0) {
            View viewContent = DisplayUtil.getAndroidContent(getContext());
            if (viewContent != null) {
                width = viewContent.getWidth();
                height = viewContent.getHeight();
            }
            PubLogUtil.writeToFile("ShareOwnVideoScene", "ShareOwnVideoScene......createFloatingView...异常...width:" + width + "  height:" + height);
        } else {
            PubLogUtil.writeToFile("ShareOwnVideoScene", "ShareOwnVideoScene......createFloatingView...正常...width:" + width + "  height:" + height);
        }
        if (labelPoint == null) {
            labelPoint = new Point(width, height);
        } else {
            labelPoint.set(width, height);
        }
        return labelPoint;
    }

    /**
     * Opens the toolbar's label layout even when no canvas exists; the remote screen size is
     * forwarded so the canvas can map the incoming annotation.
     */
    public void setAddWatchLabel(RAnnotationInfo annotationInfo, int screenWidth, int screenHeight) {
        if (annotationInfo == null) return;
        FloatingView.get().openLabelLayout();
        if (labelView != null) {
            labelView.setWatchScreenLabel(annotationInfo, screenWidth, screenHeight, false, false);
        }
    }

    public void hideLabel() {
        FloatingView.get().hideLabelLayout();
    }

    /**
     * Only onPageSelected acts; its constructor is private, so only this scene creates it.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private PageChangeListener() {
        }

        public void onPageScrollStateChanged(int state) {

        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
            currentPosition = position;
        }

    }

}
