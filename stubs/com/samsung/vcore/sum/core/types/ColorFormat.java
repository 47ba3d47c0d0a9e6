/*
 * Stand-in for com.samsung.vcore.sum.core.types.ColorFormat of the vendor's bundled media library
 * (vcore SUM): the pixel layouts of media buffers, mapped from the platform's format codes.
 */
package com.samsung.vcore.sum.core.types;

import android.graphics.ImageFormat;
import android.graphics.PixelFormat;

public enum ColorFormat {
    NONE,
    RGBA,
    NV12,
    NV21,
    GRAY;

    /** The layout of a platform image/pixel format code; NONE for codes without one here. */
    public static ColorFormat fromHalFormat(int halFormat) {
        switch (halFormat) {
            case PixelFormat.RGBA_8888:
                return RGBA;
            case ImageFormat.NV21:
                return NV21;
            case ImageFormat.Y8:
                return GRAY;
            default:
                return NONE;
        }
    }
}
