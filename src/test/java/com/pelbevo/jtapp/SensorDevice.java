/*
 * Models a sensor on Robolectric's Bluetooth shadows. install grants the scan and connect
 * permissions, enables the adapter, names the remote device and adds it as a scan result. It also
 * hooks GATT connection so that connected runs when the app connects. connected adds the 0000fff0
 * service and wraps the app's GATT callback, so every forwarded event still reaches the app. On
 * each characteristic write it posts reply notifications built by answer to the main looper.
 * reading, battery and silent are read at each write, so a test may change them after install.
 */
package com.pelbevo.jtapp;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a vibration/temperature sensor, on Robolectric's Bluetooth shadows: it advertises
 * under its name and MAC, serves 0000fff0 (fff1 notifies, fff2 is written) and answers each
 * command (address, 80, code, ...) 100 ms later: a reading [01 80 code battery hi lo sum], or for
 * a waveform its 16-byte head and the samples, in 200-byte notifications; no answer to a command
 * too short to read.
 */
public final class SensorDevice {
    /**
     * These UUIDs use the Bluetooth base UUID; 0x2902 is the standard client characteristic
     * configuration descriptor, which the app writes to turn notifications on.
     */
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final String mac;
    /** The reading sent, in hundredths, and the battery level. */
    public int reading = 123;
    public int battery = 85;
    /**
     * When true, no write gets any answer.
     */
    public boolean silent;

    private SensorDevice(String mac) {
        this.mac = mac;
    }

    public static SensorDevice install(String name, String mac) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        SensorDevice device = new SensorDevice(mac);
        BluetoothDevice remote = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadow = shadowOf(remote);
        shadow.setName(name);
        // The interceptor runs when the app opens a GATT connection to this address and receives
        // the BluetoothGatt to prepare.
        shadow.setGattConnectionInterceptor(device::connected);
        // A result with no scan record and RSSI -60, so the device's name comes from the shadow.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, null, -60, 0L));
        return device;
    }

    private void connected(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // The app's own callback is kept before it is replaced, so the wrapper can forward each
        // event to it.
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        // Replies go through the main looper, so they arrive only while a test idles it.
        Handler air = new Handler(Looper.getMainLooper());
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                // Like a real sensor, it gives no answer to a command it can't read (the app
                // writes 0 bytes for a collection type it doesn't know).
                if (silent || c.getValue().length < 3) return;
                byte[] reply = answer(c.getValue());
                // Splits the reply into 200-byte notifications that share the same 100 ms delay
                // and arrive in order. For 1024 points the reply is 16 + 2048 = 2064 bytes, sent
                // as ten 200-byte parts and one of 64.
                for (int at = 0; at < reply.length; at += 200) {
                    byte[] part = Arrays.copyOfRange(reply, at, Math.min(reply.length, at + 200));
                    air.postDelayed(() -> {
                        // The one notify characteristic is shared, so its value is set just before
                        // each delivery.
                        notify.setValue(part);
                        app.onCharacteristicChanged(g, notify);
                    }, 100);
                }
            }
        });
        // The connection is reported from a post, so it happens after the interceptor has returned
        // and the service is discoverable.
        air.post(() -> shadowOf(gatt).notifyConnection(mac));
    }

    /**
     * Builds the reply from the command's address (byte 0) and code (byte 2). A reading reply is 7
     * bytes with the value big-endian at bytes 4 and 5; 123 gives 0x00 0x7B. A waveform reply has
     * a 16-byte head, then 16-bit samples from byte 16.
     */
    private byte[] answer(byte[] command) {
        byte code = command[2];
        // 0x44 waveforms carry the point count, in 256s, at byte 4.
        int points = code == 0x44 ? (command[4] & 0xFF) * 256 : 0;
        // When byte 4 is 4, points is 1024 and the reply is 2064 bytes; any other code gets 7
        // bytes.
        byte[] reply = new byte[points > 0 ? 16 + 2 * points : 7];
        reply[0] = command[0];
        reply[1] = (byte) 0x80;
        reply[2] = code;
        reply[3] = (byte) battery;
        // Math.max makes a reading reply write exactly one value, at byte 4.
        for (int i = 0; i < Math.max(points, 1); i++) {
            int at = points > 0 ? 16 + 2 * i : 4;
            // Odd samples are negated: -123 is written as 0xFF 0x85.
            int sample = points > 0 && i % 2 == 1 ? -reading : reading;
            reply[at] = (byte) (sample >> 8);
            reply[at + 1] = (byte) sample;
        }
        return reply;
    }
}
