package org.sr.srpaas;

import android.view.View;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.present.business.SRVideoPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.sr.srpaas.MeetingRoom.popup;
import static org.sr.srpaas.MeetingRoom.tapBar;

/**
 * The layout chooser of a TV box's meeting screen (a TV's 1280x720 screen): each entry shows its
 * picture over its word, and the chosen layout becomes the meeting's current one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.contant.", qualifiers = "w1280dp-h720dp-land")
public class MeetingLayoutChoiceScreensTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    @Test
    public void lectureLayoutChosenOnABoxBecomesTheCurrentLayout() throws Exception {
        server = MeetingRoom.join("1", false);
        EntryScreensTest.await("chair", () -> SRVideoPresenter.getInstance().isMaster());
        // The meeting opens in the automatic layout, which the chooser marks as the current one.
        assertEquals("autoMode", SRVideoPresenter.getInstance().getRLayout(10001).getLayoutMode());
        tapBar("btn_change_scence");
        View chooser = popup();
        assertTrue(chooser.getWidth() > 0 && chooser.getWidth() < Screens.top().getWindow().getDecorView().getWidth());
        for (String word : new String[]{"自动布局", "演讲布局"}) {
            View entry = (View) MeetingRoom.text(chooser, word).getParent();
            View picture = entry.findViewById(Screens.id("select_layout_button_id"));
            View name = entry.findViewById(Screens.id("select_layout_txt_id"));
            assertTrue(word, picture.getHeight() > 0 && picture.getBottom() <= name.getTop() && entry.getRight() <= chooser.getWidth());
        }
        // A box's remote presses the entry's picture, above its name.
        ((View) MeetingRoom.text(popup(), "演讲布局").getParent()).findViewById(Screens.id("select_layout_button_id")).performClick();
        Screens.idle(600);
        EntryScreensTest.await("lecture layout", () -> SRVideoPresenter.getInstance().getRLayout(10001) != null
                && "lectureMode".equals(SRVideoPresenter.getInstance().getRLayout(10001).getLayoutMode()));
    }
}
