/*
 * Drives the legacy android.hardware.Camera API for live capture: startCapture opens a camera,
 * chooses a preview size, sets NV21 format, queues reusable callback buffers, binds the shared
 * SurfaceTexture and calls startPreview. Each preview frame goes to the CameraHub callback with a
 * rotation, and its buffer is then handed back to the camera. Each frame-available event on the
 * texture asks the GLSurfaceViews held by OrientationState to redraw. State is shared through
 * singletons: OrientationState's cameraOpened and previewStarted flags gate startPreview,
 * stopCapture and onPreviewFrame, and PushUtils.enabled gates frame delivery. The expected order
 * is startCapture, then stopCapture; onError runs stopCapture and releaseCamera itself.
 */
package camera2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import camera.capture.CaptureListener;
import app.push.CaptureConfig;
import app.push.CaptureSize;
import app.push.ControllerHelper;
import app.push.FocusHolder;
import app.push.PushUtils;
import app.render.CameraUtils;
import app.render.SurfaceTextureHolder;

public final class CameraCapture implements Camera.PreviewCallback, SurfaceTexture.OnFrameAvailableListener, Camera.ErrorCallback {

    public Camera.Parameters cameraParam;
    public Camera.Size previewSize;
    /**
     * Target size passed to CameraUtils.findBestPreviewSize, but only when the camera does not
     * list CaptureSize.width by CaptureSize.height exactly.
     */
    public final int previewWidth = 360;
    public final int previewHeight = 480;

    public ArrayList<GLSurfaceView> glSurfaceViews;
    public GLSurfaceView glSurfaceView;
    public boolean isEnabled;

    public Camera camera;
    public int cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;

    /**
     * Actual preview size, read back from the camera after setParameters; it sets the callback
     * buffer size and goes with every frame in onPreviewFrame.
     */
    public int width = 0, height = 0;
    /**
     * Number of byte buffers queued with addCallbackBuffer; onPreviewFrame requeues each one so
     * the pool stays at this count.
     */
    public final int BUF_NUM = 3;
    public final Context context;

    public final ControllerHelper callbackHelper;

    public CameraCapture(Context context) {
        // Both helpers get this instance, and being final they must be assigned here.
        callbackHelper = new ControllerHelper(this);
        autoFocusCallback = new AutoFocusListener(this);
        this.context = context;
        // Registering on the shared texture is what makes onFrameAvailable fire for every camera
        // frame drawn into it.
        SurfaceTexture surfaceTexture = SurfaceTextureHolder.getSurfaceTexture();
        surfaceTexture.setOnFrameAvailableListener(this);
        MotionFocusListener focusListener;
        // The class lock makes concurrent constructors share one MotionFocusListener; its callback
        // is then replaced, so the most recently built CameraCapture receives focus events.
        synchronized (MotionFocusListener.class) {
            if (MotionFocusListener.instance == null) {
                MotionFocusListener.instance = new MotionFocusListener(context);
            }
            focusListener = MotionFocusListener.instance;
        }
        motionFocusListener = focusListener;
        motionFocusListener.callback = new FocusHolder(this, context);
    }

    /**
     * Only touches the camera field and can be called repeatedly: once camera is null it does
     * nothing, and any exception from stopPreview or release is swallowed.
     */
    public final void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Point previewPoint;

    public List<Camera.Size> supportSizeList;

    public final SRLog logger = new SRLog(CameraCapture.class.getName(), 0);

    /**
     * Logs at error level through SRLog and also forwards the text to the capture listener when
     * one is set.
     */
    public final void log(String msg) {
        logger.E(msg);
        if (listener != null) {
            listener.onLogs(msg);
        }
    }

    public int rotation = 0;

    public boolean focusing;

    /*
     * <p>
     *   调用 启动预览
     * <p>
     */
    public final void startPreview() {
        //已经启动则返回
        if (OrientationState.getInstance().previewStarted) {
            log("VideoCapture。。startCapture...error: 9999");
            return;
        }
        if (this.camera != null && OrientationState.getInstance().cameraOpened) {
            this.camera.startPreview();
            this.camera.autoFocus(autoFocusCallback);
            try {
                CaptureConfig.switching = false;
                OrientationState.getInstance().restarting = false;
                //预览后暂停500毫秒，使得预览画面稳定后再开启录制
                Thread.sleep(500);
            } catch (Exception e) {
                log("VideoCapture。。startCapture...error: 11111111111");
                e.printStackTrace();
            }
            OrientationState.getInstance().previewStarted = true;
        } else {
            log("VideoCapture。。startCapture...error: 1010");
        }
    }

