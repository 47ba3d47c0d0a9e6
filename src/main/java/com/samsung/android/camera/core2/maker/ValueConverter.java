/*
 * A stateless Function that does one small conversion chosen by mode: picture size or format out
 * of a PictureStreamInfo, an Integer to a SemImageFormat, a RepeatingMode wrapped in a new
 * RepeatingModeInfo, the max frame rate of that info, the key of a map entry, the max of a
 * FrameRate, or a checked cast to PreviewStateCallback.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PreviewStateCallback;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.container.PictureStreamInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Map;
import java.util.function.Function;

public final class ValueConverter implements Function {
    public final int mode;

    public ValueConverter(int modeValue) {
        mode = modeValue;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (mode) {
            case 0:
                return PhotoMakerBase.extractPictureSize((PictureStreamInfo) input);
            case 1:
                return PhotoMakerBase.extractPictureFormat((PictureStreamInfo) input);
            case 2:
                return SemImageFormat.valueOf(((Integer) input).intValue());
            case 3:
                return new MakerRepeatingModeManager.RepeatingModeInfo((MakerRepeatingModeManager.RepeatingMode) input);
            case 4:
                return ((MakerRepeatingModeManager.RepeatingModeInfo) input).getMaxFrameRate();
            case 5:
                return (MakerRepeatingModeManager.RepeatingMode) ((Map.Entry) input).getKey();
            case 6:
                return ((FrameRate) input).getMax();
            default:
                // Class.cast throws ClassCastException for an object of another type and passes
                // null through unchanged.
                return (PreviewStateCallback) PreviewStateCallback.class.cast(input);
        }
    }
}
