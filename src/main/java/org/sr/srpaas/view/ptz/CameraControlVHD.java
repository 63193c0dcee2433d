/*
 * Sends pan-tilt direction and stop commands for the camera through a single shared instance,
 * choosing a path by platform. On 4C Pro the command goes to the one registered
 * CameraControlPtzListener. On C8Z the direction is only logged and a stop does nothing. On every
 * other platform it goes to CameraManagerNative.setCameraControl.
 */
package org.sr.srpaas.view.ptz;

import com.fenratia.srpaas.base.util.log.SRLog;

import camera.FrameListener;

import org.fenratia.huijian.business.jni.CameraManagerNative;
import org.fenratia.huijian.hd.basemodule.camctrl.CameraControlPtzListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CameraControlVHD {

    private SRLog log = new SRLog(CameraControlVHD.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static CameraControlVHD instance;
    public final String KEY_CONTROL_FUNCTION = "camera-control-function";
    public final String KEY_PANTILT_CONTROL = "pantilt-control-cmd";
    public final String PANTILT_UP = "set_pantilt_up";
    public final String PANTILT_DOWN = "set_pantilt_down";
    public final String PANTILT_LEFT = "set_pantilt_left";
    public final String PANTILT_RIGHT = "set_pantilt_right";
    public final String PANTILT_STOP = "set_pantilt_stop";


    private CameraControlPtzListener cameraControlPtzListener;
    public FrameListener cameraManager;

    public CameraControlVHD() {
        // Reuses the process-wide FrameListener.instance, creating it only if none exists yet.
        if (FrameListener.instance == null) {
            FrameListener.instance = new FrameListener();
        }
        cameraManager = FrameListener.instance;
        cameraControlPtzListener = null;
    }

    /**
     * Lazily creates the single instance, with a second null check inside the lock so two racing
     * callers build only one.
     */
    public static CameraControlVHD getInstance() {
        if (instance == null) {
            synchronized (CameraControlVHD.class) {
                if (instance == null) {
                    instance = new CameraControlVHD();
                }
            }
        }
        return instance;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void addCameraControlPtzListener(CameraControlPtzListener cameraControlPtzListener) {
        this.cameraControlPtzListener = cameraControlPtzListener;
    }

    /**
     * Only logs; it releases nothing.
     */
    public void closePTZ() {
        log.E("closePTZ====releaseCameraControl====");
    }

    /**
     * The 4C listener gets the direction with a false stop flag. The native call gets the
     * direction with 0 as its second argument. On C8Z only codes 2, 3 and 4 produce a log line.
     */
    public void ctrlPtzDirection(int direct) {
        if (PlatFormTypeUtil.is4cPro()) {//4C
            if (cameraControlPtzListener != null) {
                cameraControlPtzListener.ptzControl(direct, false);
            }
        } else if (PlatFormTypeUtil.isHikangC8Z()) {//C8Z: only logs the direction
            if (direct == 2) {
                log.E("onKey===ctrlPtzDirection====下");
            } else if (direct == 3) {
                log.E("onKey===ctrlPtzDirection====左");
            } else if (direct == 4) {
                log.E("onKey===ctrlPtzDirection====右");
            }
        } else {
            CameraManagerNative.getInstance().setCameraControl(direct, 0);
        }
    }


    /**
     * The parameter order is (darY, direction), but the native call takes direction first and darY
     * second. The 4C listener gets the direction with a true stop flag.
     */
    public void stopControlPtz(int darY, int direat) {
        if (PlatFormTypeUtil.is4cPro()) {//4C
            if (cameraControlPtzListener != null) {
                cameraControlPtzListener.ptzControl(direat, true);
            }
        } else if (!PlatFormTypeUtil.isHikangC8Z()) {//C8Z does nothing here
            CameraManagerNative.getInstance().setCameraControl(direat, darY);
        }
    }


}
