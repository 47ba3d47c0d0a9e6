/*
 * Runnable that delivers one timestamped capture-result value to a CallbackForwarder's
 * callbackTarget, so a single class covers fifteen callback interfaces. The int type chosen at
 * construction sets both the interface the target is cast to and the class the Object value is
 * cast to, so callers must pair them correctly. For example, type 2 with an Integer reaches
 * onBrightnessValue, while type 8 needs a Long for onExposureTime. A mismatched pair fails only
 * when run() executes, as a ClassCastException on the executing thread.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.AeInfoCallback;
import com.samsung.android.camera.core2.callback.AfInfoCallback;
import com.samsung.android.camera.core2.callback.BrightnessValueCallback;
import com.samsung.android.camera.core2.callback.BurstShotFpsCallback;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.DynamicShotCaptureDurationCallback;
import com.samsung.android.camera.core2.callback.DynamicShotInfoCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.LensDirtyDetectCallback;
import com.samsung.android.camera.core2.callback.LightConditionCallback;
import com.samsung.android.camera.core2.callback.NightSceneInfoCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.samsung.android.camera.core2.callback.TextDetectionInfoCallback;
import com.samsung.android.camera.core2.callback.TouchAeStateCallback;
import com.samsung.android.camera.core2.container.DynamicShotInfo;

public final class CallbackTask implements Runnable {

    public final int type;

    public final CallbackForwarder forwarder;

    /**
     * Boxed timestamp passed unchanged as the first argument of every callback method.
     */
    public final Long timestamp;

    /**
     * Payload whose runtime class must match the cast that the case for type applies.
     */
    public final Object value;

    public final CamDevice camDevice;

    /**
     * Arguments are stored as given; nothing is checked until run() performs the casts.
     */
    public CallbackTask(CallbackForwarder forwarder, Long timestamp, Object value, CamDevice camDevice, int type) {
        this.type = type;
        this.forwarder = forwarder;
        this.timestamp = timestamp;
        this.value = value;
        this.camDevice = camDevice;
    }

    @Override
    public final void run() {
        // type selects which callback interface the forwarder's target is notified through
        switch (this.type) {
            case 0:
                ((AeInfoCallback) this.forwarder.callbackTarget).onAeInfo(this.timestamp, (AeInfoCallback.AeInfo) this.value, this.camDevice);
                return;
            case 1:
                ((AfInfoCallback) this.forwarder.callbackTarget).onAfInfo(this.timestamp, (AfInfoCallback.AfInfo) this.value, this.camDevice);
                return;
            case 2:
                ((BrightnessValueCallback) this.forwarder.callbackTarget).onBrightnessValue(this.timestamp, (Integer) this.value, this.camDevice);
                return;
            case 3:
                ((BurstShotFpsCallback) this.forwarder.callbackTarget).onBurstShotFps(this.timestamp, (Integer) this.value, this.camDevice);
                return;
            case 4:
                ((ColorTemperatureCallback) this.forwarder.callbackTarget).onColorTemperature(this.timestamp, (Integer) this.value, this.camDevice);
                return;
            case 5:
                ((DynamicShotCaptureDurationCallback) this.forwarder.callbackTarget).onDynamicShotCaptureDuration(this.timestamp, (Integer[]) this.value, this.camDevice);
                return;
            case 6:
                ((DynamicShotInfoCallback) this.forwarder.callbackTarget).onDynamicShotInfo(this.timestamp, (DynamicShotInfo) this.value, this.camDevice);
                return;
            case 7:
                ((EvCompensationValueCallback) this.forwarder.callbackTarget).onEvCompensationValue(this.timestamp, (Integer) this.value, this.camDevice);
                return;
            case 8:
                ((ExposureTimeCallback) this.forwarder.callbackTarget).onExposureTime(this.timestamp, (Long) this.value, this.camDevice);
                return;
            case 9:
                ((LensDirtyDetectCallback) this.forwarder.callbackTarget).onLensDirtyDetect(this.timestamp, (Boolean) this.value, this.camDevice);
                return;
            case 10:
                ((LightConditionCallback) this.forwarder.callbackTarget).onLightCondition(this.timestamp, (Integer) this.value, this.camDevice);
                return;
            case 11:
                ((NightSceneInfoCallback) this.forwarder.callbackTarget).onNightSceneInfo(this.timestamp, (NightSceneInfoCallback.NightSceneInfo) this.value, this.camDevice);
                return;
            case 12:
                ((SensorSensitivityCallback) this.forwarder.callbackTarget).onSensorSensitivity(this.timestamp, (Integer) this.value, this.camDevice);
                return;
            case 13:
                ((TextDetectionInfoCallback) this.forwarder.callbackTarget).onTextDetectionInfo(this.timestamp, (Integer) this.value, this.camDevice);
                return;
            // Any type outside 0 to 13, such as 14 or -1, lands here and is delivered as a touch
            // AE state, so an out-of-range type is never rejected.
            default:
                ((TouchAeStateCallback) this.forwarder.callbackTarget).onTouchAeState(this.timestamp, (Integer) this.value, this.camDevice);
                return;
        }
    }
}
