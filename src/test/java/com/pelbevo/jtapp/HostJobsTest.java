/*
 * Exercises MainActivity's non-Bluetooth jobs under Robolectric. Each test builds the activity and
 * then either calls a method channel the way Dart would or feeds the app a system event. It checks
 * the reply, the activity or dialog that followed, or the lines recorded in dart.sent as channel,
 * method and arguments. The jobs covered are a one-shot location fix, start-up state, meeting
 * state with its VPN guard signal, joining and starting meetings against a local MeetServer,
 * pinned shortcuts, shared files, the push token and click jump, a push data message log, the tips
 * dialog, opening files in a chosen app, and the SDK's dated file log.
 */
package com.pelbevo.jtapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.fenratia.srpaas.base.util.EnContext;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.heytap.msp.push.mode.DataMessage;
import com.pelbevo.jtapp.activity.MainActivity;
import com.pelbevo.jtapp.activity.OpenClickActivity;
import com.pelbevo.jtapp.activity.ShareFileActivity;
import com.pelbevo.jtapp.base.BaseApplication;
import com.pelbevo.jtapp.oppoService.AppPushMessageService;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.server.MeetServer;
import org.fenratia.pub.PubLogUtil;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.sr.srpaas.Screens;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.callbacks.ViewClickHandler;
import app.dialog.FileChooseDialog;
import app.dialog.TipsDialog;
import app.ids.ViewIds;
import io.flutter.embedding.engine.dart.DartExecutor;

import static com.pelbevo.jtapp.BluetoothChannelTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host app's own jobs, from the Dart side or the system through MainActivity's wiring. */
@RunWith(RobolectricTestRunner.class)
public class HostJobsTest {
    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /**
     * True only when this exact line, with channel, method and arguments, is one of the recorded
     * entries. A partial match does not count.
     */
    private boolean sent(String line) {
        return dart.sent.contains(line);
    }

