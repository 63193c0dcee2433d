/*
 * A singleton Observable that carries share-scene and view changes: share mode, page scrolls,
 * browse page, small-video watching, local preview, move mode, new annotations, rotation and the
 * page number. Each public method writes its NotifyType and argument into the one reused
 * NotifyCmd, calls setChanged, then notifies observers synchronously on the calling thread. The
 * data type varies by event: Integer for mode, trans and page number, Boolean for move and
 * rotation, the RAnnotationInfo object for labels, and an empty String for browse and small-video
 * updates.
 */
package org.sr.huijian.video.srlayout.event;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;

public class SceneModeEvent extends Observable {
    private static volatile SceneModeEvent instance;
    private NotifyCmd notifyCmd = new NotifyCmd();

    private SceneModeEvent() {

    }

    public static SceneModeEvent getInstance() {
        if (instance == null) {
            synchronized (SceneModeEvent.class) {
                if (instance == null) {
                    instance = new SceneModeEvent();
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

    public void changShareSenceMode(int mode) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_SHARE_SENCE, mode));
    }

    /**
     * Data is always Integer 0 whatever the scroll, so observers learn only that a scroll
     * happened.
     */
    public void changShareonPageScrolled() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_SHARE_ONPAGESSROOLED, 0));
    }

    public void changeBrowsePage() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_BROWSE_PAGE, ""));
    }

    public void setWatchSmallVideo() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_WATCH_SMALL_VIDEO, ""));
    }

    public void changeLocalPreview(int trans) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_LOCAL_PERVIEW, trans));
    }

    public void isMoveSenceMode(boolean isMove) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.IS_MOVE_SENCE, isMove));
    }

    /**
     * The info object itself is passed, not a copy, so changes an observer makes to it are visible
     * to the caller.
     */
    public void onPaintLabel(RAnnotationInfo info) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.WATCH_ADD_LABEL, info));
    }

    public void rotationChange(boolean isRotation) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.ROTATION_CHANGE_SCREEN, isRotation));
    }

    /**
     * 更新共享页面的页面
     *
     * @param pageNum
     */
    public void updatePageNum(int pageNum) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_PAGE_NUM, pageNum));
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
        CHANGE_VIDEO_SENCE,
        CHANGE_SHARE_SENCE,
        IS_MOVE_SENCE,
        ROTATION_CHANGE_SCREEN, BACK_TO_FRONT, CHANGE_SHARE_ONPAGESSROOLED, CHANGE_LOCAL_PERVIEW, CHANGE_BROWSE_PAGE, UPDATE_PAGE_NUM,
        WATCH_ADD_LABEL, UPDATE_WATCH_SMALL_VIDEO

    }


}
