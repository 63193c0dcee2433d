// Stand-in for BluetoothKit (com.inuker.bluetooth.library, not served): only the members the app
// calls, done over Android's own BLE API: search by LE scan, one GATT link per MAC, notifications
// through the client characteristic configuration descriptor, writes one at a time.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the app's BLE calls over Android's own GATT API: connect keeps one Link per MAC, and
 * every GATT callback is posted to the main looper, so responses and the status listener run on
 * the main thread. A connect answers -1 after CONNECT_TIMEOUT_MILLIS without retrying. Each link
 * holds one pending notify and one pending write, answered by the next descriptor or
 * characteristic write callback. A notified value is cloned before the post because the
 * characteristic's bytes can change before the main thread reads them.
 */
public class BluetoothClient {
    public static final int STATUS_CONNECTED = 0x10;
    public static final int STATUS_DISCONNECTED = 0x20;
    static final long CONNECT_TIMEOUT_MILLIS = 10000;
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Link> links = new HashMap<>();
    private final Map<String, BleConnectStatusListener> statusListeners = new HashMap<>();

    public BluetoothClient(Context context) {
        this.context = context.getApplicationContext();
    }

    private BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled() ? adapter : null;
    }

    /** Scans for LE devices for the given time, reporting each address once. */
    public void search(long millis, SearchResponse response) {
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            response.onSearchCanceled();
            return;
        }
        Set<String> seen = new HashSet<>();
        ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (seen.add(result.getDevice().getAddress())) {
                    response.onDeviceFounded(new SearchResult(result.getDevice().getName(), result.getDevice().getAddress()));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                handler.removeCallbacksAndMessages(this);
                response.onSearchCanceled();
            }
        };
        response.onSearchStarted();
        scanner.startScan(callback);
        handler.postAtTime(() -> {
            scanner.stopScan(callback);
            response.onSearchStopped();
        }, callback, android.os.SystemClock.uptimeMillis() + millis);
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        statusListeners.put(mac, listener);
    }

    /**
     * Connects and discovers the services; code 0 once they are known, -1 otherwise, also when
     * they are not known within CONNECT_TIMEOUT_MILLIS (no device in reach).
     */
    public void connect(String mac, BleConnectResponse response) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) {
            response.onResponse(-1);
            return;
        }
        Link link = new Link(mac, response);
        links.put(mac, link);
        link.gatt = adapter.getRemoteDevice(mac).connectGatt(context, false, link);
        handler.postDelayed(() -> {
            if (link.connectResponse == null) return;
            link.gatt.close();
            links.remove(mac, link);
            link.answerConnect(-1);
        }, CONNECT_TIMEOUT_MILLIS);
    }

    public int getConnectStatus(String mac) {
        Link link = links.get(mac);
        return link != null && link.connected ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, character);
        if (c == null) {
            response.onResponse(-1);
            return;
        }
        link.notified.put(character, response);
        link.gatt.setCharacteristicNotification(c, true);
        BluetoothGattDescriptor descriptor = c.getDescriptor(CCCD);
        if (descriptor == null) {
            response.onResponse(0);
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        link.pendingNotify = response;
        link.gatt.writeDescriptor(descriptor);
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, character);
        if (c == null) {
            response.onResponse(-1);
            return;
        }
        link.notified.remove(character);
        link.gatt.setCharacteristicNotification(c, false);
        response.onResponse(0);
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        Link link = links.get(mac);
        BluetoothGattCharacteristic c = link == null ? null : link.characteristic(service, character);
        if (c == null) {
            response.onResponse(-1);
            return;
        }
        c.setValue(value);
        link.pendingWrite = response;
        if (!link.gatt.writeCharacteristic(c)) {
            link.pendingWrite = null;
            response.onResponse(-1);
        }
    }

    /** Drops the pending responses of one kind: 2 notify, 4 write, anything else both. */
    public void clearRequest(String mac, int type) {
        Link link = links.get(mac);
        if (link == null) return;
        if (type != 4) link.pendingNotify = null;
        if (type != 2) link.pendingWrite = null;
    }

    private final class Link extends BluetoothGattCallback {
        final String mac;
        BleConnectResponse connectResponse;
        BluetoothGatt gatt;
        boolean connected;
        BleNotifyResponse pendingNotify;
        BleWriteResponse pendingWrite;
        final Map<UUID, BleNotifyResponse> notified = new HashMap<>();

        Link(String mac, BleConnectResponse response) {
            this.mac = mac;
            this.connectResponse = response;
        }

        BluetoothGattCharacteristic characteristic(UUID service, UUID character) {
            if (gatt == null || gatt.getService(service) == null) return null;
            return gatt.getService(service).getCharacteristic(character);
        }

        private void post(Runnable action) {
            handler.post(action);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            post(() -> {
                connected = newState == BluetoothProfile.STATE_CONNECTED;
                BleConnectStatusListener listener = statusListeners.get(mac);
                if (listener != null) listener.onConnectStatusChanged(mac, connected ? STATUS_CONNECTED : STATUS_DISCONNECTED);
                if (connected) {
                    g.discoverServices();
                } else {
                    links.remove(mac);
                    answerConnect(-1);
                }
            });
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            post(() -> answerConnect(status == BluetoothGatt.GATT_SUCCESS ? 0 : -1));
        }

        private void answerConnect(int code) {
            BleConnectResponse response = connectResponse;
            connectResponse = null;
            if (response != null) response.onResponse(code);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            post(() -> {
                BleNotifyResponse response = pendingNotify;
                pendingNotify = null;
                if (response != null) response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? 0 : -1);
            });
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            post(() -> {
                BleWriteResponse response = pendingWrite;
                pendingWrite = null;
                if (response != null) response.onResponse(status == BluetoothGatt.GATT_SUCCESS ? 0 : -1);
            });
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            byte[] value = c.getValue().clone();
            post(() -> {
                BleNotifyResponse response = notified.get(c.getUuid());
                if (response != null) response.onNotify(c.getService().getUuid(), c.getUuid(), value);
            });
        }
    }
}
