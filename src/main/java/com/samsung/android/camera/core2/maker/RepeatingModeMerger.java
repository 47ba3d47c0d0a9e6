/*
 * Combines two values into one for reductions over repeating-mode data, with kind choosing whether
 * to merge RepeatingModeInfo objects, merge FrameRate values or sum Integer counts.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

import java.util.function.BinaryOperator;

public final class RepeatingModeMerger implements BinaryOperator {
    public final int kind;

    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MakerRepeatingModeManager.mergeRepeatingModeInfo((MakerRepeatingModeManager.RepeatingModeInfo) obj, (MakerRepeatingModeManager.RepeatingModeInfo) obj2);
            case 1:
                return MakerRepeatingModeManager.RepeatingCount.mergeFrameRate((FrameRate) obj, (FrameRate) obj2);
            default:
                // Any kind other than 0 or 1 sums counts, so both arguments must be Integers.
                return MakerRepeatingModeManager.RepeatingCount.sumCount((Integer) obj, (Integer) obj2);
        }
    }

    public RepeatingModeMerger(int i) {
        this.kind = i;
    }
}
