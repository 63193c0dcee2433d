/*
 * Drives CameraVideoCapture on the legacy Camera API under Robolectric. Before each test two
 * cameras are registered, id 0 facing back and id 1 facing front. startVideo then sets up the
 * facade in a fixed order before starting it. The Recorder turns every listener callback into a
 * string, so a test can compare the whole sequence of events at once. Capture is stopped after
 * every test, and BusyCamera makes Camera.open throw so the failure report can be checked.
 */
package camera.capture;

import android.content.Context;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

import app.push.CaptureConfig;
import app.push.PushUtils;
import camera2.CameraCapture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The capture facade driven as SRRtcCameraManagerImpl drives it, on the legacy Camera API. */
@RunWith(RobolectricTestRunner.class)
public class CameraVideoCaptureTest {
    /** Records what the capture reports, as the meeting SDK's listener receives it. */
    static class Recorder implements CaptureListener {
        /**
         * Events are kept in arrival order; in these tests the start report always comes first, at
         * index 0.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Holds only the most recent frame; Camera2CaptureTest reuses this class and reads the
         * same field.
         */
        byte[] frame;

        @Override
        public void onPreviewCallback(byte[] data, int width, int height, boolean isFlip, int rotation, boolean isBox) {
            frame = data;
            // A delivered frame is logged as, for example, "frame 640x480 flip:true rotation:270
            // box:false".
            events.add("frame " + width + "x" + height + " flip:" + isFlip + " rotation:" + rotation + " box:" + isBox);
        }

        @Override
        public void onStartCaptureListener(boolean status) {
            events.add("start " + status);
        }

        @Override
        public void onStopCaptureListener(boolean status) {
            events.add("stop " + status);
        }

        @Override
        public void onSwitchCamera() {
            events.add("switch");
        }

        @Override
        public void onLogs(String logs) {
        }
    }

    /** A camera that another app holds: opening it fails as on a device. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            // startCapture has to turn this exception into a start report of false rather than let
            // it escape.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    final Context context = RuntimeEnvironment.getApplication();
    final Recorder recorder = new Recorder();
    CameraVideoCapture capture;

    @Before
    public void addCameras() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera info is registered by id; tests choose a camera by passing that id as the camera
        // type.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void stop() {
        // This runs after a failed start too, and it needs capture to be set, so every test has to
        // call startVideo.
        capture.stopCapture();
    }

    /** SRRtcCameraManagerImpl.startVideo: Camera1, mirror, size, listener, then the start. */
    void startVideo(int cameraType, boolean mirror, int width, int height) {
        // Both settings are global and are set before the facade is constructed.
        CaptureConfig.Companion.setUSE_CAMERA2_API(false);
        CaptureConfig.PREVIEW_TYPE = 2;
        capture = new CameraVideoCapture(context);
        capture.setMirror(context, mirror);
        capture.setCaptureSize(width, height);
        capture.captureListener = recorder;
        ((CameraCapture) capture.getCameraController()).listener = (CaptureListener) capture.captureListener;
        capture.startCapture(cameraType, false);
    }

    Camera camera() {
        return ((CameraCapture) capture.getCameraController()).camera;
    }

    @Test
    public void startsTheChosenCamera() {
        startVideo(1, true, 640, 480);
        assertEquals("[start true]", recorder.events.toString());
        // The id of the last opened camera shows that the camera type maps directly to a camera
        // id.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void deliversNv21FramesWithTheirRotation() {
        startVideo(1, true, 640, 480);
        // An NV21 frame is w x h luma plus half that for chroma: 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        shadowOf(camera()).invokePreviewCallback(nv21);
        assertEquals("frame 640x480 flip:true rotation:270 box:false", recorder.events.get(1));
        // Array equality by content shows the preview bytes are passed through without conversion.
        assertArrayEquals(nv21, recorder.frame);
    }

    @Test
    public void switchesCamera() {
        startVideo(0, true, 640, 480);
        capture.switchCameraType(1, false);
        // A switch adds one event and no second start, and it leaves the motion focus listener
        // unregistered.
        assertEquals("[start true, switch]", recorder.events.toString());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertFalse(((CameraCapture) capture.getCameraController()).motionFocusListener.isRegistered);
    }

    @Test
    public void setsCaptureSizeAndMirror() {
        startVideo(0, false, 320, 240);
        // The preview size the camera ends up with equals the size requested through
        // setCaptureSize.
        Camera.Size size = camera().getParameters().getPreviewSize();
        assertEquals(320 + "x" + 240, size.width + "x" + size.height);
        assertFalse(PushUtils.isCameraMirrorEnabled());
    }

    @Test
    public void stopsCapture() {
        startVideo(0, true, 640, 480);
        // The camera is read before stopping so that its release can be checked on that same
        // object.
        Camera camera = camera();
        capture.stopCapture();
        assertEquals("[start true, stop true]", recorder.events.toString());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void reportsACameraThatCannotOpen() {
        startVideo(1, true, 640, 480);
        // A camera that fails to open produces only a start report of false: no frame and no stop.
        assertEquals("[start false]", recorder.events.toString());
    }
}
