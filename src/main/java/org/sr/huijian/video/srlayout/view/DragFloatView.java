/*
 * Makes a FrameLayout that the user can drag inside its ancestors' bounds once
 * setCustomIsDrag(true) has been called, and that slides to the nearer side edge when released. On
 * ACTION_DOWN it reads the bounds from its ancestors and asks them to stop intercepting touches.
 * Each ACTION_MOVE clamps the view to margins computed from hideSize, getTopDistance and
 * getBottomDistance and moves it with layout(). ACTION_UP runs animSlide to snap to the left or
 * right edge, then saves the chosen side and the vertical position through DragViewPositionSpUtil.
 * DragViewEvent is told whenever a drag starts or continues and when it ends.
 */
package org.sr.huijian.video.srlayout.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.sr.huijian.video.srlayout.event.DragViewEvent;
import org.sr.huijian.video.srlayout.util.DragViewPositionSpUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

/***
 * 类描述：可移动，且可靠边的悬浮窗
 * 计算控件的手动移动整个距离，然后看当前位置是否需要靠左或靠右展示，
 */
public class DragFloatView extends FrameLayout {
    private final String TAG = DragFloatView.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private void isLog(String msg) {
    }
    /**
     * Raw screen coordinates of the previous touch event; each move applies only the step since
     * the last event and then overwrites them.
     */
    private float lastX, lastY;
    /**
     * Bounds used for clamping and snapping; onLayout fills them from the direct parent and
     * ACTION_DOWN from the outermost of up to three ancestor ViewGroups, and they stay 0 until
     * either runs.
     */
    private int mRootMeasuredWidth = 0;
    private int mRootMeasuredHeight = 0;
    /**
     * Gap kept from the left and right edges; initView sets it to four fifths of the
     * sr_srlayout_dp_10 dimension, e.g. 30px gives 24px.
     */
    private int hideSize = 0;
    /**
     * Base vertical gap added to the top and bottom limits; holds the same value as hideSize.
     */
    private int edgesMargin = 0;
    /**
     * Gates the bound refresh in onLayout and whether onTouchEvent consumes events after movement.
     */
    private boolean mIsDrug = true;//是否需要拖动，默认true
    private boolean mCustomIsAttach = true;//是否需要吸附，默认true
    /**
     * Master switch, false by default, so all touches get FrameLayout's default handling until
     * setCustomIsDrag(true) is called.
     */
    private boolean mCustomIsDrag = false;
    /**
     * Set once a nonzero move is seen in the current gesture; after that every later move keeps
     * isDrag true even with a zero step.
     */
    private boolean isDraged = false;
    /**
     * True when the current gesture has moved, which makes onTouchEvent consume the event instead
     * of passing it to the default handling.
     */
    private boolean isDrag = false;

    public DragFloatView(Context context) {
        this(context, null);
    }

