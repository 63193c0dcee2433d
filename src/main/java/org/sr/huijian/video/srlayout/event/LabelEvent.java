/*
 * A singleton Observable that turns annotation mode on and off. showLabel and stopLabel each put
 * SHOW_LABEL_SENCE or STOP_LABEL_SENCE, with an empty String, into the shared NotifyCmd. They then
 * notify observers synchronously, so observers act on the type only.
 */
package org.sr.huijian.video.srlayout.event;

import java.util.Observable;

public class LabelEvent extends Observable {

    private static volatile LabelEvent instance;
    private NotifyCmd notifyCmd = new NotifyCmd();

    private LabelEvent() {

    }

    public static LabelEvent getInstance() {
        if (instance == null) {
            synchronized (LabelEvent.class) {
                if (instance == null) {
                    instance = new LabelEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Every call returns the same instance with overwritten fields, so an observer that stores the
     * command sees it change on the next event.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public void showLabel() {//打开标注模式
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.SHOW_LABEL_SENCE, ""));
    }

    public void stopLabel() {//关闭标注模式
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.STOP_LABEL_SENCE, ""));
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
        SHOW_LABEL_SENCE,STOP_LABEL_SENCE

    }

}
