/*
 * Decodes sensor readings for the collection type fixed at construction and sends each result to
 * MainActivity as sensorCollectSuccess. Scalar types fill sensorData, and the three *_WAVE_ALL
 * types fill sensorWaveData and sensorValueData. An unknown type is sent as a type "1" error
 * through the same success call. When collection is abnormal, the high-frequency checkout is
 * stopped and sensorCollectFail is sent.
 */
package app.callbacks

import android.util.Log
import com.example.expertcollect.BleDataResultGat
import com.example.expertcollect.InformDataInf
import com.google.gson.Gson
import com.pelbevo.jtapp.activity.MainActivity
import com.pelbevo.jtapp.data.SensorCollectData
import com.pelbevo.jtapp.data.SensorMsgData

class SensorDataCallback(
    val activity: MainActivity,
    val mCollectionType: String
) : InformDataInf {
    /**
     * type starts as "0" and becomes "1" only in the else branch. A percent sign is appended to
     * electric, so for example "85" becomes "85%".
     */
    override fun informData(result: ByteArray?, electric: String) {
        // $result prints the array's reference, not its bytes.
        Log.w(activity.logTag, "informData  result = $result  electric = $electric")
        val collectData = SensorCollectData()
        collectData.type = "0"
        collectData.sensorElect = "$electric%"
        when (mCollectionType) {
            "COLLECTION_TYPE_DISPLACEMENT" -> collectData.sensorData =
                BleDataResultGat.getDisReasonable(result)
            "COLLECTION_TYPE_TMP" -> collectData.sensorData =
                BleDataResultGat.getTmpReasonable_EWG01P(result)
            "COLLECTION_TYPE_ACCELERATION" -> collectData.sensorData =
                BleDataResultGat.getAccReasonable(result)
            "COLLECTION_TYPE_SPEED" -> collectData.sensorData =
                BleDataResultGat.getSpeedReasonable(result)

            "COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL" -> {
                // The wave decode also leaves a second value in BleDataResultGat.value, which is
                // read on the next line. Because that value is held on the class, no other decode
                // may run between this call and that read.
                val disResult = BleDataResultGat.getWaveVal_EWG01P(
                    "COLLECTION_TYPE_DISPLACEMENT_WAVE_ALL",
                    result
                )
                val disValue = BleDataResultGat.value
                collectData.sensorWaveData = disResult
                collectData.sensorValueData = disValue
            }

            "COLLECTION_TYPE_ACCELERATION_WAVE_ALL" -> {
                val accResult = BleDataResultGat.getWaveVal_EWG01P(
                    "COLLECTION_TYPE_ACCELERATION_WAVE_ALL",
                    result
                )
                val accValue = BleDataResultGat.value
                collectData.sensorWaveData = accResult
                collectData.sensorValueData = accValue
            }

            "COLLECTION_TYPE_SPEED_WAVE_ALL" -> {
                val speedResult = BleDataResultGat.getWaveVal_EWG01P(
                    "COLLECTION_TYPE_SPEED_WAVE_ALL",
                    result
                )
                val speedValue = BleDataResultGat.value
                collectData.sensorWaveData = speedResult
                collectData.sensorValueData = speedValue
            }

            "COLLECTION_TYPE_REV" -> collectData.sensorData =
                BleDataResultGat.getDisRev(result)
            else -> {
                // An unmatched type is still sent through sensorCollectSuccess, so the receiver
                // has to check type to tell errors from data.
                collectData.type = "1"
                collectData.msg = "类型传输错误"
            }
        }
        if (activity.downloadChannel != null)
            activity.downloadChannel!!.invokeMethod(
                "sensorCollectSuccess",
                Gson().toJson(collectData)
            )
    }

    /**
     * Checkout is stopped before the failure is reported. A null highFrequencyUtil or a null
     * downloadChannel skips only its own step.
     */
    override fun onCollectAbnormal(msg: String?) {
        val logTag = activity.logTag
        Log.d(logTag, "native2sensorDataStopAcquisition: 停止采集")
        if (activity.highFrequencyUtil != null)
            activity.highFrequencyUtil!!.stopCheckout()
        if (activity.downloadChannel != null)
            activity.downloadChannel!!.invokeMethod(
                "sensorCollectFail", Gson().toJson(
                    SensorMsgData.Builder()
                        .sensorMsg("采集数据异常")
                        .sensorType("0")
                        .build()
                )
            )
        Log.w(logTag, "onCollectAbnormal  msg = $msg ")
    }

}
