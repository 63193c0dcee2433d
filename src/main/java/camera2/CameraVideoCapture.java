/*
 * Drives a camera2 device for video capture. configurePreviewSize picks an output size and wraps
 * the SurfaceTexture from SurfaceTextureHolder in a Surface. startCapture calls it first, so
 * captureSize is set before the ImageReader is sized; it then starts a background handler thread
 * and opens the camera through a CameraStateCallback. release closes the session, the device and
 * the reader, then stops that thread. Capture state such as capturing, ready, camera type and
 * preview point goes through the OrientationState singleton, and each frame reaching the
 * SurfaceTexture triggers a redraw of every GLSurfaceView listed there.
 */
package camera2;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import app.push.CaptureConfig;
import app.push.CaptureSize;
import app.push.PushUtils;
import app.render.CameraUtils;
import app.render.SurfaceTextureHolder;
import app.task.TaskHelpers;
import camera.capture.CaptureListener;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Objects;

public final class CameraVideoCapture implements SurfaceTexture.OnFrameAvailableListener, CameraCallback
{
    public final SRLog log;

    public final Context context;

    /**
     * Receives every string passed to log(); when null, messages go only to SRLog.
     */
    public CaptureListener listener;

    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest captureRequest;
    /**
     * Never assigned in this class; CaptureSessionCallback reads it to build captureRequest once
     * the session is configured.
     */
    public CaptureRequest.Builder requestBuilder;

    /**
     * Thread whose handler receives openCamera's device callbacks and runs the repeating request;
     * startCapture creates it and release stops it and clears both fields.
     */
    public HandlerThread backgroundThread;
    public Handler backgroundHandler;
    public ImageReader imageReader;
    /**
     * Scratch fields refreshed from OrientationState on each onFrameAvailable.
     */
    public ArrayList<GLSurfaceView> glViews;
    public GLSurfaceView glView;

    public Size captureSize;
    public SurfaceTexture surfaceTexture;
    public Surface surface;

    /**
     * startCapture copies cameraType here and passes it to openCamera as a decimal string, e.g. 1
     * becomes "1".
     */
    public int cameraId = 0;

    public Point previewSize;
    /**
     * Target passed to CameraUtils.chooseSize when no JPEG size equals CaptureSize exactly.
     */
    public final int targetWidth = 360;
    public final int targetHeight = 480;

    public CameraVideoCapture(Context context)
    {
        this.log = new SRLog(CameraVideoCapture.class.getName(), 0);
        this.captureSize = null;

        log.E("new CameraVideoCapture");
        this.context = context;
        // Makes CameraHub callbacks such as onFrame and onSwitchCamera reach this instance,
        // replacing any callback registered before.
        CameraHub.getInstance().callback = this;
    }

    /**
     * Scans every camera's JPEG output sizes. An exact match for CaptureSize.width by
     * CaptureSize.height wins; otherwise chooseSize picks from that list against 360 by 480.
     * Because the loop runs over all ids, the result for the last id in getCameraIdList is the one
     * kept. If captureSize is still null afterwards, a new Size with CaptureSize's dimensions is
     * used.
     */
    public final void configurePreviewSize()
    {
        Size resultSize;
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (manager != null)
        {
            try
            {
                String[] cameraIds = manager.getCameraIdList();
                CameraCharacteristics cameraCharacteristics;
                StreamConfigurationMap configs;
                for (String cameraId : cameraIds)
                {
                    cameraCharacteristics = manager.getCameraCharacteristics(cameraId);
                    configs = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // A camera without a stream map throws NullPointerException here, which the
                    // CameraAccessException handler does not catch, so it reaches the caller.
                    Objects.requireNonNull(configs);
                    Size[] sizes = configs.getOutputSizes(ImageFormat.JPEG);
                    boolean findCaptureSize = false;
                    for (int i = 0; i < sizes.length; i++)
                    {
                        Size size = sizes[i];
                        // Recomputed for each entry, so after the loop it is true only when the
                        // break was taken.
                        findCaptureSize = size != null && size.getWidth() == CaptureSize.width && size.getHeight() == CaptureSize.height;
                        if (findCaptureSize)
                        {
                            this.captureSize = size;
                            break;
                        }
                    }
                    if (!findCaptureSize)
                    {
                        this.captureSize = CameraUtils.chooseSize(sizes, targetWidth, targetHeight);
                    }
                }
            }
            catch (CameraAccessException e)
            {
                e.printStackTrace();
            }
            resultSize = this.captureSize;
        }
        else
        {
            resultSize = this.captureSize;
        }
        this.captureSize = resultSize;
        if (this.captureSize == null)
        {
            this.captureSize = new Size(CaptureSize.width, CaptureSize.height);
        }
        log.E("init()====width:" + CaptureSize.width + " height:" + CaptureSize.height + "  getWidth:" + this.captureSize.getWidth() + "   getHeight:" + this.captureSize.getHeight());
        // Sets the texture's default buffer size to captureSize so camera frames written to it
        // have that size, and registers this object to hear about each new frame.
        this.surfaceTexture = SurfaceTextureHolder.getSurfaceTexture();
        this.surfaceTexture.setDefaultBufferSize(this.captureSize.getWidth(), this.captureSize.getHeight());
        this.surfaceTexture.setOnFrameAvailableListener(this);
        this.surface = new Surface(this.surfaceTexture);
    }

