/*
 * Resolves the final sizes and typefaces for dial ticks and labels from a DialerStyleBuilder. Any
 * negative builder dimension falls back to the matching resource dimension, while zero counts as
 * an explicit value. Builder fields feed differently named style fields, e.g. stepSize sets
 * tickWidth and barWidth sets labelMarginTop, so follow the assignments rather than the names.
 * Rotation, the rotate flag, offset, padding and tickOffset are copied without fallback.
 */
package camera.dialer;

import android.graphics.Typeface;

import com.sec.android.app.camera.R;

import java.util.Objects;
import java.util.Optional;

public final class TickStyle {
    public final Typeface typeface;
    public final Typeface labelTypeface;
    public final int tickWidth;
    public final int tickHeight;
    public final int tickMarginTop;
    public final float labelTextSize;
    public final float labelTextSizeOverride;
    public final int labelMarginTop;
    public final int labelHeight;
    public final float labelRotation;
    public final boolean rotateLabel;
    public final float labelOffset;
    public final int labelPadding;
    public final int tickOffset;

    public TickStyle(DialerStyleBuilder builder) {
        // Resources are checked first because every fallback reads from them; a null
        // builder.resources throws NullPointerException even when all sizes are set.
        Objects.requireNonNull(builder.resources, "mResources is null");
        this.tickWidth = builder.stepSize < 0
            ? builder.resources.getDimensionPixelSize(R.dimen.dialer_tick_width)
            : builder.stepSize;
        this.tickHeight = builder.minValue < 0
            ? builder.resources.getDimensionPixelSize(R.dimen.dialer_tick_height)
            : builder.minValue;
        this.tickMarginTop = builder.maxValue < 0
            ? builder.resources.getDimensionPixelSize(R.dimen.dialer_tick_margin_top)
            : builder.maxValue;
        this.labelMarginTop = builder.barWidth < 0
            ? builder.resources.getDimensionPixelSize(R.dimen.dialer_label_text_margin_top)
            : builder.barWidth;
        this.labelHeight = builder.padding < 0
            ? builder.resources.getDimensionPixelSize(R.dimen.dialer_label_text_height)
            : builder.padding;
        // Pixel sizes from resources are ints widened to float here.
        this.labelTextSize = builder.largeTextSize < 0
            ? builder.resources.getDimensionPixelSize(R.dimen.dialer_label_text_size)
            : builder.largeTextSize;
        // Assigned after labelTextSize, which it falls back to when smallTextSize is negative. The
        // same order applies to labelTypeface, which falls back to typeface, itself defaulting to
        // Typeface.DEFAULT.
        this.labelTextSizeOverride = builder.smallTextSize < 0
            ? this.labelTextSize
            : builder.smallTextSize;
        this.typeface = (Typeface) Optional.ofNullable(builder.typeface)
            .orElse(Typeface.DEFAULT);
        this.labelTypeface = (Typeface) Optional.ofNullable(builder.labelTypeface)
            .orElse(this.typeface);
        this.labelRotation = builder.shadowRadius;
        this.rotateLabel = builder.magnetic;
        this.labelOffset = builder.shadowSize;
        this.labelPadding = builder.cornerRadius;
        this.tickOffset = builder.tickInterval;
    }
}
