/*
 * Watches motion sensors while super slow motion records and reports steadiness changes to a
 * CallbackDispatcher. startListening registers for the gyroscope when the capture session supports
 * SSM_GMC, otherwise the accelerometer, and stopListening unregisters; setListener must be called
 * first or readings are dropped. Each reading is turned into a state number and forwarded only
 * when it differs from lastState, which both sensor paths share.
 */
package camera.superslowmotion;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.camera.control.CameraSession;
import app.camera.control.CameraState;
import app.camera.control.RecordingState;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.CameraCapabilities;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.recording2.RecordingManager;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;

import keyscreen.CallbackDispatcher;

import app.camera.device.SensorRegistry;

public final class SlowMotionSensorListener implements SensorEventListener {

    public final CameraSession model;
    /**
     * Low-pass filtered accelerometer values; they start at 0 and carry over between readings.
     */
    public float filteredX, filteredY, filteredZ;
    /**
     * Starts at -1 so the first steady or unsteady reading is always reported.
     */
    public int lastState = -1;
    public CallbackDispatcher listener;
    public final CameraSettings binding;
    public final ContextProvider camera;
    public final RecordingManager recordingState;


    public SlowMotionSensorListener(ContextProvider camera, CameraSession model) {
        this.camera = camera;
        this.model = model;
        this.binding = ((Camera) camera).cameraSettings2;
        this.recordingState = ((CommonEngine) model).recordingManager;
    }

    public final void setListener(CallbackDispatcher listener) {
        this.listener = listener;
    }

    public final void startListening() {
        boolean useGmcSensor = ((CameraCapabilities) ((CommonEngine) model).getCurrentCameraSession()).capability.features.isSupported(AvailableFeature.SSM_GMC).booleanValue();
        // 4 and 1 are Sensor.TYPE_GYROSCOPE and Sensor.TYPE_ACCELEROMETER, matching the two cases
        // in onSensorChanged.
        int gmcSensorType = useGmcSensor ? 4 : 1;
        int sensorSamplingRate = 20000;
        SensorRegistry.getInstance(camera.getApplicationContext()).registerSensorListener(this, gmcSensorType, sensorSamplingRate);
    }

    public final void stopListening() {
        SensorManager sensorManager = SensorRegistry.getInstance(camera.getApplicationContext()).sensorManager;
        // Does nothing when no SensorManager is available.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {

        SettingKey gmcSettingKey = SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE;
        // Readings count only when the detection type setting is 1, recording is in progress and a
        // listener is set.
        if (((CameraSettings) binding).getEffectiveValue(gmcSettingKey) != 1)
            return;

        if (recordingState.recordingState != RecordingState.RECORDING)
            return;

        if (listener == null)
            return;

        switch (sensorEvent.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // low-pass filter the samples, then compare the raw values against the filtered ones
                float[] filteredSensorData = sensorEvent.values;
                // New samples get weight 0.2 and history 0.8. Example: a filtered X of 0 and a
                // reading of 10 give a filtered 2.0 and a delta of 8.0, above either threshold, so
                // the state becomes 1.
                filteredX = filteredSensorData[0] * 0.19999999F + filteredX * 0.8F;
                filteredY = filteredSensorData[1] * 0.19999999F + filteredY * 0.8F;
                filteredZ = filteredSensorData[2] * 0.19999999F + filteredZ * 0.8F;
                float deltaX = Math.abs(filteredSensorData[0] - filteredX);
                float deltaY = Math.abs(filteredSensorData[1] - filteredY);
                float deltaZ = Math.abs(filteredSensorData[2] - filteredZ);

                CameraState backgroundRecording = CameraState.BACKGROUND_RECORDING;
                // Background recording uses the slightly tighter 0.48 limit.
                float unsteadyStateThreshold = ((CommonEngine) model).captureState.equals(backgroundRecording)
                        ? 0.48F
                        : 0.5F;
                boolean unsteady = deltaX > unsteadyStateThreshold
                        || deltaY > unsteadyStateThreshold
                        || deltaZ > unsteadyStateThreshold;
                int detectedState = unsteady
                        ? 1
                        : 0;
                if (detectedState != lastState) {
                    lastState = detectedState;
                    // The first argument identifies the source: 1 for the accelerometer path, 4
                    // for the gyroscope path.
                    listener.onStabilityChanged(1, detectedState);
                }
                break;
            case Sensor.TYPE_GYROSCOPE:
                float[] gmcSensorData = sensorEvent.values;
                float rateX = Math.abs(gmcSensorData[0]);
                float rateY = Math.abs(gmcSensorData[1]);
                float rateZ = Math.abs(gmcSensorData[2]);
                // 2: strong motion, 1: moderate motion, 0: steady, -1: between steady and moderate (not reported)
                int gmcState;
                // Example: rates of 0.10, 0.05 and 0.00 exceed neither 0.2 nor 0.12 yet are not
                // all below 0.08, so the state is -1.
                if (rateX > 0.2F || rateY > 0.2F || rateZ > 0.2F) {
                    gmcState = 2;
                } else if (rateX > 0.12F || rateY > 0.12F || rateZ > 0.12F) {
                    gmcState = 1;
                } else if (rateX < 0.08F && rateY < 0.08F && rateZ < 0.08F) {
                    gmcState = 0;
                } else {
                    gmcState = -1;
                }
                if (gmcState != lastState) {
                    // A -1 reading is neither reported nor stored, so the last reported state
                    // holds across the band between 0.08 and 0.12.
                    if (gmcState != -1) {
                        lastState = gmcState;
                        listener.onStabilityChanged(4, gmcState);
                    }
                }
        }
    }

}
