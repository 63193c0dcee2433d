package org.sr.srpaas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.srpaas.activity.ChattingListActivity;
import org.sr.srpaas.activity.ChattingMessageActivity;
import org.sr.srpaas.util.ChatSetUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The meeting's chat: the list of whom to write to, the group conversation, sending a message; on
 * a pad the list is a dialog over the meeting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.sr.srpaas.config.")
public class MeetingChatScreensTest {
    @Test
    public void chatListThenGroupConversationSends() {
        Activity meeting = MeetingSettingsScreensTest.openMeeting();
        ChatSetUtil.getInstance().mobileOpenChat(meeting);
        Activity list = Screens.follow();
        assertEquals(ChattingListActivity.class, list.getClass());
        assertEquals("会议聊天", Screens.<TextView>view("tvTxt").getText().toString());

        // The group entry (user 0), as the list hands it to the conversation.
        RChatUserInfo everyone = new RChatUserInfo();
        everyone.setOnLine(true);
        Screens.start(ChattingMessageActivity.class, new Intent(list, ChattingMessageActivity.class).putExtra("memberInfo", everyone));
        assertEquals(list.getString(com.fenratia.videolib.R.string.srpaas_all_chat_people), Screens.<TextView>view("tvTxt").getText().toString());
        assertFalse(Screens.view("btn_message_send").isEnabled());
        Screens.type("btn_edit_message", "hello all");
        assertTrue(Screens.view("btn_message_send").isEnabled());
        Screens.click("btn_message_send");
        assertEquals("", Screens.<TextView>view("btn_edit_message").getText().toString());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padOpensChatAsDialogThatBackCloses() {
        Activity meeting = MeetingSettingsScreensTest.openMeeting();
        ChatSetUtil.getInstance().padOpenChat(meeting);
        assertTrue(ChatSetUtil.getInstance().isShowPadChatDialog());
        assertEquals("会议聊天", Screens.<TextView>view("tvContent").getText().toString());
        assertEquals(View.VISIBLE, Screens.view("chat_participant_list").getRootView().getVisibility());
        Screens.click("backLayout");
        assertNull(Screens.dialog());
    }
}
