/*
 * Declares one call building watermark information from a timestamp and size.
 */
package com.sec.android.app.camera.engine.capture.interfaces;

import com.samsung.android.camera.core2.util.WatermarkInfoGenerator;

public interface WatermarkManager {

    WatermarkInfoGenerator createWatermark (long timestamp, int size);

}
