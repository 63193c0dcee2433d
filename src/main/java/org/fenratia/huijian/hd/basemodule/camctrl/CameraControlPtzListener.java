/*
 * Callback for camera control that takes a direction code and a flag saying whether the action
 * starts or stops.
 */
package org.fenratia.huijian.hd.basemodule.camctrl;

public interface CameraControlPtzListener {
    void ptzControl(int direction,boolean isStart);
}
