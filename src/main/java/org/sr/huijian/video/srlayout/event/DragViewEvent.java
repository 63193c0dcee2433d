/*
 * A singleton Observable for the small window. dragEvent and dragScaleEvent pass a boolean drop
 * flag with DRAG_VIEW or DRAG_SCALE_VIEW. hideSmallWindowEvent and showSmallWindow send
 * UPDATE_SMALL_WINDOW or SHOW_SMALL_WINDOW with an empty String as data. Every call reuses one
 * NotifyCmd and notifies observers synchronously. The class also holds static sizes of the content
 * area, shared by any code that reads them.
 */
package org.sr.huijian.video.srlayout.event;

import java.util.Observable;

public class DragViewEvent extends Observable {
    private static volatile DragViewEvent instance;
    private NotifyCmd notifyCmd = new NotifyCmd();

    private DragViewEvent() {

    }

    public static DragViewEvent getInstance() {
        if (instance == null) {
            synchronized (DragViewEvent.class) {
                if (instance == null) {
                    instance = new DragViewEvent();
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

    //拖动小视窗
    public void dragEvent(boolean isDrop) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.DRAG_VIEW, isDrop));
    }

    //拖动缩放小视窗
    public void dragScaleEvent(boolean isDrop) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.DRAG_SCALE_VIEW, isDrop));
    }


    /**
     * Sends UPDATE_SMALL_WINDOW; since showSmallWindow carries the same data, observers tell the
     * two apart by type alone.
     */
    public void hideSmallWindowEvent() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_SMALL_WINDOW, ""));
    }

    public void showSmallWindow() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.SHOW_SMALL_WINDOW, ""));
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
        DRAG_VIEW,
        DRAG_SCALE_VIEW,
        SHOW_SMALL_WINDOW,
        UPDATE_SMALL_WINDOW

    }

    public static int CONTENT_WIDTH= 0;//--当前view整体的宽度
    public static int CONTENT_HEIGHT = 0;//--当前view整体的高度

    /**
     * Public mutable statics with no synchronization; each stays 0 until a caller assigns it, so a
     * read before any assignment yields 0.
     */
    public static int HEAD_HEIGHT = 0;
    public static int FOOT_HEIGHT = 0;//底部操作区域的高度

}
