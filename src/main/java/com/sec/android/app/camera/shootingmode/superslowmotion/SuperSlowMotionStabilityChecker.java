/*
 * Classifies camera shake from one motion sensor while super slow motion recording runs, and
 * reports each change of stability state to a single listener. start registers the gyroscope (type
 * 4) when the engine reports GMC support, else the accelerometer (type 1), and stop unregisters.
 * Events count only when the detection type setting is 1, recording is in progress and a listener
 * is set. States are -1 invalid, 0 stable, 1 unstable and 2 intense unstable. The last reported
 * state is kept, so the listener hears only transitions, tagged with the sensor type.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraSensorManager;

public class SuperSlowMotionStabilityChecker implements SensorEventListener {
    /**
     * Sampling period in microseconds handed to registerListener; 20000 us is 50 Hz.
     */
    private static final int SENSOR_DELAY_50HZ = 20000;
    private static final float SHAKE_INTENSE_UNSTABLE_THRESHOLD = 0.2f;
    static final int SHAKE_STABILITY_STATE_INTENSE_UNSTABLE = 2;
    static final int SHAKE_STABILITY_STATE_INVALID = -1;
    static final int SHAKE_STABILITY_STATE_STABLE = 0;
    static final int SHAKE_STABILITY_STATE_UNSTABLE = 1;
    private static final float SHAKE_STABLE_THRESHOLD = 0.08f;
    private static final float SHAKE_UNSTABLE_THRESHOLD = 0.12f;
    /**
     * Weight kept by the gravity low-pass filter; each new sample contributes the remaining 0.2,
     * written as 0.19999999f.
     */
    private static final float SPEED_THRESHOLD_ALPHA = 0.8f;
    private static final float SPEED_THRESHOLD_MULTI = 0.5f;
    private static final float SPEED_THRESHOLD_SINGLE = 0.48f;
    private final CameraContext mCameraContext;
    private final Engine mEngine;
    private float mGravityX;
    private float mGravityY;
    private float mGravityZ;
    private StabilityChangeListener mStabilityChangeListener;
    /**
     * Starts invalid, so the first classified reading always differs and reaches the listener.
     * start and stop do not reset it, so after a restart only a state differing from the last one
     * reported is sent.
     */
    private int mStabilityState = -1;
    private final CameraSettings mCameraSettings;
    private final RecordingManager mRecordingManager;

    public interface StabilityChangeListener {
        void onStabilityChanged(int sensorType, int state);
    }

    public SuperSlowMotionStabilityChecker(CameraContext cameraContext, Engine engine) {
        this.mCameraContext = cameraContext;
        this.mEngine = engine;
        this.mCameraSettings = cameraContext.getCameraSettings();
        this.mRecordingManager = engine.getRecordingManager();
    }

    private void checkStableStatusByAccelerometer(SensorEvent sensorEvent) {
        float[] values = getValues(sensorEvent);
        // Low-pass filter to isolate gravity, the remainder is linear acceleration
        this.mGravityX = (values[0] * 0.19999999f) + (this.mGravityX * SPEED_THRESHOLD_ALPHA);
        this.mGravityY = (values[1] * 0.19999999f) + (this.mGravityY * SPEED_THRESHOLD_ALPHA);
        this.mGravityZ = (0.19999999f * values[2]) + (this.mGravityZ * SPEED_THRESHOLD_ALPHA);
        // Linear acceleration per axis is the raw sample minus filtered gravity. The gravity
        // fields start at 0, so for example a raw x of 9.8 first gives gravity 1.96 and a
        // difference of 7.84, well over the limit, until the filter settles.
        float abs = Math.abs(values[0] - this.mGravityX);
        float abs2 = Math.abs(values[1] - this.mGravityY);
        float abs3 = Math.abs(values[2] - this.mGravityZ);
        // Background recording uses the lower 0.48 limit; every other capture state uses 0.5.
        float threshold = this.mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING) ? SPEED_THRESHOLD_SINGLE : SPEED_THRESHOLD_MULTI;
        int state = 0;
        // Any single axis over the limit marks the frame unstable, so the accelerometer path
        // yields only 0 or 1, never intense unstable.
        if (abs > threshold || abs2 > threshold || abs3 > threshold) {
            state = 1;
        }
        if (state != this.mStabilityState) {
            this.mStabilityState = state;
            // Sensor type 1 tells the listener the state came from the accelerometer.
            this.mStabilityChangeListener.onStabilityChanged(1, state);
        }
    }

    private void checkStableStatusByGyroscope(SensorEvent sensorEvent) {
        float[] values = getValues(sensorEvent);
        float abs = Math.abs(values[0]);
        float abs2 = Math.abs(values[1]);
        float abs3 = Math.abs(values[2]);
        int state = -1;
        // Angular rates are classified with a dead band: any axis above 0.2 is intense, any above
        // 0.12 is unstable, all below 0.08 is stable. Values in between leave -1, which is not
        // reported, so the previous state stands; for example a largest axis of 0.1 changes
        // nothing.
        if (abs > SHAKE_INTENSE_UNSTABLE_THRESHOLD || abs2 > SHAKE_INTENSE_UNSTABLE_THRESHOLD || abs3 > SHAKE_INTENSE_UNSTABLE_THRESHOLD) {
            state = 2;
        } else if (abs > SHAKE_UNSTABLE_THRESHOLD || abs2 > SHAKE_UNSTABLE_THRESHOLD || abs3 > SHAKE_UNSTABLE_THRESHOLD) {
            state = 1;
        } else if (abs < SHAKE_STABLE_THRESHOLD && abs2 < SHAKE_STABLE_THRESHOLD && abs3 < SHAKE_STABLE_THRESHOLD) {
            state = 0;
        }
        if (state != this.mStabilityState && state != -1) {
            this.mStabilityState = state;
            // Sensor type 4 tells the listener the state came from the gyroscope.
            this.mStabilityChangeListener.onStabilityChanged(4, state);
        }
    }

    public float[] getValues(SensorEvent sensorEvent) {
        return sensorEvent.values;
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Events from sensor types other than 1 and 4 are ignored.
        if (this.mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1 && this.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING && this.mStabilityChangeListener != null) {
            int type = sensorEvent.sensor.getType();
            if (type != 1) {
                if (type != 4) {
                    return;
                }
                checkStableStatusByGyroscope(sensorEvent);
                return;
            }
            checkStableStatusByAccelerometer(sensorEvent);
        }
    }

    public void setStabilityChangeListener(StabilityChangeListener stabilityChangeListener) {
        this.mStabilityChangeListener = stabilityChangeListener;
    }

    public void start() {
        int sensorType;
        if (this.mEngine.getCapability().isSuperSlowMotionGmcSupported()) {
            sensorType = 4;
        } else {
            sensorType = 1;
        }
        // Only one sensor type is requested, so just one of the two check methods receives events
        // for a given engine.
        CameraSensorManager.getInstance(this.mCameraContext.getApplicationContext()).registerListener(this, sensorType, 20000);
    }

    public void stop() {
        CameraSensorManager.getInstance(this.mCameraContext.getApplicationContext()).unregisterListener(this);
    }
}
