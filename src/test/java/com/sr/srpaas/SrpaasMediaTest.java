/*
 * Drives the engine facade's media managers against the simulated engine host under Robolectric
 * and checks both the results returned by each call and the trail of callbacks that follows. Most
 * tests join a meeting through the base case, act through one manager, then either drain queued
 * work with idle() or poll with await(), and finally look for named callbacks in the shared events
 * list with saw(). Tests that change statics such as the platform type, the SDK capture flag or a
 * system property save the old value first and restore it in a finally block, so later tests in
 * the same JVM see the defaults. The bus subscriber logs only while a test has registered this
 * instance.
 */
package com.sr.srpaas;

import android.app.Activity;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.sr.hj.rtc.RtcVideoTest;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RPoint;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio route, cameras, video rendering and stream choice, sharing. */
@RunWith(RobolectricTestRunner.class)
public class SrpaasMediaTest extends SrpaasEngineCase {

    /**
     * Only usbAndHdmiCameras registers this instance; each bus message is logged with a "bus "
     * prefix so saw() can tell it apart from engine callbacks in the same events list.
     */
    @Subscribe
    public void on(MessageEvent event) {
        events.add("bus " + event.getEndpoint() + " " + event.getMessage());
    }

    @Test
    public void audioRouteFollowsTheChoice() throws Exception {
        join();
        // The system audio manager is read back directly, so the test checks the real speakerphone
        // flag and not only the facade's own record of the route.
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertTrue(engine.getAudioDeviceMgr().setPlayoutDevice(RConstants.eRPlayoutType.Earpiece).isbSuccess());
        // The route change is confirmed asynchronously, so idle() must run before the getter and
        // the confirm callback are checked.
        idle();
        assertEquals(RConstants.eRPlayoutType.Earpiece, engine.getAudioDeviceMgr().getPlayoutDevice());
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(saw("onAudioPlayOutDevChangeConfirm[Earpiece]"));
        // Turning the loudspeaker on is expected to move the playout device to Speakerphone as
        // well, so this one call changes the getter, the loudspeaker flag and the system
        // speakerphone flag.
        assertTrue(engine.getAudioDeviceMgr().setLoudspeakerStatus(true).isbSuccess());
        idle();
        assertEquals(RConstants.eRPlayoutType.Speakerphone, engine.getAudioDeviceMgr().getPlayoutDevice());
        assertTrue(engine.getAudioDeviceMgr().isLoudspeakerOn());
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void usbAndHdmiCameras() throws Exception {
        // The platform type is a static shared by every test in the JVM; it is saved here and put
        // back in the finally block.
        int platform = BaseConfiguration.platformType;
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue();
        EventBus.getDefault().register(this);
        try {
            startVideoOfAUsbCamera();
            List<SRCameraDevice> cams = engine.getVideoDeviceMgr().getSRSdkCameraDevices();
            assertEquals("SRCN Camera", cams.get(0).getName());
            // Cleared so the later saw() can only match a message caused by the HDMI broadcast,
            // not one left over from starting the camera.
            events.clear();
            // The broadcast reaches any receiver registered for this action; idle() lets it run
            // before the check.
            app.sendBroadcast(new Intent("android.intent.action.HDMI_CAMERA_STATUS").putExtra("status", "status=1,x=2"));
            idle();
            // Passing events.toString() as the failure message prints the whole trail if the bus
            // message never came.
            assertTrue(events.toString(), saw("bus updateCameraUI"));
        } finally {
            EventBus.getDefault().unregister(this);
            BaseConfiguration.platformType = platform;
        }
    }

    @Test
    public void aFiveCBoxReportsItsUsbCameraInTheCaptureSize() throws Exception {
        int platform = BaseConfiguration.platformType;
        boolean sdkCapture = BaseAppConfigure.cameraCaptureSdk;
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue();
        BaseAppConfigure.cameraCaptureSdk = true;
        // The override makes the product property read as "5c" for this test only; overriding it
        // with null in the finally block removes it again.
        ShadowSystemProperties.override("ro.fenratia.product", "5c");
        try {
            startVideoOfAUsbCamera();
            RVideoInfo camera = engine.getVideoDeviceMgr().getDevList().get(0);
            // Width and height are compared as one "WxH" string, so a mismatch shows both numbers
            // at once.
            assertEquals("1280x720", camera.getWidth() + "x" + camera.getHeight());
        } finally {
            BaseConfiguration.platformType = platform;
            BaseAppConfigure.cameraCaptureSdk = sdkCapture;
            ShadowSystemProperties.override("ro.fenratia.product", null);
        }
    }

    // A USB camera is plugged in and allowed, then the joined meeting starts the local video.
    private void startVideoOfAUsbCamera() throws Exception {
        // The shadow USB manager adds the device built by RtcVideoTest.usbCamera, and the true
        // flag marks it as already permitted, so no USB permission prompt is involved.
        shadowOf(app.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(RtcVideoTest.usbCamera("/dev/bus/usb/001/002", "SRCN Camera"), true);
        // The camera runtime permission is granted before the meeting is joined and the video is
        // started.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        join();
        // Success only means the start request was accepted; idle() then lets the start finish
        // before callers read the device list.
        assertTrue(engine.getRoomControlMgr().startVideo(false, RConstants.eRVideoProfileType.Standard).isbSuccess());
        idle();
    }

    @Test
    public void remoteVideoIsRenderedAndChosen() throws Exception {
        join();
        // The containers are built on a set-up Activity rather than on the application context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout local = new FrameLayout(activity), remote = new FrameLayout(activity);
        assertTrue(engine.getVideoStreamMgr().setLocalVideoRender(local).isbSuccess());
        RtcEngineHost.memberJoins(200, "bob");
        await(() -> saw("onUserJoinConfirm"));
        // Subscribing and binding the render both use channel 0 and user 200; the frame pushed
        // below uses the same pair, so it reaches this render.
        assertTrue(engine.getVideoStreamMgr().subscribeVideo(0, List.of(200), RConstants.eRVideoProfileType.Standard).isbSuccess());
        assertTrue(engine.getVideoStreamMgr().setRemoteVideoRender(0, 200, remote, RConstants.eRVideoProfileType.Standard).isbSuccess());
        // A frame from member 200 on channel 0 is pushed through the host so that the remote
        // render has something to draw.
        RtcEngineHost.memberSendsVideo(200, 0, 4, 2, new byte[8], new byte[2], new byte[2]);
        idle();
        // Each container is expected to have gained exactly one child, the render view the engine
        // added.
        assertEquals(1, local.getChildCount());
        assertEquals(1, remote.getChildCount());
        assertTrue(engine.getVideoStreamMgr().unsubscribeVideo(0, List.of(200)).isbSuccess());
    }

    @Test
    public void theLocalViewTurnsWithALandscapeScreen() throws Exception {
        join();
        // The default display is turned to landscape before the render is set, so the engine sees
        // ROTATION_90 when it sizes the view.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        FrameLayout local = new FrameLayout(app);
        local.setLayoutParams(new FrameLayout.LayoutParams(720, 1280));
        // The view is measured as a 720 by 1280 portrait box; the assertion below expects the
        // width to become 1280, the long side, once the screen is landscape.
        local.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        assertTrue(engine.getVideoStreamMgr().setLocalVideoRender(local).isbSuccess());
        idle();
        assertEquals(1280, local.getLayoutParams().width);
    }

    @Test
    public void shareDualVideoAnnotationAndSnapshot() throws Exception {
        join();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(engine.getScreenShareMgr().startScreen(activity, RConstants.eRScreenType.Share_Whiteboard).isbSuccess());
        idle();
        // Starting a whiteboard share is expected to produce both a share started confirm and a
        // screenshot confirm.
        assertTrue(saw("onScreenShareStartConfirm[ok]"));
        assertTrue(saw("onScreenShotConfirm"));
        assertTrue(engine.getScreenShareMgr().setScreenWaterMark(true).isbSuccess());
        assertTrue(engine.getScreenShareMgr().setScreenLimitTimes(3).isbSuccess());
        // A solid line from (1, 2) to (30, 40), with its points given against a 1280 by 720 share.
        RAnnotationInfo note = new RAnnotationInfo();
        note.setActionType(RConstants.eRAnnoActionType.AnnoAction_Add);
        note.setToolType(RConstants.eRToolType.LINE);
        note.setLineStyle(RConstants.eRToolStyle.Solid);
        note.setLeftPoint(new RPoint(1, 2));
        note.setRightPoint(new RPoint(30, 40));
        note.setShareWidth(1280);
        note.setShareHeight(720);
        assertTrue(engine.getScreenShareMgr().sendAnnotation(note).isbSuccess());
        // The engine hands a label to the others only; a member's label on this share comes back.
        RtcEngineHost.memberJoins(201, "carol");
        com.sr.hj.rtc.api.model.room.SRScreenLableAttr label = new com.sr.hj.rtc.api.model.room.SRScreenLableAttr();
        label.setOperatetype(1);
        label.setLabletype(1);
        RtcEngineHost.memberDrawsLabel(201, label);
        idle();
        // Checked only after idle(), once carol's label has been delivered.
        assertTrue(saw("onAnnotationConfirm"));
        // The share is stopped at the end so it does not outlive the test.
        assertTrue(engine.getScreenShareMgr().stopScreen().isbSuccess());
    }
}
