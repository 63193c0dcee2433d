/*
 * Runs one BLE session at a time on the main thread. It checks permissions, the adapter and
 * location, scans for a device matching a normalized MAC, and then opens a GATT connection with a
 * timeout. startOperation rejects overlapping or rapid requests, records the caller's callback and
 * type, and passes scanning to startScan through an OperationCallback wrapper. The scan handler
 * and timeout tasks receive this manager and share its mutable fields, such as device, scanning,
 * targetMac and the timeout runnables. connect needs device to be set first, and disconnect tears
 * down the scan, pending posts and GATT.
 */
package app.bluetooth

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import app.callback.Operation
import app.task.ActionRunnable
import com.pelbevo.jtapp.activity.MainActivity
import java.util.UUID

/**
 * Shared through getInstance. Its fields are public because the handler objects it builds read and
 * change them.
 */
class BleConnectionManager {
    companion object {
        @Volatile
        @JvmField
        var instance: BleConnectionManager? = null

        /**
         * These UUIDs follow the Bluetooth base UUID form. cccdUuid is the standard Client
         * Characteristic Configuration descriptor, which is written to turn on notifications.
         */
        val serviceUuid: UUID = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb")
        val notifyCharUuid: UUID = UUID.fromString("0000ffa1-0000-1000-8000-00805f9b34fb")
        val writeCharUuid: UUID = UUID.fromString("0000ffa2-0000-1000-8000-00805f9b34fb")
        val cccdUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /**
         * Returns true without checking before Android 12 (S), because the BLUETOOTH_SCAN and
         * BLUETOOTH_CONNECT runtime permissions only exist from S on.
         */
        fun hasPermission(activity: MainActivity, permission: String): Boolean {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                    ContextCompat.checkSelfPermission(activity, permission) ==
                    PackageManager.PERMISSION_GRANTED
        }

        /**
         * Returns true if either the GPS or the network provider is on. A missing LocationManager
         * gives false through the null-safe comparison.
         */
        fun isLocationEnabled(activity: MainActivity): Boolean {
            val locationManager =
                activity.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true ||
                    locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) == true
        }

