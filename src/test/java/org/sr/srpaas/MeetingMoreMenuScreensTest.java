package org.sr.srpaas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.annotation.GraphicsMode;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.ParticipantListViewActivity;
import org.sr.srpaas.activity.SRPaasInviteActivity;
import org.sr.srpaas.view.dialog.SecondSureDialog;

import java.net.URI;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the chair of a meeting joined on a phone through the SDK starts from the more menu (recording
 * on the engine, the invite page) and the online invite of an offline member from the participant list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.fenratia.srpaas.base.contant.")
public class MeetingMoreMenuScreensTest {
    /**
     * Set by each test; it stays null if setup throws first, and MeetingRoom.end then skips
     * stopping a platform.
     */
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        // Runs even after a failed assertion, so a meeting still on does not carry its static
        // state into the next test.
        MeetingRoom.end(server);
    }

    @Test
    public void recordStartsThenStopsOnTheEngine() throws Exception {
        server = MeetingRoom.join("1", true);
        MeetingRoom.more(R.string.srpaas_record_meeting);
        // Recording is not started directly: the entry first asks for confirmation in this dialog.
        assertTrue(Screens.dialog() instanceof SecondSureDialog);
        Screens.click("btn_sure");
        EntryScreensTest.await("recording", () -> SRVideoPresenter.getInstance().getRecordStatus());
        // The same entry now stops the recording and asks for confirmation again before btn_sure.
        MeetingRoom.more(R.string.srpaas_record_meeting);
        Screens.click("btn_sure");
        EntryScreensTest.await("stopped", () -> !SRVideoPresenter.getInstance().getRecordStatus());
    }

    @Test
    public void inviteOpensTheInvitePageOfTheMeeting() throws Exception {
        server = MeetingRoom.join("1", true);
        // join created exactly one meeting on this platform, so the first key is its id.
        String confId = server.meetings.keySet().iterator().next();
        MeetingRoom.more(R.string.srpaas_invite);
        EntryScreensTest.await("invite page", () -> Screens.top() instanceof SRPaasInviteActivity);
        String text = Screens.<TextView>view("invite_page_tv").getText().toString();
        // The page text is the failure message, so a mismatch shows what the page held instead.
        assertTrue(text, text.contains(confId));
    }

    @Test
    public void inviteOnlineFromTheListReachesTheMember() throws Exception {
        server = MeetingRoom.join("1", true);
        Screens.addUser(server, "bob:Secret#2");
        // Setting the token directly lets the websocket log in as bob without an HTTP login.
        server.users.get("bob").put("token", "tok-bob");
        List<String> pushed = new CopyOnWriteArrayList<>();
        // The websocket is served on the port after the platform's HTTP port.
        WebSocketClient bob = new WebSocketClient(new URI("ws://127.0.0.1:" + (server.port() + 1) + "/1/ws")) {
            public void onOpen(ServerHandshake handshake) {
                send("{\"op\":\"login\",\"token\":\"tok-bob\",\"userid\":\"901\"}");
            }

            public void onMessage(String message) {
                // Called on the websocket's thread while the test thread reads the list, hence the
                // copy-on-write list.
                pushed.add(message);
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        bob.connectBlocking();
        // connectBlocking only waits for the handshake; the login sent in onOpen is handled later,
        // so this polls until 901 is online.
        EntryScreensTest.await("bob online", () -> server.online.containsKey("901"));
        RtcEngineHost.memberInvited(901, "bob");
        MeetingRoom.tapBar("btnParticipant");
        assertTrue(Screens.top() instanceof ParticipantListViewActivity);
        Screens.click("rightLayout");
        // Switches the list to all members, where bob, invited but not joined, is listed.
        Screens.click("btnAll");
        ParticipantControlTest.tapMember("bob");
        MeetingRoom.tap(Screens.top().getString(R.string.srpaas_invite));
        // Passes once any message pushed to bob's socket contains InviteToMeeting.
        EntryScreensTest.await("invited", () -> pushed.toString().contains("InviteToMeeting"));
        bob.close();
    }

    /**
     * On the phone's 320x470 screen a tap brings the bars, each button with its word (head:
     * camera, speaker, end; foot: mute, video, share, participants, more); the more popup's cancel
     * shows, and the share popup's rows hold their words on plain rows.
     */
    @Test
    public void phoneBarsAndPopupsShowEachItemWithItsWord() throws Exception {
        server = MeetingRoom.join("1", true);
        Activity meeting = Screens.top();
        // The bars can be hidden when the meeting opens; a tap at (160, 300), inside the 320x470
        // screen, brings them back and the idle lets them appear.
        if (!meeting.findViewById(Screens.id("footLayout")).isShown()) {
            long t = SystemClock.uptimeMillis();
            meeting.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 300, 0));
            // Same down time, up 50 ms later: a short tap rather than a long press.
            meeting.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 300, 0));
            Screens.idle(800);
        }
        for (String bar : new String[]{"btnHeadCamera", "btnHeadSpeaker", "btnHeadEnd", "btnMute", "btnVideo", "btnShare", "btnParticipant", "btnMore"}) {
            assertWordShown(meeting.findViewById(Screens.id(bar)));
        }
        MeetingRoom.tapBar("btnMore");
        TextView cancel = MeetingRoom.text(MeetingRoom.popup(), "取消");
        assertWordShown(cancel);
        // Closes the more popup first, so the share popup opened next is the last window.
        MeetingRoom.tap(cancel, "取消");
        MeetingRoom.tapBar("btnShare");
        View share = MeetingRoom.popup();
        // One picture of the popup serves every row below.
        Bitmap shown = Screens.picture(share);
        for (String row : new String[]{"共享图片", "共享白板", "共享设置", "取消"}) {
            TextView item = MeetingRoom.text(share, row);
            assertWordShown(item);
            // A plain row behind the word: its corner and its side are one colour.
            int[] at = new int[2];
            item.getLocationInWindow(at);
            // Compares the pixel one in from the row's top-left corner with the pixel one in at
            // half its height; for a row at (0, 400) that is 48 high, (1, 401) against (1, 424).
            assertEquals(row, shown.getPixel(at[0] + 1, at[1] + 1), shown.getPixel(at[0] + 1, at[1] + item.getHeight() / 2));
        }
    }

    /** The view shows, with room for a line of its word below any picture on top of it. */
    private static void assertWordShown(TextView item) {
        String word = item.getText().toString();
        assertTrue(word, !word.isEmpty() && item.isShown());
        // The height must hold the top compound padding, where a top picture sits, plus one line;
        // with padding 60 and line height 20 the row needs at least 80.
        assertTrue(word + " " + item.getHeight(), item.getHeight() >= item.getCompoundPaddingTop() + item.getLineHeight());
    }
}
