/*
 * Table that maps SemImageFormat ordinals to case numbers. YUV_420_888, JPEG, JPEG_R and
 * FLEX_RGBA_8888 get 1 to 4, and every other format keeps 0. Each entry sits in its own try block,
 * so a constant missing at run time leaves only its own slot at 0.
 */
package aeaf;

import com.samsung.android.camera.core2.util.SemImageFormat;

public abstract class SemImageFormatSwitchMap {
    public static final int[] $SwitchMap$com$samsung$android$camera$core2$util$SemImageFormat = new int[SemImageFormat.values().length];

    static {
        try {
            $SwitchMap$com$samsung$android$camera$core2$util$SemImageFormat[SemImageFormat.YUV_420_888.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$camera$core2$util$SemImageFormat[SemImageFormat.JPEG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$camera$core2$util$SemImageFormat[SemImageFormat.JPEG_R.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$samsung$android$camera$core2$util$SemImageFormat[SemImageFormat.FLEX_RGBA_8888.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
