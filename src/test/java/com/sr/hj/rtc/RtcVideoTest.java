/*
 * Exercises the engine's video paths under Robolectric: local camera preview and send, remote
 * video and share subscription with rendering and snapshots, screen share with and without
 * consent, raw frames pushed by the app, and USB and network cameras. Each test gets an engine
 * created through RtcEngine's singleton, with the two callback listeners registered first. Both
 * listeners append readable lines to one shared events list, and tests compare that list at their
 * end. Tests that need a channel call join first, and they read sent bytes through stats. Teardown
 * removes the listeners, clears the singleton and resets the static joined flag.
 */
package com.sr.hj.rtc;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoCustomDeviceMgr;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.sr.hj.rtc.api.impl.screen.SRRtcScreenCaptureAssistantActivity;
import com.sr.hj.rtc.api.impl.screen.ScreenCaptureService;
import com.sr.hj.rtc.api.impl.screen.ScreenGlobalRef;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.hj.rtc.api.model.subVideoParam;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import camera.capture.CameraVideoCapture;
import camera2.CameraCapture;
import camera2.CameraHub;
import camera2.OrientationState;
import rtcengine.RtcEngineHost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video, rendering, screen share and external cameras of the engine, created by the meeting SDK's RtcEngine, over the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
// Without the app's start, in a sandbox of its own (the extra package) where no start has left state.
@Config(application = Application.class, instrumentedPackages = "com.sr.hj.rtc.api.contant.")
public class RtcVideoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lines from both listeners in order of arrival. Tests compare the whole list, so any
     * unexpected callback fails them.
     */
    private final List<String> events = new ArrayList<>();
    private SRRtcEngine engine;
    /**
     * Last video send stats seen after stats runs; it stays null until the observer fires.
     */
    private SRVideoSendStats video;
    /**
     * Last screen send stats, filled the same way as video.
     */
    private SRScreenSendStats screen;

    private final SRRtcCallback channel = new SRRtcCallback() {
        @Override
        public void onScreenStartResult(SRResult result) {
            events.add("screen " + result);
        }

        @Override
        public void onUserScreenSubscribe(long userId, SRMediaSubscribeResult result) {
            events.add("screen of " + userId + " " + result);
        }
    };

    private final SRVideoStreamMgr.Callback videoEvents = new SRVideoStreamMgr.Callback() {
        @Override
        public void onUserVideoSubscribe(long userId, int streamId, SRMediaSubscribeResult result) {
            events.add("video of " + userId + " " + result);
        }

        @Override
        public void onFirstVideoDataReceived(long userId, int streamId) {
            events.add("first video of " + userId);
        }

        @Override
        public void onVideoSnapshotCompleted(long userId, int streamId, boolean ok, String path) {
            events.add("snapshot " + ok);
        }
    };

    /** The engine as the meeting SDK creates it, with listeners on its callbacks. */
    @Before
    public void create() {
        SRConfiguration config = new SRConfiguration();
        config.setAppId("app-1");
        config.setRtcServer("127.0.0.1");
        config.setContext(app);
        RtcEngine.getIns().registerEventHandler(channel);
        RtcEngine.getIns().registerSRVideSteamEventHandler(videoEvents);
        engine = RtcEngine.getIns().createEngine(config);
    }

    @After
    public void destroy() {
        RtcEngine.getIns().removeEventHandler(channel);
        RtcEngine.getIns().removeSRVideSteamEventHandler(videoEvents);
        RtcEngine.getIns().clear();
        // mChannelJoined is static and is not reset by clear(), so it is reset here to keep one
        // test's join from carrying into the next.
        SRRtcEngineImpl.mChannelJoined = false;
    }

    private void join() {
        SRChannelConfiguration channelConfig = new SRChannelConfiguration();
        channelConfig.setUserName("alice");
        channelConfig.setCreate(true); // the engine knows only the channels started through it or held by a platform
        // User 42 joins channel 8001. Idling afterwards lets callbacks the join posted to the main
        // looper run before the test goes on.
        assertEquals(SRResult.OK, engine.joinChannel("token", "8001", 42, channelConfig, new SRChannelExtendInfo()));
        shadowOf(getMainLooper()).idle();
    }

    /** What the engine reports having sent, a second on. */
    private void stats() {
        engine.setMediaStatsObserver(new SRMediaStatsObserver() {
            @Override
            public void onVideoSendStats(SRStreamType type, SRVideoSendStats stats) {
                video = stats;
            }

            @Override
            public void onScreenSendStats(SRScreenSendStats stats) {
                screen = stats;
            }

            @Override
            public void onAudioSendStats(SRAudioSendStats stats) {
            }

            @Override
            public void onSystemStats(SRSystemStats stats) {
            }

            @Override
            public void onVideoSendBweStats(SRVideoSendBweStats stats) {
            }

            @Override
            public void onVideoRecvBweStats(SRVideoRecvBweStats stats) {
            }
        });
        // Advancing the looper clock a full second gives the engine's stats report time to fire
        // and fill video and screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Camera camera() {
        // Reaches the platform Camera through the capture objects CameraHub holds. The casts throw
        // ClassCastException if a different capture or controller type is in place.
        return ((CameraCapture) ((CameraVideoCapture) CameraHub.getInstance().callback).getCameraController()).camera;
    }

    @Test
    public void localCameraPreviewsSendsMutesSwitchesAndStops() {
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Index 0 is the back camera and index 1 the front, so the camera id opened later shows
        // which facing was chosen.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Preview works without a channel, and stopping it releases the same Camera object that
        // was previewing.
        assertEquals(SRResult.OK, engine.startPreview(SRVideoProfileType.Low, true));
        Camera preview = camera();
        assertTrue(shadowOf(preview).isPreviewing());
        assertEquals(SRResult.OK, engine.stopPreview());
        assertTrue(shadowOf(preview).isReleased());

        join();
        SRRtcRenderView view = new SRRtcRenderView(app);
        // Attaching the view registers it in OrientationState's list of GL surface views.
        assertEquals(SRResult.OK, engine.setLocalVideoRender(view));
        assertTrue(OrientationState.getInstance().glSurfaceViews.contains(view));
        assertEquals(SRResult.OK, engine.startVideo(SRVideoProfileType.Low, true));
        // With the cameras above, startVideo opened index 1, the front camera.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // NV21 uses 12 bits per pixel: 320*240 = 76800 luma bytes plus 38400 chroma bytes, 115200
        // in all.
        byte[] nv21 = new byte[320 * 240 * 3 / 2];
        shadowOf(camera()).invokePreviewCallback(nv21);
        assertEquals(SRResult.OK, engine.muteVideo());
        shadowOf(camera()).invokePreviewCallback(nv21);
        assertEquals(SRResult.OK, engine.unmuteVideo());
        stats();
        // Two frames were delivered, but the one sent while muted is not counted, so bytes sent
        // equals one frame, 115200, and the width matches the 320-pixel frame.
        assertEquals(nv21.length, video.getBytesSent());
        assertEquals(320, video.getWidth());

        assertEquals(SRResult.OK, engine.switchCamera());
        // Switching opens index 0, the back camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The Camera is fetched again because the switch opened a new Camera object, and this is
        // the one stopVideo must release.
        Camera camera = camera();
        assertEquals(SRResult.OK, engine.stopVideo());
        assertTrue(shadowOf(camera).isReleased());
        // Stopping video hides the local view and removes it from OrientationState's list.
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertFalse(OrientationState.getInstance().glSurfaceViews.contains(view));
        // The same view takes the local video again, with the renderer it was given.
        assertEquals(SRResult.OK, engine.setLocalVideoRender(view));
        assertTrue(OrientationState.getInstance().glSurfaceViews.contains(view));
    }

    @Test
    public void remoteVideoAndShareAreSubscribedRenderedAndSnapshotted() {
        join();
        SRVideoStreamMgr streams = engine.getVideoStreamManager();
        // RtcEngineHost makes member 7, bob, enter the channel so that the render and subscribe
        // calls find the user.
        RtcEngineHost.memberJoins(7, "bob");
        SRRtcRenderView view = new SRRtcRenderView(app), share = new SRRtcRenderView(app);
        assertEquals(SRResult.OK, engine.setRemoteVideoRender(7, view));
        // The share view's renderer is then sized to a 640x640 surface, which makes it square.
        assertEquals(SRResult.OK, engine.setRemoteScreenRender(7, share));
        ((GLFrameRenderer) share.getVideoRender()).onSurfaceChanged(null, 640, 640);
        subVideoParam stream = new subVideoParam();
        stream.setUserId(7);
        // subscribeVideo takes an ArrayList, so the immutable List.of is copied into one.
        ArrayList<subVideoParam> streamList = new ArrayList<>(List.of(stream));
        assertEquals(SRResult.OK, streams.subscribeVideo(streamList));
        assertEquals(SRResult.OK, engine.subscribeScreen(7, 0));
        // These are the I420 planes of a 320x240 frame: full-size luma, with U and V at 160x120
        // each.
        byte[] y = new byte[320 * 240], u = new byte[160 * 120], v = new byte[160 * 120];
        RtcEngineHost.memberSendsVideo(7, 0, 320, 240, y, u, v);
        // The second frame goes out on Constant.srcId, and the assertions read it back through the
        // share view's renderer.
        RtcEngineHost.memberSendsVideo(7, Constant.srcId, 320, 240, y, u, v);
        shadowOf(getMainLooper()).idle();
        // 4:3 frames: pillarboxed in the 16:9 that remote video is fitted to, letterboxed in the square share view
        assertEquals(0.75f, ((GLFrameRenderer) view.getVideoRender()).getOpenGlPm()[2], 0.001f);
        assertEquals(0.75f, ((GLFrameRenderer) share.getVideoRender()).getOpenGlPm()[5], 0.001f);

        File file = new File(app.getFilesDir(), "bob.jpg");
        assertEquals(SRResult.OK, streams.snapshotVideo(7, 0, file.getPath(), new SRSnapshotVideoOption()));
        shadowOf(getMainLooper()).idle();
        // The snapshot is written after the looper is idled, and it must leave a non-empty file.
        assertTrue(file.length() > 0);
        assertEquals(SRResult.OK, streams.unsubscribeVideo(streamList));
        // After unsubscribing, the stream no longer exists, so the snapshot is refused and no
        // second snapshot event is recorded.
        assertEquals(SRResult.NOT_EXIST, streams.snapshotVideo(7, 0, file.getPath(), new SRSnapshotVideoOption()));
        // The event order is fixed: the two subscribe results, then the first frame, then the
        // snapshot.
        assertEquals(List.of("video of 7 Success", "screen of 7 Success", "first video of 7", "snapshot true"), events);
    }

    /** The assistant activity started by startScreen asks for the consent, which is answered. */
    private SRRtcScreenCaptureAssistantActivity consent(int answer) {
        // Takes the intent that startScreen fired and builds the assistant activity from it. The
        // activity's pending request for result is then answered with the given code and an empty
        // data intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        SRRtcScreenCaptureAssistantActivity activity = Robolectric.buildActivity(SRRtcScreenCaptureAssistantActivity.class, started).create().get();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, answer, new Intent());
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void screenShareWithConsentSendsTheScreen() throws Exception {
        join();
        assertEquals(SRResult.OK, engine.startScreen());
        // An OK answer finishes the assistant activity.
        assertTrue(consent(Activity.RESULT_OK).isFinishing());
        // as the meeting SDK's MeetShareBusinessImpl starts it
        ScreenGlobalRef.setNotification(android.R.drawable.sym_def_app_icon, android.R.drawable.sym_def_app_icon, "sharing", "meeting");
        // startCommand is given no flags and start id 1.
        ServiceController<ScreenCaptureService> service = Robolectric.buildService(ScreenCaptureService.class).create().startCommand(0, 1);
        // The service must run in the foreground with notification id 110.
        assertEquals(110, shadowOf(service.get()).getLastForegroundNotificationId());
        // Retries up to 50 times, and each stats call also advances the looper clock by one
        // second.
        for (int i = 0; i < 50 && (screen == null || screen.getBytesSent() == 0); i++) {
            Thread.sleep(50);
            stats();
        }
        int w = app.getResources().getDisplayMetrics().widthPixels, h = app.getResources().getDisplayMetrics().heightPixels;
        // Screen frames are sent at the display size.
        assertEquals(w + "x" + h, screen.getWidth() + "x" + screen.getHeight());
        // With 4 bytes per pixel, the bytes sent must be a whole number of full frames of w*h
        // pixels.
        assertEquals(0, screen.getBytesSent() % (4L * w * h));
        // The service is destroyed before stopScreen. Only the start result appears as an event.
        service.destroy();
        assertEquals(SRResult.OK, engine.stopScreen());
        assertEquals(List.of("screen OK"), events);
    }

    @Test
    public void screenShareRefusedReportsAuthFailed() {
        join();
        assertEquals(SRResult.OK, engine.startScreen());
        consent(Activity.RESULT_CANCELED);
        // Cancelling consent reaches onScreenStartResult as AUTH_FAILED.
        assertEquals(List.of("screen AUTH_FAILED"), events);
    }

    private static SRMediaFormat format(SRMediaType media, SRVideoType type, int width, int height) {
        SRVideoFormat videoFormat = new SRVideoFormat();
        // Both the media type and the video type are stored as their integer values.
        videoFormat.setType(type.getValue());
        videoFormat.setWidth(width);
        videoFormat.setHeight(height);
        SRMediaFormat format = new SRMediaFormat();
        format.setMediaType(media.getValue());
        format.setVideoFmt(videoFormat);
        return format;
    }

    @Test
    public void rawMediaGoesToTheEngine() {
        SRMediaFormat argb = format(SRMediaType.Share, SRVideoType.ARGB, 4, 2), nv21 = format(SRMediaType.Video, SRVideoType.NV21, 4, 2);
        // Before a channel is joined, raw data is refused with FAILED.
        assertEquals(SRResult.FAILED, engine.putMediaData(new int[8], 8, argb));
        join();
        assertEquals(SRResult.OK, engine.putMediaData(new int[8], 8, argb));
        // NV21 camera data needs a started local video stream, so it is INVALID_STATE until
        // startVideo runs.
        assertEquals(SRResult.INVALID_STATE, engine.putMediaData(new byte[12], 12, nv21));
        // an external capture starts the local stream itself, as CameraBusinessImpl does
        assertEquals(SRResult.OK, engine.getVideoStreamManager().startVideo(0, SRVideoProfileType.Low));
        assertEquals(SRResult.OK, engine.putMediaData(new byte[12], 12, nv21));
        assertEquals(SRResult.OK, engine.putMediaData(ByteBuffer.wrap(new byte[12]), 12, nv21));
        // This overload takes the frame's size and dimensions directly: 100 bytes at 4x2.
        assertEquals(SRResult.OK, engine.putMediaData(0, 0, new byte[100], 100, 4, 2, true, 0, 0L));
        // A String is not accepted as frame data.
        assertEquals(SRResult.FAILED, engine.putMediaData("frame", 5, nv21));
        stats();
        // Video bytes are 12 + 12 + 100 = 124. The share frame counts 8 ints of 4 bytes, 32, at
        // width 4. Refused calls add nothing.
        assertEquals(124, video.getBytesSent());
        assertEquals(32, screen.getBytesSent());
        assertEquals(4, screen.getWidth());
    }

    /** A USB video-capture device of this path and name, as UsbManager lists it. */
    public static UsbDevice usbCamera(String path, String name) {
        return new UsbDevice.Builder(path, 0x1d6b, 0x0102, UsbConstants.USB_CLASS_MISC, 2, 1, "SRCN", name, "1.0",
                new UsbConfiguration[0], "1", false, false, false, false, true).build(new IUsbSerialReader.Stub() {
            @Override
            public String getSerial(String packageName) {
                return "1";
            }
        });
    }

    @Test
    public void usbAndNetworkCamerasOpenAndMove() {
        UsbManager usb = app.getSystemService(UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(usbCamera("/dev/bus/usb/001/002", "SRCN Camera V1 Pro"), true);
        // This device is added without permission, so GetCameraDevices lists only the first one.
        shadowOf(usb).addOrUpdateUsbDevice(usbCamera("/dev/bus/usb/001/003", "not permitted"), false);
        SRVideoCustomDeviceMgr devices = engine.getVideoCustomDeviceMgr();
        // Device callbacks are logged as the event type followed by the device name.
        devices.setCallBack((type, device) -> events.add(type + " " + device.getName()));
        ArrayList<SRCameraDevice> cameras = devices.GetCameraDevices();
        assertEquals(1, cameras.size());
        SRCameraDevice usbCamera = cameras.get(0), ipc = new SRCameraDevice();
        assertEquals("SRCN Camera V1 Pro", usbCamera.getName());
        ipc.setUniqueId("rtsp://127.0.0.1/ipc");
        ipc.setName("ipc");
        // Registering a network camera by its RTSP address adds it to the list, and the callback
        // reports SR_DEVICE_ADD.
        assertEquals(SRResult.OK, devices.RegisterNetCamera(ipc));
        shadowOf(getMainLooper()).idle();
        assertEquals(2, devices.GetCameraDevices().size());

        SRDeviceStatusOpen open = new SRDeviceStatusOpen();
        open.setCamera(usbCamera);
        open.setExpectCaptureResolution(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P);
        // Opens the USB camera under source id 1, asking for 720p capture.
        assertEquals(SRResult.OK, devices.OpenVideoDeviceWithSrcid(open, 1));
        SRCameraPtz ptz = new SRCameraPtz();
        ptz.setCamera(usbCamera);
        ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT);
        assertEquals(SRResult.OK, devices.UserCtrlCameraPTZ(ptz));
        ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET);
        ptz.setValue(3);
        // Going to preset 3 before it has been stored gives NOT_EXIST.
        assertEquals(SRResult.NOT_EXIST, devices.UserCtrlCameraPTZ(ptz));
        ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_SET_PRESET);
        assertEquals(SRResult.OK, devices.UserCtrlCameraPTZ(ptz));
        ptz.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET);
        // After SET_PRESET stores preset 3, the same goto succeeds.
        assertEquals(SRResult.OK, devices.UserCtrlCameraPTZ(ptz));
        ptz.setCamera(ipc);
        // PTZ on the network camera, which was registered but never opened, gives INVALID_STATE.
        assertEquals(SRResult.INVALID_STATE, devices.UserCtrlCameraPTZ(ptz));
        List<SRDeviceStatusOpen> opened = new ArrayList<>();
        assertEquals(SRResult.OK, devices.GetOpenVideoDevices(opened));
        // The opened list holds exactly the one open request, equal to the object passed in.
        assertEquals(List.of(open), opened);
        assertEquals(SRResult.OK, devices.CloseVideoDevice(open));
        assertEquals(SRResult.OK, devices.UnRegisterNetCamera(ipc));
        shadowOf(getMainLooper()).idle();
        // Only the network camera's register and unregister raise device callbacks; the USB open
        // and close add none.
        assertEquals(List.of("SR_DEVICE_ADD ipc", "SR_DEVICE_REMOVE ipc"), events);
    }
}
