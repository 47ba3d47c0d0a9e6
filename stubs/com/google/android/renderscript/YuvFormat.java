// Stands in for the RenderScript intrinsics replacement toolkit's YuvFormat (the YUV layouts that
// Toolkit.yuvToRgbBitmap reads); the toolkit is not served by a package registry.
package com.google.android.renderscript;

public enum YuvFormat {
    NV21
}
