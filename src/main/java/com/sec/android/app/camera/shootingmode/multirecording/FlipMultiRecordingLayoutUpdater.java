/*
 * Flip variant of the multi recording layout updater. It reuses the base dual view layout and
 * sizes the pip view either from the dual view's width or from the pip size delegate, depending on
 * the pip type.
 */
package com.sec.android.app.camera.shootingmode.multirecording;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.MultiRecordingBinding;

import pip.PipSizeDelegate;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

public class FlipMultiRecordingLayoutUpdater extends AbstractMultiRecordingLayoutUpdater {
    public FlipMultiRecordingLayoutUpdater(Context context, MultiRecordingBinding viewBinding,
                                           Supplier<Rect> previewRectSupplier, IntSupplier pipTypeSupplier, PipSizeDelegate pipSizeDelegate) {
        super(context, viewBinding, previewRectSupplier, pipTypeSupplier, pipSizeDelegate);
    }

    @Override
    public void updateDualViewLayout(LayoutState layoutState) {
        // After the base sets the margins and both chains, the vertical chain is connected again
        // on the same params and applied.
        super.updateDualViewLayout(layoutState);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.dualViewLayout.getLayoutParams();
        LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.dualViewGuideline.topGuideline.getId(), mViewBinding.dualViewGuideline.bottomGuideline.getId());

        mViewBinding.dualViewLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void updatePipViewSize(LayoutState layoutState) {
        super.updatePipViewSize(layoutState);

        ViewGroup.LayoutParams layoutParams = mViewBinding.pipView.getLayoutParams();

        // For pip type 2 the pip is half the dual view's laid-out width, and its height is that
        // width times the 16:9 ratio value; e.g. a 1000 px dual view gives a 500 px width.
        // getWidth is 0 before the dual view has been laid out. Any other type takes both sides
        // from the delegate.
        if (mPipTypeSupplier.getAsInt() == 2) {
            layoutParams.width = mViewBinding.dualViewLayout.getWidth() / 2;
            layoutParams.height = (int) (AspectRatio.RATIO_16x9.getRatio() * layoutParams.width);
        } else {
            layoutParams.width = mPipSizeDelegate.getPipRectSize().getWidth();
            layoutParams.height = mPipSizeDelegate.getPipRectSize().getHeight();
        }

        mViewBinding.pipView.setLayoutParams(layoutParams);
    }
}
