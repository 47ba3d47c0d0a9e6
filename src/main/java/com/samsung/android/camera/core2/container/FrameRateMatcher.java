/*
 * Tests an element against a fixed low/high pair. Kind 0 delegates to FrameRate.matches and any
 * other kind delegates to SequenceCountCalculator.matches.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.SequenceCountCalculator;

import java.util.function.Predicate;

public final class FrameRateMatcher implements Predicate {
    public final int kind;
    public final int fpsLow;
    public final int fpsHigh;

    /**
     * The constructor takes its arguments in the order low, high, kind, which differs from the
     * field order.
     */
    public FrameRateMatcher(int i, int i2, int i3) {
        this.kind = i3;
        this.fpsLow = i;
        this.fpsHigh = i2;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return FrameRate.matches(this.fpsLow, this.fpsHigh, (FrameRate) obj);
            default:
                return SequenceCountCalculator.matches(this.fpsLow, this.fpsHigh, (SequenceCountCalculator) obj);
        }
    }
}
