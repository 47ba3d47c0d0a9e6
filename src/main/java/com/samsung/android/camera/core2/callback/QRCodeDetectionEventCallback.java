/*
 * Reports QR detection: onQrCodeDetected gives the decoded string, its coordinates and a thumbnail
 * bitmap, while onDetectionStatus gives only a status code.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Bitmap;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving QR code detection info.
 */
public interface QRCodeDetectionEventCallback extends MakerCallback {
    void onQrCodeDetected(String url, int[] coordinates,
                            Bitmap thumbnail, CamDevice camDevice);
    void onDetectionStatus(int status, CamDevice camDevice);

}
