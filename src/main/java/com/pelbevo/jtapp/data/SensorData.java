/*
 * Serializable pair of sensor name and MAC id, set once by the constructor and not exposed
 * afterwards.
 */
package com.pelbevo.jtapp.data;

import java.io.Serializable;

public class SensorData implements Serializable {
    //sensor name
    private String sensorName;
    //mac id
    private String sensorMacId;

    public SensorData(String sensorName, String sensorMacId) {
        this.sensorName = sensorName;
        this.sensorMacId = sensorMacId;
    }
}
