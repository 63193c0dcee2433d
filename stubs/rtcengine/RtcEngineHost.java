package rtcengine;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.sr.hj.rtc.api.SRMediaStatsObserver;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl;
import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback;
import com.sr.hj.rtc.api.callback.SRVideSteamCallback;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRImageFileFormat;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.TermInfo;

import org.fenratia.huijian.server.MeetServer;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the closed native RTC engine (its library is not in the repository): the state
 * that the engine keeps between the JNI calls of com.sr.hj.rtc.sdk, and the callbacks that follow
 * from those calls. The Shadow* classes beside it route each native method here. Callbacks are
 * posted to the main looper, as the engine posts them from its own thread. There is no server:
 * the local user joins alone and is the chair; memberJoins, memberSendsVideo and memberSendsMessage
 * play the other members that a server would bring (tests and the start command call them).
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
    static SRVideSteamCallback videoCallback;
    /** Started and muted local video streams, subscribed "user/stream" videos and screens. */
    static final Set<Integer> videoStarted = new HashSet<>(), videoMuted = new HashSet<>();
    static final Set<String> videoSubscribed = new HashSet<>();
    static final Set<Long> screenSubscribed = new HashSet<>();
    /** The chat messages that each played member received, by member. */
    static final Map<Integer, List<String>> inbox = new HashMap<>();
    /** The last frame of each "user/stream", the local user being 0: what a snapshot takes. */
    static final Map<String, Frame> frames = new HashMap<>();
    static int videoWidth, videoHeight, screenWidth, screenHeight;
    static int connectNum;
    static boolean reConnect;
    static Thread networkTest;
    /** Meetings started through the engine that no platform of this JVM holds, by number: confPwd and camaraAutoEnable. */
    static final Map<String, JSONObject> started = new HashMap<>();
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
        ShadowRTCVideoDeviceNative.reset();
        rtcCallback = null;
        engineCallback = null;
        roomCallback = null;
        return SRResult.OK;
    }

    /** The meeting of that number: one started here, else one that a platform's replacement running in this JVM holds; null if none. */
    static JSONObject meeting(String confId) {
        JSONObject meeting = started.get(confId);
        for (MeetServer server : MeetServer.running) if (meeting == null) meeting = server.meetings.get(confId);
        return meeting;
    }

    /**
     * Starts a meeting: with no number, on the platform that knows the user's token if one runs
     * here; else in the engine alone, under the number asked or a new one. Its camera comes on.
     */
    static JSONObject start(String token, String channelId, String pwd) {
        for (MeetServer server : MeetServer.running) {
            JSONObject meeting = channelId == null || channelId.isEmpty() ? server.startMeeting(token, pwd) : null;
            if (meeting != null) return meeting;
        }
        String confId = channelId == null || channelId.isEmpty() ? String.valueOf(10000000 + new java.util.Random().nextInt(90000000)) : channelId;
        JSONObject meeting = new JSONObject(Map.of("confId", confId, "confPwd", pwd, "camaraAutoEnable", "1"));
        started.put(confId, meeting);
        return meeting;
    }

    /**
     * Joins the meeting of that number, or starts one (create); a meeting that does not exist, or
     * a wrong password, is refused after the request as the server answers it.
     */
    static SRResult join(String token, String channelId, long userId, SRChannelConfiguration config) {
        if (rtcCallback == null) return SRResult.NOT_INITIALIZED;
        if (token == null || token.isEmpty() || config == null || !config.getCreate() && (channelId == null || channelId.isEmpty())) {
            return SRResult.INVALID_ARGS;
        }
        if (joined()) return SRResult.INVALID_STATE;
        callbacksEnabled = true; // a new channel's callbacks come, though they were switched off before the join
        String pwd = config.getChannelPwd() == null ? "" : config.getChannelPwd();
        JSONObject meeting = channelId == null || channelId.isEmpty() ? null : meeting(channelId);
        if (meeting == null && config.getCreate()) meeting = start(token, channelId, pwd);
        String confPwd = meeting == null ? "" : meeting.optString("confPwd");
        SRResult refused = meeting == null ? SRResult.CHANNEL_NOTEXIST : !confPwd.isEmpty() && !confPwd.equals(pwd) ? SRResult.CHANNEL_PWD : null;
        if (refused != null) {
            SRConferenceAbnormal error = new SRConferenceAbnormal();
            error.setCur_error(refused.getValue());
            error.setBrief_reason(meeting == null ? "conference not exist" : "conference password error");
            post(() -> {
                rtcCallback.onChannelJoinConfirm(refused);
                if (roomCallback != null) roomCallback.OnRspJoinConf(false, error, (int) userId, new GroupMeetingRoomInfo());
            });
            return SRResult.OK;
        }
        channelId = meeting.optString("confId");
        channel = channelId;
        selfId = userId;
        videoBytes = screenBytes = 0;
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
        room.setM_bIsOpenVideo("1".equals(meeting.optString("camaraAutoEnable")));
        room.setM_strPlayAddrPrefix(org.fenratia.huijian.server.MeetServer.watchPrefix(config.getRtcServer()));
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
        videoStarted.clear();
        videoMuted.clear();
        videoSubscribed.clear();
        screenSubscribed.clear();
        frames.clear();
        inbox.clear();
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
        // Only a change is told: the meeting SDK mutes the local capture again on the notice.
        if (term.getIsmuted() == mute) return SRResult.OK;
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

    /** The chair answers a member's raised hand: the hand goes down, and a member that is let speak is unmuted. */
    static SRResult answerHand(Object arg, int termId, boolean agree) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        TermInfo term = members.get(termId);
        if (term == null || !term.getIshandup()) return SRResult.NOT_EXIST;
        term.setIshandup(false);
        post(() -> roomCallback.OnTermHandUp(termId, false));
        return agree ? muteTerm(termId, false) : r;
    }

    /** The chair hands the chair to another member. */
    static SRResult masterTransfer(Object arg, int termId) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        if (!members.containsKey(termId)) return SRResult.NOT_EXIST;
        status.setChairmansuid(termId);
        return r;
    }

    /** The chair removes members (not itself) from the conference: each leaves it and its list. */
    static SRResult dropMembers(Object arg, java.util.List<Integer> termIds) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        ArrayList<TermInfo> dropped = new ArrayList<>();
        for (int termId : termIds) {
            TermInfo term = termId == (int) selfId ? null : members.remove(termId);
            if (term != null) dropped.add(term);
        }
        post(() -> {
            for (TermInfo term : dropped) roomCallback.OnTermLeave(term.getTermid(), new SRConferenceAbnormal());
            roomCallback.OnUpdateDelPaticipants(dropped);
        });
        return r;
    }

    /** A member raises or lowers its hand, as the server would announce it. */
    public static void memberHandUp(int termId, boolean up) {
        TermInfo term = members.get(termId);
        if (term == null) return;
        term.setIshandup(up);
        post(() -> roomCallback.OnTermHandUp(termId, up));
    }

    /** Hands a chat message to the members listed, or to every other member for none or 0, as the server does. */
    static SRResult sendMessage(ArrayList<Integer> termIds, String msg) {
        SRResult r = inChannel(termIds == null ? null : msg);
        if (r != SRResult.OK) return r;
        List<Integer> to = termIds.isEmpty() || termIds.contains(0) ? new ArrayList<>(members.keySet()) : termIds;
        if (!members.keySet().containsAll(to)) return SRResult.NOT_EXIST;
        for (int termId : to) if (termId != (int) selfId) inbox.computeIfAbsent(termId, k -> new ArrayList<>()).add(msg);
        return r;
    }

    /** The chat messages that the played member received, as the sender's app wrote them. */
    public static List<String> received(int termId) {
        return inbox.getOrDefault(termId, new ArrayList<>());
    }

    /** That member writes in the chat to toId, or to everyone for 0, as its app sends it; this user gets it if it is one of them. */
    public static void memberSendsMessage(int termId, int toId, String text) {
        if (!members.containsKey(termId) || (toId != 0 && toId != (int) selfId)) return;
        String msg = org.fenratia.huijian.hd.basemodule.util.GsonUtil.gsonString(
                new org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage(text, toId == 0 ? 1 : 0, toId, termId));
        post(() -> {
            if (roomCallback != null) roomCallback.OnRecvIMMessage(termId, msg);
        });
    }

    static SRResult lockConf(Object arg, boolean lock) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        status.setIsconflocked(lock);
        post(() -> roomCallback.OnLockConf(lock));
        return r;
    }

    /** Starts (1) or stops (0) the meeting's recording, which the server then announces. */
    static SRResult record(Object arg, int state) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        status.getRecordinfo().setRecstate(state);
        post(() -> roomCallback.OnIndTerCRSRecState(state, new SRConferenceAbnormal()));
        return r;
    }

    /** Starts the live stream with these settings (playable under the play prefix), or stops it (null). */
    static SRResult live(Object arg, LiveSetting setting, String playPrefix) {
        SRResult r = chair(arg);
        if (r != SRResult.OK) return r;
        LiveInfo info = new LiveInfo();
        info.setLivestate(setting == null ? 0 : 1);
        info.setLivesetinfo(setting);
        info.setLiveplayurl(setting == null ? "" : playPrefix + channel);
        status.setLiveinfo(info);
        post(() -> roomCallback.OnIndTerCRSLiveState(info, new SRConferenceAbnormal()));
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
        video.setWidth(videoWidth);
        video.setHeight(videoHeight);
        observer.onVideoSendStats(com.sr.hj.rtc.api.contant.SRStreamType.StreamType_High, video);
        SRScreenSendStats screen = new SRScreenSendStats();
        screen.setBytesSent(screenBytes);
        screen.setWidth(screenWidth);
        screen.setHeight(screenHeight);
        observer.onScreenSendStats(screen);
        Runtime rt = Runtime.getRuntime();
        SRSystemStats system = new SRSystemStats();
        system.setTotalPhysMemory(rt.maxMemory());
        system.setWorkingSetSize(rt.totalMemory() - rt.freeMemory());
        system.setMemoryUsage((int) (100 * (rt.totalMemory() - rt.freeMemory()) / rt.maxMemory()));
        observer.onSystemStats(system);
        main.postDelayed(stats, 1000);
    }

    /**
     * Plays the link to the server failing while in a channel: the engine misses the server's
     * heartbeats and tells of the failover, as it does before it gives up on the channel.
     */
    public static void connectionDrops() {
        if (joined()) post(() -> rtcCallback.onChannelFailover(SRFailoverState.Reconnecting));
    }

    /**
     * Plays the link quality that the engine measures in a channel (1 very bad to 5 excellent,
     * up and down), told for the local user as the engine tells it.
     */
    public static void linkQuality(int tx, int rx) {
        if (joined()) post(() -> rtcCallback.onNetworkQuality(selfId, tx, rx));
    }

    /**
     * Plays a roll call that the chair runs from the platform's console: chairId calls the roll
     * and calledId is called; a chairId of 0 ends the roll call. Told as the server tells it.
     */
    public static void rollCall(int chairId, int calledId) {
        if (!joined()) return;
        post(() -> {
            if (roomCallback == null) return;
            roomCallback.OnIndTerConfRollCallState(chairId != 0, false, chairId, new SRConferenceAbnormal());
            if (chairId == 0) return;
            TermInfo called = new TermInfo();
            called.setSuid(calledId);
            SRRollCallTerInfo info = new SRRollCallTerInfo();
            info.setTerm(called);
            roomCallback.OnIndRollCallTer(info);
        });
    }

    /** One video frame: I420 planes, or NV21 in y alone (u and v null). */
    static final class Frame {
        final int width, height;
        final byte[] y, u, v;

        Frame(int width, int height, byte[] y, byte[] u, byte[] v) {
            this.width = width;
            this.height = height;
            this.y = y;
            this.u = u;
            this.v = v;
        }
    }

    /** Posts a video event to the stream manager's callback, once there is one. */
    static void toVideo(Consumer<SRVideSteamCallback> event) {
        post(() -> {
            if (videoCallback != null) event.accept(videoCallback);
        });
    }

    /** The video calls answer NOT_INITIALIZED outside a channel, as the stream manager's doc says. */
    static SRResult inRoom() {
        return joined() ? SRResult.OK : SRResult.NOT_INITIALIZED;
    }

    static SRResult startVideo(int streamId, boolean start) {
        SRResult r = inRoom();
        if (r != SRResult.OK) return r;
        if (start ? !videoStarted.add(streamId) : !videoStarted.remove(streamId)) return SRResult.INVALID_STATE;
        videoMuted.remove(streamId);
        if (start) toVideo(c -> c.onVideoStartResult(streamId, SRResult.OK));
        return r;
    }

    static SRResult muteVideo(int streamId, boolean mute) {
        SRResult r = inRoom();
        if (r != SRResult.OK) return r;
        if (!videoStarted.contains(streamId)) return SRResult.INVALID_STATE;
        if (mute) videoMuted.add(streamId);
        else videoMuted.remove(streamId);
        return r;
    }

    /** A local frame is sent on a started, unmuted stream; a muted stream sends nothing. */
    static SRResult putVideo(int streamId, byte[] data, int size, SRMediaFormat format) {
        if (data == null || size <= 0 || size > data.length || format == null || format.getVideoFmt() == null) {
            return SRResult.INVALID_ARGS;
        }
        SRResult r = inRoom();
        if (r != SRResult.OK) return r;
        if (!videoStarted.contains(streamId)) return SRResult.INVALID_STATE;
        if (videoMuted.contains(streamId)) return r;
        videoWidth = format.getVideoFmt().getWidth();
        videoHeight = format.getVideoFmt().getHeight();
        videoBytes += size;
        if (format.getVideoFmt().getType() == SRVideoType.NV21.getValue()) {
            frames.put("0/" + streamId, new Frame(videoWidth, videoHeight, Arrays.copyOf(data, size), null, null));
        }
        return r;
    }

    /** A shared picture (ARGB ints) sent while in a channel. */
    static SRResult putScreen(int[] data, int length, SRMediaFormat format) {
        SRResult r = inChannel(data == null || length <= 0 || format == null || format.getVideoFmt() == null ? null : data);
        if (r != SRResult.OK) return r;
        screenWidth = format.getVideoFmt().getWidth();
        screenHeight = format.getVideoFmt().getHeight();
        screenBytes += 4L * length;
        return r;
    }

    /** Subscribes or drops a member's video stream; the member must be in the channel. */
    static SRResult subscribeVideo(long userId, int streamId, boolean subscribe) {
        SRResult r = inRoom();
        if (r != SRResult.OK) return r;
        if (!members.containsKey((int) userId) || userId == selfId) {
            if (subscribe) toVideo(c -> c.onUserVideoSubscribe(userId, streamId, SRMediaSubscribeResult.NotExist));
            return SRResult.NOT_EXIST;
        }
        String key = userId + "/" + streamId;
        if (subscribe ? !videoSubscribed.add(key) : !videoSubscribed.remove(key)) return SRResult.INVALID_STATE;
        if (subscribe) toVideo(c -> c.onUserVideoSubscribe(userId, streamId, SRMediaSubscribeResult.Success));
        else frames.remove(key);
        return r;
    }

    static SRResult subscribeScreen(long userId, boolean subscribe) {
        SRResult r = inChannel();
        if (r != SRResult.OK) return r;
        if (!members.containsKey((int) userId) || userId == selfId) return SRResult.NOT_EXIST;
        if (subscribe ? !screenSubscribed.add(userId) : !screenSubscribed.remove(userId)) return SRResult.INVALID_STATE;
        if (subscribe) post(() -> rtcCallback.onUserScreenSubscribe(userId, SRMediaSubscribeResult.Success));
        return r;
    }

    /** A user of the platform taking part in the meeting who has not joined: the server lists them offline. */
    public static void memberInvited(int termId, String name) {
        if (!joined()) return;
        putMember(termId, name);
        ArrayList<TermInfo> terms = new ArrayList<>(members.values());
        post(() -> sendTermList(terms));
    }

    /** That member, a user of the platform, listed in the channel under its number, with its camera (video source 0) off. */
    private static TermInfo putMember(int termId, String name) {
        TermInfo term = new TermInfo();
        term.setSuid(termId);
        term.setTermid(termId);
        term.setTername(name);
        com.sr.hj.rtc.api.model.room.SRSourceInfo camera = new com.sr.hj.rtc.api.model.room.SRSourceInfo();
        camera.setName("camera");
        com.sr.hj.rtc.api.model.room.SRDeviceInfo device = new com.sr.hj.rtc.api.model.room.SRDeviceInfo();
        device.setType(com.sr.hj.rtc.api.contant.SR_DEVICETYPE.SR_DEVICE_VIDEO);
        device.setSrcinfos(new ArrayList<>(Arrays.asList(camera)));
        term.setDevinfos(new ArrayList<>(Arrays.asList(device)));
        term.setUsertype(com.sr.hj.rtc.api.contant.SREngineUserType.SR_FROMTERM_FENRATIA_USER_OFFICIAL);
        members.put(termId, term);
        return term;
    }

    /** Another member joins the channel, as the server would announce it. */
    public static void memberJoins(int termId, String name) {
        if (!joined()) return;
        TermInfo term = putMember(termId, name);
        term.setIsonline(true);
        ArrayList<TermInfo> terms = new ArrayList<>(members.values());
        post(() -> {
            rtcCallback.onUserJoinIndication(termId, name);
            if (roomCallback != null) roomCallback.OnNewTermJoinConf(term);
            sendTermList(terms);
        });
    }

    /** That member turns its camera on or off, as the server announces it to the others. */
    public static void memberCamera(int termId, boolean on) {
        TermInfo term = members.get(termId);
        if (term == null) return;
        term.getDevinfos().get(0).getSrcinfos().get(0).setOnLive(on);
        toVideo(c -> {
            if (on) c.onUserVideoStart(termId, 0, com.sr.hj.rtc.api.contant.SRVideoProfileType.Standard);
            else c.onUserVideoStop(termId, 0);
        });
    }

    /** That member starts sharing its screen, as the server announces it to the others. */
    public static void memberSharesScreen(int termId) {
        if (!members.containsKey(termId)) return;
        status.setDuovideoterid(termId);
        post(() -> {
            if (roomCallback != null) roomCallback.OnRecvDualVideoOpen(termId, new com.sr.hj.rtc.api.model.room.SRConfigureDualVideo());
        });
    }

    /** That member draws a label on the share it watches (operatetype 1 adds, 3 clears all), as the server hands it on. */
    public static void memberDrawsLabel(int termId, SRScreenLableAttr label) {
        if (!members.containsKey(termId)) return;
        label.setLabelterid(termId);
        post(() -> {
            if (roomCallback != null) roomCallback.OnScreenDrawLabel(label);
        });
    }

    /**
     * That member sends one I420 frame on one of its video streams, or on Constant.srcId its
     * shared screen. Only what this user subscribed arrives, first announced once.
     */
    public static void memberSendsVideo(int termId, int streamId, int width, int height, byte[] y, byte[] u, byte[] v) {
        boolean screen = streamId == Constant.srcId;
        String key = termId + "/" + streamId;
        if (!members.containsKey(termId) || !(screen ? screenSubscribed.contains((long) termId) : videoSubscribed.contains(key))) {
            return;
        }
        boolean first = frames.put(key, new Frame(width, height, y, u, v)) == null;
        int time = (int) SystemClock.uptimeMillis();
        if (first && screen) post(() -> rtcCallback.onFirstScreenDataReceived(termId));
        toVideo(c -> {
            if (first && !screen) c.onFirstVideoDataReceived(termId, streamId);
            c.onUserVideoStream(termId, streamId, SRMediaType.Video.getValue(), SRVideoType.I420Yuv.getValue(),
                    y, u, v, width, height, time);
        });
    }

    /**
     * Saves the last frame of a user's stream (0 the local user) as a JPEG or PNG, mirrored if
     * asked, to fileName; with no file name the completion carries the image in base64.
     */
    static SRResult snapshot(long userId, int streamId, String fileName, SRSnapshotVideoOption option) {
        SRResult r = inRoom();
        if (r != SRResult.OK) return r;
        Frame f = frames.get(userId + "/" + streamId);
        if (f == null) return SRResult.NOT_EXIST;
        Bitmap bitmap = Bitmap.createBitmap(argb(f), f.width, f.height, Bitmap.Config.ARGB_8888);
        if (option != null && option.getMirror()) {
            Matrix mirror = new Matrix();
            mirror.setScale(-1f, 1f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, f.width, f.height, mirror, false);
        }
        Bitmap.CompressFormat format = option != null && option.getFormat() == SRImageFileFormat.PNG
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        boolean ok;
        String path = fileName;
        try (OutputStream out = fileName == null ? new ByteArrayOutputStream() : new FileOutputStream(fileName)) {
            ok = bitmap.compress(format, 90, out);
            if (fileName == null) path = Base64.encodeToString(((ByteArrayOutputStream) out).toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            ok = false;
        }
        boolean done = ok;
        String result = path;
        toVideo(c -> c.onVideoSnapshotCompleted(userId, streamId, done, result));
        return r;
    }

    /** BT.601 YUV to ARGB. */
    private static int[] argb(Frame f) {
        int w = f.width, h = f.height;
        int[] pixels = new int[w * h];
        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {
                int lum = f.y[j * w + i] & 0xff, cb, cr;
                if (f.u == null) {
                    int k = w * h + (j / 2) * w + (i / 2) * 2;
                    cr = f.y[k] & 0xff;
                    cb = f.y[k + 1] & 0xff;
                } else {
                    int k = (j / 2) * ((w + 1) / 2) + i / 2;
                    cb = f.u[k] & 0xff;
                    cr = f.v[k] & 0xff;
                }
                int red = clamp(lum + 1.402f * (cr - 128));
                int green = clamp(lum - 0.344f * (cb - 128) - 0.714f * (cr - 128));
                int blue = clamp(lum + 1.772f * (cb - 128));
                pixels[j * w + i] = 0xff000000 | red << 16 | green << 8 | blue;
            }
        }
        return pixels;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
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