    @Test
    public void oneShotLocation() {
        // With fine location granted and both providers on, the job can try GPS first and then the
        // network.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        String[] reply = new String[1];
        // Called directly rather than through call, because the fix must be simulated after the
        // request is made and before the looper runs.
        dart.call(MainActivity.DOWNLOAD_CHANNEL, "androidGetLocation", null, new io.flutter.plugin.common.MethodChannel.Result() {
            public void success(Object result) { reply[0] = "success " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error " + code; }
            public void notImplemented() { }
        });
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        // The simulated fix goes to whatever listener the request registered. Idling then delivers
        // the reply.
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        // The reply is a JSON string holding the two coordinates exactly as the fix gave them.
        assertEquals("success {\"latitude\":30.5,\"longitude\":114.25}", reply[0]);
        // No fix by GPS in 5 s nor by the network in 5 more: the code's own error.
        assertEquals("error 400 定位失败（权限不足、GPS未开启等）", call(dart, MainActivity.DOWNLOAD_CHANNEL, "androidGetLocation", null));
    }

    @Test
    public void appStartsWithItsApplication() {
        // Building the activity started the application, which must have put itself into
        // EnContext.
        assertSame(activity.getApplication(), EnContext.get());
        assertTrue(EnContext.get() instanceof BaseApplication);
        // Values the application sets at start-up: an OCR engine padding of 50 and the 720p
        // big-stream size.
        assertEquals(50, BaseApplication.Companion.getOcrEngine().padding);
        assertEquals(SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue(), BaseConfiguration.selectVideoType.videoBigType);
    }

    @Test
    public void meetingStateGoesToDartUntilTheMeetingEnds() {
        // Three events in order: state 1, the 10002 error, then state 4. Only the first two should
        // reach Dart.
        HuiJianSDKEvent.getInstance().onRoomState(1);
        HuiJianSDKEvent.getInstance().onRoomError(10002, "会议已结束");
        HuiJianSDKEvent.getInstance().onRoomState(4);
        // Idled once so anything posted to the main thread is sent before the checks.
        ShadowLooper.idleMainLooper();
        String state = MainActivity.DOWNLOAD_CHANNEL + " native2flutterOnMeetingState ";
        // Passing dart.sent as the message prints every recorded line when a check fails. confId
        // is empty because no meeting was joined.
        assertTrue(dart.sent.toString(), sent(state + "{\"confId\":\"\",\"code\":1,\"message\":\"会议成功(会议中)\"}"));
        assertTrue(dart.sent.toString(), sent(state + "{\"confId\":\"\",\"code\":10002,\"message\":\"会议已结束\"}"));
        // The 10002 ending also turns the guard off on the web-view channel.
        assertTrue(dart.sent.toString(), sent(MainActivity.WEB_VIEW_CHANNEL + " meetingVpnGuard {active=false}"));
        // The listener took itself off at 10002: the state after it no longer reaches Dart.
        assertEquals(2, dart.sent.stream().filter(line -> line.startsWith(state)).count());
    }

    @Test
    public void aQueuedMeetingKeepsItsVpnGuard() {
        // State 9 alone leaves the meeting queued rather than ended, so its state reaches Dart but
        // no guard-off is sent.
        HuiJianSDKEvent.getInstance().onRoomState(9);
        ShadowLooper.idleMainLooper();
        assertTrue(dart.sent.toString(), sent(MainActivity.DOWNLOAD_CHANNEL + " native2flutterOnMeetingState {\"confId\":\"\",\"code\":9,\"message\":\"进入排队中\"}"));
        assertFalse(dart.sent.toString(), sent(MainActivity.WEB_VIEW_CHANNEL + " meetingVpnGuard {active=false}"));
    }

    @Test
    public void dartJoinsAndStartsMeetingsWithTheVpnGuard() throws Exception {
        // The app id and secret given here are repeated in the join arguments, and domain() gives
        // the base URL that both the create request and the join use.
        MeetServer server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        // The token tok-alice registered here authorises the create request and the join below.
        Screens.addUser(server, "alice:Secret#1:tok-alice");
        // Creates a conference over plain HTTP as alice and reads its confId from data.confId in
        // the JSON reply.
        java.net.HttpURLConnection create = (java.net.HttpURLConnection) new java.net.URL(server.domain() + "/conference/create").openConnection();
        create.setDoOutput(true);
        create.getOutputStream().write("token=tok-alice&confName=Weekly".getBytes());
        String confId = new JSONObject(new String(create.getInputStream().readAllBytes())).getJSONObject("data").getString("confId");
        Screens.opened.clear();
        Map<String, Object> args = new HashMap<>();
        args.put("appId", "jtapp");
        args.put("secretKey", "jtapp-secret");
        args.put("doMain", server.domain());
        args.put("accSuid", server.users.get("alice").get("suid"));
        args.put("accToken", "tok-alice");
        args.put("nickname", "Alice");
        args.put("suidOrConfId", confId);
        args.put("subject", ""); // a new meeting
        args.put("password", "");
        String state = MainActivity.DOWNLOAD_CHANNEL + " native2flutterOnMeetingState ";
        String guardOff = MainActivity.WEB_VIEW_CHANNEL + " meetingVpnGuard {active=false}";
        try {
            // A second meeting, after the first has ended, is followed the same way.
            for (String method : new String[]{"native2joinMeeting", "native2startMeeting"}) {
                // Cleared on each pass, so the guard-on check reads the first line this call sent.
                dart.sent.clear();
                assertEquals("success null", call(dart, MainActivity.DOWNLOAD_CHANNEL, method, args));
                // The guard-on message must come first, before any meeting state.
                assertEquals(MainActivity.WEB_VIEW_CHANNEL + " meetingVpnGuard {active=true}", dart.sent.get(0));
                // Waits up to 200 idles of 50 ms for a state line carrying code 1.
                for (int i = 0; i < 200 && !dart.sent.toString().contains("\"code\":1,"); i++) Screens.idle(50);
                String joined = method.endsWith("join") ? confId : "\\d+";
                // Pattern.quote keeps the braces and quotes literal, so only the confId part is
                // matched as a regex.
                assertTrue(dart.sent.toString(), dart.sent.stream().anyMatch(line -> line.matches(java.util.regex.Pattern.quote(state
                        + "{\"confId\":\"") + joined + java.util.regex.Pattern.quote("\",\"code\":1,\"message\":\"会议成功(会议中)\"}"))));
                // The user leaves on the meeting screen.
                boolean box = PlatFormTypeUtil.isBox();
                // The box platform and the others use different views for this: first the end
                // button, then after 300 ms the leave choice.
                Screens.click(box ? "btnEnd" : "btnHeadEnd");
                Screens.idle(300);
                Screens.click(box ? "tv_leave_meeting_txt" : "btnLMeet");
                // Waits for the guard-off line, then requires it to be the very last line sent,
                // after state 4 has gone out.
                for (int i = 0; i < 200 && !sent(guardOff); i++) Screens.idle(50);
                assertEquals(guardOff, dart.sent.get(dart.sent.size() - 1));
                assertTrue(dart.sent.toString(), sent(state + "{\"confId\":\"\",\"code\":4,\"message\":\"会议结束或者离开成功\"}"));
            }
        } finally {
            // Stopping the server in finally releases it even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void shortcutIsPinnedWithItsExtras() throws Exception {
        // A real 48x48 PNG in the cache dir gives the shortcut job a file URI to load its icon
        // from.
        File icon = new File(activity.getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Map<String, String> args = new HashMap<>();
        args.put("url", "https://portal.example/app");
        args.put("title", "Portal");
        args.put("sysCode", "P01");
        args.put("sysId", "17");
        args.put("appIcon", Uri.fromFile(icon).toString());
        // The reply is not checked; only the shortcut it pins is.
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "addShortcut", args);
        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        // Sleeps on the wall clock as well as idling the looper, up to 100 times 20 ms, so work
        // outside the main looper also has time to pin.
        for (int i = 0; i < 100 && shortcuts.getPinnedShortcuts().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShortcutInfo pinned = shortcuts.getPinnedShortcuts().get(0);
        // sysCode becomes the shortcut id and title its short label. The four arguments other than
        // appIcon travel as intent extras.
        assertEquals("P01", pinned.getId());
        assertEquals("Portal", pinned.getShortLabel().toString());
        Intent intent = pinned.getIntent();
        assertEquals("https://portal.example/app", intent.getStringExtra("url"));
        assertEquals("Portal", intent.getStringExtra("title"));
        assertEquals("P01", intent.getStringExtra("sysCode"));
        assertEquals("17", intent.getStringExtra("sysId"));
    }

    @Test
    public void sharedFileReachesDart() throws Exception {
        File shared = File.createTempFile("report", ".pdf");
        Files.write(shared.toPath(), "PDF".getBytes());
        // An ACTION_SEND intent carrying the file as EXTRA_STREAM, the way another app would share
        // it.
        Intent send = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared));
        ShareFileActivity share = Robolectric.buildActivity(ShareFileActivity.class, send).setup().get();
        ShadowLooper.idleMainLooper();
        // The share activity copies the content to temp_file in its own cache dir. The check reads
        // the copy, not the source.
        File copy = new File(share.getCacheDir(), "temp_file");
        assertEquals("PDF", new String(Files.readAllBytes(copy.toPath())));
        // After copying, it starts MainActivity and sends the copy's path to Dart on the share
        // channel.
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dart.sent.toString(), sent(MainActivity.SHARE_FILE_CHANNEL + " getShareFilePath " + copy.getPath()));
    }

