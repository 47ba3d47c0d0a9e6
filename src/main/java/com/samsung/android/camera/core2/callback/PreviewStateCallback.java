/*
 * Reports the preview lifecycle to a listener; each event names the request id it concerns and the
 * device that sent it.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving preview state.
 */
public interface PreviewStateCallback extends MakerCallback {
    void onPreviewStarted(int requestId, CamDevice camDevice);
    void onPreviewStopped(int requestId, CamDevice camDevice);
    void onPreviewError(int requestId, CamDevice camDevice);
}
