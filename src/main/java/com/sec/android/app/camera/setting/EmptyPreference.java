/*
 * Provides a non-selectable spacer row whose height comes from a styled attribute in the
 * constructor or from setEmptyHeight later. Each bind paints the row with the theme's window
 * background and forces its layout height and minimum height to the stored value. setEmptyHeight
 * calls notifyChanged so the list rebinds the row with the new height.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;


import com.sec.android.app.camera.R;

/**
 * an empty space preference
 */
public class EmptyPreference extends Preference {

    /**
     * In pixels, truncated from the dimension; 0 when the attribute is absent, giving a
     * zero-height row.
     */
    public int height;

    public EmptyPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.setting_empty_spacing_preference);
        setSelectable(false);

        // if attrs is null, any preference attributes will be ignored
        try (TypedArray customAttrs = context.obtainStyledAttributes(attrs, R.styleable.EmptyPreference)) {
            height = (int) customAttrs.getDimension(0, 0);
        }
    }

    @Override
    public final void onBindViewHolder(final PreferenceViewHolder holder) {
        final View itemView = holder.itemView;

        super.onBindViewHolder(holder);

        TypedValue backgroundColor = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.windowBackground, backgroundColor, true);
        // A nonzero resourceId means the theme points at a resource; otherwise data holds an
        // inline color value.
        if (backgroundColor.resourceId != 0) {
            itemView.setBackgroundResource(backgroundColor.resourceId);
        } else {
            itemView.setBackgroundColor(backgroundColor.data);
        }

        final ViewGroup.LayoutParams itemViewLayoutParams = itemView.getLayoutParams();
        // Sets both the layout height and the minimum height, so measurement cannot leave the row
        // smaller than the requested height.
        if (itemViewLayoutParams != null) {
            itemViewLayoutParams.height = height;
            itemView.setLayoutParams(itemViewLayoutParams);
            itemView.setMinimumHeight(height);
        }
    }

    /**
     * notifyChanged makes the list rebind this row, which reapplies the height in
     * onBindViewHolder.
     */
    public void setEmptyHeight(int height) {
        this.height = height;
        notifyChanged();
    }
}
