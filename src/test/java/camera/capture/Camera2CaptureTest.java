/*
 * Checks the Camera2 path of CameraVideoCapture. It registers camera "1" with characteristics that
 * offer 640x480 outputs, turns on CaptureConfig.camera2Enabled and starts capture. It then runs
 * the controller's background looper so the work queued by the start completes. After that it
 * hands ImageAvailableListener a reader that the OneFrameReader shadow makes return one fixed YUV
 * frame, and checks that the planes arrive packed as I420, in Y, U, V order. The global flag is
 * switched back off at the end of the test.
 */
package camera.capture;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;

import android.media.Image;
import android.media.ImageReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageReader;

import java.nio.ByteBuffer;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import app.push.CaptureConfig;
import camera2.ImageAvailableListener;
import camera2.OrientationState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capture facade on the Camera2 API, started as the meeting SDK starts it. */
@RunWith(RobolectricTestRunner.class)
public class Camera2CaptureTest {
    /** A reader whose latest image is a 4x2 YUV_420_888 frame: Y 0..7, U 10 11, V 20 21. */
    @Implements(ImageReader.class)
    public static class OneFrameReader extends ShadowImageReader {
        /**
         * Under this shadow every ImageReader returns the same fixed frame, so whichever reader
         * the controller built yields known bytes.
         */
        @Implementation
        protected Image acquireLatestImage() {
            return new Image() {
                public int getFormat() { return 0x23; }
                public int getWidth() { return 4; }
                public int getHeight() { return 2; }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public void close() { }
                public Plane[] getPlanes() {
                    // The Y plane is two rows of four bytes at row stride 4; each chroma plane is
                    // a single row of two samples, matching 4x2 subsampled by two in both
                    // directions.
                    return new Plane[]{plane(4, 0, 1, 2, 3, 4, 5, 6, 7), plane(2, 10, 11), plane(2, 20, 21)};
                }
            };
        }

        /**
         * Pixel stride 1 means the samples sit next to each other, not interleaved, so rows can be
         * copied without skipping bytes.
         */
        static Image.Plane plane(int rowStride, int... bytes) {
            ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
            for (int b : bytes) buffer.put((byte) b);
            return new Image.Plane() {
                public int getRowStride() { return rowStride; }
                public int getPixelStride() { return 1; }
                public ByteBuffer getBuffer() { return buffer; }
            };
        }
    }

    @Test
    @Config(shadows = OneFrameReader.class)
    public void startsTheChosenCameraAndDeliversI420Frames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // 640x480 outputs in the HAL formats of JPEG (0x21) and of previews (0x22)
        StreamConfiguration[] configurations = {new StreamConfiguration(0x21, 640, 480, false), new StreamConfiguration(0x22, 640, 480, false)};
        // A minimum frame duration of 33333333 ns allows about 1e9 / 33333333 ≈ 30 frames per
        // second for both formats.
        StreamConfigurationDuration[] durations = {new StreamConfigurationDuration(0x21, 640, 480, 33333333L), new StreamConfigurationDuration(0x22, 640, 480, 33333333L)};
        // Only the output configurations and their durations are filled in; the remaining
        // constructor arguments are empty or null.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(
                configurations, durations, new StreamConfigurationDuration[0], null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, false));
        // The id "1" matches the camera type 1 passed to startCapture below.
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("1", characteristics);

        CameraVideoCaptureTest.Recorder recorder = new CameraVideoCaptureTest.Recorder();
        CaptureConfig.camera2Enabled = true;
        CameraVideoCapture capture = new CameraVideoCapture(context);
        capture.setCaptureSize(640, 480);
        capture.captureListener = recorder;
        // The controller reports start and frame events itself, so it needs the recorder as well
        // as the facade.
        camera2.CameraVideoCapture camera2 = (camera2.CameraVideoCapture) capture.getCamera2Controller();
        camera2.listener = recorder;
        capture.startCapture(1, false);
        // The assertions need the work queued on the controller's background looper to have run
        // first.
        shadowOf(camera2.backgroundThread.getLooper()).idle();

        assertEquals("[start true]", recorder.events.toString());
        assertTrue(OrientationState.getInstance().ready);
        assertEquals(640, camera2.captureSize.getWidth());

        // Invoked directly with the controller's own reader, which OneFrameReader makes return the
        // 4x2 frame.
        new ImageAvailableListener(camera2).onImageAvailable(camera2.imageReader);
        // Index 1 follows the start event; camera 1 gives a flipped frame with rotation 270.
        assertEquals("frame 4x2 flip:true rotation:270 box:false", recorder.events.get(1));
        // 4 x 2 x 3 / 2 = 12 bytes: eight Y values, then U 10 11, then V 20 21.
        assertArrayEquals(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 10, 11, 20, 21}, recorder.frame);
        capture.stopCapture();
        CaptureConfig.camera2Enabled = false;
    }
}
