/*
 * A RecyclerView whose top and bottom fading edges report zero strength unless they are switched
 * on with setVerticalFadingEdgeSupported.
 */
package com.sec.android.app.camera.shootingmode.pro.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ProCustomOptionRecyclerView extends RecyclerView {
    public boolean verticalFadingEdge;

    public ProCustomOptionRecyclerView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public float getBottomFadingEdgeStrength() {
        if (!this.verticalFadingEdge) {
            return 0.0f;
        }
        return super.getBottomFadingEdgeStrength();
    }

    @Override
    public float getTopFadingEdgeStrength() {
        if (!this.verticalFadingEdge) {
            return 0.0f;
        }
        return super.getTopFadingEdgeStrength();
    }

    /**
     * Sets the flag, enables both the standard and the sesl fading edge, and redraws; passing
     * false makes both strength overrides return 0, so no fade is drawn.
     */
    public void setVerticalFadingEdgeSupported(boolean supported) {
        this.verticalFadingEdge = supported;
        setVerticalFadingEdgeEnabled(supported);
        seslSetFadingEdgeEnabled(supported);
        invalidate();
    }
}
