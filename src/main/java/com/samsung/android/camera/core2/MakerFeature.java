/*
 * Integer constants for high-speed recording and preview frame rates, an AGIF burst picture cap
 * and an AGIF image width.
 */
package com.samsung.android.camera.core2;

public interface MakerFeature {
    int HIGH_SPEED_MIN_RECORDING_FPS = 120;
    int HIGH_SPEED_PREVIEW_FPS = 60;
    int AGIF_BURST_PICTURE_MAX_COUNT = 30;
    int AGIF_IMAGE_WIDTH = 640;
}
