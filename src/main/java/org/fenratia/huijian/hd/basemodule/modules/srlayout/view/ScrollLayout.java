/*
 * Pages child views sideways or up and down by scrolling this group's own content, laying each
 * child out from fractional PageLayout rectangles scaled to a computed screen size. A touch passes
 * through dispatchTouchEvent, which on mobile under the new layout picks the axis (isUpDown) and
 * can swallow it; then onInterceptTouchEvent, which takes the gesture from children once it passes
 * the touch slop; then onTouchEvent, which drags within the borders and on release uses fling
 * velocity to pick a page through snapToScreen or snapToDestination. snapToScreen either animates
 * the Scroller back to the current page or posts a "change_screen_page" event; computeScroll runs
 * the animation and copies the target page into the current page. The page indices, isUpDown and
 * the global BaseAppConfigure.CurrentGlideDirection are shared by all these paths, and the
 * constructor registers with the ScrollEvent singleton, so onDestroy must be called to unregister.
 */
package org.fenratia.huijian.hd.basemodule.modules.srlayout.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.initialize.request.RResolution;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.event.ScrollEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 左右翻页时候使用
 *
 */
public class ScrollLayout extends ViewGroup implements Observer, Pullable {

    String TAG = ScrollLayout.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private final int scrennTime = 400;
    /**
     * Length in milliseconds of each Scroller animation; the constructor raises it to 400 on box
     * platforms under the new layout.
     */
    private int during = 250;

    private int mDefaultScreen = 0;

    /**
     * Fling threshold in pixels per second, because onTouchEvent computes velocity over 1000 ms.
     * It is static and the constructor can lower it to 150 on mobile, so that change reaches every
     * instance made afterwards.
     */
    private static int SNAP_VELOCITY = 600;// 翻页速度阈值

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * mCurScreen is the horizontal page index now shown; mCurScreenY is the vertical one. Both
     * drive the scroll offset restored in onMeasure.
     */
    private int mCurScreen;//当前显示的界面
    private int mCurScreenY;//当前显示的界面

    private Scroller mScroller;
    private Context mContext;

    /**
     * REST or SCROLLING; onInterceptTouchEvent sets it from the touch slop and onTouchEvent resets
     * it on release.
     */
    private int mTouchState = TOUCH_STATE_REST;

    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * When true, onInterceptTouchEvent defers to the superclass, onTouchEvent refuses the gesture
     * and computeScroll does not move the content.
     */
    private boolean ownSendShare = false;
    private boolean isShareScroll = false;
    private boolean isDrag = false;
    private boolean isChairmanMode = false;
    private boolean isRollCall = false;//和主控交互时，是否需要滚动
    /**
     * When false, onTouchEvent refuses every gesture. No method shown here sets it.
     */
    private boolean isScroll = true;//是否能够滚动
    private boolean isScrolling = false;
    private float startX = 0;
    private float startY = 0;

    /**
     * 明确Y轴移动(上下),还是X移动(左右)
     */
    private boolean isUpDown = false;
    /**
     * True while a Scroller animation is stepping in computeScroll; onTouchEvent refuses new
     * gestures until it is cleared again.
     */
    private boolean scrollFinish = false;

    /**
     * Target page indices that computeScroll copies into mCurScreen and mCurScreenY when an
     * animation is no longer running.
     */
    private int whichScreen = 0;//将展示的界面
    private int whichScreenY = 0;//将展示的界面

    /**
     * Time of the last ACTION_DOWN, used to spot a second down within 200 ms.
     */
    private long lastTouchTime =  SystemClock.elapsedRealtime();//上次的时间
    private List<PageLayout> pageLayoutList = null;

    private VelocityTracker mVelocityTracker;
    private int mMaximumVelocity;

