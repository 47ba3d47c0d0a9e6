/*
 * Implements MediaFormatUpdater by forwarding both formats to one of the static FormatUpdaterMap
 * methods, or to the no-op noUpdate, chosen by index. OperatorWrapper.defaultUpdater builds it
 * with index 7, which reaches the default branch and so leaves the mutable format unchanged.
 */
package com.samsung.vcore.sum.core.functional;

import com.samsung.vcore.sum.core.format.MediaFormat;
import com.samsung.vcore.sum.core.format.MutableMediaFormat;

// Dispatches to the format updater selected by index.
public final class FormatUpdaterDispatcher implements MediaFormatUpdater {
    /**
     * Indexes 0 to 6 follow the order of the puts in FormatUpdaterMap's constructor: size, crop,
     * rotation, color channels, data type, split and color format.
     */
    public final int index;

    public FormatUpdaterDispatcher(int index) {
        this.index = index;
    }

    @Override
    public final void update(MediaFormat mediaFormat, MutableMediaFormat mutableMediaFormat) {
        switch (this.index) {
            case 0:
                OperatorWrapper.FormatUpdaterMap.copySize(mediaFormat, mutableMediaFormat);
                return;
            case 1:
                OperatorWrapper.FormatUpdaterMap.updateCrop(mediaFormat, mutableMediaFormat);
                return;
            case 2:
                OperatorWrapper.FormatUpdaterMap.swapRotated(mediaFormat, mutableMediaFormat);
                return;
            case 3:
                OperatorWrapper.FormatUpdaterMap.updateColorChannels(mediaFormat, mutableMediaFormat);
                return;
            case 4:
                OperatorWrapper.FormatUpdaterMap.copyDataType(mediaFormat, mutableMediaFormat);
                return;
            case 5:
                OperatorWrapper.FormatUpdaterMap.updateSplit(mediaFormat, mutableMediaFormat);
                return;
            case 6:
                OperatorWrapper.FormatUpdaterMap.copyColorFormat(mediaFormat, mutableMediaFormat);
                return;
            // Any index other than 0 to 6 does nothing, and this is the updater an OperatorWrapper
            // gets when its type has no table entry.
            default:
                OperatorWrapper.noUpdate(mediaFormat, mutableMediaFormat);
                return;
        }
    }
}
