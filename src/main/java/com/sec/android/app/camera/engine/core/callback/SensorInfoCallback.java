/*
 * Receives per-frame exposure compensation, exposure time, color temperature and ISO values from
 * the camera core and passes each non-null value on to SensorInfoEventListener. enable registers
 * this one object under four MakerCallbackId keys, or removes it by passing null for each key.
 * Each on* method wraps its value in a consumer and posts it through notifyEventToUiThread. The
 * public static dispatch* methods take a value and a listener and hand them to the matching
 * listener method through a private helper. No state is kept between frames.
 */
package com.sec.android.app.camera.engine.core.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackId;
import com.sec.android.app.camera.engine.core.interfaces.MakerCallbackProvider;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SensorInfoCallback extends BaseCallback<CallbackManager.SensorInfoEventListener> implements EvCompensationValueCallback,
        ExposureTimeCallback, ColorTemperatureCallback, SensorSensitivityCallback {

    public SensorInfoCallback(InternalEngine engine, MakerCallbackProvider makerCallbackProvider) {
        super(engine, makerCallbackProvider);
    }

    @Override
    public void enable(boolean enable) {
        // The same boolean drives all four registrations, so after a call the four ids are either
        // all bound to this object or all given null.
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.EV_COMPENSATION_VALUE, enable ? this : null);
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.EXPOSURE_TIME, enable ? this : null);
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.SENSOR_SENSITIVITY, enable ? this : null);
        mMakerCallbackProvider.setMakerCallback(MakerCallbackId.COLOR_TEMPERATURE, enable ? this : null);
    }

    @Override
    public void onEvCompensationValue(Long frameNumber, Integer ev, CamDevice camDevice) {
        // A frame without the value raises no event, so listeners only receive real numbers. The
        // frame number and the device are not used.
        if (ev == null) {
            return;
        }
        notifyEventToUiThread(new IntegerValueConsumer(2, ev));
    }

    @Override
    public void onExposureTime(Long frameNumber, Long exposureTimeNs, CamDevice camDevice) {
        if (exposureTimeNs == null) {
            return;
        }
        // Exposure time is a Long, so it travels in an ObjectDispatcher rather than the
        // IntegerValueConsumer that the three Integer values use.
        notifyEventToUiThread(new ObjectDispatcher(exposureTimeNs, 6));
    }

    @Override
    public void onColorTemperature(Long frameNumber, Integer colorTemperature, CamDevice camDevice) {
        if (colorTemperature == null) {
            return;
        }
        notifyEventToUiThread(new IntegerValueConsumer(0, colorTemperature));
    }

    @Override
    public void onSensorSensitivity(Long frameNumber, Integer iso, CamDevice camDevice) {
        if (iso == null) {
            return;
        }
        notifyEventToUiThread(new IntegerValueConsumer(1, iso));
    }

    /**
     * Each private helper calls exactly one listener method and passes the value unchanged.
     */
    private static void sensorSensitivityChanged(Integer iso, CallbackManager.SensorInfoEventListener listener) {
        listener.onIsoChanged(iso);
    }

    private static void evCompensationValueChanged(Integer ev, CallbackManager.SensorInfoEventListener listener) {
        listener.onExposureValueChanged(ev);
    }

    private static void exposureTimeChanged(Long exposureTimeNs, CallbackManager.SensorInfoEventListener listener) {
        listener.onExposureTimeChanged(exposureTimeNs);
    }

    private static void colorTemperatureChanged(Integer colorTemperature, CallbackManager.SensorInfoEventListener listener) {
        listener.onColorTemperatureChanged(colorTemperature);
    }

    /**
     * The public static entry points pair a value with a listener and add no checks of their own
     * beyond what the on* methods already did.
     */
    public static void dispatchSensorSensitivity(Integer iso, CallbackManager.SensorInfoEventListener listener) {
        sensorSensitivityChanged(iso, listener);
    }

    public static void dispatchEvCompensation(Integer ev, CallbackManager.SensorInfoEventListener listener) {
        evCompensationValueChanged(ev, listener);
    }

    public static void dispatchExposureTime(Long exposureTimeNs, CallbackManager.SensorInfoEventListener listener) {
        exposureTimeChanged(exposureTimeNs, listener);
    }

    public static void dispatchColorTemperature(Integer colorTemperature, CallbackManager.SensorInfoEventListener listener) {
        colorTemperatureChanged(colorTemperature, listener);
    }
}
