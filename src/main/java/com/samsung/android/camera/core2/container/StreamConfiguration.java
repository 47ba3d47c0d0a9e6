/*
 * Describes one stream as a format, a size and an input flag, and decodes lists of them from a
 * flat int array. Formats pass through ImageUtils.toImageFormat on the way in and through
 * ImageUtils.toImageFormatString when printed. Ordering is by pixel area, largest first; equals
 * and hashCode use all three fields.
 */
package com.samsung.android.camera.core2.container;

import androidx.annotation.NonNull;
import android.util.Size;

import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class StreamConfiguration implements Comparable<StreamConfiguration> {
    private final int format;
    private final Size size;
    private final boolean isInput;

    public StreamConfiguration(int format, @NonNull Size size, boolean isInput) {
        this.format = format;
        this.size = size;
        this.isInput = isInput;
    }

    /**
     * Reads four ints per entry: raw format, width, height and an input flag, where any value
     * above zero means input. forDepth is handed to ImageUtils.toImageFormat for each raw format.
     * Null gives an empty list, and a length not divisible by four throws
     * ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public static List<StreamConfiguration> unMarshal(int[] metas, boolean forDepth) {
        List<StreamConfiguration> streamConfigurations = new ArrayList<>();
        if (metas != null) {
            for (int i = 0; i < metas.length; i += 4) {
                streamConfigurations.add(new StreamConfiguration(ImageUtils.toImageFormat(metas[i], forDepth),
                        new Size(metas[i + 1], metas[i + 2]), metas[i + 3] > 0));
            }
        }
        return streamConfigurations;
    }

    /**
     * Subtracts this area from the other's, so larger sizes come first; entries of the same area
     * but different formats compare as 0.
     */
    @Override
    public int compareTo(@NonNull StreamConfiguration o) {
        return Integer.signum(o.size.getWidth() * o.size.getHeight() - size.getWidth() * size.getHeight());
    }

    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof StreamConfiguration &&
                format == ((StreamConfiguration) obj).format &&
                size.equals(((StreamConfiguration) obj).size) &&
                isInput == ((StreamConfiguration) obj).isInput);
    }

    public int getFormat() {
        return format;
    }

    public Size getSize() {
        return size;
    }

    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public int hashCode() {
        return 31 * (31 * format + size.hashCode()) + (isInput ? 1 : 0);
    }

    public boolean isInput() {
        return isInput;
    }

    @Override
    public String toString() {
        return "format = " + ImageUtils.toImageFormatString(format) + ", size = " + size + ", isInput = " + isInput;
    }
}
