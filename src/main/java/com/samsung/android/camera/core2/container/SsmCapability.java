/*
 * Pairs a size with an image count and decodes lists of such pairs from a flat int array. Ordering
 * is by pixel area, smallest first; equals and hashCode use both fields.
 */
package com.samsung.android.camera.core2.container;

import androidx.annotation.NonNull;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class SsmCapability implements Comparable<SsmCapability> {
    private final Size size;
    private final int imageCount;

    public SsmCapability(@NonNull Size size, int imageCount) {
        this.size = size;
        this.imageCount = imageCount;
    }

    /**
     * Reads three ints per entry: width, height, image count; for example, {1280,720,30} gives one
     * entry of 1280x720 with count 30. Null gives an empty list, and a length not divisible by
     * three throws ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public static List<SsmCapability> unMarshal(int[] metas) {
        List<SsmCapability> capabilityList = new ArrayList<>();
        if (metas != null) {
            for (int i = 0; i < metas.length; i += 3) {
                capabilityList.add(new SsmCapability(new Size(metas[i], metas[i + 1]), metas[i + 2]));
            }
        }
        return capabilityList;
    }

    /**
     * Sign of this area minus the other's; equal areas compare as 0 even when image counts differ.
     */
    @Override
    public int compareTo(@NonNull SsmCapability o) {
        return Integer.signum(size.getWidth() * size.getHeight() - o.size.getWidth() * o.size.getHeight());
    }

    @SuppressWarnings("EqualsReplaceableByObjectsCall")
    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof SsmCapability &&
                size.equals(((SsmCapability) obj).size) &&
                imageCount == ((SsmCapability) obj).imageCount);
    }

    public Size getSize() {
        return size;
    }

    public int getImageCount() {
        return imageCount;
    }

    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public int hashCode() {
        return 31 * size.hashCode() + imageCount;
    }

    @Override
    public String toString() {
        return "size = " + size + ", imageCount = " + imageCount;
    }
}
