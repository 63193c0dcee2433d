/*
 * Bridges the app-facing video stream API to the native RTC video layer, and keeps a local stream
 * table, a list of render views and the local camera capture. Outgoing calls such as startVideo,
 * muteVideo or subscribeVideo go to the native object. On success they update the matching
 * StreamInfo in a SparseArray keyed by stream id. Incoming native events arrive through the
 * SRVideSteamCallback methods, are logged and are forwarded to the callback stored by setCallback,
 * which must be set before events come in. Remote and shared frames are also drawn into the
 * registered render views whose target, user and stream match, while startCamera pushes each
 * captured camera frame to the native layer together with a reused format object.
 */
package com.sr.hj.rtc.api.impl

import android.content.Context
import android.util.SparseArray
import android.view.View

import com.sr.hj.rtc.api.SRVideoStreamMgr
import com.sr.hj.rtc.api.callback.SRVideSteamCallback
import com.sr.hj.rtc.api.contant.Constant
import com.sr.hj.rtc.api.contant.GlobalRef
import com.sr.hj.rtc.api.contant.SRAudioType
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult
import com.sr.hj.rtc.api.contant.SRMediaType
import com.sr.hj.rtc.api.contant.SROptionType
import com.sr.hj.rtc.api.contant.SRRender
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.contant.SRVideoError
import com.sr.hj.rtc.api.contant.SRVideoProfileType
import com.sr.hj.rtc.api.contant.SRVideoType
import com.sr.hj.rtc.api.impl.listener.OnVideoStreamListener
import com.sr.hj.rtc.api.impl.video.SRRtcCameraManagerImpl
import com.sr.hj.rtc.api.impl.video.SRRtcCameraUtils
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView
import com.sr.hj.rtc.api.model.SRAudioFormat
import com.sr.hj.rtc.api.model.SRMediaFormat
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption
import com.sr.hj.rtc.api.model.SRVideoConfig
import com.sr.hj.rtc.api.model.SRVideoFormat
import com.sr.hj.rtc.api.model.StreamInfo
import com.sr.hj.rtc.api.model.subVideoParam
import com.sr.hj.rtc.sdk.RTCVideoStreamNative.INSTANCE as RTCVideoStreamNative
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.SystemPermissionUtils

import camera2.CameraRender

import org.fenratia.srpass.render.GLFrameRenderer

/**
 * Implements both the outward manager interface and the native callback interface, so setCallback
 * can hand this same object to the native layer to receive its events.
 */
class SRRtcVideoStreamMgrImpl : SRVideoStreamMgr, SRVideSteamCallback {

    private val Tag = "SRRtcVideoStreamMgrImpl视频流管理"

    /**
     * Receives every forwarded event. The event methods dereference it with !!, so an event that
     * arrives while it is still null throws.
     */
    private var mCallback: SRVideoStreamMgr.Callback? = null
    /**
     * Holds the camera side last chosen by startCamera or startPreview. startVideo turns it into
     * the camera id it stores on the stream.
     */
    private var mLocalFrontCamera = false

    /**相机采集管理，采集的预览数据上报SDK*/
    private var srRtcCameraManager: SRRtcCameraManagerImpl? = null
    /**
     * 管理多个渲染器
     */
    private val mVideoViews = ArrayList<SRRtcRenderView>()
    /**
     * Holds the camera renderers of views registered with the Local target. removeLocalRender
     * empties it completely.
     */
    private val mLocalVideoRenders = ArrayList<CameraRender>()

    /**
     * 当前采集数据的格式，随数据一起上报SDK
     */
    private var format: SRMediaFormat? = null
    /**
     * Created lazily on the first preview frame and then overwritten in place on each later frame,
     * so the same objects are attached to format and passed with every putData call.
     */
    private var videoFmt: SRVideoFormat? = null
    private var audioFmt: SRAudioFormat? = null
    /**
     * 视频流
     */
    private var mStreamList: SparseArray<StreamInfo>? = null

    init {
        mStreamList = SparseArray<StreamInfo>()
        srRtcCameraManager = SRRtcCameraManagerImpl()
    }

    /**
     * Inserts or replaces the entry for streamId. A second call with the same id overwrites the
     * earlier StreamInfo, and a null info is stored as given.
     */
    fun addStream(streamId: Int, streamInfo: StreamInfo?) {
        if (mStreamList != null) {
            mStreamList!!.put(streamId, streamInfo)
        }
    }

