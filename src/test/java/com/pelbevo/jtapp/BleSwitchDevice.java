/*
 * Simulates the BLE power switch for tests on Robolectric's Bluetooth shadows. install grants the
 * scan and connect permissions, turns on GPS and the adapter, names the remote device, queues a
 * scan result for it and hooks connected into its GATT connection. connected publishes the
 * service, wraps the app's GATT callback so every write is recorded in received and answered by
 * answer, and posts the connection notice. Replies and the notice go through the main looper, so a
 * test must idle that looper before they arrive. The on flag carries the switch state from AA
 * frames to AB answers.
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
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the BLE power switch, on Robolectric's Bluetooth shadows: Bluetooth and location
 * on, the switch advertising under its MAC, and its GATT service 0000ffa0 (ffa1 notifies, ffa2 is
 * written). It answers the verification frame F1 with F1 01 when the six bytes fit its MAC (else
 * F1 00), AA 01 / AA 00 by switching and echoing, and AB with AB and its state.
 */
public final class BleSwitchDevice {
    /**
     * UUIDs in the Bluetooth base form. CCCD is the standard client characteristic configuration
     * descriptor, the one an app writes to turn on notifications.
     */
    static final UUID SERVICE = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Upper-case MAC with colons. verifies strips the colons and parses the pairs as hex, and the
     * connection notice reports it.
     */
    public final String mac;
    /**
     * Set by AA frames and reported by AB frames. It starts false.
     */
    public boolean on;
    /** Every frame the app wrote, in order. */
    public final List<byte[]> received = new ArrayList<>();

    private BleSwitchDevice(String mac) {
        this.mac = mac;
    }

    public static BleSwitchDevice install(String mac) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // getRemoteDevice accepts only upper-case addresses, so upper-casing lets a lower-case
        // argument still reach the device.
        BleSwitchDevice device = new BleSwitchDevice(mac.toUpperCase());
        BluetoothDevice remote = adapter.getRemoteDevice(device.mac);
        ShadowBluetoothDevice shadow = shadowOf(remote);
        shadow.setName("JT-SWITCH");
        // The interceptor runs on every connect to this device, so each connection gets its own
        // service and callback wrapper.
        shadow.setGattConnectionInterceptor(device::connected);
        // The scan offers only this device and this address, so an app looking for any other MAC
        // finds nothing.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(remote, null, -50, 0L));
        return device;
    }

    private void connected(BluetoothGatt gatt) {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        service.addCharacteristic(notify);
        service.addCharacteristic(write);
        // Registered before the connection notice is posted, so discovery after connecting finds
        // ffa0 with both characteristics.
        shadowOf(gatt).addDiscoverableService(service);
        // The app's callback is captured before it is replaced. Each override forwards to it
        // first, so the app sees every event it would see without the wrapper.
        BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        // Replies are posted to the main looper rather than sent inside the write callback, so
        // onCharacteristicChanged reaches the app only after onCharacteristicWrite has returned.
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
                // Cloned so a later write into the same characteristic cannot change the frame
                // kept in received.
                byte[] frame = c.getValue().clone();
                received.add(frame);
                // answer gives null for an unknown command or a bare AA, and then no notification
                // is sent.
                byte[] reply = answer(frame);
                if (reply != null) air.post(() -> {
                    notify.setValue(reply);
                    app.onCharacteristicChanged(g, notify);
                });
            }
        });
        // Also posted, so connected returns before the app's onConnectionStateChange runs.
        air.post(() -> shadowOf(gatt).notifyConnection(mac));
    }

    private byte[] answer(byte[] frame) {
        // Masking reads the byte unsigned, so F1 compares as 241 rather than as -15.
        int command = frame[0] & 0xFF;
        // F1 always gets a two-byte answer. The second byte is 1 only when verifies accepts the
        // frame.
        if (command == 0xF1) return new byte[]{(byte) 0xF1, (byte) (verifies(frame) ? 1 : 0)};
        // Only a state byte of 1 turns the switch on. Any other byte turns it off and is echoed
        // back unchanged.
        if (command == 0xAA && frame.length > 1) {
            on = frame[1] == 1;
            return new byte[]{(byte) 0xAA, frame[1]};
        }
        // AB ignores any further bytes and reports the state as 1 or 0.
        if (command == 0xAB) return new byte[]{(byte) 0xAB, (byte) (on ? 1 : 0)};
        return null;
    }

    /** The switch's check of F1: bytes 4-6 are ("JXT" - "AXH") | MAC bytes 4-6, bytes 1-3 MAC bytes 3..1 plus those, mod "JXT". */
    private boolean verifies(byte[] frame) {
        // Any length other than seven, including a bare F1, fails.
        if (frame.length != 7) return false;
        String hex = mac.replace(":", "");
        byte[] header = "AXH".getBytes();
        byte[] footer = "JXT".getBytes();
        for (int i = 0; i < 3; i++) {
            // For AA:BB:CC:DD:EE:FF, footer minus header gives 9, 0 and 12. ORed with DD, EE and
            // FF, these leave DD, EE and FF as bytes 4 to 6. Then (CC+DD)%0x4A = 425%74 = 0x37,
            // (BB+EE)%0x58 = 425%88 = 0x49 and (AA+FF)%0x54 = 425%84 = 0x05 give bytes 1 to 3, the
            // frame the channel test expects.
            int low = ((footer[i] - header[i]) | Integer.parseInt(hex.substring(6 + 2 * i, 8 + 2 * i), 16)) & 0xFF;
            int high = (Integer.parseInt(hex.substring(4 - 2 * i, 6 - 2 * i), 16) + low) % footer[i];
            if ((frame[4 + i] & 0xFF) != low || (frame[1 + i] & 0xFF) != high) return false;
        }
        return true;
    }
}
