/*
 * Turns QR code detection on and off and sets how often it runs, using one of two camera paths.
 * isQrCodeDetectionInHalAvailable picks the path on every call: public HAL settings when the
 * capability supports it and QR scanner mode is off, and private maker settings otherwise. Because
 * the path is checked on every call, a change in QR scanner mode between calls can send the enable
 * and interval settings down different paths.
 */
package com.sec.android.app.camera.engine;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.interfaces.CameraSettings;

import feature.FeatureChecker;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

public class QrController {
    private static final String TAG = "QrController";

    /**
     * Read once when the class loads; skipQrCodeDetection restores this value when skipping ends.
     */
    private static final long QR_CODE_DETECTION_INTERVAL = FeatureChecker.getIntValue(CameraConfigKey.QR_CODE_DETECTION_INTERVAL);

    private final CommonEngine mEngine;

    private final CameraSettings mCameraSettings;

    public QrController(CommonEngine engine) {
        mEngine = engine;
        mCameraSettings = mEngine.getCameraContext().getCameraSettings();
    }

    public void enableQrCodeDetection(boolean enable, long detectionInterval, boolean useCroppedQRimage) {
        // With the feature unsupported the whole call does nothing, including the interval.
        if (FeatureChecker.getBooleanValue(CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
            Log.d(TAG, "enableQrCodeDetection = " + enable);
            if (isQrCodeDetectionInHalAvailable()) {
                // The HAL path uses mode 5 to enable and 0 to disable.
                int value = enable ? 5 : 0;
                mEngine.applySettings(MakerPublicKey.qrCodeDetectionMode, value);
            } else {
                // Mode 3 and the cropped-image flag are sent only when enabling; disabling clears
                // just the enable flag and leaves them as they were.
                if (enable) {
                    mEngine.setPrivateSetting(MakerPrivateKey.QR_CODE_DETECTION_MODE, 3);
                    mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_CROPPED_QR_IMG_CB, useCroppedQRimage);
                }
                mEngine.setPrivateSetting(MakerPrivateKey.ENABLE_QR_CODE_DETECTION, enable);
            }
            // The interval is applied only when enabling, through the same path choice.
            if (enable) {
                setQrCodeDetectionInterval(detectionInterval);
            }
        }
    }

    public boolean isQrCodeDetectionInHalAvailable() {
        // Check whether to use the qr detection interface of hal
        return (mEngine.getCapability().isQrCodeDetectionInHalSupported()
                && mCameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 0)
                ? true : false;
    }

    public void setQrCodeDetectionInterval(long ms) {
        if (isQrCodeDetectionInHalAvailable()) {
            mEngine.applySettings(MakerPublicKey.qrCodeDetectionInterval, ms);
        } else {
            mEngine.setPrivateSetting(MakerPrivateKey.QR_CODE_DETECTION_INTERVAL, ms);
        }
    }

    /**
     * Has no effect on the HAL path. Otherwise skipping stretches the private interval to 5000 ms,
     * and un-skipping restores the configured default, not any interval passed to
     * setQrCodeDetectionInterval.
     */
    public void skipQrCodeDetection(boolean skip) {
        if (isQrCodeDetectionInHalAvailable()) {
            return;
        }

        mEngine.setPrivateSetting(MakerPrivateKey.QR_CODE_DETECTION_INTERVAL,
                skip ? 5000L : QR_CODE_DETECTION_INTERVAL);
    }
}
