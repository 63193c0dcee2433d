package org.sr.srpaas;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.server.MeetServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.sr.huijian.video.srlayout.listener.OnMultiClickListener;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.srpaas.activity.MainActivityDemo;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.third.HuiJianSdk;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting screen as the tests of the screens it opens reach it: a user of the meeting
 * platform's replacement creates a meeting there and joins it through HuiJianSdk, which starts
 * SRPaasVideoActivity; the RTC engine's stand-in makes the first member the chair.
 */
final class MeetingRoom {
    private MeetingRoom() {
    }

    /** Joins a new meeting of that type (1 plain, 5 seminar) as "Alice", on a phone or a box; the platform. */
    static MeetServer join(String confType, boolean phone) throws Exception {
        return join(confType, phone ? 1 : 0);
    }

    /** The same on that platform (1 phone, 4 a 3C box; 0 as the SDK's init leaves it). */
    static MeetServer join(String confType, int platform) throws Exception {
        MeetServer server = platform();
        server.users.get("alice").put("token", "tok-alice");
        String confId = Screens.post(server, "/conference/create", "token=tok-alice&confName=Weekly&confType=" + confType).getJSONObject("data").getString("confId");
        // As the Application does at start.
        Application app = RuntimeEnvironment.getApplication();
        EnContext.init(app);
        HuiJianSDKEvent.getInstance().init(app);
        // The SDK's init makes this a TV box (platform 2); a phone host sets platform 1.
        if (platform > 0) VideoPlugManage.getManager().setPlatformType(platform);
        newClock();
        HuiJianSdk.getInstance().joinMeeting(app, "jtapp", "jtapp-secret", server.domain(), server.users.get("alice").get("suid"),
                "tok-alice", "Alice", confId, "", true, true);
        Screens.idle(2000);
        if (!(Screens.top() instanceof SRPaasVideoActivity)) throw new AssertionError("not in the meeting: " + Screens.top());
        return server;
    }

    /** The meeting platform's replacement, knowing the app jtapp and the user alice (password Secret#1). */
    static MeetServer platform() throws Exception {
        MeetServer server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        Screens.addUser(server, "alice:Secret#1");
        return server;
    }

    /**
     * The demo's start (MainActivityDemo), alice logged in on it at that platform (the test websocket
     * goes there too); the SDK's meeting states are in EntryScreensTest.states from then on.
     */
    static void demo(MeetServer server) {
        Screens.opened.clear();
        EntryScreensTest.states.clear();
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + server.port());
        Screens.start(MainActivityDemo.class, null);
        Screens.logIn(server.domain(), "alice", "Secret#1");
        EntryScreensTest.await("logged in", () -> Screens.view("srpaas_meet_ll").isShown());
        EntryScreensTest.listen();
    }

    /**
     * Logs in on the demo (its switches as they come: camera on), then taps that button:
     * p_btn_start_meet, or p_btn_join_meet with the meeting's number and password typed; the
     * meeting screen, once in the meeting.
     */
    static SRPaasVideoActivity demo(MeetServer server, String button, String... numberAndPassword) throws Exception {
        demo(server);
        if (numberAndPassword.length > 0) {
            Screens.type("p_user_conf_num_edit", numberAndPassword[0]);
            Screens.type("p_user_conf_psw_edit", numberAndPassword[1]);
        }
        newClock();
        Screens.click(button);
        EntryScreensTest.await("in the meeting", () -> EntryScreensTest.states.contains(1));
        return (SRPaasVideoActivity) Screens.top();
    }

    /** The phone has a front camera that the app may use. */
    static void frontCamera() {
        Screens.frontCamera();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The first shown view under root with exactly that text, else null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText())) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown text in the dialog, else the top screen: the view, or its nearest clickable parent. */
    static void tap(String label) {
        tap(Screens.dialog() != null ? Screens.dialog().getWindow().getDecorView() : Screens.top().getWindow().getDecorView(), label);
    }

    /** Taps the shown text under root: the view, or its nearest clickable parent. */
    static void tap(View root, String label) {
        View view = text(root, label);
        if (view == null) throw new AssertionError("no '" + label + "' shown");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        Screens.idle(600);
    }

    /**
     * The bars take no tap within half a second of the last (OnMultiClickListener), by a time that
     * stays from an earlier test while each test's clock starts anew: a meeting's start sets it back.
     */
    static void newClock() throws Exception {
        Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    /** Taps a bar button, half a second of the app's time after the last tap. */
    static void tapBar(String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.click(id);
    }

    /** The windows open over the top screen's, its own first. */
    static List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(Screens.top().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The window last opened over the meeting screen (a popup). */
    static View popup() {
        List<View> windows = windows();
        return windows.get(windows.size() - 1);
    }

    /** Opens the meeting's more menu (a popup over the bar) and taps that entry. */
    static void more(int label) {
        tapBar("btnMore");
        tap(popup(), Screens.top().getString(label));
    }

    /** After a test: leaves a meeting still on, stops the services that run and the platform. */
    static void end(MeetServer server) throws Exception {
        EntryScreensTest.leaveMeeting();
        Screens.stopServices();
        if (server != null) server.stop();
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The member of that name in the meeting, else null. */
    static RUserInfo member(String name) {
        for (RUserInfo user : SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All)) {
            if (name.equals(user.getUserName())) return user;
        }
        return null;
    }

    /** The colour that the picture of the window shows at the view's centre. */
    static int centre(Bitmap shown, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return shown.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }
}
