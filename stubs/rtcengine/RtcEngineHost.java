package rtcengine;

import android.os.Handler;
import android.os.Looper;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl;
import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the closed native RTC engine (its library is not in the repository): the state
 * that the engine keeps between the JNI calls of com.sr.hj.rtc.sdk, and the callbacks that follow
 * from those calls. The Shadow* classes beside it route each native method here. Callbacks are
 * posted to the main looper, as the engine posts them from its own thread. There is no server:
 * the local user is alone in the channel it joins and is its chair.
 */
public final class RtcEngineHost {
    private static final Handler main = new Handler(Looper.getMainLooper());

    static String library;
    static SRRtcCallbackImpl rtcCallback;
    static SREngineCallback engineCallback;
    static SRCallBack roomCallback;
    static boolean callbacksEnabled = true;
    static String channel;
    static long selfId;
    static final Map<Integer, TermInfo> members = new LinkedHashMap<>();
    static ConfStatus status = new ConfStatus();
    static boolean audioStarted, audioMuted, playoutMuted, sharing;
    static final Set<Long> subscribed = new HashSet<>();
    static SRMediaStatsObserver statsObserver;
    static long videoBytes, screenBytes;
    static int connectNum;
    static boolean reConnect;
    static Thread networkTest;
    private static final Runnable stats = RtcEngineHost::reportStats;

    private RtcEngineHost() {
    }

    static void post(Runnable r) {
        main.post(() -> {
            if (callbacksEnabled) r.run();
        });
    }

    static boolean joined() {
        return channel != null;
    }

    /** OK while in a channel, INVALID_STATE outside one. */
    static SRResult inChannel() {
        return joined() ? SRResult.OK : SRResult.INVALID_STATE;
    }

    /** A missing argument gives INVALID_ARGS, else as inChannel(). */
    static SRResult inChannel(Object arg) {
        return arg == null ? SRResult.INVALID_ARGS : inChannel();
    }

    static SRResult init(Object config, SRRtcCallbackImpl callback, SREngineCallback engine) {
        if (config == null || callback == null) return SRResult.INVALID_ARGS;
        if (library == null) return SRResult.NOT_INITIALIZED;
        rtcCallback = callback;
        engineCallback = engine;
        return SRResult.OK;
    }

    static SRResult destroy() {
        leave();
        rtcCallback = null;
        engineCallback = null;
        roomCallback = null;
        return SRResult.OK;
    }

    static SRResult join(String token, String channelId, long userId, SRChannelConfiguration config) {
        if (rtcCallback == null) return SRResult.NOT_INITIALIZED;
        if (token == null || token.isEmpty() || channelId == null || channelId.isEmpty() || config == null) {
            return SRResult.INVALID_ARGS;
        }
        if (joined()) return SRResult.INVALID_STATE;
        channel = channelId;
        selfId = userId;
        TermInfo self = new TermInfo();
        self.setSuid((int) userId);
        self.setTermid((int) userId);
        self.setTername(config.getUserName() == null ? "" : config.getUserName());
        self.setIsonline(true);
        members.put((int) userId, self);
        status = new ConfStatus();
        status.setChairmansuid((int) userId);
        GroupMeetingRoomInfo room = new GroupMeetingRoomInfo();
        room.setM_confId(channelId);
        room.setM_roomId(channelId);
        room.setM_userId((int) userId);
        ArrayList<TermInfo> terms = new ArrayList<>(members.values());
        post(() -> {
            rtcCallback.onChannelJoinConfirm(SRResult.OK);
            if (engineCallback != null) engineCallback.onChannelJoinConfirm(SRResult.OK, (int) userId);
            if (roomCallback != null) {
                roomCallback.OnRspJoinConf(true, new SRConferenceAbnormal(), (int) userId, room);
                sendTermList(terms);
                sendConfStatus();
            }
        });
        return SRResult.OK;
    }

    static void sendTermList(ArrayList<TermInfo> terms) {
        if (roomCallback != null) {
            roomCallback.OnRspConfTermList(true, new SRConferenceAbnormal(), status.getChairmansuid(),
                    status.getDuovideoterid(), terms);
        }
    }

    static void sendConfStatus() {
        if (roomCallback != null) roomCallback.OnRspConfStatus(true, status, new SRConferenceAbnormal());
    }

