/*
 * Base class for tests of the meeting SDK. Each test starts from an RRtcVideoEngine initialized
 * with a loopback domain, and every manager callback is replaced by a recording proxy. All proxies
 * append to one list that is safe for concurrent writes, because callbacks may arrive off the test
 * thread, and subclasses poll that list with await and saw. join starts room 1234 as user SELF and
 * waits for onRoomJoinConfirm, clearing the list before and after so tests see only later
 * callbacks. Teardown leaves the room, lets the looper run, and destroys the engine.
 */
package com.sr.srpaas;

import android.app.Application;
import android.os.Looper;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;
import com.sr.srpaas.rrtcvideo.RRtcVideoEngine;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RNetWorkCallback;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoStreamCallback;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting SDK set up as the presenter's SRRtcEngine sets it up (RRtcVideoEngine.initialize and
 * the managers' callbacks), over the RTC engine's stand-in; each callback is recorded as
 * "method[args]".
 */
@Config(application = Application.class, instrumentedPackages = "com.sr.srpaas.rtcvideo.business.contant.")
public abstract class SrpaasEngineCase {
    protected static final int SELF = 100;
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final List<String> events = new CopyOnWriteArrayList<>();
    protected RRtcVideoEngine engine;

    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // Object methods are answered without recording: equals by identity, hashCode 0, and
            // toString as the interface's simple name.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : type.getSimpleName();
            Object[] shown = a == null ? new Object[0] : a.clone();
            for (int i = 0; i < shown.length; i++) {
                // RResult arguments are rewritten readably; for example, a failed result with code
                // 5 is shown as "error 5".
                if (shown[i] instanceof RResult) shown[i] = ((RResult) shown[i]).isbSuccess() ? "ok" : "error " + ((RResult) shown[i]).getiErrorCode();
            }
            // For example, a call with one successful RResult is recorded as
            // "onRoomJoinConfirm[ok]", and a call with no arguments is recorded as its bare name.
            events.add(m.getName() + (a == null ? "" : Arrays.deepToString(shown)));
            // Returns false or 0 for primitive return types, because a null return for a primitive
            // would throw NullPointerException when unboxed.
            return m.getReturnType() == boolean.class ? false : m.getReturnType() == int.class ? (Object) 0 : null;
        });
    }

    /** Runs the main looper and its clock until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds, each advancing the looper clock 50 ms, about 10 s of looper time, with
        // short real sleeps for background threads.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more so that a timeout fails with a message.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void idle() throws InterruptedException {
        // Runs 10 rounds of 100 ms, giving 1 s of looper time, without waiting for any condition.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    protected boolean saw(String call) {
        // Matches by prefix, so a method name matches whatever arguments were recorded with it.
        for (String e : events) if (e.startsWith(call)) return true;
        return false;
    }

    @Before
    public void initialize() {
        // The context and router are initialized before RRtcVideoEngine.initialize runs.
        EnContext.init(app);
        ZRouter.init(app);
        RConfiguration cfg = new RConfiguration();
        cfg.context = app;
        cfg.domains = "http://127.0.0.1:1";
        cfg.appId = "jtapp";
        cfg.secretKey = "jtapp-secret";
        cfg.isManyLayout = true;
        cfg.callback = recorder(RRoomCallBack.class);
        engine = RRtcVideoEngine.initialize(cfg);
        engine.getVideoStreamMgr().setCallback(recorder(RVideoStreamCallback.class));
        engine.getLayoutMgr().setCallback(recorder(RLayoutCallBack.class));
        // Room control shares the room callback proxy, so its calls land in the same list under
        // their own method names.
        engine.getRoomControlMgr().setCallback(cfg.callback);
        engine.getScreenShareMgr().setCallback(recorder(RScreenShareCallBack.class));
        engine.getNetworkMgr().setCallBack(recorder(RNetWorkCallback.class));
    }

    @After
    public void destroy() throws InterruptedException {
        engine.leaveRoom();
        idle();
        RRtcVideoEngine.destroy();
    }

    protected RResult join() throws InterruptedException {
        // Clearing first drops callbacks left over from setup, so saw can only match the
        // confirmation this join causes.
        events.clear();
        RChannelConfiguration cc = new RChannelConfiguration();
        cc.setUserId(SELF);
        cc.setUserName("alice");
        cc.setCompanyid("8888");
        RResult result = engine.startRoom("token", "1234", cc); // the engine knows no meeting 1234 that nobody started
        await(() -> saw("onRoomJoinConfirm"));
        events.clear();
        return result;
    }
}
