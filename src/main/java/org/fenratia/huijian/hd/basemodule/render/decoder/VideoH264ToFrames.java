/*
 * Decodes one termId/videoId stream of H.264 or HEVC frames into a Surface taken from
 * TextureSurface. Frames arrive through putDecodeData, which drops frames from other streams.
 * pushDecodeData then discards everything before the first frame that starts with a parameter set
 * and queues the rest in a bounded queue. The first call also starts a background thread that
 * drains the queue. That thread creates the decoder lazily, feeds it one queued frame per step,
 * renders ready output buffers to the surface and notifies TextureFrameOnFrame. stopDecode ends
 * the loop, empties the queue and releases the codec; mCodec, isStartSuccess and isSurfaceRender
 * are read and written by both the caller's thread and the decoding thread.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.sr.hj.rtc.api.contant.SR_VIDEO_RAW_FORMAT_TYPE;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 解码
 */
public class VideoH264ToFrames {
    private String TAG = VideoH264ToFrames.class.getName();
    SRLog log = new SRLog(VideoH264ToFrames.class.getName(), BaseAppConfigure.LOG_LEVE);
    private int termId;
    private int videoId;
    private int dataWidth;
    private int dataHeight;

    private int formatType;
    private Surface mSurface = null;
    private TextureFrameOnFrame textureFrameOnFrame = null;
    private SurfaceTexture mSurfaceTexture = null;
    private int renderSize = 0;
    private int selectVideoType = 0;
    private static final String MIME_TYPE = "video/avc";
    private static final String MIME_TYPE_h265 = "video/hevc";
    Thread codecThread = null;
    private boolean isCodecThread = true;
    private static final long DEFAULT_TIMEOUT_US = 10000;
    private MediaCodec mCodec = null;
    private MediaFormat mediaFormat = null;
    private boolean stopDecode = false;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer inputBuffer = null;
    private MediaCodec.BufferInfo bufferInfo = null;
    private int mCount = 0;
    private int mcodecWith = 0;
    private int mcodecHeight = 0;
    private boolean isSurfaceRender = false;
    private boolean isStartSuccess = false;
    byte[] streamData = null;
    /**
     * Capacity of the frame queue, 300 frames; pushDecodeData uses offer, so a frame arriving at a
     * full queue is dropped.
     */
    private int renderFps = 60 * 5;
    /**
     * Created lazily on the first accepted frame and set to null by clearData, so every reader
     * checks for null.
     */
    private BlockingQueue<byte[]> mRendList = null;
    /**
     * Latches to true on the first frame isIdir accepts; until then every incoming frame is
     * discarded.
     */
    private boolean ispushData = false;
    /**
     * Decoder size read by configureCodec; startThreadMediaCodec may raise it to 1280x720 or
     * 1920x1080 before starting the thread, otherwise 640x360 stays.
     */
    private int initCodecWidth = 640;
    private int initCodecHeight = 360;

    /**
     * Body of the decoding thread; it polls the queue in steps instead of blocking on it.
     */
    public class RenderFrameRunnable implements Runnable {
        private RenderFrameRunnable() {
        }

