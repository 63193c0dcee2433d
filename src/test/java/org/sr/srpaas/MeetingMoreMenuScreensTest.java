package org.sr.srpaas;

import android.os.Looper;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.server.MeetServer;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.ParticipantListViewActivity;
import org.sr.srpaas.activity.SRPaasInviteActivity;
import org.sr.srpaas.view.dialog.SecondSureDialog;

import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the chair of a meeting joined on a phone through the SDK starts from the more menu (recording
 * on the engine, the invite page) and the online invite of an offline member from the participant list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.fenratia.srpaas.base.contant.")
public class MeetingMoreMenuScreensTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.leave();
        server.stop();
    }

    @Test
    public void recordStartsThenStopsOnTheEngine() throws Exception {
        server = MeetingRoom.join("1", true);
        MeetingRoom.more(R.string.srpaas_record_meeting);
        assertTrue(Screens.dialog() instanceof SecondSureDialog);
        Screens.click("btn_sure");
        EntryScreensTest.await("recording", () -> SRVideoPresenter.getInstance().getRecordStatus());
        MeetingRoom.more(R.string.srpaas_record_meeting);
        Screens.click("btn_sure");
        EntryScreensTest.await("stopped", () -> !SRVideoPresenter.getInstance().getRecordStatus());
    }

    @Test
    public void inviteOpensTheInvitePageOfTheMeeting() throws Exception {
        server = MeetingRoom.join("1", true);
        String confId = server.meetings.keySet().iterator().next();
        MeetingRoom.more(R.string.srpaas_invite);
        EntryScreensTest.await("invite page", () -> Screens.top() instanceof SRPaasInviteActivity);
        String text = Screens.<TextView>view("invite_page_tv").getText().toString();
        assertTrue(text, text.contains(confId));
    }

    @Test
    public void inviteOnlineFromTheListReachesTheMember() throws Exception {
        server = MeetingRoom.join("1", true);
        Screens.addUser(server, "bob:Secret#2");
        server.users.get("bob").put("token", "tok-bob");
        List<String> pushed = new CopyOnWriteArrayList<>();
        WebSocketClient bob = new WebSocketClient(new URI("ws://127.0.0.1:" + (server.port() + 1) + "/1/ws")) {
            public void onOpen(ServerHandshake handshake) {
                send("{\"op\":\"login\",\"token\":\"tok-bob\",\"userid\":\"901\"}");
            }

            public void onMessage(String message) {
                pushed.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        bob.connectBlocking();
        EntryScreensTest.await("bob online", () -> server.online.containsKey("901"));
        RtcEngineHost.memberInvited(901, "bob");
        for (int i = 0; i < 60 && !(Screens.top() instanceof ParticipantListViewActivity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Screens.click("btnParticipant");
        }
        Screens.click("rightLayout");
        Screens.click("btnAll");
        ParticipantControlTest.tapMember("bob");
        MeetingRoom.tap(Screens.top().getString(R.string.srpaas_invite));
        EntryScreensTest.await("invited", () -> pushed.toString().contains("InviteToMeeting"));
        bob.close();
    }
}
