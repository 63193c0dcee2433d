/*
 * Joins a meeting through the SDK's joinMeeting with a token from the platform's login API, leaves
 * it, then reads the meeting-history service. The test checks that the first entry is that meeting
 * and that it has an end time. The finally block leaves again, disconnects the push socket and
 * stops the server, so a failure part way through does not leave a meeting or socket open for
 * later tests.
 */
package org.sr.srpaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.server.MeetServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.sr.srpaas.third.HuiJianSdk;

import java.util.List;

/** The local meeting history as the meeting screen keeps it: a meeting entered, then left. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.")
public class BusinessMeetHistoryTest {
    @Test
    public void meetingScreenKeepsLocalHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MeetServer server = MeetingRoom.platform();
        try {
            // The text after the colon is the meeting password, empty here.
            Screens.addMeeting(server, "alice", "86004321:");
            // The password is sent as its MD5 digest; the suid and token from the reply are what
            // joinMeeting needs.
            JSONObject alice = Screens.post(server, "/api/v3/user/login", "appId=jtapp&secretKey=jtapp-secret&type=2&account=alice&pwd="
                    + MeetServer.md5("Secret#1")).getJSONObject("data");
            // The listener is added before joinMeeting so the in-meeting state is not missed.
            EntryScreensTest.listen();
            HuiJianSdk.getInstance().joinMeeting(app, "jtapp", "jtapp-secret", server.domain(), alice.getString("suid"),
                    alice.getString("token"), "Ann", "86004321", "", false, true);
            Screens.follow();
            EntryScreensTest.await("in the meeting", () -> EntryScreensTest.states.contains(1));
            EntryScreensTest.leaveMeeting();
            List<RRoomInfo> history = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(app).getMeetHistory();
            // A stored room id may carry a suffix after an at sign, so only the part before it is
            // compared.
            assertEquals("86004321", history.get(0).getRoomId().split("@")[0]);
            assertNotNull(history.get(0).getEndTime());
        } finally {
            EntryScreensTest.leaveMeeting();
            HuiJianSdk.getInstance().disConnectWS();
            server.stop();
        }
    }
}
