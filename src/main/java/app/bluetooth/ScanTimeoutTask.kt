package app.bluetooth

import android.util.Log
import app.callback.Operation
import com.pelbevo.jtapp.activity.MainActivity

/**
 * Runs when a scan has not found the target within its time: the scan is restarted up to
 * manager.maxRetries times, then [callback] gets (false, message).
 */
class ScanTimeoutTask(
    private val manager: BleConnectionManager,
    private val activity: MainActivity,
    private val callback: Operation,
    private val mac: String
) : Runnable {
    override fun run() {
        // A scan that already ended (device found or stopped) has nothing left to time out.
        if (!manager.scanning) return
        manager.stopScan(activity)
        if (manager.retryCount < manager.maxRetries) {
            manager.retryCount++
            Log.d("BluetoothManager", "扫描超时，重试第${manager.retryCount}次")
            manager.startScan(activity, mac, callback)
        } else {
            manager.retryCount = 0
            Log.d("BluetoothManager", "扫描超时，未找到目标设备")
            callback(false, "未找到目标设备")
        }
    }
}
