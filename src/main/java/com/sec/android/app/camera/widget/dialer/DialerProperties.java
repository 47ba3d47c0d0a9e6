/*
 * Holds one dialer's step count, tick spacing, fading, labels and intervals, built from a
 * DialerPropertiesBuilder. The constructor rejects a negative step count or tick distance, copies
 * the label list and the sparse arrays, and precomputes which label indices are shown. valueRange,
 * rangeEnabled, wrapEnabled, dirty and labelsByIndex stay mutable public fields; the rest are
 * final.
 */
package com.sec.android.app.camera.widget.dialer;

import android.util.Range;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.sec.android.app.camera.layer.popup.overlayquickview.OverlayQuickViewSupplier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.IntFunction;

public final class DialerProperties {
    public final ArrayList<String> labels;
    /**
     * Only the indices chosen by createTickLabels, mapped to their label text.
     */
    public SparseArray<String> labelsByIndex;
    /**
     * A range of (0, 0) makes getValueCount fall back to totalStep.
     */
    public Range<Integer> valueRange = new Range<>(0, 0);
    public boolean rangeEnabled;
    public boolean wrapEnabled = false;
    public boolean dirty = false;
    public final int totalStep;
    public final int tickDistance;
    public final float tickFadingLength;
    public final SparseIntArray stepIntervals;
    public final SparseIntArray stepOffsets;
    public final int displayedLabelInterval;
    public final int displayedLabelHideInterval;
    public final IntFunction<String> labelFormatter;
    public final int startOffset;

    public DialerProperties(DialerPropertiesBuilder builder) {
        // DialerPropertiesBuilder.create() leaves totalStep and tickDistance at -1, so a builder
        // that never sets them fails here.
        if (builder.totalStep < 0) {
            throw new IllegalArgumentException("mTotalStep < 0");
        }
        if (builder.tickDistance < 0) {
            throw new IllegalArgumentException("mTickDistance < 0");
        }
        Objects.requireNonNull(builder.labels, "mAllLabelTextList is null");
        this.totalStep = builder.totalStep;
        this.tickDistance = builder.tickDistance;
        this.tickFadingLength = builder.tickFadingLength;
        this.labels = new ArrayList<>(builder.labels);
        SparseArray<String> createTickLabels = createTickLabels(builder.displayedLabelInterval, builder.labels);
        this.labelsByIndex = createTickLabels;
        // Each array is cloned, so later changes to the builder's arrays do not reach these
        // properties.
        this.stepIntervals = builder.stepIntervals == null ? new SparseIntArray() : builder.stepIntervals.clone();
        this.stepOffsets = builder.stepOffsets == null ? new SparseIntArray() : builder.stepOffsets.clone();
        this.displayedLabelInterval = builder.displayedLabelInterval;
        this.displayedLabelHideInterval = builder.displayedLabelHideInterval;
        // Without a builder's formatter, a step's level text is its label.
        this.labelFormatter = (IntFunction) Optional.ofNullable(builder.labelFormatter).orElseGet(new OverlayQuickViewSupplier(this, 1));
        this.startOffset = builder.startOffset;
    }

    /**
     * Picks every displayedLabelInterval-th index plus the last index. For example, 10 labels with
     * interval 3 give 0, 3, 6 and 9. 8 labels with interval 3 first give 0, 3 and 6, then 6 is
     * dropped because it sits one index before the last, giving 0, 3 and 7.
     */
    public static SparseArray<String> createTickLabels(int displayedLabelInterval, List<String> originalLabels) {
        SparseArray<String> tickLabels = new SparseArray<>();
        // When there are no more labels than the interval, no label is shown. For example, the
        // builder default of Integer.MAX_VALUE always yields an empty map.
        if (originalLabels.size() > displayedLabelInterval) {
            ArrayList<Integer> labelIndexes = new ArrayList<>();
            int size = originalLabels.size();
            int labelIndex = 0;
            int indexes = 0;
            int lastIndex;
            while (true) {
                lastIndex = size - 1;
                if (labelIndex >= lastIndex) {
                    break;
                }
                labelIndexes.add(Integer.valueOf(labelIndex));
                labelIndex += displayedLabelInterval;
                indexes++;
            }
            // Drop the last regular label when it would sit right next to the final one
            if (indexes > 0 && displayedLabelInterval > 1 && lastIndex - (labelIndex - displayedLabelInterval) == 1) {
                labelIndexes.remove(labelIndexes.size() - 1);
            }
            // The last label is always added, whatever the interval.
            labelIndexes.add(Integer.valueOf(lastIndex));
            Iterator<Integer> it = labelIndexes.iterator();
            while (it.hasNext()) {
                Integer labelIndex2 = it.next();
                tickLabels.put(labelIndex2.intValue(), originalLabels.get(labelIndex2.intValue()));
            }
            return tickLabels;
        }
        return tickLabels;
    }

    /**
     * Uses the range width only when the label count equals totalStep and upper exceeds lower;
     * otherwise it uses totalStep. For example, 5 steps, 5 labels and range (2, 4) give 2.
     */
    public final int getValueCount() {
        if (this.labels.size() != this.totalStep || ((Integer) this.valueRange.getUpper()).intValue() <= ((Integer) this.valueRange.getLower()).intValue()) {
            return this.totalStep;
        }
        return ((Integer) this.valueRange.getUpper()).intValue() - ((Integer) this.valueRange.getLower()).intValue();
    }
}
