/*
 * Places the night and trail buttons once, during onInitialized, instead of on each layout state;
 * both update handlers stay the inherited no-ops. Each button gets the same recipe: its old
 * margins and constraints are cleared, it is anchored to the bottom and end guidelines of the
 * layout guide, and it is given the side-button size with bottom and end margins. The two buttons
 * therefore receive identical constraints, size and margins.
 */
package com.sec.android.app.camera.shootingmode.calnelia;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.LayoutUtil;

import databinding.HyperLapseLayoutBinding;

public class FlipCalneLiaLayoutUpdater extends AbstractCalneLiaLayoutUpdater {
    public FlipCalneLiaLayoutUpdater(Context context, HyperLapseLayoutBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Runs the base initialization first, then lays out both buttons; nothing here runs again when
     * the layout state changes.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        initializeNightButton();
        initializeTrailButton();
    }

    private void initializeNightButton() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.nightButton.getLayoutParams();
        // Margins and constraints are cleared first, so only the anchors and margins set below
        // apply on top of the inflated layout.
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        // UNSET for the top target leaves only the bottom anchor; the next line does the same
        // horizontally, so the button sits at the bottom-end corner formed by the two guidelines.
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.layoutGuide.bottomGuideline.getId());
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.layoutGuide.endGuideline.getId());
        // Width and height read the same dimension, so the button is square.
        layoutParams.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        layoutParams.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
        layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin));
        // The edited params are set back on the view so the button is laid out again with the new
        // values.
        mViewBinding.nightButton.setLayoutParams(layoutParams);
    }

    /**
     * Same steps as initializeNightButton, applied to the trail button.
     */
    private void initializeTrailButton() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.trailButton.getLayoutParams();
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearAllConstraints(layoutParams);
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.layoutGuide.bottomGuideline.getId());
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.layoutGuide.endGuideline.getId());
        layoutParams.width = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        layoutParams.height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        layoutParams.bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
        layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin));
        mViewBinding.trailButton.setLayoutParams(layoutParams);
    }
}
