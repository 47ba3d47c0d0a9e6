/*
 * Fixed output sizes for scanned images. HIGH and MEDIUM switch to smaller sizes on devices with
 * the low-performance multi-scan feature, so HIGH becomes 2736x3648 instead of 3000x4000. The
 * feature is checked once, when the enum constants are built.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

import android.util.Size;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

public enum ImageResolution {
    HIGH(3000, 4000, 2736, 3648),
    MEDIUM(2448, 3264, 2128, 2832),
    LOW(1536, 2048),
    DRAFT(1080, 1440);
    
    private final Size mSize;

    /**
     * LOW and DRAFT use this constructor, so their size is the same on every device.
     */
    ImageResolution(int i, int i2) {
        this.mSize = new Size(i, i2);
    }

    public final Size getSize() {
        return this.mSize;
    }

    // Low-performance devices use the smaller size (i3 x i4).
    private ImageResolution(int i, int i2, int i3, int i4) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOW_PERFORMANCE_MULTI_SCAN)) {
            this.mSize = new Size(i3, i4);
        } else {
            this.mSize = new Size(i, i2);
        }
    }
}
