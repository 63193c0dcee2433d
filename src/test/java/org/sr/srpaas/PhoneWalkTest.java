package org.sr.srpaas;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fenratia.huijian.server.MeetServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.sr.srpaas.activity.MainActivityDemo;
import org.sr.srpaas.activity.SRPaasVideoActivity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The screens on a phone of 360 by 740 dp, walked by touch from the demo's start: log in, join,
 * then each button of the meeting's foot and what it opens. Every shown control and text there
 * has a size, lies on the screen and is the view that a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {
    private MeetServer server;

    @After
    public void tearDown() throws Exception {
        MeetingRoom.end(server);
    }

    @Test
    public void eachControlWithinThreeTouchesOfTheStartIsOnTheScreenAndTakesATouch() throws Exception {
        server = MeetingRoom.platform();
        Screens.addMeeting(server, "alice", "86001234:4321");
        MeetingRoom.frontCamera();
        Screens.runServices();
        Screens.opened.clear();
        Screens.start(MainActivityDemo.class, null);
        check(Screens.top().getWindow().getDecorView());
        Screens.type("p_server_address_edit", server.domain());
        Screens.type("p_user_name_edit", "alice");
        Screens.type("p_user_password_edit", "Secret#1");
        touch("p_btn_login");
        EntryScreensTest.await("logged in", () -> Screens.view("srpaas_meet_ll").isShown());
        check(Screens.top().getWindow().getDecorView());
        Screens.type("p_user_conf_num_edit", "86001234");
        Screens.type("p_user_conf_psw_edit", "4321");
        MeetingRoom.newClock();
        touch("p_btn_join_meet");
        EntryScreensTest.await("in the meeting", () -> Screens.top() instanceof SRPaasVideoActivity && Screens.view("tv_termName_bind") != null);
        Screens.idle(1000);
        check(Screens.top().getWindow().getDecorView());
        for (String button : new String[]{"btnMore", "btnParticipant", "btnShare", "btn_change_scence"}) {
            int windows = MeetingRoom.windows().size();
            MeetingRoom.newClock();
            touch(button);
            Screens.idle(800);
            View opened = Screens.dialog() != null ? Screens.dialog().getWindow().getDecorView()
                    : MeetingRoom.windows().size() > windows ? MeetingRoom.popup() : Screens.top().getWindow().getDecorView();
            assertTrue(button + " opens nothing", opened != Screens.top().getWindow().getDecorView() || !(Screens.top() instanceof SRPaasVideoActivity));
            check(opened);
            close(opened);
        }
        MeetingRoom.newClock();
        touch("btnEnd");
        check(Screens.dialog().getWindow().getDecorView());
        touch("tv_leave_meeting_txt");
        EntryScreensTest.await("left", () -> Screens.top() instanceof MainActivityDemo);
    }

    /** Closes what a foot button opened, as the back key does. */
    private static void close(View opened) {
        if (Screens.dialog() != null) Screens.dialog().dismiss();
        else if (opened != Screens.top().getWindow().getDecorView()) {
            opened.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            opened.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else Screens.top().onBackPressed();
        Screens.idle(500);
    }

    /** Taps the view of that id where it shows, by a touch at its centre, as a finger does. */
    private static void touch(String name) {
        View view = Screens.view(name);
        assertUsable(view.getRootView(), view);
        int[] at = centre(view);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        Screens.idle(300);
    }

    /** Each shown control and text under root; all faults at once. */
    private static void check(View root) {
        java.util.List<String> faults = new java.util.ArrayList<>();
        check(root, faults);
        if (!faults.isEmpty()) fail(String.join("\n", faults));
    }

    private static void check(View root, java.util.List<String> faults) {
        if (!root.isShown()) return;
        try {
            if (root.isClickable() || root instanceof TextView && ((TextView) root).getText().length() > 0) assertUsable(root.getRootView(), root);
        } catch (AssertionError fault) {
            faults.add(fault.getMessage());
        }
        if (root instanceof ViewGroup && !(root instanceof android.widget.AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) check(((ViewGroup) root).getChildAt(i), faults);
        }
    }

    /** Has a size, shows on the window (scrolled to, in a scroll view) and, if it takes taps, is what a touch at its centre reaches. */
    private static void assertUsable(View window, View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true); // a scroll view scrolls to it
        Screens.idle(0);
        String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName() : view.getResources().getResourceEntryName(view.getId());
        if (view.getWidth() == 0 || view.getHeight() == 0) fail(name + " is 0 px");
        int[] in = new int[2], on = new int[2];
        view.getLocationInWindow(in);
        view.getLocationOnScreen(on);
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        if (Math.min(in[0], on[0]) < 0 || Math.min(in[1], on[1]) < 0 || in[0] + view.getWidth() > window.getWidth() || in[1] + view.getHeight() > window.getHeight()
                || on[0] + view.getWidth() > screen.widthPixels || on[1] + view.getHeight() > screen.heightPixels) {
            fail(name + " is off the screen, at " + on[0] + "," + on[1] + " " + view.getWidth() + "x" + view.getHeight() + " in " + screen.widthPixels + "x" + screen.heightPixels);
        }
        if (!view.isClickable()) return;
        int[] centre = centre(view);
        View reached = reached(window, centre[0], centre[1]);
        for (View v = reached; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) if (v == view) return;
        fail(name + " is covered by " + reached);
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    /** The view that takes a touch at x, y of the window: the topmost shown one there that takes taps. */
    private static View reached(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View reached = reached(((ViewGroup) view).getChildAt(i), x, y);
                if (reached != null) return reached;
            }
        }
        return view.isClickable() ? view : null;
    }
}
