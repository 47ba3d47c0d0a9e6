package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving suggested zoom ratio info.
 */
public interface ZoomRatioSuggestionCallback extends MakerCallback {
    /**
     * The suggested ratio is a boxed Float, possibly null, tied to its frame timestamp.
     */
    void onZoomRatioSuggested(Long timestamp, Float zoomRatio,
                                CamDevice camDevice);
}
