/*
 * Watches the accelerometer, and after the device moves and then holds still for more than half a
 * second, starts an autofocus on the legacy Camera held by the FocusHolder's CameraCapture.
 * onSensorChanged runs a small state machine over STATIC, MOVE_BEGIN and MOVING, comparing each
 * truncated reading with the previous one. While focusing is true, readings only reset that
 * machine. register resets the machine and registers with SensorManager at most once; the
 * constructor calls it straight away.
 */
package camera2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.push.FocusHolder;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.Calendar;

@SuppressWarnings("deprecation")
public final class MotionFocusListener implements SensorEventListener
{
    public static MotionFocusListener instance;

    /**
     * Supplies the CameraCapture and Context used when a focus fires; with no holder, stillness is
     * still detected but nothing is focused.
     */
    public FocusHolder callback;

    public final SRLog logger = new SRLog(MotionFocusListener.class.getName(), 0);

    /**
     * STATIC waits for a first baseline reading, MOVE_BEGIN compares readings while still, and
     * MOVING marks that the last reading jumped past the threshold.
     */
    private static final int STATIC = 0;
    private static final int MOVE_BEGIN = 1;
    private static final int MOVING = 2;

    public final SensorManager sensorManager;
    public Sensor sensor;

    public Calendar calendar;

    /**
     * Previous reading per axis, truncated to whole units; zeroed on every reset.
     */
    public int lastX;
    public int lastY;
    public int lastZ;
    public long lastMoveTime = 0;
    /**
     * Set when an autofocus starts; while it is true, onSensorChanged only resets state.
     */
    public boolean focusing = false;
    /**
     * True from the first still reading after motion until the focus it triggers.
     */
    public boolean moveDetected = false;
    public boolean isActive = false;
    public int motionState = STATIC;

    public int focusCount = 1;

    /**
     * Guards against registering this listener with SensorManager twice.
     */
    public boolean isRegistered = false;

    public MotionFocusListener(Context context)
    {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
        {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }

        register();
    }

    /**
     * Resets the motion state and sets isActive, which switches on the focusCount check;
     * focusCount itself is not reset.
     */
    public final void register()
    {
        motionState = STATIC;
        moveDetected = false;
        lastX = 0;
        lastY = 0;
        lastZ = 0;
        isActive = true;
        if (!isRegistered)
        {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            isRegistered = true;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        Sensor sensor = event.sensor;
        if (sensor != null)
        {
            // While a focus is in progress, every reading resets to STATIC with a zero baseline
            // and is otherwise ignored, so motion during focusing cannot queue another focus.
            if (focusing)
            {
                motionState = STATIC;
                moveDetected = false;
                lastX = 0;
                lastY = 0;
                lastZ = 0;
                return;
            }
            if (sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            {
                int x, y, z;
                x = (int) (event.values[0]);
                y = (int) (event.values[1]);
                z = (int) (event.values[2]);
                calendar = Calendar.getInstance();
                long time = calendar.getTimeInMillis();
                calendar.get(Calendar.SECOND);

                if (motionState != STATIC)
                {
                    double maxContThreshold = 1.4;

                    // Distance between consecutive readings. For example, deltas of (1,1,0) give
                    // about 1.414, which is above 1.4, so the state becomes MOVING; a change of 1
                    // on a single axis gives 1.0 and counts as still.
                    double moveIntensity = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ) * (z - lastZ));

                    //Check for abrupt motions
                    if (moveIntensity > maxContThreshold)
                    {
                        motionState = MOVING;
                    }
                    else
                    {
                        if (motionState == MOVING)
                        {
                            //Motion has stopped (for at least one reading), which starts the focus timer
                            lastMoveTime = time;
                            moveDetected = true;
                        }
                        // Example: motion stops at 1000 ms, and still readings follow at 1300 and
                        // 1600 ms. The first finds 300 ms elapsed and does nothing; the second
                        // finds 600, which is more than 500, and starts a focus. New motion before
                        // then sets MOVING, and the timer restarts when it stops again.
                        if (moveDetected && ((time - lastMoveTime) > 500) && !focusing)
                        {
                            moveDetected = false;
                            FocusHolder holder = this.callback;
                            if (holder != null)
                            {
                                // A holder whose capture is not a CameraCapture throws
                                // ClassCastException here, and nothing in this method catches it.
                                CameraCapture capture = (CameraCapture) holder.capture;
                                capture.log("VideoCapture........onFocus....");
                                if (capture.camera != null)
                                {
                                    int screenWidth = 0;
                                    Context context = (Context) holder.context;
                                    if (context != null)
                                    {
                                        // Width of the application's display; it stays 0 when the
                                        // holder has no context, which puts the focus point at (0,
                                        // 0).
                                        screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
                                    }
                                    MotionFocusListener focusListener = capture.motionFocusListener;
                                    // While isActive is true, focus runs only while focusCount > 0.
                                    // The count starts at 1 and drops by one per focus.
                                    if (!focusListener.isActive || focusListener.focusCount > 0)
                                    {
                                        // focus on the point at half the screen width
                                        int center = screenWidth / 2;
                                        // Both coordinates use the same value, e.g. a
                                        // 1080-pixel-wide screen gives setFocusArea(540, 540);
                                        // while capture.focusing is set, no second request is
                                        // made.
                                        if (capture.camera != null && !capture.focusing)
                                        {
                                            try
                                            {
                                                capture.focusing = true;
                                                capture.setFocusArea(center, center);
                                                // Switches to auto mode and cancels any running
                                                // focus before applying the parameters, so autoFocus
                                                // starts one new scan that reports through
                                                // capture.autoFocusCallback.
                                                capture.cameraParam.setFocusMode("auto");
                                                capture.camera.cancelAutoFocus();
                                                capture.camera.setParameters(capture.cameraParam);
                                                capture.camera.autoFocus(capture.autoFocusCallback);
                                                // If setParameters or autoFocus throws, these lines
                                                // are skipped, so focusCount stays unchanged while
                                                // capture.focusing remains true.
                                                focusListener.focusing = true;
                                                focusListener.focusCount--;
                                                focusListener.logger.E("VideoCapture..........lockFocus");
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Every still reading, whether or not it fired a focus, leaves the machine
                        // in MOVE_BEGIN, so MOVING lasts only until the next still reading.
                        motionState = MOVE_BEGIN;
                    }
                }
                else
                {
                    // The first reading after a reset only records the time and the baseline
                    // below, so the zeroed lastX, lastY and lastZ are never compared against.
                    lastMoveTime = time;
                    motionState = MOVE_BEGIN;
                }
                lastX = x;
                lastY = y;
                lastZ = z;

            }
        }

    }
}
