/*
 * Lays out the night-mode time indicators for the fold layout. The capture-time indicator is only
 * re-anchored to the bottom guideline and keeps whatever bottom margin its params already hold.
 * The select-time indicator is chained between the start and end guidelines, stretched to that
 * width, and given a bottom margin chosen by layout type and orientation. The resolution supplier
 * is read on each select-time update, so the indicator is sized with the resolution current at
 * that moment.
 */
package com.sec.android.app.camera.shootingmode.night.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.NightLayoutBinding;

import java.util.function.Supplier;

public class FoldNightLayoutUpdater extends AbstractNightLayoutUpdater {
    private final Supplier<Resolution> mResolutionSupplier;

    public FoldNightLayoutUpdater(Context context, NightLayoutBinding viewBinding, Supplier<Resolution> resolutionSupplier) {
        super(context, viewBinding);
        mResolutionSupplier = resolutionSupplier;
    }

    @Override
    public void updateCaptureTimeIndicator(final LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.captureTimeIndicator.getLayoutParams();
        // bottom side to bottom side of the bottom guideline
        LayoutUtil.connectConstraint(lp, 4, mViewBinding.commonGuidelines.bottomGuideline.getId(), 4);
        mViewBinding.captureTimeIndicator.setLayoutParams(lp);
    }

    @Override
    public void updateSelectTimeIndicator(final LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.selectTimeIndicator.getLayoutParams();
        LayoutUtil.connectHorizontalChain(lp, mViewBinding.commonGuidelines.startGuideline.getId(), mViewBinding.commonGuidelines.endGuideline.getId());
        LayoutUtil.connectVerticalChain(lp, -1, mViewBinding.commonGuidelines.bottomGuideline.getId());
        // Branches in order: TABLET takes the tablet dimension, and FLEX_VERTICAL takes the
        // landscape dimension only when FoldUtil reports landscape. Everything else, including
        // FLEX_VERTICAL in portrait, falls back to the common dimension.
        final int bottomMargin;
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            bottomMargin = mResources.getDimensionPixelSize(R.dimen.super_night_time_display_group_bottom_margin_tablet);
        } else if (layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext)) {
            bottomMargin = mResources.getDimensionPixelSize(R.dimen.super_night_time_display_group_bottom_margin_flex_vertical_land);
        } else {
            bottomMargin = mResources.getDimensionPixelSize(R.dimen.super_night_time_display_group_bottom_margin);
        }
        // Zero width in a ConstraintLayout lets the horizontal chain between the start and end
        // guidelines set the width.
        lp.width = 0;
        lp.bottomMargin = bottomMargin;
        // Text and fold sizing are applied to the indicator first; the edited params are set last.
        mViewBinding.selectTimeIndicator.updateText(layoutState);
        mViewBinding.selectTimeIndicator.updateTimeIndicatorForFold(layoutState, mResolutionSupplier.get());
        mViewBinding.selectTimeIndicator.updateSelectTimeIndicatorForFold(layoutState, mResolutionSupplier.get());
        mViewBinding.selectTimeIndicator.setLayoutParams(lp);
    }
}
