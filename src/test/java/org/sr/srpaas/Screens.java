package org.sr.srpaas;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fenratia.videolib.R;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.server.MeetServer;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the meeting screens as a user would, for the tests and the start command's -Dui: the
 * activities the app starts are started in turn, views are found by their id names, typed into
 * and tapped.
 */
public final class Screens {
    /** The activities started so far, in order. */
    public static final List<Activity> opened = new ArrayList<>();
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    /** The services the app started, run as Android runs them, once runServices() is called; else null. */
    private static Map<String, ServiceController<? extends Service>> services;
    /** The start command's -Dmeet.server: the user taps "allow" on each permission that an activity asks for. */
    public static boolean allow;
    private static final java.util.Set<Object> answered = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        T activity = controller.get();
        controllers.put(activity, controller);
        opened.add(activity);
        follow();
        return activity;
    }

    /** Starts each activity of this app that was asked for since the last call; the top one. */
    public static Activity follow() {
        // As Android does, a service that the app starts runs (once per class), before the activities asked
        // for after it: the main thread takes the service's start first.
        for (Intent service; services != null && (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            String name = service.getComponent().getClassName();
            try {
                if (!services.containsKey(name)) services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), service).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                System.out.println("not started: " + name);
            }
        }
        // Robolectric hands the started activities back last first; they start in the order asked.
        List<Intent> asked = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) asked.add(0, next);
        for (Intent intent : asked) {
            ComponentName component = intent.getComponent();
            if (component == null) continue;
            try {
                Class<?> type = Class.forName(component.getClassName());
                Activity open = top() != null && top().getClass() == type ? top() : null;
                if (open != null && ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
                        || open.getPackageManager().getActivityInfo(component, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK)) {
                    // As Android does, the open one is brought to the front and handed the intent.
                    controllers.get(open).newIntent(intent);
                } else if (Activity.class.isAssignableFrom(type)) {
                    ActivityController<? extends Activity> controller = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
                    controllers.put(controller.get(), controller);
                    opened.add(controller.get());
                }
            } catch (ClassNotFoundException | android.content.pm.PackageManager.NameNotFoundException e) {
                System.out.println("not started: " + component.getClassName());
            }
        }
        // As Android does, an activity that finished is destroyed, and the one it covered comes back.
        Activity covered = top();
        for (Activity activity : new ArrayList<>(controllers.keySet())) {
            if (activity.isFinishing()) {
                controllers.remove(activity).pause().stop().destroy();
                if (covered != null && opened.indexOf(covered) < opened.indexOf(activity) && controllers.containsKey(covered)) {
                    // An activity started for a result hands it back to the one that asked.
                    org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(covered).getNextStartedActivityForResult();
                    if (forResult != null && forResult.intent.filterEquals(activity.getIntent())) {
                        org.robolectric.shadows.ShadowActivity done = shadowOf(activity);
                        boolean first = done instanceof FirstResult && ((FirstResult) done).finished;
                        shadowOf(covered).callOnActivityResult(forResult.requestCode, first ? ((FirstResult) done).code : done.getResultCode(),
                                first ? ((FirstResult) done).data : done.getResultIntent());
                    }
                    controllers.get(covered).pause().resume();
                    covered = null;
                }
            }
        }
        for (Activity activity : controllers.keySet()) {
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (!allow || request == null || !answered.add(request)) continue;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        // As Android does, the app's task tells its top activity.
        if (top() != null) {
            android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
            task.topActivity = top().getComponentName();
            shadowOf(top().getSystemService(android.app.ActivityManager.class)).setTasks(java.util.Collections.singletonList(task));
        }
        return top();
    }

    /**
     * As Android does, an activity hands back the result that it holds when it first finishes; a
     * result set after that is not seen (tests whose screens do so take this shadow in @Config).
     */
    @org.robolectric.annotation.Implements(Activity.class)
    public static class FirstResult extends org.robolectric.shadows.ShadowActivity {
        boolean finished;
        int code;
        Intent data;

        @Override
        @org.robolectric.annotation.Implementation
        protected void finish() {
            if (!finished) {
                finished = true;
                code = getResultCode();
                data = getResultIntent();
            }
            super.finish();
        }
    }

    /** The device has a front camera. */
    public static void frontCamera() {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
    }

    /** An activity started elsewhere (the start command's first one), driven from now on as those started here. */
    public static void add(ActivityController<? extends Activity> controller) {
        controllers.put(controller.get(), controller);
        opened.add(controller.get());
    }

    /** From now on the services that the app starts run (the start command; tests that need them). */
    public static void runServices() {
        services = new java.util.HashMap<>();
    }

    /** Destroys the services that run, and runs no more. */
    public static void stopServices() {
        if (services != null) for (ServiceController<? extends Service> service : services.values()) service.destroy();
        services = null;
    }

    /** The last started activity that is not finishing. */
    public static Activity top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).isFinishing()) return opened.get(i);
        }
        return null;
    }

    /** The dialog on top: the last shown that still shows. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    public static int id(String name) {
        try {
            return R.id.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no view id " + name);
        }
    }

    /** The view of that id in the showing dialog, else in the top activity. */
    public static <T extends View> T view(String name) {
        Dialog dialog = dialog();
        View view = dialog == null ? null : dialog.findViewById(id(name));
        return (T) (view != null ? view : top().findViewById(id(name)));
    }

    public static void type(String name, String text) {
        ((TextView) view(name)).setText(text);
    }

    public static void click(String name) {
        View view = view(name);
        if (view instanceof CompoundButton) ((CompoundButton) view).toggle();
        else view.performClick();
        idle(0);
    }

    /** Lets the app run for that long, in its own time. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            follow();
            if (millis > 0) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Until the view shows that text or the time is up; the text it shows. */
    public static String waitText(String name, String part, long millis) {
        long end = System.currentTimeMillis() + millis;
        String text;
        do {
            idle(50);
            text = String.valueOf(((TextView) view(name)).getText());
        } while (!text.contains(part) && System.currentTimeMillis() < end);
        return text;
    }

    /**
     * Logs in on the demo's start or the login screen: the platform's address, the account and its
     * password typed, then the login tapped; the log line once the platform has answered.
     */
    public static String logIn(String domain, String account, String password) {
        type("p_server_address_edit", domain);
        type("p_user_name_edit", account);
        type("p_user_password_edit", password);
        String before = String.valueOf(Screens.<TextView>view("p_log_tv").getText());
        click("p_btn_login");
        EntryScreensTest.await("login answered", () -> !before.equals(String.valueOf(Screens.<TextView>view("p_log_tv").getText())));
        return String.valueOf(Screens.<TextView>view("p_log_tv").getText());
    }

    /**
     * The client configuration that a login on the demo loads (MainActivityDemo.initConfig), from the
     * platform at that domain, which it stores first as the login does: the app's id and key, the push
     * websocket's port.
     */
    public static void loadClientConfiguration(String domain) {
        ServerSpUtil.getInstance().setSharePreferDoMain(domain);
        boolean[] loaded = {false};
        ModuleUtil.getInstance().getSRServerConfigureBusinessService(RuntimeEnvironment.getApplication()).loadHuiJianProperties(domain, false, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(android.content.Context context, int code, Object... objects) {
                loaded[0] = true;
            }

            @Override
            public void onRouterCallBackError(RouterError error) {
            }
        });
        for (int i = 0; i < 200 && !loaded[0]; i++) idle(50);
    }

    /**
     * The window as the screen shows it: its views, and in each video surface the frame that its
     * renderer holds, fitted as the renderer fits it (the GPU and compositor's part, which
     * Robolectric has not).
     */
    public static Bitmap picture(View root) throws ReflectiveOperationException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        surfaces(root, canvas);
        return bitmap;
    }

    private static void surfaces(View view, Canvas canvas) throws ReflectiveOperationException {
        if (!view.isShown()) return;
        Object renderer = view instanceof GLSurfaceView ? field(GLSurfaceView.class, view, "mRenderer") : null;
        if (renderer instanceof GLFrameRenderer) {
            int w = (int) field(GLFrameRenderer.class, renderer, "mVideoWidth"), h = (int) field(GLFrameRenderer.class, renderer, "mVideoHeight");
            ByteBuffer y = (ByteBuffer) field(GLFrameRenderer.class, renderer, "y"), u = (ByteBuffer) field(GLFrameRenderer.class, renderer, "u"),
                    v = (ByteBuffer) field(GLFrameRenderer.class, renderer, "v");
            if (w > 0 && h > 0 && y != null) {
                int[] argb = new int[w * h];
                for (int j = 0; j < h; j++) {
                    for (int i = 0; i < w; i++) {
                        int k = (j / 2) * ((w + 1) / 2) + i / 2, lum = y.get(j * w + i) & 0xff, cb = (u.get(k) & 0xff) - 128, cr = (v.get(k) & 0xff) - 128;
                        argb[j * w + i] = 0xff000000 | clamp(lum + 1.402f * cr) << 16 | clamp(lum - 0.344f * cb - 0.714f * cr) << 8 | clamp(lum + 1.772f * cb);
                    }
                }
                int[] at = new int[2];
                view.getLocationInWindow(at);
                float scale = Math.min(view.getWidth() / (float) w, view.getHeight() / (float) h);
                float left = at[0] + (view.getWidth() - w * scale) / 2, top = at[1] + (view.getHeight() - h * scale) / 2;
                canvas.drawBitmap(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888), null, new RectF(left, top, left + w * scale, top + h * scale), null);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) surfaces(((ViewGroup) view).getChildAt(i), canvas);
        }
    }

    private static Object field(Class<?> type, Object of, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** A user of the meeting platform's replacement, "account:password", as registering leaves one; "account:password:token" also logged in. */
    public static void addUser(MeetServer server, String accountAndPassword) throws Exception {
        String[] user = accountAndPassword.split(":", 3);
        Map<String, String> u = new ConcurrentHashMap<>();
        u.put("suid", String.valueOf(900 + server.users.size()));
        u.put("account", user[0]);
        u.put("phone", user[0]);
        u.put("email", "");
        u.put("nickname", user[0]);
        u.put("pwd", MeetServer.md5(user[1]));
        u.put("token", user.length > 2 ? user[2] : "");
        server.users.put(user[0], u);
    }

    /** What the meeting platform's replacement answers to that form posted to that path. */
    public static JSONObject post(MeetServer server, String path, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.domain() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        return new JSONObject(new String(c.getInputStream().readAllBytes()));
    }

    /** A meeting of that number and password ("number:password") that the user made on the platform: the start's -Dmeet.conf. */
    public static void addMeeting(MeetServer server, String account, String numberAndPassword) throws Exception {
        String[] conf = numberAndPassword.split(":", 2);
        Map<String, String> u = server.users.get(account);
        if (u.get("token").isEmpty()) u.put("token", "made-" + account); // a login keeps it
        JSONObject m = server.startMeeting(u.get("token"), conf.length > 1 ? conf[1] : "");
        server.meetings.remove(m.getString("confId"));
        server.meetings.put(conf[0], m.put("confId", conf[0]).put("thirdConfId", conf[0]).put("subject", conf[0]));
    }

    /**
     * The start command's -Dui: a JSON array of steps {"type": id, "text": ...} or {"click": id},
     * each with an optional "after" in ms to let the app run on.
     */
    public static void run(String json) throws Exception {
        JSONArray steps = new JSONArray(json);
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            if (step.has("type")) type(step.getString("type"), step.getString("text"));
            if (step.has("click")) click(step.getString("click"));
            idle(step.optLong("after", 200));
            System.out.println("ui " + step + " -> " + (top() == null ? "no screen" : top().getClass().getSimpleName())
                    + (dialog() == null ? "" : " + dialog"));
        }
    }
}
