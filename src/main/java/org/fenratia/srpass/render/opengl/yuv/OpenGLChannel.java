/*
 * Renders one YUV 4:2:0 video channel into its own viewport with a GL ES 2.0 program that samples
 * three one-byte luminance textures and converts them to RGB in the fragment shader. Callers on
 * any thread pass frames to update or updateBuffer. These record the frame size, fit the quad to
 * the viewport's aspect ratio, store the planes and set isUpdate. On the GL thread, drawFrame then
 * uploads the planes with buildTextures and draws the quad. The plane buffers are shared between
 * those threads under the instance's own monitor. The constructor, buildProgram and drawing all
 * issue GL commands, so they need a current context.
 */
package org.fenratia.srpass.render.opengl.yuv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

import org.fenratia.srpass.render.GLProgram;
import org.fenratia.srpass.render.opengl.entry.ChanneItem;
import org.fenratia.srpass.render.opengl.util.GLShader;
import org.fenratia.srpass.render.opengl.util.GLUtils;
import org.fenratia.srpass.render.util.LogUtil;

public class OpenGLChannel{

	private LogUtil log= new LogUtil(
			OpenGLChannel.class.getName(),1);
    public int _program;
     // YUV平面数据
    int[] textures;

    /**
     * Each plane is either a heap buffer that updateWH allocates or a buffer passed in through
     * updateBuffer.
     */
    public java.nio.ByteBuffer y = null;
    public java.nio.ByteBuffer u = null;
    public java.nio.ByteBuffer v = null;
    private int mViewWidth = 0;
	private int mViewHeight = 0;
	/**
	 * Hold the size of the planes last allocated; updateWH compares against them to skip
	 * reallocation.
	 */
	public int mDataWidth = 0;
	public int mDataHeight = 0;

	public int index = 0;

    /**
     * Texture unit N is paired with sampler value N in the index fields below; the two sets must
     * stay in step, or a sampler reads the wrong plane.
     */
    private int _textureI = GLES20.GL_TEXTURE0;
    private int _textureII = GLES20.GL_TEXTURE1;
    private int _textureIII = GLES20.GL_TEXTURE2;
    private int _tIindex = 0;
    private int _tIIindex = 1;
    private int _tIIIindex = 2;


    public ByteBuffer _vertice_buffer;// 顶点坐标缓冲区
    public ByteBuffer _coord_buffer;// 纹理坐标缓冲区
    private int _positionHandle = -1;
    private int _coordHandle = -1;

    private int mMatrixHandle = -1;
    private int[] viewPort = new int[]{0,0,0,0};
    /**
     * An identity matrix, so the shader's gl_Position equals the vertex position.
     */
    private float[] mMMatrix = new float[] { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f };
    
    

    private int _video_width = -1;
    private int _video_height = -1;

    private int _yhandle = -1;
    private int _uhandle = -1;
    private int _vhandle = -1;
    
    /**
     * Only consulted when the viewport is wider in proportion than the video, where it selects
     * cropping over letterboxing.
     */
    private boolean isfullScreen = false;// 是否全屏
    boolean isUpdate = false;

    public OpenGLChannel(Context context) {
        init();
    }

    private void init() {
        buildProgram();

        // Heap IntBuffer, so array() returns the names that glGenTextures wrote.
        IntBuffer texturesBuffer = IntBuffer.allocate(3);
        GLES20.glGenTextures(3,texturesBuffer);
        textures = texturesBuffer.array();
    }
    
