/*
 * Holds one decoded YUV 4:2:0 frame as three planar byte buffers and draws it with a
 * GLMatrixProgram. update(int, int, boolean) sizes the buffers and picks an aspect-fitting vertex
 * quad. Then update(byte[]...) copies planes into those buffers, or updateBuf adopts the caller's
 * buffers, and either asks the surface to render. createSurface builds the program, and
 * onDrawFrame uploads and draws the current planes. Frame data, sizes and isScale are shared under
 * the lock on appId; initProgram must run first, since sizing and drawing do nothing while prog is
 * null.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.content.Context;
import android.opengl.GLES20;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.nio.ByteBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.srpass.render.GLProgram;
import org.fenratia.srpass.render.matrix.GLMatrixProgram;

public class YuvRenderUtil {
    private Context context;
    float[] transVers;
    private String TAG = YuvRenderUtil.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * While this is 2, onDrawFrame draws nothing, and each update method lowers 2 to 1. Any
     * non-zero value makes update(int, int, boolean) reuse maxVers when it is set.
     */
    int isScale = 0;
    private GLMatrixProgram prog = null;
    /**
     * The y plane holds width*height bytes; u and v each hold a quarter of that.
     */
    private ByteBuffer y = null;
    private ByteBuffer u = null;
    private ByteBuffer v = null;
    private int mScreenWidth;
    private int mScreenHeight;
    private boolean isStop = false;

    /**
     * ByteBuffer.clear only resets position to 0 and limit to capacity; the old bytes stay.
     */
    public void clearData() {
        if (y != null) {
            y.clear();
        }
        if (u != null) {
            u.clear();
        }
        if (v != null) {
            v.clear();
        }
    }

    /**
     * Builds the program once, if initProgram created it, then generates one texture name into
     * textures.
     */
    public void createSurface() {
        try {
            if (prog != null && !prog.isProgramBuilt()) {
                prog.buildProgram();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glGenTextures(1, textures, 0);
    }

    public void initProgram() {
        prog = new GLMatrixProgram(0, 0);
        clearData();
    }

    // 刷新数据转成Buf
    public void update(byte[] ydata, byte[] udata, byte[] vdata, GLDecodeDataSurface glSurfaceView) {
        // Copies each plane to the start of its rewound buffer. The buffers must exist from
        // update(int, int, boolean) and each array must fit, or put throws
        // BufferOverflowException. A missing u or v is skipped silently; a missing y is only
        // logged.
        synchronized (appId) {
            clearData();
            if (isScale == 2) {
                isScale = 1;
            }
            if (ydata != null && y != null) {
                y.put(ydata, 0, ydata.length);
            } else {
                logs("update=======y==null");
            }
            if (udata != null && u != null) {
                u.put(udata, 0, udata.length);
            }
            if (vdata != null && v != null) {
                v.put(vdata, 0, vdata.length);
            }
            if (glSurfaceView != null) {
                glSurfaceView.requestRender();
            }
        }
    }

    /**
     * 直接使用传入的YUV缓冲区并请求重绘
     */
    public void updateBuf(ByteBuffer ydata, ByteBuffer udata, ByteBuffer vdata, GLDecodeDataSurface glSurfaceView) {
        // Adopts the given buffers without copying, so the caller shares them with the renderer.
        synchronized (appId) {
            log.E("解码绑定===updateBuf====");
            clearData();
            if (isScale == 2) {
                isScale = 1;
            }

            y = ydata;
            u = udata;
            v = vdata;

            if (glSurfaceView != null) {
                glSurfaceView.requestRender();
            }
        }
    }

    private void logs(String msg) {
        log.E("yuvRender===" + msg);
    }

    private void draw(GL10 unused) {
        try {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Rows are read tightly packed; with the default alignment of 4, a plane row whose
            // width is not a multiple of 4 would be read skewed.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            if (y != null) {
                // 每次绘制前把读取位置重置到开头
                y.position(0);
                // The puts in update leave positions at the end of the data, so without this
                // rewind reading would start past the frame.
                u.position(0);
                v.position(0);
                if (prog != null) {
                    prog.buildTextures(y, u, v, mVideoWidth, mVideoHeight);
                    prog.drawFrame();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the appId lock with the update methods, so buffers are not swapped or reallocated
     * mid-draw.
     */
    public void onDrawFrame(GL10 unused) {
        synchronized (appId) {
            if (isScale == 2) {
                return;
            }
            if (isStop) {
                return;
            }
            draw(unused);
        }
    }

    /**
     * Until both are positive, update(int, int, boolean) chooses no vertex quad.
     */
    public void onSurfaceChanged(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    private int mVideoWidth;
    private int mVideoHeight;
    private float[] maxVers;

    /**
     * Fits the video's aspect ratio inside the screen in normalized device coordinates. It also
     * reallocates the planes when the size changes or a buffer is missing. A true flag uses
     * GLProgram.squareVertices0 without fitting, and sizes of zero or less are ignored.
     */
    public void update(int w, int h, boolean flag) {
        synchronized (appId) {
            if (prog != null) {
                if (isScale == 2) {
                    isScale = 1;
                }
                if (w > 0 && h > 0) {
                    try {
                        if (mScreenWidth > 0 && mScreenHeight > 0) {
                            float sh = (float) mScreenHeight / (float) mScreenWidth;
                            float dh = (float) h / (float) w;
                            if (flag) {
                                if (prog != null) {
                                    prog.createBuffers(GLProgram.squareVertices0);
                                }
                            } else {
                                // Exact float comparison, so only identical height/width ratios
                                // match.
                                if (sh == dh) {
                                    if (isScale != 0 && maxVers != null) {
                                        if (prog != null) {
                                            prog.createBuffers(maxVers);
                                        }
                                    } else {
                                        mP = GLProgram.squareVertices0;
                                        if (prog != null) {
                                            prog.createBuffers(mP);
                                        }
                                    }
                                } else if (sh < dh) {
                                    // Video taller than screen: for a 1920x1080 screen and 480x640
                                    // video, sh is 0.5625, dh is 1.333 and hp is 0.422. The
                                    // picture spans 810x1080 pixels, ratio 0.75.
                                    float hp = sh / dh;
                                    if (isScale != 0 && maxVers != null) {
                                        if (prog != null) {
                                            prog.createBuffers(maxVers);
                                        }
                                    } else {
                                        mP = new float[]{-hp, -1f, hp, -1f, -hp, 1f, hp, 1f};
                                        if (prog != null) {
                                            prog.createBuffers(mP);
                                        }
                                    }
                                } else {
                                    // Video wider than screen: for a 1080x1920 screen and 640x480
                                    // video, sh is 1.778, dh is 0.75 and dp is 0.422. The
                                    // letterboxed picture is 1080x810, ratio 1.333.
                                    float dp = dh / sh;
                                    if (isScale != 0 && maxVers != null) {
                                        if (prog != null) {
                                            prog.createBuffers(maxVers);
                                        }
                                    } else {
                                        // Fills the height and crops the sides instead. With the
                                        // numbers above, wp is 2.37, giving a 2560x1920 picture
                                        // whose middle 1080 pixels show.
                                        if (isfullScreen) {
                                            float wp = sh / dh;
                                            mP = new float[]{-wp, -1f, wp, -1f, -wp, 1f, wp, 1f};
                                            if (prog != null) {
                                                prog.createBuffers(mP);
                                            }
                                        } else {
                                            mP = new float[]{-1, -dp, 1, -dp, -1, dp, 1, dp};
                                            if (prog != null) {
                                                prog.createBuffers(mP);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        imgW = w;
                        imgH = h;
                        if (w != mVideoWidth || h != mVideoHeight || y == null || u == null || v == null) {
                            mVideoWidth = w;
                            mVideoHeight = h;
                            // 640x480 gives 307200 bytes for y and 76800 each for u and v; integer
                            // division drops any remainder.
                            int l = mVideoWidth * mVideoHeight;
                            int q = l / 4;
                            synchronized (this) {
                                y = ByteBuffer.allocate(l);
                                u = ByteBuffer.allocate(q);
                                v = ByteBuffer.allocate(q);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    int[] textures = new int[1];

    /**
     * With y null, draw shows only the cleared black background until update(int, int, boolean)
     * reallocates.
     */
    public void stopRenderYUVData(int flag) {
        clearData();
        y = null;
        u = null;
        v = null;

    }

    private int imgW = 0;
    private int imgH = 0;

    /**
     * Does nothing before initProgram.
     */
    public void setMirror(boolean isMirror) {
        if (prog != null) {
            prog.setMirror(isMirror);
        }
    }

    private final String appId = "1";
    /**
     * Picks cropping over letterboxing when the video is wider than the screen.
     */
    private boolean isfullScreen = false;
    private float[] mMMatrix = new float[]{
            1, 0, 0, 0,
            0, 1, 0, 0,
            0, 0, 1, 0,
            0, 0, 0, 1,
    };
    /**
     * Last quad chosen, as x,y pairs: bottom-left, bottom-right, top-left, top-right.
     */
    public float[] mP = new float[]{-1, -1, 1, -1, -1, 1, 1, 1};
    private int mZoom = 0;
}
