package com.sr.hj.rtc.api.impl.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.sr.hj.rtc.api.ISRRtcRender;
import com.sr.hj.rtc.api.contant.SRRender;
import com.sr.hj.rtc.util.LoggerUtil;

import org.fenratia.srpass.render.GLFrameRenderer;

import camera2.CameraRender;
import camera2.OrientationState;

/**
 * A GL surface that creates one renderer on demand, either the local camera renderer or the remote
 * frame renderer. The choice follows the target at the first getVideoRender call.
 */
public class SRRtcRenderView extends GLSurfaceView implements ISRRtcRender {
	private boolean isOverLay = false;
	private boolean isMirror = false;
	private CameraRender localRender = null;
	private GLFrameRenderer remoteRenderer = null;
	private Context mContext = null;
	private int streamId = 0;
	private long userId = 0;
	private int mTarget = SRRender.Local.getValue();
	
	public SRRtcRenderView(Context context) {
		super(context);
		init(context);
	}

	public SRRtcRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	/**
	 * The GLES 2 client version must be set before setRenderer, which getVideoRender calls later.
	 */
	private void init(Context context) {
		mContext = context;
		
		// 设置OpenGl ES的版本.
		setEGLContextClientVersion(2);
	}
	
	@SuppressWarnings("static-access")
	@Override
	public Renderer getVideoRender() {
		// GLSurfaceView accepts setRenderer only once, so the renderer is built on the first call
		// and then reused, also after removeRender. Target and overlay changes made after that
		// call have no effect.
		if(mTarget == SRRender.Local.getValue()) {
			if (localRender == null) {
				localRender = new CameraRender(this, mContext);
				setRenderer(localRender);
				setZOrderMediaOverlay(isOverLay);
				// Render mode may only be set after setRenderer, so this order must stay.
				setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			
				LoggerUtil.printLog("SRRtcRenderView","getVideoRender......创建本地render....isOverLay=" +isOverLay);
			} else if (!OrientationState.getInstance().glSurfaceViews.contains(this)) {
				// A renderer released by removeRender draws camera frames again.
				OrientationState.getInstance().glSurfaceViews.add(this);
			}
			return localRender;
		}else {
			
			if(remoteRenderer==null) {
				remoteRenderer = new GLFrameRenderer(this, mContext);
				setZOrderMediaOverlay(isOverLay);
				setRenderer(remoteRenderer);
				setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
			
				LoggerUtil.printLog("SRRtcRenderView","getVideoRender......创建远端render....isOverLay=" +isOverLay);
			}
			
			return remoteRenderer;
		}
		
		
	}
	
	@Override
	public void removeRender(Renderer render) {
		// Only a renderer held by this view is released. Its field is kept, since the view
		// cannot take another renderer. Any other renderer is ignored.
		if (render != null) {
			if (render == localRender) {
				if (localRender != null) {
					localRender.release();
					LoggerUtil.printLog("SRRtcRenderView", "removeRender......清除本地render");
				}
			} else {
				if(remoteRenderer==render) {
					if(remoteRenderer!=null) {
						remoteRenderer.freeRender();
						LoggerUtil.printLog("SRRtcRenderView", "removeRender......清除远端render");
					}
				}
			}
		}
	}

	public int getStreamId() {
		return streamId;
	}
	public void setStreamId(int streamId) {
		this.streamId = streamId;
	}

	public long getUserId() {
		return userId;
	}
	
	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	
	public boolean getMediaOverlay() {
		return isOverLay;
	}

	public int getTarget() {
		return mTarget;
	}

	public void setTarget(int target) {
		mTarget=target;
	}

	
	
	@Override
	public void setMediaOverlay(boolean value) {
		isOverLay=value;
	}

	@Override
	public void setMirror(boolean value) {
		isMirror=value;
	}
}
