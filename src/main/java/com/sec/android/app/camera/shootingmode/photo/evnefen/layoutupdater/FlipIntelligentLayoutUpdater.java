/*
 * Lays out the intelligent-view buttons for the flip variant. Each button only rotates to the
 * current device orientation, and no size or position is set. The night-button area is pinned to
 * the bottom chain anchor with the standard side-button height and bottom margin. Smart-scan
 * capture is enabled only in one landscape flex posture.
 */
package com.sec.android.app.camera.shootingmode.photo.evnefen.layoutupdater;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.AnimationUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;

import binding.IntelligentViewBinding;

public class FlipIntelligentLayoutUpdater extends AbstractIntelligentLayoutUpdater {
    public FlipIntelligentLayoutUpdater(Context context, IntelligentViewBinding viewBinding) {
        super(context, viewBinding);
    }

    @Override
    public void updateCommonButton(@NonNull LayoutState layoutState, @NonNull View view) {
        // The layout state is ignored, and only the rotation follows the device orientation, so
        // the width, height and margins stay as inflated.
        AnimationUtil.rotationAnimation(view, Util.getDeviceOrientation(mContext));
    }

    @Override
    public void updatePhotoNightButtonArea(@NonNull LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.photoNightButtonArea.getLayoutParams();
        LayoutUtil.connectConstraint(layoutParams, ConstraintLayout.LayoutParams.BOTTOM, mViewBinding.chainAnchors.bottom.getId(), ConstraintLayout.LayoutParams.BOTTOM);

        // The same standard dimensions apply whatever the layout type, unlike the fold variant.
        int bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_bottom_margin);
        int height = mResources.getDimensionPixelSize(R.dimen.shooting_mode_side_button_size);
        layoutParams.bottomMargin = bottomMargin;
        layoutParams.height = height;

        mViewBinding.photoNightButtonArea.setLayoutParams(layoutParams);
    }

    @Override
    public void updateSmartScanCaptureButton(@NonNull LayoutState layoutState) {
        // Only an orientation of exactly -90 sets the flag; 0, 90 or any other value leaves smart
        // scan disabled.
        boolean isLandscape = Util.getDeviceOrientation(mContext) == -90;
        boolean isFlexLandscape = layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL;

        // All three must hold: orientation -90, FLEX_HORIZONTAL type and the preview not at the
        // top. The flag is set before the superclass call rotates the button.
        mViewBinding.setSmartScanCaptureEnabled(isLandscape && isFlexLandscape && !layoutState.isPreviewPositionTop());

        super.updateSmartScanCaptureButton(layoutState);
    }
}
