/*
 * Lazily created process-wide singleton that broadcasts camera commands to registered observers
 * through java.util.Observable. Each public method marks the object changed and notifies with a
 * NotifyCmd pairing a NotifyType with its payload, such as a CamerasEntry, a boolean or an
 * SRCameraPtz. One NotifyCmd instance is reused for every notification, so observers receive the
 * same object each time and the next call overwrites its contents.
 */
package org.sr.srpaas.event;

import com.sr.hj.rtc.api.model.room.SRCameraPtz;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;

/**摄像头
 */
public class CameraEvent extends Observable {
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static CameraEvent instance = null;
    private NotifyCmd notifyCmd = new NotifyCmd();
    private CameraEvent(){
    }

    public static CameraEvent getInstance(){
        if (instance ==null){
            synchronized (CameraEvent.class){
                if (instance ==null){
                    instance = new CameraEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Overwrites type and data on the shared command and returns it; synchronized so that the two
     * writes happen as a pair.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType Type, Object data) {
        if(notifyCmd == null){
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(Type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public void changeCamera(CamerasEntry camera) {
        // setChanged must come first: Observable.notifyObservers does nothing unless the changed
        // flag is set, and it clears the flag after notifying.
        this.setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CAMERA_CHANGE, camera));
    }


    public void colseLocalCamera(boolean switchCamera) {
        this.setChanged();
        notifyObservers(getNotifyCmd(NotifyType.LOCAL_CAMERA_CLOSE, switchCamera));
    }

    public void openLocalCamera(boolean switchCamera) {
        this.setChanged();
        notifyObservers(getNotifyCmd(NotifyType.LOCAL_CAMERA_OPEN, switchCamera));
    }

    public void openOrCloseCamera(boolean isOpen) {
        this.setChanged();
        notifyObservers(getNotifyCmd(NotifyType.OPEN_OR_CLOSE_CAMERA , isOpen));
    }

    public void pauseCamera() {
        this.setChanged();
        // The data carries no meaning here; only the type tells pause from resume.
        notifyObservers(getNotifyCmd(NotifyType.PAUSE_CAMERA, ""));
    }

    public void resumeCamera() {
        this.setChanged();
        notifyObservers(getNotifyCmd(NotifyType.RESUME_CAMERA, ""));
    }


    public void updateLocalCameraState(boolean mutediscameraon) {
        this.setChanged();
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_LOCAL_CAMERA_STATE, mutediscameraon));
    }

    public void uvcControlCamera(SRCameraPtz uvcDevice) {
        this.setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CAMERA_UVC_CONTROL, uvcDevice));
    }

    /**
     * 消息通知
     */
    public enum NotifyType{
        CAMERA_CHANGE,
        LOCAL_CAMERA_CLOSE,
        LOCAL_CAMERA_OPEN,
        UPDATE_LOCAL_CAMERA_STATE,
        RESUME_CAMERA,
        PAUSE_CAMERA,
        CAMERA_UVC_CONTROL,
        OPEN_OR_CLOSE_CAMERA;

        NotifyType(){
        }
    }

    public static class NotifyCmd{
        public NotifyType type;
        public Object data;
        public void setData(Object data) {
            this.data = data;
        }
        public void setType(NotifyType type) {
            this.type = type;
        }
    }
}
