/*
 * Runs a once-per-second counter on a Handler that counts down from the given start, then counts
 * up after reaching zero, and reports each formatted value and direction to an onTimeListener.
 * startTimer posts the runnable, which reports, steps the count and reposts itself 1000 ms later;
 * stopTimer removes it.
 */
package org.sr.srpaas.util;

import android.os.Handler;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.sr.srpaas.listener.onTimeListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class DownTimeUtils {
    SRLog log = new SRLog(DownTimeUtils.class.getName(), BaseAppConfigure.LOG_LEVE);

    private onTimeListener timeListener;
    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so instances
     * must be created on a Looper thread, where the ticks then run.
     */
    private Handler mHandler = new Handler();// 定时器
    //更新界面剩余时间
    private final static int UPDATE_TEXTVIEW = 0;

    private boolean isDowntime = true;
    public DownTimeUtils(long timeCount){
        isDowntime = true;
        // count is static, so each new instance and each stopTimer reset the value shared by all
        // instances.
        this.count = timeCount;
    }

    //计时器
    private static long count = 1L;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            updateTextView();
            if(isDowntime){
                count--;
            }else{
                count++;
            }

            if (null != mHandler) {
                // 将runnable添加到消息队列中
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void updateTextView() {
        String sTime = SRCommonUtil.getShareLimitTime(count).trim();
        if(timeListener != null){
            // The direction flips only when a listener is attached, since the check sits inside
            // the listener test.
            if(count == 0)
                isDowntime = false;
            timeListener.onTick(sTime,isDowntime);
        }
    }

    public void addTimeListener(onTimeListener timeListener){
        this.timeListener = timeListener;
    }

    public void startTimer(){
        if (null != mHandler) {
            // 将runnable添加到消息队列中
            mHandler.post(runnable);
        }
    }

    public void stopTimer(){
        if(mHandler != null ){
            mHandler.removeCallbacks(runnable);
        }
        // Once mHandler is null, startTimer and the runnable post nothing, so this instance cannot
        // be restarted.
        mHandler = null;
        count = 0;
    }

}
