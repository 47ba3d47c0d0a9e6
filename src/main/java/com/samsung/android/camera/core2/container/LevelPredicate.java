/*
 * Tests an element against one stored integer, with the kind deciding how to compare. Kinds 0 to 3
 * delegate to the matching helper of an enum-like type. The other kinds compare a boxed integer,
 * or a map entry's value, directly.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.DebugUtils;
import com.samsung.android.camera.core2.util.MemoryUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.Map;
import java.util.function.Predicate;

public final class LevelPredicate implements Predicate {
    public final int kind;
    public final int value;

    /**
     * The constructor takes the value first and the kind second.
     */
    public LevelPredicate(int i, int i2) {
        this.kind = i2;
        this.value = i;
    }

    @Override
    public final boolean test(Object t) {
        switch (this.kind) {
            case 0:
                return SensorPixelMode.matchesValue(this.value, (SensorPixelMode) t);
            case 1:
                return DebugUtils.DebugLevel.matchesLevelCode(this.value, (DebugUtils.DebugLevel) t);
            case 2:
                return MemoryUtils.MemoryLevel.matchesValue(this.value, (MemoryUtils.MemoryLevel) t);
            case 3:
                return SemImageFormat.matchesFormat(this.value, (SemImageFormat) t);
            case 4:
                // Kind 4 accepts integers at or below the bound. With value 3, it accepts 2 and 3
                // but rejects 4. A null element throws NullPointerException on unboxing.
                return ((Integer) t).intValue() <= this.value;
            case 5:
                // Kind 5 and the default match map entries whose value equals the bound. A null
                // entry value throws NullPointerException, because equals is called on it.
                return ((Integer) ((Map.Entry) t).getValue()).equals(Integer.valueOf(this.value));
            default:
                return ((Integer) ((Map.Entry) t).getValue()).equals(Integer.valueOf(this.value));
        }
    }
}
