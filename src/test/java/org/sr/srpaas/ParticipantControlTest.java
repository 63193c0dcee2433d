package org.sr.srpaas;

import android.hardware.Camera;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.ParticipantListViewActivity;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The participants list and the more menu that open from the meeting screen: the host's control. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.json.config.")
public class ParticipantControlTest {

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The member's row in the list, tapped. */
    private static void tapMember(String name) {
        ListView list = Screens.view("participant_list");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView shown = row.findViewById(R.id.participant_item__name);
            if (shown != null && name.equals(shown.getText().toString())) row.findViewById(R.id.participant_item).performClick();
        }
        Screens.idle(300);
    }

    private static RUserInfo member(String name) {
        for (RUserInfo user : SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All)) {
            if (name.equals(user.getUserName())) return user;
        }
        return null;
    }

    /**
     * On a phone the chair, with Bob and Carol joined, opens the list, mutes and unmutes Bob, locks
     * the focus on him, removes Carol, can't take an empty name, answers Bob's raised hand under
     * forced mute, can't hand on the chair during a roll call, locks the meeting from the more menu,
     * makes Bob the chair, turns the own camera on and off and raises the own hand. One meeting:
     * the SDK keeps it for the whole sandbox, so the jobs of the list go one after another here.
     */
    @Test
    public void hostControlsMembersFromTheList() throws Exception {
        // The phone has a front camera that the app may use.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        MeetingRoom.join("1", true);
        RtcEngineHost.memberJoins(2001, "Bob");
        RtcEngineHost.memberJoins(2002, "Carol");
        Screens.idle(1500);
        Screens.click("btnParticipant");
        assertTrue("list: " + Screens.top(), Screens.top() instanceof ParticipantListViewActivity);
        assertTrue(Screens.<TextView>view("tvTxt").getText().toString().contains("(3/3)"));

        tapMember("Bob");
        assertNotNull("Bob's control menu", Screens.dialog());
        MeetingRoom.tap(string(R.string.srpaas_mute));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Close, member("Bob").getAudioState());
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_cancelMute));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Open, member("Bob").getAudioState());

        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_set_lock_video));
        assertEquals(2001, SRVideoPresenter.getInstance().getLockId().getUserid());
        tapMember("Carol");
        MeetingRoom.tap(string(R.string.srpaas_kick_out));
        Screens.click("btn_sure");
        Screens.idle(1100);
        assertNull(member("Carol"));
        assertTrue(Screens.<TextView>view("tvTxt").getText().toString().contains("(2/2)"));

        Screens.idle(1100);
        Screens.click("stickView");
        assertNotNull("the own control menu", Screens.dialog());
        MeetingRoom.tap(string(R.string.srpaas_update_name));
        Screens.type("change_name_edit", "");
        Screens.click("complete_change_name_btn");
        assertNotNull("the rename dialog stays", Screens.dialog());
        assertEquals("Alice", member("Alice").getUserName());
        Screens.click("cancel_change_name_btn");

        // Under forced mute Bob, muted, raises his hand; the chair lets him speak.
        Screens.click("btn_force_id");
        Screens.click("btn_sure");
        Screens.idle(500);
        assertTrue(SRVideoPresenter.getInstance().isForceMute());
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_mute));
        RtcEngineHost.memberHandUp(2001, true);
        Screens.idle(1100);
        assertTrue(member("Bob").isHandup());
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_agree_apply_speak));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Open, member("Bob").getAudioState());
        assertFalse(member("Bob").isHandup());

        // While the platform's roll call goes on, the chair is not handed on.
        RtcEngineHost.rollCall(SRVideoPresenter.getInstance().getCurrentUserId(), 2001);
        Screens.idle(1100);
        assertTrue(SRVideoPresenter.getInstance().isRollCall());
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_set_prester));
        assertNull("no question during a roll call", Screens.dialog());
        RtcEngineHost.rollCall(0, 0);
        Screens.idle(1100);

        // Back on the meeting screen, the more menu locks the meeting.
        Screens.top().finish();
        Screens.idle(1100);
        Screens.click("btnMore");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View lock = MeetingRoom.text(menu.getContentView(), string(R.string.srpaas_lock_meeting));
        while (!lock.isClickable()) lock = (View) lock.getParent();
        lock.performClick();
        Screens.idle(500);
        assertTrue(SRVideoPresenter.getInstance().getLockStatus());

        // Bob is made the chair from the list.
        Screens.idle(1100);
        Screens.click("btnParticipant");
        tapMember("Bob");
        MeetingRoom.tap(string(R.string.srpaas_set_prester));
        Screens.click("btn_sure");
        Screens.idle(500);
        assertEquals(2001, SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid());

        // The own camera on and off from the own menu.
        Screens.idle(1100);
        Screens.click("stickView");
        MeetingRoom.tap(string(R.string.srpaas_openVideo));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Open, member("Alice").getVideoState());
        Screens.idle(1100);
        Screens.click("stickView");
        MeetingRoom.tap(string(R.string.srpaas_closeVideo));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Close, member("Alice").getVideoState());

        // No longer the chair and muted under forced mute, Alice raises her hand on the meeting screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Screens.top().finish();
        Screens.idle(1100);
        Screens.click("btnMute");
        Screens.idle(500);
        assertTrue(member("Alice").isHandup());
        assertEquals(string(R.string.srpaas_hand_down), Screens.<TextView>view("btnMute").getText().toString());
    }
}
