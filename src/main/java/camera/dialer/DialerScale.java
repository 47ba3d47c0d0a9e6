/*
 * Holds the layout of a dial scale built from a DialerScaleBuilder: step count, tick distance,
 * per-step maps, the label list and draw callbacks. The constructor validates the builder, copies
 * its collections and derives a sparse set of label texts. getTickCount then picks between the
 * step count and the span of valueRange. valueRange and labelTexts are the only non-final fields.
 */
package camera.dialer;

import android.util.Range;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.camera.mapping.MultiSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.IntFunction;

// 다이얼 눈금 설정: 전체 칸 수, 눈금 간격, 라벨 목록과 라벨 표시 간격 등
public final class DialerScale {
    public final int totalStep;
    public final int tickDistance;
    public final SparseIntArray stepMap;
    public final float stepValue;
    public Range valueRange;
    public final float startOffset;
    public final ArrayList labels;
    public SparseArray labelTexts;
    public final IntFunction labelFunction;
    public final int maxLabelCount;
    public final int tickLimit;
    public final SparseIntArray labelMap;
    public final BiConsumer tickRenderer;
    public final int mode;
    public final float endOffset;

    public DialerScale(DialerScaleBuilder builder) {
        // valueRange starts empty at [0, 0], so getTickCount returns totalStep until a wider range
        // is assigned.
        this.valueRange = new Range<Integer>(0, 0);

        // The builder defaults totalStep and tickDistance to -1, so both setters must be called
        // before build or these checks throw.
        if (builder.totalStep < 0) {
            throw new IllegalArgumentException("mTotalStep < 0");
        }
        if (builder.tickDistance < 0) {
            throw new IllegalArgumentException("mTickDistance < 0");
        }
        Objects.requireNonNull(builder.labels, "mAllLabelTextList is null");

        this.startOffset = builder.scrollRange;
        this.tickRenderer = builder.tickRenderer;
        this.endOffset = builder.endOffset;
        this.totalStep = builder.totalStep;
        this.tickDistance = builder.tickDistance;
        this.stepValue = builder.stepValue;
        // The labels and both sparse maps are copied, so changing the builder after build does not
        // affect this scale.
        this.labels = new ArrayList(builder.labels);
        this.labelTexts = buildLabelArray(builder.maxLabelCount, builder.labels);
        this.stepMap = builder.stepMap == null
                ? new SparseIntArray()
                : builder.stepMap.clone();
        this.labelMap = builder.labelMap == null
                ? new SparseIntArray()
                : builder.labelMap.clone();
        this.maxLabelCount = builder.maxLabelCount;
        this.tickLimit = builder.tickLimit;

        // Without a label function from the builder, a MultiSupplier built from this scale
        // supplies one.
        this.labelFunction = (IntFunction) Optional.ofNullable(builder.labelFunction)
                .orElseGet(new MultiSupplier(this, 1));
        this.mode = builder.mode;
    }

    /**
     * Picks which label indices get visible text: every maxLabelCount-th index from 0 below the
     * last index, plus the last index itself. The parameter acts as a stride. A list no longer
     * than the stride yields an empty array, as happens with the builder default of
     * Integer.MAX_VALUE.
     */
    public static SparseArray buildLabelArray(int maxLabelCount, List labels) {
        SparseArray array = new SparseArray();
        if (labels.size() <= maxLabelCount) {
            return array;
        }

        ArrayList labelPositions = new ArrayList();
        int index = 0;
        int labelCount = 0;
        int lastIndex = labels.size() - 1;

        while (true) {
            if (index >= lastIndex) {
                break;
            }

            labelPositions.add(index);
            index += maxLabelCount;
            labelCount++;
        }

        // When the last stride point lands just one before the final label, it is dropped. For
        // example, 8 labels with stride 3 pick 0, 3, 6, then 6 is removed before 7 is added,
        // giving 0, 3, 7; 10 labels give 0, 3, 6, 9.
        if (labelCount > 0 && maxLabelCount > 1 && lastIndex - (index - maxLabelCount) == 1) {
            labelPositions.remove(labelPositions.size() - 1);
        }

        labelPositions.add(lastIndex);

        for (Object objPos : labelPositions) {
            int pos = (Integer) objPos;
            array.put(pos, (String) labels.get(pos));
        }

        return array;
    }

    /**
     * Uses the span of valueRange only when the label count equals totalStep and the range is
     * non-empty. For example, 30 labels, 30 steps and range [0, 10] give 10; otherwise the result
     * is totalStep.
     */
    public final int getTickCount() {
        return this.labels.size() == this.totalStep
                && (Integer) this.valueRange.getUpper() > (Integer) this.valueRange.getLower()
                ? (Integer) this.valueRange.getUpper() - (Integer) this.valueRange.getLower()
                : this.totalStep;
    }
}
