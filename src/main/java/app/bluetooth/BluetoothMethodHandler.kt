/*
 * Dispatches method-channel calls from Flutter to the shared BleConnectionManager singleton and
 * answers each one with a result map or an error code. Readiness, reset, disconnect and settings
 * calls reply at once. powerOn and powerOff pass the MAC and a direction code to startOperation,
 * along with a PowerCommandCallback that owns the reply. queryState sets the manager's busy flag,
 * timestamp, write callback and target MAC itself and then starts a scan. Each call creates a
 * fresh Ref.BooleanRef and shares it with its callback, so the Flutter result is answered at most
 * once.
 */
package app.bluetooth

import android.content.Intent
import android.provider.Settings
import android.util.Log
import com.pelbevo.jtapp.activity.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Locale
import kotlin.jvm.internal.Ref

class BluetoothMethodHandler(val activity: MainActivity) : MethodChannel.MethodCallHandler {
    /**
     * Opens a system settings screen, using FLAG_ACTIVITY_NEW_TASK to start the intent in a new
     * task. Any exception, such as no activity handling the action, becomes an OPEN_SETTINGS_ERROR
     * reply instead of a crash.
     */
    private fun startSettingsIntent(action: String, result: MethodChannel.Result) {
        try {
            val intent = Intent(action)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            result.success(mapOf("success" to true))
        } catch (e: Exception) {
            result.error("OPEN_SETTINGS_ERROR", "打开系统设置失败: ${e.message}", null)
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "initialize" -> {
                // This is only a readiness check; nothing is scanned or connected here.
                if (BleConnectionManager.getInstance().isBluetoothReady(activity)) {
                    result.success(mapOf("success" to true))
                } else {
                    result.error("INIT_ERROR", "蓝牙未开启或定位服务未开启，请在系统设置中开启蓝牙和定位服务", null)
                }
            }
            "refreshBluetoothAdapter" -> {
                // 刷新蓝牙适配器状态
                val manager = BleConnectionManager.getInstance()
                Log.d("BluetoothManager", "刷新蓝牙适配器状态")
                if (manager.isBluetoothReady(activity)) {
                    result.success(mapOf("success" to true))
                } else {
                    result.error("REFRESH_ERROR", "蓝牙适配器刷新失败", null)
                }
            }
            "powerOn" -> {
                // A missing macAddress replies INVALID_ARGS and returns before any Bluetooth work
                // starts.
                val macAddress = call.argument<String>("macAddress")
                if (macAddress == null) {
                    result.error("INVALID_ARGS", "缺少macAddress参数", null)
                    return
                }
                val completed = Ref.BooleanRef()
                // Callback kind 0 reports power-on results while the manager receives operation
                // code 1; powerOff below pairs kind 1 with code 0.
                val callback = PowerCommandCallback(completed, result, this, 0)
                BleConnectionManager.getInstance().startOperation(activity, macAddress, 1, callback)
            }
            "powerOff" -> {
                val macAddress = call.argument<String>("macAddress")
                if (macAddress == null) {
                    result.error("INVALID_ARGS", "缺少macAddress参数", null)
                    return
                }
                val completed = Ref.BooleanRef()
                val callback = PowerCommandCallback(completed, result, this, 1)
                BleConnectionManager.getInstance().startOperation(activity, macAddress, 0, callback)
            }
            "queryState" -> {
                val macAddress = call.argument<String>("macAddress")
                if (macAddress == null) {
                    result.error("INVALID_ARGS", "缺少macAddress参数", null)
                    return
                }
                val completed = Ref.BooleanRef()
                val manager = BleConnectionManager.getInstance()
                val callback = PowerCommandCallback(completed, result, this, 2)
                // Busy and throttle rejections go through the callback with a null state, so
                // Flutter receives a QUERY_ERROR that carries the message.
                if (manager.operationInProgress) {
                    Log.d("BluetoothManager", "正在执行其他操作，请稍后再试")
                    callback(null, "正在执行其他操作，请稍后再试")
                    return
                }
                // 两次操作间隔不足300毫秒时拒绝
                val now = System.currentTimeMillis()
                // Example: a last operation at 1000 ms and now at 1250 ms gives 250, which is
                // below 300, so the query is rejected without updating lastOperationTime.
                if (now - manager.lastOperationTime < 300L) {
                    Log.d("BluetoothManager", "操作过于频繁，请稍后再试")
                    callback(null, "操作过于频繁，请稍后再试")
                    return
                }
                // These fields are set before the readiness check. A non-null writeCallback is
                // what later makes CommandWriter send the state query instead of the verification
                // command.
                manager.operationInProgress = true
                manager.lastOperationTime = now
                manager.writeCallback = callback
                // Stored without colons and in upper case so it compares equal to the scanner's
                // normalized address; for example, a1:b2:c3:d4:e5:f6 becomes A1B2C3D4E5F6.
                manager.targetMac = macAddress.replace(":", "").uppercase(Locale.ROOT)
                if (!manager.isBluetoothReady(activity)) {
                    // The busy flag is released before replying, so a later call is not rejected
                    // as in progress.
                    manager.operationInProgress = false
                    callback(null, "蓝牙未开启或不可用")
                    return
                }
                // The raw macAddress is passed here, while targetMac holds the normalized form
                // used for matching.
                manager.startScan(activity, macAddress, DeviceFoundCallback(manager, callback, activity, 0))
            }
            "reset" -> {
                // Both reset and disconnect reply success as soon as the manager call returns,
                // without waiting for any Bluetooth callback.
                BleConnectionManager.getInstance().reset(activity)
                result.success(mapOf("success" to true))
            }
            "disconnect" -> {
                BleConnectionManager.getInstance().disconnect(activity, false)
                result.success(mapOf("success" to true))
            }
            "openBluetoothSettings" -> {
                startSettingsIntent(Settings.ACTION_BLUETOOTH_SETTINGS, result)
            }
            "openLocationSettings" -> {
                startSettingsIntent(Settings.ACTION_LOCATION_SOURCE_SETTINGS, result)
            }
            else -> result.notImplemented()
        }
    }
}
