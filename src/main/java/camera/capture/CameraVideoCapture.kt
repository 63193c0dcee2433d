/*
 * Sends camera capture to one of two backends, picked at construction from the camera2 flag in
 * CaptureConfig, and turns each incoming frame into a preview callback with a flip flag, a
 * rotation and a box flag for captureListener. startCapture, switchCameraType and stopCapture cast
 * the stored backend and skip their work when it is null. Start and stop results go back to
 * captureListener. With the legacy backend, the motion focus listener is registered only for the
 * back camera and unregistered and deactivated otherwise. During a switch, CaptureConfig.switching
 * and OrientationState.switchCameraType are set to true.
 */
package camera.capture

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

import app.push.CaptureConfig
import app.push.CaptureSize
import app.push.PushUtils

import camera2.CameraCallback
import camera2.CameraCapture
import camera2.CameraHub
import camera2.OrientationState

import com.srpaas.capture.constant.CameraEntry
import com.fenratia.srpaas.base.util.log.SRLog

import support.CameraSupport

/**
 * The capture facade of the meeting SDK: mCameraCapture holds the legacy Camera capture and
 * mCameraVideoCapture the Camera2 one; frames and switch events come back through CameraHub.
 */
class CameraVideoCapture : FrameListener, CameraCallback, VideoService {
    /**
     * Set only by the context constructor when the camera2 flag is off. It is typed Any, so every
     * use casts it to CameraCapture.
     */
    @JvmField
    var mCameraCapture: Any? = null

    /**
     * Set only by the context constructor when the camera2 flag is on. Uses cast it to
     * camera2.CameraVideoCapture.
     */
    @JvmField
    var mCameraVideoCapture: Any? = null

    /**
     * Only the context constructor creates it. setCaptureSize, setMirror and the legacy path of
     * startCapture need it to be non-null, because they cast it or force it.
     */
    @JvmField
    var logger: Any? = null

    /**
     * When non-null it must be a CaptureListener, because every callback casts it. While it is
     * null, all callbacks are dropped.
     */
    @JvmField
    var captureListener: Any? = null

    val camera2Controller: Any? get() = mCameraVideoCapture

    val cameraController: Any? get() = mCameraCapture

    /**
     * The null checks always pass here, since the fields start as null. Only the backend matching
     * the flag is built. Registering with CameraHub comes last, so frame and switch events reach
     * this instance through onFrame and onSwitchCamera.
     */
    constructor(context: Context?) {
        logger = SRLog(CameraVideoCapture::class.java.name, 0)
        if (CaptureConfig.camera2Enabled) {
            if (mCameraVideoCapture == null) {
                mCameraVideoCapture = camera2.CameraVideoCapture(context)
            }
        } else {
            if (mCameraCapture == null) {
                mCameraCapture = CameraCapture(context)
            }
        }
        CameraHub.getInstance().callback = this
    }

    /**
     * Creates no backend and no logger, and does not register with CameraHub.
     */
    constructor()

    companion object {
        // Rotation correction for devices of the "rk3399-RuggedHandM62" brand.
        @JvmStatic
        fun correctRotation(rotation: Int): Int {
            // On a matching brand the four right angles are rotated by 180, so 270 becomes 90 and
            // 0 becomes 180. Any other value, or any other brand, is returned unchanged.
            if (Build.BRAND == "rk3399-RuggedHandM62") {
                if (rotation == 0) {
                    return 180
                }
                if (rotation == 90) {
                    return 270
                }
                if (rotation == 180) {
                    return 0
                }
                if (rotation == 270) {
                    return 90
                }
            }
            return rotation
        }
    }

