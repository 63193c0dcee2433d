/*
 * Turns proximity readings into near/far notifications shared by all observers. The sensor
 * listener is registered when the first observer joins and unregistered when the last one leaves.
 * In between only changes of state reach observers, so repeated readings on the same side are
 * dropped; near holds the last state sent and is reset on unregistering.
 */
package com.fenratia.srpaas.base.util.receiver;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.fenratia.srpaas.base.util.EnContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to the proximity sensor while an observer is registered and tells each observer when
 * something comes close to the screen (true) or goes away (false).
 */
public class SensorEventReceiver {
    private static final List<SensorEventObserver> observers = new ArrayList<>();
    private static Boolean near;
    private static final SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // A reading below the sensor's maximum range counts as near; with a range of 5, a
            // value of 0 is near and 5 is far.
            boolean isNear = event.values[0] < event.sensor.getMaximumRange();
            List<SensorEventObserver> copy;
            synchronized (SensorEventReceiver.class) {
                // Null means no reading yet, so the first event after registration always gets
                // through.
                if (near != null && near == isNear) return;
                near = isNear;
                copy = new ArrayList<>(observers);
            }
            for (SensorEventObserver observer : copy) {
                observer.onSensorEvent(isNear);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private static SensorManager manager() {
        return (SensorManager) EnContext.get().getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized void registerObserver(SensorEventObserver observer) {
        if (observer == null || observers.contains(observer)) return;
        observers.add(observer);
        Sensor sensor = manager().getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // The listener is added only for the first observer; on a device without a proximity
        // sensor observers are kept, but nothing is reported.
        if (observers.size() == 1 && sensor != null) {
            manager().registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public static synchronized void removeRegisterObserver(SensorEventObserver observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            manager().unregisterListener(listener);
            near = null;
        }
    }
}