    private static void leave() {
        channel = null;
        members.clear();
        subscribed.clear();
        audioStarted = audioMuted = sharing = false;
        setStatsObserver(null);
    }

    static SRResult leaveChannel() {
        if (!joined()) return SRResult.INVALID_STATE;
        leave();
        post(() -> {
            if (rtcCallback != null) rtcCallback.onChannelLeaveIndication(SRResult.OK);
        });
        return SRResult.OK;
    }

    /** Only the chair ends the channel for everyone. */
    static SRResult endChannel() {
        if (!joined()) return SRResult.INVALID_STATE;
        if (status.getChairmansuid() != (int) selfId) return SRResult.NO_PRIVILEGE;
        leave();
        post(() -> {
            if (roomCallback != null) roomCallback.onChannelEndIndication(SRResult.OK);
            if (rtcCallback != null) rtcCallback.onChannelLeaveIndication(SRResult.OK);
        });
        return SRResult.OK;
    }

    static SRResult startAudio() {
        if (!joined()) return SRResult.INVALID_STATE;
        audioStarted = true;
        post(() -> rtcCallback.onAudioStartResult(SRResult.OK));
        return SRResult.OK;
    }

    static SRResult stopAudio() {
        if (!audioStarted) return SRResult.INVALID_STATE;
        audioStarted = false;
        return SRResult.OK;
    }

    /** Mutes or unmutes the local microphone; the members' list shows it. */
    static SRResult muteSelf(boolean mute) {
        if (!audioStarted) return SRResult.INVALID_STATE;
        audioMuted = mute;
        return muteTerm((int) selfId, mute);
    }

    /** The chair mutes anyone, a member only itself. */
    static SRResult muteTerm(int termId, boolean mute) {
        TermInfo term = members.get(termId);
        if (!joined()) return SRResult.INVALID_STATE;
        if (term == null) return SRResult.NOT_EXIST;
        if (termId != (int) selfId && status.getChairmansuid() != (int) selfId) return SRResult.NO_PRIVILEGE;
        term.setIsmuted(mute);
        post(() -> {
            if (mute) rtcCallback.onUserAudioMute(termId);
            else rtcCallback.onUserAudioUnmute(termId);
        });
        return SRResult.OK;
    }

    static SRResult subscribeAudio(long userId, boolean subscribe) {
        if (!joined()) return SRResult.INVALID_STATE;
        if (!members.containsKey((int) userId)) {
            if (subscribe) post(() -> rtcCallback.onUserAudioSubscribe(userId, SRMediaSubscribeResult.NotExist));
            return SRResult.NOT_EXIST;
        }
        if (subscribe ? !subscribed.add(userId) : !subscribed.remove(userId)) return SRResult.INVALID_STATE;
        if (subscribe) post(() -> rtcCallback.onUserAudioSubscribe(userId, SRMediaSubscribeResult.Success));
        return SRResult.OK;
    }

    /** Raises or lowers the local user's hand. */
    static SRResult handUp(boolean up) {
        TermInfo self = members.get((int) selfId);
        if (self == null) return SRResult.INVALID_STATE;
        self.setIshandup(up);
        post(() -> roomCallback.OnTermHandUp((int) selfId, up));
        return SRResult.OK;
    }

    /** Conference-wide controls are the chair's. */
    static SRResult chair(Object arg) {
        SRResult r = inChannel(arg);
        if (r == SRResult.OK && status.getChairmansuid() != (int) selfId) return SRResult.NO_PRIVILEGE;
        return r;
    }

