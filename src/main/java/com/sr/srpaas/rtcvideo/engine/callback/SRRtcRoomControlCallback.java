/*
 * Relays SRCallBack events to a set of listeners. Callers register SRCallBack implementations with
 * addListener and drop them with removeListener. Each overriding method here passes its arguments,
 * unchanged and by reference, to each registered listener in turn. The listener list is the only
 * state, shared by the registration methods and all dispatch methods. Dispatch is synchronous on
 * the calling thread and walks a snapshot of the list, so adding or removing listeners during a
 * dispatch, even from inside a callback, takes effect only from the next event. Nothing is
 * filtered, queued or transformed, and with no listeners registered an event is simply dropped.
 */
package com.sr.srpaas.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE;
import com.sr.hj.rtc.api.contant.SR_OK_CODE_TYPE;
import com.sr.hj.rtc.api.model.room.AudioFrame;
import com.sr.hj.rtc.api.model.room.AudioQualityObserver;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.OnceGroupTermsInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRAutoPollInfoTable;
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRPresetInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SRTemplateLayout;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.hj.rtc.api.model.room.TermGroupInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.api.model.room.WhiteListInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Forwards every {@link SRCallBack} event to all registered listeners.
 */
public class SRRtcRoomControlCallback implements SRCallBack {

    /**
     * Copy-on-write list: each add or remove copies the backing array, while iteration reads a
     * fixed snapshot without locking, which suits many dispatches and rare registration changes.
     * It allows duplicates and keeps insertion order, and that is the order in which listeners are
     * notified.
     */
    private List<SRCallBack> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Appends with no duplicate check, so a listener added twice is called twice per event; a list
     * of [A, A] delivers each event to A two times. A listener added while an event is being
     * dispatched first hears the next event.
     */
    public void addListener(SRCallBack listener) {
        this.mListeners.add(listener);
    }

    /**
     * Removes only the first entry equal to the argument by equals, so after adding A twice one
     * removal leaves [A]. Removing a listener that is not registered changes nothing, and the
     * boolean result is ignored. A listener removed during a dispatch still gets that event,
     * because the running loop holds the old snapshot.
     */
    public void removeListener(SRCallBack listener) {
        this.mListeners.remove(listener);
    }

