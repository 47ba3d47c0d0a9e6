/*
 * Adapts the dual-view layout for the flip form factor and sizes the PiP view from the size
 * delegate. The base class first scales the margin and chains the dual view between the preview
 * guidelines. The vertical chain is then reattached, and in one case the view ends at the flex
 * guideline's bottom instead of the preview's.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import android.content.Context;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.DualRecordingViewBinding;

import pip.PipSizeDelegate;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class FlipBraraTixLayoutUpdater extends AbstractBraraTixLayoutUpdater {

    public FlipBraraTixLayoutUpdater(Context context,
                                          DualRecordingViewBinding viewBinding,
                                          Supplier<Rect> previewRectSupplier,
                                          IntSupplier pipTypeSupplier,
                                          PipSizeDelegate pipSizeDelegate) {
        super(context, viewBinding, previewRectSupplier, pipTypeSupplier, pipSizeDelegate);
    }

    @Override
    public void updateDualViewLayout(LayoutState layoutState) {
        super.updateDualViewLayout(layoutState);
        // The layout params are read again after super has set them, so the scaled margins and
        // horizontal chain stay in place and only the vertical chain is replaced.
        ConstraintLayout.LayoutParams dualViewLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.dualView.getLayoutParams();
        // The flex bottom guideline is used only when the layout is horizontal flex, the preview
        // is not at the top, and the PiP type is anything but 2. Any other combination keeps the
        // preview's own top-to-bottom chain.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop() && mPipTypeSupplier.getAsInt() != 2) {
            LayoutUtil.connectVerticalChain(dualViewLayoutParams, mViewBinding.previewGuideline.topGuideline.getId(), mViewBinding.flexGuideline.bottomGuideline.getId());
        } else {
            LayoutUtil.connectVerticalChain(dualViewLayoutParams, mViewBinding.previewGuideline.topGuideline.getId(), mViewBinding.previewGuideline.bottomGuideline.getId());
        }
        mViewBinding.dualView.setLayoutParams(dualViewLayoutParams);
    }

    @Override
    public void updatePipViewSize(LayoutState layoutState) {
        ConstraintLayout.LayoutParams pipLayoutParams = (ConstraintLayout.LayoutParams) mViewBinding.pipView.getLayoutParams();
        // The PiP view gets a fixed pixel size taken from the delegate rather than
        // match-constraints.
        pipLayoutParams.width = mPipSizeDelegate.getPipRectSize().getWidth();
        pipLayoutParams.height = mPipSizeDelegate.getPipRectSize().getHeight();
        mViewBinding.pipView.setLayoutParams(pipLayoutParams);
    }
}
