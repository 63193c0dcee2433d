package org.sr.srpaas;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.view.dialog.SecondSureDialog;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.sr.srpaas.MeetingRoom.member;
import static org.sr.srpaas.MeetingRoom.string;
import static org.sr.srpaas.MeetingRoom.tapBar;

/** The chair's controls on a TV box's meeting screen: each asks its question first and acts on the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.contant.")
public class ParticipantBoxControlTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    /** Taps that option of the member's menu: the remote scrolls to it and presses its picture, above its name. */
    private static void option(int label) {
        RecyclerView options = Screens.view("tv_partivipant_control_list");
        options.scrollToPosition(options.getAdapter().getItemCount() - 1);
        Screens.idle(300);
        ((View) MeetingRoom.text(options, string(label)).getParent()).findViewById(Screens.id("control_img")).performClick();
        Screens.idle(300);
    }

    /** The question of the showing confirmation. */
    private static String asked() {
        assertTrue("a confirmation: " + Screens.dialog(), Screens.dialog() instanceof SecondSureDialog);
        return Screens.<TextView>view("show_txt").getText().toString();
    }

    /**
     * The chair, with Bob and Carol joined, records the meeting from the more menu, then in the
     * participants list turns forced mute down and on, removes Carol from her row's menu and makes
     * Bob the chair from his.
     */
    @Test
    public void boxControlsAskThenAct() throws Exception {
        server = MeetingRoom.join("1", false);
        EntryScreensTest.await("chair", () -> SRVideoPresenter.getInstance().isMaster());
        RtcEngineHost.memberJoins(2001, "Bob");
        RtcEngineHost.memberJoins(2002, "Carol");
        Screens.idle(1500);

        MeetingRoom.more(R.string.srpaas_record_meeting);
        assertEquals(string(R.string.srpaas_start_recording), asked());
        Screens.click("btn_sure");
        EntryScreensTest.await("recording", () -> SRVideoPresenter.getInstance().getRecordStatus());

        tapBar("btnParticipant");
        assertNotNull("the participants list", Screens.dialog());
        Screens.click("btn_force_id");
        assertEquals(string(R.string.srpaas_force_mute_tips), asked());
        Screens.click("btn_cancel");
        Screens.idle(500);
        assertFalse(SRVideoPresenter.getInstance().isForceMute());
        Screens.click("btn_force_id");
        Screens.click("btn_sure");
        Screens.idle(500);
        assertTrue(SRVideoPresenter.getInstance().isForceMute());

        MeetingRoom.tap("Carol");
        option(R.string.srpaas_kick_out);
        assertTrue(asked(), asked().contains("Carol"));
        Screens.click("btn_sure");
        Screens.idle(1100);
        assertNull(member("Carol"));

        MeetingRoom.tap("Bob");
        option(R.string.srpaas_set_prester);
        assertTrue(asked(), asked().contains("Bob"));
        Screens.click("btn_sure");
        Screens.idle(500);
        assertEquals(2001, SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid());
    }
}
