package org.sr.srpaas.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sr.srpaas.rtcvideo.business.util.ToolsVideoUtil;
import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.Timer;
import java.util.TimerTask;

import org.sr.present.business.SRVideoPresenter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.base.BaseAppActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * Dialog for answering a share request. It counts down from the "time" extra once a second and
 * refuses when the count reaches 0. State is static, so only one instance is tracked at a time.
 */
public class ResponseShareDialog extends BaseAppActivity {
    private static final SRLog log = new SRLog(ResponseShareDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private String msg;
    private int mUserId = 0;
    private static final int DISMISS_DIALOG = 100;
    /**
     * Ensures a single answer per dialog: the timeout, both buttons and isFinish() all set it. It
     * is reset in onDestroy.
     */
    private static boolean isHandle = false;
    private static int mTime = 10;
    private static Timer mTimer;
    private static TimerTask timerTask;
    private static Activity activity;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //处理返回的消息
            if (msg.what == DISMISS_DIALOG && msg.arg1 <= 0) {
                log.E("ResponseShareDialog......10秒超时未处理的,默认做”拒绝”处理................");
                refusedResponseShare();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The static reference lets isFinish() close the dialog from elsewhere. It is cleared in
        // onDestroy.
        activity = this;
        Window window = getWindow();
        //锁屏时显示并解除锁屏
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        //点亮屏幕并保持常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must precede setContentView; Android rejects window features requested after content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.srpaas_simple_double_dialog);
        updateActivityWH(window);

        Intent intent = getIntent();
        if (intent != null) {
            msg = intent.getStringExtra("message");
            mTime = intent.getIntExtra("time", 0);
            mUserId = intent.getIntExtra("userId", 0);
        }
        log.E("ResponseShareDialog....onCreate....... mTime:"+mTime+"  mUserId:"+mUserId+"  msg:"+msg);
        init();
    }

    private void init() {
        TextView show_txt = findViewById(R.id.show_txt);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_cancel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());
        // msg is used without a null check, so callers must pass a message. The button labels
        // depend on whether it contains the reply-share text.
        if(msg.contains(getResources().getString(R.string.srpaas_reply_share))){//回复共享申请
            btn_cancel.setText(getResources().getString(R.string.srpaas_refused));
            btn_sure.setText(getResources().getString(R.string.srpaas_agree_to_share));
        }else{
            btn_cancel.setText(getResources().getString(R.string.srpaas_cancel));
            btn_sure.setText(getResources().getString(R.string.srpaas_sure));
        }
        show_txt.setText(msg);
        binderTimer();
    }

    /**
     * 关闭当前对话框，返回其是否已不存在或正在关闭
     **/
    static public boolean isFinish() {
        if (activity == null) {
            return true;
        }
        boolean ret = activity.isFinishing();
        if (!ret) {
            isHandle = true;
            mTime = 0;
            activity.finish();
            cancelTimer();
        }
        return ret;
    }

    /**
     * The timer stops before replying so no later tick can refuse again. The answer goes to the
     * presenter, then "reply_apply_sharing" is broadcast with the same result.
     */
    private void onfinish(int userId, boolean isPass){
        mTime = 0;
        cancelTimer();
        SRVideoPresenter.getInstance().rspUserShareApply(userId, isPass);
        EventBusHander.getInstance().handMessageEvent("reply_apply_sharing",isPass);
        finish();
    }

    private void refusedResponseShare() {
        log.E("ResponseShareDialog.............拒绝"+"....mTime:" + mTime+"   isHandle:"+isHandle);
        // The timeout and the cancel button can both reach here; the flag lets only the first one
        // answer.
        if (isHandle) {
            return;
        }
        isHandle = true;
        //拒绝操作
        onfinish(mUserId, false);
    }

    public class clickListener implements View.OnClickListener {
        private clickListener() {}

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_sure) {
                log.E("ResponseShareDialog.............同意"+"....mTime:" + mTime+"   isHandle:"+isHandle);
                if (isHandle) {
                    return;
                }
                isHandle = true;
                //同意操作
                onfinish(mUserId, true);
            } else if (v.getId() == R.id.btn_cancel) {
                refusedResponseShare();
            }
        }
    }

    public void updateActivityWH(Window window) {
        if (PlatFormTypeUtil.isBox()) return;
        if (CommonUtils.isPad()) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs = ToolsVideoUtil.getPadAlertDialogWH(this, attrs);
            attrs.gravity = Gravity.CENTER;
            attrs.dimAmount = 0.6f;//设置背景灰暗度
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setFinishOnTouchOutside(false);
        } else {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs = ToolsVideoUtil.getMobileAlertDialogWH(this, attrs);
            attrs.gravity = Gravity.CENTER;
            attrs.dimAmount = 0.3f;//设置背景灰暗度
            window.setAttributes(attrs);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateActivityWH(getWindow());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        log.E("ResponseShareDialog........onDestroy.." + isFinishing()+"  mTime:"+mTime);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        cancelTimer();
        // Static state is reset so the next dialog starts unhandled with no stale instance.
        isHandle = false;
        activity = null;
    }


    /**
     * 主线程接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handleName = event.getHandle();
            String desc = event.getEndpoint();
            // Events with other handles are ignored. A new screen-share request refuses this one.
            // "share_dialog_close" refuses the presenter's pending request id when it is non-zero,
            // then closes. Exceptions, e.g. a null handle, are caught and printed.
            if (handleName.equals("sr:huijian:event:message")) {
                switch (desc) {
                    case "show_label_screen_share_request":
                        refusedResponseShare();
                        break;
                    case "share_dialog_close":
                        log.E("share_dialog_close  00000000000");
                        if(SRVideoPresenter.getInstance().getRequestId()!=0){
                            log.E("share_dialog_close  11111111111111");
                            SRVideoPresenter.getInstance().rspUserShareApply(SRVideoPresenter.getInstance().getRequestId(), false);
                        }
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static so isFinish() can stop the countdown. Safe to call repeatedly because each field is
     * nulled after cancelling.
     */
    private static void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void binderTimer() {
        // Cancelling first means a second call never leaves two timers ticking.
        cancelTimer();
        //初始化定时器
        mTimer = new Timer();
        //定时任务
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread. The decremented value reaches the main thread through
                // arg1.
                mTime--;
                //向主线程发送消息
                Message message = mHandler.obtainMessage();
                //消息标志
                message.what = DISMISS_DIALOG;
                //arg1 与arg2 都为int型参数
                message.arg1 = mTime;
                //handler发送消息,执行handleMessage
                mHandler.sendMessage(message);
            }
        };
        //定时器安排定时任务
        mTimer.schedule(timerTask, 0, 1000);//立即执行，之后每1000ms执行一次
    }

    public static void startActivity(Context context, String msg, int time, int userId) {
        if (context == null) {
            return;
        }
        // The application context is used, so FLAG_ACTIVITY_NEW_TASK is required to start an
        // activity from it. A null context does nothing.
        Intent intent = new Intent(context.getApplicationContext(), ResponseShareDialog.class);
        intent.putExtra("message", msg);
        intent.putExtra("time", time);
        intent.putExtra("userId", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
