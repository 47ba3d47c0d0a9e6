/*
 * Places the single-take timer view for the flip layout. Shutter handling is inherited unchanged,
 * and only the timer handler is overridden: it anchors the timer's bottom edge to the top of the
 * shutter layout with a fixed bottom margin.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.SingleTakeBinding;

import java.util.function.Supplier;

public class FlipElreVioLayoutUpdater extends AbstractElreVioLayoutUpdater {

    public FlipElreVioLayoutUpdater(Context context,
                                       SingleTakeBinding viewBinding,
                                       Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context, viewBinding, bottomButtonSizeTypeSupplier);
    }

    @Override
    public void updateTimer(LayoutState layoutState) {
        super.updateTimer(layoutState);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.timerView.getLayoutParams();
        // Margins and both vertical constraints are cleared first so whatever an earlier call or
        // the XML set cannot combine with the new bottom link, and repeated calls give the same
        // placement.
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.TOP);
        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.BOTTOM);

        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM, mViewBinding.shutterLayout.getId(), ConstraintSet.TOP);
        layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.single_take_time_bottom_margin);
        // Setting the params back requests a new layout with the edited values.
        mViewBinding.timerView.setLayoutParams(layoutParams);
    }
}