    @SuppressLint("NewApi")
	public void buildProgram() {
		// Compiles the program only once per instance; the location lookups below run on every
		// call.
		if (_program <= 0) {
			// The fragment shader applies the video-range BT.601 conversion: Y is offset by 16/255
			// and scaled by 1.164, and U and V are centred on 128/255.
			_program = GLUtils.createProgram("attribute vec4 vPosition;\nattribute vec2 a_texCoord;\nvarying vec2 tc;\n uniform mat4 uMVPMatrix;\nvoid main() {\ngl_Position =uMVPMatrix * vPosition  ;\ntc = a_texCoord;\n}\n",
			"precision mediump float;\nuniform sampler2D tex_y;\nuniform sampler2D tex_u;\nuniform sampler2D tex_v;\nvarying vec2 tc;\nvoid main() {\nvec4 c = vec4((texture2D(tex_y, tc).r - 16./255.) * 1.164);\nvec4 U = vec4(texture2D(tex_u, tc).r - 128./255.);\nvec4 V = vec4(texture2D(tex_v, tc).r - 128./255.);\nc += V * vec4(1.596, -0.813, 0, 0);\nc += U * vec4(0, -0.392, 2.017, 0);\nc.a = 1.0;\ngl_FragColor = c;\n}\n");
		}

		_positionHandle = GLES20.glGetAttribLocation(_program, "vPosition");
		GLUtils.checkGlError("glGetAttribLocation vPosition");
		// A GLSL compiler may drop an unused variable, so every name looked up here must be used
		// by the shaders, or construction throws.
		if (_positionHandle == -1) {
			throw new RuntimeException(
				"Could not get attribute location for vPosition");
		}
		
		mMatrixHandle = GLES20.glGetUniformLocation(_program,"uMVPMatrix");
        GLUtils.checkGlError("glGetUniformLocation uMVPMatrix");
        if (mMatrixHandle == -1) {
            throw new RuntimeException(
            		"Could not get attribute location for mMatrixHandle");
        }

		_coordHandle = GLES20.glGetAttribLocation(_program, "a_texCoord");
		GLUtils.checkGlError("glGetAttribLocation a_texCoord");
		if (_coordHandle == -1) {
			throw new RuntimeException(
				"Could not get attribute location for a_texCoord");
		}

		_yhandle = GLES20.glGetUniformLocation(_program, "tex_y");
		GLUtils.checkGlError("glGetUniformLocation tex_y");
		if (_yhandle == -1) {
			throw new RuntimeException(
				"Could not get uniform location for tex_y");
		}

		_uhandle = GLES20.glGetUniformLocation(_program, "tex_u");
		GLUtils.checkGlError("glGetUniformLocation tex_u");
		if (_uhandle == -1) {
			throw new RuntimeException(
				"Could not get uniform location for tex_u");
		}

		_vhandle = GLES20.glGetUniformLocation(_program, "tex_v");
		GLUtils.checkGlError("glGetUniformLocation tex_v");
		if (_vhandle == -1) {
			throw new RuntimeException(
				"Could not get uniform location for tex_v");
		}
	}

	


  @SuppressLint("NewApi")
    public void buildTextures(Buffer y, Buffer u, Buffer v, int width, int height) {
try {
            if (width != _video_width || height != _video_height) {
                _video_width = width;
                _video_height = height;
            }
          // 创建并初始化Y纹理
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
          // Rebuilds the texture storage on every upload at the full frame size, one byte per
          // texel.
          GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
            GLES20.GL_LUMINANCE, _video_width, _video_height, 0,
            GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, y);
            // In GL ES 2.0, a non-power-of-two texture is complete only with clamp-to-edge
            // wrapping and a non-mipmap minifying filter; any other setting samples as black.
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
          GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

          // Chroma planes are half size, rounded up; a 641x481 frame gives 321x241.
          int a = (_video_width+1)/2;
          int b = (_video_height+1)/2;
          // 创建并初始化U纹理
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
          GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
            GLES20.GL_LUMINANCE, a,b, 0,
            GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, u);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
          GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

