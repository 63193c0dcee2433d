/*
 * Drives MainActivity's BLE method channel through the Flutter DartExecutor, the way Dart calls
 * would, against a BleSwitchDevice installed in each test. call sends one method and idles the
 * main looper in 100 ms steps until a result arrives. ble adds a wall-clock pause after the call
 * so the next call clears the channel's throttle. The tests check the frames the switch received,
 * the replies, and the error texts for a disabled adapter, a busy operation, a missing device and
 * a missing argument, as well as the settings screens the activity starts.
 */
package com.pelbevo.jtapp;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.provider.Settings;

import com.pelbevo.jtapp.activity.MainActivity;

import app.bluetooth.BleConnectionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Collections;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The BLE power switch channel, from the Dart side to a switch on Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothChannelTest {
    private static final String MAC = "AA:BB:CC:DD:EE:FF";
    private MainActivity activity;
    private DartExecutor dart;

    @Before
    public void start() {
        BleConnectionManager.instance = null; // the singleton outlives each test's app
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    /** Sends a call as Dart would and lets the device answer for up to 40 s of app time. */
    static String call(DartExecutor dart, String channel, String method, Object args) {
        // A one-element array lets the anonymous Result hand back its outcome. It stays null until
        // one of the three methods runs.
        String[] reply = new String[1];
        dart.call(channel, method, args, new MethodChannel.Result() {
            public void success(Object result) { reply[0] = "success " + result; }
            public void error(String code, String message, Object details) { reply[0] = "error " + code + " " + message; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        // The loop stops at the first result, so a quick reply costs a single step. After 400
        // steps with no result, call returns null.
        for (int i = 0; i < 400 && reply[0] == null; i++) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return reply[0];
    }

    /** One call, then past the 300 ms throttle (measured on the wall clock). */
    private String ble(String method) throws InterruptedException {
        String reply = call(dart, MainActivity.BLE_CHANNEL, method, Collections.singletonMap("macAddress", MAC));
        // Idling the looper does not move the wall clock, so a real sleep is needed to clear the
        // throttle.
        Thread.sleep(300);
        return reply;
    }

    @Test
    public void powerOnQueryPowerOff() throws Exception {
        BleSwitchDevice device = BleSwitchDevice.install(MAC);
        assertEquals("success {success=true, message=开机成功}", ble("powerOn"));
        assertEquals(true, device.on);
        // F1 then six bytes from the MAC, then AA 01.
        assertArrayEquals(new byte[]{(byte) 0xF1, 0x37, 0x49, 0x05, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF}, device.received.get(0));
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x01}, device.received.get(1));
        // queryState writes only AB, the third frame. state=1 in the reply comes from the switch's
        // AB answer.
        assertEquals("success {success=true, state=1}", ble("queryState"));
        assertArrayEquals(new byte[]{(byte) 0xAB}, device.received.get(2));
        assertEquals("success {success=true, message=关机成功}", ble("powerOff"));
        assertEquals(false, device.on);
        // Index 3 holds a frame this test leaves unchecked. AA 00 must be the fifth frame written.
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x00}, device.received.get(4));
    }

    @Test
    public void oneOperationAtATimeAndThrottled() throws Exception {
        BleSwitchDevice.install(MAC);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is disabled after install, so powerOn is refused with the
        // Bluetooth-unavailable error.
        shadowOf(adapter).setEnabled(false);
        Map<String, String> args = Collections.singletonMap("macAddress", MAC);
        assertEquals("error POWER_ON_ERROR 开机失败: 蓝牙未开启或不可用", call(dart, MainActivity.BLE_CHANNEL, "powerOn", args));
        // A refused start still counts for the 300 ms throttle.
        assertEquals("error QUERY_ERROR 查询设备状态失败: 操作过于频繁，请稍后再试", call(dart, MainActivity.BLE_CHANNEL, "queryState", args));
        shadowOf(adapter).setEnabled(true);
        // Waits out the throttle window opened by the refused calls, so the next powerOn is
        // accepted.
        Thread.sleep(300);
        // This powerOn is left running: its result is ignored and the looper is not idled, so it
        // is still in progress when powerOff arrives.
        dart.call(MainActivity.BLE_CHANNEL, "powerOn", args, new MethodChannel.Result() {
            public void success(Object result) { }
            public void error(String code, String message, Object details) { }
            public void notImplemented() { }
        });
        // powerOff is sent inside powerOn's 300 ms window yet gets the busy error, so the
        // one-at-a-time check answers before the throttle check.
        assertEquals("error POWER_OFF_ERROR 关机失败: 正在执行其他操作，请稍后再试", call(dart, MainActivity.BLE_CHANNEL, "powerOff", args));
    }

    @Test
    public void absentSwitchTimesOutAfterRetries() throws Exception {
        // The switch advertises under another MAC than the one the call asks for, so the scan
        // never finds the target. call's 40 s bound has to cover every retry before the not-found
        // error.
        BleSwitchDevice.install("11:22:33:44:55:66");
        assertEquals("error POWER_ON_ERROR 开机失败: 未找到目标设备", ble("powerOn"));
    }

    @Test
    public void settingsAdapterAndArguments() throws Exception {
        BleSwitchDevice.install(MAC);
        // With the switch present, each housekeeping method answers success with no other payload.
        assertEquals("success {success=true}", ble("initialize"));
        assertEquals("success {success=true}", ble("refreshBluetoothAdapter"));
        assertEquals("success {success=true}", ble("reset"));
        assertEquals("success {success=true}", ble("disconnect"));
        // Without macAddress the call fails before any Bluetooth work. It goes through call, not
        // ble, so no throttle pause follows.
        assertEquals("error INVALID_ARGS 缺少macAddress参数", call(dart, MainActivity.BLE_CHANNEL, "powerOn", Collections.emptyMap()));
        assertEquals("success {success=true}", ble("openBluetoothSettings"));
        // getNextStartedActivity consumes the intent it returns, so each check reads the intent
        // started by the call just before it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, started.getAction());
        assertEquals("success {success=true}", ble("openLocationSettings"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
