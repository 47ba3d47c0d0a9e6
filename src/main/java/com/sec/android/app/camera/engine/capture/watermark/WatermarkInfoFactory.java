/*
 * Converts a drawn WatermarkData into the core2 WatermarkInfo, turning its integer alignment into
 * an enum and its two margins into a Margin object.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import com.samsung.android.camera.core2.container.WatermarkInfo;

public class WatermarkInfoFactory {
    private WatermarkInfoFactory() {
    }

    /**
     * Codes 0 to 2 are bottom positions and 3 to 5 are top positions, each running left, center,
     * right. Any other value set through Builder.setAlign makes create throw.
     */
    private static WatermarkInfo.Alignment convertAlignment(int alignment) {
        return switch (alignment) {
            case 0 -> WatermarkInfo.Alignment.BOTTOM_LEFT;
            case 1 -> WatermarkInfo.Alignment.BOTTOM_CENTER;
            case 2 -> WatermarkInfo.Alignment.BOTTOM_RIGHT;
            case 3 -> WatermarkInfo.Alignment.TOP_LEFT;
            case 4 -> WatermarkInfo.Alignment.TOP_CENTER;
            case 5 -> WatermarkInfo.Alignment.TOP_RIGHT;
            default -> throw new IllegalArgumentException("wrong alignment");
        };
    }

    /**
     * The bitmap is read as it is now, so this must come after drawBitmap.
     */
    public static WatermarkInfo create(WatermarkData watermarkData) {
        return new WatermarkInfo(
                watermarkData.getBitmap(),
                convertAlignment(watermarkData.getAlign()),
                WatermarkMarginFactory.create(
                        watermarkData.getLeftRightMargin(),
                        watermarkData.getTopBottomMargin()));
    }
}
