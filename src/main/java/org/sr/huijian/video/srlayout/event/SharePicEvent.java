/*
 * A singleton Observable with the same shared-command layout as the other event classes. Its
 * NotifyType enum declares no constants and no public method raises a notification, so nothing in
 * this class notifies observers.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class SharePicEvent extends Observable {
    SRLog log = new SRLog(SharePicEvent.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static volatile SharePicEvent instance;
    private NotifyCmd notifyCmd = new NotifyCmd();

    private SharePicEvent() {

    }

    public static SharePicEvent getInstance() {
        if (instance == null) {
            synchronized (SharePicEvent.class) {
                if (instance == null) {
                    instance = new SharePicEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Sets only the type and leaves data as it was; since the enum has no constants, null is the
     * only argument it can take.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        return notifyCmd;
    }

    public static class NotifyCmd {
        public NotifyType type;
        public Object data;

        public void setType(NotifyType type) {
            this.type = type;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }


    public enum NotifyType {

    }

}