    /**
     * Page size in pixels, used to scale PageLayout fractions, to set the borders and, in vertical
     * mode, as the fixed horizontal scroll position.
     */
    int mScreenWidth = 0;
    int mScreenHeight = 0;
    public int modId = 0;
    /**
     * Set when snapToScreen posts a page change; on non-box platforms ACTION_MOVE events within
     * 500 ms of it are ignored.
     */
    private long startTime = 0;
    /**
     * The three-argument constructor already calls init, so the size is computed twice here.
     */
    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    /**
     * Chooses where the page size comes from by platform: the full-size resolution, the display
     * pixels, or the parent's measured size. During construction the view has not been added to a
     * parent yet, so the last branch falls back to display pixels. Any exception is printed and
     * the earlier size is kept.
     */
    private void init(Context mContext) {
        try {
            if(mContext == null){
                return;
            }else if(PlatFormTypeUtil.is3288() || PlatFormTypeUtil.isAm10()){
                RResolution rResolution = DisplayUtil.getFullSize(mContext);
                if(rResolution != null){
                    mScreenWidth = rResolution.getWidth();
                    mScreenHeight = rResolution.getHeight();
                }
            }else if(PlatFormTypeUtil.isBox()){
                //获取屏幕宽度和高度
                mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
            }else {
                ViewGroup vp = (ViewGroup) getParent();
                if(vp != null){
                    int height = vp.getMeasuredHeight();
                    int width = vp.getMeasuredWidth();
                    isLog("ScrollLayout...initmeasuredWidth00:    " + width+"    measuredHeight:  "+height);
                    mScreenWidth = width;
                    mScreenHeight = height;
                }else {
                    //获取屏幕宽度和高度
                    mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                }
            }
            isLog(" 333==mScreenWidth:"+mScreenWidth +" mScreenHeight: "+mScreenHeight);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void isLog(String log){
    }

    /**
     * Registers this view as an Observer of ScrollEvent, so update receives INIT_VERTICAL commands
     * until onDestroy removes it. The page starts at mDefaultScreen horizontally and 0 vertically.
     */
    public ScrollLayout(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        ScrollEvent.getInstance().addObserver(this);
        mScroller = new Scroller(mContext);
        //默认显示哪一页
        mCurScreen = mDefaultScreen;
        mCurScreenY = 0;
        // Minimum finger travel in pixels before onInterceptTouchEvent treats a move as a scroll.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if(BaseAppConfigure.isNewLayout){
            if(PlatFormTypeUtil.isBox()){
                during = 400;
            }
            if(PlatFormTypeUtil.isMobile()){
                SNAP_VELOCITY = 150;
            }
        }
        init(mContext);
    }

    /**
     * Stores the caller's list by reference; onLayout reads it on every pass and
     * clearPageLayoutList empties the same list object.
     */
    public void setPageLayoutList(List<PageLayout> list){
        pageLayoutList = list;
    }

    /**
     * Both specs must be EXACTLY; otherwise the exception is thrown inside the try and only
     * printed, so children are not measured and the scroll is not restored on that pass.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isLog("ScrollLayout:onMeasure(): widthMeasureSpec:" + widthMeasureSpec +" heightMeasureSpec:" + heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        try{
            if (widthMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException(
                        "CopyScrollLayout only canmCurScreen run at EXACTLY mode!");
            }
            if (heightMode != MeasureSpec.EXACTLY) {
                throw new IllegalStateException(
                        "CopyScrollLayout only can run at EXACTLY mode!");
            }
            isLog("scrollLayout: 当前浏览页： 100 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " + + mCurScreen +"   isUpdown: " +isUpDown);
            int count = getChildCount();
            isLog("ScrollLayout:onMeasure()...mCurScreen:" + mCurScreen +"     mCurScreenY :"+ mCurScreenY +"  count:"+count +" isScrolling:"+isScrolling);
            // Each child is measured with this group's own specs, so every page is as large as the
            // layout itself.
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            }
            // While not dragging or animating, the content is pinned back to the current page.
            // Example: width 1080 and mCurScreen 2 give scrollTo(2160, 0); in vertical mode x
            // stays at mScreenWidth and y is mCurScreenY times the height.
            if (!isScrolling) {
                if(isUpDown){
                    scrollTo(mScreenWidth, mCurScreenY*height);
                }else {
                    scrollTo(mCurScreen * width, 0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Raw screen coordinates of the last ACTION_DOWN seen by onTouchEvent.
     */
    int fingerDownX = 0, fingerDownY = 0;
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        isLog("scrollLayout.onLayout(): 当前浏览页： 11 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                + mCurScreen +"   isUpdown: " +isUpDown);
        int childCount = getChildCount();
        if(BaseAppConfigure.isNewLayout){
            if(PlatFormTypeUtil.is3288() || PlatFormTypeUtil.isAm10()){
                RResolution rResolution = DisplayUtil.getFullSize(mContext);
                if(rResolution != null){
                    mScreenWidth = rResolution.getWidth();
                    mScreenHeight = rResolution.getHeight();
                }
            }else if(PlatFormTypeUtil.isBox()){
                //获取屏幕宽度和高度
                mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
            }else {
                ViewGroup vp = (ViewGroup) getParent();
                if(vp != null){
                    int height = vp.getMeasuredHeight();
                    int width = vp.getMeasuredWidth();
                    isLog("ScrollLayout:onLayout...onLayoutmeasuredWidth00:    " + width+"    measuredHeight:  "+height);
                    mScreenWidth = width;
                    mScreenHeight = height;
                }else {
                    //获取屏幕宽度和高度
                    mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                }
            }
            setLayout(childCount,pageLayoutList,t, l, r,b);
            leftBorder = 0;
            topBorder = 0;
            isLog("scrollLayout: 当前浏览页： 00 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                    + mCurScreen +"   isUpdown: " +isUpDown +"   isUpdown: " +isUpDown);
            // getChildAt returns null for index -1, so with no children the borders keep their old
            // values.
            if (getChildAt(getChildCount()-1) != null){
                // Example with 3 children and width 1080: rightBorder is 3240. With exactly 2
                // children, mCurScreenY 1 and horizontal mode, it becomes 3 widths, which leaves
                // room for the extra page that snapToScreen allows at index 2.
                if(getChildCount() == 2 && mCurScreenY == 1 && !isUpDown){
                    rightBorder = mScreenWidth * 3;
                }else {
                    rightBorder = getChildCount() * mScreenWidth;
                }
                bottomBorder = getChildCount() * mScreenHeight;
            }
            isLog("ScrollLayout:onLayout ***********" + getChildCount());
        }
    }

    /**
     * Each PageLayout gives x, y, width and height as fractions of the page size and names its
     * child through getRecId. Example: x 0.5 and width 0.5 on a 1080-pixel page give left 540 and
     * right 1080. Null entries and ids at or above childCount are skipped. Positions are measured
     * from this group's origin, not from a page, so a child appears on page n only if its
     * fractions place it n page widths or heights away.
     */
    private void setLayout( int childCount, List<PageLayout> list,int t,int childLeft,int r,int b){
        if(list != null){
            isLog("ScrollLayout:setLayout...setBindChildView布局......."+ "重新计算...."
                    + list);
            //更新View的属性。
            int layoutIndex = 0;
            int layoutCount = list.size();
            while (layoutIndex < layoutCount) {
                PageLayout pageLayout = list.get(layoutIndex);
                if (pageLayout != null){
                    int viewId = pageLayout.getRecId();
                    if (childCount > (viewId)) {
                        View view = getChildAt(viewId);
                        double pgw = (pageLayout.getWidth()) * mScreenWidth;//视频width
                        double pgh = (pageLayout.getHeight()) * mScreenHeight;//视频hidht
                        double x = (pageLayout.getX()) * mScreenWidth;
                        double y = (pageLayout.getY()) * mScreenHeight;//视频hidht
                        double xw = x + pgw;// 视频right
                        double yh = y + pgh;// 视频bottom
                        setChildLayout(view, x, y, xw, yh, pgw, pgh);
                    }
                }

                layoutIndex = layoutIndex + 1;
            }
        }
    }

    /**
     * Casting to int truncates each edge toward zero; only the four edges reach View.layout.
     */
    private void setChildLayout(View v,double x ,double y,double xw ,double yh ,double width ,double height){
        v.layout((int) x, (int) y, (int) (xw), (int) (yh));
    }
    /**
     * Animates the horizontal scroll to the current page for a new page width. Example: mCurScreen
     * 1, widthPixels 1920 and getScrollX 1080 give a delta of 840 over the animation length.
     */
    public void onChangeScreen(int widthPixels) {
        isLog("ScrollLayout:onChangeScreen:widthPixels: " + widthPixels + "  getScrollX(): " + getScrollX());
        if (getScrollX() != (mCurScreen * widthPixels)) {
            final int delta = mCurScreen * widthPixels - getScrollX();
            mScroller.startScroll(getScrollX(), 0, delta, 0, during);
            invalidate();
        }
    }

    @Override
    public boolean canPullDown() {
        return false;
    }

    /**
     * True only when more than one child exists, the content is scrolled to the bottom of the
     * stacked children (child count times the first child's height, minus this view's height), the
     * platform is not a box and the scene mode equals 6.
     */
    @Override
    public boolean canPullUp() {
        if(getChildCount() ==1){
            return false;
        }else if (getChildAt(0) != null) {
            if (getScrollY() >= (getChildCount() * getChildAt(0).getHeight() - getMeasuredHeight())) {
                if (!PlatFormTypeUtil.isBox() && BaseConfiguration.VideoSenceMode.Current_Mode == 6) {
                    isLog("scrollLayout: 当前浏览页： 22 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                            + mCurScreen +"   isUpdown: " +isUpDown);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 显示新变化的分页
     * @param currentScreen
     */
    public synchronized void setToScreen(int currentScreen) {
        if(currentScreen == 0) {
            if(isUpDown){
                mCurScreenY = currentScreen;
                whichScreenY = 0;
                scrollTo(mScreenWidth, 0);
            }else {
                mCurScreen = currentScreen;
                whichScreen = 0;
                scrollTo(0, 0);
            }
            isLog("ScrollLayout:setToScreen...onScreenChange...whichScreen:" + currentScreen +"  mCurScreen:"+ mCurScreen +"   isUpDown: " +isUpDown+"   this.mCurScreenY :"+this.mCurScreenY);
            if (null != onScreenChangeListener) {
                isLog("ScrollLayout:setToScreen........翻页22....setToScreen........mCurScreen:"+mCurScreen);
                onScreenChangeListener.onScreenChange(currentScreen);
            }
        }else {
            isLog("scrollLayout:setToScreen: 当前浏览页： 88 ："
                    +"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " + + mCurScreen +"   isUpdown: " +isUpDown);
            currentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
            if (!isUpDown){
                scrollTo(getWidth() * currentScreen, 0);
                whichScreen = currentScreen;
                mCurScreen = currentScreen;
            }else {
                scrollTo(mScreenWidth, getHeight() * currentScreen);
                whichScreenY = currentScreen;
                mCurScreenY = currentScreen;
            }
            isLog("ScrollLayout:setToScreen...onScreenChange...whichScreen:" + currentScreen +"  mCurScreen:"+ mCurScreen+"   isUpDown: " +isUpDown+"   this.mCurScreenY :"+this.mCurScreenY);
            if (null != onScreenChangeListener) {
                isLog("ScrollLayout:setToScreen........翻页22....setToScreen........mCurScreen:"+mCurScreen);
                onScreenChangeListener.onScreenChange(currentScreen);
            }
        }
        isLog("setToScreen():whichScreen:" + currentScreen);
    }
    /**
     * Sets the default and current horizontal page and resets the vertical page to 0 without
     * scrolling; the offset changes on the next onMeasure that runs while not scrolling.
     */
    public void setMoBileNum(int num) {
        mDefaultScreen = num;
        whichScreen = num;
        mCurScreen = num;
        whichScreenY = 0;
        mCurScreenY = 0;
        isLog("setMoBileNum():whichScreen:" + whichScreen);
    }
    /**
     * Same as setMoBileNum(int) with page 1.
     */
    public void setMoBileNum() {
        mDefaultScreen = 1;
        whichScreen = 1;
        mCurScreen = 1;
        whichScreenY = 0;
        mCurScreenY = 0;
    }
    /**
     * Puts the horizontal page at 1 and the vertical page at num, except that when the global
     * glide direction is Horizontal the vertical page is forced back to 0.
     */
    public void updatePageNumY(int num) {
        mDefaultScreen = 1;
        whichScreen = 1;
        mCurScreen = 1;
        whichScreenY = num;
        mCurScreenY = num;
        if(BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal){
            whichScreenY = 0;
            mCurScreenY = 0;
        }
        isLog("updatePageNumY():whichScreen:" + whichScreen);
    }

    /**
     * Reports the vertical index only when this view is in vertical mode and the global direction
     * is Vertical as well; otherwise the horizontal index.
     */
    public int getCurScreen() {
        if (isUpDown && BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical) {
            return mCurScreenY;
        }
        return mCurScreen;
    }
    public int getCurScreenY() {
        return mCurScreenY;
    }

    public int getModId() {
        return modId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        isLog("ScrollLayout:onInterceptTouchEvent...." + "isScroll:" + isScroll + "  isShareScroll:" + isShareScroll + "   ownSendShare:" + ownSendShare + "  scrollFinish:" + scrollFinish + "    getAction:" + ev.getAction());
        // When this side is sending the share, interception falls back to ViewGroup's default and
        // any IllegalArgumentException from it yields false.
        if (ownSendShare) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            final int action = ev.getAction();
            // Once a move has been claimed, later moves return here at once, so the offset fix
            // further down runs only on the move that starts interception.
            if ((action == MotionEvent.ACTION_MOVE) && (mTouchState != TOUCH_STATE_REST)) {
                return true;
            }
            final float x = ev.getX();
            final float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Only the active axis is checked against the slop. Example with slop 16: a
                    // 20-pixel sideways move in horizontal mode claims the gesture, a 10-pixel one
                    // does not.
                    if (!isUpDown) {
                        final int xDiff = (int) Math.abs(mLastMotionX - x);
                        isLog("ScrollLayout:onInterceptTouchEvent....111111111111111111。。。。xDiff=" + xDiff + "    mTouchSlop;" + mTouchSlop);
                        if (xDiff > mTouchSlop) {
                            mTouchState = TOUCH_STATE_SCROLLING;
                        }else{
                            mTouchState = TOUCH_STATE_REST;
                        }
                    } else {
                        final int yDiff = (int) Math.abs(mLastMotionY - y);
                        isLog("ScrollLayout:onInterceptTouchEvent....111111111111111111。。。。xDiff=" + yDiff + "    mTouchSlop;" + mTouchSlop);
                        if (yDiff > mTouchSlop) {
                            mTouchState = TOUCH_STATE_SCROLLING;
                        }else{
                            mTouchState = TOUCH_STATE_REST;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mTouchState = TOUCH_STATE_REST;
                    break;
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    // A down during a running animation is claimed at once, so the finger can
                    // catch the moving page.
                    mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST
                            : TOUCH_STATE_SCROLLING;
                    break;
            }
            // onTouchEvent works in raw screen coordinates while this method stored view-local
            // ones, so the offset between the two is added once. Example: x 250 and rawX 300 shift
            // the stored X by 50.
            if (action == MotionEvent.ACTION_MOVE && mTouchState != TOUCH_STATE_REST) {
                mLastMotionX += ev.getRawX() - x;
                mLastMotionY += ev.getRawY() - y;
            }
            isLog("ScrollLayout:onInterceptTouchEvent....111111111111111111。。。。return=" + (mTouchState != TOUCH_STATE_REST));
            return mTouchState != TOUCH_STATE_REST;
        }

    }

    private float beforeX;

    /**
     * Runs before interception and onTouchEvent. Returning true here consumes the event, so
     * neither children nor onTouchEvent see that move. The axis is decided only on mobile under
     * the new layout, and only once the finger has moved at least 50 pixels along the dominant
     * axis.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        isLog("ScrollLayout:dispatchTouchEvent...." + "isScroll:" + isScroll + "  isShareScroll:" + isShareScroll + "   ownSendShare:" + ownSendShare
                + "  scrollFinish:" + scrollFinish + "    getAction:" + ev.getAction());
        //isDrag表示拖拽遮罩的，拖拽时直接交给父类分发事件。
        if (isDrag()) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                beforeX = ev.getX();
                startX = (int) ev.getRawX();
                startY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (BaseAppConfigure.isNewLayout && PlatFormTypeUtil.isMobile()) {
                    // A dominant sideways move sets horizontal mode. Moves where x increases are
                    // blocked on page 1 when the voice scene is not open; moves where x decreases
                    // pass.
                    if (Math.abs(x - startX) > Math.abs(y - startY) && Math.abs(x - startX) >= 50) {// 左右滑动
                        if (x - startX < 0) {
                            isLog("ScrollLayout:dispatchTouchEvent......右滑");
                        } else if (x - startX > 0) {
                            if (!PlatFormTypeUtil.isBox()) {
                                if (!BaseConfiguration.isOpenVoiceScene && whichScreen == 1) {// (手机,语音场景)并且当前滑动到 语音的场景模式中
                                    isLog("ScrollLayout:dispatchTouchEvent......左滑到语音模式，禁止滑动...");
                                    return true;        //不让滑动。
                                }
                            }
                        }else{
                            isLog("ScrollLayout:dispatchTouchEvent.....未移动..");
                        }
                        isUpDown = false;
                    } else if (Math.abs(x - startX) < Math.abs(y - startY) && Math.abs(y - startY) >= 50 ) {// 上下滑动
                        if (PlatFormTypeUtil.isBox()){      //盒子上不能上下滑动。
                            return true;
                        }
                        if(isChairmanMode || isRollCall){
                            PubLogUtil.writeToFile(TAG,"当前是主席模式，不支持上下滑动");
                            return true;
                        }
                        if (mCurScreen == 1 ) {//当前在视频的场景模式
                            isLog("ScrollLayout:dispatchTouchEvent......上下滑动....");
                            if(getChildCount() > 1 || isShareScroll) {
                                if(BaseAppConfigure.existBrowse){
                                    isUpDown = true;
                                } else {    //视频，网页 不让滑动。
                                    return true;
                                }
                            }else {
                                isLog("scrollLayout: 当前浏览页： 77 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                                        + mCurScreen +"   isUpdown: " +isUpDown);
                                return true;
                            }
                        } else{     // 语音，共享场景模式。
                            isLog("ScrollLayout:dispatchTouchEvent......上下滑动.11...");
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        isLog("ScrollLayout:dispatchTouchEvent....supersupersupersupersuper......");
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false, refusing the gesture, while sharing, dragging a mask, animating, when
     * scrolling is disabled, or on page 1 of a box under the old layout. Otherwise every event is
     * consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        isLog("ScrollLayout:onTouchEvent...." + "isScroll:" + isScroll + "  isShareScroll:" + isShareScroll + "   ownSendShare:" + ownSendShare + "  scrollFinish:" + scrollFinish + "  getAction:" + event.getAction()+"  isUpDown:"+isUpDown+ "  isDrag:"+isDrag);
        // 当自己发送共享时，布局不会自动滚动
        if (ownSendShare) {
            return false;
        }
        if(isDrag){
            return false;
        }
        if(!BaseAppConfigure.isNewLayout && whichScreen == 1 && PlatFormTypeUtil.isBox()){
            return false;
        }
        if (!isScroll) {
            return false;
        }
        if(isShareScroll){
            return false;
        }
        if(scrollFinish){
            isLog("ScrollLayout:onTouchEvent....上次滑动没结束，不能滑动翻页...");
            return false;
        }
        // The tracker is created on first use and recycled after each release, so each gesture
        // gets a fresh one.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
            mMaximumVelocity = ViewConfiguration.get(getContext())
                    .getScaledMaximumFlingVelocity();
        }
        mVelocityTracker.addMovement(event);
        final int action = event.getAction();
        final float x = event.getRawX();
        final float y = event.getRawY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mVelocityTracker.clear();
                mVelocityTracker.addMovement(event);

                // The action was read into a local before this, so this handler still runs the
                // down branch; only later readers of the event see the cancel.
                long currentTime = SystemClock.elapsedRealtime();
                if((currentTime -lastTouchTime) < 200){
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
                lastTouchTime = currentTime;

                // A new touch stops any running animation, so the drag starts from the current
                // offset.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mLastMotionY = y;
                fingerDownX = (int) event.getRawX();
                fingerDownY = (int) event.getRawY();
                isLog("ScrollLayout:onTouchEvent..ACTION_DOWN......");
                break;
            case MotionEvent.ACTION_MOVE:
                // Ignores moves for 500 ms after a page change is posted, on non-box platforms
                // only.
                if(System.currentTimeMillis()-startTime<=500&&!PlatFormTypeUtil.isBox()){//防止频繁的滑动,某一时间段内不处理滑动事件。
                    isLog("mscrollLayout:   禁止频繁滑动");
                    return true;
                }
                isLog("mscrollLayout:   可以滑动了");
                if (!isUpDown) {
                    int deltaX = (int) (mLastMotionX - x);
                    isLog("ScrollLayout===x: " + x + " mLastMotionX: " + mLastMotionX + " getScrollX():" + getScrollX()+ " getWidth(): " + getWidth()+ " leftBorder: " + leftBorder +" rightBorder: " + rightBorder);
                    isLog("ScrollLayout===x:mCurScreenY: "
                            +mCurScreenY
                            +"    isUpDown:"+isUpDown+"  mCurScreen:  " + + mCurScreen
                            +"   getChildCount: "+getChildCount());
                    // Clamps the drag to the borders. Example: getScrollX 20 and deltaX -50 give
                    // -30, below leftBorder 0, so the content is pinned at 0. The stored X is not
                    // updated when clamped, so the next delta is measured from the last accepted
                    // point.
                    if (getScrollX() + deltaX < leftBorder) {
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE......leftBorder:" + leftBorder + " mLastMotionX: " + mLastMotionX);
                        scrollTo(leftBorder, 0);
                        return true;
                    } else if (getScrollX() + getWidth() + deltaX > rightBorder) {
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....rightBorder:" + rightBorder);
                        // 网页视频模式下允许越过右边界
                        if(getChildCount() != 2 || isUpDown || mCurScreenY != 1){
                            scrollTo(rightBorder - getWidth(), 0);
                            return true;
                        }
                    }
                    mLastMotionX = x;
                    if(deltaX != 0){
                        isScrolling = true;
                        if(onScreenChangeListener != null){
                            onScreenChangeListener.onMoveScreen();
                        }
                    }
                    isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....deltaX:" + deltaX);
                    scrollBy(deltaX, 0);
                } else{
                    if (PlatFormTypeUtil.isBox()){
                        return true;
                    }
                    int deltaY = (int) (mLastMotionY - y);
                    isLog("ScrollLayout===y: " + y + " mLastMotionY: " + mLastMotionY + " getScrollY():" + getScrollY()
                            + " getheight(): " + getHeight() + " topBorder: "+topBorder +" bottomBorder: " + bottomBorder);
                    if (getScrollY() + deltaY < topBorder) {
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE......topBorder:" + topBorder + " mLastMotionY: " + mLastMotionY);
                        // In vertical mode x stays at mScreenWidth; only y is clamped between
                        // topBorder and bottomBorder minus the height.
                        scrollTo(mScreenWidth, topBorder);
                        return true;
                    } else if (getScrollY() + getHeight() + deltaY > bottomBorder) {
                        isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....bottomBorder:" + bottomBorder);
                        scrollTo(mScreenWidth, bottomBorder - getHeight());
                        return true;
                    }
                    mLastMotionY = y;
                    if(deltaY != 0){
                        isScrolling = true;
                        if(onScreenChangeListener != null){
                            onScreenChangeListener.onMoveScreen();
                        }
                    }
                    isLog("ScrollLayout:onTouchEvent..ACTION_MOVE.....deltaY:" + deltaY);
                    scrollBy(0, deltaY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                int distanceDownX = fingerDownX - (int) event.getRawX();
                event.getRawY();
                // Velocity in pixels per second, capped at the system maximum fling speed.
                // Positive X means the finger moved right, toward the previous page.
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                int velocityY = (int) mVelocityTracker.getYVelocity();

                mVelocityTracker.clear();
                if (!isUpDown) {
                    // A horizontal release always resets the global direction to Horizontal.
                    BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;
                    log.E("BaseAppConfigure.CurrentGlideDirection==222==" + BaseAppConfigure.CurrentGlideDirection);
                    isLog("ScrollLayout:onTouchEvent....ACTION_UP....velocityX:" + velocityX + "   mCurScreen:" + mCurScreen
                            + "   getChildCount:" + getChildCount()+"  distanceDownX: "+ distanceDownX);
                    isLog("scrollLayout: 当前浏览页： 66 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                            + mCurScreen +"   isUpdown: " +isUpDown);
                    // Example: velocityX 800 on page 2 with a threshold of 600 goes to page 1. On
                    // page 1 with the content already at or past page 1's left edge, the drag
                    // reversed, so the nearest page is chosen instead. Box platforms always snap
                    // to the nearest page.
                    if (velocityX > SNAP_VELOCITY && mCurScreen > 0) {
                        // Fling enough to move left
                        if(mCurScreen == 1 && getScrollX()>= (getWidth() * mCurScreen)){
                            isLog("ScrollLayout...snapToScreen...is left......出现异常情况.....");
                            snapToDestination();
                        }else if(PlatFormTypeUtil.isBox()){
                            isLog("ScrollLayout====滑动。。");
                            snapToDestination();
                        }else{
                            isLog("ScrollLayout...snapToScreen...is left");
                            snapToScreen(mCurScreen - 1);
                        }
                    } else if (velocityX < -SNAP_VELOCITY && ( mCurScreen < getChildCount() -1
                            || (mCurScreenY == 1 && getChildCount() == 2 && !isUpDown)) ) {
                        // Fling enough to move right
                        isLog("scrollLayout: 当前浏览页： 55 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                                + mCurScreen +"   isUpdown: " +isUpDown);
                        // The right fling may also go from page 1 to page 2 when there are 2
                        // children, mCurScreenY is 1 and the platform is not a box. Otherwise the
                        // same reversal check and box rule apply as for the left fling.
                        if(!PlatFormTypeUtil.isBox() && mCurScreenY == 1 && getChildCount() == 2 && !isUpDown){
                            snapToScreen(mCurScreen + 1);
                        }else if(mCurScreen == 1 && getScrollX() <= (getWidth() * mCurScreen)){
                            //往一个方向滑动，松手的时候往返滑动
                            isLog("ScrollLayout...snapToScreen...is right......出现异常情况.....");
                            snapToDestination();
                        }else if(PlatFormTypeUtil.isBox()){
                            isLog("ScrollLayout====snapToDestination..");
                            snapToDestination();
                        }else{
                            isLog("ScrollLayout...snapToScreen...is right");
                            snapToScreen(mCurScreen + 1);
                        }

                    } else {
                        isLog("ScrollLayout...snapToDestination...not move。。。");
                        snapToDestination();
                    }
                } else if (PlatFormTypeUtil.isMobile()) {        //手机模式时候，才处理上下滑动事件。
                    isLog("ScrollLayout:onTouchEvent():....ACTION_UP....velocityY:" + velocityY + "   mCurScreenY:" + mCurScreenY
                            + "   getChildCount:" + getChildCount()+"  getScrollY() >= (mCurScreenY * getHeight()):  "+(getScrollY() >= (mCurScreenY * getHeight())));
                    isLog("ScrollLayout:onTouchEvent():: 当前浏览页： 44 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                            + mCurScreen +"   isUpdown: " +isUpDown);
                    // Positive Y velocity means the finger moved down, toward the previous
                    // vertical page. On page 1 with the content already at or below its top edge,
                    // the drag reversed, so the nearest page is chosen.
                    if (velocityY > SNAP_VELOCITY && mCurScreenY > 0) {//手指顺着屏幕向下滑动
                        BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Vertical;
                        log.E("ScrollLayout:onTouchEvent():BaseAppConfigure.CurrentGlideDirection==3333=0=" + BaseAppConfigure.CurrentGlideDirection);
                        // Fling enough to move down
                        if(mCurScreenY == 1 && getScrollY() >= (getHeight() * mCurScreenY)){
                            isLog("ScrollLayout:onTouchEvent():...snapToScreen...is top......出现异常情况.....");
                            snapToDestination();
                        }else{
                            isLog("ScrollLayout:onTouchEvent():...snapToScreen...is top");
                            snapToScreen(mCurScreenY - 1);
                        }
                    } else if (velocityY < -SNAP_VELOCITY && mCurScreenY < getChildCount() -1) {
                        // Fling enough to move up
                        BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Vertical;
                        log.E("ScrollLayout:onTouchEvent():BaseAppConfigure.CurrentGlideDirection==3333=1=" + BaseAppConfigure.CurrentGlideDirection);
                        isLog("ScrollLayout:onTouchEvent():: 当前浏览页： 33 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                                + mCurScreen +"   isUpdown: " +isUpDown);
                        if(mCurScreenY == 1 &&getScrollY() <= (getHeight() * mCurScreenY)){//证明刚开始滑动，就上下来回了。
                            isLog("ScrollLayout:onTouchEvent():...snapToScreen...is bottom......出现异常情况.....");
                            snapToDestination();
                        }else{
                            isLog("ScrollLayout:onTouchEvent():...snapToScreen...is bottom");
                            snapToScreen(mCurScreenY + 1);
                        }
                    } else {//居中
                        isLog("ScrollLayout:onTouchEvent():...snapToDestination...not move。。。");
                        snapToDestination();
                    }
                }
                if (mVelocityTracker != null) {
                    mVelocityTracker.clear();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                // Resetting the state lets onInterceptTouchEvent start the next gesture in REST;
                // invalidate triggers computeScroll on the next draw.
                mTouchState = TOUCH_STATE_REST;
                invalidate();
        }
        return true;
    }

    /**
     * 根据滑动方向，判断应该居中的页
     */
    public void snapToDestination() {
        if (isUpDown){
            final int screenHeight = getHeight();
            final int destScreen = (getScrollY() + screenHeight / 2) / screenHeight;
            if (destScreen >= 1) {
                BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Vertical;
            } else {
                BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;
            }
            isLog("ScrollLayout:snapToDestination....screenHeight:" + screenHeight + "  destScreen:" + destScreen + "    getScrollY():" + getScrollY());
            snapToScreen(destScreen);
        }else{
            final int screenWidth = getWidth();
            final int destScreen = (getScrollX() + screenWidth / 2) / screenWidth;
            isLog("ScrollLayout:snapToDestination....mCurScreenY: " + mCurScreenY + " screenWidth:" + screenWidth + "  destScreen:" + destScreen +"  getScrollX: "+ getScrollX());
            snapToScreen(destScreen);
        }

    }

    /**
     * Does nothing unless the new layout is active. The parameter hides the whichScreen field, so
     * every assignment to whichScreen here changes only the local value. For the page already
     * shown it animates the Scroller back onto that page. For any other page it does not scroll;
     * it posts "change_screen_page" with the index and starts the 500 ms move lockout.
     */
    public void snapToScreen(int whichScreen) {
        if (BaseAppConfigure.isNewLayout) {
            isLog("snapToScreen: snapToScreen:  isUpDown:" + isUpDown);
            if (isUpDown) {
                isLog("ScrollLayout:snapToScreen======" + whichScreen);
                whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
                int delta = whichScreen * getHeight() - getScrollY();
                isLog("ScrollLayout:snapToScreen.......whichScreen:" + whichScreen + "   getScrollY:" + getScrollY()
                        + "      :" + whichScreen * getHeight() + " mCurScreenY:" + mCurScreenY + " getChildCount: " + getChildCount());
                isLog("scrollLayout: 当前浏览页： 99 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                        + mCurScreen +"   isUpdown: " +isUpDown);
                if (mCurScreenY == whichScreen) {
                    isLog("ScrollLayout:snapToScreen===已经在当前页码了===" + " 11111111111" + mCurScreenY);
                    // Starts x at mScreenWidth with no horizontal change, so only y moves by
                    // delta.
                    mScroller.startScroll(mScreenWidth, getScrollY(), 0, delta, during);
                } else {
                    // Going back to vertical page 0 leaves vertical mode, and the posted event
                    // then carries the current horizontal page.
                    if(whichScreen == 0){
                        BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;
                        log.E("BaseAppConfigure.CurrentGlideDirection==111==" + BaseAppConfigure.CurrentGlideDirection);
                        mCurScreenY = 0;
                        whichScreenY = 0;
                        isUpDown = false;
                        whichScreen = mCurScreen;
                    }
                    isLog("ScrollLayout:snapToScreen==开始切换分页====" + whichScreen);
                    EventBusHander.getInstance().handMessageEvent("change_screen_page", whichScreen);
                    startTime = System.currentTimeMillis();
                }
            }else{
                isLog("ScrollLayout:snapToScreen======" + whichScreen);
                int clampedScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
                // 网页视频模式下允许翻到第 2 页
                if(!PlatFormTypeUtil.isBox() && mCurScreenY == 1 && getChildCount() == 2 && !isUpDown && whichScreen == 2){
                    whichScreen = 2;
                }else {
                    whichScreen = clampedScreen;
                }
                isLog("scrollLayout: 当前浏览页： 88 ："+"   mPageY:  " +mCurScreenY  +"   mCurScreen:  " +
                        + mCurScreen +"   isUpdown: " +isUpDown);
                int delta = whichScreen * getWidth() - getScrollX();
                isLog("ScrollLayout:snapToScreen.......whichScreen:" + whichScreen + "   getScrollX:" + getScrollX()
                        + "      :" + whichScreen * getWidth() + " mCurScreen:" + mCurScreen + " getChildCount: " + getChildCount());
                // Counts as the same page only when the vertical index is 0 or below; otherwise
                // the vertical index is reset and a page change is posted, even if the horizontal
                // index is unchanged.
                if (mCurScreen == whichScreen && mCurScreenY <= 0) {
                    isLog("ScrollLayout:snapToScreen===已经在当前页码了==111111111111  " + mCurScreen);
                    mScroller.startScroll(getScrollX(), 0, delta, 0, during);
                } else {
                    isLog("ScrollLayout:snapToScreen==开始切换分页====" + whichScreen);
                    mCurScreenY = 0;
                    whichScreenY = 0;
                    //切换分页的方法。
                    EventBusHander.getInstance().handMessageEvent("change_screen_page", whichScreen);
                    startTime = System.currentTimeMillis();

                }
            }
        }
        isLog("snapToScreen():whichScreen:" + whichScreen);
    }

    /**
     * Leaves vertical mode: the global direction becomes Horizontal, the vertical page becomes 0
     * and the horizontal target follows the current page. update calls this for INIT_VERTICAL.
     */
    public void setCurrentY() {
        BaseAppConfigure.CurrentGlideDirection = BaseAppConfigure.GlideDirection.Horizontal;
        log.E("BaseAppConfigure.CurrentGlideDirection==000==" + BaseAppConfigure.CurrentGlideDirection);
        mCurScreenY = 0;
        whichScreenY = 0;
        isUpDown = false;
        whichScreen = mCurScreen;
        isLog("setCurrentY():whichScreen:" + whichScreen);
    }

    public void setDrag(boolean is) {
        isDrag = is;
    }

    public boolean isDrag() {
        return isDrag;
    }

    public void setOwnSendShare(boolean ownSendShare) {
        this.ownSendShare = ownSendShare;
    }

    /**
     * Sets both the share-scroll flag and ownSendShare to the same value, whereas setOnScroll
     * changes only the former.
     */
    public void setShareAndScroll(boolean is) {
        isShareScroll = is;
        ownSendShare = isShareScroll;
    }
    public void setConfMmode(boolean chairmanMode){
        log.E("当前是否是主席模式");
        isChairmanMode = chairmanMode;
    }
    public void setIsRollCall(boolean isRollCall){
        this.isRollCall = isRollCall;
    }

    public void setOnScroll(boolean is) {
        isShareScroll = is;
    }

    public void setModId(int modId) {
        this.modId = modId;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ScrollEvent) {
            ScrollEvent.NotifyCmd mCmd = (ScrollEvent.NotifyCmd) arg;
            switch (mCmd.type) {
                case INIT_VERTICAL:
                    setCurrentY();
                    break;
            }
        }
    }

    private OnScreenChangeListener onScreenChangeListener;

    public void setOnScreenChangeListener(OnScreenChangeListener onScreenChangeListener) {
        this.onScreenChangeListener = onScreenChangeListener;
    }

    //有滑动事件发生都会触发
    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
        void onMoveScreen();
        void onDefaultScreen();
    }

    /**
     * Must be called when the view is discarded, or the ScrollEvent singleton keeps a reference to
     * it.
     */
    public void onDestroy() {
        ScrollEvent.getInstance().deleteObserver(this);
    }

    /**
     * Called by the framework while drawing. On AM10 it returns early when no animation is active;
     * while ownSendShare is set it does not move the content.
     */
    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset() && PlatFormTypeUtil.isAM10()) {
            return;
        }
        isLog("ScrollLayout:computeScroll......computeScrollOffset:"+mScroller.computeScrollOffset() +"  ownSendShare:"+ownSendShare);
        if(!ownSendShare){
            // computeScrollOffset advances the Scroller; the view scrolls to the new position and
            // postInvalidate asks for another frame, so the animation runs until the Scroller
            // finishes.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
                postInvalidate();
                isLog("ScrollLayout:computeScroll....移动中。。。");
                isScrolling = true;
                scrollFinish = true;
                if (onScreenChangeListener != null) {
                    onScreenChangeListener.onMoveScreen();
                }
            } else {
                isLog("ScrollLayout:computeScroll....移动结束。。。");
                isScrolling = false;
                scrollFinish = false;
                if (isUpDown) {
                    if ((whichScreenY == mCurScreenY)) {
                        isLog("ScrollLayout:computeScroll   isUpDown ....移动结束。。。已经在当前页了......" + isUpDown);
                    }else{
                        mCurScreenY = whichScreenY;
                    }
                    if (onScreenChangeListener != null) {
                        isLog("ScrollLayout:computeScroll....移动结束。。。开始翻页......whichScreenY：" + whichScreenY);
                        onScreenChangeListener.onScreenChange(whichScreenY);
                    }
                } else {
                    if (whichScreen == mCurScreen) {
                        isLog("ScrollLayout:computeScroll....移动结束。。。已经在当前页了......");
                    }else{
                        mCurScreen = whichScreen;
                    }
                    if (onScreenChangeListener != null) {
                        isLog("ScrollLayout:computeScroll....移动结束。。。开始翻页......whichScreen：" + whichScreen);
                        onScreenChangeListener.onScreenChange(whichScreen);
                    }
                }

                if(!isScrolling){
                    if (onScreenChangeListener != null) {
                        onScreenChangeListener.onDefaultScreen();
                    }
                }
            }
        }
        // The superclass call comes last, after this view's own scroll position is updated.
        super.computeScroll();
    }

    /**
     * 左上右下位置范围
     */
    private int leftBorder;
    private int topBorder;
    private int rightBorder;
    private int bottomBorder;

    public List<PageLayout> getPageLayoutList(){
        return pageLayoutList;
    }
    /**
     * Empties the list object given to setPageLayoutList, so the caller's list is emptied too,
     * then drops the reference so onLayout skips child placement.
     */
    public void clearPageLayoutList(){
        if(pageLayoutList !=null){
            pageLayoutList.clear();
            pageLayoutList = null;
        }
    }



}
