package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.databinding.SingleLayoutBinding;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

import app.camera.events.ResourceIdGroups;

import app.camera.pro.MultiTypeHolder;

import welvelor.CenterCropImageView;
import app.camera.welvelor.TickLayoutChangeListener;

/**
 * Row of tick marks that fade out toward the masked horizontal edges as the slider scrolls.
 */
public class ZoomTickSlider extends FrameLayout {
    public SingleLayoutBinding binding;
    public final ArrayList ticks = new ArrayList<>();
    public int firstResId = 0;
    public int secondResId = 0;
    public int selectedIndex = -1;
    public final float fadeRatio = 0.7F;
    public final int tickWidth;
    public final float tickDistance;
    public boolean enabled;
    public int horizontalMaskingMargin = 0;
    public int parentWidth = 0;
    public int currentOffset = 0;

    public ZoomTickSlider(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // Both ids stay 0 when attrs is null or an attribute is absent. Closing the TypedArray
            // recycles it.
            try (TypedArray array = context.obtainStyledAttributes(attrs, ResourceIdGroups.attrGroupW)) {
                firstResId = array.getResourceId(0, 0);
                secondResId = array.getResourceId(1, 0);
            }
        }
        tickWidth = getResources().getDimensionPixelSize(R.dimen.overlay_layout_zoom_group_slider_tick_width);
        tickDistance = getResources().getDimension(R.dimen.overlay_layout_zoom_group_slider_tick_distance_default);
    }

    /**
     * setViewBinding must be called first, because binding is dereferenced here. Ticks have a
     * fixed width, full height, and are spaced by their left margin.
     */
    public final void addTick(MultiTypeHolder holder, int resId, int margin, int mode, int position) {
        CenterCropImageView tickView = new CenterCropImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tickWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        params.leftMargin = margin;
        tickView.setLayoutParams(params);
        tickView.setImageResource(resId);
        tickView.setMode(position);
        binding.rootLayout.addView(tickView);
        tickView.addOnLayoutChangeListener(new TickLayoutChangeListener(this, holder, mode, position));
    }

    public final void updateTickAlpha(int scrollOffset) {
        currentOffset = scrollOffset;
        // The offset is recorded even on early return, so later calls such as
        // setHorizontalMaskingMargin reuse it.
        if (parentWidth <= 0 || binding == null) {
            return;
        }
        // Ticks fade in near the left masking edge and fade out near the right one.
        int center = parentWidth / 2;
        // The fade zones are the first 9.8% and the last 10% of the unmasked width. With a width
        // of 1000 and a margin of 50: fadeStart is 138, fadeEnd is 860 and rightEdge is 950.
        int fadeStart = horizontalMaskingMargin + Math.round((parentWidth - (horizontalMaskingMargin * 2)) * 0.098F);
        int fadeEnd = horizontalMaskingMargin + Math.round((parentWidth - (horizontalMaskingMargin * 2)) * 0.9F);
        int rightEdge = parentWidth - horizontalMaskingMargin;

        for (int i = 0; i < binding.rootLayout.getChildCount(); i++) {
            // Assumes every child is a tick added by addTick.
            CenterCropImageView tickView = (CenterCropImageView) binding.rootLayout.getChildAt(i);
            // Tick position relative to the viewport centre, after removing padding and the scroll
            // offset.
            int tickCenterX = tickView.getLeft() - binding.rootLayout.getPaddingLeft() - scrollOffset + center;
            float alpha;

            if (tickCenterX <= horizontalMaskingMargin) {
                alpha = 0.0f;
            }
            else if (tickCenterX <= fadeStart) {
                // Linear ramp: at 94 with the numbers above, alpha is 44/88 = 0.5. Ties are caught
                // by earlier branches, so neither divisor reaches zero here.
                float progress = (float) (tickCenterX - horizontalMaskingMargin) / (float) (fadeStart - horizontalMaskingMargin);
                alpha = 0.0f + 1.0f * progress;
            }
            else if (tickCenterX < fadeEnd) {
                alpha = 1.0f;
            }
            else if (tickCenterX < rightEdge) {
                float progress = (float) (rightEdge - tickCenterX) / (float) (rightEdge - fadeEnd);
                alpha = 0.0f + 1.0f * progress;
            }
            else {
                alpha = 0.0f;
            }
            tickView.setAlpha(alpha);
        }
    }

    public void setHorizontalMaskingMargin(int margin) {
        horizontalMaskingMargin = margin;
        updateTickAlpha(currentOffset);
    }

    public void setParentWidth(int width) {
        // Does not refresh alphas; the new width applies from the next updateTickAlpha.
        parentWidth = width;
    }

    public void setSliderPadding(int padding) {
        binding.rootLayout.setPadding(padding, 0, padding, 0);
    }

    public void setViewBinding(ViewDataBinding binding) {
        this.binding = (SingleLayoutBinding) binding;
    }
}
