/*
 * Lays out the dual-recording views for the Flip variant. It reuses the base dual view layout and
 * then re-applies the vertical chain, pins the lens-selection views to the key screen bottom
 * guideline and picks a dark or light lens icon, and sizes the PiP view either from the dual
 * view's width or from PipSizeDelegate, depending on the pip type supplier.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.DualRecordingV2Binding;

import delegate.PipSizeDelegate;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class FlipBraraTixV2LayoutUpdater extends AbstractBraraTixV2LayoutUpdater {

    public FlipBraraTixV2LayoutUpdater(@NonNull Context context,
                                            @NonNull DualRecordingV2Binding viewBinding,
                                            @NonNull Supplier<Rect> previewRectSupplier,
                                            @NonNull IntSupplier pipTypeSupplier,
                                            @NonNull PipSizeDelegate pipSizeDelegate,
                                            @NonNull Supplier<LayoutState> layoutStateSupplier) {
        super(context, viewBinding, previewRectSupplier, pipTypeSupplier, pipSizeDelegate, layoutStateSupplier);
    }

    @Override
    public void updateDualViewLayout(@NonNull LayoutState layoutState) {
        super.updateDualViewLayout(layoutState);

        // Reads back the params the base call just set, so the margins and zero sizes from it are
        // kept while the vertical chain is written again.
        ConstraintLayout.LayoutParams ll_dualViewSquareLp =
                (ConstraintLayout.LayoutParams) mViewBinding.dualViewLayout.getLayoutParams();
        LayoutUtil.connectVerticalChain(ll_dualViewSquareLp, mViewBinding.previewGuidelines.top.getId(), mViewBinding.previewGuidelines.bottom.getId());
        mViewBinding.dualViewLayout.setLayoutParams(ll_dualViewSquareLp);
    }

    @Override
    public void updateLensSelectionLayout(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams_layout =
                (ConstraintLayout.LayoutParams) mViewBinding.lensSelectionLayout.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams_image =
                (ConstraintLayout.LayoutParams) mViewBinding.lensSelectionButton.getLayoutParams();

        // Only the bottom is anchored (top is UNSET); no constraints are cleared first, so any
        // horizontal constraints already on these params stay as they were.
        LayoutUtil.connectVerticalChain(layoutParams_layout, ConstraintLayout.LayoutParams.UNSET,
                mViewBinding.keyScreenGuidelines.bottom.getId());
        LayoutUtil.connectVerticalChain(layoutParams_image, ConstraintLayout.LayoutParams.UNSET,
                mViewBinding.keyScreenGuidelines.bottom.getId());

        // Only a FLEX_HORIZONTAL state with the preview at the top gets the dark icon; every other
        // state, including FLEX_HORIZONTAL with the preview below, gets the light one.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
            mViewBinding.lensSelectionButton.setImageDrawable(mResources.getDrawable(R.drawable.dual_recording_lens_select_ic_dark, null));
        } else {
            mViewBinding.lensSelectionButton.setImageDrawable(mResources.getDrawable(R.drawable.dual_recording_lens_select_ic_light, null));
        }

        mViewBinding.lensSelectionLayout.setLayoutParams(layoutParams_layout);
        mViewBinding.lensSelectionButton.setLayoutParams(layoutParams_image);
    }

    @Override
    public void updatePipViewSize(@NonNull LayoutState layoutState) {
        ViewGroup.LayoutParams layoutParams = mViewBinding.pipView.getLayoutParams();

        // For pip type 2 the PiP takes half the dual view's measured width, which is 0 until that
        // view has been laid out; a 1081 px dual view gives 540 by integer division, and the
        // height is that width times the 16:9 ratio value, truncated.
        if (mPipTypeSupplier.getAsInt() == 2) {
            layoutParams.width = mViewBinding.dualViewLayout.getWidth() / 2;
            layoutParams.height = (int) (layoutParams.width * AspectRatio.RATIO_16x9.getRatio());
        } else {
            // Any other pip type uses the width and height reported by the delegate's PiP rect
            // size unchanged.
            layoutParams.width = mPipSizeDelegate.getPipRectSize().getWidth();
            layoutParams.height = mPipSizeDelegate.getPipRectSize().getHeight();
        }

        mViewBinding.pipView.setLayoutParams(layoutParams);
    }
}