    /**
     * Empties the stream table and destroys the camera manager when leaving. The field keeps
     * pointing at the destroyed manager instance.
     */
    fun clearForLeave() {
        if (mStreamList != null) {
            mStreamList!!.clear()
        }
        srRtcCameraManager?.destroy()
    }

    /**
     * Stops capture and passes the isOpen flag reported by the stop listener on to the caller's
     * event.
     */
    fun closeCamera(event: closeCameraManagerEvent) {
        srRtcCameraManager!!.stopVideo(object : OnVideoStreamListener {
            override fun onStopCaptureListener(isOpen: Boolean) {
                super.onStopCaptureListener(isOpen)
                event.onCameraState(isOpen)
            }
        })
    }

    /**
     * Registers a view for the shared stream: the stream id is fixed to Constant.srcId and the
     * target to Share, so onUserVideoStream feeds it every frame of that stream from any user.
     * Passing null removes this user's non-Local views on srcId, because removal matches any
     * target except Local.
     */
    fun createProxyRender(userId: Long, renderView: SRRtcRenderView?): SRResult? {
        setProxyRenderVideo(userId, Constant.srcId, renderView, SRRender.Share.value)
        return SRResult.OK
    }

    override fun destroyVideoStream(streamId: Int): SRResult? {
        return SRResult.OK
    }

    /**
     * Scans linearly for the first stream that is both started and bound to cameraId, and returns
     * null when the table is empty or nothing matches. startVideo sets both cameraId and started,
     * so a stream becomes findable here only after a successful startVideo.
     */
    fun getActiveStream(cameraId: String): StreamInfo? {
        if (mStreamList != null && mStreamList!!.size() > 0) {
            val count = mStreamList!!.size()
            var i = 0
            while (i < count) {
                val streamInfo: StreamInfo =
                    mStreamList!!.valueAt(i)
                if (streamInfo.started && streamInfo.cameraId == cameraId) {
                    return streamInfo
                }
                i++
            }
        }
        return null
    }

    fun getAudioFmt(): SRAudioFormat? {
        return audioFmt
    }

    override fun getCaptureDevice(streamId: Int): String? {
        return ""
    }

    fun getFormat(): SRMediaFormat? {
        return format
    }

    /**
     * Returns null for an unknown id, as SparseArray.get does.
     */
    fun getStream(streamId: Int): StreamInfo? {
        if (mStreamList == null) {
            return null
        } else {
            return mStreamList!!.get(streamId)
        }
    }

    fun getVideoFmt(): SRVideoFormat? {
        return videoFmt
    }

    /**
     * Sets the local muted flag whatever the native call returned, so the StreamInfo can show
     * muted even when the returned result is not OK.
     */
    override fun muteVideo(streamId: Int): SRResult? {
        val result: SRResult = RTCVideoStreamNative.muteVideo(streamId)
        onLocalVideoStreamMuteState(streamId, true)
        return result
    }

    override fun onFirstVideoDataReceived(userId: Long, streamId: Int) {
        LoggerUtil.printLog(
            Tag,
            "onFirstVideoDataReceived........第一个视频包到达通知....userId:" + userId + "  streamId:" + streamId
        )
        // This and the other event methods below only log and forward, with no change to the
        // stream table or render views.
        mCallback!!.onFirstVideoDataReceived(userId, streamId)
    }

    override fun onFirstVideoFrameRendered(userId: Long, streamId: Int) {
        LoggerUtil.printLog(
            Tag,
            "onFirstVideoFrameRendered........第一个视频帧渲染通知....userId:" + userId + "  streamId:" + streamId
        )
        mCallback!!.onFirstVideoFrameRendered(userId, streamId)
    }

    /**
     * Only updates a stream that is already in the table. Unknown ids are ignored.
     */
    fun onLocalVideoStreamMuteState(streamId: Int, isMute: Boolean) {
        val mStreamInfo = getStream(streamId)
        mStreamInfo?.muted = isMute
    }

    /**
     * startVideo reaches this only after a successful native start. It records the profile and the
     * started flag.
     */
    fun onLocalVideoStreamStarted(streamId: Int, profileType: SRVideoProfileType) {
        val mStreamInfo = getStream(streamId)
        if (mStreamInfo != null) {
            mStreamInfo.profile = profileType
            mStreamInfo.started = true
        }
    }

    /**
     * Resets started, muted and restartFlag together, so a stopped stream comes back unmuted when
     * it next starts.
     */
    fun onLocalVideoStreamStopped(streamId: Int) {
        val mStreamInfo = getStream(streamId)
        if (mStreamInfo != null) {
            mStreamInfo.started = false
            mStreamInfo.muted = false
            mStreamInfo.restartFlag = false
        }
    }

