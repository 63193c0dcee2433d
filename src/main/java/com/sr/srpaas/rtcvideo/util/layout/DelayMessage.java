/*
 * Orders outgoing layout-area and binding messages for the extender. Producers push encoded
 * messages onto two stacks through pullLayoutMessage and pullBindMessage, and a thread started by
 * the constructor drains them under the same lock, sending through EventBusHander. On each pass it
 * sends the newest layout and discards older ones, then, once any layout has been sent, does the
 * same for bindings, so no binding leaves before the first layout. Passes run every 100 ms until
 * both kinds have gone out once, then every 200 ms.
 */
package com.sr.srpaas.rtcvideo.util.layout;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.sr.srpaas.rtcvideo.contant.BindLayoutConst;

import java.util.Stack;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.SRBindSelectsEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * description: 布局+绑定 等顺序，防止乱序发送。
 */
public class DelayMessage {

    private final String TAG = DelayMessage.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    // 队列数量1
    private int mQueueCount = 1;
    // 堆栈 存消息
    Stack<Object> mBindMsgList = new Stack<Object>();
    Stack<Object> mLayoutMsgList = new Stack<Object>();
    /**
     * Scratch array used only under lock by the pull methods and reset to null after each push.
     */
    private Object[] queue = null;
    private final Object lock = new Object();
    private Thread notifUIThread = null;
    private boolean isNotifUIThread = true;
    // 布局消息已发出 标识
    boolean isLayout = false;
    // 绑定消息已发出 标识
    boolean isBind = false;

    private long startTime = System.currentTimeMillis();

    public DelayMessage() {

        startTime = System.currentTimeMillis();
        startRunner();
    }

    /**
     * Starts the thread only when none exists, and resets both sent-flags so that bindings wait
     * again for a layout.
     */
    private void startRunner() {
        log.D("======初始化 DelayMessage=sendBindSelectsToExtender******=startRunner=============");
        if (notifUIThread == null) {
            isLayout = false;
            isBind = false;
            NotifUIRunnable notifUIRunnable = new NotifUIRunnable();
            notifUIThread = new Thread(notifUIRunnable, "delayMessage");
            notifUIThread.start();
        }
    }

    /**
     * Clearing isNotifUIThread lets the loop end after its current pass and sleep. The runner is
     * not interrupted or joined here, and pending stacks are left as they are.
     */
    public void destoryDelayMessage() {
        log.D("======DelayMessage=sendBindSelectsToExtender******=stopRunner=============");
        isNotifUIThread = false;
        if (notifUIThread != null) {
            notifUIThread.isAlive();
        }
        notifUIThread = null;

        VideoFramesUtil.getInstance().clearVideoFramesData();
    }

    public void pullBindMessage(String bind) {
        synchronized (lock) {
            // The tag comes from parsing the data part of the message back into
            // SRBindSelectsEntry. If parsing yields null, the message is not queued at all.
            SRBindSelectsEntry srBindSelectsEntry = GsonUtil.gsonToBean(JsonUtil.stringToJsonStr(EndPointUtil.getData(bind)), SRBindSelectsEntry.class);
            if (srBindSelectsEntry != null) {
                int tag = srBindSelectsEntry.getTag();
                // 其他消息只加到队列
                if (tag != BindLayoutConst.CHANGE_MIC_STATUS &&
                        tag != BindLayoutConst.UPDATE_TERM_NAME &&
                        tag != BindLayoutConst.UPDATE_TERM_AUDIO_DEVICES_STATUS &&
                        tag != BindLayoutConst.CHANGE_CAMERA_STATUS &&
                        tag != BindLayoutConst.BIND_CAS_MEMBER) {
                    queue = new Object[]{bind};
                    mBindMsgList.push(queue);
                    queue = null;
                } else {
                    // Until both a layout and a binding have gone out, status updates simply wait
                    // in the stack like any other binding.
                    if (!isBind || !isLayout) {

                        log.D("布局绑定:DelayMessage  NotifUIRunnable== sendBindSelectsToExtender******===布局绑定还未处理，先更新了mic，audio等状态=" + tag + "  isBind: " + isBind + "  isLayout: " + isLayout + " data:" + bind);
                        queue = new Object[]{bind};
                        mBindMsgList.push(queue);
                        queue = null;
                    } else {
                        if (notifUIThread != null) {
                            log.D(" DelayMessage NotifUIRunnable== sendBindSelectsToExtender******===绑定 =唤醒线程 getState="+notifUIThread.getState());
                        }
                        log.D(" DelayMessage sendBindSelectsToExtender******====pullBindMessage ="+bind);
                        queue = new Object[]{bind};
                        mBindMsgList.push(queue);
                        queue = null;

                        // 打断休眠，立即处理
                        if (notifUIThread != null && notifUIThread.isAlive()) {
                            try {
                                notifUIThread.interrupt();
                            } catch (Exception e) {
                            }
                            log.D(" 布局绑定 : DelayMessage NotifUIRunnable== sendBindSelectsToExtender******===绑定 =唤醒线程，立马执行=" + tag);

                        }
                    }
                }
            }
        }
    }

