/*
 * Implements the plain video device manager: getCameraController and getCaptureDeviceList throw
 * Kotlin's NotImplementedError, an Error subclass that catch (Exception) does not stop, while the
 * orientation and mirror setters and releaseDeviceManager do nothing.
 */
package com.sr.hj.rtc.api.impl;

import com.sr.hj.rtc.api.SRVideoDeviceMgr;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRRtcDeviceInfo;

import kotlin.NotImplementedError;

public final class SRRtcVideoDeviceMgrImpl implements SRVideoDeviceMgr {

    private final String Tag = "SRRtcVideoDeviceMgrImpl视频管理器";


    public final void releaseDeviceManager() {

    }

    @Override
    public CameraController getCameraController(String cameraId) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public SRRtcDeviceInfo[] getCaptureDeviceList() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }


    @Override
    public SRResult setDeviceOrientation(int deviceIdIndex, int cameraDirection) {
        // Both arguments are ignored and OK is always returned.
        return SRResult.OK;
    }


    @Override
    public SRResult setMirrorCorrection(boolean bMirrorCorrection) {
        // The flag is ignored and OK is always returned.
        return SRResult.OK;
    }

}
