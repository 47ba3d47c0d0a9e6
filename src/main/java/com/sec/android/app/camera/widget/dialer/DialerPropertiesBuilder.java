/*
 * Mutable holder for DialerProperties' inputs. create() sets -1 as the step count, tick distance
 * and fading length, so an unset step count or distance fails DialerProperties' checks. It sets
 * Integer.MAX_VALUE as both label intervals, so no labels show unless an interval is set.
 */
package com.sec.android.app.camera.widget.dialer;

import android.util.SparseIntArray;

import java.util.List;
import java.util.function.IntFunction;

public final class DialerPropertiesBuilder {
    public int displayedLabelHideInterval;
    public int displayedLabelInterval;
    /** The level text of a step; null gives DialerProperties' default (the step's label). */
    public IntFunction<String> labelFormatter;
    public List<String> labels;
    public int startOffset;
    public SparseIntArray stepIntervals;
    public SparseIntArray stepOffsets;
    public int tickDistance;
    public float tickFadingLength;
    public int totalStep;

    public static DialerPropertiesBuilder create() {
        DialerPropertiesBuilder builder = new DialerPropertiesBuilder();
        builder.totalStep = -1;
        builder.tickDistance = -1;
        builder.tickFadingLength = -1.0f;
        builder.displayedLabelInterval = Integer.MAX_VALUE;
        builder.displayedLabelHideInterval = Integer.MAX_VALUE;
        builder.startOffset = 0;
        return builder;
    }
}
