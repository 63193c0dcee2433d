/*
 * Carries three text fields for a sensor reading. Each Builder setter returns the same Builder for
 * chaining, and build copies the current values, with any field never set built as an empty
 * string.
 */
package com.pelbevo.jtapp.data

data class SensorMsgData(
    val sensorMsg: String,
    val sensorType: String,
    val sensorElect: String,
) {
    class Builder {
        private var sensorMsg: String = ""
        private var sensorType: String = ""
        private var sensorElect: String = ""

        fun sensorMsg(sensorMsg: String) = apply { this.sensorMsg = sensorMsg }
        fun sensorType(sensorType: String) = apply { this.sensorType = sensorType }
        fun sensorElect(sensorElect: String) = apply { this.sensorElect = sensorElect }
        fun build() = SensorMsgData(
            sensorMsg,
            sensorType,
            sensorElect,
        )
    }
}