    public CaptureListener listener;

    public final AutoFocusListener autoFocusCallback;
    public final MotionFocusListener motionFocusListener;

    /**
     * Both this and resumeRendering re-read the view list from OrientationState on each call and
     * skip null entries.
     */
    public final void pauseRendering() {
        glSurfaceViews = OrientationState.getInstance().glSurfaceViews;
        if (glSurfaceViews != null && glSurfaceViews.size() > 0) {
            int size = glSurfaceViews.size();
            for (int i = 0; i < size; i++) {
                glSurfaceView = glSurfaceViews.get(i);
                if (glSurfaceView != null) {
                    log("VideoCapture...onPause()...i:" + i);
                    glSurfaceView.onPause();
                }
            }
        }
    }

    public final void resumeRendering() {
        glSurfaceViews = OrientationState.getInstance().glSurfaceViews;
        if (glSurfaceViews != null && glSurfaceViews.size() > 0) {
            int size = glSurfaceViews.size();
            for (int i = 0; i < size; i++) {
                glSurfaceView = glSurfaceViews.get(i);
                if (glSurfaceView != null) {
                    log("VideoCapture...onResume()...i:" + i);
                    glSurfaceView.onResume();
                }
            }
        }
    }

    /**
     * Maps a screen touch to a 200-pixel square in the camera's -1000..1000 space and sets it as
     * the only metering area with weight 1000. Example with a 1080-pixel-wide screen and pointX
     * 540: left is 440*2000/1080-1000 = -186 and right is 640*2000/1080-1000 = 185. A null context
     * divides by zero, and that exception, like a null cameraParam before startCapture, is caught
     * so nothing is set.
     */
    public final void setFocusArea(int pointX, int pointY) {
        Context context = this.context;
        try {
            if (cameraParam.getMaxNumMeteringAreas() > 0) {
                List<Camera.Area> areas = new ArrayList<Camera.Area>();
                Rect touchRect = new Rect(pointX - 100, pointY - 100, pointX + 100, pointY + 100);
                // 将触摸区域映射到相机的 -1000~1000 坐标系
                int left = touchRect.left * 2000
                        / (context == null ? 0 : context.getApplicationContext().getResources().getDisplayMetrics().widthPixels) - 1000;
                int top = touchRect.top * 2000
                        / (context == null ? 0 : context.getApplicationContext().getResources().getDisplayMetrics().heightPixels) - 1000;
                int right = touchRect.right * 2000
                        / (context == null ? 0 : context.getApplicationContext().getResources().getDisplayMetrics().widthPixels) - 1000;
                int bottom = touchRect.bottom * 2000
                        / (context != null ? context.getApplicationContext().getResources().getDisplayMetrics().heightPixels : 0) - 1000;
                // Only the outer edges are clamped, because a touch near a screen edge can push
                // left or top below -1000 and right or bottom above 1000.
                int areaLeft = left < -1000 ? -1000 : left;
                int areaTop = top < -1000 ? -1000 : top;
                int areaRight = right > 1000 ? 1000 : right;
                int areaBottom = bottom > 1000 ? 1000 : bottom;
                Rect areaRect = new Rect(areaLeft, areaTop, areaRight, areaBottom);
                areas.add(new Camera.Area(areaRect, 1000));
                cameraParam.setMeteringAreas(areas);
                camera.setParameters(cameraParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动视频采集
     *
     * @param cameraType     相机的类型
     * @param isVisitorBoxUI 是否是盒子UI
     * @return 是否启动成功
     */
    public final boolean startCapture(int cameraType, boolean isVisitorBoxUI) {
        // The requested type and box flag are stored before opening. A camera is opened only when
        // none is held or cameraOpened is false, so a second call reuses the open camera and
        // reapplies parameters. A type at or above the camera count falls back to index 0. The
        // result is true only once the preview texture is bound and startPreview has been called.
        log("VideoCapture..startCapture...设置相机的类型...mCameraType:" + cameraType + "   isBox:" + isVisitorBoxUI);
        OrientationState.getInstance().cameraType = cameraType;
        OrientationState.getInstance().visitorBoxUI = isVisitorBoxUI;
        PushUtils.enabled = true;
        try {
            if (this.camera == null || !OrientationState.getInstance().cameraOpened) {
                int cameraCount = Camera.getNumberOfCameras();
                log("VideoCapture...cameraCount..." + cameraCount);
                if (cameraType >= cameraCount) {
                    cameraType = 0;
                }
                if (cameraCount < 0) {
                    return false;
                }
                log("VideoCapture。。startCapture..Camera.open.cameraCount: 1111。。。" + cameraType);
                try {
                    camera = Camera.open(cameraType);
                    camera.setErrorCallback(this);
                } catch (Exception e) {
                    log("VideoCapture。。startCapture...。camera...erroe。。");
                    e.printStackTrace();
                    log("VideoCapture。。startCapture....camera相机打开失败......");
                    releaseCamera();
                    return false;
                }
                OrientationState.getInstance().cameraType = cameraType;
                OrientationState.getInstance().cameraOpened = true;
                //重启相机广播
                if (CaptureConfig.switching) {
                    CameraCallback holderCallback = CameraHub.getInstance().callback;
                    if (holderCallback != null) {
                        holderCallback.onSwitchCamera();
                    }
                }
            }
            if (camera == null) {
                log("VideoCapture。。startCapture........camera为空.....");
                return false;
            }
            log("VideoCapture。。startCapture...cameraCount: 1111");
            // vivo 机型上通过反射读取相机权限状态
            boolean hasPermission;
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer.contains("VIVO") || manufacturer.contains("vivo")) {
                try {
                    Field permissionField = Class.forName(camera.getClass().getCanonicalName())
                            .getDeclaredField("mHasPermission");
                    permissionField.setAccessible(true);
                    hasPermission = permissionField.getBoolean(camera);
                } catch (Exception e) {
                    e.printStackTrace();
                    hasPermission = true;
                }
            } else {
                hasPermission = true;
            }
            if (!hasPermission) {
                log("VideoCapture。。startCapture...camera...error: 2222");
                releaseCamera();
                return false;
            }
            cameraParam = camera.getParameters();
            // Preview sizes are used when listed; otherwise the video size list is used.
            if (cameraParam.getSupportedPreviewSizes() != null) {
                supportSizeList = cameraParam.getSupportedPreviewSizes();
            } else {
                supportSizeList = cameraParam.getSupportedVideoSizes();
            }

            // An exact CaptureSize match wins; otherwise the best size near 360x480 is used, and
            // if none is found the camera's default preview size stays.
            boolean findSize = false;
            if (supportSizeList != null && supportSizeList.size() > 0) {
                int itemWidth = CaptureSize.width;
                int itemHeight = CaptureSize.height;
                for (Camera.Size size : supportSizeList) {
                    if (itemWidth == size.width && itemHeight == size.height) {
                        findSize = true;
                        break;
                    }
                }
                if (findSize) {
                    cameraParam.setPreviewSize(CaptureSize.width, CaptureSize.height);
                    log("VideoCapture...camera..00......setPreviewSize........width:" + CaptureSize.width + "   height:" + CaptureSize.height);
                } else {
                    previewSize = CameraUtils.findBestPreviewSize(supportSizeList, previewWidth, previewHeight);
                    if (previewSize != null) {
                        cameraParam.setPreviewSize(previewSize.width, previewSize.height);
                        log("VideoCapture....11....camera...setPreviewSize........width:" + previewSize.width + "   height:" + previewSize.height);
                    }
                }
                cameraParam.setPreviewFormat(ImageFormat.NV21);
                // Parameters are re-read after being set, so width and height come from what the
                // camera accepted, not from what was asked for.
                camera.setParameters(cameraParam);
                cameraParam = camera.getParameters();
                int imgFormat = cameraParam.getPreviewFormat();
                width = cameraParam.getPreviewSize().width;
                height = cameraParam.getPreviewSize().height;
                // Buffer size follows from the format, e.g. 640x480 NV21 at 12 bits per pixel
                // gives 640*480*12/8 = 460800 bytes.
                int bufSize = width * height * ImageFormat.getBitsPerPixel(imgFormat) / 8;

                camera.setPreviewCallbackWithBuffer(this);
                for (int k = 0; k < BUF_NUM; k++) {
                    camera.addCallbackBuffer(new byte[bufSize]);
                }
                Camera.Size size = cameraParam.getPreviewSize();
                log("VideoCapture...camera...startCapture....width:" + size.width + "  height:" + size.height);
                // The point holds height as x and width as y.
                previewPoint = new Point(size.height, size.width);
                OrientationState.getInstance().previewPoint = previewPoint;
                OrientationState.getInstance().previewFrameRate = camera.getParameters().getPreviewFrameRate();
                Camera.Parameters cameraParametersFinal = camera.getParameters();
                //是否使用视频序列
                if (CaptureConfig.isRecordingHint()) {
                    cameraParametersFinal.setRecordingHint(true);
                    camera.setParameters(cameraParametersFinal);
                    cameraParam = cameraParametersFinal;
                }
                SurfaceTexture surfaceTexture = SurfaceTextureHolder.getSurfaceTexture();
                if (camera != null && OrientationState.getInstance().cameraOpened) {
                    try {
                        // The texture must be bound before startPreview; true is returned even
                        // when startPreview returns early because a preview was already marked
                        // started.
                        camera.setPreviewTexture(surfaceTexture);
                        startPreview();
                        return true;
                    } catch (IOException ex) {
                        log("VideoCapture。。startCapture...camera...error: 7777");
                        ex.printStackTrace();
                        log("VideoCapture。。startCapture...camera...error: 8888");
                    }
                } else {
                    log("VideoCapture。。startCapture...camera...error: 6666");
                }
                return false;
            } else {
                log("VideoCapture。。startCapture...camera...error: 3333");
                return false;
            }
        } catch (Exception e) {
            // Any other failure releases the camera and reports false.
            log("VideoCapture。。startCapture...camera...error: 44444");
            releaseCamera();
            e.printStackTrace();
            log("VideoCapture。。startCapture...camera...error: 5555");
            return false;
        }
    }

    public final boolean stopCapture() {
        // Returns true only when the camera was open and fully released; false if nothing was open
        // or an exception occurred, in which case releaseCamera is tried.
        if (camera != null && OrientationState.getInstance().cameraOpened) {
            try {
                // Flags are cleared first so onPreviewFrame, which checks cameraOpened, drops any
                // frame that arrives during teardown.
                OrientationState.getInstance().cameraOpened = false;
                OrientationState.getInstance().previewStarted = false;
                //设置空的回调
                camera.addCallbackBuffer(null);
                camera.setPreviewCallbackWithBuffer(null);
                camera.stopPreview();
                camera.release();
                camera = null;
                if (supportSizeList != null) {
                    supportSizeList.clear();
                    supportSizeList = null;
                }
                return true;
            } catch (Exception e) {
                releaseCamera();
                e.printStackTrace();
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public final void onError(int error, Camera mCamera) {
        log("VideoCapture.....打开相机onError " + error);
        stopCapture();
        releaseCamera();
        if (listener != null) {
            listener.onStartCaptureListener(false);
        }
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glSurfaceViews = OrientationState.getInstance().glSurfaceViews;
        if (glSurfaceViews != null && glSurfaceViews.size() > 0) {
            try {
                int size = glSurfaceViews.size();
                for (int i = 0; i < size; i++) {
                    GLSurfaceView glSurfaceView = glSurfaceViews.get(i);
                    if (glSurfaceView != null) {
                        glSurfaceView.requestRender();
                    }
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPreviewFrame(byte[] data, Camera cmr) {
        if (PushUtils.enabled) {
            if (camera == null || !OrientationState.getInstance().cameraOpened ||
                    camera != cmr) {
                return;
            }

            try {
                int rotation = OrientationState.getInstance().orientation;
                cameraType = OrientationState.getInstance().cameraType;
                CameraHub cameraHub = CameraHub.getInstance();
                int forcedRotation = CaptureConfig.forcedRotation;
                // A forcedRotation of -1 means use the device orientation: with -1 and orientation
                // 270 the frame goes out at 270, while a forcedRotation of 90 always gives 90.
                int frameRotation = forcedRotation != -1 ? forcedRotation : rotation;
                CameraCallback frameCallback = cameraHub.callback;
                if (frameCallback != null) {
                    frameCallback.onFrame(data, width, height, cameraType, frameRotation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The buffer is requeued even when delivery is disabled, so the camera keeps its pool of
        // buffers to fill.
        if (camera != null) {
            //返回数据
            camera.addCallbackBuffer(data);
        }
    }
}
