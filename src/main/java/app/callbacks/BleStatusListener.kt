/*
 * Watches BLE connection status changes. Status 16 is only logged, and status 32 sends
 * sensorConnectFail with sensorType "1" on downloadChannel. All other status values are ignored.
 */
package app.callbacks

import android.util.Log
import com.google.gson.Gson
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.pelbevo.jtapp.activity.MainActivity
import com.pelbevo.jtapp.data.SensorMsgData

class BleStatusListener(val activity: MainActivity) : BleConnectStatusListener() {
    override fun onConnectStatusChanged(mac: String, status: Int) {
        if (status == 16) {
            //监听到连接上了指定mac传感器
            Log.w(activity.logTag, "监听到连接上了指定mac传感器")
        } else if (status == 32) {
            //监听到断开了指定mac传感器
            Log.w(activity.logTag, "监听到断开了指定mac传感器")
            // Unlike the failure payload in BleConnectCallback, this one sets no sensorElect.
            if (activity.downloadChannel != null)
                activity.downloadChannel!!.invokeMethod(
                    "sensorConnectFail",
                    Gson().toJson(
                        SensorMsgData.Builder()
                            .sensorMsg("传感器断开了连接")
                            .sensorType("1")
                            .build()
                    )
                )
        }
    }
}
