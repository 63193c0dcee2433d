/*
 * A lazily created singleton Observable that announces a bind id. clickChangeBind stores
 * CHANGE_BIND and the id, boxed as an Integer, in the shared command object. It then notifies
 * observers on the calling thread, and they cast data back to Integer.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ChangeBindEvent extends Observable {

    SRLog log = new SRLog(ChangeBindEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static volatile ChangeBindEvent instance;
    private NotifyCmd notifyCmd = new NotifyCmd();

    private ChangeBindEvent() {

    }

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the synchronized block, and the second null check stops two racing threads from
     * each creating one.
     */
    public static ChangeBindEvent getInstance() {
        if (instance == null) {
            synchronized (ChangeBindEvent.class) {
                if (instance == null) {
                    instance = new ChangeBindEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the instance, so two threads cannot interleave the type and data writes; the
     * object returned is the same on every call.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public void clickChangeBind(int bindId) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_BIND, bindId));
    }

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
        CHANGE_BIND,

    }
}