    override fun onUserVideoMute(userId: Long, streamId: Int) {
        LoggerUtil.printLog(
            Tag,
            "onUserVideoMute........用户暂停视频流通知....userId:" + userId + "  streamId:" + streamId
        )
        mCallback!!.onUserVideoMute(userId, streamId)
    }

    override fun onUserVideoStart(userId: Long, streamId: Int, maxProfile: SRVideoProfileType) {
        LoggerUtil.printLog(
            Tag,
            "onUserVideoStart......参会人打开相机了.....userId:" + userId + "  streamId:" + streamId + "  maxProfile:" + maxProfile.value
        )
        mCallback!!.onUserVideoStart(userId, streamId, maxProfile)
    }

    override fun onUserVideoStop(userId: Long, streamId: Int) {
        LoggerUtil.printLog(
            Tag,
            "onUserVideoStop........参会人关闭相机了....userId:" + userId + "  streamId:" + streamId
        )
        mCallback!!.onUserVideoStop(userId, streamId)
    }

    /**
     * Hands the raw planes to the app callback first and then draws them. With no registered views
     * it returns right after forwarding.
     */
    override fun onUserVideoStream(
        userId: Long, streamId: Int, srAvFrameType: Int, dwstamp: Int,
        pBuf: ByteArray?, pybuf: ByteArray?, puvbuf: ByteArray?, h: Int, Y_stride: Int, UV_stride: Int
    ) {
        mCallback!!.onUserVideoStream(
            userId,
            streamId,
            srAvFrameType,
            dwstamp,
            pBuf,
            pybuf,
            puvbuf,
            h,
            Y_stride,
            UV_stride
        )
        if (mVideoViews.size <= 0) {
            return
        }
        for (view in mVideoViews) {
            // Frames of the shared stream go to every view with the Share target, whatever its
            // userId.
            if (streamId == Constant.srcId) {
                if (view.target == SRRender.Share.value) {
                    // The cast assumes that Share views carry a GLFrameRenderer. Any other
                    // renderer type throws ClassCastException.
                    val renderer = view.videoRender as GLFrameRenderer
                    renderer.update(h, Y_stride, false)
                    renderer.update(
                        pBuf,
                        pybuf,
                        puvbuf
                    )
                }
            } else {

                // Other streams go only to Remote views that match both user and stream, and Local
                // views never receive frames here. Each renderer first gets a fixed 1280 by 720
                // screen size, then h and Y_stride, then the three plane buffers.
                if (view.target == SRRender.Remote.value && view.userId == userId && view.streamId == streamId) {
                    var renderer = view.videoRender as GLFrameRenderer
                    renderer.updateScreenData(1280, 720)
                    renderer.update(h, Y_stride, false)
                    renderer.update(
                        pBuf, pybuf, puvbuf
                    )
                }

            }
        }
    }

    override fun onUserVideoSubscribe(
        userId: Long,
        streamId: Int,
        result: SRMediaSubscribeResult
    ) {
        LoggerUtil.printLog(
            Tag,
            "onUserVideoSubscribe........用户视频流订阅结果通知....userId:" + userId + "  streamId:" + streamId + "  result:" + result.value
        )
        mCallback!!.onUserVideoSubscribe(userId, streamId, result)
    }

    override fun onUserVideoUnmute(userId: Long, streamId: Int) {
        LoggerUtil.printLog(
            Tag,
            "onUserVideoUnmute........用户恢复视频流通知....userId:" + userId + "  streamId:" + streamId
        )
        mCallback!!.onUserVideoUnmute(userId, streamId)
    }

    override fun onVideoSnapshotCompleted(
        userId: Long,
        streamId: Int,
        result: Boolean,
        filename: String
    ) {
        LoggerUtil.printLog(
            Tag,
            "onVideoSnapshotCompleted........用户视频快照完成通知....userId:" + userId + "  streamId:" + streamId + "  succeed:" + result + "  filename:" + filename
        )
        mCallback!!.onVideoSnapshotCompleted(userId, streamId, result, filename)
    }

    override fun onVideoStartResult(streamId: Int, result: SRResult) {
        LoggerUtil.printLog(
            Tag,
            "onVideoStartResult........视频流开启成功与否的通知....streamId:" + streamId + "  result:" + result.value
        )
        mCallback!!.onVideoStartResult(streamId, result)
    }