    @Test
    public void pushTokenAndJump() throws Exception {
        String token = call(dart, MainActivity.PUSH_TOKEN_CHANNEL, "getToken", null);
        // The token is 32 lower-case hex characters and stays the same on a second call.
        assertTrue(token, token.matches("success [0-9a-f]{32}"));
        assertEquals(token, call(dart, MainActivity.PUSH_TOKEN_CHANNEL, "getToken", null));
        // A click on a push: OpenClickActivity brings up MainActivity and hands it the path 3 s later.
        Intent click = new Intent(activity, OpenClickActivity.class).putExtra("data", "/todo/42");
        // The path goes in the data extra. MainActivity is started at once.
        OpenClickActivity open = Robolectric.buildActivity(OpenClickActivity.class, click).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());
        // The 3 s delay needs wall-clock time as well as idling: up to 100 waits of 50 ms until
        // the activity finishes, then one last idle to deliver the send.
        for (int i = 0; i < 100 && !open.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertTrue(dart.sent.toString(), sent(MainActivity.PUSH_TOKEN_CHANNEL + " pushJumpEvent /todo/42"));
    }

    @Test
    public void oppoDataMessageIsLogged() {
        Intent message = new Intent().putExtra("content", "{\"path\":\"/todo/42\"}");
        // The content extra carries a JSON data message. The service is created and then given one
        // start command.
        Robolectric.buildService(AppPushMessageService.class, message).create().startCommand(0, 1);
        // Only the first entry under that tag is read, and it must contain the path from the
        // content JSON.
        assertTrue(ShadowLog.getLogsForTag("asdasdasdas").get(0).msg.contains("/todo/42"));
    }

