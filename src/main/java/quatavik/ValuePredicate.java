/*
 * Filter test, chosen by a kind code, against one int captured at construction. It covers integer
 * comparisons, comparisons on the first or second element of a string array parsed as an int,
 * equality on an indexed entry or a map entry's value, and delegation to the BeautyEffectMode and
 * LensMode matchers.
 */
package quatavik;

import com.samsung.android.camera.core2.node.beauty.BeautyNodeBase;

import app.keyframes.IndexedEntry;
import britelio.LensMode;

import java.util.Map;
import java.util.function.Predicate;

public final class ValuePredicate implements Predicate {
    public final int kind;
    public final int value;

    /**
     * The value comes first and the kind second, unlike the field order.
     */
    public ValuePredicate(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final boolean test(Object candidate) {
        switch (kind) {
            case 0:
                return ((Integer) candidate).intValue() != value;
            case 1:
                // For {"100", "200"} and a value of 150, kinds 1 and 2 fail while 3 and 4 pass, so
                // kinds 3 and 4 together test that the value lies inside the pair; non-numeric
                // text throws NumberFormatException.
                return Integer.parseInt(((String[]) candidate)[0]) >= value;
            case 2:
                return Integer.parseInt(((String[]) candidate)[1]) <= value;
            case 3:
                return Integer.parseInt(((String[]) candidate)[0]) <= value;
            case 4:
                return Integer.parseInt(((String[]) candidate)[1]) >= value;
            case 5:
                return BeautyNodeBase.BeautyEffectMode.matches(value, (BeautyNodeBase.BeautyEffectMode) candidate);
            case 6:
                return ((IndexedEntry) candidate).index == value;
            case 7:
                return ((Integer) candidate).intValue() <= value;
            case 8:
                return ((Integer) ((Map.Entry) candidate).getValue()).equals(value);
            default:
                return LensMode.matchesState(value, (LensMode) candidate);
        }
    }
}
