/*
 * Pins the auto-framing button to the bottom-end corner for every layout state, anchored to the
 * end and bottom guidelines with margins taken from resources.
 */
package com.sec.android.app.camera.shootingmode.video.autoframing;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import databinding.AutoFramingBinding;

public class FlipAutoFramingLayoutUpdater extends AbstractAutoFramingLayoutUpdater {

    @Override
    public void updateAutoFramingButton(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.button.getLayoutParams();
        // Start and top are cleared so older constraints can't pull the button between opposite
        // sides, which leaves it held only by its end and bottom.
        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.START);
        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.TOP);
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, mViewBinding.guidelines.endGuideline.getId(), ConstraintSet.END);
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM, mViewBinding.guidelines.bottomGuideline.getId(), ConstraintSet.BOTTOM);
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
        // The end margin reuses the scene-detect button's side margin dimension, and the bottom
        // margin uses the shared side-button value.
        layoutParams.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.scene_detect_button_side_margin));
        mViewBinding.button.setLayoutParams(layoutParams);
    }

    public FlipAutoFramingLayoutUpdater(Context context, AutoFramingBinding viewBinding) {
        super(context, viewBinding);
    }
}
