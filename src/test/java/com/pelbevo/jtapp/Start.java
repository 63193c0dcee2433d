package com.pelbevo.jtapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.pelbevo.jtapp.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README, "Start"): the Application, then the launcher (or
 * the activity named by -Dactivity) through create, start and resume; a screenshot under target/;
 * the channels; then each call of -Dcalls, a JSON array of {"channel","method","args"} sent as
 * the Dart side would (method "listen" subscribes to an event channel), with each reply and
 * whatever native code sends to Dart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    // -Dzts.standins: the zero-trust controller and gateway stand-ins run; as Android would, the
    // host starts the services the app starts, and the user grants what the app asks for.
    private static Activity host;
    // -Dmeet.server: the activities the app starts (the meeting screen) open, as on a device.
    private static boolean screens;

    @Test
    public void start() throws Exception {
        cn.com.brivotia.server.CertServer.startIfAsked();
        org.fenratia.huijian.server.MeetServer meet = org.fenratia.huijian.server.MeetServer.startIfAsked();
        // -Dmeet.user=<account>:<password>[:<token>]: a user the platform knows, to log in with,
        // and the token of a platform session (the host's own login) that a meeting call hands on.
        if (meet != null && !System.getProperty("meet.user", "").isEmpty()) org.sr.srpaas.Screens.addUser(meet, System.getProperty("meet.user"));
        // -Dmeet.conf=<number>:<password>: a meeting of that number that this user made on the platform, to join.
        if (meet != null && !System.getProperty("meet.conf", "").isEmpty()) {
            org.sr.srpaas.Screens.addMeeting(meet, System.getProperty("meet.user").split(":")[0], System.getProperty("meet.conf"));
        }
        boolean zts = vpnstandin.ZtController.startIfAsked() != null;
        String name = System.getProperty("activity", "");
        // The meeting screens' test-platform socket (its default is a fixed LAN address) points at
        // the test platform's replacement on this machine; what the app sends it is printed at the end.
        org.fenratia.huijian.server.TestPlatformServer platform = new org.fenratia.huijian.server.TestPlatformServer(18110);
        org.sr.present.postman.wb.TestConfigure.setTestConfigureDomain(platform.domain());
        Class<? extends Activity> type = name.isEmpty() ? MainActivity.class
                : Class.forName(name).asSubclass(Activity.class);
        // -Dble=<MAC>: a BLE power switch with that address is in reach (BleSwitchDevice).
        if (!System.getProperty("ble", "").isEmpty()) BleSwitchDevice.install(System.getProperty("ble"));
        // -Dsensor=<MAC>: a vibration/temperature sensor "EWG01P-0001" with that address (SensorDevice).
        if (!System.getProperty("sensor", "").isEmpty()) SensorDevice.install("EWG01P-0001", System.getProperty("sensor"));
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        Activity activity = controller.get();
        if (zts) host = activity;
        screens = meet != null;
        if (screens) { // the device has a front camera, and the user allows what the app asks for
            org.sr.srpaas.Screens.frontCamera();
            org.sr.srpaas.Screens.allow = true;
        }
        if (screens || !System.getProperty("ui", "").isEmpty()) {
            org.sr.srpaas.Screens.add(controller);
            org.sr.srpaas.Screens.runServices();
        }
        System.out.println("started " + activity.getApplication().getClass().getName() + " / " + type.getName());
        screenshot(activity);
        if (!System.getProperty("ui", "").isEmpty()) { // -Dui: the meeting screens driven as a user would (Screens)
            org.sr.srpaas.Screens.run(System.getProperty("ui"));
            if (org.sr.srpaas.Screens.top() != null) screenshot(org.sr.srpaas.Screens.top());
            if (org.sr.srpaas.Screens.dialog() != null) screenshot(org.sr.srpaas.Screens.dialog().getWindow().getDecorView(), "dialog");
        }
        for (String line : platform.received) System.out.println("to the test platform: " + line);
        if (!(activity instanceof FlutterActivity)) return;
        DartExecutor dart = ((FlutterActivity) activity).getFlutterEngine().getDartExecutor();
        for (String channel : dart.channels()) System.out.println("channel " + channel);
        dart.listener = line -> System.out.println("to Dart: " + line);
        JSONArray calls = new JSONArray(System.getProperty("calls", "[]"));
        for (int i = 0; i < calls.length(); i++) {
            JSONObject call = calls.getJSONObject(i);
            if (call.has("ui")) { // steps on the screens that the calls opened, as in -Dui
                org.sr.srpaas.Screens.run(call.getJSONArray("ui").toString());
                continue;
            }
            String channel = call.getString("channel");
            String method = call.getString("method");
            Object args = plain(call.opt("args"));
            System.out.println("call " + channel + " " + method + " " + args);
            if (method.equals("listen")) {
                dart.listen(channel, args);
                idle(2000);
                continue;
            }
            AtomicReference<String> reply = new AtomicReference<>();
            dart.call(channel, method, args, new MethodChannel.Result() {
                public void success(Object result) { reply.set("success " + result); }
                public void error(String code, String message, Object details) { reply.set("error " + code + " " + message); }
                public void notImplemented() { reply.set("notImplemented"); }
            });
            long end = System.currentTimeMillis() + call.optLong("wait", 30000);
            while (reply.get() == null && System.currentTimeMillis() < end) idle(50);
            System.out.println("reply " + (reply.get() == null ? "none yet" : reply.get()));
            idle(call.optLong("after", 0)); // lets the app run on before the next call
        }
        idle(500);
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // The app's clock moves with the wall clock, so delayed work runs in its time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (host != null) serve(host);
            if (screens) org.sr.srpaas.Screens.follow();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static void serve(Activity activity) {
        android.content.Intent service = shadowOf(activity.getApplication()).getNextStartedService();
        if (service != null) {
            try {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        if (asked != null) shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
    }

    private static void screenshot(Activity activity) throws Exception {
        screenshot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private static void screenshot(View root, String name) throws Exception {
        Bitmap bitmap = org.sr.srpaas.Screens.picture(root);
        File file = new File("target/screenshot-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getAbsolutePath());
    }

    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(plain(((JSONArray) json).get(i)));
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }
}