    override fun onVideoStreamErrorConfirm(streamId: Int, result: SRVideoError) {
        LoggerUtil.printLog(
            Tag,
            "onVideoStreamErrorConfirm............streamId:" + streamId + "  result:" + result.value
        )
        mCallback!!.onVideoStreamErrorConfirm(streamId, result)

    }

    /**
     * Clears Local views first, then every other view. Entries are removed through the iterator so
     * they can be dropped while the list is walked without a ConcurrentModificationException.
     */
    fun removeAllRender() {
        removeLocalRender()
        val listIterator = mVideoViews.iterator()
        while (listIterator.hasNext()) {
            val renderView = listIterator.next()
            if (renderView.target != SRRender.Local.value) {
                val renderer = renderView.videoRender as GLFrameRenderer
                renderView.removeRender(renderer)
                renderView.visibility = View.INVISIBLE
                listIterator.remove()
            }
        }
    }

    /**
     * Drops every tracked camera renderer, then detaches, hides and unlists each Local view. For
     * example, two Local views and one Remote view leave only the Remote view in mVideoViews.
     */
    fun removeLocalRender() {
        val renderIterator = mLocalVideoRenders.iterator()
        while (renderIterator.hasNext()) {
            LoggerUtil.printLog(Tag, "removeLocalRender...清除本地0000...")
            renderIterator.next()
            renderIterator.remove()
        }

        val listIterator = mVideoViews.iterator()
        while (listIterator.hasNext()) {
            val renderView = listIterator.next()
            if (renderView.target == SRRender.Local.value) {
                val render = renderView.videoRender as CameraRender
                renderView.removeRender(render)
                renderView.visibility = View.INVISIBLE
                listIterator.remove()
            }
        }
    }

    /**
     * Matches any target except Local, so both Share and Remote views of the given user and stream
     * are removed.
     */
    fun removeRemoteRender(userId: Long, streamId: Int) {
        val listIterator = mVideoViews.iterator()
        while (listIterator.hasNext()) {
            val renderView = listIterator.next()
            if (renderView.target != SRRender.Local.value
                && renderView.userId == userId && renderView.streamId == streamId
            ) {
                val renderer = renderView.videoRender as GLFrameRenderer
                renderView.removeRender(renderer)
                renderView.visibility = View.INVISIBLE
                listIterator.remove()
            }
        }
    }

    fun removeStream(streamId: Int) {
        if (mStreamList != null) {
            mStreamList!!.remove(streamId)
        }
    }

    fun setAudioFmt(audioFmt: SRAudioFormat?) {
        this.audioFmt = audioFmt
    }

    /**
     * Stores the app callback, then registers this object with the native layer so that native
     * events flow through the methods above.
     */
    override fun setCallback(callBack: SRVideoStreamMgr.Callback): SRResult? {
        mCallback = callBack
        LoggerUtil.printLog(Tag, "setCallback======")
        RTCVideoStreamNative.setCallback(this)
        return if (mCallback == null) SRResult.FAILED else SRResult.OK
    }

    /**
     * Stores the device id and the camera id derived from it on the stream. An unknown streamId
     * changes nothing, and the result is still OK.
     */
    override fun setCaptureDevice(streamId: Int, deviceId: String): SRResult? {
        val oldDevice = getCaptureDevice(streamId) ?: ""
        if (oldDevice.isNotEmpty() && deviceId.isNotEmpty()) {
            deviceId.equals(oldDevice)
        }
        val result: SRResult = SRResult.OK
        val streamInfo = getStream(streamId)
        if (streamInfo != null) {
            streamInfo.deviceId = deviceId
            val cameraId = SRRtcCameraUtils.getCameraId(deviceId)
            streamInfo.cameraId = (cameraId)
        }
        return result
    }

    fun setFormat(format: SRMediaFormat?) {
        this.format = format
    }

    /**
     * Local views are registered with user id 0. setProxyRenderVideo also uses that value to send
     * a null view to removeLocalRender.
     */
    override fun setLocalVideoRender(streamId: Int, renderView: SRRtcRenderView?): SRResult? {
        setProxyRenderVideo(0, streamId, renderView, SRRender.Local.value)
        return SRResult.OK
    }

    override fun setOption(streamId: Int, type: SROptionType, value: Any): SRResult? {
        return RTCVideoStreamNative.setOption(streamId, type.value, value)
    }

