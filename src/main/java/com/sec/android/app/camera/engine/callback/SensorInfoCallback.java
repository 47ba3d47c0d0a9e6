/*
 * One object receives four sensor readings from the camera core: EV compensation, exposure time,
 * sensor sensitivity and colour temperature. It forwards each non-null value to the listeners via
 * notifyEventToUiThread. enable registers or clears all four core callbacks together, so they are
 * always on or off as a group.
 */
package com.sec.android.app.camera.engine.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import com.sec.android.app.camera.engine.request.MakerHolder;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SensorInfoCallback extends BaseCallback<CallbackManager.SensorInfoEventListener>
        implements EvCompensationValueCallback, ExposureTimeCallback
        , ColorTemperatureCallback, SensorSensitivityCallback {
    public SensorInfoCallback(InternalEngine engine, MakerHolder makerHolder) {
        super(engine, makerHolder);
    }

    @Override
    public void enable(boolean enabled) {
        // All four setters receive the same value, this or null, so none can stay registered after
        // enable(false).
        mMakerHolder.setEvCompensationValueCallback(enabled ? this : null);
        mMakerHolder.setExposureTimeCallback(enabled ? this : null);
        mMakerHolder.setSensorSensitivityCallback(enabled ? this : null);
        mMakerHolder.setColorTemperatureCallback(enabled ? this : null);
    }

    @Override
    public void onColorTemperatureChanged(Long aLong, Integer integer, CamDevice camDevice) {
        // A null reading sends no event at all; the listener is never called with a missing value.
        if (integer == null) {
            return;
        }

        notifyEventToUiThread(listener -> listener.onColorTemperatureChanged(integer));
    }

    @Override
    public void onEvCompensationValueChanged(Long aLong, Integer integer, CamDevice camDevice) {
        if (integer == null) {
            return;
        }

        // The EV compensation value reaches listeners as onExposureValueChanged.
        notifyEventToUiThread(listener -> listener.onExposureValueChanged(integer));
    }

    @Override
    public void onExposureTimeChanged(Long aLong, Long exposureTime, CamDevice camDevice) {
        if (exposureTime == null) {
            return;
        }

        // Exposure time stays a Long end to end, unlike the other three readings, which are
        // Integer.
        notifyEventToUiThread(listener -> listener.onExposureTimeChanged(exposureTime));
    }

    @Override
    public void onSensorSensitivityChanged(Long aLong, Integer integer, CamDevice camDevice) {
        if (integer == null) {
            return;
        }

        // The sensor sensitivity reaches listeners as onIsoChanged.
        notifyEventToUiThread(listener -> listener.onIsoChanged(integer));
    }
}
