/*
 * A toast-like dialog kept in a single static slot. Each static show method first calls
 * handleHide, builds a new ToastDialog, sets its duration and calls showDialog, which posts the
 * show runnable to a Handler and, for a positive duration, posts the hide runnable after that many
 * milliseconds. Both runnables act on whatever dialog the static slot holds when they run. The
 * Handler is made without a Looper argument, so instances must be created on a thread that has a
 * Looper.
 */
package org.sr.srpaas.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.rom.RomUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ToastDialog extends Dialog {

    private static final SRLog log = new SRLog(ToastDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Durations in milliseconds, used as the postDelayed delay in showDialog.
     */
    public final static int LENGTH_LONG = 3500;
    public final static int LENGTH_SHORT = 2000;

    /**
     * The one dialog currently shown or waiting to be shown; handleHide clears it.
     */
    private static ToastDialog viewdialog = null;
    private final Handler mHandler = new Handler();
    private int mDuration = LENGTH_SHORT;
    private int mGravity = Gravity.CENTER;



    /**
     * handleShow shows the dialog held in the static slot, not necessarily the instance that
     * posted this runnable.
     */
    private final Runnable mShow = new Runnable() {
        public void run() {
            log.E("mShow====handleShow====");
            handleShow();
        }
    };

    private final Runnable mHide = new Runnable() {
        public void run() {
            handleHide();
        }
    };

    /**
     * Text-only variant: the icon is hidden and the window wraps its content.
     */
    public ToastDialog(Context context, int theme, String text) {
        super(context, theme);
        setContentView(R.layout.srpaas_toast_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        ImageView img = findViewById(R.id.img);
        img.setVisibility(View.GONE);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView tv = findViewById(R.id.tv);
        tv.setText(text);
    }

    /**
     * When isHide is true the icon is made visible, otherwise it is gone.
     */
    public ToastDialog(Context context, int theme, String text, boolean isHide) {
        super(context, theme);
        setContentView(R.layout.srpaas_toast_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        ImageView img = findViewById(R.id.img);
        if (isHide) {
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
        img.setBackgroundResource(R.drawable.srpaas_alert_select_icon);

        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        TextView tv = findViewById(R.id.tv);
        tv.setText(text);
    }


    /**
     * Tip variant: x and y are offsets from the bottom-left corner of the screen, set through
     * window gravity.
     */
    public ToastDialog(Context context, int theme, String message, int x, int y) {
        super(context, theme);
        setContentView(R.layout.srpaas_popwin_layout);
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        winParams.x = x;
        winParams.y = y;
        window.setAttributes(winParams);

        LinearLayout layout = findViewById(R.id.tipLayout);
        layout.setBackgroundResource(R.drawable.m_tip_bg);

        TextView tv = findViewById(R.id.tv_tip);
        tv.setText(message);
    }


    /**
     * Acts only when the slot's dialog is showing: it removes the pending hide callback,
     * dismisses, and empties the slot. Exceptions are printed and not rethrown.
     */
    public static void handleHide() {
        try {
            if (viewdialog != null && viewdialog.isShowing()) {
                viewdialog.mHandler.removeCallbacks(viewdialog.mHide);
                viewdialog.dismiss();
                viewdialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleShow() {
        try {
            if (viewdialog != null && !viewdialog.isShowing()) {
                viewdialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * isShow is passed on as isHide, so true shows the icon.
     */
    public static void show(Context context, String text, int duration, boolean canceledOnTouchOutside, boolean isShow) {
        handleHide();
        viewdialog = new ToastDialog(context, R.style.srpaas_custom_dialog, text, isShow);
        viewdialog.setDuration(duration);
        viewdialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        log.E("====show=====");
        viewdialog.showDialog();

    }

    public static void showToGravity(Context context, String text) {
        handleHide();
        viewdialog = new ToastDialog(context, R.style.srpaas_custom_dialog, text);
        // Fixed one-second duration, not closable by an outside touch.
        viewdialog.setDuration(1000);
        viewdialog.setCanceledOnTouchOutside(false);
        viewdialog.setWindowType();
        log.E("====showToGravity");
        viewdialog.showDialog();
    }

    public static void showToPosition(Context context, String text, int x, int y) {
        handleHide();
        // The window style depends on the platform; duration is always LENGTH_SHORT.
        if (!PlatFormTypeUtil.isBox()) {
            viewdialog = new ToastDialog(context, R.style.srpaas_tips_dialog, text, x, y);
        } else {
            viewdialog = new ToastDialog(context, R.style.srpaas_tips_box_dialog, text, x, y);
        }

        viewdialog.setDuration(LENGTH_SHORT);
        viewdialog.setCanceledOnTouchOutside(true);
        viewdialog.setWindowType();
        log.E("showToPosition====" + context);
        viewdialog.showDialog();

    }

    public static void showToTop(Context context, String text, int duration, boolean isShow) {
        handleHide();
        viewdialog = new ToastDialog(context, R.style.srpaas_custom_dialog, text, isShow);
        viewdialog.setDuration(duration);
        viewdialog.setCanceledOnTouchOutside(true);
        viewdialog.setWindowType();
        log.E("showToTop====");
        viewdialog.showDialog();

    }

    public int getDuration() {
        return mDuration;
    }

    public int getGravity() {
        return mGravity;
    }

    /**
     * Posts mHide instead of calling the framework hide, so it dismisses the static slot's dialog
     * and clears the slot.
     */
    @Override
    public void hide() {
        mHandler.post(mHide);
    }

    /**
     * The context is not used.
     */
    public void hideText(Context context) {
        handleHide();
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setWindowType() {
        RomUtils.checkIsHuaweiRom();
    }

    /**
     * With LENGTH_SHORT the dialog hides after 2000 ms; a duration of 0 or less posts no hide, so
     * it stays until handleHide runs.
     */
    public void showDialog() {
        mHandler.post(mShow);
        if (mDuration > 0) {
            mHandler.postDelayed(mHide, mDuration);
        }
    }
}
