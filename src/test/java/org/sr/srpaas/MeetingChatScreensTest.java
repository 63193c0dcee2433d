package org.sr.srpaas;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.srpaas.activity.ChattingListActivity;
import org.sr.srpaas.activity.ChattingMessageActivity;
import org.sr.srpaas.util.ChatSetUtil;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The meeting's chat: the list of whom to write to, the group conversation, sending a message; on
 * a pad the list is a dialog over the meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.sr.srpaas.config.")
public class MeetingChatScreensTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    /**
     * In a meeting joined on a phone with Bob and Carol, the chat list offers everyone first; a
     * message to everyone reaches both of them, and Bob's answer to everyone shows.
     */
    @Test
    public void everyoneConversationReachesTheMembersAndShowsTheirAnswer() throws Exception {
        server = MeetingRoom.join("1", true);
        RtcEngineHost.memberJoins(2001, "Bob");
        RtcEngineHost.memberJoins(2002, "Carol");
        Screens.idle(1500);
        MeetingRoom.more(R.string.srpaas_chat_meeting);
        assertTrue(Screens.top() instanceof ChattingListActivity);
        assertEquals("会议聊天", Screens.<TextView>view("tvTxt").getText().toString());
        ListView list = Screens.view("chat_participant_list");
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(0, ((RChatUserInfo) list.getAdapter().getItem(0)).getUserId());

        String everyone = Screens.top().getString(R.string.srpaas_all_chat_people);
        MeetingRoom.tap(everyone);
        assertTrue(Screens.top() instanceof ChattingMessageActivity);
        assertEquals(everyone, Screens.<TextView>view("tvTxt").getText().toString());
        assertFalse(Screens.view("btn_message_send").isEnabled());
        Screens.type("btn_edit_message", "hello all");
        MeetingRoom.tap("发送");
        assertEquals("", Screens.<TextView>view("btn_edit_message").getText().toString());
        assertTrue(RtcEngineHost.received(2001).toString().contains("hello all"));
        assertTrue(RtcEngineHost.received(2002).toString().contains("hello all"));

        RtcEngineHost.memberSendsMessage(2001, 0, "hi Alice");
        Screens.idle(500);
        assertNotNull("Bob's answer", MeetingRoom.text(Screens.top().getWindow().getDecorView(), "hi Alice"));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padOpensChatAsDialogThatBackCloses() {
        Activity meeting = MeetingSettingsScreensTest.openMeeting();
        ChatSetUtil.getInstance().padOpenChat(meeting);
        assertTrue(ChatSetUtil.getInstance().isShowPadChatDialog());
        // Opening it again replaces the dialog; the old one's dismissal leaves the new one open.
        ChatSetUtil.getInstance().padOpenChat(meeting);
        Screens.idle(300);
        assertTrue(ChatSetUtil.getInstance().isShowPadChatDialog());
        assertEquals("会议聊天", Screens.<TextView>view("tvContent").getText().toString());
        assertEquals(View.VISIBLE, Screens.view("chat_participant_list").getRootView().getVisibility());
        Screens.click("backLayout");
        assertNull(Screens.dialog());
    }
}
