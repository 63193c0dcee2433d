/*
 * Controls camera capture and passes capture events to a caller-supplied OnVideoStreamListener.
 * startVideo creates the CameraVideoCapture once and reuses it, sets mirroring and a size derived
 * from the profile type, registers this object as its CaptureListener, and starts the front or
 * back camera. Capture callbacks then arrive here and go to whichever listener startVideo or
 * stopVideo last stored. switchCamera and stopVideo act only on a capture created by an earlier
 * startVideo, and destroy detaches this object from that capture.
 */
package com.sr.hj.rtc.api.impl.video

import android.content.Context

import com.sr.hj.rtc.api.SRRtcCameraManager
import com.sr.hj.rtc.api.contant.GlobalRef
import com.sr.hj.rtc.api.impl.listener.OnVideoStreamListener
import com.sr.hj.rtc.api.model.SRVideoConfig
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.SRVideofileUtil.INSTANCE as SRVideofileUtil

import app.push.CaptureConfig

import camera.capture.CameraVideoCapture
import camera.capture.VideoService
import camera.capture.CaptureListener
import camera2.CameraCapture
import camera2.LegacyCameraCapture

public class SRRtcCameraManagerImpl : SRRtcCameraManager, CaptureListener {

    private val Tag = SRRtcCameraManagerImpl::class.java.name

    private var mContext: Context? = null

    private var cameraListener: OnVideoStreamListener? = null

    private var videoService: VideoService? = null

    /**
     * Only 0 or 1 is ever stored: startVideo maps the boolean and switchCamera toggles it.
     */
    private var mCameraType = 0 // 摄像头0类型 1前置

    private var isStartCapture = false // 是否正在采集

    private val mFps = 20

    init {
        // Read once at construction; every CameraVideoCapture built later uses this context.
        mContext = GlobalRef.applicationContext
    }

    /**
     * When no capture exists the nullable cast yields null and nothing happens; otherwise capture
     * callbacks stop reaching this object.
     */
    public fun destroy(){
        (videoService as CameraVideoCapture?)?.captureListener = null
    }

    override fun onStartCaptureListener(code: Boolean) {
        cameraListener?.onStartCaptureListener(code)
    }

    override fun onStopCaptureListener(code: Boolean) {
        cameraListener?.onStopCaptureListener(code)
    }

    /**
     * Frames are forwarded unchanged and are dropped while no listener has been stored.
     */
    override fun onPreviewCallback(
        data: ByteArray,
        width: Int,
        height: Int,
        isMirrored: Boolean,
        rotation: Int,
        isFront: Boolean
    ) {
        cameraListener?.onPreviewCallback(
            data,
            width,
            height,
            isMirrored,
            rotation,
            isFront
        )
    }

    fun onPreviewCallback(data: ByteArray, width: Int, height: Int, format: Int) {

    }

    /**
     * 开启视频采集
     * @param srVideoConfig
     * profileType 分辨率
     * enableMirror 镜像
     * @param useFrontCamera
     * true 前置
     * false 后置
     * @param listener
     */
    override fun startVideo(
        srVideoConfig: SRVideoConfig,
        useFrontCamera: Boolean,
        listener: OnVideoStreamListener
    ) {
        // Replaces any earlier listener, so only the newest one gets later callbacks.
        cameraListener = listener

        // 启动摄像头采集视频
        CaptureConfig.USE_CAMERA2_API = false
        // CaptureConfig fields are global, so writing them on each start affects every capture
        // that reads them, not just this manager.
        CaptureConfig.PREVIEW_TYPE = 2
        // The capture is reused on later starts, so mirror and size are applied again to the same
        // instance.
        if (videoService == null) {
            videoService = CameraVideoCapture(mContext)
        }
        (videoService as CameraVideoCapture).setMirror(mContext, srVideoConfig.enableMirror)

        (videoService as CameraVideoCapture).setCaptureSize(SRVideofileUtil.SRVideoToW(srVideoConfig.profileType.value), SRVideofileUtil.SRVideoToH(srVideoConfig.profileType.value))
        // Width and height are computed again only for the log line, from the same profile value
        // passed to setCaptureSize.
        LoggerUtil.printLog(
            Tag, "startVideo===width:" + SRVideofileUtil.SRVideoToW(srVideoConfig.profileType.value)
                    + " height:" + SRVideofileUtil.SRVideoToH(srVideoConfig.profileType.value)
        )
        val capture = videoService as CameraVideoCapture
        capture.captureListener = this
        // The listener is also set on whichever controller matches the API that isCamera2Api
        // reports; if that controller is null, this is skipped.
        if (CaptureConfig.isCamera2Api()) {
            val camera2Controller = capture.camera2Controller as CameraCapture?
            if (camera2Controller != null) {
                camera2Controller.listener = capture.captureListener as CaptureListener?
            }
        } else {
            val cameraController = capture.cameraController as LegacyCameraCapture?
            if (cameraController != null) {
                cameraController.listener = capture.captureListener as CaptureListener?
            }
        }
        // For example, useFrontCamera = true stores 1, and false stores 0.
        mCameraType = if (useFrontCamera) {
            1
        } else {
            0
        }
        (videoService as CameraVideoCapture).startCapture(mCameraType, false)
        // Set after startCapture is called; stopVideo checks it before stopping.
        isStartCapture = true
    }


    /**
     * 关闭视频采集
     * @param listener
     */
    override fun stopVideo(listener: OnVideoStreamListener) {
        // The listener is replaced even when no capture is stopped.
        cameraListener = listener
        if (isStartCapture) {
            LoggerUtil.printLog(Tag, "stopCapture===关闭相机" )
            if (videoService != null) {
                (videoService as CameraVideoCapture).stopCapture()
            }
        }
    }

    /**
     * 切换摄像头
     */
    override fun switchCamera(){
        // 前置 后置切换
        val curType = mCameraType
        // Toggle: 1 becomes 0 and any other value becomes 1.
        mCameraType = if(curType == 1){
            0
        }else{
            1
        }
        // If no capture exists the switch call is skipped, yet mCameraType has already flipped;
        // the next startVideo overwrites it.
        var nextType = mCameraType
        (videoService as CameraVideoCapture?)?.switchCameraType(nextType, false)
    }

    /**
     * Log and camera-switch notifications are not forwarded to the listener.
     */
    override fun onLogs(logs: String) {
    }


    override fun onSwitchCamera() {
    }

}
