/*
 * Sizes the panorama center button and positions the panorama guide for the fold layout. Unlike
 * the flip version, the center button ignores the bottom-button size type. The container takes the
 * touch-area size, while the first child and center_button take the area size. The guide is
 * stretched across the preview horizontally and ends vertically at a guideline picked by layout
 * type.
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

public class FoldPanoramaLayoutUpdater extends AbstractPanoramaLayoutUpdater {
    public FoldPanoramaLayoutUpdater(Context context, PanoramaLayoutBinding viewBinding,
                                     Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context, viewBinding, bottomButtonSizeTypeSupplier);
    }

    @Override
    public void updatePanoramaCenterButton(final LayoutState layoutState) {
        // The casts assume the container holds RelativeLayout params and its first child and the
        // center button hold ConstraintLayout params; any other params type throws
        // ClassCastException.
        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) mViewBinding.centerButtonContainer.getLayoutParams();
        ConstraintLayout.LayoutParams shutterContainerLp = (ConstraintLayout.LayoutParams) mViewBinding.centerButtonContainer.getChildAt(0).getLayoutParams();
        ConstraintLayout.LayoutParams centerButtonLp = (ConstraintLayout.LayoutParams) mViewBinding.centerButtonContainer.getChildAt(0).findViewById(R.id.center_button).getLayoutParams();
        // The first child is chained on both axes before its size changes; the edits take effect
        // only when setLayoutParams is called below.
        LayoutUtil.connectHorizontalChain(shutterContainerLp, 0, 0);
        LayoutUtil.connectVerticalChain(shutterContainerLp, 0, 0);
        // Each view gets the same dimension for width and height, so the container and the two
        // inner views stay square.
        containerLp.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size);
        containerLp.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size);
        centerButtonLp.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
        centerButtonLp.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
        shutterContainerLp.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
        shutterContainerLp.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
        mViewBinding.centerButtonContainer.setLayoutParams(containerLp);
        mViewBinding.centerButtonContainer.getChildAt(0).setLayoutParams(shutterContainerLp);
        mViewBinding.centerButtonContainer.getChildAt(0).findViewById(R.id.center_button).setLayoutParams(centerButtonLp);
    }

    @Override
    public void updatePanoramaGuide(final LayoutState layoutState) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mViewBinding.panoramaGuide.getLayoutParams();
        // Zero width lets the horizontal chain between the preview start and end guidelines decide
        // the guide's width.
        lp.width = 0;
        // PHONE ends the guide at the shutter bottom guideline, and every other type ends it at
        // the preview bottom guideline, which keeps the guide inside the preview.
        if (layoutState.getType() == LayoutState.Type.PHONE) {
            LayoutUtil.connectVerticalChain(lp, mViewBinding.previewGuidelines.topGuideline.getId(), mViewBinding.shutterGuidelines.bottomGuideline.getId());
        } else {
            LayoutUtil.connectVerticalChain(lp, mViewBinding.previewGuidelines.topGuideline.getId(), mViewBinding.previewGuidelines.bottomGuideline.getId());
        }
        LayoutUtil.connectHorizontalChain(lp, mViewBinding.previewGuidelines.startGuideline.getId(), mViewBinding.previewGuidelines.endGuideline.getId());
        mViewBinding.panoramaGuide.setLayoutParams(lp);
    }
}
