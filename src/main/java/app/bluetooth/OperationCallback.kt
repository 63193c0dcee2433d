package app.bluetooth

import android.util.Log
import app.callback.Operation
import com.pelbevo.jtapp.activity.MainActivity

/**
 * The steps of a power operation: kind 1 takes the scan result and connects to the device found,
 * kind 0 takes the connection result. A failure ends the operation and reaches [callback] as
 * (false, message); on success the verification and power frames follow from the GATT callback.
 */
class OperationCallback(
    private val manager: BleConnectionManager,
    private val callback: Operation,
    private val activity: MainActivity,
    private val kind: Int
) : Operation {
    override fun invoke(success: Any?, message: Any?): Any {
        if (success != true) {
            manager.reset(activity)
            callback(false, message)
        } else if (kind == 1) {
            manager.connect(activity, OperationCallback(manager, callback, activity, 0))
        } else {
            Log.d("BluetoothManager", "连接成功，开始验证")
        }
        return Unit
    }
}
