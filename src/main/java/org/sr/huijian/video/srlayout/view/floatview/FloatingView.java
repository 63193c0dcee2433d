/*
 * Process-wide singleton that owns at most one EnFloatingView and keeps it in a host FrameLayout,
 * normally an activity's content frame. attach sets or swaps the host, add creates the view once
 * and adds it to the current host, and remove takes it out on the main thread and drops the
 * reference. Paint colour, shape and type choices are kept here, so a newly created view starts
 * with the last selection; clear restores their defaults and removes the view. Most other calls
 * are forwarded to the view and do nothing while no view exists.
 */
package org.sr.huijian.video.srlayout.view.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.pub.PubLogUtil;

public class FloatingView implements IFloatingView {

    SRLog log = new SRLog(FloatingView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * volatile so that double-checked locking in get() never publishes a partly built instance.
     */
    private volatile static FloatingView mInstance;
    /**
     * Current host for the floating view; it can be set before the view exists so that add can
     * insert it later.
     */
    private FrameLayout mContainer;
    private EnFloatingView mEnFloatingView;
    /**
     * Set when the view is actually added to a host and cleared by remove; add creates nothing
     * while it is true.
     */
    private boolean isFloatingView = false;
    /**
     * Defaults restored by clear and applied to every newly created view.
     */
    private int currentPaintType = 8;
    private int currentColor = 1;
    private int currentGraphics = 0;

    private FloatingView() {
        log.E("FloatingView：get（）........");
    }

    private void addViewToWindow(final EnFloatingView floatingView) {
        // Without a host the view is created but not shown, and isFloatingView stays false.
        if (mContainer == null) return;
        mContainer.addView(floatingView);
        isFloatingView = true;
        log.E("FloatingView......end......addViewToWindow...currentGraphics=" + currentGraphics + "   currentColor:" + currentColor + "    currentPaintType;" + currentPaintType);
    }

    private void ensureMiniPlayer(Context context, boolean isLand, Point point, EnFloatingView.FloatViewListener listener) {
        // Locks on the singleton so that concurrent callers cannot create two views.
        synchronized (this) {
            if (mEnFloatingView == null) {
                log.E("FloatingView:ensureMiniPlayer.......新建EnFloatingView.....currentColor:" + currentColor + "  currentGraphics:" + currentGraphics + "   currentPaintType:" + currentPaintType);
                mEnFloatingView = new EnFloatingView(context, isLand, point);
                mEnFloatingView.setLayoutParams(getParams());
                mEnFloatingView.setCurrentSelectColor(currentColor);
                mEnFloatingView.setCurrentSelectLine(currentGraphics);
                mEnFloatingView.updateAlpha(currentPaintType);
                addViewToWindow(mEnFloatingView);
            }
            // The listener is set even when the view already exists.
            mEnFloatingView.setClicklistener(listener);
        }
    }

    public static FloatingView get() {
        // Double-checked locking: the lock is taken only while no instance exists.
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }
        return mInstance;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // The android.R.id.content frame holds the activity's own layout, so the floating view
            // is drawn over it.
            return activity.getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private FrameLayout.LayoutParams getParams() {
        // Wrap-content anchored at top-left, so x/y positions are measured from the host's
        // top-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    @Override
    public FloatingView attach(Activity activity) {
        attach(getActivityRoot(activity));
        return this;
    }

    @Override
    public void clear(String from) {
        currentPaintType = 8;
        currentColor = 1;
        currentGraphics = 0;
        if (mEnFloatingView != null) {
            mEnFloatingView.clear(from);
        }
        // Removal is posted, so the view is still present when clear returns.
        remove("clear: " + from, null);
    }

    @Override
    public FloatingView detach(Activity activity) {
        detach(getActivityRoot(activity));
        return this;
    }

    public int getCurrentPaintType() {
        return currentPaintType;
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    @Override
    public void hideLabelLayout() {
        if (mEnFloatingView != null)
            mEnFloatingView.hideLabelLayout();
    }

    @Override
    public boolean isShowLayout() {
        if (mEnFloatingView == null)
            return false;
        return mEnFloatingView.isShowLayout();
    }

    @Override
    public void onResetClick() {
        if (mEnFloatingView != null)
            mEnFloatingView.onResetClick();
    }

    @Override
    public void openLabelLayout() {
        if (mEnFloatingView != null)
            mEnFloatingView.showLabelLayout();
    }

    @Override
    public FloatingView add(boolean isLand, Point point, EnFloatingView.FloatViewListener listener) {
        // Creates only when no view exists and none is marked added; otherwise the existing view
        // and its listener stay as they are.
        if (mEnFloatingView == null && !isFloatingView) {
            log.E("FloatingView:add...直接加入");
            // The application context is passed through MultiLanguageUtil.attachBaseContext, so
            // the view is built with the app's chosen language.
            ensureMiniPlayer(MultiLanguageUtil.getInstance().attachBaseContext(EnContext.get()), isLand, point, listener);
        } else {
            log.E("FloatingView:add...已经存在了，不需要再次加入..........");
        }
        return this;
    }

    @Override
    public FloatingView remove(String from, final FloatingViewCallBack callBack) {
        // Always posted to the main looper, even from the main thread, so the removal runs after
        // this call returns.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing to remove: reset the flag and still report completion.
                if (mEnFloatingView == null) {
                    isFloatingView = false;
                    if (callBack != null) {
                        callBack.onComplete();
                    }
                    log.E("FloatingView:remove11...........callBack:" + callBack);
                    return;
                }
                // The callback runs only if the view was attached and a host is known; either way
                // the reference and flag are cleared below, so the next add creates a new view.
                if (ViewCompat.isAttachedToWindow(mEnFloatingView) && mContainer != null) {
                    mEnFloatingView.clearTouch("FloatingView:remove():" + from);
                    mContainer.removeView(mEnFloatingView);
                    if (callBack != null) {
                        callBack.onComplete();
                    }
                    log.E("FloatingView:remove22...........callBack:" + callBack);
                    PubLogUtil.writeToFile("", "FloatingView 去掉标注按钮: " + from);
                }
                mEnFloatingView = null;
                isFloatingView = false;
            }
        });
        return FloatingView.this;
    }

