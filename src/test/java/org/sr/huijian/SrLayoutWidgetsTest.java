/*
 * Shows and dismisses the share watermark on a plain FrameLayout inside a joined meeting. It
 * checks that the layer becomes visible with a WaterMarkBackground drawable and is set to GONE
 * after dismissal.
 */
package org.sr.huijian;

import android.app.Activity;
import android.widget.FrameLayout;


import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sr.huijian.video.srlayout.util.SRWatermarkUtil;
import org.sr.present.PresentMeeting;
import org.sr.huijian.video.srlayout.view.WaterMarkBackground;

import android.view.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The in-meeting widgets as the layout views use them. */
@RunWith(RobolectricTestRunner.class)
public class SrLayoutWidgetsTest {

    /** In a meeting, a share with the watermark on gets the user's name over it; turned off, the layer hides. */
    @org.junit.After
    public void leave() throws Exception {
        // Leaves the meeting joined in the test, so the next test starts outside it.
        PresentMeeting.leave();
    }

    @Test
    public void shareWatermarkShownAndDismissed() throws Exception {
        // Joins first, matching the in-meeting case this test covers.
        PresentMeeting.join();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout share = new FrameLayout(screen);
        WaterMarkEntry entry = new WaterMarkEntry();
        entry.setUserName("alice");
        entry.setAccount("a01");
        entry.setWaterMark(true);
        SRWatermarkUtil.getInstance().showShareWaterMark(screen, share, entry, 14f, false);
        assertEquals(View.VISIBLE, share.getVisibility());
        // Either drawable slot may hold the watermark, so both are accepted.
        assertTrue(share.getForeground() instanceof WaterMarkBackground || share.getBackground() instanceof WaterMarkBackground);
        SRWatermarkUtil.getInstance().dismissShareWaterMark(share);
        assertEquals(View.GONE, share.getVisibility());
    }
}
