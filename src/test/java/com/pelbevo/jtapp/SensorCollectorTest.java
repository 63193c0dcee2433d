/*
 * Drives the sensor collector through the Dart-side calls. Each test installs a sensor on the
 * Bluetooth shadows before MainActivity is built. It then sends download-channel method calls
 * through BluetoothChannelTest.call and advances the main looper so the delayed Bluetooth work
 * runs. Finally it reads the replies from the Dart executor's sent log. Connecting has to come
 * before collecting. Between two collections, the stop call and clearing the log keep the second
 * assertion from matching the first reply.
 */
package com.pelbevo.jtapp;

import android.content.Context;

import com.pelbevo.jtapp.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.dart.DartExecutor;

import static com.pelbevo.jtapp.BluetoothChannelTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sensor collector: search, connect and collect, from the Dart side to a sensor on the Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class SensorCollectorTest {
    private static final String MAC = "C4:00:00:00:00:01";
    private MainActivity activity;
    private DartExecutor dart;
    private SensorDevice sensor;

    @Before
    public void start() {
        // Installed before the activity is built, so the permissions, enabled adapter and scan
        // result already exist when the app first reaches for Bluetooth.
        sensor = SensorDevice.install("EWG01P-0001", MAC);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    private String sent(String method) {
        // Returns the payload of the first logged line for this method, cut from the character
        // before the first '{'. For an array reply such as "[{...}]" that keeps the '['. For an
        // object, the space before it is trimmed away. Returns null when nothing matched.
        for (String line : dart.sent) if (line.startsWith(MainActivity.DOWNLOAD_CHANNEL + " " + method + " ")) return line.substring(line.indexOf('{') - 1).trim();
        return null;
    }

    private void connect() {
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "native2sensorConnect", java.util.Collections.singletonMap("mac", MAC));
        // One second of looper time lets the posted connection, service discovery and notification
        // setup run to the end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void collect(String type) {
        Map<String, String> args = new HashMap<>();
        args.put("type", type);
        args.put("point", "1024");
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "native2sensorDataAcquisition", args);
        // 150 ms covers the sensor's 100 ms delay, so its reply notifications have arrived before
        // the log is read.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
    }

    @Test
    public void searchFindsTheSensor() {
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "native2sensorSearch", null);
        // Six seconds of looper time let the search run its course before its results are read.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals("[{\"sensorName\":\"EWG01P-0001\",\"sensorMacId\":\"" + MAC + "\"}]", sent("sensorSearchData"));
    }

    @Test
    public void connectSavesTheSensor() {
        connect();
        assertEquals("{\"sensorMsg\":\"" + MAC + "\",\"sensorType\":\"0\",\"sensorElect\":\"\"}", sent("sensorConnectSuccess"));
        assertEquals(MAC, activity.getSharedPreferences("BLE", Context.MODE_PRIVATE).getString("DEVICE_SAVE_TAG", null));
    }

    @Test
    public void connectToNoSensorInReachFails() {
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "native2sensorConnect", java.util.Collections.singletonMap("mac", "C4:00:00:00:00:09"));
        // This address has no installed sensor, so nothing answers the connection; eleven seconds
        // let the app give up and report the failure.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        assertEquals("{\"sensorMsg\":\"传感器连接失败\",\"sensorType\":\"1\",\"sensorElect\":\"NULL\"}", sent("sensorConnectFail"));
    }

    @Test
    public void collectsReadingsAndWaveforms() {
        connect();
        collect("COLLECTION_TYPE_SPEED");
        // The sensor's reading of 123 hundredths comes back as "1.23", and its battery of 85 as
        // "85%".
        assertEquals("{\"sensorData\":\"1.23\",\"sensorElect\":\"85%\",\"type\":\"0\"}", sent("sensorCollectSuccess"));
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "native2sensorDataStopAcquisition", null);
        // Without clearing, sent would find the earlier reading's sensorCollectSuccess line first
        // instead of the waveform's.
        dart.sent.clear();
        collect("COLLECTION_TYPE_SPEED_WAVE_ALL");
        String wave = sent("sensorCollectSuccess");
        // The sensor alternates the sign of each waveform sample, so the samples run 1.23, -1.23
        // and so on.
        assertTrue(wave, wave.startsWith("{\"sensorElect\":\"%\",\"sensorWaveData\":[1.23,-1.23,"));
        assertTrue(wave, wave.endsWith("\"sensorValueData\":[1.23,1.23],\"type\":\"0\"}"));
    }

    @Test
    public void temperatureIsCollectedWhereTheDecimalSeparatorIsAComma() {
        Locale locale = Locale.getDefault();
        // A comma-decimal default locale; the expected reply still carries "12.3" with a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            connect();
            collect("COLLECTION_TYPE_TMP");
            assertEquals("{\"sensorData\":\"12.3\",\"sensorElect\":\"85%\",\"type\":\"0\"}", sent("sensorCollectSuccess"));
        } finally {
            // Restores the default locale so later tests in the same JVM run under their usual
            // one.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void silentSensorEndsTheCollection() {
        connect();
        // A type the app has no command for: it writes nothing the sensor can read, and no answer comes.
        collect("COLLECTION_TYPE_UNKNOWN");
        // 121 seconds of looper time let the unanswered collection time out and report its
        // failure.
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        String fail = "{\"sensorMsg\":\"采集数据异常\",\"sensorType\":\"0\",\"sensorElect\":\"\"}";
        assertEquals(fail, sent("sensorCollectFail"));
        call(dart, MainActivity.DOWNLOAD_CHANNEL, "native2sensorDataStopAcquisition", null);
        dart.sent.clear();
        // Once silent, the sensor drops every write, so even a known collection type gets no
        // answer and ends with the same failure.
        sensor.silent = true;
        collect("COLLECTION_TYPE_TMP");
        ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
        assertEquals(fail, sent("sensorCollectFail"));
    }
}
