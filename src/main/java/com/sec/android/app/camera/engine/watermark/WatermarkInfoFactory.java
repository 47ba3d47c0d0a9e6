/*
 * Converts a watermark into the core2 WatermarkInfo: the integer alignment becomes a named
 * position, and the two margins are wrapped in a Margin object.
 */
package com.sec.android.app.camera.engine.watermark;

import com.samsung.android.camera.core2.container.WatermarkInfo;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class WatermarkInfoFactory {
    private WatermarkInfoFactory() {
    }

    private static WatermarkInfo.Alignment convertAlignment(int align) {
        WatermarkInfo.Alignment returnAlign;

        // Values 0 to 2 map to bottom positions and 3 to 5 to top positions, each in left, center,
        // right order. Any other value throws IllegalArgumentException, so a bad Builder alignment
        // fails only when the info is created.
        switch (align) {
            case 3:
                returnAlign = WatermarkInfo.Alignment.TOP_LEFT;
                break;
            case 4:
                returnAlign = WatermarkInfo.Alignment.TOP_CENTER;
                break;
            case 5:
                returnAlign = WatermarkInfo.Alignment.TOP_RIGHT;
                break;
            case 0:
                returnAlign = WatermarkInfo.Alignment.BOTTOM_LEFT;
                break;
            case 1:
                returnAlign = WatermarkInfo.Alignment.BOTTOM_CENTER;
                break;
            case 2:
                returnAlign = WatermarkInfo.Alignment.BOTTOM_RIGHT;
                break;
            default:
                throw new IllegalArgumentException("wrong alignment");
        }
        return returnAlign;
    }

    public static WatermarkInfo create(InternalEngine.Watermark watermark) {
        return new WatermarkInfo(watermark.getBitmap(), convertAlignment(watermark.getAlign()),
                WatermarkMarginFactory.create(watermark.getLeftRightMargin(), watermark.getTopBottomMargin()));
    }
}
