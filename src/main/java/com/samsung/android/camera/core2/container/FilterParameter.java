/*
 * Immutable set of eight integer filter adjustments with value equality and a compact string form.
 * Values come either from the public constructor or from a Builder whose public fields are filled
 * in and then passed through build; no ranges are checked. equals and hashCode both go through
 * values(), and toString lists only the non-zero fields.
 */
package com.samsung.android.camera.core2.container;

import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.util.Arrays;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class FilterParameter extends RecordBase {

    /**
     * All eight values are zero, so it equals any instance whose values are all zero, such as new
     * Builder().build().
     */
    public static final FilterParameter EMPTY = new FilterParameter(0, 0, 0, 0, 0, 0, 0, 0);

    private final int intensity;
    private final int temperature;
    private final int tint;
    private final int contrast;
    private final int saturation;
    private final int highlight;
    private final int shadows;
    private final int grainPower;

    /**
     * Copies the builder's fields at build time, so later changes to the builder don't affect the
     * built instance.
     */
    private FilterParameter(Builder builder) {
        this(builder.intensity, builder.temperature, builder.tint, builder.contrast, builder.saturation,
                builder.highlight, builder.shadows, builder.grainPower);
    }

    public FilterParameter(int intensity, int temperature, int tint, int contrast, int saturation, int highlight,
                           int shadows, int grainPower) {
        this.intensity = intensity;
        this.temperature = temperature;
        this.tint = tint;
        this.contrast = contrast;
        this.saturation = saturation;
        this.highlight = highlight;
        this.shadows = shadows;
        this.grainPower = grainPower;
    }

    /**
     * The order here defines equality and hashing; a new field counts only once it is added here.
     */
    public final Object[] values() {
        return new Object[]{intensity, temperature, tint, contrast, saturation, highlight, shadows, grainPower};
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = false;
        if (o != null && FilterParameter.class == o.getClass()) {
            // Requires an exact class match, then compares the arrays element by element on boxed
            // ints.
            equal = Arrays.equals(values(), ((FilterParameter) o).values());
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Built from the same values as equals, so equal instances hash alike.
        return FilterParameter.class.hashCode() + Arrays.hashCode(values()) * 31;
    }

    public int intensity() {
        return intensity;
    }

    public int temperature() {
        return temperature;
    }

    public int tint() {
        return tint;
    }

    public int contrast() {
        return contrast;
    }

    public int saturation() {
        return saturation;
    }

    public int highlight() {
        return highlight;
    }

    public int shadows() {
        return shadows;
    }

    public int grainPower() {
        return grainPower;
    }

    /**
     * Mutable; every field starts at 0 and may be set in any order before build.
     */
    public static final class Builder {
        public int intensity;
        public int temperature;
        public int tint;
        public int contrast;
        public int saturation;
        public int highlight;
        public int shadows;
        public int grainPower;

        public FilterParameter build() {
            return new FilterParameter(this);
        }
    }


    @Override
    public String toString() {
        // Zero fields are skipped. E.g. intensity=50 and tint=-3 with the rest 0 gives
        // FilterParameter[intensity=50, tint=-3], and EMPTY gives FilterParameter[].
        return "FilterParameter[" + Stream.of(
                intensity != 0 ? ("intensity=" + intensity) : null,
                temperature != 0 ? ("temperature=" + temperature) : null,
                tint != 0 ? ("tint=" + tint) : null,
                contrast != 0 ? ("contrast=" + contrast) : null,
                saturation != 0 ? ("saturation=" + saturation) : null,
                highlight != 0 ? ("highlight=" + highlight) : null,
                shadows != 0 ? ("shadows=" + shadows) : null,
                grainPower != 0 ? ("grainPower=" + grainPower) : null)
                .filter(s -> s != null)
                .collect(Collectors.joining(", ", "", "]"));
    }
}