    @Override
    public void selectPaintColor(int currentColor) {
        // Stored only; an existing view is not updated and the value applies when add next creates
        // one.
        this.currentColor = currentColor;
        log.E("FloatingView......selectPaintColor....currentColor:" + this.currentColor);
    }

    @Override
    public void selectPaintGraphics(int currentGraphics) {
        this.currentGraphics = currentGraphics;
        log.E("FloatingView......selectPaintGraphics.... currentGraphics:" + this.currentGraphics);
    }

    @Override
    public void selectPaintType(int currentPaintType) {
        this.currentPaintType = currentPaintType;
        log.E("FloatingView......selectPaintType... currentPaintType:" + this.currentPaintType);
    }

    @Override
    public void updateLabelLayout(int connectType) {
        if (mEnFloatingView != null)
            mEnFloatingView.setEnabledBtn(connectType);
    }

    @Override
    public void updateScreenChange(Point point) {
        if (mEnFloatingView != null)
            mEnFloatingView.updateScreenChange(point);
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        if (container != null && mEnFloatingView != null) {
            // Already in this host: nothing to do.
            if (mEnFloatingView.getParent() == container)
                return FloatingView.this;

            // Moves the view out of the old host first, because a View can have only one parent.
            if (mContainer != null && mEnFloatingView.getParent() == mContainer)
                mContainer.removeView(mEnFloatingView);

            mContainer = container;
            container.addView(mEnFloatingView);
            return FloatingView.this;
        }

        // Null host or no view yet: just remember the host, and a null container clears it.
        this.mContainer = container;
        return FloatingView.this;
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        // Removes the view only while it is attached to a window; the stored host is forgotten
        // only if it is the container passed in.
        if (mEnFloatingView != null && container != null && ViewCompat.isAttachedToWindow(mEnFloatingView)) {
            container.removeView(mEnFloatingView);
        }
        if (mContainer == container) {
            this.mContainer = null;
        }
        return FloatingView.this;
    }
}
