/*
 * Lays out the night-mode select-time and capture-time indicators for the flip layout. Each
 * indicator is anchored to the bottom guideline and both get the same bottom margin from
 * getBottomMargin. The select-time indicator also refreshes its own flip-specific content before
 * its edited params are applied.
 */
package com.sec.android.app.camera.shootingmode.night.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.NightLayoutBinding;

public class FlipNightLayoutUpdater extends AbstractNightLayoutUpdater {
    public FlipNightLayoutUpdater(Context context, NightLayoutBinding viewBinding) {
        super(context, viewBinding);
    }

    @Override
    public void updateCaptureTimeIndicator(final LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.captureTimeIndicator.getLayoutParams();
        // bottom side to bottom side of the bottom guideline
        LayoutUtil.connectConstraint(lp, 4, mViewBinding.commonGuidelines.bottomGuideline.getId(), 4);
        // Edits the params fetched above in place; setLayoutParams below hands them back so the
        // change takes effect.
        lp.bottomMargin = getBottomMargin(layoutState);
        mViewBinding.captureTimeIndicator.setLayoutParams(lp);
    }

    @Override
    public void updateSelectTimeIndicator(final LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.selectTimeIndicator.getLayoutParams();
        // bottom side to bottom side of the bottom guideline
        LayoutUtil.connectConstraint(lp, 4, mViewBinding.commonGuidelines.bottomGuideline.getId(), 4);
        lp.bottomMargin = getBottomMargin(layoutState);
        // The indicator's flip refresh runs on the view itself, while the anchor and margin edits
        // wait in lp until setLayoutParams.
        mViewBinding.selectTimeIndicator.updateTimeIndicatorForFlip();
        mViewBinding.selectTimeIndicator.updateSelectTimeIndicatorForFlip();
        mViewBinding.selectTimeIndicator.setLayoutParams(lp);
    }

    /**
     * Picks the margin by layout type. PHONE uses the common bottom-margin dimension, and every
     * other type chooses between two dimensions by whether the preview sits at the top. For
     * example, a non-phone state with isPreviewPositionTop true gets the preview-top dimension.
     */
    private int getBottomMargin(final LayoutState layoutState) {
        final int bottomMargin;
        if (layoutState.getType() == LayoutState.Type.PHONE) {
            bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_time_display_group_bottom_margin);
        } else {
            if (layoutState.isPreviewPositionTop()) {
                bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_time_display_group_left_margin_horizontal_preview_top);
            } else {
                bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_time_display_group_left_margin_horizontal_preview_bottom);
            }
        }
        return bottomMargin;
    }
}
