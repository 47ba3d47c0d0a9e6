/*
 * Tests whether a value is an Integer strictly above a fixed threshold, for use wherever a plain
 * Predicate is taken. The threshold and a kind code are set once in the constructor, and test
 * chooses a branch by kind.
 */
package com.samsung.android.camera.core2.device;

import java.util.function.Predicate;

public final class IntGreaterThanPredicate implements Predicate {
    public final int kind;
    public final int threshold;

    /**
     * The threshold comes first and the kind second, the reverse of the field order.
     */
    public IntGreaterThanPredicate(int threshold, int kind) {
        this.kind = kind;
        this.threshold = threshold;
    }

    @Override
    public final boolean test(Object obj) {
        int kind = this.kind;
        boolean result = false;
        int threshold = this.threshold;
        // Every branch, including default for any unlisted kind, applies the same strict
        // comparison, so kind does not change the result.
        switch (kind) {
            case 0: {
                int defaultValue = CamDeviceBurstPicCaptureCallback.DEFAULT_VALUE;
                // With threshold 5, an Integer 6 gives true, while 5, a Long 6 or null give false.
                if ((obj instanceof Integer) && ((Integer) obj).intValue() > threshold) {
                    result = true;
                }
                return result;
            }
            case 1: {
                int defaultValue = CamDeviceBurstPicCaptureCallback.DEFAULT_VALUE;
                if ((obj instanceof Integer) && ((Integer) obj).intValue() > threshold) {
                    result = true;
                }
                return result;
            }
            case 2: {
                int defaultValue = CamDeviceBurstPicRecordCaptureCallback.DEFAULT_VALUE;
                if ((obj instanceof Integer) && ((Integer) obj).intValue() > threshold) {
                    result = true;
                }
                return result;
            }
            default: {
                int defaultValue = CamDeviceBurstPicRecordCaptureCallback.DEFAULT_VALUE;
                if ((obj instanceof Integer) && ((Integer) obj).intValue() > threshold) {
                    result = true;
                }
                return result;
            }
        }
    }
}