    /**
     * Empty: CameraHub callbacks arrive here but this class ignores them.
     */
    @Override
    public final void onFrame(byte[] bytes, int width, int height, int config, int rotation)
    {
    }

    @Override
    public final void onSwitchCamera()
    {
    }

    /**
     * Writes to SRLog with a fixed prefix and forwards the unprefixed text to the listener, if one
     * is set.
     */
    public final void log(String information)
    {
        log.E(TaskHelpers.concatStrings("20210601====", information));
        CaptureListener listener = this.listener;
        if (listener != null)
        {
            listener.onLogs(information);
        }
    }

    /**
     * Closes the session, then the device, then the image reader, closing and nulling each only if
     * present, so a second call skips whatever is already gone. capturing and ready are cleared
     * before the teardown starts.
     */
    public final void release(boolean resetPreview)
    {
        this.log("releaseCamera");
        OrientationState.getInstance().capturing = false;
        OrientationState.getInstance().ready = false;
        if (captureSession != null)
        {
            captureSession.close();
            captureSession = null;
        }
        if (this.cameraDevice != null)
        {
            this.cameraDevice.close();
            this.cameraDevice = null;
        }
        if (this.imageReader != null)
        {
            this.imageReader.close();
            this.imageReader = null;
        }

        // With resetPreview, the holder's static texture and instance are dropped and
        // configurePreviewSize runs again, fetching the texture from SurfaceTextureHolder anew and
        // building a fresh Surface for the next start.
        if (resetPreview)
        {
            if (SurfaceTextureHolder.instance == null) SurfaceTextureHolder.instance = new SurfaceTextureHolder();
            SurfaceTextureHolder.instance = null;
            SurfaceTextureHolder.surfaceTexture = null;
            this.configurePreviewSize();
        }

        this.log("stopBackgroundThread");
        if (this.backgroundThread != null)
        {
            // quitSafely lets messages already due finish, and join waits for the thread to end;
            // if join is interrupted, both fields stay set.
            this.backgroundThread.quitSafely();
            try
            {
                this.backgroundThread.join();
                this.backgroundThread = null;
                this.backgroundHandler = null;
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when openCamera was issued without CameraAccessException; the device itself
     * opens later, on backgroundHandler, through CameraStateCallback. cameraType is used directly
     * as the camera2 id and is also published to OrientationState.
     */
    public final boolean startCapture(int cameraType, boolean isBox)
    {
        this.log("CameraVideoCapture===startCapture=====mCameraType:" + cameraType + "===isBox:" + isBox);
        this.configurePreviewSize();
        OrientationState.getInstance().cameraType = cameraType;
        OrientationState.getInstance().visitorBoxUI = isBox;
        PushUtils.enabled = true;

        this.cameraId = cameraType;
        this.log("CameraVideoCapture=====initCamera2===mCameraId:" + this.cameraId);

        // The handler thread is reused across calls and created only when either field is null,
        // e.g. on the first start or after release.
        if (this.backgroundThread == null || this.backgroundHandler == null)
        {
            this.log("startBackgroundThread");
            this.backgroundThread = new HandlerThread("CameraBackground");
            this.backgroundThread.start();
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }

        boolean success;
        try
        {
            Size size = this.captureSize;
            CameraManager manager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
            this.log("preview===== size: " + this.captureSize.getWidth() + "*" + this.captureSize.getHeight());
            // YUV_420_888 reader sized to captureSize that holds at most two images at once.
            this.imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.YUV_420_888, 2);
            // If the camera service is unavailable this throws NullPointerException, which is not
            // caught here.
            Objects.requireNonNull(manager);
            manager.openCamera(Integer.toString(this.cameraId), new CameraStateCallback(this), this.backgroundHandler);
            success = true;
        }
        catch (CameraAccessException e)
        {
            success = false;
            e.printStackTrace();
        }
        // Set whether or not openCamera succeeded.
        OrientationState.getInstance().capturing = true;

        // During a camera switch the registered CameraHub callback is notified; when that callback
        // is this instance, onSwitchCamera does nothing. CaptureSessionCallback.onConfigured
        // clears the switching flag.
        if (CaptureConfig.switching)
        {
            CameraCallback callback = CameraHub.getInstance().callback;
            if (callback != null)
            {
                callback.onSwitchCamera();
            }
        }

        int width = this.captureSize == null ? CaptureSize.width : this.captureSize.getWidth();
        int height = this.captureSize == null ? CaptureSize.height : this.captureSize.getHeight();
        // x holds the height and y the width, e.g. a 640 by 480 capture gives Point(480, 640).
        this.previewSize = new Point(height, width);
        this.log("2021...CameraVideoCapture===startCapture=====mPreSize.x:" + this.previewSize.x + "    mPreSize.y:" + this.previewSize.y);
        OrientationState.getInstance().previewPoint = this.previewSize;
        return success;
    }

    /**
     * Runs for each new frame on the SurfaceTexture and asks every non-null view in
     * OrientationState's list to render; nothing happens when the list is null or empty.
     */
    @Override
    public final void onFrameAvailable(SurfaceTexture texture)
    {
        this.glViews = OrientationState.getInstance().glSurfaceViews;
        if (this.glViews != null && this.glViews.size() > 0)
        {
            for (int size = this.glViews.size(), i = 0; i < size; i++)
            {
                this.glView = this.glViews.get(i);
                if (this.glView != null) this.glView.requestRender();
            }
        }
    }
}
