/*
 * Collects the number of repeating requests per stream type: a Builder is filled by assigning its
 * public int fields and then passed to the constructor, which copies all eleven values into final
 * fields. Because the values are primitive ints, changing the Builder afterwards does not affect
 * an object that was already built. The constructor also records each value with a text label in
 * entries, and toString prints those pairs in the order they were added.
 */
package com.samsung.android.camera.core2;



import android.util.Pair;

import java.util.ArrayList;

public class CamDeviceRepeatingRequestCnt {
    /**
     * Filled only by the constructor, in the order firstRecord, secondRecord, mainPreviewCb,
     * subPreviewCb, mainPreview, subPreview, firstExtraPreview, secondExtraPreview, mirrorPreview,
     * depth, metadata; toString prints in this order.
     */
    public final ArrayList<Pair<String, Integer>> entries = new ArrayList<>();

    public final int depth;
    public final int firstExtraPreview;
    public final int firstRecord;
    public final int mainPreview;
    public final int mainPreviewCb;
    public final int metadata;
    public final int mirrorPreview;
    public final int secondExtraPreview;
    public final int secondRecord;
    public final int subPreview;
    public final int subPreviewCb;

    /**
     * Each field is assigned and then appended, so entries always holds exactly eleven pairs that
     * match the final field values.
     */
    public CamDeviceRepeatingRequestCnt(Builder builder) {
        this.firstRecord = builder.firstRecord;
        this.entries.add(new Pair<>("firstRecord=", this.firstRecord));
        this.secondRecord = builder.secondRecord;
        this.entries.add(new Pair<>("secondRecord=", this.secondRecord));
        this.mainPreviewCb = builder.mainPreviewCb;
        this.entries.add(new Pair<>("mainPreviewCb=", this.mainPreviewCb));
        this.subPreviewCb = builder.subPreviewCb;
        this.entries.add(new Pair<>("subPreviewCb=", this.subPreviewCb));
        this.mainPreview = builder.mainPreview;
        this.entries.add(new Pair<>("mainPreview=", this.mainPreview));
        this.subPreview = builder.subPreview;
        this.entries.add(new Pair<>("subPreview=", this.subPreview));
        this.firstExtraPreview = builder.firstExtraPreview;
        this.entries.add(new Pair<>("firstExtraPreview=", this.firstExtraPreview));
        this.secondExtraPreview = builder.secondExtraPreview;
        this.entries.add(new Pair<>("secondExtraPreview=", this.secondExtraPreview));
        this.mirrorPreview = builder.mirrorPreview;
        this.entries.add(new Pair<>("mirrorPreview=", this.mirrorPreview));
        this.depth = builder.depth;
        this.entries.add(new Pair<>("depth=", this.depth));
        this.metadata = builder.metadata;
        this.entries.add(new Pair<>("metadata=", this.metadata));
    }

    /**
     * The labels already end in '=', so the entries are joined without a separator and
     * List.toString adds the brackets and commas; for example, mainPreview=3 with every other
     * field 0 prints "[firstRecord=0, secondRecord=0, mainPreviewCb=0, subPreviewCb=0,
     * mainPreview=3, subPreview=0, ...]".
     */
    @Override
    public final String toString() {
        // Prints each entry that holds a value as its label followed by the value.
        return this.entries.stream()
                           .filter(entry -> entry.second != null)
                           .map(entry -> entry.first + entry.second)
                           .toList()
                           .toString();
    }

    /**
     * Fields that are never assigned stay at Java's default of 0, and no field is range-checked,
     * so negative counts pass through to the built object unchanged.
     */
    public static final class Builder {
        public int firstRecord;
        public int secondRecord;

        public int mainPreviewCb;
        public int subPreviewCb;
        public int mainPreview;
        public int subPreview;
        public int firstExtraPreview;
        public int secondExtraPreview;
        public int mirrorPreview;
        public int depth;
        public int metadata;
    }
}
