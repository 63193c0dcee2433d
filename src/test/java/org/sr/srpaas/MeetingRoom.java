package org.sr.srpaas;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.server.MeetServer;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.sr.srpaas.activity.SRPaasVideoActivity;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.srpaas.third.HuiJianSdk;

import java.time.Duration;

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
        MeetServer server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        Screens.addUser(server, "alice:Secret#1");
        server.users.get("alice").put("token", "tok-alice");
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.domain() + "/conference/create").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("token=tok-alice&confName=Weekly&confType=" + confType).getBytes());
        String confId = new JSONObject(new String(c.getInputStream().readAllBytes())).getJSONObject("data").getString("confId");
        // As the Application does at start.
        Application app = RuntimeEnvironment.getApplication();
        EnContext.init(app);
        HuiJianSDKEvent.getInstance().init(app);
        // The SDK's init makes this a TV box (platform 2); a phone host sets platform 1.
        if (platform > 0) VideoPlugManage.getManager().setPlatformType(platform);
        HuiJianSdk.getInstance().joinMeeting(app, "jtapp", "jtapp-secret", server.domain(), server.users.get("alice").get("suid"),
                "tok-alice", "Alice", confId, "", true, true);
        Screens.idle(2000);
        if (!(Screens.top() instanceof SRPaasVideoActivity)) throw new AssertionError("not in the meeting: " + Screens.top());
        return server;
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
        Screens.idle(300);
    }

    /** Opens the meeting's more menu (a popup over the bar) and taps that entry. */
    static void more(int label) {
        // The bar takes no tap within 500 ms of its last one, by a clock that each test starts anew.
        PopupWindow menu = null;
        for (int i = 0; i < 60 && (menu == null || !menu.isShowing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Screens.click("btnMore");
            menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        tap(menu.getContentView(), Screens.top().getString(label));
    }

    /** Leaves the meeting as the SDK's endMeeting and its prompt do. */
    static void leave() {
        EntryScreensTest.leaveMeeting();
    }
}
