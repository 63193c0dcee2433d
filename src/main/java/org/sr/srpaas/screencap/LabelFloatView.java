/*
 * Runs a full-screen overlay window that hosts a LabelView, on which annotations are drawn over a
 * shared screen. The constructor builds the window parameters, adds an empty container and
 * attaches itself to the WindowManager; the LabelView is created only in a Runnable posted to that
 * container, so labelView stays null until then and the public methods return early while it is
 * null. The share and watch ids are copied into the LabelView when it is created, so setShareTerm
 * only reaches it if it is called before that posted step runs. enableLabel and onLabelTouch
 * switch touch drawing and the visibility of the label and the window together, and strokes come
 * back through onPaintLabel to SceneModeEvent. destroy hides the window and removes it from the
 * WindowManager.
 */
package org.sr.srpaas.screencap;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.huijian.video.srlayout.event.SceneModeEvent;
import org.sr.huijian.video.srlayout.listener.onWatchShareLabelListener;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.srpaas.util.ScreenShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * 共享标记悬浮窗
 */

public class LabelFloatView extends FrameLayout implements onWatchShareLabelListener {
    SRLog log = new SRLog(LabelFloatView.class.getName(), BaseAppConfigure.LOG_LEVE);

    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private FrameLayout mFlFloatLogo;			//悬浮窗内容
    private LabelView labelView;
    private int mWatchId;
    private int mShareId;
    private Context mContext;
    private int realWidth;
    private int realHeight;

    public LabelFloatView(Context context) {
        super(context);
        init(context);
    }

