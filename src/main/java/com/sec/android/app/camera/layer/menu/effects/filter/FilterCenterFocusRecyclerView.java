/*
 * A recycler list that fades its left edge at full strength unless the system reduce-transparency
 * setting is on, and never fades its right edge.
 */
package com.sec.android.app.camera.layer.menu.effects.filter;

import android.content.Context;
import android.util.AttributeSet;

import com.sec.android.app.camera.util.SystemSettingsUtil;

import recyclerlist.RecyclerList;

public class FilterCenterFocusRecyclerView extends RecyclerList {
    /**
     * Read only in the constructors, so a later change to the setting has no effect until the view
     * is created again.
     */
    private boolean mIsReduceTransparency;

    public FilterCenterFocusRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mIsReduceTransparency = SystemSettingsUtil.isReduceTransparencyOn(context);
    }

    public FilterCenterFocusRecyclerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mIsReduceTransparency = SystemSettingsUtil.isReduceTransparencyOn(context);
    }

    @Override
    public float getLeftFadingEdgeStrength() {
        return mIsReduceTransparency ? 0.0f : 1.0f;
    }

    @Override
    public float getRightFadingEdgeStrength() {
        return 0.0f;
    }
}
