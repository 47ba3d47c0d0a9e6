/*
 * Maps an index to a value in one of two ways chosen by kind. Kind 0 reads a label from a
 * DialerScale, and every other kind reads a five-int record from a flat array and turns it into a
 * SecMeteringRect.
 */
package camera.dialer;

import com.samsung.android.camera.core2.container.SecMeteringRect;
import com.samsung.android.camera.core2.util.ConditionChecker;

import java.util.Arrays;
import java.util.function.IntFunction;

/**
 * Converts an integer index into an associated value.
 */
public final class IndexFunction implements IntFunction {
    public final Object source;
    public final int kind;

    public IndexFunction(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(int position) {
        switch (this.kind) {
            case 0 -> {
                DialerScale dialerScale = (DialerScale) this.source;
                // Out-of-range indices, including negative ones, yield an empty string instead of
                // throwing.
                if (position >= 0 && position < dialerScale.labels.size()) {
                    return (String) dialerScale.labels.get(position);
                }
                return "";
            }
            default -> {
                int[] values = (int[]) this.source;
                // Record i occupies slots 5i to 5i+4. copyOfRange pads with zeros past the end of
                // the array and throws when the start is negative or lies beyond the end.
                values = Arrays.copyOfRange(values, position * 5, (position + 1) * 5);
                ConditionChecker.checkNotNull(values, "array");
                // The first four values are corners, turned into width and height: [10, 20, 110,
                // 220, v] becomes left 10, top 20, width 100, height 200, with v passed on
                // unchanged.
                return values.length >= 5 ? new SecMeteringRect(values[0], values[1], values[2] - values[0], values[3] - values[1], values[4])
                        : SecMeteringRect.EMPTY;
            }
        }
    }
}