    public DragFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 自定义父布局是否拦截事件
     */
    private void customRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        isLog("onTouchEvent......a:" + getParent());
        getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        // The direct parent is called without a null check, so the view must be attached; each
        // deeper level is called only when every ancestor beneath it exists.
        if (getParent().getParent() != null) {
            isLog("onTouchEvent......b:" + getParent().getParent());
            getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        if (getParent().getParent() != null && getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......c:" + getParent().getParent().getParent());
            getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }

        if (getParent().getParent() != null && getParent().getParent().getParent() != null && getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent.....d:" + getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }

        if (getParent().getParent() != null && getParent().getParent().getParent() != null && getParent().getParent().getParent().getParent() != null && getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......e:" + getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }

        if (getParent().getParent() != null && getParent().getParent().getParent() != null && getParent().getParent().getParent().getParent() != null && getParent().getParent().getParent().getParent().getParent() != null && getParent().getParent().getParent().getParent().getParent().getParent() != null) {
            isLog("onTouchEvent......f:" + getParent().getParent().getParent().getParent().getParent().getParent());
            getParent().getParent().getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * 底部可拖动的边距
     */
    private int getBottomDistance() {
        if (BaseAppConfigure.headViewExist) {
            if(BaseAppConfigure.headViewIsVisiable){
                int distance = edgesMargin;
                distance = distance + EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_68);
                return distance;
            }else{
                return edgesMargin;
            }
        } else {

            return edgesMargin;
        }
    }

    /**
     * Upper limit measured from the top: edgesMargin, plus the status bar height when the bounds
     * are taller than wide, plus sr_srlayout_dp_50 when the head view is visible, e.g. 24 + 60 +
     * 150 = 234px.
     */
    private int getTopDistance() {

        int distance = 0;
        if(BaseAppConfigure.headViewIsVisiable){
            distance = edgesMargin;
            if (mRootMeasuredHeight > mRootMeasuredWidth) {
                distance = distance + ScreenUtils.getStatusBarHeight(EnContext.get());
            }
            if(BaseAppConfigure.headViewIsVisiable){
                distance = distance + EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_50);
            }
        }else{
            distance = edgesMargin;
            if (mRootMeasuredHeight > mRootMeasuredWidth) {
                distance = distance + ScreenUtils.getStatusBarHeight(EnContext.get());
            }
        }
        return distance;
    }

    private void initView() {
        mRootMeasuredWidth = 0;
        mRootMeasuredHeight = 0;
        hideSize = (4 * EnContext.get().getResources().getDimensionPixelSize(R.dimen.sr_srlayout_dp_10)) / 5;
        edgesMargin = hideSize;
    }

    /**
     * 精细对整个View移动进行处理，
     *
     * @param view    控件
     * @param fromInt 开始移动的位置
     * @param toInt   移动到的位置
     * @param time    移动的时间
     */
    public void animSlide(final View view, final int fromInt, final int toInt, int time, final int topEdge, final int bottomEdge) {
        // Animates only the left edge from fromInt to toInt; every frame lays out this view with
        // the given fixed top and bottom, and with the width taken from the view argument.
        final ValueAnimator animator = ValueAnimator.ofInt(fromInt, toInt);
        isLog("from   " + fromInt + "   " + toInt);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int X = (int) animation.getAnimatedValue();
                DragFloatView.this.layout(X, topEdge, X + view.getWidth(), bottomEdge);

            }
        });
        // ValueAnimator rejects a negative duration, so it is raised to 0, which makes the view
        // jump straight to toInt.
        if (time < 0) {
            time = 0;
        }
        animator.setDuration(time);
        animator.start();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // After the normal layout pass, records the direct parent's measured size as the drag
        // bounds; the cast assumes the parent is a ViewGroup.
        super.onLayout(changed, left, top, right, bottom);
        if (mIsDrug) {
            ViewGroup root = (ViewGroup) getParent();
            if (root != null) {
                mRootMeasuredHeight = root.getMeasuredHeight();
                mRootMeasuredWidth = root.getMeasuredWidth();
                isLog("mScreenWidth mRootMeasuredWidth：" + " " + mRootMeasuredWidth + "   mRootMeasuredHeight:" + mRootMeasuredHeight);
            }
            isLog("DragFloatView111  getLeft:" + getLeft() + " left: " + left + "   getTop:  " + getTop() + " Top: " + top + "    getRight: " + getRight() + " right: " + right + "   getBottom: " + getBottom() + " bottom: " + bottom);

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With dragging off, ancestors may intercept again and the event gets default handling.
        if(!mCustomIsDrag){
            customRequestDisallowInterceptTouchEvent(false);
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                customRequestDisallowInterceptTouchEvent(true);
                isDrag = false;
                isDraged = false;
                ViewGroup root = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
                if (root != null) {
                    mRootMeasuredHeight = root.getMeasuredHeight();
                    mRootMeasuredWidth = root.getMeasuredWidth();
                }
                // Each ancestor that is present overwrites the bounds, so the outermost of the
                // three ViewGroups wins; with all three present, the great-grandparent's size is
                // used.
                ViewGroup parent = root != null && root.getParent() instanceof ViewGroup ? (ViewGroup) root.getParent() : null;
                if (parent != null) {
                    mRootMeasuredHeight = parent.getMeasuredHeight();
                    mRootMeasuredWidth = parent.getMeasuredWidth();
                }
                ViewGroup grandParent = parent != null && parent.getParent() instanceof ViewGroup ? (ViewGroup) parent.getParent() : null;
                if (grandParent != null) {
                    mRootMeasuredHeight = grandParent.getMeasuredHeight();
                    mRootMeasuredWidth = grandParent.getMeasuredWidth();
                }
                isLog("mScreenWidth mRootMeasuredWidth：" + " " + mRootMeasuredWidth + "   mRootMeasuredHeight:" + mRootMeasuredHeight);
                DragViewEvent.getInstance().dragEvent(true);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                customRequestDisallowInterceptTouchEvent(true);
                DragViewEvent.getInstance().dragEvent(true);
                // Whole pixels moved since the previous event; the fractional part is dropped.
                int dx = (int) (event.getRawX() - lastX);
                int dy = (int) (event.getRawY() - lastY);
                if (isDraged) {
                    isDrag = true;
                } else {
                    if (dx == 0 && dy == 0) {
                        isDraged = false;
                    } else {
                        isDraged = true;
                        isDrag = true;
                    }
                }
                // Clamps the current frame into the allowed area before adding the step, so a view
                // placed outside the margins is first pulled back inside.
                int top = getTop();
                int left = getLeft();
                int right = getRight();
                int bottom = getBottom();
                if (top <= getTopDistance()) {
                    top = getTopDistance();
                    bottom = getTopDistance() + getHeight();
                }
                if (bottom > mRootMeasuredHeight - getBottomDistance()) {
                    top = mRootMeasuredHeight - getHeight() - getBottomDistance();
                    bottom = mRootMeasuredHeight - getBottomDistance();
                }
                if (left <= hideSize) {
                    left = hideSize;
                    right = getWidth() + hideSize;
                }
                // Runs after the left check, so when the bounds are narrower than the width plus
                // both gaps, the right-edge position wins.
                if (right >= mRootMeasuredWidth - hideSize) {//靠右
                    left = mRootMeasuredWidth - getWidth() - hideSize;
                    right = mRootMeasuredWidth - hideSize;
                }
                // Adds the step and clamps again, e.g. bounds 1080 wide, view 200 wide, hideSize
                // 24: left 800 with dx=+100 gives 900, and its right edge of 1100 passes 1056, so
                // the view settles at 856..1056.
                left = left + dx;
                right = right + dx;
                top = top + dy;
                bottom = bottom + dy;
                if (left <= hideSize) {
                    left = hideSize;
                    right = getWidth() + hideSize;
                }
                if (right >= mRootMeasuredWidth - hideSize) {//靠右
                    left = mRootMeasuredWidth - getWidth() - hideSize;
                    right = mRootMeasuredWidth - hideSize;
                }
                if (top <= getTopDistance()) {
                    top = getTopDistance();
                    bottom = getTopDistance() + getHeight();
                }
                // The bottom check comes after the top check, so when both limits are crossed the
                // bottom position wins.
                if (bottom > mRootMeasuredHeight - getBottomDistance()) {
                    top = mRootMeasuredHeight - getHeight() - getBottomDistance();
                    bottom = mRootMeasuredHeight - getBottomDistance();
                }
                // 按照左上右下的顺序进行布局
                this.layout(left, top, right, bottom);
                // Stores the raw position that was just reached as the base for the next step.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                customRequestDisallowInterceptTouchEvent(false);
                DragViewEvent.getInstance().dragEvent(false);
                // Left position that would centre the view; the view snaps left when it sits left
                // of this point, else right, e.g. 1080 and 200 give 440, so left 300 slides to 24
                // and left 440 slides to 856.
                int centerLeft = (mRootMeasuredWidth - getWidth()) / 2;
                int topAttach = getTop();
                int bottomAttach = getBottom();
                // Also clamps the vertical position so that every frame of the snap animation
                // stays within the top and bottom limits.
                if (topAttach <= getTopDistance()) {
                    topAttach = getTopDistance();
                    bottomAttach = getTopDistance() + getHeight();
                }
                if (bottomAttach >= mRootMeasuredHeight - getBottomDistance()) {
                    bottomAttach = mRootMeasuredHeight - getBottomDistance();
                    topAttach = bottomAttach - getHeight();
                }
                isLog("ACTION_UP:  "+mRootMeasuredWidth +"  getRight:  "+getWidth()+"   hideSize: "+hideSize);
                if (getLeft() < centerLeft) {
                    getLeft();
                    animSlide(this, getLeft(), hideSize, 200, topAttach, bottomAttach);
                    DragViewPositionSpUtil.setDragViewPositionRight(false);
                } else {
                    getRight();
                    animSlide(this, getLeft(), mRootMeasuredWidth - getWidth() - hideSize, 200, topAttach, bottomAttach);
                    DragViewPositionSpUtil.setDragViewPositionRight(true);
                }
                // 记录位置.根据当前横竖屏进行计算记录的位置

                if (mRootMeasuredWidth < mRootMeasuredHeight) {
                    DragViewPositionSpUtil.setDragViewPositionY(getTop());
                    DragViewPositionSpUtil.setDragViewPositionLandY(getTop() * mRootMeasuredWidth / mRootMeasuredHeight);
                } else {
                    DragViewPositionSpUtil.setDragViewPositionLandY(getTop());
                    DragViewPositionSpUtil.setDragViewPositionY(getTop() * mRootMeasuredWidth / mRootMeasuredHeight);
                }
                isLog("DragFloatView000  getLeft:" + getLeft() + "getTop:  " + getTop() + "    getRight: " + getRight() + "   getBottom: " + getBottom());
                break;
            // A cancelled gesture only gives interception back to the ancestors; the view stays
            // where the last move put it.
            case MotionEvent.ACTION_CANCEL:
                customRequestDisallowInterceptTouchEvent(false);
                break;
        }
        // After movement the event is consumed, so no click follows a drag; a tap without movement
        // still reaches View's default handling.
        if (isDrag && mIsDrug) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
    /**
     * Turns drag handling on or off; the change applies from the next touch event.
     */
    public void setCustomIsDrag(boolean customIsDrag) {
        this.mCustomIsDrag = customIsDrag;
    }
}
