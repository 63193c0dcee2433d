package org.sr.srpaas;

import android.content.ClipboardManager;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.activity.OnliveMeetSetActivity;
import org.sr.srpaas.view.live.OnliveChangeDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The live stream settings, opened from the more menu of a meeting that the demo's start began on
 * a phone: the chair's name is filled in, the stream starts on the engine, its address is copied,
 * and it stops again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.contant.")
public class MeetingLiveSettingsScreensTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    @Test
    public void liveSettingsStartTheStreamThenItStops() throws Exception {
        VideoPlugManage.getManager().setPlatformType(1);
        server = MeetingRoom.platform();
        MeetingRoom.demo(server, "p_btn_start_meet");
        MeetingRoom.more(R.string.srpaas_onlive_meeting);
        assertTrue(Screens.top() instanceof OnliveMeetSetActivity);
        assertEquals("alice", Screens.<TextView>view("onlive_master_txt").getText().toString());
        Screens.click("onBtnLive");
        EntryScreensTest.await("live", () -> SRVideoPresenter.getInstance().getLiveStatus());

        // The address copied is where the platform's viewers watch this meeting's stream.
        MeetingRoom.more(R.string.srpaas_onlive_meeting);
        Screens.click("btnCopyAddr");
        assertEquals(server.domain() + "/live/watch/" + SRVideoPresenter.getInstance().getRoomInfo().getRoomId(),
                Screens.top().getSystemService(ClipboardManager.class).getText().toString());

        MeetingRoom.more(R.string.srpaas_onlive_meeting);
        assertTrue(Screens.dialog() instanceof OnliveChangeDialog);
        Screens.click("btnStop");
        EntryScreensTest.await("stopped", () -> !SRVideoPresenter.getInstance().getLiveStatus());
    }

    /** With recording off for the platform, the stream starts unrecorded. */
    @Test
    public void liveWithRecordingOffStartsUnrecorded() throws Exception {
        VideoPlugManage.getManager().setPlatformType(1);
        server = MeetingRoom.platform();
        MeetingRoom.demo(server, "p_btn_start_meet");
        // The platform's switch, as the stored client configuration holds it.
        RuntimeEnvironment.getApplication().getSharedPreferences("sharedPreferences", 0).edit().putBoolean("isRecord", false).commit();
        try {
            MeetingRoom.more(R.string.srpaas_onlive_meeting);
            Screens.click("onBtnLive");
            EntryScreensTest.await("live", () -> SRVideoPresenter.getInstance().getLiveStatus());
            Screens.idle(500);
            assertFalse(SRVideoPresenter.getInstance().getRecordStatus());
        } finally {
            BaseConfiguration.isRecord = true;
        }
    }
}
