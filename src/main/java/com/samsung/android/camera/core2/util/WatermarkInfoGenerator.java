package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.container.Watermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;

/**
 * Builds the watermark description from the ingredients of one capture.
 */
public interface WatermarkInfoGenerator {
    Watermark createWatermarkInfo(WatermarkIngredients ingredients);
}
