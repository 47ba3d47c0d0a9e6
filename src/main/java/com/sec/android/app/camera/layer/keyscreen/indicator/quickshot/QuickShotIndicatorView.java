/*
 * Quick-shot indicator view: nearly every IndicatorView callback is a no-op. The view only reacts
 * to a dark-mode switch, which swaps the background drawable, and to the layout visibility toggle.
 */
package com.sec.android.app.camera.layer.keyscreen.indicator.quickshot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;

import bindings.QuickShotIndicatorBinding;

import com.sec.android.app.camera.layer.keyscreen.indicator.IndicatorView;

public class QuickShotIndicatorView extends ConstraintLayout implements IndicatorView {
    /**
     * Starts as false, so a first setDarkMode(false) changes nothing and the background from the
     * layout stays in place.
     */
    public boolean darkMode = false;

    public final QuickShotIndicatorBinding binding;

    @Override
    public final void hideIndicators() {}

    @Override
    public final void updateIndicator(int type, boolean visible) {}

    @Override
    public final void showIndicators() {}

    @Override
    public final void resetIndicators() {}

    @Override
    public final void refreshIndicators() {}

    @Override
    public final void updateIndicators() {}

    @Override
    public final void setIndicatorValue(int value) {}

    @Override
    public final void setIndicatorAlpha(float alpha) {}

    public QuickShotIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        binding = QuickShotIndicatorBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setDarkMode(boolean darkMode) {
        // The XOR is true only when the requested mode differs from the current one, so repeated
        // calls do not reload the same drawable.
        if (this.darkMode ^ darkMode) {
            this.darkMode = darkMode;
            int resId = R.drawable.quick_shot_indicator_background_light;
            if (darkMode) {
                resId = R.drawable.quick_shot_indicator_background_dark;
            }
            binding.indicatorBackground.setBackgroundResource(resId);
        }
    }

    @Override
    public void setIndicatorLayoutVisibility(boolean visible) {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE. A hidden layout keeps its space, so the
        // surrounding layout does not shift.
        int visibility = 0;
        if (!visible) {
            visibility = 4;
        }
        binding.indicatorLayout.setVisibility(visibility);
    }

    @Override
    public void setRemainCountIndicator(int cnt) {}
}
