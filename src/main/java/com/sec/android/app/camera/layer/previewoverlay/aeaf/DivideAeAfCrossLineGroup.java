/*
 * A divide AE/AF lock drawn as a frame and two lines, built on EmptyAeAfSlider. computeEdgeFlags
 * moves the frame so that a square of circle size is centred on the point, and moves one line to
 * the point's y and the other to its x. The label, click, orientation and PriveZa hooks do nothing
 * here. setTouchEnabled and setVisibility together keep the lines shown only while touch is
 * enabled and the group is visible.
 */
package com.sec.android.app.camera.layer.previewoverlay.aeaf;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.databinding.FrameLayoutBinding;

import com.sec.android.app.camera.R;

import aeaf2.EmptyAeAfSlider;

public class DivideAeAfCrossLineGroup extends EmptyAeAfSlider {
    public final FrameLayoutBinding binding;

    public DivideAeAfCrossLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        binding = DataBindingUtil.inflate(inflater,
                R.layout.divide_ae_af_cross_line_group, this, true);
    }

    /**
     * The lines hide when touch is disabled even if the group stays visible; re-enabling shows
     * them only if the group is visible.
     */
    @Override
    public final void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
        int visibility = enabled && getVisibility() == View.VISIBLE ? View.VISIBLE : View.INVISIBLE;
        binding.firstView.setVisibility(visibility);
        binding.secondView.setVisibility(visibility);
    }

    @NonNull
    public View getAeAfCircle() {
        return binding.frameLayout;
    }

    @Override
    public View getAeAfCircleGroup() {
        return binding.frameLayout;
    }

    /**
     * This style has no lock button or sub view, so both getters return null.
     */
    public View getAeAfLockButton() {
        return null;
    }

    public View getAeAfSubViewGroup() {
        return null;
    }

    @Override
    public final void setAeAfMode(int aeAfMode) {
    }

    @Override
    public final void computeEdgeFlags(Rect rect, int x, int y) {
        super.computeEdgeFlags(rect, x, y);
        float margin = getResources().getDimension(R.dimen.ae_af_top_margin);
        float xx = x - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2) - margin;
        float yy = y - (getResources().getDimension(R.dimen.ae_af_circle_size) / 2) - margin;
        binding.frameLayout.setTranslationX(xx);
        binding.frameLayout.setTranslationY(yy);
        // The frame is offset by half a circle plus the margin, while the lines take the point as
        // is. For example, x=500 puts the second line at 500, and with a size of 100 and a margin
        // of 10 the frame goes to 440.
        binding.secondView.setTranslationX(x);
        binding.firstView.setTranslationY(y);
    }

    @Override
    public final void showPriveZa() {
    }

    @Override
    public final void hidePriveZa() {
    }

    @Override
    public void setLineColor(int color) {
        // color is a resource id resolved here; AeAfView passes R.color.divide_ae_line_color_lock.
        int lineColor = getResources().getColor(color, null);
        binding.firstView.setBackgroundColor(lineColor);
        binding.secondView.setBackgroundColor(lineColor);
    }

    public void setLockButtonPosition(boolean topPosition) {
    }

    /**
     * Clicks are dropped, so the unlock listeners that AeAfView sets have no effect in this style.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
    }

    @Override
    public void setText(String text) {
    }

    public void setTextPosition(boolean topPosition) {
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        this.setEnabled(visibility == VISIBLE);
        // With touch disabled the lines keep the INVISIBLE state that setTouchEnabled gave them.
        if (touchEnabled) {
            binding.firstView.setVisibility(visibility);
            binding.secondView.setVisibility(visibility);
        }
    }
}
