/*
 * Fixed scan capture sizes; HIGH and MEDIUM choose their size once, when the enum is initialized,
 * from a feature flag.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

import android.util.Size;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

public enum ScanResolution {
    HIGH(3000, 4000, 2736, 3648),
    MEDIUM(2448, 3264, 2128, 2832),
    LOW(1536, 2048),
    DRAFT(1080, 1440);

    private final Size mSize;

    ScanResolution(int width, int height) {
        this.mSize = new Size(width, height);
    }

    public final Size getSize() {
        return this.mSize;
    }

    /**
     * With low-performance multi-scan enabled the second pair is kept, so HIGH becomes 2736x3648
     * instead of 3000x4000.
     */
    ScanResolution(int width, int height, int lowPerformanceWidth, int lowPerformanceHeight) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOW_PERFORMANCE_MULTI_SCAN)) {
            this.mSize = new Size(lowPerformanceWidth, lowPerformanceHeight);
        } else {
            this.mSize = new Size(width, height);
        }
    }
}
