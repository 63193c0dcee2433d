/*
 * Builds centred toasts from custom layouts. The showCenterText variants inflate a layout, set the
 * image visibility and text (larger on box platforms), pass the toast through
 * ToastCompatUtil.hook, and show it. ToastShowCenter and showMyToast instead keep one toast on
 * screen for a given time by showing it again repeatedly, from Timers or a background thread.
 */
package org.sr.huijian.video.srlayout.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.Timer;
import java.util.TimerTask;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * centerToast holds the last toast from showCenterText, so each new message cancels the previous one
 * instead of queueing behind it.
 */
public class ToastUtil {
    SRLog log = new SRLog(ToastUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static ToastUtil toastCommom;
    private Toast centerToast;
    /**
     * Applied only on box platforms through TextView.setTextSize(float), so the value is in sp.
     */
    private int mBoxTextSize = 24;

    private ToastUtil() {

    }

    public static ToastUtil getInstance() {
        if (toastCommom == null) {
            toastCommom = new ToastUtil();
        }
        return toastCommom;
    }

    /**
     * 盒子，设置字体
     */
    private void setBoxTextSize(TextView tvTips) {
        if (PlatFormTypeUtil.isBox()) {
            tvTips.setTextSize(mBoxTextSize);
        }
    }

    /**
     * Inflates with the application context; parent only supplies layout params, since the view is
     * not attached. time is in seconds and becomes milliseconds for showtoast, e.g. 3 becomes
     * 3000.
     */
    public void ToastShowCenter(Context mContext, ViewGroup parent, String msg, int time) {
        Context applicationContext = mContext.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(applicationContext);
        View layout = inflater.inflate(R.layout.sr_srlayout_toast_dialog, parent, false);
        ImageView myToastImg = (ImageView) layout.findViewById(R.id.img);
        myToastImg.setVisibility(View.GONE);
        TextView toastTextView = (TextView) layout.findViewById(R.id.tv);
        setBoxTextSize(toastTextView);
        toastTextView.setText(msg);
        Toast mToast = new Toast(applicationContext);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(layout);
        showtoast(mToast, time * 1000);
    }

    public void showCenterText(Context mContext, String msg) {

        try {
            PubLogUtil.writeToFile("","showCenterText...........msg:"+msg);
            if (mContext == null) {
                return;
            }
            // A null or empty message shows nothing and leaves any current toast in place.
            if (!TextUtils.isEmpty(msg)) {
                if(centerToast != null)
                {
                    centerToast.cancel();
                    centerToast = null;
                }
                centerToast = new Toast(mContext);
                View view = null;
                // Box platforms use a separate TV layout; both layouts must contain the img and tv
                // ids looked up below.
                if(PlatFormTypeUtil.isBox()){
                    view = LayoutInflater.from(mContext).inflate(R.layout.sr_srlayout_tv_toast_dialog, null);
                }else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.sr_srlayout_toast_dialog, null);
                }
                ImageView myToastImg = (ImageView) view.findViewById(R.id.img);
                myToastImg.setVisibility(View.GONE);
                TextView toastTextView = (TextView) view.findViewById(R.id.tv);
                setBoxTextSize(toastTextView);
                toastTextView.setText(msg);
                centerToast.setView(view);
                centerToast.setGravity(Gravity.CENTER, 0, 0);
                centerToast.setDuration(Toast.LENGTH_SHORT);
                ToastCompatUtil.hook(centerToast);
                centerToast.show();
                log.E("showCenterText.......show....msg:"+msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the toast again about once a second on a new thread, cnt times, then cancels it; cnt 3
     * gives three shows over roughly three seconds. An interrupt only cuts one sleep short, and
     * cnt 0 or less cancels at once.
     */
    public void showMyToast(final Toast t, final int cnt) {

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                int tempSecond = 0;
                while (tempSecond < cnt) {
                    t.show();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    tempSecond += 1;
                }
                t.cancel();
            }
        });
        thread.start();
    }

    /**
     * cnt is in milliseconds and must be positive, since Timer rejects a period of 0. The first
     * timer shows the toast at once and repeats every cnt ms; the second cancels the toast and the
     * repeating timer after cnt ms.
     */
    public void showtoast(final Toast toast, int cnt) {

        final Timer timer = new Timer();

        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, cnt);

        Timer cancelTimer = new Timer();
        cancelTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }

    /**
     * @param mContext
     * @param msg
     * @param isShow   图片的可见性
     */

    public void showCenterText(Context mContext, String msg, int isShow) {
        // Unlike the other variant, this one shows even an empty message, always uses the phone
        // layout, and takes a View visibility constant for the image.
        try {
            PubLogUtil.writeToFile("","showCenterText...........msg:"+msg);
            if (mContext == null) {
                return;
            }
            if(centerToast != null)
            {
                centerToast.cancel();
                centerToast = null;
            }
            centerToast = new Toast(mContext);
            View view = LayoutInflater.from(mContext).inflate(R.layout.sr_srlayout_toast_dialog, null);
            ImageView myToastImg = (ImageView) view.findViewById(R.id.img);
            myToastImg.setVisibility(isShow);
            TextView toastTextView = (TextView) view.findViewById(R.id.tv);
            setBoxTextSize(toastTextView);
            toastTextView.setText(msg);
            centerToast.setView(view);
            centerToast.setGravity(Gravity.CENTER, 0, 0);
            centerToast.setDuration(Toast.LENGTH_SHORT);
            ToastCompatUtil.hook(centerToast);
            centerToast.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