        /**
         * Double-checked locking: the volatile field is read without a lock, then checked again
         * inside synchronized, so concurrent first calls still create only one instance.
         */
        fun getInstance(): BleConnectionManager {
            return instance ?: synchronized(this) {
                instance ?: BleConnectionManager().also { instance = it }
            }
        }
    }

    var adapter: BluetoothAdapter? = null
    var scanner: BluetoothLeScanner? = null
    var device: BluetoothDevice? = null
    var gatt: BluetoothGatt? = null

    var notifyCharacteristic: BluetoothGattCharacteristic? = null
    var writeCharacteristic: BluetoothGattCharacteristic? = null
    var pendingCode: Int? = null

    var connectCallback: Operation? = null
    var writeCallback: FrameListener? = null
    var operationCallback: Operation? = null
    /**
     * Blocks new startOperation calls until disconnect or reset clears it.
     */
    var operationInProgress = false
    var scanning = false

    /**
     * Every timeout task is posted here, so removeCallbacksAndMessages(null) in disconnect cancels
     * all of them at once.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var connectTimeout: ActionRunnable? = null
    var scanTimeout: ScanTimeoutTask? = null
    var scanListener: ScanCallbackHandler? = null

    /**
     * Stored uppercase without colons, e.g. "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF".
     */
    var targetMac = ""
    var operationType = 1
    var lastOperationTime = 0L
    var retryCount = 0
    val maxRetries = 2

    /**
     * Created once and reused by every connectGatt call.
     */
    val gattCallback = GattCallbackHandler(this)

    fun startOperation(
        activity: MainActivity,
        mac: String,
        type: Int,
        callback: Operation
    ) {
        if (operationInProgress) {
            Log.d("BluetoothManager", "正在执行其他操作，请稍后再试")
            callback.invoke(false, "正在执行其他操作，请稍后再试")
            return
        }

        val currentTime = System.currentTimeMillis()
        // Throttle: if the last accepted start was at 1000 ms, a call at 1250 ms gives 250 < 300
        // and is rejected. A rejected call leaves lastOperationTime unchanged.
        if (currentTime - lastOperationTime < 300) {
            Log.d("BluetoothManager", "操作过于频繁，请稍后再试")
            callback.invoke(false, "操作过于频繁，请稍后再试")
            return
        }

        // These fields are set before the readiness check. If the check fails, only
        // operationInProgress is rolled back, so the new callback, type and time stay in place.
        operationInProgress = true
        lastOperationTime = currentTime
        operationCallback = callback
        operationType = type
        targetMac = mac.replace(":", "").uppercase()

        if (!isBluetoothReady(activity)) {
            operationInProgress = false
            callback.invoke(false, "蓝牙未开启或不可用")
            return
        }

        // The scan outcome goes to this wrapper rather than straight to the caller's callback.
        val onConnectResult = OperationCallback(this, callback, activity, 1)

        startScan(activity, mac, onConnectResult)
    }

    /**
     * Refreshes adapter and scanner on every call, even when it returns false. scanner may still
     * be null when the result is true.
     */
    fun isBluetoothReady(activity: MainActivity): Boolean {
        return run {
            val manager =
                activity.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager
            adapter = manager?.adapter
            scanner = adapter?.bluetoothLeScanner
            adapter != null && adapter!!.isEnabled && isLocationEnabled(activity)
        }
    }

    fun reset(activity: MainActivity) {
        Log.d("BluetoothManager", "重置蓝牙管理器状态")
        // Passing true also drops the stored callbacks and device.
        disconnect(activity, true)
    }

    /**
     * stopScan runs first because it needs scanListener, which is cleared below. With
     * callCallbacks false, the callbacks and device survive for a later reconnect.
     */
    fun disconnect(activity: MainActivity, callCallbacks: Boolean) {
        stopScan(activity)
        mainHandler.removeCallbacksAndMessages(null)
        operationInProgress = false
        connectTimeout = null
        scanTimeout = null
        scanListener = null

        if (callCallbacks) {
            operationCallback = null
            writeCallback = null
            connectCallback = null
        }

        // The GATT references below are nulled even when permission is missing and close is
        // skipped.
        if (hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
            gatt?.disconnect()
            gatt?.close()
        }

        gatt = null
        notifyCharacteristic = null
        writeCharacteristic = null
        if (callCallbacks) {
            device = null
        }
    }

    fun startScan(activity: MainActivity, mac: String, callback: Operation) {
        if (!hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN)) {
            callback.invoke(false, "缺少蓝牙扫描权限")
            return
        }

        // The adapter is re-initialized once; if it is still not ready, the scan fails.
        if (adapter == null || !adapter!!.isEnabled) {
            Log.e("BluetoothManager", "蓝牙适配器未启用，尝试重新初始化")
            if (!isBluetoothReady(activity)) {
                callback.invoke(false, "蓝牙未开启，请在系统设置中开启蓝牙")
                return
            }
        }

        if (!isLocationEnabled(activity)) {
            Log.e("BluetoothManager", "定位服务未开启")
            callback.invoke(false, "定位服务未开启，请在系统设置中开启定位服务")
            return
        }

        scanner = adapter?.bluetoothLeScanner
        if (scanner == null) {
            callback.invoke(false, "无法获取蓝牙扫描器")
            return
        }

        // Unregisters the earlier listener before scanListener is replaced.
        if (scanning) {
            Log.d("BluetoothManager", "检测到正在进行的扫描，先停止")
            stopScan(activity)
        }

        targetMac = mac.replace(":", "").uppercase()
        // Cleared so that connect fails until the scan handler stores a new match.
        device = null

        Log.d("BluetoothManager", "开始扫描目标设备，MAC: $targetMac，当前重试次数: $retryCount")

        scanListener = ScanCallbackHandler(this, activity, callback)

        // Set before startScan so that a failure can be undone by clearScanState in the catch
        // block.
        scanning = true
        try {
            scanner?.startScan(scanListener!!)
            Log.d("BluetoothManager", "开始扫描蓝牙设备，目标MAC: $targetMac")
        } catch (e: Exception) {
            Log.e("BluetoothManager", "启动扫描异常: ${e.message}")
            clearScanState()
            callback.invoke(false, "启动扫描失败: ${e.message}")
            return
        }

        // Posted only after the scan starts successfully. It receives the raw mac, not targetMac.
        scanTimeout = ScanTimeoutTask(this, activity, callback, mac)

        mainHandler.postDelayed(scanTimeout!!, 8000)
    }

    /**
     * Resets only local state and the pending timeout. It does not stop the system scan itself.
     */
    fun clearScanState() {
        scanning = false
        scanListener = null
        scanTimeout?.let {
            mainHandler.removeCallbacks(it)
        }
        scanTimeout = null
    }

    fun stopScan(activity: MainActivity) {
        // If there is no scan or no permission, clearScanState is skipped and the fields keep
        // their values.
        if (!scanning || !hasPermission(activity, Manifest.permission.BLUETOOTH_SCAN)) return

        try {
            val listener = scanListener
            if (listener != null) {
                val scanner = adapter?.bluetoothLeScanner
                if (scanner != null) {
                    scanner.stopScan(listener)
                    Log.d("BluetoothManager", "停止扫描")
                } else {
                    Log.w("BluetoothManager", "蓝牙扫描器实例为空，无法停止扫描")
                }
            }
        } catch (e: Exception) {
            Log.e("BluetoothManager", "停止扫描异常: ${e.message}")
        }
        clearScanState()
    }

    fun connect(activity: MainActivity, callback: Operation) {
        // Stored before the checks, so it is kept even when connect fails early.
        connectCallback = callback

        val targetDevice = device
        if (targetDevice == null) {
            callback.invoke(false, "未找到目标设备")
            return
        }

        if (!hasPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)) {
            callback.invoke(false, "缺少蓝牙连接权限")
            return
        }

        // Cancels any earlier timeout so that only the newest one can fire.
        connectTimeout?.let {
            mainHandler.removeCallbacks(it)
        }

        // autoConnect false makes a direct, one-time connection attempt.
        this.gatt = targetDevice.connectGatt(activity, false, this.gattCallback)

        connectTimeout = ActionRunnable(4, this, activity)
        // The connection attempt gets 10 seconds before the timeout task runs.
        mainHandler.postDelayed(connectTimeout!!, 10000)
    }
}
