/*
 * Reports the UI margin for the VDIS preview for each capture result, paired with the result
 * timestamp.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving VDIS preview margin.
 */
public interface VdisPreviewMarginCallback extends MakerCallback {
    void onVdisPreviewMargin(Long timestamp, Integer uiMargin,
                                CamDevice camDevice);
}
