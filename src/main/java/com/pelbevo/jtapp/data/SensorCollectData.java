/*
 * Mutable holder for one sensor collection: message, data and elect strings, a type string, and
 * float arrays of values and wave points, each reached only through a plain getter and setter.
 */
package com.pelbevo.jtapp.data;

public class SensorCollectData {

  private String msg;
  private String sensorData;
  private String sensorElect;

  public SensorCollectData() {
  }

  public String getMsg() {
    return msg;
  }

  public String getSensorData() {
    return sensorData;
  }

  public String getSensorElect() {
    return sensorElect;
  }

  /**
   * Returns the stored array itself, so changes made by a caller show up in this object.
   */
  public float[] getSensorValueData() {
    return sensorValueData;
  }

  public float[] getSensorWaveData() {
    return sensorWaveData;
  }

  public String getType() {
    return type;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public void setSensorData(String sensorData) {
    this.sensorData = sensorData;
  }

  public void setSensorElect(String sensorElect) {
    this.sensorElect = sensorElect;
  }

  public void setSensorValueData(float[] sensorValueData) {
    this.sensorValueData = sensorValueData;
  }

  public void setSensorWaveData(float[] sensorWaveData) {
    this.sensorWaveData = sensorWaveData;
  }

  public void setType(String type) {
    this.type = type;
  }

  private float[] sensorWaveData;
  private float[] sensorValueData;
  /**
   * Starts as "0", not null, until setType runs.
   */
  private String type = "0";

}
