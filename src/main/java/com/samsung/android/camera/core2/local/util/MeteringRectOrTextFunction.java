/*
 * Yields the i-th item of a sequence held in source: kind 0 reads five ints per entry from a flat
 * int array into a SecMeteringRect, and any other kind returns a DialerProperties label.
 */
package com.samsung.android.camera.core2.local.util;

import com.samsung.android.camera.core2.container.SecMeteringRect;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.camera.widget.dialer.DialerProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.IntFunction;

public final class MeteringRectOrTextFunction implements IntFunction {
    public final int kind;
    public final Object source;

    public MeteringRectOrTextFunction(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(int i) {
        Object obj;
        switch (this.kind) {
            case 0:
                // Entry i spans indices 5i to 5i+4, so i 2 copies 10 through 14; copyOfRange
                // zero-pads past the end and throws if 5i exceeds the length.
                int[] values = Arrays.copyOfRange((int[]) this.source, i * 5, (i + 1) * 5);
                ConditionChecker.checkNotNull(values, "array");
                if (values.length >= 5) {
                    int left = values[0];
                    int top = values[1];
                    int right = values[2];
                    int bottom = values[3];
                    int weight = values[4];
                    // Edges become origin plus size: left 10, top 20, right 50 and bottom 80 give
                    // width 40 and height 60.
                    obj = new SecMeteringRect(left, top, right - left, bottom - top, weight);
                } else {
                    obj = SecMeteringRect.EMPTY;
                }
                return obj;
            default:
                ArrayList<String> labels = ((DialerProperties) source).labels;
                // An out-of-range index returns an empty string instead of throwing.
                return (i < 0 || i >= labels.size()) ? "" : labels.get(i);
        }
    }
}
