/*
 * Decodes H.264 frames with a MediaCodec held by GLRenderH264Util and acts as the GLSurfaceView
 * renderer whose drawing, surface texture and decoder state all live in that helper. Incoming
 * frames from onFrame or onFrameRender are queued in the helper's render list. They are then
 * pulled right away, or, with isThreadCache at its initial true, by a worker thread that
 * onSurfaceCreated starts and that polls every 40 ms while a terminal is bound. pullRenderCallBack
 * filters each polled frame against the binding, creates the decoder lazily once a surface exists,
 * and hands the frame to codecFrame, which queues input and drains decoded buffers to the surface.
 * The helper's flags (codec error, stopping, uninit, rendering) are shared state checked at each
 * stage, and the view width stored by onSurfaceChanged steers decoder sizing.
 */
package org.fenratia.huijian.hd.basemodule.render;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class GLFrameH264Render implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    private String TAG = "VideoRender";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private GLRenderH264Util glRenderH264Util = null;
    /**
     * Index of the last input buffer dequeued in getInputBuffer; negative when no buffer was free
     * within the timeout.
     */
    int inputBufferIndex;
    ByteBuffer inputBuffer = null;
    ByteBuffer[] inputBuffers;
    private int inputWidth = 0;
    private int inputHight = 0;
    int outputBufferIndex;
    private int mViewW = 0;
    private int mViewH = 0;
    /**
     * Counts input buffers actually queued; codecFrame uses it to queue the opening frames twice.
     */
    private int mCount = 0;
    private RenderH264FrameBean frame = null;
    /**
     * Created once on first decode and reused for every dequeueOutputBuffer call.
     */
    MediaCodec.BufferInfo bufferInfo;
    Thread renderFrameThread = null;
    /**
     * Loop condition of the worker; unInit clears it so the loop ends after its current pass.
     */
    boolean isStartThread = true;
    boolean isThreadCache = true;
    //开关，是否需要使用线程缓冲 ，如需使用，应该在onFrame函数，仅放入数据，不做任何处理
    private int bindTermId = 0;
    private int bindVideoId = 0;

    /**
     * Both constructors run the same init against the given surface.
     */
    public GLFrameH264Render(Context context, GLH264FrameSurface surface) {
        init(context, surface);
    }

    public GLFrameH264Render(Context context, GLH264FrameSurface surface, int type) {
        init(context, surface);
    }

    /**
     * Returns false when the helper reports a codec error, a stop in progress, a decoder not yet
     * started on AM10/4E15, or an uninit in progress; otherwise returns true, also after an
     * exception, which instead sets the helper's codec-error flag so later calls bail out early.
     */
    private boolean codecFrame(int personId, byte[] data, int offset, int length, int width, int height, int format, int srcid) {
        try {
            if (glRenderH264Util.getMediaCodecError()) {
                PubLogUtil.writeToFile(TAG,"解码问题跟踪" + "codecFrame: codecFrame === error===2222 id:" + personId);
                return false;
            }
            if (glRenderH264Util.getMSurface() == null) {
                PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "====codecFrame===mSurface==null===开始解码");

            }
            if (PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is4E15()) {
                if (glRenderH264Util.getStopMediaCoding()) {//停止解码不解码
                    PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "====正在停止解码过程中，不执行解码");
                    return false;
                }
                glRenderH264Util.startMediaCode(width, height, mViewW);
                if (!glRenderH264Util.isStartCodec()) {
                    PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "====解码器还未开启成功呢。。。");
                    return false;
                }
            }
            glRenderH264Util.setIsRendering(true);
            // Wall-clock milliseconds scaled to the microseconds MediaCodec expects, e.g. 1,500 ms
            // becomes 1,500,000 µs.
            long presentationTimeUs = System.currentTimeMillis() * 1000L;
            getInputBuffer(data, offset, length, presentationTimeUs);
            // mCount grows only on a successful queue, so the first frame goes in twice: first
            // queue makes mCount 1, 1 <= 1 queues it again, mCount becomes 2 and later frames are
            // queued once.
            if (mCount <= 1) {
                getInputBuffer(data, offset, length, presentationTimeUs);
            }
            inputWidth = width;
            inputHight = height;
            if (glRenderH264Util.isUnit()) {
                PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "====GLFrameH264Render===正在释放解码器===" + personId);
                return false;
            }
            if (glRenderH264Util.getMCodec() != null) {

                if (bufferInfo == null) {
                    bufferInfo = new MediaCodec.BufferInfo();
                }
                // Timeout 0 makes this a non-blocking poll; a negative index skips the drain loop.
                this.outputBufferIndex = glRenderH264Util.getMCodec().dequeueOutputBuffer(bufferInfo, 0);
                int limit = 0;
                // Drains decoded buffers to the surface; limit caps the work per call, because on
                // the third pass the buffer is released unrendered and the loop ends, so at most
                // two frames are shown per input.
                while ((this.outputBufferIndex >= 0) && glRenderH264Util.isRendering() && !glRenderH264Util.isUnit()) {
                    if (glRenderH264Util.getStopMediaCoding() || glRenderH264Util.getMediaCodecError()) {
                        PubLogUtil.writeToFile(TAG,"解码问题跟踪："+    "====正在停止解码过程中，不执行解码===退出 while循环===");
                        break;
                    }
                    if (glRenderH264Util.getMSurface() == null) {
                        PubLogUtil.writeToFile(TAG,"解码问题跟踪："+    "====codecFrame===mSurface==null，mSurface为空了，跳出循环，不去解码了");
                        break;
                    }
                    if (++limit >= 3) {
                        glRenderH264Util.getMCodec().releaseOutputBuffer(this.outputBufferIndex, false);
                        break;
                    }
                    // Tells the helper to discard the buffer when this frame's person and source
                    // ids differ from the pair it is currently rendering.
                    if (!((glRenderH264Util.getCurrentRenderId() == personId) && (glRenderH264Util.getCurrentRendScid() == srcid))) {
                        this.glRenderH264Util.setIsReleaseBuffer(true);
                    } else {
                        this.glRenderH264Util.setIsReleaseBuffer(false);
                    }
                    // true sends the decoded buffer to the codec's output surface rather than just
                    // freeing it.
                    glRenderH264Util.getMCodec().releaseOutputBuffer(this.outputBufferIndex, true);
                    this.outputBufferIndex = glRenderH264Util.getMCodec().dequeueOutputBuffer(bufferInfo, 0);
                }
                // -2 is MediaCodec's output-format-changed code; on it, or on 4, the dimensions of
                // the latest input are passed to the helper.
                if ((this.outputBufferIndex == -2) || (this.outputBufferIndex == 4)) {
                    glRenderH264Util.setUpdateWidth(inputWidth);
                    glRenderH264Util.setUpdateHeight(inputHight);
                }
                return true;
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "====测试==解码异常===termId:" + this.glRenderH264Util.getCurrentRenderId() + " videoId" + this.glRenderH264Util.getCurrentRendScid() + "   message: " + e.getMessage() + "==outputBufferIndex:" + this.outputBufferIndex + " 解码的数据" + personId);
            this.glRenderH264Util.setIsMediaCodecError(true);
        }
        return true;
    }

    /**
     * On platforms other than AM10/4E15 the decoder uses the stream size; when isAm10 holds it
     * uses the stream size only for a view narrower than 1080 (720 gives width x height, 1920
     * gives 1920x1080); every other case is fixed at 1920x1080.
     */
    private void creareCodec(int format, int width, int height) {
        if (!PlatFormTypeUtil.isAM10() && !PlatFormTypeUtil.is4E15()) {
            glRenderH264Util.initDecoder(format, width, height);
            return;
        } else if (PlatFormTypeUtil.isAm10()) {
            if (mViewW < 1080) {
                glRenderH264Util.initDecoder(format, width, height);
            } else {
                glRenderH264Util.initDecoder(format, 1920, 1080);
            }
        } else {
            glRenderH264Util.initDecoder(format, 1920, 1080);
        }
    }

    /**
     * Waits up to 1,000,000 µs (1 s) for a free input buffer on extended platforms, 100,000 µs
     * otherwise; if none frees up the frame is dropped with only a log and mCount stays unchanged.
     */
    private void getInputBuffer(byte[] data, int offset, int length, long presentationTimeUs) {
        if (PlatFormTypeUtil.isExtend()) {
            this.inputBufferIndex = glRenderH264Util.getMCodec().dequeueInputBuffer(1000000L);
        } else {
            this.inputBufferIndex = glRenderH264Util.getMCodec().dequeueInputBuffer(100000L);
        }
        if (this.inputBufferIndex >= 0) {
            this.inputBuffer = glRenderH264Util.getMCodec().getInputBuffer(this.inputBufferIndex);
            // clear resets position to 0, matching the offset 0 passed to queueInputBuffer; a
            // length larger than the buffer throws, which codecFrame catches and turns into the
            // codec-error flag.
            this.inputBuffer.clear();
            this.inputBuffer.put(data, offset, length);
            glRenderH264Util.getMCodec().queueInputBuffer(this.inputBufferIndex, 0, length, presentationTimeUs, 0);
            ++this.mCount;
            return;
        } else {
            this.log.E("解码问题跟踪："+"getInputBuffer====解码的inputBufferIndex 《 0");
        }
    }

    /**
     * Keeps an existing helper, then wires it to the surface, allocates its buffers and sets its
     * MVP matrix to identity before any draw.
     */
    private void init(Context context, GLH264FrameSurface surface) {
        if(glRenderH264Util == null)
            glRenderH264Util = new GLRenderH264Util(this);
        this.log.E("render问题跟踪"+"=====init=====bindTermId:" + bindTermId);
        PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "...GLFrameH264Render....new...." + this.glRenderH264Util.getCurrentRenderId());
        glRenderH264Util.setGLH264FrameSurface(surface);
        glRenderH264Util.createBuffers();
        Matrix.setIdentityM(this.glRenderH264Util.getMMVPMatrix(), 0);
    }

    private void pullRenderCallBack() {
        // Returning before the poll leaves the frame queued until a surface exists.
        if (this.glRenderH264Util.getMSurface() == null) {
            PubLogUtil.writeToFile(TAG,"解码问题跟踪："+"====onFrame==" + ".mSurface==null..id:" + bindTermId + " getCurrentRenderId= " + this.glRenderH264Util.getCurrentRenderId());
            return;
        }
        frame = glRenderH264Util.getmRendList().poll();
        if (frame != null) {
            int id = frame.getId();
            int format = frame.getFormat();
            int width = frame.getWidth();
            int height = frame.getHeight();
            int srcid = frame.getSrcid();
            // A frame is skipped, and lost since it is already polled, only when a terminal is
            // bound, the ids differ and the source ids differ too; bound (5, 2) with frame (7, 2)
            // still passes because srcid matches.
            if ((this.bindTermId != 0 && bindTermId != id) && bindVideoId != srcid) {
                this.log.E("render问题跟踪"+"==== pullRenderCallBack===绑定的和渲染的不是同一人==bindTermId: " + bindTermId + " id:" + id + " bindVideoId: " + bindVideoId + " scid:" + srcid);
                return;
            }
            // The decoder is created on the first frame that arrives after a surface exists, using
            // that frame's format and size.
            if ( glRenderH264Util.getMCodec() == null && glRenderH264Util.getMSurface() != null){

                creareCodec(format, width, height);
            }

            if (glRenderH264Util.getMCodec() == null) {
                PubLogUtil.writeToFile(TAG,"解码问题跟踪："+ "====onFrame=" + "未创建解码器。。。id:" + id + " currentRenderId:" + this.glRenderH264Util.getCurrentRenderId());
                return;
            }

            if (this.glRenderH264Util.getMediaCodecError()) {
                PubLogUtil.writeToFile(TAG,"解码问题跟踪"+"codecFrame: pullRenderCallBack === error===2222 id=== 8.23:" + id);
                return;
            }

            if (glRenderH264Util.getMSurface() == null) {
                PubLogUtil.writeToFile(TAG,"解码问题跟踪："+"====pullRenderCallBack===mSurface==null===开始解码=== 8.23");
            }
            if ( PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is4E15()) {
                if (glRenderH264Util.getStopMediaCoding()) {//停止解码不解码
                    PubLogUtil.writeToFile(TAG,"解码问题跟踪："+"==pullRenderCallBack==正在停止解码过程中，不执行解码=== 8.23");
                    return;
                }
                glRenderH264Util.startMediaCode(width, height, mViewW);
                if (!glRenderH264Util.isStartCodec()) {
                    PubLogUtil.writeToFile(TAG,"解码问题跟踪："+"=pullRenderCallBack===解码器还未开启成功呢。。。=== 8.23");
                    return;
                }
            }

            codecFrame(frame.getId(),frame.getBuf(),
                    frame.getOffset(), frame.getLength(), frame.getWidth(),
                    frame.getHeight(), frame.getFormat(),frame.getSrcid());
            // Trims backlog after each decode: once the list holds at least renderFps frames, only
            // the head is kept, e.g. 30 queued at 25 fps leaves 1.
            if (glRenderH264Util.getmRendList().size() >= glRenderH264Util.getRenderFps()) {
                frame = glRenderH264Util.getmRendList().poll();
                this.glRenderH264Util.getmRendList().clear();
                this.glRenderH264Util.getmRendList().offer(frame);
                frame = null;
            }
        }
    }

    public void clearBuffer() {
        this.log.E("render问题跟踪"+"===clearBuffer===clearOrStopBuffer");
        this.glRenderH264Util.clearOrStopBuffer();
    }

    /**
     * Reports false when no helper exists yet.
     */
    public boolean isMediaCodecError(){
        if( glRenderH264Util != null )
            return glRenderH264Util.getMediaCodecError();

        return false;
    }

    public boolean isRendering() {
        return glRenderH264Util.isRendering();
    }

    @Override
    @SuppressLint("NewApi")
    public void onDrawFrame(GL10 gl) {
        glRenderH264Util.onDrawFrame(gl);
    }

    @TargetApi(21)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public boolean onFrame(int id, int srcid, byte[] data, int offset, int width, int height, int length, int format) {
        onFrameRender(id,srcid,data,offset,width,height,length,format);
        return false;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Passes the current view size so the helper can lay out the texture.
        glRenderH264Util.onFrameAvailable(surfaceTexture,mViewW,mViewH);
    }

    public void updateScreenData(int width, int height) {

    }

    public void onFrameRender(int id, int srcid, byte[] data, int offset, int width, int height, int length, int format) {
        // The mismatch is only logged; the frame is queued either way and filtered later in
        // pullRenderCallBack.
        if (this.bindVideoId != 0 && (bindTermId != id) && srcid != bindVideoId) {
            this.log.E("render问题跟踪"+"=====bindTermId:" + bindTermId + " id: " + id);
        }
        glRenderH264Util.putRenderCallBack(id, srcid, data, offset, width, height, length, format);

        if(!isThreadCache){
            pullRenderCallBack();
        }else{
            // Interrupting breaks the worker's 40 ms sleep so the new frame is pulled at once; the
            // worker swallows the InterruptedException and keeps looping.
            if(renderFrameThread!=null && renderFrameThread.isAlive()){
                try {
                    renderFrameThread.interrupt();
                }catch (Exception e){

                }
            }
        }
    }

     /**
      * Inner runnable reading the renderer's binding and loop flag directly.
      */
     public class RenderFrameRunnable implements Runnable{
         RenderH264FrameBean frame = null;

         private RenderFrameRunnable() {
         }

         @Override
         public void run() {
             // Pulls at most one frame per pass and waits 40 ms between passes, about 25 pulls per
             // second unless onFrameRender wakes it early; nothing is pulled while bindTermId is
             // 0.
             while(isStartThread) {
                 if (bindTermId != 0) {
                     pullRenderCallBack();
                 }else{
                     log.E("render问题跟踪"+"====run() ===bindTermId: " + bindTermId + "  上次的视频== " + glRenderH264Util.getCurrentRenderId());
                 }
                 try {
                     Thread.sleep(40);
                 } catch (InterruptedException e) {
                 }
             }
         }
     }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // After the first sizing, a new size whose width and height both differ from the old
        // height makes the helper drop buffers and redraw; old height 1080 to 1920x1080 keeps
        // them, to 1280x720 drops them.
        if (mViewW != 0 && mViewH != 0) {
            if ((this.mViewH != 0) && (mViewH != width) && (mViewH != height)) {
                if (glRenderH264Util.getGLH264FrameSurface() != null) {
                    this.glRenderH264Util.setIsReleaseBuffer(true);
                    this.glRenderH264Util.setIsReleaseDraw(true);
                    this.glRenderH264Util.getGLH264FrameSurface().requestRender();
                }
            }
        }
        mViewW = width;
        mViewH = height;
        gl.glViewport(0, 0,  width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "==render问题跟踪== 新建解码窗口:" + "  start: 上次绑定：" + this.glRenderH264Util.getCurrentRenderId() + "==bindTermId:" + bindTermId);
        // Creates the helper's decoder output surface and clears its uninit flag, which codecFrame
        // checks before draining.
        glRenderH264Util.createSurface();
        glRenderH264Util.setIsUnit(false);
        PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "===render问题跟踪= 新建解码窗口:" + "  end:上次绑定：" + this.glRenderH264Util.getCurrentRenderId() + "==bindTermId:" + bindTermId);
        if (glRenderH264Util.getMSurface() == null) {
            PubLogUtil.writeToFile(TAG,"解码问题跟踪："+"==render问题跟踪==onSurfaceCreated===mSurface==null:" + " end: 上次绑定：" + this.glRenderH264Util.getCurrentRenderId());
        }
        this.log.E("render问题跟踪"+"=====onSurfaceCreated=====bindTermId:" + bindTermId);
        if(isThreadCache) {
            // The worker starts when none is running; later surface recreations reuse it.
            if (renderFrameThread == null) {
                PubLogUtil.writeToFile(TAG,"启动线程====start==上次绑定：" + this.glRenderH264Util.getCurrentRenderId());
                isStartThread = true;
                renderFrameThread = new Thread(new RenderFrameRunnable(),"GLFrameH264Render");
                renderFrameThread.start();
                isThreadCache = true;
            }
        }

    }

    /**
     * Stores the pair on every call and logs only a change; a nonzero bindTermId lets the worker
     * pull and feeds the filter in pullRenderCallBack.
     */
    public void setBindVideoId(int id, int videoId) {
        if ((id != this.bindTermId) || (videoId != this.bindVideoId)) {
            this.log.E("render问题跟踪"+"=====setBindVideoId===当前bindId:" + id + " 上一次bindId： " + bindTermId);
        }
        bindTermId = id;
        bindVideoId = videoId;
    }

    public void setMirror(boolean mirror){
        glRenderH264Util.setMirror(mirror);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void unInit() {
        PubLogUtil.writeToFile(TAG,"解码问题跟踪：" + "删除解码器"+"====render问题跟踪========== bindTermId: " + bindTermId + " getCurrentRenderId:" + glRenderH264Util.getCurrentRenderId());
        // The helper releases its resources first; then the loop flag is cleared and the reference
        // dropped so the next onSurfaceCreated starts a new worker.
        glRenderH264Util.unInit();
        if(isThreadCache) {
            isStartThread = false;
            if (renderFrameThread != null) {
                renderFrameThread = null;
            }
        }
    }
}
