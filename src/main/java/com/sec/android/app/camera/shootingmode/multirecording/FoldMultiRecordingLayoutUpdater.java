/*
 * Foldable variant of the multi recording layout updater. Pip sizing follows the pip type as on
 * flip but swaps the axes in rotatable landscape. The preview slide list gets a bottom margin that
 * depends on layout type and orientation, and is then stretched across the screen guidelines
 * again.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.MultiRecordingBinding;

import pip.PipSizeDelegate;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class FoldMultiRecordingLayoutUpdater extends AbstractMultiRecordingLayoutUpdater {

    public FoldMultiRecordingLayoutUpdater(Context context, MultiRecordingBinding viewBinding,
                                           Supplier<Rect> previewRectSupplier, IntSupplier pipTypeSupplier, PipSizeDelegate pipSizeDelegate) {
        super(context, viewBinding, previewRectSupplier, pipTypeSupplier, pipSizeDelegate);
    }

    @Override
    public void updatePipViewSize(LayoutState layoutState) {
        super.updatePipViewSize(layoutState);

        ViewGroup.LayoutParams layoutParams = mViewBinding.pipView.getLayoutParams();

        if (mPipTypeSupplier.getAsInt() == 2) {
            // In landscape with a rotatable layout state, the pip takes half the dual view's
            // height as its width and half its width as its height; e.g. a 1600 x 900 dual view
            // gives a 450 x 800 pip. Otherwise the width is half the dual view's width, with the
            // height from the 16:9 ratio, and types other than 2 use the delegate's size.
            if (!FoldUtil.isPortrait(mContext) && layoutState.isRotatableState()) {
                layoutParams.width = mViewBinding.dualViewLayout.getHeight() / 2;
                layoutParams.height = mViewBinding.dualViewLayout.getWidth() / 2;
            } else {
                layoutParams.width = mViewBinding.dualViewLayout.getWidth() / 2;
                layoutParams.height = (int) (AspectRatio.RATIO_16x9.getRatio() * layoutParams.width);
            }
        } else {
            layoutParams.width = mPipSizeDelegate.getPipRectSize().getWidth();
            layoutParams.height = mPipSizeDelegate.getPipRectSize().getHeight();
        }

        mViewBinding.pipView.setLayoutParams(layoutParams);
    }

    @Override
    public void updatePreviewSlideLayout(LayoutState layoutState) {
        super.updatePreviewSlideLayout(layoutState);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.multiPreviewSlideLayout.getLayoutParams();

        layoutParams.width = 0;
        // TABLET lifts the list by the thumbnail margin, and landscape CAPTURE_VIEW pushes it
        // below the bottom guideline by the same amount through a negative margin. Every other
        // case sets the margin to 0, so a value from an earlier state does not stay.
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            layoutParams.bottomMargin = mResources.getDimensionPixelSize(R.dimen.multi_recording_list_tablet_thumbnail_list_margin_bottom);
        } else if (layoutState.getType() == LayoutState.Type.CAPTURE_VIEW && FoldUtil.isLandscape(mContext)) {
            layoutParams.bottomMargin = -mResources.getDimensionPixelSize(R.dimen.multi_recording_list_tablet_thumbnail_list_margin_bottom);
        } else {
            layoutParams.bottomMargin = 0;
        }

        // The chain and the bottom constraint are set again on every update, matching the
        // constructor's setup.
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.screenGuideline.leftGuideline.getId(), mViewBinding.screenGuideline.rightGuideline.getId());
        LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, mViewBinding.screenGuideline.bottomGuideline.getId(), ConstraintLayout.LayoutParams.BOTTOM);

        mViewBinding.multiPreviewSlideLayout.setLayoutParams(layoutParams);
    }
}
