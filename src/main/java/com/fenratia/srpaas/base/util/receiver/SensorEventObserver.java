package com.fenratia.srpaas.base.util.receiver;

/** Told by SensorEventReceiver whether something is close to the screen (the phone at the ear). */
public class SensorEventObserver {
    public void onSensorEvent(boolean isState) {
    }
}