    override fun onFrame(
        data: ByteArray?, width: Int, height: Int,
        cameraId: Int, orientation: Int
    ) {
        // A null buffer is dropped without any callback.
        if (data == null) {
            return
        }
        // When screenShareType is 1, the frame passes through unflipped and unrotated, whatever
        // the camera or orientation.
        if (CaptureConfig.screenShareType == 1) {
            onPreviewCallback(data, width, height, false, 0, false)
        } else {
            // Under the mobile HD SDK, every camera id gets the same unflipped, unrotated
            // callback, and the orientation table below is skipped.
            if (CameraSupport.isMobileHDSDK()) {
                if (cameraId == CameraEntry.Type.Camera_02.value) {
                    onPreviewCallback(data, width, height, false, 0, false)
                } else {
                    onPreviewCallback(data, width, height, false, 0, false)
                }
                return
            }
            // Orientation 0 to 3 picks flip, rotation and box per camera. For example, orientation
            // 2 with the back camera gives flip true, rotation 270 and box true. The front camera
            // instead gets correctRotation(90), which is 270 on the corrected brand. Any
            // orientation outside 0 to 3 produces no callback.
            if (orientation == 0) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, true, correctRotation(270), false)
                } else {
                    onPreviewCallback(data, width, height, true, 90, false)
                }
            } else if (orientation == 1) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, false, correctRotation(0), true)
                } else {
                    onPreviewCallback(data, width, height, false, 0, false)
                }
            } else if (orientation == 2) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, true, correctRotation(90), true)
                } else {
                    onPreviewCallback(data, width, height, true, 270, true)
                }
            } else if (orientation == 3) {
                if (cameraId == CameraEntry.Type.FRONT_CAMERA.value) {
                    onPreviewCallback(data, width, height, true, correctRotation(180), true)
                } else {
                    onPreviewCallback(data, width, height, true, 180, false)
                }
            }
        }
    }

    /**
     * Forwards the frame unchanged. A listener that is not a CaptureListener throws
     * ClassCastException here.
     */
    fun onPreviewCallback(
        data: ByteArray?, width: Int, height: Int, isFlip: Boolean,
        rotation: Int, isBox: Boolean
    ) {
        if (captureListener != null) {
            (captureListener as CaptureListener).onPreviewCallback(
                data, width, height, isFlip, rotation,
                isBox
            )
        }
    }

    /**
     * Writes the shared CaptureSize values without validation, so later readers of CaptureSize see
     * these numbers.
     */
    fun setCaptureSize(width: Int, height: Int) {
        (logger as SRLog).E("setCaptureSize===width\uff1a$width height\uff1a $height")
        CaptureSize.width = width
        CaptureSize.height = height
    }

    fun setMirror(context: Context?, isMirror: Boolean) {
        // The first context stored in PushUtils is kept. A different context passed later is used
        // only for this check, not for the preferences.
        if (PushUtils.context == null) {
            PushUtils.context = context
        }
        (logger as SRLog).E("VideoCapture::setMirror...isMirror:$isMirror")
        val editor: SharedPreferences.Editor =
            PushUtils.context.getSharedPreferences("share_preferences_capture_data", Context.MODE_PRIVATE).edit()
        editor.putBoolean("isCameraMirror", isMirror)
        // apply() queues the write without waiting, and the preference key is overwritten on each
        // call.
        editor.apply()
    }

    fun startCapture(cameraId: Int, isBox: Boolean) {
        val useCamera2 = CaptureConfig.camera2Enabled
        val log = logger as SRLog?
        var openStatus = false
        if (useCamera2) {
            val videoCapture = mCameraVideoCapture as camera2.CameraVideoCapture?
            if (videoCapture != null) {
                openStatus = videoCapture.startCapture(cameraId, isBox)
                log!!.E(
                    "CameraVideoCapture....打开相机camera.camera2...mCameraType:$cameraId openStatus:$openStatus==${Build.VERSION.SDK_INT}"
                )
            }
        } else {
            val capture = mCameraCapture as CameraCapture?
            openStatus =
                if (capture != null) capture.startCapture(cameraId, isBox) else false
            log!!.E("VideoCapture....打开相机....openStatus:$openStatus")
            // Rendering resumes and focus is handled only when the legacy camera actually opened.
            if (openStatus) {
                capture!!.resumeRendering()
                // Focus follows OrientationState.cameraType, not the cameraId argument, so the two
                // can differ.
                if (OrientationState.getInstance().cameraType == CameraEntry.Type.BACK_CAMERA.value) {
                    val focusListener = capture.motionFocusListener
                    if (focusListener != null) {
                        focusListener.register()
                    }
                } else {
                    val focusListener = capture.motionFocusListener
                    if (focusListener != null) {
                        // Unregisters only a registered listener and clears the flag, so a later
                        // register() call starts from a matching state.
                        if (focusListener.isRegistered) {
                            focusListener.sensorManager.unregisterListener(focusListener, focusListener.sensor)
                            focusListener.isRegistered = false
                        }
                        focusListener.isActive = false
                    }
                }
            }
        }
        if (captureListener != null) {
            (captureListener as CaptureListener).onStartCaptureListener(openStatus)
        }
    }

    fun stopCapture() {
        var closeStatus = false
        // For camera2, success means release(false) returned without throwing. An exception is
        // printed and reported as false.
        if (CaptureConfig.isCamera2Enabled()) {
            val videoCapture = mCameraVideoCapture as camera2.CameraVideoCapture?
            if (videoCapture != null) {
                try {
                    videoCapture.release(false)
                    closeStatus = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            val capture = mCameraCapture as CameraCapture?
            if (capture != null) {
                // The legacy result comes straight from stopCapture. Focus is then shut off
                // whether or not the stop succeeded.
                closeStatus = capture.stopCapture()
                val focusListener = capture.motionFocusListener
                if (focusListener != null) {
                    if (focusListener.isRegistered) {
                        focusListener.sensorManager.unregisterListener(focusListener, focusListener.sensor)
                        focusListener.isRegistered = false
                    }
                    focusListener.isActive = false
                }
            }
        }
        if (captureListener != null) {
            (captureListener as CaptureListener).onStopCaptureListener(closeStatus)
        }
    }

    /**
     * Relays the CameraHub switch event to captureListener, if one is set.
     */
    override fun onSwitchCamera() {
        if (captureListener != null) {
            (captureListener as CaptureListener).onSwitchCamera()
        }
    }

    /**
     * Stops and restarts capture on the new camera. No code here clears the switching flags or
     * calls onStopCaptureListener.
     */
    fun switchCameraType(cameraId: Int, isBox: Boolean) {
        if (CaptureConfig.isCamera2Enabled()) {
            val videoCapture = mCameraVideoCapture as camera2.CameraVideoCapture?
            if (videoCapture != null) {
                // The new id is stored on the backend before release(true), and then passed again
                // to startCapture.
                videoCapture.cameraId = cameraId
                videoCapture.log.E("20210601====switchCamera: " + videoCapture.cameraId)
                CaptureConfig.switching = true
                OrientationState.getInstance().switchCameraType = true
                videoCapture.release(true)
                val currentOrientation = OrientationState.getInstance().orientation
                OrientationState.getInstance().orientation = currentOrientation
                videoCapture.startCapture(cameraId, isBox)
            }
        } else {
            val capture = mCameraCapture as CameraCapture?
            if (capture != null) {
                val focusListener = capture.motionFocusListener
                capture.log("VideoCapture.....开始切换:cameraType$cameraId  isBox:$isBox")
                // An exception at any step skips the remaining steps, including the focus update
                // and the early listener call. It is only printed.
                try {
                    // The count is reset before the restart. A front camera then lowers it to 0,
                    // and a back camera raises it to 2.
                    focusListener.focusCount = 1
                    CaptureConfig.switching = true
                    OrientationState.getInstance().switchCameraType = true
                    // Rendering pauses before the stop and resumes only after the restart, so no
                    // frames are rendered from the camera being closed.
                    capture.pauseRendering()
                    capture.stopCapture()
                    val currentOrientation = OrientationState.getInstance().orientation
                    OrientationState.getInstance().orientation = currentOrientation
                    capture.startCapture(cameraId, isBox)
                    capture.resumeRendering()
                    // Front-camera mode locks focus: the sensor listener is removed and the
                    // listener is marked inactive and focusing. A back camera re-registers it and
                    // unlocks focus.
                    if (OrientationState.getInstance().cameraType == CameraEntry.Type.FRONT_CAMERA.value) {
                        if (focusListener.isRegistered) {
                            focusListener.sensorManager.unregisterListener(focusListener, focusListener.sensor)
                            focusListener.isRegistered = false
                        }
                        focusListener.isActive = false
                        focusListener.focusing = true
                        focusListener.focusCount--
                        focusListener.logger.E("VideoCapture..........lockFocus")
                    } else {
                        focusListener.register()
                        focusListener.focusing = false
                        focusListener.focusCount++
                        focusListener.logger.E("VideoCapture.........unlockFocus")
                    }
                    val rotation = capture.rotation
                    // Only for rotation values 7 or 5, the legacy capture's own listener gets
                    // onStartCaptureListener(true), and the method returns early.
                    if (rotation == 7 || rotation == 5) {
                        val listener = capture.listener
                        if (listener != null) {
                            listener.onStartCaptureListener(true)
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
