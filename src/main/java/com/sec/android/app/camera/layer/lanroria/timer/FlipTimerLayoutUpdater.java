/*
 * Places the timer interval progress dot and the countdown number for the flip variant. Each
 * public update reads the view's ConstraintLayout params, picks a helper by layout state type and,
 * for FLEX_HORIZONTAL, by preview position, then reapplies the params. The number's helpers also
 * depend on the current aspect ratio and on whether the dot is visible. The number's margin
 * therefore reflects the dot's visibility at the moment of the call.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.LayerViewBinding;

import java.util.function.Supplier;

public class FlipTimerLayoutUpdater extends AbstractTimerLayoutUpdater {
    public FlipTimerLayoutUpdater(Context context, LayerViewBinding layerViewBinding, Supplier<Resolution> resolutionSupplier) {
        super(context, layerViewBinding, resolutionSupplier);
    }

    /**
     * Uses the dot's visibility as the interval-capture flag; any state other than VISIBLE,
     * including INVISIBLE, counts as not capturing.
     */
    private boolean isIntervalCapturing() {
        return getTimerIntervalProgressDot().getVisibility() == View.VISIBLE;
    }

    private void updateProgressDotForFlexTypeWithPreviewPositionBottom(ConstraintLayout.LayoutParams layoutParams) {
        // Preview at the bottom: the dot's top hangs from the progress wheel guideline, with no
        // bottom constraint.
        LayoutUtil.connectVerticalChain(layoutParams, getProgressWheelGuideline().getId(), ConstraintSet.UNSET);
        layoutParams.topMargin = mResources.getDimensionPixelSize(
                R.dimen.timer_interval_progress_dot_layer_top_margin_flex_horizontal_and_preview_pos_bottom);
    }

    private void updateProgressDotForFlexTypeWithPreviewPositionTop(ConstraintLayout.LayoutParams layoutParams) {
        // Preview at the top: the dot hangs from the parent top, with a 1:1-specific margin and
        // the plain dot margin for every other ratio.
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.UNSET);
        switch (getCurrentAspectRatio()) {
            case RATIO_1x1:
                layoutParams.topMargin = mResources.getDimensionPixelSize(
                        R.dimen.timer_interval_progress_dot_layer_top_margin_flex_horizontal_and_preview_pos_top_1_1);
                break;
            default:
                layoutParams.topMargin = mResources.getDimensionPixelSize(
                        R.dimen.timer_interval_progress_dot_layer_top_margin);
                break;
        }
    }

    private void updateTimerIntervalProgressDotForFlexType(ConstraintLayout.LayoutParams layoutParams, boolean previewPositionTop) {
        if (previewPositionTop) {
            updateProgressDotForFlexTypeWithPreviewPositionTop(layoutParams);
        } else {
            updateProgressDotForFlexTypeWithPreviewPositionBottom(layoutParams);
        }
    }

    private void updateTimerIntervalProgressDotForPhoneType(ConstraintLayout.LayoutParams layoutParams) {
        // Every type other than FLEX_HORIZONTAL uses this parent-top placement with the default
        // dot margin.
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.UNSET);
        layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_top_margin);
    }

    private void updateTimerNumberForFlexType(ConstraintLayout.LayoutParams layoutParams, boolean previewPositionTop) {
        if (previewPositionTop) {
            updateTimerNumberForFlexTypeWithPreviewPositionTop(layoutParams);
        } else {
            updateTimerNumberForFlexTypeWithPreviewPositionBottom(layoutParams);
        }
    }

    private void updateTimerNumberForFlexTypeWithPreviewPositionBottom(ConstraintLayout.LayoutParams layoutParams) {
        // The number sits between the wheel guideline and the parent bottom. The margin switches
        // to the with-dot value while the dot is visible.
        LayoutUtil.connectVerticalChain(layoutParams, getProgressWheelGuideline().getId(), ConstraintSet.PARENT_ID);
        layoutParams.topMargin = mResources.getDimensionPixelSize(isIntervalCapturing()
                ? R.dimen.timer_number_top_margin_flex_horizontal_and_preview_pos_bottom_with_progress_dot
                : R.dimen.timer_number_top_margin);
    }

    private void updateTimerNumberForFlexTypeWithPreviewPositionTop(ConstraintLayout.LayoutParams layoutParams) {
        // Constrained to both parent edges. The margin comes from one of four dimens chosen by
        // ratio (1:1 or any other) and by dot visibility. For example, a non-1:1 ratio with the
        // dot visible takes the non-1:1 with-dot value.
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
        switch (getCurrentAspectRatio()) {
            case RATIO_1x1:
                layoutParams.topMargin = mResources.getDimensionPixelSize(isIntervalCapturing()
                        ? R.dimen.timer_number_top_margin_flex_horizontal_and_preview_pos_top_1_1_with_progress_dot
                        : R.dimen.timer_number_top_margin_flex_horizontal_and_preview_pos_top_1_1);
                break;
            default:
                layoutParams.topMargin = mResources.getDimensionPixelSize(isIntervalCapturing()
                        ? R.dimen.timer_number_top_margin_flex_horizontal_and_preview_pos_top_with_progress_dot
                        : R.dimen.timer_number_top_margin_flex_horizontal_and_preview_pos_top);
                break;
        }
    }

    private void updateTimerNumberForPhoneType(ConstraintLayout.LayoutParams layoutParams) {
        switch (getCurrentAspectRatio()) {
            // Only 16:9 spans the parent with the flip-phone margin; other ratios start from the
            // wheel guideline with the default number margin.
            case RATIO_16x9:
                LayoutUtil.connectVerticalChain(layoutParams, ConstraintSet.PARENT_ID, ConstraintSet.PARENT_ID);
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin_flip_phone_16_9);
                break;
            default:
                LayoutUtil.connectVerticalChain(layoutParams, getProgressWheelGuideline().getId(), ConstraintSet.PARENT_ID);
                layoutParams.topMargin = mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin);
                break;
        }
    }

    private void updateTimerNumberForResizable() {
        // Changes only the top margin, so the vertical constraints from the last non-resizable
        // update stay in place. A 40px dimen gives a 30px margin; with 42px, 31.5 rounds to 32.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerNumber().getLayoutParams();
        // Scales the resource value, not the margin already set, so repeated calls give the same
        // result.
        layoutParams.topMargin = Math.round(mResources.getDimensionPixelSize(R.dimen.timer_number_top_margin) * 0.75f);
        getTimerNumber().setLayoutParams(layoutParams);
    }

    @Override
    public void updateTimerIntervalProgressDot(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerIntervalProgressDot().getLayoutParams();
        // Unlike the number, the dot has no resizable branch. FLEX_HORIZONTAL splits by preview
        // position, and every other type takes the phone layout.
        switch (layoutState.getType()) {
            case FLEX_HORIZONTAL:
                updateTimerIntervalProgressDotForFlexType(layoutParams, layoutState.isPreviewPositionTop());
                break;
            default:
                updateTimerIntervalProgressDotForPhoneType(layoutParams);
                break;
        }
        getTimerIntervalProgressDot().setLayoutParams(layoutParams);
    }

    @Override
    public void updateTimerNumber(LayoutState layoutState) {
        // Checked before the type switch, so resizable mode overrides both FLEX_HORIZONTAL and the
        // phone layouts. The helper reads and reapplies its own params, hence the early return.
        if (layoutState.isResizableMode()) {
            updateTimerNumberForResizable();
            return;
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getTimerNumber().getLayoutParams();
        switch (layoutState.getType()) {
            case FLEX_HORIZONTAL:
                updateTimerNumberForFlexType(layoutParams, layoutState.isPreviewPositionTop());
                break;
            default:
                updateTimerNumberForPhoneType(layoutParams);
                break;
        }
        getTimerNumber().setLayoutParams(layoutParams);
    }
}
