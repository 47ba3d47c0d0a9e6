package app.camera.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.ColorTemperatureCallback;
import com.samsung.android.camera.core2.callback.EvCompensationValueCallback;
import com.samsung.android.camera.core2.callback.ExposureTimeCallback;
import com.samsung.android.camera.core2.callback.SensorSensitivityCallback;
import app.accessibility.delegate.SwitchConsumer;
import app.camera.control.PreviewStateListener;
import app.camera.maker.MakerHolder;

/**
 * The Integer callbacks map onto IntelligentEventConsumer modes: u0 to 0 (onFocusModeChanged), b0
 * to 1 (onModeChanged) and H to 2 (onFlashChanged). Exposure time takes a separate consumer with
 * code 13.
 */
public final class CaptureParamHandler extends ListenerBase implements EvCompensationValueCallback, ExposureTimeCallback, ColorTemperatureCallback, SensorSensitivityCallback {
    public CaptureParamHandler(PreviewStateListener previewStateListener, MakerHolder makerHolder) {
        super(previewStateListener, makerHolder);
    }

    @Override
    public final void u0(Long timestamp, Integer value, CamDevice camDevice) {
        // Null values are dropped here, so listeners never receive a null setting value.
        if (value == null) {
            return;
        }
        dispatch(new IntelligentEventConsumer(0, value));
    }

    @Override
    public final void H(Long timestamp, Integer value, CamDevice camDevice) {
        if (value == null) {
            return;
        }
        dispatch(new IntelligentEventConsumer(2, value));
    }

    @Override
    public final void e(Long timestamp, Long exposureTime, CamDevice camDevice) {
        if (exposureTime == null) {
            return;
        }
        dispatch(new SwitchConsumer(exposureTime, 13));
    }

    @Override
    public final void b0(Long timestamp, Integer value, CamDevice camDevice) {
        if (value == null) {
            return;
        }
        dispatch(new IntelligentEventConsumer(1, value));
    }
}
