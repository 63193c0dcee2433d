/*
 * Converts each image from the ImageReader into a byte array in CaptureConfig.frameFormat. It
 * hands the bytes to whatever CameraCallback CameraHub currently holds, together with width,
 * height, camera type and rotation. acquireLatestImage drops older queued images, so each call
 * delivers only the newest frame.
 */
package camera2;

import android.media.Image;
import android.media.ImageReader;

import app.push.CaptureConfig;
import app.push.CaptureSize;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener
{
    public final CameraVideoCapture cameraCapture;

    public ImageAvailableListener(CameraVideoCapture capture)
    {
        this.cameraCapture = capture;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader)
    {
        try
        {
            Image image = imageReader.acquireLatestImage();
            if (image != null)
            {
                if (image.getPlanes() != null)
                {
                    int w = image.getWidth();
                    int h = image.getHeight();
                    byte[] datas = CaptureSize.imageToBytes(image, CaptureConfig.frameFormat);

                    try
                    {
                        int sensorOrientation = OrientationState.getInstance().orientation;
                        int cameraId = OrientationState.getInstance().cameraType;
                        CameraHub cameraHub = CameraHub.getInstance();
                        // A rotationOverride of -1 means no override, so OrientationState's
                        // orientation is sent; any other value, e.g. 90, is sent as is.
                        int rotation = CaptureConfig.rotationOverride;
                        if (rotation == -1)
                            rotation = sensorOrientation;
                        CameraCallback callback = cameraHub.callback;
                        if (callback != null)
                        {
                            // The camera type fills the callback's config argument.
                            callback.onFrame(datas, w, h, cameraId, rotation);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Reached even when the callback throws, because the inner catch absorbs that
                // exception. The reader holds only a fixed number of images, so an image left open
                // would block new frames.
                image.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