          // 创建并初始化V纹理
          GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
          GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0,
            GLES20.GL_LUMINANCE, a,b, 0,
            GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, v);

          GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
          GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /***
     * 创建buffer
     * @param vertices
     */
    public void createBuffers(float[] vertices) {//创建顶点坐标数据缓冲
        if (_vertice_buffer == null) {
            // A direct buffer is needed for client-side vertex arrays, and it is sized by the
            // first array it receives; later arrays are written into this same buffer.
            _vertice_buffer = ByteBuffer.allocateDirect(vertices.length * 4);
        }
        if (_vertice_buffer != null) {
            _vertice_buffer.clear();
            // The order must be set before asFloatBuffer, because the float view takes its byte
            // order from the buffer at creation.
            _vertice_buffer.order(ByteOrder.nativeOrder());
            _vertice_buffer.asFloatBuffer().put(vertices);
            _vertice_buffer.position(0);
        }

        // Texture coordinates never change, so this buffer is filled only on the first call.
        if (_coord_buffer == null) {
            //创建纹理坐标数据缓冲
            if(_coord_buffer==null){
                _coord_buffer = ByteBuffer.allocateDirect(GLShader.coordVertices0.length * 4);
            }
            if (_coord_buffer != null) {
                _vertice_buffer.clear();
                _coord_buffer.order(ByteOrder.nativeOrder());
                _coord_buffer.asFloatBuffer().put(GLShader.coordVertices0);
                _coord_buffer.position(0);
            }
        }

    }

    /***
     * 请求项目OpenGLES绘制
     */
    public void drawFrame() {
            // Uploads happen only on the GL thread, and only when a new frame has arrived since
            // the last draw; otherwise the last textures are redrawn.
            if (isUpdate) {
            	buildTextures();
            	isUpdate = false;
			}
            
            drawFrameTexture();
    }
    
    
    /***
     * 绘制opengles
     */
    private void drawFrameTexture(){
        // Stays null until updateWH has run with both a positive frame size and a positive
        // viewport size, so until then the channel draws nothing.
        if (_vertice_buffer == null) {
        	return;
        }
        //设置视口
        GLES20.glViewport(viewPort[0],viewPort[1],viewPort[2],viewPort[3]);
        GLES20.glUseProgram(_program);
        GLUtils.checkGlError("glUseProgram");
        GLES20.glUniformMatrix4fv(mMatrixHandle, 1, false, mMMatrix, 0);
        // Each vertex is two floats, giving a stride of 8 bytes; GL reads from the buffer's
        // current position, which createBuffers reset to 0.
        GLES20.glVertexAttribPointer(_positionHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, _vertice_buffer);
        GLUtils.checkGlError("glVertexAttribPointer mPositionHandle");
        //启用一般属性变量的数组
        GLES20.glEnableVertexAttribArray(_positionHandle);
        GLES20.glVertexAttribPointer(_coordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, _coord_buffer);
        GLUtils.checkGlError("glVertexAttribPointer maTextureHandle");
        GLES20.glEnableVertexAttribArray(_coordHandle);

        GLES20.glActiveTexture(_textureI);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glUniform1i(_yhandle, _tIindex);
        GLES20.glActiveTexture(_textureII);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1]);
        GLES20.glUniform1i(_uhandle, _tIIindex);
        GLES20.glActiveTexture(_textureIII);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2]);
        GLES20.glUniform1i(_vhandle, _tIIIindex);

        //绘制(四边形)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until the GPU has finished this channel's draw before the next channel is
        // processed.
        GLES20.glFinish();
        //禁止顶点数组的句柄
        GLES20.glDisableVertexAttribArray(_positionHandle);
        GLES20.glDisableVertexAttribArray(_coordHandle);
    }

	/**
	 * Values are truncated to whole pixels, so 99.9 becomes 99.
	 */
	public void setViewPort(double x, double y, double width, double height) {
		viewPort[0] = (int) x;
		viewPort[1] = (int) y;
		viewPort[2] = (int) width;
		viewPort[3] = (int) height;

		this.mViewWidth = (int) width;
		this.mViewHeight = (int) height;
	}


	/**
	 * clear resets only position and limit; the bytes themselves are left in place.
	 */
	private void clearyuvData() {
		if(this.y!=null){
			this.y.clear();
		}
		if(this.u!=null){
			this.u.clear();
		}
		if(this.v!=null){
			this.v.clear();
		}

	}
	

	/**
	 * Copies the arrays into this channel's buffers, which updateWH sized at width*height and
	 * half width by half height, rounded up. It holds the same lock as buildTextures, so an upload never sees a
	 * half-written frame.
	 */
	public void update(byte[] y, byte[] u, byte[] v,
			int width, int height) {
		synchronized (this) {
			this.isUpdate = true;
			updateWH(width, height, false);

			clearyuvData();

			// A null array leaves that plane's previous bytes in place. An array longer than the
			// plane makes put throw BufferOverflowException, which is not caught here.
			if (y != null) {
				if (this.y != null) {
					this.y.put(y, 0, y.length);
				}
			}

			if (u != null) {
				if (this.u != null) {
					this.u.put(u, 0, u.length);
				}
			}
			if (v != null) {
				if (this.v != null) {
					this.v.put(v, 0, v.length);
				}
			}
		}
	}
	
	/***
	 * 更新数据
	 * @param y
	 * @param u
	 * @param v
	 * @param width
	 * @param height
	 */
	public void updateBuffer(ByteBuffer y,ByteBuffer u,ByteBuffer v,int width, int height){
		synchronized (this) {
			this.isUpdate = true;
			updateWH(width, height, false);
			clearyuvData();
			// Stores the caller's buffers by reference, so they are read when the GL thread next
			// draws. Because updateWH reallocates only on a size change, a later byte-array update
			// of the same size writes into these buffers.
			this.y = y;
			this.u = u;
			this.v = v;
		}
	}
	
	/****
	 * 
	 * @param yuvWidth
	 * @param yuvHeight
	 * @param isFullScreenFillChanel
	 *            全屏幕填充顶点
	 */
	public void updateWH(int yuvWidth, int yuvHeight,
			boolean isFullScreenFillChanel) {
		
		try {
			// A width or height of zero or less changes nothing.
			if(yuvWidth>0 && yuvHeight>0){
				if (mViewWidth > 0 && mViewHeight > 0) {
					// Both ratios are height over width. A 400x300 view gives 0.75, and so does
					// 640x480 video, so the quad fills the viewport.
					float viewRatio = 1.0f * mViewHeight / mViewWidth;
					float yuvRatio = 1.0f * yuvHeight / yuvWidth;
					if (isFullScreenFillChanel) {
						createBuffers(GLProgram.squareVertices0);
						
					} else {
						// The comparison is an exact float match, so ratios that differ only by
						// rounding take one of the branches below.
						if (viewRatio == yuvRatio) {
							createBuffers(GLProgram.squareVertices0);
						} else if (viewRatio < yuvRatio) {
							float value = viewRatio / yuvRatio;
							float[] vertices = { -value, -1.0f, value, -1.0f,
									-value, 1.0f, value, 1.0f };
							createBuffers(vertices);
						} else {
							// The view is relatively wider. For a 400x300 view (0.75) with
							// 1280x720 video (0.5625), letterboxing gives y spanning ±0.75.
							// Full-screen mode instead sets x to ±1.333, filling the height while
							// GL clips the sides.
							float value = yuvRatio / viewRatio;
							if (isfullScreen) {
								value = viewRatio / yuvRatio;
								float[] vertices = { -value, -1.0f, value, -1.0f,
										-value, 1.0f, value, 1.0f };
								createBuffers(vertices);
							} else {
								float[] vertices = { -1.0f, -value, 1.0f, -value,
										-1.0f, value, 1.0f, value };
								createBuffers(vertices);
							}
						}
					}
				}
				
				// For an unchanged size, the early return keeps the existing plane buffers,
				// including any that were passed to updateBuffer.
				if (yuvWidth == this.mDataWidth && yuvHeight == this.mDataHeight) {
		        	return;
		        }
		        this.mDataWidth = yuvWidth;
		        this.mDataHeight = yuvHeight;
				int numOYs = this.mDataWidth * this.mDataHeight;
				int numUVs = ((this.mDataWidth + 1) / 2) * ((this.mDataHeight + 1) / 2);
		        synchronized (this) {
		        		this.y = java.nio.ByteBuffer.allocate(numOYs);
		        		this.u = java.nio.ByteBuffer.allocate(numUVs);
		        		this.v = java.nio.ByteBuffer.allocate(numUVs);
						return;
		        }
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}


    public void buildTextures() {
        synchronized (this) {
            if (this.y != null) {
                // The puts in update leave each position at the end of its data; glTexImage2D
                // reads from the current position, so all three are rewound. A non-null y stands
                // for all three only when updateWH allocated them together.
                this.y.position(0);
                this.u.position(0);
                this.v.position(0);
                buildTextures(this.y, this.u, this.v, this.mDataWidth,
                        this.mDataHeight);
            }
        }
    }

    public void setChannelItem(ChanneItem channelItem) {
        // A null item leaves the viewport at zero, and then updateWH builds no geometry.
        if(channelItem!=null){
            setViewPort(channelItem.getX(),channelItem.getY(),channelItem.getWidth(),channelItem.getHeight());
        }

    }

    public void setFullScreen(boolean isfullScreen) {
        this.isfullScreen = isfullScreen;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
