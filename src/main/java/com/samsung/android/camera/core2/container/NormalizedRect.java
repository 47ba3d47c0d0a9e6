/*
 * Immutable rectangle in a coordinate space running from -1000 to 1000, carrying a weight from 0
 * to 1000. The constructor passes each argument through ConditionChecker's NoThrow checks and
 * stores what they return. Equality, hashing and toString all use values() in x, y, width, height,
 * weight order. getRect converts the rectangle to an android Rect.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Rect;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class NormalizedRect extends RecordBase {
    private static final CLog.Tag TAG = new CLog.Tag("NormalizedRect");

    public static final int POS_MIN = -1000;
    public static final int POS_MAX = 1000;
    public static final int WEIGHT_MIN = 0;
    public static final int WEIGHT_MAX = 1000;

    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int weight;

    /**
     * Width and height are only checked for being non-negative, with no upper limit tied to
     * POS_MAX.
     */
    public NormalizedRect(int x, int y, int width, int height, int weight) {
        this.x = ConditionChecker.checkArgumentInRangeNoThrow(TAG, x, POS_MIN, POS_MAX, "x");
        this.y = ConditionChecker.checkArgumentInRangeNoThrow(TAG, y, POS_MIN, POS_MAX, "y");

        this.width = ConditionChecker.checkArgumentNonNegativeNoThrow(TAG, width, "width must be non negative");
        this.height = ConditionChecker.checkArgumentNonNegativeNoThrow(TAG, height, "height must be non negative");

        this.weight = ConditionChecker.checkArgumentInRangeNoThrow(TAG, weight, WEIGHT_MIN, WEIGHT_MAX, "weight");
    }

    public final Object[] values() {
        return new Object[]{x, y, width, height, weight};
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if (o != null && NormalizedRect.class == o.getClass()) {
            equal = Arrays.equals(values(), ((NormalizedRect) o).values());
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return NormalizedRect.class.hashCode() + Arrays.hashCode(values()) * 31;
    }

    @Override
    public final String toString() {
        Object[] components = values();
        // Labels are the real field names, e.g. NormalizedRect[x=-100, y=200, width=300,
        // height=400, weight=1000].
        String[] names = "x;y;width;height;weight".length() == 0 ? new String[0]
                : "x;y;width;height;weight".split(";");
        StringBuilder builder = new StringBuilder("NormalizedRect[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]).append("=").append(components[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public int weight() {
        return weight;
    }

    /**
     * Converts size to edges: right is x plus width and bottom is y plus height. E.g. x=900 and
     * width=300 give right 1200, beyond POS_MAX, since the sum isn't clamped.
     */
    public Rect getRect() {
        return new Rect(x, y, x + width, y + height);
    }
}
