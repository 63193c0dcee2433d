/*
 * A singleton that throttles camera preview frames to the configured encode frame rate and passes
 * the frames it keeps to the engine callback as one video stream. onPreviewCallback picks the
 * pixel format and mirror flag. sendLocalData then drops frames that arrive ahead of schedule,
 * copies each kept frame's fields into one reused BufData, and calls sendStreamData. The rate and
 * timing state are set once in the constructor and only advanced afterwards, so the schedule
 * counts from the first frame for the life of the singleton.
 */
package com.sr.srpaas.rtcvideo.business.util;

import android.os.Build;
import android.os.SystemClock;

import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.VideoStreamType;
import com.sr.srpaas.rtcvideo.business.model.entry.BufData;
import com.sr.srpaas.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;

import app.push.CaptureConfig;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PreviewFrameUtil {
    private static PreviewFrameUtil instance = null;
    SRLog log = new SRLog(PreviewFrameUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Default of 16 fps, used when the configured encode rate is 0.
     */
    private int m_OutFramerate = 16;
    /**
     * Milliseconds between sent frames. The counter holds the schedule offset of the next frame to
     * send, measured from the start time, which is 0 until the first frame arrives.
     */
    private long m_OutFpsBaseTimeMs = 0;
    private long m_OutFpsTimeCounter = 0;
    private long m_StartTimeMillis = 0;
    private BufData bufData = null;

    private PreviewFrameUtil() {
        initSendDataParms();
    }

    public static PreviewFrameUtil getInstance() {
        if (instance == null) {
            synchronized (PreviewFrameUtil.class) {
                if (instance == null) {
                    instance = new PreviewFrameUtil();
                }
            }
        }
        return instance;
    }

    private void initSendDataParms() {
        if (BaseConfiguration.CaptureParam.mEncodeFps != 0)
            m_OutFramerate = BaseConfiguration.CaptureParam.mEncodeFps;

        // Integer division: 16 fps gives 62 ms, so slightly more than 16 frames per second pass;
        // 30 fps gives 33 ms.
        m_OutFpsBaseTimeMs = 1000 / m_OutFramerate;
        m_OutFpsTimeCounter = 0;
        m_StartTimeMillis = 0;
    }

    /**
     * 发送视频帧
     */
    private void sendLocalData(boolean i420, byte[] i420Bytes, ByteBuffer nv21ByteBuffer, int width, int height,
                               boolean rotationFlag, int rotation, boolean isMirror,
                               RtcVideoEngineServiceCallback engineCallback) {
        // 特殊机型设置旋转参数
        if (Build.MODEL.equals("ZW02")) {
            rotationFlag = true;
            rotation = 1;
        }

        // 按编码帧率丢弃多余的帧
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Trace at 62 ms: the first frame sets the start time and is sent. At 30 ms the counter 0
        // is not ahead, so the frame is sent and the counter becomes 62. At 50 ms, 62 > 50, so the
        // frame is dropped. At 70 ms the frame is sent and the counter becomes 124. Because the
        // counter rises one step per sent frame, every frame after a pause is sent until the
        // counter catches up with elapsed time.
        if (m_StartTimeMillis == 0) {
            m_StartTimeMillis = elapsedRealtime;
        } else {
            if (m_OutFpsTimeCounter > elapsedRealtime - m_StartTimeMillis)
                return;
            m_OutFpsTimeCounter += m_OutFpsBaseTimeMs;
        }

        if (bufData == null) {
            bufData = new BufData();
        }
        bufData.setData(i420Bytes);
        bufData.setHeight(height);
        bufData.setWidth(width);
        bufData.setMirror(isMirror);
        bufData.setRotation(rotation);
        bufData.setRotation(rotationFlag);

        if (engineCallback != null) {
            // Even in I420 mode the type is reported as NV21 when CaptureConfig.frameFormat is 2.
            // The byte count passed is the whole array length.
            if (i420) {
                SRVideoType videoType = SRVideoType.I420Yuv;
                if (CaptureConfig.frameFormat == 2) {
                    videoType = SRVideoType.NV21;
                }
                engineCallback.sendStreamData(VideoStreamType.kSRVideoStream.getValue(),
                        videoType,
                        bufData.getData(), bufData.getWidth(), bufData.getHeight(),
                        bufData.getRotation(), bufData.isMirror(), bufData.getData().length);
            } else {
                engineCallback.sendStreamData(VideoStreamType.kSRVideoStream.getValue(),
                        SRVideoType.NV21,
                        bufData.getData(), bufData.getWidth(), bufData.getHeight(),
                        bufData.getRotation(), bufData.isMirror(), bufData.getData().length);
            }
        }
    }

    public void onPreviewCallback(byte[] data, int width, int height, boolean rotationFlag, int rotation, boolean isMirror,
                                  RtcVideoEngineServiceCallback engineCallback) {
        // Mirroring is passed through only on box platforms; every other platform sends the frame
        // unmirrored.
        boolean isi420 = CaptureConfig.useI420();
        if (PlatFormTypeUtil.isBox()) {
            sendLocalData(isi420, data, null, width, height, rotationFlag, rotation, isMirror, engineCallback);
        } else {
            sendLocalData(isi420, data, null, width, height, rotationFlag, rotation, false, engineCallback);
        }
    }

    public void destroy() {

    }

}
