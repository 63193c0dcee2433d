/*
 * Watches scan results for the device whose normalized address equals manager.targetMac. On a
 * match it stores the device, zeroes retryCount, stops scanning and reports success to the
 * Operation callback. A scan failure clears the scan state and reports failure. A registration
 * failure also schedules DispatchRunnable with code 3 on the main handler after 200 ms.
 */
package app.bluetooth

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import app.callback.Operation
import app.compat.DispatchRunnable
import com.pelbevo.jtapp.activity.MainActivity

class ScanCallbackHandler(
    private val manager: BleConnectionManager,
    private val activity: MainActivity,
    private val callback: Operation
) : ScanCallback() {

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val device = result.device
        // Colons are removed and letters upper-cased so the address matches the form stored by
        // queryState.
        val mac = device.address.replace(":", "").uppercase()
        Log.d("BluetoothManager", "发现设备: ${device.name} - $mac, RSSI: ${result.rssi}")
        // Non-matching devices are only logged, and the scan keeps running.
        if (mac == manager.targetMac) {
            Log.d("BluetoothManager", "找到目标设备: ${device.name} - $mac")
            manager.device = device
            manager.retryCount = 0
            // Scanning stops before the callback runs.
            manager.stopScan(activity)
            callback(true, null)
        }
    }

    override fun onScanFailed(errorCode: Int) {
        Log.e("BluetoothManager", "扫描失败: $errorCode")
        // The scan state is cleared before either failure is reported.
        manager.clearScanState()
        if (errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED) {
            // 错误码2为 SCAN_FAILED_APPLICATION_REGISTRATION_FAILED
            Log.e("BluetoothManager", "检测到扫描注册失败(错误码2)，尝试重置蓝牙扫描器")
            manager.mainHandler.postDelayed(DispatchRunnable(manager, 3), 200L)
            callback(false, "蓝牙扫描注册失败，请稍后重试")
        } else {
            callback(false, "扫描失败: $errorCode")
        }
    }
}
