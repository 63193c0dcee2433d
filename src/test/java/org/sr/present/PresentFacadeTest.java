/*
 * Exercises the presenter's room controls, member and chat queries, chat-conversation bookkeeping,
 * and the hop of engine callbacks onto the UI thread. Every test runs in a meeting opened by
 * PresentMeeting.join before it and left after it. Assertions read the presenter's getters
 * directly, or look for page calls in the shared log through saw and idle, which only delegate to
 * PresentMeeting. Because the presenter and the log are static, a test must clear events before it
 * looks for a call it expects to be new.
 */
package org.sr.present;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.SRVideoPresenterCallBack;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.present.view.main.IMainPage;
import org.sr.present.view.term.ITermPage;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The presenter facade as the meeting screens call it, over the meeting SDK and the engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "org.sr.present.configure.")
public class PresentFacadeTest {
    /**
     * The same list object as PresentMeeting.events, so clearing it here also clears what saw
     * searches.
     */
    final List<String> events = PresentMeeting.events;
    SRVideoPresenter presenter;

    boolean saw(String call) {
        return PresentMeeting.saw(call);
    }

    void idle() throws InterruptedException {
        PresentMeeting.idle();
    }

    @Before
    public void join() throws Exception {
        presenter = PresentMeeting.join();
    }

    @org.junit.After
    public void leave() throws Exception {
        PresentMeeting.leave();
    }

    /** Joining, then the room, mic, speaker and hand-up controls of the meeting screen's bar. */
    @Test
    public void roomControlsReachTheEngine() throws Exception {
        // The join confirmation stays in the log after PresentMeeting.join, so it is checked
        // before the log is cleared.
        assertTrue(saw("onRoomJoinConfirm"));
        events.clear();
        // Toggling from the current value keeps the test independent of the room's starting lock
        // state.
        boolean locked = presenter.getLockStatus();
        presenter.lockRoom(!locked);
        idle();
        assertEquals(!locked, presenter.getLockStatus());
        presenter.changeMicState(true);
        idle();
        // Only the status code of the mic update is matched here, not its isOn flag.
        assertTrue(saw("onRoomStatusUpdate[SRRoomStatus{status=20221324"));
        // The speaker value is captured first, so after changeSpeaker the check only needs it to
        // differ, whichever output was active.
        RConstants.eRPlayoutType speaker = presenter.getSpeakerStatus();
        presenter.changeSpeaker();
        idle();
        assertTrue(saw("onSpeakerSwitch["));
        assertTrue(speaker != presenter.getSpeakerStatus());
        // Passing false ends with the hand raised, as both getHandsUpStatus and the isOn=true
        // status update show.
        presenter.changeHandStatus(false);
        idle();
        assertTrue(presenter.getHandsUpStatus());
        assertTrue(saw("onRoomStatusUpdate[SRRoomStatus{status=20221326, isOn=true"));
    }

    /** The member list and the chair as the term page reads them, and a chat message sent to all. */
    @Test
    public void membersAndChat() {
        // values()[0] picks the first user-list type declared in the enum.
        List<RUserInfo> users = presenter.getUserList(RConstants.eRUserListType.values()[0]);
        assertTrue(users.stream().anyMatch(u -> u.getUserId() == 100 && "alice".equals(u.getUserName())));
        assertEquals(100, presenter.getCurrentUserId());
        assertTrue(presenter.isMaster());
        // The receiver list holds 0, the id these tests use for the everyone conversation; the
        // presenter reports true when it accepts the message.
        assertTrue(presenter.setRoomChatMessage(new ArrayList<>(List.of(0)), "hi"));
    }

    /** An engine event from the engine's own thread reaches the attached page on the UI thread. */
    @Test
    public void engineEventsReachThePageOnTheUiThread() throws Exception {
        events.clear();
        // The callback runs on a plain thread that is joined, so it has finished by the next line;
        // the empty log shows the page call was posted rather than made on that thread.
        Thread engineThread = new Thread(() -> SRVideoPresenterCallBack.getInstance().getRRoomCallBack().onRoomChatMessageConfirm(7, ""));
        engineThread.start();
        engineThread.join();
        assertTrue(events.isEmpty());
        // Only draining the main looper delivers the call, and the exact entry has no off-ui
        // suffix, so the page was called on the main looper.
        idle();
        assertTrue(events.contains("onRoomChatMessage[7, ]"));
    }

    /** Chat: everyone and the members, a private message received, its conversation read. */
    @Test
    public void chatConversations() {
        // Starts from an empty conversation list, so only the entries made in this test are
        // counted.
        presenter.setChatUserList(new ArrayList<>());
        RChatUserInfo bob = new RChatUserInfo();
        bob.setUserId(7);
        bob.setOnLine(true);
        // Adding member 7 as online puts a conversation for that user in the list.
        presenter.updateChatUserList(bob, true);
        ChatMessage hello = new ChatMessage();
        hello.setFrom_suid(7);
        // Type 0 with sender 7 goes into user 7's conversation, while the type 1 message below
        // goes into the everyone conversation.
        hello.setType(0);
        presenter.updateChatMessage(hello, true);
        ChatMessage toAll = new ChatMessage();
        toAll.setType(1);
        presenter.updateChatMessage(toAll, true);
        // The conversation with everyone (user 0) comes first, then Bob's; both have news.
        assertEquals(0, presenter.getChatUserList().get(0).getUserId());
        assertFalse(presenter.getChatUserList().get(0).isRead());
        assertFalse(presenter.getChatUserList().get(1).isRead());
        // Reading user 7's messages with true marks each returned message and the conversation as
        // read, as the next line checks; the everyone message stays unread.
        assertEquals(List.of(hello), presenter.getChatMessageList(7, true));
        assertTrue(hello.isRead() && presenter.getChatUserList().get(1).isRead());
        assertFalse(toAll.isRead());
        // The member is marked offline and then deleted by id, which leaves only the everyone
        // conversation, so the size is 1.
        presenter.updateChatUserList(bob, false);
        presenter.deleteOfflineUser(7);
        assertEquals(1, presenter.getChatUserList().size());
    }
}
