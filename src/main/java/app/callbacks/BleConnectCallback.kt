/*
 * Receives the result of a BLE connect attempt for one sensor MAC and reports it on the activity's
 * downloadChannel. Code 0 stores the MAC in the "BLE" preferences under DEVICE_SAVE_TAG and sends
 * sensorConnectSuccess; any other code sends sensorConnectFail. Nothing is sent while
 * downloadChannel is null.
 */
package app.callbacks

import android.content.Context
import android.util.Log
import com.example.expertcollect.BleConnectInf
import com.example.expertcollect.ClientManager
import com.google.gson.Gson
import com.pelbevo.jtapp.activity.MainActivity
import com.pelbevo.jtapp.data.SensorMsgData

class BleConnectCallback(val activity: MainActivity, val mac: String) :
    BleConnectInf {

    override fun connectBleResponse(responseCode: Int, elect: String) {
        Log.w(activity.logTag, "connectBleResponse  code = $responseCode  elect = $elect")
        if (responseCode == 0) {
            // The MAC is saved before the channel is notified, so the log line below shows what
            // ClientManager.getBleAddress returns after the save. apply updates the in-memory
            // preferences at once and writes to disk in the background.
            val sp = activity.context.getSharedPreferences("BLE", Context.MODE_PRIVATE)
            val editor = sp.edit()
            editor.putString(
                "DEVICE_SAVE_TAG",
                mac
            )
            editor.apply()

            Log.w(
                activity.logTag,
                "ClientManager.getBleAddress(context)111 =   " + ClientManager.getBleAddress(activity.context)
            )
            if (activity.downloadChannel != null)
                // The success payload has sensorType "0", the MAC as the message and elect as
                // reported.
                activity.downloadChannel!!.invokeMethod(
                    "sensorConnectSuccess", Gson().toJson(
                        SensorMsgData.Builder()
                            .sensorMsg(mac)
                            .sensorType("0")
                            .sensorElect(elect)
                            .build()
                    )
                )
        } else {
            if (activity.downloadChannel != null)
                // The failure payload has sensorType "1", a fixed failure message and the literal
                // text "NULL" as sensorElect.
                activity.downloadChannel!!.invokeMethod(
                    "sensorConnectFail", Gson().toJson(
                        SensorMsgData.Builder()
                            .sensorMsg("传感器连接失败")
                            .sensorType("1")
                            .sensorElect("NULL")
                            .build()
                    )
                )
        }
    }
}
