/*
 * Builds a non-selectable settings row that shows a summary text, reading four optional styled
 * attributes once in the constructor and applying them on every bind. Binding paints the row with
 * the theme's window background and sets its top and bottom margins when the parent uses margin
 * params. It then picks the summary color: an explicit attribute color first, else the small text
 * appearance for the scan-affect description key, else a fixed description color. Text size is
 * overridden in pixels only when the attribute gave a positive value.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;


import com.sec.android.app.camera.R;

/**
 * DescriptionPreference
 * <p>
 * Preference showing a description text whose margins, text color and text size
 * can be set by attributes.
 */
public class DescriptionPreference extends Preference {
    /**
     * Margins are in pixels, truncated from the float dimension.
     */
    public final int topMargin;
    public final int bottomMargin;
    /**
     * Color.TRANSPARENT doubles as "no color given", so an attribute set to fully transparent also
     * falls back to the default styling in onBindViewHolder.
     */
    public final int textColor;
    /**
     * Raw pixel size; a value of 0 or less keeps the size from the layout or appearance.
     */
    public final float textSize;

    public DescriptionPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.setting_description_preference_layout);
        setSelectable(false);

        // if attrs is null, any preference attributes will be ignored
        try (TypedArray customAttrs = context.obtainStyledAttributes(attrs, R.styleable.DescriptionPreference)) {
            // The indices are positions in R.styleable.DescriptionPreference, not
            // attribute ids, so reordering that array changes which value lands in which field.
            // Any attribute that is absent yields 0, so no extra margin.
            topMargin = (int) customAttrs.getDimension(3, 0);
            bottomMargin = (int) customAttrs.getDimension(0, 0);
            textColor = customAttrs.getColor(1, Color.TRANSPARENT);
            textSize = customAttrs.getDimension(2, 0);
        }
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        final View itemView = holder.itemView;

        super.onBindViewHolder(holder);

        TypedValue backgroundColor = new TypedValue();
        // With resolveRefs true, a drawable or color resource gives a nonzero resourceId, while an
        // inline color literal gives resourceId 0 and the ARGB value in data.
        getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, backgroundColor, true);
        if (backgroundColor.resourceId != 0) {
            itemView.setBackgroundResource(backgroundColor.resourceId);
        } else {
            itemView.setBackgroundColor(backgroundColor.data);
        }

        final ViewGroup.LayoutParams itemViewLayoutParams = itemView.getLayoutParams();
        // Only MarginLayoutParams carry margins; with any other params type the row keeps the
        // margins from its layout.
        if (itemViewLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) itemViewLayoutParams).topMargin = topMargin;
            ((ViewGroup.MarginLayoutParams) itemViewLayoutParams).bottomMargin = bottomMargin;
            // Setting the params back requests a new layout so the margin change takes effect.
            itemView.setLayoutParams((ViewGroup.MarginLayoutParams) itemViewLayoutParams);
        }

        final TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        if (summary != null) {
            String key = getContext().getString(R.string.key_scan_affect_mode_description);
            // An explicit color wins even for the scan-affect description key.
            if (textColor != Color.TRANSPARENT) {
                summary.setTextColor(textColor);
            } else if (key.equals(getKey())) {
                TypedValue smallAppearance = new TypedValue();
                getContext().getTheme().resolveAttribute(android.R.attr.textAppearanceSmall, smallAppearance, true);
                summary.setTextAppearance(smallAppearance.resourceId);
            } else {
                summary.setTextColor(getContext().getColor(R.color.watermark_description_text_color));
            }

            // Runs after the color branch so a text appearance applied above cannot undo the
            // custom size.
            if (textSize > 0) {
                summary.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
