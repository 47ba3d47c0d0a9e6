/*
 * Sizes the panorama center button and positions the panorama guide for the flip layout. The
 * button size follows the bottom-button size type read on every call and is written to the
 * container, its first child and the center_button view inside that child. The guide is chained
 * between the preview top and shutter bottom guidelines, and FLEX_HORIZONTAL states reattach it by
 * preview position.
 */
package com.sec.android.app.camera.shootingmode.panorama.layoutupdater;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.PanoramaLayoutBinding;

import java.util.function.Supplier;

public class FlipPanoramaLayoutUpdater extends AbstractPanoramaLayoutUpdater {
    public FlipPanoramaLayoutUpdater(Context context, PanoramaLayoutBinding viewBinding,
                                     Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context, viewBinding, bottomButtonSizeTypeSupplier);
    }

    @Override
    public void updatePanoramaCenterButton(final LayoutState layoutState) {
        int centerButtonSize;
        // Any size type other than LARGE, including null, takes the regular size. For LARGE, all
        // three views become base_menu_center_button_size_large in both width and height.
        if (mBottomButtonSizeTypeSupplier.get() == KeyScreenLayerManager.BottomButtonSizeType.LARGE) {
            centerButtonSize = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_size_large);
        } else {
            centerButtonSize = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_size);
        }
        // The casts assume the container holds RelativeLayout params and its first child and the
        // center button hold ConstraintLayout params; any other params type throws
        // ClassCastException.
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) mViewBinding.centerButtonContainer.getLayoutParams();
        ConstraintLayout.LayoutParams shutterContainerLp = (ConstraintLayout.LayoutParams) mViewBinding.centerButtonContainer.getChildAt(0).getLayoutParams();
        ConstraintLayout.LayoutParams centerButtonLp = (ConstraintLayout.LayoutParams) mViewBinding.centerButtonContainer.getChildAt(0).findViewById(R.id.center_button).getLayoutParams();
        containerLp.height = centerButtonSize;
        containerLp.width = centerButtonSize;
        shutterContainerLp.height = centerButtonSize;
        shutterContainerLp.width = centerButtonSize;
        centerButtonLp.height = centerButtonSize;
        centerButtonLp.width = centerButtonSize;
        mViewBinding.centerButtonContainer.setLayoutParams(containerLp);
        mViewBinding.centerButtonContainer.getChildAt(0).setLayoutParams(shutterContainerLp);
        mViewBinding.centerButtonContainer.getChildAt(0).findViewById(R.id.center_button).setLayoutParams(centerButtonLp);
    }

    @Override
    public void updatePanoramaGuide(final LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.panoramaGuide.getLayoutParams();
        LayoutUtil.connectVerticalChain(lp, mViewBinding.previewGuidelines.topGuideline.getId(), mViewBinding.shutterGuidelines.bottomGuideline.getId());
        // Reset first because the FLEX_HORIZONTAL preview-bottom branch sets a top margin, which
        // would otherwise stay on these reused params after the state changes.
        lp.topMargin = 0;
        // Only FLEX_HORIZONTAL overrides the chain set above. The preview-top case ends the chain
        // at the shutter guidelines' preview-bottom guideline, and the other case adds the
        // flex-horizontal top margin.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (layoutState.isPreviewPositionTop()) {
                LayoutUtil.connectVerticalChain(lp, 0, mViewBinding.shutterGuidelines.previewBottomGuideline.getId());
            } else {
                lp.topMargin = mResources.getDimensionPixelSize(R.dimen.panorama_preview_group_landscape_bottom_margin_flex_horizontal_preview_bottom);
                LayoutUtil.connectVerticalChain(lp, 0, -1);
            }
        }
        mViewBinding.panoramaGuide.setLayoutParams(lp);
    }
}
