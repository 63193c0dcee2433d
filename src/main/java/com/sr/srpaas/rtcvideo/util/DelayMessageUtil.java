/*
 * Keeps one shared DelayMessage in a static field, owned by a lazily created singleton.
 * initDelayMessage creates it if none exists. getDelayMessage hands it out.
 * closeDelayMessageThread destroys it and clears the field, so that a later init starts a fresh
 * one.
 */
package com.sr.srpaas.rtcvideo.util;

import com.sr.srpaas.rtcvideo.util.layout.DelayMessage;
import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class DelayMessageUtil {
    private SRLog log = new SRLog(DelayMessageUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    public static volatile DelayMessageUtil instance;
    /**
     * This field is null before initDelayMessage runs and again after closeDelayMessageThread, so
     * callers of getDelayMessage must handle null.
     */
    private static DelayMessage delayMessage;

    public static DelayMessageUtil getInstance() {
        if (instance == null) {
            synchronized (DelayMessageUtil.class) {
                if (instance == null) {
                    instance = new DelayMessageUtil();
                }
            }
        }
        return instance;
    }

    public void closeDelayMessageThread() {
        if (delayMessage != null) {
            log.D("DelayMessage==离开会议结束线程===sendBindSelectsToExtender******");
            delayMessage.destoryDelayMessage();
            // Clearing the field after destroying the object lets the next initDelayMessage create
            // a new one instead of reusing the stopped one.
            delayMessage = null;
        }
    }

    public DelayMessage getDelayMessage() {
        return delayMessage;
    }

    /**
     * Repeated calls keep the existing object, so at most one exists until it is closed.
     */
    public void initDelayMessage() {
        if (delayMessage == null) {
            delayMessage = new DelayMessage();
        }
    }
}