    @Test
    public void tipsDialog() {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.title = "提示";
        dialog.message = "确定退出？";
        boolean[] confirmed = new boolean[1];
        dialog.confirmListener = view -> confirmed[0] = true;
        // Cancel uses a ViewClickHandler on the dialog with 0, and clicking cancel must leave the
        // dialog dismissed.
        dialog.cancelListener = new ViewClickHandler(dialog, 0);
        dialog.show();
        // Read after show, once the dialog's views hold the message.
        assertEquals("确定退出？", dialog.messageView.getText().toString());
        // Confirm runs the listener set above. Cancel then closes the dialog.
        dialog.findViewById(ViewIds.confirm).performClick();
        assertTrue(confirmed[0]);
        dialog.findViewById(ViewIds.cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadedFileOpensInTheChosenApp() {
        PackageInfo wps = new PackageInfo();
        wps.packageName = "cn.wps.moffice_eng";
        // Only this one package is installed, so the dialog offers it and hides the office option.
        shadowOf(activity.getPackageManager()).installPackage(wps);
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "openFile", Collections.singletonMap("filePath", "/sdcard/Download/plan.docx"));
        ShadowLooper.idleMainLooper();
        // No app chosen yet: the file-choose dialog offers the installed one and remembers it.
        FileChooseDialog dialog = (FileChooseDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.officeOption.getVisibility());
        dialog.wpsOption.performClick();
        // Ticking remember before confirming keeps the choice, so the next file opens without the
        // dialog.
        dialog.rememberCheckBox.setChecked(true);
        dialog.yesButton.performClick();
        assertFalse(dialog.isShowing());
        Intent open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("cn.wps.moffice_eng", open.getPackage());
        // The file is exposed through the app's FileProvider as its absolute path under the root
        // prefix.
        assertEquals("content://com.pelbevo.jtapp.fileprovider/root/sdcard/Download/plan.docx", open.getData().toString());
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "openFile", Collections.singletonMap("filePath", "/sdcard/Download/sheet.xlsx"));
        ShadowLooper.idleMainLooper();
        // No new dialog appears: the latest is still the first one, and the remembered package
        // opens the second file directly.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        open = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("cn.wps.moffice_eng", open.getPackage());
        assertEquals("content://com.pelbevo.jtapp.fileprovider/root/sdcard/Download/sheet.xlsx", open.getData().toString());
    }

    @Test
    public void sdkLogGoesToADatedFile() throws Exception {
        // Mounted external storage and storage permissions let the log writer create its directory
        // and file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage is mounted from the start on a device; the meeting SDK sets a TV platform at start-up,
        // whose file log goes under sdCardPath.
        BaseConfiguration.sdCardPath = Environment.getExternalStorageDirectory().getPath();
        // File logging is switched on and its directory set before the first line is logged.
        VideoPlugManage.getManager().setSRFileLog(true);
        PubLogUtil.initWriteLogToFile(activity.getApplication(), "/logs/sdk");
        new SRLog("HostJobs").E("meeting joined");
        // Exactly one file, named log_ followed by the date and the time to the second.
        File[] logs = new File(BaseConfiguration.sdCardPath, "logs/sdk").listFiles();
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().matches("log_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.log"));
        String text = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        // The written line carries the level letter d, the SRLog tag and the message, and ends
        // with a newline.
        assertTrue(text, text.contains(" d HostJobs meeting joined\n"));
    }
}
