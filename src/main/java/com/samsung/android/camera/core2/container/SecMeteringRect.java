package com.samsung.android.camera.core2.container;

import java.util.Arrays;

/**
 * A metering region as the vendor results pack it: origin, size and weight, five ints a region.
 * Unlike MeteringRectangle it takes the values as given, without range checks. Equal regions
 * compare equal, so a repeated result can be told from a new one.
 */
public final class SecMeteringRect {
    public static final SecMeteringRect EMPTY = new SecMeteringRect(0, 0, 0, 0, 0);

    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final int weight;

    public SecMeteringRect(int x, int y, int width, int height, int weight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SecMeteringRect other && x == other.x && y == other.y && width == other.width
                && height == other.height && weight == other.weight;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{x, y, width, height, weight});
    }
}
