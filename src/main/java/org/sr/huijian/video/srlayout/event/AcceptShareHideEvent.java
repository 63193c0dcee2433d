/*
 * A process-wide Observable that broadcasts a hide-or-show flag. hideOrShow fills the one reused
 * NotifyCmd with HIDE_OR_SHOW and the flag boxed as a Boolean. It then marks the object changed
 * and notifies every registered observer synchronously on the calling thread. The same NotifyCmd
 * instance is passed every time, so observers should copy type and data inside update rather than
 * keep the object.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class AcceptShareHideEvent extends Observable {

    SRLog log = new SRLog(AcceptShareHideEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static volatile AcceptShareHideEvent instance;
    private NotifyCmd notifyCmd = new NotifyCmd();

    private AcceptShareHideEvent() {

    }

    public static AcceptShareHideEvent getInstance() {
        if (instance == null) {
            synchronized (AcceptShareHideEvent.class) {
                if (instance == null) {
                    instance = new AcceptShareHideEvent();
                }
            }
        }
        return instance;
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public void hideOrShow(boolean isHide) {
        // setChanged must come first: without it notifyObservers returns without calling anyone,
        // and notifying clears the flag again.
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.HIDE_OR_SHOW, isHide));
    }

    /**
     * Sets only the type, so data keeps whatever the last two-argument call stored.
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
        HIDE_OR_SHOW,


    }
}
