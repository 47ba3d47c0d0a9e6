/*
 * Combines two values into one through MakerRepeatingModeManager's merge methods. Depending on an
 * integer kind fixed at construction, it merges two repeating mode infos, two frame rates or two
 * counts.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.container.FrameRate;

import java.util.function.BinaryOperator;

public final class RepeatingModeOperator implements BinaryOperator {
    public final int kind;

    public RepeatingModeOperator(int i) {
        this.kind = i;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        // Both arguments are cast to the type the kind expects: 0 merges infos, 1 merges frame
        // rates, and any other value merges counts as Integers.
        switch (this.kind) {
            case 0:
                return MakerRepeatingModeManager.mergeRepeatingModeInfo((MakerRepeatingModeManager.RepeatingModeInfo) obj,
                        (MakerRepeatingModeManager.RepeatingModeInfo) obj2);
            case 1:
                return MakerRepeatingModeManager.RepeatingCount.mergeFrameRate((FrameRate) obj, (FrameRate) obj2);
            default:
                return MakerRepeatingModeManager.RepeatingCount.mergeCount((Integer) obj, (Integer) obj2);
        }
    }
}
