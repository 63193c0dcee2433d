/*
 * Drives a connection through its GATT stages. Connecting triggers service discovery, and
 * discovery enables notifications on the notify characteristic through its CCCD descriptor. A
 * successful descriptor write cancels the connect timeout and schedules CommandWriter. Incoming
 * notifications are matched on their first byte: an f1 reply either schedules the power command or
 * fails the operation. aa and ab replies record pendingCode, fire and clear their callback, then
 * disconnect. Disconnection clears the manager's busy flag and its cached GATT references.
 */
package app.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.util.Log

class GattCallbackHandler(private val manager: BleConnectionManager) : BluetoothGattCallback() {

    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                Log.d("BluetoothManager", "设备连接成功")
                // Discovery is started only on connect; its outcome arrives in
                // onServicesDiscovered.
                gatt.discoverServices()
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                Log.d("BluetoothManager", "设备断开连接")
                // The busy flag and all cached GATT handles are cleared before closing, so no
                // stale characteristic is reused on a later connection.
                manager.operationInProgress = false
                manager.gatt = null
                manager.notifyCharacteristic = null
                manager.writeCharacteristic = null
                gatt.close()
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            val service: BluetoothGattService? = gatt.getService(BleConnectionManager.serviceUuid)
            if (service != null) {
                // Either characteristic may be null if the service lacks it; without a notify
                // characteristic, nothing further is written and no callback fires here.
                manager.writeCharacteristic = service.getCharacteristic(BleConnectionManager.writeCharUuid)
                manager.notifyCharacteristic = service.getCharacteristic(BleConnectionManager.notifyCharUuid)
                manager.notifyCharacteristic?.let { notifyChar ->
                    gatt.setCharacteristicNotification(notifyChar, true)
                    val descriptor = notifyChar.getDescriptor(BleConnectionManager.cccdUuid)
                    descriptor?.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    gatt.writeDescriptor(descriptor)
                }
            } else {
                // Service-level failures are reported only through connectCallback.
                manager.connectCallback?.invoke(false, "未找到目标服务")
            }
        } else {
            manager.connectCallback?.invoke(false, "服务发现失败")
        }
    }

    override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d("BluetoothManager", "Descriptor 写入成功，通知已启用")
            // Notifications are now enabled, so the connect timeout is cancelled, and
            // CommandWriter mode 1 runs 200 ms later on the main handler.
            manager.connectTimeout?.let { manager.mainHandler.removeCallbacks(it) }
            manager.connectTimeout = null
            manager.mainHandler.postDelayed(CommandWriter(manager, gatt, 1), 200L)
        } else {
            Log.e("BluetoothManager", "Descriptor 写入失败: $status")
            manager.connectTimeout?.let { manager.mainHandler.removeCallbacks(it) }
            manager.connectTimeout = null
            // On failure the busy flag is released, and connectCallback is cleared before it is
            // invoked so it fires once.
            manager.operationInProgress = false
            val connectCallback = manager.connectCallback
            manager.connectCallback = null
            connectCallback?.invoke(false, "启用通知失败")
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        // The write status is only logged; outcomes are decided by the notifications handled
        // below.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d("BluetoothManager", "写入特征值成功")
        } else {
            Log.e("BluetoothManager", "写入特征值失败: $status")
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        val data = characteristic.value
        // Each byte becomes a two-digit lowercase hex string; for example, bytes 0xAB 0x01 give ab
        // and 01, so the matches below compare against lowercase text.
        val hex = data.map { "%02x".format(it) }
        Log.d("BluetoothManager", "收到特征值: $hex")

        if (hex.isEmpty()) {
            return
        }
        when {
            hex[0] == "f1" -> {
                // Verification succeeds only on f1 01, after which the power command is sent 200
                // ms later through CommandWriter mode 0.
                if (hex.size > 1 && hex[1] == "01") {
                    Log.d("BluetoothManager", "验证成功")
                    manager.mainHandler.postDelayed(CommandWriter(manager, gatt, 0), 200L)
                } else {
                    Log.d("BluetoothManager", "验证失败")
                    val operationCallback = manager.operationCallback
                    manager.operationCallback = null
                    operationCallback?.invoke(false, "验证失败")
                    gatt.disconnect()
                }
            }
            hex[0] == "aa" -> {
                if (hex.size > 1) {
                    // Any second byte other than 01 records 0. A one-byte reply is ignored and
                    // leaves operationCallback pending.
                    manager.pendingCode = if (hex[1] == "01") 1 else 0
                    Log.d("BluetoothManager", if (manager.operationType == 1) "开机成功" else "关机成功")
                    val operationCallback = manager.operationCallback
                    manager.operationCallback = null
                    operationCallback?.invoke(true, null)
                    gatt.disconnect()
                }
            }
            hex[0] == "ab" -> {
                if (hex.size > 1) {
                    // Example: ab 01 gives code 1 and ab 00 gives 0. The state goes to
                    // writeCallback, which PowerCommandCallback kind 2 forwards to Flutter.
                    val code = if (hex[1] == "01") 1 else 0
                    manager.pendingCode = code
                    Log.d("BluetoothManager", "设备当前状态: ${if (code == 1) "开机" else "关机"}")
                    manager.operationInProgress = false
                    val writeCallback = manager.writeCallback
                    manager.writeCallback = null
                    writeCallback?.invoke(manager.pendingCode, null)
                    gatt.disconnect()
                }
            }
        }
    }
}
