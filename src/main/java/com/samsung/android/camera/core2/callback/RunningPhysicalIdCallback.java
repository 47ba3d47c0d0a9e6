package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving the running physical id.
 */
public interface RunningPhysicalIdCallback extends MakerCallback {
    /**
     * The physical camera id arrives as a string with its frame timestamp.
     */
    void onRunningPhysicalId(Long timestamp, String id,
                            CamDevice camDevice);
}
