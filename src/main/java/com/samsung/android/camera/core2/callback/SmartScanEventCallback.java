package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving smart scan info.
 */
public interface SmartScanEventCallback extends MakerCallback {
    /**
     * A boolean result arrives together with a float matrix for the scan.
     */
    void onSmartScanResult(boolean result, float[] matrix, CamDevice camDevice);
}