    /**
     * 设置渲染视图
     *
     * @param userId     视频所属用户
     * @param streamId   视频id
     * @param renderView 渲染视图 null时删除对应渲染视图
     * @param target     视频渲染器目标类型（SRRender 的值）
     */
    fun setProxyRenderVideo(
        userId: Long,
        streamId: Int,
        renderView: SRRtcRenderView?,
        target: Int
    ) {
        // For a non-null view, stamps its identity and target and appends it. Duplicates are not
        // checked, so adding the same view twice makes it draw each frame twice. Only the
        // renderers of Local views are cast to CameraRender and tracked.
        if (renderView != null) {
            renderView.userId = userId
            renderView.streamId = streamId
            renderView.target = target
            val render = renderView.videoRender
            if (target == SRRender.Local.value) {
                mLocalVideoRenders.add(render as CameraRender)
            }
            mVideoViews.add(renderView)
            return
        }
        // A null view with userId 0 removes all Local views, not only those of streamId. Any other
        // userId removes the matching Remote or Share views.
        if (userId == 0L) {
            removeLocalRender()
        } else {
            removeRemoteRender(userId, streamId)
        }
    }

    override fun setRemoteVideoRender(
        userId: Long,
        streamId: Int,
        renderView: SRRtcRenderView?
    ): SRResult? {
        setProxyRenderVideo(userId, streamId, renderView, SRRender.Remote.value)
        return SRResult.OK
    }

    fun setVideoFmt(videoFmt: SRVideoFormat?) {
        this.videoFmt = videoFmt
    }

    override fun snapshotVideo(
        userId: Long,
        streamId: Int,
        outputDir: String,
        option: SRSnapshotVideoOption
    ): SRResult? {
        return RTCVideoStreamNative.snapshotVideo(userId, streamId, outputDir, option)
    }

    /**
     * Opens the camera only when camera permission is granted. Without permission it writes a log
     * line and never calls event.
     */
    fun startCamera(
        srVideoConfig: SRVideoConfig,
        isFrontCamera: Boolean,
        event: openCameraManagerEvent
    ) {
        mLocalFrontCamera = isFrontCamera
        if (!SystemPermissionUtils.checkCameraPermission(GlobalRef.applicationContext!!)) {
            LoggerUtil.printLog(Tag, "没权限")
        } else {
            srRtcCameraManager!!.startVideo(srVideoConfig, isFrontCamera,
                object : OnVideoStreamListener {
                    override fun onPreviewCallback(
                        data: ByteArray,
                        width: Int,
                        height: Int,
                        isFrontCamera: Boolean,
                        degrees: Int,
                        isOdd: Boolean
                    ) {
                        // Creates the format objects on the first frame and reuses them
                        // afterwards. Each frame overwrites width, height, rotation, mirror, the
                        // NV21 type and a wall-clock millisecond timestamp before the data goes to
                        // the native layer. For example, a 640 by 480 frame at 90 degrees leaves
                        // videoFmt at 640, 480 and rotation 90 until the next frame.
                        if (getFormat() == null) {
                            setFormat(SRMediaFormat())
                        }
                        if (getVideoFmt() == null) {
                            setVideoFmt(SRVideoFormat())
                        }
                        if (getAudioFmt() == null) {
                            setAudioFmt(SRAudioFormat())
                        }
                        getFormat()!!.setMediaType(SRMediaType.Video.value)
                        getVideoFmt()!!.width = width
                        getVideoFmt()!!.height = height
                        getVideoFmt()!!.type = SRVideoType.NV21.value
                        getVideoFmt()!!.mirror = isOdd
                        getVideoFmt()!!.rotation = degrees
                        getFormat()!!.videoFmt = getVideoFmt()
                        getAudioFmt()!!.type = SRAudioType.PCM.value
                        getFormat()!!.audioFmt = getAudioFmt()
                        getFormat()!!.timestamp = System.currentTimeMillis()
                        RTCVideoStreamNative.putData(0, data, data.size, getFormat()!!)
                    }

                    override fun onStartCaptureListener(isOpen: Boolean) {
                        super.onStartCaptureListener(isOpen)
                        event.onCameraState(isOpen)
                    }
                })
        }
    }

    /**
     * Calls the native start first. Only on OK does it store the camera id derived from
     * mLocalFrontCamera and mark the stream started with profileType. An unknown stream id gets
     * the native result with no change to the table.
     */
    override fun startVideo(streamId: Int, profileType: SRVideoProfileType): SRResult? {
        val result: SRResult = RTCVideoStreamNative.startVideo(streamId)
        if (result.value == SRResult.OK.value) {
            val mStreamInfo = getStream(streamId)
            if (mStreamInfo != null) {
                val cameraId = SRRtcCameraUtils.getCameraId(mLocalFrontCamera)
                mStreamInfo.cameraId = (cameraId)
                onLocalVideoStreamStarted(mStreamInfo.streamId, profileType)
            }
        }
        return result
    }

