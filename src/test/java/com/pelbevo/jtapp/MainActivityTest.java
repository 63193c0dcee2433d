/*
 * Builds MainActivity under Robolectric through setup, then checks that its Flutter engine's Dart
 * executor registered the Bluetooth channel with its handler and that the share-file, push-token
 * and web-view channels were made.
 */
package com.pelbevo.jtapp;

import com.pelbevo.jtapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startMakesTheAppChannels() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> channels = activity.getFlutterEngine().getDartExecutor().channels();
        // The expected entry is the channel name, " <- " and the handler's class name; the whole
        // list is the failure message, so a mismatch shows every registered entry.
        assertTrue(channels.toString(), channels.contains(MainActivity.BLE_CHANNEL + " <- app.bluetooth.BluetoothMethodHandler"));
        assertNotNull(activity.shareFileChannel);
        assertNotNull(activity.pushTokenChannel);
        assertNotNull(activity.webViewChannel);
    }
}
