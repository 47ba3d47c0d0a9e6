/*
 * Decides whether QR detection runs in the camera HAL. The result is true only when the current
 * session's capability reports QR_CODE_DETECTION_IN_HAL and the QR_SCANNER_MODE setting's
 * effective value is 0. Settings come from the engine's camera context, which must be a Camera.
 */
package aeaf;

import app.camera.maker.CameraCapabilities;
import app.feature2.CameraConfigKey;
import feature.FeatureChecker;
import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;

public final class QrScannerChecker {
    /**
     * Read from configuration once, when the class is initialised, and widened from int to long.
     */
    public static final long qrDetectionInterval = FeatureChecker.getInt(CameraConfigKey.QR_CODE_DETECTION_INTERVAL);

    public final CommonEngine session;
    public final CameraSettings settings;

    public QrScannerChecker(CommonEngine engine) {
        session = engine;
        settings = ((Camera) session.getCameraContext()).cameraSettings;
    }

    /**
     * Check if the HAL QR scanner supported by the capability is enabled
     *
     * @return true if HAL QR scanner is supported and enabled
     */
    public final boolean isQrScannerEnabled() {
        boolean isHalQrScannerSupported = ((CameraCapabilities) session.getCurrentCameraSession())
                .capability.featureCapability.isAvailable(AvailableFeature.QR_CODE_DETECTION_IN_HAL);
        // An effective value of 0 counts as enabled here, and any nonzero value counts as
        // disabled.
        boolean isHqrScannerModeEnabled = ((CameraSettings) settings).getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 0;
        return isHalQrScannerSupported && isHqrScannerModeEnabled;
    }
}
