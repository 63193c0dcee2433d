/*
 * A plain latitude/longitude pair. Its Builder lets callers set either coordinate by chaining, and
 * any coordinate left unset is built as 0.0.
 */
package com.pelbevo.jtapp.data

data class LocationMsgData(
    val latitude: Double,
    val longitude: Double,
) {
    class Builder {
        private var latitude: Double = 0.0
        private var longitude: Double = 0.0

        fun latitudeMsg(latitude: Double) = apply { this.latitude = latitude }
        fun longitudeMsg(longitude: Double) = apply { this.longitude = longitude }
        fun build() = LocationMsgData(
            latitude,
            longitude,
        )
    }
}
