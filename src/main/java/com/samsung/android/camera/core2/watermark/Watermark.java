/*
 * Base watermark contract with one apply method. WatermarkType.parse maps only the exact string
 * FRAME to FRAME, and anything else, null included, to OVERLAY.
 */
package com.samsung.android.camera.core2.watermark;

public interface Watermark {
    void apply();

    public enum WatermarkType {
        OVERLAY,
        FRAME;

        public static WatermarkType parse(String str) {
            return "FRAME".equals(str) ? FRAME : OVERLAY;
        }
    }
}