    public void pullLayoutMessage(String layout) {
        synchronized (lock) {
            log.D(" sendBindSelectsToExtender******====pullLayoutMessage 布局=" + layout);
            queue = new Object[]{layout};
            mLayoutMsgList.push(queue);
            queue = null;
        }

    }


    public class NotifUIRunnable implements Runnable {
        Object[] objBind = null;
        Object[] objLayout = null;

        private NotifUIRunnable() {
        }

        @Override
        public void run() {
            while (isNotifUIThread) {

                synchronized (lock) {
                    try {
                        //布局
                        if (null != mLayoutMsgList && !mLayoutMsgList.isEmpty()) {
                            // Pop takes the newest layout. For example, with A, B and C pushed, C
                            // is sent and A and B are then cleared because 2 >= mQueueCount.
                            objLayout = (Object[]) mLayoutMsgList.pop();
                            if (objLayout != null && objLayout[0] != null) {
                                PubLogUtil.writeToFile(TAG, "DelayMessage NotifUIRunnable== sendBindSelectsToExtender******==布局: " + (String) objLayout[0]);
                                EventBusHander.getInstance().handJsonMessage((String) objLayout[0]);

                                objLayout = null;

                                // Never reset inside the loop, so after the first layout, bindings
                                // are no longer held back.
                                isLayout = true;
                            }
                            if (mLayoutMsgList.size() >= mQueueCount) {
                                mLayoutMsgList.clear();
                            }

                        }

                        //绑定
                        if (null != mBindMsgList && !mBindMsgList.isEmpty()) {
                            // Bindings that arrive before any layout stay stacked and are looked
                            // at again on each pass.
                            if (isLayout) {
                                objBind = (Object[]) mBindMsgList.pop();

                                if (objBind != null && objBind[0] != null) {
                                    PubLogUtil.writeToFile(TAG, "布局绑定: DelayMessage NotifUIRunnable== sendBindSelectsToExtender******===绑定****: " + (String) objBind[0]);
                                    EventBusHander.getInstance().handJsonMessage((String) objBind[0]);

                                    objBind = null;

                                    isBind = true;
                                }
                                if (mBindMsgList.size() >= mQueueCount) {
                                    mBindMsgList.clear();
                                }
                            } else {
                                PubLogUtil.writeToFile(TAG, "布局绑定: DelayMessage NotifUIRunnable sendBindSelectsToExtender******== 没有布局，暂时先不处理，等布局返回后再处理.....");

                            }

                        }
                    } catch (Exception e) {
                        // A failure while sending is printed and the loop goes on; the popped
                        // message is not pushed back.
                        e.printStackTrace();
                    }
                }
                // The sleep is outside the lock, so the pull methods can push between passes.
                try {
                    if (isBind && isLayout) {
                        Thread.sleep(200);
                    } else {
                        Thread.sleep(100);
                    }
                } catch (InterruptedException e) {
                    // 被唤醒，继续处理队列
                }
            }

        }

    }


}
