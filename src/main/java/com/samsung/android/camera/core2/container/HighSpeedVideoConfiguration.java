/*
 * Describes one high-speed video mode as a size, a frame-rate range and an integer time limit, and
 * decodes lists of them from a flat int array. Ordering uses pixel area only, largest first, while
 * equals and hashCode compare all three fields. Two modes of equal area but different rates
 * therefore compare as 0 yet are not equal.
 */
package com.samsung.android.camera.core2.container;

import androidx.annotation.NonNull;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class HighSpeedVideoConfiguration implements Comparable<HighSpeedVideoConfiguration> {
    private final Size size;
    private final Range<Integer> fps;
    private final int timeLimit;

    public HighSpeedVideoConfiguration(@NonNull Size size, @NonNull Range<Integer> fps, int timeLimit) {
        this.size = size;
        this.fps = fps;
        this.timeLimit = timeLimit;
    }

    /**
     * Reads five ints per entry: width, height, fps lower, fps upper, time limit; for example,
     * {1920,1080,120,240,0} gives 1920x1080, [120, 240], 0. A null array gives an empty list. A
     * length not divisible by five throws ArrayIndexOutOfBoundsException, and a lower bound above
     * the upper makes Range throw IllegalArgumentException.
     */
    @NonNull
    public static List<HighSpeedVideoConfiguration> unMarshal(int[] metas) {
        List<HighSpeedVideoConfiguration> highSpeedVideoConfigurations = new ArrayList<>();
        if (metas != null) {
            for (int i = 0; i < metas.length; i += 5) {
                highSpeedVideoConfigurations.add(new HighSpeedVideoConfiguration(
                        new Size(metas[i], metas[i + 1]), new Range<>(metas[i + 2], metas[i + 3]), metas[i + 4]
                ));
            }
        }
        return highSpeedVideoConfigurations;
    }

    /**
     * Subtracts this area from the other's, so 1920x1080 against 1280x720 gives a negative result
     * and the larger size sorts first.
     */
    @Override
    public int compareTo(@NonNull HighSpeedVideoConfiguration o) {
        return Integer.signum(o.size.getWidth() * o.size.getHeight() - size.getWidth() * size.getHeight());
    }

    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof HighSpeedVideoConfiguration &&
                size.equals(((HighSpeedVideoConfiguration) obj).size) &&
                fps.equals(((HighSpeedVideoConfiguration) obj).fps) &&
                timeLimit == ((HighSpeedVideoConfiguration) obj).timeLimit);
    }

    public Range<Integer> getFps() {
        return fps;
    }

    public Size getSize() {
        return size;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public int hashCode() {
        return 31 * (31 * size.hashCode() + fps.hashCode()) + timeLimit;
    }

    @Override
    public String toString() {
        return "size = " + size + ", fps = " + fps + ", timeLimit = " + timeLimit;
    }
}
