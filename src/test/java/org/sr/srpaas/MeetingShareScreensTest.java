/*
 * Screens open on a bare activity from MeetingSettingsScreensTest.openMeeting, with no platform or
 * meeting running. The test instance is subscribed to the default EventBus for each test and
 * writes each MessageEvent into events, which the share reply test searches for
 * reply_apply_sharing. Registration in setUp must be undone in tearDown, or the bus keeps this
 * instance and later tests feed its list.
 */
package org.sr.srpaas;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.util.RequestPermissionsUtil;
import org.sr.srpaas.activity.AlbumPhotoListActivity;
import org.sr.srpaas.activity.ResponseShareDialog;
import org.sr.srpaas.util.RequestShareUtil;
import org.sr.srpaas.view.dialog.EndOrLeaveMeetingDialogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sharing a picture (the album), answering a member's share request, and cancelling the end and leave
 * dialog, as the meeting screen opens them (leaving through it: EntryScreensTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.sr.srpaas.event.")
public class MeetingShareScreensTest {
    private Activity meeting;
    /**
     * Written by EventBus posts and read by the test thread, hence a copy-on-write list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Handle, endpoint and object joined by spaces, so a test can search the list's string for
        // any of them.
        events.add(event.getHandle() + " " + event.getEndpoint() + " " + event.getObject());
    }

    @Before
    public void setUp() {
        meeting = MeetingSettingsScreensTest.openMeeting();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void shareRequestAgreed() {
        RequestShareUtil.requestShare("Bob", "asks to share", 7, 10);
        // requestShare starts the answer screen as an activity; follow returns the activity it
        // started.
        Activity answer = Screens.follow();
        assertEquals(ResponseShareDialog.class, answer.getClass());
        // The requester's name and message are shown on two lines.
        assertEquals("Bob\nasks to share", Screens.<TextView>view("show_txt").getText().toString());
        Screens.click("btn_sure");
        assertTrue(answer.isFinishing());
        assertTrue(events.toString(), events.toString().contains("reply_apply_sharing"));
    }

    @Test
    public void leaveDialogCancelledLeavesNothingDone() {
        List<Boolean> results = new CopyOnWriteArrayList<>();
        // results collects each boolean the dialog reports; it must stay empty when the dialog is
        // cancelled.
        EndOrLeaveMeetingDialogUtil.getInstance().showEndOrLeaveMeetingDialog(meeting, results::add);
        assertEquals(View.GONE, Screens.view("tv_end_meeting_txt").getVisibility());
        Screens.click("tv_cancel_meeting_txt");
        assertNull(Screens.dialog());
        assertTrue(results.isEmpty());
    }

    @Test
    public void sharePictureOpensTheAlbumThenCancels() {
        // With the permission granted, initSharePicPermission goes on to open the album instead of
        // asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RequestPermissionsUtil.getInstance().initSharePicPermission(meeting, AlbumPhotoListActivity.class);
        Screens.idle(1000);
        Activity album = Screens.top();
        assertEquals(AlbumPhotoListActivity.class, album.getClass());
        assertEquals(View.VISIBLE, Screens.view("no_photo_txt").getVisibility());
        Screens.click("tvBtn");
        assertTrue(album.isFinishing());
        // getBooleanExtra defaults to false, so a result without CLEAR_ALBUM fails the test.
        assertTrue(shadowOf(album).getResultIntent().getBooleanExtra(ShareConfigure.CLEAR_ALBUM, false));
    }

    /** Below Android Q the album scan of a device with no pictures answers on the main thread, as its screen needs. */
    @Test
    public void albumScanWithNoPicturesAnswersOnTheMainThread() {
        // The album scan reads this cursor: its first row exists, every integer reads 0, and close
        // does nothing.
        shadowOf(meeting.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getInt(int column) {
                return 0;
            }

            @Override
            public void close() {
            }
        });
        List<Object> answers = new CopyOnWriteArrayList<>();
        // The callback records the list only when it runs on the main looper, else a marker
        // string; "[[]]" means one answer, an empty list, on the main thread.
        AlbumHelper.getInstance().getAllAlbumToSdcard(meeting, list -> answers.add(Looper.myLooper() == Looper.getMainLooper() ? list : "off the main thread"));
        // Lets the scan finish and post its answer before the check.
        Screens.idle(1000);
        assertEquals("[[]]", answers.toString());
    }
}
