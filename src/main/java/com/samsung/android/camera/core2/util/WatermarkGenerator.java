/*
 * Builds the WatermarkInfo for a picture from its WatermarkIngredients; each implementation
 * decides how.
 */
package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.samsung.android.camera.core2.container.WatermarkIngredients;

public interface WatermarkGenerator {
    WatermarkInfo createWatermarkInfo(@NonNull WatermarkIngredients watermarkIngredients);
}
