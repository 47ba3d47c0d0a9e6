/*
 * Glide downsample strategy that ignores the requested size and scales by the source pixel count:
 * 1.0 below 20,000,000 pixels, 0.5 from there, and 0.3 from 30,000,000. Rounding is always
 * QUALITY.
 */
package com.sec.android.app.camera.layer.captureview.loader;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class ImageDownSampleStrategy extends DownsampleStrategy {

    @Override
    public DownsampleStrategy.SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight,
                                                                       int requestedWidth, int requestedHeight) {
        return DownsampleStrategy.SampleSizeRounding.QUALITY;
    }

    @Override
    public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth,
                                int requestedHeight) {
        float defaultSize = 1.0f;

        // For example, 6000x4000 is 24,000,000 pixels, which gives a factor of 0.5.
        int totalPx = sourceWidth * sourceHeight;

        if (totalPx >= 30000000) {
            defaultSize = 0.3f;
        } else if (totalPx >= 20000000) {
            defaultSize = 0.5f;
        }

        return defaultSize;
    }

}
