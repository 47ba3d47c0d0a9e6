package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.container.Watermark;
import com.samsung.android.camera.core2.container.WatermarkIngredients;

import org.json.JSONObject;

/**
 * Builds the watermark description from the ingredients of one capture.
 */
public interface WatermarkInfoGenerator {
    Watermark createWatermarkInfo(WatermarkIngredients ingredients);

    /**
     * The JSON config of the same watermark, which the makers take in their CaptureExtraInfo;
     * null when the generator carries none.
     */
    default JSONObject getWatermarkConfig() {
        return null;
    }
}
