/*
 * Composites several YUV video channels onto one OpenGL ES 2.0 surface, with each channel drawn
 * into its own viewport rectangle. The channel list is rebuilt from the ChannelView's items each
 * time the GL surface is created. Frames arrive from any thread through update, which routes them
 * by channel index and then requests a redraw. onDrawFrame then clears the surface and has every
 * channel upload and draw its latest frame. The channel list is shared between the GL thread and
 * callers of update, under the appId monitor.
 */
package org.fenratia.srpass.render.opengl.yuv;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.fenratia.srpass.render.opengl.entry.ChanneItem;
import org.fenratia.srpass.render.opengl.entry.ChannelView;
import org.fenratia.srpass.render.util.DisplayUtil;
import org.fenratia.srpass.render.util.LogUtil;

public class GLSurfaceViewTexture extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {

    private LogUtil log= new LogUtil(
    		GLSurfaceViewTexture.class.getName(),1);
    private Context mContext;
    private ChannelView mChannelView = null;
    /**
     * Read and replaced only while holding the appId monitor, because onSurfaceCreated rebuilds it
     * on the GL thread while update searches it from the caller's thread.
     */
    private List<OpenGLChannel> openGLChannels = new ArrayList<OpenGLChannel>();
    /**
     * Serves as the monitor for openGLChannels; a string literal is interned, so this object is
     * shared with any other code that locks on the same literal.
     */
    private String appId = "1";
    private int mScreenWidth;
    private int mScreenHeight;
    private GLSurfaceView glSurfaceView;
    
    public GLSurfaceViewTexture(Context context) {
        super(context);
        initSurfaceViewTexture(context);
    }
    
    public GLSurfaceViewTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceViewTexture(context);
    }
    
    
    public GLSurfaceViewTexture(Context context,ChannelView channelView) {
        super(context);
        this.mChannelView = channelView;
        initSurfaceViewTexture(context);
    }
    

    private void initSurfaceViewTexture(Context context){
    	this.mContext = context;
    	this.glSurfaceView = this;

    	// These calls must come before the view is attached, since setRenderer starts the GL
    	// thread and the client version is fixed when the context is made.
    	setEGLContextClientVersion(2);
        setRenderer(this);
        // In this mode frames are drawn only after requestRender, which is why both update methods
        // call it.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        
        mScreenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        mScreenHeight = DisplayUtil.getScreenHeightPixels(mContext);
        
    	
    }
    

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized (appId) {
            GLES20.glClearColor(0F, 0F, 0F, 0F);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            
            // Luminance rows are one byte per texel, and chroma rows can have odd widths, for
            // example 321 for a 641-wide frame; with the default alignment of 4, such rows would
            // be read with the wrong stride.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            for (OpenGLChannel channel : openGLChannels){
            	channel.drawFrame();
            }
        }
    }

    

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
    	log.E("glTexImage2D...onFrameAvailable........");
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        log.E("codec类....onSurfaceChanged");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        log.E("codec类...onSurfaceCreated...openGLChannels");
        // GL object names from a lost context are invalid, so the channels are discarded and
        // rebuilt here on the GL thread, where OpenGLChannel's constructor can compile its program
        // and create its textures.
        synchronized (appId) {
        openGLChannels.clear();
        // The first two constructors leave mChannelView null, so the list stays empty and each
        // frame only clears to transparent black.
        if(mChannelView!=null){
        	List<ChanneItem> list = mChannelView.getChanneItemList();
        	for (ChanneItem chanelItem : list) {
                OpenGLChannel channel = new OpenGLChannel(mContext);
                channel.setChannelItem(chanelItem);
                channel.setIndex(chanelItem.getIndex());
                channel.setFullScreen(false);
                openGLChannels.add(channel);
            }
        }       
        }
    }
    
    /***
     * 更新数据---传入字节数组--byte[]
     * @param index
     * @param y
     * @param u
     * @param v
     * @param width
     * @param height
     */
    public void update(int index, byte[] y, byte[] u, byte[] v, int width, int height) {
        // Only the first channel whose index matches gets the frame; an unknown index updates
        // nothing but still triggers a redraw.
        synchronized (appId) {
        for (OpenGLChannel channel : openGLChannels){
            if (channel.index == index) {
                channel.update(y, u, v, width, height);
                break;
            }
        }
        }
        this.requestRender();
    }
    
    /***
     * 更新数据---传入ByteBuffer
     * @param index
     * @param y
     * @param u
     * @param v
     * @param width
     * @param height
     */
    public void update(int index,ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height){
        synchronized (appId) {
        for (OpenGLChannel channel : openGLChannels){
            if (channel.index == index) {
                channel.updateBuffer(y, u, v, width, height);
                break;
            }
        }
        }
        // Called after the monitor is released, so the render request never waits on the GL
        // thread's draw.
        this.requestRender();
    }
	

   
}
