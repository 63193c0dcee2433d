package org.sr.srpaas;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.fenratia.huijian.server.MeetServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.srpaas.activity.CASParticipantListViewActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The participant list of a seminar (conference type 5): the guests' tab and the audience's. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.json.model.")
public class ParticipantCasListTest {

    /**
     * The chair of a seminar with Bob as a guest, and Dave of the audience asking the platform to
     * speak, sees Bob among the guests and Dave in the audience (one meeting for the sandbox).
     */
    @Test
    public void seminarListShowsGuestsAndAudience() throws Exception {
        MeetServer server = MeetingRoom.join("5", true);
        String confId = server.meetings.keySet().iterator().next();
        Screens.addUser(server, "dave:Secret#2");
        server.users.get("dave").put("token", "tok-dave");
        HttpURLConnection c = (HttpURLConnection) new URL(server.domain() + "/audient/askForPresidium").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("token=tok-dave&confId=" + confId).getBytes());
        assertEquals(200, c.getResponseCode());
        RtcEngineHost.memberJoins(2001, "Bob");
        Screens.idle(1500);

        Screens.click("btnParticipant");
        assertTrue("list: " + Screens.top(), Screens.top() instanceof CASParticipantListViewActivity);
        Screens.idle(1000);
        View root = Screens.top().getWindow().getDecorView();
        assertNotNull("Bob among the guests", MeetingRoom.text(root, "Bob"));
        Screens.<ViewPager>view("casViewpager").setCurrentItem(1);
        Screens.idle(1000);
        assertNotNull("Dave in the audience", MeetingRoom.text(root, "dave"));
    }
}
