package org.sr.srpaas;

import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.SRPaasInviteActivity;
import org.sr.srpaas.view.dialog.SecondSureDialog;

import static org.junit.Assert.assertTrue;

/**
 * The more menu of a meeting joined on a phone through the SDK (the user is its chair): recording
 * started and stopped on the engine, and the invite.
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
}
