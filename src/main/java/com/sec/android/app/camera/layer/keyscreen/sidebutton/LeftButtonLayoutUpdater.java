/*
 * Sizes the left side button's background, stroke, ripple effect and thumbnail views to one square
 * pixel size read from a dimension resource. onInitializeUpdaterMap registers the four update
 * methods under layout-updater keys in the map it is given, so code holding that map can run each
 * one with a LayoutState. Every update asks getLeftButtonSize for the size, so a subclass can
 * resize all four views by overriding that one method.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import app.camera.databinding.LeftButtonBinding;

import java.util.Map;
import java.util.function.Consumer;

class LeftButtonLayoutUpdater extends BaseLayoutUpdater {
    /**
     * Must be non-null before any update runs, since every update method reads views from it.
     */
    protected final LeftButtonBinding mViewBinding;

    public LeftButtonLayoutUpdater(Context context, LeftButtonBinding viewBinding) {
        super(context);

        mViewBinding = viewBinding;
    }

    /**
     * getDimensionPixelSize turns the dimension into whole pixels, rounding the value. The
     * quick-shot subclass overrides this method, and every update below then uses its size.
     */
    public int getLeftButtonSize() {
        return mResources.getDimensionPixelSize(R.dimen.base_menu_side_button_size);
    }

    @Override
    public void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> updaterMap) {
        // Each key maps to one method reference, and Map.put replaces any method already stored
        // under the same key.
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_LEFT_BUTTON_BG, this::updateLeftButtonBg);
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_LEFT_BUTTON_STROKE, this::updateLeftButtonStroke);
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_LEFT_BUTTON_THUMBNAIL_IMAGES, this::updateLeftButtonThumbnailImg);
        updaterMap.put(LayoutUpdaterKey.KEY_SCREEN_LEFT_BUTTON_RIPPLE_EFFECT, this::updateLeftButtonRippleEffect);
    }

    public void updateLeftButtonBg(LayoutState state) {
        int leftButtonSize = getLeftButtonSize();

        // The cast requires the background's layout params to be ConstraintLayout params, and any
        // other type throws ClassCastException. Calling setLayoutParams again makes the view apply
        // the new width and height.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.background.getLayoutParams();
        layoutParams.width = leftButtonSize;
        layoutParams.height = leftButtonSize;
        mViewBinding.background.setLayoutParams(layoutParams);
    }

    public void updateLeftButtonRippleEffect(LayoutState state) {
        int leftButtonSize = getLeftButtonSize();

        // Uses the same size as the background, so the ripple and the background stay the same
        // size.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.rippleEffect.getLayoutParams();
        layoutParams.width = leftButtonSize;
        layoutParams.height = leftButtonSize;
        mViewBinding.rippleEffect.setLayoutParams(layoutParams);
    }

    public void updateLeftButtonStroke(LayoutState state) {
        int leftButtonSize = getLeftButtonSize();

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.stroke.getLayoutParams();
        layoutParams.width = leftButtonSize;
        layoutParams.height = leftButtonSize;
        mViewBinding.stroke.setLayoutParams(layoutParams);
    }

    public void updateLeftButtonThumbnailImg(LayoutState state) {
        int leftButtonSize = getLeftButtonSize();

        // Only direct children of the container are resized, and an empty container leaves the
        // loop with nothing to do.
        int thumbnailViewCount = mViewBinding.thumbnailContainer.getChildCount();
        for (int i = 0; i < thumbnailViewCount; i++) {
            View thumbnailView = mViewBinding.thumbnailContainer.getChildAt(i);
            // ImageButton children keep their own size. Every other child must carry FrameLayout
            // params, or the cast throws.
            if (!(thumbnailView instanceof ImageButton)) {
                FrameLayout.LayoutParams thumbnailViewLayoutParams = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
                thumbnailViewLayoutParams.width = leftButtonSize;
                thumbnailViewLayoutParams.height = leftButtonSize;
                thumbnailView.setLayoutParams(thumbnailViewLayoutParams);
            }
        }
    }
}
