/*
 * Robolectric tests of the chair's controls in a phone's participants list and the meeting
 * screen's more menu. Before each test the device gets a front camera, the meeting is joined, Bob
 * (2001) and Carol (2002) join through the engine host, and the list activity is opened from the
 * bar. Tests tap a member's row, pick an option by its string, and check the result on the
 * SRVideoPresenter singleton or on member(). The helpers forceMute and makeBobTheChair build up
 * combined states for later tests, and tearDown ends the server.
 */
package org.sr.srpaas;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.ParticipantListViewActivity;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.sr.srpaas.MeetingRoom.member;
import static org.sr.srpaas.MeetingRoom.string;

/**
 * The participants list and the more menu that open from the meeting screen: the host's control.
 * On a phone the chair, with Bob and Carol joined, has the list open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.json.config.")
public class ParticipantControlTest {
    /**
     * Set in setUp and handed to MeetingRoom.end in tearDown.
     */
    private MeetServer server;

    /** The member's row in the list, tapped. */
    static void tapMember(String name) {
        // Rows come from the adapter for every position, not from laid-out children, so rows
        // scrolled out of view are reached as well.
        ListView list = Screens.view("participant_list");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The click goes to this freshly built row, so it only acts through listeners that
            // getView sets on it.
            View row = list.getAdapter().getView(i, null, list);
            TextView shown = row.findViewById(R.id.participant_item__name);
            // The name must match exactly, and a row without a name view is skipped; every
            // matching row is clicked.
            if (shown != null && name.equals(shown.getText().toString())) row.findViewById(R.id.participant_item).performClick();
        }
        // Gives the tapped row's menu time to show before the caller checks it.
        Screens.idle(300);
    }

    @Before
    public void setUp() throws Exception {
        MeetingRoom.frontCamera();
        server = MeetingRoom.join("1", true);
        RtcEngineHost.memberJoins(2001, "Bob");
        RtcEngineHost.memberJoins(2002, "Carol");
        // The list is opened only once both members exist, so their rows are in it.
        EntryScreensTest.await("Bob and Carol in", () -> member("Bob") != null && member("Carol") != null);
        MeetingRoom.tapBar("btnParticipant");
        // The participants list is an activity, not a dialog, so top() is checked.
        assertTrue("list: " + Screens.top(), Screens.top() instanceof ParticipantListViewActivity);
    }

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    @Test
    public void memberIsMutedAndUnmuted() {
        tapMember("Bob");
        assertNotNull("Bob's control menu", Screens.dialog());
        MeetingRoom.tap(string(R.string.srpaas_mute));
        Screens.idle(500);
        // Muting shows on Bob's member as Dev_Close, and cancelling the mute shows as Dev_Open.
        assertEquals(RConstants.eRDevSate.Dev_Close, member("Bob").getAudioState());
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_cancelMute));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Open, member("Bob").getAudioState());
    }

    @Test
    public void focusIsLockedOnAMember() {
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_set_lock_video));
        // 2001 is the id Bob joined with in setUp.
        assertEquals(2001, SRVideoPresenter.getInstance().getLockId().getUserid());
    }

    @Test
    public void memberIsRemoved() {
        // The count is three with Bob and Carol joined; after Carol is removed it must read (2/2).
        assertTrue(Screens.<TextView>view("tvTxt").getText().toString().contains("(3/3)"));
        tapMember("Carol");
        MeetingRoom.tap(string(R.string.srpaas_kick_out));
        Screens.click("btn_sure");
        Screens.idle(1100);
        assertNull(member("Carol"));
        assertTrue(Screens.<TextView>view("tvTxt").getText().toString().contains("(2/2)"));
    }

    @Test
    public void emptyNameIsRefused() {
        // stickView opens the user's own control menu, not a member's.
        Screens.click("stickView");
        assertNotNull("the own control menu", Screens.dialog());
        MeetingRoom.tap(string(R.string.srpaas_update_name));
        Screens.type("change_name_edit", "");
        Screens.click("complete_change_name_btn");
        // An empty name leaves the rename dialog open and keeps the name Alice; the dialog is then
        // cancelled.
        assertNotNull("the rename dialog stays", Screens.dialog());
        assertEquals("Alice", member("Alice").getUserName());
        Screens.click("cancel_change_name_btn");
    }

    /** Forced mute on, from the list, as the chair answers it. */
    private static void forceMute() {
        Screens.click("btn_force_id");
        Screens.click("btn_sure");
        Screens.idle(500);
        // Fails the calling test if forced mute did not turn on after the confirmation.
        assertTrue(SRVideoPresenter.getInstance().isForceMute());
    }

    /** Under forced mute Bob, muted, raises his hand; the chair lets him speak. */
    @Test
    public void raisedHandUnderForcedMuteIsLetSpeak() {
        forceMute();
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_mute));
        // Bob's hand is raised through the engine host with his id 2001.
        RtcEngineHost.memberHandUp(2001, true);
        Screens.idle(1100);
        assertTrue(member("Bob").isHandup());
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_agree_apply_speak));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Open, member("Bob").getAudioState());
        // Letting Bob speak must both open his audio and lower his hand.
        assertFalse(member("Bob").isHandup());
    }

    /** While the platform's roll call goes on, the chair is not handed on. */
    @Test
    public void chairIsNotHandedOnDuringARollCall() {
        RtcEngineHost.rollCall(SRVideoPresenter.getInstance().getCurrentUserId(), 2001);
        Screens.idle(1100);
        // The roll call must be reported on before the handover is tried.
        assertTrue(SRVideoPresenter.getInstance().isRollCall());
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_set_prester));
        // With a roll call running, no confirmation dialog may appear.
        assertNull("no question during a roll call", Screens.dialog());
        // The roll call is sent again with 0, 0 after the check.
        RtcEngineHost.rollCall(0, 0);
        Screens.idle(1100);
    }

    /** Back on the meeting screen, the more menu locks the meeting. */
    @Test
    public void moreMenuLocksTheMeeting() {
        // Finishing the list lets the next idle destroy it and resume the meeting screen it
        // covered, where the more menu lives.
        Screens.top().finish();
        Screens.idle(300);
        MeetingRoom.more(R.string.srpaas_lock_meeting);
        assertTrue(SRVideoPresenter.getInstance().getLockStatus());
    }

    /** Bob is made the chair from the list. */
    private static void makeBobTheChair() {
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_set_prester));
        Screens.click("btn_sure");
        Screens.idle(500);
        // Passes only if the room's chair id is Bob's 2001.
        assertEquals(2001, SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid());
    }

    @Test
    public void memberIsMadeTheChair() {
        makeBobTheChair();
    }

    /** The own camera on and off from the own menu. */
    @Test
    public void ownCameraTurnsOnAndOff() {
        Screens.click("stickView");
        MeetingRoom.tap(string(R.string.srpaas_openVideo));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Open, member("Alice").getVideoState());
        Screens.idle(1100);
        Screens.click("stickView");
        MeetingRoom.tap(string(R.string.srpaas_closeVideo));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Close, member("Alice").getVideoState());
    }

    /** No longer the chair and muted under forced mute, Alice raises her hand on the meeting screen. */
    @Test
    public void ownHandGoesUpUnderForcedMuteOnceNotTheChair() {
        forceMute();
        makeBobTheChair();
        // The microphone permission is granted before btnMute is tapped on the meeting screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Screens.top().finish();
        Screens.idle(300);
        MeetingRoom.tapBar("btnMute");
        Screens.idle(500);
        assertTrue(member("Alice").isHandup());
        // With Alice no longer the chair and forced mute on, btnMute raises her hand and its label
        // becomes the hand-down string.
        assertEquals(string(R.string.srpaas_hand_down), Screens.<TextView>view("btnMute").getText().toString());
    }
}
