/*
 * Decodes an H.264 stream straight onto the view's own surface with a platform MediaCodec, and
 * lets the owner force the view's pixel size. Frames come in through onFrame, which builds the
 * decoder only after the surface callbacks have set isSurface. It then skips input until a frame
 * whose fifth byte matches one of three header values, queues that frame, and drains up to eight
 * decoded buffers to the screen. The surface callbacks and the decoding path share isSurface,
 * mCodec, isUninitCodec and isFirstDir. surfaceDestroyed tears the decoder down, so the first
 * frame after a new surface rebuilds it.
 */
package org.fenratia.srpass.render.opengl.h264.surface;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.fenratia.srpass.render.opengl.h264.OpenGlCodecChannel;
import org.fenratia.srpass.render.util.LogUtil;

public class H264SurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video，
    private LogUtil log = new LogUtil(OpenGlCodecChannel.class.getName(), 1);
    private Context mContext;
    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Set by surfaceCreated and surfaceChanged and cleared by surfaceDestroyed; codecFrame ignores
     * frames while it is false, and initDecoder only configures a codec when it is true.
     */
    private boolean isSurface = false;

    private int createW = 0;
    private int createH = 0;
    /**
     * -1 means resize has not forced a size yet, so onMeasure falls back to normal measurement.
     */
    private int mWidth = -1;
    private int mHeight = -1;
    /**
     * Integer width/height of the stream the codec was built for, e.g. 1920x1080 gives 1;
     * codecFrame compares each frame's ratio against it to decide whether to rebuild.
     */
    private int aspectRatio = 0;
    /**
     * Base wait in microseconds: output polls use it directly (10 µs), and input polls multiply it
     * by 10000, giving 100000 µs or 100 ms.
     */
    private final int timeOutUS = 10;
    private MediaCodec mCodec = null;

    public int getCreateW() {
        return createW;
    }

    public int getCreateH() {
        return createH;
    }

    /**
     * True after a fresh configure until a frame passes the header check in codecFrame; frames
     * before that are dropped.
     */
    private boolean isFirstDir = false;
    /**
     * True only while a configured, started codec is ready for input; when it is false, codecFrame
     * tries initialization again.
     */
    private boolean isUninitCodec = true;
    public H264SurfaceView(Context context) {
        super(context);
        init(context);
    }

    public H264SurfaceView(Context context, int termId, int videoId) {
        super(context);
        this.termId = termId;
        this.videoId = videoId;
        init(context);
    }

    public H264SurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public H264SurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
    }

    /**
     * Zero-by-zero and unchanged sizes are ignored; otherwise the buffer size is fixed on the
     * holder and a layout pass is requested, so onMeasure reports the new size.
     */
    public void resize(int width, int height) {
        if ((width == mWidth && height == mHeight) || (width == 0 && height == 0)) {
            return;
        }

        log.E("H264SurfaceView....resize....  width:" + width + " height: " + height);
        mWidth = width;
        mHeight = height;
        SurfaceHolder holder = getHolder();
        holder.setFixedSize(width, height);
        requestLayout();
        invalidate();
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once resize has set both values, the parent's spec is ignored and the forced size is
        // reported.
        if (-1 != mWidth && -1 != mHeight) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Overrides the values surfaceCreated took from the view, truncating toward zero, e.g. 640.9
     * becomes 640.
     */
    public void updateCreate(double w, double h){
        createW = (int) w;
        createH = (int) h;
    }

    /**
     * Builds a new H.264 decoder and returns true only when the surface is ready; then the codec
     * is started, the frame counter reset and key-frame waiting switched on. Without a surface the
     * created codec is dropped, both flags are cleared and false is returned.
     */
    public boolean initDecoder(int width, int height) {
        boolean isState = false;

        try {
            log.E("H264SurfaceView....initDecoder。。width： "+width+" height: "+height);
            // A height of 0 throws ArithmeticException here, which the IOException handler below
            // does not catch, so it reaches the caller.
            aspectRatio = width / height;
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            if (mSurfaceHolder != null && isSurface) {
                mCodec.configure(mediaFormat, mSurfaceHolder.getSurface(), null, 0);
                mCodec.start();
                isUninitCodec = true;//初始化标志
                isState = true;
                isFirstDir = true;//关键帧标志
                mCount = 0;
            } else {
                mCodec = null;
                isUninitCodec = false;//初始化标志
                isFirstDir = false;
                log.E("H264SurfaceView...mSurfaceHolder...null...." + isSurface);
            }

        } catch (IOException e) {
            e.printStackTrace();
            mCodec = null;
        }

        return isState;
    }

    /**
     * Clearing isUninitCodec first makes codecFrame treat the decoder as not ready even if stop or
     * release throws; such exceptions are only printed.
     */
    private void releaseMedec(){
        try {
            isUninitCodec = false;
            if(mCodec!=null){
                mCodec.stop();
                mCodec.release();
                mCodec = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    private int inputBufferIndex;
    private int outputBufferIndex;
    private ByteBuffer inputBuffers[];
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Frames queued since the last initDecoder; it drives the presentation timestamps.
     */
    int mCount = 0;
    int renderId = 0;
    ByteBuffer inputBuffer = null;
    float currentWh = 0;//宽高比例
    private int inputWidth = 0;
    private int inputHight = 0;
    public void onFrame(int renderId, byte[] buf, int offset, int length, int w, int h) {
        codecFrame(renderId, buf, offset, length, w, h);

    }

    /**
     * Returns false when a frame is dropped (no surface, waiting for a key frame, no free input
     * buffer, or the decoder was just rebuilt) and true once input was queued or an exception was
     * handled.
     */
    private boolean codecFrame(int renderId, byte[] buf, int offset, int length, int w, int h){
        boolean iSuc = false;

        try {
            if (isSurface) {
                // Gives the holder one 100 ms chance to appear before the frame is dropped.
                if(mSurfaceHolder == null){
                    Thread.sleep(100);
                }
                if(mSurfaceHolder == null){
                    return false;
                }

                this.renderId = renderId;
                if (mCodec == null) {
                    log.E("onRenderCallBackCall Back....onFrame....create mcodec...id:"+renderId+" : "+w+"*" + h + " buf: "+buf.length);
                    initDecoder(w, h);
                }

                // Both ratios are integer-divided: 1280x720 gives 1.0, matching a codec built for
                // 1920x1080, while 720x1280 gives 0 and forces a rebuild.
                currentWh = w/h;
                if(currentWh!=aspectRatio){
                    log.E("onRenderCallBackCallBack....onFrame..比例不相等..释放再创建 mcodec....id:"+renderId+" : "+w+"*" + h);
                    releaseMedec();
                    initDecoder(w, h);
                }
                if (isUninitCodec) {
                    if (isFirstDir) {
                        //找关键 67对应二进制为01100111 27对应二进制为00100111 47对应二进制为01000111
                        if (buf.length > 4) {
                            // The byte after the first four must be one of the three values named
                            // in the comment above; while isFirstDir is set, frames of five bytes
                            // or fewer, or with other values, are dropped.
                            int typeOne = buf[4];
                            if (typeOne == 103 || typeOne == 39 || typeOne == 71) {
                                isFirstDir = false;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                    inputBufferIndex = mCodec.dequeueInputBuffer(timeOutUS * 10000);//try to get input buffer
                    if (inputBufferIndex >= 0) {
                        inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
                        inputBuffer.clear();
                        inputBuffer.put(buf, offset, length);
                        // Timestamps step by 1000000/20 = 50000 µs per frame, e.g. the third
                        // queued frame (mCount 2) gets 100000 µs.
                        mCodec.queueInputBuffer(inputBufferIndex, 0, length, mCount * 1000000 / 20, 0);
                        mCount++;
                    }
                    // After the first queue mCount is 1, so the same bytes are queued a second
                    // time, at 50000 µs.
                    if(mCount<=1){//解决第一次安卓手机不能正常解码问题
                        inputBufferIndex = mCodec.dequeueInputBuffer(timeOutUS * 10000);//try to get input buffer
                        if (inputBufferIndex >= 0){
                            inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
                            inputBuffer.clear();
                            inputBuffer.put(buf, offset, length);
                            mCodec.queueInputBuffer(inputBufferIndex, 0, length, mCount * 1000000 / 20, 0);
                            mCount++;
                        }
                    }
                    // This reflects the latest dequeue attempt; when no input buffer came free
                    // within 100 ms, the decoder is rebuilt and the frame is lost.
                    if (inputBufferIndex < 0) {
                        //释放再重新创建mcodec
                        releaseMedec();
                        initDecoder(w,h);
                        return false;
                    }else{
                        buf = null;
                        inputWidth =w;
                        inputHight=h;
                    }


                    if (mCodec != null) {
                        if (bufferInfo == null) {
                            bufferInfo = new MediaCodec.BufferInfo();
                        }
                        int curDecFrameCount = 0;
                        outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, timeOutUS);
                        while (outputBufferIndex >= 0) {
                            curDecFrameCount++;
                            // Passing true renders the buffer onto the surface instead of
                            // discarding it.
                            mCodec.releaseOutputBuffer(outputBufferIndex, true);
                            // Each call drains at most eight output buffers before returning.
                            if (curDecFrameCount > 7) {
                                log.E("onRenderCallBackCallBack...解码失败.... id:" + renderId + " curDecFrameCount: " + curDecFrameCount);
                                break;
                            }
                            outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, timeOutUS);
                        }
                    } else {
                        log.E("onRenderCallBackCallBack...mCodec==null....解码失败 " + renderId);
                    }
                    iSuc = true;
                }else{
                    // The frame is dropped and initialization is retried, so a later frame may
                    // find the codec ready.
                    log.E("onRenderCallBackCallBack....onFrame..未初始化 ....id:" + renderId + " : " + w + "*" + h);
                    initDecoder(w, h);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            log.E(new StringBuilder().append("onRenderCallBackCallBack...出错了....width : ")
                    .append(w)
                    .append(h)
                    .append(" height:")
                    .append(" buf.length:")
                    .append(buf.length)
                    .toString());
            if (mCodec != null) {
                try {
                    // Hands the last dequeued output index back to the codec, rendering it; a
                    // failure here is only printed, and the call still reports true.
                    mCodec.releaseOutputBuffer(outputBufferIndex, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            iSuc = true;
        }

        return iSuc;
    }

    /**
     * 当 Surface 第一次创建后会立即调用该函数。
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Seeds the created size from the view's current layout; updateCreate can replace it
        // later.
        createW = getWidth();
        createH = getHeight();
        isSurface = true;

    }

    /**
     * 在 surface 的大小发生改变时激发该函数，例如当 Surface 的尺寸参数会尺寸发生改变时。
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        isSurface = true;
    }

    /**
     * 当 Surface 被摧毁前会调用该函数，该函数被调用后就不能继续使用 Surface 了，一般在该函数中来清理使用的资源。
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes codecFrame ignore frames until surfaceCreated or surfaceChanged
        // sets it again, by which time mCodec is null and the next frame rebuilds the decoder.
        isSurface = false;
        releaseMedec();
    }

    /**
     * These identifiers are only stored and returned here; the three-argument constructor sets
     * both.
     */
    private int termId = 0;
    private int videoId = 0;

    public SurfaceHolder getSurfaceHolder() {
        return this.mSurfaceHolder;
    }


    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getmWidth() {
        return mWidth;
    }
    public int getmHeight() {
        return mHeight;
    }

}