    /**
     * The same ArrayList instance goes to each listener in order, so any change one listener makes
     * to it is visible to the listeners after it.
     */
    @Override
    public void OnAllMPInfo(ArrayList<SRMediaPInfo> mpInfoList) {
        // The empty check only saves creating an iterator; with zero listeners the event is
        // dropped and nothing is reported back to the caller.
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            // This iterator reads the array as it stood at this moment; it never throws
            // ConcurrentModificationException when the list changes meanwhile.
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                // An exception thrown by a listener propagates out of this method, and the
                // listeners after it in the snapshot miss this event; the same holds in every
                // dispatch method below.
                listener.OnAllMPInfo(mpInfoList);
            }
        }

    }

    /**
     * Kept apart from OnAllMPInfo although the parameter type matches; listeners get this call on
     * their own OnCasAllMPInfo, with the list reference shared and not copied.
     */
    @Override
    public void OnCasAllMPInfo(ArrayList<SRMediaPInfo> mpInfoList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnCasAllMPInfo(mpInfoList);
            }
        }
    }

    /**
     * Both integers are forwarded as received; no range check or mapping of mpStatus happens here,
     * so reading the values is left to each listener.
     */
    @Override
    public void OnCasMPInfo(int mpId, int mpStatus) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnCasMPInfo(mpId, mpStatus);
            }
        }
    }

    /**
     * Argument order matches the interface method exactly, which matters because all four are int
     * and a reordering would still compile.
     */
    @Override
    public void OnCasMPScreenInfo(int mpId, int screenId, int screenType, int screenStatus) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnCasMPScreenInfo(mpId, screenId, screenType, screenStatus);
            }
        }
    }

    /**
     * flags and dualVideo reach each listener as the same references. This class keeps no copy, so
     * a listener that needs the values later must store them itself.
     */
    @Override
    public void OnCasRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo dualVideo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnCasRecvConfSharePropertiesChange(flags, dualVideo);
            }
        }
    }

    /**
     * Only termId is forwarded. The class holds no per-term state, so a close that arrives without
     * a prior open is passed on just the same.
     */
    @Override
    public void OnCasRecvDualVideoClose(int termId) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnCasRecvDualVideoClose(termId);
            }
        }
    }

    /**
     * termName is passed as received, including null or empty strings, since nothing here inspects
     * it.
     */
    @Override
    public void OnCasRecvDualVideoOpen(int termId, String termName, SRConfigureDualVideo dualVideo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnCasRecvDualVideoOpen(termId, termName, dualVideo);
            }
        }
    }

    /**
     * Kept distinct from OnTermChangeName; each listener gets this event on its own
     * OnCasTermChangeName and never on OnTermChangeName.
     */
    @Override
    public void OnCasTermChangeName(int termId, String name) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnCasTermChangeName(termId, name);
            }
        }
    }

    /**
     * confMode is forwarded without validation. Repeated events with the same value are delivered
     * again, as nothing here remembers the last mode.
     */
    @Override
    public void OnChangeConfMode(int confMode) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnChangeConfMode(confMode);
            }
        }
    }

    /**
     * Both true and false are delivered. A repeat of the same value is not suppressed, because no
     * current state is stored.
     */
    @Override
    public void OnConfForceMute(boolean forceMute) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnConfForceMute(forceMute);
            }
        }
    }

    /**
     * Listeners stay registered after this event and keep receiving later callbacks until
     * removeListener is called for them.
     */
    @Override
    public void OnExitCAS(String reason) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnExitCAS(reason);
            }
        }
    }

    /**
     * Registration also persists past this event; any removal of listeners has to be done by
     * callers through removeListener.
     */
    @Override
    public void OnExitConf(String reason) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnExitConf(reason);
            }
        }
    }

    /**
     * Dispatch runs on whichever thread invoked this method, so a listener that needs a particular
     * thread must switch threads itself.
     */
    @Override
    public void OnGetApmAgain(int apmCode) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnGetApmAgain(apmCode);
            }
        }
    }

    /**
     * Each listener receives the same frameSize. The class does not pick one listener to handle
     * the request; all of them are called.
     */
    @Override
    public void OnGetMoreAudioFrameData(int frameSize) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnGetMoreAudioFrameData(frameSize);
            }
        }
    }

    /**
     * This event has no arguments. The loop still runs only when at least one listener exists, so
     * an empty list makes this a no-op.
     */
    @Override
    public void OnGuestToAudientConfirm() {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnGuestToAudientConfirm();
            }
        }
    }

    /**
     * presetList is shared by reference. An empty list is delivered as it is, and no null check is
     * made before forwarding.
     */
    @Override
    public void OnIndChangePreset(int termId, ArrayList<SRPresetInfo> presetList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndChangePreset(termId, presetList);
            }
        }
    }

    /**
     * filterState is forwarded as the raw int; no conversion or range check happens here.
     */
    @Override
    public void OnIndFilterNoVideo(int filterState) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndFilterNoVideo(filterState);
            }
        }
    }

    /**
     * The setting object itself is passed on, not a copy, so a listener that mutates it changes
     * what later listeners read.
     */
    @Override
    public void OnIndLiveSettingChanged(LiveSetting setting) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndLiveSettingChanged(setting);
            }
        }
    }

    /**
     * The flag is not cached. A listener registered after this event cannot learn the current
     * value from this class.
     */
    @Override
    public void OnIndPermissionHandUp(boolean allowed) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndPermissionHandUp(allowed);
            }
        }
    }

    /**
     * rollCallTerInfo is delivered to each listener in registration order, as the same reference.
     */
    @Override
    public void OnIndRollCallTer(SRRollCallTerInfo rollCallTerInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndRollCallTer(rollCallTerInfo);
            }
        }
    }

    /**
     * A success of false is forwarded exactly like true; the class does not branch on the outcome.
     */
    @Override
    public void OnIndRollCallTerResult(SRRollCallTerInfo rollCallTerInfo, boolean success) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndRollCallTerResult(rollCallTerInfo, success);
            }
        }
    }

    /**
     * termId and changeInfo are forwarded together. Nothing here matches them against earlier
     * events for the same term.
     */
    @Override
    public void OnIndSameAccountIntoMeetingChangeInfo(int termId, SameTermChangeInfo changeInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndSameAccountIntoMeetingChangeInfo(termId, changeInfo);
            }
        }
    }

    /**
     * Parallel to the previous event but carries device info on its own method, so listeners
     * receive the two kinds independently.
     */
    @Override
    public void OnIndSameAccountIntoMeetingDevicesChangeInfo(int termId, SameTermChangeVideoDeviceInfo deviceInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndSameAccountIntoMeetingDevicesChangeInfo(termId, deviceInfo);
            }
        }
    }

    /**
     * Carries no arguments, so listeners get no context from this class beyond the call itself.
     */
    @Override
    public void OnIndStopSendShareDualVideo() {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndStopSendShareDualVideo();
            }
        }
    }

    /**
     * timestamp is forwarded as a raw long with no ordering check, so an event with an older
     * timestamp that arrives later is still delivered after a newer one.
     */
    @Override
    public void OnIndTemplateInfo(ArrayList<SRTemplateLayout> templateList, long timestamp) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTemplateInfo(templateList, timestamp);
            }
        }
    }

    /**
     * text and subtitleInfo are forwarded as two separate arguments, both unchanged.
     */
    @Override
    public void OnIndTerAddSubtitle(String text, SubtitleInfo subtitleInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerAddSubtitle(text, subtitleInfo);
            }
        }
    }

    /**
     * The whole table list is passed as one reference, so each listener sees the same entries in
     * the same order.
     */
    @Override
    public void OnIndTerAutoPollInfoTable(ArrayList<SRAutoPollInfoTable> pollInfoList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerAutoPollInfoTable(pollInfoList);
            }
        }
    }

    /**
     * abnormal is forwarded next to liveInfo whether or not it describes a problem, since nothing
     * here inspects it.
     */
    @Override
    public void OnIndTerCRSLiveState(LiveInfo liveInfo, SRConferenceAbnormal abnormal) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerCRSLiveState(liveInfo, abnormal);
            }
        }
    }

    /**
     * recState and abnormal pass through unchanged; no mapping of the int happens here.
     */
    @Override
    public void OnIndTerCRSRecState(int recState, SRConferenceAbnormal abnormal) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerCRSRecState(recState, abnormal);
            }
        }
    }

    /**
     * The waiting flag goes to each listener per event, and the class keeps no record of the last
     * value.
     */
    @Override
    public void OnIndTerConfCallWaitingState(boolean waiting) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerConfCallWaitingState(waiting);
            }
        }
    }

    /**
     * rollCallTermId passes through as received even when started is false; this class does not
     * reset or blank it.
     */
    @Override
    public void OnIndTerConfRollCallState(boolean started, boolean broadcast, int rollCallTermId, SRConferenceAbnormal abnormal) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerConfRollCallState(started, broadcast, rollCallTermId, abnormal);
            }
        }
    }

    /**
     * Display and hide requests arrive as independent calls. This class does not pair them or
     * track whether names are currently shown.
     */
    @Override
    public void OnIndTerDisplayOtherTername(SubtitleInfo subtitleInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerDisplayOtherTername(subtitleInfo);
            }
        }
    }

    /**
     * termGroupInfo is shared by reference with each listener. Enter and leave events are not
     * matched against each other here.
     */
    @Override
    public void OnIndTerEnterGroupMeetingRoom(TermGroupInfo termGroupInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerEnterGroupMeetingRoom(termGroupInfo);
            }
        }
    }

    /**
     * No arguments; the class only relays the call and keeps no visibility flag.
     */
    @Override
    public void OnIndTerHideOtherTername() {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerHideOtherTername();
            }
        }
    }

    /**
     * termId and inWhitelist are forwarded together. No whitelist is built here, so listeners
     * wanting the full state must combine events themselves.
     */
    @Override
    public void OnIndTerInWhitelistState(int termId, boolean inWhitelist) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerInWhitelistState(termId, inWhitelist);
            }
        }
    }

    /**
     * Delivered independently of any earlier enter event, since no membership is recorded in this
     * class.
     */
    @Override
    public void OnIndTerLeaveGroupMeetingRoom(TermGroupInfo termGroupInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerLeaveGroupMeetingRoom(termGroupInfo);
            }
        }
    }

    /**
     * modifyType is not interpreted here; each listener receives the raw int together with
     * rollCallInfo.
     */
    @Override
    public void OnIndTerModifyConfRollCallList(int modifyType, SRRollCallInfo rollCallInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerModifyConfRollCallList(modifyType, rollCallInfo);
            }
        }
    }

    /**
     * No arguments and no per-term hand state in this class, so it cannot tell which terms were
     * affected.
     */
    @Override
    public void OnIndTerPutAllHandDown() {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerPutAllHandDown();
            }
        }
    }

    /**
     * The broadcast flag is forwarded on its own, separate from the broadcast argument of
     * OnIndTerConfRollCallState.
     */
    @Override
    public void OnIndTerRollCallBroadcast(boolean broadcast) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerRollCallBroadcast(broadcast);
            }
        }
    }

    /**
     * termId and specialType are forwarded as received, in that order.
     */
    @Override
    public void OnIndTerSpecialtypeTransfer(int termId, int specialType) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerSpecialtypeTransfer(termId, specialType);
            }
        }
    }

    /**
     * No payload; subtitle text delivered earlier through OnIndTerAddSubtitle is not tracked or
     * cleared here.
     */
    @Override
    public void OnIndTerStopSubtitle() {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndTerStopSubtitle();
            }
        }
    }

    /**
     * whiteListInfo is passed by reference, so listeners share one instance and may see each
     * other's changes to it.
     */
    @Override
    public void OnIndWhitelistInfo(WhiteListInfo whiteListInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnIndWhitelistInfo(whiteListInfo);
            }
        }
    }

    /**
     * Both lock and unlock states come through this one method; the class stores neither.
     */
    @Override
    public void OnLockConf(boolean locked) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnLockConf(locked);
            }
        }
    }

    /**
     * termIds is shared by reference. An empty list is forwarded as it is.
     */
    @Override
    public void OnLockVideo(int termId, ArrayList<Integer> termIds) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnLockVideo(termId, termIds);
            }
        }
    }

    /**
     * Kept separate from OnCasMPInfo; listeners receive each on its own method with the ints
     * unchanged.
     */
    @Override
    public void OnMPInfo(int mpId, int mpStatus) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnMPInfo(mpId, mpStatus);
            }
        }
    }

    /**
     * Same argument order as OnCasMPScreenInfo, which matters because all four ints compile in any
     * order.
     */
    @Override
    public void OnMPScreenInfo(int mpId, int screenId, int screenType, int screenStatus) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnMPScreenInfo(mpId, screenId, screenType, screenStatus);
            }
        }
    }

    /**
     * No arguments; the call is simply relayed to each listener in turn.
     */
    @Override
    public void OnMainRoomToWaitArea() {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnMainRoomToWaitArea();
            }
        }
    }

    /**
     * masterId is forwarded without comparison to any earlier value, so a transfer to the same id
     * is still delivered.
     */
    @Override
    public void OnMasterTransfer(int masterId) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnMasterTransfer(masterId);
            }
        }
    }

    /**
     * The mute flag reaches each listener on every call, including repeats of the same value.
     */
    @Override
    public void OnMuteAudioAllTermNotify(boolean mute) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnMuteAudioAllTermNotify(mute);
            }
        }
    }

    /**
     * The same AudioFrame object goes to each listener in order, so a later listener sees whatever
     * earlier listeners wrote into it.
     */
    @Override
    public void OnNeedAudioData(AudioFrame audioFrame) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnNeedAudioData(audioFrame);
            }
        }
    }

    /**
     * termInfo is forwarded by reference. No participant list is kept here, so a duplicate join is
     * relayed again.
     */
    @Override
    public void OnNewTermJoinConf(TermInfo termInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnNewTermJoinConf(termInfo);
            }
        }
    }

    /**
     * Four arguments are forwarded in the declared order; message may be null or empty, as nothing
     * here reads it.
     */
    @Override
    public void OnOtherTermRunningStatus(int termId, int statusType, int status, String message) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnOtherTermRunningStatus(termId, statusType, status, message);
            }
        }
    }

    /**
     * Message text is relayed unchanged, with no decoding, trimming or length check.
     */
    @Override
    public void OnRecvConfMessage(int termId, String message) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRecvConfMessage(termId, message);
            }
        }
    }

    /**
     * Kept apart from OnCasRecvConfSharePropertiesChange; listeners get this event on
     * OnRecvConfSharePropertiesChange only.
     */
    @Override
    public void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags flags, SRConfigureDualVideo dualVideo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRecvConfSharePropertiesChange(flags, dualVideo);
            }
        }
    }

    /**
     * termId and dualVideo are forwarded together, and the object reference is shared among
     * listeners.
     */
    @Override
    public void OnRecvDualVideoOpen(int termId, SRConfigureDualVideo dualVideo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRecvDualVideoOpen(termId, dualVideo);
            }
        }
    }

    /**
     * A status change is forwarded with no comparison to a previous status, because none is
     * stored.
     */
    @Override
    public void OnRecvDualVideoStatusChange(SRConfigureDualVideo dualVideo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRecvDualVideoStatusChange(dualVideo);
            }
        }
    }

    /**
     * Kept apart from OnRecvConfMessage; the same termId and message shape is relayed on its own
     * method.
     */
    @Override
    public void OnRecvIMMessage(int termId, String message) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRecvIMMessage(termId, message);
            }
        }
    }

    /**
     * Only termId is forwarded; the class does not act on the request itself.
     */
    @Override
    public void OnReqAssistVideoProxy(int termId) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnReqAssistVideoProxy(termId);
            }
        }
    }

    /**
     * The list is forwarded even when success is false; listeners must check success and abnormal
     * before using it.
     */
    @Override
    public void OnRspConfGroupMeetingRoomTerLists(boolean success, SRConferenceAbnormal abnormal, ArrayList<OnceGroupTermsInfo> groupTermsList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRspConfGroupMeetingRoomTerLists(success, abnormal, groupTermsList);
            }
        }
    }

    /**
     * rollCallStatus is passed by reference to each listener in registration order.
     */
    @Override
    public void OnRspConfRollCallInfoStatus(SRConfRollCallStatus rollCallStatus) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRspConfRollCallInfoStatus(rollCallStatus);
            }
        }
    }

    /**
     * confStatus goes out alongside success and abnormal regardless of outcome, with no null
     * check.
     */
    @Override
    public void OnRspConfStatus(boolean success, ConfStatus confStatus, SRConferenceAbnormal abnormal) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRspConfStatus(success, confStatus, abnormal);
            }
        }
    }

    /**
     * Each page arrives as its own dispatch. Nothing here collects pages, so listeners must use
     * pageIndex and total to assemble the full list, for example three calls for pages 0, 1 and 2.
     */
    @Override
    public void OnRspConfTermList(boolean success, SRConferenceAbnormal abnormal, int pageIndex, int total, ArrayList<TermInfo> termList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRspConfTermList(success, abnormal, pageIndex, total, termList);
            }
        }
    }

    /**
     * The result is forwarded whether or not the join succeeded; termId and groupMeetingRoomInfo
     * go out as received even on failure.
     */
    @Override
    public void OnRspJoinConf(boolean success, SRConferenceAbnormal abnormal, int termId, GroupMeetingRoomInfo groupMeetingRoomInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRspJoinConf(success, abnormal, termId, groupMeetingRoomInfo);
            }
        }
    }

    /**
     * success and abnormal pass straight through; the class does not retry or change its state on
     * failure.
     */
    @Override
    public void OnRspSendDualVideo(boolean success, SRConferenceAbnormal abnormal) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRspSendDualVideo(success, abnormal);
            }
        }
    }

    /**
     * joinCasContent is forwarded together with the outcome flags, unchanged, whatever the
     * outcome.
     */
    @Override
    public void OnRspTerJoinCAS(boolean success, SRConferenceAbnormal abnormal, RspJoinCasContent joinCasContent) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnRspTerJoinCAS(success, abnormal, joinCasContent);
            }
        }
    }

    /**
     * screenId is forwarded as received. No label state is kept here to clear.
     */
    @Override
    public void OnScreenClearLabel(int screenId) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnScreenClearLabel(screenId);
            }
        }
    }

    /**
     * labelAttr is passed by reference, so listeners share one instance.
     */
    @Override
    public void OnScreenDrawLabel(SRScreenLableAttr labelAttr) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnScreenDrawLabel(labelAttr);
            }
        }
    }

    /**
     * layoutList is one shared reference; an empty list is delivered as it is.
     */
    @Override
    public void OnScreenSRLayoutInfo(ArrayList<SRLayoutInfo> layoutList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnScreenSRLayoutInfo(layoutList);
            }
        }
    }

    /**
     * The name is forwarded unchanged, and no previous name is kept for comparison.
     */
    @Override
    public void OnTermChangeName(int termId, String name) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnTermChangeName(termId, name);
            }
        }
    }

    /**
     * The hand-up flag goes out per term per event; the class keeps no count of raised hands.
     */
    @Override
    public void OnTermHandUp(int termId, boolean handUp) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnTermHandUp(termId, handUp);
            }
        }
    }

    /**
     * abnormal is forwarded with the termId whether the leave was normal or not, since nothing
     * here inspects it.
     */
    @Override
    public void OnTermLeave(int termId, SRConferenceAbnormal abnormal) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnTermLeave(termId, abnormal);
            }
        }
    }

    /**
     * Kept apart from OnTermLeave; listeners receive this event on OnTermLeaveCAS only.
     */
    @Override
    public void OnTermLeaveCAS(int termId, SRConferenceAbnormal abnormal) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnTermLeaveCAS(termId, abnormal);
            }
        }
    }

    /**
     * Mirrors OnLockVideo with its own method, and termIds is shared by reference.
     */
    @Override
    public void OnUnLockVideo(int termId, ArrayList<Integer> termIds) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnUnLockVideo(termId, termIds);
            }
        }
    }

    /**
     * termList is forwarded as one reference. No merge with earlier additions happens here.
     */
    @Override
    public void OnUpdateAddPaticipants(ArrayList<TermInfo> termList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnUpdateAddPaticipants(termList);
            }
        }
    }

    /**
     * Removals are relayed as a list without checking that the terms were added before.
     */
    @Override
    public void OnUpdateDelPaticipants(ArrayList<TermInfo> termList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnUpdateDelPaticipants(termList);
            }
        }
    }

    /**
     * Both lists are forwarded by reference: allSources and changedSources are distinct arguments,
     * so a listener can use either one.
     */
    @Override
    public void OnVideoSourceAdd(int termId, ArrayList<SRSourceInfo> allSources, ArrayList<SRSourceInfo> changedSources) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnVideoSourceAdd(termId, allSources, changedSources);
            }
        }
    }

    /**
     * sourceList is passed through unchanged; no diff against earlier names is computed here.
     */
    @Override
    public void OnVideoSourceNameChange(int termId, ArrayList<SRSourceInfo> sourceList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnVideoSourceNameChange(termId, sourceList);
            }
        }
    }

    /**
     * Priority changes are relayed as the list received, in its original order.
     */
    @Override
    public void OnVideoSourcePriorityChange(int termId, ArrayList<SRSourceInfo> sourceList) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnVideoSourcePriorityChange(termId, sourceList);
            }
        }
    }

    /**
     * Same argument shape as OnVideoSourceAdd; the two lists reach listeners unchanged.
     */
    @Override
    public void OnVideoSourceRemove(int termId, ArrayList<SRSourceInfo> allSources, ArrayList<SRSourceInfo> changedSources) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OnVideoSourceRemove(termId, allSources, changedSources);
            }
        }
    }

    /**
     * termId and groupMeetingRoomInfo are forwarded together as received.
     */
    @Override
    public void OndIndTerJoinedGroupMeetingRoom(int termId, GroupMeetingRoomInfo groupMeetingRoomInfo) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.OndIndTerJoinedGroupMeetingRoom(termId, groupMeetingRoomInfo);
            }
        }
    }

    /**
     * result is forwarded as the same SRResult instance to each listener.
     */
    @Override
    public void onChannelEndIndication(SRResult result) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.onChannelEndIndication(result);
            }
        }
    }

    /**
     * Each quality report is relayed at whatever rate it arrives; nothing is averaged or throttled
     * here.
     */
    @Override
    public void onLocalAudioQualityStats(AudioQualityObserver audioQuality) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.onLocalAudioQualityStats(audioQuality);
            }
        }
    }

    /**
     * The error code is only relayed. Listeners stay registered afterwards, and no recovery
     * happens in this class.
     */
    @Override
    public void onServerError(SR_ERROR_CODE_TYPE errorCode) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.onServerError(errorCode);
            }
        }
    }

    /**
     * okCode is forwarded unchanged to each listener in registration order.
     */
    @Override
    public void onServerOk(SR_OK_CODE_TYPE okCode) {
        if (this.mListeners != null && !this.mListeners.isEmpty()) {
            Iterator<SRCallBack> iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                SRCallBack listener = iterator.next();
                listener.onServerOk(okCode);
            }
        }
    }
}
