/*
 * Mutable builder that collects dial scale settings. createDefault seeds the sentinel and
 * unlimited values, the setters overwrite single fields, and build passes the builder itself to
 * the DialerScale constructor, which validates it. Fields that are never set keep their Java
 * defaults, such as null maps and labels or zero offsets. Because the scale copies the labels and
 * maps it keeps, one builder can serve several builds.
 */
package camera.dialer;

import android.util.SparseIntArray;

import app.popup.MultiBiConsumer;
import app.popup.DispatchConsumer;
import app.dralatia.IndexedStringFunction;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.IntFunction;

public final class DialerScaleBuilder {
    public int totalStep;
    public int tickDistance;
    public SparseIntArray stepMap;
    public float stepValue;
    public float scrollRange;
    public List labels;
    public IntFunction labelFunction;
    public int maxLabelCount;
    public int tickLimit;
    public SparseIntArray labelMap;
    public BiConsumer tickRenderer;
    public int mode;
    public float endOffset;

    public static DialerScaleBuilder createDefault() {
        DialerScaleBuilder builder = new DialerScaleBuilder();
        // -1 marks totalStep and tickDistance as unset, and DialerScale rejects negative values,
        // so both setters are required; stepValue also starts at -1 but is not checked.
        builder.totalStep = -1;
        builder.tickDistance = -1;
        builder.stepValue = -1;
        // Integer.MAX_VALUE as the label stride means no sparse label texts are built unless
        // setMaxLabelCount lowers it.
        builder.maxLabelCount = Integer.MAX_VALUE;
        builder.tickLimit = Integer.MAX_VALUE;
        builder.mode = 0;
        // By default a tick reports empty bounds.
        builder.tickRenderer = new MultiBiConsumer(1);
        return builder;
    }

    /**
     * Throws IllegalArgumentException for a negative totalStep or tickDistance, and
     * NullPointerException when labels were never set.
     */
    public final DialerScale build() {
        return new DialerScale(this);
    }

    public final void setLabels(List labels) {
        this.labels = labels;
    }

    public final void setLabelFunction(IndexedStringFunction labelFunction) {
        this.labelFunction = labelFunction;
    }

    /**
     * Sets the limit to 0, unlike the Integer.MAX_VALUE that createDefault uses.
     */
    public final void resetTickLimit() {
        this.tickLimit = 0;
    }

    public final void setMaxLabelCount(int maxLabelCount) {
        this.maxLabelCount = maxLabelCount;
    }

    public final void resetMode() {
        this.mode = 0;
    }

    public final void setLabelMap(SparseIntArray labelMap) {
        this.labelMap = labelMap;
    }

    public final void setTickRenderer(DispatchConsumer tickRenderer) {
        this.tickRenderer = tickRenderer;
    }

    public final void setScrollRange(float scrollRange) {
        this.scrollRange = scrollRange;
    }

    public final void setEndOffset(float endOffset) {
        this.endOffset = endOffset;
    }

    public final void setTickDistance(int tickDistance) {
        this.tickDistance = tickDistance;
    }

    public final void setStepMap(SparseIntArray stepMap) {
        this.stepMap = stepMap;
    }

    public final void setStepValue(float stepValue) {
        this.stepValue = stepValue;
    }

    public final void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }
}
