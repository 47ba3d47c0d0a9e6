/*
 * Resizes a drag box background on each animation frame using one of three formulas chosen by
 * mode. Modes 0 and 1 cast the target to MoreDragBox and write its dragBox background size
 * directly through its package-visible binding and width. Every other mode casts the target to
 * QuickSettingView and hands the three sizes and the animator to its static update method. The
 * meaning of firstSize, secondSize and thirdSize depends on the mode, and all fields are fixed at
 * construction.
 */
package com.sec.android.app.camera.shootingmode.more.dragdrop;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

public final class SizeAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int firstSize;
    public final int secondSize;
    public final int mode;
    public final int thirdSize;
    public final ViewGroup target;

    public  SizeAnimationUpdateListener(ViewGroup target, int firstSize, int secondSize, int thirdSize, int mode) {
        this.mode = mode;
        this.target = target;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.thirdSize = thirdSize;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // mode 0: linear to grid, mode 1: grid to linear, otherwise the quick setting view
        switch (mode) {
            // Height is firstSize + secondSize * value, and width is the box's mViewWidth -
            // thirdSize * value. Example: first 40, second 20, third 140, mViewWidth 200, value
            // 0.5 gives 130 wide by 50 high.
            case 0: {
                MoreDragBox moreDragBox = (MoreDragBox) target;
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                float widthDelta = animatedValue * thirdSize;
                moreDragBox.mViewBinding.dragBox.setBackgroundHeight((int) (((float) firstSize) + (((float) secondSize) * animatedValue)));
                moreDragBox.mViewBinding.dragBox.setBackgroundWidth((int) (((float) moreDragBox.mViewWidth) - widthDelta));
                return;
            }
            // Width is firstSize + thirdSize * value, and height is firstSize - secondSize *
            // value. Example: first 60, second 20, third 70, value 1 gives 130 wide by 40 high.
            case 1: {
                MoreDragBox moreDragBox = (MoreDragBox) target;
                float animatedValue = (Float) valueAnimator.getAnimatedValue();
                float heightDelta = (float) secondSize;
                moreDragBox.mViewBinding.dragBox.setBackgroundWidth((int) (((float) firstSize) + (((float) thirdSize) * animatedValue)));
                moreDragBox.mViewBinding.dragBox.setBackgroundHeight((int) (((float) firstSize) - (heightDelta * animatedValue)));
                return;
            }
            default:
                // The cast throws ClassCastException if the target is not a QuickSettingView.
                QuickSettingView quickSettingView = (QuickSettingView) target;
                QuickSettingView.onSizeAnimationUpdate(quickSettingView, firstSize, secondSize, thirdSize, valueAnimator);
                return;
        }
    }
}
