/*
 * Bundles the dialer's tick and label metrics, resolving each builder value once at construction.
 * A negative top margin or text size falls back to a dimension resource, a null typeface becomes
 * Typeface.DEFAULT, and tick width is cut to a tenth on tablets. DialerTickRenderer reads these
 * values when it lays out ticks and labels.
 */
package com.sec.android.app.camera.widget.dialer;

import android.graphics.Typeface;

import com.sec.android.app.camera.AppResources;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.Objects;
import java.util.Optional;

public final class DialerParams {
    public final int tickWidth;
    public final int tickHeight;
    public final int tickMarginTop;
    public final int labelOffset;
    public final float textSize;
    public final Typeface typeface;
    public final int centerX;

    /**
     * The centred label's colour (TickAlphaConsumer), 0 to leave the text colour alone. The only
     * mutable field; every other value is fixed at construction.
     */
    public int highlightTextColor = 0;

    public DialerParams(DialerParamsBuilder builder) {
        // Resources must be set on the builder before construction, because every resource lookup
        // below goes through it.
        Objects.requireNonNull(builder.resources, "mResources is null");
        this.tickWidth = FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)
                ? builder.resources.getDimensionPixelSize(AppResources.dimen.dialer_tick_width) / 10
                : builder.resources.getDimensionPixelSize(AppResources.dimen.dialer_tick_width);
        this.tickHeight = builder.resources.getDimensionPixelSize(AppResources.dimen.dialer_tick_height);
        // Example: a topMargin of -1, as createDefault sets, loads dialer_tick_margin_top. A value
        // of 0 or more is used as given, so 0 means no margin rather than the default.
        this.tickMarginTop = builder.topMargin < 0
                ? builder.resources.getDimensionPixelSize(AppResources.dimen.dialer_tick_margin_top)
                : builder.topMargin;
        // Copied with no resource fallback, so createDefault's -1 reaches the renderer unchanged.
        this.labelOffset = builder.labelOffset;
        this.textSize = builder.textSize < 0f
                ? builder.resources.getDimensionPixelSize(AppResources.dimen.dialer_label_text_size)
                : builder.textSize;
        this.typeface = Optional.ofNullable(builder.typeface).orElse(Typeface.DEFAULT);
        this.centerX = builder.centerX;
    }
}
