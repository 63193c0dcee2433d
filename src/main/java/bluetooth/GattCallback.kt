/*
 * Runs one GATT session for BluetoothManager. Connecting starts service discovery, which looks up
 * the write and notify characteristics and writes the client config descriptor to turn on
 * notifications. When that write succeeds, the manager's timeout task is cancelled and
 * DelayedAction kind 1 is posted 200 ms later. Each notification is routed by its first byte, and
 * each reply takes its one-shot callback from the manager before disconnecting. Disconnection
 * clears the session fields on the manager and closes the gatt.
 */
package bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.util.Log

private const val TAG = "BluetoothManager"

class GattCallback(
    val manager: BluetoothManager
) : BluetoothGattCallback() {

    override fun onConnectionStateChange(
        gatt: BluetoothGatt,
        status: Int,
        newState: Int
    ) {
        // Only the connected and disconnected states are handled. Intermediate states are ignored,
        // and status is not checked in either branch.
        when (newState) {
            BluetoothProfile.STATE_CONNECTED -> {
                Log.d(TAG, "设备连接成功")
                gatt.discoverServices()
            }
            BluetoothProfile.STATE_DISCONNECTED -> {
                Log.d(TAG, "设备断开连接")
                // The manager drops every reference to this session before close, so later calls
                // through the manager do not reach a closed gatt.
                manager.pending = false
                manager.gatt = null
                manager.writeCharacteristic = null
                manager.notifyCharacteristic = null
                gatt.close()
            }
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            val service = gatt.getService(BluetoothManager.SERVICE_UUID)
            if (service != null) {
                manager.writeCharacteristic = service.getCharacteristic(BluetoothManager.WRITE_CHARACTERISTIC_UUID)
                manager.notifyCharacteristic = service.getCharacteristic(BluetoothManager.NOTIFY_CHARACTERISTIC_UUID)

                // Notifications are enabled only when the notify characteristic exists. If the
                // descriptor is also present, its write result arrives in onDescriptorWrite.
                manager.notifyCharacteristic?.let { characteristic ->
                    gatt.setCharacteristicNotification(characteristic, true)
                    val descriptor = characteristic.getDescriptor(BluetoothManager.CLIENT_CONFIG_DESCRIPTOR_UUID)
                    descriptor?.let {
                        it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        gatt.writeDescriptor(it)
                    }
                }
            } else {
                // A missing service and a failed discovery are both reported through
                // enableCallback as false plus a message.
                manager.enableCallback?.invoke(false, "未找到目标服务")
            }
        } else {
            manager.enableCallback?.invoke(false, "服务发现失败")
        }
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic
    ) {
        val data = characteristic.value
        // Each byte becomes two lowercase hex digits, with negative bytes treated as unsigned. For
        // example, bytes 0xF1 and 0x01 give ["f1", "01"].
        val hexData = data.map { byte -> String.format("%02x", byte) }
        Log.d(TAG, "收到特征值: $hexData")

        when {
            hexData.isNotEmpty() -> {
                // Payloads that are empty or start with any other byte are only logged.
                when (hexData[0]) {
                    "f1" -> {
                        // Success needs a second byte of 01. A lone f1 byte, or any other second
                        // byte, counts as a failed verification.
                        if (hexData.size > 1 && hexData[1] == "01") {
                            Log.d(TAG, "验证成功")
                            manager.handler.postDelayed(
                                DelayedAction(manager, gatt, 0),
                                200
                            )
                        } else {
                            Log.d(TAG, "验证失败")
                            // The callback is read and nulled before it is invoked, so it fires at
                            // most once even if another reply arrives.
                            val callback = manager.connectCallback
                            manager.connectCallback = null
                            callback?.invoke(false, "验证失败")
                            gatt.disconnect()
                        }
                    }
                    "aa" -> {
                        if (hexData.size > 1) {
                            // Any second byte other than 01 is stored as state 0.
                            manager.deviceState = if (hexData[1] == "01") 1 else 0
                            // The log text follows the requested pendingState, not the state the
                            // device just reported.
                            val stateText = if (manager.pendingState == 1) "开机" else "关机"
                            Log.d(TAG, "${stateText}成功")

                            val callback = manager.connectCallback
                            manager.connectCallback = null
                            // An aa reply is always reported as success, whatever state byte it
                            // carries.
                            callback?.invoke(true, null)
                            gatt.disconnect()
                        }
                    }
                    "ab" -> {
                        if (hexData.size > 1) {
                            // An ab reply answers a state query. The decoded 0 or 1 goes to both
                            // deviceState and stateCallback.
                            val newState = if (hexData[1] == "01") 1 else 0
                            manager.deviceState = newState
                            val stateText = if (newState == 1) "开机" else "关机"
                            Log.d(TAG, "设备当前状态: $stateText")

                            manager.pending = false
                            val callback = manager.stateCallback
                            manager.stateCallback = null
                            callback?.invoke(newState, null)
                            gatt.disconnect()
                        }
                    }
                }
            }
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d(TAG, "Descriptor 写入成功，通知已启用")

            // The timeout is cancelled on both outcomes, because a descriptor write result means
            // the device answered.
            manager.timeoutTask?.let {
                manager.handler.removeCallbacks(it)
                manager.timeoutTask = null
            }

            manager.handler.postDelayed(
                DelayedAction(manager, gatt, 1),
                200
            )
        } else {
            Log.e(TAG, "Descriptor 写入失败: $status")
            manager.timeoutTask?.let {
                manager.handler.removeCallbacks(it)
                manager.timeoutTask = null
            }
            // On failure, pending is cleared and enableCallback is consumed once, as with the
            // other one-shot callbacks.
            manager.pending = false
            val callback = manager.enableCallback
            manager.enableCallback = null
            callback?.invoke(false, "启用通知失败")
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        // Write results are only logged. No callback or state change follows, whatever the status.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Log.d(TAG, "写入特征值成功")
        } else {
            Log.e(TAG, "写入特征值失败: $status")
        }
    }
}
