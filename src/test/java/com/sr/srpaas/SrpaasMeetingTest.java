/*
 * Checks the meeting facade from start-up to teardown: initialisation starting the conference
 * service, starting and ending rooms, chair controls, network quality reports, permission results,
 * and the foreground service's reactions to going to background and to phone calls. Tests act
 * through the engine's managers and the RtcEngineHost simulated engine. They read outcomes as
 * callback names in the base case's events list, waiting with await() for ones that arrive later
 * and draining work with idle(). The nested Screen class plays the meeting screen on the event bus
 * by answering the service's request for notification content, so it must be registered before the
 * app goes to background.
 */
package com.sr.srpaas;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;
import com.sr.srpaas.rtcvideo.server.RtcConfServer;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.onNotificationListener;
import org.fenratia.huijian.hd.basemodule.entry.NotificationBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.sr.srpaas.third.HuiJianSdkUtil;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Meeting life cycle, meeting control, network quality, permissions and the in-meeting service. */
@RunWith(RobolectricTestRunner.class)
public class SrpaasMeetingTest extends SrpaasEngineCase {

    /**
     * The service started during setup is expected to be the first queued start, so it is read
     * here before anything else takes it off the queue.
     */
    @Test
    public void initializeStartsTheMeetingServiceAndDestroyEndsTheFacade() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RtcConfServer.class.getName(), started.getComponent().getClassName());
        assertNotNull(engine.getRoomControlMgr());
        // After destroy, getInstance must throw IllegalStateException; fail() catches the case
        // where it returns normally.
        RRtcVideoEngine.destroy();
        try {
            RRtcVideoEngine.getInstance();
            fail();
        } catch (IllegalStateException expected) {
        }
        // The new engine is stored back in the shared engine field, replacing the destroyed one,
        // and must again hand out its managers.
        engine = RRtcVideoEngine.initialize(new RConfiguration());
        assertNotNull(RRtcVideoEngine.getInstance().getLayoutMgr());
    }

    @Test
    public void startAndEndAMeeting() throws Exception {
        RChannelConfiguration cc = new RChannelConfiguration();
        cc.setUserId(SELF);
        cc.setUserName("alice");
        cc.setCompanyid("8888");
        // An empty token makes startRoom fail synchronously, while the same call with a token
        // succeeds.
        assertFalse(engine.startRoom("", "1234", cc).isbSuccess());
        assertTrue(engine.startRoom("token", "1234", cc).isbSuccess());
        // The open bracket prefix matches any confirm whose first argument is ok, whatever follows
        // it.
        await(() -> saw("onRoomJoinConfirm[ok"));
        assertEquals("1234", engine.getRoomControlMgr().getRoomInfo().getRoomId());
        // Cleared so the wait below can only match a confirm caused by endRoom; either a leave or
        // an end confirm is accepted.
        events.clear();
        assertTrue(engine.endRoom().isbSuccess());
        await(() -> saw("onRoomLeaveConfirm") || saw("onRoomEndConfirm"));
    }

    @Test
    public void meetingControlCallsReachTheEngineAndComeBack() throws Exception {
        join();
        RtcEngineHost.memberJoins(200, "bob");
        await(() -> saw("onUserJoinConfirm"));
        // Two users in the full list: the local user and bob.
        assertEquals(2, engine.getRoomControlMgr().getUserList(RConstants.eRUserListType.UserList_All).size());
        assertTrue(engine.getRoomControlMgr().muteAudio(200).isbSuccess());
        assertTrue(engine.getRoomControlMgr().lockRoom().isbSuccess());
        assertTrue(engine.getRoomControlMgr().allMuteAudio().isbSuccess());
        assertTrue(engine.getRoomControlMgr().chairTransfter(200).isbSuccess());
        // Each control call reports success at once, but its confirm arrives only after idle()
        // drains the queued work.
        idle();
        assertTrue(saw("onUserMuteAudioConfirm[200, true]"));
        assertTrue(saw("onRoomLockConfirm[true]"));
        assertTrue(saw("onChairTransferConfirm[200]"));
    }

    @Test
    public void networkQualityReachesTheCallback() throws Exception {
        // Callbacks are collected into a plain list, which await() polls until the first report
        // arrives.
        List<RNetWorkQuality> told = new ArrayList<>();
        engine.getNetworkMgr().setCallBack(told::add);
        join();
        // Only the first report is inspected, so any later quality report does not affect the
        // checks.
        RtcEngineHost.linkQuality(5, 1);
        await(() -> !told.isEmpty());
        assertEquals(RConstants.eRNetworkStatus.NetWork_Good, told.get(0).getUpLoadStatus());
        assertEquals(RConstants.eRNetworkStatus.NetWork_Poor, told.get(0).getDownLoadStatus());
    }

    @Test
    public void cameraDenialClosesTheLocalVideo() throws Exception {
        join();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the camera permission the check fails and asks the Activity for it; the shadow
        // records the requested permission.
        assertFalse(engine.getPermissionMgr().getCheckPermission(activity, Manifest.permission.CAMERA).isbSuccess());
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is handed to the manager as a permission result, after which the local video
        // change confirm is expected with false.
        engine.getPermissionMgr().onRequestPermissionsResult(activity, 106, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(saw("onUserVideoChangeConfirm[100, [0], false"));
        // Once the permission is granted through the shadow, the same check succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(engine.getPermissionMgr().getCheckPermission(activity, Manifest.permission.CAMERA).isbSuccess());
    }

    @Test
    public void cameraDeniedAfterAGrantedMicrophoneClosesTheLocalVideo() throws Exception {
        join();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Results line up with the permissions by position: audio granted, camera denied; the
        // camera denial alone is enough to close the local video.
        engine.getPermissionMgr().onRequestPermissionsResult(activity, 106, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(saw("onUserVideoChangeConfirm[100, [0], false"));
    }

    /** Answers the service's call for its notice as the meeting screen does. */
    public static class Screen {
        /**
         * Replies only to a backgroundNotice message that carries a listener, handing it the
         * activity class name, icons and texts for the notification.
         */
        @Subscribe
        public void on(MessageEvent event) {
            if ("backgroundNotice".equals(event.getEndpoint()) && event.getObject() instanceof onNotificationListener) {
                ((onNotificationListener) event.getObject()).onNotification(new NotificationBean("org.sr.srpaas.activity.SRPaasVideoActivity",
                        android.R.drawable.sym_def_app_icon, android.R.drawable.sym_def_app_icon, "In a meeting", "Back to the meeting"));
            }
        }
    }

    @Test
    public void meetingServiceShowsItsNoticeInBackgroundAndMutesForCalls() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Robolectric does not run started services on its own, so the service is built from the
        // intent that initialisation queued and then created and started by hand.
        ServiceController<RtcConfServer> service = Robolectric.buildService(RtcConfServer.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Screen screen = new Screen();
        // Registered before the app goes to background, so the service's call for its notice has
        // an answer.
        EventBus.getDefault().register(screen);
        try {
            join();
            // The lifecycle hook is installed before an Activity is paused and stopped, so the
            // move to background is observed.
            new HuiJianSdkUtil().initActivityLifecycle(app);
            Robolectric.buildActivity(Activity.class).setup().pause().stop();
            idle();
            assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

            // The local microphone is opened first, so the ringing call has an open audio to
            // close.
            assertTrue(engine.getRoomControlMgr().unMuteAudio(SELF).isbSuccess());
            idle();
            // A ringing call is expected to close the local audio and turn playout to the
            // earpiece; the idle state broadcast after it should reopen the audio.
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
            idle();
            assertEquals(RConstants.eRDevSate.Dev_Close, engine.getRoomControlMgr().getUserInfo(SELF).getAudioState());
            assertTrue(saw("onAudioPlayOutDevChangeConfirm[Earpiece]"));
            app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
            idle();
            assertEquals(RConstants.eRDevSate.Dev_Open, engine.getRoomControlMgr().getUserInfo(SELF).getAudioState());
        } finally {
            EventBus.getDefault().unregister(screen);
            // Destroying the service in finally stops it even when an assertion fails.
            service.destroy();
        }
    }
}