        @Override
        public void run() {
            // Each pass decodes the queued frames while a codec is available and then sleeps for
            // 1 s unless interrupted.
            while (!stopDecode) {
                if (!stopDecode) {
                    startMediac();
                    // The local copy keeps the loop on one queue object even if clearData nulls
                    // the field meanwhile; clearData empties it first, so the loop then ends.
                    BlockingQueue<byte[]> list = mRendList;
                    // Each startMediac consumes at most one frame, so this drains the backlog;
                    // when mCodec is null, e.g. no surface is registered yet, remaining frames
                    // wait for the next pass.
                    while (!stopDecode && mCodec != null && list != null && !list.isEmpty()) {
                        startMediac();
                    }
                }
                // startThreadMediaCodec interrupts this sleep whenever new data arrives, so
                // decoding resumes at once; the exception is swallowed and the loop rechecks
                // stopDecode.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public VideoH264ToFrames() {

    }


    public int getTermId() {
        return termId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getFormatType() {
        return formatType;
    }

    /**
     * The thread is interrupted only on 5C platforms; elsewhere it sees stopDecode after its
     * current sleep, up to about 1 s. stopDecode is never set back to false, so later data is
     * ignored and this instance cannot restart.
     */
    public void stopDecode() {
        printLog("停止解码器===" + termId + "_" + videoId + " stopDecode===isStartSuccess: " + isStartSuccess);
        if (textureFrameOnFrame != null) {
            textureFrameOnFrame.releaseMedia();
        }
        stopDecode = true;
        clearData();
        if (codecThread != null) {
            if (PlatFormTypeUtil.is5C()) {
                codecThread.interrupt();
            }
            codecThread = null;
        }
        releaseMcodec("stopDecode");
    }

    private void clearData() {
        if (mRendList != null) {
            mRendList.clear();
            mRendList = null;
        }
    }

    /**
     * Rebinds the instance to a stream and drops queued frames; format and dataCount are not used
     * and ispushData keeps its value.
     */
    public void setTermVideoId(int termId, int videoId, int formatType, int selectVideoType, int format, int dataCount) {
        this.termId = termId;
        this.videoId = videoId;
        this.formatType = formatType;
        this.selectVideoType = selectVideoType;
        clearData();
    }

    public String getKey() {
        return termId + "_" + videoId;
    }

    /**
     * Entry point for encoded frames. reservedData2 is the codec format passed to the keyframe
     * check, and reservedData6 and reservedData7 are the picture size later sent on format
     * changes. reservedData8 is forwarded as size.
     */
    public void putDecodeData(int termId, int videoId, int reservedData1, int reservedData2,
                              byte[] streamData, byte[] reservedData4, byte[] reservedData5,
                              int reservedData6, int reservedData7, int reservedData8) {
        if (!(termId == this.termId && videoId == this.videoId)) {
            printLog("数据出问题了=解码渲染==不存放解码数据=====" + this.termId);
            return;
        }
        this.dataWidth = reservedData6;
        this.dataHeight = reservedData7;
        pushDecodeData(termId, videoId, streamData, 0, reservedData8, reservedData6, reservedData7, reservedData2);
        startThreadMediaCodec();
    }

    /**
     * offset and size are not used here: the whole array is queued as one frame.
     */
    public void pushDecodeData(int termId, int videoId, byte[] data, int offset, int size, int dwWidth, int dwHeight, int formatType) {
        if (!ispushData) {
            if (isIdir(formatType, data)) {
                printLog("setTermVideoId putDecodeData第一帧是I帧率==termId=" + termId + " scrid:  " + videoId + "  width*height: " + dwWidth + "*" + dwHeight + " format:" + formatType);
                ispushData = true;
            } else {
                printLog("setTermVideoId putDecodeData第一帧不是==I帧率==termId=" + termId + " scrid:  " + videoId + "  width*height: " + dwWidth + "*" + dwHeight + " format:" + formatType);
                ispushData = false;
            }
        } else {
            ispushData = true;
        }
        if (!ispushData) {
            return;
        }
        if (mRendList == null) {
            mRendList = new ArrayBlockingQueue<>(renderFps);
        }
        // offer never blocks the producer; when 300 frames are already waiting, the frame is
        // silently lost.
        mRendList.offer(data);
    }

    /**
     * Starts the decoding thread once; later calls only interrupt its sleep. isCodecThread starts
     * true and is not changed here, so the synchronous startMediac branch is not reached.
     */
    private void startThreadMediaCodec() {
        if (!stopDecode) {
            if (isCodecThread) {
                if (codecThread == null) {
                    // Example: heights 1080 on a non-AM10 device gives 1920x1080 and 1280x720 on
                    // AM10; 720 gives 1280x720; below 720 the current size, by default 640x360, is
                    // kept. The size is fixed before the thread starts.
                    int heights = VideoSizeType.getWHByType(selectVideoType, true);
                    log.E("startThreadMediaCodec   heights:  " + heights + "    selectVideoType:   " + selectVideoType);
                    if (PlatFormTypeUtil.isBox() && selectVideoType == 15) {
                        initCodecWidth = 1920;
                        initCodecHeight = 1080;
                    } else {
                        if (heights >= 720) {
                            if (heights >= 1080) {
                                if (!PlatFormTypeUtil.isAM10()) {
                                    initCodecWidth = 1920;
                                    initCodecHeight = 1080;
                                } else {
                                    initCodecWidth = 1280;
                                    initCodecHeight = 720;
                                }
                            } else {
                                initCodecWidth = 1280;
                                initCodecHeight = 720;
                            }
                        }
                    }
                    RenderFrameRunnable renderFrame = new RenderFrameRunnable();
                    codecThread = new Thread(renderFrame, "VideoH264ToFrames");
                    codecThread.start();
                } else {
                    if (codecThread != null && codecThread.isAlive()) {
                        try {
                            codecThread.interrupt();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                startMediac();
            }
        }
    }

    /**
     * 开始解码
     */
    private void startDecodec() throws IOException {
        // One decoding step: it ensures a codec exists, queues one frame and renders all outputs
        // that are ready. Empty or null queues return before any codec is created.
        if (mRendList == null) {
            return;
        }
        if (mRendList.size() <= 0) {
            return;
        }
        // A configure failure arrives here as a RuntimeException and propagates to startMediac; a
        // missing surface leaves mCodec null and is handled just below.
        if (mCodec == null) {
            createMediaCodec(initCodecWidth, initCodecHeight);
        }
        if (mCodec == null) {
            printLog("startDecodec=解码渲染=解码器创建失败====" + termId);
            return;
        }

        streamData = mRendList.poll();
        if (streamData == null) {
            printLog("startDecodec=解码渲染=获取的数据数null====" + termId);
            return;
        }
        // Wall-clock milliseconds times 1000 give a microsecond presentation timestamp.
        long startMs = System.currentTimeMillis() * 1000;
        getInputBuffer(streamData, 0, streamData.length, startMs);

        // The first frame is queued twice: mCount goes 0 to 1 after the first call, passes this
        // check, then becomes 2. If the first dequeue timed out, mCount is still 0 and this call
        // is the retry.
        if (mCount <= 1) {
            getInputBuffer(streamData, 0, streamData.length, startMs);
        }

        if (bufferInfo == null) {
            bufferInfo = new MediaCodec.BufferInfo();
        }
        // Timeout 0 only collects outputs already finished; frames still in the decoder are picked
        // up by later steps.
        int outIndex = mCodec.dequeueOutputBuffer(bufferInfo, 0);
        // A renderSize of 0 means every output buffer is released below without being drawn.
        if (textureFrameOnFrame != null) {
            renderSize = textureFrameOnFrame.getRenderSize();
        } else {
            renderSize = 0;
        }
        // Releasing with true draws the buffer onto the Surface given to configure; false discards
        // it. The loop stops at the first negative status, such as try-again or format-changed.
        while (outIndex >= 0) {
            if (isSurfaceRender && renderSize > 0) {
                mCodec.releaseOutputBuffer(outIndex, true);
                if (textureFrameOnFrame != null && mSurfaceTexture != null) {
                    textureFrameOnFrame.onFrameAvailable(mSurfaceTexture);
                } else {
                    printLog("解码异常了 ==onDecodeFrameAvailable ===null==" + termId + "_" + videoId);
                }
            } else {
                if (termId != BaseConfiguration.defalutCamera.default_local_usb_camerID) {
                    printLog("解码绑定: 解码渲染=显示到null上== " + termId + "_" + videoId + " renderSize: " + renderSize);
                }
                mCodec.releaseOutputBuffer(outIndex, false);
            }
            outIndex = mCodec.dequeueOutputBuffer(bufferInfo, 0);
        }
        // On a format change the consumer gets the last size from putDecodeData, not the decoder's
        // reported output size.
        if ((outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) || (outIndex == 4)) {
            printLog("===onDecodeFrameAvailable setUpdateDataSize == mcodecWith*mcodecHeight : " + mcodecWith + " * " + mcodecHeight + " termId :" + termId + "_" + videoId);
            if (textureFrameOnFrame != null) {
                textureFrameOnFrame.setUpdateDataSize(dataWidth, dataHeight);
            }
        }
    }

    private void getInputBuffer(byte[] data, int offset, int length, long startMs) {
        // Waits up to 100000 µs (0.1 s) for a free input buffer; on timeout the frame is dropped
        // and mCount is unchanged. Each frame is queued whole with flags 0, so no end-of-stream is
        // signalled.
        int inputBufferIndex = mCodec.dequeueInputBuffer(100000);
        if (inputBufferIndex >= 0) {
            inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
            inputBuffer.clear();
            inputBuffer.put(data, offset, length);
            mCodec.queueInputBuffer(inputBufferIndex, 0, length, startMs, 0);
            mCount++;
        } else {
            printLog("解码问题跟踪：getInputBuffer====解码的inputBufferIndex 《 0");
        }
    }


    /**
     * 释放设备
     */
    private void releaseMcodec(String posString) {
        // stop and release run only after a successful start; the fields are reset regardless, so
        // the next decoding step builds a new codec.
        printLog("surfaceTexture跟踪======releaseMcodec tag===" + posString + "===释放解码器===" + termId + "_" + videoId);
        if (mCodec != null && isStartSuccess) {
            try {
                mCodec.stop();
                printLog("releaseMcodec tag===" + posString + "===释放解码器=stop=成功===" + termId + "_" + videoId);
            } catch (Exception e) {
                printLog("tag===" + posString + "===释放解码器异常stop===" + termId + "_" + videoId + " error:" + e.getMessage());
                e.printStackTrace();
            }
            try {
                mCodec.release();
                printLog("releaseMcodec tag===" + posString + "===释放解码器=release=成功===" + termId + "_" + videoId);
            } catch (Exception e) {
                printLog("tag===" + posString + "===释放解码器异常release===" + termId + "_" + videoId + " error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        isSurfaceRender = false;
        mCodec = null;
        isStartSuccess = false;
    }

    private void exceptionError(String posString) {
        // Only logs whether the failure came after a successful start or during creation; no state
        // changes.
        if (isStartSuccess) {
            printLog("解码器创建 出错了========" + posString + "  termid:" + termId + " : " + videoId);
        } else {
            printLog("解码器创建 失败了" + posString + "  termid:" + termId + " : " + videoId);
        }
    }

    private void failer(String posString) {
        printLog("解码器创建  ===失败了 tag: " + posString + " " + getKey());
        // Unlike releaseMcodec, the codec is released even when start never succeeded, and stop is
        // called only when it did. mCodec ends null, so the next step retries creation.
        if (mCodec != null) {
            if (isStartSuccess) {
                try {
                    mCodec.stop();
                } catch (Exception e) {
                    printLog("解码器创建  stop===失败了 tag: " + posString + " " + getKey() + " error:" + e.getMessage());
                }
            }
            try {
                mCodec.release();
            } catch (Exception e) {
                printLog("解码器创建  release===失败了 tag: " + posString + " " + getKey() + " error:" + e.getMessage());
            }
        }
        isStartSuccess = false;
        mCodec = null;
    }

    /**
     * 创建 MediaCodec
     */
    private void createMediaCodec(int dataWidth, int dataHeight) {
        // configureCodec exceptions are cleaned up by failer and rethrown as RuntimeException. A
        // missing surface returns with mCodec null, and start failures are cleaned up without
        // rethrowing.
        if (mCodec == null) {
            printLog("解码器创建 createMediaCodec===termId : " + getKey() + " width: " + dataWidth + " height:" + dataHeight);
            try {
                configureCodec(dataWidth, dataHeight);
            } catch (Exception ex) {
                failer("configureCodec");
                printLog("解码器创建 configureCodec 失败===termId : " + termId + " videoId: " + videoId + " width*height:" + mcodecWith + "*" + mcodecHeight + " error: " + ex.getMessage());
                throw new RuntimeException("createMediaCodec error!==" + ex.getMessage());
            }
            if (mCodec == null) {
                printLog("解码器创建 解码器还没有创建===termId : " + termId + " videoId: " + videoId);
                return;
            }
            mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE,
                    MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            printLog("解码器创建 开始start===termId : " + termId + " videoId: " + videoId + " == " + mcodecWith + "*" + mcodecHeight);

            try {
                mCodec.start();
                printLog("解码器创建 start成功===termId : " + termId + " videoId: " + videoId + " == " + mcodecWith + "*" + mcodecHeight);
                mCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // releaseMcodec checks this flag before stopping and releasing.
                isStartSuccess = true;
                printLog("解码器创建成功===termId : " + termId + " videoId: " + videoId + " == " + mcodecWith + "*" + mcodecHeight);
            } catch (Exception e) {
                failer("start");
            }
        }
    }

    private void printLog(String content) {
        // All messages go out at error level with one common prefix.
        log.E("解码绑定= surfaceTexture跟踪: " + content);
    }

    /**
     * 设置 formatData
     */
    @SuppressLint("NewApi")
    private void configureCodec(int width, int height) throws IOException {
        // width and height are only logged; the decoder size always comes from initCodecWidth and
        // initCodecHeight. If no surface is registered for this key, no codec is created.
        mcodecWith = initCodecWidth;
        mcodecHeight = initCodecHeight;
        mSurface = TextureSurface.getInstance().getSurface(termId, videoId);
        if (mSurface == null) {
            printLog("configureCodec：===surface 不存在===" + getKey());
            return;
        }
        // Only the 264 type selects H.264; any other formatType gets an HEVC decoder.
        if (formatType == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue()) {
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
            mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, mcodecWith, mcodecHeight);
        } else {
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE_h265);
            mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE_h265, mcodecWith, mcodecHeight);
        }
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        mediaFormat.setInteger(MediaFormat.KEY_WIDTH, mediaFormat.getInteger(MediaFormat.KEY_WIDTH));
        mediaFormat.setInteger(MediaFormat.KEY_HEIGHT, mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
        // Passing the surface routes decoded frames to it, and flags 0 configures a decoder rather
        // than an encoder.
        mCodec.configure(mediaFormat, mSurface, null, 0);
        printLog("configureCodec====解码器创建 " + width + " height: " + height + " isSurfaceRender : " + isSurfaceRender + " 解码器大小: mcodecWith:" + mcodecWith + " mcodecHeight:" + mcodecHeight + "==" + getKey());
        if (mSurface != null) {
            // The callback and SurfaceTexture for the same key are used by startDecodec to
            // announce each rendered frame.
            textureFrameOnFrame = TextureSurface.getInstance().getTextureFrameOnFrame(termId, videoId);
            mSurfaceTexture = TextureSurface.getInstance().getSurfaceTexture(termId, videoId);
        } else {
            printLog("configureCodec：===surface 不存在===" + getKey());
        }
        log.E("解码器创建 configureCodec===configure 成功=" + getKey());
        isSurfaceRender = true;
    }


    /**
     * IOException and RuntimeException from a step are only logged, so a failed step does not end
     * the thread loop.
     */
    private void startMediac() {
        try {
            startDecodec();
        } catch (IOException e) {
            e.printStackTrace();
            exceptionError("IOException");
        } catch (RuntimeException e) {
            exceptionError("RuntimeException");
        }
    }

    /**
     * Reads the NAL header at index 4, assuming a four-byte start code; data needs at least five
     * bytes. For H.264 the low five bits must be 7 (SPS), e.g. 0x67 & 0x1F = 7. For HEVC bits 1 to
     * 6 must be 32 (VPS), e.g. (0x40 & 0x7E) >> 1 = 32. A bare IDR slice does not pass.
     */
    private boolean isIdir(int formatType, byte[] data) {
        boolean isidr = false;
        if (formatType == SR_VIDEO_RAW_FORMAT_TYPE.SR_FORMAT_RAW_TYPE_264.getValue()) {
            int nalu_type = ((int) data[4] & 0x1F);
            if (nalu_type == 7) {
                isidr = true;
            } else {
                isidr = false;//非I帧
            }
        } else {
            int nalu_type = (data[4] & 0x7E) >> 1;
            if (nalu_type == 32) {
                isidr = true;
            } else {
                isidr = false;//非I帧
            }
        }
        return isidr;
    }
}
