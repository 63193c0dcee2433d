/*
 * Broadcasts layout location updates to java.util.Observer listeners through one lazily created,
 * process-wide instance. Callers register observers on getInstance(), and updateLocation marks the
 * subject changed and passes every observer a NotifyCmd of type UPDATE_LOCATION that carries the
 * given list. The same NotifyCmd object is reused for each notification, so an observer that keeps
 * a reference sees its type and data replaced by the next update.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;
import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class UpdateLocationVideoEvent  extends Observable {
    SRLog log=new SRLog(UpdateLocationVideoEvent.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile UpdateLocationVideoEvent instance;
    private NotifyCmd notifyCmd = new NotifyCmd();

    private UpdateLocationVideoEvent() {
    }
    public static UpdateLocationVideoEvent getInstance() {
        if (instance == null) {
            synchronized (UpdateLocationVideoEvent.class) {
                // Checked again under the lock because two threads can both pass the first test,
                // and without this check each would create its own instance.
                if (instance == null) {
                    instance = new UpdateLocationVideoEvent();
                }
            }
        }
        return instance;
    }

    public void updateLocation(List<Integer> list){
        // Without setChanged, notifyObservers returns without calling any observer.
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_LOCATION, list));
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType type) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        return notifyCmd;
    }

    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public static class NotifyCmd {
        private NotifyType type;
        private Object data;

        public Object getData() {
            return data;
        }

        public NotifyType getType() {
            return type;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setType(NotifyType type) {
            this.type = type;
        }
    }

    public enum NotifyType {
        UPDATE_LOCATION;
    }
}
