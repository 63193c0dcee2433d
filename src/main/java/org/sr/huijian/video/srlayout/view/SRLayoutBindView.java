/*
 * Arranges video tiles, the child views of a custom ViewGroup, from a layout description whose
 * option entries carry fractional x, y, width and height. setSRLayoutEntry takes each new
 * description: on first use it creates one child per entry, and later it copies new coordinates
 * into the live entries while adding or removing children, then requests a layout pass. onLayout
 * refreshes the screen size, and layout() then chooses between a fixed autoLayout and setLayout,
 * which turns fractions into pixels with extra rules on mobile for the small window,
 * large/audience mode and gallery mode. A copied snapshot of the entries, rebuilt after each
 * setSRLayoutEntry, feeds the rect swaps done by changeLayoutXY, while update() receives location
 * events and re-places the draggable small window through setSmallChildLayout on the UI thread.
 */
package org.sr.huijian.video.srlayout.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.sr.huijian.video.srlayout.entry.ChangeLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutEntry;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.event.UpdateLocationVideoEvent;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.sr.present.util.PageModeUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RResolution;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 说明： 绑定布局控件
 */

public class SRLayoutBindView extends ViewGroup implements Observer {
    /**
     * Tag shared by the SRLog instance below and the android.util.Log calls in autoLayout.
     */
    private final String TAG = SRLayoutBindView.class.getName();
    SRLog log = new SRLog(TAG, 0);
    /**
     * Pixel size that every fractional entry coordinate is multiplied by; init and every onLayout
     * pass rewrite it, so values given to the public setters last only until the next layout.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    private Context mContext;
    /**
     * Holds a single SRLayoutEntry, the live layout. It is null until the first setSRLayoutEntry
     * and again after clearDataLayout, and that null state sends the next setSRLayoutEntry down
     * its first-load path.
     */
    private SRLayoutEntry srLayoutEntryList;
    /**
     * Exposed through getSrLayoutBindChildViewList and emptied by clearDataLayout.
     */
    private List<View> srLayoutBindChildViewList = new ArrayList<>();
    /**
     * Snapshot filled by setCacheLayout with new SRLayoutOptionEntry objects rather than
     * references, so changeLayoutXY can read pre-swap coordinates while it overwrites the live
     * entries.
     */
    private List<SRLayoutOptionEntry> srLayoutCacheList = null;//布局缓存

    public SRLayoutBindView(Context context) {
        this(context, null);
    }

    public SRLayoutBindView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once per instance whichever
     * constructor the inflater or code uses.
     */
    public SRLayoutBindView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Subtracted from every computed right, bottom and child size; at 0 the tiles abut with no
     * gap.
     */
    private static final int VIEW_MARGIN = 0;

    /**
     * Inset of the small window from the screen edges, filled in by init.
     */
    private int edgesMargin = 0;
    /**
     * Extra top clearance added when the header is visible, and part of the drag threshold when it
     * is hidden.
     */
    private int topEdgesMargin = 0;
    /**
     * Bottom clearance used by the drag-position clamp in setLayout and setSmallChildLayout.
     */
    private int bottomEdgesMargin = 0;

    /**
     * 初始化
     */
    private void init(Context context) {
        mContext = context;
        // Picks the screen size by platform: 3288 uses the full display size, other non-box
        // devices prefer the parent's measured size, and boxes use the display pixels; onLayout
        // repeats the same selection when a parent is attached.
        if (PlatFormTypeUtil.is3288()) {
            RResolution rResolution = DisplayUtil.getFullSize(mContext);
            mScreenWidth = rResolution.getWidth();
            mScreenHeight = rResolution.getHeight();
        } else {
            if (PlatFormTypeUtil.isBox() == false) {
                // In a constructor the view is not yet attached, so getParent() gives null and the
                // display-pixel branch is the one taken here.
                View parentview = (ViewGroup) getParent();
                if (parentview != null) {
                    int measuredHeight = parentview.getMeasuredHeight();
                    int measuredWidth = parentview.getMeasuredWidth();
                    log.E("SRLayoutBindView...initmeasuredWidth0011:    " + measuredWidth + "    measuredHeight:  " + measuredHeight);
                    mScreenWidth = measuredWidth;
                    mScreenHeight = measuredHeight;
                } else {
                    mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                    log.E("SRLayoutBindView...initmeasuredWidth0011..." + "屏幕的宽高..." + "mScreenWidth:" + mScreenWidth + "    mScreenHeight:" + mScreenHeight
                        + "    getMeasuredWidth:" + getMeasuredWidth() + "   getMeasuredHeight:" + getMeasuredHeight());
                }
            } else {
                mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
            }
            log.E("SRLayoutBindView  width000:  " + mScreenWidth + "  height:  " + mScreenHeight);
        }

        // The resource is read in pixels and reduced to 4/5 with integer math, e.g. a 25 px
        // dimension becomes 25 * 4 / 5 = 20 px of edge inset.
        edgesMargin = EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_10);
        edgesMargin = edgesMargin * 4 / 5;

