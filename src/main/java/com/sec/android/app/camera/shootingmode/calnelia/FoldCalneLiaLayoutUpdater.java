/*
 * Repositions the night and trail buttons each time their handler runs with a new LayoutState.
 * Both handlers follow one recipe: clear the button's margins and constraints, pin its bottom to
 * the bottom guideline, then pick the size, margins and horizontal anchor by state type. A TABLET
 * state uses the tablet dimensions and anchors to the end guideline in reverse landscape or to the
 * start guideline otherwise. Every other type uses the standard side-button dimensions at the end
 * guideline. The button receives the state before its new params are applied.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import databinding.HyperLapseLayoutBinding;

public class FoldCalneLiaLayoutUpdater extends AbstractCalneLiaLayoutUpdater {
    public FoldCalneLiaLayoutUpdater(Context context, HyperLapseLayoutBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Rebuilds the night button's constraints from scratch on each call, so switching between
     * TABLET and other states does not leave start and end anchors from the previous state in
     * place.
     */
    @Override
    public void updateNightButton(LayoutState state) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.nightButton.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        // The bottom anchor is shared by every state type; only the size, the margins and the
        // horizontal anchor differ below.
        layoutParams.bottomToBottom = mViewBinding.layoutGuide.bottomGuideline.getId();

        switch (state.getType()) {
            case TABLET -> {
                layoutParams.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
                layoutParams.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin_tablet);
                int sideMargin = mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin_tablet);
                // Example: a TABLET state in reverse landscape anchors end-to-end with the tablet
                // side margin as the end margin; in any other orientation the same margin becomes
                // the start margin against the start guideline.
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    layoutParams.endToEnd = mViewBinding.layoutGuide.endGuideline.getId();
                    layoutParams.setMarginEnd(sideMargin);
                } else {
                    layoutParams.startToStart = mViewBinding.layoutGuide.startGuideline.getId();
                    layoutParams.setMarginStart(sideMargin);
                }
            }
            // Any type other than TABLET ends here and always anchors to the end guideline with
            // the standard size and margins, whatever the orientation.
            default -> {
                layoutParams.endToEnd = mViewBinding.layoutGuide.endGuideline.getId();
                layoutParams.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                layoutParams.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
                layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin));
            }
        }

        // The state is handed to the button and the params are set on every call, so the view and
        // its placement both follow the same state.
        mViewBinding.nightButton.updateLayoutState(state);
        mViewBinding.nightButton.setLayoutParams(layoutParams);
    }

    /**
     * Mirrors updateNightButton for the trail button; a change to one recipe must be copied to the
     * other to keep the two buttons placed alike.
     */
    @Override
    public void updateTrailButton(LayoutState state) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.trailButton.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        layoutParams.bottomToBottom = mViewBinding.layoutGuide.bottomGuideline.getId();

        switch (state.getType()) {
            case TABLET -> {
                layoutParams.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
                layoutParams.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size_tablet);
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin_tablet);
                int sideMargin = mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin_tablet);
                if (FoldUtil.isLandscapeReverse(mContext)) {
                    layoutParams.endToEnd = mViewBinding.layoutGuide.endGuideline.getId();
                    layoutParams.setMarginEnd(sideMargin);
                } else {
                    layoutParams.startToStart = mViewBinding.layoutGuide.startGuideline.getId();
                    layoutParams.setMarginStart(sideMargin);
                }
            }
            default -> {
                layoutParams.endToEnd = mViewBinding.layoutGuide.endGuideline.getId();
                layoutParams.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                layoutParams.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
                layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
                layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin));
            }
        }

        mViewBinding.trailButton.updateLayoutState(state);
        mViewBinding.trailButton.setLayoutParams(layoutParams);
    }
}
