package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import app.accessibility.delegate.SwitchConsumer;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.maker.MakerHolder;

/**
 * The Integer callbacks map onto IntelligentEventConsumer modes: colour temperature to 0
 * (onFocusModeChanged), sensor sensitivity to 1 (onModeChanged) and EV compensation to 2
 * (onFlashChanged), as the pro presenter's listener reads them (kelvin, ISO, exposure value).
 * Exposure time takes a separate consumer with code 13.
 */
public final class CaptureParamHandler extends ListenerBase implements EvCompensationValueCallback, ExposureTimeCallback, ColorTemperatureCallback, SensorSensitivityCallback {
    public CaptureParamHandler(CommonEngine previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void onColorTemperature(Long timestamp, Integer value, CamDevice camDevice) {
        // Null values are dropped here, so listeners never receive a null setting value.
        if (value == null) {
            return;
        }
        dispatch(new IntelligentEventConsumer(0, value));
    }

    @Override
    public final void onEvCompensationValue(Long timestamp, Integer value, CamDevice camDevice) {
        if (value == null) {
            return;
        }
        dispatch(new IntelligentEventConsumer(2, value));
    }

    @Override
    public final void onExposureTime(Long timestamp, Long exposureTime, CamDevice camDevice) {
        if (exposureTime == null) {
            return;
        }
        dispatch(new SwitchConsumer(exposureTime, 13));
    }

    @Override
    public final void onSensorSensitivity(Long timestamp, Integer value, CamDevice camDevice) {
        if (value == null) {
            return;
        }
        dispatch(new IntelligentEventConsumer(1, value));
    }
}
