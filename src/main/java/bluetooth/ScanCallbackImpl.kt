/*
 * Watches BLE scan results for the manager's target device and starts a connection when it
 * appears. Each result's address has its colons removed and is uppercased, then compared with
 * targetAddress. A scan failure resets the manager and reports false with a message.
 */
package bluetooth

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import com.pelbevo.jtapp.activity.MainActivity
import status.StatusPoster

private const val TAG = "BluetoothManager"

class ScanCallbackImpl(
    val manager: BluetoothManager,
    val activity: MainActivity,
    val callback: (Boolean, String?) -> Unit
) : ScanCallback() {

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val device = result.device
        // For example, "aa:bb:cc:11:22:33" becomes "AABBCC112233", so targetAddress must be stored
        // in that form.
        val macAddress = device.address.replace(":", "").uppercase()
        Log.d(TAG, "发现设备: ${device.name} - $macAddress, RSSI: ${result.rssi}")

        if (macAddress == manager.targetAddress) {
            Log.d(TAG, "找到目标设备: ${device.name} - $macAddress")
            manager.targetDevice = device
            manager.retries = 0
            manager.connect(activity)
            // True is reported once connect has been started, before any connection result is
            // known.
            callback(true, null)
        }
    }

    override fun onScanFailed(errorCode: Int) {
        Log.e(TAG, "扫描失败: $errorCode")
        // The manager is reset for every error code, before the code is examined.
        manager.reset()
        when (errorCode) {
            ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED -> {
                Log.e(TAG, "检测到扫描注册失败(错误码2)，尝试重置蓝牙扫描器")
                // Only for registration failure, a StatusPoster of kind 2 is posted 200 ms later
                // with the manager.
                manager.handler.postDelayed(StatusPoster(manager, 2), 200)
                callback(false, "蓝牙扫描注册失败，请稍后重试")
            }
            else -> {
                callback(false, "扫描失败: $errorCode")
            }
        }
    }
}