        // Both margins are resource dimensions already converted to pixels for the current
        // density.
        topEdgesMargin = EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_50);
        bottomEdgesMargin = EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_68);
        log.E("newlayout..布局创建init 2222222222222222 mScreenWidth: " + mScreenWidth + " mScreenHeight： " + mScreenHeight + " getScreenWidthPixels: " + DisplayUtil.getScreenWidthPixels(mContext));
    }

    /**
     * Only delegates to ViewGroup, so custom drawing order stays off unless a caller enables it.
     */
    @Override
    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        PubLogUtil.deadTestLog("setBindChildView布局==onLayout");
        //获取屏幕宽高
        if (PlatFormTypeUtil.is3288()) {
            RResolution rResolution = DisplayUtil.getFullSize(mContext);
            mScreenWidth = rResolution.getWidth();
            mScreenHeight = rResolution.getHeight();
        } else {
            if (PlatFormTypeUtil.isBox() == false) {
                // Using the parent's measured size makes the tiles fill the container rather than
                // the physical screen, which differs when the container is smaller than the
                // display.
                View parentview = (ViewGroup) getParent();
                if (parentview != null) {
                    int measuredHeight = parentview.getMeasuredHeight();
                    int measuredWidth = parentview.getMeasuredWidth();
                    log.E("SRLayoutBindView...onLayoutmeasuredWidth0011:    " + measuredWidth + "    measuredHeight:  " + measuredHeight);
                    mScreenWidth = measuredWidth;
                    mScreenHeight = measuredHeight;
                } else {
                    mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                    log.E("SRLayoutBindView......屏幕的宽高..." + "onLayoutmeasuredWidth0011:    " + mScreenWidth + "    mScreenHeight:  " + mScreenHeight + "    getMeasuredWidth:  " + getMeasuredWidth()
                        + "    getMeasuredHeight:  " + getMeasuredHeight());
                }
            } else {
                mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
            }
            log.E("SRLayoutBindView   width111:  " + mScreenWidth + "  height:  " + mScreenHeight);
        }
        //绑定布局视频控件
        if (getChildCount() == 0) return;
        // Calls the private five-argument overload below, not View.layout, so this view's own
        // bounds are left alone.
        layout(changed, l, t, r, b);
    }


    /**
     * 说明： 布局
     */
    private void layout(boolean changed, int l, int t, int r, int b) {
        // Chooses the placement strategy: with no layout entry, or an entry without option list,
        // autoLayout uses fixed fractions; otherwise setLayout follows the entries.
        PubLogUtil.deadTestLog("setBindChildView布局==onlayoutlayout===");

        if (getChildCount() == 0) return;
        final int count = getChildCount();
        if (srLayoutEntryList != null) {

            List<SRLayoutOptionEntry> srLayoutOptionEntries = srLayoutEntryList.getSrLayoutOptionEntries();
            if (srLayoutOptionEntries == null) {
                // The left edge seeds the running x position and 0 starts the row counter for
                // autoLayout's wrapping.
                autoLayout(count, l, t, 0, t, l, r, b);
            } else {
                //主动布局
                setLayout(count, srLayoutOptionEntries, t, l, r, b);
            }
        } else {
            autoLayout(count, l, t, 0, t, l, r, b);
        }
    }

    /**
     * Linear search returning the first entry whose rec id matches, or null; the list and its
     * elements must be non-null or getRecId throws.
     */
    private SRLayoutOptionEntry getSRlayoutOptionEntry(List<SRLayoutOptionEntry> srLayoutOptionEntries, int rectId) {
        for (int i = 0; i < srLayoutOptionEntries.size(); i++) {
            SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntries.get(i);
            if (srLayoutOptionEntry.getRecId() == rectId) {
                return srLayoutOptionEntry;
            }
        }
        return null;
    }

    /**
     * Builds a fresh list from the live option entries (not from srLayoutCacheList), skipping null
     * elements; the elements are the same objects, so changes to them change the live layout. It
     * gives null with no layout and an empty list when the option list is null.
     */
    private List<SRLayoutOptionEntry> getSrLayoutCacheList() {
        if (this.srLayoutEntryList != null) {
            List<SRLayoutOptionEntry> list = new ArrayList();
            List<SRLayoutOptionEntry> srLayoutOptionEntries = this.srLayoutEntryList.getSrLayoutOptionEntries();
            if (srLayoutOptionEntries != null) {
                for (int i = 0; i < srLayoutOptionEntries.size(); i++) {
                    SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntries.get(i);
                    if (srLayoutOptionEntry != null)
                        list.add(srLayoutOptionEntry);
                }
            }
            return list;
        }

        return null;
    }

    /**
     * Copies geometry, mode, big flag and priority but never the rec id or the bound child view,
     * so the destination keeps its identity and its tile; it does nothing if either side is null.
     */
    private void setSrLayoutOptionEntry(SRLayoutOptionEntry desrLayoutOptionEntry,
                                        SRLayoutOptionEntry srLayoutOptionEntry) {
        if (desrLayoutOptionEntry != null && srLayoutOptionEntry != null) {
            desrLayoutOptionEntry.setX(srLayoutOptionEntry.getX());
            desrLayoutOptionEntry.setY(srLayoutOptionEntry.getY());
            desrLayoutOptionEntry.setWidth(srLayoutOptionEntry.getWidth());
            desrLayoutOptionEntry.setHeight(srLayoutOptionEntry.getHeight());
            desrLayoutOptionEntry.setMode(srLayoutOptionEntry.getMode());
            desrLayoutOptionEntry.setBig(srLayoutOptionEntry.isBig());
            desrLayoutOptionEntry.setPri(srLayoutOptionEntry.getPri());
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PubLogUtil.deadTestLog("setBindChildView布局==onMeasure");
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            if (child != null) {
                child.measure(0, 0);
            }
        }
        // ViewGroup's default onMeasure sets this view's own size from the incoming specs and does
        // not look at the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * The running lengthX/lengthY with row wrap feed only the log lines; actual placement comes
     * from fixed screen fractions by child index. Child 0 covers the full screen and children 1 to
     * 4 form a strip of 1/8-sized tiles starting at 87% of the height, e.g. on 1920x1080 child 1
     * lands at left 480, top 939, right 720, bottom 1074. Children with index 5 or more get no
     * layout call here.
     */
    private void autoLayout(int count, int lengthX, int top, int isQuanP, int t, int l, int r, int b) {
        int width;
        int height;
        int lengthY;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            width = child.getMeasuredWidth();
            height = child.getMeasuredHeight();
            lengthX += width;
            lengthY = isQuanP * height + height + t;

            Log.e(TAG, "onLayout :  width: " + width + " height: " + height + " mScreenWidth: " + mScreenWidth + " mScreenHeight: " + mScreenHeight + " lengthX: " + lengthX + "  lengthY: " + lengthY + " r: " + r);

            //超出右边界时换行
            if (lengthX > r) {
                lengthX = width + l;
                isQuanP += 1;
                lengthY = isQuanP * height + height + t;
            }

            Log.e(TAG, "onLayout 111:  left: " + (lengthX - width) + " top: " + (lengthY - height) + " lengthX: " + lengthX + "  lengthY: " + lengthY + " count: " + count + " mScreenWidth: " + mScreenWidth + " mScreenHeight: " + mScreenHeight + " i： " + i);

            if (i == 0) {
                Log.e("", "mScreenHeight-0.125*mScreenHeight: " + mScreenHeight);
                // The + 0.0 turns the int sizes into doubles to match setChildLayout's parameters.
                setChildLayout(child, 0, 0, mScreenWidth + 0.0, mScreenHeight + 0.0, mScreenWidth, mScreenHeight);
            } else if (i == 1) {
                setChildLayout(child, 0.25 * mScreenWidth, 0.87 * mScreenHeight, 0.25 * mScreenWidth + 0.125 * mScreenWidth, 0.87 * mScreenHeight + 0.125 * mScreenHeight, 0.125 * mScreenWidth, 0.125 * mScreenHeight);
            } else if (i == 2) {
                setChildLayout(child, 0.375 * mScreenWidth, 0.87 * mScreenHeight, 0.375 * mScreenWidth + 0.125 * mScreenWidth, 0.87 * mScreenHeight + 0.125 * mScreenHeight, 0.125 * mScreenWidth, 0.125 * mScreenHeight);
            } else if (i == 3) {
                setChildLayout(child, 0.5 * mScreenWidth, 0.87 * mScreenHeight, 0.5 * mScreenWidth + 0.125 * mScreenWidth, 0.87 * mScreenHeight + 0.125 * mScreenHeight, 0.125 * mScreenWidth, 0.125 * mScreenHeight);
            } else if (i == 4) {
                setChildLayout(child, 0.625 * mScreenWidth, 0.87 * mScreenHeight, 0.625 * mScreenWidth + 0.125 * mScreenWidth, 0.87 * mScreenHeight + 0.125 * mScreenHeight, 0.125 * mScreenWidth, 0.125 * mScreenHeight);
            }
        }
    }

    /**
     * Re-measures a child with exact specs only when the requested size differs from its current
     * measured size, then places it. Doubles are truncated toward zero by the int casts, so 939.6
     * becomes 939; a fractional size such as 134.99 never equals the int measured size and so
     * triggers a re-measure on every pass.
     */
    private void setChildLayout(View child, double left, double top,
                                double right, double bottom, double measuredWidth, double measuredHeight) {
        //尺寸变化时重新测量
        if (measuredWidth != child.getMeasuredWidth()
            || measuredHeight != child.getMeasuredHeight()) {
            int widthSpec = MeasureSpec.makeMeasureSpec((int) (measuredWidth), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec((int) (measuredHeight), MeasureSpec.EXACTLY);
            child.measure(widthSpec, heightSpec);
        }
        child.layout((int) left, (int) top, (int) right, (int) bottom);
    }

    /**
     * Walks the option entries, not the children: each entry's rec id is used as the child index,
     * and entries whose index is not below the child count are skipped. First-time loading in
     * setSRLayoutEntry adds children in entry order, which is what makes rec id and index line up.
     */
    private void setLayout(int count, List<SRLayoutOptionEntry> srLayoutOptionEntries, int t, int l, int r, int b) {

        if (srLayoutOptionEntries != null) {
            int size = srLayoutOptionEntries.size();

            for (int i = 0; i < size; i++) {
                SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntries.get(i);
                if (srLayoutOptionEntry != null) {
                    int clidId = srLayoutOptionEntry.getRecId();
                    // In small-window lecture mode the rec ids sit one above the child indices, so
                    // rec id 1 maps to child 0.
                    if (mIsLectureSmall) {
                        clidId = clidId - 1;
                    }

                    if (count > clidId) {
                        final View child = getChildAt(clidId);

                        double left, top, right, bottom, childWidth, childHeight;
                        // Only mobile devices get the special small-window, large/audience and
                        // gallery rules; all other platforms scale the entry fractions directly in
                        // the final else.
                        if (PlatFormTypeUtil.isMobile()) {

                            // A local rect updates its own view size before the sizes below are
                            // computed.
                            if (srLayoutOptionEntry.getChildView().isLocalRect()) {
                                srLayoutOptionEntry.getChildView().setViewWH();
                            }
                            FrameLayout srLayoutItem = srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getSrLayoutItem();
                            // The tile is draggable only in small-window lecture mode; in every
                            // other mode a DragFloatView has dragging turned off, so state from a
                            // previous mode does not carry over.
                            if (mIsLectureSmall && srLayoutItem != null) {
                                if (srLayoutItem instanceof DragFloatView) {
                                    DragFloatView dragFloatView = (DragFloatView) srLayoutItem;
                                    dragFloatView.setCustomIsDrag(true);
                                }
                            } else {
                                if (srLayoutItem != null && srLayoutItem instanceof DragFloatView) {
                                    DragFloatView dragFloatView = (DragFloatView) srLayoutItem;
                                    dragFloatView.setCustomIsDrag(false);
                                }
                            }
                            if (mIsLectureSmall && srLayoutOptionEntry.getChildView() != null
                                && srLayoutOptionEntry.getChildView().getView() != null) {
                                srLayoutOptionEntry.getChildView().getView().setBackgroundResource(R.drawable.srlayout_small_window_bg);
                            }
                            // In large or audience mode the second entry becomes a fixed-size
                            // window in the top-right corner. Sizes keep 112:63, i.e. 16:9, scaled
                            // by density: on a density-2 landscape phone 112*2*1.5 = 336 wide by
                            // 63*2*1.5 = 189 high; portrait swaps them; a pad uses factor 2.0.
                            if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && i == 1) {
                                srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getSrLayoutItem();
                                float getdensity = DisplayUtil.getdensity(EnContext.get());
                                if (CommonUtils.isPad()) { //pad
                                    childHeight = (int) (63 * getdensity * 2.0F);
                                    childWidth = (int) (112 * getdensity * 2.0F);
                                } else if (mScreenWidth <= mScreenHeight) { //竖屏
                                    childWidth = (int) (63 * getdensity * 1.5);
                                    childHeight = (int) (112 * getdensity * 1.5);
                                } else { //横屏
                                    childHeight = (int) (63 * getdensity * 1.5);
                                    childWidth = (int) (112 * getdensity * 1.5);
                                }

                                // The window hugs the right edge, e.g. 1920 - 336 - 20 = 1564 for
                                // left and 1900 for right.
                                left = mScreenWidth - childWidth - edgesMargin;
                                right = left + childWidth - VIEW_MARGIN;
                                // With the header visible, top = edgesMargin + status bar height
                                // (portrait only) + topEdgesMargin; otherwise the entry's own y
                                // fraction is scaled.
                                if (BaseAppConfigure.headViewIsVisiable) {
                                    int topHeight = edgesMargin;
                                    if (BaseAppConfigure.headViewIsVisiable) {
                                        if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                            topHeight = topHeight + ScreenUtils.getStatusBarHeight(mContext);
                                        }
                                        if (BaseAppConfigure.headViewIsVisiable) {
                                            topHeight = topEdgesMargin + topHeight;
                                        }
                                        top = topHeight;
                                    } else {
                                        top = srLayoutOptionEntry.getY() * mScreenHeight;
                                    }
                                } else {
                                    top = srLayoutOptionEntry.getY() * mScreenHeight;
                                }
                                bottom = top + childHeight - VIEW_MARGIN;
                            } else if ((PageModeUtil.isLargeMode() || PageModeUtil.isAudienceMode()) && i == 0) {
                                if (mIsLectureSmall) {
                                    srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getSrLayoutItem();
                                    float getdensity = DisplayUtil.getdensity(EnContext.get());
                                    if (CommonUtils.isPad()) { //pad
                                        childHeight = (int) (63 * getdensity * 2.0F);
                                        childWidth = (int) (112 * getdensity * 2.0F);
                                    } else if (mScreenWidth <= mScreenHeight) { //竖屏
                                        childHeight = (int) (112 * getdensity * 1.5);
                                        childWidth = (int) (63 * getdensity * 1.5);
                                    } else { //横屏
                                        childHeight = (int) (63 * getdensity * 1.5);
                                        childWidth = (int) (112 * getdensity * 1.5);
                                    }

                                    // Default side is the right edge; the stored drag side moves
                                    // it to the left edge at edgesMargin.
                                    left = mScreenWidth - childWidth - edgesMargin;
                                    right = left + childWidth - VIEW_MARGIN;
                                    //拖动功能
                                    if (!DragViewPositionSpUtil.isDragViewPositionRight()) {
                                        left = edgesMargin;
                                        right = left + childWidth - VIEW_MARGIN;
                                    }

                                    boolean isPort = mScreenWidth < mScreenHeight;
                                    //判断头部是否显示
                                    if (BaseAppConfigure.headViewExist) {
                                        if (BaseAppConfigure.headViewIsVisiable) {
                                            int topHeight = edgesMargin;
                                            if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                                topHeight = topHeight + ScreenUtils.getStatusBarHeight(mContext);
                                            }
                                            topHeight += topEdgesMargin;
                                            top = topHeight;
                                            if (isPort) { //竖屏
                                                // The stored drag y replaces the top only when it
                                                // lies below the header floor, so the window never
                                                // overlaps the header.
                                                if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight) {
                                                    top = DragViewPositionSpUtil.getDragViewPositionY();
                                                }
                                                // Clamp at the bottom: when the stored y plus height
                                                // reaches the limit, the window is pinned above it
                                                // and the clamped y is stored for both orientations,
                                                // the other one scaled by width/height. E.g.
                                                // portrait 1080x1920, edge 20, bottom 136, height
                                                // 336: limit 1764, top 1428, stored landscape y
                                                // 1428*1080/1920 = 803.
                                                if (DragViewPositionSpUtil.getDragViewPositionY() + childHeight >=
                                                    mScreenHeight - edgesMargin - bottomEdgesMargin) {
                                                    top = mScreenHeight - edgesMargin - bottomEdgesMargin - childHeight;
                                                    int positionY = (int) top;
                                                    DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                                    DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                                }
                                            } else { //横屏
                                                // Landscape uses the separately stored landscape y
                                                // so each orientation remembers its own position.
                                                if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight) {
                                                    top = DragViewPositionSpUtil.getDragViewPositionLandY();
                                                }
                                                if (DragViewPositionSpUtil.getDragViewPositionLandY() + childHeight >=
                                                    mScreenHeight - edgesMargin - bottomEdgesMargin) {
                                                    top = mScreenHeight - edgesMargin - bottomEdgesMargin - childHeight;
                                                    int positionY = (int) top;
                                                    DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                                    DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                                }
                                            }
                                        } else {
                                            // Header hidden: the floor is just edgesMargin plus
                                            // the portrait status bar, but a stored y counts only
                                            // once it passes that floor plus topEdgesMargin.
                                            int topHeight = edgesMargin;
                                            if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                                topHeight = topHeight + ScreenUtils.getStatusBarHeight(mContext);
                                            }
                                            top = topHeight;
                                            if (isPort) { //竖屏
                                                if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight + topEdgesMargin) {
                                                    top = DragViewPositionSpUtil.getDragViewPositionY();
                                                }
                                                //靠近底部时贴底
                                                if (Math.abs(DragViewPositionSpUtil.getDragViewPositionY() + childHeight - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10) {
                                                    top = mScreenHeight - edgesMargin - childHeight;
                                                    int positionY = (int) top;
                                                    DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                                    DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                                }
                                            } else { //横屏
                                                if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight + topEdgesMargin) {
                                                    top = DragViewPositionSpUtil.getDragViewPositionLandY();
                                                }
                                                //靠近底部时贴底
                                                if (Math.abs(DragViewPositionSpUtil.getDragViewPositionLandY() + childHeight - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10) {
                                                    top = mScreenHeight - edgesMargin - childHeight;
                                                    int positionY = (int) top;
                                                    DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                                    DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                                }
                                            }
                                        }
                                    } else {
                                        top = srLayoutOptionEntry.getY() * mScreenHeight;
                                    }
                                    bottom = top + childHeight - VIEW_MARGIN;
                                } else {
                                    // Not in small-window mode: the entry fractions are scaled
                                    // directly, e.g. x 0.5, width 0.5 on 1920 gives left 960 and
                                    // width 960.
                                    double w = srLayoutOptionEntry.getWidth() * mScreenWidth;
                                    double h = srLayoutOptionEntry.getHeight() * mScreenHeight;
                                    left = srLayoutOptionEntry.getX() * mScreenWidth;
                                    right = left + w - VIEW_MARGIN;
                                    top = srLayoutOptionEntry.getY() * mScreenHeight;
                                    bottom = top + h - VIEW_MARGIN;
                                    childWidth = w - VIEW_MARGIN;
                                    childHeight = h - VIEW_MARGIN;
                                    //头部显示时隐藏用户名
                                    View nameLayoutView = srLayoutOptionEntry.getChildView().getSrLayoutItemViewEntry().getNameLayout();
                                    if (nameLayoutView != null) {
                                        if (BaseAppConfigure.headViewIsVisiable) {
                                            if (BaseAppConfigure.headViewIsVisiable) {
                                                if (nameLayoutView.getVisibility() != GONE) {
                                                    nameLayoutView.setVisibility(GONE);
                                                }
                                            } else {
                                                if (nameLayoutView.getVisibility() != VISIBLE) {
                                                    nameLayoutView.setVisibility(VISIBLE);
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (!PageModeUtil.isGalleryMode()) {
                                // Modes other than large, audience or gallery scale the entry
                                // fractions directly into pixels.
                                double w = srLayoutOptionEntry.getWidth() * mScreenWidth;
                                double h = srLayoutOptionEntry.getHeight() * mScreenHeight;
                                left = srLayoutOptionEntry.getX() * mScreenWidth;
                                top = srLayoutOptionEntry.getY() * mScreenHeight;
                                bottom = top + h - VIEW_MARGIN;
                                childWidth = w - VIEW_MARGIN;
                                right = left + w - VIEW_MARGIN;
                                childHeight = h - VIEW_MARGIN;
                            } else { //画廊模式
                                // Gallery portrait: a full-width 16:9 tile has height width*9/16,
                                // e.g. 1080*9/16 = 607.
                                if (mScreenWidth < mScreenHeight) {
                                    int gridHeight = mScreenWidth * 9 / 16;
                                    getChildCount();
                                    double entryHeight = srLayoutOptionEntry.getHeight() * mScreenHeight;
                                    // When the entry is shorter than that, the tile takes the
                                    // entry height and a 16:9 width: entry height 0.25*1920 = 480
                                    // gives width 853, spare width 227 and left = x*227.
                                    if (gridHeight > entryHeight) {
                                        int tmpHeight = (int) entryHeight;
                                        int tmpWidth = tmpHeight * 16 / 9;
                                        double w = mScreenWidth - tmpWidth;
                                        left = srLayoutOptionEntry.getX() * w;
                                        // A tile at x 0 that is narrower than the screen is
                                        // centred instead: (1080 - 853) / 2 = 113 with integer
                                        // division.
                                        if (left == 0 && tmpWidth != mScreenWidth) {
                                            left = (mScreenWidth - tmpWidth) / 2;
                                        }
                                        top = srLayoutOptionEntry.getY() * mScreenHeight + 0.0;
                                        right = tmpWidth + left;
                                        childHeight = tmpHeight;
                                        childWidth = tmpWidth;
                                        bottom = tmpHeight + top;
                                    } else {
                                        // When a full-width 16:9 tile (width*9/16) fits inside the
                                        // entry height, the tile spans the full width at that height.
                                        left = 0;
                                        top = srLayoutOptionEntry.getY() * mScreenHeight + 0.0;
                                        childWidth = mScreenWidth;
                                        childHeight = gridHeight;
                                        right = left + childWidth;
                                        bottom = top + childHeight;
                                    }
                                } else {
                                    getChildCount();
                                    // Gallery landscape fits a 16:9 tile inside the entry cell.
                                    // The width is tried first and the height limits it when the
                                    // derived height is too tall: a 1920x540 cell gives gridH 1080
                                    // > 540, so 540 high and 960 wide, with HL = 960 spare pixels.
                                    double tmpWidth = srLayoutOptionEntry.getWidth() * mScreenWidth;
                                    getChildCount();
                                    double tmpHeight = srLayoutOptionEntry.getHeight() * mScreenHeight;
                                    int gridW = (int) tmpWidth;
                                    int gridH = gridW * 9 / 16;
                                    if (gridH > tmpHeight) {
                                        gridH = (int) tmpHeight;
                                        gridW = gridH * 16 / 9;
                                    }
                                    int HL = 0;
                                    if (tmpWidth > gridW) {
                                        HL = (int) (tmpWidth - gridW);
                                    }
                                    top = srLayoutOptionEntry.getY() * mScreenHeight + 0.0;
                                    left = srLayoutOptionEntry.getX() * mScreenWidth + 0.0;
                                    // Spare width is added to left only for cells at x 0, so the
                                    // 960 px tile in the example starts at 960.
                                    if (srLayoutOptionEntry.getX() == 0) {
                                        left = left + HL;
                                    }
                                    right = gridW + left;
                                    bottom = gridH + top;
                                    childWidth = gridW;
                                    childHeight = gridH;
                                    log.E("SRLayoutBindView...横屏.....left:" + left + "  top:" + top + "  right:" + right + "  bottom:" + bottom
                                        + "  gridW:" + gridW + "  gridH:" + gridH + "  HL:" + HL);
                                }
                                // The local preview surface is sized with height first, then
                                // width, then a landscape flag.
                                if (srLayoutOptionEntry.getChildView().isLocalRect()) {
                                    srLayoutOptionEntry.getChildView().setLocalSurfaceViewWH(childHeight, childWidth, mScreenWidth > mScreenHeight);
                                }
                            }
                        } else {
                            // Non-mobile platforms use plain fraction scaling with no special
                            // modes.
                            double w = srLayoutOptionEntry.getWidth() * mScreenWidth;
                            double h = srLayoutOptionEntry.getHeight() * mScreenHeight;
                            left = srLayoutOptionEntry.getX() * mScreenWidth;
                            top = srLayoutOptionEntry.getY() * mScreenHeight;
                            bottom = top + h - VIEW_MARGIN;
                            childWidth = w - VIEW_MARGIN;
                            childHeight = h - VIEW_MARGIN;
                            right = left + w - VIEW_MARGIN;
                        }
                        // Elevation is set to the bound rec id for tiles bound to a terminal, i.e.
                        // term id other than -1, so among siblings a higher bind rec id draws on
                        // top.
                        if (srLayoutOptionEntry.getChildView() != null) {
                            if (srLayoutOptionEntry.getChildView().getTermId() != -1) {
                                child.setZ(srLayoutOptionEntry.getChildView().getBindRecId());
                                child.getZ();
                            }
                        }
                        if (clidId == 1)
                            log.E("newlayout==计算布局setChildLayout===rectId:" + clidId + " left: " + left + " right:" + right + " w:" + (childWidth - top) + " h:" + (childHeight - bottom));
                        // Every path above has filled all six values before this single placement
                        // call.
                        setChildLayout(child, left, top, right, bottom, childWidth, childHeight);
                    }
                }
            }
        }
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    /**
     * Overwritten again by the next init or onLayout.
     */
    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.mScreenHeight = screenHeight;
    }

    //获取布局数据
    public SRLayoutEntry getSRLayoutEntry() {
        return srLayoutEntryList;
    }

    //获取所有子view

    public List<View> getSrLayoutBindChildViewList() {
        return srLayoutBindChildViewList;
    }

    /**
     * Head and foot heights are recorded from the first two integers of each location event.
     */
    private int footViewHeight;
    private int headViewHeight;
    /**
     * Set by setSRLayoutEntry. It shifts the rec id to child index mapping by one and turns on the
     * small-window paths in setLayout and setSmallChildLayout.
     */
    private boolean mIsLectureSmall = false;

    /**
     * Handles a location event: the list must hold at least two integers or get throws. Outside
     * lecture-small mode it toggles the first entry's name label and places nothing; in
     * lecture-small mode it re-places the first entry as the small window. The placement follows
     * setLayout's small-window branch, including the drag clamps that write back to
     * DragViewPositionSpUtil.
     */
    private void setSmallChildLayout(List<Integer> list) {

        headViewHeight = list.get(0);
        footViewHeight = list.get(1);
        //设置绑定布局视频控件
        if (this.srLayoutEntryList != null) {
            List<SRLayoutOptionEntry> srLayoutOptionEntries = this.srLayoutEntryList.getSrLayoutOptionEntries();
            int count = getChildCount();
            if (getChildCount() >= 1 && srLayoutOptionEntries != null) {
                int size = srLayoutOptionEntries.size();
                for (int j = 0; j < size; j++) {
                    // Shows the name label when the header is hidden and hides it when the header
                    // is visible.
                    if (j == 0 && !mIsLectureSmall) {
                        SRLayoutBindChildView srLayoutBindChildView = srLayoutOptionEntries.get(j).getChildView();
                        View nameLayoutView = srLayoutBindChildView.getSrLayoutItemViewEntry().getNameLayout();
                        if (nameLayoutView != null) {
                            if (BaseAppConfigure.headViewIsVisiable) {
                                if (nameLayoutView.getVisibility() != GONE) {
                                    nameLayoutView.setVisibility(GONE);
                                }
                            } else {
                                if (nameLayoutView.getVisibility() != VISIBLE) {
                                    nameLayoutView.setVisibility(VISIBLE);
                                }
                            }
                        }

                    }
                    // Skips every entry except the first one in lecture-small mode, so only the
                    // small window is moved.
                    if (!(mIsLectureSmall && (j == 0))) {
                        continue;
                    }
                    SRLayoutOptionEntry srLayoutOptionEntry = srLayoutOptionEntries.get(j);
                    if (srLayoutOptionEntry != null) {
                        int clidId = srLayoutOptionEntry.getRecId();
                        // Same one-off rec id to index shift as in setLayout.
                        if (mIsLectureSmall) {
                            clidId = clidId - 1;
                        }
                        if (count > clidId) {
                            final View child = getChildAt(clidId);
                            float getdensity = DisplayUtil.getdensity(EnContext.get());
                            double w;
                            double h;
                            // Same 16:9 sizes as setLayout: e.g. density 3 portrait phone gives
                            // 63*3*1.5 = 283 wide and 112*3*1.5 = 504 high.
                            if (CommonUtils.isPad()) { //pad
                                h = (int) (63 * getdensity * 2.0F);
                                w = (int) (112 * getdensity * 2.0F);
                            } else if (mScreenWidth <= mScreenHeight) { //竖屏
                                h = (int) (112 * getdensity * 1.5);
                                w = (int) (63 * getdensity * 1.5);
                            } else { //横屏
                                h = (int) (63 * getdensity * 1.5);
                                w = (int) (112 * getdensity * 1.5);
                            }

                            list.get(0);
                            // Right-edge placement by default, e.g. 1080 - 283 - 20 = 777.
                            double l = mScreenWidth - w - edgesMargin;
                            double r = l + w - VIEW_MARGIN;
                            //拖动功能
                            if (!DragViewPositionSpUtil.isDragViewPositionRight()) {
                                l = edgesMargin;
                                r = l + w - VIEW_MARGIN;
                            }
                            boolean isPort = mScreenWidth < mScreenHeight;
                            double t;
                            //判断头部是否显示
                            if (BaseAppConfigure.headViewExist) {
                                if (BaseAppConfigure.headViewIsVisiable) {
                                    int topHeight = edgesMargin;
                                    if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                        topHeight += ScreenUtils.getStatusBarHeight(mContext);
                                    }
                                    topHeight += topEdgesMargin;
                                    t = topHeight;
                                    if (isPort) { //竖屏
                                        // A stored drag y counts only below the header floor.
                                        if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight) {
                                            t = DragViewPositionSpUtil.getDragViewPositionY();
                                        }
                                        // Pins the window above the bottom limit and stores the
                                        // clamped y for both orientations, as in setLayout.
                                        if (DragViewPositionSpUtil.getDragViewPositionY() + h >=
                                            mScreenHeight - edgesMargin - bottomEdgesMargin) {
                                            t = mScreenHeight - edgesMargin - bottomEdgesMargin - h;
                                            int positionY = (int) t;
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    } else { //横屏
                                        if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight) {
                                            t = DragViewPositionSpUtil.getDragViewPositionLandY();
                                        }
                                        if (DragViewPositionSpUtil.getDragViewPositionLandY() + h >=
                                            mScreenHeight - edgesMargin - bottomEdgesMargin) {
                                            t = mScreenHeight - edgesMargin - bottomEdgesMargin - h;
                                            int positionY = (int) t;
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    }
                                } else {
                                    int topHeight = edgesMargin;
                                    if (ScreenUtil.getOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                                        topHeight += ScreenUtils.getStatusBarHeight(mContext);
                                    }
                                    t = topHeight;
                                    log.E("PositionLandY:   " + DragViewPositionSpUtil.getDragViewPositionLandY() + "  PositionY:   " + DragViewPositionSpUtil.getDragViewPositionY() + "  topHeight: " + topHeight);
                                    if (isPort) { //竖屏
                                        if (DragViewPositionSpUtil.getDragViewPositionY() > topHeight + topEdgesMargin) {
                                            t = DragViewPositionSpUtil.getDragViewPositionY();
                                        }
                                        //靠近底部时贴底
                                        if (Math.abs(DragViewPositionSpUtil.getDragViewPositionY() + h - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10) {
                                            t = mScreenHeight - edgesMargin - h;
                                            int positionY = (int) t;
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY);
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    } else { //横屏
                                        if (DragViewPositionSpUtil.getDragViewPositionLandY() > topHeight + topEdgesMargin) {
                                            t = DragViewPositionSpUtil.getDragViewPositionLandY();
                                        }
                                        //靠近底部时贴底
                                        if (Math.abs(DragViewPositionSpUtil.getDragViewPositionLandY() + h - (mScreenHeight - edgesMargin - bottomEdgesMargin)) <= 10) {
                                            t = mScreenHeight - edgesMargin - h;
                                            int positionY = (int) t;
                                            DragViewPositionSpUtil.setDragViewPositionLandY(positionY);
                                            DragViewPositionSpUtil.setDragViewPositionY(positionY * mScreenWidth / mScreenHeight);
                                        }
                                    }
                                }
                            } else {
                                t = srLayoutOptionEntry.getY() * mScreenHeight;
                            }
                            // b is the bottom edge: top plus the window height.
                            double b = t + h - VIEW_MARGIN;
                            // Raises the window by its bind rec id, as setLayout does, so it stays
                            // above the full-size tiles.
                            if (srLayoutOptionEntry.getChildView() != null) {
                                if (srLayoutOptionEntry.getChildView().getTermId() != -1) {
                                    child.setZ(srLayoutOptionEntry.getChildView().getBindRecId());
                                    child.getZ();
                                }
                            }

                            // w and h were truncated to whole pixels above, so the exact measure
                            // here matches the placed bounds.
                            setChildLayout(child, l, t, r, b, w - VIEW_MARGIN, h - VIEW_MARGIN);
                        }
                    }
                }

            }
        }
    }


    /**
     * Returns the live option list or null when no layout is set.
     */
    public List<SRLayoutOptionEntry> getSRLayoutOptionEntryList() {
        if (srLayoutEntryList != null) {
            return srLayoutEntryList.getSrLayoutOptionEntries();
        }
        return null;
    }

    /**
     * Clears label data on the first bound child whose video id equals the shared-screen source id
     * and that is sharing its screen, then stops searching.
     */
    public void clearLabel() {
        List<SRLayoutOptionEntry> list = getSRLayoutOptionEntryList();
        if (list != null) {
            for (SRLayoutOptionEntry layoutOptionEntry : list) {
                SRLayoutBindChildView childView = layoutOptionEntry.getChildView();
                if (childView != null) {
                    if (childView.getVideoId() == BaseAppConfigure.shareParam.shareSrcId && childView.isShardScreen()) {
                        childView.clearLabelData("clearLabel");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Copies the snapshot into new entry objects with rec id and geometry, so changeLayoutXY can
     * read them after the live entries change; null when no snapshot exists yet.
     */
    private List<SRLayoutOptionEntry> getSrLayoutOptionEntriesChangeLayoutList() {
        if (srLayoutCacheList != null) {
            List<SRLayoutOptionEntry> list = new ArrayList();
            for (int i = 0; i < srLayoutCacheList.size(); i++) {
                SRLayoutOptionEntry srLayoutOptionEntry = srLayoutCacheList.get(i);
                if (srLayoutOptionEntry != null) {
                    SRLayoutOptionEntry sroptionentry = new SRLayoutOptionEntry();
                    sroptionentry.setRecId(srLayoutOptionEntry.getRecId());
                    setSrLayoutOptionEntry(sroptionentry, srLayoutOptionEntry);
                    list.add(sroptionentry);
                }
            }
            return list;
        }
        return null;
    }

    /**
     * Returns a new entry copying the first non-null match for the rec id, or null for a missing
     * id or an empty list.
     */
    private SRLayoutOptionEntry getSetSRLayoutOptionEntry(List<SRLayoutOptionEntry> srLayoutOptionEntries, int rectId) {
        if (srLayoutOptionEntries == null || srLayoutOptionEntries.size() == 0) {
            return null;
        }
        for (SRLayoutOptionEntry srLayoutOptionEntry : srLayoutOptionEntries) {
            if (srLayoutOptionEntry != null && srLayoutOptionEntry.getRecId() == rectId) {
                SRLayoutOptionEntry sroptionentry = new SRLayoutOptionEntry();
                sroptionentry.setRecId(rectId);
                setSrLayoutOptionEntry(sroptionentry, srLayoutOptionEntry);
                return sroptionentry;
            }
        }
        return null;
    }

    /**
     * 通过布局切换改变坐标位置
     */
    public synchronized void changeLayoutXY(List<ChangeLayoutEntry> changeLayoutEntryList) {
        //获取切换布局中的坐标
        if (changeLayoutEntryList != null && changeLayoutEntryList.size() > 0) {
            // Sources come from the snapshot taken at the last setSRLayoutEntry, not from the live
            // entries, so a swap A-to-B and B-to-A in one batch reads the pre-swap values: A at x
            // 0 and B at x 0.5 end up at 0.5 and 0.
            List<SRLayoutOptionEntry> listData = getSrLayoutOptionEntriesChangeLayoutList();
            if (listData == null || listData.size() == 0) {
                return;
            }
            for (ChangeLayoutEntry changeLayoutEntry : changeLayoutEntryList) {
                if (changeLayoutEntry != null) {
                    int rectId = changeLayoutEntry.getRectId();
                    int repRectId = changeLayoutEntry.getReplaceRectId();
                    getSetSRLayoutOptionEntry(listData, rectId);
                    // With no cached entry for the replacement id the live entry keeps its
                    // geometry.
                    SRLayoutOptionEntry replaceEntry = getSetSRLayoutOptionEntry(listData, repRectId);
                    if (this.srLayoutEntryList != null) {
                        List<SRLayoutOptionEntry> layoutOptionEntries = this.srLayoutEntryList.getSrLayoutOptionEntries();
                        if (layoutOptionEntries != null) {
                            for (SRLayoutOptionEntry layoutOptionEntry : layoutOptionEntries) {
                                // Only the first live entry with the target rec id is changed.
                                if (layoutOptionEntry.getRecId() == rectId) {
                                    if (replaceEntry != null) {
                                        setSrLayoutOptionEntry(layoutOptionEntry, replaceEntry);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            //切换完成 直接布局
            requestLayout();
            // requestLayout above schedules onLayout, where setLayout re-places the children from
            // the swapped coordinates.
            invalidate();
        }
    }

    /**
     * Rebuilds the snapshot in place, reusing the list object, with new entry copies; a null
     * layout or empty option list leaves it empty.
     */
    private void setCacheLayout(SRLayoutEntry srLayoutEntry) {
        if (srLayoutCacheList == null) {
            srLayoutCacheList = new ArrayList();
        } else {
            srLayoutCacheList.clear();
        }

        if (srLayoutEntry != null) {
            List<SRLayoutOptionEntry> listData = srLayoutEntry.getSrLayoutOptionEntries();
            if (listData != null && listData.size() > 0) {
                for (SRLayoutOptionEntry srLayoutOptionEntry : listData) {
                    if (srLayoutOptionEntry != null) {
                        SRLayoutOptionEntry srLayoutOptionEntrynew = new SRLayoutOptionEntry();
                        srLayoutOptionEntrynew.setRecId(srLayoutOptionEntry.getRecId());
                        setSrLayoutOptionEntry(srLayoutOptionEntrynew, srLayoutOptionEntry);
                        srLayoutCacheList.add(srLayoutOptionEntrynew);
                    }
                }
            }
        }
    }

    /**
     * 设置布局数据，初始化控件
     */
    public synchronized void setSRLayoutEntry(SRLayoutEntry srLayoutEntry, boolean isLectureSmall) {
        // Any exception, including the one a null argument throws at the log call, is caught and
        // printed, leaving the view as it was at that step.
        try {
            mIsLectureSmall = isLectureSmall;
            log.E(" 开始绑定 setBindChildView布局 替换当前的布局.....setSRLayoutEntry: " + srLayoutEntry.toString());
            // A description without option entries changes no geometry, but the snapshot is still
            // rebuilt from the current layout.
            if (srLayoutEntry.getSrLayoutOptionEntries() != null) {
                if (this.srLayoutEntryList == null) {
                    // First load adopts the passed object itself and adds one child per entry in
                    // list order, which makes child index follow entry order.
                    this.srLayoutEntryList = srLayoutEntry;
                    //第一次加载布局界面
                    List<SRLayoutOptionEntry> listData = this.srLayoutEntryList.getSrLayoutOptionEntries();
                    if (listData != null) {
                        for (SRLayoutOptionEntry SRLayoutOptionEntry : listData) {
                            SRLayoutBindChildView bindChildView = new SRLayoutBindChildView(mContext, SRLayoutOptionEntry.getRecId());
                            SRLayoutOptionEntry.setChildView(bindChildView);
                            addView(bindChildView.getView());
                        }
                        requestLayout();
                        invalidate();
                    }
                } else {
                    log.E("20201130=====newlayout==非第一次");
                    List<SRLayoutOptionEntry> entries = srLayoutEntry.getSrLayoutOptionEntries();
                    // speeches holds the current live entry objects, so updating them updates the
                    // layout in place.
                    List<SRLayoutOptionEntry> speeches = getSrLayoutCacheList();
                    // When count, col, style and mode all match and the last entries are equal,
                    // the method returns early, which also skips the snapshot rebuild at the end.
                    if (this.srLayoutEntryList.getCol() == srLayoutEntry.getCol() &&
                        this.srLayoutEntryList.getCount() == srLayoutEntry.getCount() &&
                        this.srLayoutEntryList.getLayoutStyle() == srLayoutEntry.getLayoutStyle() &&
                        StringUtil.isEqual(this.srLayoutEntryList.getLayoutMode(), srLayoutEntry.getLayoutMode())) {
                        //布局参数相同时比较最后一项，相同则不处理
                        if (entries == null || entries.size() <= 0 || speeches == null || speeches.size() <= 0) {
                            return;
                        }
                        SRLayoutOptionEntry entry = entries.get(entries.size() - 1);
                        SRLayoutOptionEntry speeche = speeches.get(speeches.size() - 1);
                        if (entry.equals(speeche)) {
                            log.E("相等===");
                            return;
                        }
                        log.E("不相等===");
                    }
                    // Header fields are copied onto the existing layout object rather than
                    // replacing it, so references held by getSRLayoutEntry callers stay valid.
                    this.srLayoutEntryList.setCount(srLayoutEntry.getCount());
                    this.srLayoutEntryList.setCol(srLayoutEntry.getCol());
                    this.srLayoutEntryList.setRow(srLayoutEntry.getRow());
                    this.srLayoutEntryList.setLayoutStyle(srLayoutEntry.getLayoutStyle());
                    this.srLayoutEntryList.setLayoutMode(srLayoutEntry.getLayoutMode());
                    this.srLayoutEntryList.setPageMode(srLayoutEntry.getPageMode());
                    if (entries != null && speeches != null) {
                        int curcount = entries.size();
                        int fixcount = speeches.size();
                        // Growth: entries whose rec id already exists get the new geometry, and
                        // new rec ids get a fresh child view appended and join the live list. E.g.
                        // going from rec ids 0 to 1 up to 0 to 3 adds children 2 and 3.
                        if (curcount > fixcount) {
                            //需要在原来的基础上在增加
                            for (SRLayoutOptionEntry SRLayoutOptionEntry : entries) {
                                SRLayoutOptionEntry srLayoutOptionEntry = getSRlayoutOptionEntry(speeches, SRLayoutOptionEntry.getRecId());
                                if (srLayoutOptionEntry != null) {
                                    setSrLayoutOptionEntry(srLayoutOptionEntry, SRLayoutOptionEntry);
                                } else {
                                    //增加数据
                                    SRLayoutBindChildView bindChildView = new SRLayoutBindChildView(mContext, SRLayoutOptionEntry.getRecId());
                                    SRLayoutOptionEntry.setChildView(bindChildView);
                                    addView(bindChildView.getView());
                                    speeches.add(SRLayoutOptionEntry);
                                }
                            }

                        } else {
                            //需要删除旧的，更新坐标
                            for (int i = 0; i < speeches.size(); i++) {
                                SRLayoutOptionEntry oldspeeches = speeches.get(i);
                                SRLayoutOptionEntry SRLayoutOptionEntry = getSRlayoutOptionEntry(entries, oldspeeches.getRecId());
                                if (SRLayoutOptionEntry != null) {
                                    //存在的刷新坐标
                                    setSrLayoutOptionEntry(oldspeeches, SRLayoutOptionEntry);
                                }
                            }
                            //将原来的speeches与改变的speeches进行同比，删除
                            int remove = entries.size();
                            int removeNew = getChildCount();
                            int removeCount = removeNew - remove;
                            int count = remove + removeCount;
                            List<Integer> removerectids = new ArrayList<>();
                            for (int j = remove; j < count; j++) {
                                if (j >= speeches.size()) {
                                    continue;
                                }
                                SRLayoutOptionEntry removeentry = speeches.get(j);
                                if (removeentry == null) {
                                    continue;
                                }
                                SRLayoutBindChildView childView = removeentry.getChildView();
                                if (childView != null) {
                                    try {
                                        if (childView.getSrLayoutItemViewEntry() != null) {
                                            // The tile's surface is cleared before its view is
                                            // detached; a failure there is printed and the removal
                                            // continues.
                                            childView.getSrLayoutItemViewEntry().clearSRLayoutItemSurface();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                removerectids.add(speeches.get(j).getRecId());

                            }

                            //删除当前的布局子控件
                            if (removerectids.size() > 0) {
                                for (int i = 0; i < removerectids.size(); i++) {
                                    SRLayoutOptionEntry speechesold = getSRlayoutOptionEntry(speeches, removerectids.get(i));
                                    if (speechesold == null) {
                                        continue;
                                    }
                                    // Entries are looked up again by rec id because removing by
                                    // index would shift positions inside this loop.
                                    speeches.remove(speechesold);
                                }
                            }
                            // removeViewsInLayout does not request a layout itself, so the
                            // requestLayout below is needed.
                            removeViewsInLayout(remove, removeCount);
                        }
                    }
                    this.srLayoutEntryList.setSrLayoutOptionEntries(speeches);
                    requestLayout();
                    invalidate();
                }
            }
            // Snapshots the resulting layout for later changeLayoutXY swaps.
            setCacheLayout(srLayoutEntryList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides or shows only tiles bound to a terminal, i.e. positive bind rec id and term id. Each
     * tile's container and every view inside its video layout are toggled, and the media-overlay
     * z-order follows visibility.
     */
    public void showOrHideVideoView(boolean isShow) {
        List<SRLayoutOptionEntry> optionEntries = getSrLayoutCacheList();

        if (optionEntries == null || optionEntries.size() <= 0) {
            log.E("showOrHideVideoView(): list is null,return.");
            return;
        }

        log.E("showOrHideVideoView(): getChildCount:" + getChildCount());
        for (int ii = 0; ii < optionEntries.size(); ii++) {
            SRLayoutOptionEntry srLayoutOptionEntry = optionEntries.get(ii);

            if (srLayoutOptionEntry != null) {
                SRLayoutBindChildView bindChildView = srLayoutOptionEntry.getChildView();
                if (bindChildView != null) {
                    // Tiles without a binding keep their current visibility.
                    if (bindChildView.getBindRecId() > 0 && bindChildView.getTermId() > 0) {
                        log.E("showOrHideVideoView(): isShow:" + isShow + "  item:" + srLayoutOptionEntry.toString());
                        FrameLayout  layout =(FrameLayout) bindChildView.getView();
                        bindChildView.getView().setVisibility(isShow ? VISIBLE : GONE);
                    }
                }

                if (bindChildView != null) {
                    ViewGroup videolayout = bindChildView.getVideoLayout();
                    log.E("showOrHideVideoView(): videolayout.getChildCount():" + videolayout.getChildCount());
                    for (int i = 0; i < videolayout.getChildCount(); i++) {
                        if (bindChildView.getBindRecId() > 0 && bindChildView.getTermId() > 0) {
                            // Every child of the video layout is cast to SurfaceView.
                            SurfaceView surfaceView = (SurfaceView) videolayout.getChildAt(i);
                            surfaceView.setVisibility(isShow ? VISIBLE : GONE);
                            surfaceView.setZOrderMediaOverlay(isShow ? true : false);
                        }
                    }
                }
            }
        }

    }

    /**
     * 说明： 注销位置通知
     */
    public void deleteLocationObserver() {
        // Registration and removal both happen only on mobile, so the two calls pair up on each
        // platform.
        if (PlatFormTypeUtil.isMobile()) {
            UpdateLocationVideoEvent.getInstance().deleteObserver(this);
        }
    }

    /**
     * 说明： 注册通知
     */
    public void registerLocationObserver() {
        if (PlatFormTypeUtil.isMobile()) {
            UpdateLocationVideoEvent.getInstance().addObserver(this);
        }
    }

    /**
     * 通知观察者位置变更
     *
     * @param o
     * @param arg
     */
    @Override
    public void update(Observable o, Object arg) {
        // The event argument is cast to NotifyCmd, and UPDATE_LOCATION data to List<Integer>
        // without a check. The relayout is posted to the UI thread because observers can be
        // notified from any thread while views must be changed on the UI thread.
        if (o instanceof UpdateLocationVideoEvent) {
            final UpdateLocationVideoEvent.NotifyCmd updateLocation = (UpdateLocationVideoEvent.NotifyCmd) arg;
            switch (updateLocation.getType()) {
                case UPDATE_LOCATION:
                    UIThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSmallChildLayout((List<Integer>) updateLocation.getData());
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    public void clearDataLayout() {

        // Drops the layout and snapshot but not the child views, so a later setSRLayoutEntry takes
        // the first-load path and adds new children next to any still attached;
        // removeLectureSmallWindow detaches them.
        srLayoutEntryList = null;
        if (srLayoutBindChildViewList != null) {
            srLayoutBindChildViewList.clear();
        }

        if (srLayoutCacheList != null) {
            srLayoutCacheList.clear();
            srLayoutCacheList = null;
        }

    }


    /**
     * Releases media code for each child in list order. It also clears label data on each child
     * with video id 31 that shares the screen.
     */
    public void releaseCode() {

        // Every bound child releases its media code in list order; unlike clearLabel, all matching
        // shared-screen children get their labels cleared, not just the first.
        List<SRLayoutOptionEntry> list = getSRLayoutOptionEntryList();
        if (list != null) {

            for (SRLayoutOptionEntry layoutOptionEntry : list) {
                SRLayoutBindChildView childView = layoutOptionEntry.getChildView();
                if (childView != null) {
                    childView.releaseMediaCode(true);
                    if (childView.getVideoId() == BaseAppConfigure.shareParam.shareSrcId && childView.isShardScreen()) {
                        PubLogUtil.writeToFile("", "clearUILayoutData==退会了==删除共享数据...");
                        childView.clearLabelData("releaseCode");
                    }
                }
            }
        }
    }

    public void removeLectureSmallWindow() {
        // Pairs child index ii with entry ii of the live entries, then releases renderers per tile
        // before detaching every child.
        List<SRLayoutOptionEntry> list = getSrLayoutCacheList();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int ii = 0; ii < getChildCount(); ii++) {
            if (ii < list.size()) {
                SRLayoutOptionEntry layoutOptionEntry = list.get(ii);
                if (layoutOptionEntry != null) {
                    SRLayoutBindChildView childView = layoutOptionEntry.getChildView();
                    childView.setBackgroundResource(0);
                    try {
                        if (childView.getSrLayoutItemViewEntry() != null) {
                            try {
                                // The H264 path releases the GL frame renderer and surface; the
                                // YUV path clears frame data and, off box devices, pauses and
                                // tears down the camera GL view.
                                if (BaseConfiguration.isH264) {
                                    log.E("20201128=====删除多余..." + "clearItemRender...unInit");
                                    if (childView.getSrLayoutItemViewEntry().getGlFrameH264Render() != null) {
                                        childView.getSrLayoutItemViewEntry().getGlFrameH264Render().unInit();
                                        childView.getSrLayoutItemViewEntry().setGlFrameH264Render(null);
                                    }
                                    if (childView.getSrLayoutItemViewEntry().getGlh264FrameSurface() != null) {
                                        childView.getSrLayoutItemViewEntry().setGlh264FrameSurface(null);

                                    }


                                } else { //yuvdata
                                    if (childView.getSrLayoutItemViewEntry().getYuvFrameRenderer() != null) {
                                        childView.getSrLayoutItemViewEntry().getYuvFrameRenderer().clearyuvData();
                                        childView.getSrLayoutItemViewEntry().setYuvFrameRenderer(null);
                                    }
                                    if (childView.getSrLayoutItemViewEntry().getYuvSurfaceView() != null) {
                                        childView.getSrLayoutItemViewEntry().setYuvSurfaceView(null);
                                    }
                                    if (!PlatFormTypeUtil.isBox()) {
                                        if (childView.getSrLayoutItemViewEntry().getCameraGLSurfaceView() != null) {
                                            childView.getSrLayoutItemViewEntry().getCameraGLSurfaceView().onPause();
                                            childView.getSrLayoutItemViewEntry().getCameraGLSurfaceView().surfaceDestroyed(null);
                                        }
                                        if (childView.getSrLayoutItemViewEntry().getCameraRender() != null) {
                                            childView.getSrLayoutItemViewEntry().getCameraRender().release();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Errors are printed per tile so one failing release does not stop
                                // the rest.
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Detaches all children; the entries still reference their child views, so a new layout
        // should follow clearDataLayout before reuse.
        removeAllViews();

    }

}