    static SRResult putAllHandDown(Object arg) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        for (TermInfo t : members.values()) t.setIshandup(false);
        post(() -> roomCallback.OnIndTerPutAllHandDown());
        return r;
    }

    static SRResult lockConf(Object arg, boolean lock) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        status.setIsconflocked(lock);
        post(() -> roomCallback.OnLockConf(lock));
        return r;
    }

    static SRResult forceMute(Object arg, boolean mute) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        status.setIsforcemute(mute);
        post(() -> roomCallback.OnConfForceMute(mute));
        return r;
    }

    /** Mutes or unmutes every member but the chair. */
    static SRResult muteAll(Object arg, boolean mute) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        for (TermInfo t : members.values()) if (t.getSuid() != status.getChairmansuid()) t.setIsmuted(mute);
        post(() -> roomCallback.OnMuteAudioAllTermNotify(mute));
        return r;
    }

    static SRResult lockVideo(Object arg, int termId, ArrayList<Integer> srcids, boolean lock) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        if (!members.containsKey(termId)) return SRResult.NOT_EXIST;
        ArrayList<Integer> ids = srcids == null ? new ArrayList<>() : srcids;
        post(() -> {
            if (lock) roomCallback.OnLockVideo(termId, ids);
            else roomCallback.OnUnLockVideo(termId, ids);
        });
        return r;
    }

    static SRResult reqConfStatus(Object arg) {
        SRResult r = inChannel(arg);
        if (r == SRResult.OK) post(RtcEngineHost::sendConfStatus);
        return r;
    }

    static SRResult reqTermList() {
        SRResult r = inChannel();
        ArrayList<TermInfo> terms = new ArrayList<>(members.values());
        if (r == SRResult.OK) post(() -> sendTermList(terms));
        return r;
    }

    /**
     * Reports the media sent since the last report once a second while an observer is set in a
     * channel, and the process's own memory use.
     */
    static SRResult setStatsObserver(SRMediaStatsObserver observer) {
        statsObserver = observer;
        main.removeCallbacks(stats);
        if (observer != null && joined()) main.postDelayed(stats, 1000);
        return SRResult.OK;
    }

    private static void reportStats() {
        SRMediaStatsObserver observer = statsObserver;
        if (observer == null || !joined() || !callbacksEnabled) return;
        SRAudioSendStats audio = new SRAudioSendStats();
        audio.setSampleRate(audioStarted ? 48000 : 0);
        audio.setInputActiveFlag(audioStarted && !audioMuted);
        observer.onAudioSendStats(audio);
        SRVideoSendStats video = new SRVideoSendStats();
        video.setBytesSent(videoBytes);
        observer.onVideoSendStats(video);
        Runtime rt = Runtime.getRuntime();
        SRSystemStats system = new SRSystemStats();
        system.setTotalPhysMemory(rt.maxMemory());
        system.setWorkingSetSize(rt.totalMemory() - rt.freeMemory());
        system.setMemoryUsage((int) (100 * (rt.totalMemory() - rt.freeMemory()) / rt.maxMemory()));
        observer.onSystemStats(system);
        main.postDelayed(stats, 1000);
    }

    /**
     * Probes the address five times (reachability within one second each, off the main thread)
     * and reports loss, mean round trip and a quality from 1 (very bad) to 5 (excellent), or -301
     * (network error) when nothing answers. A test that is stopped reports nothing.
     */
    static SRResult startNetworkTest(String address, SRRtcNetworkMgrCallback callback) {
        if (address == null || address.isEmpty() || callback == null) return SRResult.INVALID_ARGS;
        if (networkTest != null && networkTest.isAlive()) return SRResult.IN_PROGRESS;
        String host = address.contains(":") && !address.startsWith("[") && address.indexOf(':') == address.lastIndexOf(':')
                ? address.substring(0, address.indexOf(':')) : address;
        networkTest = new Thread(() -> {
            Thread self = Thread.currentThread();
            int lost = 0;
            long total = 0;
            for (int i = 0; i < 5; i++) {
                long start = System.nanoTime();
                boolean ok;
                try {
                    ok = InetAddress.getByName(host).isReachable(1000);
                } catch (Exception e) {
                    ok = false;
                }
                if (self.isInterrupted()) return;
                if (ok) total += (System.nanoTime() - start) / 1000000;
                else lost++;
            }
            float loss = lost / 5f;
            int rtt = lost == 5 ? 0 : (int) (total / (5 - lost));
            int quality = lost == 5 ? -301 : Math.max(1, 5 - lost - rtt / 200);
            main.post(() -> {
                if (networkTest == self) {
                    networkTest = null;
                    callback.onNetworkTestComplete(quality, loss, loss, rtt);
                }
            });
        }, "rtc-network-test");
        networkTest.start();
        return SRResult.OK;
    }

    static SRResult stopNetworkTest() {
        if (networkTest == null) return SRResult.INVALID_STATE;
        networkTest.interrupt();
        networkTest = null;
        return SRResult.OK;
    }
}
