package org.sr.srpaas;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.HackyViewPager;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.zoom.ZoomImageView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.ShareConfigure;
import org.sr.srpaas.activity.SRPaasVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Own-picture share, its zoom and its annotation labels and toolbar, from the phone's meeting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.sr.huijian.video.srlayout.event.")
public class SrLayoutShareWidgetsTest {
    private MeetServer server;
    private Activity meeting;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = MeetingRoom.join("1", true);
        meeting = Screens.top();
        // As Android does, the services that the meeting asked for run (the conference service hands layouts back).
        java.util.Set<String> running = new java.util.HashSet<>();
        for (Intent asked; (asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (running.add(asked.getComponent().getClassName())) {
                Robolectric.buildService(Class.forName(asked.getComponent().getClassName()).asSubclass(Service.class), asked).create().startCommand(0, 1);
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        SRVideoPresenter.getInstance().leaveRoom();
        Screens.idle(300);
        server.stop();
    }

    /** A picture chosen in the album is shared: the meeting screen's first page shows it in the share pager. */
    ShareOwnVideoScene sharePicture() throws Exception {
        File png = new File(meeting.getCacheDir(), "own.png");
        Bitmap picture = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.imagePath = png.getPath();
        SRVideoPresenter.getInstance().setSelectPhotos(new ArrayList<>(List.of(item)));
        ((SRPaasVideoActivity) meeting).onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra(ShareConfigure.RESULT_ALBUM, "START_SHARE"));
        Screens.idle(1000);
        ScrollLayout pages = meeting.findViewById(Screens.id("srpaas_ui_scroll_layout"));
        return SRVideoToolUtil.getInstance().getOwnShareView(pages, 0);
    }

    @Test
    public void ownPictureShareShowsThePictureInThePager() throws Exception {
        ShareOwnVideoScene scene = sharePicture();
        assertNotNull(scene);
        assertEquals(View.VISIBLE, scene.getVisibility());
        HackyViewPager pager = scene.findViewById(Screens.id("viewPager"));
        assertEquals(1, pager.getAdapter().getCount());
        ZoomImageView page = (ZoomImageView) pager.getChildAt(0);
        assertNotNull(page.getDrawable());
    }
}