    /**
     * Starts the camera the same way as startCamera, but its listeners only call their defaults,
     * so frames are not pushed to the native layer here. Missing permission returns NO_PRIVILEGE.
     * OK is returned as soon as the start is requested.
     */
    fun startPreview(profileType: SRVideoProfileType, localFrontCamera: Boolean): SRResult? {
        mLocalFrontCamera = localFrontCamera
        val config: SRVideoConfig? = SRVideoConfig()
        config!!.profileType = profileType
        val applicationContext: Context = GlobalRef.applicationContext!!
        return if (!SystemPermissionUtils.checkCameraPermission(applicationContext)) {
            LoggerUtil.printLog(Tag, "没权限")
            SRResult.NO_PRIVILEGE
        } else {
            srRtcCameraManager!!.startVideo(config, localFrontCamera,
                object : OnVideoStreamListener {
                    override fun onPreviewCallback(
                        data: ByteArray,
                        width: Int,
                        height: Int,
                        isFrontCamera: Boolean,
                        degrees: Int,
                        isOdd: Boolean
                    ) {
                        super.onPreviewCallback(data, width, height, isFrontCamera, degrees, isOdd)
                    }

                    override fun onStartCaptureListener(isOpen: Boolean) {
                        super.onStartCaptureListener(isOpen)
                    }
                })
            SRResult.OK
        }

    }

    /**
     * Requests the stop and returns OK at once, without waiting for the stop listener.
     */
    fun stopPreview(): SRResult? {
        srRtcCameraManager!!.stopVideo(object : OnVideoStreamListener {
            override fun onStopCaptureListener(isOpen: Boolean) {
                super.onStopCaptureListener(isOpen)
            }
        })
        return SRResult.OK
    }

    /**
     * On native OK, removes every Local render view, not only those of streamId, and resets the
     * stream's flags.
     */
    override fun stopVideo(streamId: Int): SRResult? {
        val result: SRResult = RTCVideoStreamNative.stopVideo(streamId)
        if (result.value == SRResult.OK.value) {
            removeLocalRender()
            onLocalVideoStreamStopped(streamId)
        }
        return result
    }

    override fun subscribeVideo(
        userId: Long,
        streamId: Int,
        srVideoProfileType: SRVideoProfileType
    ): SRResult? {
        return RTCVideoStreamNative.subscribeVideo(userId, streamId, srVideoProfileType.value)
    }

    /**
     * Delegates directly and does not update mLocalFrontCamera, so a later startVideo still
     * derives the camera id from the side chosen at start.
     */
    fun switchCamera(): SRResult? {
        srRtcCameraManager!!.switchCamera()
        return SRResult.OK
    }

    /**
     * Like muteVideo, clears the local flag whatever the native call returned.
     */
    override fun unmuteVideo(streamId: Int): SRResult? {
        val result: SRResult = RTCVideoStreamNative.unmuteVideo(streamId)
        onLocalVideoStreamMuteState(streamId, false)
        return result
    }

    override fun unsubscribeVideo(userId: Long, streamId: Int): SRResult? {
        return RTCVideoStreamNative.unsubscribeVideo(userId, streamId)
    }

    /**
     * A null list returns FAILED without calling the native layer. An empty list is passed
     * through.
     */
    override fun subscribeVideo(users: ArrayList<subVideoParam>?): SRResult? {
        if (users == null) {
            return SRResult.FAILED
        }
        return RTCVideoStreamNative.subscribeVideo(users)
    }

    override fun unsubscribeVideo(users: ArrayList<subVideoParam>?): SRResult? {
        if (users == null) {
            return SRResult.FAILED
        }
        return RTCVideoStreamNative.unsubscribeVideo(users)
    }

    override fun createVideoStream(deviceId: String): Int {
        return 0
    }

    /**
     * Caller-supplied callback for startCamera. It receives the isOpen value reported when capture
     * start completes.
     */
    interface openCameraManagerEvent {
        fun onCameraState(bool: Boolean)
    }

    /**
     * Caller-supplied callback for closeCamera. It receives the isOpen value from the stop
     * listener.
     */
    interface closeCameraManagerEvent {
        fun onCameraState(bool: Boolean)
    }
}
