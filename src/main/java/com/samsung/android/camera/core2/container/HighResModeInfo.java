/*
 * Immutable record of a width, a height and an integer minimum and maximum zoom ratio, with value
 * equality over all four fields in that order and no range checks.
 */
package com.samsung.android.camera.core2.container;

import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;

public final class HighResModeInfo extends RecordBase {

    public final int width;
    public final int height;
    public final int minZoomRatio;
    public final int maxZoomRatio;

    public HighResModeInfo(int width, int height, int minZoomRatio, int maxZoomRatio) {
        this.width = width;
        this.height = height;
        this.minZoomRatio = minZoomRatio;
        this.maxZoomRatio = maxZoomRatio;
    }

    public final Object[] values() {
        return new Object[]{width,height,minZoomRatio,maxZoomRatio};
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if (o != null && HighResModeInfo.class == o.getClass()) {
            equal = Arrays.equals(values(), ((HighResModeInfo) o).values());
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Built from the same four values as equals, so equal instances hash alike.
        return HighResModeInfo.class.hashCode() + Arrays.hashCode(values()) * 31;
    }

    @Override
    public final String toString() {
        // Labels are a to d in field order; e.g. width 4000, height 3000 and ratios 1 and 10 give
        // HighResModeInfo[a=4000, b=3000, c=1, d=10].
        Object[] components = values();
        String[] names = "a;b;c;d".length() == 0 ? new String[0] : "a;b;c;d".split(";");
        StringBuilder builder = new StringBuilder("HighResModeInfo[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]).append("=").append(components[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
