/*
 * Holds the row layout of a multi-row item grid: per-row item counts in sizes, a total size and
 * spacing values. From these it derives the gap between the items of a row and how that row is
 * aligned.
 */
package quicksetting;

public final class ItemSpacing {
    public final int count;
    public final int gap;
    public final int itemSpacing;
    public final int lineSpacing;
    public final int maxValue;
    public final boolean reverse;
    public final int[] sizes;
    public final int totalSize;

    public ItemSpacing(int totalSize, int gap, int itemSpacing, int lineSpacing, boolean reverse, int[] sizes) {
        this.sizes = sizes;
        int max = 0;
        for (int size : sizes) {
            max = Math.max(max, size);
        }
        // maxValue is the largest row count, floored at 1 so a caller dividing by it never divides
        // by zero; an empty sizes array also gives 1.
        this.maxValue = Math.max(1, max);
        this.count = sizes.length;
        this.totalSize = totalSize;
        this.gap = gap;
        this.itemSpacing = itemSpacing;
        this.lineSpacing = lineSpacing;
        this.reverse = reverse;
    }

    /**
     * Splits the space left after placing rowSize items of itemSize evenly over the rowSize - 1
     * gaps. For example, totalSize 1000 with 4 items of 200 gives (1000 - 800) / 3 = 66 by integer
     * division. An out-of-range row, a non-positive totalSize or a row of 0 or 1 items gives 0.
     * Items wider than totalSize give a negative gap.
     */
    public final int computeOffset(int row, int itemSize) {
        if (row >= 0) {
            int[] sizes = this.sizes;
            if (row < sizes.length && this.totalSize > 0) {
                int rowSize = sizes[row];
                if (rowSize <= 1) {
                    return 0;
                }
                return (this.totalSize - (rowSize * itemSize)) / (rowSize - 1);
            }
        }
        return 0;
    }

    // Only a last row holding fewer items than the first row is aligned to the end.
    public final ItemAlignment getItemAlignment(int row) {
        if (row >= 0) {
            int[] sizes = this.sizes;
            if (row < sizes.length) {
                if (sizes.length == 1) {
                    return ItemAlignment.SPREAD;
                }
                int rowSize = sizes[row];
                if (row < sizes.length - 1) {
                    return ItemAlignment.SPREAD;
                }
                // Example: with sizes {4, 4, 2}, rows 0 and 1 are SPREAD and row 2 holds 2 < 4, so
                // it is END. A single-row grid or an out-of-range row is SPREAD.
                if (rowSize < sizes[0]) {
                    return ItemAlignment.END;
                }
                return ItemAlignment.SPREAD;
            }
        }
        return ItemAlignment.SPREAD;
    }

    /**
     * Uses row 0, so the result is the gap computed for the first row.
     */
    public final int getOffset(int itemSize) {
        return computeOffset(0, itemSize);
    }

    public final int getLineSpacing() {
        return this.lineSpacing;
    }

    public final int getMaxValue() {
        return this.maxValue;
    }

    /**
     * Returns the stored array itself, the same one given to the constructor, so changes made
     * through it show in this object.
     */
    public final int[] getSizes() {
        return this.sizes;
    }

    public final int getTotalSize() {
        return this.totalSize;
    }

    public final boolean isReverse() {
        return this.reverse;
    }
}
