/*
 * A recycler view whose fading edge appears only on the left in left-to-right layouts; the right
 * edge never fades, and in right-to-left layouts the left does not either. The direction is read
 * once in the constructor, so later changes are not picked up.
 */
package com.sec.android.app.camera.layer.menu.effects.abstraction;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import accessibility.AccessibleRecyclerView;

import app.camera2.DeviceUtils;

public class FilterCenterFocusRecyclerView extends AccessibleRecyclerView {
    public final boolean isRtl;

    public FilterCenterFocusRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.isRtl = DeviceUtils.isRtl(context);
    }

    @Override // android.view.View
    public float getLeftFadingEdgeStrength() {
        return this.isRtl ? 0.0f : 1.0f;
    }

    @Override // android.view.View
    public float getRightFadingEdgeStrength() {
        return 0.0f;
    }
}
