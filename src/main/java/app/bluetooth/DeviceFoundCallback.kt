package app.bluetooth

import android.util.Log
import app.callback.Operation
import com.pelbevo.jtapp.activity.MainActivity

/**
 * The steps of a state query: kind 0 takes the scan result and connects to the device found,
 * kind 1 takes the connection result. A failure ends the query and reaches [callback] as
 * (null, message); on success the query frame follows and its reply goes to the writeCallback.
 */
class DeviceFoundCallback(
    private val manager: BleConnectionManager,
    private val callback: Operation,
    private val activity: MainActivity,
    private val kind: Int
) : Operation {
    override fun invoke(success: Any?, message: Any?): Any {
        if (success != true) {
            manager.reset(activity)
            callback(null, message)
        } else if (kind == 0) {
            manager.connect(activity, DeviceFoundCallback(manager, callback, activity, 1))
        } else {
            Log.d("BluetoothManager", "连接成功，查询设备状态")
        }
        return Unit
    }
}
