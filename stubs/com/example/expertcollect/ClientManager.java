// Stand-in for the part of the sensor SDK (com.example.expertcollect) that is not in the repo: only the members the app calls.
package com.example.expertcollect;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.example.expertcollect.highfrequency.Constant;
import com.example.expertcollect.highfrequency.HighFCollectionUtil;
import com.inuker.bluetooth.library.BluetoothClient;

import java.util.UUID;

/**
 * The shared Bluetooth client and the connected sensor. A sensor serves 0000fff0, notifies on
 * fff1 and is written on fff2; its model is the start of its advertised name (EWG01P, EWG01 or
 * ZD710), and its bus address, the first byte of each command, is 01.
 */
public class ClientManager {
    public static final UUID CONSTANT_SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID CONSTANT_READ_GATT_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID CONSTANT_WRITE_GATT_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final ClientManager MANAGER = new ClientManager();
    private static BluetoothClient client;
    private String currentSensorType = Constant.SENSOR_TYPE_EWG01;

    public static synchronized BluetoothClient getClient(Context context) {
        if (client == null) client = new BluetoothClient(context);
        return client;
    }

    public static ClientManager getClientManager() {
        return MANAGER;
    }

    public static String getBleAddress(Context context) {
        return context.getSharedPreferences(HighFCollectionUtil.BLE_SHARED_NAME, Context.MODE_PRIVATE)
                .getString(HighFCollectionUtil.DEVICE_SAVE_TAG, "");
    }

    public boolean isEWGO1P() {
        return Constant.SENSOR_TYPE_EWG01P.equals(currentSensorType);
    }

    public String getCurrentSensorType() {
        return currentSensorType;
    }

    /** Connects the sensor, learns its model and keeps its bus address for the commands. */
    public void connect(Context context, String mac, BleConnectInf inf) {
        getClient(context).connect(mac, code -> {
            if (code == 0) {
                BluetoothManager bluetooth = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                String name = String.valueOf(bluetooth.getAdapter().getRemoteDevice(mac).getName());
                currentSensorType = name.startsWith("EWG01P") ? Constant.SENSOR_TYPE_EWG01P
                        : name.startsWith("ZD710") ? Constant.SENSOR_TYPE_ZD710 : Constant.SENSOR_TYPE_EWG01;
                context.getSharedPreferences(HighFCollectionUtil.BLE_SHARED_NAME, Context.MODE_PRIVATE).edit()
                        .putString(HighFCollectionUtil.DEVICE_WRITE_TITLE_TAG, "01")
                        .putString("SHARED_TAG_Ble_SENSOR_TYPE", currentSensorType)
                        .apply();
            }
            inf.connectBleResponse(code, "");
        });
    }
}
