package org.sr.srpaas;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.HackyViewPager;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.ShareZoomLayout;
import org.sr.huijian.video.srlayout.view.zoom.ZoomImageView;
import org.sr.huijian.video.srlayout.view.floatview.EnFloatingView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.sr.present.business.SRVideoPresenter;
import com.sr.hj.rtc.api.contant.Constant;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.srpaas.rtcvideo.server.RtcConfServer;
import rtcengine.RtcEngineHost;
import org.sr.present.util.ShareUtils;
import org.sr.srpaas.activity.AlbumPhotoListActivity;
import org.sr.srpaas.activity.SRPaasVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Own-picture and whiteboard share, their zoom and annotation labels and toolbar, from the phone's meeting screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "org.sr.huijian.video.srlayout.event.", shadows = Screens.FirstResult.class)
public class SrLayoutShareWidgetsTest {
    private MeetServer server;
    private Activity meeting;

    @Before
    public void setUp() throws Exception {
        // As Android does, the services that the app starts run (the conference service hands layouts back).
        Screens.runServices();
        // The conference service that hands on the layouts from their worker thread runs before the
        // first comes, as Android's main thread starts it at once and a test's looper would not.
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, RtcConfServer.class));
        Screens.follow();
        server = MeetingRoom.join("1", true);
        meeting = Screens.top();
    }

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    /** The phone's gallery (the media store's images): the pictures that the test puts in it. */
    public static class Gallery extends ContentProvider {
        static final List<String> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The paths of the pictures, those under the folder asked for (DATA LIKE folder%) if any. Like
         * the media store from Android 11 on, it takes no LIMIT in the sort order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (sortOrder != null && sortOrder.toUpperCase().contains("LIMIT")) throw new IllegalArgumentException("Invalid token LIMIT");
            MatrixCursor rows = new MatrixCursor(projection);
            for (String path : pictures) {
                if (args == null || args.length < 3 || path.startsWith(args[2].replace("%", ""))) rows.addRow(new Object[]{path});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Two of the gallery's three pictures (red, green, blue in its Camera album) are shared as a
     * user does: 共享 → 共享图片, the album, the first and third pictures, 共享. The meeting
     * screen's first page then holds them in the share pager.
     */
    ShareOwnVideoScene sharePicture() throws Exception {
        return sharePicture("DCIM/Camera");
    }

    ShareOwnVideoScene sharePicture(String folder) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStorageDirectory(), folder);
        camera.mkdirs();
        Gallery.pictures.clear();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < colours.length; i++) {
            File png = new File(camera, "p" + i + ".png");
            Bitmap picture = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
            picture.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Gallery.pictures.add(png.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, Robolectric.setupContentProvider(Gallery.class));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MeetingRoom.tapBar("btnShare");
        MeetingRoom.tap(MeetingRoom.popup(), "共享图片");
        assertTrue(Screens.top() instanceof AlbumPhotoListActivity);
        assertNotNull(MeetingRoom.text(Screens.top().getWindow().getDecorView(), "(3)"));
        MeetingRoom.tap(camera.getName());
        View pictures = MeetingRoom.popup();
        RecyclerView grid = pictures.findViewById(Screens.id("gridView"));
        grid.getChildAt(0).findViewById(Screens.id("item_select")).performClick();
        grid.getChildAt(2).findViewById(Screens.id("item_select")).performClick();
        // The share button, like the bar's, takes no tap within half a second of the bar's, which a loaded machine may not idle.
        MeetingRoom.newClock();
        MeetingRoom.tap(pictures, "共享");
        Screens.idle(1000);
        assertTrue(Screens.top() instanceof SRPaasVideoActivity);
        ScrollLayout pages = meeting.findViewById(Screens.id("srpaas_ui_scroll_layout"));
        return SRVideoToolUtil.getInstance().getOwnShareView(pages, 0);
    }

    @Test
    public void ownPictureShareShowsThePicturesInThePager() throws Exception {
        ShareOwnVideoScene scene = sharePicture();
        assertEquals(View.VISIBLE, scene.getVisibility());
        HackyViewPager pager = scene.findViewById(Screens.id("viewPager"));
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(((ZoomImageView) pager.getChildAt(0)).getDrawable());
        // The screen shows the first one: red.
        assertEquals(Color.RED, Screens.picture(meeting.getWindow().getDecorView()).getPixel(160, 235));
    }

    /**
     * A folder named Recently is the album of the gallery's newest pictures, which the media store
     * of Android 11 and later lists only with the limit as a query argument. Its pictures are shared.
     */
    @Test
    public void recentlyAlbumSharesItsPictures() throws Exception {
        HackyViewPager pager = sharePicture("Pictures/Recently").findViewById(Screens.id("viewPager"));
        assertEquals(2, pager.getAdapter().getCount());
    }

    /** Two fingers spread on the shared picture zoom it in, through the pager that holds it. */
    @Test
    public void pinchZoomsTheSharedPicture() throws Exception {
        ShareOwnVideoScene scene = sharePicture();
        ZoomImageView page = (ZoomImageView) ((ViewGroup) scene.findViewById(Screens.id("viewPager"))).getChildAt(0);
        float fitted = page.getScale();
        long t = SystemClock.uptimeMillis();
        touch(scene, t, MotionEvent.ACTION_DOWN, 110, 150);
        touch(scene, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 150, 210, 320);
        for (int i = 1; i <= 5; i++) touch(scene, t + 20 * i, MotionEvent.ACTION_MOVE, 110 - 20 * i, 150 - 28 * i, 210 + 20 * i, 320 + 28 * i);
        touch(scene, t + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 310, 460);
        touch(scene, t + 140, MotionEvent.ACTION_UP, 10, 10);
        assertTrue(page.getScale() > fitted * 1.5f);
    }

    /** A touch at points (x, y, x2, y2 ...) given to the view as the window would. */
    static boolean touch(View view, long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The annotation toolbar over the shared picture: its label button lets the label take the
     * pen, a colour reaches the pen, and its stop button ends the share in the engine.
     */
    @Test
    public void annotationToolbarDrivesTheLabelAndStopsTheShare() throws Exception {
        ShareOwnVideoScene scene = sharePicture();
        EnFloatingView toolbar = FloatingView.get().getView();
        assertTrue(toolbar.getParent() == meeting.findViewById(android.R.id.content));
        // In the bar's order: label, pen, eraser, colours, lines, undo, clear, stop, then red, blue ...
        List<Button> tools = new ArrayList<>();
        buttons(toolbar, tools);
        ViewGroup frame = scene.findViewById(Screens.id("share_own_frame_layout"));
        LabelView label = (LabelView) frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(View.GONE, label.getVisibility());
        tools.get(0).performClick();
        assertEquals(View.VISIBLE, label.getVisibility());
        assertTrue(SRVideoPresenter.getInstance().isLabeling());
        long t = SystemClock.uptimeMillis();
        assertTrue(touch(label, t, MotionEvent.ACTION_DOWN, 50, 50));
        touch(label, t + 20, MotionEvent.ACTION_MOVE, 120, 90);
        touch(label, t + 40, MotionEvent.ACTION_UP, 120, 90);
        tools.get(9).performClick();
        assertEquals(BaseConfiguration.Label.BlueColor, label.getSelectPaintColor());
        // Clear wipes the strokes and sends "clear all" to the others, once: it does not come back.
        tools.get(6).performClick();
        Screens.idle(500);
        assertTrue(shadowOf(android.os.Looper.getMainLooper()).isIdle());
        tools.get(7).performClick();
        Screens.idle(1000);
        assertFalse(ShareUtils.isOwnShare());
        assertEquals(View.GONE, scene.getVisibility());
    }

    /** A member's arrow on the shared picture arrives through the engine: the toolbar opens and the label shows it. */
    @Test
    public void memberLabelOnTheSharedPictureOpensTheToolbar() throws Exception {
        RtcEngineHost.memberJoins(901, "Bob");
        Screens.idle(500);
        ShareOwnVideoScene scene = sharePicture();
        SRScreenLableAttr arrow = new SRScreenLableAttr();
        arrow.setOperatetype(1);
        arrow.setLabletype(1);
        arrow.setLeftuppoints_x(10);
        arrow.setLeftuppoints_y(10);
        arrow.setRightdownpoints_x(80);
        arrow.setRightdownpoints_y(60);
        arrow.setResolution_x(160);
        arrow.setResolution_y(90);
        arrow.setLablesize(2);
        RtcEngineHost.memberDrawsLabel(901, arrow);
        Screens.idle(500);
        assertTrue(FloatingView.get().isShowLayout());
        ViewGroup frame = scene.findViewById(Screens.id("share_own_frame_layout"));
        assertEquals(View.VISIBLE, frame.getChildAt(frame.getChildCount() - 1).getVisibility());
    }

    /**
     * Another member's screen share shows on the phone's meeting screen with the frames it sends
     * (grey, y 90), and two fingers spread on it zoom it in.
     */
    @Test
    public void pinchZoomsAMembersScreenShare() throws Exception {
        RtcEngineHost.memberJoins(902, "Carol");
        Screens.idle(500);
        RtcEngineHost.memberSharesScreen(902);
        Screens.idle(1000);
        byte[] y = new byte[64 * 36], chroma = new byte[32 * 18];
        Arrays.fill(y, (byte) 90);
        Arrays.fill(chroma, (byte) 128);
        RtcEngineHost.memberSendsVideo(902, Constant.srcId, 64, 36, y, chroma, chroma);
        Screens.idle(500);
        ShareZoomLayout share = sharing(meeting.getWindow().getDecorView());
        assertNotNull(share);
        assertEquals(Color.rgb(90, 90, 90), MeetingRoom.centre(Screens.picture(meeting.getWindow().getDecorView()), share));
        long t = SystemClock.uptimeMillis();
        touch(share, t, MotionEvent.ACTION_DOWN, 110, 150);
        touch(share, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 110, 150, 210, 320);
        for (int i = 1; i <= 5; i++) touch(share, t + 20 * i, MotionEvent.ACTION_MOVE, 110 - 20 * i, 150 - 28 * i, 210 + 20 * i, 320 + 28 * i);
        assertTrue(share.getYuvFrameRenderer().getCurScale() > 1.5f);
    }

    /** The shown zoom layout that holds a share, if any. */
    private static ShareZoomLayout sharing(View view) {
        if (view instanceof ShareZoomLayout && ((ShareZoomLayout) view).isShare() && view.isShown()) return (ShareZoomLayout) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ShareZoomLayout found = sharing(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void buttons(View view, List<Button> into) {
        if (view instanceof Button) into.add((Button) view);
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) buttons(((ViewGroup) view).getChildAt(i), into);
    }

    /** The shared whiteboard shows, and a stroke drawn on it with the toolbar's pen is in the pictures that the engine sends. */
    @Test
    public void whiteboardAndItsStrokeReachTheEngine() throws Exception {
        MeetingRoom.tapBar("btnShare");
        MeetingRoom.tap(MeetingRoom.popup(), "共享白板");
        EntryScreensTest.await("sharing", ShareUtils::isOwnShare);
        assertFalse(ShareUtils.isScreenShare());
        MeetingRoom.tap(FloatingView.get().getView(), "标注");
        ViewGroup frame = Screens.view("share_own_frame_layout");
        View pen = frame.getChildAt(frame.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        touch(pen, t, MotionEvent.ACTION_DOWN, 40, 100);
        for (int i = 1; i <= 10; i++) touch(pen, t + 20 * i, MotionEvent.ACTION_MOVE, 40 + 24 * i, 100 + 20 * i);
        touch(pen, t + 220, MotionEvent.ACTION_UP, 280, 300);
        Screens.idle(1500);
        // On the screen: the white board, and the stroke across it.
        Bitmap shown = Screens.picture(Screens.top().getWindow().getDecorView());
        assertEquals(Color.WHITE, shown.getPixel(270, 120));
        assertTrue(red(shown) > 0);
        // In what the engine sends: the same.
        Bitmap sent = RtcEngineHost.sharedPicture();
        assertEquals(Color.WHITE, sent.getPixel(sent.getWidth() * 270 / 320, sent.getHeight() * 120 / 470));
        assertTrue(red(sent) > 0);
    }

    /** How many pixels are red (the pen's colour). */
    private static int red(Bitmap picture) {
        int count = 0;
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) if (Color.red(picture.getPixel(x, y)) > 200 && Color.green(picture.getPixel(x, y)) < 100) count++;
        }
        return count;
    }
}
