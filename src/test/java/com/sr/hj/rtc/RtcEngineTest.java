/*
 * Exercises SRRtcEngine as RtcEngine.getIns() creates it in a plain Robolectric application. The
 * setup registers channel, engine and room-control listeners on the RtcEngine singleton, then
 * builds the engine from a configuration. The teardown removes them, clears the singleton and
 * resets the static joined flag, because both outlive a single test. Listeners append short
 * strings to events, and tests compare exact sequences after idling the main looper, where the
 * callbacks are delivered. Most calls return INVALID_STATE before a join and OK after it. Joins go
 * through the helper, which sets the create flag the engine needs to know the channel.
 */
package com.sr.hj.rtc;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlLockConf;
import com.sr.hj.rtc.api.model.room.SRConferenceCtrlReqConfStatus;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.srpaas.rtcvideo.engine.api.RtcEngine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The engine facade, created by the meeting SDK's RtcEngine, over the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
// Without the app's start, in a sandbox of its own (the extra package) where no start has left state.
@Config(application = Application.class, instrumentedPackages = "com.sr.hj.rtc.api.contant.")
public class RtcEngineTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every listener appends here, so one list records the order across all three callback
     * interfaces.
     */
    private final List<String> events = new ArrayList<>();
    private SRRtcEngine engine;

    private final SRRtcCallback channel = new SRRtcCallback() {
        @Override
        public void onChannelJoinConfirm(SRResult result) {
            events.add("joined " + result);
        }

        @Override
        public void onChannelLeaveIndication(SRResult result) {
            events.add("left " + result);
        }

        @Override
        public void onAudioStartResult(SRResult result) {
            events.add("audio " + result);
        }

        @Override
        public void onUserAudioMute(long userId) {
            events.add("muted " + userId);
        }
    };

    private final SRCallBack room = new SRCallBack() {
        @Override
        public void OnRspConfTermList(boolean ok, SRConferenceAbnormal err, int chair, int dual, ArrayList<TermInfo> terms) {
            // Records only the first terminal's name and the chair id; a join by user 42 named
            // alice yields "terms alice chair 42".
            events.add("terms " + terms.get(0).getTername() + " chair " + chair);
        }

        @Override
        public void OnRspConfStatus(boolean ok, ConfStatus conf, SRConferenceAbnormal err) {
            events.add("status locked " + conf.getIsconflocked());
        }

        @Override
        public void OnTermHandUp(int termId, boolean up) {
            events.add("hand " + termId + " " + up);
        }

        @Override
        public void OnLockConf(boolean locked) {
            events.add("lock " + locked);
        }

        @Override
        public void onChannelEndIndication(SRResult result) {
            events.add("ended " + result);
        }
    };

    private final SREngineCallback im = new SREngineCallback() {
        @Override
        public void onChannelJoinConfirm(SRResult result, int channelId) {
            events.add("im " + result);
        }

        // Leave indications on this interface record nothing, so the leave tests see only "left
        // OK" from the channel listener.
        @Override
        public void onChannelLeaveIndication(String reason, int channelId) {
        }
    };

    /** The engine as the meeting SDK's RtcEngine creates it, with listeners on its callbacks. */
    @Before
    public void create() {
        SRConfiguration config = new SRConfiguration();
        config.setAppId("app-1");
        config.setRtcServer("127.0.0.1");
        config.setVideoHwAcceleration(SRVideoHwAccelerationType.EncodeOnly);
        config.setContext(app);
        RtcEngine.getIns().registerEventHandler(channel);
        RtcEngine.getIns().registerEngineEventHandler(im);
        RtcEngine.getIns().registerSRRoomControlEventHandler(room);
        // Built after the three handlers are registered; the returned facade is the one every test
        // calls.
        engine = RtcEngine.getIns().createEngine(config);
    }

    @After
    public void destroy() {
        RtcEngine.getIns().removeEventHandler(channel);
        RtcEngine.getIns().removeEngineEventHandler(im);
        RtcEngine.getIns().removeSRRoomControlEventHandler(room);
        RtcEngine.getIns().clear();
        // The joined flag is static; left set, the next test's first join would return
        // INVALID_STATE, as a second join does while joined.
        SRRtcEngineImpl.mChannelJoined = false;
    }

    private SRResult join() {
        SRChannelConfiguration channelConfig = new SRChannelConfiguration();
        channelConfig.setUserName("alice");
        channelConfig.setCreate(true); // the engine knows only the channels started through it or held by a platform
        // User id 42 comes back in the room events: "chair 42", "hand 42 true" and "muted 42".
        SRResult result = engine.joinChannel("token", " 8001 ", 42, channelConfig, new SRChannelExtendInfo());
        // Join callbacks are posted to the main looper; idling delivers them before the result is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void createLoadsTheEngineKeepsItsSettingsAndDestroyReleasesIt() {
        assertNotNull(engine);
        // Creation persists the app id in the "srrtc-settings" preferences.
        assertEquals("app-1", app.getSharedPreferences("srrtc-settings", Context.MODE_PRIVATE).getString("appId", null));
        assertEquals(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue(), Constant.platformType);
        assertNotNull(engine.getAudioDevMgr());
        assertNotNull(engine.getNetworkManager());
        assertNotNull(engine.queryDeviceRating());
        SRConfiguration noContext = new SRConfiguration();
        try {
            // Without a context, create returns null; an exception is wrapped in AssertionError so
            // it fails the test.
            assertNull(SRRtcEngine.create(noContext, null));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // After clear, the facade has no video stream manager and a join returns NOT_INITIALIZED.
        RtcEngine.getIns().clear();
        assertNull(engine.getVideoStreamManager());
        assertEquals(SRResult.NOT_INITIALIZED, join());
    }

    @Test
    public void joinLeaveAndEnd() {
        assertEquals(SRResult.OK, join());
        assertTrue(SRRtcEngineImpl.mChannelJoined);
        // A second join while joined is refused and adds no events, so exactly four are recorded.
        assertEquals(SRResult.INVALID_STATE, join());
        assertEquals(List.of("joined OK", "im OK", "terms alice chair 42", "status locked false"), events);
        assertEquals(SRResult.OK, engine.leaveChannel());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SRRtcEngineImpl.mChannelJoined);
        assertEquals("left OK", events.get(events.size() - 1));

        // Rejoins with the result unchecked; clearing events leaves only the end sequence, "ended
        // OK" then "left OK".
        join();
        events.clear();
        assertEquals(SRResult.OK, engine.endChannel());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ended OK", "left OK"), events);
    }

    @Test
    public void phoneCallTakesAndGivesBackTheAudio() {
        // An empty number is accepted before a join, but a real number needs a joined channel.
        assertEquals(SRResult.OK, engine.callout("", false));
        assertEquals(SRResult.OK, engine.dropCall(""));
        assertEquals(SRResult.INVALID_STATE, engine.callout("10086", false));
        join();
        assertEquals(SRResult.OK, engine.callout("10086", false));
        assertEquals(SRResult.OK, engine.dropCall("10086"));
    }

    @Test
    public void localAudio() {
        assertEquals(SRResult.INVALID_STATE, engine.startAudio());
        join();
        events.clear();
        assertEquals(SRResult.OK, engine.startAudio());
        assertEquals(SRResult.OK, engine.muteAudio());
        assertEquals(SRResult.OK, engine.subscribeAudio(42));
        // Only user 42 is in the channel, so subscribing to 7 gives NOT_EXIST.
        assertEquals(SRResult.NOT_EXIST, engine.subscribeAudio(7));
        assertEquals(SRResult.OK, engine.unmuteAudio());
        assertEquals(SRResult.OK, engine.stopAudio());
        // Once audio is stopped, muting is refused.
        assertEquals(SRResult.INVALID_STATE, engine.muteAudio());
        shadowOf(Looper.getMainLooper()).idle();
        // The mute is reported for this user, 42; the unmute and stop add no events.
        assertEquals(List.of("audio OK", "muted 42"), events);
    }

    @Test
    public void conferenceControl() {
        // Room control, like audio, is refused before a join.
        assertEquals(SRResult.INVALID_STATE, engine.getRoomControlMgr().HandUp(true));
        join();
        events.clear();
        assertEquals(SRResult.OK, engine.getRoomControlMgr().HandUp(true));
        SRConferenceCtrlLockConf lock = new SRConferenceCtrlLockConf();
        lock.setIslock(true);
        assertEquals(SRResult.OK, engine.getRoomControlMgr().LockConf(lock));
        assertEquals(SRResult.OK, engine.getRoomControlMgr().ReqSRConfStatus(new SRConferenceCtrlReqConfStatus()));
        // No terminal 7 exists, so muting it gives NOT_EXIST and adds no event.
        assertEquals(SRResult.NOT_EXIST, engine.getRoomControlMgr().MuteAudio(7));
        shadowOf(Looper.getMainLooper()).idle();
        // The status requested after locking reports the conference as locked.
        assertEquals(List.of("hand 42 true", "lock true", "status locked true"), events);
    }

    @Test
    public void roomEventsAfterTheCallbackIsDetachedAreDropped() {
        join();
        events.clear();
        // With the room callback detached, HandUp still returns OK, but its event reaches no
        // listener.
        engine.getRoomControlMgr().setCallBack(null);
        assertEquals(SRResult.OK, engine.getRoomControlMgr().HandUp(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void mediaStatsReachTheObserverOnlyWhileJoined() {
        List<SRAudioSendStats> stats = new ArrayList<>();
        SRMediaStatsObserver observer = new SRMediaStatsObserver() {
            @Override
            public void onAudioSendStats(SRAudioSendStats s) {
                stats.add(s);
            }

            @Override
            public void onScreenSendStats(SRScreenSendStats s) {
            }

            @Override
            public void onSystemStats(SRSystemStats s) {
            }

            @Override
            public void onVideoSendBweStats(SRVideoSendBweStats s) {
            }

            @Override
            public void onVideoRecvBweStats(SRVideoRecvBweStats s) {
            }
        };
        engine.setMediaStatsObserver(observer);
        // Two seconds before any join deliver no audio statistics.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(stats.isEmpty());
        join();
        engine.startAudio();
        // The observer is set again after the join and audio start; two seconds then bring two
        // reports.
        engine.setMediaStatsObserver(observer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, stats.size());
        // The first report shows audio input as active.
        assertTrue(stats.get(0).getInputActiveFlag());
    }
}
