package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving dataspace range type info.
 */
public interface PreviewDataspaceRangeTypeCallback extends MakerCallback {
    /**
     * Timestamp and type are boxed, so either may arrive as null.
     */
    void onDataspaceRangeType(Long timestamp, Integer type,
                                CamDevice camDevice);
}
