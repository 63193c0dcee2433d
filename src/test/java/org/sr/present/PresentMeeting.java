/*
 * Holds one shared meeting for the presenter tests in static state. join initialises the app-wide
 * utilities, attaches proxy pages to the presenter's main, term and statistics presenters, and
 * starts room 1234 as user 100. leave closes the meeting so the next join starts fresh. The pages
 * are dynamic proxies that log each call into events, which saw searches by prefix. idle drives
 * the Robolectric main looper so that posted callbacks arrive. Tests call join before using the
 * presenter and leave afterwards; the joined flag makes join a no-op while a meeting is open.
 */
package org.sr.present;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.robolectric.RuntimeEnvironment;
import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.rtc.PresentRtcConfig;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.present.view.main.IMainPage;
import org.sr.present.view.statistic.IStatisticPage;
import org.sr.present.view.term.ITermPage;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * One meeting for the presenter and layout tests, joined through the presenter as the meeting
 * screen joins it, over the engine's stand-in. Its pages write each call as "method[args]"; the
 * main page does what SRPaasVideoActivity does with layouts once a screen is set.
 */
public final class PresentMeeting {
    /**
     * Shared by every test class and cleared only on leave, so a test must not rely on calls
     * logged before its own join.
     */
    public static final List<String> events = new ArrayList<>();
    /**
     * Set by the layout tests; while it is null, the proxy main page skips the layout handling and
     * only logs calls.
     */
    public static Activity screen;
    public static ScrollLayout scrollLayout;
    public static PageControlView pageControl;
    private static boolean joined;
    /** The pages, held here: presenters keep their views only weakly. */
    public static final List<Object> pages = new ArrayList<>();

    private PresentMeeting() {
    }

    /**
     * Builds a proxy for a page interface. The Object methods get identity equals, hash 0 and the
     * simple type name as toString. Every other call is logged and answered by its return type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T page(Class<T> type) {
        T page = (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getSimpleName();
            // Each entry is the method name plus Arrays.toString of the arguments, for example
            // onRoomChatMessage with 7 and an empty string gives onRoomChatMessage[7, ]. A call
            // with no arguments logs just its name, and a call made off the main looper gets an "
            // off-ui" suffix.
            events.add(m.getName() + (a == null ? "" : Arrays.toString(a)) + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off-ui"));
            // For a layout callback that carries a layouts object, the XML layouts are resolved
            // against the screen and passed back to the presenter, with the first and third
            // arguments unchanged.
            if (screen != null && m.getName().equals("onLayoutCallBack") && a[1] != null) {
                RLayouts layouts = SRLayoutManager.getInstance().getXmlRLayouts((String) a[0], screen, (RLayouts) a[1]);
                SRVideoPresenter.getInstance().onLayoutUpdate((String) a[0], layouts, a[2]);
            } else if (screen != null && m.getName().equals("createOrUpdateScreenLayoutCallBack")) {
                // The screen data in the first argument goes to the layout manager with the scroll
                // layout and page control fields, so those must be set along with screen.
                SRLayoutManager.getInstance().updateScreenLayout(screen, scrollLayout, pageControl, 10001, (RLayoutScreenData) a[0]);
            }
            // boolean and int returns get false and 0 because a null there would fail on unboxing;
            // every other return type gets null.
            if (m.getReturnType() == boolean.class) return false;
            if (m.getReturnType() == int.class) return 0;
            return null;
        });
        pages.add(page);
        return page;
    }

    /**
     * Runs 10 rounds, each advancing the paused main looper by 100 ms of simulated time and then
     * sleeping 10 ms of real time so other threads can post back; one call covers 1 s of looper
     * time.
     */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Prefix match over the whole log, so callers can match on the method name and its leading
     * arguments only.
     */
    public static boolean saw(String call) {
        for (String e : events) if (e.startsWith(call)) return true;
        return false;
    }

    /** Leaves the meeting, so that no other test finds it joined. */
    public static void leave() throws InterruptedException {
        if (!joined) return;
        // What leaveRoom posts is drained before the flags and the log are reset.
        SRVideoPresenter.getInstance().leaveRoom();
        idle();
        joined = false;
        screen = null;
        events.clear();
    }

    /** Joins room 1234 as alice (100), unless joined already. */
    public static SRVideoPresenter join() throws InterruptedException {
        // getInstance returns the singleton, so the early return hands back the presenter that is
        // already in the meeting.
        SRVideoPresenter presenter = SRVideoPresenter.getInstance();
        if (joined) return presenter;
        Application app = RuntimeEnvironment.getApplication();
        // The app-wide utilities get the Robolectric application before any presenter call uses
        // them.
        EnContext.init(app);
        Utils.init(app);
        ZRouter.init(app);
        PresentRtcConfig.doMain = "http://127.0.0.1:1";
        SRRtcEngine.getIns().refresh(); // as the meeting screen does before it joins: a leave destroyed the managers
        // Pages are attached before startRoom, so the callbacks from the join are logged.
        presenter.getMainPresenter().attachView(page(IMainPage.class));
        presenter.getTermPresenter().attachView(page(ITermPage.class));
        presenter.getStatisticPresenter().attachView(page(IStatisticPage.class));
        LoginSpUtil.getInstance().setLoginToken("token");
        // Gives the joining user id 100 and a name, which the tests later find in the member list
        // and in video updates.
        RChannelConfiguration cc = new RChannelConfiguration();
        cc.setUserId(100);
        cc.setUserName("alice");
        cc.setCompanyid("8888");
        presenter.startRoom("1234", cc); // the engine knows no meeting 1234 that nobody started
        idle();
        // joined is set only after the join's callbacks have been drained.
        joined = true;
        return presenter;
    }
}
