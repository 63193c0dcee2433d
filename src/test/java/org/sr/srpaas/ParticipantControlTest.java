package org.sr.srpaas;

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
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.ParticipantListViewActivity;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
     * On a phone the chair, with Bob joined, opens the list, mutes Bob, can't take an empty name,
     * and locks the meeting from the more menu (one meeting: the SDK keeps it for the test run).
     */
    @Test
    public void hostMutesAMemberAndAnEmptyNameIsRefused() throws Exception {
        MeetingRoom.join("1", true);
        RtcEngineHost.memberJoins(2001, "Bob");
        Screens.idle(1500);
        Screens.click("btnParticipant");
        assertTrue("list: " + Screens.top(), Screens.top() instanceof ParticipantListViewActivity);
        assertTrue(Screens.<TextView>view("tvTxt").getText().toString().contains("(2/2)"));

        tapMember("Bob");
        assertNotNull("Bob's control menu", Screens.dialog());
        MeetingRoom.tap(string(R.string.srpaas_mute));
        Screens.idle(500);
        assertEquals(RConstants.eRDevSate.Dev_Close, member("Bob").getAudioState());

        Screens.idle(1100);
        Screens.click("stickView");
        assertNotNull("the own control menu", Screens.dialog());
        MeetingRoom.tap(string(R.string.srpaas_update_name));
        Screens.type("change_name_edit", "");
        Screens.click("complete_change_name_btn");
        assertNotNull("the rename dialog stays", Screens.dialog());
        assertEquals("Alice", member("Alice").getUserName());

        // Back on the meeting screen, the more menu locks the meeting.
        Screens.click("cancel_change_name_btn");
        Screens.top().finish();
        Screens.idle(1100);
        Screens.click("btnMore");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View lock = MeetingRoom.text(menu.getContentView(), string(R.string.srpaas_lock_meeting));
        while (!lock.isClickable()) lock = (View) lock.getParent();
        lock.performClick();
        Screens.idle(500);
        assertTrue(SRVideoPresenter.getInstance().getLockStatus());
    }
}
