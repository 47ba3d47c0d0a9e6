/*
 * Resizes the super-slow-motion progress circle and its background to the center button size for
 * the Flip layout. The large or normal dimension is chosen from the bottom button size supplier
 * each time the method runs. Visible views animate to the new size over a duration read from
 * resources, while hidden views get their layout params set at once.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.AnimationUtil;

import binding.SuperSlowMotionViewBinding;

import java.util.function.Supplier;

public class FlipSuperSlowMotionLayoutUpdater extends AbstractSuperSlowMotionLayoutUpdater {
    public FlipSuperSlowMotionLayoutUpdater(Context context,
                                            SuperSlowMotionViewBinding viewBinding,
                                            Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier) {
        super(context, viewBinding, bottomButtonSizeTypeSupplier);
    }

    @Override
    public void updateProgressCircle(LayoutState layoutState) {
        int viewSize;
        // Any value other than LARGE, including null from the supplier, selects the normal button
        // size.
        if (mBottomButtonSizeTypeSupplier.get() == KeyScreenLayerManager.BottomButtonSizeType.LARGE) {
            viewSize = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_size_large);
        } else {
            viewSize = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_size);
        }

        int animationDuration = mResources.getInteger(R.integer.animation_duration_center_button_size_change);

        // Only a visible circle animates; any animation started through animate() on it is
        // cancelled before the size animation starts.
        if (mViewBinding.progressCircle.getVisibility() == View.VISIBLE) {
            mViewBinding.progressCircle.animate().cancel();
            AnimationUtil.getSizeChangeAnimation(mViewBinding.progressCircle, animationDuration, viewSize).start();
        } else {
            // Invisible or gone views skip the animation and take the final width and height
            // directly through their existing layout params.
            ViewGroup.LayoutParams layoutParams = mViewBinding.progressCircle.getLayoutParams();
            layoutParams.width = viewSize;
            layoutParams.height = viewSize;
            mViewBinding.progressCircle.setLayoutParams(layoutParams);
        }

        // The background is checked separately, so it may animate while the circle is sized
        // directly, or the reverse.
        if (mViewBinding.progressCircleBackground.getVisibility() == View.VISIBLE) {
            mViewBinding.progressCircleBackground.animate().cancel();
            AnimationUtil.getSizeChangeAnimation(mViewBinding.progressCircleBackground, animationDuration, viewSize).start();
        } else {
            ViewGroup.LayoutParams layoutParams = mViewBinding.progressCircleBackground.getLayoutParams();

            layoutParams.height = viewSize;
            layoutParams.width = viewSize;
            mViewBinding.progressCircleBackground.setLayoutParams(layoutParams);
        }
    }
}
