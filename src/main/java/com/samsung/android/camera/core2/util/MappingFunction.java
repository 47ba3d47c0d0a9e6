/*
 * Bundles thirteen stateless mappings into one Function, picked by the mode given at construction.
 * Each mapping casts the input to the type its mode expects and returns the converted value, so an
 * input of the wrong type throws ClassCastException.
 */
package com.samsung.android.camera.core2.util;

import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;

import java.util.function.Function;

public final class MappingFunction implements Function {
    public final int mode;

    public MappingFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object value) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                return CLog.mapToLogString(value);
            case 1:
                return DngUtils.mapExtraBundle((ExtraBundle) value);
            case 2:
                return ExifUtils.mapExtraBundle((ExtraBundle) value);
            case 3:
                // Size.toString formats as width x height, for example 1920x1080.
                return ((Size) value).toString();
            case 4:
                return JpegUtils.mapExternalJpegMetadata((ExternalJpegMetadata) value);
            case 5:
                return JpegUtils.mapLongValue((Long) value);
            case 6:
                return JpegUtils.mapExtraBundle((ExtraBundle) value);
            case 7:
                return ResultImageSizeUtils.isHighresUpscaleBitSet((Long) value);
            case 8:
                // The Integer is unboxed before the lookup, so a null input throws
                // NullPointerException.
                return ShootingMode.valueOf(((Integer) value).intValue());
            case 9:
                return SizeUtils.getArea((Size) value);
            case 10:
                return new Sequencer.Step((Sequencer.Step) value, 0);
            case 11:
                return Sequencer.SequenceBundle.mapName((String) value);
            // Any mode other than 0 to 11 gives the same area result as mode 9.
            default:
                return SizeUtils.getArea((Size) value);
        }
    }
}