    private void createFloatView(int width, int height) {
        try {
            // A container that has not been laid out reports 0x0, so the full screen size in
            // pixels is used instead, e.g. 1080x2340 on a phone of that resolution.
            if (width == 0 && height == 0) {
                width = DisplayUtil.getScreenWidthPixels(mContext);
                height = DisplayUtil.getScreenHeightPixels(mContext);
            }
            log.E("createFloatView.....init......width:" + width + "    height:" + height);
            labelView = new LabelView(mContext, width, height);
            labelView.setWatchTermId(mWatchId);
            labelView.setShareId(mShareId);
            // The view starts with graphics type 0 until onChooese selects another.
            labelView.drawGraphics(0);
            labelView.setAddWatchShareLabelListener(this);
            mFlFloatLogo.addView(labelView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View createView(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFlFloatLogo = new FrameLayout(context);
        mFlFloatLogo.setLayoutParams(params);
        // This measures the container's natural size; the posted Runnable logs it next to the
        // laid-out width.
        mFlFloatLogo.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The post runs after the window has been added and laid out, so getWidth and getHeight
        // reflect the real window size.
        mFlFloatLogo.post(new Runnable() {
            @Override
            public void run() {
                log.E("LabelFloatView....getWidth:" + mFlFloatLogo.getWidth() + "    getMeasuredWidth:" + mFlFloatLogo.getMeasuredWidth());
                createFloatView(mFlFloatLogo.getWidth(), mFlFloatLogo.getHeight());
            }
        });
        return mFlFloatLogo;
    }

    private void init(Context context) {
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWmParams = new WindowManager.LayoutParams();
        //type：窗口类型，resource_id
        ScreenShareUtils.getWindowLayoutParamsType(context, mWmParams);
        //format：显示图片格式位图 摇曳不定
        mWmParams.format = PixelFormat.RGBA_8888;
        //flags：窗口的一些特殊说明
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;             //窗口内元素不得获得焦点
        //显示特殊位置：左上角
        mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
        //窗口位置的调整
        mWmParams.x = 0;
        mWmParams.y = 0;
        //宽和高
        mWmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //设置View样式
        View view = createView(context);
        // The container is added before this view is attached to the WindowManager, so the posted
        // LabelView creation finds it already in the window.
        addView(view);
        //把自定义View添加进系统窗口中
        mWindowManager.addView(this, mWmParams);
    }

    private void removeFloatView() {
        try {
            log.E("LabelFloatView....removeFloatView()");
            // removeView throws if the view is not attached, for example on a second destroy; the
            // catch keeps that from reaching the caller.
            mWindowManager.removeView(this);
            this.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroy() {
        log.E("LabelFloatView....destroy()");
        hide();
        removeFloatView();
    }

    public void enableLabel(boolean enabled, int visible) {
        try {
            log.E("ScreenCaptureService...收到申请共享时.........关闭弹框....visibility:" + visible + "  isEnable:" + enabled);
            // When disabled, the label is closed whatever the visibility argument says.
            if (!enabled) {
                onLabelTouch(false);
                return;
            }
            if (visible == View.VISIBLE) {
                log.E("ScreenCaptureService...收到申请共享时.........标注展开...");
                onLabelTouch(true);
            } else {
                log.E("ScreenCaptureService...收到申请共享时.........标注关闭...");
                onLabelTouch(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hide() {
        log.E("LabelFloatView....hide()");
        setVisibility(View.GONE);
    }

    public void onChooese(int graphicsType) {
        if (labelView == null) {
            return;
        }
        labelView.drawGraphics(graphicsType);
    }

    public void onChooese(int paintType, int graphicsType) {
        if (labelView == null) {
            return;
        }
        // Types 7 and 8 are passed on as paint types; any other graphics type makes paintType a
        // paint colour.
        if (graphicsType == 7) {
            labelView.selectPaintType(7);
        } else if (graphicsType == 8) {
            labelView.selectPaintType(8);
        } else {
            labelView.selectPaintColor(paintType);
        }
    }

    public void onLabelTouch(boolean isTouch) {
        log.E("LabelFloatView....onLabelTouch()..isTouch:" + isTouch);
        if (labelView == null) {
            return;
        }
        // The listener is replaced on each call and captures isTouch at that time.
        labelView.setOnTouch(isTouch);
        labelView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (isTouch) {
                    // The parent is the container and the grandparent is this overlay; while touch
                    // is on, neither may intercept, so drags reach the LabelView.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Returning false leaves the event to the LabelView's own touch handling.
                return false;
            }
        });
        // Touch on shows both the label and the whole window; touch off hides both.
        if (isTouch) {
            labelView.setVisibility(View.VISIBLE);
            show();
        } else {
            labelView.setVisibility(View.GONE);
            hide();
        }
    }

    @Override
    public void onPaintLabel(RAnnotationInfo raInfo) {
        if (raInfo == null) {
            return;
        }
        // Null annotations are dropped; the rest go to the SceneModeEvent singleton.
        SceneModeEvent.getInstance().onPaintLabel(raInfo);
    }

    public void redo(boolean isAll) {
        if (labelView == null) {
            return;
        }
        // The argument isAll is ignored; redo is always called with true.
        labelView.redo(true);
    }

    /**
     * 设置画笔类型
     */
    public void selectPaintType(int type) {
        // Does the same as setPanType; both only forward the type once the label exists.
        if (labelView != null) {
            labelView.selectPaintType(type);
        }
    }

    public void setPanType(int type) {
        if (labelView == null) {
            return;
        }
        labelView.selectPaintType(type);
    }

    public void setShareTerm(int mShareId, int mWatchId) {
        this.mShareId = mShareId;
        this.mWatchId = mWatchId;
    }

    public void setWatchScreenLabel(RAnnotationInfo raInfo, int mShareBitmapW, int mShareBitmapH) {
        if (raInfo == null || labelView == null) {
            return;
        }
        log.E("LabelView...ScreenCaptureService....setWatchScreenLabel....mShareBitmapW:" + mShareBitmapW + "  mShareBitmapH;" + mShareBitmapH);
        // This passes the size of the shared bitmap along with the annotation.
        labelView.setWatchScreenLabel(raInfo, mShareBitmapW, mShareBitmapH, true, false);
    }

    public void show() {
        // setVisibility is only called when the window is not already visible.
        if (getVisibility() != View.VISIBLE) {
            log.E("LabelFloatView....show()");
            setVisibility(View.VISIBLE);
        }
    }

    public void undo() {
        if (labelView == null) {
            return;
        }
        labelView.undo();
    }

    public void updateScreen(int width, int height) {
        if (labelView != null) {
            // Only a changed size is forwarded; the fields start at 0, so the first non-zero size
            // always passes, and a repeated 1080x1920 is then ignored.
            if (realWidth != width || realHeight != height) {
                realWidth = width;
                realHeight = height;
                // While labelView is null nothing is stored, so the first size given after
                // creation is forwarded.
                Log.e("LabelFloatView", "LabelFloatView....updateScreen....realWidth:" + realWidth + "    realHeight:" + realHeight);
                labelView.updateScreen(realWidth, realHeight);
            }
        }
    }
}
