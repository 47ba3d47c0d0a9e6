/*
 * Detects a camera session that starts inside a pocket and warns the user. start listens to the
 * light sensor. On its first reading the listener unregisters it, and at 0 lux or less it
 * registers the rear proximity or heart-rate sensor and schedules a check 150 ms later. A reading
 * from that sensor stores its first value and runs the check at once. A stored value of -1 shows
 * the pocket dialog and sends handler message 100 after 5 seconds. Every path ends in stop, which
 * cancels the pending check and unregisters all sensors.
 */
package com.sec.android.app.camera;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.provider.CameraSensorManager;

import java.util.Locale;

class PocketChecker implements SensorEventListener {
    private static final String TAG = "PocketChecker";

    private static final int DELAY_TIME_TO_CHECK_POCKET_CONDITION = 150;
    private static final int DELAY_TIME_TO_FINISH = 5000;

    private static final int SENSOR_SAMPLING_PERIOD_TIME = 20000;

    private static final int SENSOR_TYPE_REAR_PROX_DETECT = 0x1002C;
    private static final int SENSOR_TYPE_HEART_RATE = 0x1001A;

    private static final int MIN_LIGHT_FOR_POCKET_CONDITION = 0;

    /**
     * Set to -1 when neither sensor exists, which is what isHrmSensorSupported reports.
     */
    private final int mSensorType;
    private int mHrmIr = 0;
    private CameraContext mCameraContext;

    /**
     * A single Runnable instance lets stop remove the queued check by identity.
     */
    private final Runnable mCheckPocketContinuation = () -> onPocketCheckDelayed();

    public PocketChecker(CameraContext cameraContext) {
        mCameraContext = cameraContext;

        // Prefers the rear proximity detect sensor, then falls back to the heart rate sensor.
        if (CameraSensorManager.getInstance(mCameraContext.getApplicationContext())
                .getSensor(SENSOR_TYPE_REAR_PROX_DETECT) != null) {
            mSensorType = SENSOR_TYPE_REAR_PROX_DETECT;
            Log.i(TAG, "PocketChecker : Rear proximity detect sensor using hrm sensor can be used.");
        } else if (CameraSensorManager.getInstance(mCameraContext.getApplicationContext())
                .getSensor(SENSOR_TYPE_HEART_RATE) != null) {
            mSensorType = SENSOR_TYPE_HEART_RATE;
            Log.i(TAG, "PocketChecker : Heart rate sensor can be used.");
        } else {
            mSensorType = -1;
        }
    }

    private void checkPocket() {
        CameraSensorManager.getInstance(mCameraContext.getApplicationContext()).registerListener(this, mSensorType,
                SENSOR_SAMPLING_PERIOD_TIME);

        // Reset before the delay, so that when no reading arrives within 150 ms the check sees 0
        // and shows no dialog.
        mHrmIr = 0;
        mCameraContext.getMainHandler().postDelayed(mCheckPocketContinuation, DELAY_TIME_TO_CHECK_POCKET_CONDITION);
    }

    private void onPocketCheckDelayed() {
        // Whichever of the immediate post and the delayed post runs first calls stop, which
        // removes the other one if it is still queued.
        if (mHrmIr == -1) {
            Log.w(TAG, "It is detected to pocket mode.");
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.CHECK_INSIDE_POCKET);
            mCameraContext.getMainHandler().sendEmptyMessageDelayed(100, DELAY_TIME_TO_FINISH);
        }

        stop();
    }

    public boolean isHrmSensorSupported() {
        return mSensorType != -1;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_LIGHT:
                CameraSensorManager.getInstance(mCameraContext.getApplicationContext())
                        .unregisterListener(this, Sensor.TYPE_LIGHT);

                int light = (int) sensorEvent.values[0];
                Log.i(TAG, "onSensorChanged : Light value = " +
                        String.format(Locale.getDefault(), "%d lux", light));
                // With the threshold at 0, only a value that truncates to 0 or less, so anything
                // below 1 lux, leads to the proximity check.
                if (light <= MIN_LIGHT_FOR_POCKET_CONDITION) {
                    checkPocket();
                } else {
                    Log.i(TAG, "onSensorChanged : It is not low light condition, so stop pocket checker.");
                    stop();
                }
                break;

            case SENSOR_TYPE_REAR_PROX_DETECT:
            case SENSOR_TYPE_HEART_RATE:
                mHrmIr = (int) sensorEvent.values[0];
                Log.i(TAG, "onSensorChanged : HRM info = " +
                        String.format(Locale.getDefault(), "HRM-IR[%d]", (int) sensorEvent.values[0]));

                // Posting instead of calling directly runs the check on the main handler, the same
                // way as the delayed path.
                mCameraContext.getMainHandler().post(mCheckPocketContinuation);
                break;

            default:
                break;
        }
    }

    public void start() {
        Log.i(TAG, "start");
        CameraSensorManager.getInstance(mCameraContext.getApplicationContext()).registerListener(this, Sensor.TYPE_LIGHT, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void stop() {
        Log.i(TAG, "stop");
        mCameraContext.getMainHandler().removeCallbacks(mCheckPocketContinuation);
        CameraSensorManager.getInstance(mCameraContext.getApplicationContext()).unregisterListener(this);
    }
}
