/*
 * A singleton Observable that relays local meeting-state changes: ending or leaving, local
 * speaking, screen orientation, a local video refresh and the local microphone state. Each public
 * method stores one NotifyType and its argument in the single shared NotifyCmd. Booleans are
 * boxed, and endOrLeaveMeeting sends an empty String. The method then calls setChanged and
 * notifies observers synchronously on the calling thread.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.PubLogUtil;

public class DriveChangeEvent extends Observable {

    SRLog log = new SRLog(DriveChangeEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    private static volatile DriveChangeEvent instance;

    private NotifyCmd notifyCmd = new NotifyCmd();

    private DriveChangeEvent() {

    }

    public static DriveChangeEvent getInstance() {
        if (instance == null) {
            synchronized (DriveChangeEvent.class) {
                if (instance == null) {
                    instance = new DriveChangeEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so type and data are written together, but the same NotifyCmd comes back each
     * time, so its fields reflect only the latest event.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    //1、结束会议
    public void endOrLeaveMeeting() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.END_OR_LEAVEMEETING, ""));
    }

    //2、本地说话回调
    public void localSpeakBack(boolean isSpeaking) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.LOACL_SPEAK_CALLBACK, isSpeaking));
    }

    //3、本地屏幕的横竖
    public void onScreenLand(boolean isPortrait) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.SCREEN_CHANGE, isPortrait));
    }


    public void refreshLoalVideo(boolean isRotation) {
        // The log line is written before notifying; because observers run on this thread, an
        // exception from one of them propagates out of this method after the log is written.
        PubLogUtil.writeToFile("", "ControlEvent.....refreshLoalVideo() ....");
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.LOCAL_VIDEO, isRotation));
    }

    //开关麦-视频会议UI显示本地麦克风状态
    public void updateLocalMicState(boolean state) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_LOCAL_MIC_STATE, state));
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
        END_OR_LEAVEMEETING,
        LOACL_SPEAK_CALLBACK,
        LOCAL_VIDEO, UPDATE_LOCAL_MIC_STATE, SCREEN_CHANGE,


    }

}
