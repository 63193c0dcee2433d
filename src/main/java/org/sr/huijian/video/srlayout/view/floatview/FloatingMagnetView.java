/*
 * A FrameLayout the user can drag around the screen, kept inside the screen bounds given by
 * setShareStatus. dispatchTouchEvent records where a touch started, turns it into a drag once the
 * finger moves more than 15 px, and moves the view through updateViewPosition, which clamps the
 * position and remembers it in mDesX/mDesY. resetLabelPosition places the view from that
 * remembered position, the collapsed or expanded state and the size passed to setMeasure.
 * setShareStatus should run before dragging or resetting, because every clamp and default position
 * reads the screen size it stores.
 */
package org.sr.huijian.video.srlayout.view.floatview;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.contant.LayoutConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

/**
 * 可拖动的标注按钮容器，拖动范围限制在屏幕内
 */
public class FloatingMagnetView extends FrameLayout {

    SRLog log = new SRLog(FloatingMagnetView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Screen size in pixels, set together with mScreenHeight in setShareStatus; it is the
     * right-hand drag limit and decides landscape versus portrait.
     */
    protected int mScreenWidth;
    /**
     * View position (mOriginalX/Y) and raw screen touch point (mOriginalRawX/Y) captured on
     * ACTION_DOWN; each MOVE adds the finger's raw offset to the starting view position.
     */
    private float mOriginalX;
    private float mOriginalY;
    private float mOriginalRawX;
    private float mOriginalRawY;
    private boolean isWatchShare = false;
    /**
     * Only compared with GONE in resetLabelPosition: GONE picks the collapsed placement, any other
     * value picks the expanded one.
     */
    private int visibility = View.GONE;
    /**
     * Default top-left used while the view has never been dragged; floatY is recomputed only in
     * the collapsed branch of resetLabelPosition, so the expanded branch reuses its last value, 0
     * until then.
     */
    private int floatX = 10;
    private int floatY = 0;
    /**
     * Last clamped drag position; the pair (0, 0) is read as "never moved", so a drag that ends
     * exactly at the top-left corner falls back to the default position.
     */
    private float mDesX;
    private float mDesY = 0;
    private boolean mDraging = false;
    /**
     * Size of the content passed to setMeasure, which may differ from the view's current
     * getWidth()/getHeight().
     */
    private int specHeight;
    private int specWidth;
    private int mScreenHeight;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void isLog(String log) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts as a possible tap; mDraging stays true after a drag until
                // this reset on the next press.
                mDraging = false;
                changeOriginalTouchParams(event);
                isLog("EnFloatingView......设置当前选中的线条...手指按下.....");
                break;
            case MotionEvent.ACTION_MOVE:
                isLog("FloatingView......dispatchTouchEvent......ACTION_MOVE...mOriginalRawX：" + mOriginalRawX + "  getRawX:" + event.getRawX() + "  mOriginalRawY:" + mOriginalRawY + "  getRawY:" + event.getRawY());
                // Distances use raw screen coordinates, which do not shift when the view itself
                // moves, so the threshold is measured from the press point.
                float xDistance = Math.abs(mOriginalRawX - event.getRawX());
                float mYDistance = Math.abs(mOriginalRawY - event.getRawY());
                // A drag starts once either axis exceeds 15 px. After that, every MOVE of the
                // gesture updates the position.
                if (mDraging || xDistance > 15 || mYDistance > 15) {
                    isLog("FloatingView......dispatchTouchEvent.....移动了....");
                    mDraging = true;
                    updateViewPosition(event);
                    // Returning false without calling super keeps drag moves away from the
                    // children.
                    return false;
                } else {
                    isLog("FloatingView......dispatchTouchEvent.....点击....");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDraging) {
                    // A release that ends a drag goes to the singleton's reset handler and is not
                    // dispatched, so the child does not see a click.
                    FloatingView.get().onResetClick();
                    return false;
                } else {
                    mDraging = false;
                    isLog("FloatingView......设置当前选中的线条.....抬起....mDraging：" + mDraging);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isLog("FloatingView......设置当前选中的线条.....取消....");
                break;
            default:
                break;
        }
        // Presses, taps and moves below the threshold go through normal dispatch, so the children
        // still receive clicks.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 开始触摸的时候，赋值坐标参数
     */
    private void changeOriginalTouchParams(MotionEvent event) {
        mOriginalX = getX();
        mOriginalY = getY();
        mOriginalRawX = event.getRawX();
        mOriginalRawY = event.getRawY();
    }

    /**
     * 更新 view 的坐标
     *
     * @param event 触摸事件
     */
    private void updateViewPosition(MotionEvent event) {

        // 手指移动的时候更新小悬浮球的坐标
        float moveX = mOriginalX + event.getRawX() - mOriginalRawX;
        // Example: view at x 100, pressed at raw x 300, finger now at 350 gives moveX 150; the
        // left edge is then clamped to 0 and the right edge to the screen width minus the view
        // width.
        if (moveX < 0) {
            moveX = 0;
        }
        // In landscape on a notch screen, 120 px more is kept clear on the right, e.g. screen 1920
        // and view 200 allow x up to 1600 instead of 1720.
        if (mScreenWidth > mScreenHeight && LayoutConfigure.isHasNotchScreen) {
            if (moveX > (mScreenWidth - getWidth() - 120)) {
                moveX = mScreenWidth - getWidth() - 120;
            }
        } else {
            if (moveX > (mScreenWidth - getWidth())) {
                moveX = mScreenWidth - getWidth();
            }
        }
        setX(moveX);
        float moveY = mOriginalY + event.getRawY() - mOriginalRawY;
        if (moveY < 0) {
            moveY = 0;
        }
        // Vertical limit is the screen height minus the view height.
        if (moveY > (mScreenHeight - getHeight())) {
            moveY = mScreenHeight - getHeight();
        }
        setY(moveY);
        // Remembered so resetLabelPosition can restore the dragged position after a size or state
        // change.
        mDesX = moveX;
        mDesY = moveY;
    }

    /**
     * 重置标注按钮的位置
     */
    public void resetLabelPosition() {
        try {
            int footHeight = BaseAppConfigure.footHeight;
            if (visibility == GONE) {
                if (mScreenWidth > mScreenHeight) {
                    // Collapsed default sits 50 px above the bottom; portrait also leaves room for
                    // footHeight, e.g. height 1920, specHeight 300, footHeight 100 gives floatY
                    // 1470.
                    floatY = mScreenHeight - specHeight - 50;
                } else {
                    floatY = mScreenHeight - specHeight - footHeight - 50;
                }
                isLog("resetLabelPosition......合起來的......floatY:" + floatY + "     specWidth;" + specWidth + "   getWidth:" + getWidth() + "     specHeight;" + specHeight + "   mDesX:" + mDesX + "  mDesY:" + mDesY + "      footHeight:" + footHeight);
                if (mDesX == 0 && mDesY == 0.0) {
                    setX(floatX);
                    setY(floatY);
                    isLog("resetLabelPosition......合起來的.....没有移动.floatY:" + floatY);
                } else {
                    setX(mDesX);
                    setY(mDesY);
                    isLog("resetLabelPosition......合起來的.....移动后的.mDesX:" + mDesX + "  mDesY:" + mDesY);
                }
            } else {
                // Expanded: checks whether the measured width still fits between the remembered x
                // and the right screen edge.
                if (specWidth < mScreenWidth - mDesX) {
                    isLog("resetLabelPosition......展开的（沒有超出屏幕）......specWidth:" + specWidth + "   getWidth:" + getWidth() + "   mDesX:" + mDesX + "  mDesY:" + mDesY);
                    if (mDesX == 0 && mDesY == 0.0) {
                        setX(floatX);
                        setY(floatY);
                        isLog("resetLabelPosition......展开的（沒有超出屏幕）......没有移动floatY:" + floatY);
                    } else {
                        setX(mDesX);
                        setY(mDesY);
                        isLog("resetLabelPosition......展开的（沒有超出屏幕）......移动后的mDesX:" + mDesX + "   mDesY:" + mDesY);
                    }
                } else {
                    isLog("resetLabelPosition......展开的（超出屏幕了）......specWidth:" + specWidth + "   getWidth:" + getWidth() + "   mDesX:" + mDesX + "  mDesY:" + mDesY + "   floatX:" + floatX);
                    if (mDesX == 0 && mDesY == 0.0) {
                        setX(floatX);
                        setY(floatY);
                        isLog("resetLabelPosition......展开的（超出屏幕了）.....没有移动.floatY:" + floatY);
                    } else {
                        // Shifts left so the right edge stays where it was, e.g. mDesX 1700, width
                        // 150, specWidth 600 gives x 1250.
                        int x = (int) (mDesX + getWidth() - specWidth);
                        setX(x);
                        setY(mDesY);
                        isLog("resetLabelPosition......展开的（超出屏幕了）.....移动后的.x:" + x + "   mDesY:" + mDesY);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the measured content size and repositions at once; isBool true clears the remembered
     * drag position so the default placement is used.
     */
    public void setMeasure(int w, int h, boolean isBool) {
        specWidth = w;
        specHeight = h;
        isLog("FloatingDraggedView.......setMeasure...width:" + w + "    height:" + h);
        if (isBool) {
            mDesX = 0;
            mDesY = 0.0f;
        }
        resetLabelPosition();
    }

    /**
     * A null point leaves the previous screen size unchanged; visibility only takes effect on the
     * next resetLabelPosition call.
     */
    public void setShareStatus(boolean isWatchShare, int visibility, Point myScreen) {
        this.isWatchShare = isWatchShare;
        this.visibility = visibility;
        if (myScreen != null) {
            mScreenWidth = myScreen.x;
            mScreenHeight = myScreen.y;
        }
        isLog("FloatingDraggedView..............mScreenWidth:" + mScreenWidth + "    mScreenHeight:" + mScreenHeight);
    }

}
